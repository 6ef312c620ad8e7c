/*
 * Runs the launcher activity, follows the intent it starts to the next activity, brings that
 * activity up visible, then copies its window into a bitmap and saves it as a PNG. Both activities
 * are resolved from their intents' explicit class names through screenOf. The pixel copy reports
 * back on the main looper, so the file is written only after idling until that callback has run.
 */
package com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;

import com.support.App;
import com.support.StandIn;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): runs the manifest's launcher activity with the stand-in
 * server, follows it to the screen it reaches and writes that screen to target/start-screen.png.
 * Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreen {

    @Test
    public void start() throws Exception {
        StandIn.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Robolectric.buildActivity(screenOf(launcher), launcher).setup().visible();
        // Waits on the main looper until the launcher starts an activity with an explicit
        // component; intents without one are skipped.
        Intent next = App.nextStarted();
        Class<? extends Activity> screen = screenOf(next);
        Activity reached = Robolectric.buildActivity(screen, next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        View root = reached.getWindow().getDecorView();
        // The size is the decor view's laid-out size; the qualifiers above give a 360x640 dp
        // screen at xhdpi (2x), so at most 720x1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        boolean[] copied = new boolean[1];
        // The one-element array lets the lambda set a flag; the callback is posted to the main
        // looper, so it runs only while idleUntil idles that looper.
        PixelCopy.request(reached.getWindow(), bitmap, result -> copied[0] = true, new Handler(Looper.getMainLooper()));
        StandIn.idleUntil(() -> copied[0]);
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The start reached " + screen.getSimpleName() + "; its screen is in " + png.getAbsolutePath());
    }

    private static Class<? extends Activity> screenOf(Intent intent) throws ClassNotFoundException {
        // Throws NullPointerException if the intent names no component, and ClassCastException if
        // the class is not an Activity.
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }
}

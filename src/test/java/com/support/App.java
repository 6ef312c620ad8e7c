package com.support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import com.LoginActivity;
import com.R;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.utils.Application;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Drives the app's screens in tests as a user would. */
public final class App {

    private App() {
    }

    public static ShadowApplication application() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** Waits for the app to start one of its screens (not a system one) and returns its intent. */
    public static Intent nextStarted() throws InterruptedException {
        Intent[] started = new Intent[1];
        StandIn.idleUntil(() -> {
            Intent intent = application().getNextStartedActivity();
            // Intents with no component are taken off the queue and dropped. The loop goes on
            // until one names a class, for at most 20 seconds.
            started[0] = intent != null && intent.getComponent() != null ? intent : null;
            return started[0] != null;
        });
        return started[0];
    }

    /** Whether the app has started none of its screens (system screens aside) since last asked. */
    public static boolean noScreenStarted() {
        // Empties the queue of intents with no component. It stops at the first one that names a
        // class; that one is consumed and later ones stay queued.
        for (Intent intent; (intent = application().getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null) {
                return false;
            }
        }
        return true;
    }

    public static String nextStartedName() throws InterruptedException {
        return nextStarted().getComponent().getClassName();
    }

    /** Waits for a dialog other than the progress spinner and returns its message. */
    public static String nextDialogMessage() throws InterruptedException {
        // A dialog without an android.R.id.message text counts as none. A matching dialog still
        // showing from before is returned again, so callers dismiss it.
        StandIn.idleUntil(() -> message(ShadowDialog.getLatestDialog()) != null);
        return message(ShadowDialog.getLatestDialog());
    }

    /** The message of the latest dialog while it shows, else null. */
    public static String dialogMessage() {
        return message(ShadowDialog.getLatestDialog());
    }

    private static String message(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView text = dialog.findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs create, start, resume and makes the screen visible. A null intent gives
        // Robolectric's default one for the class.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Types the user name and password into the login screen and taps Log in. */
    public static LoginActivity logIn(String user, String password) {
        return logIn(user, password, false);
    }

    public static LoginActivity logIn(String user, String password, boolean rememberMe) {
        LoginActivity login = open(LoginActivity.class, null);
        ((CheckBox) login.findViewById(R.id.cb_remember_me)).setChecked(rememberMe);
        // The fields are static and refer to the login screen opened just above, so they must be
        // set after open.
        LoginActivity.loginUserName.setText(user);
        LoginActivity.loginPassword.setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null network means no active network, which is offline.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * Filled by the request queue's listener; every access holds its lock.
     */
    private static final List<Request<?>> sent = new ArrayList<>();

    /** From now on, keeps each request the app sends, for sentTo. */
    public static void watchRequests() {
        synchronized (sent) {
            sent.clear();
        }
        Application.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                synchronized (sent) {
                    sent.add(request);
                }
            }
        });
    }

    /** The JSON body of the last request sent to a URL ending in the given path, or null. */
    public static JSONObject sentTo(String path) throws Exception {
        synchronized (sent) {
            // The list is searched from the newest entry, so the last request to a matching URL
            // wins. Its body is read as UTF-8 JSON.
            for (int i = sent.size() - 1; i >= 0; i--) {
                if (sent.get(i).getUrl().endsWith(path)) {
                    return new JSONObject(new String(sent.get(i).getBody(), StandardCharsets.UTF_8));
                }
            }
        }
        return null;
    }

    public static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}

/*
 * Works out which image to show and loads it with Glide into the screen's ImageView, hiding the
 * spinner whether the load succeeds or fails. With no "filepath" extra, the first entry of
 * ViewContentHandler.viewcontentlist is used; a network URL is passed through as it is; any other
 * path goes through WebViewerActivity.openLocal and is loaded as a File. The time from the latest
 * onResume to a finishing onPause is sent as a session report, but only for content that is not
 * local. WebViewerActivity.deleteLocal runs on every destroy.
 */
package com;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dortara.ViewContentHandler;
import com.obsania.updatecontentstatus.UpdateContentStatusPresenterImpl;
import com.utils.Config;

import java.io.File;

/**
 * Shows image content from the server, or its encrypted offline copy at "filepath".
 */
public class ImageViewActivity extends AppCompatActivity {

    private long startTime;
    /**
     * Set only in the openLocal branch, and it keeps offline viewing out of the session report.
     */
    private boolean local;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        Config.getProgressDialogDismiss(this);
        setResult(RESULT_OK);
        Bundle b = getIntent().getExtras();
        WebViewerActivity.initToolbar(this, b);
        String path = b.getString("filepath");
        Object source;
        try {
            if (path == null) {
                source = ViewContentHandler.viewcontentlist.get(0).getViewfilepathurl();
            } else if (URLUtil.isNetworkUrl(path)) {
                source = path;
            } else {
                local = true;
                source = new File(WebViewerActivity.openLocal(this, path, null));
            }
        } catch (Exception e) {
            WebViewerActivity.showOpenError(this, e);
            return;
        }
        final View progress = findViewById(R.id.img_progress);
        ImageView imageView = findViewById(R.id.img_content);
        Glide.with(this).load(source).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                progress.setVisibility(View.GONE);
                // Returning false lets Glide carry on with its normal failure handling for the
                // target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progress.setVisibility(View.GONE);
                return false;
            }
        }).into(imageView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.nanoTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing() && !local && Config.networkConnectionCheck(this)) {
            new UpdateContentStatusPresenterImpl(this).updateSessionDetails(startTime, System.nanoTime(), 0, 0, 1, true,
                    Config.contentId, Config.version);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WebViewerActivity.deleteLocal(this);
    }
}

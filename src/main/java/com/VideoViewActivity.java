/*
 * Resolves the video path the same way on every launch. With no "filepath" extra it uses the first
 * ViewContentHandler.viewcontentlist entry; a network URL is used as it is; any other path is
 * replaced by what WebViewerActivity.openLocal returns. It then shows the watermark and prepares
 * the VideoView, which seeks to seekPosition and starts playback once prepared. onPause stores the
 * position and onResume seeks back to it. A finishing pause resets the position to 0 and, for
 * online content with a connection, reports the time since the latest onResume.
 */
package com;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.dortara.ViewContentHandler;
import com.obsania.updatecontentstatus.UpdateContentStatusPresenterImpl;
import com.utils.Config;

/**
 * Plays streaming content, or its encrypted offline copy at "filepath", in a VideoView with a
 * MediaController. seekPosition keeps the place across pauses and rotation; launchers reset it.
 */
public class VideoViewActivity extends AppCompatActivity {

    public static int seekPosition = 0;

    private VideoView videoView;
    private long startTime;
    private boolean local;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        Config.getProgressDialogDismiss(this);
        setResult(RESULT_OK);
        Bundle b = getIntent().getExtras();
        WebViewerActivity.initToolbar(this, b);
        String path = b.getString("filepath");
        try {
            if (path == null) {
                path = ViewContentHandler.viewcontentlist.get(0).getViewfilepathurl();
            } else if (!URLUtil.isNetworkUrl(path)) {
                local = true;
                path = WebViewerActivity.openLocal(this, path, null);
            }
        } catch (Exception e) {
            WebViewerActivity.showOpenError(this, e);
            return;
        }
        // The presence of the "watermark" key decides, so a key with a null value still overrides
        // Config.videoWatermarkText.
        WebViewerActivity.showWatermark(this, b.containsKey("watermark") ? b.getString("watermark") : Config.videoWatermarkText,
                b.getByteArray("waterimgbytearr"), null);

        final View progress = findViewById(R.id.video_progress);
        final int viewPercentage = b.getInt("view_percentage", 0);
        videoView = findViewById(R.id.video_view);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setOnPreparedListener(mp -> {
            progress.setVisibility(View.GONE);
            // A saved position takes priority; otherwise view_percentage sets the start point, so
            // a 600000 ms video at 25 starts at 150000 ms.
            if (seekPosition == 0 && viewPercentage > 0) {
                seekPosition = mp.getDuration() * viewPercentage / 100;
            }
            videoView.seekTo(seekPosition);
            videoView.start();
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            progress.setVisibility(View.GONE);
            Config.showAlertDialog(this, getString(R.string.file_format), getString(R.string.file_format_not_supported), 0, true, false,
                    getString(R.string.ok), (DialogInterface dialog, int which) -> finish(), null, null);
            // Returning true marks the error as handled, so VideoView shows no default error
            // dialog of its own.
            return true;
        });
        videoView.setVideoPath(path);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.nanoTime();
        if (videoView != null && seekPosition > 0) {
            videoView.seekTo(seekPosition);
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            // The position is kept in the static field so it survives the activity being
            // recreated.
            seekPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
        if (isFinishing()) {
            seekPosition = 0;
            if (!local && Config.networkConnectionCheck(this)) {
                new UpdateContentStatusPresenterImpl(this).updateSessionDetails(startTime, System.nanoTime(), 0, 0, 1, true,
                        Config.contentId, Config.version);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WebViewerActivity.deleteLocal(this);
    }
}

/*
 * A VideoView with its own controls, set up in two steps: setMediaUri, then build(activity), which
 * loads the URI and installs the listeners. play starts playback and posts progressUpdater, which
 * calls updateProgress every 500 ms until stop or detach removes it. pause leaves the updater
 * running. Subclasses change behaviour through updateProgress, onTap and showControls, and the
 * protected constructor lets them supply their own layout.
 */
package com.obsania.assessment.contentlaunch.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.R;
import com.obsania.quiz.QuizAttachmentViewerActivity;

/**
 * A VideoView with play/pause, a seek bar and the elapsed and total time in fl_play_controls. A tap
 * on the video shows or hides the controls (with the tool bar of QuizAttachmentViewerActivity).
 */
public class CRVideoPlayerWithDefaultControls extends FrameLayout {

    /**
     * True while the user has paused (or the video has ended), so the host does not resume it.
     */
    public boolean pauseVideo;
    /**
     * onTap toggles this frame, and showControls only ever makes it visible.
     */
    public FrameLayout fl_play_controls;
    /**
     * Null until build; the instanceof checks are false while it is null.
     */
    protected Activity activity;
    protected VideoView videoView;
    protected ImageView imgPlayPause;
    protected SeekBar seekBar;
    private TextView txtCurrentTime, txtTotalTime;
    private Uri mediaUri;
    /**
     * The Handler binds to the looper of the thread that builds the view, so the updater runs on
     * the UI thread.
     */
    private final Handler progressHandler = new Handler();
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress(videoView.getCurrentPosition());
            // Reposts itself until removeCallbacks is called.
            progressHandler.postDelayed(this, 500);
        }
    };

    public CRVideoPlayerWithDefaultControls(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.cr_video_player_default_controls);
    }

    protected CRVideoPlayerWithDefaultControls(Context context, AttributeSet attrs, int layoutId) {
        super(context, attrs);
        // The layout must contain video_view, fl_play_controls, img_play_pause, seek_bar,
        // txt_current_time and txt_total_time, or the matching fields are null.
        inflate(context, layoutId, this);
        videoView = (VideoView) findViewById(R.id.video_view);
        fl_play_controls = (FrameLayout) findViewById(R.id.fl_play_controls);
        imgPlayPause = (ImageView) findViewById(R.id.img_play_pause);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        txtCurrentTime = (TextView) findViewById(R.id.txt_current_time);
        txtTotalTime = (TextView) findViewById(R.id.txt_total_time);
    }

    public void setMediaUri(String url) {
        mediaUri = Uri.parse(url);
    }

    public void build(Activity activity) {
        this.activity = activity;
        videoView.setVideoURI(mediaUri);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The seek bar counts in milliseconds, the same unit as updateProgress and seekTo.
                seekBar.setMax(mp.getDuration());
                txtTotalTime.setText(formatTime(mp.getDuration()));
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Marks an ended video as paused so the host does not restart it, and pins the
                // controls.
                pauseVideo = true;
                imgPlayPause.setImageResource(android.R.drawable.ic_media_play);
                showControls(true);
            }
        });
        videoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTap();
            }
        });
        imgPlayPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    pause();
                    pauseVideo = true;
                    showControls(true);
                } else {
                    play();
                    pauseVideo = false;
                    showControls(false);
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // updateProgress's setProgress also fires this listener; without the check, every
                // tick would seek to its own position.
                if (fromUser) {
                    videoView.seekTo(progress);
                    txtCurrentTime.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void play() {
        videoView.start();
        imgPlayPause.setImageResource(android.R.drawable.ic_media_pause);
        // Removing first means repeated play calls leave a single updater, not several posting
        // side by side.
        progressHandler.removeCallbacks(progressUpdater);
        progressHandler.post(progressUpdater);
    }

    public void pause() {
        videoView.pause();
        imgPlayPause.setImageResource(android.R.drawable.ic_media_play);
    }

    public void stop() {
        // Polling stops first, so updateProgress is not called on a stopped view.
        progressHandler.removeCallbacks(progressUpdater);
        videoView.stopPlayback();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    protected void updateProgress(int positionMs) {
        seekBar.setProgress(positionMs);
        txtCurrentTime.setText(formatTime(positionMs));
    }

    protected void onTap() {
        // The quiz attachment viewer toggles its tool bar instead of the controls.
        if (activity instanceof QuizAttachmentViewerActivity) {
            ((QuizAttachmentViewerActivity) activity).showOrHideToolBar();
        } else {
            fl_play_controls.setVisibility(fl_play_controls.getVisibility() == VISIBLE ? GONE : VISIBLE);
        }
    }

    /**
     * always: keep the controls up (paused, ended, editing) rather than letting them hide.
     */
    protected void showControls(boolean always) {
        if (activity instanceof QuizAttachmentViewerActivity) {
            ((QuizAttachmentViewerActivity) activity).showToolBar();
        } else {
            fl_play_controls.setVisibility(VISIBLE);
        }
    }

    private static String formatTime(int ms) {
        // 125000 ms gives "02:05". Minutes are not capped at 60, so 3723000 ms gives "62:03".
        return String.format("%02d:%02d", ms / 60000, (ms / 1000) % 60);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this, the updater would keep reposting after the view leaves the window.
        progressHandler.removeCallbacks(progressUpdater);
        super.onDetachedFromWindow();
    }
}

/*
 * Opens a video assessment. onCreate shows either the player or the no-content panel, and both get
 * the same instruction and take-assessment listeners. It then asks the presenter for the
 * assessment details, which arrive in updateView. contentDetailDto and openSubmission are shared
 * by the tap and updateView, so the submission opens whichever comes first. onPause and onResume
 * use fromPause to resume only playback they interrupted.
 */
package com.obsania.assessment.contentlaunch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.R;
import com.cyvilio.TokenPresenterImpl;
import com.obsania.assessment.contentlaunch.videoplayer.CRVideoPlayer;
import com.obsania.assessment.learnersubmission.LearnerSubmissionActivity;
import com.utils.Config;

/**
 * Launches a video assessment: plays the assessment video from "launch_url" (or says that there is
 * no content), shows the instructions, and goes on to the learner submission. Always returns
 * RESULT_OK so the caller reloads its list.
 */
public class ContentLaunchActivity extends AppCompatActivity implements ContentLaunchView {

    private String assessmentId, assessmentName;
    /**
     * openSubmission records a take-assessment tap. fromPause is set only when onPause stopped a
     * playing video.
     */
    private boolean launchedFromLP, openSubmission, fromPause;
    private CRVideoPlayer crVideoPlayer;
    private ContentLaunchPresenter contentLaunchPresenter;
    /**
     * Null until the first updateView; goToSubmission needs it.
     */
    private ContentDetailDto contentDetailDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config.getOrganizationValues(this);
        // FLAG_SECURE keeps the window out of screenshots and the recents preview; KEEP_SCREEN_ON
        // stops the screen sleeping during playback.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_content_launch);
        // Set before anything else, so leaving by back or going on to the submission both return
        // RESULT_OK.
        setResult(RESULT_OK);

        // The launch intent must carry extras; b is used without a null check.
        Bundle b = getIntent().getExtras();
        String launchUrl = b.getString("launch_url");
        assessmentId = b.getString("assessmentId");
        assessmentName = b.getString("assessment_name");
        launchedFromLP = b.getBoolean("assessmentLaunchedFromLP");
        // A missing or empty launch_url counts as no content even when "no_content" is false.
        boolean noContent = b.getBoolean("no_content") || launchUrl == null || launchUrl.isEmpty();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.toolbar_title)).setText(assessmentName);

        View.OnClickListener instructionListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The description is read at tap time, so the dialog shows whatever value was last
                // stored in Config.assessmentDescription.
                new ContentLaunchOverviewDialog(ContentLaunchActivity.this, Config.assessmentDescription, "Instruction").show();
            }
        };
        View.OnClickListener submissionListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the details are still loading, updateView completes the navigation when they
                // arrive.
                openSubmission = true;
                if (contentDetailDto == null) {
                    contentLaunchPresenter.getAssessmentDetails(assessmentId);
                } else {
                    goToSubmission();
                }
            }
        };
        crVideoPlayer = (CRVideoPlayer) findViewById(R.id.video_player_cr);
        LinearLayout llNoContent = (LinearLayout) findViewById(R.id.ll_no_content);
        if (noContent) {
            crVideoPlayer.setVisibility(View.GONE);
            llNoContent.setVisibility(View.VISIBLE);
            ((Button) findViewById(R.id.btn_instruction)).setOnClickListener(instructionListener);
            ((Button) findViewById(R.id.btn_take_assessment)).setOnClickListener(submissionListener);
        } else {
            llNoContent.setVisibility(View.GONE);
            // setMediaUri must come before build, which gives the URI to the VideoView and wires
            // its listeners.
            crVideoPlayer.setMediaUri(launchUrl);
            crVideoPlayer.build(this);
            crVideoPlayer.textViewTitle.setText(assessmentName);
            crVideoPlayer.imgInstruction.setVisibility(View.VISIBLE);
            crVideoPlayer.imgInstruction.setOnClickListener(instructionListener);
            crVideoPlayer.imgAssessment.setVisibility(View.VISIBLE);
            crVideoPlayer.imgAssessment.setOnClickListener(submissionListener);
            // "enable_seek_bar" arrives as a string. Boolean.valueOf is true only for "true" (any
            // case), so a missing or other value hides the seek and pause controls.
            crVideoPlayer.hideControllers(!Boolean.valueOf(b.getString("enable_seek_bar")));
            crVideoPlayer.play();
        }

        contentLaunchPresenter = new ContentLaunchPresenterImpl(this, this);
        // The answer comes back in updateView.
        contentLaunchPresenter.getAssessmentDetails(assessmentId);
    }

    /**
     * As on the assessment list, the description moves to Config.assessmentDescription (read by the
     * instructions and the next screens) and leaves the extras.
     */
    @Override
    public void updateView(ContentDetailDto dto) {
        Config.getProgressDialogDismiss(this);
        Config.assessmentDescription = dto.getDescription();
        dto.setDescription("");
        contentDetailDto = dto;
        // A tap before the details came asked for them again: the first answer opens the submission
        if (openSubmission && !isFinishing()) {
            goToSubmission();
        }
    }

    private void goToSubmission() {
        // Stops playback so audio does not keep playing behind the next screen.
        if (crVideoPlayer.isPlaying()) {
            crVideoPlayer.stop();
        }
        Intent intent = new Intent(this, LearnerSubmissionActivity.class);
        // contentDetailDto is set here, since the listener checks it and updateView assigns it
        // before calling this method.
        intent.putExtra("content_details", contentDetailDto);
        intent.putExtra("assessmentId", assessmentId);
        intent.putExtra("descriptionTitle", contentDetailDto.getTitle());
        intent.putExtra("assessmentLaunchedFromLP", launchedFromLP);
        intent.putExtra("is_expiry_content", false);
        startActivity(intent);
        // Closing this screen means back from the submission returns to the caller, not to the
        // player.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Stops rather than pauses, because the activity is closing.
        if (crVideoPlayer.isPlaying()) {
            crVideoPlayer.stop();
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Config.getOrganizationValues(this);
        TokenPresenterImpl.getInstance().refreshToken(this, null);
        if (fromPause) {
            crVideoPlayer.play();
            fromPause = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a video that was playing is marked, so a video the user had paused stays paused
        // after onResume.
        if (crVideoPlayer.isPlaying()) {
            crVideoPlayer.pause();
            fromPause = true;
        }
    }
}

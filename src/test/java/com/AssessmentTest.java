/*
 * Drives the assessment screens end to end under Robolectric, as a learner, a trainee and a grader
 * would use them: the dashboard lists, launching content, submitting and resubmitting work,
 * grading, viewing files and the info menu. Each test logs in and opens the dashboard through
 * openAssessments, then follows the chain of started intents. It builds each next screen with show
 * and hands results back by hand with receiveResult, because nothing finishes one activity into
 * another on its own. Conditions that depend on asynchronous loading are passed to
 * StandIn.idleUntil, and list rows are read only once rowAt finds them laid out. The helpers at
 * the bottom share no state; they read views, and static fields such as
 * Config.assessmentDescription and LearnerSubmissionActivity.submitFlag, as the screens leave
 * them.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsSeekBar;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obsania.assessment.AssessmentLandingActivity;
import com.obsania.assessment.GradeAssessmentFragment;
import com.obsania.assessment.capturevideo.VideoRecordingActivity;
import com.obsania.assessment.contentlaunch.ContentLaunchActivity;
import com.obsania.assessment.contentlaunch.ContentViewActivity;
import com.obsania.assessment.contentlaunch.videoplayer.CRVideoPlayer;
import com.obsania.assessment.learnersubmission.LearnerSubmissionActivity;
import com.obsania.assessment.learnersubmission.ReSubmissionActivity;
import com.obsania.assessment.learnersubmission.ResultFeedbackActivity;
import com.obsania.assessment.learnersubmission.TimeStampCommentsDto;
import com.obsania.assessment.menu.AssessmentCommentsFragment;
import com.obsania.assessment.menu.AssessmentMenuActivity;
import com.obsania.assessment.menu.AssessmentOverviewFragment;
import com.obsania.assessment.menu.AssessmentRatingFragment;
import com.obsania.assessment.menu.AssessmentRelatedActivity;
import com.obsania.assessment.menu.AssessmentTagsFragment;
import com.obsania.assessment.review.CustomSeekBar;
import com.obsania.assessment.review.GradeAssessmentActivity;
import com.obsania.assessment.review.LearnerSubmittedListActivity;
import com.obsania.assessment.review.OpenFragment;
import com.obsania.assessment.review.ReviewAssessmentActivity;
import com.obsania.lpdetails.LearningPathDetailsActivity;
import com.support.App;
import com.support.StandIn;
import com.utils.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The assessment jobs: the learner's dashboard, launch, submission, results, files, menu and grading. */
@RunWith(RobolectricTestRunner.class)
public class AssessmentTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, ahead of the login that each test starts with through
        // openAssessments.
        StandIn.start();
    }

    @Test
    public void dashboardListsEachStatusWithTagsAndPagesAndOpensCardsByTheirMedia() throws Exception {
        // The dashboard opens on its To complete list, so the four titles below match the To
        // complete badge of 4.
        AssessmentLandingActivity landing = openAssessments("learner", "Secret#1");
        RecyclerView cards = landing.findViewById(R.id.assessment_recycler_view);
        assertEquals("[Onboarding reflection, Product demo recording, Sales pitch video, Support ticket walkthrough]", titles(cards).toString());
        assertEquals("4", text(landing, R.id.txt_to_complete_count));
        // The overdue count of 11 is more than the ten rows one page shows, which the paging check
        // at the end of this test relies on.
        assertEquals("11", text(landing, R.id.txt_over_due_count));
        assertEquals("3", text(landing, R.id.txt_completed_count));
        RecyclerView tags = landing.findViewById(R.id.tag_recycler_view);
        // Tags fill in separately from the cards, so their count of 3 is awaited on its own rather
        // than asserted at once.
        StandIn.idleUntil(() -> tags.getAdapter().getItemCount() == 3);

        // A tag keeps its status' cards of that category
        tap(tags, 1);
        // The wait is on the laid-out titles shrinking to two, because the adapter count alone can
        // change before the rows are rebound.
        StandIn.idleUntil(() -> titles(cards).size() == 2);
        assertEquals("[Product demo recording, Sales pitch video]", titles(cards).toString());

        // One channel: the launch screen with the video; several: the choice; a path: the path
        tap(cards, 1);
        // Within the filtered list, position 1 is "Sales pitch video", a single-channel card, so
        // it starts the launch screen directly. The video URL and the assessment id 1501 travel as
        // extras.
        Intent launch = App.nextStarted();
        assertEquals(ContentLaunchActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("https://cloud.platform.example/files/1501.mp4", launch.getStringExtra("launch_url"));
        assertEquals("1501", launch.getStringExtra("assessmentId"));
        // Position 0 is "Product demo recording", which has two channels, so a dialog listing both
        // opens instead of a screen.
        tap(cards, 0);
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog choice = ShadowDialog.getLatestDialog();
        RecyclerView media = choice.findViewById(R.id.assessment_assigned_recycler_view);
        assertEquals(2, media.getAdapter().getItemCount());
        // The choice is dismissed so that it does not stay open over the list that is tapped next.
        choice.dismiss();
        tap(tags, 0);
        // Both the count of 4 and the first row's title are required, so that the tap below lands
        // on the rebound "Onboarding reflection" row and not on a stale filtered one.
        StandIn.idleUntil(() -> cards.getAdapter().getItemCount() == 4 && text(cards, 0, R.id.txt_assessment_name).equals("Onboarding reflection"));
        tap(cards, 0);
        Intent path = App.nextStarted();
        assertEquals(LearningPathDetailsActivity.class.getName(), path.getComponent().getClassName());
        // A learning-path card opens the path details, keyed by the path id in the LPId extra.
        assertEquals("1599", path.getStringExtra("LPId"));

        // Overdue: eleven, the eleventh on the second page
        landing.findViewById(R.id.rl_overdue).performClick();
        // Overdue first shows ten rows. Scrolling the nested scroll view to the bottom of its
        // content loads the next page, which adds the eleventh row (10 + 1 = 11).
        StandIn.idleUntil(() -> titles(cards).size() == 10);
        NestedScrollView scroll = landing.findViewById(R.id.nested_scrollview);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        StandIn.idleUntil(() -> titles(cards).size() == 11);

        landing.findViewById(R.id.rl_completed).performClick();
        StandIn.idleUntil(() -> titles(cards).size() == 3);
    }

    @Test
    public void launchShowsTheVideoAndInstructionsThenTheSubmissionOrSaysThereIsNoContent() throws Exception {
        AssessmentLandingActivity landing = openAssessments("learner", "Secret#1");
        RecyclerView cards = landing.findViewById(R.id.assessment_recycler_view);
        // In the unfiltered To complete list, position 2 is "Sales pitch video", the same card
        // that position 1 held under the tag.
        tap(cards, 2);
        ContentLaunchActivity launch = show(App.nextStarted());
        CRVideoPlayer player = launch.findViewById(R.id.video_player_cr);
        assertEquals(View.VISIBLE, player.getVisibility());
        // The player's VideoView is given the same launch URL that the dashboard put in the
        // intent.
        assertEquals("https://cloud.platform.example/files/1501.mp4", shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString());
        assertEquals("Sales pitch video", text(launch, R.id.toolbar_title));
        // The description arrives asynchronously into a static field on Config, so the test waits
        // on its opening words before it opens the instructions.
        StandIn.idleUntil(() -> Config.assessmentDescription != null && Config.assessmentDescription.startsWith("Record a short pitch"));
        player.imgInstruction.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        player.imgAssessment.performClick();
        Intent submission = App.nextStarted();
        assertEquals(LearnerSubmissionActivity.class.getName(), submission.getComponent().getClassName());
        assertEquals("Sales pitch video", submission.getStringExtra("descriptionTitle"));
        // The default passed here is true, so this assertion only passes if the extra is present
        // and explicitly false.
        assertFalse(submission.getBooleanExtra("is_expiry_content", true));
        // Moving on to the submission finishes the launch screen, so going back does not return to
        // it.
        assertTrue(launch.isFinishing());

        tap(cards, 3);
        Intent none = App.nextStarted();
        // Position 3, "Support ticket walkthrough", has nothing to play, so its launch intent
        // carries the no_content flag.
        assertTrue(none.getBooleanExtra("no_content", false));
        ContentLaunchActivity empty = show(none);
        // With no content, the player is hidden and the no-content panel with its take-assessment
        // button is shown instead.
        assertEquals(View.GONE, empty.findViewById(R.id.video_player_cr).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_no_content).getVisibility());
        empty.findViewById(R.id.btn_take_assessment).performClick();
        // The take-assessment button still starts the submission, carrying this card's id, 1502.
        assertEquals("1502", App.nextStarted().getStringExtra("assessmentId"));
    }

    @Test
    public void submissionTakesAFileAVideoAndACommentSavesADraftThenSubmits() throws Exception {
        // Card 0 of the trainee's To complete list, followed through its launch screen to the
        // submission screen.
        LearnerSubmissionActivity screen = openSubmission("trainee", "Train#15", 0);
        View save = screen.findViewById(R.id.button_save_answer);
        View submit = screen.findViewById(R.id.button_submit_answer);
        EditText comment = screen.findViewById(R.id.edt_submission_comment);
        // The upload and record options appear only after the screen has loaded, so the test waits
        // on one of them before checking the others.
        StandIn.idleUntil(() -> screen.findViewById(R.id.ll_upload).isShown());
        assertTrue(screen.findViewById(R.id.ll_record).isShown());
        assertTrue(save.isShown() && submit.isShown());
        // A non-null key listener means the comment box is editable at this point.
        assertNotNull(comment.getKeyListener());
        // Nothing to submit yet, and blanks are nothing
        comment.setText("   ");
        // Whitespace alone counts as an empty answer, so neither save nor submit is enabled until
        // a file is attached.
        assertFalse(submit.isEnabled());
        assertFalse(save.isEnabled());

        // A file from the picker, uploaded to the URL the server hands out
        App.application().grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        screen.findViewById(R.id.ll_upload).performClick();
        // The picker is started for a result, so the chosen file is handed back below with
        // receiveResult on the same request intent.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        File notes = new File(screen.getCacheDir(), "pitch-notes.pdf");
        // A small PDF written into the app's cache stands as the picked file, and its file URI is
        // returned as the picker's data.
        Files.write(notes.toPath(), "%PDF-1.4 notes".getBytes());
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        RecyclerView documents = screen.findViewById(R.id.tag_recycler_view);
        // Once the upload finishes, the file appears as the first document, and that alone is
        // enough to enable submit.
        StandIn.idleUntil(() -> documents.getAdapter().getItemCount() == 1);
        assertTrue(submit.isEnabled());

        // A video recorded by the camera app, uploaded by the recorder
        screen.findViewById(R.id.ll_record).performClick();
        ShadowActivity.IntentForResult record = shadowOf(screen).getNextStartedActivityForResult();
        // The recorder is built from the intent the submission screen started, and it in turn
        // starts the camera app for a result.
        VideoRecordingActivity recorder = show(record.intent);
        ShadowActivity.IntentForResult camera = shadowOf(recorder).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.intent.getAction());
        // The camera is told where to write through EXTRA_OUTPUT. The test writes four bytes at
        // that name in the app's Movies folder, as the camera app would.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(recorder.getExternalFilesDir(Environment.DIRECTORY_MOVIES), output.getLastPathSegment()).toPath(), new byte[]{0, 0, 0, 24});
        // The result carries no data, since the video is already at the EXTRA_OUTPUT location that
        // the recorder chose.
        shadowOf(recorder).receiveResult(camera.intent, Activity.RESULT_OK, null);
        StandIn.idleUntil(recorder::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        // The recorder returns the recorded file's name, Video_1.mp4, in the file_path extra.
        assertEquals("Video_1.mp4", shadowOf(recorder).getResultIntent().getStringExtra("file_path"));
        // The recorder's result is passed on to the submission screen, which is what triggers the
        // draft save of the video.
        shadowOf(screen).receiveResult(record.intent, Activity.RESULT_OK, shadowOf(recorder).getResultIntent());
        // The video is saved as a draft at once, with the file
        StandIn.idleUntil(() -> documents.getAdapter().getItemCount() == 2 && save.isEnabled() && comment.getKeyListener() != null);

        comment.setText("My pitch with notes");
        save.performClick();
        StandIn.idleUntil(() -> ShadowToast.showedToast("Assessment saved successfully"));
        submit.performClick();
        // Submitting first asks for confirmation, and only the positive button sends the
        // submission.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure want to Submit?", App.nextDialogMessage());
        confirm.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // After submitting, the character-count label is reused to show the "Submitted on" line.
        StandIn.idleUntil(() -> text(screen, R.id.txt_char_count).startsWith("Submitted on"));
        assertEquals(View.GONE, submit.getVisibility());
        // The comment and both documents stay on screen after submitting, and submit is hidden.
        assertEquals("My pitch with notes", comment.getText().toString());
        assertEquals(2, documents.getAdapter().getItemCount());
        // submitFlag is a static field on LearnerSubmissionActivity, so its value persists after
        // the screen is gone.
        assertTrue(LearnerSubmissionActivity.submitFlag);

        // Page 1 of the submission pager lists the rubric, one row per criterion.
        screen.viewPager.setCurrentItem(1);
        RecyclerView rubric = screen.findViewById(R.id.recyclerView);
        StandIn.idleUntil(() -> rubric.getChildCount() == 2);
        assertEquals("Delivery", row(rubric.getChildAt(0), R.id.title));
        assertEquals("Content", row(rubric.getChildAt(1), R.id.title));
    }

    @Test
    public void resultsShowTheGradeAndFeedbackAndAResubmissionGoesBackForReview() throws Exception {
        LearnerSubmissionActivity screen = customerCallReview();
        // Page 2 of the submission pager holds the results list.
        screen.viewPager.setCurrentItem(2);
        RecyclerView results = screen.findViewById(R.id.recyclerView_Result);
        // Rows can exist before their views are bound, so the status view must be present before
        // the three texts are read.
        StandIn.idleUntil(() -> results.getChildCount() == 1 && results.getChildAt(0).findViewById(R.id.txt_ass_status) != null);
        // The grader row shows the points as "3 / 10" together with the status requesting a
        // resubmission.
        assertEquals("Gina Grader|3 / 10 points|Resubmission Requested", row(results.getChildAt(0), R.id.txt_username, R.id.txt_ass_points, R.id.txt_ass_status));

        tap(results, 0);
        ShadowActivity.IntentForResult toFeedback = shadowOf(screen).getNextStartedActivityForResult();
        // The results row opens the feedback screen for a result, and that result is handed back
        // at the end of this test.
        ResultFeedbackActivity feedback = show(toFeedback.intent);
        RecyclerView history = feedback.findViewById(R.id.recycler_itemsFeedback);
        // History row 0 is the learner's submission and row 1 is the grader's feedback. The
        // resubmission panel shows on the feedback row.
        StandIn.idleUntil(() -> history.getAdapter().getItemCount() == 2 && rowAt(history, 1) != null);
        assertEquals("Call notes attached.", textOnceShown(history, 0, R.id.txt_desc));
        assertEquals("Good greeting; show the benefits more clearly.", textOnceShown(history, 1, R.id.txt_grader_desc));
        assertEquals(View.VISIBLE, shown(history, 1).findViewById(R.id.fl_resubmission).getVisibility());

        tap(history, 1);
        ShadowActivity.IntentForResult toResubmit = shadowOf(feedback).getNextStartedActivityForResult();
        ReSubmissionActivity resubmit = show(toResubmit.intent);
        // The resubmit button becomes visible only after the previous submission has loaded, which
        // also pre-fills the comment.
        StandIn.idleUntil(() -> resubmit.findViewById(R.id.btn_resubmit).getVisibility() == View.VISIBLE);
        EditText comment = resubmit.findViewById(R.id.edt_resubmission_comment);
        assertEquals("Call notes attached.", comment.getText().toString());
        // Comments edited in the video player are what it gets when it is opened again
        View videoComments = resubmit.findViewById(R.id.ll_resubmission_video_comments);
        // A one-element array lets the lambdas below assign the captured intent while the variable
        // itself stays effectively final.
        ShadowActivity.IntentForResult[] toVideo = new ShadowActivity.IntentForResult[1];
        videoComments.performClick();
        // Each poll takes the next activity started for a result, so intents without the
        // video_comments extra are passed over until the player's request appears.
        StandIn.idleUntil(() -> (toVideo[0] = shadowOf(resubmit).getNextStartedActivityForResult()) != null && toVideo[0].intent.hasExtra("video_comments"));
        HashMap<Integer, String> edited = new HashMap<>();
        edited.put(12, "Name the plan.");
        // The player returns edited comments as a map from the integer key 12 to the new text.
        shadowOf(resubmit).receiveResult(toVideo[0].intent, Activity.RESULT_OK, new Intent().putExtra("comment_map", edited));
        videoComments.performClick();
        // Opening the player again sends the comments as edited, so the returned map replaced what
        // was loaded.
        StandIn.idleUntil(() -> (toVideo[0] = shadowOf(resubmit).getNextStartedActivityForResult()) != null && toVideo[0].intent.hasExtra("video_comments"));
        List<TimeStampCommentsDto> comments = (List<TimeStampCommentsDto>) toVideo[0].intent.getSerializableExtra("video_comments");
        assertEquals("Name the plan.", comments.get(0).getComments());
        comment.setText("Benefits now named one by one.");
        resubmit.findViewById(R.id.btn_resubmit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Confirming the resubmission finishes this screen, and its result code is then handed
        // back to the feedback screen by hand.
        StandIn.idleUntil(resubmit::isFinishing);
        shadowOf(feedback).receiveResult(toResubmit.intent, shadowOf(resubmit).getResultCode(), null);
        // The resubmission is added as a third history row carrying the new comment.
        StandIn.idleUntil(() -> history.getAdapter().getItemCount() == 3 && rowAt(history, 2) != null);
        assertEquals("Benefits now named one by one.", textOnceShown(history, 2, R.id.txt_desc));

        feedback.onBackPressed();
        // The feedback screen's result code is passed back to the submission screen, whose results
        // then show the assessment waiting for review again.
        shadowOf(screen).receiveResult(toFeedback.intent, shadowOf(feedback).getResultCode(), null);
        StandIn.idleUntil(() -> results.getChildCount() == 1 && row(results.getChildAt(0), R.id.txt_ass_status).equals("Waiting for review"));
    }

    @Test
    public void graderFindsTheSubmissionsAfterATagChangeAndGradesOneWhichTheLearnerThenSees() throws Exception {
        AssessmentLandingActivity landing = openAssessments("grader", "Grade#15");
        // Page 1 of the landing pager is the grading list, kept in a GradeAssessmentFragment.
        landing.customViewPager.setCurrentItem(1);
        View grade = fragment(landing, GradeAssessmentFragment.class).getView();
        RecyclerView cards = grade.findViewById(R.id.assessment_recycler_view);
        StandIn.idleUntil(() -> titles(cards).contains("Objection handling"));
        RecyclerView tags = grade.findViewById(R.id.tag_recycler_view);
        tap(tags, 1);
        // After tag 1 is applied, the list must drop "Product demo follow-up" and still hold
        // "Objection handling" before the card is tapped.
        StandIn.idleUntil(() -> !titles(cards).contains("Product demo follow-up") && titles(cards).contains("Objection handling"));
        // Cards of a tag change carry their version, as those of the first page do
        tap(cards, titles(cards).indexOf("Objection handling"));
        ShadowActivity.IntentForResult toLearners = shadowOf(landing).getNextStartedActivityForResult();
        // The assessment_vid extra, 1579, must be filled in for a card that was loaded by a tag
        // change.
        assertEquals("1579", toLearners.intent.getStringExtra("assessment_vid"));
        LearnerSubmittedListActivity learners = show(toLearners.intent);
        // The Open tab's fragment and its view are created after the screen starts, so both are
        // awaited before the list is read.
        StandIn.idleUntil(() -> fragment(learners, OpenFragment.class) != null && fragment(learners, OpenFragment.class).getView() != null);
        RecyclerView open = fragment(learners, OpenFragment.class).getView().findViewById(R.id.recycler_view);
        StandIn.idleUntil(() -> open.getAdapter() != null && open.getAdapter().getItemCount() == 2 && rowAt(open, 1) != null
                && rowAt(open, 0) != null && rowAt(open, 0).findViewById(R.id.txt_learner_name) != null && rowAt(open, 1).findViewById(R.id.txt_learner_name) != null);
        // The name is trimmed because the row's text may carry surrounding whitespace.
        assertEquals("Learner", textOnceShown(open, 0, R.id.txt_learner_name).trim());

        tap(open, 0);
        ShadowActivity.IntentForResult toReview = shadowOf(learners).getNextStartedActivityForResult();
        ReviewAssessmentActivity review = show(toReview.intent);
        RecyclerView history = review.findViewById(R.id.leaner_submission_recycler_view);
        StandIn.idleUntil(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 1 && rowAt(history, 0) != null);
        assertEquals("Three objections answered.", textOnceShown(history, 0, R.id.txt_desc));
        // The grade button opens the grading form for a result. The form's outcome then travels
        // back up through review and the learner list.
        review.findViewById(R.id.fab_grader_submission).performClick();
        ShadowActivity.IntentForResult toGrade = shadowOf(review).getNextStartedActivityForResult();
        GradeAssessmentActivity form = show(toGrade.intent);
        RecyclerView rubric = form.findViewById(R.id.rubric_recycler_view);
        // The rubric and the submission's saved points, comment and files come in two answers
        StandIn.idleUntil(() -> rubric.getAdapter().getItemCount() == 2 && rowAt(rubric, 1) != null
                && form.findViewById(R.id.cb_request_resubmission).getVisibility() == View.VISIBLE);
        // Before any points are set, the total reads 0/10.
        assertEquals("0/10", text(form, R.id.txt_total_points));
        for (int i = 0; i < 2; i++) {
            SeekBar bar = ((CustomSeekBar) shown(rubric, i).findViewById(R.id.seekbarWithIntervals)).seekBar;
            // The touch is placed at the right end of the track, width minus right padding, which
            // sets each criterion to its maximum. The two rows together bring the total from 0/10
            // to 10/10.
            drag(bar, bar.getWidth() - bar.getPaddingRight());
        }
        assertEquals("10/10", text(form, R.id.txt_total_points));
        ((EditText) form.findViewById(R.id.edt_grader_comment)).setText("All three handled well.");
        form.findViewById(R.id.btn_grader_submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        StandIn.idleUntil(form::isFinishing);
        shadowOf(review).receiveResult(toGrade.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // Receiving the form's result finishes the review screen as well.
        assertTrue(review.isFinishing());
        shadowOf(learners).receiveResult(toReview.intent, shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
        // Once the grade is passed back, the graded submission leaves the Open tab, leaving one
        // learner there.
        StandIn.idleUntil(() -> open.getAdapter().getItemCount() == 1);

        // The learner's result shows the grade
        ContentLaunchActivity launch = learnersCompleted("Objection handling");
        launch.findViewById(R.id.btn_take_assessment).performClick();
        LearnerSubmissionActivity screen = show(App.nextStarted());
        screen.viewPager.setCurrentItem(2);
        RecyclerView results = screen.findViewById(R.id.recyclerView_Result);
        StandIn.idleUntil(() -> results.getChildCount() == 1 && results.getChildAt(0).findViewById(R.id.txt_ass_status) != null);
        assertEquals("Gina Grader|10 / 10 points|Completed", row(results.getChildAt(0), R.id.txt_username, R.id.txt_ass_points, R.id.txt_ass_status));
    }

    @Test
    public void anUploadedDocumentAndTheVideoWithItsTimedCommentsOpenInTheViewer() throws Exception {
        LearnerSubmissionActivity screen = customerCallReview();
        View videoComments = screen.findViewById(R.id.ll_view_video);
        // The option to view the submitted video with its comments appears only once the
        // submission has loaded.
        StandIn.idleUntil(() -> videoComments.getVisibility() == View.VISIBLE);

        videoComments.performClick();
        ContentViewActivity video = show(App.nextStarted());
        CRVideoPlayer player = video.findViewById(R.id.video_player_cr);
        assertEquals("https://cloud.platform.example/files/1507.mp4", shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString());
        // The player's commentMap is keyed by the integer position of each timed comment, here 4
        // and 31.
        assertEquals("Greeting", player.commentMap.get(4));
        assertEquals("Price question", player.commentMap.get(31));

        RecyclerView documents = screen.findViewById(R.id.tag_recycler_view);
        StandIn.idleUntil(() -> documents.getAdapter().getItemCount() == 2);
        tap(documents, 0);
        // Tapping a document opens the viewer, with the file's name in the assessment_name extra.
        Intent file = App.nextStarted();
        assertEquals("call-notes.pdf", file.getStringExtra("assessment_name"));
        ContentViewActivity viewer = show(file);
        WebView page = viewer.findViewById(R.id.webview);
        // Documents load in a WebView page bundled in the app's assets, not from the file URL
        // directly.
        assertEquals("file:///android_asset/html5_v3.2.0/MobileReaderControlForAssessment.html", shadowOf(page).getLastLoadedUrl());
        // The page obtains the file through the JavaScript interface registered as "Android",
        // which must return the same launch URL the intent carried.
        assertEquals(file.getStringExtra("launch_url"), ((ContentViewActivity.WebViewerJavaScriptInterface) shadowOf(page).getJavascriptInterface("Android")).getXodContentUri());
        assertTrue(file.getStringExtra("launch_url").endsWith("?name=1532-call-notes.pdf"));
    }

    @Test
    public void theInfoMenuShowsTheOverviewAndTakesARatingAndAComment() throws Exception {
        // Card 2 of the learner's To complete list, opened through to its submission screen.
        LearnerSubmissionActivity screen = openSubmission("learner", "Secret#1", 2);
        RecyclerView strip = screen.findViewById(R.id.ass_learnersub_related_recycler_view);
        // The related-content strip under the submission shows two items, and View all lists the
        // same two in full.
        StandIn.idleUntil(() -> strip.getAdapter().getItemCount() == 2);
        assertEquals("Sales pitch walkthrough", textOnceShown(strip, 0, R.id.contentDescription));
        screen.findViewById(R.id.viewAll).performClick();
        AssessmentRelatedActivity related = show(App.nextStarted());
        RecyclerView all = related.findViewById(R.id.ass_related_recycler_view);
        StandIn.idleUntil(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 2);
        assertEquals("Sales pitch walkthrough|Pricing guide", textOnceShown(all, 0, R.id.contentDescription) + "|" + textOnceShown(all, 1, R.id.contentDescription));

        screen.findViewById(R.id.img_assessment_info).performClick();
        AssessmentMenuActivity menu = show(App.nextStarted());
        View overview = fragment(menu, AssessmentOverviewFragment.class).getView();
        assertEquals("Sales pitch video", row(overview, R.id.txt_desc_title));
        // The no-description panel stays hidden because the assessment has a description.
        assertEquals(View.GONE, overview.findViewById(R.id.ll_nodesc).getVisibility());

        ViewPager tabs = menu.findViewById(R.id.assessment_details_viewpager);
        tabs.setCurrentItem(1);
        // Pager tabs create their fragments lazily, so each tab's fragment and view are awaited
        // after switching to it.
        StandIn.idleUntil(() -> fragment(menu, AssessmentRatingFragment.class) != null && fragment(menu, AssessmentRatingFragment.class).getView() != null);
        RatingBar stars = fragment(menu, AssessmentRatingFragment.class).getView().findViewById(R.id.assessment_user_rated);
        // The touch lands at 70% of the track's content width, measured from the left padding, and
        // the test expects it to give a rating of 4.
        drag(stars, stars.getPaddingLeft() + 0.7f * (stars.getWidth() - stars.getPaddingLeft() - stars.getPaddingRight()));
        assertEquals(4f, stars.getRating(), 0f);
        // The new rating is counted in the four-star breakdown.
        StandIn.idleUntil(() -> row(fragment(menu, AssessmentRatingFragment.class).getView(), R.id.txt_ass_user_rating_four).contains("1"));

        tabs.setCurrentItem(2);
        StandIn.idleUntil(() -> fragment(menu, AssessmentCommentsFragment.class) != null && fragment(menu, AssessmentCommentsFragment.class).getView() != null);
        View comments = fragment(menu, AssessmentCommentsFragment.class).getView();
        ((EditText) comments.findViewById(R.id.edt_comment)).setText("Can the pitch run over two minutes?");
        comments.findViewById(R.id.btn_comment_submit).performClick();
        RecyclerView list = comments.findViewById(R.id.ass_comments_recycler_view);
        // The posted comment must show as the first row of the comments list.
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() > 0 && text(list, 0, R.id.txt_comment).equals("Can the pitch run over two minutes?"));

        tabs.setCurrentItem(3);
        StandIn.idleUntil(() -> fragment(menu, AssessmentTagsFragment.class) != null && fragment(menu, AssessmentTagsFragment.class).getView() != null);
        RecyclerView tags = fragment(menu, AssessmentTagsFragment.class).getView().findViewById(R.id.recyclerView_Tags);
        StandIn.idleUntil(() -> tags.getAdapter().getItemCount() == 2);
        assertEquals("Selling|Video skills", textOnceShown(tags, 0, R.id.txttitle) + "|" + textOnceShown(tags, 1, R.id.txttitle));
        // With two tags present, the no-data message stays hidden.
        assertEquals(View.GONE, fragment(menu, AssessmentTagsFragment.class).getView().findViewById(R.id.no_data_found).getVisibility());
    }

    // ---- helpers ----

    static <T extends Activity> T show(Intent intent) throws Exception {
        // The activity class is taken from the intent's component name, so any started intent can
        // be turned into its screen.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        @SuppressWarnings("unchecked")
        T activity = (T) Robolectric.buildActivity(screen, intent).setup().visible().get();
        return activity;
    }

    /** The learner's graded "Customer call review", opened from the Completed list through its video launch. */
    static LearnerSubmissionActivity customerCallReview() throws Exception {
        // The graded assessment is reached through its launch screen, where the assessment icon in
        // the video player starts the submission screen.
        ContentLaunchActivity launch = learnersCompleted("Customer call review");
        ((CRVideoPlayer) launch.findViewById(R.id.video_player_cr)).imgAssessment.performClick();
        LearnerSubmissionActivity screen = show(App.nextStarted());
        return screen;
    }

    /** The launch screen of the learner's assessment of that title, tapped on the Completed list. */
    static ContentLaunchActivity learnersCompleted(String title) throws Exception {
        AssessmentLandingActivity landing = openAssessments("learner", "Secret#1");
        landing.findViewById(R.id.rl_completed).performClick();
        RecyclerView cards = landing.findViewById(R.id.assessment_recycler_view);
        // The Completed list loads after the tap, so the test waits for the title before looking
        // up its position.
        StandIn.idleUntil(() -> titles(cards).contains(title));
        tap(cards, titles(cards).indexOf(title));
        return show(App.nextStarted());
    }

    /** Logs in and opens More → Assessment, waiting for the first cards (or none). */
    static AssessmentLandingActivity openAssessments(String user, String password) throws Exception {
        // Each call takes one queued started intent. Looping until none remain discards screens
        // started by earlier steps, so App.nextStarted below returns the home screen started by
        // this login.
        while (App.application().getNextStartedActivity() != null) {
            // forgets the screens started before
        }
        App.logIn(user, password);
        HomeActivtiy home = show(App.nextStarted());
        ((BottomNavigationView) home.findViewById(R.id.home_bottom_navigation)).setSelectedItemId(4);
        RecyclerView options = home.findViewById(R.id.more_recycler_view);
        // The first More option is tapped on its option layout inside the row, not on the row view
        // itself.
        tap(options, 0, R.id.more_option_layout);
        AssessmentLandingActivity landing = show(App.nextStarted());
        RecyclerView cards = landing.findViewById(R.id.assessment_recycler_view);
        // The wait ends either on the first laid-out card or on the no-data message, so a user
        // with no assessments does not wait forever.
        StandIn.idleUntil(() -> titles(cards).size() > 0 || landing.findViewById(R.id.txt_no_data_available).getVisibility() == View.VISIBLE);
        return landing;
    }

    /** From the dashboard's To complete list, a card's launch screen and on to its submission. */
    static LearnerSubmissionActivity openSubmission(String user, String password, int card) throws Exception {
        AssessmentLandingActivity landing = openAssessments(user, password);
        // The card position counts within the To complete list the dashboard opens on.
        tap(landing.findViewById(R.id.assessment_recycler_view), card);
        ContentLaunchActivity launch = show(App.nextStarted());
        ((CRVideoPlayer) launch.findViewById(R.id.video_player_cr)).imgAssessment.performClick();
        return show(App.nextStarted());
    }

    static <F extends Fragment> F fragment(FragmentActivity screen, Class<F> type) {
        // Only fragments held directly by the activity's support fragment manager are searched,
        // not child fragments, and the first of the given type is returned. Null means none has
        // been added yet, which is why callers wait on it.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** A finger put down and lifted at x on a seek bar. */
    static void drag(AbsSeekBar bar, float x) {
        // Both events use the bar's vertical middle, so only x decides the value.
        float y = bar.getHeight() / 2f;
        // A down at event time 0 and an up 10 ms later at the same point make a tap at x rather
        // than a slide.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps a row once the app's double-tap guard (half a second) has passed. */
    static void tap(RecyclerView list, int position) throws Exception {
        // View.NO_ID means the row view itself is clicked.
        tap(list, position, View.NO_ID);
    }

    static void tap(RecyclerView list, int position, int viewId) throws Exception {
        // The row must be laid out before the pause, since the pause only covers the double-tap
        // guard.
        StandIn.idleUntil(() -> rowAt(list, position) != null);
        // 600 ms is 100 ms more than the half-second guard, so back-to-back taps in a test are not
        // dropped as double taps.
        Thread.sleep(600);
        View row = rowAt(list, position);
        (viewId == View.NO_ID ? row : row.findViewById(viewId)).performClick();
    }

    /** The row at a position, scrolled into view; null while it is not laid out. */
    static View rowAt(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for positions that are not laid out.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            // Scrolling to the position lays the row out for a later call. This call still returns
            // null, so callers poll rowAt until it finds the row.
            list.scrollToPosition(position);
        }
        return holder == null ? null : holder.itemView;
    }

    static View shown(RecyclerView list, int position) throws InterruptedException {
        // Waits for the row, then returns it with a fresh lookup, since a lambda cannot hand the
        // view out.
        StandIn.idleUntil(() -> rowAt(list, position) != null);
        return rowAt(list, position);
    }

    /** The texts of a list row's views, once the row (not a loading row) is laid out. */
    static String text(RecyclerView list, int position, int... ids) {
        View row = rowAt(list, position);
        // An empty string instead of an exception lets this run inside wait conditions, while the
        // row is missing or is still a loading row without the first id.
        return row == null || row.findViewById(ids[0]) == null ? "" : row(row, ids);
    }

    static String textOnceShown(RecyclerView list, int position, int... ids) throws InterruptedException {
        // Only the first id is checked, so the row is treated as ready once its first view exists.
        StandIn.idleUntil(() -> rowAt(list, position) != null && rowAt(list, position).findViewById(ids[0]) != null);
        return row(rowAt(list, position), ids);
    }

    static List<String> titles(RecyclerView cards) {
        List<String> titles = new ArrayList<>();
        // Only attached children are read, so the list reflects the rows laid out now, not the
        // adapter's full count. Rows without a title view, such as loading rows, are skipped.
        for (int i = 0; i < cards.getChildCount(); i++) {
            TextView title = cards.getChildAt(i).findViewById(R.id.txt_assessment_name);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** The texts of a row's views, joined by "|". */
    static String row(View row, int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            // Each id must name a TextView in the row. The separator is added only before the
            // second and later texts, so one id gives its text alone.
            texts.append(texts.length() > 0 ? "|" : "").append(((TextView) row.findViewById(id)).getText());
        }
        return texts.toString();
    }

    static String text(Activity screen, int id) {
        // The view is cast to TextView, so the id must name a TextView on that screen.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}

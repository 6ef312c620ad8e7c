/*
 * Robolectric tests for taking a quiz: each opens it from a home page card, starts
 * QuestionActivity from AssessmentActivity, answers through the option list and hands the finished
 * questions back so that AssessmentResultActivity opens. Activities are opened from intents
 * captured with App.nextStarted, and the question screen's result reaches the quiz screen through
 * receiveResult before the result screen is started. The helpers wait with StandIn.idleUntil for
 * each step instead of counting looper passes, and find options and cards by the text they show.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.obsania.quiz.QuizAttachmentViewerActivity;
import com.support.App;
import com.support.StandIn;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Quizzes from the home page: AssessmentActivity → QuestionActivity → AssessmentResultActivity,
 * against the stand-in's quiz host. Quiz 1601 saves progress and shares results; 1602 allows one
 * retake.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * Clearing here as well as after each test means every test starts with an empty cache, even
     * if one was filled before this class ran.
     */
    @Before
    public void setUp() throws Exception {
        StandIn.start();
        forgetFileRoots();
    }

    /**
     * FileProvider keeps each authority's roots in a static cache, while Robolectric gives each
     * test directories of its own: the cache must not outlive the test that filled it.
     */
    @After
    public void forgetFileRoots() throws Exception {
        // The private static field sCache is reached by reflection; if the FileProvider in use has
        // no field of that name, setup fails with NoSuchFieldException.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void eachQuestionTypeIsAnsweredAndTheStandInScoresTheAnswers() throws Exception {
        AssessmentActivity quiz = openFromHome("Safety basics quiz");
        // The button reads Start when the quiz has no saved progress.
        assertEquals("Start", text(quiz, R.id.btn_start_assessment));
        Intent started = start(quiz);
        QuestionActivity q = App.open(QuestionActivity.class, started);
        shown(q);
        assertEquals("Question 1 of 4", text(q, R.id.question_no));
        // Next stays disabled until an option is picked.
        assertFalse("no answer, no Next", q.findViewById(R.id.fl_next).isEnabled());
        // The first question's attachment starts the attachment viewer with the file's address in
        // file_url; the image counts as loaded once its drawable is a BitmapDrawable.
        q.findViewById(R.id.action_img_vid).performClick();
        Intent attachment = App.nextStarted();
        assertEquals("https://cloud.platform.example/files/1611.png", attachment.getStringExtra("file_url"));
        ImageView image = App.open(QuizAttachmentViewerActivity.class, attachment).findViewById(R.id.quiz_image_content);
        StandIn.idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        next(pick(q, "Red octagon"));
        assertEquals("Which of these are protective gear?", text(q, R.id.question));
        next(pick(q, "Helmet"));
        // Option texts are joined with a trailing bar each, so two options read as "True|False|".
        assertEquals("True|False|", options(q));
        next(pick(q, "False"));
        // On the last question the Next button reads Finish.
        assertEquals("Finish", text(q, R.id.txt_next));
        // a document goes through the FileProvider to the device's viewer
        ComponentName viewer = new ComponentName("org.example.pdfviewer", "org.example.pdfviewer.View");
        // A viewer activity with an ACTION_VIEW filter for application/pdf is registered so the
        // PDF intent has somewhere to resolve.
        shadowOf(q.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter pdf = IntentFilter.create(Intent.ACTION_VIEW, "application/pdf");
        pdf.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(q.getPackageManager()).addIntentFilterForActivity(viewer, pdf);
        q.findViewById(R.id.action_img_vid).performClick();
        // A one-element array holds the intent because the lambda can only capture an effectively
        // final variable; the intent is polled since it starts only after the file is written.
        Intent[] view = new Intent[1];
        StandIn.idleUntil(() -> (view[0] = App.application().getNextStartedActivity()) != null);
        assertEquals("com.samplehub.fileprovider", view[0].getData().getAuthority());
        assertEquals("application/pdf", view[0].getType());
        // The file under the app's files directory must begin with the five bytes "%PDF-".
        byte[] head = new byte[5];
        assertEquals("/files/shared_pdf/temp.pdf", view[0].getData().getPath());
        try (InputStream in = new FileInputStream(new File(q.getFilesDir(), "shared_pdf/temp.pdf"))) {
            assertEquals(5, in.read(head));
        }
        assertEquals("%PDF-", new String(head, StandardCharsets.US_ASCII));
        // A wrong pick shows the explanation and keeps question 4 on screen, so next returns
        // without moving on.
        next(pick(q, "A colleague"));
        assertEquals("Question 4 of 4", text(q, R.id.question_no));
        assertTrue(text(q, R.id.answer_explanation).startsWith("This is not a correct answer. please try again."));
        // The second pick on question 4 finishes the questions.
        next(pick(q, "The emergency number"));

        AssessmentResultActivity result = result(quiz, started, q);
        // The one miss is question 2, where Helmet alone was picked against Helmet and Gloves.
        assertEquals("You got 3 of 4 correct.", text(result, R.id.asmnt_status));
        RecyclerView rows = result.findViewById(R.id.rv_asmnt_result);
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals("Selected Answer : Helmet", text(rows.getChildAt(1), R.id.asmnt_sltd_ans));
        assertEquals("Correct Answer : Helmet,Gloves", text(rows.getChildAt(1), R.id.asmnt_crt_ans));
    }

    @Test
    public void savedQuizIsResumedAtTheSavedQuestionWithItsAnswer() throws Exception {
        AssessmentActivity quiz = openFromHome("Safety basics quiz");
        Intent started = start(quiz);
        QuestionActivity q = App.open(QuestionActivity.class, started);
        shown(q);
        // Green circle is the wrong answer to question 1; both options of question 2 are then
        // picked without pressing Next.
        next(pick(q, "Green circle"));
        pick(q, "Helmet");
        pick(q, "Gloves");
        // Going back asks whether to save, and confirming finishes the questions with progress
        // saved, after which the button reads Resume.
        q.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        StandIn.idleUntil(q::isFinishing);
        shadowOf(quiz).receiveResult(started, shadowOf(q).getResultCode(), shadowOf(q).getResultIntent());
        StandIn.idleUntil(() -> "Resume".equals(text(quiz, R.id.btn_start_assessment)));

        started = start(quiz);
        q = App.open(QuestionActivity.class, started);
        shown(q);
        assertEquals("Question 2 of 4", text(q, R.id.question_no));
        // Resuming reopens question 2 with both saved options still checked.
        assertTrue(((RadioButton) option(q, 0)).isChecked() && ((RadioButton) option(q, 1)).isChecked());
        next(q);
        next(pick(q, "True"));
        next(pick(q, "The emergency number"));
        // 2 of 4: question 1 was answered wrong, question 2 right from the saved picks, True wrong
        // on question 3, and question 4 right.
        assertEquals("You got 2 of 4 correct.", text(result(quiz, started, q), R.id.asmnt_status));
    }

    @Test
    public void resultIsSharedByMailToValidAddressesOnly() throws Exception {
        AssessmentActivity quiz = openFromHome("Safety basics quiz");
        AssessmentResultActivity result = take(quiz, "Red octagon", "Helmet,Gloves", "False", "The emergency number");
        assertEquals("You got 4 of 4 correct.", text(result, R.id.asmnt_status));
        result.findViewById(R.id.share_result).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        EditText email = share.findViewById(R.id.et_email);
        // One invalid address in the comma-separated list rejects the whole list with a message
        // dialog, which is dismissed before trying again.
        email.setText("boss@samplehub.example,not-an-address");
        share.findViewById(R.id.asmnt_send).performClick();
        assertEquals("Please enter valid Email ID.", App.nextDialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        // With every address valid the mail is sent, a toast confirms it and the share dialog
        // closes.
        email.setText("boss@samplehub.example,hr@samplehub.example");
        share.findViewById(R.id.asmnt_send).performClick();
        StandIn.idleUntil(() -> "Mail Sent Successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(share.isShowing());
    }

    @Test
    public void retakeIsOfferedWhileRetakesRemainAndStartsTheQuizAgain() throws Exception {
        AssessmentActivity quiz = openFromHome("Retake practice quiz");
        // 2 of 3 correct; this quiz hides sharing and offers a retake.
        AssessmentResultActivity result = take(quiz, "True", "Mars", "2,4");
        assertEquals("You got 2 of 3 correct.", text(result, R.id.asmnt_status));
        assertEquals(View.GONE, result.findViewById(R.id.share_result).getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(R.id.retake).getVisibility());

        // Retake starts AssessmentActivity with start_assessment true, and that screen starts the
        // questions itself, hence the null first answer passed to take.
        result.findViewById(R.id.retake).performClick();
        Intent again = App.nextStarted();
        assertTrue(again.getBooleanExtra("start_assessment", false));
        AssessmentActivity retake = App.open(AssessmentActivity.class, again);
        result = take(retake, null, "True", "Jupiter", "2,4");
        assertEquals("You got 3 of 3 correct.", text(result, R.id.asmnt_status));
        // After the one retake the retake button is hidden.
        assertEquals(View.GONE, result.findViewById(R.id.retake).getVisibility());
    }

    // ---- the steps a user takes ----

    /** Logs in, taps the quiz's card on the home page and waits for the quiz's details. */
    private static AssessmentActivity openFromHome(String title) throws Exception {
        App.logIn("quizzer", "Quiz#16");
        HomeActivtiy home = App.open(HomeActivtiy.class, App.nextStarted());
        // A one-element array carries the card out of the lambda; card swipes the carousels on
        // each poll until the title comes into view.
        View[] card = new View[1];
        StandIn.idleUntil(() -> (card[0] = card(home.getWindow().getDecorView(), title)) != null);
        card[0].performClick();
        Intent intent = App.nextStarted();
        assertEquals(AssessmentActivity.class.getName(), intent.getComponent().getClassName());
        AssessmentActivity quiz = App.open(AssessmentActivity.class, intent);
        // The quiz details count as loaded once the start button is visible.
        StandIn.idleUntil(() -> quiz.findViewById(R.id.btn_start_assessment).getVisibility() == View.VISIBLE);
        return quiz;
    }

    private static Intent start(AssessmentActivity quiz) throws Exception {
        quiz.findViewById(R.id.btn_start_assessment).performClick();
        return App.nextStarted();
    }

    /** Starts the quiz (unless it starts itself), picks the answers (comma-separated) and reaches the result. */
    private static AssessmentResultActivity take(AssessmentActivity quiz, String... answers) throws Exception {
        // A null first answer means the quiz screen started the questions itself, so the started
        // intent is taken without tapping Start; nulls are skipped when answering. Each answer
        // string is split on commas, so "Helmet,Gloves" picks two options before one Next.
        Intent started = answers[0] == null ? App.nextStarted() : start(quiz);
        QuestionActivity q = App.open(QuestionActivity.class, started);
        shown(q);
        for (String answer : answers) {
            if (answer != null) {
                next(pick(q, answer.split(",")));
            }
        }
        return result(quiz, started, q);
    }

    /** Hands the finished questions back to the quiz screen and opens the result it starts. */
    private static AssessmentResultActivity result(AssessmentActivity quiz, Intent started, QuestionActivity q) throws Exception {
        // The questions must finish with RESULT_OK; the result screen is started only once that
        // result reaches the quiz screen, and is returned when its status text is filled.
        StandIn.idleUntil(q::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(q).getResultCode());
        shadowOf(quiz).receiveResult(started, shadowOf(q).getResultCode(), shadowOf(q).getResultIntent());
        AssessmentResultActivity result = App.open(AssessmentResultActivity.class, App.nextStarted());
        StandIn.idleUntil(() -> text(result, R.id.asmnt_status).length() > 0);
        return result;
    }

    private static QuestionActivity pick(QuestionActivity q, String... answers) throws InterruptedException {
        for (String answer : answers) {
            RecyclerView list = q.findViewById(R.id.question_options);
            // as on a device, each tap lands on the list as last laid out
            StandIn.idleUntil(() -> options(q).contains(answer + "|") && !list.isLayoutRequested() && !list.hasPendingAdapterUpdates());
            // The position is the answer's index among the laid-out option texts, which is the
            // same child index option reads.
            option(q, Arrays.asList(options(q).split("\\|")).indexOf(answer)).performClick();
        }
        return q;
    }

    /** Taps Next (or Finish) and waits for the next question, a message, or the end. */
    private static void next(QuestionActivity q) throws InterruptedException {
        String before = text(q, R.id.question);
        q.findViewById(R.id.fl_next).performClick();
        // && binds tighter than ||, so besides finishing or showing an explanation the wait ends
        // only when the question text has changed and the new question is fully shown.
        StandIn.idleUntil(() -> q.isFinishing() || q.findViewById(R.id.answer_explanation).getVisibility() == View.VISIBLE
                || !text(q, R.id.question).equals(before) && shownNow(q));
    }

    private static void shown(QuestionActivity q) throws InterruptedException {
        StandIn.idleUntil(() -> shownNow(q));
    }

    /**
     * A question is shown once the main container is visible and at least one option is laid out.
     */
    private static boolean shownNow(QuestionActivity q) {
        return q.findViewById(R.id.main_container).getVisibility() == View.VISIBLE
                && ((RecyclerView) q.findViewById(R.id.question_options)).getChildCount() > 0;
    }

    /**
     * The position is a laid-out child index, not an adapter position.
     */
    private static View option(QuestionActivity q, int position) {
        return ((RecyclerView) q.findViewById(R.id.question_options)).getChildAt(position).findViewById(R.id.item_option);
    }

    private static String options(QuestionActivity q) {
        StringBuilder texts = new StringBuilder();
        RecyclerView list = q.findViewById(R.id.question_options);
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.append(text(list.getChildAt(i), R.id.item_option)).append('|');
        }
        return texts.toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The home page card that shows the title, swiping the carousels on while it is not in sight. */
    private static View card(View view, String title) {
        // The view tree is searched depth first and the first card whose description matches is
        // returned.
        if (view.getId() == R.id.card && title.equals(text(view, R.id.contentDescription))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = card(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        // A carousel with no matching card is scrolled on by its own width, so the next poll of
        // the wait searches the cards that come into view.
        if (view.getId() == R.id.hh_recycler_view) {
            view.scrollBy(view.getWidth(), 0);
        }
        return null;
    }
}

/*
 * Robolectric tests that drive the learning path screens from login onwards: each test logs in
 * through App, opens the Learning Paths tab of the home screen and, in most tests, a path's
 * details screen, then taps views and checks what is shown or which screen is started.
 * StandIn.idleUntil is used throughout to wait until asynchronous loading has produced the views a
 * step needs, rather than idling a fixed number of times. Screens that the path screen starts are
 * opened from the intent App.nextStarted hands back, and their result is passed back through
 * returnTo so the path screen sees it as it would on a device. The helpers row, item, tab and
 * rowWith find rows by the text they show rather than by position.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.obsania.advancedsearch.ContentDetailsLstActivity;
import com.obsania.lpdetails.LearningPathDetailsActivity;
import com.obsania.lpdetails.comments.EditReplyCommentsActivity;
import com.obsania.survey.SurveyActivity;
import com.support.App;
import com.support.StandIn;
import com.zalnevan.LearningPathFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * Robolectric runs the activities on a simulated main looper; work posted there runs only when it
 * is idled, which is why the helpers idle it before reading views that depend on a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class LearningPathTest {

    /**
     * StandIn.start is called before every test method; every helper below assumes it has already
     * run.
     */
    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    /** Logs in and opens the Learning Paths tab; returns its list once the first page is shown. */
    private static RecyclerView learningPathsTab(String user, String password) throws Exception {
        // Logging in starts the home screen, and the home activity is then opened from the intent
        // that was started.
        App.logIn(user, password);
        HomeActivtiy home = App.open(HomeActivtiy.class, App.nextStarted());
        ((BottomNavigationView) home.findViewById(R.id.home_bottom_navigation)).setSelectedItemId(3);
        RecyclerView list = home.findViewById(R.id.lp_rView);
        // The wait ends only when exactly two rows are laid out and the first holds the clickable
        // clrrlmain view, so callers can use rows 0 and 1 as real path rows; any other row count
        // keeps the wait going.
        StandIn.idleUntil(() -> list.getChildCount() == 2 && list.getChildAt(0).findViewById(R.id.clrrlmain) != null);
        return list;
    }

    /** Opens the path at a row of the Learning Paths tab and waits for its overview. */
    private static LearningPathDetailsActivity openPath(String user, String password, int row) throws Exception {
        RecyclerView list = learningPathsTab(user, password);
        list.getChildAt(row).findViewById(R.id.clrrlmain).performClick();
        // Tapping a row starts the details screen, which is opened here from the intent captured
        // by App.nextStarted.
        LearningPathDetailsActivity screen = App.open(LearningPathDetailsActivity.class, App.nextStarted());
        // The overview counts as loaded once its adapter has at least two items and at least two
        // of them are laid out, so section rows can be found by row.
        StandIn.idleUntil(() -> {
            RecyclerView overview = screen.findViewById(R.id.overview_recycler_view);
            return overview != null && overview.getAdapter().getItemCount() >= 2 && overview.getChildCount() >= 2;
        });
        // After the overview fills, a further second of wall-clock time is idled away, so work the
        // screen schedules after its first load has run before the caller reads progress or taps
        // rows.
        long settled = System.currentTimeMillis() + 1000;
        StandIn.idleUntil(() -> System.currentTimeMillis() > settled);
        return screen;
    }

    /** The item's row in the overview, opening its section first when that is closed. */
    private static View item(Activity screen, String section, String name) throws Exception {
        // An item that is not among the laid-out rows is taken to be inside a closed section: the
        // section row is tapped to expand it and the wait ends when the item row appears. The
        // section row must itself be laid out for this to work.
        if (row(screen, name) == null) {
            row(screen, section).performClick();
            StandIn.idleUntil(() -> row(screen, name) != null);
        }
        return row(screen, name);
    }

    /** The overview's row (section or item) showing this name. */
    private static View row(Activity screen, String name) {
        // Only children currently laid out are searched, the first match wins, and null comes back
        // when no row shows the name.
        RecyclerView overview = screen.findViewById(R.id.overview_recycler_view);
        for (int i = 0; i < overview.getChildCount(); i++) {
            View row = overview.getChildAt(i);
            // Item rows are recognised by having a txt_desc view, and any other row is read
            // through txt_section_name, so one loop matches both sections and items.
            TextView text = row.findViewById(row.findViewById(R.id.txt_desc) != null ? R.id.txt_desc : R.id.txt_section_name);
            if (text.getText().toString().equals(name)) {
                return row;
            }
        }
        return null;
    }

    /** Taps the tab of the path screen with this title and returns the list it shows once filled. */
    private static RecyclerView tab(LearningPathDetailsActivity screen, String title, int list) throws Exception {
        TabLayout tabs = screen.findViewById(R.id.lp_details_tabs);
        // Every tab whose text equals the title is selected; contentEquals is used because getText
        // returns a CharSequence, not a String.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        // Idling lets the tab selection move the pager before the current item is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // instantiateItem for the pager's current position returns the fragment shown there, whose
        // view holds the list with the given id.
        Fragment page = (Fragment) screen.customViewPager.getAdapter().instantiateItem(screen.customViewPager, screen.customViewPager.getCurrentItem());
        RecyclerView shown = page.getView().findViewById(list);
        // The list is handed back only once it has at least one laid-out row.
        StandIn.idleUntil(() -> shown.getChildCount() > 0);
        return shown;
    }

    /** The row of a list whose view with this id shows the text, scrolled to when the list has it. */
    private static View rowWith(RecyclerView list, int id, String shown) {
        // RecyclerView lays out only rows near the visible area, so each adapter position is
        // scrolled to in turn and the looper idled before the laid-out children are checked. The
        // first match is returned, or null once every position has been tried, and the list is
        // left scrolled to where the search stopped.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            View row = shownRow(list, id, shown);
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    /**
     * Checks only the children laid out now; a child without a view of this id is skipped rather
     * than failing.
     */
    private static View shownRow(RecyclerView list, int id, String shown) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null && text.getText().toString().equals(shown)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Hands the result of a screen that the path screen started back to it, as the system does when that screen finishes. */
    private static void returnTo(Activity caller, Intent started, Activity finished) {
        // The finished screen must already be finishing. Its result code and intent are then
        // delivered to the caller with the intent it was started by, which
        // ShadowActivity.receiveResult uses to find the request code.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The row index counts laid-out children, not adapter positions.
     */
    private static String title(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * The list starts in grid layout: both path names, the breadcrumb total and the first card's
     * rating are read from grid rows, then viewType switches to list rows, which the wait detects
     * by lp_list_item_name appearing.
     */
    @Test
    public void learningPathsTabListsTheOrganisationsPathsInGridAndListAndOpensOne() throws Exception {
        RecyclerView list = learningPathsTab("learner", "Secret#1");
        assertEquals("Platform onboarding", title(list, 0, R.id.lp_grid_item_name));
        assertEquals("Product essentials", title(list, 1, R.id.lp_grid_item_name));
        // The breadcrumb and the view type toggle are reached through static members of
        // LearningPathFragment rather than through the list's views.
        assertEquals("2 TOTAL", LearningPathFragment.breadCrumb.getText().toString());
        assertEquals("4.5", title(list, 0, R.id.lp_grid_cnt_cardRating));

        LearningPathFragment.viewType.performClick();
        StandIn.idleUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.lp_list_item_name) != null);
        assertEquals("Platform onboarding", title(list, 0, R.id.lp_list_item_name));

        // Tapping the first row must start the details screen with the path id passed as the
        // string extra LPId.
        list.getChildAt(0).findViewById(R.id.clrrlmain).performClick();
        Intent details = App.nextStarted();
        assertEquals(LearningPathDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1401", details.getStringExtra("LPId"));
    }

    @Test
    public void pathShowsHeaderSectionsAndProgressAndRefusesAnItemOutOfOrder() throws Exception {
        // The learner account opens the first path partly done: 34% overall, with Welcome guide at
        // 100% and Platform tour at 0% and marked required.
        LearningPathDetailsActivity screen = openPath("learner", "Secret#1", 0);
        assertEquals("Platform onboarding", text(screen.getWindow().getDecorView(), R.id.lp_detail_title));
        assertEquals("Your first week on the platform", text(screen.getWindow().getDecorView(), R.id.txt_short_desc));
        assertEquals("34%", text(screen.getWindow().getDecorView(), R.id.txt_percentage));
        assertEquals("100%", text(item(screen, "Getting started", "Welcome guide"), R.id.txt_progress_percentage));
        assertEquals("0%", text(row(screen, "Platform tour"), R.id.txt_progress_percentage));
        assertEquals(View.VISIBLE, row(screen, "Platform tour").findViewById(R.id.txt_required).getVisibility());

        // Opening a later section whose items come after required content that is not yet viewed.
        row(screen, "Check your knowledge").performClick();
        StandIn.idleUntil(() -> row(screen, "Product quiz") != null);
        // The trophy stays disabled while the path is not complete.
        assertFalse(screen.findViewById(R.id.lp_detail_trophy).isEnabled());
        // Tapping the quiz out of order must show the message and start no screen.
        row(screen, "Product quiz").findViewById(R.id.ll_lp_main).performClick();
        assertEquals("Please view previous required content.", App.nextDialogMessage());
        assertTrue(App.noScreenStarted());
    }

    @Test
    public void quizItemOpensTheQuizWithItsPath() throws Exception {
        // The second path holds the quiz; its intent carries both the quiz id and the path id as
        // string extras.
        LearningPathDetailsActivity screen = openPath("learner", "Secret#1", 1);
        item(screen, "Learn", "Product quiz").findViewById(R.id.ll_lp_main).performClick();
        Intent quiz = App.nextStarted();
        assertEquals(AssessmentActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals("304", quiz.getStringExtra("assessment_id"));
        assertEquals("1402", quiz.getStringExtra("learning_path_id"));
    }

    @Test
    public void documentItemOpensItsViewerAndClosingItCompletesTheItem() throws Exception {
        // The starter account begins this path at 0%, so any progress seen later comes from
        // closing the viewer.
        LearningPathDetailsActivity path = openPath("starter", "Begin#8", 0);
        assertEquals("0%", text(path.getWindow().getDecorView(), R.id.txt_percentage));
        item(path, "Getting started", "Welcome guide").findViewById(R.id.ll_lp_main).performClick();
        Intent started = App.nextStarted();
        assertEquals(WebViewerActivity.class.getName(), started.getComponent().getClassName());
        // The content id is read from the static Config.cId, set when the item is tapped, not from
        // the intent.
        assertEquals("301", com.utils.Config.cId);
        // The viewer is built from the started intent and setup takes it through create, start and
        // resume.
        org.robolectric.android.controller.ActivityController<WebViewerActivity> viewer =
                org.robolectric.Robolectric.buildActivity(WebViewerActivity.class, started).setup();
        // Pressing back and then taking the viewer down to destroy mirrors a user closing it; the
        // 1.5 seconds of wall time after that let work triggered by closing finish before the
        // result is returned.
        viewer.get().onBackPressed();
        viewer.pause().stop().destroy();
        long end = System.currentTimeMillis() + 1500;
        StandIn.idleUntil(() -> System.currentTimeMillis() > end);

        // After the result comes back the overall progress is refreshed to 34%, the same figure
        // the learner account shows with only Welcome guide done.
        returnTo(path, started, viewer.get());
        StandIn.idleUntil(() -> "34%".equals(text(path.getWindow().getDecorView(), R.id.txt_percentage)));
        assertEquals("100%", text(row(path, "Welcome guide"), R.id.txt_progress_percentage));
    }

    @Test
    public void downloadArrowOfAnItemStoresItForThePathOffline() throws Exception {
        LearningPathDetailsActivity path = openPath("learner", "Secret#1", 0);
        // The permission, mounted storage and registered StatFs with 100000 total, free and
        // available blocks give the download the storage conditions it checks for.
        App.application().grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        item(path, "Getting started", "Welcome guide").findViewById(R.id.lp_list_content_dwld).performClick();
        String offer = App.nextDialogMessage();
        // The message is passed as the assertion text so a failure prints what the dialog said.
        assertTrue(offer, offer.contains("7"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The offline status is kept per user, organisation, path and content id; it reads "1"
        // once the item is stored for path 1401.
        com.dalletia.LoginDatabaseHandler db = new com.dalletia.LoginDatabaseHandler(path);
        StandIn.idleUntil(() -> "1".equals(db.getLPOfflineStatus(com.utils.Config.user_id, com.utils.Config.org_id, "1401", "301")));
    }

    @Test
    public void surveyFromAPathTakesEachKindOfAnswerAndCompletesThePath() throws Exception {
        LearningPathDetailsActivity path = openPath("learner", "Secret#1", 1);
        // The second path starts at 0% for this user, and completing the survey is what takes it
        // to 100%.
        assertEquals("0%", text(path.getWindow().getDecorView(), R.id.txt_percentage));
        item(path, "Feedback", "Learning path feedback").findViewById(R.id.ll_lp_main).performClick();
        Intent started = App.nextStarted();
        SurveyActivity survey = App.open(SurveyActivity.class, started);
        LinearLayout questions = survey.findViewById(R.id.ll_survey_questions);
        StandIn.idleUntil(() -> questions.getChildCount() > 0);
        assertEquals("Learning path feedback", text(survey.getWindow().getDecorView(), R.id.txt_survey_name));

        // Submitting with nothing answered names the first unanswered question in a toast.
        survey.findViewById(R.id.btn_submit_survey).performClick();
        assertEquals("Please answer: How useful was this path?", ShadowToast.getTextOfLatestToast());

        // The question views are copied out once so the fixed indices below address the same
        // children throughout.
        java.util.List<View> answers = new java.util.ArrayList<>();
        for (int i = 0; i < questions.getChildCount(); i++) {
            answers.add(questions.getChildAt(i));
        }
        // The indices pick answer views by their position in this survey's layout; the child at 1
        // is a horizontal scroll view wrapping a radio group, and child 8 of that group is tapped.
        RadioGroup score = (RadioGroup) ((android.widget.HorizontalScrollView) answers.get(1)).getChildAt(0);
        score.getChildAt(8).performClick();
        ((RadioGroup) answers.get(3)).getChildAt(1).performClick();
        ((CheckBox) answers.get(5)).performClick();
        ((EditText) answers.get(8)).setText("More videos");
        ((RadioGroup) answers.get(11)).getChildAt(1).performClick();
        ((EditText) answers.get(answers.size() - 1)).setText("Good pace");
        survey.findViewById(R.id.btn_submit_survey).performClick();
        // The wait ends once a showing dialog has a close image, which is the points dialog.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.la_close_image) != null);
        Dialog points = ShadowDialog.getLatestDialog();
        assertEquals("You earned 10 points: Survey submitted", ((TextView) points.findViewById(R.id.txt_message)).getText().toString());
        // The progress dialog must be gone by the time the points dialog shows.
        assertFalse(com.utils.Config.progressDialog.isShowing());
        points.findViewById(R.id.la_close_image).performClick();
        // Closing the points dialog can be followed by another dialog with a close image; each
        // check closes any newer showing one, and the wait ends once the survey is finishing.
        StandIn.idleUntil(() -> {
            Dialog next = ShadowDialog.getLatestDialog();
            if (next != points && next.isShowing() && next.findViewById(R.id.la_close_image) != null) {
                next.findViewById(R.id.la_close_image).performClick();
            }
            return survey.isFinishing();
        });
        // The survey must finish with RESULT_OK for the path screen to count it.
        assertEquals(Activity.RESULT_OK, shadowOf(survey).getResultCode());

        // Handing the result back raises the path to 100%, enables the trophy and sets the
        // estimation text to Success.
        returnTo(path, started, survey);
        StandIn.idleUntil(() -> "100%".equals(text(path.getWindow().getDecorView(), R.id.txt_percentage)));
        assertTrue(path.findViewById(R.id.lp_detail_trophy).isEnabled());
        assertEquals("Success", text(path.getWindow().getDecorView(), R.id.lp_detail_estimation));
    }

    @Test
    public void completedPathSendsTheCertificateFromTheTrophy() throws Exception {
        // The graduate account's first path is already complete, so the trophy is enabled.
        LearningPathDetailsActivity screen = openPath("graduate", "Finish#7", 0);
        assertEquals("100%", text(screen.getWindow().getDecorView(), R.id.txt_percentage));
        screen.findViewById(R.id.ll_trophy).performClick();
        // The trophy's answer is shown in a dialog holding a web view; the wait ends only once
        // that dialog is showing.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.alert_webview) != null);
        // The message is checked in the data last loaded into the web view, since it is not a
        // TextView.
        ShadowWebView web = shadowOf((android.webkit.WebView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_webview));
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("The certificate for Platform onboarding has been sent to graduate@samplehub.example."));
    }

    @Test
    public void commentsAreAddedRepliedEditedAndDeleted() throws Exception {
        LearningPathDetailsActivity screen = openPath("learner", "Secret#1", 0);
        // The Comments tab is found by its title, and its list is returned once it has rows.
        RecyclerView comments = tab(screen, "Comments", R.id.lp_comments_recycler_view);
        StandIn.idleUntil(() -> rowWith(comments, R.id.txt_comment, "Clear and short, thank you.") != null);
        // An existing comment shows no edit action to this user.
        assertEquals(View.GONE, rowWith(comments, R.id.txt_comment, "Clear and short, thank you.").findViewById(R.id.txt_edit).getVisibility());

        EditText box = screen.findViewById(R.id.edt_comment);
        // Text of spaces only counts as empty and keeps the submit button disabled.
        box.setText("   ");
        assertFalse(screen.findViewById(R.id.btn_comment_submit).isEnabled());
        box.setText("Where is the quiz?");
        // Focus is put on the box as it would be after typing.
        shadowOf(screen).setCurrentFocus(box);
        screen.findViewById(R.id.btn_comment_submit).performClick();
        StandIn.idleUntil(() -> rowWith(comments, R.id.txt_comment, "Where is the quiz?") != null);

        // Reply opens EditReplyCommentsActivity, whose result is passed back before the reply can
        // appear in the list.
        rowWith(comments, R.id.txt_comment, "Where is the quiz?").findViewById(R.id.txt_reply).performClick();
        Intent reply = App.nextStarted();
        EditReplyCommentsActivity replying = App.open(EditReplyCommentsActivity.class, reply);
        ((EditText) replying.findViewById(R.id.edt_comment)).setText("In the second section.");
        replying.findViewById(R.id.button_submit).performClick();
        StandIn.idleUntil(replying::isFinishing);
        returnTo(screen, reply, replying);
        StandIn.idleUntil(() -> rowWith(comments, R.id.txt_comment, "In the second section.") != null);

        // Edit opens the same screen prefilled with the comment's text.
        rowWith(comments, R.id.txt_comment, "Where is the quiz?").findViewById(R.id.txt_edit).performClick();
        Intent edit = App.nextStarted();
        EditReplyCommentsActivity editing = App.open(EditReplyCommentsActivity.class, edit);
        assertEquals("Where is the quiz?", ((EditText) editing.findViewById(R.id.edt_comment)).getText().toString());
        ((EditText) editing.findViewById(R.id.edt_comment)).setText("Found the quiz, thanks.");
        editing.findViewById(R.id.button_submit).performClick();
        StandIn.idleUntil(editing::isFinishing);
        returnTo(screen, edit, editing);
        StandIn.idleUntil(() -> rowWith(comments, R.id.txt_comment, "Found the quiz, thanks.") != null);

        // Deleting the comment after confirming also removes its reply, while the comment that was
        // there first stays.
        rowWith(comments, R.id.txt_comment, "Found the quiz, thanks.").findViewById(R.id.txt_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        StandIn.idleUntil(() -> rowWith(comments, R.id.txt_comment, "Found the quiz, thanks.") == null
                && rowWith(comments, R.id.txt_comment, "In the second section.") == null);
        assertTrue(rowWith(comments, R.id.txt_comment, "Clear and short, thank you.") != null);
    }

    @Test
    public void ratingIsSavedAndShownWithTheBreakdown() throws Exception {
        LearningPathDetailsActivity screen = openPath("learner", "Secret#1", 1);
        TabLayout tabs = screen.findViewById(R.id.lp_details_tabs);
        // The third tab is selected by index rather than by title.
        tabs.getTabAt(2).select();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RatingBar mine = screen.findViewById(R.id.rb_user_rated);
        // The wait ends once the user's rating bar exists and the three-star count reads 0.
        StandIn.idleUntil(() -> mine != null && "0".equals(text(screen.getWindow().getDecorView(), R.id.txt_user_rating_three)));
        assertEquals(0f, mine.getRating(), 0f);

        // The listener is called directly with fromUser true, as a touch on the bar would call it.
        mine.getOnRatingBarChangeListener().onRatingChanged(mine, 3f, true);
        // Saving a three-star rating raises the three-star count from 0 to 1 and leaves the bar at
        // 3.
        StandIn.idleUntil(() -> "1".equals(text(screen.getWindow().getDecorView(), R.id.txt_user_rating_three)) && mine.getRating() == 3f);
    }

    @Test
    public void relatedContentOpensByType() throws Exception {
        LearningPathDetailsActivity screen = openPath("learner", "Secret#1", 0);
        // The Related tab is expected to hold four entries, one of each kind tested below.
        RecyclerView related = tab(screen, "Related", R.id.lp_related_recycler_view);
        StandIn.idleUntil(() -> related.getAdapter().getItemCount() == 4);

        // A path opens another details screen with its id in LPId, a channel opens
        // ContentDetailsLstActivity with channelId, a quiz opens AssessmentActivity, and a
        // document opens WebViewerActivity with its id in Config.cId.
        rowWith(related, R.id.contentDescription, "Product essentials").findViewById(R.id.card).performClick();
        Intent path = App.nextStarted();
        assertEquals(LearningPathDetailsActivity.class.getName(), path.getComponent().getClassName());
        assertEquals("1402", path.getStringExtra("LPId"));

        rowWith(related, R.id.contentDescription, "Product training").findViewById(R.id.card).performClick();
        Intent channel = App.nextStarted();
        assertEquals(ContentDetailsLstActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals("202", channel.getStringExtra("channelId"));

        rowWith(related, R.id.contentDescription, "Product quiz").findViewById(R.id.card).performClick();
        Intent quiz = App.nextStarted();
        assertEquals(AssessmentActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals("304", quiz.getStringExtra("assessment_id"));

        rowWith(related, R.id.contentDescription, "Product handbook").findViewById(R.id.card).performClick();
        Intent document = App.nextStarted();
        assertEquals(WebViewerActivity.class.getName(), document.getComponent().getClassName());
        assertEquals("303", com.utils.Config.cId);
    }
}

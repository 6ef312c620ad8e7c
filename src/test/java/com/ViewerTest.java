/*
 * Logs in, waits until the first home carousel has loaded, then taps its tiles by title and checks
 * the activity each starts, what it loads, its subtitle and watermark, and the dialogs for an
 * unsupported format, a licence limit and a locked item. Comment, note and view counts are read
 * from static views of the viewer and from the data the tiles were built from. setUp runs
 * StandIn.start and logInHome before every test, so each begins on a freshly loaded home screen.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.model.HomeContentDetails;
import com.obsania.home.HomeFragmentNew;
import com.support.App;
import com.support.StandIn;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    /**
     * Expected URLs append a file name to this prefix, e.g. 1211.pdf gives the handbook's URL.
     */
    private static final String FILES = "https://cloud.platform.example/files/";

    /**
     * tap looks up views in this activity, so it is replaced whenever logInHome reloads the home
     * screen.
     */
    private HomeActivtiy home;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        home = logInHome();
    }

    private static HomeActivtiy logInHome() throws Exception {
        // Cleared first so the wait below sees only data loaded by this login, not a list left in
        // the static field by an earlier test.
        HomeFragmentNew.carouselDtoList = null;
        App.logIn("fieldworker", "Field#12");
        // Home is built from the intent the login screen started, so any extras login adds reach
        // it.
        HomeActivtiy screen = App.open(HomeActivtiy.class, App.nextStarted());
        // tile and tap read index 0 directly, so the list, its first carousel and that entry must
        // all exist before returning.
        StandIn.idleUntil(() -> HomeFragmentNew.carouselDtoList != null && HomeFragmentNew.carouselDtoList.size() > 0
                && HomeFragmentNew.carouselDtoList.get(0) != null);
        return screen;
    }

    /**
     * Exact-title search over the first carousel only; with duplicate titles the first wins, and a
     * missing title fails the test rather than returning null.
     */
    private static HomeContentDetails tile(String title) {
        for (HomeContentDetails item : HomeFragmentNew.carouselDtoList.get(0).getHomeContentDetailsList()) {
            if (item.getTitle().equals(title)) {
                return item;
            }
        }
        throw new AssertionError(title + " is not on the home page");
    }

    /** Taps the home tile of that title in the first carousel, as a user would. */
    private void tap(String title) throws Exception {
        // The tile's index in the data list is used as its adapter position below.
        int position = HomeFragmentNew.carouselDtoList.get(0).getHomeContentDetailsList().indexOf(tile(title));
        RecyclerView carousels = home.findViewById(R.id.home_recycler_view);
        // The outer list lays out its rows on the looper, so this waits until row 0 exists and
        // holds the inner list of tiles.
        StandIn.idleUntil(() -> carousels.getChildCount() > 0 && carousels.getChildAt(0).findViewById(R.id.hh_recycler_view) != null);
        RecyclerView tiles = carousels.getChildAt(0).findViewById(R.id.hh_recycler_view);
        // Scrolling only requests a layout; the holder for an offscreen position stays null until
        // the looper runs that pass, hence the wait.
        tiles.scrollToPosition(position);
        StandIn.idleUntil(() -> tiles.findViewHolderForAdapterPosition(position) != null);
        tiles.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.card).performClick();
    }

    /**
     * Taps the tile, asserts the next explicit intent targets the expected viewer and returns it
     * unbuilt, so the caller builds the viewer.
     */
    private Intent open(String title, Class<?> viewer) throws Exception {
        tap(title);
        Intent intent = App.nextStarted();
        assertEquals(viewer.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void documentOpensInTheDocumentViewerWithTheFileViewsRatingFavouriteAndWatermarkTheLaunchNames() throws Exception {
        // Read from the tile data before opening, since the subtitle must show this same count
        // followed by the rating and favourite marks.
        String views = tile("Safety handbook").getContentCountOrView();
        WebViewerActivity screen = App.open(WebViewerActivity.class, open("Safety handbook", WebViewerActivity.class));
        assertEquals(FILES + "1211.pdf", shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(views + " Views · ★90% · ♥", screen.getSupportActionBar().getSubtitle().toString());
        // The watermark shows an email address rather than the user name typed at login.
        assertEquals("fieldworker@samplehub.example", ((TextView) screen.findViewById(R.id.tv_watermark)).getText().toString());
    }

    @Test
    public void videoImageWebLinkAndScormOpenTheirViewersAndSwfGetsTheFormatAlert() throws Exception {
        // Each open consumes one started intent, so the viewers are checked strictly one after
        // another.
        VideoViewActivity video = App.open(VideoViewActivity.class, open("Product walkthrough", VideoViewActivity.class));
        assertEquals(FILES + "1212.mp4", shadowOf((VideoView) video.findViewById(R.id.video_view)).getVideoPath());
        assertEquals("fieldworker@samplehub.example", ((TextView) video.findViewById(R.id.tv_watermark)).getText().toString());

        ImageViewActivity image = App.open(ImageViewActivity.class, open("Wiring diagram", ImageViewActivity.class));
        // The image arrives asynchronously, so this waits for a drawable instead of asserting at
        // once.
        StandIn.idleUntil(() -> ((ImageView) image.findViewById(R.id.img_content)).getDrawable() != null);

        WebViewActivity link = App.open(WebViewActivity.class, open("Support site", WebViewActivity.class));
        assertEquals(FILES + "1214.html", shadowOf((WebView) link.findViewById(R.id.webview)).getLastLoadedUrl());

        ArticulateEbookActivity scorm = App.open(ArticulateEbookActivity.class, open("Onboarding course", ArticulateEbookActivity.class));
        // This item loads an index.html inside a folder named after the file, unlike the
        // single-file URLs above.
        assertEquals(FILES + "1215/index.html", shadowOf((WebView) scorm.findViewById(R.id.webview)).getLastLoadedUrl());

        // tap rather than open, because this tile starts no activity; noScreenStarted then drains
        // any queued intents to show that.
        tap("Legacy animation");
        assertEquals(App.string(R.string.file_format_not_supported), App.nextDialogMessage());
        assertTrue(App.noScreenStarted());
    }

    @Test
    public void aDeviceOverTheContentsLicenceSendsAnActivationRequestAndIsThenPending() throws Exception {
        tap("Licensed manual");
        assertTrue(App.nextDialogMessage().contains("maximum activation"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button sends the activation request.
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Waiting for the first dialog to close keeps nextDialogMessage from returning its message
        // again, since it reads whichever dialog is latest and showing.
        StandIn.idleUntil(() -> !dialog.isShowing());
        assertEquals("Device activation request sent successfully", App.nextDialogMessage());
        // Dismissed so the second tap's dialog is the only one showing when it is read.
        ShadowDialog.getLatestDialog().dismiss();

        // The same tile tapped again now reports the request as pending and still opens nothing.
        tap("Licensed manual");
        assertTrue(App.nextDialogMessage().contains("pending"));
        assertTrue(App.noScreenStarted());
    }

    @Test
    public void commentsOnADocumentAreListedAddedAndCountedAndAnEmptyOneIsRefused() throws Exception {
        WebViewerActivity viewer = App.open(WebViewerActivity.class, open("Safety handbook", WebViewerActivity.class));
        // Waits until the static progress dialog closes, so the count text is settled before it is
        // parsed.
        StandIn.idleUntil(() -> !ContentsCommentsActivity.getCommentsProgress.isShowing());
        // tvcomments is a static view, so it can be read again after the comments screen has
        // changed it.
        int before = Integer.parseInt(WebViewerActivity.tvcomments.getText().toString());
        viewer.findViewById(R.id.tv_comments).performClick();
        ContentsCommentsActivity comments = App.open(ContentsCommentsActivity.class, App.nextStarted());

        // Saving with the field still empty must only show the blank-field message.
        comments.findViewById(R.id.saveComment).performClick();
        assertEquals(App.string(R.string.comments_no_blank_field), App.nextDialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        comments.findViewById(R.id.editComment).performClick();
        ((EditText) comments.findViewById(R.id.editComment)).setText("Check the torque values");
        comments.findViewById(R.id.saveComment).performClick();
        // Saving uses a second static progress dialog, commentsProgress, distinct from the one
        // used when loading.
        StandIn.idleUntil(() -> !ContentsCommentsActivity.commentsProgress.isShowing());
        assertTrue(App.nextDialogMessage().contains("saved"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        ListView list = comments.findViewById(R.id.commentsList);
        // Polls until the list holds exactly one row more than the count read before.
        StandIn.idleUntil(() -> list.getCount() == before + 1);
        // Rows were 0..before-1, so index before is the new last row: with 3 comments before, the
        // new one is at index 3.
        assertEquals("Check the torque values", ((TextView) list.getAdapter().getView(before, null, list).findViewById(R.id.commentSubject)).getText().toString());
        assertEquals(String.valueOf(before + 1), WebViewerActivity.tvcomments.getText().toString());
        // The header reads "( n )", e.g. "( 4 )" after going from 3 to 4.
        assertEquals("( " + (before + 1) + " )", ((TextView) comments.findViewById(R.id.comments)).getText().toString());
    }

    @Test
    public void notesOnADocumentAreAddedCountedOnTheViewerAndKeptForTheNextLaunch() throws Exception {
        WebViewerActivity viewer = App.open(WebViewerActivity.class, open("Safety handbook", WebViewerActivity.class));
        StandIn.idleUntil(() -> !ContentsCommentsActivity.getCommentsProgress.isShowing());
        int before = Integer.parseInt(WebViewerActivity.notesbtn.getText().toString());
        viewer.findViewById(R.id.tv_notes).performClick();
        ContentsCommentsActivity notes = App.open(ContentsCommentsActivity.class, App.nextStarted());
        // The notes screen is the same ContentsCommentsActivity and its header starts at the
        // viewer's note count.
        assertEquals("( " + before + " )", ((TextView) notes.findViewById(R.id.comments)).getText().toString());

        notes.findViewById(R.id.editComment).performClick();
        ((EditText) notes.findViewById(R.id.editComment)).setText("Torque table is on page 4");
        notes.findViewById(R.id.saveComment).performClick();
        StandIn.idleUntil(() -> !ContentsCommentsActivity.commentsProgress.isShowing());
        assertEquals("Notes saved successfully.", App.nextDialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        ListView list = notes.findViewById(R.id.commentsList);
        StandIn.idleUntil(() -> list.getCount() == before + 1);
        assertEquals(String.valueOf(before + 1), WebViewerActivity.notesbtn.getText().toString());
        // The reopened viewer must still show before + 1, so the added note holds for the next
        // launch.
        notes.onBackPressed();

        App.open(WebViewerActivity.class, open("Safety handbook", WebViewerActivity.class));
        assertEquals(String.valueOf(before + 1), WebViewerActivity.notesbtn.getText().toString());
    }

    @Test
    public void closingAViewerReportsTheViewingTimeAndTheNextHomeLoadCountsTheView() throws Exception {
        // Read before viewing; the tile is expected to show one more after the home page is loaded
        // again.
        int views = Integer.parseInt(tile("Wiring diagram").getContentCountOrView());
        // A controller is kept so the viewer can be taken through pause, stop and destroy after
        // back, running all of its closing steps.
        ActivityController<ImageViewActivity> viewer = Robolectric.buildActivity(ImageViewActivity.class,
                open("Wiring diagram", ImageViewActivity.class)).setup();
        viewer.get().onBackPressed();
        viewer.pause().stop().destroy();

        // logInHome clears the static list and logs in again, so tile reads the newly loaded
        // count.
        home = logInHome();
        assertEquals(String.valueOf(views + 1), tile("Wiring diagram").getContentCountOrView());
    }

    @Test
    public void aLockedDemoItemShowsTheSubscriptionMessageAndOpensNothing() throws Exception {
        tap("Premium masterclass");
        // The locked item's message sits in a WebView in the dialog, not in a plain message text,
        // so nextDialogMessage cannot find it; this waits for any dialog to show.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        WebView message = ShadowDialog.getLatestDialog().findViewById(R.id.alert_webview);
        assertNotNull(message);
        // Reads the HTML handed to loadDataWithBaseURL, which is where the subscription text is.
        assertTrue(shadowOf(message).getLastLoadDataWithBaseURL().data.contains("Subscribe to the field team plan"));
        assertTrue(App.noScreenStarted());
    }
}

/*
 * Robolectric tests of the awards area: the overview page with points, level, streak, badges and
 * rank; the leaderboard with its filters, custom date range, sorting and player details; the
 * trophy case; the notification bell and where each notification leads; and the points, level and
 * badge pop-ups a first search brings. Helpers open the awards screen through the More page, read
 * texts by id, and read RecyclerView rows by scrolling to and laying out each one so its holder is
 * bound. The spinner property set in setUp is a JVM-wide system property, so tearDown must clear
 * it for later test classes.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obsania.advancedsearch.AdvSearchActivity;
import com.obsania.assessment.AssessmentLandingActivity;
import com.obsania.awards.AwardsActivity;
import com.obsania.awards.leaderboard.UserDetailsActivity;
import com.obsania.awards.notification.NotificationViewActivity;
import com.obsania.awards.overview.AwardsDialog;
import com.obsania.popup.BadgeDialog;
import com.obsania.popup.LevelDialog;
import com.obsania.popup.PointsDialog;
import com.obsania.survey.SurveyActivity;
import com.support.App;
import com.support.StandIn;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AwardsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, ahead of the spinner property below.
        StandIn.start();
        // Robolectric's spinner otherwise calls its listener inside setSelection, before the
        // leaderboard has made its list; a device calls it after the next layout
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void tearDown() {
        // Without this the real spinner selection would stay on for every later test in the same
        // JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Logs in, opens More and taps its Awards row; returns the awards screen the app starts. */
    static ActivityController<AwardsActivity> openAwards(String user, String password) throws Exception {
        App.logIn(user, password);
        HomeActivtiy home = App.open(HomeActivtiy.class, App.nextStarted());
        ((BottomNavigationView) home.findViewById(R.id.home_bottom_navigation)).setSelectedItemId(4);
        RecyclerView options = home.findViewById(R.id.more_recycler_view);
        // Options arrive asynchronously; the loop below needs at least one row.
        StandIn.idleUntil(() -> options.getChildCount() > 0);
        for (int i = 0; i < options.getChildCount(); i++) {
            View row = options.getChildAt(i);
            // Every row is checked by its text, so the order of the More options does not matter;
            // if none is named Awards, no intent is started and the assertion below fails.
            if (text(row, R.id.option_name_txt).equals("Awards")) {
                row.findViewById(R.id.more_option_layout).performClick();
            }
        }
        Intent started = App.nextStarted();
        assertEquals(AwardsActivity.class.getName(), started.getComponent().getClassName());
        // Built through a controller that is returned, so a test can pause and resume the screen
        // later, as the bell test does.
        return Robolectric.buildActivity(AwardsActivity.class, started).setup();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(android.app.Activity screen, int id) {
        // Searches the whole decor view, so texts inside pager pages and fragments are found too.
        return text(screen.getWindow().getDecorView(), id);
    }

    @Test
    public void overviewShowsPointsLevelStreakBadgesAndRankAndTheInfoPopUp() throws Exception {
        AwardsActivity awards = openAwards("maya", "Summit#7").get();
        // The totals load asynchronously; an empty text means not loaded yet.
        StandIn.idleUntil(() -> !text(awards, R.id.txt_total_points).isEmpty());
        assertEquals("955", text(awards, R.id.txt_total_points));
        assertEquals("Level 4", text(awards, R.id.txt_level_from));
        assertEquals("Level 5", text(awards, R.id.txt_level_to));
        // 955 points plus 45 to go gives 1000 for the next level.
        assertEquals("45 points away!", text(awards, R.id.txt_remaining_points));

        ViewPager pages = awards.findViewById(R.id.overview_viewpager);
        // The pager gets its adapter and inflates its first page later than the screen itself.
        StandIn.idleUntil(() -> pages.getAdapter() != null && pages.findViewById(R.id.txt_current_streak) != null);
        assertEquals("5", text(pages, R.id.txt_current_streak));
        assertEquals("7", text(pages, R.id.txt_best_streak));
        assertEquals("days", text(pages, R.id.txt_best_streak_label));
        assertEquals("2 of 3", text(pages, R.id.txt_badge));
        // Page 2 holds the rank; its view appears only after the pager creates it, hence the wait.
        pages.setCurrentItem(2);
        StandIn.idleUntil(() -> pages.findViewById(R.id.txt_rank) != null);
        assertEquals("1 of 5", text(pages, R.id.txt_rank));

        // The first visit shows the welcome pop-up; the info icon shows it again without its bottom part
        Dialog welcome = ShadowDialog.getLatestDialog();
        // The first visit opens the welcome dialog by itself, with its bottom part visible.
        assertTrue(welcome instanceof AwardsDialog && welcome.isShowing());
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.bottom_layout).getVisibility());
        welcome.findViewById(R.id.close_image).performClick();
        awards.findViewById(R.id.img_info).performClick();
        // Waits for a new AwardsDialog, not the closed welcome one.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AwardsDialog && ShadowDialog.getLatestDialog() != welcome);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.bottom_layout).getVisibility());
    }

    /** The rows a list shows, each the text of one view, '|'-separated; it scrolls to each in turn. */
    static String rows(RecyclerView list, int id) {
        StringBuilder rows = new StringBuilder();
        // No adapter gives an empty string; otherwise one entry per adapter position, e.g. rows
        // "A" and "B" give "A|B|".
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View view = rowAt(list, i).findViewById(id);
            // A position whose view is not bound yet reads as "(loading)" so the string still has
            // one entry per row.
            rows.append(view == null ? "(loading)" : ((TextView) view).getText()).append('|');
        }
        return rows.toString();
    }

    static View rowAt(RecyclerView list, int position) {
        // Off-screen rows have no holder; scrolling there and then measuring and laying out at the
        // current size binds the row now instead of on the next frame.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? new View(list.getContext()) : holder.itemView;
    }

    /** Waits for the list to show the rows expected and returns what it shows. */
    static String rowsOnceShown(RecyclerView list, int id, String expected) throws InterruptedException {
        try {
            // Waits until the rows read as expected; idleUntil failing with an AssertionError is
            // caught here.
            StandIn.idleUntil(() -> rows(list, id).equals(expected));
        } catch (AssertionError e) {
            // the assertion on the result says what is shown instead
        }
        // Read again after the wait, so a failing assertEquals in the caller shows the rows
        // actually on screen.
        return rows(list, id);
    }

    static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View view = rowAt(list, i).findViewById(id);
            if (view != null && ((TextView) view).getText().toString().equals(text)) {
                // Fetches the bound row again so the whole row view is returned, not the matched
                // text view.
                return rowAt(list, i);
            }
        }
        // The message lists every row shown, to say what was there instead.
        throw new AssertionError("no row " + text + " in " + rows(list, id));
    }

    static void pickDate(View field, LocalDate date) throws InterruptedException {
        // Tapping the field is expected to open a DatePickerDialog.
        field.performClick();
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing());
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so March (3) is passed as 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Waits for the picker to close so the chosen date has reached the field.
        StandIn.idleUntil(() -> !picker.isShowing());
    }

    @Test
    public void leaderboardRanksByEachFilterAndRangeSortsByColumnsAndOpensAPlayersDetails() throws Exception {
        AwardsActivity awards = openAwards("omar", "Harbour#8").get();
        ((ViewPager) awards.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView list = awards.findViewById(R.id.leader_board_recycler_view);
        // All-time order, most points first.
        String allTime = "Maya Chen|Omar Haddad|Tom Okafor|Lea Martin|Nadia Berg|";
        assertEquals(allTime, rowsOnceShown(list, R.id.first_name_txt, allTime));
        // Ranks follow the order, with no ties here.
        assertEquals("1|2|3|4|5|", rows(list, R.id.txt_rank));
        assertTrue(rows(list, R.id.total_points_txt).startsWith("955|"));
        // The logged-in user is second of five.
        assertEquals("You are ranked #2 out of 5 users", text(awards, R.id.txt_rank_desc));

        // This week, this month, the last three months and this year count today's points, not last year's
        Spinner filter = awards.findViewById(R.id.lb_spinner);
        String recent = "Omar Haddad|Maya Chen|Tom Okafor|Lea Martin|Nadia Berg|";
        for (int position = 1; position <= 4; position++) {
            filter.setSelection(position);
            // The selected filter's text is the failure message, so a failing loop pass names its
            // filter.
            assertEquals(filter.getSelectedItem().toString(), recent, rowsOnceShown(list, R.id.first_name_txt, recent));
            assertEquals("You are ranked #1 out of 5 users", text(awards, R.id.txt_rank_desc));
        }

        // A custom range from the two date pickers: only the points of those days
        filter.setSelection(5);
        // The custom-range choice shows the date fields only after its selection is handled.
        StandIn.idleUntil(() -> awards.findViewById(R.id.date_layout).getVisibility() == View.VISIBLE);
        // From 401 to 399 days ago: three days that lie before the last year.
        pickDate(awards.findViewById(R.id.edt_from), LocalDate.now().minusDays(401));
        pickDate(awards.findViewById(R.id.edt_to), LocalDate.now().minusDays(399));
        awards.findViewById(R.id.btn_submit).performClick();
        String range = "Maya Chen|Tom Okafor|Lea Martin|Nadia Berg|Omar Haddad|";
        assertEquals(range, rowsOnceShown(list, R.id.first_name_txt, range));
        // The last three players share rank 3 in this range.
        assertEquals("1|2|3|3|3|", rows(list, R.id.txt_rank));

        // Sorting: by points up, by user name down, by rank down
        filter.setSelection(0);
        // Back to all-time before testing the sort buttons.
        assertEquals(allTime, rowsOnceShown(list, R.id.first_name_txt, allTime));
        // The first tap on points keeps the most-points-first order.
        awards.findViewById(R.id.llayout_points_sort).performClick();
        assertEquals(allTime, rowsOnceShown(list, R.id.first_name_txt, allTime));
        // A second tap reverses it.
        awards.findViewById(R.id.llayout_points_sort).performClick();
        String fewestFirst = "Nadia Berg|Lea Martin|Tom Okafor|Omar Haddad|Maya Chen|";
        assertEquals(fewestFirst, rowsOnceShown(list, R.id.first_name_txt, fewestFirst));
        awards.findViewById(R.id.llayout_user_sort).performClick();
        String byName = "Tom Okafor|Omar Haddad|Nadia Berg|Maya Chen|Lea Martin|";
        // First names in descending order.
        assertEquals(byName, rowsOnceShown(list, R.id.first_name_txt, byName));
        awards.findViewById(R.id.llayout_rank_sort).performClick();
        // Descending rank gives the same rows as fewest points first.
        assertEquals(fewestFirst, rowsOnceShown(list, R.id.first_name_txt, fewestFirst));

        // A row opens that player's details and badges
        row(list, R.id.first_name_txt, "Maya Chen").performClick();
        Intent details = App.nextStarted();
        assertEquals(UserDetailsActivity.class.getName(), details.getComponent().getClassName());
        UserDetailsActivity player = App.open(UserDetailsActivity.class, details);
        // Player details load asynchronously.
        StandIn.idleUntil(() -> !text(player, R.id.txt_total_points).isEmpty());
        assertEquals("Maya", text(player, R.id.txt_first_name));
        assertEquals("Chen", text(player, R.id.txt_last_name));
        assertEquals("955 Points", text(player, R.id.txt_total_points));
        assertEquals("Level 4", text(player, R.id.txt_level));
        // Two badges, the two rows listed below.
        assertEquals("2 Badges", text(player, R.id.txt_badge_count));
        RecyclerView badges = player.findViewById(R.id.recycler_view);
        assertEquals("Explorer|Regular|", rowsOnceShown(badges, R.id.txt_badge_name, "Explorer|Regular|"));
    }

    @Test
    public void trophyCaseShowsEarnedBadgesWithTheirDatesAndLockedOnes() throws Exception {
        AwardsActivity awards = openAwards("omar", "Harbour#8").get();
        ((ViewPager) awards.findViewById(R.id.viewpager)).setCurrentItem(2);
        RecyclerView trophies = awards.findViewById(R.id.trophy_case_recycler_view);
        String names = "Explorer|Quick starter|Regular|";
        // All three badges are listed, earned or not.
        assertEquals(names, rowsOnceShown(trophies, R.id.txt_trophy_case_name, names));
        View regular = row(trophies, R.id.txt_trophy_case_name, "Regular");
        assertEquals("Completed On 12-01-2026", text(regular, R.id.txt_completed_date));
        // An earned badge shows the tick and its completion date.
        assertEquals(View.VISIBLE, regular.findViewById(R.id.img_tick).getVisibility());
        View explorer = row(trophies, R.id.txt_trophy_case_name, "Explorer");
        // A locked badge shows the lock and no date.
        assertEquals(View.VISIBLE, explorer.findViewById(R.id.img_lock).getVisibility());
        assertEquals(View.GONE, explorer.findViewById(R.id.txt_completed_date).getVisibility());

        // The info icon opens a dialog with the badge's title and short description.
        explorer.findViewById(R.id.img_info).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("Explorer", text(info.getWindow().getDecorView(), R.id.txt_title));
        assertEquals("Ran a first search", text(info.getWindow().getDecorView(), R.id.txt_short_desc));
    }

    @Test
    public void bellCountsUnreadAndReadingOneMovesItToReadAndLowersTheCount() throws Exception {
        // The controller is kept so the screen can be paused and resumed at the end.
        ActivityController<AwardsActivity> controller = openAwards("learner", "Secret#1");
        AwardsActivity awards = controller.get();
        TextView count = awards.findViewById(R.id.txt_notification_count);
        // Five unread, matching the five unread rows below.
        StandIn.idleUntil(() -> count.getVisibility() == View.VISIBLE && count.getText().toString().equals("5"));

        awards.findViewById(R.id.notification_layout).performClick();
        Intent opened = App.nextStarted();
        NotificationViewActivity notifications = App.open(NotificationViewActivity.class, opened);
        ViewPager tabs = notifications.findViewById(R.id.viewpager);
        // Tab 0 holds unread notifications, tab 1 read ones.
        RecyclerView unread = ((Fragment) ((FragmentPagerAdapter) tabs.getAdapter()).getItem(0)).getView().findViewById(R.id.notification_recycler_view);
        RecyclerView read = ((Fragment) ((FragmentPagerAdapter) tabs.getAdapter()).getItem(1)).getView().findViewById(R.id.notification_recycler_view);
        String unreadRows = "You reached level 2|New badge: Quick starter|New assessment: Product quiz|Survey: Onboarding feedback|Survey results are out|";
        assertEquals(unreadRows, rowsOnceShown(unread, R.id.txt_message, unreadRows));
        assertEquals("New in Getting started|Bonus points|", rowsOnceShown(read, R.id.txt_message, "New in Getting started|Bonus points|"));

        // A read-only survey notice is opened in place: it is marked read and both tabs reload
        Thread.sleep(600);
        // A read-only survey notice stays on this screen and only shows its message as a toast.
        row(unread, R.id.txt_message, "Survey results are out").findViewById(R.id.card).performClick();
        assertEquals("Survey results are out", ShadowToast.getTextOfLatestToast());
        String left = "You reached level 2|New badge: Quick starter|New assessment: Product quiz|Survey: Onboarding feedback|";
        // The notice leaves the unread tab and heads the read tab.
        assertEquals(left, rowsOnceShown(unread, R.id.txt_message, left));
        String nowRead = "Survey results are out|New in Getting started|Bonus points|";
        assertEquals(nowRead, rowsOnceShown(read, R.id.txt_message, nowRead));

        notifications.finish();
        // Pausing and resuming the awards screen refreshes the bell: five unread less the one read
        // gives 4.
        controller.pause().resume();
        StandIn.idleUntil(() -> count.getText().toString().equals("4"));
    }

    @Test
    public void tappingANotificationGoesWhereItsTypeSays() throws Exception {
        AwardsActivity awards = openAwards("nadia", "Lantern#9").get();
        awards.findViewById(R.id.notification_layout).performClick();
        // Kept and reused to open a fresh notifications screen for each notification tapped.
        Intent opened = App.nextStarted();

        // A badge: back to the awards screen, on the trophy case
        NotificationViewActivity notifications = tapNotification(opened, "New badge: Explorer");
        // A badge notice finishes the notifications screen with a result.
        assertTrue(notifications.isFinishing());
        // Feeds that result back to the awards screen as the system would on return.
        shadowOf(awards).receiveResult(opened, Activity.RESULT_OK, shadowOf(notifications).getResultIntent());
        // Page 2 of the awards pager is the trophy case.
        assertEquals(2, ((ViewPager) awards.findViewById(R.id.viewpager)).getCurrentItem());

        // An assessment: the assessments screen
        tapNotification(opened, "New assessment: Product quiz");
        assertEquals(AssessmentLandingActivity.class.getName(), App.nextStartedName());

        // A survey: the survey, for its survey id
        tapNotification(opened, "Survey: Onboarding feedback");
        Intent survey = App.nextStarted();
        assertEquals(SurveyActivity.class.getName(), survey.getComponent().getClassName());
        // The survey is opened for the notice's survey id.
        assertEquals("1781", survey.getStringExtra("content_id"));

        // New content in a channel: home, on that channel
        tapNotification(opened, "New in Product training");
        Intent channel = App.nextStarted();
        assertEquals(HomeActivtiy.class.getName(), channel.getComponent().getClassName());
        assertEquals("channel", channel.getStringExtra("go_to"));
        // Home is asked to go to the channel named in the notice.
        assertEquals("202", channel.getStringExtra("channelId"));
    }

    static NotificationViewActivity tapNotification(Intent opened, String message) throws InterruptedException {
        // A new screen each time, so each tap starts from the full unread list.
        NotificationViewActivity notifications = App.open(NotificationViewActivity.class, opened);
        ViewPager tabs = notifications.findViewById(R.id.viewpager);
        RecyclerView unread = ((Fragment) ((FragmentPagerAdapter) tabs.getAdapter()).getItem(0)).getView().findViewById(R.id.notification_recycler_view);
        // The trailing "|" stops a message from matching the start of a longer one.
        StandIn.idleUntil(() -> rows(unread, R.id.txt_message).contains(message + "|"));
        Thread.sleep(600);
        // The tap goes to the row's card view.
        row(unread, R.id.txt_message, message).findViewById(R.id.card).performClick();
        return notifications;
    }

    @Test
    public void firstSearchEarnsPointsAndABadgeShownInPopUpsThenInTheOverview() throws Exception {
        AwardsActivity awards = openAwards("nadia", "Lantern#9").get();
        // This account starts at 0 points.
        StandIn.idleUntil(() -> text(awards, R.id.txt_total_points).equals("0"));
        searchFrom(awards, "handbook");

        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PointsDialog);
        Dialog points = ShadowDialog.getLatestDialog();
        assertEquals("+20 points", text(points.getWindow().getDecorView(), R.id.txt_total_points));
        assertEquals("You earned 20 points: First search", text(points.getWindow().getDecorView(), R.id.txt_message));
        // 20 points plus 80 to go gives 100 for the next level.
        assertEquals("80 points away!", text(points.getWindow().getDecorView(), R.id.txt_remaining_points));
        points.findViewById(R.id.btn_submit_popup).performClick();
        // The pop-up's button started the awards screen; the intent is taken now, before closing
        // the pop-up.
        Intent toAwards = App.nextStarted();
        // Closing the points pop-up lets the badge pop-up follow.
        points.findViewById(R.id.la_close_image).performClick();

        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof BadgeDialog);
        Dialog badge = ShadowDialog.getLatestDialog();
        assertEquals("Explorer", text(badge.getWindow().getDecorView(), R.id.txt_title));
        assertEquals("You earned the Explorer badge", text(badge.getWindow().getDecorView(), R.id.txt_message));
        badge.findViewById(R.id.la_moblog_close_image).performClick();

        // The pop-up's button opens the awards screen, which now counts the points and the badge
        assertEquals(AwardsActivity.class.getName(), toAwards.getComponent().getClassName());
        // Opening the awards screen from that intent shows the new totals.
        AwardsActivity after = App.open(AwardsActivity.class, toAwards);
        StandIn.idleUntil(() -> text(after, R.id.txt_total_points).equals("20"));
        ViewPager pages = after.findViewById(R.id.overview_viewpager);
        StandIn.idleUntil(() -> pages.findViewById(R.id.txt_badge) != null);
        // One of three badges earned now.
        assertEquals("1 of 3", text(pages, R.id.txt_badge));
    }

    /** Searches from the awards screen's search bar and opens the search screen the app starts. */
    static void searchFrom(AwardsActivity awards, String query) throws InterruptedException {
        SearchView search = awards.findViewById(R.id.adv_search);
        search.setQuery(query, false);
        EditText field = search.findViewById(awards.getResources().getIdentifier("android:id/search_src_text", null, null));
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent searching = App.nextStarted();
        assertEquals(AdvSearchActivity.class.getName(), searching.getComponent().getClassName());
        App.open(AdvSearchActivity.class, searching);
    }

    @Test
    public void pointsThatReachALevelAddTheLevelPopUpBetweenThePointsAndTheBadge() throws Exception {
        AwardsActivity awards = openAwards("omar", "Harbour#8").get();
        searchFrom(awards, "quiz");
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PointsDialog);
        Dialog points = ShadowDialog.getLatestDialog();
        // The points pop-up already shows the new level.
        assertEquals("Level 4", text(points.getWindow().getDecorView(), R.id.txt_level_from));
        assertEquals("490 points away!", text(points.getWindow().getDecorView(), R.id.txt_remaining_points));
        // Closing it brings the level pop-up before the badge.
        points.findViewById(R.id.la_close_image).performClick();

        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof LevelDialog);
        Dialog level = ShadowDialog.getLatestDialog();
        assertEquals("You reached level 4", text(level.getWindow().getDecorView(), R.id.txt_message));
        assertEquals("Level 3", text(level.getWindow().getDecorView(), R.id.txt_level_from));
        // The level pop-up shows the step from level 3 to level 4.
        assertEquals("Level 4!", text(level.getWindow().getDecorView(), R.id.txt_total_level));
        // Closing the level pop-up brings the badge pop-up last.
        level.findViewById(R.id.la_close_image).performClick();

        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof BadgeDialog);
        assertEquals("Explorer", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt_title));
    }
}

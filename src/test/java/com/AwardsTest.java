package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obsania.awards.AwardsActivity;
import com.obsania.awards.overview.AwardsDialog;
import com.support.App;
import com.support.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AwardsTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // Robolectric's spinner otherwise calls its listener inside setSelection, before the
        // leaderboard has made its list; a device calls it after the next layout
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Logs in, opens More and taps its Awards row; returns the awards screen the app starts. */
    static ActivityController<AwardsActivity> openAwards(String user, String password) throws Exception {
        App.logIn(user, password);
        HomeActivtiy home = App.open(HomeActivtiy.class, App.nextStarted());
        ((BottomNavigationView) home.findViewById(R.id.home_bottom_navigation)).setSelectedItemId(4);
        RecyclerView options = home.findViewById(R.id.more_recycler_view);
        StandIn.idleUntil(() -> options.getChildCount() > 0);
        for (int i = 0; i < options.getChildCount(); i++) {
            View row = options.getChildAt(i);
            if (text(row, R.id.option_name_txt).equals("Awards")) {
                row.findViewById(R.id.more_option_layout).performClick();
            }
        }
        Intent started = App.nextStarted();
        assertEquals(AwardsActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(AwardsActivity.class, started).setup();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(android.app.Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    @Test
    public void overviewShowsPointsLevelStreakBadgesAndRankAndTheInfoPopUp() throws Exception {
        AwardsActivity awards = openAwards("maya", "Summit#7").get();
        StandIn.idleUntil(() -> !text(awards, R.id.txt_total_points).isEmpty());
        assertEquals("955", text(awards, R.id.txt_total_points));
        assertEquals("Level 4", text(awards, R.id.txt_level_from));
        assertEquals("Level 5", text(awards, R.id.txt_level_to));
        assertEquals("45 points away!", text(awards, R.id.txt_remaining_points));

        ViewPager pages = awards.findViewById(R.id.overview_viewpager);
        StandIn.idleUntil(() -> pages.getAdapter() != null && pages.findViewById(R.id.txt_current_streak) != null);
        assertEquals("5", text(pages, R.id.txt_current_streak));
        assertEquals("7", text(pages, R.id.txt_best_streak));
        assertEquals("days", text(pages, R.id.txt_best_streak_label));
        assertEquals("2 of 3", text(pages, R.id.txt_badge));
        pages.setCurrentItem(2);
        StandIn.idleUntil(() -> pages.findViewById(R.id.txt_rank) != null);
        assertEquals("1 of 5", text(pages, R.id.txt_rank));

        // The first visit shows the welcome pop-up; the info icon shows it again without its bottom part
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertTrue(welcome instanceof AwardsDialog && welcome.isShowing());
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.bottom_layout).getVisibility());
        welcome.findViewById(R.id.close_image).performClick();
        awards.findViewById(R.id.img_info).performClick();
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AwardsDialog && ShadowDialog.getLatestDialog() != welcome);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.bottom_layout).getVisibility());
    }
}

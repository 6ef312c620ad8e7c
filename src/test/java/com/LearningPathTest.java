package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obsania.lpdetails.LearningPathDetailsActivity;
import com.support.App;
import com.support.StandIn;
import com.zalnevan.LearningPathFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LearningPathTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    /** Logs in and opens the Learning Paths tab; returns its list once the first page is shown. */
    private static RecyclerView learningPathsTab(String user, String password) throws Exception {
        App.logIn(user, password);
        HomeActivtiy home = App.open(HomeActivtiy.class, App.nextStarted());
        ((BottomNavigationView) home.findViewById(R.id.home_bottom_navigation)).setSelectedItemId(3);
        RecyclerView list = home.findViewById(R.id.lp_rView);
        StandIn.idleUntil(() -> list.getChildCount() == 2 && list.getChildAt(0).findViewById(R.id.clrrlmain) != null);
        return list;
    }

    /** Opens the path at a row of the Learning Paths tab and waits for its overview. */
    private static LearningPathDetailsActivity openPath(String user, String password, int row) throws Exception {
        RecyclerView list = learningPathsTab(user, password);
        list.getChildAt(row).findViewById(R.id.clrrlmain).performClick();
        LearningPathDetailsActivity screen = App.open(LearningPathDetailsActivity.class, App.nextStarted());
        RecyclerView overview = screen.findViewById(R.id.overview_recycler_view);
        StandIn.idleUntil(() -> overview != null && overview.getAdapter().getItemCount() > 2);
        return screen;
    }

    /** The overview's row (section or item) showing this name. */
    private static View row(Activity screen, String name) {
        RecyclerView overview = screen.findViewById(R.id.overview_recycler_view);
        for (int i = 0; i < overview.getChildCount(); i++) {
            View row = overview.getChildAt(i);
            TextView text = row.findViewById(row.findViewById(R.id.txt_desc) != null ? R.id.txt_desc : R.id.txt_section_name);
            if (text.getText().toString().equals(name)) {
                return row;
            }
        }
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String title(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void learningPathsTabListsTheOrganisationsPathsInGridAndListAndOpensOne() throws Exception {
        RecyclerView list = learningPathsTab("learner", "Secret#1");
        assertEquals("Platform onboarding", title(list, 0, R.id.lp_grid_item_name));
        assertEquals("Product essentials", title(list, 1, R.id.lp_grid_item_name));
        assertEquals("2 TOTAL", LearningPathFragment.breadCrumb.getText().toString());
        assertEquals("4.5", title(list, 0, R.id.lp_grid_cnt_cardRating));

        LearningPathFragment.viewType.performClick();
        StandIn.idleUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.lp_list_item_name) != null);
        assertEquals("Platform onboarding", title(list, 0, R.id.lp_list_item_name));

        list.getChildAt(0).findViewById(R.id.clrrlmain).performClick();
        Intent details = App.nextStarted();
        assertEquals(LearningPathDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1401", details.getStringExtra("LPId"));
    }

    @Test
    public void pathShowsHeaderSectionsAndProgressAndRefusesAnItemOutOfOrder() throws Exception {
        LearningPathDetailsActivity screen = openPath("learner", "Secret#1", 0);
        assertEquals("Platform onboarding", text(screen.getWindow().getDecorView(), R.id.lp_detail_title));
        assertEquals("Your first week on the platform", text(screen.getWindow().getDecorView(), R.id.txt_short_desc));
        assertEquals("34%", text(screen.getWindow().getDecorView(), R.id.txt_percentage));
        StandIn.idleUntil(() -> row(screen, "Welcome guide") != null);
        assertEquals("100%", text(row(screen, "Welcome guide"), R.id.txt_progress_percentage));
        assertEquals("0%", text(row(screen, "Platform tour"), R.id.txt_progress_percentage));
        assertEquals(View.VISIBLE, row(screen, "Platform tour").findViewById(R.id.txt_required).getVisibility());

        row(screen, "Check your knowledge").performClick();
        StandIn.idleUntil(() -> row(screen, "Product quiz") != null);
        row(screen, "Product quiz").findViewById(R.id.ll_lp_main).performClick();
        assertEquals("Please view previous required content.", App.nextDialogMessage());
        assertTrue(App.noScreenStarted());
    }
}

package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obsania.assessment.AssessmentLandingActivity;
import com.obsania.assessment.contentlaunch.ContentLaunchActivity;
import com.obsania.lpdetails.LearningPathDetailsActivity;
import com.support.App;
import com.support.StandIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The assessment jobs: the learner's dashboard, launch, submission, results, files, menu and grading. */
@RunWith(RobolectricTestRunner.class)
public class AssessmentTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @Test
    public void dashboardListsEachStatusWithTagsAndPagesAndOpensCardsByTheirMedia() throws Exception {
        AssessmentLandingActivity landing = openAssessments("learner", "Secret#1");
        RecyclerView cards = landing.findViewById(R.id.assessment_recycler_view);
        assertEquals("[Onboarding reflection, Product demo recording, Sales pitch video, Support ticket walkthrough]", titles(cards).toString());
        assertEquals("4", text(landing, R.id.txt_to_complete_count));
        assertEquals("11", text(landing, R.id.txt_over_due_count));
        assertEquals("3", text(landing, R.id.txt_completed_count));
        RecyclerView tags = landing.findViewById(R.id.tag_recycler_view);
        StandIn.idleUntil(() -> tags.getAdapter().getItemCount() == 3);

        // A tag keeps its status' cards of that category
        tap(tags, 1);
        StandIn.idleUntil(() -> titles(cards).size() == 2);
        assertEquals("[Product demo recording, Sales pitch video]", titles(cards).toString());

        // One channel: the launch screen with the video; several: the choice; a path: the path
        tap(cards, 1);
        Intent launch = App.nextStarted();
        assertEquals(ContentLaunchActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("https://cloud.platform.example/files/1501.mp4", launch.getStringExtra("launch_url"));
        assertEquals("1501", launch.getStringExtra("assessmentId"));
        tap(cards, 0);
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog choice = ShadowDialog.getLatestDialog();
        RecyclerView media = choice.findViewById(R.id.assessment_assigned_recycler_view);
        assertEquals(2, media.getAdapter().getItemCount());
        choice.dismiss();
        tap(tags, 0);
        StandIn.idleUntil(() -> titles(cards).size() == 4);
        tap(cards, 0);
        Intent path = App.nextStarted();
        assertEquals(LearningPathDetailsActivity.class.getName(), path.getComponent().getClassName());
        assertEquals("1599", path.getStringExtra("LPId"));

        // Overdue: eleven, the eleventh on the second page
        landing.findViewById(R.id.rl_overdue).performClick();
        StandIn.idleUntil(() -> titles(cards).size() == 10);
        NestedScrollView scroll = landing.findViewById(R.id.nested_scrollview);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        StandIn.idleUntil(() -> titles(cards).size() == 11);

        landing.findViewById(R.id.rl_completed).performClick();
        StandIn.idleUntil(() -> titles(cards).size() == 3);
    }

    // ---- helpers ----

    static <T extends Activity> T show(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        @SuppressWarnings("unchecked")
        T activity = (T) Robolectric.buildActivity(screen, intent).setup().visible().get();
        return activity;
    }

    /** Logs in and opens More → Assessment, waiting for the first cards. */
    static AssessmentLandingActivity openAssessments(String user, String password) throws Exception {
        App.logIn(user, password);
        HomeActivtiy home = show(App.nextStarted());
        ((BottomNavigationView) home.findViewById(R.id.home_bottom_navigation)).setSelectedItemId(4);
        RecyclerView options = home.findViewById(R.id.more_recycler_view);
        tap(options, 0, R.id.more_option_layout);
        AssessmentLandingActivity landing = show(App.nextStarted());
        RecyclerView cards = landing.findViewById(R.id.assessment_recycler_view);
        StandIn.idleUntil(() -> titles(cards).size() > 0);
        return landing;
    }

    /** Taps a row once the app's double-tap guard (half a second) has passed. */
    static void tap(RecyclerView list, int position) throws Exception {
        tap(list, position, View.NO_ID);
    }

    static void tap(RecyclerView list, int position, int viewId) throws Exception {
        StandIn.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        Thread.sleep(600);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == View.NO_ID ? row : row.findViewById(viewId)).performClick();
    }

    static List<String> titles(RecyclerView cards) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < cards.getChildCount(); i++) {
            TextView title = cards.getChildAt(i).findViewById(R.id.txt_assessment_name);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}

package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalletia.LoginDatabaseHandler;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.model.ChannelPageDetails;
import com.obsania.advancedsearch.AdvSearchActivity;
import com.obsania.favorites.FavoritesActivity;
import com.obsania.popup.PointsDialog;
import com.support.App;
import com.support.StandIn;
import com.utils.Config;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @Test
    public void favouritesListTheUsersItemsAndTheirHeartTakesOneOffTheListAndTheServer() throws Exception {
        HomeActivtiy home = home("collector", "Keep#13");
        FavoritesActivity favourites = App.open(FavoritesActivity.class, moreOption(home, "Favourites"));
        RecyclerView list = favourites.findViewById(R.id.favorites_recycler_view);
        StandIn.idleUntil(() -> titles(list, R.id.contentDescription).contains("Product handbook"));
        assertTrue(titles(list, R.id.contentDescription).contains("Welcome guide"));
        int shown = list.getAdapter().getItemCount();

        row(list, R.id.contentDescription, "Product handbook").findViewById(R.id.thumb_fav).performClick();
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == shown - 1);
        assertTrue(!titles(list, R.id.contentDescription).contains("Product handbook"));

        FavoritesActivity again = App.open(FavoritesActivity.class, moreOption(home, "Favourites"));
        RecyclerView listAgain = again.findViewById(R.id.favorites_recycler_view);
        StandIn.idleUntil(() -> titles(listAgain, R.id.contentDescription).contains("Welcome guide"));
        assertTrue(!titles(listAgain, R.id.contentDescription).contains("Product handbook"));
    }

    @Test
    public void noFavouritesShowTheEmptyState() throws Exception {
        FavoritesActivity favourites = App.open(FavoritesActivity.class, moreOption(home("wanderer", "Roam#13"), "Favourites"));
        StandIn.idleUntil(() -> favourites.findViewById(R.id.no_data_found).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.tv_no_data_available).getVisibility());
        assertEquals(View.GONE, favourites.findViewById(R.id.favorites_recycler_view).getVisibility());
    }

    @Test
    public void searchFromHomeListsTitleAndTagMatchesAndATagNarrowsThem() throws Exception {
        AdvSearchActivity search = App.open(AdvSearchActivity.class, searchFromHome("collector", "Keep#13", "product"));
        RecyclerView results = search.findViewById(R.id.adv_srch_recyclerview);
        StandIn.idleUntil(() -> ((TextView) search.findViewById(R.id.adv_srch_display_result)).getText().toString().startsWith("Displaying 2/2"));
        assertTrue(titles(results, R.id.adv_srch_grid_item_name).contains("Product handbook"));
        assertTrue(titles(results, R.id.adv_srch_grid_item_name).contains("Product quiz"));
        // The first search earns points where the organisation has awards
        assertTrue(ShadowDialog.getLatestDialog() instanceof PointsDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        search.findViewById(R.id.adv_srch_filter).performClick();
        ExpandableListView filter = search.findViewById(R.id.expandableListView);
        filter.expandGroup(1);
        StandIn.idleUntil(() -> find(filter, R.id.lblListHeader, "Expert") != null);
        ((View) find(filter, R.id.lblListHeader, "Expert").getParent()).findViewById(R.id.grp_cb).performClick();
        search.findViewById(R.id.btn_apply).performClick();
        StandIn.idleUntil(() -> ((TextView) search.findViewById(R.id.adv_srch_display_result)).getText().toString().startsWith("Displaying 1/1"));
        assertEquals("[Product handbook]", titles(results, R.id.adv_srch_grid_item_name).toString());
    }

    @Test
    public void searchWithNoMatchShowsNoRecords() throws Exception {
        AdvSearchActivity search = App.open(AdvSearchActivity.class, searchFromHome("wanderer", "Roam#13", "zebra"));
        TextView error = search.findViewById(R.id.adv_srch_error);
        StandIn.idleUntil(() -> error.getVisibility() == View.VISIBLE && "No Records Found.".contentEquals(error.getText()));
    }

    @Test
    public void downloadArrowInTheSearchStoresTheServedFileEncryptedWithItsRows() throws Exception {
        AdvSearchActivity search = App.open(AdvSearchActivity.class, searchFromHome("collector", "Keep#13", "welcome"));
        RecyclerView results = search.findViewById(R.id.adv_srch_recyclerview);
        StandIn.idleUntil(() -> row(results, R.id.adv_srch_grid_item_name, "Welcome guide") != null);
        deviceWithStorage();
        row(results, R.id.adv_srch_grid_item_name, "Welcome guide").findViewById(R.id.adv_srch_grid_dwnld).performClick();
        assertTrue(App.nextDialogMessage().contains("7 days"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();

        File documents = search.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        LoginDatabaseHandler db = new LoginDatabaseHandler(search);
        StandIn.idleUntil(() -> db.getOfflineChannelContent(Config.user_id, Config.org_id).size() == 1);
        ChannelPageDetails row = db.getOfflineChannelContent(Config.user_id, Config.org_id).get(0);
        assertEquals("301", row.getTitleid());
        File stored = new File(row.getSDCardFilePath());
        assertEquals(new File(documents, "enc301.pdf"), stored);
        assertTrue(!new File(documents, "301.pdf").exists());
        byte[] served = served("https://cloud.platform.example/files/301.pdf");
        assertTrue(!Arrays.equals(served, Files.readAllBytes(stored.toPath())));
        File plain = new File(documents, "check.pdf");
        new AESEncryption("AES").decryptFile(stored.getPath(), plain.getPath());
        assertTrue(Arrays.equals(served, Files.readAllBytes(plain.toPath())));
    }

    /** A device whose storage is mounted, has room, and that the user lets the app write to. */
    private static void deviceWithStorage() {
        App.application().grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
    }

    private static byte[] served(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static HomeActivtiy home(String user, String password) throws InterruptedException {
        App.logIn(user, password);
        return App.open(HomeActivtiy.class, App.nextStarted());
    }

    /** Taps the More tab's row with this label and returns the screen it starts. */
    private static Intent moreOption(HomeActivtiy home, String label) throws InterruptedException {
        ((BottomNavigationView) home.findViewById(R.id.home_bottom_navigation)).setSelectedItemId(4);
        RecyclerView options = home.findViewById(R.id.more_recycler_view);
        StandIn.idleUntil(() -> row(options, R.id.option_name_txt, label) != null);
        row(options, R.id.option_name_txt, label).findViewById(R.id.more_option_layout).performClick();
        return App.nextStarted();
    }

    /** Types the text into the home tab's search box and returns the screen it starts. */
    private static Intent searchFromHome(String user, String password, String text) throws InterruptedException {
        home(user, password);
        StandIn.idleUntil(() -> HomeActivtiy.toolbar.getMenu().findItem(R.id.action_home_search) != null);
        HomeActivtiy.toolbar.getMenu().findItem(R.id.action_home_search).expandActionView();
        ((SearchView) HomeActivtiy.toolbar.getMenu().findItem(R.id.action_home_search).getActionView()).setQuery(text, true);
        return App.nextStarted();
    }

    /** The shown rows' texts in the view with this id. */
    private static List<String> titles(ViewGroup list, int id) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(id);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** The view with this id and text under the root, or null. */
    private static View find(View root, int id, String text) {
        if (root.getId() == id && root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), id, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View row(ViewGroup list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(id);
            if (title != null && text.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}

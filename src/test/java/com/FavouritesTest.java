/*
 * Robolectric tests that log in as one of several accounts, drive the home, favourites, search,
 * info and downloads screens by clicking their views, and then check lists, dialogs, database rows
 * and stored files. Each test begins from StandIn.start() and a cleared DataBaseManager instance,
 * then reaches screens through the private helpers: home logs in, moreOption and search return the
 * Intent that a tap starts, and App.open turns such an Intent into a live activity. List content
 * is waited for through StandIn.idleUntil conditions instead of being read right after a click.
 * The titles, row and find helpers see only views that are already laid out, so a test waits or
 * scrolls before it looks for an item.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalletia.DataBaseManager;
import com.dalletia.LoginDatabaseHandler;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.model.ChannelPageDetails;
import com.obsania.advancedsearch.AdvSearchActivity;
import com.obsania.catalog.CatalogActivity;
import com.obsania.catalog.CatalogInfoActivity;
import com.obsania.contentinfo.ContentInfoViewActivity;
import com.obsania.downloads.DownloadActivity;
import com.obsania.favorites.FavoritesActivity;
import com.obsania.popup.PointsDialog;
import com.support.App;
import com.support.StandIn;
import com.utils.Config;
import com.zalnevan.LibraryDownloadFragment;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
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

/**
 * RobolectricTestRunner runs the activities on the JVM with shadow classes, which is what makes
 * shadowOf, ShadowDialog, ShadowEnvironment and ShadowStatFs usable below.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /**
     * Runs before every test, so each test logs in afresh and starts with no favourites or
     * downloads left by an earlier one.
     */
    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // A new install: the app keeps its database connection in a static across tests
        Field database = DataBaseManager.class.getDeclaredField("instance");
        // getDeclaredField finds the field whatever its access, and setAccessible lets reflection
        // write it even when it is not public.
        database.setAccessible(true);
        // The first null is the target object, which reflection accepts only for a static field;
        // the second null is the value written into it.
        database.set(null, null);
    }

    @Test
    public void favouritesListTheUsersItemsAndTheirHeartTakesOneOffTheListAndTheServer() throws Exception {
        // The collector account is the one whose favourites include both titles checked below.
        HomeActivtiy home = home("collector", "Keep#13");
        FavoritesActivity favourites = App.open(FavoritesActivity.class, moreOption(home, "Favourites"));
        RecyclerView list = favourites.findViewById(R.id.favorites_recycler_view);
        StandIn.idleUntil(() -> titles(list, R.id.contentDescription).contains("Product handbook"));
        assertTrue(titles(list, R.id.contentDescription).contains("Welcome guide"));
        // The count is taken once the list has loaded, so the wait after the heart tap can expect
        // exactly one row fewer, for example 2 rows before and 1 after.
        int shown = list.getAdapter().getItemCount();

        // The heart sits inside the row, so row() returns the row's root view and the heart is
        // looked up under it.
        row(list, R.id.contentDescription, "Product handbook").findViewById(R.id.thumb_fav).performClick();
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == shown - 1);
        assertTrue(!titles(list, R.id.contentDescription).contains("Product handbook"));

        row(list, R.id.contentDescription, "Welcome guide").findViewById(R.id.card).performClick();
        // Tapping the card of a remaining favourite starts WebViewerActivity, checked by the class
        // name of the next started Intent.
        assertEquals(WebViewerActivity.class.getName(), App.nextStartedName());

        // A second FavoritesActivity loads its list anew, so the removed title being absent here
        // shows the removal outlived the first screen's adapter.
        FavoritesActivity again = App.open(FavoritesActivity.class, moreOption(home, "Favourites"));
        RecyclerView listAgain = again.findViewById(R.id.favorites_recycler_view);
        StandIn.idleUntil(() -> titles(listAgain, R.id.contentDescription).contains("Welcome guide"));
        assertTrue(!titles(listAgain, R.id.contentDescription).contains("Product handbook"));
    }

    @Test
    public void theHeartOnAnInfoScreenAddsTheItemToTheFavouritesList() throws Exception {
        HomeActivtiy home = home("seeker", "Find#13");
        ContentInfoViewActivity info = infoOfSecondRecentItem(home);
        ImageView heart = info.findViewById(R.id.img_fav);
        // The favourite frame is checked only after the info pager has an adapter, because the
        // wait ends once the info screen has loaded.
        StandIn.idleUntil(() -> ((ViewPager) info.findViewById(R.id.info_view_pager)).getAdapter() != null);
        assertEquals(View.VISIBLE, info.findViewById(R.id.fl_fav).getVisibility());
        info.findViewById(R.id.fl_fav).performClick();
        // getCreatedFromResId reports which drawable resource the heart now shows, so the wait
        // ends only when the icon has switched to fav_active.
        StandIn.idleUntil(() -> heart.getDrawable() != null && shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.fav_active);

        // The favourites screen is opened after the heart tap, so the newly added title must come
        // from the stored favourites, not from the info screen.
        FavoritesActivity favourites = App.open(FavoritesActivity.class, moreOption(home, "Favourites"));
        RecyclerView list = favourites.findViewById(R.id.favorites_recycler_view);
        StandIn.idleUntil(() -> titles(list, R.id.contentDescription).contains("Sales pitch walkthrough"));
    }

    @Test
    public void aTagOnAnInfoScreenOpensTheSearchWithThatTag() throws Exception {
        ContentInfoViewActivity info = infoOfSecondRecentItem(home("seeker", "Find#13"));
        ViewPager pages = info.findViewById(R.id.info_view_pager);
        // Waiting for both pages makes page 1, which holds the channels and tags list, available
        // to select.
        StandIn.idleUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
        // Passing false switches page without smooth scrolling, so the page's views are in place
        // at once.
        pages.setCurrentItem(1, false);
        RecyclerView channelsAndTags = info.findViewById(R.id.rv_content_info);
        StandIn.idleUntil(() -> row(channelsAndTags, R.id.content_name, "Selling") != null);
        // The click goes to the row's content_clrrlmain view, the part that starts the tag search.
        row(channelsAndTags, R.id.content_name, "Selling").findViewById(R.id.content_clrrlmain).performClick();
        Intent tagged = App.nextStarted();
        // The tag search receives the tag as the TagId string extra; 1150 belongs to the Selling
        // tag.
        assertEquals("1150", tagged.getStringExtra("TagId"));
        // The Intent started by the tag tap is opened as the search screen, so the results below
        // are those of that tag.
        AdvSearchActivity search = App.open(AdvSearchActivity.class, tagged);
        RecyclerView results = search.findViewById(R.id.adv_srch_recyclerview);
        StandIn.idleUntil(() -> ((TextView) search.findViewById(R.id.adv_srch_display_result)).getText().toString().startsWith("Displaying 2/2"));
        assertTrue(titles(results, R.id.adv_srch_grid_item_name).containsAll(Arrays.asList("Sales pitch walkthrough", "Pricing guide")));
    }

    @Test
    public void noFavouritesShowTheEmptyState() throws Exception {
        FavoritesActivity favourites = App.open(FavoritesActivity.class, moreOption(home("wanderer", "Roam#13"), "Favourites"));
        // The wait is on no_data_found because the empty-state views become visible only after the
        // favourites request has answered.
        StandIn.idleUntil(() -> favourites.findViewById(R.id.no_data_found).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.tv_no_data_available).getVisibility());
        // An empty list hides the RecyclerView rather than showing it with no rows.
        assertEquals(View.GONE, favourites.findViewById(R.id.favorites_recycler_view).getVisibility());
    }

    @Test
    public void searchFromHomeListsTitleAndTagMatchesAndATagNarrowsThem() throws Exception {
        AdvSearchActivity search = App.open(AdvSearchActivity.class, search(home("seeker", "Find#13"), "product"));
        RecyclerView results = search.findViewById(R.id.adv_srch_recyclerview);
        // The result line reads "Displaying shown/total", so the prefix "Displaying 2/2" means
        // both matches are listed.
        StandIn.idleUntil(() -> ((TextView) search.findViewById(R.id.adv_srch_display_result)).getText().toString().startsWith("Displaying 2/2"));
        assertTrue(titles(results, R.id.adv_srch_grid_item_name).contains("Product handbook"));
        assertTrue(titles(results, R.id.adv_srch_grid_item_name).contains("Product quiz"));
        // The first search earns points where the organisation has awards
        assertTrue(ShadowDialog.getLatestDialog() instanceof PointsDialog && ShadowDialog.getLatestDialog().isShowing());
        // The points dialog is dismissed so that the filter and later dialogs are the ones under
        // test.
        ShadowDialog.getLatestDialog().dismiss();

        search.findViewById(R.id.adv_srch_filter).performClick();
        ExpandableListView filter = search.findViewById(R.id.expandableListView);
        // Group 1 is the second filter group, the one holding the Expert entry.
        filter.expandGroup(1);
        StandIn.idleUntil(() -> find(filter, R.id.lblListHeader, "Expert") != null);
        ((View) find(filter, R.id.lblListHeader, "Expert").getParent()).findViewById(R.id.grp_cb).performClick();
        search.findViewById(R.id.btn_apply).performClick();
        // After applying the Expert filter the count falls from 2/2 to 1/1, leaving Product
        // handbook as the only result.
        StandIn.idleUntil(() -> ((TextView) search.findViewById(R.id.adv_srch_display_result)).getText().toString().startsWith("Displaying 1/1"));
        assertEquals("[Product handbook]", titles(results, R.id.adv_srch_grid_item_name).toString());

        // Its info screen offers the download, as the organisation allows offline use; its offline window is over
        row(results, R.id.adv_srch_grid_item_name, "Product handbook").findViewById(R.id.adv_srch_grid_desc).performClick();
        // Tapping the result's description starts the info screen for that item, which is opened
        // from the started Intent.
        ContentInfoViewActivity info = App.open(ContentInfoViewActivity.class, App.nextStarted());
        StandIn.idleUntil(() -> ((ViewPager) info.findViewById(R.id.info_view_pager)).getAdapter() != null);
        assertEquals(View.VISIBLE, info.findViewById(R.id.fl_download).getVisibility());
        // Storage is set up just before the download tap, so the expiry message below is reached
        // with the device's storage conditions already met.
        deviceWithStorage();
        info.findViewById(R.id.fl_download).performClick();
        assertEquals("Offline access to this content has ended.", App.nextDialogMessage());
    }

    @Test
    public void searchWithNoMatchShowsNoRecords() throws Exception {
        AdvSearchActivity search = App.open(AdvSearchActivity.class, search(home("wanderer", "Roam#13"), "zebra"));
        TextView error = search.findViewById(R.id.adv_srch_error);
        StandIn.idleUntil(() -> error.getVisibility() == View.VISIBLE && "No Records Found.".contentEquals(error.getText()));
    }

    @Test
    public void downloadArrowInTheSearchStoresTheServedFileEncryptedWithItsRows() throws Exception {
        HomeActivtiy home = home("collector", "Keep#13");
        // The welcome search offers a seven-day window, checked against the text of the download
        // confirmation.
        File stored = downloadFromSearch(home, "welcome", "Welcome guide", "7 days");
        LoginDatabaseHandler db = new LoginDatabaseHandler(home);
        // Index 0 is the only row, since downloadFromSearch waited until there was exactly one
        // offline row.
        ChannelPageDetails row = db.getOfflineChannelContent(Config.user_id, Config.org_id).get(0);
        assertEquals("301", row.getTitleid());
        // The file is kept under the app's external Documents folder with an "enc" prefix on the
        // title id, so title 301 becomes enc301.pdf.
        assertEquals(new File(home.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "enc301.pdf"), stored);
        // No plain copy named after the title id remains next to the encrypted file.
        assertTrue(!new File(stored.getParentFile(), "301.pdf").exists());
        // The same file is fetched again here so the stored copy can be compared with what was
        // served.
        byte[] served = served("https://cloud.platform.example/files/301.pdf");
        // The stored bytes differ from the served ones, which shows the file was not written as
        // served.
        assertTrue(!Arrays.equals(served, Files.readAllBytes(stored.toPath())));
        File plain = new File(stored.getParentFile(), "check.pdf");
        // Decrypting the stored file into check.pdf with AESEncryption must give back exactly the
        // served bytes.
        new AESEncryption("AES").decryptFile(stored.getPath(), plain.getPath());
        assertTrue(Arrays.equals(served, Files.readAllBytes(plain.toPath())));
    }

    @Test
    public void selectedItemsDownloadInTurnAndTheDownloadsScreenListsThemAndOpensOneOffline() throws Exception {
        HomeActivtiy home = home("collector", "Keep#13");
        AdvSearchActivity search = App.open(AdvSearchActivity.class, search(home, "handbook"));
        RecyclerView results = search.findViewById(R.id.adv_srch_recyclerview);
        // The wait on one title means the search results have arrived; both selected rows are then
        // taken from the same laid-out list.
        StandIn.idleUntil(() -> row(results, R.id.adv_srch_grid_item_name, "Product handbook") != null);
        // Storage must be set up before the multi-download button is tapped.
        deviceWithStorage();
        // Each row's checkbox marks its item for the multi-download; two items are marked here.
        row(results, R.id.adv_srch_grid_item_name, "Welcome guide").findViewById(R.id.adv_srch_grid_checkboxdeletion).performClick();
        row(results, R.id.adv_srch_grid_item_name, "Product handbook").findViewById(R.id.adv_srch_grid_checkboxdeletion).performClick();
        search.findViewById(R.id.adv_srch_multi_dwnld).performClick();
        // The confirmation message is read only to consume it, and its positive button then starts
        // the downloads.
        App.nextDialogMessage();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The wait ends when the showing dialog carries the multiple-download success string, that
        // is, after both items are stored.
        StandIn.idleUntil(() -> App.string(R.string.multiplecontent_download_successfully).equals(App.dialogMessage()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        byte[] served = served("https://cloud.platform.example/files/301.pdf");

        DownloadActivity downloads = App.open(DownloadActivity.class, moreOption(home, "Downloads"));
        RecyclerView list = downloads.findViewById(R.id.chnl_offline_recyclerview);
        // Two rows in the downloads list match the two items selected in the search.
        StandIn.idleUntil(() -> titles(list, R.id.chnl_grid_item_name).size() == 2);
        assertTrue(titles(list, R.id.chnl_grid_item_name).containsAll(Arrays.asList("Welcome guide", "Product handbook")));
        // With the device offline the tapped item can only be opened from its stored copy.
        App.setOnline(false);
        row(list, R.id.chnl_grid_item_name, "Welcome guide").findViewById(R.id.clrrlmain).performClick();
        Intent viewer = App.nextStarted();
        assertEquals(WebViewerActivity.class.getName(), viewer.getComponent().getClassName());
        WebViewerActivity document = App.open(WebViewerActivity.class, viewer);
        String shown = shadowOf((WebView) document.findViewById(R.id.webview)).getLastLoadedUrl();
        // The loaded URL is passed as the failure message, so a wrong path shows up in the test
        // report.
        assertTrue(shown, shown.endsWith("/viewer/301.pdf"));
        assertTrue(Arrays.equals(served, Files.readAllBytes(new File(shown.substring("file://".length())).toPath())));
    }

    @Test
    public void downloadPastItsOfflineExpiryGetsTheExpiryDialogAndIsRemovedAfterAListVisit() throws Exception {
        HomeActivtiy home = home("collector", "Keep#13");
        // The handbook is offered with a one-day window at download time.
        downloadFromSearch(home, "handbook", "Product handbook", "1 day");
        // A list that names the item writes its record's offline window over the download's
        RecyclerView recent = ((ViewGroup) home.<RecyclerView>findViewById(R.id.home_recycler_view).getChildAt(0)).findViewById(R.id.hh_recycler_view);
        // Position 3 is scrolled into view so that its view holder exists before its view-more
        // control is tapped.
        recent.scrollToPosition(3);
        StandIn.idleUntil(() -> recent.findViewHolderForAdapterPosition(3) != null);
        recent.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ll_view_more).performClick();
        RecyclerView viewAll = App.open(ViewAllActivity.class, App.nextStarted()).findViewById(R.id.view_all_recycler_view);
        // Sixteen items in the view-all list mean that list has fully loaded, and with it the
        // offline window it records.
        StandIn.idleUntil(() -> viewAll.getAdapter() != null && viewAll.getAdapter().getItemCount() == 16);
        DownloadActivity downloads = App.open(DownloadActivity.class, moreOption(home, "Downloads"));
        RecyclerView list = downloads.findViewById(R.id.chnl_offline_recyclerview);
        StandIn.idleUntil(() -> row(list, R.id.chnl_grid_item_name, "Product handbook") != null);
        // Going offline makes the tap check the stored offline window instead of opening content
        // online.
        App.setOnline(false);
        row(list, R.id.chnl_grid_item_name, "Product handbook").findViewById(R.id.clrrlmain).performClick();
        assertEquals("Offline access to this content has ended.", App.nextDialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Confirming the expiry dialog removes the item from the list and, as checked next, from
        // the database.
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(new LoginDatabaseHandler(home).getOfflineChannelContent(Config.user_id, Config.org_id).isEmpty());
        // An expired item opens no viewer screen.
        assertTrue(App.noScreenStarted());
    }

    @Test
    public void removeDownloadsFromTheDownloadsMenuDropsTheRowsAndTheEncryptedFiles() throws Exception {
        HomeActivtiy home = home("collector", "Keep#13");
        // The download helper returns the encrypted file, kept to check it is deleted by the
        // removal.
        File stored = downloadFromSearch(home, "welcome", "Welcome guide", "7 days");
        DownloadActivity downloads = App.open(DownloadActivity.class, moreOption(home, "Downloads"));
        // clickMenuItem invokes the options item with the remove_download id, as if the user chose
        // it from the menu.
        shadowOf(downloads).clickMenuItem(R.id.remove_download);
        assertEquals("Are you sure you want to remove all downloaded contents?", App.nextDialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The wait polls the database until the offline rows are gone, and the file and
        // empty-state text are checked after it.
        StandIn.idleUntil(() -> new LoginDatabaseHandler(home).getOfflineChannelContent(Config.user_id, Config.org_id).isEmpty());
        assertTrue(!stored.exists());
        assertEquals("There is no downloaded content in this device", ((TextView) downloads.findViewById(R.id.chnl_offline_error)).getText().toString());
    }

    @Test
    public void aLibraryFileDownloadedFromItsInfoIsListedUnderTheDownloadsLibraryPartAndRemoveDownloadsDropsIt() throws Exception {
        HomeActivtiy home = home("collector", "Keep#13");
        // Storage is set up before any library download is offered.
        deviceWithStorage();
        ((BottomNavigationView) home.findViewById(R.id.home_bottom_navigation)).setSelectedItemId(1);
        RecyclerView folders = home.findViewById(R.id.lib_recyclerview);
        StandIn.idleUntil(() -> row(folders, R.id.lib_grid_item_name, "Manuals") != null);
        row(folders, R.id.lib_grid_item_name, "Manuals").findViewById(R.id.clrrlmain).performClick();
        RecyclerView files = App.open(CatalogActivity.class, App.nextStarted()).findViewById(R.id.lib_recyclerview);
        StandIn.idleUntil(() -> row(files, R.id.lib_grid_item_name, "Installation manual") != null);
        row(files, R.id.lib_grid_item_name, "Installation manual").findViewById(R.id.lib_grid_view).performClick();
        CatalogInfoActivity info = App.open(CatalogInfoActivity.class, App.nextStarted());
        info.findViewById(R.id.img_content_download).performClick();
        String offer = App.nextDialogMessage();
        // A library file offers a thirty-day offline window.
        assertTrue(offer, offer.contains("30 days"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Library files are stored in the list read by getOfflineContentList, not in the channel
        // content rows used by the other download tests.
        StandIn.idleUntil(() -> new LoginDatabaseHandler(home).getOfflineContentList(Config.user_id, Config.org_id).size() == 1);
        // sdCardFilePath points to the file written for the library download.
        assertTrue(new File(new LoginDatabaseHandler(home).getOfflineContentList(Config.user_id, Config.org_id).get(0).sdCardFilePath).isFile());

        DownloadActivity downloads = App.open(DownloadActivity.class, moreOption(home, "Downloads"));
        ((ViewPager) downloads.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        // The fragment exists before its view does, so the wait requires a LibraryDownloadFragment
        // whose view has been created.
        StandIn.idleUntil(() -> downloads.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LibraryDownloadFragment && f.getView() != null));
        RecyclerView list = (RecyclerView) downloads.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LibraryDownloadFragment).findFirst().get().getView().findViewById(R.id.chnl_offline_recyclerview);
        StandIn.idleUntil(() -> titles(list, R.id.lib_grid_item_name).contains("Installation manual"));

        // The file path is read before the removal, because afterwards no row is left to read it
        // from.
        File stored = new File(new LoginDatabaseHandler(home).getOfflineContentList(Config.user_id, Config.org_id).get(0).sdCardFilePath);
        ((ViewPager) downloads.findViewById(R.id.viewpager)).setCurrentItem(0, false);
        shadowOf(downloads).clickMenuItem(R.id.remove_download);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // An emptied library list is hidden rather than shown with no rows.
        StandIn.idleUntil(() -> list.getVisibility() == View.GONE);
        assertTrue(new LoginDatabaseHandler(home).getOfflineContentList(Config.user_id, Config.org_id).isEmpty());
        assertTrue(!stored.exists());
    }

    /** Searches, taps the download arrow of the item with this title, agrees to the offline days and returns the stored file. */
    private static File downloadFromSearch(HomeActivtiy home, String text, String title, String days) throws Exception {
        AdvSearchActivity search = App.open(AdvSearchActivity.class, search(home, text));
        RecyclerView results = search.findViewById(R.id.adv_srch_recyclerview);
        // The row wait also means the search has returned results before the download arrow is
        // tapped.
        StandIn.idleUntil(() -> row(results, R.id.adv_srch_grid_item_name, title) != null);
        deviceWithStorage();
        row(results, R.id.adv_srch_grid_item_name, title).findViewById(R.id.adv_srch_grid_dwnld).performClick();
        String offer = App.nextDialogMessage();
        // The offer is passed as the failure message, so a different day count shows up in the
        // test report.
        assertTrue(offer, offer.contains(days));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        LoginDatabaseHandler db = new LoginDatabaseHandler(home);
        // Waiting for exactly one row expects the test to start with no channel downloads, which
        // setUp gives.
        StandIn.idleUntil(() -> db.getOfflineChannelContent(Config.user_id, Config.org_id).size() == 1);
        return new File(db.getOfflineChannelContent(Config.user_id, Config.org_id).get(0).getSDCardFilePath());
    }

    /** A device whose storage is mounted, has room, and that the user lets the app write to. */
    private static void deviceWithStorage() {
        // Granting WRITE_EXTERNAL_STORAGE stands for the user allowing the app to write files.
        App.application().grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The same directory that Environment reports is registered with 100000 total, free and
        // available blocks, so a free-space check on it finds room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
    }

    private static byte[] served(String url) throws Exception {
        // openStream fetches the whole resource and try-with-resources closes the stream even when
        // reading fails.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static HomeActivtiy home(String user, String password) throws InterruptedException {
        App.logIn(user, password);
        // The Intent started by a successful login is opened as the home screen; which screen it
        // names is checked only in LoginTest.
        return App.open(HomeActivtiy.class, App.nextStarted());
    }

    /** Taps the info icon of the home page's second recently added item and returns its info screen. */
    private static ContentInfoViewActivity infoOfSecondRecentItem(HomeActivtiy home) throws InterruptedException {
        RecyclerView carousels = home.findViewById(R.id.home_recycler_view);
        // The first row is the loading row until the carousels come
        StandIn.idleUntil(() -> carousels.getChildCount() > 0 && carousels.getChildAt(0).findViewById(R.id.hh_recycler_view) != null
                && ((RecyclerView) carousels.getChildAt(0).findViewById(R.id.hh_recycler_view)).getChildCount() > 1);
        ((RecyclerView) carousels.getChildAt(0).findViewById(R.id.hh_recycler_view)).getChildAt(1).findViewById(R.id.desc).performClick();
        // The info icon starts ContentInfoViewActivity through an Intent, which is opened here.
        return App.open(ContentInfoViewActivity.class, App.nextStarted());
    }

    /** Taps the More tab's row with this label and returns the screen it starts. */
    private static Intent moreOption(HomeActivtiy home, String label) throws InterruptedException {
        ((BottomNavigationView) home.findViewById(R.id.home_bottom_navigation)).setSelectedItemId(4);
        RecyclerView options = home.findViewById(R.id.more_recycler_view);
        // The wait covers the options list being filled after the tab switch.
        StandIn.idleUntil(() -> row(options, R.id.option_name_txt, label) != null);
        row(options, R.id.option_name_txt, label).findViewById(R.id.more_option_layout).performClick();
        // The Intent is returned unopened so that the caller chooses which activity class App.open
        // builds from it.
        return App.nextStarted();
    }

    /** Types the text into the home tab's search box and returns the screen it starts. */
    private static Intent search(HomeActivtiy home, String text) throws InterruptedException {
        // The search item is read from HomeActivtiy's static toolbar, which has it only once the
        // toolbar's menu exists.
        StandIn.idleUntil(() -> HomeActivtiy.toolbar.getMenu().findItem(R.id.action_home_search) != null);
        HomeActivtiy.toolbar.getMenu().findItem(R.id.action_home_search).expandActionView();
        ((SearchView) HomeActivtiy.toolbar.getMenu().findItem(R.id.action_home_search).getActionView()).setQuery(text, true);
        return App.nextStarted();
    }

    /** The shown rows' texts in the view with this id. */
    private static List<String> titles(ViewGroup list, int id) {
        List<String> titles = new ArrayList<>();
        // Only attached children are read, so items scrolled out of view are missing from the
        // result.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(id);
            // Children without a view of this id, such as header or loading rows, are skipped.
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** The view with this id and text under the root, or null. */
    private static View find(View root, int id, String text) {
        // contentEquals compares the characters whether or not the text is a plain String, for
        // example styled text.
        if (root.getId() == id && root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // The loop runs only for view groups and searches depth-first, so the first match in child
        // order is returned.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), id, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns the list's direct child rather than the matching text view, so callers can find the
     * row's other controls under it; if several rows match, the first laid-out one wins and null
     * means the row is not yet laid out.
     */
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

/*
 * Robolectric tests that drive the content screens as a user would: the home carousels, the paged
 * view-all list, channels and sub-channels, library folders and files, and the content info pages.
 * Each test logs in through home(), reaches rows with row(), clicks views, then takes the started
 * intent from App.nextStarted() and either checks its extras or opens it with App.open. Network
 * results arrive later, so every check that depends on loaded data first polls a condition with
 * StandIn.idleUntil. A tap that launches content is verified by reading its JSON request back with
 * App.sentTo.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obsania.advancedsearch.ContentDetailsLstActivity;
import com.obsania.catalog.CatalogActivity;
import com.obsania.catalog.CatalogInfoActivity;
import com.obsania.channel.ChannelTagDetailsActivity;
import com.obsania.contentinfo.ContentInfoViewActivity;
import com.obsania.home.HomeFragmentNew;
import com.support.App;
import com.support.StandIn;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Robolectric runner runs the activities on the JVM and supplies the shadows used by shadowOf
 * and ShadowDialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {

    /**
     * Both calls run before every test, ahead of home(), so the requests that later checks read
     * back with App.sentTo are sent after this setup.
     */
    @Before
    public void setUp() throws Exception {
        StandIn.start();
        App.watchRequests();
    }

    /**
     * Logs in, opens home from the intent the login started, and waits until the static
     * HomeFragmentNew.carouselDtoList holds exactly three carousels; the wait does not end at any
     * other count.
     */
    private static HomeActivtiy home() throws Exception {
        App.logIn("learner", "Secret#1");
        HomeActivtiy home = App.open(HomeActivtiy.class, App.nextStarted());
        StandIn.idleUntil(() -> HomeFragmentNew.carouselDtoList != null && HomeFragmentNew.carouselDtoList.size() == 3);
        return home;
    }

    /** Waits for the list to show the row at the position and returns the row's view. */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        // Needs at least position + 1 items, so position 3 waits for four. The second wait is
        // needed because findViewHolderForAdapterPosition returns null for a position that is not
        // yet laid out, even after scrollToPosition.
        StandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        StandIn.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Throws ClassCastException if the view with the id is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static RecyclerView carousel(HomeActivtiy home, int position) throws InterruptedException {
        // Takes the home row at the position and returns the horizontal list nested inside it.
        return row(home.findViewById(R.id.home_recycler_view), position).findViewById(R.id.hh_recycler_view);
    }

    /** The launch request that a tap on content sends through ContentViewPresenterImpl.viewContent. */
    private static JSONObject launch() throws Exception {
        StandIn.idleUntil(() -> {
            // App.sentTo declares a checked exception, which the condition lambda cannot throw, so
            // it is rethrown unchecked; the request is then read a second time to return it.
            try {
                return App.sentTo("content/getlaunchdata/v1") != null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        return App.sentTo("content/getlaunchdata/v1");
    }

    @Test
    public void homeShowsEachCarouselSidewaysWithItsItemsAndOpensATappedItem() throws Exception {
        HomeActivtiy home = home();
        View heading = row(home.findViewById(R.id.home_recycler_view), 0);
        assertEquals("Recently added", text(heading, R.id.hh_heading));
        RecyclerView recent = heading.findViewById(R.id.hh_recycler_view);
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) recent.getLayoutManager()).getOrientation());
        // three items of the organisation's carousel count, then the "view more" tile
        assertEquals(4, recent.getAdapter().getItemCount());
        // Position 1 is the second card; the same card is clicked below, so its ProductId must
        // match this card.
        View pitch = row(recent, 1);
        assertEquals("Sales pitch walkthrough", text(pitch, R.id.contentDescription));
        assertEquals("30 Views", text(pitch, R.id.viewCount));
        assertEquals("2.5", text(pitch, R.id.cardRating));
        assertEquals("8 min", text(pitch, R.id.thumb_duration));
        // Position 3 is the fourth and last entry, the view-more tile after the three items.
        assertEquals(View.VISIBLE, row(recent, 3).findViewById(R.id.ll_view_more).getVisibility());
        assertEquals("Most popular", text(row(home.findViewById(R.id.home_recycler_view), 1), R.id.hh_heading));

        // Clicking the card of the item checked above must send a launch request for that item.
        row(recent, 1).findViewById(R.id.card).performClick();
        assertEquals("1110", launch().getString("ProductId"));
    }

    @Test
    public void viewMoreListsTheCarouselPageByPageInGridOrList() throws Exception {
        HomeActivtiy home = home();
        // Opens the view-more tile of the first carousel, the same position 3 checked in the
        // previous test.
        row(carousel(home, 0), 3).findViewById(R.id.ll_view_more).performClick();
        Intent intent = App.nextStarted();
        assertEquals("RecentlyAdded,1", intent.getStringExtra("orderType"));
        ViewAllActivity viewAll = App.open(ViewAllActivity.class, intent);
        RecyclerView list = viewAll.findViewById(R.id.view_all_recycler_view);
        assertEquals("Recently added", ((TextView) viewAll.findViewById(R.id.toolbar_title)).getText().toString());
        // The first page fills the list with 16 items before any scrolling.
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 16);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);

        // the second page comes when the list is scrolled to its end
        StandIn.idleUntil(() -> {
            // Each poll scrolls a little further, so the end of the list is reached and the next
            // page requested even if one scroll is not enough.
            list.scrollBy(0, 300);
            int count = list.getAdapter().getItemCount();
            // a null row, view type 0, is the spinner shown while the page loads
            return count > 16 && list.getAdapter().getItemViewType(count - 1) != 0;
        });
        int items = list.getAdapter().getItemCount();
        // Confirms the extra items came from a second page request, not a repeat of page 1.
        assertEquals(2, App.sentTo("vmhome/gethomepagecontentdetailsformobilev4").getInt("PageNumber"));

        // Toggling the view type must swap the layout manager while keeping every loaded item,
        // which the count check below proves.
        viewAll.findViewById(R.id.view_all_view_type).performClick();
        assertTrue(!(list.getLayoutManager() instanceof GridLayoutManager));
        assertEquals(items, list.getAdapter().getItemCount());
        row(list, 0).findViewById(R.id.rl_selection).performClick();
        assertEquals("304", launch().getString("ProductId"));
    }

    @Test
    public void channelsLeadToSubChannelsAndAChannelsContentOrItsEmptyState() throws Exception {
        HomeActivtiy home = home();
        ((BottomNavigationView) home.findViewById(R.id.home_bottom_navigation)).setSelectedItemId(2);
        RecyclerView channels = home.findViewById(R.id.chnl_recyclerview);
        StandIn.idleUntil(() -> channels.getAdapter() != null && channels.getAdapter().getItemCount() == 3);
        // Position 2 is the third of the three channels.
        View academy = row(channels, 2);
        assertEquals("Sales academy", text(academy, R.id.chnl_grid_item_name));
        academy.findViewById(R.id.clrrlmain).performClick();

        ChannelTagDetailsActivity category = App.open(ChannelTagDetailsActivity.class, App.nextStarted());
        RecyclerView subChannels = category.findViewById(R.id.cd_recyclerview);
        StandIn.idleUntil(() -> subChannels.getAdapter() != null && subChannels.getAdapter().getItemCount() == 2);
        assertEquals("Negotiation", text(row(subChannels, 1), R.id.chnl_grid_item_name));
        // The first sub-channel opens a content list whose intent carries channel id 1102.
        row(subChannels, 0).findViewById(R.id.clrrlmain).performClick();

        Intent intent = App.nextStarted();
        assertEquals("1102", intent.getStringExtra("channelId"));
        ContentDetailsLstActivity basics = App.open(ContentDetailsLstActivity.class, intent);
        RecyclerView content = basics.findViewById(R.id.content_list_recycler_view);
        // The basics channel lists 16 items; the second is clicked.
        StandIn.idleUntil(() -> content.getAdapter().getItemCount() == 16);
        row(content, 1).findViewById(R.id.viewall_grid_rl_selection).performClick();
        assertEquals("1111", launch().getString("ProductId"));

        // The sub-channel activity is still held here, so its second row can be tapped without
        // navigating back; that channel has no content and shows the error text instead.
        row(subChannels, 1).findViewById(R.id.clrrlmain).performClick();
        ContentDetailsLstActivity negotiation = App.open(ContentDetailsLstActivity.class, App.nextStarted());
        TextView empty = negotiation.findViewById(R.id.content_list_error);
        StandIn.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("No Records Found.", empty.getText().toString());
    }

    /** Opens the Library tab and the folder at the position, as a user taps them. */
    private static CatalogActivity folder(int position, String name) throws Exception {
        // Grants storage permission before home opens, so the library screens run with it already
        // granted. Selects bottom item 1, checks the folder name before tapping it so a wrong
        // position fails here, and waits for that folder's two files.
        App.application().grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivtiy home = home();
        ((BottomNavigationView) home.findViewById(R.id.home_bottom_navigation)).setSelectedItemId(1);
        RecyclerView folders = home.findViewById(R.id.lib_recyclerview);
        StandIn.idleUntil(() -> folders.getAdapter() != null && folders.getAdapter().getItemCount() == 2);
        assertEquals(name, text(row(folders, position), R.id.lib_grid_item_name));
        row(folders, position).findViewById(R.id.clrrlmain).performClick();
        CatalogActivity folder = App.open(CatalogActivity.class, App.nextStarted());
        RecyclerView files = folder.findViewById(R.id.lib_recyclerview);
        StandIn.idleUntil(() -> files.getAdapter().getItemCount() == 2);
        return folder;
    }

    @Test
    public void libraryFoldersLeadToAFilesInfoWhichOpensTheFile() throws Exception {
        // Manuals is the first of the two folders; tapping its first file opens the file info
        // screen.
        CatalogActivity manuals = folder(0, "Manuals");
        RecyclerView files = manuals.findViewById(R.id.lib_recyclerview);
        assertEquals("Maintenance checklist", text(row(files, 1), R.id.lib_grid_item_name));
        row(files, 0).findViewById(R.id.lib_grid_view).performClick();

        CatalogInfoActivity info = App.open(CatalogInfoActivity.class, App.nextStarted());
        info.findViewById(R.id.btn_launch).performClick();
        // The launch request must arrive before the viewer intent is read, so the test waits for
        // it first.
        StandIn.idleUntil(() -> {
            try {
                return App.sentTo("content/viewcontentbyextension/v1") != null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals("DOC-1170", App.sentTo("content/viewcontentbyextension/v1").getString("documentkey"));
        Intent viewer = App.nextStarted();
        assertEquals(WebViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("https://cloud.platform.example/files/1170.pdf", viewer.getStringExtra("filepath"));
    }

    @Test
    public void aLibraryFolderIsSearchedAndItsMenuOffersHelpAndPrintHelp() throws Exception {
        // Policies is the second folder; submitting the query filters its two files down to one.
        CatalogActivity policies = folder(1, "Policies");
        RecyclerView files = policies.findViewById(R.id.lib_recyclerview);
        SearchView search = policies.findViewById(R.id.search_view);
        search.setQuery("conduct", true);
        StandIn.idleUntil(() -> files.getAdapter().getItemCount() == 1);
        assertEquals("Code of conduct", text(row(files, 0), R.id.lib_grid_item_name));

        // The menu is opened twice because each choice of a help entry starts an activity, and the
        // second entry needs a fresh dialog from the menu.
        choose(policies.findViewById(R.id.lib_menu), "Help");
        ShadowDialog.getLatestDialog().findViewById(R.id.av_help).performClick();
        assertEquals(HelpActivity.class.getName(), App.nextStartedName());
        choose(policies.findViewById(R.id.lib_menu), "Help");
        ShadowDialog.getLatestDialog().findViewById(R.id.print_help).performClick();
        assertEquals(PrintHelpActivity.class.getName(), App.nextStartedName());
    }

    /** Taps the menu button and then the row with the title in the pop-up it shows. */
    private static void choose(View menuButton, String title) throws InterruptedException {
        // Clicks the button, waits for a showing pop-up, finds the first ListView in its content
        // and clicks the row whose title matches exactly. String.valueOf turns a null title into
        // the text null instead of failing. If no row matches an AssertionError names the title;
        // if the pop-up holds no ListView, rows is null and the loop throws NullPointerException.
        menuButton.performClick();
        StandIn.idleUntil(() -> App.application().getLatestPopupWindow() != null && App.application().getLatestPopupWindow().isShowing());
        ListView rows = findList(App.application().getLatestPopupWindow().getContentView());
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (String.valueOf(((MenuItem) rows.getAdapter().getItem(i)).getTitle()).equals(title)) {
                // The item is clicked with a null view, passing the position as both position and
                // id.
                rows.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + title + " in the menu");
    }

    /**
     * Depth-first search returning the first ListView in pre-order, or null if there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // The instanceof check in the loop condition makes a leaf view skip the loop and fall
        // through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void theInfoIconShowsTheDescriptionChannelsAndTagsOfTheItem() throws Exception {
        HomeActivtiy home = home();
        // Taps the info icon of the same second card whose ProductId was checked in the first
        // test.
        row(carousel(home, 0), 1).findViewById(R.id.desc).performClick();
        Intent intent = App.nextStarted();
        assertEquals("1110", intent.getStringExtra("dtc_contentid"));
        ContentInfoViewActivity info = App.open(ContentInfoViewActivity.class, intent);
        ViewPager pages = info.findViewById(R.id.info_view_pager);
        // Two pages: the description, then the channels and tags.
        StandIn.idleUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
        WebView longDescription = info.findViewById(R.id.wv_long_desc);
        assertNotNull(longDescription);
        // The shadow keeps the last loadDataWithBaseURL call, so this checks the HTML given to the
        // WebView, not rendered text.
        assertTrue(shadowOf(longDescription).getLastLoadDataWithBaseURL().data.contains("with notes on each slide"));

        // Moving without smooth scrolling shows the second page at once, so its list can be found
        // right away.
        pages.setCurrentItem(1, false);
        RecyclerView channelsAndTags = info.findViewById(R.id.rv_content_info);
        StandIn.idleUntil(() -> channelsAndTags.getAdapter() != null && channelsAndTags.getAdapter().getItemCount() == 3);
        // The first row is a channel; its intent is checked but not opened, and it carries the
        // same channel id 1102 as the basics channel.
        row(channelsAndTags, 0).findViewById(R.id.content_clrrlmain).performClick();
        Intent channel = App.nextStarted();
        assertEquals(ContentDetailsLstActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals("1102", channel.getStringExtra("channelId"));

        // The launch button on the info screen sends the same launch request as tapping the card.
        info.findViewById(R.id.btn_launch).performClick();
        assertEquals("1110", launch().getString("ProductId"));
    }
}

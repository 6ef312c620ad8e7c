/*
 * Main screen: loadOrganization copies the selected organisation's switches, labels and download
 * lists from the local database into static fields that other screens read. It also rebuilds the
 * bottom bar with one item per enabled tab, using the tab position as the item id. Choosing an
 * item runs selectTab, which hides every fragment and shows or creates the chosen one.
 * handleIntent opens a tab named in the intent and can refresh it or open a channel. Results from
 * other screens either reload the whole organisation after a switch in the profile or refresh the
 * download lists.
 */
package com;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.common.AppSharedPrefence;
import com.dalletia.LoginDatabaseHandler;
import com.dortara.LoginHandler;
import com.dto.OrganizationDto;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.model.ChannelPageDetails;
import com.obsania.advancedsearch.ContentDetailsLstActivity;
import com.obsania.catalog.CatalogFragment;
import com.obsania.home.HomeFragmentNew;
import com.obsania.login.GELoginActivity;
import com.obsania.moreoption.MoreFragment;
import com.utils.AppPreferenceManager;
import com.utils.Config;
import com.zalnevan.ChannelFragment;
import com.zalnevan.LearningPathFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen after login. It reads the organisation's switches and labels from the local
 * database and hosts the tabs: 0 Home, 1 Library, 2 Channel, 3 Learning path, 4 More. A tab
 * fragment is created when first selected and is tagged with its position plus one.
 */
public class HomeActivtiy extends AppCompatActivity {
    /**
     * Index into LoginHandler.arraylistdata of the organisation shown; EditProfileActivity reads
     * and sets it, and onActivityResult sets it after a switch.
     */
    public static int selected_org_pos = 0;
    // Navigation stack of the channels opened from the channel screens
    public static List<String> lastSavedContentId = new ArrayList<>();
    /**
     * Replaced, not cleared, by getDTCOfflineContents.
     */
    public static ArrayList<ChannelPageDetails> offlineCategoryList = new ArrayList<>();
    public static ArrayList<LoginDatabaseHandler.offlineContentsFromDB> offlineDatalist = new ArrayList<>();
    /**
     * These flags and the texts below are static copies filled by loadOrganization for other
     * screens to read.
     */
    public static boolean isHomeEnabled, isChannelEnabled, isLibrary, isAdvanceSearchEnabled, isAward, isNotification, offlineAccessStatus;
    public static boolean showFavourite, showContentType, showRating, showComments, showViews, showAssessment;
    public static boolean dtcTakeAssessmentEnabled, dtcGradeAssessmentEnabled;
    /**
     * True only between onResume and onPause.
     */
    public static boolean active = false;
    public static String orgName = "", dtcChannel = "", dtcfav = "", dtcLP = "", dtcLib = "", dtcMessage = "", dtcAdvanceSearch = "", dtcAdvanceSearchHint;
    /**
     * Static so that the static scrollTop can reach the header without an instance; scrollTop
     * checks it for null.
     */
    public static Toolbar toolbar;
    public static AppBarLayout homeHeader;
    private static final int EDIT_PROFILE_REQUEST_CODE = 5002;
    private static final String[] TAB_VALUES = {"Home", "Library", "Channel", "LearningPath", "More"};
    /**
     * Filled by loadOrganization and indexed by tab position, like tabEnabled.
     */
    private final String[] tabTitles = new String[5];
    private final boolean[] tabEnabled = new boolean[5];
    private BottomNavigationView bottomNavigationView;
    private TextView txtTitle;
    /**
     * -1 means no tab is shown yet, which lets handleIntent open a default tab only once and lets
     * reloadOrganization start over.
     */
    private int selectedTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        txtTitle = (TextView) findViewById(R.id.toolbar_title);
        homeHeader = (AppBarLayout) findViewById(R.id.home_header);
        bottomNavigationView = (BottomNavigationView) findViewById(R.id.home_bottom_navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Item ids are tab positions, as added in loadOrganization, so the id is the
                // position.
                selectTab(item.getItemId());
                return true;
            }
        });
        // Must run before handleIntent, which reads tabEnabled and needs the items in the bar.
        loadOrganization();
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Kept so that later getIntent calls see this newer intent.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * Reads the selected organisation's settings and labels from the database and builds the
     * tab bar from its switches.
     */
    private void loadOrganization() {
        // selected_org_pos must be a valid index into the login list; the Config ids are set first
        // because the database reads below use them.
        OrganizationDto org = LoginHandler.arraylistdata.get(selected_org_pos);
        Config.user_id = org.getUserid();
        Config.org_id = org.getOrgId();
        orgName = org.getOrgName();
        LoginDatabaseHandler db = new LoginDatabaseHandler(this);
        Boolean[] settings = db.getHomePageSettings(Config.user_id, Config.org_id);
        String[] texts = db.getDTCDynamicText(Config.user_id, Config.org_id);
        // Boolean.TRUE.equals reads a null entry as false.
        isHomeEnabled = Boolean.TRUE.equals(settings[0]);
        isChannelEnabled = Boolean.TRUE.equals(settings[1]);
        isAdvanceSearchEnabled = Boolean.TRUE.equals(settings[5]);
        isLibrary = Boolean.TRUE.equals(settings[6]);
        isAward = Boolean.TRUE.equals(settings[7]);
        isNotification = Boolean.TRUE.equals(settings[8]);
        offlineAccessStatus = Boolean.TRUE.equals(settings[9]);
        // parseBoolean gives true only for "true" in any case, so empty or null text turns the
        // option off.
        showFavourite = Boolean.parseBoolean(texts[11]);
        showContentType = Boolean.parseBoolean(texts[12]);
        showRating = Boolean.parseBoolean(texts[13]);
        showComments = Boolean.parseBoolean(texts[14]);
        showViews = Boolean.parseBoolean(texts[15]);
        showAssessment = Boolean.parseBoolean(texts[16]);
        dtcTakeAssessmentEnabled = Boolean.parseBoolean(texts[19]);
        dtcGradeAssessmentEnabled = Boolean.parseBoolean(texts[20]);
        dtcChannel = texts[1];
        dtcfav = texts[2];
        dtcLP = texts[4];
        dtcLib = db.getLibraryText(Config.user_id, Config.org_id);
        dtcAdvanceSearch = texts[17];
        dtcAdvanceSearchHint = texts[18];
        dtcMessage = db.getDTCDynamicMessage(Config.user_id, Config.org_id);
        Config.carosalCount = db.getCarosalCount(Config.user_id, Config.org_id, orgName);
        // Reads by selected_org_pos, so it loads the same organisation as the ids above.
        getDTCOfflineContents(this);
        // Refreshed here too so that a reload shows the new organisation's downloads.
        offlineDatalist = db.getOfflineContentList(Config.user_id, Config.org_id);

        // The learning path tab follows settings[4], which sets no static flag; More has no
        // switch.
        String[] titles = {texts[0], dtcLib, dtcChannel, dtcLP, "More"};
        boolean[] enabled = {isHomeEnabled, isLibrary, isChannelEnabled, Boolean.TRUE.equals(settings[4]), true};
        int[] icons = {R.drawable.tab_home, R.drawable.tab_library, R.drawable.tab_channel, R.drawable.tab_learning_path, R.drawable.tab_more};
        Menu menu = bottomNavigationView.getMenu();
        // Cleared first so that a reload after an organisation switch doesn't add the items twice.
        menu.clear();
        for (int i = 0; i < tabTitles.length; i++) {
            tabTitles[i] = titles[i];
            tabEnabled[i] = enabled[i];
            if (enabled[i]) {
                // Disabled tabs get no item, and each item's id and order are its position, so the
                // bar keeps the tab order and skips the gaps.
                menu.add(Menu.NONE, i, i, titles[i]).setIcon(icons[i]);
            }
        }
    }

    private void handleIntent(Intent intent) {
        String goTo = intent.getStringExtra("go_to");
        if ("logout".equalsIgnoreCase(goTo)) {
            logout();
            return;
        }
        // For example, go_to "channel" gives 2; null or any other text gives -1.
        int position = "home".equalsIgnoreCase(goTo) ? 0 : "channel".equalsIgnoreCase(goTo) ? 2 : "learning_path".equalsIgnoreCase(goTo) ? 3 : -1;
        // With no usable target the current tab stays; only a screen that has no tab yet opens its
        // first enabled one.
        if (position < 0 || !tabEnabled[position]) {
            if (selectedTab < 0) {
                openTab(firstEnabledTab());
            }
            return;
        }
        // Looked up before openTab, so it is null when this intent creates the fragment, and only
        // a tab that was already loaded gets refreshed.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(String.valueOf(position + 1));
        openTab(position);
        // A notification tells of new content, so a tab already loaded is loaded again
        if (fragment != null && intent.getBooleanExtra("from_notification", false) && Config.networkConnectionCheck(this)) {
            if (fragment instanceof HomeFragmentNew) {
                ((HomeFragmentNew) fragment).refreshFragment();
            } else if (fragment instanceof ChannelFragment) {
                ((ChannelFragment) fragment).refreshFragment();
            } else if (fragment instanceof LearningPathFragment) {
                ((LearningPathFragment) fragment).refreshFragment();
            }
        }
        String channelId = intent.getStringExtra("channelId");
        // Only the channel tab opens a channel, and an empty id is skipped; the channel label
        // becomes the list's title.
        if (position == 2 && channelId != null && channelId.length() > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("channelId", channelId);
            bundle.putString("Title", dtcChannel);
            startActivity(new Intent(this, ContentDetailsLstActivity.class).putExtras(bundle));
        }
    }

    private int firstEnabledTab() {
        for (int i = 0; i < tabEnabled.length; i++) {
            if (tabEnabled[i]) {
                return i;
            }
        }
        // The More entry is enabled every time loadOrganization fills tabEnabled, so the loop
        // finds a tab by index 4 at the latest.
        return 4;
    }

    private void openTab(int position) {
        // Goes through the bar's listener, which calls selectTab.
        bottomNavigationView.setSelectedItemId(position);
    }

    /**
     * Shows the tab's fragment, creating it the first time, and hides the others.
     */
    private void selectTab(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hides every visible fragment the manager holds, not only the one shown last.
        for (Fragment other : fragmentManager.getFragments()) {
            if (!other.isHidden()) {
                transaction.hide(other);
            }
        }
        // Position plus one: Library (1) is "2" and More (4) is "5", the tags onActivityResult
        // looks for.
        String tag = String.valueOf(position + 1);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        boolean created = fragment == null;
        if (created) {
            fragment = newTabFragment(position);
            // Added to home_container with its tag, so later selections find and show it instead
            // of creating another.
            transaction.add(R.id.home_container, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        selectedTab = position;
        // Stored in the app's preferences along with the TAB_VALUES name.
        AppPreferenceManager.getInstance().setTabPosition(position);
        AppPreferenceManager.getInstance().setTabValue(TAB_VALUES[position]);
        // Any tab other than More turns the offline-content flag off.
        if (position != 4) {
            AppPreferenceManager.getInstance().setShowOfflineContentStatus(false);
        }
        Config.libraryflag = position == 1;
        txtTitle.setText(tabTitles[position]);
        // The header is expanded without animation on each switch.
        homeHeader.setExpanded(true, false);
        // Committed at once so that the fragment is in place before the reload calls below.
        transaction.commitNow();
        // A new fragment loads itself; a fragment shown again reloads, and only when the device is
        // online.
        if (!created && Config.networkConnectionCheck(this)) {
            if (fragment instanceof HomeFragmentNew) {
                ((HomeFragmentNew) fragment).firstTimeAutoLoad();
            } else if (fragment instanceof ChannelFragment) {
                ((ChannelFragment) fragment).firstTimeAutoLoad();
            } else if (fragment instanceof LearningPathFragment) {
                ((LearningPathFragment) fragment).firstTimeAutoLoad();
            }
        }
    }

    private Fragment newTabFragment(int position) {
        switch (position) {
            case 0:
                HomeFragmentNew homeFragment = new HomeFragmentNew();
                Bundle bundle = new Bundle();
                bundle.putString("orgId", Config.org_id);
                bundle.putString("userId", Config.user_id);
                homeFragment.setArguments(bundle);
                return homeFragment;
            case 1:
                return new CatalogFragment();
            case 2:
                return new ChannelFragment();
            case 3:
                return new LearningPathFragment();
            default:
                return new MoreFragment();
        }
    }

    /**
     * Drops every tab and builds them again for the organisation at selected_org_pos.
     */
    private void reloadOrganization() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Tags "1" to "5", one per tab position.
        for (int i = 1; i <= 5; i++) {
            Fragment fragment = fragmentManager.findFragmentByTag(String.valueOf(i));
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        // Committed at once so that no old fragment is left when the new tabs are created.
        transaction.commitNow();
        // Reset now that the fragments are gone, so openTab below builds the new organisation's
        // tabs from scratch.
        selectedTab = -1;
        loadOrganization();
        openTab(firstEnabledTab());
    }

    /**
     * Shows the header again, for the "back to top" buttons of the tab lists.
     */
    public static void scrollTop() {
        if (homeHeader != null) {
            homeHeader.setExpanded(true, true);
        }
    }

    /**
     * Reloads the list of downloaded channel content of the selected organisation.
     */
    public static void getDTCOfflineContents(Context context) {
        try {
            // A null or empty login list leaves the current list in place; errors below are only
            // logged.
            if (LoginHandler.arraylistdata != null && LoginHandler.arraylistdata.size() != 0) {
                offlineCategoryList = new LoginDatabaseHandler(context).getOfflineChannelContent(LoginHandler.arraylistdata.get(selected_org_pos).getUserid(), LoginHandler.arraylistdata.get(selected_org_pos).getOrgId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getDTCOfflineContents() {
        getDTCOfflineContents(this);
    }

    /**
     * Asks before removing every downloaded channel and learning path item of this user and
     * organisation, with their watermarks.
     */
    public void removeOfflineContent() {
        final LoginDatabaseHandler loginDBHandler = new LoginDatabaseHandler(this);
        // Both lists are read now and kept final for the confirm listener, so the removal acts on
        // what was counted.
        final ArrayList<ChannelPageDetails> offlinecntslist = loginDBHandler.getOfflineChannelContent(Config.user_id, Config.org_id);
        offlineDatalist = loginDBHandler.getOfflineContentList(Config.user_id, Config.org_id);
        // With nothing in either list, only a notice is shown.
        if (offlinecntslist.size() <= 0 && offlineDatalist.size() <= 0) {
            Config.showAlertDialog(this, "No downloads available", "There is no downloaded content in this device", 0, true, false, getResources().getString(R.string.ok), null, null, null);
        } else {
            Config.showAlertDialog(this, "Remove Downloads", "Are you sure you want to remove all downloaded contents?", 0, true, true, "Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Watermarks are removed by each channel item's key value; learning path items
                    // have no watermark step here.
                    for (ChannelPageDetails channelPageDetails : offlinecntslist) {
                        loginDBHandler.deleteWatermark(channelPageDetails.getKeyvalue());
                    }
                    // Removes rows for this user and organisation only; other organisations'
                    // downloads stay.
                    loginDBHandler.removeDTCOfflineContent(Config.user_id, Config.org_id);
                    loginDBHandler.removeLPOfflineContent(Config.user_id, Config.org_id);
                    Toast.makeText(HomeActivtiy.this, "All the downloaded contents are removed successfully", Toast.LENGTH_SHORT).show();
                    // Afterwards the static list and the home list are refreshed so that no
                    // removed item stays on screen.
                    getDTCOfflineContents();
                    HomeFragmentNew.notifyHomeAdapter();
                }
            }, "No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Opens the profile. Its result carries the organisation chosen there as "position".
     */
    public void editAccountProfile() {
        startActivityForResult(new Intent(this, EditProfileActivity.class), EDIT_PROFILE_REQUEST_CODE);
    }

    /**
     * Ends the session: single sign-on users log out of Auth0, which restarts the launcher; the
     * others go back to the login screen.
     */
    public void logout() {
        // The login flag and stored session values are cleared on both paths.
        AppSharedPrefence.writeBoolean(this, "is_login", false);
        AppSharedPrefence.writeString(this, "session_id", "");
        AppSharedPrefence.writeString(this, "auth_token", "");
        if (ContentRavenLauncherActivity.isUipath) {
            Config.auth0Logout(this);
        } else {
            // The login screen depends on the app_name string: one particular name selects
            // GELoginActivity, and any other selects LoginActivity.
            Class<?> loginScreen = getResources().getString(R.string.app_name).equalsIgnoreCase("GEA Academy") ? GELoginActivity.class : LoginActivity.class;
            Intent intent = new Intent(this, loginScreen);
            // Opens in a new, cleared task so that back cannot return to this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment;
        switch (requestCode) {
            case EDIT_PROFILE_REQUEST_CODE:
                // Only a switch that reports a position reloads; closing the profile without a
                // switch changes nothing.
                if (resultCode == RESULT_OK && data != null && data.hasExtra("position")) {
                    selected_org_pos = data.getIntExtra("position", selected_org_pos);
                    reloadOrganization();
                }
                break;
            case 5000:
                // Awards: the option labels are read again
                fragment = getSupportFragmentManager().findFragmentByTag("5");
                // The More tab's fragment, tag "5", exists only if that tab was opened.
                if (fragment instanceof MoreFragment) {
                    ((MoreFragment) fragment).refreshFragment();
                }
                break;
            case 5003:
            case 5005:
                // Catalog info or downloads: a download may have been added or removed
                getDTCOfflineContents();
                HomeFragmentNew.notifyHomeAdapter();
                fragment = getSupportFragmentManager().findFragmentByTag("2");
                // Only a successful result updates the library tab, and only if that tab has been
                // created.
                if (resultCode == RESULT_OK && fragment instanceof CatalogFragment) {
                    ((CatalogFragment) fragment).updateAfterDownload();
                }
                break;
            default:
                // Learning path details (1011) and the content viewers
                getDTCOfflineContents();
                HomeFragmentNew.notifyHomeAdapter();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
        // Other screens move the tab position; it follows the shown tab again
        if (selectedTab >= 0) {
            AppPreferenceManager.getInstance().setTabPosition(selectedTab);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        active = false;
    }
}

/*
 * Runs the awards screen: a toolbar with an info button and a notification badge, an optional
 * advanced search bar, and a three-page tab pager for overview, leaderboard and trophy case.
 * onCreate builds the presenter, views and a connectivity receiver, then picks the starting tab
 * from the "tabSelection" extra. Each resume refreshes the token, and the token callback asks the
 * presenter for the notification count, which updates the badge through updateNotificationCount.
 * Between onStart and onStop the receiver listens for connectivity changes, showing a banner and
 * reloading the visible page when the network returns, and the active flag in the same pair gates
 * the awards pop-up dialog.
 */
package com.obsania.awards;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.HomeActivtiy;
import com.R;
import com.cyvilio.TokenPresenterImpl;
import com.google.android.material.tabs.TabLayout;
import com.obsania.advancedsearch.AdvSearchActivity;
import com.obsania.advancedsearch.AdvSearchAdapter;
import com.obsania.awards.leaderboard.LeaderBoardFragment;
import com.obsania.awards.notification.NotificationViewActivity;
import com.obsania.awards.overview.AwardsDialog;
import com.obsania.awards.overview.AwardsPresenterImpl;
import com.obsania.awards.overview.OverViewFragment;
import com.obsania.awards.trophycase.TrophyCaseFragment;
import com.utils.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for the overview package's AwardsView, not the AwardsView in this package, and
 * as the token callback; several view callbacks have empty bodies.
 */
public class AwardsActivity extends AppCompatActivity implements View.OnClickListener, com.obsania.awards.overview.AwardsView, TokenPresenterImpl.TokenCallback {
    /**
     * True only between onStart and onStop; showPopUp checks it so no dialog is built for a
     * stopped screen.
     */
    public boolean active = false;
    private AwardsPresenterImpl awardsPresenter;
    private TabLayout tabLayout;
    private ViewPager customViewPager;
    private String title;
    private ImageView imgInfo;
    private Toolbar toolbar;
    private SearchView searchView;
    private TextView txtNoNetwork, txtNetworkAvailable, txtNotification;
    private FrameLayout noficationLayout;
    private ImageView imgNotification;
    /**
     * Read once in onCreate from the presenter; it decides both whether the badge layout is
     * visible and whether onTokenResponse fetches the count.
     */
    private boolean isNotificationEnabled;
    private BroadcastReceiver networkReceiver;
    /**
     * Last connectivity state seen, so an online broadcast triggers the reconnect banner and
     * reload only on a change from offline; onStart seeds it from the current state.
     */
    private boolean networkAlreadyConnected = false;
    /**
     * Collapses the search view, sets AdvSearchAdapter.vType to 0 and opens the advanced search
     * screen in its place.
     */
    private View.OnClickListener searchListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            searchView.setIconifiedByDefault(true);
            searchView.onActionViewCollapsed();
            AdvSearchAdapter.vType = 0;
            Intent advanceSearchIntent = new Intent(AwardsActivity.this, AdvSearchActivity.class);

            startActivity(advanceSearchIntent);
            searchView.clearFocus();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_awards);

        // The presenter must exist before initToolBar, which reads the title from it.
        awardsPresenter = new AwardsPresenterImpl(this, this);

        initToolBar();
        // The banner views are looked up before the receiver exists, since both connectivity
        // alerts animate them.
        txtNoNetwork = findViewById(R.id.txt_no_connection);
        txtNetworkAvailable = findViewById(R.id.txt_connection_available);
        initSearchView();
        initViewPager();

        // Only creates the receiver; it is registered in onStart and unregistered in onStop.
        initNetworkReceiver();
        Config.getOrganizationValues(this);

        // Must run after initViewPager, because selecting a tab needs the pager and its adapter.
        getIntentData();

        // noficationLayout is assigned inside initToolBar, so this step must stay after that call.
        isNotificationEnabled = awardsPresenter.getNotificationStatus();
        if (isNotificationEnabled) {
            noficationLayout.setVisibility(View.VISIBLE);
        } else {
            noficationLayout.setVisibility(View.GONE);
        }
    }

    private void initView() {
        searchView = findViewById(R.id.home_search_view);

        searchView.setIconifiedByDefault(true);
        searchView.setOnSearchClickListener(searchListener);
    }

    private void initSearchView() {
        LinearLayout llSearch = findViewById(R.id.ll_search_view);
        // The search bar keeps its layout default visibility unless the home screen's static flag
        // enables advanced search.
        if (HomeActivtiy.isAdvanceSearchEnabled) {
            llSearch.setVisibility(View.VISIBLE);
            SearchView search = findViewById(R.id.adv_search);
            ImageView imgSearchIcon = findViewById(R.id.img_search_icon);
            Config.configureSearchView(AwardsActivity.this, search, imgSearchIcon);
        }

    }

    private void getIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {

            // equals on the raw extra matches only String values "0", "1" or "2"; any other value
            // or type leaves the pager on its first page.
            if (getIntent().getExtras().get("tabSelection") != null) {
                if (getIntent().getExtras().get("tabSelection").equals("0")) { // Overview
                    viewOverView();
                } else if (getIntent().getExtras().get("tabSelection").equals("1")) { // Ranking
                    viewRanking();
                } else if (getIntent().getExtras().get("tabSelection").equals("2")) { //Trophy Case
                    viewTrophyCase();
                }
            }
        }
    }

    private void initViewPager() {
        customViewPager = findViewById(R.id.viewpager);
        setupViewPager(customViewPager);

        // Set the number of pages that should be retained to either side of the current page in the view hierarchy in an idle state.
        customViewPager.setOffscreenPageLimit(0);
        // Tab labels come from the adapter's getPageTitle, so the order used in setupViewPager
        // fixes both the labels and the indexes 0, 1, 2 used elsewhere.
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(customViewPager);
    }

    private void initToolBar() {

        title = awardsPresenter.getTitle();
        toolbar = findViewById(R.id.toolbar);
        // The built-in title is blanked because the text is shown in the custom toolbar_title view
        // below.
        toolbar.setTitle("");

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        imgInfo = findViewById(R.id.img_info);
        txtNotification = findViewById(R.id.txt_notification_count);
        // Lets the count shrink uniformly between 1 and 8 dip in steps of 2 so multi-digit counts
        // fit the badge; both branches apply that same configuration.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(txtNotification, 1, 8, 2, TypedValue.COMPLEX_UNIT_DIP);
            txtNotification.setAutoSizeTextTypeUniformWithConfiguration(
                    1, 8, 2, TypedValue.COMPLEX_UNIT_DIP
            );
        } else {

            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(txtNotification, 1, 8, 2, TypedValue.COMPLEX_UNIT_DIP);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(txtNotification, 1, 8, 2, TypedValue.COMPLEX_UNIT_DIP);
        }
        noficationLayout = findViewById(R.id.notification_layout);
        TextView txtToolBarTitle = findViewById(R.id.toolbar_title);
        txtToolBarTitle.setText(title);
        imgInfo.setOnClickListener(this);
        noficationLayout.setOnClickListener(this);

        // The up arrow finishes the activity rather than navigating to a parent screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Page order here defines the indexes used by viewOverView, viewRanking, viewTrophyCase,
     * getIntentData and onActivityResult.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new OverViewFragment(), "Overview");
        adapter.addFragment(new LeaderBoardFragment(), "Leaderboard");
        adapter.addFragment(new TrophyCaseFragment(), "Trophy Case");
        viewPager.setAdapter(adapter);
    }

    public void viewTrophyCase() {

        customViewPager.setCurrentItem(2);
    }

    public void viewRanking() {
        customViewPager.setCurrentItem(1);
    }

    public void viewOverView() {
        customViewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.img_info:
                Config.getProgressDialog(AwardsActivity.this);
                awardsPresenter.getAwardsInfoPopUp();
                break;
            case R.id.notification_layout:
                Intent intent = new Intent(AwardsActivity.this, NotificationViewActivity.class);
                intent.putExtra("from_awards_screen", true);
                intent.putExtra("from_assessment_screen", false);
                // Request code 1 is matched in onActivityResult, which reads the page the
                // notification screen asks to show.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    public void showPopUp(List<String> badgeTitles, boolean isSet) {
        // Skipped while the activity is stopped, so a late response does not open a dialog over a
        // hidden screen.
        if (active) {
            AwardsDialog dialog = new AwardsDialog(AwardsActivity.this, badgeTitles, isSet);
            dialog.show();
        }
    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void updateTotalPoints(String totalPoints) {

    }

    @Override
    public void updateLevel(String level, String number, String totalPoints, String pointsToNextLevel) {

    }

    @Override
    public void updateStreakBadgesRank(String streak, String badgecount, String gmrank, String gmpoints, String smrank, String smpoints, String badgeNotificationCount) {

    }

    @Override
    public void updateNotificationCount(int nCount) {
        // Zero hides the badge; any other value, negative ones included, is shown as its decimal
        // text.
        if (nCount == 0) {
            txtNotification.setVisibility(View.GONE);
        } else {
            txtNotification.setVisibility(View.VISIBLE);
            txtNotification.setText(String.valueOf(nCount));
        }
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onTokenResponse(String response) {
        // Each token refresh started in onResume ends here, so with notifications enabled the
        // badge count is fetched again on every resume.
        if (isNotificationEnabled) {
            awardsPresenter.getNotificationCount();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled; a RESULT_OK result must carry a "viewPagerSelection"
        // string, and values other than "0", "1" or "2" leave the current page.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getStringExtra("viewPagerSelection");

                if (result.equals("0")) { // Overview
                    customViewPager.setCurrentItem(0);
                } else if (result.equals("1")) { // Ranking
                    customViewPager.setCurrentItem(1);
                } else if (result.equals("2")) { //Trophy Case
                    customViewPager.setCurrentItem(2);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Organization values are reloaded on every resume as well as in onCreate.
        Config.getOrganizationValues(this);
        TokenPresenterImpl.getInstance().refreshToken(this, this);
    }

    /**
     * Keeps fragments and titles in two parallel lists filled by addFragment, so index i in one
     * list matches index i in the other; getItem, getCount and getPageTitle read them by pager
     * position.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }


        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    private void initNetworkReceiver() {

        // The decision is made from Config.networkConnectionCheck, not from the intent's contents,
        // and UI work is posted through runOnUiThread.
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                if (Config.networkConnectionCheck(context)) {
                    // Example: an offline broadcast sets the flag to false and shows the
                    // no-connection banner; the next online broadcast flips it to true, shows the
                    // reconnect banner and reloads the page; later online broadcasts do nothing
                    // until another offline one.
                    if (!networkAlreadyConnected) {
                        networkAlreadyConnected = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showReConnectAlert();

                                // Reload the page that is currently shown
                                Fragment page = (Fragment) customViewPager.getAdapter().instantiateItem(customViewPager, customViewPager.getCurrentItem());
                                // instantiateItem on a FragmentPagerAdapter returns the fragment
                                // already attached at that position, so each branch calls the live
                                // page's own refresh method.
                                if (page instanceof TrophyCaseFragment) {
                                    TrophyCaseFragment trophyCaseFragment = (TrophyCaseFragment) page;
                                    trophyCaseFragment.firstTimeLoad();
                                } else if (page instanceof OverViewFragment) {
                                    OverViewFragment overViewFragment = (OverViewFragment) page;
                                    overViewFragment.updateAwardsOverView();
                                } else if (page instanceof LeaderBoardFragment) {
                                    LeaderBoardFragment leaderBoardFragment = (LeaderBoardFragment) page;
                                    leaderBoardFragment.updateLeaderBoard();
                                }
                            }
                        });
                    }
                } else {
                    networkAlreadyConnected = false;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showNoConnectionAlert();
                        }
                    });
                }

            }
        };

    }

    /**
     * Slides the no-connection banner away and shows the connected banner, then hides that banner
     * again after 2000 ms through a Handler on the calling thread's looper.
     */
    private void showReConnectAlert() {
        txtNoNetwork.animate()
                .translationY(txtNoNetwork.getHeight());
        txtNoNetwork.setVisibility(View.GONE);
        txtNetworkAvailable.animate().translationY(0);
        txtNetworkAvailable.setVisibility(View.VISIBLE);
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        txtNetworkAvailable.animate()
                                .translationY(txtNoNetwork.getHeight());
                        txtNetworkAvailable.setVisibility(View.GONE);
                    }
                }, 2000);
    }

    /**
     * Returns the no-connection banner to its resting position and shows it; it stays until a
     * reconnect hides it.
     */
    private void showNoConnectionAlert() {
        txtNoNetwork.animate().translationY(0);
        txtNoNetwork.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        active = true;
        // Seeds the flag so the sticky connectivity broadcast delivered on registration does not
        // trigger a reload when already online.
        if (Config.networkConnectionCheck(AwardsActivity.this)) {
            networkAlreadyConnected = true;
        }
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }


    @Override
    public void onStop() {
        super.onStop();
        active = false;

        if (Config.networkConnectionCheck(AwardsActivity.this)) {
            networkAlreadyConnected = true;
        }
        // Pairs with the registration in onStart; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(networkReceiver);

    }
}

/*
 * Hosts a tabbed pager of assessment fragments: a take page and a grade page, each added only when
 * its HomeActivtiy flag is on. It also shows a notification badge, an offline or back-online
 * banner and an optional advanced search bar. Intent extras choose the first tab and the button
 * passed to that tab's fragment, and the notification screen can send back a new tab and button
 * that are reapplied to the live fragment. Each resume refreshes the token, and the token callback
 * asks the presenter for the notification count, which returns through updateNotificationCount.
 * The network receiver is built once in onCreate, registered in onStart and unregistered in
 * onStop.
 */
package com.obsania.assessment;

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
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.HomeActivtiy;
import com.R;
import com.cyvilio.TokenPresenterImpl;
import com.google.android.material.tabs.TabLayout;
import com.obsania.advancedsearch.AdvSearchActivity;
import com.obsania.advancedsearch.AdvSearchAdapter;
import com.obsania.awards.notification.NotificationViewActivity;
import com.utils.Config;

import java.util.ArrayList;
import java.util.List;

public class AssessmentLandingActivity extends AppCompatActivity implements AssessmentLandingView, View.OnClickListener, TokenPresenterImpl.TokenCallback {
    public static SearchView advanceSearchView;
    public ViewPager customViewPager;
    private TabLayout tabLayout;
    private TextView txtNotification, txtNoNetwork, txtNetworkAvailable;
    private FrameLayout noficationLayout;
    private AssessmentPresenter assessmentPresenter;
    private boolean isNotificationEnabled;
    private BroadcastReceiver networkReceiver;
    /**
     * selectedTab is a pager position; selectedButton goes only to the fragment at that position,
     * and every other fragment gets 0.
     */
    private int selectedTab = 0, selectedButton = 0;
    private boolean showTakeAssessment = true;

    /**
     * Minimum gap in milliseconds between accepted search clicks.
     */
    private static final long CLICK_TIME_INTERVAL = 500;
    /**
     * Starts at construction time, so a search click within 500 ms of the activity being created
     * is also ignored.
     */
    private long mLastClickTime = System.currentTimeMillis();

    /**
     * True once a connection is known; the receiver shows the reconnect banner only when this
     * flips from false to true, not on every connected broadcast.
     */
    private boolean networkAlreadyConnected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_assessment_landing);

        Config.getOrganizationValues(this);

        // Must run before initViewPager, because setupViewPager reads selectedTab and
        // selectedButton into the fragment arguments.
        getIntentValues();

        initToolBar();

        txtNoNetwork = (TextView) findViewById(R.id.txt_no_connection);
        txtNetworkAvailable = (TextView) findViewById(R.id.txt_connection_available);
        initNetworkReceiver();

        initViewPager();

        initSearchView();

        // noficationLayout is assigned in initToolBar, so initToolBar must run before this block
        // sets its visibility.
        assessmentPresenter = new AssessmentPresenterImpl(this, this);
        isNotificationEnabled = assessmentPresenter.getNotificationStatus();
        if (isNotificationEnabled) {
            noficationLayout.setVisibility(View.VISIBLE);
        } else {
            noficationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * With no extras the defaults stay in place: tab 0, button 0 and showTakeAssessment true; a
     * missing key inside a bundle falls back to the same values.
     */
    private void getIntentValues() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            selectedTab = bundle.getInt("selected_tab", 0);
            selectedButton = bundle.getInt("selected_button", 0);
            showTakeAssessment = bundle.getBoolean("show_assessment", true);
        }
    }

    /**
     * The search row is made visible only when the advanced search flag is on; otherwise it keeps
     * whatever visibility the layout gives it.
     */
    private void initSearchView() {
        LinearLayout searchLayout = (LinearLayout) findViewById(R.id.ll_search_view);
        if (HomeActivtiy.isAdvanceSearchEnabled) {
            searchLayout.setVisibility(View.VISIBLE);
            Config.configureSearchView(this, (SearchView) findViewById(R.id.adv_search), (ImageView) findViewById(R.id.img_search_icon));
        }
    }

    /**
     * The title is cleared so the toolbar shows no text, and the navigation arrow simply finishes
     * this activity.
     */
    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AssessmentLandingActivity.this.finish();
            }
        });

        txtNotification = (TextView) findViewById(R.id.txt_notification_count);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Text in the count badge auto-sizes between 1 and 8 dip in 2 dip steps, so larger
            // counts still fit inside the small badge.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(txtNotification, 1, 8, 2, TypedValue.COMPLEX_UNIT_DIP);
            txtNotification.setAutoSizeTextTypeUniformWithConfiguration(1, 8, 2, TypedValue.COMPLEX_UNIT_DIP);
        } else {
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(txtNotification, 1, 8, 2, TypedValue.COMPLEX_UNIT_DIP);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(txtNotification, 1, 8, 2, TypedValue.COMPLEX_UNIT_DIP);
        }

        noficationLayout = (FrameLayout) findViewById(R.id.notification_layout);
        // Clicks on the badge area go to this activity's onClick, which opens the notification
        // screen.
        noficationLayout.setOnClickListener(this);
    }

    private void initViewPager() {
        customViewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(customViewPager);
        customViewPager.setOffscreenPageLimit(0);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(customViewPager);

    }

    /**
     * Pages are added in a fixed order, take before grade, so with both flags on take is position
     * 0 and grade is position 1; with only one flag on, that page is position 0.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        if (HomeActivtiy.dtcTakeAssessmentEnabled) {
            TakeAssessmentFragment introductionFragment = new TakeAssessmentFragment();
            Bundle args = new Bundle();
            // The check uses tab index 0 even when the take page is the only page. For example,
            // selectedTab 1 and selectedButton 2 give the take fragment 0 and the grade fragment
            // 2.
            if (selectedTab != 0) {
                args.putInt("selected_button", 0);
            } else {
                args.putInt("selected_button", selectedButton);
            }
            introductionFragment.setArguments(args);
            adapter.addFragment(introductionFragment, "Take Assessment");
        }

        if (HomeActivtiy.dtcGradeAssessmentEnabled) {
            Bundle bundle = new Bundle();
            GradeAssessmentFragment tutorBioFragment = new GradeAssessmentFragment();
            // With only grade enabled and selectedTab 1, the grade fragment still receives
            // selectedButton, even though it sits at position 0.
            if (selectedTab != 1) {
                bundle.putInt("selected_button", 0);
            } else {
                bundle.putInt("selected_button", selectedButton);
            }
            tutorBioFragment.setArguments(bundle);
            adapter.addFragment(tutorBioFragment, "Grade Assessment");
        }

        viewPager.setAdapter(adapter);
        // Any scroll or page change hides the soft keyboard, using whichever view currently holds
        // focus; when nothing has focus nothing is done.
        customViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                View view = getCurrentFocus();
                if (view != null) {
                    Config.hideKeypad(getApplication(), view);
                }
            }

            @Override
            public void onPageSelected(int i) {
                View view = getCurrentFocus();
                if (view != null) {
                    Config.hideKeypad(getApplication(), view);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // selectedTab is used as a position only when both pages exist; otherwise the single page
        // at 0 is shown. With take only and selectedTab 1, the pager opens at 0.
        if (HomeActivtiy.dtcTakeAssessmentEnabled && HomeActivtiy.dtcGradeAssessmentEnabled) {
            viewPager.setCurrentItem(selectedTab);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists filled by addFragment, so index i of one
     * always matches index i of the other; TabLayout reads the titles through getPageTitle.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for
            // the position yet, so the same instance from the list is reused.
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

        @Override
        public int getItemPosition(Object object) {
            // on notify data set changed refresh all the fragment
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * A count of 0 hides the badge; any other value, including a negative one, is shown as its
     * number.
     */
    @Override
    public void updateNotificationCount(int notificationCount) {
        if (notificationCount == 0) {
            txtNotification.setVisibility(View.GONE);
        } else {
            txtNotification.setVisibility(View.VISIBLE);
            txtNotification.setText(String.valueOf(notificationCount));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.notification_layout == id) {
            Intent notificationIntent = new Intent(this, NotificationViewActivity.class);
            notificationIntent.putExtra("from_awards_screen", false);
            notificationIntent.putExtra("from_assessment_screen", true);
            // Request code 1 is the value onActivityResult checks to apply the tab and button
            // returned by the notification screen.
            startActivityForResult(notificationIntent, 1);
        }
    }

    /**
     * Runs after the token refresh started in onResume; the count is fetched only when
     * notifications were enabled in onCreate.
     */
    @Override
    public void onTokenResponse(String accessToken) {
        if (isNotificationEnabled) {
            assessmentPresenter.getNotificationCount();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Bundle extras = data.getExtras();
                selectedTab = extras.getInt("selected_tab", 0);
                selectedButton = extras.getInt("selected_button", 0);
                // The same position rule as setupViewPager: selectedTab applies only when both
                // pages exist.
                if (HomeActivtiy.dtcTakeAssessmentEnabled && HomeActivtiy.dtcGradeAssessmentEnabled) {
                    customViewPager.setCurrentItem(selectedTab);
                } else {
                    customViewPager.setCurrentItem(0);
                }
                PagerAdapter adapter = customViewPager.getAdapter();
                // The current item is read after setCurrentItem, so this targets the newly
                // selected page; instantiateItem returns the fragment already held for that
                // position, so the live fragment is updated rather than a new one.
                Fragment fragment = (Fragment) adapter.instantiateItem(customViewPager, customViewPager.getCurrentItem());
                if (fragment instanceof TakeAssessmentFragment) {
                    TakeAssessmentFragment takeAssessmentFragment = (TakeAssessmentFragment) fragment;
                    // The adapter is reset before the button is selected, so the selection is
                    // applied to fresh content.
                    takeAssessmentFragment.setAssessmentAdapter();
                    takeAssessmentFragment.buttonSelection(selectedButton);
                } else if (fragment instanceof GradeAssessmentFragment) {
                    GradeAssessmentFragment gradeAssessmentFragment = (GradeAssessmentFragment) fragment;
                    gradeAssessmentFragment.setAssessmentAdapter();
                    gradeAssessmentFragment.buttonSelection(selectedButton);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Organisation values are reloaded and the token refreshed on every resume;
        // onTokenResponse then drives the notification count.
        Config.getOrganizationValues(this);
        TokenPresenterImpl.getInstance().refreshToken(this, this);
    }

    private void initNetworkReceiver() {
        // With no connection the flag is cleared and the offline banner is shown on every such
        // broadcast; when connected, the back-online banner appears only on the first broadcast
        // after a disconnect. For example: connected, lost (flag false, offline banner), regained
        // (flag true, back-online banner), then further connected broadcasts show nothing.
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                intent.getAction();
                if (!Config.networkConnectionCheck(context)) {
                    networkAlreadyConnected = false;
                    AssessmentLandingActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showNoConnectionAlert();
                        }
                    });
                } else if (networkAlreadyConnected == false) {
                    networkAlreadyConnected = true;
                    AssessmentLandingActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showReConnectAlert();
                        }
                    });
                }
            }
        };
    }

    /**
     * Hides the offline banner and slides in the back-online banner, then after 2000 ms slides it
     * out by the offline banner's height and hides it.
     */
    private void showReConnectAlert() {
        txtNoNetwork.animate().translationY(txtNoNetwork.getHeight());
        txtNoNetwork.setVisibility(View.GONE);
        txtNetworkAvailable.animate().translationY(0);
        txtNetworkAvailable.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                txtNetworkAvailable.animate().translationY(txtNoNetwork.getHeight());
                txtNetworkAvailable.setVisibility(View.GONE);
            }
        }, 2000);
    }

    /**
     * Brings the offline banner back to its resting position and shows it; it stays until a
     * reconnect hides it.
     */
    private void showNoConnectionAlert() {
        txtNoNetwork.animate().translationY(0);
        txtNoNetwork.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Setting the flag before registering means a broadcast that arrives right away while
        // connected finds it true and shows no reconnect banner.
        if (Config.networkConnectionCheck(this)) {
            networkAlreadyConnected = true;
        }

        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    @Override
    public void onStop() {
        // Recording a live connection here keeps the flag true across the stop and the next start,
        // so a device that stayed online gets no reconnect banner.
        if (Config.networkConnectionCheck(this)) {
            networkAlreadyConnected = true;
        }
        // Unregistered before super.onStop to match the registration in onStart; each start
        // registers once and each stop unregisters once.
        unregisterReceiver(networkReceiver);
        super.onStop();
    }

    /**
     * Ignores any click within 500 ms of the last accepted one, then collapses the static search
     * view, sets AdvSearchAdapter.vType to 0 and opens AdvSearchActivity.
     */
    private View.OnClickListener searchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - mLastClickTime < CLICK_TIME_INTERVAL)) {
                return;
            }
            mLastClickTime = currentTime;
            advanceSearchView.setIconifiedByDefault(true);
            advanceSearchView.onActionViewCollapsed();
            AdvSearchAdapter.vType = 0;
            Intent intent = new Intent(AssessmentLandingActivity.this, AdvSearchActivity.class);
            startActivity(intent);
        }
    };
}

/*
 * Hosts tabs for one assessment or item: Overview, then Ratings and Comments when HomeActivtiy
 * allows them, then Tags, or only Overview for expired content or when opened with
 * tabSelection_Fom_LP. onCreate reads the intent extras, finds the network banners, builds the
 * receiver, then sets the title, toolbar and pager, with one Bundle of those extras given to every
 * tab fragment. The receiver is registered in onStart and removed in onStop, and it shows a banner
 * when the connection drops and a short one when it returns. onActivityResult asks the current tab
 * to reload its comments.
 */
package com.obsania.assessment.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.HomeActivtiy;
import com.R;
import com.cyvilio.TokenPresenterImpl;
import com.google.android.material.tabs.TabLayout;
import com.obsania.lpdetails.comments.LpCommentsFragment;
import com.utils.Config;

import java.util.ArrayList;
import java.util.List;

public class AssessmentMenuActivity extends AppCompatActivity implements View.OnClickListener{

    private TextView toolbar_title,txtNoNetwork,txtNetworkAvailable;
    public ViewPager customViewPager;
    private TabLayout tabLayout;
    private String assessmentId,description,descriptionTitle,quizzDesc;
    /**
     * Filled by TabSelection from the intent extras; they pick the opening tab.
     */
    private Integer overview, ratings, comments, tags;
    private boolean isContentExpiry = false, notAssessment = false, tabSelection_LP = false;
    private BroadcastReceiver networkReceiver;
    /**
     * True while the connection is known to be up, so the reconnect banner shows only on a change
     * from offline to online.
     */
    private boolean networkAlreadyConnected = false;
    private boolean fromQuizzes = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assessment_menu);
        Config.getOrganizationValues(AssessmentMenuActivity.this);
        // Must precede initView and initViewPager, which read the title, id and flags set here.
        // Requires the intent to carry extras.
        getIntentValues();
        txtNoNetwork=findViewById(R.id.txt_no_connection);
        txtNetworkAvailable=findViewById(R.id.txt_connection_available);
        initNetworkReceiver();
        initView();
        initToolBar();
        initViewPager();
    }

    private void getIntentValues() {
        Bundle bundle = getIntent().getExtras();
        assessmentId=bundle.getString("assessmentId");
        descriptionTitle=bundle.getString("descriptionTitle");
        if (bundle.containsKey("is_expiry_content"))
            isContentExpiry = bundle.getBoolean("is_expiry_content");
        if (bundle.containsKey("not_a_assessment"))
            notAssessment = bundle.getBoolean("not_a_assessment");
        if(bundle.containsKey("tabSelection_Fom_LP"))
            tabSelection_LP = bundle.getBoolean("tabSelection_Fom_LP");
        if (bundle.containsKey("from_quizzes")) {
            fromQuizzes= bundle.getBoolean("from_quizzes");
            quizzDesc = bundle.getString("quizz_desc");
        }
        // Taken from Config rather than from the intent.
        description = Config.assessmentDescription;
    }

    private void initView() {
        toolbar_title = (TextView) findViewById(R.id.assessment_toolbar_title);
        toolbar_title.setText(descriptionTitle);
    }


    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The title is blanked around setSupportActionBar; the visible title is the separate
        // assessment_toolbar_title view.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The up arrow closes this activity directly.
                AssessmentMenuActivity.this.finish();
            }
        });
    }


    private void initViewPager() {
        customViewPager = findViewById(R.id.assessment_details_viewpager);
        setupViewPager(customViewPager);
        customViewPager.setOffscreenPageLimit(0);
        tabLayout = findViewById(R.id.assessment_details_tabs);
        tabLayout.setupWithViewPager(customViewPager);
    }


    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        //Arguments shared by all tab fragments
        Bundle bundle = new Bundle();
        bundle.putString("assessmentId",assessmentId);
        bundle.putString("description",description);
        bundle.putString("descriptionTitle",descriptionTitle);
        bundle.putBoolean("not_a_assessment", notAssessment);
        bundle.putBoolean("from_quizzes", fromQuizzes);
        bundle.putString("quizz_desc", quizzDesc);
        // Expired content, or an opening with tabSelection_Fom_LP, gets only the Overview tab.
        if (isContentExpiry || tabSelection_LP){
            AssessmentOverviewFragment assessmentOverviewFragment = new AssessmentOverviewFragment();
            assessmentOverviewFragment.setArguments(bundle);
            adapter.addFragment(assessmentOverviewFragment, "Overview");
        }else {
            AssessmentOverviewFragment assessmentOverviewFragment = new AssessmentOverviewFragment();
            assessmentOverviewFragment.setArguments(bundle);
            adapter.addFragment(assessmentOverviewFragment, "Overview");
            // Ratings and Comments are optional, so tab positions shift: with ratings hidden,
            // Comments sits at position 1 and Tags at 2.
            if(HomeActivtiy.showRating) {
                AssessmentRatingFragment assessmentRatingFragment = new AssessmentRatingFragment();
                assessmentRatingFragment.setArguments(bundle);
                adapter.addFragment(assessmentRatingFragment, "Ratings");
            }
            if(HomeActivtiy.showComments) {
                AssessmentCommentsFragment assessmentCommentsFragment = new AssessmentCommentsFragment();
                assessmentCommentsFragment.setArguments(bundle);
                adapter.addFragment(assessmentCommentsFragment, "Comments");
            }
            AssessmentTagsFragment assessmentTagsFragment = new AssessmentTagsFragment();
            assessmentTagsFragment.setArguments(bundle);
            adapter.addFragment(assessmentTagsFragment, "Tags");
        }
        viewPager.setAdapter(adapter);
        // Must run before the checks below, which read the fields it sets.
        TabSelection();
        // Bundle.getInt returns 0 for a missing key, so overview is 0 whenever no Overview extra
        // was sent and page 0 is selected. When several checks match, the later setCurrentItem
        // call wins, Tags last.
        if(overview==0){ viewPager.setCurrentItem(0); }
        if(ratings==1){ viewPager.setCurrentItem(1); }
        // Comments moves to position 1 when the Ratings tab is absent. For example, Comments = 2
        // with ratings hidden gives the tabs Overview, Comments, Tags and selects position 1.
        if(HomeActivtiy.showRating) {
            if (comments == 2) {
                viewPager.setCurrentItem(2);
            }
        }else {
            if (comments == 2) {
                viewPager.setCurrentItem(1);
            }
        }
        if(tags==3){ viewPager.setCurrentItem(3);  }
        customViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Copies the four tab extras into the fields; a missing extra reads as 0.
     */
    private void TabSelection() {
        Bundle bundle = getIntent().getExtras();
        Integer overview = bundle.getInt("Overview");
        Integer ratings = bundle.getInt("Ratings");
        Integer comments = bundle.getInt("Comments");
        Integer tags = bundle.getInt("Tags");
        this.overview=overview;
        this.ratings=ratings;
        this.comments=comments;
        this.tags=tags;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads organization values and refreshes the token each time the activity returns to
        // the foreground.
        Config.getOrganizationValues(this);
        TokenPresenterImpl.getInstance().refreshToken(this, null);
    }


    //Storing view pager fragment
    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Kept in step with mFragmentTitleList by addFragment, so one position indexes both the
         * fragment and its tab title.
         */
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

    @Override
    public void onClick(View view) {

    }

    private void initNetworkReceiver() {
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                intent.getAction();
                // On a connected broadcast, the reconnect banner shows only if the flag was false,
                // then the flag is set; a disconnected broadcast clears the flag and shows the
                // offline banner each time.
                if (Config.networkConnectionCheck(context)) {
                    if (!networkAlreadyConnected) {
                        networkAlreadyConnected = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showReConnectAlert();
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

    private void showReConnectAlert() {
        // Slides the offline banner down by its own height and hides it, then shows the reconnect
        // banner.
        txtNoNetwork.animate().translationY(txtNoNetwork.getHeight());
        txtNoNetwork.setVisibility(View.GONE);

        txtNetworkAvailable.animate().translationY(0);
        txtNetworkAvailable.setVisibility(View.VISIBLE);
        // The reconnect banner is hidden again after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                txtNetworkAvailable.animate().translationY(txtNoNetwork.getHeight());
                txtNetworkAvailable.setVisibility(View.GONE);
            }
        }, 2000);
    }

    private void showNoConnectionAlert() {
        txtNoNetwork.animate().translationY(0);
        txtNoNetwork.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Assumes the current tab is the comments fragment and reloads its list through
        // refreshComments.
        if (requestCode == LpCommentsFragment.LP_COMMENTS_REQUEST_CODE) {
            AssessmentCommentsFragment assessmentCommentsFragment = (AssessmentCommentsFragment) customViewPager.getAdapter().instantiateItem(customViewPager, customViewPager.getCurrentItem());
            assessmentCommentsFragment.refreshComments();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the flag when already online, so a connected broadcast after registering shows no
        // reconnect banner.
        if (Config.networkConnectionCheck(this)) {
            networkAlreadyConnected = true;
        }
        // The receiver is active only between onStart and onStop, matching the unregister in
        // onStop.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onStop() {
        // Sets the flag when still online, so the next onStart begins in the same state.
        if (Config.networkConnectionCheck(this)) {
            networkAlreadyConnected = true;
        }
        unregisterReceiver(networkReceiver);
        super.onStop();
    }

}

/*
 * Shows the learner submissions for one assessment in two tabs, Open and Completed. onCreate reads
 * the assessment name, id, vid and a from_completed flag from the intent extras, builds the
 * toolbar and views, prepares a connectivity receiver, and asks a presenter for grader
 * instructions. The tabs are built only when the presenter calls updateInstruction back. When a
 * grading result comes back OK, both tabs reload and the screen returns RESULT_OK when it is left.
 * The receiver is registered in onStart and unregistered in onStop, and it drives the offline and
 * reconnected banners.
 */
package com.obsania.assessment.review;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.obsania.assessment.contentlaunch.ContentDetailDto;
import com.obsania.assessment.learnersubmission.SubmissionDetailsDto;
import com.obsania.awards.AwardsPopupPresenterImpl;
import com.utils.Config;

import java.util.ArrayList;
import java.util.List;

public class LearnerSubmittedListActivity extends AppCompatActivity implements ReviewAssessmentView {
    /**
     * Request code that onActivityResult matches to tell a grading result apart from any other
     * result.
     */
    public static final int GRADE_ASSESSMENT_REQUEST_CODE = 2002;
    /**
     * Static, so it is shared by every instance. It is set true in onStart and cleared in onStop
     * and onDestroy.
     */
    public static boolean active = false;
    private OpenCompletedAdapter openCompletedAdapter;
    public String assessmentName;
    public String assessmentId;
    public String assessmentVid;
    private TextView txtNoNetwork, txtNetworkAvailable, txtDesc, txtMore, txtGraderInstructionLabel;
    private ProgressBar progressBar;
    public String filterBy;
    private ImageView imgOverview;
    private TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Set after a successful grading result; back and up navigation then return RESULT_OK to the
     * caller.
     */
    private boolean assessmentCompleted = false;
    /**
     * Chooses the Completed tab at start when true, and is passed on to both fragments.
     */
    private boolean fromCompleted;
    private List<OpenCompletedDto> openCompletedDtoList;

    private BroadcastReceiver networkReceiver;
    /**
     * Records whether the last known state was connected, so the reconnect banner appears only on
     * a change from offline to online.
     */
    private boolean networkAlreadyConnected = false;

    private ReviewAssessmentPresenter reviewAssessmentPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learner_submitted_list);
        Config.getOrganizationValues(this);
        // Must run before initToolBar, which puts assessmentName in the title.
        getIntentValues();
        initToolBar();
        // Views must exist before the presenter call, because updateInstruction uses progressBar,
        // imgOverview and viewPager.
        initView();
        // The receiver is created here so that it is not null when onStart registers it.
        initNetworkReceiver();
        reviewAssessmentPresenter = new ReviewAssessmentPresenterImpl(this, this);
        // The tabs are not built yet; updateInstruction builds them when this request answers.
        reviewAssessmentPresenter.getGraderLearnerInstruction(assessmentId, assessmentVid);
    }

    private void initToolBar() {
        TextView txtTitle = findViewById(R.id.toolbar_title);
        imgOverview = findViewById(R.id.img_overview);
        txtTitle.setText(assessmentName);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The default title is cleared because the custom toolbar_title view shows the assessment
        // name.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        // Valid only after setSupportActionBar above; before that call the action bar would be
        // null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result is set before finish so the caller receives it.
                if (assessmentCompleted)
                    setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    private void getIntentValues() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, the three strings stay null and fromCompleted stays false, so the Open
        // tab is shown.
        if (bundle != null) {
            assessmentName = bundle.getString("assessment_name");
            assessmentId = bundle.getString("assessment_id");
            assessmentVid = bundle.getString("assessment_vid");
            fromCompleted = bundle.getBoolean("from_completed");
        }
    }

    private void initView() {
        txtNoNetwork = findViewById(R.id.txt_no_connection);
        txtNetworkAvailable = findViewById(R.id.txt_connection_available);
        progressBar = findViewById(R.id.adapter_progress_view);
        txtGraderInstructionLabel = findViewById(R.id.txt_grader_instruction_label);
        viewPager = findViewById(R.id.learner_submitted_list_viewpager);
        tabLayout = findViewById(R.id.tabs);
        // Links the tabs now; their titles come from getPageTitle once setupViewPager sets the
        // adapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        // One bundle is shared by both fragments, so both receive the same assessment values.
        Bundle args = new Bundle();
        args.putString("assessment_name", assessmentName);
        args.putString("assessment_id", assessmentId);
        args.putString("assessment_vid", assessmentVid);
        args.putBoolean("from_completed", fromCompleted);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        Fragment openFragment = new OpenFragment();
        openFragment.setArguments(args);
        Fragment completedFragment = new CompletedFragment();
        completedFragment.setArguments(args);
        // Insertion order fixes the indices: Open is 0 and Completed is 1. setCurrentItem and
        // onActivityResult both rely on this.
        adapter.addFragment(openFragment, "Open");
        adapter.addFragment(completedFragment, "Completed");
        viewPager.setAdapter(adapter);
        if (!fromCompleted)
            viewPager.setCurrentItem(0);
        else
            viewPager.setCurrentItem(1);
    }

    @Override
    public void updateInstruction(ContentDetailDto contentDetailDto) {
        progressBar.setVisibility(View.GONE);
        // The overview icon appears only for a non-null instruction that is neither empty nor the
        // text "null" in any case. For example, "NULL" hides the icon, while "Read the rubric"
        // shows it.
        if (contentDetailDto.getGraderInstruction() != null && !contentDetailDto.getGraderInstruction().equalsIgnoreCase("") && !contentDetailDto.getGraderInstruction().equalsIgnoreCase("null")) {
            imgOverview.setVisibility(View.VISIBLE);
            imgOverview.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The dialog reads the instruction from the captured DTO at the moment of the
                    // tap.
                    new DescriptionDialog(view.getContext(), contentDetailDto.getGraderInstruction()).show();
                }
            });
        } else {
            imgOverview.setVisibility(View.GONE);
        }
        // Each call makes a new adapter with new fragments, so a second callback would rebuild
        // both tabs.
        setupViewPager(viewPager);
        // ViewPager raises a limit below 1 to 1, so the page next to the current one is still kept
        // alive.
        viewPager.setOffscreenPageLimit(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        Config.getOrganizationValues(this);
        // Runs on every resume, including the first one after onCreate.
        TokenPresenterImpl.getInstance().refreshToken(this, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GRADE_ASSESSMENT_REQUEST_CODE && resultCode == RESULT_OK) {
            // The switch comes first, so getCurrentItem below returns 1, the Completed page.
            viewPager.setCurrentItem(1);
             // The adapter returns the fragments currently held for each page, so these casts
             // depend on Open being at index 0 and Completed at index 1.
             OpenFragment openFragment =(OpenFragment) (((ViewPagerAdapter) viewPager.getAdapter()).instantiateItem(viewPager, 0));
             // Reloads the Open list, since a graded submission should leave that list.
             openFragment.getLearnerList();
             CompletedFragment completedFragment = (CompletedFragment) (((ViewPagerAdapter) viewPager.getAdapter()).instantiateItem(viewPager, viewPager.getCurrentItem()));
             completedFragment.getLearnerList();
             // From now on, leaving the screen reports RESULT_OK.
             assessmentCompleted = true;
            if (data.getExtras() != null) {
                // Stores the returned content id in the shared Config field, where other screens
                // can read it.
                Config.contentId = data.getExtras().getString("content_id");
                boolean isOverDueContent_ = data.getExtras().getBoolean("is_over_due_content_");
                String submissionId = data.getExtras().getString("submission_id");
                // The awards popup is requested only when the content was not overdue and the home
                // screen's award flag is set.
                if (!isOverDueContent_ && HomeActivtiy.isAward) {
                    AwardsPopupPresenterImpl awardsPopupPresenterImpl = new AwardsPopupPresenterImpl(this);
                    awardsPopupPresenterImpl.getPopUps("8", submissionId);
                }
            }
        }
    }

    /**
     * The result is set before super.onBackPressed, which finishes the activity and delivers it.
     */
    public void onBackPressed() {
        if (assessmentCompleted)
            setResult(Activity.RESULT_OK);
        super.onBackPressed();
        finish();
    }

    /**
     * Keeps two parallel lists in which index i of each describes the same page; addFragment
     * appends to both so they stay aligned.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // A position at or beyond getCount throws IndexOutOfBoundsException.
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


    /*------
    ------
    Handling Network Connection Alerts.....!
    ------
    ------*/


    private void initNetworkReceiver() {
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {
                final String action = intent.getAction();
                // A connected broadcast shows the reconnect banner only when the last known state
                // was offline.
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
        // Slides the offline banner down and hides it, then shows the connected banner in its
        // place.
        txtNoNetwork.animate().translationY(txtNoNetwork.getHeight());
        txtNoNetwork.setVisibility(View.GONE);
        txtNetworkAvailable.animate().translationY(0);
        txtNetworkAvailable.setVisibility(View.VISIBLE);
        // Hides the connected banner after 2000 ms, so it is only a brief notice.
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
    public void onStart() {
        super.onStart();
        active = true;
        // When the device is already online, the connected broadcast that follows registration
        // does not show the reconnect banner.
        if (Config.networkConnectionCheck(this))
            networkAlreadyConnected = true;
        // Paired with the unregisterReceiver in onStop, so the receiver is registered exactly once
        // per start.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onStop() {
        active = false;
        if (Config.networkConnectionCheck(this))
            networkAlreadyConnected = true;
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // the onStart and onStop pairing avoids.
        unregisterReceiver(networkReceiver);
        super.onStop();
    }

    /**
     * These presenter callbacks do nothing on this screen; only updateInstruction is acted on
     * here.
     */
    @Override
    public void sendSubmissionDetails(SubmissionDetailsDto submissionDetailsDto) {

    }

    @Override
    public void updateAdapter(List<LearnerSubmittedHistoryDto> learnerSubmittedHistoryDtoList) {

    }

    @Override
    public void goToContentViewScreen(String message, String submissionId) {

    }

    @Override
    public  void hideProgress(){

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared again in case onStop did not run before destruction.
        active = false;
    }
}

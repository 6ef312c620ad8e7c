/*
 * Builds the submission screen for one assessment. It reads the launch extras, sets up the tool
 * bar, and puts three fragments sharing one arguments Bundle into a ViewPager tied to a TabLayout.
 * Permission answers are passed on to every fragment. Back reports RESULT_OK only when submitFlag
 * is set.
 */
package com.obsania.assessment.learnersubmission;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.R;
import com.cyvilio.TokenPresenterImpl;
import com.google.android.material.tabs.TabLayout;
import com.meldeto.ViewPagerAdapter;
import com.obsania.assessment.menu.AssessmentMenuActivity;
import com.utils.Config;


/**
 * Hosts the Submission, Grading Criteria and Result tabs of one assessment. The tab fragments read
 * the launch extras from their arguments; "is_expiry_content" reaches them as "is_content_expiry".
 * The info icon opens the assessment menu (overview, ratings, comments, tags).
 */
public class LearnerSubmissionActivity extends AppCompatActivity {

    /**
     * True once something was submitted from this screen (a submission or a resubmission); the
     * caller then gets RESULT_OK and resets it.
     */
    public static boolean submitFlag = false;
    public ViewPager viewPager;
    private String assessmentId, descriptionTitle;
    private boolean isExpiryContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learner_submission);
        Config.getOrganizationValues(this);
        Bundle bundle = getIntent().getExtras();
        assessmentId = bundle.getString("assessmentId");
        descriptionTitle = bundle.getString("descriptionTitle");
        isExpiryContent = bundle.getBoolean("is_expiry_content");
        initToolBar();

        Bundle args = new Bundle();
        // content_details is passed on as the Serializable the launcher put in.
        args.putSerializable("content_details", bundle.getSerializable("content_details"));
        args.putBoolean("is_content_expiry", isExpiryContent);
        args.putBoolean("assessmentLaunchedFromLP", bundle.getBoolean("assessmentLaunchedFromLP"));
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        Fragment[] tabs = {new LearnerSubmissionFragment(), new GradingCriteriaFragment(), new ResultFragment()};
        String[] titles = {"Submission", "Grading Criteria", "Result"};
        // tabs and titles are parallel arrays and their index is the tab order, from 0
        // (Submission) to 2 (Result); a new tab needs an entry in both.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setArguments(args);
            adapter.addFrag(tabs[i], titles[i]);
        }
        viewPager = findViewById(R.id.learner_submission_viewpager);
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.learner_submission_tabs)).setupWithViewPager(viewPager);
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.toolbar_title)).setText(descriptionTitle);
        ((ImageView) findViewById(R.id.img_assessment_info)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LearnerSubmissionActivity.this, AssessmentMenuActivity.class);
                intent.putExtra("assessmentId", assessmentId);
                intent.putExtra("descriptionTitle", descriptionTitle);
                // The menu gets the original "is_expiry_content" key, not the name the fragments
                // use.
                intent.putExtra("is_expiry_content", isExpiryContent);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Config.getOrganizationValues(this);
        TokenPresenterImpl.getInstance().refreshToken(this, null);
    }

    /**
     * The fragments ask for the storage permission through the activity, so the answer is passed on
     * to them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every fragment gets every answer, so each must check requestCode itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        // Without submitFlag no result is set, so the caller gets RESULT_CANCELED.
        if (submitFlag)
            setResult(RESULT_OK);
        finish();
    }
}

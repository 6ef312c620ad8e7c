/*
 * Shows one learner's submission of an assessment to a grader: the grader and learner
 * instructions, the learner's submission history, and actions to grade it, reopen the submitted
 * content or view uploaded files. onCreate reads the launch extras, builds the views, then asks
 * ReviewAssessmentPresenter for instructions and history, and the presenter answers through the
 * ReviewAssessmentView callbacks that fill the cards and the list. Tapping the resubmission area
 * calls getSubmission, whose answer in sendSubmissionDetails stores the time-stamp comments and
 * requests the launch URL that goToContentViewScreen opens. A connectivity receiver registered
 * from onStart to onStop shows banners when the network drops or returns, and a successful grading
 * result is handed back to the caller.
 */
package com.obsania.assessment.review;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.cyvilio.TokenPresenterImpl;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalvifen.WrapContentLinearLayoutManager;
import com.obsania.assessment.contentlaunch.ContentDetailDto;
import com.obsania.assessment.contentlaunch.ContentLaunchOverviewDialog;
import com.obsania.assessment.contentlaunch.ContentViewActivity;
import com.obsania.assessment.learnersubmission.SubmissionDetailsDto;
import com.obsania.assessment.learnersubmission.SubmissionDocumentDto;
import com.obsania.assessment.learnersubmission.TimeStampCommentsDto;
import com.obsania.assessment.uploadfile.UploadFilePresenter;
import com.obsania.assessment.uploadfile.UploadFilePresenterImpl;
import com.obsania.assessment.uploadfile.UploadFileView;
import com.utils.Config;
import com.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click listener, presenter view, adapter listener and upload view, so every
 * callback lands on this instance and shares its fields.
 */
public class ReviewAssessmentActivity extends AppCompatActivity implements View.OnClickListener, ReviewAssessmentView, LearnerSubmittedListAdapter.ReSubmissionListener, LearnerSubmittedListAdapter.UploadFileClickListener, UploadFileView {


    /*
     * key declarations of this activity
     */
    public static final int GRADE_ASSESSMENT_REQUEST_CODE = 2002;

    /*
     * variable declarations of this activity
     */
    private TextView txtGraderInstructionLabel, txtGraderInstruction, txtGraderInstShowMore, txtLearnerInstruction, txtLearnerInstShowMore;
    /**
     * Filled from the launch extras in getIntentValues; they stay null when the intent has no
     * extras and are passed on unchanged to the presenter and the grading screen.
     */
    private String assessmentName, assessmentId, assessmentVid, learnerId, submissionId;
    private UploadFilePresenter uploadFilePresenter;
    private CardView cardGraderInstruction, cardLearnerInstruction;
    /**
     * Both start false; isExpiryContent turns true whenever its extra key is present, whatever its
     * value, while isOverDueContent takes the extra's boolean value.
     */
    private boolean isExpiryContent, isOverDueContent = false;

    private boolean fromCompleted;
    /**
     * Static, so it holds the button of the most recently created instance, reassigned in
     * initViews.
     */
    public static FloatingActionButton fabGraderSubmission;

    private RecyclerView recyclerView;
    private LearnerSubmittedListAdapter learnerSubmittedListAdapter;
    /**
     * The same list object is given to the adapter; a trailing null entry is the placeholder row
     * that notifyProgressBarRemoved strips.
     */
    private List<LearnerSubmittedHistoryDto> learnerSubmittedHistoryDtoList;

    private ReviewAssessmentPresenter reviewAssessmentPresenter;
    /**
     * Set only by updateInstruction; goToContentViewScreen and viewVideoComments read it, so they
     * depend on the instructions having loaded first.
     */
    private ContentDetailDto contentDetailDto;
    private TextView txtLearnerInstructionLabel;
    /**
     * Passed to the content viewer as video comments; replaced by sendSubmissionDetails or
     * viewVideoComments before each launch, and null until one of them runs.
     */
    private List<TimeStampCommentsDto> timeStampCommentsDtoList;
    private FrameLayout flResubmission;
    private TextView txtNoNetwork;
    private TextView txtNetworkAvailable;
    private BroadcastReceiver networkReceiver;
    /**
     * Last connectivity state the receiver saw, so repeated connected broadcasts show the
     * reconnect banner only once after each drop.
     */
    private boolean networkAlreadyConnected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_assesment);
        Config.getOrganizationValues(this);
        // Extras must be read first: initToolBar needs assessmentName and the adapter built in
        // initViews needs assessmentId, fromCompleted and isExpiryContent.
        getIntentValues();
        initToolBar();
        initViews();
        // The receiver object must exist before onStart registers it.
        initNetworkReceiver();
        // Presenters are created after the views because their callbacks write into those views.
        uploadFilePresenter = new UploadFilePresenterImpl(this,this);
        reviewAssessmentPresenter = new ReviewAssessmentPresenterImpl(this, this);
        // Both requests start at once and answer independently, through updateInstruction and
        // through updateAdapter or hideProgress.
        reviewAssessmentPresenter.getGraderLearnerInstruction(assessmentId, assessmentVid);
        reviewAssessmentPresenter.getLearnerSubmissionHistory(assessmentId, learnerId, submissionId);
    }

    private void initViews() {
        /*
        initialize views
        */
        txtNoNetwork = findViewById(R.id.txt_no_connection);
        txtNetworkAvailable = findViewById(R.id.txt_connection_available);
        txtLearnerInstructionLabel = findViewById(R.id.txt_learner_instruction_label);
        txtGraderInstruction = findViewById(R.id.txt_grader_desc);
        txtGraderInstShowMore = findViewById(R.id.txt_grader_show_more);
        txtLearnerInstruction = findViewById(R.id.txt_learner_desc);
        txtLearnerInstShowMore = findViewById(R.id.txt_learner_show_more);
        cardLearnerInstruction = findViewById(R.id.card_learner_instruction);
        cardGraderInstruction = findViewById(R.id.card_grader_instruction);
        txtGraderInstructionLabel = findViewById(R.id.txt_grader_instruction_label);
        recyclerView = findViewById(R.id.leaner_submission_recycler_view);
        fabGraderSubmission = findViewById(R.id.fab_grader_submission);
        // The grading button starts hidden.
        fabGraderSubmission.setVisibility(View.GONE);
        flResubmission = findViewById(R.id.fl_resubmission);
        flResubmission.setOnClickListener(this);

        fabGraderSubmission.setOnClickListener(this);

        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        learnerSubmittedHistoryDtoList = new ArrayList<>();
        // Seed a single null entry as the placeholder row; updateAdapter and hideProgress remove
        // it through notifyProgressBarRemoved.
        learnerSubmittedHistoryDtoList.add(null);
        learnerSubmittedListAdapter = new LearnerSubmittedListAdapter(this, this, this, learnerSubmittedHistoryDtoList, assessmentId, fromCompleted, isExpiryContent);
        recyclerView.setAdapter(learnerSubmittedListAdapter);


        // First visibility comes from the expiry flag alone; updateInstruction later also hides
        // the area when the content id is 0.
        if (!isExpiryContent) {
            flResubmission.setVisibility(View.VISIBLE);
        } else {
            flResubmission.setVisibility(View.GONE);
        }

    }

    private void initToolBar() {
        /*
         * initialize toolbar
         */
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(assessmentName);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        // The title is cleared on both sides of setSupportActionBar so that only the toolbar_title
        // view shows the assessment name.
        mToolbar.setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow closes the screen without setting a result.
                finish();
            }
        });
    }

    private void getIntentValues() {
        Bundle bundle = getIntent().getExtras();
        // Without extras every field keeps its default: null strings and false flags.
        if (bundle != null) {
            assessmentName = bundle.getString("assessment_name");
            assessmentId = bundle.getString("assessment_id");
            assessmentVid = bundle.getString("assessment_vid");
            learnerId = bundle.getString("learner_id");
            submissionId = bundle.getString("submission_id");
            fromCompleted = bundle.getBoolean("from_completed");
            if (bundle.containsKey("is_expiry_content")) {
                isExpiryContent = true;
            }
            if (bundle.containsKey("is_over_due_content")) {
                isOverDueContent = bundle.getBoolean("is_over_due_content");
            }
        }
    }
    @SuppressLint("ResourceType")
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Opens grading for a result; the reply is handled in onActivityResult.
            case R.id.fab_grader_submission:
                Intent intent = new Intent(this, GradeAssessmentActivity.class);
                intent.putExtra("assessment_name", assessmentName);
                intent.putExtra("assessment_id", assessmentId);
                intent.putExtra("assessment_vid", assessmentVid);
                intent.putExtra("learner_id", learnerId);
                intent.putExtra("submission_id", submissionId);
                intent.putExtra("is_over_due_content", isOverDueContent);
                startActivityForResult(intent, GRADE_ASSESSMENT_REQUEST_CODE);
                break;
            case R.id.fl_resubmission:
                // The server is contacted only when online; otherwise a network alert is shown and
                // nothing is requested.
                if (Config.InternetConnectionCheck(this)) {
                    Config.getProgressDialog(this);
                    // The two "0" arguments are isSubmit and isWebLaunch; the progress dialog
                    // shows first, and the reply arrives through sendSubmissionDetails.
                    reviewAssessmentPresenter.getSubmission(assessmentId, "0", "0", learnerId);
                } else {
                    Config.showNetworkAlert(this);
                }
                break;
        }
    }

    /**
     * Builds the same intent as the grading-button click, for callers outside the click handler.
     */
    public void goToGradeAssessmentScreen( )
    {
        Intent intent = new Intent(this, GradeAssessmentActivity.class);
        intent.putExtra("assessment_name", assessmentName);
        intent.putExtra("assessment_id", assessmentId);
        intent.putExtra("assessment_vid", assessmentVid);
        intent.putExtra("learner_id", learnerId);
        intent.putExtra("submission_id", submissionId);
        intent.putExtra("is_over_due_content", isOverDueContent);
        startActivityForResult(intent, GRADE_ASSESSMENT_REQUEST_CODE);
    }

    @Override
    public void updateInstruction(ContentDetailDto contentDetailDto) {
        this.contentDetailDto = contentDetailDto;
        // The content id is parsed as an integer: 0 hides the resubmission area whatever the
        // expiry; any other value shows it unless the content has expired. A non-numeric id makes
        // Integer.valueOf throw NumberFormatException.
        if (Integer.valueOf(contentDetailDto.getContentId()) == 0) {
            flResubmission.setVisibility(View.GONE);
        } else if (!isExpiryContent ) {
            flResubmission.setVisibility(View.VISIBLE);
        } else {
            flResubmission.setVisibility(View.GONE);
        }
        // Character threshold for the "Show more" link: a 350-character instruction gets the link
        // on a phone (350 > 300) but not on a tablet (350 <= 500).
        int textLength = 300;
        if (Utils.isTablet(this)) {
            textLength = 500;
        }
        // A null, empty or literal "null" value in any case counts as absent, and then both the
        // card and its label are hidden.
        if (contentDetailDto.getGraderInstruction() != null && !contentDetailDto.getGraderInstruction().equalsIgnoreCase("") && !contentDetailDto.getGraderInstruction().equalsIgnoreCase("null")) {
            cardGraderInstruction.setVisibility(View.VISIBLE);
            txtGraderInstructionLabel.setVisibility(View.VISIBLE);
            String graderInstruction = contentDetailDto.getGraderInstruction();
            txtGraderInstruction.setText(Html.fromHtml(graderInstruction));
            // Measured on the raw string, HTML tags included, not on the rendered text.
            boolean showMoreGrader = graderInstruction.length() > textLength;
            if (showMoreGrader) {
                txtGraderInstShowMore.setVisibility(View.VISIBLE);
                txtGraderInstShowMore.setText(Html.fromHtml("<font color='#259DD0'><u>Show more</u></font>"));
                // A zero-duration animation sets maxLines to 4 at once, clamping the text until
                // the dialog is opened.
                ObjectAnimator animator = ObjectAnimator.ofInt(txtGraderInstruction, "maxLines", 4);
                animator.setDuration(0).start();
            } else {
                txtGraderInstShowMore.setVisibility(View.GONE);
            }
            // The listener is set even when the link is hidden; it opens a dialog with the full
            // raw instruction.
            txtGraderInstShowMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContentLaunchOverviewDialog overView = new ContentLaunchOverviewDialog(ReviewAssessmentActivity.this, graderInstruction, "Grader instruction");
                    overView.show();
                }
            });
        } else {
            cardGraderInstruction.setVisibility(View.GONE);
            txtGraderInstructionLabel.setVisibility(View.GONE);
        }

        // Same rules as the grader instruction: absent values hide the card and label, and long
        // text gets a 4-line clamp and a dialog link.
        if (contentDetailDto.getDescription() != null && !contentDetailDto.getDescription().equalsIgnoreCase("") && !contentDetailDto.getDescription().equalsIgnoreCase("null")) {
            cardLearnerInstruction.setVisibility(View.VISIBLE);
            String learnerInstruction = contentDetailDto.getDescription();
            txtLearnerInstructionLabel.setVisibility(View.VISIBLE);
            txtLearnerInstruction.setText(Html.fromHtml(learnerInstruction));

            boolean showMoreLearner = learnerInstruction.length() > textLength;
            if (showMoreLearner) {
                txtLearnerInstShowMore.setVisibility(View.VISIBLE);
                txtLearnerInstShowMore.setText(Html.fromHtml("<font color='#259DD0'><u>Show more</u></font>"));
                ObjectAnimator animator = ObjectAnimator.ofInt(txtLearnerInstruction, "maxLines", 4);
                animator.setDuration(0).start();
            } else {
                txtLearnerInstShowMore.setVisibility(View.GONE);
            }

            txtLearnerInstShowMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContentLaunchOverviewDialog overView = new ContentLaunchOverviewDialog(ReviewAssessmentActivity.this, learnerInstruction, "Learner instruction");
                    overView.show();
                }
            });
        } else {
            cardLearnerInstruction.setVisibility(View.GONE);
            txtLearnerInstructionLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public void goToContentViewScreen(String fileUrl, String enableSeekBar) {
        Intent intent = new Intent(this, ContentViewActivity.class);
        // Reads contentDetailDto, so updateInstruction must have run before this is called.
        intent.putExtra("file_type", contentDetailDto.getContentType());
        intent.putExtra("launch_url", fileUrl);
        intent.putExtra("assessmentId", contentDetailDto.getAssessmentId());
        // The list is cast to Serializable to travel as an extra, and is sent as it is, null
        // included.
        intent.putExtra("video_comments", (Serializable) timeStampCommentsDtoList);
        intent.putExtra("assessment_name", assessmentName);
        intent.putExtra("enable_seek_bar", enableSeekBar);
        // Marks the launch as submitted content rather than an uploaded file.
        intent.putExtra("is_uploaded_file",false);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful grading reply with extras is handled: its content id, overdue flag and
        // submission id are copied into this screen's result and the screen closes, so the caller
        // receives the grading outcome. The overdue key with the trailing underscore is read and
        // written under that same name.
        if (requestCode == GRADE_ASSESSMENT_REQUEST_CODE && resultCode == RESULT_OK) {
            if (data.getExtras() != null) {
                String contentId = data.getExtras().getString("content_id");
                boolean isOverDueContent = data.getExtras().getBoolean("is_over_due_content_");
                String submissionId = data.getExtras().getString("submission_id");

                Intent intent = new Intent();
                intent.putExtra("content_id", contentId);
                intent.putExtra("is_over_due_content_", isOverDueContent);
                intent.putExtra("submission_id", submissionId);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void updateAdapter(List<LearnerSubmittedHistoryDto> learnerSubmittedHistoryDtoList) {
        // The placeholder row is stripped before the adapter gets the new history.
        notifyProgressBarRemoved();
        learnerSubmittedListAdapter.updateAdapter(learnerSubmittedHistoryDtoList);
    }

    @Override
    public void hideProgress() {
        // Also strips the placeholder row when no history is delivered.
        notifyProgressBarRemoved();
    }

    @Override
    public void sendSubmissionDetails(SubmissionDetailsDto submissionDetailsDto) {
        timeStampCommentsDtoList = submissionDetailsDto.getTimeStampCommentsDtoList();
        // The comments are stored first so they are in place when the launch URL request leads to
        // goToContentViewScreen.
        reviewAssessmentPresenter.getLaunchUrl(assessmentId, submissionId, assessmentVid);
    }

    @Override
    public void goToReSubmissionPage() {

    }

    /**
     * Removes the last entry only when it is null, so a second call finds nothing to remove. For
     * example [null] becomes [] and notifyItemRemoved(0) reports the old index, because the size
     * after removal equals it. The notification is posted to the RecyclerView and so runs on a
     * later main-thread pass.
     */
    public void notifyProgressBarRemoved() {
        int size = learnerSubmittedHistoryDtoList.size();
        if (size > 0) {
            boolean progressItem = learnerSubmittedHistoryDtoList.get(learnerSubmittedHistoryDtoList.size() - 1) == null;
            if (progressItem) {
                learnerSubmittedHistoryDtoList.remove(learnerSubmittedHistoryDtoList.size() - 1);
                recyclerView.post(new Runnable() {
                    public void run() {
                        learnerSubmittedListAdapter.notifyItemRemoved(learnerSubmittedHistoryDtoList.size());
                    }
                });
            }
        }
    }

    @Override
    public void viewVideoComments(LearnerSubmittedHistoryDto learnerSubmittedHistoryDto) {
        timeStampCommentsDtoList = learnerSubmittedHistoryDto.getTimeStampCommentsDtoList();
        // Uses the comments of the tapped history entry and the content loaded by
        // updateInstruction, which must have arrived.
        reviewAssessmentPresenter.launchContent(contentDetailDto);

    }

    @Override
    public void afterFileUpload() {

    }

    @Override
    public void afterDocumentRemoved() {

    }

    @Override
    public void uploadSuccessfully(String presignedUrl, SubmissionDocumentDto submissionDocumentDto) {

    }

    @Override
    public void uploadFileClicked(SubmissionDocumentDto submissionDocumentDto) {
        // Null-checks the presenter created in onCreate, then opens the document's file using its
        // URL, type code, name and submission id.
        if(uploadFilePresenter != null){
            uploadFilePresenter.displayMediaFile(submissionDocumentDto.getUrl(),submissionDocumentDto.getFileTypeCode(),
                    assessmentId, submissionDocumentDto.getFileName(),submissionDocumentDto.getSubmissionId());
        }
    }

    /**
     * Each disconnected broadcast shows the no-connection banner and clears the flag; the next
     * connected broadcast sets the flag and shows the reconnect banner once.
     */
    private void initNetworkReceiver() {
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {
                intent.getAction();
                if (Config.networkConnectionCheck(context)) {
                    if (!networkAlreadyConnected) {
                        networkAlreadyConnected = true;
                        // Banner changes are posted with runOnUiThread because they touch views.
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
        // Slides the no-connection banner down by its own height and hides it, then shows the
        // connection-available banner in place.
        txtNoNetwork.animate().translationY(txtNoNetwork.getHeight());
        txtNoNetwork.setVisibility(View.GONE);
        txtNetworkAvailable.animate().translationY(0);
        txtNetworkAvailable.setVisibility(View.VISIBLE);
        // Hides the connection-available banner again after 2000 ms, sliding it by the
        // no-connection banner's height.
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
        // The flag is set before registering, so a connected broadcast arriving right after
        // registration does not show the reconnect banner.
        if (Config.networkConnectionCheck(this)) {
            networkAlreadyConnected = true;
        }
        // Registration here is paired with unregisterReceiver in onStop.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onStop() {
        if (Config.networkConnectionCheck(this)) {
            networkAlreadyConnected = true;
        }
        // Must stay paired with the registration in onStart; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(networkReceiver);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the organization values and refreshes the token, with a null callback, every
        // time the screen resumes.
        Config.getOrganizationValues(this);
        TokenPresenterImpl.getInstance().refreshToken(this, null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

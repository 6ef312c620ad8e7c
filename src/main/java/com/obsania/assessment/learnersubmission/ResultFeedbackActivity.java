/*
 * Shows the submitted attempts and grader feedback for one assessment and one grader, and lets the
 * learner resubmit or open attached files and video comments. onCreate reads the launch extras,
 * sets up the toolbar and network banners, asks the presenter for feedback and shows a trailing
 * null placeholder row until the presenter calls back through updateAdapter or hideProgress. A
 * resubmission that returns RESULT_OK rebuilds the list, fetches again and sets isSubmit, so
 * leaving by back or up also returns RESULT_OK to the caller. The connectivity receiver is
 * registered in onStart and unregistered in onStop.
 */
package com.obsania.assessment.learnersubmission;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.cyvilio.TokenPresenterImpl;
import com.jalvifen.WrapContentLinearLayoutManager;
import com.obsania.assessment.contentlaunch.ContentDetailDto;
import com.obsania.assessment.contentlaunch.ContentViewActivity;
import com.obsania.assessment.review.LearnerSubmittedHistoryDto;
import com.obsania.assessment.review.LearnerSubmittedListAdapter;
import com.obsania.assessment.uploadfile.UploadFilePresenter;
import com.obsania.assessment.uploadfile.UploadFilePresenterImpl;
import com.obsania.assessment.uploadfile.UploadFileView;
import com.utils.Config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's ResultView, as the list adapter's resubmission and file-click listener,
 * and as the upload presenter's view, so every callback lands on this one instance.
 */
public class ResultFeedbackActivity extends AppCompatActivity implements ResultView, LearnerSubmittedListAdapter.ReSubmissionListener, LearnerSubmittedListAdapter.UploadFileClickListener, UploadFileView {

    private RecyclerView recyclerViewFeedback;
    private LearnerSubmittedListAdapter learnerSubmittedListAdapter;
    private List<LearnerSubmittedHistoryDto> learnerSubmittedHistoryDtoList;
    private LearnerSubmissionPresenter learnerSubmissionPresenter;
    private ContentDetailDto contentDetailDto;
    private SubmissionDetailsDto submissionDetailsDto;
    private SubmissionDocumentDto submissionDocumentDto;
    /**
     * Ties goToReSubmissionPage to the check in onActivityResult; a result carrying any other code
     * is ignored.
     */
    private final int RESUBMISSION_ASSESSMENT_REQUEST_CODE = 2004;
    private String assessmentId;
    private String assessmentName;
    private String graderId;
    private String contentType;
    private UploadFilePresenter uploadFilePresenter;
    /**
     * Becomes true only after a resubmission returns RESULT_OK, and both exit paths read it to
     * decide whether to report RESULT_OK.
     */
    private boolean isSubmit = false;
    private List<TimeStampCommentsDto> timeStampCommentsDtoList;

    private TextView txtNoNetwork;
    private BroadcastReceiver networkReceiver;
    private TextView txtNetworkAvailable;
    /**
     * Filled from the extras before any adapter is built, and passed to every adapter this screen
     * creates.
     */
    private boolean isExpiryContent = false;
    /**
     * Keeps the reconnect banner from showing again on repeated "connected" broadcasts; it is
     * cleared each time a broadcast finds no connection.
     */
    private boolean networkAlreadyConnected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_feedback);
        Config.getOrganizationValues(this);
        // Must run first: the toolbar title, the fetch below and the adapter all read the fields
        // it fills.
        getIntentValues();
        initToolBar();
        txtNoNetwork = (TextView) findViewById(R.id.txt_no_connection);
        txtNetworkAvailable = (TextView) findViewById(R.id.txt_connection_available);
        // Only builds the receiver; it starts listening in onStart.
        initNetworkReceiver();
        uploadFilePresenter = new UploadFilePresenterImpl(this, this);
        learnerSubmissionPresenter = new LearnerSubmissionPresenterImpl(ResultFeedbackActivity.this, this);
        // The answer arrives later through updateAdapter or hideProgress, which both expect the
        // list and adapter built below.
        learnerSubmissionPresenter.getFeedbackResult(assessmentId, graderId);

        recyclerViewFeedback = (RecyclerView) findViewById(R.id.recycler_itemsFeedback);
        recyclerViewFeedback.setHasFixedSize(true);
        learnerSubmittedHistoryDtoList = new ArrayList<>();
        // The list passed here is the same object notifyProgressBarInserted and
        // notifyProgressBarRemoved change.
        learnerSubmittedListAdapter = new LearnerSubmittedListAdapter(this, this, this, learnerSubmittedHistoryDtoList, assessmentId, false, isExpiryContent);
        WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(ResultFeedbackActivity.this, RecyclerView.VERTICAL, false);
        recyclerViewFeedback.setLayoutManager(mLayoutManager);
        recyclerViewFeedback.setAdapter(learnerSubmittedListAdapter);
        // Appended after the adapter is attached, so a progress row shows until the presenter
        // answers.
        notifyProgressBarInserted();

    }

    /**
     * Appends null as a placeholder that notifyProgressBarRemoved looks for at the end of the
     * list. The notify call is posted to the RecyclerView, and the index is read when it runs: on
     * an empty list, the add gives size 1 and notifyItemInserted(0).
     */
    public void notifyProgressBarInserted() {

        learnerSubmittedHistoryDtoList.add(null);
        recyclerViewFeedback.post(new Runnable() {

            @Override
            public void run() {
                learnerSubmittedListAdapter.notifyItemInserted(learnerSubmittedHistoryDtoList.size() - 1);
            }
        });
    }

    /**
     * Removes the last entry only if it is the null placeholder, so a second call, or a call when
     * no placeholder is present, does nothing. For [a, b, null] it removes index 2, and the posted
     * notifyItemRemoved(size) reports position 2, the slot just removed.
     */
    public void notifyProgressBarRemoved() {

        if (learnerSubmittedHistoryDtoList.size() > 0) {
            if (learnerSubmittedHistoryDtoList.get(learnerSubmittedHistoryDtoList.size() - 1) == null) {
                learnerSubmittedHistoryDtoList.remove(learnerSubmittedHistoryDtoList.size() - 1);
                recyclerViewFeedback.post(new Runnable() {

                    @Override
                    public void run() {
                        learnerSubmittedListAdapter.notifyItemRemoved(learnerSubmittedHistoryDtoList.size());
                    }
                });
            }
        }
    }

    /**
     * With no extras, every field keeps its default (null strings, false flag). A missing
     * assessment_name falls back to "", which leaves the toolbar title blank.
     */
    private void getIntentValues() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            assessmentId = bundle.getString("assessmentId");
            assessmentName = bundle.getString("assessment_name", "");
            graderId = bundle.getString("graderId");
            contentType = bundle.getString("content_type");
            isExpiryContent = bundle.getBoolean("is_expiry_content");
            Log.d("getIntentValues: ", "ResultFeedbackActivity" + assessmentId);
        }
    }

    /**
     * The built-in title is cleared and the name goes into the toolbar_title view instead. The up
     * arrow applies the same result rule as onBackPressed.
     */
    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSubmit) {
                    setResult(RESULT_OK);
                }
                finish();

            }
        });

        TextView textView = (TextView) findViewById(R.id.toolbar_title);
        textView.setText(assessmentName);
    }

    /**
     * The placeholder is removed first, so the list the adapter receives is not followed by a
     * progress row.
     */
    @Override
    public void updateAdapter(List<LearnerSubmittedHistoryDto> learnerSubmittedHistoryDtoList) {

        notifyProgressBarRemoved();
        learnerSubmittedListAdapter.updateAdapter(learnerSubmittedHistoryDtoList);
    }

    /**
     * On an empty result, a new adapter over a fresh empty list replaces the current one, so the
     * placeholder row is no longer displayed. Otherwise only the placeholder is removed.
     */
    @Override
    public void hideProgress(List<LearnerSubmittedHistoryDto> learnerSubmittedHistoryDtoList) {
        if (learnerSubmittedHistoryDtoList.size() == 0) {
            learnerSubmittedHistoryDtoList = new ArrayList<>();
            learnerSubmittedListAdapter = new LearnerSubmittedListAdapter(this, this, this, learnerSubmittedHistoryDtoList, assessmentId, false, isExpiryContent);
            recyclerViewFeedback.setAdapter(learnerSubmittedListAdapter);
        } else {

            notifyProgressBarRemoved();
        }
    }

    /**
     * Started for a result so that onActivityResult can reload the history once the resubmission
     * reports RESULT_OK.
     */
    @Override
    public void goToReSubmissionPage() {
        Intent intent = new Intent(ResultFeedbackActivity.this, ReSubmissionActivity.class);
        intent.putExtra("assessment_id", assessmentId);
        intent.putExtra("assessment_name", assessmentName);
        intent.putExtra("grader_id", graderId);
        intent.putExtra("content_type", contentType);
        startActivityForResult(intent, RESUBMISSION_ASSESSMENT_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed resubmission leaves the screen untouched. On success, the list,
        // adapter and layout manager are rebuilt and the placeholder added before the same fetch
        // as in onCreate, so new data never lands on the old adapter.
        if (requestCode == RESUBMISSION_ASSESSMENT_REQUEST_CODE && resultCode == RESULT_OK) {
            // Set so that the caller, such as ResultFragment, also receives RESULT_OK when this
            // screen closes.
            isSubmit = true;
            learnerSubmittedHistoryDtoList = new ArrayList<>();
            learnerSubmittedListAdapter = new LearnerSubmittedListAdapter(this, this, this, learnerSubmittedHistoryDtoList, assessmentId, false, isExpiryContent);
            WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(ResultFeedbackActivity.this, RecyclerView.VERTICAL, false);
            recyclerViewFeedback.setLayoutManager(mLayoutManager);
            recyclerViewFeedback.setAdapter(learnerSubmittedListAdapter);
            notifyProgressBarInserted();
            learnerSubmissionPresenter.getFeedbackResult(assessmentId, graderId);
        }
    }

    /**
     * Remembers the tapped document and passes its URL, type code, name and submission id,
     * together with the assessment id, to the upload presenter for display.
     */
    @Override
    public void uploadFileClicked(SubmissionDocumentDto submissionDocumentDto) {
        this.submissionDocumentDto = submissionDocumentDto;
        if (uploadFilePresenter != null) {
            uploadFilePresenter.displayMediaFile(submissionDocumentDto.getUrl(), submissionDocumentDto.getFileTypeCode(), assessmentId, submissionDocumentDto.getFileName(), submissionDocumentDto.getSubmissionId());
        }
    }

    /**
     * The comments are stored before launchContent, because goToContentViewScreen reads this field
     * when the presenter later calls it back.
     */
    @Override
    public void viewVideoComments(LearnerSubmittedHistoryDto learnerSubmittedHistoryDto) {
        this.timeStampCommentsDtoList = learnerSubmittedHistoryDto.getTimeStampCommentsDtoList();
        learnerSubmissionPresenter.launchContent(false, assessmentId);
    }

    /**
     * Always opens the content as a STREAMING file that is not an uploaded one, attaching the
     * comments stored by viewVideoComments. seekBarFlag is passed on unchanged as a string.
     */
    @Override
    public void goToContentViewScreen(String url, String seekBarFlag) {
        Intent intent = new Intent(this, ContentViewActivity.class);
        intent.putExtra("file_type", "STREAMING");
        intent.putExtra("launch_url", url);
        intent.putExtra("assessmentId", assessmentId);
        intent.putExtra("assessment_name", assessmentName);
        intent.putExtra("video_comments", ((Serializable) timeStampCommentsDtoList));
        intent.putExtra("is_uploaded_file", false);
        intent.putExtra("enable_seek_bar", seekBarFlag);
        startActivity(intent);
    }

    /**
     * These UploadFileView and ResultView callbacks have no role on this screen and do nothing.
     */
    @Override
    public void afterFileUpload() {
        //nothing to do here!
    }

    @Override
    public void afterDocumentRemoved() {

    }

    @Override
    public void updateResultListAdapter(List<ResultDto> resultDtoList) {
        //nothing to do here!
    }

    @Override
    public void uploadSuccessfully(String successMsg, SubmissionDocumentDto submissionDocumentDto) {
        //nothing to do here!
    }

    @Override
    public void onResume() {
        // The organization values are loaded again and a token refresh is requested on every
        // resume, not only on first creation.
        super.onResume();
        Config.getOrganizationValues(this);
        TokenPresenterImpl.getInstance().refreshToken(this, null);
    }

    /**
     * The same rule as the toolbar's up arrow: RESULT_OK is set before closing only after a
     * successful resubmission.
     */
    @Override
    public void onBackPressed() {
        if (isSubmit) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
        finish();
    }

    /**
     * When the check finds a connection, the reconnect banner shows only on the first such
     * broadcast after a loss. When it finds none, the no-connection banner shows on every such
     * broadcast. Both UI changes run on the UI thread.
     */
    private void initNetworkReceiver() {
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                intent.getAction();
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

    /**
     * Hides the no-connection banner, shows the "available" banner, then hides it again 2000 ms
     * later using a Handler created on the current thread's looper.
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
     * Slides the no-connection banner back to its resting position and makes it visible; it stays
     * until showReConnectAlert hides it.
     */
    private void showNoConnectionAlert() {
        txtNoNetwork.animate().translationY(0);
        txtNoNetwork.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Marking an existing connection here means a broadcast that only confirms the connection
        // does not show the reconnect banner.
        if (Config.networkConnectionCheck(ResultFeedbackActivity.this)) {
            networkAlreadyConnected = true;
        }
        // Paired with unregisterReceiver in onStop; Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered, so the two calls must stay balanced.
        registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    public void onStop() {
        if (Config.networkConnectionCheck(ResultFeedbackActivity.this)) {
            networkAlreadyConnected = true;
        }
        unregisterReceiver(networkReceiver);
        super.onStop();
    }
}

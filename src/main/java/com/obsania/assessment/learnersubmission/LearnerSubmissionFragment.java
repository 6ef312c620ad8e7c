/*
 * Runs a learner's submission screen for one assessment. It reads the content and submission
 * details from its arguments, lays out a comment box, a document list and record/upload controls,
 * then asks the submission presenter for the current submission and redraws when
 * sendSubmissionDetails arrives. Save and submit both copy the comment text and document list into
 * submissionDetailsDto and pass it to saveOrSubmitAssessment; afterAssessmentSubmitted then
 * reloads the submission, which flows again through sendSubmissionDetails and fillSubmissionData.
 * Files come from the system picker or the video-recording screen and join
 * submissionDocumentDtoList, which DocumentSubmissionListAdapter also holds, and enableButton
 * recomputes whether Save and Submit are usable after each change. When not launched from a
 * learning path it also loads a horizontal list of related content whose taps are routed by file
 * type to other screens; when launched from one it shows an animated progress bar instead.
 */
package com.obsania.assessment.learnersubmission;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.AssessmentActivity;
import com.HomeActivtiy;
import com.R;
import com.enums.ContentFrom;
import com.obsania.advancedsearch.ContentDetailsLstActivity;
import com.obsania.assessment.capturevideo.VideoRecordingActivity;
import com.obsania.assessment.contentlaunch.ContentDetailDto;
import com.obsania.assessment.contentlaunch.ContentViewActivity;
import com.obsania.assessment.menu.AssessmentRelatedActivity;
import com.obsania.assessment.uploadfile.UploadFilePresenter;
import com.obsania.assessment.uploadfile.UploadFilePresenterImpl;
import com.obsania.assessment.uploadfile.UploadFileView;
import com.obsania.awards.AwardsPopupPresenterImpl;
import com.obsania.awards.AwardsView;
import com.obsania.contentview.ContentViewPresenterImpl;
import com.obsania.lpdetails.LearningPathDetailsActivity;
import com.obsania.lpdetails.LpPresenter;
import com.obsania.lpdetails.LpPresenterImpl;
import com.obsania.lpdetails.LpUtils;
import com.obsania.lpdetails.related.LpRelatedView;
import com.obsania.lpdetails.related.RelatedDto;
import com.utils.AppPreferenceManager;
import com.utils.Application;
import com.utils.Config;
import com.utils.OnItemClickListener;
import com.utils.PathUtil;
import com.utils.Utils;

import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import static android.app.Activity.RESULT_OK;

/**
 * Implements the callback interfaces of several presenters and of the document adapter, so each of
 * them reports results straight back into this fragment.
 */
public class LearnerSubmissionFragment extends Fragment implements View.OnClickListener, LpRelatedView, LearnerSubmissionView, AwardsView, UploadFileView, DocumentSubmissionListAdapter.RemoveItemListener {

    /**
     * Request code for the file picker result, which onActivityResult handles by uploading the
     * chosen file.
     */
    private static final int FILE_UPLOAD_REQUEST_CODE = 1001;
    /**
     * Request code for the video-recording screen, whose result is added to the document list and
     * saved at once.
     */
    private static final int VIDEO_RECORDING_REQUEST_CODE = 1002;
    /**
     * Request code for the storage permission request; onRequestPermissionsResult ignores any
     * other code and hands it to the superclass.
     */
    private static final int FILE_UPLOAD_REQUEST = 1000;
    /**
     * Set from the "assessmentLaunchedFromLP" argument; it decides between showing the
     * learning-path progress bar and loading the related-content section.
     */
    private boolean assessmentFromLP;
    /**
     * Static, so it reflects whichever instance last started or stopped; it is true between
     * onStart and onStop and reset again in onDestroy.
     */
    public static boolean active = false;
     /* Related Adapter Fields Start...*/
    private static boolean isLoading = true;
    /**
     * Static like isLoading, so the values are shared by every instance of this fragment rather
     * than kept per screen.
     */
    private static boolean isLoadMoreInProgress = false;
    /**
     * The same list instance is handed to LearnerSubmissionRelatedAdapter, so updateRelatedAdapter
     * appends to it and only needs notifyDataSetChanged; replacing the reference instead would
     * detach the adapter from new data. Item taps index into it by position.
     */
    private List<RelatedDto> relatedDtoList;
    private List<RelatedDto> totalRelatedDtoList;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * Computed once in initView from the window size and passed to the related adapter to size its
     * cells.
     */
    private int columnWidth;
    private LpPresenter lpPresenter;
    private RecyclerView relatedRecyclerview;
    private LinearLayout llRelatedTab, ll_viewer_progress_bar;
    private ProgressBar progressBar, progress_bar;
    private TextView txt_percentage;
    /* Related Tab UI */
    private RelativeLayout rl_RelatedTab;
    private ImageView viewAll;

    private LearnerSubmissionRelatedAdapter learnerSubmissionRelatedAdapter;
    /*Related Adapter Field End.......*/

    String contentId, contentName;
    /**
     * tag_json_obj is the request tag cancelled in onDestroy; the other three strings are filled
     * by the favourite listener from the tapped related item.
     */
    private String lisFileType = null, lisIsFav = null, lisTitle = null, tag_json_obj = "jobj_req";
    /**
     * Filled by mFavListener: lisContentid from the item's content id, crContent from its file
     * type and favStatus from its favourite flag.
     */
    private Integer lisContentid, crContent = 0, favStatus = 1;
    private boolean gridDataFirstTime = true;
    private int totalCount = 0;
    /**
     * Passed with the content id when requesting related content.
     */
    private String contentMode = "7";
    private CardView cvRecord, cvUpload;
    private DocumentSubmissionListAdapter documentSubmissionListAdapter;
    private EditText edtSubmissionComment;
    private LearnerSubmissionPresenter learnerSubmissionPresenter;
    private RecyclerView documentRecyclerView;
    private UploadFilePresenter uploadFilePresenter;
    /**
     * Set by deleteDocument and read by afterDocumentRemoved once the presenter confirms, so
     * deletes must finish one at a time: a second call before the first returns replaces the
     * stored position.
     */
    private int deletePosition;
    private ImageView imgRecordVideo, imgUploadFile;
    private RelativeLayout llViewVideoComments;
    private TextView txtCharCount, txtFileLabel, txtSubmittedDate;
    /**
     * The single permission that areCameraPermissionGranted checks before opening the file picker.
     */
    private final String[] requiredPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private Button btnSave, btnSubmit;
    private LinearLayout llSubmittedDate, llMediaLayout;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Handed to the document adapter at creation; it keeps "1" unless the incoming submission
     * details carry a mode other than "3".
     */
    private String mode = "1";
    private ContentDetailDto contentDetailDto;
    /**
     * Shared with DocumentSubmissionListAdapter and copied into submissionDetailsDto before every
     * save or submit, so its contents are what the presenter sends.
     */
    private List<SubmissionDocumentDto> submissionDocumentDtoList;
    private SubmissionDetailsDto submissionDetailsDto;
    /**
     * True only after a manual save; sendSubmissionDetails then makes the awards content-view call
     * when awards are on.
     */
    private boolean saveFlag = false;
    /**
     * True only after a confirmed submit; sendSubmissionDetails uses it to make the awards
     * viewed-status call instead of dismissing the progress dialog.
     */
    private boolean submitFlag;
    /**
     * When true, enableButton does nothing and fillSubmissionData lays the screen out read-only.
     */
    private boolean isExpiryContent = false;

    /**
     * Built in initListener and passed to the related adapter, which calls it with the tapped
     * position.
     */
    public OnItemClickListener mOnItemClickListener;
    private OnItemClickListener mFavListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_learner_submission, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run first: contentDetailDto, contentId, the expiry flag and assessmentFromLP are
        // all read by initView and the getSubmission call below.
        getIntentValues();
        learnerSubmissionPresenter = new LearnerSubmissionPresenterImpl(getActivity(), this);
        uploadFilePresenter = new UploadFilePresenterImpl(getActivity(), this);
        // Runs before initView because initView passes mOnItemClickListener and mFavListener to
        // the related adapter; in the other order the adapter would receive null listeners.
        initListener();
        initView(view);
        // Reset so a fresh load through sendSubmissionDetails does not trigger the post-save
        // awards call.
        saveFlag = false;
        // The reply arrives in sendSubmissionDetails, which fills the document list and redraws
        // the screen.
        learnerSubmissionPresenter.getSubmission(contentDetailDto.getAssessmentId(), "0", "0");
    }

    /**
     * Requires arguments holding a "content_details" ContentDetailDto; without them the
     * getAssessmentId call throws. "submission_details" may be absent, leaving
     * submissionDetailsDto null until the presenter replies.
     */
    private void getIntentValues() {
        Bundle bundle = getArguments();
        contentDetailDto = (ContentDetailDto) bundle.getSerializable("content_details");
        submissionDetailsDto = (SubmissionDetailsDto) bundle.getSerializable("submission_details");
        contentId = contentDetailDto.getAssessmentId();
        isExpiryContent = bundle.getBoolean("is_content_expiry");
        // Without the key assessmentFromLP keeps its default false, so the related section is
        // shown and the progress bar hidden.
        if (bundle.containsKey("assessmentLaunchedFromLP")){
            assessmentFromLP = bundle.getBoolean("assessmentLaunchedFromLP");
        }
    }


    private void initView(View view) {
        txtFileLabel = view.findViewById(R.id.txt_file_label);
        cvRecord = view.findViewById(R.id.ll_record);
        cvUpload = view.findViewById(R.id.ll_upload);
        llMediaLayout = view.findViewById(R.id.ll_media_layout);
        llRelatedTab = view.findViewById(R.id.linear_layout_relatedtab);
        imgRecordVideo = view.findViewById(R.id.img_record_video);
        imgUploadFile = view.findViewById(R.id.img_upload_file);
        btnSave = view.findViewById(R.id.button_save_answer);
        btnSubmit = view.findViewById(R.id.button_submit_answer);
        txtCharCount = view.findViewById(R.id.txt_char_count);
        edtSubmissionComment = view.findViewById(R.id.edt_submission_comment);
        llViewVideoComments = view.findViewById(R.id.ll_view_video);
         ll_viewer_progress_bar = view.findViewById(R.id.viewer_progress_bar);
         progress_bar = view.findViewById(R.id.progress_bar);
         txt_percentage = view.findViewById(R.id.txt_progress_percentage);
        // The learning-path progress bar and the related-content section are mutually exclusive,
        // both chosen by assessmentFromLP.
        if (assessmentFromLP) {
            ll_viewer_progress_bar.setVisibility(View.VISIBLE);
        } else {
            ll_viewer_progress_bar.setVisibility(View.GONE);
        }
        // Needs the activity and its window manager, so initView has to run while attached.
        columnWidth = Utils.getColumnWidth(getActivity(), getActivity().getWindowManager());
        edtSubmissionComment.addTextChangedListener(mTextWatcher);
        imgUploadFile.setOnClickListener(this);
        imgRecordVideo.setOnClickListener(this);
        cvRecord.setOnClickListener(this);
        cvUpload.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        llViewVideoComments.setOnClickListener(this);
        documentRecyclerView = view.findViewById(R.id.tag_recycler_view);
        documentRecyclerView.setHasFixedSize(true);

        // A mode of "3" leaves the counter text and mode alone; any other mode shows the full
        // 4000-character allowance and passes the mode on to the adapter.
        if (submissionDetailsDto != null) {
            submissionDocumentDtoList = submissionDetailsDto.getSubmissionDocumentDtoList();
            if (submissionDetailsDto != null) {
                if (!submissionDetailsDto.getMode().equalsIgnoreCase("3")) {
                    txtCharCount.setText(4000 + " Character(s) Remaining");
                    mode = submissionDetailsDto.getMode();
                }
            }
        }
        // The adapter therefore starts with an empty list; documents arrive later through
        // sendSubmissionDetails, uploads or recordings.
        submissionDocumentDtoList = new ArrayList<>();

        // The adapter is given this fragment as its remove listener, which is how deleteDocument
        // and adjustSpaceAfterItemRemoved get called.
        documentSubmissionListAdapter = new DocumentSubmissionListAdapter(getActivity(), this, true, contentDetailDto.getAssessmentId(), contentDetailDto.getTitle(), mode, uploadFilePresenter, submissionDocumentDtoList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        documentRecyclerView.setLayoutManager(linearLayoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                documentRecyclerView.getContext(), linearLayoutManager.getOrientation());
        documentRecyclerView.addItemDecoration(dividerItemDecoration);

        documentRecyclerView.setAdapter(documentSubmissionListAdapter);


        int columnHeight = (int) getActivity().getResources().getDimension(R.dimen.grid_column_height);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, columnHeight + 30);
        /* RELATED */
        llRelatedTab.setVisibility(View.GONE);
        Log.d("AssessFromLP ","1        "+assessmentFromLP);
        // Related content is only set up when not launched from a learning path, so the related
        // fields and learnerSubmissionRelatedAdapter stay null in that case.
        if (!assessmentFromLP) {
            Log.d("AssessFromLP ","2        "+assessmentFromLP);
            llRelatedTab.setVisibility(View.VISIBLE);
            relatedDtoList = new ArrayList<>();
            totalRelatedDtoList = new ArrayList<>();
            lpPresenter = new LpPresenterImpl(getContext(), this);
            // The result comes back through updateRelatedAdapter, or hideProgressBar when there is
            // nothing to show.
            lpPresenter.getRelatedContentSubmission(contentId, contentMode);
            progressBar = (ProgressBar) view.findViewById(R.id.ass_related_progress_bar);
            viewAll = (ImageView) view.findViewById(R.id.viewAll);
            rl_RelatedTab = (RelativeLayout) view.findViewById(R.id.rl_related);

            relatedRecyclerview = (RecyclerView) view.findViewById(R.id.ass_learnersub_related_recycler_view);
            relatedRecyclerview.setHasFixedSize(true);
            // Receives the shared relatedDtoList and the listeners made in initListener; the
            // horizontal layout manager below gives a single scrolling row.
            learnerSubmissionRelatedAdapter = new LearnerSubmissionRelatedAdapter(getContext(), relatedDtoList, mOnItemClickListener, mFavListener, columnWidth,this);
            relatedRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            relatedRecyclerview.setAdapter(learnerSubmissionRelatedAdapter);
            // Opens the full related list only when online and at least one related item has
            // loaded; with an empty list the tap does nothing besides toggling long-click.
            viewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Config.InternetConnectionCheck(getContext())) {
                        if (relatedDtoList.size() > 0) {
                            v.setLongClickable(true);
                            Intent intent=new Intent(getContext(), AssessmentRelatedActivity.class);
                            intent.putExtra("assessmentId", contentId);
                            intent.putExtra("assessment_name", contentDetailDto.getTitle());
                            startActivity(intent);
                        }


                        v.setLongClickable(false);
                    } else {
                        Config.showNetworkAlert(getContext());
                    }
                }
            });
            // Same behaviour as the view-all icon, so tapping anywhere on the related header opens
            // the full list.
            rl_RelatedTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Config.InternetConnectionCheck(getContext())) {
                        if (relatedDtoList.size() > 0) {
                            v.setLongClickable(true);


                            Intent intent=new Intent(getContext(), AssessmentRelatedActivity.class);
                            intent.putExtra("assessmentId", contentId);
                            intent.putExtra("assessment_name", contentDetailDto.getTitle());
                            startActivity(intent);

                        }
                        v.setLongClickable(false);

                    } else {
                        Config.showNetworkAlert(getContext());
                    }
                }
            });

        }
        // Both buttons start disabled and grey; enableButton below turns them on only if there is
        // already something to save.
        btnSubmit.setEnabled(false);
        btnSubmit.setBackgroundResource(R.drawable.button_gray_bg);
        btnSave.setEnabled(false);
        btnSave.setBackgroundResource(R.drawable.button_gray_bg);
        // Until the submission has loaded only expired content is laid out read-only
        if (isExpiryContent || submissionDetailsDto != null) {
            fillSubmissionData();
        }
        // Runs after fillSubmissionData so a loaded comment or document list counts towards
        // enabling the buttons.
        enableButton();
        // Keep the parent from intercepting touches while the comment box is focused, except on scroll.
        edtSubmissionComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (edtSubmissionComment.hasFocus()) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_SCROLL:
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                    }
                }
                return false;
            }
        });
    }


    /**
     * Keeps the character counter and button state in step with each edit of the comment box.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The counter is 4000 minus the current length; typing "hello" shows "3995
            // Character(s) Remaining". Nothing here stops input past 4000, which would show a
            // negative number.
            txtCharCount.setText(4000 - s.toString().length() + " Character(s) Remaining");
        }

        @Override
        public void afterTextChanged(Editable editable) {
            enableButton();
        }
    };

    /**
     * Enables Save and Submit together when any one of these holds: documents are attached, the
     * submission has timestamp comments, the comment box has non-blank text, or the content has a
     * comment map; otherwise both are disabled and greyed. Expired content is left untouched.
     */
    private void enableButton() {
        if (!isExpiryContent) {
            boolean isNotManualAssessment = true;
            if (submissionDocumentDtoList != null && submissionDocumentDtoList.size() > 0) {
                isNotManualAssessment = false;
            }
            if (submissionDetailsDto != null) {
                if (submissionDetailsDto.getTimeStampCommentsDtoList() != null && submissionDetailsDto.getTimeStampCommentsDtoList().size() > 0) {
                    isNotManualAssessment = false;
                }
            }
            // Trimmed first, so a comment of only spaces counts as empty and does not enable the
            // buttons.
            String answerText = edtSubmissionComment.getText().toString().trim();
            if (edtSubmissionComment != null && !answerText.equalsIgnoreCase("") && !answerText.startsWith(" ")) {
                isNotManualAssessment = false;
            }
            // A non-empty comment map on the content is enough on its own to enable the buttons.
            if ((contentDetailDto.getCommentMap() != null && contentDetailDto.getCommentMap().size() > 0)) {
                isNotManualAssessment = false;
            }
            if (!isNotManualAssessment) {
                btnSubmit.setEnabled(true);
                btnSubmit.setBackgroundResource(R.drawable.border);
                btnSave.setEnabled(true);
                btnSave.setBackgroundResource(R.drawable.border);
            } else {
                btnSubmit.setEnabled(false);
                btnSubmit.setBackgroundResource(R.drawable.button_gray_bg);
                btnSave.setEnabled(false);
                btnSave.setBackgroundResource(R.drawable.button_gray_bg);
            }
        }
    }

    /**
     * Returns false as soon as one required permission is missing; with the single entry in
     * requiredPermissions that one check decides.
     */
    private boolean areCameraPermissionGranted() {
        for (String permission : requiredPermissions) {
            if (ActivityCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The outcome arrives in onRequestPermissionsResult under FILE_UPLOAD_REQUEST, which opens the
     * picker if every result is granted.
     */
    private void requestCameraPermissions() {
        ActivityCompat.requestPermissions(getActivity(), requiredPermissions,
                FILE_UPLOAD_REQUEST);

    }

    /**
     * Lays the screen out from submissionDetailsDto. For live, non-expired content it shows or
     * hides the record and upload cards from the submission's flags and fills the comment; mode
     * "3" additionally makes it read-only with a submitted date. Expired content, or content
     * without details, always gets the read-only layout of the else branch.
     */
    private void fillSubmissionData() {
        if (!isExpiryContent && submissionDetailsDto != null) {
            if (submissionDocumentDtoList != null && submissionDocumentDtoList.size() > 0) {
                txtFileLabel.setVisibility(View.VISIBLE);
            } else {
                txtFileLabel.setVisibility(View.GONE);
            }
            // Boolean.valueOf is true only for the text "true" in any case; null or anything else
            // hides the card.
            if (Boolean.valueOf(submissionDetailsDto.getLiveVideo())) {
                cvRecord.setVisibility(View.VISIBLE);
            } else {
                cvRecord.setVisibility(View.GONE);
            }
            if (Boolean.valueOf(submissionDetailsDto.getUpload())) {
                cvUpload.setVisibility(View.VISIBLE);
            } else {
                cvUpload.setVisibility(View.GONE);
            }
            // When just one of the two cards remains visible its margins are cleared; when both or
            // neither show, the layout's own parameters stay.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, 0);
            if (cvRecord.getVisibility() == View.VISIBLE && cvUpload.getVisibility() == View.GONE) {
                cvRecord.setLayoutParams(lp);
            } else if (cvRecord.getVisibility() == View.GONE && cvUpload.getVisibility() == View.VISIBLE) {
                cvUpload.setLayoutParams(lp);
            }
            // With neither recording nor upload allowed, the whole media row is hidden.
            if (!Boolean.valueOf(submissionDetailsDto.getLiveVideo()) && !Boolean.valueOf(submissionDetailsDto.getUpload())) {
                llMediaLayout.setVisibility(View.GONE);
            }
            // Mode "2" keeps the comment editable and only refreshes its text and the progress
            // bar.
            if (submissionDetailsDto.getMode().equalsIgnoreCase("2")) {
                // A null, empty or literal "null" comment from the server all clear the box.
                if (submissionDetailsDto.getComments() != null && !submissionDetailsDto.getComments().equalsIgnoreCase("") && !submissionDetailsDto.getComments().equalsIgnoreCase("null")) {
                    edtSubmissionComment.setText(submissionDetailsDto.getComments());
                } else {
                    edtSubmissionComment.setText("");
                }
                // Config.viewPercentage must hold a whole number here, since setLpProgress parses
                // it when launched from a learning path.
                setLpProgress(Config.viewPercentage);
            } else if (submissionDetailsDto.getMode().equalsIgnoreCase("3")) {
                // Keeps the soft keyboard from opening over a comment that can no longer be
                // edited.
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.
                        SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                // Removing the key listener stops typing while the text stays selectable and
                // scrollable.
                edtSubmissionComment.setKeyListener(null);
                // Posted 100 ms later so it runs after the setText below and places the caret at
                // the start of the loaded comment.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        edtSubmissionComment.setSelection(0);
                    }
                }, 100);
                edtSubmissionComment.setTextColor(Color.parseColor("#8c8989"));
                if (submissionDetailsDto.getComments() != null && !submissionDetailsDto.getComments().equalsIgnoreCase("") && !submissionDetailsDto.getComments().equalsIgnoreCase("null")) {
                    edtSubmissionComment.setText(submissionDetailsDto.getComments());
                } else {
                    edtSubmissionComment.setText("");
                }

                // Integer.valueOf throws on a non-numeric id; an id of "0" or less shows no date.
                if (submissionDetailsDto.getSubmissionId() != null
                        && Integer.valueOf(submissionDetailsDto.getSubmissionId()) > 0) {
                    String subDate = submissionDetailsDto.getSubmittedDate();
                    // Every hyphen in the server date becomes a slash before it is shown in place
                    // of the character counter.
                    if (subDate.contains("-")) {
                        subDate = subDate.replaceAll("-", "/");
                    }
                    txtCharCount.setText("Submitted on " + subDate);
                } else {
                    txtCharCount.setText("");
                }
                // Mode "3" hides Save, Submit and the media row, so nothing more can be added.
                btnSave.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.GONE);
                llMediaLayout.setVisibility(View.GONE);
                setLpProgress(Config.viewPercentage);
                // The view-video link appears only when timestamp comments exist; its tap launches
                // the content through the presenter.
                if (submissionDetailsDto.getTimeStampCommentsDtoList() != null && submissionDetailsDto.getTimeStampCommentsDtoList().size() > 0) {
                    llViewVideoComments.setVisibility(View.VISIBLE);
                } else {
                    llViewVideoComments.setVisibility(View.GONE);
                }
            }
        } else {
            // Reached for expired content or when no submission details exist; the comment box
            // becomes read-only and the action buttons and media row are hidden.
            txtFileLabel.setVisibility(View.GONE);
            edtSubmissionComment.setKeyListener(null);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    edtSubmissionComment.setSelection(0);
                }
            }, 100);
            edtSubmissionComment.setTextColor(Color.parseColor("#8c8989"));
            if (submissionDetailsDto != null) {
                if (submissionDetailsDto.getTimeStampCommentsDtoList() != null && submissionDetailsDto.getTimeStampCommentsDtoList().size() > 0) {
                    llViewVideoComments.setVisibility(View.VISIBLE);
                } else {
                    llViewVideoComments.setVisibility(View.GONE);
                }
                if (submissionDetailsDto != null && submissionDetailsDto.getComments() != null && !submissionDetailsDto.getComments().equalsIgnoreCase("") && !submissionDetailsDto.getComments().equalsIgnoreCase("null")) {
                    edtSubmissionComment.setText(submissionDetailsDto.getComments());
                } else {
                    edtSubmissionComment.setText("");
                }
                if (submissionDetailsDto.getSubmissionId() != null
                        && Integer.valueOf(submissionDetailsDto.getSubmissionId()) > 0) {
                    String subDate = submissionDetailsDto.getSubmittedDate();
                    if (subDate.contains("-")) {
                        subDate = subDate.replaceAll("-", "/");
                    }
                    txtCharCount.setText("Submitted on " + subDate);
                } else {
                    txtCharCount.setText("");
                }
            } else {
                // No details at all: the box is emptied and the counter shows a single space.
                edtSubmissionComment.setText("");
                txtCharCount.setText(" ");
            }
            btnSave.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.GONE);
            llMediaLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Record and upload each have two targets, the icon and its card, which lead to the same
     * action; every action is refused with the network alert when offline.
     */
    @Override
    public void onClick(View v) {
        Config.disableAndEnableButton(v);
        switch (v.getId()) {
            case R.id.button_save_answer:
                if (Config.InternetConnectionCheck(getActivity())) {
                    saveAnswer();
                } else {
                    Config.showNetworkAlert(getContext());
                }
                break;
            case R.id.button_submit_answer:
                if (Config.InternetConnectionCheck(getActivity())) {
                    submitAnswer();
                } else {
                    Config.showNetworkAlert(getContext());
                }
                break;
            case R.id.img_record_video:
                if (Config.InternetConnectionCheck(getContext())) {
                    recordVideo();
                } else {
                    Config.showNetworkAlert(getContext());
                }
                break;
            case R.id.img_upload_file:
                if (Config.InternetConnectionCheck(getContext())) {
                    uploadFile();
                } else {
                    Config.showNetworkAlert(getContext());
                }
                break;
           case R.id.ll_record:
                if (Config.InternetConnectionCheck(getContext())) {
                    recordVideo();
                } else {
                    Config.showNetworkAlert(getContext());
                }
                break;
            case R.id.ll_upload:
                if (Config.InternetConnectionCheck(getContext())) {
                    uploadFile();
                } else {
                    Config.showNetworkAlert(getContext());
                }
                break;
            case R.id.ll_view_video:
                if (Config.InternetConnectionCheck(getContext())) {
                    learnerSubmissionPresenter.launchContent(true, contentDetailDto.getAssessmentId());
                } else {
                    Config.showNetworkAlert(getContext());
                }
                break;
        }
    }



    /**
     * Hands the current document list to the recording screen so it can see what is already
     * attached; the recorded file comes back in onActivityResult.
     */
    private void recordVideo() {
        if (submissionDocumentDtoList == null) {
            submissionDocumentDtoList = new ArrayList<>();
        }
        Intent intent = new Intent(getActivity(), VideoRecordingActivity.class);
        intent.putExtra("assessmentId", contentDetailDto.getAssessmentId());
        intent.putExtra("submission_document_details", (Serializable) submissionDocumentDtoList);
        startActivityForResult(intent, VIDEO_RECORDING_REQUEST_CODE);
    }

    /**
     * Asks for permission first if it is missing; otherwise opens a picker limited to
     * Config.MIME_TYPES, whose result arrives under FILE_UPLOAD_REQUEST_CODE.
     */
    private void uploadFile() {
        if (areCameraPermissionGranted()) {
            Intent chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
            chooseFile.setType("*/*");
            chooseFile.putExtra(Intent.EXTRA_MIME_TYPES, Config.MIME_TYPES);
            chooseFile.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(chooseFile, FILE_UPLOAD_REQUEST_CODE);
        } else {
            requestCameraPermissions();
        }
    }

    /**
     * Copies the comment and documents into submissionDetailsDto and sends them as a save rather
     * than a submit; nothing happens before the submission has loaded.
     */
    private void saveAnswer() {
        if (submissionDetailsDto == null) {
            return;
        }
        submitFlag = false;
        saveFlag = true;
        LearnerSubmissionActivity.submitFlag = false;
        submissionDetailsDto.setSubmissionDocumentDtoList(submissionDocumentDtoList);
        submissionDetailsDto.setComments(edtSubmissionComment.getText().toString());
        // Resets the shared percentage that setLpProgress later shows.
        Config.viewPercentage="50";
        learnerSubmissionPresenter.saveOrSubmitAssessment(contentDetailDto, submissionDetailsDto, submitFlag);
        Config.hideKeypad(getContext(), btnSave);
    }
    /**
     * Differs from saveAnswer only in leaving saveFlag false, so an automatic save after recording
     * skips the awards call in sendSubmissionDetails.
     */
    private void saveVideo() {
        if (submissionDetailsDto == null) {
            return;
        }
        submitFlag = false;
        saveFlag = false;
        LearnerSubmissionActivity.submitFlag = false;
        submissionDetailsDto.setSubmissionDocumentDtoList(submissionDocumentDtoList);
        submissionDetailsDto.setComments(edtSubmissionComment.getText().toString());
        Config.viewPercentage="50";
        learnerSubmissionPresenter.saveOrSubmitAssessment(contentDetailDto, submissionDetailsDto, submitFlag);
        Config.hideKeypad(getContext(), btnSave);
    }

    /**
     * Shows a Yes/No confirmation; only Yes with a live connection marks the attempt as a submit
     * and sends it.
     */
    private void submitAnswer() {
        if (submissionDetailsDto == null) {
            return;
        }
        DialogInterface.OnClickListener mOkListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Connectivity is checked again at confirm time because it may have dropped while
                // the dialog was open.
                if (!Config.networkConnectionCheck(getContext())) {
                    DialogInterface.OnClickListener mOkNetListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    };
                    Config.showAlertDialog(getContext(), "Alert",
                            "Check Network Connection.", 0, true, true, "Ok", mOkNetListener, "", null);
                } else {
                    submitFlag = true;
                    // The activity's static flag is set alongside the fragment's so the activity
                    // also knows the last send was a submit.
                    LearnerSubmissionActivity.submitFlag = true;
                    saveFlag = false;
                    submissionDetailsDto.setSubmissionDocumentDtoList(submissionDocumentDtoList);
                    submissionDetailsDto.setComments(edtSubmissionComment.getText().toString());
                    learnerSubmissionPresenter.saveOrSubmitAssessment(contentDetailDto, submissionDetailsDto, submitFlag);
                }
                dialogInterface.dismiss();
            }
        };
        DialogInterface.OnClickListener mCancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        };
        // The keypad is hidden right away, without waiting for the dialog's answer.
        Config.showAlertDialog(getActivity(), "Alert", "Are you sure want to Submit?", 0, true, true, "Yes", mOkListener, "No", mCancelListener);
        Config.hideKeypad(getContext(), btnSubmit);
    }

    /**
     * Turns a picked file or a recorded video into a SubmissionDocumentDto; other request codes
     * and non-OK results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_UPLOAD_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                String uri = data.getData().getPath();
                String path = data.getData().getPath();
                String fileName = data.getData().getLastPathSegment();
                Uri fileLocation = data.getData();
                try {
                    // A URISyntaxException here is only printed, and the pick is dropped without a
                    // message.
                    String file_path = PathUtil.getPath(getActivity(), fileLocation);
                    String originalFileName = PathUtil.getFileName(getActivity(), fileLocation);
                    if (originalFileName != null && originalFileName.contains(".")) {
                        // The extension is the text after the last dot: "Report.Final.PDF" gives
                        // "PDF". Names without a dot are rejected as unsupported.
                        String extension = originalFileName.substring(originalFileName.lastIndexOf(".") + 1);
                        int fType = Utils.getFileType(extension);
                        // Names are compared ignoring case, so "notes.pdf" is refused while
                        // "Notes.PDF" is attached.
                        if (checkIfFileAlreadyNotExit(originalFileName)) {
                            SubmissionDocumentDto submissionDocumentDto = new SubmissionDocumentDto();
                            submissionDocumentDto.setFileName(originalFileName);
                            submissionDocumentDto.setFileTypeCode(fType);
                            // The stored URL is a generated name plus the extension, all
                            // lower-cased, so "PDF" becomes "pdf" while the display name keeps the
                            // original case.
                            String uniqueFileName = Utils.getUniqueFileName().concat("." + extension).toLowerCase();
                            submissionDocumentDto.setUrl(uniqueFileName);
                            // The document reaches the list only when the presenter reports
                            // success through uploadSuccessfully; the enableButton call below
                            // still sees the old list.
                            uploadFilePresenter.getUploadUrl(originalFileName, uniqueFileName, file_path, contentDetailDto.getAssessmentId(), submissionDocumentDto);
                            enableButton();
                        } else {
                            Toast.makeText(getActivity(), "File name already exist", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "File format not supported", Toast.LENGTH_SHORT).show();
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == VIDEO_RECORDING_REQUEST_CODE) {
            // Unlike uploads, a recorded video is added to the list at once and saved immediately
            // through saveVideo.
            if (resultCode == RESULT_OK) {
                if (data.getExtras() != null) {
                    String fileName = data.getExtras().getString("file_path");
                    String localUrl = data.getExtras().getString("file_url_name");
                    SubmissionDocumentDto submissionDocumentDto = new SubmissionDocumentDto();
                    if (fileName.contains(".")) {
                        String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
                        int fType = Utils.getFileType(extension);
                        submissionDocumentDto.setFileName(fileName);
                        submissionDocumentDto.setFileTypeCode(fType);
                        submissionDocumentDto.setUrl(localUrl);
                        if (submissionDocumentDtoList == null) {
                            submissionDocumentDtoList = new ArrayList<>();
                        }
                        submissionDocumentDtoList.add(submissionDocumentDto);
                        txtFileLabel.setVisibility(View.VISIBLE);
                        documentSubmissionListAdapter.updateAdapter(submissionDocumentDtoList);
                        enableButton();
                        // Must follow the list update, since saveVideo copies
                        // submissionDocumentDtoList into the submission before sending.
                        saveVideo();
                    } else {
                        Toast.makeText(getActivity(), "File format not supported", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Returns true when no attached document has the same name ignoring case; a null or empty list
     * returns true.
     */
    private boolean checkIfFileAlreadyNotExit(String originalFileName) {
        if (submissionDocumentDtoList != null && submissionDocumentDtoList.size() > 0) {
            for (SubmissionDocumentDto tempSubmissionDocumentDto : submissionDocumentDtoList) {
                if (tempSubmissionDocumentDto.getFileName().equalsIgnoreCase(originalFileName)) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Refreshes the related row after a download; learnerSubmissionRelatedAdapter exists only when
     * not launched from a learning path.
     */
    public void updateAdapterAfterDownload()
    {
        learnerSubmissionRelatedAdapter.notifyDataSetChanged();
    }

    /**
     * Receives a page of related items; a non-empty page is appended and the section shown, an
     * empty one hides the whole section.
     */
    @Override
    public void updateRelatedAdapter(List<RelatedDto> relatedDtoList) {

        progressBar.setVisibility(View.GONE);
        rl_RelatedTab.setVisibility(View.VISIBLE);
        isLoadMoreInProgress = false;
        if (relatedDtoList.size() > 0) {
            llRelatedTab.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            relatedRecyclerview.setNestedScrollingEnabled(true);
            relatedRecyclerview.setVisibility(View.VISIBLE);
            // Appends to the field list the adapter holds, which is why notifyDataSetChanged is
            // enough; the parameter shadows the field, hence the explicit this.
            this.relatedDtoList.addAll(relatedDtoList);
            learnerSubmissionRelatedAdapter.notifyDataSetChanged();
            isLoading = true;
            // Holds the size of the latest page, not the running total in the shared list.
            totalCount = relatedDtoList.size();
            llRelatedTab.setVisibility(View.VISIBLE);
            viewAll.setVisibility(View.VISIBLE);

        } else {
            relatedRecyclerview.setNestedScrollingEnabled(false);
            isLoading = true;
            relatedRecyclerview.setVisibility(View.GONE);
            viewAll.setVisibility(View.INVISIBLE);
            llRelatedTab.setVisibility(View.GONE);
        }

    }

    /**
     * Used when related content fails or is empty: stops loading and hides the related list and
     * its tab.
     */
    @Override
    public void hideProgressBar() {
        isLoading = false;
        isLoadMoreInProgress = false;
        progressBar.setVisibility(View.GONE);
        rl_RelatedTab.setVisibility(View.VISIBLE);
        relatedRecyclerview.setNestedScrollingEnabled(false);
        relatedRecyclerview.setVisibility(View.GONE);
        viewAll.setVisibility(View.INVISIBLE);
        llRelatedTab.setVisibility(View.GONE);
    }

    @Override
    public void updateLearnerSubmissionAdapter(List<GradingCriteriaDto> gradingCriteriaDto) {

    }

    /**
     * Adopts the server's submission and its document list, pushes mode and list into the adapter,
     * then redraws through fillSubmissionData. After a submit with awards on, the viewed-status
     * call is made and the progress dialog is not dismissed here; otherwise the dialog is
     * dismissed and, after a manual save with awards on, the content-view details call runs.
     */
    @Override
    public void sendSubmissionDetails(SubmissionDetailsDto submissionDetailsDto) {
        this.submissionDetailsDto = submissionDetailsDto;
        // The adapter and this fragment now share the list returned by the server, replacing the
        // one used before.
        submissionDocumentDtoList = submissionDetailsDto.getSubmissionDocumentDtoList();
        documentSubmissionListAdapter.setMode(submissionDetailsDto.getMode());
        documentSubmissionListAdapter.updateAdapter(submissionDocumentDtoList);
        fillSubmissionData();
        if (submitFlag && HomeActivtiy.isAward) {
            new AwardsPopupPresenterImpl(getActivity(), this).callContentViewedStatusApi(contentId);
        } else {
            Config.getProgressDialogDismiss(getContext());
            if (saveFlag) {
                if (HomeActivtiy.isAward) {
                    new AwardsPopupPresenterImpl(getActivity(), this).contentViewDetailsApi();
                }
            }
        }

    }

    /**
     * Reached after both save and submit; it shows a progress dialog and reloads the submission,
     * which ends in sendSubmissionDetails.
     */
    @Override
    public void afterAssessmentSubmitted() {
            Toast.makeText(getActivity(), "Assessment saved successfully", Toast.LENGTH_SHORT).show();
            Config.getProgressDialog(getActivity());
            learnerSubmissionPresenter.getSubmission(contentDetailDto.getAssessmentId(), "0", "0");
    }

    /**
     * Removes the row at the position stored by deleteDocument once the server delete has
     * succeeded.
     */
    @Override
    public void afterDocumentRemoved() {

        documentSubmissionListAdapter.removeAt(deletePosition);
        if (submissionDocumentDtoList.size() == 0)
            txtFileLabel.setVisibility(View.GONE);
    }

    @Override
    public void afterFileUpload() {

    }

    /**
     * Only records the position and starts the server delete; the row itself goes in
     * afterDocumentRemoved.
     */
    @Override
    public void deleteDocument(String url, int position) {
        deletePosition = position;
        uploadFilePresenter.deleteFile(url, true);
    }

    /**
     * Takes over the adapter's list after a removal, re-evaluates the buttons and hides the file
     * label when nothing is left.
     */
    @Override
    public void adjustSpaceAfterItemRemoved(List<SubmissionDocumentDto> submissionDocumentDtoList) {
        this.submissionDocumentDtoList = submissionDocumentDtoList;
        // Swapping in the same adapter with removal set to true recycles existing views and
        // rebinds every row.
        documentRecyclerView.swapAdapter(documentSubmissionListAdapter, true);
        enableButton();
        if (this.submissionDocumentDtoList.size() == 0)
            txtFileLabel.setVisibility(View.GONE);
    }

    /**
     * Adds the uploaded document only once a submission has loaded; before that the success is
     * dropped.
     */
    @Override
    public void uploadSuccessfully(String fileName, SubmissionDocumentDto submissionDocumentDto) {
        if (submissionDetailsDto != null) {
            if (submissionDocumentDtoList == null) {
                submissionDocumentDtoList = new ArrayList<>();
            }
            submissionDocumentDtoList.add(submissionDocumentDto);
            txtFileLabel.setVisibility(View.VISIBLE);
            documentSubmissionListAdapter.updateAdapter(submissionDocumentDtoList);
            enableButton();
        }
    }

    /**
     * Reopens the file picker when storage permission was granted, this time as an
     * openable-content picker with read access only.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (FILE_UPLOAD_REQUEST != requestCode) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        boolean arePermissionsGranted = true;
        // An empty grantResults array skips the loop, leaving the flag true, so the picker opens
        // in that case too.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                arePermissionsGranted = false;
                break;
            }
        }

        if (arePermissionsGranted) {
            Intent chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
            chooseFile.addCategory(Intent.CATEGORY_OPENABLE);
            chooseFile.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            chooseFile.setType("*/*");
            chooseFile.putExtra(Intent.EXTRA_MIME_TYPES, Config.MIME_TYPES);
            startActivityForResult(chooseFile, FILE_UPLOAD_REQUEST_CODE);
        } else {
            Toast.makeText(getActivity(), getString(R.string.need_camera_permissions), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Clears the offline-content flag, then builds the tap and favourite listeners for related
     * items; it must run before initView passes them to the adapter.
     */
    private void initListener() {
        AppPreferenceManager.getInstance().setShowOfflineContentStatus(false);
        mOnItemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // position indexes into relatedDtoList, which mirrors the adapter's rows.
                final RelatedDto relatedDto = (RelatedDto) relatedDtoList.get(position);
                AppPreferenceManager.getInstance().setLastViewedPosition(position);
                try {
                    // The tapped item's fields are copied into Config's static fields before any
                    // branch runs, so the screen opened next reads the item from Config; these
                    // values stay set even when the network check fails.
                    Config.fileType = relatedDto.getFileType();
                    Config.views = relatedDto.getContentCountOrView();
                    Config.favorites = relatedDto.getIsFavorite();
                    Config.rating = relatedDto.getRatings();
                    Config.fileName = relatedDto.getTitle();
                    Config.cId = relatedDto.getId();
                    Config.contentId = relatedDto.getId();
                    Config.contId = relatedDto.getId();
                    Config.contentMode = relatedDto.getIsCrContent();
                    Config.iscrcontent = relatedDto.getIsCrContent();
                    Config.issearchbycontent = true;
                    Config.setaccessid = relatedDto.getSetAccessId();
                    Config.demoAccess = relatedDto.getDemoAccess();
                    Config.isFree = relatedDto.getIsFree();
                    Config.isAutoClip = relatedDto.getIsAutoClipEnabled();
                    boolean networkFlag = Config.networkConnectionCheck(getContext());
                    if (networkFlag) {
                        // File types in Config.unSupportFileFormat only get an alert and never
                        // open.
                        if (Arrays.asList(Config.unSupportFileFormat).contains(relatedDto.getFileType())) {
                            Config.showAlertDialog(getContext(), getContext().getResources().getString(R.string.file_format),
                                    getContext().getResources().getString(R.string.file_format_not_supported), 0, true, false, getContext().getResources().getString(R.string.ok), null, null, null);
                        } else {

                            String demoAccess = relatedDto.getDemoAccess();
                            String isFree = relatedDto.getIsFree();
                            String isAutoClip = relatedDto.getIsAutoClipEnabled();

                            // Learning paths open their details screen for a result and record the
                            // item through LpUtils first; this branch is checked before the demo
                            // rule below, so learning paths are never blocked by it.
                            if (relatedDto.getFileType().equalsIgnoreCase("LearningPath") || relatedDto.getFileType().equalsIgnoreCase("LearningPaths")) {
                                Config.contentFrom = ContentFrom.HOME_LP_CONTENT;
                                LpUtils.updateOfflineLPDetails(relatedDto);
                                startActivityForResult(new Intent(getContext(), LearningPathDetailsActivity.class)
                                        .putExtra("LPId", relatedDto.getId())
                                        .putExtra("views", "0")
                                        .putExtra("rating", "0")
                                        .putExtra("subscribe", "0")
                                        .putExtra("demoaccess", demoAccess)
                                        .putExtra("position", position)
                                        .putExtra("duedate", relatedDto.getDueDate()), 1003);
                            } else if (relatedDto.getFileType().equalsIgnoreCase("channel") || relatedDto.getFileType().equalsIgnoreCase("channels")) {
                                // Channels open a content list screen keyed by channel id and
                                // title.
                                goToChannel(relatedDto.getId(), relatedDto.getTitle());
                            } else {
                                JSONObject jsonObject = new JSONObject();
                                // An item with demo access "1", auto-clip "0" and free "0" is
                                // blocked with the web alert instead of opening.
                                if (demoAccess.equalsIgnoreCase("1") && isAutoClip.equalsIgnoreCase("0") && isFree.equalsIgnoreCase("0")) {
                                    Config.showWebviewAlert(getContext(), Config.dtcMsgTitle, Config.dtcMsg);
                                } else if (relatedDto.getFileType().equalsIgnoreCase("Assessment")) {
                                    startActivity(new Intent(getContext(), AssessmentActivity.class)
                                            .putExtra("org_id", Config.org_id)
                                            .putExtra("assessment_id", relatedDto.getId())
                                            .putExtra("learning_path_id", "0")
                                            .putExtra("user_id", Config.user_id)
                                            .putExtra("quizTitle", relatedDto.getTitle())
                                            .putExtra("favorite", relatedDto.getIsFavorite()));
                                } else if (relatedDto.getFileType().equalsIgnoreCase("Labs")) {
                                    // Labs are opened by sending a JSON request with contentmode
                                    // "3", no learning path ("-1") and the item's channel id; a
                                    // JSON failure is printed and the partly filled object is
                                    // still sent.
                                    try {
                                        jsonObject = new JSONObject();
                                        jsonObject.put("ProductId", relatedDto.getId());
                                        jsonObject.put("Deviceid", Config.device_id);
                                        jsonObject.put("FileExtension", "");
                                        jsonObject.put("contentmode", "3");
                                        jsonObject.put("learningpathid", "-1");
                                        jsonObject.put("channelid", relatedDto.getChannelId());
                                        // IsDemo is "1" only for demo access "1" with auto-clip
                                        // "1" and free "0"; every other combination sends "0".
                                        if (demoAccess.equalsIgnoreCase("1") && isAutoClip.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("0")) {
                                            jsonObject.put("IsDemo", "1");
                                        } else {
                                            jsonObject.put("IsDemo", "0");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    loadContent(Config.LOAD_CHANNEL_CONTENT, jsonObject);

                                } else if (relatedDto.getFileType().equalsIgnoreCase("Other")) {
                                    // Items of type "Other" send the same fields as Labs but with
                                    // contentmode "4" and no channel id.
                                    try {
                                        jsonObject = new JSONObject();
                                        jsonObject.put("ProductId", relatedDto.getId());
                                        jsonObject.put("Deviceid", Config.device_id);
                                        jsonObject.put("FileExtension", "");
                                        jsonObject.put("contentmode", "4");
                                        jsonObject.put("learningpathid", "-1");
                                        if (demoAccess.equalsIgnoreCase("1") && isAutoClip.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("0")) {
                                            jsonObject.put("IsDemo", "1");
                                        } else {
                                            jsonObject.put("IsDemo", "0");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    loadContent(Config.LOAD_CHANNEL_CONTENT, jsonObject);

                                } else if (relatedDto.getFileType().equalsIgnoreCase("LearningPath") || relatedDto.getFileType().equalsIgnoreCase("LearningPaths")) {
                                    Config.contentFrom = ContentFrom.HOME_LP_CONTENT;
                                    LpUtils.updateOfflineLPDetails(relatedDto);
                                    startActivityForResult(new Intent(getContext(), LearningPathDetailsActivity.class)
                                            .putExtra("LPId", relatedDto.getId())
                                            .putExtra("views", "0")
                                            .putExtra("rating", "0")
                                            .putExtra("subscribe", "0")
                                            .putExtra("demoaccess", demoAccess)
                                            .putExtra("position", position)
                                            .putExtra("duedate", relatedDto.getDueDate()), 1003);
                                } else {
                                    // Every remaining type sends its file type as the extension
                                    // and its content flag as both IsCrContent and contentmode,
                                    // along with permission, access and channel ids.
                                    try {
                                        try {
                                            jsonObject.put("Deviceid", Config.device_id);
                                            jsonObject.put("FileExtension", relatedDto.getFileType());
                                            jsonObject.put("IsCrContent", relatedDto.getIsCrContent());
                                            jsonObject.put("contentmode", relatedDto.getIsCrContent());
                                            jsonObject.put("PermissionId", relatedDto.getPermissionId());
                                            jsonObject.put("ProductId", relatedDto.getId());
                                            jsonObject.put("SetAccessId", relatedDto.getSetAccessId());
                                            jsonObject.put("channelId", relatedDto.getChannelId());
                                            if (demoAccess.equalsIgnoreCase("1") && isAutoClip.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("0")) {
                                                jsonObject.put("IsDemo", "1");
                                            } else {
                                                jsonObject.put("IsDemo", "0");
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        loadContent(Config.LOAD_CHANNEL_CONTENT, jsonObject);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    } else {
                        // Offline taps only show an alert; the Config fields set above are not
                        // rolled back.
                        DialogInterface.OnClickListener mOkListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        };
                        Config.showAlertDialog(getContext(), "Alert",
                                "Check Network Connection.", 0, true, true, "Ok", mOkListener, "", null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Records the tapped item's content id, type, favourite flag and title in fields and
        // derives the codes below; Integer.valueOf throws if the content id is not numeric, and
        // nothing here catches it.
        mFavListener = new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                boolean networkFlag = Config.networkConnectionCheck(getContext());
                if (networkFlag) {
                    RelatedDto relatedDto = relatedDtoList.get(position);
                    lisContentid = Integer.valueOf(relatedDto.getContentId());
                    lisFileType = relatedDto.getFileType();
                    lisIsFav = relatedDto.getIsFavorite();
                    lisTitle = relatedDto.getTitle();

                    // File type maps to crContent, ignoring case: learning path 3, labs 4, other
                    // 5, assessment 6, channel 2, video assessment 7, anything else 1.
                    if (lisFileType.equalsIgnoreCase("LearningPath")
                            || lisFileType.equalsIgnoreCase("LearningPaths")) {
                        crContent = 3;
                    } else if (lisFileType.equalsIgnoreCase("Labs")) {
                        crContent = 4;
                    } else if (lisFileType.equalsIgnoreCase("Other")) {
                        crContent = 5;
                    } else if (lisFileType.equalsIgnoreCase("ASSESSMENTS") || lisFileType.equalsIgnoreCase("ASSESSMENT")) {
                        crContent = 6;
                    } else if (lisFileType.equalsIgnoreCase("channel")) {
                        crContent = 2;
                    } else if (lisFileType.equalsIgnoreCase("VIDEOASSESSMENTS") || lisFileType.equalsIgnoreCase("VideoAssessment")) {
                        crContent = 7;
                    } else {
                        crContent = 1;
                    }
                    // favStatus is 1 only when the item's favourite flag is "1"; any other value
                    // gives 0.
                    if (lisIsFav.equalsIgnoreCase("1")) {
                        favStatus = 1;
                    } else {
                        favStatus = 0;
                    }
                } else {
                    Config.showAlertDialog(getContext(), "Alert!",
                            getResources().getString(R.string.connection_failed), 0,
                            true, false, getResources().getString(R.string.ok),
                            null, null, null);
                }
            }
        };
    }


    /**
     * Passes the channel id and title as "channelId" and "Title" extras to the content list
     * screen.
     */
    public void goToChannel(String id, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("channelId", id);
        bundle.putString("Title", title);
        Intent intent = new Intent(getContext(), ContentDetailsLstActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * Marks the launch as home content and hands the JSON to ContentViewPresenterImpl; any
     * exception is printed and the tap does nothing more.
     */
    public void loadContent(String content, JSONObject jsonObject) {
        try {
            Config.contentFrom = ContentFrom.HOME_CONTENT;
            new ContentViewPresenterImpl(getContext()).viewContent(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Opens the streamed submission video with its timestamp comments; the seek bar setting comes
     * from autoclip.
     */
    @Override
    public void goToContentViewScreen(String jsonobj, String autoclip) {
        Intent intent = new Intent(getActivity(), ContentViewActivity.class);
        intent.putExtra("file_type", "STREAMING");
        intent.putExtra("launch_url", jsonobj);
        intent.putExtra("assessmentId", contentDetailDto.getAssessmentId());
        // Needs a loaded submission; the view-video link that leads here is only shown when
        // submissionDetailsDto has timestamp comments.
        intent.putExtra("video_comments", (Serializable) submissionDetailsDto.getTimeStampCommentsDtoList());
        intent.putExtra("assessment_name", contentDetailDto.getTitle());
        intent.putExtra("is_uploaded_file", false);
        intent.putExtra("enable_seek_bar", autoclip);
        startActivity(intent);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Together with onStop and onDestroy this keeps the static active flag true only while a
     * visible instance exists.
     */
    @Override
    public void onStart() {
        super.onStart();
        active=true;
    }

    @Override
    public void onStop() {
        super.onStop();
        active=false;
    }

    /**
     * Cancels the pending network requests tagged "jobj_req" so none of them completes after the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Application.getInstance().cancelPendingRequests(tag_json_obj);
        active = false;
    }

    /**
     * Does nothing unless launched from a learning path; percent must be a whole number, since
     * Integer.valueOf throws otherwise.
     */
    private void setLpProgress(String percent) {
        if (assessmentFromLP){
            // Animates from the bar's current value to the new one over 500 ms, slowing towards
            // the end.
            ObjectAnimator animation = ObjectAnimator.ofInt (progress_bar, "progress", progress_bar.getProgress(), Integer.valueOf(percent));
            animation.setDuration (500);
            animation.setInterpolator (new DecelerateInterpolator());
            animation.start();
            // Sets the final value straight away as well, so the text and colour checks below see
            // the target value rather than the animation's start.
            progress_bar.setProgress(Integer.valueOf(percent));
            txt_percentage.setText (percent+"%");
            // At 100 the label turns the completed colour and the bar switches drawable; below 100
            // only the label colour is reset.
            if(progress_bar.getProgress()==100){
                txt_percentage.setTextColor(getResources().getColor(R.color.progress_completed));
                progress_bar.setProgressDrawable(getResources().getDrawable(R.drawable.lp_details_completed_pressbar_bg));
            }else {
                txt_percentage.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        }
    }

    /**
     * Blank or null percentages are ignored; otherwise the value is stored in
     * Config.viewPercentage and shown, "75" giving "75%".
     */
    @Override
    public void getContentProgressPercentage(final String percentage) {
        if (percentage != null && !percentage.trim().equalsIgnoreCase("")) {
            Config.viewPercentage = percentage;
            setLpProgress(percentage);
        }
    }

    /**
     * No further pages are requested from here; updateRelatedAdapter handles the single load.
     */
    @Override
    public void loadMore() {

    }

}

/*
 * onCreate reads the assessment and grader from the extras and asks the submission presenter for
 * the returned submission. sendSubmissionDetails then fills the comment box, document list and
 * comment map, and shows only the allowed actions. A picked file goes through the upload presenter
 * and joins submissionDocumentDtoList only in uploadSuccessfully, while a recording joins straight
 * away and the player's result replaces the comment map in contentDetailDto.
 * submissionDocumentDtoList is shared with the document adapter, which hands back its list after a
 * removal. On a confirmed resubmit, the list and comment are copied into the loaded
 * SubmissionDetailsDto and sent, and afterAssessmentSubmitted closes the screen.
 */
package com.obsania.assessment.learnersubmission;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.cyvilio.TokenPresenterImpl;
import com.obsania.assessment.capturevideo.VideoRecordingActivity;
import com.obsania.assessment.contentlaunch.ContentDetailDto;
import com.obsania.assessment.contentlaunch.ContentViewActivity;
import com.obsania.assessment.uploadfile.UploadFilePresenter;
import com.obsania.assessment.uploadfile.UploadFilePresenterImpl;
import com.obsania.assessment.uploadfile.UploadFileView;
import com.utils.Config;
import com.utils.PathUtil;
import com.utils.Utils;

import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Resubmission after a grader asked for one: loads the submission made to that grader, lets the
 * learner change the comment, add files or a recorded video and time-stamped comments on the
 * assessment video, then submits it again and returns RESULT_OK.
 */
public class ReSubmissionActivity extends AppCompatActivity implements View.OnClickListener, LearnerSubmissionView, UploadFileView, DocumentSubmissionListAdapter.RemoveItemListener {

    /**
     * Code of the storage permission request; its answer reaches onRequestPermissionsResult.
     */
    private static final int FILE_UPLOAD_REQUEST = 1000;
    /**
     * Result code of the file picker.
     */
    private static final int FILE_UPLOAD_REQUEST_CODE = 1001;
    /**
     * Result code of the video recorder.
     */
    private static final int VIDEO_RECORDING_REQUEST_CODE = 1002;
    /**
     * Result code of the assessment video player, which returns the time-stamped comments.
     */
    private static final int VIDEO_COMMENTS_REQUEST_CODE = 1003;

    private String assessmentId, assessmentName, graderId, contentType;
    /**
     * Built here from the extras. It carries the comment map into saveOrSubmitAssessment.
     */
    private ContentDetailDto contentDetailDto;
    /**
     * Null until sendSubmissionDetails delivers the loaded submission. The resubmit dialog writes
     * into it.
     */
    private SubmissionDetailsDto submissionDetailsDto;
    /**
     * Shared with the document adapter, and replaced by the adapter's own list in
     * adjustSpaceAfterItemRemoved. It is also used for the duplicate-name check and is sent with
     * the resubmission.
     */
    private List<SubmissionDocumentDto> submissionDocumentDtoList = new ArrayList<>();
    private LearnerSubmissionPresenter learnerSubmissionPresenter;
    private UploadFilePresenter uploadFilePresenter;
    private DocumentSubmissionListAdapter documentSubmissionListAdapter;
    private EditText edtComment;
    private TextView txtCharCount;
    private View llRecord, llUpload, llVideoComments;
    private Button btnResubmit;
    /**
     * Set by deleteDocument and read by afterDocumentRemoved once the server delete is confirmed.
     */
    private int deletePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_submission);
        Config.getOrganizationValues(this);
        // The extras must be present; a launch without them fails on the next line.
        Bundle bundle = getIntent().getExtras();
        assessmentId = bundle.getString("assessment_id");
        assessmentName = bundle.getString("assessment_name");
        graderId = bundle.getString("grader_id");
        contentType = bundle.getString("content_type");
        contentDetailDto = new ContentDetailDto();
        contentDetailDto.setAssessmentId(assessmentId);
        contentDetailDto.setTitle(assessmentName);
        contentDetailDto.setContentType(contentType);
        initToolBar();
        initView();
        learnerSubmissionPresenter = new LearnerSubmissionPresenterImpl(this, this);
        uploadFilePresenter = new UploadFilePresenterImpl(this, this);
        // The adapter is given the same list object, and it gets the upload presenter for its own
        // file actions.
        documentSubmissionListAdapter = new DocumentSubmissionListAdapter(this, this, true, assessmentId, assessmentName, "3", uploadFilePresenter, submissionDocumentDtoList);
        RecyclerView recyclerView = findViewById(R.id.resubmission_document_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(documentSubmissionListAdapter);
        Config.getProgressDialog(this);
        // ResubmissionControl 1 asks for the submission that this grader sent back.
        learnerSubmissionPresenter.getSubmission(assessmentId, graderId, "1");
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.toolbar_title)).setText(assessmentName);
    }

    private void initView() {
        edtComment = findViewById(R.id.edt_resubmission_comment);
        txtCharCount = findViewById(R.id.txt_resubmission_char_count);
        llRecord = findViewById(R.id.ll_resubmission_record);
        llUpload = findViewById(R.id.ll_resubmission_upload);
        llVideoComments = findViewById(R.id.ll_resubmission_video_comments);
        btnResubmit = findViewById(R.id.btn_resubmit);
        llRecord.setOnClickListener(this);
        llUpload.setOnClickListener(this);
        llVideoComments.setOnClickListener(this);
        btnResubmit.setOnClickListener(this);
        edtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only counts down from 4000 and does not limit input. For example, 150 typed
                // characters show "3850 Character(s) Remaining", and over 4000 gives a negative
                // count.
                txtCharCount.setText(4000 - s.length() + " Character(s) Remaining");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every action here, resubmit included, needs a connection; offline the alert is shown and
        // nothing else happens.
        if (!Config.InternetConnectionCheck(this)) {
            Config.showNetworkAlert(this);
            return;
        }
        switch (v.getId()) {
            case R.id.ll_resubmission_record:
                Intent intent = new Intent(this, VideoRecordingActivity.class);
                intent.putExtra("assessmentId", assessmentId);
                // The recorder gets the current document list.
                intent.putExtra("submission_document_details", (Serializable) submissionDocumentDtoList);
                startActivityForResult(intent, VIDEO_RECORDING_REQUEST_CODE);
                break;
            case R.id.ll_resubmission_upload:
                // Without storage permission it is requested first, and the picker opens from
                // onRequestPermissionsResult once granted.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openFilePicker();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, FILE_UPLOAD_REQUEST);
                }
                break;
            case R.id.ll_resubmission_video_comments:
                learnerSubmissionPresenter.launchContent(true, assessmentId);
                break;
            case R.id.btn_resubmit:
                // On Yes, the current documents and comment text overwrite those in
                // submissionDetailsDto, and it is sent with the true flag.
                Config.showAlertDialog(this, "Alert", "Are you sure want to Submit?", 0, true, true, "Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        submissionDetailsDto.setSubmissionDocumentDtoList(submissionDocumentDtoList);
                        submissionDetailsDto.setComments(edtComment.getText().toString());
                        learnerSubmissionPresenter.saveOrSubmitAssessment(contentDetailDto, submissionDetailsDto, true);
                    }
                }, "No", null);
                Config.hideKeypad(this, btnResubmit);
                break;
        }
    }

    private void openFilePicker() {
        Intent chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
        chooseFile.setType("*/*");
        chooseFile.putExtra(Intent.EXTRA_MIME_TYPES, Config.MIME_TYPES);
        chooseFile.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(chooseFile, FILE_UPLOAD_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == FILE_UPLOAD_REQUEST) {
            // An empty result, as when the request is interrupted, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openFilePicker();
            } else {
                Toast.makeText(this, getString(R.string.need_camera_permissions), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A picked file is uploaded under a unique name and added in uploadSuccessfully; a recorded
     * video is already uploaded; the video player hands back the time-stamped comments.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are dropped for all three request codes.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == FILE_UPLOAD_REQUEST_CODE) {
            Uri fileLocation = data.getData();
            try {
                String filePath = PathUtil.getPath(this, fileLocation);
                String originalFileName = PathUtil.getFileName(this, fileLocation);
                // The name needs a dot, and the extension is what follows the last one. For
                // example, "notes.v2.PDF" gives "PDF", and the stored upload name becomes a unique
                // name plus ".pdf", since the whole result is lower-cased.
                if (originalFileName != null && originalFileName.contains(".")) {
                    String extension = originalFileName.substring(originalFileName.lastIndexOf(".") + 1);
                    // Names are compared case-insensitively with the documents already listed, so
                    // "A.pdf" is rejected when "a.PDF" is there.
                    if (isNewFileName(originalFileName)) {
                        SubmissionDocumentDto submissionDocumentDto = new SubmissionDocumentDto();
                        submissionDocumentDto.setFileName(originalFileName);
                        submissionDocumentDto.setFileTypeCode(Utils.getFileType(extension));
                        String uniqueFileName = Utils.getUniqueFileName().concat("." + extension).toLowerCase();
                        submissionDocumentDto.setUrl(uniqueFileName);
                        // Not added to the list yet; uploadSuccessfully adds the document once the
                        // upload is done.
                        uploadFilePresenter.getUploadUrl(originalFileName, uniqueFileName, filePath, assessmentId, submissionDocumentDto);
                    } else {
                        Toast.makeText(this, "File name already exist", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "File format not supported", Toast.LENGTH_SHORT).show();
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else if (requestCode == VIDEO_RECORDING_REQUEST_CODE) {
            // The recording is already uploaded, so it is added at once, with no duplicate-name
            // check. file_path gives the shown name and extension, and file_url_name the stored
            // name.
            String fileName = data.getStringExtra("file_path");
            SubmissionDocumentDto submissionDocumentDto = new SubmissionDocumentDto();
            submissionDocumentDto.setFileName(fileName);
            submissionDocumentDto.setFileTypeCode(Utils.getFileType(fileName.substring(fileName.lastIndexOf(".") + 1)));
            submissionDocumentDto.setUrl(data.getStringExtra("file_url_name"));
            addDocument(submissionDocumentDto);
        } else if (requestCode == VIDEO_COMMENTS_REQUEST_CODE) {
            // Replaces the whole comment map with the player's edited one.
            contentDetailDto.setCommentMap((HashMap<Integer, String>) data.getSerializableExtra("comment_map"));
        }
    }

    private boolean isNewFileName(String fileName) {
        for (SubmissionDocumentDto submissionDocumentDto : submissionDocumentDtoList) {
            if (submissionDocumentDto.getFileName().equalsIgnoreCase(fileName)) {
                return false;
            }
        }
        return true;
    }

    private void addDocument(SubmissionDocumentDto submissionDocumentDto) {
        submissionDocumentDtoList.add(submissionDocumentDto);
        documentSubmissionListAdapter.updateAdapter(submissionDocumentDtoList);
    }

    /**
     * Fills the form from the submission made to this grader; which media can be added follows the
     * assessment's submission types. Its time-stamped comments are kept unless the learner edits
     * them in the player.
     */
    @Override
    public void sendSubmissionDetails(SubmissionDetailsDto submissionDetailsDto) {
        this.submissionDetailsDto = submissionDetailsDto;
        HashMap<Integer, String> commentMap = new HashMap<>();
        // Keyed by the time each comment was added, so two comments with the same time keep only
        // the later one. The comment list must not be null, unlike the document list below.
        for (TimeStampCommentsDto timeStampCommentsDto : submissionDetailsDto.getTimeStampCommentsDtoList()) {
            commentMap.put(timeStampCommentsDto.getCommentAddedOn(), timeStampCommentsDto.getComments());
        }
        contentDetailDto.setCommentMap(commentMap);
        if (submissionDetailsDto.getSubmissionDocumentDtoList() != null) {
            // Appends to the shared list rather than replacing it.
            submissionDocumentDtoList.addAll(submissionDetailsDto.getSubmissionDocumentDtoList());
            documentSubmissionListAdapter.updateAdapter(submissionDocumentDtoList);
        }
        // The text "null" in any case is treated as no comment.
        if (submissionDetailsDto.getComments() != null && !submissionDetailsDto.getComments().equalsIgnoreCase("null")) {
            edtComment.setText(submissionDetailsDto.getComments());
        }
        // Each action shows only when the submission's matching flag is true, and stays hidden
        // otherwise.
        llRecord.setVisibility(Boolean.valueOf(submissionDetailsDto.getLiveVideo()) ? View.VISIBLE : View.GONE);
        llUpload.setVisibility(Boolean.valueOf(submissionDetailsDto.getUpload()) ? View.VISIBLE : View.GONE);
        llVideoComments.setVisibility(Boolean.valueOf(submissionDetailsDto.getShowVideoComments()) ? View.VISIBLE : View.GONE);
        btnResubmit.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the assessment video with the comments given so far; the player returns them edited.
     */
    @Override
    public void goToContentViewScreen(String url, String enableSeekBar) {
        Intent intent = new Intent(this, ContentViewActivity.class);
        intent.putExtra("file_type", contentType);
        intent.putExtra("launch_url", url);
        intent.putExtra("assessmentId", assessmentId);
        intent.putExtra("assessment_name", assessmentName);
        // The comments as last returned by the player, so that edits made in it stay
        List<TimeStampCommentsDto> comments = new ArrayList<>();
        // Entries follow the map's iteration order, not necessarily comment time order.
        for (Map.Entry<Integer, String> entry : contentDetailDto.getCommentMap().entrySet()) {
            TimeStampCommentsDto comment = new TimeStampCommentsDto();
            comment.setCommentAddedOn(entry.getKey());
            comment.setComments(entry.getValue());
            comments.add(comment);
        }
        intent.putExtra("video_comments", (Serializable) comments);
        intent.putExtra("is_uploaded_file", false);
        intent.putExtra("enable_seek_bar", enableSeekBar);
        intent.putExtra("from_re_submission_page", true);
        startActivityForResult(intent, VIDEO_COMMENTS_REQUEST_CODE);
    }

    @Override
    public void afterAssessmentSubmitted() {
        Config.getProgressDialogDismiss(this);
        Toast.makeText(this, "Assessment resubmitted successfully", Toast.LENGTH_SHORT).show();
        // Tells the caller the resubmission went through.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void updateLearnerSubmissionAdapter(List<GradingCriteriaDto> gradingCriteriaDtoList) {
    }

    @Override
    public void uploadSuccessfully(String fileName, SubmissionDocumentDto submissionDocumentDto) {
        addDocument(submissionDocumentDto);
    }

    @Override
    public void afterFileUpload() {
    }

    @Override
    public void deleteDocument(String url, int position) {
        // The entry stays in the list until the server delete is confirmed in
        // afterDocumentRemoved.
        deletePosition = position;
        uploadFilePresenter.deleteFile(url, true);
    }

    @Override
    public void afterDocumentRemoved() {
        // Uses the position saved by deleteDocument.
        documentSubmissionListAdapter.removeAt(deletePosition);
    }

    @Override
    public void adjustSpaceAfterItemRemoved(List<SubmissionDocumentDto> filesList) {
        // The adapter's list after the removal becomes this screen's list, for uploads, duplicate
        // checks and submit.
        submissionDocumentDtoList = filesList;
    }

    @Override
    public void onResume() {
        super.onResume();
        Config.getOrganizationValues(this);
        // The token refresh is requested on every resume, with no callback.
        TokenPresenterImpl.getInstance().refreshToken(this, null);
    }
}

/*
 * A grader scores one submission. onCreate sets up the document and rubric lists, then requests
 * the rubric and this grader's saved points at the same time; applySavedPoints runs on both
 * answers and works whichever arrives first. updateDocumentsAndComments fills
 * submissionDetailsDto, the object saveOrSubmit writes into. Files follow picker, then
 * onActivityResult, upload and uploadSuccessfully; deletions follow deleteDocument, then the
 * presenter, then afterDocumentRemoved. isSubmit carries the kind of the last send to
 * afterAssessmentSubmitted.
 */
package com.obsania.assessment.review;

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
import android.widget.CheckBox;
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
import com.obsania.assessment.learnersubmission.DocumentSubmissionListAdapter;
import com.obsania.assessment.learnersubmission.GradingCriteriaDto;
import com.obsania.assessment.learnersubmission.GradingPointsDto;
import com.obsania.assessment.learnersubmission.SubmissionDetailsDto;
import com.obsania.assessment.learnersubmission.SubmissionDocumentDto;
import com.obsania.assessment.uploadfile.UploadFilePresenter;
import com.obsania.assessment.uploadfile.UploadFilePresenterImpl;
import com.obsania.assessment.uploadfile.UploadFileView;
import com.utils.Config;
import com.utils.PathUtil;
import com.utils.Utils;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * The grader's form for one learner submission: a point on each rubric criterion, a comment, files,
 * and optionally a request to resubmit; saved as a draft or submitted. A submit returns RESULT_OK
 * with "content_id", "is_over_due_content_" and "submission_id".
 */
public class GradeAssessmentActivity extends AppCompatActivity implements View.OnClickListener, GraderSubmissionView, RubricListAdapter.UpdatePoints, UploadFileView, DocumentSubmissionListAdapter.RemoveItemListener {

    /**
     * Request code for the storage permission, separate from the picker's code below.
     */
    private static final int FILE_UPLOAD_REQUEST = 1000;
    private static final int FILE_UPLOAD_REQUEST_CODE = 1001;

    /**
     * assessmentVid is used only when saving or submitting.
     */
    private String assessmentName, assessmentId, assessmentVid, learnerId, submissionId;
    private boolean isOverDueContent, isSubmit;
    private ReviewAssessmentPresenter reviewAssessmentPresenter;
    private UploadFilePresenter uploadFilePresenter;
    private RubricListAdapter rubricListAdapter;
    private DocumentSubmissionListAdapter documentSubmissionListAdapter;
    private List<GradingCriteriaDto> gradingCriteriaDtoList;
    /**
     * Null until updateRubricPoint arrives; until then applySavedPoints skips the matching step.
     */
    private List<GradingPointsDto> savedPointsList;
    /**
     * The same list instance goes to documentSubmissionListAdapter; adjustSpaceAfterItemRemoved
     * later replaces it with the adapter's list.
     */
    private List<SubmissionDocumentDto> submissionDocumentDtoList = new ArrayList<>();
    /**
     * Set only in updateDocumentsAndComments; saveOrSubmit writes the grade into it.
     */
    private SubmissionDetailsDto submissionDetailsDto;
    private TextView txtTotalPoints, txtCharCount;
    private EditText edtComment;
    private CheckBox cbRequestResubmission;
    private Button btnSave, btnSubmit;
    /**
     * Holds the position from the latest deleteDocument until afterDocumentRemoved arrives.
     */
    private int deletePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_assessment);
        Config.getOrganizationValues(this);
        Bundle bundle = getIntent().getExtras();
        assessmentName = bundle.getString("assessment_name");
        assessmentId = bundle.getString("assessment_id");
        assessmentVid = bundle.getString("assessment_vid");
        learnerId = bundle.getString("learner_id");
        submissionId = bundle.getString("submission_id");
        isOverDueContent = bundle.getBoolean("is_over_due_content");
        initToolBar();
        initView();
        reviewAssessmentPresenter = new ReviewAssessmentPresenterImpl(this, this);
        uploadFilePresenter = new UploadFilePresenterImpl(this, this);
        // The adapter gets the same list that loads and uploads add to.
        documentSubmissionListAdapter = new DocumentSubmissionListAdapter(this, this, false, assessmentId, assessmentName, null, uploadFilePresenter, submissionDocumentDtoList);
        RecyclerView documentRecyclerView = findViewById(R.id.grader_document_recycler_view);
        documentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        documentRecyclerView.setAdapter(documentSubmissionListAdapter);
        // Stays empty until updateRubricView replaces it.
        gradingCriteriaDtoList = new ArrayList<>();
        rubricListAdapter = new RubricListAdapter(this, this, gradingCriteriaDtoList);
        RecyclerView rubricRecyclerView = findViewById(R.id.rubric_recycler_view);
        rubricRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        rubricRecyclerView.setAdapter(rubricListAdapter);
        // The rubric and this grader's saved draft (points, comment, files) load side by side; the
        // saved points are applied once both have arrived.
        Config.getProgressDialog(this);
        reviewAssessmentPresenter.getGradingCriteriaList(assessmentId, learnerId);
        reviewAssessmentPresenter.getGradePoints(submissionId);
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
        txtTotalPoints = findViewById(R.id.txt_total_points);
        txtCharCount = findViewById(R.id.txt_grader_char_count);
        edtComment = findViewById(R.id.edt_grader_comment);
        cbRequestResubmission = findViewById(R.id.cb_request_resubmission);
        btnSave = findViewById(R.id.btn_grader_save);
        btnSubmit = findViewById(R.id.btn_grader_submit);
        btnSave.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        findViewById(R.id.ll_grader_upload).setOnClickListener(this);
        edtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With 3990 characters typed, this shows "10 Character(s) Remaining".
                txtCharCount.setText(4000 - s.length() + " Character(s) Remaining");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The network check runs before every action, including the upload row.
        if (!Config.InternetConnectionCheck(this)) {
            Config.showNetworkAlert(this);
            return;
        }
        switch (v.getId()) {
            case R.id.btn_grader_save:
                saveOrSubmit(false);
                break;
            case R.id.btn_grader_submit:
                // The grade is sent only after "Yes"; "No" just closes the dialog.
                Config.showAlertDialog(this, "Alert", "Are you sure want to Submit?", 0, true, true, "Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        saveOrSubmit(true);
                    }
                }, "No", null);
                break;
            case R.id.ll_grader_upload:
                // When the permission is missing, onRequestPermissionsResult opens the picker once
                // it is granted.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openFilePicker();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, FILE_UPLOAD_REQUEST);
                }
                break;
        }
    }

    /**
     * Sends the point chosen on each criterion, the comment, the files and the resubmission request.
     */
    private void saveOrSubmit(boolean submit) {
        isSubmit = submit;
        List<GradingPointsDto> gradePoints = new ArrayList<>();
        for (GradingCriteriaDto gradingCriteriaDto : gradingCriteriaDtoList) {
            // A criterion's progress is an index into its grading points, so progress 2 picks the
            // third point; updateGradePoints reads the same index.
            GradingPointsDto gradingPointsDto = gradingCriteriaDto.getGradingPointsDtoList().get(gradingCriteriaDto.getProgress());
            gradingPointsDto.setUserSubmissionId(submissionId);
            gradePoints.add(gradingPointsDto);
        }
        // updateDocumentsAndComments must have set submissionDetailsDto before this runs.
        submissionDetailsDto.setGradingPointsDtoList(gradePoints);
        submissionDetailsDto.setComments(edtComment.getText().toString());
        submissionDetailsDto.setSubmissionDocumentDtoList(submissionDocumentDtoList);
        // Sent as the string "true" or "false".
        submissionDetailsDto.setRequestForResubmission(String.valueOf(cbRequestResubmission.isChecked()));
        Config.hideKeypad(this, btnSubmit);
        reviewAssessmentPresenter.saveOrSubmitAssessment(assessmentId, assessmentVid, submissionId, submissionDetailsDto, submit);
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
        // Only the storage request is handled here; a denial shows a toast and no picker opens.
        if (requestCode == FILE_UPLOAD_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openFilePicker();
            } else {
                Toast.makeText(this, getString(R.string.need_camera_permissions), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A picked file is uploaded under a unique name and added to the list in uploadSuccessfully.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_UPLOAD_REQUEST_CODE && resultCode == RESULT_OK) {
            Uri fileLocation = data.getData();
            try {
                String filePath = PathUtil.getPath(this, fileLocation);
                String originalFileName = PathUtil.getFileName(this, fileLocation);
                // A name without a dot is refused as an unsupported format.
                if (originalFileName != null && originalFileName.contains(".")) {
                    // The check ignores case and covers every listed file, including those loaded
                    // from the saved draft.
                    for (SubmissionDocumentDto submissionDocumentDto : submissionDocumentDtoList) {
                        if (submissionDocumentDto.getFileName().equalsIgnoreCase(originalFileName)) {
                            Toast.makeText(this, "File name already exist", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // The extension is taken after the last dot: "report.final.PDF" gives "PDF".
                    // The type code uses it as is, while the stored name is lowercased whole.
                    String extension = originalFileName.substring(originalFileName.lastIndexOf(".") + 1);
                    SubmissionDocumentDto submissionDocumentDto = new SubmissionDocumentDto();
                    submissionDocumentDto.setFileName(originalFileName);
                    submissionDocumentDto.setFileTypeCode(Utils.getFileType(extension));
                    String uniqueFileName = Utils.getUniqueFileName().concat("." + extension).toLowerCase();
                    submissionDocumentDto.setUrl(uniqueFileName);
                    // The DTO comes back in uploadSuccessfully, which adds it to the list.
                    uploadFilePresenter.getUploadUrl(originalFileName, uniqueFileName, filePath, assessmentId, submissionDocumentDto);
                } else {
                    Toast.makeText(this, "File format not supported", Toast.LENGTH_SHORT).show();
                }
            } catch (URISyntaxException e) {
                // A URISyntaxException from PathUtil is only printed; nothing is uploaded and the
                // user sees no message.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateRubricView(List<GradingCriteriaDto> gradingCriteriaList) {
        gradingCriteriaDtoList = gradingCriteriaList;
        applySavedPoints();
    }

    @Override
    public void updateRubricPoint(List<GradingPointsDto> gradingPointsList) {
        // The points and the rubric may arrive in either order.
        savedPointsList = gradingPointsList;
        applySavedPoints();
    }

    /**
     * Moves each criterion's seek bar to the grade point saved earlier, then shows the rubric.
     */
    private void applySavedPoints() {
        // If the points come first, the rubric list is still empty and nothing happens until it
        // arrives. If the rubric comes first, it is shown with its default progress and adjusted
        // once the points arrive.
        if (savedPointsList != null) {
            for (GradingCriteriaDto gradingCriteriaDto : gradingCriteriaDtoList) {
                List<GradingPointsDto> points = gradingCriteriaDto.getGradingPointsDtoList();
                for (int i = 0; i < points.size(); i++) {
                    for (GradingPointsDto savedPoint : savedPointsList) {
                        // On a match, progress becomes the point's index: a saved id at position 2
                        // sets progress 2. If several points match, the last one wins.
                        if (points.get(i).getGradePointId().equals(savedPoint.getGradePointId())) {
                            gradingCriteriaDto.setProgress(i);
                        }
                    }
                }
            }
        }
        rubricListAdapter.updateRubricAdapter(gradingCriteriaDtoList);
        // The totals are recomputed after the saved points are applied.
        updateGradePoints(gradingCriteriaDtoList);
    }

    /**
     * Shows the points of the chosen grade on every criterion against their totals, e.g. "7/10".
     */
    @Override
    public void updateGradePoints(List<GradingCriteriaDto> gradingCriteriaDtoList) {
        int gradePoints = 0, totalPoints = 0;
        for (GradingCriteriaDto gradingCriteriaDto : gradingCriteriaDtoList) {
            GradingPointsDto gradingPointsDto = gradingCriteriaDto.getGradingPointsDtoList().get(gradingCriteriaDto.getProgress());
            // Both values are parsed with Integer.valueOf, so non-numeric text throws
            // NumberFormatException. Each criterion's total comes from its chosen point.
            gradePoints += Integer.valueOf(gradingPointsDto.getPoint());
            totalPoints += Integer.valueOf(gradingPointsDto.getTotalPoint());
        }
        txtTotalPoints.setText(gradePoints + "/" + totalPoints);
    }

    @Override
    public void updateDocumentsAndComments(SubmissionDetailsDto submissionDetail) {
        Config.getProgressDialogDismiss(this);
        submissionDetailsDto = submissionDetail;
        // Neither a null comment nor the literal text "null" is put into the field.
        if (submissionDetail.getComments() != null && !submissionDetail.getComments().equalsIgnoreCase("null")) {
            edtComment.setText(submissionDetail.getComments());
        }
        if (submissionDetail.getSubmissionDocumentDtoList() != null) {
            // Items are appended to the existing list, so the adapter keeps the same instance.
            submissionDocumentDtoList.addAll(submissionDetail.getSubmissionDocumentDtoList());
            documentSubmissionListAdapter.updateAdapter(submissionDocumentDtoList);
        }
        // Boolean.valueOf on strings is true only for "true" (any case), for both the visibility
        // and the checked state.
        cbRequestResubmission.setVisibility(Boolean.valueOf(submissionDetail.getEnableResubmission()) ? View.VISIBLE : View.GONE);
        cbRequestResubmission.setChecked(Boolean.valueOf(submissionDetail.getRequestForResubmission()));
        // Save and Submit become visible here, once submissionDetailsDto is set.
        btnSave.setVisibility(View.VISIBLE);
        btnSubmit.setVisibility(View.VISIBLE);
    }

    /**
     * A draft stays on the form; a submitted grade goes back to the review screen.
     */
    @Override
    public void afterAssessmentSubmitted() {
        // isSubmit comes from the last saveOrSubmit call.
        if (!isSubmit) {
            Toast.makeText(this, "Assessment saved successfully", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("content_id", assessmentId);
        // The outgoing key ends in an underscore, unlike the incoming "is_over_due_content"; keep
        // both spellings as they are.
        intent.putExtra("is_over_due_content_", isOverDueContent);
        intent.putExtra("submission_id", submissionId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void hideProgress() {
        // Closes the dialog opened in onCreate, the same one updateDocumentsAndComments dismisses.
        Config.getProgressDialogDismiss(this);
    }

    @Override
    public void uploadSuccessfully(String fileName, SubmissionDocumentDto submissionDocumentDto) {
        submissionDocumentDtoList.add(submissionDocumentDto);
        documentSubmissionListAdapter.updateAdapter(submissionDocumentDtoList);
    }

    /**
     * The list was already updated in uploadSuccessfully.
     */
    @Override
    public void afterFileUpload() {
    }

    @Override
    public void deleteDocument(String url, int position) {
        deletePosition = position;
        // Only the server file is deleted here; the row goes in afterDocumentRemoved once the
        // presenter answers.
        uploadFilePresenter.deleteFile(url, false);
    }

    @Override
    public void afterDocumentRemoved() {
        documentSubmissionListAdapter.removeAt(deletePosition);
    }

    @Override
    public void adjustSpaceAfterItemRemoved(List<SubmissionDocumentDto> filesList) {
        // The activity adopts the adapter's list after a removal, so saveOrSubmit sends the files
        // the adapter shows.
        submissionDocumentDtoList = filesList;
    }

    @Override
    public void onResume() {
        super.onResume();
        Config.getOrganizationValues(this);
        TokenPresenterImpl.getInstance().refreshToken(this, null);
    }
}

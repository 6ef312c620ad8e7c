/*
 * Shows one result row per grader for the assessment passed in the fragment arguments, with a null
 * placeholder row until the presenter answers. onViewCreated reads the arguments, builds the list
 * and requests results. The presenter then calls updateResultListAdapter with the data and
 * hideProgress to remove the placeholder. Tapping a row opens ResultFeedbackActivity for that
 * grader; when it returns RESULT_OK, a static flag on LearnerSubmissionActivity is set and the
 * results are fetched again.
 */
package com.obsania.assessment.learnersubmission;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.jalvifen.WrapContentLinearLayoutManager;
import com.obsania.assessment.contentlaunch.ContentDetailDto;
import com.obsania.assessment.review.LearnerSubmittedHistoryDto;

import java.util.ArrayList;
import java.util.List;

public class ResultFragment extends Fragment implements ResultView, ResultListAdapter.ResubmissionListener {

    private RecyclerView recyclerViewResult;
    private ResultListAdapter resultListAdapter;
    private List<ResultDto> resultDtoList;
    private List<LearnerSubmittedHistoryDto> learnerSubmittedHistoryDtoList;
    private LearnerSubmissionPresenter learnerSubmissionPresenter;
    private ContentDetailDto contentDetailDto;
    private SubmissionDetailsDto submissionDetailsDto;
    /**
     * Matches the code ResultFeedbackActivity is started with in goToNextPage, so its RESULT_OK
     * after a resubmission is recognised here.
     */
    public final int RESUBMISSION_ASSESSMENT_REQUEST_CODE = 2004;
    private String assessmentId;
    private boolean submitFlag = false;
    private boolean isContentExpiry = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_result, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the fetch, which needs assessmentId. getArguments() must be non-null and
        // hold a non-null content_details, because both are dereferenced.
        getIntentValues();
        learnerSubmittedHistoryDtoList = new ArrayList<>();
        // Attaches the adapter and adds the placeholder before the request, so the progress row
        // shows while waiting.
        initView(view);
        learnerSubmissionPresenter = new LearnerSubmissionPresenterImpl(getContext(), this);
        learnerSubmissionPresenter.getLearnerResult(assessmentId);
    }

    private void getIntentValues() {
        Bundle bundle = getArguments();
        contentDetailDto = (ContentDetailDto) bundle.getSerializable("content_details");
        submissionDetailsDto = (SubmissionDetailsDto) bundle.getSerializable("submission_details");
        assessmentId = contentDetailDto.getAssessmentId();
        isContentExpiry = bundle.getBoolean("is_content_expiry");
    }

    private void initView(View layout) {
        resultDtoList = new ArrayList<>();
        recyclerViewResult = layout.findViewById(R.id.recyclerView_Result);
        recyclerViewResult.setHasFixedSize(true);
        resultListAdapter = new ResultListAdapter(getActivity(), this, resultDtoList);
        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerViewResult.setLayoutManager(wrapContentLinearLayoutManager);
        recyclerViewResult.setAdapter(resultListAdapter);
        notifyProgressBarInserted();
    }

    /**
     * Appends null as the progress placeholder; ResultListAdapter gives null rows view type 0 and
     * the progress layout. The index is read when the posted task runs: an empty list becomes
     * [null], giving notifyItemInserted(0).
     */
    public void notifyProgressBarInserted() {

        resultDtoList.add(null);
        recyclerViewResult.post(new Runnable() {

            @Override
            public void run() {
                resultListAdapter.notifyItemInserted(resultDtoList.size() - 1);
            }
        });
    }

    /**
     * Removes the last entry only if it is null, so repeated calls do nothing. For [r1, null], it
     * removes index 1 and the posted notifyItemRemoved(size) reports position 1.
     */
    public void notifyProgressBarRemoved() {

        if (resultDtoList.size() > 0) {
            if (resultDtoList.get(resultDtoList.size() - 1) == null) {
                resultDtoList.remove(resultDtoList.size() - 1);
                recyclerViewResult.post(new Runnable() {

                    @Override
                    public void run() {
                        resultListAdapter.notifyItemRemoved(resultDtoList.size());
                    }
                });
            }
        }
    }

    /**
     * Hands the presenter's list and this assessment id to the adapter, which swaps in the list
     * and redraws every row.
     */
    @Override
    public void updateResultListAdapter(List<ResultDto> resultDtoList) {
        resultListAdapter.updateResultListAdapter(resultDtoList, assessmentId);
    }

    @Override
    public void hideProgress(List<LearnerSubmittedHistoryDto> learnerSubmittedHistoryDtoList) {
        notifyProgressBarRemoved();
    }

    @Override
    public void updateAdapter(List<LearnerSubmittedHistoryDto> learnerSubmittedHistoryDtoList) {
        //Nothing To Do
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the feedback screen opened by goToNextPage triggers a refresh;
        // RESULT_OK is read from the Activity class through the instance.
        if (requestCode == RESUBMISSION_ASSESSMENT_REQUEST_CODE && resultCode == getActivity().RESULT_OK) {
            // A static field, so the flag is set on LearnerSubmissionActivity itself, whichever
            // instance is current, before the new results arrive.
            LearnerSubmissionActivity.submitFlag = true;
            learnerSubmissionPresenter.getLearnerResult(assessmentId);
        }
    }

    /**
     * The extra keys match the ones ResultFeedbackActivity.getIntentValues reads: assessmentId,
     * assessment_name, content_type, is_expiry_content and graderId.
     */
    @Override
    public void goToNextPage(String graderId) {
        Intent intent = new Intent(getActivity(), ResultFeedbackActivity.class);
        intent.putExtra("assessmentId", assessmentId);
        intent.putExtra("assessment_name", contentDetailDto.getTitle());
        intent.putExtra("content_type", contentDetailDto.getContentType());
        intent.putExtra("is_expiry_content", isContentExpiry);
        intent.putExtra("graderId", graderId);
        startActivityForResult(intent, RESUBMISSION_ASSESSMENT_REQUEST_CODE);
    }

    @Override
    public void goToContentViewScreen(String url, String seekbar) {
        //Nothing to do here!
    }
}

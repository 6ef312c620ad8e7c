/*
 * Shows an assessment's grading criteria in a vertical list. onViewCreated reads the content and
 * submission details from the arguments and creates a presenter bound to this fragment as its
 * view. It then requests the criteria and builds the adapter over an empty list. Results come back
 * through updateLearnerSubmissionAdapter, which passes the new list to the adapter, so that
 * callback depends on initView having run.
 */
package com.obsania.assessment.learnersubmission;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.obsania.assessment.contentlaunch.ContentDetailDto;

import java.util.ArrayList;
import java.util.List;

public class GradingCriteriaFragment extends Fragment implements LearnerSubmissionView{
    private String learnerId, assessmentId;
    /**
     * This starts empty and is handed to the adapter; later results go through the adapter's
     * update method rather than this field.
     */
    private List<GradingCriteriaDto> gradingCriteriaDtoList;
    private List<GradingPointsDto> gradingPointsDtoList;
    private GradingCriteriaListAdapter gradingCriteriaListAdapter;
    private GradingCriteriaItemsAdapter gradingCriteriaItemsAdapter;
    private LearnerSubmissionPresenter learnerSubmissionPresenter;
    private ContentDetailDto contentDetailDto;
    private SubmissionDetailsDto submissionDetailsDto;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_grading_criteria, container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getIntentValues();
        gradingCriteriaDtoList = new ArrayList<>();
        // The presenter gets this fragment as its view, so its results return through the
        // LearnerSubmissionView methods below.
        learnerSubmissionPresenter = new LearnerSubmissionPresenterImpl(getContext(),this);
        // The request is sent before initView creates the adapter, so a result delivered during
        // this call would find no adapter yet.
        learnerSubmissionPresenter.getGradingCriteriaList(assessmentId, learnerId);
        initView(view);
    }

    private void getIntentValues() {
        Bundle bundle = getArguments();
        // Arguments must hold "content_details"; both the bundle and the DTO are dereferenced with
        // no null check.
        contentDetailDto = (ContentDetailDto) bundle.getSerializable("content_details");
        submissionDetailsDto = (SubmissionDetailsDto) bundle.getSerializable("submission_details");
        assessmentId = contentDetailDto.getAssessmentId();
        Log.d("getIntentValues: " ,"GradingCriteriaFragment"+assessmentId);
    }

    private void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // setHasFixedSize tells RecyclerView that adapter content changes do not alter the list's
        // own size.
        recyclerView.setHasFixedSize(true);
        gradingCriteriaListAdapter = new GradingCriteriaListAdapter(getActivity(), this,gradingCriteriaDtoList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(gradingCriteriaListAdapter);
    }

    @Override
    public void updateLearnerSubmissionAdapter(List<GradingCriteriaDto> gradingCriteriaDtoList) {
        // The list from the presenter replaces the adapter's data; the fragment's own
        // gradingCriteriaDtoList field is left as it was.
        gradingCriteriaListAdapter.updateGradingCriteriaListAdapter(gradingCriteriaDtoList);
        Log.d("updateLearnerSubmission", "Fragment"+gradingCriteriaDtoList);
    }

    /**
     * These three callbacks have empty bodies, so this screen ignores submission, submission
     * details and content-launch events.
     */
    @Override
    public void afterAssessmentSubmitted() {

    }

    @Override
    public void sendSubmissionDetails(SubmissionDetailsDto submissionDetailsDto) {

    }

    @Override
    public void goToContentViewScreen(String learnerCourseId, String fileName) {

    }


}

/*
 * Lists learners' submissions for one assessment and opens ReviewAssessmentActivity for a tapped
 * entry. When the view is created, it reads the assessment from its arguments, builds a
 * ReviewAssessmentPresenterImpl with itself as the view, sets up the list and requests learners
 * with filter "1". The callbacks updateAdapter and hideProgress receive a result list. While a
 * request is in flight, a null entry at the end of openCompletedDtoList stands for the loading
 * row. notifyProgressBarInserted adds it and notifyProgressBarRemoved takes it off.
 */
package com.obsania.assessment.review;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.jalvifen.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class CompletedFragment extends Fragment implements LearnerSubmittedListView, OpenCompletedAdapter.NextPage {


    private RecyclerView recyclerView;
    private OpenCompletedAdapter openCompletedAdapter;
    private List<OpenCompletedDto> openCompletedDtoList;
    private ReviewAssessmentPresenter reviewAssessmentPresenter;
    private TextView txtNoData, txtTitleLabel;

    /**
     * filterBy stays "1" in this class and is sent with every learner request.
     */
    public String assessmentName, assessmentId, assessmentVid, filterBy = "1";
    private boolean fromCompleted;

    public static final int GRADE_ASSESSMENT_REQUEST_CODE = 2002;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_completed, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read before the presenter call below, because the request uses
        // assessmentId and assessmentVid.
        getIntentValues();
        reviewAssessmentPresenter = new ReviewAssessmentPresenterImpl(getContext(), this);
        // The list and adapter must exist before the request, so they can take the loading row and
        // any result.
        initView(view);
        reviewAssessmentPresenter.getLearnerList(assessmentId, assessmentVid, filterBy);

    }


    private void initView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        txtNoData = rootView.findViewById(R.id.txt_no_data_available);
        txtTitleLabel = rootView.findViewById(R.id.txt_title_label);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        openCompletedDtoList = new ArrayList<>();

        openCompletedAdapter = new OpenCompletedAdapter(getContext(), openCompletedDtoList, this);
        openCompletedAdapter.setFlag(false);
        recyclerView.setAdapter(openCompletedAdapter);
        // Adding Progress item
        notifyProgressBarInserted();

    }
    private void getIntentValues() {
        Bundle bundle = getArguments();
        // Without arguments, the assessment fields stay null and the request goes out with null
        // ids.
        if (bundle != null) {
            assessmentName = bundle.getString("assessment_name");
            assessmentId = bundle.getString("assessment_id");
            assessmentVid = bundle.getString("assessment_vid");
            fromCompleted = bundle.getBoolean("from_completed");
        }
    }
    public void notifyProgressBarInserted() {
        openCompletedDtoList.add(null); //pass null to activate the progress bar
        // notifyItemInserted is posted to the view's queue rather than called at once, and the
        // index is read when the runnable runs. For example, three rows plus the null give index
        // 3.
        recyclerView.post(new Runnable(){
            public void run() {
                openCompletedAdapter.notifyItemInserted(openCompletedDtoList.size() - 1);
            }});
    }

    public void notifyProgressBarRemoved() {

        // Only a trailing null is removed, so calling this with no loading row present, or calling
        // it twice, changes nothing.
        if (openCompletedDtoList.size() > 0) {
            if (null == openCompletedDtoList.get(openCompletedDtoList.size() - 1)) {

                // if null - progress bar is inserted, delete it
                openCompletedDtoList.remove(openCompletedDtoList.size() - 1);
                recyclerView.post(new Runnable(){
                    public void run() {
                        // After the removal, the old last index equals the new size. Four entries
                        // with the null at index 3 become three, and index 3 is reported as
                        // removed.
                        openCompletedAdapter.notifyItemRemoved(openCompletedDtoList.size());
                    }});
            }
        }
    }



    @Override
    public void updateAdapter(List<OpenCompletedDto> data) {
        // The loading row is dropped before new rows are passed on, so it does not stay among the
        // results.
        notifyProgressBarRemoved();
        // An empty result shows the no-data text and hides the title label, and it leaves the
        // adapter's rows as they were.
        if (data.size() > 0) {
            openCompletedAdapter.updateAdapter(data);
            txtNoData.setVisibility(View.GONE);
            txtTitleLabel.setVisibility(View.VISIBLE);
        } else {
            txtNoData.setVisibility(View.VISIBLE);
            txtTitleLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideProgress(List<OpenCompletedDto> data) {
        // An empty list replaces the adapter with one over a new empty list, which also drops the
        // loading row, and keeps the title label visible. A non-empty list shows the no-data text
        // and only removes the loading row. In the empty case, openCompletedDtoList still points
        // at the earlier list.
        if (data.size() == 0) {
            List<OpenCompletedDto> emptyList = new ArrayList<>();
            openCompletedAdapter = new OpenCompletedAdapter(getContext(), emptyList, this);
            recyclerView.setAdapter(openCompletedAdapter);
            txtNoData.setVisibility(View.GONE);
            txtTitleLabel.setVisibility(View.VISIBLE);
        } else {
            txtNoData.setVisibility(View.VISIBLE);
            txtTitleLabel.setVisibility(View.GONE);
            notifyProgressBarRemoved();
        }
    }

    @Override
    public void goToReviewAssessmentPage(OpenCompletedDto openCompletedDto) {

        // The version id, learner id and submission id come from the tapped entry. The name and
        // assessment id come from this fragment's arguments, and from_completed is always true
        // here.
        Intent intent = new Intent(getActivity(), ReviewAssessmentActivity.class);
        intent.putExtra("assessment_name", assessmentName);
        intent.putExtra("assessment_id", assessmentId);
        intent.putExtra("assessment_vid", openCompletedDto.getAssessmentVersionId());
        intent.putExtra("learner_id", openCompletedDto.getLearnerId());
        intent.putExtra("submission_id", openCompletedDto.getUserSubmissionId());
        intent.putExtra("from_completed", true);

        // is_expiry_content is added only for a review status equal to "Expired" in any letter
        // case; otherwise the extra is absent.
        if (openCompletedDto.getReviewStatus() != null && openCompletedDto.getReviewStatus().equalsIgnoreCase("Expired")) {
            intent.putExtra("is_expiry_content", true);
        }

        startActivity(intent);

    }

    /**
     * Reloads from scratch: it shows the list and title label, builds a new list and adapter, adds
     * the loading row, and repeats the request with the same ids and filter.
     */
    public void getLearnerList() {
        recyclerView.setVisibility(View.VISIBLE);
        txtNoData.setVisibility(View.GONE);
        txtTitleLabel.setVisibility(View.VISIBLE);
        // A fresh list is given to a new adapter, so the placeholder goes into the list the
        // adapter shows.
        openCompletedDtoList = new ArrayList<>();
        openCompletedAdapter = new OpenCompletedAdapter(getContext(), openCompletedDtoList, this);
        openCompletedAdapter.setFlag(false);
        recyclerView.setAdapter(openCompletedAdapter);
        notifyProgressBarInserted();
        reviewAssessmentPresenter.getLearnerList(assessmentId, assessmentVid, filterBy);
    }
}

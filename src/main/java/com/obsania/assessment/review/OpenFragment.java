/*
 * Shows the learner submissions for one assessment as a list, loaded through a presenter that
 * reports back to this fragment through updateAdapter and hideProgress. When the view is created,
 * the fragment reads its arguments, builds the presenter, sets up the list with a trailing null
 * entry that serves as the loading row, and then asks for the learners. Each callback removes that
 * null row and then either hands the rows to the adapter or swaps in an empty adapter. Tapping a
 * row arrives through goToReviewAssessmentPage, which opens ReviewAssessmentActivity from the host
 * activity.
 */
package com.obsania.assessment.review;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.jalvifen.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class OpenFragment extends Fragment implements LearnerSubmittedListView,OpenCompletedAdapter.NextPage
{
    private List<OpenCompletedDto> openCompletedDtoList;

    private RecyclerView recyclerView;
    private OpenCompletedAdapter openCompletedAdapter;

    private TextView txtNoData;

    private ReviewAssessmentPresenter reviewAssessmentPresenter;

    public String assessmentName, assessmentId, assessmentVid;
    /**
     * Passed to the presenter exactly as it is; nothing in this class changes it from "0".
     */
    public String filterBy = "0";

    private TextView txtTitleLabel;
    private boolean fromCompleted;

    public OpenFragment()
    {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_open, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Arguments are read before the request below, so the ids passed to the presenter are
        // already set; without arguments they stay null.
        getIntentValues();
        reviewAssessmentPresenter = new ReviewAssessmentPresenterImpl(getContext(), this);
        // The views and the list must exist before the request, because the presenter's callbacks
        // touch recyclerView, the text views and openCompletedDtoList.
        initView(view);
        reviewAssessmentPresenter.getLearnerList(assessmentId, assessmentVid,filterBy);
    }

    private void initView(View view)
    {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        txtNoData = (TextView) view.findViewById(R.id.txt_no_data_available);
        txtTitleLabel = (TextView) view.findViewById(R.id.txt_title_label);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        openCompletedDtoList = new ArrayList<>();
        openCompletedAdapter = new OpenCompletedAdapter(getContext(), openCompletedDtoList,this);
        openCompletedAdapter.setFlag(true);
        recyclerView.setAdapter(openCompletedAdapter);
        // Starts the list with a single null entry, which stands for the loading row until a
        // presenter callback removes it.
        notifyProgressBarInserted();
    }

    private void getIntentValues()
    {
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            assessmentName = bundle.getString("assessment_name");
            assessmentId = bundle.getString("assessment_id");
            assessmentVid = bundle.getString("assessment_vid");
            fromCompleted = bundle.getBoolean("from_completed");
        }
    }

    public void notifyProgressBarInserted()
    {
        // A null at the end marks the loading row. For example, with three rows the size becomes 4
        // and index 3 is reported as inserted.
        openCompletedDtoList.add(null);
        // Posting moves the adapter notification out of the current call onto the view's message
        // queue; the index is read when the runnable runs.
        recyclerView.post(new Runnable()
        {
            @Override
            public void run()
            {
                openCompletedAdapter.notifyItemInserted(openCompletedDtoList.size() - 1);
            }
        });
    }

    public void notifyProgressBarRemoved()
    {
        if (openCompletedDtoList.size() > 0)
        {
            // Only a null last entry is removed, so a second call, or a call when the last entry
            // is real data, changes nothing.
            if (openCompletedDtoList.get(openCompletedDtoList.size() - 1) == null)
            {
                openCompletedDtoList.remove(openCompletedDtoList.size() - 1);
                recyclerView.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // After the removal the old last index equals the new size. For example,
                        // size 4 drops to 3, and 3 is reported as removed.
                        openCompletedAdapter.notifyItemRemoved(openCompletedDtoList.size());
                    }
                });
            }
        }
    }

    @Override
    public void updateAdapter(List<OpenCompletedDto> dtoList)
    {
        notifyProgressBarRemoved();
        // A non-empty result goes to the existing adapter. An empty one gets a new adapter on a
        // fresh empty list, with the no-data text shown in place of the list and title.
        if (dtoList.size() > 0)
        {
            openCompletedAdapter.updateAdapter(dtoList);
            recyclerView.setVisibility(View.VISIBLE);
            txtNoData.setVisibility(View.GONE);
            txtTitleLabel.setVisibility(View.VISIBLE);
        }
        else
        {
            openCompletedAdapter = new OpenCompletedAdapter(getContext(), new ArrayList<OpenCompletedDto>(),this);
            recyclerView.setAdapter(openCompletedAdapter);
            recyclerView.setVisibility(View.GONE);
            txtNoData.setVisibility(View.VISIBLE);
            txtTitleLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideProgress(List<OpenCompletedDto> dtoList)
    {
        // An empty list leaves the recycler's visibility untouched, hides the no-data text and
        // shows the title. A non-empty list drops the loading row and shows the no-data state; its
        // contents are not displayed.
        if(dtoList.size() == 0)
        {
            openCompletedAdapter = new OpenCompletedAdapter(getContext(), new ArrayList<OpenCompletedDto>(),this);
            recyclerView.setAdapter(openCompletedAdapter);
            txtNoData.setVisibility(View.GONE);
            txtTitleLabel.setVisibility(View.VISIBLE);
        }
        else
        {
            notifyProgressBarRemoved();
            openCompletedAdapter = new OpenCompletedAdapter(getContext(), new ArrayList<OpenCompletedDto>(),this);
            recyclerView.setAdapter(openCompletedAdapter);
            recyclerView.setVisibility(View.GONE);
            txtNoData.setVisibility(View.VISIBLE);
            txtTitleLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public void goToReviewAssessmentPage(OpenCompletedDto submissionsDto)
    {
        Intent intent = new Intent(getActivity(), ReviewAssessmentActivity.class);
        intent.putExtra("assessment_name", assessmentName);
        intent.putExtra("assessment_id", assessmentId);
        // The version id comes from the tapped submission, not from the fragment's own
        // assessmentVid.
        intent.putExtra("assessment_vid", submissionsDto.getAssessmentVersionId());
        intent.putExtra("learner_id", submissionsDto.getLearnerId());
        intent.putExtra("submission_id", submissionsDto.getUserSubmissionId());
        intent.putExtra("from_completed", false);
        if(submissionsDto.getRemainingDays() != null && !submissionsDto.getRemainingDays().trim().equals(""))
        {
            // Throws NumberFormatException if the value is neither blank nor an integer.
            int remainingDays = Integer.valueOf(submissionsDto.getRemainingDays());
            // Only a negative count marks the item as overdue. For example, "-2" sets the flag,
            // while "0", null or blank leave it unset.
            if(remainingDays < 0)
            {
                intent.putExtra("is_over_due_content", true);
            }
        }

        // The match ignores case, so "EXPIRED" and "expired" both set the expiry flag.
        if(submissionsDto.getReviewStatus() != null && submissionsDto.getReviewStatus().equalsIgnoreCase("Expired"))
        {
            intent.putExtra("is_expiry_content",true);
        }

        // The request goes through the activity, so the result for code 2002 comes back to the
        // activity's onActivityResult.
        getActivity().startActivityForResult(intent, 2002);
    }

    /**
     * Runs the same request again with the current ids and filter.
     */
    public void getLearnerList()
    {
        reviewAssessmentPresenter.getLearnerList(assessmentId, assessmentVid,filterBy);
    }
}

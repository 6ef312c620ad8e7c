/*
 * Shows a grader's dashboard: three status buttons (to complete, overdue, completed), a grid of
 * tag chips and a paged list of assessments, with counts and pages supplied by an
 * AssessmentPresenter through the AssessmentView callbacks. Pressing a status button or a tag
 * resets paging and requests page one. Each later page is requested when the NestedScrollView is
 * scrolled to its bottom. A null entry appended to assessmentDtoList serves as the progress row
 * while a request is pending and is removed when results, an empty response or an error come back.
 * The search box only filters rows already loaded, through the adapter's filter, and the filter is
 * reapplied after each page arrives.
 */
package com.obsania.assessment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalvifen.WrapContentLinearLayoutManager;
import com.obsania.assessment.review.LearnerSubmittedListActivity;
import com.utils.Application;
import com.utils.Config;

import java.util.ArrayList;
import java.util.List;

public class GradeAssessmentFragment extends Fragment implements AssessmentView, View.OnClickListener, TagsAdapter.ChangeTag, AssessmentListener {

    /**
     * Request code for LearnerSubmittedListActivity; a RESULT_OK reply with this code reloads the
     * list from page one.
     */
    public static final int GRADE_ASSESSMENT_REQUEST_CODE = 2003;

    private RecyclerView tagRecyclerView, assessmentRecyclerView;
    /**
     * Tag attached to every list request so that cancelPendingRequests can drop an in-flight
     * request before a new one is sent.
     */
    public static String tag_json_obj = "grader_dashboard_json_req";
    private List<TagDto> tagDtoList;
    private List<AssessmentDto> assessmentDtoList;
    private AssessmentPresenter assessmentPresenter;
    /**
     * pageIndex is the next page to request; it is reset to 1 on every fresh load and advanced
     * only when a page arrives.
     */
    private int pageSize = 10, pageIndex = 1;
    private String categoryId = "0";
    private TagsAdapter tagsAdapter;
    private GraderDashBoardAdapter assessmentAdapter;
    /**
     * Filter sent with each request: 0 to complete, 1 overdue, 2 completed, set by the matching
     * button method.
     */
    private int sortDirection = 1;
    private int filterBy = 0;
    private int sortBy = 4;
    private RelativeLayout rl_over_due;
    private RelativeLayout rl_to_complete;
    private RelativeLayout rl_completed;
    private ImageView img_over_due;
    private ImageView img_to_complete;
    private ImageView img_completed;
    private TextView txt_over_due;
    private TextView txt_to_complete;
    private TextView txt_completed;
    private TextView txt_completed_count;
    private TextView txt_to_over_due_count;
    private TextView txt_to_completed_count;
    /**
     * Index of the status button chosen on start, read from the fragment arguments and using the
     * same 0/1/2 codes as filterBy.
     */
    private int selectedButton = 0;
    private SearchView searchView;
    private SearchView.OnQueryTextListener queryTextListener;
    private TextView txtNoData;
    private CardView card_search_bar;
    /**
     * searchText is never reassigned in this class, so requests always send its initial value;
     * typed text goes to queryText and only filters rows locally.
     */
    private String searchText = "";
    private String queryText = "";
    private NestedScrollView nestedScrollView;
    /**
     * True when no further page is pending. It is static, so every instance of this fragment
     * shares it; the scroll listener clears it before loading more and each presenter callback
     * sets it again.
     */
    private static boolean isLoading = true;
    /**
     * totalCount is the server's total for the current filter. More pages are requested only while
     * it exceeds the number of loaded rows.
     */
    private int pastVisiblesItems, visibleItemCount, totalItemCount, totalCount = 0;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private FloatingActionButton fabMoveToTop;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_grade_assessment, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: the tag list must exist before initView hands it to TagsAdapter, and the
        // presenter and selectedButton must be set before initView ends with buttonSelection,
        // which sends the first request.
        super.onViewCreated(view, savedInstanceState);
        tagDtoList = new ArrayList<>();
        assessmentPresenter = new AssessmentPresenterImpl(getContext(), this);
        getIntentValues();
        initView(view);
    }

    private void initView(View view) {
        txt_to_completed_count = view.findViewById(R.id.txt_to_complete_count);
        txt_to_over_due_count = view.findViewById(R.id.txt_over_due_count);
        txt_completed_count = view.findViewById(R.id.txt_completed_count);
        tagRecyclerView = view.findViewById(R.id.tag_recycler_view);
        assessmentRecyclerView = view.findViewById(R.id.assessment_recycler_view);
        rl_completed = view.findViewById(R.id.rl_completed);
        rl_over_due = view.findViewById(R.id.rl_overdue);
        rl_to_complete = view.findViewById(R.id.rl_to_complete);
        txtNoData = view.findViewById(R.id.txt_no_data_available);
        img_to_complete = view.findViewById(R.id.img_to_complete);
        img_over_due = view.findViewById(R.id.img_over_due);
        img_completed = view.findViewById(R.id.img_completed);
        txt_to_complete = view.findViewById(R.id.txt_to_complete);
        txt_over_due = view.findViewById(R.id.txt_over_due);
        txt_completed = view.findViewById(R.id.txt_completed);
        nestedScrollView = view.findViewById(R.id.nested_scrollview);
        card_search_bar = view.findViewById(R.id.card_search_bar);
        // The search bar stays hidden until a page of results arrives in
        // updateTakeAssessmentAdapter.
        card_search_bar.setVisibility(View.GONE);
        searchView = view.findViewById(R.id.searchView);
        fabMoveToTop = view.findViewById(R.id.assessment_grade_fab_move_top);

        // Looks up the SearchView's inner text field by its platform id so its text size can be
        // set, in pixels, from the medium text dimension.
        AutoCompleteTextView searchTextView = (AutoCompleteTextView) searchView.findViewById(searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
        searchTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_medium));

        // Tags are laid out in four vertical staggered columns.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        tagRecyclerView.setHasFixedSize(true);
        tagRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        // Both lists have nested scrolling off so the enclosing NestedScrollView scrolls them.
        // This is why paging listens to the scroll view rather than to the RecyclerView.
        tagRecyclerView.setNestedScrollingEnabled(false);
        tagsAdapter = new TagsAdapter(getActivity(), this, tagDtoList);
        tagRecyclerView.setAdapter(tagsAdapter);

        linearLayoutManager = new WrapContentLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        assessmentRecyclerView.setHasFixedSize(true);
        assessmentRecyclerView.setNestedScrollingEnabled(false);
        assessmentRecyclerView.setLayoutManager(linearLayoutManager);
        setAssessmentAdapter();

        rl_to_complete.setOnClickListener(this);
        rl_over_due.setOnClickListener(this);
        rl_completed.setOnClickListener(this);
        fabMoveToTop.setOnClickListener(this);

        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.setIconified(false);
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                // Both callbacks return false so the SearchView still runs its default handling
                // after the adapter filter is applied.
                assessmentAdapter.getFilter().filter(newText);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                assessmentAdapter.getFilter().filter(query);
                // The query is kept so updateTakeAssessmentAdapter can reapply it to rows appended
                // later.
                queryText = query;
                return false;
            }
        });
        searchView.clearFocus();

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Reaching the bottom means scrollY is at least the content height minus the
                // viewport height; for example, with content 2400 px tall in a 1600 px view, this
                // is true from scrollY 800, and only while scrolling downward.
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) &&
                            scrollY > oldScrollY) {
                        visibleItemCount = linearLayoutManager.getChildCount();
                        totalItemCount = linearLayoutManager.getItemCount();
                        pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                        // A page is requested only when none is pending, the server has more rows
                        // than are loaded, and the last loaded row is on screen (first visible
                        // position plus visible count reaches the item count).
                        if (isLoading) {
                            if (totalCount > assessmentDtoList.size()) {
                                if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                    // Cleared before the request so further scroll events cannot
                                    // fire a duplicate request until a presenter callback sets it
                                    // again.
                                    isLoading = false;
                                    notifyProgressBarInserted();
                                    // Any other request under the same tag is cancelled so only
                                    // this page's response is applied.
                                    Application.getInstance().cancelPendingRequests(tag_json_obj);
                                    assessmentPresenter.loadMoreGraderAssessmentList(pageSize, pageIndex, categoryId, searchText, sortDirection, filterBy, sortBy, tag_json_obj);
                                }
                            }
                        }
                    }
                    // The move-to-top button appears once the content is scrolled more than 300 px
                    // down.
                    if (scrollY > 300) {
                        fabMoveToTop.show();
                    } else {
                        fabMoveToTop.hide();
                    }
                }
            }
        });

        buttonSelection(selectedButton);


    }

    private void getIntentValues() {
        Bundle bundle = this.getArguments();
        // getArguments() must return a bundle, since getInt is called on it directly; a missing
        // "selected_button" key selects button 0.
        selectedButton = bundle.getInt("selected_button", 0);
    }

    public void setAssessmentAdapter() {
        // A new list and adapter replace the old ones, so rows from an earlier filter are dropped
        // before a new one is loaded.
        assessmentDtoList = new ArrayList<>();
        assessmentAdapter = new GraderDashBoardAdapter(getActivity(), assessmentDtoList, this);
        assessmentAdapter.setHasStableIds(true);
        assessmentAdapter.setFilterBy(filterBy);
        assessmentRecyclerView.setAdapter(assessmentAdapter);
    }

    @Override
    public void updateAssessmentCount(String toComplete, String overDue, String completed, String totalToCompleted, String total) {
        txt_to_completed_count.setText(toComplete);
        txt_to_over_due_count.setText(overDue);
        txt_completed_count.setText(completed);
        // total must be a decimal integer string, or Integer.valueOf throws NumberFormatException.
        totalCount = Integer.valueOf(total);
    }

    @Override
    public void updateTagAdapter(List<TagDto> tagDtoList) {
        tagsAdapter.updateAssessmentAdapter(tagDtoList);
    }

    @Override
    public void updateTakeAssessmentAdapter(List<AssessmentDto> assessmentDtoList) {
        card_search_bar.setVisibility(View.VISIBLE);
        txtNoData.setVisibility(View.GONE);
        // The next scroll request asks for the page after the one just received.
        pageIndex++;
        // The progress row is removed before appending so the null entry does not end up between
        // old and new rows.
        notifyProgressBarRemoved();
        this.assessmentDtoList.addAll(assessmentDtoList);
        assessmentAdapter.setFilterBy(filterBy);
        assessmentAdapter.notifyDataSetChanged();
        isLoading = true;
        // A non-blank search query is applied again so newly appended rows obey the active filter.
        if (!queryText.trim().equals("")) {
            assessmentAdapter.getFilter().filter(queryText);
        }
    }

    @Override
    public void hideProgress() {
        // An empty or finished response ends the pending load. The "no data" text is shown only
        // when the list holds nothing, not even the progress row, which was just removed.
        isLoading = true;
        notifyProgressBarRemoved();
        if (assessmentDtoList.size() <= 0) {
            card_search_bar.setVisibility(View.GONE);
            txtNoData.setVisibility(View.VISIBLE);
        } else {
            txtNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public void serverError() {
        // A failed request also ends the pending load so scrolling can retry, and the same
        // empty-state handling as hideProgress is applied before the alert appears.
        isLoading = true;
        notifyProgressBarRemoved();
        if (assessmentDtoList.size() <= 0) {
            card_search_bar.setVisibility(View.GONE);
            txtNoData.setVisibility(View.VISIBLE);
        } else {
            txtNoData.setVisibility(View.GONE);
        }
        Config.showAlertDialog(getActivity(), "Error", "Request failed: internal server error (500)", 0, true, false, getActivity().getResources().getString(R.string.ok), null, null, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.assessment_grade_fab_move_top:
                // The scroll target is the list's offset inside the scroll content plus its first
                // row's offset, bringing the first row to the top of the viewport.
                float y = assessmentRecyclerView.getY() + assessmentRecyclerView.getChildAt(0).getY();
                nestedScrollView.smoothScrollTo(0, (int) y);
                break;
            case R.id.rl_to_complete:
                // Every status button needs a connection. Without one a network alert is shown and
                // the current list, filter and styling stay as they are.
                if (Config.InternetConnectionCheck(getContext())) {
                    setAssessmentAdapter();
                    toCompletedButtonPressed();
                } else {
                    Config.showNetworkAlert(getContext());
                }
                break;
            case R.id.rl_overdue:
                if (Config.InternetConnectionCheck(getContext())) {
                    setAssessmentAdapter();
                    overDueButtonPressed();
                } else {
                    Config.showNetworkAlert(getContext());
                }
                break;
            case R.id.rl_completed:
                if (Config.InternetConnectionCheck(getContext())) {
                    setAssessmentAdapter();
                    completedButtonPressed();
                } else {
                    Config.showNetworkAlert(getContext());
                }
                break;
        }
    }

    private void toCompletedButtonPressed() {
        // The scroll to the first row is posted with a 200 ms delay so it runs after the new
        // adapter has been attached and laid out.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                assessmentRecyclerView.scrollToPosition(0);
            }
        }, 200);
        Config.hideKeypad(getActivity(), rl_to_complete);
        // The toCompletedButtonPressed, overDueButtonPressed and completedButtonPressed methods
        // follow the same steps. Each cancels any pending request, highlights its own button
        // (white icon and text) and dims the others, clears the tag chips and hides search, then
        // resets to page 1 with category "0" and its own filterBy code before requesting the first
        // page behind a progress row.
        Application.getInstance().cancelPendingRequests(tag_json_obj);
        rl_to_complete.setBackgroundResource(R.drawable.to_completed_pressed_background);
        rl_over_due.setBackgroundResource(R.drawable.over_due_background);
        rl_completed.setBackgroundResource(R.drawable.completed_background);
        img_to_complete.setColorFilter(getContext().getResources().getColor(R.color.white));
        img_over_due.setColorFilter(getContext().getResources().getColor(R.color.colorPrimary));
        img_completed.setColorFilter(getContext().getResources().getColor(R.color.colorPrimary));
        txt_to_complete.setTextColor(getContext().getResources().getColor(R.color.white));
        txt_over_due.setTextColor(getContext().getResources().getColor(R.color.black));
        txt_completed.setTextColor(getContext().getResources().getColor(R.color.black));
        txt_to_completed_count.setTextColor(getContext().getResources().getColor(R.color.white));
        txt_to_over_due_count.setTextColor(getContext().getResources().getColor(R.color.black));
        txt_completed_count.setTextColor(getContext().getResources().getColor(R.color.black));
        tagDtoList = new ArrayList<>();
        tagsAdapter.updateAssessmentAdapter(tagDtoList);
        card_search_bar.setVisibility(View.GONE);
        pageIndex = 1;
        filterBy = 0;
        categoryId = "0";
        notifyProgressBarInserted();
        assessmentPresenter.getGradeAssessmentList(pageSize, pageIndex, categoryId, searchText, sortDirection, filterBy, sortBy, tag_json_obj);
    }

    private void overDueButtonPressed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                assessmentRecyclerView.scrollToPosition(0);
            }
        }, 200);
        Config.hideKeypad(getActivity(), rl_over_due);
        Application.getInstance().cancelPendingRequests(tag_json_obj);
        rl_to_complete.setBackgroundResource(R.drawable.to_completed_background);
        rl_over_due.setBackgroundResource(R.drawable.over_due_pressed_background);
        rl_completed.setBackgroundResource(R.drawable.completed_background);
        img_to_complete.setColorFilter(getContext().getResources().getColor(R.color.colorPrimary));
        img_over_due.setColorFilter(getContext().getResources().getColor(R.color.white));
        img_completed.setColorFilter(getContext().getResources().getColor(R.color.colorPrimary));
        txt_to_complete.setTextColor(getContext().getResources().getColor(R.color.black));
        txt_over_due.setTextColor(getContext().getResources().getColor(R.color.white));
        txt_completed.setTextColor(getContext().getResources().getColor(R.color.black));
        txt_to_completed_count.setTextColor(getContext().getResources().getColor(R.color.black));
        txt_to_over_due_count.setTextColor(getContext().getResources().getColor(R.color.white));
        txt_completed_count.setTextColor(getContext().getResources().getColor(R.color.black));
        tagDtoList = new ArrayList<>();
        tagsAdapter.updateAssessmentAdapter(tagDtoList);
        card_search_bar.setVisibility(View.GONE);
        pageIndex = 1;
        filterBy = 1;
        categoryId = "0";
        notifyProgressBarInserted();
        assessmentPresenter.getGradeAssessmentList(pageSize, pageIndex, categoryId, searchText, sortDirection, filterBy, sortBy, tag_json_obj);
    }

    private void completedButtonPressed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                assessmentRecyclerView.scrollToPosition(0);
            }
        }, 200);
        Config.hideKeypad(getActivity(), rl_completed);
        Application.getInstance().cancelPendingRequests(tag_json_obj);
        rl_to_complete.setBackgroundResource(R.drawable.to_completed_background);
        rl_over_due.setBackgroundResource(R.drawable.over_due_background);
        rl_completed.setBackgroundResource(R.drawable.completed_pressed_background);
        img_to_complete.setColorFilter(getContext().getResources().getColor(R.color.colorPrimary));
        img_over_due.setColorFilter(getContext().getResources().getColor(R.color.colorPrimary));
        img_completed.setColorFilter(getContext().getResources().getColor(R.color.white));
        txt_to_complete.setTextColor(getContext().getResources().getColor(R.color.black));
        txt_over_due.setTextColor(getContext().getResources().getColor(R.color.black));
        txt_completed.setTextColor(getContext().getResources().getColor(R.color.white));
        txt_to_completed_count.setTextColor(getContext().getResources().getColor(R.color.black));
        txt_to_over_due_count.setTextColor(getContext().getResources().getColor(R.color.black));
        txt_completed_count.setTextColor(getContext().getResources().getColor(R.color.white));
        tagDtoList = new ArrayList<>();
        tagsAdapter.updateAssessmentAdapter(tagDtoList);
        card_search_bar.setVisibility(View.GONE);
        pageIndex = 1;
        filterBy = 2;
        categoryId = "0";
        notifyProgressBarInserted();
        assessmentPresenter.getGradeAssessmentList(pageSize, pageIndex, categoryId, searchText, sortDirection, filterBy, sortBy, tag_json_obj);
    }

    @Override
    public void tagChanged(String id) {
        // A tag switch keeps the current adapter but empties its list, restarts at page 1 for the
        // chosen category, and uses the presenter's tag-change call, which takes no request tag.
        Application.getInstance().cancelPendingRequests(tag_json_obj);
        categoryId = id;
        pageIndex = 1;
        assessmentDtoList.clear();
        notifyProgressBarInserted();
        assessmentPresenter.afterGraderTagChanged(pageSize, pageIndex, categoryId, searchText, sortDirection, filterBy, sortBy);
    }

    public void notifyProgressBarInserted() {
        // A null entry stands for the progress row at the end of the list. Notification is posted
        // so it runs after the current layout pass; with ten rows loaded the null lands at index
        // 10 and notifyItemInserted(10) is sent.
        assessmentDtoList.add(null);
        assessmentRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                assessmentAdapter.notifyItemInserted(assessmentDtoList.size() - 1);
                assessmentAdapter.notifyDataSetChanged();
            }
        });
    }

    public void notifyProgressBarRemoved() {
        if (assessmentDtoList.size() > 0) {
            // Only a trailing null is removed, so calling this with no progress row shown does
            // nothing. The posted notification reads the size after removal, which equals the
            // removed row's old index: 11 entries become 10, and notifyItemRemoved(10) is sent.
            if (assessmentDtoList.get(assessmentDtoList.size() - 1) == null) {
                assessmentDtoList.remove(assessmentDtoList.size() - 1);
                assessmentRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        assessmentAdapter.notifyItemRemoved(assessmentDtoList.size());
                    }
                });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from the submitted-learners screen with RESULT_OK, the list is rebuilt from
        // page one using the current filter and category.
        if (requestCode == GRADE_ASSESSMENT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            assessmentDtoList.clear();
            notifyProgressBarInserted();
            pageIndex = 1;
            assessmentPresenter.getGradeAssessmentList(pageSize, pageIndex, categoryId, searchText, sortDirection, filterBy, sortBy, tag_json_obj);
        }
    }

    @Override
    public void goToNextScreen(AssessmentDto assessmentDto, boolean fromCompleted) {
        Intent intent = new Intent(getActivity(), LearnerSubmittedListActivity.class);
        intent.putExtra("assessment_name", assessmentDto.getTitle());
        intent.putExtra("assessment_id", assessmentDto.getAssessmentId());
        intent.putExtra("assessment_vid", assessmentDto.getAssessmentVid());
        // fromCompleted is passed through unchanged from the adapter's callback to the next
        // screen.
        intent.putExtra("from_completed", fromCompleted);
        startActivityForResult(intent, GRADE_ASSESSMENT_REQUEST_CODE);
    }

    @Override
    public void showNoData() {
        txtNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoData() {
        txtNoData.setVisibility(View.GONE);
    }

    /**
     * Codes other than 0, 1 and 2 select no button and send no request.
     */
    public void buttonSelection(int i) {
        if (i == 0)
            toCompletedButtonPressed();
        else if (i == 1)
            overDueButtonPressed();
        else if (i == 2)
            completedButtonPressed();
    }

    /**
     * This callback and the three after it are part of the AssessmentView and AssessmentListener
     * interfaces, and on this screen they take no action.
     */
    @Override
    public void launchAssessment(AssignedMediumDto assignedMediumDto) {

    }

    @Override
    public void openDialogIfExist(AssessmentDto assessmentDto, List<AssignedMediumDto> assignedMediumDtoList) {

    }

    @Override
    public void goToContentLaunchScreen(String courseId, String mediumId, String subContentId, String assessmentName) {

    }

    @Override
    public void displayInstruction() {

    }

}

/*
 * Shows the learner's assessments in three status groups (to complete, overdue and completed, sent
 * to the server as filterBy 0, 1 and 2), with tag chips, local text search and paging, and
 * launches the assessment the learner picks. onViewCreated creates the presenter and reads the
 * starting group before initView wires the views and calls buttonSelection, which makes the first
 * request. Each group switch resets the page state, adds a null placeholder row at the end of the
 * list and asks the presenter for page 1. The AssessmentView callbacks then fill the counters,
 * tags and rows, or close the load through hideProgress or serverError. Scrolling to the bottom of
 * the NestedScrollView asks for the next page while the static isLoading flag allows it. A tap on
 * an assessment arrives in openDialogIfExist, which picks between a learning path screen, a
 * channel or direct launch, a chooser dialog, or a details fetch for expired packages.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.R;
import com.common.Logger;
import com.enums.ContentFrom;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalvifen.WrapContentLinearLayoutManager;
import com.obsania.assessment.contentlaunch.ContentDetailDto;
import com.obsania.assessment.contentlaunch.ContentLaunchActivity;
import com.obsania.assessment.contentlaunch.ContentLaunchPresenterImpl;
import com.obsania.assessment.contentlaunch.ContentLaunchView;
import com.obsania.assessment.learnersubmission.LearnerSubmissionActivity;
import com.obsania.lpdetails.LearningPathDetailsActivity;
import com.utils.AppPreferenceManager;
import com.utils.Application;
import com.utils.Config;

import java.util.ArrayList;
import java.util.List;

public class TakeAssessmentFragment extends Fragment implements AssessmentView, ContentLaunchView,
        View.OnClickListener, TagsAdapter.ChangeTag, AssessmentListener {

    /**
     * Request code for the ContentLaunchActivity launches; onActivityResult acts only on this
     * code, so results from the learning path screen (request code 1010) are not handled here.
     */
    private static final int TAKE_ASSESSMENT_REQUEST_CODE = 2001;
    /**
     * Tag put on every list request; cancelPendingRequests is called with it before a new first
     * page or next page is requested, so requests still pending for the previous state are
     * cancelled.
     */
    public static String tag_json_obj = "learner_assessment_json_req";
    /**
     * Paging gate: true means no next-page load is running. The scroll listener clears it when it
     * starts a load. A new page, hideProgress and serverError set it again. It is static, so every
     * instance of this fragment shares it.
     */
    private static boolean isLoading = true;
    private NestedScrollView nestedScrollView;
    private RelativeLayout rl_completed, rl_over_due, rl_to_complete;
    private TextView txt_avg_score, txt_completed_count, txt_to_over_due_count, txt_to_completed_count, txtNoData;
    private ImageView img_completed, img_over_due, img_to_complete;
    private TextView txt_completed, txt_over_due, txt_to_complete;
    private RecyclerView tagRecyclerView, assessmentRecyclerView;
    private TagsAdapter tagsAdapter;
    private AssessmentAdapter assessmentAdapter;
    private List<AssessmentDto> assessmentDtoList;
    private List<TagDto> tagDtoList;
    /**
     * Layout manager values read on each downward scroll that reaches the bottom; the next-page
     * test is their only use.
     */
    private int visibleItemCount, totalItemCount, pastVisiblesItems;
    private SearchView searchView;
    private AssessmentPresenter assessmentPresenter;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private int pageSize = 10;
    /**
     * Number of the next page to request; reset to 1 on a group or tag change and increased by
     * updateTakeAssessmentAdapter after each page is appended.
     */
    private int pageIndex = 1;
    /**
     * categoryId is "0" when no tag is chosen and takes the tag id in tagChanged; searchText is
     * never changed in this class, because text search filters loaded rows inside the adapter
     * instead.
     */
    private String categoryId = "0", searchText = "";
    /**
     * Sort direction is fixed at 1; filterBy and sortBy are set by the three group handlers
     * (sortBy 4 for to complete and overdue, 3 for completed).
     */
    private int sortDirection = 1;
    private int filterBy = 0;
    private int sortBy = 4;
    /**
     * Title and id of the assessment tapped last, stored by openDialogIfExist and put into the
     * launch intents.
     */
    private String selectedAssessmentTitle = "", assessmentId = "";
    /**
     * Group to open at start, read from the "selected_button" argument, using the same 0, 1, 2
     * mapping as filterBy.
     */
    private int selectedButton = 0;
    private SearchView.OnQueryTextListener queryTextListener;
    /**
     * Last text typed in the search view; updateTakeAssessmentAdapter applies it to the adapter
     * filter again after each page, so new rows are filtered like the old ones.
     */
    private String queryText = "";
    private FloatingActionButton fabMoveToTop;
    /**
     * Total reported by the server in updateAssessmentCount's pageCount; more pages are requested
     * only while the list holds fewer entries than this.
     */
    private int totalCount = 0;
    /**
     * The search card stays hidden until a page of rows arrives and is hidden again on each group
     * switch and when a load ends with an empty list.
     */
    private CardView card_search_bar;

    public TakeAssessmentFragment() {
        // Required empty public constructor
    }

    /**
     * Only inflates the layout; all view lookups and listeners wait for onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_assessment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The order of the steps below matters: tagDtoList must exist before initView hands it to
        // TagsAdapter, the presenter must exist before initView ends in buttonSelection, and
        // selectedButton must be read before that call.
        super.onViewCreated(view, savedInstanceState);
        tagDtoList = new ArrayList<>();
        assessmentPresenter = new AssessmentPresenterImpl(getContext(), this);
        getIntentValues();
        initView(view);
    }

    /**
     * Binds the views, sets up both lists and the search and scroll listeners, then starts the
     * first load for the chosen group.
     */
    private void initView(View view) {
        txt_to_completed_count = (TextView) view.findViewById(R.id.txt_to_complete_count);
        txt_to_over_due_count = (TextView) view.findViewById(R.id.txt_over_due_count);
        txt_completed_count = (TextView) view.findViewById(R.id.txt_completed_count);
        txt_avg_score = (TextView) view.findViewById(R.id.txt_avg_score);
        tagRecyclerView = (RecyclerView) view.findViewById(R.id.tag_recycler_view);
        assessmentRecyclerView = (RecyclerView) view.findViewById(R.id.assessment_recycler_view);
        rl_completed = (RelativeLayout) view.findViewById(R.id.rl_completed);
        rl_over_due = (RelativeLayout) view.findViewById(R.id.rl_overdue);
        rl_to_complete = (RelativeLayout) view.findViewById(R.id.rl_to_complete);
        txtNoData = (TextView) view.findViewById(R.id.txt_no_data_available);
        img_to_complete = (ImageView) view.findViewById(R.id.img_to_complete);
        img_over_due = (ImageView) view.findViewById(R.id.img_over_due);
        img_completed = (ImageView) view.findViewById(R.id.img_completed);
        txt_to_complete = (TextView) view.findViewById(R.id.txt_to_complete);
        txt_over_due = (TextView) view.findViewById(R.id.txt_over_due);
        txt_completed = (TextView) view.findViewById(R.id.txt_completed);
        nestedScrollView = (NestedScrollView) view.findViewById(R.id.nested_scrollview);
        card_search_bar = (CardView) view.findViewById(R.id.card_search_bar);
        card_search_bar.setVisibility(View.GONE);
        searchView = (SearchView) view.findViewById(R.id.searchView);
        fabMoveToTop = (FloatingActionButton) view.findViewById(R.id.assessment_fab_move_top);

        // Finds the SearchView's inner text field by its platform resource name so its size can
        // match R.dimen.text_medium; getDimensionPixelSize gives pixels, hence COMPLEX_UNIT_PX.
        AutoCompleteTextView searchEditTextView = searchView.findViewById(searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
        searchEditTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_medium));

        // Four spans with orientation 1 (StaggeredGridLayoutManager.VERTICAL), so tags are laid
        // out in four columns.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(4, 1);
        tagRecyclerView.setHasFixedSize(true);
        tagRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        // Nested scrolling is off for both lists, so the outer NestedScrollView does all
        // scrolling, which is why paging is found from that view's scroll position and not from a
        // RecyclerView scroll listener.
        tagRecyclerView.setNestedScrollingEnabled(false);
        tagsAdapter = new TagsAdapter(getActivity(), this, tagDtoList);
        tagRecyclerView.setAdapter(tagsAdapter);

        linearLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        assessmentRecyclerView.setHasFixedSize(true);
        assessmentRecyclerView.setNestedScrollingEnabled(false);
        assessmentRecyclerView.setLayoutManager(linearLayoutManager);

        // Creates the empty row list and adapter; the placeholder helpers use assessmentDtoList,
        // so this has to run before any of them.
        setAssessmentAdapter();

        rl_to_complete.setOnClickListener(this);
        rl_over_due.setOnClickListener(this);
        rl_completed.setOnClickListener(this);
        fabMoveToTop.setOnClickListener(this);

        // A tap anywhere on the collapsed search view expands it into an editable field.
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchView.setIconified(false);
            }
        });

        // Search runs only over rows already loaded, through the adapter's filter; no request is
        // sent. Returning false leaves the SearchView's default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                assessmentAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                assessmentAdapter.getFilter().filter(newText);
                queryText = newText;
                return false;
            }
        });
        // Removes focus from the search field as the screen opens.
        searchView.clearFocus();

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int x, int y, int oldX, int oldY) {
                // The scroll view's last child is its content; the null check covers the case
                // where it has no child.
                if (nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1) != null) {
                    // Bottom reached when y is at least the content height minus the viewport
                    // height, and only while scrolling down (y > oldY). Example: content 2400 px,
                    // viewport 1600 px, so this holds from y = 800 on a downward move.
                    if (y >= nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1).getMeasuredHeight() - nestedScrollView.getMeasuredHeight() && y > oldY) {
                        visibleItemCount = linearLayoutManager.getChildCount();
                        totalItemCount = linearLayoutManager.getItemCount();
                        pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                        if (isLoading) {
                            // Loads more only if the server total is above the list size and the
                            // last visible row is at or past the item count. Example: totalCount
                            // 25 with 10 rows held, first visible 6 and 4 visible, so 6 + 4 >= 10
                            // and the next page is requested.
                            if (totalCount > assessmentDtoList.size() && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                // Cleared before the request so further scroll events do not start
                                // duplicate loads until the page, hideProgress or serverError sets
                                // it back.
                                isLoading = false;
                                // Removing before inserting keeps exactly one null placeholder at
                                // the end of the list.
                                notifyProgressBarRemoved();
                                notifyProgressBarInserted();
                                Application.getInstance().cancelPendingRequests(tag_json_obj);
                                assessmentPresenter.loadMoreAssessmentList(pageSize, pageIndex, categoryId, searchText, sortDirection, filterBy, sortBy, tag_json_obj);
                            }
                        }
                    }
                    // The move-to-top button shows once the view is scrolled more than 300 px and
                    // hides above that.
                    if (y > 300)
                        fabMoveToTop.show();
                    else
                        fabMoveToTop.hide();
                }
            }
        });

        ViewPager pager = ((AssessmentLandingActivity) getActivity()).customViewPager;
        // Starts the first load; a selectedButton other than 0, 1 or 2 selects no group and
        // requests nothing.
        buttonSelection(selectedButton);
    }

    private void getIntentValues() {
        // getArguments() must return a Bundle here, so the fragment has to be created with
        // arguments; a missing key falls back to group 0.
        selectedButton = getArguments().getInt("selected_button", 0);
    }

    /**
     * Replaces the row list and adapter with new ones instead of clearing them, so rows and any
     * placeholder from the previous group are dropped; each group switch calls this first.
     */
    public void setAssessmentAdapter() {
        assessmentDtoList = new ArrayList<>();
        assessmentAdapter = new AssessmentAdapter(getActivity(), assessmentDtoList, this);
        assessmentAdapter.setHasStableIds(true);
        assessmentAdapter.setFilterBy(filterBy);
        assessmentRecyclerView.setAdapter(assessmentAdapter);
        assessmentAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the three counters. pageCount is parsed outside the try block, so a non-numeric value
     * throws NumberFormatException. The average shows only when it parses above zero: "72.5" is
     * shown as " Avg:72.5%", while "0" or unparsable text hides it.
     */
    @Override
    public void updateAssessmentCount(String totalToCompleteCount, String totalOverDueCount, String totalCompletedCount, String totalAvgScore, String pageCount) {
        txt_to_completed_count.setText(totalToCompleteCount);
        txt_to_over_due_count.setText(totalOverDueCount);
        txt_completed_count.setText(totalCompletedCount);
        totalCount = Integer.valueOf(pageCount);

        try {
            if (Double.valueOf(totalAvgScore) > 0) {
                txt_avg_score.setVisibility(View.VISIBLE);
                txt_avg_score.setText(" Avg:" + totalAvgScore + "%");
            } else {
                txt_avg_score.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            txt_avg_score.setVisibility(View.GONE);
            Logger.error("Take Assessment Average score ", e);
        }

    }

    @Override
    public void updateTagAdapter(List<TagDto> tagDtoList) {
        tagsAdapter.updateAssessmentAdapter(tagDtoList);
    }

    /**
     * The placeholder is removed before the page is appended so it stays out of the middle of the
     * list. pageIndex moves on for the next scroll load, and isLoading reopens paging.
     */
    @Override
    public void updateTakeAssessmentAdapter(List<AssessmentDto> dtoList) {
        card_search_bar.setVisibility(View.VISIBLE);
        txtNoData.setVisibility(View.GONE);
        notifyProgressBarRemoved();
        pageIndex++;
        assessmentDtoList.addAll(dtoList);
        assessmentAdapter.setFilterBy(filterBy);
        assessmentAdapter.notifyDataSetChanged();
        isLoading = true;
        if (!queryText.trim().equals("")) {
            assessmentAdapter.getFilter().filter(queryText);
        }
    }

    /**
     * Ends a load that returned no page: reopens paging, drops the placeholder and shows the
     * no-data text only when the list is empty.
     */
    @Override
    public void hideProgress() {
        isLoading = true;
        notifyProgressBarRemoved();
        if (assessmentDtoList.size() == 0) {
            card_search_bar.setVisibility(View.GONE);
            txtNoData.setVisibility(View.VISIBLE);
        } else {
            txtNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public void serverError() {
        // Same handling as hideProgress, so an error after some pages keeps the loaded rows on
        // screen.
        isLoading = true;
        notifyProgressBarRemoved();
        if (assessmentDtoList.size() <= 0) {
            card_search_bar.setVisibility(View.GONE);
            txtNoData.setVisibility(View.VISIBLE);
        } else {
            txtNoData.setVisibility(View.GONE);
        }
    }

    /**
     * Opens ContentLaunchActivity with an empty launch URL and the no_content flag, using the
     * title and id stored by openDialogIfExist; a RESULT_OK reply reloads the list in
     * onActivityResult.
     */
    @Override
    public void displayInstruction() {
        AppPreferenceManager.getInstance().setTabPosition(4);
        Intent next = new Intent(getActivity(), ContentLaunchActivity.class);
        next.putExtra("launch_url", "");
        next.putExtra("assessment_name", selectedAssessmentTitle);
        next.putExtra("assessmentId", assessmentId);
        next.putExtra("enable_seek_bar", "");
        next.putExtra("no_content", true);
        startActivityForResult(next, TAKE_ASSESSMENT_REQUEST_CODE);
    }

    /**
     * Receives the details fetched for an expired package. The description is moved into the
     * static Config.assessmentDescription and cleared on the dto before it goes into the intent.
     * startActivity is used, so no result returns to this fragment.
     */
    @Override
    public void updateView(ContentDetailDto dto) {
        Config.assessmentDescription = dto.getDescription();
        dto.setDescription("");
        Intent goToAssessmentQuestions = new Intent(getActivity(), LearnerSubmissionActivity.class);
        goToAssessmentQuestions.putExtra("content_details", dto);
        goToAssessmentQuestions.putExtra("assessmentId", assessmentId);
        goToAssessmentQuestions.putExtra("descriptionTitle", dto.getTitle());
        goToAssessmentQuestions.putExtra("assessmentLaunchedFromLP", false);
        goToAssessmentQuestions.putExtra("is_expiry_content", true);
        startActivity(goToAssessmentQuestions);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.assessment_fab_move_top:
                // Target offset is the RecyclerView's top inside the scroll content plus its first
                // laid-out child's offset.
                float y = assessmentRecyclerView.getY() + assessmentRecyclerView.getChildAt(0).getY();
                nestedScrollView.smoothScrollTo(0, (int) y);
                break;
            case R.id.rl_to_complete:
                // Each group button needs a network connection; without one only the alert is
                // shown and the current rows stay.
                if (Config.InternetConnectionCheck(getContext())) {
                    setAssessmentAdapter();
                    toCompletedButtonPressed();
                } else
                    Config.showNetworkAlert(getContext());
                break;
            case R.id.rl_overdue:
                if (Config.InternetConnectionCheck(getContext())) {
                    setAssessmentAdapter();
                    overDueButtonPressed();
                } else
                    Config.showNetworkAlert(getContext());
                break;
            case R.id.rl_completed:
                if (Config.InternetConnectionCheck(getContext())) {
                    setAssessmentAdapter();
                    completedButtonPressed();
                } else
                    Config.showNetworkAlert(getContext());
                break;
        }
    }

    /**
     * Selects the "to complete" group (filterBy 0, sortBy 4): cancels pending list requests,
     * highlights its tile, clears the tags, resets paging and requests page 1 behind a placeholder
     * row.
     */
    private void toCompletedButtonPressed() {
        scrollToInitialPosition();

        Config.hideKeypad(getActivity(), rl_to_complete);
        // Cancelled before the new request so a pending response for the previous group does not
        // fill the new list.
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
        txt_avg_score.setTextColor(getContext().getResources().getColor(R.color.black));

        txt_to_completed_count.setTextColor(getContext().getResources().getColor(R.color.white));
        txt_to_over_due_count.setTextColor(getContext().getResources().getColor(R.color.black));
        txt_completed_count.setTextColor(getContext().getResources().getColor(R.color.black));

        // Tags are cleared; the new group's tags come back through updateTagAdapter.
        tagDtoList = new ArrayList<>();
        tagsAdapter.updateAssessmentAdapter(tagDtoList);
        card_search_bar.setVisibility(View.GONE);
        // categoryId goes back to "0" here, so a tag chosen in the previous group is not kept.
        pageIndex = 1;
        filterBy = 0;
        categoryId = "0";
        sortBy = 4;
        notifyProgressBarRemoved();
        notifyProgressBarInserted();
        assessmentPresenter.getTakeAssessmentList(pageSize, pageIndex, categoryId, searchText, sortDirection, filterBy, sortBy, tag_json_obj);
    }

    /**
     * Same steps as the to-complete handler, for the overdue group (filterBy 1, sortBy 4) with its
     * tile highlighted.
     */
    private void overDueButtonPressed() {
        scrollToInitialPosition();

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
        txt_avg_score.setTextColor(getContext().getResources().getColor(R.color.black));

        txt_to_completed_count.setTextColor(getContext().getResources().getColor(R.color.black));
        txt_to_over_due_count.setTextColor(getContext().getResources().getColor(R.color.white));
        txt_completed_count.setTextColor(getContext().getResources().getColor(R.color.black));

        tagDtoList = new ArrayList<>();
        tagsAdapter.updateAssessmentAdapter(tagDtoList);
        card_search_bar.setVisibility(View.GONE);
        pageIndex = 1;
        filterBy = 1;
        categoryId = "0";
        sortBy = 4;
        notifyProgressBarRemoved();
        notifyProgressBarInserted();
        assessmentPresenter.getTakeAssessmentList(pageSize, pageIndex, categoryId, searchText, sortDirection, filterBy, sortBy, tag_json_obj);
    }

    /**
     * Scrolls the list back to its first row 200 ms later through a Handler on the calling
     * thread's looper, after the adapter swap done just before.
     */
    private void scrollToInitialPosition() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                assessmentRecyclerView.scrollToPosition(0);
            }
        }, 200);
    }

    /**
     * Same steps for the completed group, but with filterBy 2, sortBy 3 and the average score text
     * turned white with this tile's other texts.
     */
    private void completedButtonPressed() {
        scrollToInitialPosition();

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
        txt_avg_score.setTextColor(getContext().getResources().getColor(R.color.white));

        txt_to_completed_count.setTextColor(getContext().getResources().getColor(R.color.black));
        txt_to_over_due_count.setTextColor(getContext().getResources().getColor(R.color.black));
        txt_completed_count.setTextColor(getContext().getResources().getColor(R.color.white));

        tagDtoList = new ArrayList<>();
        tagsAdapter.updateAssessmentAdapter(tagDtoList);
        card_search_bar.setVisibility(View.GONE);
        pageIndex = 1;
        filterBy = 2;
        categoryId = "0";
        sortBy = 3;
        notifyProgressBarRemoved();
        notifyProgressBarInserted();
        assessmentPresenter.getTakeAssessmentList(pageSize, pageIndex, categoryId, searchText, sortDirection, filterBy, sortBy, tag_json_obj);
    }

    /**
     * Keeps the current group and sort, clears the loaded rows in place (the adapter keeps the
     * same list), adds a placeholder and asks afterTagChanged for page 1 with the tag as category.
     * Unlike the other requests, no request tag is passed.
     */
    @Override
    public void tagChanged(String tagId) {
        Application.getInstance().cancelPendingRequests(tag_json_obj);
        categoryId = tagId;
        pageIndex = 1;
        assessmentDtoList.clear();
        notifyProgressBarInserted();
        assessmentPresenter.afterTagChanged(pageSize, pageIndex, tagId, searchText, sortDirection, filterBy, sortBy);
    }

    /**
     * A null entry at the end stands for the loading row. The adapter notification is posted to
     * the RecyclerView, so it runs on a later turn of the UI loop and not inside the current
     * callback.
     */
    public void notifyProgressBarInserted() {
        assessmentDtoList.add(null);
        assessmentRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                assessmentAdapter.notifyItemInserted(assessmentDtoList.size() - 1);
                assessmentAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Removes the last entry only when it is the null placeholder, so calling this without one
     * does nothing. After removal size() equals the removed index: 11 entries with a placeholder
     * at 10 leave 10 entries, and notifyItemRemoved(10) is posted.
     */
    public void notifyProgressBarRemoved() {
        if (assessmentDtoList.size() > 0) {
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
    public void goToNextScreen(AssessmentDto assessmentId, boolean isSumbission) {

    }

    /**
     * Opens ContentLaunchActivity for a result, with description as the launch URL, the stored
     * selected title as the name and the enable_seek_bar value passed through.
     */
    @Override
    public void goToContentLaunchScreen(String assessmentId, String title, String description, String enableSeekBar) {
        AppPreferenceManager.getInstance().setTabPosition(4);
        Intent next = new Intent(getActivity(), ContentLaunchActivity.class);
        next.putExtra("launch_url", description);
        next.putExtra("assessment_name", selectedAssessmentTitle);
        next.putExtra("assessmentId", title);
        next.putExtra("enable_seek_bar", enableSeekBar);
        startActivityForResult(next, TAKE_ASSESSMENT_REQUEST_CODE);
    }

    /**
     * Handles the medium picked in AssessmentLaunchDialog. A learning path medium sets the static
     * Config learning path fields and opens LearningPathDetailsActivity with request code 1010;
     * any other medium sets the channel fields and goes through presenter.launchContent.
     */
    @Override
    public void launchAssessment(AssignedMediumDto assignedMedium) {
        if (assignedMedium.getIsLearningPath()) {
            Config.contentFrom = ContentFrom.VA_LP_CONTENT;
            Config.lpId = assignedMedium.getLearningPathId();
            Config.contentId = assignedMedium.getAssessmentId();
            Config.fileType = "LearningPath";
            startActivityForResult(new Intent(getContext(), LearningPathDetailsActivity.class).
                    putExtra("LPId", assignedMedium.getLearningPathId())
                    .putExtra("assessment_id", assignedMedium.getAssessmentId())
                    .putExtra("from_video_assessment", true)
                    .putExtra("demoaccess", "0"), 1010);
        } else {
            Config.contentFrom = ContentFrom.VA_CHANNEL_CONTENT;
            Config.channelId = assignedMedium.getChannelId();
            Config.contentId = assignedMedium.getAssessmentId();
            assessmentPresenter.launchContent(assignedMedium);
        }
    }

    /**
     * Entry point for a tap on an assessment; it stores the title and id used by the later launch
     * intents.
     */
    @Override
    public void openDialogIfExist(AssessmentDto assessmentDto, List<AssignedMediumDto> assignedContentDtoList) {
        selectedAssessmentTitle = assessmentDto.getTitle();
        assessmentId = assessmentDto.getAssessmentId();

        // Expired package: load the assessment details to open the submission page
        String packageExpired = assessmentDto.getPackageExpired();
        // A packageExpired of "1" sends the flow to a details request that ends in updateView.
        // Null or empty means not expired, and other non-numeric text throws
        // NumberFormatException.
        if (packageExpired != null && (!packageExpired.equalsIgnoreCase("")) && Integer.valueOf(packageExpired) == 1) {
            new ContentLaunchPresenterImpl(getActivity(), this).getAssessmentDetails(assessmentId);
        } else {
            // One assigned medium is launched at once, several open a chooser dialog, and none
            // falls through to a direct launch.
            if (assignedContentDtoList != null && assignedContentDtoList.size() > 0) {
                if (assignedContentDtoList.size() == 1) {
                    AssignedMediumDto assignedMedium = assignedContentDtoList.get(0);
                    if (assignedMedium.getIsLearningPath()) {
                        Config.contentFrom = ContentFrom.VA_LP_CONTENT;
                        Config.lpId = assignedMedium.getLearningPathId();
                        Config.contentId = assignedMedium.getAssessmentId();
                        Config.fileType = "LearningPath";
                        startActivityForResult(new Intent(getContext(), LearningPathDetailsActivity.class).
                                putExtra("LPId", assignedMedium.getLearningPathId())
                                .putExtra("assessment_id", assignedMedium.getAssessmentId())
                                .putExtra("from_video_assessment", true)
                                .putExtra("demoaccess", "0"), 1010);
                    } else {
                        Config.contentFrom = ContentFrom.VA_CHANNEL_CONTENT;
                        Config.channelId = assignedMedium.getChannelId();
                        Config.contentId = assessmentDto.getAssessmentId();
                        assessmentPresenter.launchContent(assignedMedium);
                    }
                } else {
                    new AssessmentLaunchDialog(getActivity(), assessmentDto.getTitle(), assignedContentDtoList, this).show();
                }
            } else {
                // With no assigned medium, a new AssignedMediumDto carrying only the assessment id
                // and its title as the channel name is passed to launchContent.
                Config.contentFrom = ContentFrom.VA_DIRECT_CONTENT;
                Config.contentId = assessmentDto.getAssessmentId();
                AssignedMediumDto assignedMediumDto = new AssignedMediumDto();
                assignedMediumDto.setAssessmentId(assessmentDto.getAssessmentId());
                assignedMediumDto.setChannelName(assessmentDto.getTitle());
                assessmentPresenter.launchContent(assignedMediumDto);
            }
        }
    }

    @Override
    public void showNoData() {
        txtNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoData() {
        txtNoData.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKE_ASSESSMENT_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                LearnerSubmissionActivity.submitFlag = false;
                setAssessmentAdapter();
                toCompletedButtonPressed();
            }
        }
    }

    /**
     * Maps 0, 1 and 2 to the to complete, overdue and completed handlers; any other value does
     * nothing.
     */
    public void buttonSelection(int selectedButton) {
        if (selectedButton == 0) {
            toCompletedButtonPressed();
        } else if (selectedButton == 1) {
            overDueButtonPressed();
        } else if (selectedButton == 2) {
            completedButtonPressed();
        }
    }


}

/*
 * Shows notifications in a RecyclerView, 20 per page, asking the presenter for each page and
 * appending what comes back in updateAdapter. A first request starts in onActivityCreated. Later
 * requests come from scrolling near the end, swipe-to-refresh, an OK result from the survey
 * screen, or the public reload methods, and all but the first and the survey one are skipped while
 * the static isLoading flag marks a request in flight. A null entry at the tail of the list stands
 * for the loading row: it is added before a request and removed when a page or hideProgressBar
 * arrives. Toolbar search only filters the adapter's contents and never refetches.
 */
package com.obsania.awards.notification;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalvifen.WrapContentLinearLayoutManager;
import com.obsania.survey.SurveyActivity;

import java.util.ArrayList;
import java.util.List;

public class NotificationReadFragment extends Fragment implements NotificationView, SurveyListener {
    private NotificationPresenter notificationPresenter;

    private NotificationAdapter notificationAdapter;
    private List<NotificationDto> notificationDtoList;
    /**
     * One-based page number sent with the next request. It advances only after a page is appended
     * and goes back to 1 on every reload.
     */
    private int pageIndex = 1;
    private String pageSize = "20";
    private String sortByOrder = "2";
    private String searchText = "";
    /**
     * Scroll metrics, refreshed in onScrolled just before the end-of-list test reads them.
     */
    int pastVisibleItems;
    int visibleItemCount;
    int totalItemCount;
    /**
     * Server-reported total, used as the limit for scroll paging. The starting value of 2 is above
     * the size-1 list that holds only the loading row, so the scroll check can pass before the
     * first page arrives.
     */
    private int totalCount = 2;
    private boolean fromAwardsScreen = false, fromAssessmentScreen = false;
    /**
     * Despite its name, true means no page request is in flight and another may start. Each
     * request sets it false and each updateAdapter or hideProgressBar call sets it true again. It
     * is static, so every instance of this fragment shares one flag.
     */
    private static boolean isLoading = true;

    private SearchView searchView = null;
    private SearchView.OnQueryTextListener queryTextListener;

    private TextView txtNoDataAvailable;
    private RecyclerView notificationRecyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    private FloatingActionButton fabMoveToTop;
    /**
     * Position used to decide whether the move-to-top button is shown.
     */
    private int firstVisibleItem = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notification_read, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            fromAwardsScreen = bundle.getBoolean("fromAwardsScreen", false);
            fromAssessmentScreen = bundle.getBoolean("fromAssessmentScreen", false);
        }
        final LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false);

        notificationRecyclerView.setLayoutManager(layoutManager);

        // The fragment mutates this list directly and then notifies the adapter, so each add,
        // clear or remove below needs a matching notify call.
        notificationDtoList = new ArrayList<>();

        notificationAdapter = new NotificationAdapter(getContext(), this, null, fromAwardsScreen,
                fromAssessmentScreen, notificationDtoList);

        // Loading row shown during the initial request made at the end of this method.
        notificationDtoList.add(null);

        notificationRecyclerView.setAdapter(notificationAdapter);

        notificationRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Paging runs only on downward scrolls and while the list holds fewer entries than
                // totalCount. The size includes any trailing null row.
                if (dy > 0 && notificationDtoList.size() < totalCount){//check for scroll down
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                    if (isLoading) {
                        // True once the last visible position reaches the end. For example, 10
                        // visible children starting at position 15 among 25 items gives 25 >= 25,
                        // so the next page is requested.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            // Cleared before the request so the scroll events that follow cannot
                            // start a second fetch for the same page.
                            isLoading = false;
                            //Do pagination.. i.e. fetch new data
                            notifyProgressBarInserted();
                            notificationPresenter.getNotificationList(searchText, sortByOrder,
                                    pageSize, String.valueOf(pageIndex), "2");
                        }
                    }
                }

                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // The button appears once the first visible position is 2 or more, meaning the
                // first two rows have scrolled away.
                if (firstVisibleItem > 1) {
                    fabMoveToTop.show();
                } else {
                    fabMoveToTop.hide();
                }
            }
        });

        fabMoveToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notificationRecyclerView.smoothScrollToPosition(0);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh during an in-flight request is ignored. The spinner then stays up
                // until that request's updateAdapter or hideProgressBar calls
                // setRefreshing(false).
                if(isLoading) {
                    pageIndex = 1;
                    isLoading = false;
                    // Unlike firstTimeAutoLoad, no null loading row is added here, because the
                    // swipe spinner already shows progress.
                    notificationDtoList.clear();
                    notificationAdapter.notifyDataSetChanged();
                    notificationPresenter.getNotificationList(searchText, sortByOrder,
                            pageSize, String.valueOf(pageIndex), "2");
                }

            }
        });

        // The presenter is built after the listeners are attached. The flag is then forced false
        // for the first request without checking it, since its static value may have been left by
        // another instance.
        notificationPresenter = new NotificationPresenterImpl(getContext(), this);
        isLoading = false;
        notificationPresenter.getNotificationList(searchText, sortByOrder,
                pageSize, String.valueOf(pageIndex), "2");
    }

    /**
     * Must run from onCreateView so these views exist before onActivityCreated uses them.
     */
    private void initView(View rootView) {
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        txtNoDataAvailable = rootView.findViewById(R.id.tv_no_data_available);
        notificationRecyclerView = rootView.findViewById(R.id.notification_recycler_view);
        fabMoveToTop = rootView.findViewById(R.id.notification_read_fab_move_top);
    }

    @Override
    public void updateAdapter(List<NotificationDto> notificationDtoList, int totalCount) {
        swipeRefreshLayout.setRefreshing(false);
        notifyProgressBarRemoved();
        this.notificationDtoList.addAll(notificationDtoList);

        // Tests the accumulated list rather than the incoming page, so once earlier pages are held
        // this branch still runs.
        if (this.notificationDtoList.size() > 0) {
            notificationRecyclerView.setVisibility(View.VISIBLE);
            txtNoDataAvailable.setVisibility(View.GONE);
            notificationAdapter.notifyDataSetChanged();
            // Only this path advances the page, so a request that ends through hideProgressBar
            // leaves the same page number for the next try.
            pageIndex++;
            isLoading = true;
            this.totalCount = totalCount;
        }
        // Here the unqualified name is the incoming parameter, which shadows the field.
        if (notificationDtoList == null ||
                (notificationDtoList != null && notificationDtoList.size() == 0)) {
            isLoading = true;
            notificationRecyclerView.setVisibility(View.GONE);
            txtNoDataAvailable.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void readAllUpdate(Boolean updateAllData) {
    }

    @Override
    public void hideProgressBar() {
        swipeRefreshLayout.setRefreshing(false);
        notifyProgressBarRemoved();
        isLoading = true;
        if (this.notificationDtoList != null && this.notificationDtoList.size() > 0) {
            notificationRecyclerView.setVisibility(View.VISIBLE);
            txtNoDataAvailable.setVisibility(View.GONE);
        }
        if (notificationDtoList == null ||
                (notificationDtoList != null && notificationDtoList.size() == 0)) {
            notificationRecyclerView.setVisibility(View.GONE);
            txtNoDataAvailable.setVisibility(View.VISIBLE);
        }
    }

    // A null entry at the end of the list is shown as the loading row
    private void notifyProgressBarInserted() {
        // Appended synchronously so the size check in onScrolled sees it at once.
        notificationDtoList.add(null);

        // The notify is posted so the adapter is not changed from inside the scroll callback that
        // calls this method.
        notificationRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                notificationRecyclerView.getRecycledViewPool().clear();
                notificationAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Removes the tail only when it is the null loading row, so calling this when no row is
     * present changes nothing.
     */
    private void notifyProgressBarRemoved() {
        if (this.notificationDtoList.size() > 0) {
            if (notificationDtoList.get(notificationDtoList.size() - 1) == null) {
                notificationDtoList.remove(notificationDtoList.size() - 1);
                notificationRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        notificationAdapter.notifyItemRemoved(notificationDtoList.size());
                    }
                });
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.notification_search, menu);
        final MenuItem item = menu.findItem(R.id.action_search);
        final SearchManager searchManager = (SearchManager)
                getActivity().getSystemService(Context.SEARCH_SERVICE);
        if (item != null) {
            searchView = (SearchView) item.getActionView();
        }
        if (searchView != null) {
            // Assumes current activity is the searchable activity
            searchView.setSearchableInfo(searchManager
                    .getSearchableInfo(getActivity().getComponentName()));

            queryTextListener = new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    notificationAdapter.getFilter().filter(newText);
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    notificationAdapter.getFilter().filter(query);
                    return true;
                }
            };
            searchView.setOnQueryTextListener(queryTextListener);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search item is reported as not consumed, which leaves it to the default menu
        // handling.
        if (item.getItemId() == R.id.action_search) {
            return false;
        } else {
            searchView.setOnQueryTextListener(queryTextListener);
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
        // The collapse only happens when a query was typed, so an empty SearchView is left as it
        // is.
        if (searchView != null && !searchView.getQuery().toString().isEmpty()) {
            // The call to `setIconified' doesn't collapse the SearchView like
            // one might expect. To collapse the SearchView we have to call
            // it twice.
            searchView.setIconified(true);
            searchView.setIconified(true);
        }
    }

    /**
     * Public reload from page 1, doing the same steps as swipe-to-refresh. It is ignored while a
     * request is in flight.
     */
    public void updateAdapter() {
        if (isLoading) {
            pageIndex = 1;
            isLoading = false;
            notificationDtoList.clear();
            notificationAdapter.notifyDataSetChanged();
            notificationPresenter.getNotificationList(searchText, sortByOrder,
                    pageSize, String.valueOf(pageIndex), "2");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 5004 is the request code used by callSurveyPage. After an OK result the list reloads
        // from page 1 without checking the isLoading flag.
        if (requestCode == 5004 && resultCode ==
                Activity.RESULT_OK) {
            pageIndex = 1;
            isLoading = false;
            notificationDtoList.clear();
            notificationAdapter.notifyDataSetChanged();
            notificationPresenter.getNotificationList(searchText, sortByOrder,
                    pageSize, String.valueOf(pageIndex), "2");
        }
    }

    @Override
    public void callSurveyPage(CtaActionDto ctaActionDto, String title) {
        Intent intent;
        intent = new Intent(getContext(), SurveyActivity.class);
        intent.putExtra("lp_id", ctaActionDto.ContentId);
        intent.putExtra("content_id", ctaActionDto.getSurveyId());
        intent.putExtra("content_mode", String.valueOf(3));
        intent.putExtra("content_name", title.trim());
        startActivityForResult(intent, 5004);
    }

    /**
     * Same as updateAdapter() except that it puts the null loading row back, so a loading
     * indicator shows while the first page is fetched.
     */
    public void firstTimeAutoLoad() {
        if (isLoading) {
            pageIndex = 1;
            isLoading = false;
            notificationDtoList.clear();
            notificationDtoList.add(null);
            notificationAdapter.notifyDataSetChanged();
            notificationPresenter.getNotificationList(searchText, sortByOrder,
                    pageSize, String.valueOf(pageIndex), "2");
        }
    }
}

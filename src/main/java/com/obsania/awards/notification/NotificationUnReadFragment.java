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
import com.android.volley.VolleyError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalvifen.WrapContentLinearLayoutManager;
import com.lannevio.RequestCreator;
import com.lannevio.RestListener;
import com.obsania.survey.SurveyActivity;
import com.utils.Config;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The Unread tab of NotificationViewActivity: the unread notifications (FilterBy "1"), paged by 20.
 * Opening one marks it read; the menu marks all of them read. Either way the Read tab reloads.
 */
public class NotificationUnReadFragment extends Fragment implements NotificationView, SurveyListener, UpdateReadStatusListener, RestListener {
    private NotificationPresenter notificationPresenter;

    private NotificationAdapter notificationAdapter;
    private List<NotificationDto> notificationDtoList;
    private int pageIndex = 1;
    private String pageSize = "20";
    private String sortByOrder = "2";
    private String searchText = "";
    private String filterBy = "1";
    int pastVisibleItems;
    int visibleItemCount;
    int totalItemCount;
    private int totalCount = 2;
    private boolean fromAwardsScreen = false, fromAssessmentScreen = false;
    /**
     * True when no page request is in flight.
     */
    private static boolean isLoading = true;

    private SearchView searchView = null;
    private SearchView.OnQueryTextListener queryTextListener;

    private TextView txtNoDataAvailable;
    private RecyclerView notificationRecyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private FloatingActionButton fabMoveToTop;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notification_unread, container, false);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        txtNoDataAvailable = rootView.findViewById(R.id.tv_no_data_available);
        notificationRecyclerView = rootView.findViewById(R.id.notification_recycler_view);
        fabMoveToTop = rootView.findViewById(R.id.notification_unread_fab_move_top);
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
        notificationDtoList = new ArrayList<>();
        notificationAdapter = new NotificationAdapter(getContext(), this, this, fromAwardsScreen,
                fromAssessmentScreen, notificationDtoList);
        // The trailing null is the loading row until the first page arrives.
        notificationDtoList.add(null);
        notificationRecyclerView.setAdapter(notificationAdapter);

        notificationRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0 && notificationDtoList.size() < totalCount) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                    if (isLoading && (visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        isLoading = false;
                        notifyProgressBarInserted();
                        notificationPresenter.getNotificationList(searchText, sortByOrder,
                                pageSize, String.valueOf(pageIndex), filterBy);
                    }
                }
                if (layoutManager.findFirstVisibleItemPosition() > 1) {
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
                updateAdapter();
            }
        });

        notificationPresenter = new NotificationPresenterImpl(getContext(), this);
        isLoading = false;
        notificationPresenter.getNotificationList(searchText, sortByOrder,
                pageSize, String.valueOf(pageIndex), filterBy);
    }

    @Override
    public void updateAdapter(List<NotificationDto> notificationDtoList, int totalCount) {
        swipeRefreshLayout.setRefreshing(false);
        notifyProgressBarRemoved();
        this.notificationDtoList.addAll(notificationDtoList);
        if (this.notificationDtoList.size() > 0) {
            notificationRecyclerView.setVisibility(View.VISIBLE);
            txtNoDataAvailable.setVisibility(View.GONE);
            notificationAdapter.notifyDataSetChanged();
            pageIndex++;
            isLoading = true;
            this.totalCount = totalCount;
        }
        if (notificationDtoList == null || notificationDtoList.size() == 0) {
            isLoading = true;
            notificationRecyclerView.setVisibility(View.GONE);
            txtNoDataAvailable.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After everything was marked read the Unread list is empty and the Read tab reloads.
     */
    @Override
    public void readAllUpdate(Boolean updateAllData) {
        if (updateAllData) {
            notificationDtoList.clear();
            notificationAdapter.notifyDataSetChanged();
            totalCount = 0;
            notificationRecyclerView.setVisibility(View.GONE);
            txtNoDataAvailable.setVisibility(View.VISIBLE);
            ((NotificationViewActivity) getActivity()).updateReadStatus();
        }
    }

    @Override
    public void hideProgressBar() {
        swipeRefreshLayout.setRefreshing(false);
        notifyProgressBarRemoved();
        // An empty page (or a failure) ends the loading, so a later refresh can run.
        isLoading = true;
        if (notificationDtoList.size() > 0) {
            notificationRecyclerView.setVisibility(View.VISIBLE);
            txtNoDataAvailable.setVisibility(View.GONE);
        } else {
            notificationRecyclerView.setVisibility(View.GONE);
            txtNoDataAvailable.setVisibility(View.VISIBLE);
        }
    }

    private void notifyProgressBarInserted() {
        notificationDtoList.add(null);
        notificationRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                notificationRecyclerView.getRecycledViewPool().clear();
                notificationAdapter.notifyDataSetChanged();
            }
        });
    }

    private void notifyProgressBarRemoved() {
        if (notificationDtoList.size() > 0 && notificationDtoList.get(notificationDtoList.size() - 1) == null) {
            notificationDtoList.remove(notificationDtoList.size() - 1);
            notificationRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notificationAdapter.notifyItemRemoved(notificationDtoList.size());
                }
            });
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.notification_unread, menu);
        final MenuItem item = menu.findItem(R.id.action_search);
        final SearchManager searchManager = (SearchManager)
                getActivity().getSystemService(Context.SEARCH_SERVICE);
        if (item != null) {
            searchView = (SearchView) item.getActionView();
        }
        if (searchView != null) {
            searchView.setSearchableInfo(searchManager
                    .getSearchableInfo(getActivity().getComponentName()));
            // Filters the rows already loaded.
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
        if (item.getItemId() == R.id.action_search) {
            return false;
        } else if (item.getItemId() == R.id.action_mark_all_read) {
            if (Config.InternetConnectionCheck(getContext())) {
                notificationPresenter.setReadAll();
            } else {
                Config.showNetworkAlert(getContext());
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
        if (searchView != null && !searchView.getQuery().toString().isEmpty()) {
            searchView.setIconified(true);
            searchView.setIconified(true);
        }
    }

    /**
     * Reloads from page 1 unless a request is pending.
     */
    public void updateAdapter() {
        if (isLoading) {
            pageIndex = 1;
            isLoading = false;
            notificationDtoList.clear();
            notificationAdapter.notifyDataSetChanged();
            notificationPresenter.getNotificationList(searchText, sortByOrder,
                    pageSize, String.valueOf(pageIndex), filterBy);
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Like updateAdapter, with the loading row shown during the load.
     */
    public void firstTimeAutoLoad() {
        if (isLoading) {
            pageIndex = 1;
            isLoading = false;
            notificationDtoList.clear();
            notificationDtoList.add(null);
            notificationAdapter.notifyDataSetChanged();
            notificationPresenter.getNotificationList(searchText, sortByOrder,
                    pageSize, String.valueOf(pageIndex), filterBy);
        }
    }

    /**
     * A finished survey (request 5004) has been read: the list reloads.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Config.NOTIFICATION_SURVEY_READ_REQUEST && resultCode == Activity.RESULT_OK) {
            isLoading = true;
            updateAdapter();
        }
    }

    @Override
    public void callSurveyPage(CtaActionDto ctaActionDto, String title) {
        Intent intent = new Intent(getContext(), SurveyActivity.class);
        intent.putExtra("lp_id", ctaActionDto.ContentId);
        intent.putExtra("content_id", ctaActionDto.getSurveyId());
        intent.putExtra("content_mode", String.valueOf(3));
        intent.putExtra("content_name", title.trim());
        startActivityForResult(intent, Config.NOTIFICATION_SURVEY_READ_REQUEST);
    }

    /**
     * Marks one notification read when it is opened.
     */
    @Override
    public void updateReadStatus(String id) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("NotificationId", id);
            RequestCreator.getInstance().postRequest(getContext(), Config.GET_NOTIFICATION_READ, jsonObject, this, Config.restIdentifier.UPDATE_READ_STATUS, "jobj_req");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The screen may already have moved on to the notification's target; while it is still shown,
     * both tabs reload.
     */
    @Override
    public void successResponse(Config.restIdentifier restIdentifier, JSONObject response) {
        if (restIdentifier == Config.restIdentifier.UPDATE_READ_STATUS && isAdded()) {
            updateAdapter();
            ((NotificationViewActivity) getActivity()).updateReadStatus();
        }
    }

    @Override
    public void errorResponse(Config.restIdentifier restIdentifier, VolleyError error) {
    }
}

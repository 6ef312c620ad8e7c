/*
 * Shows the home page as a vertical list of carousels that is filled page by page from a
 * HomePresenter, and acts on the item taps that the carousel adapter reports back through
 * HomePageListener. onCreateView builds a new list, seeds it with a null loading row and asks for
 * page 1. updateHomePage then appends each returned page, drops the loading row and advances
 * pageCount, and the scroll listener asks for the next page once the last row is on screen and
 * fewer rows are held than the total reported with the latest page. The list, adapter, paging
 * flags and refresh view are static, so every instance shares them and notifyHomeAdapter can reach
 * them without an instance. onDestroy nulls the list and clears active, and after that the
 * presenter callbacks change nothing.
 */
package com.obsania.home;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.AssessmentActivity;
import com.HomeActivtiy;
import com.R;
import com.common.AppSharedPrefence;
import com.common.Logger;
import com.dto.CarouselDto;
import com.dto.PopUpDto;
import com.enums.ContentFrom;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dortara.LoginHandler;
import com.jalvifen.WrapContentLinearLayoutManager;
import com.model.HomeContentDetails;
import com.obsania.advancedsearch.AdvSearchActivity;
import com.obsania.advancedsearch.ContentDetailsLstActivity;
import com.obsania.contentinfo.ContentInfoViewActivity;
import com.obsania.lpdetails.LearningPathDetailsActivity;
import com.obsania.lpdetails.LpUtils;
import com.utils.AppPreferenceManager;
import com.utils.Application;
import com.utils.Config;
import com.utils.NetworkAlertActivity;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * HomeFragmentNew displaying list of homepage carousels.
 */

public class HomeFragmentNew extends Fragment implements HomeView, HomePageListener {
    public static String orgId;
    public static String userId;
    /**
     * True when the scroll listener may ask for another page. It is set false as a page request
     * starts, and updateHomePage and hideProgressBar set it back to true.
     */
    private static boolean isLoading = true;
    /**
     * Set true by swipe and programmatic refreshes, and false by every scroll event.
     */
    public static boolean swipeRefreshFlag = false;
    /**
     * True from onStart until onDestroy. Presenter callbacks update the views only while it is
     * set, and onStop does not clear it.
     */
    public static boolean active = false;
    /**
     * Next page number to request. It is reset to 1 on every reload and raised by one only when a
     * page brings at least one carousel, so a request that returns nothing leaves it where it was.
     */
    public static int pageCount = 1;
    /**
     * Rows shown by the adapter, which holds this same list object. A null entry is a loading row
     * shown at the end while a page request is out. The list is replaced for each new view and set
     * to null in onDestroy.
     */
    public static List<CarouselDto> carouselDtoList;
    /**
     * Rebuilt in initViews for every view. It is static so that notifyHomeAdapter can redraw it.
     */
    public static HomeCarouselAdapter homeListAdapter;
    /**
     * Tag passed to cancelPendingRequests to cancel the requests filed under it.
     */
    public static String home_tag_json_obj = "home_json_req";
    private static LinearLayoutManager layoutManager;
    private static SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True while a page request started by view creation, scrolling or firstTimeAutoLoad is out.
     * Swipe refresh and refreshFragment decline to reload while it is set, and updateHomePage and
     * hideProgressBar clear it.
     */
    private static boolean isLoadMoreInProgress;
    /**
     * Scratch values that the scroll listener fills on each downward scroll.
     */
    int visibleItemCount, totalItemCount, pastVisibleItems;
    /**
     * Total row count read from the first carousel of the latest non-empty page. It stays 0 until
     * such a page arrives, and while it is 0 the size check blocks scroll paging.
     */
    int totalRecordCount;
    private FloatingActionButton fabMoveToTop;

    @Nullable
    private SearchView.OnQueryTextListener queryTextListener;
    @Nullable
    private MenuItem searchItem;

    private SearchView searchView = null;

    /**
     * Set from Utils.isTablet in initViews and sent with every page request.
     */
    private boolean isTablet = false;
    private TextView tv_no_data_found;
    private Button btnRetry;
    private RelativeLayout rlNoNetwork;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private HomePresenter homePresenter;
    /**
     * Index of the top visible row from the last scroll event. Above 1, the move-to-top button
     * shows.
     */
    private int firstVisibleItem = 0;

    public HomeFragmentNew() {
        // Required empty public constructor
    }

    /**
     * Builds a fresh list on every view creation, so any rows from an earlier view are dropped and
     * the list refills from page 1.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home_fragment_new, container, false);
        // A new list replaces any earlier one, including the null that onDestroy leaves, before
        // initViews hands it to a new adapter.
        carouselDtoList = new ArrayList<>();
        pageCount = 1;
        tv_no_data_found = view.findViewById(R.id.tv_no_connection);
        rlNoNetwork = view.findViewById(R.id.rl_no_network);
        swipeRefreshLayout = view.findViewById(R.id.home_srl);
        fabMoveToTop = view.findViewById(R.id.home_fab_move_top);
        // Pull distance, in pixels, that a swipe must cross before it starts a refresh.
        swipeRefreshLayout.setDistanceToTriggerSync(200);
        rlNoNetwork.setVisibility(View.GONE);
        tv_no_data_found.setVisibility(View.GONE);
        btnRetry = view.findViewById(R.id.btn_retry);
        progressBar = view.findViewById(R.id.no_network_progress);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the spinner for 2000 ms and then restores the button. If a
                // connection is found, it hides the offline and no-data panels; it starts no page
                // request itself.
                btnRetry.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnRetry.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        if (Config.networkConnectionCheck(getContext())) {
                            rlNoNetwork.setVisibility(View.GONE);
                            tv_no_data_found.setVisibility(View.GONE);
                        }
                    }
                }, 2000);
            }
        });

        homePresenter = new HomePresenterImpl(getContext(), this);
        // initViews must run before the visibility calls below, because it assigns recyclerView,
        // which they use.
        initViews(view);
        // Offline on a fresh list, the no-network panel replaces the recycler. Online, the load is
        // marked as in progress, which holds off swipe refresh, and page 1 is requested for the
        // selected organization's home page setting.
        if (!Config.InternetConnectionCheck(getActivity())) {
            if (carouselDtoList != null && carouselDtoList.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                tv_no_data_found.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                rlNoNetwork.setVisibility(View.VISIBLE);
                tv_no_data_found.setVisibility(View.GONE);
            }
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            tv_no_data_found.setVisibility(View.GONE);
            isLoadMoreInProgress = true;
            homePresenter.getHomePageDetails(getContext(), Config.org_id, Config.user_id, LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getHPAdminSettingId(), pageCount, isTablet);
        }
        return view;
    }

    /**
     * setHasOptionsMenu(true) makes the framework call onCreateOptionsMenu and
     * onOptionsItemSelected for this fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * SetUp using page views.
     *
     * @param view simple and container View
     */
    private void initViews(View view) {
        isTablet = Utils.isTablet(getActivity());

        // With arguments, orgId and userId also overwrite Config.org_id and Config.user_id, which
        // every page request reads; a missing key writes null. Without arguments, the static
        // fields become empty strings and Config keeps its values.
        Bundle bundle = getArguments();
        if (bundle != null) {
            orgId = bundle.getString("orgId", null);
            userId = bundle.getString("userId", null);
            Config.org_id = orgId;
            Config.user_id = userId;
        } else {
            orgId = "";
            userId = "";
        }

        // Records the home tab, at position 0, as the current tab.
        AppPreferenceManager.getInstance().setTabPosition(0);
        AppPreferenceManager.getInstance().setTabValue("Home");
        // Column width computed from the activity's window manager, passed to the adapter.
        int mColumnWidth = Utils.getColumnWidth(getActivity(), getActivity().getWindowManager());

        recyclerView = view.findViewById(R.id.home_recycler_view);
        recyclerView.setHasFixedSize(true);

        layoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        // A layout manager is attached only if the view has none yet.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        // When online, a null row is added first so that the adapter shows a loading row until
        // page 1 arrives. updateHomePage or hideProgressBar removes it.
        if (Config.InternetConnectionCheck(getActivity())) {
            carouselDtoList.add(null);
        }
        homeListAdapter = new HomeCarouselAdapter(getContext(), mColumnWidth, carouselDtoList, HomeFragmentNew.this);
        recyclerView.setAdapter(homeListAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                swipeRefreshFlag = false;
                // Paging is checked only on downward scrolls. For example, 5 rows on screen
                // starting at index 10 with 15 items gives 5 + 10 >= 15, so with 15 rows held and
                // a total of 40 the next page is requested.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                    if (isLoading) {
                        if (carouselDtoList != null && carouselDtoList.size() > 0) {
                            if ((visibleItemCount + pastVisibleItems) >= totalItemCount
                                    && (carouselDtoList.size() < totalRecordCount)) {
                                // isLoading is cleared before the request so that later scroll
                                // events in the same fling do not send a second one.
                                isLoading = false;
                                isLoadMoreInProgress = true;
                                // The loading row is appended before the request, so it shows
                                // below the last carousel while the page loads.
                                notifyProgressBarInserted();
                                homePresenter.getHomePageDetails(getContext(), Config.org_id, Config.user_id, LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getHPAdminSettingId(), pageCount, isTablet);
                            }
                        }
                    }
                }
                // Runs for every scroll direction. The button appears once the top visible row
                // index passes 1.
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItem > 1) {
                    fabMoveToTop.show();
                } else {
                    fabMoveToTop.hide();
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe while a page is loading, or while offline, only stops the spinner.
                // Otherwise the list is emptied and the recycled views are dropped so that old
                // cards are not reused, and then page 1 is requested. Unlike refreshFragment, no
                // loading row is added here.
                if (Config.networkConnectionCheck(getActivity())) {
                    if (!isLoadMoreInProgress) {
                        pageCount = 1;
                        swipeRefreshFlag = true;
                        isLoading = true;
                        carouselDtoList.clear();
                        recyclerView.getRecycledViewPool().clear();
                        homeListAdapter.notifyDataSetChanged();
                        homePresenter.getHomePageDetails(getContext(), Config.org_id, Config.user_id, LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getHPAdminSettingId(), pageCount, isTablet);
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                        Config.customToast(getContext(), "Please wait, loading content in progress...");
                    }
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }

            }
        });
        fabMoveToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity's scrollTop is called as well as scrolling this list to its first
                // row.
                HomeActivtiy.scrollTop();
                recyclerView.smoothScrollToPosition(0);
            }
        });
    }

    @Override
    public void updateNotificationCount(int notificationCount) {

    }

    @Override
    public void updateFavorite() {

    }

    @Override
    public void showPopUp(List<PopUpDto> popUpDtoList) {

    }

    /**
     * The parameter shadows the static field, so the bare name is the new page and
     * HomeFragmentNew.carouselDtoList is the accumulated list. Results are dropped when the
     * fragment is not active or onDestroy has nulled the list.
     */
    @Override
    public void updateHomePage(List<CarouselDto> carouselDtoList) {
        if (active) {
            if (HomeFragmentNew.carouselDtoList != null) {
                swipeRefreshLayout.setRefreshing(false);
                isLoadMoreInProgress = false;
                notifyProgressBarRemoved();
                // A non-empty page sets the total, appends its rows and advances pageCount. For
                // example, if page 1 brings 10 carousels with a total of 25, pageCount becomes 2
                // and scrolling may ask for more because 10 < 25.
                if (carouselDtoList.size() > 0) {
                    // Integer.valueOf throws NumberFormatException if the count is not a decimal
                    // integer string.
                    totalRecordCount = Integer.valueOf(carouselDtoList.get(0).getTotalRecordsCount());
                    recyclerView.setVisibility(View.VISIBLE);
                    tv_no_data_found.setVisibility(View.GONE);
                    rlNoNetwork.setVisibility(View.GONE);
                    HomeFragmentNew.carouselDtoList.addAll(carouselDtoList);
                    recyclerView.getRecycledViewPool().clear();
                    homeListAdapter.notifyDataSetChanged();
                    pageCount++;
                } else {
                    // An empty page changes the screen only when no rows are held: the no-data
                    // text shows when online and the offline panel when not. With rows already
                    // held, the list is left as it is.
                    if (HomeFragmentNew.carouselDtoList.size() == 0 && Config.networkConnectionCheck(getActivity())) {
                        recyclerView.setVisibility(View.GONE);
                        rlNoNetwork.setVisibility(View.GONE);
                        tv_no_data_found.setVisibility(View.VISIBLE);
                    } else if (HomeFragmentNew.carouselDtoList.size() == 0 && !Config.networkConnectionCheck(getActivity())) {
                        recyclerView.setVisibility(View.GONE);
                        rlNoNetwork.setVisibility(View.VISIBLE);
                        tv_no_data_found.setVisibility(View.GONE);
                    }
                }
                // Scroll paging is allowed again whether or not the page brought rows.
                isLoading = true;
            }
        }
    }

    /**
     * Hiding home progress bar.
     */
    @Override
    public void hideProgressBar() {
        // Like updateHomePage, this clears isLoadMoreInProgress.
        if (active) {
            // Removes the loading row. It then shows the list when rows are held, and otherwise
            // the offline panel.
            isLoading = true;
            isLoadMoreInProgress = false;
            swipeRefreshLayout.setRefreshing(false);
            notifyProgressBarRemoved();
            if (carouselDtoList != null && carouselDtoList.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                rlNoNetwork.setVisibility(View.GONE);
                tv_no_data_found.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                rlNoNetwork.setVisibility(View.VISIBLE);
                tv_no_data_found.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Show progress bar on scroll.
     */
    public void notifyProgressBarInserted() {
        // Appends the null loading row and defers the adapter notification with post. This method
        // runs from onScrolled, so the change is applied after the current scroll pass.
        if (carouselDtoList != null) {
            carouselDtoList.add(null);
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.getRecycledViewPool().clear();
                    homeListAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Remove progressbar.
     */
    public void notifyProgressBarRemoved() {
        // Removes the last entry only when it is the null loading row, so a call with no loading
        // row present changes nothing.
        if (carouselDtoList != null && carouselDtoList.size() > 0) {
            if (carouselDtoList.get(carouselDtoList.size() - 1) == null) {
                carouselDtoList.remove(carouselDtoList.size() - 1);
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.getRecycledViewPool().clear();
                        homeListAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * Overrides favorite click.
     *
     * @param homeContentDetails list item
     */
    @Override
    public void favouriteClick(HomeContentDetails homeContentDetails) {

        // Online, the presenter handles the favorite change. Offline, an alert with the
        // connection-failed text is shown instead.
        if (Config.networkConnectionCheck(getActivity())) {
            homePresenter.addToFavorites(homeContentDetails);
        } else {
            String no_network_title = "Alert!";
            String no_network_Msg = getResources().getString(R.string.connection_failed);
            String okay_button = getResources().getString(R.string.ok);
            Config.showAlertDialog(getActivity(), no_network_title,
                    no_network_Msg, 0, true, false, okay_button, null,
                    null, null);
        }
    }

    /**
     * Overrides info click.
     *
     * @param homeContentDetails list item
     */
    @Override
    public void infoClick(HomeContentDetails homeContentDetails) {
        // Copies the item into the static fields that ContentInfoViewActivity and Config expose,
        // then passes its details to that activity as extras.
        if (Config.networkConnectionCheck(getActivity())) {
            // A missing user count, or the literal text "null", is sent as "0".
            String usercount = "0";
            if (homeContentDetails.getUserCount() != null && !homeContentDetails.getUserCount().equalsIgnoreCase("null")) {
                usercount = homeContentDetails.getUserCount();
            }
            Config.homeContentDetails = new HomeContentDetails();
            Config.homeContentDetails = homeContentDetails;
            ContentInfoViewActivity.contentDetails = homeContentDetails;

            Config.viewer = Config.Home;
            ContentInfoViewActivity.viewer = Config.Home;
            Config.placeValue = Config.Home;
            Config.contentDetails = homeContentDetails;
            ContentInfoViewActivity.contentDetails = homeContentDetails;

            Bundle extras = new Bundle();
            extras.putString("dtc_msg", Config.dtcMsg);
            extras.putString("dtc_title", homeContentDetails.getTitle());
            extras.putString("dtc_filetype", homeContentDetails.getFileType());
            extras.putString("dtc_thumbUrl", homeContentDetails.getThumbnailUrl());
            extras.putString("dtc_contentid", homeContentDetails.getId());
            extras.putString("dtc_iscrcontent", homeContentDetails.getIsCrContent());
            extras.putBoolean("dtc_isOffline", homeContentDetails.isOffline);
            extras.putString("dtc_accessstatus", homeContentDetails.getAccessStatus());
            extras.putString("dtc_validity", homeContentDetails.getValidity());
            extras.putString("dtc_showOffline", homeContentDetails.getIsOffline());
            extras.putString("dtc_avgratings", homeContentDetails.getRatings());
            extras.putString("dtc_usercounts", usercount);
            extras.putString("is_favorites", homeContentDetails.getIsFavorite());
            extras.putString("is_offline", homeContentDetails.getIsOffline());
            extras.putString("is_demo", homeContentDetails.getDemoAccess());
            extras.putString("is_free", homeContentDetails.getIsFree());
            extras.putString("is_autoclip_enabled", homeContentDetails.getIsAutoClipEnabled());
            Intent intent = new Intent(getActivity(), ContentInfoViewActivity.class);
            intent.putExtras(extras);
            getActivity().startActivity(intent);
        } else {
            // Offline, the network alert opens only when the stored flag nw_alert_activity_showing
            // is false, so it is not started again while that flag reports one showing.
            if (!AppSharedPrefence.readBoolean(getActivity(), "nw_alert_activity_showing", false)) {
                Intent intent = new Intent(getActivity(), NetworkAlertActivity.class);
                getActivity().startActivity(intent);
            }
        }
    }

    /**
     * Overrides content click.
     *
     * @param homeContentDetails list item
     */
    @Override
    public void contentClick(HomeContentDetails homeContentDetails) {
        // The item's values are copied into static Config fields before the network check, so they
        // are set even when offline. Everything runs inside a try block, so any exception, such as
        // one from a null file type, is printed and the tap does nothing further.
        Config.placeValue = "Home";
        try {
            Config.fileType = homeContentDetails.getFileType();
            Config.views = homeContentDetails.getContentCountOrView();
            Config.favorites = homeContentDetails.getIsFavorite();
            Config.rating = homeContentDetails.getRatings();
            Config.fileName = homeContentDetails.getTitle();
            Config.cId = homeContentDetails.getId();
            Config.contId = homeContentDetails.getId();
            Config.contentId = homeContentDetails.getId();
            Config.contentMode = homeContentDetails.getIsCrContent();
            Config.iscrcontent = homeContentDetails.getIsCrContent();
            Config.issearchbycontent = true;
            Config.setaccessid = homeContentDetails.getSetAccessId();
            Config.demoAccess = homeContentDetails.getDemoAccess();
            Config.isFree = homeContentDetails.getIsFree();
            Config.isAutoClip = homeContentDetails.getIsAutoClipEnabled();
            if (Config.networkConnectionCheck(getActivity())) {
                // File types listed in Config.unSupportFileFormat get an alert instead of opening.
                if (Arrays.asList(Config.unSupportFileFormat).contains(homeContentDetails.getFileType())) {
                    Config.showAlertDialog(getActivity(), getActivity().getResources().getString(R.string.file_format),
                            getActivity().getResources().getString(R.string.file_format_not_supported), 0, true, false, getActivity().getResources().getString(R.string.ok), null, null, null);
                } else {
                    String demoaccess = homeContentDetails.getDemoAccess();
                    String isFree = homeContentDetails.getIsFree();
                    String isAutoClipEnabled = homeContentDetails.getIsAutoClipEnabled();
                    // Learning paths open for a result with request code 1011. They are started on
                    // the hosting activity, so the result goes to that activity's
                    // onActivityResult.
                    if (homeContentDetails.getFileType().equalsIgnoreCase("LearningPath") || homeContentDetails.getFileType().equalsIgnoreCase("LearningPaths")) {
                        LpUtils.updateOfflineLPDetails(homeContentDetails);
                        Config.contentFrom = ContentFrom.HOME_LP_CONTENT;
                        getActivity().startActivityForResult(new Intent(getActivity(), LearningPathDetailsActivity.class).putExtra("LPId", homeContentDetails.getId()).putExtra("views", "0").putExtra("demoaccess", demoaccess).putExtra("rating", "0").putExtra("subscribe", "0"), 1011);
                    } else if (homeContentDetails.getFileType().equalsIgnoreCase("channel") || homeContentDetails.getFileType().equalsIgnoreCase("channels")) {
                        Config.contentFrom = ContentFrom.HOME_CHANNEL_CONTENT;
                        Bundle b = new Bundle();
                        b.putString("channelId", homeContentDetails.getId());
                        b.putString("Title", homeContentDetails.getTitle());
                        Intent intent = new Intent(getActivity(), ContentDetailsLstActivity.class);
                        intent.putExtras(b);
                        getActivity().startActivity(intent);
                    } else {
                        // A demo item opens only if it is free or has auto-clip on. demoaccess "1"
                        // with isAutoClipEnabled "0" and isFree "0" shows the web-view alert
                        // instead, while "1", "1", "0" goes on to the file-type checks.
                        if (demoaccess.equalsIgnoreCase("1") && isAutoClipEnabled.equalsIgnoreCase("0") && isFree.equalsIgnoreCase("0")) {
                            Config.showWebviewAlert(getActivity(), Config.dtcMsgTitle, Config.dtcMsg);
                        } else {
                            // Assessments open directly with learning_path_id "0". Labs and Other
                            // go to the presenter without setting contentFrom, so
                            // Config.contentFrom keeps its earlier value, while every other type
                            // sets HOME_CONTENT first.
                            if (homeContentDetails.getFileType().equalsIgnoreCase("Assessment")) {
                                getActivity().startActivity(new Intent(getActivity(), AssessmentActivity.class).putExtra("org_id", Config.org_id).putExtra("assessment_id", homeContentDetails.getId()).putExtra("learning_path_id", "0").putExtra("user_id", Config.user_id).putExtra("quizTitle", homeContentDetails.getTitle()).putExtra("favorite", homeContentDetails.getIsFavorite()));
                            } else if (homeContentDetails.getFileType().equalsIgnoreCase("Labs")) {
                                homePresenter.launchContent(homeContentDetails);
                            } else if (homeContentDetails.getFileType().equalsIgnoreCase("Other")) {
                                homePresenter.launchContent(homeContentDetails);
                            } else {
                                Config.contentFrom = ContentFrom.HOME_CONTENT;
                                homePresenter.launchContent(homeContentDetails);
                            }
                        }
                    }
                }
            } else {
                if (!AppSharedPrefence.readBoolean(getActivity(), "nw_alert_activity_showing", false)) {
                    Intent intent = new Intent(getActivity(), NetworkAlertActivity.class);
                    getActivity().startActivity(intent);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Overrides video clip button click.
     *
     * @param homeContentDetails list item
     */
    @Override
    public void requestVideoClip(HomeContentDetails homeContentDetails) {
        // Passed straight to the presenter, with no network check here.
        homePresenter.requestVideoClip(homeContentDetails);
    }

    /**
     * Refresh fragment.
     */
    public void refreshFragment() {
        // Reloads from page 1 for the org and user now in Config. If a page load is in progress,
        // it only stops the spinner and shows a toast, and isLoading stays false, so scroll paging
        // waits until updateHomePage or hideProgressBar sets it back.
        orgId = Config.org_id;
        userId = Config.user_id;

        isLoading = false;
        pageCount = 1;
        swipeRefreshFlag = true;
        if (!isLoadMoreInProgress) {
            recyclerView.setVisibility(View.VISIBLE);
            rlNoNetwork.setVisibility(View.GONE);
            tv_no_data_found.setVisibility(View.GONE);
            pageCount = 1;
            swipeRefreshFlag = true;
            isLoading = true;
            // The list is emptied and given a loading row before page 1 is requested.
            carouselDtoList.clear();
            carouselDtoList.add(null);
            homeListAdapter.notifyDataSetChanged();
            homePresenter.getHomePageDetails(getContext(), Config.org_id, Config.user_id, LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getHPAdminSettingId(), pageCount, isTablet);
        } else {
            swipeRefreshLayout.setRefreshing(false);
            Config.customToast(getContext(), "Please wait, loading content in progress...");
        }
    }

    /**
     * Cancel API request.
     */
    public void cancelPendingRequest() {
        // Cancels the queued requests filed under home_tag_json_obj. Any exception is logged, not
        // thrown.
        try {
            Application.getInstance().cancelPendingRequests(home_tag_json_obj);
        } catch (Exception e) {
            Logger.error("PendingRequest_", e);
        }
    }

    /**
     * Loads page 1 only when the list exists, is empty and no load is in progress. A list holding
     * just the loading row has size 1 and is left alone. Unlike refreshFragment, it marks the load
     * as in progress, which blocks swipe refresh until a result arrives.
     */
    public void firstTimeAutoLoad() {

        if (carouselDtoList != null && carouselDtoList.size() == 0) {
            orgId = Config.org_id;
            userId = Config.user_id;
            isLoading = false;
            pageCount = 1;
            if (!isLoadMoreInProgress) {
                isLoading = true;
                isLoadMoreInProgress = true;
                recyclerView.setVisibility(View.VISIBLE);
                rlNoNetwork.setVisibility(View.GONE);
                tv_no_data_found.setVisibility(View.GONE);
                pageCount = 1;
                carouselDtoList.clear();
                carouselDtoList.add(null);
                homeListAdapter.notifyDataSetChanged();
                homePresenter.getHomePageDetails(getContext(), Config.org_id, Config.user_id, LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getHPAdminSettingId(), pageCount, isTablet);
            }
        }
    }

    /** Notify home adapter to show/hide download icon and enabling appropriate card if item is downloaded/deleted
     *
     **/
    public static void notifyHomeAdapter() {
        // Runs only while HomeActivtiy.isHomeEnabled is set and a list exists. Each item's offline
        // flag is cleared and then set again if its id equals the title id of any entry in
        // HomeActivtiy.offlineCategoryList, so items no longer in that list lose the flag. The
        // adapter is redrawn afterwards if one was made.
        if (HomeActivtiy.isHomeEnabled) {
            if (carouselDtoList != null) {
                for (int i = 0; i < carouselDtoList.size(); i++) {
                    // null entries are loading placeholders
                    if (carouselDtoList.get(i) == null) {
                        continue;
                    }
                    List<HomeContentDetails> homeContentDetailsList = carouselDtoList.get(i).getHomeContentDetailsList();
                    for (int j = 0; j < homeContentDetailsList.size(); j++) {
                        homeContentDetailsList.get(j).setOffline(false);
                        for (int k = 0; k < HomeActivtiy.offlineCategoryList.size(); k++) {
                            if (HomeActivtiy.offlineCategoryList.get(k).getTitleid().equals(homeContentDetailsList.get(j).getId())) {
                                homeContentDetailsList.get(j).setOffline(true);
                                break;
                            }
                        }
                    }
                }
                if (homeListAdapter != null) {
                    homeListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * active turns on here, so presenter callbacks reach the views from now on.
     */
    @Override
    public void onStart() {
        super.onStart();
        active = true;
    }

    /**
     * Collapses an open search field; active stays true until onDestroy.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (searchItem != null && searchView != null) {
            searchItem.collapseActionView();
        }
    }

    /**
     * Nulling the shared list makes updateHomePage, notifyHomeAdapter, firstTimeAutoLoad and the
     * loading-row helpers skip their work until a new view builds another list.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        active = false;
        pageCount = 1;
        carouselDtoList = null;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        // The search menu is added only when HomeActivtiy.isAdvanceSearchEnabled is set, and
        // tapping the activity toolbar then expands the search field.
        if (HomeActivtiy.isAdvanceSearchEnabled) {
            inflater.inflate(R.menu.home_search, menu);
            searchItem = menu.findItem(R.id.action_home_search);
            SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
            if (searchItem != null) {
                searchView = (SearchView) searchItem.getActionView();
                searchView.setMaxWidth(Integer.MAX_VALUE);
                View searchPlate = searchView.findViewById(R.id.search_plate);
                searchPlate.setBackgroundColor(Color.WHITE);
                HomeActivtiy.toolbar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchItem.expandActionView();
                    }
                });

                searchView.setBackgroundResource(android.R.color.transparent);
            }

            // Submitting a query opens AdvSearchActivity with the query under search_text and
            // collapses the field; offline, the network alert opens under the same flag check as
            // item taps. Both callbacks return true to mark the event handled, so SearchView does
            // not start its own search intent, and text changes are consumed without action.
            if (searchView != null) {
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
                queryTextListener = new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        if (Config.networkConnectionCheck(getContext())) {
                            Intent searchIntent = new Intent(getContext(), AdvSearchActivity.class);
                            searchIntent.putExtra("search_text", query);
                            getActivity().startActivity(searchIntent);
                            searchItem.collapseActionView();
                        } else {
                            if (!AppSharedPrefence.readBoolean(getContext(), "nw_alert_activity_showing", false)) {
                                Intent intent = new Intent(getContext(), NetworkAlertActivity.class);
                                startActivity(intent);
                            }
                        }
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        return true;
                    }
                };
                searchView.setOnQueryTextListener(queryTextListener);
                searchView.clearFocus();
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns false for R.id.action_search, leaving that selection to the activity. Any other
        // item re-attaches the query listener first.
        if (item.getItemId() == R.id.action_search) {
            return false;
        }
        if (searchView != null) {
            searchView.setOnQueryTextListener(queryTextListener);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();

        // On a SearchView holding text, the first setIconified(true) only clears the query and the
        // second collapses the field, which is why the call is repeated.
        if (searchView != null && !searchView.getQuery().toString().isEmpty()) {
            searchView.setIconified(true);
            searchView.setIconified(true);
        }
    }
}

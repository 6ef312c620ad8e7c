/*
 * Shows a paged catalogue of learning paths in a RecyclerView that can switch between a grid and a
 * list, and opens a details screen when an item is tapped. Requests go through LpPresenter, which
 * reports back through getLearningPathList on success or errorOnLpList on failure. Almost all
 * state is held in static fields: the shared item list, the next page number, the loading flags
 * and the views. Scroll listeners request the next page when the last loaded row comes into view.
 * A null entry at the end of the list marks a load in progress; every response or error strips it
 * before the screen is updated.
 */
package com.zalnevan;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.HomeActivtiy;
import com.R;
import com.meldeto.LearningPathAdapter;
import com.common.AppSharedPrefence;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalvifen.GridViewLayoutManager;
import com.jalvifen.WrapContentLinearLayoutManager;
import com.listener.OnRecyclerItemClickListener;
import com.model.LearningPathDetails;
import com.obsania.advancedsearch.AdvSearchActivity;
import com.obsania.lpdetails.LearningPathDetailsActivity;
import com.obsania.lpdetails.LpLandingView;
import com.obsania.lpdetails.LpPresenter;
import com.obsania.lpdetails.LpPresenterImpl;
import com.utils.Config;
import com.utils.NetworkAlertActivity;
import com.utils.OnSubscribeListener;
import com.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists learning paths in a grid or list, loading further pages while scrolling.
 **/

public class LearningPathFragment extends Fragment implements View.OnClickListener, LpLandingView {
    public static String TAG = LearningPathFragment.class.getSimpleName();
    public static OnRecyclerItemClickListener onRecyclerItemClickListener;
    public static OnSubscribeListener onSubscribeListener;
    /**
     * Refilled on each item tap so that it holds only the tapped learning path.
     */
    public static ArrayList<LearningPathDetails> lpDBArrayList;
    /**
     * Backing list shared by every adapter this fragment creates. Real rows are
     * LearningPathDetails objects. A null last entry is the loading placeholder that
     * notifyProgressBarRemoved strips.
     */
    public static ArrayList<LearningPathDetails> learningPathDetailsArrayList;
    public static LearningPathAdapter learningPathAdapter;
    public static LearningPathDetails learningPathDetails;
    public static TextView lp_error;
    public static String tag_json_obj = "jobj_req";
    /**
     * Total row count reported by the last response's PagerInfo, kept as text and parsed with
     * Integer.valueOf in the scroll listeners. While it is "0", scrolling never asks for another
     * page.
     */
    public static String totalRows = "0";
    /**
     * pageIndex and pageSize are copied from the last PagerInfo entry of each successful response.
     */
    public static String pageIndex = null;
    public static String pageSize = null;
    public static ImageButton viewType;
    public static LpPresenter lpPresenter;
    /**
     * Set in onStart and cleared in onDestroy. getLearningPathList drops any response that arrives
     * while it is false.
     */
    public static boolean active = false;
    /**
     * First-page request URL. refreshFragment, onActivityResult and init rebuild it. The swipe
     * refresh and firstTimeAutoLoad reuse whatever value it last held, unless the layout is the
     * tablet grid.
     */
    public static String url = null;
    /**
     * Raw text of the last response handed to getLearningPathList.
     */
    public static String result;
    public static TextView breadCrumb;
    public static RecyclerView lp_rView;
    public static SwipeRefreshLayout swipeRefreshLayout;
    public static RelativeLayout layout_border;
    public static LinearLayout noDataFound;
    public static RelativeLayout rlHeader;
    /**
     * Gate for scroll-triggered paging: true means a new page may be requested. Each request
     * clears it, and it is set again after each response or error, so only one page request runs
     * at a time.
     */
    private static boolean isLoading = true;
    /**
     * Page index for the next request. It is reset to 1 on reloads and incremented only after a
     * response that leaves the list non-empty.
     */
    private static int pageCount = 1;
    /**
     * True while a request started by this fragment is outstanding. The layout toggle and the
     * swipe refresh refuse to run while it is set.
     */
    private static boolean isLoadMoreInProgress = false;
    LinearLayoutManager layoutManager;
    GridViewLayoutManager gridLayoutManager;
    /**
     * Set to true by the grid setup and false by setListView, so it records the layout in use.
     * Refresh and reload code reads it to pick the URL, and the scroll-to-top button reads it too.
     */
    private boolean isTrue = true;
    String subscribeURL = null;
    private RelativeLayout rlNoNetwork;
    private Button btnRetry;
    private ProgressBar progressBar;
    String dialogMsg = null;
    String favorites = "";
    private FloatingActionButton fabMoveToTop;
    private boolean isTablet;
    /**
     * Lets the first onScrolled callback after setGridView check for paging even when dy is 0. The
     * flag is cleared on that first check and set again on each reload.
     */
    private boolean gridDataFirstTime = true;
    /**
     * Scratch values written by whichever scroll listener fires, used only within that callback.
     */
    int visibleItemCount;
    int pastVisiblesItems;
    int totalItemCount;
    private SearchView searchView = null;
    private SearchView.OnQueryTextListener queryTextListener;
    private MenuItem searchItem;
    private int firstVisibleItem = 0;

    public LearningPathFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isTablet = Utils.isTablet(getActivity());
        // Without this, onCreateOptionsMenu would not be called for this fragment and the search
        // item would never be added.
        setHasOptionsMenu(true);
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.learning_path_fragment, container, false);

        layout_border = (RelativeLayout) view.findViewById(R.id.lp_layout_border);
        swipeRefreshLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.lp_swiperefersh);
        breadCrumb = (TextView) view.findViewById(R.id.lp_breacrumb);
        rlHeader = (RelativeLayout) view.findViewById(R.id.rl_header);

        fabMoveToTop = (FloatingActionButton) view.findViewById(R.id.lp_fab_move_top);

        rlNoNetwork = (RelativeLayout) view.findViewById(R.id.rl_no_network);
        // The no-network panel starts hidden. Later it is shown only when a load leaves the list
        // empty while the device is offline.
        rlNoNetwork.setVisibility(View.GONE);
        btnRetry = (Button) view.findViewById(R.id.btn_retry);
        progressBar = (ProgressBar) view.findViewById(R.id.no_network_progress);
        // Retry shows the spinner for two seconds, then hides the panel only if the network check
        // now passes. It does not request data itself.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnRetry.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnRetry.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        if (Config.networkConnectionCheck(getContext())) {
                            rlNoNetwork.setVisibility(View.GONE);
                        }
                    }
                }, 2000);
            }
        });

        // The presenter gets this fragment as its LpLandingView, which is how the
        // getLearningPathList and errorOnLpList callbacks reach it.
        lpPresenter = new LpPresenterImpl(getContext(), this);

        // pageCount is static and would otherwise keep the page reached by an earlier instance, so
        // it is reset before init starts the first load.
        pageCount = 1;
        isTablet = Utils.isTablet(getContext());
        init(view);
        return view;
    }

    /**
     * Declare views and initialized
     * Called when create LearningPath
     */

    public void init(final View view) {
        lp_rView = (RecyclerView) view.findViewById(R.id.lp_rView);
        viewType = (ImageButton) view.findViewById(R.id.lp_view_type);
        lp_error = (TextView) view.findViewById(R.id.lp_error);
        noDataFound = (LinearLayout) view.findViewById(R.id.no_data_found);

        // layout_border is kept hidden here and after each successful or auto-loaded fill.
        layout_border.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);

        learningPathDetailsArrayList = new ArrayList<>();
        lpDBArrayList = new ArrayList<>();
        // Tap handler shared with every adapter. It records the tapped item, launches the details
        // screen with request code 1003 (handled in onActivityResult), and passes the item's id,
        // counts, rating, subscription, demo access, due date and name as extras.
        onRecyclerItemClickListener = new OnRecyclerItemClickListener() {
            @Override
            public void onItemClicked(int position, View view) {
                if (learningPathDetailsArrayList != null && learningPathDetailsArrayList.size() > 0) {
                    // The loop keeps only the element whose index equals position. With position 3
                    // and 10 items, lpDBArrayList ends up holding just item 3.
                    lpDBArrayList.clear();
                    for (int i = 0; i < learningPathDetailsArrayList.size(); i++) {
                        if (i == position) {
                            lpDBArrayList.add(learningPathDetailsArrayList.get(i));
                        }
                    }
                }
                // Sets the shared Config.fileType before the details screen starts.
                Config.fileType = "LearningPath";
                startActivityForResult(new Intent(getContext(), LearningPathDetailsActivity.class)
                        .putExtra("LPId", learningPathDetailsArrayList.get(position).getLearningPathId())
                        .putExtra("views", learningPathDetailsArrayList.get(position).getTotalViews())
                        .putExtra("rating", learningPathDetailsArrayList.get(position).getRating())
                        .putExtra("subscribe", learningPathDetailsArrayList.get(position).getIsSubscribe())
                        .putExtra("position", position)
                        .putExtra("demoaccess", learningPathDetailsArrayList.get(position).getDemoAccess())
                        .putExtra("duedate", learningPathDetailsArrayList.get(position).getDueDate())
                        .putExtra("lpname", learningPathDetailsArrayList.get(position).getLearningPathName()), 1003);
                // Disables the tapped row for two seconds so a quick second tap cannot launch the
                // details screen twice.
                view.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setEnabled(true);
                    }
                }, 2000);
            }
        };


        // During the first load both flags block other work: no scroll paging, no refresh, no
        // layout toggle. They stay that way until getLearningPathList or errorOnLpList resets
        // them.
        isLoadMoreInProgress = true;
        isLoading = false;

        viewType.setImageResource(R.drawable.list);
        // The screen width in dp is widthPixels divided by density. For example, 1080 px at
        // density 3.0 gives 360 dp.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = getResources().getDisplayMetrics().density;
        float dpWidth = outMetrics.widthPixels / density;
        // The divisor depends on device class and screen size: 4 for tablets over 7 inches, 3 for
        // tablets over 6, and 2 for other tablets and all phones. A 360 dp phone gives round(360 /
        // 2) = 180, and a 1280 dp tablet of 8 inches gives 320.
        int columns = Math.round(dpWidth / 3);
        double sizeInch = Utils.getScreenInch(getActivity().getWindowManager());
        if (isTablet) {
            if (sizeInch > 7) {
                columns = Math.round(dpWidth / 4);
            } else if (sizeInch > 6) {
                columns = Math.round(dpWidth / 3);
            } else if (sizeInch <= 6) {
                columns = Math.round(dpWidth / 2);
            }
        } else {
            columns = Math.round(dpWidth / 2);
        }

        // Subtracts 10 from the computed value before it is passed to GridViewLayoutManager. The
        // 360 dp phone example becomes 170, and the 8-inch tablet example becomes 310.
        columns = columns - 10;
        gridLayoutManager = new GridViewLayoutManager(getActivity(), columns);
        lp_rView.setHasFixedSize(true);
        lp_rView.setLayoutManager(gridLayoutManager);
        // Adds the loading placeholder before the first request. The response or error handler
        // removes it again.
        learningPathDetailsArrayList.add(null);
        // The argument 1 selects the grid form of the adapter. setListView passes 0 over the same
        // list.
        learningPathAdapter = new LearningPathAdapter(getActivity(), learningPathDetailsArrayList, 1, onRecyclerItemClickListener, onSubscribeListener);
        learningPathAdapter.setHasStableIds(true);
        lp_rView.setAdapter(learningPathAdapter);

        // Paging for the initial grid. The URL is built on every scroll from the current
        // pageCount, with 28 rows per page on tablets and 16 on phones.
        lp_rView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                String url = null;
                if (isTablet) {
                    url = Config.ACTIVE_LEARNINGPATH_DETAILS + "&pageindex=" + pageCount + "&cKey=" + Config.sessionId + "&pagesize=28&searchtext=";
                } else {
                    url = Config.ACTIVE_LEARNINGPATH_DETAILS + "&pageindex=" + pageCount + "&cKey=" + Config.sessionId + "&pagesize=16&searchtext=";
                }
                // Only downward scrolls are checked. Unlike the listener set by setGridView, this
                // one ignores gridDataFirstTime.
                if (dy > 0) {
                    gridDataFirstTime = false;
                    visibleItemCount = gridLayoutManager.getChildCount();
                    totalItemCount = gridLayoutManager.getItemCount();
                    pastVisiblesItems = gridLayoutManager.findFirstVisibleItemPosition();
                    // More pages exist while the reported total differs from the list size. Phone
                    // example with TotalRows 40: after pages of 16, 16 and 8 the list holds 40
                    // items, and paging stops.
                    if (Integer.valueOf(totalRows) > 0 && (Integer.valueOf(totalRows) != learningPathDetailsArrayList.size())) {
                        if (isLoading) {
                            // Fires when the first visible position plus the visible child count
                            // reaches the item count. For example, 10 + 6 >= 16 requests the next
                            // page.
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                isLoading = false;
                                isLoadMoreInProgress = true;
                                // The placeholder is appended before the request so the loading
                                // row sits below the last item while the page loads.
                                notifyProgressBarInserted();
                                getLPData(url);
                            }
                        }
                    }
                }
                // The button shows once the first visible position passes 1. The isTrue check
                // keeps this grid listener from driving it while the list layout is active.
                if (isTrue) {
                    firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
                    if (firstVisibleItem > 1) {
                        fabMoveToTop.show();

                    } else {
                        fabMoveToTop.hide();
                    }
                }
            }

        });
        fabMoveToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls HomeActivtiy.scrollTop and then scrolls the list back to position 0.
                HomeActivtiy.scrollTop();
                lp_rView.smoothScrollToPosition(0);
            }
        });
        isTrue = true;
        // Builds the first-page URL for the device type and keeps it in the static url for later
        // reloads.
        if (isTablet) {
            url = Config.ACTIVE_LEARNINGPATH_DETAILS + "&cKey=" + Config.sessionId + "&pageindex=1&pagesize=28&searchtext=";
        } else {
            url = Config.ACTIVE_LEARNINGPATH_DETAILS + "&cKey=" + Config.sessionId + "&pageindex=1&pagesize=16&searchtext=";
        }

        // When offline, no request is made. errorOnLpList clears the flags set above and shows the
        // no-network panel, because the list holds only the placeholder.
        if (Config.networkConnectionCheck(getContext())) {
            getLPData(url);
        } else {
            errorOnLpList();
        }

        viewType.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Config.networkConnectionCheck(getContext())) {
                    // The refresh is refused while a page load is running, so an in-flight
                    // response cannot be appended to a list that was just cleared.
                    if (!isLoadMoreInProgress) {
                        pageCount = 1;
                        isLoading = true;
                        gridDataFirstTime = true;
                        // Clears every loaded row and empties the recycled view pool so that no
                        // stale row views are reused. Unlike the other reloads, this one adds no
                        // placeholder.
                        learningPathDetailsArrayList.clear();
                        lp_rView.getRecycledViewPool().clear();
                        learningPathAdapter.notifyDataSetChanged();

                        // On tablets in grid mode, refresh requests a page size of 28, the same
                        // size that later pages use.
                        if (isTrue && isTablet) {
                            url = Config.ACTIVE_LEARNINGPATH_DETAILS + "&cKey=" + Config.sessionId + "&pageindex=1&pagesize=28&searchtext=";
                            url = url.replaceAll(" ", "%20");
                        }

                        // Reuses the static first-page url. pageCount is 1, so the next
                        // scroll-triggered request asks for page 2.
                        getLPData(url);
                    } else {
                        // Stops the refresh spinner whenever no refresh is performed.
                        swipeRefreshLayout.setRefreshing(false);
                        Config.customToast(getActivity(), "Please wait, loading content in progress...");
                    }
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Appends the loading placeholder, then posts the adapter update to the RecyclerView's message
     * queue so that it runs after the current scroll callback returns.
     */
    public static void notifyProgressBarInserted() {
        learningPathDetailsArrayList.add(null);
        lp_rView.post(new Runnable() {
            public void run() {
                lp_rView.getRecycledViewPool().clear();
                learningPathAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Removes the last entry only when it is null. When the list ends in a real item it does
     * nothing, so the response and error handlers can always call it.
     */
    public static void notifyProgressBarRemoved () {
        if (learningPathDetailsArrayList.size() > 0) {
            if (learningPathDetailsArrayList.get(learningPathDetailsArrayList.size() - 1) == null) {
                learningPathDetailsArrayList.remove(learningPathDetailsArrayList.size() - 1);
                lp_rView.post(new Runnable() {
                    public void run() {
                        lp_rView.getRecycledViewPool().clear();
                        learningPathAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * Calling API to retrieve LearningPath Data from backend
     */
    public void getLPData(String url) {
        // The presenter replies asynchronously through getLearningPathList or errorOnLpList.
        lpPresenter.getLpList(url);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lp_view_type:
                // isTrue true means the grid is showing, so a tap switches to the list, and the
                // other way round. Switching waits until no page load is running.
                if (isTrue) {
                    if (!isLoadMoreInProgress) {
                        setListView();
                    } else {
                        Config.customToast(getActivity(), "Please wait, loading content in progress...");
                    }

                } else {
                    if (!isLoadMoreInProgress) {
                        setGridView();
                    } else {
                        Config.customToast(getActivity(), "Please wait, loading content in progress...");
                    }
                }
                break;
        }
    }

    /**
     * Called when Grid View button is clicked
     */

    private void setGridView() {
        if (layoutManager != null) {
            layoutManager.findFirstVisibleItemPosition();
        }
        // Rebuilds the grid from scratch: new layout manager, new adapter over the same list and a
        // new scroll listener. Rows already loaded are kept, and paging is enabled again.
        isLoading = true;
        viewType.setImageResource(R.drawable.list);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = getResources().getDisplayMetrics().density;
        float dpWidth = outMetrics.widthPixels / density;
        int columns = Math.round(dpWidth / 3);
        double sizeInch = Utils.getScreenInch(getActivity().getWindowManager());
        if (isTablet) {
            if (sizeInch > 7) {
                columns = Math.round(dpWidth / 4);
            } else if (sizeInch > 6) {
                columns = Math.round(dpWidth / 3);
            } else if (sizeInch <= 6) {
                columns = Math.round(dpWidth / 2);
            }
        } else {
            columns = Math.round(dpWidth / 2);
        }

        columns = columns - 10;
        gridLayoutManager = new GridViewLayoutManager(getActivity(), columns);
        lp_rView.setHasFixedSize(true);
        lp_rView.setLayoutManager(gridLayoutManager);
        ((DefaultItemAnimator) lp_rView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The new adapter shares learningPathDetailsArrayList, so rows loaded in list mode appear
        // in the grid without a new request.
        learningPathAdapter = new LearningPathAdapter(getActivity(), learningPathDetailsArrayList, 1, onRecyclerItemClickListener, onSubscribeListener);
        learningPathAdapter.setHasStableIds(true);
        lp_rView.setAdapter(learningPathAdapter);

        lp_rView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                String url = null;
                if (isTablet) {
                    url = Config.ACTIVE_LEARNINGPATH_DETAILS + "&cKey=" + Config.sessionId + "&pageindex=" + pageCount + "&pagesize=28&searchtext=";
                } else {
                    url = Config.ACTIVE_LEARNINGPATH_DETAILS + "&cKey=" + Config.sessionId + "&pageindex=" + pageCount + "&pagesize=16&searchtext=";
                }
                // gridDataFirstTime lets the first scroll callback after the switch run the paging
                // check even with dy 0, as RecyclerView sends after a layout pass. This covers a
                // grid that already shows its last row without scrolling.
                if (dy > 0 || gridDataFirstTime) {
                    gridDataFirstTime = false;
                    visibleItemCount = gridLayoutManager.getChildCount();
                    totalItemCount = gridLayoutManager.getItemCount();
                    pastVisiblesItems = gridLayoutManager.findFirstVisibleItemPosition();

                    if (Integer.valueOf(totalRows) > 0 && (Integer.valueOf(totalRows) != learningPathDetailsArrayList.size())) {
                        if (isLoading) {
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                isLoading = false;
                                isLoadMoreInProgress = true;
                                notifyProgressBarInserted();
                                getLPData(url);
                            }
                        }
                    }

                }
                if (isTrue) {
                    firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();

                    if (firstVisibleItem > 1) {
                        fabMoveToTop.show();

                    } else {
                        fabMoveToTop.hide();
                    }

                }
            }
        });

        // Marks grid mode for the toggle, the reload code and the scroll-to-top button.
        isTrue = true;

    }

    /**
     * Called when List View button is clicked
     */

    private void setListView() {
        if (gridLayoutManager != null) {
            gridLayoutManager.findFirstVisibleItemPosition();
        }

        // Switches to a vertical WrapContentLinearLayoutManager over the same list. Fixed size is
        // turned off for the list form, and paging is enabled again.
        isLoading = true;
        viewType.setImageResource(R.drawable.grid);
        lp_rView.setHasFixedSize(false);
        layoutManager = new WrapContentLinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        lp_rView.setLayoutManager(layoutManager);
        ((DefaultItemAnimator) lp_rView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The argument 0 selects the list form of the adapter.
        learningPathAdapter = new LearningPathAdapter(getActivity(), learningPathDetailsArrayList, 0, onRecyclerItemClickListener, onSubscribeListener);
        learningPathAdapter.setHasStableIds(true);
        lp_rView.setAdapter(learningPathAdapter);

        lp_rView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                String url = null;

                // The list layout asks for the same page size as the grid: 28 rows on tablets and
                // 16 on phones.
                url = Config.ACTIVE_LEARNINGPATH_DETAILS + "&cKey=" + Config.sessionId + "&pageindex=" + pageCount + "&pagesize=" + (isTablet ? 28 : 16) + "&searchtext=";

                if (dy > 0 ) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                    if (Integer.valueOf(totalRows) > 0 && (Integer.valueOf(totalRows) != learningPathDetailsArrayList.size())) {
                        if (isLoading) {
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                isLoading = false;
                                isLoadMoreInProgress = true;
                                notifyProgressBarInserted();
                                getLPData(url);
                            }
                        }
                    }
                }
                // In list mode only listeners that see isTrue false drive the scroll-to-top
                // button. These are the listeners from setListView.
                if (!isTrue) {
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    if (firstVisibleItem > 1) {
                        fabMoveToTop.show();
                    } else {
                        fabMoveToTop.hide();
                    }
                }

            }
        });
        // Marks list mode, so the next toggle tap calls setGridView.
        isTrue = false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the details screen launched with request code 1003 causes a full
        // reload.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1003) {
                // Restarts paging from page 1 with just the placeholder in the list, so that the
                // details screen's outcome shows in a fresh first page.
                pageCount = 1;
                learningPathDetailsArrayList.clear();
                learningPathDetailsArrayList.add(null);
                lp_rView.getRecycledViewPool().clear();
                learningPathAdapter.notifyDataSetChanged();
                if (isTrue && isTablet) {
                    url = Config.ACTIVE_LEARNINGPATH_DETAILS + "&cKey=" + Config.sessionId + "&pageindex=1&pagesize=16&searchtext=";
                }

                // The URL asks for 28 rows on tablets and 16 on phones.
                if (isTablet) {
                    url = Config.ACTIVE_LEARNINGPATH_DETAILS + "&cKey=" + Config.sessionId + "&pageindex=1&pagesize=28&searchtext=";
                } else {
                    url = Config.ACTIVE_LEARNINGPATH_DETAILS + "&cKey=" + Config.sessionId + "&pageindex=1&pagesize=16&searchtext=";
                }
                getLPData(url);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // homeHeader is a static view on HomeActivtiy. It is shown again whenever this fragment
        // resumes, provided it exists.
        if (HomeActivtiy.homeHeader != null) {
            HomeActivtiy.homeHeader.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads the learning paths from the first page
     */
    public void refreshFragment() {
        // Same reset as onActivityResult, except that gridDataFirstTime and isLoading are also
        // restored, so the grid checks for paging on its next layout.
        pageCount = 1;
        isLoading = true;
        gridDataFirstTime = true;
        learningPathDetailsArrayList.clear();
        learningPathDetailsArrayList.add(null);
        lp_rView.getRecycledViewPool().clear();
        learningPathAdapter.notifyDataSetChanged();
        url = Config.ACTIVE_LEARNINGPATH_DETAILS + "&cKey=" + Config.sessionId + "&pageindex=1&pagesize=16&searchtext=";
        if (isTablet) {
            url = Config.ACTIVE_LEARNINGPATH_DETAILS + "&cKey=" + Config.sessionId + "&pageindex=1&pagesize=28&searchtext=";
        } else {
            url = Config.ACTIVE_LEARNINGPATH_DETAILS + "&cKey=" + Config.sessionId + "&pageindex=1&pagesize=16&searchtext=";
        }
        getLPData(url);
    }

    /**
     * called when LearningPath needs to be firstimeAutoLoaded
     */

    public void firstTimeAutoLoad() {
        // Runs only when the list is completely empty, with not even a placeholder, and no page
        // load is in progress. Otherwise it does nothing.
        if (learningPathDetailsArrayList != null && learningPathDetailsArrayList.size() == 0) {
            isLoading = false;
            // isLoading is cleared first and set back to true inside the block. When a load is in
            // progress, it stays false until that load's response or error arrives.
            if (!isLoadMoreInProgress) {
                lp_rView.setVisibility(View.VISIBLE);
                rlHeader.setVisibility(View.VISIBLE);
                viewType.setVisibility(View.VISIBLE);
                layout_border.setVisibility(View.GONE);
                noDataFound.setVisibility(View.GONE);
                rlNoNetwork.setVisibility(View.GONE);
                pageCount = 1;
                isLoading = true;
                gridDataFirstTime=true;
                // Restores the visible rows and adds the placeholder before requesting page 1 with
                // the static url.
                learningPathDetailsArrayList.add(null);
                lp_rView.getRecycledViewPool().clear();
                learningPathAdapter.notifyDataSetChanged();
                if (isTrue && isTablet) {
                    url = Config.ACTIVE_LEARNINGPATH_DETAILS + "&cKey=" + Config.sessionId + "&pageindex=1&pagesize=28&searchtext=";
                    url = url.replaceAll(" ", "%20");
                }
                getLPData(url);
            }
        }
    }

    /**
     * Matches learning path ids case-insensitively and skips placeholder nulls.
     * getLearningPathList calls it so that an item already in the list is never added twice, for
     * example when pages overlap after a refresh.
     */
    private static boolean alreadyPresent(String lpId) {
        for (LearningPathDetails courseItem : learningPathDetailsArrayList) {
            if (courseItem != null && courseItem.getLearningPathId() != null && courseItem.getLearningPathId().equalsIgnoreCase(lpId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The search menu is added only when HomeActivtiy.isAdvanceSearchEnabled is set. Otherwise
        // only the superclass runs.
        if (HomeActivtiy.isAdvanceSearchEnabled) {
            inflater.inflate(R.menu.home_search, menu);
            searchItem = menu.findItem(R.id.action_home_search);
            SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
            if (searchItem != null) {
                searchView = (SearchView) searchItem.getActionView();
                searchView.setMaxWidth(Integer.MAX_VALUE);
                searchView.findViewById(R.id.search_plate).setBackgroundColor(Color.WHITE);

                // A tap anywhere on the shared HomeActivtiy toolbar expands the search field.
                HomeActivtiy.toolbar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        searchItem.expandActionView();
                    }
                });
            }

            if (searchView != null) {
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
                queryTextListener = new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // A submitted query opens AdvSearchActivity with the text as "search_text"
                        // and collapses the field. Offline, NetworkAlertActivity opens instead,
                        // unless the preference "nw_alert_activity_showing" is already true.
                        if (Config.networkConnectionCheck(getContext())) {
                            Intent intent = new Intent(getContext(), AdvSearchActivity.class);
                            intent.putExtra("search_text", query);
                            getActivity().startActivity(intent);
                            searchItem.collapseActionView();
                        } else {
                            if (!AppSharedPrefence.readBoolean(getContext(), "nw_alert_activity_showing", false)) {
                                Intent networkAlert = new Intent(getContext(), NetworkAlertActivity.class);
                                startActivity(networkAlert);
                            }
                        }
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Typing is consumed without filtering; only a submitted query acts.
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
        // Returning false leaves action_search to be handled elsewhere. Any other item re-attaches
        // the query listener before the superclass runs.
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
        // Iconifies the search view only when it holds a query, collapsing it when the menu is
        // torn down.
        if (searchView != null && !searchView.getQuery().toString().isEmpty()) {
            searchView.setIconified(true);
            searchView.setIconified(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Collapses an expanded search field when the fragment stops.
        if (searchItem != null && searchView != null) {
            searchItem.collapseActionView();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        active = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared in onDestroy rather than onStop, so responses that arrive while the fragment is
        // stopped but not destroyed are still applied.
        active = false;
    }

    @Override
    public void getLearningPathList(JSONObject response) {
        // Responses are dropped when the fragment is inactive or detached. getContext is needed
        // below to read the JSON keys from string resources.
        if (active) {
            if (getContext() != null) {
                // Stops the refresh spinner and clears the in-progress flag. It also removes the
                // placeholder before new rows are appended, so the loading row never ends up
                // between old and new items.
                swipeRefreshLayout.setRefreshing(false);
                result = response.toString();
                isLoadMoreInProgress = false;
                notifyProgressBarRemoved();
                try {
                    boolean hasErrors = response.getBoolean("HasErrors");
                    if (response.has("HasErrors")) {
                        if (hasErrors == false) {
                            JSONObject resultObj = response.getJSONObject("Result");
                            JSONArray recordArr = resultObj.optJSONArray("Records");
                            JSONArray pagerArr = resultObj.optJSONArray("PagerInfo");
                            // When PagerInfo has more than one entry, the last one wins, since
                            // each pass overwrites totalRows, pageIndex and pageSize.
                            if (pagerArr != null) {
                                for (int i = 0; i < pagerArr.length(); i++) {
                                    JSONObject jsonobject = pagerArr.optJSONObject(i);

                                    totalRows = jsonobject.getString("TotalRows");
                                    pageIndex = jsonobject.getString("PageIndex");
                                    pageSize = jsonobject.getString("PageSize");

                                }
                            }
                            // Each record is copied field by field. The required fields use
                            // getString and end parsing with a JSONException if missing; demo
                            // access, subscribed count, user count and due date use optString,
                            // with "" as the due-date default.
                            if (recordArr != null) {
                                for (int j = 0; j < recordArr.length(); j++) {

                                    learningPathDetails = new LearningPathDetails();
                                    JSONObject jsonobject = recordArr.getJSONObject(j);

                                    learningPathDetails.setRowNum(jsonobject.getString(getContext().getResources().getString(R.string.row_num)));
                                    learningPathDetails.setLearningPathId(jsonobject.getString(getContext().getResources().getString(R.string.learningpath_id)));
                                    learningPathDetails.setLearningPathName(jsonobject.getString(getContext().getResources().getString(R.string.learningpath_name)));
                                    learningPathDetails.setCost(jsonobject.getString(getContext().getResources().getString(R.string.cost)));
                                    learningPathDetails.setRating(jsonobject.getString(getContext().getResources().getString(R.string.rating)));
                                    learningPathDetails.setTotalViews(jsonobject.getString(getContext().getResources().getString(R.string.total_views)));
                                    learningPathDetails.setDisplayOrder(jsonobject.getString(getContext().getResources().getString(R.string.display_order)));
                                    learningPathDetails.setBannerURL(jsonobject.getString(getContext().getResources().getString(R.string.banner_url)));
                                    learningPathDetails.setIsSubscribe(jsonobject.getString(getContext().getResources().getString(R.string.is_subscribe)));
                                    learningPathDetails.setIsFavorite(jsonobject.getString(getContext().getResources().getString(R.string.is_favorite)));
                                    learningPathDetails.setDemoAccess(jsonobject.optString(getContext().getResources().getString(R.string.demo_access)));
                                    learningPathDetails.setSubscribedCount(jsonobject.optString("SubscribedCount"));
                                    learningPathDetails.setUserCount(jsonobject.optString(getContext().getResources().getString(R.string.user_count)));
                                    learningPathDetails.setDueDate(jsonobject.optString("DueDate", ""));

                                    // Records with a null id, or whose id is already in the list,
                                    // are left out.
                                    if (learningPathDetailsArrayList != null && learningPathDetails.getLearningPathId() != null) {
                                        if (!alreadyPresent(learningPathDetails.getLearningPathId())) {
                                            learningPathDetailsArrayList.add(learningPathDetails);
                                        }
                                    }
                                }
                            }

                            // A non-empty list shows the rows and the "N TOTAL" header and
                            // advances pageCount, so the next scroll asks for the following page.
                            if (learningPathDetailsArrayList.size() != 0) {
                                breadCrumb.setText(totalRows + " TOTAL");
                                lp_rView.setVisibility(View.VISIBLE);
                                rlHeader.setVisibility(View.VISIBLE);
                                viewType.setVisibility(View.VISIBLE);
                                layout_border.setVisibility(View.GONE);
                                noDataFound.setVisibility(View.GONE);
                                rlNoNetwork.setVisibility(View.GONE);
                                pageCount++;
                                lp_rView.getRecycledViewPool().clear();
                                learningPathAdapter.notifyDataSetChanged();
                            } else {
                                // An empty list shows the no-network panel when the device is
                                // offline and the "No ... available" message otherwise.
                                if (learningPathDetailsArrayList != null && learningPathDetailsArrayList.size() == 0 && !Config.networkConnectionCheck(getActivity())) {
                                    lp_rView.setVisibility(View.GONE);
                                    rlHeader.setVisibility(View.GONE);
                                    viewType.setVisibility(View.GONE);
                                    rlNoNetwork.setVisibility(View.VISIBLE);
                                    noDataFound.setVisibility(View.GONE);
                                } else {
                                    lp_rView.setVisibility(View.GONE);
                                    rlHeader.setVisibility(View.GONE);
                                    viewType.setVisibility(View.GONE);
                                    rlNoNetwork.setVisibility(View.GONE);
                                    noDataFound.setVisibility(View.VISIBLE);
                                    lp_error.setText("No " + HomeActivtiy.dtcLP + " available");
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
                // Runs after the try block, so paging is enabled again even when parsing failed or
                // HasErrors was true.
                isLoading = true;
            }
        }
    }

    @Override
    public void errorOnLpList() {
        // Resets the same flags and placeholder as a successful response, so paging, refresh and
        // the layout toggle work again after a failed request.
        isLoadMoreInProgress = false;
        notifyProgressBarRemoved();
        isLoading = true;
        swipeRefreshLayout.setRefreshing(false);
        // The no-network panel is shown only when nothing is loaded and the device is offline. Any
        // other failure with nothing loaded shows the "No ... available" message, while pages
        // already on screen stay visible.
        if (learningPathDetailsArrayList != null && learningPathDetailsArrayList.size() == 0 && !Config.networkConnectionCheck(getActivity())) {
            lp_rView.setVisibility(View.GONE);
            rlHeader.setVisibility(View.GONE);
            viewType.setVisibility(View.GONE);
            rlNoNetwork.setVisibility(View.VISIBLE);
            noDataFound.setVisibility(View.GONE);
        } else if (learningPathDetailsArrayList == null || learningPathDetailsArrayList.size() == 0) {
            lp_rView.setVisibility(View.GONE);
            rlHeader.setVisibility(View.GONE);
            viewType.setVisibility(View.GONE);
            rlNoNetwork.setVisibility(View.GONE);
            noDataFound.setVisibility(View.VISIBLE);
            lp_error.setText("No " + HomeActivtiy.dtcLP + " available");
        }
    }

}

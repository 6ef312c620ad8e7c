/*
 * Shows the user's favourited content in a paged RecyclerView that switches between a grid and a
 * list and requests the next page when the user scrolls to the end. onCreate builds the grid,
 * creates a FavoritesPresenterImpl and asks it for page 1. The FavoritesView callbacks
 * updateFavoriteAdapter and hideProgressBar take the trailing null row off, append results and
 * toggle the empty state. favoriteDtoList is the one backing list handed to every
 * FavoritesAdapter, and the static flags isLoading and isLoadMoreInProgress keep page requests
 * from overlapping. Item taps route by file type to a detail screen or the content viewer, and a
 * connectivity receiver registered in onStart reloads an empty list when the network returns.
 */
package com.obsania.favorites;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.AssessmentActivity;
import com.HomeActivtiy;
import com.R;
import com.cyvilio.TokenPresenterImpl;
import com.common.AppSharedPrefence;
import com.enums.ContentFrom;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalvifen.GridViewLayoutManager;
import com.jalvifen.WrapContentLinearLayoutManager;
import com.obsania.advancedsearch.ContentDetailsLstActivity;
import com.obsania.contentview.ContentViewPresenterImpl;
import com.obsania.lpdetails.LearningPathDetailsActivity;
import com.obsania.lpdetails.LpUtils;
import com.utils.AppPreferenceManager;
import com.utils.Config;
import com.utils.NetworkAlertActivity;
import com.utils.OnItemClickListener;
import com.utils.OnItemDownloadListener;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoritesActivity extends AppCompatActivity implements FavoritesView, View.OnClickListener {

    /**
     * True when a scroll may start a page request. Each scroll listener sets it false as it sends
     * a request, and it is set true again by a non-empty or empty page, a refresh, a layout switch
     * or a reconnect. It is static, so every instance of this activity shares it.
     */
    private static boolean isLoading = true;
    /**
     * True while a page request is outstanding. It starts true in onCreate because page 1 is
     * requested there. While it is set, pull-to-refresh, the grid/list toggle, the auto-reload and
     * the onCreate scroll listener do nothing.
     */
    private static boolean isLoadMoreInProgress;
    /**
     * Static so updateAdapterAfterDownload can reach it without an instance. It is replaced on
     * every grid/list switch, so it always refers to the adapter currently attached to the
     * RecyclerView.
     */
    private static FavoritesAdapter favoritesAdapter;
    /**
     * Request code that onActivityResult matches before it removes a returned content_id from the
     * list.
     */
    public static int BACK_FROM_INFO_PAGE = 5001;
    /**
     * Set true by pull-to-refresh and false by any scroll or auto-reload.
     */
    public static boolean swipeRefreshFlag;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView favouriteRecyclerView;
    private LinearLayout noDataFound;
    private TextView txtNoDataAvailable;

    /**
     * Details of the item whose favourite toggle was tapped last, filled by mFavListener from the
     * tapped row.
     */
    private Integer lisContentid;
    private String lisFileType = null;
    private String lisIsFav = null;
    private String lisTitle = null;
    private String offline_file_size;
    /**
     * Type code sent with updateFavorite. mFavListener derives it from the file type, for example
     * 4 for Labs and 1 for anything unmatched.
     */
    private Integer crContent = 0;
    private Integer favStatus = 1;
    /**
     * Backing list shared by every adapter this activity creates. A null entry at its end stands
     * for the row that notifyProgressBarInserted adds and notifyProgressBarRemoved takes off.
     */
    private List<FavoriteDto> favoriteDtoList;
    /**
     * Total reported by the server. Removals lower it by one but never below zero.
     */
    private static int totalCount;

    private LinearLayoutManager layoutManager;
    private GridViewLayoutManager gridLayoutManager;
    private FavoritesPresenter favoritesPresenter;
    private TextView txtFavouriteSubTitle;
    private ImageButton viewType;
    private FloatingActionButton fabMoveToTop;
    private RelativeLayout rlTotalCount;
    public OnItemClickListener mFavOnItemClickListener;
    private OnItemClickListener mFavListener;
    public OnItemDownloadListener mOnItemDownloadListener;

    private String tag_json_obj = "jobj_req";

    private String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    private int MY_PERMISSIONS_REQUEST_STORAGE = 1;
    private double offline_download_filesize = 0.0;

    int visibleItemCount;
    int pastVisiblesItems, totalItemCount;
    /**
     * First visible adapter position. The move-to-top button is shown once this is above 1.
     */
    private int firstVisibleItem = 0;
    /**
     * Next page to request. It starts at 1, resets to 1 on refresh or auto-reload, and advances
     * only when a page brings back rows.
     */
    private int pageCount = 1;
    /**
     * Lets the grid listener built by setGridView check for more data on its first callback even
     * without a downward scroll.
     */
    private boolean gridDataFirstTime = true;
    /**
     * True while the grid layout is attached and false while the list is. It decides which way the
     * toggle switches and which listener drives the move-to-top button.
     */
    private boolean isTrue = true;
    private boolean isTablet;
    private String pageSize = "20";

    private BroadcastReceiver networkReceiver;
    private TextView txtNoNetwork, txtNetworkAvailable;
    /**
     * Remembers that the network was seen as up, so repeated connectivity broadcasts while online
     * do not show the banner or reload again.
     */
    private boolean networkAlreadyConnected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_favorites);
        initToolBar();
        initListener();
        initView();
        initSearchView();
        initNetworkReceiver();
        // The list must exist before the adapter is built on it below.
        favoriteDtoList = new ArrayList<>();
        // Marks page 1 as in flight before any scroll can happen, so the onCreate scroll listener
        // cannot send a second request before the first reply.
        isLoadMoreInProgress = true;
        Config.getOrganizationValues(this);
        // Screen width converted to dp. For example, 1080 px at density 3.0 gives 360 dp, which
        // the phone branch halves to 180, and 180 less the 10 threshold gives 170 for the layout
        // manager.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = getResources().getDisplayMetrics().density;
        int numRows = 3;
        float dpWidth = outMetrics.widthPixels / density;
        int columnWidth = Math.round(dpWidth / numRows);
        isTablet = Utils.isTablet(this);
        double inchesDensity = Utils.getScreenInch(getWindowManager());
        // Tablets above 7 inches split the width by 4, those between 6 and 7 inches by 3, and
        // smaller ones by 2. Phones always split it by 2.
        if (isTablet) {
            if (inchesDensity > 7.0) { //Tablet.
                numRows = 4;
                columnWidth = Math.round(dpWidth / numRows);
            } else if (inchesDensity > 6.0) {
                columnWidth = Math.round(dpWidth / numRows);
            } else if (inchesDensity <= 6.0) {
                numRows = 2;
                columnWidth = Math.round(dpWidth / numRows);
            }
        } else {
            columnWidth = Math.round(dpWidth / 2);
        }

        int threshold = 10;
        // The layout manager receives the computed width less 10.
        gridLayoutManager = new GridViewLayoutManager(this, columnWidth - threshold);
        favouriteRecyclerView.setHasFixedSize(true);
        favouriteRecyclerView.setLayoutManager(gridLayoutManager);
        // Seeds the list with the null placeholder, so a single row stands in while page 1 loads.
        // updateAdapterAfterDownload and firstTimeAutoLoad see size 1 until the first reply strips
        // it.
        favoriteDtoList.add(null);
        // The second argument is 1 for the grid setup here and in setGridView, and 0 in
        // setListView.
        favoritesAdapter = new FavoritesAdapter(this, 1, favoriteDtoList, mFavOnItemClickListener, mFavListener);
        favoritesAdapter.setHasStableIds(true);
        favouriteRecyclerView.setAdapter(favoritesAdapter);
        // Pages in more data on downward scrolls, but only when isLoading is set and no request is
        // outstanding.
        favouriteRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                swipeRefreshFlag = false;
                if (dy > 0) {
                    gridDataFirstTime = false;
                    visibleItemCount = gridLayoutManager.getChildCount();
                    totalItemCount = gridLayoutManager.getItemCount();
                    pastVisiblesItems = gridLayoutManager.findFirstVisibleItemPosition();

                    if (isLoading) {
                        if (!isLoadMoreInProgress) {
                            // The last item is on screen when the visible child count plus the
                            // first visible position reaches the item count. For example, 6
                            // visible from position 14 gives 20, which is at least an item count
                            // of 20, so page pageCount is requested.
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                // Both flags flip before the request, so further scroll callbacks
                                // in the same fling cannot send a duplicate request.
                                isLoading = false;
                                isLoadMoreInProgress = true;
                                notifyProgressBarInserted();
                                favoritesPresenter.getFavorites(pageCount);
                            }
                        }
                    }
                }

                // Only the grid listener drives the button while the grid is showing.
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
                favouriteRecyclerView.smoothScrollToPosition(0);
            }
        });

        // A refresh starts again from page 1 with an empty list. It is refused while a page
        // request is in flight, and in that case the spinner is stopped and a toast is shown
        // instead.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!isLoadMoreInProgress) {
                    pageCount = 1;
                    swipeRefreshFlag = true;
                    isLoading = true;
                    gridDataFirstTime = true;
                    favoriteDtoList.clear();
                    favoritesAdapter.notifyDataSetChanged();
                    favoritesPresenter.getFavorites(pageCount);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    Config.customToast(FavoritesActivity.this, "Please wait, loading content in progress...");
                }
            }
        });
        // The scroll, refresh and click listeners above all use favoritesPresenter. They run only
        // after onCreate returns, so assigning it here is early enough.
        favoritesPresenter = new FavoritesPresenterImpl(this, this);
        favoritesPresenter.getFavorites(pageCount);
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar's own title is blanked, and the custom TextView below shows the heading
        // taken from HomeActivtiy.dtcfav.
        toolbar.setTitle("");

        setSupportActionBar(toolbar);
        toolbar.setTitle("");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView header_title = findViewById(R.id.toolbar_title);
        header_title.setText(HomeActivtiy.dtcfav);

        // The navigation arrow closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * method to initialize the search view
     */
    private void initSearchView() {
        LinearLayout ll_search_view = findViewById(R.id.ll_search_view);
        // The search row stays hidden unless advanced search is enabled on HomeActivtiy.
        if (HomeActivtiy.isAdvanceSearchEnabled) {
            ll_search_view.setVisibility(View.VISIBLE);
            // setup the advance search settings
            SearchView favSearchView = findViewById(R.id.adv_search);
            ImageView searchIcon = findViewById(R.id.img_search_icon);
            Config.configureSearchView(this, favSearchView, searchIcon);
        }
    }

    private void initView() {
        pageCount = 1;

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        txtNoDataAvailable = (TextView) findViewById(R.id.tv_no_data_available);
        favouriteRecyclerView = (RecyclerView) findViewById(R.id.favorites_recycler_view);
        viewType = (ImageButton) findViewById(R.id.fav_view_type);
        txtFavouriteSubTitle = (TextView) findViewById(R.id.txt_fav_sub_title);
        rlTotalCount = (RelativeLayout) findViewById(R.id.rl_total_count);
        noDataFound = (LinearLayout) findViewById(R.id.no_data_found);
        fabMoveToTop = (FloatingActionButton) findViewById(R.id.fav_fab_move_top);
        txtNoNetwork = (TextView) findViewById(R.id.txt_no_connection);
        txtNetworkAvailable = (TextView) findViewById(R.id.txt_connection_available);

        // The toggle button is routed to this activity's onClick.
        viewType.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fav_view_type:
                // isTrue means the grid is showing, so a tap switches to the list, and otherwise
                // back to the grid. Both switches are refused with a toast while a page is
                // loading.
                if (isTrue) {
                    if (!isLoadMoreInProgress)
                        setListView();
                    else {
                        Config.customToast(this, "Please wait, loading content in progress...");
                    }

                } else {
                    if (!isLoadMoreInProgress)
                        setGridView();
                    else {
                        Config.customToast(this, "Please wait, loading content in progress...");
                    }
                }
                break;
        }
    }

    @Override
    public void updateFavoriteAdapter(List<FavoriteDto> dtoList, String total_count) {
        // Ends both the pull-to-refresh spinner and the in-flight state first. The null
        // placeholder is removed before appending, so new rows follow the last real row and not
        // the placeholder.
        swipeRefreshLayout.setRefreshing(false);
        isLoadMoreInProgress = false;
        notifyProgressBarRemoved();
        // A non-empty page makes the list visible, appends the rows, advances pageCount and
        // re-arms scroll loading. For example, a reply of 20 rows on page 1 leaves pageCount at 2.
        if (dtoList.size() > 0) {
            rlTotalCount.setVisibility(View.VISIBLE);
            favouriteRecyclerView.setVisibility(View.VISIBLE);
            txtNoDataAvailable.setVisibility(View.GONE);
            noDataFound.setVisibility(View.GONE);
            favoriteDtoList.addAll(dtoList);
            favoritesAdapter.notifyDataSetChanged();
            pageCount++;
            isLoading = true;
        }
        // An empty page shows the no-data view only when no earlier pages were loaded. isLoading is
        // still set back, so a later scroll retries the same page.
        if (dtoList != null && dtoList.size() == 0) {
            isLoading = true;
        }
        if (dtoList != null && dtoList.size() == 0 && favoriteDtoList.size() == 0) {
            favouriteRecyclerView.setVisibility(View.GONE);
            txtNoDataAvailable.setVisibility(View.VISIBLE);
            noDataFound.setVisibility(View.VISIBLE);
            rlTotalCount.setVisibility(View.GONE);
        }
        if (favoriteDtoList.size() > 0) {
            // A blank or null total leaves the subtitle unchanged. Integer.valueOf throws
            // NumberFormatException for a non-numeric string.
            if (total_count != null && !total_count.trim().equalsIgnoreCase("")) {
                totalCount = Integer.valueOf(total_count);
                txtFavouriteSubTitle.setText(total_count + " TOTAL");
            }
        }
    }

    /**
     * Takes an item that is no longer a favourite off the list; the last one leaves the empty
     * state.
     */
    @Override
    public void removeFavorite(int position) {
        // The row is removed by position, and the subtitle count drops by one. For example, 12
        // becomes "11 TOTAL", and a count already at 0 stays 0.
        favoriteDtoList.remove(position);
        favoritesAdapter.notifyItemRemoved(position);
        if (totalCount > 0) {
            totalCount--;
        }
        txtFavouriteSubTitle.setText(String.valueOf(totalCount) + " TOTAL");
        if (favoriteDtoList.size() == 0) {
            Updatepage();
        }
    }

    /**
     * Redraws the current adapter from the static reference. It needs onCreate to have run,
     * because before that the adapter is null.
     */
    public static void updateAdapterAfterDownload() {
        favoritesAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideProgressBar() {
        // Ends loading without adding rows and shows the empty state if nothing is loaded. It
        // leaves isLoading false, so scrolling does not request again until a refresh, layout
        // switch or reconnect sets it back to true.
        isLoadMoreInProgress = false;
        swipeRefreshLayout.setRefreshing(false);
        notifyProgressBarRemoved();
        if (favoriteDtoList != null && favoriteDtoList.size() > 0) {
            favouriteRecyclerView.setVisibility(View.VISIBLE);
            txtNoDataAvailable.setVisibility(View.GONE);
            noDataFound.setVisibility(View.GONE);
        }
        if (favoriteDtoList != null && favoriteDtoList.size() == 0) {
            favouriteRecyclerView.setVisibility(View.GONE);
            txtNoDataAvailable.setVisibility(View.VISIBLE);
            noDataFound.setVisibility(View.VISIBLE);
            rlTotalCount.setVisibility(View.GONE);
        }
    }

    private void notifyProgressBarInserted() {
        // Appends the placeholder at once but posts the adapter refresh. This method is called
        // from inside a scroll callback, where RecyclerView does not allow adapter changes.
        favoriteDtoList.add(null);
        favouriteRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                favouriteRecyclerView.getRecycledViewPool().clear();
                favoritesAdapter.notifyDataSetChanged();
            }
        });
    }

    private void notifyProgressBarRemoved() {
        // Only a trailing null is removed, so a call with no placeholder present leaves the list
        // untouched.
        if (favoriteDtoList.size() > 0) {
            if (favoriteDtoList.get(favoriteDtoList.size() - 1) == null) {
                favoriteDtoList.remove(favoriteDtoList.size() - 1);
                favouriteRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs after the removal, so the size equals the old last index. For
                        // example, 21 entries whose last is null leave a size of 20, which is the
                        // position reported as removed.
                        favoritesAdapter.notifyItemRemoved(favoriteDtoList.size());
                    }
                });
            }
        }
    }


    /**
     * Rebuilds the grid with a new layout manager and adapter over the same favoriteDtoList, so
     * already loaded rows remain.
     */
    private void setGridView() {
        isLoading = true;
        viewType.setImageResource(R.drawable.list);
        int numRows = 3;
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = getResources().getDisplayMetrics().density;
        float dpWidth = outMetrics.widthPixels / density;
        int columnWidth = Math.round(dpWidth / numRows);
        isTablet = Utils.isTablet(this);
        double inchesDensity = Utils.getScreenInch(getWindowManager());
        // Same width split as onCreate, except phones set the divisor to 2 explicitly.
        if (isTablet) {
            if (inchesDensity > 7.0) { //Tablet.
                numRows = 4;
                columnWidth = Math.round(dpWidth / numRows);
            } else if (inchesDensity > 6.0) {
                columnWidth = Math.round(dpWidth / numRows);
            } else if (inchesDensity <= 6.0) {
                numRows = 2;
                columnWidth = Math.round(dpWidth / numRows);
            }
        } else {
            numRows = 2;
            columnWidth = Math.round(dpWidth / numRows);
        }
        int threshold = 10;
        gridLayoutManager = new GridViewLayoutManager(this, columnWidth - threshold);
        favouriteRecyclerView.setHasFixedSize(true);
        favouriteRecyclerView.setLayoutManager(gridLayoutManager);
        favoritesAdapter = new FavoritesAdapter(this, 1, favoriteDtoList, mFavOnItemClickListener, mFavListener);
        favoritesAdapter.setHasStableIds(true);
        favouriteRecyclerView.setAdapter(favoritesAdapter);
        favouriteRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                swipeRefreshFlag = false;
                // Unlike the onCreate listener, this one also runs on its first callback through
                // gridDataFirstTime and does not check isLoadMoreInProgress. isLoading alone
                // prevents a second request.
                if (dy > 0 || gridDataFirstTime) {
                    gridDataFirstTime = false;
                    visibleItemCount = gridLayoutManager.getChildCount();
                    totalItemCount = gridLayoutManager.getItemCount();
                    pastVisiblesItems = gridLayoutManager.findFirstVisibleItemPosition();

                    if (isLoading) {
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            isLoading = false;
                            isLoadMoreInProgress = true;
                            notifyProgressBarInserted();
                            // API call to get more data
                            favoritesPresenter.getFavorites(pageCount);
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
        // Marks the grid as active, so the toggle switches to the list next and this listener's
        // button check applies.
        isTrue = true;
    }

    /**
     * Swaps in a vertical linear layout over the same list, with adapter mode 0.
     */
    private void setListView() {
        isLoading = true;
        viewType.setImageResource(R.drawable.grid);
        favouriteRecyclerView.setHasFixedSize(false);
        layoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        favouriteRecyclerView.setLayoutManager(layoutManager);
        favoritesAdapter = new FavoritesAdapter(this, 0, favoriteDtoList, mFavOnItemClickListener, mFavListener);
        favoritesAdapter.setHasStableIds(true);
        favouriteRecyclerView.setAdapter(favoritesAdapter);
        favouriteRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                swipeRefreshFlag = false;
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    if (isLoading) {
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            isLoading = false;
                            isLoadMoreInProgress = true;
                            notifyProgressBarInserted();
                            // API call to get more data
                            favoritesPresenter.getFavorites(pageCount);
                        }
                    }
                }

                // This listener drives the button only while the list is active, which the isTrue
                // = false below records.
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
        isTrue = false;
    }

    private void initListener() {
        // Clears the offline-content flag in the shared preference manager before the listeners
        // are built.
        AppPreferenceManager.getInstance().setShowOfflineContentStatus(false);
        // Handles a tap on a favourite. It records the position with tab 4 as the last viewed,
        // copies the item's fields into static Config fields, then routes by file type.
        mFavOnItemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                JSONObject jsonObject = null;
                final FavoriteDto favoriteDto = favoriteDtoList.get(position);

                int lastViewedTab = 4;
                AppPreferenceManager.getInstance().setLastViewedPosition(position);
                AppPreferenceManager.getInstance().setLastViewedType(lastViewedTab);
                AppPreferenceManager.getInstance().setTabPosition(lastViewedTab);
                try {
                    Config.fileType = favoriteDto.getFileType();
                    Config.views = favoriteDto.getContentCountOrView();
                    Config.favorites = favoriteDto.getIsFavorite();
                    Config.rating = favoriteDto.getRatings();
                    Config.fileName = favoriteDto.getTitle();
                    Config.cId = favoriteDto.getId();
                    Config.contId = favoriteDto.getId();
                    Config.contentId = Config.cId;
                    Config.contentMode = favoriteDto.getIsCrContent();
                    Config.iscrcontent = favoriteDto.getIsCrContent();
                    Config.issearchbycontent = true;
                    Config.setaccessid = favoriteDto.getSetAccessId();
                    Config.demoAccess=favoriteDto.getDemoAccess();
                    Config.isFree=favoriteDto.getIsFree();
                    Config.isAutoClip=favoriteDto.getIsAutoClipEnabled();
                    // Offline taps open NetworkAlertActivity unless the stored flag says it is
                    // already showing. Either way the tap ends here.
                    if (!Config.networkConnectionCheck(FavoritesActivity.this)) {
                        boolean isNwAlertShowing = AppSharedPrefence.readBoolean(FavoritesActivity.this, "nw_alert_activity_showing", false);
                        if (!isNwAlertShowing) {
                            Intent intent = new Intent(FavoritesActivity.this, NetworkAlertActivity.class);
                            startActivity(intent);
                        }
                        return;
                    }
                    // File types listed in Config.unSupportFileFormat get an alert and open
                    // nothing.
                    if (Arrays.asList(Config.unSupportFileFormat).contains(favoriteDto.getFileType())) {
                        Config.showAlertDialog(FavoritesActivity.this, getResources().getString(R.string.file_format), getResources().getString(R.string.file_format_not_supported), 0, true, false, getResources().getString(R.string.ok), null, null, null);
                    } else {
                        String isDemoAccess = favoriteDto.getDemoAccess();
                        String isFree = favoriteDto.getIsFree();
                        String isAutoclipEnabled = favoriteDto.getIsAutoClipEnabled();
                        // The checks run in this order, and the first match wins: learning path,
                        // channel, locked demo, Assessment, Labs, Other, then general content. The
                        // type checks ignore case.
                        if (favoriteDto.getFileType().equalsIgnoreCase("LearningPath") || favoriteDto.getFileType().equalsIgnoreCase("LearningPaths")) {
                            LpUtils.updateOfflineLPDetails(favoriteDto);
                            Config.contentFrom = ContentFrom.HOME_LP_CONTENT;
                            // Learning paths open their details screen with request code 1011,
                            // which onActivityResult does not match.
                            startActivityForResult(new Intent(FavoritesActivity.this, LearningPathDetailsActivity.class)
                                    .putExtra("LPId", favoriteDto.getId())
                                    .putExtra("views", "0")
                                    .putExtra("rating", "0")
                                    .putExtra("subscribe", "0")
                                    .putExtra("demoaccess",isDemoAccess)
                                    .putExtra("position", position)
                                    .putExtra("duedate", favoriteDto.getDueDate()), 1011);
                        } else if (favoriteDto.getFileType().equalsIgnoreCase("channel") || favoriteDto.getFileType().equalsIgnoreCase("channels")) {
                            Config.contentFrom = ContentFrom.HOME_CHANNEL_CONTENT;
                            Bundle jsonbundle = new Bundle();
                            jsonbundle.putString("channelId", favoriteDto.getId());
                            jsonbundle.putString("Title", favoriteDto.getTitle());
                            Intent channelintent = new Intent(FavoritesActivity.this, ContentDetailsLstActivity.class);
                            channelintent.putExtras(jsonbundle);
                            startActivity(channelintent);
                        } else if (isDemoAccess.equalsIgnoreCase("1") && isAutoclipEnabled.equalsIgnoreCase("0") && isFree.equalsIgnoreCase("0")) {
                            Config.showWebviewAlert(FavoritesActivity.this, Config.dtcMsgTitle, Config.dtcMsg);
                        } else if (favoriteDto.getFileType().equalsIgnoreCase("Assessment")){
                            startActivity(new Intent(FavoritesActivity.this, AssessmentActivity.class)
                                    .putExtra("org_id", Config.org_id)
                                    .putExtra("assessment_id", favoriteDto.getId())
                                    .putExtra("learning_path_id", "0")
                                    .putExtra("user_id", Config.user_id)
                                    .putExtra("quizTitle", favoriteDto.getTitle())
                                    .putExtra("favorite", favoriteDto.getIsFavorite()));
                        } else if (favoriteDto.getFileType().equalsIgnoreCase("Labs")) {
                            try{
                                jsonObject = new JSONObject();
                                // Labs send contentmode 3 and the channel id. IsDemo is "1" only
                                // for demo access with auto-clip on that is not free (1, 1, 0),
                                // and "0" otherwise.
                                jsonObject.put("ProductId", favoriteDto.getId()); // ContentId - Product Id
                                jsonObject.put("Deviceid", Config.device_id);
                                jsonObject.put("FileExtension", "");
                                jsonObject.put("contentmode", "3");
                                jsonObject.put("learningpathid", "-1");
                                jsonObject.put("channelid", favoriteDto.getChannelId());
                                if(isDemoAccess.equalsIgnoreCase("1") && isAutoclipEnabled.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("0")){
                                    jsonObject.put("IsDemo","1");
                                }else{
                                    jsonObject.put("IsDemo","0");
                                }

                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                            // A JSONException is printed and the request still goes out with
                            // whatever fields were added.
                            loadContent(Config.LOAD_CHANNEL_CONTENT, jsonObject);
                        } else if (favoriteDto.getFileType().equalsIgnoreCase("Other")) {
                            try{
                                jsonObject = new JSONObject();
                                jsonObject.put("ProductId", favoriteDto.getId()); // ContentId - Product Id
                                jsonObject.put("Deviceid", Config.device_id);
                                jsonObject.put("FileExtension", "");
                                // Other items send contentmode 4 and no channel id, with the same
                                // IsDemo rule as Labs.
                                jsonObject.put("contentmode", "4");
                                jsonObject.put("learningpathid", "-1");
                                if(isDemoAccess.equalsIgnoreCase("1") && isAutoclipEnabled.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("0")){
                                    jsonObject.put("IsDemo","1");
                                }else{
                                    jsonObject.put("IsDemo","0");
                                }

                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                            loadContent(Config.LOAD_CHANNEL_CONTENT, jsonObject);
                        } else if (favoriteDto.getFileType().equalsIgnoreCase("LearningPath") || favoriteDto.getFileType().equalsIgnoreCase("LearningPaths")) {
                            LpUtils.updateOfflineLPDetails(favoriteDto);
                            Config.contentFrom = ContentFrom.HOME_LP_CONTENT;
                            startActivityForResult(new Intent(FavoritesActivity.this, LearningPathDetailsActivity.class)
                                    .putExtra("LPId", favoriteDto.getId())
                                    .putExtra("views", "0")
                                    .putExtra("rating", "0")
                                    .putExtra("subscribe", "0")
                                    .putExtra("position", position)
                                    .putExtra("duedate", favoriteDto.getDueDate()), 1011);
                        } else {
                            // All other types send the file type as the extension and reuse
                            // IsCrContent as the contentmode.
                            try{
                                jsonObject = new JSONObject();
                                jsonObject.put("Deviceid", Config.device_id);
                                jsonObject.put("FileExtension", favoriteDto.getFileType());
                                jsonObject.put("IsCrContent", favoriteDto.getIsCrContent());
                                jsonObject.put("contentmode", favoriteDto.getIsCrContent());
                                jsonObject.put("PermissionId", favoriteDto.getPermissionId());
                                jsonObject.put("ProductId", favoriteDto.getId());
                                jsonObject.put("SetAccessId", favoriteDto.getSetAccessId());
                                jsonObject.put("channelId", favoriteDto.getChannelId());
                                if(isDemoAccess.equalsIgnoreCase("1") && isAutoclipEnabled.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("0")){
                                    jsonObject.put("IsDemo","1");
                                }else{
                                    jsonObject.put("IsDemo","0");
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                            loadContent(Config.LOAD_CHANNEL_CONTENT, jsonObject);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        // Handles a tap on the favourite toggle. Offline it only shows the connection-failed
        // alert, and online it asks the presenter to update the favourite with the content id, a
        // type code and the row position.
        mFavListener = new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (Config.networkConnectionCheck(FavoritesActivity.this)) {
                    FavoriteDto dto = favoriteDtoList.get(position);
                    // Integer.valueOf throws NumberFormatException for a non-numeric content id.
                    // The exception is not caught here.
                    lisContentid = Integer.valueOf(dto.getContentId());
                    lisFileType = dto.getFileType();
                    lisIsFav = dto.getIsFavorite();
                    lisTitle = dto.getTitle();

                    // Maps the file type to a code with case-insensitive matching. For example,
                    // "Assessment" matches "ASSESSMENT" and gives 6, and a type such as "pdf"
                    // falls through to 1.
                    if (lisFileType.equalsIgnoreCase("LearningPath") || lisFileType.equalsIgnoreCase("LearningPaths")) {
                        crContent = 3;
                    } else if (lisFileType.equalsIgnoreCase("Labs")) {
                        crContent = 4;
                    }else if(lisFileType.equalsIgnoreCase("Other")){
                        crContent = 5;
                    } else if(lisFileType.equalsIgnoreCase("ASSESSMENTS") || lisFileType.equalsIgnoreCase("ASSESSMENT")){
                        crContent = 6;
                    } else if(lisFileType.equalsIgnoreCase("channel")){
                        crContent = 2;
                    } else if(lisFileType.equalsIgnoreCase("VIDEOASSESSMENTS") || lisFileType.equalsIgnoreCase("VideoAssessment")){
                        crContent = 7;
                    } else {
                        crContent = 1;
                    }

                    if (lisIsFav.equalsIgnoreCase("1")) {
                        favStatus = 1;
                    } else {
                        favStatus = 0;
                    }
                    favoritesPresenter.updateFavorite(lisContentid, crContent, position);
                } else {
                    Config.showAlertDialog(FavoritesActivity.this, "Alert!", getResources().getString(R.string.connection_failed), 0, true, false, getResources().getString(R.string.ok), null, null, null);
                }
            }
        };
    }

    /**
     * Marks the content source as HOME_CONTENT and passes the JSON request to a new
     * ContentViewPresenterImpl.
     */
    public void loadContent(final String type, JSONObject object) throws Exception {
        Config.contentFrom = ContentFrom.HOME_CONTENT;
        ContentViewPresenterImpl contentViewPresenter = new ContentViewPresenterImpl(this);
        contentViewPresenter.viewContent(object);
    }

    /**
     * Sets the subtitle from the loaded row count, not totalCount, and shows the empty state when
     * no rows remain.
     */
    private void Updatepage() {
        txtFavouriteSubTitle.setText(favoriteDtoList.size() + " TOTAL");
        if (favoriteDtoList.size() == 0) {
            rlTotalCount.setVisibility(View.GONE);
            noDataFound.setVisibility(View.VISIBLE);
            txtNoDataAvailable.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground reloads the organisation values and asks
        // TokenPresenterImpl to refresh the token.
        Config.getOrganizationValues(this);
        TokenPresenterImpl.getInstance().refreshToken(this, null);
    }

    private void initNetworkReceiver() {
        // Reacts only to changes in connectivity. Going offline shows the banner and clears
        // networkAlreadyConnected, while coming back online once shows the reconnect banner and
        // tries an auto-reload.
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {
                String action = intent.getAction();
                if (Config.networkConnectionCheck(context)) {
                    if (!networkAlreadyConnected) {
                        networkAlreadyConnected = true;
                        FavoritesActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showReConnectAlert();

                                isLoading = true;
                                firstTimeAutoLoad();
                            }
                        });
                    }
                } else {
                    networkAlreadyConnected = false;
                    FavoritesActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showNoConnectionAlert();
                        }
                    });
                }

            }
        };
    }

    private void firstTimeAutoLoad() {
        // Reloads page 1 only when the list is empty and no request is in flight. The placeholder
        // counts toward the size, so it does not fire while page 1 is still pending.
        if (favoriteDtoList != null && favoriteDtoList.size() == 0 && !isLoadMoreInProgress) {
            pageCount = 1;
            swipeRefreshFlag = false;
            isLoading = true;
            gridDataFirstTime = true;
            // The in-flight flag is set here before the request, so scrolling and refresh wait for
            // the reply.
            isLoadMoreInProgress = true;
            favoriteDtoList.clear();
            favoritesAdapter.notifyDataSetChanged();
            favoritesPresenter.getFavorites(pageCount);
        }
    }

    private void showReConnectAlert() {
        // Slides the offline banner away and shows the reconnected banner, which is hidden again
        // after 2000 ms.
        txtNoNetwork.animate().translationY(txtNoNetwork.getHeight());
        txtNoNetwork.setVisibility(View.GONE);

        txtNetworkAvailable.animate().translationY(0);
        txtNetworkAvailable.setVisibility(View.VISIBLE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                txtNetworkAvailable.animate().translationY(txtNoNetwork.getHeight());
                txtNetworkAvailable.setVisibility(View.GONE);
            }
        }, 2000);
    }

    private void showNoConnectionAlert() {
        txtNoNetwork.animate().translationY(0);
        txtNoNetwork.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Marked connected before registering, so a broadcast that arrives while already online is
        // not treated as a reconnect.
        if (Config.networkConnectionCheck(this)) {
            networkAlreadyConnected = true;
        }
        registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so the receiver is active only while the
        // activity is started.
        unregisterReceiver(networkReceiver);
        if (Config.networkConnectionCheck(this)) {
            networkAlreadyConnected = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When an info page returns a content_id, the first row whose content id matches it,
        // ignoring case, is removed and the total drops by one.
        if (requestCode == FavoritesActivity.BACK_FROM_INFO_PAGE) {
            if (data != null && data.getExtras() != null && data.getExtras().containsKey("content_id")) {
                String contentId = data.getExtras().getString("content_id");
                if (favoriteDtoList != null && contentId != null) {
                    for (FavoriteDto favorite : favoriteDtoList) {
                        if (favorite.getContentId().equalsIgnoreCase(contentId)) {
                            final int removedPosition = favoriteDtoList.indexOf(favorite);
                            favoriteDtoList.remove(removedPosition);
                            favouriteRecyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    favoritesAdapter.notifyItemRemoved(removedPosition);
                                }
                            });
                            if (totalCount > 0) {
                                totalCount--;
                                txtFavouriteSubTitle.setText(String.valueOf(totalCount) + " TOTAL");
                            }
                            // Stops the for-each loop right after removing from the list it
                            // iterates. Advancing the iterator after that removal would throw
                            // ConcurrentModificationException.
                            break;
                        }
                    }
                }
            }
        }
    }

}

/*
 * Shows a paged grid or list of channels fetched through ChannelPresenter, and opens a detail
 * screen or a web-view alert when an item or its buttons are tapped. onCreateView binds the views.
 * When the device is online and not in offline-content mode, init builds the adapter, layout
 * manager, scroll and refresh listeners, then requests page 1. The presenter answers through
 * channelResponseSuccess or channelResponseError, which parse records into
 * channelPageDetailsArrayList, advance pageCount and switch between the list, no-data and
 * no-network panels. Scroll listeners ask for the next page near the end, with a trailing null
 * entry as the loading row and isLoading blocking overlapping requests. Most views, the list, the
 * adapter, pageCount, isLoading and isLoadMoreInProgress are static, so every instance and the
 * static helpers share them.
 */
package com.zalnevan;

import android.app.Activity;
import android.app.SearchManager;
import android.content.DialogInterface;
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

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.HomeActivtiy;
import com.R;
import com.meldeto.ChannelAdapter;
import com.common.AppSharedPrefence;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalvifen.GridViewLayoutManager;
import com.jalvifen.WrapContentLinearLayoutManager;
import com.model.BreadCrumbDetails;
import com.model.ChannelPageDetails;
import com.obsania.advancedsearch.AdvSearchActivity;
import com.obsania.advancedsearch.ContentDetailsLstActivity;
import com.obsania.channel.ChannelPresenter;
import com.obsania.channel.ChannelPresenterImpl;
import com.obsania.channel.ChannelTagDetailsActivity;
import com.obsania.channel.ChannelView;
import com.utils.AppPreferenceManager;
import com.utils.Config;
import com.utils.EndlessRecyclerViewScrollListener;
import com.utils.NetworkAlertActivity;
import com.utils.OnChannelListListener;
import com.utils.OnItemClickListener;
import com.utils.OnSubscribeListener;
import com.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelFragment extends Fragment implements View.OnClickListener, ChannelView {

    public static String TAG = ChannelFragment.class.getSimpleName();
    public static String tag_json_obj = "jobj_req", tag_json_arry = "jarray_req";
    public static RelativeLayout layout_border ;
    /**
     * Shown after a page with rows arrives, and hidden on refresh or when the result is empty.
     */
    public static RelativeLayout rl_category;
    /**
     * True means another page may be requested. A scroll listener sets it false when it starts a
     * request, and each response sets it back to true.
     */
    private static boolean isLoading = true;
    /**
     * Next page number to request, starting at 1. channelResponseSuccess adds one after a page
     * that returned records, and a value of 1 makes the next successful response replace the list.
     */
    private static int pageCount = 1;
    /**
     * Set when a scroll listener starts a next-page request and cleared only in
     * channelResponseError. firstTimeAutoLoad skips its reload while it is set.
     */
    private static boolean isLoadMoreInProgress = false;

    /**
     * Replaced on every layout switch, always over the same channelPageDetailsArrayList. The mode
     * argument is 1 for grid and 0 for list.
     */
    public static ChannelAdapter channelAdapter;
    public static ImageButton viewType;
    /**
     * Strings from the latest successful response. The scroll listeners parse totalRecordsCount
     * with Integer.valueOf to decide whether more pages exist.
     */
    public static String pageSize, totalRecordsCount;
    public static LinearLayout noDataFound;
    public static RecyclerView chnlRecyclerView;


    /**
     * Backing list shared with the adapter. A null element is the loading placeholder row, and
     * code removes it only when it is the last element.
     */
    public static ArrayList<ChannelPageDetails> channelPageDetailsArrayList;
    /**
     * Holds the record currently being parsed. Each record gets a new instance before it is added
     * to the list.
     */
    public static ChannelPageDetails channelPageDetails;

    /**
     * True while the grid layout is shown and false in list mode. It gates the back-to-top logic
     * in each scroll listener.
     */
    boolean viewTypeFlag = true;
    private static boolean isTablet = false;

    public static SwipeRefreshLayout swiperefershLayout;


    Bundle bundle;

    public static TextView breadCrumb;
    private ChannelPresenter channelPresenter;

    public static int chnlRcViewType;
    GridViewLayoutManager gridLayoutManager;
    LinearLayoutManager layoutManager;
    /**
     * Scratch values written by the scroll listeners for the end-of-list check.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * Raw JSON text of the last response passed to channelResponseSuccess.
     */
    public static String result;
    public static TextView tv_error_log;

    /*back to top*/
    private FloatingActionButton fabMoveToTop;

    private RelativeLayout rlNoNetwork;
    private Button btnRetry;
    private ProgressBar progressBar;
    private MenuItem searchItem;
    private SearchView searchView=null;
    private SearchView.OnQueryTextListener queryTextListener;

    //Field variable for visible Item
    private int firstVisibleItem = 0;


    /**
     * Created in init and handed to every adapter built afterwards, so tap handling stays the same
     * across layout switches.
     */
    public static OnChannelListListener onChannelListListener;

    public static EndlessRecyclerViewScrollListener mPaginationListener;
    BreadCrumbDetails breadCrumbDetails;
    public static OnSubscribeListener onSubscribeListener;

    public static OnItemClickListener mInfoListener;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called and the search item can be added.
        setHasOptionsMenu(true);
    }

    /**
     * Inflates the layout and wires the no-network retry panel. It resets the static page counter
     * and builds the channel list only when online and not in offline-content mode. If either
     * condition fails, init is skipped: no adapter or listeners are set up and nothing is
     * requested.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.channel_fragment, container, false);
        swiperefershLayout = (SwipeRefreshLayout) view.findViewById(R.id.chnl_swiperefersh);
        rl_category = (RelativeLayout) view.findViewById(R.id.rl_category);
        layout_border = (RelativeLayout) view.findViewById(R.id.chnl_layout_border);
        breadCrumb = (TextView) view.findViewById(R.id.chnl_breadcrumb);

        /*back to top*/
        fabMoveToTop = view.findViewById(R.id.channel_fab_move_top);

        rlNoNetwork = (RelativeLayout) view.findViewById(R.id.rl_no_network);
        // The no-network panel starts hidden. Only an empty first page while offline shows it.
        rlNoNetwork.setVisibility(View.GONE);
        btnRetry = (Button) view.findViewById(R.id.btn_retry);
        progressBar = (ProgressBar) view.findViewById(R.id.no_network_progress);
        // Retry only swaps the button for a spinner for two seconds, then hides the panel if a
        // connection exists. No data request is made here.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btnRetry.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);

                // A Handler built without a looper binds to the current thread's looper, the main
                // thread here, so run can touch views safely.
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnRetry.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        boolean networkCheck =  Config.networkConnectionCheck(getContext());
                        if(networkCheck)
                            rlNoNetwork.setVisibility(View.GONE);

                    }
                }, 2000);

            }
        });

        bundle = new Bundle();
        channelPresenter = new ChannelPresenterImpl(getActivity(),this);

        // pageCount is static and survives earlier instances, so it must be reset before the first
        // request.
        pageCount = 1;
        isTablet = Utils.isTablet(getContext());
        AppPreferenceManager.getInstance().setTabPosition(2);
        // Both a live connection and the offline-content flag being off are required before any
        // views are bound or data is loaded.
        if (Config.InternetConnectionCheck(getActivity())&& !AppPreferenceManager.getInstance().getShowOfflineContentStatus()) {
            init(view);
        }
        return view;
    }

    public void init(View view) {
        viewType = (ImageButton) view.findViewById(R.id.chnl_view_type);
        tv_error_log = (TextView) view.findViewById(R.id.error_log);
        noDataFound = (LinearLayout) view.findViewById(R.id.no_data_found);
        chnlRecyclerView = (RecyclerView) view.findViewById(R.id.chnl_recyclerview);

        layout_border.setVisibility(View.GONE);
        swiperefershLayout.setVisibility(View.VISIBLE);

        // A fresh list replaces whatever an earlier instance left in the static field, and the
        // adapter below is built over this new instance.
        channelPageDetailsArrayList = new ArrayList<>();

       // Routes taps by the record's IsChannel string. "0" opens ChannelTagDetailsActivity, and
       // "1" opens ContentDetailsLstActivity. Any other value does nothing.
       onChannelListListener=new OnChannelListListener() {
            @Override
            public void onItemClick(int position) {
                breadCrumbDetails =new BreadCrumbDetails();
                // Saved content ids are cleared before any new screen opens.
                HomeActivtiy.lastSavedContentId.clear();
                ChannelPageDetails channelPageDetails = channelPageDetailsArrayList.get(position);
                    if (channelPageDetails.getIsChannel().equalsIgnoreCase("0")){
                        AppPreferenceManager.getInstance().setChannelStatus(false);

                        Intent intent = new Intent(getContext(), ChannelTagDetailsActivity.class);
                        intent.putExtra("CatId", channelPageDetails.getChannelId());
                        intent.putExtra("IsChannel", channelPageDetails.getIsChannel());
                        intent.putExtra("ChannelName", channelPageDetails.getChannelName());
                        intent.putExtra("ItemCount", channelPageDetails.getItemCount());
                        startActivity(intent);
                    }
                    else if (channelPageDetails.getIsChannel().equalsIgnoreCase("1")) {
                        // The static Config.channelId is set before the detail screen starts, for
                        // use by code reading it there.
                        Config.channelId = channelPageDetails.getChannelId();
                        // Subscribe status "0" and "1" both launch ContentDetailsLstActivity with
                        // the same channelId and Title extras. Any other status launches nothing.
                        if(channelPageDetails.getSubscribeStatus().equalsIgnoreCase("0")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("channelId", channelPageDetails.getChannelId());
                            bundle.putString("Title", channelPageDetails.getChannelName());
                            Intent channelDetails = new Intent(getContext(), ContentDetailsLstActivity.class);
                            channelDetails.putExtras(bundle);
                            startActivity(channelDetails);
                        }
                        else if(channelPageDetails.getSubscribeStatus().equalsIgnoreCase("1")){
                            Bundle bundle = new Bundle();
                            bundle.putString("channelId", channelPageDetails.getChannelId());
                            bundle.putString("Title", channelPageDetails.getChannelName());
                            Intent channelDetails = new Intent(getContext(), ContentDetailsLstActivity.class);
                            channelDetails.putExtras(bundle);
                            startActivity(channelDetails);
                        }
                    }
            }
        };

        // The subscribe button and the info button both show the same web-view alert built from
        // Config's title and message.
        onSubscribeListener=new OnSubscribeListener() {
            @Override
            public void onSubscribe(int position) {
                final DialogInterface.OnClickListener mInfoListener = new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.dismiss();
                    }
                };
                Config.showWebviewAlert(getActivity(), Config.dtcMsgTitle, Config.dtcMsg);
            }
        };

        mInfoListener=new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Config.showWebviewAlert(getActivity(), Config.dtcMsgTitle, Config.dtcMsg);
            }
        };

        viewType.setOnClickListener(this);


        // Grid mode (1) is the initial layout, matching viewTypeFlag's initial true.
        channelAdapter = new ChannelAdapter(this.getFragmentManager(),getActivity(), channelPageDetailsArrayList, 1, onChannelListListener, onSubscribeListener, mInfoListener);
        channelAdapter.setHasStableIds(true);

        chnlRecyclerView.setAdapter(channelAdapter);
        // The null entry shows the loading row while page 1 is fetched. channelResponseSuccess
        // clears or strips it when the response arrives.
        channelPageDetailsArrayList.add(null);
        channelAdapter.notifyDataSetChanged();
        // Both branches divide the display width in dp. Tablets over 7 inches use width/4, tablets
        // over 6 inches use width/3, and other tablets and phones use width/2.
        int gridCount;
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);
        float density  = getResources().getDisplayMetrics().density;
        int noOfColumns =0;
        // Example: a 1080 px wide phone at density 3 gives dpWidth 360, so gridCount =
        // round(360/2) = 180.
        float dpWidth  = outMetrics.widthPixels / density;
        gridCount = Math.round(dpWidth / 3);
        if (Utils.isTablet(getContext())) {
            double x = Utils.getScreenInch(getActivity().getWindowManager());
            if (x > 7) {
                gridCount = Math.round(dpWidth / 4);
            }
            else if (x > 6){
                dpWidth  = outMetrics.widthPixels / density;
                noOfColumns = Math.round(dpWidth / 3);
                gridCount = noOfColumns;
            }
            else if (x <= 6){
                gridCount = Math.round(dpWidth / 2);
            }
        } else {
            gridCount =Math.round(dpWidth / 2);
        }

        int actualPadding=20;
        // Integer division makes this subtract 10, so the phone example above passes 170 to
        // GridViewLayoutManager.
        gridCount=gridCount-actualPadding/2;
        gridLayoutManager = new GridViewLayoutManager(getActivity(), gridCount);
        chnlRecyclerView.setHasFixedSize(true);
        chnlRecyclerView.setLayoutManager(gridLayoutManager);

        // Paging and back-to-top logic for grid mode. setGridView removes it and adds an
        // equivalent listener.
        chnlRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can reach the end, so upward scrolls skip the paging
                // check.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = gridLayoutManager.getChildCount();
                    totalItemCount = gridLayoutManager.getItemCount();
                    pastVisiblesItems = gridLayoutManager.findFirstVisibleItemPosition();

                    // More pages are requested only while the server's total is positive and
                    // differs from the list size. totalRecordsCount comes from the last successful
                    // response, and the list size counts any placeholder.
                    if (Integer.valueOf(totalRecordsCount) > 0 && Integer.valueOf(totalRecordsCount) !=  channelPageDetailsArrayList.size()) {
                        if (isLoading) {
                            // Example: 6 children visible starting at position 14 gives 6 + 14 =
                            // 20. With 20 items, 20 >= 20, so the next page is requested.
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                // isLoading is cleared before the request, so further scroll
                                // events cannot start a second one until a response resets it.
                                isLoading = false;
                                isLoadMoreInProgress = true;
                                notifyProgressBarInserted();
                                channelPresenter.getChannelDetails(String.valueOf(pageCount), isTablet, "0");
                            }
                        }
                    }
                }
                /*back to top*/
                if (viewTypeFlag) {
                    // The button appears once the first visible position is past 1, that is from
                    // the third item on.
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
            public void onClick(View v) {
                // Scrolls the home activity's container as well as the list, so both return to the
                // top.
                HomeActivtiy.scrollTop();
                chnlRecyclerView.smoothScrollToPosition(0);
            }
        });
        swiperefershLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Offline, the refresh is cancelled at once and the current rows stay.
                boolean networkcheck=Config.networkConnectionCheck(getContext());
                if(networkcheck) {

                    // A full reset: page 1, paging re-enabled and rows cleared. The page-1
                    // response then fills the list again.
                    pageCount = 1;
                    ChannelFragment.isLoading = true;
                    channelPageDetailsArrayList.clear();
                    channelAdapter.notifyDataSetChanged();
                    channelPresenter.getChannelDetails("1", isTablet, "0");
                    rl_category.setVisibility(View.GONE);
                }
                else
                    swiperefershLayout.setRefreshing(false);
            }
        });
        // pageCount was set to 1 in onCreateView, so this is the first-page request.
        channelPresenter.getChannelDetails(String.valueOf(pageCount), isTablet, "0");
    }


    /**
     * Appends a progress bar placeholder to the list and notifies the adapter.
     */
    public static void notifyProgressBarInserted() {
        // The placeholder is appended right away, so the end-of-list count includes it.
        channelPageDetailsArrayList.add(null);
        // The notification is posted because this runs inside onScrolled, and RecyclerView rejects
        // dataset changes while it is scrolling or computing layout. Clearing the recycled pool
        // forces rows to be rebuilt rather than reused.
        chnlRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                chnlRecyclerView.getRecycledViewPool().clear();
                channelAdapter.notifyDataSetChanged();
            }
        });
    }



    /**
     * Drops the trailing loading row, if present. Example: size 21 with null at index 20 becomes
     * size 20, and notifyItemRemoved(20) removes that row.
     */
    public static void notifyProgressBarRemoved() {
        if (channelPageDetailsArrayList.size() > 0) {
            //Remove trailing null progress bar item
            if (channelPageDetailsArrayList.get(channelPageDetailsArrayList.size() - 1) == null) {
                channelPageDetailsArrayList.remove(channelPageDetailsArrayList.size() - 1);
                chnlRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        //Hide progress bar
                        channelAdapter.notifyItemRemoved(channelPageDetailsArrayList.size());
                    }
                });
            }
        }
    }

    /**
     * The view-type button toggles between layouts based on viewTypeFlag.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.chnl_view_type) {
            if (viewTypeFlag) {
                setListView();
            } else {
                setGridView();
            }
        }
    }


    /**
     * Switches the channel list to a linear layout.
     */
    private void setListView() {
        if (gridLayoutManager != null)
            gridLayoutManager.findFirstCompletelyVisibleItemPosition();
        viewType.setImageResource(R.drawable.grid);
        // The list layout uses a wrap-content linear manager in vertical, non-reversed order.
        layoutManager=new WrapContentLinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        chnlRecyclerView.setHasFixedSize(true);
        chnlRecyclerView.setLayoutManager(layoutManager);

        // The grid listener from init or setGridView is not removed here, so it stays attached
        // alongside this one. Its back-to-top part stays idle because viewTypeFlag becomes false.
        chnlRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                    if (Integer.valueOf(totalRecordsCount) > 0 && Integer.valueOf(totalRecordsCount) !=  channelPageDetailsArrayList.size()) {
                        if (isLoading) {
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                isLoading = false;
                                isLoadMoreInProgress = true;
                                notifyProgressBarInserted();
                                channelPresenter.getChannelDetails(String.valueOf(pageCount), isTablet, "0");
                            }
                        }
                    }
                }
                /*back to top*/
                if (!viewTypeFlag) {
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    if (firstVisibleItem > 1) {
                        fabMoveToTop.show();
                    } else {
                        fabMoveToTop.hide();
                    }
                }
            }

        });
        // The flag flips before the adapter is rebuilt, so the next button tap calls setGridView.
        viewTypeFlag = false;

        // A new adapter in list mode (0) is built over the same list, so the loaded rows and any
        // placeholder carry over.
        channelAdapter = new ChannelAdapter(this.getFragmentManager(),getActivity(), channelPageDetailsArrayList, 0, onChannelListListener, onSubscribeListener, mInfoListener);
        channelAdapter.setHasStableIds(true);

        chnlRecyclerView.setAdapter(channelAdapter);
    }


    /**
     * Switches the channel list to a grid layout.
     */
    private void setGridView() {
        // All scroll listeners are removed first, including the list-mode ones, so only the grid
        // listener added below remains.
        chnlRecyclerView.clearOnScrollListeners();
        viewType.setImageResource(R.drawable.list);

        if (layoutManager != null)
            layoutManager.findFirstCompletelyVisibleItemPosition();
        // Same width-based count as in init. For example, an 8-inch tablet 1280 px wide at density
        // 2 gives dpWidth 640, then round(640/4) = 160, then 160 - 10 = 150.
        int gridCount;
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);
        float density  = getResources().getDisplayMetrics().density;
        int noOfColumns=0;
        float dpWidth  = outMetrics.widthPixels / density;
        gridCount = Math.round(dpWidth / 3);
        if (Utils.isTablet(getContext())) {
            double x = Utils.getScreenInch(getActivity().getWindowManager());
            if (x > 7) {
                gridCount = Math.round(dpWidth / 4);
            }
            else if (x> 6){
                dpWidth  = outMetrics.widthPixels / density;
                noOfColumns = Math.round(dpWidth / 3);
                gridCount = noOfColumns;
            }
            else if (x <= 6){
                gridCount = Math.round(dpWidth / 2);
            }
        } else {
            gridCount = Math.round(dpWidth / 2);
        }

        int actualPadding=20;
        gridCount=gridCount-actualPadding/2;
        gridLayoutManager = new GridViewLayoutManager(getActivity(), gridCount);
        chnlRecyclerView.setHasFixedSize(true);
        chnlRecyclerView.setLayoutManager(gridLayoutManager);

        chnlRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = gridLayoutManager.getChildCount();
                    totalItemCount = gridLayoutManager.getItemCount();
                    pastVisiblesItems = gridLayoutManager.findFirstVisibleItemPosition();

                    if (Integer.valueOf(totalRecordsCount) > 0 && Integer.valueOf(totalRecordsCount) !=  channelPageDetailsArrayList.size()) {
                        if (isLoading) {
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                isLoading = false;
                                isLoadMoreInProgress = true;
                                notifyProgressBarInserted();
                                channelPresenter.getChannelDetails(String.valueOf(pageCount), isTablet, "0");
                            }
                        }
                    }
                }
                /*back to top*/
                if (viewTypeFlag) {
                    firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
                    if (firstVisibleItem > 1) {
                        fabMoveToTop.show();
                    } else {
                        fabMoveToTop.hide();
                    }
                }
            }

        });
        // Set after the listener is attached, and it gates that listener's back-to-top check from
        // now on.
        viewTypeFlag = true;

        channelAdapter = new ChannelAdapter(this.getFragmentManager(),getActivity(), channelPageDetailsArrayList, 1, onChannelListListener, onSubscribeListener, mInfoListener);
        channelAdapter.setHasStableIds(true);

        chnlRecyclerView.setAdapter(channelAdapter);
    }





    /**
     * Public reset used to reload from page 1. Unlike swipe refresh, it adds the loading
     * placeholder before requesting.
     */
    public void refreshFragment(){
        pageCount = 1;
        ChannelFragment.isLoading = true;
        channelPageDetailsArrayList.clear();
        channelPageDetailsArrayList.add(null);
        channelAdapter.notifyDataSetChanged();
        channelPresenter.getChannelDetails("1", isTablet, "0");
    }

    /**
     * Reloads page 1 only when the list exists and is empty, and only when no next-page request
     * has been started since the last error.
     */
    public void firstTimeAutoLoad() {
        if (channelPageDetailsArrayList != null && channelPageDetailsArrayList.size() == 0){
            // isLoading is cleared even when the reload below is skipped. In that case it stays
            // false until some response sets it again.
            isLoading = false;
            if (!isLoadMoreInProgress) {
                rl_category.setVisibility(View.GONE);
                viewType.setVisibility(View.VISIBLE);
                rlNoNetwork.setVisibility(View.GONE);
                noDataFound.setVisibility(View.GONE);
                ChannelFragment.layout_border.setVisibility(View.GONE);
                chnlRecyclerView.setVisibility(View.VISIBLE);

                pageCount = 1;
                ChannelFragment.isLoading = true;
                channelPageDetailsArrayList.clear();
                channelPageDetailsArrayList.add(null);
                channelAdapter.notifyDataSetChanged();
                channelPresenter.getChannelDetails("1", isTablet, "0");
            }
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The search menu exists only when advanced search is enabled. Otherwise this fragment
        // adds no menu items.
        if(HomeActivtiy.isAdvanceSearchEnabled) {

            inflater.inflate(R.menu.home_search, menu);
            searchItem = menu.findItem(R.id.action_home_search);

            SearchManager searchManager =
                    (SearchManager) getActivity().getSystemService(getActivity().SEARCH_SERVICE);
            if (searchItem != null) {
                searchView = (SearchView) searchItem.getActionView();
                // Integer.MAX_VALUE lets the expanded search field take the full toolbar width.
                searchView.setMaxWidth(Integer.MAX_VALUE);
                View searchplate = searchView.findViewById(R.id.search_plate);
                searchplate.setBackgroundColor(Color.WHITE);
                // Tapping anywhere on the home toolbar expands the search field.
                HomeActivtiy.toolbar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        searchItem.expandActionView();
                    }
                });
            }
            if (searchView != null) {
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
                // Submitting a query opens AdvSearchActivity with the text under "search_text"
                // when online. Offline, it opens NetworkAlertActivity unless the
                // "nw_alert_activity_showing" preference says it is already shown.
                queryTextListener = new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Perform search
                        boolean networkCheck = Config.networkConnectionCheck(getContext());
                        if (networkCheck) {
                            Intent intent = new Intent(getContext(), AdvSearchActivity.class);
                            intent.putExtra("search_text", query);
                            getActivity().startActivity(intent);
                            searchItem.collapseActionView();
                        } else {
                            Boolean networkAlertActivityOpenStatus = AppSharedPrefence.readBoolean(getContext(), "nw_alert_activity_showing", false);
                            if (!networkAlertActivityOpenStatus) {
                                Intent intent = new Intent(getContext(), NetworkAlertActivity.class);
                                startActivity(intent);
                            }
                        }
                        // Returning true marks the submission as handled, so SearchView does not
                        // launch its own search intent.
                        return true;

                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Typing triggers no filtering; only submission starts a search.
                        return true;
                    }
                };
                searchView.setOnQueryTextListener(queryTextListener);
                searchView.clearFocus();
            }
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The action_search item is reported as not handled, returning false. Any other item
     * reattaches the query listener before the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_search) {
            return false;
        } else if (searchView != null) {
            searchView.setOnQueryTextListener(queryTextListener);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
        if (searchView != null) {
            // With text present, the first setIconified(true) clears the query and the second
            // collapses the view.
            if (!searchView.getQuery().toString().isEmpty()) {
                searchView.setIconified(true);
                searchView.setIconified(true);
            }
        }
    }

    /**
     * Reloads page 1 after request 1004 returns OK. isLoading is left unchanged here, unlike in
     * refreshFragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 1004 reloads page 1. pageCount is reset here, so the
        // page-1 response clears the list before adding the new records.
        if (resultCode == Activity.RESULT_OK && requestCode == 1004) {
            pageCount = 1;
            channelPageDetailsArrayList.add(null);
            channelAdapter.notifyDataSetChanged();
            channelPresenter.getChannelDetails("1", isTablet, "0");

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The home header may be hidden by other screens, so it is shown again each time this
        // fragment resumes.
        if(HomeActivtiy.homeHeader!=null)
            HomeActivtiy.homeHeader.setVisibility(View.VISIBLE);
    }


    @Override
    public void onStop() {
        super.onStop();
        if(searchItem != null) {
            if (searchView != null) {
                // Collapsing on stop keeps the search field from staying expanded when the user
                // returns.
                searchItem.collapseActionView();
            }
        }
    }

    /**
     * Mark the fragment is Active
     */
    public static boolean active = false;
    /**
     * active is true from onStart until onDestroy. onStop does not clear it.
     */
    @Override
    public void onStart() {
        super.onStart();
        active = true;

    }

    /**
     * Mark the fragment as Inactive
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        active = false;
    }

    /**
     * Handles one page of results. Page 1 replaces the list, and later pages append. Each record
     * copies its string fields into a ChannelPageDetails, pageCount advances after a non-empty
     * page, and the visible panel is chosen from the outcome.
     */
    @Override
    public void channelResponseSuccess(JSONObject response) {
        // Because pageCount is 1 only for a first-page request, that response replaces old rows,
        // and any placeholder goes with them.
        if(channelPageDetailsArrayList != null && channelPageDetailsArrayList.size()>0) {
            if(pageCount <= 1)
                channelPageDetailsArrayList.clear();
        }
        // Any refresh spinner stops, whatever the response holds.
        swiperefershLayout.setRefreshing(false);
        result = response.toString();
        boolean flagError = true;
        try {
            // getBoolean throws when HasErrors is missing or not a boolean. The empty catch below
            // then ends the method with the list unchanged past this point.
            flagError = response.getBoolean("HasErrors");
            // For later pages the trailing loading row is stripped before new records are
            // appended.
            if (channelPageDetailsArrayList.size() > 0 && channelPageDetailsArrayList.get(channelPageDetailsArrayList.size() - 1) == null) {
                channelPageDetailsArrayList.remove(channelPageDetailsArrayList.size() - 1);
            }
            if (response.has("HasErrors")) {
                if (flagError == false) {
                    JSONObject objResult = response.getJSONObject("Result");
                    pageSize = objResult.getString("PageSize");
                    // Saved for the scroll listeners, which compare it with the list size to
                    // decide whether more pages exist.
                    totalRecordsCount = objResult.getString("TotalRecordsCount");
                    JSONArray objRecords = objResult.getJSONArray("Records");
                    if(objRecords.length() != 0) {
                        for (int n = 0; n < objRecords.length(); n++) {
                            channelPageDetails = new ChannelPageDetails();
                            JSONObject channel = objRecords.getJSONObject(n);
                            // ChannelId alone is optional. Every other field uses getString, which
                            // throws if the key is missing, so records added before that point
                            // stay but the adapter is not notified.
                            if (channel.has("ChannelId"))
                                channelPageDetails.setChannelId(channel.getString("ChannelId"));

                            channelPageDetails.setChannelName(channel.getString("ChannelName"));
                            channelPageDetails.setChannelNameWithoutTrim(channel.getString("ChannelNameWithoutTrim"));

                            // DemoAccess is inverted into the subscribe status: "0" gives "1" and
                            // "1" gives "0". Any other value leaves the status unset, so a tap on
                            // that item opens nothing.
                            if(channel.getString("DemoAccess").equalsIgnoreCase("0"))
                                channelPageDetails.setSubscribeStatus("1");
                            else if(channel.getString("DemoAccess").equalsIgnoreCase("1"))
                                channelPageDetails.setSubscribeStatus("0");

                            channelPageDetails.setChannelOwner(channel.getString("ChannelOwner"));
                            channelPageDetails.setIsCrContent(channel.getString("IsCrContent"));
                            channelPageDetails.setTotalCount(channel.getString("TotalCount"));
                            channelPageDetails.setEnvalue(channel.getString("Envalue"));
                            channelPageDetails.setThumbnailUrl(channel.getString("ThumbnailUrl").trim());
                            channelPageDetails.setIsChannel(channel.getString("IsChannel"));
                            channelPageDetails.setViewCount(channel.getString("ViewCount"));
                            channelPageDetails.setFileType(channel.getString("FileType"));
                            channelPageDetails.setPermissionId(channel.getString("PermissionId"));
                            channelPageDetails.setRatings(channel.getString("Ratings"));
                            channelPageDetails.setSetAccessId(channel.getString("SetAccessId"));
                            channelPageDetails.setIsCustom(channel.getString("IsCustom"));
                            channelPageDetails.setIsFavorite(channel.getString("IsFavorite"));
                            channelPageDetails.setIsFolderContent(channel.getString("IsFolderContent"));
                            channelPageDetails.setIsAutoClipEnabled(channel.getString("IsAutoClipEnabled"));
                            channelPageDetails.setMyEnrollment(channel.getString("MyEnrollment"));
                            channelPageDetails.setChannelDesc(channel.getString("ChannelDesc"));
                            channelPageDetails.setItemCount(channel.getString("ItemCount"));
                            channelPageDetails.setContentDuration(channel.getString("ContentDuration"));
                            channelPageDetails.setChannelStatus(channel.getString("ChannelStatus"));
                            channelPageDetails.setIsDescription(channel.getString("IsDescription"));
                            channelPageDetails.setUserCount(channel.getString("UserCount"));
                            channelPageDetailsArrayList.add(channelPageDetails);
                        }
                        // Example: page 1 returns 20 records, so pageCount becomes 2 and the next
                        // scroll requests "2". An empty page keeps pageCount, so the same page is
                        // asked for again.
                        if(objRecords.length() > 0)
                            pageCount = pageCount + 1;
                    }
                    if (channelPageDetailsArrayList.size() != 0) {
                        // Example: a TotalRecordsCount of "45" shows "45 TOTAL".
                        breadCrumb.setText(totalRecordsCount + " TOTAL");
                        rl_category.setVisibility(View.VISIBLE);
                        viewType.setVisibility(View.VISIBLE);
                        rlNoNetwork.setVisibility(View.GONE);
                        tv_error_log.setVisibility(View.GONE);
                        layout_border.setVisibility(View.GONE);
                        chnlRecyclerView.setVisibility(View.VISIBLE);
                        channelAdapter.notifyDataSetChanged();
                    } else if (pageCount == 1) {

                        if (channelPageDetailsArrayList != null && channelPageDetailsArrayList.size() == 0 && !Config.networkConnectionCheck(getActivity())) {
                            chnlRecyclerView.setVisibility(View.GONE);
                            layout_border.setVisibility(View.GONE);
                            rlNoNetwork.setVisibility(View.VISIBLE);
                            noDataFound.setVisibility(View.GONE);
                            rl_category.setVisibility(View.GONE);
                            viewType.setVisibility(View.GONE);
                        } else {
                            chnlRecyclerView.setVisibility(View.GONE);
                            layout_border.setVisibility(View.GONE);
                            rlNoNetwork.setVisibility(View.GONE);
                            rl_category.setVisibility(View.GONE);
                            viewType.setVisibility(View.GONE);
                            noDataFound.setVisibility(View.VISIBLE);
                            tv_error_log.setText("No " + HomeActivtiy.dtcChannel + " available");
                        }
                    }
                    // isLoading is set again here for a response without errors, and an error
                    // response goes through channelResponseError.
                    // isLoadMoreInProgress is not cleared on success.
                    isLoading = true;
                } else {
                    // A response whose HasErrors is true is handled the same way as a failed
                    // request.
                    channelResponseError();
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Shared failure path for request errors and error responses. It re-enables paging, stops the
     * spinner and removes the loading row.
     */
    @Override
    public void channelResponseError() {
        isLoading = true;
        isLoadMoreInProgress = false;
        swiperefershLayout.setRefreshing(false);
        // Only a trailing null is removed, so real rows already loaded stay visible.
        if(channelPageDetailsArrayList.size() > 0){
            if(channelPageDetailsArrayList.get(channelPageDetailsArrayList.size()-1)==null)
                channelPageDetailsArrayList.remove(channelPageDetailsArrayList.size()-1);
        }
        // channelAdapter is set only by init and the layout switchers, so it can still be null
        // when init was skipped.
        if(channelAdapter != null)
            channelAdapter.notifyDataSetChanged();
        // Only a first-page failure changes panels. A later-page failure keeps the current rows,
        // and the next scroll retries the same pageCount.
        if (pageCount == 1) {
            // Offline with no rows shows the retry panel. Otherwise the no-data message names the
            // channel label held in HomeActivtiy.dtcChannel.
            if (channelPageDetailsArrayList != null && channelPageDetailsArrayList.size() == 0 && !Config.networkConnectionCheck(getActivity())) {
                chnlRecyclerView.setVisibility(View.GONE);
                layout_border.setVisibility(View.GONE);
                rlNoNetwork.setVisibility(View.VISIBLE);
                noDataFound.setVisibility(View.GONE);
                rl_category.setVisibility(View.GONE);
                viewType.setVisibility(View.GONE);
            } else {
                chnlRecyclerView.setVisibility(View.GONE);
                layout_border.setVisibility(View.GONE);
                rlNoNetwork.setVisibility(View.GONE);
                rl_category.setVisibility(View.GONE);
                viewType.setVisibility(View.GONE);
                noDataFound.setVisibility(View.VISIBLE);
                tv_error_log.setText("No " + HomeActivtiy.dtcChannel + " available");
            }
        }
    }

}

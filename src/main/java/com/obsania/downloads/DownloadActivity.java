/*
 * Shows a user's downloaded content and, through a second path, pages channel records from the
 * server into the same list. When the offline-content preference is on, onCreate loads stored
 * channel rows from the local database and fills a tab pager with a channel fragment, plus a
 * library fragment when HomeActivtiy.isLibrary is set; otherwise it hides the list and shows a
 * connection-failure alert. The online path set up by init() fills channelPageDetailsArrayList
 * page by page, and a trailing null entry stands for the loading row until a response or error
 * removes it. Most state lives in static fields here and in Config and HomeActivtiy, so the static
 * Volley callback and the presenter callback update the same list, adapter and views.
 * HomeActivtiy.lastSavedContentId acts as a stack of opened ids: clicks push onto it, result 1011
 * pops it, and pull-to-refresh reloads the id on top.
 */
package com.obsania.downloads;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.AssessmentActivity;
import com.HomeActivtiy;
import com.HorizontalListView;
import com.R;
import com.meldeto.ChannelDetailAdapter;
import com.meldeto.OfflineChannelDetailAdapter;
import com.meldeto.ViewPagerAdapter;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cyvilio.TokenPresenterImpl;
import com.dalletia.LoginDatabaseHandler;
import com.enums.ContentFrom;
import com.zalnevan.ChannelDownloadFragment;
import com.zalnevan.LearningPathFragment;
import com.zalnevan.LibraryDownloadFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.dortara.LoginHandler;
import com.jalvifen.GridViewLayoutManager;
import com.model.BreadCrumbDetails;
import com.model.ChannelPageDetails;
import com.model.LearningPathDetails;
import com.lannevio.RequestCreator;
import com.lannevio.RestListener;
import com.obsania.advancedsearch.ContentDetailsLstActivity;
import com.obsania.awards.notification.NotificationViewActivity;
import com.obsania.channel.ChannelPresenter;
import com.obsania.channel.ChannelPresenterImpl;
import com.obsania.channel.ChannelView;
import com.obsania.contentview.ContentViewPresenterImpl;
import com.obsania.home.HomeFragmentNew;
import com.obsania.lpdetails.LearningPathDetailsActivity;
import com.utils.AppPreferenceManager;
import com.utils.Application;
import com.utils.CommonData;
import com.utils.Config;
import com.utils.OnChannelListListener;
import com.utils.OnItemClickListener;
import com.utils.OnSubscribeListener;
import com.utils.Utils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as click handler for the toolbar buttons, as RestListener for the notification-count call,
 * and as ChannelView so ChannelPresenterImpl can hand back channel pages through
 * channelResponseSuccess and channelResponseError.
 */
public class DownloadActivity extends AppCompatActivity implements View.OnClickListener, RestListener, ChannelView {
    public static String TAG = DownloadActivity.class.getSimpleName();
    /**
     * Static so that static members such as getChannelContentData can reach a Context; each
     * onCreate overwrites it, so the newest instance of this screen owns it and the earlier one
     * loses it.
     */
    public static Context ctx;
    public static Activity channelDetailActivity;
    /**
     * Online list adapter; init, setGridView and setListView each build a new one, and every
     * static path that changes channelPageDetailsArrayList notifies whichever instance is current.
     */
    public static ChannelDetailAdapter channelDetailAdapter;
    public static OfflineChannelDetailAdapter offlineChannelDetailAdapter;
    /**
     * Shared by the online and offline paths; the view-type button swaps its layout manager and
     * adapter between grid and list forms.
     */
    public static RecyclerView chnlRecyclerView;
    public static int chnlRcViewType = 0;
    public static TextView txt_tile;
    public static TextView tv_error;
    /**
     * Static so the Volley callback in getChannelContentData can stop the refresh spinner once a
     * page or an error comes back.
     */
    public static SwipeRefreshLayout swipeRefreshLayout;
    public static ChannelPageDetails channelPageDetails;
    /**
     * Tag passed to Application.addToRequestQueue and RequestCreator.postRequest with each request
     * made here.
     */
    public static String tag_json_obj = "jobj_req";
    public static String tag_json_arry = "jarray_req";
    /**
     * catId starts as null and gets the "CatId" extra in onCreate, then the clicked item's id when
     * a subscribed folder is opened; isChannel picks between getChannelDetails ("0") and
     * getChannelContentDetails (anything else) for paging.
     */
    public static String catId = null, isChannel = "", channelName = "", itemCount = "";
    /**
     * swipeRefreshFlag goes true on refresh or folder open and false on any scroll; searchTag
     * blocks load-more and makes responses close the progress dialog; selectAll puts every newly
     * parsed row into Config.multiSelectionList.
     */
    public static boolean swipeRefreshFlag = false, searchTag = false, selectAll = false;
    public static ImageView multi_dwld;
    public static TextView multi_select_all;
    /**
     * Next page number to request; reset to 1 before a fresh load and raised by one after each
     * non-empty page, so once pages 1 and 2 have arrived it is 3.
     */
    private static int pageCount = 1;
    /**
     * Gate for load-more: a scroll may start a request only while it is true; it goes false when a
     * request starts and back to true only after a response parses fully.
     */
    private static boolean isLoading = true;
    private static boolean isLoadMoreInProgress = false;
    /**
     * The first list backs channelDetailAdapter and may hold a trailing null loading marker; the
     * second holds rows read from the local database for the offline view.
     */
    public static ArrayList<ChannelPageDetails> channelPageDetailsArrayList, offlineChannelPageDetailsArrayList;
    LinearLayoutManager layoutManager;
    GridLayoutManager gridLayoutManager;
    LinearLayout offlineFooter;
    public static ImageView offlineHome;
    /**
     * Both strings come from the last response's Result object; the scroll listeners parse
     * totalRecordsCount with Integer.valueOf, so they need a response to have arrived before the
     * first downward scroll.
     */
    public static String pageSize, totalRecordsCount;
    private ChannelPresenter channelPresenter;
    /**
     * result holds the text of the most recent response; getChannelContentData returns it.
     */
    public static String result, message, status, fileType;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    public static ArrayList<CommonData> viewcontentlist;
    RelativeLayout rl_category;
    public static TextView sub_title;
    HorizontalListView chnl_hlv;
    ImageButton viewType;
    /**
     * True while the online list shows as a grid and false in list form; it picks which scroll
     * listener drives the move-to-top button and which layout a folder open rebuilds.
     */
    boolean viewTypeFlag = true;
    int pastVisiblesItems;
    int totalItemCount;
    int visibleItemCount;
    LoginDatabaseHandler loginDBHandler;
    Bundle bundle;
    /**
     * Stays -1 until the library-row loop in removeOfflineContent runs, which leaves it at the
     * count of rows it went through.
     */
    int res = -1;
    private int[] tabIcons = {
            R.drawable.dwld_normal,
            R.drawable.dwld_normal
    };
    /**
     * The listeners are built in init() and handed to every ChannelDetailAdapter this class
     * creates, so list and grid rows share the same click handling.
     */
    public static OnSubscribeListener onSubscribeListener;
    public static OnItemClickListener mInfoListener, mViewDemoListener;
    public static OnChannelListListener onChannelListListener;
    private int firstVisibleItem = 0;
    private boolean isTablet = false;
    /**
     * When true, the toolbar's up arrow finishes with RESULT_OK so the caller can tell that
     * downloads may have changed.
     */
    public static boolean removeCatalogClicked = false;
    private FloatingActionButton fabMoveToTop;
    /**
     * Replaced with a fresh object on every item click, so each entry appended to
     * Config.channelDataObjects is a distinct breadcrumb.
     */
    BreadCrumbDetails breadCrumbDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        initToolBar();
        // Read once here; later page requests pass it to the presenter.
        isTablet = Utils.isTablet(this);
        this.ctx = this;
        txt_tile = (TextView) findViewById(R.id.toolbar_title);
        // A new list on every create, so rows left in the static field by an earlier instance are
        // not shown again.
        channelPageDetailsArrayList = new ArrayList<>();
        tv_error = (TextView) findViewById(R.id.chnl_error);
        chnlRecyclerView = (RecyclerView) findViewById(R.id.cd_recyclerview);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.chnl_dtl_swiperefersh);
        viewType = (ImageButton) findViewById(R.id.chnl_cnt_view_type);
        multi_dwld = (ImageView) findViewById(R.id.chnl_cnt_multi_dwnld);
        sub_title = (TextView) findViewById(R.id.channel_sub_title);
        multi_select_all = (TextView) findViewById(R.id.chnl_cnt_multi_select_all);
        offlineFooter = (LinearLayout) findViewById(R.id.ll_offline_footer);
        offlineHome = (ImageView) findViewById(R.id.offline_footer_home);
        rl_category = (RelativeLayout) findViewById(R.id.rl_category);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        fabMoveToTop = (FloatingActionButton) findViewById(R.id.download_fab_move_top);
        loginDBHandler = new LoginDatabaseHandler(this);

        // The presenter reports back to this activity through the ChannelView callbacks
        // channelResponseSuccess and channelResponseError.
        channelPresenter = new ChannelPresenterImpl(this, this);

        tv_error.setVisibility(View.GONE);
        tv_error.setText("");
        multi_dwld.setVisibility(View.GONE);
        multi_select_all.setVisibility(View.GONE);
        viewType.setOnClickListener(this);
        // Reset because the static counter keeps its value from any earlier instance of this
        // screen.
        pageCount = 1;
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The advanced search bar only appears when a network is available and the home screen has
        // advanced search on; otherwise ll_search_view keeps its layout visibility.
        if (Config.networkConnectionCheck(this)) {
            LinearLayout ll_adv = (LinearLayout) findViewById(R.id.ll_search_view);
            if (HomeActivtiy.isAdvanceSearchEnabled) {
                ll_adv.setVisibility(View.VISIBLE);
                Config.configureSearchView(this, (SearchView) findViewById(R.id.adv_search),(ImageView)findViewById(R.id.img_search_icon));
            }
        }

        bundle = getIntent().getExtras();
        if (bundle != null) {
            // The "" defaults turn missing extras into empty strings, so later equalsIgnoreCase
            // calls on these fields work on empty text; without any extras at all catId keeps its
            // previous static value.
            catId = bundle.getString("CatId", "");
            isChannel = bundle.getString("IsChannel", "");
            channelName = bundle.getString("ChannelName", "");
            itemCount = bundle.getString("ItemCount", "");
            // Config mirrors these values so code outside this class sees the same channel and
            // treats the channel as subscribed.
            Config.cId = catId;
            Config.isChannel = isChannel;
            Config.isSubscribe = "1";
            // Seeds the id stack with this category when it is empty; when the stack already holds
            // ids the screen forces content mode, whatever the "IsChannel" extra said.
            if (HomeActivtiy.lastSavedContentId != null && HomeActivtiy.lastSavedContentId.size() == 0) {
                HomeActivtiy.lastSavedContentId.add(catId);
            } else {
                isChannel = "1";
            }
        }

        offlineHome.setOnClickListener(this);
        offlineFooter.setVisibility(View.GONE);
        // Offline branch: the screen only builds its tabbed download view when the offline-content
        // preference is on; otherwise it shows the connection alert below.
        if (AppPreferenceManager.getInstance().getShowOfflineContentStatus()) {
            // Records tab position 4 in preferences for code elsewhere that reads the current tab.
            AppPreferenceManager.getInstance().setTabPosition(4);
            chnlRecyclerView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            tv_error.setVisibility(View.INVISIBLE);
            tv_error.setText("");

            // In the offline view a pull only stops the spinner; no data is reloaded.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    swipeRefreshLayout.setRefreshing(false);
                }
            });
            // A local handler for this block; it shadows the field of the same name.
            LoginDatabaseHandler loginDBHandler = new LoginDatabaseHandler(this);
            offlineChannelPageDetailsArrayList = new ArrayList<>();
            offlineChannelPageDetailsArrayList.clear();

            // Prefers the user and org of the organisation selected on the home screen; with no
            // login list it falls back to the ids stored in Config.
            if (LoginHandler.arraylistdata != null && LoginHandler.arraylistdata.size() != 0) {
                offlineChannelPageDetailsArrayList = loginDBHandler.getOfflineChannelContent(LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getUserid(), LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOrgId());
            } else {
                offlineChannelPageDetailsArrayList = loginDBHandler.getOfflineChannelContent(Config.user_id, Config.org_id);
            }
            chnlRecyclerView.setHasFixedSize(false);
            chnlRecyclerView.setLayoutManager(gridLayoutManager);
            viewType.setVisibility(View.VISIBLE);
            tv_error.setVisibility(View.GONE);
            tv_error.setText("");
            // When offline access is switched off, stored channel rows are wiped, the home
            // screen's offline data and adapter are refreshed, and the local list is emptied so
            // nothing stale is shown.
            if (!HomeActivtiy.offlineAccessStatus) {
                loginDBHandler.removeDTCOfflineContent(Config.user_id, Config.org_id);
                HomeActivtiy.getDTCOfflineContents(this);
                HomeFragmentNew.notifyHomeAdapter();
                offlineChannelPageDetailsArrayList.clear();
            }

            tabLayout.setVisibility(View.VISIBLE);
            // The pager must have its adapter before setupWithViewPager, since the tab layout
            // builds one tab per page it finds on the adapter.
            setupViewPager(viewPager);
            tabLayout.setupWithViewPager(viewPager);
        } else {
            // Without the offline preference the list, spinner and error text are all hidden and
            // only the alert is shown.
            chnlRecyclerView.setVisibility(View.INVISIBLE);
            swipeRefreshLayout.setVisibility(View.INVISIBLE);
            tv_error.setVisibility(View.INVISIBLE);
            tv_error.setText("");
            String alertTitle = "Alert!";
            String yes_btn_txt = getResources().getString(R.string.ok);
            Config.showAlertDialog(this, alertTitle, getResources().getString(R.string.connection_failed), 0, true, false, yes_btn_txt, null, null, null);
        }
    }

    /**
     * Installs the toolbar as action bar with an up arrow whose click ends the screen.
     */
    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result is set before finish() so it is delivered to the caller together with
                // the close.
                if (removeCatalogClicked) {
                    setResult(RESULT_OK);
                }
                finish();
            }
        });
    }

    /**
     * Builds the online channel view: creates the click listeners, sizes and attaches a grid with
     * a loading placeholder, wires paging, move-to-top and pull-to-refresh, and fires the first
     * page request chosen by isChannel and the saved id stack.
     */
    public void init() {
        chnl_hlv = (HorizontalListView) findViewById(R.id.chnl_hlv);
        chnlRecyclerView.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        tv_error.setVisibility(View.GONE);
        onChannelListListener = new OnChannelListListener() {
            @Override
            public void onItemClick(int pos) {
                // Fresh breadcrumb per click so entries added to Config.channelDataObjects never
                // share one object.
                breadCrumbDetails = new BreadCrumbDetails();
                final ChannelPageDetails model = channelPageDetailsArrayList.get(pos);
                // The clicked row's fields are copied into Config before any branch runs, so the
                // screens started below read the item from these globals.
                AppPreferenceManager.getInstance().setLastViewedPosition(pos);
                Config.fileType = model.getFileType();
                Config.views = model.getViewCount();
                Config.favorites = model.getIsFavorite();
                Config.rating = model.getRatings();
                Config.fileName = model.getChannelName();
                Config.cId = model.getChannelId();
                Config.issearchbycontent = true;
                Config.iscrcontent = model.getIsCrContent();
                Config.setaccessid = model.getSetAccessId();
                Config.demoAccess = model.getDemoAccess();
                Config.isFree = model.getIsFree();
                Config.isAutoClip = model.getIsAutoClipEnabled();
                final String demoAcess = model.getDemoAccess();
                final String isfree = model.getIsFree();
                final String isautoclipenabled = model.getIsAutoClipEnabled();

                // Non-demo items whose IsFree is not "0" are pushed onto the id stack here, before
                // any type branch runs.
                if (!demoAcess.equalsIgnoreCase("1") && !isfree.equalsIgnoreCase("0")) {
                    HomeActivtiy.lastSavedContentId.add(model.getChannelId());
                }
                // Rows with a real FileType are content and open a viewer; rows without one (null
                // or the text "null") are folders or channels handled in the else branch.
                if (model.getFileType() != null && !model.getFileType().equalsIgnoreCase("null")) {
                    try {
                        Config.contId = model.getChannelId();
                        Config.contentId = model.getChannelId();
                        Config.contentMode = model.getIsCrContent();
                        // Learning paths switch contentFrom to its learning-path variant, but only
                        // when it was one of the two channel sources; any other source is left
                        // unchanged.
                        if (model.getFileType().equalsIgnoreCase("LearningPath")) {
                            if (Config.contentFrom == ContentFrom.HOME_CHANNEL_CONTENT) {
                                Config.contentFrom = ContentFrom.HOME_CHANNEL_LP_CONTENT;
                            } else if (Config.contentFrom == ContentFrom.CHANNEL_CONTENT) {
                                Config.contentFrom = ContentFrom.CHANNEL_LP_CONTENT;
                            }
                            if (channelPageDetailsArrayList != null && channelPageDetailsArrayList.size() > 0) {
                                LearningPathDetails lpDBModel = new LearningPathDetails();
                                // The shared learning-path list is emptied first so it holds
                                // exactly one entry, the clicked row, when the details screen
                                // opens.
                                if (LearningPathFragment.lpDBArrayList == null) {
                                    LearningPathFragment.lpDBArrayList = new ArrayList<>();
                                } else {
                                    LearningPathFragment.lpDBArrayList.clear();
                                }
                                // The loop copies only the row at pos; every other index is
                                // skipped.
                                for (int i = 0; i < channelPageDetailsArrayList.size(); i++) {
                                    if (i == pos) {
                                        lpDBModel.setLearningPathId(channelPageDetailsArrayList.get(i).getChannelId());
                                        lpDBModel.setRowNum("0");
                                        lpDBModel.setLearningPathId(channelPageDetailsArrayList.get(i).getChannelId());
                                        lpDBModel.setLearningPathName(channelPageDetailsArrayList.get(i).getChannelName());
                                        lpDBModel.setCost("0");
                                        lpDBModel.setRating(channelPageDetailsArrayList.get(i).getRatings());
                                        lpDBModel.setTotalViews(channelPageDetailsArrayList.get(i).getViewCount());
                                        lpDBModel.setDisplayOrder("");
                                        lpDBModel.setBannerURL(channelPageDetailsArrayList.get(i).getThumbnailUrl());
                                        // In this branch the subscribe flag and subscribed count
                                        // are taken from the row's view-count fields.
                                        lpDBModel.setIsSubscribe(channelPageDetailsArrayList.get(i).getTotalviews());
                                        lpDBModel.setIsFavorite(channelPageDetailsArrayList.get(i).getIsFavorite());
                                        lpDBModel.setDemoAccess(channelPageDetailsArrayList.get(i).getDemoAccess());
                                        lpDBModel.setSubscribedCount(channelPageDetailsArrayList.get(i).getViewCount());
                                        lpDBModel.setUserCount(channelPageDetailsArrayList.get(i).getUserCount());
                                        LearningPathFragment.lpDBArrayList.add(lpDBModel);
                                    }
                                }
                            }
                            // Both calls push catId and use request code 1011; they differ only in
                            // the demoaccess extra, which carries the row's value for demo items
                            // whose IsFree is "0" and "0" otherwise.
                            if (demoAcess.equalsIgnoreCase("1") && isfree.equalsIgnoreCase("0")) {
                                HomeActivtiy.lastSavedContentId.add(catId);
                                // Request code 1011 makes onActivityResult pop the id stack when
                                // the details screen returns.
                                startActivityForResult(new Intent(ctx, LearningPathDetailsActivity.class).putExtra("LPId", model.getChannelId()).putExtra("views", "0").putExtra("rating", "0").putExtra("subscribe", "0").putExtra("demoaccess", demoAcess).putExtra("position", pos).putExtra("duedate", model.getDueDate()), 1011);
                            } else {
                                HomeActivtiy.lastSavedContentId.add(catId);
                                startActivityForResult(new Intent(ctx, LearningPathDetailsActivity.class).putExtra("LPId", model.getChannelId()).putExtra("views", "0").putExtra("rating", "0").putExtra("subscribe", "0").putExtra("demoaccess", "0").putExtra("position", pos).putExtra("duedate", model.getDueDate()), 1011);
                            }
                        } else if (demoAcess.equalsIgnoreCase("1") && isautoclipenabled.equalsIgnoreCase("0") && isfree.equalsIgnoreCase("0")) {
                            DialogInterface.OnClickListener cpyRtBtn = new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            };
                            Config.showWebviewAlert(ctx, Config.dtcMsgTitle, Config.dtcMsg);
                        } else {
                            // Every remaining content type pushes its own id here, and most
                            // branches below also push catId, so the stack grows by two for such
                            // items.
                            HomeActivtiy.lastSavedContentId.add(model.getChannelId());
                            if (model.getFileType().equalsIgnoreCase("Assessment")) {
                                HomeActivtiy.lastSavedContentId.add(catId);
                                // Assessments launch their own screen with learning_path_id set to
                                // the text "null" and the user and org ids from Config.
                                ctx.startActivity(new Intent(ctx, AssessmentActivity.class)
                                        .putExtra("org_id", Config.org_id)
                                        .putExtra("assessment_id", model.getChannelId())
                                        .putExtra("learning_path_id", "null")
                                        .putExtra("user_id", Config.user_id)
                                        .putExtra("quizTitle", model.getChannelName())
                                        .putExtra("favorite", model.getIsFavorite()));
                            } else if (model.getFileType().equalsIgnoreCase("Other")) {
                                // Each viewer request below is a JSON payload for loadContent;
                                // "Other" items use contentmode "4" and learningpathid "-1".
                                HomeActivtiy.lastSavedContentId.add(catId);

                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject();
                                    jsonObject.put("ProductId", model.getChannelId());
                                    jsonObject.put("Deviceid", Config.device_id);
                                    jsonObject.put("FileExtension", "");
                                    jsonObject.put("contentmode", "4");
                                    jsonObject.put("learningpathid", "-1");
                                    // IsDemo is "1" only when DemoAccess is "1", IsAutoClipEnabled
                                    // is "1" and IsFree is "0"; every other mix sends "0".
                                    if (demoAcess.equalsIgnoreCase("1") && isautoclipenabled.equalsIgnoreCase("1") && isfree.equalsIgnoreCase("0")) {
                                        jsonObject.put("IsDemo", "1");
                                    } else {
                                        jsonObject.put("IsDemo", "0");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // If building the payload failed, jsonObject may be null or half
                                // filled; loadContent logs it with toString, and a null payload
                                // throws there into the outer catch.
                                loadContent(Config.LOAD_CHANNEL_CONTENT, jsonObject);
                            } else if (model.getFileType().equalsIgnoreCase("Labs")) {
                                // Labs use contentmode "3" and add a channelid field holding the
                                // item's own id.
                                HomeActivtiy.lastSavedContentId.add(catId);
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject();
                                    jsonObject.put("ProductId", model.getChannelId());
                                    jsonObject.put("Deviceid", Config.device_id);
                                    jsonObject.put("FileExtension", "");
                                    jsonObject.put("contentmode", "3");
                                    jsonObject.put("learningpathid", "-1");
                                    jsonObject.put("channelid", model.getChannelId());

                                    if (demoAcess.equalsIgnoreCase("1") && isautoclipenabled.equalsIgnoreCase("1") && isfree.equalsIgnoreCase("0")) {
                                        jsonObject.put("IsDemo", "1");
                                    } else {
                                        jsonObject.put("IsDemo", "0");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                loadContent(Config.LOAD_CHANNEL_CONTENT, jsonObject);
                            } else if (model.getFileType().equalsIgnoreCase("LearningPath")) {
                                if (Config.contentFrom == ContentFrom.HOME_CHANNEL_CONTENT) {
                                    Config.contentFrom = ContentFrom.HOME_CHANNEL_LP_CONTENT;
                                } else if (Config.contentFrom == ContentFrom.CHANNEL_CONTENT) {
                                    Config.contentFrom = ContentFrom.CHANNEL_LP_CONTENT;
                                }
                                HomeActivtiy.lastSavedContentId.add(catId);

                                if (channelPageDetailsArrayList != null && channelPageDetailsArrayList.size() > 0) {
                                    LearningPathDetails lpDBModel = new LearningPathDetails();
                                    if (LearningPathFragment.lpDBArrayList == null) {
                                        LearningPathFragment.lpDBArrayList = new ArrayList<>();
                                    } else {
                                        LearningPathFragment.lpDBArrayList.clear();
                                    }
                                    for (int i = 0; i < channelPageDetailsArrayList.size(); i++) {
                                        if (i == pos) {
                                            lpDBModel.setLearningPathId(channelPageDetailsArrayList.get(i).getChannelId());
                                            lpDBModel.setRowNum("0");
                                            lpDBModel.setLearningPathId(channelPageDetailsArrayList.get(i).getChannelId());
                                            lpDBModel.setLearningPathName(channelPageDetailsArrayList.get(i).getChannelName());
                                            lpDBModel.setCost("0");
                                            lpDBModel.setRating(channelPageDetailsArrayList.get(i).getRatings());
                                            lpDBModel.setTotalViews(channelPageDetailsArrayList.get(i).getViewCount());
                                            lpDBModel.setDisplayOrder("");
                                            lpDBModel.setBannerURL(channelPageDetailsArrayList.get(i).getThumbnailUrl());
                                            lpDBModel.setIsSubscribe(channelPageDetailsArrayList.get(i).getSubscribeStatus());
                                            lpDBModel.setIsFavorite(channelPageDetailsArrayList.get(i).getIsFavorite());
                                            lpDBModel.setDemoAccess(channelPageDetailsArrayList.get(i).getDemoAccess());
                                            lpDBModel.setSubscribedCount("");
                                            lpDBModel.setUserCount(channelPageDetailsArrayList.get(i).getUserCount());
                                            LearningPathFragment.lpDBArrayList.add(lpDBModel);
                                        }
                                    }
                                }
                                startActivityForResult(new Intent(ctx, LearningPathDetailsActivity.class)
                                        .putExtra("LPId", model.getChannelId())
                                        .putExtra("views", "0")
                                        .putExtra("rating", "0")
                                        .putExtra("subscribe", "0")
                                        .putExtra("position", pos).putExtra("duedate", model.getDueDate()), 1011);

                            } else if (model.getFileType().equalsIgnoreCase("VIDEOASSESSMENTS") || model.getFileType().equalsIgnoreCase("VideoAssessment")) {
                                // Video assessments switch contentFrom to the video-assessment
                                // source before loading, and use contentmode "7".
                                Config.contentFrom = ContentFrom.VA_CHANNEL_CONTENT;
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject();
                                    jsonObject.put("ProductId", model.getChannelId());
                                    jsonObject.put("Deviceid", Config.device_id);
                                    jsonObject.put("FileExtension", "");
                                    jsonObject.put("contentmode", "7");
                                    jsonObject.put("learningpathid", "-1");
                                    jsonObject.put("channelid", model.getChannelId());
                                    if (demoAcess.equalsIgnoreCase("1") && isautoclipenabled.equalsIgnoreCase("1") && isfree.equalsIgnoreCase("0")) {
                                        jsonObject.put("IsDemo", "1");
                                    } else {
                                        jsonObject.put("IsDemo", "0");
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                loadContent(Config.LOAD_CHANNEL_CONTENT, jsonObject);
                            } else {

                                // Default content sends the row's permission and access ids, uses
                                // IsCrContent as contentmode, and sets channelId to getId(), which
                                // the parser filled with catId, the category that was open when
                                // the page was loaded.
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject();
                                    jsonObject.put("PermissionId", model.getPermissionId());
                                    jsonObject.put("SetAccessId", model.getSetAccessId());
                                    jsonObject.put("ProductId", model.getChannelId());
                                    jsonObject.put("IsCrContent", model.getIsCrContent());
                                    jsonObject.put("contentmode", model.getIsCrContent());
                                    jsonObject.put("Deviceid", Config.device_id);
                                    jsonObject.put("channelId", model.getId());
                                    jsonObject.put("FileExtension", "");
                                    // IsOffline is sent as the integer 1, unlike the string flags
                                    // around it.
                                    jsonObject.put("IsOffline", 1);
                                    if (demoAcess.equalsIgnoreCase("1") && isautoclipenabled.equalsIgnoreCase("1") && isfree.equalsIgnoreCase("0")) {
                                        jsonObject.put("IsDemo", "1");
                                    } else {
                                        jsonObject.put("IsDemo", "0");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                loadContent(Config.LOAD_CHANNEL_CONTENT, jsonObject);
                            }
                        }
                    } catch (Exception e) {
                        Config.getProgressDialogDismiss(ctx);
                        e.printStackTrace();
                    }
                } else {
                    // Opening a folder or channel makes it the current category for later page
                    // requests.
                    Config.channelId = model.getChannelId();
                    catId = model.getChannelId();
                    // IsChannel "0" rows are folders shown inside this screen; the parser set
                    // subscribe status "1" for rows whose DemoAccess is "0".
                    if (model.getIsChannel().equalsIgnoreCase("0")) {
                        if (model.getSubscribeStatus().equalsIgnoreCase("1")) {
                            AppPreferenceManager.getInstance().setChannelStatus(true);
                            HomeActivtiy.lastSavedContentId.add(model.getChannelId());
                            breadCrumbDetails.setChannelId(model.getChannelId());
                            breadCrumbDetails.setChannelName(model.getChannelName());
                            Config.channelDataObjects.add(breadCrumbDetails);
                            // Appends the folder name, so a subtitle of "Sales" becomes "Sales /
                            // Q1" when Q1 is opened.
                            DownloadActivity.sub_title.setText(sub_title.getText() + " / " + model.getChannelName());
                            // Paging restarts at page 1 for the new folder and the gate is
                            // reopened so scrolling can load later pages.
                            pageCount = 1;
                            swipeRefreshFlag = true;
                            isLoading = true;
                            // The list is rebuilt in the current view mode, which replaces it with
                            // an empty list holding only the loading placeholder before the first
                            // page arrives.
                            if (!viewTypeFlag) {
                                setListView();
                            } else {
                                setGridView();
                            }
                            channelPresenter.getChannelDetails(String.valueOf(pageCount), isTablet, catId);
                        } else {
                            // Unsubscribed folders show both a plain alert with HomeActivtiy's
                            // message and the web view alert.
                            DialogInterface.OnClickListener okBtn = new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            };
                            Config.showAlertDialog(ctx, Config.dtcMsgTitle, HomeActivtiy.dtcMessage, 0, true, true, "Ok", okBtn, "", null);
                            Config.showWebviewAlert(ctx, Config.dtcMsgTitle, Config.dtcMsg);
                        }
                    } else if (model.getIsChannel().equalsIgnoreCase("1")) {
                        if (model.getSubscribeStatus().equalsIgnoreCase("1")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("channelId", model.getChannelId());
                            bundle.putString("Title", model.getChannelName());
                            Intent channelIntent = new Intent(DownloadActivity.this, ContentDetailsLstActivity.class);
                            channelIntent.putExtras(bundle);
                            startActivity(channelIntent);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("channelId", model.getChannelId());
                            bundle.putString("Title", model.getChannelName());
                            Intent channelIntent = new Intent(DownloadActivity.this, ContentDetailsLstActivity.class);
                            channelIntent.putExtras(bundle);
                            startActivity(channelIntent);
                        }
                    }
                }
                // Refreshes the breadcrumb strip, whose rows come from Config.channelDataObjects.
                mAdapter.notifyDataSetChanged();
            }
        };

        // Info and demo taps are handed to the adapter with empty handlers, so those taps change
        // nothing here.
        mInfoListener = new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
            }
        };

        mViewDemoListener = new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
            }
        };

        // A subscribe tap always answers with the web view alert, whatever the position.
        onSubscribeListener = new OnSubscribeListener() {
            @Override
            public void onSubscribe(int pos) {
                Config.showWebviewAlert(ctx, Config.dtcMsgTitle, Config.dtcMsg);
            }
        };
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        float density = getResources().getDisplayMetrics().density;
        // Converts the width in pixels to dp; for example 1080 px at density 2.625 gives about
        // 411.4 dp.
        float dpWidth = displayMetrics.widthPixels / density;
        // grid item size from the screen width in dp, by device type and screen size
        float thirdValue = dpWidth / (3);
        int columnCount = Math.round(thirdValue);
        double inches = Utils.getScreenInch(getWindowManager());
        if (Utils.isTablet(this)) {
            // Tablets over 7 inches divide the dp width by 4, tablets over 6 up to 7 inches by 3
            // and smaller tablets by 2; phones always divide by 2.
            if (inches > 7) {
                columnCount = Math.round(dpWidth / 4);
            } else if (inches > 6) {
                columnCount = Math.round(thirdValue);
            } else if (inches <= 6) {
                columnCount = Math.round(dpWidth / 2);
            }
        } else {
            columnCount = Math.round(dpWidth / 2);
        }
        // Traced for a phone 1080 px wide at density 2.625: 411.4 / 2 = 205.7, rounded to 206,
        // minus 10 gives 196, the value passed to GridViewLayoutManager.
        columnCount = columnCount - 10;
        gridLayoutManager = new GridViewLayoutManager(this, columnCount);
        chnlRecyclerView.setHasFixedSize(true);
        chnlRecyclerView.setLayoutManager(gridLayoutManager);
        // The null entry makes the adapter show its loading row while the first page is fetched;
        // the response handlers strip it before adding records.
        channelPageDetailsArrayList.add(null);
        // The third argument 1 selects the grid form, matching the grid layout manager set just
        // above.
        channelDetailAdapter = new ChannelDetailAdapter(this, channelPageDetailsArrayList, 1, onChannelListListener, onSubscribeListener, mInfoListener, mViewDemoListener);
        chnlRecyclerView.setAdapter(channelDetailAdapter);
        chnlRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll clears the refresh flag, so later responses count as load-more rather
                // than refresh.
                swipeRefreshFlag = false;
                // Only downward scrolls can trigger paging; upward scrolls only update the
                // move-to-top button.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = gridLayoutManager.getChildCount();
                    totalItemCount = gridLayoutManager.getItemCount();
                    pastVisiblesItems = gridLayoutManager.findFirstVisibleItemPosition();
                    // Loads more when the server total is above zero and differs from the list
                    // size, the gate is open, the last row is on screen and no search runs; with
                    // 45 total and 20 loaded, 6 visible rows starting at index 14 give 6 + 14 =
                    // 20, which meets the 20 items and starts page 2.
                    if (Integer.valueOf(totalRecordsCount) > 0 && Integer.valueOf(totalRecordsCount) != channelPageDetailsArrayList.size() && isLoading && (visibleItemCount + pastVisiblesItems) >= totalItemCount && !searchTag) {
                        // Closing the gate first stops more scroll events from queuing duplicate
                        // requests for the same page.
                        isLoading = false;
                        isLoadMoreInProgress = true;
                        // The list size now includes the placeholder, so 20 rows become 21 entries
                        // until the response removes it.
                        notifyProgressBarInserted();
                        // The same isChannel rule as the first load picks which presenter call
                        // fetches the next page.
                        if (isChannel.equalsIgnoreCase("0")) {
                            channelPresenter.getChannelDetails(String.valueOf(pageCount), isTablet, catId);
                        } else {
                            channelPresenter.getChannelContentDetails(String.valueOf(pageCount), isTablet, "channelid", "", catId);
                        }
                    }
                }
                // Only the grid listener drives the button while grid mode is on; the button
                // appears once the first visible item is past position 1.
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

        fabMoveToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls back to the first row.
                chnlRecyclerView.smoothScrollToPosition(0);
            }
        });

        chnl_hlv.setAdapter(mAdapter);
        // The breadcrumb strip is attached to its adapter but kept hidden.
        chnl_hlv.setVisibility(View.GONE);
        // At tab position 0 the subtitle is just the channel name; on any other tab it is prefixed
        // with the home screen's channel label and "/ ".
        if (AppPreferenceManager.getInstance().getTabPosition() == 0) {
            sub_title.setText(channelName);
        } else {
            sub_title.setText(HomeActivtiy.dtcChannel + "/ " + channelName);
        }
        // Folders start with getChannelDetails, where ItemCount "1" stores channel status false
        // and any other value stores true.
        if (isChannel.equalsIgnoreCase("0")) {
            Config.cId = catId;
            if (itemCount.equalsIgnoreCase("1")) {
                AppPreferenceManager.getInstance().setChannelStatus(false);
            } else {
                AppPreferenceManager.getInstance().setChannelStatus(true);
            }
            channelPresenter.getChannelDetails("1", isTablet, catId);

        } else {
            // Channel status is false when the id stack is empty and true once it holds any id.
            if (HomeActivtiy.lastSavedContentId != null && HomeActivtiy.lastSavedContentId.size() == 0) {
                AppPreferenceManager.getInstance().setChannelStatus(false);
            } else {
                AppPreferenceManager.getInstance().setChannelStatus(true);
            }
            Config.cId = catId;
            // Coming back from a content screen with exactly one saved id reloads the channel
            // details instead of its content, and clears the back flag so this happens once.
            if (Config.contentDetailActicityBackFlag && HomeActivtiy.lastSavedContentId != null && HomeActivtiy.lastSavedContentId.size() == 1) {
                Config.contentDetailActicityBackFlag = false;
                channelPresenter.getChannelDetails("1", isTablet, catId);
            } else {

                channelPresenter.getChannelContentDetails("1", isTablet, "channelid", "", catId);
            }
        }
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The offline id list is read again before reloading, so the offline markers on
                // the new rows match the database.
                HomeActivtiy.offlineCategoryList = loginDBHandler.getOfflineChannelContent(LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getUserid(), LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOrgId());
                swipeRefreshFlag = true;
                // Clears the list and notifies the adapter at once, so the old rows vanish before
                // the new page arrives.
                channelPageDetailsArrayList.clear();
                channelDetailAdapter.notifyDataSetChanged();
                // Config.isChannel, not the local field, decides the reload path, so a change made
                // elsewhere in Config is honoured here.
                if (Config.isChannel.equalsIgnoreCase("0")) {
                    if (Config.isSubscribe.equalsIgnoreCase("1")) {
                        if (channelPageDetailsArrayList.size() > 0) {
                            channelPageDetailsArrayList.clear();
                            channelDetailAdapter.notifyDataSetChanged();
                        }
                        pageCount = 1;
                        swipeRefreshFlag = true;
                        isLoading = true;
                        // Reloads page 1 of the id on top of the stack, which is the most recently
                        // opened folder or category; with an empty stack get(size() - 1) would
                        // throw.
                        channelPresenter.getChannelDetails(String.valueOf(pageCount), isTablet, HomeActivtiy.lastSavedContentId.get(HomeActivtiy.lastSavedContentId.size() - 1));
                    } else {
                        DialogInterface.OnClickListener okBtn = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        };
                        // Without a subscription the pull ends with this alert and no request is
                        // made.
                        Config.showAlertDialog(ctx, "Alert", "Please Subscribe to the channel\nto access this content", 0, true, true, "Ok", okBtn, "", null);
                    }
                } else if (Config.isChannel.equalsIgnoreCase("1")) {
                    // The content path also forces the local and Config flags to "1" and stores
                    // channel status true.
                    isChannel = "1";
                    Config.isChannel = isChannel;
                    AppPreferenceManager.getInstance().setChannelStatus(true);
                    if (Config.isSubscribe.equalsIgnoreCase("1")) {
                        if (channelPageDetailsArrayList.size() > 0) {
                            channelPageDetailsArrayList.clear();
                            channelDetailAdapter.notifyDataSetChanged();
                        }
                        pageCount = 1;
                        swipeRefreshFlag = true;
                        isLoading = true;
                        channelPresenter.getChannelContentDetails("1", isTablet, "channelid", "", HomeActivtiy.lastSavedContentId.get(HomeActivtiy.lastSavedContentId.size() - 1));
                    } else {
                        DialogInterface.OnClickListener okBtn = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        };
                        Config.showAlertDialog(ctx, "Alert", "Please Subscribe to the channel\nto access this content", 0, true, true, "Ok", okBtn, "", null);
                    }
                }
            }
        });
        // The toolbar buttons are wired last, once the adapter they act on exists.
        viewType.setOnClickListener(this);
        multi_dwld.setOnClickListener(this);
        multi_select_all.setOnClickListener(this);
    }

    /**
     * Appends a null placeholder so the adapter shows the loading row at the bottom.
     */
    public static void notifyProgressBarInserted() {
        // RecyclerView refuses adapter change notifications made inside a scroll callback, and
        // this runs from onScrolled, so the notify is posted to run after the current pass;
        // clearing the recycled view pool makes every row be created again.
        channelPageDetailsArrayList.add(null);
        chnlRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                chnlRecyclerView.getRecycledViewPool().clear();
                channelDetailAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sends a content payload to ContentViewPresenterImpl after syncing Config.isChannel; without
     * a network it only shows a toast, and the channelURL argument is not read in this body.
     */
    public void loadContent(final String channelURL, JSONObject jsonObject) throws Exception {
        // toString runs before the network check, so a null payload throws here and reaches the
        // caller's catch.
        Log.d("Channel: ", "" + jsonObject.toString());
        if (Config.networkConnectionCheck(this)) {
            Config.isChannel = isChannel;
            ContentViewPresenterImpl contentViewPresenterImpl = new ContentViewPresenterImpl(ctx);
            contentViewPresenterImpl.viewContent(jsonObject);
        } else
            Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
    }

    /**
     * Queues a POST to url with parms and parses the reply into channelPageDetailsArrayList; the
     * returned string is whatever result held when the request was queued, since this call's reply
     * only updates result later.
     */
    public static String getChannelContentData(String url, final JSONObject parms) {
        if (searchTag && !swipeRefreshFlag) {
            swipeRefreshFlag = false;
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, parms,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Every reply first stops the refresh spinner and removes a trailing null
                        // loading entry, so the placeholder never stays among real records.
                        swipeRefreshLayout.setRefreshing(false);
                        if (channelPageDetailsArrayList.size() > 0) {
                            if (channelPageDetailsArrayList.get(channelPageDetailsArrayList.size() - 1) == null) {
                                channelPageDetailsArrayList.remove(channelPageDetailsArrayList.size() - 1);
                            }
                        }
                        result = response.toString();
                        try {
                            // getBoolean throws when HasErrors is missing, which sends the reply
                            // to the catch below; a reply with HasErrors true adds nothing and
                            // leaves the gate closed.
                            boolean hasErrors = response.getBoolean("HasErrors");
                            if (response.has("HasErrors") && !hasErrors) {
                                JSONObject resultobjects = response.getJSONObject("Result");
                                pageSize = resultobjects.getString("PageSize");
                                totalRecordsCount = resultobjects.getString("TotalRecordsCount");
                                Log.d("Size", "" + channelPageDetailsArrayList.size());
                                JSONArray records = resultobjects.getJSONArray("Records");
                                // An empty Records array leaves pageCount unchanged, so the next
                                // load asks for the same page again.
                                if (records.length() != 0) {
                                    for (int i = 0; i < records.length(); i++) {
                                        channelPageDetails = new ChannelPageDetails();
                                        JSONObject contetDetails = records.getJSONObject(i);
                                        // ChannelId is optional, while most fields after it use
                                        // getString, which throws on a missing key and drops the
                                        // rest of the page into the catch.
                                        if (contetDetails.has("ChannelId")) {
                                            channelPageDetails.setChannelId(contetDetails.getString("ChannelId"));
                                        }
                                        channelPageDetails.setChannelName(contetDetails.getString("ChannelName"));
                                        channelPageDetails.setChannelNameWithoutTrim(contetDetails.getString("ChannelNameWithoutTrim"));
                                        // DemoAccess "0" marks the row subscribed ("1") and "1"
                                        // marks it unsubscribed ("0"); any other value leaves the
                                        // status unset.
                                        if (contetDetails.getString("DemoAccess").equalsIgnoreCase("0")) {
                                            channelPageDetails.setSubscribeStatus("1");
                                        } else if (contetDetails.getString("DemoAccess").equalsIgnoreCase("1")) {
                                            channelPageDetails.setSubscribeStatus("0");
                                        }

                                        channelPageDetails.setChannelOwner(contetDetails.getString("ChannelOwner"));
                                        channelPageDetails.setIsCrContent(contetDetails.getString("IsCrContent"));

                                        channelPageDetails.setTotalCount(contetDetails.getString("TotalCount"));
                                        channelPageDetails.setEnvalue(contetDetails.getString("Envalue"));
                                        channelPageDetails.setThumbnailUrl(contetDetails.getString("ThumbnailUrl").trim());
                                        channelPageDetails.setIsChannel(contetDetails.getString("IsChannel"));
                                        // Learning paths show their subscribed count in the
                                        // view-count slot, other items their view count; optString
                                        // yields "" when the key is missing.
                                        if (contetDetails.getString("FileType").equalsIgnoreCase("LearningPath") || contetDetails.getString("FileType").equalsIgnoreCase("LearningPaths")) {
                                            channelPageDetails.setViewCount(contetDetails.optString("SubscribedCount"));
                                        } else {
                                            channelPageDetails.setViewCount(contetDetails.optString("ViewCount"));
                                        }
                                        channelPageDetails.setFileType(contetDetails.getString("FileType"));
                                        channelPageDetails.setPermissionId(contetDetails.getString("PermissionId"));
                                        channelPageDetails.setRatings(contetDetails.getString("Ratings"));
                                        channelPageDetails.setSetAccessId(contetDetails.getString("SetAccessId"));
                                        channelPageDetails.setIsCustom(contetDetails.getString("IsCustom"));
                                        channelPageDetails.setIsFavorite(contetDetails.getString("IsFavorite"));
                                        channelPageDetails.setIsFolderContent(contetDetails.getString("IsFolderContent"));
                                        channelPageDetails.setIsAutoClipEnabled(contetDetails.getString("IsAutoClipEnabled"));
                                        channelPageDetails.setMyEnrollment(contetDetails.getString("MyEnrollment"));
                                        channelPageDetails.setChannelDesc(contetDetails.getString("ChannelDesc"));
                                        channelPageDetails.setItemCount(contetDetails.getString("ItemCount"));
                                        channelPageDetails.setContentDuration(contetDetails.getString("ContentDuration"));
                                        channelPageDetails.setChannelStatus(contetDetails.getString("ChannelStatus"));
                                        channelPageDetails.setDemoAccess(contetDetails.getString("DemoAccess"));

                                        channelPageDetails.setUserCount(contetDetails.getString("UserCount"));
                                        channelPageDetails.setIsFree(contetDetails.getString("IsFree"));
                                        channelPageDetails.setIsDescription(contetDetails.getString("IsDescription"));

                                        channelPageDetails.setIsOffline(contetDetails.optString("IsOffline"));
                                        channelPageDetails.setOfflineDays(contetDetails.optString("OfflineDays"));
                                        channelPageDetails.setOfflineEnabledDate(contetDetails.optString("OfflineEnabledDate"));
                                        channelPageDetails.setServerDate(contetDetails.optString("ServerDate"));
                                        channelPageDetails.setOfflineExpiredDate(contetDetails.optString("OfflineExpiredDate"));
                                        channelPageDetails.setValidity(contetDetails.optString("Validity"));
                                        channelPageDetails.setSize(contetDetails.optString("Size"));
                                        channelPageDetails.setIsUpdateAvailable(contetDetails.optString("IsUpdateAvailable"));
                                        channelPageDetails.setAccessStatus(contetDetails.optString("AccessStatus"));
                                        // Every row records the category that was open when it was
                                        // parsed; the default content request later sends it as
                                        // channelId.
                                        channelPageDetails.setId(catId);
                                        channelPageDetails.setDueDate(contetDetails.optString("DueDate"));

                                        // With offline access off the row shows as not offline,
                                        // while the database update below still receives the
                                        // server's IsOffline value.
                                        if (!HomeActivtiy.offlineAccessStatus) {
                                            channelPageDetails.setIsOffline("0");
                                        }
                                        // The server's offline, rating, favourite and count fields
                                        // are written into the stored row for this ChannelId, so
                                        // downloaded copies pick up fresh values.
                                        ContentValues fields = new ContentValues();
                                        fields.put("IsOffline", contetDetails.optString("IsOffline"));
                                        fields.put("OfflineDays", contetDetails.optString("OfflineDays"));
                                        fields.put("OfflineEnabledDate", contetDetails.optString("OfflineEnabledDate"));
                                        fields.put("ServerDate", contetDetails.optString("ServerDate"));
                                        fields.put("OfflineExpiredDate", contetDetails.optString("OfflineExpiredDate"));
                                        fields.put("Validity", contetDetails.optString("Validity"));
                                        fields.put("IsUpdateAvailable", contetDetails.optString("IsUpdateAvailable"));
                                        fields.put("AccessStatus", contetDetails.optString("AccessStatus"));
                                        fields.put("IsFavorite", contetDetails.optString("IsFavorite"));
                                        fields.put("ratings", contetDetails.optString("Ratings"));

                                        fields.put("UserCount", contetDetails.getString("UserCount"));
                                        if (contetDetails.getString("FileType").equalsIgnoreCase("LearningPath") || contetDetails.getString("FileType").equalsIgnoreCase("LearningPaths")) {
                                            fields.put("ContentCountOrView", contetDetails.optString("SubscribedCount"));
                                        } else {
                                            fields.put("ContentCountOrView", contetDetails.optString("ViewCount"));
                                        }

                                        Config.updateDTCDBValues(DownloadActivity.ctx, contetDetails.optString("ChannelId"), fields);
                                        // A row is marked offline when any id in
                                        // HomeActivtiy.offlineCategoryList equals its ChannelId;
                                        // that list must not be null here.
                                        for (int intk = 0; intk < HomeActivtiy.offlineCategoryList.size(); intk++) {
                                            if (HomeActivtiy.offlineCategoryList.get(intk).getTitleid().equals(contetDetails.optString("ChannelId"))) {
                                                channelPageDetails.setOffline(true);
                                            }
                                        }
                                        // Rows arriving while Select All is on are added to the
                                        // selection keyed by channel id, so later pages join the
                                        // selection.
                                        if (selectAll) {
                                            Config.multiSelectionList.put(channelPageDetails.getChannelId(), channelPageDetails);
                                        }
                                        channelPageDetailsArrayList.add(channelPageDetails);
                                    }
                                    // pageCount only advances on a page with records, for example
                                    // from 2 to 3 after page 2 delivers 20 rows.
                                    if (records.length() > 0) {
                                        pageCount++;
                                    }
                                }
                                // An empty list after parsing hides the list and shows "No Records
                                // Found."; otherwise the adapter redraws with the new rows.
                                if (channelPageDetailsArrayList.size() != 0) {
                                    chnlRecyclerView.setVisibility(View.VISIBLE);
                                    tv_error.setVisibility(View.GONE);
                                    channelDetailAdapter.notifyDataSetChanged();
                                } else {
                                    chnlRecyclerView.setVisibility(View.GONE);
                                    tv_error.setVisibility(View.VISIBLE);
                                    tv_error.setText("No Records Found.");
                                }
                                // Reopens the gate only after a full parse, so the next page can
                                // be requested by scrolling.
                                isLoading = true;
                            }

                        } catch (Exception e) {
                            Config.getProgressDialogDismiss(DownloadActivity.ctx);
                            e.printStackTrace();
                        }
                        // Search requests show a progress dialog, which is closed here on every
                        // reply.
                        if (searchTag) {
                            Config.getProgressDialogDismiss(DownloadActivity.ctx);
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // After an error the gate stays closed, so scrolling starts no more requests until
                // a refresh or folder open reopens it.
                isLoading = false;
                swipeRefreshLayout.setRefreshing(false);
                if (channelPageDetailsArrayList.size() > 0) {
                    if (channelPageDetailsArrayList.get(channelPageDetailsArrayList.size() - 1) == null) {
                        channelPageDetailsArrayList.remove(channelPageDetailsArrayList.size() - 1);
                    }
                }
                if (channelDetailAdapter != null) {
                    channelDetailAdapter.notifyDataSetChanged();
                }
                if (searchTag) {
                    Config.getProgressDialogDismiss(DownloadActivity.ctx);
                }
            }
        });
        // Volley waits 30 000 ms for the first try and allows one retry; the backoff multiplier of
        // 1.0 applies to the retry's timeout.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
        // Queued through the app-wide request queue under the object tag.
        Application.getInstance().addToRequestQueue(jsonObjectRequest, tag_json_obj);

        return result;
    }

    @Override
    public void onClick(View v) {
        // One handler serves several views; ids not listed here fall to the empty default.
        switch (v.getId()) {
            case R.id.chnl_cnt_multi_dwnld:
                // Config handles the download of the current multi-selection.
                Config.DTCmultipleFileToDownload(this);
                break;
            case R.id.notification_layout:
                Intent intent = new Intent(DownloadActivity.this, NotificationViewActivity.class);
                intent.putExtra("from_awards_screen", false);
                intent.putExtra("from_assessment_screen", false);
                // Request code 1 has no case in onActivityResult, so nothing runs when the
                // notification screen returns.
                startActivityForResult(intent, 1);
                break;
            case R.id.chnl_cnt_multi_select_all:
                // The selection is emptied before each toggle, so Select All rebuilds it from the
                // adapter and Unselect leaves it empty.
                Config.multiSelectionList.clear();
                // When all rows are selected, a tap unselects them and hides both buttons;
                // otherwise it selects all, shows both and relabels the button as unselect.
                if (selectAll) {
                    channelDetailAdapter.unSelectAll();
                    multi_dwld.setVisibility(View.GONE);
                    multi_select_all.setVisibility(View.GONE);
                    multi_select_all.setText(R.string.select_all);
                    selectAll = false;
                } else {
                    channelDetailAdapter.selectAll();
                    multi_dwld.setVisibility(View.VISIBLE);
                    multi_select_all.setVisibility(View.VISIBLE);
                    multi_select_all.setText(R.string.unselect_all);
                    selectAll = true;
                }

                break;
            case R.id.chnl_cnt_view_type:
                // The online toggle runs only with a network and the offline preference off;
                // otherwise the offline adapter is switched instead.
                if (Config.networkConnectionCheck(this) && !AppPreferenceManager.getInstance().getShowOfflineContentStatus()) {
                    if (viewTypeFlag) {
                        gridLayoutManager.findFirstVisibleItemPosition();
                        viewType.setImageResource(R.drawable.grid);
                        layoutManager = new LinearLayoutManager(DownloadActivity.this, LinearLayoutManager.VERTICAL, false);
                        chnlRecyclerView.setHasFixedSize(true);
                        chnlRecyclerView.setLayoutManager(layoutManager);
                        // Each switch to list form adds a new scroll listener that pages through
                        // the linear layout manager with the same rule as the grid listener.
                        chnlRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                swipeRefreshFlag = false;
                                if (dy > 0) //check for scroll down
                                {
                                    visibleItemCount = layoutManager.getChildCount();
                                    totalItemCount = layoutManager.getItemCount();
                                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                                    // The same load-more test as the grid listener, here reading
                                    // positions from the linear layout manager.
                                    if (Integer.valueOf(totalRecordsCount) > 0 && Integer.valueOf(totalRecordsCount) != channelPageDetailsArrayList.size() && isLoading && (visibleItemCount + pastVisiblesItems) >= totalItemCount && !searchTag) {
                                        isLoading = false;
                                        isLoadMoreInProgress = true;
                                        notifyProgressBarInserted();
                                        if (isChannel.equalsIgnoreCase("0")) {
                                            channelDetailAdapter.notifyDataSetChanged();
                                            channelPresenter.getChannelDetails(String.valueOf(pageCount), isTablet, catId);
                                        } else {
                                            channelPresenter.getChannelContentDetails(String.valueOf(pageCount), isTablet, "channelid", "", catId);

                                        }
                                    }
                                }
                                // The list listener only drives the move-to-top button while list
                                // mode is on, so it stays silent after switching back to the grid.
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
                        // View type 0 matches the list form used by setListView; the adapter is
                        // set again so rows are bound in the new form.
                        channelDetailAdapter.getViewType(0);
                        chnlRecyclerView.setAdapter(channelDetailAdapter);
                        viewTypeFlag = false;

                    } else {
                        if (layoutManager != null) {
                            layoutManager.findFirstVisibleItemPosition();
                        }
                        viewType.setImageResource(R.drawable.list);
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        Display display = getWindowManager().getDefaultDisplay();
                        display.getMetrics(displayMetrics);
                        float density = getResources().getDisplayMetrics().density;
                        float dpWidth = displayMetrics.widthPixels / density;
                        // grid item size from the screen width in dp, by device type and screen size
                        float thirdValue = dpWidth / (3);
                        int columnCount = Math.round(thirdValue);
                        double inches = Utils.getScreenInch(getWindowManager());
                        if (Utils.isTablet(this)) {
                            if (inches > 7) {
                                // A tablet over 7 inches wide 800 dp gives 800 / 4 = 200, minus 10
                                // is 190.
                                columnCount = Math.round(dpWidth / 4);
                            } else if (inches > 6) {
                                columnCount = Math.round(thirdValue);
                            } else if (inches <= 6) {
                                columnCount = Math.round(dpWidth / 2);
                            }
                        } else {
                            columnCount = Math.round(dpWidth / 2);
                        }
                        // The same size rule as in init, recomputed so rotation or window changes
                        // since then are reflected.
                        columnCount = columnCount - 10;
                        if (layoutManager != null) {
                            layoutManager.findFirstVisibleItemPosition();
                        }
                        gridLayoutManager = new GridViewLayoutManager(DownloadActivity.this, columnCount);
                        chnlRecyclerView.setHasFixedSize(true);
                        chnlRecyclerView.setLayoutManager(gridLayoutManager);
                        // The grid listener added here pages through the new grid layout manager,
                        // since the one captured earlier may be a different object.
                        chnlRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                swipeRefreshFlag = false;
                                if (dy > 0) //check for scroll down
                                {
                                    visibleItemCount = gridLayoutManager.getChildCount();
                                    totalItemCount = gridLayoutManager.getItemCount();
                                    pastVisiblesItems = gridLayoutManager.findFirstVisibleItemPosition();
                                    if (Integer.valueOf(totalRecordsCount) > 0 && Integer.valueOf(totalRecordsCount) != channelPageDetailsArrayList.size() && isLoading && (visibleItemCount + pastVisiblesItems) >= totalItemCount && !searchTag) {
                                        isLoading = false;
                                        isLoadMoreInProgress = true;
                                        notifyProgressBarInserted();
                                        if (isChannel.equalsIgnoreCase("0")) {
                                            channelDetailAdapter.notifyDataSetChanged();
                                            channelPresenter.getChannelDetails(String.valueOf(pageCount), isTablet, catId);
                                        } else {
                                            channelPresenter.getChannelContentDetails(String.valueOf(pageCount), isTablet, "channelid", "", catId);

                                        }
                                    }
                                }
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
                        // View type 1 matches the grid form used by setGridView.
                        channelDetailAdapter.getViewType(1);
                        chnlRecyclerView.setAdapter(channelDetailAdapter);
                        viewTypeFlag = true;
                    }

                }
                else {
                    // In the offline view the layout and adapter change only when
                    // offlineChannelDetailAdapter is set, but the icon and viewTypeFlag flip
                    // either way.
                    if (viewTypeFlag) {
                        viewType.setImageResource(R.drawable.grid);
                        layoutManager = new LinearLayoutManager(DownloadActivity.this, LinearLayoutManager.VERTICAL, false);
                        chnlRecyclerView.setHasFixedSize(true);
                        if (offlineChannelDetailAdapter != null) {
                            offlineChannelDetailAdapter.getViewType(0);
                            chnlRecyclerView.setLayoutManager(layoutManager);
                            chnlRecyclerView.setAdapter(offlineChannelDetailAdapter);
                        }
                        viewTypeFlag = false;

                    } else {
                        viewType.setImageResource(R.drawable.list);
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        Display display = getWindowManager().getDefaultDisplay();
                        display.getMetrics(displayMetrics);
                        float density = getResources().getDisplayMetrics().density;
                        float dpWidth = displayMetrics.widthPixels / density;
                        // grid item size from the screen width in dp, by device type and screen size
                        float thirdValue = dpWidth / (3);
                        int columnCount = Math.round(thirdValue);
                        double inches = Utils.getScreenInch(getWindowManager());
                        if (Utils.isTablet(this)) {
                            if (inches > 7) {
                                columnCount = Math.round(dpWidth / 4);
                            } else if (inches > 6) {
                                columnCount = Math.round(thirdValue);
                            } else if (inches <= 6) {
                                columnCount = Math.round(dpWidth / 2);
                            }
                        } else {
                            columnCount = Math.round(dpWidth / 2);
                        }
                        // The offline grid uses the same size rule as the online grid.
                        columnCount = columnCount - 10;
                        gridLayoutManager = new GridViewLayoutManager(DownloadActivity.this, columnCount);
                        chnlRecyclerView.setHasFixedSize(true);
                        if (offlineChannelDetailAdapter != null) {
                            offlineChannelDetailAdapter.getViewType(1);
                            chnlRecyclerView.setLayoutManager(gridLayoutManager);
                            chnlRecyclerView.setAdapter(offlineChannelDetailAdapter);
                        }
                        viewTypeFlag = true;
                    }

                }


                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 1011:
                if (HomeActivtiy.lastSavedContentId.size() > 0) {
                    // The size check keeps a return with an empty stack from throwing.
                    HomeActivtiy.lastSavedContentId.remove(HomeActivtiy.lastSavedContentId.size() - 1);
                }
                break;
            case 1003:
                // Asks the pager adapter for the fragment at position 0 and casts it to
                // ChannelDownloadFragment, which is the first page setupViewPager adds.
                Fragment fragment = (Fragment) ((ViewPagerAdapter) viewPager.getAdapter()).instantiateItem(viewPager, 0);
                // The fragment's static list is refilled from the database before updateView
                // redraws it.
                ChannelDownloadFragment.offlineChannelPageDetailsArrayList = loginDBHandler.getOfflineChannelContent(Config.user_id, Config.org_id);
                ((ChannelDownloadFragment) fragment).updateView();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The access token is refreshed on every return to this screen.
        TokenPresenterImpl.getInstance().refreshToken(this, null);
    }

    /**
     * Gives the tabs text views carrying the home screen's labels, and hides the tab strip when
     * there is no library tab.
     */
    private void setupTabIcons() {
        rl_category.setVisibility(View.GONE);
        TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabOne.setText(HomeActivtiy.dtcChannel);
        tabOne.setGravity(Gravity.CENTER);
        if (tabLayout != null && tabLayout.getTabAt(0) != null) {
            tabLayout.getTabAt(0).setCustomView(tabOne);
        }
        if (HomeActivtiy.isLibrary) {
            TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tabTwo.setText(HomeActivtiy.dtcLib);
            tabTwo.setGravity(Gravity.CENTER);
            if (tabLayout != null) {
                // With two or more tabs the library label goes on tab 1; with one tab it replaces
                // the channel label on tab 0.
                if (tabLayout.getTabAt(tabLayout.getTabCount() >= 2 ? 1 : 0) != null) {
                    tabLayout.getTabAt(tabLayout.getTabCount() >= 2 ? 1 : 0).setCustomView(tabTwo);
                }
            }
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Channel downloads are always page 0 and library downloads page 1 when present; each page
     * change stores the offline preference and which download fragment is showing.
     */
    private void setupViewPager(ViewPager viewPager) {
        rl_category.setVisibility(View.GONE);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new ChannelDownloadFragment(), HomeActivtiy.dtcChannel);
        if (HomeActivtiy.isLibrary) {
            adapter.addFrag(new LibraryDownloadFragment(), HomeActivtiy.dtcLib);
        }
        viewPager.setAdapter(adapter);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                // Page 0 stores "CDF" and page 1 stores "LDF"; both keep the offline-content
                // preference on.
                if (position == 0) {
                    AppPreferenceManager.getInstance().setShowOfflineContentStatus(true);
                    AppPreferenceManager.getInstance().setDownloadFrgmnt("CDF");
                } else if (position == 1) {
                    AppPreferenceManager.getInstance().setShowOfflineContentStatus(true);
                    AppPreferenceManager.getInstance().setDownloadFrgmnt("LDF");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });
    }

    /**
     * Posts an empty JSON object to the notification count API; the reply returns through
     * successResponse or errorResponse with the GET_NOTIFICATION_COUNT identifier.
     */
    public void getNotificationCount() {
        try {
            JSONObject postObject = new JSONObject();
            RequestCreator.getInstance().postRequest(this, Config.GET_NOTIFICATION_COUNT_API, postObject, this, Config.restIdentifier.GET_NOTIFICATION_COUNT, tag_json_obj);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void successResponse(Config.restIdentifier identifier, JSONObject response) {
        // A GET_NOTIFICATION_COUNT reply is accepted but nothing is read from it.
        switch (identifier) {
            case GET_NOTIFICATION_COUNT:
                break;
        }
    }

    @Override
    public void errorResponse(Config.restIdentifier identifier, VolleyError error) {
    }

    /**
     * Backs the breadcrumb strip: one row per entry in Config.channelDataObjects, showing the
     * entry's channel name underlined.
     */
    private BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return Config.channelDataObjects.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return fixed values, so the strip only needs getCount and
            // getView.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // A new row is inflated on every call and convertView is not reused.
            View rowView = inflater.inflate(R.layout.viewitem, null);
            final TextView viewIcon = (TextView) rowView.findViewById(R.id.tv_rightarrow);
            TextView btnItem = (TextView) rowView.findViewById(R.id.title_bc);
            btnItem.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            btnItem.setText(Config.channelDataObjects.get(position).getChannelName());

            btnItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            return rowView;
        }
    };


    /**
     * Starts a fresh grid with an empty list holding only the loading placeholder; the new list
     * replaces the static one that response handlers append to.
     */
    private void setGridView() {
        channelPageDetailsArrayList = new ArrayList<>();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        float density = getResources().getDisplayMetrics().density;
        float dpWidth = displayMetrics.widthPixels / density;
        // grid item size from the screen width in dp, by device type and screen size
        float thirdValue = dpWidth / (3);
        // The same size rule as init; on a phone of 360 dp width, 360 / 2 = 180, minus 10 is 170.
        int columnCount = Math.round(thirdValue);
        double inches = Utils.getScreenInch(getWindowManager());
        if (Utils.isTablet(this)) {
            if (inches > 7) {
                columnCount = Math.round(dpWidth / 4);
            } else if (inches > 6) {
                columnCount = Math.round(thirdValue);
            } else if (inches <= 6) {
                columnCount = Math.round(dpWidth / 2);
            }
        } else {
            columnCount = Math.round(dpWidth / 2);
        }
        columnCount = columnCount - 10;
        gridLayoutManager = new GridViewLayoutManager(this, columnCount);
        chnlRecyclerView.setHasFixedSize(true);
        chnlRecyclerView.setLayoutManager(gridLayoutManager);
        channelPageDetailsArrayList.add(null);
        channelDetailAdapter = new ChannelDetailAdapter(this, channelPageDetailsArrayList, 1, onChannelListListener, onSubscribeListener, mInfoListener, mViewDemoListener);
        chnlRecyclerView.setAdapter(channelDetailAdapter);
    }

    /**
     * The list counterpart of setGridView: a new placeholder-only list, a vertical linear layout
     * manager and an adapter in form 0.
     */
    private void setListView() {
        channelPageDetailsArrayList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        chnlRecyclerView.setHasFixedSize(true);
        chnlRecyclerView.setLayoutManager(layoutManager);
        channelPageDetailsArrayList.add(null);
        channelDetailAdapter = new ChannelDetailAdapter(this, channelPageDetailsArrayList, 0, onChannelListListener, onSubscribeListener, mInfoListener, mViewDemoListener);
        chnlRecyclerView.setAdapter(channelDetailAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The remove-downloads menu only appears when offline access is on; returning true shows
        // the menu either way.
        if (HomeActivtiy.offlineAccessStatus) {
            getMenuInflater().inflate(R.menu.download_menu, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The remove item asks before deleting, then the call still falls through to the
        // superclass handler.
        if (item.getItemId() == R.id.remove_download) {
            removeOfflineContent();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks before wiping all downloads. For channel items the watermark of each stored item is
     * deleted first, then the DTC and LP offline rows; library rows are deleted one by one with
     * their files. Both tabs reload from the database afterwards.
     */
    public void removeOfflineContent() {
        // Snapshot of stored channel rows for the Config user and org, used only to decide whether
        // any channel downloads exist.
        final ArrayList offlinecntslist = loginDBHandler.getOfflineChannelContent(Config.user_id, Config.org_id);
        AppPreferenceManager.getInstance().setShowOfflineContentStatus(true);
        HomeActivtiy.offlineDatalist = new ArrayList<>();
        // The library rows come from the user and org of the selected organisation, which requires
        // LoginHandler.arraylistdata to hold an entry at selected_org_pos.
        HomeActivtiy.offlineDatalist = loginDBHandler.getOfflineContentList(LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getUserid(), LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOrgId());
        // With no channel and no library downloads the user only gets a notice and nothing is
        // deleted.
        if ((offlinecntslist.size() <= 0) && (HomeActivtiy.offlineDatalist.size() <= 0)) {
            Config.showAlertDialog(this, "No downloads available", "There is no downloaded content in this device", 0, true, false, getResources().getString(R.string.ok), null, null, null);
        } else {
            Config.showAlertDialog(this, "Remove Downloads", "Are you sure you want to remove all downloaded contents?", 0, true, true, "Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The success toast is shown as soon as Yes is tapped, before any row or file
                    // is removed.
                    Toast.makeText(DownloadActivity.this, "All the downloaded contents are removed successfully", Toast.LENGTH_SHORT).show();
                    if (offlinecntslist.size() > 0) {
                        offlineChannelPageDetailsArrayList = new ArrayList<>();
                        offlineChannelPageDetailsArrayList.clear();
                        // The rows are read again per selected organisation so each one supplies
                        // the key and file path used below.
                        offlineChannelPageDetailsArrayList = loginDBHandler.getOfflineChannelContent(LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getUserid(), LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOrgId());
                        for (int j = 0; j < offlineChannelPageDetailsArrayList.size(); j++) {
                            loginDBHandler.deleteWatermark(offlineChannelPageDetailsArrayList.get(j).getKeyvalue());
                            // The encrypted copy goes with its row (learning path rows carry none)
                            if (offlineChannelPageDetailsArrayList.get(j).getSDCardFilePath() != null) {
                                new File(offlineChannelPageDetailsArrayList.get(j).getSDCardFilePath()).delete();
                            }
                        }
                        // The bulk removes run after the per-row loop, since that loop reads each
                        // row's key and path first.
                        loginDBHandler.removeDTCOfflineContent(Config.user_id, Config.org_id);
                        loginDBHandler.removeLPOfflineContent(Config.user_id, Config.org_id);
                        // The channel fragment's static list and adapter are emptied so it stops
                        // showing rows that no longer exist.
                        if (ChannelDownloadFragment.offlineChannelDetailAdapter != null) {
                            if (ChannelDownloadFragment.offlineChannelPageDetailsArrayList != null) {
                                ChannelDownloadFragment.offlineChannelPageDetailsArrayList.clear();
                            }
                            ChannelDownloadFragment.offlineChannelDetailAdapter.clear();
                        }


                    }
                    // Reloads HomeActivtiy.offlineCategoryList so offline markers on online rows
                    // stop pointing at removed items.
                    getDTCOfflineContents();
                    if (HomeActivtiy.offlineDatalist.size() > 0) {
                        String userId = LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getUserid();
                        String org_id = LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOrgId();
                        // Each library row goes with its encrypted copy; res counts the rows removed.
                        for (int j = 0; j < HomeActivtiy.offlineDatalist.size(); j++) {
                            loginDBHandler.deleteOfflineRow(userId, org_id, HomeActivtiy.offlineDatalist.get(j).dockey);
                            if (HomeActivtiy.offlineDatalist.get(j).sdCardFilePath != null) {
                                new File(HomeActivtiy.offlineDatalist.get(j).sdCardFilePath).delete();
                            }
                            // After the loop res equals the number of rows handled, for example 3
                            // for three library downloads.
                            res = j + 1;
                        }
                        // The library fragment's list is cleared and its adapter notified only
                        // when at least one row was handled.
                        if (res >= 1) {
                            if (LibraryDownloadFragment.offlineContentListdbAdapter != null) {
                                if (LibraryDownloadFragment.offlineDatalist != null) {
                                    LibraryDownloadFragment.offlineDatalist.clear();
                                }
                                if (LibraryDownloadFragment.offlineContentListdbAdapter != null) {
                                    LibraryDownloadFragment.offlineContentListdbAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                    }
                    // Both tabs redraw from the database at the end, whatever was deleted; the
                    // library tab only when it exists.
                    Fragment fragment = (Fragment) ((ViewPagerAdapter) viewPager.getAdapter()).instantiateItem(viewPager, 0);
                    offlineChannelPageDetailsArrayList = loginDBHandler.getOfflineChannelContent(Config.user_id, Config.org_id);
                    ((ChannelDownloadFragment) fragment).updateView();
                    if (HomeActivtiy.isLibrary) {
                        fragment = (Fragment) ((ViewPagerAdapter) viewPager.getAdapter()).instantiateItem(viewPager, 1);
                        LibraryDownloadFragment.offlineDatalist = loginDBHandler.getOfflineContentList(Config.user_id, Config.org_id);
                        ((LibraryDownloadFragment) fragment).updateView();
                    }
                }


            }, "No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Reloads HomeActivtiy.offlineCategoryList for the selected organisation; any failure is
     * printed and the previous list is kept.
     */
    public void getDTCOfflineContents() {
        try {
            if (LoginHandler.arraylistdata != null && LoginHandler.arraylistdata.size() != 0) {
                HomeActivtiy.offlineCategoryList = new LoginDatabaseHandler(this).getOfflineChannelContent(LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getUserid(), LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOrgId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void channelResponseSuccess(JSONObject response) {
        swipeRefreshLayout.setRefreshing(false);
        // The trailing loading entry is removed first so new records follow the last real row.
        if (channelPageDetailsArrayList.size() > 0) {
            if (channelPageDetailsArrayList.get(channelPageDetailsArrayList.size() - 1) == null) {
                channelPageDetailsArrayList.remove(channelPageDetailsArrayList.size() - 1);
            }
        }
        result = response.toString();
        try {
            boolean hasErrors = response.getBoolean("HasErrors");
            // A reply with HasErrors true adds nothing and leaves the gate closed.
            if (response.has("HasErrors") && !hasErrors) {
                JSONObject resultobjects = response.getJSONObject("Result");
                pageSize = resultobjects.getString("PageSize");
                totalRecordsCount = resultobjects.getString("TotalRecordsCount");
                Log.d("Size", "" + channelPageDetailsArrayList.size());
                JSONArray records = resultobjects.getJSONArray("Records");
                if (records.length() != 0) {
                    for (int i = 0; i < records.length(); i++) {
                        channelPageDetails = new ChannelPageDetails();
                        JSONObject contetDetails = records.getJSONObject(i);
                        if (contetDetails.has("ChannelId")) {
                            channelPageDetails.setChannelId(contetDetails.getString("ChannelId"));
                        }
                        channelPageDetails.setChannelName(contetDetails.getString("ChannelName"));
                        channelPageDetails.setChannelNameWithoutTrim(contetDetails.getString("ChannelNameWithoutTrim"));
                        if (contetDetails.getString("DemoAccess").equalsIgnoreCase("0")) {
                            channelPageDetails.setSubscribeStatus("1");
                        } else if (contetDetails.getString("DemoAccess").equalsIgnoreCase("1")) {
                            channelPageDetails.setSubscribeStatus("0");
                        }

                        channelPageDetails.setChannelOwner(contetDetails.getString("ChannelOwner"));
                        channelPageDetails.setIsCrContent(contetDetails.getString("IsCrContent"));

                        channelPageDetails.setTotalCount(contetDetails.getString("TotalCount"));
                        channelPageDetails.setEnvalue(contetDetails.getString("Envalue"));
                        channelPageDetails.setThumbnailUrl(contetDetails.getString("ThumbnailUrl").trim());
                        channelPageDetails.setIsChannel(contetDetails.getString("IsChannel"));
                        if (contetDetails.getString("FileType").equalsIgnoreCase("LearningPath") || contetDetails.getString("FileType").equalsIgnoreCase("LearningPaths")) {
                            channelPageDetails.setViewCount(contetDetails.optString("SubscribedCount"));
                        } else {
                            channelPageDetails.setViewCount(contetDetails.optString("ViewCount"));
                        }
                        channelPageDetails.setFileType(contetDetails.getString("FileType"));
                        channelPageDetails.setPermissionId(contetDetails.getString("PermissionId"));
                        channelPageDetails.setRatings(contetDetails.getString("Ratings"));
                        channelPageDetails.setSetAccessId(contetDetails.getString("SetAccessId"));
                        channelPageDetails.setIsCustom(contetDetails.getString("IsCustom"));
                        channelPageDetails.setIsFavorite(contetDetails.getString("IsFavorite"));
                        channelPageDetails.setIsFolderContent(contetDetails.getString("IsFolderContent"));
                        channelPageDetails.setIsAutoClipEnabled(contetDetails.getString("IsAutoClipEnabled"));
                        channelPageDetails.setMyEnrollment(contetDetails.getString("MyEnrollment"));
                        channelPageDetails.setChannelDesc(contetDetails.getString("ChannelDesc"));
                        channelPageDetails.setItemCount(contetDetails.getString("ItemCount"));
                        channelPageDetails.setContentDuration(contetDetails.getString("ContentDuration"));
                        channelPageDetails.setChannelStatus(contetDetails.getString("ChannelStatus"));
                        channelPageDetails.setDemoAccess(contetDetails.getString("DemoAccess"));

                        channelPageDetails.setUserCount(contetDetails.getString("UserCount"));
                        channelPageDetails.setIsFree(contetDetails.getString("IsFree"));
                        channelPageDetails.setIsDescription(contetDetails.getString("IsDescription"));

                        channelPageDetails.setIsOffline(contetDetails.optString("IsOffline"));
                        channelPageDetails.setOfflineDays(contetDetails.optString("OfflineDays"));
                        channelPageDetails.setOfflineEnabledDate(contetDetails.optString("OfflineEnabledDate"));
                        channelPageDetails.setServerDate(contetDetails.optString("ServerDate"));
                        channelPageDetails.setOfflineExpiredDate(contetDetails.optString("OfflineExpiredDate"));
                        channelPageDetails.setValidity(contetDetails.optString("Validity"));
                        channelPageDetails.setSize(contetDetails.optString("Size"));
                        channelPageDetails.setIsUpdateAvailable(contetDetails.optString("IsUpdateAvailable"));
                        channelPageDetails.setAccessStatus(contetDetails.optString("AccessStatus"));
                        // Tags each row with the category open at parse time, which the default
                        // content request later sends as channelId.
                        channelPageDetails.setId(catId);
                        channelPageDetails.setDueDate(contetDetails.optString("DueDate"));


                        if (!HomeActivtiy.offlineAccessStatus) {
                            channelPageDetails.setIsOffline("0");
                        }
                        ContentValues fields = new ContentValues();
                        fields.put("IsOffline", contetDetails.optString("IsOffline"));
                        fields.put("OfflineDays", contetDetails.optString("OfflineDays"));
                        fields.put("OfflineEnabledDate", contetDetails.optString("OfflineEnabledDate"));
                        fields.put("ServerDate", contetDetails.optString("ServerDate"));
                        fields.put("OfflineExpiredDate", contetDetails.optString("OfflineExpiredDate"));
                        fields.put("Validity", contetDetails.optString("Validity"));
                        fields.put("IsUpdateAvailable", contetDetails.optString("IsUpdateAvailable"));
                        fields.put("AccessStatus", contetDetails.optString("AccessStatus"));
                        fields.put("IsFavorite", contetDetails.optString("IsFavorite"));
                        fields.put("ratings", contetDetails.optString("Ratings"));

                        fields.put("UserCount", contetDetails.getString("UserCount"));
                        if (contetDetails.getString("FileType").equalsIgnoreCase("LearningPath") || contetDetails.getString("FileType").equalsIgnoreCase("LearningPaths")) {
                            fields.put("ContentCountOrView", contetDetails.optString("SubscribedCount"));
                        } else {
                            fields.put("ContentCountOrView", contetDetails.optString("ViewCount"));
                        }
                        // Stores the server's latest offline and rating fields against this
                        // ChannelId before the offline check below.
                        Config.updateDTCDBValues(DownloadActivity.ctx, contetDetails.optString("ChannelId"), fields);
                        for (int intk = 0; intk < HomeActivtiy.offlineCategoryList.size(); intk++) {
                            if (HomeActivtiy.offlineCategoryList.get(intk).getTitleid().equals(contetDetails.optString("ChannelId"))) {
                                channelPageDetails.setOffline(true);
                            }
                        }

                        // Pages arriving while Select All is on join the selection as they are
                        // parsed.
                        if (selectAll) {
                            Config.multiSelectionList.put(channelPageDetails.getChannelId(), channelPageDetails);
                        }
                        channelPageDetailsArrayList.add(channelPageDetails);

                    }
                    // Only a page with records moves pageCount on, so an empty page will be asked
                    // for again.
                    if (records.length() > 0) {
                        pageCount++;
                    }
                }
                if (channelPageDetailsArrayList.size() != 0) {
                    chnlRecyclerView.setVisibility(View.VISIBLE);
                    tv_error.setVisibility(View.GONE);
                    channelDetailAdapter.notifyDataSetChanged();
                } else {
                    chnlRecyclerView.setVisibility(View.GONE);
                    tv_error.setVisibility(View.VISIBLE);
                    tv_error.setText("No Records Found.");
                }
                // The gate reopens only after a full parse; a parse failure leaves it as it was.
                isLoading = true;
            }

        } catch (Exception e) {
            Config.getProgressDialogDismiss(DownloadActivity.ctx);
            e.printStackTrace();
        }
        if (searchTag) {
            Config.getProgressDialogDismiss(DownloadActivity.ctx);
        }
    }

    @Override
    public void channelResponseError() {
        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
        if (channelPageDetailsArrayList.size() > 0) {
            if (channelPageDetailsArrayList.get(channelPageDetailsArrayList.size() - 1) == null) {
                channelPageDetailsArrayList.remove(channelPageDetailsArrayList.size() - 1);
            }
        }
        if (channelDetailAdapter != null) {
            channelDetailAdapter.notifyDataSetChanged();
        }
        if (searchTag) {
            Config.getProgressDialogDismiss(DownloadActivity.ctx);
        }
    }
}

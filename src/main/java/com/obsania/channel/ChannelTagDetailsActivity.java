/*
 * Shows the items of one channel or folder, named by the CatId and IsChannel intent extras, as a
 * paged grid or list, and opens whichever item is tapped. Pages come through ChannelPresenter into
 * channelResponseSuccess, which parses records into channelPageDetailsArrayList; a null entry sits
 * at the end of that list while a page is pending. Scroll listeners request the next page from
 * pageCount and totalRecordsCount, gated by isLoading. Static fields of Config and HomeActivtiy
 * carry shared state, chiefly HomeActivtiy.lastSavedContentId: a stack of opened ids that clicks
 * push, onActivityResult pops and refresh reads. A connectivity receiver reloads an empty list on
 * reconnect.
 */
package com.obsania.channel;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.AssessmentActivity;
import com.HomeActivtiy;
import com.HorizontalListView;
import com.R;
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
import com.obsania.contentview.ContentViewPresenterImpl;
import com.obsania.lpdetails.LearningPathDetailsActivity;
import com.utils.AppPreferenceManager;
import com.utils.Application;
import com.utils.CommonData;
import com.utils.Config;
import com.utils.OnChannelListListener;
import com.utils.OnItemClickListener;
import com.utils.OnSubscribeListener;
import com.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves three callback roles: View.OnClickListener for the buttons routed through onClick,
 * RestListener for the notification-count request, and ChannelView for page results from
 * ChannelPresenter.
 */
public class ChannelTagDetailsActivity extends AppCompatActivity implements View.OnClickListener, RestListener, ChannelView {

    public Context ctx;
    /**
     * Id of the channel or folder on screen, taken from the CatId extra. It is sent as the id in
     * the first page request and in load-more requests, and is stamped on every parsed record
     * through setId; the default content request later sends that value as channelId.
     */
    public String catId;
    /**
     * "0" makes page requests go to getChannelDetails, and any other value to
     * getChannelContentDetails. onCreate overrides the extra with "1" unless lastSavedContentId
     * exists and is empty.
     */
    public String isChannel;

    public Activity channelDetailActivity;
    public RecyclerView chnlRecyclerView;
    /**
     * channelName feeds the subtitle; an itemCount of "1" makes init store a channel status of
     * false.
     */
    public String channelName, itemCount;
    public ChannelTagDetailAdapter channelDetailAdapter;
    public OfflineChannelDetailAdapter offlineChannelDetailAdapter;
    public ArrayList<ChannelPageDetails> offlineChannelPageDetailsArrayList;
    public OnChannelListListener onChannelListListener;
    public OnSubscribeListener onSubscribeListener;
    public OnItemClickListener mInfoListener;
    public OnItemClickListener mViewDemoListener;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ChannelPageDetails channelPageDetails;
    /**
     * Backing list of channelDetailAdapter. Real records are appended in server order. A trailing
     * null is added before a request and removed when its reply or error arrives;
     * notifyAllHomeAdapter skips nulls.
     */
    public ArrayList<ChannelPageDetails> channelPageDetailsArrayList;
    /**
     * All three come from the latest page reply. totalRecordsCount is the server's
     * TotalRecordsCount string, which the scroll listeners parse with Integer.valueOf, so a reply
     * must have set it before a downward scroll reaches those checks. result is the raw reply
     * text.
     */
    public String totalRecordsCount, pageSize, result;
    public TextView tv_error, sub_title;
    /**
     * multi_dwld and multi_select_all start hidden and are shown together by select all in
     * onClick.
     */
    public ImageView multi_dwld;
    public TextView multi_select_all;
    public String TAG = ChannelTagDetailsActivity.class.getSimpleName();
    HorizontalListView chnl_hlv;
    ImageButton viewType;
    /**
     * Extras of the launching intent, read once in onCreate.
     */
    Bundle bundle;
    LinearLayout offlineFooter;
    public ImageView offlineHome;
    public int chnlRcViewType = 0;
    /**
     * Tag passed when queuing Volley and RequestCreator requests.
     */
    public String tag_json_obj = "jobj_req", tag_json_arry = "jarray_req";

    /**
     * True while the grid layout is active and false in list mode. onClick flips it, and each
     * scroll listener checks it so that only the listener for the current mode moves the
     * move-to-top button.
     */
    boolean viewTypeFlag = true;
    RelativeLayout rl_category;
    /**
     * Local database used to load this user's offline channel content on refresh and on reconnect.
     */
    LoginDatabaseHandler loginDBHandler;
    /**
     * Scratch values written by the scroll listeners for the load-more test.
     */
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    public ArrayList<CommonData> viewcontentlist;
    /**
     * Set true by refresh and by firstTimeAutoLoad, and back to false on every scroll event.
     */
    public boolean swipeRefreshFlag = false;
    public String fileType, status, message;
    /**
     * gridLayoutManager gets a new instance at each switch to grid, and layoutManager at each
     * switch to list. Scroll listeners read whichever instance the field holds at the moment they
     * run.
     */
    GridLayoutManager gridLayoutManager;
    LinearLayoutManager layoutManager;
    private int firstVisibleItem = 0;
    /**
     * True after select all. While it is true, each record parsed from a later page is also put
     * into Config.multiSelectionList keyed by its ChannelId, so new pages join the selection.
     */
    public boolean selectAll = false;
    /**
     * Next page number to request. It starts at 1, rises by one after each reply with at least one
     * record, and is reset to 1 by refresh and firstTimeAutoLoad. Example: after page 1 returns 20
     * records it is 2, so the next scroll asks for "2".
     */
    private int pageCount = 1;
    /**
     * Gate for load-more. A scroll listener starts a request only while this is true and clears it
     * at once, so further scroll events do not send the same page twice. A successful parse sets
     * it true again; an error reply leaves it false until refresh or reconnection sets it.
     */
    private boolean isLoading = true; //loading flag
    /**
     * Set true whenever a load starts; firstTimeAutoLoad only runs while it is false.
     */
    private boolean isLoadMoreInProgress = false;
    /**
     * Result of Utils.isTablet, passed with every page request.
     */
    private boolean isTablet = false;
    private BroadcastReceiver networkReceiver;
    /**
     * Last connectivity state seen, so the receiver reacts to a change rather than to every
     * broadcast. onStart and onStop set it true while online.
     */
    private boolean networkAlreadyConnected = false;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView notificationTxt;
    private TextView txtNoNetwork;
    private TextView txtNetworkAvailable;
    private FrameLayout noficationLayout;
    /**
     * Scrolls the list back to the top; the scroll listeners show and hide it.
     */
    private FloatingActionButton fabMoveToTop;

    /**
     * Adapter for the horizontal list chnl_hlv, which init hides. Its size follows the static
     * Config.channelDataObjects; getItem returns null and getItemId returns 0 for every position.
     */
    private BaseAdapter mAdapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return Config.channelDataObjects.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh viewitem row on every call; convertView is not reused.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewitem, null);
            return convertView;
        }
    };
    /**
     * Replaced with a new, empty instance on every item click.
     */
    BreadCrumbDetails breadCrumbDetails;
    private ChannelPresenter channelPresenter;
    /**
     * When true, scroll listeners never request more pages, and each reply or error dismisses the
     * Config progress dialog.
     */
    public boolean searchTag = false;

    /**
     * Builds the screen in a fixed order: toolbar and network receiver first, then the presenter,
     * view lookups and intent extras, and only then init(), which reads catId, isChannel,
     * channelName and itemCount and sends the first page request. Those fields stay null when the
     * intent has no extras. Because init calls equalsIgnoreCase on isChannel, the launching intent
     * is expected to carry them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_details);

        initToolBar();
        initNetworkReceiver();
        // This activity is the ChannelView passed to the presenter; channelResponseSuccess and
        // channelResponseError below are that interface's callbacks.
        channelPresenter = new ChannelPresenterImpl(this, this);
        isTablet = Utils.isTablet(this);

        ctx = ChannelTagDetailsActivity.this;
        channelPageDetailsArrayList = new ArrayList<ChannelPageDetails>();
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
        fabMoveToTop = findViewById(R.id.channel_details_fab_move_top);

        loginDBHandler = new LoginDatabaseHandler(this);
        notificationTxt = (TextView) findViewById(R.id.txt_notification_count);

        txtNoNetwork = (TextView) findViewById(R.id.txt_no_connection);
        txtNetworkAvailable = (TextView) findViewById(R.id.txt_connection_available);

        // The error text, multi-download and select-all controls start hidden; view-type clicks go
        // to onClick.
        tv_error.setVisibility(View.GONE);
        tv_error.setText("");
        multi_dwld.setVisibility(View.GONE);
        multi_select_all.setVisibility(View.GONE);
        viewType.setOnClickListener(this);
        pageCount = 1;
        // Created ahead of time for list mode; the screen starts in grid mode, using the
        // gridLayoutManager that init builds.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        channelDetailActivity = this;
        // getExtras returns null for an intent without extras, and that skips the whole block.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing keys give "" rather than null because of the default argument.
            catId = bundle.getString("CatId", "");
            isChannel = bundle.getString("IsChannel", "");
            channelName = bundle.getString("ChannelName", "");
            itemCount = bundle.getString("ItemCount", "");
            // Published to Config so that onRefresh and firstTimeAutoLoad, which read
            // Config.isChannel and Config.isSubscribe, act on this screen. isSubscribe is set to
            // "1" so their subscription check passes.
            Config.cId = catId;
            Config.isChannel = isChannel;
            Config.isSubscribe = "1";
            // lastSavedContentId works as a stack of opened ids. An empty stack is seeded with
            // this catId and the IsChannel extra is kept; otherwise isChannel becomes "1".
            // Example: opened first with CatId 42, the stack becomes [42]; opened again with [42,
            // 57] on the stack, isChannel is forced to "1" whatever the extra said.
            if (HomeActivtiy.lastSavedContentId != null && HomeActivtiy.lastSavedContentId.size() == 0) {
                HomeActivtiy.lastSavedContentId.add(catId);
            } else {
                isChannel = "1";
            }
        }

        tabLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        // The tab strip stays invisible here; setupTabIcons and setupViewPager prepare tabs for
        // the download pages.
        tabLayout.setVisibility(View.INVISIBLE);
        rl_category.setVisibility(View.VISIBLE);
        offlineFooter.setVisibility(View.GONE);
        viewType.setVisibility(View.VISIBLE);
        init();

        offlineHome.setOnClickListener(this);

        // The footer is optional in the layout, so it is looked up and checked before use.
        if (findViewById(R.id.chnl_dtl_footer) != null) {
            findViewById(R.id.chnl_dtl_footer).setVisibility(View.VISIBLE);
        }

        LinearLayout searchLayout = (LinearLayout) findViewById(R.id.search_layout);

        searchLayout.setVisibility(View.GONE);
    }

    /**
     * Creates the item and subscribe listeners, sizes and attaches the grid over a list holding
     * one null, installs the load-more scroll listener, sets the subtitle, sends the first page
     * request and wires pull-to-refresh. It must run after onCreate has read the extras.
     */
    public void init() {

        chnl_hlv = (HorizontalListView) findViewById(R.id.chnl_hlv);
        chnlRecyclerView.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        tv_error.setVisibility(View.GONE);
        // Opens the tapped item at adapter position p. Items with a usable FileType are content
        // and are routed by type below; the rest are channels or folders. The item's details are
        // first copied into static Config fields.
        onChannelListListener = new OnChannelListListener() {
            @Override
            public void onItemClick(int p) {
                breadCrumbDetails = new BreadCrumbDetails();
                // p indexes channelPageDetailsArrayList directly, and during a load that list also
                // holds the pending null at its end.
                ChannelPageDetails contentDetails = channelPageDetailsArrayList.get(p);
                AppPreferenceManager.getInstance().setLastViewedPosition(p);
                // Copied into Config before branching, so every route below sees the same values.
                Config.fileType = contentDetails.getFileType();
                Config.views = contentDetails.getViewCount();
                Config.favorites = contentDetails.getIsFavorite();
                Config.rating = contentDetails.getRatings();
                Config.fileName = contentDetails.getChannelName();
                Config.cId = contentDetails.getChannelId();
                Config.issearchbycontent = true;
                Config.iscrcontent = contentDetails.getIsCrContent();
                Config.setaccessid = contentDetails.getSetAccessId();
                Config.demoAccess = contentDetails.getDemoAccess();
                Config.isFree = contentDetails.getIsFree();
                Config.isAutoClip = contentDetails.getIsAutoClipEnabled();
                // Local copies drive the demo, free and auto-clip tests below; all three are
                // compared as the strings "0" and "1".
                String dAccess = contentDetails.getDemoAccess();
                String paid = contentDetails.getIsFree();
                String isAutoClipEnabled = contentDetails.getIsAutoClipEnabled();

                // Pushes the item's id onto the stack unless DemoAccess is "1" or IsFree is "0";
                // the branches below may push more ids.
                if (!dAccess.equalsIgnoreCase("1") && !paid.equalsIgnoreCase("0")) {
                    HomeActivtiy.lastSavedContentId.add(contentDetails.getChannelId());
                }
                // FileType counts as usable only when it is present and is not the text "null".
                if (contentDetails.getFileType() != null && !contentDetails.getFileType().equalsIgnoreCase("null")) {
                    try {
                        Config.contId = contentDetails.getChannelId();
                        Config.contentId = contentDetails.getChannelId();
                        Config.contentMode = contentDetails.getIsCrContent();

                        // Learning paths are handled here, before any other type, in both the demo
                        // and paid cases.
                        if (contentDetails.getFileType().equalsIgnoreCase("LearningPath")) {
                            // Only the two channel origins change, to their learning-path forms;
                            // any other Config.contentFrom value is kept.
                            if (Config.contentFrom == ContentFrom.HOME_CHANNEL_CONTENT) {
                                Config.contentFrom = ContentFrom.HOME_CHANNEL_LP_CONTENT;
                            } else if (Config.contentFrom == ContentFrom.CHANNEL_CONTENT) {
                                Config.contentFrom = ContentFrom.CHANNEL_LP_CONTENT;
                            }
                            // Rebuilds the static LearningPathFragment.lpDBArrayList so it holds
                            // just the tapped item, with a fixed RowNum of "0", Cost of "0" and an
                            // empty DisplayOrder. The loop adds an entry only when i equals p, so
                            // a p outside the list leaves it empty.
                            if (channelPageDetailsArrayList != null && channelPageDetailsArrayList.size() > 0) {
                                LearningPathDetails lpDBValues = new LearningPathDetails();
                                if (LearningPathFragment.lpDBArrayList == null) {
                                    LearningPathFragment.lpDBArrayList = new ArrayList<>();
                                } else {
                                    LearningPathFragment.lpDBArrayList.clear();
                                }
                                for (int i = 0; i < channelPageDetailsArrayList.size(); i++) {
                                    if (i == p) {
                                        lpDBValues.setLearningPathId(channelPageDetailsArrayList.get(i).getChannelId());
                                        lpDBValues.setRowNum("0");
                                        lpDBValues.setLearningPathId(channelPageDetailsArrayList.get(i).getChannelId());
                                        lpDBValues.setLearningPathName(channelPageDetailsArrayList.get(i).getChannelName());
                                        lpDBValues.setCost("0");
                                        lpDBValues.setRating(channelPageDetailsArrayList.get(i).getRatings());
                                        lpDBValues.setTotalViews(channelPageDetailsArrayList.get(i).getViewCount());
                                        lpDBValues.setDisplayOrder("");
                                        lpDBValues.setBannerURL(channelPageDetailsArrayList.get(i).getThumbnailUrl());
                                        lpDBValues.setIsSubscribe(channelPageDetailsArrayList.get(i).getTotalviews());
                                        lpDBValues.setIsFavorite(channelPageDetailsArrayList.get(i).getIsFavorite());
                                        lpDBValues.setDemoAccess(channelPageDetailsArrayList.get(i).getDemoAccess());
                                        lpDBValues.setSubscribedCount(channelPageDetailsArrayList.get(i).getViewCount());
                                        lpDBValues.setUserCount(channelPageDetailsArrayList.get(i).getUserCount());
                                        LearningPathFragment.lpDBArrayList.add(lpDBValues);
                                    }
                                }
                            }
                            // Both branches push catId and open the learning path for result 1011,
                            // which onActivityResult uses to pop the stack. They differ only in
                            // the demoaccess extra: the item's DemoAccess for a free demo
                            // (DemoAccess "1", IsFree "0"), and "0" otherwise.
                            if (dAccess.equalsIgnoreCase("1") && paid.equalsIgnoreCase("0")) {
                                HomeActivtiy.lastSavedContentId.add(catId);
                                Intent i = new Intent(ctx, LearningPathDetailsActivity.class);
                                i.putExtra("LPId", contentDetails.getChannelId());
                                i.putExtra("views", "0");
                                i.putExtra("rating", "0");
                                i.putExtra("subscribe", "0");
                                i.putExtra("demoaccess", dAccess);
                                i.putExtra("position", p);
                                i.putExtra("duedate", contentDetails.getDueDate());
                                startActivityForResult(i, 1011);
                            } else {
                                HomeActivtiy.lastSavedContentId.add(catId);
                                Intent i = new Intent(ctx, LearningPathDetailsActivity.class);
                                i.putExtra("LPId", contentDetails.getChannelId());
                                i.putExtra("views", "0");
                                i.putExtra("rating", "0");
                                i.putExtra("subscribe", "0");
                                i.putExtra("demoaccess", "0");
                                i.putExtra("position", p);
                                i.putExtra("duedate", contentDetails.getDueDate());
                                startActivityForResult(i, 1011);
                            }
                        } else if (dAccess.equalsIgnoreCase("1")
                                && isAutoClipEnabled.equalsIgnoreCase("0")
                                && paid.equalsIgnoreCase("0")) {
                            // show alert
                            DialogInterface.OnClickListener alertOkListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            };

                            // For a free demo item (DemoAccess "1", IsFree "0") with auto clip
                            // off, nothing is opened; this alert is the whole response.
                            Config.showWebviewAlert(ctx, Config.dtcMsgTitle, Config.dtcMsg);
                        } else {
                            // Every other content type first pushes its own id; all but video
                            // assessments also push catId below.
                            HomeActivtiy.lastSavedContentId.add(contentDetails.getChannelId());

                            if (contentDetails.getFileType().equalsIgnoreCase("Assessment")) {
                                HomeActivtiy.lastSavedContentId.add(catId);
                                // Assessments open without a result request, so onActivityResult
                                // does not pop for them; learning_path_id is sent as the text
                                // "null".
                                ctx.startActivity(new Intent(ctx, AssessmentActivity.class)
                                        .putExtra("org_id", Config.org_id)
                                        .putExtra("assessment_id", contentDetails.getChannelId())
                                        .putExtra("learning_path_id", "null")
                                        .putExtra("user_id", Config.user_id)
                                        .putExtra("quizTitle", contentDetails.getChannelName())
                                        .putExtra("favorite", contentDetails.getIsFavorite())
                                );
                            } else if (contentDetails.getFileType().equalsIgnoreCase("Other")) {
                                HomeActivtiy.lastSavedContentId.add(catId);
                                // Request body for the content viewer, with contentmode "4" and
                                // learningpathid "-1". IsDemo is "1" only for DemoAccess "1",
                                // IsAutoClipEnabled "1" and IsFree "0"; any other mix gives "0".
                                // Labs and video assessments below build the same body with
                                // contentmode "3" and "7", plus a channelid.
                                JSONObject obj = null;
                                try {
                                    obj = new JSONObject();
                                    obj.put("ProductId", contentDetails.getChannelId());
                                    obj.put("Deviceid", Config.device_id);
                                    obj.put("FileExtension", "");
                                    obj.put("contentmode", "4");
                                    obj.put("learningpathid", "-1");
                                    if (dAccess.equalsIgnoreCase("1")
                                            && isAutoClipEnabled.equalsIgnoreCase("1")
                                            && paid.equalsIgnoreCase("0")) {
                                        obj.put("IsDemo", "1");
                                    } else {
                                        obj.put("IsDemo", "0");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // loadContent declares throws Exception; its failures land in the
                                // outer catch of this handler.
                                loadContent(Config.LOAD_CHANNEL_CONTENT, obj);
                            } else if (contentDetails.getFileType().equalsIgnoreCase("Labs")) {
                                HomeActivtiy.lastSavedContentId.add(catId);
                                JSONObject obj = null;
                                try {
                                    obj = new JSONObject();
                                    obj.put("ProductId", contentDetails.getChannelId());
                                    obj.put("Deviceid", Config.device_id);
                                    obj.put("FileExtension", "");
                                    obj.put("contentmode", "3");
                                    obj.put("learningpathid", "-1");
                                    obj.put("channelid", contentDetails.getChannelId());
                                    if (dAccess.equalsIgnoreCase("1")
                                            && isAutoClipEnabled.equalsIgnoreCase("1")
                                            && paid.equalsIgnoreCase("0")) {
                                        obj.put("IsDemo", "1");
                                    } else {
                                        obj.put("IsDemo", "0");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                loadContent(Config.LOAD_CHANNEL_CONTENT, obj);
                            } else if (contentDetails.getFileType().equalsIgnoreCase("LearningPath")) {
                                if (Config.contentFrom == ContentFrom.HOME_CHANNEL_CONTENT) {
                                    Config.contentFrom = ContentFrom.HOME_CHANNEL_LP_CONTENT;
                                } else if (Config.contentFrom == ContentFrom.CHANNEL_CONTENT) {
                                    Config.contentFrom = ContentFrom.CHANNEL_LP_CONTENT;
                                }
                                HomeActivtiy.lastSavedContentId.add(catId);
                                if (channelPageDetailsArrayList != null && channelPageDetailsArrayList.size() > 0) {
                                    LearningPathDetails lpDBValues = new LearningPathDetails();
                                    if (LearningPathFragment.lpDBArrayList == null) {
                                        LearningPathFragment.lpDBArrayList = new ArrayList<>();
                                    } else {
                                        LearningPathFragment.lpDBArrayList.clear();
                                    }
                                    for (int i = 0; i < channelPageDetailsArrayList.size(); i++) {
                                        if (i == p) {
                                            lpDBValues.setLearningPathId(channelPageDetailsArrayList.get(i).getChannelId());
                                            lpDBValues.setRowNum("0");
                                            lpDBValues.setLearningPathId(channelPageDetailsArrayList.get(i).getChannelId());
                                            lpDBValues.setLearningPathName(channelPageDetailsArrayList.get(i).getChannelName());
                                            lpDBValues.setCost("0");
                                            lpDBValues.setRating(channelPageDetailsArrayList.get(i).getRatings());
                                            lpDBValues.setTotalViews(channelPageDetailsArrayList.get(i).getViewCount());
                                            lpDBValues.setDisplayOrder("");
                                            lpDBValues.setBannerURL(channelPageDetailsArrayList.get(i).getThumbnailUrl());
                                            lpDBValues.setIsSubscribe(channelPageDetailsArrayList.get(i).getSubscribeStatus());
                                            lpDBValues.setIsFavorite(channelPageDetailsArrayList.get(i).getIsFavorite());
                                            lpDBValues.setDemoAccess(channelPageDetailsArrayList.get(i).getDemoAccess());
                                            lpDBValues.setSubscribedCount("");
                                            lpDBValues.setUserCount(channelPageDetailsArrayList.get(i).getUserCount());
                                            LearningPathFragment.lpDBArrayList.add(lpDBValues);
                                        }
                                    }
                                }
                                Intent i = new Intent(ctx, LearningPathDetailsActivity.class);
                                i.putExtra("LPId", contentDetails.getChannelId());
                                i.putExtra("views", "0");
                                i.putExtra("rating", "0");
                                i.putExtra("subscribe", "0");
                                i.putExtra("position", p);
                                i.putExtra("duedate", contentDetails.getDueDate());
                                startActivityForResult(i, 1011);
                            } else if (contentDetails.getFileType().equalsIgnoreCase("VIDEOASSESSMENTS") || contentDetails.getFileType().equalsIgnoreCase("VideoAssessment")) {
                                // Video assessments switch Config.contentFrom to
                                // VA_CHANNEL_CONTENT and, unlike the other types here, do not push
                                // catId.
                                Config.contentFrom = ContentFrom.VA_CHANNEL_CONTENT;
                                JSONObject obj = null;
                                try {
                                    obj = new JSONObject();
                                    obj.put("ProductId", contentDetails.getChannelId());
                                    obj.put("Deviceid", Config.device_id);
                                    obj.put("FileExtension", "");
                                    obj.put("contentmode", "7");
                                    obj.put("learningpathid", "-1");
                                    obj.put("channelid", contentDetails.getChannelId());
                                    if (dAccess.equalsIgnoreCase("1")
                                            && isAutoClipEnabled.equalsIgnoreCase("1")
                                            && paid.equalsIgnoreCase("0")) {
                                        obj.put("IsDemo", "1");
                                    } else {
                                        obj.put("IsDemo", "0");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                loadContent(Config.LOAD_CHANNEL_CONTENT, obj);
                            } else {
                                // Any other type sends its own PermissionId, SetAccessId and
                                // IsCrContent, and uses IsCrContent as contentmode. It sends
                                // channelId from getId, which is the catId stamped during parsing,
                                // and sends IsOffline as the number 1.
                                JSONObject obj = null;
                                try {
                                    obj = new JSONObject();
                                    obj.put("PermissionId", contentDetails.getPermissionId());
                                    obj.put("SetAccessId", contentDetails.getSetAccessId());
                                    obj.put("ProductId", contentDetails.getChannelId());
                                    obj.put("IsCrContent", contentDetails.getIsCrContent());
                                    obj.put("contentmode", contentDetails.getIsCrContent());
                                    obj.put("Deviceid", Config.device_id);
                                    obj.put("channelId", contentDetails.getId());
                                    obj.put("FileExtension", "");
                                    obj.put("IsOffline", 1);
                                    if (dAccess.equalsIgnoreCase("1")
                                            && isAutoClipEnabled.equalsIgnoreCase("1")
                                            && paid.equalsIgnoreCase("0")) {
                                        obj.put("IsDemo", "1");
                                    } else {
                                        obj.put("IsDemo", "0");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                loadContent(Config.LOAD_CHANNEL_CONTENT, obj);
                            }
                        }
                    } catch (Exception e) {
                        // Catches failures from building request bodies and from loadContent, and
                        // dismisses the progress dialog before printing the trace.
                        Config.getProgressDialogDismiss(ctx);
                        e.printStackTrace();
                    }
                } else {

                    // With no usable file type the item is a channel or folder. Its id is stored
                    // in Config.channelId.
                    Config.channelId = contentDetails.getChannelId();
                    // Folder (IsChannel "0"): a subscribed one, whose SubscribeStatus "1" came
                    // from DemoAccess "0" at parse time, is pushed and opened in
                    // ChannelDetailsActivity with the same four extras this screen reads. An
                    // unsubscribed one shows an alert instead.
                    if (contentDetails.getIsChannel().equalsIgnoreCase("0")) {
                        if (contentDetails.getSubscribeStatus().equalsIgnoreCase("1")) {
                            AppPreferenceManager.getInstance().setChannelStatus(true);
                            HomeActivtiy.lastSavedContentId.add(contentDetails.getChannelId());
                            Intent i = new Intent(ChannelTagDetailsActivity.this, ChannelDetailsActivity.class);
                            i.putExtra("CatId", contentDetails.getChannelId());
                            i.putExtra("IsChannel", contentDetails.getIsChannel());
                            i.putExtra("ChannelName", contentDetails.getChannelName());
                            i.putExtra("ItemCount", contentDetails.getItemCount());
                            startActivity(i);
                        } else {
                            DialogInterface.OnClickListener alertPositiveListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            };

                            // Both alerts are shown in turn: the dialog with
                            // HomeActivtiy.dtcMessage, then the webview alert with Config.dtcMsg.
                            Config.showAlertDialog(ctx, Config.dtcMsgTitle, HomeActivtiy.dtcMessage, 0, true, true, "Ok", alertPositiveListener, "", null);

                            Config.showWebviewAlert(ctx, Config.dtcMsgTitle, Config.dtcMsg);
                        }
                    } else if (contentDetails.getIsChannel().equalsIgnoreCase("1")) {
                        if (contentDetails.getSubscribeStatus().equalsIgnoreCase("1")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("channelId", contentDetails.getChannelId());
                            bundle.putString("Title", contentDetails.getChannelName());
                            Intent i = new Intent(ChannelTagDetailsActivity.this, ContentDetailsLstActivity.class);
                            i.putExtras(bundle);
                            startActivity(i);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("channelId", contentDetails.getChannelId());
                            bundle.putString("Title", contentDetails.getChannelName());
                            Intent i = new Intent(ChannelTagDetailsActivity.this, ContentDetailsLstActivity.class);
                            i.putExtras(bundle);
                            startActivity(i);
                        }
                    }
                }
                // Refreshes the horizontal list adapter after every click, whichever route was
                // taken.
                mAdapter.notifyDataSetChanged();
            }
        };

        // Subscribing from a card only shows the webview alert; pos is not used.
        onSubscribeListener = new OnSubscribeListener() {
            @Override
            public void onSubscribe(int pos) {
                Config.showWebviewAlert(ctx, Config.dtcMsgTitle, Config.dtcMsg);
            }
        };

        // No-op listeners that fill the adapter constructor's info and demo slots.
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

        // Computes a per-item size in dp from the screen width: half of it on phones; on tablets a
        // quarter above 7 inches, a third from 6 to 7, and a half at 6 or less; then minus 10.
        // Example: a 1080 px phone at density 2.75 is 392.7 dp wide, and half of that rounds to
        // 196, giving 186.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = getResources().getDisplayMetrics().density;
        float dpWidth = outMetrics.widthPixels / density;
        // This starting third is replaced in every branch below.
        int dps = Math.round(dpWidth / 3);

        boolean chkIsTablet = Utils.isTablet(this);

        double screenInch = Utils.getScreenInch(getWindowManager());

        if (chkIsTablet) {
            if (screenInch > 7) {
                dps = Math.round(dpWidth / 4);
            } else if (screenInch > 6) {
                dps = Math.round(dpWidth / 3);
            } else if (screenInch <= 6) {
                dps = Math.round(dpWidth / 2);
            }
        } else {
            dps = Math.round(dpWidth / 2);
        }
        dps = dps - 10;

        // GridViewLayoutManager receives the computed dps value; the same calculation is repeated
        // in onClick and setGridView.
        gridLayoutManager = new GridViewLayoutManager(this, dps);

        // A fixed size tells RecyclerView that adapter changes do not resize the view itself.
        chnlRecyclerView.setHasFixedSize(true);
        chnlRecyclerView.setLayoutManager(gridLayoutManager);
        // The list starts with one null so the adapter has an entry before data arrives; the first
        // reply removes it because it is last and null.
        channelPageDetailsArrayList.add(null);
        channelDetailAdapter = new ChannelTagDetailAdapter(this, channelPageDetailsArrayList,
                1, onChannelListListener, onSubscribeListener, mInfoListener, mViewDemoListener);
        channelDetailAdapter.setHasStableIds(true);
        chnlRecyclerView.setAdapter(channelDetailAdapter);

        // Load-more for grid mode, acting only on downward scrolls. It fires when the server total
        // is positive and differs from the list size, isLoading is true, the last item is in view
        // and no search is active. Example: with 20 of 50 items loaded, first visible 14 and 6
        // visible, 14 + 6 >= 20, so page pageCount is requested and a null appended.
        chnlRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                swipeRefreshFlag = false;
                if (dy > 0) {
                    visibleItemCount = gridLayoutManager.getChildCount();
                    totalItemCount = gridLayoutManager.getItemCount();
                    pastVisiblesItems = gridLayoutManager.findFirstVisibleItemPosition();
                    int totCount = 0;
                    if (Integer.valueOf(totalRecordsCount) > 0) {
                        totCount = Integer.valueOf(totalRecordsCount);
                    }
                    if ((totCount > 0 && totCount != channelPageDetailsArrayList.size()) && isLoading && (visibleItemCount + pastVisiblesItems) >= totalItemCount && !searchTag) {
                        // Cleared before the request so later scroll events pass over until a
                        // reply resets it.
                        isLoading = false;
                        isLoadMoreInProgress = true;
                        notifyProgressBarInserted();
                        // Same endpoint choice as the first request: getChannelDetails when
                        // isChannel is "0", otherwise channel contents keyed by "channelid".
                        if (isChannel.equalsIgnoreCase("0")) {
                            channelPresenter.getChannelDetails(String.valueOf(pageCount), isTablet, catId);
                        } else {
                            channelPresenter.getChannelContentDetails(String.valueOf(pageCount), isTablet, "channelid", "", catId);
                        }
                    }
                }
                // The move-to-top button shows once the first visible position is past 1, that is,
                // from the third item on.
                if (viewTypeFlag == true) {
                    firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
                    if(firstVisibleItem > 1) {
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
                chnlRecyclerView.smoothScrollToPosition(0);
            }
        });

        // The horizontal list gets its adapter but stays hidden.
        chnl_hlv.setAdapter(mAdapter);
        chnl_hlv.setVisibility(View.GONE);

        // Tab position 0 shows just the channel name; any other position shows the dtcChannel
        // label, then "/ ", then the name.
        if (AppPreferenceManager.getInstance().getTabPosition() == 0) {
            sub_title.setText(channelName);
        } else {
            sub_title.setText(HomeActivtiy.dtcChannel + "/ " + channelName);
        }

        // First page. When isChannel is "0", getChannelDetails is used and the stored channel
        // status is false only if itemCount is "1". Otherwise the status is false only for an
        // empty stack, and channel contents are requested, except that after a back from content
        // details with exactly one id on the stack, the flag is cleared and getChannelDetails is
        // used.
        if (isChannel.equalsIgnoreCase("0")) {
            Config.cId = catId;
            if (itemCount.equalsIgnoreCase("1")) {
                AppPreferenceManager.getInstance().setChannelStatus(false);
            } else {
                AppPreferenceManager.getInstance().setChannelStatus(true);
            }
            channelPresenter.getChannelDetails("1", isTablet, catId);
        } else {
            if (HomeActivtiy.lastSavedContentId != null && HomeActivtiy.lastSavedContentId.size() == 0) {
                AppPreferenceManager.getInstance().setChannelStatus(false);
            } else {
                AppPreferenceManager.getInstance().setChannelStatus(true);
            }

            Config.cId = catId;
            if (Config.contentDetailActicityBackFlag) {
                if (HomeActivtiy.lastSavedContentId != null && HomeActivtiy.lastSavedContentId.size() == 1) {
                    Config.contentDetailActicityBackFlag = false;
                    channelPresenter.getChannelDetails("1", isTablet, catId);
                } else {
                    channelPresenter.getChannelContentDetails("1", isTablet, "channelid", "", catId);
                }
            } else {
                channelPresenter.getChannelContentDetails("1", isTablet, "channelid", "", catId);
            }
        }

        // Pull-to-refresh reloads the offline list for the selected org's user, empties the list
        // and refetches page 1. It branches on the static Config.isChannel, which loadContent also
        // writes, and it requests the id on top of the stack rather than catId. If
        // Config.isSubscribe is not "1", it shows a subscribe alert instead.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloaded first so the parse of the new reply marks offline items from the
                // current database rows.
                HomeActivtiy.offlineCategoryList = loginDBHandler.getOfflineChannelContent(LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getUserid(), LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOrgId());
                swipeRefreshFlag = true;
                // The list is emptied, with no placeholder, before the subscription check, so an
                // unsubscribed refresh leaves an empty list.
                channelPageDetailsArrayList.clear();
                channelDetailAdapter.notifyDataSetChanged();
                if (Config.isChannel.equalsIgnoreCase("0")) {
                    if (Config.isSubscribe.equalsIgnoreCase("1")) {
                        if (channelPageDetailsArrayList.size() > 0) {
                            channelPageDetailsArrayList.clear();
                            channelDetailAdapter.notifyDataSetChanged();
                        }
                        // pageCount restarts at 1 and isLoading is opened, so the reply restarts
                        // paging from the first page.
                        pageCount = 1;
                        swipeRefreshFlag = true;
                        isLoading = true;
                        isLoadMoreInProgress = true;
                        channelPresenter.getChannelDetails("1", isTablet, HomeActivtiy.lastSavedContentId.get(HomeActivtiy.lastSavedContentId.size() - 1));
                    } else {

                        DialogInterface.OnClickListener alertPositiveListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        };

                        Config.showAlertDialog(ctx, "Alert", "Please Subscribe to the channel\nto access this content", 0, true, true, "Ok", alertPositiveListener, "", null);

                    }
                } else if (Config.isChannel.equalsIgnoreCase("1")) {
                    // isChannel "1" is copied back to the field and to Config, and the stored
                    // channel status is set true, before the request.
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
                        isLoadMoreInProgress = true;
                        channelPresenter.getChannelContentDetails(String.valueOf(pageCount), isTablet, "channelid", "", HomeActivtiy.lastSavedContentId.get(HomeActivtiy.lastSavedContentId.size() - 1));
                    } else {

                        DialogInterface.OnClickListener alertPositiveListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        };

                        Config.showAlertDialog(ctx, "Alert", "Please Subscribe to the channel\nto access this content", 0, true, true, "Ok", alertPositiveListener, "", null);
                    }
                }

            }
        });
        // viewType's listener is set again here; the other two buttons get their listener only
        // here.
        viewType.setOnClickListener(this);
        multi_dwld.setOnClickListener(this);
        multi_select_all.setOnClickListener(this);


    }

    /**
     * Appends the pending-page null at once, then posts the view-pool clear and a full notify to
     * the RecyclerView's queue. The adapter change therefore runs after the scroll callback that
     * usually calls this has returned. Clearing the pool makes rows bind through new view holders.
     */
    public void notifyProgressBarInserted() {
        channelPageDetailsArrayList.add(null);
        chnlRecyclerView.post(new Runnable() {
            public void run() {
                chnlRecyclerView.getRecycledViewPool().clear();
                channelDetailAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Opens content through ContentViewPresenterImpl with the request body built in onItemClick,
     * after copying this screen's isChannel into Config. Without a connection, only a toast is
     * shown.
     */
    public void loadContent(String identifier, JSONObject obj) throws Exception {
        Log.d("Channel: ", obj.toString());
        if (Config.networkConnectionCheck(ctx)) {
            Config.isChannel = isChannel;
            ContentViewPresenterImpl  contentViewPresenter = new ContentViewPresenterImpl(ctx);
            contentViewPresenter.viewContent(obj);

        } else {
            Toast.makeText(ChannelTagDetailsActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts jsonObject to the URL identifier with Volley and parses the reply the same way as
     * channelResponseSuccess, into the same list and counters. The request is asynchronous, so the
     * returned result is the text of an earlier reply, or null before any.
     */
    public String getChannelContentData(final String identifier, JSONObject jsonObject) {
        if (searchTag) {
            if (!swipeRefreshFlag) {
                swipeRefreshFlag = false;
            }
        }

        // Volley delivers both the reply and the error listener on the main thread, so they may
        // touch views directly.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, identifier, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                swipeRefreshLayout.setRefreshing(false);
                // Drops the trailing null of the pending page, if there is one, before records are
                // appended.
                if (channelPageDetailsArrayList.size() > 0) {
                    if (channelPageDetailsArrayList.get(channelPageDetailsArrayList.size() - 1) == null) {
                        channelPageDetailsArrayList.remove(channelPageDetailsArrayList.size() - 1);
                    }
                }
                result = response.toString();
                try {
                    // A reply without HasErrors throws here and ends in the catch; with HasErrors
                    // true, nothing is parsed and isLoading keeps its value.
                    boolean hasError = response.getBoolean("HasErrors");
                    if (response.has("HasErrors")) {
                        if (!hasError) {
                            JSONObject renuJobjt = response.getJSONObject("Result");
                            // Both values are stored as strings; totalRecordsCount drives the
                            // load-more test.
                            pageSize = renuJobjt.getString("PageSize");
                            totalRecordsCount = renuJobjt.getString("TotalRecordsCount");
                            Log.d("Size", "" + channelPageDetailsArrayList.size());
                            JSONArray renuJarry = renuJobjt.getJSONArray("Records");
                            if (renuJarry.length() != 0) {

                                for (int i = 0; i < renuJarry.length(); i++) {
                                    channelPageDetails = new ChannelPageDetails();
                                    JSONObject jobjt = renuJarry.getJSONObject(i);
                                    if (jobjt.has("ChannelId")) {
                                        channelPageDetails.setChannelId(jobjt.getString("ChannelId"));
                                    }
                                    channelPageDetails.setChannelName(jobjt.getString("ChannelName"));
                                    channelPageDetails.setChannelNameWithoutTrim(jobjt.getString("ChannelNameWithoutTrim"));
                                    // SubscribeStatus is derived from DemoAccess: "0" gives "1",
                                    // "1" gives "0", and other values leave it unset.
                                    if (jobjt.getString("DemoAccess").equalsIgnoreCase("0")) {
                                        channelPageDetails.setSubscribeStatus("1");
                                    } else if (jobjt.getString("DemoAccess").equalsIgnoreCase("1")) {
                                        channelPageDetails.setSubscribeStatus("0");
                                    }
                                    channelPageDetails.setChannelOwner(jobjt.getString("ChannelOwner"));
                                    channelPageDetails.setIsCrContent(jobjt.getString("IsCrContent"));
                                    channelPageDetails.setTotalCount(jobjt.getString("TotalCount"));
                                    channelPageDetails.setEnvalue(jobjt.getString("Envalue"));
                                    channelPageDetails.setThumbnailUrl(jobjt.getString("ThumbnailUrl").trim());
                                    channelPageDetails.setIsChannel(jobjt.getString("IsChannel"));
                                    if (jobjt.getString("FileType").equalsIgnoreCase("LearningPath") || jobjt.getString("FileType").equalsIgnoreCase("LearningPaths")) {
                                        channelPageDetails.setViewCount(jobjt.optString("SubscribedCount"));
                                    } else {
                                        channelPageDetails.setViewCount(jobjt.optString("ViewCount"));
                                    }
                                    channelPageDetails.setFileType(jobjt.getString("FileType"));
                                    channelPageDetails.setPermissionId(jobjt.getString("PermissionId"));
                                    channelPageDetails.setRatings(jobjt.getString("Ratings"));
                                    channelPageDetails.setSetAccessId(jobjt.getString("SetAccessId"));
                                    channelPageDetails.setIsCustom(jobjt.getString("IsCustom"));
                                    channelPageDetails.setIsFavorite(jobjt.getString("IsFavorite"));
                                    channelPageDetails.setIsFolderContent(jobjt.getString("IsFolderContent"));
                                    channelPageDetails.setIsAutoClipEnabled(jobjt.getString("IsAutoClipEnabled"));
                                    channelPageDetails.setMyEnrollment(jobjt.getString("MyEnrollment"));
                                    channelPageDetails.setChannelDesc(jobjt.getString("ChannelDesc"));
                                    channelPageDetails.setItemCount(jobjt.getString("ItemCount"));
                                    channelPageDetails.setContentDuration(jobjt.getString("ContentDuration"));
                                    channelPageDetails.setChannelStatus(jobjt.getString("ChannelStatus"));
                                    channelPageDetails.setDemoAccess(jobjt.getString("DemoAccess"));
                                    channelPageDetails.setUserCount(jobjt.getString("UserCount"));
                                    channelPageDetails.setIsFree(jobjt.getString("IsFree"));
                                    channelPageDetails.setIsDescription(jobjt.getString("IsDescription"));
                                    channelPageDetails.setIsOffline(jobjt.optString("IsOffline"));
                                    channelPageDetails.setOfflineDays(jobjt.optString("OfflineDays"));
                                    channelPageDetails.setOfflineEnabledDate(jobjt.optString("OfflineEnabledDate"));
                                    channelPageDetails.setServerDate(jobjt.optString("ServerDate"));
                                    channelPageDetails.setOfflineExpiredDate(jobjt.optString("OfflineExpiredDate"));
                                    channelPageDetails.setValidity(jobjt.optString("Validity"));
                                    channelPageDetails.setSize(jobjt.optString("Size"));
                                    channelPageDetails.setIsUpdateAvailable(jobjt.optString("IsUpdateAvailable"));
                                    channelPageDetails.setAccessStatus(jobjt.optString("AccessStatus"));
                                    // Each record is stamped with catId, as in
                                    // channelResponseSuccess.
                                    channelPageDetails.setId(catId);
                                    channelPageDetails.setDueDate(jobjt.optString("DueDate"));
                                    if (!HomeActivtiy.offlineAccessStatus) {
                                        channelPageDetails.setIsOffline("0");
                                    }

                                    // The same counters are written to this ChannelId's local row
                                    // through Config.updateDTCDBValues.
                                    ContentValues values = new ContentValues();
                                    values.put("IsOffline", jobjt.optString("IsOffline"));
                                    values.put("OfflineDays", jobjt.optString("OfflineDays"));
                                    values.put("OfflineEnabledDate", jobjt.optString("OfflineEnabledDate"));
                                    values.put("ServerDate", jobjt.optString("ServerDate"));
                                    values.put("OfflineExpiredDate", jobjt.optString("OfflineExpiredDate"));
                                    values.put("Validity", jobjt.optString("Validity"));
                                    values.put("IsUpdateAvailable", jobjt.optString("IsUpdateAvailable"));
                                    values.put("AccessStatus", jobjt.optString("AccessStatus"));
                                    values.put("IsFavorite", jobjt.optString("IsFavorite"));
                                    values.put("ratings", jobjt.optString("Ratings"));
                                    values.put("UserCount", jobjt.getString("UserCount"));
                                    if (jobjt.getString("FileType").equalsIgnoreCase("LearningPath") || jobjt.getString("FileType").equalsIgnoreCase("LearningPaths")) {
                                        values.put("ContentCountOrView", jobjt.optString("SubscribedCount"));
                                    } else {
                                        values.put("ContentCountOrView", jobjt.optString("ViewCount"));
                                    }
                                    Config.updateDTCDBValues(ctx, jobjt.optString("ChannelId"), values);

                                    // Marks records already stored offline for this user and org.
                                    for (int pos = 0; pos < HomeActivtiy.offlineCategoryList.size(); pos++) {
                                        if (HomeActivtiy.offlineCategoryList.get(pos).getTitleid().equals(jobjt.optString("ChannelId"))) {
                                            channelPageDetails.setOffline(true);
                                        }
                                    }

                                    if (selectAll) {
                                        Config.multiSelectionList.put(channelPageDetails.getChannelId(), channelPageDetails);
                                    }

                                    channelPageDetailsArrayList.add(channelPageDetails);
                                }
                                // pageCount moves on only when the page had records.
                                if (renuJarry.length() > 0) {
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
                            // Load-more is reopened only after a reply parsed without errors.
                            isLoading = true;
                        }
                    }
                } catch (Exception e) {
                    Config.getProgressDialogDismiss(ctx);
                    e.printStackTrace();
                }
                if (searchTag) {
                    Config.getProgressDialogDismiss(ctx);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An error leaves isLoading false, so scrolling requests no more pages until
                // refresh or reconnection sets it true.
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
                    Config.getProgressDialogDismiss(ctx);
                }
            }
        });
        // Volley DefaultRetryPolicy with a 30 s timeout, one retry and a multiplier of 1.0, so the
        // second attempt waits up to 60 s.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        // Adding JsonObject request to request queue
        Application.getInstance().addToRequestQueue(jsonObjectRequest, tag_json_obj);
        return result;
    }

    /**
     * Handles the back, multi-download, select-all, view-type and notification buttons by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chnl_back_btn:
                // In offline-content mode, back goes through onBackPressed; otherwise the screen
                // finishes with RESULT_OK.
                if (AppPreferenceManager.getInstance().getShowOfflineContentStatus()) {
                    onBackPressed();
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case R.id.chnl_cnt_multi_dwnld:
                Config.DTCmultipleFileToDownload(ChannelTagDetailsActivity.this);
                break;
            case R.id.chnl_cnt_multi_select_all:
                // The selection map is emptied before either toggle, then the adapter selects or
                // unselects every row. Select all shows the download button and relabels the
                // toggle; unselect hides both.
                Config.multiSelectionList.clear();
                if (!selectAll) {
                    channelDetailAdapter.selectAll();
                    multi_dwld.setVisibility(View.VISIBLE);
                    multi_select_all.setVisibility(View.VISIBLE);
                    multi_select_all.setText(R.string.unselect_all);
                    selectAll = true;
                } else {
                    channelDetailAdapter.unSelectAll();
                    multi_dwld.setVisibility(View.GONE);
                    multi_select_all.setVisibility(View.GONE);
                    multi_select_all.setText(R.string.select_all);
                    selectAll = false;
                }
                break;
            case R.id.chnl_cnt_view_type:
                // When online and not in offline-content mode, the button swaps between grid and
                // list for the online adapter; otherwise it swaps the offline adapter, and only if
                // one exists.
                if (Config.networkConnectionCheck(ctx) && !AppPreferenceManager.getInstance().getShowOfflineContentStatus()) {
                    if (viewTypeFlag) {
                        gridLayoutManager.findFirstVisibleItemPosition();
                        viewType.setImageResource(R.drawable.grid);
                        // Grid to list: installs a new LinearLayoutManager and a list-mode scroll
                        // listener with the same load-more rule, then gives the adapter view type
                        // 0 and reattaches it.
                        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                        chnlRecyclerView.setHasFixedSize(true);
                        chnlRecyclerView.setLayoutManager(layoutManager);
                        chnlRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                swipeRefreshFlag = false;
                                if (dy > 0) {
                                    visibleItemCount = layoutManager.getChildCount();
                                    totalItemCount = layoutManager.getItemCount();
                                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                                    int totCount = 0;
                                    if (Integer.valueOf(totalRecordsCount) > 0) {
                                        totCount = Integer.valueOf(totalRecordsCount);
                                    }
                                    if ((totCount > 0 && totCount != channelPageDetailsArrayList.size()) && isLoading && (visibleItemCount + pastVisiblesItems) >= totalItemCount && !searchTag) {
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
                                // In list mode, this listener drives the move-to-top button from
                                // layoutManager.
                                if (viewTypeFlag == false) {
                                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                                    if(firstVisibleItem > 1) {
                                        fabMoveToTop.show();
                                    } else {
                                        fabMoveToTop.hide();
                                    }
                                }
                            }
                        });
                        channelDetailAdapter.getViewType(0);
                        // Reattaching the same adapter makes the RecyclerView rebind every row
                        // with the new view type.
                        chnlRecyclerView.setAdapter(channelDetailAdapter);
                        viewTypeFlag = false;
                    } else {
                        if (layoutManager != null) {
                            layoutManager.findFirstVisibleItemPosition();
                        }
                        // List to grid: recomputes dps as in init, builds a new
                        // GridViewLayoutManager, adds a grid scroll listener, and reattaches the
                        // adapter with view type 1.
                        viewType.setImageResource(R.drawable.list);
                        Display display = getWindowManager().getDefaultDisplay();
                        DisplayMetrics outMetrics = new DisplayMetrics();
                        display.getMetrics(outMetrics);

                        float density = getResources().getDisplayMetrics().density;
                        float dpWidth = outMetrics.widthPixels / density;
                        int dps = Math.round(dpWidth / 3);
                        if (layoutManager != null) {
                            layoutManager.findFirstVisibleItemPosition();
                        }
                        double screenInch = Utils.getScreenInch(getWindowManager());
                        boolean chkIsTablet = Utils.isTablet(this);
                        if (chkIsTablet) {
                            if (screenInch > 7) {
                                dps = Math.round(dpWidth / 4);
                            } else if (screenInch > 6) {
                                dps = Math.round(dpWidth / 3);
                            } else if (screenInch <= 6) {
                                dps = Math.round(dpWidth / 2);
                            }
                        } else {
                            dps = Math.round(dpWidth / 2);
                        }

                        dps = dps - 10;
                        gridLayoutManager = new GridViewLayoutManager(this, dps);
                        chnlRecyclerView.setHasFixedSize(true);
                        chnlRecyclerView.setLayoutManager(gridLayoutManager);
                        chnlRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                swipeRefreshFlag = false;
                                if (dy > 0) {
                                    visibleItemCount = gridLayoutManager.getChildCount();
                                    totalItemCount = gridLayoutManager.getItemCount();
                                    pastVisiblesItems = gridLayoutManager.findFirstVisibleItemPosition();
                                    int totCount = 0;
                                    if (Integer.valueOf(totalRecordsCount) > 0) {
                                        totCount = Integer.valueOf(totalRecordsCount);
                                    }
                                    if ((totCount > 0 && totCount != channelPageDetailsArrayList.size()) && isLoading && (visibleItemCount + pastVisiblesItems) >= totalItemCount && !searchTag) {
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
                                if (viewTypeFlag == true) {
                                    firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
                                    if(firstVisibleItem > 1) {
                                        fabMoveToTop.show();
                                    } else {
                                        fabMoveToTop.hide();
                                    }
                                }
                            }
                        });
                        channelDetailAdapter.getViewType(1);
                        chnlRecyclerView.setAdapter(channelDetailAdapter);
                        viewTypeFlag = true;
                    }
                } else {
                    // Offline mode: the icon and viewTypeFlag flip even when
                    // offlineChannelDetailAdapter is null, and in that case the layout stays
                    // unchanged.
                    if (viewTypeFlag) {
                        viewType.setImageResource(R.drawable.grid);
                        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                        chnlRecyclerView.setHasFixedSize(true);
                        if (offlineChannelDetailAdapter != null) {
                            offlineChannelDetailAdapter.getViewType(0);
                            chnlRecyclerView.setLayoutManager(layoutManager);
                            chnlRecyclerView.setAdapter(offlineChannelDetailAdapter);
                        }
                        viewTypeFlag = false;
                    } else {
                        viewType.setImageResource(R.drawable.list);
                        Display display = getWindowManager().getDefaultDisplay();
                        DisplayMetrics outMetrics = new DisplayMetrics();
                        display.getMetrics(outMetrics);

                        float density = getResources().getDisplayMetrics().density;
                        float dpWidth = outMetrics.widthPixels / density;
                        int dps = Math.round(dpWidth / 3);
                        double screenInch = Utils.getScreenInch(getWindowManager());
                        boolean chkIsTablet = Utils.isTablet(this);
                        if (chkIsTablet) {
                            if (screenInch > 7) {
                                dps = Math.round(dpWidth / 4);
                            } else if (screenInch > 6) {
                                dps = Math.round(dpWidth / 3);
                            } else if (screenInch <= 6) {
                                dps = Math.round(dpWidth / 2);
                            }
                        } else {
                            dps = Math.round(dpWidth / 2);
                        }

                        dps = dps - 10;

                        // The new grid manager is built even without an offline adapter, but it is
                        // attached only when one exists.
                        gridLayoutManager = new GridViewLayoutManager(this, dps);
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
            case R.id.notification_layout:
                // The notification screen opens for request code 1, which onActivityResult
                // ignores.
                Intent notificationIntent = new Intent(ChannelTagDetailsActivity.this, NotificationViewActivity.class);
                notificationIntent.putExtra("from_awards_screen", false);
                notificationIntent.putExtra("from_assessment_screen", false);
                startActivityForResult(notificationIntent, 1);
                break;
        }
    }

    /**
     * Returning from a learning path (1011) pops the top id, then pops once more when the new top
     * is not catId but the id under it is, so catId ends on top. Example with catId C: a paid path
     * click pushed L then C, giving [C, L, C]. The first pop leaves [C, L]; L is not C and C lies
     * beneath it, so L goes too, leaving [C].
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1011) {
            if (HomeActivtiy.lastSavedContentId.size() > 0) {
                HomeActivtiy.lastSavedContentId.remove(HomeActivtiy.lastSavedContentId.size() - 1);
            }
            int top = HomeActivtiy.lastSavedContentId.size() - 1;
            if (top > 0 && !TextUtils.equals(HomeActivtiy.lastSavedContentId.get(top), catId)
                    && TextUtils.equals(HomeActivtiy.lastSavedContentId.get(top - 1), catId)) {
                HomeActivtiy.lastSavedContentId.remove(top);
            }
        }
    }

    /**
     * Recomputes every row's offline flag from HomeActivtiy.offlineCategoryList each time the
     * screen returns, then asks TokenPresenterImpl to refresh the token.
     */
    @Override
    public void onResume() {
        super.onResume();
        notifyAllHomeAdapter();

        TokenPresenterImpl.getInstance().refreshToken(this,null);
    }

    /**
     * Resets each record's offline flag to false, then sets it true on the first matching title id
     * in HomeActivtiy.offlineCategoryList; null placeholders are skipped. The adapter is notified
     * even when the list is empty.
     */
    public void notifyAllHomeAdapter() {
        if (channelPageDetailsArrayList != null && !channelPageDetailsArrayList.isEmpty()) {
            for (int listCount = 0; listCount < channelPageDetailsArrayList.size(); listCount++) {
                if (channelPageDetailsArrayList.get(listCount) != null) {
                    channelPageDetailsArrayList.get(listCount).setOffline(false);
                    for (int pos = 0; pos < HomeActivtiy.offlineCategoryList.size(); pos++) {
                        if (HomeActivtiy.offlineCategoryList.get(pos).getTitleid().equals(channelPageDetailsArrayList.get(listCount).getChannelId())) {
                            channelPageDetailsArrayList.get(listCount).setOffline(true);
                            break;
                        }
                    }
                }
            }
        }
        if (channelDetailAdapter != null) {
            channelDetailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Labels the tabs with custom views, tab 0 getting dtcChannel. With a library, its label goes
     * on tab 1 when there are at least two tabs, otherwise on tab 0; without one, the tab strip is
     * hidden. The category header is hidden either way.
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
                // Example: with two or more tabs, the library label lands on index 1; with a
                // single tab, it replaces the channel label on index 0.
                int itemId = tabLayout.getTabCount() >= 2 ? 1 : 0;
                if (tabLayout.getTabAt(itemId) != null) {
                    itemId = tabLayout.getTabCount() < 2 ? 0 : 1;
                    tabLayout.getTabAt(itemId).setCustomView(tabTwo);
                }
            }
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the pager with the channel download fragment and, when HomeActivtiy.isLibrary is set,
     * the library one. Selecting page 0 or page 1 turns on offline-content mode and records "CDF"
     * or "LDF" as the download fragment.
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
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pos) {
                if (pos == 0) {
                    AppPreferenceManager.getInstance().setShowOfflineContentStatus(true);
                    AppPreferenceManager.getInstance().setDownloadFrgmnt("CDF");
                } else if (pos == 1) {
                    AppPreferenceManager.getInstance().setShowOfflineContentStatus(true);
                    AppPreferenceManager.getInstance().setDownloadFrgmnt("LDF");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Posts an empty JSON body to the notification count API with this activity as the
     * RestListener; the reply arrives in successResponse or errorResponse under
     * GET_NOTIFICATION_COUNT.
     */
    public void getNotificationCount() {
        try {
            JSONObject reqObject = new JSONObject();
            RequestCreator.getInstance().postRequest(this, Config.GET_NOTIFICATION_COUNT_API,
                    reqObject, this, Config.restIdentifier.GET_NOTIFICATION_COUNT, tag_json_obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed count request leaves the badge as it is.
     */
    @Override
    public void errorResponse(Config.restIdentifier identifier, VolleyError error) {

    }

    /**
     * Result holds the count as a string; a missing Result gives 0, which hides the number.
     */
    @Override
    public void successResponse(Config.restIdentifier identifier, JSONObject response) {
        switch (identifier) {
            case GET_NOTIFICATION_COUNT:
                try {
                    int notificationCount = Integer.valueOf(response.getString("Result"));
                    updateNotificationCount(notificationCount);
                } catch (JSONException e) {
                    updateNotificationCount(0);
                }
                break;
        }
    }

    /**
     * The whole badge shows only when HomeActivtiy.isNotification is set; within it, a count of 0
     * hides the number.
     */
    public void updateNotificationCount(int notificationCount) {
        if (HomeActivtiy.isNotification) {
            noficationLayout.setVisibility(View.VISIBLE);
            if (notificationCount == 0) {
                notificationTxt.setVisibility(View.GONE);
            } else {
                notificationTxt.setVisibility(View.VISIBLE);
                notificationTxt.setText(String.valueOf(notificationCount));
            }
        } else {
            noficationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the list with a new one holding a single null and attaches a new grid-mode adapter
     * (type 1), sized as in init. Loaded records are dropped and pageCount is left as it is.
     */
    private void setGridView() {
        channelPageDetailsArrayList = new ArrayList<ChannelPageDetails>();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = getResources().getDisplayMetrics().density;
        float dpWidth = outMetrics.widthPixels / density;
        int dps = Math.round(dpWidth / 3);

        double screenInch = Utils.getScreenInch(getWindowManager());

        if (Utils.isTablet(this)) {
            if (screenInch > 7) {
                dps = Math.round(dpWidth / 4);
            } else if (screenInch > 6) {
                dps = Math.round(dpWidth / 3);
            } else if (screenInch <= 6) {
                dps = Math.round(dpWidth / 2);
            }

        } else {
            dps = Math.round(dpWidth / 2);
        }

        dps = dps - 10;

        gridLayoutManager = new GridViewLayoutManager(this, dps);


        chnlRecyclerView.setHasFixedSize(true);
        chnlRecyclerView.setLayoutManager(gridLayoutManager);
        channelPageDetailsArrayList.add(null);
        channelDetailAdapter = new ChannelTagDetailAdapter(this, channelPageDetailsArrayList,
                1, onChannelListListener, onSubscribeListener, mInfoListener, mViewDemoListener);
        channelDetailAdapter.setHasStableIds(true);
        chnlRecyclerView.setAdapter(channelDetailAdapter);
    }

    /**
     * List-mode counterpart of setGridView; it creates the adapter with type 0 over a fresh
     * one-null list.
     */
    private void setListView() {
        channelPageDetailsArrayList = new ArrayList<ChannelPageDetails>();
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        chnlRecyclerView.setHasFixedSize(true);
        chnlRecyclerView.setLayoutManager(layoutManager);
        channelPageDetailsArrayList.add(null);
        channelDetailAdapter = new ChannelTagDetailAdapter(this, channelPageDetailsArrayList,
                0, onChannelListListener, onSubscribeListener, mInfoListener, mViewDemoListener);
        channelDetailAdapter.setHasStableIds(true);
        chnlRecyclerView.setAdapter(channelDetailAdapter);
    }

    /**
     * Clears the toolbar title before and after setSupportActionBar and shows dtcChannel in the
     * layout's own title view. The navigation arrow finishes without setting a result, unlike the
     * back button in onClick.
     */
    private void initToolBar() {
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        // Adds the up arrow; its click is handled by the navigation listener below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView title = (TextView) findViewById(R.id.channel_title);
        title.setText(HomeActivtiy.dtcChannel);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds the connectivity receiver without registering it; onStart registers it. Going online
     * after being offline shows the reconnect banner, sets isLoading true and calls
     * firstTimeAutoLoad; every offline broadcast shows the no-connection banner.
     */
    private void initNetworkReceiver() {
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {

                intent.getAction();

                if (Config.networkConnectionCheck(context)) {
                    if (!networkAlreadyConnected) {
                        networkAlreadyConnected = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showReConnectAlert();
                                // isLoading is reopened so load-more works again after an error
                                // during the outage.
                                isLoading = true;
                                firstTimeAutoLoad();
                            }
                        });

                    }
                } else {
                    networkAlreadyConnected = false;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showNoConnectionAlert();
                        }
                    });
                }
            }
        };
    }

    /**
     * Reloads page 1 after reconnection, only when the list is fully empty (not even a null) and
     * no load has started. Like onRefresh, it reloads the offline list, branches on
     * Config.isChannel and Config.isSubscribe, and requests the id on top of lastSavedContentId.
     */
    private void firstTimeAutoLoad() {
        if (channelPageDetailsArrayList != null && channelPageDetailsArrayList.size() == 0 && !isLoadMoreInProgress) {

            HomeActivtiy.offlineCategoryList = loginDBHandler.getOfflineChannelContent(LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getUserid(),
                    LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOrgId());

            swipeRefreshFlag = false;
            isLoadMoreInProgress = true;
            if (Config.isChannel.equalsIgnoreCase("0")) {
                if (Config.isSubscribe.equalsIgnoreCase("1")) {
                    if (channelPageDetailsArrayList.size() > 0) {
                        channelPageDetailsArrayList.clear();
                        channelPageDetailsArrayList.add(null);
                        channelDetailAdapter.notifyDataSetChanged();
                    }
                    pageCount = 1;
                    swipeRefreshFlag = true;
                    isLoading = true;
                    channelPresenter.getChannelDetails(String.valueOf(pageCount), isTablet, HomeActivtiy.lastSavedContentId.get(HomeActivtiy.lastSavedContentId.size() - 1));
                } else {
                    DialogInterface.OnClickListener alertPositiveListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };

                    Config.showAlertDialog(ctx, "Alert", "Please Subscribe to the channel\nto access this content", 0, true, true, "Ok", alertPositiveListener, "", null);

                }
            } else if (Config.isChannel.equalsIgnoreCase("1")) {
                isChannel = "1";
                Config.isChannel = isChannel;
                AppPreferenceManager.getInstance().setChannelStatus(true);
                if (Config.isSubscribe.equalsIgnoreCase("1")) {
                    if (channelPageDetailsArrayList.size() > 0) {
                        channelPageDetailsArrayList.clear();
                        channelPageDetailsArrayList.add(null);
                        channelDetailAdapter.notifyDataSetChanged();
                    }
                    pageCount = 1;
                    swipeRefreshFlag = true;
                    isLoading = true;
                    channelPresenter.getChannelContentDetails(String.valueOf(pageCount), isTablet, "channelid", "", HomeActivtiy.lastSavedContentId.get(HomeActivtiy.lastSavedContentId.size() - 1));
                } else {

                    DialogInterface.OnClickListener alertPositiveListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };

                    Config.showAlertDialog(ctx, "Alert", "Please Subscribe to the channel\nto access this content", 0, true, true, "Ok", alertPositiveListener, "", null);
                }
            }
        }
    }

    /**
     * Unregisters the receiver registered in onStart, so each start and stop pair registers it
     * exactly once.
     */
    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(networkReceiver);
        if (Config.networkConnectionCheck(this)) {
            networkAlreadyConnected = true;
        }
    }

    /**
     * The flag is set before registering, so a connectivity broadcast that arrives while already
     * online is not treated as a reconnection and does not trigger firstTimeAutoLoad.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (Config.networkConnectionCheck(this)) {
            networkAlreadyConnected = true;
        }
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Slides the no-connection banner away and shows the connection-available banner, then hides
     * that banner 2000 ms later through a Handler on the calling thread's looper, which is the UI
     * thread when called from the receiver.
     */
    private void showReConnectAlert() {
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

    /**
     * Brings the no-connection banner back to its resting position and shows it;
     * showReConnectAlert hides it again.
     */
    private void showNoConnectionAlert() {
        txtNoNetwork.animate().translationY(0);
        txtNoNetwork.setVisibility(View.VISIBLE);
    }

    /**
     * Parses one page reply from ChannelPresenter. It drops the pending null, reads PageSize,
     * TotalRecordsCount and Records, appends one ChannelPageDetails per record and updates the
     * local table. It then shows either the list or "No Records Found." and reopens load-more
     * through isLoading.
     */
    @Override
    public void channelResponseSuccess(JSONObject response) {
        swipeRefreshLayout.setRefreshing(false);
        if (channelPageDetailsArrayList.size() > 0) {
            if (channelPageDetailsArrayList.get(channelPageDetailsArrayList.size() - 1) == null) {
                channelPageDetailsArrayList.remove(channelPageDetailsArrayList.size() - 1);
            }
        }
        result = response.toString();
        try {
            // A reply without HasErrors throws here and ends in the catch; with HasErrors true,
            // nothing is parsed and isLoading keeps its value.
            boolean hasError = response.getBoolean("HasErrors");
            if (response.has("HasErrors")) {
                if (!hasError) {
                    JSONObject renuJobjt = response.getJSONObject("Result");
                    // Both are stored as strings; the scroll listeners compare
                    // Integer.valueOf(totalRecordsCount) with the list size, which may include the
                    // pending null.
                    pageSize = renuJobjt.getString("PageSize");
                    totalRecordsCount = renuJobjt.getString("TotalRecordsCount");
                    Log.d("Size", "" + channelPageDetailsArrayList.size());
                    JSONArray renuJarry = renuJobjt.getJSONArray("Records");
                    if (renuJarry.length() != 0) {

                        for (int i = 0; i < renuJarry.length(); i++) {
                            channelPageDetails = new ChannelPageDetails();
                            // Fields read with getString must be present. A missing one throws,
                            // ending the loop in the catch; the page's earlier records are kept,
                            // pageCount is not advanced and isLoading is unchanged. Fields read
                            // with optString give "" when missing.
                            JSONObject jobjt = renuJarry.getJSONObject(i);
                            if (jobjt.has("ChannelId")) {
                                channelPageDetails.setChannelId(jobjt.getString("ChannelId"));
                            }
                            channelPageDetails.setChannelName(jobjt.getString("ChannelName"));
                            channelPageDetails.setChannelNameWithoutTrim(jobjt.getString("ChannelNameWithoutTrim"));
                            // SubscribeStatus is derived from DemoAccess: "0" gives "1", "1" gives
                            // "0", and other values leave it unset. The folder branch of the click
                            // handler tests it.
                            if (jobjt.getString("DemoAccess").equalsIgnoreCase("0")) {
                                channelPageDetails.setSubscribeStatus("1");
                            } else if (jobjt.getString("DemoAccess").equalsIgnoreCase("1")) {
                                channelPageDetails.setSubscribeStatus("0");
                            }
                            channelPageDetails.setChannelOwner(jobjt.getString("ChannelOwner"));
                            channelPageDetails.setIsCrContent(jobjt.getString("IsCrContent"));
                            channelPageDetails.setTotalCount(jobjt.getString("TotalCount"));
                            channelPageDetails.setEnvalue(jobjt.getString("Envalue"));
                            // Thumbnail URLs are trimmed of surrounding whitespace.
                            channelPageDetails.setThumbnailUrl(jobjt.getString("ThumbnailUrl").trim());
                            channelPageDetails.setIsChannel(jobjt.getString("IsChannel"));

                            // Learning paths show SubscribedCount as the view count; other types
                            // show ViewCount.
                            if (jobjt.getString("FileType").equalsIgnoreCase("LearningPath") || jobjt.getString("FileType").equalsIgnoreCase("LearningPaths")) {
                                channelPageDetails.setViewCount(jobjt.optString("SubscribedCount"));
                            } else {
                                channelPageDetails.setViewCount(jobjt.optString("ViewCount"));
                            }
                            channelPageDetails.setFileType(jobjt.getString("FileType"));
                            channelPageDetails.setPermissionId(jobjt.getString("PermissionId"));
                            channelPageDetails.setRatings(jobjt.getString("Ratings"));
                            channelPageDetails.setSetAccessId(jobjt.getString("SetAccessId"));
                            channelPageDetails.setIsCustom(jobjt.getString("IsCustom"));
                            channelPageDetails.setIsFavorite(jobjt.getString("IsFavorite"));
                            channelPageDetails.setIsFolderContent(jobjt.getString("IsFolderContent"));
                            channelPageDetails.setIsAutoClipEnabled(jobjt.getString("IsAutoClipEnabled"));
                            channelPageDetails.setMyEnrollment(jobjt.getString("MyEnrollment"));
                            channelPageDetails.setChannelDesc(jobjt.getString("ChannelDesc"));
                            channelPageDetails.setItemCount(jobjt.getString("ItemCount"));
                            channelPageDetails.setContentDuration(jobjt.getString("ContentDuration"));
                            channelPageDetails.setChannelStatus(jobjt.getString("ChannelStatus"));
                            channelPageDetails.setDemoAccess(jobjt.getString("DemoAccess"));
                            channelPageDetails.setUserCount(jobjt.getString("UserCount"));
                            channelPageDetails.setIsFree(jobjt.getString("IsFree"));
                            channelPageDetails.setIsDescription(jobjt.getString("IsDescription"));
                            channelPageDetails.setIsOffline(jobjt.optString("IsOffline"));
                            channelPageDetails.setOfflineDays(jobjt.optString("OfflineDays"));
                            channelPageDetails.setOfflineEnabledDate(jobjt.optString("OfflineEnabledDate"));
                            channelPageDetails.setServerDate(jobjt.optString("ServerDate"));
                            channelPageDetails.setOfflineExpiredDate(jobjt.optString("OfflineExpiredDate"));
                            channelPageDetails.setValidity(jobjt.optString("Validity"));
                            channelPageDetails.setSize(jobjt.optString("Size"));
                            channelPageDetails.setIsUpdateAvailable(jobjt.optString("IsUpdateAvailable"));
                            channelPageDetails.setAccessStatus(jobjt.optString("AccessStatus"));
                            // Every record is stamped with this screen's catId, which the default
                            // content request later sends as channelId.
                            channelPageDetails.setId(catId);
                            channelPageDetails.setDueDate(jobjt.optString("DueDate"));

                            // With offline access off, the in-memory record reports IsOffline "0",
                            // while the database update below still stores the server's value.
                            if (!HomeActivtiy.offlineAccessStatus) {
                                channelPageDetails.setIsOffline("0");
                            }

                            // Counters written to the local row keyed by ChannelId through
                            // Config.updateDTCDBValues. ratings uses a lowercase key, and
                            // ContentCountOrView follows the same learning-path rule as the view
                            // count.
                            ContentValues values = new ContentValues();
                            values.put("IsOffline", jobjt.optString("IsOffline"));
                            values.put("OfflineDays", jobjt.optString("OfflineDays"));
                            values.put("OfflineEnabledDate", jobjt.optString("OfflineEnabledDate"));
                            values.put("ServerDate", jobjt.optString("ServerDate"));
                            values.put("OfflineExpiredDate", jobjt.optString("OfflineExpiredDate"));
                            values.put("Validity", jobjt.optString("Validity"));
                            values.put("IsUpdateAvailable", jobjt.optString("IsUpdateAvailable"));
                            values.put("AccessStatus", jobjt.optString("AccessStatus"));
                            values.put("IsFavorite", jobjt.optString("IsFavorite"));
                            values.put("ratings", jobjt.optString("Ratings"));
                            values.put("UserCount", jobjt.getString("UserCount"));
                            if (jobjt.getString("FileType").equalsIgnoreCase("LearningPath") || jobjt.getString("FileType").equalsIgnoreCase("LearningPaths")) {
                                values.put("ContentCountOrView", jobjt.optString("SubscribedCount"));
                            } else {
                                values.put("ContentCountOrView", jobjt.optString("ViewCount"));
                            }

                            Config.updateDTCDBValues(ctx, jobjt.optString("ChannelId"), values);

                            // Marks the record offline when any stored offline title id equals its
                            // ChannelId.
                            for (int pos = 0; pos < HomeActivtiy.offlineCategoryList.size(); pos++) {
                                if (HomeActivtiy.offlineCategoryList.get(pos).getTitleid().equals(jobjt.optString("ChannelId"))) {
                                    channelPageDetails.setOffline(true);
                                }
                            }

                            // While select all is on, new records join Config.multiSelectionList
                            // as they arrive.
                            if (selectAll) {
                                Config.multiSelectionList.put(channelPageDetails.getChannelId(), channelPageDetails);
                            }

                            // Records are appended in reply order after the pending null has been
                            // removed, so the list ends with real data.
                            channelPageDetailsArrayList.add(channelPageDetails);

                        }
                        // Example: page 1 with 20 records moves pageCount to 2; an empty page
                        // leaves it unchanged, so the next scroll asks for the same number.
                        if (renuJarry.length() > 0) {
                            pageCount++;
                        }
                    }

                    // With the placeholder removed, an empty list means nothing has loaded, so the
                    // recycler is hidden and the message shown.
                    if (channelPageDetailsArrayList.size() != 0) {
                        chnlRecyclerView.setVisibility(View.VISIBLE);
                        tv_error.setVisibility(View.GONE);
                        channelDetailAdapter.notifyDataSetChanged();
                    } else {
                        chnlRecyclerView.setVisibility(View.GONE);
                        tv_error.setVisibility(View.VISIBLE);
                        tv_error.setText("No Records Found.");
                    }
                    // Reopens load-more for the next page; only an error-free parse reaches this
                    // line.
                    isLoading = true;
                }
            }
        } catch (Exception e) {
            // A parse failure dismisses the progress dialog; records appended before it stay in
            // the list.
            Config.getProgressDialogDismiss(ctx);
            e.printStackTrace();
        }
        // Search mode closes the progress dialog after each reply.
        if (searchTag) {
            Config.getProgressDialogDismiss(ctx);
        }
    }

    /**
     * Leaves isLoading false, so scrolling stops requesting pages until refresh or reconnection.
     * It also stops the spinner and removes the pending null so the list shows only real records.
     */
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
            Config.getProgressDialogDismiss(ctx);
        }
    }
}

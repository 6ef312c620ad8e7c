/*
 * Lists the items of one channel in a paged RecyclerView and opens a tapped item according to its
 * file type. onCreate reads the launching extras into catId, isChannel and related fields and
 * copies them into static Config fields; init then wires the adapter, the scroll-driven paging,
 * pull-to-refresh and the first page request. Pages come back through channelResponseSuccess and
 * channelResponseError, called by the ChannelPresenter, or through the Volley callbacks in
 * getChannelContentData. Both paths append to channelPageDetailsArrayList, the list shared by the
 * adapter, the scroll listeners and the tap handler. HomeActivtiy.lastSavedContentId serves as a
 * stack of channel ids: item taps push onto it, backPressed and onActivityResult pop it, and
 * refresh reads its top.
 */
package com.obsania.channel;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.zalnevan.ChannelFragment;
import com.zalnevan.LearningPathFragment;
import com.zalnevan.LibraryDownloadFragment;
import com.google.android.material.tabs.TabLayout;
import com.dortara.LoginHandler;
import com.jalvifen.GridViewLayoutManager;
import com.model.BreadCrumbDetails;
import com.model.ChannelPageDetails;
import com.model.LearningPathDetails;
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
 * Implements ChannelView so the presenter created in onCreate can hand page results back through
 * channelResponseSuccess and channelResponseError, and View.OnClickListener so one onClick switch
 * handles the back, notification, multi-download, select-all and view-type buttons.
 */
public class ChannelDetailsActivity extends AppCompatActivity implements View.OnClickListener, ChannelView {
    Bundle bundle;
    /**
     * Id of the channel being listed. It starts from the CatId extra and is replaced when a
     * subscribed sub-channel is opened or when backPressed pops the id stack. Every page request
     * uses it, and parsing stamps it onto each record through setId.
     */
    public String catId;
    ImageButton viewType;

    RelativeLayout rl_category;
    BreadCrumbDetails breadCrumbDetails;
    public TextView sub_title;
    /**
     * Scratch holder that is reassigned for every parsed record; after a page is parsed it points
     * at that page's last record.
     */
    public ChannelPageDetails channelPageDetails;
    public ArrayList<CommonData> viewcontentlist;
    /**
     * Backing list of channelDetailAdapter. Null entries act as placeholders that
     * notifyProgressBarInserted and the layout setters append and each response removes from the
     * end. setGridView and setListView replace it with a new list and build a new adapter for that
     * list, so the two must always change together.
     */
    public ArrayList<ChannelPageDetails> channelPageDetailsArrayList;
    public ArrayList<ChannelPageDetails> offlineChannelPageDetailsArrayList;
    public RecyclerView chnlRecyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    LinearLayoutManager layoutManager;
    GridLayoutManager gridLayoutManager;
    public Activity channelDetailActivity;
    public ImageView multi_dwld;
    public TextView multi_select_all;
    /**
     * isChannel holds "0" or "1" and decides whether scroll paging calls getChannelDetails or
     * getChannelContentDetails on the presenter.
     */
    public String channelName, isChannel, itemCount, fileType, message, status;
    /**
     * Raw text of the most recent response. It is written inside the asynchronous callbacks, so a
     * read right after queuing a request sees the previous response, or null before the first one.
     */
    public String result = null;
    public String TAG = ChannelDetailsActivity.class.getSimpleName();
    /**
     * Both come from the Result object of each successful response. The scroll listeners parse
     * totalRecordsCount as an integer and compare it with the list size to decide whether another
     * page remains.
     */
    public String pageSize, totalRecordsCount;
    public Context ctx;
    public int chnlRcViewType = 0;
    /**
     * Tag under which getChannelContentData queues its Volley request; backPressed cancels pending
     * requests by this same tag.
     */
    public String tag_json_obj = "jobj_req";
    public String tag_json_arry = "jarray_req";
    HorizontalListView chnl_hlv;
    public ChannelDetailAdapter channelDetailAdapter;
    public OfflineChannelDetailAdapter offlineChannelDetailAdapter;
    public TextView tv_error;
    LinearLayout offlineFooter;
    public ImageView offlineHome;
    /**
     * True while the grid layout is shown and false for the list layout. The view-type button
     * flips it, and reloadFirstPage reads it so that it rebuilds the layout already on screen.
     */
    boolean viewTypeFlag = true;
    /**
     * Set true by refresh and reload, and reset to false by every scroll event in any of the
     * scroll listeners.
     */
    public boolean swipeRefreshFlag = false;
    /**
     * While true, scroll paging never starts a request and each response or error dismisses the
     * shared progress dialog.
     */
    public boolean searchTag = false;
    /**
     * While true, every record parsed from a new page is also put into Config.multiSelectionList,
     * so pages loaded after a select-all arrive already selected.
     */
    public boolean selectAll = false;
    private ChannelPresenter channelPresenter;
    public OnChannelListListener onChannelListListener;
    public OnSubscribeListener onSubscribeListener;
    /**
     * Number of the next page to request. It starts at 1 and is incremented after each response
     * that carried at least one record; after pages 1 and 2 have loaded it holds 3.
     */
    private int pageCount = 1;
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * Gate for scroll paging. A load-more sets it false before requesting, and a successful parse
     * sets it true again. The error paths leave it false, so paging stays off until a later
     * success, such as a refresh, reopens it.
     */
    private boolean isLoading = true;
    private boolean isLoadMoreInProgress = false;
    private boolean isTablet = false;
    private TextView txtNoNetwork;
    private BroadcastReceiver networkReceiver;
    /**
     * Remembers whether the last broadcast found a connection, so the reconnect banner appears
     * once per offline-to-online change rather than on every broadcast.
     */
    private boolean networkAlreadyConnected = false;
    private TextView txtNetworkAvailable;
    private TabLayout tabLayout;
    LoginDatabaseHandler loginDBHandler;
    public OnItemClickListener mInfoListener;
    public OnItemClickListener mViewDemoListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before initToolBar and the findViewById calls that follow,
        // since they look up views from it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_details);
        initToolBar();
        txtNoNetwork = (TextView) findViewById(R.id.txt_no_connection);
        txtNetworkAvailable = (TextView) findViewById(R.id.txt_connection_available);
        // Only creates the receiver; it is registered in onStart and unregistered in onStop.
        initNetworkReceiver();

        isTablet = Utils.isTablet(this);
        ctx = this;
        // The presenter receives this activity both as context and as the ChannelView that gets
        // its results.
        channelPresenter = new ChannelPresenterImpl(this, this);
        bundle = getIntent().getExtras();
        if (bundle != null) {

            // Missing extras default to the empty string. An empty isChannel is not "0", so init
            // would then take its second branch for the first load.
            catId = bundle.getString("CatId", "");
            isChannel = bundle.getString("IsChannel", "");
            channelName = bundle.getString("ChannelName", "");
            itemCount = bundle.getString("ItemCount", "");

            // The static Config copies are read elsewhere; swipe refresh reads Config.isChannel
            // and Config.isSubscribe instead of this activity's fields. Setting isSubscribe to "1"
            // lets the refresh pass its subscription check.
            Config.cId = catId;
            Config.isChannel = isChannel;
            Config.isSubscribe = "1";

            // When the id stack exists and is empty, this channel becomes its root entry.
            // Otherwise, with a non-empty stack or a null one, isChannel is forced to "1", so
            // scroll paging here uses getChannelContentDetails.
            if (HomeActivtiy.lastSavedContentId != null && HomeActivtiy.lastSavedContentId.size() == 0) {
                HomeActivtiy.lastSavedContentId.add(catId);

            } else {
                isChannel = "1";

            }


        }

        // Must run before the following lines, which use tabLayout, rl_category, offlineFooter,
        // viewType and offlineHome that init assigns.
        init();
        tabLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        // INVISIBLE rather than GONE keeps the tab bar's space in the layout while the category
        // header is shown.
        tabLayout.setVisibility(View.INVISIBLE);
        rl_category.setVisibility(View.VISIBLE);
        offlineFooter.setVisibility(View.GONE);
        viewType.setVisibility(View.VISIBLE);
        offlineHome.setOnClickListener(this);
        // findViewById returns null when the layout has no such view, so the footer is shown only
        // where it exists.
        if(findViewById(R.id.chnl_dtl_footer)!=null)
        {
            findViewById(R.id.chnl_dtl_footer).setVisibility(View.VISIBLE);
        }
        final LinearLayout linearLayout= (LinearLayout) findViewById(R.id.search_layout);
        linearLayout.setVisibility(View.GONE);
    }

    /**
     * Wires the list screen and sends the first page request. It creates the tap, subscribe and
     * adapter listeners, sizes the grid from the screen width, attaches the adapter with one
     * placeholder entry and adds the scroll-paging and refresh listeners. It reads channelName,
     * isChannel and itemCount, so onCreate must have filled them first.
     */
    public void init() {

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
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        loginDBHandler = new LoginDatabaseHandler(this);


        tv_error.setVisibility(View.GONE);
        tv_error.setText("");
        multi_dwld.setVisibility(View.GONE);
        multi_select_all.setVisibility(View.GONE);

        viewType.setOnClickListener(this);

        // Paging restarts from the first page whenever init runs.
        pageCount = 1;

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        channelDetailActivity = this;
        chnl_hlv = (HorizontalListView) findViewById(R.id.chnl_hlv);
        chnlRecyclerView.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        tv_error.setVisibility(View.GONE);
        // Handles a tap on an adapter row. Items with a real file type open as content, with a
        // separate route for each type. Items without a file type are channels: subscribed
        // sub-channels open in place and channels marked IsChannel "1" open
        // ContentDetailsLstActivity.
        onChannelListListener = new OnChannelListListener() {
            @Override
            public void onItemClick(int position) {
                breadCrumbDetails=new BreadCrumbDetails();
                // The position indexes the current backing list, which setGridView and setListView
                // may have replaced since the adapter was built; the listener always reads the
                // field.
                ChannelPageDetails item = channelPageDetailsArrayList.get(position);
                AppPreferenceManager.getInstance().setLastViewedPosition(position);

                // The tapped item's attributes are written into static Config fields before any
                // branch runs, so they describe this item whichever screen opens next, even when
                // that branch fails.
                Config.fileType = item.getFileType();
                Config.views = item.getViewCount();
                Config.favorites = item.getIsFavorite();
                Config.rating = item.getRatings();
                Config.fileName = item.getChannelName();
                Config.cId = item.getChannelId();
                Config.issearchbycontent = true;
                Config.iscrcontent = item.getIsCrContent();
                Config.setaccessid = item.getSetAccessId();
                Config.demoAccess = item.getDemoAccess();
                Config.isFree = item.getIsFree();
                Config.isAutoClip = item.getIsAutoClipEnabled();
                // These flags are compared as the strings "1" and "0" below. A null here throws
                // inside the try and ends in the generic handler that dismisses the progress
                // dialog.
                String demoAccessStatus = item.getDemoAccess();
                final String freeStatus = item.getIsFree();
                String autoClipStatus = item.getIsAutoClipEnabled();
                // Each branch below pushes its own entry onto the navigation stack.
                // onActivityResult for request 1011 pops one entry, but only Learning Path
                // launches use that request code.
                if (item.getFileType() != null && !item.getFileType().equalsIgnoreCase("null")) {
                    // A file type that is present and not the literal text "null" marks a content
                    // item; any other value sends the tap to the channel branch at the end.
                    JSONObject details = null;

                    try {
                        // Both content ids and the content mode are set from the tapped item
                        // before the type dispatch, so every content route sees the same values.
                        Config.contId = item.getChannelId();
                        Config.contentId = item.getChannelId();
                        Config.contentMode = item.getIsCrContent();

                        // LearningPath is tested before the demo, auto-clip and free checks, so a
                        // learning path opens in LearningPathDetailsActivity whatever those flags
                        // hold.
                        if (item.getFileType().equalsIgnoreCase("LearningPath")) {

                            // Only the two channel origins are promoted to their learning-path
                            // variants; any other contentFrom value is left as it was.
                            if (Config.contentFrom == ContentFrom.HOME_CHANNEL_CONTENT) {
                                Config.contentFrom = ContentFrom.HOME_CHANNEL_LP_CONTENT;
                            } else if (Config.contentFrom == ContentFrom.CHANNEL_CONTENT) {
                                Config.contentFrom = ContentFrom.CHANNEL_LP_CONTENT;
                            }
                            // LearningPathFragment.lpDBArrayList is static and shared with that
                            // fragment. It is cleared and refilled so that it holds exactly the
                            // tapped entry.
                            if (channelPageDetailsArrayList != null && channelPageDetailsArrayList.size() > 0) {
                                LearningPathDetails lpDetails = new LearningPathDetails();
                                if (LearningPathFragment.lpDBArrayList == null) {
                                    LearningPathFragment.lpDBArrayList = new ArrayList<>();
                                } else {
                                    LearningPathFragment.lpDBArrayList.clear();
                                }
                                // Only the index equal to position is copied, so the shared list
                                // ends with one entry. For example, tapping position 2 of a
                                // five-item list adds a single LearningPathDetails built from
                                // element 2.
                                for (int index = 0; index < channelPageDetailsArrayList.size(); index++) {
                                    if (index == position) {
                                        lpDetails.setLearningPathId(channelPageDetailsArrayList.get(index).getChannelId());
                                        lpDetails.setRowNum("0");
                                        lpDetails.setLearningPathId(channelPageDetailsArrayList.get(index).getChannelId());
                                        lpDetails.setLearningPathName(channelPageDetailsArrayList.get(index).getChannelName());
                                        lpDetails.setCost("0");
                                        lpDetails.setRating(channelPageDetailsArrayList.get(index).getRatings());
                                        lpDetails.setTotalViews(channelPageDetailsArrayList.get(index).getViewCount());
                                        lpDetails.setDisplayOrder("");
                                        lpDetails.setBannerURL(channelPageDetailsArrayList.get(index).getThumbnailUrl());
                                        lpDetails.setIsSubscribe(channelPageDetailsArrayList.get(index).getTotalviews());
                                        lpDetails.setIsFavorite(channelPageDetailsArrayList.get(index).getIsFavorite());
                                        lpDetails.setDemoAccess(channelPageDetailsArrayList.get(index).getDemoAccess());
                                        lpDetails.setSubscribedCount(channelPageDetailsArrayList.get(index).getViewCount());
                                        lpDetails.setUserCount(channelPageDetailsArrayList.get(index).getUserCount());
                                        LearningPathFragment.lpDBArrayList.add(lpDetails);
                                    }
                                }
                            }
                            // The demo flag is passed through only for demo, paid items.
                            // demoAccess "1" with free "0" sends "demoaccess" as "1", while
                            // demoAccess "1" with free "1" takes the else branch and sends "0".
                            if (demoAccessStatus.equalsIgnoreCase("1") && freeStatus.equalsIgnoreCase("0")) {
                                // The push happens before the launch because the result for
                                // request 1011 pops one entry when the learning-path screen
                                // returns.
                                HomeActivtiy.lastSavedContentId.add(catId);
                                startActivityForResult(new Intent(ctx, LearningPathDetailsActivity.class)
                                        .putExtra("LPId", item.getChannelId())
                                        .putExtra("views", "0").putExtra("rating", "0")
                                        .putExtra("subscribe", "0").putExtra("demoaccess", demoAccessStatus)
                                        .putExtra("position", position).putExtra("duedate", item.getDueDate()), 1011);

                            } else {

                                HomeActivtiy.lastSavedContentId.add(catId);
                                startActivityForResult(new Intent(ctx, LearningPathDetailsActivity.class)
                                        .putExtra("LPId", item.getChannelId())
                                        .putExtra("views", "0").putExtra("rating", "0")
                                        .putExtra("subscribe", "0").putExtra("demoaccess", "0")
                                        .putExtra("position", position).putExtra("duedate", item.getDueDate()), 1011);
                            }
                        } else if (demoAccessStatus.equalsIgnoreCase("1") && autoClipStatus.equalsIgnoreCase("0") && freeStatus.equalsIgnoreCase("0")) {
                            // A paid item with demo access and no auto-clip is not opened. Only
                            // the alert is shown, nothing is pushed onto the id stack and no
                            // request is sent.
                            DialogInterface.OnClickListener yesEvent = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            };
                            Config.showWebviewAlert(ctx, Config.dtcMsgTitle, Config.dtcMsg);
                        } else {
                            // Every remaining type pushes catId here. The Assessment, Other and
                            // Labs branches push it once more, so such a tap leaves two copies of
                            // catId on the stack.
                            HomeActivtiy.lastSavedContentId.add(catId);
                            if (item.getFileType().equalsIgnoreCase("Assessment")) {
                                HomeActivtiy.lastSavedContentId.add(catId);
                                // Started with startActivity and no request code, so
                                // onActivityResult removes no stack entry when the assessment
                                // closes.
                                ctx.startActivity((new Intent(ctx, AssessmentActivity.class))
                                        .putExtra("org_id", Config.org_id).putExtra("assessment_id", item.getChannelId())
                                        .putExtra("learning_path_id", "null").putExtra("user_id", Config.user_id)
                                        .putExtra("quizTitle", item.getChannelName()).putExtra("favorite", item.getIsFavorite()));
                            } else if (item.getFileType().equalsIgnoreCase("Other")) {
                                HomeActivtiy.lastSavedContentId.add(catId);
                                try {
                                    // The payload is sent to the content viewer through
                                    // loadContent. IsDemo is "1" only when demo access, auto-clip
                                    // and paid all hold; for example demo "1", auto-clip "1" and
                                    // free "0" gives "1", and any other mix gives "0".
                                    details = new JSONObject();
                                    details.put("ProductId", item.getChannelId());
                                    details.put("Deviceid", Config.device_id);
                                    details.put("FileExtension", "");
                                    details.put("contentmode", "4");
                                    details.put("learningpathid", "-1");

                                    if (demoAccessStatus.equalsIgnoreCase("1") &&
                                            autoClipStatus.equalsIgnoreCase("1") && freeStatus.equalsIgnoreCase("0")) {
                                        details.put("IsDemo", "1");

                                    } else {
                                        details.put("IsDemo", "0");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // loadContent declares Exception, and anything it throws is caught
                                // by the outer handler that dismisses the progress dialog.
                                loadContent(Config.LOAD_CHANNEL_CONTENT, details);
                            } else if (item.getFileType().equalsIgnoreCase("Labs")) {
                                // Built like the Other payload, with a different fixed mode and
                                // with the item's own id added as channelid.
                                HomeActivtiy.lastSavedContentId.add(catId);
                                try {
                                    details = new JSONObject();
                                    details.put("ProductId", item.getChannelId());
                                    details.put("Deviceid", Config.device_id);
                                    details.put("FileExtension", "");
                                    details.put("contentmode", "3");
                                    details.put("learningpathid", "-1");

                                    details.put("channelid", item.getChannelId());
                                    if (demoAccessStatus.equalsIgnoreCase("1") &&
                                            autoClipStatus.equalsIgnoreCase("1") && freeStatus.equalsIgnoreCase("0")) {
                                        details.put("IsDemo", "1");

                                    } else {
                                        details.put("IsDemo", "0");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                loadContent(Config.LOAD_CHANNEL_CONTENT, details);
                            } else if (item.getFileType().equalsIgnoreCase("LearningPath")) {
                                if (Config.contentFrom == ContentFrom.HOME_CHANNEL_CONTENT) {
                                    Config.contentFrom = ContentFrom.HOME_CHANNEL_LP_CONTENT;
                                } else if (Config.contentFrom == ContentFrom.CHANNEL_CONTENT) {
                                    Config.contentFrom = ContentFrom.CHANNEL_LP_CONTENT;
                                }
                                HomeActivtiy.lastSavedContentId.add(catId);
                                if (channelPageDetailsArrayList != null && channelPageDetailsArrayList.size() > 0) {
                                    LearningPathDetails lpDetails = new LearningPathDetails();
                                    if (LearningPathFragment.lpDBArrayList == null) {
                                        LearningPathFragment.lpDBArrayList = new ArrayList<>();
                                    } else {
                                        LearningPathFragment.lpDBArrayList.clear();
                                    }
                                    for (int i = 0; i < channelPageDetailsArrayList.size(); i++) {
                                        if (i == position) {
                                            lpDetails.setLearningPathId(channelPageDetailsArrayList.get(i).getChannelId());
                                            lpDetails.setRowNum("0");
                                            lpDetails.setLearningPathId(channelPageDetailsArrayList.get(i).getChannelId());
                                            lpDetails.setLearningPathName(channelPageDetailsArrayList.get(i).getChannelName());
                                            lpDetails.setCost("0");
                                            lpDetails.setRating(channelPageDetailsArrayList.get(i).getRatings());
                                            lpDetails.setTotalViews(channelPageDetailsArrayList.get(i).getViewCount());
                                            lpDetails.setDisplayOrder("");
                                            lpDetails.setBannerURL(channelPageDetailsArrayList.get(i).getThumbnailUrl());
                                            lpDetails.setIsSubscribe(channelPageDetailsArrayList.get(i).getSubscribeStatus());
                                            lpDetails.setIsFavorite(channelPageDetailsArrayList.get(i).getIsFavorite());
                                            lpDetails.setDemoAccess(channelPageDetailsArrayList.get(i).getDemoAccess());
                                            lpDetails.setSubscribedCount("");
                                            lpDetails.setUserCount(channelPageDetailsArrayList.get(i).getUserCount());
                                            LearningPathFragment.lpDBArrayList.add(lpDetails);
                                        }
                                    }
                                }
                                startActivityForResult(new Intent(ctx, LearningPathDetailsActivity.class)
                                        .putExtra("LPId", item.getChannelId())
                                        .putExtra("views", "0").putExtra("rating", "0")
                                        .putExtra("subscribe", "0").putExtra("position", position).putExtra("duedate", item.getDueDate()), 1011);
                            } else if (item.getFileType().equalsIgnoreCase("VIDEOASSESSMENTS")
                                    || item.getFileType().equalsIgnoreCase("VideoAssessment")) {
                                // Video assessments always set this origin, whatever contentFrom
                                // held before, and then send their payload like Labs with another
                                // fixed mode.
                                Config.contentFrom = ContentFrom.VA_CHANNEL_CONTENT;
                                try {
                                    details = new JSONObject();
                                    details.put("ProductId", item.getChannelId());
                                    details.put("Deviceid", Config.device_id);
                                    details.put("FileExtension", "");
                                    details.put("contentmode", "7");
                                    details.put("learningpathid", "-1");

                                    details.put("channelid", item.getChannelId());
                                    if (demoAccessStatus.equalsIgnoreCase("1") &&
                                            autoClipStatus.equalsIgnoreCase("1") && freeStatus.equalsIgnoreCase("0")) {
                                        details.put("IsDemo", "1");

                                    } else {
                                        details.put("IsDemo", "0");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                loadContent(Config.LOAD_CHANNEL_CONTENT, details);
                            } else {
                                // Default route for every other file type. contentmode repeats
                                // IsCrContent, and channelId is item.getId(), the parent catId
                                // stored during parsing rather than the item's own id.
                                try {
                                    details = new JSONObject();
                                    details.put("PermissionId", item.getPermissionId());
                                    details.put("SetAccessId", item.getSetAccessId());
                                    details.put("ProductId", item.getChannelId());
                                    details.put("IsCrContent", item.getIsCrContent());
                                    details.put("contentmode", item.getIsCrContent());
                                    details.put("Deviceid", Config.device_id);
                                    details.put("channelId", item.getId());
                                    details.put("FileExtension", "");
                                    details.put("IsOffline", 1);
                                    if (demoAccessStatus.equalsIgnoreCase("1") &&
                                            autoClipStatus.equalsIgnoreCase("1") && freeStatus.equalsIgnoreCase("0")) {
                                        details.put("IsDemo", "1");

                                    } else {
                                        details.put("IsDemo", "0");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                loadContent(Config.LOAD_CHANNEL_CONTENT, details);
                            }
                        }


                    } catch (Exception e) {
                        // Any failure in the content routes dismisses the progress dialog and is
                        // logged. The Config fields written above keep this item's values.
                        Config.getProgressDialogDismiss(ctx);
                        e.printStackTrace();
                    }

                } else {
                    // Navigating into a subscribed sub-channel replaces catId and reloads its
                    // first page, so later page loads and refreshes use the new id.
                    Config.channelId = item.getChannelId();
                    // IsChannel "0" means a sub-channel that opens in this same screen, and "1"
                    // opens a separate listing screen. Any other value does nothing apart from
                    // setting Config.channelId.
                    if (item.getIsChannel().equalsIgnoreCase("0")) {
                        // Subscribe status is derived during parsing from DemoAccess: "0" becomes
                        // "1" (subscribed) and "1" becomes "0".
                        if (item.getSubscribeStatus().equalsIgnoreCase("1")) {
                            AppPreferenceManager.getInstance().setChannelStatus(true);
                            HomeActivtiy.lastSavedContentId.add(item.getChannelId());
                            catId = item.getChannelId();
                            // reloadFirstPage rebuilds the adapter in the current layout and
                            // requests page 1 of the new catId.
                            reloadFirstPage();
                        } else {
                            // An unsubscribed sub-channel shows two alerts: a dialog with an OK
                            // button that only dismisses it, followed by the web-view alert.
                            DialogInterface.OnClickListener yesEvent = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            };
                            Config.showAlertDialog(ctx, Config.dtcMsgTitle, HomeActivtiy.dtcMessage, 0, true, true, "Ok", yesEvent, "", null);
                            Config.showWebviewAlert(ctx, Config.dtcMsgTitle, Config.dtcMsg);
                        }
                    } else if (item.getIsChannel().equalsIgnoreCase("1")) {
                        // Both subscription outcomes start ContentDetailsLstActivity with the same
                        // extras, so the status does not change the result here.
                        if (item.getSubscribeStatus().equalsIgnoreCase("1")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("channelId", item.getChannelId());
                            bundle.putString("Title", item.getChannelName());
                            Intent intent = new Intent(ChannelDetailsActivity.this, ContentDetailsLstActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("channelId", item.getChannelId());
                            bundle.putString("Title", item.getChannelName());
                            Intent intent = new Intent(ChannelDetailsActivity.this, ContentDetailsLstActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }

                    }

                }
                // Refreshes the breadcrumb adapter, whose rows come from
                // Config.channelDataObjects.
                mAdapter.notifyDataSetChanged();
            }
        };
        // The subscribe action on a row only shows the web-view alert; it sends no request and
        // changes no state.
        onSubscribeListener = new OnSubscribeListener() {

            @Override
            public void onSubscribe(int position) {
                Config.showWebviewAlert(ctx, Config.dtcMsgTitle, Config.dtcMsg);
            }
        };
        
         // Both listeners are no-ops that satisfy the adapter's constructor.
         mInfoListener = new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        };
        mViewDemoListener = new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        };

        // The grid size is computed in dp from the screen width. On a phone 1080 px wide at
        // density 3.0, dpWidth is 360, the phone branch gives 360 / 2 = 180 and the value passed
        // to GridViewLayoutManager is 170. A tablet over 7 inches with a width of 1280 dp gives
        // 320 - 10 = 310.
        Display display = getWindowManager().getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);


        float density = getResources().getDisplayMetrics().density;
        float dpWidth = outMetrics.widthPixels / density;

        float fgh = dpWidth / 3;

        int columnSize = Math.round(fgh);

        // This local shadows the field with the same Utils.isTablet result.
        boolean isTablet = Utils.isTablet(this);
        double width = Utils.getScreenInch(getWindowManager());
        // Tablets above 7 inches divide by 4, those above 6 inches by 3, and the rest by 2, the
        // same as phones. The starting value fgh therefore survives only for tablets between 6 and
        // 7 inches.
        if (isTablet) {
            if (width > 7.0) {
                columnSize = Math.round(dpWidth / 4);
            } else if (width > 6.0) {
                columnSize = Math.round(fgh);
            } else if (width <= 6.0) {
                {
                    columnSize = Math.round(dpWidth / 2);
                }

            }
        } else {
            columnSize = Math.round(dpWidth / 2)
            ;
        }
        columnSize = columnSize -10;
        gridLayoutManager = new GridViewLayoutManager(this, columnSize);
        chnlRecyclerView.setHasFixedSize(true);
        chnlRecyclerView.setLayoutManager(gridLayoutManager);
        // The list starts with one placeholder so the screen has a row while the first page loads;
        // the first response removes it before appending records.
        channelPageDetailsArrayList.add(null);


        channelDetailAdapter = new ChannelDetailAdapter(this, channelPageDetailsArrayList, 1, onChannelListListener, onSubscribeListener, mInfoListener,mViewDemoListener);
        // RecyclerView rejects a stable-id change once the adapter has observers, so this must
        // come before setAdapter.
        channelDetailAdapter.setHasStableIds(true);
        chnlRecyclerView.setAdapter(channelDetailAdapter);

        // Scroll-driven paging for the grid layout. Only downward scrolls (dy > 0) are considered,
        // and a request starts only when more records remain, no load is in flight, search mode is
        // off and the last row has come into view.
        chnlRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                swipeRefreshFlag = false;
                if (dy > 0) {
                    visibleItemCount = gridLayoutManager.getChildCount();
                    totalItemCount = gridLayoutManager.getItemCount();
                    pastVisiblesItems = gridLayoutManager.findFirstVisibleItemPosition();
                    // Paging stops once the list size equals the reported total, and a trailing
                    // placeholder counts toward that size. With a total of 45 and 20 entries
                    // another page is requested; with 45 entries none is.
                    if (Integer.valueOf(totalRecordsCount) > 0 && Integer.valueOf(totalRecordsCount) != channelPageDetailsArrayList.size()) {
                        if (isLoading) {
                            if (!searchTag) {
                                // The end counts as reached when the first visible index plus the
                                // visible child count covers every item. For example, 6 children
                                // visible from index 14 gives 20, which meets an item count of 20.
                                if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                    // Closing the gate before requesting keeps further scroll
                                    // events from sending duplicate requests for the same page.
                                    isLoading = false;
                                    isLoadMoreInProgress = true;

                                    // The placeholder is appended before the request so it is the
                                    // last entry when the response removes it.
                                    notifyProgressBarInserted();
                                    if (isChannel.equalsIgnoreCase("0")) {

                                        channelPresenter.getChannelDetails(String.valueOf(pageCount), isTablet, catId);
                                    } else {

                                        channelPresenter.getChannelContentDetails(String.valueOf(pageCount), isTablet, "channelid", "", catId);
                                    }

                                }
                            }
                        }
                    }
                }

            }
        });

        // The breadcrumb strip gets its adapter but stays hidden.
        chnl_hlv.setAdapter(mAdapter);
        chnl_hlv.setVisibility(View.GONE);


        // For tab position 0 the subtitle is just the channel name; otherwise it is prefixed with
        // the channel label and "/ ", which backPressed later trims at the last "/".
        if (AppPreferenceManager.getInstance().getTabPosition() == 0)
            sub_title.setText(channelName);
        else
            sub_title.setText(HomeActivtiy.dtcChannel + "/ " + channelName);

        // Both branches request page 1 through getChannelDetails and differ only in how they set
        // the channel status flag. With isChannel "0", an itemCount of "1" stores false and any
        // other count stores true.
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
            channelPresenter.getChannelDetails("1", isTablet, Config.cId);
        }


        // Pull-to-refresh reloads page 1 of the channel on top of the id stack, not catId. With
        // the stack [A, B], the refresh loads B.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Reloads the offline content list from the local database for the currently
                // selected organisation's user. Parsing and notifyAllHomeAdapter match item ids
                // against this list.
                HomeActivtiy.offlineCategoryList = loginDBHandler.getOfflineChannelContent(LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getUserid(), LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOrgId());
                swipeRefreshFlag = true;
                // The list is emptied at once, so the screen shows no rows while the request is in
                // flight and the new page starts from an empty list.
                channelPageDetailsArrayList.clear();
                channelDetailAdapter.notifyDataSetChanged();
                // Reads Config.isChannel rather than the field, so the value last written by
                // onCreate, loadContent or backPressed decides which request is sent.
                if (Config.isChannel.equalsIgnoreCase("0")) {
                    if (Config.isSubscribe.equalsIgnoreCase("1")) {
                        if (channelPageDetailsArrayList.size() > 0) {
                            channelPageDetailsArrayList.clear();
                            channelDetailAdapter.notifyDataSetChanged();
                        }
                        pageCount = 1;
                        swipeRefreshFlag = true;
                        isLoading = true;

                        channelPresenter.getChannelDetails(String.valueOf(pageCount), isTablet, HomeActivtiy.lastSavedContentId.get(HomeActivtiy.lastSavedContentId.size() - 1));

                    } else {

                        DialogInterface.OnClickListener yesEvent = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        };
                        // Shown only when Config.isSubscribe is not "1"; onCreate sets it to "1",
                        // so for this activity the alert appears only if other code changes it.
                        Config.showAlertDialog(ctx, "Alert", "Please Subscribe to the channel\nto access this content", 0, true, true, "Ok", yesEvent, "", null);

                    }
                } else if (Config.isChannel.equalsIgnoreCase("1")) {
                    // Marks this screen as a content listing in both the field and Config, so
                    // later scroll paging also uses getChannelContentDetails.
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

                        channelPresenter.getChannelContentDetails(String.valueOf(pageCount), isTablet, "channelid", "", HomeActivtiy.lastSavedContentId.get(HomeActivtiy.lastSavedContentId.size() - 1));

                    } else {

                        DialogInterface.OnClickListener yesEvent = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        };
                        Config.showAlertDialog(ctx, "Alert", "Please Subscribe to the channel\nto access this content", 0, true, true, "Ok", yesEvent, "", null);

                    }

                }
            }
        });

        viewType.setOnClickListener(this);
        multi_dwld.setOnClickListener(this);
        multi_select_all.setOnClickListener(this);

    }

    /**
     * Appends a null placeholder and refreshes the adapter on the next frame. It is called from
     * inside onScrolled, and posting defers the data-set change until that scroll callback has
     * returned. Clearing the recycled view pool drops cached row views, so rows are rebuilt for
     * the new placeholder.
     */
    public void notifyProgressBarInserted()
    {
        channelPageDetailsArrayList.add(null);
        ChannelDetailsActivity.this.chnlRecyclerView.post(new Runnable() {
            public void run() {
                chnlRecyclerView.getRecycledViewPool().clear();
                channelDetailAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Opens content through ContentViewPresenterImpl when the network is up, and otherwise only
     * shows a toast. Config.isChannel is updated only on the online path, just before viewing.
     */
    public void loadContent(String flag, JSONObject jsonObject) throws Exception {
        // The payload is logged before the connectivity check, so it is written even when no
        // request follows.
        Log.d("Channel: ", jsonObject.toString());
        if (Config.networkConnectionCheck(this)) {
            Config.isChannel = isChannel;
            ContentViewPresenterImpl contentViewPresenter = new ContentViewPresenterImpl(ctx);
            contentViewPresenter.viewContent(jsonObject);
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Posts the given JSON to url through the shared Volley queue and parses the response into
     * channelPageDetailsArrayList exactly as channelResponseSuccess does. The returned value is
     * read before the asynchronous callback runs, so it is the previous response's text or null.
     */
    public String getChannelContentData(String url, JSONObject jsonObject) {

        if (searchTag && !swipeRefreshFlag) {
            swipeRefreshFlag = false;
        }

        JsonObjectRequest strReq = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // The refresh spinner is stopped first so that it ends whether or not parsing
                // succeeds.
                swipeRefreshLayout.setRefreshing(false);

                // A trailing null is the paging placeholder and must go before new records are
                // appended; otherwise it would sit in the middle of the list.
                if (channelPageDetailsArrayList.size() > 0) {
                    if (channelPageDetailsArrayList.get(channelPageDetailsArrayList.size() - 1) == null) {
                        channelPageDetailsArrayList.remove(channelPageDetailsArrayList.size() - 1);
                    }
                }
                result = response.toString();


                try {
                    // getBoolean throws if HasErrors is missing or not a boolean, and the catch
                    // below then only dismisses the progress dialog.
                    Boolean hasErrors = response.getBoolean("HasErrors");
                    // When HasErrors is true nothing is parsed and isLoading keeps its current
                    // value, so a load-more that got this reply leaves paging closed.
                    if (response.has("HasErrors") && !hasErrors) {
                        JSONObject jResultObject = response.getJSONObject("Result");
                        pageSize = jResultObject.getString("PageSize");
                        totalRecordsCount = jResultObject.getString("TotalRecordsCount");


                        Log.d("Size", channelPageDetailsArrayList.size() + "");
                        JSONArray jarray = jResultObject.getJSONArray("Records");
                        if (jarray.length() != 0) {
                            for (int i = 0; i < jarray.length(); i++) {
                                channelPageDetails = new ChannelPageDetails();
                                JSONObject jObject = jarray.getJSONObject(i);
                                // ChannelId is the only optional key read with getString. Each
                                // other getString field is required: a missing one throws, skips
                                // the rest of the page, keeps the records already added from it
                                // and leaves pageCount unchanged.
                                if (jObject.has("ChannelId"))
                                    channelPageDetails.setChannelId(jObject.getString("ChannelId"));
                                channelPageDetails.setChannelName(jObject.getString("ChannelName"));
                                channelPageDetails.setChannelNameWithoutTrim(jObject.getString("ChannelNameWithoutTrim"));
                                // Subscribe status is the inverse of DemoAccess: "0" stores "1"
                                // and "1" stores "0". Any other value leaves the status unset.
                                if (jObject.getString("DemoAccess").equalsIgnoreCase("0")) {
                                    channelPageDetails.setSubscribeStatus("1");
                                } else if (jObject.getString("DemoAccess").equalsIgnoreCase("1")) {
                                    channelPageDetails.setSubscribeStatus("0");
                                }
                                channelPageDetails.setChannelOwner(jObject.getString("ChannelOwner"));
                                channelPageDetails.setIsCrContent(jObject.getString("IsCrContent"));
                                channelPageDetails.setTotalCount(jObject.getString("TotalCount"));
                                channelPageDetails.setEnvalue(jObject.getString("Envalue"));
                                channelPageDetails.setThumbnailUrl(jObject.getString("ThumbnailUrl").trim());

                                channelPageDetails.setIsChannel(jObject.getString("IsChannel"));
                                // Learning paths show their subscriber count in the view-count
                                // slot; every other type shows ViewCount.
                                if (jObject.getString("FileType").equalsIgnoreCase("LearningPath") || jObject.getString("FileType").equalsIgnoreCase("LearningPaths")) {
                                    channelPageDetails.setViewCount(jObject.optString("SubscribedCount"));
                                } else {
                                    channelPageDetails.setViewCount(jObject.optString("ViewCount"));
                                }

                                channelPageDetails.setFileType(jObject.getString("FileType"));
                                channelPageDetails.setPermissionId(jObject.getString("PermissionId"));
                                channelPageDetails.setRatings(jObject.getString("Ratings"));
                                channelPageDetails.setSetAccessId(jObject.getString("SetAccessId"));
                                channelPageDetails.setIsCustom(jObject.getString("IsCustom"));
                                channelPageDetails.setIsFavorite(jObject.getString("IsFavorite"));
                                channelPageDetails.setIsFolderContent(jObject.getString("IsFolderContent"));

                                channelPageDetails.setIsAutoClipEnabled(jObject.getString("IsAutoClipEnabled"));
                                channelPageDetails.setMyEnrollment(jObject.getString("MyEnrollment"));
                                channelPageDetails.setChannelDesc(jObject.getString("ChannelDesc"));
                                channelPageDetails.setItemCount(jObject.getString("ItemCount"));
                                channelPageDetails.setContentDuration(jObject.getString("ContentDuration"));
                                channelPageDetails.setChannelStatus(jObject.getString("ChannelStatus"));
                                channelPageDetails.setDemoAccess(jObject.getString("DemoAccess"));
                                channelPageDetails.setUserCount(jObject.getString("UserCount"));
                                channelPageDetails.setIsFree(jObject.getString("IsFree"));
                                channelPageDetails.setIsDescription(jObject.getString("IsDescription"));
                                channelPageDetails.setIsOffline(jObject.optString("IsOffline"));
                                channelPageDetails.setOfflineDays(jObject.optString("OfflineDays"));
                                channelPageDetails.setOfflineEnabledDate(jObject.optString("OfflineEnabledDate"));
                                channelPageDetails.setServerDate(jObject.optString("ServerDate"));
                                channelPageDetails.setOfflineExpiredDate(jObject.optString("OfflineExpiredDate"));
                                channelPageDetails.setValidity(jObject.optString("Validity"));
                                channelPageDetails.setSize(jObject.optString("Size"));
                                channelPageDetails.setIsUpdateAvailable(jObject.optString("IsUpdateAvailable"));
                                channelPageDetails.setAccessStatus(jObject.optString("AccessStatus"));
                                // Stores the parent channel id on each record; the default tap
                                // route later sends it as channelId.
                                channelPageDetails.setId(catId);
                                channelPageDetails.setDueDate(jObject.optString("DueDate"));


                                // When offline access is disabled app-wide, every record is forced
                                // to IsOffline "0", whatever the server sent.
                                if (!HomeActivtiy.offlineAccessStatus) {
                                    channelPageDetails.setIsOffline("0");
                                }

                                // The local database row keyed by ChannelId is updated with the
                                // server's raw values, including the IsOffline value sent by the
                                // server before the override above.
                                ContentValues args = new ContentValues();
                                args.put("IsOffline", jObject.optString("IsOffline"));
                                args.put("OfflineDays", jObject.optString("OfflineDays"));
                                args.put("OfflineEnabledDate", jObject.optString("OfflineEnabledDate"));
                                args.put("ServerDate", jObject.optString("ServerDate"));
                                args.put("OfflineExpiredDate", jObject.optString("OfflineExpiredDate"));
                                args.put("Validity", jObject.optString("Validity"));
                                args.put("IsUpdateAvailable", jObject.optString("IsUpdateAvailable"));
                                args.put("AccessStatus", jObject.optString("AccessStatus"));
                                args.put("IsFavorite", jObject.optString("IsFavorite"));
                                args.put("ratings", jObject.optString("Ratings"));
                                args.put("UserCount", jObject.getString("UserCount"));

                                if (jObject.getString("FileType").equalsIgnoreCase("LearningPath") || jObject.getString("FileType").equalsIgnoreCase("LearningPaths")) {
                                    args.put("ContentCountOrView", jObject.optString("SubscribedCount"));
                                } else {
                                    args.put("ContentCountOrView", jObject.optString("ViewCount"));
                                }
                                Config.updateDTCDBValues(ctx, jObject.optString("ChannelId"), args);

                                // Marks the record as downloaded when its id appears in the
                                // offline list; the scan continues to the end even after a match.
                                for (int index = 0; index < HomeActivtiy.offlineCategoryList.size(); index++) {
                                    String offlineChannelId = HomeActivtiy.offlineCategoryList.get(index).getTitleid();
                                    if (offlineChannelId.equals(jObject.optString("ChannelId"))) {
                                        channelPageDetails.setOffline(true);

                                    }
                                }
                                if (selectAll) {
                                    Config.multiSelectionList.put(channelPageDetails.getChannelId(), channelPageDetails);
                                }

                                channelPageDetailsArrayList.add(channelPageDetails);
                            }

                            // Inside this block the array is never empty, so every parsed page
                            // advances the page counter by one.
                            if (jarray.length() > 0) {
                                pageCount++;
                            }
                        }

                        // An empty list after parsing hides the RecyclerView and shows "No Records
                        // Found." in its place.
                        if (channelPageDetailsArrayList.size() != 0) {
                            chnlRecyclerView.setVisibility(View.VISIBLE);
                            tv_error.setVisibility(View.GONE);
                            channelDetailAdapter.notifyDataSetChanged();
                        } else {
                            chnlRecyclerView.setVisibility(View.GONE);
                            tv_error.setVisibility(View.VISIBLE);
                            tv_error.setText("No Records Found.");
                        }

                        // Reopens scroll paging only after a response without errors has been
                        // processed.
                        isLoading = true;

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

                // Leaves paging closed after a failure; only a later successful response, such as
                // one from a refresh, sets the gate back to true.
                isLoading = false;
                swipeRefreshLayout.setRefreshing(false);

                // The placeholder is removed on failure too, so no loading row stays at the end of
                // the list.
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


        // 30-second timeout with one retry and a backoff multiplier of 1.0, so a failure is
        // reported after at most two attempts.
        strReq.setRetryPolicy(new DefaultRetryPolicy(30000,
                1, 1.0f));

        // Queued under tag_json_obj, which backPressed uses to cancel whatever is still pending.
        Application.getInstance().addToRequestQueue(strReq, tag_json_obj);
        return result;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.chnl_back_btn:
                // In offline-content mode the back button goes through the system back handling;
                // otherwise the screen closes with RESULT_OK.
                if (AppPreferenceManager.getInstance().getShowOfflineContentStatus()) {
                    onBackPressed();
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case R.id.notification_layout:
                Intent in = new Intent(ChannelDetailsActivity.this, NotificationViewActivity.class);
                in.putExtra("from_awards_screen", false);
                in.putExtra("from_assessment_screen", false);
                // Request code 1 is not handled by onActivityResult, which acts only on 1011.
                startActivityForResult(in, 1);
                break;
            case R.id.chnl_cnt_multi_dwnld:
                Config.DTCmultipleFileToDownload(this);
                break;
            case R.id.chnl_cnt_multi_select_all:
                // The shared selection is cleared before either branch, so select-all starts from
                // an empty map and unselect-all leaves it empty.
                Config.multiSelectionList.clear();
                if (selectAll) {
                    channelDetailAdapter.unSelectAll();
                    // Unselecting hides both the download and the select-all controls and resets
                    // the label for the next selection.
                    multi_dwld.setVisibility(View.GONE);
                    multi_select_all.setVisibility(View.GONE);
                    multi_select_all.setText(R.string.select_all);
                    selectAll = false;
                } else {
                    channelDetailAdapter.selectAll();
                    multi_dwld.setVisibility(View.VISIBLE);
                    multi_select_all.setVisibility(View.VISIBLE);

                    //Set the button text to "Unselect all"
                    multi_select_all.setText(R.string.unselect_all);
                    selectAll = true;
                }
                break;
            case R.id.chnl_cnt_view_type:
                // Online and not in offline mode, the view toggle rebuilds the layout around
                // channelDetailAdapter; otherwise it switches the offline adapter.
                if (Config.networkConnectionCheck(this) && !AppPreferenceManager.getInstance().getShowOfflineContentStatus()) {
                    // Grid to list: installs a new LinearLayoutManager and a scroll listener that
                    // reads it, then tells the adapter to use list mode.
                    if (viewTypeFlag) {
                        gridLayoutManager.findFirstVisibleItemPosition();
                        viewType.setImageResource(R.drawable.grid);
                        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                        chnlRecyclerView.setHasFixedSize(true);
                        chnlRecyclerView.setLayoutManager(layoutManager);
                        // addOnScrollListener adds rather than replaces, so the listeners from
                        // earlier toggles stay attached and all run on every scroll. The isLoading
                        // gate lets only the first listener that passes its checks start a
                        // request.
                        chnlRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);

                                swipeRefreshFlag = false;
                                if (dy > 0) {
                                    visibleItemCount = layoutManager.getChildCount();
                                    totalItemCount = layoutManager.getItemCount();
                                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                                    if (Integer.valueOf(totalRecordsCount) > 0 && Integer.valueOf(totalRecordsCount) != channelPageDetailsArrayList.size()) {
                                        if (isLoading) {
                                            if (!searchTag) {
                                                if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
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
                                        }
                                    }
                                }

                            }
                        });

                        // 0 selects list rows and 1 grid rows, matching the modes setListView and
                        // setGridView pass to the adapter constructor.
                        channelDetailAdapter.getViewType(0);
                        // Setting the same adapter again makes the RecyclerView rebind every row
                        // for the new mode.
                        chnlRecyclerView.setAdapter(channelDetailAdapter);
                        viewTypeFlag = false;

                    } else {

                        // List to grid: recomputes the column value as init does, installs a new
                        // grid manager and a scroll listener that reads it, then switches the
                        // adapter to grid mode.
                        if (layoutManager != null)
                            layoutManager.findFirstVisibleItemPosition();
                        viewType.setImageResource(R.drawable.list);
                        Display display = getWindowManager().getDefaultDisplay();

                        DisplayMetrics outMetrics = new DisplayMetrics();
                        display.getMetrics(outMetrics);

                        float density = getResources().getDisplayMetrics().density;
                        float dpWidth = outMetrics.widthPixels / density;
                        float fgh = dpWidth / 3;
                        int columnSize = Math.round(fgh);
                        if (layoutManager != null)
                            layoutManager.findFirstVisibleItemPosition();
                        double width = Utils.getScreenInch(getWindowManager());
                        // A final local, so the scroll listener below can capture it.
                        final boolean isTablet = Utils.isTablet(this);
                        if (isTablet) {

                            if (width > 7.0) {
                                columnSize = Math.round(dpWidth / 4);
                            } else if (width > 6.0) {
                                columnSize = Math.round(fgh);
                            } else if (width <= 6.0) {
                                columnSize = Math.round(dpWidth / 2);
                            }
                        } else {
                            columnSize = Math.round(dpWidth / 2)
                            ;
                        }
                        columnSize = columnSize - 10;
                        gridLayoutManager = new GridViewLayoutManager(this, columnSize);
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
                                    if (Integer.valueOf(totalRecordsCount) > 0 && Integer.valueOf(totalRecordsCount) != channelPageDetailsArrayList.size()) {
                                        if (isLoading) {
                                            if (!searchTag) {
                                                if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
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
                                        }
                                    }
                                }

                            }
                        });


                        channelDetailAdapter.getViewType(1);
                        chnlRecyclerView.setAdapter(channelDetailAdapter);
                        viewTypeFlag = true;
                    }
                } else {

                    // The offline toggle switches layouts only when an offline adapter exists, but
                    // it flips viewTypeFlag either way, so the icon and flag can change without
                    // the list changing.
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

                        float fgh = dpWidth / 3;
                        int columnSize = Math.round(fgh);

                        double width = Utils.getScreenInch(getWindowManager());
                        if (Utils.isTablet(this)) {

                            if (width > 7.0) {
                                columnSize = Math.round(dpWidth / 4);
                            } else if (width > 6.0) {
                                columnSize = Math.round(fgh);
                            } else if (width <= 6.0) {
                                columnSize = Math.round(dpWidth / 2);
                            }
                        } else {
                            columnSize = Math.round(dpWidth / 2)
                            ;

                        }
                        columnSize = columnSize - 10;
                        gridLayoutManager = new GridViewLayoutManager(this, columnSize);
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
        }
    }

    /**
     * Cancels pending requests and steps back to the previously opened channel.
     */
    public void backPressed() {
        Application.getInstance().getRequestQueue();
        // Requests still in flight for the channel being left are cancelled, so their callbacks do
        // not append to the list after the switch.
        Application.getInstance().cancelPendingRequests(tag_json_obj);


        String text = sub_title.getText().toString();
        // Drops the last breadcrumb entry and refreshes the breadcrumb strip.
        if (Config.channelDataObjects.size() > 0) {
            Config.channelDataObjects.remove(Config.channelDataObjects.size() - 1);
            mAdapter.notifyDataSetChanged();

        }
        if (text != null && text.length() > 0) {

            // Trims the subtitle at its last "/". For example, "Channels/ A/ B" becomes "Channels/
            // A", and a subtitle with no "/" is left unchanged.
            int position = text.lastIndexOf("/");

            if (position != -1) {
                String trimmedTitle = text.substring(0, position);
                sub_title.setText(trimmedTitle);
            }
        }
        // With the channel status flag false, the only step left is popping the fragment back
        // stack when ChannelFragment has no list.
        if (!AppPreferenceManager.getInstance().getChannelStaus()) {
            if (ChannelFragment.channelPageDetailsArrayList == null) {
                getSupportFragmentManager().popBackStack();
            }
        } else {
            if (channelPageDetailsArrayList != null) {
                if (channelDetailAdapter != null) {
                    channelPageDetailsArrayList.clear();
                    channelDetailAdapter.notifyDataSetChanged();
                    // Stack cases: an empty stack only pops the fragment back stack; a single
                    // entry sets catId to that root and pops. With more entries, the top is
                    // removed and the new top is reloaded. For [A, B, C], C is removed, catId
                    // becomes B and the status stays true; for [A, B], the stack becomes [A] and
                    // the status becomes false.
                    if (HomeActivtiy.lastSavedContentId.isEmpty()) {
                        getSupportFragmentManager().popBackStack();
                    } else {
                        if (HomeActivtiy.lastSavedContentId.size() == 1) {

                            catId = HomeActivtiy.lastSavedContentId.get(0);
                            getSupportFragmentManager().popBackStack();
                        } else {

                            HomeActivtiy.lastSavedContentId.remove(HomeActivtiy.lastSavedContentId.size() - 1);
                            catId = HomeActivtiy.lastSavedContentId.get(HomeActivtiy.lastSavedContentId.size() - 1);

                            if (HomeActivtiy.lastSavedContentId.size() == 1) {
                                AppPreferenceManager.getInstance().setChannelStatus(false);
                            } else {
                                AppPreferenceManager.getInstance().setChannelStatus(true);
                            }
                            reloadFirstPage();
                        }
                        // Config is realigned with the channel now shown, and isChannel "0" makes
                        // the next refresh take its getChannelDetails branch.
                        Config.cId = catId;
                        Config.isChannel = "0";
                    }
                }
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    /** Loads page 1 of the channel catId again. */
    private void reloadFirstPage() {
        pageCount = 1;
        swipeRefreshFlag = true;
        isLoading = true;
        // The layout setters replace the list with a new one holding a single placeholder and
        // build a new adapter around it. They must run before the request so the response appends
        // to the new list.
        if (!viewTypeFlag)
            setListView();
        else
            setGridView();

        channelPresenter.getChannelDetails(String.valueOf(pageCount), isTablet, catId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1011 comes only from the learning-path launches, and each of those pushed catId
        // once, so one entry is popped; the size check keeps an empty stack from throwing.
        if (requestCode == 1011) {
            if (HomeActivtiy.lastSavedContentId.size() > 0)
                HomeActivtiy.lastSavedContentId.remove(HomeActivtiy.lastSavedContentId.size() - 1);

        }
    }

    /**
     * Adapter for the hidden breadcrumb strip, backed by Config.channelDataObjects. Each getView
     * inflates a new row without reusing convertView and shows the entry's channel name
     * underlined.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewitem,
                    null);

            final TextView tv_arrow = (TextView) convertView.findViewById(R.id.tv_rightarrow);
            final TextView tv = (TextView) convertView.findViewById(R.id.title_bc);
            tv.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            tv.setText(Config.channelDataObjects.get(position).getChannelName());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return convertView;
        }
    };

    @Override
    public void onResume() {
        // Offline flags are recomputed on every resume, so downloads made on another screen show
        // up when the user returns here.
        super.onResume();
        notifyAllHomeAdapter();
        // Asks the shared token presenter to refresh the session token on every resume.
        TokenPresenterImpl.getInstance().refreshToken(this, null);
    }
    /**
     * Recomputes each record's offline flag against HomeActivtiy.offlineCategoryList and refreshes
     * the adapter. Null placeholders are skipped, and each record is first reset to false and then
     * set true on the first matching id. A record whose id is no longer in the list therefore
     * loses its offline mark.
     */
    public void notifyAllHomeAdapter() {
        if (channelPageDetailsArrayList != null && !channelPageDetailsArrayList.isEmpty()) {
            for (int index = 0; index < channelPageDetailsArrayList.size(); index++) {
                if (channelPageDetailsArrayList.get(index) != null) {

                    channelPageDetailsArrayList.get(index).setOffline(false);

                    for (int innerIndex = 0; innerIndex < HomeActivtiy.offlineCategoryList.size(); innerIndex++) {

                        String offlineChannelId = HomeActivtiy.offlineCategoryList.get(innerIndex).getTitleid();
                        if (offlineChannelId.equals(channelPageDetailsArrayList.get(index).getChannelId())) {
                            channelPageDetailsArrayList.get(index).setOffline(true);
                            break;
                        }
                    }
                }
            }
        }
        if (channelDetailAdapter != null)
            channelDetailAdapter.notifyDataSetChanged();

          }

    /**
     * Hides the category header and puts custom text views on the tabs: the channel label on tab 0
     * and, when the library is enabled, the library label on tab 1.
     */
    private void setupTabIcons() {
        rl_category.setVisibility(View.GONE);

        TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabOne.setText(HomeActivtiy.dtcChannel);
        tabOne.setGravity(Gravity.CENTER);
        if (tabLayout != null) {
            if (tabLayout.getTabAt(0) != null)
            tabLayout.getTabAt(0).setCustomView(tabOne);
        }
        if (HomeActivtiy.isLibrary) {

            TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tabTwo.setText(HomeActivtiy.dtcLib);
            tabTwo.setGravity(Gravity.CENTER);
            if (tabLayout != null) {
                int tabCount = tabLayout.getTabCount();
                // With fewer than two tabs the library label goes onto tab 0, replacing the
                // channel label set just above.
                if (tabCount >= 2) {
                    if (tabLayout.getTabAt(1) != null)
                        tabLayout.getTabAt(1).setCustomView(tabTwo);
                } else {
                    if (tabLayout.getTabAt(0) != null)
                        tabLayout.getTabAt(0).setCustomView(tabTwo);
                }
            }
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the pager with the channel downloads fragment and, when the library is enabled, the
     * library downloads fragment. Selecting either page turns offline-content mode on and records
     * which download fragment is shown, "CDF" for page 0 and "LDF" for page 1.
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
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    AppPreferenceManager.getInstance().setShowOfflineContentStatus(true);

                    AppPreferenceManager.getInstance().setDownloadFrgmnt("CDF");
                } else if(position==1) {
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
     * Rebuilds the grid layout with the same column math as init, a new backing list holding one
     * placeholder and a new adapter in grid mode. Listeners read the list field, so they follow
     * the new list automatically.
     */
    private void setGridView() {
        if (layoutManager != null)
            layoutManager.findFirstVisibleItemPosition();
        channelPageDetailsArrayList = new ArrayList<>();
        Display display = getWindowManager().getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = getResources().getDisplayMetrics().density;
        float dpWidth = outMetrics.widthPixels / density;
        float fgh = dpWidth / 3;

        int columnSize = Math.round(fgh);

        double width = Utils.getScreenInch(getWindowManager());
        boolean isTab = Utils.isTablet(this);
        if (isTab) {

            if (width > 7.0) {
                columnSize = Math.round(dpWidth / 4);
            } else if (width > 6.0) {
                columnSize = Math.round(fgh);
            } else if (width <= 6.0) {
                columnSize = Math.round(dpWidth / 2);
            }
        } else {
            columnSize = Math.round(dpWidth / 2)
            ;
        }
        columnSize = columnSize - 10;
        gridLayoutManager = new GridViewLayoutManager(this, columnSize);
        chnlRecyclerView.setHasFixedSize(true);
        chnlRecyclerView.setLayoutManager(gridLayoutManager);
        channelPageDetailsArrayList.add(null);
        channelDetailAdapter = new ChannelDetailAdapter(this, channelPageDetailsArrayList, 1, onChannelListListener, onSubscribeListener,mInfoListener,mViewDemoListener);
        channelDetailAdapter.setHasStableIds(true);
        chnlRecyclerView.setAdapter(channelDetailAdapter);
    }

    /**
     * Rebuilds the list layout with a new LinearLayoutManager, a new backing list holding one
     * placeholder and a new adapter in list mode.
     */
    private void setListView() {
        if (gridLayoutManager != null)
            gridLayoutManager.findFirstVisibleItemPosition();
        channelPageDetailsArrayList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        chnlRecyclerView.setHasFixedSize(true);
        chnlRecyclerView.setLayoutManager(layoutManager);
        channelPageDetailsArrayList.add(null);
        channelDetailAdapter = new ChannelDetailAdapter(this, channelPageDetailsArrayList, 0, onChannelListListener, onSubscribeListener,mInfoListener,mViewDemoListener);
        channelDetailAdapter.setHasStableIds(true);
        chnlRecyclerView.setAdapter(channelDetailAdapter);
    }

    /**
     * Installs the toolbar as the action bar with an empty title and shows the channel label in
     * its own text view. The navigation icon finishes the activity directly, without backPressed's
     * stack handling.
     */
    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final TextView tvTitle = (TextView) findViewById(R.id.channel_title);
        tvTitle.setText(HomeActivtiy.dtcChannel);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Presenter callback for a successful page, parsed field by field exactly as in
     * getChannelContentData; a change to one parser needs the same change in the other.
     */
    @Override
    public void channelResponseSuccess(JSONObject response) {
        swipeRefreshLayout.setRefreshing(false);

        // Removes the trailing placeholder before appending, as in the Volley path.
        if (channelPageDetailsArrayList.size() > 0) {
            if (channelPageDetailsArrayList.get(channelPageDetailsArrayList.size() - 1) == null) {
                channelPageDetailsArrayList.remove(channelPageDetailsArrayList.size() - 1);
            }
        }
        result = response.toString();
        try {
            Boolean hasErrors = response.getBoolean("HasErrors");
            // Records are appended only for a response without errors; a reply with HasErrors true
            // changes nothing apart from removing the placeholder.
            if (response.has("HasErrors") && !hasErrors) {
                JSONObject jResultObject = response.getJSONObject("Result");
                pageSize = jResultObject.getString("PageSize");
                totalRecordsCount = jResultObject.getString("TotalRecordsCount");


                Log.d("Size", channelPageDetailsArrayList.size() + "");
                JSONArray jarray = jResultObject.getJSONArray("Records");
                if (jarray.length() != 0) {
                    for (int i = 0; i < jarray.length(); i++) {
                        channelPageDetails = new ChannelPageDetails();
                        JSONObject jObject = jarray.getJSONObject(i);
                        if (jObject.has("ChannelId"))
                            channelPageDetails.setChannelId(jObject.getString("ChannelId"));
                        channelPageDetails.setChannelName(jObject.getString("ChannelName"));
                        channelPageDetails.setChannelNameWithoutTrim(jObject.getString("ChannelNameWithoutTrim"));
                        if (jObject.getString("DemoAccess").equalsIgnoreCase("0")) {
                            channelPageDetails.setSubscribeStatus("1");
                        } else if (jObject.getString("DemoAccess").equalsIgnoreCase("1")) {
                            channelPageDetails.setSubscribeStatus("0");
                        }
                        channelPageDetails.setChannelOwner(jObject.getString("ChannelOwner"));
                        channelPageDetails.setIsCrContent(jObject.getString("IsCrContent"));
                        channelPageDetails.setTotalCount(jObject.getString("TotalCount"));
                        channelPageDetails.setEnvalue(jObject.getString("Envalue"));
                        channelPageDetails.setThumbnailUrl(jObject.getString("ThumbnailUrl").trim());

                        channelPageDetails.setIsChannel(jObject.getString("IsChannel"));
                        if (jObject.getString("FileType").equalsIgnoreCase("LearningPath") || jObject.getString("FileType").equalsIgnoreCase("LearningPaths")) {
                            channelPageDetails.setViewCount(jObject.optString("SubscribedCount"));
                        } else {
                            channelPageDetails.setViewCount(jObject.optString("ViewCount"));
                        }

                        channelPageDetails.setFileType(jObject.getString("FileType"));
                        channelPageDetails.setPermissionId(jObject.getString("PermissionId"));
                        channelPageDetails.setRatings(jObject.getString("Ratings"));
                        channelPageDetails.setSetAccessId(jObject.getString("SetAccessId"));
                        channelPageDetails.setIsCustom(jObject.getString("IsCustom"));
                        channelPageDetails.setIsFavorite(jObject.getString("IsFavorite"));
                        channelPageDetails.setIsFolderContent(jObject.getString("IsFolderContent"));

                        channelPageDetails.setIsAutoClipEnabled(jObject.getString("IsAutoClipEnabled"));
                        channelPageDetails.setMyEnrollment(jObject.getString("MyEnrollment"));
                        channelPageDetails.setChannelDesc(jObject.getString("ChannelDesc"));
                        channelPageDetails.setItemCount(jObject.getString("ItemCount"));
                        channelPageDetails.setContentDuration(jObject.getString("ContentDuration"));
                        channelPageDetails.setChannelStatus(jObject.getString("ChannelStatus"));
                        channelPageDetails.setDemoAccess(jObject.getString("DemoAccess"));
                        channelPageDetails.setUserCount(jObject.getString("UserCount"));
                        channelPageDetails.setIsFree(jObject.getString("IsFree"));
                        channelPageDetails.setIsDescription(jObject.getString("IsDescription"));
                        channelPageDetails.setIsOffline(jObject.optString("IsOffline"));
                        channelPageDetails.setOfflineDays(jObject.optString("OfflineDays"));
                        channelPageDetails.setOfflineEnabledDate(jObject.optString("OfflineEnabledDate"));
                        channelPageDetails.setServerDate(jObject.optString("ServerDate"));
                        channelPageDetails.setOfflineExpiredDate(jObject.optString("OfflineExpiredDate"));
                        channelPageDetails.setValidity(jObject.optString("Validity"));
                        channelPageDetails.setSize(jObject.optString("Size"));
                        channelPageDetails.setIsUpdateAvailable(jObject.optString("IsUpdateAvailable"));
                        channelPageDetails.setAccessStatus(jObject.optString("AccessStatus"));
                        // Each record keeps the parent catId, which the default content route
                        // sends as channelId.
                        channelPageDetails.setId(catId);
                        channelPageDetails.setDueDate(jObject.optString("DueDate"));


                        if (!HomeActivtiy.offlineAccessStatus) {
                            channelPageDetails.setIsOffline("0");
                        }

                        ContentValues args = new ContentValues();
                        args.put("IsOffline", jObject.optString("IsOffline"));
                        args.put("OfflineDays", jObject.optString("OfflineDays"));
                        args.put("OfflineEnabledDate", jObject.optString("OfflineEnabledDate"));
                        args.put("ServerDate", jObject.optString("ServerDate"));
                        args.put("OfflineExpiredDate", jObject.optString("OfflineExpiredDate"));
                        args.put("Validity", jObject.optString("Validity"));
                        args.put("IsUpdateAvailable", jObject.optString("IsUpdateAvailable"));
                        args.put("AccessStatus", jObject.optString("AccessStatus"));
                        args.put("IsFavorite", jObject.optString("IsFavorite"));
                        args.put("ratings", jObject.optString("Ratings"));
                        args.put("UserCount", jObject.getString("UserCount"));

                        if (jObject.getString("FileType").equalsIgnoreCase("LearningPath") || jObject.getString("FileType").equalsIgnoreCase("LearningPaths")) {
                            args.put("ContentCountOrView", jObject.optString("SubscribedCount"));
                        } else {
                            args.put("ContentCountOrView", jObject.optString("ViewCount"));
                        }
                        // Keeps the local database row for this item in step with the server's
                        // offline, rating and count values.
                        Config.updateDTCDBValues(ctx, jObject.optString("ChannelId"), args);

                        for (int index = 0; index < HomeActivtiy.offlineCategoryList.size(); index++) {
                            String offlineChannelId = HomeActivtiy.offlineCategoryList.get(index).getTitleid();
                            if (offlineChannelId.equals(jObject.optString("ChannelId"))) {
                                channelPageDetails.setOffline(true);

                            }
                        }
                        // Records from a page loaded after select-all join the shared selection
                        // map.
                        if (this.selectAll) {
                            Config.multiSelectionList.put(this.channelPageDetails.getChannelId(), this.channelPageDetails);
                        }

                        channelPageDetailsArrayList.add(channelPageDetails);
                    }

                    if (jarray.length() > 0) {
                        pageCount++;
                    }
                }

                // An empty result hides the list and shows "No Records Found." instead.
                if (channelPageDetailsArrayList.size() != 0) {
                    chnlRecyclerView.setVisibility(View.VISIBLE);
                    tv_error.setVisibility(View.GONE);
                    channelDetailAdapter.notifyDataSetChanged();
                } else {
                    chnlRecyclerView.setVisibility(View.GONE);
                    tv_error.setVisibility(View.VISIBLE);
                    tv_error.setText("No Records Found.");
                }

                // Reopens scroll paging for the next page.
                isLoading = true;

            }

        } catch (Exception e) {
            Config.getProgressDialogDismiss(ctx);
            e.printStackTrace();
        }


        // Search mode relies on this callback to dismiss the progress dialog.
        if (searchTag) {
            Config.getProgressDialogDismiss(ctx);

        }

    }

    /**
     * Presenter callback for a failed page: paging stays closed, the spinner stops and the
     * trailing placeholder is removed, so the list shows only the records already loaded.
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

    /**
     * Builds the connectivity receiver. It shows the reconnect banner only on the first connected
     * broadcast after a disconnect, and it shows the no-connection banner on every disconnected
     * broadcast.
     */
    private void initNetworkReceiver() {
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                intent.getAction();
                if (Config.networkConnectionCheck(context)) {
                    // Setting the flag before posting means repeated connected broadcasts do not
                    // stack up more banners.
                    if (!networkAlreadyConnected) {
                        networkAlreadyConnected = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showReConnectAlert();
                            }
                        });
                    }
                } else {
                    // Clearing the flag lets the next connected broadcast show the reconnect
                    // banner again.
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
     * Slides the no-connection banner away and shows the connection-available banner, then hides
     * that banner after 2000 ms.
     */
    private void showReConnectAlert() {
        txtNoNetwork.animate().translationY(txtNoNetwork.getHeight());
        txtNoNetwork.setVisibility(View.GONE);
        txtNetworkAvailable.animate().translationY(0);
        txtNetworkAvailable.setVisibility(View.VISIBLE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The offset uses the no-connection banner's height, so both banners slide by the
                // same distance.
                txtNetworkAvailable.animate().translationY(txtNoNetwork.getHeight());
                txtNetworkAvailable.setVisibility(View.GONE);
            }
        }, 2000);
    }

    private void showNoConnectionAlert() {
        txtNoNetwork.animate().translationY(0);
        txtNoNetwork.setVisibility(View.VISIBLE);
    }

    /**
     * Marking the connection as present before registering means a broadcast that arrives right
     * after registration while online shows no reconnect banner.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (Config.networkConnectionCheck(this)) {
            networkAlreadyConnected = true;
        }
        // Registered here and unregistered in onStop, so broadcasts are received only while the
        // screen is visible.
        registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    public void onStop() {
        if (Config.networkConnectionCheck(this)) {
            networkAlreadyConnected = true;
        }
        // Unregisters the receiver registered in onStart; the two calls must stay paired.
        unregisterReceiver(networkReceiver);
        super.onStop();
    }


}

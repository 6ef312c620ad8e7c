/*
 * Runs a content search screen in which a text query and a set of selected tag ids are sent to a
 * presenter page by page, and each reply fills a paged RecyclerView of results plus a three-level
 * tag tree shown in a right-hand drawer. Every trigger (search box, search icon, drawer Apply or
 * Clear, pull to refresh, scrolling near the end, regaining network) joins the applied tag ids
 * into a comma string and calls getAdvanceSearchShowContentByMetaData, whose JSON goes to the
 * presenter. handleAdvanceSearchData and errorAdvanceSearchError then reset the shared flags
 * isLoadMoreInProgress and isLoading and advance pageCount. The result list, its adapter and
 * several flags are static, so the static refresh helpers act on whichever list and adapter the
 * activity last installed. Clicking a result routes on its type to another activity or to a
 * content request, and award popups may run before the first search.
 */
package com.obsania.advancedsearch;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.AssessmentActivity;
import com.HomeActivtiy;
import com.R;
import com.android.volley.VolleyError;
import com.cyvilio.TokenPresenterImpl;
import com.common.AppSharedPrefence;
import com.dalletia.LoginDatabaseHandler;
import com.dto.PopUpDto;
import com.enums.ContentFrom;
import com.zalnevan.LearningPathFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.dortara.LoginHandler;
import com.jalvifen.GridViewLayoutManager;
import com.jalvifen.WrapContentLinearLayoutManager;
import com.model.AdvanceSearchChildModel;
import com.model.AdvanceSearchModel;
import com.model.AdvanceSearchParentModel;
import com.model.AdvanceSearchShowContentModel;
import com.model.BackListModel;
import com.model.ChannelPageDetails;
import com.model.LearningPathDetails;
import com.obsania.awards.notification.NotificationViewActivity;
import com.obsania.contentview.ContentViewPresenterImpl;
import com.obsania.lpdetails.LearningPathDetailsActivity;
import com.obsania.popup.BadgeDialog;
import com.obsania.popup.BonusDialog;
import com.obsania.popup.FirstOnLeaderBoardDialog;
import com.obsania.popup.LevelDialog;
import com.obsania.popup.PointsDialog;
import com.obsania.popup.PopUpListener;
import com.utils.AppPreferenceManager;
import com.utils.Application;
import com.utils.Config;
import com.utils.OnChannelListListener;
import com.utils.OnItemClickListener;
import com.utils.OnSubscribeListener;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity acts as the search view for its presenter, as the listener for the award dialogs,
 * as the click handler for the grid/list button, as the tag-selection callback for the filter
 * adapter and as the receiver of token refresh replies.
 */
public class AdvSearchActivity extends AppCompatActivity implements AdvancedSearchView, PopUpListener, View.OnClickListener, AdvanceSearchFilter, TokenPresenterImpl.TokenCallback {
    /**
     * Static so that notifyProgressBarRemoved and the other static helpers can reach the list
     * without an activity instance; init and the layout switches reassign it.
     */
    public static RecyclerView recyclerView;
    /**
     * Reassigned by setUpFilterAdapter and by initPopWindow, so notifyDataSetChanged calls refresh
     * whichever of the two was bound last.
     */
    public AdvSrchExpandableAdapter expandableListAdapter;
    public ExpandableListView expandableListView;
    public static ImageView multi_dwnld;
    public static FrameLayout fl_advance_search_display_result;
    public static TextView adv_srch_multi_select_all;
    public static AdvSearchAdapter AdvSearchAdapter;
    /**
     * Top-level tag groups of the filter tree, rebuilt from MetaDataResult on each successful
     * reply. The expandable adapter holds this same instance, so it is cleared and refilled in
     * place, never replaced.
     */
    public static ArrayList<Object> advanceSearchModelArrayList;
    /**
     * Rows shown by the result RecyclerView. A trailing null entry stands for a pending page and
     * is stripped when the reply or error arrives. setUpSearchAdapter swaps in a new instance, so
     * code must always read the static field rather than keep its own reference.
     */
    public static ArrayList<AdvanceSearchShowContentModel> advanceSearchShowContentModelArrayList, advanceSearchShowContentModelFilterArrayList;
    /**
     * Created empty in init and read only by the LearningPath branch of channelClicked, which
     * matches its indices against the clicked result position.
     */
    public static ArrayList<ChannelPageDetails> channelPageDetailsArrayList;
    public static LayoutInflater inflater;
    public static PopupWindow popupWindow;
    public static OnChannelListListener onChannelListListener;
    public static OnSubscribeListener onSubscribeListener;
    public static SearchView searchView;
    public static EditText searchEditText;
    public static String totalTecordsCount;
    public static boolean showPopup;
    public static ImageView btn_filter;
    public static String pageNumber, pageSize;
    public static ImageView adv_error;
    public static OnItemClickListener mInfoListener, mViewDemoListener;
    /**
     * True while the results are in grid mode, false in list mode. setGridView and setListView set
     * it, onClick reads it to pick the other mode, and the scroll listeners use it to decide which
     * one updates the move-to-top button.
     */
    public static boolean isTrue = true;
    public static String status, channelId = "";
    public static String message;
    public static String result;
    /**
     * Set once a search term has been submitted. Together with isFilter it decides whether a
     * load-more request sends queryText and checkedTagId or two empty strings.
     */
    public static boolean searchTag;
    /**
     * Set true by pull to refresh and false on each scroll or auto load; nothing in this class
     * reads it.
     */
    public static boolean swipeRefreshFlag;
    /**
     * Request tag passed to cancelPendingRequests when the user leaves via the toolbar or the back
     * key.
     */
    public static String tag_json_obj = "jobj_req", tag_json_arry = "jarray_req";
    /**
     * Guard against overlapping requests: set true before a request is sent and false by both
     * reply callbacks. Every user-started search, filter, refresh or layout switch checks it first
     * and shows the "Please wait" toast instead while it is true.
     */
    public static boolean isLoadMoreInProgress;
    /**
     * Set when the screen is opened with a tag id or when tags are applied, and cleared on reset;
     * it keeps load-more requests sending the query and tag parameters.
     */
    public static boolean isFilter;
    public static SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Select-all toggle state for multi-download; flipped by the select-all text's click handler.
     */
    public static boolean selectAll;
    /**
     * Static handle to the current activity, assigned in init.
     */
    public static Activity AwardsAdvanceSearchActivity;
    public TextView display_result;
    public TextView header_title;
    BackListModel backListModel;
    GridLayoutManager gridLayoutManager;
    LoginDatabaseHandler loginDBHandler;
    JSONArray tagDeatils;
    JSONArray contentDetails;
    /**
     * Scroll metrics refreshed on each downward scroll to decide when the end of the list has been
     * reached.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount, totalRecordCount;
    Bundle bundle;
    private DrawerLayout drawer;
    private BroadcastReceiver networkReceiver;
    private boolean networkAlreadyConnected = false;
    private boolean fromAwardsPage;
    LinearLayoutManager layoutManager;
    private Toolbar toolbar;
    ImageButton iv_grid;
    public TextView tv_error;
    private AdvancedSearchPresenter advancedSearchPresenter;
    /**
     * TotalRecordsCount text from the last successful reply. Scroll listeners parse it and stop
     * requesting pages once the list size reaches it; it also appears in the "Displaying x/y"
     * label.
     */
    private String total_rec_count = "";
    /**
     * Search text last submitted or passed in through the "search_text" extra; load-more pages
     * reuse it.
     */
    private String queryText = "";
    /**
     * Tag id and caller class from the intent. While tagClass is "TagAdapter", every request is
     * forced to send tagId alone; refresh and firstTimeAutoLoad clear tagClass to end that.
     */
    private String tagId = "";
    private String tagClass = "";
    /**
     * Applied tag ids. The drawer edits tempCheckList instead; Apply copies it into checkList, and
     * opening the drawer copies checkList back so edits not applied are discarded.
     */
    public ArrayList<String> checkList = new ArrayList<String>();
    private boolean isShowPopup = false;
    /**
     * popUpCount is the index of the next award popup in popUpDtoList and popUpTotal its size;
     * showNextPopup continues while the index is below the total.
     */
    private int popUpCount = 0, popUpTotal = 0;
    private List<PopUpDto> popUpDtoList;
    private Button btnApply;
    /**
     * Applied tag ids joined with a trailing comma: for checkList ["4", "9"] the loops build
     * "4,9,", and an empty list gives "".
     */
    private String checkedTagId = "";
    /**
     * Latest text typed into the search view. The popup callbacks callSearchApi and noResponse use
     * it as the search text, not queryText.
     */
    private String newTextValue = "";
    /**
     * Gate for scroll-triggered paging. It turns false as a page request is sent, so further
     * scrolling does not send duplicates, and true again when the reply or error arrives.
     */
    private boolean isLoading = true;
    /**
     * Next page index to request. New searches reset it to 1, and handleAdvanceSearchData
     * increments it only when a page actually returned rows.
     */
    private int pageCount = 1;
    /**
     * Layout type passed to each new result adapter: 1 for grid, 0 for list.
     */
    private int vType = 1;
    private ImageView imgCloseFilter, imgClearFilter;
    /**
     * Working copy of the tag selection, bound to the drawer's expandable adapter.
     */
    private ArrayList<String> tempCheckList = new ArrayList<>();
    private TextView txtNotification, txtNetworkAvailable, txtNoNetwork, txtFilterCount;
    private FrameLayout noficationLayout;
    private FloatingActionButton fabMoveToTop;
    private static LinearLayout ll_search_layout;
    private int firstVisibleItem = 0;
    HashMap<String, List<String>> listDataChild;
    List<String> listDataHeader;
    private int lastExpandedPosition = -1;
    public View layout;


    /**
     * Setup order matters: intent values are read before init so queryText and tagId are known for
     * the first request, the toolbar exists before initDrawerLayout uses it in the toggle, and the
     * presenter is created before init may send a request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_awards_advance_search);
        Config.getOrganizationValues(this);
        getIntentValues();
        initToolBar();
        txtNoNetwork = findViewById(R.id.txt_no_connection);
        txtNetworkAvailable = findViewById(R.id.txt_connection_available);
        getSharedPreferenceData();
        initDrawerLayout();
        initNetworkReceiver();
        advancedSearchPresenter = new AdvancedSearchPresenterImpl(this, this);
        recyclerView = findViewById(R.id.adv_srch_recyclerview);
        tv_error = findViewById(R.id.adv_srch_error);
        adv_error = findViewById(R.id.adv_error);
        adv_srch_multi_select_all = findViewById(R.id.adv_srch_multi_select_all);
        fl_advance_search_display_result = (FrameLayout) findViewById(R.id.fl_advance_search_display_result);
        searchView = findViewById(R.id.adv_srch_search);
        // Clicking anywhere on the collapsed search view expands it into the text field instead of
        // requiring a tap on its icon.
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchView.setIconified(false);
            }
        });
        // Clearing focus at start keeps the soft keyboard from opening with the screen.
        searchView.clearFocus();
        ll_search_layout = findViewById(R.id.ll_searchview);
        // The search bar is shown only when HomeActivtiy.isAdvanceSearchEnabled is set; results
        // and the filter still work without it.
        if (HomeActivtiy.isAdvanceSearchEnabled) {
            ll_search_layout.setVisibility(View.VISIBLE);
        } else {
            ll_search_layout.setVisibility(View.GONE);
        }
        ImageView img_search_icon = findViewById(R.id.img_search_icon);
        img_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search icon repeats the submit logic: it reads the current query, rebuilds
                // checkedTagId from the applied tags, and either routes through the award popup or
                // starts a fresh page 1 search.
                if (!isLoadMoreInProgress) {
                    tv_error.setVisibility(View.GONE);
                    adv_error.setVisibility(View.GONE);
                    queryText = searchView.getQuery().toString();
                    searchTag = true;
                    checkedTagId = "";

                    for (String t : checkList) {
                        checkedTagId += t + ",";
                    }
                    // While the popup preference is still true and awards are on, the search waits
                    // for the popup flow; callSearchApi or noResponse later run it and turn the
                    // preference off.
                    if (isShowPopup && HomeActivtiy.isAward) {
                        advancedSearchPresenter.getAdvancedSearchPopUp();
                    } else {
                        // setUpSearchAdapter resets pageCount and the list before the flag is set
                        // and the page 1 request is sent, so the reply lands in the new empty
                        // list.
                        setUpSearchAdapter();
                        isLoadMoreInProgress = true;
                        getAdvanceSearchShowContentByMetaData(AdvSearchActivity.this, Config.org_id, Config.user_id, queryText, checkedTagId, 1);
                    }
                } else {
                    Config.customToast(AdvSearchActivity.this, "Please wait, loading content in progress...");
                }
            }
        });

        txtNotification = findViewById(R.id.txt_notification_count);
        // Both branches give the notification badge uniform auto-sizing between 1 and 8 dp in
        // steps of 2 so a count fits the small badge.
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.O) {
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(txtNotification, 1, 8, 2, TypedValue.COMPLEX_UNIT_DIP);
            txtNotification.setAutoSizeTextTypeUniformWithConfiguration(1, 8, 2, TypedValue.COMPLEX_UNIT_DIP);
        } else {
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(txtNotification, 1, 8, 2, TypedValue.COMPLEX_UNIT_DIP);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(txtNotification, 1, 8, 2, TypedValue.COMPLEX_UNIT_DIP);
        }
        noficationLayout = findViewById(R.id.notification_layout);
        noficationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the notification list with both source flags false, using request code 1.
                Intent intent = new Intent(AdvSearchActivity.this, NotificationViewActivity.class);
                intent.putExtra("from_awards_screen", false);
                intent.putExtra("from_assessment_screen", false);
                startActivityForResult(intent, 1);
            }
        });

        loginDBHandler = new LoginDatabaseHandler(this);
        // SearchView does not expose its text field, so the inner AutoCompleteTextView is found by
        // the platform id "android:id/search_src_text" to set its size and hint.
        AutoCompleteTextView searchTextView = searchView.findViewById(searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
        searchTextView.setTextSize(0x00000000, getResources().getDimensionPixelSize(R.dimen.text_medium));
        // Falls back to "Search..." when the configured hint is null or blank after trimming.
        if (HomeActivtiy.dtcAdvanceSearchHint != null && !HomeActivtiy.dtcAdvanceSearchHint.trim().equalsIgnoreCase("")) {
            searchTextView.setHint(HomeActivtiy.dtcAdvanceSearchHint);
        } else {
            searchTextView.setHint("Search...");
        }


        // Runs last because it wires listeners to the views found above and may send the first
        // request through the presenter.
        init();
    }

    private void initDrawerLayout() {
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Locked closed so the drawer cannot be swiped open; only the filter button opens it,
        // through openDrawer.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // With the hamburger indicator disabled the toolbar icon acts as up, and its click is
        // routed to onBackPressed.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.syncState();
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // The drawer header (index 0) holds the clear and close icons of the filter panel.
        View drawerView = navigationView.getHeaderView(0);

        imgClearFilter = drawerView.findViewById(R.id.img_clear);
        imgCloseFilter = drawerView.findViewById(R.id.img_close);
        imgClearFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing asks for confirmation through resetFilter, and is refused with a toast
                // while a request is in flight.
                if (!isLoadMoreInProgress) {
                    resetFilter();
                } else {
                    Config.customToast(AdvSearchActivity.this, "Please wait, loading content in progress...");
                }
            }
        });
        imgCloseFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
            }
        });
        btnApply = (Button) findViewById(R.id.btn_apply);
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Apply commits the drawer's working selection, restarts at page 1 and lets
                // tagOnSelected send the request; if a request is already running, tagOnSelected
                // only shows the wait toast, but checkList has already been replaced.
                checkList.clear();
                checkList.addAll(tempCheckList);
                pageCount = 1;
                tagOnSelected();
                drawer.closeDrawers();
            }
        });
    }


    /**
     * Reads the launch extras. "class" and "fromAwardsActivity" are looked at only when "TagId" is
     * present, and a non-empty tag id marks the screen as filtered so load-more keeps sending the
     * tag. With no extras at all queryText keeps its initial "".
     */
    private void getIntentValues() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("TagId")) {
                tagId = bundle.getString("TagId");
                tagClass = bundle.getString("class");

                if (tagId != null && !tagId.equalsIgnoreCase("")) {
                    isFilter = true;
                }
                if (bundle.containsKey("fromAwardsActivity")) {
                    fromAwardsPage = true;
                }
            }

            // A missing "search_text" extra resets queryText to "", so the first request searches
            // without text.
            if (bundle.containsKey("search_text")) {
                queryText = bundle.getString("search_text");
            } else {
                queryText = "";
            }
        }
    }

    private void getSharedPreferenceData() {
        // Defaults to true, so the award popup path is taken until callSearchApi or noResponse
        // writes false.
        isShowPopup = AppSharedPrefence.readBoolean(this, "advanced_search_pop_up_show", true);
    }

    private void initToolBar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving through the toolbar cancels requests still pending under tag_json_obj
                // before finishing.
                Application.getInstance().cancelPendingRequests(tag_json_obj);
                finish();
            }
        });
    }

    public void init() {
        header_title = (TextView) findViewById(R.id.adv_srch_title);
        btn_filter = (ImageView) findViewById(R.id.adv_srch_filter);
        txtFilterCount = (TextView) findViewById(R.id.txt_filter_count);
        txtFilterCount.setVisibility(View.GONE);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.adv_srch_swiperefersh);
        fabMoveToTop = (FloatingActionButton) findViewById(R.id.adv_fab_move_top);
        iv_grid = (ImageButton) findViewById(R.id.adv_srch_grid);
        display_result = (TextView) findViewById(R.id.adv_srch_display_result);
        multi_dwnld = (ImageView) findViewById(R.id.adv_srch_multi_dwnld);
        // Static handle to this instance for code that needs the activity without holding a
        // reference to it.
        AwardsAdvanceSearchActivity = this;
        multi_dwnld.setVisibility(View.GONE);
        adv_srch_multi_select_all.setVisibility(View.GONE);
        header_title.setText(HomeActivtiy.dtcAdvanceSearch);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the layout used by initPopWindow; it is held in the public field layout.
        layout = inflater.inflate(R.layout.popup, (ViewGroup) findViewById(R.id.popup_element));
        // Fresh lists on each init; they are static, so the static helpers see the lists of the
        // activity created last.
        advanceSearchModelArrayList = new ArrayList<>();
        advanceSearchShowContentModelArrayList = new ArrayList<>();
        advanceSearchShowContentModelFilterArrayList = new ArrayList<>();
        channelPageDetailsArrayList = new ArrayList<>();
        backListModel = new BackListModel();
        // Starts with no applied tags; a tag passed from TagAdapter is added back later by
        // getAdvanceSearchShowContentByMetaData.
        checkList.clear();
        iv_grid.setOnClickListener(this);
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);

        // The drawer adapter is bound to tempCheckList, so checking boxes does not change the
        // applied filter until Apply.
        setUpFilterAdapter();

        btn_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoadMoreInProgress) {
                    // Copying checkList into tempCheckList on each opening makes the drawer show
                    // the applied tags and drops any edits from a previous opening that were not
                    // applied.
                    tempCheckList.clear();
                    tempCheckList.addAll(checkList);
                    enableOrDisableFilterButton(checkList);

                    Config.hideKeypad(AdvSearchActivity.this, searchView);
                    int[] location = new int[2];

                    // Get the x, y location and store it in the location[] array
                    // location[0] = x, location[1] = y.
                    btn_filter.getLocationOnScreen(location);

                    // Redraws the tree so its checkboxes reflect the freshly copied tempCheckList.
                    expandableListAdapter.notifyDataSetChanged();
                    drawer.openDrawer(Gravity.RIGHT);
                } else {
                    Config.customToast(AdvSearchActivity.this, "Please wait, loading content in progress...");
                }
            }
        });

        tagDeatils = new JSONArray();
        contentDetails = new JSONArray();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (!isLoadMoreInProgress) {
                    queryText = query;
                    searchTag = true;
                    checkedTagId = "";

                    for (String t : checkList) {
                        checkedTagId += t + ",";
                    }
                    if (isShowPopup && HomeActivtiy.isAward) {
                        advancedSearchPresenter.getAdvancedSearchPopUp();
                    } else {
                        setUpSearchAdapter();
                        isLoadMoreInProgress = true;
                        getAdvanceSearchShowContentByMetaData(AdvSearchActivity.this, Config.org_id, Config.user_id, query, checkedTagId, 1);
                        queryText = query;
                    }
                } else {
                    Config.customToast(AdvSearchActivity.this, "Please wait, loading content in progress...");
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only remembers the text; typing alone never starts a search.
                newTextValue = newText;
                return false;
            }
        });
        // A non-empty passed-in query marks a search as active so paging keeps it; setQuery with
        // submit false shows it without firing onQueryTextSubmit.
        if (queryText != null) {
            if (!queryText.isEmpty())
                searchTag = true;
            searchView.setQuery(queryText, false);
        } else {
            searchTag = false;
            checkList.clear();
            searchView.setQuery("", true);

        }

        /*On item click of the recycler view */
        onChannelListListener = new OnChannelListListener() {
            // Result clicks arrive here with the adapter position and are routed by
            // channelClicked.
            @Override
            public void onItemClick(int position) {
                channelClicked(position);
            }
        };

        onSubscribeListener = new OnSubscribeListener() {
            @Override
            public void onSubscribe(int position) {
                // Subscribing is not done here; the configured message is shown in a web view
                // alert.
                Config.showWebviewAlert(AdvSearchActivity.this, Config.dtcMsgTitle, Config.dtcMsg);
            }
        };

        /*On refresh of the recycler view */
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh does nothing while offline, and is refused with a toast and a
                // stopped spinner while a request runs. Otherwise it hides the filter count, drops
                // the TagAdapter override, reloads the offline list for the selected organisation
                // and requests page 1: with the typed query and applied tags, or with nothing when
                // the box is empty.
                if (Config.networkConnectionCheck(AdvSearchActivity.this)) {
                    if (!isLoadMoreInProgress) {
                        txtFilterCount.setText("0");
                        txtFilterCount.setVisibility(View.GONE);
                        tagClass = "";

                        pageCount = 1;
                        swipeRefreshFlag = true;
                        isLoading = true;
                        HomeActivtiy.offlineCategoryList = loginDBHandler.getOfflineChannelContent(LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getUserid(), LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOrgId());

                        if (searchView != null && searchView.getQuery() != null && searchView.getQuery().length() > 0) {
                            checkedTagId = "";

                            for (String t : checkList) {
                                checkedTagId += t + ",";
                            }
                            getAdvanceSearchShowContentByMetaData(AdvSearchActivity.this, Config.org_id, Config.user_id, searchView.getQuery().toString(), checkedTagId, 1);

                        } else {
                            clearFocus();
                            // An empty search box also clears the applied tags, so the refresh
                            // returns the unfiltered list.
                            checkList.clear();
                            getAdvanceSearchShowContentByMetaData(AdvSearchActivity.this, Config.org_id, Config.user_id, "", "", 1);
                            searchTag = false;
                        }
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                        Config.customToast(AdvSearchActivity.this, "Please wait, loading content in progress...");
                    }
                }
            }
        });


        /*On clicking of the info icon in recyclerview */
        mInfoListener = new OnItemClickListener() {
            // The info icon has no action here.
            @Override
            public void onItemClick(int position) {
            }
        };

        /*On clicking of the view demo icon in recyclerview */
        mViewDemoListener = new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The view-demo icon shows the same configured message alert as subscribe.
                Config.showWebviewAlert(AdvSearchActivity.this, Config.dtcMsgTitle, Config.dtcMsg);
            }
        };

        /*On click listener for the multi select download */
        multi_dwnld.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the multi-selection download to Config, which works from
                // Config.multiSelectionList.
                Config.DTCmultipleFileToDownload(AdvSearchActivity.this);
            }
        });

        /*On click listener for the select all textview */
        adv_srch_multi_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection list is emptied before the adapter selects or unselects all rows.
                // The download icon and the select-all text stay visible only while everything is
                // selected.
                Config.multiSelectionList.clear();
                if (selectAll) {
                    AdvSearchAdapter.unSelectAll();
                    multi_dwnld.setVisibility(View.GONE);
                    adv_srch_multi_select_all.setVisibility(View.GONE);
                    adv_srch_multi_select_all.setText(R.string.select_all);
                    selectAll = false;
                } else {
                    AdvSearchAdapter.selectAll();
                    multi_dwnld.setVisibility(View.VISIBLE);
                    adv_srch_multi_select_all.setVisibility(View.VISIBLE);
                    adv_srch_multi_select_all.setText(R.string.unselect_all);
                    selectAll = true;
                }
            }
        });


        // getColumnWidth returns a width in dp, not a count; the value minus 10 is passed on. For
        // a 360 dp wide phone that is 180 - 10 = 170.
        int columnCount = getColumnWidth();
        gridLayoutManager = new GridViewLayoutManager(this, columnCount - 10);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        AdvSearchAdapter = new AdvSearchAdapter(this, advanceSearchShowContentModelArrayList, vType, onChannelListListener, onSubscribeListener, mInfoListener, mViewDemoListener);
        AdvSearchAdapter.setHasStableIds(true);
        // The null entry is shown while the first page loads; offline, the list stays empty, which
        // firstTimeAutoLoad later relies on.
        if (Config.networkConnectionCheck(AdvSearchActivity.this)) {
            advanceSearchShowContentModelArrayList.add(null);
        }
        recyclerView.setAdapter(AdvSearchAdapter);
        // Pages are loaded on downward scrolls only. When the first visible position plus the
        // visible count reaches the item count and fewer rows are held than TotalRecordsCount,
        // page pageCount is requested. Example: 6 visible from position 14 of 20 gives 20 >= 20,
        // and with 20 < 57 page 2 is sent.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                swipeRefreshFlag = false;
                if (dy > 0) {
                    visibleItemCount = gridLayoutManager.getChildCount();
                    totalItemCount = gridLayoutManager.getItemCount();
                    pastVisiblesItems = gridLayoutManager.findFirstVisibleItemPosition();

                    if (isLoading) {
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount && advanceSearchShowContentModelArrayList.size() < Integer.valueOf(total_rec_count)) {
                            isLoading = false;
                            isLoadMoreInProgress = true;
                            // Appends the null loading row before the request so it appears under
                            // the last result while the page loads.
                            notifyProgressBarInserted();
                            try {
                                swipeRefreshFlag = false;
                                // With neither a search nor a filter active, the query and tag
                                // parameters are sent empty.
                                if (!searchTag && !isFilter) {
                                    getAdvanceSearchShowContentByMetaData(AdvSearchActivity.this, Config.org_id, Config.user_id, "", "", pageCount);
                                } else {
                                    getAdvanceSearchShowContentByMetaData(AdvSearchActivity.this, Config.org_id, Config.user_id, queryText, checkedTagId, pageCount);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // In grid mode the move-to-top button appears once the first visible position is
                // past 1.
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
                recyclerView.smoothScrollToPosition(0);
            }
        });

        // A tag id passed from the caller counts as one applied filter on the badge.
        if (tagId != null && !tagId.equalsIgnoreCase("")) {
            txtFilterCount.setVisibility(View.VISIBLE);
            txtFilterCount.setText("1");
        }


        // First load: online, it marks a request in flight and either runs the award popup flow or
        // requests page 1 with queryText. Offline, only the error views are shown, and the
        // receiver's reconnect handling loads the data later.
        if (Config.networkConnectionCheck(this)) {
            isLoadMoreInProgress = true;
            recyclerView.setVisibility(View.VISIBLE);
            tv_error.setVisibility(View.GONE);
            adv_error.setVisibility(View.GONE);
            if (isShowPopup && HomeActivtiy.isAward) {
                advancedSearchPresenter.getAdvancedSearchPopUp();
            } else {
                getAdvanceSearchShowContentByMetaData(AdvSearchActivity.this, Config.org_id, Config.user_id, queryText, checkedTagId, 1);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            tv_error.setVisibility(View.VISIBLE);
            adv_error.setVisibility(View.VISIBLE);
        }


    }


    private void setUpFilterAdapter() {

        // The adapter shares the model list and tempCheckList, and gets this activity as its
        // AdvanceSearchFilter callback for tag selection and the button state.
        expandableListAdapter = new AdvSrchExpandableAdapter(AdvSearchActivity.this, advanceSearchModelArrayList, expandableListView, tempCheckList, this);
        expandableListView.setAdapter(expandableListAdapter);
        expandableListView.setGroupIndicator(null);
        expandableListView.setChildIndicator(null);
    }


    private void initPopWindow() {
        // Builds a popup version of the filter. It takes over the expandableListView and
        // expandableListAdapter fields and binds checkList directly rather than tempCheckList.
        expandableListView = (ExpandableListView) layout.findViewById(R.id.popup_exlv);

        layout.findViewById(R.id.text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup's text button clears the search and the applied tags and reloads page
                // 1 unfiltered.
                if (!isLoadMoreInProgress) {
                    searchTag = false;
                    isLoading = false;
                    isLoadMoreInProgress = true;
                    checkList.clear();
                    isFilter = false;
                    searchView.setQuery("", false);
                    popupWindow.dismiss();
                    setUpSearchAdapter();
                    getAdvanceSearchShowContentByMetaData(AdvSearchActivity.this, Config.org_id, Config.user_id, "", "", 1);
                } else {
                    Config.customToast(AdvSearchActivity.this, "Please wait, loading content in progress...");
                }
            }
        });

        layout.findViewById(R.id.button_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup's apply only resets pageCount and closes; it sends no request.
                pageCount = 1;
                popupWindow.dismiss();
            }
        });

        layout.findViewById(R.id.button_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Sized in pixels from the default display: half the width plus 250 and half the height
        // plus 50, for example 790 x 1010 on a 1080 x 1920 screen.
        popupWindow = new PopupWindow(layout, getWindowManager().getDefaultDisplay().getWidth() / 2 + 250, getWindowManager().getDefaultDisplay().getHeight() / 2 + 50, true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        // A background drawable is set together with the outside-touch setting for the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(false);

        // Here the adapter edits checkList itself, so changes in the popup apply at once rather
        // than on an Apply step.
        expandableListAdapter = new AdvSrchExpandableAdapter(AdvSearchActivity.this, advanceSearchModelArrayList, expandableListView, checkList, this);
        expandableListView.setAdapter(expandableListAdapter);
        expandableListView.setGroupIndicator(null);
        expandableListView.setChildIndicator(null);


    }


    private void setUpSearchAdapter() {
        // Starts every new search from an empty label, page 1, a fresh list holding only the null
        // loading row, and a new adapter on that list; the static field is replaced, so nothing
        // should keep the old list.
        display_result.setText("Displaying 00/00 result");
        pageCount = 1;
        advanceSearchShowContentModelArrayList = new ArrayList<>();
        advanceSearchShowContentModelArrayList.add(null);
        AdvSearchAdapter = new AdvSearchAdapter(this, advanceSearchShowContentModelArrayList, vType, onChannelListListener, onSubscribeListener, mInfoListener, mViewDemoListener);
        AdvSearchAdapter.setHasStableIds(true);
        recyclerView.setAdapter(AdvSearchAdapter);
        AdvSearchAdapter.notifyDataSetChanged();
    }

    private void setGridView() {
        // Resetting isLoading re-enables paging after the switch; vType 1 makes the new adapter
        // draw grid cells.
        vType = 1;  isLoading = true;
        // The button shows the list icon because it now offers the other mode.
        iv_grid.setImageResource(R.drawable.list);
        int columnCount = getColumnWidth();
        // Same column computation as init; the existing list is reused, so the rows already loaded
        // stay.
        gridLayoutManager = new GridViewLayoutManager(this, columnCount - 10);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        AdvSearchAdapter = new AdvSearchAdapter(this, advanceSearchShowContentModelArrayList, vType, onChannelListListener, onSubscribeListener, mInfoListener, mViewDemoListener);
        AdvSearchAdapter.setHasStableIds(true);
        recyclerView.setAdapter(AdvSearchAdapter);

        // addOnScrollListener adds to the listeners already registered, so the listener from init
        // and those added by earlier switches also keep receiving scroll events.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                swipeRefreshFlag = false;
                if (dy > 0) {
                    visibleItemCount = gridLayoutManager.getChildCount();
                    totalItemCount = gridLayoutManager.getItemCount();
                    pastVisiblesItems = gridLayoutManager.findFirstVisibleItemPosition();

                    if (isLoading) {
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount && advanceSearchShowContentModelArrayList.size() < Integer.parseInt(total_rec_count)) {
                            isLoading = false;
                            isLoadMoreInProgress = true;
                            notifyProgressBarInserted();
                            try {
                                swipeRefreshFlag = false;
                                if (!searchTag && !isFilter) {
                                    getAdvanceSearchShowContentByMetaData(AdvSearchActivity.this, Config.org_id, Config.user_id, "", "", pageCount);
                                } else {
                                    getAdvanceSearchShowContentByMetaData(AdvSearchActivity.this, Config.org_id, Config.user_id, queryText, checkedTagId, pageCount);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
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
        // Records grid mode for onClick and the move-to-top logic.
        isTrue = true;
    }

    /*Computes the grid column width in dp based on the device type and screen size */
    private int getColumnWidth() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // The pixel width divided by density gives the dp width. Tablets use a quarter of it above
        // 7 inches, a third above 6 inches and half at or below 6; phones always use half.
        // Example: 1080 px at density 3.0 is 360 dp, so a phone gets 180.
        float density = getResources().getDisplayMetrics().density;
        float dpWidth = outMetrics.widthPixels / density;
        float width = dpWidth / 3;
        int columnWidth = Math.round(width);
        boolean isTabletDevice = Utils.isTablet(AdvSearchActivity.this);
        double screensize = Utils.getScreenInch(getWindowManager());
        if (isTabletDevice) {
            if (screensize > 7d) {
                columnWidth = Math.round(dpWidth / 4);
            } else if (screensize > 6d) {
                columnWidth = Math.round(dpWidth / 3);
            } else if (screensize <= 6d) {
                columnWidth = Math.round(dpWidth / 2);
            }

        } else {
            columnWidth = Math.round(dpWidth / 2);
        }
        return columnWidth;
    }

    private void setListView() {
        // vType 0 makes the adapter draw list rows; isLoading is reset so paging works right after
        // the switch.
        vType = 0;  isLoading = true;
        iv_grid.setImageResource(R.drawable.grid);
        // Fixed size is turned off for the wrap-content linear layout manager used in list mode.
        recyclerView.setHasFixedSize(false);
        layoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        AdvSearchAdapter = new AdvSearchAdapter(this, advanceSearchShowContentModelArrayList, vType, onChannelListListener, onSubscribeListener, mInfoListener, mViewDemoListener);
        AdvSearchAdapter.setHasStableIds(true);
        recyclerView.setAdapter(AdvSearchAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                swipeRefreshFlag = false;

                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                    if (isLoading) {
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount && advanceSearchShowContentModelArrayList.size() < Integer.parseInt(total_rec_count)) {
                            isLoading = false;
                            isLoadMoreInProgress = true;
                            notifyProgressBarInserted();
                            try {
                                swipeRefreshFlag = false;
                                if (!searchTag && !isFilter) {
                                    getAdvanceSearchShowContentByMetaData(AdvSearchActivity.this, Config.org_id, Config.user_id, "", "", pageCount);
                                } else {
                                    getAdvanceSearchShowContentByMetaData(AdvSearchActivity.this, Config.org_id, Config.user_id, queryText, checkedTagId, pageCount);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // In list mode isTrue is false, so only this listener updates the move-to-top
                // button.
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
        // Records list mode for onClick and the scroll listeners.
        isTrue = false;
    }

    private void notifyProgressBarInserted() {
        // The null entry is added at once, but the redraw is posted, which moves the adapter
        // change out of the scroll callback it is called from. The recycled view pool is cleared
        // before the full refresh.
        advanceSearchShowContentModelArrayList.add(null);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.getRecycledViewPool().clear();
                AdvSearchAdapter.notifyDataSetChanged();
            }
        });
    }

    public static void notifyProgressBarRemoved() {
        // Acts only when the last entry is the null loading row. After removal, the new size
        // equals the removed index: 21 entries with a trailing null become 20, and item 20 is
        // reported removed.
        if (advanceSearchShowContentModelArrayList.size() > 0 && advanceSearchShowContentModelArrayList.get(advanceSearchShowContentModelArrayList.size() - 1) == null) {
            advanceSearchShowContentModelArrayList.remove(advanceSearchShowContentModelArrayList.size() - 1);
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    AdvSearchAdapter.notifyItemRemoved(advanceSearchShowContentModelArrayList.size());
                }
            });
        }
    }

    /* Called when the user clicks a channel or content item.
     * Based on the file type the matching details page or content is opened */

    private void channelClicked(int position) {
        // Records the clicked position and tab, copies the row's ids, type and name into Config,
        // then routes. IsCrContent "0" opens the channel's content list. Otherwise LearningPath
        // rows open their details, demo-only rows show a notice, and other types open an
        // assessment or send a content request. A null loading row or a bad position throws and is
        // caught at the end, so nothing opens.
        AdvanceSearchShowContentModel channelObject = new AdvanceSearchShowContentModel();
        AppPreferenceManager.getInstance().setLastViewedPosition(position);
        AppPreferenceManager.getInstance().setTabPosition(0);
        try {
            channelObject = advanceSearchShowContentModelArrayList.get(position);
            Config.channelId = channelObject.getChannelId();
            Config.contId = channelObject.getContentId();
            Config.contentId = channelObject.getContentId();
            Config.contentMode = channelObject.getIsCrContent();
            Config.cId = channelObject.getContentId();
            Config.fileType = channelObject.getFileType();
            Config.fileName = channelObject.getContentName();
            // Rows with IsCrContent "0" open ContentDetailsLstActivity with the channel id and
            // name.
            if (channelObject.getIsCrContent().equalsIgnoreCase("0")) {
                Bundle bundle = new Bundle();
                bundle.putString("channelId", channelObject.getChannelId());
                bundle.putString("Title", channelObject.getChannelName());
                Intent intent = new Intent(this, ContentDetailsLstActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {

                iv_grid.setVisibility(View.VISIBLE);
                String demoaccess = channelObject.getDemoAccess();
                String isFreeBit = channelObject.getIsFree();
                String isAutoClipCode = channelObject.getIsAutoClipEnabled();
                Config.demoAccess = channelObject.getDemoAccess();
                Config.isFree = channelObject.getIsFree();
                Config.isAutoClip = channelObject.getIsAutoClipEnabled();

                // Learning paths are checked first and are opened by channel id with request code
                // 1011; updateOfflineLPDetails first puts this row into
                // LearningPathFragment.lpDBArrayList.
                if (channelObject.getFileType().equalsIgnoreCase("LearningPath")) {
                    updateOfflineLPDetails(advanceSearchShowContentModelArrayList, position);
                    Config.contentFrom = ContentFrom.HOME_LP_CONTENT;
                    startActivityForResult(new Intent(AdvSearchActivity.this, LearningPathDetailsActivity.class)
                            .putExtra("LPId", channelObject.getChannelId()).putExtra("views", "0")
                            .putExtra("rating", "0").putExtra("subscribe", "0")
                            .putExtra("demoaccess", demoaccess).putExtra("position", position).putExtra("duedate", channelObject.getDueDate()), 1011);
                } else if (demoaccess.equalsIgnoreCase("1") && isAutoClipCode.equalsIgnoreCase("0") && isFreeBit.equalsIgnoreCase("0")) {
                    Config.showWebviewAlert(AdvSearchActivity.this, Config.dtcMsgTitle, Config.dtcMsg);
                } else {
                    Config.fileType = channelObject.getFileType();
                    if (channelObject.getFileType().equalsIgnoreCase("Assessment")) {
                        startActivity(new Intent(this, AssessmentActivity.class)
                                .putExtra("org_id", Config.org_id)
                                .putExtra("assessment_id", channelObject.getContentId())
                                .putExtra("learning_path_id", "")
                                .putExtra("user_id", Config.user_id)
                                .putExtra("quizTitle", channelObject.getChannelName())
                                .putExtra("favorite", channelObject.getIsFavorite()));

                    } else if (channelObject.getFileType().equalsIgnoreCase("Other")) {
                        // "Other" content is requested with contentmode "4" and learningpathid
                        // "-1". IsDemo is "1" only for demo access "1", auto clip "1" and free
                        // "0".
                        JSONObject req_json = null;
                        try {
                            req_json = new JSONObject();
                            req_json.put("ProductId", channelObject.getContentId());
                            req_json.put("Deviceid", Config.device_id);
                            req_json.put("FileExtension", "");
                            req_json.put("contentmode", "4");
                            req_json.put("learningpathid", "-1");
                            if (demoaccess.equalsIgnoreCase("1") && isAutoClipCode.equalsIgnoreCase("1") && isFreeBit.equalsIgnoreCase("0"))
                                req_json.put("IsDemo", "1");
                            else
                                req_json.put("IsDemo", "0");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        loadContent(AdvSearchActivity.this, req_json);
                    } else if (channelObject.getFileType().equalsIgnoreCase("Labs")) {
                        // Labs use contentmode "3" and also send the channel id; the IsDemo rule
                        // is the same as for "Other".
                        JSONObject req_json = null;
                        try {
                            req_json = new JSONObject();
                            req_json.put("ProductId", channelObject.getContentId());
                            req_json.put("Deviceid", Config.device_id);
                            req_json.put("FileExtension", "");
                            req_json.put("contentmode", "3");
                            req_json.put("learningpathid", "-1");
                            req_json.put("channelid", channelObject.getChannelId());
                            if (demoaccess.equalsIgnoreCase("1") && isAutoClipCode.equalsIgnoreCase("1") && isFreeBit.equalsIgnoreCase("0"))
                                req_json.put("IsDemo", "1");
                            else
                                req_json.put("IsDemo", "0");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        loadContent(AdvSearchActivity.this, req_json);
                    } else if (channelObject.getFileType().equalsIgnoreCase("LearningPath") || channelObject.getFileType().equalsIgnoreCase("LearningPaths")) {
                        // Copies the channelPageDetailsArrayList entry at the clicked position
                        // into lpDBArrayList. updateOfflineLPDetails then clears that list again
                        // and refills it from the result row.
                        if (channelPageDetailsArrayList != null && channelPageDetailsArrayList.size() > 0) {
                            LearningPathDetails learningPathDetails = new LearningPathDetails();
                            if (LearningPathFragment.lpDBArrayList == null) {
                                LearningPathFragment.lpDBArrayList = new ArrayList<>();
                            } else {
                                LearningPathFragment.lpDBArrayList.clear();
                            }
                            for (int i = 0; i < channelPageDetailsArrayList.size(); i++) {
                                if (i == position) {
                                    String channName = channelPageDetailsArrayList.get(i).getChannelName();
                                    learningPathDetails.setRowNum("0");
                                    learningPathDetails.setLearningPathId(channelPageDetailsArrayList.get(i).getChannelId());
                                    // An empty, null or literal "null" channel name falls back to
                                    // the untrimmed name.
                                    if (channName != null && channName.length() > 0 && !channName.equalsIgnoreCase("null")) {
                                        learningPathDetails.setLearningPathName(channelPageDetailsArrayList.get(i).getChannelName());
                                    } else {
                                        learningPathDetails.setLearningPathName(channelPageDetailsArrayList.get(i).getChannelNameWithoutTrim());
                                    }
                                    learningPathDetails.setCost("0");
                                    learningPathDetails.setRating(channelPageDetailsArrayList.get(i).getRatings());
                                    learningPathDetails.setTotalViews(channelPageDetailsArrayList.get(i).getViewCount());
                                    learningPathDetails.setDisplayOrder("");
                                    learningPathDetails.setBannerURL(channelPageDetailsArrayList.get(i).getThumbnailUrl());
                                    learningPathDetails.setIsSubscribe(channelPageDetailsArrayList.get(i).getSubscribeStatus());
                                    learningPathDetails.setIsFavorite(channelPageDetailsArrayList.get(i).getIsFavorite());
                                    learningPathDetails.setDemoAccess(channelPageDetailsArrayList.get(i).getDemoAccess());
                                    learningPathDetails.setSubscribedCount("");
                                    learningPathDetails.setUserCount(channelPageDetailsArrayList.get(i).getUserCount());
                                    LearningPathFragment.lpDBArrayList.add(learningPathDetails);
                                }
                            }
                        }
                        updateOfflineLPDetails(advanceSearchShowContentModelArrayList, position);
                        Config.contentFrom = ContentFrom.HOME_LP_CONTENT;
                        startActivityForResult(new Intent(AdvSearchActivity.this, LearningPathDetailsActivity.class)
                                .putExtra("LPId", channelObject.getContentId()).putExtra("views", "0")
                                .putExtra("rating", "0").putExtra("subscribe", "0").putExtra("position", position).putExtra("duedate", channelObject.getDueDate()), 1011);

                    } else {
                        // The remaining types go through the content viewer. These lines overwrite
                        // the top assignments: contentId and contId now hold the channel id while
                        // cId keeps the content id.
                        Config.fileType = channelObject.getFileType();
                        Config.views = channelObject.getViewCount();
                        Config.rating = channelObject.getRatings();
                        Config.fileName = channelObject.getContentName();
                        Config.iscrcontent = channelObject.getIsCrContent();
                        Config.issearchbycontent = true;
                        Config.setaccessid = channelObject.getSetAccessId();
                        Config.contentId = channelObject.getChannelId();
                        Config.contId = channelObject.getChannelId();
                        Config.cId = channelObject.getContentId();
                        JSONObject jsonObj = null;
                        try {
                            jsonObj = new JSONObject();
                            jsonObj.put("PermissionId", channelObject.getPermissionId());
                            jsonObj.put("SetAccessId", channelObject.getSetAccessId());
                            jsonObj.put("ProductId", channelObject.getContentId());
                            jsonObj.put("IsCrContent", channelObject.getIsCrContent());
                            // contentmode takes the same value as IsCrContent, and FileExtension
                            // carries the file type.
                            jsonObj.put("contentmode", channelObject.getIsCrContent());
                            jsonObj.put("Deviceid", Config.device_id);
                            jsonObj.put("FileExtension", channelObject.getFileType());
                            jsonObj.put("channelId", channelObject.getChannelId());
                            if (demoaccess.equalsIgnoreCase("1") && isAutoClipCode.equalsIgnoreCase("1") && isFreeBit.equalsIgnoreCase("0"))
                                jsonObj.put("IsDemo", "1");
                            else
                                jsonObj.put("IsDemo", "0");

                            Config.fileType = channelObject.getFileType();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // loadContent is declared to throw; anything it throws is caught by the
                        // outer catch.
                        loadContent(AdvSearchActivity.this, jsonObj);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearFocus() {
        searchView.clearFocus();
    }

    public void getAdvanceSearchShowContentByMetaData(Context context, String org_id, String user_id, String queryText, String checkedTagIds, int pageCount) {
        // Re-shows the search view and filter button each time, since a request means the screen
        // is usable. The request carries page size "20", the organisation's DtcId from the
        // selected login entry and IsMobile 1. Both reply callbacks below clear
        // isLoadMoreInProgress, so every caller that sets it needs one of them to run.
        searchView.setVisibility(View.VISIBLE);
        btn_filter.setVisibility(View.VISIBLE);
        // When opened from a TagAdapter with a tag, every request sends that tag alone and adds it
        // to both selection lists when absent, until a refresh clears tagClass.
        if (tagClass != null && tagClass.length() > 0 && tagClass.equalsIgnoreCase("TagAdapter")) {
            checkedTagIds = tagId;
            if (!checkList.contains(tagId)) {
                checkList.add(tagId);
            }
            if (!tempCheckList.contains(tagId)) {
                tempCheckList.add(tagId);
            }
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("OrgId", org_id);
            jsonObject.put("UserId", user_id);
            jsonObject.put("SearchText", queryText);
            jsonObject.put("IsSearchByContent", "0");
            jsonObject.put("ExternalId", "fexidtest");
            jsonObject.put("MetaDataIds", checkedTagIds);
            jsonObject.put("PageIndex", pageCount);
            jsonObject.put("PageSize", "20");
            // Looks up the login entry at HomeActivtiy.selected_org_pos, which must be a valid
            // index into LoginHandler.arraylistdata.
            jsonObject.put("DtcId", LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getHPAdminSettingId());
            jsonObject.put("IsMobile", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        advancedSearchPresenter.getAdvanceSearchList(jsonObject);
    }

    public void loadContent(Context context, JSONObject req_json) throws Exception {
        // Offline, only a toast is shown. Online, a progress dialog appears, Config.AdvanceSrch
        // marks the request as coming from search, and a new ContentViewPresenterImpl is asked to
        // view the content.
        if (Config.networkConnectionCheck(context)) {
            Config.getProgressDialog(context);
            Config.AdvanceSrch = "advancesearch";
            ContentViewPresenterImpl contentViewPresenterImpl = new ContentViewPresenterImpl(this);
            contentViewPresenterImpl.viewContent(req_json);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Pending requests under tag_json_obj are cancelled after the default back handling.
        super.onBackPressed();
        Application.getInstance().cancelPendingRequests(tag_json_obj);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen: it reloads organisation values and offline contents,
        // then refreshes the token, whose reply reaches onTokenResponse and updates the
        // notification badge.
        Config.getOrganizationValues(this);
        HomeActivtiy.getDTCOfflineContents(this);
        TokenPresenterImpl.getInstance().refreshToken(this,this);
    }

    public static void notifyAllHomeAdapter() {

        // Recomputes each row's offline flag by matching its content id against the titleid values
        // of HomeActivtiy.offlineCategoryList, stopping at the first match.
        // handleAdvanceSearchData matches on channel id instead.
        if (advanceSearchShowContentModelArrayList != null && !(advanceSearchShowContentModelArrayList.isEmpty())) {
            for (int i = 0; i < advanceSearchShowContentModelArrayList.size(); i++) {
                advanceSearchShowContentModelArrayList.get(i).setOffline(false);
                for (int j = 0; j < HomeActivtiy.offlineCategoryList.size(); j++) {
                    if (HomeActivtiy.offlineCategoryList.get(j).getTitleid().equals(advanceSearchShowContentModelArrayList.get(i).getContentId())) {
                        advanceSearchShowContentModelArrayList.get(i).setOffline(true);
                        break;
                    }
                }
            }
        }
        // Static so other screens can refresh the results without an instance; the adapter may
        // still be null before init.
        if (AdvSearchAdapter != null) {
            AdvSearchAdapter.notifyDataSetChanged();
        }
    }

    public static void updateAfterDownload(Context context){
        LoginDatabaseHandler loginDatabaseHandler=new LoginDatabaseHandler(context);
        // Same as notifyAllHomeAdapter, but first reloads the offline list from the local database
        // for the selected organisation, so a new download is reflected.
        HomeActivtiy.offlineCategoryList = loginDatabaseHandler.getOfflineChannelContent(LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getUserid(), LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOrgId());

        if (advanceSearchShowContentModelArrayList != null && !(advanceSearchShowContentModelArrayList.isEmpty())) {
            for (int i = 0; i < advanceSearchShowContentModelArrayList.size(); i++) {
                advanceSearchShowContentModelArrayList.get(i).setOffline(false);
                for (int j = 0; j < HomeActivtiy.offlineCategoryList.size(); j++) {
                    if (HomeActivtiy.offlineCategoryList.get(j).getTitleid().equals(advanceSearchShowContentModelArrayList.get(i).getContentId())) {
                        advanceSearchShowContentModelArrayList.get(i).setOffline(true);
                        break;
                    }
                }
            }
        }
        if (AdvSearchAdapter != null) {
            AdvSearchAdapter.notifyDataSetChanged();
        }
    }


    public void updateOfflineLPDetails(ArrayList<AdvanceSearchShowContentModel> advanceSearchLPChildArrayList, int pos) {
        // Replaces the contents of the shared LearningPathFragment.lpDBArrayList with one entry
        // built from the row at pos, creating the list when it is null. An empty input list leaves
        // it untouched; a pos outside the list leaves it empty.
        if (advanceSearchLPChildArrayList != null && advanceSearchLPChildArrayList.size() > 0) {
            LearningPathDetails learningPathDetails = new LearningPathDetails();
            if (LearningPathFragment.lpDBArrayList == null) {
                LearningPathFragment.lpDBArrayList = new ArrayList<>();
            } else {
                LearningPathFragment.lpDBArrayList.clear();
            }
            for (int i = 0; i < advanceSearchLPChildArrayList.size(); i++) {
                if (i == pos) {
                    String channName = advanceSearchLPChildArrayList.get(i).getChannelName();
                    learningPathDetails.setRowNum("0");
                    learningPathDetails.setLearningPathId(advanceSearchLPChildArrayList.get(i).getChannelId());
                    // An empty, null or literal "null" channel name falls back to the untrimmed
                    // name; cost, row number and display order get fixed values.
                    if (channName != null && channName.length() > 0 && !channName.equalsIgnoreCase("null")) {
                        learningPathDetails.setLearningPathName(advanceSearchLPChildArrayList.get(i).getChannelName());
                    } else {
                        learningPathDetails.setLearningPathName(advanceSearchLPChildArrayList.get(i).getChannelNameWithoutTrim());
                    }
                    learningPathDetails.setCost("0");
                    learningPathDetails.setRating(advanceSearchLPChildArrayList.get(i).getRatings());
                    learningPathDetails.setTotalViews(advanceSearchLPChildArrayList.get(i).getViewCount());
                    learningPathDetails.setDisplayOrder("");
                    learningPathDetails.setBannerURL(advanceSearchLPChildArrayList.get(i).getThumbnailUrl());
                    learningPathDetails.setIsSubscribe(advanceSearchLPChildArrayList.get(i).getSubscribeStatus());
                    learningPathDetails.setIsFavorite(advanceSearchLPChildArrayList.get(i).getIsFavorite());
                    learningPathDetails.setDemoAccess(advanceSearchLPChildArrayList.get(i).getDemoAccess());
                    learningPathDetails.setSubscribedCount("");
                    learningPathDetails.setUserCount(advanceSearchLPChildArrayList.get(i).getUserCount());
                    LearningPathFragment.lpDBArrayList.add(learningPathDetails);
                }
            }
        }
    }

    @Override
    public void showPopUps(List<PopUpDto> popUpList) {
        // Shows the popup at index popUpCount and advances the index only for a code it
        // recognises; the dialog receives this activity as its listener. An empty list throws at
        // get(0). An unknown code shows nothing and leaves the index, so showNextPopup would try
        // the same entry again.
        popUpDtoList = popUpList;
        popUpTotal = popUpDtoList.size();
        PopUpDto popUpDto = popUpDtoList.get(popUpCount);
        // Each award code string selects one dialog class: "12", "13", "14", "15" and "18" map in
        // order to the points, level, bonus, leaderboard and badge dialogs.
        if (popUpDto.getAwardCode().equals("12")) {
            popUpCount++;
            PointsDialog pointsDialog = new PointsDialog(AdvSearchActivity.this, this, popUpDto);
            pointsDialog.show();
        } else if (popUpDto.getAwardCode().equals("13")) {
            popUpCount++;
            LevelDialog levelDialog = new LevelDialog(AdvSearchActivity.this, this, popUpDto);
            levelDialog.show();
        } else if (popUpDto.getAwardCode().equals("14")) {
            popUpCount++;
            BonusDialog bonusDialog = new BonusDialog(AdvSearchActivity.this, this, popUpDto);
            bonusDialog.show();
        } else if (popUpDto.getAwardCode().equals("15")) {
            popUpCount++;
            FirstOnLeaderBoardDialog firstOnLeaderBoardDialog = new FirstOnLeaderBoardDialog(AdvSearchActivity.this, this, popUpDto);
            firstOnLeaderBoardDialog.show();
        } else if (popUpDto.getAwardCode().equals("18")) {
            popUpCount++;
            BadgeDialog badgeDialog = new BadgeDialog(AdvSearchActivity.this, this, popUpDto);
            badgeDialog.show();
        }

    }

    @Override
    public void noResponse() {
        // Called by the popup flow; it turns the popup off for good through the preference, then
        // runs a page 1 search with the typed text and the last joined tag ids.
        setUpSearchAdapter();
        isShowPopup = false;
        AppSharedPrefence.writeBoolean(this, "advanced_search_pop_up_show", false);
        getAdvanceSearchShowContentByMetaData(AdvSearchActivity.this, Config.org_id, Config.user_id, newTextValue, checkedTagId, 1);
    }

    @Override
    public void callSearchApi() {
        // Same steps as noResponse: the search that was held back for the popup runs now, and the
        // preference stops later popups.
        setUpSearchAdapter();
        isShowPopup = false;
        AppSharedPrefence.writeBoolean(this, "advanced_search_pop_up_show", false);
        getAdvanceSearchShowContentByMetaData(AdvSearchActivity.this, Config.org_id, Config.user_id, newTextValue, checkedTagId, 1);
    }

    @Override
    public void showNextPopup() {
        // Continues the chain of award dialogs until each entry has been shown.
        if (popUpCount < popUpTotal) {
            showPopUps(popUpDtoList);
        }
    }


    @Override
    public void updateNotificationCount(int count) {
        // The whole notification area is hidden when notifications are off; otherwise the badge
        // hides at a count of 0 and shows the number above that.
        if (HomeActivtiy.isNotification) {
            noficationLayout.setVisibility(View.VISIBLE);
            if (count == 0) {
                txtNotification.setVisibility(View.GONE);
            } else {
                txtNotification.setVisibility(View.VISIBLE);
                txtNotification.setText(String.valueOf(count));
            }
        } else {
            noficationLayout.setVisibility(View.GONE);

        }
    }

    @Override
    public void handleAdvanceSearchData(JSONObject jsonObject) {
        // Page 1 drops everything, including the loading row; later pages keep earlier rows and
        // only drop a trailing null. The flags are reset before parsing, so a malformed reply
        // still unblocks the UI.
        if (pageCount == 1) {
            advanceSearchShowContentModelArrayList.clear();
        }
        swipeRefreshLayout.setRefreshing(false);

        if (advanceSearchShowContentModelArrayList.size() > 0 && advanceSearchShowContentModelArrayList.get(advanceSearchShowContentModelArrayList.size() - 1) == null) {
            advanceSearchShowContentModelArrayList.remove(advanceSearchShowContentModelArrayList.size() - 1);
        }
        isLoading = true;
        isLoadMoreInProgress = false;
        searchView.clearFocus();
        result = jsonObject.toString();
        try {
            // getBoolean throws if "HasErrors" is missing; the catch below then drops the reply.
            // With HasErrors true, only the resets above take effect.
            boolean errorresult = jsonObject.getBoolean("HasErrors");
            if (jsonObject.has("HasErrors") && !errorresult) {
                JSONObject jChannelDetailNew = jsonObject.getJSONObject("Result");
                JSONArray jarray = jChannelDetailNew.getJSONArray("AdvanceSearchResult");
                // optString gives "" when "TotalRecordsCount" is absent.
                total_rec_count = jChannelDetailNew.optString("TotalRecordsCount");

                for (int i = 0; i < jarray.length(); i++) {
                    AdvanceSearchShowContentModel contentModel = new AdvanceSearchShowContentModel();
                    JSONObject object = jarray.getJSONObject(i);
                    // Field keys come from string resources. A missing key throws JSONException,
                    // which ends the parse: rows already added stay, but the label, pageCount and
                    // filter tree are not updated.
                    contentModel.setChannelId(object.getString(getResources().getString(R.string.channel_id)));
                    contentModel.setChannelName(object.getString(getResources().getString(R.string.channel_name)));
                    contentModel.setChannelNameWithoutTrim(object.getString(getResources().getString(R.string.channel_name_witout_trim)));
                    contentModel.setSubscribeStatus(object.getString(getResources().getString(R.string.subscribe_status)));
                    contentModel.setChannelOwner(object.getString(getResources().getString(R.string.channel_owner)));
                    contentModel.setIsCrContent(object.getString(getResources().getString(R.string.is_crcontent)));
                    contentModel.setTotalCount(object.getString(getResources().getString(R.string.total_count)));
                    contentModel.setEnvalue(object.getString(getResources().getString(R.string.envalue)));
                    contentModel.setThumbnailUrl(object.getString(getResources().getString(R.string.thumbnail_url)).trim());
                    contentModel.setIsChannel(object.getString(getResources().getString(R.string.is_channel)));
                    // Learning paths show their subscribed count in the view-count field; other
                    // types show ViewCount.
                    if (object.getString("FileType").equalsIgnoreCase("LearningPath") || object.getString("FileType").equalsIgnoreCase("LearningPaths")) {
                        contentModel.setViewCount(object.optString("SubscribedCount"));
                    } else {
                        contentModel.setViewCount(object.optString("ViewCount"));
                    }
                    contentModel.setFileType(object.getString(getResources().getString(R.string.file_type)));
                    contentModel.setPermissionId(object.getString(getResources().getString(R.string.permission_id)));
                    contentModel.setRatings(object.getString(getResources().getString(R.string.ratings)));
                    contentModel.setSetAccessId(object.getString(getResources().getString(R.string.setaccess_id)));
                    contentModel.setIsCustom(object.getString(getResources().getString(R.string.is_custom)));
                    contentModel.setIsFavorite(object.getString(getResources().getString(R.string.is_favorite)));
                    contentModel.setIsFolderContent(object.getString(getResources().getString(R.string.is_foldercontent)));
                    contentModel.setIsAutoClipEnabled(object.getString(getResources().getString(R.string.is_autoclip_enabled)));
                    contentModel.setMyEnrollment(object.getString(getResources().getString(R.string.my_enrollment)));
                    contentModel.setChannelDesc(object.getString(getResources().getString(R.string.channel_desc)));
                    contentModel.setItemCount(object.getString(getResources().getString(R.string.item_count)));
                    contentModel.setContentDuration(object.getString(getResources().getString(R.string.content_duration)));
                    contentModel.setChannelStatus(object.getString(getResources().getString(R.string.channel_status)));
                    contentModel.setContentName(object.getString(getResources().getString(R.string.contentname)));
                    contentModel.setContentId(object.getString(getResources().getString(R.string.contentid)));
                    contentModel.setShowInHome(object.getString(getResources().getString(R.string.show_in_home)));
                    contentModel.setContentNameWithoutTrim(object.getString(getResources().getString(R.string.content_name_without_trim)));
                    contentModel.setDemoAccess(object.getString(getResources().getString(R.string.demo_access)));
                    contentModel.setUserCount(object.getString(getResources().getString(R.string.user_count)));
                    contentModel.setChannel(object.getString(getResources().getString(R.string.channel)));
                    contentModel.setParentId(object.getString(getResources().getString(R.string.parent_id)));
                    contentModel.setIsDescription(object.getString(getResources().getString(R.string.is_description)));
                    contentModel.setIsFree(object.getString(getResources().getString(R.string.is_free)));
                    contentModel.setIsOffline(object.optString("IsOffline"));
                    contentModel.setOfflineDays(object.optString("OfflineDays"));
                    contentModel.setOfflineEnabledDate(object.optString("OfflineEnabledDate"));
                    contentModel.setServerDate(object.optString("ServerDate"));
                    contentModel.setOfflineExpiredDate(object.optString("OfflineExpiredDate"));
                    contentModel.setValidity(object.optString("Validity"));
                    contentModel.setSize(object.optString("Size"));
                    contentModel.setIsUpdateAvailable(object.optString("IsUpdateAvailable"));
                    contentModel.setAccessStatus(object.optString("AccessStatus"));
                    contentModel.setDueDate(object.optString("DueDate"));
                    contentModel.setViewedStatus(object.optString("ViewedStatus"));

                    // Offline availability is forced to "0" whenever offline access is switched
                    // off.
                    if (!HomeActivtiy.offlineAccessStatus) {
                        contentModel.setIsOffline("0");
                    }


                    /*OFFLINE CONTENT UPDATE STARTS HERE*/
                    ContentValues values = new ContentValues();
                    // Writes the row's offline, rating, favourite and user-count values into the
                    // local store, keyed by channel id, so cached data follows the server.
                    values.put("IsOffline", object.optString("IsOffline"));
                    values.put("OfflineDays", object.optString("OfflineDays"));
                    values.put("OfflineEnabledDate", object.optString("OfflineEnabledDate"));
                    values.put("ServerDate", object.optString("ServerDate"));
                    values.put("OfflineExpiredDate", object.optString("OfflineExpiredDate"));
                    values.put("Validity", object.optString("Validity"));
                    values.put("IsUpdateAvailable", object.optString("IsUpdateAvailable"));
                    values.put("AccessStatus", object.optString("AccessStatus"));
                    values.put("IsFavorite", object.getString("IsFavorite"));
                    values.put("ratings", object.getString("Ratings"));
                    values.put("UserCount", object.getString("UserCount"));
                    Config.updateDTCDBValues(AdvSearchActivity.this, object.getString(getResources().getString(R.string.channel_id)), values);
                   /*OFFLINE CONTENT UPDATE ENDS HERE*/

                    for (int j = 0; j < HomeActivtiy.offlineCategoryList.size(); j++) {
                        // Marks the row offline when a downloaded entry's titleid equals its
                        // channel id.
                        if (HomeActivtiy.offlineCategoryList.get(j).getTitleid().equals(object.optString(getResources().getString(R.string.channel_id)))) {
                            contentModel.setOffline(true);
                        }
                    }

                    advanceSearchShowContentModelArrayList.add(contentModel);
                }

                // Example: the first reply with 20 of 57 records shows "Displaying 20/57 results";
                // a single row uses "result".
                if (advanceSearchShowContentModelArrayList.size() == 1) {
                    display_result.setText("Displaying " + advanceSearchShowContentModelArrayList.size() + "/" + total_rec_count + " result");
                } else if (advanceSearchShowContentModelArrayList.size() > 0) {
                    display_result.setText("Displaying " + advanceSearchShowContentModelArrayList.size() + "/" + total_rec_count + " results");
                } else {
                    // An empty result hides the count bar and shows the error image and text.
                    display_result.setText("Displaying " + advanceSearchShowContentModelArrayList.size() + "/" + total_rec_count + " results");
                    fl_advance_search_display_result.setVisibility(View.GONE);
                    tv_error.setVisibility(View.VISIBLE);
                    adv_error.setVisibility(View.VISIBLE);
                }

                if (advanceSearchShowContentModelArrayList.size() != 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    tv_error.setVisibility(View.GONE);
                    adv_error.setVisibility(View.GONE);
                    AdvSearchAdapter.notifyDataSetChanged();
                }
                if (advanceSearchShowContentModelArrayList != null && advanceSearchShowContentModelArrayList.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    tv_error.setVisibility(View.VISIBLE);
                    tv_error.setText("No Records Found.");
                }
                // pageCount moves on only when rows arrived, so an empty page leaves the next
                // request on the same index.
                if (jarray.length() > 0) {
                    pageCount++;
                }

                JSONArray jFilterArray = jChannelDetailNew.getJSONArray("MetaDataResult");
                // The tree is cleared only when new groups arrived, so an empty MetaDataResult
                // keeps the previous tree.
                if (jFilterArray.length() != 0) {
                    advanceSearchModelArrayList.clear();
                }
                // Builds three levels: a group, its tag details and their sub-tags. The group
                // optionally carries a TagDetailsWithAssociation string when that key is present.
                for (int i = 0; i < jFilterArray.length(); i++) {
                    JSONObject object = jFilterArray.getJSONObject(i);
                    AdvanceSearchModel advanceSearchModel = new AdvanceSearchModel();
                    advanceSearchModel.setTagId(object.getString(getResources().getString(R.string.adv_srch_tagid)));
                    advanceSearchModel.setTitle(object.getString(getResources().getString(R.string.adv_srch_title)));
                    advanceSearchModel.setMetadata(object.getBoolean(getResources().getString(R.string.adv_srch_ismetadata)));
                    advanceSearchModel.setShowInCRX(object.getBoolean(getResources().getString(R.string.adv_srch_showincrx)));
                    advanceSearchModel.setOrgId(object.getString(getResources().getString(R.string.adv_srch_orgid)));
                    advanceSearchModel.setActive(object.getBoolean(getResources().getString(R.string.adv_srch_isactive)));
                    advanceSearchModel.setMatchedStatus(object.getString(getResources().getString(R.string.adv_srch_matchedstatus)));
                    advanceSearchModel.setDisplayOrder(object.getString(getResources().getString(R.string.adv_srch_displayorder)));
                    if (object.has(getResources().getString(R.string.adv_srch_tagdetailswithassociation))) {
                        advanceSearchModel.setTagDetailsWithAssociation(object.getString(getResources().getString(R.string.adv_srch_tagdetailswithassociation)));
                    }
                    JSONArray jsonArray = object.getJSONArray(getResources().getString(R.string.adv_srch_tagdetails));
                    ArrayList<AdvanceSearchParentModel> childArray = new ArrayList<AdvanceSearchParentModel>();
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject object1 = jsonArray.getJSONObject(j);
                        AdvanceSearchParentModel advanceSearchParentModel = new AdvanceSearchParentModel();
                        advanceSearchParentModel.setTagId(object1.getString(getResources().getString(R.string.adv_srch_tagid)));
                        advanceSearchParentModel.setTitle(object1.getString(getResources().getString(R.string.adv_srch_title)));
                        advanceSearchParentModel.setMetadata(object1.getBoolean(getResources().getString(R.string.adv_srch_ismetadata)));
                        advanceSearchParentModel.setOrgId(object1.getString(getResources().getString(R.string.adv_srch_orgid)));
                        advanceSearchParentModel.setActive(object1.getBoolean(getResources().getString(R.string.adv_srch_isactive)));
                        advanceSearchParentModel.setMatchedStatus(object1.getString(getResources().getString(R.string.adv_srch_matchedstatus)));
                        advanceSearchParentModel.setDisplayOrder(object1.getString(getResources().getString(R.string.adv_srch_displayorder)));

                        JSONArray jsonArray1 = object1.getJSONArray(getResources().getString(R.string.adv_srch_subtagdetails));
                        ArrayList<AdvanceSearchChildModel> childArray1 = new ArrayList<AdvanceSearchChildModel>();
                        for (int k = 0; k < jsonArray1.length(); k++) {
                            JSONObject object2 = jsonArray1.getJSONObject(k);
                            AdvanceSearchChildModel advanceSearchChildModel = new AdvanceSearchChildModel();
                            advanceSearchChildModel.setTagId(object2.getString(getResources().getString(R.string.adv_srch_tagid)));
                            advanceSearchChildModel.setTitle(object2.getString(getResources().getString(R.string.adv_srch_title)));
                            advanceSearchChildModel.setMetadata(object2.getBoolean(getResources().getString(R.string.adv_srch_ismetadata)));
                            advanceSearchChildModel.setOrgId(object2.getString(getResources().getString(R.string.adv_srch_orgid)));
                            advanceSearchChildModel.setActive(object2.getBoolean(getResources().getString(R.string.adv_srch_isactive)));
                            advanceSearchChildModel.setMatchedStatus(object2.getString(getResources().getString(R.string.adv_srch_matchedstatus)));
                            childArray1.add(advanceSearchChildModel);

                        }
                        advanceSearchParentModel.setSubTagDetails(childArray1);
                        childArray.add(advanceSearchParentModel);
                    }
                    advanceSearchModel.setTagDetails(childArray);
                    advanceSearchModelArrayList.add(advanceSearchModel);
                }

                // Redraws whichever expandable adapter is bound, showing the rebuilt tree against
                // the current selection list.
                expandableListAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorAdvanceSearchError(VolleyError volleyError) {
        // Unblocks paging and requests, stops the refresh spinner and strips the loading row. Only
        // a failure on page 1 replaces the list with the "No Records Found." text.
        isLoadMoreInProgress = false;
        isLoading = true;
        swipeRefreshLayout.setRefreshing(false);
        notifyProgressBarRemoved();
        if (pageCount == 1) {
            recyclerView.setVisibility(View.GONE);
            tv_error.setVisibility(View.VISIBLE);
            tv_error.setText("No Records Found.");
        }
        try {
            // Timeouts are recognised by their text and reported as such; an HTTP 500 is reported
            // as a server error. With no network response, reading statusCode throws
            // NullPointerException, which is caught, and no dialog is shown.
            if (volleyError.toString().contains("TimeoutError")) {
                Config.showAlertDialog(AdvSearchActivity.this, "Error", "Timeout Error", 0, true, false, "Ok", null, null, null);
            } else if (volleyError.networkResponse.statusCode == 500) {
                Config.showAlertDialog(AdvSearchActivity.this, "Error", "Server Error", 0, true, false, "Ok", null, null, null);
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }

    }


    @Override
    public void onClick(View view) {
        // The grid button flips between grid and list modes, and is refused while a request runs.
        switch (view.getId()) {
            case R.id.adv_srch_grid:
                if (isTrue) {
                    if (!isLoadMoreInProgress) {
                        setListView();
                    } else {
                        Config.customToast(AdvSearchActivity.this, "Please wait, loading content in progress...");
                    }
                } else {
                    if (!isLoadMoreInProgress) {
                        setGridView();
                    } else {
                        Config.customToast(AdvSearchActivity.this, "Please wait, loading content in progress...");
                    }
                }
                break;

        }
    }

    @Override
    public void tagOnSelected() {
        // Called by Apply and through the AdvanceSearchFilter interface. It rebuilds checkedTagId,
        // shows the number of applied tags on the badge, resets the list and requests page 1 with
        // whatever text is in the search view.
        if (!isLoadMoreInProgress) {
            checkedTagId = "";

            for (String t : checkList) {
                checkedTagId += t + ",";
            }
            isLoading = false;
            isLoadMoreInProgress = true;
            isFilter = true;
            txtFilterCount.setVisibility(View.VISIBLE);
            txtFilterCount.setText(String.valueOf(checkList.size()));
            setUpSearchAdapter();
            getAdvanceSearchShowContentByMetaData(AdvSearchActivity.this, Config.org_id, Config.user_id, searchView.getQuery().toString(), checkedTagId, 1);

        } else {
            Config.customToast(AdvSearchActivity.this, "Please wait, loading content in progress...");
        }
    }

    @Override
    public void enableOrDisableFilter(ArrayList<String> selectedTags) {
        // Adapter callback: the drawer buttons follow the working selection as boxes are checked.
        enableOrDisableFilterButton(selectedTags);
    }

    private void enableOrDisableFilterButton(ArrayList<String> selectedTags) {
        // Clear and Apply are enabled only while at least one tag is selected. An empty selection
        // also hides the filter count at once, before Apply.
        if (selectedTags != null && selectedTags.size() > 0) {
            imgClearFilter.setEnabled(true);
            btnApply.setEnabled(true);
            imgClearFilter.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
            btnApply.setBackgroundResource(R.color.accent);
        } else {
            txtFilterCount.setText("0");
            txtFilterCount.setVisibility(View.GONE);
            imgClearFilter.setEnabled(false);
            btnApply.setEnabled(false);
            imgClearFilter.setColorFilter(ContextCompat.getColor(this, R.color.light_gray), PorterDuff.Mode.MULTIPLY);
            btnApply.setBackgroundResource(R.color.light_gray);
        }
    }

    private void resetFilter() {
        // Non-cancelable confirmation. Yes closes the drawer, clears the text, the applied tags
        // and both flags, and requests page 1 unfiltered. tagClass is left as is, so a screen
        // opened from TagAdapter still sends tagId and adds it back to checkList.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(getResources().getString(R.string.reset_filter));
        builder.setMessage(getResources().getString(R.string.reset_filter_message));
        builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        drawer.closeDrawers();
                        searchTag = false;
                        isLoading = false;
                        isLoadMoreInProgress = true;
                        checkList.clear();
                        isFilter = false;
                        searchView.setQuery("", false);
                        setUpSearchAdapter();
                        txtFilterCount.setVisibility(View.GONE);
                        txtFilterCount.setText("0");
                        getAdvanceSearchShowContentByMetaData(AdvSearchActivity.this, Config.org_id, Config.user_id, "", "", 1);
                        Toast.makeText(AdvSearchActivity.this, "Reset successfully!!!", Toast.LENGTH_SHORT).show();

                    }
                });
        builder.show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void firstTimeAutoLoad() {
        // Runs only when the result list is empty; init leaves it empty when started offline. When
        // idle it shows the loading row, drops the TagAdapter override, reloads the offline list
        // and requests page 1 with the typed query and tags, or unfiltered.
        if (advanceSearchShowContentModelArrayList != null && advanceSearchShowContentModelArrayList.size() == 0) {
            recyclerView.setVisibility(View.VISIBLE);
            tv_error.setVisibility(View.GONE);
            adv_error.setVisibility(View.GONE);
            if (!isLoadMoreInProgress) {
                txtFilterCount.setText("0");
                txtFilterCount.setVisibility(View.GONE);
                notifyProgressBarInserted();
                tagClass = "";
                pageCount = 1;
                swipeRefreshFlag = false;
                isLoading = true;
                isLoadMoreInProgress = true;
                HomeActivtiy.offlineCategoryList = loginDBHandler.getOfflineChannelContent(LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getUserid(), LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOrgId());

                if (searchView != null && searchView.getQuery() != null && searchView.getQuery().length() > 0) {
                    checkedTagId = "";

                    for (String t : checkList) {
                        checkedTagId += t + ",";
                    }
                    getAdvanceSearchShowContentByMetaData(AdvSearchActivity.this, Config.org_id, Config.user_id, searchView.getQuery().toString(), checkedTagId, 1);

                } else {
                    clearFocus();
                    checkList.clear();
                    getAdvanceSearchShowContentByMetaData(AdvSearchActivity.this, Config.org_id, Config.user_id, "", "", 1);
                    searchTag = false;
                }
            }
        }
    }

    //reconnect alert
    private void showReConnectAlert() {
        // Swaps the offline banner for the back-online banner and hides it again after 2000 ms.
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
        // Shows the offline banner; it stays until showReConnectAlert hides it.
        txtNoNetwork.animate().translationY(0);
        txtNoNetwork.setVisibility(View.VISIBLE);
    }

    private void initNetworkReceiver() {
        // networkAlreadyConnected makes the reconnect steps run once per offline-to-online change
        // rather than on every connectivity broadcast. Reconnecting re-enables paging and tries
        // firstTimeAutoLoad.
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                boolean networkStatus = Config.networkConnectionCheck(context);
                if (networkStatus == true) {
                    if (networkAlreadyConnected == false) {
                        networkAlreadyConnected = true;
                        AdvSearchActivity.this.runOnUiThread(new Runnable() {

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
                    AdvSearchActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showNoConnectionAlert();

                        }
                    });
                }
            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();
        // Seeding the flag while online keeps the sticky CONNECTIVITY_ACTION broadcast, delivered
        // as soon as the receiver is registered, from being treated as a reconnect.
        boolean networkStatus = Config.networkConnectionCheck(this);

        if (networkStatus == true) {
            networkAlreadyConnected = true;
        }
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The receiver is registered only between onStart and onStop. The flag is set again when
        // online so returning later does not count as a reconnect.
        unregisterReceiver(networkReceiver);

        boolean networkStatus = Config.networkConnectionCheck(this);

        if (networkStatus) {
            networkAlreadyConnected = true;
        }
    }

    @Override
    public void onTokenResponse(String response) {
        // Once the token is refreshed, the notification count is requested when notifications are
        // on; it comes back through updateNotificationCount.
        if (HomeActivtiy.isNotification) {
            noficationLayout.setVisibility(View.VISIBLE);
            advancedSearchPresenter.getNotificationCount();
        } else {
            noficationLayout.setVisibility(View.GONE);

        }
    }
}

package com.obsania.catalog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.HelpActivity;
import com.HomeActivtiy;
import com.HorizontalListView;
import com.LoginActivity;
import com.PrintHelpActivity;
import com.R;
import com.VideoViewActivity;
import com.meldeto.CatalogAdapter;
import com.meldeto.CatalogFolderAdapter;
import com.meldeto.TitleNavigationAdapter;
import com.dalletia.LoginDatabaseHandler;
import com.dto.CatalogDto;
import com.dortara.LoginHandler;
import com.dortara.MultipleViewContentHandler;
import com.dortara.UserContentHandler;
import com.jalvifen.GridViewLayoutManager;
import com.jalvifen.WrapContentLinearLayoutManager;
import com.model.SpinnerNavItem;
import com.dradaza.OfflineUtil;
import com.obsania.contentview.ContentViewPresenterImpl;
import com.utils.AppPreferenceManager;
import com.utils.CommonData;
import com.utils.Config;
import com.utils.Utils;
import com.utils.WebAPI;
import com.utils.WebApiInterface;

import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handed as this to CatalogPresenterImpl and to every CatalogFolderAdapter built here, so the
 * overridden callbacks such as updateCatalogPage, onCatalogError, itemClicked and viewContentArrow
 * are how pages and taps reach this screen; the View.OnClickListener part serves the toolbar
 * buttons registered in init.
 */
public class CatalogActivity extends AppCompatActivity implements View.OnClickListener, CatalogClickEvent, CatalogView {

    public static String baseurl;
    ImageButton menuView;
    ImageView doc, sort, expire, multi_dwld, multi_delete, multi_selectall;
    ImageButton viewType;
    /**
     * Set to this in init before the shared preferences and popup menu are created from it; being
     * static, it also lets code such as the offline no-content dialog reach the current catalog
     * screen.
     */
    public static Activity catalogContext;
    /**
     * rl_multiSelect is the bar shown while any checkbox is selected and rl_header the normal
     * header; onListItemCheckSelect and multipleCheckboxtoRemove swap their visibility.
     */
    public static RelativeLayout rl_multiSelect, rl_header;
    public static TextView tv_selectedcounttextview;
    public static ArrayList<LoginDatabaseHandler.contentsFromDB> commondata_obj_list;
    /**
     * Offline item lists read from the login database for the current user and organisation;
     * offlineDatalist and tempofflineDatalist are reloaded after local content is wiped in
     * setAdapterRemoveParticularContent.
     */
    public static ArrayList<LoginDatabaseHandler.offlineContentsFromDB> offlineCategoryList, offlineDatalist, tempofflineCategoryList, tempofflineDatalist, offlineDatalistforcontentremovel;
    /**
     * Database-backed item list that viewContent indexes with position-1 instead of
     * folderContentList when adapterFlag is true.
     */
    public static ArrayList<LoginDatabaseHandler.contentsFromDB> contentList, tempcontentList;
    /**
     * Shared helper whose no-content dialog init shows when offline mode finds no stored items and
     * there is no network.
     */
    static OfflineUtil offlineutil = new OfflineUtil();
    public static boolean hasCheckedItems = false;
    public static boolean mIscontentexpire = false;
    String file_validity;
    static String isupdateavailable, DocKey, contentlistdockey, fileName, LoginHandlerarraylistdataOrgListActivityselected_org_pos, streamingtype, adapterflagfalsefileNamee, adapterflagfalsenewversionn;
    public static int start_index = 1;
    public static int end_index = 10;
    public static int offset = 10;
    /**
     * Adapter view type passed when the adapter is rebuilt after offline content is removed; init
     * sets it to 1, the value the grid layout uses, while the list layout builds its adapter with
     * 0.
     */
    public static int recycleViewType;
    public static boolean flagValue = true;
    static Bundle bundle;
    static String cId = null;
    static Fragment fragment = null;
    /**
     * Created in init; the offline toggle and multipleCheckboxtoRemove replace it with new handler
     * instances before using it.
     */
    static LoginDatabaseHandler loginDBHandler;
    public static ImageView contentlistbackbtn;
    public static boolean sortTypeAsc, dateSortAsc, offlineAdapterflag, backactivityFlag = false, flagvalue, searchVisible, sortingFlag;
    String dockey_downloaded;
    LinearLayoutManager layoutManager;
    GridLayoutManager gridLayoutManager;
    public static int currentFirstVisibleItem, currentVisibleItemCount, postionn = 0, temp_variable = 0, height = 0, width = 0, stateOfflinePosition;
    /**
     * curr_orgName comes from the orgName intent extra and picks the user and organisation ids
     * from the login database when the user belongs to more than one organisation.
     */
    public static String curr_orgName, FolderName = "", Issetaccess = null, filetype, tempfoldername = "";
    static Context ctxt;
    public static ProgressDialog removeProgress;
    public static HashMap<String, String> hm_folderdata = new HashMap<>();
    public static ArrayList<String> folderid = new ArrayList<>();
    public static boolean backbuttonFlag = false;
    /**
     * Set to the tapped item's type when itemClicked opens a folder.
     */
    public static String isFolder = "";

    public static Activity contentListActivity;
    public static LinearLayout actionBarLL, actionBarLL2;
    public static RelativeLayout actionBarRL, actionbar_row, actionBar_delete_RL, rl_breadcrumb;
    /**
     * orgOfflineStatuspref stores the key OffLineOrgFlage as Online or Offline; reads fall back to
     * none when it was never written, which setAdapterRemoveParticularContent handles like Offline
     * and the popup title treats like anything other than Online.
     */
    public static SharedPreferences setting, orgOfflineStatuspref, refreshSettingPref;
    public static SharedPreferences.Editor settingEditor, orgOfflineEditorStatuspref, refreshSettingEditor;
    public boolean[] checkBoxState;
    public int toggleState, getListView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public Date expirationDate, todaysDate;
    public boolean isConnected = false;
    public boolean isFirstTime = true;
    public static SparseBooleanArray selected;
    /**
     * When true, viewContent indexes contentList instead of folderContentList and oldViewContent
     * skips its unsupported-format dialog if the activity is finishing; when false, oldViewContent
     * clears the show-offline-content status before viewing.
     */
    public static boolean adapterFlag;
    public static AlertDialog builderSettingsAlert;
    public String contentValidity;
    /**
     * Created in initNetworkReceiver and registered only between onStart and onStop.
     */
    private BroadcastReceiver networkReceiver;
    private TextView txtNoNetwork, txtNetworkAvailable, txtTitle;
    public String fromActivity;
    Spinner sp_filter;
    private TitleNavigationAdapter filterAdapter;
    private ArrayList<SpinnerNavItem> navSpinner;
    PopupMenu popup;
    MenuItem item_Off_Online_status;
    public ImageView alphabeticalSort, categorySort, typeSort, datetimeSort, versionIcon, deleteItem, downloaded, searchBtn;
    public WebApiInterface callback = null;
    public static InputMethodManager imm;
    public ArrayList<String> download_selectops = new ArrayList<>();
    boolean enabled = false;
    boolean expiresFlag = false;
    /**
     * Static: when set, viewContent only records mIscontentexpire and oldViewContent shows the
     * expired-content dialog instead of opening the item; entering offline mode through the menu
     * clears it.
     */
    public static boolean expireFlag;
    public TextView tv_error;
    public String todaysDateInString = null;
    String filesize;
    String doc_type;
    String from;
    public static LoginDatabaseHandler.contentsFromDB contentsFromDb;
    public static LoginDatabaseHandler.contentsFromDB contentListfromDb;
    ArrayList<LoginDatabaseHandler.contentsFromDB> filteredContentList;
    Context context;
    Context ctx;
    CommonData[] data;
    String flashString;
    String streamingString;
    HorizontalListView listview_bc;
    public int orgsNumber;
    private SearchView.OnQueryTextListener queryTextListener;
    String userId = null;
    String orgId = null;
    String files_download_arrow;
    int totalItemCount;
    public int offlineDialogShow = 0;
    public final Handler handler = new Handler();
    static final CompoundButton tglBtn = null;
    int visibleItemCount;
    int pastVisiblesItems;
    int start = 1, limit = 10;
    boolean loadingMore = false;
    /**
     * True while the grid layout is showing; the view-type button reads it to choose the other
     * layout, and setGridView and setListView keep it in step.
     */
    boolean viewTypeFlag = true;
    private View v;
    protected static final String TAG = ".java";
    public boolean misloadingmore = false;
    public ArrayList<CommonData> _lstSelectedItems = new ArrayList<>();
    public static CompoundButton toggleBtn;
    protected static boolean toggleFlag;
    /**
     * While true, itemClicked shows the refreshing-content toast rather than opening a non-folder
     * item; the grid scroll listener added by setGridView resets it on any scroll.
     */
    public static boolean refreshFlag;
    public static boolean pulltoRefresh;
    public static Animation pushDownIn, pushDownOut;

    String offlineaccess = "false";
    public String fromURLOffline = "online";

    public static int reqcount = 1;
    View loadMoreView;
    public boolean disablePullToRefresh = false;

    static String offline_file_size;
    static double offline_download_filesize;
    static Intent offlineintent;

    /**
     * Breadcrumb adapter built in init; itemClicked notifies it after adding a folder so the strip
     * grows by one crumb.
     */
    private BaseAdapter mAdapter;

    public static ImageView offlineSort;

    /**
     * Replaced by setGridView, setListView and setAdapterRemoveParticularContent; the search
     * filter, paging and selection code go through this field, so they use whichever adapter is
     * current.
     */
    public CatalogFolderAdapter catalogAdapter;

    /**
     * Number of the next page to request, starting at 1; updateCatalogPage raises it after each
     * non-empty page, and pull-to-refresh, breadcrumb taps and folder opening reset it to 1. For
     * example, after two non-empty pages it is 3.
     */
    private int pageCount = 1;
    /**
     * Items per request: init sets 28 on tablets and 16 otherwise.
     */
    private int pageSize = 16;
    /**
     * True from the moment a page request is issued until updateCatalogPage accepts a non-empty
     * page or hideProgressBar runs; search, filter, view switching, refresh, breadcrumb and folder
     * taps show a wait toast instead of acting while it is set.
     */
    private boolean isLoadMoreInProgress = false;
    /**
     * Lets a scroll listener issue the next page request when the last item becomes visible;
     * cleared as soon as a request starts so the same scroll cannot fire twice, set again after a
     * non-empty page, and left false by hideProgressBar after an empty page or error until a
     * refresh, folder change or view switch re-arms it.
     */
    private boolean isLoading = true;
    /**
     * Lets the grid listener added by setGridView check for a next page on a scroll event with no
     * downward movement, which RecyclerView sends with dy 0 after a layout; cleared by the first
     * such check and set again whenever the folder is reloaded from page 1.
     */
    private boolean gridDataFirstTime = true;

    private CatalogPresenter catalogPresenter;

    /**
     * Folder whose items are being paged; starts from the folder_id extra and is replaced when a
     * subfolder or breadcrumb is opened, together with isSetAccess, which travels with it into
     * every getFolderCatalogList call.
     */
    private String folderId;
    private RecyclerView libRecyclerView;
    private String isSetAccess;

    private SearchView searchView;

    /**
     * Static list the adapter displays: the loaded items, possibly narrowed by the type filter,
     * plus a trailing null while a page is loading.
     */
    public static ArrayList<CommonData> folderContentList = new ArrayList<>();
    /**
     * Every item loaded for the current folder across pages, without the loading footer;
     * sortedType rebuilds the visible list from it, and it is cleared whenever paging restarts at
     * page 1.
     */
    public ArrayList<CommonData> folderContentAllList = new ArrayList<>();
    /**
     * Set by pull-to-refresh and cleared by any scroll event in the init and list listeners.
     */
    public boolean swipeRefreshFlag = false;


    /**
     * catalogPresenter is created before init because init sends the first page request through
     * it; the network receiver built here is only registered later, in onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalog);
        initToolBar();
        initSearchBar();
        catalogPresenter = new CatalogPresenterImpl(this, this);
        // The two banner views must be found before any connectivity broadcast arrives, since the
        // receiver's alerts animate them.
        txtNoNetwork = (TextView) findViewById(R.id.txt_no_connection);
        txtNetworkAvailable = (TextView) findViewById(R.id.txt_connection_available);
        initNetworkReceiver();
        init();
    }

    /**
     * Wires the toolbar SearchView to the adapter's filter; clearSearchView runs before the query
     * listener is attached, so this first reset does not reach catalogAdapter, which init creates
     * later.
     */
    private void initSearchBar() {
        searchView = (SearchView) findViewById(R.id.search_view);
        // The close button is a child of the SearchView found by its framework id; its default
        // click listener is replaced below.
        ImageView imgCancelBtn = (ImageView) searchView.findViewById(R.id.search_close_btn);
        searchView.setVisibility(View.VISIBLE);

        // The search box starts collapsed to an icon; expanding it blanks the toolbar title, and
        // the close button puts the library title back.
        searchView.setIconifiedByDefault(true);
        searchView.setIconified(true);//By default this search edit box is icon
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtTitle.setText("");
            }
        });
        clearSearchView();

        // Both submitting and typing hand the text to the adapter's filter; while a page is
        // loading the text is left unfiltered and a wait toast appears instead, so a later
        // keystroke or submit is needed to apply it.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Only a submitted query sets Config.libraryflag; typing alone leaves it as it
                // was.
                Config.libraryflag = true;
                if(!isLoadMoreInProgress) {
                    catalogAdapter.getFilter().filter(query);
                }else{
                    Config.customToast(CatalogActivity.this,"Please wait, loading content in progress...");
                }
                // Returning false lets SearchView run its default submit handling after the filter
                // has been started.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if(!isLoadMoreInProgress) {
                    catalogAdapter.getFilter().filter(newText);
                }
                else{
                    Config.customToast(CatalogActivity.this,"Please wait, loading content in progress...");
                }
                return false;
            }
        });

        // Clearing the query collapses the box and restores the title to HomeActivtiy.dtcLib,
        // which init may have refreshed from the login database after the toolbar was first set
        // up.
        imgCancelBtn.setOnClickListener(new View.OnClickListener() {
            String result = null;
            @Override
            public void onClick(View view) {
                clearSearchView();
                txtTitle.setText(HomeActivtiy.dtcLib);
            }
        });
    }

    /**
     * setQuery with submit false only changes the text, which reaches onQueryTextChange when the
     * text actually changes and a listener is attached; onActionViewCollapsed then folds the box
     * back to its icon.
     */
    public void clearSearchView() {
        searchView.setQuery("", false);
        searchView.onActionViewCollapsed();
    }


    /**
     * Installs the toolbar as the action bar with an up arrow whose tap goes through
     * onBackPressed, so the breadcrumb map is cleared the same way as with the system back key.
     */
    private void initToolBar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        txtTitle = (TextView) findViewById(R.id.catalog_title);
        // Shows the library title already held in the static HomeActivtiy.dtcLib; init may replace
        // that value later from the login database, which the close button then picks up.
        txtTitle.setText(HomeActivtiy.dtcLib);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Builds the screen in a fixed order: fresh lists, views and preferences, the breadcrumb
     * adapter, the grid layout with a footer-only list, the offline-mode checks, the filter
     * spinner and menu, and last the first page request, which needs folderId and isSetAccess from
     * the intent extras read before it.
     */
    private void init() {
        if (Utils.isTablet(this)) {
            pageSize = 28;
        } else {
            pageSize = 16;
        }

        // folderContentList is static, so it is replaced here to drop items a previous instance of
        // this screen left behind.
        folderContentList = new ArrayList<>();
        UserContentHandler.usercontentlist=new ArrayList<>();
        folderContentAllList=new ArrayList<>();
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.libray_swipe_list);
        libRecyclerView = (RecyclerView) findViewById(R.id.lib_recyclerview);
        viewType = (ImageButton) findViewById(R.id.lib_view_type);
        sort = (ImageView) findViewById(R.id.lib_sort);
        expire = (ImageView) findViewById(R.id.lib_expired);
        doc = (ImageView) findViewById(R.id.lib_doc);
        sp_filter = (Spinner) findViewById(R.id.lib_filter);
        menuView = (ImageButton) findViewById(R.id.lib_menu);
        rl_multiSelect = (RelativeLayout) findViewById(R.id.lib_multiselection);
        rl_header = (RelativeLayout) findViewById(R.id.lib_header);
        tv_selectedcounttextview = (TextView) findViewById(R.id.selectedcounttextview);
        multi_dwld = (ImageView) findViewById(R.id.actionbar_filesdownload);
        multi_delete = (ImageView) findViewById(R.id.actionbar_filesdelete);
        multi_selectall = (ImageView) findViewById(R.id.actionbar_selectall);
        tv_error = (TextView) findViewById(R.id.lbr_error);
        tv_error.setText("");
        // The screen opens in grid mode; the button shows the list icon because a tap switches to
        // the list, matching viewTypeFlag starting as true.
        recycleViewType = 1;
        viewType.setImageResource(R.drawable.list);
        Config.libraryflag = true;
        AppPreferenceManager.getInstance().setTabPosition(1);
        loginDBHandler = new LoginDatabaseHandler(this);
        // Must be set before the getSharedPreferences calls below, which go through it.
        catalogContext = this;
        viewType.setOnClickListener(this);
        sort.setOnClickListener(this);
        expire.setOnClickListener(this);
        doc.setOnClickListener(this);
        multi_dwld.setOnClickListener(this);
        multi_delete.setOnClickListener(this);
        multi_selectall.setOnClickListener(this);
        // Mode 0 is Context.MODE_PRIVATE; the editors taken here are kept in static fields and
        // committed by the menu handlers.
        setting = catalogContext.getSharedPreferences("OnOffLineFlage", 0);
        settingEditor = setting.edit();
        Config.checkSorttype.equalsIgnoreCase("searchSort");
        // The popup anchors to the overflow button; its first item is the online/offline toggle
        // whose title is set from the stored mode further down.
        popup = new PopupMenu(catalogContext, menuView);
        popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
        orgOfflineStatuspref = catalogContext.getSharedPreferences("OffLineOrgFlage", 0);
        orgOfflineEditorStatuspref = orgOfflineStatuspref.edit();
        refreshSettingPref = catalogContext.getSharedPreferences("RefreshFlag", 0);
        refreshSettingEditor = refreshSettingPref.edit();
        tempofflineCategoryList = new ArrayList<>();
        offlineCategoryList = new ArrayList<>();
        offlineDatalistforcontentremovel = new ArrayList<>();
        tempofflineDatalist = new ArrayList<>();
        tempcontentList = new ArrayList<>();
        contentList = new ArrayList<>();

        // Breadcrumb adapter listing the opened folder path
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // One crumb per entry of Config.catalogSelectedList; crumb positions index the
                // map's values in iteration order, which the trimming on tap relies on to match
                // the order the folders were opened.
                return Config.catalogSelectedList.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            // A fresh row view is inflated on every call instead of reusing the recycled one, and
            // its label is the folder name of the map value at this position.
            @Override
            public View getView(final int position, View view, ViewGroup viewGroup) {
                new WebAPI(context);
                LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
                View viewItem = layoutInflater.inflate(R.layout.viewitem, null);
                TextView title_bc = (TextView) viewItem.findViewById(R.id.title_bc);
                ArrayList<CatalogDto> list = new ArrayList<CatalogDto>(Config.catalogSelectedList.values());
                title_bc.setText(list.get(position).getFolderName());
                // Tapping a crumb reloads that folder from page 1 and removes every crumb after
                // it, unless a page load is already running.
                title_bc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!isLoadMoreInProgress) {
                            // Resetting paging and adding the footer before the request mirrors
                            // itemClicked, so updateCatalogPage finds a footer to remove when the
                            // page arrives.
                            pageCount = 1;
                            isLoading = true;
                            gridDataFirstTime = true;

                            folderContentList.clear();
                            folderContentAllList.clear();
                            catalogAdapter.notifyDataSetChanged();
                            notifyProgressBarInserted();

                            isLoadMoreInProgress = true;
                            // The map is copied to a list again at tap time, so the position
                            // refers to the crumbs as they are now rather than when the row was
                            // drawn.
                            CatalogDto catalogDto = new ArrayList<CatalogDto>(Config.catalogSelectedList.values()).get(position);
                            folderId = catalogDto.getFolderId();
                            catalogDto.getFolderName();
                            isSetAccess = catalogDto.getIsSetAccess();
                            catalogPresenter.getFolderCatalogList(folderId, isSetAccess, pageCount, pageSize);

                            // Trims deeper crumbs: with crumbs A, B, C, D and a tap on B at
                            // position 1, indexes 2 and 3 are collected and their folder ids
                            // removed as keys, leaving A and B. A single crumb needs no trimming,
                            // and removal by key relies on the map being keyed by folder id, as
                            // itemClicked puts it.
                            int dataCount = Config.catalogSelectedList.size();
                            if (dataCount > 1) {
                                Set<String> removeSet = new HashSet<String>();
                                for (int i = position + 1; i < dataCount; i++) {
                                    String star = new ArrayList<CatalogDto>(Config.catalogSelectedList.values()).get(i).getFolderId();
                                    removeSet.add(star);
                                }
                                Config.catalogSelectedList.keySet().removeAll(removeSet);
                                notifyDataSetChanged();
                            }
                        }
                        else {
                            // While busy the swipe spinner is stopped and the user is told to
                            // wait; the crumbs and the list stay as they are.
                            swipeRefreshLayout.setRefreshing(false);
                            Config.customToast(CatalogActivity.this,"Please wait, loading content in progress...");
                        }

                    }
                });
                return viewItem;

            }
        };
        ((HorizontalListView) findViewById(R.id.listview)).setAdapter(mAdapter);

        // Hidden until the Config.dataObjects check near the end of init decides whether the
        // breadcrumb strip is shown.
        rl_breadcrumb = (RelativeLayout) findViewById(R.id.rl_breadcrumb);
        rl_breadcrumb.setVisibility(View.GONE);
        // The first menu item offers the opposite of the stored mode: stored Online shows Offline,
        // while Offline or an unset value shows Online.
        if (orgOfflineStatuspref.getString("OffLineOrgFlage", "none").equalsIgnoreCase("Online")) {
            popup.getMenu().getItem(0).setTitle("Offline");
        } else {
            popup.getMenu().getItem(0).setTitle("Online");
        }
        //Width
        Display display = this.getWindowManager().getDefaultDisplay();
        // Derives the grid argument from the screen width in dp: tablets over 7 inches use a
        // quarter, 6 to 7 inches a third, and smaller tablets and all phones a half, then 10 is
        // subtracted. For example, a phone 1080 px wide at density 3 is 360 dp, giving 180 and
        // then 170 for GridViewLayoutManager.
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        final float scale = this.getResources().getDisplayMetrics().density;
        float screenWidth = (float) (dm.widthPixels / scale);
        float cellWidth = screenWidth / 3;
        int gridviewcolumns = Math.round(cellWidth);

        boolean isTablet = Utils.isTablet(CatalogActivity.this);
        double inches = Utils.getScreenInch(getWindowManager());
        if (isTablet)
        {

            if (inches > 7) {
                cellWidth = screenWidth / 4;
                gridviewcolumns = Math.round(cellWidth);
            } else if (inches > 6) {
                cellWidth = screenWidth / 3;
                gridviewcolumns = Math.round(cellWidth);
            } else if (inches <= 6) {
                cellWidth = screenWidth / 2;
                gridviewcolumns = Math.round(cellWidth);
            }
        } else {
            cellWidth = screenWidth / 2;
            gridviewcolumns = Math.round(cellWidth);
        }
        // setGridView repeats this whole computation, so both places must change together for the
        // grid to look the same after switching views.
        gridviewcolumns = gridviewcolumns - 10;
        gridLayoutManager = new GridViewLayoutManager(this, gridviewcolumns);
        libRecyclerView.setHasFixedSize(true);
        libRecyclerView.setLayoutManager(gridLayoutManager);
        // Starts the list with the null footer so the loading row shows while the first page is
        // fetched; updateCatalogPage removes it through notifyProgressBarRemoved.
        folderContentList.add(null);
        // View type 1 is the grid variant; setListView builds the same adapter over the same list
        // with 0.
        catalogAdapter = new CatalogFolderAdapter(getSupportFragmentManager(), CatalogActivity.this, folderContentList,1,this);
        libRecyclerView.setAdapter(catalogAdapter);
        catalogAdapter.notifyDataSetChanged();
        // Pages on downward scrolling: when the first visible index plus the number of visible
        // children reaches the item count and isLoading is set, the footer is added and the next
        // page requested. For example, with 16 items, item 8 first and 8 children visible, 8 + 8 =
        // 16 triggers the request.
        libRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll clears swipeRefreshFlag, which onRefresh sets.
                swipeRefreshFlag = false;
                if(dy > 0) {
                    gridDataFirstTime = false;

                    // Reads the current gridLayoutManager field, which setGridView replaces, not
                    // necessarily the instance created above.
                    visibleItemCount = gridLayoutManager.getChildCount();
                    totalItemCount = gridLayoutManager.getItemCount();
                    pastVisiblesItems = gridLayoutManager.findFirstVisibleItemPosition();

                    if (isLoading &&(visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        isLoading = false;
                        isLoadMoreInProgress=true;
                        notifyProgressBarInserted();
                        catalogPresenter.getFolderCatalogList(folderId, isSetAccess, pageCount, pageSize);
                    }
                }
            }
        });

        // Extras give the organisation, user, starting folder and access flag; without extras
        // folderId and isSetAccess stay null for the first request.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orgId = extras.getString("orgId", null);
            userId = extras.getString("userId", null);
            curr_orgName = extras.getString("orgName", null);
            folderId = extras.getString("folder_id");
            isSetAccess = extras.getString("is_set_access");
            // offlineDialogShow records whether the screen opened without a network, 1 meaning no
            // connection; the offline branch below uses it to choose between a toast and a dialog.
            if (!Config.networkConnectionCheck(CatalogActivity.this)) {
                offlineDialogShow = 1;
            } else {
                offlineDialogShow = 0;
            }
            // The Config user and organisation ids are overwritten only when an orgId extra was
            // supplied.
            if (orgId != null) {
                Config.user_id = userId;
                Config.org_id = orgId;
            }
        }
        // Offline mode: loads the locally stored items for the current user and organisation,
        // reports when there are none, and checks the device clock against the stored last login
        // date.
        if (orgOfflineStatuspref.getString("OffLineOrgFlage", "none").equalsIgnoreCase("Offline")) {
            if (offlineDialogShow == 1)
                tv_error.setVisibility(View.VISIBLE);

            // A user with exactly one organisation is resolved through singleOrgName; otherwise
            // the organisation name from the intent picks the ids.
            LoginDatabaseHandler loginHandlerDBObj = new LoginDatabaseHandler(CatalogActivity.this);
            String userId;
            String orgId;
            if (loginHandlerDBObj.numberOfOrg(LoginActivity.username) == 1) {
                userId = loginHandlerDBObj.getUserId(LoginActivity.username, loginHandlerDBObj.singleOrgName(LoginActivity.username));
                orgId = loginHandlerDBObj.getOrgId(LoginActivity.username, loginHandlerDBObj.singleOrgName(LoginActivity.username));
            } else {
                userId = loginHandlerDBObj.getUserId(LoginActivity.username, curr_orgName);
                orgId = loginHandlerDBObj.getOrgId(LoginActivity.username, curr_orgName);
            }

            offlineDatalist = loginHandlerDBObj.getOfflineContentList(userId, orgId);
            tempofflineDatalist = loginHandlerDBObj.getOfflineContentList(userId, orgId);
            // With no offline items, a screen opened without network shows a No Records Found
            // toast, while one opened with network shows the no-content dialog only if the
            // connection has dropped since.
            if (offlineDatalist.size() == 0) {
                if (offlineDialogShow == 1) {
                    if (offlineDatalist.size() == 0)
                        Toast.makeText(CatalogActivity.this, "No Records Found", Toast.LENGTH_SHORT).show();
                    else
                        new AlertDialog.Builder(null).show();
                } else {
                    if (!Config.networkConnectionCheck(CatalogActivity.this)) {
                        offlineutil.offlineNoContentMsgDialog(CatalogActivity.catalogContext);
                    }
                }

            }
            Calendar cal = Calendar.getInstance();
            // Dates are kept in MM/dd/yyyy form, so the stored date parses to the start of its
            // day: a stored date later than now means the device clock was set back and the stored
            // date is kept; otherwise today's date is saved as the new last login date.
            SimpleDateFormat sdfDate = new SimpleDateFormat("MM/dd/yyyy");
            // This local copy shadows the todaysDateInString field, which stays null.
            String todaysDateInString = sdfDate.format(cal.getTime());
            String lastLoginDate = new LoginDatabaseHandler(CatalogActivity.this).getLastLoginDate(userId, orgId);
            Date lastLoginDateinDate = null;
            if (lastLoginDate != null) {
                try {
                    lastLoginDateinDate = sdfDate.parse(lastLoginDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long currentTimeMilli = System.currentTimeMillis();
                long lastLogin = lastLoginDateinDate.getTime();
                if (currentTimeMilli < lastLogin) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(CatalogActivity.this);
                    builder.setCancelable(false);
                    builder.setMessage("The Device Date has been changed");
                    builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    LoginDatabaseHandler loginHandlerDBObj2 = new LoginDatabaseHandler(CatalogActivity.this);
                    loginHandlerDBObj2.insertLastLoginDate(userId, orgId, todaysDateInString);
                }
            }
            // Shows the no-content dialog when there are still no offline items and no network
            // after the date check.
            if (offlineDatalist.size() == 0)
                if (!Config.networkConnectionCheck(CatalogActivity.this)) {
                    offlineutil.offlineNoContentMsgDialog(CatalogActivity.catalogContext);
                }
        } else if (orgOfflineStatuspref.getString("OffLineOrgFlage", "none").equalsIgnoreCase("Offline")) {
            if (offlineDatalist.size() == 0)
                offlineutil.offlineNoContentMsgDialog(CatalogActivity.catalogContext);
        }
        // The breadcrumb strip is shown only when Config.dataObjects holds entries; when it is
        // null the strip stays hidden from the step above.
        if (Config.dataObjects != null) {
            if (Config.dataObjects.size() > 0)
                rl_breadcrumb.setVisibility(View.VISIBLE);
            else
                rl_breadcrumb.setVisibility(View.GONE);
        }
        libRecyclerView.setHasFixedSize(true);
        navSpinner = new ArrayList<SpinnerNavItem>();
        // Spinner entries are indexed 0 to 13 in this order, and the switch in the selection
        // listener maps each index back to a type label, so both lists must change together.
        navSpinner.add(new SpinnerNavItem(getResources().getString(R.string.all), R.drawable.all));
        navSpinner.add(new SpinnerNavItem(getResources().getString(R.string.pdf), R.drawable.pdf));
        navSpinner.add(new SpinnerNavItem(getResources().getString(R.string.ppt), R.drawable.ppt));
        navSpinner.add(new SpinnerNavItem(getResources().getString(R.string.word), R.drawable.doc));
        navSpinner.add(new SpinnerNavItem(getResources().getString(R.string.odt), R.drawable.odt));
        navSpinner.add(new SpinnerNavItem(getResources().getString(R.string.xls), R.drawable.xls));
        navSpinner.add(new SpinnerNavItem(getResources().getString(R.string.swf), R.drawable.swf));
        navSpinner.add(new SpinnerNavItem(getResources().getString(R.string.streaming), R.drawable.streaming));
        navSpinner.add(new SpinnerNavItem(getResources().getString(R.string.html), R.drawable.html));
        navSpinner.add(new SpinnerNavItem(getResources().getString(R.string.ebook), R.drawable.ebook));
        navSpinner.add(new SpinnerNavItem(getResources().getString(R.string.scorm), R.drawable.scorm));
        navSpinner.add(new SpinnerNavItem(getResources().getString(R.string.contentlist_img), R.drawable.img));
        navSpinner.add(new SpinnerNavItem(getResources().getString(R.string.articulate), R.drawable.articulate));
        navSpinner.add(new SpinnerNavItem(getResources().getString(R.string.folder), R.drawable.folder));


        filterAdapter = new TitleNavigationAdapter(CatalogActivity.this, navSpinner);
        // A Spinner reports its initial selection once after the adapter is set; isFirstTime
        // swallows that first callback so opening the screen does not run the filter.
        sp_filter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (isFirstTime) {
                    isFirstTime = false;
                } else {
                    // Each case stores the chosen label in Config.checkSorttype and filters with
                    // it; sortedType matches item types against the label ignoring case, and the
                    // All label restores every loaded item.
                    switch (position) {
                        case 0:
                            Config.checkSorttype = getResources().getString(R.string.all);
                            sortedType(Config.checkSorttype);
                            break;
                        case 1:
                            Config.checkSorttype = getResources().getString(R.string.pdf);
                            sortedType(Config.checkSorttype);
                            break;
                        case 2:
                            Config.checkSorttype = getResources().getString(R.string.ppt);
                            sortedType(Config.checkSorttype);
                            break;
                        case 3:
                            Config.checkSorttype = getResources().getString(R.string.word);
                            sortedType(Config.checkSorttype);
                            break;
                        case 4:
                            Config.checkSorttype = getResources().getString(R.string.odt);
                            sortedType(Config.checkSorttype);
                            break;
                        case 5:
                            Config.checkSorttype = getResources().getString(R.string.xls);
                            sortedType(Config.checkSorttype);
                            break;
                        case 6:
                            Config.checkSorttype = getResources().getString(R.string.swf);
                            sortedType(Config.checkSorttype);
                            break;
                        case 7:
                            Config.checkSorttype = getResources().getString(R.string.streaming);
                            sortedType(Config.checkSorttype);
                            break;
                        case 8:
                            Config.checkSorttype = getResources().getString(R.string.html);
                            sortedType(Config.checkSorttype);
                            break;
                        case 9:
                            Config.checkSorttype = getResources().getString(R.string.ebook);
                            sortedType(Config.checkSorttype);
                            break;
                        case 10:
                            Config.checkSorttype = getResources().getString(R.string.scorm);
                            sortedType(Config.checkSorttype);
                            break;
                        case 11:
                            Config.checkSorttype = getResources().getString(R.string.content_description);
                            sortedType(Config.checkSorttype);
                            break;
                        case 12:
                            Config.checkSorttype = getResources().getString(R.string.articulate);
                            sortedType(Config.checkSorttype);
                            break;
                        case 13:
                            Config.checkSorttype = getResources().getString(R.string.folder);
                            sortedType(Config.checkSorttype);
                            break;


                        default:
                            break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });
        // The listener is attached before the adapter so the initial selection callback already
        // meets the isFirstTime check.
        sp_filter.setAdapter(filterAdapter);

        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu listener is reattached on every open; only the offline toggle, help and
                // remove-content items act.
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(final MenuItem item_Off_Online_status) {
                        switch (item_Off_Online_status.getItemId()) {
                            // The toggle compares its current title: the OFF string means the user
                            // is moving to offline mode, any other title means moving back online.
                            case R.id.menu_offline:
                                CatalogActivity.this.item_Off_Online_status = item_Off_Online_status;
                                if (item_Off_Online_status.getTitle().equals(catalogContext.getResources().getString(R.string.OFF))) {
                                    item_Off_Online_status.setTitle(getResources().getString(R.string.Work_Online));


                                    loginDBHandler = new LoginDatabaseHandler(CatalogActivity.this);
                                    // Offline access is refused only when the stored state is the
                                    // string false; a null state falls through to the switch into
                                    // offline mode.
                                    offlineaccess = loginDBHandler.getOfflineAccessState(Config.user_id, Config.org_id);
                                    if (offlineaccess != null && offlineaccess.equalsIgnoreCase("false")) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(CatalogActivity.this);
                                        builder.setCancelable(false);
                                        builder.setMessage(getResources().getString(R.string.offline_access_disable_msg))
                                                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                        builder.show();
                                        // When refused, the stored mode is written as Online.
                                        orgOfflineEditorStatuspref.putString("OffLineOrgFlage", "Online");
                                        orgOfflineEditorStatuspref.commit();
                                        PreferenceManager.getDefaultSharedPreferences(CatalogActivity.this);
                                    } else {
                                        // Entering offline mode stops and disables
                                        // pull-to-refresh, clears the expired flag, marks the
                                        // offline adapter when there is no network, sets the
                                        // offlineSort type and records Offline.
                                        enabled = false;
                                        expireFlag = false;
                                        swipeRefreshLayout.setRefreshing(false);
                                        swipeRefreshLayout.setEnabled(false);
                                        if (!Config.networkConnectionCheck(CatalogActivity.this)) {
                                            offlineAdapterflag = true;
                                        }
                                        Config.checkSorttype = "offlineSort";
                                        orgOfflineEditorStatuspref.putString("OffLineOrgFlage", "Offline");
                                        orgOfflineEditorStatuspref.commit();
                                        PreferenceManager.getDefaultSharedPreferences(CatalogActivity.this);

                                    }
                                } else {
                                    // A connectivity status of 0 shows the network-unavailable
                                    // dialog and returns before the title or stored mode change.
                                    if (Config.getConnectivityStatus(CatalogActivity.this) == 0) {
                                        tv_error.setVisibility(View.VISIBLE);
                                        AlertDialog.Builder builder = new AlertDialog.Builder(CatalogActivity.this);
                                        builder.setCancelable(false);
                                        builder.setMessage(getResources().getString(R.string.network_unvailable))
                                                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();

                                                    }
                                                });
                                        builder.show();
                                        return true;
                                    } else {
                                        // Going online hides the error text, shows the refresh
                                        // spinner and progress dialog, disables pull-to-refresh
                                        // and records Online.
                                        tv_error.setVisibility(View.GONE);
                                        item_Off_Online_status.setTitle(getResources().getString(R.string.OFF));
                                        swipeRefreshLayout.setRefreshing(true);
                                        Config.getProgressDialog(CatalogActivity.this);
                                        swipeRefreshLayout.setEnabled(false);
                                        orgOfflineEditorStatuspref.putString("OffLineOrgFlage", "Online");
                                        orgOfflineEditorStatuspref.commit();
                                        PreferenceManager.getDefaultSharedPreferences(CatalogActivity.this);

                                    }
                                }
                                break;
                            case R.id.menu_help:
                                // Calls extractdb on the login database before showing the help
                                // dialog.
                                loginDBHandler.extractdb();
                                helpMethod();
                                break;
                            case R.id.menu_remove_cnt:
                                removeLocalContent();
                                break;
                            default:
                                break;
                        }
                        // Every path returns true, marking the click as handled.
                        return true;
                    }
                });
                popup.show();
            }
        });
        // Refreshes the library title from the login database for the selected organisation; any
        // failure, such as an out-of-range selected_org_pos, is printed and the previous title
        // kept.
        try {
            if (LoginHandler.arraylistdata != null && LoginHandler.arraylistdata.size() != 0)
                HomeActivtiy.dtcLib = loginDBHandler.getLibraryText(LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getUserid(), LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOrgId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Marks a load in progress before the first request so search, filters, refresh and taps
        // wait for it; the footer added earlier stands for this request.
        isLoadMoreInProgress = true;
        catalogPresenter.getFolderCatalogList(folderId, isSetAccess, pageCount, pageSize);

        // Pull-to-refresh reloads page 1 of the current folder after emptying both lists and the
        // user content list; the swipe spinner serves as the indicator, and updateCatalogPage or
        // hideProgressBar stops it.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                if(!isLoadMoreInProgress) {
                    pageCount =1;
                    swipeRefreshFlag = true;
                    isLoading = true;
                    gridDataFirstTime = true;

                    UserContentHandler.usercontentlist.clear();
                    folderContentList.clear();
                    folderContentAllList.clear();
                    catalogAdapter.notifyDataSetChanged();
                    catalogPresenter.getFolderCatalogList(folderId, isSetAccess, pageCount, pageSize);
                }
                else {
                    swipeRefreshLayout.setRefreshing(false);
                    Config.customToast(CatalogActivity.this,"Please wait, loading content in progress...");
                }
            }
        });
    }



    /**
     * Handles the view-type and multi-download buttons; clicks from the other buttons registered
     * in init match no case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lib_view_type:
                // Switching layout resets the type filter spinner to its first entry.
                sp_filter.setSelection(0);
                String stravailablelable = orgOfflineStatuspref.getString("OffLineOrgFlage", "none");
                // viewTypeFlag true means the grid is showing, so the tap moves to the list, and
                // the reverse; both switches wait while a page is loading.
                if (viewTypeFlag) {
                    if(!isLoadMoreInProgress) {
                        setListView();
                    }
                    else{
                        Config.customToast(CatalogActivity.this,"Please wait, loading content in progress...");
                    }
                } else {
                    if(!isLoadMoreInProgress) {
                        setGridView();
                    }
                    else{
                        Config.customToast(CatalogActivity.this,"Please wait, loading content in progress...");
                    }
                }
                break;

            case R.id.actionbar_filesdownload:
                // Multi-download proceeds only when expiresFlag is clear; otherwise a dialog says
                // the contents cannot be downloaded and its OK clears the selection.
                if (!expiresFlag) {
                    multipletoDownload();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setCancelable(false);
                    builder.setTitle(getString(R.string.app_name));
                    builder.setMessage(getString(R.string.contents_notfor_download))
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    multipleCheckboxtoRemove();
                                    dialog.dismiss();
                                }
                            });
                    builder.show();
                }
                break;

        }
    }

    /**
     * Rebuilds the grid with a new adapter over the same folderContentList and adds a scroll
     * listener for it; setting isLoading re-arms paging, so reaching the end again requests
     * pageCount even after an empty page had stopped paging.
     */
    private void setGridView() {
        isLoading=true;
        viewType.setImageResource(R.drawable.list);

        // Same width rule as in init: a quarter, third or half of the dp width by device size,
        // minus 10.
        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        final float scale = this.getResources().getDisplayMetrics().density;
        float screenWidth = (float) (dm.widthPixels / scale);
        float cellWidth = screenWidth / 3;
        int gridviewcolumns = Math.round(cellWidth);

        boolean isTablet = Utils.isTablet(CatalogActivity.this);
        double inches = Utils.getScreenInch(getWindowManager());
        if (isTablet)
        {

            if (inches > 7) {
                cellWidth = screenWidth / 4;
                gridviewcolumns = Math.round(cellWidth);
            } else if (inches > 6) {
                cellWidth = screenWidth / 3;
                gridviewcolumns = Math.round(cellWidth);
            } else if (inches <= 6) {
                cellWidth = screenWidth / 2;
                gridviewcolumns = Math.round(cellWidth);
            }
        } else {
            cellWidth = screenWidth / 2;
            gridviewcolumns = Math.round(cellWidth);
        }
        gridviewcolumns = gridviewcolumns - 10;
        gridLayoutManager = new com.jalvifen.GridViewLayoutManager(this, gridviewcolumns);
        libRecyclerView.setHasFixedSize(true);
        libRecyclerView.setLayoutManager(gridLayoutManager);

        catalogAdapter = new CatalogFolderAdapter(getSupportFragmentManager(), CatalogActivity.this,folderContentList,1, this);
        libRecyclerView.setAdapter(catalogAdapter);

        // Unlike the list listener, this one also checks on a scroll event without downward
        // movement while gridDataFirstTime is set; RecyclerView sends such an event with dy 0
        // after a layout, so a first page that does not fill the screen still leads to the next
        // request.
        libRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any grid scroll clears refreshFlag, letting item taps open content again.
                refreshFlag = false;
                if (dy > 0 || gridDataFirstTime) {
                    gridDataFirstTime = false;
                    visibleItemCount = gridLayoutManager.getChildCount();
                    totalItemCount = gridLayoutManager.getItemCount();
                    pastVisiblesItems = gridLayoutManager.findFirstVisibleItemPosition();
                    if (isLoading && visibleItemCount + pastVisiblesItems>= totalItemCount ) {
                        isLoading = false;
                        isLoadMoreInProgress=true;
                        notifyProgressBarInserted();
                        catalogPresenter.getFolderCatalogList(folderId, isSetAccess, pageCount, pageSize);
                    }
                }


            }
        });


        // Tells the view-type button that the grid is now showing.
        viewTypeFlag = true;


    }

    /**
     * Switches to a vertical list with a new view-type-0 adapter over the same list; the listener
     * added here only pages on downward scrolls, and listeners added earlier stay attached
     * alongside it.
     */
    private void setListView() {
        isLoading=true;
        viewType.setImageResource(R.drawable.grid);
        // setHasFixedSize false tells RecyclerView that adapter changes may change its own size;
        // setGridView turns it back on.
        libRecyclerView.setHasFixedSize(false);
        layoutManager = new WrapContentLinearLayoutManager(CatalogActivity.this,
                LinearLayoutManager.VERTICAL, false);
        libRecyclerView.setLayoutManager(layoutManager);
        catalogAdapter = new CatalogFolderAdapter(getSupportFragmentManager(),CatalogActivity.this, folderContentList,0,this);
        libRecyclerView.setAdapter(catalogAdapter);

        libRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                swipeRefreshFlag = false;
                if(dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                    if (isLoading && visibleItemCount + pastVisiblesItems>= totalItemCount ) {
                        isLoading = false;
                        isLoadMoreInProgress=true;
                        notifyProgressBarInserted();
                        catalogPresenter.getFolderCatalogList(folderId, isSetAccess, pageCount, pageSize);
                    }
                }
            }
        });



        viewTypeFlag = false;
    }

    /**
     * Rebuilds the visible list from folderContentAllList: All copies every item, any other label
     * keeps items whose type equals it ignoring case, skipping null entries and null types. For
     * example, the label PDF keeps items typed pdf or PDF. Nothing changes while a page is
     * loading.
     */
    private void sortedType(String header) {
        Config.sortedType = true;
        enabled = false;
        Config.sortedType = true;
        enabled = false;
        if(!isLoadMoreInProgress) {
            folderContentList.clear();
            if (header.equalsIgnoreCase(getResources().getString(R.string.all))) {
                folderContentList.addAll(folderContentAllList);
            } else {
                for (CommonData commonData : folderContentAllList) {
                    if (commonData != null && commonData.getType() != null && commonData.getType().equalsIgnoreCase(header)) {
                        folderContentList.add(commonData);
                    }
                }
            }
            catalogAdapter.notifyDataSetChanged();
        }

         else {
            swipeRefreshLayout.setRefreshing(false);
            Config.customToast(this,"Please wait, loading content in progress...");
        }

    }

    /**
     * Adapter tap callback: does nothing when the RecyclerView is disabled or there is no network;
     * a FOLDER item on the online list is opened in place, anything else goes to viewContent
     * unless refreshFlag is set.
     */
    @Override
    public void itemClicked(int position, Context context) {
        if(!libRecyclerView.isEnabled()){
            return;
        }
        if (Config.networkConnectionCheck(context)) {
            // position-1 is used as the folderContentList index of the tapped row throughout this
            // method.
            if (folderContentList.get(position-1).getType().equalsIgnoreCase("FOLDER") && !adapterFlag) {

                isFolder = folderContentList.get(position-1).getType();
                folderId = folderContentList.get(position-1).getId();
                String nam = folderContentList.get(position-1).getName();
                isSetAccess = folderContentList.get(position-1).getIssetaccess();
                CatalogDto catalogDto = new CatalogDto();
                catalogDto.setFolderId(folderId);
                catalogDto.setFolderName(nam);
                catalogDto.setIsSetAccess(isSetAccess);
                // The breadcrumb map is keyed by folder id, so a folder already in it is replaced
                // rather than added again; the crumb is recorded before the busy check below.
                Config.catalogSelectedList.put(folderId, catalogDto);
                mAdapter.notifyDataSetChanged();

                // The reload matches a breadcrumb tap: page 1, cleared lists, footer, then the
                // request.
                if(!isLoadMoreInProgress) {
                    pageCount = 1;
                    isLoading = true;
                    gridDataFirstTime = true;
                    folderContentList.clear();
                    folderContentAllList.clear();
                    catalogAdapter.notifyDataSetChanged();

                    isLoadMoreInProgress = true;
                    notifyProgressBarInserted();
                    catalogPresenter.getFolderCatalogList(folderId, isSetAccess, pageCount, pageSize);
                }
                else {
                    swipeRefreshLayout.setRefreshing(false);
                    Config.customToast(CatalogActivity.this,"Please wait, loading content in progress...");
                }
            } else {
                // While refreshFlag is set the user gets a toast instead of the item opening.
                if (!refreshFlag){
                    viewContent(position, context);
                }else{
                    Toast.makeText(context, context.getResources().getString(R.string.refreshing_content_msg), Toast.LENGTH_SHORT).show();
                }
            }


        }
    }

    @Override
    public void viewContent(String contentId, Context context) {
        if (orgOfflineEditorStatuspref != null) {
            orgOfflineStatuspref.getString("OffLineOrgFlage", "none");
        }
    }

    /**
     * Presenter callback with one page of items. The footer is removed before appending so new
     * items follow the loaded ones; a non-empty page is added to both lists, pageCount advances
     * and paging is re-armed, while an empty page ends paging through hideProgressBar. For
     * example, a first page of 16 turns [null] into 16 items and pageCount into 2.
     */
    @Override
    public void updateCatalogPage(ArrayList<CommonData> commonDatas) {

        // backbuttonFlag and loadingMore are cleared for every page, empty or not.
        swipeRefreshLayout.setRefreshing(false);
        backbuttonFlag = false;
        loadingMore = false;
        try{
        notifyProgressBarRemoved();
        if (commonDatas.size()  > 0) {
            folderContentList.addAll(commonDatas);
            folderContentAllList.addAll(commonDatas);
            libRecyclerView.getTop();
            catalogAdapter.notifyDataSetChanged();
            misloadingmore = false;
            isLoadMoreInProgress=false;
            pageCount++;
            isLoading=true;
        } else {
            hideProgressBar();
        }
        // Checked after the footer is gone, so a folder with no items shows No Records found and
        // hides the RecyclerView.
        if (folderContentList.size() == 0) {
            tv_error.setText("No Records found");
            tv_error.setVisibility(View.VISIBLE);
            libRecyclerView.setVisibility(View.GONE);
        } else {
                tv_error.setVisibility(View.GONE);
                libRecyclerView.setVisibility(View.VISIBLE);

        }

    }catch (Exception e){
        // Any exception while updating is printed and the load is ended, so later taps and
        // refreshes are not held back by isLoadMoreInProgress.
        e.printStackTrace();
        hideProgressBar();
    }
    }



 /**
  * Ends the current load: clears isLoadMoreInProgress so user actions work again, clears isLoading
  * so scrolling stops requesting pages, stops the swipe spinner and removes any footer.
  */
 private  void  hideProgressBar() {
     isLoading = false;
     isLoadMoreInProgress = false;
     swipeRefreshLayout.setRefreshing(false);
     notifyProgressBarRemoved();
 }

    /**
     * A failed request ends the load like an empty page; pull-to-refresh, a folder change or a
     * view switch is then needed to fetch again.
     */
    @Override
    public void onCatalogError() {
        hideProgressBar();
    }

    @Override
    public void showFilterResult() {

    }


    @Override
    public void noDataFound() {

    }

    public void RemoveFooterView() {

    }

    /**
     * Reads the selection count from the login database, where checkbox state is kept, and shows
     * the multi-select bar with the count or, with none selected, hides it and shows the header.
     * For example, 3 checked items show 3 selected.
     */
    @Override
    public void onListItemCheckSelect() {
        pulltoRefresh = true;
        LoginDatabaseHandler loginHandlerDB = new LoginDatabaseHandler(contentListActivity);
        Config.checkboxCount = loginHandlerDB.checkboxSelectionCount();
        hasCheckedItems = Config.checkboxCount > 0;
        if (!hasCheckedItems) {
            if (!hasCheckedItems) {
            rl_multiSelect.setVisibility(View.GONE);
            rl_header.setVisibility(View.VISIBLE);
            }
        }
        if (hasCheckedItems) {
            rl_multiSelect.setVisibility(View.VISIBLE);
            tv_selectedcounttextview.setText(String.valueOf(Config.checkboxCount) + " selected");
        }
    }

    /**
     * Opens the details screen for the item; putExtra accepts it because CommonData is
     * Serializable or Parcelable.
     */
    @Override
    public void viewContentArrow(CommonData commonData) {
        Intent intent = new Intent(CatalogActivity.this, CatalogInfoActivity.class);
        intent.putExtra("catalog_details",commonData);
        startActivity(intent);
    }


    /**
     * Opens an item supplied by the adapter: resolves the user and organisation, refuses expired
     * items and unsupported formats with dialogs, copies the item's fields into Config, picks the
     * file extension to ask for and sends the view request through ContentViewPresenterImpl. Any
     * exception ends the method without a message.
     */
    @Override
    public void oldViewContent(CommonData commonData, Context context) {
        Log.d("CintentList", "oldviewContent");

        WebAPI apiObj = new WebAPI(context);
        VideoViewActivity.seekPosition = 0;
        String userId = "";
        String orgId = "";
            // With exactly one organisation entry its ids are used directly; otherwise
            // Config.selected_org_pos picks the entry.
            if (LoginHandler.arraylistdata != null && LoginHandler.arraylistdata.size() == 1) {
                userId = LoginHandler.arraylistdata.get(0).getUserid();
                orgId = LoginHandler.arraylistdata.get(0).getOrgId();
            } else {
                userId = LoginHandler.arraylistdata.get(com.utils.Config.selected_org_pos).getUserid();
                orgId = LoginHandler.arraylistdata.get(com.utils.Config.selected_org_pos).getOrgId();
            }

        Config.user_id = userId;
        Config.org_id = orgId;
        String contentFileExt = "";

        try {
            // Expired content keeps only its name in Config.fileName and shows the expired dialog.
            if (expireFlag) {
                Config.fileName = commonData.getName();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCancelable(false);
                builder.setTitle(context.getResources().getString(R.string.status));
                builder.setMessage(context.getResources().getString(R.string.content_expired_deleted_msg))
                        .setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.show();
                return;
            } else {
                // The two branches below differ only in small ways: the online branch compares the
                // archive type to a string resource and parses allowtrustedshare, while the other
                // uses the literal ZipArchive and skips the dialog when the activity is finishing.
                if (!adapterFlag) {
                    Config.streamingType = commonData.getStreamingtype();
                    // Takes the text after the last dot of the streaming type, e.g. clip.mp4 gives
                    // mp4; with no dot lastIndexOf returns -1, so the whole string is kept.
                    contentFileExt = Config.streamingType.substring(Config.streamingType.lastIndexOf(".") + 1, Config.streamingType.length());
                    String type = commonData.getType();
                    // SWF and archive types, and WMV or AVI by either type or streaming extension,
                    // are refused with the unsupported-format dialog.
                    if (type.equalsIgnoreCase(context.getResources().getString(R.string.swf)) ||
                            type.equalsIgnoreCase(context.getResources().getString(R.string.wmv)) || type.equalsIgnoreCase(context.getResources().getString(R.string.avi))
                            || contentFileExt.equalsIgnoreCase(context.getResources().getString(R.string.wmv)) || contentFileExt.equalsIgnoreCase(context.getResources().getString(R.string.avi))
                            || type.equalsIgnoreCase(context.getResources().getString(R.string.ziparchived))) {
                        Config.showAlertDialog(context, context.getResources().getString(R.string.file_format), context.getResources().getString(R.string.file_format_not_supported), 0, true, false, context.getResources().getString(R.string.ok), null,
                                null, null);
                        return;
                    } else if (type.equalsIgnoreCase(context.getResources().getString(R.string.pdf)) || type.equalsIgnoreCase(context.getResources().getString(R.string.doc)) ||
                            type.equalsIgnoreCase(context.getResources().getString(R.string.word)) || type.equalsIgnoreCase(context.getResources().getString(R.string.ppt)) ||
                            type.equalsIgnoreCase(context.getResources().getString(R.string.xls)) ||
                            type.equalsIgnoreCase(context.getResources().getString(R.string.odt))) {

                        Utils.viewcontentflag = true;
                    } else {

                        Utils.viewcontentflag = true;
                    }

                    // A watermark URL containing the http or https resource text is downloaded on
                    // a background thread, since network calls on the main thread are not allowed;
                    // the single | evaluates both tests but gives the same result as ||.
                    Config.videoWatermarkText = commonData.getWatermarkimageurl();
                    if ((Config.videoWatermarkText.contains(context.getResources().getString(R.string.http))) |
                            (Config.videoWatermarkText.contains(context.getResources().getString(R.string.https)))) {
                        Thread thread = new Thread(new Runnable() {
                            public void run() {
                                setWaterMarkBitMap(commonData.getDockey(),context);
                            }
                        });
                        thread.start();

                    }
                    // allowtrustedshare must be a numeric string: parseInt throws on anything
                    // else, and the outer catch then ends the method silently.
                    Config.trustedShare = commonData.getAllowtrustedshare();
                    Integer accessType = Integer.parseInt(Config.trustedShare);
                    Config.selected_filename = commonData.getFilepathurl();
                    Config.fileName = commonData.getName();
                    Config.fileType = commonData.getType();
                    Config.contentId = commonData.getId();
                    Config.contId = commonData.getId();
                    Config.version = commonData.getVersion();
                    Config.documentKey = commonData.getDockey();
                    Config.issetaccess = commonData.getIssetaccess();
                    // Without a network the method stops with a no-internet toast. Otherwise
                    // office and PDF types ask for .XOD and any other type sends the type itself,
                    // e.g. Word gives .XOD and MP4 gives MP4.
                    if (Config.networkConnectionCheck(context)) {
                        String fileType = commonData.getType();
                        if (fileType.equalsIgnoreCase("PDF") || fileType.equalsIgnoreCase("Doc")
                                || fileType.equalsIgnoreCase("PPT") || fileType.equalsIgnoreCase("XLS")
                                || fileType.equalsIgnoreCase("Word") || fileType.equalsIgnoreCase("ODT"))
                            contentFileExt = ".XOD";
                        else
                            contentFileExt = fileType;
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    Config.streamingType = commonData.getStreamingtype();
                    contentFileExt = Config.streamingType.substring(Config.streamingType.lastIndexOf(".") + 1, Config.streamingType.length());
                    String type = commonData.getType();
                    if (type.equalsIgnoreCase(context.getResources().getString(R.string.swf)) ||
                            type.equalsIgnoreCase(context.getResources().getString(R.string.wmv)) || type.equalsIgnoreCase(context.getResources().getString(R.string.avi))
                            || contentFileExt.equalsIgnoreCase(context.getResources().getString(R.string.wmv)) || contentFileExt.equalsIgnoreCase(context.getResources().getString(R.string.avi))
                            || type.equalsIgnoreCase("ZipArchive")) {
                        // The cast requires an Activity context; the dialog is skipped if that
                        // activity is finishing, but the method returns either way.
                        if (!((Activity) context).isFinishing())
                            Config.showAlertDialog(context, context.getResources().getString(R.string.file_format), context.getResources().getString(R.string.file_format_not_supported), 0, true, false, context.getResources().getString(R.string.ok), null,
                                    null, null);
                        return;
                    } else if (type.equalsIgnoreCase(context.getResources().getString(R.string.pdf)) || type.equalsIgnoreCase(context.getResources().getString(R.string.doc)) ||
                            type.equalsIgnoreCase(context.getResources().getString(R.string.word)) || type.equalsIgnoreCase(context.getResources().getString(R.string.ppt)) ||
                            type.equalsIgnoreCase(context.getResources().getString(R.string.xls)) ||
                            type.equalsIgnoreCase(context.getResources().getString(R.string.odt))) {

                        Utils.viewcontentflag = true;
                    } else {
                        Utils.viewcontentflag = true;
                    }

                    Config.videoWatermarkText = commonData.getWatermarkimageurl();
                    if ((Config.videoWatermarkText.contains(context.getResources().getString(R.string.http))) |
                            (Config.videoWatermarkText.contains(context.getResources().getString(R.string.https)))) {
                        Thread thread = new Thread(new Runnable() {
                            public void run() {
                                setWaterMarkBitMap(commonData.getDockey(),context);
                            }
                        });
                        thread.start();

                    }
                    Config.trustedShare = commonData.getAllowtrustedshare();
                    Config.selected_filename = commonData.getFilepathurl();
                    Config.fileName = commonData.getName();
                    Config.fileType = commonData.getType();
                    Config.contentId = commonData.getId();
                    Config.contId = commonData.getId();
                    Config.version = commonData.getVersion();
                    Config.documentKey = commonData.getDockey();
                    Config.issetaccess = commonData.getIssetaccess();

                    if (Config.networkConnectionCheck(context)) {
                        String fileType = commonData.getType();
                        if (fileType.equalsIgnoreCase("PDF") || fileType.equalsIgnoreCase("Doc")
                                || fileType.equalsIgnoreCase("PPT") || fileType.equalsIgnoreCase("XLS")
                                || fileType.equalsIgnoreCase("Word") || fileType.equalsIgnoreCase("ODT"))
                            contentFileExt = ".XOD";
                        else
                            contentFileExt = fileType;
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    return;
                }
                }
            }
            // Request body for the viewer; org.json drops a key whose value is null, so a null
            // folderId or access flag leaves that field out.
            JSONObject json_details = null;
            try {
                json_details = new JSONObject();

                json_details.put("AppVersion", Config.app_version);
                // FolderId is the folder being browsed, not a field of the item.
                json_details.put("FolderId", folderId);
                json_details.put("IsSetAccess", Config.issetaccess);
                json_details.put("IsOfflineAccess",Config.isoffline);
                json_details.put("DeviceId", Config.device_id);
                json_details.put("DocumentKey", commonData.getDockey());
                json_details.put("DeviceName", Config.device_name);
                json_details.put("DeviceOS", Config.device_os);
                json_details.put("FileExtension", contentFileExt);


            } catch (JSONException exception) {
                // A JSONException only prints; the request still goes out with the fields added so
                // far.
                exception.printStackTrace();

            }
            // Only the online list path clears the show-offline-content status before viewing.
            if (!adapterFlag) {
                AppPreferenceManager.getInstance().setShowOfflineContentStatus(false);
            }
            ContentViewPresenterImpl obj = new ContentViewPresenterImpl(this);
            obj.viewCatalogContent(json_details,false);

        } catch (Exception ex) {

        }
    }

    /**
     * Generate Watermark bitmap
     *
     */
    public static void setWaterMarkBitMap(String dockeys,Context ctxt) {
        // Runs on a worker thread started by the viewing methods; it reads the URL from
        // Config.videoWatermarkText when it runs, fetches it with HttpClient to check the status,
        // then opens it again through URL.openConnection to decode the bitmap.
        final HttpGet httpRequest = new HttpGet(Config.videoWatermarkText.toString());
        HttpClient client = new DefaultHttpClient();
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 1 decodes at full resolution; any shrinking is done by the matrix
            // below.
            options.inSampleSize = 1;

            URL aURL = new URL(Config.videoWatermarkText.toString());
            HttpResponse response = client.execute(httpRequest);
            // Only a 200 status continues; any other status leaves Config.waterMarkBitmap
            // unchanged.
            if (response.getStatusLine().getStatusCode() == 200) {
                byte[] bytes = EntityUtils.toByteArray(response.getEntity());
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                // Decodes the bitmap from a second connection to the same URL.
                Bitmap bm = BitmapFactory.decodeStream(aURL.openConnection().getInputStream(), null, options);
                // Images larger than a positive static height or width limit are scaled. A limit
                // of 0, the default unless set elsewhere, leaves that dimension unscaled.
                if ((height > 0 && bm.getHeight() > height) || (width > 0 && bm.getWidth() > width)) {

                    int srcWidth = bm.getWidth();
                    int srcHeight = bm.getHeight();

                    float scalingHeight = 0;

                    float scalingWidth = 0;

                    if (height > 0 && bm.getHeight() > height) {

                        // An oversized dimension is scaled by its limit over its pixel size. For
                        // example, a height limit of 400 on a 500-pixel image gives 0.8. A
                        // dimension within its limit keeps a factor of 1.
                        scalingHeight = (float) height / srcHeight;

                    } else {

                        scalingHeight = 1.0F;
                    }

                    if (width > 0 && bm.getWidth() > width) {

                        scalingWidth = (float) width / srcWidth;

                    } else {

                        scalingWidth = 1.0F;
                    }

                    // postScale takes the width factor first, then the height factor; the bitmap
                    // created below has the source size times each factor.
                    Matrix matrix = new Matrix();

                    matrix.postScale(scalingWidth, scalingHeight);

                    // The scaled copy is made only for positive source sizes, with filter false,
                    // so it is resampled without bilinear smoothing.
                    if (srcWidth > 0 && srcHeight > 0)

                        Config.waterMarkBitmap = Bitmap.createBitmap(bm, 0, 0, srcWidth, srcHeight, matrix, false);


                } else {
                    // Within the limits the decoded bitmap is used as is.
                    Config.waterMarkBitmap = bm;
                }

                LoginDatabaseHandler loginHandlerDBObj;
                loginHandlerDBObj = new LoginDatabaseHandler(ctxt);
                // The watermark is saved with an offline item only when its dockey is in the array
                // this lookup returns; the unscaled bitmap bm is what gets stored.
                String[] listOfOfflineContent = loginHandlerDBObj.getOfflineDockey("", "");

                if (Arrays.asList(listOfOfflineContent).contains(dockeys)) {
                    loginHandlerDBObj.updateImageWaterMark(dockeys, bm);
                }
                Thread.sleep(1000);
            }
        } catch (Exception e) {
            // Network, decode and database failures are only printed; a failure before the
            // assignment leaves the previous watermark bitmap in Config.
            e.printStackTrace();
        }
    }

    /**
     * Static tap handler for non-folder items: resolves the user and organisation, and unless the
     * item is expired copies its fields from folderContentList or, when adapterFlag is set, from
     * contentList into Config and static fields, starting a watermark download when a URL is
     * present. Every list read uses position-1.
     */
    public static void viewContent(int position, Context ctxt) {
        VideoViewActivity.seekPosition = 0;
        WebAPI apiObj = new WebAPI(ctxt);
        String userId = "";
        String orgId = "";
        // One organisation entry uses index 0; otherwise Config.selected_org_pos picks the entry.
        if (LoginHandler.arraylistdata.size() == 1) {
            userId = LoginHandler.arraylistdata.get(0).getUserid();
            orgId = LoginHandler.arraylistdata.get(0).getOrgId();
        } else {
            userId = LoginHandler.arraylistdata.get(Config.selected_org_pos).getUserid();
            orgId = LoginHandler.arraylistdata.get(Config.selected_org_pos).getOrgId();
        }
        Config.user_id = userId;
        Config.org_id = orgId;

        String contentFileExt = "";
        // An expired item only sets mIscontentexpire; nothing else is copied.
        if (expireFlag) {
            mIscontentexpire = true;
        } else {
            String fileType = "";

            if (!adapterFlag) {
                Config.streamingType = folderContentList.get(position-1).streamingtype.toString();
                contentFileExt = Config.streamingType.substring(Config.streamingType.lastIndexOf(".") + 1, Config.streamingType.length());
                fileType = folderContentList.get(position-1).type.toString();
                // On this online path SWF, WMV and AVI items return without a dialog, unlike the
                // contentList path below.
                if (fileType.equalsIgnoreCase(ctxt.getResources().getString(R.string.swf)) ||
                        fileType.equalsIgnoreCase(ctxt.getResources().getString(R.string.wmv)) || fileType.equalsIgnoreCase(ctxt.getResources().getString(R.string.avi))
                        || contentFileExt.equalsIgnoreCase(ctxt.getResources().getString(R.string.wmv)) || contentFileExt.equalsIgnoreCase(ctxt.getResources().getString(R.string.avi))) {
                    return;
                } else if (fileType.equalsIgnoreCase(ctxt.getResources().getString(R.string.pdf)) || fileType.equalsIgnoreCase(ctxt.getResources().getString(R.string.doc)) ||
                        fileType.equalsIgnoreCase(ctxt.getResources().getString(R.string.word)) || fileType.equalsIgnoreCase(ctxt.getResources().getString(R.string.ppt)) ||
                        fileType.equalsIgnoreCase(ctxt.getResources().getString(R.string.xls)) ||
                        fileType.equalsIgnoreCase(ctxt.getResources().getString(R.string.odt))) {

                    Utils.viewcontentflag = true;
                } else {
                    Utils.viewcontentflag = true;
                }
                Config.videoWatermarkText = folderContentList.get(position-1).watermarkimageurl.toString();
                if ((Config.videoWatermarkText.contains(ctxt.getResources().getString(R.string.http))) |
                        (Config.videoWatermarkText.contains(ctxt.getResources().getString(R.string.https)))) {
                    Thread thread = new Thread(new Runnable() {
                        public void run() {
                            // The item is looked up again when the thread runs, so it comes from
                            // folderContentList as it is at that moment.
                            setWaterMarkBitMap(folderContentList.get(position - 1).dockey.toString(),ctxt);
                        }
                    });
                    thread.start();

                }
                Config.trustedShare = folderContentList.get(position-1).allowtrustedshare.toString();
                // A non-numeric allowtrustedshare throws NumberFormatException here, and this
                // method does not catch it.
                Integer accessType = Integer.parseInt(Config.trustedShare);
                Config.selected_filename = folderContentList.get(position-1).filepathurl.toString();
                Config.fileName = folderContentList.get(position-1).name.toString();
                Config.fileType = folderContentList.get(position-1).type.toString();
                Config.contentId = folderContentList.get(position-1).id.toString();
                Config.contId = folderContentList.get(position-1).id.toString();
                Config.version = folderContentList.get(position-1).version.toString();
                Config.documentKey = folderContentList.get(position-1).dockey.toString();
                // Without a network only a no-internet toast follows; the Config fields above are
                // already set.
                if (Config.networkConnectionCheck(ctxt)) {

                    if ((expireFlag)) {
                        fileName = UserContentHandler.userExpiredContentlist.get(position-1).name.toString();
                    } else {
                        if (!(expireFlag)) {
                            streamingtype = folderContentList.get(position-1).streamingtype.toString();
                        }
                    }

                    if (expireFlag) {
                        isupdateavailable = UserContentHandler.userExpiredContentlist.get(position-1).isupdateavailable.toString();
                    }
                    if (expireFlag) {
                        if (Config.networkConnectionCheck(ctxt) && LoginHandler.arraylistdata.size() == 1) {
                            DocKey = UserContentHandler.userExpiredContentlist.get(position-1).dockey.toString();
                        }
                        DocKey = UserContentHandler.userExpiredContentlist.get(position-1).dockey.toString();
                        LoginHandlerarraylistdataOrgListActivityselected_org_pos = LoginHandler.arraylistdata.get(Config.selected_org_pos).getOrgId().toString();
                    }

                    // For the online list the item's name, update flag and dockey are kept in
                    // static fields, along with the organisation id at Config.selected_org_pos.
                    if (!adapterFlag) {
                        adapterflagfalsefileNamee = folderContentList.get(position-1).name.toString();
                        adapterflagfalsenewversionn = folderContentList.get(position-1).isupdateavailable.toString();


                    }
                    if (!adapterFlag) {
                        if (LoginHandler.arraylistdata.size() == 1) {
                            DocKey = folderContentList.get(position-1).dockey.toString();
                            LoginHandlerarraylistdataOrgListActivityselected_org_pos = LoginHandler.arraylistdata.get(Config.selected_org_pos).getOrgId();
                        }
                        DocKey = folderContentList.get(position-1).dockey.toString();
                        LoginHandlerarraylistdataOrgListActivityselected_org_pos = LoginHandler.arraylistdata.get(Config.selected_org_pos).getOrgId();
                    }
                    if (adapterFlag) {
                        if (LoginHandler.arraylistdata.size() == 1) {
                            contentlistdockey = contentList.get(position-1).dockey.toString();
                        }
                        contentlistdockey = contentList.get(position-1).dockey.toString();
                        LoginHandlerarraylistdataOrgListActivityselected_org_pos = LoginHandler.arraylistdata.get(Config.selected_org_pos).getOrgId();
                    }

                    CommonData commonData = CatalogFolderAdapter.filteredContentList.get(position-1);

                } else {
                    Toast.makeText(ctxt, ctxt.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                }
            } else {
                // contentList path: same format check, but refused types show the
                // unsupported-format dialog when the Activity context is not finishing, and the
                // content id comes from the contentid field.
                Config.streamingType = contentList.get(position-1).streamingtype.toString();
                contentFileExt = Config.streamingType.substring(Config.streamingType.lastIndexOf(".") + 1, Config.streamingType.length());
                fileType = contentList.get(position-1).type.toString();
                if (fileType.equalsIgnoreCase(ctxt.getResources().getString(R.string.swf)) ||
                        fileType.equalsIgnoreCase(ctxt.getResources().getString(R.string.wmv)) || fileType.equalsIgnoreCase(ctxt.getResources().getString(R.string.avi))
                        || contentFileExt.equalsIgnoreCase(ctxt.getResources().getString(R.string.wmv)) || contentFileExt.equalsIgnoreCase(ctxt.getResources().getString(R.string.avi))) {
                    if (!((Activity) ctxt).isFinishing())
                        Config.showAlertDialog(ctxt, ctxt.getResources().getString(R.string.file_format), ctxt.getResources().getString(R.string.file_format_not_supported), 0, true, false, ctxt.getResources().getString(R.string.ok), null,
                                null, null);
                    return;
                } else if (fileType.equalsIgnoreCase(ctxt.getResources().getString(R.string.pdf)) || fileType.equalsIgnoreCase(ctxt.getResources().getString(R.string.doc)) ||
                        fileType.equalsIgnoreCase(ctxt.getResources().getString(R.string.word)) || fileType.equalsIgnoreCase(ctxt.getResources().getString(R.string.ppt)) ||
                        fileType.equalsIgnoreCase(ctxt.getResources().getString(R.string.xls)) ||
                        fileType.equalsIgnoreCase(ctxt.getResources().getString(R.string.odt))) {

                    Utils.viewcontentflag = true;
                } else {
                    Utils.viewcontentflag = true;
                }
                Config.videoWatermarkText = contentList.get(position-1).watermarkimageurl.toString();
                if ((Config.videoWatermarkText.contains(ctxt.getResources().getString(R.string.http))) ||
                        (Config.videoWatermarkText.contains(ctxt.getResources().getString(R.string.https)))) {
                    Thread thread = new Thread(new Runnable() {
                        public void run() {
                            setWaterMarkBitMap(contentList.get(position - 1).dockey.toString(),ctxt);
                        }
                    });
                    thread.start();

                }
                Config.trustedShare = contentList.get(position-1).allowtrustedshare.toString();
                Config.selected_filename = contentList.get(position-1).filepathurl.toString();
                Config.fileName = contentList.get(position-1).name.toString();
                Config.fileType = contentList.get(position-1).type.toString();
                Config.contentId = contentList.get(position-1).contentid.toString();
                Config.contId = contentList.get(position-1).contentid.toString();
                Config.version = contentList.get(position-1).version.toString();
                Config.documentKey = contentList.get(position-1).dockey.toString();

                if (Config.networkConnectionCheck(ctxt)) {
                    String Dockey = contentList.get(position-1).dockey.toString();

                }

                else {
                    Toast.makeText(ctxt, ctxt.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    /**
     * Clears the multi-selection only when online with a network: every loaded item is unmarked,
     * the stored checkbox state is deleted unless a multiple download is running, and the header
     * replaces the selection bar.
     */
    @Override
    public void multipleCheckboxtoRemove() {
        String stravailablelable = orgOfflineStatuspref.getString("OffLineOrgFlage", "none");
        if (Config.networkConnectionCheck(CatalogActivity.this) && stravailablelable.equalsIgnoreCase("Online")) {
            for (CommonData catalogData : folderContentAllList) {
                catalogData.setCatalogSelected(false);
            }
            for (CommonData catalogData : folderContentList) {
                catalogData.setCatalogSelected(false);
            }

            // While Config.multipleDownload is set, the checkbox rows in the database are left in
            // place.
            if (!Config.multipleDownload) {
                loginDBHandler = new LoginDatabaseHandler(contentListActivity);
                loginDBHandler.deleteCheckBoxState();
            }
            rl_multiSelect.setVisibility(View.GONE);
            rl_header.setVisibility(View.VISIBLE);
            catalogAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Asks before wiping local content; the message resource depends on whether there is a
     * network, OK leads to setAdapterRemoveParticularContent, and Cancel only closes the dialog.
     */
    public void removeLocalContent() {
        if (Config.networkConnectionCheck(CatalogActivity.this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(CatalogActivity.this);
            builder.setCancelable(false);
            builder.setMessage(getResources().getString(R.string.offline_mode_wiping_local_content_offline_msg));
            builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    setAdapterRemoveParticularContent();
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(CatalogActivity.this);
            builder.setCancelable(false);
            builder.setMessage(getResources().getString(R.string.offline_mode_wiping_local_content_online_msg));
            builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    setAdapterRemoveParticularContent();
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Deletes every offline item for the current user and organisation. In Offline or unset mode
     * the ids come from the login database and the offline lists are reloaded afterwards; in
     * Online mode they come from LoginHandler.arraylistdata and the adapter is rebuilt, or a toast
     * says there is nothing to remove.
     */
    public void setAdapterRemoveParticularContent() {
        String stravailablelable = orgOfflineStatuspref.getString("OffLineOrgFlage", "none").toString();
        if (orgOfflineStatuspref.getString("OffLineOrgFlage", "none").equalsIgnoreCase("Offline") || orgOfflineStatuspref.getString("OffLineOrgFlage", "none").equalsIgnoreCase("none")) {
            String userId = "";
            String orgId = "";
            if (loginDBHandler.numberOfOrg(LoginActivity.username) == 1) {
                userId = loginDBHandler.getUserId(LoginActivity.username, loginDBHandler.singleOrgName(LoginActivity.username));
                orgId = loginDBHandler.getOrgId(LoginActivity.username, loginDBHandler.singleOrgName(LoginActivity.username));
            } else {
                userId = loginDBHandler.getUserId(LoginActivity.username, curr_orgName);
                orgId = loginDBHandler.getOrgId(LoginActivity.username, curr_orgName);
            }
            // Nothing is deleted when offlineDatalist is empty; the list must already have been
            // loaded, as init does in Offline mode.
            if (offlineDatalist.size() != 0) {
                offlineDatalist.clear();
                tempofflineDatalist.clear();
                deleteItemByContentID(userId, orgId);
                offlineDatalist = loginDBHandler.getOfflineContentList(userId, orgId);
                tempofflineDatalist = loginDBHandler.getOfflineContentList(userId, orgId);
            }
        } else {
            String userId = "";
            String orgId = "";
            if (LoginHandler.arraylistdata.size() == 1) {
                userId = LoginHandler.arraylistdata.get(0).getUserid();
                orgId = LoginHandler.arraylistdata.get(0).getOrgId();
            } else {
                userId = LoginHandler.arraylistdata.get(com.utils.Config.selected_org_pos).getUserid();
                orgId = LoginHandler.arraylistdata.get(com.utils.Config.selected_org_pos).getOrgId();
            }
            // In Online mode the offline list is read fresh from the database before deciding
            // whether anything can be removed.
            tempofflineDatalist= loginDBHandler.getOfflineContentList(userId, orgId);
            if (tempofflineDatalist.size() != 0) {
                deleteItemByContentID(userId, orgId);
                // The rebuilt adapter uses recycleViewType, the value init set, as its view type.
                catalogAdapter = new CatalogFolderAdapter(getSupportFragmentManager(), contentListActivity, folderContentList, recycleViewType,this);
                libRecyclerView.setAdapter(catalogAdapter);
            } else {
                Toast.makeText(CatalogActivity.this, "No Offline content to remove.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * For each stored offline item, looks up its content id by item name, deletes that content,
     * and writes offline state 0 for its dockey; a null user or organisation id skips everything.
     */
    private void deleteItemByContentID(String userid, String orgid) {
        LoginDatabaseHandler loginDatabaseHandler = new LoginDatabaseHandler(this);
        if (userid != null && orgid != null) {
            offlineDatalistforcontentremovel = loginDatabaseHandler.getOfflineContentList(userid, orgid);
            // The size is read once into j before any row is deleted.
            for (int i = 0, j = offlineDatalistforcontentremovel.size(); i < j; i++) {
                loginDatabaseHandler.deleteContentByContentID(userid, orgid,
                        loginDatabaseHandler.getContentID(userid, orgid, offlineDatalistforcontentremovel.get(i).name));
                loginDatabaseHandler.insertOffState(userid, orgid, offlineDatalistforcontentremovel.get(i).dockey, "0");
            }
        }
    }

    /**
     * Custom help dialog with help, print help and cancel actions; screens of 5 inches or less
     * stack the actions vertically, larger ones get bigger text.
     */
    private void helpMethod() {

        final Dialog dialog = new Dialog(CatalogActivity.this);
        dialog.setContentView(R.layout.custome_dialog);
        LinearLayout helpFooter = (LinearLayout) dialog.findViewById(R.id.help_dialog_footer);
        TextView subject = (TextView) dialog.findViewById(R.id.subject);
        TextView help = (TextView) dialog.findViewById(R.id.av_help);
        TextView printHelp = (TextView) dialog.findViewById(R.id.print_help);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);

        double inches = Utils.getScreenInch(getWindowManager());
        if(inches<=5.0){
            helpFooter.setOrientation(LinearLayout.VERTICAL);
            // One LayoutParams object, taken from the help view, is set on all three actions, so
            // they share the left gravity.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) help.getLayoutParams();
            params.gravity = Gravity.LEFT;
            help.setLayoutParams(params);
            printHelp.setLayoutParams(params);
            cancel.setLayoutParams(params);
        } else {
            subject.setTextSize(17);
            help.setTextSize(16);
            printHelp.setTextSize(16);
            cancel.setTextSize(16);
        }

        help.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                Intent help = new Intent(CatalogActivity.this, HelpActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if a help screen is already in the task, the
                // activities above it are cleared instead of stacking a second copy on top.
                help.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(help);
                dialog.dismiss();
            }

        });
        printHelp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent printhelp = new Intent(CatalogActivity.this, PrintHelpActivity.class);
                printhelp.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(printhelp);
                dialog.dismiss();
            }

        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });
        dialog.show();
    }

    // A null entry at the end of the list shows the loading footer
    public void notifyProgressBarInserted() {
        // Each call adds one trailing null and notifyProgressBarRemoved removes only one, so every
        // insert must be matched by one removal to avoid leftover footers.
        folderContentList.add(null);
        // The refresh is posted because this runs inside scroll callbacks, where RecyclerView
        // rejects adapter change notifications.
        libRecyclerView.post(new Runnable() {
            public void run() {
                // Discarding the recycled view pool makes RecyclerView create fresh row views
                // rather than reuse cached ones when it rebinds.
                libRecyclerView.getRecycledViewPool().clear();
                catalogAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Removes the footer only when the last entry is null, so a call with no footer changes
     * nothing; the posted notification uses the list size read when it runs, which equals the
     * footer's old index if nothing changed in between, e.g. 16 after a footer that followed 16
     * items.
     */
    public void notifyProgressBarRemoved()
    {
        if(folderContentList.size()>0)
        {
            if(folderContentList.get(folderContentList.size()-1)==null)
            {
                folderContentList.remove(folderContentList.size()-1);
                libRecyclerView.post(new Runnable() {
                    public void run() {
                        catalogAdapter.notifyItemRemoved(folderContentList.size());
                    }
                });

            }
        }
    }

    /**
     * Starts a multi-item download when online with a network: SWF selections and non-downloadable
     * selections each get a dialog that clears the selection, a missing storage permission on
     * Android 6 and later gets an explanation dialog, and otherwise the download begins with the
     * first selected dockey.
     */
    public void multipletoDownload() {
        String stravailablelable = orgOfflineStatuspref.getString("OffLineOrgFlage", "none");
        if (Config.networkConnectionCheck(CatalogActivity.this) && stravailablelable.equalsIgnoreCase("Online")) {
            LoginDatabaseHandler loginDBHandler = new LoginDatabaseHandler(CatalogActivity.this);
            // A positive count from getSWFSelectedCheckbox blocks the whole batch with the
            // SWF-not-supported dialog.
            int selectedCount = loginDBHandler.getSWFSelectedCheckbox();
            if (selectedCount > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CatalogActivity.this);
                builder.setCancelable(false);
                builder.setTitle(getString(R.string.app_name));
                builder.setMessage(getString(R.string.SWFfile_format_not_supported))
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                multipleCheckboxtoRemove();
                                dialog.dismiss();
                            }
                        });
                builder.show();
            } else {
                if (CheckSelectedItems()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CatalogActivity.this);
                    builder.setCancelable(false);
                    builder.setTitle(getString(R.string.app_name));
                    builder.setMessage(getString(R.string.contents_notfor_download))
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    multipleCheckboxtoRemove();
                                    dialog.dismiss();
                                }
                            });
                    builder.show();
                } else {
                    // Below Android 6 storage permission is granted at install, so the runtime
                    // check runs only on M and later.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int hasWRITE_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (hasWRITE_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
                            // When the permission is missing, showMDAlert explains it and the
                            // download does not start in this call.
                            Utils.
                                    showMDAlert(CatalogActivity.this, getString(R.string.storage_permission_title), getString(R.string.storage_permission_dialog_message));
                        } else {
                            Config.multipleDownload = true;
                            Config.multipledownloadCount = 0;
                            // Index 0 is read without a length check, so at least one checkbox row
                            // must be selected when this runs.
                            String[] selecteditemsdockeys = loginDBHandler.getSelectedCheckbox();
                            MultipleViewContentHandler.multipleviewcontentlist.clear();
                            CatalogAdapter.downloadFileOffLineSelected(selecteditemsdockeys[0], this);
                        }
                    } else {
                        Config.multipleDownload = true;
                        Config.multipledownloadCount = 0;
                        String[] selecteditemsdockeys = loginDBHandler.getSelectedCheckbox();
                        MultipleViewContentHandler.multipleviewcontentlist.clear();
                        CatalogAdapter.downloadFileOffLineSelected(selecteditemsdockeys[0], this);
                    }
                }
            }
        }
    }

    /**
     * Returns true when any folder checkbox is selected, or when a selected dockey matches an item
     * in CatalogAdapter.filteredContentList whose save field is not true. The scan stops after the
     * first selected dockey already stored offline. For example, with A saveable and not offline
     * and B not saveable, the result is true; if A were already offline, B would not be checked.
     */
    public boolean CheckSelectedItems() {
        LoginDatabaseHandler loginDatabaseHandler = new LoginDatabaseHandler(CatalogActivity.this);
        String[] listOfSelectedContent = loginDatabaseHandler.getSelectedCheckbox();
        String[] listOfSelectedFolderContent = loginDatabaseHandler.getSelectedFolderCheckbox();
        // Arrays.asList(...).size() is just each array's length.
        int count = Arrays.asList(listOfSelectedContent).size();
        ArrayList<String> catalogChk = new ArrayList<>();
        int foldercount = Arrays.asList(listOfSelectedFolderContent).size();
        if (foldercount > 0) {
            return true;
        }
        for (int i = 0; i < count; i++) {
            String selectedContentdockey = listOfSelectedContent[i];
            for (int k = 0; k < CatalogAdapter.filteredContentList.size(); k++) {
                if (CatalogAdapter.filteredContentList.get(k).dockey.equalsIgnoreCase(selectedContentdockey)) {
                    if (CatalogAdapter.filteredContentList.get(k).save.equalsIgnoreCase("true")) {
                        catalogChk.add(String.valueOf(false));
                    } else {
                        catalogChk.add(String.valueOf(true));
                    }
                }
            }
            boolean isContentExistinOffline = loginDatabaseHandler.getOfflineContentExist_withdockey(selectedContentdockey);
            if (isContentExistinOffline) {
                break;
            }
        }
        return catalogChk.contains("true");
    }

    /**
     * Redraws the list, for example after a download; does nothing before the adapter exists.
     */
    public void updateAdapterAfterDownload() {
        if(catalogAdapter!=null) {
            catalogAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Config.catalogSelectedList is shared state, so emptying it here means the next catalog
     * screen starts with no breadcrumbs.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Config.catalogSelectedList.clear();
        this.finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 5003 with RESULT_OK refreshes the adapter; other results are ignored.
        if (requestCode == 5003) {
            if (resultCode == RESULT_OK) {
               catalogAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds the connectivity receiver: a connected broadcast shows the reconnected banner only
     * when the previous state was disconnected, tracked in networkAlreadyConnected, while each
     * disconnected broadcast shows the no-connection banner.
     */
    private void initNetworkReceiver(){
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if(Config.networkConnectionCheck(context)){
                    if(!networkAlreadyConnected){
                        networkAlreadyConnected = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showReConnectAlert();
                            }
                        });
                    }

                }else{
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
     * Slides the no-connection banner away, shows the connection-available banner and hides it
     * again 2000 ms later.
     */
    private void showReConnectAlert(){
        txtNoNetwork.animate().translationY(txtNoNetwork.getHeight());
        txtNoNetwork.setVisibility(View.GONE);
        txtNetworkAvailable.animate().translationY(0);
        txtNetworkAvailable.setVisibility(View.VISIBLE);
        // new Handler() binds to the looper of the calling thread, here the main thread because
        // runOnUiThread invoked this method.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                txtNetworkAvailable.animate().translationY(txtNoNetwork.getHeight());
                txtNetworkAvailable.setVisibility(View.GONE);
            }
        }, 2000);
    }

    /**
     * Last known connectivity state between broadcasts, so a reconnection is announced once rather
     * than on every connected broadcast.
     */
    private boolean networkAlreadyConnected = false;

    private void showNoConnectionAlert(){
        txtNoNetwork.animate().translationY(0);
        txtNoNetwork.setVisibility(View.VISIBLE);
    }

    /**
     * The flag is set before registering because the connectivity broadcast is sticky:
     * registration delivers the last one at once, and with the flag already true a connected
     * device shows no reconnected banner on every start.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(Config.networkConnectionCheck(this)){
            networkAlreadyConnected = true;
        }
        registerReceiver(networkReceiver,new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    /**
     * Unregisters the receiver registered in onStart; each onStart must be paired with this call,
     * since unregistering a receiver that is not registered throws.
     */
    @Override
    public void onStop() {
        if(Config.networkConnectionCheck(this)){
            networkAlreadyConnected = true;
        }
        unregisterReceiver(networkReceiver);
        super.onStop();
    }
}

/*
 * Shows every item of one home carousel as a paged list or grid. It loads the next page when the
 * user scrolls to the end and reloads from page one on pull-to-refresh. loadPage appends a null
 * placeholder row and posts the request. successResponse or errorResponse then drops that row
 * through removeProgressRow, and successResponse builds each record into a HomeContentDetails with
 * formContent. The item list and adapter are static, so notifyAllHomeAdapter, also static, can
 * mark downloaded items and redraw without an instance. isLoading is held from the request to its
 * reply, and it blocks further loads, refreshes and layout switches in that time.
 */
package com;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.dortara.LoginHandler;
import com.jalvifen.GridViewLayoutManager;
import com.jalvifen.WrapContentLinearLayoutManager;
import com.lannevio.RequestCreator;
import com.lannevio.RestListener;
import com.meldeto.ViewAllRCAdapter;
import com.model.ChannelPageDetails;
import com.model.HomeContentDetails;
import com.utils.Config;
import com.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * "View more" of a home carousel: every item of the carousel, page by page.
 * Extras: orgId, userId and orderType ("<CarouselId>,<SliderType>").
 */
public class ViewAllActivity extends AppCompatActivity implements RestListener, View.OnClickListener {
    // Origin of a download started from a list; compared by the download and database code
    public static String offlineViewAllValue = "";
    public static String offline_file_size;
    /**
     * When true, formContent also puts every item it builds into Config.multiSelectionList, keyed
     * by item id, so pages loaded later join the selection.
     */
    public static boolean selectAll = false;
    /**
     * Static so that notifyAllHomeAdapter can reach it. It is replaced by a new list in each
     * onCreate. A null entry is the loading row, not an item.
     */
    private static ArrayList<HomeContentDetails> homeContentDetailsArrayList;
    /**
     * Rebuilt by every setLayout call, always over homeContentDetailsArrayList.
     */
    private static ViewAllRCAdapter viewAllRCAdapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tvError;
    private ImageButton viewType;
    private LinearLayoutManager layoutManager;
    private String carouselId = "";
    private String sliderType = "";
    /**
     * One-based number of the next page to request. It advances only after a reply that brought at
     * least one record, and refresh resets it to 1.
     */
    private int pageCount = 1;
    /**
     * Set in onCreate: 28 on tablets, 16 otherwise.
     */
    private int pageSize = 16;
    /**
     * Server total from the last successful reply. It is 0 until then, and scroll loading stops
     * once the list holds this many entries.
     */
    private int totalRecordsCount = 0;
    /**
     * Set by loadPage and cleared by removeProgressRow. While true, scroll loads, refreshes and
     * layout switches are ignored.
     */
    private boolean isLoading = false;
    /**
     * 0 means the linear list and 1 means the grid, as passed to setLayout.
     */
    private int vType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.toolbar_title)).setText(Config.viewAllTitle);
        recyclerView = (RecyclerView) findViewById(R.id.view_all_recycler_view);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.view_all_swipe_refresh);
        tvError = (TextView) findViewById(R.id.view_all_error);
        viewType = (ImageButton) findViewById(R.id.view_all_view_type);
        viewType.setOnClickListener(this);
        tvError.setVisibility(View.GONE);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // When an orgId extra is present, it and userId overwrite the Config values; userId is
            // copied even if that extra is null.
            if (extras.getString("orgId") != null) {
                Config.org_id = extras.getString("orgId");
                Config.user_id = extras.getString("userId");
            }
            // The limit of -1 keeps empty trailing parts, and the default "," splits into two
            // empty strings. For example, "12,3" gives carousel "12" and slider "3", while "12"
            // alone gives slider "". Without extras both stay "".
            String[] orderType = extras.getString("orderType", ",").split(",", -1);
            carouselId = orderType[0];
            sliderType = orderType.length > 1 ? orderType[1] : "";
        }
        pageSize = Utils.isTablet(this) ? 28 : 16;
        // The list must exist before setLayout, because the adapter is built over it.
        homeContentDetailsArrayList = new ArrayList<>();
        // The screen starts in grid mode.
        setLayout(1);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads only while scrolling down, when idle, and when the server has more. It
                // also needs the end reached: visible children plus first visible position at
                // least the item count. For example, with 16 items, first visible 10 and 6
                // children, 10 + 6 >= 16 triggers the next page.
                if (dy > 0 && !isLoading && homeContentDetailsArrayList.size() < totalRecordsCount
                        && layoutManager.getChildCount() + layoutManager.findFirstVisibleItemPosition() >= layoutManager.getItemCount()) {
                    loadPage();
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped by hand when no request starts, since only
                // removeProgressRow would clear it otherwise.
                if (!isLoading && Config.networkConnectionCheck(ViewAllActivity.this)) {
                    pageCount = 1;
                    // Cleared and redrawn before loadPage appends the loading row, so the old
                    // pages vanish at once.
                    homeContentDetailsArrayList.clear();
                    viewAllRCAdapter.notifyDataSetChanged();
                    loadPage();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        loadPage();
    }

    /**
     * Swaps both the layout manager and the adapter. Type 0 gives the vertical list with the grid
     * icon on the toggle, and any other value gives the grid with the list icon.
     */
    private void setLayout(int type) {
        vType = type;
        if (type == 0) {
            viewType.setImageResource(R.drawable.grid);
            layoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        } else {
            viewType.setImageResource(R.drawable.list);
            layoutManager = new GridViewLayoutManager(this, Utils.getColumnWidth(this, getWindowManager()));
        }
        recyclerView.setLayoutManager(layoutManager);
        viewAllRCAdapter = new ViewAllRCAdapter(this, homeContentDetailsArrayList, type, null, null, null, null);
        recyclerView.setAdapter(viewAllRCAdapter);
    }

    @Override
    public void onClick(View v) {
        // Ignored while a page loads, so the rebuilt adapter never appears mid-request.
        if (v.getId() == R.id.view_all_view_type && !isLoading) {
            setLayout(vType == 0 ? 1 : 0);
        }
    }

    /**
     * Requests the next page of the carousel; a null row shows the spinner meanwhile.
     */
    private void loadPage() {
        try {
            // The flag is set first, so scroll callbacks fired by the redraw below cannot start a
            // second request.
            isLoading = true;
            homeContentDetailsArrayList.add(null);
            viewAllRCAdapter.notifyDataSetChanged();
            JSONObject obj = new JSONObject();
            obj.put("IsSearchByContent", true);
            // Page number and size are sent as strings, not numbers.
            obj.put("PageNumber", String.valueOf(pageCount));
            obj.put("PageSize", String.valueOf(pageSize));
            obj.put("SearchText", "");
            // Takes the id of the organization at HomeActivtiy.selected_org_pos in
            // LoginHandler.arraylistdata, so that index must be valid for the list.
            obj.put("dtcid", LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getHPAdminSettingId());
            obj.put("CacheKey", Config.sessionId);
            obj.put("CarouselId", carouselId);
            obj.put("SliderType", sliderType);
            // The reply arrives in successResponse or errorResponse under GET_VIEW_ALL_DATA.
            RequestCreator.getInstance().postRequest(this, Config.VIEW_ALL_CONTENT_DETAILS, obj, this, Config.restIdentifier.GET_VIEW_ALL_DATA, "jobj_req");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a trailing null is removed, so real items are never dropped even when no loading row is
     * present.
     */
    private void removeProgressRow() {
        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
        int last = homeContentDetailsArrayList.size() - 1;
        if (last >= 0 && homeContentDetailsArrayList.get(last) == null) {
            homeContentDetailsArrayList.remove(last);
        }
    }

    @Override
    public void successResponse(Config.restIdentifier identifier, JSONObject response) {
        // A reply to a screen already destroyed (e.g. turned) is not for the shared list
        if (isDestroyed()) {
            return;
        }
        removeProgressRow();
        try {
            // When HasErrors is true, nothing is added and pageCount stays, but the list is still
            // redrawn and the empty message can show.
            if (!response.getBoolean("HasErrors")) {
                JSONObject result = response.getJSONObject("Result");
                // optInt gives 0 when the key is missing, which stops further scroll loads.
                totalRecordsCount = result.optInt("TotalRecordsCount");
                JSONArray records = result.getJSONArray("Records");
                for (int i = 0; i < records.length(); i++) {
                    homeContentDetailsArrayList.add(formContent(records.getJSONObject(i)));
                }
                // An empty page leaves pageCount unchanged, so the same page would be asked for
                // again.
                if (records.length() > 0) {
                    pageCount++;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        notifyAllHomeAdapter();
        // This message shows only when the list ends up empty, including after a failed first
        // page.
        if (homeContentDetailsArrayList.size() == 0) {
            tvError.setText("No Records Found.");
            tvError.setVisibility(View.VISIBLE);
        } else {
            tvError.setVisibility(View.GONE);
        }
    }

    @Override
    public void errorResponse(Config.restIdentifier identifier, VolleyError error) {
        if (isDestroyed()) {
            return;
        }
        removeProgressRow();
        // No message is shown on failure; the list is only redrawn without its loading row. A
        // later scroll or refresh can retry.
        viewAllRCAdapter.notifyDataSetChanged();
    }

    /**
     * Copies one record into a HomeContentDetails, tagged with this screen's carousel. It saves
     * the record's changing fields to the stored copy of that id, and joins the selection when
     * selectAll is set.
     */
    private HomeContentDetails formContent(JSONObject record) {
        HomeContentDetails details = new HomeContentDetails();
        String fileType = record.optString("FileType");
        details.setId(record.optString("Id"));
        details.setTitle(record.optString("Title"));
        details.setChannelId(record.optString("ChannelId"));
        details.setContentCountOrView(record.optString("ContentCountOrView"));
        details.setRatings(record.optString("Ratings"));
        details.setSetAccessId(record.optString("SetAccessId"));
        details.setPermissionId(record.optString("PermissionId"));
        details.setFileType(fileType);
        details.setIsCustom(record.optString("IsCustom"));
        details.setThumbnailUrl(record.optString("ThumbnailUrl").trim());
        details.setIsCrContent(record.optString("IsCrContent"));
        details.setIsFavorite(record.optString("IsFavorite"));
        details.setTotalCount(record.optString("TotalCount"));
        details.setContentDuration(record.optString("ContentDuration"));
        details.setTitleWithoutTrim(record.optString("TitleWithoutTrim"));
        details.setDemoAccess(record.optString("DemoAccess"));
        // Learning paths take SubscribedCount as their status. Any other item is "1" when
        // DemoAccess is "0" and "0" otherwise, so DemoAccess "1" gives "0".
        details.setSubscribeStatus(fileType.equalsIgnoreCase("LearningPath") || fileType.equalsIgnoreCase("LearningPaths")
                ? record.optString("SubscribedCount") : record.optString("DemoAccess").equals("0") ? "1" : "0");
        details.setIsAutoClipEnabled(record.optString("IsAutoClipEnabled"));
        details.setUserCount(record.optString("UserCount"));
        details.setIsDescription(record.optString("IsDescription"));
        details.setIsFree(record.optString("IsFree"));
        details.setContentName(record.optString("ContentName"));
        details.setContentId(record.optString("ContentId"));
        details.setServerDate(record.optString("ServerDate"));
        details.setSize(record.optString("Size"));
        details.setIsUpdateAvailable(record.optString("IsUpdateAvailable"));
        details.setAccessStatus(record.optString("AccessStatus"));
        details.setViewStatus(record.optString("ViewedStatus"));
        details.setDueDate(record.optString("DueDate"));
        // The item shows IsOffline only when HomeActivtiy.offlineAccessStatus is on, though the
        // stored fields below keep the raw value either way.
        details.setIsOffline(HomeActivtiy.offlineAccessStatus ? record.optString("IsOffline") : "0");
        details.setOfflineDays(record.optString("OfflineDays"));
        details.setOfflineEnabledDate(record.optString("OfflineEnabledDate"));
        details.setOfflineExpiredDate(record.optString("OfflineExpiredDate"));
        details.setValidity(record.optString("Validity"));
        details.setCarouselId(carouselId);
        details.setCarouselName(Config.viewAllTitle);
        details.setSliderType(sliderType);
        // Values for Config.updateDTCDBValues, keyed by their stored column names. Note "ratings"
        // is lower-case here, unlike the JSON key.
        ContentValues fields = new ContentValues();
        fields.put("IsOffline", record.optString("IsOffline"));
        fields.put("OfflineDays", record.optString("OfflineDays"));
        fields.put("OfflineEnabledDate", record.optString("OfflineEnabledDate"));
        fields.put("ServerDate", record.optString("ServerDate"));
        fields.put("OfflineExpiredDate", record.optString("OfflineExpiredDate"));
        fields.put("Validity", record.optString("Validity"));
        fields.put("IsUpdateAvailable", record.optString("IsUpdateAvailable"));
        fields.put("AccessStatus", record.optString("AccessStatus"));
        fields.put("IsFavorite", record.optString("IsFavorite"));
        fields.put("ratings", record.optString("Ratings"));
        fields.put("UserCount", record.optString("UserCount"));
        fields.put("ContentCountOrView", record.optString("ContentCountOrView"));
        Config.updateDTCDBValues(this, details.getId(), fields);
        if (selectAll) {
            Config.multiSelectionList.put(details.getId(), details);
        }
        return details;
    }

    /**
     * Marks the listed items that are downloaded and redraws the list.
     */
    public static void notifyAllHomeAdapter() {
        // The static state may not be set yet when this is called before any onCreate, hence both
        // null checks.
        if (homeContentDetailsArrayList != null) {
            for (HomeContentDetails details : homeContentDetailsArrayList) {
                // Skips the null loading row.
                if (details == null) {
                    continue;
                }
                // Each item is reset and then set again on an id match with any entry of
                // HomeActivtiy.offlineCategoryList, so items no longer in that list lose the mark.
                details.setOffline(false);
                for (ChannelPageDetails offline : HomeActivtiy.offlineCategoryList) {
                    if (offline.getTitleid().equals(details.getId())) {
                        details.setOffline(true);
                        break;
                    }
                }
            }
        }
        if (viewAllRCAdapter != null) {
            viewAllRCAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // HomeActivtiy.getDTCOfflineContents runs before the re-marking, so the marks follow
        // HomeActivtiy.offlineCategoryList as it stands after that call.
        HomeActivtiy.getDTCOfflineContents(this);
        notifyAllHomeAdapter();
    }
}

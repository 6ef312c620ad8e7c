/*
 * Loads one channel's content from ChannelPresenter a page at a time and shows it as a list or a
 * grid. loadPage appends a null row as a loading marker and sets isLoading. The presenter answers
 * through channelResponseSuccess or channelResponseError, and both remove that marker first. Each
 * record becomes a ChannelPageDetails, and its offline and count fields are also written through
 * Config.updateDTCDBValues. After each load, and on resume, rows are marked as downloaded when
 * their channel id appears in HomeActivtiy.offlineCategoryList. Scrolling to the end fetches the
 * next page, and a swipe refresh starts again from page 1.
 */
package com.obsania.advancedsearch;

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

import com.HomeActivtiy;
import com.R;
import com.jalvifen.GridViewLayoutManager;
import com.jalvifen.WrapContentLinearLayoutManager;
import com.meldeto.ASContentInfoDetailListAdapter;
import com.model.ChannelPageDetails;
import com.obsania.channel.ChannelPresenter;
import com.obsania.channel.ChannelPresenterImpl;
import com.obsania.channel.ChannelView;
import com.utils.Config;
import com.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The content of one channel, page by page. Extras: channelId and Title.
 */
public class ContentDetailsLstActivity extends AppCompatActivity implements ChannelView, View.OnClickListener {
    /**
     * The rows being shown, shared with every adapter that setLayout builds. A trailing null is
     * the loading row added by loadPage.
     */
    private ArrayList<ChannelPageDetails> channelPageDetailsArrayList = new ArrayList<>();
    private ASContentInfoDetailListAdapter contentAdapter;
    private ChannelPresenter channelPresenter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageButton viewType;
    private TextView tvError;
    private String channelId = "";
    /**
     * The next page to request, starting at 1. It advances only when a response brings at least
     * one record.
     */
    private int pageCount = 1;
    /**
     * The total from the last successful response. Scroll loading continues only while the list is
     * shorter than this, so the initial 0 blocks scroll loads until the first reply arrives.
     */
    private int totalRecordsCount = 0;
    /**
     * 0 means list and 1 means grid. The screen starts as a grid through setLayout(1).
     */
    private int vType = 1;
    /**
     * True from loadPage until a response callback runs. While it is set, scroll loads, refreshes
     * and the layout toggle are all ignored.
     */
    private boolean isLoading = false;
    private boolean isTablet = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_details_lst);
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
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras, or without a channelId extra, the id stays empty and is still sent
            // to the presenter.
            channelId = bundle.getString("channelId", "");
            ((TextView) findViewById(R.id.toolbar_title)).setText(bundle.getString("Title", ""));
        }
        // The id is also stored in the shared Config field.
        Config.channelId = channelId;
        recyclerView = (RecyclerView) findViewById(R.id.content_list_recycler_view);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.content_list_swipe_refresh);
        viewType = (ImageButton) findViewById(R.id.content_list_view_type);
        tvError = (TextView) findViewById(R.id.content_list_error);
        tvError.setVisibility(View.GONE);
        viewType.setOnClickListener(this);
        isTablet = Utils.isTablet(this);
        // This activity is both the context and the view, so responses come back through
        // channelResponseSuccess and channelResponseError.
        channelPresenter = new ChannelPresenterImpl(this, this);
        // Must run before loadPage, which notifies contentAdapter and would find it null
        // otherwise.
        setLayout(1);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads the next page on a downward scroll once the last row is visible. For
                // example, 5 visible rows starting at position 15 give 20, which is at least an
                // item count of 20.
                if (dy > 0 && !isLoading && channelPageDetailsArrayList.size() < totalRecordsCount
                        && layoutManager.getChildCount() + layoutManager.findFirstVisibleItemPosition() >= layoutManager.getItemCount()) {
                    loadPage();
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh goes ahead only when idle and online. Otherwise the spinner is stopped
                // at once.
                if (!isLoading && Config.networkConnectionCheck(ContentDetailsLstActivity.this)) {
                    // Reset to page 1 and clear the rows so the reloaded first page does not pile
                    // onto old rows.
                    pageCount = 1;
                    channelPageDetailsArrayList.clear();
                    contentAdapter.notifyDataSetChanged();
                    loadPage();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        loadPage();
    }

    private void setLayout(int type) {
        vType = type;
        // The button shows the layout it will switch to: the list layout shows the grid icon, and
        // the grid layout shows the list icon.
        if (type == 0) {
            viewType.setImageResource(R.drawable.grid);
            layoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        } else {
            viewType.setImageResource(R.drawable.list);
            // The column width comes from Utils.getColumnWidth for the current window.
            layoutManager = new GridViewLayoutManager(this, Utils.getColumnWidth(this, getWindowManager()));
        }
        recyclerView.setLayoutManager(layoutManager);
        // A fresh adapter is built over the same list for the chosen type, so switching layouts
        // does not fetch again.
        contentAdapter = new ASContentInfoDetailListAdapter(this, channelPageDetailsArrayList, type, null, null, null);
        recyclerView.setAdapter(contentAdapter);
    }

    @Override
    public void onClick(View v) {
        // Switching is blocked while a page loads, because that would swap the adapter that the
        // pending response redraws.
        if (v.getId() == R.id.content_list_view_type && !isLoading) {
            setLayout(vType == 0 ? 1 : 0);
        }
    }

    private void loadPage() {
        isLoading = true;
        // The null row marks the pending load until removeProgressRow takes it off.
        channelPageDetailsArrayList.add(null);
        contentAdapter.notifyDataSetChanged();
        // The page number is sent as text, and the channel id from the extras selects the content.
        channelPresenter.getChannelContentDetails(String.valueOf(pageCount), isTablet, "channelid", "", channelId);
    }

    private void removeProgressRow() {
        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
        // Only a trailing null is removed, so an empty list, or one ending with a real row, is
        // left as is.
        int last = channelPageDetailsArrayList.size() - 1;
        if (last >= 0 && channelPageDetailsArrayList.get(last) == null) {
            channelPageDetailsArrayList.remove(last);
        }
    }

    @Override
    public void channelResponseSuccess(JSONObject response) {
        // The marker is removed first so the new records come right after the real rows.
        removeProgressRow();
        try {
            // When HasErrors is true, nothing is added and both pageCount and totalRecordsCount
            // keep their values.
            if (!response.getBoolean("HasErrors")) {
                JSONObject result = response.getJSONObject("Result");
                // A missing total reads as 0, which stops any further scroll loads.
                totalRecordsCount = result.optInt("TotalRecordsCount");
                JSONArray records = result.getJSONArray("Records");
                for (int i = 0; i < records.length(); i++) {
                    channelPageDetailsArrayList.add(formContent(records.getJSONObject(i)));
                }
                // An empty page leaves pageCount unchanged, so the next load asks for the same
                // page again.
                if (records.length() > 0) {
                    pageCount++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateAdapterAfterDownload();
        // The message appears only when no row at all is present after this reply.
        if (channelPageDetailsArrayList.size() == 0) {
            tvError.setText("No Records Found.");
            tvError.setVisibility(View.VISIBLE);
        } else {
            tvError.setVisibility(View.GONE);
        }
    }

    @Override
    public void channelResponseError() {
        // pageCount is unchanged, so the next scroll or refresh retries the same page.
        removeProgressRow();
        contentAdapter.notifyDataSetChanged();
    }

    private ChannelPageDetails formContent(JSONObject record) {
        ChannelPageDetails details = new ChannelPageDetails();
        String fileType = record.optString("FileType");
        // Both spellings match regardless of case. For learning paths the shown count comes from
        // SubscribedCount instead of ViewCount.
        boolean learningPath = fileType.equalsIgnoreCase("LearningPath") || fileType.equalsIgnoreCase("LearningPaths");
        details.setChannelId(record.optString("ChannelId"));
        details.setChannelName(record.optString("ChannelName"));
        details.setChannelNameWithoutTrim(record.optString("ChannelNameWithoutTrim"));
        // DemoAccess "0" gives subscribe status "1". Any other value, including a missing one,
        // gives "0".
        details.setSubscribeStatus(record.optString("DemoAccess").equals("0") ? "1" : "0");
        details.setChannelOwner(record.optString("ChannelOwner"));
        details.setIsCrContent(record.optString("IsCrContent"));
        details.setTotalCount(record.optString("TotalCount"));
        details.setEnvalue(record.optString("Envalue"));
        details.setThumbnailUrl(record.optString("ThumbnailUrl").trim());
        details.setIsChannel(record.optString("IsChannel"));
        details.setViewCount(record.optString(learningPath ? "SubscribedCount" : "ViewCount"));
        details.setFileType(fileType);
        details.setPermissionId(record.optString("PermissionId"));
        details.setRatings(record.optString("Ratings"));
        details.setSetAccessId(record.optString("SetAccessId"));
        details.setIsCustom(record.optString("IsCustom"));
        details.setIsFavorite(record.optString("IsFavorite"));
        details.setIsFolderContent(record.optString("IsFolderContent"));
        details.setIsAutoClipEnabled(record.optString("IsAutoClipEnabled"));
        details.setMyEnrollment(record.optString("MyEnrollment"));
        details.setChannelDesc(record.optString("ChannelDesc"));
        details.setItemCount(record.optString("ItemCount"));
        details.setContentDuration(record.optString("ContentDuration"));
        details.setChannelStatus(record.optString("ChannelStatus"));
        details.setDemoAccess(record.optString("DemoAccess"));
        details.setUserCount(record.optString("UserCount"));
        details.setIsFree(record.optString("IsFree"));
        details.setIsDescription(record.optString("IsDescription"));
        // The shown row is marked offline only when offline access is on. The fields stored below
        // still keep the server's IsOffline value.
        details.setIsOffline(HomeActivtiy.offlineAccessStatus ? record.optString("IsOffline") : "0");
        details.setOfflineDays(record.optString("OfflineDays"));
        details.setOfflineEnabledDate(record.optString("OfflineEnabledDate"));
        details.setServerDate(record.optString("ServerDate"));
        details.setOfflineExpiredDate(record.optString("OfflineExpiredDate"));
        details.setValidity(record.optString("Validity"));
        details.setSize(record.optString("Size"));
        details.setIsUpdateAvailable(record.optString("IsUpdateAvailable"));
        details.setAccessStatus(record.optString("AccessStatus"));
        details.setDueDate(record.optString("DueDate"));
        // Every row gets this screen's channel id, not the record's own ChannelId.
        details.setId(channelId);
        // These fields are written to the local store under the record's ChannelId.
        // ContentCountOrView takes whichever count was chosen above.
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
        fields.put("ContentCountOrView", details.getViewCount());
        Config.updateDTCDBValues(this, details.getChannelId(), fields);
        return details;
    }

    /**
     * Marks the listed items that are downloaded and redraws the list.
     */
    public void updateAdapterAfterDownload() {
        // Runs before the loop that reads HomeActivtiy.offlineCategoryList.
        HomeActivtiy.getDTCOfflineContents(this);
        for (ChannelPageDetails details : channelPageDetailsArrayList) {
            // Skips the null loading row.
            if (details == null) {
                continue;
            }
            // Each row is reset before matching, so an item no longer in the offline list loses
            // its mark.
            details.setOffline(false);
            for (ChannelPageDetails offline : HomeActivtiy.offlineCategoryList) {
                if (offline.getTitleid().equals(details.getChannelId())) {
                    details.setOffline(true);
                    break;
                }
            }
        }
        contentAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-marks rows whenever the screen returns to the front. contentAdapter already exists at
        // this point, because onCreate has run.
        updateAdapterAfterDownload();
    }
}

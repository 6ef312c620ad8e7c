/*
 * Shows the detail page for one content item. It reads the launch extras, derives a content mode
 * from them, and asks a ContentInfoPresenter for the item's description. When the description
 * comes back through updateInfoPage, it fills the banner, progress, favourite, rating and download
 * widgets. It then builds a two-page tab pager and applies demo, free and lock rules. Clicks on
 * download, favourite and launch go to the presenter or start other activities. Several public or
 * private static fields carry state across screens and let static methods push download progress
 * into the most recently created instance. A connectivity receiver, registered from onStart to
 * onStop, shows offline and back-online banners.
 */
package com.obsania.contentinfo;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.AssessmentActivity;
import com.HomeActivtiy;
import com.R;
import com.ViewAllActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.common.AppSharedPrefence;
import com.common.Logger;
import com.dalletia.LoginDatabaseHandler;
import com.enums.ContentFrom;
import com.google.android.material.tabs.TabLayout;
import com.dortara.LoginHandler;
import com.model.AdvanceSearchShowContentModel;
import com.model.ChannelPageDetails;
import com.model.HomeContentDetails;
import com.obsania.advancedsearch.ContentDetailsLstActivity;
import com.obsania.favorites.FavoriteDto;
import com.obsania.lpdetails.LearningPathDetailsActivity;
import com.obsania.lpdetails.LpUtils;
import com.obsania.lpdetails.related.RelatedDto;
import com.utils.Config;
import com.utils.NetworkAlertActivity;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContentInfoViewActivity extends AppCompatActivity implements ContentInfoView, View.OnClickListener {

    /**
     * Item model shared between screens; this class reads it but never assigns it. setupViewPager
     * checks its runtime type against viewer before copying offline fields into it, so a
     * mismatched type is simply skipped.
     */
    public static Object contentDetails;
    /**
     * Set to this in initViews, so it holds the most recently created instance.
     */
    public static Activity contentDetailActicity;
    public static HomeContentDetails homeContentDetails;
    /**
     * Source-screen tag, compared case-insensitively with Config.Home, Config.Channel,
     * Config.AdvanceSrch, Config.Related and Config.Favorite in setupViewPager; the
     * advanced-search branch overwrites it with "advancesearch".
     */
    public static String viewer = "";
    /**
     * Static so updateAfterDownload can swap the icon; it refers to the view bound by the latest
     * initViews call.
     */
    private static ImageView imgDownload;
    /**
     * True when contentId appears in the offline list scanned in initViews, set by
     * updateAfterDownload and cleared after a successful removal; contentDownload uses it to
     * choose between starting a download and offering removal.
     */
    private static boolean isDownloaded;
    /**
     * Bound in initViews and driven by the static progress methods below, which therefore act on
     * the latest instance's bar.
     */
    public static ProgressBar progressBarDownload;
    /**
     * When true, updateDownloadProgress resets and hides the bar instead of showing progress;
     * contentDownload clears it before each new download.
     */
    public static boolean isCancelDownload;
    public static ChannelPageDetails channelPageDetails;
    public static AdvanceSearchShowContentModel advanceSearchShowContentModel;
    private FrameLayout flContentType, flDownload, flFav, flTrophy, flLock;
    private TextView txtRating, txtUserCount, txtDemo, txtNoNetwork, txtNetworkAvailable;
    private TextView txtDuration, txtContentstatus;
    private LinearLayout llInfoRatings, ll_contentstatus;
    private ImageView imgContent, imgThumbnail, imgContentType, imgFavorite;
    private ImageView cntDetailTrophy;
    private Button btnContentLaunch;
    private TabLayout tabLayout;
    private ViewPager infoViewPager;
    /**
     * Filled from the launch extras; a field stays null when the intent has no extras.
     */
    private String title, description, fileType, thumbUrl, contentId, accsessStatus, averageRating, userCount;
    /**
     * contentMode is derived in getIntentValues and sent with every presenter call; isFavorites
     * holds "1" for a favourite and is toggled by updateFavorites.
     */
    private String contentMode, isFavorites = "", isOffline;
    private ContentInfoPresenter contentInfoPresenter;
    private ProgressBar progressBar;
    /**
     * Parsed from the "dtc_iscrcontent" extra; stays 0 when that extra is absent, which selects
     * content mode "2".
     */
    private int isCrContent = 0;
    /**
     * Storage write permission that must be granted before contentDownload runs from a click.
     */
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Request code matched in onRequestPermissionsResult to resume the download.
     */
    private final int MY_PERMISSIONS_REQUEST_STORAGE = 3100;
    /**
     * Flag strings compared with "1" and "0"; they are replaced by the extras whenever the intent
     * carries any extras.
     */
    private String isAutoClipEnabled = "", isFree = "", demoAccess = "";
    /**
     * Becomes true when the "show_free" key is present, whatever its value; only then is the free
     * label shown.
     */
    private boolean showFreeLabel = false;
    /**
     * Both must be true for onBackPressed to return RESULT_OK with the content id.
     */
    private boolean fromFavoritePage = false, isFavChanged = false;
    /**
     * Created in onCreate, registered in onStart and unregistered in onStop.
     */
    private BroadcastReceiver networkReceiver;
    /**
     * Lets the reconnect banner appear only once per disconnect; it is cleared on each
     * disconnected broadcast.
     */
    private boolean networkAlreadyConnected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_info_view);
        // Must run first: initToolBar shows title, initViews matches contentId against offline
        // content, and the presenter call needs contentId and contentMode.
        getIntentValues();
        initToolBar();
        // Banners are bound before the receiver is created, because its callbacks animate them.
        txtNoNetwork = (TextView) findViewById(R.id.txt_no_connection);
        txtNetworkAvailable = (TextView) findViewById(R.id.txt_connection_available);
        initNetworkReceiver();
        initViews();
        initViewPager();
        // Cleared on every open of this page.
        Config.offline_download_flag = false;
        contentInfoPresenter = new ContentInfoPresenterImpl(this, this);
        // Only starts the request; the widgets are filled later through the ContentInfoView
        // callbacks, so nothing data-driven is shown until updateInfoPage runs.
        contentInfoPresenter.getContentDescription(Config.org_id, Config.user_id, contentId, contentMode, "1");
    }

    /**
     * Copies the extras into fields and Config.contentId. It then maps isCrContent and fileType to
     * contentMode: 0 gives "2". For values of 1 or more, fileType is compared case-insensitively:
     * LearningPath gives "3", Labs "4", other "5", Assessment "6", Channel/Channels "2",
     * VIDEOASSESSMENTS/VideoAssessment "7", and anything else "1". For example,
     * "dtc_iscrcontent"="1" with fileType "labs" gives "4".
     */
    private void getIntentValues() {
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            description = bundle.getString("dtc_msg");
            title = bundle.getString("dtc_title");
            fileType = bundle.getString("dtc_filetype");
            thumbUrl = bundle.getString("dtc_thumbUrl");
            contentId = bundle.getString("dtc_contentid");
           Config.contentId=contentId;
            isOffline = bundle.getString("is_offline");
            if (bundle.getString("dtc_iscrcontent") != null) {
                // Integer.parseInt throws NumberFormatException if the extra is not a whole
                // number.
                isCrContent = Integer.parseInt(bundle.getString("dtc_iscrcontent"));
            } else {
                isCrContent = 0;
            }
            accsessStatus = bundle.getString("dtc_accessstatus");
            averageRating = bundle.getString("dtc_avgratings");
            userCount = bundle.getString("dtc_usercounts");
            demoAccess = bundle.getString("is_demo");
            isFree = bundle.getString("is_free");
            isAutoClipEnabled = bundle.getString("is_autoclip_enabled");
            if (bundle.containsKey("show_free")) showFreeLabel = true;
            if (bundle.containsKey("from_favorite_page")) fromFavoritePage = true;
        }
        if (isCrContent == 0) {
            contentMode = "2";
        } else if (isCrContent >= 1) {
            if (fileType.equalsIgnoreCase("LearningPath"))
                contentMode = "3";
            else if (fileType.equalsIgnoreCase("Labs"))
                contentMode = "4";
            else if (fileType.equalsIgnoreCase("other"))
                contentMode = "5";
            else if (fileType.equalsIgnoreCase("Assessment"))
                contentMode = "6";
            else if (fileType.equalsIgnoreCase("Channel") || fileType.equalsIgnoreCase("Channels"))
                contentMode = "2";
            else if (fileType.equalsIgnoreCase("VIDEOASSESSMENTS") || fileType.equalsIgnoreCase("VideoAssessment"))
                contentMode = "7";
            else
                contentMode = "1";
        }
    }

    /**
     * Binds the widgets and decides isDownloaded by scanning the locally stored offline channel
     * content of the selected organisation's user.
     */
    private void initViews() {
        contentDetailActicity = this;
        imgContent = (ImageView) findViewById(R.id.img_banner);
        imgThumbnail = (ImageView) findViewById(R.id.img_thumbnail);
        flContentType = (FrameLayout) findViewById(R.id.fl_content_type);
        flDownload = (FrameLayout) findViewById(R.id.fl_download);
        progressBarDownload = (ProgressBar) findViewById(R.id.progress_bar_download);
        flFav = (FrameLayout) findViewById(R.id.fl_fav);
        imgDownload = (ImageView) findViewById(R.id.img_download);
        imgFavorite = (ImageView) findViewById(R.id.img_fav);
        txtRating = (TextView) findViewById(R.id.txt_rating);
        llInfoRatings = (LinearLayout) findViewById(R.id.ll_info_ratings);
        txtUserCount = (TextView) findViewById(R.id.txt_user_count);
        txtDuration = (TextView) findViewById(R.id.Est_duration);
        flTrophy = (FrameLayout) findViewById(R.id.fl_trophy);
        cntDetailTrophy = (ImageView) findViewById(R.id.cnt_detail_trophy);
        txtContentstatus = (TextView) findViewById(R.id.txt_contentstatus);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        ll_contentstatus = (LinearLayout) findViewById(R.id.ll_contentstatus);
        imgContentType = (ImageView) findViewById(R.id.img_content_type);
        flLock = (FrameLayout) findViewById(R.id.fl_lock);
        txtDemo = (TextView) findViewById(R.id.txt_info_demo);
        btnContentLaunch = (Button) findViewById(R.id.btn_launch);
        LoginDatabaseHandler loginDatabaseHandler = new LoginDatabaseHandler(contentDetailActicity);
        // Reset to an empty list before the query, so a failing lookup leaves an empty list rather
        // than data from an earlier screen.
        HomeActivtiy.offlineCategoryList = new ArrayList<>();

        try {
            // User and org ids come from the LoginHandler entry at HomeActivtiy.selected_org_pos.
            // Any exception is swallowed, leaving the list empty and isDownloaded false.
            ArrayList<ChannelPageDetails> categoryList = loginDatabaseHandler.getOfflineChannelContent(LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getUserid(), LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOrgId());
            if (categoryList != null)
                HomeActivtiy.offlineCategoryList = categoryList;
        } catch (Exception ignored) {
        }

        // Reset because the field is static and may still hold the previous item's result.
        isDownloaded = false;
        if (HomeActivtiy.offlineCategoryList != null && HomeActivtiy.offlineCategoryList.size() > 0) {

            // Runs over the whole list without breaking; any exact, case-sensitive title id match
            // with contentId marks the item downloaded.
            for (int i = 0; i < HomeActivtiy.offlineCategoryList.size(); i++) {

                if (HomeActivtiy.offlineCategoryList.get(i).getTitleid().equals(contentId))
                    isDownloaded = true;
            }
        }
    }

    /**
     * The title is cleared both before and after setSupportActionBar so the action bar shows no
     * default title. The custom TextView shows the title from the extras instead. The navigation
     * icon routes through onBackPressed, so the favourite result is set the same way as for the
     * back key.
     */
    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.content_info_toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView titleTextView = (TextView) findViewById(R.id.content_info_title);
        titleTextView.setText(title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Links the tabs to the pager before any adapter exists; the tab labels appear once
     * setupViewPager sets the adapter.
     */
    private void initViewPager() {
        infoViewPager = (ViewPager) findViewById(R.id.info_view_pager);
        tabLayout = (TabLayout) findViewById(R.id.content_details_tabs);
        tabLayout.setupWithViewPager(infoViewPager);
    }

    /**
     * Fills the header from the fetched description. Glide loads thumbUrl into imgContent with the
     * memory cache skipped. On failure the fallback icon replaces the banner; on success the type
     * badge follows HomeActivtiy.showContentType. Both listener methods return false, so Glide
     * still completes its normal handling of the target.
     */
    private void renderInfoPage(final ContentInfoDto contentInfoDto) {
        imgThumbnail.setVisibility(View.GONE);
        // The same fileType-based icon is used for the fallback thumbnail and for the type badge.
        imgThumbnail.setImageResource(Config.getImageResourceId(this, fileType));
        imgContentType.setImageResource(Config.getImageResourceId(this, fileType));
        if (thumbUrl != null && thumbUrl.length() != 0) {
            Glide.with(this)
                    .load(thumbUrl)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.progress_circular)
                            .dontAnimate()
                            .skipMemoryCache(true))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            imgThumbnail.setVisibility(View.VISIBLE);
                            imgContent.setVisibility(View.GONE);
                            flContentType.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            flContentType.setVisibility(View.VISIBLE);
                            imgThumbnail.setVisibility(View.GONE);
                            if (HomeActivtiy.showContentType)
                                flContentType.setVisibility(View.VISIBLE);
                            else
                                flContentType.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(imgContent);
        } else {
            // With no thumbnail URL, no image request is made and the fallback icon is shown at
            // once.
            imgThumbnail.setVisibility(View.VISIBLE);
            flContentType.setVisibility(View.GONE);
            imgContent.setVisibility(View.GONE);
        }
        // The text is always set, but it is visible only for LearningPath items.
        txtDuration.setText("Estimated duration : " + contentInfoDto.estimateDuration);
        if (fileType.equalsIgnoreCase("LearningPath"))
            txtDuration.setVisibility(View.VISIBLE);
        else
            txtDuration.setVisibility(View.GONE);
        // Certificate "1" shows the trophy; otherwise INVISIBLE keeps its layout space.
        if (contentInfoDto.certificate.equalsIgnoreCase("1")) {
            flTrophy.setVisibility(View.VISIBLE);
            cntDetailTrophy.setVisibility(View.VISIBLE);
        } else {
            flTrophy.setVisibility(View.INVISIBLE);
            cntDetailTrophy.setVisibility(View.INVISIBLE);
        }
        if (isDownloaded)
            imgDownload.setImageResource(R.drawable.ic_file_download_green_a700_24dp);
        else
            imgDownload.setImageResource(R.drawable.ic_file_download_black_24dp);
        if (HomeActivtiy.showFavourite) {
            flFav.setVisibility(View.VISIBLE);
        } else {
            flFav.setVisibility(View.INVISIBLE);
        }
        // Kept so updateFavorites can toggle from the server's value.
        isFavorites = contentInfoDto.getIsFavorite();
        if (contentInfoDto.getIsFavorite() != null && contentInfoDto.getIsFavorite().equalsIgnoreCase("1")) {
            imgFavorite.setImageResource(R.drawable.fav_active);
        } else {
            imgFavorite.setImageResource(R.drawable.fav_inactive);
        }
        // Status mapping: "0" shows Resume at 50 percent, "-1" shows Start Learning at 0, and "1"
        // shows Completed at 100. Any other non-blank value shows the status row but leaves the
        // button text and bar unchanged. Null or blank shows View with the row left as laid out.
        String status = contentInfoDto.getCompletedStatus();
        if (status != null && !status.trim().equalsIgnoreCase("")) {
            ll_contentstatus.setVisibility(View.VISIBLE);
            if (status.equalsIgnoreCase("0")) {
                btnContentLaunch.setText("Resume");
                progressBar.setProgress(50);
                txtContentstatus.setText("In Progress");
                txtContentstatus.setTextColor(getResources().getColor(R.color.orange));
            } else if (status.equalsIgnoreCase("-1")) {
                btnContentLaunch.setText("Start Learning");
                progressBar.setProgress(0);
                txtContentstatus.setText("Not Started");
                txtContentstatus.setTextColor(getResources().getColor(R.color.red));
            } else if (status.equalsIgnoreCase("1")) {
                btnContentLaunch.setText("Completed");
                progressBar.setProgress(100);
                txtContentstatus.setText("Completed");
                txtContentstatus.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        } else {
            btnContentLaunch.setText("View");
        }
        // Listeners are attached here, after the description arrives, rather than in initViews.
        flDownload.setOnClickListener(this);
        flFav.setOnClickListener(this);
        btnContentLaunch.setOnClickListener(this);
        txtRating.setText(averageRating);
        txtUserCount.setText("(" + Utils.convertViews(userCount) + ")");
        // The rating shows only when showRating is on and the text is not "0.0". For example,
        // "4.5" is shown and "0.0" is hidden, while "0" still shows because it differs from "0.0".
        if (HomeActivtiy.showRating && !averageRating.equalsIgnoreCase("0.0")) {
            txtRating.setVisibility(View.VISIBLE);
            txtUserCount.setVisibility(View.VISIBLE);
            llInfoRatings.setVisibility(View.VISIBLE);
        } else {
            txtRating.setVisibility(View.GONE);
            txtUserCount.setVisibility(View.GONE);
            llInfoRatings.setVisibility(View.GONE);
        }
        btnContentLaunch.setVisibility(View.VISIBLE);
    }

    /**
     * Runs last in updateInfoPage, so the INVISIBLE it sets on flDownload and btnContentLaunch
     * overrides earlier visibility. The first block chooses the label by type. Learning paths and
     * single folders show demo when demoAccess is "1". Channels show demo when free is "0". Other
     * types also need autoclip "1" for the demo label. Channels and other types show free when
     * demo and free are both "1", and only if showFreeLabel is set.
     */
    private void setUpDemoFreeLabel() {
        if (fileType.equalsIgnoreCase("LearningPath") || fileType.equalsIgnoreCase("LearningPaths")) {
            if (demoAccess.equalsIgnoreCase("1")) {
                txtDemo.setText(R.string.demo);
                txtDemo.setVisibility(View.VISIBLE);
                flDownload.setVisibility(View.INVISIBLE);
            } else
                txtDemo.setVisibility(View.INVISIBLE);
        } else if (fileType.equalsIgnoreCase("channel") || fileType.equalsIgnoreCase("channels")) {
            if (demoAccess.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("0")) {
                txtDemo.setText(R.string.demo);
                txtDemo.setVisibility(View.VISIBLE);
                flDownload.setVisibility(View.INVISIBLE);
            } else if (demoAccess.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("1")) {
                // Without showFreeLabel, txtDemo keeps its previous visibility, but download is
                // still hidden for free demo items.
                if (showFreeLabel) {
                    txtDemo.setText(R.string.free);
                    txtDemo.setVisibility(View.VISIBLE);
                }
                flDownload.setVisibility(View.INVISIBLE);
            } else
                txtDemo.setVisibility(View.INVISIBLE);
        } else if (fileType.equalsIgnoreCase("SINGLEFOLDER")) {
            if (demoAccess.equalsIgnoreCase("1")) {
                txtDemo.setText(R.string.demo);
                txtDemo.setVisibility(View.VISIBLE);
                flDownload.setVisibility(View.INVISIBLE);
            } else
                txtDemo.setVisibility(View.INVISIBLE);
        } else {
            if (demoAccess.equalsIgnoreCase("1") && isAutoClipEnabled.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("0")) {
                txtDemo.setText(R.string.demo);
                txtDemo.setVisibility(View.VISIBLE);
                flDownload.setVisibility(View.INVISIBLE);
            } else if (demoAccess.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("1")) {
                if (showFreeLabel) {
                    txtDemo.setText(R.string.free);
                    txtDemo.setVisibility(View.VISIBLE);
                }
                flDownload.setVisibility(View.INVISIBLE);
            } else
                txtDemo.setVisibility(View.INVISIBLE);
        }
        // Second block: the lock overlay. For learning paths, channels and single folders it ends
        // up INVISIBLE.
        if (fileType.equalsIgnoreCase("LearningPath") || fileType.equalsIgnoreCase("LearningPaths") || fileType.equalsIgnoreCase("channel") || fileType.equalsIgnoreCase("channels") || fileType.equalsIgnoreCase("SINGLEFOLDER")) {
            if (fileType.equalsIgnoreCase("Assessment")) {
                if (demoAccess.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("0")) {
                    flLock.setVisibility(View.VISIBLE);
                    flDownload.setVisibility(View.INVISIBLE);
                    btnContentLaunch.setVisibility(View.INVISIBLE);
                } else {
                    flLock.setVisibility(View.INVISIBLE);
                }
            } else {
                flLock.setVisibility(View.INVISIBLE);
            }
        } else {
            // Other types are locked, with download and launch hidden, when demo is "1", autoclip
            // is not "1" and free is "0". For example, demo "1", autoclip "0", free "0" is locked.
            // With autoclip "1", the first block shows the demo label instead and no lock appears.
            if (demoAccess.equalsIgnoreCase("1") && !isAutoClipEnabled.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("0")) {
                flLock.setVisibility(View.VISIBLE);
                flDownload.setVisibility(View.INVISIBLE);
                btnContentLaunch.setVisibility(View.INVISIBLE);
            } else {
                flLock.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Copies the dto's permission, offline and validity data into the caller's model matching
     * viewer, then decides download visibility. It then builds the Description page and the
     * channel/tag page and pushes the dto into them.
     */
    private void setupViewPager(ViewPager viewPager, ContentInfoDto contentInfoDto) {
        String headingTitle = "";
        int tabCount = 0;
        // Cleared on every call; only the Home branch sets it to "Dynamic".
        ViewAllActivity.offlineViewAllValue = "";
        // The server value replaces the "is_offline" extra.
        isOffline = contentInfoDto.getIsOfflineMobile();
        if (viewer.equalsIgnoreCase(Config.Home)) {
            ViewAllActivity.offlineViewAllValue = "Dynamic";
            if (contentDetails instanceof HomeContentDetails) {
                ((HomeContentDetails) contentDetails).setPermissionId(contentInfoDto.getPermissionId());
                ((HomeContentDetails) contentDetails).setIsOffline(contentInfoDto.getIsOfflineMobile());
                ((HomeContentDetails) contentDetails).setOfflineDays(contentInfoDto.getOfflineMobileAccessDays());
                ((HomeContentDetails) contentDetails).setOfflineEnabledDate(contentInfoDto.getOfflineEnabledDate());
                ((HomeContentDetails) contentDetails).setOfflineExpiredDate(contentInfoDto.getExpiryDate());
                ((HomeContentDetails) contentDetails).setValidity(contentInfoDto.getValidity());

                // When offline access is disabled, the local isOffline becomes "0" so download is
                // hidden. For Home and Channel the model keeps the dto's value, while the search,
                // related and favourite branches also write "0" into the model.
                if (!HomeActivtiy.offlineAccessStatus) {
                    isOffline = "0";
                }
            }

        } else if (viewer.equalsIgnoreCase(Config.Channel)) {
            if (contentDetails instanceof ChannelPageDetails) {
                ((ChannelPageDetails) contentDetails).setPermissionId(contentInfoDto.getPermissionId());
                ((ChannelPageDetails) contentDetails).setIsOffline(contentInfoDto.getIsOfflineMobile());
                ((ChannelPageDetails) contentDetails).setOfflineDays(contentInfoDto.getOfflineMobileAccessDays());
                ((ChannelPageDetails) contentDetails).setOfflineEnabledDate(contentInfoDto.getOfflineEnabledDate());
                ((ChannelPageDetails) contentDetails).setOfflineExpiredDate(contentInfoDto.getExpiryDate());
                ((ChannelPageDetails) contentDetails).setValidity(contentInfoDto.getValidity());

                if (!HomeActivtiy.offlineAccessStatus) {
                    isOffline = "0";
                }
            }

        } else if (viewer.equalsIgnoreCase(Config.AdvanceSrch)) {
            // Overwrites Config.AdvanceSrch and viewer with "advancesearch", so later comparisons
            // use the new value. Config.cId is read from the static advanceSearchShowContentModel,
            // which must be non-null here.
            Config.AdvanceSrch = "advancesearch";
            viewer = "advancesearch";
            Config.ContentCatalogue = "";
            Config.cId = advanceSearchShowContentModel.getContentId();
            if (contentDetails instanceof AdvanceSearchShowContentModel) {
                (((AdvanceSearchShowContentModel) contentDetails)).setPermissionId(contentInfoDto.getPermissionId());
                (((AdvanceSearchShowContentModel) contentDetails)).setIsOffline(contentInfoDto.getIsOfflineMobile());
                (((AdvanceSearchShowContentModel) contentDetails)).setOfflineDays(contentInfoDto.getOfflineMobileAccessDays());
                (((AdvanceSearchShowContentModel) contentDetails)).setOfflineEnabledDate(contentInfoDto.getOfflineEnabledDate());
                (((AdvanceSearchShowContentModel) contentDetails)).setOfflineExpiredDate(contentInfoDto.getExpiryDate());
                (((AdvanceSearchShowContentModel) contentDetails)).setValidity(contentInfoDto.getValidity());

                if (!HomeActivtiy.offlineAccessStatus) {
                    (((AdvanceSearchShowContentModel) contentDetails)).setIsOffline("0");
                    isOffline = "0";
                }
            }
            // Publishes the static advanceSearchShowContentModel, not contentDetails, whichever of
            // the two was updated above.
            Config.contentDetails = advanceSearchShowContentModel;

        } else if (viewer.equalsIgnoreCase(Config.Related)) {
            // Tags the download source for related items; favourites use "Favorite_Download"
            // below.
            Config.AdvanceSrch = "Related_Download";
            if (contentDetails instanceof RelatedDto) {
                (((RelatedDto) contentDetails)).setPermissionId(contentInfoDto.getPermissionId());
                (((RelatedDto) contentDetails)).setIsOffline(contentInfoDto.getIsOfflineMobile());
                (((RelatedDto) contentDetails)).setOfflineDays(contentInfoDto.getOfflineMobileAccessDays());
                (((RelatedDto) contentDetails)).setOfflineEnabledDate(contentInfoDto.getOfflineEnabledDate());
                (((RelatedDto) contentDetails)).setOfflineExpiredDate(contentInfoDto.getExpiryDate());
                (((RelatedDto) contentDetails)).setValidity(contentInfoDto.getValidity());

                if (!HomeActivtiy.offlineAccessStatus) {
                    (((RelatedDto) contentDetails)).setIsOffline("0");
                    isOffline = "0";
                }
                Config.relatedDetails = contentDetails;
            }

        } else if (viewer.equalsIgnoreCase(Config.Favorite)) {
            Config.AdvanceSrch = "Favorite_Download";
            if (contentDetails instanceof FavoriteDto) {
                (((FavoriteDto) contentDetails)).setPermissionId(contentInfoDto.getPermissionId());
                (((FavoriteDto) contentDetails)).setIsOffline(contentInfoDto.getIsOfflineMobile());
                (((FavoriteDto) contentDetails)).setOfflineDays(contentInfoDto.getOfflineMobileAccessDays());
                (((FavoriteDto) contentDetails)).setOfflineEnabledDate(contentInfoDto.getOfflineEnabledDate());
                (((FavoriteDto) contentDetails)).setOfflineExpiredDate(contentInfoDto.getExpiryDate());
                (((FavoriteDto) contentDetails)).setValidity(contentInfoDto.getValidity());

                if (!HomeActivtiy.offlineAccessStatus) {
                    (((FavoriteDto) contentDetails)).setIsOffline("0");
                    isOffline = "0";
                }
                Config.favoiteDetails = contentDetails;
            }
        }

        // isOffline "1" lets Config.hideOfflineArraow decide the download button for this
        // fileType. "0", empty, null or the literal "null" hide it.
        if (isOffline != null && !isOffline.equalsIgnoreCase("null") && isOffline.length() != 0) {
            if (Integer.parseInt(isOffline) == 1) {
                Config.hideOfflineArraow(ContentInfoViewActivity.this, fileType, flDownload);
            } else {
                flDownload.setVisibility(View.GONE);
            }
        } else {
            flDownload.setVisibility(View.GONE);
        }
        // Both channel and tag give the channel name plus " & Tags" (or "Tags" when channels are
        // off) with tabCount 1. Channel only gives the channel name and 1, or 0 when channels are
        // off. Tag only gives "Tags" and 1. Neither gives the first heading with 0. For example, a
        // channel only with channels disabled leaves the heading "" and tabCount 0.
        if (contentInfoDto.isShowChannel() && contentInfoDto.isShowTag()) {
            if (HomeActivtiy.isChannelEnabled) {
                headingTitle = HomeActivtiy.dtcChannel + " & Tags";
            } else {
                headingTitle = "Tags";
            }
            tabCount = 1;
        } else if (contentInfoDto.isShowChannel()) {
            if (HomeActivtiy.isChannelEnabled) {
                headingTitle = HomeActivtiy.dtcChannel;
                tabCount = 1;
            } else {
                tabCount = 0;
            }
        } else if (contentInfoDto.isShowTag()) {
            headingTitle = "Tags";
            tabCount = 1;
        } else {
            if (HomeActivtiy.isChannelEnabled) {
                headingTitle = HomeActivtiy.dtcChannel + " & Tags";
            } else {
                headingTitle = "Tags";
            }
            tabCount = 0;
        }
        // Content mode "2" always labels the second page "Tags", whatever was chosen above.
        if (contentMode.equalsIgnoreCase("2")) {
            headingTitle = "Tags";
        }
        // The adapter always gets both pages; tabCount only decides whether the second page
        // receives the dto.
        infoViewPager.setCurrentItem(0);
        infoViewPager.setOffscreenPageLimit(0);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new InfoDescriptionFragment(), "Description");
        String finalHeadingTitle = headingTitle;
        // Arguments for the channel/tag page, including the derived contentMode under
        // "is_cr_content".
        Bundle bundle = new Bundle();
        bundle.putString("content_id", contentId);
        bundle.putString("title", finalHeadingTitle);
        bundle.putBoolean("show_channel", contentInfoDto.isShowChannel());
        bundle.putBoolean("show_tag", contentInfoDto.isShowTag());
        bundle.putString("is_cr_content", contentMode);
        InfoChannelTagFragment channelTagFragment = new InfoChannelTagFragment();
        channelTagFragment.setArguments(bundle);
        adapter.addFragment(channelTagFragment, finalHeadingTitle);
        viewPager.setAdapter(adapter);

        // Walks the TabLayout's internal views. Child 0 is the tab strip, and each tab is a
        // LinearLayout whose child 1 is its label TextView. setScaleY(-1) mirrors each label
        // vertically. The casts depend on that layout.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        int noOfTabs = linearLayout.getChildCount();
        for (int j = 0; j < noOfTabs; j++) {
            LinearLayout linearLayout2 = (LinearLayout) linearLayout.getChildAt(j);
            TextView tv;
            tv = (TextView) linearLayout2.getChildAt(1);
            tv.setScaleY(-1);
        }
        final int finalTabCount = tabCount;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
                LinearLayout linearLayout2 = (LinearLayout) linearLayout.getChildAt(position);
                TextView tv = (TextView) linearLayout2.getChildAt(1);
                String value = tv.getText().toString();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // instantiateItem returns the adapter's fragment for page 0, so updateView can receive the
        // dto immediately instead of waiting for the pager's own layout pass.
        InfoDescriptionFragment infoDescriptionFragment = (InfoDescriptionFragment) infoViewPager.getAdapter().instantiateItem(infoViewPager, 0);
        infoDescriptionFragment.updateView(contentInfoDto);
        // With tabCount 0 the second page is still added but never receives the dto.
        if (finalTabCount != 0) {
            InfoChannelTagFragment infoFragment = (InfoChannelTagFragment) infoViewPager.getAdapter().instantiateItem(infoViewPager, 1);
            infoFragment.updateView(contentInfoDto);
        }
    }

    /**
     * Order matters: render the header, then build the pager, which may set download visibility,
     * then apply the demo and lock rules last so their hiding wins.
     */
    @Override
    public void updateInfoPage(ContentInfoDto contentInfoDto) {
        renderInfoPage(contentInfoDto);
        setupViewPager(infoViewPager, contentInfoDto);
        setUpDemoFreeLabel();
    }

    /**
     * Flips isFavorites from its current value: "1" becomes "0", and null or anything else becomes
     * "1". It swaps the icon, marks the change for onBackPressed and writes the new value to the
     * local table.
     */
    @Override
    public void updateFavorites() {
        isFavChanged = true;
        if (isFavorites != null && isFavorites.equalsIgnoreCase("1")) {
            imgFavorite.setImageResource(R.drawable.fav_inactive);
            isFavorites = "0";
        } else {
            imgFavorite.setImageResource(R.drawable.fav_active);
            isFavorites = "1";
        }
        updateLocalTable(isFavorites);
    }

    @Override
    public void updateRatings() {
    }

    /**
     * Learning paths update the learning-path favourite row; all other types update the DTC row.
     * Failures are only logged, so the icon stays toggled even if the write fails.
     */
    private void updateLocalTable(String favorite) {
        try {
            LoginDatabaseHandler loginDatabaseHandler = new LoginDatabaseHandler(this);
            ContentValues contentFavValues = new ContentValues();
            contentFavValues.put("IsFavorite", favorite);
            if (fileType.equalsIgnoreCase("LearningPath") || fileType.equalsIgnoreCase("LearningPaths")) {
                loginDatabaseHandler.updateLearningPathFav(Config.user_id, Config.org_id, contentId, contentFavValues);
            } else {
                loginDatabaseHandler.updateDTCFav(Config.user_id, Config.org_id, contentId, contentFavValues);
            }
        } catch (Exception e) {
            Logger.error("FavoriteContentUpdate_", e);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_download:
                // Without the permission, it asks for it and resumes in
                // onRequestPermissionsResult; otherwise it downloads at once.
                if (!Config.hasPermissions(this, permissions)) {
                    ActivityCompat.requestPermissions(this, permissions, MY_PERMISSIONS_REQUEST_STORAGE);
                } else {
                    contentDownload();
                }
                break;
            case R.id.btn_launch:
                callContentLaunch();
                break;
            case R.id.fl_fav:
                // Favouriting needs a connection. Offline, NetworkAlertActivity opens only while
                // the "nw_alert_activity_showing" preference is false.
                if (Config.networkConnectionCheck(this)) {
                    contentInfoPresenter.updateFavorites(contentId, contentMode);
                } else if (!AppSharedPrefence.readBoolean(this, "nw_alert_activity_showing", false)) {
                    startActivity(new Intent(this, NetworkAlertActivity.class));
                }
                break;
        }
    }

    /**
     * Branch order decides the target. Unsupported formats get an alert; learning paths open
     * LearningPathDetailsActivity; channels and single folders open the content list. The demo
     * check uses Config values read right after setStaticValues and applies only to the remaining
     * types. Assessments, labs, other and the default follow. For example, an Assessment with
     * Config demo "1", autoclip "0" and free "0" gets the webview alert, not AssessmentActivity.
     */
    private void callContentLaunch() {
        try {
            if (Config.networkConnectionCheck(this)) {
                // List.contains gives an exact, case-sensitive match of fileType against the
                // unsupported formats.
                if (Arrays.asList(Config.unSupportFileFormat).contains(fileType)) {
                    Config.showAlertDialog(ContentInfoViewActivity.this, getResources().getString(R.string.file_format), getResources().getString(R.string.file_format_not_supported), 0, true, false, getResources().getString(R.string.ok), null, null, null);
                } else {
                    contentInfoPresenter.setStaticValues(viewer, contentDetails);
                    String demoStatus = Config.demoAccess;
                    String freeStatus = Config.isFree;
                    String autoClipStatus = Config.isAutoClip;
                    if (fileType.equalsIgnoreCase("LearningPath") || fileType.equalsIgnoreCase("LearningPaths")) {
                        LpUtils.updateOfflineLPDetails(contentDetails);
                        Config.contentFrom = ContentFrom.HOME_LP_CONTENT;
                        // Started for a result with request code 1011; views, rating and subscribe
                        // are always sent as "0".
                        startActivityForResult(new Intent(this, LearningPathDetailsActivity.class).putExtra("LPId", contentId).putExtra("views", "0").putExtra("demoaccess", demoStatus).putExtra("rating", "0").putExtra("subscribe", "0"), 1011);
                    } else if (fileType.equalsIgnoreCase("channel") || fileType.equalsIgnoreCase("channels") || fileType.equalsIgnoreCase("SINGLEFOLDER")) {
                        Config.contentFrom = ContentFrom.HOME_CHANNEL_CONTENT;
                        Bundle bundle = new Bundle();
                        bundle.putString("channelId", contentId);
                        bundle.putString("Title", title);
                        Intent intent = new Intent(ContentInfoViewActivity.this, ContentDetailsLstActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (demoStatus.equalsIgnoreCase("1") && autoClipStatus.equalsIgnoreCase("0") && freeStatus.equalsIgnoreCase("0")) {
                        Config.showWebviewAlert(ContentInfoViewActivity.this, Config.dtcMsgTitle, Config.dtcMsg);
                    } else if (fileType.equalsIgnoreCase("Assessment")) {
                        startActivity(new Intent(this, AssessmentActivity.class).putExtra("org_id", Config.org_id)
                                .putExtra("assessment_id", contentId).putExtra("learning_path_id", "0")
                                .putExtra("user_id", Config.user_id).putExtra("quizTitle", Config.fileName).putExtra("favorite", Config.favorites));
                    } else if (fileType.equalsIgnoreCase("Labs")) {
                        // Labs and Other launch like the default branch but leave
                        // Config.contentFrom as it was.
                        contentInfoPresenter.contentLaunch(contentDetails, viewer, Config.org_id, Config.user_id, contentId, fileType, contentMode, Config.contentMode);
                    } else if (fileType.equalsIgnoreCase("Other")) {
                        contentInfoPresenter.contentLaunch(contentDetails, viewer, Config.org_id, Config.user_id, contentId, fileType, contentMode, Config.contentMode);
                    } else {
                        Config.contentFrom = ContentFrom.HOME_CONTENT;
                        contentInfoPresenter.contentLaunch(contentDetails, viewer, Config.org_id, Config.user_id, contentId, fileType, contentMode, Config.contentMode);
                    }
                }
            } else if (!AppSharedPrefence.readBoolean(this, "nw_alert_activity_showing", false)) {
                startActivity(new Intent(this, NetworkAlertActivity.class));
            }
        } catch (Exception exception) {
            // Any exception is printed and swallowed, so a failed launch shows nothing to the
            // user.
            exception.printStackTrace();
        }
    }

    /**
     * Acts on the latest instance's bar. For example, 40 shows the bar at 40, and 100 sets it to
     * 100 and then hides it. While a cancel is flagged, every call resets and hides it.
     */
    public static void updateDownloadProgress(int value) {
        if (!isCancelDownload) {
            progressBarDownload.setVisibility(View.VISIBLE);
            progressBarDownload.setProgress(value);
            if (value == 100)
                progressBarDownload.setVisibility(View.GONE);
        } else {
            progressBarDownload.setProgress(0);
            progressBarDownload.setVisibility(View.GONE);
        }
    }

    public static void cancelDownloadProgress() {
        // Resets and hides the bar without changing isCancelDownload.
        progressBarDownload.setProgress(0);
        progressBarDownload.setVisibility(View.GONE);
    }

    public static void updateAfterDownload() {
        // Marks the item downloaded, so the next download tap offers removal instead.
        progressBarDownload.setVisibility(View.GONE);
        isDownloaded = true;
        imgDownload.setImageResource(R.drawable.ic_file_download_green_a700_24dp);
    }

    /**
     * Three cases: offline opens the network alert; not yet downloaded starts a download through
     * the presenter with viewer; already downloaded asks for confirmation before removing the
     * local copy.
     */
    private void contentDownload() {
        if (!Config.networkConnectionCheck(this)) {
            if (!AppSharedPrefence.readBoolean(this, "nw_alert_activity_showing", false)) {
                startActivity(new Intent(this, NetworkAlertActivity.class));
            }
        } else if (!isDownloaded) {
            if (Config.networkConnectionCheck(ContentInfoViewActivity.this)) {
                // Cleared first so a cancel from an earlier download does not hide the new
                // progress.
                isCancelDownload = false;
                contentInfoPresenter.arrowToDownload(viewer);
            } else {
                Config.showAlertDialog(ContentInfoViewActivity.this, "Alert!", getResources().getString(R.string.connection_failed), 0, true, false, getResources().getString(R.string.ok), null, null, null);
            }
        } else {
            Config.showAlertDialog(ContentInfoViewActivity.this, "Remove download", "Are you sure you want to remove this downloaded content?", 0, true, true, "YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LoginDatabaseHandler loginDatabaseHandler = new LoginDatabaseHandler(ContentInfoViewActivity.this);
                    // A count of 1 or more resets the flag and icon. A count of 0 only shows a
                    // failure toast, and the item stays marked downloaded.
                    long count = loginDatabaseHandler.removeDTCOfflineContentByContentId(Config.user_id, Config.org_id, contentId);
                    if (count >= 1) {
                        Config.customToast(ContentInfoViewActivity.this, "Content Removed");
                        getSupportFragmentManager().popBackStack();
                        isDownloaded = false;
                        imgDownload.setImageResource(R.drawable.ic_file_download_black_24dp);
                    } else {
                        Config.customToast(ContentInfoViewActivity.this, "Failed to Remove Content");
                    }
                    dialog.dismiss();
                }
            }, "CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_STORAGE:
                // The download is retried only when the first result is granted; a denial or an
                // empty result does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    contentDownload();
                }
                break;
        }
    }

    @Override
    public void showNetworkAlert() {

    }

    @Override
    public void onBackPressed() {
        // The result is set whenever the favourite was toggled at least once on a page opened from
        // favourites, even if two toggles restored the original state.
        if (isFavChanged && fromFavoritePage) {
            Intent intent = new Intent();
            intent.putExtra("content_id", contentId);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
        finish();
    }

    // show no connection or network reConnected textView
    private void initNetworkReceiver() {
        // Decides by Config.networkConnectionCheck rather than by the broadcast's extras. The
        // no-connection banner is shown on every disconnected broadcast, the reconnect banner only
        // on the first connected one after that.
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {
                String action = intent.getAction();
                if (Config.networkConnectionCheck(context)) { // while device connect to internet
                    // indicate network is reConnected
                    if (!networkAlreadyConnected) {
                        networkAlreadyConnected = true;
                        runOnUiThread(new Runnable() {
                            public void run() {
                                showReConnectAlert();
                            }
                        });
                    }
                } else { // while device disconnect to network
                    networkAlreadyConnected = false;
                    runOnUiThread(new Runnable() {
                        public void run() {
                            showNoConnectionAlert();

                        }
                    });

                }

            }
        };
    }

    // hide no connection view with animation & show network reConnected textView
    private void showReConnectAlert() {
        txtNoNetwork.animate().translationY(txtNoNetwork.getHeight());
        txtNoNetwork.setVisibility(View.GONE);
        txtNetworkAvailable.animate().translationY(0);
        txtNetworkAvailable.setVisibility(View.VISIBLE);
        // hide reConnect alert after sometime
        Handler handler = new Handler();
        // Hides the reconnect banner after 2000 ms; its slide offset uses the no-connection
        // banner's height.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                txtNetworkAvailable.animate().translationY(txtNoNetwork.getHeight());
                txtNetworkAvailable.setVisibility(View.GONE);
            }
        }, 2000);
    }

    // show no connection view
    private void showNoConnectionAlert() {
        txtNoNetwork.animate().translationY(0);
        txtNoNetwork.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Marked connected before registering, so a connectivity broadcast arriving right after
        // registration does not show the reconnect banner while already online.
        if (Config.networkConnectionCheck(this)) {
            networkAlreadyConnected = true;
        }
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

    }

    @Override
    public void onStop() {
        if (Config.networkConnectionCheck(this)) {
            networkAlreadyConnected = true;
        }
        // Pairs with the registration in onStart.
        unregisterReceiver(networkReceiver);
        super.onStop();
    }

    /**
     * Keeps fragments and titles in two lists kept in step by addFragment, so index i of one
     * matches index i of the other. The page count comes from the fragment list, so pages must be
     * added before the adapter is set on the pager.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}

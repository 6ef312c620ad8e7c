/*
 * Drives an expandable list of learning-path contents grouped into sections: it binds each content
 * row's thumbnail, progress, lock and download state, and routes taps to a viewer, assessment,
 * survey, offline player or download flow. Row taps copy the chosen item into static Config fields
 * before starting an activity or calling ContentViewPresenterImpl.viewContent, so those fields are
 * filled first. checkRequiredAlert enforces forced ordering against the flat totalLpList and reads
 * isDemoContent, which each child bind recomputes from demoAccess. Offline state comes from two
 * sources, the item's own flags and LoginDatabaseHandler rows, and a removal updates both before
 * redrawing. expandZero and LpOverViewFragment.lastSelectedSection together reopen the section
 * from which the user last opened content.
 */
package com.obsania.lpdetails.overview;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.ArticulateEbookActivity;
import com.AssessmentActivity;
import com.HomeActivtiy;
import com.ImageViewActivity;
import com.R;
import com.VideoViewActivity;
import com.ViewAllActivity;
import com.WebViewActivity;
import com.WebViewerActivity;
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
import com.expandablelist.ExpandableRecyclerViewAdapter;
import com.expandablelist.models.ExpandableGroup;
import com.expandablelist.viewholders.ChildViewHolder;
import com.expandablelist.viewholders.GroupViewHolder;
import com.dortara.LoginHandler;
import com.dradaza.OfflineUtil;
import com.obsania.contentview.ContentViewPresenterImpl;
import com.obsania.lpdetails.LearningPathDetailsActivity;
import com.obsania.lpdetails.LpPresenter;
import com.obsania.survey.SurveyActivity;
import com.utils.Config;
import com.utils.NetworkAlertActivity;
import com.utils.Utils;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Group rows are SectionDto sections and child rows are LpDetailsDto items. The base class is
 * handed the same section list the adapter keeps in sectionDtoList, so child lookups by group and
 * child index read that list.
 */
public class LpOverviewAdapter extends ExpandableRecyclerViewAdapter<LpOverviewAdapter.SectionViewHolder, LpOverviewAdapter.LpDetailsViewHolder>{

    private static String TAG = LpOverviewAdapter.class.getSimpleName();
    private static String tag_json_obj = "jobj_req";
    private String tag_json_arry = "jarray_req";
    int dwnStsCount = 0;

    private Context ctx;
    private List<SectionDto> sectionDtoList;
    private List<LpDetailsDto> totalLpList;

    private String demoAccess="",forceOrder;
    private boolean isDemoContent = false, expandZero = true;
    private int tabPosition = 0;

    private LpPresenter lpPresenter;
    /**
     * Static dialog that the date alerts and the catch in getOfflineViewContent dismiss when it is
     * showing, alongside the Config progress dialog.
     */
    public static ProgressDialog mProgressDialog;
    private String tabValue;
    String dwnStatus;
    private LoginDatabaseHandler loginDBHandler;
    static String result = null;
    /**
     * The one storage permission the download arrow needs before it either removes or starts a
     * download; MY_PERMISSIONS_REQUEST_STORAGE is the request code used when asking for it.
     */
    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final int MY_PERMISSIONS_REQUEST_STORAGE = 1;
    private ScrollToTopListener listener;
    /**
     * Both values are static, so the size parsed by arrowToDownload is the one its later dialog
     * callbacks compare and format. A failed parse leaves the value from the previous call in
     * place.
     */
    static String offline_file_size;
    static double offline_download_filesize = 0.0;
    /**
     * Cleared when a content row is tapped and passes the ordering check.
     */
    public boolean isFirstTime=true;
    /**
     * Built by getOfflineViewContent and read by its delayed runnable a second later; because it
     * is static, it keeps the last built intent between calls.
     */
    public static Intent offlineintent=null;

    /**
     * groups is the section list shown, and totalLpList is the flat list of all contents in path
     * order that checkRequiredAlert scans. demoAccess "1" switches rows to demo mode. forceOrder
     * goes through Boolean.valueOf, so only a case-insensitive "true" turns ordering on.
     * tabPosition 4 together with tabValue "Downloads" selects the downloads-only behaviour.
     */
    public LpOverviewAdapter(Context ctx, List<SectionDto> groups,List<LpDetailsDto> totalLpList, String demoAccess, String forceOrder,LpPresenter lpPresenter,String tabValue, int tabPosition, ScrollToTopListener listener) {
        super(groups);
        this.sectionDtoList = groups;
        this.totalLpList = totalLpList;
        this.ctx = ctx;
        loginDBHandler=new LoginDatabaseHandler(ctx);
        this.demoAccess=demoAccess;
        this.forceOrder=forceOrder;
        this.lpPresenter=lpPresenter;
        this.tabValue=tabValue;
        this.tabPosition=tabPosition;
        this.listener =listener;
    }

    /**
     * Both view holders inflate with attachToRoot false, because the RecyclerView attaches the
     * rows itself.
     */
    @Override
    public SectionViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lp_details_section_item_row, parent, false);
        return new SectionViewHolder(view);    }

    @Override
    public LpDetailsViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lp_details_item_row, parent, false);
        return new LpDetailsViewHolder(view);    }

    /**
     * Runs for every child row on each bind. Every visibility set here has to cover all branches,
     * because a recycled holder keeps whatever the previous item left. The group and child index
     * pick the item from that section's own list.
     */
    @Override
    public void onBindChildViewHolder(LpDetailsViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        SectionDto sectionDtoInfo = (SectionDto) group;
        final LpDetailsDto lpDetailsDto = (LpDetailsDto) sectionDtoInfo.getItems().get(childIndex);
        List<LpDetailsDto> contDetailsSection = sectionDtoInfo.getItems();

        // The info icon appears when the short description, long description or duration has
        // content. The literal text "null" counts as empty, and a duration of "0" or "00:00:00"
        // also counts as empty. Example: short "", long "null", duration "00:05:00" gives VISIBLE;
        // all three empty gives INVISIBLE, which keeps the icon's space in the layout.
        if(lpDetailsDto.getShortDesc()!=null&&!lpDetailsDto.getShortDesc().equalsIgnoreCase("null")&&!lpDetailsDto.getShortDesc().equalsIgnoreCase("")) {
            Log.d("DurationInfo: ","ShortDesc"+lpDetailsDto.getShortDesc());
            holder.imgInfo.setVisibility(View.VISIBLE);
        }else if(lpDetailsDto.getLongDesc()!=null&&!lpDetailsDto.getLongDesc().equalsIgnoreCase("null")&&!lpDetailsDto.getLongDesc().equalsIgnoreCase("")) {
            Log.d("DurationInfo: ","LongDesc"+lpDetailsDto.getLongDesc());
            holder.imgInfo.setVisibility(View.VISIBLE);
        }else if(lpDetailsDto.getDuration()!=null&&!lpDetailsDto.getDuration().equalsIgnoreCase("null")&&!lpDetailsDto.getDuration().equalsIgnoreCase("")&&!lpDetailsDto.getDuration().equalsIgnoreCase("0")&&!lpDetailsDto.getDuration().equalsIgnoreCase("00:00:00")){
            holder.imgInfo.setVisibility(View.VISIBLE);
        }else{
            holder.imgInfo.setVisibility(View.INVISIBLE);
        }

        // Kept in a field that checkRequiredAlert also reads. It depends only on demoAccess, so it
        // has the same value for every row.
        if(demoAccess!=null && demoAccess.length()!=0 && demoAccess.equals("1")) {
            isDemoContent = true;
        }else {
            isDemoContent = false;
        }

        holder.fl_download.setVisibility(View.VISIBLE);
        String contentName = lpDetailsDto.getContentName();

        holder.txt_content_name.setText(contentName);

        String isLocked = lpDetailsDto.getIsLocked();
        String contentDuration = lpDetailsDto.getContentDuration();
        String viewedPercentage = lpDetailsDto.getViewedPercentage();
        String isOffline = lpDetailsDto.getIsOffline();
        // dwnStatus is the item's own download flag. downloadStatus below is the stored offline
        // status looked up in the database for this user, organisation, path and content. The code
        // that follows tests the two separately.
        dwnStatus = lpDetailsDto.getDownloadStatus();

        final String downloadStatus = loginDBHandler.getLPOfflineStatus(Config.user_id,Config.org_id,
                lpDetailsDto.getLearningPathId(), lpDetailsDto.getContentId());

        // The raw viewedPercentage string is shown as is, so "40" becomes "40%"; the same string
        // is parsed as an integer further down.
        holder.txt_percentage.setText(viewedPercentage+"%");

        boolean isOfflineEnable=false;
        // Offline counts as enabled only when isOffline parses to 1; null, "null" and "" leave it
        // off. The result is passed with the content type and the download frame to
        // Config.hideDownloadArrow.
        if(isOffline!=null&&!isOffline.equalsIgnoreCase("null")&&isOffline.length()!=0&&Integer.parseInt(isOffline)==1){
            isOfflineEnable=true;
        }
        Config.hideDownloadArrow(ctx,lpDetailsDto.getContentType(),holder.fl_download,isOfflineEnable);
        // Boolean.parseBoolean is true only for a case-insensitive "true", so any other value,
        // including null, hides the Required label here. The demo and non-demo branches below set
        // it again.
        if(Boolean.parseBoolean(isLocked)){
            holder.txt_required.setVisibility(View.VISIBLE);
        }else if(!Boolean.parseBoolean(isLocked)){
            holder.txt_required.setVisibility(View.GONE);
        }

        final LpDetailsViewHolder finalHolder = holder;
        // The listener captures this bind's lpDetailsDto. A recycled holder gets a fresh listener
        // on every bind, so a tap always acts on the row's current item.
        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Config.disableAndEnableButton(v);
                Config.fileType = lpDetailsDto.getContentType();
                // Content types listed in Config.lpUnSupportFileFormat get the unsupported-format
                // alert, and no Config field other than fileType is touched.
                if(!Arrays.asList(Config.lpUnSupportFileFormat).contains(Config.fileType)) {
                    Config.contentMode = lpDetailsDto.getContentMode();
                    Config.iscrcontent = lpDetailsDto.getContentMode();
                    // In the downloads tab, a tap opens only items whose own download status is
                    // "1", through getOfflineViewContent. Other rows do nothing, and none of the
                    // online checks below run.
                    if (tabPosition == 4 && tabValue.equalsIgnoreCase("Downloads")) {
                        String dwnStatus = lpDetailsDto.getDownloadStatus();
                        if (dwnStatus != null && dwnStatus.length() != 0 && dwnStatus.equalsIgnoreCase("1")) {
                            getOfflineViewContent(finalHolder.getAdapterPosition(), ctx, lpDetailsDto);
                        }
                    } else {
                        // Set before the checks, so it holds LP_CONTENT even when a check stops
                        // the tap.
                        Config.contentFrom = ContentFrom.LP_CONTENT;

                        final String isFree = lpDetailsDto.getIsFree();
                        final String isDemo = lpDetailsDto.getIsDemo();

                        // The checks run in a fixed order. A locked demo item alerts even without
                        // a network, a missing network stops everything else, and only then is
                        // forced ordering tested. Example: demoAccess "1", isFree "0" and isDemo
                        // "0" show the demo alert whatever the connection.
                        if (checkForAlert(isDemo, isFree)) {
                            Config.showWebviewAlert(ctx, Config.dtcMsgTitle, Config.dtcMsg);

                        } else if (!Config.networkConnectionCheck(ctx)) {
                            // NetworkAlertActivity is started only when the stored flag
                            // nw_alert_activity_showing reads false, so taps made while the flag
                            // is set start nothing.
                            boolean bool = AppSharedPrefence.readBoolean(ctx, "nw_alert_activity_showing", false);
                            if (!bool) {
                                Intent intent = new Intent(ctx, NetworkAlertActivity.class);
                                ctx.startActivity(intent);
                            }

                        } else if (checkRequiredAlert(lpDetailsDto)) {
                            // These Config statics and lastSelectedSection are written before any
                            // activity or request starts. Setting expandZero back to true lets
                            // onBindGroupViewHolder reopen this section on the next rebind.
                            Config.libraryflag = false;
                            Config.fileType = lpDetailsDto.getContentType();
                            Config.fileName = lpDetailsDto.getContentName();
                            Config.cId = lpDetailsDto.getContentId();
                            Config.lpId = lpDetailsDto.getLearningPathId();
                            Config.contentMode = lpDetailsDto.getContentMode();
                            Config.contId = lpDetailsDto.getContentId();
                            Config.contentId = lpDetailsDto.getContentId();
                            Config.viewPercentage = lpDetailsDto.getViewedPercentage();

                            LpOverViewFragment.lastSelectedSection = lpDetailsDto.getSectionName();
                            expandZero = true;
                            isFirstTime = false;

                            Config.ContentCatalogue = "";
                            Config.AdvanceSrch = "LpContent";

                            if (Arrays.asList(Config.lpUnSupportFileFormat).contains(Config.fileType)) {
                                Config.showAlertDialog(ctx, ctx.getResources().getString(R.string.file_format), ctx.getResources().getString(R.string.file_format_not_supported), 0, true, false, ctx.getResources().getString(R.string.ok), null, null, null);
                            } else {
                                // Assessments and surveys are matched ignoring case and launched
                                // for a result with request code 1013. The cast requires ctx to be
                                // a LearningPathDetailsActivity.
                                if (Config.fileType.equalsIgnoreCase("ASSESSMENTS")) {
                                    Intent intent = new Intent(ctx, AssessmentActivity.class);
                                    intent.putExtra("org_id", Config.org_id);
                                    intent.putExtra("assessment_id", lpDetailsDto.getContentId());
                                    intent.putExtra("learning_path_id", lpDetailsDto.getLearningPathId());
                                    intent.putExtra("quizTitle", lpDetailsDto.getContentName());
                                    intent.putExtra("favorite", lpDetailsDto.getIsFavorite());
                                    intent.putExtra("user_id", Config.user_id);
                                    ((LearningPathDetailsActivity) ctx).startActivityForResult(intent, 1013);
                                } else if (Config.fileType.equalsIgnoreCase("Survey")) {
                                    // A survey already at 100 percent is not reopened; a toast
                                    // with the retake message shows instead.
                                    if (Integer.valueOf(lpDetailsDto.getViewedPercentage()) == 100) {
                                        String originalString = ctx.getResources().getString(R.string.survey_retake_alert);
                                        Toast.makeText(ctx, originalString, Toast.LENGTH_SHORT).show();
                                    } else {
                                        Intent intent = new Intent(ctx, SurveyActivity.class);
                                        intent.putExtra("lp_id", lpDetailsDto.getLearningPathId());
                                        intent.putExtra("content_id", lpDetailsDto.getContentId());
                                        intent.putExtra("content_mode", "3");
                                        intent.putExtra("content_name", lpDetailsDto.getContentName());
                                        intent.putExtra("from_lp_page", true);
                                        ((LearningPathDetailsActivity) ctx).startActivityForResult(intent, 1013);
                                    }
                                } else {
                                    // Any other supported type goes through loadContent, which
                                    // builds and sends the view request. Exceptions are printed
                                    // and the tap ends quietly.
                                    try {
                                        loadContent(Config.LOAD_CHANNEL_CONTENT, Config.org_id, Config.user_id, lpDetailsDto.getContentId(), lpDetailsDto.getContentMode(), Config.device_id, "", lpDetailsDto.getLearningPathId(), demoAccess, isFree, isDemo, viewedPercentage);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            // Reached when checkRequiredAlert finds an earlier locked item below
                            // 100 percent.
                            Config.showAlertDialog(ctx, "Alert!", "Please view previous required content.", 0, true, false, ctx.getResources().getString(R.string.ok), null, null, null);
                        }
                    }
                }else{
                    Config.showAlertDialog(ctx,ctx.getResources().getString(R.string.file_format),ctx.getResources().getString(R.string.file_format_not_supported), 0,true, false,ctx.getResources().getString(R.string.ok), null,null,null);
                }
            }
        });

        // The type icon is shown first and the remote thumbnail view is hidden. When a thumbnail
        // URL exists the two swap, and Glide fills img_thumbnail.
        holder.img_thumb.setImageResource(setThumbNailImage(lpDetailsDto, holder, viewedPercentage));
        holder.img_thumb.setVisibility(View.VISIBLE);
        holder.img_thumbnail.setVisibility(View.INVISIBLE);

        // Only the empty string skips the remote thumbnail, so getThumbUrl must not return null
        // here.
        if(!lpDetailsDto.getThumbUrl().equals("")) {
            holder.img_thumb.setVisibility(View.INVISIBLE);
            holder.img_thumbnail.setVisibility(View.VISIBLE);
            // Loading through the application context ties the request to the app's lifecycle
            // rather than the activity's. skipMemoryCache(true) makes each bind load the image
            // again instead of taking it from Glide's memory cache.
            Glide.with(ctx.getApplicationContext()).load(lpDetailsDto.getThumbUrl())
                    .apply(new RequestOptions().dontAnimate().skipMemoryCache(true))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // On failure the type icon is shown again; returning false lets Glide
                            // continue with its normal failure handling.
                            holder.img_thumb.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide put the drawable into img_thumbnail
                            // itself.
                            return false;
                        }
                    })
                    .into(holder.img_thumbnail);
        }

        // Each tap builds a new LpInfoDialog for this row's item.
        holder.imgInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LpInfoDialog infoDialog = new LpInfoDialog(ctx,lpDetailsDto);
                infoDialog.show();
            }
        });

        // downloadStatus is the database value captured when this row was bound; the rebind after
        // a removal reads it again.
        holder.download_arrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The two tests combine as follows. Database status "1" leads to the removal
                // dialog. Otherwise, an item not flagged offline leads to the download path. An
                // item flagged offline without database status "1" fails this outer test, so the
                // tap does nothing.
                if(downloadStatus != null && downloadStatus.length() != 0 && downloadStatus.equalsIgnoreCase("1") || !lpDetailsDto.isOffline()) {
                    // Without the storage permission the tap only asks for it and runs nothing
                    // else, so the user taps again once it is granted.
                    if(!Config.hasPermissions(ctx, permissions)){
                        ActivityCompat.requestPermissions((Activity) ctx, permissions, MY_PERMISSIONS_REQUEST_STORAGE);
                    }else{
                        if(downloadStatus != null && downloadStatus.length() != 0 && downloadStatus.equalsIgnoreCase("1") ||lpDetailsDto.isOffline()) {
                            DialogInterface.OnClickListener positive = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    ContentValues updateDownloads = new ContentValues();
                                    updateDownloads.put("downloadstatus", "0");
                                    // The database row for this user, organisation, content and
                                    // path is updated with downloadstatus "0". Nothing in the item
                                    // or the list changes unless the returned count is above zero.
                                    int count = loginDBHandler.removeLPOfflineContentByContentId(Config.user_id, Config.org_id, lpDetailsDto.getContentId(), lpDetailsDto.getLearningPathId(), updateDownloads);

                                    if(count>0){
                                        Config.showAlertDialog(ctx, "Alert!", "Deleted Successfully.", R.drawable.success_tick, true, false, ctx.getResources().getString(R.string.ok), null, null, null);
                                        lpDetailsDto.setDownloadStatus("0");
                                        lpDetailsDto.setOffline(false);
                                        // When no offline content is left for the path, the
                                        // path-level offline record is removed as well.
                                        // notifyDataSetChanged then rebinds, so the arrow and the
                                        // captured downloadStatus are read again.
                                        int total = loginDBHandler.getLPOfflineContentCount(ctx, Config.user_id, Config.org_id, lpDetailsDto.getLearningPathId());
                                        if(total == 0){
                                            loginDBHandler.removeLPOfflineContentByLPId(Config.user_id, Config.org_id,  lpDetailsDto.getLearningPathId());
                                        }
                                        loginDBHandler.getLPOfflineContentCount(ctx, Config.user_id, Config.org_id, lpDetailsDto.getLearningPathId());
                                        notifyDataSetChanged();
                                    }
                                }
                            };
                            DialogInterface.OnClickListener negative = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            };
                            // The confirmation has two buttons, and only the positive one touches
                            // the database.
                            Config.showAlertDialog(ctx, "Remove Download", "Are you sure want to remove this downloaded content?", 0, true, true, "Ok", positive, "Cancel", negative);
                        }else {
                            // Downloads never start from the downloads tab. Elsewhere, the item
                            // must pass the ordering check and must not be past its offline
                            // expiry; in the expired case, checkExpiry has already shown its own
                            // alert.
                            if(!tabValue.equalsIgnoreCase("Downloads")){
                                if(checkRequiredAlert(lpDetailsDto)){
                                    // checkExpiry returns false when the dates cannot be parsed,
                                    // so an item without a usable expiry date still goes on to
                                    // arrowToDownload.
                                    boolean isCheckForExpiry = checkExpiry(ctx, lpDetailsDto.getOfflineExpiredDate(), lpDetailsDto.getOfflineDays());
                                    if(!isCheckForExpiry)
                                        arrowToDownload(lpDetailsDto);
                                }else{
                                    Config.showAlertDialog(ctx, "Alert!", "Please view previous required content.", 0, true, false, ctx.getResources().getString(R.string.ok), null, null, null);
                                }
                            }
                        }
                    }
                }
            }
        });

        // The pressed arrow marks an item as downloaded when either its own offline flag or the
        // database status "1" says so.
        if(lpDetailsDto.isOffline() ||
                downloadStatus != null && downloadStatus.length() != 0 && downloadStatus.equalsIgnoreCase("1")){
            holder.download_arrow.setImageResource(R.drawable.dwld_pressed);
        }else{
            holder.download_arrow.setImageResource(R.drawable.dwld_normal);
        }

        // In the downloads tab, rows that their own flags do not mark as downloaded lose the
        // download frame and get the colorBG background; everywhere else rows are white. Here
        // dwnStatus is the item's own flag, not the database value.
        if(tabPosition == 4 && tabValue.equalsIgnoreCase("Downloads")){
            if((dwnStatus != null && dwnStatus.length() != 0 && dwnStatus.equalsIgnoreCase("1")) ||lpDetailsDto.isOffline()){
                holder.download_arrow.setImageResource(R.drawable.dwld_pressed);
                holder.ll_main.setBackgroundColor(ctx.getResources().getColor(R.color.colorWhite));
            }else{
                holder.fl_download.setVisibility(View.INVISIBLE);
                holder.ll_main.setBackgroundColor(ctx.getResources().getColor(R.color.colorBG));
            }
        }else{
            holder.ll_main.setBackgroundColor(ctx.getResources().getColor(R.color.colorWhite));
        }

        String isFree = lpDetailsDto.getIsFree();
        String isDemo = lpDetailsDto.getIsDemo();

        // Demo mode hides progress, percentage, Required and the download controls, and shows a
        // Free label, a Demo label or the lock icon instead. Free wins over Demo: isFree "1" with
        // isDemo "1" shows Free. Only isFree "0" with isDemo "0" shows the lock. Other
        // combinations, such as null or "2", show neither.
        if(isDemoContent) {
            holder.fl_download.setVisibility(View.INVISIBLE);
            holder.txt_percentage.setVisibility(View.INVISIBLE);
            holder.txt_required.setVisibility(View.INVISIBLE);
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.rl_percentage_layout.setVisibility(View.GONE);

            if (isFree != null && !isFree.equals("") && isFree.equals("1")) {
                holder.imgChannelLock.setVisibility(View.INVISIBLE);
                holder.txtFreeDemo.setText(R.string.free);
                holder.txtFreeDemo.setVisibility(View.VISIBLE);
            } else if (isDemo != null && !isDemo.equals("") && isDemo.equals("1")) {
                holder.imgChannelLock.setVisibility(View.INVISIBLE);
                holder.txtFreeDemo.setText(R.string.demo);
                holder.txtFreeDemo.setVisibility(View.VISIBLE);
            }else if(isFree != null && !isFree.equals("") && isFree.equals("0")  && isDemo != null && !isDemo.equals("") && isDemo.equals("0")){
                holder.txtFreeDemo.setVisibility(View.INVISIBLE);
                holder.imgChannelLock.setVisibility(View.VISIBLE);
            }

            else {
                holder.imgChannelLock.setVisibility(View.INVISIBLE);
                holder.txtFreeDemo.setVisibility(View.INVISIBLE);
            }

            // Tapping the lock shows the same demo alert as tapping a locked demo row.
            holder.imgChannelLock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Config.showWebviewAlert(ctx,Config.dtcMsgTitle,Config.dtcMsg);
                }
            });

        }else {
            // Non-demo rows always show the progress bar and hide the percentage block only in the
            // Downloads tab.
            holder.progressBar.setVisibility(View.VISIBLE);
            if(tabValue.equals("Downloads")) {
                holder.rl_percentage_layout.setVisibility(View.GONE);
            }else {
                holder.rl_percentage_layout.setVisibility(View.VISIBLE);
            }
            // getIsLocked must not be null here. The comparison ignores case, so "TRUE" also shows
            // Required.
            if (lpDetailsDto.getIsLocked().equalsIgnoreCase("true")) {
                holder.txt_required.setVisibility(View.VISIBLE);
            } else {
                holder.txt_required.setVisibility(View.INVISIBLE);
            }
            holder.imgChannelLock.setVisibility(View.INVISIBLE);
            holder.txtFreeDemo.setVisibility(View.INVISIBLE);

            // The percentage picks the bar style. Exactly 100 uses the completed drawable and
            // colour. 1 to 99 uses the normal drawable with the primary colour. Anything else,
            // including 0 or a negative value, sets progress to 0 with the normal style. Example:
            // "100" gives a full completed bar, and "0" gives an empty primary-coloured bar.
            if (Integer.parseInt(viewedPercentage) == 100) {
                holder.txt_percentage.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(Integer.valueOf(viewedPercentage));
                holder.progressBar.setProgressDrawable(ctx.getResources().getDrawable(R.drawable.lp_details_completed_pressbar_bg));

                holder.txt_percentage.setTextColor(ctx.getResources().getColor(R.color.progress_completed));
                holder.txt_required.setTextColor(ctx.getResources().getColor(R.color.progress_completed));
            } else if(Integer.parseInt(viewedPercentage) > 0 && Integer.parseInt(viewedPercentage) < 100){
                holder.txt_percentage.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(Integer.valueOf(viewedPercentage));
                holder.progressBar.setProgressDrawable(ctx.getResources().getDrawable(R.drawable.lp_details_pressbar_bg));

                holder.txt_percentage.setTextColor(ctx.getResources().getColor(R.color.colorPrimary));
                holder.txt_required.setTextColor(ctx.getResources().getColor(R.color.colorPrimary));
            }
            else {
                holder.txt_percentage.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(0);
                holder.progressBar.setProgressDrawable(ctx.getResources().getDrawable(R.drawable.lp_details_pressbar_bg));

                holder.txt_percentage.setTextColor(ctx.getResources().getColor(R.color.colorPrimary));
                holder.txt_required.setTextColor(ctx.getResources().getColor(R.color.colorPrimary));
            }
        }
    }
    /**
     * Maps the content type to a bundled icon, ignoring case, and falls back to img_circle for any
     * type not listed. Example: "pdf" gives R.drawable.pdf; "Labs" and "ConfluentLabs" both give
     * lab; "VideoAssessment" and "VIDEOASSESSMENTS" both give vassessment. The content type must
     * not be null.
     */
    private int setThumbNailImage(LpDetailsDto lpDetailsDto,LpDetailsViewHolder holder, String viewedPercentage){
        int thumbNail = R.drawable.img_circle;
        if(lpDetailsDto.getContentType().equalsIgnoreCase("IMG")){
            thumbNail = R.drawable.img;
        }else if(lpDetailsDto.getContentType().equalsIgnoreCase("Labs")) {
            thumbNail = R.drawable.lab;
        }
        else if(lpDetailsDto.getContentType().equalsIgnoreCase("Other")) {
            thumbNail = R.drawable.otherr;
        }
        else if(lpDetailsDto.getContentType().equalsIgnoreCase("PDF")) {
            thumbNail = R.drawable.pdf;
        }
        else if(lpDetailsDto.getContentType().equalsIgnoreCase("ARTICULATE")) {
            thumbNail = R.drawable.articulate;
        }
        else if(lpDetailsDto.getContentType().equalsIgnoreCase("PPT")) {
            thumbNail = R.drawable.ppt;
        }
        else if(lpDetailsDto.getContentType().equalsIgnoreCase("STREAMING")) {
            thumbNail = R.drawable.streaming;
        }
        else if(lpDetailsDto.getContentType().equalsIgnoreCase("WORD")) {
            thumbNail = R.drawable.doc;
        }
        else if(lpDetailsDto.getContentType().equalsIgnoreCase("SCORM")) {
            thumbNail = R.drawable.scorm;
        }
        else if(lpDetailsDto.getContentType().equalsIgnoreCase("SWF")) {
            thumbNail = R.drawable.swf;
        }
        else if(lpDetailsDto.getContentType().equalsIgnoreCase("XLS")) {
            thumbNail = R.drawable.xls;
        }
        else if(lpDetailsDto.getContentType().equalsIgnoreCase("EBOOK")) {
            thumbNail = R.drawable.ebook;
        }
        else if(lpDetailsDto.getContentType().equalsIgnoreCase("ODT")) {
            thumbNail = R.drawable.odt;
        }else if(lpDetailsDto.getContentType().equalsIgnoreCase("HTML")) {
            thumbNail = R.drawable.html;
        }else if(lpDetailsDto.getContentType().equalsIgnoreCase("ZipArchive")) {
            thumbNail = R.drawable.zip_icon;
        }else if(lpDetailsDto.getContentType().equalsIgnoreCase("ASSESSMENTS")) {
            thumbNail = R.drawable.assessment;
        }else if(lpDetailsDto.getContentType().equalsIgnoreCase("VIDEOASSESSMENTS") ||lpDetailsDto.getContentType().equalsIgnoreCase("VideoAssessment") ) {
            thumbNail = R.drawable.vassessment;
        }else if(lpDetailsDto.getContentType().equalsIgnoreCase("Survey")) {
            thumbNail = R.drawable.survey_icon;
        }else if(lpDetailsDto.getContentType().equalsIgnoreCase("ConfluentLabs")) {
            thumbNail = R.drawable.lab;
        }
        return thumbNail;
    }

    /**
     * Returns whether the item may be opened or downloaded under forced ordering. Only a
     * forceOrder of "true" (any case) enables the check, and in demo mode free or demo items
     * always pass. Otherwise the item's index in totalLpList is found by content id, and every
     * earlier locked item must be at 100 percent.
     */
    public boolean checkRequiredAlert(LpDetailsDto lpDetailsDto) {
        boolean isAvilableOnline = true;

        if(!Boolean.valueOf(forceOrder))
            return true;

        if(isDemoContent){

            String isFree = lpDetailsDto.getIsFree();
            String isDemo = lpDetailsDto.getIsDemo();

            if (isFree != null && !isFree.equals("") && isFree.equals("1")) {
                return true;
            }
            else if (isDemo != null && !isDemo.equals("") && isDemo.equals("1")) {
                return true;
            }
        }

        // positionValue ends at the last index whose content id matches. If none matches it stays
        // 0, the second loop does not run, and the item passes.
        int positionValue=0;
        for(int z=0;z<totalLpList.size();z++){
            LpDetailsDto mDto=totalLpList.get(z);
            if(mDto.getContentId().equals(lpDetailsDto.getContentId()))
                positionValue=z;
        }

        // Example: totalLpList holds A (100, locked), B (50, locked) and C. Tapping C gives
        // positionValue 2. A passes, but B is locked and below 100, so the result is false. An
        // unlocked earlier item never blocks, whatever its percentage.
        for(int z=0;z<positionValue;z++){
            LpDetailsDto mDto = totalLpList.get(z);
            if(Integer.valueOf(mDto.getViewedPercentage()) != 100 &&
                    mDto.getIsLocked().equalsIgnoreCase("true")) {
                isAvilableOnline = false;
                break;
            }
        }
        return isAvilableOnline;
    }

    /**
     * While expandZero is true, the group whose title equals
     * LpOverViewFragment.lastSelectedSection (ignoring case) gets a simulated header click 300 ms
     * after binding. The runnable clears expandZero, so later binds leave sections alone until a
     * content tap sets it again. lastSelectedSection must be non-null whenever expandZero is true.
     */
    @Override
    public void onBindGroupViewHolder(final SectionViewHolder holder, int flatPosition, ExpandableGroup group) {

        if(expandZero){
            if(LpOverViewFragment.lastSelectedSection.equalsIgnoreCase(group.getTitle())) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        expandZero = false;
                        holder.onClick(null);
                    }
                }, 300L);
            }
        }
        holder.setGenreTitle(group);

    }

    /**
     * Holds the views of one content row, looked up by id once when the holder is created, so
     * binding only sets their state.
     */
    public class LpDetailsViewHolder extends ChildViewHolder {
        private TextView txt_content_name,txt_percentage,txt_required;
        private ImageView download_arrow,imgInfo,img_thumbnail,img_thumb, imgChannelLock;
        private LinearLayout ll_main,ll_center;
        private FrameLayout fl_download,fl_image_panel;
        private TextView txtFreeDemo;
        private ProgressBar progressBar;
        private RelativeLayout rl_percentage_layout;

        public LpDetailsViewHolder(View itemView) {
            super(itemView);

            txt_content_name = (TextView) itemView.findViewById(R.id.txt_desc);
            txt_required = (TextView) itemView.findViewById(R.id.txt_required);
            txt_percentage = (TextView) itemView.findViewById(R.id.txt_progress_percentage);
            img_thumbnail = (ImageView) itemView.findViewById(R.id.img_lp_details);
            img_thumb = (ImageView) itemView.findViewById(R.id.img_thumb);
            imgInfo = (ImageView) itemView.findViewById(R.id.img_info);
            download_arrow = (ImageView) itemView.findViewById(R.id.lp_list_content_dwld);
            fl_download = (FrameLayout) itemView.findViewById(R.id.fl_download);
            ll_main = (LinearLayout) itemView.findViewById(R.id.ll_lp_main);
            ll_center = (LinearLayout)itemView.findViewById(R.id.ll_center);
            fl_image_panel = (FrameLayout) itemView.findViewById(R.id.fl_image_panel);
            txtFreeDemo = (TextView) itemView.findViewById(R.id.txt_free_demo);
            imgChannelLock = (ImageView) itemView.findViewById(R.id.img_lock);

            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            rl_percentage_layout = (RelativeLayout)itemView.findViewById(R.id.rl_percentage);
        }
    }

    /**
     * Header row holding the section title and the arrow that rotates on expand and collapse.
     */
    public class SectionViewHolder extends GroupViewHolder {

        private TextView txt_section_name;
        private ImageView arrow;

        public SectionViewHolder(View itemView) {
            super(itemView);
            txt_section_name = (TextView) itemView.findViewById(R.id.txt_section_name);
            arrow = (ImageView) itemView.findViewById(R.id.img_arrow);
        }

        /**
         * Only SectionDto groups get their title written; any other group type keeps whatever text
         * the recycled view had.
         */
        public void setGenreTitle(ExpandableGroup group) {
            if (group instanceof SectionDto) {
                txt_section_name.setText(group.getTitle());

            }
        }

        /**
         * expand and collapse only rotate the arrow here.
         */
        @Override
        public void expand() {
            SectionViewHolder.this.animateExpand();
        }

        @Override
        public void collapse() {
            SectionViewHolder.this.animateCollapse();
        }

        /**
         * Rotates the arrow about its centre from 360 to 180 degrees in 100 ms, and setFillAfter
         * keeps the final angle after the animation ends. animateCollapse turns it back from 180
         * to 360.
         */
        private void animateExpand() {
            RotateAnimation rotate =
                    new RotateAnimation(360, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(100);
            rotate.setFillAfter(true);
            arrow.setAnimation(rotate);
        }

        private void animateCollapse() {
            RotateAnimation rotate =
                    new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(100);
            rotate.setFillAfter(true);
            arrow.setAnimation(rotate);
        }
    }
    /**
     * Starts an offline download for one item after the user confirms. It needs a network and
     * refuses types matching the swf, wmv, avi and ziparchived string resources. It reads the
     * item's size and free external storage, and uses 25 as the size limit that picks a large-file
     * or small-file message. Confirming sends an offline request through
     * ContentViewPresenterImpl.viewContent; cancelling clears Config.offline_download_flag.
     */
    public void arrowToDownload(LpDetailsDto lpDetailsDto){
        // These two values change before the network test, so they are set even when no download
        // starts.
        ViewAllActivity.offlineViewAllValue="";
        Config.contentName=lpDetailsDto.getContentName();
        if(!Config.networkConnectionCheck(ctx)){
            // (int) 0.5 is 0, which is the value of Toast.LENGTH_SHORT.
            Toast.makeText(ctx, ctx.getResources().getString(R.string.no_internet_connection), (int) 0.5).show();
        }else{
            Config.fileType = lpDetailsDto.getContentType();
            // offline_download_flag stays true from here until a refused type or the cancel button
            // clears it.
            Config.offline_download_flag=true;
            if(Config.fileType.equalsIgnoreCase(ctx.getResources().getString(R.string.swf)) ||
                    Config.fileType.equalsIgnoreCase(ctx.getResources().getString(R.string.wmv)) ||
                    Config.fileType.equalsIgnoreCase(ctx.getResources().getString(R.string.avi)) ||
                    Config.fileType.equalsIgnoreCase(ctx.getResources().getString(R.string.ziparchived))) {
                Config.showAlertDialog(ctx,ctx.getResources().getString(R.string.file_format),ctx.getResources().getString(R.string.file_format_not_supported), 0,true, false,ctx.getResources().getString(R.string.ok), null,null,null);
                Config.offline_download_flag = false;
            }else{
                // StatFs measures the volume holding Environment.getExternalStorageDirectory().
                // The result is free space in whole megabytes, which the dialogs compare against
                // the item's size.
                StatFs extExternalFileFilter = new StatFs(Environment.getExternalStorageDirectory().getPath());
                long bytesAvailable;
	        	/* Here we need to change bytes to MB*/
	            bytesAvailable = (long) extExternalFileFilter.getBlockSize() * extExternalFileFilter.getAvailableBlocks();
                // Example: 4096-byte blocks with 512000 available give 2097152000 bytes, and
                // dividing by 1048576 gives 2000 MB. The integer division drops any partial
                // megabyte.
                final long sdCardAvailableSize = (long) (bytesAvailable /1048576L );

	            /* A blank size is treated as 0 */
                String filesize= lpDetailsDto.getSize();
                // NumberFormat.getInstance() parses with the default locale, so "1,024.5" gives
                // 1024.5 in an English locale. Parsing stops at the first character that does not
                // fit. A null or unparseable size throws, and the static keeps the previous value.
                try {
                    if(filesize.length()!=0){
                        offline_download_filesize = NumberFormat.getInstance().parse(filesize).doubleValue();
                    }else{
                        String filesize1="0";
                        offline_download_filesize = NumberFormat.getInstance().parse(filesize1).doubleValue();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                offline_file_size = Double.toString(offline_download_filesize);
                final String offlineDaysValue = lpDetailsDto.getOfflineDays();
                // Sizes of 25 or more use the large-file pair of messages and smaller ones the
                // small-file pair; after that both dialogs behave the same. Example: "30.5" uses
                // the large-file text, while "" becomes 0 and uses the small-file text.
                if(offline_download_filesize>=25){
                    final String offline_alert_msg;

                    // A day count above 1 is formatted into the first string from its parsed
                    // value. 1, 0, an empty value or "null" go to the second string, whose value
                    // comes from Utils.offlineDaysOrOne. Example: "7" formats 7 into the first
                    // string, and "1" goes to the second.
                    if(offlineDaysValue!=null&&offlineDaysValue.length()>0&&!offlineDaysValue.equalsIgnoreCase("null")&&Integer.parseInt(offlineDaysValue)>1){
                        offline_alert_msg = String.format(ctx.getResources()
                                .getString(R.string.enabling_offline_msg_on_large_fil_day), offline_file_size, Integer.parseInt(offlineDaysValue));
                    }else{
                        offline_alert_msg = String.format(ctx.getResources()
                                .getString(R.string.enabling_offline_msg_on_large_fil_days), offline_file_size,
                                Utils.offlineDaysOrOne(offlineDaysValue));
                    }

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctx);
                    // Not cancelable, so the dialog closes only through its download or cancel
                    // button.
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage(offline_alert_msg);
                    alertDialog.setPositiveButton(ctx.getResources().getString(R.string.download_btn), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int which) {
                            // A progress dialog opens on confirm. Both failing branches dismiss
                            // it; the request branch does not dismiss it here.
                            Config.getProgressDialog(ctx);
                            // External storage must be mounted, and the free megabytes must be at
                            // least the item's size. sdCardAvailableSize was computed before the
                            // dialog, so it is the free space at the moment the arrow was tapped.
                            if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                Toast.makeText(ctx, "SDCard Not Found...", Toast.LENGTH_SHORT).show();
                                Config.getProgressDialogDismiss(ctx);
                            }else if(sdCardAvailableSize < offline_download_filesize){
                                String alertMsg=String.format(ctx.getResources().getString(R.string.offline_no_enough_memory), offline_file_size);
                                AlertDialog.Builder alertbox = new AlertDialog.Builder(ctx);
                                alertbox.setMessage(alertMsg).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface arg0, int arg1) {}
                                        });
                                alertbox.create().show();
                                Config.getProgressDialogDismiss(ctx);
                            }else{
                                if(LoginHandler.arraylistdata != null && LoginHandler.arraylistdata.size() == 1){
                                    LoginHandler.arraylistdata.get(0).getUserid();
                                    LoginHandler.arraylistdata.get(0).getOrgId();
                                }else{
                                    LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getUserid();
                                    LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOrgId();
                                }

                                // These Config values are set before viewContent is called.
                                Config.ContentCatalogue = "ContentCatalogue";
                                Config.AdvanceSrch = "LpOverView_Download";
                                Config.cId = lpDetailsDto.getContentId();

                                // The offline request always sends contentmode and IsCrContent
                                // "1", IsDemo "0", an empty FileExtension and IsOffline as the
                                // number 1, whatever the item's own mode.
                                JSONObject jsonObject = new JSONObject();

                                try {
                                    jsonObject.put("Deviceid", Config.device_id);
                                    jsonObject.put("FileExtension", "");
                                    jsonObject.put("contentmode", "1");
                                    jsonObject.put("IsCrContent", "1");
                                    jsonObject.put("IsDemo", "0");
                                    jsonObject.put("ProductId", lpDetailsDto.getContentId());
                                    jsonObject.put("learningpathid", lpDetailsDto.getLearningPathId());
                                    jsonObject.put("IsOffline", 1);

                                    new ContentViewPresenterImpl(ctx).viewContent(jsonObject);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    // Cancel clears Config.offline_download_flag, which was set true when the
                    // download flow began.
                    alertDialog.setNegativeButton(ctx.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Config.offline_download_flag=false;
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }else{
                    // Same flow as the large-file branch, differing only in the message strings
                    // chosen.
                    final String offline_alert_msg;

                    if(offlineDaysValue!=null&&offlineDaysValue.length()>0&&!offlineDaysValue.equalsIgnoreCase("null")&&Integer.parseInt(offlineDaysValue)>1){
                        offline_alert_msg = String.format(ctx.getResources()
                                .getString(R.string.enabling_offline_msg_on_small_file_new), offline_file_size, Integer.parseInt(offlineDaysValue));
                    }else{
                        offline_alert_msg = String.format(ctx.getResources()
                                .getString(R.string.enabling_offline_msg_on_small_file_new_oneday), offline_file_size,
                                Utils.offlineDaysOrOne(offlineDaysValue));
                    }

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctx);
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage(offline_alert_msg);
                    alertDialog.setPositiveButton(ctx.getResources().getString(R.string.download_btn), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int which) {
                            Config.getProgressDialog(ctx);
                            if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                Toast.makeText(ctx, "SDCard Not Found...", Toast.LENGTH_SHORT).show();
                                Config.getProgressDialogDismiss(ctx);
                            }else if(sdCardAvailableSize < offline_download_filesize){
                                String alertMsg=String.format(ctx.getResources().getString(R.string.offline_no_enough_memory), offline_file_size);
                                AlertDialog.Builder alertbox = new AlertDialog.Builder(ctx);
                                alertbox.setMessage(alertMsg).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0, int arg1) {}
                                });
                                alertbox.create().show();
                                Config.getProgressDialogDismiss(ctx);
                            }else{
                                if(LoginHandler.arraylistdata != null && LoginHandler.arraylistdata.size() == 1){
                                    LoginHandler.arraylistdata.get(0).getUserid();
                                    LoginHandler.arraylistdata.get(0).getOrgId();
                                }else{
                                    LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getUserid();
                                    LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOrgId();
                                }

                                Config.ContentCatalogue = "ContentCatalogue";
                                Config.AdvanceSrch = "LpOverView_Download";
                                Config.cId = lpDetailsDto.getContentId();

                                JSONObject jsonObject = new JSONObject();

                                try {
                                    jsonObject.put("Deviceid", Config.device_id);
                                    jsonObject.put("FileExtension", "");
                                    jsonObject.put("contentmode", "1");
                                    jsonObject.put("IsCrContent", "1");
                                    jsonObject.put("IsDemo", "0");
                                    jsonObject.put("ProductId", lpDetailsDto.getContentId());
                                    jsonObject.put("learningpathid", lpDetailsDto.getLearningPathId());
                                    jsonObject.put("IsOffline", 1);

                                    new ContentViewPresenterImpl(ctx).viewContent(jsonObject);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    alertDialog.setNegativeButton(ctx.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Config.offline_download_flag=false;
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }
        }
    }
    /**
     * Callback passed to the constructor and kept in listener; its int argument is a visibility
     * value.
     */
    public static interface  ScrollToTopListener{
        void scrollToTop(int visibility);
    }

    /**
     * Builds the online view request for one item. It sends the request through
     * ContentViewPresenterImpl when connected and otherwise shows the no-internet toast.
     */
    public void loadContent(String mode, String orgId, String userId, String productId, String crContent, String deviceId,
                            String fileName, String lpId, String demoAcc,String isFree, String isDemo, String viewPer) throws Exception {
        String demo;
        JSONObject jsonObject = null;
        try {
            // IsDemo is "1" only with demo access and an item that is not free but is marked demo;
            // free items send "0" even when also marked demo. Example: demoAcc "1", isFree "1",
            // isDemo "1" sends "0"; demoAcc "1", isFree "0", isDemo "1" sends "1". Without demo
            // access, Config.demoAccess is cleared and IsDemo is "0".
            if(demoAcc!=null && demoAcc.length()!=0 && demoAcc.equals("1")) {
                Config.demoAccess = demoAcc;
                Config.isFree = isFree;

                if(isFree != null && !isFree.equals("") && isFree.equals("1")) {
                    demo = "0";
                } else if(isDemo != null && !isDemo.equals("")  && isDemo.equals("1")) {
                    demo = "1";
                } else { demo = "0"; }
            }else{
                Config.demoAccess = "";
                demo = "0";
            }
            jsonObject = new JSONObject();
            jsonObject.put("ProductId", productId);
            jsonObject.put("Deviceid", deviceId);

            String contentType = "";
            jsonObject.put("FileExtension", contentType);

            // contentmode and IsCrContent both carry crContent. IsOffline is the string "0" here,
            // while the download request sends the number 1.
            String contentMode = crContent;
            jsonObject.put("contentmode", contentMode);
            jsonObject.put("IsCrContent", crContent);
            jsonObject.put("learningpathid", lpId);
            jsonObject.put("IsDemo", demo);
            jsonObject.put("IsOffline", "0");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(Config.networkConnectionCheck(ctx))
            new ContentViewPresenterImpl(ctx).viewContent(jsonObject);
        else
            Toast.makeText(ctx, ctx.getResources().getString(R.string.no_internet_connection), (int) 0.5).show();
    }

    /**
     * Opens a downloaded item from local storage. It records now as the item's last-open date,
     * copies the item's fields into Config and a Bundle, and picks the viewer activity by file
     * type. It then compares now with the offline enable and expiry dates, and the last-open date
     * with that window. Only when every test passes does it start the viewer, one second later.
     */
    public void getOfflineViewContent(final int position, final Context context, LpDetailsDto dto) {

        String contentName;
        String keyValue;
        String versionNo;
        String imagePath;
        String contentFileType;
        String watermark;
        String contentType;
        String basePage;
        String org_id;
        String contentId;
        String offlineDays,last_open_date;
        final String lastOpenDate;
        String offlineExpiredTimeFrame;

        try{
            LoginDatabaseHandler handler = new LoginDatabaseHandler(context);
            ContentValues contentValues = new ContentValues();
            contentValues.put("lastOpenDate", Utils.getCurrDateAndTime(new Date()));
            // The last-open update happens before getLPLastOpenDate is queried below. Both use the
            // user and organisation at HomeActivtiy.selected_org_pos in LoginHandler.arraylistdata
            // rather than Config.user_id.
            handler.updateLPLastOpenDate(LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getUserid(), LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOrgId(), dto.getContentId(), contentValues);


            contentName= dto.getContentName();
            Log.d("Name ", contentName);
            contentId= dto.getContentId();
            keyValue=dto.getKeyvalue();
            versionNo=dto.getVersion();
            contentType = dto.getContentType();
            imagePath = dto.getSDCardFilePath();
            contentFileType=dto.getContentType();
            watermark= dto.getWatermark();
            basePage=dto.getBasepage();
            org_id=Config.org_id;
            contentId=dto.getContentId();
            offlineExpiredTimeFrame = dto.getOfflineExpiredDate();
            offlineDays = dto.getOfflineDays();

            String avgrating = dto.getAveragerating();
            String totalviews = dto.getTotalviews();
            String totalrated = dto.getTotalrated();

            // Rating and view counts go into Config as well as into the bundle below.
            Config.avg_rating=avgrating;
            Config.total_views=totalviews;
            Config.total_rated=totalrated;


            // The item's own last-open date wins. Otherwise the stored one is used: an empty
            // stored value becomes now, and a null stored value stays null until the date parsing
            // below replaces it with now.
            last_open_date=dto.getLastOpenDate();
            if(last_open_date!=null){
                lastOpenDate = last_open_date;
            }else{
                String lastOpenDateTemp = handler.getLPLastOpenDate(LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getUserid(), LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOrgId(),contentId);
                if(lastOpenDateTemp != null && lastOpenDateTemp.length() == 0){
                    lastOpenDate = Utils.getCurrDateAndTime(new Date());
                }else{
                    lastOpenDate = lastOpenDateTemp;
                }
            }

            // Watermark styling goes into Config only, not into the bundle.
            Config.watermarkfontcolor= dto.getWatermarkfontcolor();
            Config.watermarkfontsize= dto.getWatermarkfontsize();
            Config.watermarkopacity= dto.getWatermarkopacity();
            Config.watermarkposition= dto.getWatermarkposition();


            Config.cId=  contentId;
            Config.fileType=  contentType;
            Config.lpId=  dto.getLearningPathId();
            Config.contentMode= dto.getContentMode();
            Config.contId= dto.getContentId();
            Config.contentId = dto.getContentId();
            AlertDialog alert;
            Bundle bundle=new Bundle();

            // The viewer is chosen by comparing the type, ignoring case, with string resources.
            // The pdf, doc, ppt, xls, word and odt group opens WebViewerActivity, html opens
            // WebViewActivity, ebook or articulate opens ArticulateEbookActivity,
            // content_description opens ImageViewActivity, and streaming opens VideoViewActivity.
            // With no match, offlineintent keeps its previous value; if that is null, putExtras
            // throws into the outer catch.
            if(contentFileType.equalsIgnoreCase(context.getResources().getString(R.string.pdf)) ||

                    contentFileType.equalsIgnoreCase(context.getResources().getString(R.string.doc))||
                    contentFileType.equalsIgnoreCase(context.getResources().getString(R.string.ppt))||
                    contentFileType.equalsIgnoreCase(context.getResources().getString(R.string.xls))||

                    contentFileType.equalsIgnoreCase(context.getResources().getString(R.string.word))||
                    contentFileType.equalsIgnoreCase(context.getResources().getString(R.string.odt))){

                if(URLUtil.isValidUrl(watermark))
                    bundle.putByteArray("waterimgbytearr", null);
                offlineintent=new Intent(context,WebViewerActivity.class);

            }else if(contentFileType.equalsIgnoreCase(context.getResources().getString(R.string.html))){
                offlineintent=new Intent(context,WebViewActivity.class);

            }else if(contentFileType.equalsIgnoreCase(context.getResources().getString(R.string.ebook))  ||
                    contentFileType.equalsIgnoreCase(context.getResources().getString(R.string.articulate)) ){
                offlineintent=new Intent(context,ArticulateEbookActivity.class);

            }else if(contentFileType.equalsIgnoreCase(context.getResources().getString(R.string.content_description))){
                offlineintent=new Intent(context,ImageViewActivity.class);

            }else if(contentFileType.equalsIgnoreCase(context.getResources().getString(R.string.streaming))){
                offlineintent=new Intent(context,VideoViewActivity.class);
            }

            bundle.putString("userid", Config.user_id);
            bundle.putString("offlineConentId", contentId);
            bundle.putString("offlineDockey", keyValue);
            bundle.putString("offlineversion", versionNo);
            bundle.putString("orgid", org_id);
            bundle.putString("strurl", Config.hyperlinkurl);
            bundle.putString("deviceid", Config.device_id);
            bundle.putString("devicename", Config.device_name);
            bundle.putString("deviceos", Config.device_os);
            bundle.putString("appversion", Config.app_version);
            bundle.putString("filepath", imagePath);
            bundle.putString("filetype", contentType);
            bundle.putString("trustedsharecount", "0");
            bundle.putString("waterMarkImgUrl",watermark);
            bundle.putString("watermark",watermark);
            bundle.putBoolean("no_network",true);
            bundle.putString("fileName",contentName);
            bundle.putString("docbasepage", basePage);
            bundle.putString("off_online_status","Online");
            // The bundle position is the adapter position minus one.
            bundle.putInt("position", position-1);
            bundle.putString("totalviews", dto.getTotalviews());
            bundle.putString("totalrated", dto.getTotalrated());
            bundle.putString("avgrating", dto.getAveragerating());
            bundle.putString("isfav", dto.getIsFavorite());
            bundle.putString("favorites", dto.getIsFavorite());
            bundle.putString("rating",dto.getRatings());
            offlineintent.putExtras(bundle);

            // One dialog object serves whichever date alert applies. Each branch makes it
            // non-cancelable, so only its OK button closes it.
            alert=new AlertDialog.Builder(context).create();

            handler.getOfflineViewingTimeFrame(Config.user_id,contentId);

            final String offlineEnabledDate;
            final String unTrustedTimeFrameStr;
            try {
                // Every date here must match yyyy-MM-dd HH:mm:ss. Any parse failure, or a
                // non-numeric day count in an alert branch, lands in the catch, which dismisses
                // the progress dialogs and opens nothing.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                offlineEnabledDate = dto.getOfflineEnabledDate();
                offlineExpiredTimeFrame = dto.getOfflineExpiredDate();
                // The server date is parsed only as a format check; its value is not kept.
                simpleDateFormat.parse(dto.getServerDate());
                unTrustedTimeFrameStr = Utils.getCurrDateAndTime(new Date());

                OfflineUtil aOfflineUtil = new OfflineUtil();
                Date  offlineExp 			= simpleDateFormat.parse(offlineExpiredTimeFrame);
                Date  unTrustedTime 		= simpleDateFormat.parse(unTrustedTimeFrameStr);
                Date  offlineEnabled 		= simpleDateFormat.parse(offlineEnabledDate);
                // A null lastOpenDate is replaced by now, which sits inside the enable-to-expiry
                // window whenever the two earlier tests pass.
                Date  lastOpen	 			= lastOpenDate != null ? simpleDateFormat.parse(lastOpenDate) : unTrustedTime;

                Calendar expDate_cal = Calendar.getInstance();
                Calendar unTrustedTime_cal = Calendar.getInstance();
                Calendar offlineEnableDate_cal = Calendar.getInstance();
                Calendar last_open_cal = Calendar.getInstance();

                expDate_cal.setTime(offlineExp);
                unTrustedTime_cal.setTime(unTrustedTime);
                offlineEnableDate_cal.setTime(offlineEnabled);
                last_open_cal.setTime(lastOpen);



                // The tests run in order: now before the enable date, now after expiry, last open
                // outside the enable-to-expiry window, otherwise open. Example: enabled on day 1,
                // expiry on day 8, now day 5 and last open day 3 opens the viewer. Now day 5 with
                // last open day 9 shows the viewing-after-expiry message. Each message is
                // formatted with offlineDays parsed as an integer.
                if(unTrustedTime_cal.before(offlineEnableDate_cal)){
                    int val = Integer.parseInt(offlineDays);
                    alert.setMessage(String.format(context.getString(R.string.offline_unavailble_aler_msg), val));
                    alert.setCancelable(false);
                    alert.setButton(DialogInterface.BUTTON_POSITIVE, context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Each OK button dismisses the static mProgressDialog when it is
                            // showing, always dismisses the Config progress dialog, and then
                            // closes the alert.
                            if(mProgressDialog != null && mProgressDialog.isShowing()){
                                Config.getProgressDialogDismiss(context);
                                mProgressDialog.dismiss();
                            }
                            else {
                                Config.getProgressDialogDismiss(context);
                            }
                            dialog.dismiss();
                        }
                    });
                    alert.show();

                }else if (unTrustedTime_cal.after(expDate_cal)) {

                    int val = Integer.parseInt(offlineDays);
                    alert.setMessage(String.format(context.getString(R.string.offline_expiry_alert_msg), val));
                    alert.setCancelable(false);
                    alert.setButton(DialogInterface.BUTTON_POSITIVE, context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if(mProgressDialog != null && mProgressDialog.isShowing()){
                                Config.getProgressDialogDismiss(context);
                                mProgressDialog.dismiss();
                            }
                            else {
                                Config.getProgressDialogDismiss(context);
                            }
                            dialog.dismiss();
                        }
                    });
                    alert.show();
                }else if(last_open_cal.after(expDate_cal) || last_open_cal.before(offlineEnableDate_cal)) {

                    int val = Integer.parseInt(offlineDays);
                    String content_view_msg = String.format(context.getString(R.string.offline_content_view_msg_after_content_expired), val);
                    alert.setMessage(content_view_msg);
                    alert.setCancelable(false);
                    alert.setButton(DialogInterface.BUTTON_POSITIVE, context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if(mProgressDialog != null && mProgressDialog.isShowing()){
                                Config.getProgressDialogDismiss(context);
                                mProgressDialog.dismiss();
                            }
                            else {
                                Config.getProgressDialogDismiss(context);
                            }
                            dialog.dismiss();
                        }
                    });
                    alert.show();
                }
                else{
                    // The viewer starts 1000 ms later, after the Config progress dialog is
                    // dismissed, using the static offlineintent as it stands at that moment.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            Config.getProgressDialogDismiss(context);
                            context.startActivity(offlineintent);
                        }
                    }, 1000);
                }
            }
            catch (Exception e) {
                // A failed date check dismisses both progress dialogs and shows no alert.
                e.printStackTrace();

                if(mProgressDialog != null && mProgressDialog.isShowing()){
                    mProgressDialog.dismiss();
                }
                Config.getProgressDialogDismiss(context);

            }
        }
        catch (Exception e) {
            // Failures before the date checks, such as an empty LoginHandler.arraylistdata or a
            // missing intent, are only printed; no dialog is shown or dismissed.
            e.printStackTrace();
        }

    }

    /**
     * True only with demo access and an item explicitly marked neither free ("0") nor demo ("0");
     * any other value, including null or empty, gives false. Example: demoAccess "1", isFree "0",
     * isDemo "0" returns true, while isFree "1" returns false.
     */
    private boolean checkForAlert(String isDemo, String isFree){
        if(demoAccess!=null && demoAccess.length()!=0 && demoAccess.equals("1")) {

            if (isFree != null && !isFree.equals("") && isFree.equals("0")) {
                if (isDemo != null && !isDemo.equals("") && isDemo.equals("0")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true and shows the expiry alert when now is after offlineExpiredDate. Returns false
     * when it is not, or when anything throws, such as a null or badly formatted date; the
     * exception is only logged.
     */
    private boolean checkExpiry(Context context, String offlineExpiredDate,  String offlineDaysValue) {
        boolean isCheckForExpiry =  false;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            String unTrustedTimeFrameStr = Utils.getCurrDateAndTime(new Date());

            Date  offlineEndDate         = simpleDateFormat.parse(offlineExpiredDate);
            Date  untrustedDate        = simpleDateFormat.parse(unTrustedTimeFrameStr);
            Calendar expDateCal			= Calendar.getInstance();
            Calendar untrustedCal		= Calendar.getInstance();
            untrustedCal.setTime(untrustedDate);

            expDateCal.setTime(offlineEndDate);
            if (untrustedCal.after(expDateCal)) {
                // A non-numeric day count throws here, before the alert is built, so an expired
                // item then returns false without any alert.
                int val = Integer.parseInt(offlineDaysValue);

                String offline_expiry_alert_msg = context.getResources().getString(R.string.offline_expiry_alert_msg);
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setMessage(offline_expiry_alert_msg);
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
                isCheckForExpiry = true;
            }

        }
        catch (Exception e) {
            Logger.error("CheckExpiry_", e);
        }
        return isCheckForExpiry;

    }
}

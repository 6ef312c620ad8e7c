/*
 * Binds a list of ChannelPageDetails rows into a RecyclerView, showing a progress row for each
 * null entry and a list or grid card for the others, chosen by vType. onBindViewHolder fills text,
 * badges and visibility from each row's string flags and attaches handlers to open content, show
 * an info screen, start a download or confirm removing one. Most handlers copy row values into
 * static Config fields, then start an activity or hand a JSON request to ContentViewPresenterImpl.
 * The download click stores the clicked row in contentDetails and channelPageDetails, which
 * arrowToDownload reads, so they must be set first.
 */
package com.meldeto;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.AssessmentActivity;
import com.HomeActivtiy;
import com.R;
import com.ViewAllActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.common.AppSharedPrefence;
import com.dalletia.LoginDatabaseHandler;
import com.enums.ContentFrom;
import com.dortara.LoginHandler;
import com.model.AdvanceSearchShowContentModel;
import com.model.ChannelPageDetails;
import com.model.HomeContentDetails;
import com.obsania.contentinfo.ContentInfoViewActivity;
import com.obsania.contentview.ContentViewPresenterImpl;
import com.obsania.lpdetails.LearningPathDetailsActivity;
import com.obsania.lpdetails.LpUtils;
import com.utils.AppPreferenceManager;
import com.utils.Config;
import com.utils.NetworkAlertActivity;
import com.utils.OnItemClickListener;
import com.utils.Utils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the caller's list itself rather than a copy, so the caller's later edits appear after a
 * notify call. Many fields below are scratch state that each bind or click overwrites, so they
 * describe the row touched most recently, not any fixed position.
 */
public class ASContentInfoDetailListAdapter extends RecyclerView.Adapter<ASContentInfoDetailListAdapter.ViewHolder> {

    /**
     * File type of the row bound last. The duration, thumbnail and learning-path tag logic later
     * in the same bind read it, so it is assigned near the start of onBindViewHolder.
     */
    String doctype = "";
    static String result = null;
    Context ctx;
    public ArrayList<ChannelPageDetails> channelPageDetailsArrayList;
    public int vType;
    private static String TAG = ASContentInfoDetailListAdapter.class.getSimpleName();
    /**
     * Rewritten on every bind and every favourite click with the prompt for that row, so it holds
     * the text for whichever row was handled last.
     */
    String dialogMsg = "";
    private String tag_json_obj = "jobj_req";
    private String tag_json_arry = "jarray_req";
    /**
     * Static, so the last parsed download size is shared by all adapter instances and kept between
     * calls to arrowToDownload. If a later size fails to parse, this value is left unchanged.
     */
    static double offline_download_filesize = 0;
    static String offline_file_size;
    /**
     * docType through offlinedays are filled by arrowToDownload from whichever model
     * contentDetails holds, and its Download button callback reads them afterwards.
     */
    String docType = "";
    String size = "0";
    String contentName = "";
    String channelId = "";
    String productId = "";
    String isCrCnt = "";
    String accessId = "";
    String permissionId = "";
    String offlinedays = "";
    /**
     * Both are set by the favourite click. favStatus is 1 when the row was already a favourite and
     * 0 otherwise. crContent is a numeric content kind taken from the file type.
     */
    int favStatus = 0;
    int crContent = 1;

    OnItemClickListener mOnItemClickListener;
    OnItemClickListener mInfoListener;
    OnItemClickListener mViewDemoListener;

    /**
     * Request code sent with the storage permission request on a download click. This class has no
     * handler for the result, so that click path starts no download.
     */
    private final int MY_PERMISSIONS_REQUEST_STORAGE = 1;
    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private LoginDatabaseHandler loginDBHandler;
    /**
     * Set by the download click to the clicked row just before arrowToDownload runs.
     * arrowToDownload picks its branch from the runtime type of this object.
     */
    public Object contentDetails;
    /**
     * Overwritten on every bind with the list's first row, and on every download click with the
     * clicked row. The Download button marks whichever row this holds at that moment as offline.
     */
    public ChannelPageDetails channelPageDetails;
    public HomeContentDetails homeContentDetails;
    public AdvanceSearchShowContentModel advanceSearchShowContentModel;
    public Activity contentDetailActicity;

    /**
     * Stores the three click listeners but doesn't call them in the shown code. Opens a
     * LoginDatabaseHandler on the given context, and the removal dialog later uses it to delete
     * downloaded rows.
     */
    public ASContentInfoDetailListAdapter(Context context, ArrayList<ChannelPageDetails> results, int vType, OnItemClickListener viewContentListener, OnItemClickListener infoListener, OnItemClickListener viewDemoListener) {
        this.ctx = context;
        this.vType = vType;
        this.channelPageDetailsArrayList = results;
        this.mOnItemClickListener = viewContentListener;
        this.mInfoListener = infoListener;
        this.mViewDemoListener = viewDemoListener;
        this.loginDBHandler = new LoginDatabaseHandler(ctx);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        // viewType comes from getItemViewType: 0 means a null list entry, so a progress row is
        // inflated. Otherwise vType picks the list layout (0) or the grid layout (any other
        // value).
        if (viewType == 0) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progress, parent, false);
        } else if (vType == 0) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_viewall_items, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_viewall_items, parent, false);
        }

        // The ViewHolder constructor reads vType again to choose its widget ids. It must see the
        // same vType used to inflate here, or its lookups would target ids from the other layout.
        ViewHolder viewHolder = new ViewHolder(v);

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // A null list entry marks the loading row. Callers append null to show the spinner and
        // remove it when the next page arrives.
        return channelPageDetailsArrayList.get(position) == null ? 0 : 1;
    }

    @Override
    public long getItemId(int position) {
        // Real rows use their channel id as a stable id, so getChannelId must hold a decimal
        // string. For example, "42" gives 42, and a non-numeric value makes Long.valueOf throw.
        // Null rows fall back to their position.
        return channelPageDetailsArrayList.get(position) != null ?
                Long.valueOf(channelPageDetailsArrayList.get(position).getChannelId()) : position;
    }

    @Override
    public void onBindViewHolder(ViewHolder streamHolder, int position) {
        // Progress rows have nothing to bind. Their holder was built from the progress layout, so
        // the widget fields would not match the rows below.
        if(channelPageDetailsArrayList.get(position) == null)
            return;

        int tobeseen_status = 0;

        // Always takes the first list entry, whichever position is being bound. The download click
        // later replaces it with the clicked row.
        channelPageDetails = channelPageDetailsArrayList.get(0);

        // The auto-clip flag is read as an integer and used below to decide whether the view-demo
        // button and the enroll lock show. A non-numeric value makes Integer.parseInt throw out of
        // the bind.
        tobeseen_status = Integer.parseInt(channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getIsAutoClipEnabled());

        doctype = (channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getFileType());
        // Caps the title at two lines so list and grid cards keep a fixed height.
        streamHolder.contentDes.setMaxLines(2);
        streamHolder.contentDes.setText(channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getChannelName());

        streamHolder.cardRating.setText(channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getRatings());

        // An empty view count, or the literal text "null", shows "0 Views". Any other value goes
        // through Utils.convertViews and then gets the " Views" suffix.
        if (channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getViewCount().length() == 0 || channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getViewCount().equalsIgnoreCase("null")) {
            streamHolder.views.setText("0" + " " + "Views");
        } else {
            streamHolder.views.setText(Utils.convertViews(channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getViewCount()) + " " + "Views");
        }

        if (doctype.equalsIgnoreCase("STREAMING")) {
            streamHolder.views.setVisibility(View.VISIBLE);
            streamHolder.cardRating.setVisibility(View.VISIBLE);
            streamHolder.userCount.setVisibility(View.VISIBLE);
            streamHolder.thumb_fav.setVisibility(View.VISIBLE);


        } else {
            streamHolder.views.setVisibility(View.VISIBLE);
            streamHolder.cardRating.setVisibility(View.VISIBLE);
            streamHolder.userCount.setVisibility(View.VISIBLE);
            streamHolder.thumb_fav.setVisibility(View.VISIBLE);

        }

        String dueder = channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getDueDate();
        // The server sends a missing due date as the string "null" or as empty text. Both clear
        // the label so a recycled card doesn't keep the previous row's date. Any other value X
        // shows as "Due X".
        if (!dueder.equals("null") && !dueder.equals("")) {
            streamHolder.txt_due_date.setText("Due" + " " + dueder);
        } else {
            streamHolder.txt_due_date.setText("");
        }

        String durationValue = channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getContentDuration();
        streamHolder.duration.setText(durationValue);
        // A non-empty "0" duration hides the label. The INVISIBLE state keeps the label's space in
        // the layout, so cards stay aligned.
        if (durationValue != null && (durationValue.length() != 0) && (durationValue.equals("0") || durationValue.equalsIgnoreCase(""))) {
            streamHolder.duration.setVisibility(View.INVISIBLE);

        } else if (durationValue.equalsIgnoreCase("00:00:00")) {
            // A zero clock duration also hides the label. Any other value shows only for STREAMING
            // items. For example, "00:12:30" on a PDF row stays hidden.
            streamHolder.duration.setVisibility(View.INVISIBLE);
        } else {
            if (doctype.equalsIgnoreCase("STREAMING")) {
                streamHolder.duration.setVisibility(View.VISIBLE);
            } else {
                streamHolder.duration.setVisibility(View.INVISIBLE);
            }
        }

        // The user count is wrapped in parentheses next to the rating, for example "(" + converted
        // count + ")".
        streamHolder.userCount.setText("(" + Utils.convertViews(channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getUserCount()) + ")");
        // A favourite flag of "1" shows the active heart. Any other value, including "0", shows
        // the inactive one.
        if (channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getIsFavorite().equalsIgnoreCase("1")) {
            dialogMsg = "Are you want to unfavourite this " + channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getChannelName();
            streamHolder.thumb_fav.setImageResource(R.drawable.fav_active);
        } else {
            dialogMsg = "Are you want to favourite this " + channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getChannelName();
            streamHolder.thumb_fav.setImageResource(R.drawable.fav_inactive);
        }

        // Sets the small type badge from the file type. It appears only after a thumbnail loads;
        // the fallback branches hide it.
        streamHolder.thumb_shrt_img.setImageResource(Config.getImageResourceId(ctx.getApplicationContext(), doctype));
        // Clears the image view's bounds before a new thumbnail is requested for this recycled
        // card.
        streamHolder.content_image.layout(0, 0, 0, 0);


        // Only a non-empty thumbnail URL reaches the Glide load. A null or empty URL drops to the
        // outer else, which draws the file-type placeholder.
        if (channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getThumbnailUrl() != null && channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getThumbnailUrl().length() != 0) {
            if (channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getThumbnailUrl() != null && channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getThumbnailUrl().length() != 0) {
                String ImageUrl = doctype;
                if (channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getThumbnailUrl() != null && !channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getThumbnailUrl().isEmpty()) {
                    try {
                        if (channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getThumbnailUrl().length() != 0) {
                            // Hides the placeholder and shows the remote image view before
                            // loading, so the card doesn't briefly show both.
                            streamHolder.thumb_image.setVisibility(View.GONE);
                            streamHolder.content_image.setVisibility(View.VISIBLE);

                            // Caches both the original and the decoded image on disk, fits the
                            // image inside the view, and decodes at 350×350 to limit memory per
                            // card.
                            RequestOptions requestOptions = new RequestOptions();
                            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                            requestOptions.fitCenter();
                            requestOptions.override(350,350);

                            Glide.with(ctx.getApplicationContext()).load(channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getThumbnailUrl())
                                    .apply(requestOptions)
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e1, Object o, Target<Drawable> target, boolean b) {

                                            // On failure the card falls back to the placeholder
                                            // image, and the type badge is hidden with the remote
                                            // image.
                                            streamHolder.thumb_shrt_img.setVisibility(View.GONE);
                                            streamHolder.content_image.setVisibility(View.GONE);
                                            streamHolder.thumb_image.setVisibility(View.VISIBLE);
                                            // Returning false lets Glide carry on with its normal
                                            // failure handling for the target.
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {


                                            streamHolder.thumb_shrt_img.setVisibility(View.VISIBLE);
                                            // Shows the badge, then lets Config decide from
                                            // HomeActivtiy.showContentType whether it stays
                                            // visible.
                                            Config.showOrHideThumbIcon(streamHolder.thumb_shrt_img, HomeActivtiy.showContentType);
                                            streamHolder.thumb_image.setVisibility(View.GONE);
                                            // Returning false lets Glide put the drawable into
                                            // content_image itself.
                                            return false;
                                        }
                                    }).into(streamHolder.content_image);


                        } else {

                            streamHolder.thumb_shrt_img.setVisibility(View.GONE);
                            streamHolder.content_image.setVisibility(View.GONE);
                            streamHolder.thumb_image.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception ed) {

                        // Any exception while building the request leaves the card showing the
                        // placeholder instead of a blank image.
                        streamHolder.thumb_shrt_img.setVisibility(View.GONE);
                        streamHolder.content_image.setVisibility(View.GONE);
                        streamHolder.thumb_image.setVisibility(View.VISIBLE);
                    }
                } else {
                    streamHolder.thumb_shrt_img.setVisibility(View.GONE);
                    streamHolder.content_image.setVisibility(View.GONE);
                    streamHolder.thumb_image.setVisibility(View.VISIBLE);
                }

            } else {
                streamHolder.thumb_shrt_img.setVisibility(View.GONE);
                streamHolder.content_image.setVisibility(View.GONE);
                streamHolder.thumb_image.setVisibility(View.VISIBLE);
            }
        } else {
            streamHolder.thumb_shrt_img.setVisibility(View.GONE);
            streamHolder.content_image.setVisibility(View.GONE);
            streamHolder.thumb_image.setVisibility(View.VISIBLE);
            // For rows without a URL, Config.setDocType picks a placeholder by file type, and
            // FIT_CENTER keeps the whole icon inside the view.
            Config.setDocType(ctx, doctype, streamHolder.thumb_image);
            streamHolder.thumb_image.setScaleType(ImageView.ScaleType.FIT_CENTER);

        }
        streamHolder.rl_selection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, this opens the network alert screen unless the shared-preference
                // flag says one is already showing, which avoids stacking duplicate alerts. The
                // click then stops.
                if (!Config.networkConnectionCheck(ctx)) {
                    if (!AppSharedPrefence.readBoolean(ctx, "nw_alert_activity_showing", false)) {
                        Intent alert = new Intent(ctx, NetworkAlertActivity.class);
                        ctx.startActivity(alert);
                    }
                    return;
                }
                Config.disableAndEnableButton(v);
                // Blocks formats listed in Config.unSupportFileFormat before any Config state is
                // changed, so a rejected click leaves the previous selection intact.
                if (Arrays.asList(Config.unSupportFileFormat).contains(channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getFileType())) {
                    Config.showAlertDialog(ctx, ctx.getResources().getString(R.string.file_format), ctx.getResources().getString(R.string.file_format_not_supported), 0, true, false, ctx.getResources().getString(R.string.ok), null, null, null);

                } else {

                    String fileType = channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getFileType();
                    AppPreferenceManager.getInstance().setLastViewedPosition(streamHolder.getAdapterPosition());
                    String channelId = channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getChannelId();
                    String demoaccess = channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getDemoAccess();
                    String isFree = channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getIsFree();
                    channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getIsAutoClipEnabled();
                    if (channelId == null) {
                        channelId = channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getChannelId();
                    }
                    // These static Config fields describe the selected item for whatever screen
                    // opens next. They are written before dispatch, so they reflect this row even
                    // when the branch below only shows an alert.
                    Config.fileType = channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getFileType();
                    Config.views = channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getViewCount();
                    Config.favorites = channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getIsFavorite();
                    Config.rating = channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getRatings();
                    Config.cId = channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getChannelId();
                    Config.contentId = channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getChannelId();
                    Config.contId = channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getChannelId();
                    Config.iscrcontent=channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getIsCrContent();
                    Config.contentMode=channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getIsCrContent();
                    Config.issearchbycontent=true;
                    Config.setaccessid= channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getSetAccessId();
                    Config.fileName = channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getChannelName();
                    AppPreferenceManager.getInstance().setLastViewedPosition(streamHolder.getAdapterPosition());
                    AppPreferenceManager.getInstance().setLastViewedType(-1);
                    if (Config.fileName == null) {
                        Config.fileName = channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getChannelName();
                    }

                    // Base request used only by the final else branch. IsOffline is 1 and
                    // channelId is sent as an int, so a non-numeric id throws here and is caught
                    // by the catch at the end.
                    try {
                        JSONObject jobjcontent = new JSONObject();
                        jobjcontent.put("PermissionId", channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getPermissionId());
                        jobjcontent.put("SetAccessId", channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getSetAccessId());
                        jobjcontent.put("ProductId", channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getChannelId());
                        jobjcontent.put("IsCrContent", channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getIsCrContent());
                        jobjcontent.put("contentmode", channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getIsCrContent());
                        jobjcontent.put("Deviceid", Config.device_id);
                        jobjcontent.put("channelId", Integer.parseInt(channelId));
                        jobjcontent.put("FileExtension", "");
                        jobjcontent.put("IsOffline", 1);


                        if (Arrays.asList(Config.unSupportFileFormat).contains(fileType)) {
                            Config.showAlertDialog(ctx, ctx.getResources().getString(R.string.file_format), ctx.getResources().getString(R.string.file_format_not_supported), 0, true, false, ctx.getResources().getString(R.string.ok), null, null, null);

                        } else if (fileType.equalsIgnoreCase("LearningPath")) {
                            // The first LearningPath test matches that name in any letter case, so
                            // the later "LearningPath or LearningPaths" branch only ever gets
                            // "LearningPaths". The content origin is switched to its learning-path
                            // variant only for the two channel origins.
                            if (Config.contentFrom == ContentFrom.HOME_CHANNEL_CONTENT) {
                                Config.contentFrom = ContentFrom.HOME_CHANNEL_LP_CONTENT;
                            } else if (Config.contentFrom == ContentFrom.CHANNEL_CONTENT) {
                                Config.contentFrom = ContentFrom.CHANNEL_LP_CONTENT;
                            }
                            LpUtils.updateOfflineLPDetails(channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()));
                            // demoaccess is passed through only for demo-only items (demo 1, free
                            // 0); every other case sends "0". The result comes back with request
                            // code 1011. This cast requires ctx to be an Activity.
                            if (demoaccess.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("0")) {
                                ((Activity) ctx).startActivityForResult(new Intent(ctx, LearningPathDetailsActivity.class).putExtra("LPId", channelId).putExtra("views", "0").putExtra("rating", "0").putExtra("subscribe", "0").putExtra("demoaccess", demoaccess).putExtra("position", position), 1011);
                            } else {
                                ((Activity) ctx).startActivityForResult(new Intent(ctx, LearningPathDetailsActivity.class).putExtra("LPId", channelId).putExtra("views", "0").putExtra("rating", "0").putExtra("subscribe", "0").putExtra("demoaccess", "0").putExtra("position", position), 1011);

                            }

                        } else if (channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getDemoAccess().equalsIgnoreCase("1") && channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getIsAutoClipEnabled().equalsIgnoreCase("0") && channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getIsFree().equalsIgnoreCase("0")) {
                            // Locked demo items (demo 1, auto-clip 0, free 0) that are not
                            // learning paths show the enroll message instead of opening.
                            Config.showWebviewAlert(ctx, Config.dtcMsgTitle, Config.dtcMsg);

                        } else if (fileType.equalsIgnoreCase("Assessment")) {
                            // Assessments open their own activity with the global org and user
                            // ids. learning_path_id is empty because this list opens them outside
                            // a path.
                            ctx.startActivity(new Intent(ctx, AssessmentActivity.class).putExtra("org_id", Config.org_id)
                                    .putExtra("assessment_id", channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getChannelId())
                                    .putExtra("learning_path_id", "")
                                    .putExtra("user_id", Config.user_id)
                                    .putExtra("quizTitle", channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getChannelName())
                                    .putExtra("favorite", channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getIsFavorite()));

                        } else if (fileType.equalsIgnoreCase("Other")) {
                            // "Other" items send a reduced request with content mode and
                            // IsCrContent both "4" and learningpathid "-1". Permission and access
                            // ids are left out.
                            Config.contentFrom = ContentFrom.CHANNEL_CONTENT;
                            JSONObject jobjcontent1 = null;
                            try {
                                jobjcontent1 = new JSONObject();

                                jobjcontent1.put("ProductId", channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getChannelId());
                                jobjcontent1.put("Deviceid", Config.device_id);
                                jobjcontent1.put("FileExtension", "");
                                // If a put throws, jobjcontent1 still refers to the partly filled
                                // object and is sent as is.
                                jobjcontent1.put("contentmode", "4");
                                jobjcontent1.put("IsCrContent", "4");
                                jobjcontent1.put("learningpathid", "-1");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            loadContent(ctx, jobjcontent1);

                        } else if (fileType.equalsIgnoreCase("Labs")) {
                            Config.contentFrom = ContentFrom.CHANNEL_CONTENT;
                            JSONObject jobjcontent1 = null;
                            try {
                                jobjcontent1 = new JSONObject();

                                jobjcontent1.put("ProductId", channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getChannelId());
                                jobjcontent1.put("Deviceid", Config.device_id);
                                jobjcontent1.put("FileExtension", "");
                                // Labs mirror the Other request with mode "3" and also send
                                // channelid, equal to the product id.
                                jobjcontent1.put("contentmode", "3");
                                jobjcontent1.put("IsCrContent", "3");
                                jobjcontent1.put("learningpathid", "-1");
                                jobjcontent1.put("channelid", channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getChannelId());

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            loadContent(ctx, jobjcontent1);
                        } else if (fileType.equalsIgnoreCase("LearningPath") || fileType.equalsIgnoreCase("LearningPaths")) {
                            // Reached only for "LearningPaths". Unlike the first branch, it passes
                            // demoaccess through unchanged whatever the free flag is.
                            if (Config.contentFrom == ContentFrom.HOME_CHANNEL_CONTENT) {
                                Config.contentFrom = ContentFrom.HOME_CHANNEL_LP_CONTENT;
                            } else if (Config.contentFrom == ContentFrom.CHANNEL_CONTENT) {
                                Config.contentFrom = ContentFrom.CHANNEL_LP_CONTENT;
                            }

                            LpUtils.updateOfflineLPDetails(channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()));
                            ((Activity) ctx).startActivityForResult(new Intent(ctx, LearningPathDetailsActivity.class).putExtra("LPId", channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getChannelId()).putExtra("views", "0").putExtra("rating", "0").putExtra("subscribe", "0").putExtra("demoaccess", demoaccess).putExtra("position", position), 1011);

                        } else {
                            // Every remaining type, such as a video or a document, goes through
                            // loadContent with the base request built above.
                            Config.contentFrom = ContentFrom.CHANNEL_CONTENT;
                            loadContent(ctx, jobjcontent);
                        }


                    } catch (Exception ed) {
                        // Catches failures from the id parse, the JSON puts, loadContent and the
                        // activity starts, so a bad row doesn't crash the click.
                        ed.printStackTrace();
                    }
                }
            }
        });

        //======================  FREE TAG CHECKING ======================
        if (channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).DemoAccess.equalsIgnoreCase("1") && channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getIsFree().equalsIgnoreCase("0")) {
            // Demo-only rows get the demo label. Demo rows that are also free get the free label.
            // All others keep the view's space but hide it; the enroll and learning-path blocks
            // below may rewrite this tag.
            streamHolder.free_tag.setVisibility(View.VISIBLE);
            streamHolder.free_tag.setText(R.string.demo);
        } else if (channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).DemoAccess.equalsIgnoreCase("1") && channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getIsFree().equalsIgnoreCase("1")) {
            streamHolder.free_tag.setVisibility(View.VISIBLE);
            streamHolder.free_tag.setText(R.string.free);
        } else {
            streamHolder.free_tag.setVisibility(View.INVISIBLE);
            streamHolder.free_tag.setText(R.string.free);
        }

        //============================ VIEW DEMO BUTTON CHECKING  ======================
        if (tobeseen_status >= 1 && channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getDemoAccess().equalsIgnoreCase("1")) {
            // Shown when auto-clip is on (1 or more) and the row has demo access. Blocks further
            // down can hide it again.
            streamHolder.viewdemo.setVisibility(View.VISIBLE);
        } else {
            streamHolder.viewdemo.setVisibility(View.INVISIBLE);
        }
        //============================ INFO BUTTON CHECKING  ======================
        if (channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getIsDescription().equalsIgnoreCase("0")) {
            // This choice doesn't last, because later in the same bind the info button is made
            // visible for every row.
            streamHolder.info.setVisibility(View.INVISIBLE);
        } else {
            streamHolder.info.setVisibility(View.VISIBLE);
        }

        // Opens the detail screen for the row after the same network and format checks as the card
        // click. Unlike the card click, the offline case needs no return because the else chain
        // already ends here.
        streamHolder.info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Config.networkConnectionCheck(ctx)) {
                    if (!AppSharedPrefence.readBoolean(ctx, "nw_alert_activity_showing", false)) {
                        Intent alert = new Intent(ctx, NetworkAlertActivity.class);
                        ctx.startActivity(alert);
                    }
                } else if (Arrays.asList(Config.unSupportFileFormat).contains(channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getFileType())) {
                    Config.showAlertDialog(ctx, ctx.getResources().getString(R.string.file_format), ctx.getResources().getString(R.string.file_format_not_supported), 0, true, false, ctx.getResources().getString(R.string.ok), null, null, null);

                } else {

                    // The row's values are gathered first and then copied into the bundle under
                    // the dtc_ keys.
                    String webthumbUrl = "", webfilename = "", webdoctype = "", webcontentid = "", webisCrContent = "", webratings = "";
                    boolean webisoffline = false;
                    String webisofflineval = "";
                    webfilename = channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getChannelName();
                    webdoctype = channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getFileType();
                    webthumbUrl = channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getThumbnailUrl();
                    webcontentid = channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getChannelId();
                    webisCrContent = channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getIsCrContent();
                    // webisoffline is the row's boolean downloaded flag. isofflineval is the
                    // string flag for whether offline is allowed. Both are sent.
                    webisoffline = channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).isOffline;
                    webisofflineval = channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getAccessStatus();
                    String validity = channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getValidity();
                    String isofflineval = channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getIsOffline();
                    webratings = channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getRatings();
                    Config.viewer = Config.Channel;
                    // The static viewer and row are assigned before the activity is started.
                    ContentInfoViewActivity.viewer = Config.Channel;
                    Config.contentDetails = channelPageDetailsArrayList.get(streamHolder.getAdapterPosition());
                    ContentInfoViewActivity.contentDetails = channelPageDetailsArrayList.get(streamHolder.getAdapterPosition());
                    Bundle bundle = new Bundle();
                    bundle.putString("dtc_msg", Config.dtcMsg);
                    bundle.putString("dtc_title", webfilename);
                    bundle.putString("dtc_filetype", webdoctype);
                    bundle.putString("dtc_thumbUrl", webthumbUrl);
                    bundle.putString("dtc_contentid", webcontentid);
                    bundle.putString("dtc_iscrcontent", webisCrContent);
                    bundle.putBoolean("dtc_isOffline", webisoffline);
                    bundle.putString("dtc_accessstatus", webisofflineval);
                    bundle.putString("dtc_validity", validity);
                    bundle.putString("dtc_showOffline", isofflineval);
                    bundle.putString("dtc_avgratings", webratings);
                    bundle.putString("dtc_usercounts", channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getUserCount());
                    bundle.putString("is_favorites", channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getIsFavorite());
                    bundle.putString("is_offline", channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getIsOffline());
                    bundle.putString("is_demo", channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getDemoAccess());
                    bundle.putString("is_free", channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getIsFree());
                    // show_free is always true from this adapter, whatever the row's own flags
                    // are.
                    bundle.putBoolean("show_free", true);
                    bundle.putString("is_autoclip_enabled", channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getIsAutoClipEnabled());
                    Intent intent = new Intent(ctx, ContentInfoViewActivity.class);
                    intent.putExtras(bundle);
                    ctx.startActivity(intent);
                }

            }
        });
        //============================ VIEW DEMO BUTTON CHECKING ======================
        streamHolder.viewdemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the offline case has a handler here, a dismissable network alert. When
                // online, a tap does nothing in this code.
                if (!Config.networkConnectionCheck(ctx)) {


                    DialogInterface.OnClickListener negativeOnClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    };
                    Config.showAlertDialog(ctx, "Alert", "Check Network Connection.", 0, true, true, "Ok", negativeOnClickListener, "", null);
                }
            }

        });


        //======================  VIEW DEMO BUTTON CHECKING  ======================
        if (channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getDemoAccess().equalsIgnoreCase("1") && channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getIsFree().equalsIgnoreCase("1") && tobeseen_status >= 1) {
            // Demo rows that are also free and have auto-clip on don't need a demo button, so this
            // overrides the visible state set earlier.
            streamHolder.viewdemo.setVisibility(View.INVISIBLE);

        }
        //============================ INFO BUTTON CHECKING  ======================
        streamHolder.info.setVisibility(View.VISIBLE);


        // The string offline flag controls the download arrow. A value of "1" lets Config decide
        // from the file type. Any other number hides the arrow. null, empty or "null" shows it.
        String dwld_arrow = channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getIsOffline();


        if (dwld_arrow != null && (!dwld_arrow.equalsIgnoreCase("null") && dwld_arrow.length() != 0)) {
            // Integer.parseInt throws if the flag is present but not numeric, which would abort
            // the bind.
            if (Integer.parseInt(dwld_arrow) == 1) {
                Config.hideOfflineArraow(ctx, doctype, streamHolder.dwld_icon, streamHolder.checkBox_deletion);
            } else {
                streamHolder.dwld_icon.setVisibility(View.GONE);
                streamHolder.checkBox_deletion.setVisibility(View.INVISIBLE);
            }
        } else {
            streamHolder.dwld_icon.setVisibility(View.VISIBLE);
            streamHolder.checkBox_deletion.setVisibility(View.INVISIBLE);


        }


        // The boolean isOffline marks rows already downloaded on this device: they get the pressed
        // arrow and their deletion checkbox is hidden.
        if (channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).isOffline()) {
            streamHolder.checkBox_deletion.setVisibility(View.INVISIBLE);
            streamHolder.dwld_icon.setImageResource(R.drawable.dwld_pressed);
        } else {
            streamHolder.dwld_icon.setImageResource(R.drawable.dwld_normal);
        }
        //============================ DOWNLOAD ARROW BUTTON CHECKING  ======================////
        streamHolder.dwld_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow has two jobs. On a row not yet downloaded it starts the download flow;
                // on a downloaded row it offers removal. Both paths need a network connection
                // first.
                if (!Config.networkConnectionCheck(ctx)) {
                    DialogInterface.OnClickListener negativeOnClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    };
                    Config.showAlertDialog(ctx, "Alert", "Check Network Connection.", 0, true, true, "Ok", negativeOnClickListener, "", null);
                } else {
                    if (!channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).isOffline()) {

                        // Saves the clicked row in both shared fields so arrowToDownload, which
                        // reads contentDetails, works on this row rather than the one from the
                        // last bind.
                        channelPageDetails = channelPageDetailsArrayList.get(streamHolder.getAdapterPosition());
                        contentDetails = channelPageDetails;
                        // Without the storage permission the system dialog is shown and the
                        // download isn't started here; the user has to tap again once it is
                        // granted.
                        if (!Config.hasPermissions(ctx, permissions)) {
                            ActivityCompat.requestPermissions((Activity) ctx, permissions, MY_PERMISSIONS_REQUEST_STORAGE);
                        } else
                            arrowToDownload(ctx, channelPageDetails, Config.Channel);
                    } else {

                        DialogInterface.OnClickListener positiveOnClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {



                                // Removes the stored download for the current user, org and
                                // content id. Success is shown only when at least one database row
                                // was deleted.
                                if (loginDBHandler.removeDTCOfflineContentByContentId(Config.user_id, Config.org_id, channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getChannelId()) > 0) {
                                    Config.showAlertDialog(ctx, "Alert!", "Deleted Successfully.", R.drawable.success_tick, true, false, ctx.getResources().getString(R.string.ok), null, null, null);
                                    channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).setOffline(false);
                                    // After clearing the flag, a full rebind is needed so the
                                    // arrow switches back to its normal image.
                                    notifyDataSetChanged();
                                }
                            }
                        };

                        DialogInterface.OnClickListener negativeOnClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        };
                        // Removal happens only through the positive button; Cancel just closes the
                        // dialog.
                        Config.showAlertDialog(ctx, "Remove Download", "Are you sure want to remove this downloaded content?", 0, true, true, "Ok", positiveOnClickListener, "Cancel", negativeOnClickListener);

                    }
                }

            }
        });

        streamHolder.thumb_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Config.networkConnectionCheck(ctx)) {
                    DialogInterface.OnClickListener negativeOnClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    };
                    Config.showAlertDialog(ctx, "Alert", "Check Network Connection.", 0, true, true, "Ok", negativeOnClickListener, "", null);

                } else {
                    // Maps the file type to a numeric kind, case-insensitively. For example,
                    // "Labs" gives 4, "VideoAssessment" gives 7, and an unmatched type such as
                    // "PDF" gives 1.
                    String tempFileType = channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getFileType();

                    if (tempFileType.equalsIgnoreCase("LearningPath") || tempFileType.equalsIgnoreCase("LearningPaths")) {

                        crContent = 3;
                    } else if (tempFileType.equalsIgnoreCase("Labs")) {

                        crContent = 4;
                    } else if (tempFileType.equalsIgnoreCase("Other")) {

                        crContent = 5;
                    } else if (tempFileType.equalsIgnoreCase("ASSESSMENTS") || tempFileType.equalsIgnoreCase("ASSESSMENT")) {

                        crContent = 6;
                    } else if (tempFileType.equalsIgnoreCase("channel")) {

                        crContent = 2;
                    } else if (tempFileType.equalsIgnoreCase("VIDEOASSESSMENTS") || tempFileType.equalsIgnoreCase("VideoAssessment")) {

                        crContent = 7;
                    } else {

                        crContent = 1;
                    }
                    // A row flagged as a channel is kind 2 whatever its file type, so this test
                    // runs after the mapping above.
                    if (channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getIsChannel().equalsIgnoreCase("1")) {
                        crContent = 2;
                    }

                    // favStatus records the state before the toggle: 1 if the row is already a
                    // favourite and 0 if not.
                    if (channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getIsFavorite().equalsIgnoreCase("1")) {
                        dialogMsg = "Are you want to unfavorite this " + channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getChannelName();
                        favStatus = 1;
                    } else {
                        dialogMsg = "Are you want to favorite this " + channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getChannelName();
                        favStatus = 0;

                    }
                    try {
                        // A second network check catches a connection lost since the first one,
                        // showing the same dismissable alert.
                        if (!Config.networkConnectionCheck(ctx)) {
                            DialogInterface.OnClickListener negativeOnClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            };
                            Config.showAlertDialog(ctx, "Alert", "Check Network Connection.", 0, true, true, "Ok", negativeOnClickListener, "", null);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });


        // Hides the deletion checkbox after the download block above made it INVISIBLE. GONE also
        // frees its space in the layout.
        streamHolder.checkBox_deletion.setVisibility(View.GONE);

        // The demo and free flags are compared as strings "0" and "1". Other values fall through
        // every case below.
        String checkingdemo = channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getDemoAccess();
        String checkingIsFree = channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getIsFree();

        // Auto-clip 1, demo 1, free 0: show the demo tag and no lock. An auto-clip value of 2 or
        // more reaches the final else instead, even for the same flags.
        if (tobeseen_status == 1 && checkingdemo.equalsIgnoreCase("1") && checkingIsFree.equalsIgnoreCase("0")) {
            streamHolder.enroll.setVisibility(View.INVISIBLE);
            streamHolder.free_tag.setVisibility(View.VISIBLE);
            streamHolder.viewdemo.setVisibility(View.INVISIBLE);
            streamHolder.free_tag.setText(R.string.demo);
        } else if (tobeseen_status == 0 && checkingdemo.equalsIgnoreCase("1") && checkingIsFree.equalsIgnoreCase("0")) {
            // Auto-clip 0 on a paid demo row shows the lock icon. Its click shows the enroll
            // message.
            streamHolder.enroll.setVisibility(View.VISIBLE);
            streamHolder.viewdemo.setVisibility(View.INVISIBLE);
            streamHolder.free_tag.setVisibility(View.INVISIBLE);
        } else if (tobeseen_status == 0 && checkingdemo.equalsIgnoreCase("1") && checkingIsFree.equalsIgnoreCase("1")) {
            // A free demo row shows the free tag with no lock and no demo button, whether or not
            // auto-clip is on.
            streamHolder.enroll.setVisibility(View.INVISIBLE);
            streamHolder.viewdemo.setVisibility(View.INVISIBLE);
            streamHolder.free_tag.setVisibility(View.VISIBLE);
            streamHolder.free_tag.setText(R.string.free);
        } else if (tobeseen_status == 1 && checkingdemo.equalsIgnoreCase("1") && checkingIsFree.equalsIgnoreCase("1")) {
            streamHolder.enroll.setVisibility(View.INVISIBLE);
            streamHolder.viewdemo.setVisibility(View.INVISIBLE);
            streamHolder.free_tag.setVisibility(View.VISIBLE);
            streamHolder.free_tag.setText(R.string.free);

        } else {
            // Any other flag combination removes the lock and its layout space.
            streamHolder.enroll.setVisibility(View.GONE);
        }
        streamHolder.enroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lock gets a listener on every bind but is only visible in the paid demo case
                // above.
                Config.showWebviewAlert(ctx, Config.dtcMsgTitle, Config.dtcMsg);
            }
        });
        // Learning path demo / free tags
        if (doctype.equalsIgnoreCase("LearningPath") || doctype.equalsIgnoreCase("LearningPaths")) {
            // For learning paths these rules replace the tags set above, and the lock is never
            // shown. Demo 1, free 0 shows the demo tag; demo 1, free 1 shows the free tag; demo 0
            // hides the tag and clears its text.
            if (checkingdemo.equalsIgnoreCase("1") && checkingIsFree.equalsIgnoreCase("0")) {
                streamHolder.enroll.setVisibility(View.INVISIBLE);
                streamHolder.free_tag.setVisibility(View.VISIBLE);
                streamHolder.free_tag.setText(R.string.demo);
            } else if (checkingdemo.equalsIgnoreCase("1") && checkingIsFree.equalsIgnoreCase("1")) {
                streamHolder.enroll.setVisibility(View.INVISIBLE);

                streamHolder.free_tag.setVisibility(View.VISIBLE);
                streamHolder.free_tag.setText(R.string.free);
            } else if (checkingdemo.equalsIgnoreCase("0") && checkingIsFree.equalsIgnoreCase("1")) {
                streamHolder.enroll.setVisibility(View.INVISIBLE);

                streamHolder.free_tag.setVisibility(View.INVISIBLE);
                streamHolder.free_tag.setText("");
            } else if (checkingdemo.equalsIgnoreCase("0") && checkingIsFree.equalsIgnoreCase("0")) {
                streamHolder.enroll.setVisibility(View.INVISIBLE);

                streamHolder.free_tag.setVisibility(View.INVISIBLE);
                streamHolder.free_tag.setText("");
            }
        }
        ////============================== FAVOURITE CHECKING ========================================////
        if (HomeActivtiy.showFavourite) {
            // A global switch from the home screen controls the heart icon for all rows.
            streamHolder.thumb_fav.setVisibility(View.VISIBLE);


        } else {
            streamHolder.thumb_fav.setVisibility(View.INVISIBLE);
        }

        //============================== RATING CHECKING ========================================////
        if (!HomeActivtiy.showRating || channelPageDetailsArrayList.get(streamHolder.getAdapterPosition()).getRatings().equalsIgnoreCase("0.0")) {
            // Ratings hide when the home switch is off, or when the row's rating is exactly "0.0".
            // For example, "4.5" stays visible, but "0" would also stay visible because only the
            // exact text matches.
            streamHolder.ll_as_ratings.setVisibility(View.GONE);
            streamHolder.cardRating.setVisibility(View.GONE);
            streamHolder.userCount.setVisibility(View.GONE);

        } else {
            streamHolder.ll_as_ratings.setVisibility(View.VISIBLE);
            streamHolder.cardRating.setVisibility(View.VISIBLE);
            streamHolder.userCount.setVisibility(View.VISIBLE);

        }
        //============================== VIEWS CHECKING ========================================////
        if (HomeActivtiy.showViews) {
            // The view count follows its own global switch, and INVISIBLE keeps the card layout
            // stable.
            streamHolder.views.setVisibility(View.VISIBLE);
        } else {
            streamHolder.views.setVisibility(View.INVISIBLE);
        }


        // Stores the position at bind time as the title's tag.
        streamHolder.contentDes.setTag(position);


        // These two calls run last, so they replace the favourite and download visibility worked
        // out above; every bound card ends with the heart invisible and the arrow gone.
        streamHolder.thumb_fav.setVisibility(View.INVISIBLE);
        streamHolder.dwld_icon.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return channelPageDetailsArrayList == null ? 0 : channelPageDetailsArrayList.size();
    }

    // method to access in activity after updating selection
    public void getViewType(int vType) {
        // Switching between list (0) and grid (any other value) only changes layouts inflated from
        // now on. notifyDataSetChanged asks for a rebind, and any newly created holders follow the
        // new vType.
        this.vType = vType;
        notifyDataSetChanged();
    }

    /**
     * Checks the network again before sending, because a click can come after the connection
     * drops. When offline it shows a short toast and sends nothing.
     */
    public void loadContent(Context ctx, JSONObject jobjcontent) throws Exception {
        if (Config.networkConnectionCheck(ctx))
            new ContentViewPresenterImpl(ctx).viewContent(jobjcontent);
        else
            Toast.makeText(ctx, ctx.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
    }

    /**
     * Inner class, so it reads the adapter's current vType when constructed and looks up the ids
     * of the matching layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView contentDes;
        /**
         * thumb_duration is looked up only in list mode and stays null for grid cards.
         */
        private TextView thumb_duration;
        public ImageView thumb_fav;
        public ImageView thumb_image;
        public ImageView content_image;

        private TextView views;
        private TextView duration;
        private TextView userCount;
        public ImageView thumb_shrt_img;

        private TextView free_tag;
        private TextView viewdemo;
        public ImageView info;
        public Typeface montserratRegular;
        public Typeface montserratLight;
        public ImageView dwld_icon;
        LinearLayout ll_as_ratings;
        RelativeLayout rl_selection;
        TextView cardRating;
        CheckBox checkBox_deletion;
        public ImageView enroll;
        private TextView txt_due_date;

        public ViewHolder(View itemView) {
            super(itemView);

            // The list layout uses its own ids for the rating row, selection area, duration, user
            // count, download arrow, checkbox and lock. The title, images, tags and info button
            // share ids across both layouts.
            if (vType == 0) {
                // all widgets needed for list grid
                contentDes = (TextView) itemView.findViewById(R.id.contentDescription);
                thumb_duration = (TextView) itemView.findViewById(R.id.thumb_duration);
                thumb_fav = (ImageView) itemView.findViewById(R.id.thumb_fav);
                thumb_image = (ImageView) itemView.findViewById(R.id.thumb_image);
                content_image = (ImageView) itemView.findViewById(R.id.content_image);
                ll_as_ratings = (LinearLayout) itemView.findViewById(R.id.ll_ratings_list);
                cardRating = itemView.findViewById(R.id.cardRating);
                views = (TextView) itemView.findViewById(R.id.viewCount);
                rl_selection = (RelativeLayout) itemView.findViewById(R.id.rl_selection);
                duration = (TextView) itemView.findViewById(R.id.viewall_list_duration);
                userCount = (TextView) itemView.findViewById(R.id.viewall_list_user_count);
                thumb_shrt_img = (ImageView) itemView.findViewById(R.id.va_thumb_shrt_img);
                free_tag = (TextView) itemView.findViewById(R.id.free_txt);
                viewdemo = (TextView) itemView.findViewById(R.id.viewdemo);
                info = (ImageView) itemView.findViewById(R.id.desc);
                dwld_icon = (ImageView) itemView.findViewById(R.id.viewall_list_dwnld);
                checkBox_deletion = (CheckBox) itemView.findViewById(R.id.viewall_checkboxdeletion);
                enroll = (ImageView) itemView.findViewById(R.id.viewall_list_lock);
                txt_due_date=(TextView) itemView.findViewById(R.id.text_due_date);



            } else {
                // The grid layout uses viewall_grid_* ids and ll_ratings_grid. rl_selection maps
                // to viewall_grid_rl_selection, so the card click works in either mode.
                contentDes = (TextView) itemView.findViewById(R.id.contentDescription);
                thumb_fav = (ImageView) itemView.findViewById(R.id.thumb_fav);
                thumb_image = (ImageView) itemView.findViewById(R.id.thumb_image);
                content_image = (ImageView) itemView.findViewById(R.id.content_image);
                ll_as_ratings = (LinearLayout) itemView.findViewById(R.id.ll_ratings_grid);
                cardRating = itemView.findViewById(R.id.cardRating);
                views = (TextView) itemView.findViewById(R.id.viewCount);
                rl_selection = (RelativeLayout) itemView.findViewById(R.id.viewall_grid_rl_selection);
                duration = (TextView) itemView.findViewById(R.id.viewall_grid_duration);
                userCount = (TextView) itemView.findViewById(R.id.viewall_grid_user_count);
                thumb_shrt_img = (ImageView) itemView.findViewById(R.id.va_thumb_shrt_img);
                free_tag = (TextView) itemView.findViewById(R.id.free_txt);
                viewdemo = (TextView) itemView.findViewById(R.id.viewdemo);
                info = (ImageView) itemView.findViewById(R.id.desc);
                dwld_icon = (ImageView) itemView.findViewById(R.id.viewall_grid_download);
                checkBox_deletion = (CheckBox) itemView.findViewById(R.id.viewall_grid_checkboxdeletion);
                enroll = (ImageView) itemView.findViewById(R.id.viewall_grid_lock);
                txt_due_date=(TextView) itemView.findViewById(R.id.text_due_date);

            }
        }

    }

    /**
     * Reads contentDetails, not dataModel, so the caller must set contentDetails first. Viewer is
     * the starting label, and the runtime type of contentDetails then decides the branch:
     * HomeContentDetails gives Home, ChannelPageDetails gives Channel,
     * AdvanceSearchShowContentModel gives AdvanceSearch.
     */
    public void arrowToDownload(final Context ctx, ChannelPageDetails dataModel, String Viewer) {
        Config.homeContentDetailsObject = contentDetails instanceof HomeContentDetails ? (HomeContentDetails) contentDetails : null;
        Config.homeContentDetailsObject = contentDetails instanceof ChannelPageDetails ? (ChannelPageDetails) contentDetails : null;
        Config.homeContentDetailsObject = contentDetails instanceof AdvanceSearchShowContentModel ? (AdvanceSearchShowContentModel) contentDetails : null;
        // The viewer and the content model are also published to ContentInfoViewActivity before
        // the dialog opens.
        Config.viewer = Config.Channel;
        ContentInfoViewActivity.viewer = Config.Channel;
        Config.contentDetails = contentDetails;
        ContentInfoViewActivity.contentDetails = contentDetails;

        String getViewer = Viewer;
        // The type tests run in order and the last match wins. From this adapter's download click
        // the object is a ChannelPageDetails, so the Channel branch is taken.
        if ((contentDetails instanceof HomeContentDetails ? (HomeContentDetails) contentDetails : null) != null) {
            getViewer = Config.Home;
        }
        if ((contentDetails instanceof ChannelPageDetails ? (ChannelPageDetails) contentDetails : null) != null) {
            getViewer = Config.Channel;
        }
        if ((contentDetails instanceof AdvanceSearchShowContentModel ? (AdvanceSearchShowContentModel) contentDetails : null) != null) {
            getViewer = Config.AdvanceSearch;
        }

        // Each branch copies the same nine values from its model type. Channel rows use their
        // channel id as both product id and channel id.
        if (getViewer.equalsIgnoreCase(Config.Home)) {
            contentName = contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) contentDetails).getTitle() : null;
            docType = contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) contentDetails).getFileType() : null;
            size = contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) contentDetails).getSize() : null;
            productId = contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) contentDetails).getId() : null;
            channelId = contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) contentDetails).getChannelId() : null;
            isCrCnt = contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) contentDetails).getIsCrContent() : null;
            accessId = contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) contentDetails).getSetAccessId() : null;
            permissionId = contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) contentDetails).getPermissionId() : null;
            offlinedays = contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) contentDetails).getOfflineDays() : null;

        } else if (getViewer.equalsIgnoreCase(Config.Channel)) {
            contentName = contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) contentDetails).getChannelName() : null;
            docType = contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) contentDetails).getFileType() : null;
            size = contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) contentDetails).getSize() : null;
            productId = contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) contentDetails).getChannelId() : null;
            channelId = contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) contentDetails).getChannelId() : null;
            isCrCnt = contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) contentDetails).getIsCrContent() : null;
            accessId = contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) contentDetails).getSetAccessId() : null;
            permissionId = contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) contentDetails).getPermissionId() : null;
            offlinedays = contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) contentDetails).getOfflineDays() : null;
        } else if (getViewer.equalsIgnoreCase(Config.AdvanceSearch)) {
            contentName = contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) contentDetails).getContentName() : null;
            docType = contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) contentDetails).getFileType() : null;
            size = contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) contentDetails).getSize() : null;
            productId = contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) contentDetails).getContentId() : null;
            channelId = contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) contentDetails).getChannelId() : null;
            isCrCnt = contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) contentDetails).getIsCrContent() : null;
            accessId = contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) contentDetails).getSetAccessId() : null;
            permissionId = contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) contentDetails).getPermissionId() : null;
            offlinedays = contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) contentDetails).getOfflineDays() : null;
        }
        // The name is published before the network check, so it is set even if no download
        // follows.
        Config.contentName = contentName;
        // check if internet present
        {
            // When offline, only a toast is shown. The fields filled above stay set.
            if (!Config.networkConnectionCheck(ctx)) {

                Toast.makeText(ctx, ctx.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();

            } else {


                Config.fileType = docType;
                // The flag is raised before the format check and cleared again only when the
                // format is rejected.
                Config.offline_download_flag = true;
                // swf, wmv, avi and zip archives can't be stored for offline use, so those types
                // get the unsupported-format alert instead of the confirmation dialog.
                if (docType.equalsIgnoreCase(ctx.getResources().getString(R.string.swf)) || docType.equalsIgnoreCase(ctx.getResources().getString(R.string.wmv)) || docType.equalsIgnoreCase(ctx.getResources().getString(R.string.avi)) || docType.equalsIgnoreCase(ctx.getResources().getString(R.string.ziparchived))) {
                    Config.showAlertDialog(ctx, ctx.getResources().getString(R.string.file_format), ctx.getResources().getString(R.string.file_format_not_supported), 0, true, false, ctx.getResources().getString(R.string.ok), null, null, null);
                    Config.offline_download_flag = false;

                } else {


                    // Measures free space on the external storage root when the method runs,
                    // before the user confirms.
                    final StatFs external_Stats = new StatFs(Environment.getExternalStorageDirectory().getPath());
                    // Casting both factors to long before multiplying avoids int overflow. For
                    // example, 4096-byte blocks × 262144 free blocks = 1073741824 bytes, / 1048576
                    // = 1024 MiB.
                    final long sdCardAvailableSize = ((long) external_Stats.getBlockSize() * (long) external_Stats.getAvailableBlocks()) / 1048576;
                    String filesize = size;
                    try {
                        // Parses with the default locale, so "1,024.5" reads as 1024.5 in an
                        // English locale. A failed parse leaves the previous static value in
                        // place.
                        offline_download_filesize = NumberFormat.getInstance().parse(filesize).doubleValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // Keeps the parsed size as text for the messages, for example 120 becomes
                    // "120.0".
                    offline_file_size = String.valueOf(offline_download_filesize);

                    String enableOfline_msg;
                    // A size of 25 or more gets the large-file wording. With size "120", the
                    // large-file text is formatted with "120.0".
                    if (offline_download_filesize >= 25) {
                        enableOfline_msg = String.format(ctx.getResources().getString(R.string.enabling_offline_msg_on_large_file), offline_file_size);
                        // More than one offline day picks the multi-day variant of the message.
                        // Any other present value falls to the other resource; an empty or "null"
                        // value keeps the message without offline days.
                        if (offlinedays != null && (offlinedays.length() > 0 && !offlinedays.equalsIgnoreCase("null")) && (Integer.parseInt(offlinedays) > 1)) {
                            enableOfline_msg = String.format(ASContentInfoDetailListAdapter.this.ctx.getResources().getString(R.string.enabling_offline_msg_on_large_fil_day), offline_file_size, Integer.parseInt(offlinedays));
                        } else if (offlinedays != null && offlinedays.length() > 0 && !offlinedays.equalsIgnoreCase("null")) {
                            enableOfline_msg = String.format(ASContentInfoDetailListAdapter.this.ctx.getResources().getString(R.string.enabling_offline_msg_on_large_fil_days), offline_file_size, Integer.parseInt(offlinedays));
                        }
                    } else {
                        enableOfline_msg = String.format(ctx.getResources().getString(R.string.enabling_offline_msg_on_small_file), offline_file_size);
                        // Same day logic as the large-file branch. For example, offlinedays "3"
                        // formats the _new text with 3, while "1" uses the _oneday text. A
                        // non-numeric value makes Integer.parseInt throw out of the method.
                        if (offlinedays != null && (offlinedays.length() > 0 && !offlinedays.equalsIgnoreCase("null")) && (Integer.parseInt(offlinedays) > 1)) {
                            enableOfline_msg = String.format(ctx.getResources().getString(R.string.enabling_offline_msg_on_small_file_new), offline_file_size, Integer.parseInt(offlinedays));
                        } else if (offlinedays != null && offlinedays.length() > 0 && !offlinedays.equalsIgnoreCase("null")) {
                            enableOfline_msg = String.format(ctx.getResources().getString(R.string.enabling_offline_msg_on_small_file_new_oneday), offline_file_size, Integer.parseInt(offlinedays));
                        }
                    }
                    // Not cancelable, so the user must choose Download or Cancel.
                    AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                    builder.setCancelable(false);
                    builder.setMessage(enableOfline_msg);
                    builder.setPositiveButton(ctx.getResources().getString(R.string.download_btn), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            // Shows a progress dialog first. Each failure branch below dismisses
                            // it.
                            Config.getProgressDialog(ctx);
                            String path = Environment.getExternalStorageState();
                            // Downloads need mounted external storage. Without it, a toast is
                            // shown and nothing is sent.
                            if (!path.equals(Environment.MEDIA_MOUNTED)) {
                                Toast.makeText(ctx, "SDCard Not Found...", Toast.LENGTH_SHORT).show();
                                Config.getProgressDialogDismiss(ASContentInfoDetailListAdapter.this.ctx);
                            } else if (sdCardAvailableSize < offline_download_filesize) {
                                // The free space in MiB is compared directly with the parsed size.
                                // For example, 1024 free against 2048.0 shows the
                                // not-enough-memory message.
                                String msg = String.format(ctx.getResources().getString(R.string.offline_no_enough_memory), offline_file_size);
                                AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                                builder.setMessage(msg).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {

                                    }

                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Config.getProgressDialogDismiss(ASContentInfoDetailListAdapter.this.ctx);

                            } else {
                                String userid = "";
                                String org_id = "";
                                // With exactly one organization, its entry is used. Otherwise the
                                // index chosen on the home screen is used, and a null
                                // arraylistdata throws at this point.
                                if (null != LoginHandler.arraylistdata && LoginHandler.arraylistdata.size() == 1) // single organization
                                {

                                    userid = LoginHandler.arraylistdata.get(0).getUserid();
                                    org_id = LoginHandler.arraylistdata.get(0).getOrgId();

                                } else {
                                    userid = LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getUserid();
                                    org_id = LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOrgId();

                                }
                                // A Viewer of "channel", in any letter case, routes the offline
                                // list back to the channels catalogue through these statics.
                                if (Viewer.equalsIgnoreCase("channel")) {
                                    Config.ContentCatalogue = "ContentCatalogue";
                                    ViewAllActivity.offlineViewAllValue = "channels";
                                }

                                // The request mirrors the card click's base request, with the file
                                // extension set and the channel id sent as a string.
                                JSONObject addContentJsonObj = new JSONObject();
                                try {
                                    addContentJsonObj.put("Deviceid", Config.device_id);
                                    addContentJsonObj.put("FileExtension", docType);
                                    addContentJsonObj.put("IsCrContent", isCrCnt);
                                    addContentJsonObj.put("contentmode", isCrCnt);
                                    addContentJsonObj.put("PermissionId", permissionId);
                                    addContentJsonObj.put("ProductId", productId);
                                    addContentJsonObj.put("SetAccessId", accessId);
                                    addContentJsonObj.put("channelId", channelId);
                                    addContentJsonObj.put("IsOffline",1);

                                    new ContentViewPresenterImpl(ASContentInfoDetailListAdapter.this.ctx).viewContent(addContentJsonObj);
                                    // Marks the row stored in channelPageDetails as downloaded
                                    // only if viewContent returned without throwing. There is no
                                    // notify call, so the arrow image changes on the next bind.
                                    channelPageDetails.isOffline = true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    });

                    // Cancel only closes the dialog. Config.offline_download_flag stays raised and
                    // the fields filled above keep their values.
                    builder.setNegativeButton(ctx.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    // Shows the confirmation. Everything after the user's choice runs in the
                    // button callbacks above.
                    builder.show();

                }
            }
        }
    }
}

/*
 * Shows a list of HomeContentDetails in a RecyclerView as list or grid cards, draws null entries
 * as progress rows, and turns taps on a card into navigation to learning path, channel, assessment
 * or content-viewing screens. Much of the state is shared through static fields: the item list,
 * context and layout mode here are static, and each tap copies the chosen item's values into
 * Config and other screens' static fields before starting anything. onBindViewHolder sets every
 * badge, count, thumbnail and lock of a row and attaches fresh listeners on each bind, so a
 * recycled holder does not keep the previous row's state. Several views are written more than once
 * in a bind and the last write decides what the user sees. Offline downloads go through
 * arrowToDownload, which checks format, free storage and size, then asks ContentViewPresenterImpl
 * to fetch the content with IsOffline set.
 */
package com.meldeto;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.zalnevan.LearningPathFragment;
import com.dortara.LoginHandler;
import com.model.HomeContentDetails;
import com.model.LearningPathDetails;
import com.obsania.advancedsearch.ContentDetailsLstActivity;
import com.obsania.contentinfo.ContentInfoViewActivity;
import com.obsania.contentview.ContentViewPresenterImpl;
import com.obsania.lpdetails.LearningPathDetailsActivity;
import com.utils.AppPreferenceManager;
import com.utils.Config;
import com.utils.NetworkAlertActivity;
import com.utils.OnDownloadItemClickListener;
import com.utils.OnItemClickListener;
import com.utils.OnSubscribeListener;
import com.utils.Utils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance keeps its own listeners and dialog fields, but the list, context and layout mode
 * it works on are static. Constructing a second adapter therefore replaces them for the first one
 * too.
 */
public class ViewAllRCAdapter extends RecyclerView.Adapter<ViewAllRCAdapter.ViewHolder> {
    /**
     * Layout mode: 0 selects the list layout and list ids, and any other value selects grid.
     * getItemViewType, onCreateViewHolder and the ViewHolder constructor all read it, so it must
     * hold the wanted mode before holders are created.
     */
    public static int vType;
    /**
     * The rows shown, stored by reference from the constructor. A null entry is a placeholder
     * drawn as a progress row, and every method that walks the list either skips nulls or treats
     * them as progress rows.
     */
    public static ArrayList<HomeContentDetails> homeContentDetailsArrayList;
    private static String TAG = ViewAllRCAdapter.class.getSimpleName();
    /**
     * Used for resources, dialogs, toasts, Glide and starting screens. The learning path route and
     * the storage permission request cast it to Activity, so those taps need an Activity context.
     */
    static Context ctx;
    static String result = null;
    private static String tag_json_obj = "jobj_req";

    private static ArrayList<HomeContentDetails> originalContentList;
    Dialog rateDialog;
    String doctype = null;
    String dialogMsg = "";
    /**
     * favStatus and dialogMsg are rewritten on every favorite tap, and crContent holds the type
     * code chosen there. They are shared by all rows, so they reflect only the most recent tap.
     */
    int favStatus = 0;
    int crContent = 1;
    /**
     * Last size parsed by arrowToDownload. Being static, it is shared by every instance, and the
     * Download button reads it when pressed, not when the dialog was built.
     */
    static double offline_download_filesize = 0;
    /**
     * Text form of offline_download_filesize that goes into the download and low-storage messages,
     * e.g. "30.0" for a size of 30.
     */
    static String offline_file_size;
    LoginDatabaseHandler loginDBHandler;
    /**
     * Request code 1 goes with the storage permission request. The answer arrives in the
     * Activity's permission callback, because the adapter has no callback of its own.
     */
    private final int MY_PERMISSIONS_REQUEST_STORAGE = 1;
    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    OnItemClickListener mOnItemClickListener;
    OnItemClickListener mInfoListener;
    OnItemClickListener mViewDemoListener;
    OnDownloadItemClickListener mOnDownloadListener;
    OnSubscribeListener monSubscribeListener;

    /**
     * Because ctx, vType and the list are static, these assignments set class-wide values. The
     * database handler is built from the same context and is used when a downloaded item is
     * removed.
     */
    public ViewAllRCAdapter(Context ctx, ArrayList<HomeContentDetails> homeContentDetailsArrayList, int vType,
                            OnItemClickListener mOnItemClickListener, OnItemClickListener mInfoListener,
                            OnItemClickListener mViewDemoListener, OnDownloadItemClickListener mOnDownloadListener) {
        this.ctx = ctx;
        this.vType = vType;
        this.homeContentDetailsArrayList = homeContentDetailsArrayList;
        this.mOnItemClickListener = mOnItemClickListener;
        this.mInfoListener = mInfoListener;
        this.mViewDemoListener = mViewDemoListener;
        this.mOnDownloadListener = mOnDownloadListener;
        loginDBHandler = new LoginDatabaseHandler(this.ctx);
    }

    /**
     * Type 0 from getItemViewType is a progress row. Types 1 and 2 both reach the second branch,
     * where the current vType, not viewType, picks the list or grid layout. The two agree because
     * getItemViewType derives 1 or 2 from the same vType.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        if (viewType == 0) {
            //inflate progress item layout
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_progress, viewGroup, false);
        } else {
            //inflate normal item layout
            view = vType == 0 ?
                    LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_viewall_items, viewGroup, false) :
                    LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grid_viewall_items, viewGroup, false);
        }
        // The holder constructor reads vType again to decide which ids to look up. For a progress
        // row the lookups run against the progress layout, but onBindViewHolder writes no views
        // for a null item, so those fields are never read.
        return new ViewHolder(view);
    }

    /**
     * Example: with vType 1 a real item gives 2 and a null gives 0. After getViewType(0) the same
     * item gives 1, so RecyclerView keeps the two layouts in separate pools and does not reuse a
     * grid holder for a list row.
     */
    @Override
    public int getItemViewType(int position) {
        //null items are shown as progress rows
        return homeContentDetailsArrayList.get(position) == null ? 0 : (vType == 0 ? 1 : 2);
    }
    /**
     * Long.valueOf parses the string id, so an id of "42" gives 42 and a non-numeric id throws
     * NumberFormatException. A null at position 5 gives 5.
     */
    @Override
    public long getItemId(int position) {
        //progress rows use their position as id, other rows the content id
        return homeContentDetailsArrayList.get(position) != null ? Long.valueOf(homeContentDetailsArrayList.get(position).getId()) : position;
    }
    /**
     * Does nothing for a null item. For a real item most reads go through getAdapterPosition
     * instead of position. During a bind the two normally match, and inside the listeners
     * getAdapterPosition gives the row's position at tap time, so a listener reads whichever item
     * sits in that row when tapped.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {
        if (homeContentDetailsArrayList.get(position) != null) {
            // Fixed to the item bound here. The download arrow, checkbox and info listeners
            // capture it, while their other reads go through the adapter position at tap time.
            final HomeContentDetails homeContentDetails = homeContentDetailsArrayList.get(position);
            // -1 means no autoclip value. "0" and "1" parse to themselves, and a non-numeric value
            // throws NumberFormatException out of the bind. Later checks test >= 1 or == 0, so -1
            // matches none of them.
            int is_autoclip = -1;
            if(homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getIsAutoClipEnabled() != null &&
                    homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getIsAutoClipEnabled().length() != 0) {
                is_autoclip = Integer.parseInt(homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getIsAutoClipEnabled());
            }

            // Hidden before the offline checks run, and hidden again at the end of the bind after
            // those checks have set it.
            viewHolder.download_arrow.setVisibility(View.GONE);
            // doctype is an instance field, not a local; only this bind reads it. The click
            // listeners read the tapped row's type.
            doctype = homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getFileType();

            String res = homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getContentDuration().trim();
            // Example: " 00:00:00 " trims to "00:00:00" and hides the label, and "05:30" is shown.
            // Empty, "null" and "0" also hide it. INVISIBLE rather than GONE keeps the label's
            // space, so the card's layout does not shift between rows.
            if (res != null && res.length() != 0 && !res.equalsIgnoreCase("null") && !res.equals("0") && !res.equalsIgnoreCase("") &&
                    !res.equalsIgnoreCase("00:00:00")) {
                viewHolder.duration.setVisibility(View.VISIBLE);
                viewHolder.duration.setText(res);
            } else {
                viewHolder.duration.setVisibility(View.INVISIBLE);
            }
            // A view status of "2" clears the due date even when one is set. Otherwise a non-empty
            // value v becomes "Due v". The text is written on both paths so a recycled card never
            // keeps the last row's date.
            String assessValues = homeContentDetails.getDueDate();
            if(homeContentDetails.getViewStatus().equalsIgnoreCase("2") || assessValues.equals("null") || assessValues.equals("")) {
                viewHolder.txt_due_date.setText("");
            } else {
                viewHolder.txt_due_date.setText("Due " +assessValues);
            }
            // Titles are capped at two lines with an ellipsis at the end, and the rating text is
            // written before deciding whether it is visible.
            viewHolder.contentDes.setText(homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getTitle());
            viewHolder.contentDes.setEllipsize(TextUtils.TruncateAt.END);
            viewHolder.contentDes.setMaxLines(2);
            viewHolder.cardRating.setText(homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getRatings());
            // Only STREAMING items start with rating and favorite visible. These visibilities are
            // provisional: the forced-visible step and the HomeActivtiy flag checks further down
            // overwrite them, and the favorite icon ends hidden.
            if (doctype.equalsIgnoreCase("STREAMING")) {
                viewHolder.views.setVisibility(View.VISIBLE);
                viewHolder.cardRating.setVisibility(View.VISIBLE);
                viewHolder.userCount.setVisibility(View.VISIBLE);
                viewHolder.thumb_fav.setVisibility(View.VISIBLE);
            } else {
                viewHolder.views.setVisibility(View.VISIBLE);
                viewHolder.cardRating.setVisibility(View.INVISIBLE);
                viewHolder.userCount.setVisibility(View.VISIBLE);
                viewHolder.thumb_fav.setVisibility(View.INVISIBLE);
            }
            // Whatever Utils.convertViews returns for the user count is wrapped in parentheses,
            // e.g. a result of "12" shows as "(12)".
            viewHolder.userCount.setText("(" + Utils.convertViews(homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getUserCount()) + ")");
            // Only "1", in any case, counts as a favorite. Any other value, such as "0" or empty,
            // gets the inactive icon, and the icon is set either way so a recycled card does not
            // keep the old one.
            if (homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getIsFavorite().equalsIgnoreCase("1"))
                viewHolder.thumb_fav.setImageResource(R.drawable.fav_active);
            else
                viewHolder.thumb_fav.setImageResource(R.drawable.fav_inactive);
            viewHolder.views.setMaxLines(1);

            viewHolder.views.setEllipsize(TextUtils.TruncateAt.END);
            // For learning paths the number shown comes from getSubscribeStatus. Integer.parseInt
            // only picks the word: exactly 1 gives "View", any other number "Views", and a
            // non-numeric value throws out of the bind.
            if (doctype.equalsIgnoreCase("LearningPath") || doctype.equalsIgnoreCase("LearningPaths")) {
                String learnpathId = homeContentDetails.getSubscribeStatus();
                if (Integer.parseInt(homeContentDetails.getSubscribeStatus()) == 1) { // value from subscribe
                    viewHolder.views.setText(Utils.convertViews(homeContentDetails.getSubscribeStatus()) + " View");
                } else {
                    viewHolder.views.setText(Utils.convertViews(homeContentDetails.getSubscribeStatus()) + " Views");
                }
            } else {
                // Other types use getContentCountOrView. An empty or "null" value falls back to
                // the fixed text "0 Views", so the label is always set on a recycled card.
                if (homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getContentCountOrView().length() != 0 && !homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getContentCountOrView().equalsIgnoreCase("null")) {
                    viewHolder.views.setText(Utils.convertViews(homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getContentCountOrView()) + " Views");
                } else {
                    viewHolder.views.setText("0 Views");
                }
            }


            // Both the small overlay icon and the large placeholder get the type's icon from
            // Config.getImageResourceId before any network load, so the card shows its type while
            // the thumbnail loads or after it fails.
            viewHolder.thumb_shrt_img.setImageResource(Config.getImageResourceId(ctx.getApplicationContext(), doctype));
            viewHolder.thumb_image.setImageResource(Config.getImageResourceId(ctx.getApplicationContext(), doctype));
            viewHolder.content_image.layout(0, 0, 0, 0);

            // With a thumbnail URL the network image replaces the placeholder. Calling into on the
            // same content_image on every bind makes Glide clear the request this holder made for
            // its previous row.
            if (homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getThumbnailUrl() != null && homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getThumbnailUrl().length() != 0) {
                viewHolder.content_image.setVisibility(View.VISIBLE);
                viewHolder.thumb_image.setVisibility(View.GONE);
                // DiskCacheStrategy.ALL keeps both the downloaded data and the resized result on
                // disk. fitCenter with override(350, 350) scales the image to fit inside 350 by
                // 350 pixels while keeping its aspect ratio. The application context ties the load
                // to the app rather than to the screen's lifecycle.
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .fitCenter().override(350, 350);
                Glide.with(ctx.getApplicationContext()).load(homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getThumbnailUrl())
                        .apply(options)
                        .listener(new RequestListener<Drawable>() {
                            // On failure the overlay and the network image view are hidden and the
                            // type placeholder comes back. Returning false from both callbacks
                            // lets Glide carry on with its normal handling, so on success it still
                            // sets the image into content_image.
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                viewHolder.thumb_shrt_img.setVisibility(View.GONE);
                                viewHolder.content_image.setVisibility(View.GONE);
                                viewHolder.thumb_image.setVisibility(View.VISIBLE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // On success the type overlay is shown over the image.
                                // Config.showOrHideThumbIcon then applies the
                                // HomeActivtiy.showContentType setting, which can hide it again.
                                viewHolder.thumb_shrt_img.setVisibility(View.VISIBLE);
                                viewHolder.thumb_shrt_img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                Config.showOrHideThumbIcon(viewHolder.thumb_shrt_img, HomeActivtiy.showContentType);
                                viewHolder.thumb_image.setVisibility(View.GONE);

                                return false;
                            }
                        })
                        .into(viewHolder.content_image);
            } else {
                // With no URL only the type placeholder is shown, and both network-image views are
                // hidden.
                viewHolder.thumb_shrt_img.setVisibility(View.GONE);
                viewHolder.thumb_image.setVisibility(View.VISIBLE);
                viewHolder.content_image.setVisibility(View.GONE);
            }

            // Tapping the card opens the item. Without a network it starts NetworkAlertActivity
            // unless the "nw_alert_activity_showing" preference reads true, so taps made while
            // that flag is set start no further alert screens.
            viewHolder.rl_selection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Config.networkConnectionCheck(ctx)) {
                        if (!AppSharedPrefence.readBoolean(ctx, "nw_alert_activity_showing", false)) {
                            Intent intent = new Intent(ctx, NetworkAlertActivity.class);
                            ctx.startActivity(intent);
                        }
                    } else {
                        // File types listed in Config.unSupportFileFormat stop here with an alert.
                        // Arrays.asList(...).contains uses equals, so the match is exact and
                        // case-sensitive, unlike the equalsIgnoreCase checks used elsewhere.
                        if (Arrays.asList(Config.unSupportFileFormat).contains(homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getFileType())) {
                            Config.showAlertDialog(ctx, ctx.getResources().getString(R.string.file_format),
                                    ctx.getResources().getString(R.string.file_format_not_supported),
                                    0, true,
                                    false,
                                    ctx.getResources().getString(R.string.ok),
                                    null,
                                    null,
                                    null);
                        } else {
                            // The tapped item's values go into Config statics before any screen
                            // starts. These are global and overwritten on every tap, so only the
                            // most recent tap's values remain there.
                            Config.placeValue = "ViewAll";
                            AppPreferenceManager.getInstance().setTabPosition(0);
                            AppPreferenceManager.getInstance().setLastViewedPosition(viewHolder.getAdapterPosition());

                            // channelId falls back to the item's own id when there is no channel
                            // id. It is parsed with Integer.parseInt when the request is built, so
                            // with channel id null and id "88" the request carries channelId 88. A
                            // non-numeric value throws into the catch at the end, and nothing
                            // opens.
                            String channelIds = homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getChannelId();
                            if (channelIds == null) {
                                channelIds = homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getId();
                            }
                            Config.fileType = homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getFileType();
                            Config.views = homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getContentCountOrView();
                            Config.favorites = homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getIsFavorite();
                            Config.rating = homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getRatings();
                            Config.cId = homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getId();
                            Config.contentId = Config.cId;
                            Config.contId = Config.cId;
                            // IsCrContent goes into both iscrcontent and contentMode, matching the
                            // request body, which sends it under both IsCrContent and contentmode.
                            Config.iscrcontent = homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getIsCrContent();
                            Config.contentMode = homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getIsCrContent();
                            Config.issearchbycontent = true;
                            Config.setaccessid = homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getSetAccessId();
                            Config.fileName = homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getTitle();
                            Config.demoAccess = homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getDemoAccess();
                            Config.isFree = homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getIsFree();
                            Config.isAutoClip = homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getIsAutoClipEnabled();
                            // isFree holds getDemoAccess(). It becomes the "demoaccess" extra when
                            // a learning path opens.
                            String isFree = homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getDemoAccess();

                            AppPreferenceManager.getInstance().setLastViewedPosition(viewHolder.getAdapterPosition());
                            AppPreferenceManager.getInstance().setLastViewedType(-1);
                            // When the item has no title, the channel name becomes
                            // Config.fileName.
                            if (Config.fileName == null) {
                                Config.fileName = homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getChannelName();
                            }
                            try {
                                // The request body passed to viewContent in this listener. It is
                                // built before the type is known, and its IsDemo flag depends on
                                // three item values.
                                JSONObject jObjPostParams = new JSONObject();
                                jObjPostParams.put("PermissionId", homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getPermissionId());
                                jObjPostParams.put("SetAccessId", homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getSetAccessId());
                                jObjPostParams.put("ProductId", homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getId());
                                jObjPostParams.put("IsCrContent", homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getIsCrContent());
                                jObjPostParams.put("contentmode", homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getIsCrContent());
                                jObjPostParams.put("Deviceid", Config.device_id);
                                jObjPostParams.put("channelId", Integer.parseInt(channelIds));
                                jObjPostParams.put("FileExtension", "");
                                // Example: demo access "1", autoclip "1" and isFree "0" give
                                // IsDemo "1". Changing any one of them, e.g. isFree "1", gives
                                // "0". All three getters must return non-null here.
                                if (homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getDemoAccess().equalsIgnoreCase("1") &&
                                        homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getIsAutoClipEnabled().equalsIgnoreCase("1") &&
                                        homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getIsFree().equalsIgnoreCase("0")) {
                                    jObjPostParams.put("IsDemo", "1");
                                } else {
                                    jObjPostParams.put("IsDemo", "0");
                                }

                                // This checks the tapped row's type again. The earlier check
                                // already used the tapped row.
                                if (Arrays.asList(Config.unSupportFileFormat).contains(homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getFileType())) {
                                    Config.showAlertDialog(ctx, ctx.getResources().getString(R.string.file_format),
                                            ctx.getResources().getString(R.string.file_format_not_supported),
                                            0, true,
                                            false,
                                            ctx.getResources().getString(R.string.ok),
                                            null,
                                            null,
                                            null);
                                } else {
                                    // Resets LearningPathFragment.lpDBArrayList so it holds only
                                    // the tapped item. An existing list object is cleared and
                                    // reused rather than replaced, so anything holding that
                                    // reference sees the change.
                                    if (homeContentDetailsArrayList != null && homeContentDetailsArrayList.size() > 0) {
                                        LearningPathDetails lpDB = new LearningPathDetails();

                                        if (LearningPathFragment.lpDBArrayList == null) {
                                            LearningPathFragment.lpDBArrayList = new ArrayList<>();
                                        } else {
                                            LearningPathFragment.lpDBArrayList.clear();
                                        }

                                        // Visits every index, but only the tapped position
                                        // matches, so at most one entry is added. This runs for
                                        // every file type that reaches here, not only learning
                                        // paths.
                                        for (int i = 0; i < homeContentDetailsArrayList.size(); i++) {
                                            if (i == viewHolder.getAdapterPosition()) {
                                                String titles = homeContentDetailsArrayList.get(i).getTitle();
                                                lpDB.setRowNum("0");
                                                lpDB.setLearningPathId(homeContentDetailsArrayList.get(i).getId());
                                                // A title that is null, empty or "null" is replaced
                                                // by getTitleWithoutTrim().
                                                if (titles != null && titles.length() > 0 && !titles.equalsIgnoreCase("null")) {
                                                    lpDB.setLearningPathName(homeContentDetailsArrayList.get(i).getTitle());
                                                } else {
                                                    lpDB.setLearningPathName(homeContentDetailsArrayList.get(i).getTitleWithoutTrim());
                                                }
                                                lpDB.setCost("0");
                                                lpDB.setRating(homeContentDetailsArrayList.get(i).getRatings());
                                                lpDB.setTotalViews(homeContentDetailsArrayList.get(i).getViewCount());
                                                lpDB.setDisplayOrder("");
                                                lpDB.setBannerURL(homeContentDetailsArrayList.get(i).getThumbnailUrl());
                                                lpDB.setIsSubscribe(homeContentDetailsArrayList.get(i).getSubscribeStatus());
                                                lpDB.setIsFavorite(homeContentDetailsArrayList.get(i).getIsFavorite());
                                                lpDB.setDemoAccess(homeContentDetailsArrayList.get(i).getDemoAccess());
                                                lpDB.setSubscribedCount("");
                                                lpDB.setUserCount(homeContentDetailsArrayList.get(i).getUserCount());
                                                LearningPathFragment.lpDBArrayList.add(lpDB);
                                            }
                                        }
                                    }
                                    String filetypes = homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getFileType();

                                    // Routing by the tapped row's type, compared without case:
                                    // learning paths first, then channels, then locked demos, then
                                    // assessments, labs, "Other", and everything else as plain
                                    // content.
                                    if (filetypes.equalsIgnoreCase("LearningPath") || filetypes.equalsIgnoreCase("LearningPaths")) {
                                        // contentFrom records the origin for this route, as the
                                        // channel and plain content routes do.
                                        // startActivityForResult with request code 1011 needs ctx
                                        // to be an Activity. The "position" extra is the value
                                        // captured when the row was bound, while the other values
                                        // come from the tap-time position.
                                        Config.contentFrom = ContentFrom.HOME_LP_CONTENT;
                                        ((Activity) ctx).startActivityForResult(new Intent(ctx, LearningPathDetailsActivity.class).
                                                putExtra("LPId", homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getId())
                                                .putExtra("views", "0").putExtra("rating", "0")
                                                .putExtra("demoaccess", isFree).putExtra("subscribe", "0")
                                                .putExtra("", homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getDemoAccess())
                                                .putExtra("position", position), 1011);
                                    } else {
                                        // Opens the channel's list screen with the item id as
                                        // channelId and its title. "channel" and "channels" both
                                        // match, in any case.
                                        if (filetypes.equalsIgnoreCase("channel") || filetypes.equalsIgnoreCase("channels")) {
                                            Config.contentFrom = ContentFrom.HOME_CHANNEL_CONTENT;
                                            Bundle bundle1 = new Bundle();
                                            bundle1.putString("channelId", homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getId());
                                            bundle1.putString("Title", homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getTitle());
                                            Intent channelintent = new Intent(ctx, ContentDetailsLstActivity.class);
                                            channelintent.putExtras(bundle1);
                                            ctx.startActivity(channelintent);

                                        } else {
                                            // Demo access "1", autoclip "0" and not free: nothing
                                            // opens. The web view alert built from
                                            // Config.dtcMsgTitle and Config.dtcMsg appears
                                            // instead, the same alert the lock icon opens.
                                            if (homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getDemoAccess().equalsIgnoreCase("1") &&
                                                    homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getIsAutoClipEnabled().equalsIgnoreCase("0") &&
                                                    homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getIsFree().equalsIgnoreCase("0")) {
                                                Config.showWebviewAlert(ctx, Config.dtcMsgTitle, Config.dtcMsg);
                                            } else {
                                                // Only the type "Assessment", in any case, opens
                                                // AssessmentActivity. A value such as "Assessments"
                                                // falls through to the later branches. The learning
                                                // path id is sent empty.
                                                if (homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getFileType().equalsIgnoreCase("Assessment")) {
                                                    ctx.startActivity(new Intent(ctx, AssessmentActivity.class)
                                                            .putExtra("org_id", Config.org_id)
                                                            .putExtra("assessment_id", homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getId())
                                                            .putExtra("learning_path_id", "")
                                                            .putExtra("user_id", Config.user_id)
                                                            .putExtra("quizTitle", homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getTitle())
                                                            .putExtra("favorite", homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getIsFavorite())
                                                    );
                                                } else {
                                                    if (homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getFileType().equalsIgnoreCase("Labs")) {
                                                        try {
                                                            JSONObject jObjPostParams1 = new JSONObject();
                                                            jObjPostParams1.put("ProductId", homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getId());
                                                            jObjPostParams1.put("Deviceid", Config.device_id);
                                                            jObjPostParams1.put("FileExtension", "");
                                                            jObjPostParams1.put("contentmode", "3");
                                                            jObjPostParams1.put("learningpathid", "-1");
                                                            jObjPostParams1.put("channelid", homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getChannelId());
                                                            if (homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getDemoAccess().equalsIgnoreCase("1") &&
                                                                    homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getIsAutoClipEnabled().equalsIgnoreCase("1") &&
                                                                    homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getIsFree().equalsIgnoreCase("0")) {
                                                                jObjPostParams1.put("IsDemo", "1");
                                                            } else {
                                                                jObjPostParams1.put("IsDemo", "0");
                                                            }
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                        new ContentViewPresenterImpl(ctx).viewContent(jObjPostParams);
                                                    } else {
                                                        if (homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getFileType().equalsIgnoreCase("Other")) {
                                                            try {
                                                                JSONObject jObjPostParams1 = new JSONObject();
                                                                jObjPostParams1.put("ProductId", homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getId());
                                                                jObjPostParams1.put("Deviceid", Config.device_id);
                                                                jObjPostParams1.put("FileExtension", "");
                                                                jObjPostParams1.put("contentmode", "4");
                                                                jObjPostParams1.put("learningpathid", "-1");
                                                                if (homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getDemoAccess().equalsIgnoreCase("1") &&
                                                                        homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getIsAutoClipEnabled().equalsIgnoreCase("1") &&
                                                                        homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getIsFree().equalsIgnoreCase("0")) {
                                                                    jObjPostParams1.put("IsDemo", "1");
                                                                } else {
                                                                    jObjPostParams1.put("IsDemo", "0");
                                                                }
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                            new ContentViewPresenterImpl(ctx).viewContent(jObjPostParams);
                                                        } else {
                                                            // Any type not matched above is plain content:
                                                            // contentFrom becomes HOME_CONTENT and the body
                                                            // built above goes to viewContent.
                                                            Config.contentFrom = ContentFrom.HOME_CONTENT;
                                                            new ContentViewPresenterImpl(ctx).viewContent(jObjPostParams);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Every exception on this path ends the tap with only a printed
                                // trace and no message to the user. This includes
                                // NumberFormatException from the channel id and ClassCastException
                                // from a non-Activity context.
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

            // Provisional badge: demo text when demo access is "1" and the item is not free,
            // otherwise hidden with free text. The badge and lock blocks near the end of the bind
            // decide the final state.
            if (homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).DemoAccess.equalsIgnoreCase("1") && homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getIsFree().equalsIgnoreCase("0")) {
                viewHolder.free_tag.setVisibility(View.VISIBLE);
                viewHolder.free_tag.setText(R.string.demo);
            } else {
                viewHolder.free_tag.setVisibility(View.INVISIBLE);
                viewHolder.free_tag.setText(R.string.free);
            }
            // View demo shows for autoclip 1 or more with demo access "1". Several later blocks
            // hide it again in most demo cases.
            if (is_autoclip >= 1 && homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getDemoAccess().equalsIgnoreCase("1")) {
                viewHolder.viewdemo.setVisibility(View.VISIBLE);
            } else {
                viewHolder.viewdemo.setVisibility(View.GONE);
            }

            if (homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getIsDescription().equalsIgnoreCase("0")) {
                viewHolder.info.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.info.setVisibility(View.VISIBLE);
            }
            // Opens ContentInfoViewActivity for the tapped item. Before starting, the item is also
            // written to static fields of Config and ContentInfoViewActivity, and Config.viewer is
            // set to "Home".
            viewHolder.info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Config.networkConnectionCheck(ctx)) {
                        if (Arrays.asList(Config.unSupportFileFormat).contains(homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getFileType())) {
                            Config.showAlertDialog(ctx, ctx.getResources().getString(R.string.file_format),
                                    ctx.getResources().getString(R.string.file_format_not_supported),
                                    0, true,
                                    false,
                                    ctx.getResources().getString(R.string.ok),
                                    null,
                                    null,
                                    null);
                        } else {
                            ContentInfoViewActivity.contentDetails = homeContentDetailsArrayList.get(viewHolder.getAdapterPosition());
                            String info_title = homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getTitle();
                            String info_filetype = homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getFileType();
                            String info_thumbPath = homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getThumbnailUrl();
                            String info_contentid = homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getId();
                            String info_iscrcontent = homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getIsCrContent();
                            // Uses the tapped row's type. When that is a learning path the
                            // screen is told iscrcontent "1".
                            if (info_filetype.equalsIgnoreCase("LearningPath") || info_filetype.equalsIgnoreCase("LearningPaths")) {
                                info_iscrcontent = "1";
                            }
                            boolean info_Offline = homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).isOffline;
                            String info_accessstatus = homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getAccessStatus();
                            String info_validity = homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getValidity();
                            String info_offline = homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getIsOffline();
                            String info_avgratings = homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getRatings();
                            String info_usercounts;

                            // A null or "null" user count is sent as "0", so the bundle always
                            // carries a value.
                            if (homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getUserCount() != null && !homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getUserCount().equalsIgnoreCase("null")) {
                                info_usercounts = homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getUserCount();
                            } else {
                                info_usercounts = "0";
                            }
                            // After these assignments Config.homeContentDetails,
                            // Config.contentDetails and ContentInfoViewActivity.contentDetails
                            // hold the item captured when the row was bound. The bundle values are
                            // read from the tap-time position.
                            Config.homeContentDetails = new HomeContentDetails();
                            Config.homeContentDetails = homeContentDetails;
                            Config.viewer = "Home";
                            ContentInfoViewActivity.viewer = Config.viewer;
                            Config.contentDetails = homeContentDetails;
                            ContentInfoViewActivity.contentDetails = homeContentDetails;
                            // A null or blank iscrcontent skips opening the screen, with no
                            // message.
                            if (info_iscrcontent != null && !info_iscrcontent.trim().equalsIgnoreCase("")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("dtc_msg", Config.dtcMsg);
                                bundle.putString("dtc_title", info_title);
                                bundle.putString("dtc_filetype", info_filetype);
                                bundle.putString("dtc_thumbUrl", info_thumbPath);
                                bundle.putString("dtc_contentid", info_contentid);
                                bundle.putString("dtc_iscrcontent", info_iscrcontent);
                                bundle.putBoolean("dtc_isOffline", info_Offline);
                                bundle.putString("dtc_accessstatus", info_accessstatus);
                                bundle.putString("dtc_validity", info_validity);
                                bundle.putString("dtc_showOffline", info_offline);
                                bundle.putString("dtc_avgratings", info_avgratings);
                                bundle.putString("dtc_usercounts", info_usercounts);
                                bundle.putString("is_favorites", homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getIsFavorite());
                                bundle.putString("is_offline", homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getIsOffline());
                                bundle.putString("is_demo", homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getDemoAccess());
                                bundle.putString("is_free", homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getIsFree());
                                bundle.putString("is_autoclip_enabled", homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getIsAutoClipEnabled());
                                Intent infoview = new Intent(ctx, ContentInfoViewActivity.class);
                                infoview.putExtras(bundle);
                                ctx.startActivity(infoview);
                            }
                        }
                    } else {
                        // Offline: an alert whose OK button only dismisses it.
                        DialogInterface.OnClickListener okButtonlistener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        };
                        Config.showAlertDialog(ctx, "Alert", "Check Network Connection.", 0, true, true, "Ok", okButtonlistener, "", null);
                    }
                }
            });
            viewHolder.viewdemo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // Demo access "1", free "1" and autoclip 1 or more: the view demo label is hidden.
            if (homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getDemoAccess().equalsIgnoreCase("1") &&
                    homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getIsFree().equalsIgnoreCase("1") && is_autoclip >= 1) {
                viewHolder.viewdemo.setVisibility(View.GONE);
            }

            // Maps the tapped type to a crContent code: learning path 3, labs 4, "Other" 5,
            // assessment 6, "channel" 2, video assessment 7, anything else 1. Example:
            // "LearningPaths" gives 3 and "channels" gives 1, since only the singular channel is
            // checked here.
            viewHolder.thumb_fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String favfiletype = homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getFileType();
                    if (favfiletype.equalsIgnoreCase("LearningPath") || favfiletype.equalsIgnoreCase("LearningPaths")) {
                        crContent = 3;
                    } else if (favfiletype.equalsIgnoreCase("Labs")) {
                        crContent = 4;
                    } else if (favfiletype.equalsIgnoreCase("Other")) {
                        crContent = 5;
                    } else if (favfiletype.equalsIgnoreCase("ASSESSMENTS") || favfiletype.equalsIgnoreCase("ASSESSMENT")) {
                        crContent = 6;
                    } else if (favfiletype.equalsIgnoreCase("channel")) {
                        crContent = 2;
                    } else if (favfiletype.equalsIgnoreCase("VIDEOASSESSMENTS") || favfiletype.equalsIgnoreCase("VideoAssessment")) {
                        crContent = 7;
                    } else {
                        crContent = 1;
                    }

                    // favStatus records the state before the tap, 1 for an existing favorite and 0
                    // otherwise, and dialogMsg asks to reverse that state.
                    if (homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getIsFavorite().equalsIgnoreCase("1")) {
                        dialogMsg = "Are you want to unfavorite this " + homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getTitle();
                        favStatus = 1;
                    } else {
                        dialogMsg = "Are you want to favorite this " + homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getTitle();
                        favStatus = 0;
                    }
                    // Without a network an alert with a dismiss-only OK button appears.
                    if (!Config.networkConnectionCheck(ctx)) {
                        DialogInterface.OnClickListener okButtonlistener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        };
                        Config.showAlertDialog(ctx, "Alert", "Check Network Connection.", 0, true, true, "Ok", okButtonlistener, "", null);
                    }
                }
            });

            // info, rating and favorite are forced visible here, so the description check above no
            // longer decides the info icon. The HomeActivtiy flags below then set rating, favorite
            // and views.
            viewHolder.info.setVisibility(View.VISIBLE);
            viewHolder.cardRating.setVisibility(View.VISIBLE);
            viewHolder.thumb_fav.setVisibility(View.VISIBLE);
            //Show or Hide rating Values
            if (HomeActivtiy.showFavourite) {
                viewHolder.thumb_fav.setVisibility(View.VISIBLE);
            } else {
                viewHolder.thumb_fav.setVisibility(View.INVISIBLE);
            }
            // The string comparison hides ratings only for exactly "0.0": "4.5" shows and "0" also
            // shows. Rating text, count and the ratings row are hidden together.
            if (HomeActivtiy.showRating && !homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getRatings().equalsIgnoreCase("0.0")) {
                viewHolder.llRatings.setVisibility(View.VISIBLE);
                viewHolder.cardRating.setVisibility(View.VISIBLE);
                viewHolder.userCount.setVisibility(View.VISIBLE);
            } else {
                viewHolder.llRatings.setVisibility(View.GONE);
                viewHolder.cardRating.setVisibility(View.GONE);
                viewHolder.userCount.setVisibility(View.GONE);
            }
            // showViews only toggles the views label between VISIBLE and INVISIBLE. The channel
            // block later hides it for channels whatever this flag says.
            if (HomeActivtiy.showViews) {
                viewHolder.views.setVisibility(View.VISIBLE);
            } else {
                viewHolder.views.setVisibility(View.INVISIBLE);
            }
            try {
                if (homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getOfflineDays() != null && Integer.parseInt(homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getOfflineDays()) > 0) {
                    Integer.parseInt(homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getOfflineDays());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // An isOffline of "1" lets Config.hideOfflineArraow set the arrow and checkbox for the
            // type. Any other number, empty, null or "null" hides both. A non-numeric value throws
            // from parseInt.
            String offlineval = homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getIsOffline();

            if (offlineval != null && !offlineval.equalsIgnoreCase("null") && offlineval.length() != 0) {
                if (Integer.parseInt(offlineval) == 1) {
                    Config.hideOfflineArraow(ctx, doctype, viewHolder.download_arrow, viewHolder.checkBoxDeletion);
                } else {
                    viewHolder.download_arrow.setVisibility(View.INVISIBLE);
                    viewHolder.checkBoxDeletion.setVisibility(View.INVISIBLE);
                }
            } else {
                viewHolder.download_arrow.setVisibility(View.INVISIBLE);
                viewHolder.checkBoxDeletion.setVisibility(View.INVISIBLE);
            }
            // Without the write-storage permission the tap only requests it, with code 1.
            viewHolder.download_arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Config.hasPermissions(ctx, permissions)) {
                        ActivityCompat.requestPermissions((Activity) ctx, permissions, MY_PERMISSIONS_REQUEST_STORAGE);
                    } else {
                        // An item not yet downloaded goes to arrowToDownload with the item
                        // captured at bind time. A downloaded one asks for confirmation before
                        // removal.
                        if (!homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).isOffline()) {
                            arrowToDownload(viewHolder.getAdapterPosition(), homeContentDetails);
                        } else {
                            DialogInterface.OnClickListener okButtonlistener = new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // When the database handler reports more than zero rows
                                    // removed, a success alert appears, the tap-time item is
                                    // marked not offline, and notifyDataSetChanged rebinds every
                                    // row so the icons update.
                                    if (loginDBHandler.removeDTCOfflineContent(Config.user_id, Config.org_id) > 0) {
                                        Config.showAlertDialog(ctx, "Alert!", "Deleted Successfully.", R.drawable.success_tick, true, false, ctx.getResources().getString(R.string.ok), null, null, null);
                                        homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).setOffline(false);

                                        notifyDataSetChanged();
                                    }
                                }
                            };
                            DialogInterface.OnClickListener cancelButtonlistener = new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            };
                            Config.showAlertDialog(ctx, "Remove Download", "Are you sure want to remove this downloaded content?", 0, true, true, "Ok", okButtonlistener, "Cancel", cancelButtonlistener);
                        }
                    }
                }
            });
            // A downloaded item gets the pressed download icon and a hidden checkbox, and any
            // other gets the normal icon.
            if (homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).isOffline()) {
                viewHolder.checkBoxDeletion.setVisibility(View.INVISIBLE);
                viewHolder.download_arrow.setImageResource(R.drawable.dwld_pressed);
            } else {
                viewHolder.download_arrow.setImageResource(R.drawable.dwld_normal);
            }

            viewHolder.checkBoxDeletion.setPadding(10, 10, 10, 10);
            // Selection for bulk download: only when online and the item is not yet offline.
            // Entries are keyed by content id, so checking the same item twice leaves one entry,
            // and unchecking removes it.
            viewHolder.checkBoxDeletion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (Config.networkConnectionCheck(ctx)) {
                        if (!homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).isOffline()) {
                            if (buttonView.isChecked()) {
                                Config.multiSelectionList.put(homeContentDetails.getId(), homeContentDetails);
                            } else {
                                Config.multiSelectionList.remove(homeContentDetails.getId());
                                int count = Config.multiSelectionList.size();

                            }
                        } else {
                            Toast.makeText(ctx, "Already Downloaded", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Config.showAlertDialog(ctx, "Alert!", ctx.getResources().getString(R.string.connection_failed), 0, true, false, ctx.getResources().getString(R.string.ok), null, null, null);
                    }
                }
            });
            // The listener is attached first, so setChecked runs it whenever the recycled box's
            // state changes. The put or remove it then makes matches what the map already holds
            // for this id.
            viewHolder.checkBoxDeletion.setChecked(Config.multiSelectionList.containsKey(homeContentDetails.getId()));

            // The checkbox ends hidden on every bound card, whatever the offline checks above
            // chose.
            viewHolder.checkBoxDeletion.setVisibility(View.GONE);

            // Example: demo access "1", free "0" and autoclip 0 show the lock and hide both view
            // demo and the badge. With autoclip 1 or more the lock shows and view demo is hidden.
            // Any other combination hides the lock.
            if (homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getDemoAccess().equalsIgnoreCase("1") && homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getIsFree().equalsIgnoreCase("0") && is_autoclip >= 1) {
                viewHolder.lock.setVisibility(View.VISIBLE);
                viewHolder.viewdemo.setVisibility(View.GONE);
            } else if (homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getDemoAccess().equalsIgnoreCase("1") && homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getIsFree().equalsIgnoreCase("0") && is_autoclip == 0) {
                viewHolder.lock.setVisibility(View.VISIBLE);
                viewHolder.viewdemo.setVisibility(View.GONE);
                viewHolder.free_tag.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.lock.setVisibility(View.GONE);
            }

            // dm and isfre are read once and reused by the remaining blocks, and both must be
            // non-null for the equalsIgnoreCase calls.
            String dm = homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getDemoAccess();
            String isfre = homeContentDetailsArrayList.get(viewHolder.getAdapterPosition()).getIsFree();

            // Example with autoclip -1: none of the four branches match, so the lock is set GONE.
            // With autoclip 1, dm "1" and isfre "1" the lock is hidden and the badge shows free
            // text.
            if (is_autoclip == 1 && dm.equalsIgnoreCase("1") && isfre.equalsIgnoreCase("0")) {
                viewHolder.lock.setVisibility(View.VISIBLE);
                viewHolder.free_tag.setVisibility(View.VISIBLE);
                viewHolder.viewdemo.setVisibility(View.GONE);
                viewHolder.free_tag.setText(R.string.demo);
            } else if (is_autoclip == 0 && dm.equalsIgnoreCase("1") && isfre.equalsIgnoreCase("0")) {
                viewHolder.lock.setVisibility(View.VISIBLE);
                viewHolder.viewdemo.setVisibility(View.GONE);
                viewHolder.free_tag.setVisibility(View.INVISIBLE);
            } else if (is_autoclip == 0 && dm.equalsIgnoreCase("1") && isfre.equalsIgnoreCase("1")) {
                viewHolder.lock.setVisibility(View.INVISIBLE);
                viewHolder.viewdemo.setVisibility(View.GONE);
                viewHolder.free_tag.setVisibility(View.VISIBLE);
                viewHolder.free_tag.setText(R.string.free);
            } else if (is_autoclip == 1 && dm.equalsIgnoreCase("1") && isfre.equalsIgnoreCase("1")) {
                viewHolder.lock.setVisibility(View.INVISIBLE);
                viewHolder.viewdemo.setVisibility(View.GONE);
                viewHolder.free_tag.setVisibility(View.VISIBLE);
                viewHolder.free_tag.setText(R.string.free);
            } else {
                viewHolder.lock.setVisibility(View.GONE);
            }

            viewHolder.lock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Config.showWebviewAlert(ctx, Config.dtcMsgTitle, Config.dtcMsg);
                }
            });

            // Learning paths ignore autoclip: dm "1" shows the badge, with demo text when not free
            // and free text when free, and the lock shows only for dm "1" with isfre "0". Values
            // other than "0" or "1" leave the earlier states as they were.
            if (doctype.equalsIgnoreCase("LearningPath") || doctype.equalsIgnoreCase("LearningPaths")) {
                String demoval = dm;
                String isfreeval = isfre;
                if (demoval.equalsIgnoreCase("1") && isfreeval.equalsIgnoreCase("0")) {
                    viewHolder.lock.setVisibility(View.VISIBLE);
                    viewHolder.free_tag.setVisibility(View.VISIBLE);
                    viewHolder.viewdemo.setVisibility(View.GONE);
                    viewHolder.free_tag.setText(R.string.demo);
                } else if (demoval.equalsIgnoreCase("1") && isfreeval.equalsIgnoreCase("1")) {
                    viewHolder.lock.setVisibility(View.INVISIBLE);
                    viewHolder.free_tag.setVisibility(View.VISIBLE);
                    viewHolder.viewdemo.setVisibility(View.GONE);
                    viewHolder.free_tag.setText(R.string.free);
                } else if (demoval.equalsIgnoreCase("0") && isfreeval.equalsIgnoreCase("1")) {
                    viewHolder.lock.setVisibility(View.INVISIBLE);
                    viewHolder.free_tag.setVisibility(View.INVISIBLE);
                    viewHolder.viewdemo.setVisibility(View.GONE);
                    viewHolder.free_tag.setText("");
                } else if (demoval.equalsIgnoreCase("0") && isfreeval.equalsIgnoreCase("0")) {
                    viewHolder.lock.setVisibility(View.INVISIBLE);
                    viewHolder.free_tag.setVisibility(View.INVISIBLE);
                    viewHolder.viewdemo.setVisibility(View.GONE);
                    viewHolder.free_tag.setText("");
                }
            }

            // Channels never show a views count. The badge shows demo text whenever demo access is
            // "1".
            if (doctype.equalsIgnoreCase("channel") || doctype.equalsIgnoreCase("channels")) {
                viewHolder.views.setVisibility(View.INVISIBLE);
                if (dm.equalsIgnoreCase("1")) {
                    viewHolder.free_tag.setVisibility(View.VISIBLE);
                    viewHolder.free_tag.setText(R.string.demo);
                } else {
                    viewHolder.free_tag.setVisibility(View.INVISIBLE);
                }
            }
            viewHolder.contentDes.setTag(position);

            // Auto Clip Enabled....
            String ACEnabled = homeContentDetails.getIsAutoClipEnabled();
            // Final badge state, as every branch sets its visibility. Example: plain content with
            // dm "1", autoclip "1" and isfre "0" shows demo text. With autoclip "0" the badge is
            // hidden and the text keeps whatever an earlier block wrote.
            if (!doctype.equalsIgnoreCase("LearningPath") && !doctype.equalsIgnoreCase("LearningPaths")) {
                if (doctype.equalsIgnoreCase("channel") || doctype.equalsIgnoreCase("channels")) {
                    if (dm.equalsIgnoreCase("1")) {
                        viewHolder.free_tag.setText(R.string.demo);
                        viewHolder.free_tag.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.free_tag.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (dm.equalsIgnoreCase("1") && ACEnabled.equalsIgnoreCase("1") && isfre.equalsIgnoreCase("0")) {
                        viewHolder.free_tag.setText(R.string.demo);
                        viewHolder.free_tag.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.free_tag.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                if (dm.equalsIgnoreCase("1")) {
                    viewHolder.free_tag.setText(R.string.demo);
                    viewHolder.free_tag.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.free_tag.setVisibility(View.INVISIBLE);
                }
            }
            // Final lock state. Example: plain content with dm "1", autoclip "0" and isfre "0"
            // shows the lock, which complements the badge above. Learning paths and channels
            // always end with the lock INVISIBLE.
            if (!doctype.equalsIgnoreCase("LearningPath") && !doctype.equalsIgnoreCase("LearningPaths")
                    && !doctype.equalsIgnoreCase("channel") && !doctype.equalsIgnoreCase("channels")) {
                if (dm.equalsIgnoreCase("1") && (!ACEnabled.equalsIgnoreCase("1") && isfre.equalsIgnoreCase("0"))) {
                    viewHolder.lock.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.lock.setVisibility(View.INVISIBLE);
                }
            } else {
                if (doctype.equalsIgnoreCase("Assessment")) {
                    if (dm.equalsIgnoreCase("1") && isfre.equalsIgnoreCase("0")) {
                        viewHolder.lock.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.lock.setVisibility(View.INVISIBLE);
                    }
                } else {
                    viewHolder.lock.setVisibility(View.INVISIBLE);
                }
            }
            // Download arrow and favorite icon end hidden on every bound card, overriding the
            // offline and HomeActivtiy flag checks above.
            viewHolder.download_arrow.setVisibility(View.GONE);
            viewHolder.thumb_fav.setVisibility(View.GONE);
        }
    }

    /**
     * A null list counts as empty, so RecyclerView binds nothing before a list is set.
     */
    @Override
    public int getItemCount() {
        return homeContentDetailsArrayList == null ? 0 : homeContentDetailsArrayList.size();
    }

    /**
     * Switching between list and grid needs a full rebind. This sets vType, which getItemViewType
     * folds into the view type, so holders built for the other layout are not reused, and
     * onCreateViewHolder inflates the matching layout for the ids to resolve.
     */
    public void getViewType(int vType) {
        this.vType = vType;
        notifyDataSetChanged();
    }

    /**
     * Only rebinds. Each checkbox then rereads its state from Config.multiSelectionList, which
     * this method does not change.
     */
    public void unSelectAll() {
        notifyDataSetChanged();
    }

    /**
     * Adds every non-null item whose isOffline parses to 1 and for which Config.hideOfflineArrow
     * returns true, keyed by id. Placeholders are skipped, a non-numeric isOffline throws, and the
     * rebind then checks the matching boxes.
     */
    public void selectAll() {
        for (int j = 0; j < homeContentDetailsArrayList.size(); j++) {
            if (homeContentDetailsArrayList.get(j) != null) {
                String offval = homeContentDetailsArrayList.get(j).getIsOffline();
                if (offval != null && !offval.equalsIgnoreCase("null") && offval.length() != 0 && Integer.parseInt(offval) == 1) {
                    if (Config.hideOfflineArrow(ctx, homeContentDetailsArrayList.get(j).getFileType())) {
                        Config.multiSelectionList.put(homeContentDetailsArrayList.get(j).getId(), homeContentDetailsArrayList.get(j));
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * An inner class, so each holder belongs to an adapter instance. Field lookups depend on the
     * static vType at construction time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public Typeface montserratLight;
        public Typeface montserratRegular;
        public ImageView thumb_fav;
        public ImageView thumb_image;
        public ImageView content_image;
        public ImageView thumb_shrt_img;
        public ImageView info;
        public ImageView download_arrow;
        public ImageView lock;
        private TextView contentDes;
        private TextView views;
        private TextView thumb_duration;
        private TextView duration;
        private TextView txt_due_date;
        private TextView userCount;
        private TextView free_tag;
        private TextView viewdemo;
        LinearLayout llRatings;
        TextView cardRating;
        RelativeLayout rl_selection;
        CheckBox checkBoxDeletion;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // The list and grid layouts use different ids for the ratings row, selection area,
            // duration, user count, download arrow, checkbox and lock. Only the list branch looks
            // up thumb_duration, so in grid holders it stays null.
            if (vType == 0) {
                contentDes =  itemView.findViewById(R.id.contentDescription);
                thumb_duration = itemView.findViewById(R.id.thumb_duration);
                thumb_fav =  itemView.findViewById(R.id.thumb_fav);
                thumb_image =  itemView.findViewById(R.id.thumb_image);
                content_image =  itemView.findViewById(R.id.content_image);
                llRatings =  itemView.findViewById(R.id.ll_ratings_list);
                cardRating =  itemView.findViewById(R.id.cardRating);
                views =  itemView.findViewById(R.id.viewCount);
                rl_selection =  itemView.findViewById(R.id.rl_selection);

                duration =  itemView.findViewById(R.id.viewall_list_duration);
                userCount =  itemView.findViewById(R.id.viewall_list_user_count);
                thumb_shrt_img =  itemView.findViewById(R.id.va_thumb_shrt_img);
                free_tag =  itemView.findViewById(R.id.free_txt);
                viewdemo =  itemView.findViewById(R.id.viewdemo);
                info =  itemView.findViewById(R.id.desc);
                download_arrow =  itemView.findViewById(R.id.viewall_list_dwnld);
                checkBoxDeletion =  itemView.findViewById(R.id.viewall_checkboxdeletion);
                lock =  itemView.findViewById(R.id.viewall_list_lock);
                txt_due_date =  itemView.findViewById(R.id.text_due_date);


            } else {
                contentDes =  itemView.findViewById(R.id.contentDescription);
                thumb_fav =  itemView.findViewById(R.id.thumb_fav);
                thumb_image =  itemView.findViewById(R.id.thumb_image);
                content_image =  itemView.findViewById(R.id.content_image);
                llRatings =  itemView.findViewById(R.id.ll_ratings_grid);
                cardRating =  itemView.findViewById(R.id.cardRating);
                views =  itemView.findViewById(R.id.viewCount);
                rl_selection =  itemView.findViewById(R.id.viewall_grid_rl_selection);
                duration =  itemView.findViewById(R.id.viewall_grid_duration);
                userCount =  itemView.findViewById(R.id.viewall_grid_user_count);
                thumb_shrt_img =  itemView.findViewById(R.id.va_thumb_shrt_img);
                free_tag =  itemView.findViewById(R.id.free_txt);
                viewdemo =  itemView.findViewById(R.id.viewdemo);
                info =  itemView.findViewById(R.id.desc);
                download_arrow =  itemView.findViewById(R.id.viewall_grid_download);
                checkBoxDeletion =  itemView.findViewById(R.id.viewall_grid_checkboxdeletion);
                lock =  itemView.findViewById(R.id.viewall_grid_lock);
                txt_due_date =  itemView.findViewById(R.id.text_due_date);


            }
        }
    }

    /**
     * Config.homeContentDetails and Config.contentName are set even when there is no network. pos
     * is not read. The confirmation dialog only appears when online and the format is allowed.
     */
    public void arrowToDownload(int pos, HomeContentDetails homeContentDetails) {
        //asks for confirmation and requests the content for offline use
        Config.homeContentDetails = new HomeContentDetails();
        Config.homeContentDetails = homeContentDetails;
        Config.contentName = homeContentDetails.getTitle();
        // Offline: a short toast and nothing else.
        if (Config.networkConnectionCheck(ctx)) {
            final String file_Type = homeContentDetails.getFileType();
            Config.fileType = file_Type;
            // offline_download_flag is raised before the format check and lowered again when the
            // format is blocked, so it stays true only for a download that reaches the dialog.
            Config.offline_download_flag = true;
            // File types equal, in any case, to the swf, wmv, avi or ziparchived string resources
            // are refused with the same alert the card tap uses.
            if (file_Type.equalsIgnoreCase(ctx.getResources().getString(R.string.swf)) || file_Type.equalsIgnoreCase(ctx.getResources().getString(R.string.wmv)) || file_Type.equalsIgnoreCase(ctx.getResources().getString(R.string.avi)) || file_Type.equalsIgnoreCase(ctx.getResources().getString(R.string.ziparchived))) {
                Config.showAlertDialog(ctx, ctx.getResources().getString(R.string.file_format),
                        ctx.getResources().getString(R.string.file_format_not_supported),
                        0, true,
                        false,
                        ctx.getResources().getString(R.string.ok),
                        null,
                        null,
                        null);
                Config.offline_download_flag = false;
            } else {
                // Free space is the block size times the available block count, divided by 1048576
                // into whole megabytes. Example: 4096-byte blocks times 262144 free blocks give
                // 1073741824 bytes, i.e. 1024. The size parsed below is compared against this
                // number.
                StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
                long bytesAvailable = (long) (stat.getBlockSize() * (long) stat.getAvailableBlocks());
                long megAvailable = bytesAvailable / 1048576;
                // NumberFormat.getInstance() uses the device locale and parses from the start of
                // the text, ignoring trailing text. In an English locale "12.5 MB" gives 12.5. An
                // empty size counts as 0, and a parse failure is printed and leaves the static
                // field at its earlier value.
                String file_size = homeContentDetails.getSize();
                try {
                    if (file_size.length() != 0) {
                        offline_download_filesize = NumberFormat.getInstance().parse(file_size).doubleValue();
                    } else {
                        offline_download_filesize = NumberFormat.getInstance().parse("0").doubleValue();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // String.valueOf on a double always has a decimal part, so a size of "30" appears
                // in the messages as "30.0".
                offline_file_size = String.valueOf(offline_download_filesize);
                String offlineDays = homeContentDetails.getOfflineDays();
                String offlineMsg = null;
                // 25.0 and above takes the large-file messages, e.g. 30.0, while 12.5 takes the
                // small-file ones. Both choose a day count from getOfflineDays.
                if (offline_download_filesize >= 25.0) {
                    String goingmsg = String.format(ctx.getResources().getString(R.string.enabling_offline_msg_on_large_file), offline_file_size);
                    // More than one offline day uses the plural message. The else branch counts a
                    // null, empty or "null" value as one day.
                    if (offlineDays != null && offlineDays.length() > 0 && !offlineDays.equalsIgnoreCase("null") && Integer.parseInt(offlineDays) > 1) {
                        offlineMsg = String.format(ctx.getResources().getString(R.string.enabling_offline_msg_on_large_fil_day), offline_file_size, Integer.parseInt(offlineDays));
                    } else {
                        offlineMsg = String.format(ctx.getResources().getString(R.string.enabling_offline_msg_on_large_fil_days), offline_file_size, Utils.offlineDaysOrOne(offlineDays));
                    }
                } else {
                    String goingmsg = String.format(ctx.getResources().getString(R.string.enabling_offline_msg_on_small_file), offline_file_size);
                    if (offlineDays != null && offlineDays.length() > 0 && !offlineDays.equalsIgnoreCase("null") && Integer.parseInt(offlineDays) > 1) {
                        offlineMsg = String.format(ctx.getResources().getString(R.string.enabling_offline_msg_on_small_file_new), offline_file_size, Integer.parseInt(homeContentDetails.getOfflineDays()));
                    } else {
                        offlineMsg = String.format(ctx.getResources().getString(R.string.enabling_offline_msg_on_small_file_new_oneday), offline_file_size, Utils.offlineDaysOrOne(offlineDays));
                    }
                }

                // Not cancelable, so only the Download or Cancel buttons close it.
                AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                builder.setCancelable(false);
                builder.setMessage(offlineMsg);
                builder.setPositiveButton(ctx.getResources().getString(R.string.download_btn),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // No mounted external storage: a toast, and the progress dialog is
                                // dismissed through Config.
                                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                    Toast.makeText(ctx, "SDCard Not Found...", Toast.LENGTH_SHORT).show();
                                    Config.getProgressDialogDismiss(ctx);
                                } else if (megAvailable < offline_download_filesize) {
                                    String storagemsg = String.format(ctx.getResources().getString(R.string.offline_no_enough_memory), offline_file_size);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                                    // An AlertDialog button dismisses the dialog after its
                                    // listener runs, so the empty OK listener is enough to close
                                    // it.
                                    builder.setMessage(storagemsg).setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                    Config.getProgressDialogDismiss(ctx);
                                } else {
                                    if (LoginHandler.arraylistdata != null && LoginHandler.arraylistdata.size() == 1) {
                                        LoginHandler.arraylistdata.get(0).getUserid();
                                        LoginHandler.arraylistdata.get(0).getOrgId();
                                    } else {
                                        LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getUserid();
                                        LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOrgId();
                                    }
                                    JSONObject jObjPostParams = new JSONObject();
                                    // ViewAllActivity.offlineViewAllValue takes the current
                                    // Config.ViewAllValue, and Config.cId the downloaded item's
                                    // id, before the request is sent.
                                    ViewAllActivity.offlineViewAllValue = Config.ViewAllValue;
                                    Config.cId = homeContentDetails.getId();
                                    try {
                                        // The request body asks for the item with IsOffline sent
                                        // as the number 1 and IsCrContent under both IsCrContent
                                        // and contentmode. channelId is passed as the raw string,
                                        // unlike the card tap, which parses it to an int.
                                        JSONObject jObjPostParams1 = new JSONObject();
                                        jObjPostParams1.put("Deviceid", Config.device_id);
                                        jObjPostParams1.put("FileExtension", "");
                                        jObjPostParams1.put("IsCrContent", homeContentDetails.getIsCrContent());
                                        jObjPostParams1.put("contentmode", homeContentDetails.getIsCrContent());
                                        jObjPostParams1.put("PermissionId", homeContentDetails.getPermissionId());
                                        jObjPostParams1.put("ProductId", homeContentDetails.getId());
                                        jObjPostParams1.put("SetAccessId", homeContentDetails.getSetAccessId());
                                        jObjPostParams1.put("channelId", homeContentDetails.getChannelId());
                                        jObjPostParams1.put("IsOffline", Integer.parseInt("1"));
                                        new ContentViewPresenterImpl(ctx).viewContent(jObjPostParams1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                );
                // Cancel only closes the dialog. offline_download_flag stays raised and the Config
                // fields set above stay as they are.
                builder.setNegativeButton(ctx.getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        }
                );
                builder.show();
            }
        } else {
            Toast.makeText(ctx, ctx.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }
}

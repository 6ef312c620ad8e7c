/*
 * Binds advanced-search results to list or grid cards and turns taps on a card into navigation,
 * enrollment, selection and offline-download actions. The constructor stores the context, layout
 * mode and result list in static fields, which the ViewHolder constructor and onCreateViewHolder
 * read, so the most recently built adapter sets them for every instance. onBindViewHolder fills
 * each non-null entry and decides many icon and label visibilities in several passes, where a
 * later pass replaces an earlier one, then attaches click listeners that read the list again when
 * tapped. The download icon leads to arrowToDownload, which checks the format and free space, asks
 * for confirmation and sends an offline view request. selectAll and the per-row checkboxes share
 * the static Config.multiSelectionList, keyed by content id.
 */
package com.obsania.advancedsearch;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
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

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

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
import com.dortara.LoginHandler;
import com.model.AdvanceSearchShowContentModel;
import com.model.DescriptionModel;
import com.obsania.contentinfo.ContentInfoViewActivity;
import com.obsania.contentview.ContentViewPresenterImpl;
import com.obsania.home.CustomTransformation;
import com.utils.AppPreferenceManager;
import com.utils.Config;
import com.utils.NetworkAlertActivity;
import com.utils.OnChannelListListener;
import com.utils.OnItemClickListener;
import com.utils.OnSubscribeListener;
import com.utils.Utils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * A RecyclerView adapter in which null entries render with the adapter_progress layout and all
 * other entries render as list or grid cards, chosen by vType.
 */
public class AdvSearchAdapter extends RecyclerView.Adapter<AdvSearchAdapter.ViewHolder> {

    private static String TAG = AdvSearchAdapter.class.getSimpleName();
    static String result = null;
    private static String tag_json_obj = "jobj_req";
    private String tag_json_arry = "jarray_req";
    /**
     * Static result list, so a second adapter replaces the list the first one reads. Every bind,
     * click handler and selectAll reads entries from here by index, and null entries stand for
     * progress rows.
     */
    public static ArrayList<AdvanceSearchShowContentModel> advanceSearchShowContentModelArrayList;
    /**
     * Static context used for resources, Glide, dialogs and activity starts. The storage
     * permission request casts it to Activity, so it must be an Activity whenever that path runs.
     */
    static Context ctx;
    /**
     * Reset to a new empty list by each constructor call.
     */
    public static ArrayList<DescriptionModel> descriptionModelArrayList;
    /**
     * Layout mode: 0 picks the list layout and the list view ids, and any other value picks the
     * grid ones. It is read when holders are created, so a later change affects only holders built
     * after it.
     */
    public static int vType;
    String desResult = "";
    String title = "";
    private String dialogMsg = "";
    /**
     * Written by the favorite click handler. favStatus is 1 when the entry was already a favorite
     * and 0 otherwise, and crContent is a numeric code chosen from the file type.
     */
    int favStatus = 0, crContent = 1;
    String lisId = "", lisTitle = "", lisFileType = "";
    ProgressDialog mProgressDialog;
    /**
     * Static reference that each bind of a non-null entry overwrites, so it points at the most
     * recently bound holder.
     */
    public static ViewHolder viewHolder;
    OnItemClickListener mInfoListener;
    OnItemClickListener mViewDemoListener;
    /**
     * Built from the context in the constructor and used to remove offline content after the user
     * confirms removal.
     */
    LoginDatabaseHandler loginDBHandler;
    /**
     * Request code passed to ActivityCompat.requestPermissions; the activity's
     * onRequestPermissionsResult receives the grant result under this value.
     */
    private final int MY_PERMISSIONS_REQUEST_STORAGE = 1;
    /**
     * Static, and written only when the size string parses. If parsing fails, arrowToDownload
     * keeps using the size from an earlier call.
     */
    static double offline_download_filesize = 0;
    /**
     * Text form of the size built with String.valueOf, so a size of 30 appears as "30.0" in the
     * dialog messages.
     */
    static String offline_file_size;
    /**
     * The single permission requested before a download, when Config.hasPermissions reports that
     * it is missing.
     */
    String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Receives the current adapter position when a card is tapped while the network is present and
     * the file type is supported.
     */
    public OnChannelListListener mOnChannelListListener;
    OnSubscribeListener mOnSubscribeListener;
    Dialog rateDialog;


    /**
     * Stores the arguments, mostly in static fields, then creates an empty description list and a
     * database handler. The list reference is kept as given, without a copy, so later changes the
     * caller makes to _contentModels appear here once the adapter is notified.
     */
    public AdvSearchAdapter(Context context, ArrayList<AdvanceSearchShowContentModel>
            _contentModels, int value, OnChannelListListener channelListListener,
                            OnSubscribeListener onSubscribeListener, OnItemClickListener onItemClickListener, OnItemClickListener onItemClickListener1) {

        ctx = context;
        vType = value;
        advanceSearchShowContentModelArrayList = _contentModels;
        mOnChannelListListener = channelListListener;
        mOnSubscribeListener = onSubscribeListener;
        mInfoListener = onItemClickListener;
        mViewDemoListener = onItemClickListener1;
        descriptionModelArrayList = new ArrayList<>();
        loginDBHandler = new LoginDatabaseHandler(ctx);
    }

    /**
     * Looks up every card view by id once per holder, using the id set that matches the static
     * vType at construction time. The adapter_progress layout lacks these ids, so findViewById
     * leaves the fields null for progress holders, and onBindViewHolder touches none of them for
     * null entries.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView contentDur;
        private TextView contentName;
        private TextView views;
        public ImageView fav;
        public ImageView thumb_image;
        public ImageView content_image;
        LinearLayout ll_adv_rating;
        TextView ratingBar;
        private TextView duration;
        private TextView userCount;
        RelativeLayout relativeLayout;
        private TextView txt_viewdemo;
        public ImageView enroll;
        private TextView folderCount;
        public ImageView thumb_shrt_img;
        private TextView viewdemo;
        public ImageView info;
        public ImageView dwld_icon;
        CheckBox checkBox_deletion;
        private TextView txt_due_date;

        public ViewHolder(View v) {
            super(v);
            if (vType == 0) {

                contentDur = (TextView) v.findViewById(R.id.adv_srch_contentDescription);
                contentName = (TextView) v.findViewById(R.id.adv_srch_list_item_name);
                views = (TextView) v.findViewById(R.id.adv_srch_viewCount);
                fav = (ImageView) v.findViewById(R.id.adv_srch_thumb_fav);
                thumb_image = (ImageView) v.findViewById(R.id.adv_srch_thumb_image);
                // content_image, viewdemo_text and text_due_date use the same id in both layouts,
                // so these three lookups match in list mode and in grid mode.
                content_image = (ImageView) v.findViewById(R.id.content_image);
                ll_adv_rating = (LinearLayout) v.findViewById(R.id.ll_fav_ratings_list);
                ratingBar = (TextView) v.findViewById(R.id.adv_srch_cardRating);
                duration = (TextView) v.findViewById(R.id.adv_srch_list_duration);
                userCount = (TextView) v.findViewById(R.id.adv_srch_list_user_count);
                relativeLayout = (RelativeLayout) v.findViewById(R.id.adv_srch_rl_selection);
                txt_viewdemo = (TextView) v.findViewById(R.id.viewdemo_text);
                enroll = (ImageView) v.findViewById(R.id.adv_srch_list_enroll);
                folderCount = (TextView) v.findViewById(R.id.adv_srch_list_count);
                thumb_shrt_img = (ImageView) v.findViewById(R.id.adv_srch_list_thumb);
                viewdemo = (TextView) v.findViewById(R.id.adv_srch_list_viewdemo);
                info = (ImageView) v.findViewById(R.id.adv_srch_list_desc);
                dwld_icon = (ImageView) v.findViewById(R.id.adv_srch_list_dwnld);
                checkBox_deletion = (CheckBox) v.findViewById(R.id.adv_srch_list_checkboxdeletion);
                txt_due_date = (TextView) v.findViewById(R.id.text_due_date);


            } else {
                contentDur = (TextView) v.findViewById(R.id.adv_srch_grid_contentDescription);
                contentName = (TextView) v.findViewById(R.id.adv_srch_grid_item_name);
                views = (TextView) v.findViewById(R.id.adv_srch_grid_viewCount);
                thumb_image = (ImageView) v.findViewById(R.id.adv_srch_grid_thumb_image);
                content_image = (ImageView) v.findViewById(R.id.content_image);
                fav = (ImageView) v.findViewById(R.id.adv_srch_grid_thumb_fav);
                ll_adv_rating = (LinearLayout) v.findViewById(R.id.ll_adv_ratings_grid);
                ratingBar = (TextView) v.findViewById(R.id.adv_srch_grid_cardRating);
                duration = (TextView) v.findViewById(R.id.adv_srch_grid_duration);
                userCount = (TextView) v.findViewById(R.id.adv_srch_grid_user_count);
                relativeLayout = (RelativeLayout) v.findViewById(R.id.adv_srch_grid_rl_selection);
                txt_viewdemo = (TextView) v.findViewById(R.id.viewdemo_text);
                enroll = (ImageView) v.findViewById(R.id.adv_srch_grid_enroll);
                folderCount = (TextView) v.findViewById(R.id.adv_srch_grid_count);
                thumb_shrt_img = (ImageView) v.findViewById(R.id.adv_srch_grid_thumb);
                viewdemo = (TextView) v.findViewById(R.id.adv_srch_grid_viewdemo);
                info = (ImageView) v.findViewById(R.id.adv_srch_grid_desc);
                dwld_icon = (ImageView) v.findViewById(R.id.adv_srch_grid_dwnld);
                checkBox_deletion = (CheckBox) v.findViewById(R.id.adv_srch_grid_checkboxdeletion);
                txt_due_date = (TextView) v.findViewById(R.id.text_due_date);

            }

        }
    }


    // Create new views (Invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;
        // viewType 0 comes from getItemViewType for null entries. Other rows choose the list or
        // grid layout from the static vType.
        if (viewType == 0) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_progress, parent, false);
        } else if (vType == 0) {
            /*List view*/
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adv_srch_list_item, parent, false);

        } else {
            /*Grid view*/
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adv_srch_grid_items, parent, false);

        }
        // The holder is built right after inflation in the same call, so its id lookups use the
        // same vType that chose the layout.
        return new ViewHolder(v);
    }

    @Override
    public long getItemId(int position) {
        // Returns the numeric content id, or the channel id when isCrContent is "0"; a null entry
        // falls back to its position. For example, a content entry with id "123" gives 123, and an
        // isCrContent "0" entry with channel id "45" gives 45. Long.valueOf throws
        // NumberFormatException for a null or non-numeric id.
        if (advanceSearchShowContentModelArrayList.get(position) != null) {
            String id = advanceSearchShowContentModelArrayList.get(position).getContentId();
            if (advanceSearchShowContentModelArrayList.get(position).getIsCrContent() != null) {
                if (advanceSearchShowContentModelArrayList.get(position).getIsCrContent().
                        equalsIgnoreCase("0")) {
                    id = advanceSearchShowContentModelArrayList.get(position).getChannelId();
                }
            }
            return Long.valueOf(id);
        }
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 marks a null entry, which onCreateViewHolder inflates as adapter_progress; every real
        // entry is type 1.
        return advanceSearchShowContentModelArrayList.get(position) == null ? 0 : 1;
    }

    // Replace the contents of a view (Invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Only non-null entries are filled; a null entry is a progress row and is left as
        // inflated. After the first read, entries are fetched by getAdapterPosition, and the
        // listeners do the same when tapped. Those listeners therefore act on the entry at the
        // card's current position, while values read with position or held in contentDetails keep
        // the bound entry.
        if (advanceSearchShowContentModelArrayList.get(position) != null) {
            // Reset first because holders are recycled. The offline check further down sets this
            // image again, to pressed or normal.
            viewHolder.dwld_icon.setImageResource(R.drawable.dwld_normal);
            // Captured once per bind and used by the info click, the download call and the
            // checkbox, so those keep acting on this entry even if positions shift later.
            final AdvanceSearchShowContentModel contentDetails = advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition());
            if (advanceSearchShowContentModelArrayList.get(position) != null) {
                // Overwritten on every bind, so the static field ends up holding the last card
                // bound.
                AdvSearchAdapter.viewHolder = viewHolder;
                String dueDate = advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getDueDate();
                String viewedStatus = advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getViewedStatus();
                Log.d("viewedStatus: ", "AdvAdapter" + viewedStatus);
                // Hides the due label when viewedStatus is "2" or the due date is empty or the
                // literal text "null". Otherwise, with status "1" and date text D, it shows "Due
                // D". Both strings must be non-null, because equalsIgnoreCase and equals are
                // called on them.
                if (viewedStatus.equalsIgnoreCase("2") || dueDate.equals("null") || dueDate.equals("")) {
                    viewHolder.txt_due_date.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.txt_due_date.setText("Due " + dueDate);
                    viewHolder.txt_due_date.setVisibility(View.VISIBLE);
                }

                // Parsed up front, so a null or non-numeric auto-clip flag throws
                // NumberFormatException and the bind stops. Values of 1 and above enable the
                // viewdemo icon further down, but the enroll rules test for exactly 0 or exactly
                // 1.
                int autoClipState = Integer.parseInt(advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getIsAutoClipEnabled());
                final String fileType = advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getFileType();
                final String contentDuration = advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getContentDuration();
                // isCrContent "0" marks entries identified by channel id, as in getItemId. This
                // string must be non-null, because later steps call equalsIgnoreCase on it.
                String isCrContent = advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getIsCrContent();
                viewHolder.contentName.setText(advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getContentName());

                String viewCount = advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getViewCount();
                // A single line ending in an ellipsis keeps long count text from wrapping inside
                // the card.
                viewHolder.views.setMaxLines(1);
                viewHolder.views.setEllipsize(TextUtils.TruncateAt.END);

                // Learning path entries parse viewCount without the null and "null" guards used
                // for other types, so they need a numeric count. "1" gives the singular label and
                // any other number gives the plural.
                if (fileType.equalsIgnoreCase("LearningPath") || fileType.equalsIgnoreCase("LearningPaths")) {
                    if (Integer.parseInt(viewCount) == 1) {
                        viewHolder.views.setText(Utils.convertViews(viewCount) + " View");
                    } else {
                        viewHolder.views.setText(Utils.convertViews(viewCount) + " Views");
                    }
                } else {
                    // Other types use the singular for exactly 1 and print a literal "0 View" for
                    // 0. A null, blank or "null" count skips both tests and falls to the plural
                    // branch, which passes the raw value to Utils.convertViews. For example, "250"
                    // gives the convertViews text plus " Views", and a non-numeric, non-empty
                    // count throws.
                    if (viewCount != null && !viewCount.trim().equalsIgnoreCase("") && !viewCount.equalsIgnoreCase("null") && Integer.parseInt(viewCount) == 1) {
                        viewHolder.views.setText(Utils.convertViews(advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getViewCount()) + " View");
                    } else if (viewCount != null && !viewCount.trim().equalsIgnoreCase("") && !viewCount.equalsIgnoreCase("null") && Integer.parseInt(viewCount) == 0) {
                        viewHolder.views.setText("0" + " View");
                    } else {
                        viewHolder.views.setText(Utils.convertViews(advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getViewCount()) + " Views");
                    }
                }

                // Options for the file-type icon: cached on disk and passed through
                // CustomTransformation. They are applied to the drawable that
                // Config.getImageResourceId picks for the type.
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                requestOptions.transform(new CustomTransformation());

                // isCrContent "0" entries load the file-type icon through Glide, show the name and
                // the enroll icon, and hide the description, duration and small thumbnail. Other
                // entries show the channel name in contentDur and take their icon from
                // Config.setDocType. Later passes in this method set several of these views again.
                if (isCrContent.equalsIgnoreCase("0")) {
                    viewHolder.thumb_shrt_img.setVisibility(View.INVISIBLE);
                    viewHolder.folderCount.setVisibility(View.GONE);
                    Glide.with(ctx.getApplicationContext()).load(
                            Config.getImageResourceId(ctx.getApplicationContext(), fileType)).
                            apply(requestOptions).
                            into(viewHolder.thumb_image);

                    viewHolder.contentName.setVisibility(View.VISIBLE);
                    viewHolder.contentDur.setVisibility(View.INVISIBLE);
                    viewHolder.duration.setVisibility(View.INVISIBLE);
                    viewHolder.contentName.setText(advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getContentName());

                    viewHolder.enroll.setVisibility(View.VISIBLE);
                    viewHolder.txt_viewdemo.setVisibility(View.VISIBLE);
                } else {

                    viewHolder.contentName.setText(advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getContentName());
                    viewHolder.contentDur.setText(advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getChannelName());
                    viewHolder.folderCount.setVisibility(View.GONE);
                    viewHolder.thumb_shrt_img.setVisibility(View.GONE);
                    viewHolder.duration.setVisibility(View.VISIBLE);
                    Config.setDocType(ctx, fileType, viewHolder.thumb_image);
                    viewHolder.enroll.setVisibility(View.INVISIBLE);

                    // Label choice for entries whose isCrContent is not "0": demo access "1" with
                    // isFree "0" shows the demo string, demo "1" with free "1" shows the free
                    // string, and anything else hides the label.
                    if (advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getDemoAccess().equalsIgnoreCase("1") &&
                            advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getIsFree().equalsIgnoreCase("0")) {
                        viewHolder.txt_viewdemo.setVisibility(View.VISIBLE);
                        viewHolder.txt_viewdemo.setText(R.string.demo);
                    } else if (advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getDemoAccess().equalsIgnoreCase("1") &&
                            advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getIsFree().equalsIgnoreCase("1")
                            || isCrContent.equalsIgnoreCase("0")) {
                        viewHolder.txt_viewdemo.setVisibility(View.VISIBLE);
                        viewHolder.txt_viewdemo.setText(R.string.free);
                    } else {
                        viewHolder.txt_viewdemo.setVisibility(View.INVISIBLE);
                        viewHolder.txt_viewdemo.setText(R.string.demo);
                    }

                }

                // Both icon views get the type icon directly, so a card shows an icon before any
                // Glide request finishes and when the thumbnail URL is empty.
                viewHolder.thumb_shrt_img.setImageResource(
                        Config.getImageResourceId(ctx.getApplicationContext(), fileType));

                viewHolder.thumb_image.setImageResource(
                        Config.getImageResourceId(ctx.getApplicationContext(), fileType));

                /*Thumbnail Image*/
                viewHolder.content_image.layout(0, 0, 0, 0);

                // A non-empty thumbnail URL shows content_image and hides the type icon. A null or
                // empty URL, or any exception while the request is being started, shows the type
                // icon and hides both thumbnail views.
                if (advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getThumbnailUrl() != null
                        && !advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getThumbnailUrl().isEmpty()) {
                    try {
                        if (advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getThumbnailUrl().length() != 0) {
                            viewHolder.content_image.setVisibility(View.VISIBLE);
                            viewHolder.thumb_image.setVisibility(View.GONE);
                            RequestOptions requestOptions1 = new RequestOptions();
                            requestOptions1.diskCacheStrategy(DiskCacheStrategy.ALL);
                            requestOptions1.fitCenter();
                            // Requests a 350 by 350 pixel image scaled with fitCenter.
                            // DiskCacheStrategy.ALL keeps both the source data and the decoded
                            // result on disk.
                            requestOptions1.override(350, 350);
                            Glide.with(ctx.getApplicationContext())
                                    .load(advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getThumbnailUrl())
                                    .apply(requestOptions1)
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            viewHolder.thumb_shrt_img.setVisibility(View.GONE);
                                            viewHolder.content_image.setVisibility(View.GONE);

                                            viewHolder.thumb_image.setVisibility(View.VISIBLE);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            viewHolder.thumb_shrt_img.setVisibility(View.VISIBLE);
                                            Config.showOrHideThumbIcon(viewHolder.thumb_shrt_img, HomeActivtiy.showContentType);
                                            viewHolder.thumb_image.setVisibility(View.GONE);

                                            return false;
                                        }
                                    }).into(viewHolder.content_image);

                        } else {
                            viewHolder.thumb_shrt_img.setVisibility(View.GONE);
                            viewHolder.content_image.setVisibility(View.GONE);
                            viewHolder.thumb_image.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        viewHolder.thumb_shrt_img.setVisibility(View.GONE);
                        viewHolder.content_image.setVisibility(View.GONE);
                        viewHolder.thumb_image.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewHolder.thumb_shrt_img.setVisibility(View.GONE);
                    viewHolder.content_image.setVisibility(View.GONE);
                    viewHolder.thumb_image.setVisibility(View.VISIBLE);
                }

                // Video and Audio Duration
                if ((contentDuration !=null && !contentDuration.equalsIgnoreCase("null"))&&(contentDuration.length() != 0 && !contentDuration.equals("0")) && (!contentDuration.equalsIgnoreCase("") && !contentDuration.equalsIgnoreCase("00:00:00"))) {
                    viewHolder.duration.setVisibility(View.VISIBLE);
                    viewHolder.duration.setText(contentDuration);
                } else {
                    viewHolder.duration.setVisibility(View.INVISIBLE);
                }


                // The ratings text is set exactly as stored, and the user count is formatted by
                // Utils.convertViews inside parentheses.
                viewHolder.ratingBar.setText(advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getRatings());
                viewHolder.userCount.setText("(" + Utils.convertViews(advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getUserCount()) + ")");

                // Card tap without network opens NetworkAlertActivity, unless the shared
                // preference nw_alert_activity_showing reads true, so a second alert screen is not
                // started over a visible one. With network, unsupported file types get an alert,
                // and any other type passes the current adapter position to the channel list
                // listener.
                viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!Config.networkConnectionCheck(ctx)) {
                            if (!AppSharedPrefence.readBoolean(ctx, "nw_alert_activity_showing", false)) {
                                Intent intent = new Intent(ctx, NetworkAlertActivity.class);
                                ctx.startActivity(intent);
                            }
                        } else {
                            Config.disableAndEnableButton(v);
                            // Config.unSupportFileFormat is matched with List.contains, which is
                            // case-sensitive, unlike the equalsIgnoreCase checks elsewhere in this
                            // method.
                            List<String> unsupportedList = Arrays.asList(Config.unSupportFileFormat);

                            if (unsupportedList.contains(advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getFileType())) {
                                Config.showAlertDialog(ctx, ctx.getResources().getString(R.string.file_format),
                                        ctx.getResources().getString(R.string.file_format_not_supported),
                                        0, true, false, ctx.getResources().getString(R.string.ok),
                                        null, null, null);
                            } else {
                                mOnChannelListListener.onItemClick(viewHolder.getAdapterPosition());
                            }
                        }
                    }
                });

                viewHolder.enroll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (!Config.networkConnectionCheck(ctx)) {
                            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    arg0.dismiss();
                                }
                            };
                            Config.showAlertDialog(ctx, "Alert", "Check Network Connection.", 0, true, true,
                                    "Ok", dialogClickListener, "", null);
                        } else {
                            mOnSubscribeListener.onSubscribe(viewHolder.getAdapterPosition());
                        }

                    }
                });


                // Streaming entries show viewdemo and other types hide it. The auto-clip check a
                // few steps below sets viewdemo again in both of its branches.
                if (fileType.equalsIgnoreCase("STREAMING")) {
                    viewHolder.fav.setVisibility(View.VISIBLE);
                    viewHolder.ratingBar.setVisibility(View.VISIBLE);
                    viewHolder.userCount.setVisibility(View.VISIBLE);
                    viewHolder.viewdemo.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.fav.setVisibility(View.VISIBLE);
                    viewHolder.ratingBar.setVisibility(View.VISIBLE);
                    viewHolder.userCount.setVisibility(View.VISIBLE);
                    viewHolder.viewdemo.setVisibility(View.INVISIBLE);
                }

                // Demo access false then invisible the enroll button.
                if (advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).
                        getDemoAccess().equalsIgnoreCase("0")) {
                    viewHolder.enroll.setVisibility(View.INVISIBLE);
                    viewHolder.txt_viewdemo.setVisibility(View.GONE);
                }

                if (advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getIsCrContent().
                        equalsIgnoreCase("0")) {

                } else {

                }

                // viewdemo shows when the auto-clip flag is 1 or more and demo access is "1"; for
                // example, flag 2 with demo "1" shows it. Later passes may hide it again.
                if (autoClipState >= 1 && advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition())
                        .getDemoAccess().equalsIgnoreCase("1")) {
                    viewHolder.viewdemo.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.viewdemo.setVisibility(View.INVISIBLE);

                }

                // Info tap runs the same network and unsupported-type checks as the card tap. It
                // then stores the adapter position as the last viewed one, fills static fields on
                // ContentInfoViewActivity and starts that activity with a Bundle built from the
                // entry. The name, type, thumbnail, content id, isCrContent and several flags come
                // from the bind-time position; the rest come from the current adapter position.
                viewHolder.info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!Config.networkConnectionCheck(ctx)) {
                            if (!AppSharedPrefence.readBoolean(ctx, "nw_alert_activity_showing", false)) {
                                Intent intent = new Intent(ctx, NetworkAlertActivity.class);
                                ctx.startActivity(intent);
                            }
                        } else {

                            List<String> unsupportedList = Arrays.asList(Config.unSupportFileFormat);

                            if (unsupportedList.contains(advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getFileType())) {
                                Config.showAlertDialog(ctx, ctx.getResources().getString(R.string.file_format),
                                        ctx.getResources().getString(R.string.file_format_not_supported),
                                        0, true, false, ctx.getResources().getString(R.string.ok),
                                        null, null, null);
                            } else {

                                AppPreferenceManager.getInstance().setLastViewedPosition(viewHolder.getAdapterPosition());
                                Config.placeValue = "";
                                String elemName = advanceSearchShowContentModelArrayList.get(position).getContentName();
                                String ftype = advanceSearchShowContentModelArrayList.get(position).getFileType();
                                String thmbUrl = advanceSearchShowContentModelArrayList.get(position).getThumbnailUrl();
                                String cntId = advanceSearchShowContentModelArrayList.get(position).getContentId();
                                String crContent = advanceSearchShowContentModelArrayList.get(position).getIsCrContent();
                                boolean isOffLine = advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).isOffline;
                                String accessStatus = advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getAccessStatus();
                                String validity = advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getValidity();
                                String isOffline = advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getIsOffline();
                                String ratings = advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getRatings();
                                String userCounts = advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getUserCount();


                                // isCrContent "0" entries are sent with their channel id as the
                                // content id and with the type SINGLEFOLDER, which matches how
                                // getItemId identifies them.
                                if (advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getIsCrContent().equalsIgnoreCase("0")) {
                                    cntId = advanceSearchShowContentModelArrayList.get(position).getChannelId();
                                    ftype = "SINGLEFOLDER";
                                }

                                // The static fields are assigned before startActivity, so they
                                // already hold this entry and the viewer tag when the new activity
                                // starts.
                                ContentInfoViewActivity.advanceSearchShowContentModel = new AdvanceSearchShowContentModel();
                                ContentInfoViewActivity.advanceSearchShowContentModel = contentDetails;
                                ContentInfoViewActivity.viewer = Config.AdvanceSrch;
                                ContentInfoViewActivity.contentDetails = contentDetails;

                                AppPreferenceManager.getInstance().setTabPosition(0);
                                // The dtc_ and is_ keys below are the names the receiving activity
                                // has to read, so renaming one here breaks that lookup.
                                Bundle bundle = new Bundle();
                                bundle.putString("dtc_msg", Config.dtcMsg);
                                bundle.putString("dtc_title", elemName);
                                bundle.putString("dtc_filetype", ftype);
                                bundle.putString("dtc_thumbUrl", thmbUrl);
                                bundle.putString("dtc_contentid", cntId);
                                bundle.putString("dtc_iscrcontent", crContent);
                                // dtc_isOffline carries the model's boolean isOffline field, while
                                // dtc_showOffline and is_offline carry the getIsOffline string;
                                // these are two separate values on the model.
                                bundle.putBoolean("dtc_isOffline", isOffLine);
                                bundle.putString("dtc_accessstatus", accessStatus);
                                bundle.putString("dtc_validity", validity);
                                bundle.putString("dtc_showOffline", isOffline);
                                bundle.putString("dtc_avgratings", ratings);
                                bundle.putString("dtc_usercounts", userCounts);
                                bundle.putString("is_favorites", advanceSearchShowContentModelArrayList.get(position).getIsFavorite());
                                bundle.putString("is_offline", advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getIsOffline());
                                bundle.putString("is_demo", advanceSearchShowContentModelArrayList.get(position).getDemoAccess());
                                bundle.putString("is_free", advanceSearchShowContentModelArrayList.get(position).getIsFree());
                                bundle.putString("is_autoclip_enabled", advanceSearchShowContentModelArrayList.get(position).getIsAutoClipEnabled());
                                Intent intent = new Intent(ctx, ContentInfoViewActivity.class);
                                intent.putExtras(bundle);
                                ctx.startActivity(intent);
                            }
                        }


                    }
                });

                // Only reports a missing network connection.
                viewHolder.viewdemo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (!Config.networkConnectionCheck(ctx)) {
                            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    arg0.dismiss();
                                }
                            };

                            Config.showAlertDialog(ctx, "Alert", "Check Network Connection.", 0, true,
                                    true, "Ok", dialogClickListener, "", null);
                        }

                    }
                });

                /*Description icon is hidden when the description flag is 0*/
                if (advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getIsDescription() != null &&
                        advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).
                                getIsDescription().equalsIgnoreCase("0")) {
                    viewHolder.info.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.info.setVisibility(View.VISIBLE);
                }

                // The channel-style check treats a null description flag as not "1".
                if (advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getIsCrContent().
                        equalsIgnoreCase("0")) {
                    viewHolder.views.setVisibility(View.INVISIBLE);
                    if ("1".equalsIgnoreCase(advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).
                            getIsDescription())) {
                        viewHolder.info.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.info.setVisibility(View.INVISIBLE);
                    }

                } else {
                    if (HomeActivtiy.showViews) {
                        viewHolder.views.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.views.setVisibility(View.INVISIBLE);
                    }

                    if ("1".equalsIgnoreCase(advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getIsDescription())) {
                        viewHolder.info.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.info.setVisibility(View.INVISIBLE);
                    }

                }

                // Free demo entries with an auto-clip flag of 1 or more hide viewdemo again after
                // the earlier check showed it.
                if (advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getDemoAccess()
                        .equalsIgnoreCase("1") && advanceSearchShowContentModelArrayList.
                        get(viewHolder.getAdapterPosition()).getIsFree().equalsIgnoreCase("1")) {
                    if (autoClipState >= 1) {
                        viewHolder.viewdemo.setVisibility(View.INVISIBLE);
                    }
                }

                // Only the string "1" marks a favorite, and any other value gets the inactive
                // icon. getIsFavorite must be non-null.
                if (advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getIsFavorite().equalsIgnoreCase("1")) {
                    viewHolder.fav.setImageResource(R.drawable.fav_active);
                } else {
                    viewHolder.fav.setImageResource(R.drawable.fav_inactive);
                }

                // Sets info visible and contentDur gone regardless of the description-flag checks
                // above. Info is not set again later in the bind, so it ends visible.
                viewHolder.info.setVisibility(View.VISIBLE);
                viewHolder.contentDur.setVisibility(View.GONE);
                viewHolder.ratingBar.setVisibility(View.VISIBLE);
                viewHolder.fav.setVisibility(View.VISIBLE);
                if (HomeActivtiy.showFavourite) {
                    viewHolder.fav.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.fav.setVisibility(View.INVISIBLE);
                }

                // The ratings row shows only when HomeActivtiy.showRating is on and the ratings
                // text is not exactly "0.0". For example, "4.2" shows and "0.0" hides; "0" would
                // still show because the test compares text.
                if (HomeActivtiy.showRating && !advanceSearchShowContentModelArrayList.get(viewHolder
                        .getAdapterPosition()).getRatings().equalsIgnoreCase("0.0")) {
                    viewHolder.ll_adv_rating.setVisibility(View.VISIBLE);
                    viewHolder.ratingBar.setVisibility(View.VISIBLE);
                    viewHolder.userCount.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ll_adv_rating.setVisibility(View.GONE);
                    viewHolder.ratingBar.setVisibility(View.GONE);
                    viewHolder.userCount.setVisibility(View.GONE);
                }

                // Favorite tap without network shows the connection alert. With network, it sets
                // the crContent code from the file type, then sets dialogMsg and favStatus from
                // the entry's current favorite state.
                viewHolder.fav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!Config.networkConnectionCheck(ctx)) {
                            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    arg0.dismiss();
                                }
                            };
                            Config.showAlertDialog(ctx, "Alert", "Check Network Connection.", 0, true,
                                    true, "Ok", dialogClickListener, "", null);

                        } else {
                            String fileType = advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getFileType();

                            // Codes by case-insensitive file type: learning paths 3, Labs 4, Other
                            // 5, assessments 6, channel 2, video assessments 7, anything else 1.
                            // An isCrContent "0" entry is forced to 2 afterwards. For example,
                            // "VideoAssessment" gives 7 and "Video" gives 1.
                            if (fileType.equalsIgnoreCase("LearningPath") || fileType.equalsIgnoreCase("LearningPaths")) {
                                crContent = 3;
                            } else if (fileType.equalsIgnoreCase("Labs")) {
                                crContent = 4;
                            } else if (fileType.equalsIgnoreCase("Other")) {
                                crContent = 5;
                            } else if (fileType.equalsIgnoreCase("ASSESSMENTS") || fileType.equalsIgnoreCase("ASSESSMENT")) {
                                crContent = 6;
                            } else if (fileType.equalsIgnoreCase("channel")) {
                                crContent = 2;
                            } else if (fileType.equalsIgnoreCase("VIDEOASSESSMENTS") || fileType.equalsIgnoreCase("VideoAssessment")) {
                                crContent = 7;
                            }  else {
                                crContent = 1;
                            }

                            if (advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getIsCrContent().equalsIgnoreCase("0")) {
                                crContent = 2;
                            }

                            if (advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getIsFavorite().equalsIgnoreCase("1")) {
                                dialogMsg = "Are you want to unfavorite this " + advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getContentName();
                                favStatus = 1;
                            } else {
                                dialogMsg = "Are you want to favorite this " + advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getContentName();
                                favStatus = 0;
                            }

                            try {

                                if (!Config.networkConnectionCheck(ctx)) {
                                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            arg0.dismiss();
                                        }
                                    };
                                    Config.showAlertDialog(ctx, "Alert", "Check Network Connection.", 0, true,
                                            true, "Ok", dialogClickListener, "", null);

                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }


                    }
                });

            /*Offline Viewing*/


                viewHolder.dwld_icon.setVisibility(View.GONE);

                // The isOffline string decides the download icon. "1" hands the icon and the
                // checkbox to Config.hideOfflineArraow, any other number hides both, and null,
                // "null" or empty shows the icon. The string is parsed, so other text throws
                // NumberFormatException. The last steps of this method hide the icon again.
                String strIsOffline = advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getIsOffline();

                if (strIsOffline != null && !strIsOffline.equalsIgnoreCase("null") && strIsOffline.length() != 0) {

                    if (Integer.parseInt(strIsOffline) == 1) {
                        /*Hide offline download icon*/
                        Config.hideOfflineArraow(ctx, fileType, viewHolder.dwld_icon, viewHolder.checkBox_deletion);
                    } else {
                        viewHolder.dwld_icon.setVisibility(View.INVISIBLE);
                        viewHolder.checkBox_deletion.setVisibility(View.INVISIBLE);
                    }
                } else {
                    viewHolder.dwld_icon.setVisibility(View.VISIBLE);
                    viewHolder.checkBox_deletion.setVisibility(View.INVISIBLE);
                }

                // Download tap needs network. For an entry that is not yet offline, it requests
                // storage permission when that is missing, and otherwise calls arrowToDownload
                // with the bind-time position and entry. For an offline entry, it asks the user to
                // confirm removal.
                viewHolder.dwld_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!Config.networkConnectionCheck(ctx)) {
                            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    arg0.dismiss();
                                }
                            };

                            Config.showAlertDialog(ctx, "Alert", "Check Network Connection.", 0, true, true, "Ok",
                                    dialogClickListener, "", null);
                        } else {

                            if (!advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).isOffline()) {
                                if (!Config.hasPermissions(ctx, permissions)) {
                                    // Casts the static context to Activity, which throws
                                    // ClassCastException if the adapter was built with another
                                    // kind of Context. This tap does not call arrowToDownload.
                                    ActivityCompat.requestPermissions((Activity) ctx, permissions, MY_PERMISSIONS_REQUEST_STORAGE);
                                } else {
                                    // File Download...
                                    arrowToDownload(position, contentDetails);
                                }
                            } else {

                                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {

                                        // Removal is called with Config.user_id and Config.org_id.
                                        // Only a positive count marks the entry as not offline and
                                        // rebinds the whole list; a count of 0 changes nothing and
                                        // shows no message.
                                        int success = loginDBHandler.removeDTCOfflineContent(Config.user_id, Config.org_id);
                                        if (success > 0) {
                                            Config.showAlertDialog(ctx, "Alert!", "Deleted Successfully.", R.drawable.success_tick, true, false, ctx.getResources().getString(R.string.ok), null, null, null);
                                            advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).setOffline(false);
                                            notifyDataSetChanged();
                                        }
                                    }
                                };

                                DialogInterface.OnClickListener cancel = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        arg0.dismiss();
                                    }
                                };

                                Config.showAlertDialog(ctx, "Remove Download", "Are you sure want to remove this downloaded content?", 0, true, true, "Ok", dialogClickListener, "Cancel", cancel);

                            }
                        }
                    }
                });

                // The boolean isOffline field, separate from the getIsOffline string, picks the
                // pressed or normal download image.
                if (advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).isOffline()) {

                    viewHolder.checkBox_deletion.setVisibility(View.INVISIBLE);
                    viewHolder.dwld_icon.setImageResource(R.drawable.dwld_pressed);
                } else {
                    viewHolder.dwld_icon.setImageResource(R.drawable.dwld_normal);


                }

                // Ten pixels of padding on every side enlarge the checkbox and its touch area.
                viewHolder.checkBox_deletion.setPadding(10, 10, 10, 10);
                // Checking adds this entry to Config.multiSelectionList under its content id and
                // shows the multi-download and select-all controls on AdvSearchActivity.
                // Unchecking removes it and hides those controls once the map is empty. Without
                // network the handler only shows an alert, and the box keeps its new checked
                // state.
                viewHolder.checkBox_deletion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (Config.networkConnectionCheck(ctx)) {
                            if (buttonView.isChecked()) {
                                Config.multiSelectionList.put(contentDetails.getContentId(), contentDetails);
                                AdvSearchActivity.multi_dwnld.setVisibility(View.VISIBLE);
                                AdvSearchActivity.adv_srch_multi_select_all.setVisibility(View.VISIBLE);
                            } else {
                                Config.multiSelectionList.remove(contentDetails.getContentId());
                                if (Config.multiSelectionList.size() == 0) {
                                    AdvSearchActivity.multi_dwnld.setVisibility(View.GONE);
                                    AdvSearchActivity.adv_srch_multi_select_all.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            Config.showAlertDialog(ctx, "Alert!", ctx.getResources().getString(R.string.connection_failed),
                                    0, true, false, ctx.getResources().getString(R.string.ok), null, null, null);
                        }
                    }
                });

                // The listener is attached before this call, so when a recycled box changes state
                // here, the listener runs: it updates the map and the AdvSearchActivity controls,
                // or shows the no-network alert. Mirroring map membership keeps a recycled card
                // from showing another entry's selection.
                viewHolder.checkBox_deletion.setChecked(Config.multiSelectionList.containsKey(contentDetails.getContentId()));
                // Hidden right after its state is set, so this bind never shows the box, whatever
                // the offline checks above chose.
                viewHolder.checkBox_deletion.setVisibility(View.GONE);

                // Logic for enroll button for content type
                //autoclip state should be 1,demo access should be 1 and for free demofree "0"
                // then visible enroll button

                String demoAccessState = advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getDemoAccess();
                String demoFreeState = advanceSearchShowContentModelArrayList.get(viewHolder.getAdapterPosition()).getIsFree();

                // Examples: flag 1 with demo "1" and free "0" shows enroll and the demo label.
                // Flag 0 with the same strings shows enroll but no label. Demo "1" with free "1"
                // shows the free label for flag 0 or 1. Any other mix, such as flag 2, only sets
                // enroll to GONE and leaves the labels from earlier passes.
                if (autoClipState == 1 && demoAccessState.equalsIgnoreCase("1") && demoFreeState.equalsIgnoreCase("0")) {
                    viewHolder.enroll.setVisibility(View.VISIBLE);
                    viewHolder.txt_viewdemo.setVisibility(View.VISIBLE);
                    viewHolder.viewdemo.setVisibility(View.INVISIBLE);
                    viewHolder.txt_viewdemo.setText(R.string.demo);

                } else if (autoClipState == 0 && demoAccessState.equalsIgnoreCase("1") && demoFreeState.equalsIgnoreCase("0")) {
                    viewHolder.enroll.setVisibility(View.VISIBLE);
                    viewHolder.viewdemo.setVisibility(View.INVISIBLE);
                    viewHolder.txt_viewdemo.setVisibility(View.INVISIBLE);
                } else if (autoClipState == 0 && demoAccessState.equalsIgnoreCase("1") && demoFreeState.equalsIgnoreCase("1")) {
                    viewHolder.enroll.setVisibility(View.INVISIBLE);
                    viewHolder.viewdemo.setVisibility(View.INVISIBLE);
                    viewHolder.txt_viewdemo.setVisibility(View.VISIBLE);
                    viewHolder.txt_viewdemo.setText(R.string.free);
                } else if (autoClipState == 1 && demoAccessState.equalsIgnoreCase("1") && demoFreeState.equalsIgnoreCase("1")) {
                    viewHolder.enroll.setVisibility(View.INVISIBLE);
                    viewHolder.viewdemo.setVisibility(View.INVISIBLE);
                    viewHolder.txt_viewdemo.setVisibility(View.VISIBLE);
                    viewHolder.txt_viewdemo.setText(R.string.free);
                } else {
                    viewHolder.enroll.setVisibility(View.GONE);
                }
                // Replaces any click listener set on enroll earlier in this bind, because a View
                // keeps only its latest one. Enroll taps therefore show the web-view alert built
                // from Config.dtcMsgTitle and Config.dtcMsg.
                viewHolder.enroll.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Config.showWebviewAlert(ctx, Config.dtcMsgTitle, Config.dtcMsg);
                    }
                });
                // Learning paths reset enroll, viewdemo and the label from their demo and free
                // strings. Combinations outside the four "0"/"1" pairs change nothing here.
                if (fileType.equalsIgnoreCase("LearningPath") || fileType.equalsIgnoreCase("LearningPaths")) {

                    if (demoAccessState.equalsIgnoreCase("1") && demoFreeState.equalsIgnoreCase("0")) {
                        viewHolder.enroll.setVisibility(View.VISIBLE);
                        viewHolder.viewdemo.setVisibility(View.INVISIBLE);
                        viewHolder.txt_viewdemo.setVisibility(View.VISIBLE);
                        viewHolder.txt_viewdemo.setText(R.string.demo);

                    } else if (demoAccessState.equalsIgnoreCase("1") && demoFreeState.equalsIgnoreCase("1")) {
                        viewHolder.enroll.setVisibility(View.INVISIBLE);
                        viewHolder.viewdemo.setVisibility(View.INVISIBLE);
                        viewHolder.txt_viewdemo.setVisibility(View.VISIBLE);
                        viewHolder.txt_viewdemo.setText("Free");

                    } else if (demoAccessState.equalsIgnoreCase("0") && demoFreeState.equalsIgnoreCase("1")) {
                        viewHolder.enroll.setVisibility(View.INVISIBLE);
                        viewHolder.viewdemo.setVisibility(View.INVISIBLE);
                        viewHolder.txt_viewdemo.setVisibility(View.INVISIBLE);
                        viewHolder.txt_viewdemo.setText("");

                    } else if (demoAccessState.equalsIgnoreCase("0") && demoFreeState.equalsIgnoreCase("0")) {
                        viewHolder.enroll.setVisibility(View.INVISIBLE);
                        viewHolder.viewdemo.setVisibility(View.INVISIBLE);
                        viewHolder.txt_viewdemo.setVisibility(View.INVISIBLE);
                        viewHolder.txt_viewdemo.setText("");

                    }
                }
                // Channels hide the view count and show the demo label whenever demo access is
                // "1", whatever isFree holds.
                if (fileType.equalsIgnoreCase("channel") || fileType.equalsIgnoreCase("channels")) {
                    viewHolder.views.setVisibility(View.INVISIBLE);

                    if (demoAccessState.equalsIgnoreCase("1")) {
                        viewHolder.txt_viewdemo.setVisibility(View.VISIBLE);
                        viewHolder.txt_viewdemo.setText(R.string.demo);
                    } else {
                        viewHolder.txt_viewdemo.setVisibility(View.INVISIBLE);
                    }
                }


                if (HomeActivtiy.showFavourite) {
                    viewHolder.fav.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.fav.setVisibility(View.INVISIBLE);
                }

                if (HomeActivtiy.showRating && !advanceSearchShowContentModelArrayList.get(viewHolder
                        .getAdapterPosition()).getRatings().equalsIgnoreCase("0.0")) {
                    viewHolder.ll_adv_rating.setVisibility(View.VISIBLE);
                    viewHolder.ratingBar.setVisibility(View.VISIBLE);
                    viewHolder.userCount.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ll_adv_rating.setVisibility(View.GONE);
                    viewHolder.ratingBar.setVisibility(View.GONE);
                    viewHolder.userCount.setVisibility(View.GONE);
                }
                // The bind-time position is stored as the name view's tag.
                viewHolder.contentName.setTag(position);
                // The raw auto-clip string is compared as text below, so "01" counts as not "1"
                // here, while the parsed autoClipState earlier reads it as 1.
                String showctId = contentDetails.getIsAutoClipEnabled();
                // Final enroll decision. Learning paths and channels end with enroll invisible.
                // Every other type shows it only for demo "1", free "0" and an auto-clip string
                // other than "1": "0" shows it, while "1" hides it.
                if (fileType.equalsIgnoreCase("LearningPath") || fileType.equalsIgnoreCase("LearningPaths") || fileType.equalsIgnoreCase("channel") || fileType.equalsIgnoreCase("channels")) {

                    if (fileType.equalsIgnoreCase("Assessment")) {
                        if (demoAccessState.equalsIgnoreCase("1") && demoFreeState.equalsIgnoreCase("0")) {
                            viewHolder.enroll.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.enroll.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        viewHolder.enroll.setVisibility(View.INVISIBLE);
                    }
                } else {

                    if (demoAccessState.equalsIgnoreCase("1") && !showctId.equalsIgnoreCase("1") && demoFreeState.equalsIgnoreCase("0")) {
                        viewHolder.enroll.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.enroll.setVisibility(View.INVISIBLE);
                    }
                }

                // Final label decision. Learning paths show the demo label for demo "1" with free
                // "0", channels for demo "1" alone, and other types for demo "1", free "0" and
                // auto-clip string "1". Every other case hides the label, so a free label set in
                // an earlier pass does not stay visible.
                if (fileType.equalsIgnoreCase("LearningPath") || fileType.equalsIgnoreCase("LearningPaths")) {

                    if (demoAccessState.equalsIgnoreCase("1") && demoFreeState.equalsIgnoreCase("0")) {
                        viewHolder.enroll.setVisibility(View.INVISIBLE);
                        viewHolder.txt_viewdemo.setText(R.string.demo);
                        viewHolder.txt_viewdemo.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.txt_viewdemo.setVisibility(View.INVISIBLE);
                    }

                } else if (fileType.equalsIgnoreCase("channel") || fileType.equalsIgnoreCase("channels")) {
                    if (demoAccessState.equalsIgnoreCase("1")) {
                        viewHolder.txt_viewdemo.setText(R.string.demo);
                        viewHolder.txt_viewdemo.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.txt_viewdemo.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (demoAccessState.equalsIgnoreCase("1") && showctId.equalsIgnoreCase("1") && demoFreeState.equalsIgnoreCase("0")) {
                        viewHolder.txt_viewdemo.setText(R.string.demo);
                        viewHolder.txt_viewdemo.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.txt_viewdemo.setVisibility(View.INVISIBLE);
                    }

                }
                // Both icons are hidden at the very end of the bind, after all earlier visibility
                // choices for them.
                viewHolder.fav.setVisibility(View.GONE);
                viewHolder.dwld_icon.setVisibility(View.GONE);

            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are laid out before a list is set.
        return advanceSearchShowContentModelArrayList == null ? 0 : advanceSearchShowContentModelArrayList.size();
    }

    /*For Download Content select*/


    public void arrowToDownload(final int position, AdvanceSearchShowContentModel arrowDownloadDetails) {

        // Sets shared Config fields for the entry, and without network only shows a toast. With
        // network, types matching the swf, wmv, avi or ziparchived string resources get an
        // unsupported-format alert. Other types measure free external storage, build a size and
        // retention message, and show a download dialog.
        ViewAllActivity.offlineViewAllValue = "";

        Config.channelPageDetails = new AdvanceSearchShowContentModel();
        Config.contentName = arrowDownloadDetails.getContentName();

        Config.channelPageDetails = arrowDownloadDetails;

        if (!Config.networkConnectionCheck(ctx)) {
            Toast.makeText(ctx, ctx.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        } else {
            String fileType1 = arrowDownloadDetails.getFileType();
            Config.fileType = fileType1;
            // offline_download_flag is raised before the dialog. Cancel and the unsupported-format
            // branch lower it again, while the download path leaves it raised.
            Config.offline_download_flag = true;

            if (!(fileType1.equalsIgnoreCase(ctx.getResources().getString(R.string.swf)) ||
                    fileType1.equalsIgnoreCase(ctx.getResources().getString(R.string.wmv)) ||
                    fileType1.equalsIgnoreCase(ctx.getResources().getString(R.string.avi)) ||
                    fileType1.equalsIgnoreCase(ctx.getResources().getString(R.string.ziparchived)))) {

                /*Get avaliable size in bytes */
                StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
                // Both factors are widened to long before multiplying, so large volumes do not
                // overflow int. For example, 4096-byte blocks times 1,000,000 free blocks is
                // 4,096,000,000 bytes, above Integer.MAX_VALUE; dividing by 1,048,576 on the next
                // step truncates that to 3906 MB.
                final long bytesAvailable = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();

                // Convert the bytes to Megabytes (1 MB = 1024 * 1024 Bytes)
                final long megAvailable = bytesAvailable / 1048576;

                // The size string is parsed with the default locale's NumberFormat and later
                // compared with megabytes, so it is treated as a size in MB. "12.5" reads as 12.5
                // where the dot is the decimal separator, parse takes the leading number so "12
                // MB" gives 12, and an empty string gives 0. A null size or a parse failure is
                // only printed.
                String sizemsgfile = arrowDownloadDetails.getSize();
                try {
                    if (sizemsgfile.length() != 0) {
                        offline_download_filesize = NumberFormat.getInstance().parse(sizemsgfile).doubleValue();
                    } else {
                        offline_download_filesize = NumberFormat.getInstance().parse("0").doubleValue();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                offline_file_size = String.valueOf(offline_download_filesize);

                String noofDays = arrowDownloadDetails.getOfflineDays();

                String offline_msg_for_download = "";
                // A size of 25 or more selects the large-file messages. Retention days above 1 are
                // formatted as the parsed number, while null, empty, "null" or 1 and below go
                // through Utils.offlineDaysOrOne. For example, size "30" with days "7" formats
                // enabling_offline_msg_on_large_fil_day with "30.0" and 7.
                if (offline_download_filesize >= 25) {

                    offline_msg_for_download = String.format(ctx.getResources().getString(R.string.enabling_offline_msg_on_large_file), offline_file_size);

                    if (noofDays != null && noofDays.length() > 0 && !noofDays.equalsIgnoreCase("null") && Integer.parseInt(noofDays) > 1) {
                        offline_msg_for_download = String.format(ctx.getResources().getString(R.string.enabling_offline_msg_on_large_fil_day), offline_file_size, Integer.parseInt(noofDays));
                    } else {

                        offline_msg_for_download = String.format(ctx.getResources().getString(R.string.enabling_offline_msg_on_large_fil_days), offline_file_size, Utils.offlineDaysOrOne(noofDays));
                    }
                } else {

                    offline_msg_for_download = String.format(ctx.getResources().getString(R.string.enabling_offline_msg_on_small_file), offline_file_size);
                    if (noofDays != null && noofDays.length() > 0 && !noofDays.equalsIgnoreCase("null") && Integer.parseInt(noofDays) > 1) {
                        offline_msg_for_download = String.format(ctx.getResources().getString(R.string.enabling_offline_msg_on_small_file_new), offline_file_size, Integer.parseInt(arrowDownloadDetails.getOfflineDays()));
                    } else {
                        offline_msg_for_download = String.format(ctx.getResources().getString(R.string.enabling_offline_msg_on_small_file_new_oneday), offline_file_size, Utils.offlineDaysOrOne(noofDays));
                    }
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                // Not cancelable, so only Download or Cancel closes the dialog; back presses and
                // outside taps do not.
                builder.setCancelable(false);
                builder.setMessage(offline_msg_for_download);

                builder.setPositiveButton(ctx.getResources().getString(R.string.download_btn),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // Each early exit below pairs this call with
                                // Config.getProgressDialogDismiss before leaving.
                                Config.getProgressDialog(ctx);
                                // Without mounted external storage, the download stops with a
                                // toast.
                                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                    Toast.makeText(ctx, "SDCard Not Found...", Toast.LENGTH_SHORT).show();
                                    Config.getProgressDialogDismiss(ctx);
                                } else {

                                    // megAvailable was measured when the dialog was built, not at
                                    // this tap. A file whose MB size exceeds it, such as 4000
                                    // against 3906, gets a memory alert, and the handler returns.
                                    if (megAvailable < offline_download_filesize) {
                                        String message2 = String.format(ctx.getResources().getString(R.string.offline_no_enough_memory), offline_file_size);
                                        AlertDialog.Builder builder3 = new AlertDialog.Builder(ctx);
                                        builder3.setMessage(message2)
                                                .setCancelable(false)
                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                    }
                                                });
                                        AlertDialog alert3 = builder3.create();
                                        alert3.show();
                                        Config.getProgressDialogDismiss(ctx);
                                        return;
                                    }

                                    String strLogin_name = "";
                                    String orgId = "";
                                    // The user id and org id come from the only login entry, or
                                    // from the entry at HomeActivtiy.selected_org_pos when there
                                    // are several.
                                    if (LoginHandler.arraylistdata != null) {
                                        if (LoginHandler.arraylistdata.size() == 1) {
                                            strLogin_name = LoginHandler.arraylistdata.get(0).getUserid();
                                            orgId = LoginHandler.arraylistdata.get(0).getOrgId();
                                        } else {
                                            strLogin_name = LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getUserid();
                                            orgId = LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOrgId();
                                        }
                                    }

                                    // Marks advanced search as the request source in Config and on
                                    // ContentInfoViewActivity, and stores the content id in
                                    // Config.cId, before the view request is sent.
                                    Config.AdvanceSrch = "advancesearch";
                                    ContentInfoViewActivity.viewer = Config.AdvanceSrch;
                                    Config.ContentCatalogue = "";
                                    String contentId = arrowDownloadDetails.getContentId();
                                    Config.cId = contentId;
                                    JSONObject requestObject = new JSONObject();

                                    try {

                                        // Request body for ContentViewPresenterImpl.viewContent:
                                        // device, product, permission, access and channel ids
                                        // taken from the entry, an empty file extension, and
                                        // IsOffline set to 1.
                                        JSONObject description = new JSONObject();
                                        description.put("Deviceid", Config.device_id);
                                        description.put("FileExtension", "");
                                        description.put("IsCrContent", arrowDownloadDetails.getIsCrContent());
                                        description.put("PermissionId", arrowDownloadDetails.getPermissionId());
                                        description.put("ProductId", arrowDownloadDetails.getContentId());
                                        description.put("SetAccessId", arrowDownloadDetails.getSetAccessId());
                                        description.put("channelId", arrowDownloadDetails.getChannelId());
                                        description.put("IsOffline", 1);


                                        ContentViewPresenterImpl contentViewPresenter = new ContentViewPresenterImpl(ctx);
                                        contentViewPresenter.viewContent(description);

                                        // Set after viewContent returns. If put or viewContent
                                        // throws, the exception is printed and the field is not
                                        // set. No notify call follows, so the card's icon changes
                                        // on its next bind.
                                        arrowDownloadDetails.isOffline = true;

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }


                                }
                            }
                        });

                // Cancel lowers offline_download_flag and closes the dialog.
                builder.setNegativeButton(ctx.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Config.offline_download_flag = false;
                        dialog.dismiss();
                    }
                });

                builder.show();


            } else {

                Config.showAlertDialog(ctx, ctx.getResources().getString(R.string.file_format),
                        ctx.getResources().getString(R.string.file_format_not_supported),
                        0, true, false, ctx.getResources().getString(R.string.ok),
                        null, null, null);
                // Unsupported types end here with the format alert shown and the flag lowered.
                Config.offline_download_flag = false;

            }
        }
    }

    public void selectAll() {
        // Adds to Config.multiSelectionList each non-null entry whose isOffline string parses to 1
        // and for which Config.hideOfflineArrow returns true, keyed by content id, so running it
        // again overwrites rather than duplicates. Existing selections stay, and other text in
        // isOffline throws NumberFormatException.
        for (int i = 0; i < advanceSearchShowContentModelArrayList.size(); i++) {
            if (advanceSearchShowContentModelArrayList.get(i)!=null) {
                String str_isoffline = advanceSearchShowContentModelArrayList.get(i).getIsOffline();
                if (str_isoffline != null && !str_isoffline.equalsIgnoreCase("null") && str_isoffline.length() != 0) {
                    if (Integer.parseInt(str_isoffline) == 1) {
                        if (Config.hideOfflineArrow(ctx, advanceSearchShowContentModelArrayList.get(i).getFileType())) {
                            Config.multiSelectionList.put(advanceSearchShowContentModelArrayList.get(i).getContentId(), advanceSearchShowContentModelArrayList.get(i));
                        }
                    }
                }
            }
        }
        // The rebind checks the matching boxes through setChecked in onBindViewHolder, which also
        // runs the checkbox listener for each box whose state changes.
        notifyDataSetChanged();
    }

    public void unSelectAll() {
        // Only rebinds. Each checkbox then mirrors whatever Config.multiSelectionList holds, so
        // entries stay selected unless the map was cleared before this call.
        notifyDataSetChanged();
    }
}

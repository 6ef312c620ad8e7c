/*
 * Binds a list of ChannelPageDetails items to RecyclerView rows, in a list or a grid layout chosen
 * by vType, and shows a progress footer row for each null entry in the list. Binding a row sets
 * the visibility of many widgets in several passes over the item's string flags ("0", "1" or the
 * text "null"), and later passes overwrite earlier ones, so the last write to a widget decides
 * what shows. Row taps go to the listeners given to the constructor, or open
 * ContentInfoViewActivity with a Bundle of the item's fields and copies of the item in static
 * fields. The download arrow leads to arrowToDownload, which checks file type, free storage and
 * size, then sends a JSON request through ContentViewPresenterImpl. The item list is static and so
 * shared by every adapter instance, and checkbox selections live in Config.multiSelectionList
 * across binds.
 */
package com.meldeto;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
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
import com.model.ChannelPageDetails;
import com.model.DescriptionModel;
import com.model.HomeContentDetails;
import com.obsania.contentinfo.ContentInfoViewActivity;
import com.obsania.contentview.ContentViewPresenterImpl;
import com.utils.Config;
import com.utils.NetworkAlertActivity;
import com.utils.OnChannelListListener;
import com.utils.OnItemClickListener;
import com.utils.OnSubscribeListener;
import com.utils.Utils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * Per-row state comes from the static list and from several Config and HomeActivtiy static flags
 * read at bind time. Fields such as doctype, isChannel, crContent and favStatus are written during
 * binds or taps and are not tied to any one row.
 */
public class ChannelDetailAdapter extends RecyclerView.Adapter<ChannelDetailAdapter.ViewHolder> {


    /**
     * Gets onItemClick with the adapter position when a row body is tapped, unless the item's file
     * type is in Config.unSupportFileFormat.
     */
    public OnChannelListListener mOnChannelListListener;
    /**
     * Static, so the constructor's assignment replaces the list for every adapter instance at
     * once. A null entry stands for the loading footer. getItemCount, getItemViewType, getItemId,
     * onBindViewHolder and selectAll all index into it directly.
     */
    public static ArrayList<ChannelPageDetails> channelPageDetailsArrayList;
    /**
     * The constructor sets this to a new empty list each time an adapter is built. Because the
     * field is static, building a new adapter also resets it for every other instance.
     */
    public static ArrayList<DescriptionModel> descriptionModelArrayList;
    OnItemClickListener mInfolistener, mViewDemoListener;
    public Dialog rateDialog;
    /**
     * 0 selects the list layout and the list view ids, and any other value selects the grid. Many
     * binding branches test for 1 specifically, so a value other than 0 or 1 gets the grid layout
     * but skips those branches. It also sends taps on the info icon down a separate path.
     * getViewType changes it.
     */
    int vType;
    String totalTecordsCount, pageNumber, pageSize;
    OnSubscribeListener mOnSubscribeListener;
    /**
     * View type for the null footer row. Content rows use vType + 1.
     */
    private static final int VIEW_TYPE_LOADING = 0;
    private String TAG = ChannelDetailAdapter.class.getSimpleName();
    String result = null;
    private String tag_json_obj = "jobj_req", tag_json_arry = "jarray_req";
    String desResult = "";
    String title = "";
    private String dialogMsg = "";
    /**
     * Written by the favourite icon's tap handler: 1 when the tapped item's favourite flag is "1",
     * otherwise 0.
     */
    int favStatus = 0;
    /**
     * Overwritten on every bind with the bound item's flag, so it holds the value of whichever row
     * was bound most recently.
     */
    private String isChannel;
    /**
     * Set by the favourite tap handler from the tapped item's file type. For example "Labs" gives
     * 4, an assessment gives 6, and an unlisted type gives 1. It is forced to 2 whenever the
     * item's isChannel flag is "1".
     */
    int crContent = 1;
    /**
     * onBindViewHolder writes this for each row and reads it within the same bind. The value
     * passed to Config.hideOfflineArraow is the one read at bind time. The tap handlers re-read
     * the file type from the list instead of using this field.
     */
    String doctype = "";
    ChannelPageDetails channelPageDetails;
    /**
     * The value 1 identifies the storage request in the activity's permission-result callback. It
     * is passed to ActivityCompat.requestPermissions from the download arrow.
     */
    private final int MY_PERMISSIONS_REQUEST_STORAGE = 1;
    /**
     * Config.hasPermissions checks this array before a download starts, and
     * ActivityCompat.requestPermissions requests it when the check fails.
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    Context ctx;
    LoginDatabaseHandler loginDBHandler;
    /**
     * Static and written by arrowToDownload. The download dialog's positive button reads both this
     * and offline_download_filesize when it is tapped, not at the moment the dialog was built.
     */
    static String offline_file_size;
    /**
     * Holds the parsed item size in the same unit as the free-space figure it is compared with, in
     * MB. A failed parse leaves the value from the previous call in place.
     */
    static double offline_download_filesize;

    /**
     * Stores the list reference itself in the static field, so later changes the caller makes to
     * that list show up here after a notify call. The type argument becomes vType. The
     * LoginDatabaseHandler created here is used only when the user removes an offline download.
     */
    public ChannelDetailAdapter(Context ctx, ArrayList<ChannelPageDetails> channelPageDetails, int type, OnChannelListListener mOnChannelListListener,
                                OnSubscribeListener mOnSubscribeListener, OnItemClickListener mInfolistener, OnItemClickListener mViewDemoListener) {
        this.ctx = ctx;
        vType = type;
        channelPageDetailsArrayList = channelPageDetails;
        this.mOnChannelListListener = mOnChannelListListener;
        this.mOnSubscribeListener = mOnSubscribeListener;
        this.mInfolistener = mInfolistener;
        this.mViewDemoListener = mViewDemoListener;
        descriptionModelArrayList = new ArrayList<>();
        loginDBHandler = new LoginDatabaseHandler(this.ctx);
    }

    /**
     * Footer rows inflate adapter_progress. Other rows choose the list or grid card by vType. The
     * ViewHolder constructor also reads vType to look up view ids, so a footer holder searches the
     * progress layout for card ids. findViewById returns null for ids it cannot find, so every
     * widget field of a footer holder stays null. onBindViewHolder skips null items and never
     * touches those fields.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v;
        if (viewType == VIEW_TYPE_LOADING) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_progress, viewGroup, false);

        } else {
            if (vType == 0) {
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_channel_cnt_list_items, viewGroup, false);
            } else {
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_channel_cnt_grid_items, viewGroup, false);
            }
        }
        return new ViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry in the list marks the loading footer and gets view type 0, which inflates
        // the progress layout. Every real item gets vType + 1, so holders built for one layout
        // mode are not reused in another. getItemCount counts the null footer like any other row.
        return channelPageDetailsArrayList.get(position) == null ? VIEW_TYPE_LOADING : vType + 1;
    }

    /**
     * Reads the item through holder.getAdapterPosition() instead of the position argument. Null
     * footer items get no binding. For real items, visibility is set in repeated passes: a first
     * folder/content pass, a thumbnail pass for the grid, a second folder pass, info-icon passes,
     * demo/free label passes and a ratings pass. Anything changed early can be overwritten later,
     * so check the later passes before editing one.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ChannelPageDetails channelPageDetails = channelPageDetailsArrayList.get(holder.getAdapterPosition());
        if (channelPageDetails != null) {
            // Parsed once per bind and reused by the demo label passes. A null or non-numeric
            // value throws NumberFormatException and aborts the bind. A value of 1 or more lets
            // the demo text show. The final label pass checks only 0 and 1 exactly.
            final int isAutoClip = Integer.parseInt(channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsAutoClipEnabled());


            //Due Date code

            String dueDate = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getDueDate();

            // Both Java null handling and the text "null" matter here. An empty string or the text
            // "null" clears the label, and any other value X is shown as "Due X". A Java null
            // would throw at equals.
            if (dueDate.equals("null") || dueDate.equals("")) {
                holder.txt_due_date.setText("");
            } else {
                holder.txt_due_date.setText("Due " + dueDate);
            }

            holder.enroll.setImageResource(R.drawable.lock);

            // Long names are cut at the end with an ellipsis instead of wrapping.
            holder.contentName.setEllipsize(TextUtils.TruncateAt.END);
            holder.contentName.setText(channelPageDetails.getChannelName());
            // First pass on the two info icons. The null checks exist because the grid holder
            // never looks up folderInfo, and either id could be absent from a layout.
            if (vType == 0) {
                if (holder.contentInfo != null) {
                    holder.contentInfo.setVisibility(View.VISIBLE);
                }
                if (holder.folderInfo != null) {
                    holder.folderInfo.setVisibility(View.GONE);
                }
            } else if (vType == 1) {
                if (holder.contentInfo != null) {
                    holder.contentInfo.setVisibility(View.GONE);
                }
                if (holder.folderInfo != null) {
                    holder.folderInfo.setVisibility(View.VISIBLE);
                }
            }

            // Duration starts hidden on every bind. Only the STREAMING pass further down makes it
            // visible again.
            holder.duration.setVisibility(View.INVISIBLE);
            // An empty or "null" view count leaves the views text as it was. Otherwise the count
            // picks the label: above 1 gives "Views", exactly 1 gives "View", and anything else,
            // such as "0" or "-3", gives the fixed text " 0 View". A non-numeric count throws
            // NumberFormatException.
            if (channelPageDetails.getViewCount().length() != 0 && !channelPageDetails.getViewCount().equalsIgnoreCase("null")) {
                if (Integer.parseInt(channelPageDetails.getViewCount()) > 1) {
                    holder.views.setText(Utils.convertViews(channelPageDetails.getViewCount()) + " Views");
                } else if (Integer.parseInt(channelPageDetails.getViewCount()) == 1) {
                    holder.views.setText(Utils.convertViews(channelPageDetails.getViewCount()) + " View");
                } else {
                    holder.views.setText(" 0 View");
                }

            }
            // Only the exact text "0" counts as not a favourite. Any other value, including
            // "null", shows the active icon.
            if (channelPageDetails.getIsFavorite().equalsIgnoreCase("0")) {
                holder.fav.setImageResource(R.drawable.fav_inactive);
            } else {
                holder.fav.setImageResource(R.drawable.fav_active);
            }
            holder.ratingBar.setText(channelPageDetails.getRatings());
            String durationItem = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getContentDuration();
            // "0" and "00:00:00" blank the duration. Any other value, for example "00:12:30", is
            // shown as given.
            if (durationItem.equalsIgnoreCase("0") || durationItem.equalsIgnoreCase("00:00:00"))
                holder.duration.setText("");
            else
                holder.duration.setText(durationItem);
            holder.userCount.setText("(" + Utils.convertViews(channelPageDetailsArrayList.get(holder.getAdapterPosition()).getUserCount()) + ")");
            // The text "null" as file type marks a folder entry rather than a file. isChannel then
            // separates multi-folder rows ("0") from single-folder rows ("1"). A Java null file
            // type would throw at the equalsIgnoreCase calls below.
            doctype = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getFileType();
            if (channelPageDetails.getIsChannel().equalsIgnoreCase("0") && doctype.equalsIgnoreCase("null")) {
                // An item count of "0" hides the count badge and uses multi_folders. Any other
                // count, including a null getItemCount, shows the badge with that text and uses
                // multi_folders_empty.
                if (channelPageDetails.getItemCount() != null && channelPageDetails.getItemCount().equalsIgnoreCase("0")) {
                    holder.count.setVisibility(View.GONE);
                    holder.icon.setImageResource(R.drawable.multi_folders);
                } else {
                    holder.count.setVisibility(View.VISIBLE);
                    holder.count.setText(channelPageDetails.getItemCount());
                    holder.icon.setImageResource(R.drawable.multi_folders_empty);
                }
                holder.enroll.setVisibility(View.INVISIBLE);
                holder.txt_viewdemo.setVisibility(View.INVISIBLE);
                holder.fav.setVisibility(View.INVISIBLE);
                holder.ratingBar.setVisibility(View.INVISIBLE);
                holder.views.setVisibility(View.INVISIBLE);
                holder.userCount.setVisibility(View.INVISIBLE);

                if (vType == 0) {
                    holder.contentInfo.setVisibility(View.GONE);
                } else if (vType == 1) {
                    if (holder.contentInfo != null) {
                        holder.contentInfo.setVisibility(View.GONE);
                    }
                    if (holder.folderInfo != null) {
                        holder.folderInfo.setVisibility(View.VISIBLE);
                    }
                }

            } else if (channelPageDetails.getIsChannel().equalsIgnoreCase("1") && doctype.equalsIgnoreCase("null")) {
                // Single-folder rows show the lock icon, the demo label, the favourite and rating
                // widgets, and the user count. Views are removed from the layout with GONE.
                holder.count.setVisibility(View.GONE);
                holder.icon.setImageResource(R.drawable.single_folder);
                holder.enroll.setVisibility(View.VISIBLE);
                holder.txt_viewdemo.setVisibility(View.VISIBLE);
                holder.fav.setVisibility(View.VISIBLE);
                holder.ratingBar.setVisibility(View.VISIBLE);
                holder.views.setVisibility(View.GONE);
                holder.userCount.setVisibility(View.VISIBLE);
            }
            if (channelPageDetails.getSubscribeStatus().equalsIgnoreCase("0") && channelPageDetails.getMyEnrollment().equalsIgnoreCase("0")) {
            } else if (channelPageDetails.getSubscribeStatus().equalsIgnoreCase("1") && channelPageDetails.getMyEnrollment().equalsIgnoreCase("0")) {
            } else if (channelPageDetails.getSubscribeStatus().equalsIgnoreCase("1") && channelPageDetails.getMyEnrollment().equalsIgnoreCase("1")) {
            }
            // Content-file pass. The first case-insensitive match picks the icon, first against
            // string resources and then against literal names such as "Labs" or "ZipArchive". A
            // type that matches nothing keeps whatever icon the holder already had.
            if (doctype != null && !doctype.equalsIgnoreCase("null")) {
                holder.views.setVisibility(View.VISIBLE);
                holder.ratingBar.setVisibility(View.VISIBLE);
                holder.fav.setVisibility(View.VISIBLE);
                holder.enroll.setVisibility(View.INVISIBLE);
                holder.viewDemo.setVisibility(View.INVISIBLE);
                holder.downloadarrow.setVisibility(View.VISIBLE);
                // In list mode the folder icon goes and the content info icon shows. In grid mode
                // only the content info icon is touched, because folderInfo is null there.
                if (vType == 0) {
                    holder.folderInfo.setVisibility(View.GONE);
                } else {
                    holder.contentInfo.setVisibility(View.VISIBLE);
                }
                if (vType == 0) {
                    holder.contentInfo.setVisibility(View.VISIBLE);
                }
                
                if (doctype.equalsIgnoreCase(ctx.getResources().getString(R.string.pdf))) {
                    holder.enroll.setVisibility(View.INVISIBLE);
                    holder.viewDemo.setVisibility(View.INVISIBLE);
                    holder.icon.setImageResource(R.drawable.pdf);
                } else if (doctype.equalsIgnoreCase(ctx.getResources().getString(R.string.swf))) {
                    holder.enroll.setVisibility(View.INVISIBLE);
                    holder.viewDemo.setVisibility(View.INVISIBLE);
                    holder.icon.setImageResource(R.drawable.swf);
                } else if (doctype.equalsIgnoreCase(ctx.getResources().getString(R.string.doc)) || doctype.equalsIgnoreCase(ctx.getResources().getString(R.string.word))) {
                    holder.enroll.setVisibility(View.INVISIBLE);
                    holder.viewDemo.setVisibility(View.INVISIBLE);
                    holder.icon.setImageResource(R.drawable.doc);
                } else if (doctype.equalsIgnoreCase(ctx.getResources().getString(R.string.ppt))) {
                    holder.enroll.setVisibility(View.INVISIBLE);
                    holder.viewDemo.setVisibility(View.INVISIBLE);
                    holder.icon.setImageResource(R.drawable.ppt);
                } else if (doctype.equalsIgnoreCase(ctx.getResources().getString(R.string.xls))) {
                    holder.enroll.setVisibility(View.INVISIBLE);
                    holder.viewDemo.setVisibility(View.INVISIBLE);
                    holder.icon.setImageResource(R.drawable.xls);
                } else if (doctype.equalsIgnoreCase(ctx.getResources().getString(R.string.html))) {
                    holder.enroll.setVisibility(View.INVISIBLE);
                    holder.viewDemo.setVisibility(View.INVISIBLE);
                    holder.icon.setImageResource(R.drawable.html);
                } else if (doctype.equalsIgnoreCase(ctx.getResources().getString(R.string.streaming))) {
                    holder.enroll.setVisibility(View.INVISIBLE);
                    holder.viewDemo.setVisibility(View.INVISIBLE);
                    holder.icon.setImageResource(R.drawable.streaming);
                } else if (doctype.equalsIgnoreCase(ctx.getResources().getString(R.string.ebook))) {
                    holder.enroll.setVisibility(View.INVISIBLE);
                    holder.viewDemo.setVisibility(View.INVISIBLE);
                    holder.icon.setImageResource(R.drawable.ebook);
                } else if (doctype.equalsIgnoreCase(ctx.getResources().getString(R.string.content_description))) {
                    holder.enroll.setVisibility(View.INVISIBLE);
                    holder.viewDemo.setVisibility(View.INVISIBLE);
                    holder.icon.setImageResource(R.drawable.img);
                } else if (doctype.equalsIgnoreCase(ctx.getResources().getString(R.string.articulate))) {
                    holder.enroll.setVisibility(View.INVISIBLE);
                    holder.viewDemo.setVisibility(View.INVISIBLE);
                    holder.icon.setImageResource(R.drawable.articulate);
                } else if (doctype.equalsIgnoreCase(ctx.getResources().getString(R.string.folder))) {
                    holder.icon.setImageResource(R.drawable.folder);
                } else if (doctype.equalsIgnoreCase(ctx.getResources().getString(R.string.scorm))) {
                    holder.enroll.setVisibility(View.INVISIBLE);
                    holder.viewDemo.setVisibility(View.INVISIBLE);
                    holder.icon.setImageResource(R.drawable.scorm);
                } else if (doctype.equalsIgnoreCase(ctx.getResources().getString(R.string.odt))) {
                    holder.enroll.setVisibility(View.INVISIBLE);
                    holder.viewDemo.setVisibility(View.INVISIBLE);
                    holder.icon.setImageResource(R.drawable.odt);
                } else if (doctype.equalsIgnoreCase("Labs")) {
                    holder.enroll.setVisibility(View.INVISIBLE);
                    holder.viewDemo.setVisibility(View.INVISIBLE);
                    holder.icon.setImageResource(R.drawable.lab);
                } else if (doctype.equalsIgnoreCase("Other")) {
                    holder.enroll.setVisibility(View.INVISIBLE);
                    holder.viewDemo.setVisibility(View.INVISIBLE);
                    holder.icon.setImageResource(R.drawable.otherr);
                } else if (doctype.equalsIgnoreCase("ZipArchive")) {
                    holder.enroll.setVisibility(View.INVISIBLE);
                    holder.viewDemo.setVisibility(View.INVISIBLE);
                    holder.icon.setImageResource(R.drawable.zip_icon);
                } else if (doctype.equalsIgnoreCase("ASSESSMENTS") || doctype.equalsIgnoreCase("ASSESSMENT")) {
                    holder.enroll.setVisibility(View.INVISIBLE);
                    holder.viewDemo.setVisibility(View.INVISIBLE);
                    holder.downloadarrow.setVisibility(View.INVISIBLE);
                    holder.icon.setImageResource(R.drawable.assessment);
                } else if (doctype.equalsIgnoreCase("LearningPath") || doctype.equalsIgnoreCase("LearningPaths")) {
                    holder.enroll.setVisibility(View.INVISIBLE);
                    holder.viewDemo.setVisibility(View.INVISIBLE);
                    holder.downloadarrow.setVisibility(View.INVISIBLE);
                    holder.icon.setImageResource(R.drawable.lp_pressed);
                } else if (doctype.equalsIgnoreCase("VIDEOASSESSMENTS") || doctype.equalsIgnoreCase("VideoAssessment")) {
                    holder.enroll.setVisibility(View.INVISIBLE);
                    holder.viewDemo.setVisibility(View.INVISIBLE);
                    holder.downloadarrow.setVisibility(View.INVISIBLE);
                    holder.icon.setImageResource(R.drawable.vassessment);
                }

            } else {
                // Rows with no file type hide the counters and show the enroll and demo-image
                // widgets until later passes decide.
                holder.views.setVisibility(View.INVISIBLE);
                holder.ratingBar.setVisibility(View.GONE);
                holder.fav.setVisibility(View.GONE);
                holder.enroll.setVisibility(View.VISIBLE);
                holder.viewDemo.setVisibility(View.VISIBLE);

            }

            // The thumb overlay starts hidden on every bind. In the grid it shows again only after
            // Glide delivers a thumbnail.
            holder.thumb.setVisibility(View.GONE);
            if (vType == 1) {

                // Collapses the image view's bounds to zero until the next layout pass, before a
                // new image is loaded into it.
                holder.content_image.layout(0, 0, 0, 0);
                if (channelPageDetails.getIsChannel() != null) {
                    if (channelPageDetails.getIsChannel().equalsIgnoreCase("0")) {
                        // Icon and thumb are set to the resource Config.getImageResourceId returns
                        // for the file type. They stay as the fallback if no thumbnail loads.
                        holder.icon.setImageResource(Config.getImageResourceId(ctx.getApplicationContext(), doctype));

                        holder.thumb.setImageResource(Config.getImageResourceId(ctx.getApplicationContext(), doctype));
                        // With a non-empty thumbnail URL, the image view replaces the icon while
                        // Glide loads. A null or empty URL takes the else branch and keeps the
                        // icon.
                        if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getThumbnailUrl() != null && !channelPageDetailsArrayList.get(holder.getAdapterPosition()).getThumbnailUrl().isEmpty()) {
                            holder.content_image.setVisibility(View.VISIBLE);
                            holder.icon.setVisibility(View.GONE);
                            // Asks for full disk caching, fitCenter scaling and a 350 by 350 pixel
                            // target for the thumbnail.
                            RequestOptions options = new RequestOptions();
                            options.diskCacheStrategy(DiskCacheStrategy.ALL);
                            options.fitCenter();
                            options.override(350, 350);
                            // The listener's callbacks run after the load finishes. Returning
                            // false from both leaves Glide to update the target as usual. On
                            // failure the code goes back to the icon by hiding the thumb and the
                            // image.
                            Glide.with(ctx.getApplicationContext()).load(channelPageDetailsArrayList.get(holder.getAdapterPosition()).getThumbnailUrl()).apply(options).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    holder.thumb.setVisibility(View.GONE);
                                    holder.content_image.setVisibility(View.GONE);
                                    holder.icon.setVisibility(View.VISIBLE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // Checks isChannel again on the item captured at bind time,
                                    // then shows the thumb overlay. Config.showOrHideThumbIcon
                                    // gets the final say using HomeActivtiy.showContentType.
                                    if (channelPageDetails.getIsChannel() != null) {
                                        if (channelPageDetails.getIsChannel().equalsIgnoreCase("0")) {
                                            holder.thumb.setVisibility(View.VISIBLE);
                                            Config.showOrHideThumbIcon(holder.thumb, HomeActivtiy.showContentType);
                                            holder.icon.setVisibility(View.GONE);
                                        }
                                    }

                                    return false;
                                }
                            }).into(holder.content_image);
                        } else {
                            // No thumbnail URL: the plain type icon stays visible and both image
                            // views are hidden.
                            holder.thumb.setVisibility(View.GONE);
                            holder.content_image.setVisibility(View.GONE);
                            holder.icon.setVisibility(View.VISIBLE);

                        }
                    } else if (channelPageDetails.getIsChannel().equalsIgnoreCase("1") && doctype.equalsIgnoreCase("null")) {
                        // Single-folder grid rows without a file type keep the single_folder icon
                        // and never load a thumbnail.
                        holder.icon.setImageResource(R.drawable.single_folder);

                    }
                }

            }

            // Matched against the literal "STREAMING", ignoring case, and kept apart from the
            // resource comparison above. It is the only branch that makes duration visible again.
            if (doctype.equalsIgnoreCase("STREAMING")) {
                holder.views.setVisibility(View.VISIBLE);
                holder.ratingBar.setVisibility(View.VISIBLE);
                holder.fav.setVisibility(View.VISIBLE);
                holder.duration.setVisibility(View.VISIBLE);
                holder.userCount.setVisibility(View.VISIBLE);
                holder.viewdemo.setVisibility(View.VISIBLE);
                holder.contentInfo.setVisibility(View.VISIBLE);
                if (vType == 0) {
                    holder.folderInfo.setVisibility(View.GONE);
                } else {
                    holder.contentInfo.setVisibility(View.VISIBLE);
                }

            } else if (doctype != null && !doctype.equalsIgnoreCase("null")) {
                // Any other real file type shows counts, rating, favourite, user count and the
                // info icon.
                holder.views.setVisibility(View.VISIBLE);
                holder.ratingBar.setVisibility(View.VISIBLE);
                holder.fav.setVisibility(View.VISIBLE);
                holder.userCount.setVisibility(View.VISIBLE);
                holder.contentInfo.setVisibility(View.VISIBLE);
            } else {
                // Rows with no file type show views and user count but hide rating, favourite,
                // duration and demo text. In list mode folderInfo is hidden, and in grid mode
                // contentInfo is shown.
                holder.views.setVisibility(View.VISIBLE);
                holder.ratingBar.setVisibility(View.INVISIBLE);
                holder.fav.setVisibility(View.INVISIBLE);
                holder.userCount.setVisibility(View.VISIBLE);
                holder.duration.setVisibility(View.INVISIBLE);
                holder.viewdemo.setVisibility(View.INVISIBLE);
                if (vType == 0) {
                    holder.folderInfo.setVisibility(View.GONE);
                } else {
                    holder.contentInfo.setVisibility(View.VISIBLE);
                }
            }

            // Rows with no file type never show the views counter past this point.
            if (doctype == null || doctype.equalsIgnoreCase("null")) {
                holder.views.setVisibility(View.INVISIBLE);
            }

            // Resets the lock icon and demo text before the second folder pass decides them again.
            holder.enroll.setVisibility(View.INVISIBLE);
            holder.txt_viewdemo.setVisibility(View.INVISIBLE);
            // Second folder pass. It repeats the first and also calls Config.setDocType with
            // "MULTIFOLDER" or "MULTIFOLDEREMPTY" for the icon. Unlike the first pass, grid mode
            // here hides folderInfo as well as contentInfo, and the null checks cover the missing
            // folderInfo.
            if (channelPageDetails.getIsChannel().equalsIgnoreCase("0") && doctype.equalsIgnoreCase("null")) {
                if (channelPageDetails.getItemCount() != null && channelPageDetails.getItemCount().equalsIgnoreCase("0")) {
                    holder.count.setVisibility(View.GONE);
                    holder.icon.setImageResource(R.drawable.multi_folders);
                    Config.setDocType(ctx, "MULTIFOLDER", holder.icon);
                } else {
                    holder.count.setVisibility(View.VISIBLE);
                    holder.count.setText(channelPageDetails.getItemCount());
                    holder.icon.setImageResource(R.drawable.multi_folders_empty);
                    Config.setDocType(ctx, "MULTIFOLDEREMPTY", holder.icon);
                }
                holder.enroll.setVisibility(View.INVISIBLE);
                holder.txt_viewdemo.setVisibility(View.INVISIBLE);
                holder.fav.setVisibility(View.INVISIBLE);
                holder.ratingBar.setVisibility(View.INVISIBLE);
                holder.views.setVisibility(View.INVISIBLE);
                holder.userCount.setVisibility(View.INVISIBLE);
                if (vType == 0) {
                    holder.contentInfo.setVisibility(View.GONE);
                } else if (vType == 1) {
                    if (holder.contentInfo != null) {
                        holder.contentInfo.setVisibility(View.GONE);
                    }
                    if (holder.folderInfo != null) {
                        holder.folderInfo.setVisibility(View.GONE);
                    }
                }
            } else if (channelPageDetails.getIsChannel().equalsIgnoreCase("1") && doctype.equalsIgnoreCase("null")) {
                // Single folders show the lock icon and demo text again, along with the favourite,
                // rating and user count.
                holder.enroll.setVisibility(View.VISIBLE);
                holder.txt_viewdemo.setVisibility(View.VISIBLE);
                holder.enroll.setImageResource(R.drawable.lock);
                holder.fav.setVisibility(View.VISIBLE);
                holder.ratingBar.setVisibility(View.VISIBLE);
                holder.views.setVisibility(View.INVISIBLE);
                holder.userCount.setVisibility(View.VISIBLE);
            }
            // A demoAccess of "0" hides the lock icon and removes the demo text from the layout.
            if (channelPageDetails.getDemoAccess().equalsIgnoreCase("0")) {
                holder.enroll.setVisibility(View.INVISIBLE);
                holder.txt_viewdemo.setVisibility(View.GONE);
            } else if (doctype == null) {
                holder.enroll.setVisibility(View.VISIBLE);
                holder.txt_viewdemo.setVisibility(View.VISIBLE);
                holder.enroll.setImageResource(R.drawable.lock);
            }
            // The two blocks below produce, in the end, the following: demoAccess "1" with isFree
            // "0" shows the "demo" string, demoAccess "1" with isFree "1" shows the "free" string,
            // and every other pair hides the text while leaving it set to "free".
            if (channelPageDetails.getDemoAccess().equalsIgnoreCase("1") && channelPageDetails.getIsFree().equalsIgnoreCase("1")) {
                holder.txt_viewdemo.setVisibility(View.VISIBLE);
                holder.txt_viewdemo.setText(R.string.free);
            } else {
                holder.txt_viewdemo.setVisibility(View.INVISIBLE);
                holder.txt_viewdemo.setText(R.string.demo);
            }
            if (channelPageDetails.getDemoAccess().equalsIgnoreCase("1") && channelPageDetails.getIsFree().equalsIgnoreCase("0")) {
                holder.txt_viewdemo.setVisibility(View.VISIBLE);
                holder.txt_viewdemo.setText(R.string.demo);
            } else if (channelPageDetails.getDemoAccess().equalsIgnoreCase("1") && channelPageDetails.getIsFree().equalsIgnoreCase("1")) {
                holder.txt_viewdemo.setVisibility(View.VISIBLE);
                holder.txt_viewdemo.setText(R.string.free);
            } else {
                holder.txt_viewdemo.setVisibility(View.INVISIBLE);
                holder.txt_viewdemo.setText(R.string.free);
            }
            // The demo text view shows when autoclip is 1 or more and demo access is "1". For
            // example, isAutoClip 2 with demo "1" shows it, and isAutoClip 0 hides it.
            if (isAutoClip >= 1 && channelPageDetailsArrayList.get(holder.getAdapterPosition()).getDemoAccess().equalsIgnoreCase("1")) {
                holder.viewdemo.setVisibility(View.VISIBLE);
            } else {
                holder.viewdemo.setVisibility(View.INVISIBLE);
            }

            holder.enroll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (!Config.networkConnectionCheck(ctx)) {
                        DialogInterface.OnClickListener tempDownload = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        };
                        Config.showAlertDialog(ctx, "Alert", "Check Network Connection.",
                                0, true, true, "Ok",
                                tempDownload, "", null);
                    } else {


                        mOnSubscribeListener.onSubscribe(holder.getAdapterPosition());

                    }
                }
            });


            // Row body tap. When Config.networkConnectionCheck fails, NetworkAlertActivity starts
            // only if the shared preference "nw_alert_activity_showing" is false, so a second
            // alert screen is not stacked on one already showing. Otherwise the tapped view goes
            // to Config.disableAndEnableButton before the item is handled.
            holder.clrrlmain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Config.networkConnectionCheck(ctx)) {
                        if (!AppSharedPrefence.readBoolean(ctx, "nw_alert_activity_showing", false)) {
                            Intent intent = new Intent(ctx, NetworkAlertActivity.class);
                            ctx.startActivity(intent);
                        }

                    } else {
                        Config.disableAndEnableButton(v);

                        // Arrays.asList(...).contains uses String.equals, so this lookup is
                        // case-sensitive, unlike the equalsIgnoreCase checks elsewhere. A matching
                        // type shows the file-format alert and never reaches the listener.
                        if (Arrays.asList(Config.unSupportFileFormat).contains(channelPageDetailsArrayList.get(holder.getAdapterPosition()).getFileType())) {
                            Config.showAlertDialog(ctx, ctx.getResources().getString(R.string.file_format), ctx.getResources().getString(R.string.file_format_not_supported), 0, true, false, ctx.getResources().getString(R.string.ok), null, null, null);
                        } else {
                            mOnChannelListListener.onItemClick(holder.getAdapterPosition());
                        }
                    }
                }
            });

            // List mode only, since folderInfo is null in the grid holder. The tap sends the
            // item's fields to ContentInfoViewActivity as intent extras.
            if (vType == 0) {
                holder.folderInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!Config.networkConnectionCheck(ctx)) {
                            if (!AppSharedPrefence.readBoolean(ctx, "nw_alert_activity_showing", false)) {
                                Intent intent = new Intent(ctx, NetworkAlertActivity.class);
                                ctx.startActivity(intent);
                            }

                        } else {
                            if (Arrays.asList(Config.unSupportFileFormat).contains(channelPageDetailsArrayList.get(holder.getAdapterPosition()).getFileType())) {
                                Config.showAlertDialog(ctx, ctx.getResources().getString(R.string.file_format), ctx.getResources().getString(R.string.file_format_not_supported), 0, true, false, ctx.getResources().getString(R.string.ok), null, null, null);
                            } else {
                                String title = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getChannelName();
                                String fileType = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getFileType();
                                Log.d("DT", fileType);
                                String thumbUrl = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getThumbnailUrl();
                                String contentId = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getChannelId();
                                String iscrcontent = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsCrContent();
                                boolean isOffline = channelPageDetailsArrayList.get(holder.getAdapterPosition()).isOffline;
                                String accessStatus = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getAccessStatus();
                                String validity = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getValidity();
                                String showOffline = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsOffline();
                                String avgRating = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getRatings();
                                // Null and the text "null" both become "0". For example "null"
                                // gives "0" and "12" gives "12".
                                String userCounts = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getUserCount() == null ? "0" : channelPageDetailsArrayList.get(holder.getAdapterPosition()).getUserCount().equalsIgnoreCase("null") ? "0" : channelPageDetailsArrayList.get(holder.getAdapterPosition()).getUserCount();

                                // The isChannel flag overrides the real file type here. An item
                                // with isChannel "0" goes out as MULTIFOLDER even if it has a file
                                // type such as a PDF. Any other flag value keeps the file type.
                                if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsChannel().equalsIgnoreCase("0")) {
                                    fileType = "MULTIFOLDER";
                                } else if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsChannel().equalsIgnoreCase("1")) {
                                    fileType = "SINGLEFOLDER";
                                }

                                // The receiving activity gets all values as extras under these
                                // keys. dtc_msg comes from Config.dtcMsg rather than from the
                                // item.
                                Bundle bundle = new Bundle();
                                bundle.putString("dtc_msg", Config.dtcMsg);
                                bundle.putString("dtc_title", title);
                                bundle.putString("dtc_filetype", fileType);
                                bundle.putString("dtc_thumbUrl", thumbUrl);
                                bundle.putString("dtc_contentid", contentId);
                                bundle.putString("dtc_iscrcontent", iscrcontent);
                                bundle.putBoolean("dtc_isOffline", isOffline);
                                bundle.putString("dtc_accessstatus", accessStatus);
                                bundle.putString("dtc_validity", validity);
                                bundle.putString("dtc_showOffline", showOffline);
                                bundle.putString("dtc_avgratings", avgRating);
                                bundle.putString("dtc_usercounts", userCounts);
                                bundle.putString("is_favorites", channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsFavorite());
                                bundle.putString("is_offline", channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsOffline());
                                bundle.putString("is_demo", channelPageDetailsArrayList.get(holder.getAdapterPosition()).getDemoAccess());
                                bundle.putString("is_free", channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsFree());
                                bundle.putString("is_autoclip_enabled", channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsAutoClipEnabled());
                                Intent resultIntent = new Intent(ctx, ContentInfoViewActivity.class);
                                resultIntent.putExtras(bundle);
                                ctx.startActivity(resultIntent);
                            }
                        }


                    }
                });
            }


            // Info icon tap. After the connectivity and unsupported-format checks, vType 0 and 1
            // take the last path. Any other vType splits on isChannel. Each path starts
            // ContentInfoViewActivity with the same set of extras.
            holder.contentInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!Config.networkConnectionCheck(ctx)) {
                        if (!AppSharedPrefence.readBoolean(ctx, "nw_alert_activity_showing", false)) {
                            Intent intent = new Intent(ctx, NetworkAlertActivity.class);
                            ctx.startActivity(intent);
                        }

                    } else {

                        // Config.homeContentDetails gets a fresh empty object before the format
                        // check, so this happens even when the format alert is shown.
                        Config.homeContentDetails = new HomeContentDetails();
                        if (Arrays.asList(Config.unSupportFileFormat).contains(channelPageDetailsArrayList.get(holder.getAdapterPosition()).getFileType())) {
                            Config.showAlertDialog(ctx, ctx.getResources().getString(R.string.file_format), ctx.getResources().getString(R.string.file_format_not_supported), 0, true, false, ctx.getResources().getString(R.string.ok), null, null, null);
                        } else {
                            if (vType != 0 && vType != 1) {
                                if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsChannel().equalsIgnoreCase("1")) {
                                    String title = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getChannelName();
                                    String fileType = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getFileType();
                                    String thumbUrl = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getThumbnailUrl();
                                    String contentId = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getChannelId();
                                    String iscrcontent = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsCrContent();
                                    boolean isOffline = channelPageDetailsArrayList.get(holder.getAdapterPosition()).isOffline;
                                    String accessStatus = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getAccessStatus();
                                    String validity = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getValidity();
                                    String showOffline = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsOffline();
                                    String avgRating = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getRatings();
                                    String userCounts = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getUserCount() == null ? "0" : channelPageDetailsArrayList.get(holder.getAdapterPosition()).getUserCount().equalsIgnoreCase("null") ? "0" : channelPageDetailsArrayList.get(holder.getAdapterPosition()).getUserCount();

                                    // This branch runs only when isChannel is "1", so fileType
                                    // always ends up as SINGLEFOLDER.
                                    fileType = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsChannel().equalsIgnoreCase("0") ? "MULTIFOLDER" : channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsChannel().equalsIgnoreCase("1") ? "SINGLEFOLDER" : fileType;

                                    Bundle bundle = new Bundle();
                                    bundle.putString("dtc_msg", Config.dtcMsg);
                                    bundle.putString("dtc_title", title);
                                    bundle.putString("dtc_filetype", fileType);
                                    bundle.putString("dtc_thumbUrl", thumbUrl);
                                    bundle.putString("dtc_contentid", contentId);
                                    bundle.putString("dtc_iscrcontent", iscrcontent);
                                    bundle.putBoolean("dtc_isOffline", isOffline);
                                    bundle.putString("dtc_accessstatus", accessStatus);
                                    bundle.putString("dtc_validity", validity);
                                    bundle.putString("dtc_showOffline", showOffline);
                                    bundle.putString("dtc_avgratings", avgRating);
                                    bundle.putString("dtc_usercounts", userCounts);
                                    bundle.putString("is_favorites", channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsFavorite());
                                    bundle.putString("is_offline", channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsOffline());
                                    bundle.putString("is_demo", channelPageDetailsArrayList.get(holder.getAdapterPosition()).getDemoAccess());
                                    bundle.putString("is_free", channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsFree());
                                    bundle.putString("is_autoclip_enabled", channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsAutoClipEnabled());
                                    Intent resultIntent = new Intent(ctx, ContentInfoViewActivity.class);
                                    resultIntent.putExtras(bundle);
                                    ctx.startActivity(resultIntent);
                                } else {
                                    String title = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getChannelName();
                                    String fileType = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getFileType();
                                    String thumbUrl = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getThumbnailUrl();
                                    String contentId = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getChannelId();
                                    String iscrcontent = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsCrContent();
                                    boolean isOffline = channelPageDetailsArrayList.get(holder.getAdapterPosition()).isOffline;
                                    String accessStatus = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getAccessStatus();
                                    String validity = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getValidity();
                                    String showOffline = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsOffline();
                                    String avgRating = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getRatings();
                                    String userCounts = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getUserCount() == null ? "0" : channelPageDetailsArrayList.get(holder.getAdapterPosition()).getUserCount().equalsIgnoreCase("null") ? "0" : channelPageDetailsArrayList.get(holder.getAdapterPosition()).getUserCount();

                                    // Here isChannel is not "1". A value of "0" gives MULTIFOLDER,
                                    // and anything else keeps the item's own file type.
                                    fileType = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsChannel().equalsIgnoreCase("0") ? "MULTIFOLDER" : channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsChannel().equalsIgnoreCase("1") ? "SINGLEFOLDER" : fileType;

                                    // The bound item goes into static fields of Config and
                                    // ContentInfoViewActivity, with viewer set to Config.Channel,
                                    // before the activity starts, so the receiving screen can read
                                    // it there as well as from the extras.
                                    Config.channelPageDetails = new ChannelPageDetails();
                                    Config.channelPageDetails = channelPageDetails;
                                    Config.viewer = Config.Channel;
                                    ContentInfoViewActivity.channelPageDetails = channelPageDetails;
                                    ContentInfoViewActivity.viewer = Config.Channel;

                                    Bundle bundle = new Bundle();
                                    bundle.putString("dtc_msg", Config.dtcMsg);
                                    bundle.putString("dtc_title", title);
                                    bundle.putString("dtc_filetype", fileType);
                                    bundle.putString("dtc_thumbUrl", thumbUrl);
                                    bundle.putString("dtc_contentid", contentId);
                                    bundle.putString("dtc_iscrcontent", iscrcontent);
                                    bundle.putBoolean("dtc_isOffline", isOffline);
                                    bundle.putString("dtc_accessstatus", accessStatus);
                                    bundle.putString("dtc_validity", validity);
                                    bundle.putString("dtc_showOffline", showOffline);
                                    bundle.putString("dtc_avgratings", avgRating);
                                    bundle.putString("dtc_usercounts", userCounts);
                                    bundle.putString("is_favorites", channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsFavorite());
                                    bundle.putString("is_offline", channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsOffline());
                                    bundle.putString("is_demo", channelPageDetailsArrayList.get(holder.getAdapterPosition()).getDemoAccess());
                                    bundle.putString("is_free", channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsFree());
                                    bundle.putString("is_autoclip_enabled", channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsAutoClipEnabled());
                                    Intent resultIntent = new Intent(ctx, ContentInfoViewActivity.class);
                                    resultIntent.putExtras(bundle);
                                    ctx.startActivity(resultIntent);
                                }


                            } else {
                                // List and grid path. Unlike the other two paths, the file type is
                                // replaced by MULTIFOLDER or SINGLEFOLDER only when it is "null"
                                // or empty. For example, a PDF with isChannel "0" is sent as the
                                // PDF type.
                                String title = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getChannelName();
                                String fileType = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getFileType();
                                String thumbUrl = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getThumbnailUrl();
                                String contentId = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getChannelId();
                                String iscrcontent = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsCrContent();
                                boolean isOffline = channelPageDetailsArrayList.get(holder.getAdapterPosition()).isOffline;
                                String accessStatus = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getAccessStatus();
                                String validity = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getValidity();
                                String showOffline = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsOffline();
                                String avgRating = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getRatings();
                                String userCounts = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getUserCount() == null ? "0" : channelPageDetailsArrayList.get(holder.getAdapterPosition()).getUserCount().equalsIgnoreCase("null") ? "0" : channelPageDetailsArrayList.get(holder.getAdapterPosition()).getUserCount();


                                if (fileType != null) {
                                    if (fileType.equalsIgnoreCase("null") || fileType.length() == 0) {
                                        if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsChannel().equalsIgnoreCase("0")) {
                                            fileType = "MULTIFOLDER";
                                        } else if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsChannel().equalsIgnoreCase("1")) {
                                            fileType = "SINGLEFOLDER";
                                        }
                                    }

                                }
                                // This path also stores the item as Config.contentDetails and
                                // ContentInfoViewActivity.contentDetails, besides
                                // channelPageDetails and viewer.
                                Config.channelPageDetails = new ChannelPageDetails();
                                Config.channelPageDetails = channelPageDetails;
                                Config.viewer = Config.Channel;
                                ContentInfoViewActivity.viewer = Config.Channel;
                                Config.contentDetails = channelPageDetails;
                                ContentInfoViewActivity.contentDetails = channelPageDetails;


                                Bundle bundle = new Bundle();
                                bundle.putString("dtc_msg", Config.dtcMsg);
                                bundle.putString("dtc_title", title);
                                bundle.putString("dtc_filetype", fileType);
                                bundle.putString("dtc_thumbUrl", thumbUrl);
                                bundle.putString("dtc_contentid", contentId);
                                bundle.putString("dtc_iscrcontent", iscrcontent);
                                bundle.putBoolean("dtc_isOffline", isOffline);
                                bundle.putString("dtc_accessstatus", accessStatus);
                                bundle.putString("dtc_validity", validity);
                                bundle.putString("dtc_showOffline", showOffline);
                                bundle.putString("dtc_avgratings", avgRating);
                                bundle.putString("dtc_usercounts", userCounts);
                                bundle.putString("is_favorites", channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsFavorite());
                                bundle.putString("is_offline", channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsOffline());
                                bundle.putString("is_demo", channelPageDetailsArrayList.get(holder.getAdapterPosition()).getDemoAccess());
                                bundle.putString("is_free", channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsFree());
                                bundle.putString("is_autoclip_enabled", channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsAutoClipEnabled());
                                Intent resultIntent = new Intent(ctx, ContentInfoViewActivity.class);
                                resultIntent.putExtras(bundle);
                                ctx.startActivity(resultIntent);
                            }
                        }


                    }
                }
            });

            // Only the failed connectivity check is handled here, with an alert whose single
            // button dismisses it.
            holder.viewdemo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!Config.networkConnectionCheck(ctx)) {
                        DialogInterface.OnClickListener tempDownload = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        };
                        Config.showAlertDialog(ctx, "Alert", "Check Network Connection.", 0, true, true, "Ok", tempDownload, "", null);
                    }
                }
            });
            // The demo image is hidden from this point on. Later passes change only the demo text
            // views.
            holder.viewDemo.setVisibility(View.INVISIBLE);
            // Channel rows show an info icon only when isDescription is "1": folderInfo in the
            // list, contentInfo in the grid. Other rows hide folderInfo in the list, and
            // contentInfo follows isDescription in both modes.
            if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsChannel().equalsIgnoreCase("1")) {
                holder.contentInfo.setVisibility(View.GONE);

                if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsDescription().equalsIgnoreCase("1")) {
                    if (vType == 0) {
                        holder.folderInfo.setVisibility(View.VISIBLE);
                    } else
                        holder.contentInfo.setVisibility(View.VISIBLE);
                } else {
                    if (vType == 0) {
                        holder.folderInfo.setVisibility(View.GONE);
                    } else
                        holder.contentInfo.setVisibility(View.GONE);
                }
            } else {
                if (vType == 0) {
                    holder.folderInfo.setVisibility(View.GONE);
                } else
                    holder.contentInfo.setVisibility(View.VISIBLE);
                if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsDescription().equalsIgnoreCase("1")) {
                    holder.contentInfo.setVisibility(View.VISIBLE);
                } else {
                    holder.contentInfo.setVisibility(View.GONE);
                }
            }
            // Free items that are open to demo with autoclip 1 or more hide the demo text view
            // that the earlier autoclip check may have shown.
            if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getDemoAccess().equalsIgnoreCase("1") && channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsFree().equalsIgnoreCase("1")) {
                if (isAutoClip >= 1) {
                    holder.viewdemo.setVisibility(View.INVISIBLE);
                }
            }
            // Rows with no file type then override the isDescription result. Single folders show
            // folderInfo in the list or contentInfo in a vType 1 grid, and multi-folders hide
            // them.
            if (channelPageDetails.getIsChannel().equalsIgnoreCase("1") && doctype.equalsIgnoreCase("null")) {
                holder.contentInfo.setVisibility(View.GONE);
                if (vType == 0) {
                    holder.folderInfo.setVisibility(View.VISIBLE);
                } else if (vType == 1) {
                    holder.contentInfo.setVisibility(View.VISIBLE);
                }
            } else if (channelPageDetails.getIsChannel().equalsIgnoreCase("0") && doctype.equalsIgnoreCase("null")) {

                if (vType == 0) {
                    holder.folderInfo.setVisibility(View.GONE);
                } else if (vType == 1) {
                    holder.contentInfo.setVisibility(View.GONE);
                }
            }
            // Favourite tap. It works out crContent and favStatus for the tapped item and stores
            // them in the adapter fields.
            holder.fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!Config.networkConnectionCheck(ctx)) {
                        if (!AppSharedPrefence.readBoolean(ctx, "nw_alert_activity_showing", false)) {
                            Intent intent = new Intent(ctx, NetworkAlertActivity.class);
                            ctx.startActivity(intent);
                        }
                    } else {
                        // The local doctype hides the field and is re-read at tap time from the
                        // holder's current position, so it reflects the tapped row and not the
                        // last bound one.
                        String doctype = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getFileType();
                        if (doctype.equalsIgnoreCase("LearningPath") || doctype.equalsIgnoreCase("LearningPaths")) {
                            crContent = 3;
                        } else if (doctype.equalsIgnoreCase("Labs")) {
                            crContent = 4;
                        } else if (doctype.equalsIgnoreCase("Other")) {
                            crContent = 5;
                        } else if (doctype.equalsIgnoreCase("ASSESSMENTS") || doctype.equalsIgnoreCase("ASSESSMENT")) {
                            crContent = 6;
                        } else if (doctype.equalsIgnoreCase("channel")) {
                            crContent = 2;
                        } else if (doctype.equalsIgnoreCase("VIDEOASSESSMENTS") || doctype.equalsIgnoreCase("VideoAssessment")) {
                            crContent = 7;
                        } else {
                            crContent = 1;
                        }
                        if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsChannel().equalsIgnoreCase("1")) {
                            crContent = 2;
                        }
                        if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsFavorite().equalsIgnoreCase("1")) {
                            favStatus = 1;
                        } else {
                            favStatus = 0;
                        }

                        try {
                            if (!Config.networkConnectionCheck(ctx)) {
                                DialogInterface.OnClickListener tempDownload = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                };
                                Config.showAlertDialog(ctx, "Alert", "Check Network Connection.", 0, true, true, "Ok", tempDownload, "", null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                }
            });

            //Offline download arrow
            holder.downloadarrow.setVisibility(View.INVISIBLE);
            // An isOffline value of "1" lets Config.hideOfflineArraow decide the download arrow
            // and checkbox for this file type. Other numbers, empty, the text "null" or Java null
            // hide both. A non-numeric value throws NumberFormatException.
            String isOffline = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsOffline();
            if (isOffline != null && !isOffline.equalsIgnoreCase("null") && isOffline.length()!= 0) {
                if (Integer.parseInt(isOffline) == 1) {
                    Config.hideOfflineArraow(ctx,doctype, holder.downloadarrow, holder.checkBox_deletion);
                } else {
                    holder.downloadarrow.setVisibility(View.INVISIBLE);
                    holder.checkBox_deletion.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.downloadarrow.setVisibility(View.INVISIBLE);
                holder.checkBox_deletion.setVisibility(View.INVISIBLE);
            }

            if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsOffline().length() == 0) {
                holder.downloadarrow.setImageResource(R.drawable.dwld_normal);
            } else {
                holder.downloadarrow.setImageResource(R.drawable.dwld_pressed);
            }

            // Download arrow tap. A failed connectivity check shows an alert. For an item not yet
            // offline, it requests storage permission or calls arrowToDownload. For an offline
            // item, it asks for confirmation before removing the stored copy.
            holder.downloadarrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!Config.networkConnectionCheck(ctx)) {
                        DialogInterface.OnClickListener tempDownload = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        };
                        Config.showAlertDialog(ctx, "Alert", "Check Network Connection.", 0, true, true, "Ok", tempDownload, "", null);
                    } else if (!channelPageDetailsArrayList.get(holder.getAdapterPosition()).isOffline()) {
                        if (!Config.hasPermissions(ctx, permissions)) {
                            // The cast needs ctx to be an Activity, or it throws
                            // ClassCastException. The tap ends after the request, and
                            // arrowToDownload runs only on a tap made while the permission is
                            // already held.
                            ActivityCompat.requestPermissions((Activity) ctx, permissions, MY_PERMISSIONS_REQUEST_STORAGE);
                        } else {
                            arrowToDownload(holder.getAdapterPosition(), channelPageDetails);
                        }
                    } else {
                        DialogInterface.OnClickListener removeDownload = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The handler call returns the number of removed entries, keyed by
                                // user, organisation and content id. A count above 0 shows the
                                // success alert, clears the offline flag and rebinds every row. A
                                // count of 0 changes nothing and shows nothing.
                                if (loginDBHandler.removeDTCOfflineContentByContentId(Config.user_id, Config.org_id, channelPageDetailsArrayList.get(holder.getAdapterPosition()).getChannelId()) > 0) {
                                    Config.showAlertDialog(ctx, "Alert!", "Deleted Successfully.", R.drawable.success_tick, true, false, ctx.getResources().getString(R.string.ok), null, null, null);
                                    channelPageDetailsArrayList.get(holder.getAdapterPosition()).setOffline(false);
                                    notifyDataSetChanged();
                                }
                            }
                        };
                        DialogInterface.OnClickListener cancelRemove = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        };
                        Config.showAlertDialog(ctx, "Remove Download", "Are you sure want to remove this downloaded content?", 0, true, true, "Ok", removeDownload, "Cancel", cancelRemove);
                    }

                }
            });


            // This is the final icon choice for the arrow: pressed for items already offline,
            // normal otherwise. It uses the boolean isOffline(), not the string flag checked
            // above.
            if(channelPageDetailsArrayList.get(holder.getAdapterPosition()).isOffline()){
                holder.checkBox_deletion.setVisibility(View.INVISIBLE);
                holder.downloadarrow.setImageResource(R.drawable.dwld_pressed);
            }else{
                holder.downloadarrow.setImageResource(R.drawable.dwld_normal);
            }

            // Padding of 10 pixels on each side around the checkbox.
            holder.checkBox_deletion.setPadding(10, 10, 10, 10);
            // The listener is attached before setChecked below. When a recycled checkbox's state
            // differs from the saved one, restoring it during bind also runs this listener.
            holder.checkBox_deletion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (Config.networkConnectionCheck(ctx)) {
                        // Items already downloaded cannot be selected. The box is unchecked, which
                        // runs this listener again with false, a toast is shown and the id is
                        // removed from the selection map.
                        if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).isOffline()) {
                            holder.checkBox_deletion.setChecked(false);
                            Toast.makeText(ctx, "Already Downloaded", Toast.LENGTH_SHORT).show();
                            Config.multiSelectionList.remove(channelPageDetails.getChannelId());
                        } else {
                            // Checking puts the item into Config.multiSelectionList under its
                            // channel id, and a repeated id replaces the earlier entry. Unchecking
                            // removes the id.
                            if (buttonView.isChecked()) {
                                Config.multiSelectionList.put(channelPageDetails.getChannelId(), channelPageDetails);
                            } else {
                                Config.multiSelectionList.remove(channelPageDetails.getChannelId());
                            }
                        }
                    } else {
                        Config.showAlertDialog(ctx, "Alert!", ctx.getResources().getString(R.string.connection_failed), 0, true, false, ctx.getResources().getString(R.string.ok), null, null, null);
                    }

                }
            });
            // Restores the checked state from Config.multiSelectionList. The next line then hides
            // the checkbox with GONE on every bind, overriding the visibility set in the offline
            // pass.
            holder.checkBox_deletion.setChecked(Config.multiSelectionList.containsKey(channelPageDetails.getChannelId()));
            holder.checkBox_deletion.setVisibility(View.GONE);


            String demo_access = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getDemoAccess();


            String isFree = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsFree();
            // Final demo/free pass. For channel rows, demo "1" with free "0" shows "demo", demo
            // "1" with free "1" shows "free", and other pairs remove the lock icon with GONE. For
            // other rows, autoclip 1, demo "1", free "0" shows "demo". Autoclip 0 with the same
            // flags shows the lock icon. Free "1" with autoclip 0 or 1 shows "free". Anything
            // else, such as autoclip 2, removes the lock icon.
            isChannel = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsChannel();
            if (isChannel.equalsIgnoreCase("1")) {
                if (demo_access.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("0")) {
                    holder.enroll.setVisibility(View.INVISIBLE);
                    holder.txt_viewdemo.setVisibility(View.VISIBLE);
                    holder.viewdemo.setVisibility(View.INVISIBLE);
                    holder.txt_viewdemo.setText(R.string.demo);
                } else if (demo_access.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("0")) {
                    holder.enroll.setVisibility(View.VISIBLE);
                    holder.viewdemo.setVisibility(View.INVISIBLE);
                    holder.txt_viewdemo.setVisibility(View.INVISIBLE);
                } else if (demo_access.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("1")) {
                    holder.enroll.setVisibility(View.INVISIBLE);
                    holder.viewdemo.setVisibility(View.INVISIBLE);
                    holder.txt_viewdemo.setVisibility(View.VISIBLE);
                    holder.txt_viewdemo.setText(R.string.free);
                } else if (demo_access.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("1")) {
                    holder.enroll.setVisibility(View.INVISIBLE);
                    holder.viewdemo.setVisibility(View.INVISIBLE);
                    holder.txt_viewdemo.setVisibility(View.VISIBLE);
                    holder.txt_viewdemo.setText(R.string.free);
                } else {
                    holder.enroll.setVisibility(View.GONE);
                }
            } else if (isAutoClip == 1 && demo_access.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("0")) {
                holder.enroll.setVisibility(View.INVISIBLE);
                holder.txt_viewdemo.setVisibility(View.VISIBLE);
                holder.viewdemo.setVisibility(View.INVISIBLE);
                holder.txt_viewdemo.setText(R.string.demo);
            } else if (isAutoClip == 0 && demo_access.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("0")) {
                holder.enroll.setVisibility(View.VISIBLE);
                holder.viewdemo.setVisibility(View.INVISIBLE);
                holder.txt_viewdemo.setVisibility(View.INVISIBLE);
            } else if (isAutoClip == 0 && demo_access.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("1")) {
                holder.enroll.setVisibility(View.INVISIBLE);
                holder.viewdemo.setVisibility(View.INVISIBLE);
                holder.txt_viewdemo.setVisibility(View.VISIBLE);
                holder.txt_viewdemo.setText(R.string.free);
            } else if (isAutoClip == 1 && demo_access.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("1")) {
                holder.enroll.setVisibility(View.INVISIBLE);
                holder.viewdemo.setVisibility(View.INVISIBLE);
                holder.txt_viewdemo.setVisibility(View.VISIBLE);
                holder.txt_viewdemo.setText(R.string.free);
            } else {
                holder.enroll.setVisibility(View.GONE);
            }


            // Rows with a real file type always end with the content info icon shown and the
            // item-count badge hidden.
            if (doctype != null && !doctype.equalsIgnoreCase("null")) {
                holder.contentInfo.setVisibility(View.VISIBLE);
                holder.count.setVisibility(View.GONE);
            }

            // This listener is the one attached last in the bind, so a tap on the lock icon shows
            // Config.showWebviewAlert with Config.dtcMsgTitle and Config.dtcMsg.
            holder.enroll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Config.showWebviewAlert(ctx,Config.dtcMsgTitle,Config.dtcMsg);
                }
            });
            // Learning paths get their own label rules on top of the earlier passes. Demo "1"
            // shows "demo" or "free" depending on isFree, and demo "0" hides and clears the text.
            // Any other flag pair leaves the earlier result.
            if (doctype.equalsIgnoreCase("LearningPath") || doctype.equalsIgnoreCase("LearningPaths")) {
                if (demo_access.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("0")) {
                    holder.enroll.setVisibility(View.INVISIBLE);
                    holder.txt_viewdemo.setVisibility(View.VISIBLE);

                    holder.txt_viewdemo.setText(R.string.demo);
                } else if (demo_access.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("1")) {
                    holder.enroll.setVisibility(View.INVISIBLE);
                    holder.txt_viewdemo.setVisibility(View.VISIBLE);
                    holder.txt_viewdemo.setText(R.string.free);
                } else if (demo_access.equalsIgnoreCase("0") && isFree.equalsIgnoreCase("1")) {
                    holder.enroll.setVisibility(View.INVISIBLE);
                    holder.txt_viewdemo.setVisibility(View.INVISIBLE);
                    holder.txt_viewdemo.setText("");
                } else if (demo_access.equalsIgnoreCase("0") && isFree.equalsIgnoreCase("0")) {
                    holder.enroll.setVisibility(View.INVISIBLE);
                    holder.txt_viewdemo.setVisibility(View.INVISIBLE);
                    holder.txt_viewdemo.setText("");
                }
            }
            if (HomeActivtiy.showFavourite == true) {
                if (channelPageDetails.getIsChannel().equalsIgnoreCase("0") && doctype.equalsIgnoreCase("null")) {
                    holder.fav.setVisibility(View.INVISIBLE);
                } else {
                    holder.fav.setVisibility(View.VISIBLE);
                }
            } else {
                holder.fav.setVisibility(View.INVISIBLE);
            }
            // Stores the position argument as the name view's tag.
            holder.contentName.setTag(position);


            // Ratings pass. Channel rows, and rows with no file type, re-read the file type and
            // act only when it is "null" or empty. A channel row that has a real file type passes
            // the outer test but changes nothing here.
            if (channelPageDetails.getIsChannel().equalsIgnoreCase("1") || doctype.equalsIgnoreCase("null")) {
                String doctype = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getFileType();
                if (doctype != null) {
                    if (doctype.equalsIgnoreCase("null") || doctype.length() == 0) {
                        if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsChannel().equalsIgnoreCase("1")) {
                            if (!HomeActivtiy.showViews) {
                                holder.views.setVisibility(View.INVISIBLE);
                            } else {
                                holder.views.setVisibility(View.INVISIBLE);
                            }
                            // The rating block shows only when HomeActivtiy.showRating is true and
                            // the rating text is not exactly "0.0". For example "4.5" shows, "0.0"
                            // hides, and "0" still shows, because the comparison is on the text.
                            if (HomeActivtiy.showRating && !channelPageDetails.getRatings().equalsIgnoreCase("0.0")) {
                                holder.ll_chnl_ratings.setVisibility(View.VISIBLE);
                                holder.ratingBar.setVisibility(View.VISIBLE);
                                holder.userCount.setVisibility(View.VISIBLE);
                            } else {
                                holder.ll_chnl_ratings.setVisibility(View.GONE);
                                holder.ratingBar.setVisibility(View.GONE);
                                holder.userCount.setVisibility(View.GONE);
                                holder.views.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            // Multi-folder rows with no file type always hide the rating block and
                            // the user count.
                            holder.ll_chnl_ratings.setVisibility(View.GONE);
                            holder.ratingBar.setVisibility(View.GONE);
                            holder.userCount.setVisibility(View.GONE);
                            holder.views.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            } else {
                // Rows with a real file type follow the same rating rule. The views counter stays
                // hidden either way.
                if (!HomeActivtiy.showViews) {
                    holder.views.setVisibility(View.INVISIBLE);
                } else {
                    holder.views.setVisibility(View.INVISIBLE);
                }
                if (HomeActivtiy.showRating && !channelPageDetails.getRatings().equalsIgnoreCase("0.0")) {
                    holder.ll_chnl_ratings.setVisibility(View.VISIBLE);
                    holder.ratingBar.setVisibility(View.VISIBLE);
                    holder.userCount.setVisibility(View.VISIBLE);
                } else {
                    holder.ll_chnl_ratings.setVisibility(View.GONE);
                    holder.ratingBar.setVisibility(View.GONE);
                    holder.userCount.setVisibility(View.GONE);
                    holder.views.setVisibility(View.INVISIBLE);
                }
            }

            // These two run last for every non-null row, so the download arrow and the favourite
            // icon end up GONE whatever the earlier steps set.
            holder.downloadarrow.setVisibility(View.GONE);
            holder.fav.setVisibility(View.GONE);
        }

    }




    @Override
    public int getItemCount() {
        // A null list counts as empty. Footer entries count as rows, so a list of 10 items plus
        // one null footer reports 11.
        return channelPageDetailsArrayList == null ? 0 : channelPageDetailsArrayList.size();
    }

    /**
     * Holds the widgets of one card. The list and grid layouts use different view ids, so the same
     * field can point at a differently named view in each mode.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView contentName;
        private TextView views;
        public ImageView enroll, viewDemo, icon, fav;
        LinearLayout ll_chnl_ratings;
        TextView ratingBar;
        private TextView duration;
        private TextView userCount;
        private TextView count;
        RelativeLayout clrrlmain;
        public ImageView thumb;
        private TextView txt_viewdemo;
        /**
         * Looked up only for the list layout and null in grid holders. Binding code touches it
         * unguarded only when vType is 0.
         */
        public ImageView folderInfo;
        private TextView viewdemo;
        /**
         * downloadarrow is assigned without a cast, relying on the generic findViewById return
         * type.
         */
        public ImageView contentInfo, downloadarrow;
        /**
         * Selection box for multi-select downloads. Its state comes from
         * Config.multiSelectionList, not from the holder.
         */
        CheckBox checkBox_deletion;
        private TextView txt_due_date;
        /**
         * Looked up only for the grid layout and null in list holders. Binding uses it only when
         * vType is 1.
         */
        public ImageView content_image;

        /**
         * Reads the outer vType in the same call chain as onCreateViewHolder, so the ids always
         * match the layout that was just inflated. A footer holder is built the same way, and any
         * id missing from the progress layout leaves its field null.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            if (vType == 0) {
                contentName = (TextView) itemView.findViewById(R.id.chnl_list_item_name);
                views = (TextView) itemView.findViewById(R.id.cnhl_cnt_views);
                enroll = (ImageView) itemView.findViewById(R.id.chnl_enroll);
                viewDemo = (ImageView) itemView.findViewById(R.id.chnl_view_demo);
                icon = (ImageView) itemView.findViewById(R.id.chnl_list_icon);
                fav = (ImageView) itemView.findViewById(R.id.chnl_cnt_fav);
                ll_chnl_ratings = (LinearLayout) itemView.findViewById(R.id.ll_chnl_ratings_list);
                ratingBar = (TextView) itemView.findViewById(R.id.chnl_cnt_cardRating);
                duration = (TextView) itemView.findViewById(R.id.cnhl_cnt_duration);
                userCount = (TextView) itemView.findViewById(R.id.chnl_cnt_user_count);
                count = (TextView) itemView.findViewById(R.id.chnl_cnt_list_count);
                clrrlmain = (RelativeLayout) itemView.findViewById(R.id.clrrlmain);
                thumb = (ImageView) itemView.findViewById(R.id.chnl_thumb);
                txt_viewdemo = (TextView) itemView.findViewById(R.id.viewdemo_text);
                folderInfo = (ImageView) itemView.findViewById(R.id.chnl_cnt_list_desc_chnl);
                viewdemo = (TextView) itemView.findViewById(R.id.chnl_cnt_list_viewdemo);
                contentInfo = (ImageView) itemView.findViewById(R.id.chnl_cnt_list_desc);
                downloadarrow = itemView.findViewById(R.id.chnl_cnt_list_dwnld);
                checkBox_deletion = (CheckBox) itemView.findViewById(R.id.chnl_list_checkboxdeletion);
                txt_due_date = (TextView) itemView.findViewById(R.id.text_due_date);
            } else {
                contentName = (TextView) itemView.findViewById(R.id.chnl_grid_item_name);
                views = (TextView) itemView.findViewById(R.id.cnhl_grid_cnt_views);
                enroll = (ImageView) itemView.findViewById(R.id.chnl_grid_enroll);
                viewDemo = (ImageView) itemView.findViewById(R.id.chnl_grid_view_demo);
                icon = (ImageView) itemView.findViewById(R.id.chnl_grid_icon);
                content_image = (ImageView) itemView.findViewById(R.id.chnl_content_icon);
                fav = (ImageView) itemView.findViewById(R.id.chnl_grid_cnt_fav);
                ll_chnl_ratings = (LinearLayout) itemView.findViewById(R.id.ll_chnldetails_ratings_grid);
                ratingBar = (TextView) itemView.findViewById(R.id.chnl_grid_cnt_cardRating);
                views = (TextView) itemView.findViewById(R.id.cnhl_grid_cnt_views);
                duration = (TextView) itemView.findViewById(R.id.cnhl_cnt_duration);
                userCount = (TextView) itemView.findViewById(R.id.chnl_cnt_grid_user_count);
                count = (TextView) itemView.findViewById(R.id.chnl_cnt_grid_count);
                clrrlmain = (RelativeLayout) itemView.findViewById(R.id.clrrlmain);
                thumb = (ImageView) itemView.findViewById(R.id.chnl_thumb);
                txt_viewdemo = (TextView) itemView.findViewById(R.id.viewdemo_text);
                contentInfo = (ImageView) itemView.findViewById(R.id.chnl_cnt_grid_desc);
                viewdemo = (TextView) itemView.findViewById(R.id.chnl_cnt_grid_viewdemo);
                downloadarrow = itemView.findViewById(R.id.chnl_cnt_grid_dwnld);
                checkBox_deletion = (CheckBox) itemView.findViewById(R.id.chnl_grid_checkboxdeletion);
                txt_due_date = (TextView) itemView.findViewById(R.id.text_due_date);
            }

        }
    }



    @Override
    public long getItemId(int position) {
        // Parses the channel id with Long.valueOf, so a non-numeric or null id throws
        // NumberFormatException. Footer entries return their position instead.
        if (channelPageDetailsArrayList.get(position) != null) {
            return Long.valueOf(channelPageDetailsArrayList.get(position).getChannelId());
        }
        return position;
    }

    /**
     * Switches layout mode and rebinds everything. Because item view types are vType + 1, list
     * rows use type 1 and grid rows type 2, so RecyclerView builds new holders instead of reusing
     * ones inflated for the other layout.
     */
    public void getViewType(int type) {
        vType = type;
        notifyDataSetChanged();
    }


    /**
     * Sets up the shared download state, rejects swf, wmv, avi and zip types, works out free space
     * and item size, then shows a download confirmation. The position argument is not read. The
     * actual request is sent only from the dialog's Download button.
     */
    public void arrowToDownload(int position, final ChannelPageDetails channelPageDetails) {
        // The content name and item go into Config static fields before the connectivity check, so
        // they are set even when the toast is all that follows.
        ViewAllActivity.offlineViewAllValue = "";
        Config.channelPageDetails = new ChannelPageDetails();
        Config.contentName = channelPageDetails.getChannelName();
        Config.channelPageDetails = channelPageDetails;
        if (!Config.networkConnectionCheck(ctx)) {
            Toast.makeText(ctx, ctx.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        } else {
            Config.fileType = channelPageDetails.getFileType();
            // Stays true after Download is tapped. Only the unsupported-format branch and the
            // Cancel button reset it to false.
            Config.offline_download_flag = true;
            String fileType = Config.fileType;
            if (fileType.equalsIgnoreCase(ctx.getResources().getString(R.string.swf)) ||
                    fileType.equalsIgnoreCase(ctx.getResources().getString(R.string.wmv)) ||
                    fileType.equalsIgnoreCase(ctx.getResources().getString(R.string.avi)) ||
                    fileType.equalsIgnoreCase(ctx.getResources().getString(R.string.ziparchived))) {
                Config.showAlertDialog(ctx, ctx.getResources().getString(R.string.file_format), ctx.getResources().getString(R.string.file_format_not_supported), 0, true, false, ctx.getResources().getString(R.string.ok), null, null, null);
                Config.offline_download_flag = false;

            } else {


                final StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
                // Both StatFs values are int, so each is widened to long before multiplying. For
                // example 4096 bytes times 1,000,000 blocks is 4,096,000,000, which would overflow
                // an int. Dividing 5,368,709,120 bytes by 1,048,576 gives 5120 MB.
                final long sdAvailSize = (long) statFs.getBlockSize() * (long) statFs.getAvailableBlocks();
                // available external storage in MB
                final long size = (sdAvailSize / (1024 * 1024));

                String filesize = channelPageDetails.getSize();

                // NumberFormat.getInstance follows the device locale and parses only the leading
                // number. For example "12.5 MB" gives 12.5 in an English locale. A ParseException,
                // or a NullPointerException from a null size, is caught and leaves the previous
                // static value in place.
                try {
                    if (filesize.length() != 0) {
                        offline_download_filesize = NumberFormat.getInstance().parse(filesize).doubleValue();
                    } else {
                        offline_download_filesize = NumberFormat.getInstance().parse("0").doubleValue();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // String.valueOf of a double always has a decimal part, so 30 becomes "30.0" in
                // the message.
                offline_file_size = String.valueOf(offline_download_filesize);
                String offlineDays = channelPageDetails.getOfflineDays();
                String msg;
                // Sizes of 25 or more use the large-file strings. An offline-days value above 1
                // picks the enabling_offline_msg_on_large_fil_day string, and any other present
                // value picks the _days one. For example size 30 with days "3" formats "30.0" and
                // 3. A non-numeric days value throws NumberFormatException here, outside the try.
                if (offline_download_filesize >= 25) {
                    msg = String.format(ctx.getResources().getString(R.string.enabling_offline_msg_on_large_file), offline_file_size);
                    if (offlineDays != null && offlineDays.length() > 0 && !offlineDays.equalsIgnoreCase("null") && Integer.parseInt(offlineDays) > 1) {
                        msg = String.format(ctx.getResources().getString(R.string.enabling_offline_msg_on_large_fil_day), offline_file_size, Integer.parseInt(offlineDays));
                    } else if (offlineDays != null && offlineDays.length() > 0 && !offlineDays.equalsIgnoreCase("null")) {
                        // This branch runs only for a present value. An empty or "null" value
                        // keeps the message without offline days.
                        msg = String.format(ctx.getResources().getString(R.string.enabling_offline_msg_on_large_fil_days), offline_file_size, Integer.parseInt(offlineDays));
                    }
                } else {
                    // Sizes under 25 follow the same pattern with the small-file strings. An
                    // absent, empty or "null" days value keeps the plain small-file message.
                    msg = String.format(ctx.getResources().getString(R.string.enabling_offline_msg_on_small_file), offline_file_size);
                    if (offlineDays != null && offlineDays.length() > 0 && !offlineDays.equalsIgnoreCase("null") && Integer.parseInt(offlineDays) > 1) {
                        msg = String.format(ctx.getResources().getString(R.string.enabling_offline_msg_on_small_file_new), offline_file_size, Integer.parseInt(channelPageDetails.getOfflineDays()));
                    } else if (offlineDays != null && offlineDays.length() > 0 && !offlineDays.equalsIgnoreCase("null")) {
                        msg = String.format(ctx.getResources().getString(R.string.enabling_offline_msg_on_small_file_new_oneday), offline_file_size, Integer.parseInt(channelPageDetails.getOfflineDays()));
                    }

                }

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ctx);
                // Not cancelable, so only the Download or Cancel button closes the dialog.
                dialogBuilder.setCancelable(false);
                dialogBuilder.setMessage(msg);
                dialogBuilder.setPositiveButton(ctx.getResources().getString(R.string.download_btn), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Without mounted external storage, the user gets a toast and
                        // Config.getProgressDialogDismiss is called. No request is sent.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            // Free space below the item size blocks the download. For example 20
                            // MB free with a 30 MB item shows the not-enough-memory alert.
                            if (size < offline_download_filesize) {
                                String msg = String.format(ctx.getResources().getString(R.string.offline_no_enough_memory), offline_file_size);
                                AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                                builder.setMessage(msg).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dlg, int id) {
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
                                // Marks the request as coming from the catalogue, with no advanced
                                // search, and records the content id in Config before the request
                                // is built.
                                Config.ContentCatalogue = "ContentCatalogue";
                                Config.AdvanceSrch = "";
                                Config.cId = channelPageDetails.getChannelId();

                                // Request body for the offline download. IsCrContent and
                                // contentmode carry the same value, ProductId is the channel id
                                // while channelId is the item's id, and IsOffline is always 1. Any
                                // exception from building or sending is caught and printed, and
                                // nothing else happens.
                                JSONObject json_object = new JSONObject();
                                try {
                                    json_object.put("Deviceid", Config.device_id);
                                    json_object.put("FileExtension", "");
                                    json_object.put("IsCrContent", channelPageDetails.getIsCrContent());
                                    json_object.put("contentmode", channelPageDetails.getIsCrContent());
                                    json_object.put("OrgId", Config.org_id);
                                    json_object.put("PermissionId", channelPageDetails.getPermissionId());
                                    json_object.put("ProductId", channelPageDetails.getChannelId());
                                    json_object.put("SetAccessId", channelPageDetails.getSetAccessId());
                                    json_object.put("UserId", Config.user_id);
                                    json_object.put("channelId", channelPageDetails.getId());
                                    json_object.put("IsOffline", 1);
                                    ContentViewPresenterImpl contentViewPresenterImpl = new ContentViewPresenterImpl(ctx);
                                    contentViewPresenterImpl.viewContent(json_object);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            Toast.makeText(ctx, "SDCard Not Found...", Toast.LENGTH_SHORT).show();
                            Config.getProgressDialogDismiss(ctx);
                        }
                    }
                });
                dialogBuilder.setNegativeButton(ctx.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancelling clears the download flag that was set when the dialog was
                        // opened.
                        Config.offline_download_flag = false;
                        dialog.dismiss();
                    }
                });
                dialogBuilder.show();
            }
        }

    }

    /**
     * Rebinds every row, and each checkbox then takes its checked state from
     * Config.multiSelectionList.
     */
    public void unSelectAll() {
        notifyDataSetChanged();
    }

    /**
     * Adds to Config.multiSelectionList every non-footer item whose isOffline text is "1" and for
     * which Config.hideOfflineArrow returns true for its file type. Entries are keyed by channel
     * id, so a repeated id replaces the earlier entry. Items with "0", empty or "null" are
     * skipped, and a non-numeric value throws NumberFormatException. A rebind then shows the new
     * checkbox states.
     */
    public void selectAll() {
        for (int i = 0; i < channelPageDetailsArrayList.size(); i++) {
            if (channelPageDetailsArrayList.get(i) != null) {
                String isOffline = channelPageDetailsArrayList.get(i).getIsOffline();
                if (isOffline != null && !isOffline.equalsIgnoreCase("null") && isOffline.length() != 0) {
                    if (Integer.parseInt(isOffline) == 1) {
                        if (Config.hideOfflineArrow(ctx, channelPageDetailsArrayList.get(i).getFileType())) {
                            Config.multiSelectionList.put(channelPageDetailsArrayList.get(i).getChannelId(), channelPageDetailsArrayList.get(i));

                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

}

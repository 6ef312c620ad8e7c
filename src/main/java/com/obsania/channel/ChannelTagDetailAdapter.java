/*
 * Binds a list of channel and content entries to RecyclerView rows in a list or grid layout picked
 * by vType, with null entries shown as a loading footer. onBindViewHolder sets icons, thumbnails,
 * labels and button visibility through a long run of checks on each entry's string flags. Later
 * steps overwrite earlier ones, so the last write to each view decides what shows. Taps either go
 * to the injected listeners or fill a Bundle and static fields before opening
 * ContentInfoViewActivity. Downloads go through arrowToDownload after a storage-permission check,
 * and bulk selection lives in the shared Config.multiSelectionList keyed by channel id.
 */
package com.obsania.channel;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

@SuppressWarnings({"TryWithIdenticalCatches", "ForLoopReplaceableByForEach"})

public class ChannelTagDetailAdapter extends RecyclerView.Adapter<ChannelTagDetailAdapter.ViewHolder> {
    private String TAG = ChannelTagDetailAdapter.class.getSimpleName();
    // Assigned from the constructor argument without a copy, so changes the caller makes to that
    // list appear on the next bind once the adapter is notified. While it is null, getItemCount
    // reports 0.
    public ArrayList<ChannelPageDetails> channelPageDetailsArrayList;
    public ArrayList<DescriptionModel> descriptionModelArrayList;
    public Dialog rateDialog;
    String result = null, totalTecordsCount, pageNumber, pageSize;
    ChannelPageDetails channelPageDetails;
    LoginDatabaseHandler loginDBHandler;
    Context ctx;
    OnSubscribeListener mOnSubscribeListener;
    public OnChannelListListener mOnChannelListListener;
    private String tag_json_obj = "jobj_req", tag_json_arry = "jarray_req";
    String desResult = "", title = "";
    private String dialogMsg = "";
    // Written by the favourite tap handler. crContent gets a number picked from the tapped entry's
    // file type and channel flag, and favStatus gets 1 for a favourite entry and 0 otherwise.
    // Before any tap they hold 0 and 1.
    int favStatus = 0, crContent = 1;
    // Layout mode, set at construction and by getViewType. A value of 0 selects the list layout
    // and list view ids, and any other value selects the grid ones. Several bind and tap steps
    // test for exactly 1, so a grid mode with another value skips those steps.
    int vType;
    // Overwritten with the bound entry's file type near the start of each non-footer bind and read
    // throughout that bind. After binding it holds the type of whichever row was bound last, so
    // the tap handlers read the type from the list entry instead of from this field.
    String doctype = "";
    // Like doctype, this is reset from the bound entry during each bind, just before the demo and
    // enroll checks read it.
    private String isChannel;
    // Request code sent with the storage permission request from the download arrow. Android hands
    // it back to the hosting Activity's onRequestPermissionsResult, where the grant can be matched
    // to this request.
    private final int MY_PERMISSIONS_REQUEST_STORAGE = 1;
    // Config.hasPermissions checks this array before a download. If any permission is missing, the
    // download arrow requests this array instead of starting the download.
    String[] permissions = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    // Static, so it is shared by every adapter instance. arrowToDownload parses the entry size
    // into it, and the Download button handler reads it later, when the user confirms. If parsing
    // throws, including on a null size, the value from an earlier call stays in place.
    static double offline_download_filesize;
    // Text form of offline_download_filesize made with String.valueOf, so 12.5 becomes "12.5" and
    // 0 becomes "0.0". It fills the not-enough-memory message.
    static String offline_file_size;
    OnItemClickListener mInfolistener;
    OnItemClickListener mViewDemoListener;


    // Callers must pass a non-null channel-list listener, because the row tap handler calls it
    // directly. The Context must be an Activity, because the storage permission request casts it.
    // The LoginDatabaseHandler made here is used later to remove offline copies.
    public ChannelTagDetailAdapter(Context context, ArrayList<ChannelPageDetails> channelPageDetailsArrayList, int viewType, OnChannelListListener onChannelListListener, OnSubscribeListener mSubscribeListener, OnItemClickListener infolistener, OnItemClickListener viewdemolistener) {
        this.ctx = context;
        this.vType = viewType;
        this.channelPageDetailsArrayList = channelPageDetailsArrayList;
        this.mOnChannelListListener = onChannelListListener;
        this.mOnSubscribeListener = mSubscribeListener;
        this.mInfolistener = infolistener;
        this.mViewDemoListener = viewdemolistener;
        descriptionModelArrayList = new ArrayList<>();
        loginDBHandler = new LoginDatabaseHandler(ctx);
    }

    // Picks the footer layout from the view type that getItemViewType returns, but picks list or
    // grid for content rows from the adapter's vType field. The ViewHolder constructor also reads
    // vType to choose view ids, so both must see the same vType for the lookups to find views in
    // the inflated layout.
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progress, parent, false);
        } else if (vType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_channel_cnt_list_items, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_channel_cnt_grid_items, parent, false);
        }

        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the loading footer: view type 0 inflates the progress layout, list
        // rows are type 1 and grid rows are type 2.
        return (channelPageDetailsArrayList.get(position) == null) ? 0 : (vType == 0 ? 1 : 2);
    }

    // Stable-id source. A content row uses its channel id parsed with Long.valueOf, so "42" gives
    // 42, and the footer falls back to its position. An id that is not a whole number, such as
    // "null", makes Long.valueOf throw NumberFormatException.
    @Override
    public long getItemId(int position) {
        return (channelPageDetailsArrayList.get(position) != null) ? Long.valueOf(channelPageDetailsArrayList.get(position).getChannelId()) : position;
    }

    // Takes the entry from holder.getAdapterPosition() rather than the position argument, and does
    // nothing for the null footer. For other entries it runs an ordered series of visibility and
    // image steps. Many views are set several times, and only the last write in this method
    // counts, so changing one early step may have no visible effect. Click and checkbox listeners
    // are attached again on every bind, and when they fire they read the list again by adapter
    // position.
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final ChannelPageDetails channelPageDetails = channelPageDetailsArrayList.get(holder.getAdapterPosition());

        if (channelPageDetails != null) {
            // Parsed once and reused by the demo steps below. A value of 1 or more allows the
            // viewdemo label, while the later non-channel block compares it to exactly 0 or 1. A
            // non-numeric string such as "null" throws NumberFormatException and stops the bind.
            int percentage = Integer.parseInt(channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsAutoClipEnabled());

            String due_dateValue = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getDueDate();
            // The server text "null" and the empty string both clear the label, so a recycled row
            // never keeps an older due date. Any other value is shown after the word Due.
            if (due_dateValue.equals("null") || due_dateValue.equals("")) {
                holder.txt_due_date.setText("");
            } else {
                holder.txt_due_date.setText("Due " + due_dateValue);
            }
            holder.enroll.setImageResource(R.drawable.lock);
            holder.contentName.setEllipsize(TextUtils.TruncateAt.END);
            holder.contentName.setText(channelPageDetails.getChannelName());


            // Grid holders never look up folderInfo, so it is null there. The null checks keep
            // this step from throwing in either layout.
            if (vType == 0) {
                if (holder.contentInfo != null)
                    holder.contentInfo.setVisibility(View.VISIBLE);
                if (holder.folderInfo != null)
                    holder.folderInfo.setVisibility(View.GONE);
            } else if (vType == 1) {
                if (holder.contentInfo != null)
                    holder.contentInfo.setVisibility(View.GONE);
                if (holder.folderInfo != null)
                    holder.folderInfo.setVisibility(View.VISIBLE);
            }
            // Duration starts hidden. Only the STREAMING step further down makes it visible again.
            holder.duration.setVisibility(View.INVISIBLE);
            // Skips the label when the count is empty or "null" and leaves the old text in place.
            // Otherwise "5" gives "5 Views", "1" gives "1 View", and "0" or a negative number
            // gives " 0 View". A non-numeric count throws NumberFormatException.
            if (channelPageDetails.getViewCount().length() != 0 && !channelPageDetails.getViewCount().equalsIgnoreCase("null")) {
                if (Integer.parseInt(channelPageDetails.getViewCount()) > 1) {
                    holder.views.setText(channelPageDetails.getViewCount() + " Views");
                } else if (Integer.parseInt(channelPageDetails.getViewCount()) == 1) {
                    holder.views.setText(channelPageDetails.getViewCount() + " View");
                } else {
                    holder.views.setText(" 0 View");
                }
            }
            // Any value other than "0", including "null", shows the active favourite image.
            if (channelPageDetails.getIsFavorite().equalsIgnoreCase("0")) {
                holder.fav.setImageResource(R.drawable.fav_inactive);
            } else {
                holder.fav.setImageResource(R.drawable.fav_active);
            }

            holder.ratingBar.setText((channelPageDetails.getRatings()));

            // A duration of "0" clears the text so a recycled row does not keep an older duration.
            // Any other string is shown unchanged.
            String contentDuration = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getContentDuration();
            if (!contentDuration.equalsIgnoreCase("0")) {
                holder.duration.setText(contentDuration);
            } else {
                holder.duration.setText("");
            }

            holder.userCount.setText("(" + Utils.convertViews(channelPageDetailsArrayList.get(holder.getAdapterPosition()).getUserCount()) + ")");

            // Entries use the text "null" for a missing file type. With that value, isChannel "0"
            // marks a multi-folder row and "1" a single-folder row, and both are drawn as folders
            // rather than content files.
            doctype = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getFileType();
            if (channelPageDetails.getIsChannel().equalsIgnoreCase("0") && doctype.equalsIgnoreCase("null")) {

                // A count of "0" hides the badge and shows multi_folders. Any other count shows
                // the badge with multi_folders_empty; for example, "3" shows a badge reading 3. A
                // null count also takes the badge branch.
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

                holder.views.setVisibility(View.GONE);
                holder.fav.setVisibility(View.INVISIBLE);

                holder.ratingBar.setVisibility(View.INVISIBLE);

                holder.userCount.setVisibility(View.INVISIBLE);
                if (vType == 0) {
                    holder.contentInfo.setVisibility(View.GONE);
                } else if (vType == 1) {
                    if (holder.contentInfo != null)
                        holder.contentInfo.setVisibility(View.GONE);
                    if (holder.folderInfo != null)
                        holder.folderInfo.setVisibility(View.VISIBLE);
                }

            } else if (channelPageDetails.getIsChannel().equalsIgnoreCase("1") && doctype.equalsIgnoreCase("null")) {
                holder.count.setVisibility(View.GONE);
                holder.icon.setImageResource(R.drawable.single_folder);
                holder.enroll.setVisibility(View.VISIBLE);
                holder.txt_viewdemo.setVisibility(View.VISIBLE);
                holder.fav.setVisibility(View.VISIBLE);
                holder.ratingBar.setVisibility(View.VISIBLE);

                holder.views.setVisibility(View.GONE);
                holder.userCount.setVisibility(View.VISIBLE);

            }

            if ((channelPageDetails.getSubscribeStatus().equalsIgnoreCase("0") && channelPageDetails.getMyEnrollment().equalsIgnoreCase("0")) || (channelPageDetails.getSubscribeStatus().equalsIgnoreCase("1") && channelPageDetails.getMyEnrollment().equalsIgnoreCase("0"))) {
            } else if (channelPageDetails.getSubscribeStatus().equalsIgnoreCase("1") && channelPageDetails.getMyEnrollment().equalsIgnoreCase("1")) {
            }

            // Content-file rows. These visibility writes are provisional: later steps hide the
            // download arrow, check the info icons again and decide the labels again.
            if (doctype != null && !doctype.equalsIgnoreCase("null")) {

                holder.views.setVisibility(View.VISIBLE);

                holder.ratingBar.setVisibility(View.VISIBLE);
                holder.fav.setVisibility(View.VISIBLE);
                holder.enroll.setVisibility(View.INVISIBLE);
                holder.viewDemo.setVisibility(View.INVISIBLE);

                holder.downloadarrow.setVisibility(View.VISIBLE);

                if (vType == 0) {
                    holder.folderInfo.setVisibility(View.GONE);
                } else {
                    holder.contentInfo.setVisibility(View.VISIBLE);
                }
                if (vType == 0) {
                    holder.contentInfo.setVisibility(View.VISIBLE);
                }
                // The first matching type sets the icon. A type with no branch keeps the image the
                // recycled view last had, unless the entry's isChannel is "0", in which case the
                // Config.getImageResourceId step below replaces the icon. Assessment, learning
                // path and video assessment types also hide the download arrow.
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

                    holder.icon.setImageResource(R.drawable.folder);  // Display Folder Icon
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
            } else if (doctype == null || doctype.equalsIgnoreCase("null")) {

                holder.views.setVisibility(View.GONE);
                holder.ratingBar.setVisibility(View.GONE);
                holder.fav.setVisibility(View.GONE);
                holder.enroll.setVisibility(View.VISIBLE);
                holder.viewDemo.setVisibility(View.VISIBLE);

            }
            // The thumb overlay stays hidden unless Glide reports a loaded image for a non-channel
            // entry.
            holder.thumb.setVisibility(View.GONE);
            // Non-channel entries get both their icon and thumb images from
            // Config.getImageResourceId by file type, replacing whatever icon the chain above
            // chose. layout(0, 0, 0, 0) sets the image view's bounds to zero until the next layout
            // pass.
            if (channelPageDetails.getIsChannel() != null && channelPageDetails.getIsChannel().equalsIgnoreCase("0")) {
                holder.icon.setImageResource(Config.getImageResourceId(ctx.getApplicationContext(), doctype));
                holder.thumb.setImageResource(Config.getImageResourceId(ctx.getApplicationContext(), doctype));
                holder.content_image.layout(0, 0, 0, 0);
                // With a thumbnail URL, the loaded image takes the icon's place. Glide caches all
                // variants on disk, fits the image centred and requests it at 350 by 350 pixels.
                if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getThumbnailUrl() != null && !channelPageDetailsArrayList.get(holder.getAdapterPosition()).getThumbnailUrl().isEmpty()) {

                    holder.content_image.setVisibility(View.VISIBLE);
                    holder.icon.setVisibility(View.GONE);
                    RequestOptions options = new RequestOptions();
                    options.diskCacheStrategy(DiskCacheStrategy.ALL);
                    options.fitCenter();
                    options.override(350, 350);
                    Glide.with(ctx.getApplicationContext()).load(channelPageDetailsArrayList.get(holder.getAdapterPosition()).getThumbnailUrl()).apply(options)
                            .listener(new RequestListener<Drawable>() {
                                // Returning false from either callback lets Glide carry on with
                                // its own handling, so on success it still places the drawable
                                // into content_image itself. On failure the row falls back to the
                                // type icon.
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    holder.thumb.setVisibility(View.GONE);
                                    holder.content_image.setVisibility(View.GONE);
                                    holder.icon.setVisibility(View.VISIBLE);
                                    return false;
                                }

                                // Runs only after the image has arrived, so thumb is shown and the
                                // icon hidden only once there is an image to show. It then hands
                                // thumb and HomeActivtiy.showContentType to
                                // Config.showOrHideThumbIcon.
                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    if (channelPageDetails.getIsChannel() != null && channelPageDetails.getIsChannel().equalsIgnoreCase("0")) {
                                        holder.thumb.setVisibility(View.VISIBLE);
                                        Config.showOrHideThumbIcon(holder.thumb, HomeActivtiy.showContentType);
                                        holder.icon.setVisibility(View.GONE);
                                    }
                                    return false;
                                }

                            })
                            .into(holder.content_image);

                } else {
                    holder.thumb.setVisibility(View.GONE);
                    holder.content_image.setVisibility(View.GONE);
                    holder.icon.setVisibility(View.VISIBLE);
                }
            } else if (channelPageDetails.getIsChannel().equalsIgnoreCase("1") && doctype.equalsIgnoreCase("null")) {
                if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getThumbnailUrl() != null && !channelPageDetailsArrayList.get(holder.getAdapterPosition()).getThumbnailUrl().isEmpty()) {

                    holder.content_image.setVisibility(View.VISIBLE);
                    holder.icon.setVisibility(View.GONE);
                    RequestOptions options = new RequestOptions();
                    options.diskCacheStrategy(DiskCacheStrategy.ALL);
                    options.fitCenter();
                    options.override(350, 350);
                    Glide.with(ctx.getApplicationContext()).load(channelPageDetailsArrayList.get(holder.getAdapterPosition()).getThumbnailUrl()).apply(options)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    holder.thumb.setVisibility(View.GONE);
                                    holder.content_image.setVisibility(View.GONE);
                                    holder.icon.setVisibility(View.VISIBLE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // isChannel is "1" on this path, so this check does not pass.
                                    // A loaded image appears in content_image alone, with thumb
                                    // left hidden and the icon gone.
                                    if (channelPageDetails.getIsChannel() != null && channelPageDetails.getIsChannel().equalsIgnoreCase("0")) {
                                        holder.thumb.setVisibility(View.VISIBLE);
                                        Config.showOrHideThumbIcon(holder.thumb, HomeActivtiy.showContentType);
                                        holder.icon.setVisibility(View.GONE);
                                    }
                                    return false;
                                }
                            })
                            .into(holder.content_image);

                } else {
                    // Without a thumbnail, the row shows the single_folder image as its only
                    // picture.
                    holder.icon.setImageResource(R.drawable.single_folder);
                    holder.thumb.setVisibility(View.GONE);
                    holder.content_image.setVisibility(View.GONE);
                    holder.icon.setVisibility(View.VISIBLE);
                }
            }
            // Compared against the literal text, ignoring case. A streaming row shows views,
            // ratings, favourite, duration, user count, the viewdemo label and the info icon, and
            // list mode also hides folderInfo.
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

                holder.views.setVisibility(View.VISIBLE);
                holder.ratingBar.setVisibility(View.VISIBLE);
                holder.fav.setVisibility(View.VISIBLE);
                holder.userCount.setVisibility(View.VISIBLE);
                holder.contentInfo.setVisibility(View.VISIBLE);
            } else {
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
            // Folder and channel rows never show a views label, whatever the branches above set.
            if (doctype == null || doctype.equalsIgnoreCase("null")) {
                holder.views.setVisibility(View.GONE);
            }

            // Enroll image and demo text are hidden again here, so the folder, demo and free steps
            // below start from a known state.
            holder.enroll.setVisibility(View.INVISIBLE);
            holder.txt_viewdemo.setVisibility(View.INVISIBLE);
            // Repeats the folder-row step from the top of the bind, now also passing a type key to
            // Config.setDocType with the icon view. That call comes after setImageResource, so any
            // image it applies replaces the one just set.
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

                holder.views.setVisibility(View.GONE);
                holder.fav.setVisibility(View.INVISIBLE);

                holder.ratingBar.setVisibility(View.INVISIBLE);

                holder.userCount.setVisibility(View.INVISIBLE);

                // In list mode only contentInfo is hidden. With vType 1 both info icons are
                // hidden; the null check covers grid holders, which have no folderInfo.
                if (vType == 0) {
                    holder.contentInfo.setVisibility(View.GONE);
                } else if (vType == 1) {
                    if (holder.contentInfo != null)
                        holder.contentInfo.setVisibility(View.GONE);
                    if (holder.folderInfo != null)
                        holder.folderInfo.setVisibility(View.GONE);
                }

            } else if (channelPageDetails.getIsChannel().equalsIgnoreCase("1") && doctype.equalsIgnoreCase("null")) {
                // Single-folder rows show the lock and demo text and keep ratings and user count
                // visible, while views stay hidden.
                holder.enroll.setVisibility(View.VISIBLE);
                holder.txt_viewdemo.setVisibility(View.VISIBLE);
                holder.enroll.setImageResource(R.drawable.lock);
                holder.fav.setVisibility(View.VISIBLE);
                holder.ratingBar.setVisibility(View.VISIBLE);
                holder.views.setVisibility(View.GONE);
                holder.userCount.setVisibility(View.VISIBLE);
            }
            // Demo access "0" hides the enroll image and takes the demo text out of the layout.
            // The two blocks that follow decide the demo text again in any case.
            if (channelPageDetails.getDemoAccess().equalsIgnoreCase("0")) {
                holder.enroll.setVisibility(View.INVISIBLE);
                holder.txt_viewdemo.setVisibility(View.GONE);
            } else if (doctype == null) {
                holder.enroll.setVisibility(View.VISIBLE);
                holder.txt_viewdemo.setVisibility(View.VISIBLE);
                holder.enroll.setImageResource(R.drawable.lock);
            }

            if (channelPageDetails.getDemoAccess().equalsIgnoreCase("1") && channelPageDetails.getIsFree().equalsIgnoreCase("1")) {
                holder.txt_viewdemo.setVisibility(View.VISIBLE);
                holder.txt_viewdemo.setText(R.string.free);
            } else {
                holder.txt_viewdemo.setVisibility(View.INVISIBLE);
                holder.txt_viewdemo.setText(R.string.demo);
            }
            // Final word on the demo text for this stage. Demo "1" with free "0" shows the demo
            // string, demo "1" with free "1" shows the free string, and every other pair hides it.
            // The block just above writes the same views, so its results are overwritten here.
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

            // With demo access "1", an auto-clip value of 2 shows the viewdemo label and 0 hides
            // it.
            if (percentage >= 1 && channelPageDetails.getDemoAccess().equalsIgnoreCase("1")) {
                holder.viewdemo.setVisibility(View.VISIBLE);

            } else {
                holder.viewdemo.setVisibility(View.INVISIBLE);
            }
            holder.enroll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Config.networkConnectionCheck(ctx)) {
                        DialogInterface.OnClickListener neutralClick = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        };
                        Config.showAlertDialog(ctx, "Alert", "Check Network Connection.", 0, true, true, "Ok", neutralClick, "", null);
                    } else {

                        mOnSubscribeListener.onSubscribe(holder.getAdapterPosition());
                    }
                }
            });

            // Row tap. Offline, it opens NetworkAlertActivity unless the shared-preference flag
            // nw_alert_activity_showing reads true, which keeps a second alert screen from being
            // started. Online, it calls Config.disableAndEnableButton on the row and passes the
            // current adapter position to onItemClick.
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
                        mOnChannelListListener.onItemClick(holder.getAdapterPosition());
                    }
                }
            });
            // Only list holders have folderInfo, so this handler is attached in list mode alone.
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
                            // Arrays.asList(...).contains uses equals, so the file type must match
                            // an entry in Config.unSupportFileFormat exactly, including case. A
                            // match shows the not-supported alert and stops before any screen
                            // opens.
                            if (Arrays.asList(Config.unSupportFileFormat).contains(channelPageDetailsArrayList.get(holder.getAdapterPosition()).getFileType())) {

                                Config.showAlertDialog(ctx, ctx.getResources().getString(R.string.file_format), ctx.getResources().getString(R.string.file_format_not_supported), 0, true, false, ctx.getResources().getString(R.string.ok), null, null, null);
                                return;
                            }


                            String content_title = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getChannelName();
                            String content_extension = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getFileType();
                            Log.d("DT", content_extension);
                            String content_thumb_url = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getThumbnailUrl();
                            String content_contentid = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getChannelId();
                            String content_iscrcontent = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsCrContent();
                            Boolean content_isoffline = channelPageDetailsArrayList.get(holder.getAdapterPosition()).isOffline;
                            String content_accessstatus = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getAccessStatus();
                            String content_validity = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getValidity();
                            String content_showOffline = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsOffline();
                            String dtc_ratings = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getRatings();


                            // A null or "null" user count is sent as "0", so the receiving screen
                            // always gets a string.
                            String userCounts = "";
                            if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getUserCount() != null && !channelPageDetailsArrayList.get(holder.getAdapterPosition()).getUserCount().equalsIgnoreCase("null")) {
                                userCounts = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getUserCount();
                            } else {
                                userCounts = "0";
                            }


                            // This path replaces the file type whenever isChannel is "0" or "1",
                            // content files included. For example, a pdf entry with isChannel "0"
                            // is sent as MULTIFOLDER. Any other isChannel value keeps the real
                            // type.
                            if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsChannel().equalsIgnoreCase("0")) {
                                content_extension = "MULTIFOLDER";
                            } else if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsChannel().equalsIgnoreCase("1")) {
                                content_extension = "SINGLEFOLDER";
                            }

                            // Every info-tap path in this adapter puts the same set of keys. Only
                            // the way dtc_filetype is derived differs between the paths.
                            Bundle bundle = new Bundle();
                            bundle.putString("dtc_msg", Config.dtcMsg);
                            bundle.putString("dtc_title", content_title);
                            bundle.putString("dtc_filetype", content_extension);
                            bundle.putString("dtc_thumbUrl", content_thumb_url);
                            bundle.putString("dtc_contentid", content_contentid);
                            bundle.putString("dtc_iscrcontent", content_iscrcontent);
                            bundle.putBoolean("dtc_isOffline", content_isoffline);
                            bundle.putString("dtc_accessstatus", content_accessstatus);
                            bundle.putString("dtc_validity", content_validity);
                            bundle.putString("dtc_showOffline", content_showOffline);
                            bundle.putString("dtc_avgratings", dtc_ratings);
                            bundle.putString("dtc_usercounts", userCounts);
                            bundle.putString("is_favorites", channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsFavorite());
                            bundle.putString("is_offline", channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsOffline());
                            bundle.putString("is_demo", channelPageDetailsArrayList.get(holder.getAdapterPosition()).getDemoAccess());
                            bundle.putString("is_free", channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsFree());
                            bundle.putString("is_autoclip_enabled", channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsAutoClipEnabled());

                            Intent dtc = new Intent(ctx, ContentInfoViewActivity.class);
                            dtc.putExtras(bundle);
                            ctx.startActivity(dtc);
                        }
                    }
                });
            }
            // Info tap. It runs the same offline check as the row tap, then one of three branches
            // picked by vType and isChannel. Each branch ends by starting ContentInfoViewActivity
            // with a full Bundle.
            holder.contentInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!Config.networkConnectionCheck(ctx)) {
                        if (!AppSharedPrefence.readBoolean(ctx, "nw_alert_activity_showing", false)) {
                            Intent intent = new Intent(ctx, NetworkAlertActivity.class);
                            ctx.startActivity(intent);

                        }
                    } else {
                        // Reset before the unsupported-type check, so even a rejected tap leaves
                        // Config.homeContentDetails replaced by an empty object.
                        Config.homeContentDetails = new HomeContentDetails();
                        if (Arrays.asList(Config.unSupportFileFormat).contains(channelPageDetailsArrayList.get(holder.getAdapterPosition()).getFileType())) {

                            Config.showAlertDialog(ctx, ctx.getResources().getString(R.string.file_format), ctx.getResources().getString(R.string.file_format_not_supported), 0, true, false, ctx.getResources().getString(R.string.ok), null, null, null);
                            return;
                        }

                        // List and vType 1 grid rows come here. Rows in any other grid mode fall
                        // to the isChannel branches below.
                        if (vType == 0 || vType == 1) {
                            String content_title = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getChannelName();
                            String content_extension = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getFileType();
                            String content_thumb_url = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getThumbnailUrl();
                            String content_contentid = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getChannelId();
                            String content_iscrcontent = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsCrContent();
                            Boolean content_isoffline = channelPageDetailsArrayList.get(holder.getAdapterPosition()).isOffline;
                            String content_accessstatus = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getAccessStatus();
                            String content_validity = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getValidity();
                            String content_showOffline = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsOffline();
                            String dtc_ratings = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getRatings();


                            String userCounts = "";
                            if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getUserCount() != null && !channelPageDetailsArrayList.get(holder.getAdapterPosition()).getUserCount().equalsIgnoreCase("null")) {
                                userCounts = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getUserCount();
                            } else {
                                userCounts = "0";
                            }

                            // Only a "null" or empty type is renamed, so content files keep their
                            // real type here. For example, pdf stays pdf, while an empty type with
                            // isChannel "1" becomes SINGLEFOLDER. A Java null type is passed on as
                            // null.
                            if (content_extension != null && (content_extension.equalsIgnoreCase("null") || content_extension.length() == 0)) {
                                if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsChannel().equalsIgnoreCase("0")) {
                                    content_extension = "MULTIFOLDER";
                                } else if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsChannel().equalsIgnoreCase("1")) {
                                    content_extension = "SINGLEFOLDER";
                                }
                            }
                            // The tapped entry and the Channel viewer mode are stored in static
                            // fields before startActivity, so the new screen can read them when it
                            // starts.
                            Config.channelPageDetails = new ChannelPageDetails();
                            Config.channelPageDetails = channelPageDetails;
                            Config.viewer = Config.Channel;
                            ContentInfoViewActivity.viewer = Config.Channel;
                            ContentInfoViewActivity.contentDetails = Config.contentDetails = channelPageDetails;

                            Bundle bundle = new Bundle();
                            bundle.putString("dtc_msg", Config.dtcMsg);
                            bundle.putString("dtc_title", content_title);
                            bundle.putString("dtc_filetype", content_extension);
                            bundle.putString("dtc_thumbUrl", content_thumb_url);
                            bundle.putString("dtc_contentid", content_contentid);
                            bundle.putString("dtc_iscrcontent", content_iscrcontent);
                            bundle.putBoolean("dtc_isOffline", content_isoffline);
                            bundle.putString("dtc_accessstatus", content_accessstatus);
                            bundle.putString("dtc_validity", content_validity);
                            bundle.putString("dtc_showOffline", content_showOffline);
                            bundle.putString("dtc_avgratings", dtc_ratings);
                            bundle.putString("dtc_usercounts", userCounts);
                            bundle.putString("is_favorites", channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsFavorite());
                            bundle.putString("is_offline", channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsOffline());
                            bundle.putString("is_demo", channelPageDetailsArrayList.get(holder.getAdapterPosition()).getDemoAccess());
                            bundle.putString("is_free", channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsFree());
                            bundle.putString("is_autoclip_enabled", channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsAutoClipEnabled());

                            Intent dtc = new Intent(ctx, ContentInfoViewActivity.class);
                            dtc.putExtras(bundle);
                            ctx.startActivity(dtc);
                        } else if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsChannel().equalsIgnoreCase("1")) {
                            String content_title = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getChannelName();
                            String content_extension = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getFileType();
                            String content_thumb_url = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getThumbnailUrl();
                            String content_contentid = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getChannelId();
                            String content_iscrcontent = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsCrContent();
                            Boolean content_isoffline = channelPageDetailsArrayList.get(holder.getAdapterPosition()).isOffline;
                            String content_accessstatus = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getAccessStatus();
                            String content_validity = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getValidity();
                            String content_showOffline = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsOffline();
                            String dtc_ratings = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getRatings();


                            String userCounts = "";
                            if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getUserCount() != null && !channelPageDetailsArrayList.get(holder.getAdapterPosition()).getUserCount().equalsIgnoreCase("null")) {
                                userCounts = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getUserCount();
                            } else {
                                userCounts = "0";
                            }


                            if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsChannel().equalsIgnoreCase("0")) {
                                content_extension = "MULTIFOLDER";
                            } else if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsChannel().equalsIgnoreCase("1")) {
                                content_extension = "SINGLEFOLDER";
                            }

                            Bundle bundle = new Bundle();
                            bundle.putString("dtc_msg", Config.dtcMsg);
                            bundle.putString("dtc_title", content_title);
                            bundle.putString("dtc_filetype", content_extension);
                            bundle.putString("dtc_thumbUrl", content_thumb_url);
                            bundle.putString("dtc_contentid", content_contentid);
                            bundle.putString("dtc_iscrcontent", content_iscrcontent);
                            bundle.putBoolean("dtc_isOffline", content_isoffline);
                            bundle.putString("dtc_accessstatus", content_accessstatus);
                            bundle.putString("dtc_validity", content_validity);
                            bundle.putString("dtc_showOffline", content_showOffline);
                            bundle.putString("dtc_avgratings", dtc_ratings);
                            bundle.putString("dtc_usercounts", userCounts);
                            bundle.putString("is_favorites", channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsFavorite());
                            bundle.putString("is_offline", channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsOffline());
                            bundle.putString("is_demo", channelPageDetailsArrayList.get(holder.getAdapterPosition()).getDemoAccess());
                            bundle.putString("is_free", channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsFree());
                            bundle.putString("is_autoclip_enabled", channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsAutoClipEnabled());

                            Intent dtc = new Intent(ctx, ContentInfoViewActivity.class);
                            dtc.putExtras(bundle);
                            ctx.startActivity(dtc);
                        } else {
                            String content_title = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getChannelName();
                            String content_extension = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getFileType();
                            String content_thumb_url = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getThumbnailUrl();
                            String content_contentid = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getChannelId();
                            String content_iscrcontent = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsCrContent();
                            Boolean content_isoffline = channelPageDetailsArrayList.get(holder.getAdapterPosition()).isOffline;
                            String content_accessstatus = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getAccessStatus();
                            String content_validity = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getValidity();
                            String content_showOffline = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsOffline();
                            String dtc_ratings = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getRatings();


                            String userCounts = "";
                            if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getUserCount() != null && !channelPageDetailsArrayList.get(holder.getAdapterPosition()).getUserCount().equalsIgnoreCase("null")) {
                                userCounts = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getUserCount();
                            } else {
                                userCounts = "0";
                            }


                            if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsChannel().equalsIgnoreCase("0")) {
                                content_extension = "MULTIFOLDER";
                            } else if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsChannel().equalsIgnoreCase("1")) {
                                content_extension = "SINGLEFOLDER";
                            }
                            Config.channelPageDetails = new ChannelPageDetails();
                            Config.channelPageDetails = channelPageDetails;
                            ContentInfoViewActivity.channelPageDetails = channelPageDetails;
                            Config.viewer = Config.Channel;
                            ContentInfoViewActivity.viewer = Config.Channel;

                            Bundle bundle = new Bundle();
                            bundle.putString("dtc_msg", Config.dtcMsg);
                            bundle.putString("dtc_title", content_title);
                            bundle.putString("dtc_filetype", content_extension);
                            bundle.putString("dtc_thumbUrl", content_thumb_url);
                            bundle.putString("dtc_contentid", content_contentid);
                            bundle.putString("dtc_iscrcontent", content_iscrcontent);
                            bundle.putBoolean("dtc_isOffline", content_isoffline);
                            bundle.putString("dtc_accessstatus", content_accessstatus);
                            bundle.putString("dtc_validity", content_validity);
                            bundle.putString("dtc_showOffline", content_showOffline);
                            bundle.putString("dtc_avgratings", dtc_ratings);
                            bundle.putString("dtc_usercounts", userCounts);
                            bundle.putString("is_favorites", channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsFavorite());
                            bundle.putString("is_offline", channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsOffline());
                            bundle.putString("is_demo", channelPageDetailsArrayList.get(holder.getAdapterPosition()).getDemoAccess());
                            bundle.putString("is_free", channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsFree());
                            bundle.putString("is_autoclip_enabled", channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsAutoClipEnabled());

                            Intent dtc = new Intent(ctx, ContentInfoViewActivity.class);
                            dtc.putExtras(bundle);
                            ctx.startActivity(dtc);
                        }

                    }
                }
            });
            // Viewdemo tap. Without a connection it shows the network alert; with a connection
            // this handler takes no further action.
            holder.viewdemo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Config.networkConnectionCheck(ctx)) {
                        DialogInterface.OnClickListener neutralClick = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        };
                        Config.showAlertDialog(ctx, "Alert", "Check Network Connection.", 0, true, true, "Ok", neutralClick, "", null);
                    }
                }
            });
            // Info icons depend on isDescription. Channel rows show folderInfo in list mode, or
            // contentInfo in grid mode, only when it is "1". Other rows show contentInfo only when
            // it is "1".
            holder.viewDemo.setVisibility(View.INVISIBLE);
            if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsChannel().equalsIgnoreCase("1")) {
                holder.contentInfo.setVisibility(View.GONE);
                if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsDescription().equalsIgnoreCase("1")) {
                    if (vType == 0) {
                        holder.folderInfo.setVisibility(View.VISIBLE);
                    } else {
                        holder.contentInfo.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (vType == 0) {
                        holder.folderInfo.setVisibility(View.GONE);
                    } else {
                        holder.contentInfo.setVisibility(View.GONE);
                    }
                }
            } else {
                if (vType == 0) {
                    holder.folderInfo.setVisibility(View.GONE);
                } else {
                    holder.contentInfo.setVisibility(View.VISIBLE);
                }
                if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsDescription().equalsIgnoreCase("1")) {
                    holder.contentInfo.setVisibility(View.VISIBLE);
                } else {
                    holder.contentInfo.setVisibility(View.GONE);
                }
            }

            // Free demo entries with an auto-clip value of 1 or more hide the viewdemo label shown
            // earlier.
            if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getDemoAccess().equalsIgnoreCase("1") && channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsFree().
                    equalsIgnoreCase("1") && percentage >= 1) {
                holder.viewdemo.setVisibility(View.INVISIBLE);
            }

            // Overrides the description step for folder rows. Single-folder rows get folderInfo in
            // list mode and contentInfo in vType 1, whatever isDescription says. Multi-folder rows
            // hide them.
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
            // Favourite tap. Without a connection it shows the network alert. With a connection it
            // only sets crContent and favStatus from the tapped entry.
            holder.fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Config.networkConnectionCheck(ctx)) {
                        DialogInterface.OnClickListener neutralClick = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        };
                        Config.showAlertDialog(ctx, "Alert", "Check Network Connection.", 0, true, true, "Ok", neutralClick, "", null);
                    } else {
                        String doc_Type = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getFileType();

                        // The first matching type picks the number, and a channel entry always
                        // ends with 2. For example, "Labs" with isChannel "0" gives 4, the same
                        // type with isChannel "1" gives 2, and "pdf" gives 1.
                        if (doc_Type.equalsIgnoreCase("LearningPath") || doc_Type.equalsIgnoreCase("LearningPaths")) {
                            crContent = 3;
                        } else if (doc_Type.equalsIgnoreCase("Labs")) {
                            crContent = 4;
                        } else if (doc_Type.equalsIgnoreCase("Other")) {
                            crContent = 5;
                        } else if (doc_Type.equalsIgnoreCase("ASSESSMENTS") || doc_Type.equalsIgnoreCase("ASSESSMENT")) {
                            crContent = 6;
                        } else if (doc_Type.equalsIgnoreCase("channel")) {
                            crContent = 2;
                        } else if (doc_Type.equalsIgnoreCase("VIDEOASSESSMENTS") || doc_Type.equalsIgnoreCase("VideoAssessment")) {
                            crContent = 7;
                        } else {
                            crContent = 1;
                        }
                        if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsChannel().equalsIgnoreCase("1")) {
                            crContent = 2;
                        }
                        if(channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsFavorite().equalsIgnoreCase("1")){
                            favStatus = 1;
                        }else {
                            favStatus = 0;
                        }

                        try {
                            if (!Config.networkConnectionCheck(ctx)) {
                                DialogInterface.OnClickListener neutralClick = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                };
                                Config.showAlertDialog(ctx, "Alert", "Check Network Connection.", 0, true, true, "Ok", neutralClick, "", null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // The arrow starts hidden. An offline flag that parses to 1 lets
            // Config.hideOfflineArraow set the arrow and checkbox for this type, while "0", "",
            // "null" or null hide both. A non-numeric flag throws NumberFormatException.
            holder.downloadarrow.setVisibility(View.INVISIBLE);
            final String isOffline_check = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsOffline();
            if (isOffline_check != null && !isOffline_check.equalsIgnoreCase("null") && isOffline_check.length() != 0) {
                if (Integer.parseInt(isOffline_check) == 1) {
                    Config.hideOfflineArraow(ctx, doctype, holder.downloadarrow, holder.checkBox_deletion);
                } else {

                    holder.downloadarrow.setVisibility(View.INVISIBLE);
                    holder.checkBox_deletion.setVisibility(View.INVISIBLE);

                }
            } else {
                holder.downloadarrow.setVisibility(View.INVISIBLE);
                holder.checkBox_deletion.setVisibility(View.INVISIBLE);
            }
            // Picks an arrow image from whether the offline text is empty. The boolean check
            // further down sets the image again.
            if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsOffline().length() == 0) {
                holder.downloadarrow.setImageResource(R.drawable.dwld_normal);
            } else {
                holder.downloadarrow.setImageResource(R.drawable.dwld_pressed);
            }
            // Download tap. Already-offline entries get a removal prompt. Other entries need
            // storage permission before arrowToDownload runs. When permission is missing, this
            // handler only requests it and does not start the download.
            holder.downloadarrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Config.networkConnectionCheck(ctx)) {
                        DialogInterface.OnClickListener neutralClick = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        };
                        Config.showAlertDialog(ctx, "Alert", "Check Network Connection.", 0, true, true, "Ok", neutralClick, "", null);
                    } else {
                        if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).isOffline()) {
                            DialogInterface.OnClickListener click_yes = new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only a result above zero counts as a removal. Then the
                                    // success alert shows, the entry's offline flag is cleared and
                                    // every row is rebound. Zero or less changes nothing and shows
                                    // nothing.
                                    if (loginDBHandler.removeDTCOfflineContentByContentId(Config.user_id, Config.org_id,
                                            channelPageDetailsArrayList.get(holder.getAdapterPosition()).getChannelId()) > 0) {

                                        Config.showAlertDialog(ctx, "Alert!", "Deleted Successfully.", R.drawable.success_tick, true, false, ctx.getResources().getString(R.string.ok), null, null, null);
                                        channelPageDetailsArrayList.get(holder.getAdapterPosition()).setOffline(false);
                                        notifyDataSetChanged();
                                    }
                                }
                            };

                            DialogInterface.OnClickListener click_no = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            };
                            // Ok runs the removal listener above, and Cancel only dismisses the
                            // prompt.
                            Config.showAlertDialog(ctx, "Remove Download", "Are you sure want to remove this downloaded content?", 0, true, true, "Ok", click_yes, "Cancel", click_no);
                        } else {
                            // ActivityCompat.requestPermissions needs an Activity, so a
                            // non-Activity Context throws ClassCastException here.
                            if (!Config.hasPermissions(ctx, permissions)) {
                                ActivityCompat.requestPermissions((Activity) ctx, permissions, MY_PERMISSIONS_REQUEST_STORAGE);
                            } else {
                                arrowToDownload(holder.getAdapterPosition(), channelPageDetails);
                            }
                        }
                    }
                }
            });
            // The boolean offline flag decides the final arrow image, replacing the one chosen
            // from the offline text just above.
            if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).isOffline()) {
                holder.checkBox_deletion.setVisibility(View.INVISIBLE);
                holder.downloadarrow.setImageResource(R.drawable.dwld_pressed);
            } else {
                holder.downloadarrow.setImageResource(R.drawable.dwld_normal);

            }
            // Padding is in pixels, so the touch area grows by 10 pixels on each side whatever the
            // screen density.
            holder.checkBox_deletion.setPadding(10, 10, 10, 10);
            // setChecked below runs after this listener is attached, so a change of checked state
            // during binding also goes through this handler. Online, an already-offline entry is
            // unchecked, shows a toast and is removed from the map. Other entries are added when
            // checked and removed when unchecked. Offline, only an alert shows and the map is left
            // as it was.
            holder.checkBox_deletion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (Config.networkConnectionCheck(ctx)) {
                        if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).isOffline()) {
                            holder.checkBox_deletion.setChecked(false);
                            Toast.makeText(ctx, "Already Downloaded", Toast.LENGTH_SHORT).show();
                            Config.multiSelectionList.remove(channelPageDetails.getChannelId());
                        } else {
                            if (buttonView.isChecked()) {

                                Config.multiSelectionList.put(channelPageDetails.getChannelId(), channelPageDetails);
                            } else {

                                if (Config.multiSelectionList.containsKey(channelPageDetails.getChannelId())) {
                                    Config.multiSelectionList.remove(channelPageDetails.getChannelId());
                                }
                            }
                        }
                    } else {
                        Config.showAlertDialog(ctx, "Alert!", ctx.getResources().getString(R.string.connection_failed), 0, true, false, ctx.getResources().getString(R.string.ok), null, null, null);
                    }
                }
            });
            // The checked state comes from the shared map keyed by channel id, so selections
            // survive view recycling. The box is then taken out of the layout for every row, after
            // the offline steps above may have shown it.
            holder.checkBox_deletion.setChecked(Config.multiSelectionList.containsKey(channelPageDetails.getChannelId()));
            holder.checkBox_deletion.setVisibility(View.GONE);
            String demoAccesss = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getDemoAccess();
            String isFree = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsFree();
            isChannel = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsChannel();

            // Channel rows. Demo "1" with free "0" shows the demo text, demo "1" with free "1"
            // shows the free text, and any other pair takes the enroll image out of the layout.
            if (isChannel.equalsIgnoreCase("1")) {
                if (demoAccesss.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("0")) {
                    holder.enroll.setVisibility(View.INVISIBLE);
                    holder.txt_viewdemo.setVisibility(View.VISIBLE);
                    holder.viewdemo.setVisibility(View.INVISIBLE);
                    holder.txt_viewdemo.setText(R.string.demo);
                } else if (demoAccesss.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("0")) {
                    holder.enroll.setVisibility(View.VISIBLE);
                    holder.viewdemo.setVisibility(View.INVISIBLE);
                    holder.txt_viewdemo.setVisibility(View.INVISIBLE);
                } else if (demoAccesss.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("1")) {
                    holder.enroll.setVisibility(View.INVISIBLE);
                    holder.viewdemo.setVisibility(View.INVISIBLE);
                    holder.txt_viewdemo.setVisibility(View.VISIBLE);
                    holder.txt_viewdemo.setText(R.string.free);
                } else if (demoAccesss.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("1")) {
                    holder.enroll.setVisibility(View.INVISIBLE);
                    holder.viewdemo.setVisibility(View.INVISIBLE);
                    holder.txt_viewdemo.setVisibility(View.VISIBLE);
                    holder.txt_viewdemo.setText(R.string.free);
                } else {
                    holder.enroll.setVisibility(View.GONE);
                }
            } else {
                // Other rows also depend on the auto-clip value. For example, 1 with demo "1" and
                // free "0" shows the demo text, 0 with the same flags shows the enroll image, and
                // demo "1" with free "1" shows the free text for 0 or 1. A value of 2 with demo
                // "1" only removes the enroll image and leaves the text as set earlier.
                if (percentage == 1 && demoAccesss.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("0")) {
                    holder.enroll.setVisibility(View.INVISIBLE);
                    holder.txt_viewdemo.setVisibility(View.VISIBLE);
                    holder.viewdemo.setVisibility(View.INVISIBLE);
                    holder.txt_viewdemo.setText(R.string.demo);
                } else if (percentage == 0 && demoAccesss.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("0")) {
                    holder.enroll.setVisibility(View.VISIBLE);
                    holder.viewdemo.setVisibility(View.INVISIBLE);
                    holder.txt_viewdemo.setVisibility(View.INVISIBLE);
                } else if (percentage == 0 && demoAccesss.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("1")) {
                    holder.enroll.setVisibility(View.INVISIBLE);
                    holder.viewdemo.setVisibility(View.INVISIBLE);
                    holder.txt_viewdemo.setVisibility(View.VISIBLE);
                    holder.txt_viewdemo.setText(R.string.free);
                } else if (percentage == 1 && demoAccesss.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("1")) {
                    holder.enroll.setVisibility(View.INVISIBLE);
                    holder.viewdemo.setVisibility(View.INVISIBLE);
                    holder.txt_viewdemo.setVisibility(View.VISIBLE);
                    holder.txt_viewdemo.setText(R.string.free);
                } else {
                    holder.enroll.setVisibility(View.GONE);
                }
            }
            // Content files always end with the info icon visible and the item count badge hidden.
            if (doctype != null && !doctype.equalsIgnoreCase("null")) {
                holder.contentInfo.setVisibility(View.VISIBLE);
                holder.count.setVisibility(View.GONE);
            }
            // Enroll tap shows Config.showWebviewAlert with the shared dtc title and message. No
            // network check is made first.
            holder.enroll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Config.showWebviewAlert(ctx, Config.dtcMsgTitle, Config.dtcMsg);
                }
            });

            // Learning paths get their own demo text. Demo "1" shows the demo or free string by
            // the free flag, and demo "0" hides and blanks the text. Other flag pairs leave the
            // earlier state.
            if (doctype.equalsIgnoreCase("LearningPath") || doctype.equalsIgnoreCase("LearningPaths")) {
                if (demoAccesss.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("0")) {
                    holder.enroll.setVisibility(View.INVISIBLE);
                    holder.txt_viewdemo.setVisibility(View.VISIBLE);
                    holder.txt_viewdemo.setText(R.string.demo);
                } else if (demoAccesss.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("1")) {
                    holder.enroll.setVisibility(View.INVISIBLE);
                    holder.txt_viewdemo.setVisibility(View.VISIBLE);
                    holder.txt_viewdemo.setText(R.string.free);
                } else if (demoAccesss.equalsIgnoreCase("0") && isFree.equalsIgnoreCase("1")) {
                    holder.enroll.setVisibility(View.INVISIBLE);
                    holder.txt_viewdemo.setVisibility(View.INVISIBLE);
                    holder.txt_viewdemo.setText("");
                } else if (demoAccesss.equalsIgnoreCase("0") && isFree.equalsIgnoreCase("0")) {
                    holder.enroll.setVisibility(View.INVISIBLE);
                    holder.txt_viewdemo.setVisibility(View.INVISIBLE);
                    holder.txt_viewdemo.setText("");
                }
            }
            // The global showFavourite setting shows the favourite image for every row except
            // multi-folder rows. When the setting is off, the image is hidden.
            if (HomeActivtiy.showFavourite) {
                if (channelPageDetails.getIsChannel().equalsIgnoreCase("0") && doctype.equalsIgnoreCase("null")) {
                    holder.fav.setVisibility(View.INVISIBLE);
                } else {
                    holder.fav.setVisibility(View.VISIBLE);
                }
            } else {
                holder.fav.setVisibility(View.INVISIBLE);
            }
            holder.contentName.setTag(position);

            // Channel entries and rows with no file type come here. Inside, only an empty or
            // "null" type changes anything, so a channel entry with a real file type keeps the
            // rating and count state from earlier steps.
            if (channelPageDetails.getIsChannel().equalsIgnoreCase("1") || doctype.equalsIgnoreCase("null")) {
                String fileType = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getFileType();
                if (fileType != null && (fileType.equalsIgnoreCase("null") || fileType.length() == 0)) {
                    if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsChannel().equalsIgnoreCase("1")) {
                        if (HomeActivtiy.showViews) {
                            holder.views.setVisibility(View.GONE);
                        } else {
                            holder.views.setVisibility(View.GONE);
                        }
                        // The rating area shows only when HomeActivtiy.showRating is set and the
                        // rating text is not exactly "0.0". For example, "4.5" shows it, "0.0"
                        // hides it, and "0" shows it because it differs from "0.0".
                        if (HomeActivtiy.showRating && !channelPageDetails.getRatings().equalsIgnoreCase("0.0")) {
                            holder.ll_chnltag_rating.setVisibility(View.VISIBLE);
                            holder.ratingBar.setVisibility(View.VISIBLE);
                            holder.userCount.setVisibility(View.VISIBLE);
                        } else {
                            holder.ll_chnltag_rating.setVisibility(View.GONE);
                            holder.ratingBar.setVisibility(View.GONE);
                            holder.userCount.setVisibility(View.GONE);
                            holder.views.setVisibility(View.GONE);

                        }
                    } else {
                        // Multi-folder rows hide the whole rating area, user count and views.
                        holder.ll_chnltag_rating.setVisibility(View.GONE);
                        holder.ratingBar.setVisibility(View.GONE);
                        holder.userCount.setVisibility(View.GONE);
                        holder.views.setVisibility(View.GONE);
                    }
                }
            } else {
                // Content files that are not channels always hide views. The rating area follows
                // the same showRating and "0.0" rule as channel rows.
                if (HomeActivtiy.showViews) {
                    holder.views.setVisibility(View.GONE);
                } else {
                    holder.views.setVisibility(View.GONE);
                }
                if (HomeActivtiy.showRating && !channelPageDetails.getRatings().equalsIgnoreCase("0.0")) {
                    holder.ll_chnltag_rating.setVisibility(View.VISIBLE);
                    holder.ratingBar.setVisibility(View.VISIBLE);
                    holder.userCount.setVisibility(View.VISIBLE);
                } else {
                    holder.ll_chnltag_rating.setVisibility(View.GONE);
                    holder.ratingBar.setVisibility(View.GONE);
                    holder.userCount.setVisibility(View.GONE);
                    holder.views.setVisibility(View.GONE);
                }
            }

            // As the last step of every content-row bind, the favourite image is hidden, after the
            // showFavourite step above.
            holder.fav.setVisibility(View.INVISIBLE);
        }

    }

    // A null list gives an empty adapter instead of throwing.
    @Override
    public int getItemCount() {
        return channelPageDetailsArrayList == null ? 0 : channelPageDetailsArrayList.size();
    }

    // Changing vType changes the row view type, so rows are bound to holders built with the view
    // lookups of the new layout.
    public void getViewType(int viewType) {
        this.vType = viewType;
        notifyDataSetChanged();
    }

    // Looks up its views once, at construction, using list ids when vType is 0 and grid ids
    // otherwise. Grid holders never set folderInfo, so it stays null for them. Footer holders run
    // the same lookups, but onBindViewHolder touches no view for null entries.
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView contentName, views, duration, userCount, count, txt_viewdemo, viewdemo, txt_due_date;
        public ImageView enroll, icon, fav, viewDemo, content_image,
                contentInfo, folderInfo, downloadarrow, thumb;
        CheckBox checkBox_deletion;
        RelativeLayout clrrlmain;
        LinearLayout ll_chnltag_rating;
        TextView ratingBar;

        public ViewHolder(View itemView) {
            super(itemView);

            if (vType == 0) {
                contentName = (TextView) itemView.findViewById(R.id.chnl_list_item_name);
                views = (TextView) itemView.findViewById(R.id.cnhl_cnt_views);
                enroll = (ImageView) itemView.findViewById(R.id.chnl_enroll);
                viewDemo = (ImageView) itemView.findViewById(R.id.chnl_view_demo);
                icon = (ImageView) itemView.findViewById(R.id.chnl_list_icon);
                fav = (ImageView) itemView.findViewById(R.id.chnl_cnt_fav);
                ll_chnltag_rating = (LinearLayout) itemView.findViewById(R.id.ll_chnl_ratings_list);
                ratingBar = (TextView) itemView.findViewById(R.id.chnl_cnt_cardRating);
                duration = (TextView) itemView.findViewById(R.id.cnhl_cnt_duration);
                userCount = (TextView) itemView.findViewById(R.id.chnl_cnt_user_count);
                count = (TextView) itemView.findViewById(R.id.chnl_cnt_list_count);
                clrrlmain = (RelativeLayout) itemView.findViewById(R.id.clrrlmain);
                txt_viewdemo = (TextView) itemView.findViewById(R.id.viewdemo_text);
                folderInfo = (ImageView) itemView.findViewById(R.id.chnl_cnt_list_desc_chnl);
                viewdemo = (TextView) itemView.findViewById(R.id.chnl_cnt_list_viewdemo);
                contentInfo = (ImageView) itemView.findViewById(R.id.chnl_cnt_list_desc);
                downloadarrow = (ImageView) itemView.findViewById(R.id.chnl_cnt_list_dwnld);
                checkBox_deletion = (CheckBox) itemView.findViewById(R.id.chnl_list_checkboxdeletion);
                txt_due_date = (TextView) itemView.findViewById(R.id.text_due_date);
                content_image = (ImageView) itemView.findViewById(R.id.chnl_content_icon);
                icon = (ImageView) itemView.findViewById(R.id.chnl_list_icon);
                thumb = itemView.findViewById(R.id.chnl_thumb);
            } else {

                contentName = (TextView) itemView.findViewById(R.id.chnl_grid_item_name);
                enroll = (ImageView) itemView.findViewById(R.id.chnl_grid_enroll);
                viewDemo = (ImageView) itemView.findViewById(R.id.chnl_grid_view_demo);
                icon = (ImageView) itemView.findViewById(R.id.chnl_grid_icon);
                content_image = (ImageView) itemView.findViewById(R.id.chnl_content_icon);
                fav = (ImageView) itemView.findViewById(R.id.chnl_grid_cnt_fav);
                ll_chnltag_rating = (LinearLayout) itemView.findViewById(R.id.ll_chnldetails_ratings_grid);
                ratingBar = (TextView) itemView.findViewById(R.id.chnl_grid_cnt_cardRating);
                views = (TextView) itemView.findViewById(R.id.cnhl_grid_cnt_views);
                duration = (TextView) itemView.findViewById(R.id.cnhl_cnt_duration);
                userCount = (TextView) itemView.findViewById(R.id.chnl_cnt_grid_user_count);
                count = (TextView) itemView.findViewById(R.id.chnl_cnt_grid_count);
                clrrlmain = (RelativeLayout) itemView.findViewById(R.id.clrrlmain);
                thumb = itemView.findViewById(R.id.chnl_thumb);
                txt_viewdemo = (TextView) itemView.findViewById(R.id.viewdemo_text);
                contentInfo = (ImageView) itemView.findViewById(R.id.chnl_cnt_grid_desc);
                viewdemo = (TextView) itemView.findViewById(R.id.chnl_cnt_grid_viewdemo);
                downloadarrow = (ImageView) itemView.findViewById(R.id.chnl_cnt_grid_dwnld);
                checkBox_deletion = (CheckBox) itemView.findViewById(R.id.chnl_grid_checkboxdeletion);
                txt_due_date = (TextView) itemView.findViewById(R.id.text_due_date);
            }
        }
    }

    // Prepares and confirms an offline download of one entry. It records the entry in Config,
    // rejects unsupported types and reads free external storage. It then builds a message from the
    // size and offline days, and on confirmation sends a request with IsOffline 1 through
    // ContentViewPresenterImpl.
    public void arrowToDownload(int adapterPosition, ChannelPageDetails contentDetails) {

        // Shared static state is set before any check, so even a rejected or offline attempt
        // leaves Config.channelPageDetails and Config.contentName pointing at this entry.
        ViewAllActivity.offlineViewAllValue = "";
        Config.channelPageDetails = new ChannelPageDetails();
        Config.contentName = contentDetails.getChannelName();
        Config.channelPageDetails = contentDetails;
        if (!Config.networkConnectionCheck(ctx)) {
            Toast.makeText(ctx, ctx.getResources().getString(R.string.no_internet_connection),
                    Toast.LENGTH_SHORT).show();
        } else {
            String contenttype = contentDetails.getFileType();
            Config.fileType = contenttype;
            // Only the unsupported-type branch and the Cancel button set this back to false. The
            // exits on storage checks leave it true.
            Config.offline_download_flag = true;
            // swf, wmv, avi and zip-archive types, matched ignoring case against string resources,
            // get the not-supported alert instead of a dialog.
            if (contenttype.equalsIgnoreCase(ctx.getResources().getString(R.string.swf))
                    || contenttype.equalsIgnoreCase(ctx.getResources().getString(R.string.wmv))
                    || contenttype.equalsIgnoreCase(ctx.getResources().getString(R.string.avi))
                    || contenttype.equalsIgnoreCase(ctx.getResources().getString(R.string.ziparchived)))
            {
                Config.showAlertDialog(ctx, ctx.getResources().getString(R.string.file_format), ctx.getResources().getString(R.string.file_format_not_supported), 0, true, false, ctx.getResources().getString(R.string.ok), null, null, null);
                Config.offline_download_flag = false;

            }

            else {

                // Casting both factors to long before multiplying keeps the byte count from
                // overflowing int. For example, 4096 × 1,000,000 gives 4,096,000,000 bytes, and
                // dividing by 1,048,576 truncates to 3906 MB.
                final StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
                        .getPath());
                long sdAvailSize = (long) stat.getBlockSize()
                        * (long) stat.getAvailableBlocks();
                final long SIZE_KB = 1024L;
                final long SIZE_MB = SIZE_KB * SIZE_KB;
                long SD_CARD_AVA_SIZE = sdAvailSize / SIZE_MB;

                // Parsed with the default-locale NumberFormat, so decimal and grouping marks
                // follow the device locale. Parsing stops at the first character it cannot use, so
                // "12.5 MB" gives 12.5 under a locale whose decimal mark is a dot. An empty size
                // becomes 0.
                String contentSize = contentDetails.getSize();
                try {
                    if (contentSize.length() != 0) {
                        NumberFormat f = NumberFormat.getInstance();
                        double parse_double = f.parse(contentSize).doubleValue();
                        offline_download_filesize = parse_double;
                    } else {
                        NumberFormat f = NumberFormat.getInstance();
                        double parse_double = f.parse("0").doubleValue();
                        offline_download_filesize = parse_double;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String lblActual = offline_file_size = String.valueOf(offline_download_filesize);
                String message = "";
                String offline_msg = contentDetails.getOfflineDays();

                // Sizes of 25 or more, in the same units as SD_CARD_AVA_SIZE, use the large-file
                // wording. A missing day count takes the fallback branch as one day, and more
                // than 1 selects the plural form.
                if (offline_download_filesize >= 25) {
                    String online_msg = String.format(ctx.getResources().getString(R.string.enabling_offline_msg_on_large_file), lblActual);
                    // A day count above 1 picks the plural format with the parsed number. For
                    // example, size 30 with "5" days uses the large-file day format with "30.0"
                    // and 5. A count of "1", empty, "null" or null uses the other format. A
                    // non-numeric count throws NumberFormatException, which is not caught here.
                    if (offline_msg != null && offline_msg.length() > 0 && !offline_msg.equalsIgnoreCase("null") && Integer.parseInt(offline_msg) > 1) {
                        message = String.format(ctx.getResources().getString(R.string.enabling_offline_msg_on_large_fil_day), lblActual, Integer.parseInt(offline_msg));
                    } else
                        message = String.format(ctx.getResources().getString(R.string.enabling_offline_msg_on_large_fil_days), lblActual, Utils.offlineDaysOrOne(offline_msg));
                } else {
                    String online_msg = String.format(ctx.getResources().getString(R.string.enabling_offline_msg_on_small_file), lblActual);
                    if (offline_msg != null && offline_msg.length() > 0 && !offline_msg.equalsIgnoreCase("null") && Integer.parseInt(offline_msg) > 1) {
                        message = String.format(ctx.getResources().getString(R.string.enabling_offline_msg_on_small_file_new), lblActual, Integer.parseInt(contentDetails.getOfflineDays()));
                    } else
                        message = String.format(ctx.getResources().getString(R.string.enabling_offline_msg_on_small_file_new_oneday), lblActual, Utils.offlineDaysOrOne(offline_msg));
                }

                // Not cancelable, so the user has to choose Download or Cancel to close it.
                final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                builder.setCancelable(false);
                builder.setMessage(message);

                builder.setPositiveButton(ctx.getResources().getString(R.string.download_btn),
                        new DialogInterface.OnClickListener() {
                            String userId = "-";
                            String orgId = "-";

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // External storage must be mounted. Otherwise a toast shows,
                                // Config's progress dialog is dismissed and nothing is requested.
                                if (!Environment.getExternalStorageState().equals(
                                        Environment.MEDIA_MOUNTED)) {
                                    Toast.makeText(ctx, "SDCard Not Found...",
                                            Toast.LENGTH_SHORT).show();
                                    Config.getProgressDialogDismiss(ctx);
                                    return;
                                }
                                // Compares free space in whole megabytes with the parsed size, so
                                // the size is read as megabytes. For example, 3906 free against
                                // 12.5 goes on to the request, while 5000 shows the
                                // not-enough-memory dialog with "5000.0".
                                if (SD_CARD_AVA_SIZE < offline_download_filesize) {
                                    String msg = String
                                            .format(ctx.getResources().getString(
                                                    R.string.offline_no_enough_memory),
                                                    offline_file_size);
                                    DialogInterface.OnClickListener on = new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                        }
                                    };
                                    AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                                    builder.setMessage(msg).setCancelable(false)
                                            .setPositiveButton("OK", on);
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                    Config.getProgressDialogDismiss(ctx);
                                } else {
                                    // With a single login record, that record's user and org ids
                                    // are used. With several, the record at
                                    // HomeActivtiy.selected_org_pos is used.
                                    if (LoginHandler.arraylistdata != null && LoginHandler.arraylistdata.size() == 1) {
                                        userId = LoginHandler.arraylistdata.get(0).getUserid();
                                        orgId = LoginHandler.arraylistdata.get(0).getOrgId();
                                    } else {
                                        userId = LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getUserid();
                                        orgId = LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOrgId();
                                    }
                                    Config.ContentCatalogue = "ContentCatalogue";
                                    Config.AdvanceSrch ="";
                                    Config.cId = contentDetails.getChannelId();
                                    // IsCrContent and contentmode both carry the entry's
                                    // IsCrContent value. ProductId is the channel id, while
                                    // channelId takes the entry's separate getId value.
                                    JSONObject jsonObjectParams = new JSONObject();
                                    try {
                                        jsonObjectParams.put("Deviceid", Config.device_id);
                                        jsonObjectParams.put("FileExtension", "");
                                        jsonObjectParams.put("IsCrContent", contentDetails.getIsCrContent());
                                        jsonObjectParams.put("contentmode", contentDetails.getIsCrContent());
                                        jsonObjectParams.put("PermissionId", contentDetails.getPermissionId());
                                        jsonObjectParams.put("ProductId", contentDetails.getChannelId());
                                        jsonObjectParams.put("SetAccessId", contentDetails.getSetAccessId());
                                        jsonObjectParams.put("channelId", contentDetails.getId());
                                        jsonObjectParams.put("IsOffline", 1);

                                        // The request is sent only after every put succeeds. A
                                        // JSONException from any put jumps to the catch, so no
                                        // request goes out.
                                        ContentViewPresenterImpl viewPresenter = new ContentViewPresenterImpl(ctx);
                                        viewPresenter.viewContent(jsonObjectParams);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                // Cancel clears the download flag set before the dialog opened, then closes the
                // dialog.
                builder.setNegativeButton(ctx.getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Config.offline_download_flag = false;
                                dialog.dismiss();
                            }
                        });
                builder.show();
            }
        }
    }

    // Clears nothing itself. Each rebound checkbox takes its state from Config.multiSelectionList,
    // so a box comes out unchecked only for ids already gone from that map.
    public void unSelectAll() {
        notifyDataSetChanged();
    }

    // Adds every non-footer entry whose offline flag parses to 1 and for which
    // Config.hideOfflineArrow returns true for its file type. Entries are keyed by channel id, so
    // calling this twice adds no duplicates. Every row is then rebound so the checkboxes reflect
    // the map.
    public void selectAll() {
        for (int i = 0; i < channelPageDetailsArrayList.size(); i++) {
            if (channelPageDetailsArrayList.get(i) != null) {
                final String isOffline_check = channelPageDetailsArrayList.get(i).getIsOffline();
                if (isOffline_check != null && !isOffline_check.equalsIgnoreCase("null") && isOffline_check.length() != 0) {
                    // A non-numeric flag throws NumberFormatException and stops the loop. Flags
                    // like "0", "" or "null" are skipped, so those entries are never selected.
                    if (Integer.parseInt(isOffline_check) == 1) {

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

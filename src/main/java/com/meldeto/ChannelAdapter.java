/*
 * Shows channel and content records as RecyclerView rows in a list or grid layout, and can refill
 * those records from a paged JSON endpoint. A null entry draws a progress row. Other entries are
 * bound in steps where later visibility choices override earlier ones, driven by the record's
 * IsChannel, FileType, ThumbnailUrl and SubscribeStatus strings and by HomeActivtiy's static
 * flags. Clicks check connectivity first, then call the supplied listeners with the current
 * adapter position or open ContentInfoViewActivity. getChannelContentList builds a first-page body
 * for getChannelContentData, which posts it with Volley and rewrites the shared list in place.
 */
package com.meldeto;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.HomeActivtiy;
import com.R;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.common.AppSharedPrefence;
import com.zalnevan.ChannelFragment;
import com.model.ChannelPageDetails;
import com.model.DescriptionModel;
import com.obsania.contentinfo.ContentInfoViewActivity;
import com.obsania.home.CustomTransformation;
import com.utils.Application;
import com.utils.Config;
import com.utils.NetworkAlertActivity;
import com.utils.OnChannelListListener;
import com.utils.OnItemClickListener;
import com.utils.OnSubscribeListener;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ViewHolder> {
    private String TAG = ChannelAdapter.class.getSimpleName();
    /**
     * Set to the full response text at the start of every Volley success callback, before any
     * parsing; getChannelContentData returns whatever it holds at call time.
     */
    String result = null;
    private String tag_json_obj = "jobj_req", tag_json_arry = "jarray_req";
    /**
     * The same list object the caller passed in, not a copy. getChannelContentData clears and
     * refills it in place, so every other holder of the reference sees the new records. Null
     * entries stand for the progress row.
     */
    ArrayList<ChannelPageDetails> channelPageDetailsArrayList;
    /**
     * Scratch reference reassigned by onBindViewHolder for the row being bound and by the response
     * parser for each new record; it carries no meaning between calls.
     */
    ChannelPageDetails channelPageDetails;
    public OnChannelListListener mOnChannelListListener;
    OnSubscribeListener mOnSubscribeListener;
    OnItemClickListener mInfoListener;
    /**
     * 0 selects the list layout and the list view ids; any other value selects the grid ones.
     */
    int vType;
    Context ctx;
    String desResult = "";
    String pageNumber, pageSize, totalTecordsCount, title = "";
    private String dialogMsg = "";
    Dialog rateDialog;
    int favStatus = 0;
    /**
     * Static, so every adapter instance shares it, and each constructor call replaces it with a
     * new empty list.
     */
    public static ArrayList<DescriptionModel> descriptionModelArrayList;

    /**
     * Keeps references to the caller's list and listeners without copying them; the listeners are
     * called later from the click handlers that onBindViewHolder attaches to each row.
     */
    public ChannelAdapter(FragmentManager fm, Context ctx, ArrayList<ChannelPageDetails> channelPageDetailsArrayList, int vType, OnChannelListListener onChannelListListener, OnSubscribeListener onSubscribeListener, OnItemClickListener infoListener) {
        this.ctx = ctx;
        this.vType = vType;
        this.channelPageDetailsArrayList = channelPageDetailsArrayList;
        mOnChannelListListener = onChannelListListener;
        mOnSubscribeListener = onSubscribeListener;
        mInfoListener = infoListener;
        descriptionModelArrayList = new ArrayList<>();
    }

    /**
     * Type 0 gets the progress layout; otherwise the layout follows vType, matching the 1 or 2
     * that getItemViewType returns. The ViewHolder constructor looks up card ids in whatever was
     * inflated, but onBindViewHolder does nothing for null entries, so the card fields of a
     * progress holder are never used.
     */
    @Override
    public ChannelAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {


        View v;

        if (viewType == 0) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progress, parent, false);


        } else {
            if (vType == 0)
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_channel_list_items, parent, false);

            else
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_channel_grid_items, parent, false);
        }
        return new ViewHolder(v);

    }

    @Override
    public int getItemViewType(int position) {
        // A null entry in the list marks the progress row: view type 0 inflates adapter_progress,
        // and every other row is type 1 in list mode or type 2 in grid mode.
        return (channelPageDetailsArrayList.get(position) == null) ? 0 : (vType == 0 ? 1 : 2);
    }

    /**
     * Returns the record's ChannelId parsed as a long, or the position for the progress row. A
     * ChannelId that is null or not a decimal number makes Long.valueOf throw
     * NumberFormatException; for example "42" gives 42, while "ch-42" throws.
     */
    @Override
    public long getItemId(int position) {
        if (channelPageDetailsArrayList.get(position) != null) {
            long chnlID = Long.valueOf(channelPageDetailsArrayList.get(position).getChannelId());
            return chnlID;
        } else {
            return position;
        }

    }

    /**
     * Binds one record in a fixed order, and later steps overwrite earlier visibility choices. The
     * order is: base texts, IsChannel icon, file-type icon, thumbnail, listeners, info, fav and
     * rating visibility, then a final pass. Listeners are recreated on every bind and look the
     * record up by holder.getAdapterPosition() at click time, not by the bound index.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int i) {

        channelPageDetails = channelPageDetailsArrayList.get(i);

        // Null entries are progress rows and get no binding at all.
        if (channelPageDetails != null) {
            holder.enroll.setImageResource(R.drawable.lock);
            holder.contentName.setText(channelPageDetails.getChannelName());

            // A description counts as absent when it is null or the literal text "null". In both
            // cases the setText("") right after this block empties it, and the red set here is
            // replaced with black near the end of the bind, so the description view always ends up
            // empty.
            if (channelPageDetails.getChannelDesc() != null && !channelPageDetails.getChannelDesc().equalsIgnoreCase("null")) {

                holder.contentDesc.setTextColor(ctx.getResources().getColor(R.color.rsa_red));

            } else {
                holder.contentDesc.setText("");
            }

            holder.contentDesc.setText("");
            holder.contentDesc.setEllipsize(TextUtils.TruncateAt.END);

            holder.contentName.setEllipsize(TextUtils.TruncateAt.END);

            // IsFavorite "0" gives the inactive icon; any other value, such as "1", gives the
            // active one.
            if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsFavorite().equalsIgnoreCase("0")) {
                holder.fav.setImageResource(R.drawable.fav_inactive);

            } else {

                holder.fav.setImageResource(R.drawable.fav_active);


            }

            // The ratings string is shown as it arrives, for example "4.5"; whether the view stays
            // visible is decided by the HomeActivtiy flags further down.
            holder.ratingBar.setText(channelPageDetailsArrayList.get(holder.getAdapterPosition()).getRatings());


            String fileType = channelPageDetails.getFileType();

            holder.userCount.setVisibility(View.VISIBLE);

            // A user count that is null or the text "null" shows as "(0)"; any other value is
            // passed through Utils.convertViews and wrapped in parentheses.
            if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getUserCount() != null && !channelPageDetailsArrayList.get(holder.getAdapterPosition()).getUserCount().equalsIgnoreCase("null")) {
                holder.userCount.setText("(" + Utils.convertViews(channelPageDetailsArrayList.get(holder.getAdapterPosition()).getUserCount()) + ")");


            } else {
                holder.userCount.setText("(" + "0" + ")");
            }


            // Both branches make fav, ratingBar and userCount visible; later steps set their final
            // visibility.
            if (fileType.equalsIgnoreCase("STREAMING")) {
                holder.fav.setVisibility(View.VISIBLE);
                holder.ratingBar.setVisibility(View.VISIBLE);
                holder.userCount.setVisibility(View.VISIBLE);

            } else {
                holder.fav.setVisibility(View.VISIBLE);
                holder.ratingBar.setVisibility(View.VISIBLE);
                holder.userCount.setVisibility(View.VISIBLE);
            }

            // IsChannel "0" marks a multi-folder record, which gets the multi_folders icon and a
            // hidden userCount. The item count is hidden only when it is exactly "0"; a null count
            // also takes the visible branch. Every other IsChannel value is treated as a single
            // file here.
            if (channelPageDetails.getIsChannel().equalsIgnoreCase("0")) {
                //Multi Folder

                if (channelPageDetails.getItemCount() != null && channelPageDetails.getItemCount().equalsIgnoreCase("0")) {

                    holder.userCount.setVisibility(View.GONE);
                    holder.count.setVisibility(View.GONE);
                    holder.icon.setImageResource(R.drawable.multi_folders);

                } else {

                    holder.userCount.setVisibility(View.GONE);
                    holder.count.setVisibility(View.VISIBLE);
                    holder.icon.setImageResource(R.drawable.multi_folders);
                    holder.count.setText(channelPageDetails.getItemCount());
                }

                holder.enroll.setVisibility(Button.INVISIBLE);
                holder.viewDemo.setVisibility(Button.INVISIBLE);

            } else {

                holder.count.setVisibility(View.GONE);
                //Single File
                holder.icon.setImageResource(R.drawable.single_folder);

                holder.enroll.setVisibility(Button.VISIBLE);
                holder.viewDemo.setVisibility(Button.VISIBLE);
            }

            // Known file types replace the icon and hide enroll and viewDemo. Most names come from
            // string resources and are compared case-insensitively, while Labs, Other, ZipArchive
            // and ASSESSMENT or ASSESSMENTS are literals. The folder type only sets the icon, and
            // an unmatched type keeps the icon chosen above.
            if (fileType != null) {


                if (fileType.equalsIgnoreCase(ctx.getResources().getString(R.string.pdf))) {

                    holder.enroll.setVisibility(Button.GONE);
                    holder.viewDemo.setVisibility(Button.GONE);
                    holder.icon.setImageResource(R.drawable.pdf);

                } else if (fileType.equalsIgnoreCase(ctx.getResources().getString(R.string.swf))) {
                    holder.enroll.setVisibility(Button.GONE);
                    holder.viewDemo.setVisibility(Button.GONE);
                    holder.icon.setImageResource(R.drawable.swf);

                } else if (fileType.equalsIgnoreCase(ctx.getResources().getString(R.string.doc)) || fileType.equalsIgnoreCase(ctx.getResources().getString(R.string.word))) {
                    holder.enroll.setVisibility(Button.GONE);
                    holder.viewDemo.setVisibility(Button.GONE);
                    holder.icon.setImageResource(R.drawable.doc);

                } else if (fileType.equalsIgnoreCase(ctx.getResources().getString(R.string.ppt))) {
                    holder.enroll.setVisibility(Button.GONE);
                    holder.viewDemo.setVisibility(Button.GONE);
                    holder.icon.setImageResource(R.drawable.ppt);

                } else if (fileType.equalsIgnoreCase(ctx.getResources().getString(R.string.xls))) {
                    holder.enroll.setVisibility(Button.GONE);
                    holder.viewDemo.setVisibility(Button.GONE);
                    holder.icon.setImageResource(R.drawable.xls);

                } else if (fileType.equalsIgnoreCase(ctx.getResources().getString(R.string.html))) {
                    holder.enroll.setVisibility(Button.GONE);
                    holder.viewDemo.setVisibility(Button.GONE);
                    holder.icon.setImageResource(R.drawable.html);

                } else if (fileType.equalsIgnoreCase(ctx.getResources().getString(R.string.streaming))) {
                    holder.enroll.setVisibility(Button.GONE);
                    holder.viewDemo.setVisibility(Button.GONE);
                    holder.icon.setImageResource(R.drawable.streaming);

                } else if (fileType.equalsIgnoreCase(ctx.getResources().getString(R.string.ebook))) {
                    holder.enroll.setVisibility(Button.GONE);
                    holder.viewDemo.setVisibility(Button.GONE);
                    holder.icon.setImageResource(R.drawable.ebook);

                } else if (fileType.equalsIgnoreCase(ctx.getResources().getString(R.string.content_description))) {
                    holder.enroll.setVisibility(Button.GONE);
                    holder.viewDemo.setVisibility(Button.GONE);
                    holder.icon.setImageResource(R.drawable.img);

                } else if (fileType.equalsIgnoreCase(ctx.getResources().getString(R.string.articulate))) {
                    holder.enroll.setVisibility(Button.GONE);
                    holder.viewDemo.setVisibility(Button.GONE);
                    holder.icon.setImageResource(R.drawable.articulate);

                } else if (fileType.equalsIgnoreCase(ctx.getResources().getString(R.string.folder))) {


                    holder.icon.setImageResource(R.drawable.folder);

                } else if (fileType.equalsIgnoreCase(ctx.getResources().getString(R.string.scorm))) {
                    holder.enroll.setVisibility(Button.GONE);
                    holder.viewDemo.setVisibility(Button.GONE);
                    holder.icon.setImageResource(R.drawable.scorm);
                } else if (fileType.equalsIgnoreCase(ctx.getResources().getString(R.string.odt))) {
                    holder.enroll.setVisibility(Button.GONE);
                    holder.viewDemo.setVisibility(Button.GONE);
                    holder.icon.setImageResource(R.drawable.odt);

                } else if (fileType.equalsIgnoreCase("Labs")) {
                    holder.enroll.setVisibility(Button.GONE);
                    holder.viewDemo.setVisibility(Button.GONE);
                    holder.icon.setImageResource(R.drawable.lab);

                } else if (fileType.equalsIgnoreCase("Other")) {
                    holder.enroll.setVisibility(Button.GONE);
                    holder.viewDemo.setVisibility(Button.GONE);
                    holder.icon.setImageResource(R.drawable.otherr);

                } else if (fileType.equalsIgnoreCase("ZipArchive")) {
                    holder.enroll.setVisibility(Button.GONE);
                    holder.viewDemo.setVisibility(Button.GONE);
                    holder.icon.setImageResource(R.drawable.zip_icon);

                } else if (fileType.equalsIgnoreCase("ASSESSMENTS") || fileType.equalsIgnoreCase("ASSESSMENT")) {
                    holder.enroll.setVisibility(Button.GONE);
                    holder.viewDemo.setVisibility(Button.GONE);
                    holder.icon.setImageResource(R.drawable.assessment);
                }


            }

            // Second IsChannel pass. For multi-folder records it replaces any file-type icon with
            // multi_folders and hides the thumbnail view, so such a record never shows its
            // file-type icon or a thumbnail. For other records it draws the single_folder
            // placeholder and then tries the thumbnail.
            if
            (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsChannel().equalsIgnoreCase("0")) {
                holder.content_icon.setVisibility(View.GONE);
                holder.icon.setVisibility(View.VISIBLE);
                if (channelPageDetails.getItemCount() != null && channelPageDetails.getItemCount().equalsIgnoreCase("0")) {
                    holder.count.setVisibility(View.GONE);
                    holder.icon.setImageResource(R.drawable.multi_folders);

                } else {
                    holder.count.setVisibility(View.VISIBLE);
                    holder.icon.setImageResource(R.drawable.multi_folders);
                    holder.count.setText(channelPageDetails.getItemCount());
                }


            } else {
                holder.count.setVisibility(View.GONE);

                // The single_folder drawable goes through CustomTransformation into icon, so icon
                // holds this placeholder whenever no thumbnail is shown or its load fails.
                RequestOptions options = new RequestOptions();
                options.diskCacheStrategy(DiskCacheStrategy.ALL);
                options.transform(new CustomTransformation());
                Glide.with(ctx.getApplicationContext())
                        .load(R.drawable.single_folder)
                        .apply(options)
                        .into(holder.icon);

                // Zeroes content_icon's current bounds; the next layout pass assigns new ones
                // after its visibility changes below.
                holder.content_icon.layout(0, 0, 0, 0);
                // ThumbnailUrl is trimmed when parsed, so a whitespace-only value reaches here as
                // "" and takes the placeholder branch. A non-empty URL switches to content_icon
                // before the image has arrived.
                if (channelPageDetailsArrayList.get(i).getThumbnailUrl() != null && !channelPageDetailsArrayList.get(i).getThumbnailUrl().isEmpty()) {
                    try {
                        if (channelPageDetailsArrayList.get(i).getThumbnailUrl().length() != 0) {
                            holder.icon.setVisibility(View.GONE);
                            holder.content_icon.setVisibility(View.VISIBLE);

                            // The thumbnail is decoded at 350 by 350 pixels and fitted inside the
                            // view, with both the source and the decoded image cached on disk.
                            RequestOptions options3 = new RequestOptions();
                            options3.diskCacheStrategy(DiskCacheStrategy.ALL);
                            options3.fitCenter();
                            options3.override(350, 350);


                            // Glide is bound to the application context, so the request follows
                            // the application's lifecycle rather than that of the hosting screen.
                            Glide.with(ctx.getApplicationContext())
                                    .load(channelPageDetailsArrayList.get(i).getThumbnailUrl())
                                    .apply(options3)
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                                            // A failed load falls back to the placeholder icon;
                                            // returning false still lets Glide pass the failure on
                                            // to the target.
                                            holder.icon.setVisibility(View.VISIBLE);
                                            holder.content_icon.setVisibility(View.GONE);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            // Returning false lets Glide set the loaded drawable
                                            // on content_icon as usual.
                                            return false;
                                        }
                                    })
                                    .into(holder.content_icon);
                        } else {
                            holder.content_icon.setVisibility(View.GONE);

                            holder.icon.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception ex) {
                        // An exception while starting the load also falls back to the placeholder
                        // icon.
                        holder.content_icon.setVisibility(View.GONE);

                        holder.icon.setVisibility(View.VISIBLE);

                    }
                } else {
                    holder.content_icon.setVisibility(View.GONE);

                    holder.icon.setVisibility(View.VISIBLE);

                }


            }


            // Resets enroll and viewDemo to INVISIBLE, undoing the file-type and IsChannel choices
            // above; SubscribeStatus changes enroll again, and the final pass sets it GONE.
            holder.enroll.setVisibility(Button.INVISIBLE);
            holder.viewDemo.setVisibility(Button.INVISIBLE);

            // For subscribe or enroll button click listener
            holder.enroll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the row is no longer tied to an adapter position, for
                    // example after a removal that awaits layout; the click is dropped.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // When offline, the tap shows a dismiss-only alert instead of calling the
                    // listener.
                    if (!Config.networkConnectionCheck(ctx)) {

                        DialogInterface.OnClickListener inActiveAccountOnClickListner = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();

                            }
                        };
                        Config.showAlertDialog(ctx, "Alert", "Check Network Connection.", 0, true, true, "Ok", inActiveAccountOnClickListner, "", null);
                    } else {
                        // The position is read at click time, so it follows moves made after
                        // binding.
                        mOnSubscribeListener.onSubscribe(holder.getAdapterPosition());
                    }
                }
            });
            // Opens the detail screen for the record unless the device is offline or the record's
            // file type is unsupported.
            holder.info.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (!Config.networkConnectionCheck(ctx)) {
                        // The shared preference flag keeps a second NetworkAlertActivity from
                        // being started while it reads as showing.
                        if (!AppSharedPrefence.readBoolean(ctx, "nw_alert_activity_showing", false)) {
                            Intent intent = new Intent(ctx, NetworkAlertActivity.class);
                            ctx.startActivity(intent);
                        }
                    }
                    else if (Arrays.asList(Config.unSupportFileFormat).contains(channelPageDetailsArrayList.get(holder.getAdapterPosition()).getFileType()))
                    {
                        // Reached when the file type equals an entry of
                        // Config.unSupportFileFormat. List.contains uses equals, so this match is
                        // case-sensitive, unlike the equalsIgnoreCase checks in the bind.
                        Config.showAlertDialog(ctx, ctx.getResources().getString(R.string.file_format), ctx.getResources().getString(R.string.file_format_not_supported), 0, true, false,
                                ctx.getResources().getString(R.string.ok), null, null, null);

                    }
                    else
                    {
                        String ContentName = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getChannelName();
                        String ContentFileType = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getFileType();
                        String ContentThumbUrl = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getThumbnailUrl();
                        String ContentContentId = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getChannelId();
                        String ContentIsCrContent = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsCrContent();
                        boolean ContentIsOffline = (channelPageDetailsArrayList.get(holder.getAdapterPosition()).isOffline);
                        String ContentAccessStatus = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getAccessStatus();
                        String ContentValidity = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getValidity();
                        String ContentShowOffline = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsOffline();
                        String ContentRatings = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getRatings();
                        // Same rule as the bound row: null or the text "null" becomes "0".
                        String ContentUserCounts = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getUserCount() != null && !channelPageDetailsArrayList.get(holder.getAdapterPosition()).getUserCount().equalsIgnoreCase("null") ? channelPageDetailsArrayList.get(holder.getAdapterPosition()).getUserCount() : "0";

                        // Folder records send a folder type instead of their own FileType:
                        // IsChannel "1" sends SINGLEFOLDER, "0" sends MULTIFOLDER, and any other
                        // value keeps FileType.
                        if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsChannel().equalsIgnoreCase("1")) {
                            ContentFileType = "SINGLEFOLDER";
                        } else if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsChannel().equalsIgnoreCase("0")) {
                            ContentFileType = "MULTIFOLDER";
                        }

                        // Every extra is a string except dtc_isOffline, a boolean taken from the
                        // record's isOffline field; is_offline and dtc_showOffline both carry
                        // getIsOffline().
                        Bundle bundle = new Bundle();



                        bundle.putString("dtc_msg", Config.dtcMsg);
                        bundle.putString("dtc_title", ContentName);
                        bundle.putString("dtc_filetype", ContentFileType);
                        bundle.putString("dtc_thumbUrl", ContentThumbUrl);
                        bundle.putString("dtc_contentid", ContentContentId);
                        bundle.putString("dtc_iscrcontent", ContentIsCrContent);
                        bundle.putBoolean("dtc_isOffline", ContentIsOffline);
                        bundle.putString("dtc_accessstatus", ContentAccessStatus);
                        bundle.putString("dtc_validity", ContentValidity);
                        bundle.putString("dtc_showOffline", ContentShowOffline);
                        bundle.putString("dtc_avgratings", ContentRatings);
                        bundle.putString("dtc_usercounts", ContentUserCounts);
                        bundle.putString("is_favorites", channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsFavorite());
                        bundle.putString("is_offline", channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsOffline());

                        // SubscribeStatus "0" marks the launch as a demo with is_demo "1"; any
                        // other status sends "0".
                        if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getSubscribeStatus().equalsIgnoreCase("0")) {
                            bundle.putString("is_demo", "1");
                        } else {
                            bundle.putString("is_demo", "0");
                        }
                        bundle.putString("is_free", "");
                        bundle.putString("is_autoclip_enabled", "");
                        Intent intent = new Intent(ctx, ContentInfoViewActivity.class);
                        intent.putExtras(bundle);
                        ctx.startActivity(intent);
                    }
                }

            });
            // Unsubscribed records ("0") show enroll and the view-demo text, and subscribed ones
            // ("1") hide both. Any other status leaves them as set above, and enroll is forced to
            // GONE at the end of the bind regardless.
            if (channelPageDetails.getSubscribeStatus().equalsIgnoreCase("0")) {
                holder.enroll.setVisibility(Button.VISIBLE);
                holder.txt_viewdemo.setVisibility(TextView.VISIBLE);
            } else if (channelPageDetails.getSubscribeStatus().equalsIgnoreCase("1")) {
                holder.enroll.setVisibility(Button.INVISIBLE);
                holder.txt_viewdemo.setVisibility(TextView.GONE);
            }


            // Tapping the row body forwards the current position to
            // mOnChannelListListener.onItemClick. When offline it opens NetworkAlertActivity
            // instead, unless the preference flag says one is already showing.
            holder.clrrlmain.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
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
            // The view-demo text leads to the same onItemClick as the row body, but when offline
            // it shows an alert dialog rather than NetworkAlertActivity.
            holder.txt_viewdemo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (!Config.networkConnectionCheck(ctx)) {
                        DialogInterface.OnClickListener inActiveAccountOnClickListner = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.dismiss();
                            }
                        };
                        Config.showAlertDialog(ctx, "Alert", "Check Network Connection.", 0, true, true, "Ok", inActiveAccountOnClickListner, "", null);
                    } else {
                        mOnChannelListListener.onItemClick(holder.getAdapterPosition());
                    }
                }
            });
            // Both texts are set to black on every bind, which replaces the red set on the
            // description earlier.
            holder.contentName.setTextColor(ctx.getResources().getColor(R.color.black));
            holder.contentDesc.setTextColor(ctx.getResources().getColor(R.color.black));

            // This IsDescription result is overwritten by the IsChannel check right after it, so
            // info ends up visible only when IsChannel is "1".
            if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsDescription().equalsIgnoreCase("1")) {
                holder.info.setVisibility(View.VISIBLE);
            } else {
                holder.info.setVisibility(View.INVISIBLE);
            }

            if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsChannel().equalsIgnoreCase("1")) {
                holder.info.setVisibility(View.VISIBLE);
            } else {
                holder.info.setVisibility(View.INVISIBLE);

            }

            // Non-channel records get fav and ratingBar as INVISIBLE, so they keep their space in
            // the layout; the HomeActivtiy flags below refine channel records.
            if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsChannel().equalsIgnoreCase("1")) {
                holder.fav.setVisibility(View.VISIBLE);
                holder.ratingBar.setVisibility(View.VISIBLE);
            } else {
                holder.fav.setVisibility(View.INVISIBLE);
                holder.ratingBar.setVisibility(View.INVISIBLE);

            }


            // When online, a favorite tap only records favStatus from IsFavorite; when offline it
            // shows the network alert.
            holder.fav.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (!Config.networkConnectionCheck(ctx)) {
                        DialogInterface.OnClickListener inActiveAccountOnClickListner = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.dismiss();
                            }
                        };
                        Config.showAlertDialog(ctx, "Alert", "Check Network Connection.", 0, true, true, "Ok", inActiveAccountOnClickListner, "", null);
                    } else {
                        // IsFavorite "1" gives favStatus 1; any other value gives 0.
                        String cardFavStatus = channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsFavorite();
                        if (cardFavStatus.equalsIgnoreCase("1")) {
                            favStatus = 1;
                        } else {
                            favStatus = 0;
                        }
                    }
                }
            });


            // For channel records the static HomeActivtiy flags decide ratings and fav visibility;
            // non-channel records hide the ratings group and make fav INVISIBLE.
            if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getIsChannel().equalsIgnoreCase("1")) {
                if (HomeActivtiy.showRating) {

                    // Only the exact text "0.0" counts as unrated. "0.0" hides the ratings group,
                    // while "0" or "0.00" keep it visible and show that text.
                    if (channelPageDetailsArrayList.get(holder.getAdapterPosition()).getRatings().equalsIgnoreCase("0.0")) {
                        holder.ll_chnl_ratings.setVisibility(View.GONE);
                        holder.ratingBar.setVisibility(View.GONE);
                        holder.userCount.setVisibility(View.GONE);
                    } else {
                        holder.ll_chnl_ratings.setVisibility(View.VISIBLE);
                        holder.ratingBar.setVisibility(View.VISIBLE);
                        holder.userCount.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.ll_chnl_ratings.setVisibility(View.GONE);
                    holder.ratingBar.setVisibility(View.GONE);
                    holder.userCount.setVisibility(View.GONE);

                }
                if (HomeActivtiy.showFavourite) {
                    holder.fav.setVisibility(View.VISIBLE);
                } else {
                    holder.fav.setVisibility(View.INVISIBLE);

                }


            } else {
                holder.ll_chnl_ratings.setVisibility(View.GONE);
                holder.ratingBar.setVisibility(View.GONE);
                holder.userCount.setVisibility(View.GONE);
                holder.fav.setVisibility(View.INVISIBLE);
            }

            // Final overrides for every bound record: count and enroll become GONE and fav becomes
            // INVISIBLE, whatever the branches above chose, so neither the item count nor the
            // favorite icon shows after a bind.
            holder.count.setVisibility(View.GONE);
            // Tags the name view with the bound index, which can differ from the adapter position
            // once rows move.
            holder.contentName.setTag(i);
            holder.enroll.setVisibility(View.GONE);
            holder.fav.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * A null list counts as empty; the other methods index the list without this check.
     */
    @Override
    public int getItemCount() {
        return channelPageDetailsArrayList == null ? 0 : channelPageDetailsArrayList.size();
    }


    /**
     * Holds the card views for one row. Which ids are looked up depends on vType when the holder
     * is created, so each holder belongs to one layout mode.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView contentName;
        public ImageView enroll;
        public ImageView viewDemo;
        public ImageView icon;
        public ImageView content_icon;
        private TextView contentDesc;
        private TextView count;
        CheckBox cb_select;
        RelativeLayout clrrlmain;
        private TextView txt_viewdemo;
        public ImageView thumb, info;
        private TextView userCount;
        public ImageView fav;
        TextView ratingBar;
        LinearLayout ll_chnl_ratings;

        public ViewHolder(View v) {
            super(v);

            // Picks the ids of the layout that onCreateViewHolder inflated for the same vType.
            // content_icon, clrrlmain and viewdemo_text share ids across both layouts; the other
            // views have separate list and grid ids.
            if (vType == 0) //list view
            {
                contentName = (TextView) v.findViewById(R.id.chnl_list_item_name);
                enroll = (ImageView) v.findViewById(R.id.chnl_enroll);
                viewDemo = (ImageView) v.findViewById(R.id.chnl_view_demo);
                icon = (ImageView) v.findViewById(R.id.chnl_list_icon);
                content_icon = (ImageView) v.findViewById(R.id.chnl_content_icon);
                contentDesc = (TextView) v.findViewById(R.id.chnl_list_item_desc);
                count = (TextView) v.findViewById(R.id.chnl_list_count);
                clrrlmain = (RelativeLayout) v.findViewById(R.id.clrrlmain);
                txt_viewdemo = (TextView) v.findViewById(R.id.viewdemo_text);
                thumb = (ImageView) v.findViewById(R.id.chnl_thumb);
                info = (ImageView) v.findViewById(R.id.chnl_list_desc);
                 userCount = (TextView) v.findViewById(R.id.chnl_list_user_count);
                fav = (ImageView) v.findViewById(R.id.chnl_list_fav);
                ratingBar = v.findViewById(R.id.chnl_list_cardRating);
                ll_chnl_ratings = v.findViewById(R.id.ll_chnl_ratings_list);

            } else // grid view
            {
                contentName = (TextView) v.findViewById(R.id.chnl_grid_item_name);
                enroll = (ImageView) v.findViewById(R.id.chnl_grid_enroll);
                viewDemo = (ImageView) v.findViewById(R.id.chnl_grid_view_demo);
                icon = (ImageView) v.findViewById(R.id.chnl_grid_icon);
                content_icon = (ImageView) v.findViewById(R.id.chnl_content_icon);
                contentDesc = (TextView) v.findViewById(R.id.chnl_grid_item_desc);
                count = (TextView) v.findViewById(R.id.chnl_grid_count);
                clrrlmain = (RelativeLayout) v.findViewById(R.id.clrrlmain);
                txt_viewdemo = (TextView) v.findViewById(R.id.viewdemo_text);
                thumb = (ImageView) v.findViewById(R.id.chnl_grid_thumb);
                info = (ImageView) v.findViewById(R.id.chnl_grid_desc);
                userCount = (TextView) v.findViewById(R.id.chnl_grid_user_count);
                fav = (ImageView) v.findViewById(R.id.chnl_grid_fav);
                ratingBar = v.findViewById(R.id.chnl_grid_cardRating);
                ll_chnl_ratings = v.findViewById(R.id.ll_chnl_ratings_grid);


            }


        }
    }

    /**
     * Changing the type rebinds every row; getItemViewType folds vType into the view type, so
     * holders created for the old layout are not reused.
     */
    public void setViewType(int viewType) {
        this.vType = viewType;
        notifyDataSetChanged();
    }


    /**
     * Builds the body for the first page of 10 records with an empty search text, filtered by
     * organisation, user and category, and posts it to the URL passed as getChannelCategory. Every
     * value, the paging numbers included, is sent as a JSON string.
     */
    public void getChannelContentList(String getChannelCategory, String getOrganizationID, String userId, String categoryIdValue) {
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("orgid", getOrganizationID);
            object.put("userid", userId);
            object.put("pagenumber", "1");
            object.put("pagesize", "10");
            object.put("searchtext", "");
            object.put("categoryid", categoryIdValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getChannelContentData(getChannelCategory, object);
    }




    /**
     * Getting Channels Data from Home page
     *
     * @param getChannelCategory
     * @param object
     */
    public String getChannelContentData(final String getChannelCategory, JSONObject object) {

        // Shows the progress dialog before queueing. The success callback and the error callback
        // both dismiss it, the success one even when parsing throws.
        Config.getProgressDialog(ctx);
        // Volley posts the body as JSON and delivers the callbacks on the main thread, which lets
        // them touch views directly.
        JsonObjectRequest requestArry = new JsonObjectRequest(Request.Method.POST, getChannelCategory, object,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        result = response.toString();
                        boolean hasErrors;
                        try {
                            // A missing or non-boolean HasErrors throws here and falls to the
                            // empty catch below, leaving the list unchanged; when HasErrors is
                            // true nothing changes either.
                            hasErrors = response.getBoolean("HasErrors");
                            if (response.has("HasErrors") && !hasErrors) {
                                // The list is cleared in place only after a response without
                                // errors, so a failed call keeps the rows already shown.
                                if (channelPageDetailsArrayList.size() > 0) {
                                    channelPageDetailsArrayList.clear();
                                }

                                // Result must hold PageNumber, PageSize, TotalRecordsCount and
                                // Records. If one is missing, the exception comes after the list
                                // was cleared, and no notifyDataSetChanged follows.
                                JSONObject jsonObject = response.getJSONObject("Result");
                                pageNumber = jsonObject.getString("PageNumber");
                                pageSize = jsonObject.getString("PageSize");
                                totalTecordsCount = jsonObject.getString("TotalRecordsCount");
                                JSONArray jArry = jsonObject.getJSONArray("Records");
                                if (jArry.length() != 0) {
                                    for (int i = 0; i < jArry.length(); i++) {
                                        // Each record gets a new ChannelPageDetails assigned to
                                        // the shared field, so the field ends up pointing at the
                                        // last parsed record.
                                        channelPageDetails = new ChannelPageDetails();
                                        JSONObject jsonObject1 = jArry.getJSONObject(i);

                                        // ChannelId is the only optional key. Every key below is
                                        // read with getString, so a record lacking one throws and
                                        // leaves the records parsed so far in the list without a
                                        // notify.
                                        if (jsonObject1.has("ChannelId"))
                                            channelPageDetails.setChannelId(jsonObject1.getString("ChannelId"));
                                        channelPageDetails.setChannelName(jsonObject1.getString("ChannelName"));
                                        channelPageDetails.setChannelNameWithoutTrim(jsonObject1.getString("ChannelNameWithoutTrim"));
                                        channelPageDetails.setSubscribeStatus(jsonObject1.getString("SubscribeStatus"));
                                        channelPageDetails.setChannelOwner(jsonObject1.getString("ChannelOwner"));
                                        channelPageDetails.setIsCrContent(jsonObject1.getString("IsCrContent"));
                                        channelPageDetails.setTotalCount(jsonObject1.getString("TotalCount"));
                                        channelPageDetails.setEnvalue(jsonObject1.getString("Envalue"));
                                        // Trimming here is what lets onBindViewHolder treat a
                                        // whitespace-only URL as empty.
                                        channelPageDetails.setThumbnailUrl(jsonObject1.getString("ThumbnailUrl").trim());
                                        channelPageDetails.setIsChannel(jsonObject1.getString("IsChannel"));
                                        channelPageDetails.setViewCount(jsonObject1.getString("ViewCount"));
                                        channelPageDetails.setFileType(jsonObject1.getString("FileType"));
                                        channelPageDetails.setPermissionId(jsonObject1.getString("PermissionId"));
                                        channelPageDetails.setRatings(jsonObject1.getString("Ratings"));
                                        channelPageDetails.setSetAccessId(jsonObject1.getString("SetAccessId"));
                                        channelPageDetails.setIsCustom(jsonObject1.getString("IsCustom"));
                                        channelPageDetails.setIsFavorite(jsonObject1.getString("IsFavorite"));
                                        channelPageDetails.setIsFolderContent(jsonObject1.getString("IsFolderContent"));
                                        channelPageDetails.setIsAutoClipEnabled(jsonObject1.getString("IsAutoClipEnabled"));
                                        channelPageDetails.setMyEnrollment(jsonObject1.getString("MyEnrollment"));
                                        channelPageDetails.setChannelDesc(jsonObject1.getString("ChannelDesc"));
                                        channelPageDetails.setItemCount(jsonObject1.getString("ItemCount"));
                                        channelPageDetails.setContentDuration(jsonObject1.getString("ContentDuration"));
                                        channelPageDetails.setChannelStatus(jsonObject1.getString("ChannelStatus"));
                                        channelPageDetailsArrayList.add(channelPageDetails);
                                    }
                                }

                                // An empty Records array clears the list, notifies the adapter
                                // and hides the recycler.
                                if (channelPageDetailsArrayList.size() != 0) {
                                    // Uses ChannelFragment's static views, so those fields must
                                    // already be set when the response arrives.
                                    ChannelFragment.tv_error_log.setVisibility(View.GONE);
                                    ChannelFragment.chnlRecyclerView.setVisibility(View.VISIBLE);
                                    notifyDataSetChanged();
                                } else {
                                    notifyDataSetChanged();
                                    ChannelFragment.chnlRecyclerView.setVisibility(View.GONE);
                                    ChannelFragment.tv_error_log.setVisibility(View.VISIBLE);
                                    ChannelFragment.tv_error_log.setText("No Data Found.");

                                }
                            }
                        } catch (Exception e) {
                        }
                        Config.getProgressDialogDismiss(ctx);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An error only dismisses the dialog; the list and the views stay as they were.
                Config.getProgressDialogDismiss(ctx);
            }
        });

        // The call returns as soon as the request is queued; the response arrives later on the
        // callbacks above.
        Application.getInstance().addToRequestQueue(requestArry, tag_json_obj);


        // Returns the result field as it stands now: the text of an earlier response, or null if
        // none has arrived yet. The request queued above sets result only when its own response
        // comes in.
        return result;
    }


}

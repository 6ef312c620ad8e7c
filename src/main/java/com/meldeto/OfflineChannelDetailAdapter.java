/*
 * Lists the user's downloaded items in a RecyclerView as list or grid cards, with a null entry
 * drawn as a progress row. channelDownloadList holds the full set and channelDownloadFilterList
 * holds what is shown; the Filter swaps the second, and every handler reads from it. Tapping a
 * card opens the item online through ContentViewPresenterImpl or offline after a date-window
 * check, and the info icon launches ContentInfoViewActivity. The favourite icon posts a request
 * whose reply, in addFavResponse, updates the row and the local database. The download arrow
 * deletes the stored copy and removes the row. Many statics on Config, HomeActivtiy and this class
 * carry state between these steps.
 */
package com.meldeto;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ArticulateEbookActivity;
import com.HomeActivtiy;
import com.ImageViewActivity;
import com.R;
import com.VideoViewActivity;
import com.WebViewActivity;
import com.WebViewerActivity;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.common.AppSharedPrefence;
import com.dalletia.LoginDatabaseHandler;
import com.enums.ContentFrom;
import com.zalnevan.ChannelDownloadFragment;
import com.dortara.LoginHandler;
import com.model.ChannelPageDetails;
import com.model.DescriptionModel;
import com.lannevio.RequestCreator;
import com.lannevio.RestListener;
import com.obsania.contentinfo.ContentInfoViewActivity;
import com.obsania.contentview.ContentViewPresenterImpl;
import com.obsania.lpdetails.LearningPathDetailsActivity;
import com.obsania.lpdetails.LpUtils;
import com.utils.AppPreferenceManager;
import com.utils.Config;
import com.utils.NetworkAlertActivity;
import com.utils.OnChannelListListener;
import com.utils.OnItemClickListener;
import com.utils.OnSubscribeListener;
import com.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineChannelDetailAdapter extends RecyclerView.Adapter<OfflineChannelDetailAdapter.ViewHolder> implements Filterable, RestListener {

    /**
     * Used to inflate, to start activities and to build dialogs and database handlers. The
     * learning-path click casts it to Activity, so that path requires an Activity context.
     */
    Context ctx;
    private String TAG = OfflineChannelDetailAdapter.class.getSimpleName();
    public OnChannelListListener mOnChannelListListener;
    OnSubscribeListener mOnSubscribeListener;
    /**
     * Static, and replaced with a new empty list each time an adapter is constructed, so every
     * reader of the static sees the newest adapter's list.
     */
    public static ArrayList<DescriptionModel> descriptionModelArrayList;
    OnItemClickListener mInfolistener;
    OnItemClickListener mViewDemoListener;
    String pageNumber;
    String pageSize;
    String totalTecordsCount ;
    public Dialog rateDialog;
    /**
     * Static; the online open path stores here the dialog returned by Config.getProgressDialog.
     */
    public static Dialog mProgressDialog;
    /**
     * Static; emptied by the constructor and refilled from the database on each offline open by
     * channelOfflineViewContent, which then reads it at the same index as the tapped row.
     */
    public static ArrayList<ChannelPageDetails> offlineCategoryList;
    static String offline_file_size;
    static double offline_download_filesize = 0;
    /**
     * Holds the raw JSON text of the latest favourite reply, written in addFavResponse.
     */
    String result = null;
    /**
     * Static intent built by channelOfflineViewContent; it stays reachable after that method
     * returns, so the date-check dialogs and the fallback catch block can launch it.
     */
    public static Intent offlineintent;
    /**
     * Tag strings passed with network requests; addFavRatings sends tag_json_obj.
     */
    private String tag_json_obj = "jobj_req", tag_json_arry = "jarray_req";
    LoginDatabaseHandler loginDBHandler;
    /**
     * Overwritten at the start of every bind with the item at the bound position; the info-click
     * handler publishes this field to Config and ContentInfoViewActivity.
     */
    ChannelPageDetails channelPageDetails;
    String desResult = "";
    String title = "";
    /**
     * Confirmation text naming the item, built in the favourite-click handler from the item's
     * current favourite state.
     */
    private String dialogMsg = "";
    /**
     * State of the item before a favourite toggle: 1 when it was a favourite, 0 when not.
     * addFavResponse reads it to decide the new state, so it must not change between the request
     * and its reply.
     */
    int favStatus = 0;
    /**
     * Content-kind code sent as IsCrContent in the favourite request; the favourite-click handler
     * maps the file type to a value from 1 to 7.
     */
    int crContent = 1;
    /**
     * File type of the row being bound; the string "null" is handled like a missing value in the
     * visibility branches.
     */
    String doctype = "";
    /**
     * Adapter position of the last favourite click; addFavResponse updates the row at this index
     * when the asynchronous reply arrives.
     */
    private int pos = 0;
    /**
     * Static layout mode shared by every instance and by each ViewHolder constructor: 0 selects
     * the list layout and list ids, any other value selects the grid layout and grid ids.
     */
    public static int vType;
    /**
     * Full set of downloaded items; the filter always searches this list, never the filtered one.
     */
    private ArrayList<ChannelPageDetails> channelDownloadList;
    /**
     * Rows currently shown; getItemCount, binding and every click handler index into this list.
     */
    private ArrayList<ChannelPageDetails> channelDownloadFilterList;
    LoginDatabaseHandler dbHandler;
    /**
     * Copied once, at construction, from ChannelDownloadFragment's static field.
     */
    FragmentManager fragmentManager;
    /**
     * Receives empty-list and search-result callbacks; each call site checks it for null first.
     */
    private ShowData messageListener;


    /**
     * Both list fields start as the same list object as the caller's categoryList. Until a search
     * runs, removals and clear() therefore change the caller's list too, and removeContentById
     * checks identity to avoid removing an item twice. The constructor also replaces the static
     * offlineCategoryList and descriptionModelArrayList, and records viewType in the static vType.
     */
    public OfflineChannelDetailAdapter(Context context, ArrayList<ChannelPageDetails> categoryList, int viewType, OnChannelListListener onChannelListListener, OnSubscribeListener onSubscribeListener, OnItemClickListener onInfoClick, OnItemClickListener onViewClickListener, ShowData listener) {
        ctx = context;
        vType = viewType;
        channelDownloadList = categoryList;
        channelDownloadFilterList = categoryList;
        mOnChannelListListener = onChannelListListener;
        mOnSubscribeListener = onSubscribeListener;
        mInfolistener = onInfoClick;
        mViewDemoListener = onViewClickListener;
        offlineCategoryList = new ArrayList<>();
        descriptionModelArrayList = new ArrayList<>();
        dbHandler = new LoginDatabaseHandler(ctx);
        fragmentManager = ChannelDownloadFragment.fragmentManager;
        loginDBHandler = new LoginDatabaseHandler(ctx);
        messageListener = listener;
    }

    /**
     * View type 0 inflates the progress row. Any other view type inflates a list or grid card,
     * chosen by the static vType rather than by the viewType argument. The ViewHolder constructor
     * also reads vType, so the layout and the looked-up ids always agree.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == 0) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progress, parent, false);
        } else {
            if (vType == 0) {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_channel_cnt_list_items, parent, false);
            } else {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_channel_cnt_grid_items, parent, false);
            }
        }
        return new ViewHolder(itemView);
    }

    /**
     * Null entries report type 0, which selects the progress row; items report vType + 1, giving 1
     * for list and 2 for grid. Switching vType therefore changes the type of every item, and after
     * notifyDataSetChanged RecyclerView builds fresh holders instead of rebinding list holders as
     * grid cards.
     */
    @Override
    public int getItemViewType(int position) {
        return channelDownloadFilterList.get(position) == null ? 0 : vType + 1;
    }

    /**
     * Binds one card. Click listeners read the item through holder.getAdapterPosition() at click
     * time, so they follow the row after removals or filtering. Many visibility settings are
     * written more than once, and the last write in this method decides what shows. Null entries
     * (progress rows) skip all binding.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        channelPageDetails = channelDownloadFilterList.get(position);
        if (channelPageDetails != null) {
            holder.contentName.setText(channelPageDetails.getChannelName());
            // A tap on the card branches on file type: learning paths open their details screen,
            // and all other items open online or from the offline copy.
            holder.clrrlmain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Config.disableAndEnableButton(v);
                    // Learning paths start LearningPathDetailsActivity for result with request
                    // code 1003. The Config and preference values are written first, so they
                    // already hold this item's values when the activity is created.
                    if (channelDownloadFilterList.get(holder.getAdapterPosition()).getFileType().equalsIgnoreCase("LearningPath")) {
                        Config.contentFrom = ContentFrom.DOWNLOAD_CONTENT_LP;
                        Config.contentMode = channelDownloadFilterList.get(holder.getAdapterPosition()).getIsCrContent();
                        // The stored marker string, "LDF" here and "CDF" in the other branch,
                        // records which kind of downloaded item was last opened.
                        AppPreferenceManager.getInstance().setDownloadFrgmnt("LDF");
                        LpUtils.updateOfflineLPDetails(channelDownloadFilterList.get(holder.getAdapterPosition()));
                        ((Activity) ctx).startActivityForResult(new Intent(ctx, LearningPathDetailsActivity.class).
                                putExtra("LPId", channelDownloadFilterList.get(holder.getAdapterPosition()).getTitleid())
                                .putExtra("views", channelDownloadFilterList.get(holder.getAdapterPosition()).getViewCount())
                                .putExtra("rating", channelDownloadFilterList.get(holder.getAdapterPosition()).getRatings())
                                .putExtra("subscribe", "0")
                                .putExtra("position", holder.getAdapterPosition())
                                .putExtra("lpname", channelDownloadFilterList.get(position).getChannelName())
                                                        .putExtra("demoaccess",channelDownloadFilterList.get(holder.getAdapterPosition()).getDemoAccess()),
                                        1003);
                    } else {
                        // Publishes the item's ids to Config statics. contentId and contId both
                        // receive the title id, and channelId receives getId().
                        Config.channelId = channelDownloadFilterList.get(holder.getAdapterPosition()).getId();
                        Config.contentId = channelDownloadFilterList.get(holder.getAdapterPosition()).getTitleid();
                        Config.contId = channelDownloadFilterList.get(holder.getAdapterPosition()).getTitleid();
                        Config.contentMode = channelDownloadFilterList.get(holder.getAdapterPosition()).getIsCrContent();

                        Config.contentFrom = ContentFrom.DOWNLOAD_CONTENT_CHANNEL;
                        AppPreferenceManager.getInstance().setDownloadFrgmnt("CDF");
                        // With a network connection, tab position 4 still opens the stored copy
                        // and any other tab requests the content from the server. Without a
                        // connection the stored copy always opens. Both offline paths first save
                        // the row position and set the show-offline flag.
                        if (Config.networkConnectionCheck(ctx)) {
                            if (AppPreferenceManager.getInstance().getTabPosition() == 4) {
                                AppPreferenceManager.getInstance().setShowOfflineContentStatus(true);
                                AppPreferenceManager.getInstance().setLastViewedPosition(holder.getAdapterPosition());
                                channelOfflineViewContent(holder.getAdapterPosition(), ctx, channelDownloadFilterList,null);
                            } else {
                                // The online path keeps the progress dialog in the static
                                // mProgressDialog and publishes the file type, title id and name
                                // to Config before sending the request.
                                mProgressDialog = Config.getProgressDialog(ctx);
                                AppPreferenceManager.getInstance().setShowOfflineContentStatus(false);
                                AppPreferenceManager.getInstance().setLastViewedPosition(holder.getAdapterPosition());
                                Config.fileType = channelDownloadFilterList.get(holder.getAdapterPosition()).getFileType();
                                Config.cId = channelDownloadFilterList.get(holder.getAdapterPosition()).getTitleid();
                                Config.fileName = channelDownloadFilterList.get(holder.getAdapterPosition()).getChannelName();
                                try {
                                    // Request body for viewing the content: ProductId is the title
                                    // id, IsCrContent and contentmode both carry getIsCrContent(),
                                    // and channelId carries getId().
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("PermissionId", channelDownloadFilterList.get(holder.getAdapterPosition()).getPermissionId());
                                    jsonObject.put("SetAccessId", channelDownloadFilterList.get(holder.getAdapterPosition()).getSetAccessId());
                                    jsonObject.put("ProductId", channelDownloadFilterList.get(holder.getAdapterPosition()).getTitleid());
                                    jsonObject.put("IsCrContent", channelDownloadFilterList.get(holder.getAdapterPosition()).getIsCrContent());
                                    jsonObject.put("contentmode", channelDownloadFilterList.get(holder.getAdapterPosition()).getIsCrContent());
                                    jsonObject.put("Deviceid", Config.device_id);
                                    jsonObject.put("FileExtension", channelDownloadFilterList.get(holder.getAdapterPosition()).getFileType());
                                    jsonObject.put("channelId", channelDownloadFilterList.get(holder.getAdapterPosition()).getId());
                                    // loadContent checks connectivity again and passes the body to
                                    // ContentViewPresenterImpl.viewContent; exceptions from
                                    // building or sending are printed and the click ends.
                                    loadContent(ctx, Config.LOAD_CHANNEL_CONTENT, jsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            AppPreferenceManager.getInstance().setShowOfflineContentStatus(true);
                            AppPreferenceManager.getInstance().setLastViewedPosition(holder.getAdapterPosition());
                            channelOfflineViewContent(holder.getAdapterPosition(), ctx, channelDownloadFilterList,null);
                        }
                    }
                }
            });
            // The duration field starts hidden here, but the STREAMING check further down sets its
            // final visibility.
            holder.duration.setVisibility(View.INVISIBLE);
            holder.views.setEllipsize(TextUtils.TruncateAt.END);
            holder.views.setMaxLines(1);
            // An empty view count, or the literal text "null", shows "0 Views". Otherwise the
            // count goes through Utils.convertViews. Both file-type branches produce the same
            // text.
            if (channelPageDetails.getViewCount().length() != 0 && !channelPageDetails.getViewCount().equalsIgnoreCase("null")) {
                if (channelDownloadFilterList.get(holder.getAdapterPosition()).getFileType().equalsIgnoreCase("LearningPath")) {
                    holder.views.setText(Utils.convertViews(channelPageDetails.getViewCount()) + " Views");
                } else {
                    holder.views.setText(Utils.convertViews(channelPageDetails.getViewCount()) + " Views");
                }
            } else {
                if (channelDownloadFilterList.get(holder.getAdapterPosition()).getFileType().equalsIgnoreCase("LearningPath")) {
                    holder.views.setText("0 Views");
                } else {
                    holder.views.setText("0 Views");
                }
            }
            // Only the exact value "0", compared ignoring case, shows the inactive favourite icon;
            // any other value, including "1", shows the active one.
            if (channelPageDetails.getIsFavorite().equalsIgnoreCase("0")) {
                holder.fav.setImageResource(R.drawable.fav_inactive);
            } else {
                holder.fav.setImageResource(R.drawable.fav_active);
            }
            holder.ratingBar.setText(channelPageDetails.getRatings());


            // The duration text is set only when the value is non-null, non-empty, not "null" and
            // not "0". The visibility chosen here is overwritten below: streaming rows always end
            // VISIBLE and all other rows INVISIBLE.
            String strduration = channelPageDetails.getContentDuration();
            if (strduration != null && (!strduration.equalsIgnoreCase("null")) && strduration.length() != 0 && !strduration.equals("0") && !strduration.equalsIgnoreCase("")) {
                holder.duration.setVisibility(View.VISIBLE);
                holder.duration.setText(strduration);
            } else {
                holder.duration.setVisibility(View.INVISIBLE);
            }
            // Both layouts show the user count the same way, wrapped in parentheses, for example
            // "(" + convertViews(count) + ")".
            if (vType == 0) {
                holder.userCount.setText("(" + Utils.convertViews(channelDownloadFilterList.get(holder.getAdapterPosition()).getUserCount()) + ")");
            } else {
                holder.userCount.setText("(" + Utils.convertViews(channelDownloadFilterList.get(holder.getAdapterPosition()).getUserCount()) + ")");
            }
            doctype = channelDownloadFilterList.get(holder.getAdapterPosition()).getFileType();
            // A known file type shows views, rating and favourite and hides enroll and demo. The
            // list layout hides folderInfo and the grid layout shows contentInfo; the list layout
            // also shows contentInfo just below. A missing type takes the else branch, which
            // reverses these choices.
            if (doctype != null && (!doctype.equalsIgnoreCase("null"))) {
                holder.views.setVisibility(View.VISIBLE);
                holder.ratingBar.setVisibility(View.VISIBLE);
                holder.fav.setVisibility(View.VISIBLE);
                holder.enroll.setVisibility(View.INVISIBLE);
                holder.viewDemo.setVisibility(View.INVISIBLE);
                if (vType == 0) {
                    holder.folderInfo.setVisibility(View.GONE);
                } else {
                    holder.contentInfo.setVisibility(View.VISIBLE);
                }
                if (vType == 0) {
                    holder.contentInfo.setVisibility(View.VISIBLE);
                }
                // Picks the type icon by comparing, ignoring case, against string resources and a
                // few literal names; the first match wins. Folder only sets the icon and keeps the
                // enroll and demo visibility chosen above. A type that matches none leaves the
                // icon unchanged here, and Config.setDocType may set it again on the paths below.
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
                    holder.icon.setImageResource(R.drawable.assessment);
                } else if (doctype.equalsIgnoreCase("LearningPath") || doctype.equalsIgnoreCase("LearningPaths")) {
                    holder.enroll.setVisibility(View.INVISIBLE);
                    holder.viewDemo.setVisibility(View.INVISIBLE);
                    holder.icon.setImageResource(R.drawable.lp_pressed);
                }
            } else {
                // Rows without a file type hide their stats and show enroll and demo, but the
                // final settings near the end of this method hide enroll again and reset views
                // from HomeActivtiy.showViews.
                holder.views.setVisibility(View.GONE);
                holder.ratingBar.setVisibility(View.GONE);
                holder.fav.setVisibility(View.GONE);
                holder.enroll.setVisibility(View.VISIBLE);
                holder.viewDemo.setVisibility(View.VISIBLE);
            }
            // Learning paths take their image from getFilepathurl(); every other type uses
            // getThumbnailUrl().
            String thumbPath;
            if (doctype.equalsIgnoreCase("LearningPath") || doctype.equalsIgnoreCase("LearningPaths")) {
                thumbPath = channelDownloadFilterList.get(holder.getAdapterPosition()).getFilepathurl();
            } else {
                thumbPath = channelDownloadFilterList.get(holder.getAdapterPosition()).getThumbnailUrl();
            }
            if (thumbPath != null && !thumbPath.isEmpty()) {
                final String finalDoctype = doctype;
                // Both known layout values, 0 and 1, load the thumbnail through Glide; any other
                // vType shows only the type icon, sized with FIT_CENTER.
                if (vType == 0 || vType == 1) {
                    holder.content_icon.setVisibility(View.VISIBLE);
                    holder.icon.setVisibility(View.GONE);
                    holder.thumb.setVisibility(View.GONE);
                    // Loads with the application context, no animation and no memory cache. On
                    // failure the type icon replaces the image; on success the icon hides and the
                    // thumb badge is set from the doc type. Each callback returns false, so Glide
                    // still delivers the result to content_icon itself.
                    Glide.with(ctx.getApplicationContext()).load(thumbPath).apply(new RequestOptions().dontAnimate().skipMemoryCache(true)).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            holder.thumb.setVisibility(View.GONE);
                            holder.icon.setVisibility(View.VISIBLE);
                            holder.content_icon.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            holder.icon.setVisibility(View.GONE);
                            // finalDoctype is a final copy of doctype, needed because the listener
                            // runs after this bind returns and the field may by then belong to
                            // another row.
                            Config.setDocType(ctx, finalDoctype, holder.thumb);
                            Config.showOrHideThumbIcon(holder.thumb, HomeActivtiy.showContentType);
                            return false;
                        }
                    }).into(holder.content_icon);
                } else {
                    holder.content_icon.setVisibility(View.GONE);
                    holder.thumb.setVisibility(View.GONE);
                    Config.setDocType(ctx, doctype, holder.icon);
                    holder.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
            } else {
                // No thumbnail URL: the type icon shows through Config.setDocType, and the image
                // views stay hidden.
                holder.icon.setVisibility(View.VISIBLE);
                holder.content_icon.setVisibility(View.GONE);
                Config.setDocType(ctx, doctype, holder.icon);
                holder.thumb.setVisibility(View.GONE);
            }
            // Final stats visibility by type: STREAMING rows show the duration and every other
            // type hides it. The view-demo text is hidden in both cases.
            if (doctype.equalsIgnoreCase("STREAMING")) {
                holder.views.setVisibility(View.VISIBLE);
                holder.ratingBar.setVisibility(View.VISIBLE);
                holder.fav.setVisibility(View.VISIBLE);
                holder.duration.setVisibility(View.VISIBLE);
                holder.userCount.setVisibility(View.VISIBLE);
                holder.viewdemo.setVisibility(View.INVISIBLE);
                if (vType == 0) {
                    holder.folderInfo.setVisibility(View.GONE);
                } else {
                    holder.contentInfo.setVisibility(View.VISIBLE);
                }
            }else {
                holder.views.setVisibility(View.VISIBLE);
                holder.ratingBar.setVisibility(View.VISIBLE);
                holder.fav.setVisibility(View.VISIBLE);
                holder.userCount.setVisibility(View.VISIBLE);
                holder.duration.setVisibility(View.INVISIBLE);
                holder.viewdemo.setVisibility(View.INVISIBLE);
                if (vType == 0) {
                    holder.folderInfo.setVisibility(View.GONE);
                } else {
                    holder.contentInfo.setVisibility(View.VISIBLE);
                }
            }
            // The views visibility set here is replaced by the HomeActivtiy.showViews check
            // further down.
            if (doctype == null || (doctype.equalsIgnoreCase("null"))) {
                holder.views.setVisibility(View.INVISIBLE);
            }
            // Final common state: enroll, demo text and count stay hidden, and the download arrow
            // always shows with the pressed icon except for learning paths, which hide it below.
            holder.enroll.setVisibility(View.INVISIBLE);
            holder.txt_viewdemo.setVisibility(View.INVISIBLE);
            holder.count.setVisibility(View.INVISIBLE);
            holder.downloadarrow.setImageResource(R.drawable.dwld_pressed);
            holder.downloadarrow.setVisibility(View.VISIBLE);

            // The info button checks Config.unSupportFileFormat first. That check uses
            // List.contains, so it matches case-sensitively, unlike the equalsIgnoreCase tests
            // elsewhere. Supported items launch ContentInfoViewActivity with the same bundle for
            // learning paths and other types; only the learning-path branch also sets
            // ContentInfoViewActivity.channelPageDetails.
            holder.contentInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (Arrays.asList(Config.unSupportFileFormat).contains(channelDownloadFilterList.get(holder.getAdapterPosition()).getFileType())) {
                        Config.showAlertDialog(ctx,ctx.getResources().getString(R.string.file_format),ctx.getResources().getString(R.string.file_format_not_supported),0,true,false,
                                ctx.getResources().getString(R.string.ok),null,null,null);
                    } else if (channelDownloadFilterList.get(holder.getAdapterPosition()).getFileType().equalsIgnoreCase("LearningPath")) {
                        AppPreferenceManager.getInstance().setShowOfflineContentStatus(true);
                        String channelName = channelDownloadFilterList.get(holder.getAdapterPosition()).getChannelName();
                        String fileType = channelDownloadFilterList.get(holder.getAdapterPosition()).getFileType();
                        String thumbnailUrl = channelDownloadFilterList.get(holder.getAdapterPosition()).getThumbnailUrl();
                        String titleId = channelDownloadFilterList.get(holder.getAdapterPosition()).getTitleid();
                        String isCrContent = channelDownloadFilterList.get(holder.getAdapterPosition()).getIsCrContent();
                        String accessStatus = channelDownloadFilterList.get(holder.getAdapterPosition()).getAccessStatus();
                        String validity = channelDownloadFilterList.get(holder.getAdapterPosition()).getValidity();
                        String ratings = channelDownloadFilterList.get(holder.getAdapterPosition()).getRatings();
                        // A null or literal "null" user count is sent as "0"; any other value is
                        // passed unchanged.
                        String ratingCount = channelDownloadFilterList.get(holder.getAdapterPosition()).getUserCount() !=null &&
                                !channelDownloadFilterList.get(holder.getAdapterPosition()).getUserCount().equalsIgnoreCase("null") ?
                                channelDownloadFilterList.get(holder.getAdapterPosition()).getUserCount(): "0";
                        Config.channelPageDetails = new ChannelPageDetails();
                        Config.channelPageDetails = channelPageDetails;

                        // The viewer kind and the item details go into statics on both Config and
                        // ContentInfoViewActivity, alongside the bundle extras.
                        Config.viewer = Config.Channel;
                        ContentInfoViewActivity.viewer = Config.viewer;
                        Config.contentDetails = channelPageDetails;
                        ContentInfoViewActivity.contentDetails = channelPageDetails;
                        ContentInfoViewActivity.channelPageDetails = channelPageDetails;
                        // dtc_isOffline true and dtc_showOffline "1" mark this as a launch for
                        // downloaded content, and the remaining keys copy the row's fields.
                        Bundle infoBundle = new Bundle();
                        infoBundle.putString("dtc_msg", Config.dtcMsg);
                        infoBundle.putString("dtc_title", channelName);
                        infoBundle.putString("dtc_filetype", fileType);
                        infoBundle.putString("dtc_thumbUrl", thumbnailUrl);
                        infoBundle.putString("dtc_contentid", titleId);
                        infoBundle.putString("dtc_iscrcontent", isCrContent);
                        infoBundle.putBoolean("dtc_isOffline", true);
                        infoBundle.putString("dtc_accessstatus", accessStatus);
                        infoBundle.putString("dtc_validity", validity);
                        infoBundle.putString("dtc_showOffline", "1");
                        infoBundle.putString("dtc_avgratings", ratings);
                        infoBundle.putString("dtc_usercounts", ratingCount);
                        infoBundle.putString("is_favorites", channelDownloadFilterList.get(holder.getAdapterPosition()).getIsFavorite());
                        infoBundle.putString("is_offline", channelDownloadFilterList.get(holder.getAdapterPosition()).getIsOffline());
                        infoBundle.putString("is_demo", channelDownloadFilterList.get(holder.getAdapterPosition()).getDemoAccess());
                        infoBundle.putString("is_free", channelDownloadFilterList.get(holder.getAdapterPosition()).getIsFree());
                        infoBundle.putString("is_autoclip_enabled", channelDownloadFilterList.get(holder.getAdapterPosition()).getIsAutoClipEnabled());
                        Intent infoIntent = new Intent(ctx, ContentInfoViewActivity.class);
                        infoIntent.putExtras(infoBundle);
                        ctx.startActivity(infoIntent);
                    } else {
                        AppPreferenceManager.getInstance().setShowOfflineContentStatus(true);
                        String channelName = channelDownloadFilterList.get(holder.getAdapterPosition()).getChannelName();
                        String fileType = channelDownloadFilterList.get(holder.getAdapterPosition()).getFileType();
                        String thumbnailUrl = channelDownloadFilterList.get(holder.getAdapterPosition()).getThumbnailUrl();
                        String titleId = channelDownloadFilterList.get(holder.getAdapterPosition()).getTitleid();
                        String isCrContent = channelDownloadFilterList.get(holder.getAdapterPosition()).getIsCrContent();
                        String accessStatus = channelDownloadFilterList.get(holder.getAdapterPosition()).getAccessStatus();
                        String validity = channelDownloadFilterList.get(holder.getAdapterPosition()).getValidity();
                        String ratings = channelDownloadFilterList.get(holder.getAdapterPosition()).getRatings();
                        String ratingCount = channelDownloadFilterList.get(holder.getAdapterPosition()).getUserCount() !=null &&
                                !channelDownloadFilterList.get(holder.getAdapterPosition()).getUserCount().equalsIgnoreCase("null") ?
                                channelDownloadFilterList.get(holder.getAdapterPosition()).getUserCount(): "0";
                        Config.channelPageDetails = new ChannelPageDetails();
                        Config.channelPageDetails = channelPageDetails;
                        Config.viewer = Config.Channel;
                        ContentInfoViewActivity.viewer = Config.viewer;
                        Config.contentDetails = channelPageDetails;
                        ContentInfoViewActivity.contentDetails = channelPageDetails;
                        Bundle infoBundle = new Bundle();
                        infoBundle.putString("dtc_msg", Config.dtcMsg);
                        infoBundle.putString("dtc_title", channelName);
                        infoBundle.putString("dtc_filetype", fileType);
                        infoBundle.putString("dtc_thumbUrl", thumbnailUrl);
                        infoBundle.putString("dtc_contentid", titleId);
                        infoBundle.putString("dtc_iscrcontent", isCrContent);
                        infoBundle.putBoolean("dtc_isOffline", true);
                        infoBundle.putString("dtc_accessstatus", accessStatus);
                        infoBundle.putString("dtc_validity", validity);
                        infoBundle.putString("dtc_showOffline", "1");
                        infoBundle.putString("dtc_avgratings", ratings);
                        infoBundle.putString("dtc_usercounts", ratingCount);
                        infoBundle.putString("is_favorites", channelDownloadFilterList.get(holder.getAdapterPosition()).getIsFavorite());
                        infoBundle.putString("is_offline", channelDownloadFilterList.get(holder.getAdapterPosition()).getIsOffline());
                        infoBundle.putString("is_demo", channelDownloadFilterList.get(holder.getAdapterPosition()).getDemoAccess());
                        infoBundle.putString("is_free", channelDownloadFilterList.get(holder.getAdapterPosition()).getIsFree());
                        infoBundle.putString("is_autoclip_enabled", channelDownloadFilterList.get(holder.getAdapterPosition()).getIsAutoClipEnabled());

                        Intent infoIntent = new Intent(ctx, ContentInfoViewActivity.class);
                        infoIntent.putExtras(infoBundle);
                        ctx.startActivity(infoIntent);
                    }
                }
            });
            // Toggles the favourite flag on the server. Without a network connection,
            // NetworkAlertActivity opens unless the shared preference nw_alert_activity_showing
            // says it is already showing.
            holder.fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Config.networkConnectionCheck(ctx)) {
                        if (!AppSharedPrefence.readBoolean(ctx, "nw_alert_activity_showing", false)) {
                            Intent alert_intent = new Intent(ctx, NetworkAlertActivity.class);
                            ctx.startActivity(alert_intent);
                        }
                    } else {
                        // Maps the file type to the IsCrContent code: learning path 3, Labs 4,
                        // Other 5, assessment 6, channel 2, video assessment 7, anything else 1.
                        // For example "VideoAssessment" gives 7, and "PDF" gives 1.
                        String fileType = channelDownloadFilterList.get(holder.getAdapterPosition()).getFileType();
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
                        } else {
                            crContent = 1;
                        }

                        // favStatus records the state before the toggle, 1 for "1" and 0
                        // otherwise, so the reply handler can flip it.
                        if (channelDownloadFilterList.get(holder.getAdapterPosition()).getIsFavorite().equalsIgnoreCase("1")) {
                            dialogMsg = "Are you want to unfavorite this " + channelDownloadFilterList.get(holder.getAdapterPosition()).getChannelName();
                            favStatus = 1;
                        } else {
                            dialogMsg = "Are you want to favorite this " + channelDownloadFilterList.get(holder.getAdapterPosition()).getChannelName();
                            favStatus = 0;
                        }
                        try {
                            // pos is saved before the request so the asynchronous reply updates
                            // this row. A non-numeric title id makes Integer.parseInt throw; the
                            // catch prints it and no request is sent.
                            if (Config.networkConnectionCheck(ctx))  {
                                pos = holder.getAdapterPosition();
                                addFavRatings(Config.org_id, Config.user_id, Integer.parseInt(channelDownloadFilterList.get(holder.getAdapterPosition()).getTitleid()), 0, crContent, 0, pos, String.valueOf(favStatus),"0");
                            } else {
                                Config.showAlertDialog(ctx,"Alert!",ctx.getResources().getString(R.string.connection_failed),0,true,false,ctx.getResources().getString(R.string.ok),null,null,null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // The download arrow asks for confirmation. Ok removes the item at the position
            // captured when this row was bound, and Cancel only closes the dialog.
            holder.downloadarrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                    DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            removeContentById(position);
                        }
                    };
                    Config.showAlertDialog(ctx, "Remove Download","Are you sure want to remove this downloaded content?", 0, true, true,"Ok",positiveListener,"Cancel",okListener);
                }
            });
            // The delete checkbox is hidden in this adapter in every bind.
            holder.checkBox.setVisibility(View.GONE);
            if ((doctype.equalsIgnoreCase("LearningPath") || doctype.equalsIgnoreCase("LearningPaths")) ) {
                holder.downloadarrow.setVisibility(View.INVISIBLE);
            }
            // HomeActivtiy static flags decide the final visibility of the favourite icon, the
            // ratings block and the view count, overriding the per-type choices above.
            if (HomeActivtiy.showFavourite) {
            holder.fav.setVisibility(View.VISIBLE);
            } else {
                holder.fav.setVisibility(View.INVISIBLE);
            }
            // Ratings show only when enabled and the rating text is not "0.0". For example "4.5"
            // shows the block with the user count, while "0.0" hides the block, the rating and the
            // count.
            if (HomeActivtiy.showRating && !channelPageDetails.getRatings().equalsIgnoreCase("0.0")){
                holder.ll_chnloff_ratings.setVisibility(View.VISIBLE);
                holder.ratingBar.setVisibility(View.VISIBLE);
                holder.userCount.setVisibility(View.VISIBLE);
            } else {
                holder.ll_chnloff_ratings.setVisibility(View.GONE);
                holder.ratingBar.setVisibility(View.GONE);
                holder.userCount.setVisibility(View.GONE);
            }
            if (HomeActivtiy.showViews) {
                holder.views.setVisibility(View.VISIBLE);
            } else {
                holder.views.setVisibility(View.INVISIBLE);
            }
            // The bind position is stored as the name view's tag.
            holder.contentName.setTag(position);
            // The info button ends INVISIBLE whatever the earlier branches set, though its click
            // listener remains attached.
            holder.contentInfo.setVisibility(View.INVISIBLE);
            Config.showOrHideThumbIcon(holder.thumb, HomeActivtiy.showContentType);
        }
    }

    /**
     * Deletes one downloaded item from the database and from the lists. The id is getChannelId()
     * unless that is null or "0", in which case the title id is used; for example ChannelId "0"
     * with title id "57" deletes by "57". Learning paths go to the learning-path table and others
     * to the content table. A status above 0 counts as success.
     */
    public void removeContentById(int position) {
        int status = 0;
        String removeDownloadId="";
        if (channelDownloadFilterList.get(position).getChannelId() != null && !channelDownloadFilterList.get(position).getChannelId().equalsIgnoreCase("0")) {
            removeDownloadId = channelDownloadFilterList.get(position).getChannelId();
        } else {
            removeDownloadId = channelDownloadFilterList.get(position).getTitleid();
        }
        String fileType=channelDownloadFilterList.get(position).getFileType();
        if (fileType.equalsIgnoreCase("LearningPath")) {
            status = loginDBHandler.removeLPOfflineContentByLPId(Config.user_id, Config.org_id, removeDownloadId);
        } else {
            status = loginDBHandler.removeDTCOfflineContentByContentId(Config.user_id, Config.org_id, removeDownloadId);
        }
        if (status > 0) {
            Toast.makeText(ctx, "Content removed from downloads successfully", Toast.LENGTH_SHORT).show();
            // The item is marked not offline before it leaves the shown list, so any other holder
            // of the same object also sees it as removed.
            channelDownloadFilterList.get(position).setOffline(false);
            ChannelPageDetails removedItem = channelDownloadFilterList.remove(position);
            // After a search the two lists are different objects, so the item must also leave the
            // full list; before any search they are the same list, and a second remove would be
            // redundant.
            if (channelDownloadFilterList != channelDownloadList) {
                channelDownloadList.remove(removedItem);
            }
            notifyDataSetChanged();
            // When the last row goes, the listener is told to show its empty-state message.
            if (channelDownloadFilterList.size() <= 0) {
                if (messageListener != null) {
                    messageListener.showMessage();
                }
            }
        }
    }

    /**
     * Counts the shown rows, so filtering or removal changes the count at once.
     */
    @Override
    public int getItemCount() {
        return channelDownloadFilterList.size();
    }

    /**
     * Sets the static layout mode for every instance and rebinds. Because the item view type
     * includes vType + 1, RecyclerView builds new holders with matching ids.
     */
    public void getViewType(int type) {
        vType = type;
        notifyDataSetChanged();
    }

    /**
     * showMessage is called when a removal empties the shown list; afterSearch reports whether a
     * filter pass found any rows.
     */
    public interface ShowData {
        void showMessage();
        void afterSearch(boolean status);
    }

    /**
     * Builds the favourite request from conId and crContent plus DtcId, taken from the admin
     * setting of the selected organisation. The request posts to Config.ADD_FAV with this adapter
     * as RestListener under SAVE_FAVORITES, so the reply arrives in successResponse or
     * errorResponse. The other parameters are accepted but not put into the body.
     */
    public void addFavRatings(String orgId, String userId, int conId, int ratings, int crContent, int position, int status, String resultStatus, String fromMenu) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ContentId", conId);
        jsonObject.put("IsCrContent", crContent);
        jsonObject.put("DtcId", LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getHPAdminSettingId());
        RequestCreator.getInstance().postRequest(ctx, Config.ADD_FAV, jsonObject, OfflineChannelDetailAdapter.this,  Config.restIdentifier.SAVE_FAVORITES, tag_json_obj);
    }

    // Opens a downloaded item after checking its offline availability dates.
    public void channelOfflineViewContent(int position1, Context context, ArrayList<ChannelPageDetails> chanelpagedetail,ProgressDialog progressDialog) {
        String fileType, dockey, version, filepath, filetype, watermarkImg, filename, strdocbasepage, dtcOfflineDays,strLastOpenedDate;
        AlertDialog.Builder alertDialog;
        try {
            // Shows a progress dialog; each exit path below dismisses it, either directly, in a
            // dialog's Ok handler or in a catch block.
            Config.getProgressDialog(context);

            LoginDatabaseHandler handler = new LoginDatabaseHandler(context);
            ContentValues values = new ContentValues();
            // Writes the current time as lastOpenDate before reloading the offline list, so the
            // reloaded row may already carry this open time.
            values.put("lastOpenDate", Utils.getCurrDateAndTime(new Date()));
            handler.updateDTCLastOpenDate(LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getUserid(),
                    LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOrgId(), chanelpagedetail.get(position1).getTitleid(), values);
            // Reloads the offline rows for the selected user and organisation and reads them at
            // position1, the index of the tapped row in the shown list. This requires the database
            // order to match the displayed order.
            offlineCategoryList = handler.getOfflineChannelContent(LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getUserid(),
                    LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOrgId());
            Log.d("Name ", offlineCategoryList.get(position1).getChannelName());
            String titleId = offlineCategoryList.get(position1).getTitleid();
            dockey = offlineCategoryList.get(position1).getKeyvalue();
            version = offlineCategoryList.get(position1).getVersion();
            fileType = offlineCategoryList.get(position1).getFileType();
            filepath = offlineCategoryList.get(position1).getSDCardFilePath();
            watermarkImg = offlineCategoryList.get(position1).getWatermark();
            filename = offlineCategoryList.get(position1).getChannelName();
            filetype = offlineCategoryList.get(position1).getFileType();
            strdocbasepage = offlineCategoryList.get(position1).getBasepage();
            String org_id = Config.org_id;
            final String contentId = offlineCategoryList.get(position1).getChannelId();
            dtcOfflineDays = offlineCategoryList.get(position1).getOfflineDays();
            strLastOpenedDate = offlineCategoryList.get(position1).getLastOpenDate();
            Config.avg_rating = offlineCategoryList.get(position1).getAveragerating();
            Config.total_views = offlineCategoryList.get(position1).getTotalviews();
            Config.total_rated = offlineCategoryList.get(position1).getTotalrated();

            // A missing last-open date is read from the database. An empty result becomes the
            // current time, while a null result stays null and makes the later date parse throw,
            // which leads to the fallback that opens the content.
            if (strLastOpenedDate == null) {
                strLastOpenedDate = handler.getDTCLastOpenDate(LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getUserid(),
                        LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOrgId(), titleId);
                if (strLastOpenedDate != null && strLastOpenedDate.length() == 0) {
                    strLastOpenedDate = Utils.getCurrDateAndTime(new Date());
                }
            }

            // Watermark settings for the viewer go into Config statics, alongside the current
            // title id and file type.
            Config.watermarkfontcolor = offlineCategoryList.get(position1).getWatermarkfontcolor();
            Config.watermarkfontsize = offlineCategoryList.get(position1).getWatermarkfontsize();
            Config.watermarkopacity = offlineCategoryList.get(position1).getWatermarkopacity();
            Config.watermarkposition = offlineCategoryList.get(position1).getWatermarkposition();
            Config.cId = titleId;
            Config.fileType = fileType;
            Bundle bundle = new Bundle();
            // Chooses the viewer by file type: PDF and office documents go to WebViewerActivity,
            // HTML to WebViewActivity, ebook and articulate to ArticulateEbookActivity, content
            // description to ImageViewActivity, and streaming to VideoViewActivity.
            if (fileType.equalsIgnoreCase(context.getResources().getString(R.string.pdf))
                    || fileType.equalsIgnoreCase(context.getResources().getString(R.string.doc))
                    || fileType.equalsIgnoreCase(context.getResources().getString(R.string.ppt))
                    || fileType.equalsIgnoreCase(context.getResources().getString(R.string.xls))
                    || fileType.equalsIgnoreCase(context.getResources().getString(R.string.word))
                    || fileType.equalsIgnoreCase(context.getResources().getString(R.string.odt))) {

                // When the watermark is a valid URL, an explicit null byte array is stored under
                // waterimgbytearr.
                if (URLUtil.isValidUrl(watermarkImg)) {
                    bundle.putByteArray("waterimgbytearr", null);
                }
                offlineintent = new Intent(context, WebViewerActivity.class);
            } else if (fileType.equalsIgnoreCase(context.getResources().getString(R.string.html))) {
                offlineintent = new Intent(context, WebViewActivity.class);
            } else if (fileType.equalsIgnoreCase(context.getResources().getString(R.string.ebook)) || fileType.equalsIgnoreCase(context.getResources().getString(R.string.articulate))) {
                offlineintent = new Intent(context, ArticulateEbookActivity.class);
            } else if (fileType.equalsIgnoreCase(context.getResources().getString(R.string.content_description))) {
                offlineintent = new Intent(context, ImageViewActivity.class);
            } else if (fileType.equalsIgnoreCase(context.getResources().getString(R.string.streaming))) {
                offlineintent = new Intent(context, VideoViewActivity.class);
            }
            // Extras shared by every viewer: no_network is true, off_online_status is "Online",
            // and position is position1 - 1.
            bundle.putString("userid", Config.user_id);
            bundle.putString("offlineConentId", Config.cId);
            bundle.putString("offlineDockey", dockey);
            bundle.putString("offlineversion", version);
            bundle.putString("orgid", org_id);
            bundle.putString("strurl", Config.hyperlinkurl);
            bundle.putString("deviceid", Config.device_id);
            bundle.putString("devicename", Config.device_name);
            bundle.putString("deviceos", Config.device_os);
            bundle.putString("appversion", Config.app_version);
            bundle.putString("filepath", filepath);
            bundle.putString("filetype", filetype);
            bundle.putString("trustedsharecount", "0");
            bundle.putString("waterMarkImgUrl", watermarkImg);
            bundle.putString("watermark", watermarkImg);
            bundle.putBoolean("no_network", true);
            bundle.putString("fileName", filename);
            bundle.putString("docbasepage", strdocbasepage);
            bundle.putString("off_online_status", "Online");
            bundle.putInt("position", position1 - 1);
            bundle.putString("totalviews", offlineCategoryList.get(position1).getTotalviews());
            bundle.putString("totalrated",offlineCategoryList.get(position1).getTotalrated());
            bundle.putString("avgrating", offlineCategoryList.get(position1).getAveragerating());
            bundle.putString("isfav",offlineCategoryList.get(position1).getIsFavorite());
            bundle.putString("favorites",offlineCategoryList.get(position1).getIsFavorite());
            bundle.putString("rating",offlineCategoryList.get(position1).getRatings());
            offlineintent.putExtras(bundle);

            // The dialog builder is created last in this block, so a failure anywhere above
            // dismisses the progress dialog and returns before any date check.
            alertDialog = new AlertDialog.Builder(context);
        } catch (Exception e) {
            Config.getProgressDialogDismiss(context);
            e.printStackTrace();
            return;
        }

        try {
            // All stored dates and the current time must use the pattern "yyyy-MM-dd HH:mm:ss". A
            // value in any other shape makes parse throw, which leads to the fallback that opens
            // the content.
            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String strExpDate = offlineCategoryList.get(position1).getOfflineExpiredDate();
            String strEnbDate = offlineCategoryList.get(position1).getOfflineEnabledDate();
            String strServDate = offlineCategoryList.get(position1).getServerDate();
            String strCurDate = Utils.getCurrDateAndTime(new Date());
            Date dateExp = dateFormatter.parse(strExpDate);
            // The time compared against the window is the device's current time from
            // Utils.getCurrDateAndTime, not the stored server date.
            Date dateSer = dateFormatter.parse(strCurDate);
            Date dateEnb = dateFormatter.parse(strEnbDate);
            Date datelastOpedDate = dateFormatter.parse(strLastOpenedDate);
            Calendar calExpDate = Calendar.getInstance();
            Calendar calSerDate = Calendar.getInstance();
            Calendar calEnbDate = Calendar.getInstance();
            Calendar calOpenDate = Calendar.getInstance();
            calExpDate.setTime(dateExp);
            calSerDate.setTime(dateSer);
            calEnbDate.setTime(dateEnb);
            calOpenDate.setTime(datelastOpedDate);

            // The checks run in order: now before the enabled date, now after the expiry date,
            // then a last-open date outside the window; only when all pass does the viewer open.
            // Example: enabled at day 0, expiry at day 7, now day 3 and last opened day 2 opens
            // the content; now day 9 shows the expiry message instead.
            if (calSerDate.before(calEnbDate)) {
                // The offline-days value is formatted into each message; a non-numeric value makes
                // parseInt throw, which leads to the fallback.
                int days = Integer.parseInt(dtcOfflineDays);
                String offline_dws = String.format(context.getString(R.string.offline_unavailble_aler_msg), days);
                alertDialog.setMessage(offline_dws);
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Config.getProgressDialogDismiss(context);
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            } else if (calSerDate.after(calExpDate)) {
                // Expired content shows the expiry message, and its Ok button deletes the download
                // at position1 through removeContentById.
                int days = Integer.parseInt(dtcOfflineDays);
                String offline_dws = String.format(context.getString(R.string.offline_expiry_alert_msg), days);
                alertDialog.setMessage(offline_dws);
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Config.getProgressDialogDismiss(context);
                        dialog.dismiss();
                        removeContentById(position1);
                    }
                });
                alertDialog.show();
            } else if (calOpenDate.after(calExpDate) || calOpenDate.before(calEnbDate)) {
                int days = Integer.parseInt(dtcOfflineDays);
                String offline_dws = String.format(context.getString(R.string.offline_content_view_msg_after_content_expired), days);
                alertDialog.setMessage(offline_dws);
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Config.getProgressDialogDismiss(context);
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            } else {
                Config.getProgressDialogDismiss(context);
                context.startActivity(offlineintent);
            }

        } catch (Exception e) {
            // Dates could not be checked; open the content anyway.
            try {
                Config.getProgressDialogDismiss(context);
                context.startActivity(offlineintent);

                e.printStackTrace();
            } catch (Exception ex) {
                Config.getProgressDialogDismiss(context);
                ex.printStackTrace();
            }
        }
    }



    /**
     * Each call returns a new Filter that reads channelDownloadList and writes
     * channelDownloadFilterList.
     */
    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String search = charSequence.toString();
                ArrayList<ChannelPageDetails> resultList;
                // An empty query returns the full list object itself, so the shown and full lists
                // become the same object again. Any other query builds a new list by
                // case-insensitive substring match on the name; for example "java" matches "Intro
                // to Java".
                if (search.isEmpty()) {
                    resultList = channelDownloadList;
                } else {
                    ArrayList<ChannelPageDetails> filteredList = new ArrayList<>();
                    for (ChannelPageDetails rowItem : channelDownloadList) {
                        if (rowItem.getChannelName().toLowerCase().contains(search.toLowerCase())) {
                            filteredList.add(rowItem);
                        }
                    }
                    resultList = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the shown list on the UI thread, reports whether any rows matched and
                // rebinds every row.
                channelDownloadFilterList = (ArrayList<ChannelPageDetails>) filterResults.values;

                if ((channelDownloadFilterList != null) & (channelDownloadFilterList.size() > 0)) {
                    if (messageListener != null) {
                        messageListener.afterSearch(true);
                    }
                } else {
                    if (messageListener != null) {
                        messageListener.afterSearch(false);
                    }
                }

                notifyDataSetChanged();
            }
        };
    }

    /**
     * Checks connectivity and passes the body to a new ContentViewPresenterImpl built with the
     * adapter's context; without a network it only shows a toast.
     */
    public void loadContent(Context context, String url, JSONObject jsonObject) throws Exception {
        if (Config.networkConnectionCheck(context)) {
            ContentViewPresenterImpl presenter = new ContentViewPresenterImpl(ctx);
            presenter.viewContent(jsonObject);
        } else {
            Toast.makeText(context, context.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Empties the shown list in place. Before any search this is also the full list and the
     * caller's list, so all of them empty.
     */
    public void clear() {
        channelDownloadFilterList.clear();
        notifyDataSetChanged();
    }

    /**
     * Only SAVE_FAVORITES replies are handled; any other identifier is ignored.
     */
    @Override
    public void successResponse(Config.restIdentifier restidentifier, JSONObject jsonObject) {
        switch (restidentifier) {
            case SAVE_FAVORITES:
                addFavResponse(jsonObject);
                break;
        }
    }

    /**
     * A failed favourite request only dismisses the progress dialog and leaves the row and the
     * database unchanged.
     */
    @Override
    public void errorResponse(Config.restIdentifier restidentifier, VolleyError volleyError) {
        switch (restidentifier) {
            case SAVE_FAVORITES:
                Config.getProgressDialogDismiss(ctx);
                break;
        }
    }

    /**
     * Applies a favourite reply to the row at pos. orgStatus holds the state before the click, and
     * the local favStatus, which hides the field, becomes the value written to the learning-path
     * table. getBoolean throws when HasErrors is absent, so that reply goes to the catch and only
     * the dialog is dismissed.
     */
    private void addFavResponse(JSONObject jsonObject) {
        result = jsonObject.toString();
        String orgStatus = String.valueOf(favStatus);
        String favStatus = "1";
        try {
            boolean hasError = jsonObject.getBoolean("HasErrors");
            if (jsonObject.has("HasErrors") && !hasError) {
                String response = jsonObject.getString("Result");
                // A Result of 0 or more flips the state: "0" becomes "1" and "1" becomes "0". A
                // negative Result keeps the original state. For example Result "1" with orgStatus
                // "0" sets "1", while Result "-1" with orgStatus "1" keeps "1". A non-numeric
                // Result throws into the catch.
                if (response != null && (Integer.parseInt(response) == 0 || Integer.parseInt(response) >= 1)) {
                    if (orgStatus.equals("0")) {
                        channelDownloadFilterList.get(pos).setIsFavorite("1");
                        notifyDataSetChanged();
                    } else {
                        channelDownloadFilterList.get(pos).setIsFavorite("0");
                        notifyDataSetChanged();
                        favStatus = "0";
                    }
                } else {
                    if (!orgStatus.equals("0")) {
                        channelDownloadFilterList.get(pos).setIsFavorite("1");
                        notifyDataSetChanged();
                    } else {
                        channelDownloadFilterList.get(pos).setIsFavorite("0");
                        notifyDataSetChanged();
                        favStatus = "0";
                    }
                }
                // Stores favStatus, "0" only when the row ends unfavourited, against the title id
                // through updateLearningPathFav, whatever the file type.
                LoginDatabaseHandler handler = new LoginDatabaseHandler(ctx);
                ContentValues values = new ContentValues();
                values.put("IsFavorite", favStatus);
                handler.updateLearningPathFav(LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getUserid(), LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOrgId(), channelDownloadFilterList.get(pos).getTitleid(), values);
                // Then updates the table for the row's type with its final IsFavorite value:
                // learning paths by channel id and other types by title id. A null, empty or
                // "null" type skips this step.
                String fileType = channelDownloadFilterList.get(pos).getFileType();
                if (fileType != null && fileType.length() > 0 && (!fileType.equalsIgnoreCase("null"))) {
                    if (fileType.equalsIgnoreCase("LearningPath") || fileType.equalsIgnoreCase("LearningPaths")) {
                        ContentValues values1 = new ContentValues();
                        values1.put("IsFavorite", channelDownloadFilterList.get(pos).getIsFavorite());
                        dbHandler.updateLPFav(Config.user_id, Config.org_id, channelDownloadFilterList.get(pos).getChannelId(), values1);
                    } else {
                        ContentValues values1 = new ContentValues();
                        values1.put("IsFavorite", channelDownloadFilterList.get(pos).getIsFavorite());
                        dbHandler.updateDTCFav(Config.user_id, Config.org_id, channelDownloadFilterList.get(pos).getTitleid(), values1);
                    }
                }
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog is dismissed after every reply, including replies that failed to parse.
        Config.getProgressDialogDismiss(ctx);
    }

    /**
     * Looks up card views by ids chosen from the static vType when the holder is built: list ids
     * for 0 and grid ids otherwise. content_icon, clrrlmain, thumb, txt_viewdemo and duration use
     * the same ids in both layouts.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView contentName;
        private TextView views;
        private TextView duration;
        TextView ratingBar;
        private TextView userCount;
        private TextView count;
        private TextView txt_viewdemo;
        /**
         * viewdemo is a text view, separate from the viewDemo image view; bind hides it on every
         * row.
         */
        private TextView viewdemo;
        /**
         * Click listeners are attached to contentInfo, fav and downloadarrow on every bind.
         */
        public ImageView contentInfo, enroll, viewDemo, icon, fav, downloadarrow, folderInfo,thumb;
        public ImageView content_icon;
        /**
         * Root of the card; it receives the tap that opens the item.
         */
        RelativeLayout clrrlmain;
        CheckBox checkBox;
        LinearLayout ll_chnloff_ratings;

        public ViewHolder(View view) {
            super(view);
            if (vType == 0) {
                contentName = (TextView) view.findViewById(R.id.chnl_list_item_name);
                views = (TextView) view.findViewById(R.id.cnhl_cnt_views);
                enroll = (ImageView) view.findViewById(R.id.chnl_enroll);
                viewDemo = (ImageView) view.findViewById(R.id.chnl_view_demo);
                icon = (ImageView) view.findViewById(R.id.chnl_list_icon);
                content_icon = (ImageView) view.findViewById(R.id.chnl_content_icon);
                fav = (ImageView) view.findViewById(R.id.chnl_cnt_fav);
                ll_chnloff_ratings = (LinearLayout) view.findViewById(R.id.ll_chnl_ratings_list);
                ratingBar = (TextView) view.findViewById(R.id.chnl_cnt_cardRating);
                duration = (TextView) view.findViewById(R.id.cnhl_cnt_duration);
                userCount = (TextView) view.findViewById(R.id.chnl_cnt_user_count);
                count = (TextView) view.findViewById(R.id.chnl_cnt_list_count);
                clrrlmain = (RelativeLayout) view.findViewById(R.id.clrrlmain);
                thumb = (ImageView) view.findViewById(R.id.chnl_thumb);
                txt_viewdemo = (TextView) view.findViewById(R.id.viewdemo_text);
                folderInfo = (ImageView) view.findViewById(R.id.chnl_cnt_list_desc_chnl);
                viewdemo = (TextView) view.findViewById(R.id.chnl_cnt_list_viewdemo);
                contentInfo = (ImageView) view.findViewById(R.id.chnl_cnt_list_desc);
                downloadarrow = (ImageView) view.findViewById(R.id.chnl_cnt_list_dwnld);
                checkBox = (CheckBox) view.findViewById(R.id.chnl_list_checkboxdeletion);
            } else {
                contentName = (TextView) view.findViewById(R.id.chnl_grid_item_name);
                views = (TextView) view.findViewById(R.id.cnhl_grid_cnt_views);
                enroll = (ImageView) view.findViewById(R.id.chnl_grid_enroll);
                viewDemo = (ImageView) view.findViewById(R.id.chnl_grid_view_demo);
                icon = (ImageView) view.findViewById(R.id.chnl_grid_icon);
                content_icon = (ImageView) view.findViewById(R.id.chnl_content_icon);
                fav = (ImageView) view.findViewById(R.id.chnl_grid_cnt_fav);
                ll_chnloff_ratings = (LinearLayout) view.findViewById(R.id.ll_chnldetails_ratings_grid);
                ratingBar = (TextView) view.findViewById(R.id.chnl_grid_cnt_cardRating);
                views = (TextView) view.findViewById(R.id.cnhl_grid_cnt_views);
                duration = (TextView) view.findViewById(R.id.cnhl_cnt_duration);
                userCount = (TextView) view.findViewById(R.id.chnl_cnt_grid_user_count);
                count = (TextView) view.findViewById(R.id.chnl_cnt_grid_count);
                clrrlmain = (RelativeLayout) view.findViewById(R.id.clrrlmain);
                thumb = (ImageView) view.findViewById(R.id.chnl_thumb);
                txt_viewdemo = (TextView) view.findViewById(R.id.viewdemo_text);
                contentInfo = (ImageView) view.findViewById(R.id.chnl_cnt_grid_desc);
                viewdemo = (TextView) view.findViewById(R.id.chnl_cnt_grid_viewdemo);
                downloadarrow = (ImageView) view.findViewById(R.id.chnl_cnt_grid_dwnld);
                checkBox = (CheckBox) view.findViewById(R.id.chnl_grid_checkboxdeletion);
            }
        }
    }
}

/*
 * Binds a list of related items into grid cards inside a RecyclerView, where null entries become
 * loading rows with their own layout. onBindViewHolder fills in text and a Glide thumbnail, then
 * applies visibility rules in successive passes, so the last assignment to a view decides what
 * shows. It also attaches handlers: card and favourite taps go to the injected listeners, the info
 * button launches ContentInfoViewActivity, the checkbox edits Config.multiSelectionList, and the
 * download arrow either offers removal of stored content or, after a permission check, calls
 * arrowToDownload. arrowToDownload checks the network, the format and free space, confirms with a
 * dialog and then calls loadContent. Much of the shared state lives in static fields of Config,
 * HomeActivtiy and ContentInfoViewActivity.
 */
package com.obsania.lpdetails.related;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.HomeActivtiy;
import com.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.common.AppSharedPrefence;
import com.dalletia.LoginDatabaseHandler;
import com.obsania.contentinfo.ContentInfoViewActivity;
import com.obsania.contentview.ContentViewPresenterImpl;
import com.obsania.lpdetails.LearningPathDetailsActivity;
import com.utils.AppPreferenceManager;
import com.utils.Config;
import com.utils.NetworkAlertActivity;
import com.utils.OnItemClickListener;
import com.utils.Utils;

import java.io.File;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class LpRelatedAdapter extends RecyclerView.Adapter<LpRelatedAdapter.ViewHolder> {

    /**
     * The backing list. Null entries stand for loading rows and are skipped by both binding and
     * selectAll. The positions handed to the click listeners index into this list.
     */
    public List<RelatedDto> relatedDtoArrayList;
    private Context ctx;
    /**
     * mOnItemClickListener receives card taps and mFavListener receives favourite-icon taps, each
     * with the adapter position at tap time.
     */
    private OnItemClickListener mOnItemClickListener, mFavListener;
    /**
     * Passed both to Config.hasPermissions and to ActivityCompat.requestPermissions when the
     * download arrow is tapped.
     */
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Request code handed to requestPermissions, so the activity's permission result callback can
     * match it to this request.
     */
    private int MY_PERMISSIONS_REQUEST_STORAGE = 1;
    /**
     * Parsed size of the item last passed to arrowToDownload. It is a field so the Download
     * callback can read it. When parsing fails it keeps whatever an earlier call stored, which is
     * 0 at first.
     */
    private double offline_download_file_size = 0;
    private LpRelatedView lpRelatedView;
    /**
     * Created once per adapter with its context, and used only by the remove-download confirmation
     * to delete stored offline rows.
     */
    private LoginDatabaseHandler loginDBHandler;
    /**
     * Text form of offline_download_file_size, inserted into the confirmation and
     * not-enough-memory message formats.
     */
    private String offline_file_size;
    // Miss click prevention
    private static final long CLICK_TIME_INTERVAL = 500;
    /**
     * One timestamp is shared by every row's info button, so a tap on any row gates all of them.
     * Because it starts at construction time, an info tap within 500 ms of creating the adapter is
     * ignored.
     */
    private long mLastClickTime = System.currentTimeMillis();

    /**
     * Stores the list by reference, so changes the caller makes to it show after a notify call.
     */
    public LpRelatedAdapter(Context ctx, List<RelatedDto> relatedDtoArrayList,
                            OnItemClickListener onItemClickListener,
                            OnItemClickListener favClickListener, LpRelatedView lpRelatedView) {
        this.relatedDtoArrayList = relatedDtoArrayList;
        this.ctx = ctx;
        this.mOnItemClickListener = onItemClickListener;
        mFavListener = favClickListener;
        this.lpRelatedView = lpRelatedView;
        loginDBHandler = new LoginDatabaseHandler(ctx);
    }

    /**
     * Holds view references looked up once per inflated row. Binding never reads these fields for
     * null items, so the progress layout needs none of these views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;
        private TextView contentDes, cardRating, thumb_duration, viewdemo, views, demo_txt,
                txt_description, userCount, txt_due_date;
        private LinearLayout ll_ratings_grid;
        private ImageView content_image, thumb_image,
                info, thumb_fav, dwnld_arrow, thumb_shrt_img, lock;
        private CheckBox check_box_deletion;

        public ViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.card);
            contentDes = view.findViewById(R.id.contentDescription);
            ll_ratings_grid = view.findViewById(R.id.ll_ratings_grid);
            cardRating = view.findViewById(R.id.cardRating);
            thumb_duration = view.findViewById(R.id.thumb_duration);
            thumb_image = view.findViewById(R.id.thumb_image);
            content_image = view.findViewById(R.id.content_image);
            thumb_fav = view.findViewById(R.id.thumb_fav);
            thumb_shrt_img = view.findViewById(R.id.thumb_shrt_img);
            demo_txt = view.findViewById(R.id.viewdemo_text);
            views = view.findViewById(R.id.viewCount);
            userCount = view.findViewById(R.id.user_count);
            viewdemo = view.findViewById(R.id.viewdemo);
            info = view.findViewById(R.id.desc);
            dwnld_arrow = view.findViewById(R.id.downloadarrow);
            check_box_deletion = view.findViewById(R.id.checkboxdeletion);
            lock = view.findViewById(R.id.dtc_lock);
            txt_due_date = view.findViewById(R.id.text_due_date);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: the list [a, b, null] gives types 1, 1, 0, and type 0 selects the progress
        // layout in onCreateViewHolder.
        return relatedDtoArrayList.get(position) == null ? 0 : 1;
    }

    @Override
    public long getItemId(int position) {
        // Non-null items use their id parsed as a long, so getId must be a decimal string: "42"
        // gives 42. Null loading rows fall back to their position. RecyclerView consults these ids
        // only when stable ids are enabled.
        return relatedDtoArrayList.get(position) != null
                ? Long.valueOf(relatedDtoArrayList.get(position).getId()) : position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView adds the row view to its parent
        // itself.
        View v = viewType == 0 ?
                LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progress, parent, false) :
                LayoutInflater.from(parent.getContext()).inflate(R.layout.related_grid_item_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        // Reads the item at the holder's current adapter position instead of using the parameter
        // i. newRelatedDto is captured here, so handlers below that use it see the item as of this
        // bind. Handlers that call getAdapterPosition again resolve the row at tap time.
        final RelatedDto newRelatedDto = relatedDtoArrayList.get(viewHolder.getAdapterPosition());
        // A null item marks a loading row, and nothing is bound for it.
        if (newRelatedDto != null) {

            // The file type must be non-null. It is compared case-insensitively against the type
            // names used throughout binding.
            String strFileType = newRelatedDto.getFileType();
            // isAutoClipEnabled must be an integer string, or parseInt throws and the bind fails.
            // The number drives the autoclip, demo and lock rules below.
            int autoclip = Integer.parseInt(newRelatedDto.getIsAutoClipEnabled());

            // First pass: only STREAMING items show rating and favourite. Later steps set these
            // same views again (rating from HomeActivtiy.showRating, favourite hidden at the very
            // end), so this pass does not decide their final state.
            if (strFileType.equalsIgnoreCase("STREAMING")) {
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

            String dueDate = newRelatedDto.getDueDate();
            String viewStatus = newRelatedDto.getViewStatus();

            // A view status of "2", or a due date that is empty or the text "null", gives a blank
            // label. Otherwise the due date is shown after "Due ". Both values must be non-null.
            if (viewStatus.equalsIgnoreCase("2") || dueDate.equals("null") || dueDate.equals("")) {
                viewHolder.txt_due_date.setText("");
            } else {
                viewHolder.txt_due_date.setText("Due " + dueDate);
            }

            getItemCount();

            viewHolder.contentDes.setText(newRelatedDto.getTitle());
            viewHolder.userCount.setText("(" + Utils.convertViews(newRelatedDto.getUserCount()) + ")");
            // Default count label. It is replaced below when a usable count exists.
            viewHolder.views.setText(Utils.convertViews(newRelatedDto.getContentCountOrView()) + " Views");
            viewHolder.cardRating.setText(newRelatedDto.getRatings());

            // Learning paths show their subscribe status in the views label instead of the content
            // view count.
            if (!strFileType.equalsIgnoreCase("LearningPath") &&
                    !strFileType.equalsIgnoreCase("LearningPaths")) {

                // A null, empty or "null" count leaves the default label from above. Otherwise the
                // count must parse as an integer: "1" gives "… View", and "12" gives "… Views",
                // with the number text from Utils.convertViews.
                if ((newRelatedDto.getContentCountOrView() != null)
                        && ((!newRelatedDto.getContentCountOrView().equalsIgnoreCase(""))
                        && !newRelatedDto.getContentCountOrView().equalsIgnoreCase("null"))) {

                    // Singular label for exactly one view
                    if (Integer.parseInt(newRelatedDto.getContentCountOrView()) == 1) {
                        viewHolder.views.setText(Utils.convertViews(newRelatedDto.getContentCountOrView()) + " View");
                    } else {
                        viewHolder.views.setText(Utils.convertViews(newRelatedDto.getContentCountOrView()) + " Views");
                    }
                }
            } else {
                String subscribeStatus = newRelatedDto.getSubscribeStatus();
                if ((subscribeStatus != null)
                        && ((!subscribeStatus.equalsIgnoreCase(""))
                        && !subscribeStatus.equalsIgnoreCase("null"))) {
                    // Same singular/plural choice as above, applied to the subscribe status
                    // string.
                    if (Integer.parseInt(newRelatedDto.getSubscribeStatus()) == 1) {
                        viewHolder.views.setText(Utils.convertViews(newRelatedDto.getSubscribeStatus()) + " View");
                    } else {
                        viewHolder.views.setText(Utils.convertViews(newRelatedDto.getSubscribeStatus()) + " Views");
                    }
                }
            }

            // Only "1" (compared ignoring case) marks a favourite, and any other value shows the
            // inactive icon. getIsFavorite must be non-null.
            if (newRelatedDto.getIsFavorite().equalsIgnoreCase("1")) {
                viewHolder.thumb_fav.setImageResource(R.drawable.fav_active);
            } else {
                viewHolder.thumb_fav.setImageResource(R.drawable.fav_inactive);
            }

            // getContentDuration must be non-null, because trim is called on it before any check.
            String content_duration = newRelatedDto.getContentDuration().trim();
            // The duration badge appears only for a real duration. "null", empty, "0" and
            // "00:00:00" hide it, so "00:12:30" is shown and "00:00:00" is not.
            if (content_duration != null && !content_duration.equalsIgnoreCase("null")
                    && content_duration.length() != 0 && !content_duration.equals("0")
                    && !content_duration.equalsIgnoreCase("")
                    && !content_duration.equalsIgnoreCase("00:00:00")) {
                viewHolder.thumb_duration.setVisibility(View.VISIBLE);
                viewHolder.thumb_duration.setText(content_duration);
            } else {
                viewHolder.thumb_duration.setVisibility(View.INVISIBLE);
            }

            // Both the small corner icon and the large placeholder take the file-type icon from
            // Config.getImageResourceId. The placeholder stays visible whenever no thumbnail gets
            // loaded.
            viewHolder.thumb_shrt_img.setImageResource(Config.getImageResourceId(ctx.getApplicationContext(), strFileType));
            viewHolder.thumb_image.setImageResource(Config.getImageResourceId(ctx.getApplicationContext(), strFileType));

            // Zeroes the image view's bounds on this possibly recycled holder before a new load
            // starts.
            viewHolder.content_image.layout(0, 0, 0, 0);

            // With a thumbnail URL, the placeholder is hidden and Glide loads into content_image.
            // With no URL, or if building the request throws, the placeholder shows and both
            // content_image and the corner icon are hidden.
            if (newRelatedDto.getThumbnailUrl() != null && !newRelatedDto.getThumbnailUrl().isEmpty()) {
                try {
                    if (newRelatedDto.getThumbnailUrl().length() != 0) {
                        viewHolder.thumb_image.setVisibility(View.GONE);
                        viewHolder.content_image.setVisibility(View.VISIBLE);
                        // Request settings: cache both source and transformed images on disk
                        // (ALL), fit to centre, and decode at 350 by 350 pixels.
                        RequestOptions options = new RequestOptions();
                        options.diskCacheStrategy(DiskCacheStrategy.ALL);
                        options.fitCenter();
                        options.override(350, 350);
                        Glide.with(ctx.getApplicationContext())
                                .load(newRelatedDto.getThumbnailUrl())
                                .apply(options)
                                .listener(new RequestListener<Drawable>() {
                                    // A failed load reverts to the file-type placeholder.
                                    // Returning false lets Glide still run its normal failure
                                    // handling on the target.
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                                        viewHolder.thumb_shrt_img.setVisibility(View.GONE);
                                        viewHolder.content_image.setVisibility(View.GONE);
                                        viewHolder.thumb_image.setVisibility(View.VISIBLE);
                                        return false;
                                    }

                                    // On success the corner type icon is made visible and then
                                    // passed to Config.showOrHideThumbIcon together with
                                    // HomeActivtiy.showContentType. Returning false lets Glide set
                                    // the drawable into content_image.
                                    @Override
                                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target,
                                                                   DataSource dataSource, boolean b) {
                                        viewHolder.thumb_shrt_img.setVisibility(View.VISIBLE);
                                        Config.showOrHideThumbIcon(viewHolder.thumb_shrt_img, HomeActivtiy.showContentType);
                                        viewHolder.thumb_image.setVisibility(View.GONE);
                                        return false;
                                    }

                                })
                                .into(viewHolder.content_image);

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

            // Demo //
            if (relatedDtoArrayList.get(viewHolder.getAdapterPosition()).DemoAccess.equalsIgnoreCase("1")
                    && relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getIsFree().equalsIgnoreCase("0")) {
                // The demo label is shown for demo-access items that are not free. This branch
                // reads the public DemoAccess field directly, which must be non-null. The demo
                // blocks further down set this label's visibility again, and text set here stays
                // whenever those blocks only change visibility.
                viewHolder.demo_txt.setVisibility(View.VISIBLE);
                viewHolder.demo_txt.setText(R.string.demo);
            } else {
                viewHolder.demo_txt.setVisibility(View.INVISIBLE);
                viewHolder.demo_txt.setText(R.string.free);
            }

            viewHolder.info.setVisibility(View.VISIBLE);

            // The "view demo" marker needs an autoclip of at least 1 and demo access "1". The demo
            // and free blocks near the end of binding can hide it again.
            if (autoclip >= 1 &&
                    relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getDemoAccess().equalsIgnoreCase("1")) {
                viewHolder.viewdemo.setVisibility(View.VISIBLE);
            } else {
                viewHolder.viewdemo.setVisibility(View.INVISIBLE);
            }

            // Card tap: file types listed in Config.unSupportFileFormat get an alert instead of
            // the listener call. The list's contains uses equals, so this match is case-sensitive.
            viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Config.disableAndEnableButton is applied to the tapped card before anything
                    // else.
                    Config.disableAndEnableButton(view);
                    if (Arrays.asList(Config.unSupportFileFormat).
                            contains(relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getFileType())) {

                        Config.showAlertDialog(ctx, ctx.getResources().getString(R.string.file_format),
                                ctx.getResources().getString(R.string.file_format_not_supported),
                                0, true, false,
                                ctx.getResources().getString(R.string.ok), null, null, null);
                    } else {
                        // Passes the position at tap time, not at bind time.
                        mOnItemClickListener.onItemClick(viewHolder.getAdapterPosition());  // called card view click
                    }

                }
            });


            // Info tap: with a network connection it opens ContentInfoViewActivity for this item.
            // Without one it starts NetworkAlertActivity, unless the shared preference
            // "nw_alert_activity_showing" already reads true.
            viewHolder.info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Config.networkConnectionCheck(ctx)) {
                        long currentClickTime = System.currentTimeMillis();

                        // Example: with the last accepted tap at 1000 ms, a tap at 1300 ms differs
                        // by 300 ms, which is under 500, so it is dropped. A tap at 1600 ms is
                        // accepted and becomes the new mark. Only accepted taps move the mark.
                        if ((currentClickTime - mLastClickTime) < CLICK_TIME_INTERVAL) {
                            return;
                        }
                        mLastClickTime = currentClickTime;

                        // Same case-sensitive unsupported-format check as the card tap, applied
                        // only after the network and double-tap checks pass.
                        if (Arrays.asList(Config.unSupportFileFormat).
                                contains(relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getFileType())) {
                            Config.showAlertDialog(ctx, ctx.getResources().getString(R.string.file_format),
                                    ctx.getResources().getString(R.string.file_format_not_supported),
                                    0, true, false,
                                    ctx.getResources().getString(R.string.ok), null, null, null);
                        } else {
                            // Records the tapped position in AppPreferenceManager before the new
                            // screen starts.
                            AppPreferenceManager.getInstance().setLastViewedPosition(viewHolder.getAdapterPosition());
                            String contentTitle = relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getTitle();
                            String fileType = relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getFileType();
                            String thumbnailUrl = relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getThumbnailUrl();
                            String contentId = relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getId();
                            String contentMode = relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getIsCrContent();
                            boolean isOffline = relatedDtoArrayList.get(viewHolder.getAdapterPosition()).isOffline;
                            String accessStatus = relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getAccessStatus();
                            String validity = relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getValidity();
                            String is_offline = relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getIsOffline();
                            String avg_ratings = relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getRatings();
                            String userCounts = relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getUserCount();

                            // A null or literal "null" user count is sent as "0", and any other
                            // value goes through unchanged.
                            if (userCounts == null || userCounts.equalsIgnoreCase("null")) {
                                userCounts = "0";
                            } else {
                                userCounts = relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getUserCount();
                            }

                            // Each item value is sent as a string under a "dtc_" key, except
                            // dtc_isOffline. That one carries the boolean field, while the string
                            // flag is sent as dtc_showOffline.
                            Bundle bundle = new Bundle();
                            bundle.putString("dtc_msg", Config.dtcMsg);
                            bundle.putString("dtc_title", contentTitle);
                            bundle.putString("dtc_filetype", fileType);
                            bundle.putString("dtc_thumbUrl", thumbnailUrl);
                            bundle.putString("dtc_contentid", contentId);
                            bundle.putString("dtc_iscrcontent", contentMode);
                            bundle.putBoolean("dtc_isOffline", isOffline);
                            bundle.putString("dtc_accessstatus", accessStatus);
                            bundle.putString("dtc_validity", validity);
                            bundle.putString("dtc_showOffline", is_offline);
                            bundle.putString("dtc_avgratings", avg_ratings);
                            bundle.putString("dtc_usercounts", userCounts);

                            // DEMO & AUTOCLIP
                            bundle.putString("is_demo", relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getDemoAccess());
                            // The demo, free and autoclip flags are sent as the raw strings that
                            // the demo and lock rules here test.
                            bundle.putString("is_free", relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getIsFree());
                            bundle.putString("is_autoclip_enabled", relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getIsAutoClipEnabled());

                            // Static state is assigned before startActivity: the viewer marker and
                            // the item go into both Config and ContentInfoViewActivity.
                            // contentDetails is newRelatedDto from bind time, while the bundle
                            // values above come from the position at tap time.
                            Config.viewer = Config.Related;
                            ContentInfoViewActivity.viewer = Config.viewer;

                            Config.contentDetails = newRelatedDto;
                            ContentInfoViewActivity.contentDetails = newRelatedDto;
                            Intent intent = new Intent(ctx, ContentInfoViewActivity.class);
                            intent.putExtras(bundle);
                            ctx.startActivity(intent);
                        }
                    } else {
                        if (!AppSharedPrefence.readBoolean(
                                ctx, "nw_alert_activity_showing", false)) {
                            Intent intent = new Intent(ctx, NetworkAlertActivity.class);
                            ctx.startActivity(intent);
                        }
                    }
                }
            });

            // Demo items that are free and have autoclip hide the "view demo" marker shown by the
            // earlier check.
            if (relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getDemoAccess().equalsIgnoreCase("1")
                    && relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getIsFree().equalsIgnoreCase("1")
                    && autoclip >= 1) {
                viewHolder.viewdemo.setVisibility(View.INVISIBLE);
            }

            // Resets these views on recycled holders before the flags below decide. Favourite
            // visibility then follows HomeActivtiy.showFavourite until the final hide at the end
            // of binding.
            viewHolder.info.setVisibility(View.VISIBLE);
            viewHolder.thumb_fav.setVisibility(View.VISIBLE);
            viewHolder.cardRating.setVisibility(View.VISIBLE);

            if (HomeActivtiy.showFavourite) {
                viewHolder.thumb_fav.setVisibility(View.VISIBLE);
            } else {
                viewHolder.thumb_fav.setVisibility(View.INVISIBLE);
            }

            // The rating group appears only when HomeActivtiy.showRating is on and the rating text
            // is not exactly "0.0". The comparison is on text, so "4.5" shows, "0.0" hides, and
            // "0" or "0.00" still show. getRatings must be non-null.
            if (HomeActivtiy.showRating && !newRelatedDto.getRatings().equalsIgnoreCase("0.0")) {
                viewHolder.ll_ratings_grid.setVisibility(View.VISIBLE);
                viewHolder.cardRating.setVisibility(View.VISIBLE);
                viewHolder.userCount.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ll_ratings_grid.setVisibility(View.GONE);
                viewHolder.cardRating.setVisibility(View.GONE);
                viewHolder.userCount.setVisibility(View.GONE);
            }

            // Favourite tap forwards the position at tap time to mFavListener.
            viewHolder.thumb_fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFavListener.onItemClick(viewHolder.getAdapterPosition());
                }
            });

            // The offline flag decides whether the download arrow may appear. "1" hands the arrow
            // and checkbox to Config.hideOfflineArraow. Any other number, an empty string, null or
            // "null" hides both. A non-numeric flag makes parseInt throw.
            String offlineFlag = relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getIsOffline();

            if (offlineFlag != null && !offlineFlag.equalsIgnoreCase("null") && offlineFlag.length() != 0) {
                if (Integer.parseInt(offlineFlag) == 1) {
                    Config.hideOfflineArraow(ctx, strFileType, viewHolder.dwnld_arrow, viewHolder.check_box_deletion);
                } else {
                    viewHolder.dwnld_arrow.setVisibility(View.INVISIBLE);
                    viewHolder.check_box_deletion.setVisibility(View.GONE);
                }
            } else {
                viewHolder.dwnld_arrow.setVisibility(View.INVISIBLE);
                viewHolder.check_box_deletion.setVisibility(View.GONE);
            }

            // isOffline() is the local download state and is separate from the offline flag
            // string. A downloaded item gets the pressed arrow image and no checkbox.
            if (relatedDtoArrayList.get(viewHolder.getAdapterPosition()).isOffline()) {
                viewHolder.check_box_deletion.setVisibility(View.GONE);
                viewHolder.dwnld_arrow.setImageResource(R.drawable.dwld_pressed);
            } else {
                viewHolder.dwnld_arrow.setImageResource(R.drawable.dwld_normal);
            }

            // The listener is attached before setChecked near the end of binding, so restoring a
            // recycled box's state can fire it. With a connection, the resulting put or remove
            // matches what the map already holds. Changing the selection needs a connection;
            // without one the map is left untouched and an alert is shown.
            viewHolder.check_box_deletion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (Config.networkConnectionCheck(ctx)) {
                        if (buttonView.isChecked()) {
                            // Keyed by item id, so selecting the same item twice keeps one entry.
                            // The map lives in Config, not in this adapter, so it survives
                            // rebinding.
                            Config.multiSelectionList.put(newRelatedDto.getId(), newRelatedDto);
                        } else {
                            Config.multiSelectionList.remove(newRelatedDto.getId());
                        }
                    } else {
                        Config.showAlertDialog(ctx, "Alert!",
                                ctx.getResources().getString(R.string.connection_failed),
                                0, true, false,
                                ctx.getResources().getString(R.string.ok), null, null, null);
                    }
                }
            });

            // Arrow tap: items not yet stored offline go to download after the storage permission
            // check. Stored items get a remove-download confirmation instead.
            viewHolder.dwnld_arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!relatedDtoArrayList.get(viewHolder.getAdapterPosition()).isOffline()) { // To Check Whether It Is Offline And Also To Hide Arrow
                        if (!Config.hasPermissions(ctx, permissions)) {
                            // Without permission this only requests it, with ctx cast to
                            // HomeActivtiy. The download does not start on this tap.
                            ActivityCompat.requestPermissions((HomeActivtiy) ctx, permissions,
                                    MY_PERMISSIONS_REQUEST_STORAGE);
                        } else {
                            // With permission granted, the download uses newRelatedDto, the item
                            // captured at bind time.
                            arrowToDownload(newRelatedDto);
                        }
                    } else {
                        DialogInterface.OnClickListener deleteClickListener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletion uses getContentId, not getId, together with
                                // Config.user_id and Config.org_id. The position is read when OK
                                // is pressed.
                                String contentId = relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getContentId();
                                int deletecount = loginDBHandler.removeDTCOfflineContentByContentId(Config.user_id,
                                        Config.org_id, contentId);
                                // Only a positive row count is treated as success. With 0 rows
                                // deleted, nothing changes on screen.
                                if (deletecount > 0) {

                                    Config.showAlertDialog(ctx, "Alert!", "Deleted Successfully.",
                                            R.drawable.success_tick, true, false,
                                            ctx.getResources().getString(R.string.ok), null, null, null);

                                    // The offline state is cleared before notifyDataSetChanged, so
                                    // the rebind shows the normal arrow. ctx is cast to
                                    // LearningPathDetailsActivity for the offline-content refresh.
                                    relatedDtoArrayList.get(viewHolder.getAdapterPosition()).setOffline(false);
                                    ((LearningPathDetailsActivity) ctx).getDTCOfflineContents();
                                    notifyDataSetChanged();
                                }
                            }};

                        DialogInterface.OnClickListener cancel = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        };

                        Config.showAlertDialog(ctx, "Remove Download",
                                "Are you sure want to remove this downloaded content?",
                                0, true, true, "Ok", deleteClickListener, "Cancel", cancel);
                    }
                }
            });

            if (relatedDtoArrayList.get(viewHolder.getAdapterPosition()).isOffline()) {
                viewHolder.dwnld_arrow.setImageResource(R.drawable.dwld_pressed);
            } else
                viewHolder.dwnld_arrow.setImageResource(R.drawable.dwld_normal);

            // Restores the checked state from the shared selection map by id, then hides the box.
            // This final GONE overrides the choice made from the offline flag above.
            viewHolder.check_box_deletion.setChecked(Config.multiSelectionList.containsKey(newRelatedDto.getId()));
            viewHolder.check_box_deletion.setVisibility(View.GONE);

            // Handling demo and free side
            String is_demo, is_free;
            // is_demo and is_free must be non-null. They feed the lock, demo-label and view-demo
            // rules below, which run in sequence, with later blocks overriding earlier ones.
            is_demo = relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getDemoAccess();
            is_free = relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getIsFree();

            // Example: autoclip 1 with demo "1" and free "0" shows the lock and the demo label.
            // Autoclip 0 with the same flags shows only the lock. Autoclip values above 1 match no
            // branch here and just hide the lock.
            if ((autoclip == 1) && is_demo.equalsIgnoreCase("1") && is_free.equalsIgnoreCase("0")) {
                viewHolder.lock.setVisibility(View.VISIBLE);
                viewHolder.demo_txt.setVisibility(View.VISIBLE);
                viewHolder.viewdemo.setVisibility(View.INVISIBLE);
                viewHolder.demo_txt.setText(R.string.demo);
            }
            else if ((autoclip == 0) && is_demo.equalsIgnoreCase("1") && is_free.equalsIgnoreCase("0")) {
                viewHolder.lock.setVisibility(View.VISIBLE);
                viewHolder.viewdemo.setVisibility(View.INVISIBLE);
                viewHolder.demo_txt.setVisibility(View.INVISIBLE);
            }
            else if ((autoclip == 0) && is_demo.equalsIgnoreCase("1") && is_free.equalsIgnoreCase("1")) {
                viewHolder.lock.setVisibility(View.INVISIBLE);
                viewHolder.viewdemo.setVisibility(View.INVISIBLE);
                viewHolder.demo_txt.setVisibility(View.VISIBLE);
                viewHolder.demo_txt.setText(R.string.free);
            }
            else if ((autoclip == 1) && is_demo.equalsIgnoreCase("1") && is_free.equalsIgnoreCase("1")) {
                viewHolder.lock.setVisibility(View.INVISIBLE);
                viewHolder.viewdemo.setVisibility(View.INVISIBLE);
                viewHolder.demo_txt.setVisibility(View.VISIBLE);
                viewHolder.demo_txt.setText(R.string.free);
            }
            else {
                viewHolder.lock.setVisibility(View.GONE);
            }

            // Lock tap shows the shared message from Config.dtcMsgTitle and Config.dtcMsg.
            // Config.dtcMsg is also the value sent as "dtc_msg" in the info bundle.
            viewHolder.lock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Config.showWebviewAlert(ctx, Config.dtcMsgTitle, Config.dtcMsg);
                }
            });

            // Learning paths ignore autoclip here. Demo "1" with free "0" locks and labels the
            // item as demo, demo "1" with free "1" labels it free, and demo "0" clears the label
            // whatever free is. Values other than "0" and "1" leave the earlier state.
            if (strFileType.equalsIgnoreCase("LearningPath") || strFileType.equalsIgnoreCase("LearningPaths")) {
                if (is_demo.equalsIgnoreCase("1") && is_free.equalsIgnoreCase("0")) {
                    viewHolder.lock.setVisibility(View.VISIBLE);
                    viewHolder.viewdemo.setVisibility(View.INVISIBLE);
                    viewHolder.demo_txt.setVisibility(View.VISIBLE);
                    viewHolder.demo_txt.setText(R.string.demo);
                } else if (is_demo.equalsIgnoreCase("1") && is_free.equalsIgnoreCase("1")) {
                    viewHolder.lock.setVisibility(View.INVISIBLE);
                    viewHolder.viewdemo.setVisibility(View.INVISIBLE);
                    viewHolder.demo_txt.setVisibility(View.VISIBLE);
                    viewHolder.demo_txt.setText(R.string.free);
                } else if (is_demo.equalsIgnoreCase("0") && is_free.equalsIgnoreCase("1")) {
                    viewHolder.lock.setVisibility(View.INVISIBLE);
                    viewHolder.viewdemo.setVisibility(View.INVISIBLE);
                    viewHolder.demo_txt.setVisibility(View.INVISIBLE);
                    viewHolder.demo_txt.setText("");
                } else if (is_demo.equalsIgnoreCase("0") && is_free.equalsIgnoreCase("0")) {
                    viewHolder.lock.setVisibility(View.INVISIBLE);
                    viewHolder.viewdemo.setVisibility(View.INVISIBLE);
                    viewHolder.demo_txt.setVisibility(View.INVISIBLE);
                    viewHolder.demo_txt.setText("");
                }
            }

            // To setting visibility of channel Label
            if (strFileType.equalsIgnoreCase("channel") || strFileType.equalsIgnoreCase("channels")) {
                // Channels hide the views count entirely, and all other types follow
                // HomeActivtiy.showViews.
                viewHolder.views.setVisibility(View.INVISIBLE);
                if (is_demo.equalsIgnoreCase("1")) {
                    viewHolder.demo_txt.setVisibility(View.VISIBLE);
                    viewHolder.demo_txt.setText(R.string.demo);
                } else {
                    viewHolder.demo_txt.setVisibility(View.INVISIBLE);
                }
            } else {
                if (HomeActivtiy.showViews) {
                    viewHolder.views.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.views.setVisibility(View.INVISIBLE);
                }
            }

            // To handle demo and free for channel & autoclip sub content
            String isAutoClipEnabled = newRelatedDto.getIsAutoClipEnabled();

            // Checking learning path
            if (strFileType.equalsIgnoreCase("LearningPath") ||
                    strFileType.equalsIgnoreCase("LearningPaths")) {
                // This chain sets the demo label's final visibility for every type. Learning paths
                // need demo "1" and free "0", channels need only demo "1", and other content goes
                // through the check below.
                if (is_demo.equalsIgnoreCase("1") && is_free.equalsIgnoreCase("0")) {
                    viewHolder.demo_txt.setText(R.string.demo);
                    viewHolder.demo_txt.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.demo_txt.setVisibility(View.INVISIBLE);
                }
            }
            // Checking channel
            else if (strFileType.equalsIgnoreCase("channel") || strFileType.equalsIgnoreCase("channels")) {
                if (is_demo.equalsIgnoreCase("1")) {
                    viewHolder.demo_txt.setText(R.string.demo);
                    viewHolder.demo_txt.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.demo_txt.setVisibility(View.INVISIBLE);
                }
            }
            // Final condition check for contents
            else {
                // isAutoClipEnabled is compared as text here, while autoclip above is the parsed
                // number. So "01" gives autoclip 1 but does not equal "1", and the demo label
                // stays hidden.
                if (is_demo.equalsIgnoreCase("1") && isAutoClipEnabled.equalsIgnoreCase("1") && is_free.equalsIgnoreCase("0")) {
                    viewHolder.demo_txt.setText(R.string.demo);
                    viewHolder.demo_txt.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.demo_txt.setVisibility(View.INVISIBLE);
                }
            }

            // This chain sets the lock's final visibility. Plain content is locked when demo is
            // "1", free is "0" and autoclip is not "1". Learning paths and channels always end
            // with the lock hidden, overriding the learning-path block above.
            if (!strFileType.equalsIgnoreCase("LearningPath") &&
                    !strFileType.equalsIgnoreCase("LearningPaths") &&
                    !strFileType.equalsIgnoreCase("channel") &&
                    !strFileType.equalsIgnoreCase("channels")) {
                // Example: demo "1", free "0", autoclip "0" shows the lock. The same flags with
                // autoclip "1" leave it hidden.
                if (is_demo.equalsIgnoreCase("1") && !isAutoClipEnabled.equalsIgnoreCase("1") && is_free.equalsIgnoreCase("0")) {
                    viewHolder.lock.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.lock.setVisibility(View.INVISIBLE);
                }
            } else {
                if (strFileType.equalsIgnoreCase("Assessment")) {
                    if (is_demo.equalsIgnoreCase("1") && is_free.equalsIgnoreCase("0")) {
                        viewHolder.lock.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.lock.setVisibility(View.INVISIBLE);
                    }
                } else {
                    viewHolder.lock.setVisibility(View.INVISIBLE);
                }
            }

            // These run last, so every non-null row ends with the favourite icon and download
            // arrow hidden, whatever HomeActivtiy.showFavourite or the offline flag chose. Their
            // images and click listeners are still set.
            viewHolder.thumb_fav.setVisibility(View.INVISIBLE);
            viewHolder.dwnld_arrow.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, and loading rows count as items.
        return (relatedDtoArrayList != null) ? relatedDtoArrayList.size() : 0;
    }

    /**
     * Adds to Config.multiSelectionList every non-null item whose offline flag parses to 1 and
     * whose file type makes Config.hideOfflineArrow return true, then rebinds. Nothing is removed,
     * and an item already selected is stored again under the same id.
     */
    public void selectAll() {
        for (int i = 0; i < relatedDtoArrayList.size(); i++) {
            if (relatedDtoArrayList.get(i) == null) continue;
            String offlineFlag = relatedDtoArrayList.get(i).getIsOffline();
            // Null, "null" and empty flags are skipped. Any other non-numeric flag makes parseInt
            // throw partway through the loop, leaving the entries added so far in place.
            if ((offlineFlag != null) &&
                    !(offlineFlag.equalsIgnoreCase("null")) &&
                    (offlineFlag.length() != 0))
                    if (Integer.parseInt(offlineFlag) == 1) {
                        if (Config.hideOfflineArrow(ctx, relatedDtoArrayList.get(i).
                                getFileType())) {
                            Config.multiSelectionList.put(relatedDtoArrayList.get(i).getId(),
                                    (RelatedDto) relatedDtoArrayList.get(i));
                        }
                    }
        }

        // Rebinding lets each visible checkbox pick up its state from the map.
        notifyDataSetChanged();  // added for refersh data
    }

    /**
     * Stores the title and item in Config first, even when there is no connection. Unsupported
     * formats get an alert. Otherwise free space is measured, a confirmation message is built from
     * the size and offline days, and pressing Download re-checks storage before calling
     * loadContent. Config.offline_download_flag is set true up front and cleared on the
     * unsupported path or on Cancel.
     */
    public void arrowToDownload(final RelatedDto relatedDto) {
        Config.contentName = relatedDto.getTitle();
        Config.relatedDetails = relatedDto;
        if (!Config.networkConnectionCheck(ctx)) {
            Toast.makeText(ctx, ctx.getResources().getString(R.string.no_internet_connection),
                    Toast.LENGTH_SHORT).show();
        } else {
            Config.fileType = relatedDto.getFileType();
            Config.offline_download_flag = true;

            // Format names come from string resources and are compared ignoring case.
            if (Config.fileType.equalsIgnoreCase(ctx.getResources().getString(R.string.swf))

                    || Config.fileType.equalsIgnoreCase(ctx.getResources().getString(R.string.wmv))
                    || Config.fileType.equalsIgnoreCase(ctx.getResources().getString(R.string.avi))
                    || Config.fileType.equalsIgnoreCase(ctx.getResources().getString(R.string.ziparchived))) {

                Config.showAlertDialog(ctx, ctx.getResources().getString(R.string.file_format),
                        ctx.getResources().getString(R.string.file_format_not_supported),
                        0, true, false,
                        ctx.getResources().getString(R.string.ok), null, null, null);
                Config.offline_download_flag = false;

            } else {
                // Free space on primary external storage in whole megabytes. Example: 4096-byte
                // blocks times 262144 free blocks is 1073741824 bytes, and dividing by 1048576
                // gives 1024.
                File sdcard = Environment.getExternalStorageDirectory();
                StatFs stats = new StatFs(sdcard.getPath());
                long availableBlocks = stats.getAvailableBlocks();
                int blockSize = stats.getBlockSize();
                long totalAvailableBytes= (long) blockSize * availableBlocks;
                // Declared final so the Download callback can capture it. Free space is therefore
                // measured when the dialog is built, not when Download is pressed.
                final long sdCardAvailableSize = totalAvailableBytes / 1048576L;
                String size = relatedDto.getSize();
                try {
                    // NumberFormat.getInstance follows the default locale, so the decimal
                    // separator depends on it: "30.5" parses to 30.5 where "." is the separator.
                    // Parsing stops at the first character it cannot use, so "30.5 MB" also gives
                    // 30.5. A null size throws and is caught here.
                    offline_download_file_size = NumberFormat.getInstance().parse(size).doubleValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                offline_file_size = String.valueOf(offline_download_file_size);
                String offline_days_left = relatedDto.getOfflineDays();
                String offline_alert_msg;
                // Sizes of 25 or more use the large-file wording, and smaller sizes use the
                // small-file wording. Within each, more than one offline day uses a format with
                // the parsed day count, and anything else passes the raw string to
                // Utils.offlineDaysOrOne.
                if (offline_download_file_size >= 25) {
                    // Once the day string passes the null, empty and "null" checks it must be
                    // numeric, or parseInt throws. Example: "7" selects the first format with 7,
                    // while "1" or null selects the other one.
                    if (((offline_days_left != null) && (offline_days_left.length() > 0))
                            && (!offline_days_left.equalsIgnoreCase("null")) &&
                            (Integer.parseInt(offline_days_left)) > 1) {

                        offline_alert_msg = String.format
                                (ctx.getResources().getString(R.string.enabling_offline_msg_on_large_fil_day),
                                        offline_file_size, Integer.parseInt(offline_days_left));
                    } else {
                        offline_alert_msg = String.format
                                (ctx.getResources().getString(R.string.enabling_offline_msg_on_large_fil_days),
                                        offline_file_size, Utils.offlineDaysOrOne(offline_days_left));
                    }
                } else {
                    if (((offline_days_left != null) && (offline_days_left.length() > 0))
                            && (!offline_days_left.equalsIgnoreCase("null")) &&
                            ((Integer.parseInt(offline_days_left)) > 1)) {
                        // Same choice as above, but the day count is read again through
                        // getOfflineDays, which returns the same string as offline_days_left.
                        offline_alert_msg = String.format
                                (ctx.getResources().getString(R.string.enabling_offline_msg_on_small_file_new),
                                        offline_file_size, Integer.parseInt(relatedDto.getOfflineDays()));
                    } else {
                        offline_alert_msg = String.format
                                (ctx.getResources().getString(R.string.enabling_offline_msg_on_small_file_new_oneday),
                                        offline_file_size, Utils.offlineDaysOrOne(offline_days_left));
                    }
                }

                AlertDialog.Builder builder1 = new AlertDialog.Builder(ctx);
                // Not cancelable, so the dialog closes only through Download or Cancel, and only
                // Cancel clears Config.offline_download_flag.
                builder1.setCancelable(false);
                builder1.setMessage(offline_alert_msg);
                builder1.setPositiveButton(ctx.getResources().
                                getString(R.string.download_btn),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                // The progress dialog is shown first and is dismissed on each of
                                // the two failure branches below.
                                Config.getProgressDialog(ctx);
                                // Storage state is checked again at tap time. Anything other than
                                // MEDIA_MOUNTED, such as read-only media, stops here with a toast.
                                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                    Toast.makeText(ctx, "SDCard Not Found...", Toast.LENGTH_SHORT).show();
                                    Config.getProgressDialogDismiss(ctx);
                                } else {
                                    // Example: 1024 MB free against a parsed size of 30.5 proceeds
                                    // with the download. 20 MB free against 30.5 shows the
                                    // not-enough-memory message with offline_file_size "30.5".
                                    if (sdCardAvailableSize < offline_download_file_size) {
                                        String offline_alert_msg = String.format
                                                (ctx.getResources().getString(R.string.offline_no_enough_memory),
                                                        offline_file_size);

                                        AlertDialog.Builder builder1 = new AlertDialog.Builder(ctx);
                                        builder1.setMessage(offline_alert_msg);
                                        builder1.setCancelable(false);
                                        builder1.setPositiveButton(
                                                "OK",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface arg0, int arg1) {
                                                    }
                                                });

                                        AlertDialog alert11 = builder1.create();
                                        alert11.show();
                                        Config.getProgressDialogDismiss(ctx);
                                    } else {
                                        // Config.cId, Config.contentId and Config.AdvanceSrch are
                                        // set before the service call.
                                        Config.cId = relatedDto.getId();
                                        Config.contentId = Config.cId;
                                        Config.AdvanceSrch = "Related_Download";

                                        JSONObject jsonObject = new JSONObject();
                                        try {
                                            // ProductId carries the item id, IsCrContent is sent
                                            // under two keys, and IsOffline is sent as 1.
                                            JSONObject loadContentObj = new JSONObject();
                                            loadContentObj.put("Deviceid", Config.device_id);
                                            loadContentObj.put("FileExtension", "");
                                            loadContentObj.put("IsCrContent", relatedDto.getIsCrContent());
                                            loadContentObj.put("contentmode", relatedDto.getIsCrContent());
                                            loadContentObj.put("PermissionId", relatedDto.getPermissionId());
                                            loadContentObj.put("ProductId", relatedDto.getId());
                                            loadContentObj.put("SetAccessId", relatedDto.getSetAccessId());
                                            loadContentObj.put("channelId", relatedDto.getChannelId());
                                            loadContentObj.put("IsOffline", 1);
                                            //service call for load content
                                            loadContent(Config.LOAD_CHANNEL_CONTENT, loadContentObj);
                                            // Set only when loadContent returns without throwing.
                                            // If building the JSON or the call throws, the catch
                                            // logs the error and the item's offline state is left
                                            // unchanged.
                                            relatedDto.isOffline = true;

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        });

                builder1.setNegativeButton(
                        ctx.getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Clears the flag set at the start of arrowToDownload.
                                Config.offline_download_flag = false;
                                dialog.dismiss();
                            }
                        });

                AlertDialog alert11 = builder1.create();
                alert11.show();
            }
        }
    }

    // Load Content Service Call
    public void loadContent(String channel_content, JSONObject loadContentObj) throws Exception {
        // Creates a new ContentViewPresenterImpl with the adapter's context on each call and
        // passes only the JSON object to viewContent.
        new ContentViewPresenterImpl(ctx).viewContent(loadContentObj);
    }
}

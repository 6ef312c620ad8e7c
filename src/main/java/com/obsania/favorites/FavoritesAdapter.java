/*
 * Binds a list of favourite content items to a RecyclerView, as list rows, card rows or a progress
 * row for null entries. onBindViewHolder reads each FavoriteDto and checks the local download
 * database for an offline copy. It then runs a long chain of visibility rules in which later
 * blocks overwrite earlier ones, so the last block that touches a view decides what the user sees.
 * Card, favourite-icon, info, lock, checkbox and download-arrow clicks either call the two
 * position callbacks, open ContentInfoViewActivity, or start or remove an offline download through
 * arrowToDownload and LoginDatabaseHandler. State is shared through static fields in Config
 * (multiSelectionList, viewer, contentDetails, download flags) and through HomeActivtiy's display
 * flags.
 */
package com.obsania.favorites;

import android.app.Activity;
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
import com.obsania.home.HomeFragmentNew;
import com.utils.AppPreferenceManager;
import com.utils.Config;
import com.utils.NetworkAlertActivity;
import com.utils.OnItemClickListener;
import com.utils.Utils;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.ViewHolder> {

    /**
     * The adapter reads rows straight from this list, so callers that change it must notify the
     * adapter. Null entries are allowed and become progress rows; non-null entries need an id that
     * Long.valueOf can parse, because getItemId converts it.
     */
    public List<FavoriteDto> favoriteDtoArrayList;
    private Context ctx;
    /**
     * Called with the row's current adapter position when a card is tapped and its file type is
     * supported.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Called with the row's current adapter position when the favourite icon is tapped; this
     * adapter does not change the favourite state itself.
     */
    private OnItemClickListener mFavListener;
    /**
     * 0 selects the list layout and its adv_srch ids; any other value selects the card layout.
     * Both onCreateViewHolder and the ViewHolder constructor read it, so it must not change after
     * rows exist.
     */
    private int adapterViewType;
    /**
     * Used by the remove-download confirmation to delete stored offline rows for the current user
     * and organisation.
     */
    private LoginDatabaseHandler loginDBHandler;
    /**
     * Storage permission checked before an offline download; if it is missing, the arrow tap only
     * requests it and does not start the download.
     */
    private String[] permissions = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Request code 1 is handed to ActivityCompat.requestPermissions, so the hosting
     * FavoritesActivity receives its result under that code.
     */
    private int MY_PERMISSIONS_REQUEST_STORAGE = 1;
    /**
     * Text form of offline_download_file_size made with String.valueOf, so a parsed 30 becomes
     * "30.0" in the dialog messages.
     */
    private String offline_file_size;
    /**
     * Parsed size of the item being downloaded. It is a field because the dialog's button callback
     * reads it after arrowToDownload has returned.
     */
    private double offline_download_file_size = 0;

    /**
     * Keeps the given list reference itself rather than a copy, so later changes to the caller's
     * list show up here once notified.
     */
    public FavoritesAdapter(Context ctx, int adapterViewType, List<FavoriteDto> favoriteDtoArrayList, OnItemClickListener mOnItemClickListener, OnItemClickListener mFavListener) {
        this.favoriteDtoArrayList = favoriteDtoArrayList;
        this.ctx = ctx;
        this.mOnItemClickListener = mOnItemClickListener;
        this.mFavListener = mFavListener;
        this.adapterViewType = adapterViewType;
        loginDBHandler = new LoginDatabaseHandler(ctx);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;

        if (viewType == 0) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_progress, viewGroup, false);
        } else {
            if (adapterViewType == 0) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adv_srch_list_item, viewGroup, false);
            } else {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.favorite_card_row, viewGroup, false);
            }
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        // The holder's current position is used instead of i, the same way every click handler
        // below re-reads the position when it fires.
        final FavoriteDto favoriteDto = favoriteDtoArrayList.get(viewHolder.getAdapterPosition());
        // Null entries are progress rows and get no binding at all.
        if (favoriteDto != null) {

            // Refreshes the DTO's isOffline field from the download table on every bind, keyed by
            // user, organisation and item id. The info click later copies this field into the
            // bundle.
            favoriteDto.isOffline = new LoginDatabaseHandler(ctx).getDownloadStatusContent(Config.user_id, Config.org_id, favoriteDto.getId());
            final String fileType = favoriteDto.getFileType();
            // parseInt throws on null or non-numeric text, so every item must carry a numeric
            // auto-clip value. Later rules test it with >= 1, == 1 and == 0.
            final int isAutoClipEnable = Integer.parseInt(favoriteDto.getIsAutoClipEnabled());

            // Only streaming items start with rating and favourite icon visible. The unconditional
            // block and the HomeActivtiy flag checks further down reset both.
            if (fileType.equalsIgnoreCase("STREAMING")) {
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

            String DueDate = favoriteDto.getDueDate();
            // The due date is blanked when view status is "2" or the date is the text "null" or
            // empty. equals is called on DueDate directly, so a null date throws here.
            if (favoriteDto.getViewStatus().equalsIgnoreCase("2") || DueDate.equals("null") || DueDate.equals("")) {
                viewHolder.txt_due_date.setText("");
            } else {
                viewHolder.txt_due_date.setText("Due " + DueDate);
            }
            // The list layout hides its description text. The card layout has no such view, so
            // txt_description is only touched in this branch.
            if (adapterViewType == 0)
                viewHolder.txt_description.setVisibility(View.INVISIBLE);


            viewHolder.contentDes.setText(favoriteDto.getTitle());
            viewHolder.userCount.setText("(" + Utils.convertViews(favoriteDto.getUserCount()) + ")");
            // Placeholder text. The blocks below overwrite it whenever the relevant count is
            // present and parses.
            viewHolder.views.setText(Utils.convertViews(favoriteDto.getContentCountOrView()) + " Views");
            viewHolder.cardRating.setText(favoriteDto.getRatings());

            // Learning paths take their count from getSubscribeStatus, other types from the
            // content count. A value that parses to 1 gets the suffix " View" and any other number
            // gets " Views", so "1" reads "… View" and "12" reads "… Views". Non-numeric text
            // other than "null" makes parseInt throw.
            if (fileType.equalsIgnoreCase("LearningPath") || fileType.equalsIgnoreCase("LearningPaths")) {
                String subscribeStatus = favoriteDto.getSubscribeStatus();
                if (subscribeStatus != null && subscribeStatus.length() != 0 && !subscribeStatus.equalsIgnoreCase("null")) {
                    if (Integer.parseInt(favoriteDto.getSubscribeStatus()) == 1) {
                        viewHolder.views.setText(Utils.convertViews(favoriteDto.getSubscribeStatus()) + " View");
                    } else {
                        viewHolder.views.setText(Utils.convertViews(favoriteDto.getSubscribeStatus()) + " Views");
                    }
                }
            } else {
                if (favoriteDto.getContentCountOrView() != null && favoriteDto.getContentCountOrView().length() != 0 && !favoriteDto.getContentCountOrView().equalsIgnoreCase("null")) {
                    if (Integer.parseInt(favoriteDto.getContentCountOrView()) == 1) {
                        viewHolder.views.setText(Utils.convertViews(favoriteDto.getContentCountOrView()) + " View");
                    } else {
                        viewHolder.views.setText(Utils.convertViews(favoriteDto.getContentCountOrView()) + " Views");
                    }
                }
            }
            // "1", in any case, shows the active heart; any other non-null value shows the
            // inactive one.
            if (favoriteDto.getIsFavorite().equalsIgnoreCase("1")) {
                viewHolder.thumb_fav.setImageResource(R.drawable.fav_active);
            } else {
                viewHolder.thumb_fav.setImageResource(R.drawable.fav_inactive);

            }

            // The duration is trimmed and hidden when it is null, "null", empty, "0" or
            // "00:00:00". For example, " 00:05:10 " is shown as "00:05:10".
            String dt = favoriteDto.getContentDuration() != null ? favoriteDto.getContentDuration().trim() : null;
            if (dt == null || dt.equalsIgnoreCase("null") || dt.length() == 0 || dt.equals("0") || dt.equalsIgnoreCase("") || dt.equalsIgnoreCase("00:00:00")) {
                viewHolder.thumb_duration.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.thumb_duration.setVisibility(View.VISIBLE);
                viewHolder.thumb_duration.setText(dt);
            }
            // The file-type icon is set on both image views before any remote load, so a recycled
            // row does not keep showing the previous item's picture.
            viewHolder.thumb_image.setImageResource(Config.getImageResourceId(ctx.getApplicationContext(), fileType));
            viewHolder.thumb_shrt_img.setImageResource(Config.getImageResourceId(ctx.getApplicationContext(), fileType));
            viewHolder.content_image.layout(0, 0, 0, 0);
            // Only a non-empty thumbnail URL starts a Glide request. Every other path, and every
            // failure, falls back to the large file-type icon with the content image and small
            // icon hidden.
            if (favoriteDto.getThumbnailUrl() != null && !favoriteDto.getThumbnailUrl().isEmpty()) {
                try {
                    if (favoriteDto.getThumbnailUrl().length() != 0) {
                        {
                            viewHolder.thumb_image.setVisibility(View.GONE);
                            viewHolder.content_image.setVisibility(View.VISIBLE);
                            // Caches both source and decoded images on disk, fits the image inside
                            // the view, and decodes at 350×350 pixels.
                            RequestOptions options = new RequestOptions();
                            options.diskCacheStrategy(DiskCacheStrategy.ALL);
                            options.fitCenter();
                            options.override(350, 350);
                            Glide.with(ctx.getApplicationContext())
                                    .load(favoriteDto.getThumbnailUrl())
                                    .apply(options)
                                    .listener(new RequestListener<Drawable>() {
                                        // Swaps back to the file-type icon when the download
                                        // fails. Returning false lets Glide go on with its normal
                                        // error handling on the target.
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
                                    })
                                    .into(viewHolder.content_image);
                        }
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

            // First pass at the demo label: demo access "1" with free "0" shows the demo text. The
            // later LearningPath, channel and general blocks decide the final state.
            if (favoriteDtoArrayList.get(viewHolder.getAdapterPosition()).getDemoAccess().equalsIgnoreCase("1") && favoriteDtoArrayList.get(viewHolder.getAdapterPosition()).getIsFree().equalsIgnoreCase("0")) {
                viewHolder.demo_txt.setVisibility(View.VISIBLE);
                viewHolder.demo_txt.setText(R.string.demo);
            } else {
                viewHolder.demo_txt.setVisibility(View.INVISIBLE);
                viewHolder.demo_txt.setText(R.string.free);
            }

            if (favoriteDtoArrayList.get(viewHolder.getAdapterPosition()).getIsDescription().equalsIgnoreCase("0"))
                viewHolder.info.setVisibility(View.INVISIBLE);
            else viewHolder.info.setVisibility(View.VISIBLE);

            // The demo-clip marker needs auto-clip 1 or more together with demo access "1".
            if (isAutoClipEnable >= 1 && favoriteDtoArrayList.get(viewHolder.getAdapterPosition()).getDemoAccess().equalsIgnoreCase("1")) {
                viewHolder.viewdemo.setVisibility(View.VISIBLE);
            } else viewHolder.viewdemo.setVisibility(View.INVISIBLE);

            // Unsupported file types, as listed in Config.unSupportFileFormat, get an alert
            // instead of the item callback. The lookup uses the position at tap time, so a row
            // that has moved reports where it is now.
            viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Config.disableAndEnableButton(v);
                    if (Arrays.asList(Config.unSupportFileFormat).contains(favoriteDtoArrayList.get(viewHolder.getAdapterPosition()).getFileType())) {
                        Config.showAlertDialog(ctx, ctx.getResources().getString(R.string.file_format),
                                ctx.getResources().getString(R.string.file_format_not_supported), 0, true, false,
                                ctx.getResources().getString(R.string.ok), null, null, null);
                    } else {
                        mOnItemClickListener.onItemClick(viewHolder.getAdapterPosition());
                    }
                }
            });


            // The info page needs a connection. Without one, NetworkAlertActivity is started only
            // if the shared-preference flag says it is not already showing.
            viewHolder.info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Config.networkConnectionCheck(ctx)) {
                        if (Arrays.asList(Config.unSupportFileFormat).contains(favoriteDtoArrayList.get(viewHolder.getAdapterPosition()).getFileType())) {
                            Config.showAlertDialog(ctx, ctx.getResources().getString(R.string.file_format),
                                    ctx.getResources().getString(R.string.file_format_not_supported), 0, true, false,
                                    ctx.getResources().getString(R.string.ok), null, null, null);
                        } else {
                            // Stores the tapped position so the caller can find the row again when
                            // the info page returns.
                            AppPreferenceManager.getInstance().setLastViewedPosition(viewHolder.getAdapterPosition());
                            String content_name = favoriteDtoArrayList.get(viewHolder.getAdapterPosition()).getTitle();
                            String ft = favoriteDtoArrayList.get(viewHolder.getAdapterPosition()).getFileType();
                            String thumb = favoriteDtoArrayList.get(viewHolder.getAdapterPosition()).getThumbnailUrl();
                            // user_counts holds the item id and is stored under dtc_contentid.
                            String user_counts = favoriteDtoArrayList.get(viewHolder.getAdapterPosition()).getId();
                            String isCR = favoriteDtoArrayList.get(viewHolder.getAdapterPosition()).getIsCrContent();
                            boolean isOffline = favoriteDtoArrayList.get(viewHolder.getAdapterPosition()).isOffline;
                            String accesstype = favoriteDtoArrayList.get(viewHolder.getAdapterPosition()).getAccessStatus();
                            String validity = favoriteDtoArrayList.get(viewHolder.getAdapterPosition()).getValidity();
                            String isOfflineStatus = favoriteDtoArrayList.get(viewHolder.getAdapterPosition()).getIsOffline();
                            String avg = favoriteDtoArrayList.get(viewHolder.getAdapterPosition()).getRatings();

                            // The user count falls back to "0" when it is null or the text "null".
                            String user_count = "0";
                            if (favoriteDtoArrayList.get(viewHolder.getAdapterPosition()).getUserCount() != null && !favoriteDtoArrayList.get(viewHolder.getAdapterPosition()).getUserCount().equalsIgnoreCase("null")) {
                                user_count = favoriteDtoArrayList.get(viewHolder.getAdapterPosition()).getUserCount();
                            }

                            Bundle bundle = new Bundle();
                            bundle.putString("dtc_msg", Config.dtcMsg);
                            bundle.putString("dtc_title", content_name);
                            bundle.putString("dtc_filetype", ft);
                            bundle.putString("dtc_thumbUrl", thumb);
                            bundle.putString("dtc_contentid", user_counts);
                            bundle.putString("dtc_iscrcontent", isCR);
                            bundle.putBoolean("dtc_isOffline", isOffline);
                            bundle.putString("dtc_accessstatus", accesstype);
                            bundle.putString("dtc_validity", validity);
                            bundle.putString("dtc_showOffline", isOfflineStatus);
                            bundle.putString("dtc_avgratings", avg);
                            bundle.putString("dtc_usercounts", user_count);
                            bundle.putString("is_favorites", favoriteDtoArrayList.get(viewHolder.getAdapterPosition()).getIsFavorite());
                            bundle.putString("is_offline", favoriteDtoArrayList.get(viewHolder.getAdapterPosition()).getIsOffline());
                            bundle.putString("is_demo", favoriteDtoArrayList.get(viewHolder.getAdapterPosition()).getDemoAccess());
                            bundle.putString("is_free", favoriteDtoArrayList.get(viewHolder.getAdapterPosition()).getIsFree());
                            bundle.putString("is_autoclip_enabled", favoriteDtoArrayList.get(viewHolder.getAdapterPosition()).getIsAutoClipEnabled());
                            bundle.putBoolean("from_favorite_page", true);

                            // Both Config and ContentInfoViewActivity get static viewer and
                            // contentDetails values. The details object is the DTO captured when
                            // this row was bound.
                            Config.viewer = Config.Favorite;
                            ContentInfoViewActivity.viewer = Config.Favorite;

                            ContentInfoViewActivity.contentDetails = Config.contentDetails = favoriteDto;
                            Intent in = new Intent(ctx, ContentInfoViewActivity.class);
                            in.putExtras(bundle);
                            ((Activity) ctx).startActivityForResult(in, FavoritesActivity.BACK_FROM_INFO_PAGE);
                        }
                    } else {
                        if (!AppSharedPrefence.readBoolean(ctx, "nw_alert_activity_showing", false)) {
                            Intent intent = new Intent(ctx, NetworkAlertActivity.class);
                            ctx.startActivity(intent);
                        }
                    }
                }
            });

            // A free demo item with auto-clip enabled has its demo-clip marker hidden.
            if (favoriteDtoArrayList.get(viewHolder.getAdapterPosition()).getDemoAccess().equalsIgnoreCase("1") && favoriteDtoArrayList.get(viewHolder.getAdapterPosition()).getIsFree().equalsIgnoreCase("1") && isAutoClipEnable >= 1) {
                viewHolder.viewdemo.setVisibility(View.INVISIBLE);
            }

            {
                // Info, favourite icon and rating become visible here for every item; the flag
                // checks that follow decide the final state of the favourite icon and rating.
                viewHolder.info.setVisibility(View.VISIBLE);
                viewHolder.thumb_fav.setVisibility(View.VISIBLE);
                viewHolder.cardRating.setVisibility(View.VISIBLE);
            }

            // The favourite icon and the user count follow the showFavourite flag. Passing 0 is
            // the same as View.VISIBLE.
            if (HomeActivtiy.showFavourite) {
                viewHolder.thumb_fav.setVisibility(View.VISIBLE);
                viewHolder.userCount.setVisibility(0);
            } else {
                viewHolder.thumb_fav.setVisibility(View.INVISIBLE);
                viewHolder.userCount.setVisibility(View.INVISIBLE);
            }

            // Runs after the favourite block and overrides userCount. With showRating on and a
            // rating other than "0.0", the rating row, rating and count are shown; a "0.0" rating
            // removes all three even when showFavourite is on.
            if (HomeActivtiy.showRating && !favoriteDto.getRatings().equalsIgnoreCase("0.0")) {
                viewHolder.ll_fav_ratings.setVisibility(View.VISIBLE);
                viewHolder.cardRating.setVisibility(View.VISIBLE);
                viewHolder.userCount.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ll_fav_ratings.setVisibility(View.GONE);
                viewHolder.cardRating.setVisibility(View.GONE);
                viewHolder.userCount.setVisibility(View.GONE);
            }

            // Reports the current position; the favourite toggle itself is done by the listener's
            // owner.
            viewHolder.thumb_fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFavListener.onItemClick(viewHolder.getAdapterPosition());
                }
            });

            // An offline flag that is empty, "null" or not 1 hides the arrow and removes the
            // checkbox. A "1" lets Config.hideOfflineArraow set both for this file type, and a
            // non-numeric flag makes parseInt throw.
            String s_offline = favoriteDtoArrayList.get(viewHolder.getAdapterPosition()).getIsOffline();
            if (s_offline == null || s_offline.equalsIgnoreCase("null") || s_offline.length() == 0) {
                viewHolder.dwnld_arrow.setVisibility(View.INVISIBLE);
                viewHolder.check_box_deletion.setVisibility(View.GONE);
            } else if (Integer.parseInt(s_offline) == 1) {
                Config.hideOfflineArraow(ctx, fileType, viewHolder.dwnld_arrow, viewHolder.check_box_deletion);
            } else {
                viewHolder.dwnld_arrow.setVisibility(View.INVISIBLE);
                viewHolder.check_box_deletion.setVisibility(View.GONE);
            }

            // A downloaded item gets the pressed arrow image, and its checkbox is removed.
            if (favoriteDtoArrayList.get(viewHolder.getAdapterPosition()).isOffline()) {
                viewHolder.check_box_deletion.setVisibility(View.GONE);
                viewHolder.dwnld_arrow.setImageResource(R.drawable.dwld_pressed);
            } else {
                viewHolder.dwnld_arrow.setImageResource(R.drawable.dwld_normal);
            }

            // Adds or removes the DTO in Config.multiSelectionList, keyed by id, only while
            // online; offline, it shows an alert and leaves the map alone. Because the listener is
            // attached before the setChecked calls below, restoring the state fires it, and online
            // it writes the same membership the map already holds.
            viewHolder.check_box_deletion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (Config.networkConnectionCheck(ctx)) {
                        if (buttonView.isChecked()) {
                            Config.multiSelectionList.put(favoriteDto.getId(), favoriteDto);
                        } else {
                            Config.multiSelectionList.remove(favoriteDto.getId());
                        }
                    } else {
                        Config.showAlertDialog(ctx, "Alert!", ctx.getResources().getString(R.string.connection_failed),
                                0, true, false, ctx.getResources().getString(R.string.ok), null, null, null);
                    }
                }
            });

            // A tap on an item that is not downloaded either requests storage permission (ctx must
            // be a FavoritesActivity) or opens the download dialog. A tap on a downloaded item
            // asks whether to remove the copy.
            viewHolder.dwnld_arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!favoriteDtoArrayList.get(viewHolder.getAdapterPosition()).isOffline()) {
                        if (!Config.hasPermissions(ctx, permissions)) {
                            ActivityCompat.requestPermissions(((FavoritesActivity) ctx), permissions,
                                    MY_PERMISSIONS_REQUEST_STORAGE);
                        } else {
                            arrowToDownload(favoriteDto);
                        }
                    } else {
                        DialogInterface.OnClickListener yesClick = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Deletes by getContentId, while the status lookup in bind uses
                                // getId. Only a positive row count updates the UI.
                                if (loginDBHandler.removeDTCOfflineContentByContentId(Config.user_id, Config.org_id, favoriteDtoArrayList.get(viewHolder.getAdapterPosition()).getContentId()) > 0) {
                                    Config.showAlertDialog(ctx, "Alert!", "Deleted Successfully.", R.drawable.success_tick,
                                            true, false, ctx.getResources().getString(R.string.ok), null, null, null);
                                    favoriteDtoArrayList.get(viewHolder.getAdapterPosition()).setOffline(false);
                                    ((HomeActivtiy) ctx).getDTCOfflineContents();
                                    HomeFragmentNew.notifyHomeAdapter();
                                    notifyDataSetChanged();
                                }
                            }
                        };
                        DialogInterface.OnClickListener cancelClick = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        };
                        Config.showAlertDialog(ctx, "Remove Download", "Are you sure want to remove this downloaded content?", 0, true, true, "Ok", yesClick, "Cancel", cancelClick);
                    }
                }
            });


            if (favoriteDtoArrayList.get(viewHolder.getAdapterPosition()).isOffline()) {
                viewHolder.dwnld_arrow.setImageResource(R.drawable.dwld_pressed);
            } else {
                viewHolder.dwnld_arrow.setImageResource(R.drawable.dwld_normal);
            }

            // Restores the checked state from the shared selection map, so a recycled row shows
            // this item's selection rather than the previous one.
            if (Config.multiSelectionList.containsKey(favoriteDto.getId())) {
                viewHolder.check_box_deletion.setChecked(true);
            } else {
                viewHolder.check_box_deletion.setChecked(false);
            }

            // After all the steps above, the checkbox ends up removed in every bind.
            viewHolder.check_box_deletion.setVisibility(View.GONE);

            // Both values must be non-null, since every rule below calls equalsIgnoreCase on them.
            String d_access = favoriteDtoArrayList.get(viewHolder.getAdapterPosition()).getDemoAccess();
            String isFree = favoriteDtoArrayList.get(viewHolder.getAdapterPosition()).getIsFree();

            // Lock and label table. Auto-clip 1, demo "1", free "0" gives lock plus demo label.
            // Auto-clip 0 with the same flags gives lock and no label. Free "1" with either
            // auto-clip gives no lock and the free label. Anything else, such as auto-clip 2, only
            // removes the lock.
            if (isAutoClipEnable == 1 && d_access.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("0")) {
                viewHolder.lock.setVisibility(View.VISIBLE);
                viewHolder.demo_txt.setVisibility(View.VISIBLE);
                viewHolder.viewdemo.setVisibility(View.INVISIBLE);
                viewHolder.demo_txt.setText(R.string.demo);
            } else if (isAutoClipEnable == 0 && d_access.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("0")) {
                viewHolder.lock.setVisibility(View.VISIBLE);
                viewHolder.viewdemo.setVisibility(View.INVISIBLE);
                viewHolder.demo_txt.setVisibility(View.INVISIBLE);
            } else if (isAutoClipEnable == 0 && d_access.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("1")) {
                viewHolder.lock.setVisibility(View.INVISIBLE);
                viewHolder.viewdemo.setVisibility(View.INVISIBLE);
                viewHolder.demo_txt.setVisibility(View.VISIBLE);
                viewHolder.demo_txt.setText(R.string.free);
            } else if (isAutoClipEnable == 1 && d_access.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("1")) {
                viewHolder.lock.setVisibility(View.INVISIBLE);
                viewHolder.viewdemo.setVisibility(View.INVISIBLE);
                viewHolder.demo_txt.setVisibility(View.VISIBLE);
                viewHolder.demo_txt.setText(R.string.free);
            } else {
                viewHolder.lock.setVisibility(View.GONE);
            }

            // The lock shows the shared message from Config.dtcMsgTitle and Config.dtcMsg in a
            // web-view alert.
            viewHolder.lock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Config.showWebviewAlert(ctx, Config.dtcMsgTitle, Config.dtcMsg);
                }
            });

            // Learning paths override the table above. Demo without free gives lock and demo
            // label, demo with free gives the free label, and demo "0" hides lock, marker and
            // label.
            if (fileType.equalsIgnoreCase("LearningPath") || fileType.equalsIgnoreCase("LearningPaths")) {
                if (d_access.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("0")) {
                    viewHolder.lock.setVisibility(View.VISIBLE);
                    viewHolder.viewdemo.setVisibility(View.INVISIBLE);
                    viewHolder.demo_txt.setVisibility(View.VISIBLE);
                    viewHolder.demo_txt.setText(R.string.demo);
                } else if (d_access.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("1")) {
                    viewHolder.lock.setVisibility(View.INVISIBLE);
                    viewHolder.viewdemo.setVisibility(View.INVISIBLE);
                    viewHolder.demo_txt.setVisibility(View.VISIBLE);
                    viewHolder.demo_txt.setText(R.string.free);
                } else if (d_access.equalsIgnoreCase("0") && isFree.equalsIgnoreCase("1")) {
                    viewHolder.lock.setVisibility(View.INVISIBLE);
                    viewHolder.viewdemo.setVisibility(View.INVISIBLE);
                    viewHolder.demo_txt.setVisibility(View.INVISIBLE);
                    viewHolder.demo_txt.setText("");
                } else if (d_access.equalsIgnoreCase("0") && isFree.equalsIgnoreCase("0")) {
                    viewHolder.lock.setVisibility(View.INVISIBLE);
                    viewHolder.viewdemo.setVisibility(View.INVISIBLE);
                    viewHolder.demo_txt.setVisibility(View.INVISIBLE);
                    viewHolder.demo_txt.setText("");
                }
            }

            // Channels never show a view count and show the demo label whenever demo access is
            // "1". Other types show the count only when HomeActivtiy.showViews is set.
            if (fileType.equalsIgnoreCase("channel") || fileType.equalsIgnoreCase("channels")) {
                viewHolder.views.setVisibility(View.INVISIBLE);
                if (d_access.equalsIgnoreCase("1")) {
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
            String autoClipEnable = favoriteDto.getIsAutoClipEnabled();

            // Last word on the demo label. Learning paths need demo and not free, channels need
            // demo only, and other types also need the auto-clip text to be exactly "1".
            if (fileType.equalsIgnoreCase("LearningPath") || fileType.equalsIgnoreCase("LearningPaths")) {
                if (d_access.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("0")) {
                    viewHolder.demo_txt.setText(R.string.demo);
                    viewHolder.demo_txt.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.demo_txt.setVisibility(View.INVISIBLE);
                }

            } else if (fileType.equalsIgnoreCase("channel") || fileType.equalsIgnoreCase("channels")) {
                if (d_access.equalsIgnoreCase("1")) {
                    viewHolder.demo_txt.setText(R.string.demo);
                    viewHolder.demo_txt.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.demo_txt.setVisibility(View.INVISIBLE);
                }
            } else {
                if (d_access.equalsIgnoreCase("1") && autoClipEnable.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("0")) {
                    viewHolder.demo_txt.setText(R.string.demo);
                    viewHolder.demo_txt.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.demo_txt.setVisibility(View.INVISIBLE);
                }
            }

            // Last word on the lock. Learning paths and channels end with it hidden. Other types
            // show it for demo access without auto-clip "1" and without free: for example,
            // auto-clip "0", demo "1", free "0" shows it, while auto-clip "1" hides it.
            if (fileType.equalsIgnoreCase("LearningPath") || fileType.equalsIgnoreCase("LearningPaths") || fileType.equalsIgnoreCase("channel") || fileType.equalsIgnoreCase("channels")) {
                if (fileType.equalsIgnoreCase("Assessment")) {
                    if (d_access.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("0")) {
                        viewHolder.lock.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.lock.setVisibility(View.INVISIBLE);
                    }


                } else {
                    viewHolder.lock.setVisibility(View.INVISIBLE);


                }
            } else {
                if (d_access.equalsIgnoreCase("1") && !autoClipEnable.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("0")) {
                    viewHolder.lock.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.lock.setVisibility(View.INVISIBLE);
                }
            }
            // This line runs last in the bind, so the download arrow always ends up hidden, whatever
            // the earlier branches set. The favourite icon follows HomeActivtiy.showFavourite.
            viewHolder.dwnld_arrow.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemViewType(int position) {
        return favoriteDtoArrayList.get(position) != null && favoriteDtoArrayList.get(position) != null ? 1 : 0;
    }

    @Override
    public long getItemId(int position) {
        if (favoriteDtoArrayList.get(position) != null) {
            return Long.valueOf(favoriteDtoArrayList.get(position).getId());
        } else {
            return position;
        }
    }

    @Override
    public int getItemCount() {
        return favoriteDtoArrayList.size();
    }

    /**
     * Adds every non-null item whose offline flag parses to 1 and whose type passes
     * Config.hideOfflineArrow to the shared map, without clearing entries already there. The full
     * refresh then makes bind restore the checked states.
     */
    public void selectAll() {
        for (int i = 0; i < favoriteDtoArrayList.size(); i++) {
            if (favoriteDtoArrayList.get(i) == null) continue;
            String s_offline = favoriteDtoArrayList.get(i).getIsOffline();
            if (!(s_offline == null || s_offline.equalsIgnoreCase("null") || s_offline.length() == 0)) {
                if (Integer.parseInt(s_offline) == 1) {
                    if (Config.hideOfflineArrow(ctx, favoriteDtoArrayList.get(i).getFileType())) {
                        Config.multiSelectionList.put(favoriteDtoArrayList.get(i).getId(), favoriteDtoArrayList.get(i));
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Config.contentName and favoiteDetails are set even when there is no connection, so they hold
     * this item after any tap.
     */
    public void arrowToDownload(FavoriteDto bean) {
        Config.contentName = bean.getTitle();
        Config.favoiteDetails = bean;
        if (!Config.networkConnectionCheck(ctx)) {
            Toast.makeText(ctx, ctx.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        } else {

            String fileType = bean.getFileType();
            Config.fileType = fileType;
            // Marks an offline download as in progress. It is reset on unsupported types and on
            // Cancel.
            Config.offline_download_flag = true;

            // swf, wmv, avi and zip archive types, matched against string resources ignoring case,
            // are refused with an alert.
            if (fileType.equalsIgnoreCase(ctx.getResources().getString(R.string.swf))
                    || (fileType.equalsIgnoreCase(ctx.getResources().getString(R.string
                    .wmv)))
                    || (fileType.equalsIgnoreCase(ctx.getResources()
                    .getString(R.string.avi)))
                    || (fileType.equalsIgnoreCase(ctx
                    .getResources().getString(R.string.ziparchived)))) {
                Config.showAlertDialog(ctx, ctx.getResources().getString(R.string.file_format),
                        ctx.getResources().getString(R.string.file_format_not_supported), 0, true, false,
                        ctx.getResources().getString(R.string.ok), null, null, null);
                Config.offline_download_flag = false;
            } else {
                // Free space on external storage in whole megabytes. For example, 4096-byte blocks
                // × 262144 free blocks = 1073741824 bytes, which is 1024 MB.
                StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
                long bytesAvailable = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
                long megAvailable = bytesAvailable / (1024 * 1024);
                String file_size = bean.getSize();
                try {
                    // Parsed with the default-locale NumberFormat, so "12.5" is 12.5 where a dot
                    // is the decimal mark. A parse failure is only printed and leaves the field as
                    // it was.
                    offline_download_file_size = NumberFormat.getInstance().parse(file_size).doubleValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                offline_file_size = String.valueOf(offline_download_file_size);
                String offline_days = bean.getOfflineDays();
                String message = "";
                // 25 is the size threshold between the large-file and small-file messages. Within
                // each, more than one offline day formats the day count directly; otherwise
                // Utils.offlineDaysOrOne supplies it. For example, size 30 with days "7" gives the
                // large-file day message with "30.0" and 7.
                if (offline_download_file_size >= 25) {
                    if (offline_days != null && offline_days.length() > 0 && !offline_days.equalsIgnoreCase("null") && Integer.parseInt(offline_days) > 1) {
                        message = String.format(ctx.getResources().getString(R.string.enabling_offline_msg_on_large_fil_day),
                                offline_file_size, Integer.parseInt(offline_days));
                    } else {
                        message = String.format(ctx.getResources().getString(R.string.enabling_offline_msg_on_large_fil_days),
                                offline_file_size, Utils.offlineDaysOrOne(offline_days));
                    }
                } else {
                    if (offline_days != null && offline_days.length() > 0 && !offline_days.equalsIgnoreCase("null") && Integer.parseInt(offline_days) > 1) {
                        message = String.format(ctx.getResources().getString(R.string.enabling_offline_msg_on_small_file_new),
                                offline_file_size, Integer.parseInt(bean.getOfflineDays()));
                    } else {
                        message = String.format(ctx.getResources().getString(R.string.enabling_offline_msg_on_small_file_new_oneday),
                                offline_file_size, Utils.offlineDaysOrOne(bean.getOfflineDays()));
                    }
                }

                // The dialog can't be dismissed by tapping outside it, so the user must pick
                // Download or Cancel.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx);
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setMessage(message);
                alertDialogBuilder.setPositiveButton(ctx.getResources().getString(R.string.download_btn),
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialogInterface, int arg1) {
                                // A progress dialog opens first; the two failure paths below close
                                // it themselves.
                                Config.getProgressDialog(ctx);
                                if (!android.os.Environment.getExternalStorageState().equals(
                                        android.os.Environment.MEDIA_MOUNTED)) {
                                    Toast.makeText(ctx, "SDCard Not Found...", Toast.LENGTH_SHORT).show();
                                    Config.getProgressDialogDismiss(ctx);

                                } else if (megAvailable < offline_download_file_size) {
                                    String message;

                                    message = String.format(ctx.getResources().getString(R.string.offline_no_enough_memory), offline_file_size);

                                    AlertDialog.Builder builder1 = new AlertDialog.Builder(ctx);
                                    builder1.setMessage(message).setCancelable(false)
                                            .setPositiveButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog,
                                                                            int id) {

                                                        }
                                                    });

                                    AlertDialog alert1 = builder1.create();

                                    alert1.show();
                                    Config.getProgressDialogDismiss(ctx);

                                } else {
                                    // Sets the shared content id and the Favorite_Download marker
                                    // before the request goes out.
                                    Config.cId = bean.getId();
                                    Config.AdvanceSrch = "Favorite_Download";
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        // IsCrContent and contentmode both carry the item's CR
                                        // flag, and IsOffline is 1 to ask for the offline form.
                                        JSONObject obj = new JSONObject();
                                        obj.put("Deviceid", Config.device_id);
                                        obj.put("FileExtension", "");
                                        obj.put("IsCrContent", bean.getIsCrContent());
                                        obj.put("contentmode", bean.getIsCrContent());
                                        obj.put("PermissionId", bean.getPermissionId());
                                        obj.put("ProductId", bean.getId());
                                        obj.put("SetAccessId", bean.getSetAccessId());
                                        obj.put("channelId", bean.getChannelId());
                                        obj.put("IsOffline", 1);
                                        // loadContent hands only this JSON object to a new
                                        // ContentViewPresenterImpl; the api argument is not passed
                                        // on.
                                        loadContent(Config.LOAD_CHANNEL_CONTENT, obj);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });

                // Cancel clears the download-in-progress flag that was set before the dialog
                // opened.
                alertDialogBuilder.setNegativeButton(ctx.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {
                        Config.offline_download_flag = false;
                        dialog.dismiss();
                    }
                });
                alertDialogBuilder.show();
            }
        }
    }

    /**
     * Each call builds a new presenter on ctx, which sends the request through viewContent.
     */
    public void loadContent(String api, JSONObject jsonObject) throws Exception {
        new ContentViewPresenterImpl(ctx).viewContent(jsonObject);
    }

    /**
     * An inner class, so it can read adapterViewType. Both layouts share the content_image,
     * viewdemo_text and text_due_date ids. The card layout has no description view, so
     * txt_description stays null there.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private CardView cardView;
        private TextView txt_description;
        private TextView views;
        private TextView cardRating;
        private TextView contentDes;
        private TextView thumb_duration;
        private ImageView content_image;
        private ImageView thumb_shrt_img;
        private ImageView thumb_fav;
        private ImageView thumb_image;
        private TextView demo_txt;
        private TextView viewdemo;
        private TextView userCount;
        private ImageView info;
        private ImageView lock;
        private ImageView dwnld_arrow;
        private CheckBox check_box_deletion;
        private LinearLayout ll_fav_ratings;
        private TextView txt_due_date;

        public ViewHolder(View itemView) {
            super(itemView);
            // List rows use the adv_srch ids and the list ratings row; card rows use the grid
            // ratings row.
            if (adapterViewType == 0) {
                cardView = itemView.findViewById(R.id.adv_srch_card);
                txt_description = itemView.findViewById(R.id.adv_srch_contentDescription);
                contentDes = itemView.findViewById(R.id.adv_srch_list_item_name);
                ll_fav_ratings = itemView.findViewById(R.id.ll_fav_ratings_list);
                cardRating = itemView.findViewById(R.id.adv_srch_cardRating);
                thumb_duration = itemView.findViewById(R.id.adv_srch_list_duration);
                thumb_image = itemView.findViewById(R.id.adv_srch_thumb_image);
                content_image = itemView.findViewById(R.id.content_image);
                thumb_fav = itemView.findViewById(R.id.adv_srch_thumb_fav);
                thumb_shrt_img = itemView.findViewById(R.id.adv_srch_list_thumb);
                demo_txt = itemView.findViewById(R.id.viewdemo_text);
                views = itemView.findViewById(R.id.adv_srch_viewCount);
                userCount = itemView.findViewById(R.id.adv_srch_list_user_count);
                viewdemo = itemView.findViewById(R.id.adv_srch_list_viewdemo);
                info = itemView.findViewById(R.id.adv_srch_list_desc);
                dwnld_arrow = itemView.findViewById(R.id.adv_srch_list_dwnld);
                check_box_deletion = itemView.findViewById(R.id.adv_srch_list_checkboxdeletion);
                lock = itemView.findViewById(R.id.adv_srch_list_enroll);
                txt_due_date = itemView.findViewById(R.id.text_due_date);
            } else {
                cardView = itemView.findViewById(R.id.card);
                contentDes = itemView.findViewById(R.id.contentDescription);
                ll_fav_ratings = itemView.findViewById(R.id.ll_fav_ratings_grid);
                cardRating = itemView.findViewById(R.id.cardRating);
                thumb_duration = itemView.findViewById(R.id.thumb_duration);
                thumb_image = itemView.findViewById(R.id.thumb_image);
                content_image = itemView.findViewById(R.id.content_image);
                thumb_fav = itemView.findViewById(R.id.thumb_fav);
                thumb_shrt_img = itemView.findViewById(R.id.thumb_shrt_img);
                demo_txt = itemView.findViewById(R.id.viewdemo_text);
                views = itemView.findViewById(R.id.viewCount);
                userCount = itemView.findViewById(R.id.user_count);
                viewdemo = itemView.findViewById(R.id.viewdemo);
                info = itemView.findViewById(R.id.desc);
                dwnld_arrow = itemView.findViewById(R.id.downloadarrow);
                check_box_deletion = itemView.findViewById(R.id.checkboxdeletion);
                lock = itemView.findViewById(R.id.dtc_lock);
                txt_due_date = itemView.findViewById(R.id.text_due_date);
            }
        }
    }
}

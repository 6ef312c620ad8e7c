/*
 * Binds a list of RelatedDto items into fixed-width cards in a RecyclerView, showing title, view
 * and user counts, rating, due date, thumbnail, duration and the lock, demo and free labels.
 * onBindViewHolder sets widget visibility in several passes, and later passes overwrite earlier
 * ones, using the item's flags and global switches on HomeActivtiy. Card and favourite taps go to
 * the two OnItemClickListener instances by adapter position, while an info tap fills a Bundle and
 * static fields and then starts ContentInfoViewActivity. The download arrow leads through a
 * storage permission check to arrowToDownload, which confirms size and offline days in a dialog,
 * checks free space and sends a JSON request through loadContent. Row selection is shared through
 * Config.multiSelectionList, which the checkbox listener and selectAll both write.
 */
package com.obsania.assessment.learnersubmission;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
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
import com.dalletia.LoginDatabaseHandler;
import com.obsania.contentinfo.ContentInfoViewActivity;
import com.obsania.contentview.ContentViewPresenterImpl;
import com.obsania.lpdetails.LearningPathDetailsActivity;
import com.obsania.lpdetails.related.LpRelatedView;
import com.obsania.lpdetails.related.RelatedDto;
import com.utils.AppPreferenceManager;
import com.utils.Config;
import com.utils.OnItemClickListener;
import com.utils.Utils;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Every lookup is by position in relatedDtoArrayList, so the list and the RecyclerView must stay
 * in step; after the list changes, a notify call is needed before the rows reflect it.
 */
public class LearnerSubmissionRelatedAdapter extends RecyclerView.Adapter<LearnerSubmissionRelatedAdapter.ViewHolder> {

    /**
     * The constructor keeps the caller's list reference, so edits made by the caller show up here
     * on the next bind. Null entries are allowed: getItemViewType gives them type 0 and
     * onBindViewHolder skips them.
     */
    public List<RelatedDto> relatedDtoArrayList;
    /**
     * Used for resources, dialogs and Glide. It is cast to HomeActivtiy when asking for storage
     * permission and to LearningPathDetailsActivity after a download is removed, so those paths
     * need an activity of that type.
     */
    private Context ctx;
    /**
     * Receives the adapter position of a tapped card whose file type is not in
     * Config.unSupportFileFormat.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Receives the adapter position when the favourite icon is tapped.
     */
    private OnItemClickListener mFavListener;
    private LpRelatedView lpRelatedView;
    /**
     * Created once per adapter from ctx and used only to delete downloaded content when the user
     * confirms removal.
     */
    private LoginDatabaseHandler loginDBHandler;
    /**
     * Card width in pixels before the margin; each card is laid out 16 pixels narrower, so 400
     * gives a 384-pixel card.
     */
    private int corousalWidth;


    /*Download flow*/
    private String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Request code passed to ActivityCompat.requestPermissions; the grant result goes to the
     * activity's permission callback, not to this adapter.
     */
    private int MY_PERMISSIONS_REQUEST_STORAGE = 1;
    /**
     * Holds the size parsed by the latest arrowToDownload call, compared against free megabytes.
     * It starts at 0, and if parsing fails it keeps the value from the previous call.
     */
    private double offline_download_file_size = 0;
    /**
     * Text form of the parsed size that is formatted into the dialogs, for example 12.5 becomes
     * "12.5" and 30 becomes "30.0".
     */
    private String offline_file_size;
    /*Download flow*/
    private static final long CLICK_TIME_INTERVAL = 500;
    /**
     * Starts at construction time, so an info tap within 500 ms of creating the adapter is
     * ignored. A single value serves every row, so the debounce applies across the whole list.
     */
    private long mLastClickTime = System.currentTimeMillis();

    /**
     * Stores the arguments and opens the database handler; the constructor does no binding and
     * makes no notify call.
     */
    public LearnerSubmissionRelatedAdapter(Context ctx, List<RelatedDto> relatedDtoArrayList,
                              OnItemClickListener mOnItemClickListener, OnItemClickListener mFavListener, int corousalWidth, LpRelatedView lpRelatedView) {
        this.relatedDtoArrayList = relatedDtoArrayList;
        this.ctx = ctx;
        this.mOnItemClickListener = mOnItemClickListener;
        this.mFavListener = mFavListener;
        this.lpRelatedView = lpRelatedView;
        loginDBHandler = new LoginDatabaseHandler(ctx);
        this.corousalWidth=corousalWidth;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int i) {

        // attachToRoot is false because the RecyclerView attaches the row itself. The view type
        // argument is not checked, so null and non-null entries share this layout.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.learner_submission_related, viewGroup, false);
        return new ViewHolder(view);

    }

    /**
     * Builds one card in successive passes: base visibility by file type, texts and counts,
     * thumbnail load, click listeners, then repeated demo, lock and free passes where the last one
     * to touch a widget wins. Listeners look up the item again by adapter position when tapped,
     * but some of them use the relatedDto captured at bind time.
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {

        // getDimension returns pixels as a float, and the cast truncates it.
        int height = (int) ctx.getResources().getDimension(R.dimen.grid_column_height);
        viewHolder.ll_card_row.setMinimumHeight(height);
        // FrameLayout.LayoutParams assumes the parent of ll_card_row is a FrameLayout in the row
        // layout. Height is fixed to the grid dimension.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(corousalWidth - 16, height);
        viewHolder.ll_card_row.setLayoutParams(layoutParams);

        // Reads by getAdapterPosition rather than the position argument.
        RelatedDto relatedDto = relatedDtoArrayList.get(viewHolder.getAdapterPosition());
        if (relatedDto != null) {
            String fileType = relatedDto.getFileType();
            // Integer.parseInt throws on null, empty or non-numeric text, so every item must carry
            // an integer string here, for example "0" or "1".
            int is_autoclip_enabled = Integer.parseInt(relatedDto.getIsAutoClipEnabled());

            // First visibility pass. Rating and favourite are set again by the HomeActivtiy
            // switches further down, and the favourite is finally hidden at the end of the method.
            if (fileType.equalsIgnoreCase("STREAMING")) {
                viewHolder.views.setVisibility(View.VISIBLE);
                viewHolder.cardRating.setVisibility(View.VISIBLE);
                viewHolder.userCount.setVisibility(View.VISIBLE);
                viewHolder.thumb_fav.setVisibility(View.VISIBLE);

            }else{
                viewHolder.views.setVisibility(View.VISIBLE);
                viewHolder.cardRating.setVisibility(View.INVISIBLE);
                viewHolder.userCount.setVisibility(View.VISIBLE);
                viewHolder.thumb_fav.setVisibility(View.INVISIBLE);
            }
            // no due date when the view status is 2 or the date is missing
            String dueDate =relatedDto.getDueDate();
            // The view status check comes first, and neither getViewStatus nor getDueDate may
            // return a Java null, because equals and equalsIgnoreCase are called on them directly.
            // Missing dates arrive as the text "null" or as empty text.
            if(relatedDto.getViewStatus().equalsIgnoreCase("2") || dueDate.equals("null") || dueDate.equals("")) {
                viewHolder.txt_due_date.setText("");
            }else {
                viewHolder.txt_due_date.setText("Due " + dueDate);
            }

            getItemCount();

            viewHolder.contentDes.setText(relatedDto.getTitle());

            // The converted user count is shown in parentheses. It is hidden again later unless
            // ratings are switched on and non-zero.
            viewHolder.userCount.setText("("+ Utils.convertViews(relatedDto.getUserCount())+")");
            // Default label, which stays only when the count below is null, empty or "null" and so
            // is not parsed.
            viewHolder.views.setText(Utils.convertViews(relatedDto.getContentCountOrView()) + " " + "Views");
            viewHolder.cardRating.setText(relatedDto.getRatings());

            // For learning paths the subscribe status value serves as the count, and exactly 1
            // gets the singular label. For example "1" gives "1 View" and "7" gives "7 Views". A
            // non-numeric value makes parseInt throw.
            if (fileType.equalsIgnoreCase("LearningPath") || fileType.equalsIgnoreCase("LearningPaths")) {
                String subScribeCount = relatedDto.getSubscribeStatus();
                if (subScribeCount != null && subScribeCount.length() != 0 && !subScribeCount.equalsIgnoreCase("null")) {
                    if (Integer.parseInt(relatedDto.getSubscribeStatus()) == 1)
                        viewHolder.views.setText(Utils.convertViews(relatedDto.getSubscribeStatus()) + " " + "View");
                    else
                        viewHolder.views.setText(Utils.convertViews(relatedDto.getSubscribeStatus()) + " " + "Views");
                }
            } else {
                // For other types the content count decides singular or plural in the same way, so
                // "1" gives "1 View".
                if (relatedDto.getContentCountOrView() != null && relatedDto.getContentCountOrView().length() != 0 && !relatedDto.getContentCountOrView().equalsIgnoreCase("null")) {
                    if (Integer.parseInt(relatedDto.getContentCountOrView()) == 1)
                        viewHolder.views.setText(Utils.convertViews(relatedDto.getContentCountOrView()) + " " + "View");
                    else
                        viewHolder.views.setText(Utils.convertViews(relatedDto.getContentCountOrView()) + " " + "Views");
                }
            }

            /*favourite*/
            if (relatedDto.getIsFavorite().equalsIgnoreCase("1")) {
                // The favourite state is the text "1"; any other value shows the inactive icon.
                viewHolder.thumb_fav.setImageResource(R.drawable.fav_active);
            } else {
                viewHolder.thumb_fav.setImageResource(R.drawable.fav_inactive);
            }

            if (relatedDto.getFileType().equalsIgnoreCase("STREAMING")) {
                // "0" and "00:00:00" both count as no duration, so the badge is cleared and
                // hidden. Other file types never show a duration.
                if ((relatedDto.getContentDuration().equalsIgnoreCase("0")) || (relatedDto.getContentDuration().equalsIgnoreCase("00:00:00"))) {
                    viewHolder.thumb_duration.setText("");
                    viewHolder.thumb_duration.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.thumb_duration.setVisibility(View.VISIBLE);
                    viewHolder.thumb_duration.setText(relatedDto.getContentDuration());
                }
            } else {
                viewHolder.thumb_duration.setVisibility(View.INVISIBLE);
            }

            // Both the small type badge and the large placeholder start with the icon for this
            // file type. This means a recycled row shows the right type icon while a thumbnail is
            // loading or after a load fails.
            viewHolder.thumb_shrt_img.setImageResource(Config.getImageResourceId(ctx.getApplicationContext(), fileType));
            viewHolder.thumb_image.setImageResource(Config.getImageResourceId(ctx.getApplicationContext(), fileType));
            viewHolder.content_image.layout(0, 0, 0, 0);

            // With a URL, the placeholder is hidden and Glide fills content_image. Without one, or
            // on a failed load or any exception, the placeholder is shown and both content_image
            // and the small badge are hidden.
            if (relatedDto.getThumbnailUrl() != null && !relatedDto.getThumbnailUrl().isEmpty() ) {

                try {
                    if (relatedDto.getThumbnailUrl().length() != 0) {
                        viewHolder.thumb_image.setVisibility(View.GONE);
                        viewHolder.content_image.setVisibility(View.VISIBLE);
                        RequestOptions requestOptions = new RequestOptions();
                        // DiskCacheStrategy.ALL caches both the downloaded data and the resized
                        // result. override asks Glide for an image that fits 350 by 350 pixels,
                        // with fitCenter scaling.
                        requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                        requestOptions.fitCenter();
                        requestOptions.override(350, 350);
                        // The application context ties the request to the application lifecycle
                        // instead of the hosting activity. The listener only switches visibility,
                        // and the image itself goes into content_image.
                        Glide.with(ctx.getApplicationContext()).load(relatedDto.getThumbnailUrl()).apply(requestOptions).listener(new RequestListener<Drawable>() {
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
                                viewHolder.content_image.setVisibility(View.VISIBLE);
                                return false;
                            }
                        }).into(viewHolder.content_image);
                    } else {
                        viewHolder.thumb_shrt_img.setVisibility(View.GONE);
                        viewHolder.content_image.setVisibility(View.GONE);
                        viewHolder.thumb_image.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // Any exception thrown while building or starting the request falls back to
                    // the placeholder instead of leaving the row half updated.
                    viewHolder.thumb_shrt_img.setVisibility(View.GONE);
                    viewHolder.content_image.setVisibility(View.GONE);
                    viewHolder.thumb_image.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.thumb_shrt_img.setVisibility(View.GONE);
                viewHolder.content_image.setVisibility(View.GONE);
                viewHolder.thumb_image.setVisibility(View.VISIBLE);
            }

            // Shows "demo" for demo access "1" on a non-free item ("0"). Later passes rewrite
            // demo_txt, so this is only the first guess.
            if (relatedDtoArrayList.get(viewHolder.getAdapterPosition()).DemoAccess.equalsIgnoreCase("1") && relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getIsFree().equalsIgnoreCase("0")) {
                viewHolder.demo_txt.setVisibility(View.VISIBLE);
                viewHolder.demo_txt.setText(R.string.demo);
            }else{
                viewHolder.demo_txt.setVisibility(View.INVISIBLE);
                viewHolder.demo_txt.setText(R.string.free);
            }

            viewHolder.info.setVisibility(View.VISIBLE);
            // The view-demo label needs auto clip at 1 or more and demo access "1". For example,
            // auto clip 2 with demo "1" shows it here, but the passes below can hide it again.
            if(is_autoclip_enabled >= 1 ){
                if(relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getDemoAccess().equalsIgnoreCase("1")){
                    viewHolder.viewdemo.setVisibility(View.VISIBLE);
                }
                else{
                    viewHolder.viewdemo.setVisibility(View.INVISIBLE);
                }
            }else{
                viewHolder.viewdemo.setVisibility(View.INVISIBLE);
            }

            // A card tap checks the file type against Config.unSupportFileFormat and either shows
            // the unsupported-format alert or hands the current adapter position to the item
            // listener.
            viewHolder.ll_card_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String[] array = Config.unSupportFileFormat;
                    // Arrays.asList(...).contains uses equals, so this check is case-sensitive,
                    // unlike the equalsIgnoreCase checks used elsewhere.
                    if (Arrays.asList(array).contains(relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getFileType())) {
                        Config.showAlertDialog(ctx, ctx.getResources().getString(R.string.file_format), ctx.getResources().getString(R.string.file_format_not_supported), 0, true, false, ctx.getResources().getString(R.string.ok), null, null, null);
                    } else {
                        mOnItemClickListener.onItemClick(viewHolder.getAdapterPosition());
                    }
                }
            });

            viewHolder.info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The network check comes before the debounce, so a tap while offline shows
                    // the alert and leaves mLastClickTime unchanged.
                    if (Config.networkConnectionCheck(ctx)) {
                        long currentClickTime = System.currentTimeMillis();
                        long elapsedTime = currentClickTime - mLastClickTime;
                        // preventing double, using threshold of 500 ms
                        if (elapsedTime < CLICK_TIME_INTERVAL) {
                            return;
                        }
                        // Updated only for taps that get past the threshold. A tap at 300 ms is
                        // dropped and the timer keeps counting from the previous accepted tap.
                        mLastClickTime = currentClickTime;
                        String[] array = Config.unSupportFileFormat;
                        if (Arrays.asList(array).contains(relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getFileType())) {
                            Config.showAlertDialog(ctx, ctx.getResources().getString(R.string.file_format), ctx.getResources().getString(R.string.file_format_not_supported), 0, true, false, ctx.getResources().getString(R.string.ok), null, null, null);
                        } else {
                            // Records which row was opened, keyed by its current adapter position.
                            AppPreferenceManager.getInstance().setLastViewedPosition(viewHolder.getAdapterPosition());
                            String dtcTitle = relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getTitle();
                            String fileType = relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getFileType();
                            String thumbnailURL = relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getThumbnailUrl();
                            String contentId = relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getId();
                            String isCrContent = relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getIsCrContent();
                            boolean isOffline = relatedDtoArrayList.get(viewHolder.getAdapterPosition()).isOffline;
                            String accessStatus = relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getAccessStatus();
                            String validityStatus = relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getValidity();
                            String showoffline = relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getIsOffline();
                            String avgRatings = relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getRatings();

                            // A missing user count, either Java null or the text "null", is sent
                            // as "0".
                            String userCont = relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getUserCount() != null && !relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getUserCount().equalsIgnoreCase("null") ? relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getUserCount() : "0";

                            // Bundle keys that ContentInfoViewActivity reads. They are filled from
                            // the item at the position current when tapped.
                            Bundle dtc_bundle = new Bundle();
                            dtc_bundle.putString("dtc_msg", Config.dtcMsg);
                            dtc_bundle.putString("dtc_title", dtcTitle);
                            dtc_bundle.putString("dtc_filetype", fileType);
                            dtc_bundle.putString("dtc_thumbUrl", thumbnailURL);
                            dtc_bundle.putString("dtc_contentid", contentId);
                            dtc_bundle.putString("dtc_iscrcontent", isCrContent);
                            dtc_bundle.putBoolean("dtc_isOffline", isOffline);
                            dtc_bundle.putString("dtc_accessstatus", accessStatus);
                            dtc_bundle.putString("dtc_validity", validityStatus);
                            dtc_bundle.putString("dtc_showOffline", showoffline);
                            dtc_bundle.putString("dtc_avgratings", avgRatings);
                            dtc_bundle.putString("dtc_usercounts", userCont);
                            dtc_bundle.putString("is_demo", relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getDemoAccess());
                            dtc_bundle.putString("is_free", relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getIsFree());
                            dtc_bundle.putString("is_autoclip_enabled", relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getIsAutoClipEnabled());

                            // The viewer and contentDetails static fields must be set before
                            // startActivity. contentDetails receives relatedDto as captured at
                            // bind time, while the bundle values are read at the position current
                            // when tapped.
                            Config.viewer = Config.Related;
                            ContentInfoViewActivity.viewer = Config.Related;
                            ContentInfoViewActivity.contentDetails = Config.contentDetails = relatedDto;
                            Intent intent = new Intent(ctx, ContentInfoViewActivity.class);
                            intent.putExtras(dtc_bundle);
                            ctx.startActivity(intent);
                        }
                    } else {
                        // Without a network the info tap only shows a dismissible alert and opens
                        // nothing.
                        DialogInterface.OnClickListener okbtnListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        };
                        Config.showAlertDialog(ctx, "Alert", "Check Network Connection.", 0, true, true, "Ok", okbtnListener, "", null);
                    }
                }
            });

            viewHolder.viewdemo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            // A demo item that is also free hides the view-demo label when auto clip is 1 or more,
            // replacing the choice made above.
            if (relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getDemoAccess().equalsIgnoreCase("1") && relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getIsFree().equalsIgnoreCase("1")) {
                if(is_autoclip_enabled >= 1) {
                    viewHolder.viewdemo.setVisibility(View.INVISIBLE);
                }
            }

            // Second visibility pass. Info, favourite and rating are reset to visible, then the
            // favourite follows HomeActivtiy.showFavourite and the rating group follows
            // showRating.
            viewHolder.info.setVisibility(View.VISIBLE);
            viewHolder.thumb_fav.setVisibility(View.VISIBLE);
            viewHolder.cardRating.setVisibility(View.VISIBLE);
            if (HomeActivtiy.showFavourite) {
                viewHolder.thumb_fav.setVisibility(View.VISIBLE);
            } else {
                viewHolder.thumb_fav.setVisibility(View.INVISIBLE);
            }

            if (HomeActivtiy.showRating) {
                // This is an exact text comparison, so only "0.0" hides the rating, count and
                // rating row. For example "4.5" shows them. getRatings must not return null.
                if (!relatedDto.getRatings().equalsIgnoreCase("0.0")) {
                    viewHolder.cardRating.setVisibility(View.VISIBLE);
                    viewHolder.ll_ass_ratings_grid.setVisibility(View.VISIBLE);
                    viewHolder.userCount.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.cardRating.setVisibility(View.GONE);
                    viewHolder.ll_ass_ratings_grid.setVisibility(View.GONE);
                    viewHolder.userCount.setVisibility(View.GONE);
                }
            } else {
                viewHolder.cardRating.setVisibility(View.GONE);
                viewHolder.ll_ass_ratings_grid.setVisibility(View.GONE);
                viewHolder.userCount.setVisibility(View.GONE);
            }

            viewHolder.thumb_fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position current when tapped, not the position at bind time.
                    mFavListener.onItemClick(viewHolder.getAdapterPosition());
                }
            });

            /*offline download function*/
            String showOfflineContent = relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getIsOffline();
            /*top visible function*/
            if (showOfflineContent != null && !showOfflineContent.equalsIgnoreCase("null") && showOfflineContent.length() != 0) {
                // An offline flag of "1" lets Config.hideOfflineArraow set the arrow and checkbox.
                // Any other number hides the arrow and removes the checkbox, and non-numeric text
                // makes parseInt throw.
                if (Integer.parseInt(showOfflineContent) == 1) {
                    Config.hideOfflineArraow(ctx, fileType, viewHolder.dwnld_arrow, viewHolder.check_box_deletion);
                } else {
                    viewHolder.dwnld_arrow.setVisibility(View.INVISIBLE);
                    viewHolder.check_box_deletion.setVisibility(View.GONE);
                }
            } else {
                viewHolder.dwnld_arrow.setVisibility(View.INVISIBLE);
                viewHolder.check_box_deletion.setVisibility(View.GONE);
            }

            // The boolean isOffline is separate from the getIsOffline text. This adapter sets it
            // to true after a download request and to false after removal, and it decides the
            // arrow icon and which action a tap starts.
            if (relatedDtoArrayList.get(viewHolder.getAdapterPosition()).isOffline()) {
                viewHolder.check_box_deletion.setVisibility(View.GONE);
                viewHolder.dwnld_arrow.setImageResource(R.drawable.dwld_pressed);
            } else {
                viewHolder.dwnld_arrow.setImageResource(R.drawable.dwld_normal);
            }

            // The listener is attached before setChecked further down, so a rebind that changes
            // the box's state runs it with the value already held in the map.
            viewHolder.check_box_deletion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (Config.networkConnectionCheck(ctx)) {
                        // Entries are keyed by getId, so two rows with the same id share one
                        // selection entry.
                        if (compoundButton.isChecked())
                            Config.multiSelectionList.put(relatedDto.getId(), relatedDto);
                        else
                            Config.multiSelectionList.remove(relatedDto.getId());
                    } else {
                        Config.showAlertDialog(ctx, "Alert!", ctx.getResources().getString(R.string.connection_failed), 0, true, false, ctx.getResources().getString(R.string.ok), null, null, null);

                    }
                }
            });

            // When the item is not downloaded, a tap asks for storage permission if needed and
            // otherwise calls arrowToDownload. When it is downloaded, a tap asks for confirmation
            // before removal.
            viewHolder.dwnld_arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!relatedDtoArrayList.get(viewHolder.getAdapterPosition()).isOffline()) {
                        if (!Config.hasPermissions(ctx, permissions)) {
                            // ctx is cast to HomeActivtiy here, so this path needs that activity
                            // as the context.
                            ActivityCompat.requestPermissions((HomeActivtiy) ctx, permissions, MY_PERMISSIONS_REQUEST_STORAGE);
                        } else {
                            arrowToDownload(relatedDto);
                        }
                    } else {
                        /*confirm removal of the downloaded content*/
                        DialogInterface.OnClickListener okbtnListener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletion is keyed by user, organisation and getContentId, while
                                // the rest of the adapter uses getId. A count above zero means at
                                // least one row was removed.
                                if (loginDBHandler.removeDTCOfflineContentByContentId(Config.user_id, Config.org_id, relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getContentId()) > 0) {
                                    Config.showAlertDialog(ctx, "Alert!", "Deleted Successfully.", R.drawable.success_tick, true, false, ctx.getResources().getString(R.string.ok), null, null, null);
                                    // After a removal, the flag is cleared, the
                                    // LearningPathDetailsActivity hosting the list reloads its
                                    // offline contents, and every row is rebound so its arrow icon
                                    // updates.
                                    relatedDtoArrayList.get(viewHolder.getAdapterPosition()).setOffline(false);
                                    AppCompatActivity responseReceiver = (AppCompatActivity) ctx;
                                    ((LearningPathDetailsActivity) responseReceiver).getDTCOfflineContents();
                                    notifyDataSetChanged();
                                }
                            }
                        };
                        DialogInterface.OnClickListener cancelbtnListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        };
                        // Cancel only dismisses the dialog and leaves the content and flags as
                        // they are.
                        Config.showAlertDialog(ctx, "Remove Download", "Are you sure want to remove this downloaded content?", 0, true, true, "Ok", okbtnListener, "Cancel", cancelbtnListener);
                    }
                }
            });
            if (relatedDtoArrayList.get(viewHolder.getAdapterPosition()).isOffline()) {
                viewHolder.dwnld_arrow.setImageResource(R.drawable.dwld_pressed);
            } else {
                viewHolder.dwnld_arrow.setImageResource(R.drawable.dwld_normal);
            }

            // Restores the selection from the shared map before the box is hidden for every row.
            viewHolder.check_box_deletion.setChecked(Config.multiSelectionList.containsKey(relatedDto.getId()));
            viewHolder.check_box_deletion.setVisibility(View.GONE);
            String is_demo = relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getDemoAccess();
            String is_free = relatedDtoArrayList.get(viewHolder.getAdapterPosition()).getIsFree();
            // Lock and label by auto clip, demo and free. For example, 1/"1"/"0" shows the lock
            // and "demo", 0/"1"/"0" shows the lock with no label, and 0 or 1 with "1"/"1" shows
            // "free". Anything else, such as auto clip 2, hides the lock and leaves the label as
            // it was.
            if (is_autoclip_enabled == 1 && is_demo.equalsIgnoreCase("1") && is_free.equalsIgnoreCase("0")) {
                viewHolder.lock.setVisibility(View.VISIBLE);
                viewHolder.demo_txt.setVisibility(View.VISIBLE);
                viewHolder.viewdemo.setVisibility(View.INVISIBLE);
                viewHolder.demo_txt.setText(R.string.demo);
            } else if (is_autoclip_enabled == 0 && is_demo.equalsIgnoreCase("1") && is_free.equalsIgnoreCase("0")) {
                viewHolder.lock.setVisibility(View.VISIBLE);
                viewHolder.viewdemo.setVisibility(View.INVISIBLE);
                viewHolder.demo_txt.setVisibility(View.INVISIBLE);

            } else if (is_autoclip_enabled == 0 && is_demo.equalsIgnoreCase("1") && is_free.equalsIgnoreCase("1")) {
                viewHolder.lock.setVisibility(View.INVISIBLE);
                viewHolder.viewdemo.setVisibility(View.INVISIBLE);
                viewHolder.demo_txt.setVisibility(View.VISIBLE);
                viewHolder.demo_txt.setText(R.string.free);
            } else if (is_autoclip_enabled == 1 && is_demo.equalsIgnoreCase("1") && is_free.equalsIgnoreCase("1")) {
                viewHolder.lock.setVisibility(View.INVISIBLE);
                viewHolder.viewdemo.setVisibility(View.INVISIBLE);
                viewHolder.demo_txt.setVisibility(View.VISIBLE);
                viewHolder.demo_txt.setText(R.string.free);
            } else {
                viewHolder.lock.setVisibility(View.GONE);
            }

            // A lock tap shows a web-view alert built from Config.dtcMsgTitle and Config.dtcMsg.
            viewHolder.lock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Config.showWebviewAlert(ctx, Config.dtcMsgTitle, Config.dtcMsg);
                }
            });

            // Learning paths replace the lock and label choices with ones that ignore auto clip.
            // Demo "1" with free "0" gives the lock and "demo", demo "1" with free "1" gives
            // "free", and demo "0" hides the label in both cases.
            if (fileType.equalsIgnoreCase("LearningPath") || fileType.equalsIgnoreCase("LearningPaths")) {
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

            // Channels always hide the view count and show "demo" whenever demo access is "1".
            // Other types show the count according to HomeActivtiy.showViews.
            if (fileType.equalsIgnoreCase("channel") || fileType.equalsIgnoreCase("channels")) {
                viewHolder.views.setVisibility(View.INVISIBLE);
                if (is_demo.equalsIgnoreCase("1")) {
                    viewHolder.demo_txt.setVisibility(View.VISIBLE);
                    viewHolder.demo_txt.setText(R.string.demo);
                }else {
                    viewHolder.demo_txt.setVisibility(View.INVISIBLE);
                }

            }else {
                if (HomeActivtiy.showViews) {
                    viewHolder.views.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.views.setVisibility(View.INVISIBLE);
                }
            }

            /* demo, preview and free text visibility */
            String isAutoClipEnabled = relatedDto.getIsAutoClipEnabled();

            if (fileType.equalsIgnoreCase("LearningPath") || fileType.equalsIgnoreCase("LearningPaths")) {
                if (is_demo.equalsIgnoreCase("1") && is_free.equalsIgnoreCase("0")) {
                    viewHolder.demo_txt.setText(R.string.demo);
                    viewHolder.demo_txt.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.demo_txt.setVisibility(View.INVISIBLE);
                }
            } else if (fileType.equalsIgnoreCase("channel") || fileType.equalsIgnoreCase("channels")) {
                if (is_demo.equalsIgnoreCase("1")) {
                    viewHolder.demo_txt.setText(R.string.demo);
                    viewHolder.demo_txt.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.demo_txt.setVisibility(View.INVISIBLE);
                }
            } else {
                // Other types show "demo" only for demo "1", auto clip "1" and free "0". This pass
                // sets the final visibility of demo_txt.
                if (is_demo.equalsIgnoreCase("1") && isAutoClipEnabled.equalsIgnoreCase("1") && is_free.equalsIgnoreCase("0")) {
                    viewHolder.demo_txt.setText(R.string.demo);
                    viewHolder.demo_txt.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.demo_txt.setVisibility(View.INVISIBLE);
                }
            }


            /* This lock imageview visible or gone function */

            if (fileType.equalsIgnoreCase("LearningPath") || fileType.equalsIgnoreCase("LearningPaths") || fileType.equalsIgnoreCase("channel") || fileType.equalsIgnoreCase("channels")) {
                if (fileType.equalsIgnoreCase("Assessment")) {
                    if (is_demo.equalsIgnoreCase("1") && is_free.equalsIgnoreCase("0")) {
                        viewHolder.lock.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.lock.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Learning paths and channels end with the lock hidden here, replacing the
                    // choices made in the learning-path pass above.
                    viewHolder.lock.setVisibility(View.INVISIBLE);
                }
            } else {
                // Other types lock a demo, non-free item only when auto clip is not "1". For
                // example demo "1", auto clip "0", free "0" shows the lock, while auto clip "1"
                // hides it and shows the demo label instead.
                if (is_demo.equalsIgnoreCase("1") && !isAutoClipEnabled.equalsIgnoreCase("1") && is_free.equalsIgnoreCase("0")) {
                    viewHolder.lock.setVisibility(View.VISIBLE);

                } else {
                    viewHolder.lock.setVisibility(View.INVISIBLE);
                }

            }

            // The last step of every bind hides the favourite icon and the download arrow,
            // overriding the visibility set earlier in this method.
            viewHolder.thumb_fav.setVisibility(View.INVISIBLE);
            viewHolder.dwnld_arrow.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries get type 0 and others get type 1. Both types inflate the same layout.
        return (relatedDtoArrayList.get(position) == null) ? 0 : 1;
    }

    /**
     * Caches the row's child views once per inflated row so binding avoids repeated findViewById
     * calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;
        private LinearLayout ll_card_row;
        private TextView contentDes, cardRating;
        private TextView txt_description;
        private LinearLayout ll_ass_ratings_grid;
        private TextView thumb_duration;
        private ImageView thumb_image;
        private ImageView thumb_fav, thumb_shrt_img;
        private TextView demo_txt, views, userCount;
        private TextView viewdemo;
        private ImageView info, dwnld_arrow;
        private TextView txt_due_date;

        private CheckBox check_box_deletion;
        private ImageView lock;
        private ImageView content_image;

        /**
         * Each cast must match the widget type in the learner_submission_related layout, or the
         * constructor throws ClassCastException.
         */
        public ViewHolder(View view) {
            super(view);
            cardView = (CardView) view.findViewById(R.id.card);
            ll_card_row = (LinearLayout) view.findViewById(R.id.ll_card_row);

            contentDes = (TextView) view.findViewById(R.id.contentDescription);
            cardRating = (TextView) view.findViewById(R.id.cardRating);
            ll_ass_ratings_grid = (LinearLayout) view.findViewById(R.id.ll_ratings_grid);
            thumb_duration = (TextView) view.findViewById(R.id.thumb_duration);
            thumb_image = (ImageView) view.findViewById(R.id.thumb_image);
            content_image = (ImageView) view.findViewById(R.id.content_image);
            thumb_fav = (ImageView) view.findViewById(R.id.thumb_fav);
            thumb_shrt_img = (ImageView) view.findViewById(R.id.thumb_shrt_img);
            demo_txt = (TextView) view.findViewById(R.id.viewdemo_text);
            views = (TextView) view.findViewById(R.id.viewCount);
            userCount = (TextView) view.findViewById(R.id.user_count);
            viewdemo = (TextView) view.findViewById(R.id.viewdemo);
            info = (ImageView) view.findViewById(R.id.desc);
            dwnld_arrow = (ImageView) view.findViewById(R.id.downloadarrow);
            check_box_deletion = (CheckBox) view.findViewById(R.id.checkboxdeletion);
            lock = (ImageView) view.findViewById(R.id.dtc_lock);
            txt_due_date = (TextView) view.findViewById(R.id.text_due_date);
        }

    }

    @Override
    public int getItemCount() {
        // Counts null entries too, so they still take a position in the list.
        return relatedDtoArrayList.size();
    }

    /**
     * Adds every item whose offline flag parses to 1 and whose file type Config.hideOfflineArrow
     * accepts. Existing entries stay, so nothing is deselected, and a non-numeric flag makes
     * parseInt throw. The full rebind then lets each checkbox read the map.
     */
    public void selectAll() {
        for (int i = 0; i < relatedDtoArrayList.size(); i++) {
            String showOfflineContent = relatedDtoArrayList.get(i).getIsOffline();
            if (showOfflineContent != null && !showOfflineContent.equalsIgnoreCase("null") && showOfflineContent.length() != 0) {
                if (Integer.parseInt(showOfflineContent) == 1) {
                    if (Config.hideOfflineArrow(ctx, relatedDtoArrayList.get(i).getFileType()))
                        Config.multiSelectionList.put(relatedDtoArrayList.get(i).getId(), relatedDtoArrayList.get(i));
                }
            }
        }
        notifyDataSetChanged();

    }


    /*Download Flow*/
    public void arrowToDownload(RelatedDto relatedDto) {

        // These shared fields are set before the network check, so they change even when the
        // method returns early.
        Config.contentName = relatedDto.getTitle();
        Config.relatedDetails = relatedDto;
        // Returning here leaves Config.offline_download_flag untouched.
        if (!Config.networkConnectionCheck(ctx)) {
            Toast.makeText(ctx, ctx.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            return;
        }
        String file_type = relatedDto.getFileType();
        Config.fileType = file_type;
        // The flag is cleared again for a blocked file type or on Cancel. On the download path it
        // stays true.
        Config.offline_download_flag = true;

        // The four blocked types are compared against string resources without case, and a match
        // shows the unsupported-format alert.
        if (file_type.equalsIgnoreCase(ctx.getResources().getString(R.string.swf)) || file_type.equalsIgnoreCase(ctx.getResources().getString(R.string.wmv)) || file_type.equalsIgnoreCase(ctx.getResources().getString(R.string.avi)) || file_type.equalsIgnoreCase(ctx.getResources().getString(R.string.ziparchived))) {
            Config.showAlertDialog(ctx, ctx.getResources().getString(R.string.file_format), ctx.getResources().getString(R.string.file_format_not_supported), 0, true, false, ctx.getResources().getString(R.string.ok), null, null, null);
            Config.offline_download_flag = false;
            return;
        }

        // Both factors are cast to long before multiplying so the product does not overflow int.
        // For example 4096 × 2,000,000 = 8,192,000,000 bytes, and dividing by 1,048,576 gives 7812
        // MB after truncation.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long sdAvailSize = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
        long sdCardAvailableSize = sdAvailSize / (1024 * 1024);

        String actual_file_size = relatedDto.getSize();
        try {
            // NumberFormat.getInstance uses the default locale and parses from the start of the
            // text, so "12.5 MB" gives 12.5. On failure the exception is printed and the earlier
            // value stays.
            offline_download_file_size = NumberFormat.getInstance().parse(actual_file_size).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        offline_file_size = String.valueOf(offline_download_file_size);
        String offline_days = relatedDto.getOfflineDays();
        // A count of 0 stands in for a missing value. Real text that is not numeric still makes
        // parseInt throw.
        int offlineDaysCount = (offline_days != null && offline_days.length() > 0 && !offline_days.equalsIgnoreCase("null")) ? Integer.parseInt(offline_days) : 0;
        String offlineAlert = "";
        // 25 is the size threshold between the large-file and small-file messages, and a day count
        // above 1 picks the first resource of each pair. For example, size 30 with days "3" uses
        // the first large resource with "30.0" and 3, and size 10 with days "1" uses the one-day
        // small resource with 1.
        if (offline_download_file_size >= 25) {
            // Each branch parses offline days only after checking for null, empty and "null"; each
            // else branch uses the parsed count, which is 0 for a null, empty or "null" value.
            if (offline_days != null && offline_days.length() > 0 && !offline_days.equalsIgnoreCase("null") && Integer.parseInt(offline_days) > 1) {
                offlineAlert = String.format(ctx.getResources().getString(R.string.enabling_offline_msg_on_large_fil_day), offline_file_size, Integer.parseInt(offline_days));
            } else {
                offlineAlert = String.format(ctx.getResources().getString(R.string.enabling_offline_msg_on_large_fil_days), offline_file_size, offlineDaysCount);
            }
        } else {
            if (offline_days != null && offline_days.length() > 0 && !offline_days.equalsIgnoreCase("null") && Integer.parseInt(offline_days) > 1)
                offlineAlert = String.format(ctx.getResources().getString(R.string.enabling_offline_msg_on_small_file_new), offline_file_size, Integer.parseInt(relatedDto.getOfflineDays()));
            else
                offlineAlert = String.format(ctx.getResources().getString(R.string.enabling_offline_msg_on_small_file_new_oneday), offline_file_size, offlineDaysCount);
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx);
        // Not cancelable, so the user has to choose Download or Cancel.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setMessage(offlineAlert);
        alertDialogBuilder.setPositiveButton(ctx.getResources().getString(R.string.download_btn), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // The progress dialog opens before the checks, and each failure branch dismisses
                // it.
                Config.getProgressDialog(ctx);

                // Without mounted external storage, the user sees a toast and nothing is
                // requested.
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Toast.makeText(ctx, "SDCard Not Found...", Toast.LENGTH_SHORT).show();
                    Config.getProgressDialogDismiss(ctx);

                } else if (sdCardAvailableSize < offline_download_file_size) {
                    // The free space counted when the dialog was built is compared with the size
                    // field when Download is tapped. For example 7812 MB free against a size of
                    // 8000 shows this alert.
                    String alert = String.format(ctx.getResources().getString(R.string.offline_no_enough_memory), offline_file_size);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx);
                    alertDialogBuilder.setMessage(alert).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    AlertDialog alert11 = alertDialogBuilder.create();
                    alert11.show();
                    Config.getProgressDialogDismiss(ctx);
                } else {
                    // Config.cId and Config.AdvanceSrch are set before the request so they are in
                    // place while it runs.
                    Config.cId = relatedDto.getId();
                    Config.AdvanceSrch = "Related_Download";
                    // The request payload sends IsCrContent under two keys and fixes IsOffline to
                    // 1. An empty file extension is sent.
                    JSONObject json = new JSONObject();

                    try {
                        json.put("Deviceid", Config.device_id);
                        json.put("FileExtension", "");
                        json.put("IsCrContent", relatedDto.getIsCrContent());
                        json.put("contentmode", relatedDto.getIsCrContent());
                        json.put("PermissionId", relatedDto.getPermissionId());
                        json.put("ProductId", relatedDto.getId());
                        json.put("SetAccessId", relatedDto.getSetAccessId());
                        json.put("channelId", relatedDto.getChannelId());
                        json.put("IsOffline", 1);
                        // If loadContent throws, the catch skips the assignment, so the item is
                        // marked offline only after the request has been handed off.
                        loadContent(Config.LOAD_CHANNEL_CONTENT, json);
                        relatedDto.isOffline = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Cancel clears the download flag that was set at the start of arrowToDownload.
        alertDialogBuilder.setNegativeButton(ctx.getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Config.offline_download_flag = false;
                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    /**
     * Each call creates a new ContentViewPresenterImpl bound to ctx and passes the JSON to
     * viewContent. The method declares Exception, so callers such as arrowToDownload wrap it in
     * try/catch.
     */
    public void loadContent(String LOAD_CHANNEL_CONTENT, JSONObject json) throws Exception {
        ContentViewPresenterImpl viewPresenter = new ContentViewPresenterImpl(ctx);
        viewPresenter.viewContent(json);
    }


}

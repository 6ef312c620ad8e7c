/*
 * Turns a list of HomeContentDetails into the tiles of a home-page RecyclerView. Every row
 * inflates the same layout, and onBindViewHolder switches between two containers inside it. One is
 * a "view more" tile that opens ViewAllActivity through goToViewMorePage. The other is a content
 * tile. On a content tile, widget visibility is set by a long chain of rules in which later rules
 * overwrite earlier ones, so the last rule that touches a widget decides what shows. Clicks go to
 * HomePageListener. Static state is shared with HomeActivtiy's display flags,
 * Config.multiSelectionList, Config.ViewAllValue and HomeFragmentNew's ids; selectAll writes to
 * that selection map and then redraws the grid.
 */
package com.obsania.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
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
import com.model.HomeContentDetails;
import com.obsania.contentview.ContentViewPresenterImpl;
import com.utils.Config;
import com.utils.NetworkAlertActivity;
import com.utils.OnItemClickListener;
import com.utils.Utils;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class HomeListAdapter extends RecyclerView.Adapter<HomeListAdapter.ViewHolder> {

    /**
     * Supplies resources, dialogs, Glide requests and the context used to start activities.
     */
    Context ctx;
    /**
     * Rows map one-to-one to this list and getItemCount returns its size, so any change to it must
     * be followed by a notify call to keep the grid in step.
     */
    public List<HomeContentDetails> homeContentDetailsList;
    OnItemClickListener mOnItemClickListener;
    /**
     * Receives content, info, favourite and demo-clip clicks from every content tile.
     */
    private HomePageListener homePageListener;
    /**
     * Overwritten on each content bind with that item's auto clip flag and read by the final
     * demo-tag and lock rules of the same bind; between binds it holds the last bound item's
     * value.
     */
    private String isAutoClipEnabled;
    /**
     * Carousel width in pixels: view-more tiles use half of it and content tiles use it minus 15.
     */
    private int corousalWidth;

    /**
     * Keeps the caller's list by reference, so later edits to that list are seen by the adapter.
     */
    public HomeListAdapter(Context ctx, int corousalWidth, List<HomeContentDetails> homeContentDetails, HomePageListener homePageListener) {
        this.homeContentDetailsList = homeContentDetails;
        this.ctx = ctx;
        this.mOnItemClickListener = mOnItemClickListener;
        this.homePageListener = homePageListener;
        this.corousalWidth = corousalWidth;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; both tile kinds live
        // in this one layout and are toggled by visibility.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_card_row, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Builds one cell of the home grid. The item is either a "View More" tile, which opens
     * {@link ViewAllActivity} for its carousel, or a regular content tile whose thumbnail,
     * counts, ratings, favourite icon, demo/free tags and lock depend on the content's
     * file type and its demo, free and auto clip flags.
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // The item is read by the holder's adapter position, and the same lookup is repeated below
        // for the demo, free, description and offline flags.
        final HomeContentDetails homeContentDetails = homeContentDetailsList.get(viewHolder.getAdapterPosition());

        // One height, taken from the grid_column_height dimension, is used by both tile kinds so
        // rows line up.
        int height = (int) ctx.getResources().getDimension(R.dimen.grid_column_height);
        viewHolder.ll_card_row.setMinimumHeight(height);
        if(homeContentDetails.getViewMore()){
            FrameLayout.LayoutParams params;
            // Example: corousalWidth 400 gives a view-more width of 200 px, while a content tile
            // gets 385 px.
            final int viewMoreWidth = corousalWidth/2;
            params = new FrameLayout.LayoutParams(viewMoreWidth, height);
            viewHolder.ll_card_row.setLayoutParams(params);
            // Holders are recycled, so both containers get an explicit visibility here and in the
            // content branch; without that, a holder reused from the other kind would show both.
            viewHolder.ll_view_more.setVisibility(View.VISIBLE);
            viewHolder.ll_card_row.setVisibility(View.GONE);

            // The container and the card both open the same page, so a tap anywhere on the tile
            // works; this also replaces any content-click listener a recycled card still carries.
            viewHolder.ll_view_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToViewMorePage(ctx, homeContentDetails);
                }
            });

            viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToViewMorePage(ctx, homeContentDetails);
                }
            });

        } else {
            // Undoes the view-more state a recycled holder may carry.
            viewHolder.ll_view_more.setVisibility(View.GONE);
            viewHolder.ll_card_row.setVisibility(View.VISIBLE);

            FrameLayout.LayoutParams params;
            // LayoutParams take pixels, so this is 15 px narrower than the carousel width.
            final int normalWidth = corousalWidth - 15;
            params = new FrameLayout.LayoutParams(normalWidth, height);
            viewHolder.ll_card_row.setLayoutParams(params);

            final String fileType = homeContentDetails.getFileType();
            isAutoClipEnabled = homeContentDetails.getIsAutoClipEnabled();
            // This is parsed from the same auto clip string stored above, and the plan-dependent
            // rules compare it to 0 and 1. A value that is not an integer string throws here and
            // aborts the bind.
            final int isFreePlan = Integer.parseInt(homeContentDetailsList.get(viewHolder.getAdapterPosition()).getIsAutoClipEnabled());

            // HomeActivtiy.showViews is a global switch; INVISIBLE hides the count but keeps its
            // space, so the layout does not shift.
            if (HomeActivtiy.showViews)
                viewHolder.views.setVisibility(View.VISIBLE);
            else {
                viewHolder.views.setVisibility(View.INVISIBLE);
            }

            // Streaming content shows rating, user count and favourite. These are only first
            // guesses, because the ratings block and the last lines of the bind set them again.
            if (fileType.equalsIgnoreCase("STREAMING")) {
                viewHolder.cardRating.setVisibility(View.VISIBLE);
                viewHolder.userCount.setVisibility(View.VISIBLE);
                viewHolder.thumb_fav.setVisibility(View.VISIBLE);
            } else {
                viewHolder.cardRating.setVisibility(View.GONE);
                viewHolder.userCount.setVisibility(View.GONE);
                viewHolder.thumb_fav.setVisibility(View.GONE);
            }

            String duedate = homeContentDetails.getDueDate();

            // The due date is blank when the view status is "2" or the date is empty or the
            // literal text "null"; otherwise it reads, for example, "Due 12 May".
            if (homeContentDetails.getViewStatus().equalsIgnoreCase("2") || duedate.equals("null") || duedate.equals(""))
                viewHolder.txt_due_date.setText("");
            else
                viewHolder.txt_due_date.setText("Due " + duedate);

            viewHolder.contentDes.setText(homeContentDetails.getTitle());
            // The raw user count goes through Utils.convertViews and is wrapped in parentheses.
            viewHolder.userCount.setText("(" + Utils.convertViews(homeContentDetails.getUserCount()) + ")");
            viewHolder.cardRating.setText(homeContentDetails.getRatings());

            /**
             * Ellipsize view count text
             */
            viewHolder.views.setEllipsize(TextUtils.TruncateAt.END);

            // Learning paths take their count from the subscribe status field. The singular suffix
            // is used only when it parses to exactly 1, so "1" ends in " View" and "7" ends in "
            // Views".
            if (fileType.equalsIgnoreCase("LearningPath") || fileType.equalsIgnoreCase("LearningPaths")) {
                homeContentDetails.getSubscribeStatus();
                if (Integer.parseInt(homeContentDetails.getSubscribeStatus()) == 1)
                    viewHolder.views.setText(Utils.convertViews(homeContentDetails.getSubscribeStatus()) + " View");
                else
                    viewHolder.views.setText(Utils.convertViews(homeContentDetails.getSubscribeStatus()) + " Views");

            } else {
                // For other types, a null, empty or literal "null" count leaves the text as it
                // was; a non-numeric value throws at parseInt.
                if (homeContentDetails.getContentCountOrView() != null && homeContentDetails.getContentCountOrView().length() != 0 && !homeContentDetails.getContentCountOrView().equalsIgnoreCase("null")) {
                    if (Integer.parseInt(homeContentDetails.getContentCountOrView()) == 1)
                        viewHolder.views.setText(Utils.convertViews(homeContentDetails.getContentCountOrView()) + " View");
                    else
                        viewHolder.views.setText(Utils.convertViews(homeContentDetails.getContentCountOrView()) + " Views");

                }
            }

            // Only the exact flag "1" (case ignored) counts as favourite; any other value shows
            // the inactive icon.
            if (homeContentDetails.getIsFavorite().equalsIgnoreCase("1"))
                viewHolder.thumb_fav.setImageResource(R.drawable.fav_active);
            else
                viewHolder.thumb_fav.setImageResource(R.drawable.fav_inactive);

            //Thumbnail duration
            String contentDuration = homeContentDetails.getContentDuration();
            // Trimming first means a padded value such as " 00:00:00 " is still treated as no
            // duration.
            if (contentDuration != null)
                contentDuration = contentDuration.trim();
            // Null, "null", empty, "0" and "00:00:00" all hide the duration; INVISIBLE keeps its
            // slot in the layout.
            if (contentDuration != null && !contentDuration.equalsIgnoreCase("null") && contentDuration.length() != 0 && !contentDuration.equals("0") && !contentDuration.equalsIgnoreCase("") && !contentDuration.equalsIgnoreCase("00:00:00")) {
                viewHolder.thumb_duration.setVisibility(View.VISIBLE);
                viewHolder.thumb_duration.setText(contentDuration);
            } else {
                viewHolder.thumb_duration.setVisibility(View.INVISIBLE);
            }

            // The small overlay badge and the large fallback image both get the icon for this file
            // type from Config.getImageResourceId.
            viewHolder.thumb_shrt_img.setImageResource(Config.getImageResourceId(ctx.getApplicationContext(), fileType));
            viewHolder.thumb_image.setImageResource(Config.getImageResourceId(ctx.getApplicationContext(), fileType));

            // Shrinks the recycled image view's bounds to zero before a new load; the next layout
            // pass measures it again.
            viewHolder.content_image.layout(0, 0, 0, 0);


            // With no thumbnail URL, the large type icon stands in for the picture and the overlay
            // badge is hidden.
            if (homeContentDetails.getThumbnailUrl() == null || homeContentDetails.getThumbnailUrl().isEmpty()) {
                viewHolder.thumb_shrt_img.setVisibility(View.GONE);
                viewHolder.content_image.setVisibility(View.GONE);
                viewHolder.thumb_image.setVisibility(View.VISIBLE);
            } else {
                try {
                    if (homeContentDetails.getThumbnailUrl().length() != 0) {

                        viewHolder.content_image.setVisibility(View.VISIBLE);
                        viewHolder.thumb_image.setVisibility(View.GONE);

                        // DiskCacheStrategy.ALL caches both the source and the resized result.
                        // override asks Glide to decode at 350×350, and fitCenter scales the image
                        // to fit inside that box.
                        final RequestOptions options = new RequestOptions();
                        options.diskCacheStrategy(DiskCacheStrategy.ALL);
                        options.fitCenter();
                        options.override(350, 350);

                        // The application context ties the request to the app's lifecycle rather
                        // than to an activity's.
                        Glide.with(ctx.getApplicationContext())
                                .load(homeContentDetails.getThumbnailUrl())
                                .apply(options)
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
                                })
                                .into(viewHolder.content_image);
                    } else {
                        viewHolder.thumb_shrt_img.setVisibility(View.GONE);
                        viewHolder.content_image.setVisibility(View.GONE);
                        viewHolder.thumb_image.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // Any exception while building the request gives the same icon fallback as a
                    // failed load, so the bind continues.
                    viewHolder.thumb_shrt_img.setVisibility(View.GONE);
                    viewHolder.content_image.setVisibility(View.GONE);
                    viewHolder.thumb_image.setVisibility(View.VISIBLE);
                }
            }

            // Demo access "1" with IsFree "0" shows the demo tag. Otherwise the tag is hidden,
            // with the free text already set; the plan and type rules further down decide this tag
            // again.
            if (homeContentDetailsList.get(viewHolder.getAdapterPosition()).DemoAccess.equalsIgnoreCase("1") && homeContentDetailsList.get(viewHolder.getAdapterPosition()).getIsFree().equalsIgnoreCase("0")) {
                viewHolder.demo_txt.setVisibility(View.VISIBLE);
                viewHolder.demo_txt.setText(R.string.demo);
            } else {
                viewHolder.demo_txt.setVisibility(View.INVISIBLE);
                viewHolder.demo_txt.setText(R.string.free);
            }

            /// Checking description status
            if (homeContentDetailsList.get(viewHolder.getAdapterPosition()).getIsDescription().equalsIgnoreCase("0")) {
                // A description flag of "0" hides the info icon, though the reset further down
                // makes it visible again in every case.
                viewHolder.info.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.info.setVisibility(View.VISIBLE);
            }
            //showing view demo status icon
            if (isFreePlan >= 1 && homeContentDetailsList.get(viewHolder.getAdapterPosition()).getDemoAccess().equalsIgnoreCase("1")) {
                viewHolder.viewdemo.setVisibility(View.VISIBLE);
            } else {
                viewHolder.viewdemo.setVisibility(View.INVISIBLE);
            }

            ///// when click the home row item, this onclick will be execute.
            final ViewHolder finalViewHolder = viewHolder;
            // Runs Config.disableAndEnableButton on the clicked view first. File types listed in
            // Config.unSupportFileFormat get an alert and go no further. Otherwise contentClick is
            // sent, and callOnClick then runs whatever click listener content_image has; it does
            // nothing if there is none.
            finalViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Config.disableAndEnableButton(view);

                    if (Arrays.asList(Config.unSupportFileFormat).contains(homeContentDetails.getFileType())) {
                        Config.showAlertDialog(ctx, ctx.getResources().getString(R.string.file_format), ctx.getResources().getString(R.string.file_format_not_supported), 0, true, false, ctx.getResources().getString(R.string.ok), null, null, null);
                        return;
                    }

                    homePageListener.contentClick(homeContentDetails);

                    finalViewHolder.content_image.callOnClick();
                }
            });

            final ViewHolder finalViewHolder2 = viewHolder;
            // The info icon applies the same unsupported-format check before infoClick is sent.
            finalViewHolder2.info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Arrays.asList(Config.unSupportFileFormat).contains(homeContentDetails.getFileType())) {
                        Config.showAlertDialog(ctx, ctx.getResources().getString(R.string.file_format), ctx.getResources().getString(R.string.file_format_not_supported), 0, true, false, ctx.getResources().getString(R.string.ok), null, null, null);
                        return;
                    }
                    homePageListener.infoClick(homeContentDetails);
                }
            });
            /**
             * When clicked the 'hand' icon this click listener is executed
             */
            finalViewHolder2.viewdemo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The hand icon calls requestVideoClip directly, with no format check.
                    homePageListener.requestVideoClip(homeContentDetails);
                }
            });


            /**
             * Hide the 'view demo' (hand) icon for free content with demo access
             * when auto clip is enabled
             */
            if (homeContentDetailsList.get(viewHolder.getAdapterPosition()).getDemoAccess().equalsIgnoreCase("1") && homeContentDetailsList.get(viewHolder.getAdapterPosition()).getIsFree().equalsIgnoreCase("1") && isFreePlan >= 1) {
                // Example: demo "1", free "1" and plan 1 hide the hand that was shown just above.
                viewHolder.viewdemo.setVisibility(View.INVISIBLE);
            }
            final ViewHolder finalViewHolder4 = viewHolder;


            /**
             * Making all elements visible as they might have been hidden
             * by rules that have been executed previously
             */
            finalViewHolder4.info.setVisibility(View.VISIBLE);

            finalViewHolder4.thumb_fav.setVisibility(View.VISIBLE);

            finalViewHolder4.cardRating.setVisibility(View.VISIBLE);

            // HomeActivtiy.showFavourite is a global switch, though the end of the bind hides the
            // favourite icon again.
            if (HomeActivtiy.showFavourite)
                finalViewHolder4.thumb_fav.setVisibility(View.VISIBLE);
            else
                finalViewHolder4.thumb_fav.setVisibility(View.INVISIBLE);
            //showing view hide ratings
            if (HomeActivtiy.showRating ) {
                // if content metadata ratings are 0.0 , not to show the stars and ratings.
                if (!homeContentDetails.getRatings().equalsIgnoreCase("0.0")) {
                    finalViewHolder4.llRatingsGrid.setVisibility(View.VISIBLE);
                    finalViewHolder4.cardRating.setVisibility(View.VISIBLE);
                    finalViewHolder4.userCount.setVisibility(View.VISIBLE);
                } else {
                    finalViewHolder4.llRatingsGrid.setVisibility(View.GONE);
                    finalViewHolder4.cardRating.setVisibility(View.GONE);
                    finalViewHolder4.userCount.setVisibility(View.GONE);
                }
            } else {
                finalViewHolder4.llRatingsGrid.setVisibility(View.GONE);
                finalViewHolder4.cardRating.setVisibility(View.GONE);
                finalViewHolder4.userCount.setVisibility(View.GONE);
            }

            // Config.ViewAllValue is set from the file type before anything else. The icon flips
            // based on the model's current flag, then favouriteClick is sent; this handler does
            // not change the flag on the model.
            finalViewHolder4.thumb_fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Config.ViewAllValue = Config.setViewAllValue(homeContentDetails.getFileType());
                    if (homeContentDetails.getIsFavorite().equals("1"))
                        finalViewHolder4.thumb_fav.setImageResource(R.drawable.fav_inactive);
                    else
                        finalViewHolder4.thumb_fav.setImageResource(R.drawable.fav_active);

                    homePageListener.favouriteClick(homeContentDetails);
                }
            });
            //showing download status.
            finalViewHolder4.dwnld_arrow.setVisibility(View.INVISIBLE);
            // The download arrow and the deletion checkbox start hidden on every bind; the arrow
            // image tells offline content (pressed) from online content (normal).
            finalViewHolder4.checkboxdeletion.setVisibility(View.GONE); //checkbox should be hidden by default.
            if (homeContentDetailsList.get(viewHolder.getAdapterPosition()).isOffline()) {
                finalViewHolder4.checkboxdeletion.setVisibility(View.GONE);
                finalViewHolder4.dwnld_arrow.setImageResource(R.drawable.dwld_pressed);
            } else {
                finalViewHolder4.dwnld_arrow.setImageResource(R.drawable.dwld_normal);
            }

            if (homeContentDetailsList.get(viewHolder.getAdapterPosition()).isOffline()) {  //checking if the content is downloaded
                finalViewHolder4.dwnld_arrow.setImageResource(R.drawable.dwld_pressed);
            } else {
                finalViewHolder4.dwnld_arrow.setImageResource(R.drawable.dwld_normal);
            }
            // The checkbox state follows Config.multiSelectionList by content id, so a recycled
            // holder shows the selection of the item it now holds.
            viewHolder.checkboxdeletion.setChecked(Config.multiSelectionList.containsKey(homeContentDetails.getId()));
            finalViewHolder4.checkboxdeletion.setVisibility(View.GONE);


            // These two flags and isFreePlan drive the plan table below; values other than "0" or
            // "1" fall through to the last branch.
            String demoValue = homeContentDetailsList.get(viewHolder.getAdapterPosition()).getDemoAccess();
            String isFree = homeContentDetailsList.get(viewHolder.getAdapterPosition()).getIsFree();
            /**
             * User is in 'free plan'
             */
            if (isFreePlan == 1 && demoValue.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("0")) {
                finalViewHolder4.lock.setVisibility(View.VISIBLE);
                finalViewHolder4.demo_txt.setVisibility(View.VISIBLE);
                finalViewHolder4.viewdemo.setVisibility(View.INVISIBLE);
                finalViewHolder4.demo_txt.setText(R.string.demo);

            /**
             * User's plan is not free plan - Enable Demo - Premium Content
             */
            } else if (isFreePlan == 0 && demoValue.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("0")) {
                finalViewHolder4.lock.setVisibility(View.VISIBLE);
                finalViewHolder4.viewdemo.setVisibility(View.INVISIBLE);
                finalViewHolder4.demo_txt.setVisibility(View.INVISIBLE);
            /**
             * User's plan is not free plan - Free Content
             */
            } else if (isFreePlan == 0 && demoValue.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("1")) {
                finalViewHolder4.lock.setVisibility(View.INVISIBLE);
                finalViewHolder4.viewdemo.setVisibility(View.INVISIBLE);
                finalViewHolder4.demo_txt.setVisibility(View.VISIBLE);
                finalViewHolder4.demo_txt.setText(R.string.free);
            /**
             * User's plan is free plan - Free Content
             */
            } else if (isFreePlan == 1 && demoValue.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("1")) {
                finalViewHolder4.lock.setVisibility(View.INVISIBLE);
                finalViewHolder4.viewdemo.setVisibility(View.INVISIBLE);
                finalViewHolder4.demo_txt.setVisibility(View.VISIBLE);
                finalViewHolder4.demo_txt.setText(R.string.free);
            } else {
                finalViewHolder4.lock.setVisibility(View.GONE);
            }
            ///Enable demo  of the user
            finalViewHolder4.lock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Config.showWebviewAlert(ctx, Config.dtcMsgTitle, Config.dtcMsg);
                }
            });
            // For learning paths, any demo "1" shows the lock and the demo tag. Demo "0" hides the
            // lock, hand and tag and clears the tag text, whatever the free flag is.
            if (fileType.equalsIgnoreCase("LearningPath") || fileType.equalsIgnoreCase("LearningPaths")) {
                if (demoValue.equalsIgnoreCase("1")) {
                    finalViewHolder4.lock.setVisibility(View.VISIBLE);
                    finalViewHolder4.viewdemo.setVisibility(View.INVISIBLE);
                    finalViewHolder4.demo_txt.setVisibility(View.VISIBLE);
                    finalViewHolder4.demo_txt.setText(R.string.demo);
                } else if (demoValue.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("1")) {
                    finalViewHolder4.lock.setVisibility(View.INVISIBLE);
                    finalViewHolder4.viewdemo.setVisibility(View.INVISIBLE);
                    finalViewHolder4.demo_txt.setVisibility(View.VISIBLE);
                    finalViewHolder4.demo_txt.setText(R.string.free);
                } else if (demoValue.equalsIgnoreCase("0") && isFree.equalsIgnoreCase("1")) {
                    finalViewHolder4.lock.setVisibility(View.INVISIBLE);
                    finalViewHolder4.viewdemo.setVisibility(View.INVISIBLE);
                    finalViewHolder4.demo_txt.setVisibility(View.INVISIBLE);
                    finalViewHolder4.demo_txt.setText("");
                } else if (demoValue.equalsIgnoreCase("0") && isFree.equalsIgnoreCase("0")) {
                    finalViewHolder4.lock.setVisibility(View.INVISIBLE);
                    finalViewHolder4.viewdemo.setVisibility(View.INVISIBLE);
                    finalViewHolder4.demo_txt.setVisibility(View.INVISIBLE);
                    finalViewHolder4.demo_txt.setText("");
                }
            }
            // Channels never show the view count, and their demo tag follows only the demo flag.
            if (fileType.equalsIgnoreCase("channel") || fileType.equalsIgnoreCase("channels")) {
                viewHolder.views.setVisibility(View.GONE);
                if (demoValue.equalsIgnoreCase("1")) {
                    finalViewHolder4.demo_txt.setVisibility(View.VISIBLE);
                    finalViewHolder4.demo_txt.setText(R.string.demo);
                } else {
                    finalViewHolder4.demo_txt.setVisibility(View.INVISIBLE);
                }
            }
            // Final demo-tag rule, which overrides all earlier ones. Regular types show the tag
            // only when demo, auto clip and not-free all hold; learning paths and channels need
            // only demo "1". Whenever the tag shows, the download arrow and checkbox are hidden.
            if (!fileType.equalsIgnoreCase("LearningPath") && !fileType.equalsIgnoreCase("LearningPaths")) {
                if (!fileType.equalsIgnoreCase("channel") && !fileType.equalsIgnoreCase("channels")) {
                    if (demoValue.equalsIgnoreCase("1") && isAutoClipEnabled.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("0")) {
                        finalViewHolder4.demo_txt.setText(R.string.demo);
                        finalViewHolder4.demo_txt.setVisibility(View.VISIBLE);
                        finalViewHolder4.dwnld_arrow.setVisibility(View.INVISIBLE);
                        finalViewHolder4.checkboxdeletion.setVisibility(View.GONE);
                    }
                    else {
                        finalViewHolder4.demo_txt.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (demoValue.equalsIgnoreCase("1")) {
                        finalViewHolder4.demo_txt.setText(R.string.demo);
                        finalViewHolder4.demo_txt.setVisibility(View.VISIBLE);
                        finalViewHolder4.dwnld_arrow.setVisibility(View.INVISIBLE);
                        finalViewHolder4.checkboxdeletion.setVisibility(View.GONE);
                    }
                    else {
                        finalViewHolder4.demo_txt.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                if (demoValue.equalsIgnoreCase("1")) {
                    finalViewHolder4.demo_txt.setText(R.string.demo);
                    finalViewHolder4.demo_txt.setVisibility(View.VISIBLE);
                    finalViewHolder4.dwnld_arrow.setVisibility(View.INVISIBLE);
                    finalViewHolder4.checkboxdeletion.setVisibility(View.GONE);
                }
                else {
                    finalViewHolder4.demo_txt.setVisibility(View.INVISIBLE);
                }
            }

            // Final lock rule. For regular types the lock needs demo "1", auto clip not "1" and
            // free "0", so a regular tile never shows both the demo tag and the lock. Example:
            // demo "1", auto clip "0", free "0" hides the tag above and shows the lock here.
            // Learning paths and channels end with the lock invisible.
            if (!fileType.equalsIgnoreCase("LearningPath") && !fileType.equalsIgnoreCase("LearningPaths") && !fileType.equalsIgnoreCase("channel") && !fileType.equalsIgnoreCase("channels")) {
                if (demoValue.equalsIgnoreCase("1") && !isAutoClipEnabled.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("0")) {
                    finalViewHolder4.lock.setVisibility(View.VISIBLE);
                    finalViewHolder4.dwnld_arrow.setVisibility(View.INVISIBLE);
                    finalViewHolder4.checkboxdeletion.setVisibility(View.GONE);
                }
                else {
                    finalViewHolder4.lock.setVisibility(View.INVISIBLE);
                }
            } else {
                if (fileType.equalsIgnoreCase("Assessment")) {
                    if (demoValue.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("0")) {
                        finalViewHolder4.lock.setVisibility(View.VISIBLE);
                        finalViewHolder4.dwnld_arrow.setVisibility(View.INVISIBLE);
                        finalViewHolder4.checkboxdeletion.setVisibility(View.GONE);
                    }
                    else {
                        finalViewHolder4.lock.setVisibility(View.INVISIBLE);
                    }
                } else {
                    finalViewHolder4.lock.setVisibility(View.INVISIBLE);
                }
            }

            // These two lines override every earlier rule, so on a content tile the download arrow
            // and the favourite icon end up hidden.
            viewHolder.dwnld_arrow.setVisibility(View.INVISIBLE);
            viewHolder.thumb_fav.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Online, the carousel name becomes both the title and ViewAllValue. ViewAllValue is replaced
     * by "Dynamic" unless ViewAllActivity.offlineViewAllValue, not the carousel name, matches one
     * of the listed fixed names. Offline, NetworkAlertActivity is started unless the
     * shared-preference flag says one is already showing.
     */
    private void goToViewMorePage(Context context, HomeContentDetails homeContentDetails) {
        if (Config.networkConnectionCheck(context)) {
            Config.ViewAllValue = homeContentDetails.getCarouselName();
            Config.viewAllTitle = homeContentDetails.getCarouselName();
            if (!ViewAllActivity.offlineViewAllValue.equalsIgnoreCase("Recently Viewed") && !ViewAllActivity.offlineViewAllValue.equalsIgnoreCase("Recently Added") && !ViewAllActivity.offlineViewAllValue.equalsIgnoreCase("Most Popular") && !ViewAllActivity.offlineViewAllValue.equalsIgnoreCase("Favorites") && !ViewAllActivity.offlineViewAllValue.equalsIgnoreCase("Subscriptions") && !ViewAllActivity.offlineViewAllValue.equalsIgnoreCase("Home") && !ViewAllActivity.offlineViewAllValue.equalsIgnoreCase("Highest Rated") && !ViewAllActivity.offlineViewAllValue.equalsIgnoreCase("LearingPath") && !ViewAllActivity.offlineViewAllValue.equalsIgnoreCase("Channel") && !ViewAllActivity.offlineViewAllValue.equalsIgnoreCase("Featured"))
                Config.ViewAllValue = "Dynamic";

            // Example: carousel id 12 with slider type 3 gives the order type "12,3".
            String orderType = homeContentDetails.getCarouselId() + "," + homeContentDetails.getSliderType();

            Bundle bundle = new Bundle();
            // The org and user ids come from static fields on HomeFragmentNew, so they must be
            // filled before the tile is tapped.
            bundle.putString("orgId", HomeFragmentNew.orgId);
            bundle.putString("userId", HomeFragmentNew.userId);
            bundle.putString("orderType", orderType);
            Intent intent = new Intent(context, ViewAllActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);

        } else {
            if (!AppSharedPrefence.readBoolean(context, "nw_alert_activity_showing", false)) {
                Intent i = new Intent(context, NetworkAlertActivity.class);
                context.startActivity(i);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Includes view-more tiles, since they are entries in the same list.
        return homeContentDetailsList.size();
    }

    /**
     * Marks for deletion each item whose offline flag parses to 1 and whose file type
     * Config.hideOfflineArrow accepts, keyed by id, so a repeated id replaces its earlier entry.
     * Null, empty or "null" flags are skipped before parsing; a non-numeric flag throws.
     * notifyDataSetChanged then rebinds, so the checkboxes show the new selection.
     */
    public void selectAll() {

        for (int i = 0; i < homeContentDetailsList.size(); i++) {

            String isOffline = homeContentDetailsList.get(i).getIsOffline();
            if (!(isOffline == null || isOffline.equalsIgnoreCase("null") || isOffline.length() == 0 || ((!(Integer.parseInt(isOffline) == 1))) || (!Config.hideOfflineArrow(ctx, homeContentDetailsList.get(i).getFileType())))) {
                Config.multiSelectionList.put(homeContentDetailsList.get(i).getId(), homeContentDetailsList.get(i));
            }

        }
        notifyDataSetChanged();
    }

    public void loadContent(String contentId, JSONObject item) throws Exception {
        // Each call builds a new presenter bound to this adapter's context and passes the JSON
        // item to viewContent; any exception it throws reaches the caller.
        ContentViewPresenterImpl presenter = new ContentViewPresenterImpl(ctx);
        presenter.viewContent(item);
    }

    /**
     * Holds the widgets of a single home-grid tile.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        private TextView contentName;
        private TextView contentDes;
        LinearLayout llRatingsGrid;
        TextView cardRating;
        private TextView thumb_duration;
        public ImageView thumb_image;
        public ImageView content_image;
        public ImageView thumb_fav;
        public ImageView thumb_shrt_img;
        private TextView demo_txt;
        private TextView views;
        private TextView userCount;
        private TextView viewdemo;
        public ImageView info;
        public ImageView dwnld_arrow;
        CheckBox checkboxdeletion;
        public ImageView lock;
        private TextView txt_due_date;
        public LinearLayout ll_card_row;
        public LinearLayout ll_view_more;
        public ImageView img_view_more;

        /**
         * Each widget is looked up once here so that binds do not repeat findViewById. demo_txt
         * maps to viewdemo_text while viewdemo maps to viewdemo, info maps to desc and lock maps
         * to dtc_lock; an id missing from home_card_row leaves its field null.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            cardView = (CardView) itemView.findViewById(R.id.card);
            contentName = (TextView) itemView.findViewById(R.id.contentName);
            contentDes = (TextView) itemView.findViewById(R.id.contentDescription);
            llRatingsGrid = (LinearLayout) itemView.findViewById(R.id.ll_ratings_grid);
            cardRating = (TextView) itemView.findViewById(R.id.cardRating);
            thumb_duration = (TextView) itemView.findViewById(R.id.thumb_duration);
            thumb_image = (ImageView) itemView.findViewById(R.id.thumb_image);
            content_image = (ImageView) itemView.findViewById(R.id.content_image);
            thumb_fav = (ImageView) itemView.findViewById(R.id.thumb_fav);
            thumb_shrt_img = (ImageView) itemView.findViewById(R.id.thumb_shrt_img);
            demo_txt = (TextView) itemView.findViewById(R.id.viewdemo_text);
            views = (TextView) itemView.findViewById(R.id.viewCount);
            userCount = (TextView) itemView.findViewById(R.id.user_count);
            viewdemo = (TextView) itemView.findViewById(R.id.viewdemo);
            info = (ImageView) itemView.findViewById(R.id.desc);
            dwnld_arrow = (ImageView) itemView.findViewById(R.id.downloadarrow);
            checkboxdeletion = (CheckBox) itemView.findViewById(R.id.checkboxdeletion);
            lock = (ImageView) itemView.findViewById(R.id.dtc_lock);
            txt_due_date = (TextView) itemView.findViewById(R.id.text_due_date);
            ll_card_row = (LinearLayout) itemView.findViewById(R.id.ll_card_row);
            ll_view_more = (LinearLayout) itemView.findViewById(R.id.ll_view_more);
            img_view_more = (ImageView) itemView.findViewById(R.id.img_view_all);

        }
    }

}

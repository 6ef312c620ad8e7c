/*
 * Binds LearningPathDetails entries into RecyclerView cards. Cards use a list layout when the
 * adapter's view type is 0 and a grid layout otherwise, and a null entry is shown as a progress
 * row. onBindViewHolder fills in the name, due date, view count, subscribe and favourite icons,
 * rating and a banner image. Glide loads the banner, and a local placeholder shows when there is
 * none. It then sets the click handlers. Row and info clicks first check the network through
 * Config and open NetworkAlertActivity when offline. When online, a row click goes to the supplied
 * OnRecyclerItemClickListener and an info click starts ContentInfoViewActivity with the item's
 * details in a Bundle. Static flags in HomeActivtiy also decide whether favourites, ratings and
 * views are shown.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.listener.OnRecyclerItemClickListener;
import com.model.LearningPathDetails;
import com.obsania.contentinfo.ContentInfoViewActivity;
import com.utils.Config;
import com.utils.NetworkAlertActivity;
import com.utils.OnSubscribeListener;
import com.utils.Utils;

import java.util.ArrayList;

public class LearningPathAdapter extends RecyclerView.Adapter<LearningPathAdapter.ViewHolder> {

    private static String TAG = LearningPathAdapter.class.getSimpleName();
    /**
     * Static, so it holds the list of whichever adapter was constructed last and is shared by
     * every instance; binding itself reads the per-instance items list.
     */
    public static ArrayList<LearningPathDetails> learningPathDetailsArrayList;

    private OnRecyclerItemClickListener itemClickListener;
    private String tag_json_arry = "jarray_req";
    String dialogMsg = "";
    String favDialogMsg = "";
    static String result = null;
    /**
     * ctx and vType are overwritten by each constructor call; the adapter's own methods and its
     * ViewHolder read the per-instance context and viewType instead.
     */
    static Context ctx;
    static int vType;
    private final Context context;
    private final int viewType;
    private final ArrayList<LearningPathDetails> items;
    String pageSize;
    String pageNumber;
    Dialog rateDialog;
    Float rating;
    String totalTecordsCount;
    /**
     * Set by the favourite click to "1" when the clicked item is already a favourite and to "0"
     * otherwise.
     */
    String favValue = "";
    /**
     * Overwritten with the holder on each non-null bind, so it refers to the most recently bound
     * card rather than to any particular item.
     */
    public static ViewHolder viewHolder;
    String subscribeURL = null;
    private static String tag_json_obj = "jobj_req";
    OnSubscribeListener monSubscribeListener;

    /**
     * The context, the view type and the list are kept per instance; the static fields still hold
     * the values of the most recently built adapter.
     */
    public LearningPathAdapter(Context ctx, ArrayList<LearningPathDetails> learningPathDetailsArrayList, int viewTypeInt, OnRecyclerItemClickListener itemClickListener, OnSubscribeListener subscribeListener) {
        LearningPathAdapter.ctx = ctx;
        LearningPathAdapter.vType = viewTypeInt;
        LearningPathAdapter.learningPathDetailsArrayList = learningPathDetailsArrayList;
        this.context = ctx;
        this.viewType = viewTypeInt;
        // Kept by reference, so the caller's later changes to the list show up in getItemCount and
        // binding once RecyclerView is notified.
        this.items = learningPathDetailsArrayList;
        this.itemClickListener = itemClickListener;
        this.monSubscribeListener = subscribeListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v;

        // i is the value from getItemViewType: 0 means a null item, which gets the progress layout
        // whatever the adapter's view type. Otherwise viewType 0 picks the list card and any other
        // value the grid card; for example, a non-null item in an adapter built with viewTypeInt 2
        // inflates card_learningpath_grid_items.
        if (i == 0)
            v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.adapter_progress, viewGroup, false);
        else if (viewType == 0)
            v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.card_learningpathp_list_items, viewGroup, false);
        else
            v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.card_learningpath_grid_items, viewGroup, false);

        return new ViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks a progress slot; every real item reports type 1.
        return (items.get(position) == null) ? 0 : 1;
    }

    @Override
    public long getItemId(int position) {
        // Real items use their learning path id parsed as a long, so the id text must be numeric
        // or Long.valueOf throws NumberFormatException. Null progress entries fall back to their
        // position, e.g. position 7 gets id 7.
        return (items.get(position) != null) ? Long.valueOf(items
                .get(position).getLearningPathId()) : position;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        // These locals shadow the static fields of the same names, so this bind and the listeners
        // it creates use this instance's list and context rather than those of the most recently
        // constructed adapter.
        final ArrayList<LearningPathDetails> learningPathDetailsArrayList = items;
        final Context ctx = context;

        // Null progress entries are skipped entirely.
        if (learningPathDetailsArrayList.get(i) != null) {
            LearningPathAdapter.viewHolder = viewHolder;
            viewHolder.contentName.setText(learningPathDetailsArrayList.get(i)
                    .getLearningPathName());

            String txtDueDate = learningPathDetailsArrayList.get(i).getDueDate();
            // The literal text "null" clears the due date, as does an empty string; any other
            // value X is shown as "Due X".
            if (txtDueDate.equals("null") || txtDueDate.equals(""))
                viewHolder.txtDueDate.setText("");
            else
                viewHolder.txtDueDate.setText("Due " + txtDueDate);

            // The views label is set only when total views is present, non-empty and not the text
            // "null"; otherwise its text is not touched in this bind.
            if (learningPathDetailsArrayList.get(i).getTotalViews() != null
                    && learningPathDetailsArrayList.get(i).getTotalViews().length()!=0
                    && !learningPathDetailsArrayList.get(i).getTotalViews().equalsIgnoreCase("null")) {
                // Total views decides singular versus plural, while the number shown is the
                // converted subscribed count: a total of "1" gives " View", anything else "
                // Views". A non-numeric total throws NumberFormatException out of the bind.
                if (Integer.parseInt(learningPathDetailsArrayList.get(i).getTotalViews()) == 1) {
                    viewHolder.views.setText(Utils.convertViews(learningPathDetailsArrayList
                            .get(i).getSubscribedCount())
                            + " View");
                } else {
                    viewHolder.views.setText(Utils.convertViews(learningPathDetailsArrayList
                            .get(i).getSubscribedCount())
                            + " Views");
                }
            }
            viewHolder.contentName.setEllipsize(TextUtils.TruncateAt.END);
            // An isSubscribe of "0" shows the normal icon; any other value shows the pressed icon.
            // The favourite icon below follows the same rule with isFavorite.
            if (learningPathDetailsArrayList.get(i).getIsSubscribe()
                    .equalsIgnoreCase("0")) {
                viewHolder.subscribe.setImageResource(R.drawable.subscribe_normal);
            } else {
                viewHolder.subscribe.setImageResource(R.drawable.subscribe_pressed);
            }
            if (learningPathDetailsArrayList.get(i).getIsFavorite()
                    .equalsIgnoreCase("0"))
                viewHolder.fav.setImageResource(R.drawable.fav_inactive);
            else
                viewHolder.fav.setImageResource(R.drawable.fav_active);

            viewHolder.ratingBar.setText(learningPathDetailsArrayList.get(i).getRating());

            // The local placeholder is set first; it is what stays visible whenever the banner is
            // missing or fails to load.
            viewHolder.thumb_image.setImageResource(R.drawable.lp_pressed);
            viewHolder.content_image.layout(0, 0, 0, 0);
            // With no banner URL only the placeholder is shown and Glide is not called.
            if (learningPathDetailsArrayList.get(i).getBannerURL() == null || learningPathDetailsArrayList.get(i).getBannerURL().isEmpty()) {
                viewHolder.content_image.setVisibility(View.GONE);
                viewHolder.thumb_image.setVisibility(View.VISIBLE);

            } else {
                try {
                    if (learningPathDetailsArrayList.get(i).getBannerURL().length() != 0) {
                        viewHolder.content_image.setVisibility(View.VISIBLE);
                        viewHolder.thumb_image.setVisibility(View.GONE);
                        // Caches both the source data and the transformed result on disk, scales
                        // the image to fit inside its bounds, and asks Glide for a 350 by 350
                        // pixel target size whatever the view's measured size is.
                        RequestOptions options = new RequestOptions();
                        options.diskCacheStrategy(DiskCacheStrategy.ALL);
                        options.fitCenter();
                        options.override(350, 350);

                        // Using the application context ties the request to the app's lifecycle
                        // rather than to the hosting Activity.
                        Glide.with(ctx.getApplicationContext())
                                .load(learningPathDetailsArrayList.get(i).getBannerURL())
                                .apply(options)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        viewHolder.content_image.setVisibility(View.GONE);
                                        viewHolder.thumb_image.setVisibility(View.VISIBLE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        // Returning false lets Glide put the loaded drawable into
                                        // content_image as usual.
                                        return false;
                                    }
                                })
                                .into(viewHolder.content_image);

                    } else {
                        viewHolder.content_image.setVisibility(View.GONE);
                        viewHolder.thumb_image.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    viewHolder.content_image.setVisibility(View.GONE);
                    viewHolder.thumb_image.setVisibility(View.VISIBLE);
                }
            }
            // This listener does nothing and is replaced further down in this method.
            viewHolder.subscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            viewHolder.clrrlmain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Offline, NetworkAlertActivity is started only if the stored boolean
                    // nw_alert_activity_showing reads false, which is its default; when it is true
                    // the click does nothing. Online, the click is passed on.
                    if (!Config.networkConnectionCheck(ctx))
                    {
                        if(!AppSharedPrefence.readBoolean(ctx, "nw_alert_activity_showing",false)) {

                            Intent ii = new Intent(ctx, NetworkAlertActivity.class);
                            ctx.startActivity(ii);
                        }


                    }
                    else{

                        // The position is read at click time rather than taken from the bound i,
                        // so it stays correct after items move without a rebind.
                        itemClickListener.onItemClicked(viewHolder.getAdapterPosition(), viewHolder.clrrlmain);

                    }

                }
            });
            viewHolder.info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Same offline handling as the row click.
                    if (!Config.networkConnectionCheck(ctx))
                    {
                        if(!AppSharedPrefence.readBoolean(ctx, "nw_alert_activity_showing",false)) {

                            Intent ii = new Intent(ctx, NetworkAlertActivity.class);
                            ctx.startActivity(ii);
                        }
                    }
                    else{
                        // Every value comes from the item at the current adapter position. The
                        // Bundle keys are the extras ContentInfoViewActivity receives: the file
                        // type is fixed to "LearningPath", iscrcontent to "1", and the free and
                        // autoclip flags are left empty.
                        String title = null, thumbImage = null;
                        title = learningPathDetailsArrayList.get(viewHolder.getAdapterPosition()).getLearningPathName();
                        thumbImage = learningPathDetailsArrayList.get(viewHolder.getAdapterPosition()).getBannerURL();
                        String contentId = learningPathDetailsArrayList.get(viewHolder.getAdapterPosition()).getLearningPathId();
                        Bundle complete = new Bundle();
                        complete.putString("dtc_msg", Config.dtcMsg);
                        complete.putString("dtc_title", title);
                        complete.putString("dtc_filetype", "LearningPath");
                        complete.putString("dtc_thumbUrl", thumbImage);
                        complete.putString("dtc_contentid", contentId);
                        complete.putString("dtc_iscrcontent", "1");
                        complete.putString("dtc_avgratings", learningPathDetailsArrayList.get(viewHolder.getAdapterPosition()).getRating());
                        complete.putString("dtc_usercounts", learningPathDetailsArrayList.get(viewHolder.getAdapterPosition()).getUserCount());
                        complete.putString("is_favorites", learningPathDetailsArrayList.get(viewHolder.getAdapterPosition()).getIsFavorite());
                        complete.putString("is_demo", learningPathDetailsArrayList.get(viewHolder.getAdapterPosition()).getDemoAccess());
                        complete.putString("is_free", "");
                        complete.putString("is_autoclip_enabled", "");

                        Intent completeView = new Intent(ctx, ContentInfoViewActivity.class);
                        completeView.putExtras(complete);
                        ctx.startActivity(completeView);
                    }
                }
            });
            // This visibility does not last: fav is set INVISIBLE at the end of this bind.
            if (HomeActivtiy.showFavourite) {
                viewHolder.fav.setVisibility(View.VISIBLE);
            } else
                viewHolder.fav.setVisibility(View.INVISIBLE);
            // Ratings appear only when the switch is on and the rating text is not "0.0", ignoring
            // case. For example, "4.5" shows the rating, its layout and its count, while "0.0"
            // hides all three with GONE, which also frees their space.
            if (HomeActivtiy.showRating &&
                    !learningPathDetailsArrayList.get(i).getRating().equalsIgnoreCase("0.0")) {
                viewHolder.ratingBar.setVisibility(View.VISIBLE);
                viewHolder.ll_ratings.setVisibility(View.VISIBLE);
                viewHolder.ratinCount.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ratingBar.setVisibility(View.GONE);
                viewHolder.ll_ratings.setVisibility(View.GONE);
                viewHolder.ratinCount.setVisibility(View.GONE);

            }
            // INVISIBLE keeps the views label's space in the layout, unlike the GONE used for
            // ratings.
            if (HomeActivtiy.showViews) {
                viewHolder.views.setVisibility(View.VISIBLE);
            } else
                viewHolder.views.setVisibility(View.INVISIBLE);
            viewHolder.fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When offline, a dismiss-only alert is shown and the click ends here.
                    if (!Config.networkConnectionCheck(ctx)){
                        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        };
                        Config.showAlertDialog(ctx, "Alert", "Check Network Connection.", 0, true, true, "Ok", onClickListener, "", null);
                        return;
                    }

                    // favValue mirrors the clicked item's current state: "1" only for an
                    // isFavorite of "1", and "0" for anything else.
                    if (learningPathDetailsArrayList.get(viewHolder.getAdapterPosition()).getIsFavorite().equalsIgnoreCase("1")) {
                        favValue = "1";
                    } else
                        favValue = "0";

                    try {
                        if (!Config.networkConnectionCheck(ctx)){
                            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            };
                            Config.showAlertDialog(ctx, "Alert", "Check Network Connection.", 0, true, true, "Ok", onClickListener, "", null);
                            return;
                        }



                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // subscribe ends INVISIBLE in every branch below; only its image differs between them.
            viewHolder.subscribe.setVisibility(View.INVISIBLE);

            // Demo items, marked "1", get the lock image on subscribe and show the demo label,
            // while all other items hide the label. Here the item is looked up by the holder's
            // adapter position rather than by i.
            if (learningPathDetailsArrayList.get(viewHolder.getAdapterPosition()).getDemoAccess().equals("1")) {
                viewHolder.subscribe.setImageResource(R.drawable.lock);
                viewHolder.subscribe.setVisibility(View.INVISIBLE);
                viewHolder.demo.setVisibility(View.VISIBLE);
            } else {
                viewHolder.subscribe.setVisibility(View.INVISIBLE);
                viewHolder.demo.setVisibility(View.INVISIBLE);
            }
            // Replaces the empty listener set earlier; a click shows Config's web alert with the
            // dtc title and message.
            viewHolder.subscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Config.showWebviewAlert(ctx, Config.dtcMsgTitle, Config.dtcMsg);
                }
            });
            // The user count, passed through Utils.convertViews, is wrapped in parentheses next to
            // the rating.
            viewHolder.ratinCount.setText("("
                    + Utils.convertViews(learningPathDetailsArrayList.get(viewHolder.getAdapterPosition()).getUserCount()) + ")");
            viewHolder.contentDetail.setVisibility(View.GONE);
            // Stores the bind position on the name view as its tag.
            viewHolder.contentName.setTag(i);
            // Hides the favourite icon whatever the showFavourite switch set above.
            viewHolder.fav.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, and the count includes null progress entries.
        return (items == null) ? 0 : items.size();
    }

    /**
     * Looks up the card views by the ids used in either the list layout or the grid layout. The
     * choice follows the adapter's view type, not the layout actually inflated, so progress rows get
     * mostly null fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView contentName, txtDueDate, views, ratinCount;
        public ImageView thumb_image, content_image, contentDetail, subscribe, fav, info, lock;
        LinearLayout ll_ratings;
        TextView ratingBar;
        RelativeLayout mainlayoutrl, clrrlmain;
        private TextView demo;


        public ViewHolder(View view) {
            super(view);
            // viewType is the enclosing adapter's field. Both branches look up the same set of
            // views under list-specific or grid-specific ids, and they share clrrlmain,
            // viewdemo_text, text_due_date, thumb_image and content_image.
            if (viewType == 0) {
                contentName = (TextView) view
                        .findViewById(R.id.lp_list_item_name);
                views = (TextView) view
                        .findViewById(R.id.lp_list_cnt_views);
                contentDetail = (ImageView) view
                        .findViewById(R.id.lp_view);
                subscribe = (ImageView) view
                        .findViewById(R.id.lp_subscribe);

                ll_ratings = (LinearLayout) view.findViewById(R.id.ll_ratings_list);
                ratingBar = (TextView) view.findViewById(R.id.lp_list_cnt_cardRating);

                clrrlmain = (RelativeLayout) view.findViewById(R.id.clrrlmain);

                info = (ImageView) view.findViewById(R.id.lp_list_desc);
                fav = (ImageView) view.findViewById(R.id.lp_list_fav);
                demo = (TextView) view.findViewById(R.id.viewdemo_text);
                ratinCount = (TextView) view.findViewById(R.id.lp_list_cnt_user_count);

                txtDueDate = (TextView) view
                        .findViewById(R.id.text_due_date);
                thumb_image = (ImageView) view
                        .findViewById(R.id.thumb_image);
                content_image = (ImageView) view
                        .findViewById(R.id.content_image);
            } else {
                contentName = (TextView) view
                        .findViewById(R.id.lp_grid_item_name);
                views = (TextView) view
                        .findViewById(R.id.lp_grid_cnt_views);
                contentDetail = (ImageView) view
                        .findViewById(R.id.lp_grid_view);
                subscribe = (ImageView) view
                        .findViewById(R.id.lp_grid_subscribe);

                fav = (ImageView) view.findViewById(R.id.lp_grid_cnt_fav);

                ll_ratings = (LinearLayout) view.findViewById(R.id.ll_ratings_grid);
                ratingBar = (TextView) view.findViewById(R.id.lp_grid_cnt_cardRating);
                views = (TextView) view.findViewById(R.id.lp_grid_cnt_views);

                clrrlmain = (RelativeLayout) view.findViewById(R.id.clrrlmain);

                info = (ImageView) view.findViewById(R.id.lp_grid_desc);
                demo = (TextView) view.findViewById(R.id.viewdemo_text);
                ratinCount = (TextView) view.findViewById(R.id.lp_grid_cnt_user_count);

                txtDueDate = (TextView) view
                        .findViewById(R.id.text_due_date);

                thumb_image = (ImageView) view
                        .findViewById(R.id.thumb_image);

                content_image = (ImageView) view
                        .findViewById(R.id.content_image);

            }

        }
    }
}

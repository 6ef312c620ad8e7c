/*
 * Binds badge entries to rows of lb_badges_item_row: the name cut to 40 characters, the
 * description cut to 75, and an image loaded through Glide. The adapter keeps the list reference
 * it is given, not a copy, so it shows whatever that list holds when rows are bound.
 */
package com.obsania.awards.leaderboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dto.BadgeDto;

import java.util.List;

public class UserDetailsBadgesAdapter extends RecyclerView.Adapter<UserDetailsBadgesAdapter.ViewHolder> {

    /**
     * The caller's own list object; a null list gives an empty grid through getItemCount.
     */
    private List<BadgeDto> badgeDtoList;
    private Context ctxt;

    public UserDetailsBadgesAdapter(Context context, List<BadgeDto> list) {

        this.ctxt = context;
        this.badgeDtoList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same row; inflating with the parent and false takes its layout
        // params without attaching the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lb_badges_item_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.txtBadgeName.setText(badgeDtoList.get(position).getBadgeName());

        String badgeName = badgeDtoList.get(position).getBadgeName();
        // Names over 40 characters become the first 40 plus "...", so a 50-character name shows as
        // 43 characters; a null name is set as is.
        if(badgeName != null && badgeName.length()>40)
        {
            badgeName = badgeName.substring(0, 40)
                    .concat("...");
        }

        holder.txtBadgeName.setText(badgeName);


        String shortDesc = badgeDtoList.get(position).getShortDesc();

        // Descriptions over 75 characters are cut to 75 plus "..."; like the name, a null
        // description is shown as is.
        if(shortDesc != null && shortDesc.length()>75)
        {
            shortDesc = shortDesc.substring(0, 75)
                    .concat("...");
        }

        holder.txtBadgeDesc.setText(shortDesc);

        // The application context ties the load to the app rather than the activity's lifecycle;
        // the progress_animation placeholder shows until the image arrives, and both callbacks
        // return false so Glide's own handling proceeds.
        Glide.with(ctxt.getApplicationContext()).load(badgeDtoList.get(position).getImgUrl())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.progress_animation)
                        .dontAnimate()).skipMemoryCache(true)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(holder.imgBadege);
    }

    @Override
    public int getItemCount() {
        return badgeDtoList == null ? 0 : badgeDtoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries report type 0 and all others type 1.
        return badgeDtoList.get(position) == null ? 0 : 1;
    }

    /**
     * Holds the row's views, found once when the row is created so binding never searches the view
     * tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgBadege;
        TextView txtBadgeName, txtBadgeDesc;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgBadege = itemView.findViewById(R.id.img_badges);
            txtBadgeName = itemView.findViewById(R.id.txt_badge_name);
            txtBadgeDesc = itemView.findViewById(R.id.txt_badge_desc);
        }
    }
}

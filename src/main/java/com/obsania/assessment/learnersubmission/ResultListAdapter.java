/*
 * Binds ResultDto rows for the results list. A null entry is shown as a progress row (view type
 * 0); any other entry shows the grader's name, "earned / total points", the review status, a
 * colour strip for known statuses and an avatar. The avatar is the name's first letter, replaced
 * by a Glide-loaded image when a profile URL is present. A row tap is ignored if it comes within
 * 500 ms of the last accepted one; otherwise the row's graderId goes to the listener.
 */
package com.obsania.assessment.learnersubmission;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.amulyakhare.textdrawable.TextDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

public class ResultListAdapter extends RecyclerView.Adapter<ResultListAdapter.ViewHolder> {

    public List<ResultDto> resultDtoList;
    private Context ctx;
    private ResultListAdapter.ResubmissionListener listener;
    private String assessmentId;
    /**
     * Starts at construction time, so a tap within 500 ms of creating the adapter is ignored as
     * well.
     */
    private long mLastClickTime = System.currentTimeMillis();
    private static final long CLICK_TIME_INTERVAL = 500;

    public ResultListAdapter(Context context, ResultListAdapter.ResubmissionListener listener, List<ResultDto> resultDtoList) {
        this.resultDtoList = resultDtoList;
        this.ctx = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ResultListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // View type 0 comes from getItemViewType for null entries and selects the progress layout.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progress, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.result_list, parent, false);
        }
        return new ResultListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ResultListAdapter.ViewHolder holder, int position) {

        // Placeholder rows are left as inflated: no text, avatar or click listener is set.
        if(resultDtoList.get(position)!=null) {
            final ResultDto resultDto = resultDtoList.get(position);
            final ViewHolder viewHolder = (ViewHolder) holder;
            final String userName = resultDto.getGraderName();
            // For 8 earned out of 10, this gives "8 / 10 points".
            String points = resultDto.getPointsEarned() + " / " + resultDto.getTotalPoints() + " points";
            String status = resultDto.getReviewStatus();
            ((ViewHolder) holder).txt_username.setText(userName);
            ((ViewHolder) holder).txt_points.setText(points);
            ((ViewHolder) holder).txt_status.setText(status);
            // Matching ignores case. Any other status sets no colour in this method.
            if (status.equalsIgnoreCase("Resubmission Requested")) {
                ((ViewHolder) holder).viewIndicator.setBackgroundResource(R.color.orange);
            } else if (status.equalsIgnoreCase("Completed")) {
                ((ViewHolder) holder).viewIndicator.setBackgroundResource(R.color.dark_green);
            } else if (status.equalsIgnoreCase("Waiting for review")){
                ((ViewHolder) holder).viewIndicator.setBackgroundResource(R.color.purple);
            }
            // The initial is drawn first so that something shows while the image loads, and it is
            // drawn again if the load fails.
            setProfileName(userName, ((ViewHolder) holder).profile_image);
            final String profileImage = resultDto.getProfileImage();
            // Null or blank URLs skip Glide, leaving only the initial.
            if (profileImage != null && !profileImage.trim().equals("")) {
                // Uses the application context, so the request follows the application's
                // lifecycle, not the screen's. skipMemoryCache bypasses Glide's memory cache for
                // this image. Both listener methods return false, so Glide still completes its
                // normal handling of the target.
                Glide.with(ctx.getApplicationContext()).load(profileImage).apply(new RequestOptions().dontAnimate().skipMemoryCache(true)).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        setProfileName(userName, ((ViewHolder) holder).profile_image);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(((ViewHolder) holder).profile_image);
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One timestamp is shared by all rows. With a last accepted tap at 1000 ms, a
                    // tap at 1300 ms (300 elapsed) is dropped; one at 1600 ms (600 elapsed) goes
                    // through and becomes the new last tap.
                    long currentClickTime = System.currentTimeMillis();
                    long elapsedTime = currentClickTime - mLastClickTime;
                    if (elapsedTime < CLICK_TIME_INTERVAL) {
                        return;
                    }
                    mLastClickTime = currentClickTime;
                    listener.goToNextPage(resultDto.graderId);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty instead of failing.
        return resultDtoList != null ? resultDtoList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Null marks the progress placeholder (0); every real result is type 1.
        return (resultDtoList.get(position) == null) ? 0 : 1;
    }

    /**
     * Keeps a reference to the caller's list instead of copying it, then redraws every row.
     */
    public void updateResultListAdapter(List<ResultDto> resultDtoList, String assessmentId) {
        this.resultDtoList = new ArrayList<>();
        this.resultDtoList = resultDtoList;
        this.assessmentId = assessmentId;
        notifyDataSetChanged();
    }

    public interface ResubmissionListener {
        void goToNextPage(String graderId);

    }

    /**
     * Both view types use this holder; its fields are only read when binding non-null rows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView profile_image;
        private TextView txt_username, txt_points, txt_status;
        private Button btn_feedback;
        private View viewIndicator;

        public ViewHolder(View v) {
            super(v);
            profile_image = (ImageView) v.findViewById(R.id.profile_image);
            txt_username = (TextView) v.findViewById(R.id.txt_username);
            txt_points = (TextView) v.findViewById(R.id.txt_ass_points);
            txt_status = (TextView) v.findViewById(R.id.txt_ass_status);
            btn_feedback = (Button) v.findViewById(R.id.btn_feedback);
            viewIndicator = (View) v.findViewById(R.id.view_indicator);
        }
    }

    /**
     * Draws a round avatar from the name's first character in upper case on a fixed colour. A null
     * or empty name leaves the image view as it was.
     */
    private void setProfileName(String profileName, ImageView v) {
        if (profileName != null && profileName.length() > 0) {
            String nameString = profileName.substring(0, 1);
            v.setImageDrawable(TextDrawable.builder().buildRound(nameString.toUpperCase(), Color.parseColor("#259DD0")));
            v.setVisibility(View.VISIBLE);
        }

    }
}

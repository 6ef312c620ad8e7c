/*
 * Binds a list of review entries into a RecyclerView, where a null entry is shown as a progress
 * row and any other entry as a learner row with a name, an initials avatar or loaded image, a
 * status line, and either remaining days or points. The isOpen flag, set through setFlag, picks
 * the open branch (submission date, remaining or overdue days) or the completed branch (status
 * colour, graded points). A row click passes a shared debounce and an internet check before the
 * NextPage listener receives that row's DTO. updateAdapter refills the held list in place and
 * rebinds every row.
 */
package com.obsania.assessment.review;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.utils.Config;

import java.util.List;

public class OpenCompletedAdapter extends RecyclerView.Adapter<OpenCompletedAdapter.ViewHolder> {
    /**
     * The reference passed to the constructor is kept, so updateAdapter's clear and addAll change
     * that same list object; null entries in it mark progress rows.
     */
    public List<OpenCompletedDto> openCompletedDtoList;
    private Context ctx;
    private NextPage listener;
    /**
     * Shared by all rows, so a click on any row within 500 ms of the last accepted click on any
     * row is dropped; starting at construction time also drops clicks in the first 500 ms.
     */
    private long mLastClickTime = System.currentTimeMillis();
    private static final long CLICK_TIME_INTERVAL = 500;
    private boolean isOpen;
    /**
     * Adapter-wide scratch fields that are overwritten on every bind rather than kept per row.
     */
    private String firstName = "";
    private String lastName = "";

    /**
     * Called only after the debounce and the connectivity check both pass.
     */
    public interface NextPage {
        void goToReviewAssessmentPage(OpenCompletedDto dto);
    }

    public OpenCompletedAdapter(Context ctx, List<OpenCompletedDto> openCompletedDtoList, NextPage listener) {

        this.openCompletedDtoList = openCompletedDtoList;
        this.ctx = ctx;
        this.listener = listener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private View viewIndicator;
        private TextView graderName;
        private TextView submittedOn;
        private ImageView imgThumb;
        private TextView txtReview;
        private TextView txtRemainingDays;
        private TextView txtExpired;
        private TextView txtPoints;

        public ViewHolder(View itemView) {
            super(itemView);
            graderName = (TextView) itemView.findViewById(com.R.id.txt_learner_name);
            submittedOn = (TextView) itemView.findViewById(com.R.id.txt_learner_submitted_on);
            imgThumb = (ImageView) itemView.findViewById(com.R.id.img_learner_thumb);
            txtReview = (TextView) itemView.findViewById(com.R.id.btn_review);
            txtRemainingDays = (TextView) itemView.findViewById(com.R.id.txt_learner_remaining_days);
            txtExpired = (TextView) itemView.findViewById(com.R.id.txt_assessment_expired);
            txtPoints = (TextView) itemView.findViewById(com.R.id.txt_points);
            viewIndicator = itemView.findViewById(com.R.id.view_indicator);

        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // viewType 0 comes from getItemViewType for a null entry and gets the progress layout; any
        // other value gets the learner row.
        if (viewType == 0) {
            v = LayoutInflater.from(parent.getContext()).inflate(com.R.layout.adapter_progress, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(com.R.layout.open_completed_item_row, parent, false);
        }
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Progress rows get no binding at all.
        if (openCompletedDtoList.get(position) != null) {
            firstName = openCompletedDtoList.get(position).getFirstName();
            // Only the first character is upper-cased, so "anna" becomes "Anna" and the rest is
            // left as it is.
            if(firstName != null && firstName.length() > 0)
              firstName =  firstName.substring(0, 1).toUpperCase() + firstName.substring(1);

            lastName = openCompletedDtoList.get(position).getLastName();
            if(lastName != null && lastName.length() > 0)
                lastName =  lastName.substring(0, 1).toUpperCase() + lastName.substring(1);

            holder.graderName.setText(firstName + " " +lastName);
            // Cancels any Glide request still aimed at this recycled ImageView, so an earlier
            // row's image cannot arrive after this row's initials.
            Glide.with(ctx.getApplicationContext()).clear(holder.imgThumb);
            // The initials are drawn first and remain if there is no URL.
            setProfileName( firstName, lastName, holder.imgThumb);

            // keep this row's names for the asynchronous load-failure callback
            final String rowFirstName = firstName;
            final String rowLastName = lastName;

            final String avtarUrl =   openCompletedDtoList.get(position).getAvatarUrl();

            // A null, empty or whitespace-only URL skips the network load.
            if (avtarUrl != null && !avtarUrl.trim().equals("")) {
                Glide.with(ctx.getApplicationContext()).load(avtarUrl)
                        .apply(new RequestOptions().dontAnimate()
                                        .skipMemoryCache(true)) // no cache
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                setProfileName( rowFirstName, rowLastName, holder.imgThumb);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                return false;
                            }
                        })
                        .into(holder.imgThumb);
            }
            // A new listener is set on each bind, so it reads the entry at the position this
            // holder was last bound to.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long currentClickTime = System.currentTimeMillis();
                    long elapsedTime = currentClickTime - mLastClickTime;
                    // Example: an accepted click at 1000 ms, then one at 1300 gives 300 < 500 and
                    // is dropped without moving the timestamp; one at 1600 gives 600 and goes
                    // through.
                    if (elapsedTime < CLICK_TIME_INTERVAL) {
                        return;
                    }
                    mLastClickTime = currentClickTime;

                    // An offline click still resets the debounce window and shows an alert instead
                    // of navigating.
                    if (Config.InternetConnectionCheck(ctx)) {
                        listener.goToReviewAssessmentPage(openCompletedDtoList.get(position));
                    } else {
                        Config.showNetworkAlert(ctx);
                    }
                }
            });


            String reviewStatus = openCompletedDtoList.get(position).getReviewStatus();
            final String remainingDays = openCompletedDtoList.get(position).getRemainingDays();

            // The match ignores case, so "expired" also shows the label; any other value or null
            // hides it, which also resets a recycled row.
            if (reviewStatus != null && reviewStatus.equalsIgnoreCase("Expired")) {
                holder.txtExpired.setVisibility(View.VISIBLE);
            } else {
                holder.txtExpired.setVisibility(View.GONE);
            }

            if (isOpen) {
                holder.submittedOn.setText("Submitted (" + openCompletedDtoList.get(position).getCreatedDate() + ")");
                if (remainingDays != null && !remainingDays.trim().equals("")) {

                    // More than 5 days uses the completed colour; 5 or fewer, including zero and
                    // negatives, uses dark red; a non-numeric string makes Integer.valueOf throw
                    // NumberFormatException.
                    if (Integer.valueOf(remainingDays) > 5) {
                        holder.txtRemainingDays.setTextColor(ctx.getResources().getColor(com.R.color.progress_completed));

                    } else {
                        holder.txtRemainingDays.setTextColor(ctx.getResources().getColor(com.R.color.dark_red));
                    }
                }

                // "3" shows "3 Day(s) Remaining", "-4" has its minus sign removed and shows "4
                // Day(s) Overdue", and zero, null or blank hides the view.
                if(remainingDays != null && !remainingDays.trim().equals("") && Integer.valueOf(remainingDays) > 0 ) {
                    holder.txtRemainingDays.setVisibility(View.VISIBLE);
                    holder.txtRemainingDays.setText(remainingDays + " Day(s) Remaining");

                } else if(remainingDays != null && !remainingDays.trim().equals("") && Integer.valueOf(remainingDays) < 0 ) {
                    holder.txtRemainingDays.setVisibility(View.VISIBLE);
                    String overdueDays = remainingDays.replace("-","");
                    holder.txtRemainingDays.setText(overdueDays + " Day(s) Overdue");

                } else {
                    holder.txtRemainingDays.setVisibility(View.GONE);
                }

                // Both branches set the visibility of the points and days views, because a
                // recycled holder may carry the other mode's state.
                holder.txtPoints.setVisibility(View.GONE);

            } else {
                String status = openCompletedDtoList.get(position).getReviewStatus();
                // A null status counts as completed; the match is exact and case-sensitive.
                if ("Resubmission Requested".equals(status)) {
                    holder.viewIndicator.setBackgroundResource(com.R.color.orange);
                    holder.submittedOn.setText(status + " (" + openCompletedDtoList.get(position).getCreatedDate() + ")");
                } else {
                    holder.viewIndicator.setBackgroundResource(com.R.color.dark_green);
                    holder.submittedOn.setText("Completed (" + openCompletedDtoList.get(position).getCreatedDate() + ")");
                }
                String gradePoints = openCompletedDtoList.get(position).getGradedPoints();
                String totalPoints = openCompletedDtoList.get(position).getTotalPoints();
                // Example: "8" and "10" give "8 / 10 Points".
                holder.txtPoints.setText(gradePoints + " / " + totalPoints + " Points");
                holder.txtRemainingDays.setVisibility(View.GONE);
                holder.txtPoints.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Builds a round text drawable from up to two initials, so "Anna" and "Lee" give "AL" and a
     * missing last name gives one letter; a null or empty first name sets nothing, even if a last
     * name exists.
     */
    private void setProfileName(String firstName, String lastName, ImageView imgThumb) {
        if (firstName != null && firstName.length() > 0) {
            firstName = firstName.substring(0, 1);
            if (lastName != null && lastName.length() > 0) {
                lastName = lastName.substring(0, 1);
                firstName = firstName.concat(lastName);
            }
            TextDrawable drawable = TextDrawable.builder()
                    .buildRound(firstName.toUpperCase(), Color.parseColor("#259DD0"));
            imgThumb.setImageDrawable(drawable);
            imgThumb.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Must stay in step with the viewType check in onCreateViewHolder, where 0 selects the
        // progress layout.
        return (openCompletedDtoList.get(position) == null) ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (openCompletedDtoList != null) ? openCompletedDtoList.size() : 0;
    }

    /**
     * Copies the entries into the held list instead of replacing the reference, then rebinds every
     * row.
     */
    public void updateAdapter(List<OpenCompletedDto> openCompletedDtoList) {
        this.openCompletedDtoList.clear();
        this.openCompletedDtoList.addAll(openCompletedDtoList);
        notifyDataSetChanged();
    }

    /**
     * true selects the open branch in onBindViewHolder and false the completed one; rows already
     * on screen change only when they are next bound, since this method does not notify the
     * adapter.
     */
    public void setFlag(boolean flag) {
        this.isOpen = flag;
    }
}

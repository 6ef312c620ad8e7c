/*
 * Shows a grader's assessments in a RecyclerView, where a null entry in the list becomes a
 * progress row and each other entry becomes a card with title, graded count, thumbnail and
 * coloured indicator. The adapter keeps two lists: the full list and the shown list. Binding, view
 * types, ids and the count all read the shown list. The filter from getFilter searches the full
 * list by title, and publishResults swaps the shown list, tells the listener whether it is empty
 * and redraws. setFilterBy sets the mode that picks the indicator colour and the isFromFeedback
 * flag passed to the listener. Row taps are debounced and need a passing connection check.
 */
package com.obsania.assessment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.utils.Config;

import java.util.ArrayList;
import java.util.List;

public class GraderDashBoardAdapter extends RecyclerView.Adapter<GraderDashBoardAdapter.ViewHolder> implements Filterable {
    /**
     * Minimum gap in milliseconds between two accepted row taps.
     */
    private static final long CLICK_TIME_INTERVAL = 500;
    /**
     * Full, unfiltered data, which is always the source the filter searches.
     */
    public List<AssessmentDto> assessmentDtoList;
    /**
     * List actually displayed. It starts as the very same object as the full list, so until a
     * filter publishes, a change to one is seen in the other.
     */
    private List<AssessmentDto> assessmentDtoFilterList;
    private Context ctx;
    /**
     * Mode value: 2 gives a green indicator and isFromFeedback true, 1 gives red, and any other
     * value gives the primary colour.
     */
    private int filterBy = 0;
    private AssessmentListener listener;
    /**
     * Starts at construction time, so a tap within 500 ms of creating the adapter is ignored. The
     * value is shared by all rows.
     */
    private long mLastClickTime = System.currentTimeMillis();

    public GraderDashBoardAdapter(Context ctx, List<AssessmentDto> assessmentDtoList, AssessmentListener listener) {
        this.assessmentDtoList = assessmentDtoList;
        this.assessmentDtoFilterList = assessmentDtoList;
        this.ctx = ctx;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType returns 0 only for null entries, which get the progress layout, and any
        // other value gets the assessment card.
        View view = viewType == 0 ? LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progress, parent, false) : LayoutInflater.from(parent.getContext()).inflate(R.layout.assessment_item_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // Null placeholder rows are left unbound.
        if (assessmentDtoFilterList.get(position) != null) {
            holder.txtAwaitingFeedbackLabel.setVisibility(View.GONE);
            holder.assignedDate.setVisibility(View.GONE);
            holder.assignedDateLabel.setVisibility(View.GONE);
            holder.assessmentName.setText(assessmentDtoFilterList.get(position).getTitle());
            holder.dueDateLabel.setText("Graded Count : ");
            // For example, 3 graded out of a total of 10 reads "3 / 10 Graded".
            holder.dueDate.setText(assessmentDtoFilterList.get(position).getGraded() + " / " + assessmentDtoFilterList.get(position).getTotalGrade() + " Graded");
            // Reads filterBy at bind time, so a new mode only shows on rows bound after
            // setFilterBy.
            if (filterBy == 2) {
                holder.txtFeedBack.setText("Feedback");
                holder.viewIndicator.setBackgroundResource(R.color.dark_green);
            } else if (filterBy == 1) {
                holder.viewIndicator.setBackgroundResource(R.color.dark_red);
            } else {
                holder.txtFeedBack.setText("Review");
                holder.viewIndicator.setBackgroundResource(R.color.colorPrimary);
            }
            // Hidden on every bind, so its listener only matters if some other code shows the
            // button.
            holder.txtFeedBack.setVisibility(View.GONE);
            holder.txtFeedBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isFromFeedback is true only in mode 2.
                    boolean isFromFeedback = filterBy == 2;
                    listener.goToNextScreen(assessmentDtoFilterList.get(position), isFromFeedback);

                }
            });
            // Visibility is reset on each bind because a recycled holder may still show the
            // default image from an earlier failed load.
            holder.imgThumb.setVisibility(View.VISIBLE);
            holder.imgDefault.setVisibility(View.GONE);

            // Clears the recycled holder's old picture and zeroes its bounds so the previous row's
            // thumbnail does not show while the new one loads.
            holder.imgThumb.setImageResource(android.R.color.transparent);
            holder.imgThumb.layout(0, 0, 0, 0);
            RequestOptions requestOptions = new RequestOptions();
            // Caches both the source and the resized image, fits it centred and asks for a 350 by
            // 350 pixel target.
            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
            requestOptions.fitCenter();
            requestOptions.override(350, 350);
            Glide.with(ctx.getApplicationContext()).load(assessmentDtoFilterList.get(position).getThumbUrl()).apply(requestOptions).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object o, @Nullable Target<Drawable> target, boolean b) {
                    //show failure state
                    holder.imgThumb.setVisibility(View.GONE);
                    // On failure the thumbnail view is hidden and the placeholder image is shown
                    // in its place.
                    holder.imgDefault.setVisibility(View.VISIBLE);
                    // Returning false leaves Glide's own failure handling in place.
                    return false;
                }

                @Override
                public boolean onResourceReady(@Nullable Drawable drawable, @Nullable Object o, @Nullable Target<Drawable> target, @Nullable DataSource dataSource, boolean b) {
                    // Returning false lets Glide put the loaded drawable into imgThumb as usual.
                    return false;
                }
            }).into(holder.imgThumb);


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Debounce: if the last accepted tap was at 1000 ms, a tap at 1300 ms (gap
                    // 300) is dropped and one at 1600 ms (gap 600) is accepted.
                    long currentClickTime = System.currentTimeMillis();
                    if (currentClickTime - mLastClickTime < CLICK_TIME_INTERVAL) {
                        return;
                    }

                    // preventing double, using threshold of CLICK_TIME_INTERVAL ms
                    mLastClickTime = currentClickTime;


                    // Opens the next screen only when the connection check passes. Otherwise a
                    // network alert is shown and nothing is opened.
                    if (Config.InternetConnectionCheck(ctx)) {
                        boolean isFromFeedback = filterBy == 2;
                        listener.goToNextScreen(assessmentDtoFilterList.get(position), isFromFeedback);
                    } else {

                        Config.showNetworkAlert(ctx);
                    }
                }
            });

        }
    }

    @Override
    public int getItemViewType(int position) {
        // 0 marks a null progress placeholder and 1 marks a real assessment.
        return (assessmentDtoFilterList.get(position) == null) ? 0 : 1;
    }

    @Override
    public long getItemId(int position) {
        if(assessmentDtoFilterList.get(position) != null) {
            // Real rows use the assessment id as their item id, and placeholders fall back to
            // their position.
            return Long.valueOf(assessmentDtoFilterList.get(position).getAssessmentId());
        } else {
            return position;
        }
    }

    @Override
    public int getItemCount() {
        // A null shown list counts as empty.
        return assessmentDtoFilterList != null ? assessmentDtoFilterList.size() : 0;
    }

    @Override
    public Filter getFilter() {
        // Android's Filter runs performFiltering on a worker thread and publishResults on the UI
        // thread, so the shown list is only swapped on the UI thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<AssessmentDto> resultList;
                if (charString.isEmpty()) {
                    // An empty query restores the full list. The shown list is replaced only in
                    // publishResults.
                    resultList = assessmentDtoList;
                } else {
                    List<AssessmentDto> filteredList = new ArrayList<>();
                    // Each query scans the full list, not the previous result, so removing letters
                    // widens the match again.
                    for (AssessmentDto assessmentDto : assessmentDtoList) {
                        // Case-insensitive substring match, so "mat" matches "Maths Quiz". Null
                        // placeholders are skipped, so a non-empty query never yields a progress
                        // row.
                        if (assessmentDto != null && assessmentDto.getTitle().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(assessmentDto);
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
                // After an empty query this is the full list object again, including any null
                // placeholders.
                assessmentDtoFilterList = (ArrayList<AssessmentDto>) filterResults.values;
                // The listener hears about every publish: showNoData for zero results, hideNoData
                // otherwise.
                if (assessmentDtoFilterList.size() == 0)
                    listener.showNoData();
                else
                    listener.hideNoData();
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Only stores the mode and does not redraw.
     */
    public void setFilterBy(int filterBy) {
        this.filterBy = filterBy;
    }

    /**
     * Looks up each child view once per inflated row so binding can reuse the references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView assessmentName, assignedDate,assignedDateLabel, dueDate,dueDateLabel,
                txtFeedBack,txtAwaitingFeedbackLabel;
        private ImageView imgThumb, imgDefault;
        private View viewIndicator;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            assessmentName = itemView.findViewById(R.id.txt_assessment_name);
            assignedDate = itemView.findViewById(R.id.txt_assigned_date);
            assignedDateLabel = itemView.findViewById(R.id.txt_assigned_date_label);
            dueDate = itemView.findViewById(R.id.txt_due_date);
            dueDateLabel = itemView.findViewById(R.id.txt_due_date_label);
            imgThumb = itemView.findViewById(R.id.img_learner_thumb);
            imgDefault = itemView.findViewById(R.id.img_no_image);
            txtFeedBack = itemView.findViewById(R.id.btn_feedback);
            txtAwaitingFeedbackLabel = itemView.findViewById(R.id.txt_awaiting_feedback);
            viewIndicator = itemView.findViewById(R.id.view_indicator);
        }
    }
}

/*
 * Binds assessment entries into a RecyclerView list, showing a progress row for null entries and a
 * full row for the others. It keeps the full source list and a displayed list, which starts as the
 * same reference. getFilter replaces the displayed list with title matches and tells the listener
 * whether anything is left. The filterBy mode, set by the caller, decides how each row is
 * labelled, coloured and clicked: 2 shows completion and grading details, 1 marks rows red, and
 * any other value colours rows by graded count. Row clicks pass one shared time check, then call
 * listener.openDialogIfExist when a connection is present or show a network alert.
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
import android.widget.Toast;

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

public class AssessmentAdapter extends RecyclerView.Adapter<AssessmentAdapter.ViewHolder> implements Filterable {

    /**
     * Minimum gap in milliseconds between two accepted row clicks; clicks at 1000 and 1300 ms, for
     * example, accept only the first.
     */
    private static final long CLICK_TIME_INTERVAL = 500;
    /**
     * Full source list. Filtering reads it and never changes it, and an empty query makes the
     * displayed list this same reference again.
     */
    public List<AssessmentDto> assessmentDtoList;
    /**
     * The list rows are drawn from; the positions in every bind, click and id call refer to it.
     */
    private List<AssessmentDto> assessmentDtoFilterList;
    private AssessmentListener listener;
    private Context ctx;
    /**
     * Display mode read on every bind. It is 0 by default, so rows show assigned and due dates
     * until setFilterBy changes it.
     */
    private int filterBy = 0;
    /**
     * Shared by every row's click handler, so an accepted click on one row blocks clicks on all
     * rows for the next 500 ms. Because it starts at construction time, clicks in the first 500 ms
     * after the adapter is built are also ignored.
     */
    private long mLastClickTime = System.currentTimeMillis();

    public AssessmentAdapter(Context context, List<AssessmentDto> dtoList, AssessmentListener assessmentListener) {
        this.assessmentDtoList = dtoList;
        this.assessmentDtoFilterList = dtoList;
        this.listener = assessmentListener;
        this.ctx = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // create a new view
        if (viewType == 0) {
            // View type 0 comes from getItemViewType for null entries; these get the progress
            // layout and are never filled in by onBindViewHolder.
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progress, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.assessment_item_row, parent, false);
        }

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // Null entries are progress rows and are left exactly as inflated.
        if (assessmentDtoFilterList.get(position) != null) {
            final AssessmentDto dto = assessmentDtoFilterList.get(position);

            viewHolder.assessmentName.setText(assessmentDtoFilterList.get(position).getTitle());
            final String strAssignedDate = assessmentDtoFilterList.get(position).getAssignedDate();
            final String strDueDate = assessmentDtoFilterList.get(position).getDate();

            // filter 2: completed assessments
            if (filterBy == 2) {
                // In completed mode, the assigned-date row shows the completion date taken from
                // getDate. The due-date row shows the grading count, such as "3 / 5 Graded" when 3
                // of 5 are graded.
                viewHolder.assignedDateLabel.setText("Completion Date : ");
                viewHolder.dueDateLabel.setText("Graded Count : ");
                viewHolder.dueDate.setText(assessmentDtoFilterList.get(position).getGraded() + " / " + assessmentDtoFilterList.get(position).getTotalGrade() + " Graded");

                // The literal date 01/01/1900 hides the row instead of being shown.
                if (strDueDate.equals("01/01/1900")) {
                    viewHolder.assignedDate.setVisibility(View.GONE);
                    viewHolder.assignedDateLabel.setVisibility(View.GONE);
                } else {
                    viewHolder.assignedDate.setText(strDueDate);
                    viewHolder.assignedDate.setVisibility(View.VISIBLE);
                    viewHolder.assignedDateLabel.setVisibility(View.VISIBLE);
                }

                String expireStatus = assessmentDtoFilterList.get(position).getPackageExpired();
                // PackageExpired counts as expired only when it parses to 1. Null or empty means
                // not expired, and any other non-empty value must be numeric because
                // Integer.valueOf runs on it.
                if (expireStatus != null && !expireStatus.equalsIgnoreCase("") && Integer.valueOf(expireStatus) == 1) {
                    viewHolder.txtExpired.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.txtExpired.setVisibility(View.GONE);
                }

                // getGraded must hold a numeric string here. A value above zero makes the row
                // green and clickable through to the dialog.
                final int graded = Integer.valueOf(assessmentDtoFilterList.get(position).getGraded());
                if (graded > 0) {
                    viewHolder.txtAwaitingFeedbackLabel.setVisibility(View.GONE);
                    viewHolder.viewIndicator.setBackgroundResource(R.color.dark_green);
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (graded > 0) {
                                long currentClickTime=System.currentTimeMillis();
                                // preventing double clicks, using threshold of 500 ms
                                if (currentClickTime - mLastClickTime < CLICK_TIME_INTERVAL){
                                    return;
                                }
                                mLastClickTime = currentClickTime;
                                if (Config.InternetConnectionCheck(ctx)) {
                                    // The entry is looked up again at click time by the position
                                    // captured when the row was bound.
                                    listener.openDialogIfExist(assessmentDtoFilterList.get(position), assessmentDtoFilterList.get(position).getAssignedMediumDtoList());
                                } else Config.showNetworkAlert(ctx);
                            }
                        }
                    });
                } else {
                    // Ungraded rows are yellow. They still open the dialog when the package is
                    // expired; otherwise a click only shows an "Awaiting feedback" toast and the
                    // feedback control is hidden.
                    viewHolder.viewIndicator.setBackgroundResource(R.color.yellow);
                    if (expireStatus != null && !expireStatus.equalsIgnoreCase("") && Integer.valueOf(expireStatus) == 1) {
                        viewHolder.txtAwaitingFeedbackLabel.setVisibility(View.INVISIBLE);
                        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                long currentClickTime=System.currentTimeMillis();
                                // preventing double clicks, using threshold of 500 ms
                                if (currentClickTime - mLastClickTime < CLICK_TIME_INTERVAL){
                                    return;
                                }
                                mLastClickTime = currentClickTime;
                                if (Config.InternetConnectionCheck(ctx)) {
                                    listener.openDialogIfExist(assessmentDtoFilterList.get(position), assessmentDtoFilterList.get(position).getAssignedMediumDtoList());
                                } else Config.showNetworkAlert(ctx);
                            }
                        });
                    } else {
                        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(ctx, "Awaiting feedback", Toast.LENGTH_SHORT).show();
                            }
                        });
                        viewHolder.txtFeedBack.setVisibility(View.INVISIBLE);
                        viewHolder.txtAwaitingFeedbackLabel.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // filter 1: overdue assessments
                if (filterBy == 1) {
                    viewHolder.viewIndicator.setBackgroundResource(R.color.dark_red);
                } else {
                    // Outside the completed and overdue modes, rows with at least one grade are
                    // orange and the rest use the primary colour; getGraded must be numeric here
                    // too.
                    if (Integer.valueOf(dto.getGraded()) > 0) {
                        viewHolder.viewIndicator.setBackgroundResource(R.color.orange);
                    } else {
                        viewHolder.viewIndicator.setBackgroundResource(R.color.colorPrimary);
                    }
                }

                viewHolder.assignedDateLabel.setText("Assigned Date : ");
                viewHolder.dueDateLabel.setText("Due Date : ");

                // Each date row is hidden on its own when its value is 01/01/1900, so a row can
                // show one date, both or neither.
                if (strDueDate.equals("01/01/1900")) {
                    viewHolder.dueDate.setVisibility(View.GONE);
                    viewHolder.dueDateLabel.setVisibility(View.GONE);
                } else {
                    viewHolder.dueDate.setText(strDueDate);
                    viewHolder.dueDate.setVisibility(View.VISIBLE);
                    viewHolder.dueDateLabel.setVisibility(View.VISIBLE);
                }

                if (strAssignedDate.equals("01/01/1900")) {
                    viewHolder.assignedDate.setVisibility(View.GONE);
                    viewHolder.assignedDateLabel.setVisibility(View.GONE);
                } else {
                    viewHolder.assignedDate.setText(strAssignedDate);
                    viewHolder.assignedDate.setVisibility(View.VISIBLE);
                    viewHolder.assignedDateLabel.setVisibility(View.VISIBLE);
                }

                viewHolder.txtFeedBack.setVisibility(View.INVISIBLE);
                viewHolder.txtAwaitingFeedbackLabel.setVisibility(View.GONE);

                // The thumbnail is cleared first so that a recycled row does not keep the previous
                // entry's image while the new load runs.
                viewHolder.imgThumb.setImageResource(android.R.color.transparent);
                viewHolder.imgThumb.layout(0, 0, 0, 0);

                if (dto.getThumbUrl() != null && !dto.getThumbUrl().isEmpty()) {
                    viewHolder.imgThumb.setVisibility(View.VISIBLE);
                    viewHolder.imgDefault.setVisibility(View.GONE);
                    // The options ask for disk caching of all forms of the image and scaling to
                    // fit within 350 by 350 pixels.
                    RequestOptions options = new RequestOptions();
                    options.diskCacheStrategy(DiskCacheStrategy.ALL);
                    options.fitCenter();
                    options.override(350, 350);

                    // Glide is given the application context, so the load follows the
                    // application's lifecycle rather than that of ctx.
                    Glide.with(ctx.getApplicationContext())
                            .load(dto.getThumbUrl())
                            .apply(options)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // A failed load swaps the thumbnail for the default image.
                                    // Returning false lets Glide go on with its own failure
                                    // handling for the target.
                                    viewHolder.imgThumb.setVisibility(View.GONE);
                                    viewHolder.imgDefault.setVisibility(View.VISIBLE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // Returning false lets Glide place the loaded image into
                                    // imgThumb as usual.
                                    return false;
                                }
                            })
                            .into(viewHolder.imgThumb);
                } else {
                    viewHolder.imgThumb.setVisibility(View.GONE);
                    viewHolder.imgDefault.setVisibility(View.VISIBLE);
                }

                String expireStatus = assessmentDtoFilterList.get(position).getPackageExpired();
                // Expired entries get the dialog click handler here whatever their graded count.
                if (expireStatus != null && !expireStatus.equalsIgnoreCase("") && Integer.valueOf(expireStatus) == 1) {
                    viewHolder.txtExpired.setVisibility(View.VISIBLE);
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            long currentClickTime=System.currentTimeMillis();
                            // preventing double clicks, using threshold of 500 ms
                            if (currentClickTime - mLastClickTime < CLICK_TIME_INTERVAL){
                                return;
                            }
                            mLastClickTime = currentClickTime;
                            if (Config.InternetConnectionCheck(ctx)) {
                                listener.openDialogIfExist(assessmentDtoFilterList.get(position), assessmentDtoFilterList.get(position).getAssignedMediumDtoList());
                            } else Config.showNetworkAlert(ctx);
                        }
                    });

                } else {
                    viewHolder.txtExpired.setVisibility(View.GONE);

                    if (filterBy != 2) {
                        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                long currentClickTime=System.currentTimeMillis();
                                // preventing double clicks, using threshold of 500 ms
                                if (currentClickTime - mLastClickTime < CLICK_TIME_INTERVAL){
                                    return;
                                }
                                mLastClickTime = currentClickTime;
                                if (Config.InternetConnectionCheck(ctx)) {
                                    listener.openDialogIfExist(assessmentDtoFilterList.get(position), assessmentDtoFilterList.get(position).getAssignedMediumDtoList());
                                } else Config.showNetworkAlert(ctx);
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries map to type 0, the progress layout; every other entry is type 1.
        return assessmentDtoFilterList.get(position) == null ? 0 : 1;
    }

    @Override
    public long getItemId(int position) {
        if (assessmentDtoFilterList.get(position) != null) {
            // A real entry uses its assessment id, converted by Long.valueOf, so the id must be
            // numeric. Null rows fall back to their position.
            return Long.valueOf(assessmentDtoFilterList.get(position).getAssessmentId());
        }
        return position;
    }

    @Override
    public int getItemCount() {
        // A null displayed list counts as empty.
        return assessmentDtoFilterList != null ? assessmentDtoFilterList.size() : 0;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // Filter runs this off the main thread. The query must not be null, because
                // toString is called on it.
                String charString = charSequence.toString();

                List<AssessmentDto> resultList;
                // An empty query restores the full list, including any null progress entries; a
                // non-empty query drops them.
                if (charString.isEmpty()) {
                    resultList = assessmentDtoList;
                } else {
                    List<AssessmentDto> filteredList = new ArrayList<>();

                    for (AssessmentDto assessmentDto : assessmentDtoList) {
                        // Matching is case-insensitive substring on the title, so every non-null
                        // item needs a non-null title. Null placeholders in the source list are
                        // skipped.
                        if (assessmentDto != null && assessmentDto.getTitle().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(assessmentDto);
                        }
                    }
                    // The displayed list is only set in publishResults.
                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread. The cast needs an ArrayList, which the filtered branch
                // always builds and the empty-query branch gives only when assessmentDtoList is
                // one.
                assessmentDtoFilterList = (ArrayList<AssessmentDto>) filterResults.values;
                // showNoData or hideNoData is chosen from the new size before the rows are
                // redrawn.
                if (assessmentDtoFilterList.size() == 0) {
                    listener.showNoData();
                } else {
                    listener.hideNoData();
                }
                // Rebinds every row, which also recreates the click handlers for the new
                // positions.
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Only stores the mode. Rows already on screen keep their old look until they are rebound, for
     * example by notifyDataSetChanged.
     */
    public void setFilterBy(int filterBy) {
        this.filterBy = filterBy;
    }

    /**
     * Holds the row's views, looked up once at creation so that binding does not search the layout
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private View viewIndicator;
        private TextView assessmentName;
        private TextView assignedDate;
        private TextView dueDate;
        private TextView txtFeedBack;
        private TextView assignedDateLabel;
        private TextView dueDateLabel;
        private TextView txtExpired;
        private TextView txtAwaitingFeedbackLabel;
        private ImageView imgThumb;
        private ImageView imgDefault;

        /**
         * The lookups run for both layouts, but onBindViewHolder reads these fields only for
         * non-null entries, which use the full row layout.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            assessmentName = (TextView) itemView.findViewById(R.id.txt_assessment_name);
            assignedDate = (TextView) itemView.findViewById(R.id.txt_assigned_date);
            assignedDateLabel = (TextView) itemView.findViewById(R.id.txt_assigned_date_label);
            dueDate = (TextView) itemView.findViewById(R.id.txt_due_date);
            dueDateLabel = (TextView) itemView.findViewById(R.id.txt_due_date_label);
            imgThumb = (ImageView) itemView.findViewById(R.id.img_learner_thumb);
            imgDefault = (ImageView) itemView.findViewById(R.id.img_no_image);
            txtFeedBack = (TextView) itemView.findViewById(R.id.btn_feedback);
            txtExpired = (TextView) itemView.findViewById(R.id.txt_assessment_expired);
            txtAwaitingFeedbackLabel = (TextView) itemView.findViewById(R.id.txt_awaiting_feedback);
            viewIndicator = itemView.findViewById(R.id.view_indicator);
        }
    }

}

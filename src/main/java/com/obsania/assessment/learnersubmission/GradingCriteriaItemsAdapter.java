/*
 * Shows a strip of grading-point cards, each with its point value and, if there is one, its grade
 * description. onCreateViewHolder inflates a card and ViewHolder caches its views, then
 * onBindViewHolder fills them and makes a tap open a GradingCriteriaTitleDialog with the
 * description. The adapter's one Handler schedules each dialog's dismissal after five seconds, and
 * the dialog's dismiss listener cancels that pending task.
 */
package com.obsania.assessment.learnersubmission;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.R;

import java.util.List;

public class GradingCriteriaItemsAdapter extends RecyclerView.Adapter<GradingCriteriaItemsAdapter.ViewHolder> {

    public List<GradingPointsDto> gradingPointsDtoList;
    private Context ctx;
    /**
     * The no-argument Handler posts to the looper of the thread that creates the adapter, and
     * every dialog opened from this adapter queues its auto-dismiss here.
     */
    private Handler dialogHandler = new Handler();

    public GradingCriteriaItemsAdapter(Context ctx, List<GradingPointsDto> gradingPointsDtoList) {
        this.ctx = ctx;
        this.gradingPointsDtoList = gradingPointsDtoList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grading_criteria_items, parent, false);

        ViewHolder vh = new ViewHolder(view);

        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GradingPointsDto gradingPointsDto = gradingPointsDtoList.get(position);
        // point is a String, so it is set as text; a point that was never set shows "0", its
        // default in GradingPointsDto.
        holder.txtcount.setText(gradingPointsDto.getPoint());
        final String description = gradingPointsDto.getGradeDescription();
        // A description that is null, the literal text "null" in any letter case, or only
        // whitespace counts as absent. The listener is cleared as well as the title hidden, so a
        // recycled holder does not keep an earlier row's tap.
        if (description == null || (description != null && description.equalsIgnoreCase("null"))
                || (description != null && description.trim().equalsIgnoreCase(""))) {
            holder.txttitle.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
        } else {
            holder.txttitle.setVisibility(View.VISIBLE);
            holder.txttitle.setText(description);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final GradingCriteriaTitleDialog gradingCriteriaTitleDialog = new GradingCriteriaTitleDialog(v.getContext(), description);
                    gradingCriteriaTitleDialog.show();

                    // Auto-dismiss the popup after a few seconds
                    final Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            if (gradingCriteriaTitleDialog != null && gradingCriteriaTitleDialog.isShowing()) {
                                gradingCriteriaTitleDialog.dismiss();
                            }
                        }
                    };

                    // Runs the dismissal 5000 ms after the dialog is shown; the isShowing check
                    // skips a dialog that has already closed.
                    dialogHandler.postDelayed(runnable, 5000);

                    // However the dialog closes, its pending runnable is removed from the shared
                    // Handler, so it does not stay queued.
                    gradingCriteriaTitleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            dialogHandler.removeCallbacks(runnable);
                        }
                    });

                }
            });
        }
    }

    @Override
    public int getItemCount() {


        return gradingPointsDtoList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txtcount;
        private TextView txttitle;
        private CardView card;


        /**
         * Views are looked up once per inflated card instead of on every bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            this.txtcount = itemView.findViewById(R.id.txtcount);
            this.txttitle = itemView.findViewById(R.id.txttitle);
            this.card = itemView.findViewById(R.id.card_grading_criteria);

        }
    }

}

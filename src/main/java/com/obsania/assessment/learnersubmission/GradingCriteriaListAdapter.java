/*
 * Lists grading criteria, each row showing the criterion name, a nested horizontal strip of its
 * grading points and, when the criterion has a description, an icon that opens
 * GradingCriteriaDescDialog. Each bind builds a new GradingCriteriaItemsAdapter over that row's
 * points list, so the inner strip is rebuilt every time a row is bound.
 * updateGradingCriteriaListAdapter replaces the contents of the list object the adapter already
 * holds, then redraws every row.
 */
package com.obsania.assessment.learnersubmission;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;

import java.util.List;

public class GradingCriteriaListAdapter extends RecyclerView.Adapter<GradingCriteriaListAdapter.ViewHolder> {

    public List<GradingCriteriaDto> gradingCriteriaDtoList;
    /**
     * Overwritten on every bind with the points of the row just bound, so it only reflects the
     * most recently bound position.
     */
    public List<GradingPointsDto> gradingPointsDtoList;
    private Context ctx;

    public GradingCriteriaListAdapter(Context ctx, GradingCriteriaFragment gradingCriteriaFragment
            , List<GradingCriteriaDto> gradingCriteriaDtoList) {
        this.gradingCriteriaDtoList = gradingCriteriaDtoList;
        this.ctx = ctx;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grading_criteria_list, parent, false);

        GradingCriteriaListAdapter.ViewHolder vh = new GradingCriteriaListAdapter.ViewHolder(view);

        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final GradingCriteriaDto gradingCriteriaDto = gradingCriteriaDtoList.get(position);
        gradingPointsDtoList = gradingCriteriaDtoList.get(position).getGradingPointsDtoList();
        holder.title.setText(gradingCriteriaDto.getCriteriaName());

        GradingCriteriaItemsAdapter gradingCriteriaItemsAdapter = new GradingCriteriaItemsAdapter(ctx, gradingPointsDtoList);
        holder.recycler_items.setHasFixedSize(true);
        // Each row gets its own horizontal layout manager, and nested scrolling is off so the
        // inner strip does not join the parent's nested scrolling.
        holder.recycler_items.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false));
        holder.recycler_items.setAdapter(gradingCriteriaItemsAdapter);
        holder.recycler_items.setNestedScrollingEnabled(false);

        // A null or empty description hides the icon and clears its listener, so a recycled row
        // cannot open the previous row's description.
        if (gradingCriteriaDto.getDescription() != null && gradingCriteriaDto.getDescription().length() > 0) {

            holder.img_desc.setVisibility(View.VISIBLE);

            holder.img_desc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    GradingCriteriaDescDialog gradingCriteriaDescDialog =
                            new GradingCriteriaDescDialog(v.getContext(), gradingCriteriaDto.getDescription());
                    gradingCriteriaDescDialog.show();

                }
            });
        } else {
            holder.img_desc.setVisibility(View.GONE);
            holder.img_desc.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {

        return gradingCriteriaDtoList.size();

    }

    /**
     * Clears and refills the list passed to the constructor instead of swapping the reference, so
     * that caller's list changes too. If newList is that same list, clear() empties it first and
     * the adapter ends with no rows.
     */
    public void updateGradingCriteriaListAdapter(List<GradingCriteriaDto> newList) {

        gradingCriteriaDtoList.clear();
        gradingCriteriaDtoList.addAll(newList);
        notifyDataSetChanged();

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private RecyclerView recycler_items;
        private ImageView img_desc;


        /**
         * Finds the row's title, inner list and description icon once per inflated row.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.title);
            this.recycler_items = itemView.findViewById(R.id.recycler_items);
            this.img_desc = itemView.findViewById(R.id.img_desc);


        }
    }

}

/*
 * Fills one row per grading criterion with its name and a "point/total" score.
 */
package com.obsania.assessment.review;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.obsania.assessment.learnersubmission.GradingPointsDto;

import java.util.List;

public class PointsAdapter extends RecyclerView.Adapter<PointsAdapter.ViewHolder>
{
    /**
     * The adapter reads this list at bind time; replacing or changing it does not notify the
     * RecyclerView.
     */
    public List<GradingPointsDto> gradingPointsDtoList;

    private Context ctx;

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private TextView criteriaName, points;


        public ViewHolder(View view)
        {
            super(view);

            criteriaName = (TextView) view.findViewById(R.id.txt_criteria_name);
            points = (TextView) view.findViewById(R.id.txt_points);
        }
    }

    public PointsAdapter(Context ctx,List<GradingPointsDto> gradingPointsDtoList)
    {
        this.gradingPointsDtoList = gradingPointsDtoList;
        this.ctx = ctx;
    }

    @Override
    public  PointsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.points_adapter, parent, false);

        return new  PointsAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder( PointsAdapter.ViewHolder viewHolder, final int position)
    {
        GradingPointsDto gradingPointsDto = gradingPointsDtoList.get(position);
        // Null entries are skipped, so a recycled holder keeps the text from its previous binding.
        if (gradingPointsDto != null)
        {
            viewHolder.criteriaName.setText(gradingPointsDto.getCriteriaName());
            // The score is built by string concatenation; for example, point 3 and totalPoint 5
            // show as "3/5".
            String gradePoints  = gradingPointsDto.getPoint()+"/"+gradingPointsDto.getTotalPoint();
            viewHolder.points.setText(gradePoints);
        }
    }

    @Override
    public int getItemCount()
    {
        // A null list counts as zero rows rather than causing a crash.
        return gradingPointsDtoList != null ? gradingPointsDtoList.size() : 0;
    }
}

/*
 * Shows a popup with the overall score as "grade/total" and a list of per-criterion scores built
 * by PointsAdapter. onCreate sets the layout, sizes the window from the screen size and
 * orientation, fills the score text, attaches the list and wires the Close button to dismiss.
 */
package com.obsania.assessment.review;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.jalvifen.WrapContentLinearLayoutManager;
import com.obsania.assessment.learnersubmission.GradingPointsDto;
import com.utils.Utils;

import java.util.List;

public class PointsDialog extends Dialog
{
    private int gradePoints,totalPoints;
    private List<GradingPointsDto> gradingPointsDtoList;
    private Button close;
    private TextView criteriaName, points;
    private RecyclerView recyclerViewPoints;
    private PointsAdapter pointsAdapter;
    private Context ctx;

    /**
     * The list and point values are only stored here; all views are looked up in onCreate.
     */
    public PointsDialog(Context context, List<GradingPointsDto> gradingPointsDtoList, int gradePoints, int totalPoints)
    {
        super(context);

        this.ctx = context;
        this.gradingPointsDtoList = gradingPointsDtoList;
        this.gradePoints = gradePoints;
        this.totalPoints = totalPoints;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.feedback_points);
        // The order matters: setCanceledOnTouchOutside(true) makes the dialog cancelable again if
        // it was not, so both the back key and taps outside close it.
        setCancelable(false);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        boolean isTablet = Utils.isTablet(getContext());
        // In landscape the window takes about half the screen width, through integer division by 4
        // and then doubling; for example, 1922 pixels gives 480 and then 960. The tablet and phone
        // branches compute the same value.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            if (isTablet)
                width = (width / 4);
            else
                width = (width / 4);

            width = width * 2;
        }
        else
            width = width - 20;

        // Only the width is fixed; the height follows the content.
        window.setLayout(width, LayoutParams.WRAP_CONTENT);

        criteriaName = (TextView) findViewById(R.id.txt_criteria_name);
        points = (TextView) findViewById(R.id.txt_points);

        // This local shadows the field of the same name; values 7 and 10 display as "7/10".
        String gradePoints  = this.gradePoints+"/"+this.totalPoints;
        points.setText(gradePoints);


        recyclerViewPoints  = (RecyclerView)findViewById(R.id.recyclerView_points);
        recyclerViewPoints.setHasFixedSize(true);
        // The adapter gets the same list passed to the constructor, so the rows follow whatever
        // that list holds when they are bound.
        pointsAdapter = new PointsAdapter(ctx,gradingPointsDtoList);
        LinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false);
        recyclerViewPoints.setLayoutManager(linearLayoutManager);
        recyclerViewPoints.setAdapter(pointsAdapter);

        close = (Button) findViewById(R.id.close);

        close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });

    }
}

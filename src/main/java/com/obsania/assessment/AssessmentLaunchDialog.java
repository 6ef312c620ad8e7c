/*
 * Shows a modal dialog with an assessment's title and a vertical list of its assigned media. The
 * dialog cannot be dismissed with Back or by touching outside; it closes only through its close
 * icon or a list pick. Picking a row dismisses the dialog first and then passes that medium to the
 * AssessmentListener. The context must be an AssessmentLandingActivity, because onCreate casts it
 * to read the display.
 */
package com.obsania.assessment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;

import java.util.List;

public class AssessmentLaunchDialog extends Dialog implements View.OnClickListener, AssessmentLaunchListAdapter.LaunchListListener {
    private Context context;
    private String title;
    private List<AssignedMediumDto> assignedMediumDtoList;
    private AssessmentListener listener;

    public AssessmentLaunchDialog(Context context, String title, List<AssignedMediumDto> assignedMediumDtoList, AssessmentListener listener) {
        super(context);
        this.context = context;
        this.title = title;
        this.assignedMediumDtoList = assignedMediumDtoList;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.assessment_launch_dialog);
        // Both settings block Back and outside touches, so the close icon and a list choice are
        // the only ways out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // The window fills the screen width and grows only as tall as its content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView txtTitle = (TextView) findViewById(R.id.assessment_title);
        txtTitle.setText(title);

        ImageView imgClose = (ImageView) findViewById(R.id.img_close);
        imgClose.setOnClickListener(this);

        RecyclerView assignedRecyclerView = (RecyclerView) findViewById(R.id.assessment_assigned_recycler_view);

        // The cast throws ClassCastException if the dialog was created from any other context
        // type.
        Display display = ((AssessmentLandingActivity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        float density = context.getResources().getDisplayMetrics().density;
        float dpHeight = displayMetrics.widthPixels / density;
        int columns = Math.round(dpHeight / 2);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        assignedRecyclerView.setHasFixedSize(true);
        assignedRecyclerView.setLayoutManager(linearLayoutManager);
        // The same listener goes to the adapter, and this dialog is registered as the row
        // callback, so a pick reaches launchSelected here.
        assignedRecyclerView.setAdapter(new AssessmentLaunchListAdapter(context, listener, assignedMediumDtoList, this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.img_close == id) {
            dismiss();
        }
    }

    @Override
    public void launchSelected(AssignedMediumDto assignedMediumDto) {
        dismiss();
        listener.launchAssessment(assignedMediumDto);
    }
}

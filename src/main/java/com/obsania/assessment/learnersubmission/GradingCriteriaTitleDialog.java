/*
 * Shows one grading description in a popup whose width depends on screen orientation, while its
 * height wraps the content. The text comes in through the constructor and is written into the
 * layout's text view in onCreate.
 */
package com.obsania.assessment.learnersubmission;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.R;
import com.utils.Utils;

public class GradingCriteriaTitleDialog extends Dialog {


    private Context ctx;
    private String description = "";

    private TextView txt_Desc;

    public GradingCriteriaTitleDialog(Context context, String des) {
        super(context);
        ctx = context;
        description = des;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grading_criteria_rubric_popup);
        setCancelable(false);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();

        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;

        boolean isTablet = Utils.isTablet(getContext());
        // Landscape takes half the width by integer steps, e.g. 1918 px gives 479, then 958;
        // portrait takes 20 px less than the full width, e.g. 1080 gives 1060. The tablet and
        // phone branches compute the same values.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (isTablet) {
                width = width / 4;
                width = width * 2;


            } else {  // mobile
                width = width / 4;
                width = width * 2;
            }
        } else {  // portrait

            if (isTablet) {

                width = width - 20;

            } else {
                width = width - 20;

            }

        }

        int finalwidth = width;
        window.setLayout(finalwidth, WindowManager.LayoutParams.WRAP_CONTENT);

        // This only works after setContentView above, since the view is looked up in that layout.
        txt_Desc = findViewById(R.id.txt_floating_label);

        txt_Desc.setText(description);

    }
}

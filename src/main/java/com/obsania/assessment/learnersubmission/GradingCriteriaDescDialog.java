/*
 * Shows a grading criterion's description in a dialog that only its OK button can close. In
 * onCreate it sizes the window from the screen: half the width in landscape, the width minus 20
 * pixels in portrait, with the height wrapping the content.
 */
package com.obsania.assessment.learnersubmission;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.R;
import com.utils.Utils;

public class GradingCriteriaDescDialog extends Dialog {

    private Context ctx;
    private TextView txt_Desc;
    private Button btn_ok;
    private String description;

    public GradingCriteriaDescDialog(Context ctx, String description) {
        super(ctx);
        this.ctx = ctx;
        this.description = description;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grading_criteria_desc);

        // Back presses and touches outside are ignored, so OK is the only way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        //for  to set fixed dialog
        Window window = getWindow();
        DisplayMetrics displayMetrics = new DisplayMetrics();

        Display display = window.getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        // These are raw pixels of the default display, read once when the dialog is created.
        int deviceHeight = displayMetrics.heightPixels;
        int deviceWidth = displayMetrics.widthPixels;
        boolean isTablet = Utils.isTablet(getContext());

        int w;
        int h;

        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. Example: a width of 2001 px gives
        // 2001 / 4 = 500 by integer division, so w = 1000; tablets and phones get the same result.
        if (getContext().getResources().getConfiguration().orientation == 2) {  // for landscape mode
            if (isTablet) {
                w = (deviceWidth / 4);
                w = w * 2;
            } else {
                w = (deviceWidth / 4);
                w = w * 2;
            }
        } else {
            // Example: 1080 px wide in portrait gives a 1060 px dialog; the 20 is pixels, not dp.
            w = deviceWidth - 20;
        }

        h = ViewGroup.LayoutParams.WRAP_CONTENT;
        // setLayout runs after setContentView, so the width applies to the window that shows this
        // content.
        window.setLayout(w, h);

        txt_Desc = findViewById(R.id.txt_description);
        txt_Desc.setText(description);

        btn_ok = findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}

/*
 * Shows a caller-supplied label in a dialog with an OK button that dismisses it. The constructor
 * keeps the label, and onCreate applies it after inflating the layout and sizing the window to the
 * screen.
 */
package com.obsania;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.R;
import com.utils.Utils;

public class GeCustomerTypeDescDialog extends Dialog {


    private Context ctx;

    private TextView txtLabel;
    private Button btnOk;

    private String customeLabel;


    public GeCustomerTypeDescDialog(Context context, String label) {
        super(context);
        ctx = context;
        customeLabel = label;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gecustomertypedesc_dialog);
        setCancelable(false);
        // Touches outside the window cancel the dialog, in addition to the OK button closing it.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        DisplayMetrics metrics = new DisplayMetrics();

        window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        Boolean tab = Utils.isTablet(getContext());
        int orientation = getContext().getResources().getConfiguration().orientation;
        // In landscape the width becomes half the screen in whole quarters, e.g. 1921 px gives
        // (1921/4)*2 = 960. In portrait a 20 px margin is taken off, e.g. 1080 becomes 1060.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (tab) {
                width = (width / 4) * 2;
            } else {
                width = (width / 4) * 2;
            }
        } else {
            width = width - 20;
        }

        // Only the width is fixed here, and the height wraps the layout's content.
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        txtLabel = (TextView) findViewById(R.id.txt_label);
        txtLabel.setText(customeLabel);
        btnOk = (Button) findViewById(R.id.btn_ok);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
    }


}

/*
 * Shows a fixed SMS-consent message in a dialog with an OK button that dismisses it. All setup
 * runs in the constructor rather than in onCreate, including inflating the layout, sizing the
 * window and filling the text, so the views are ready as soon as the object is built.
 */
package com.obsania;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.R;
import com.utils.Utils;

public class GeSmsInfoDescDialog extends Dialog {


    private Context ctx;

    private TextView txtLabel;
    private Button btnOk;


    public GeSmsInfoDescDialog(Context c) {
        super(c);
        setContentView(R.layout.gesmsinfodesc_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        DisplayMetrics metrics = new DisplayMetrics();

        window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        Boolean tab = Utils.isTablet(getContext());
        int orientation = getContext().getResources().getConfiguration().orientation;
        // Landscape takes half the screen width in whole quarters, so 2400 px gives (2400/4)*2 =
        // 1200, while portrait subtracts 20 px.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (tab) {
                width = (width / 4) * 2;
            } else {
                width = (width / 4) * 2;
            }
        } else {
            width = width - 20;
        }

        // The height wraps the message text.
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        txtLabel = (TextView) findViewById(R.id.txt_label);
        txtLabel.setText("By checking this box, you agree to receive SMS messages on your cellular phone for " +
                "the purposes of promotions, contests, etc. from Contoso or the Contoso Training team.");
        btnOk = (Button) findViewById(R.id.btn_ok);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
    }

}

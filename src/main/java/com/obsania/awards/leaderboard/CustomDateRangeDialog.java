/*
 * Modal dialog that collects a from and to date as MM-dd-yyyy text and reports them to a
 * DateSelectionListener. onCreate sizes the window and wires both buttons to onClick. Submit runs
 * dateValidation and only dismisses and calls customDateRange when the from date is strictly
 * earlier. Cancel dismisses and calls dialogCancel.
 */
package com.obsania.awards.leaderboard;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class CustomDateRangeDialog extends Dialog implements View.OnClickListener{

    private Context ctx;
    private DateSelectionListener listener;
    private EditText edtFromDate, edtToDate;
    private Button btnCancel, btnSubmit;
    /**
     * Shared pattern for parsing both fields; SimpleDateFormat is lenient by default, so
     * out-of-range parts such as month 13 roll over instead of failing.
     */
    SimpleDateFormat dfDate = new SimpleDateFormat("MM-dd-yyyy");

    public CustomDateRangeDialog(Context ctx, DateSelectionListener listener) {
        super(ctx);
        this.ctx = ctx;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_date_range);
        setCancelable(false);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;
        // Width is the screen width in raw pixels minus 20, e.g. 1080 becomes 1060, so a small
        // margin shows around the dialog; height follows the content.
        window.setLayout(displayWidth - 20, ViewGroup.LayoutParams.WRAP_CONTENT);

        edtFromDate = (EditText)findViewById(R.id.edt_from);
        edtToDate = (EditText)findViewById(R.id.edt_to);
        btnCancel = (Button)findViewById(R.id.btn_cancel);
        btnSubmit = (Button)findViewById(R.id.btn_submit);

        btnCancel.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_cancel:
                dismiss();
                listener.dialogCancel();
                break;
            case R.id.btn_submit:
                String fromDate = edtFromDate.getText().toString();
                String toDate = edtToDate.getText().toString();
                // When validation fails, dateValidation has already shown a toast (except for
                // unparseable text), and the dialog stays open for another try.
                if(dateValidation(fromDate, toDate)){
                    dismiss();
                    listener.customDateRange(fromDate, toDate);
                }
                break;
        }
    }

    private boolean dateValidation(String fromDate, String toDate){
        boolean result = false;
        try {
            if(fromDate.equals("")){
                Toast.makeText(ctx, "Enter from date", Toast.LENGTH_SHORT).show();
            }else if(toDate.equals("")){
                Toast.makeText(ctx, "Enter to date", Toast.LENGTH_SHORT).show();
            }else {
                // Strict before() means identical dates fall through to the equals branch and are
                // rejected with their own message.
                if(dfDate.parse(fromDate).before(dfDate.parse(toDate))){
                    result = true;

                }else if(dfDate.parse(fromDate).equals(dfDate.parse(toDate))) {
                    Toast.makeText(ctx, "From date must be less than to date", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(ctx, "From date cannot be greater than to date", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (ParseException e) {
            // Unparseable text lands here with no toast, so result stays false and the dialog
            // remains open without a message.
            e.printStackTrace();
        }
        return result;
    }
}

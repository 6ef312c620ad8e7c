/*
 * Presents a full-screen, title-less alert screen. Its layout holds a bottom sheet that opens
 * fully as soon as the activity is created, and the OK button finishes the activity. A boolean
 * preference named nw_alert_activity_showing tracks the activity's life: onStart writes true and
 * onDestroy writes false.
 */
package com.obsania;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.R;
import com.common.AppSharedPrefence;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class AuthencationAlertActivity extends AppCompatActivity {

    private BottomSheetBehavior sheetBehavior;

    private Button button_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView because window features cannot
        // be requested after content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.network_alert);

        NestedScrollView nestedScrollView = (NestedScrollView) findViewById(R.id.bottom_sheet);
        button_ok = (Button) findViewById(R.id.button_ok);

        sheetBehavior = BottomSheetBehavior.from(nestedScrollView);

        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });
        // The sheet is expanded at once so the whole message shows without the user dragging it
        // up.
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is written on every start, so it becomes true again after the activity returns
        // from the background. It stays true while the activity is only stopped and is cleared
        // only in onDestroy.
        AppSharedPrefence.writeBoolean(AuthencationAlertActivity.this, "nw_alert_activity_showing", true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppSharedPrefence.writeBoolean(AuthencationAlertActivity.this, "nw_alert_activity_showing", false);
    }
}

package com.utils;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.R;

/**
 * Shown instead of the home screen when the device clock is behind the server's date
 * (Utils.isDeviceDateOld); the user sets the clock right and opens the app again.
 */
public class DateMismatchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_mismatch);

        TextView txtMessage = (TextView) findViewById(R.id.txt_date_mismatch);
        txtMessage.setText("The date and time of this device are not correct. Set the correct date and time, then open the app again.");
        Button btnDateSettings = (Button) findViewById(R.id.btn_date_settings);
        btnDateSettings.setText("Date and time settings");
        btnDateSettings.setOnClickListener(v -> {
            startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
            finish();
        });
    }
}

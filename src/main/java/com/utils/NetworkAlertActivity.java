/*
 * A full-screen screen that stays up while there is no network and closes itself once
 * Config.networkConnectionCheck reports a connection. The check runs from a connectivity broadcast
 * or two seconds after a Retry tap. The static active flag is true between onStart and onStop, and
 * both paths check it before finishing. The shared preference "nw_alert_activity_showing" is
 * written true in onStart and false when the screen closes, so it records whether the screen is
 * up.
 */
package com.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.R;
import com.common.AppSharedPrefence;

public class NetworkAlertActivity extends AppCompatActivity {

    /**
     * Once true, the receiver no longer closes the screen; onStart sets it when a connection
     * already exists, which leaves Retry as the way out.
     */
    private boolean networkAlreadyConnected = false;
    private BroadcastReceiver networkReceiver;
    public static boolean active;
    private Button btnRetry;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.network_alert);

        initNetworkReceiver();

        btnRetry = (Button) findViewById(R.id.btn_retry);
        progressBar = (ProgressBar) findViewById(R.id.no_network_progress);

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnRetry.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                Handler handler = new Handler();
                // The button stays hidden and the spinner shows for 2000 ms; if the activity was
                // stopped by then, active is false and nothing changes.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (active) {
                            btnRetry.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);

                            if (Config.networkConnectionCheck(NetworkAlertActivity.this)) {
                                AppSharedPrefence.writeBoolean(NetworkAlertActivity.this, "nw_alert_activity_showing", false);
                                finish();
                            }
                        }
                    }
                }, 2000);

            }
        });
    }

    private void initNetworkReceiver() {
        networkReceiver = new BroadcastReceiver() {
            public void onReceive(final Context context, Intent intent1) {
                String sAction = intent1.getAction();

                if (Config.networkConnectionCheck(context)) {
                    // Only the first connected broadcast while the screen is active finishes it;
                    // the flag stops later broadcasts from repeating the finish.
                    if (!networkAlreadyConnected) {
                        if (active) {
                            networkAlreadyConnected = true;
                            // Runs the preference write and the finish on the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AppSharedPrefence.writeBoolean(NetworkAlertActivity.this, "nw_alert_activity_showing", false);
                                    finish();
                                }
                            });
                        }
                    }
                }
            }
        };
    }

    protected void onStart() {
        super.onStart();
        active = true;
        if (Config.networkConnectionCheck(this)) {
            networkAlreadyConnected = true;
        }
        // The receiver is registered here and unregistered in onStop, so it only gets broadcasts
        // while the screen is visible.
        registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        AppSharedPrefence.writeBoolean(NetworkAlertActivity.this, "nw_alert_activity_showing", true);
    }

    @Override
    public void onStop() {
        active = false;
        if (Config.networkConnectionCheck(this)) {
            networkAlreadyConnected = true;
        }
        // This must pair with the registration in onStart; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(networkReceiver);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag on destruction as well, covering exits other than the two finish paths.
        AppSharedPrefence.writeBoolean(NetworkAlertActivity.this, "nw_alert_activity_showing", false);
    }
}

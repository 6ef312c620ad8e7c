/*
 * Lets a user request a password reset by email while showing live network-status banners. Submit,
 * or the keyboard action, calls sendPasswordToMail, which rejects a blank or malformed address
 * with an alert. Otherwise it shows a progress dialog and hands the address to LoginPresenterImpl
 * when online, or shows a toast when offline. A connectivity receiver registered between onStart
 * and onStop switches the "no connection" and "connection available" banners. The
 * networkAlreadyConnected flag limits the reconnect banner to a transition from disconnected to
 * connected.
 */
package com;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obsania.login.LoginPresenterImpl;
import com.utils.Config;

public class ForgotPasswordActivity extends AppCompatActivity {
	EditText etForgotPasswordUserName;
	/**
	 * Both point at the running instance after onCreate, so code elsewhere can reach this activity
	 * statically.
	 */
	public static Activity forgotPwdAct, activity;
	ImageView ivSend;
	Button submit;
	ImageView back_btn;
	public static Dialog forgotPasswordProgressDialog;
	private BroadcastReceiver networkReceiver;
	private TextView txtNetworkAvailable, txtNoNetwork;
	private boolean networkAlreadyConnected = false;
	TextWatcher mTextWatcher;
	String uriString;
	Context context;
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgotpassword);

		forgotPwdAct = this;
		etForgotPasswordUserName = findViewById(R.id.et_email);
		ivSend = findViewById(R.id.iv_tick);
		submit = findViewById(R.id.fp_submit);
		back_btn = findViewById(R.id.fp_back_btn);
		activity = this;
		txtNoNetwork = findViewById(R.id.txt_no_connection);
		txtNetworkAvailable = findViewById(R.id.txt_connection_available);
		// Initialize Network Broadcast receiver
		initNetworkReceiver();

		mTextWatcher = new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {


			}

			@Override
			public void afterTextChanged(android.text.Editable s) {

				if (etForgotPasswordUserName.length() > 5 && Patterns.EMAIL_ADDRESS.matcher(etForgotPasswordUserName.getText().toString().trim()).matches()) {
					submit.setEnabled(true);
				} else {
					submit.setEnabled(false);

				}

			}
		};

		etForgotPasswordUserName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				sendPasswordToMail();
				return false;
			}
		});

		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendPasswordToMail();
			}
		});

		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * The blank check comes first so an empty field gets its own message rather than the
	 * invalid-email one.
	 */
	public void sendPasswordToMail() {
		String email = etForgotPasswordUserName.getText().toString().trim();
		Boolean validation = Patterns.EMAIL_ADDRESS.matcher(email).matches();
		if (email.equalsIgnoreCase("")) {
			Config.showAlertDialog(ForgotPasswordActivity.this,
					"",
					getResources().getString(R.string.no_blank_field),
					0,
					true,
					false,
					getResources().getString(R.string.ok),
					null,
					null,null);
			etForgotPasswordUserName.requestFocus();
		} else if(!validation){
			Config.showAlertDialog(ForgotPasswordActivity.this,
					"",
					getResources().getString(R.string.enter_valid_email),
					0,
					true,
					false,
					getResources().getString(R.string.ok),
					null,
					null,null);
			etForgotPasswordUserName.requestFocus();
		}else {
			if (Config.networkConnectionCheck(ForgotPasswordActivity.this)) {
				// The dialog returned here is not stored by this method.
				Config.getProgressDialog(ForgotPasswordActivity.this);

				try {
					// Any exception from the request is only printed; the user sees no message.
					new LoginPresenterImpl(ForgotPasswordActivity.this).forgotPassword(email);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(ForgotPasswordActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Initialize the network broadcast receiver.
	 */
	private void initNetworkReceiver() {
		// On connect, the reconnect banner shows only if the flag was false; on each disconnect
		// broadcast the flag is cleared and the no-connection banner is shown again.
		networkReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {

				intent.getAction();
				if (Config.networkConnectionCheck(context)) { // has connect
					if (!networkAlreadyConnected) {
						networkAlreadyConnected = true;
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Show connection re-available
								ForgotPasswordActivity.this.showReConnectAlert();
							}
						});

					}
				} else { // none connect
					networkAlreadyConnected = false;
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// Show connection not available
							ForgotPasswordActivity.this.showNoConnectionAlert();
						}
					});

				}
			}
		};
	}

	/**
	 * Show connection re-available alert
	 */
	private void showReConnectAlert() {
		txtNoNetwork.animate().translationY(txtNoNetwork.getHeight());
		txtNoNetwork.setVisibility(View.GONE);

		txtNetworkAvailable.animate().translationY(0);
		txtNetworkAvailable.setVisibility(View.VISIBLE);

		// The Handler binds to the calling thread's looper, which here is the UI thread via
		// runOnUiThread, and hides the banner after 2000 ms.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				txtNetworkAvailable.animate()
						.translationY(txtNoNetwork.getHeight());
				txtNetworkAvailable.setVisibility(View.GONE);
			}
		}, 2000);

	}

	/**
	 * Show Connection not available alert
	 */
	private void showNoConnectionAlert() {
		txtNoNetwork.animate().translationY(0);
		txtNoNetwork.setVisibility(View.VISIBLE);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Setting the flag when already online keeps a connected broadcast that arrives after
		// registration from showing the reconnect banner.
		if (Config.networkConnectionCheck(this)) {
			networkAlreadyConnected = true;
		}
		registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	public void onStop() {
		if (Config.networkConnectionCheck(this)) {
			networkAlreadyConnected = true;
		}
		// Unregistered here to pair with the registration in onStart.
		unregisterReceiver(networkReceiver);
		super.onStop();
	}

}

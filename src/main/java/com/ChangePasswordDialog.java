/*
 * Shows a non-cancelable form for changing the signed-in user's password and checks it against the
 * locally held current password before sending anything. Edits in any of the three fields re-run
 * checkFieldsForEmptyValues, which enables the submit button only when all fields have text.
 * Submit, or the keyboard action on the confirm field, calls changePassword, which stops at the
 * first failed rule and marks that field. When every rule passes and the device is online, it
 * sends the request through WebAPI and reads the outcome when the progress dialog is dismissed. On
 * success it stores the new password in AppPreferenceManager and in LoginActivity.password.
 */
package com;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.dortara.ChangePasswordHandler;
import com.dortara.LoginHandler;
import com.utils.AppPreferenceManager;
import com.utils.Config;
import com.utils.WebAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.regex.Pattern;

public class ChangePasswordDialog extends Dialog implements
		android.view.View.OnClickListener {

	private EditText currentPwd, newPwd, confirmPwd;
	private Button button_submit,btnCancel;
	/**
	 * Set on each changePassword call and read later by the dismiss and OK listeners, so they
	 * always see the value from the latest submit.
	 */
	public static String newPassword;
	private Context mContext;

	public ChangePasswordDialog(Context context) {
		super(context);
		mContext = context;
	}

	public Dialog changePasswordProgress;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepassword_editprofile);
		// Back and outside touches cannot close the dialog; it closes only through Cancel or a
		// dismiss() call in code.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		currentPwd = (EditText) findViewById(R.id.cp_old_pwd);
		newPwd = (EditText) findViewById(R.id.cp_new_pwd);
		confirmPwd = (EditText) findViewById(R.id.cp_cnf_pwd);
		button_submit = (Button) findViewById(R.id.cp_submit);
		btnCancel = findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(this);
		button_submit.setOnClickListener(this);

		currentPwd.setClickable(true);
		currentPwd.setCursorVisible(true);
		currentPwd.setFocusable(true);
		currentPwd.setFocusableInTouchMode(true);

		// Runs the full validation for any editor action on the confirm field; returning false
		// lets the default action handling continue.
		confirmPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				changePassword();
				return false;
			}
		});

		// Runs once before the watchers are attached so the button state matches the fields'
		// starting contents.
		checkFieldsForEmptyValues();

		currentPwd.addTextChangedListener(mTextWatcher);
		newPwd.addTextChangedListener(mTextWatcher);
		confirmPwd.addTextChangedListener(mTextWatcher);
	}

	private TextWatcher mTextWatcher = new TextWatcher() {

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}

		public void afterTextChanged(android.text.Editable s) {

			checkFieldsForEmptyValues();
		}
	};

	/**
	 * Whitespace counts as content, so a single space in each field enables the button; real
	 * validation happens only in changePassword.
	 */
	private void checkFieldsForEmptyValues() {
		String currentPwd_text = currentPwd.getText().toString();
		String newPwd_text = newPwd.getText().toString();
		String confirmPwd_text = confirmPwd.getText().toString();

		if (currentPwd_text.equals("") || newPwd_text.equals("")
				|| confirmPwd_text.equals("")) {
			// Disable ok button
			button_submit.setEnabled(false);
			button_submit.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.gray));
		} else {
			// Something into edit text. Enable the button.
			
			button_submit.setEnabled(true);
			button_submit.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.colorPrimary));
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.cp_submit:
			changePassword();
			break;

		case R.id.btn_cancel:
			dismiss();
			break;
		}

	}

	/**
	 * Rules are checked in a fixed order and only the first failure is reported, with setError and
	 * focus on the failing field; some failures also clear that field.
	 */
	public void changePassword() {
		InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
		String currentPwd_text = currentPwd.getText().toString();
		newPassword = newPwd.getText().toString();
		String confirmPwd_text = confirmPwd.getText().toString();
		// True only when newPassword contains no '+' and no whitespace; for example "ab c1" fails
		// here, before the length rule is reached.
		boolean isSpaceExists = Pattern.compile("^[^+\\s]*$").matcher(newPassword).matches();
		boolean regularExpMatchForConfirmPassword = Config.PWD_PATTERN.matcher(newPassword).matches();

		if (currentPwd_text.equalsIgnoreCase("")) {
			currentPwd.setError(getContext().getResources().getString(R.string.no_blank_field));
			currentPwd.requestFocus();
		} else if (!currentPwd_text.equals(URLDecoder.decode(LoginActivity.password))){
			currentPwd.setError(getContext().getResources().getString(R.string.current_password_err_msg));
			currentPwd.setText("");
			currentPwd.requestFocus();
		}
		else if (newPassword.equalsIgnoreCase("")) {
			newPwd.setError(getContext().getResources().getString(R.string.no_blank_field));
			newPwd.requestFocus();
		} else if(!isSpaceExists) {
			newPwd.setError(getContext().getResources().getString(R.string.allowed_pwd_characters));
			newPwd.requestFocus();
		} else if (newPassword.length() < 6) {
			newPwd.setError(getContext().getResources().getString(R.string.password_length_error));
			newPwd.setText("");
			newPwd.requestFocus();
		} else if (confirmPwd_text.equalsIgnoreCase("")) {
			confirmPwd.setError(getContext().getResources().getString(R.string.no_blank_field));
			confirmPwd.setText("");
			confirmPwd.requestFocus();
		} else if (!confirmPwd_text.equals(newPassword)){
			confirmPwd.setError(getContext().getResources().getString(R.string.new_confirm_password_match_err));
			confirmPwd.setText("");
			confirmPwd.requestFocus();
		}else if (!regularExpMatchForConfirmPassword) {
			newPwd.setError(getContext().getResources().getString(R.string.allowed_pwd_characters));
			newPwd.requestFocus();

		} else if (currentPwd.getText().toString().equals(newPwd.getText().toString()) && (currentPwd.getText().toString().equals(confirmPwd.getText().toString()))) {
			confirmPwd.setError(getContext().getResources().getString(R.string.same_pwd_characters));
			newPwd.setText("");
			confirmPwd.setText("");
			confirmPwd.requestFocus();
		}else {
			WebAPI api = new WebAPI(getContext());
			if (Config.networkConnectionCheck(getContext())) {
				// With a single login entry its user id is used; otherwise the entry at
				// Config.selected_org_pos is used.
				if (LoginHandler.arraylistdata.size() == 1) {
					changePasswordProgress = Config.getProgressDialog(getContext());
					api.changePassword(LoginHandler.arraylistdata.get(0).getUserid(), currentPwd_text, newPassword);
				} else {
					changePasswordProgress = Config.getProgressDialog(getContext());
					api.changePassword(LoginHandler.arraylistdata.get(Config.selected_org_pos).getUserid(), currentPwd_text,newPassword);
				}
				// The server outcome is read from the static ChangePasswordHandler.result when the
				// progress dialog closes and counts as success only if it matches the localized OK
				// text, ignoring case.
				changePasswordProgress.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						if(getContext().getResources().getString(R.string.ok).equalsIgnoreCase(ChangePasswordHandler.result)) {
							AppPreferenceManager.getInstance().setLastSessionPassword(newPassword);
							ChangePasswordDialog.this.dismiss();
							DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									try {
										// Stored URL-encoded so that the decode in the
										// current-password check matches it on the next attempt.
										LoginActivity.password = URLEncoder.encode(newPassword, "UTF-8");
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
									// Boolean.valueOf yields true only for "true" in any case;
									// null or any other text counts as false.
									if (Boolean.valueOf(LoginHandler.arraylistdata.get(0).getIspasswordchanged())) {
										dismiss();
									}else if(!Boolean.valueOf(LoginHandler.arraylistdata.get(0).getIspasswordchanged())) {
										// With one entry it only warns when offline; with several
										// it marks entry 0 as changed.
										if(LoginHandler.arraylistdata.size()==1) {
											if (!Config.networkConnectionCheck(mContext)) {
												Toast.makeText(mContext, getContext().getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
											}
										}else {
											LoginHandler.arraylistdata.get(0).setIspasswordchanged("true");
										}
									}	
								}
							};
							Config.showAlertDialog(getContext(),getContext().getResources().getString(R.string.change_password),
									getContext().getResources().getString(R.string.password_successfully_changed),R.drawable.success,true,false,
									getContext().getResources().getString(R.string.ok),listener,null,null);

						}else {
							// Any result other than OK is shown as a current-password error, and
							// tapping retry clears all three fields.
							DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									currentPwd.setText("");
									newPwd.setText("");
									confirmPwd.setText("");
									currentPwd.requestFocus();
								}
							};
							Config.showAlertDialog(getContext(),getContext().getResources().getString(R.string.msg_failed),
									getContext().getResources().getString(R.string.current_password_err_msg),R.drawable.unsuccess,true,false,
									getContext().getResources().getString(R.string.try_again),listener,null,null);

						}
					}
				});
			}else {
				// Offline, no request is sent; the alert closes only itself, so the form stays
				// open with its input.
				AlertDialog.Builder builder= new AlertDialog.Builder(getContext());
				builder.setCancelable(false);
				builder.setMessage(getContext().getResources().getString(R.string.offline_mode_msg_you_are_allowed_to_change_password));
				builder.setPositiveButton(getContext().getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();
			}
		}
		
	}
}

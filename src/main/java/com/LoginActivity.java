/*
 * Checks the entered credentials and logs in through LoginPresenterImpl when the network is up.
 * Offline, it instead compares an MD5 of the URL-encoded password with the value stored in
 * LoginDatabaseHandler. Before either path, the username and password are saved to
 * AppPreferenceManager and copied into the public static username, password and emailid fields.
 * onCreate also fills the device and version fields on Config, asks for storage permission and
 * clears the saved session id. The progress dialog started for an online login is kept in the
 * static loginProgress field and is dismissed in onStop.
 */
package com;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.common.AppSharedPrefence;
import com.dalletia.LoginDatabaseHandler;
import com.obsania.login.LoginPresenterImpl;
import com.obsania.termsandconditions.GdprView;
import com.utils.AppPreferenceManager;
import com.utils.Config;
import com.utils.WebApiListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Login screen: online login through LoginPresenterImpl, offline login against the stored
 * credentials, forgot password and remember me.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, GdprView {
    public static String username;
    // URL-encoded, as the launcher and ChangePasswordDialog keep it
    public static String password;
    public static String emailid = "";
    /**
     * These views are held in static fields and rebound on each onCreate, so they always point at
     * the most recently created login screen.
     */
    public static EditText loginUserName;
    public static EditText loginPassword;
    /**
     * The new and confirm password fields are hidden in onCreate, and nothing in this class shows
     * them again.
     */
    public static EditText enterNewPwd;
    public static EditText cnfPwd;
    public static String newPwd;
    public static String cnfPswd;
    public static TextView tv_error;
    public static Dialog loginProgress;
    private CheckBox cbRememberMe;
    /**
     * Request code sent with the storage permission request.
     */
    private final int MY_PERMISSIONS_REQUEST_STORAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        loginUserName = (EditText) findViewById(R.id.et_login_username);
        loginPassword = (EditText) findViewById(R.id.et_login_password);
        enterNewPwd = (EditText) findViewById(R.id.et_login_new_password);
        cnfPwd = (EditText) findViewById(R.id.et_login_confirm_password);
        tv_error = (TextView) findViewById(R.id.tv_login_error);
        cbRememberMe = (CheckBox) findViewById(R.id.cb_remember_me);
        enterNewPwd.setVisibility(View.GONE);
        cnfPwd.setVisibility(View.GONE);
        tv_error.setText(R.string.login_email_hint);
        // The remember-me box starts from the last value afterLogin saved under "CBStatus", and is
        // false on first run.
        cbRememberMe.setChecked(getSharedPreferences("MYPREF", Context.MODE_PRIVATE).getBoolean("CBStatus", false));
        ((Button) findViewById(R.id.btn_login)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_forgot_password)).setOnClickListener(this);
        findViewById(R.id.tv_sign_up).setVisibility(AppPreferenceManager.getInstance().getIsSelfReg() ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_sign_up).setOnClickListener(this);
        assignInitialValues();
        setVersionName();
        // Runtime permission checks exist only from API 23, so older devices skip the request.
        if (Build.VERSION.SDK_INT >= 23 && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_STORAGE);
        }
        // Every new login screen starts with an empty stored session id.
        AppSharedPrefence.writeString(this, "session_id", "");
    }

    private void setVersionName() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            ((TextView) findViewById(R.id.tv_footer_title)).setText(getResources().getString(R.string.app_name) + " v" + pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void assignInitialValues() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            Config.device_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            Config.device_os = "android-" + Build.VERSION.RELEASE;
            Config.app_version = "V" + pInfo.versionName;
            // Only the first word of the model is kept, so "Pixel 7" gives "Pixel"; app_version
            // reads like "V1.2" and device_os like "android-13".
            Config.device_name = Build.MODEL.split(" ")[0];
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                afterLogin();
                break;
            case R.id.tv_forgot_password:
                Config.disableAndEnableButton(v);
                goToForgotPasswordScreen();
                break;
            case R.id.tv_sign_up:
                startActivity(new Intent(this, Registration.class));
                break;
        }
    }

    private void goToForgotPasswordScreen() {
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        // ForgotPasswordActivity starts 200 ms after the keyboard is asked to hide, not at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
            }
        }, 200);
    }

    private void afterLogin() {
        String strUsername = loginUserName.getText().toString().trim();
        String strPassword = loginPassword.getText().toString().trim();
        // Both inputs are trimmed first, so a field holding only spaces counts as empty. If both
        // are empty, an untitled prompt is shown; if only one is empty, the login-failed alert is
        // shown and that field gets focus.
        if (strUsername.equals("") && strPassword.equals("")) {
            Config.showAlertDialog(this, "", getResources().getString(R.string.enter_username_psswd), 0, true, false, getResources().getString(R.string.ok), null, null, null);
            loginUserName.requestFocus();
        } else if (strPassword.equals("")) {
            Config.showAlertDialog(this, getResources().getString(R.string.login_failed), getResources().getString(R.string.invalid_uname_passwd), 0, true, false, getResources().getString(R.string.ok), null, null, null);
            loginPassword.requestFocus();
        } else if (strUsername.equals("")) {
            Config.showAlertDialog(this, getResources().getString(R.string.login_failed), getResources().getString(R.string.invalid_uname_passwd), 0, true, false, getResources().getString(R.string.ok), null, null, null);
            loginUserName.requestFocus();
        } else {
            // Remember me: the launcher logs in again by itself only when this is set
            getSharedPreferences("MYPREF", Context.MODE_PRIVATE).edit().putBoolean("CBStatus", cbRememberMe.isChecked()).commit();
            // The checkbox state is saved before the login outcome is known, so it stays saved
            // even if the login then fails.
            loginProcess(strUsername, strPassword);
        }
    }

    /**
     * Server login when online, stored credentials when offline.
     */
    private void loginProcess(String strUsername, String strPassword) {
        try {
            // The raw password goes to the last-session store and to validateUser. setUserDetails
            // and the static password field get the URL-encoded form, so "p@ss w" becomes
            // "p%40ss+w".
            AppPreferenceManager.getInstance().setLastSessionPassword(strPassword);
            AppPreferenceManager.getInstance().setLastSessionUsername(strUsername);
            password = URLEncoder.encode(strPassword, "UTF-8");
            AppPreferenceManager.getInstance().setUserDetails(password, "");
            username = strUsername;
            emailid = strUsername;
            if (Config.networkConnectionCheck(this)) {
                // The progress dialog is created only while the activity is not finishing, and
                // loginProgress keeps it for onStop.
                if (!isFinishing()) {
                    loginProgress = Config.getProgressDialog(this);
                }
                new LoginPresenterImpl(this).validateUser(strUsername, strPassword);
            } else {
                LoginDatabaseHandler loginDatabaseHandler = new LoginDatabaseHandler(this);
                String fetchedPwd = loginDatabaseHandler.getPassword(strUsername);
                String status = loginDatabaseHandler.getLoginstatus(strUsername);
                // LoginDatabaseHandler reports an unknown user with the literal "not exist",
                // compared ignoring case. The dialog then shows the offline-mode message, and
                // pressing OK clears both fields.
                if (fetchedPwd.equalsIgnoreCase("not exist")) {
                    AlertDialog.Builder exit = new AlertDialog.Builder(this);
                    exit.setTitle(getResources().getString(R.string.login_error));
                    exit.setCancelable(false);
                    exit.setMessage(getResources().getString(R.string.offline_mode_no_internet_connection_login_once_msg));
                    exit.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            clearFields();
                        }
                    });
                    exit.show();
                } else if (fetchedPwd.equalsIgnoreCase(WebApiListener.md5Encryption(password))) {
                    // The stored status is matched against the ok, blocked and failed string
                    // resources; any other status leaves the screen with no message.
                    if (status.equalsIgnoreCase(getResources().getString(R.string.ok))) {
                        int orgCount = loginDatabaseHandler.numberOfOrg(strUsername);
                        String uuid = loginDatabaseHandler.getUserId(strUsername, null);
                        // getLoginHandlerArrayList is called only when a user id was found for the
                        // name.
                        if (uuid != null)
                            loginDatabaseHandler.getLoginHandlerArrayList(uuid);
                        // Only a user with at least one organization is marked as logged in and
                        // moved to HomeActivtiy; a count of zero stays on this screen with no
                        // message.
                        if (orgCount >= 1) {
                            AppSharedPrefence.writeBoolean(this, "is_login", true);
                            startActivity(new Intent(this, HomeActivtiy.class));
                            finish();
                        }
                    } else if (status.equalsIgnoreCase(getResources().getString(R.string.blocked))) {
                        Config.showAlertDialog(this, getResources().getString(R.string.user_blocked), getResources().getString(R.string.orgnization_account_blocked), 0, true, false, getResources().getString(R.string.ok), null, null, null);
                    } else if (status.equalsIgnoreCase(getResources().getString(R.string.failed))) {
                        loginFailed();
                    }
                } else {
                    loginFailed();
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the unknown-user dialog and the failed-login dialog are closed.
     */
    private void clearFields() {
        loginUserName.setText("");
        loginPassword.setText("");
        loginUserName.requestFocus();
    }

    /**
     * Shows the invalid-credentials alert; pressing OK clears both fields and puts focus back on
     * the username.
     */
    public void loginFailed() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clearFields();
            }
        };
        Config.showAlertDialog(this, getResources().getString(R.string.login_failed), getResources().getString(R.string.invalid_uname_passwd), 0, true, false, getResources().getString(R.string.ok), listener, null, null);
    }

    @Override
    public void onStop() {
        // The dialog is dismissed before super.onStop, so it does not outlive the window it was
        // shown in.
        if (loginProgress != null) {
            loginProgress.dismiss();
        }
        super.onStop();
    }

    @Override
    public void afterGDPR(Context context) {
    }
}

/*
 * Runs the login screen: it checks the typed credentials, then either hands them to
 * LoginPresenterImpl when Config reports a network or checks them against the local
 * LoginDatabaseHandler store when offline. onCreate fills static Config device fields, asks for
 * storage permission on API 23 and up, clears the stored session id, and replays the last saved
 * username and password through loginProcess when the "is_login" flag is set. A connectivity
 * receiver is registered in onStart and unregistered in onStop. It drives two banners, and
 * networkAlreadyConnected limits the reconnect banner to offline-to-online changes. The
 * self-registration response is copied field by field into shared preferences for sign-up and
 * GDPR/terms settings.
 */
package com.obsania.login;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.ForgotPasswordActivity;
import com.HomeActivtiy;
import com.LoginActivity;
import com.R;
import com.android.volley.VolleyError;
import com.common.AppSharedPrefence;
import com.dalletia.LoginDatabaseHandler;
import com.lannevio.RequestCreator;
import com.lannevio.RestListener;
import com.obsania.signup.GeSignupActivity;
import com.obsania.termsandconditions.GdprView;
import com.utils.AppPreferenceManager;
import com.utils.Config;
import com.utils.WebApiListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is used for handling user login
 */
public class GELoginActivity extends AppCompatActivity implements View.OnClickListener, RestListener, GdprView {
    private EditText edtUserName;
    private EditText edtPassword;
    /**
     * Progress dialog for an online login attempt. It is created in loginProcess only while the
     * activity is not finishing, and onStop dismisses it when it is non-null.
     */
    public static Dialog loginProgress;
    private Button btnLogin;
    private TextView txtForgotPassword;
    /**
     * Request code sent with the WRITE_EXTERNAL_STORAGE permission request.
     */
    private final int MY_PERMISSIONS_REQUEST_STORAGE = 1;
    private TextWatcher mTextWatcher;

    private BroadcastReceiver networkReceiver;
    private TextView txtNoNetwork;
    private TextView txtNetworkAvailable;
    /**
     * True while the device is known to be online. The receiver shows the reconnect banner only
     * when this turns from false to true, so repeated online broadcasts do not replay it.
     */
    private boolean networkAlreadyConnected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gelogin);
        txtNoNetwork = (TextView) findViewById(R.id.txt_no_connection);
        txtNetworkAvailable = (TextView) findViewById(R.id.txt_connection_available);

        // The receiver object must exist before onStart passes it to registerReceiver, so it is
        // built here.
        initNetworkReceiver();
        initViews();
        // Sets the static Config device id, OS, version and name fields before any login request
        // is started below.
        assignInitialValues();
        setVersionName();
        // Runtime permissions exist from API 23; on older versions the manifest grant applies and
        // no request is made.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!areStoragePermissionGranted()) {
                requestPermission();
            }
        }
        // Clears any stored session id, so each creation of this screen starts with an empty one.
        AppSharedPrefence.writeString(this, "session_id", "");
        if (AppSharedPrefence.readBoolean(this, "is_login", false)) {
            String username = AppPreferenceManager.getInstance().getLastSessionUsername();
            String password = AppPreferenceManager.getInstance().getLastSessionPassword();
            edtUserName.setText(username);
            edtPassword.setText(password);
            // loginProcess reads the text fields as well as its arguments, so the fields are
            // filled first to keep both sources equal during the automatic replay.
            loginProcess(username, password);
        }
    }

    //Display the version name
    private void setVersionName() {
        TextView txtAppName = (TextView) findViewById(R.id.tv_footer_title);
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // For example, an app_name of "App" and a versionName of "2.3" give the footer "App
            // v2.3".
            String appName = getResources().getString(R.string.app_name) + " " + "v" + pInfo.versionName;
            txtAppName.setText(appName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void assignInitialValues() {
        // Only the first space-separated word of the model becomes the device name; "Model A1"
        // gives "Model", and an empty model gives "".
        String[] model = android.os.Build.MODEL.split(" ");
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            String terminal_type = model[0];
            String terminal_os = "android-" + Build.VERSION.RELEASE;
            // The secure ANDROID_ID setting is what gets stored in Config.device_id.
            String termnal_ip = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            Config.device_id = termnal_ip;
            Config.device_os = terminal_os;
            // The version is stored with an upper-case "V" prefix, so "2.3" becomes "V2.3". The
            // footer uses a lower-case "v".
            Config.app_version = "V" + version;
            Config.device_name = terminal_type;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    //Android M- implemented  dynamic wright permission
    private boolean areStoragePermissionGranted() {
        // Returns true only when WRITE_EXTERNAL_STORAGE is currently granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else {
            return true;
        }
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_STORAGE);
    }

    private void initViews() {
        edtUserName = (EditText) findViewById(R.id.et_username);
        edtPassword = (EditText) findViewById(R.id.et_password);
        txtForgotPassword = (TextView) findViewById(R.id.tv_forgot_password);
        SpannableString spanString = new SpannableString("Forgot Password?");
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // The span covers index 0 to the full length, so the whole label is underlined.
        spanString.setSpan(underlineSpan, 0, spanString.length(), 0);
        txtForgotPassword.setText(spanString);
        Button btnSignUp = (Button) findViewById(R.id.btn_signup);
        btnLogin = (Button) findViewById(R.id.btn_login);
        // The sign-up button, the sign-up text and the forgot-password text all route through
        // onClick, and both sign-up views open the same screen.
        btnSignUp.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        txtForgotPassword.setOnClickListener(this);
        TextView txtSignUp = (TextView) findViewById(R.id.tv_sign_up);
        SpannableString spanString1 = new SpannableString("New User? Sign Up");
        UnderlineSpan underlineSpan1 = new UnderlineSpan();
        spanString1.setSpan(underlineSpan1, 0, spanString1.length(), 0);
        txtSignUp.setText(spanString1);
        txtSignUp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                afterLogin();
                break;
            case R.id.btn_signup:
                goToSignUpScreen();
                break;
            case R.id.tv_forgot_password:
                Config.disableAndEnableButton(v);
                goToForgotPasswordScreen();
                break;
            case R.id.tv_sign_up:
                goToSignUpScreen();
                break;
        }
    }


    /*
     * @puprose Navigate to Forgot password screen
     */
    private void goToForgotPasswordScreen() {
        // The keyboard is hidden only when some view has focus; otherwise getCurrentFocus would
        // give null and there is no window token.
        if (this.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this
                    .getCurrentFocus().getWindowToken(), 0);
        }
        // ForgotPasswordActivity starts 200 ms after the hide request instead of at once.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(GELoginActivity.this, ForgotPasswordActivity.class);
                startActivity(intent);
            }
        }, 200);
    }


    /*After login process happened if any validation failed it shows this dialogs otherwise proceed for service call
  *
  * */

    private void afterLogin() {
        // The order of checks decides the message. Both fields empty gives an untitled prompt.
        // Then an empty password wins, then an empty username. For example, "user" with "" fails
        // on the password. The checks use the untrimmed text, so whitespace-only input passes.
        if (edtUserName.getText().toString().equals("") && edtPassword.getText().toString().equals("")) {
            Config.showAlertDialog(GELoginActivity.this, "", getResources().getString(R.string.enter_username_psswd), 0, true, false, getResources().getString(R.string.ok), null, null, null);
            edtUserName.requestFocus();
        } else if (edtPassword.getText().toString().equals("")) {
            Config.showAlertDialog(GELoginActivity.this, getResources().getString(R.string.login_failed), getResources().getString(R.string.invalid_uname_passwd), 0, true, false, getResources().getString(R.string.ok), null, null, null);
            edtPassword.requestFocus();
        } else if (edtUserName != null && edtUserName.getText().toString().equals("")) {
            Config.showAlertDialog(GELoginActivity.this, getResources().getString(R.string.login_failed), getResources().getString(R.string.invalid_uname_passwd), 0, true, false, getResources().getString(R.string.ok), null, null, null);
            edtUserName.requestFocus();
        } else {
            edtPassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
            // The username is passed as typed, while the password is trimmed.
            loginProcess(edtUserName.getText().toString(), edtPassword.getText().toString().trim());
        }

    }


    /*Login process: server call when online, local database check when offline
     *
     * */

    private void loginProcess(String strUsername, String strPassword) {
        try {
            // The stored last-session credentials come from the trimmed field text, not from the
            // arguments. onCreate replays these values on the next start.
            AppPreferenceManager.getInstance().setLastSessionPassword(edtPassword.getText().toString().trim());
            AppPreferenceManager.getInstance().setLastSessionUsername(edtUserName.getText().toString().trim());
            // The password is form-encoded as UTF-8 before being stored statically and in the user
            // details; for example, "a b&c" becomes "a+b%26c".
            LoginActivity.password = URLEncoder.encode(edtPassword.getText().toString().trim(), "UTF-8");
            AppPreferenceManager.getInstance().setUserDetails(LoginActivity.password, "");

            if (Config.networkConnectionCheck(this)) {
                if (!isFinishing()) {
                    // The progress dialog is created only when the activity is not finishing. The
                    // online request is started in either case.
                    loginProgress = Config.getProgressDialog(GELoginActivity.this);
                }
                try {
                    LoginActivity.username = strUsername;
                    // Any exception while creating the presenter or starting validateUser is only
                    // printed, and the code goes on to attach the cancel listener.
                    LoginPresenterImpl loginPresenterImpl= new LoginPresenterImpl(GELoginActivity.this);
                    loginPresenterImpl.validateUser(strUsername,strPassword);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Cancelling the progress dialog is treated as a failed login and shows the same
                // invalid-credentials dialog.
                loginProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface arg0) {

                        loginFailed();


                    }
                });

            } else {
                // In offline mode the trimmed username is the key for both the stored password and
                // the stored login status.
                String username = edtUserName.getText().toString().trim();

                LoginDatabaseHandler loginDatabaseHandler = new LoginDatabaseHandler(GELoginActivity.this);

                String fetchedPwd = loginDatabaseHandler.getPassword(username);
                String status = loginDatabaseHandler.getLoginstatus(username);
                // A stored password of "not exist" (compared ignoring case) means no usable local
                // account. A non-cancelable dialog explains this, and its OK button clears both
                // fields.
                if (fetchedPwd.equalsIgnoreCase("not exist")) {
                    AlertDialog.Builder exit = new AlertDialog.Builder(GELoginActivity.this);
                    exit.setTitle(getResources().getString(R.string.login_error));
                    exit.setCancelable(false);
                    exit.setMessage(getResources().getString(R.string.offline_mode_no_internet_connection_login_once_msg));
                    exit.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            edtUserName.setText("");
                            edtPassword.setText("");
                            edtUserName.requestFocus();

                        }
                    });
                    exit.show();
                } else if (fetchedPwd.equalsIgnoreCase(WebApiListener.md5Encryption(strPassword))) {
                    // The status is matched against the localized ok, blocked and failed strings.
                    // Any other status ends the attempt with no dialog.
                    if (status.equalsIgnoreCase(getResources().getString(R.string.ok))) {
                        int orgCount = loginDatabaseHandler.numberOfOrg(username);
                        String uuid = loginDatabaseHandler.getUserId(username, null);
                        if (uuid != null)
                            loginDatabaseHandler.getLoginHandlerArrayList(uuid);
                        // Home opens only when the user has at least one organisation; with zero,
                        // the method returns without any message.
                        if (orgCount >= 1) {

                            // Setting "is_login" makes the next onCreate replay the saved
                            // credentials automatically.
                            AppSharedPrefence.writeBoolean(GELoginActivity.this, "is_login", true);
                            startActivity(new Intent(GELoginActivity.this, HomeActivtiy.class));
                            finish();
                        }
                    } else if (status.equalsIgnoreCase(getResources().getString(R.string.blocked))) {
                        Config.showAlertDialog(GELoginActivity.this, getResources().getString(R.string.user_blocked), getResources().getString(R.string.orgnization_account_blocked), 0, true, false, getResources().getString(R.string.ok), null, null, null);
                    } else if (status.equalsIgnoreCase(getResources().getString(R.string.failed))) {
                        loginFailed();
                    }
                } else {
                    // A password that does not match the stored value shows the generic failure
                    // dialog.
                    loginFailed();
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    private void goToSignUpScreen() {
        Intent intent = new Intent(GELoginActivity.this, GeSignupActivity.class);
        startActivity(intent);
    }


    /**
     * Shows the invalid-credentials dialog; its OK handler clears both fields and returns focus to
     * the username.
     */
    public void loginFailed() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                edtUserName.setText("");
                edtPassword.setText("");
                edtUserName.requestFocus();
            }
        };
        Config.showAlertDialog(GELoginActivity.this, getResources().getString(R.string.login_failed), getResources().getString(R.string.invalid_uname_passwd), 0, true, false, getResources().getString(R.string.ok), listener, null, null);
    }


    /*This Method requests whether self registration is enabled
     *
     * */

    public void requestIsSelfRegistration() {
        // Opens the shared Config progress dialog, which successResponse or errorResponse later
        // dismisses.
        Config.getProgressDialog(GELoginActivity.this);
        try {
            JSONObject jsonObject = new JSONObject();
            // The request body is {"orgid": Config.ENCRYPTED_ORGID}. It is tagged
            // URL_IS_SELF_REGISTRATION so that successResponse can route the reply.
            jsonObject.put("orgid", Config.ENCRYPTED_ORGID);
            RequestCreator.getInstance().postRequest(this, Config.URL_IS_SELF_REGISTRATION, jsonObject,
                    this, Config.restIdentifier.URL_IS_SELF_REGISTRATION, "jobj_req");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void successResponse(Config.restIdentifier identifier, JSONObject data) {
        // Only the self-registration identifier is handled here; other identifiers leave the
        // progress dialog open.
        switch (identifier) {
            case URL_IS_SELF_REGISTRATION:
                Config.getProgressDialogDismiss(GELoginActivity.this);
                handleSelfRegistrationResponse(this, data);
                break;
        }

    }

    @Override
    public void errorResponse(Config.restIdentifier identifier, VolleyError error) {
        // Any request error only closes the progress dialog; no message is shown and no preference
        // is changed.
        Config.getProgressDialogDismiss(GELoginActivity.this);
    }

    private void handleSelfRegistrationResponse(Context context, JSONObject rocieDatas) {
        try {
            // An empty response object is ignored. A missing "Result" array throws before any
            // preference is written, and the exception is only printed.
            if (rocieDatas.length() != 0) {
                JSONArray resultJsonArray = rocieDatas.getJSONArray("Result");
                // optString returns "" for absent keys, so a missing OrgId stores an empty
                // self-registration org id.
                String strOrgId = resultJsonArray.getJSONObject(0).optString("OrgId");
                String strIsSelfReg = resultJsonArray.getJSONObject(0).optString("IsSelfRegistration");
                String strMessage = resultJsonArray.getJSONObject(0).optString("LoginScreenMessage");

                if (strOrgId != null && strOrgId.length() != 0) {
                    AppPreferenceManager.getInstance().setSelRegOrgId(strOrgId);
                } else {
                    AppPreferenceManager.getInstance().setSelRegOrgId("");
                }


                // Only "1" enables self-registration. "0", an empty value or any other value
                // stores false.
                if (strIsSelfReg != null && strIsSelfReg.length() != 0 && strIsSelfReg.equalsIgnoreCase("1")) {
                    AppPreferenceManager.getInstance().setIsSelfReg(true);
                } else if (strIsSelfReg != null && strIsSelfReg.length() != 0 && strIsSelfReg.equalsIgnoreCase("0")) {
                    AppPreferenceManager.getInstance().setIsSelfReg(false);
                } else {
                    AppPreferenceManager.getInstance().setIsSelfReg(false);
                }

                JSONObject jsonObject = resultJsonArray.getJSONObject(0);

                // This flag is written on every non-empty response. Each optional key below
                // overwrites its preference only when present, so absent keys keep earlier values.
                AppSharedPrefence.writeBoolean(context, "is_gdpr_filled", true);
                if (jsonObject.has("GdprEnabled")) {
                    // Boolean.valueOf is true only for "true" in any letter case, so "1" or "yes"
                    // store false.
                    AppSharedPrefence.writeBoolean(context, "is_gdpr_enabled", Boolean.valueOf(jsonObject.getString("GdprEnabled")));

                }

                if (jsonObject.has("IsTermsAndCondition")) {
                    AppSharedPrefence.writeBoolean(context, "is_tc_enabled", Boolean.valueOf(jsonObject.getString("IsTermsAndCondition")));

                }
                if (jsonObject.has("GdprUrl")) {
                    AppSharedPrefence.writeString(context, "gdpr_url", jsonObject.getString("GdprUrl"));

                }
                if (jsonObject.has("TermsAndConditionUrl")) {
                    AppSharedPrefence.writeString(context, "tc_url", jsonObject.getString("TermsAndConditionUrl"));

                }

                if (jsonObject.has("TermsAndConditionCheckboxText")) {
                    AppSharedPrefence.writeString(context, "tc_text", jsonObject.getString("TermsAndConditionCheckboxText"));

                }

                if (jsonObject.has("PrivacyPolicyCheckboxText")) {
                    AppSharedPrefence.writeString(context, "privacy_policy_text", jsonObject.getString("PrivacyPolicyCheckboxText"));

                }
                if (jsonObject.has("TermsAndConditionsMessage")) {
                    AppSharedPrefence.writeString(context, "tc_title_text", jsonObject.getString("TermsAndConditionsMessage"));
                }
                if (jsonObject.has("TermsAndConditionUserApproval")) {
                    // "1" stores true and "0" stores false. Any other value leaves the previous
                    // preference unchanged.
                    if (jsonObject.getString("TermsAndConditionUserApproval").equalsIgnoreCase("1")) {
                        AppSharedPrefence.writeBoolean(context, "is_user_accept_gdpr", true);
                    } else if (jsonObject.getString("TermsAndConditionUserApproval").equalsIgnoreCase("0")) {
                        AppSharedPrefence.writeBoolean(context, "is_user_accept_gdpr", false);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Callback will be triggered when there is change in
     * configuration
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from request code 1000 simulates a login button press, which runs
        // afterLogin's validation on the current field values.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    btnLogin.callOnClick();
                    break;
                default:
                    break;
            }
        }
    }

    // Function used for Network receiver
    private void initNetworkReceiver() {
        networkReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(final Context context, Intent intent) {
                String action = intent.getAction();
                int status = 0;

                // The online state comes from Config.networkConnectionCheck on each broadcast, not
                // from the intent extras.
                if (Config.networkConnectionCheck(context)) {
                    status = 1;
                } else {
                    status = 0;
                }

                if (status == 1) {
                    // The reconnect banner is shown once per change from offline to online,
                    // because the flag stays true until an offline broadcast resets it.
                    if (!networkAlreadyConnected) {
                        networkAlreadyConnected = true;
                        GELoginActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                showReConnectAlert();

                            }
                        });
                    }
                } else {
                    // Every offline broadcast resets the flag and shows the no-connection banner
                    // again.
                    networkAlreadyConnected = false;
                    GELoginActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showNoConnectionAlert();
                        }
                    });
                }
            }
        };
    }

    // Function used for animation part of Interent connectivity
    private void showReConnectAlert() {
        // The no-connection banner is slid down by its own height and hidden.
        txtNoNetwork.animate().translationY(txtNoNetwork.getHeight());
        txtNoNetwork.setVisibility(View.GONE);

        txtNetworkAvailable.animate().translationY(0);
        txtNetworkAvailable.setVisibility(View.VISIBLE);
        // After 2000 ms the available banner is slid down by the no-connection banner's height and
        // hidden.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                txtNetworkAvailable.animate().translationY(txtNoNetwork.getHeight());
                txtNetworkAvailable.setVisibility(View.GONE);
            }
        }, 2000);

    }

    // Function used for animation part of Interent connectivity
    private void showNoConnectionAlert() {
        txtNoNetwork.animate().translationY(0);
        txtNoNetwork.setVisibility(View.VISIBLE);
    }

    // Function used for Registering Receiver
    @Override
    public void onStart() {
        super.onStart();
        // The flag is preset when already online, so the connectivity broadcast delivered at
        // registration, which is a sticky broadcast, does not show the reconnect banner.
        if (Config.networkConnectionCheck(this)) {
            networkAlreadyConnected = true;
        }
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    // Function used for UnRegistering Receiver
    @Override
    public void onStop() {
        // Dismisses any login progress dialog so it does not stay up once the screen is no longer
        // visible.
        if (loginProgress != null) {
            loginProgress.dismiss();
        }
        if (Config.networkConnectionCheck(this)) {
            networkAlreadyConnected = true;
        }
        // Pairs with the registration in onStart, so the receiver is active only while the
        // activity is started.
        unregisterReceiver(networkReceiver);
        super.onStop();
    }

    @Override
    public void afterGDPR(Context context) {

    }
}

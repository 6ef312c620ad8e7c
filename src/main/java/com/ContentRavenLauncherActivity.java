/*
 * Decides where the app goes at launch. It first copies per-brand org settings into static Config
 * fields. A saved login refreshes its token; otherwise the app asks the server about
 * self-registration and may fetch portal terms. Either way it ends by running the DoPreSetup
 * background task, whose onPostExecute calls navigateToNextScreen to pick among an OAuth login
 * screen, the Auth0 Lock screen, an org-settings fetch, an offline login against the local
 * database, or a delayed jump to a login or home screen. Server replies return through
 * successResponse/errorResponse keyed by Config.restIdentifier, and the token refresh returns
 * through onTokenResponse. Instance fields such as emailId, firstName, userName and orgsNumber
 * carry values between these callbacks.
 */
package com;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.auth0.android.Auth0;
import com.auth0.android.lock.AuthenticationCallback;
import com.auth0.android.lock.Lock;
import com.auth0.android.lock.LockCallback;
import com.auth0.android.lock.utils.CustomField;
import com.auth0.android.lock.utils.LockException;
import com.auth0.android.result.Credentials;
import com.cyvilio.TokenPresenterImpl;
import com.common.AppSharedPrefence;
import com.dalletia.LoginDatabaseHandler;
import com.lannevio.RequestCreator;
import com.lannevio.RestListener;
import com.obsania.login.GELoginActivity;
import com.obsania.login.LoginPresenterImpl;
import com.obsania.orgdetails.OrgSettingsPresenterImpl;
import com.obsania.survey.EmailVerificationActivity;
import com.obsania.termsandconditions.GdprView;
import com.utils.AppPreferenceManager;
import com.utils.Application;
import com.utils.Config;
import com.utils.Utils;
import com.utils.WebApiListener;

import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for every REST request it starts (it passes itself to RequestCreator), for
 * TokenPresenterImpl's refresh result, and for GdprView, whose single callback is left empty.
 */
@SuppressWarnings({"deprecation", "unchecked"})
public class ContentRavenLauncherActivity extends AppCompatActivity implements RestListener,
        TokenPresenterImpl.TokenCallback, GdprView {

    // Read from the "is_login" preference in onCreate. It chooses between refreshing a token and
    // the pre-login path, and in navigateToNextScreen it decides whether saved credentials are
    // reused.
    private boolean isLogin;
    // Both are filled in DoPreSetup from the last session stored by AppPreferenceManager. passWord
    // is URL-encoded into LoginActivity.password before an online org fetch or an offline hash
    // check.
    private String userName;
    private String passWord;
    // Delay in milliseconds (1.5 s) that each postDelayed navigation waits before leaving the
    // splash screen.
    private int SPLASH_TIME_OUT = 1500;
    // These two views are looked up only when the app name sets isUipath. On every other brand
    // they stay null, so any code that touches them must run only on that brand's path.
    private LinearLayout llLoader;
    private TextView txtLoading;
    // Filled either from the Auth0 userinfo reply or, in DoPreSetup, from the uipath_*
    // preferences. On that second path "false" is the default when nothing is stored.
    private String emailId = "";
    private String firstName = "";
    private String lastName = "";
    // Number of organisations stored locally for the saved email. On the isUipath brand with no
    // network, 1 or more goes to HomeActivtiy and 0 shows a network alert.
    private int orgsNumber;
    private String appName;
    // Both are set by parse from nested objects in the userinfo reply and then passed to
    // validateOauthUser. DoPreSetup reloads the marketing value from preferences.
    private String tcEnabled = "";
    private String marketingConditionAccepted = "";
    // Static, so other screens can read the brand flag. This class only ever assigns true, in
    // onCreate.
    public static boolean isUipath = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the launcher icon is tapped while this app's task already holds other activities, the
        // new launcher instance closes at once, so the launch flow does not run a second time on
        // top of the running task.
        if (!this.isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {

            finish();
            return;
        }
        // Forces the light theme before the layout is inflated, so the splash never shows in dark
        // mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        setContentView(R.layout.contentravenlauncher);
        // Clears this static on every cold launch so no value is left over from an earlier
        // session.
        ViewAllActivity.offlineViewAllValue = "";
        appName = getResources().getString(R.string.app_name);
        ImageView splash = (ImageView) findViewById(R.id.image);
        // Only this brand shows the loader overlay and sets isUipath. txtLoading is updated later
        // by the Auth0 and org-settings steps.
        if (appName.equalsIgnoreCase("UiPath Learning")) {
            llLoader = (LinearLayout) findViewById(R.id.ll_loader);
            txtLoading = (TextView) findViewById(R.id.txt_loader);
            llLoader.setVisibility(View.VISIBLE);
            isUipath = true;
        }
        // One brand swaps in its own splash drawable; the others keep the layout's default image.
        if(appName.equalsIgnoreCase("Pearson")){
            splash.setBackgroundResource(R.drawable.insight_splash);
        }

        // Must run before the requests below, because requestIsSelfRegistration sends
        // Config.ENCRYPTED_ORGID and getPortalList sends Config.GEOrgId, and both are set here.
        setDefaultOrgDetails();
        isLogin = AppSharedPrefence.readBoolean(ContentRavenLauncherActivity.this, "is_login", false);
        // A saved login skips the self-registration query; the refresh result comes back through
        // onTokenResponse, which then starts DoPreSetup or a login screen.
        if (isLogin) {
            TokenPresenterImpl.getInstance().refreshToken(ContentRavenLauncherActivity.this, this);
        } else {
            // Fired without waiting: its reply is handled in successResponse whenever it arrives,
            // and nothing orders it against DoPreSetup or the portal request started next.
            requestIsSelfRegistration(this);
            boolean geTCDetails = AppSharedPrefence.readBoolean(ContentRavenLauncherActivity.this,
                    "ge_tc_details", false);
            // For this brand the portal terms are fetched once, until handlePortalListResponse
            // stores ge_tc_details as true. In that case DoPreSetup is started from the reply
            // handler instead of here.
            if (getResources().getString(R.string.app_name).equalsIgnoreCase("GEA Academy") && !geTCDetails) {
                getPortalList(Config.GEOrgId);
            } else {
                new DoPreSetup().execute();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // Builds and opens the Auth0 Lock screen with login, sign-up and forgot-password enabled and
    // terms acceptance required. Login and sign-up results come back to the callback field below;
    // sign-up logs the user straight in.
    private void showClassicLock() {
        Lock.Builder builder = Lock.newBuilder(this.getAccount(), callback);
        builder.withScheme(getString(R.string.auth0_scheme));
        builder.withScope("openid profile email address phone");
        builder.setMustAcceptTerms(true);
        builder.setShowTerms(true);
        builder.setTermsURL("https://www.uipath.com/legal/terms-of-use");
        builder.setPrivacyURL("https://www.uipath.com/legal/privacy-policy");
        builder.closable(true);
        List<CustomField> fieldList = new ArrayList<>();
        // Extra sign-up fields stored under the keys firstName and lastName. parse later looks for
        // keys with the same names inside nested objects of the userinfo reply.
        fieldList.add(new CustomField(R.drawable.com_auth0_lock_ic_username, 0, "firstName", R.string.com_auth0_lock_hint_first_name));
        fieldList.add(new CustomField(R.drawable.com_auth0_lock_ic_username, 0, "lastName", R.string.com_auth0_lock_hint_last_name));
        builder.withSignUpFields(fieldList);
        builder.useLabeledSubmitButton(true);
        builder.loginAfterSignUp(true);
        builder.allowLogIn(true);
        builder.allowSignUp(true);
        builder.allowForgotPassword(true);
        builder.initialScreen(0);

        // Only connections in this list may be used. The default database connection set next is
        // one of them.
        List<String> connections = generateConnections();
        builder.allowedConnections(connections);
        builder.setDefaultDatabaseConnection("Username-Password-Authentication");
        builder.hideMainScreenTitle(true);
        startActivity(builder
                .build(this).newIntent(this));

    }

    // Returns a fixed list of 14 connection names for the Lock screen.
    private List<String> generateConnections() {
        List<String> connections = new ArrayList<>();
        connections.add("Username-Password-Authentication");
        connections.add("mfa-connection");
        connections.add("with-strength");
        connections.add("ad");
        connections.add("another");
        connections.add("fake-saml");
        connections.add("contoso-ad");
        connections.add("google-oauth2");
        connections.add("twitter");
        connections.add("facebook");
        connections.add("paypal-sandbox");
        connections.add("linkedin");
        connections.add("instagram");
        connections.add("windowslive");

        if (connections.isEmpty()) {
            connections.add("no-connection");
        }
        return connections;
    }

    // Creates a new Auth0 account object on every call from the client id and domain string
    // resources, in OIDC-conformant mode with logging on.
    private Auth0 getAccount() {
        Auth0 account = new Auth0(getString(R.string.com_auth0_client_id), getString(R.string.com_auth0_domain));
        account.setOIDCConformant(true);
        account.setLoggingEnabled(true);
        return account;
    }

    // On success the access token is used to load the user profile; cancelling closes the
    // launcher; an error only shows a toast and leaves the Lock screen in charge.
    private LockCallback callback = new AuthenticationCallback() {
        @Override
        public void onAuthentication(Credentials credentials) {
            Log.i("Auth0", "Authenticated");
            // The loader views are non-null here because this callback is only registered by
            // showClassicLock, which runs only on the isUipath brand.
            llLoader.setVisibility(View.VISIBLE);
            txtLoading.setText("Authenticating...");
            getTokenInfo(credentials.getAccessToken());
        }

        @Override
        public void onCanceled() {
            finish();
        }

        @Override
        public void onError(LockException error) {
            showResult(error.getMessage());
        }
    };

    // Calls the Auth0 /userinfo endpoint for the domain resource, sending the token as a Bearer
    // header. The profile decides between validating the user with the server and sending them to
    // email verification.
    void getTokenInfo(final String accessToken) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://" + getString(R.string.com_auth0_domain) + "/userinfo", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject responseJson = new JSONObject(response);
                    // A reply without "email" only hides the loader and the user stays on this
                    // screen. A missing "sub" or "email_verified" throws inside getString and is
                    // handled the same way by the catch below.
                    if (responseJson.has("email")) {
                        emailId = responseJson.getString("email");
                        Config.uipathUserId = responseJson.getString("sub");
                        String emailVerified = responseJson.getString("email_verified");

                        if (responseJson.has("given_name")) {
                            firstName = responseJson.getString("given_name");
                        }

                        // The nickname claim is used as the last name.
                        if (responseJson.has("nickname")) {
                            lastName = responseJson.getString("nickname");
                        }

                        // parse runs after given_name and nickname were read, so a firstName or
                        // lastName found in a nested object replaces them. For example, given_name
                        // "A" plus a nested firstName "Ann" leaves firstName as "Ann".
                        parse(responseJson);
                        // Boolean.valueOf is true only for the text "true" in any case. Anything
                        // else, such as "false" or "1", counts as unverified.
                        if (Boolean.valueOf(emailVerified)) {
                            // Saved so the next cold launch can skip the Lock screen: DoPreSetup
                            // reads these keys back, and navigateToNextScreen checks
                            // uipath_email_verified.
                            writeAutoUserDetails(emailId, emailVerified, firstName, lastName, Config.uipathUserId);
                            txtLoading.setText("Loading...");
                            new LoginPresenterImpl(ContentRavenLauncherActivity.this).validateOauthUser(emailId, firstName, lastName, marketingConditionAccepted, tcEnabled);
                        } else {
                            llLoader.setVisibility(View.GONE);
                            // Unverified users go to EmailVerificationActivity with selection "1",
                            // and the launcher closes.
                            Intent emailVerification = new Intent(ContentRavenLauncherActivity.this, EmailVerificationActivity.class);
                            emailVerification.putExtra("selection", "1");
                            startActivity(emailVerification);
                            finish();
                        }
                    } else {
                        llLoader.setVisibility(View.GONE);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    llLoader.setVisibility(View.GONE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Runs on network or HTTP failure after the retries are used up; it hides the
                // loader and shows an alert, and the launcher stays open.
                llLoader.setVisibility(View.GONE);
                Config.showAlertDialog(ContentRavenLauncherActivity.this, "Alert",
                        "Authentication failed... Please try after some time",
                        0, true, false, getResources().getString(R.string.ok), null, null, null);
            }
        }) {
            @Override
            public Map getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + accessToken);
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };

        // Each attempt may wait 120000 ms (two minutes), with Volley's default retry count and
        // backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // add it to the RequestQueue
        Application.getInstance().addToRequestQueue(stringRequest);
    }

    // Writes the profile under the uipath_* keys that DoPreSetup and navigateToNextScreen read on
    // later launches.
    private void writeAutoUserDetails(String email, String emailVerfied, String firstName, String lastName, String uid) {
        AppSharedPrefence.writeString(this, "uipath_email", email);
        AppSharedPrefence.writeString(this, "uipath_email_verified", emailVerfied);
        AppSharedPrefence.writeString(this, "uipath_first_name", firstName);
        AppSharedPrefence.writeString(this, "uipath_last_name", lastName);
        AppSharedPrefence.writeString(this, "uipath_uid", uid);
    }

    private void showResult(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    // Posts the org id in the body. The reply arrives as GET_PORTAL in successResponse and goes to
    // handlePortalListResponse, which then starts DoPreSetup.
    public void getPortalList(String orgId) {
        try {
            JSONObject jobj = new JSONObject();
            jobj.put("OrganizationId", orgId);
            RequestCreator.getInstance().postRequest(this, Config.GET_PORTAL_API, jobj,
                    ContentRavenLauncherActivity.this, Config.restIdentifier.GET_PORTAL, "jobj_req");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // doInBackground records device facts and resets session state off the main thread.
    // onPostExecute runs on the main thread and is the single hand-off to navigateToNextScreen.
    class DoPreSetup extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(Void... theParams) {
            // A tab position of -1 clears any tab chosen in an earlier session.
            AppPreferenceManager.getInstance().setTabPosition(-1);
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            // Stores the default display's size in pixels in Config for screens opened later.
            display.getSize(size);
            Config.screenWidth = size.x;
            Config.screenheight = size.y;
            // ---------- Get Bit Value of Device-------//
            boolean bit64 = false;
            try {

                // On API 21 and above the type is 64 when any 64-bit ABI is listed. Below that,
                // the test is only whether CPU_ABI is non-empty, and any exception gives 32.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    bit64 = Build.SUPPORTED_64_BIT_ABIS.length > 0;
                } else {
                    bit64 = Build.CPU_ABI.length() > 0;
                }
            } catch (Exception e) {
                bit64 = false;
            }

            if (bit64) {
                Config.bitType = 64;
            } else {
                Config.bitType = 32;
            }
            //---------------------------------------

            //------------Get Global time zone

            Date date = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).getTime();
            // A Date is a time instant, so the GMT calendar does not affect the text. The
            // formatter uses the device's default zone, so the stored text is that zone's offset
            // from GMT, for example a device at UTC+5:30 yields an offset of +5:30.
            DateFormat df = new SimpleDateFormat("ZZZZZ", Locale.getDefault());
            Config.timeZone = df.format(date);
            //-----------------------------------

            AppPreferenceManager.getInstance().setOneTimeExecute(true);
            // Marks the app as online at each launch. commit writes the change before the method
            // goes on.
            SharedPreferences prefs = getSharedPreferences("OffLineOrgFlage", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = prefs.edit();
            ed.putString("OffLineOrgFlage", "Online");
            ed.commit();
            // Clears the last session's offline login rows and resets the stored work-offline
            // state to "0", "0" before the brand-specific lookups below.
            LoginDatabaseHandler db = new LoginDatabaseHandler(ContentRavenLauncherActivity.this);
            //deleting all last session offline available data...
            db.deleteAllFromLoginTable();
            db.insertWorkOfflineFlagState("0", "0");
            Config.initialiseRequiredParameters();
            // ANDROID_ID is kept in Config as the device identifier for later requests.
            Config.device_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            // Blanks the stored session id so no earlier session id carries into this launch.
            AppSharedPrefence.writeString(ContentRavenLauncherActivity.this, "session_id", "");
            // For this brand the saved email, the local org count and the stored first name, last
            // name and marketing flag are loaded now, so navigateToNextScreen can work offline or
            // call org settings without the Lock screen.
            if (appName.equalsIgnoreCase("UiPath Learning")) {
                LoginActivity.username = AppSharedPrefence.readString(ContentRavenLauncherActivity.this, "uipath_email", "");
                orgsNumber = db.numberOfOrg(LoginActivity.username);
                String loginMainId = db.getUserId(LoginActivity.username, null);
                if (loginMainId != null) {
                    db.getLoginHandlerArrayList(loginMainId);
                }

                firstName = AppSharedPrefence.readString(ContentRavenLauncherActivity.this, "uipath_first_name", "false");
                lastName = AppSharedPrefence.readString(ContentRavenLauncherActivity.this, "uipath_last_name", "false");
                emailId = AppSharedPrefence.readString(ContentRavenLauncherActivity.this, "uipath_email", "false");
                marketingConditionAccepted = AppSharedPrefence.readString(ContentRavenLauncherActivity.this, "marketing_condition_accepted", "false");


            }

            // The last session's username, password, org id and user id are loaded for every
            // brand. navigateToNextScreen and loginOfflineMode rely on them.
            userName = AppPreferenceManager.getInstance().getLastSessionUsername();
            passWord = AppPreferenceManager.getInstance().getLastSessionPassword();
            Config.org_id = AppPreferenceManager.getInstance().getLastSessionOrgId();
            Config.user_id = AppPreferenceManager.getInstance().getLastSessionUserId();
            return true;
        }

        /**
         * Called on the main thread after doInBackground returns, so navigateToNextScreen may
         * touch views and start activities.
         */
        @Override
        protected void onPostExecute(Boolean param) {
            navigateToNextScreen();
        }
    }

    // Static result of the CHECK_USER_EXIT reply ("UserExists"), starting at "1"; other screens
    // can read it.
    public static String userExit = "1";

    // Works in two passes. The first chain sets Config.app_name and may set ENCRYPTED_ORGID; the
    // second chain then sets ENCRYPTED_ORGID again for its listed names and blanks it for every
    // other name. A name found in both chains therefore ends with the second chain's value.
    // Config.oAuth is only ever set to true here, and only for one name.
    private void setDefaultOrgDetails() {
        if (appName.equalsIgnoreCase("Raven360")) {
            Config.app_name = "contentraven";
            Config.ENCRYPTED_ORGID = "";
        } else if (appName.equalsIgnoreCase("Cutter Associates")) {
            Config.app_name = "cutterassociates";
            Config.ENCRYPTED_ORGID = "";
        } else if (appName.equalsIgnoreCase("MIU Sales")) {
            Config.app_name = "miusales";
            Config.ENCRYPTED_ORGID = "";
        } else if (appName.equalsIgnoreCase("Pearson")) {
            Config.app_name = "pearson";
            Config.ENCRYPTED_ORGID = "";
            Config.oAuth = true;
        } else if (appName.equalsIgnoreCase("Junos Genius")) {
            Config.app_name = "junosgenius";
            Config.ENCRYPTED_ORGID = "3rkzWENJwTtbIszit7UYww==";
        }
        else if (appName.equalsIgnoreCase("Allison HUB")) {
            Config.app_name = "allisonhub";
            Config.ENCRYPTED_ORGID = "";
        }
        // Default applied to every brand; three names in the chain below replace it.
        Config.oAuthOrgid = "11120";
        if (appName.equalsIgnoreCase("Junos Genius")) {
            Config.ENCRYPTED_ORGID = "Autu3Q37HRSXfFp1DOhRlg==";
        } else if (appName.equalsIgnoreCase("UiPath Learning")) {
            Config.ENCRYPTED_ORGID = "Jj_ITl2OKd1f6fBBXi5Vig==";
            Config.oAuthOrgid = "11117";

        } else if (appName.equalsIgnoreCase("Allison HUB")) {
            Config.ENCRYPTED_ORGID = "Fua/Q3D3aoCW1oX+9kVEAw==";
            Config.oAuthOrgid = "11233";

        } else if (appName.equalsIgnoreCase("MIU Sales")) {
            Config.ENCRYPTED_ORGID = "t7UK1ZghvgbYIX6e/Lv/Ew==";

        } else if (appName.equalsIgnoreCase("eVantage Light")) {
            Config.ENCRYPTED_ORGID = "1+SSuK1YAlVJyRooymD5dA==";

        } else if (appName.equalsIgnoreCase("GEA Academy")) {
            // This branch also sets the org and portal ids that getPortalList sends and
            // handlePortalListResponse matches against.
            Config.GEOrgId = "11258";
            Config.GEPortalId = "20";
            Config.oAuthOrgid = "661";
            Config.ENCRYPTED_ORGID = "m28Q6OfsU0Nq6lh3kNOsLQ==";


        } else {
            Config.ENCRYPTED_ORGID = "";
        }
    }

    // Runs once pre-setup has finished. When Config.oAuth is set, every other check is skipped and
    // the user goes straight to LoginActivity. Otherwise the path depends on the brand, the
    // network state and the stored login flags.
    private void navigateToNextScreen() {
        if (Config.oAuth) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
        try {
            // Online, a prior Lock login (uipath_login_status) with a verified email fetches org
            // settings directly using the email that DoPreSetup reloaded. Without a prior login
            // the Lock screen opens; with an unverified email the user goes to
            // EmailVerificationActivity.
            if (appName.equalsIgnoreCase("UiPath Learning")) {
                if (Config.networkConnectionCheck(this)) {
                    boolean uipathLoginStatus = AppSharedPrefence.readBoolean(ContentRavenLauncherActivity.this, "uipath_login_status", false);
                    if (uipathLoginStatus) {
                        boolean uipathGmailExists = Boolean.valueOf(AppSharedPrefence.readString(ContentRavenLauncherActivity.this, "uipath_email_verified", "false"));
                        if (uipathGmailExists) {
                            txtLoading.setText("Loading...");
                            new OrgSettingsPresenterImpl(ContentRavenLauncherActivity.this).getOrganizationSettings(Config.org_id, emailId, false);
                        } else {
                            Intent emailVerification = new Intent(this, EmailVerificationActivity.class);
                            emailVerification.putExtra("selection", "1");
                            startActivity(emailVerification);
                            finish();
                        }
                    } else {
                        showClassicLock();
                    }

                } else {
                    // Offline, the home screen opens after the splash delay only if at least one
                    // org is stored locally for the saved email. Otherwise the user sees an alert
                    // whose Ok button closes the app screen.
                    if (orgsNumber >= 1) {
                        new Handler().postDelayed(new Runnable() {

                            /*
                             * Showing splash screen with a timer.
                             */
                            @Override
                            public void run() {
                                // This method will be executed once the timer is over
                                Intent i = new Intent(ContentRavenLauncherActivity.this, HomeActivtiy.class);
                                startActivity(i);

                                // close this activity
                                finish();
                            }
                        }, SPLASH_TIME_OUT);
                    } else {
                        llLoader.setVisibility(View.GONE);
                        txtLoading.setVisibility(View.GONE);
                        Config.showAlertDialog(ContentRavenLauncherActivity.this, "Alert",
                                "Check Network Connection.",
                                0, true, true, "Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        finish();
                                    }
                                }, "", null);
                    }
                }
            } else if (appName.equalsIgnoreCase("GEA Academy")) {
                // For this brand a saved login alone is enough to reuse credentials: online it
                // fetches org settings, offline it checks the local database. Without a saved
                // login, GELoginActivity opens after the splash delay.
                if (isLogin) {
                    LoginActivity.password = URLEncoder.encode(passWord, "UTF-8");
                    if (Config.networkConnectionCheck(ContentRavenLauncherActivity.this)) {
                        Config.getOrganizationValues(ContentRavenLauncherActivity.this);
                        new OrgSettingsPresenterImpl(ContentRavenLauncherActivity.this).getOrganizationSettings(Config.org_id, userName, false);
                    } else {
                        loginOfflineMode();
                    }
                } else {
                    new Handler().postDelayed(new Runnable() {

                        /*
                         * Showing splash screen with a timer.
                         */
                        @Override
                        public void run() {
                            // This method will be executed once the timer is over
                            Intent i = new Intent(ContentRavenLauncherActivity.this, GELoginActivity.class);
                            startActivity(i);

                            // close this activity
                            finish();
                        }
                    }, SPLASH_TIME_OUT);
                }
            } else {
                // Other brands reuse saved credentials only when the remember-me checkbox state
                // "CBStatus" in MYPREF is true and is_login is set. Otherwise LoginActivity opens
                // after the splash delay.
                SharedPreferences rememberMeData = this.getSharedPreferences("MYPREF", Context.MODE_PRIVATE);
                rememberMeData.edit();
                if ((rememberMeData.getBoolean("CBStatus", false)) & isLogin) {
                    // URLEncoder.encode declares UnsupportedEncodingException, which the
                    // surrounding try covers. The encoded form is also what loginOfflineMode
                    // hashes.
                    LoginActivity.password = URLEncoder.encode(passWord, "UTF-8");
                    if (Config.networkConnectionCheck(ContentRavenLauncherActivity.this)) {
                        Config.getOrganizationValues(ContentRavenLauncherActivity.this);
                        new OrgSettingsPresenterImpl(ContentRavenLauncherActivity.this).getOrganizationSettings(Config.org_id, userName, false);
                    } else {
                        //Online to Offline mode
                        loginOfflineMode();
                    }

                } else {
                    new Handler().postDelayed(new Runnable() {

                        /*
                         * Showing splash screen with a timer.
                         */
                        @Override
                        public void run() {
                            // This method will be executed once the timer is over
                            Intent i = new Intent(ContentRavenLauncherActivity.this, LoginActivity.class);
                            startActivity(i);

                            // close this activity
                            finish();
                        }
                    }, SPLASH_TIME_OUT);
                }
            }
        } catch (Exception e) {
        }
        }
    }

    // Offline login. The MD5 of LoginActivity.password is compared with the stored hash for
    // userName, where "not exist" means no row. On a match, the stored status chooses between
    // home, a blocked alert and a failure alert. The password is URL-encoded first, so "a b" is
    // hashed as "a+b".
    private void loginOfflineMode() {
        LoginDatabaseHandler db = new LoginDatabaseHandler(this);
        String stored_encrypted_password = db.getPassword(userName);
        String loginStatus = db.getLoginstatus(userName);
        if (stored_encrypted_password.equalsIgnoreCase("not exist")) {
            offlineLoginFailedAlert();
        } else if (stored_encrypted_password.equalsIgnoreCase(WebApiListener.md5Encryption(LoginActivity.password))) {
            if (loginStatus.equalsIgnoreCase(getResources().getString(R.string.ok))) {
                // numberOfOrg returns a count, not an id: 1 or more sets is_login again and opens
                // the home screen.
                int orgId = db.numberOfOrg(userName);
                String loginId = db.getUserId(userName, null);
                if (loginId != null) {
                    // gets all values from local db
                    db.getLoginHandlerArrayList(loginId);
                } else {
                    offlineLoginFailedAlert();
                }
                if (orgId >= 1) {
                    AppSharedPrefence.writeBoolean(this, "is_login", true);
                    startActivity(new Intent(this, HomeActivtiy.class));
                    finish();
                } else {
                    offlineLoginFailedAlert();
                }
            } else if (loginStatus.equalsIgnoreCase(getResources().getString(R.string.blocked))) {
                // A blocked account gets an alert with no click listener, so the launcher stays
                // open behind it.
                Config.showAlertDialog(this,
                        getResources().getString(R.string.user_blocked),
                        getResources().getString(R.string.orgnization_account_blocked),
                        0, true, false,
                        getResources().getString(R.string.ok),
                        null, null, null);
            } else if (loginStatus.equalsIgnoreCase(getResources().getString(R.string.failed))) {
                offlineLoginFailedAlert();
            }
        } else {
            offlineLoginFailedAlert();
        }
    }

    // The dialog cannot be dismissed by back or an outside tap. Its OK button closes the launcher.
    private void offlineLoginFailedAlert() {
        AlertDialog.Builder helpBuilderi = new AlertDialog.Builder(this);
        helpBuilderi.setTitle(getResources().getString(R.string.login_error));
        helpBuilderi.setCancelable(false);
        helpBuilderi.setMessage(getResources().getString(R.string.offline_mode_no_internet_connection_login_once_msg));
        helpBuilderi.setPositiveButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
        helpBuilderi.show();
    }

    // Dispatches REST replies by the identifier given when each request was sent. Unlisted
    // identifiers are ignored.
    @Override
    public void successResponse(Config.restIdentifier identifier, JSONObject jsonObject) {
        switch (identifier) {
            case URL_IS_SELF_REGISTRATION:
                handleSelfRegistrationResponse(this, jsonObject);
                break;
            case GET_PORTAL:
                handlePortalListResponse(jsonObject);
                break;
            case CHECK_USER_EXIT:
                //if success service
                try {
                    // Reads Result.UserExists into the static userExit. Either "1" or "0" hands
                    // the whole reply to the login presenter with emailId as the username; any
                    // other value or a parse error does nothing.
                    JSONObject reter = jsonObject.getJSONObject("Result");
                    userExit = reter.getString("UserExists");
                    if (userExit != null && (userExit.equalsIgnoreCase("1") || userExit.equalsIgnoreCase("0"))) {
                        LoginActivity.username = emailId;
                        txtLoading.setText("successfully loaded");
                        llLoader.setVisibility(View.GONE);
                        new LoginPresenterImpl(this).handleLoginResponse(jsonObject.toString());

                    }
                } catch (Exception e) {

                }

                break;
            // The details reply is passed to handleLoginResponse just like a CHECK_USER_EXIT
            // reply, after the loader is hidden.
            case GET_USER_DETAILS_V2:
                LoginActivity.username = emailId;
                txtLoading.setText("successfully loaded");
                llLoader.setVisibility(View.GONE);
                new LoginPresenterImpl(this).handleLoginResponse(jsonObject.toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void errorResponse(Config.restIdentifier identifier, VolleyError error) {
        if (!isFinishing()) {
            Config.getProgressDialogDismiss(this);
            showAuth0ValidationAlert("Unable to check user details");
        }
    }


    // Scans the Result array for entries whose PortalId equals Config.GEPortalId and stores their
    // texts in the ge_* preferences with ge_tc_details set to true. It then starts pre-setup
    // whether or not a match was found.
    private void handlePortalListResponse(JSONObject portalResponse) {
        try {
            if (portalResponse.length() != 0) {
                JSONArray resultObj = portalResponse.getJSONArray("Result");
                for (int i = 0; i < resultObj.length(); i++) {
                    JSONObject orgJson = resultObj.getJSONObject(i);
                    String PortalId = orgJson.getString("PortalId");
                    if (PortalId.equalsIgnoreCase(Config.GEPortalId)) {
                        String PrivacyPolicy = orgJson.getString("PrivacyPolicy");
                        String TermsAndConditions = orgJson.getString("TermsAndConditions");
                        String AgreeToSms = orgJson.getString("AgreeToSms");
                        AppSharedPrefence.writeBoolean(ContentRavenLauncherActivity.this, "ge_tc_details", true);
                        AppSharedPrefence.writeString(ContentRavenLauncherActivity.this, "ge_privacy_policy", TermsAndConditions);
                        AppSharedPrefence.writeString(ContentRavenLauncherActivity.this, "ge_tc", PrivacyPolicy);
                        AppSharedPrefence.writeString(ContentRavenLauncherActivity.this, "ge_allow_to_sms", AgreeToSms);
                    }
                }
            }
            // Pre-setup starts only after the portal reply has been handled, so ge_tc_details is
            // written before navigation. A JSONException skips this call.
            new DoPreSetup().execute();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Shows a blocking alert; its OK button dismisses the dialog and closes the launcher.
    private void showAuth0ValidationAlert(String message) {
        DialogInterface.OnClickListener uiPathDeletionOnclickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                finish();
            }
        };
        Config.showAlertDialog(ContentRavenLauncherActivity.this, "Alert",
                message,
                0, true, false, getResources().getString(R.string.ok), uiPathDeletionOnclickListener, null, null);

    }

    // Sends the brand's encrypted org id set by setDefaultOrgDetails. The reply is handled as
    // URL_IS_SELF_REGISTRATION in successResponse.
    public void requestIsSelfRegistration(Context context) {
        try {
            JSONObject jobj = new JSONObject();
            jobj.put("orgid", Config.ENCRYPTED_ORGID);
            RequestCreator.getInstance().postRequest(this, Config.URL_IS_SELF_REGISTRATION, jobj,
                    ContentRavenLauncherActivity.this, Config.restIdentifier.URL_IS_SELF_REGISTRATION, "jobj_req");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }


    // Uses only the first element of Result. optString gives "" when a key is absent, which clears
    // the self-registration org id and turns self-registration off; only "1" turns it on. An empty
    // array throws JSONException, and nothing after that point is stored.
    private void handleSelfRegistrationResponse(Context context, JSONObject jsonObject) {
        String orgid, selregString = "";
        try {
            JSONArray resultObj;
            if (jsonObject.length() != 0) {
                resultObj = jsonObject.getJSONArray("Result");
                orgid = resultObj.getJSONObject(0).optString("OrgId");
                selregString = resultObj.getJSONObject(0).optString("IsSelfRegistration");
                if (orgid != null && orgid.length() != 0) {
                    AppPreferenceManager.getInstance().setSelRegOrgId(orgid);
                } else {
                    AppPreferenceManager.getInstance().setSelRegOrgId("");
                }
                if (selregString != null && selregString.length() != 0 && selregString.equalsIgnoreCase("1")) {
                    AppPreferenceManager.getInstance().setIsSelfReg(true);
                } else if (selregString != null && selregString.length() != 0 && selregString.equalsIgnoreCase("0")) {
                    AppPreferenceManager.getInstance().setIsSelfReg(false);
                } else {
                    AppPreferenceManager.getInstance().setIsSelfReg(false);
                }
                JSONObject json = resultObj.getJSONObject(0);
                // These flags go through Boolean.valueOf, so only the text "true" in any case
                // stores true.
                if (json.has("GdprEnabled"))
                    AppSharedPrefence.writeBoolean(context, "is_gdpr_enabled", Boolean.valueOf(json.getString("GdprEnabled")));

                if (json.has("IsTermsAndCondition"))
                    AppSharedPrefence.writeBoolean(context, "is_tc_enabled", Boolean.valueOf(json.getString("IsTermsAndCondition")));

                if (json.has("GdprUrl"))
                    AppSharedPrefence.writeString( context, "gdpr_url", json.getString("GdprUrl"));

                if (json.has("TermsAndConditionUrl"))
                    AppSharedPrefence.writeString( context, "tc_url", json.getString("TermsAndConditionUrl"));

                if (json.has("TermsAndConditionCheckboxText"))
                    AppSharedPrefence.writeString( context, "tc_text", json.getString("TermsAndConditionCheckboxText"));

                if (json.has("PrivacyPolicyCheckboxText"))
                    AppSharedPrefence.writeString( context, "privacy_policy_text", json.getString("PrivacyPolicyCheckboxText"));

                if (json.has("TermsAndConditionsMessage"))
                    AppSharedPrefence.writeString( context, "tc_title_text", json.getString("TermsAndConditionsMessage"));

                // Only "1" and "0" change is_user_accept_gdpr; any other value leaves the earlier
                // stored choice in place.
                if (json.has("TermsAndConditionUserApproval")) {
                    if (json.getString("TermsAndConditionUserApproval").equalsIgnoreCase("1"))
                        AppSharedPrefence.writeBoolean(context, "is_user_accept_gdpr", true);
                    else if (json.getString("TermsAndConditionUserApproval").equalsIgnoreCase("0"))
                        AppSharedPrefence.writeBoolean(context, "is_user_accept_gdpr",false);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Walks every top-level key of the userinfo reply. Each value that Utils.isJSONValid accepts
    // is parsed as a nested object, and firstName, lastName and the two consent flags are taken
    // from it. A later key overwrites an earlier one.
    public void parse(JSONObject jsonObj) {
        try {
            Iterator<String> keysObj = jsonObj.keys();
            while (keysObj.hasNext()) {
                String currentKey = (String) keysObj.next();
                String currentValues = jsonObj.getString(currentKey);
                if (Utils.isJSONValid(currentValues)) {
                    JSONObject jsonObject = new JSONObject(currentValues);
                    if (jsonObject.has("firstName")) {
                        firstName = jsonObject.getString("firstName");
                    }
                    if (jsonObject.has("lastName")) {
                        lastName = jsonObject.getString("lastName");
                    }
                    if(jsonObject.has("termsAndConditionsB2CAccepted")){
                       tcEnabled = jsonObject.getString("termsAndConditionsB2CAccepted");
                        // The consent text is saved both as a boolean (true only for "true") and
                        // as the raw string.
                        AppSharedPrefence.writeBoolean(this, "is_user_accept_gdpr", Boolean.valueOf(tcEnabled));
                        AppSharedPrefence.writeString(this, "terms_condition_accepted", tcEnabled);
                    }
                    if(jsonObject.has("marketingConditionAccepted")){
                        marketingConditionAccepted = jsonObject.getString("marketingConditionAccepted");
                        AppSharedPrefence.writeString(this, "marketing_condition_accepted", marketingConditionAccepted);
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Only "SUCCESS", in any case, continues into pre-setup. Any other status sends the user to
    // the brand's login screen and closes the launcher.
    @Override
    public void onTokenResponse(String status) {
        if (status.equalsIgnoreCase("SUCCESS")) {
            new DoPreSetup().execute();
        } else {
            if (getResources().getString(R.string.app_name).equalsIgnoreCase("GEA Academy")) {
                startActivity(new Intent(ContentRavenLauncherActivity.this, GELoginActivity.class));
                finish();
            } else {
                startActivity(new Intent(ContentRavenLauncherActivity.this, LoginActivity.class));
                finish();
            }
        }
    }

    // Back presses are ignored on this screen.
    @Override
    public void onBackPressed() {
    }

    // No action is taken after the GDPR step on this screen.
    @Override
    public void afterGDPR(Context context) {

    }
}

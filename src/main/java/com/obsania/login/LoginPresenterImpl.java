/*
 * Sends login, organization sign-in login, device activation and forgot password requests as JSON
 * bodies, and interprets the server's replies. Each request goes through RequestCreator with this
 * object as the listener, so successResponse and errorResponse receive every reply and route it by
 * restIdentifier. A login reply is parsed into a small status array while the organization records
 * it carries are written to the local database, shared preferences and static fields on Config,
 * LoginHandler and LoginActivity. The handler then branches on that array to show a dialog, offer
 * a device activation request, or start a token request. The token callback then loads
 * organization settings. The oAuthRequest flag and the static user and org ids are shared between
 * these steps, so the parse must run before any step that reads them.
 */
package com.obsania.login;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.LoginActivity;
import com.R;
import com.android.volley.VolleyError;
import com.cyvilio.TokenPresenterImpl;
import com.common.AppSharedPrefence;
import com.common.Logger;
import com.dalletia.LoginDatabaseHandler;
import com.dto.AwardsTemplate;
import com.dto.OrganizationDto;
import com.dortara.LoginHandler;
import com.lannevio.RequestCreator;
import com.lannevio.RestListener;
import com.obsania.orgdetails.OrgSettingsPresenterImpl;
import com.utils.AppPreferenceManager;
import com.utils.Config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the REST listener for every request it posts and as the token callback, so a finished
 * token request continues into the organization settings load. Every dialog, resource lookup,
 * preference write and database handler here goes through the single context given to the
 * constructor.
 */
public class LoginPresenterImpl implements LoginPresenter, RestListener, TokenPresenterImpl.TokenCallback {

    private Context context;
    private String TAG = LoginPresenterImpl.class.getCanonicalName();
    /**
     * Set to false by validateUser and to true by validateOauthUser just before each one posts.
     * handleLoginResponse reads it to choose where the token request's username comes from, so it
     * describes the login that was started most recently.
     */
    private boolean oAuthRequest = false;

    /**
     * Set to a zero-length array for each record by formatJSON2SOAP and passed as the byte
     * argument of insertOfflineOrglistDetails. The other parser passes this field as it stands,
     * which is null until formatJSON2SOAP has run on this instance.
     */
    byte[] buffer;

    public LoginPresenterImpl(Context context){
        this.context = context;
    }

    /**
     * Builds the credential login body and posts it to Config.LOGIN under VALIDATE_USER, so the
     * reply comes back through successResponse or errorResponse. The body holds the credentials, a
     * LoginHistory object, the device key, a pipe-separated device string and brand-dependent org
     * fields. If building the body throws, for example on a device_os with no hyphen, the
     * exception is logged and no request is sent.
     */
    @Override
    public void validateUser(String userName, String password) {
        try {
            // Config.device_os is read as platform-hyphen-version. For "Android-10" this gives
            // ["Android", "10"], which fill Platform and Version below. With no hyphen present,
            // index 1 throws, and the catch below logs the error.
            String[] deviceos = Config.device_os.split("-");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UserName", userName);
            jsonObject.put("Password", password);

            // Location, Region and City are always sent as empty text.
            JSONObject loginHistory = new JSONObject();
            loginHistory.put("Platform", deviceos[0]);
            loginHistory.put("DeviceName", Config.device_name);
            loginHistory.put("MobileDeviceId", Config.device_id);
            loginHistory.put("Version", deviceos[1]);
            loginHistory.put("Location", "");
            loginHistory.put("Region", "");
            loginHistory.put("City", "");
            jsonObject.put("LoginHistory", loginHistory);

            // The device id is sent twice: as MobileDeviceId inside LoginHistory and as the
            // top-level DeviceKey.
            jsonObject.put("DeviceKey", Config.device_id);

            // Height comes before width, and the size pair is repeated. With screenheight 1920,
            // screenWidth 1080, device_os "Android-10", bitType 64 and timeZone "UTC", the result
            // is "1920x1080|1920x1080|nill|Android 10|64 bits|UTC|False|True". handleLoginResponse
            // rebuilds the same string for the token request.
            String loginDeviceDetails = Config.screenheight + "x" + Config.screenWidth + "|" + Config.screenheight + "x" + Config.screenWidth + "|nill|"
                    + deviceos[0] + " " + deviceos[1] + "|" + Config.bitType + " bits|" + Config.timeZone + "|False|True";
            jsonObject.put("DeviceParameter", loginDeviceDetails);

            // The app_name resource decides which org fields are filled. One brand sends both
            // OrgId and AppName empty. A second brand sends the schema resource as AppName and an
            // empty OrgId. Every other app sends Config.ENCRYPTED_ORGID as OrgId and an empty
            // AppName.
            if (context.getResources().getString(R.string.app_name).equalsIgnoreCase("Pearson")) {
                jsonObject.put("AppName", "");
                jsonObject.put("OrgId", "");
            } else if (context.getResources().getString(R.string.app_name).equalsIgnoreCase("Raven360")) {
                jsonObject.put("OrgId", "");
                jsonObject.put("AppName", context.getResources().getString(R.string.schema));
            } else {
                jsonObject.put("OrgId", Config.ENCRYPTED_ORGID);
                jsonObject.put("AppName", "");
            }
            // Cleared before posting so that handleLoginResponse takes the credential path, which
            // reads the username from the first record's EmailId.
            oAuthRequest = false;
            // The reply is tagged VALIDATE_USER. successResponse hands a success to
            // handleLoginResponse, and errorResponse dismisses the progress dialog and calls
            // showLoginError.
            RequestCreator.getInstance().postRequest(context, Config.LOGIN, jsonObject, this, Config.restIdentifier.VALIDATE_USER, "jobj_req");
        } catch (Exception e) {
            Logger.error(TAG,e);
        }
    }


    @Override
    public void validateOauthUser(String emailAddress, String firstName, String lastname, String isGdprApprove, String isTcAccept) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("OrgId", Config.ENCRYPTED_ORGID);
            jsonObject.put("EmailId", emailAddress);
            // Boolean.valueOf ignores case and treats anything but "true" as false, null included.
            // So "TRUE" becomes "1", while "yes" or null becomes "0". The same rule applies to the
            // terms flag below.
            if (Boolean.valueOf(isGdprApprove)) {
                jsonObject.put("MarketingConditionAccepted", "1");
            } else {
                jsonObject.put("MarketingConditionAccepted", "0");
            }
            if (Boolean.valueOf(isTcAccept)) {
                jsonObject.put("TermsAndConditionsAccepted", "1");
            } else {
                jsonObject.put("TermsAndConditionsAccepted", "0");
            }
            jsonObject.put("UserName", emailAddress);
            jsonObject.put("FirstName", firstName);
            jsonObject.put("LastName", lastname);
            // OrgAuthVerified is sent as a JSON boolean true and Password as empty text, unlike
            // the credential body built by validateUser.
            jsonObject.put("OrgAuthVerified", true);
            jsonObject.put("Password", "");

            // Stored in the static field before the request goes out. sendDeviceActivation, both
            // parsers, the token request and onTokenResponse later read this value.
            LoginActivity.username = emailAddress;
            // Makes handleLoginResponse check Result.UserExists instead of reading EmailId from
            // the records.
            oAuthRequest = true;
            RequestCreator.getInstance().postRequest(context, Config.LOGIN, jsonObject, this, Config.restIdentifier.VALIDATE_USER, "jobj_req");
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    @Override
    public void sendDeviceActivation() {
        try {
            Config.getProgressDialog(context);
            JSONObject jsonObject = new JSONObject();
            // These ids come from the login parsers. After an activationreached reply they hold
            // the last record in Records.
            jsonObject.put("OrgId", Config.org_id);
            jsonObject.put("UserId", Config.user_id);
            jsonObject.put("ContentId", 0);
            jsonObject.put("IsCrContent", 0);
            jsonObject.put("ContentMode", 8);
            // DeviceParameter carries only the raw device id here, not the pipe-separated string
            // sent at login.
            jsonObject.put("DeviceParameter", Config.device_id);
            jsonObject.put("EmailId", LoginActivity.username);
            jsonObject.put("EncryptedOrgId", "");

            RequestCreator.getInstance().postRequest(context, Config.SEND_DEVICE_ACTIVATION, jsonObject,
                    this, Config.restIdentifier.SEND_DEVICE_ACTIVATION, "jobj_req");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void forgotPassword(String emailId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UserName", emailId);
            jsonObject.put("OrgId", Config.ENCRYPTED_ORGID);
            RequestCreator.getInstance().postRequest(context, Config.FORGOT_PASSWORD, jsonObject,
                    this, Config.restIdentifier.FORGOT_PASSWORD, "jobj_req");
        } catch (Exception e) {
        }
    }

    @Override
    public void successResponse(Config.restIdentifier restIdentifier, JSONObject response) {
        switch (restIdentifier) {
            case VALIDATE_USER:
                // The JSONObject is turned back into text because the login parser takes a string
                // and builds its own JSONObject from it.
                handleLoginResponse(response.toString());
                break;
            case SEND_DEVICE_ACTIVATION:
                handleDeviceActivationResponse(response);
                break;
            case FORGOT_PASSWORD:
                // Only this case dismisses the progress dialog at this point. The login handler
                // dismisses it per outcome, and the device activation handler dismisses it after
                // parsing.
                Config.getProgressDialogDismiss(context);
                handleForgotPasswordResponse(response);
                break;
        }
    }

    /**
     * Each case dismisses the progress dialog before anything else. VolleyError.toString() begins
     * with the error's class name, which is what the substring checks match.
     */
    @Override
    public void errorResponse(Config.restIdentifier restIdentifier, VolleyError error) {
        // A FORGOT_PASSWORD failure closes the dialog and shows the same error text as a login failure.
        switch (restIdentifier) {
            case VALIDATE_USER:
                Config.getProgressDialogDismiss(context);
                showLoginError(error.toString());
                break;
            case FORGOT_PASSWORD:
                Config.getProgressDialogDismiss(context);
                showLoginError(error.toString());
                break;
            case SEND_DEVICE_ACTIVATION:
                Config.getProgressDialogDismiss(context);
                // Only a ServerError produces a dialog; any other failure of the activation
                // request just closes the progress dialog.
                if (error.toString().contains("ServerError"))
                    Config.showAlertDialog(context, "Error", "Request failed: internal server error (500)", 0, true, false, context.getResources().getString(R.string.ok), null, null, null);
                break;
        }
    }

    /**
     * Handle device activation response
     *
     * @param response
     */
    private void handleDeviceActivationResponse(JSONObject response) {
        // ActionStatus is read from Result as a numeric string. Any value above zero reports that
        // the request was sent, with OK and Cancel buttons. Zero or a negative value reports that
        // the request is waiting for administrator approval, with only OK. For example, "1" takes
        // the first message and "0" the second.
        try {
            JSONObject object                        = null;
            // getBoolean throws JSONException when HasErrors is absent, so the catch below handles
            // that case. When the following check runs, the key is known to exist.
            boolean    hasErrors                     = response.getBoolean("HasErrors");
            if (response.has("HasErrors") && !hasErrors) {
                object = response.getJSONObject("Result");
                String actionStatusStr = object.getString("ActionStatus");
                int actionStatusInt = Integer.parseInt(actionStatusStr);
                if (actionStatusInt > 0) {
                    Config.showAlertDialog(context, "Alert", "Device activation request sent successfully", 0, true, true, context.getResources().getString(R.string.ok), null, "Cancel", null);
                } else {
                    Config.showAlertDialog(context, "Alert", "Your device activation request has been sent to your administrator. You will receive a notification email once your request has been approved",
                            0, true, false, context.getResources().getString(R.string.ok), null, null, null);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Placed after the try block so the progress dialog closes after either message, after a
        // reply with errors, and after a caught JSONException.
        Config.getProgressDialogDismiss(context);
    }

    /**
     * Parses a login reply into [status, device activation state, activation message]. For an "Ok"
     * status with records, it also replaces the cached organization data: database tables,
     * LoginHandler's list and status, Config ids, and the userId and encrypted org id preferences.
     * The call throws JSONException when HasErrors, Result or Records is missing or has the wrong
     * type; handleLoginResponse turns that into its generic failure dialog.
     */
    public String[] formatJSON2SOAP(String json_res) throws JSONException {
        // Five slots, but only the first three are ever assigned. They stay null when HasErrors is
        // true. In that case handleLoginResponse's first comparison throws NullPointerException,
        // and its catch shows the generic failure dialog.
        String[] resultSet = new String[5];
        JSONObject        object          = null;
        JSONArray         array           = null;
        JSONObject        json            = new JSONObject(json_res);
        JSONArray         jsonarray       = null;
        LoginDatabaseHandler loginDatabaseHandler = new LoginDatabaseHandler(context);
        // Throws JSONException when HasErrors is missing, before anything has been cleared or
        // stored.
        boolean hasErrors = json.getBoolean("HasErrors");
        if (json.has("HasErrors") && !hasErrors) {
            object = json.getJSONObject("Result");

            if (json.has("isauthorizeddevice")) {
                LoginHandler.isAuthorizedDevice = object.getString("isauthorizeddevice");
            }

            // These are defaults taken from Result itself; optString yields "" for a missing key.
            // The raw status passes straight through, which is how values such as "locked" or
            // "AuthFailureError" reach handleLoginResponse's branches. For an "Ok" status, the
            // first record overwrites slots 1 and 2 below.
            resultSet[0] = object.optString("LoginStatus");
            resultSet[1] = object.optString("DeviceActivation");
            resultSet[2] = object.optString("DeviceActivationMessage");

            if (object.has("LoginStatus") && object.getString("LoginStatus").equalsIgnoreCase("Ok")) {
                // Config.loginstatus and LoginHandler.loginstatus keep the server's own casing,
                // for example "OK", because every comparison of them ignores case.
                Config.loginstatus = object.getString("LoginStatus");
                //loginHandler store status in static
                LoginHandler.loginstatus = Config.loginstatus;
                resultSet[0] = Config.loginstatus;
                // getJSONArray throws when Records is absent, even for an "Ok" status.
                jsonarray = object.getJSONArray("Records");
                // When Records is empty, no table is cleared, LoginHandler's list is not replaced,
                // and the stored ids and preferences keep their earlier values. Slots 1 and 2 keep
                // the values taken from Result.
                if (jsonarray.length() != 0) {
                    // The tables are cleared before inserting so that rows from an earlier login
                    // or another organization are not left beside this reply's records. A failure
                    // in the second round of deletes is printed and parsing continues.
                    loginDatabaseHandler.deleteAllFromOrggTable();
                    try {
                        if (jsonarray.length() > 0) {
                            loginDatabaseHandler = new LoginDatabaseHandler(context);
                            loginDatabaseHandler.deleteAllFromLoginTable();
                            loginDatabaseHandler.deleteAllOrganizationDetails();
                            loginDatabaseHandler.deleteAllFromOrgTable();
                            loginDatabaseHandler.deleteAllFromStaticSliderMenuTable();
                            loginDatabaseHandler.deleteAllFromSliderMenuTable();
                            loginDatabaseHandler.deleteAllFromHomePageSettingsTable();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A fresh list each time, so it holds only this reply's organizations, in the
                    // order of Records.
                    LoginHandler.arraylistdata = new ArrayList<>();
                    for (int i = 0; i < jsonarray.length(); i++) {
                        object = jsonarray.getJSONObject(i);
                        String userId = object.getString(context.getResources().getString(R.string.login_handler_userid));
                        AppPreferenceManager.getInstance().setUserName(LoginActivity.username);
                        // Written for every record, so the last record wins. With records for user
                        // ids "11" and "12", the "userId" preference ends as "12".
                        AppSharedPrefence.writeString(context, "userId", userId);
                        OrganizationDto dto = new OrganizationDto();
                        dto.setOrgId(object.getString(context.getResources().getString(R.string.login_handler_orgid)));
                        dto.setOrgName(object.getString(context.getResources().getString(R.string.login_handler_orgname)));
                        dto.setUserid(userId);
                        dto.setPortalurl(object.getString(context.getResources().getString(R.string.login_handler_portalurl)));
                        dto.setOfflineaccess(object.getString(context.getResources().getString(R.string.login_handler_ooflineaccess)));
                        dto.setIspasswordchanged(object.getString(context.getResources().getString(R.string.login_handler_ispasswordchange)));
                        dto.setEncryptedOrgId(object.getString("EncryptedOrgId"));
                        LoginHandler.arraylistdata.add(dto);

                        // Only the first record sets the activation slots, the encrypted org id
                        // preference and the Config ids. The slots therefore always describe the
                        // first organization.
                        if (i == 0) {
                            resultSet[1] = object.getString(context.getResources().getString(R.string.login_deviceactivation));
                            resultSet[2] = object.getString(context.getResources().getString(R.string.login_deviceactivationmessage));
                            AppSharedPrefence.writeString(context, "encrypted_org_id", object.getString("EncryptedOrgId"));
                            Config.user_id = object.getString(context.getResources().getString(R.string.login_handler_userid));
                            Config.org_id = object.getString(context.getResources().getString(R.string.login_handler_orgid));
                        }
                        // Slot 1 was set from record 0, so this test has the same result for every
                        // record. When record 0's state is "2", each record overwrites the ids and
                        // the encrypted org id. With two records, the second one's values are what
                        // remain.
                        if (resultSet[1].equalsIgnoreCase("2")) {
                            Config.user_id = object.getString(context.getResources().getString(R.string.login_handler_userid));
                            Config.org_id = object.getString(context.getResources().getString(R.string.login_handler_orgid));
                            AppSharedPrefence.writeString(context, "encrypted_org_id", object.getString("EncryptedOrgId"));
                        }
                        // This parser accepts "true" or "false". storeGDPRDetails, used by the
                        // other parser, accepts "1" or "0". Any other value leaves the stored flag
                        // unchanged.
                        if (object.has("TermsAndConditionUserApproval")) {
                            if (object.getString("TermsAndConditionUserApproval").equalsIgnoreCase("true")) {
                                AppSharedPrefence.writeBoolean(context, "is_user_accept_gdpr", true);
                            } else if (object.getString("TermsAndConditionUserApproval").equalsIgnoreCase("false")) {
                                AppSharedPrefence.writeBoolean(context, "is_user_accept_gdpr", false);
                            }
                        }
                        // The same record goes to two stores: the organization details table
                        // through the DTO, and the offline organization list through the
                        // individual field values below.
                        loginDatabaseHandler.insertOrganizationDetails(context, dto);
                        int bt = 0;
                        buffer = new byte[bt];
                        // The maximum-activation field is read here with the capitalised key
                        // "ReachedMaximumActivation". org.json keys are case-sensitive, so a
                        // record without this exact key throws.
                        loginDatabaseHandler.insertOfflineOrglistDetails(LoginActivity.username, buffer, object.getString(context.getResources().getString(R.string.login_handler_orgid)),
                                object.getString(context.getResources().getString(R.string.login_handler_orgname)), object.getString(context.getResources().getString(R.string.login_handler_userid)),
                                object.getString(context.getResources().getString(R.string.login_handler_portalurl)), object.getString(context.getResources().getString(R.string.login_handler_ooflineaccess)),
                                object.getString(context.getResources().getString(R.string.login_handler_ispasswordchange)), object.getString(context.getResources().getString(R.string.login_learningpath)),
                                object.getString(context.getResources().getString(R.string.login_dynamictemplate)), object.getString("ReachedMaximumActivation"), object.getString(context.getResources().getString(R.string.login_deviceactivation)),
                                object.getString(context.getResources().getString(R.string.login_deviceactivationmessage)), object.getString("EncryptedOrgId"));
                    }
                }
            } else if (object.has("LoginStatus") && object.getString("LoginStatus").equalsIgnoreCase("blocked")) {
                // The status is normalised to lower case and no records are read for a blocked
                // user.
                resultSet[0] = "blocked";
            } else if (object.has("LoginStatus") && object.getString("LoginStatus").equalsIgnoreCase("notactivated")) {
                resultSet[0] = "notactivated";
            } else if (object.has("LoginStatus") && object.getString("LoginStatus").equalsIgnoreCase("activationreached")) {
                // Only the ids are taken from these records, and each record overwrites them, so
                // the last record wins. sendDeviceActivation later posts these ids when the user
                // taps "Send Request". Slots 1 and 2 keep the Result-level values that the
                // activation branches test.
                array = object.getJSONArray("Records");
                if (array.length() != 0) {
                    for (int i = 0; i < array.length(); i++) {
                        object = array.getJSONObject(i);
                        Config.org_id = object.getString(context.getResources().getString(R.string.login_handler_orgid));
                        Config.user_id = object.getString(context.getResources().getString(R.string.login_handler_userid));
                    }
                }
            } else if (object.has("LoginStatus") && object.getString("LoginStatus").equalsIgnoreCase("failed")) {
                // The "failed" status is passed on with the server's casing; the handler compares
                // it ignoring case.
                Config.loginstatus = object.getString("LoginStatus");
                resultSet[0] = Config.loginstatus;
            }
        }
        // A status outside the branches above, such as "locked", comes back with only the
        // optString defaults filled.
        return resultSet;
    }

    /**
     * Handle login response
     *
     * @param response
     */
    public void handleLoginResponse(String response) {
        // Parses the reply first and then tests the branches in order. Every outcome except the
        // token request dismisses the progress dialog. A parsing or lookup exception anywhere,
        // including a null status after an error reply, is logged and replaced by a generic
        // failure dialog.
        try {
            String result[] = formatJSON2SOAP(response);
            /*result[0] holds the login status such as blocked, failed or not activated */
            if (result[0].equalsIgnoreCase("failed")) {
                Config.getProgressDialogDismiss(context);
                Config.showAlertDialog(context, context.getResources().getString(R.string.login_failed), context.getResources().getString(R.string.invalid_uname_passwd), 0,
                        true, false, context.getResources().getString(R.string.ok), null, null, null);
            } else if (result[0].equalsIgnoreCase("blocked")) {
                Config.getProgressDialogDismiss(context);
                Config.showAlertDialog(context, "UnAuthorized Access", "User Blocked\nPlease contact your publisher", 0, true,
                        false, context.getResources().getString(R.string.ok), null, null, null);
            } else if (result[0].equalsIgnoreCase("AuthFailureError")) {
                Config.getProgressDialogDismiss(context);
                Config.showAlertDialog(context, "Failed", "AuthFailureError", 0, true, false, context.getResources().getString(R.string.ok), null, null, null);
            } else if (result[0].equalsIgnoreCase("notactivated")) {
                Config.getProgressDialogDismiss(context);
                Config.showAlertDialog(context, "Failed", "This account has not been activated. Please check your email for activation instructions", 0, true, false, context.getResources().getString(R.string.ok),
                        null, null, null);
            } /*Login succeeded with device activation state 0: request the token */ else if (result[1].equalsIgnoreCase("0") && result[0].equalsIgnoreCase("success") || (result[1].equalsIgnoreCase("0") && result[0].equalsIgnoreCase("ok"))) {
                // The ids stored by the parser are saved as the last session before the token
                // request uses them.
                AppPreferenceManager.getInstance().setLastSessionOrgId(Config.org_id);
                AppPreferenceManager.getInstance().setLastSessionUserId(Config.user_id);
                String[] deviceos = Config.device_os.split("-");
                String loginDeviceDetails = Config.screenheight + "x" + Config.screenWidth + "|" + Config.screenheight + "x" + Config.screenWidth + "|nill|"
                        + deviceos[0] + " " + deviceos[1] + "|" + Config.bitType + " bits|" + Config.timeZone + "|False|True";
                // The default "" is used when neither parser has written this preference. The
                // preference is written only by formatJSON2SOAP.
                String encrypted_org_id = AppSharedPrefence.readString(context, "encrypted_org_id", "");
                // The token request uses the last session password held by AppPreferenceManager,
                // not the password passed to validateUser, which this class does not keep.
                String password = AppPreferenceManager.getInstance().getLastSessionPassword();
                if (oAuthRequest) {
                    // The raw text is parsed again because formatJSON2SOAP returns only the status
                    // array. getString throws when Result has no UserExists, which ends in the
                    // generic failure dialog.
                    JSONObject object = new JSONObject(response);
                    String temp = object.getJSONObject("Result").
                            getString("UserExists");
                    // Only "1" or "0" starts the token request. Any other value ends the branch
                    // without a token request or a dialog.
                    if (temp != null && (temp.equalsIgnoreCase("1") || temp.equalsIgnoreCase("0"))) {
                        TokenPresenterImpl.getInstance().getToken(context, this, LoginActivity.username, password,
                                encrypted_org_id, Config.device_id, loginDeviceDetails);
                    }
                } else {
                    JSONObject jsonObject      = new JSONObject(response);
                    JSONObject resultObject    = jsonObject.getJSONObject("Result");
                    JSONArray  recordArray     = resultObject.getJSONArray("Records");
                    // Reads the first record, so an "Ok" reply with an empty Records array throws
                    // here and shows the generic failure dialog.
                    JSONObject recordsObject   = recordArray.getJSONObject(0);
                    String user_name = recordsObject.getString("EmailId");
                    // For the brand that sends empty org fields in validateUser, the static
                    // username keeps whatever the login screen set. Every other app replaces it
                    // with the server's EmailId, which onTokenResponse then reads.
                    if (!context.getResources().getString(R.string.app_name).equalsIgnoreCase("Pearson")) {
                        LoginActivity.username = user_name;
                    }
                    TokenPresenterImpl.getInstance().getToken(context, this, user_name, password,
                            encrypted_org_id, Config.device_id, loginDeviceDetails);
                }
                /*for device activation*/
            } else if (result[1].equalsIgnoreCase("2") && result[0].equalsIgnoreCase("activationreached")) {
                Config.getProgressDialogDismiss(context);
                DialogInterface.OnClickListener onPositiveButtonClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        sendDeviceActivation();
                    }
                };
                DialogInterface.OnClickListener onNegativeButtonClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                // The dialog body is the server's DeviceActivationMessage from Result, or "" when
                // that key is missing.
                Config.showAlertDialog(context, "Alert!", result[2].toString(), 0,
                        true, true, "Send Request", onPositiveButtonClickListener, "Cancel", onNegativeButtonClickListener);

            } else if (result[1].equalsIgnoreCase("3") && result[0].equalsIgnoreCase("activationreached")) {
                Config.getProgressDialogDismiss(context);
                Config.showAlertDialog(context, "", result[2].toString(), 0,
                        true, false, context.getResources().getString(R.string.ok), null, null, null);
            } else if (result[1].equalsIgnoreCase("4") && result[0].equalsIgnoreCase("activationreached")) {
                Config.getProgressDialogDismiss(context);
                Config.showAlertDialog(context, "", result[2].toString(), 0,
                        true, false, context.getResources().getString(R.string.ok), null, null, null);
            } else if (result[0].equalsIgnoreCase("locked")) {
                Config.getProgressDialogDismiss(context);
                Config.showAlertDialog(context, "", "Your account is locked due to multiple failed login attempts. Please contact your Administrator or click the Forgot Password link below" +
                        " to request a password reset", 0, true, false, context.getResources().getString(R.string.ok), null, null, null);
            }
        } catch (Exception e) {
            Logger.error(TAG,e);
            // Dismissing before the alert keeps the progress dialog from staying on screen under
            // the failure message.
            Config.getProgressDialogDismiss(context);
            Config.showAlertDialog(context, context.getResources().getString(R.string.login_failed), "Unable to process the login response", 0, true, false,
                    context.getResources().getString(R.string.ok), null, null, null);
        }
    }

    /**
     * Handle pearson login response
     *
     * @param response
     */
    public void handlePearsonLoginResponse(String response) {
        // Handles the reply format that carries per-organization dtcsettings and is parsed by
        // formatPearsonJson. It follows the same branch order as handleLoginResponse, with three
        // differences. No branch dismisses a progress dialog. The success branch always uses the
        // static username. A failure is only logged and no dialog is shown.
        try {
            String result[] = formatPearsonJson(response);
            /*result[0] holds the login status such as blocked, failed or not activated */
            if (result[0].equalsIgnoreCase("failed")) {
               // When app_name is one particular brand, the alert shows a fixed "Invalid Password"
               // message. Every other app shows the localized invalid credentials text.
               if(context.getResources().getString(R.string.app_name).equalsIgnoreCase("vmware")){
                   Config.showAlertDialog(context, "Login Failed", "Invalid Password", 0, true, false, context.getResources().getString(R.string.ok), null, null, null);
                }else {
                    Config.showAlertDialog(context, context.getResources().getString(R.string.login_failed), context.getResources().getString(R.string.invalid_uname_passwd), 0,
                            true, false, context.getResources().getString(R.string.ok), null, null, null);
                }
            } else if (result[0].equalsIgnoreCase("blocked")) {
                Config.showAlertDialog(context, "UnAuthorized Access", "User Blocked\nPlease contact your publisher", 0, true,
                        false, context.getResources().getString(R.string.ok), null, null, null);
            } else if (result[0].equalsIgnoreCase("AuthFailureError")) {
                Config.showAlertDialog(context, "Failed", "AuthFailureError", 0, true, false, context.getResources().getString(R.string.ok), null, null, null);
            } else if (result[0].equalsIgnoreCase("notactivated")) {
                Config.showAlertDialog(context, "Failed", "This account has not been activated. Please check your email for activation instructions", 0, true, false, context.getResources().getString(R.string.ok),
                        null, null, null);
            } /*Login succeeded with device activation state 0: request the token */ else if (result[1].equalsIgnoreCase("0") && result[0].equalsIgnoreCase("success") || (result[1].equalsIgnoreCase("0") && result[0].equalsIgnoreCase("ok"))) {
                AppPreferenceManager.getInstance().setLastSessionOrgId(Config.org_id);
                AppPreferenceManager.getInstance().setLastSessionUserId(Config.user_id);
                String[] deviceos = Config.device_os.split("-");
                String loginDeviceDetails = Config.screenheight + "x" + Config.screenWidth + "|" + Config.screenheight + "x" + Config.screenWidth + "|nill|"
                        + deviceos[0] + " " + deviceos[1] + "|" + Config.bitType + " bits|" + Config.timeZone + "|False|True";
                // formatPearsonJson does not write this preference, so the value comes from an
                // earlier formatJSON2SOAP run, or is "" if none has happened.
                String encrypted_org_id = AppSharedPrefence.readString(context, "encrypted_org_id", "");
                String password = AppPreferenceManager.getInstance().getLastSessionPassword();
                // Unlike handleLoginResponse, there is no UserExists or EmailId step here. The
                // token request always uses LoginActivity.username.
                TokenPresenterImpl.getInstance().getToken(context, this, LoginActivity.username, password,
                        encrypted_org_id, Config.device_id, loginDeviceDetails);
                /*for device activation*/
            } else if (result[1].equalsIgnoreCase("2") && result[0].equalsIgnoreCase("activationreached")) {
                DialogInterface.OnClickListener onPositiveButtonClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // This parser stores the Config ids only for activation state "2" or
                        // status activationreached, so this call posts the ids taken from those
                        // records.
                        sendDeviceActivation();
                    }
                };
                DialogInterface.OnClickListener onNegativeButtonClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                Config.showAlertDialog(context, "Alert!", result[2].toString(), 0,
                        true, true, "Send Request", onPositiveButtonClickListener, "Cancel", onNegativeButtonClickListener);

            } else if (result[1].equalsIgnoreCase("3") && result[0].equalsIgnoreCase("activationreached")) {
                Config.showAlertDialog(context, "", result[2].toString(), 0,
                        true, false, context.getResources().getString(R.string.ok), null, null, null);
            } else if (result[1].equalsIgnoreCase("4") && result[0].equalsIgnoreCase("activationreached")) {
                Config.showAlertDialog(context, "", result[2].toString(), 0,
                        true, false, context.getResources().getString(R.string.ok), null, null, null);
            } else if (result[0].equalsIgnoreCase("locked")) {
                Config.showAlertDialog(context, "", "Your account is locked due to multiple failed login attempts. Please contact your Administrator or click the Forgot Password link below" +
                        " to request a password reset", 0, true, false, context.getResources().getString(R.string.ok), null, null, null);
            }
        } catch (Exception e) {
            // Exceptions end up here, including the NullPointerException from a record without
            // dtcsettings. They are logged only: the user sees no dialog and the token request is
            // not made.
            Logger.error(TAG,e);
        }
    }

    /**
     * Parses the dtcsettings variant of the login reply into the same three-slot status array as
     * formatJSON2SOAP. For an "Ok" status it stores, per record, home page settings, top menu
     * flags, dtc messages, award templates and offline org data, plus GDPR settings from the first
     * record. Every record must carry dtcsettings with TopMenu, DtcMessageInformation and
     * HomePageSettings; if one is missing, an exception ends parsing partway through the records.
     */
    public String[] formatPearsonJson(String json_res) throws JSONException {
        String[] resultSet               = new String[5];
        JSONObject        jsonObject          = null;
        JSONArray         jsonArray           = null;

        // Writes the whole raw reply to logcat under the tag "Login Response".
        Log.d("Login Response", json_res);
        JSONObject        json                 = new JSONObject(json_res);
        JSONArray         jsonarray            = null;
        LoginDatabaseHandler loginDatabaseHandler = new LoginDatabaseHandler(context);
        // Throws JSONException when HasErrors is missing; when HasErrors is true, the array comes
        // back all null.
        boolean hasErrors = json.getBoolean("HasErrors");
        if (json.has("HasErrors") && !hasErrors) {
            jsonObject = json.getJSONObject("Result");
            if (json.has("isauthorizeddevice")) {
                LoginHandler.isAuthorizedDevice = jsonObject.getString("isauthorizeddevice");
            }

            // optString yields "" for missing keys; the first record overwrites slots 1 and 2 on
            // an "Ok" status.
            resultSet[0] = jsonObject.optString("LoginStatus");
            resultSet[1] = jsonObject.optString("DeviceActivation");
            resultSet[2] = jsonObject.optString("DeviceActivationMessage");

            if (jsonObject.has("LoginStatus") && jsonObject.getString("LoginStatus").equalsIgnoreCase("Ok")) {
                // These two tables are cleared as soon as the status is "Ok", even if Records
                // later turns out empty or missing.
                loginDatabaseHandler.deleteAllFromStaticSliderMenuTable();
                loginDatabaseHandler.deleteAllFromHomePageSettingsTable();
                Config.loginstatus = jsonObject.getString("LoginStatus");
                //loginHandler store status in static
                LoginHandler.loginstatus = Config.loginstatus;
                resultSet[0] = Config.loginstatus;
                jsonarray = jsonObject.getJSONArray("Records");
                if (jsonarray.length() != 0) {
                    // As in the other parser, the organization list is replaced here, so it holds
                    // only the records from this response.
                    LoginHandler.arraylistdata = new ArrayList<>();
                    // Clears the org table before the loop so the inserts below start from an
                    // empty table.
                    loginDatabaseHandler.deleteAllFromOrggTable();
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonRecord = jsonarray.getJSONObject(i);
                        // Written for each record, so the "userId" preference ends with the last
                        // record's id.
                        String userId = jsonRecord.getString(context.getResources().getString(R.string.login_handler_userid));
                        AppPreferenceManager.getInstance().setUserName(LoginActivity.username);
                        AppSharedPrefence.writeString(context, "userId", userId);
                        OrganizationDto dto = new OrganizationDto();
                        dto.setOrgId(jsonRecord.getString(context.getResources().getString(R.string.login_handler_orgid)));
                        dto.setOrgName(jsonRecord.getString(context.getResources().getString(R.string.login_handler_orgname)));
                        dto.setUserid(userId);
                        dto.setPortalurl(jsonRecord.getString(context.getResources().getString(R.string.login_handler_portalurl)));
                        dto.setOfflineaccess(jsonRecord.getString(context.getResources().getString(R.string.login_handler_ooflineaccess)));
                        dto.setIspasswordchanged(jsonRecord.getString(context.getResources().getString(R.string.login_handler_ispasswordchange)));
                        dto.setEncryptedOrgId(jsonRecord.getString("EncryptedOrgId"));
                        // Only the first record sets slots 1 and 2. This parser does not write the
                        // encrypted org id preference, and it sets Config ids only when the state
                        // is "2".
                        if (i == 0) {
                            resultSet[1] = jsonRecord.getString(context.getResources().getString(R.string.login_deviceactivation));
                            resultSet[2] = jsonRecord.getString(context.getResources().getString(R.string.login_deviceactivationmessage));
                        }
                        // When record 0's state is "2", every record overwrites Config.user_id and
                        // Config.org_id, so the last record's ids remain.
                        if (resultSet[1].equalsIgnoreCase("2")) {
                            Config.user_id = jsonRecord.getString(context.getResources().getString(R.string.login_handler_userid));
                            Config.org_id = jsonRecord.getString(context.getResources().getString(R.string.login_handler_orgid));
                        }
                        // optJSONObject returns null for a missing dtcsettings, and the chained
                        // call then throws NullPointerException. A missing TopMenu leaves
                        // jsonTopMenu null, and the failure comes at the database insert below
                        // instead.
                        JSONObject jsonTopMenu = jsonRecord.optJSONObject("dtcsettings").optJSONObject("TopMenu");
                        // getJSONArray throws when DtcMessageInformation is absent, so even a
                        // record without messages must carry an empty array.
                        JSONArray jsondtcArray = jsonRecord.optJSONObject("dtcsettings").getJSONArray("DtcMessageInformation");
                        // The dtc message and its title come from the first element of
                        // DtcMessageInformation only. The database insert below reads element 0
                        // again when it exists, and passes "" otherwise.
                        if (jsondtcArray.length() > 0) {
                            JSONObject jsonMessage = jsondtcArray.getJSONObject(0);
                            // Each record with messages overwrites these static fields. With three
                            // records where only the first two have messages, the second record's
                            // message and title remain.
                            Config.dtcMsg = jsonMessage.getString(context.getResources().getString(R.string.login_dtc_message));
                            Config.dtcMsgTitle = jsonMessage.getString(context.getResources().getString(R.string.login_dtc_custommessagecode));
                            // A JSON null read through getString comes back as the text "null".
                            // Both that text and an empty title are replaced by the
                            // subscribe_channel string.
                            if (Config.dtcMsgTitle.length() == 0 || Config.dtcMsgTitle.equalsIgnoreCase("null")) {
                                Config.dtcMsgTitle = context.getResources().getString(R.string.subscribe_channel);
                            }
                        }
                        JSONObject jsonHomePageSetting = jsonRecord.optJSONObject("dtcsettings").optJSONObject("HomePageSettings");
                        // The DTO takes only the admin setting id; the remaining home page fields
                        // go directly to the database below. A getString on a missing key throws
                        // and ends parsing.
                        dto.setHPAdminSettingId(jsonHomePageSetting.getString(context.getResources().getString(R.string.login_dtc_adminsettingid)));
                        loginDatabaseHandler.insertHomePageSettingDetails(jsonRecord.getString(context.getResources().getString(R.string.login_handler_userid)), jsonRecord.getString(context.getResources().getString(R.string.login_handler_orgid)), jsonRecord.getString(context.getResources().getString(R.string.login_handler_orgname)),
                                jsonHomePageSetting.getString(context.getResources().getString(R.string.login_dtc_adminsettingid)), jsonHomePageSetting.getString(context.getResources().getString(R.string.login_fullpagebanner)),
                                jsonHomePageSetting.getString(context.getResources().getString(R.string.login_standardbanner)), jsonHomePageSetting.getString(context.getResources().getString(R.string.login_advancesearchcontent)), jsonHomePageSetting.getString(context.getResources().getString(R.string.login_featuredpresentercontent)),
                                jsonHomePageSetting.getString(context.getResources().getString(R.string.login_searchinheader)), jsonHomePageSetting.getString(context.getResources().getString(R.string.login_searchinbanner)), jsonHomePageSetting.getString(context.getResources().getString(R.string.login_showcart)),
                                jsonHomePageSetting.getString(context.getResources().getString(R.string.login_carouselcount)), jsonHomePageSetting.getString(context.getResources().getString(R.string.login_mostpopular)), jsonHomePageSetting.getString(context.getResources().getString(R.string.login_highestrated)),
                                jsonHomePageSetting.getString(context.getResources().getString(R.string.login_hpchannel)), jsonHomePageSetting.getString(context.getResources().getString(R.string.login_hplearningpath)),
                                jsonHomePageSetting.getString(context.getResources().getString(R.string.login_slidermenuname)), jsonHomePageSetting.getString(context.getResources().getString(R.string.login_ismetadata)), jsonHomePageSetting.getString(context.getResources().getString(R.string.login_tagids)),
                                jsonHomePageSetting.getString(context.getResources().getString(R.string.login_carouseltype)), jsonHomePageSetting.getString(context.getResources().getString(R.string.login_template)),
                                jsonHomePageSetting.getString(context.getResources().getString(R.string.login_featured)), jsonHomePageSetting.getString(context.getResources().getString(R.string.login_pagesize)), jsonHomePageSetting.getString(context.getResources().getString(R.string.login_searchplaceholder)),
                                jsonHomePageSetting.getString(context.getResources().getString(R.string.login_recentlyadded)), jsonHomePageSetting.getString(context.getResources().getString(R.string.login_displayorders)), jsonHomePageSetting.getString(context.getResources().getString(R.string.login_staticmenuid)),
                                jsonHomePageSetting.getString(context.getResources().getString(R.string.login_showslidermenu)));

                        // Reset for each record to the same values. An inSampleSize of 1 makes
                        // BitmapFactory decode at full size.
                        LoginHandler.bmOptions = new BitmapFactory.Options();
                        LoginHandler.bmOptions.inSampleSize = 1;

                        final JSONObject jsonDtcSettings = jsonRecord.optJSONObject("dtcsettings");

                        // The TopMenu flags read with getBoolean throw when absent. Fields read
                        // with optBoolean or optString fall back to false or "". The message and
                        // its code come from element 0 only when the array is non-empty, and are
                        // "" otherwise.
                        loginDatabaseHandler.insertEntryOrgData(jsonRecord.getString(context.getResources().getString(R.string.login_handler_orglogo)),
                                jsonRecord.getString(context.getResources().getString(R.string.login_handler_orgid)), jsonRecord.getString(context.getResources().getString(R.string.login_handler_orgname)),
                                jsonRecord.getString(context.getResources().getString(R.string.login_handler_userid)), jsonRecord.getString(context.getResources().getString(R.string.login_handler_portalurl)),
                                jsonRecord.getString(context.getResources().getString(R.string.login_handler_ooflineaccess)), jsonRecord.getString(context.getResources().getString(R.string.login_handler_ispasswordchange)),
                                jsonRecord.getString(context.getResources().getString(R.string.login_handler_reachmaxactivation)), jsonRecord.getString(context.getResources().getString(R.string.login_learningpath)),
                                jsonRecord.getString(context.getResources().getString(R.string.login_dynamictemplate)), jsonTopMenu.getString(context.getResources().getString(R.string.login_dtc_home)), jsonTopMenu.getString(context.getResources().getString(R.string.login_dtc_channel)),
                                jsonTopMenu.getString(context.getResources().getString(R.string.login_dtc_favorite)), jsonTopMenu.getString(context.getResources().getString(R.string.login_dtc_subscription)), jsonTopMenu.getString(context.getResources().getString(R.string.login_dtc_learningpath)),
                                jsonTopMenu.getString(context.getResources().getString(R.string.login_dtc_library)), (jsondtcArray.length() > 0 ? jsondtcArray.getJSONObject(0).getString(context.getResources().getString(R.string.login_dtc_message)) : ""),
                                jsonTopMenu.getBoolean(context.getResources().getString(R.string.login_dtc_ishomeenabled)), jsonTopMenu.getBoolean(context.getResources().getString(R.string.login_dtc_ischannelenabled)),
                                jsonTopMenu.getBoolean(context.getResources().getString(R.string.login_dtc_isfavoriteenabled)), jsonTopMenu.getBoolean(context.getResources().getString(R.string.login_dtc_issubscriptionenabled)), jsonTopMenu.getBoolean(context.getResources().getString(R.string.login_dtc_islearningpathenabled)),
                                jsonTopMenu.getBoolean(context.getResources().getString(R.string.login_dtc_isadvancesearchenabled)), jsonTopMenu.optBoolean(context.getResources().getString(R.string.login_dtc_ismobilelibrary)),
                                jsonTopMenu.optString(context.getResources().getString(R.string.login_dtc_mobilelibrary)), (jsondtcArray.length() > 0 ? jsondtcArray.getJSONObject(0).getString("CustomMessageCode") : ""),
                                jsonRecord.getString(context.getResources().getString(R.string.login_deviceactivation)), jsonRecord.getString(context.getResources().getString(R.string.login_deviceactivationmessage)),
                                jsonTopMenu.optString(context.getResources().getString(R.string.is_award)), jsonTopMenu.optString(context.getResources().getString(R.string.is_notification)),
                                jsonTopMenu.optString(context.getResources().getString(R.string.award)), jsonDtcSettings.getString(context.getResources().getString(R.string.is_favourite)),
                                jsonDtcSettings.getString(context.getResources().getString(R.string.is_content_type)), jsonDtcSettings.getString(context.getResources().getString(R.string.is_rating)),
                                jsonDtcSettings.getString(context.getResources().getString(R.string.is_comment)), jsonDtcSettings.getString(context.getResources().getString(R.string.is_views)),
                                jsonDtcSettings.optString(context.getResources().getString(R.string.is_video_assessment_enabled)), jsonTopMenu.optString(context.getResources().getString(R.string.adv_search)),
                                jsonHomePageSetting.optString(context.getResources().getString(R.string.adv_search_hint)), jsonDtcSettings.getString(context.getResources().getString(R.string.is_take_assessment_enabled)),
                                jsonDtcSettings.getString(context.getResources().getString(R.string.is_grade_assessment_enabled)));
                        // Store GDPR and TC details
                        if (i == 0) {
                            // GDPR and terms settings come from the first organization only; later
                            // records do not change them.
                            storeGDPRDetails(context, jsonRecord, jsonDtcSettings);
                        }

                        // This reads the lowercase key "reachedmaximumactivation", while
                        // formatJSON2SOAP reads "ReachedMaximumActivation". It also passes the
                        // buffer field as it stands.
                        loginDatabaseHandler.insertOfflineOrglistDetails(LoginActivity.username, buffer, jsonRecord.getString(context.getResources().getString(R.string.login_handler_orgid)),
                                jsonRecord.getString(context.getResources().getString(R.string.login_handler_orgname)), jsonRecord.getString(context.getResources().getString(R.string.login_handler_userid)),
                                jsonRecord.getString(context.getResources().getString(R.string.login_handler_portalurl)), jsonRecord.getString(context.getResources().getString(R.string.login_handler_ooflineaccess)),
                                jsonRecord.getString(context.getResources().getString(R.string.login_handler_ispasswordchange)), jsonRecord.getString(context.getResources().getString(R.string.login_learningpath)),
                                jsonRecord.getString(context.getResources().getString(R.string.login_dynamictemplate)), jsonRecord.getString("reachedmaximumactivation"), jsonRecord.getString(context.getResources().getString(R.string.login_deviceactivation)),
                                jsonRecord.getString(context.getResources().getString(R.string.login_deviceactivationmessage)), jsonRecord.getString("EncryptedOrgId"));
                        loginDatabaseHandler.insertOrganizationDetails(context, dto);
                        // The DTO is added only after every insert for the record has succeeded,
                        // so a record that throws partway through is missing from the list.
                        LoginHandler.arraylistdata.add(dto);

                        // This delete runs once per record, before that record's templates are
                        // inserted, and it runs even when the record has no AwardTemplate.
                        loginDatabaseHandler.deleteAwardTemplate();
                        if (jsonRecord.optJSONObject("dtcsettings").has("AwardTemplate")) {
                            try {
                                List<AwardsTemplate> mAwardsTemplateList = new ArrayList<>();
                                // optJSONArray returns null when AwardTemplate is not an array.
                                // The resulting NullPointerException is caught below, and the
                                // outer loop goes on to the next record.
                                JSONArray jsonAwardArray = jsonRecord.optJSONObject("dtcsettings").optJSONArray("AwardTemplate");
                                if (jsonAwardArray.length() > 0) {
                                    for (int j = 0; j < jsonAwardArray.length(); j++) {
                                        JSONObject jsonAwardObject = jsonAwardArray.getJSONObject(j);
                                        AwardsTemplate awardsTemplate = new AwardsTemplate();
                                        // getJSONObject never returns null, so this test in
                                        // practice skips empty objects. For [{}, {four fields}]
                                        // only one template is stored.
                                        if (jsonAwardObject != null && jsonAwardObject.length() > 0) {
                                            awardsTemplate.setLbTemplateId(jsonAwardObject.getString("LeaderBoardTemplateId"));
                                            awardsTemplate.setTemplateCode(jsonAwardObject.getString("TemplateCode"));
                                            awardsTemplate.setMessage(jsonAwardObject.getString("Message"));
                                            awardsTemplate.setImgUrl(jsonAwardObject.getString("ImageUrl"));
                                            mAwardsTemplateList.add(awardsTemplate);
                                        }
                                    }
                                    // The templates are inserted together, and only when the array
                                    // was non-empty.
                                    loginDatabaseHandler.insertAwardsTemplateDetails(mAwardsTemplateList);
                                }
                            } catch (Exception ex) {
                                // A missing template field stops this record's award list from
                                // being stored; the rest of the record's data has already been
                                // written.
                                Logger.error("Awards_template ", ex);
                            }
                        }
                    }
                }
            } else if (jsonObject.has("LoginStatus") && jsonObject.getString("LoginStatus").equalsIgnoreCase("blocked")) {
                // As in formatJSON2SOAP, statuses other than "Ok" read no dtcsettings.
                resultSet[0] = "blocked";
            } else if (jsonObject.has("LoginStatus") && jsonObject.getString("LoginStatus").equalsIgnoreCase("notactivated")) {
                resultSet[0] = "notactivated";
            } else if (jsonObject.has("LoginStatus") && jsonObject.getString("LoginStatus").equalsIgnoreCase("activationreached")) {
                // Only the ids are taken, and the last record wins; the "Send Request" button
                // later posts these through sendDeviceActivation.
                jsonArray = jsonObject.getJSONArray("Records");
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        Config.org_id = jsonObject.getString(context.getResources().getString(R.string.login_handler_orgid));
                        Config.user_id = jsonObject.getString(context.getResources().getString(R.string.login_handler_userid));
                    }
                }

            } else if (jsonObject.has("LoginStatus") && jsonObject.getString("LoginStatus").equalsIgnoreCase("failed")) {
                Config.loginstatus = jsonObject.getString("LoginStatus");
                resultSet[0] = Config.loginstatus;
            }
        }
        return resultSet;
    }

    /**
     * Show error
     *
     * @param errMsg
     * */
    private void showLoginError(String errMsg) {
        // The checks run in order, and the first substring found picks the message. An unmatched
        // error shows its full toString() text. This method covers login and forgot password
        // failures; device activation errors are handled inside errorResponse.
        if (errMsg.contains("ServerError"))
            Config.showAlertDialog(context, "Error", "ServerError", 0, true, false, context.getResources().getString(R.string.ok), null, null, null);
        else if (errMsg.contains("TimeoutError"))
            Config.showAlertDialog(context, "Error", "TimeoutError", 0, true, false, context.getResources().getString(R.string.ok), null, null, null);
        else if (errMsg.contains("AuthFailureError"))
            Config.showAlertDialog(context, "Error", "AuthFailure Error", 0, true, false, context.getResources().getString(R.string.ok), null, null, null);
        else if (errMsg.contains("NoConnectionError")) {
            // A NoConnectionError shows "Unable reach server" when Config.networkConnectionCheck
            // reports true, and asks the user to check the network otherwise.
            if (Config.networkConnectionCheck(context))
                Config.showAlertDialog(context, "Error", "Unable reach server", 0, true, false, context.getResources().getString(R.string.ok), null, null, null);
            else
                Config.showAlertDialog(context, "Error", "Check Network Connection", 0, true, false, context.getResources().getString(R.string.ok), null, null, null);
        } else
            Config.showAlertDialog(context, "Error", errMsg, 0, true, false, context.getResources().getString(R.string.ok), null, null, null);
    }

    /**
     * Store GDPR details
     *
     * @param context
     * @param resultObject
     * @param jsonDtcSettings
     * */
    private void storeGDPRDetails(Context context, JSONObject resultObject, JSONObject jsonDtcSettings) {
        // Copies the GDPR and terms settings from dtcsettings into shared preferences. Each key is
        // written only when present, so an absent key keeps the value stored by an earlier login.
        // A value of the wrong type is printed, and the keys after it are skipped.
        try {
            // Boolean.valueOf turns "true" in any casing into true and everything else into false.
            // "True" stores true, while "1" stores false.
            if(jsonDtcSettings.has("GdprEnabled")) {
                AppSharedPrefence.writeBoolean(context, "is_gdpr_enabled", Boolean.valueOf(jsonDtcSettings.getString("GdprEnabled")));
            }
            if(jsonDtcSettings.has("IsTermsAndCondition")) {
                AppSharedPrefence.writeBoolean(context, "is_tc_enabled", Boolean.valueOf(jsonDtcSettings.getString("IsTermsAndCondition")));
            }
            if(jsonDtcSettings.has("GdprUrl")) {
                AppSharedPrefence.writeString(context, "gdpr_url", jsonDtcSettings.getString("GdprUrl"));
            }
            if(jsonDtcSettings.has("TermsAndConditionUrl")) {
                AppSharedPrefence.writeString(context, "tc_url", jsonDtcSettings.getString("TermsAndConditionUrl"));
            }
            if(jsonDtcSettings.has("TermsAndConditionCheckboxText")) {
                AppSharedPrefence.writeString(context, "tc_text", jsonDtcSettings.getString("TermsAndConditionCheckboxText"));
            }
            if(jsonDtcSettings.has("PrivacyPolicyCheckboxText")) {
                AppSharedPrefence.writeString(context, "privacy_policy_text", jsonDtcSettings.getString("PrivacyPolicyCheckboxText"));
            }
            if(jsonDtcSettings.has("TermsAndConditionsMessage")) {
                AppSharedPrefence.writeString(context, "tc_title_text", jsonDtcSettings.getString("TermsAndConditionsMessage"));
            }
            // Approval is matched as "1" or "0" here, while formatJSON2SOAP matches "true" or
            // "false". Both write the same "is_user_accept_gdpr" preference, and any other value
            // leaves it unchanged.
            if (resultObject.has("TermsAndConditionUserApproval")) {
                if (resultObject.getString("TermsAndConditionUserApproval").equalsIgnoreCase("1")) {
                    AppSharedPrefence.writeBoolean(context, "is_user_accept_gdpr", true);
                } else if (resultObject.getString("TermsAndConditionUserApproval").equalsIgnoreCase("0")) {
                    AppSharedPrefence.writeBoolean(context, "is_user_accept_gdpr", false);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handle forgot password response
     *
     * @param response
     * */
    private void handleForgotPasswordResponse(JSONObject response) {
        // Maps the reset reply's LoginStatus to a dialog. When HasErrors is true, the status slot
        // is null and the comparison throws. The empty catch swallows this, so no dialog appears,
        // although successResponse has already closed the progress dialog.
        try {
            String result[] = formatJSON2SOAPForgetpassword(response.toString());
            // "ok" shows a success dialog with the tick icon and an OK button that only closes it.
            // "Failed" reports an invalid address. "locked" shows the lockout text. Any other
            // status, "" included, reports that sending the mail failed.
            if (result[0].equalsIgnoreCase("ok")) {
                DialogInterface.OnClickListener positiveclick = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                // The negative button label is empty text with no listener.
                Config.showAlertDialog(context,
                        context.getResources().getString(R.string.success),
                        context.getResources().getString(R.string.mail_sent_successfully), R.drawable.tick, true, false,
                        context.getResources().getString(R.string.ok), positiveclick, "", null);
            } else if (result[0].equalsIgnoreCase("Failed")) {
                Config.showAlertDialog(context, "", "Invalid Email Address", 0, true, false, context.getResources().getString(R.string.ok), null, null, null);
            } else if (result[0].equalsIgnoreCase("locked")) {
                Config.showAlertDialog(context, "", "Your account is locked due to multiple failed login attempts. Please contact your Administrator or click the Forgot Password link below" +
                        " to request a password reset", 0, true, false, context.getResources().getString(R.string.ok), null, null, null);
            } else {
                Config.showAlertDialog(context, "", "Sending Mail Failed", 0, true, false, context.getResources().getString(R.string.ok), null, null, null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Extracts the same three slots as the login parser, without touching storage. The slots stay
     * null when HasErrors is true or Result has no LoginStatus, and the call throws JSONException
     * when HasErrors or Result is missing.
     */
    public String[] formatJSON2SOAPForgetpassword(String json_res) throws JSONException {
        String[] resultSet               = new String[5];
        JSONObject        object               = null;
        JSONObject        json                 = new JSONObject(json_res);
        boolean hasErrors = json.getBoolean("HasErrors");
        if (json.has("HasErrors") && !hasErrors) {
            object = json.getJSONObject("Result");
            // All three slots are filled only when LoginStatus is present; a missing
            // DeviceActivation or message becomes "".
            if (object.has("LoginStatus")) {
                resultSet[0] = object.optString("LoginStatus");
                resultSet[1] = object.optString("DeviceActivation");
                resultSet[2] = object.optString("DeviceActivationMessage");
            }
        }
        return resultSet;
    }

    @Override
    public void onTokenResponse(String token) {
        // The token argument is not used here. The organization settings are loaded for
        // Config.org_id and the static username, which the login parser and handler set before the
        // token request.
        new OrgSettingsPresenterImpl(context).getOrganizationSettings(Config.org_id, LoginActivity.username, true);
    }
}

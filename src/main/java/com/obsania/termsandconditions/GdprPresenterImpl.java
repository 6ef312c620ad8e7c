/*
 * Loads an organization's self-registration and consent settings from the server, caches them in
 * preferences and then tells the view to continue. getGDPRDetails opens a progress dialog and
 * posts the org id with this object as the RestListener. The reply comes back through
 * successResponse or errorResponse, and both dismiss the dialog. A success reply goes to
 * handleSelfRegistrationResponse, which writes the flags, texts and URLs that
 * TermsAndConditionsActivity later reads, then calls gdprView.afterGDPR. An error only shows an
 * alert; afterGDPR is not called on that path.
 */
package com.obsania.termsandconditions;

import android.content.Context;

import com.R;
import com.android.volley.VolleyError;
import com.common.AppSharedPrefence;
import com.lannevio.RequestCreator;
import com.lannevio.RestListener;
import com.utils.AppPreferenceManager;
import com.utils.Config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself as the RestListener to RequestCreator, so replies arrive in successResponse and
 * errorResponse below.
 */
public class GdprPresenterImpl implements GdprPresenter, RestListener {
    private Context context;
    private GdprView gdprView;

    public GdprPresenterImpl(Context context, GdprView gdprView) {
        this.context = context;
        this.gdprView = gdprView;
    }

    @Override
    public void getGDPRDetails() {
        // The dialog opened here is closed only in successResponse or errorResponse.
        Config.getProgressDialog(context);
        String appName = context.getResources().getString(R.string.app_name);
        try {
            JSONObject jObj = new JSONObject();
            // The app-name resource picks both the endpoint and the org id form: the plain org_id
            // for one app name, the encrypted id otherwise. Both requests use the identifier
            // URL_IS_SELF_REGISTRATION, so one handler parses either reply.
            if (appName.equalsIgnoreCase("Raven360")) {
                jObj.put("orgid", Config.org_id);
                RequestCreator.getInstance().postRequest(context, Config.URL_IS_RAVEN_SELF_REGISTRATION, jObj, this,
                        Config.restIdentifier.URL_IS_SELF_REGISTRATION, "jobj_req");
            } else {
                jObj.put("orgid", Config.ENCRYPTED_ORGID);
                RequestCreator.getInstance().postRequest(context, Config.URL_IS_SELF_REGISTRATION, jObj, this,
                        Config.restIdentifier.URL_IS_SELF_REGISTRATION, "jobj_req");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void successResponse(Config.restIdentifier identifier, JSONObject object) {
        Config.getProgressDialogDismiss(context);
        // Only URL_IS_SELF_REGISTRATION is handled; any other identifier just closes the dialog.
        switch (identifier) {
            case URL_IS_SELF_REGISTRATION:
                handleSelfRegistrationResponse(context, object);
                break;
        }
    }

    @Override
    public void errorResponse(Config.restIdentifier ident, VolleyError error) {
        Config.getProgressDialogDismiss(context);
        handleError(error);
    }

    private void handleError(VolleyError error) {
        try {
            // A timeout is detected from the text of the error's toString. Every other error,
            // whether 500, 504 or with no network response, shows the same "Server Error" alert.
            if (error.toString().contains("TimeoutError")) {
                Config.showAlertDialog(context, "Error", "Timeout Error",
                        0, true, false, "Ok", null, null, null);
            } else if (error.networkResponse != null && (error.networkResponse.statusCode == 500 || error.networkResponse.statusCode == 504)) {
                Config.showAlertDialog(context, "Error", "Server Error", 0,
                        true, false, "Ok", null, null, null);
            } else {
                Config.showAlertDialog(context, "Error", "Server Error", 0, true,
                        false, "Ok", null, null, null);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first element of "Result" is read; an empty array throws JSONException, which skips
     * the remaining writes but still calls afterGDPR.
     */
    private void handleSelfRegistrationResponse(Context context, JSONObject object) {
        try {
            // An empty reply object skips every write, yet afterGDPR below still runs.
            if (object.length() != 0) {
                JSONArray jsonResultArray = object.getJSONArray("Result");
                String orgID = "";
                // optString returns "" for a missing key, so a reply without OrgId stores an empty
                // self-registration org id.
                orgID = jsonResultArray.getJSONObject(0).optString("OrgId");
                String isSelfReg = "";
                isSelfReg = jsonResultArray.getJSONObject(0).optString("IsSelfRegistration");

                if (orgID != null && orgID.length() != 0) {
                    AppPreferenceManager.getInstance().setSelRegOrgId(orgID);
                } else {
                    AppPreferenceManager.getInstance().setSelRegOrgId("");
                }

                // Only "1" (any case) stores true. "0", an empty value or anything else, such as
                // "yes", stores false.
                if (isSelfReg != null && isSelfReg.length() != 0 && isSelfReg.equalsIgnoreCase("1") ) {
                    AppPreferenceManager.getInstance().setIsSelfReg(true);
                } else if (isSelfReg != null && isSelfReg.length() != 0 && isSelfReg.equalsIgnoreCase("0") ) {
                    AppPreferenceManager.getInstance().setIsSelfReg(false);
                } else {
                    AppPreferenceManager.getInstance().setIsSelfReg(false);
                }

                // The same first result element is fetched again for the consent fields.
                JSONObject jObj = jsonResultArray.getJSONObject(0);

                // Boolean.valueOf yields true only for "true" in any case, so "1" stores false. A
                // missing key leaves the value stored earlier unchanged, and the same holds for
                // each field below.
                if (jObj.has("GdprEnabled")) {
                    AppSharedPrefence.writeBoolean(context, "is_gdpr_enabled", (Boolean.valueOf(jObj.getString("GdprEnabled"))));
                }
                if (jObj.has("IsTermsAndCondition")) {
                    AppSharedPrefence.writeBoolean(context, "is_tc_enabled", (Boolean.valueOf(jObj.getString("IsTermsAndCondition"))));
                }
                if (jObj.has("GdprUrl")) {
                    AppSharedPrefence.writeString(context, "gdpr_url", jObj.getString("GdprUrl"));
                }
                if (jObj.has("TermsAndConditionUrl")) {
                    AppSharedPrefence.writeString(context, "tc_url", jObj.getString("TermsAndConditionUrl"));
                }
                if (jObj.has("TermsAndConditionCheckboxText")) {
                    AppSharedPrefence.writeString(context, "tc_text", jObj.getString("TermsAndConditionCheckboxText"));
                }
                if (jObj.has("PrivacyPolicyCheckboxText")) {
                    AppSharedPrefence.writeString(context, "privacy_policy_text", jObj.getString("PrivacyPolicyCheckboxText"));
                }
                if (jObj.has("TermsAndConditionsMessage")) {
                    AppSharedPrefence.writeString(context, "tc_title_text", jObj.getString("TermsAndConditionsMessage"));
                }
                if (jObj.has("TermsAndConditionUserApproval")) {
                    // Only "1" or "0" writes the acceptance flag; any other value keeps the
                    // earlier stored one.
                    if (jObj.getString("TermsAndConditionUserApproval").equalsIgnoreCase("1")) {
                        AppSharedPrefence.writeBoolean(context, "is_user_accept_gdpr", true);
                    } else if (jObj.getString("TermsAndConditionUserApproval").equalsIgnoreCase("0")) {
                        AppSharedPrefence.writeBoolean(context, "is_user_accept_gdpr", false);
                    }
                }
            }
            // Runs whether or not the reply had content, so the caller always moves on after a
            // parsed reply.
            gdprView.afterGDPR(this.context);
        } catch (JSONException e) {
            e.printStackTrace();
            gdprView.afterGDPR(this.context);
        }
    }
}

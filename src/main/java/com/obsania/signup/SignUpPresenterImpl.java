/*
 * Sends the sign-up screen's four requests: portal list, form fields, sign-up field values and the
 * final submit. It turns each JSON reply into calls on the SignUpView. Each request is a POST
 * through RequestCreator's shared instance with this object as listener. successResponse routes
 * the reply by its restIdentifier to a parser that reads the Result member. A missing key stops
 * that parser at the JSONException and leaves the rest of the reply unread, while a failed request
 * shows an error alert instead.
 */
package com.obsania.signup;

import android.content.Context;

import com.R;
import com.android.volley.VolleyError;
import com.dto.Portal;
import com.dto.SignUpField;
import com.lannevio.RequestCreator;
import com.lannevio.RestListener;
import com.utils.Config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request opens the shared progress dialog, and every response closes it before handling.
 * The submit goes out without the Authorization header (see RequestCreator), as nobody is signed
 * in yet.
 */
public class SignUpPresenterImpl implements SignUpPresenter, RestListener {

    private Context context;
    /**
     * Receives every parsed result; the presenter keeps no other state.
     */
    private SignUpView signUpView;

    public SignUpPresenterImpl(Context context, SignUpView signUpView) {
        this.context = context;
        this.signUpView = signUpView;
    }

    @Override
    public void getPortalList(String orgId) {
        try {
            Config.getProgressDialog(context);
            JSONObject jsnobj = new JSONObject();
            jsnobj.put("OrganizationId", orgId);
            // The reply returns to successResponse as GET_PORTAL.
            RequestCreator.getInstance().postRequest(context, Config.GET_PORTAL_API, jsnobj,
                    this, Config.restIdentifier.GET_PORTAL, "jobj_req");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getFormFields(String orgId, String portalId) {
        try {
            Config.getProgressDialog(context);
            JSONObject jsnobj = new JSONObject();
            jsnobj.put("OrganizationId", orgId);
            jsnobj.put("PortalId", portalId);
            // The reply returns as GET_FORM_FIELDS and feeds only the customer type info.
            RequestCreator.getInstance().postRequest(context, Config.GET_FORM_FIELDS_API, jsnobj,
                    this, Config.restIdentifier.GET_FORM_FIELDS, "jobj_req");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getSignUpFieldValues(String orgId) {
        try {
            Config.getProgressDialog(context);
            JSONObject jsnobj = new JSONObject();
            jsnobj.put("OrganizationId", orgId);
            // The reply returns as GET_SIGN_UP_FIELDS and becomes the customer type choices.
            RequestCreator.getInstance().postRequest(context, Config.GET_SIGN_UP_FIELDS_API, jsnobj,
                    this, Config.restIdentifier.GET_SIGN_UP_FIELDS, "jobj_req");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void signUpSubmit(String orgId, String customerType, String email, String password, String firstName,
                             String lastName, String customerName, String accountNumber, String phoneNumber,
                             String referred, boolean termsAndCondition, boolean allowSms, String city, String state,
                             String portalId, String empIdentifier, int templateId) {
        try {
            Config.getProgressDialog(context);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("OrganizationId", orgId);
            jsonObject.put("PortalId", portalId);
            // The template id is sent as a JSON number, and the two flags below as JSON booleans;
            // the rest are strings.
            jsonObject.put("MobileTemplate", templateId);
            jsonObject.put("CustomerType", customerType);
            jsonObject.put("CustomerName", customerName);
            jsonObject.put("Email", email);
            jsonObject.put("Password", password);
            jsonObject.put("FirstName", firstName);
            jsonObject.put("LastName", lastName);
            jsonObject.put("EgAppliancesAccountNumber", accountNumber);
            jsonObject.put("PhoneNumber", phoneNumber);
            jsonObject.put("Referred", referred);
            jsonObject.put("TermsAndCondition", termsAndCondition);
            jsonObject.put("AcceptReceiveSMS", allowSms);
            jsonObject.put("CityOfStore", city);
            jsonObject.put("StateOfStore", state);
            jsonObject.put("EmpIdentifier", empIdentifier);
            // The reply returns as SIGN_UP_SUBMIT.
            RequestCreator.getInstance().postRequest(context, Config.SAVE_SIGN_UP_FIELDS_API, jsonObject,
                    this, Config.restIdentifier.SIGN_UP_SUBMIT, "jobj_req");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void successResponse(Config.restIdentifier restidentifier, JSONObject jsonObject) {
        // Every known identifier closes the dialog before parsing, so a parse failure still leaves
        // it closed. The default case does nothing.
        switch (restidentifier) {
            case GET_PORTAL:
                Config.getProgressDialogDismiss(context);
                handlePortalListResponse(jsonObject);
                break;
            case GET_FORM_FIELDS:
                Config.getProgressDialogDismiss(context);
                handleFormFieldsResponse(jsonObject);
                break;
            case GET_SIGN_UP_FIELDS:
                Config.getProgressDialogDismiss(context);
                handleSignUpFieldResponse(jsonObject);
                break;
            case SIGN_UP_SUBMIT:
                Config.getProgressDialogDismiss(context);
                handleSignUpSubmitResponse(jsonObject);
                break;
            default:
                break;
        }
    }

    @Override
    public void errorResponse(Config.restIdentifier restidentifier, VolleyError error) {
        // Any error text containing "ServerError" is shown as that word alone, and other errors
        // show their full toString. The alert has a single OK button.
        Config.getProgressDialogDismiss(context);
        // Shown as the registration screen shows its failures
        Config.showAlertDialog(context, "Error", error.toString().contains("ServerError") ? "ServerError" : error.toString(), 0, true, false, context.getResources().getString(R.string.ok), null, null, null);
    }

    private void handlePortalListResponse(JSONObject jsonobjec) {
        List<Portal> portalList = new ArrayList<>();
        try {
            // A missing key in any portal drops the whole list, and showPortalList is not called.
            JSONArray resultArray = jsonobjec.getJSONArray("Result");
            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject portalJson = resultArray.getJSONObject(i);
                Portal portal = new Portal();
                portal.setId(portalJson.getString("PortalId"));
                portal.setName(portalJson.getString("PortalName"));
                portal.setTemplateId(portalJson.getString("TemplateId"));
                portal.setPortalTemplate(portalJson.getString("PortalTemplate"));
                portal.setPrivacyPolicy(portalJson.getString("PrivacyPolicy"));
                portal.setTermsConditions(portalJson.getString("TermsAndConditions"));
                portal.setAgreeToSms(portalJson.getString("AgreeToSms"));
                portalList.add(portal);
            }
            signUpView.showPortalList(portalList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The customer type field's description is the text of the customer type info dialog.
     */
    private void handleFormFieldsResponse(JSONObject jsonobjec) {
        try {
            JSONArray resultArray = jsonobjec.getJSONArray("Result");
            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject fieldJson = resultArray.getJSONObject(i);
                // Every CustomerType entry calls the view, so with several the last one wins. An
                // entry without Field stops the loop there.
                if (fieldJson.getString("Field").equalsIgnoreCase("CustomerType")) {
                    signUpView.setCustomerTypeInfo(fieldJson.getString("Description"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleSignUpFieldResponse(JSONObject jsonobjec) {
        List<SignUpField> signUpFieldList = new ArrayList<>();
        try {
            JSONArray resultArray = jsonobjec.getJSONArray("Result");
            for (int j = 0; j < resultArray.length(); j++) {
                JSONObject fieldJson = resultArray.getJSONObject(j);
                SignUpField signUpField = new SignUpField();
                signUpField.setId(fieldJson.getString("Id"));
                signUpField.setField(fieldJson.getString("Field"));
                signUpField.setValue(fieldJson.getString("Value"));
                signUpFieldList.add(signUpField);
            }
            // Called only when every entry parsed, with the entries in reply order.
            signUpView.updateCustomerType(signUpFieldList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleSignUpSubmitResponse(JSONObject jsonobjec) {
        try {
            // The ActionStatus string is passed on unchanged; the view decides what it means.
            signUpView.signUpResult(jsonobjec.getJSONObject("Result").getString("ActionStatus"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

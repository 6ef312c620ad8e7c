/*
 * Sends registration and default-package requests as JSON POSTs through the shared RequestCreator
 * singleton, passing itself as the RestListener so that replies come back to successResponse or
 * errorResponse. Each request is tagged with a Config.restIdentifier, and both callbacks switch on
 * that tag to send the body to the matching handler. The default-package handler does not return
 * anything; it writes its results into static fields of Registration and
 * GetDefaultPackageMobileHandler. The registration handler either opens EmailVerificationActivity
 * or shows a dialog chosen by the returned ActionStatus.
 */
package com.obsania.registration;

import android.content.Context;
import android.content.Intent;

import com.R;
import com.Registration;
import com.android.volley.VolleyError;
import com.dortara.GetDefaultPackageMobileHandler;
import com.model.CountryListModel;
import com.lannevio.RequestCreator;
import com.lannevio.RestListener;
import com.obsania.survey.EmailVerificationActivity;
import com.utils.Config;
import com.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationPresenterImpl implements RestListener, RegistrationPresenter{

    /**
     * Used for every request, string-resource lookup, dialog and activity start, and fixed for the
     * life of this object.
     */
    private Context context;
    /**
     * Shows the plain status dialogs for registration results that are not a success.
     */
    Utils utilsobj;

    public RegistrationPresenterImpl(Context context) {
        this.context = context;
        utilsobj = new Utils();
    }

    @Override
    public void submitRegistrationDetails(JSONObject jsonobj) {
        try {
            // The SUBMIT_REGISTRATION_DETAILS tag is what the callbacks switch on to reach
            // handleRegistrationResponse. An exception while posting is printed and not rethrown.
            RequestCreator.getInstance().postRequest(context, Config.URL_SUBMIT_REGISTRATION_DETAILS, jsonobj, this, Config.restIdentifier.SUBMIT_REGISTRATION_DETAILS, "jobj_req");
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getDefaultPackage(JSONObject jsonobj) {
        try {
            // Uses the same pattern as submitRegistrationDetails, but tags the request
            // GET_DEFAULT_PACKAGE so the reply goes to handleDefaultPackageResponse.
            RequestCreator.getInstance().postRequest(context, Config.URL_GET_DEFAULT_PACKAGE_MOBILE, jsonobj, this, Config.restIdentifier.GET_DEFAULT_PACKAGE, "jobj_req");
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void successResponse(Config.restIdentifier identifier, JSONObject response) {
        // Both known identifiers call Config.getProgressDialogDismiss first, then pass the body on
        // as a string, which the handlers parse again. Any other identifier is ignored.
        switch (identifier) {
            case SUBMIT_REGISTRATION_DETAILS:
                Config.getProgressDialogDismiss(context);
                handleRegistrationResponse(response.toString());
                break;
            case GET_DEFAULT_PACKAGE:
                Config.getProgressDialogDismiss(context);
                handleDefaultPackageResponse(response.toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void errorResponse(Config.restIdentifier identifier, VolleyError error) {
        String errorMessage;
        // This runs before the switch, so it happens even for identifiers the switch ignores.
        Config.getProgressDialogDismiss(context);

        switch (identifier) {
            case SUBMIT_REGISTRATION_DETAILS:
                errorMessage = error.toString();
                // A Volley error whose toString contains ServerError is shown only as
                // "ServerError". Any other error is shown with its full toString text.
                if(errorMessage.contains("ServerError"))
                {
                    Config.showAlertDialog(context, "Error", "ServerError", 0, true, false, context.getResources().getString(R.string.ok), null, null, null);
                }else{
                    Config.showAlertDialog(context, "Error", errorMessage, 0, true, false, context.getResources().getString(R.string.ok), null, null, null);
                }
                break;
            case GET_DEFAULT_PACKAGE:
                errorMessage = error.toString();
                // Follows the same message rule as the registration case above.
                if(errorMessage.contains("ServerError"))
                {
                    Config.showAlertDialog(context, "Error", "ServerError", 0, true, false, context.getResources().getString(R.string.ok), null, null, null);
                }else{
                    Config.showAlertDialog(context, "Error", errorMessage, 0, true, false, context.getResources().getString(R.string.ok), null, null, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Acts only when Status is "1", ignoring case. It then sets the package code text and appends
     * one CountryListModel and one country name for each CountryDetails entry to the shared static
     * lists.
     */
    private void handleDefaultPackageResponse(String response) {
        try {
            JSONObject jsonObj = new JSONObject(response);
            String qResultStr = jsonObj.optString("Status");
            // optString returns an empty string for a missing key, so the length check is what
            // turns away an absent or empty Status.
            if (jsonObj.has("Status") && qResultStr != null && qResultStr.length() != 0) {
                if(qResultStr.equalsIgnoreCase("1")) {
                    JSONObject nodeObject = jsonObj.getJSONObject("Result");

                    String packageCode = nodeObject.optString("PackageCode");
                    String orgId = nodeObject.optString("OrgId");
                    Registration.pCode.setText(packageCode);

                    // getJSONArray throws when CountryDetails is missing. Control then goes to the
                    // catch, after pCode has already been set.
                    JSONArray countryDetailsArray = nodeObject.getJSONArray("CountryDetails");
                    if (countryDetailsArray.length() != 0) {

                        for (int i = 0; i < countryDetailsArray.length(); i++) {
                            CountryListModel countryListModel = new CountryListModel();
                            JSONObject ObjNotificationList = countryDetailsArray.getJSONObject(i);

                            int countryId = ObjNotificationList.optInt("CountryID");
                            String countryName = ObjNotificationList.optString("CountryName");

                            countryListModel.setCountryID(countryId);
                            countryListModel.setCountryName(countryName);

                            // Items are appended, not replacing earlier ones. Each entry adds to
                            // both lists in the same pass, so their new items keep the same order.
                            GetDefaultPackageMobileHandler.countryListModelArrayList.add(countryListModel);
                            GetDefaultPackageMobileHandler.countryArray_Name.add(ObjNotificationList.optString("CountryName"));
                        }
                        // The adapter is notified only when at least one country was added.
                        Registration.countryArrayAdapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Parses the reply twice, once for Result.ActionStatus and once for Result.RegisterUserId, and
     * combines the two to decide between navigating and showing a dialog.
     */
    private void handleRegistrationResponse(String response) {
        try {
            // If Result or ActionStatus is missing, this throws and the outer catch absorbs it, so
            // no screen or dialog is shown.
            String status = getRegistrationResponse(response);
            // A missing, empty or non-numeric RegisterUserId counts as id 0, so the status alone
            // decides which dialog is shown.
            int id = 0;
            try {
                String registerID = getRegisterId(response);
                id = Integer.valueOf(registerID);
            } catch (Exception idEx) {
                id = 0;
            }

            // Success means either status "1" or a positive id. For example, status "2" with
            // RegisterUserId "57" still opens email verification, while status "2" with id 0 shows
            // the signup_status_2 dialog.
            if (status.equalsIgnoreCase("1") || id > 0) {         //Registration Success
                Intent intent = new Intent(context, EmailVerificationActivity.class);
                intent.putExtra("selection", "2");
                context.startActivity(intent);
            } else {
                // Statuses 2 to 6 use utilsobj.displayDialog, and 11 to 14 use
                // Config.showAlertDialog with an empty title and an OK button. Any other value,
                // such as "0" or "7", falls through to signup_status_7.
                if (status.equalsIgnoreCase("2")) {
                    utilsobj.displayDialog(context, context.getResources().getString(R.string.signup_status_2));
                } else if (status.equalsIgnoreCase("3")) {
                    utilsobj.displayDialog(context, context.getResources().getString(R.string.signup_status_3));
                } else if (status.equalsIgnoreCase("4")) {
                    utilsobj.displayDialog(context, context.getResources().getString(R.string.signup_status_4));
                } else if (status.equalsIgnoreCase("5")) {
                    utilsobj.displayDialog(context, context.getResources().getString(R.string.signup_status_5));
                } else if (status.equalsIgnoreCase("6")) {
                    utilsobj.displayDialog(context, context.getResources().getString(R.string.signup_status_6));
                } else if (status.equalsIgnoreCase("11")) {
                    Config.showAlertDialog(context, "", context.getResources().getString(R.string.sign_up_partner_validation), 0, true, false, context.getResources().getString(R.string.ok), null, null, null);

                } else if (status.equalsIgnoreCase("12")) {
                    Config.showAlertDialog(context, "",context.getResources().getString(R.string.signup_status_12), 0, true, false, context.getResources().getString(R.string.ok), null, null, null);

                } else if (status.equalsIgnoreCase("13")) {
                    Config.showAlertDialog(context, "",context.getResources().getString(R.string.signup_status_13), 0, true, false, context.getResources().getString(R.string.ok), null, null, null);

                } else if (status.equalsIgnoreCase("14")) {
                    Config.showAlertDialog(context, "",context.getResources().getString(R.string.signup_status_14), 0, true, false, context.getResources().getString(R.string.ok), null, null, null);

                } else {
                    utilsobj.displayDialog(context, context.getResources().getString(R.string.signup_status_7));
                }
            }
        } catch (Exception ex) {
        }
    }

    //get ActionStatus
    private String getRegistrationResponse(String response) throws JSONException {
        // Reads Result.ActionStatus. getJSONObject and getString throw JSONException when either
        // key is missing.
        JSONObject  jObj = new JSONObject(response);

        JSONObject nodeObject = jObj.getJSONObject("Result");

        String ActionStatus = nodeObject.getString("ActionStatus");

        return ActionStatus;
    }

    private String getRegisterId(String response) throws JSONException {
        // Does the same lookup for Result.RegisterUserId; the caller turns any throw here into id
        // 0.
        JSONObject  jObj = new JSONObject(response);

        JSONObject nodeObject = jObj.getJSONObject("Result");

        String RegisterId = nodeObject.getString("RegisterUserId");

        return RegisterId;
    }
}

/*
 * Presenter that sends profile requests through RequestCreator and receives every reply itself as
 * a RestListener, routed by restIdentifier. getCustomerTypeList stores the orgId and fetches the
 * sign-up fields; once they arrive it calls getProfile with that orgId, so the profile's customer
 * type can be matched against the field list kept in signUpFieldList. saveProfile posts the edited
 * fields and shows an alert for the outcome; only the success alert's OK button leads on to
 * ProfileView.afterUpdate. Each request shows a progress dialog first, and the success and error
 * callbacks dismiss it.
 */
package com.obsania.profile;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.LoginActivity;
import com.R;
import com.android.volley.VolleyError;
import com.dto.Profile;
import com.dto.SignUpField;
import com.dortara.EditProfileHandler;
import com.lannevio.RequestCreator;
import com.lannevio.RestListener;
import com.utils.AppPreferenceManager;
import com.utils.Config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfilePresenterImpl implements ProfilePresenter, RestListener {

    private Context context;
    private ProfileView profileView;
    /**
     * Filled by handleSignUpFieldResponse and read by handleProfileResponse. If getProfile is
     * called without getCustomerTypeList first, it stays null and no customer type is set on the
     * profile.
     */
    private List<SignUpField> signUpFieldList;
    /**
     * Set only by getCustomerTypeList and reused when the sign-up field reply chains into
     * getProfile.
     */
    private String orgId;
    public ProfilePresenterImpl(Context context, ProfileView profileView) {
        this.context = context;
        this.profileView = profileView;
    }

    @Override
    public void getProfile(String orgId) {
        try {
            // The progress dialog opens before the request; successResponse or errorResponse
            // closes it.
            Config.getProgressDialog(context);
            JSONObject jsnobj = new JSONObject();
            jsnobj.put("OrganizationId", orgId);
            jsnobj.put("PortalId", Config.GEPortalId);
            RequestCreator.getInstance().postRequest(context, Config.GET_PROFILE_API,jsnobj,
                    this, Config.restIdentifier.GET_PROFILE, "jobj_req");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveProfile(Profile profile) {
        try {
            Config.getProgressDialog(context);
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("FirstName",profile.getFirstName());
            jsonObject.put("LastName", profile.getLastName());
            jsonObject.put("UserName", profile.getUserName());
            jsonObject.put("Email", profile.getEmailId());
            jsonObject.put("SecondaryEmail", profile.getSecondaryEmailId());
            jsonObject.put("Country", profile.getCountry());
            jsonObject.put("Company", profile.getCompany());
            jsonObject.put("AcceptGdpr", profile.getAcceptGDPR());
            jsonObject.put("StateOfStore", profile.getState());
            jsonObject.put("CityOfStore", profile.getCity());
            jsonObject.put("EgAppliancesAccountNumber", profile.getEgAppliancesAccountNumber());
            jsonObject.put("Referred", profile.getReferrer());
            jsonObject.put("PhoneNumber", profile.getPhone());
            jsonObject.put("CustomerType", profile.getCustomerType());
            jsonObject.put("CustomerName", profile.getCustomerName());
            jsonObject.put("EmpIdentifier", profile.getEmpIdentifier());
            jsonObject.put("StoreNumber", profile.getStoreNumber());
            jsonObject.put("MobileTemplate", profile.getMobileTemplate());
            jsonObject.put("TermsAndCondition", profile.getTermsAndCondition());
            jsonObject.put("AcceptReceiveSMS", profile.getAcceptReceiveSMS());
            // PortalId comes from Config, the same as in the profile fetch.
            jsonObject.put("PortalId", Config.GEPortalId);
            // The save endpoint is derived by replacing every "crwebapi" in the configured path
            // with "crapi".
            String url = Config.SAVE_PROFILE_API.replace("crwebapi", "crapi");
            RequestCreator.getInstance().postRequest(context, url, jsonObject,
                    this, Config.restIdentifier.UPDATE_PROFILE, "jobj_req");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getCustomerTypeList(String orgId) {
        try {
            // Stored before sending, because the reply handler needs it to chain into getProfile.
            this.orgId = orgId;
            Config.getProgressDialog(context);
            JSONObject jsnobj = new JSONObject();
            jsnobj.put("OrganizationId", orgId);
            RequestCreator.getInstance().postRequest(context, Config.GET_SIGN_UP_FIELDS_API,jsnobj,
                    this, Config.restIdentifier.GET_SIGN_UP_FIELDS, "jobj_req");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void successResponse(Config.restIdentifier restidentifier, JSONObject jsonObject) {
        // Each known request dismisses the progress dialog before its reply is parsed; any other
        // identifier is ignored.
        switch (restidentifier) {
            case GET_PROFILE:
                Config.getProgressDialogDismiss(context);
                handleProfileResponse(jsonObject);
                break;
            case UPDATE_PROFILE:
                Config.getProgressDialogDismiss(context);
                handleUpdateProfileResponse(jsonObject);
                break;
            case GET_SIGN_UP_FIELDS:
                Config.getProgressDialogDismiss(context);
                handleSignUpFieldResponse(jsonObject);
                break;
            default:
                break;
        }
    }

    @Override
    public void errorResponse(Config.restIdentifier restidentifier, VolleyError error) {
        // Every failure dismisses the progress dialog and nothing else. A failed sign-up field
        // request therefore never goes on to fetch the profile.
        Config.getProgressDialogDismiss(context);
        switch (restidentifier) {
            case GET_PROFILE:
                break;
        }
    }

    private void handleSignUpFieldResponse(JSONObject jsonobjec) {
        JSONObject temp2;
        JSONArray temparray1;
        // Replaced with a fresh list on each reply. If the reply is empty it stays empty; if
        // parsing fails partway it keeps the entries added before the failure.
        signUpFieldList = new ArrayList<>();
        try {
            if (jsonobjec.length() != 0) {
                temparray1 = jsonobjec.getJSONArray("Result");
                // Each entry of "Result" needs Id, Field and Value; a missing key throws, and the
                // remaining entries are skipped.
                for (int j = 0; j < temparray1.length(); j++) {
                    temp2 = temparray1.getJSONObject(j);
                    String id = temp2.getString("Id");
                    String field = temp2.getString("Field");
                    String value = temp2.getString("Value");
                    SignUpField signUpField = new SignUpField();
                    signUpField.setId(id);
                    signUpField.setField(field);
                    signUpField.setValue(value);
                    signUpFieldList.add(signUpField);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs whatever the parse outcome, so a successful field fetch always leads on to the
        // profile fetch.
        getProfile(orgId);
    }

    private void handleProfileResponse(JSONObject jsonobjec) {
        JSONObject temp1;
        try {
            // An empty reply skips everything, and displayProfile is not called.
            if (jsonobjec.length() != 0) {
                temp1 = jsonobjec.getJSONObject("Result");
                // getString throws on any missing key, which abandons the whole profile so the
                // view gets nothing.
                String firstName = temp1.getString("FirstName");
                String lastName = temp1.getString("LastName");
                String company = temp1.getString("Company");
                String userName = temp1.getString("UserName");
                String email = temp1.getString("Email");
                String secondaryEmail = temp1.getString("SecondaryEmail");
                String acceptGDPR = temp1.getString("AcceptGdpr");
                String country = temp1.getString("Country");
                String phoneNumber = temp1.getString("PhoneNumber");
                String storeNumber = temp1.getString("StoreNumber");
                String referrer = temp1.getString("Referred");
                String egAccount = temp1.getString("EgAppliancesAccountNumber");
                String empIdentifier = temp1.getString("EmpIdentifier");
                String city = temp1.getString("CityOfStore");
                String state = temp1.getString("StateOfStore");
                String avatarImage = temp1.getString("AvatarImage");
                String customerType = temp1.getString("CustomerType");
                String customerName = temp1.getString("CustomerName");
                String acceptReceiveSMS = temp1.getString("AcceptReceiveSMS");
                Profile profile = new Profile();
                profile.setFirstName(firstName);
                profile.setLastName(lastName);
                profile.setCompany(company);
                profile.setUserName(userName);
                profile.setEmailId(email);
                profile.setSecondaryEmailId(secondaryEmail);
                // Boolean.valueOf is true only for "true" in any letter case; any other value,
                // including "1", becomes false.
                profile.setAcceptGDPR(Boolean.valueOf(acceptGDPR));
                profile.setCountry(country);
                profile.setPhone(phoneNumber);
                profile.setStoreNumber(storeNumber);
                profile.setReferrer(referrer);
                profile.setEgAppliancesAccountNumber(egAccount);
                profile.setEmpIdentifier(empIdentifier);
                profile.setCity(city);
                profile.setState(state);
                profile.setAvatarImageUrl(avatarImage);
                // The raw customer type is compared case-insensitively with each field's Value. On
                // a match, the field's own Value and Id are stored; with several matches the last
                // one wins, and with none the customer type stays unset.
                if(signUpFieldList!=null && signUpFieldList.size()>0) {
                    for (SignUpField field : signUpFieldList) {
                        if (customerType.equalsIgnoreCase(field.getValue())) {
                            profile.setCustomerType(field.getValue());
                            profile.setCustomerTypeId(field.getId());
                        }
                    }
                }
                profile.setCustomerName(customerName);
                profile.setAcceptReceiveSMS(Boolean.valueOf(acceptReceiveSMS));
                // Reached only when every key above was present.
                profileView.displayProfile(profile);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleUpdateProfileResponse(JSONObject jsonobjec) {
        JSONObject result;
        String status;
        try {
            // This reply uses a lowercase "result" object. Without "status" the method returns
            // with no dialog at all.
            result = jsonobjec.getJSONObject("result");
            if (!result.has("status")){
                return;
            }
            status = result.getString("status");
            // The status is kept in the static EditProfileHandler.updatestatus, where other code
            // can read it.
            EditProfileHandler.updatestatus = status;
            // errorCode is read before the status is tested, so a reply without it lands in the
            // catch below with no dialog, even on success.
            String errorCode = result.getString("errorCode");
            // Only a status of "true" counts as success. A status such as "-3" or "false" parses
            // to false and shows the failure alert.
            if(!Boolean.valueOf(EditProfileHandler.updatestatus)) {
                String msg;
                if (Boolean.valueOf(EditProfileHandler.updatestatus) == false){

                    // Status "-3" or code "79" is checked first and yields the user-name message.
                    // The other listed codes map to fixed texts, some of them identifier-like
                    // strings shown as they are, and unknown codes fall back to the generic
                    // failure string.
                    if (EditProfileHandler.updatestatus.equalsIgnoreCase("-3")
                            || errorCode
                            .equalsIgnoreCase("79")) {
                        msg = "The User name entered is already in use. Please enter a different one";
                    } else if (errorCode
                            .equalsIgnoreCase("89")) {
                        msg = "The secondary email address entered is already in use. Please enter a different one.";
                    } else if (errorCode
                            .equalsIgnoreCase("86")) {
                        msg = "InvalidPrimaryEmail";
                    } else if (errorCode
                            .equalsIgnoreCase("87")) {
                        msg = "InvalidSecondaryEmail";
                    } else if (errorCode.equalsIgnoreCase("79")) {
                        msg = "The email address entered is already in use. Please enter a different one.";
                    }else if (errorCode.equalsIgnoreCase("119")) {
                        msg = "PrimaryandSecondaryEmailShouldNotBeSame";
                    }else if (errorCode.equalsIgnoreCase("120")) {
                        msg = "UserNameandSecondaryEmailShouldNotBeSame";
                    }else if (errorCode.equalsIgnoreCase("121")) {
                        msg = "UserNameandPrimaryEmailShouldNotBeSame";
                    }
                    else
                        msg = context.getResources().getString(R.string.msg_failed);

                    // The alert can't be cancelled, and its OK button only closes it.
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(
                            context);
                    builder1.setCancelable(false);
                    builder1.setTitle(context.getResources().getString(R.string.msg_failed));
                    builder1.setMessage(msg);
                    builder1.setPositiveButton(
                            context.getResources().getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                }
                            });
                    builder1.show();
                }
                else {

                    if (EditProfileHandler.updatestatus.equalsIgnoreCase("-1")) {
                        msg = "Primary Email is already in use, please try with a different email id";
                    } else if (EditProfileHandler.updatestatus
                            .equalsIgnoreCase("-2")) {
                        msg = "Secondary Email is already in use. Please try with a different email id";
                    } else if (EditProfileHandler.updatestatus
                            .equalsIgnoreCase("-3")
                            || errorCode.equalsIgnoreCase("79")) {
                        msg = "The User name entered is already in use. Please enter a different one";
                    } else {
                        msg = "Server problem, not able to change profile!";
                    }

                    AlertDialog.Builder builder1 = new AlertDialog.Builder(
                            context);
                    builder1.setCancelable(false);
                    builder1.setTitle("Alert");
                    builder1.setMessage(msg);
                    builder1.setPositiveButton(
                            context.getResources().getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    builder1.show();
                }
                // Returning here keeps the success alert below from showing after a failure.
                return;
            }
        } catch (Exception e) {
            // Any parse error ends the update handling without showing any alert.
            e.printStackTrace();
            return;
        }
        try {
            // Reached only when the status parsed as true.
            AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
            builder1.setCancelable(false);
            builder1.setTitle(context.getResources().getString(R.string.updated));
            builder1.setMessage(context.getResources().getString(R.string.profile_updated_successfully));
            builder1.setIcon(R.drawable.tick);
            builder1.setPositiveButton(
                    context.getResources().getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // On OK, the static LoginActivity.username is refreshed from the saved
                            // last-session username before the view is told the update succeeded.
                            LoginActivity.username = AppPreferenceManager.getInstance().getLastSessionUsername();
                            profileView.afterUpdate("success");
                        }
                    });
            builder1.show();
        } catch (Exception e) {
        }

    }


}

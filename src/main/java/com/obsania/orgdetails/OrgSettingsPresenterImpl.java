/*
 * Turns the organisation-settings reply that arrives after login, app launch or a profile edit
 * into local database rows, shared preferences and static fields, and then decides which screen to
 * open next. getOrganizationSettings posts the request and stores firstTimeLogin; the RestListener
 * callbacks send a success to goToHomePage and a failure to noNetworkAlert. goToHomePage persists
 * the settings, then either runs afterLogin or finishes the calling activity according to its
 * concrete type. With no connection, noNetworkAlert may fall back to loginOfflineMode, which
 * compares the stored hash of the last session user against the hash of the typed password. Much
 * of the state is shared through static fields on Config, LoginHandler, LoginActivity and
 * HomeActivtiy.
 */
package com.obsania.orgdetails;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ContentRavenLauncherActivity;
import com.EditProfileActivity;
import com.HomeActivtiy;
import com.LoginActivity;
import com.R;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.common.AppSharedPrefence;
import com.common.Logger;
import com.dalletia.LoginDatabaseHandler;
import com.dto.AwardsTemplate;
import com.dto.OrganizationDto;
import com.dortara.LoginHandler;
import com.lannevio.RequestCreator;
import com.lannevio.RestListener;
import com.obsania.termsandconditions.TermsAndConditionsActivity;
import com.utils.AppPreferenceManager;
import com.utils.Config;
import com.utils.DateMismatchActivity;
import com.utils.NetworkAlertActivity;
import com.utils.Utils;
import com.utils.WebApiListener;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrgSettingsPresenterImpl implements OrgSettingsPresenter, RestListener {
    /**
     * The activity that created this presenter; the instanceof checks below choose which activity
     * to finish or which result to set, so it must be an activity and not an application context.
     */
    private Context context;
    /**
     * Set by getOrganizationSettings and read only when the success callback arrives, so a second
     * request started before the first reply overwrites the flag for both replies.
     */
    private boolean firstTimeLogin;

    public OrgSettingsPresenterImpl(Context contexts) {
        this.context = contexts;
    }


    @Override
    public void getOrganizationSettings(String portalURL, String emailId, boolean firstTimeLogin) {
        // The flag is stored before posting because the reply comes back later through
        // successResponse, which has no other way to learn it.
        this.firstTimeLogin = firstTimeLogin;
        try {
            JSONObject orgSettingsJson = new JSONObject();
            // The reply is routed back to this object under the ORG_SETTINGS identifier, which
            // both callbacks switch on; an exception thrown while building or queuing the request
            // is only logged, so no callback follows.
            RequestCreator.getInstance().postRequest(context, Config.ORG_SETTINGS_API, orgSettingsJson, this, Config.restIdentifier.ORG_SETTINGS, "jobj_req");
        } catch (Exception e) {
            Logger.error("OrgSettings_ call", e);
        }
    }

    @Override
    public void successResponse(Config.restIdentifier identifier, JSONObject response) {
        switch (identifier) {
            case ORG_SETTINGS:
                // The progress dialog is dismissed before goToHomePage, because that method may
                // start or finish activities straight away.
                Config.getProgressDialogDismiss(context);
                goToHomePage(firstTimeLogin, response);
                break;
        }
    }

    @Override
    public void errorResponse(Config.restIdentifier identifier, VolleyError verror) {
        // The dialog is dismissed for every identifier before the switch, so it closes even for an
        // identifier this class does not handle.
        Config.getProgressDialogDismiss(context);
        switch (identifier) {
            case ORG_SETTINGS:
                noNetworkAlert(verror);
                break;
        }
    }

    /**
     * Persists every part of the reply in a fixed order: message, home-page settings, organisation
     * row, GDPR preferences, award templates. It then navigates according to isdateMismatch. The
     * inner catch stops the chain at the first missing key, so earlier writes stay and later ones
     * are skipped. Navigation runs regardless of parse errors.
     */
    private void goToHomePage(boolean firstTimeLogin, JSONObject resultSet) {
        boolean isdateMismatch = false;
        try {
            // This is read before the has check, so a reply without HasErrors makes getBoolean
            // throw; the outer catch logs it and the code below still navigates with
            // isdateMismatch false.
            boolean hasErr = resultSet.getBoolean("HasErrors");

            if (resultSet.has("HasErrors") && !hasErr) {
                JSONObject dtcSettings = resultSet.getJSONObject("Result").getJSONObject("DtcSettings");
                // optJSONObject returns null when TopMenu is absent; the first toobarSettings read
                // further down then throws inside the inner try, after the home-page settings have
                // already been replaced.
                JSONObject toobarSettings = dtcSettings.optJSONObject("TopMenu");

                JSONArray arrDtcMessageInformation = dtcSettings.getJSONArray("DtcMessageInformation");
                String serverDate = dtcSettings.optString("ServerDate");
                // A device date judged older than the server date skips all persistence and sends
                // the user to DateMismatchActivity further down.
                isdateMismatch = Utils.isDeviceDateOld(serverDate);
                if (!isdateMismatch) {
                    try {
                        if (arrDtcMessageInformation.length() > 0) {
                            JSONObject object = arrDtcMessageInformation.getJSONObject(0);
                            // Only the first message entry is used; it is stored in static Config
                            // fields so other screens can read it without the reply.
                            Config.dtcMsg = object.getString(context.getResources().getString(R.string.login_dtc_message));
                            Config.dtcMsgTitle = object.getString(context.getResources().getString(R.string.login_dtc_custommessagecode));
                            // org.json's getString turns a JSON null into the text "null", so both
                            // an empty title and that literal fall back to the subscribe-channel
                            // string.
                            if (Config.dtcMsgTitle.length() == 0 || Config.dtcMsgTitle.equalsIgnoreCase("null")) {
                                Config.dtcMsgTitle = context.getResources().getString(R.string.subscribe_channel);
                            }
                        }

                        JSONObject dtcSettingsObject = dtcSettings.optJSONObject("HomePageSettings");
                        LoginDatabaseHandler loginDatabaseHandler = new LoginDatabaseHandler(context);
                        // The admin setting id is written to the organisation record and, when the
                        // in-memory list exists, to the entry at HomeActivtiy.selected_org_pos;
                        // that index must be in range, or the inner catch skips everything after
                        // it.
                        loginDatabaseHandler.updateOrganizationDetails(Config.org_id, Config.user_id, dtcSettingsObject.getString(context.getResources().getString(R.string.login_dtc_adminsettingid)));
                        if (LoginHandler.arraylistdata != null)
                            LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).setHPAdminSettingId(dtcSettingsObject.getString(context.getResources().getString(R.string.login_dtc_adminsettingid)));
                        Context mContext = context;
                        String userID = Config.user_id;
                        String organizationID = Config.org_id;
                        // The organisation row is read back after the update so that its user id,
                        // org id and name can key the home-page settings row.
                        OrganizationDto orgDTOObj = loginDatabaseHandler.getOrgDetails(mContext, organizationID, userID);
                        // The table is cleared before inserting, so it only ever holds the
                        // settings of the organisation processed last.
                        loginDatabaseHandler.deleteAllFromHomePageSettingsTable();
                        // Each value is looked up with getString under a key taken from a string
                        // resource, so any one missing key throws and aborts this insert together
                        // with all later steps.
                        loginDatabaseHandler.insertHomePageSettingDetails(orgDTOObj.getUserid(),
                                orgDTOObj.getOrgId(),
                                orgDTOObj.getOrgName(),
                                dtcSettingsObject.getString(context.getResources().getString(R.string.login_dtc_adminsettingid)),
                                dtcSettingsObject.getString(context.getResources().getString(R.string.login_fullpagebanner)),
                                dtcSettingsObject.getString(context.getResources().getString(R.string.login_standardbanner)),
                                dtcSettingsObject.getString(context.getResources().getString(R.string.login_advancesearchcontent)),
                                dtcSettingsObject.getString(context.getResources().getString(R.string.login_featuredpresentercontent)),
                                dtcSettingsObject.getString(context.getResources().getString(R.string.login_searchinheader)),
                                dtcSettingsObject.getString(context.getResources().getString(R.string.login_searchinbanner)),
                                dtcSettingsObject.getString(context.getResources().getString(R.string.login_showcart)),
                                dtcSettingsObject.getString(context.getResources().getString(R.string.login_carouselcount)),
                                dtcSettingsObject.getString(context.getResources().getString(R.string.login_mostpopular)),
                                dtcSettingsObject.getString(context.getResources().getString(R.string.login_highestrated)),
                                dtcSettingsObject.getString(context.getResources().getString(R.string.login_hpchannel)),
                                dtcSettingsObject.getString(context.getResources().getString(R.string.login_hplearningpath)),
                                dtcSettingsObject.getString(context.getResources().getString(R.string.login_slidermenuname)),
                                dtcSettingsObject.getString(context.getResources().getString(R.string.login_ismetadata)),
                                dtcSettingsObject.getString(context.getResources().getString(R.string.login_tagids)),
                                dtcSettingsObject.getString(context.getResources().getString(R.string.login_carouseltype)),
                                dtcSettingsObject.getString(context.getResources().getString(R.string.login_template)),
                                dtcSettingsObject.getString(context.getResources().getString(R.string.login_featured)),
                                dtcSettingsObject.getString(context.getResources().getString(R.string.login_pagesize)),
                                dtcSettingsObject.getString(context.getResources().getString(R.string.login_searchplaceholder)),
                                dtcSettingsObject.getString(context.getResources().getString(R.string.login_recentlyadded)),
                                dtcSettingsObject.getString(context.getResources().getString(R.string.login_displayorders)),
                                dtcSettingsObject.getString(context.getResources().getString(R.string.login_staticmenuid)),
                                dtcSettingsObject.getString(context.getResources().getString(R.string.login_showslidermenu))
                        );

                        // A sample size of 1 makes later decodes with these shared options load
                        // bitmaps at full resolution.
                        LoginHandler.bmOptions = new BitmapFactory.Options();
                        LoginHandler.bmOptions.inSampleSize = 1;
                        String organizationId = orgDTOObj.getOrgId();
                        String organizationName = orgDTOObj.getOrgName();
                        String user_id = orgDTOObj.getUserid();
                        String liveUrl = orgDTOObj.getPortalurl();
                        String isOfflineAccess = orgDTOObj.getOfflineaccess();
                        String isPasswordChanged = orgDTOObj.getIspasswordchanged();
                        String isuserActivationExceeded = orgDTOObj.getReachMaxActivation();
                        String isDynamicLearningPath = orgDTOObj.getLearningPath();
                        String isDynamicTemplate = orgDTOObj.getDynamicTemplate();
                        // The get-style reads for menu names and enabled flags throw when a key is
                        // missing, while the opt-style reads at the mobile library lines give
                        // false or an empty string instead.
                        String menuHome = toobarSettings.getString(context.getResources().getString(R.string.login_dtc_home));
                        String menuChannel = toobarSettings.getString(context.getResources().getString(R.string.login_dtc_channel));
                        String menuFavorite = toobarSettings.getString(context.getResources().getString(R.string.login_dtc_favorite));
                        String menuSubscription = toobarSettings.getString(context.getResources().getString(R.string.login_dtc_subscription));
                        String menuLearningPath = toobarSettings.getString(context.getResources().getString(R.string.login_dtc_learningpath));
                        String menuLibrary = toobarSettings.getString(context.getResources().getString(R.string.login_dtc_library));
                        // An empty message array gives an empty message rather than an index
                        // error; the custom message code argument further down follows the same
                        // rule.
                        String dtcMessage = arrDtcMessageInformation.length() > 0 ? arrDtcMessageInformation.getJSONObject(0).getString(context.getResources().getString(R.string.login_dtc_message)) : "";
                        boolean ishome = toobarSettings.getBoolean(context.getResources().getString(R.string.login_dtc_ishomeenabled));
                        boolean ischannel = toobarSettings.getBoolean(context.getResources().getString(R.string.login_dtc_ischannelenabled));
                        boolean isfavorite = toobarSettings.getBoolean(context.getResources().getString(R.string.login_dtc_isfavoriteenabled));
                        boolean issubscription = toobarSettings.getBoolean(context.getResources().getString(R.string.login_dtc_issubscriptionenabled));
                        boolean islearningpath = toobarSettings.getBoolean(context.getResources().getString(R.string.login_dtc_islearningpathenabled));
                        boolean isadvancesearch = toobarSettings.getBoolean(context.getResources().getString(R.string.login_dtc_isadvancesearchenabled));
                        boolean isMobilelibrary = toobarSettings.optBoolean(context.getResources().getString(R.string.login_dtc_ismobilelibrary));
                        String mobileLibrary = toobarSettings.optString(context.getResources().getString(R.string.login_dtc_mobilelibrary));
                        // The organisation table is cleared first, so after this insert it holds
                        // one row, for the current organisation.
                        loginDatabaseHandler.deleteAllFromOrgTable();
                        loginDatabaseHandler.insertEntryOrgData("", organizationId, organizationName, user_id,
                                liveUrl, isOfflineAccess, isPasswordChanged, isuserActivationExceeded, isDynamicLearningPath, isDynamicTemplate,
                                menuHome, menuChannel, menuFavorite, menuSubscription, menuLearningPath, menuLibrary, dtcMessage, ishome,
                                ischannel, isfavorite, issubscription, islearningpath, isadvancesearch, isMobilelibrary, mobileLibrary, arrDtcMessageInformation.length() > 0 ? arrDtcMessageInformation.getJSONObject(0).getString("CustomMessageCode") : "",
                                orgDTOObj.getDeviceActivation(), orgDTOObj.getDeviceActivationMessage(),
                                toobarSettings.optString(context.getResources().getString(R.string.is_award)),
                                toobarSettings.optString(context.getResources().getString(R.string.is_notification)),
                                toobarSettings.optString(context.getResources().getString(R.string.award)),
                                dtcSettings.getString(context.getResources().getString(R.string.is_favourite)),
                                dtcSettings.getString(context.getResources().getString(R.string.is_content_type)),
                                dtcSettings.getString(context.getResources().getString(R.string.is_rating)),
                                dtcSettings.getString(context.getResources().getString(R.string.is_comment)),
                                dtcSettings.getString(context.getResources().getString(R.string.is_views)),
                                dtcSettings.optString(context.getResources().getString(R.string.is_video_assessment_enabled)),
                                toobarSettings.optString(context.getResources().getString(R.string.adv_search)),
                                dtcSettingsObject.optString(context.getResources().getString(R.string.adv_search_hint)),
                                dtcSettings.getString(context.getResources().getString(R.string.is_take_assessment_enabled)),
                                dtcSettings.getString(context.getResources().getString(R.string.is_grade_assessment_enabled))
                        );
                        // The GDPR and terms flags must be stored before navigation, because
                        // afterLogin reads is_tc_enabled and is_user_accept_gdpr from the same
                        // preferences.
                        storeGDPRDetails(context, dtcSettings);
                     /*Handle the award template*/
                        loginDatabaseHandler.deleteAwardTemplate();
                        // Old templates are already deleted, so a reply without AwardTemplate
                        // leaves the table empty rather than keeping stale entries.
                        if (dtcSettings.has("AwardTemplate")) {
                            try {
                                List<AwardsTemplate> awardsTemplatesList = new ArrayList<>();
                                // optJSONArray returns null when the value is not an array; the
                                // length call then throws and is caught by the catch just below,
                                // which only logs.
                                JSONArray awardTemplatesObj = dtcSettings.optJSONArray("AwardTemplate");
                                if (awardTemplatesObj.length() > 0) {
                                    for (int temp = 0; temp < awardTemplatesObj.length(); temp++) {
                                        JSONObject templateObj = awardTemplatesObj.getJSONObject(temp);
                                        AwardsTemplate awardsTemplate = new AwardsTemplate();
                                        // Empty template objects are skipped, so with three
                                        // entries of which one is empty, two templates are
                                        // inserted.
                                        if (templateObj == null || templateObj.length() <= 0) {
                                            continue;
                                        }
                                        awardsTemplate.setLbTemplateId(templateObj.getString("LeaderBoardTemplateId"));
                                        awardsTemplate.setTemplateCode(templateObj.getString("TemplateCode"));
                                        awardsTemplate.setMessage(templateObj.getString("Message"));
                                        awardsTemplate.setImgUrl(templateObj.getString("ImageUrl"));
                                        awardsTemplatesList.add(awardsTemplate);
                                    }
                                    // All templates are inserted in one call only after the whole
                                    // array has been parsed, so one bad entry throws before
                                    // anything is inserted.
                                    loginDatabaseHandler.insertAwardsTemplateDetails(awardsTemplatesList);
                                }
                            } catch (Exception e) {
                                Logger.error("Awards_template ", e);
                            }
                        }
                    } catch (Exception e) {
                        Logger.error("OrgnazationSettings_", e);
                    }
                }

            }
        } catch (Exception e) {
            Logger.error("OrgnazationSettings_", e);
        }

        // On a first login, afterLogin decides the target. Otherwise the caller decides: the
        // launcher opens the home screen and closes itself, and the profile editor returns its
        // selected position. Any other caller type gets no navigation.
        if (!isdateMismatch) {
            if (firstTimeLogin) {
                afterLogin();

            } else {
                if (context instanceof ContentRavenLauncherActivity) {
                    // Organisation values are loaded into Config before the home screen starts, so
                    // that screen reads the settings that were just saved.
                    Config.getOrganizationValues(context);
                    Intent homeIntent = new Intent(context, HomeActivtiy.class);
                    context.startActivity(homeIntent);
                    ((ContentRavenLauncherActivity) context).finish();
                } else if (context instanceof EditProfileActivity) {
                    // The global selection is moved to the edited organisation before RESULT_OK is
                    // returned with the same position under the "position" extra.
                    HomeActivtiy.selected_org_pos = EditProfileActivity.selectedOrgPosition;
                    Intent intentRefresh = new Intent();
                    intentRefresh.putExtra("position", EditProfileActivity.selectedOrgPosition);
                    ((EditProfileActivity) context).setResult(Activity.RESULT_OK, intentRefresh);
                    ((EditProfileActivity) context).finish();
                }
            }
        } else {
            // A date mismatch always opens DateMismatchActivity and finishes the known caller
            // types; from the profile editor the home screen is also brought to the front with
            // go_to set to "logout".
            Intent dateMismatchIntent = new Intent(context, DateMismatchActivity.class);
            context.startActivity(dateMismatchIntent);
            if (context instanceof LoginActivity) {
                ((LoginActivity) context).finish();
            } else if (context instanceof ContentRavenLauncherActivity) {
                ((ContentRavenLauncherActivity) context).finish();
            } else if (context instanceof EditProfileActivity) {
                ((EditProfileActivity) context).finish();
                Intent intentLogout = new Intent(context, HomeActivtiy.class);
                intentLogout.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intentLogout.putExtra("go_to", "logout");
                context.startActivity(intentLogout);

            }
        }
    }

    /**
     * Acts on the static Config.loginstatus set elsewhere. "ok" stores offline credentials, gates
     * on terms and GDPR, opens the home screen and records the login date. "blocked" shows an
     * alert that resets the login form, "failed" cancels the progress dialog, and null shows a
     * no-internet alert.
     */
    private void afterLogin() {
        if (Config.loginstatus != null) {
            // The status is compared without regard to case against localized string resources, so
            // it has to match the resource text and not a hard-coded word.
            if (Config.loginstatus.equalsIgnoreCase(context.getResources().getString(R.string.ok))) {

                if (!ContentRavenLauncherActivity.isUipath) {
                    // The hash of the static LoginActivity.password is stored with the last
                    // session username; loginOfflineMode later compares against this value to
                    // allow login without a network.
                    String md5 = md5Encryption(LoginActivity.password);
                    LoginDatabaseHandler lhandler = new LoginDatabaseHandler(context);
                    lhandler.inssertOfflineLoginDetails(AppPreferenceManager.getInstance().getLastSessionUsername(), md5,
                            LoginHandler.loginstatus);

                }
                if (LoginHandler.arraylistdata.size() > 0) {

                    if (LoginHandler.arraylistdata.size() > 0) {
                        // When terms are enabled and GDPR is not yet accepted, the user goes to
                        // TermsAndConditionsActivity and is_login is not set; otherwise is_login
                        // is set and the home screen opens.
                        if (AppSharedPrefence.readBoolean(context, "is_tc_enabled", false)) {
                            if (AppSharedPrefence.readBoolean(context, "is_user_accept_gdpr", false)) {
                                if (ContentRavenLauncherActivity.isUipath) {
                                    // The uipath login flag is written only for the uipath launch
                                    // mode, just before is_login, so both flags are set together.
                                    AppSharedPrefence.writeBoolean(context, "uipath_login_status", true);
                                }
                                AppSharedPrefence.writeBoolean(context, "is_login", true);
                                context.startActivity(new Intent(context, HomeActivtiy.class));
                                if (context instanceof LoginActivity) {
                                    ((LoginActivity) context).finish();
                                } else if (context instanceof ContentRavenLauncherActivity) {
                                    ((ContentRavenLauncherActivity) context).finish();
                                }
                            } else {
                                Intent intentTC = new Intent(context, TermsAndConditionsActivity.class);
                                context.startActivity(intentTC);
                                if (context instanceof ContentRavenLauncherActivity) {
                                    ((ContentRavenLauncherActivity) context).finish();
                                }
                            }
                        } else {
                            if (ContentRavenLauncherActivity.isUipath) {
                                AppSharedPrefence.writeBoolean(context, "uipath_login_status", true);
                            }
                            AppSharedPrefence.writeBoolean(context, "is_login", true);
                            context.startActivity(new Intent(context, HomeActivtiy.class));
                            if (context instanceof LoginActivity) {
                                ((LoginActivity) context).finish();
                            } else if (context instanceof ContentRavenLauncherActivity) {
                                ((ContentRavenLauncherActivity) context).finish();
                            }
                        }
                    }

                } else if (Config.networkConnectionCheck(context)) {
                    // An empty organisation list shows a toast instead of navigating, with a
                    // different message depending on whether a network connection is present.
                    Toast.makeText(context, context.getResources().getString(R.string.no_content_available), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                }
                // This step runs whenever a connection is present, even after an empty-list toast;
                // with an empty list both ids stay null and are passed on as they are.
                if (Config.networkConnectionCheck(context)) {
                    String userid = null, orgid = null;
                    int size = LoginHandler.arraylistdata.size();
                    // With a single organisation index 0 is used; with several,
                    // Config.selected_org_pos has to be a valid index into the list.
                    if (size == 1) {
                        userid = LoginHandler.arraylistdata.get(0).getUserid();
                        orgid = LoginHandler.arraylistdata.get(0).getOrgId();
                    } else if (LoginHandler.arraylistdata.size() > 1) {
                        userid = LoginHandler.arraylistdata.get(Config.selected_org_pos).getUserid();
                        orgid = LoginHandler.arraylistdata.get(Config.selected_org_pos).getOrgId();
                    }

                    Calendar calendar = Calendar.getInstance();
                    // The date is formatted as zero-padded month, day and four-digit year, so
                    // month 3 day 5 gives 03/05 followed by the year.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
                    String currentDateTimeString = simpleDateFormat.format(calendar.getTime());
                    new LoginDatabaseHandler(context).insertLastLoginDate(userid, orgid, currentDateTimeString);
                }
            } else if (Config.loginstatus.equalsIgnoreCase(context.getResources().getString(R.string.blocked))) {

                // Pressing OK clears the static fields and views of the login form and shows the
                // username field again, which returns the login screen to its starting state.
                DialogInterface.OnClickListener blockedListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoginActivity.enterNewPwd.setText("");
                        LoginActivity.cnfPwd.setText("");
                        LoginActivity.cnfPswd = null;
                        LoginActivity.newPwd = null;
                        LoginActivity.username = null;
                        LoginActivity.password = null;
                        LoginActivity.loginUserName.requestFocus();
                        LoginActivity.enterNewPwd.setVisibility(View.GONE);
                        LoginActivity.cnfPwd.setVisibility(View.GONE);
                        LoginActivity.loginUserName.setVisibility(View.VISIBLE);
                        LoginActivity.loginUserName.setText("");
                        LoginActivity.loginPassword.setText("");
                        LoginActivity.tv_error.setText(R.string.login_email_hint);
                    }
                };
                Config.showAlertDialog(context, context.getResources().getString(R.string.user_blocked),
                        context.getResources().getString(R.string.orgnization_account_blocked), 0, true, false,
                        context.getResources().getString(R.string.ok), blockedListener, null, null);
            } else if (Config.loginstatus.equalsIgnoreCase(context.getResources().getString(R.string.failed))) {
                // A failed status only cancels the shared progress dialog, with no message to the
                // user.
                Config.progressDialog.cancel();
            }
        } else {
            // A null status is treated as a failed login caused by a missing connection.
            Config.showAlertDialog(context, context.getResources().getString(R.string.login_failed),
                    context.getResources().getString(R.string.no_internet_connection), 0, true, false,
                    context.getResources().getString(R.string.ok), null, null, null);
        }

    }


    /**
     * Computes a SHA-256 digest of the UTF-8 bytes and writes each byte as two uppercase hex
     * digits, so 32 bytes give 64 characters; byte -1 becomes "FF" and byte 10 becomes "0A". Any
     * exception, including a null input, is printed and an empty string is returned.
     */
    public String md5Encryption(String val) {

        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(val.getBytes("UTF-8"));
            StringBuffer hexString = new StringBuffer();

            for (byte aHash : hash) {
                String hex = String.format("%02X", aHash);
                hexString.append(hex);
            }

            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Copies each GDPR and terms key that is present into shared preferences; a missing key leaves
     * the earlier stored value in place. Boolean.valueOf is true only for "true" in any case, so
     * "yes" or "1" is stored as false.
     */
    private void storeGDPRDetails(Context mContext, JSONObject response) {
        try {
            if (response.has("GdprEnabled")) {
                AppSharedPrefence.writeBoolean(mContext, "is_gdpr_enabled", Boolean.valueOf(response.getString("GdprEnabled")));
            }
            if (response.has("IsTermsAndCondition")) {
                AppSharedPrefence.writeBoolean(mContext, "is_tc_enabled", Boolean.valueOf(response.getString("IsTermsAndCondition")));
            }
            if (response.has("GdprUrl")) {
                AppSharedPrefence.writeString(mContext, "gdpr_url", response.getString("GdprUrl"));
            }
            if (response.has("TermsAndConditionUrl")) {
                AppSharedPrefence.writeString(mContext, "tc_url", response.getString("TermsAndConditionUrl"));
            }
            if (response.has("TermsAndConditionCheckboxText")) {
                AppSharedPrefence.writeString(mContext, "tc_text", response.getString("TermsAndConditionCheckboxText"));
            }
            if (response.has("PrivacyPolicyCheckboxText")) {
                AppSharedPrefence.writeString(mContext, "privacy_policy_text", response.getString("PrivacyPolicyCheckboxText"));
            }
            if (response.has("TermsAndConditionsMessage")) {
                AppSharedPrefence.writeString(mContext, "tc_title_text", response.getString("TermsAndConditionsMessage"));
            }
        } catch (JSONException e) {
            // A JSONException stops the remaining writes, while the keys already written stay
            // stored.
            e.printStackTrace();
        }
    }

    /**
     * Only NoConnectionError counts as being offline. From the launcher, a user who logged in
     * before continues offline; otherwise the network alert screen opens. Any other error sends
     * the launcher to LoginActivity and does nothing for other callers.
     */
    private void noNetworkAlert(VolleyError verror) {
        if (verror instanceof NoConnectionError) {
            if (context instanceof ContentRavenLauncherActivity) {

                // is_login is set only after a successful online login, so a user who never
                // completed one cannot enter offline mode.
                if (AppSharedPrefence.readBoolean(context, "is_login", false)) {

                    loginOfflineMode(context);
                } else {

                    // The nw_alert_activity_showing preference stops a second network alert screen
                    // from opening while one is already shown.
                    if (!AppSharedPrefence.readBoolean(context, "nw_alert_activity_showing"
                            , false)) {
                        Intent dateMismatchIntent = new Intent(context, NetworkAlertActivity.class);
                        context.startActivity(dateMismatchIntent);
                        ((ContentRavenLauncherActivity) context).finish();
                    }
                }
            } else {
                if (!AppSharedPrefence.readBoolean(context, "nw_alert_activity_showing"
                        , false)) {
                    Intent dateMismatchIntent = new Intent(context, NetworkAlertActivity.class);
                    context.startActivity(dateMismatchIntent);
                }
            }

        } else {
            if (context instanceof ContentRavenLauncherActivity) {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                ((ContentRavenLauncherActivity) context).finish();
            }
        }
    }

    /**
     * Checks the last session user against the credentials stored by afterLogin, and on success
     * opens the home screen from the launcher. Each failure path shows an alert and leaves the
     * current screen open.
     */
    private void loginOfflineMode(Context context) {
        // read the stored password & loginstatus of the last session user

        LoginDatabaseHandler loginHandler = new LoginDatabaseHandler(context);
        String username = AppPreferenceManager.getInstance().getLastSessionUsername();
        // getPassword returns the sentinel "not exist" when no row exists for that username, which
        // means the user never logged in online on this device.
        String pwd = loginHandler.getPassword(username);
        String loginstatus = loginHandler.getLoginstatus(username);
        if (pwd.equalsIgnoreCase("not exist")) {
            offlineLoginFailedAlert(context);
        } else if (pwd.equalsIgnoreCase(WebApiListener.md5Encryption(LoginActivity.password))) {
            if (loginstatus.equalsIgnoreCase(context.getResources().getString(R.string.ok))) {
                // The organisation count and user id are read before navigating; the user id is
                // passed on only when it is not null.
                int count = loginHandler.numberOfOrg(username);
                String loginUsername = null;
                String userId = loginHandler.getUserId(username, loginUsername);
                if (userId != null) {
                    loginHandler.getLoginHandlerArrayList(userId);
                }
                // With no stored organisation the method ends without navigation or message,
                // leaving the launcher on screen.
                if (count >= 1) {
                    AppSharedPrefence.writeBoolean(context, "is_login", true);
                    Intent intent = new Intent(context, HomeActivtiy.class);
                    context.startActivity(intent);
                    ((ContentRavenLauncherActivity) context).finish();
                }
            } else if (loginstatus.equalsIgnoreCase(context.getResources().getString(R.string.blocked))) {
                // A blocked account gets the same blocked alert as online login, but with no
                // listener, so the login form is not reset.
                Config.showAlertDialog(context, context.getResources().getString(R.string.user_blocked),
                        context.getResources().getString(R.string.orgnization_account_blocked), 0, true, false,
                        context.getResources().getString(R.string.ok), null, null, null);
            } else if (loginstatus.equalsIgnoreCase(context.getResources().getString(R.string.failed))) {
                offlineLoginFailedAlert(context);
            }
        } else {
            offlineLoginFailedAlert(context);
        }
    }

    /**
     * Shows a modal alert telling the user to log in once with a connection; it cannot be
     * cancelled by back or an outside touch, so only OK closes it.
     */
    private void offlineLoginFailedAlert(Context context) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        // Setting Dialog Title
        alertDialog.setTitle(context.getResources().getString(R.string.login_error));
        alertDialog.setCancelable(false);
        alertDialog.setMessage(context.getResources().getString(R.string.offline_mode_no_internet_connection_login_once_msg));
        // Setting OK Button
        alertDialog.setPositiveButton(context.getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                });
        // Showing Alert Message
        alertDialog.show();
    }
}

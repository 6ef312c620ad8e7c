/*
 * Opens content and starts offline downloads for a content library. It builds JSON requests, posts
 * them through RequestCreator with itself as the RestListener, and routes each reply by the
 * Config.restIdentifier it was sent with. A single-item launch reply is parsed by
 * formatLoadContentJSON2xml into a small status array and into static fields of Config and
 * ViewContentHandler.viewcontentlist. viewContent(int) then reads that record, updates the local
 * database through LoginDatabaseHandler, and either starts a viewer activity chosen by
 * Config.fileType or hands off to downLoad_Offline_doc. Catalog launches and multi-select
 * downloads follow parallel parse-then-act paths, and statuses such as invalid, deny, pending or
 * maximum activation end in alert dialogs. Almost all state is shared through static fields, so
 * each parse step must run before the launch or download step that reads what it stored.
 */
package com.obsania.contentview;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ArticulateEbookActivity;
import com.HomeActivtiy;
import com.ImageViewActivity;
import com.LoginActivity;
import com.R;
import com.VideoViewActivity;
import com.WebViewActivity;
import com.WebViewerActivity;
import com.android.volley.VolleyError;
import com.dalletia.LoginDatabaseHandler;
import com.dortara.LoginHandler;
import com.dortara.MultipleViewContentHandler;
import com.dortara.ViewContentHandler;
import com.dradaza.MultipleOfflineDownloader;
import com.dradaza.OfflineDownloader;
import com.lannevio.RequestCreator;
import com.lannevio.RestListener;
import com.obsania.assessment.contentlaunch.ContentLaunchActivity;
import com.obsania.lpdetails.LearningPathDetailsActivity;
import com.obsania.lpdetails.related.LpRelatedFragment;
import com.utils.AppPreferenceManager;
import com.utils.CommonData;
import com.utils.Config;
import com.utils.Utils;
import com.utils.WebAPI;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentViewPresenterImpl implements ContentViewPresenter, RestListener {
    private static final String TAG = ContentViewPresenterImpl.class.getCanonicalName();
    /**
     * Used for resources, dialogs, toasts and database handlers. Every viewer launch casts it to
     * Activity to call startActivityForResult, so it must be an Activity whenever a reply reaches
     * a launch branch, or a ClassCastException follows.
     */
    private Context context;
    /**
     * Taken from the view_percentage key of the last viewContent(JSONObject) request, or 0 when
     * the key is absent, and passed on to the viewer when the reply arrives. A second request sent
     * before the first reply arrives overwrites it, so both replies would use the newer value.
     */
    private int view_percentage = 0;
    /**
     * Set by viewCatalogContent and read by handleCatalogResponse to choose between downloading
     * and opening. It is false until the first catalog call and keeps its last value between
     * calls.
     */
    private boolean downloadFlag = false;

    /**
     * Only stores the context; no request is sent and no shared state is touched until one of the
     * public methods is called.
     */
    public ContentViewPresenterImpl(Context context) {
        this.context = context;
    }

    /**
     * Prepares and sends the launch request for one item. It adds a device description to the
     * caller's JSON, may rewrite the file extension, and posts the object to
     * Config.LOAD_CHANNEL_CONTENT tagged LAUNCH_CONTENT. The reply returns through successResponse
     * or errorResponse; any exception while preparing the request ends the call with no request
     * sent and no alert shown.
     */
    @Override
    public void viewContent(JSONObject loadContentJson) {
        // Paired with the Config.getProgressDialogDismiss calls in the LAUNCH_CONTENT branches of
        // successResponse and errorResponse. If preparing the request throws below, no reply
        // arrives to reach those calls.
        Config.getProgressDialog(context);
        try {
            // Config.device_os must contain a hyphen. With no hyphen the split yields a single
            // element, deviceArray[1] throws, and the catch below ends the call with no request
            // sent.
            String[] deviceArray = Config.device_os.split("-");

            // Eight fields joined by pipes: height x width twice, the literal nill, the two parts
            // of device_os joined by a space, the bit type followed by " bits", the time zone,
            // then False and True. For example height 1920, width 1080, device_os "Android-10" and
            // bitType 64 give "1920x1080|1920x1080|nill|Android 10|64 bits|" followed by the zone
            // and "|False|True".
            String deviceValue = Config.screenheight + "x" + Config.screenWidth + "|" +
                    Config.screenheight + "x" + Config.screenWidth + "|" +
                    "nill" + "|" + deviceArray[0] + " " + deviceArray[1] +
                    "|" + Config.bitType + " bits|" + Config.timeZone + "|" + "False" + "|" + "True";
            // JSONObject.put changes the caller's own object, so after this call the caller's JSON
            // also holds DeviceParameter and possibly the rewritten FileExtension.
            loadContentJson.put("DeviceParameter", deviceValue);
            // Captured before sending because formatLoadContentJSON2xml does not read a view
            // percentage from the reply; handleLaunchContentResponse passes this stored value to
            // viewContent(int).
            view_percentage = loadContentJson.optInt("view_percentage", 0);

            // getString throws a JSONException when FileExtension is absent, so a request without
            // that key is never sent.
            String fileExt = loadContentJson.getString("FileExtension");

            // Document types are matched without regard to case and all sent as ".XOD". For
            // example "pdf", "Doc" and "word" each become ".XOD", while "mp4" is sent unchanged.
            // The replacement carries a leading dot that the matched values do not.
            if (fileExt.equalsIgnoreCase("PDF") || fileExt.equalsIgnoreCase("Doc") || fileExt.equalsIgnoreCase("PPT") || fileExt.equalsIgnoreCase("XLS") || fileExt.equalsIgnoreCase("Word") || fileExt.equalsIgnoreCase("ODT"))

                loadContentJson.put("FileExtension", ".XOD");

            // The fixed string "jobj_req" is passed through as given. The identifier
            // LAUNCH_CONTENT is what steers the reply to handleLaunchContentResponse or to the
            // network-error alert.
            RequestCreator.getInstance().postRequest(context, Config.LOAD_CHANNEL_CONTENT, loadContentJson, this, Config.restIdentifier.LAUNCH_CONTENT, "jobj_req");
        } catch (Exception e) {

        }
    }

    /**
     * Sends the caller's JSON unchanged to Config.LAUNCH_CATALOG_CONTENT tagged
     * LAUNCH_CATALOG_CONTENT. Unlike viewContent(JSONObject) it adds no device parameter and
     * rewrites no extension, so the caller must supply every key the server needs.
     */
    @Override
    public void viewCatalogContent(JSONObject loadContentJson, boolean downloadFlag) {
        // Stored before posting because handleCatalogResponse reads this field rather than
        // receiving the flag with the reply; a later catalog call before this reply arrives would
        // replace it.
        this.downloadFlag = downloadFlag;
        Config.getProgressDialog(context);
        RequestCreator.getInstance().postRequest(context, Config.LAUNCH_CATALOG_CONTENT, loadContentJson, this, Config.restIdentifier.LAUNCH_CATALOG_CONTENT, "jobj_req");
    }

    /**
     * Builds a fresh request for one document of a multi-select download. It posts to the same URL
     * as catalog launches but tags it MULTIPLE_CATALOG_DOWNLOAD, so the reply goes to
     * multipleContentDownloadResponse instead of handleCatalogResponse. No progress dialog is
     * requested here, although the reply branch calls Config.getProgressDialogDismiss.
     */
    @Override
    public void multipleCatalogDownload(String documentKey, String fileExtension, String isSetAccess) {
        // Same mapping as in viewContent(JSONObject): a document type such as "XLS" or "odt" is
        // sent as ".XOD", while any other value, for example "MP4", is sent as given. A null
        // fileExtension throws a NullPointerException before the try block.
        String fileExt = fileExtension.equalsIgnoreCase("PDF") || fileExtension.equalsIgnoreCase("Doc") || fileExtension.equalsIgnoreCase("PPT")
                || fileExtension.equalsIgnoreCase("XLS") || fileExtension.equalsIgnoreCase("Word") || fileExtension.equalsIgnoreCase("ODT") ? ".XOD" : fileExtension;
        try {
            JSONObject request = new JSONObject();
            request.put("AppVersion", Config.app_version);
            request.put("FolderId", 0);
            request.put("IsSetAccess", isSetAccess);
            // The offline-access, device and version values come from static Config fields, so
            // they must hold the current device and app before this call; nothing here checks
            // them.
            request.put("IsOfflineAccess", Config.isoffline);
            request.put("DeviceId", Config.device_id);
            request.put("DocumentKey", documentKey);
            request.put("DeviceName", Config.device_name);
            request.put("DeviceOS", Config.device_os);
            request.put("FileExtension", fileExt);
            // Posted under the catalog launch URL; only the identifier distinguishes this reply
            // from a normal catalog launch when it comes back.
            RequestCreator.getInstance().postRequest(context, Config.LAUNCH_CATALOG_CONTENT, request, this, Config.restIdentifier.MULTIPLE_CATALOG_DOWNLOAD, "jobj_req");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches each successful reply by the identifier sent with its request. The launch,
     * catalog and multiple-download branches call Config.getProgressDialogDismiss before handling,
     * while the device activation handler calls it itself after parsing. Identifiers not listed
     * fall to default and are ignored.
     */
    @Override
    public void successResponse(Config.restIdentifier identifier, JSONObject loadContentJson) {
        switch (identifier) {
            case LAUNCH_CONTENT:
                Config.getProgressDialogDismiss(context);
                // The launch reply is turned back into text because formatLoadContentJSON2xml
                // takes a String and parses it into a new JSONObject.
                String jsonResponse = loadContentJson.toString();
                handleLaunchContentResponse(jsonResponse);
                break;
            case SEND_DEVICE_ACTIVATION:
                handleDeviceActivationResponse(loadContentJson);
                break;
            case LAUNCH_CATALOG_CONTENT:
                Config.getProgressDialogDismiss(context);
                handleCatalogResponse(loadContentJson);
                break;
            case MULTIPLE_CATALOG_DOWNLOAD:
                Config.getProgressDialogDismiss(context);
                multipleContentDownloadResponse(loadContentJson);
                break;
            default:
                break;
        }
    }

    /**
     * Turns request failures into alerts. Only launch, device activation and catalog launch
     * failures are handled; a failure tagged MULTIPLE_CATALOG_DOWNLOAD falls to default, so
     * nothing is dismissed or shown for it.
     */
    @Override
    public void errorResponse(Config.restIdentifier identifier, VolleyError error) {
        switch (identifier) {
            case LAUNCH_CONTENT:
                Config.getProgressDialogDismiss(context);
                // A failed launch clears the multi-selection list and resets the offline download
                // flag, so a later launch does not find the previous selection or download mode
                // still set.
                Config.multiSelectionList.clear();
                Config.offline_download_flag = false;
                String error_str = error.toString();
                // With no networkResponse, as Volley reports for timeouts and lost connections,
                // the code stays 100. showErrorAlert treats 100 like every code other than 500, so
                // such failures get the network alert.
                int code = 100;
                if (error.networkResponse != null) {
                    code = error.networkResponse.statusCode;
                }
                showErrorAlert(code);
                break;
            case SEND_DEVICE_ACTIVATION:
                Config.getProgressDialogDismiss(context);
                // Only an error whose text contains "ServerError" gets an alert. Any other
                // activation failure only reaches Config.getProgressDialogDismiss, with no message
                // shown.
                if (error.toString().contains("ServerError")) {
                    Config.showAlertDialog(context, "Error", "Request failed: internal server error (500)", 0, true, false, context.getResources().getString(R.string.ok), null, null, null);
                }
                break;
            case LAUNCH_CATALOG_CONTENT:
                Config.getProgressDialogDismiss(context);
                // Same mapping as for launch failures, but the selection list and offline download
                // flag are left unchanged.
                int catalogCode = 100;
                if (error.networkResponse != null) {
                    catalogCode = error.networkResponse.statusCode;
                }
                showErrorAlert(catalogCode);
                break;
            default:
                break;
        }
    }

    /**
     * Exactly 500 gets the server-error alert with one OK button. Every other code, for example
     * 404 or the 100 used when no response arrived, gets the network alert with an Ok button whose
     * listener dismisses the dialog.
     */
    private void showErrorAlert(int code) {
        if (code == 500) {
            Config.showAlertDialog(context, "Error", "Request failed: internal server error (500)", 0, true, false, context.getResources().getString(R.string.ok), null, null, null);
        } else {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
            Config.showAlertDialog(context, "Alert", "Check Network Connection.", 0, true, true, "Ok", dialogClickListener, "", null);
        }
    }

    /**
     * Turns the status array from formatLoadContentJSON2xml into an action. Slot 0 holds Status,
     * slot 1 Message and slot 2 DeviceActivation. On tab 1 the status alone picks the branch,
     * compared with fixed text or resource strings. On any other tab several statuses also need a
     * particular DeviceActivation value, so the same reply can open content on one tab and show an
     * alert on another.
     */
    private void handleLaunchContentResponse(String jsonResponse) {
        // If parsing failed, loadMessage[0] is null, and a general alert is shown instead.
        String loadMessage[] = formatLoadContentJSON2xml(jsonResponse);
        // WebAPI.pdialog is a separate static dialog from the one handled through Config, so it is
        // closed here when it exists and is showing, before any branch opens content or an alert.
        if (WebAPI.pdialog != null && WebAPI.pdialog.isShowing()) {
            WebAPI.pdialog.dismiss();
        }
        if (loadMessage[0] == null) {
            Config.showAlertDialog(context, "Alert", "Unable to open this file now. Please contact publisher.", 0, true, false, context.getResources().getString(R.string.ok), null, null, null);
            Config.multiSelectionList.clear();
            return;
        }
        boolean launchedFromLp;
        Fragment fragment;
        // Tab position 1 takes the status-only branches. Every other value, including 3, takes the
        // branches below that also compare loadMessage[2].
        if (AppPreferenceManager.getInstance().getTabPosition() == 1) {
            // "allow" is the only status for which formatLoadContentJSON2xml has filled
            // ViewContentHandler.viewcontentlist and the Config fields, and viewContent(int) reads
            // those next.
            if (loadMessage[0].equalsIgnoreCase("allow")) {
                viewContent(view_percentage);
            } else if (loadMessage[0].equalsIgnoreCase("No Content")) {
                if (AppPreferenceManager.getInstance().getTabPosition() == 3) {
                    if (context instanceof LearningPathDetailsActivity) {
                        ViewPager viewPager = ((LearningPathDetailsActivity) context).customViewPager;
                        fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
                        launchedFromLp = !(fragment instanceof LpRelatedFragment);
                    } else {
                        launchedFromLp = false;
                    }
                } else {
                    launchedFromLp = false;
                }
                // Config.contentId is set to Config.cId before the launch, so any later reader of
                // contentId sees the same id as the assessmentId extra.
                Config.contentId = Config.cId;
                String url = "";
                Intent intent = new Intent(context, ContentLaunchActivity.class);
                intent.putExtra("launch_url", url);
                intent.putExtra("assessmentId", Config.cId);
                intent.putExtra("assessment_name", Config.fileName);
                intent.putExtra("enable_seek_bar", "");
                intent.putExtra("no_content", true);
                intent.putExtra("assessmentLaunchedFromLP", launchedFromLp);
                ((Activity) context).startActivityForResult(intent, 1013);
            } else if (loadMessage[0].equalsIgnoreCase(context.getResources().getString(R.string.reached_maximum_activation))) {
                // The selection is cleared before any dialog is shown, so it is empty whichever
                // button the user picks.
                Config.multiSelectionList.clear();

                // First step of a two-step flow: this dialog asks whether to request activation,
                // and its Request button opens confimAlert, whose Confirm button sends the
                // request. Both dialogs are non-cancelable, so the user must press a button to
                // leave them.
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setCancelable(false);
                alert.setTitle(context.getResources().getString(R.string.msg_reached_maximum_activation));
                alert.setMessage(context.getResources().getString(R.string.request_for_activation));
                alert.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Canceled.
                        dialog.dismiss();
                    }
                });

                // Built before the first dialog's Request listener shows it; it is declared final
                // so that the anonymous listener can capture it.
                final AlertDialog.Builder confimAlert = new AlertDialog.Builder(context);
                confimAlert.setCancelable(false);
                confimAlert.setTitle(context.getResources().getString(R.string.msg_reached_maximum_activation));
                confimAlert.setMessage(context.getResources().getString(R.string.reached_maximum_activation_confirm));
                confimAlert.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Canceled.
                        dialog.dismiss();
                        // Cancelling the confirmation refreshes through Config.refreshMethod only
                        // if the tab position is still 1 when the button is pressed.
                        if (AppPreferenceManager.getInstance().getTabPosition() == 1) {
                            Config.refreshMethod();
                        }
                    }
                });
                confimAlert.setPositiveButton(context.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();

                        // Without a connection only a toast is shown; no request is sent and the
                        // stored flag is not read.
                        if (Config.networkConnectionCheck(context)) {

                            Config.getProgressDialog(context);
                            // Sends the activation request through WebAPI with device, user,
                            // document key, device name, OS, org and app version taken from
                            // Config. This path is separate from sendDeviceActivation, which posts
                            // through RequestCreator.
                            WebAPI webapi = new WebAPI(context);
                            webapi.sendRequest(Config.device_id, Config.user_id, Config.documentKey, Config.device_name, Config.device_os, Config.org_id, Config.app_version);
                            // The maximum-activation flag is read from the local database right
                            // after the request is handed to WebAPI, not from its reply. A stored
                            // "true" starts LoginActivity with CLEAR_TOP and SINGLE_TOP; otherwise
                            // tab 1 is refreshed.
                            String maximumReached = new LoginDatabaseHandler(context).getLoginMaximumActivation(
                                    Config.user_id, Config.org_id);
                            if (maximumReached != null && maximumReached.equalsIgnoreCase("true")) {
                                Intent loginIntent = new Intent(context, LoginActivity.class);
                                loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                context.startActivity(loginIntent);
                            } else if (AppPreferenceManager.getInstance().getTabPosition() == 1) {
                                Config.refreshMethod();
                            }
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();

                        }
                    }
                });

                // The Request button only swaps dialogs: it closes this one and shows the
                // confirmation built above.
                alert.setPositiveButton(context.getResources().getString(R.string.request), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        dialog.dismiss();
                        confimAlert.show();
                    }
                });
                alert.show();
            } else if (loadMessage[0].equalsIgnoreCase(context.getResources().getString(R.string.pending))) {
                // For the pending, invalid and deny statuses the OK listener reads the stored
                // maximum-activation flag and starts LoginActivity only when it equals "true" in
                // any letter case. Otherwise the listener does nothing itself.
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String maximumReached = new LoginDatabaseHandler(context).getLoginMaximumActivation(
                                Config.user_id, Config.org_id);
                        if (maximumReached != null && maximumReached.equalsIgnoreCase("true")) {
                            Intent loginIntent = new Intent(context, LoginActivity.class);
                            context.startActivity(loginIntent);
                        }
                    }
                };
                DialogInterface.OnClickListener cancelClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                // The selection list is cleared right after the alert is requested, so it is
                // already empty by the time the user presses a button.
                Config.showAlertDialog(context, context.getResources().getString(R.string.file_access_failed), context.getResources().getString(R.string.access_status_pending), 0, true, false, context.getResources().getString(R.string.ok), dialogClickListener, null, cancelClickListener);
                Config.multiSelectionList.clear();
            } else if (loadMessage[0].equalsIgnoreCase(context.getResources().getString(R.string.invalid))) {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        String maximumReached = new LoginDatabaseHandler(context).getLoginMaximumActivation(
                                Config.user_id, Config.org_id);
                        if (maximumReached != null && maximumReached.equalsIgnoreCase("true")) {
                            Intent loginIntent = new Intent(context, LoginActivity.class);
                            context.startActivity(loginIntent);
                        }
                    }
                };
                DialogInterface.OnClickListener cancelClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                Config.showAlertDialog(context, context.getResources().getString(R.string.file_access_invalid), context.getResources().getString(R.string.invalid_access_status), 0, true, false, context.getResources().getString(R.string.ok), dialogClickListener, null, cancelClickListener);
                Config.multiSelectionList.clear();
            } else if (loadMessage[0].equalsIgnoreCase(context.getResources().getString(R.string.deny))) {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        String maximumReached = new LoginDatabaseHandler(context).getLoginMaximumActivation(
                                Config.user_id, Config.org_id);
                        if (maximumReached != null && maximumReached.equalsIgnoreCase("true")) {
                            Intent loginIntent = new Intent(context, LoginActivity.class);
                            context.startActivity(loginIntent);
                        }
                    }
                };
                DialogInterface.OnClickListener cancelClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };

                Config.showAlertDialog(context, context.getResources().getString(R.string.file_access_denied), context.getResources().getString(R.string.msg_access_deny), 0, true, false, context.getResources().getString(R.string.ok), dialogClickListener, null, cancelClickListener);
                Config.multiSelectionList.clear();
            } else {
                // Any other status on tab 1, for example "Unsupported Content", shows the server's
                // Message text in a plain alert and clears the selection.
                Config.showAlertDialog(context, "Alert", loadMessage[1], 0, true, false, context.getResources().getString(R.string.ok), null, null, null);
                Config.multiSelectionList.clear();
            }
        } else {
                boolean launchFromLP;
                // Outside tab 1, "success" and "allow" open the content only when DeviceActivation
                // is "0". For example Status "allow" with DeviceActivation "1" matches none of the
                // branches below and ends in the generic alert showing Message.
                if (loadMessage[0].equalsIgnoreCase("success") && loadMessage[2].equalsIgnoreCase("0")) {
                    viewContent(view_percentage);
                } else if (loadMessage[0].equalsIgnoreCase("allow") && loadMessage[2].equalsIgnoreCase("0")) {
                    viewContent(view_percentage);
                } else if (loadMessage[0].equalsIgnoreCase("failed") && loadMessage[2].equalsIgnoreCase("1")) {
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                            try {
                                JSONObject request = new JSONObject();
                                request.put("OrgId", Config.org_id);
                                request.put("UserId", Config.user_id);
                                request.put("ContentId", Config.cId);
                                request.put("IsCrContent", Config.iscrcontent);
                                request.put("ContentMode", 0);
                                // DeviceParameter here carries Config.device_id, not the
                                // pipe-joined device description that viewContent(JSONObject)
                                // builds.
                                request.put("DeviceParameter", Config.device_id);
                                request.put("EmailId", LoginActivity.username);
                                request.put("EncryptedOrgId", "");
                                // The reply to this request comes back tagged
                                // SEND_DEVICE_ACTIVATION and is handled by
                                // handleDeviceActivationResponse.
                                sendDeviceActivation(request);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    };
                    DialogInterface.OnClickListener cancelClickListener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                    Config.showAlertDialog(context, "Alert!", loadMessage[1].toString(), 0, true, true, "Send Request", dialogClickListener, "Cancel", cancelClickListener);
                } else if (loadMessage[0].equalsIgnoreCase("failed") && loadMessage[2].equalsIgnoreCase("0")) {
                    // "failed" with DeviceActivation "0", "2" or "3" shows Message with a single
                    // OK button. Unlike the generic branch at the end, these branches leave
                    // Config.multiSelectionList unchanged.
                    Config.showAlertDialog(context, "Alert", loadMessage[1].toString(), 0, true, false, context.getResources().getString(R.string.ok), null, null, null);

                } else if (loadMessage[0].equalsIgnoreCase("failed") && loadMessage[2].equalsIgnoreCase("2")) {
                    Config.showAlertDialog(context, "Alert", loadMessage[1].toString(), 0, true, false, context.getResources().getString(R.string.ok), null, null, null);

                } else if (loadMessage[0].equalsIgnoreCase("failed") && loadMessage[2].equalsIgnoreCase("3")) {
                    Config.showAlertDialog(context, "Alert", loadMessage[1].toString(), 0, true, false, context.getResources().getString(R.string.ok), null, null, null);

                } else if (loadMessage[0].equalsIgnoreCase("No Content")) {

                    // The learning-path flag is true only on tab 3, when the context is a
                    // LearningPathDetailsActivity whose current pager page is not an
                    // LpRelatedFragment; every other case gives false.
                    if (AppPreferenceManager.getInstance().getTabPosition() == 3) {
                        if (context instanceof LearningPathDetailsActivity) {
                            ViewPager viewPager = ((LearningPathDetailsActivity) context).customViewPager;
                            // instantiateItem at the current position is used to get the page's
                            // fragment from the pager's adapter. The cast assumes that adapter
                            // returns Fragment pages.
                            fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
                            launchFromLP = !(fragment instanceof LpRelatedFragment);
                        } else {
                            launchFromLP = false;
                        }
                    } else {
                        launchFromLP = false;
                    }
                    String url = "";
                    Config.contentId = Config.cId;
                    Intent intent = new Intent(context, ContentLaunchActivity.class);
                    intent.putExtra("launch_url", url);
                    intent.putExtra("assessmentId", Config.cId);
                    intent.putExtra("assessment_name", Config.fileName);
                    intent.putExtra("enable_seek_bar", "");
                    intent.putExtra("no_content", true);
                    intent.putExtra("assessmentLaunchedFromLP", launchFromLP);
                    ((Activity) context).startActivityForResult(intent, 1013);

                } else {
                    // Any status or DeviceActivation value not matched above ends here: Message is
                    // shown and the selection is cleared.
                    Config.showAlertDialog(context, "Alert", loadMessage[1], 0, true, false, context.getResources().getString(R.string.ok), null, null, null);
                    Config.multiSelectionList.clear();
                }
        }
    }

    /**
     * the viewContent response is return in form of JSON format.
     * The response is parsed and the parsed content is stored
     * into ViewContentHandler.
     */
    public String[] formatLoadContentJSON2xml(String loadContent) {
        // Five slots are allocated but only three are filled: Status, Message and DeviceActivation
        // in slots 0 to 2, while slots 3 and 4 stay null. Any exception replaces the array with a
        // new all-null one, which handleLaunchContentResponse detects through the null in slot 0.
        String[] respose = new String[5];
        // Cleared before parsing so that a reply which is not "allow", or fails to parse, leaves
        // no watermark from an earlier item; only the allow branch sets it again.
        Config.videoWatermarkText = "";
        try {
            JSONObject jasonobject = new JSONObject(loadContent);
            // A missing HasErrors key makes getBoolean throw into the catch. HasErrors true skips
            // all parsing, so the array is returned with every slot null and the caller shows its
            // general alert.
            Boolean hasError = jasonobject.getBoolean("HasErrors");
            if (jasonobject.has("HasErrors") && hasError == false) {
                JSONObject oriArray = jasonobject.getJSONObject("Result");
                // Status, Message and DeviceActivation are required: getString throws if any is
                // missing, sending the whole parse to the catch. A JSON null value comes back as
                // the text "null" rather than a Java null.
                respose[0] = oriArray.getString("Status");
                respose[1] = oriArray.getString("Message");
                respose[2] = oriArray.getString("DeviceActivation");
                // Only "allow" fills the record and the Config fields; every other status returns
                // with just the three header slots set.
                if (respose[0].equalsIgnoreCase("allow")) {
                    // Most record key names come from string resources, so renaming a resource
                    // string changes which JSON key is read. Keys read with getString are required
                    // and abort the whole parse if absent; keys read with optString default to an
                    // empty string.
                    JSONObject records = oriArray.getJSONObject("Records");
                    CommonData data = new CommonData();
                    data.setViewstatus(respose[0]);
                    data.setViewfilepathurl(records.getString(context.getResources().getString(R.string.file_path_url)));
                    data.setViewbasepage(records.getString(context.getResources().getString(R.string.basepage)));
                    data.setViewofflinezipurl(records.getString(context.getResources().getString(R.string.offline_zip_url)));
                    data.setwatermarktext(records.getString(context.getResources().getString(R.string.watermark_text)));
                    data.setwatermarkfontcolor(records.getString(context.getResources().getString(R.string.watermark_fontcolor)));
                    data.setwatermarkfontsize(records.getString(context.getResources().getString(R.string.watermark_fontsize)));
                    data.setwatermarkopacity(records.getString(context.getResources().getString(R.string.watermark_opacity)));
                    data.setwatermarkposition(records.getString(context.getResources().getString(R.string.watermark_position)));
                    // Offline days and dates are optional; an absent key stores an empty string
                    // rather than failing the parse.
                    data.setOfflinedays_viewContent(records.optString(
                            context.getResources().getString(R.string.offlinedays)));
                    data.setServerdate(records.optString(
                            context.getResources().getString(R.string.serverdate)));
                    data.setOfflineactivateddate(records.optString(
                            context.getResources().getString(R.string.offlineactivateddate)));
                    data.setOfflineexpireddate(records.optString(
                            context.getResources().getString(R.string.offlineexpireddate)));
                    data.setIsfavourite(records.getString(context.getResources().getString(R.string.isfavourite)));
                    // The server may send JSON null for a counter, which getString returns as the
                    // text "null"; that text is replaced by "0". For example totalviews null
                    // stores "0", while 15 stores "15". The same rule applies to totalrated,
                    // averagerating and percentagerating.
                    if (records.getString(context.getResources().getString(R.string.totalviews)) != null && !records.getString(context.getResources().getString(R.string.totalviews)).equalsIgnoreCase("null")) {
                        data.setTotalviews(records.getString(context.getResources().getString(R.string.totalviews)));
                    } else {
                        data.setTotalviews("0");
                    }
                    if (records.getString(context.getResources().getString(R.string.totalrated)) != null && !records.getString(context.getResources().getString(R.string.totalrated)).equalsIgnoreCase("null")) {
                        data.setTotalrated(records.getString(context.getResources().getString(R.string.totalrated)));
                    } else {
                        data.setTotalrated("0");
                    }
                    if (records.getString(context.getResources().getString(R.string.averagerating)) != null && !records.getString(context.getResources().getString(R.string.averagerating)).equalsIgnoreCase("null")) {
                        data.setAveragerating(records.getString(context.getResources().getString(R.string.averagerating)));
                    } else {
                        data.setAveragerating("0");
                    }
                    if (records.getString(context.getResources().getString(R.string.percentagerating)) != null && !records.getString(context.getResources().getString(R.string.percentagerating)).equalsIgnoreCase("null")) {
                        data.setPercentagerating(records.getString(context.getResources().getString(R.string.percentagerating)));
                    } else {
                        data.setPercentagerating("0");
                    }
                    data.setKeyvalue(records.getString(context.getResources().getString(R.string.keyvalue)));
                    data.setContent_version(records.getString(context.getResources().getString(R.string.content_version)));
                    data.setTitleid(records.getString(context.getResources().getString(R.string.titleid)));
                    // These fields use literal key names instead of resource strings and are all
                    // optional, so their absence never aborts the parse.
                    data.setIsOffline(records.optString("IsOffline"));
                    data.setOfflineDays(records.optString("OfflineDays"));
                    data.setOfflineEnabledDate(records.optString("OfflineEnabledDate"));
                    data.setServerDate(records.optString("ServerDate"));
                    data.setOfflineExpiredDate(records.optString("OfflineExpiredDate"));
                    data.setValidity(records.optString("Validity"));
                    data.setSize(records.optString("Size"));
                    data.setIsUpdateAvailable(records.optString("IsUpdateAvailable"));
                    data.setAccessStatus(records.optString("AccessStatus"));
                    data.setNotesCount(records.optString("NotesCount"));
                    data.setEnableSeekBar(records.optString("EnableSeekBar"));

                    records.getString(context.getResources().getString(R.string.titleid));
                    // The Config fields mirror parts of the record for the viewer launches, which
                    // put Config.total_views, Config.rating, Config.percentage_rating and
                    // Config.favorites into their bundles rather than reading the list.
                    Config.favorites = records.getString(context.getResources().getString(R.string.isfavourite));
                    if (records.getString(context.getResources().getString(R.string.totalviews)) != null && !records.getString(context.getResources().getString(R.string.totalviews)).equalsIgnoreCase("null")) {
                        Config.total_views = records.getString(context.getResources().getString(R.string.totalviews));
                    } else {
                        Config.total_views = "0";
                    }
                    if (records.getString(context.getResources().getString(R.string.totalrated)) != null && !records.getString(context.getResources().getString(R.string.totalrated)).equalsIgnoreCase("null")) {
                        Config.total_rated = records.getString(context.getResources().getString(R.string.totalrated));
                    } else {
                        Config.total_rated = "0";
                    }
                    if (records.getString(context.getResources().getString(R.string.averagerating)) != null && !records.getString(context.getResources().getString(R.string.averagerating)).equalsIgnoreCase("null")) {
                        Config.avg_rating = records.getString(context.getResources().getString(R.string.averagerating));
                    } else {
                        Config.avg_rating = "0";
                    }
                    if (records.getString(context.getResources().getString(R.string.percentagerating)) != null && !records.getString(context.getResources().getString(R.string.percentagerating)).equalsIgnoreCase("null")) {
                        // Config.rating and Config.percentage_rating both receive the
                        // percentagerating value, while Config.avg_rating receives averagerating;
                        // each falls back to "0" for a JSON null.
                        Config.rating = records.getString(context.getResources().getString(R.string.percentagerating));
                    } else {
                        Config.rating = "0";
                    }

                    if (records.getString(context.getResources().getString(R.string.percentagerating)) != null && !records.getString(context.getResources().getString(R.string.percentagerating)).equalsIgnoreCase("null")) {
                        Config.percentage_rating = records.getString(context.getResources().getString(R.string.percentagerating));
                    } else {
                        Config.percentage_rating = "0";
                    }
                    // Config.videoWatermarkText is restored here after being cleared at the start
                    // of parsing; launchContent later passes it to the document viewer as its
                    // watermark.
                    Config.videoWatermarkText = records.getString(context.getResources().getString(R.string.watermark_text));
                    Config.filePathURL = records.getString(context.getResources().getString(R.string.file_path_url));
                    Config.keyvalue = records.getString(context.getResources().getString(R.string.keyvalue));
                    // Config.documentKey is replaced by the key from the reply, so later database
                    // updates, activation requests and downloads use the server's key.
                    Config.documentKey = Config.keyvalue;
                    Config.content_version = records.getString(context.getResources().getString(R.string.content_version));
                    Config.titleid = records.getString(context.getResources().getString(R.string.titleid));
                    Config.watermarkfontcolor = records.getString(context.getResources().getString(R.string.watermark_fontcolor));
                    Config.watermarkfontsize = records.getString(context.getResources().getString(R.string.watermark_fontsize));
                    Config.watermarkopacity = records.getString(context.getResources().getString(R.string.watermark_opacity));
                    Config.watermarkposition = records.getString(context.getResources().getString(R.string.watermark_position));

                    // A new list holding only this record replaces any previous list, so
                    // viewContent(int) always finds the current item at index 0.
                    ViewContentHandler.viewcontentlist = new ArrayList<CommonData>();
                    ViewContentHandler.viewcontentlist.add(data);

                } else if (respose[0].equalsIgnoreCase("reached maximum activation")) {
                    // These statuses return with the three header slots as parsed, without
                    // touching the record list or Config. handleLaunchContentResponse then
                    // compares slot 0 with resource strings, ignoring case.
                    return respose;
                } else if (respose[0].equalsIgnoreCase("invalid")) {
                    return respose;
                } else if (respose[0].equalsIgnoreCase("pending")) {
                    return respose;
                } else if (respose[0].equalsIgnoreCase("Deny")) {
                    return respose;
                } else if (respose[0].equalsIgnoreCase("Pending")) {
                    return respose;
                } else if (respose[0].equalsIgnoreCase("Unsupported Content")) {
                    // Message is read again and returned with the status so the caller can show
                    // the server's explanation.
                    respose[1] = oriArray.getString("Message");
                    return respose;
                } else {
                    // Any other status keeps the server's message unless it is the text "null", in
                    // which case a fixed "contact publisher" message is used. For example Status
                    // "Expired" with Message null returns that fixed text.
                    respose[1] = oriArray.getString("Message");
                    if (respose[1] == null || respose[1].equalsIgnoreCase("null")) {
                        respose[1] = "Unable to open this file now. Please contact publisher.";
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // A fresh array is used so that a partial parse, for example Status set but Message
            // missing, does not leave slot 0 filled and get mistaken for a valid status.
            respose = new String[5];
        }
        return respose;
    }

    /**
     * Acts on the single record left by formatLoadContentJSON2xml in
     * ViewContentHandler.viewcontentlist. For "allow" it first writes the record's details to the
     * local database, then either starts an offline download when Config.offline_download_flag is
     * set or chooses a viewer by Config.fileType. Invalid, deny, pending and maximum-activation
     * statuses close any stored dialogs and show an alert, and an empty list only closes
     * Config.progressDialog.
     */
    private void viewContent(int view_percentage) {
        // One bundle is shared by the viewer branches; exactly one branch fills and sends it.
        Bundle intentBundle = new Bundle();
        boolean launchFromLP = true;
        if (ViewContentHandler.viewcontentlist.size() > 0) {
            // The record's status decides the branch; it must not be null, or toString throws.
            String viewstatus = ViewContentHandler.viewcontentlist.get(0).viewstatus.toString();
            LoginDatabaseHandler loginDH = new LoginDatabaseHandler(context);
            // The status is stored under Config.documentKey before branching, so denied or pending
            // results are recorded too, not only successful ones.
            loginDH.updateViewContent(Config.documentKey,viewstatus);
            if (viewstatus.equalsIgnoreCase(context.getResources().getString(R.string.allow))) {
                //Update DTCContent Details in Database
                if (!HomeActivtiy.isLibrary || AppPreferenceManager.getInstance().getTabPosition() != 1) {
                    // The database update is skipped only when HomeActivtiy.isLibrary is true and
                    // the tab position is 1; any other combination, for example tab 3 while
                    // isLibrary is true, writes the values.
                    ContentValues contentvalues = new ContentValues();
                    // Column names follow the record's getters one to one, with two exceptions:
                    // "ratings" receives the average rating, and the favourite and UserCount
                    // columns depend on which table is written below.
                    contentvalues.put("OfflineDays", ViewContentHandler.viewcontentlist.get(0).getOfflineDays());
                    contentvalues.put("OfflineEnabledDate", ViewContentHandler.viewcontentlist.get(0).getOfflineEnabledDate());
                    contentvalues.put("ServerDate", ViewContentHandler.viewcontentlist.get(0).getServerDate());
                    contentvalues.put("OfflineExpiredDate", ViewContentHandler.viewcontentlist.get(0).getOfflineExpiredDate());
                    contentvalues.put("Validity", ViewContentHandler.viewcontentlist.get(0).getValidity());
                    contentvalues.put("IsUpdateAvailable", ViewContentHandler.viewcontentlist.get(0).getIsUpdateAvailable());
                    contentvalues.put("AccessStatus", ViewContentHandler.viewcontentlist.get(0).getAccessStatus());
                    contentvalues.put("filepathurl", ViewContentHandler.viewcontentlist.get(0).getViewfilepathurl());
                    contentvalues.put("basepage", ViewContentHandler.viewcontentlist.get(0).getViewbasepage());
                    contentvalues.put("offlinezipurl", ViewContentHandler.viewcontentlist.get(0).getViewofflinezipurl());
                    contentvalues.put("watermark", ViewContentHandler.viewcontentlist.get(0).getwatermarktext());
                    contentvalues.put("watermarkfontcolor", ViewContentHandler.viewcontentlist.get(0).getwatermarkfontcolor());
                    contentvalues.put("watermarkfontsize", ViewContentHandler.viewcontentlist.get(0).getwatermarkfontsize());
                    contentvalues.put("watermarkopacity", ViewContentHandler.viewcontentlist.get(0).getwatermarkopacity());
                    contentvalues.put("watermarkposition", ViewContentHandler.viewcontentlist.get(0).getwatermarkposition());
                    contentvalues.put("totalviews", ViewContentHandler.viewcontentlist.get(0).getTotalviews());
                    contentvalues.put("totalrated", ViewContentHandler.viewcontentlist.get(0).getTotalrated());
                    contentvalues.put("averagerating", ViewContentHandler.viewcontentlist.get(0).getAveragerating());
                    contentvalues.put("ratings", ViewContentHandler.viewcontentlist.get(0).getAveragerating());
                    contentvalues.put("keyvalue", ViewContentHandler.viewcontentlist.get(0).getKeyvalue());
                    contentvalues.put("version", ViewContentHandler.viewcontentlist.get(0).getContent_version());
                    // lastOpenDate is the current time as formatted by Utils.getCurrDateAndTime,
                    // so each allowed launch updates it.
                    contentvalues.put("lastOpenDate", Utils.getCurrDateAndTime(new Date()));
                    // Tab 3 writes to the LP table with the lowercase "isfavourite" column. Other
                    // tabs write to the DTC table with "IsFavorite" and also store the total rated
                    // count as "UserCount". Both updates select rows by the selected org's user
                    // id, org id and Config.titleid.
                    if (AppPreferenceManager.getInstance().getTabPosition() == 3) {
                        contentvalues.put("isfavourite", ViewContentHandler.viewcontentlist.get(0).getIsfavourite());
                        // LoginHandler.arraylistdata must contain the index
                        // HomeActivtiy.selected_org_pos, or get throws before the update runs.
                        loginDH.updateLPDTCLaunchContentValues(LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getUserid(),
                                LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOrgId(), Config.titleid, contentvalues);
                    } else {
                        contentvalues.put("IsFavorite", ViewContentHandler.viewcontentlist.get(0).getIsfavourite());
                        contentvalues.put("UserCount", ViewContentHandler.viewcontentlist.get(0).getTotalrated());
                        loginDH.updateDTCLaunchContentValues(LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getUserid(),
                                LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOrgId(), Config.titleid, contentvalues);
                    }
                }
                // In download mode any type other than SWF, streaming or ebook needs a file path
                // that is neither empty nor the text "null" before downLoad_Offline_doc is called;
                // otherwise an "Invalid filepath" alert is shown.
                if (Config.offline_download_flag) {
                    if (!Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.swf)) &&
                            !Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.streaming)) &&
                            !Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.ebook))) {
                        if (ViewContentHandler.viewcontentlist.get(0).viewfilepathurl.toString().length() == 0 ||
                                ViewContentHandler.viewcontentlist.get(0).viewfilepathurl.toString().equalsIgnoreCase("null")) {
                            Config.showAlertDialog(context, "Error", "Invalid filepath", 0, true, false, context.getResources().getString(R.string.ok), null, null, null);

                        } else {
                            downLoad_Offline_doc(context, Config.offline_download_flag);
                        }
                    } else if (Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.swf))) {
                        // SWF content cannot be downloaded, so only the unsupported-format alert
                        // is shown.
                        Config.showAlertDialog(context, context.getResources().getString(R.string.file_format), context.getResources().getString(R.string.file_format_not_supported), 0, true, false, context.getResources().getString(R.string.ok), null, null, null);
                    } else if (Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.streaming))) {
                        Config.streamingType = "MP3";
                        String subtype = Config.streamingType.substring(0, 3);
                        if (subtype.equalsIgnoreCase(context.getResources().getString(R.string.wmv)) ||
                                subtype.equalsIgnoreCase(context.getResources().getString(R.string.avi))) {
                            Config.showAlertDialog(context, context.getResources().getString(R.string.file_format), context.getResources().getString(R.string.file_format_not_supported), 0, true, false, context.getResources().getString(R.string.ok), null, null, null);

                        } else if (ViewContentHandler.viewcontentlist.get(0).getViewfilepathurl().toString().length() == 0 ||
                                ViewContentHandler.viewcontentlist.get(0).getViewfilepathurl().toString().equalsIgnoreCase("null")) {
                            // A streaming item whose file path is empty or the text "null" gets
                            // the same "Invalid filepath" alert as other types.
                            Config.showAlertDialog(context, "Error", "Invalid filepath", 0, true, false, context.getResources().getString(R.string.ok), null, null, null);

                        } else {
                            downLoad_Offline_doc(context, Config.offline_download_flag);
                        }
                    }

                } else {
                    // Document types open through launchContent with the record's file path URL
                    // and the stored view percentage. An empty path, or the text "null", shows
                    // "Invalid filepath" instead of opening.
                    if (Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.pdf)) ||
                            Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.doc)) ||
                            Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.ppt)) ||
                            Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.xls)) ||
                            Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.word)) ||
                            Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.odt))) {
                        if (ViewContentHandler.viewcontentlist.get(0).viewfilepathurl.toString().length() == 0 ||
                                ViewContentHandler.viewcontentlist.get(0).viewfilepathurl.toString().equalsIgnoreCase("null")) {
                            Config.showAlertDialog(context, "Error", "Invalid filepath", 0, true, false, context.getResources().getString(R.string.ok), null, null, null);

                        } else {
                            launchContent(context, ViewContentHandler.viewcontentlist.get(0).viewfilepathurl, view_percentage);
                        }
                    } else if (Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.swf)) ||
                            Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.wmv)) ||
                            Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.avi)) ||
                            Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.ziparchived))) {
                        // These types get the unsupported-format alert; the OK listener does no
                        // work of its own.
                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {

                            }
                        };
                        Config.showAlertDialog(context, context.getResources().getString(R.string.file_format), context.getResources().getString(R.string.file_format_not_supported), 0, true, false, context.getResources().getString(R.string.ok), dialogClickListener, null, null);

                    } else if (Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.streaming))) {
                        Config.streamingType = "MP3";
                        String subtype = Config.streamingType.substring(0, 3);
                        if (subtype.equalsIgnoreCase(context.getResources().getString(R.string.wmv)) || subtype.equalsIgnoreCase(context.getResources().getString(R.string.avi))) {
                            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            };
                            Config.showAlertDialog(context, context.getResources().getString(R.string.file_format), context.getResources().getString(R.string.file_format_not_supported), 0, true, false, context.getResources().getString(R.string.ok), dialogClickListener, null, null);

                        } else {

                            // VideoViewActivity receives Config.percentage_rating as "rating",
                            // while the image, ebook and web viewers receive Config.rating; after
                            // a launch parse both hold the percentagerating value.
                            Intent intent = new Intent(context, VideoViewActivity.class);
                            intentBundle.putString("views", Config.total_views);
                            intentBundle.putString("rating", Config.percentage_rating);
                            intentBundle.putString("favorites", Config.favorites);
                            intentBundle.putString("fileName", Config.fileName);
                            intentBundle.putInt("view_percentage", view_percentage);
                            intent.putExtras(intentBundle);
                            // The request code depends on where the launch came from, checked in
                            // order: any of the five Config.ViewAllValue lists gives 1007, then
                            // MailLaunch 1009, libraryflag 1006, advancesearch 1012, LpContent
                            // 1013, otherwise 999. The first match wins, so a ViewAllValue list
                            // takes precedence over libraryflag.
                            if (Config.ViewAllValue.equalsIgnoreCase("Recently Viewed")) {
                                ((Activity) context).startActivityForResult(intent, 1007);
                            } else if (Config.ViewAllValue.equalsIgnoreCase("Recently Added")) {
                                ((Activity) context).startActivityForResult(intent, 1007);
                            } else if (Config.ViewAllValue.equalsIgnoreCase("Most Popular")) {
                                ((Activity) context).startActivityForResult(intent, 1007);
                            } else if (Config.ViewAllValue.equalsIgnoreCase("Favorites")) {
                                ((Activity) context).startActivityForResult(intent, 1007);
                            } else if (Config.ViewAllValue.equalsIgnoreCase("Subscriptions")) {
                                ((Activity) context).startActivityForResult(intent, 1007);
                            } else if (Config.launchMode.equalsIgnoreCase("MailLaunch")) {
                                ((Activity) context).startActivityForResult(intent, 1009);
                            } else if (Config.libraryflag) {
                                ((Activity) context).startActivityForResult(intent, 1006);
                            } else if (Config.AdvanceSrch.equalsIgnoreCase("advancesearch")) {
                                ((Activity) context).startActivityForResult(intent, 1012);
                            } else if (Config.AdvanceSrch.equalsIgnoreCase("LpContent")) {
                                ((Activity) context).startActivityForResult(intent, 1013);
                            } else {
                                ((Activity) context).startActivityForResult(intent, 999);
                            }
                        }

                    } else if (Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.content_description))) {

                        // The image viewer uses the same request-code order as the video viewer
                        // with one addition: Config.ContentCatalogue equal to "ContentCatalogue"
                        // gives 1008, checked after the five lists and before MailLaunch.
                        Intent intent = new Intent(context, ImageViewActivity.class);
                        intentBundle.putString("views", Config.total_views);
                        intentBundle.putString("rating", Config.rating);
                        intentBundle.putString("favorites", Config.favorites);
                        intentBundle.putString("fileName", Config.fileName);
                        intentBundle.putInt("view_percentage", view_percentage);
                        intent.putExtras(intentBundle);
                        if (Config.ViewAllValue.equalsIgnoreCase("Recently Viewed")) {
                            ((Activity) context).startActivityForResult(intent, 1007);
                        } else if (Config.ViewAllValue.equalsIgnoreCase("Recently Added")) {
                            ((Activity) context).startActivityForResult(intent, 1007);
                        } else if (Config.ViewAllValue.equalsIgnoreCase("Most Popular")) {
                            ((Activity) context).startActivityForResult(intent, 1007);
                        } else if (Config.ViewAllValue.equalsIgnoreCase("Favorites")) {
                            ((Activity) context).startActivityForResult(intent, 1007);
                        } else if (Config.ViewAllValue.equalsIgnoreCase("Subscriptions")) {
                            ((Activity) context).startActivityForResult(intent, 1007);
                        } else if (Config.ContentCatalogue.equalsIgnoreCase("ContentCatalogue")) {
                            ((Activity) context).startActivityForResult(intent, 1008);
                        } else if (Config.launchMode.equalsIgnoreCase("MailLaunch")) {
                            ((Activity) context).startActivityForResult(intent, 1009);
                        } else if (Config.libraryflag) {
                            ((Activity) context).startActivityForResult(intent, 1006);
                        } else if (Config.AdvanceSrch.equalsIgnoreCase("advancesearch")) {
                            ((Activity) context).startActivityForResult(intent, 1012);
                        } else if (Config.AdvanceSrch.equalsIgnoreCase("LpContent")) {
                            ((Activity) context).startActivityForResult(intent, 1013);
                        } else {
                            ((Activity) context).startActivityForResult(intent, 999);
                        }
                        // Config.progressDialog is dismissed after the image viewer is started,
                        // but the field keeps its reference, unlike the status branches below,
                        // which set it to null.
                        if (Config.progressDialog != null) {
                            Config.progressDialog.dismiss();
                        }
                    } else if (Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.ebook)) ||
                            Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.articulate)) ||
                            Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.scorm))) {

                        // Ebook, articulate and SCORM items all open in ArticulateEbookActivity
                        // with the same extras and request-code order as the video viewer.
                        Intent intent = new Intent(context, ArticulateEbookActivity.class);
                        intentBundle.putString("views", Config.total_views);
                        intentBundle.putString("rating", Config.rating);
                        intentBundle.putString("favorites", Config.favorites);
                        intentBundle.putString("fileName", Config.fileName);
                        intentBundle.putInt("view_percentage", view_percentage);
                        intent.putExtras(intentBundle);
                        if (Config.ViewAllValue.equalsIgnoreCase("Recently Viewed")) {
                            ((Activity) context).startActivityForResult(intent, 1007);
                        } else if (Config.ViewAllValue.equalsIgnoreCase("Recently Added")) {
                            ((Activity) context).startActivityForResult(intent, 1007);
                        } else if (Config.ViewAllValue.equalsIgnoreCase("Most Popular")) {
                            ((Activity) context).startActivityForResult(intent, 1007);
                        } else if (Config.ViewAllValue.equalsIgnoreCase("Favorites")) {
                            ((Activity) context).startActivityForResult(intent, 1007);
                        } else if (Config.ViewAllValue.equalsIgnoreCase("Subscriptions")) {
                            ((Activity) context).startActivityForResult(intent, 1007);
                        } else if (Config.launchMode.equalsIgnoreCase("MailLaunch")) {
                            ((Activity) context).startActivityForResult(intent, 1009);
                        } else if (Config.libraryflag) {
                            ((Activity) context).startActivityForResult(intent, 1006);
                        } else if (Config.AdvanceSrch.equalsIgnoreCase("advancesearch")) {
                            ((Activity) context).startActivityForResult(intent, 1012);
                        } else if (Config.AdvanceSrch.equalsIgnoreCase("LpContent")) {
                            ((Activity) context).startActivityForResult(intent, 1013);
                        } else {
                            ((Activity) context).startActivityForResult(intent, 999);
                        }

                    } else if (Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.html)) ||
                            Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.labs)) ||
                            Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.other))) {
                        // Web-type items also receive the file type, which the other viewers do
                        // not get. The request-code order checks LpContent before advancesearch;
                        // since both compare the same field, at most one of them can match.
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intentBundle.putString("views", Config.total_views);
                        intentBundle.putString("rating", Config.rating);
                        intentBundle.putString("favorites", Config.favorites);
                        intentBundle.putString("filetype", Config.fileType);
                        intentBundle.putString("fileName", Config.fileName);
                        intentBundle.putInt("view_percentage", view_percentage);
                        intent.putExtras(intentBundle);
                        if (Config.ViewAllValue.equalsIgnoreCase("Recently Viewed")) {
                            ((Activity) context).startActivityForResult(intent, 1007);
                        } else if (Config.ViewAllValue.equalsIgnoreCase("Recently Added")) {
                            ((Activity) context).startActivityForResult(intent, 1007);
                        } else if (Config.ViewAllValue.equalsIgnoreCase("Most Popular")) {
                            ((Activity) context).startActivityForResult(intent, 1007);
                        } else if (Config.ViewAllValue.equalsIgnoreCase("Favorites")) {
                            ((Activity) context).startActivityForResult(intent, 1007);
                        } else if (Config.ViewAllValue.equalsIgnoreCase("Subscriptions")) {
                            ((Activity) context).startActivityForResult(intent, 1007);
                        } else if (Config.launchMode.equalsIgnoreCase("MailLaunch")) {
                            ((Activity) context).startActivityForResult(intent, 1009);
                        } else if (Config.libraryflag) {
                            ((Activity) context).startActivityForResult(intent, 1006);
                        } else if (Config.AdvanceSrch.equalsIgnoreCase("LpContent")) {
                            ((Activity) context).startActivityForResult(intent, 1013);
                        } else if (Config.AdvanceSrch.equalsIgnoreCase("advancesearch")) {
                            ((Activity) context).startActivityForResult(intent, 1012);
                        } else {
                            ((Activity) context).startActivityForResult(intent, 999);
                        }

                    } else if (Config.fileType.equalsIgnoreCase("VIDEOASSESSMENTS") || Config.fileType.equalsIgnoreCase("VideoAssessment")) {
                        // Same learning-path rule as in handleLaunchContentResponse: true only on
                        // tab 3 inside a LearningPathDetailsActivity whose current page is not an
                        // LpRelatedFragment.
                        if (AppPreferenceManager.getInstance().getTabPosition() == 3) {
                            if (context instanceof LearningPathDetailsActivity) {
                                ViewPager viewPager = ((LearningPathDetailsActivity) context).customViewPager;
                                Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
                                launchFromLP = !(fragment instanceof LpRelatedFragment);
                            } else {
                                launchFromLP = false;
                            }
                        } else {
                            launchFromLP = false;
                        }
                        // Unlike the no-content launch, this one passes the record's real file
                        // path as the launch URL and the record's EnableSeekBar value, which was
                        // read with optString and so may be empty.
                        String url = ViewContentHandler.viewcontentlist.get(0).getViewfilepathurl();
                        String enable_seek_bar = ViewContentHandler.viewcontentlist.get(0).getEnableSeekBar();
                        Config.contentId = Config.cId;
                        Intent intent = new Intent(context, ContentLaunchActivity.class);
                        intent.putExtra("launch_url", url);
                        intent.putExtra("assessmentId", Config.cId);
                        intent.putExtra("assessment_name", Config.fileName);
                        intent.putExtra("enable_seek_bar", enable_seek_bar);
                        intent.putExtra("assessmentLaunchedFromLP", launchFromLP);
                        ((Activity) context).startActivityForResult(intent, 1013);
                    }
                }
            } else if (viewstatus.equalsIgnoreCase(context.getResources().getString(R.string.invalid))) {
                // Before the alert, Utils.dialog and Config.progressDialog are both dismissed and
                // set to null, so later null checks treat them as gone. The same clean-up opens
                // every non-allow branch.
                if (Utils.dialog != null) {
                    Utils.dialog.dismiss();
                    Utils.dialog = null;
                }
                if (Config.progressDialog != null) {
                    Config.progressDialog.dismiss();
                    Config.progressDialog = null;
                }

                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        String maximumReached = new LoginDatabaseHandler(context).getLoginMaximumActivation(
                                Config.user_id, Config.org_id);
                        // Both outcomes of the stored flag close the progress dialog, and the
                        // cancel button does the same.
                        if (maximumReached != null && maximumReached.equalsIgnoreCase("true")) {
                            Config.getProgressDialogDismiss(context);
                        } else {
                            Config.getProgressDialogDismiss(context);
                        }
                        dialog.dismiss();
                    }
                };
                DialogInterface.OnClickListener cancelClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Config.getProgressDialogDismiss(context);
                        dialog.dismiss();
                    }
                };

                // The invalid-status alert has OK and cancel listeners that both call
                // Config.getProgressDialogDismiss before dismissing the alert.
                Config.showAlertDialog(context, context.getResources().getString(R.string.file_access_invalid), context.getResources().getString(R.string.invalid_access_status), 0, true, false, context.getResources().getString(R.string.ok), dialogClickListener, null, cancelClickListener);
            } else if (viewstatus.equalsIgnoreCase(context.getResources().getString(R.string.deny))) {
                if (Utils.dialog != null) {
                    Utils.dialog.dismiss();
                    Utils.dialog = null;
                }
                if (Config.progressDialog != null) {
                    Config.progressDialog.dismiss();
                    Config.progressDialog = null;
                }
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        String maximumReached = new LoginDatabaseHandler(context).getLoginMaximumActivation(
                                Config.user_id, Config.org_id);
                        if (maximumReached != null && maximumReached.equalsIgnoreCase("true")) {
                        }
                        dialog.dismiss();
                    }
                };
                DialogInterface.OnClickListener cancelClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };

                // The denied alert's listeners only dismiss it; the stored maximum-activation flag
                // is read, but neither outcome starts another screen.
                Config.showAlertDialog(context, context.getResources().getString(R.string.file_access_denied),
                        context.getResources().getString(R.string.msg_access_deny),
                        0, true, false, context.getResources().getString(R.string.ok), dialogClickListener, null, cancelClickListener);

            } else if (viewstatus.equalsIgnoreCase(context.getResources().getString(R.string.pending))) {
                if (Utils.dialog != null) {
                    Utils.dialog.dismiss();
                    Utils.dialog = null;
                }
                if (Config.progressDialog != null) {
                    Config.progressDialog.dismiss();
                    Config.progressDialog = null;
                }
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        LoginDatabaseHandler loginDH = new LoginDatabaseHandler(context);
                        String maximumReached = new LoginDatabaseHandler(context).getLoginMaximumActivation(
                                Config.user_id, Config.org_id);
                        if (maximumReached != null && maximumReached.equalsIgnoreCase("true")) {
                            Config.getProgressDialogDismiss(context);
                        } else {
                            Config.getProgressDialogDismiss(context);
                        }
                        dialog.dismiss();
                    }
                };
                DialogInterface.OnClickListener cancelClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Config.getProgressDialogDismiss(context);
                        dialog.dismiss();
                    }
                };

                // The pending status shows the activation_request_successfull message here,
                // whereas the pending branch of handleLaunchContentResponse shows
                // access_status_pending.
                Config.showAlertDialog(context, context.getResources().getString(R.string.file_access_failed),
                        context.getResources().getString(R.string.activation_request_successfull),
                        0, true, false, context.getResources().getString(R.string.ok), dialogClickListener, null, cancelClickListener);

            } else if (viewstatus.equalsIgnoreCase(context.getResources().getString(R.string.reached_maximum_activation))) {
                if (Utils.dialog != null) {
                    Utils.dialog.dismiss();
                    Utils.dialog = null;
                }
                if (Config.progressDialog != null) {
                    Config.progressDialog.dismiss();
                    Config.progressDialog = null;
                }
                // A single-step dialog: Request sends the activation through WebAPI straight away,
                // without the confirmation step used in handleLaunchContentResponse, and does not
                // read the stored maximum-activation flag afterwards.
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setCancelable(false);
                alert.setTitle(context.getResources().getString(R.string.msg_reached_maximum_activation));
                alert.setMessage(context.getResources().getString(R.string.request_for_activation));
                alert.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Canceled.
                        dialog.dismiss();
                        Config.getProgressDialogDismiss(context);
                    }
                });

                alert.setPositiveButton(context.getResources().getString(R.string.request), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        dialog.dismiss();
                        if (Config.networkConnectionCheck(context)) {
                            Config.getProgressDialog(context);
                            WebAPI webapi = new WebAPI(context);
                            webapi.sendRequest(Config.device_id, Config.user_id, Config.documentKey, Config.device_name, Config.device_os, Config.org_id, Config.app_version);

                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();

                        }
                    }
                });
                alert.show();
            }

        } else {
            // An empty record list, for example when no launch parse has stored a record, only
            // closes and clears Config.progressDialog; no alert is shown.
            if (Config.progressDialog != null) {
                Config.progressDialog.dismiss();
                Config.progressDialog = null;
            }
        }
    }

    /**
     * Opens WebViewerActivity for document types with the user, device and content fields taken
     * from Config plus the given file URL, and viewmode set to "view". FLAG_ACTIVITY_CLEAR_TOP
     * finishes any activities above an existing instance. Its request-code order differs from the
     * other viewers: the five lists come first, then ContentCatalogue (1008), MailLaunch,
     * libraryflag, advancesearch, ViewAllValue "home" (1002), LpContent, and finally 999.
     */
    private void launchContent(Context context, String fileurl, int view_percentage) {
        Intent intent = new Intent(context, WebViewerActivity.class);
        Bundle bIntent = new Bundle();
        bIntent.putString("userid", Config.user_id);
        // Takes Config.contentId, which neither parser sets; it holds whatever value was assigned
        // to it last.
        bIntent.putString("offlineConentId", Config.contentId);
        bIntent.putString("strurl", Config.hyperlinkurl);
        bIntent.putString("offlineDockey", Config.documentKey);
        bIntent.putString("offlineversion", Config.version);
        bIntent.putString("orgid", Config.org_id);
        bIntent.putString("deviceid", Config.device_id);
        bIntent.putString("devicename", Config.device_name);
        bIntent.putString("deviceos", Config.device_os);
        bIntent.putString("appversion", Config.app_version);
        bIntent.putString("filepath", fileurl);
        bIntent.putString("fileName", Config.fileName);
        bIntent.putString("filetype", Config.fileType);
        bIntent.putString("viewmode", "view");
        bIntent.putString("views", Config.total_views);
        bIntent.putString("rating", Config.rating);
        bIntent.putString("favorites", Config.favorites);
        // Config.videoWatermarkText is set only by formatLoadContentJSON2xml, in its allow branch.
        bIntent.putString("watermark", Config.videoWatermarkText);
        bIntent.putInt("view_percentage", view_percentage);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bIntent);
        // The five ViewAllValue lists share one condition here, where the other viewers test them
        // one at a time; each gives 1007.
        if (Config.ViewAllValue.equalsIgnoreCase("Recently Viewed") ||
                Config.ViewAllValue.equalsIgnoreCase("Recently Added") ||
                Config.ViewAllValue.equalsIgnoreCase("Most Popular") ||
                Config.ViewAllValue.equalsIgnoreCase("Favorites") ||
                Config.ViewAllValue.equalsIgnoreCase("Subscriptions")) {
            ((Activity) context).startActivityForResult(intent, 1007);
        } else if (Config.ContentCatalogue.equalsIgnoreCase("ContentCatalogue")) {
            ((Activity) context).startActivityForResult(intent, 1008);
        } else if (Config.launchMode.equalsIgnoreCase("MailLaunch")) {
            ((Activity) context).startActivityForResult(intent, 1009);
        } else if (Config.libraryflag) {
            ((Activity) context).startActivityForResult(intent, 1006);
        } else if (Config.AdvanceSrch.equalsIgnoreCase("advancesearch")) {
            ((Activity) context).startActivityForResult(intent, 1012);
        } else if (Config.ViewAllValue.equalsIgnoreCase("home")) {
            ((Activity) context).startActivityForResult(intent, 1002);
        } else if (Config.AdvanceSrch.equalsIgnoreCase("LpContent")) {
            ((Activity) context).startActivityForResult(intent, 1013);
        } else {
            ((Activity) context).startActivityForResult(intent, 999);
        }
    }

    /**
     * Posts the given JSON unchanged to Config.SEND_DEVICE_ACTIVATION tagged
     * SEND_DEVICE_ACTIVATION, and the reply goes to handleDeviceActivationResponse. It is public
     * through ContentViewPresenter and is also called from the Send Request button in
     * handleLaunchContentResponse.
     */
    @Override
    public void sendDeviceActivation(JSONObject jsonObject) {
        try {
            // Paired with the Config.getProgressDialogDismiss call at the end of
            // handleDeviceActivationResponse and with the one in the SEND_DEVICE_ACTIVATION branch
            // of errorResponse.
            Config.getProgressDialog(context);
            RequestCreator.getInstance().postRequest(context, Config.SEND_DEVICE_ACTIVATION, jsonObject, this, Config.restIdentifier.SEND_DEVICE_ACTIVATION, "jobj_req");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the result of a device activation request. ActionStatus is parsed as an integer: a
     * positive value such as 3 shows "sent successfully" with OK and Cancel, while 0 or a negative
     * value shows the administrator-notification message with OK only. HasErrors true shows no
     * alert at all.
     */
    private void handleDeviceActivationResponse(JSONObject deviceActivationJson) {
        try {
            Boolean hasError = deviceActivationJson.getBoolean("HasErrors");
            if (deviceActivationJson.has("HasErrors") && hasError == false) {
                JSONObject result = deviceActivationJson.getJSONObject("Result");
                String actionStatus = result.getString("ActionStatus");
                int status = Integer.parseInt(actionStatus);
                if (status > 0) {
                    Config.showAlertDialog(context, "Alert", "Device activation request sent successfully", 0, true, true, context.getResources().getString(R.string.ok), null, "Cancel", null);
                } else {
                    Config.showAlertDialog(context, "Alert", "Your device activation request has been sent to your administrator. You will receive a notification email once your request has been approved", 0, true, false, context.getResources().getString(R.string.ok), null, null, null);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs after the try block whether or not a JSONException was caught, so the dialog
        // requested in sendDeviceActivation is dismissed even when HasErrors is true or a key is
        // missing.
        Config.getProgressDialogDismiss(context);
    }

    /**
     * Chooses the URL to download, then derives the file name and type from the last path segment
     * and starts an OfflineDownloader. Articulate, html, scorm and ebook types use the offline zip
     * URL; every other type uses the file path URL. The tab-1 branch and the other-tab branch make
     * the same choice.
     */
    private void downLoad_Offline_doc(Context context, boolean downloadFlag) {
        // The progress dialog is dismissed first, so none remains from the launch request,
        // whatever happens below.
        Config.getProgressDialogDismiss(context);
        String fileurl = "";
        if (AppPreferenceManager.getInstance().getTabPosition() == 1) {
            if (Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.articulate)) ||
                    Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.html)) ||
                    Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.scorm)) ||
                    Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.ebook))) {
                fileurl = ViewContentHandler.viewcontentlist.get(0).getViewofflinezipurl();
            } else {
                fileurl = ViewContentHandler.viewcontentlist.get(0).getViewfilepathurl();
            }
        } else {
            if (Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.articulate)) ||
                    Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.html)) ||
                    Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.scorm)) ||
                    Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.ebook))) {
                fileurl = ViewContentHandler.viewcontentlist.get(0).getViewofflinezipurl();
            } else {
                fileurl = ViewContentHandler.viewcontentlist.get(0).getViewfilepathurl();
            }
        }

        // A null URL, the text "null" or an all-blank URL shows "Invalid filepath" and starts no
        // download.
        if (fileurl != null && !fileurl.equalsIgnoreCase("null") && fileurl.trim().length() != 0) {
            // The URL is cut at the first "?" before parsing, but setFilePathUrl below still
            // receives the full URL with its query. For example a URL whose path is
            // "/x/Report.v2.pdf" followed by "?sig=1" gives the name "Report.v2" and the type
            // "pdf".
            String arr[] = fileurl.split("\\?");
            try {
                URL url = new URL(arr[0]);
                String path = url.getFile();
                // String.split drops trailing empty strings, so a path ending in "/", such as
                // "/x/y/", yields "y" as the last segment.
                String temp[] = path.split("/");
                String temp2 = temp[temp.length - 1];
                // The name and type are split at the last dot, so "a.b.pdf" gives the name "a.b"
                // and the type "pdf". A segment without a dot gives the whole segment as the name
                // and an empty type.
                int dot = temp2.lastIndexOf('.');
                String temp3[] = dot < 0 ? new String[]{temp2, ""} : new String[]{temp2.substring(0, dot), temp2.substring(dot + 1)};
                // All setters run before execute: the full URL, the derived name and type, the
                // fixed "/sdcard/" directory, and the download flag set directly on the field.
                OfflineDownloader offObj = new OfflineDownloader(context);
                offObj.setFilePathUrl(fileurl);
                offObj.setFileName(temp3[0]);
                offObj.setFilePath("/sdcard/");
                offObj.setFileType(temp3[1]);
                offObj.offline_download_flag = downloadFlag;
                offObj.execute();

            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        } else {
            Config.showAlertDialog(context, "Error", "Invalid filepath", 0, true, false, context.getResources().getString(R.string.ok), null, null, null);
        }
    }

    /**
     * Parses a catalog launch reply into a single record in ViewContentHandler.viewcontentlist
     * using literal key names, then acts on it much as viewContent(int) does. It uses the
     * downloadFlag field from viewCatalogContent instead of Config.offline_download_flag, and
     * gives every viewer a view percentage of 0. Among the Config fields it sets only filePathURL,
     * so viewers read the counters and favourites from whatever an earlier launch parse stored.
     */
    public void handleCatalogResponse(JSONObject catalogResponseJson) {
        ViewContentHandler.viewcontentlist = new ArrayList<CommonData>();
        try {
            // A missing HasErrors key throws into the catch, and HasErrors true skips parsing;
            // either way the list stays empty and the empty-list branch at the end runs.
            Boolean hasError = catalogResponseJson.getBoolean("HasErrors");
            if (catalogResponseJson.has("HasErrors") && hasError == false) {
                JSONObject result = catalogResponseJson.getJSONObject("Result");
                String status = result.getString("Status");


                // The list is emptied before parsing, so if Result or Records is missing, the
                // block below finds no entry to open.
                JSONObject records = result.getJSONObject("Records");
                CommonData data = new CommonData();
                ViewContentHandler.viewcontentlist = new ArrayList<CommonData>();
                // The record's own Status, not Result.Status, decides the branch below. For
                // example Result.Status "success" with Records.Status "Deny" shows the denied
                // alert.
                String respStatus = records.optString("Status");
                String filePathUrl = records.optString("FilePathUrl");
                // Config.filePathURL is updated straight from the reply, but the other Config
                // fields read by the viewers are not touched here.
                Config.filePathURL = records.optString("FilePathUrl");
                String basePage = records.optString("BasePage");
                String offlineZipUrl = records.optString("OfflineZipUrl");
                String watermark = records.optString("Watermark");
                String watermarkColor = records.optString("WatermarkFontColor");
                String watermarkFontSize = records.optString("WatermarkFontSize");
                String watermarkOpacity = records.optString("WatermarkOpacity");
                String watermarkPosition = records.optString("WatermarkPosition");
                String offlineDays = records.optString("OfflineDays");
                String serverDate = records.optString("ServerDate");
                String offlineActivatedDate = records.optString("OfflineActivatedDate");
                String offlineExpiredDate = records.optString("OfflineExpiredDate");
                String accessStatus = records.optString("Status");
                data.setViewstatus(respStatus);
                data.setViewfilepathurl(filePathUrl);
                data.setViewbasepage(basePage);
                data.setViewofflinezipurl(offlineZipUrl);
                data.setwatermarktext(watermark);
                data.setwatermarkfontcolor(watermarkColor);
                data.setwatermarkfontsize(watermarkFontSize);
                data.setwatermarkopacity(watermarkOpacity);
                data.setwatermarkposition(watermarkPosition);
                data.setOfflinedays_viewContent(offlineDays);
                data.setServerdate(serverDate);
                data.setOfflineactivateddate(offlineActivatedDate);
                data.setOfflineexpireddate(offlineExpiredDate);
                // The favourite field is read from the same Records key as in the launch reply,
                // and stays null when the key is absent; the stored favourite column is then
                // left unchanged below.
                data.setIsfavourite(records.optString(context.getResources().getString(R.string.isfavourite), null));
                ViewContentHandler.viewcontentlist.add(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bundle intentBundle = new Bundle();
        boolean launchFromLP = true;
        if (ViewContentHandler.viewcontentlist.size() > 0) {
            String viewstatus = ViewContentHandler.viewcontentlist.get(0).viewstatus.toString();
            LoginDatabaseHandler loginDH = new LoginDatabaseHandler(context);
            // As in viewContent(int), the status is stored under Config.documentKey before
            // branching, so every status is recorded.
            loginDH.updateViewContent(Config.documentKey,viewstatus);
            if (viewstatus.equalsIgnoreCase(context.getResources().getString(R.string.allow))) {
                //Update DTCContent Details in Database
                if (!HomeActivtiy.isLibrary ||
                        AppPreferenceManager.getInstance().getTabPosition() != 1) {
                    // Same rule as in viewContent(int): the database is updated unless
                    // HomeActivtiy.isLibrary is true and the tab position is 1.
                    ContentValues contentvalues = new ContentValues();
                    contentvalues.put("OfflineDays", ViewContentHandler
                            .viewcontentlist.get(0).getOfflineDays());

                    contentvalues.put("OfflineEnabledDate", ViewContentHandler
                            .viewcontentlist.get(0).getOfflineEnabledDate());

                    contentvalues.put("ServerDate", ViewContentHandler
                            .viewcontentlist.get(0).getServerDate());


                    contentvalues.put("OfflineExpiredDate", ViewContentHandler
                            .viewcontentlist.get(0).getOfflineExpiredDate());

                    contentvalues.put("Validity", ViewContentHandler
                            .viewcontentlist.get(0).getValidity());


                    contentvalues.put("IsUpdateAvailable", ViewContentHandler
                            .viewcontentlist.get(0).getIsUpdateAvailable());

                    contentvalues.put("AccessStatus", ViewContentHandler
                            .viewcontentlist.get(0).getAccessStatus());


                    contentvalues.put("filepathurl", ViewContentHandler
                            .viewcontentlist.get(0).getViewfilepathurl());


                    contentvalues.put("basepage", ViewContentHandler
                            .viewcontentlist.get(0).getViewbasepage());


                    contentvalues.put("offlinezipurl", ViewContentHandler
                            .viewcontentlist.get(0).getViewofflinezipurl());


                    contentvalues.put("watermark", ViewContentHandler
                            .viewcontentlist.get(0).getwatermarktext());


                    contentvalues.put("watermarkfontcolor", ViewContentHandler
                            .viewcontentlist.get(0).getwatermarkfontcolor());


                    contentvalues.put("watermarkfontsize", ViewContentHandler
                            .viewcontentlist.get(0).getwatermarkfontsize());


                    contentvalues.put("watermarkopacity", ViewContentHandler
                            .viewcontentlist.get(0).getwatermarkopacity());

                    contentvalues.put("watermarkposition", ViewContentHandler
                            .viewcontentlist.get(0).getwatermarkposition());


                    contentvalues.put("totalviews", ViewContentHandler
                            .viewcontentlist.get(0).getTotalviews());

                    contentvalues.put("totalrated", ViewContentHandler
                            .viewcontentlist.get(0).getTotalrated());


                    contentvalues.put("averagerating", ViewContentHandler
                            .viewcontentlist.get(0).getAveragerating());

                    contentvalues.put("ratings", ViewContentHandler
                            .viewcontentlist.get(0).getAveragerating());


                    contentvalues.put("keyvalue", ViewContentHandler
                            .viewcontentlist.get(0).getKeyvalue());

                    contentvalues.put("version", ViewContentHandler
                            .viewcontentlist.get(0).getContent_version());
                    // lastOpenDate is set to the current time, so each allowed catalog launch
                    // updates it.
                    contentvalues.put("lastOpenDate", Utils.getCurrDateAndTime(new Date()));
                    if (AppPreferenceManager.getInstance().getTabPosition() == 3) {
                        if (ViewContentHandler.viewcontentlist.get(0).getIsfavourite() != null) {
                            contentvalues.put("isfavourite", ViewContentHandler
                                    .viewcontentlist.get(0).getIsfavourite());
                        }

                        loginDH.updateLPDTCLaunchContentValues(LoginHandler
                                        .arraylistdata.get(HomeActivtiy.selected_org_pos).getUserid(),
                                LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOrgId(),
                                Config.titleid, contentvalues);
                    } else {
                        if (ViewContentHandler.viewcontentlist.get(0).getIsfavourite() != null) {
                            contentvalues.put("IsFavorite", ViewContentHandler
                                    .viewcontentlist.get(0).getIsfavourite());
                        }

                        // The DTC table also stores the total rated count as UserCount; this
                        // column is written whether or not a favourite value was present.
                        contentvalues.put("UserCount", ViewContentHandler
                                .viewcontentlist.get(0).getTotalrated());
                        loginDH.updateDTCLaunchContentValues(LoginHandler
                                        .arraylistdata.get(HomeActivtiy.selected_org_pos).getUserid(),
                                LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOrgId(),
                                Config.titleid, contentvalues);
                    }
                }
                // The field set by the last viewCatalogContent call chooses download or open here,
                // and the same value is passed on to downLoad_Offline_doc.
                if (downloadFlag) {
                    if (!Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.swf)) &&
                            !Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.streaming)) &&
                            !Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.ebook))) {
                        if (ViewContentHandler.viewcontentlist.get(0).viewfilepathurl.toString().length() == 0
                                || ViewContentHandler.viewcontentlist.get(0).viewfilepathurl.toString()
                                .equalsIgnoreCase("null")) {
                            Config.showAlertDialog(context, "Error", "Invalid filepath", 0, true, false, context.getResources().getString(R.string.ok), null, null, null);

                        } else {
                            downLoad_Offline_doc(context, downloadFlag);
                        }
                    } else if (Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.swf))) {
                        Config.showAlertDialog(context, context.getResources().getString(R.string.file_format), context.getResources().getString(R.string.file_format_not_supported), 0, true, false, context.getResources().getString(R.string.ok), null, null, null);

                    } else if (Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.streaming))) {
                        Config.streamingType = "MP3";
                        String subtype = Config.streamingType.substring(0, 3);
                        if (subtype.equalsIgnoreCase(context.getResources().getString(R.string.wmv)) ||
                                subtype.equalsIgnoreCase(context.getResources().getString(R.string.avi))) {
                            Config.showAlertDialog(context, context.getResources().getString(R.string.file_format), context.getResources().getString(R.string.file_format_not_supported), 0, true, false, context.getResources().getString(R.string.ok), null, null, null);

                        } else {
                            if (ViewContentHandler.viewcontentlist.get(0).getViewfilepathurl().toString().length() == 0
                                    || ViewContentHandler.viewcontentlist.get(0).getViewfilepathurl().toString()
                                    .equalsIgnoreCase("null")) {
                                Config.showAlertDialog(context, "Error", "Invalid filepath", 0, true, false, context.getResources().getString(R.string.ok), null, null, null);

                            } else {
                                downLoad_Offline_doc(context, downloadFlag);
                            }
                        }
                    }
                } else {
                    if (Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.pdf)) ||
                            Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.doc)) ||
                            Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.ppt)) ||
                            Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.xls)) ||
                            Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.word)) ||
                            Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.odt))) {

                        if (ViewContentHandler.viewcontentlist.get(0).viewfilepathurl.toString().length() == 0
                                || ViewContentHandler.viewcontentlist.get(0).viewfilepathurl.toString()
                                .equalsIgnoreCase("null")) {
                            Config.showAlertDialog(context, "Error", "Invalid filepath", 0, true, false, context.getResources().getString(R.string.ok), null, null, null);

                        } else {
                            // Catalog launches always pass 0 as the view percentage, whatever the
                            // request held.
                            launchContent(context, ViewContentHandler.viewcontentlist.get(0).viewfilepathurl, 0);
                        }
                    } else if (Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.swf)) ||
                            Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.wmv)) ||
                            Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.avi)) ||
                            Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.ziparchived))) {
                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {

                            }
                        };
                        Config.showAlertDialog(context, context.getResources().getString(R.string.file_format), context.getResources().getString(R.string.file_format_not_supported), 0, true, false, context.getResources().getString(R.string.ok), dialogClickListener, null, null);

                    } else if (Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.streaming))) {
                        Config.streamingType = "MP3";
                        String subtype = Config.streamingType.substring(0, 3);
                        if (subtype.equalsIgnoreCase(context.getResources().getString(R.string.wmv)) ||
                                subtype.equalsIgnoreCase(context.getResources().getString(R.string.avi))) {
                            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            };

                            Config.showAlertDialog(context, context.getResources().getString(R.string.file_format),
                                    context.getResources().getString(R.string.file_format_not_supported),
                                    0, true, false, context.getResources().getString(R.string.ok), dialogClickListener, null, null);

                        } else {

                            Intent intent = new Intent(context, VideoViewActivity.class);
                            intentBundle.putString("views", Config.total_views);
                            // As in the launch path, the video viewer gets
                            // Config.percentage_rating as "rating", while the other viewers get
                            // Config.rating.
                            intentBundle.putString("rating", Config.percentage_rating);
                            intentBundle.putString("favorites", Config.favorites);
                            intentBundle.putString("fileName", Config.fileName);
                            intentBundle.putInt("view_percentage", 0);
                            intent.putExtras(intentBundle);
                            if (Config.ViewAllValue.equalsIgnoreCase("Recently Viewed")) {
                                ((Activity) context).startActivityForResult(intent, 1007);
                            } else if (Config.ViewAllValue.equalsIgnoreCase("Recently Added")) {
                                ((Activity) context).startActivityForResult(intent, 1007);
                            } else if (Config.ViewAllValue.equalsIgnoreCase("Most Popular")) {
                                ((Activity) context).startActivityForResult(intent, 1007);
                            } else if (Config.ViewAllValue.equalsIgnoreCase("Favorites")) {
                                ((Activity) context).startActivityForResult(intent, 1007);
                            } else if (Config.ViewAllValue.equalsIgnoreCase("Subscriptions")) {
                                ((Activity) context).startActivityForResult(intent, 1007);
                            } else if (Config.launchMode.equalsIgnoreCase("MailLaunch")) {
                                ((Activity) context).startActivityForResult(intent, 1009);
                            } else if (Config.libraryflag) {
                                ((Activity) context).startActivityForResult(intent, 1006);
                            } else if (Config.AdvanceSrch.equalsIgnoreCase("advancesearch")) {
                                ((Activity) context).startActivityForResult(intent, 1012);
                            } else if (Config.AdvanceSrch.equalsIgnoreCase("LpContent")) {
                                ((Activity) context).startActivityForResult(intent, 1013);
                            } else {
                                ((Activity) context).startActivityForResult(intent, 999);
                            }

                        }

                    } else if (Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.content_description))) {

                        Intent intent = new Intent(context, ImageViewActivity.class);
                        intentBundle.putString("views", Config.total_views);
                        intentBundle.putString("rating", Config.rating);
                        intentBundle.putString("favorites", Config.favorites);
                        intentBundle.putString("fileName", Config.fileName);
                        intentBundle.putInt("view_percentage", 0);
                        intent.putExtras(intentBundle);

                        if (Config.ViewAllValue.equalsIgnoreCase("Recently Viewed")) {
                            ((Activity) context).startActivityForResult(intent, 1007);
                        } else if (Config.ViewAllValue.equalsIgnoreCase("Recently Added")) {
                            ((Activity) context).startActivityForResult(intent, 1007);
                        } else if (Config.ViewAllValue.equalsIgnoreCase("Most Popular")) {
                            ((Activity) context).startActivityForResult(intent, 1007);
                        } else if (Config.ViewAllValue.equalsIgnoreCase("Favorites")) {
                            ((Activity) context).startActivityForResult(intent, 1007);
                        } else if (Config.ViewAllValue.equalsIgnoreCase("Subscriptions")) {
                            ((Activity) context).startActivityForResult(intent, 1007);
                        } else if (Config.ContentCatalogue.equalsIgnoreCase("ContentCatalogue")) {
                            ((Activity) context).startActivityForResult(intent, 1008);
                        } else if (Config.launchMode.equalsIgnoreCase("MailLaunch")) {
                            ((Activity) context).startActivityForResult(intent, 1009);
                        } else if (Config.libraryflag) {
                            ((Activity) context).startActivityForResult(intent, 1006);
                        } else if (Config.AdvanceSrch.equalsIgnoreCase("advancesearch")) {
                            ((Activity) context).startActivityForResult(intent, 1012);
                        } else if (Config.AdvanceSrch.equalsIgnoreCase("LpContent")) {
                            ((Activity) context).startActivityForResult(intent, 1013);
                        } else {
                            ((Activity) context).startActivityForResult(intent, 999);
                        }
                        // Config.progressDialog is dismissed after the image viewer starts but
                        // keeps its reference, as in viewContent(int).
                        if (Config.progressDialog != null) {
                            Config.progressDialog.dismiss();
                        }
                    } else if (Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.ebook)) ||
                            Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.articulate)) ||
                            Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.scorm))) {

                        Intent intent = new Intent(context, ArticulateEbookActivity.class);
                        intentBundle.putString("views", Config.total_views);
                        intentBundle.putString("rating", Config.rating);
                        intentBundle.putString("favorites", Config.favorites);
                        intentBundle.putString("fileName", Config.fileName);
                        intentBundle.putInt("view_percentage", 0);
                        intent.putExtras(intentBundle);

                        if (Config.ViewAllValue.equalsIgnoreCase("Recently Viewed")) {
                            ((Activity) context).startActivityForResult(intent, 1007);
                        } else if (Config.ViewAllValue.equalsIgnoreCase("Recently Added")) {
                            ((Activity) context).startActivityForResult(intent, 1007);
                        } else if (Config.ViewAllValue.equalsIgnoreCase("Most Popular")) {
                            ((Activity) context).startActivityForResult(intent, 1007);
                        } else if (Config.ViewAllValue.equalsIgnoreCase("Favorites")) {
                            ((Activity) context).startActivityForResult(intent, 1007);
                        } else if (Config.ViewAllValue.equalsIgnoreCase("Subscriptions")) {
                            ((Activity) context).startActivityForResult(intent, 1007);
                        } else if (Config.launchMode.equalsIgnoreCase("MailLaunch")) {
                            ((Activity) context).startActivityForResult(intent, 1009);
                        } else if (Config.libraryflag) {
                            ((Activity) context).startActivityForResult(intent, 1006);
                        } else if (Config.AdvanceSrch.equalsIgnoreCase("advancesearch")) {
                            ((Activity) context).startActivityForResult(intent, 1012);
                        } else if (Config.AdvanceSrch.equalsIgnoreCase("LpContent")) {
                            ((Activity) context).startActivityForResult(intent, 1013);
                        } else {
                            ((Activity) context).startActivityForResult(intent, 999);
                        }

                    } else if (Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.html)) ||
                            Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.labs)) ||
                            Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.other))) {

                        Intent intent = new Intent(context, WebViewActivity.class);
                        intentBundle.putString("views", Config.total_views);
                        // The catalog path puts the record's file path into the WebViewActivity
                        // bundle; the launch path in viewContent(int) does not.
                        intentBundle.putString("filepath", ViewContentHandler.viewcontentlist.get(0).getViewfilepathurl());
                        intentBundle.putString("rating", Config.rating);
                        intentBundle.putString("favorites", Config.favorites);
                        intentBundle.putString("filetype", Config.fileType);
                        intentBundle.putString("fileName", Config.fileName);
                        intentBundle.putInt("view_percentage", 0);
                        intent.putExtras(intentBundle);

                        if (Config.ViewAllValue.equalsIgnoreCase("Recently Viewed")) {
                            ((Activity) context).startActivityForResult(intent, 1007);
                        } else if (Config.ViewAllValue.equalsIgnoreCase("Recently Added")) {
                            ((Activity) context).startActivityForResult(intent, 1007);
                        } else if (Config.ViewAllValue.equalsIgnoreCase("Most Popular")) {
                            ((Activity) context).startActivityForResult(intent, 1007);
                        } else if (Config.ViewAllValue.equalsIgnoreCase("Favorites")) {
                            ((Activity) context).startActivityForResult(intent, 1007);
                        } else if (Config.ViewAllValue.equalsIgnoreCase("Subscriptions")) {
                            ((Activity) context).startActivityForResult(intent, 1007);
                        } else if (Config.launchMode.equalsIgnoreCase("MailLaunch")) {
                            ((Activity) context).startActivityForResult(intent, 1009);
                        } else if (Config.libraryflag) {
                            ((Activity) context).startActivityForResult(intent, 1006);
                        } else if (Config.AdvanceSrch.equalsIgnoreCase("LpContent")) {
                            ((Activity) context).startActivityForResult(intent, 1013);
                        } else if (Config.AdvanceSrch.equalsIgnoreCase("advancesearch")) {
                            ((Activity) context).startActivityForResult(intent, 1012);
                        } else {
                            ((Activity) context).startActivityForResult(intent, 999);
                        }

                    } else if (Config.fileType.equalsIgnoreCase("VIDEOASSESSMENTS") || Config.fileType.equalsIgnoreCase("VideoAssessment")) {
                        // Same learning-path rule as elsewhere: true only on tab 3 inside a
                        // LearningPathDetailsActivity whose current page is not an
                        // LpRelatedFragment.
                        if (AppPreferenceManager.getInstance().getTabPosition() == 3) {
                            if (context instanceof LearningPathDetailsActivity) {
                                ViewPager viewPager = ((LearningPathDetailsActivity) context).customViewPager;
                                Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
                                launchFromLP = !(fragment instanceof LpRelatedFragment);
                            } else {
                                launchFromLP = false;
                            }
                        } else {
                            launchFromLP = false;
                        }
                        // The launch URL and seek-bar value come from the record; the catalog
                        // parser never sets EnableSeekBar, so the extra carries whatever
                        // CommonData holds by default.
                        String url = ViewContentHandler.viewcontentlist.get(0).getViewfilepathurl();
                        String enable_seek_bar = ViewContentHandler.viewcontentlist.get(0).getEnableSeekBar();
                        Config.contentId = Config.cId;
                        Intent intent = new Intent(context, ContentLaunchActivity.class);
                        intent.putExtra("launch_url", url);
                        intent.putExtra("assessmentId", Config.cId);
                        intent.putExtra("assessment_name", Config.fileName);
                        intent.putExtra("enable_seek_bar", enable_seek_bar);
                        intent.putExtra("assessmentLaunchedFromLP", launchFromLP);
                        ((Activity) context).startActivityForResult(intent, 1013);
                    }
                }
            } else if (viewstatus.equalsIgnoreCase(context.getResources().getString(R.string.invalid))) {
                // Stored dialogs are closed and set to null before the invalid-status alert, as in
                // viewContent(int).
                if (Utils.dialog != null) {
                    Utils.dialog.dismiss();
                    Utils.dialog = null;
                }
                if (Config.progressDialog != null) {
                    Config.progressDialog.dismiss();
                    Config.progressDialog = null;
                }

                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String maximumReached = new LoginDatabaseHandler(context).getLoginMaximumActivation(
                                Config.user_id, Config.org_id);
                        if (maximumReached != null && maximumReached.equalsIgnoreCase("true")) {
                            Config.getProgressDialogDismiss(context);
                        } else {
                            Config.getProgressDialogDismiss(context);
                        }
                        dialog.dismiss();
                    }
                };
                DialogInterface.OnClickListener cancelClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Config.getProgressDialogDismiss(context);
                        dialog.dismiss();
                    }
                };
                Config.showAlertDialog(context, context.getResources().getString(R.string.file_access_invalid), context.getResources().getString(R.string.invalid_access_status), 0, true, false, context.getResources().getString(R.string.ok), dialogClickListener, null, cancelClickListener);
            } else if (viewstatus.equalsIgnoreCase(context.getResources().getString(R.string.deny))) {

                if (Utils.dialog != null) {
                    Utils.dialog.dismiss();
                    Utils.dialog = null;
                }
                if (Config.progressDialog != null) {
                    Config.progressDialog.dismiss();
                    Config.progressDialog = null;
                }
                // In the catalog path both listeners of the denied alert only dismiss it; no flag
                // is read and no screen is started.
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                DialogInterface.OnClickListener cancelClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };

                Config.showAlertDialog(context, context.getResources().getString(R.string.file_access_denied), context.getResources().getString(R.string.msg_access_deny), 0, true, false, context.getResources().getString(R.string.ok), dialogClickListener, null, cancelClickListener);
            } else if (viewstatus.equalsIgnoreCase(context.getResources().getString(R.string.pending))) {

                if (Utils.dialog != null) {
                    Utils.dialog.dismiss();
                    Utils.dialog = null;
                }
                if (Config.progressDialog != null) {
                    Config.progressDialog.dismiss();
                    Config.progressDialog = null;
                }
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String maximumReached = new LoginDatabaseHandler(context).getLoginMaximumActivation(
                                Config.user_id, Config.org_id);
                        if (maximumReached != null && maximumReached.equalsIgnoreCase("true")) {
                            Config.getProgressDialogDismiss(context);
                        } else {
                            Config.getProgressDialogDismiss(context);
                        }
                        dialog.dismiss();
                    }
                };
                DialogInterface.OnClickListener cancelClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Config.getProgressDialogDismiss(context);
                        dialog.dismiss();
                    }
                };

                // As in viewContent(int), the pending status shows the
                // activation_request_successfull message, and both buttons call
                // Config.getProgressDialogDismiss.
                Config.showAlertDialog(context, context.getResources().getString(R.string.file_access_failed), context.getResources().getString(R.string.activation_request_successfull), 0, true, false, context.getResources().getString(R.string.ok), dialogClickListener, null, cancelClickListener);
            } else if (viewstatus.equalsIgnoreCase(context.getResources().getString(R.string.reached_maximum_activation))) {

                if (Utils.dialog != null) {
                    Utils.dialog.dismiss();
                    Utils.dialog = null;
                }
                if (Config.progressDialog != null) {
                    Config.progressDialog.dismiss();
                    Config.progressDialog = null;
                }
                // A single-step dialog: Request sends the activation through WebAPI straight away
                // when a connection is available, and Cancel only dismisses.
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setCancelable(false);
                alert.setTitle(context.getResources().getString(R.string.msg_reached_maximum_activation));
                alert.setMessage(context.getResources().getString(R.string.request_for_activation));
                alert.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Canceled.
                        dialog.dismiss();
                        Config.getProgressDialogDismiss(context);
                    }
                });

                alert.setPositiveButton(context.getResources().getString(R.string.request), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        dialog.dismiss();
                        if (Config.networkConnectionCheck(context)) {
                            Config.getProgressDialog(context);
                            WebAPI webapi = new WebAPI(context);
                            webapi.sendRequest(Config.device_id, Config.user_id,
                                    Config.documentKey, Config.device_name, Config.device_os, Config.org_id, Config.app_version);
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                alert.show();
            }
        } else {
            // With no record, for example after HasErrors true or a missing Records object, only
            // Config.progressDialog is closed and cleared.
            if (Config.progressDialog != null) {
                Config.progressDialog.dismiss();
                Config.progressDialog = null;
            }
        }
    }

    /**
     * Parses the reply for one item of a multi-select download into
     * MultipleViewContentHandler.multipleviewcontentlist, stores an offline viewing time when
     * OfflineDays is positive, and on "allow" calls multipleDownLoad. Other statuses close stored
     * dialogs and show alerts whose OK buttons can lead to the login screen. The list is cleared
     * before parsing, so a failed parse leaves it empty.
     */
    public void multipleContentDownloadResponse(JSONObject contentResponseJson) {
        MultipleViewContentHandler.multipleviewcontentlist = new ArrayList<CommonData>();
        try {
            // A missing HasErrors key throws into the catch, and HasErrors true skips parsing;
            // either way the list stays empty and only the progress dialog is closed.
            Boolean hasError = contentResponseJson.getBoolean("HasErrors");
            if (contentResponseJson.has("HasErrors") && hasError == false) {
                JSONObject result = contentResponseJson.getJSONObject("Result");
                String status = result.getString("Status");

                JSONObject records = result.getJSONObject("Records");
                CommonData data = new CommonData();
                MultipleViewContentHandler.multipleviewcontentlist = new ArrayList<CommonData>();
                String respStatus = records.optString("Status");
                String filePathUrl = records.optString("FilePathUrl");
                String basePage = records.optString("BasePage");
                String offlineZipUrl = records.optString("OfflineZipUrl");
                String watermark = records.optString("Watermark");
                String watermarkColor = records.optString("WatermarkFontColor");
                String watermarkFontSize = records.optString("WatermarkFontSize");
                String watermarkOpacity = records.optString("WatermarkOpacity");
                String watermarkPosition = records.optString("WatermarkPosition");
                String offlineDays = records.optString("OfflineDays");
                String serverDate = records.optString("ServerDate");
                String offlineActivatedDate = records.optString("OfflineActivatedDate");
                String offlineExpiredDate = records.optString("OfflineExpiredDate");
                String accessStatus = records.optString("Status");
                data.setViewstatus(respStatus);
                data.setViewfilepathurl(filePathUrl);
                data.setViewbasepage(basePage);
                data.setViewofflinezipurl(offlineZipUrl);
                data.setwatermarktext(watermark);
                data.setwatermarkfontcolor(watermarkColor);
                data.setwatermarkfontsize(watermarkFontSize);
                data.setwatermarkopacity(watermarkOpacity);
                data.setwatermarkposition(watermarkPosition);
                data.setOfflinedays_viewContent(offlineDays);
                data.setServerdate(serverDate);
                data.setOfflineactivateddate(offlineActivatedDate);
                data.setOfflineexpireddate(offlineExpiredDate);
                data.setIsfavourite(accessStatus);
                // The record also carries the document key, watermark image URL and trusted share
                // value current in Config, which multipleDownLoad passes on to the downloader.
                data.setMultipledockey(Config.documentKey);
                data.setWaterMarkImgUrl(Config.waterMarkImgUrl);
                data.setTrustedShare(Config.trustedShare);

                MultipleViewContentHandler.multipleviewcontentlist.add(data);

                LoginDatabaseHandler loginDH = new LoginDatabaseHandler(context);
                // The current time is taken once and stored as the viewing time for this item.
                String currentDate = Utils.getCurrDateAndTime(new Date());

                // offlineDays must parse as an integer. A non-numeric value throws into the catch
                // after the entry is already in the list, so only the viewing-time insert is
                // skipped and the error is logged.
                if (offlineDays != null && !offlineDays.trim().equalsIgnoreCase("") && Integer.parseInt(offlineDays) > 0) {
                    // Only positive offline days are recorded. For example "7" inserts a row keyed
                    // by Config.contentId with the reply's server, activated and expired dates and
                    // the current time, while "0" or "" inserts nothing.
                    loginDH.insertOfflineNewViewingTime(Config.contentId, offlineDays, Config.user_id,
                            serverDate, offlineActivatedDate, offlineExpiredDate, currentDate);
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The list is emptied before parsing, so a reply that fails before its entry is added
        // leaves it empty here.
        if (MultipleViewContentHandler.multipleviewcontentlist.size() > 0) {
            // The record's Status chooses the branch; for "allow" the download starts at once,
            // without the database update done by the other two handlers.
            String viewstatus = MultipleViewContentHandler.multipleviewcontentlist.get(0).viewstatus.toString();
            if (viewstatus.equalsIgnoreCase(context.getResources().getString(R.string.allow))) {

                multipleDownLoad();

            } else if (viewstatus.equalsIgnoreCase(context.getResources().getString(R.string.invalid))) {
                // Stored dialogs are closed and set to null before the invalid-status alert.
                if (Utils.dialog != null) {
                    Utils.dialog.dismiss();
                    Utils.dialog = null;
                }
                if (Config.progressDialog != null) {
                    Config.progressDialog.dismiss();
                    Config.progressDialog = null;
                }

                // Unlike viewContent(int), the OK listener here starts LoginActivity when the
                // stored maximum-activation flag reads "true"; the cancel listener does nothing.
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        String maximumReached = new LoginDatabaseHandler(context).getLoginMaximumActivation(
                                Config.user_id, Config.org_id);
                        if (maximumReached != null && maximumReached.equalsIgnoreCase("true")) {

                            Intent loginIntent = new Intent(context, LoginActivity.class);
                            context.startActivity(loginIntent);
                        }
                    }
                };
                DialogInterface.OnClickListener cancelClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                };

                // The alert uses the same invalid-access title and message as the other two
                // handlers.
                Config.showAlertDialog(context, context.getResources().getString(R.string.file_access_invalid),
                        context.getResources().getString(R.string.invalid_access_status),
                        0, true, false, context.getResources().getString(R.string.ok), dialogClickListener, null, cancelClickListener);
            } else if (viewstatus.equalsIgnoreCase(context.getResources().getString(R.string.deny))) {

                if (Utils.dialog != null) {
                    Utils.dialog.dismiss();
                    Utils.dialog = null;
                }
                if (Config.progressDialog != null) {
                    Config.progressDialog.dismiss();
                    Config.progressDialog = null;
                }
                // As for the invalid status, OK starts LoginActivity when the stored flag is
                // "true".
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        String maximumReached = new LoginDatabaseHandler(context).getLoginMaximumActivation(
                                Config.user_id, Config.org_id);
                        if (maximumReached != null && maximumReached.equalsIgnoreCase("true")) {


                            Intent loginIntent = new Intent(context, LoginActivity.class);
                            context.startActivity(loginIntent);
                        }

                    }
                };
                DialogInterface.OnClickListener cancelClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                };

                Config.showAlertDialog(context, context.getResources().getString(R.string.file_access_denied), context.getResources().getString(R.string.msg_access_deny), 0, true, false, context.getResources().getString(R.string.ok), dialogClickListener, null, cancelClickListener);

            } else if (viewstatus.equalsIgnoreCase(context.getResources().getString(R.string.pending))) {

                if (Utils.dialog != null) {
                    Utils.dialog.dismiss();
                    Utils.dialog = null;
                }
                if (Config.progressDialog != null) {
                    Config.progressDialog.dismiss();
                    Config.progressDialog = null;
                }
                // For pending, OK also starts LoginActivity when the stored flag is "true". The
                // message is access_status_pending, as in handleLaunchContentResponse, and not the
                // activation message used by the other two handlers.
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {


                        String maximumReached = new LoginDatabaseHandler(context).getLoginMaximumActivation(
                                Config.user_id, Config.org_id);
                        if (maximumReached != null && maximumReached.equalsIgnoreCase("true")) {


                            Intent loginIntent = new Intent(context, LoginActivity.class);
                            context.startActivity(loginIntent);
                        }
                    }
                };
                DialogInterface.OnClickListener cancelClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                };

                Config.showAlertDialog(context, context.getResources().getString(R.string.file_access_failed),
                        context.getResources().getString(R.string.access_status_pending),
                        0, true, false, context.getResources().getString(R.string.ok), dialogClickListener, null, cancelClickListener);

            } else if (viewstatus.equalsIgnoreCase(context.getResources().getString(R.string.reached_maximum_activation))) {

                if (Utils.dialog != null) {
                    Utils.dialog.dismiss();
                    Utils.dialog = null;
                }
                if (Config.progressDialog != null) {
                    Config.progressDialog.dismiss();
                    Config.progressDialog = null;
                }
                // A single-step dialog. Request sends the activation through WebAPI, then reads
                // the stored maximum-activation flag and starts LoginActivity with CLEAR_TOP only
                // when it is "true".
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setCancelable(false);
                alert.setTitle(context.getResources().getString(R.string.msg_reached_maximum_activation));
                alert.setMessage(context.getResources().getString(R.string.request_for_activation));
                alert.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Canceled.
                        dialog.dismiss();

                        Config.getProgressDialogDismiss(context);
                    }
                });

                alert.setPositiveButton(context.getResources().getString(R.string.request), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        dialog.dismiss();
                        if (Config.networkConnectionCheck(context)) {

                            Config.getProgressDialog(context);
                            WebAPI webapi = new WebAPI(context);
                            webapi.sendRequest(Config.device_id, Config.user_id, Config.documentKey, Config.device_name, Config.device_os, Config.org_id, Config.app_version);
                            String maximumReached = new LoginDatabaseHandler(context).getLoginMaximumActivation(
                                    Config.user_id, Config.org_id);
                            if (maximumReached != null && maximumReached.equalsIgnoreCase("true")) {
                                Intent loginIntent = new Intent(context, LoginActivity.class);
                                loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(loginIntent);
                            }
                        } else {

                            Toast.makeText(context, context.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();

                        }


                    }
                });
                alert.show();
            }

        } else {
            // With no record, only Config.progressDialog is closed and cleared; the user sees no
            // message.
            if (Config.progressDialog != null) {
                Config.progressDialog.dismiss();
                Config.progressDialog = null;
            }
        }

    }

    /**
     * Starts a MultipleOfflineDownloader for entry 0 of the multi-download list. Articulate items
     * use the offline zip URL and every other type uses the file path URL. It is public and needs
     * at least one entry in the list; multipleContentDownloadResponse calls it only after checking
     * the size.
     */
    public void multipleDownLoad() {
        String filePath;
        if (Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.articulate))) {
            filePath = MultipleViewContentHandler.multipleviewcontentlist.get(0).getViewofflinezipurl();
        } else {
            filePath = MultipleViewContentHandler.multipleviewcontentlist.get(0).getViewfilepathurl();
        }
        // The URL must not be null. Name and type are split at the last dot of its last path
        // segment, as in downLoad_Offline_doc, and any failure here is caught and only logged.
        String arr[] = filePath.split("\\?");

        try {
            // Name and type come from the last path segment. For example a path ending in
            // "/docs/Guide.pdf" gives the name "Guide" and the type "pdf", while the full URL,
            // query included, goes to setFilePathUrl.
            URL url = new URL(arr[0]);
            String path = url.getFile();
            String temp[] = path.split("/");
            String temp2 = temp[temp.length - 1];
            int dot = temp2.lastIndexOf('.');
            String temp3[] = dot < 0 ? new String[]{temp2, ""} : new String[]{temp2.substring(0, dot), temp2.substring(dot + 1)};
            MultipleOfflineDownloader mObj = new MultipleOfflineDownloader(context);
            mObj.setFilePathUrl(filePath);
            mObj.setFileName(temp3[0]);
            mObj.setFilePath("/sdcard/");
            mObj.setFileType(temp3[1]);
            // The watermark image URL and trusted share count come from the record, which copied
            // them from Config when the reply was parsed.
            mObj.setWaterMarkImgUrl = MultipleViewContentHandler.multipleviewcontentlist.get(0).getWaterMarkImgUrl();
            // Set to true every time, whereas downLoad_Offline_doc passes its flag argument
            // through.
            mObj.offline_download_flag = true;
            mObj.trustedsharecount = MultipleViewContentHandler.multipleviewcontentlist.get(0).getTrustedShare();

            // Position 0 matches the single entry the URL was read from.
            mObj.setMultiViewContentPosition(0);
            // Config.documentKey is read again here rather than taken from the record's stored
            // key; the two match unless Config changed after the reply was parsed.
            mObj.setMultidockey(Config.documentKey);
            mObj.execute();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

/*
 * Drives a content information screen and its actions: it posts a description request, parses the
 * JSON reply into a ContentInfoDto with channel and tag entries, and hands it to the view, and it
 * also posts rating and favorite updates. Requests are sent through RequestCreator with this
 * object as the listener, and successResponse or errorResponse dismiss the shared progress dialog
 * and route each reply by its restIdentifier tag. arrowToDownload reads the item held statically
 * in ContentInfoViewActivity.contentDetails, copies its identifiers into instance fields, checks
 * network, expiry, file format and free storage, then asks the user to confirm before requesting
 * an offline view. contentLaunch builds a view request for online playback, and setStaticValues
 * copies the chosen item's attributes into static Config fields that other screens read.
 */
package com.obsania.contentinfo;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.StatFs;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.HomeActivtiy;
import com.R;
import com.ViewAllActivity;
import com.android.volley.VolleyError;
import com.common.Logger;
import com.dortara.ContentDescriptionHandler;
import com.dortara.LoginHandler;
import com.model.AdvanceSearchShowContentModel;
import com.model.ChannelPageDetails;
import com.model.ContentDetailModel;
import com.model.HomeContentDetails;
import com.lannevio.RequestCreator;
import com.lannevio.RestListener;
import com.obsania.contentview.ContentViewPresenterImpl;
import com.obsania.favorites.FavoriteDto;
import com.obsania.lpdetails.related.RelatedDto;
import com.utils.Config;
import com.utils.Utils;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentInfoPresenterImpl implements ContentInfoPresenter, RestListener {

    /**
     * Fully qualified class name, used as the Logger tag when building a content launch request
     * fails.
     */
    private static final String TAG = ContentInfoPresenterImpl.class.getCanonicalName();
    /**
     * Used for resource lookups, toasts, alert dialogs, the shared progress dialog and as the
     * request context, so it must stay valid while requests and dialogs are open.
     */
    private Context context;
    /**
     * Receives parsed descriptions and the rating, favorite and network-alert callbacks; it is
     * never replaced after construction.
     */
    private ContentInfoView contentInfoView;

    /**
     * Size of the item being prepared for offline use, parsed from the size text. It is a field,
     * so a parse failure leaves the value from the previous call in place, starting from 0.
     */
    double offline_download_filesize = 0;
    /**
     * Filled by arrowToDownload from the current item and read later by the confirmation dialog's
     * button handler, so they must hold the values of the item the dialog was built for.
     */
    private String contentName = "", channelId = "", productId = "", isCrCnt = "", accessId = "", permissionId = "",
            avg_ratng = "0", offlinedays = "", expiryDate = "", size = "0";
    /**
     * File type of the item being prepared for offline use; it is matched against the
     * unsupported-format list and copied to Config.fileType.
     */
    private String docType = "";

    /**
     * Stores the context and view only; no request is sent until one of the public methods is
     * called.
     */
    public ContentInfoPresenterImpl(Context context, ContentInfoView contentInfoView) {
        this.context = context;
        this.contentInfoView = contentInfoView;
    }

    /**
     * Sends the description request asynchronously; the reply arrives in successResponse under the
     * GET_CONTENT_DESCRIPTION tag, which dismisses the progress dialog and calls
     * handleDescriptionResponse. A failed request goes to errorResponse, which shows the network
     * alert.
     */
    public void getContentDescription(String org_id, String user_id, String contentId, String mode, String isCrContent) {
        // Shown before the request is built so that the matching dismiss in successResponse or
        // errorResponse always has a dialog to close.
        Config.getProgressDialog(context);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ContentId", contentId);
            jsonObject.put("Mode", mode);
            jsonObject.put("IsCrContent", isCrContent);
            jsonObject.put("UserId", user_id);
            jsonObject.put("OrgId", org_id);
            // Passing this as the listener and GET_CONTENT_DESCRIPTION as the identifier is what
            // lets successResponse pick the right handler.
            RequestCreator.getInstance().postRequest(context, Config.GET_CONTENT_DESCRIPTION_API, jsonObject, this, Config.restIdentifier.GET_CONTENT_DESCRIPTION, "jobj_req");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns the Result object of a description reply into a ContentInfoDto and passes it to the
     * view. Any missing required key or wrong type throws inside the try, and the user then sees
     * the network alert instead of a partial page.
     */
    private void handleDescriptionResponse(JSONObject response) {
        // Empties the two lists held statically by ContentDescriptionHandler on every reply; the
        // entries parsed below go into a local list set on the DTO, not into these.
        ContentDescriptionHandler.contentDetailModelArrayList.clear();
        ContentDescriptionHandler.tagContentDetailModelArrayList.clear();
        // getJSONObject throws JSONException when Result is absent or not an object, which the
        // catch below turns into the network alert.
        try {
            // Set short and long description contents
            JSONObject obj = response.getJSONObject("Result");
            ContentInfoDto contentInfoDto = new ContentInfoDto();
            contentInfoDto.setShortDescription(obj.optString("ShortDescription"));
            contentInfoDto.setLongDescription(obj.optString("LongDescription"));
            contentInfoDto.setEstimateDuration(obj.optString("EstimatedDuration"));

            // optString returns an empty string rather than null when a key is absent, so these
            // scalar fields never fail the parse.
            contentInfoDto.setCertificate(obj.optString("CertificateEnabled"));
            contentInfoDto.setCompletedStatus(obj.optString("CompletedStatus"));
            // Holds channel entries first and then tag entries, in reply order; the view tells
            // them apart by the channel and tag flags set on each model.
            List<ContentDetailModel> detailModelList = new ArrayList<>();
            // isNull is true both for a missing key and for a JSON null, and the instanceof check
            // skips a value that is present but not an array, so only a real array is read.
            if (!obj.isNull(context.getResources().getString(R.string.channel_details))
                    && obj.get(context.getResources().getString(R.string.channel_details)) instanceof JSONArray) {
                JSONArray array = obj
                        .getJSONArray(context.getResources().getString(R.string.channel_details));
                // An empty array adds nothing and leaves showChannel at its default.
                if (array.length() != 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        ContentDetailModel model = new ContentDetailModel();
                        // A channel entry carries tag flag false and channel flag true; the tag
                        // loop below sets the opposite pair.
                        model.setTagEntry(false);
                        model.setChannelEntry(true);
                        // Unlike optString, each getString here throws when its key is missing, so
                        // one incomplete channel object aborts the whole page and shows the
                        // network alert.
                        model.setChannelId(object.getString(context.getResources()
                                .getString(R.string.channel_id)));
                        model.setTitle(object.getString(context.getResources()
                                .getString(R.string.title)));
                        model.setChannelNameWithoutTrim(object.getString(context.getResources()
                                .getString(R.string.channel_name_witout_trim)));
                        model.setDemoAccess(object.getString(context.getResources()
                                .getString(R.string.demo_access)));
                        // The trim is applied to the resource key name, not to the thumbnail URL
                        // read from the reply.
                        model.setThumbnailUrl(object.getString(context.getResources()
                                .getString(R.string.thumbnail_url).trim()));
                        model.setTotalCount(object.getString(context.getResources()
                                .getString(R.string.total_count)));
                        model.setIsDescription(object.getString(context.getResources()
                                .getString(R.string.is_description)));
                        model.setIsCustom(object.getString(context.getResources().getString(
                                R.string.is_custom)));
                        model.setMode(object.getString(context.getResources()
                                .getString(R.string.mode)));
                        model.setViewedCount((object.getString(context.getResources()
                                .getString(R.string.viewed_count))));
                        model.setContentRatings(object.getString(context.getResources()
                                .getString(R.string.content_rating)));
                        model.setUserCount(object.getString(context.getResources()
                                .getString(R.string.user_count)));
                        model.setItemCount(object.getString(context.getResources()
                                .getString(R.string.items_count)));
                        model.setSubscriptionCount(object.getString(context.getResources()
                                .getString(R.string.subscription_count)));
                        model.setIsChannel(object.getString(context.getResources()
                                .getString(R.string.is_channel)));
                        model.setIsFavorite(object.getString(context.getResources()
                                .getString(R.string.is_favorite)));
                        model.setIsFree(object.getString(context.getResources()
                                .getString(R.string.is_free)));
                        // Set inside the loop, so it becomes true only when at least one channel
                        // entry was parsed.
                        contentInfoDto.setShowChannel(true);
                        detailModelList.add(model);
                    }
                }
            }
            // Same guard as for channel details: a missing, null or non-array tag value is skipped
            // without error.
            if (!obj.isNull(context.getResources().getString(R.string.tag_details))
                    && obj.get(context.getResources().getString(R.string.tag_details)) instanceof JSONArray) {
                JSONArray array = obj
                        .getJSONArray(context.getResources().getString(R.string.tag_details));
                if (array.length() != 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        ContentDetailModel model = new ContentDetailModel();
                        model.setChannelEntry(false);
                        model.setTagEntry(true);
                        // Tag entries read only an id and a name; a missing key in either throws
                        // like the channel fields do.
                        model.setTagId(object.getString(context.getResources()
                                .getString(R.string.tag_id)));
                        model.setTagName(object.getString(context.getResources()
                                .getString(R.string.tag_name)));
                        // Becomes true only when at least one tag entry was added.
                        contentInfoDto.setShowTag(true);
                        detailModelList.add(model);
                    }
                }
            }
            // Stores the combined list, which is empty when neither channel nor tag arrays had
            // entries.
            contentInfoDto.setContentDetailModelList(detailModelList);
            contentInfoDto.setPermissionId(obj.optString("PermissionId"));
            // The offline flag may arrive as a JSON boolean, which optString renders as "true" or
            // "false"; these are mapped to "1" and "0", so "TRUE" becomes "1" while a value such
            // as "1" or an empty string passes through unchanged.
            String mobileIos = obj.optString("IsOfflineMobile");
            if (mobileIos != null && mobileIos.equalsIgnoreCase("true")) {
                mobileIos = "1";
            } else if (mobileIos != null && mobileIos.equalsIgnoreCase("false")) {
                mobileIos = "0";
            }
            contentInfoDto.setIsOfflineMobile(mobileIos);
            // Offline access days, enabled date, expiry date and validity are passed through as
            // text with no parsing or validation here.
            contentInfoDto.setOfflineMobileAccessDays(obj.optString("OfflineMobileAccessDays"));
            contentInfoDto.setOfflineEnabledDate(obj.optString("OfflineEnabledDate"));
            contentInfoDto.setExpiryDate(obj.optString("ExpiryDate"));
            contentInfoDto.setValidity(obj.optString("Validity"));
            // The favorite flag is read from the lowercase key isFavorite and normalized the same
            // way as the offline flag, so "true" becomes "1" and "false" becomes "0".
            String favorites = obj.optString("isFavorite");
            if (favorites != null && favorites.equalsIgnoreCase("true")) {
                favorites = "1";
            } else if (favorites != null && favorites.equalsIgnoreCase("false")) {
                favorites = "0";
            }
            contentInfoDto.setIsFavorite(favorites);
            // Reached only when every required field parsed, so the view always receives a
            // complete DTO.
            contentInfoView.updateInfoPage(contentInfoDto);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while parsing, including a missing channel or tag key, ends here with a
            // network alert rather than a partial update.
            contentInfoView.showNetworkAlert();
        }

    }

    /**
     * Prepares the item in ContentInfoViewActivity.contentDetails for offline viewing. It copies
     * identifiers according to viewer, checks connectivity, expiry and format, then shows a
     * confirmation dialog whose Download button checks storage and sends an offline view request.
     */
    public void arrowToDownload(final String viewer) {
        // Set to the item only when it is a HomeContentDetails; any other type clears it to null.
        Config.homeContentDetails = ContentInfoViewActivity.contentDetails instanceof HomeContentDetails ? (HomeContentDetails) ContentInfoViewActivity.contentDetails : null;
        // Starts as the home item or null; the two checks below replace it for channel and
        // advanced-search items, so a RelatedDto or FavoriteDto leaves it null.
        Config.homeContentDetailsObject = ContentInfoViewActivity.contentDetails instanceof HomeContentDetails ? (HomeContentDetails) ContentInfoViewActivity.contentDetails : null;
        if (ContentInfoViewActivity.contentDetails instanceof ChannelPageDetails) {
            Config.homeContentDetailsObject = (ChannelPageDetails) ContentInfoViewActivity.contentDetails;
        }
        if (ContentInfoViewActivity.contentDetails instanceof AdvanceSearchShowContentModel) {
            Config.homeContentDetailsObject = (AdvanceSearchShowContentModel) ContentInfoViewActivity.contentDetails;
        }

        // Each branch reads fields only if the item has the type expected for that viewer, and
        // sets every field to null on a mismatch. A viewer that matches no branch leaves the
        // fields holding whatever the previous call stored.
        if (viewer.equalsIgnoreCase(Config.Home)) {
            contentName = ContentInfoViewActivity.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) ContentInfoViewActivity.contentDetails).getTitle() : null;
            docType = ContentInfoViewActivity.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) ContentInfoViewActivity.contentDetails).getFileType() : null;
            size = ContentInfoViewActivity.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) ContentInfoViewActivity.contentDetails).getSize() : null;
            productId = ContentInfoViewActivity.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) ContentInfoViewActivity.contentDetails).getId() : null;
            channelId = ContentInfoViewActivity.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) ContentInfoViewActivity.contentDetails).getChannelId() : null;
            isCrCnt = ContentInfoViewActivity.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) ContentInfoViewActivity.contentDetails).getIsCrContent() : null;
            accessId = ContentInfoViewActivity.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) ContentInfoViewActivity.contentDetails).getSetAccessId() : null;
            permissionId = ContentInfoViewActivity.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) ContentInfoViewActivity.contentDetails).getPermissionId() : null;
            offlinedays = ContentInfoViewActivity.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) ContentInfoViewActivity.contentDetails).getOfflineDays() : null;
            expiryDate = ContentInfoViewActivity.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) ContentInfoViewActivity.contentDetails).getOfflineExpiredDate() : null;
        } else if (viewer.equalsIgnoreCase(Config.Channel)) {
            contentName = ContentInfoViewActivity.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) ContentInfoViewActivity.contentDetails).getChannelName() : null;
            docType = ContentInfoViewActivity.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) ContentInfoViewActivity.contentDetails).getFileType() : null;
            size = ContentInfoViewActivity.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) ContentInfoViewActivity.contentDetails).getSize() : null;
            // For channel items the product id is first taken from the channel id.
            productId = ContentInfoViewActivity.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) ContentInfoViewActivity.contentDetails).getChannelId() : null;
            channelId = ContentInfoViewActivity.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) ContentInfoViewActivity.contentDetails).getChannelId() : null;
            // A channel id of "0" is replaced by the title id, so an item with channel id "0" and
            // title id "42" is requested with product id "42".
            if (productId != null && productId.equalsIgnoreCase("0")) {
                productId = ContentInfoViewActivity.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) ContentInfoViewActivity.contentDetails).getTitleid() : null;
            }
            isCrCnt = ContentInfoViewActivity.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) ContentInfoViewActivity.contentDetails).getIsCrContent() : null;
            accessId = ContentInfoViewActivity.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) ContentInfoViewActivity.contentDetails).getSetAccessId() : null;
            permissionId = ContentInfoViewActivity.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) ContentInfoViewActivity.contentDetails).getPermissionId() : null;
            offlinedays = ContentInfoViewActivity.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) ContentInfoViewActivity.contentDetails).getOfflineDays() : null;
            expiryDate = ContentInfoViewActivity.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) ContentInfoViewActivity.contentDetails).getOfflineExpiredDate() : null;
        } else if (viewer.equalsIgnoreCase(Config.AdvanceSrch)) {
            contentName = ContentInfoViewActivity.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) ContentInfoViewActivity.contentDetails).getContentName() : null;
            docType = ContentInfoViewActivity.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) ContentInfoViewActivity.contentDetails).getFileType() : null;
            size = ContentInfoViewActivity.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) ContentInfoViewActivity.contentDetails).getSize() : null;
            productId = ContentInfoViewActivity.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) ContentInfoViewActivity.contentDetails).getContentId() : null;
            channelId = ContentInfoViewActivity.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) ContentInfoViewActivity.contentDetails).getChannelId() : null;
            isCrCnt = ContentInfoViewActivity.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) ContentInfoViewActivity.contentDetails).getIsCrContent() : null;
            accessId = ContentInfoViewActivity.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) ContentInfoViewActivity.contentDetails).getSetAccessId() : null;
            permissionId = ContentInfoViewActivity.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) ContentInfoViewActivity.contentDetails).getPermissionId() : null;
            offlinedays = ContentInfoViewActivity.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) ContentInfoViewActivity.contentDetails).getOfflineDays() : null;
            expiryDate = ContentInfoViewActivity.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) ContentInfoViewActivity.contentDetails).getOfflineExpiredDate() : null;
        } else if (viewer.equalsIgnoreCase(Config.Related)) {
            contentName = ContentInfoViewActivity.contentDetails instanceof RelatedDto ? ((RelatedDto) ContentInfoViewActivity.contentDetails).getContentName() : null;
            docType = ContentInfoViewActivity.contentDetails instanceof RelatedDto ? ((RelatedDto) ContentInfoViewActivity.contentDetails).getFileType() : null;
            size = ContentInfoViewActivity.contentDetails instanceof RelatedDto ? ((RelatedDto) ContentInfoViewActivity.contentDetails).getSize() : null;
            productId = ContentInfoViewActivity.contentDetails instanceof RelatedDto ? ((RelatedDto) ContentInfoViewActivity.contentDetails).getContentId() : null;
            channelId = ContentInfoViewActivity.contentDetails instanceof RelatedDto ? ((RelatedDto) ContentInfoViewActivity.contentDetails).getChannelId() : null;
            isCrCnt = ContentInfoViewActivity.contentDetails instanceof RelatedDto ? ((RelatedDto) ContentInfoViewActivity.contentDetails).getIsCrContent() : null;
            accessId = ContentInfoViewActivity.contentDetails instanceof RelatedDto ? ((RelatedDto) ContentInfoViewActivity.contentDetails).getSetAccessId() : null;
            permissionId = ContentInfoViewActivity.contentDetails instanceof RelatedDto ? ((RelatedDto) ContentInfoViewActivity.contentDetails).getPermissionId() : null;
            offlinedays = ContentInfoViewActivity.contentDetails instanceof RelatedDto ? ((RelatedDto) ContentInfoViewActivity.contentDetails).getOfflineDays() : null;
            expiryDate = ContentInfoViewActivity.contentDetails instanceof RelatedDto ? ((RelatedDto) ContentInfoViewActivity.contentDetails).getOfflineExpiredDate() : null;
        } else if (viewer.equalsIgnoreCase(Config.Favorite)) {
            contentName = ContentInfoViewActivity.contentDetails instanceof FavoriteDto ? ((FavoriteDto) ContentInfoViewActivity.contentDetails).getContentName() : null;
            docType = ContentInfoViewActivity.contentDetails instanceof FavoriteDto ? ((FavoriteDto) ContentInfoViewActivity.contentDetails).getFileType() : null;
            size = ContentInfoViewActivity.contentDetails instanceof FavoriteDto ? ((FavoriteDto) ContentInfoViewActivity.contentDetails).getSize() : null;
            productId = ContentInfoViewActivity.contentDetails instanceof FavoriteDto ? ((FavoriteDto) ContentInfoViewActivity.contentDetails).getContentId() : null;
            channelId = ContentInfoViewActivity.contentDetails instanceof FavoriteDto ? ((FavoriteDto) ContentInfoViewActivity.contentDetails).getChannelId() : null;
            isCrCnt = ContentInfoViewActivity.contentDetails instanceof FavoriteDto ? ((FavoriteDto) ContentInfoViewActivity.contentDetails).getIsCrContent() : null;
            accessId = ContentInfoViewActivity.contentDetails instanceof FavoriteDto ? ((FavoriteDto) ContentInfoViewActivity.contentDetails).getSetAccessId() : null;
            permissionId = ContentInfoViewActivity.contentDetails instanceof FavoriteDto ? ((FavoriteDto) ContentInfoViewActivity.contentDetails).getPermissionId() : null;
            offlinedays = ContentInfoViewActivity.contentDetails instanceof FavoriteDto ? ((FavoriteDto) ContentInfoViewActivity.contentDetails).getOfflineDays() : null;
            expiryDate = ContentInfoViewActivity.contentDetails instanceof FavoriteDto ? ((FavoriteDto) ContentInfoViewActivity.contentDetails).getOfflineExpiredDate() : null;
        }
        // Publishes the name chosen above, which may be null when the item type did not match the
        // viewer.
        Config.contentName = contentName;
        /**
         * If Connection not available call this
         */
        if (!Config.networkConnectionCheck(context)) {
            Toast.makeText(context, context.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        } else if (!checkExpiry(expiryDate)) {
            // Stored before the format check, so Config.fileType reflects this item even when its
            // format is then refused.
            Config.fileType = docType;
            // The flag is set before the confirmation dialog appears and is cleared by the cancel
            // button or when the download cannot go ahead.
            Config.offline_download_flag = true;
            // A null or empty type is not refused here and continues to the download path; only
            // the four listed types, compared case-insensitively, stop the flow.
            if (docType != null && docType.length() != 0 && (docType.equalsIgnoreCase(context.getResources().getString(R.string.swf)) || docType.equalsIgnoreCase(context.getResources().getString(R.string.wmv))
                    || docType.equalsIgnoreCase(context.getResources().getString(R.string.avi)) || docType.equalsIgnoreCase(context.getResources().getString(R.string.ziparchived)))) {

                Config.showAlertDialog(context, context.getResources().getString(R.string.file_format), context.getResources().getString(R.string.file_format_not_supported), 0, true, false, context.getResources().getString(R.string.ok), null, null, null);
                // The refusal ends the flow, so the flag set just above is cleared at once.
                Config.offline_download_flag = false;
            } else {
                // Free space is measured when the dialog is built and captured in a final
                // variable, so the Download button compares against this earlier reading, not the
                // space at tap time.
                final StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
                // Both ints are widened to long before multiplying so large volumes do not
                // overflow; dividing by 1048576 gives megabytes, for example 4096-byte blocks
                // times 262144 free blocks equals 1024. The result is compared directly with the
                // parsed size, so the size text is read as megabytes.
                final long sdCardAvailableSize = (long) fs.getBlockSize() * (long) fs.getAvailableBlocks() / 1048576;
                try {
                    // NumberFormat parses a leading number in the default locale and ignores
                    // trailing text, so "30.5 MB" gives 30.5 where the locale uses a dot; a null
                    // or non-numeric size throws and is swallowed below.
                    Number number = NumberFormat.getInstance().parse(size);
                    offline_download_filesize = number.doubleValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // String.valueOf on a double always shows a decimal part, so a size of 30 is shown
                // as "30.0" in the messages below.
                ViewAllActivity.offline_file_size = String.valueOf(offline_download_filesize);
                String offliemessage = null;
                // The 25 threshold picks the large-file wording: a size of 25 or above uses it,
                // while 24.9 gets the small-file wording.
                if (offline_download_filesize >= 25) {
                    // The day count must be non-empty, not the literal "null", and greater than 1
                    // to pick this message. Every other case falls to the else branch, which counts
                    // an absent value as one day.
                    if (offlinedays != null && offlinedays.length() > 0 && !offlinedays.equalsIgnoreCase("null") && Integer.parseInt(offlinedays) > 1) {
                        // With offlinedays "7" this formats the message with the size text and the
                        // integer 7; "1" fails the greater-than-one test and uses the else branch.
                        offliemessage = String.format(context.getResources().getString(R.string.enabling_offline_msg_on_large_fil_day), ViewAllActivity.offline_file_size, Integer.parseInt(offlinedays));
                    } else {
                        offliemessage = String.format(context.getResources().getString(R.string.enabling_offline_msg_on_large_fil_days), ViewAllActivity.offline_file_size, Utils.offlineDaysOrOne(offlinedays));
                    }
                } else {
                    // Same day-count rule as the large-file case, choosing between the small-file
                    // wordings.
                    if (offlinedays != null && offlinedays.length() > 0 && !offlinedays.equalsIgnoreCase("null") && Integer.parseInt(offlinedays) > 1) {
                        offliemessage = String.format(context.getResources().getString(R.string.enabling_offline_msg_on_small_file_new), ViewAllActivity.offline_file_size, Integer.parseInt(offlinedays));
                    } else {
                        offliemessage = String.format(context.getResources().getString(R.string.enabling_offline_msg_on_small_file_new_oneday), ViewAllActivity.offline_file_size, Utils.offlineDaysOrOne(offlinedays));
                    }
                }

                // Confirmation dialog whose buttons finish or abandon the offline request.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // Not cancelable, so the dialog can close only through its two buttons, each of
                // which clears the offline flag or leads on to the view request.
                builder.setCancelable(false);
                builder.setMessage(offliemessage);
                // Runs only after the user confirms; it reads the sizes and identifiers captured
                // when the dialog was built.
                builder.setPositiveButton(context.getResources().getString(R.string.download_btn), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without mounted external storage nothing is requested; the flag is
                        // cleared and any progress dialog is dismissed.
                        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            Toast.makeText(context, "SDCard Not Found...", Toast.LENGTH_SHORT).show();
                            Config.offline_download_flag = false;
                            Config.getProgressDialogDismiss(context);
                        } else if (sdCardAvailableSize < offline_download_filesize) {
                            String message = String.format(context.getResources().getString(R.string.offline_no_enough_memory), ViewAllActivity.offline_file_size);
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);

                            // set message
                            builder.setMessage(message).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                // The OK button needs no action because a positive button closes
                                // its dialog on its own.
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                            AlertDialog dialog1 = builder.create();
                            dialog1.show();
                            // Clears the flag and progress dialog the same way as the unmounted
                            // case, since no request is made.
                            Config.offline_download_flag = false;
                            Config.getProgressDialogDismiss(context);
                        } else {
                            // A channel viewer records channel values for later offline listing
                            // screens.
                            if (viewer.equalsIgnoreCase("channel")) {
                                Config.ContentCatalogue = "ContentCatalogue";
                                ViewAllActivity.offlineViewAllValue = "channels";
                            }
                            // For the listed section names, the activity's viewer value is copied
                            // so later offline listing screens know which section the download
                            // came from.
                            if (viewer.equalsIgnoreCase("Recently Viewed") || ContentInfoViewActivity.viewer.equalsIgnoreCase("Recently Added") || ContentInfoViewActivity.viewer.equalsIgnoreCase("Most Popular")
                                    || ContentInfoViewActivity.viewer.equalsIgnoreCase("Subscriptions") || ContentInfoViewActivity.viewer.equalsIgnoreCase("Home")) {
                                Config.ViewAllValue = ContentInfoViewActivity.viewer;
                                ViewAllActivity.offlineViewAllValue = ContentInfoViewActivity.viewer;
                            }
                            // An advanced-search viewer marks both Config.AdvanceSrch and the
                            // offline listing value with the same literal.
                            if (ContentInfoViewActivity.viewer.equalsIgnoreCase("advancesearch")) {
                                Config.AdvanceSrch = "advancesearch";
                                ViewAllActivity.offlineViewAllValue = "advancesearch";
                            }
                            JSONObject fileViewObject = new JSONObject();
                            try {
                                JSONObject jsonObject = new JSONObject();
                                // The request carries the identifiers captured from the current
                                // item; IsOffline 1 marks it as an offline request, and
                                // contentmode repeats the IsCrContent value.
                                jsonObject.put("Deviceid", Config.device_id);
                                jsonObject.put("FileExtension", "");
                                jsonObject.put("IsCrContent", isCrCnt);
                                jsonObject.put("contentmode", isCrCnt);
                                jsonObject.put("OrgId", Config.org_id);
                                jsonObject.put("PermissionId", permissionId);
                                jsonObject.put("ProductId", productId);
                                jsonObject.put("SetAccessId", accessId);
                                jsonObject.put("UserId", Config.user_id);
                                jsonObject.put("channelId", channelId);
                                jsonObject.put("IsOffline", 1);
                                // Sending is handed to a new ContentViewPresenterImpl; any
                                // exception while building or sending is only printed, and the
                                // offline flag stays set.
                                ContentViewPresenterImpl contentViewPresenter = new ContentViewPresenterImpl(context);
                                contentViewPresenter.viewContent(jsonObject);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                });
                // Cancelling clears the flag set before the dialog was shown, so no offline state
                // is left behind.
                builder.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Config.offline_download_flag = false;
                        dialog.dismiss();

                    }
                });
                builder.show();
            }
        }

    }

    /**
     * Returns true only when the offline expiry date lies before the current time, showing an
     * expiry alert as a side effect. A null or "null" date, an unparseable date, or any exception
     * returns false and so allows the download.
     */
    private boolean checkExpiry(String val) {
        boolean status = false;
        try {
            // The incoming date must match this pattern, with a literal T between date and time,
            // or parse throws and the method returns false.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            if (val != null && !val.equalsIgnoreCase("null")) {
                SimpleDateFormat serverDateFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Reformats the date into the same space-separated pattern as the current
                // timestamp so both are parsed by one formatter.
                val = serverDateFmt.format(dateFormat.parse(val));

                // Utils.getCurrDateAndTime must produce text matching the space-separated pattern,
                // or the parse below throws and the method returns false.
                String timeStamp = Utils.getCurrDateAndTime(new Date());

                // Both dates are parsed with the same formatter so they are compared with the same
                // resolution.
                Date val_values = serverDateFmt.parse(val);
                Date currentDate = serverDateFmt.parse(timeStamp);

                Calendar c = Calendar.getInstance();
                Calendar compareMonityCal = Calendar.getInstance();
                compareMonityCal.setTime(currentDate);
                c.setTime(val_values);
                // An expiry equal to the current time is not treated as expired, since after is
                // strict.
                if (compareMonityCal.after(c)) {
                    // The result is not kept, but a non-numeric or null day count throws here, so
                    // the alert is skipped and the method returns false through the catch.
                    Integer.parseInt(offlinedays);

                    String offlineAlert = null;

                    offlineAlert = context.getResources().getString(R.string.offline_expiry_alert_msg);

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(offlineAlert);
                    builder.setCancelable(false);

                    builder.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    // True tells arrowToDownload to stop; the alert above is the only feedback the
                    // user gets.
                    status = true;
                } else {
                    status = false;
                }
            }
        } catch (Exception e) {
            // Errors are logged rather than rethrown, so a bad date never blocks the caller.
            Logger.error("CheckExpiry_", e);
        }
        return status;
    }

    /**
     * Posts a rating update; on success successResponse dismisses the progress dialog and tells
     * the view to refresh its ratings, while a failure only dismisses the dialog.
     */
    public void updateRatings(String productId, String mode, String rating) {
        try {
            Config.getProgressDialog(context);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ProductId", productId);
            jsonObject.put("Mode", mode);
            jsonObject.put("rating", rating);
            // The SAVE_RATINGS identifier routes the reply to the rating callback in
            // successResponse.
            RequestCreator.getInstance().postRequest(context, Config.ADD_RATING, jsonObject, this, Config.restIdentifier.SAVE_RATINGS, "jobj_req");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a favorite toggle; on success the view refreshes its favorite state, while a failure
     * only dismisses the progress dialog.
     */
    public void updateFavorites(String contentId, String mode) {
        try {
            Config.getProgressDialog(context);
            JSONObject jsonObject = new JSONObject();
            // The mode argument is sent under the IsCrContent key.
            jsonObject.put("IsCrContent", mode);
            jsonObject.put("ContentId", contentId);
            // Requires HomeActivtiy.selected_org_pos to be a valid index into
            // LoginHandler.arraylistdata; only JSONException is caught here, so any other failure
            // propagates to the caller.
            jsonObject.put("DtcId", LoginHandler.arraylistdata.get((HomeActivtiy.selected_org_pos)).getHPAdminSettingId());
            RequestCreator.getInstance().postRequest(context, Config.ADD_FAV, jsonObject, this, Config.restIdentifier.SAVE_FAVORITES, "jobj_req");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a view request for online viewing and hands it to ContentViewPresenterImpl. The
     * permission and access ids come from the item only when its type matches the viewer,
     * otherwise they stay empty strings.
     */
    @Override
    public void contentLaunch(Object contentDetails, String viewer, String contentName, String productId, String channelId, String fileType, String fileName, String isCrContent) {
        // Empty defaults are sent when the viewer or item type does not match any branch below.
        String perId = "", accessId = "";
        if (viewer.equalsIgnoreCase(Config.Home)) {
            if (contentDetails instanceof HomeContentDetails) {
                accessId = ((HomeContentDetails) contentDetails).getSetAccessId();
                perId = ((HomeContentDetails) contentDetails).getPermissionId();
            }
        } else if (viewer.equalsIgnoreCase(Config.Channel)) {
            if (contentDetails instanceof ChannelPageDetails) {
                accessId = ((ChannelPageDetails) contentDetails).getSetAccessId();
                perId = ((ChannelPageDetails) contentDetails).getPermissionId();
            }
        } else if (viewer.equalsIgnoreCase(Config.AdvanceSrch)) {
            if (contentDetails instanceof AdvanceSearchShowContentModel) {
                accessId = ((AdvanceSearchShowContentModel) contentDetails).getSetAccessId();
                perId = ((AdvanceSearchShowContentModel) contentDetails).getPermissionId();
            }
        } else if (viewer.equalsIgnoreCase(Config.Related)) {
            if (contentDetails instanceof RelatedDto) {
                accessId = ((RelatedDto) contentDetails).getSetAccessId();
                perId = ((RelatedDto) contentDetails).getPermissionId();
            }
        } else if (viewer.equalsIgnoreCase(Config.Favorite)) {
            if (contentDetails instanceof FavoriteDto) {
                accessId = ((FavoriteDto) contentDetails).getSetAccessId();
                perId = ((FavoriteDto) contentDetails).getPermissionId();
            }
        }
        try {
            // Set before the request is built so later screens see this item's type even if
            // sending fails.
            Config.fileType = fileType;
            JSONObject jsonInput = new JSONObject();
            jsonInput.put("UserId", Config.user_id);
            jsonInput.put("OrgId", Config.org_id);
            jsonInput.put("ProductId", channelId);
            jsonInput.put("Deviceid", Config.device_id);
            // This default content mode is kept for ordinary files and overwritten for Labs and
            // Other.
            jsonInput.put("contentmode", isCrContent);
            // Labs content uses mode "3", no file extension, learning path "-1" and the channel id
            // under a lowercase channelid key.
            if (fileType.equalsIgnoreCase("Labs")) {
                jsonInput.put("FileExtension", "");
                jsonInput.put("contentmode", "3");
                jsonInput.put("learningpathid", "-1");
                jsonInput.put("channelid", channelId);
            } else if (fileType.equalsIgnoreCase("Other")) {
                jsonInput.put("FileExtension", "");
                jsonInput.put("contentmode", "4");
                jsonInput.put("learningpathid", "-1");
            } else {
                jsonInput.put("FileExtension", fileType);
                jsonInput.put("IsCrContent", isCrContent);
                jsonInput.put("PermissionId", perId);
                jsonInput.put("SetAccessId", accessId);
                jsonInput.put("channelId", channelId);
            }
            ContentViewPresenterImpl contentViewPresenter = new ContentViewPresenterImpl(context);
            contentViewPresenter.viewContent(jsonInput);
        } catch (Exception e) {
            // A null fileType or viewer throws inside this try, so nothing is launched and only a
            // log entry records it.
            Logger.error(TAG, e);
        }
    }


    /**
     * Copies the chosen item's display and identity attributes into static Config fields for other
     * screens to read. Only a viewer whose expected item type matches is copied; otherwise Config
     * keeps the previous item's values.
     */
    @Override
    public void setStaticValues(String viewer, Object contentDetails) {
        if (viewer.equalsIgnoreCase(Config.Home)) {
            if (contentDetails instanceof HomeContentDetails) {
                Config.fileType = ((HomeContentDetails) contentDetails).getFileType();
                Config.views = ((HomeContentDetails) contentDetails).getContentCountOrView();
                Config.favorites = ((HomeContentDetails) contentDetails).getIsFavorite();
                Config.rating = ((HomeContentDetails) contentDetails).getRatings();
                Config.fileName = ((HomeContentDetails) contentDetails).getTitle();
                // The same item id is written to three Config fields, which other code reads under
                // different names.
                Config.cId = ((HomeContentDetails) contentDetails).getId();
                Config.contId = ((HomeContentDetails) contentDetails).getId();
                Config.contentId = ((HomeContentDetails) contentDetails).getId();
                Config.contentMode = ((HomeContentDetails) contentDetails).getIsCrContent();
                Config.iscrcontent = ((HomeContentDetails) contentDetails).getIsCrContent();
                // Set to true in every matched branch and never reset here.
                Config.issearchbycontent = true;
                Config.setaccessid = ((HomeContentDetails) contentDetails).getSetAccessId();
                Config.demoAccess = ((HomeContentDetails) contentDetails).getDemoAccess();
                Config.isFree = ((HomeContentDetails) contentDetails).getIsFree();
                Config.isAutoClip = ((HomeContentDetails) contentDetails).getIsAutoClipEnabled();
            }
        } else if (viewer.equalsIgnoreCase(Config.Channel)) {
            if (contentDetails instanceof ChannelPageDetails) {
                Config.fileType = ((ChannelPageDetails) contentDetails).getFileType();
                // Channel items supply view count and channel name in place of the count-or-view
                // and title used for home items.
                Config.views = ((ChannelPageDetails) contentDetails).getViewCount();
                Config.favorites = ((ChannelPageDetails) contentDetails).getIsFavorite();
                Config.rating = ((ChannelPageDetails) contentDetails).getRatings();
                Config.fileName = ((ChannelPageDetails) contentDetails).getChannelName();
                Config.cId = ((ChannelPageDetails) contentDetails).getId();
                Config.contId = ((ChannelPageDetails) contentDetails).getId();
                Config.contentId = ((ChannelPageDetails) contentDetails).getId();
                Config.contentMode = ((ChannelPageDetails) contentDetails).getIsCrContent();
                Config.iscrcontent = ((ChannelPageDetails) contentDetails).getIsCrContent();
                Config.issearchbycontent = true;
                Config.setaccessid = ((ChannelPageDetails) contentDetails).getSetAccessId();
                Config.demoAccess = ((ChannelPageDetails) contentDetails).getDemoAccess();
                Config.isFree = ((ChannelPageDetails) contentDetails).getIsFree();
                Config.isAutoClip = ((ChannelPageDetails) contentDetails).getIsAutoClipEnabled();

            }
        } else if (viewer.equalsIgnoreCase(Config.AdvanceSrch)) {
            if (contentDetails instanceof AdvanceSearchShowContentModel) {
                Config.fileType = ((AdvanceSearchShowContentModel) contentDetails).getFileType();
                Config.views = ((AdvanceSearchShowContentModel) contentDetails).getViewCount();
                Config.favorites = ((AdvanceSearchShowContentModel) contentDetails).getIsFavorite();
                Config.rating = ((AdvanceSearchShowContentModel) contentDetails).getRatings();
                Config.fileName = ((AdvanceSearchShowContentModel) contentDetails).getContentName();
                // Advanced-search items take all three ids from the content id rather than an id
                // field.
                Config.cId = ((AdvanceSearchShowContentModel) contentDetails).getContentId();
                Config.contId = ((AdvanceSearchShowContentModel) contentDetails).getContentId();
                Config.contentId = ((AdvanceSearchShowContentModel) contentDetails).getContentId();
                Config.contentMode = ((AdvanceSearchShowContentModel) contentDetails).getIsCrContent();
                Config.iscrcontent = ((AdvanceSearchShowContentModel) contentDetails).getIsCrContent();
                Config.issearchbycontent = true;
                Config.setaccessid = ((AdvanceSearchShowContentModel) contentDetails).getSetAccessId();
                Config.demoAccess = ((AdvanceSearchShowContentModel) contentDetails).getDemoAccess();
                Config.isFree = ((AdvanceSearchShowContentModel) contentDetails).getIsFree();
                Config.isAutoClip = ((AdvanceSearchShowContentModel) contentDetails).getIsAutoClipEnabled();
            }
        } else if (viewer.equalsIgnoreCase(Config.Related)) {
            if (contentDetails instanceof RelatedDto) {
                Config.fileType = ((RelatedDto) contentDetails).getFileType();
                // Related items use the same getters as favorites: count-or-view, content name and
                // id.
                Config.views = ((RelatedDto) contentDetails).getContentCountOrView();
                Config.favorites = ((RelatedDto) contentDetails).getIsFavorite();
                Config.rating = ((RelatedDto) contentDetails).getRatings();
                Config.fileName = ((RelatedDto) contentDetails).getContentName();
                Config.cId = ((RelatedDto) contentDetails).getId();
                Config.contId = ((RelatedDto) contentDetails).getId();
                Config.contentId = ((RelatedDto) contentDetails).getId();
                Config.contentMode = ((RelatedDto) contentDetails).getIsCrContent();
                Config.iscrcontent = ((RelatedDto) contentDetails).getIsCrContent();
                Config.issearchbycontent = true;
                Config.setaccessid = ((RelatedDto) contentDetails).getSetAccessId();
                Config.demoAccess = ((RelatedDto) contentDetails).getDemoAccess();
                Config.isFree = ((RelatedDto) contentDetails).getIsFree();
                Config.isAutoClip = ((RelatedDto) contentDetails).getIsAutoClipEnabled();
            }

        } else if (viewer.equalsIgnoreCase(Config.Favorite)) {
            if (contentDetails instanceof FavoriteDto) {
                Config.fileType = ((FavoriteDto) contentDetails).getFileType();
                Config.views = ((FavoriteDto) contentDetails).getContentCountOrView();
                Config.favorites = ((FavoriteDto) contentDetails).getIsFavorite();
                Config.rating = ((FavoriteDto) contentDetails).getRatings();
                Config.fileName = ((FavoriteDto) contentDetails).getContentName();
                Config.cId = ((FavoriteDto) contentDetails).getId();
                Config.contId = ((FavoriteDto) contentDetails).getId();
                Config.contentId = ((FavoriteDto) contentDetails).getId();
                Config.contentMode = ((FavoriteDto) contentDetails).getIsCrContent();
                Config.iscrcontent = ((FavoriteDto) contentDetails).getIsCrContent();
                Config.issearchbycontent = true;
                Config.setaccessid = ((FavoriteDto) contentDetails).getSetAccessId();
                Config.demoAccess = ((FavoriteDto) contentDetails).getDemoAccess();
                Config.isFree = ((FavoriteDto) contentDetails).getIsFree();
                Config.isAutoClip = ((FavoriteDto) contentDetails).getIsAutoClipEnabled();
            }

        }

    }

    /**
     * Every success first dismisses the shared progress dialog, then routes by tag; tags without a
     * case are ignored after the dismiss.
     */
    @Override
    public void successResponse(Config.restIdentifier tag, JSONObject response) {
        Config.getProgressDialogDismiss(context);
        switch (tag) {
            case GET_CONTENT_DESCRIPTION: {
                // Parsing failures inside the handler show the network alert themselves, so
                // nothing more is needed here.
                handleDescriptionResponse(response);
                break;
            }
            case SAVE_RATINGS: {
                contentInfoView.updateRatings();
                break;
            }
            case SAVE_FAVORITES: {
                contentInfoView.updateFavorites();
                break;
            }
        }
    }

    /**
     * Every failure dismisses the progress dialog; only a failed description request shows the
     * network alert, while failed rating or favorite updates give no further feedback.
     */
    @Override
    public void errorResponse(Config.restIdentifier tag, VolleyError error) {
        Config.getProgressDialogDismiss(context);
        switch (tag) {
            case GET_CONTENT_DESCRIPTION: {
                Config.getProgressDialogDismiss(context);
                // Shows the same alert that handleDescriptionResponse uses for unparseable
                // replies, so the user sees one message for both failures.
                contentInfoView.showNetworkAlert();
                break;
            }
        }
    }
}

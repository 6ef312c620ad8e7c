/*
 * Builds JSON POST bodies for fetching a page of notifications and for marking all of them read,
 * and hands them to the shared request helper with itself as listener. Replies come back through
 * successResponse or errorResponse, where the restIdentifier picks the handler. A list reply is
 * unpacked into NotificationDto objects, each with an optional CtaActionDto taken from an embedded
 * JSON string, and passed to the view together with the total count. The boolean in the read-all
 * reply goes to readAllUpdate. The view and context are fixed at construction.
 */
package com.obsania.awards.notification;

import android.content.Context;

import com.R;
import com.android.volley.VolleyError;
import com.lannevio.RequestCreator;
import com.lannevio.RestListener;
import com.utils.Config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationPresenterImpl implements NotificationPresenter, RestListener {
    private NotificationView notificationView;
    private Context context;

    public NotificationPresenterImpl(Context context, NotificationView notificationView) {
        this.notificationView = notificationView;
        this.context = context;
    }

    @Override
    public void getNotificationList(String searchText, String sortByOrder, String pageSize, String pageIndex, String filterBy) {
        try {
            // All five paging and filter values are sent unchanged as JSON strings under the
            // server's field names; a JSONException here is only logged, and no request is sent.
            JSONObject msgObj = new JSONObject();
            msgObj.put("SearchText", searchText);
            msgObj.put("SortByOrder", sortByOrder);
            msgObj.put("PageSize", pageSize);
            msgObj.put("PageIndex", pageIndex);
            msgObj.put("FilterBy", filterBy);

            // Passing this as the listener means the reply is delivered to successResponse or
            // errorResponse tagged GET_ALL_NOTIFICATION; nothing is returned from this method.
            RequestCreator.getInstance().postRequest(context, Config.GET_ALL_NOTIFICATION_API, msgObj, this, Config.restIdentifier.GET_ALL_NOTIFICATION, "jobj_req");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setReadAll() {
        JSONObject jsonObject = null;
        try {
            // The read-all request carries an empty JSON body.
            jsonObject = new JSONObject();
            RequestCreator.getInstance().postRequest(context, Config.NOTIFICATION_READ_ALL_API, jsonObject, this, Config.restIdentifier.NOTIFICATION_READ_ALL, "jobj_req");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void successResponse(Config.restIdentifier restIdentifier, JSONObject jsonObject) {
        // Identifiers other than the two handled here fall through with no effect.
        switch (restIdentifier) {
            case GET_ALL_NOTIFICATION:
                handleNotificationResponse(jsonObject);
                break;
            case NOTIFICATION_READ_ALL:
                Boolean result = null;
                try {
                    // getBoolean throws JSONException when Result is missing or not a boolean; the
                    // error is then only logged and the view gets no readAllUpdate call.
                    result = jsonObject.getBoolean("Result");
                    if (result != null) {
                        notificationView.readAllUpdate(result);
                    } else {
                        Config.showAlertDialog(context, "Error", "Response failed: response coming as null", 0, true, false, context.getResources().getString(R.string.ok), null, null, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void errorResponse(Config.restIdentifier restIdentifier, VolleyError jsonObject) {
        // Only a failed list request reaches the view, which just hides its progress bar; a failed
        // read-all request produces no view call here.
        switch (restIdentifier) {
            case GET_ALL_NOTIFICATION:
                notificationView.hideProgressBar();
                break;
        }
    }

    /**
     * Expects a reply shaped like {"Result": {"Result": [..], "TotalCount": ".."}}; a missing key,
     * a non-object array entry or any missing per-item field throws JSONException, which drops the
     * whole page and hides the progress bar.
     */
    private void handleNotificationResponse(JSONObject jsonObject) {

        try {
            JSONObject values = jsonObject.getJSONObject("Result");
            JSONArray jsonArray = values.getJSONArray("Result");
            List<NotificationDto> applicationList = new ArrayList<>();
            // An empty array hides the progress bar without calling updateAdapter and without
            // reading TotalCount.
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject job = jsonArray.getJSONObject(i);
                    // All nine of these keys must be present in every entry; the sender id and
                    // sender name are never filled here, so they stay null.
                    String notificationId = job.getString("NotificationId");
                    String shortMessage = job.getString("ShortMessage");
                    String longMessage = job.getString("LongMessage");
                    String readMessage = job.getString("ReadMessage");
                    String dateText = job.getString("DateText");
                    String avatarUrl = job.getString("AvatarUrl");
                    String eventId = job.getString("EventId");
                    String actionId = job.getString("ActionId");
                    String moduleId = job.getString("ModuleId");

                    NotificationDto notificationDto = new NotificationDto();
                    notificationDto.setNotificationId(notificationId);
                    notificationDto.setShortMessage(shortMessage);
                    notificationDto.setLongMessage(longMessage);
                    notificationDto.setReadMessage(readMessage);
                    notificationDto.setDateText(dateText);
                    // AvatarUrl is stored as imgUrl.
                    notificationDto.setImgUrl(avatarUrl);
                    notificationDto.setEventId(eventId);
                    notificationDto.setActionId(actionId);
                    notificationDto.setModuleId(moduleId);

                    // CtaAction holds a JSON array serialized as a string; only its first entry is used
                    String ctaAction = job.isNull("CtaAction") ? "" : job.getString("CtaAction");
                    // A null, empty or "[]" CtaAction leaves the notification without a
                    // call-to-action.
                    JSONArray ctaActionArray = ctaAction.equals("") ? new JSONArray() : new JSONArray(ctaAction);
                    if (ctaActionArray.length() > 0) {
                        // Any other parse error still aborts the whole list.
                        JSONObject ctaActionObject = ctaActionArray.getJSONObject(0);

                        CtaActionDto ctaActionDto = new CtaActionDto();

                        // Each id is copied only if its key exists, so absent keys leave that
                        // CtaActionDto field unset; for example {"SurveyId": 7} sets only the
                        // survey id, as the string "7".
                        if (ctaActionObject.has("ContentId")) {
                            ctaActionDto.setContentId(ctaActionObject.optString("ContentId", "0"));
                        }
                        if (ctaActionObject.has("LearnerId")) {
                            ctaActionDto.setLearnerId(ctaActionObject.optString("LearnerId", "0"));
                        }
                        if (ctaActionObject.has("AssessmentVersionId")) {
                            ctaActionDto.setAsssessmentVersionId(ctaActionObject.optString("AssessmentVersionId", "0"));
                        }
                        if (ctaActionObject.has("UserSubmissionId")) {
                            ctaActionDto.setUserSubmissionId(ctaActionObject.optString("UserSubmissionId", "0"));
                        }
                        if (ctaActionObject.has("SurveyId")) {
                            ctaActionDto.setSurveyId(ctaActionObject.optString("SurveyId", "0"));
                        }
                        if (ctaActionObject.has("UniqueId")) {
                            // UniqueId is stored as the mapping id.
                            ctaActionDto.setMappingId(ctaActionObject.optString("UniqueId", "0"));
                        }
                        if (ctaActionObject.has("ChannelId")) {
                            ctaActionDto.setChannelId(ctaActionObject.optString("ChannelId", "0"));
                        }
                        if (ctaActionObject.has("LearningPathId")) {
                            ctaActionDto.setLearningPathId(ctaActionObject.optString("LearningPathId", "0"));
                        }

                        // A notification whose CtaAction is null, empty or "[]" keeps a null
                        // ctaActionDto, which readers of the DTO must check.
                        notificationDto.setCtaActionDto(ctaActionDto);
                    }

                    applicationList.add(notificationDto);

                }

                // TotalCount is read separately from the array length and must parse as a decimal
                // integer, so "42" becomes 42.
                String totalCount = values.getString("TotalCount");
                notificationView.updateAdapter(applicationList, Integer.valueOf(totalCount));
            } else {
                notificationView.hideProgressBar();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Hiding the progress bar here stops the view from waiting on a page that failed to
            // parse.
            notificationView.hideProgressBar();
        }
    }
}

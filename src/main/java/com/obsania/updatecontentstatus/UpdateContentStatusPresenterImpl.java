package com.obsania.updatecontentstatus;

import android.content.Context;

import com.android.volley.VolleyError;
import com.common.Logger;
import com.dortara.LoginHandler;
import com.lannevio.RequestCreator;
import com.lannevio.RestListener;
import com.utils.AppPreferenceManager;
import com.utils.Config;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UpdateContentStatusPresenterImpl implements its parent
 * {@link UpdateContentDetailsPresenter} and implements override methods which will update 
 * and send Session time of page / document that user had been to server
 */

public class UpdateContentStatusPresenterImpl implements UpdateContentDetailsPresenter, RestListener {

    private Context mContext;
    private static String TAG = UpdateContentStatusPresenterImpl.class.getCanonicalName();


    /**
     * The context is passed to RequestCreator with every request this presenter sends.
     */
    public UpdateContentStatusPresenterImpl(Context context) {
        mContext = context;
    }

    /**
     * Update Session Details is responsible for adding and updating session
     * time, when user views document / page and session time will be calculated
     * and appended to latest value and sent back to server
     *
     * @param startTime        -   start time when user enters the page
     * @param endTime          -   end time when user exits the page
     * @param oldTime          -   Already calculated session time has been passed here
     * @param currentPage      -   Index of page when user views document / file itself
     * @param appClosed        -   0 sends a page session, otherwise a document session
     * @param lastItem         -   if user is in last item or last page of pdf
     * @param documentId       -   Associated Content Id corresponding to session
     * @param contentVersion   -   Last version of content
     */
    @Override
    public void updateSessionDetails(long startTime,
                                     long endTime,
                                     long oldTime,
                                     int currentPage,
                                     int appClosed,
                                     boolean lastItem,
                                     String documentId,
                                     String contentVersion) {
        try {
            String url;
            int tabPosition = AppPreferenceManager.getInstance().getTabPosition();
            // Only tab positions 0, 2 and 3 copy the title fields into the ids sent below; other
            // tabs, and the unset value -1, send whatever Config already holds.
            if (tabPosition == 0 || tabPosition == 2 || tabPosition == 3) {
                Config.contentId = Config.titleid;
                Config.contId = Config.titleid;
                Config.documentKey = Config.keyvalue;
                Config.version = Config.content_version;
            }
            //Start time and end time will be calculated difference
            long diff = endTime - startTime;
            //Converting to seconds
            long newDiffInSeconds = TimeUnit.SECONDS.convert(diff, TimeUnit.NANOSECONDS);
            // The seconds are truncated, not rounded: 2,900,000,000 ns gives 2 s, and with oldTime
            // 10 the total sent is 12.
            newDiffInSeconds = oldTime + newDiffInSeconds;

            // In every branch appClosed 0 picks PAGE_SESSION and any other value DOCUMENT_SESSION;
            // the branches only decide whether a page session is also added to
            // Config.pdfDocSession, which happens only when lastItem is false.
            if (!lastItem) {
                if (LoginHandler.arraylistdata.size() == 1) {
                    url = appClosed == 0 ? Config.PAGE_SESSION : Config.DOCUMENT_SESSION; //Page or document session by appClosed
                    if (appClosed == 0) {
                        Config.pdfDocSession = Config.pdfDocSession + newDiffInSeconds;
                    }
                } else if (appClosed == 0) {
                    Config.pdfDocSession = Config.pdfDocSession + newDiffInSeconds;
                    url = Config.PAGE_SESSION;
                } else {
                    url = Config.DOCUMENT_SESSION;
                }
            } else if (appClosed == 0) {
                url = Config.PAGE_SESSION;
            } else {
                url = Config.DOCUMENT_SESSION;
            }

            StringBuilder buffer = new StringBuilder(url);
            String doucmentSessionFinal;
            // Only appClosed exactly 1 with pdfPageFlag sends the accumulated pdfDocSession; other
            // non-zero values still go to DOCUMENT_SESSION but send this call's seconds.
            if(appClosed == 1 & Config.pdfPageFlag){
                doucmentSessionFinal= String.valueOf(Config.pdfDocSession);
            }else{
                doucmentSessionFinal= String.valueOf(newDiffInSeconds);
            }

            JSONObject params = null;
            try {
                params = new JSONObject();
                // Page and document bodies hold the same fields except PageNo, which only page
                // sessions send.
                if (appClosed == 0) {
                    // currentPage is zero-based and PageNo is one-based, so index 0 is sent as
                    // "1".
                    String pageIdx = String.valueOf(currentPage + 1);
                    params.put("DeviceId", Config.device_id);
                    params.put("ContentId", Config.contentId);
                    params.put("KeyValue", Config.documentKey);
                    params.put("PageNo", pageIdx);
                    params.put("DurationInSeconds", doucmentSessionFinal);
                    params.put("DeviceName", Config.device_name);
                    params.put("DeviceOS", Config.device_os);
                    params.put("AppVersion", Config.app_version);
                    params.put("Country", "NA");
                    params.put("State", "");
                    params.put("City", "");
                } else {
                    params.put("DeviceId", Config.device_id);
                    params.put("ContentId", Config.contentId);
                    params.put("KeyValue", Config.documentKey);
                    params.put("DurationInSeconds", doucmentSessionFinal);
                    params.put("DeviceName", Config.device_name);
                    params.put("DeviceOS", Config.device_os);
                    params.put("AppVersion", Config.app_version);
                    params.put("Country", "NA");
                    params.put("State", "");
                    params.put("City", "");
                }
                // Replies come back to successResponse or errorResponse on this object, tagged
                // UPDATE_SESSION_DETAILS.
                RequestCreator.getInstance().postRequest(mContext, url, params, this,
                        Config.restIdentifier.UPDATE_SESSION_DETAILS, "jobj_req");

            } catch (JSONException e) {
                // After a JSON error no request is sent for this call.
                e.printStackTrace();
            }

        } catch (Exception e) {
            // Other exceptions are only logged; pdfDocSession may already have been increased by
            // then, and nothing is sent or retried.
            Logger.error("AddSessionDetails_", e);
        }
    }


    /**
     * Header based SucessResponse method calls here
     * One message handler based on request identifier used
     *
     * @param responseIdentifier -     request identifier
     * @param response           -      gives actual response of api call
     */

    @Override
    public void successResponse(Config.restIdentifier responseIdentifier, JSONObject response) {
        // A successful reply is not read.
        switch (responseIdentifier) {
            case UPDATE_SESSION_DETAILS:
                break;
        }
    }

    /**
     * Header based ErrorResponse method calls here
     * One message handler based on request identifier used
     *
     * @param responseIdentifier -     request identifier
     * @param response           -      error of the api call
     */

    @Override
    public void errorResponse(Config.restIdentifier responseIdentifier, final VolleyError response) {

        // Errors are dropped too, so the session time of a failed request is not sent again.
        switch (responseIdentifier) {
            case UPDATE_SESSION_DETAILS:
                break;
        }
    }

    @Override
    public void downloadCompleted() {

    }
}

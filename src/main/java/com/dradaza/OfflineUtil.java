/*
 * Collects offline-viewing helpers that share no state. One posts an offline-access event to the
 * server. One turns a start date plus a day count into a remaining-time label. One deletes a
 * cached directory on a background thread, and one shows an acknowledgement dialog. The class
 * registers itself as the listener for its own POST, and its two callbacks do nothing with either
 * outcome, so callers never learn whether the server accepted the event.
 */
package com.dradaza;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.StrictMode;

import androidx.appcompat.app.AlertDialog;

import com.R;
import com.android.volley.VolleyError;
import com.lannevio.RequestCreator;
import com.lannevio.RestListener;
import com.utils.Config;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineUtil implements RestListener {
    public OfflineUtil() {
    }

    /**
     * Builds a JSON body from the arguments and hands it to the shared request singleton as a
     * POST. mUserName and model are accepted but never put in the body, and the value passed as
     * videoKey is sent under the AppVersion field.
     */
    public void offlineAccessClickApi(Context context,String mDeviceId,
                                      String mUserName,String contentKey,String isOfflineEnabled,
                                      String deviceName,String os,String model,String videoKey) {
        RestListener  mOnServiceListener;
        if (Build.VERSION.SDK_INT
                > 8) {
            // Sets the calling thread's StrictMode policy to permit everything, so checks such as
            // network or disk access on that thread stay lifted for the rest of its life, not just
            // for this call.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        mOnServiceListener = OfflineUtil.this;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("DeviceId", mDeviceId);
            jsonObject.put("ContentKey", contentKey);
            jsonObject.put("IsOfflineEnabled", isOfflineEnabled);
            jsonObject.put("DeviceName", deviceName);
            jsonObject.put("DeviceOS", os);
            jsonObject.put("AppVersion",videoKey);
            // Reached only if every put succeeded; a JSONException skips the request entirely and
            // the caller is not told.
            RequestCreator.getInstance().postRequest(context, Config.OFFLINE_ACCESS_CLICK,
                    jsonObject,
                    mOnServiceListener,
                    Config.restIdentifier.OFFLINE_ACCESS_CLICK, "jobj_req");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns text such as "2 D 3 H 15 M" for the time left until inputDate plus offlineTimePeriod
     * days. Returns null when that moment is not at least a minute ahead, or when either argument
     * fails to parse and the catch below swallows the exception.
     */
    public String offlineTimeRemaining(String inputDate,String offlineTimePeriod) {
        String remainingOfflineTime = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(simpleDateFormat.parse(inputDate));
            c.add(Calendar.DATE, Integer.parseInt(offlineTimePeriod));  // number of days to add

            // Both instants are formatted and parsed back through the same pattern, so
            // milliseconds are dropped and start and end are compared to the whole second.
            java.util.Date startDate = simpleDateFormat.parse(simpleDateFormat.format(new Date()));
            java.util.Date endDate = simpleDateFormat.parse(simpleDateFormat.format(c.getTime()));
            long difference = endDate.getTime() - startDate.getTime();
            // Example: 2 days 3 h 15 min is 184,500,000 ms; minutes = 3075 % 60 = 15, hours = 51 %
            // 24 = 3, days = 2.
            long diffM = (difference / (60 * 1000)) % 60;
            long diffH = (difference / (60 * 60 * 1000)) % 24;
            long diffD = (difference / (24 * 60 * 60 * 1000));
            // A past end gives parts that are all zero or negative, because Java division and
            // remainder keep the sign; an end less than a minute ahead gives all zeros. Both cases
            // return null.
            if (!(diffM <= 0 && diffH <= 0 && diffD <= 0)) {
                remainingOfflineTime = diffD + " D " + diffH + " H " + diffM + " M";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return remainingOfflineTime;
    }

    @Override
    public void successResponse(Config.restIdentifier identifier, JSONObject result) {

    }

    @Override
    public void errorResponse(Config.restIdentifier identifier, VolleyError error) {

    }

    /**
     * Runs rm -r on the given path in a new thread and returns at once. The process's exit status
     * and output are never read, so the caller cannot tell whether the directory was removed.
     */
    public void clearCachedData(String outputfilepathDir) {
        Thread clearDataThread = new Thread(new Runnable() {
            @Override
            public void run() {
                String[] command = {"rm", "-r", outputfilepathDir};
                Runtime runtime = Runtime.getRuntime();
                try {
                    runtime.exec(command);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        clearDataThread.start();
    }

    /**
     * Shows a one-button message built from string resources; context must be able to host a
     * dialog, and OK only dismisses it.
     */
    public void offlineNoContentMsgDialog(Context context) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage(context.getResources().getString(R.string.offline_mode_no_content_msg));
        dialog.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}

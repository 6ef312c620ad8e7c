/*
 * Exchanges the stored refresh token for a new access token as a WorkManager job. doWork posts the
 * refresh token and org id as a form to the token endpoint, then blocks on a latch until a Volley
 * callback fires or 40 seconds pass. The success listener stores the new access and refresh tokens
 * and an expiry set 30 minutes early, both as a formatted date and as minutes.
 * Config.refreshTokenInProgress is set before the request and cleared by either callback, and
 * doWork reports success whatever the outcome.
 */
package com.quasania;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.R;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.common.AppSharedPrefence;
import com.utils.Application;
import com.utils.Config;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class RavenWorker extends Worker {

    /**
     * Created fresh in each doWork and counted down once by whichever callback runs; the worker
     * thread waits on it while Volley delivers the response on another thread.
     */
    CountDownLatch latch;
    /**
     * Upper bound on the wait. After it the worker returns even if the request is still pending,
     * and a late callback can still write preferences.
     */
    private static final long MAX_WAIT_TIME_SECONDS = 40;

    public RavenWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        latch = new CountDownLatch(1);
        // Raised before queueing and lowered only inside a callback, so a wait that times out
        // leaves it true until the callback arrives.
        Config.refreshTokenInProgress = true;
        final String refreshToken = AppSharedPrefence.readString(Application.getInstance().getApplicationContext(), "auth_refresh_token", "");
        final String encryptedOrgId = AppSharedPrefence.readString(Application.getInstance().getApplicationContext(), "encrypted_org_id", "");

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Config.GET_TOKEN,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObjectResponse = new JSONObject(response);
                            // An empty or missing access_token leaves the stored one unchanged. A
                            // missing refresh_token below throws before anything else is written,
                            // and a missing expires_in throws after the refresh token is saved.
                            if (jsonObjectResponse.has("access_token")) {
                                if (!(jsonObjectResponse.getString("access_token").equalsIgnoreCase(""))) {
                                    AppSharedPrefence.writeString(Application.getInstance().getApplicationContext(), "auth_token", jsonObjectResponse.getString("access_token"));
                                }
                            }
                            AppSharedPrefence.writeString(Application.getInstance().getApplicationContext(), "auth_refresh_token", jsonObjectResponse.getString("refresh_token"));
                            long expiredInSec = jsonObjectResponse.getLong("expires_in");
                            long expiredInMin = TimeUnit.SECONDS.toMinutes(expiredInSec);
                            // Example: expires_in 3600 s is 60 min, minus 30 gives 30. A refresh
                            // at 10:00 stores an expiry of 10:30 and the minutes value 30; an
                            // expires_in under 1800 s makes the value zero or negative.
                            expiredInMin = expiredInMin - 30;
                            // No zone is set on this formatter, so the fields use the device's
                            // default time zone and locale, and GMT is a literal suffix.
                            DateFormat incomingFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'");
                            long currentTime = Calendar.getInstance().getTimeInMillis();
                            long timeExpiryLimit = (long) (expiredInMin * 1000 * 60);
                            currentTime = currentTime + timeExpiryLimit;
                            Date expiringDate = new Date(currentTime);
                            String expiringDateString = incomingFormat.format(expiringDate);
                            AppSharedPrefence.writeString(Application.getInstance().getApplicationContext(), "auth_token_expires_in", expiringDateString);
                            // This is the value both alarm receivers parse before scheduling; it
                            // must be numeric, though their delay is fixed.
                            AppSharedPrefence.writeString(Application.getInstance().getApplicationContext(), "auth_token_expires_in_minutes", String.valueOf(expiredInMin));
                        } catch (JSONException e) {
                            Log.d("Error", e.toString());
                        }
                        //Disable flag
                        Config.refreshTokenInProgress = false;
                        // Counted down after the flag is cleared, so doWork resumes only once the
                        // flag is already false.
                        latch.countDown();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        //Disable flag
                        Config.refreshTokenInProgress = false;
                        // A failed request stores nothing, so the previous tokens and expiry stay
                        // in place.
                        latch.countDown();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("orgId", encryptedOrgId);
                params.put("grant_type", "refresh_token");
                // The client id depends on the app name resource, compared ignoring case.
                if (Application.getInstance().getApplicationContext().getResources().getString(R.string.app_name).equalsIgnoreCase("Examplecorp")) {
                    params.put("client_id", "YOUR_INTERNAL_CLIENT_ID");
                } else {
                    params.put("client_id", "YOUR_CLIENT_ID");
                }
                params.put("refresh_token", refreshToken);
                return params;
            }

            @Override
            protected Response parseNetworkResponse(NetworkResponse response) {
                String parsed;
                try {
                    // An Expires header that is absent or shorter than three characters is
                    // replaced by the Date header before parseCacheHeaders reads the headers.
                    String expireLength = response.headers.get("Expires");
                    String dateLength = response.headers.get("Date");
                    if (expireLength == null || expireLength.length() < 3) {

                        response.headers.put("Expires", dateLength);
                    }
                    String newExpire = response.headers.get("Expires");

                    // The charset comes from the Content-Type header; an unsupported one falls
                    // back to the platform default.
                    parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

                } catch (UnsupportedEncodingException e) {

                    parsed = new String(response.data);

                }
                return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        // Each attempt times out after 30 seconds, with Volley's default retry count and backoff,
        // so a retried attempt can outlast the 40-second latch wait.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //add the request object to the queue to be executed
        Application.getInstance().addToRequestQueue(stringRequest, "jobj_req");


        try {
            // The boolean from await is ignored, so a timeout and a finished callback lead to the
            // same return.
            latch.await(MAX_WAIT_TIME_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return Result.success();
    }
}

/*
 * Performs the same refresh-token exchange as RavenWorker, but as a started service that posts the
 * form and returns without waiting. It stores the new access token, refresh token and an expiry 30
 * minutes early in shared preferences. Config.refreshTokenInProgress is raised before the request
 * and cleared in either callback.
 */
package com.quasania;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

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
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With no network nothing is sent and the in-progress flag is left as it was.
        if (Config.networkConnectionCheck(getApplicationContext())) {
            // Raised before queueing and lowered only in a callback, so other code can see a
            // refresh is under way while the request is pending.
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
                                if (jsonObjectResponse.has("access_token")) {
                                    // An empty or missing access_token keeps the stored one. A
                                    // missing refresh_token throws before any later write, and a
                                    // missing expires_in throws after the refresh token is saved.
                                    if (!(jsonObjectResponse.getString("access_token").equalsIgnoreCase(""))) {
                                        AppSharedPrefence.writeString(Application.getInstance().getApplicationContext(), "auth_token", jsonObjectResponse.getString("access_token"));
                                    }
                                }
                                AppSharedPrefence.writeString(Application.getInstance().getApplicationContext(), "auth_refresh_token", jsonObjectResponse.getString("refresh_token"));
                                long expiredInSec = jsonObjectResponse.getLong("expires_in");
                                long expiredInMin = TimeUnit.SECONDS.toMinutes(expiredInSec);
                                // Example: expires_in 7200 s is 120 min, stored as 90, so a
                                // refresh at 09:00 records an expiry of 10:30.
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
                                // The value both alarm receivers parse before they schedule the
                                // next alarm.
                                AppSharedPrefence.writeString(Application.getInstance().getApplicationContext(), "auth_token_expires_in_minutes", String.valueOf(expiredInMin));
                            } catch (JSONException e) {
                                Log.d("Error", e.toString());
                            }
                            //Disable flag
                            Config.refreshTokenInProgress = false;
                        }
                    },
                    new Response.ErrorListener() {
                        // On failure the stored tokens and expiry stay unchanged; only the flag is
                        // reset.
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            //Disable flag
                            Config.refreshTokenInProgress = false;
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
                        String expireLength = response.headers.get("Expires");
                        String dateLength = response.headers.get("Date");
                        // An Expires header that is absent or shorter than three characters is
                        // replaced by the Date header before parseCacheHeaders reads the headers.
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
            // Each attempt times out after 30 seconds, with Volley's default retry count and
            // backoff multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            //add the request object to the queue to be executed
            Application.getInstance().addToRequestQueue(stringRequest, "jobj_req");
        }
        // Returns as soon as the request is queued; the response is handled later by the Volley
        // callbacks above.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, not bound; returning null means binding is not supported.
        return null;
    }
}

/*
 * Requests API tokens as a form POST through the app's shared Volley queue. getToken sends a
 * password grant and refreshToken a refresh grant built from stored preferences; both go through
 * requestToken, which adds the client id, stores the access token, refresh token and a shortened
 * expiry, arms the refresh alarm once, and reports a status to the optional callback.
 * Config.refreshTokenInProgress is raised by refreshToken and lowered when the reply or error is
 * handled.
 */
package com.cyvilio;

import android.content.Context;

import com.R;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.common.AppSharedPrefence;
import com.common.Logger;
import com.quasania.AlarmReceiver;
import com.utils.Application;
import com.utils.Config;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets the API token (auth/token): with the user's credentials after login, or with the stored
 * refresh token, in the same form RavenWorker and TokenService use. The reply is stored under the
 * keys RequestCreator and the refresh alarm read, and the caller hears Config.TOKEN_SUCCESS or
 * Config.TOKEN_ERROR.
 */
public class TokenPresenterImpl {

    private static final String TAG = "TokenPresenterImpl";
    /**
     * Made lazily in getInstance; the object holds no fields of its own.
     */
    private static TokenPresenterImpl instance;

    public interface TokenCallback {
        /**
         * Receives Config.TOKEN_SUCCESS or Config.TOKEN_ERROR.
         */
        void onTokenResponse(String status);
    }

    /**
     * synchronized so two threads cannot each create an instance.
     */
    public static synchronized TokenPresenterImpl getInstance() {
        if (instance == null) {
            instance = new TokenPresenterImpl();
        }
        return instance;
    }

    public void getToken(Context context, TokenCallback callback, String userName, String password,
                         String encryptedOrgId, String deviceId, String deviceParameter) {
        Map<String, String> params = new HashMap<>();
        params.put("orgId", encryptedOrgId);
        // The password grant; the org id sent is the encrypted one the caller passes.
        params.put("grant_type", "password");
        params.put("username", userName);
        params.put("password", password);
        params.put("deviceId", deviceId);
        params.put("deviceParameter", deviceParameter);
        requestToken(context, params, callback);
    }

    public void refreshToken(Context context, TokenCallback callback) {
        // Raised before the request is queued; both the success and the error handler clear it.
        Config.refreshTokenInProgress = true;
        Map<String, String> params = new HashMap<>();
        // Missing preferences are sent as empty strings rather than left out.
        params.put("orgId", AppSharedPrefence.readString(context, "encrypted_org_id", ""));
        params.put("grant_type", "refresh_token");
        params.put("refresh_token", AppSharedPrefence.readString(context, "auth_refresh_token", ""));
        requestToken(context, params, callback);
    }

    private void requestToken(final Context context, final Map<String, String> params, final TokenCallback callback) {
        // The client id depends on the app name, compared ignoring case.
        if (context.getResources().getString(R.string.app_name).equalsIgnoreCase("Examplecorp")) {
            params.put("client_id", "YOUR_INTERNAL_CLIENT_ID");
        } else {
            params.put("client_id", "YOUR_CLIENT_ID");
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.GET_TOKEN,
                response -> {
                    // Starts as an error, so a parse failure anywhere below reports TOKEN_ERROR.
                    String status = Config.TOKEN_ERROR;
                    try {
                        JSONObject jsonObjectResponse = new JSONObject(response);
                        // A missing or empty access_token leaves the stored one in place.
                        if (jsonObjectResponse.has("access_token")
                                && !jsonObjectResponse.getString("access_token").equalsIgnoreCase("")) {
                            AppSharedPrefence.writeString(context, "auth_token", jsonObjectResponse.getString("access_token"));
                        }
                        // getString throws when refresh_token is absent, so the reply counts as
                        // failed even if a new access token was just stored.
                        AppSharedPrefence.writeString(context, "auth_refresh_token", jsonObjectResponse.getString("refresh_token"));
                        // Stored 30 minutes early, as the refresh alarm expects.
                        long expiredInMin = TimeUnit.SECONDS.toMinutes(jsonObjectResponse.getLong("expires_in")) - 30;
                        DateFormat incomingFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'");
                        // Example: expires_in 3600 gives 60 − 30 = 30 minutes, so the stored
                        // expiry is now plus 30 minutes.
                        Date expiringDate = new Date(Calendar.getInstance().getTimeInMillis() + expiredInMin * 1000 * 60);
                        AppSharedPrefence.writeString(context, "auth_token_expires_in", incomingFormat.format(expiringDate));
                        AppSharedPrefence.writeString(context, "auth_token_expires_in_minutes", String.valueOf(expiredInMin));
                        status = Config.TOKEN_SUCCESS;
                        // The first token arms the refresh alarm; the alarm re-arms itself.
                        if (!AppSharedPrefence.readBoolean(context, Config.TOKEN_ALARM_FLAG, false)) {
                            AlarmReceiver.startAlarmBroadcastReceiver(context);
                        }
                    } catch (JSONException e) {
                        Logger.error(TAG, e);
                    }
                    // Cleared on success and on a parse failure alike.
                    Config.refreshTokenInProgress = false;
                    if (callback != null) {
                        callback.onTokenResponse(status);
                    }
                },
                error -> {
                    // A network or server error also clears the flag and reports TOKEN_ERROR.
                    Config.refreshTokenInProgress = false;
                    if (callback != null) {
                        callback.onTokenResponse(Config.TOKEN_ERROR);
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes this map as the request body, matching the content type
                // below.
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        // A token reply is never served from Volley's cache.
        stringRequest.setShouldCache(false);
        // 30-second timeout with Volley's default retry count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued under the "jobj_req" tag.
        Application.getInstance().addToRequestQueue(stringRequest, "jobj_req");
    }
}

/*
 * Sends JSON requests through the application's shared Volley queue and routes each result back to
 * a RestListener. Each result is tagged with the restIdentifier the caller passed, so one listener
 * can tell requests apart. Both methods read the bearer token from shared preferences at call time
 * and add it in getHeaders. postRequest also copies its arguments into fields, so those fields
 * hold only the latest call, while its callbacks use the captured parameters. POST and GET route
 * success, server errors and auth failures differently, as described at each method.
 */
package com.lannevio;

import android.content.Context;
import android.widget.Toast;

import com.ContentRavenLauncherActivity;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.common.AppSharedPrefence;
import com.common.Logger;
import com.utils.Application;
import com.utils.Config;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestCreator {

    private final String TAG = this.getClass().getSimpleName();
    /**
     * The fields from here to tag_json_obj, and accessToken, are overwritten by each postRequest.
     * POST's getHeaders reads accessToken from the field when Volley builds the request, so the
     * token sent is whatever the most recent postRequest stored.
     */
    private RestListener onServiceListener;
    private String url;
    private JSONObject params;
    private String tag_json_obj;
    private Context context;
    private boolean postMethod = false;
    private Config.restIdentifier restIdentifier;
    private String accessToken = null;
    private static RequestCreator mInstance;
    private  boolean isTokenExpiry = false;
    private  String expiryDate;

    public RequestCreator() {

    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static RequestCreator getInstance() {
        if (mInstance == null) {
            mInstance = new RequestCreator();
        }
        return mInstance;
    }

    /**
     * Queues a POST with params as the JSON body. The result arrives later through the listener;
     * nothing is returned, and any exception while building or queueing is swallowed by the empty
     * catch.
     */
    public void postRequest
            (final Context mContext, String url,
             JSONObject params,
             final RestListener onServiceListener,
             final Config.restIdentifier pRestIdentifier, String tag_json_obj) {

        this.context = mContext;
        this.url = url;
        this.params = params;
        this.onServiceListener = onServiceListener;
        this.restIdentifier = pRestIdentifier;
        this.tag_json_obj = tag_json_obj;
        // A missing token reads as an empty string, which still yields an "Authorization: Bearer "
        // header below.
        accessToken = AppSharedPrefence.readString(mContext, "auth_token", "");
        try {
            Logger.info("Input_ ", "post url " + url);
            Logger.info("Input_ ", "post params " + params);
            JsonObjectRequest jsonObjReq = new JsonObjectRequest
                    (Request.Method.POST, url, params, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            Logger.info("Input_ ", "post Response " + response);
                            if (onServiceListener != null
                                    && pRestIdentifier != null) {
                                onServiceListener.successResponse(pRestIdentifier, response);
                            }
                        }

                    }, new Response.ErrorListener() {

                        @Override

                        public void onErrorResponse(VolleyError error) {
                            // Matches on the error's text rather than its type: any error whose
                            // string form contains ServerError goes to the listener before the
                            // auth-failure check is reached.
                            if (error.toString().contains("ServerError")) {
                                if (onServiceListener != null
                                        && pRestIdentifier != null)
                                    onServiceListener.errorResponse(pRestIdentifier, error);
                            } else if (error instanceof AuthFailureError) {
                                // On an auth failure the progress dialog is closed first. Only the
                                // ORG_SETTINGS call made from the launcher activity passes the
                                // error to its listener; every other caller gets just a toast.
                                Config.getProgressDialogDismiss(mContext);
                                if (mContext instanceof ContentRavenLauncherActivity &&
                                        pRestIdentifier == Config.restIdentifier.ORG_SETTINGS) {
                                    onServiceListener.errorResponse(pRestIdentifier, error);
                                } else {
                                    Toast.makeText(mContext, "Authentication Failure...please logout and re-login",
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Remaining failures, such as timeouts or no connection, reach the
                                // listener only when both it and the identifier are set; otherwise
                                // they are dropped.
                                if (onServiceListener != null
                                        && pRestIdentifier != null)
                                    onServiceListener.errorResponse(pRestIdentifier, error);
                            }
                        }
                    }) {

                @Override
                public Map getHeaders() throws AuthFailureError {
                    HashMap headers = new HashMap();
                    headers.put("content-type", "application/json");
                    // Sign-up is the one POST sent without an Authorization header.
                    if (pRestIdentifier != Config.restIdentifier.SIGN_UP_SUBMIT) {
                        headers.put("Authorization", "Bearer " + accessToken);
                    }
                    return headers;
                }
            };
            Application.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);

        } catch (Exception e) {

        }
    }

    /**
     * Queues a GET with no body. Unlike postRequest it keeps the token and callbacks in locals and
     * writes no fields, so it neither reads nor changes state left by a pending POST.
     */
    public void getRequest
            (final Context mContext, String url,
             final RestListener onServiceListener,
             final Config.restIdentifier pRestIdentifier) {
        AppSharedPrefence.readString(mContext, "auth_token_expires_in", "");
        try {
            String accessToken = AppSharedPrefence.readString(mContext, "auth_token", "");

            Logger.info("Input_ ", "post url " +url);
            JsonObjectRequest jsonObjReq = new  JsonObjectRequest(Request.Method.GET,
                    url, null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            Logger.info("Input_ ", "post Response "+response);
                            try {
                                // getBoolean throws when HasErrors is absent. So only a response
                                // with HasErrors false reaches successResponse, and any other
                                // response goes to errorResponse.
                                boolean isError = response.getBoolean("HasErrors");
                                if(response.has("HasErrors"))
                                {
                                    if(!isError) {
                                        if( onServiceListener != null
                                                && pRestIdentifier != null
                                        )
                                            onServiceListener.successResponse(pRestIdentifier,response);
                                    } else if( onServiceListener != null
                                            && pRestIdentifier != null
                                    ) {
                                        // A server-reported error becomes a VolleyError with the
                                        // message HasErrors, so listeners get the same error type
                                        // as for transport failures.
                                        onServiceListener.errorResponse(pRestIdentifier, new VolleyError("HasErrors"));
                                    }
                                }
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                                // The parse failure is wrapped as a VolleyError so the listener
                                // handles it on its single error path.
                                if( onServiceListener != null
                                        && pRestIdentifier != null
                                )
                                    onServiceListener.errorResponse(pRestIdentifier, new VolleyError(e));
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override

                public void onErrorResponse(VolleyError error) {

                    // Auth failures on GET always end in a dismissed progress dialog and a toast
                    // and never reach the listener, unlike the ORG_SETTINGS case in postRequest.
                    if(error instanceof AuthFailureError)
                    {
                        Config.getProgressDialogDismiss(mContext);
                        Toast.makeText(mContext, "Authentication Failure...please logout and re-login",
                                Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // Only the listener is checked here, so errorResponse may be called with a
                        // null identifier.
                        if( onServiceListener != null
                        )
                            onServiceListener.errorResponse(pRestIdentifier,error);
                    }
                }
            }){

                @Override
                public Map getHeaders() throws AuthFailureError {
                    HashMap headers = new HashMap();
                    headers.put("content-type", "application/json");
                    // Every GET carries the bearer header, even when the stored token is empty.
                    headers.put("Authorization", "Bearer "+accessToken);
                    return headers;
                }
            };
            Application.getInstance().addToRequestQueue(jsonObjReq,"jobj_req");

        } catch (Exception e) {

        }
    }
}

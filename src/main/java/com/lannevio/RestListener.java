/*
 * Callback pair for request results, each call tagged with the identifier the request was sent
 * with.
 */
package com.lannevio;

import com.android.volley.VolleyError;
import com.utils.Config;

import org.json.JSONObject;

public interface RestListener {
    void successResponse(Config.restIdentifier mRestIdentifier, JSONObject result);

    void errorResponse(Config.restIdentifier mRestIdentifier, VolleyError error);
}

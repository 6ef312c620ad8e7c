/*
 * Callback for a web call's outcome: onSuccessResponse gets the raw response with the request's
 * JSON, URL, function name, context and a SAX handler and reader; onError gets the message and
 * isCached.
 */
package com.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.ContentHandler;
import org.xml.sax.XMLReader;

public interface ServiceResponseListener {

    void onSuccessResponse(String response, JSONObject param, String url, APIConstants funcName, Context context,
                           ContentHandler contentHandler, XMLReader xr) throws JSONException;

    void onError(String errorMessage, JSONObject inputData, String url, Boolean isCached, APIConstants funcName,
                 Context context);
}

/*
 * Keeps the running Application in a static field during onCreate, so getInstance works anywhere
 * once the app has started. The Volley queue is built on first use. Every request is tagged, so
 * cancelPendingRequests can cancel a group by its tag.
 */
package com.utils;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's Application (named in the manifest); it holds the one Volley queue of the app.
 */
public class Application extends android.app.Application {

    public static final String TAG = Application.class.getSimpleName();

    private static Application instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static synchronized Application getInstance() {
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // The application context lets the queue outlive any single activity.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        // A null or empty tag falls back to TAG, so cancelling TAG also cancels those requests.
        request.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(request);
    }

    public <T> void addToRequestQueue(Request<T> request) {
        request.setTag(TAG);
        getRequestQueue().add(request);
    }

    public void cancelPendingRequests(Object tag) {
        // With no queue yet there is nothing to cancel, and this check avoids creating one.
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }
}

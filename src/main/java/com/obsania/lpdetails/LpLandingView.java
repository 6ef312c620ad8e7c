/*
 * Callbacks reporting a failed learning path list request or its JSON.
 */
package com.obsania.lpdetails;

import org.json.JSONObject;

public interface LpLandingView {
    void errorOnLpList();
    void getLearningPathList(JSONObject jsonObject);
}

/*
 * Declares three presenter operations, and getAdvanceSearchList takes its input as a JSONObject.
 */
package com.obsania.advancedsearch;

import org.json.JSONObject;

public interface AdvancedSearchPresenter {
    void getAdvanceSearchList(JSONObject jsonObject);

    void getNotificationCount();

    void getAdvancedSearchPopUp();
}

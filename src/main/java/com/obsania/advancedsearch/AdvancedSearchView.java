package com.obsania.advancedsearch;

import com.android.volley.VolleyError;
import com.dto.PopUpDto;

import java.util.List;

import org.json.JSONObject;

/**
 * Provides actions on Advance Search View
 */
public interface AdvancedSearchView {
    /**
     * Handles the data coming from the advance search service call
     */
    void handleAdvanceSearchData(JSONObject responseObject);

    /**
     * Updates the notification count
     */
    void updateNotificationCount(int notificationCount);

    /**
     * Show popUps in the layout
     */
    void showPopUps(List<PopUpDto> popUpDtoList);

    /**
     * Called when there is nothing to show: an empty pop-up response or a failed
     * GET_ALL_NOTIFICATION request.
     */
    void noResponse();

    void errorAdvanceSearchError(VolleyError error);

    void callSearchApi();
}

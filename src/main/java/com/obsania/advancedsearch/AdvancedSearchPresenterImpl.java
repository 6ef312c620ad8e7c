/*
 * Presenter that sends three POST requests through the shared RequestCreator and passes the
 * replies back to the AdvancedSearchView, registering itself as the listener each time. Each
 * request is tagged with a Config.restIdentifier. successResponse and errorResponse switch on that
 * tag to pick a handler, so a new call needs both a request method and a matching case. The pop-up
 * reply is parsed into PopUpDto objects and, when there are any, shown before the view is told to
 * run its search. The notification count is parsed to an int, and search data is passed on as raw
 * JSON.
 */
package com.obsania.advancedsearch;

import android.content.Context;

import com.android.volley.VolleyError;
import com.common.Logger;
import com.dto.LevelDto;
import com.dto.PopUpDto;
import com.lannevio.RequestCreator;
import com.lannevio.RestListener;
import com.utils.Config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides the logic to manipulate service calls and UI from Advance Search view
 */
public class AdvancedSearchPresenterImpl implements AdvancedSearchPresenter , RestListener {

    /**
     * Passed to every RequestCreator call and not used for anything else.
     */
    private Context context;
    /**
     * Receives every result and error callback, and all handlers call it directly, so it must be
     * non-null before any response arrives.
     */
    private AdvancedSearchView advancedSearchView;

    public AdvancedSearchPresenterImpl(Context _context, AdvancedSearchView view) {
        this.context = _context;
        this.advancedSearchView = view;
    }

    @Override
    public void getAdvancedSearchPopUp() {

        try {
            // The body holds two fixed string values, BadgeTypeId and AwardCode, not values from
            // the caller. A JSONException from put is only printed, and then no request is sent.
            JSONObject AdvancedSearchJson = new JSONObject();
            AdvancedSearchJson.put("BadgeTypeId", "8");
            AdvancedSearchJson.put("AwardCode", "18");
            RequestCreator.getInstance().postRequest(context, Config.GET_ADVANCED_SEARCH_POP_UP_API, AdvancedSearchJson,
                    this, Config.restIdentifier.GET_ADVANCED_SEARCH_POP_UP, "jobj_req");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getNotificationCount() {
        try {
            // An empty JSON object is posted, and the count comes back through successResponse
            // tagged GET_NOTIFICATION_COUNT.
            JSONObject jsonObj = new JSONObject();
            RequestCreator.getInstance().postRequest(context, Config.GET_NOTIFICATION_COUNT_API, jsonObj, this,
                    Config.restIdentifier.GET_NOTIFICATION_COUNT, "jobj_req");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getAdvanceSearchList(JSONObject jsonObject) {
        try {

            // The caller's JSON is sent unchanged, and the reply reaches the view as raw JSON
            // without being parsed here.
            RequestCreator.getInstance().postRequest(context, Config.URL_ADVANCE_SEARCH_SHOW_CONTENT_BYMETADATA_FOR_MOBILE, jsonObject, this,
                    Config.restIdentifier.GET_ADVANCE_SEARCH_DATA, "jobj_req");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void successResponse(Config.restIdentifier _identifier, JSONObject responseObject) {
        // Dispatch uses the identifier given when the request was posted; identifiers not listed
        // here are ignored.
        switch (_identifier) {
            case GET_ADVANCED_SEARCH_POP_UP:
                handlePopUpResponse(responseObject);
                break;
            case GET_NOTIFICATION_COUNT:
                handleNotificationResponse(responseObject);
                break;
            case GET_ADVANCE_SEARCH_DATA:
                advancedSearchView.handleAdvanceSearchData(responseObject);
                break;
        }

    }

    @Override
    public void errorResponse(Config.restIdentifier _identifier, VolleyError error) {
        // Only GET_ALL_NOTIFICATION and GET_ADVANCE_SEARCH_DATA reach the view here. Failures of
        // any other request, including the pop-up and notification-count calls, produce no
        // callback.
        switch (_identifier) {
            case GET_ALL_NOTIFICATION:
                advancedSearchView.noResponse();
                break;
            case GET_ADVANCE_SEARCH_DATA:
                advancedSearchView.errorAdvanceSearchError(error);
                break;
        }

    }

    /**
     * A missing or non-numeric "Result" falls back to a count of zero.
     */
    private void handleNotificationResponse(JSONObject responseObject) {
        try {
            // Result is read as a string and then parsed. A reply of {"Result":"7"} gives 7, while
            // "seven" raises NumberFormatException and takes the catch path.
            String notificationCount = responseObject.getString("Result");
            int count = Integer.valueOf(notificationCount);
            advancedSearchView.updateNotificationCount(count);
        } catch (JSONException | NumberFormatException e) {
            Logger.error("Notification_", e);
            advancedSearchView.updateNotificationCount(0);
        }
    }

    private void handlePopUpResponse(JSONObject responseObject) {
        try {
            // An empty reply object skips parsing and reports noResponse.
            if (!(responseObject.length() == 0)) {
                // Every key read below, in the array, in each item and in the level object, must
                // be present; a missing one throws JSONException and jumps straight to the catch.
                JSONArray jsonArray = responseObject.getJSONArray("Result");
                int count = jsonArray.length();
                List<PopUpDto> popUpDtos = new ArrayList<>();

                for (int i = 0; i < count; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String awardCode = jsonObject.getString("AwardCode");
                    String badgeId = jsonObject.getString("BadgeId");
                    String name = jsonObject.getString("Name");
                    String shortDesc = jsonObject.getString("ShortDescription");
                    String longDesc = jsonObject.getString("LongDescription");
                    String imgUrl = jsonObject.getString("ImageUrl");
                    String points = jsonObject.getString("PointsRewarded");
                    String message = jsonObject.getString("Message");

                    String actionType = jsonObject.getString("ActionType");
                    String buttonTitle = jsonObject.getString("ButtonTitle");
                    String ButtonUrl = jsonObject.getString("ButtonUrl");

                    PopUpDto popUpDto = new PopUpDto();
                    popUpDto.setAwardCode(awardCode);
                    popUpDto.setBadgeId(badgeId);
                    popUpDto.setName(name);
                    popUpDto.setShortDesc(shortDesc);
                    popUpDto.setLongDesc(longDesc);
                    popUpDto.setImgUrl(imgUrl);
                    popUpDto.setPointsRewarded(points);
                    popUpDto.setMessage(message);
                    popUpDto.setActionType(actionType);
                    popUpDto.setButtonTitle(buttonTitle);
                    popUpDto.setButtonUrl(ButtonUrl);

                    JSONObject levelDetailsJsonObject;
                    // "LevelDetails" is read for every item even though only award codes 12 and 13
                    // use it, so it must be present on all items.
                    levelDetailsJsonObject = jsonObject.getJSONObject("LevelDetails");
                    //  Detailed Level rewarded when Award Code is 12 or 13
                    if (awardCode.equals("12") || awardCode.equals("13")) {

                        // For codes 12 and 13, the level object's CurrentLevel and NextLevel fill
                        // the DTO's current and next level. Items with other codes get no LevelDto
                        // at all.
                        String previousLevel = levelDetailsJsonObject.getString("CurrentLevel");
                        String currentLevel = levelDetailsJsonObject.getString("NextLevel");
                        String totalPoints = levelDetailsJsonObject.getString("TotalPoints");
                        String remainingPoints = levelDetailsJsonObject.getString("RemainingPoints");

                        LevelDto levelDto = new LevelDto();
                        levelDto.setCurrentLevel(previousLevel);
                        levelDto.setNextLevel(currentLevel);
                        levelDto.setTotalPoints(totalPoints);
                        levelDto.setRemainingPoints(remainingPoints);
                        popUpDto.setLevelDto(levelDto);
                    }
                    popUpDtos.add(popUpDto);
                }

                // showPopUps runs before callSearchApi, so the view has its popups before the
                // search starts. An empty Result array reports noResponse and triggers no search.
                if (popUpDtos.size() > 0) {
                    advancedSearchView.showPopUps(popUpDtos);
                    advancedSearchView.callSearchApi();
                } else {
                    advancedSearchView.noResponse();
                }
            } else {
                advancedSearchView.noResponse();
            }
        } catch (JSONException e) {
            // A parsing failure is only printed, so the view gets neither popups nor noResponse.
            e.printStackTrace();
        }

    }
}

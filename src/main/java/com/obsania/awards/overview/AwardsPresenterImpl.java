/*
 * Presenter for the awards screen that combines local database lookups with three server calls and
 * turns their JSON replies into AwardsView updates. Local reads of templates, the notification
 * flag and the title run synchronously through AwardModel or LoginDatabaseHandler. Server requests
 * go through RequestCreator with this object as the RestListener. The restIdentifier passed with
 * each request decides which handler runs in successResponse or errorResponse. Parsing failures
 * are printed or logged and leave the view unchanged, except for the notification count, which
 * falls back to zero.
 */
package com.obsania.awards.overview;

import android.content.Context;

import com.HomeActivtiy;
import com.android.volley.VolleyError;
import com.common.Logger;
import com.dalletia.LoginDatabaseHandler;
import com.dto.AwardsTemplate;
import com.lannevio.RequestCreator;
import com.lannevio.RestListener;
import com.utils.Config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AwardsPresenterImpl implements AwardsPresenter, RestListener {
    private AwardsView awardsView;
    private Context context;

    public AwardsPresenterImpl(Context context, AwardsView awardsView) {
        this.awardsView = awardsView;
        this.context = context;
    }

    /**
     * Runs the database read on the calling thread; AwardModel turns a database error into an
     * empty list.
     */
    @Override
    public List<AwardsTemplate> getAwardsTemplate() {
        List<AwardsTemplate> awardsTemplates = new ArrayList<>();
        AwardModel awardModel = new AwardModel();
        awardsTemplates = awardModel.getAwardTemplate(context);
        return awardsTemplates;
    }

    @Override
    public boolean getNotificationStatus() {
        AwardModel awardModel = new AwardModel();
        return awardModel.getNotificationEnabledStatus(context);
    }

    /**
     * Posts an empty JSON body; the reply comes back through successResponse or errorResponse
     * tagged GET_AWARDS.
     */
    @Override
    public void getAwards() {
        try {
            JSONObject jsonObject = new JSONObject();
            RequestCreator.getInstance().postRequest(context, Config.GET_AWARDS_API, jsonObject,
                    this, Config.restIdentifier.GET_AWARDS, "jobj_req");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Uses the same endpoint and empty body as getAwards; only the GET_AWARD_INFO_DIALOG tag
     * differs. That tag routes the reply to the info handler and makes Config dismiss the progress
     * dialog on success or error.
     */
    @Override
    public void getAwardsInfoPopUp() {
        try {
            JSONObject jsonObject = new JSONObject();
            RequestCreator.getInstance().postRequest(context, Config.GET_AWARDS_API, jsonObject,
                    this, Config.restIdentifier.GET_AWARD_INFO_DIALOG, "jobj_req");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getNotificationCount() {
        try {
            JSONObject jsonObject = new JSONObject();
            RequestCreator.getInstance().postRequest(context, Config.GET_NOTIFICATION_COUNT_API, jsonObject,
                    this, Config.restIdentifier.GET_NOTIFICATION_COUNT, "jobj_req");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored dynamic text is used only while HomeActivtiy.isAward is set; otherwise, or if the
     * database read throws, the title falls back to "Awards".
     */
    @Override
    public String getTitle() {
        if (HomeActivtiy.isAward) {
            try {
                LoginDatabaseHandler databaseHandler = new LoginDatabaseHandler(context);
                return databaseHandler.getDTCDynamicAwardText(Config.user_id, Config.org_id);
            } catch (Exception e) {
                Logger.error("Awards_template_get ", e);
            }
        }
        return "Awards";
    }

    @Override
    public void successResponse(Config.restIdentifier identifier, JSONObject response) {
        switch (identifier) {
            case GET_AWARDS:
            {
                handleAwardsOverviewResponse(response);
                break;
            }
            case GET_AWARD_INFO_DIALOG:
            {
                Config.getProgressDialogDismiss(context);
                handleAwardsInfoResponse(response);
                break;
            }
            case GET_NOTIFICATION_COUNT:
            {
                handleNotificationResponse(response);
            }
        }
    }

    /**
     * Only the notification request gives the view a value on error, a count of zero; the overview
     * request just hides progress.
     */
    @Override
    public void errorResponse(Config.restIdentifier identifier, VolleyError error) {
        switch (identifier) {
            case GET_AWARDS:
            {
                awardsView.hideProgress();
                break;
            }
            case GET_AWARD_INFO_DIALOG:
            {
                Config.getProgressDialogDismiss(context);
                break;
            }
            case GET_NOTIFICATION_COUNT:
            {
                awardsView.updateNotificationCount(0);
                break;
            }

        }
    }

    /**
     * All twelve Result fields and the TemplateInfo array must be present. A single missing key
     * throws JSONException before any view call, so a partial reply updates nothing.
     */
    private void handleAwardsOverviewResponse(JSONObject response) {
        try {
            JSONObject resultObject = response.getJSONObject("Result");
            String totalPoints = resultObject.getString("TotalPoints");
            String currentLevel = resultObject.getString("CurrentLevel");
            String nextLevel = resultObject.getString("NextLevel");
            String remainingPoints = resultObject.getString("RemainingPoints");
            String currentStreak = resultObject.getString("CurrentStreak");
            String bestStreak = resultObject.getString("BestStreak");
            String streakCode = resultObject.getString("StreakCode");
            String totalBadges = resultObject.getString("TotalBadges");
            String badgesCount = resultObject.getString("BadgeCount");
            String totalRank = resultObject.getString("TotalRank");
            String currentRank = resultObject.getString("CurrentRank");
            String accessStatusBool = resultObject.getString("AccessStatus");
            // Keeps TemplateInfo order, since AwardsDialog, which takes such a list, maps images
            // by position.
            List<String> imageUrlList = new ArrayList<>();
            JSONArray templateInfo = resultObject.getJSONArray("TemplateInfo");
            for (int i = 0; i < templateInfo.length(); i++) {
                JSONObject objectcheck = templateInfo.getJSONObject(i);
                String imageUrl = objectcheck.getString("ImageUrl");
                imageUrlList.add(imageUrl);
            }
            awardsView.updateTotalPoints(totalPoints);
            awardsView.updateLevel(currentLevel, nextLevel, remainingPoints, totalPoints);
            awardsView.updateStreakBadgesRank(currentStreak, bestStreak, streakCode, totalBadges, badgesCount, totalRank, currentRank);
            // Boolean.valueOf is true only for "true" in any letter case, so "True" keeps the
            // popup hidden while "false", "1" or "yes" shows it with the first-time layout.
            if (!Boolean.valueOf(accessStatusBool)) {
                awardsView.showPopUp(imageUrlList, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the popup in its non-first-time form on every well-formed reply; a missing
     * TemplateInfo or image URL throws and no popup appears.
     */
    private void handleAwardsInfoResponse(JSONObject response) {
        try {
            JSONObject resultObject = response.getJSONObject("Result");
            String accessStatusBool = resultObject.getString("AccessStatus");
            List<String> imageUrlList = new ArrayList<>();
            JSONArray templateInfo = resultObject.getJSONArray("TemplateInfo");
            for (int i = 0; i < templateInfo.length(); i++) {
                JSONObject objectcheck = templateInfo.getJSONObject(i);
                String imageUrl = objectcheck.getString("ImageUrl");
                imageUrlList.add(imageUrl);
            }
            awardsView.showPopUp(imageUrlList, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * For example, a Result of "3" shows 3, while "3.5" or " 3" fails Integer.valueOf and shows 0.
     */
    private void handleNotificationResponse(JSONObject response) {
        try {
            String notificationCount = response.getString("Result");
            // A missing or non-numeric Result is shown as a count of zero.
            awardsView.updateNotificationCount(Integer.valueOf(notificationCount));
        } catch (JSONException | NumberFormatException e) {
            Logger.error("Notification_", e);
            awardsView.updateNotificationCount(0);
        }
    }
}

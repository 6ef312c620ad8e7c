/*
 * Drives the award pop-ups shown after content is viewed. callContentViewedStatusApi posts a
 * completion record, its success triggers contentViewDetailsApi, and that percentage result goes
 * to the view and, at "100" with awards enabled, triggers getPopUps with award code "6". The
 * pop-up response is parsed into PopUpDto objects shown one dialog at a time, and showNextPopup,
 * the PopUpListener method, shows the next entry while popUpCount is below popUpTotal. Request
 * fields come from static Config values, and each request reports to successResponse or
 * errorResponse, which dispatch on the rest identifier.
 */
package com.obsania.awards;

import android.content.Context;

import com.HomeActivtiy;
import com.android.volley.VolleyError;
import com.common.Logger;
import com.dto.LevelDto;
import com.dto.PopUpDto;
import com.enums.ContentFrom;
import com.lannevio.RequestCreator;
import com.lannevio.RestListener;
import com.obsania.assessment.learnersubmission.LearnerSubmissionFragment;
import com.obsania.assessment.review.LearnerSubmittedListActivity;
import com.obsania.popup.BadgeDialog;
import com.obsania.popup.BonusDialog;
import com.obsania.popup.FirstOnLeaderBoardDialog;
import com.obsania.popup.LevelDialog;
import com.obsania.popup.PointsDialog;
import com.obsania.popup.PopUpListener;
import com.utils.Config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AwardsPopupPresenterImpl implements AwardsPresenter, RestListener,  PopUpListener {
    private static String TAG = AwardsPopupPresenterImpl.class.getCanonicalName();

    private Context context;
    /**
     * Index of the next pop-up to show. It starts again at zero when a new batch is shown.
     */
    private int popUpCount = 0;
    /**
     * Size of the last non-empty parsed batch; an empty response leaves the previous total
     * unchanged.
     */
    private int popUpTotal = 0;
    /**
     * The batch being shown; showPopUps compares by reference to decide whether to restart at
     * index 0.
     */
    private List<PopUpDto> popUpDtoList;
    private boolean isSubmit;
    /**
     * Null when built with the one-argument constructor, and then the percentage result is not
     * reported.
     */
    private AwardsView awardsView;

    public AwardsPopupPresenterImpl(Context context) {
        this.context = context;
    }

    public AwardsPopupPresenterImpl(Context context, AwardsView awardsView) {
        this.context = context;
        this.awardsView = awardsView;
    }

    @Override
    public void callContentViewedStatusApi(String contentId) {
        try {

            // Stored globally so the follow-up contentViewDetailsApi and getPopUps calls send the
            // same ContentId.
            Config.contentId = contentId;

            JSONObject jobjectChild = new JSONObject();

            jobjectChild.put("ContentId", contentId);
            jobjectChild.put("ContentMode", "7");
            jobjectChild.put("CompletedStatus", "1");
            jobjectChild.put("TotalPage", "0");

            // Completion is sent as ContentMode "7" with CompletedStatus "1"; a success continues
            // in contentViewDetailsApi through the CONTENT_VIEWED_STATUS case.
            RequestCreator.getInstance().postRequest(context, Config.CONTENT_VIEWED_STATUS_API, jobjectChild, AwardsPopupPresenterImpl.this,
                    Config.restIdentifier.CONTENT_VIEWED_STATUS, "jobj_req");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getPopUps(String awardCode, String userSubmissionId) {

        try {
            JSONObject jsonObject = new JSONObject();

            // ChannelId, LearningPathId and IsCatalog depend on where the content was opened from;
            // catalog content sends only IsCatalog, and a source matching no branch sends none of
            // the three.
            if (Config.contentFrom == ContentFrom.HOME_CHANNEL_CONTENT) {
                jsonObject.put("ChannelId", Config.channelId);
                jsonObject.put("LearningPathId", "0");
                jsonObject.put("IsCatalog", false);
            } else if (Config.contentFrom == ContentFrom.HOME_CHANNEL_LP_CONTENT) {
                jsonObject.put("ChannelId", Config.channelId);
                jsonObject.put("LearningPathId", Config.lpId);
                jsonObject.put("IsCatalog", false);
            } else if (Config.contentFrom == ContentFrom.HOME_LP_CONTENT) {
                jsonObject.put("ChannelId", "0");
                jsonObject.put("LearningPathId", Config.lpId);
                jsonObject.put("IsCatalog", false);
            } else if (Config.contentFrom == ContentFrom.CHANNEL_LP_CONTENT) {
                jsonObject.put("ChannelId", Config.channelId);
                jsonObject.put("LearningPathId", Config.lpId);
                jsonObject.put("IsCatalog", false);
            } else if (Config.contentFrom == ContentFrom.CHANNEL_CONTENT) {
                jsonObject.put("ChannelId", Config.channelId);
                jsonObject.put("IsCatalog", false);
            } else if (Config.contentFrom == ContentFrom.LP_CONTENT) {
                jsonObject.put("LearningPathId", Config.lpId);
                jsonObject.put("IsCatalog", false);
            } else if (Config.contentFrom == ContentFrom.HOME_CONTENT) {
                jsonObject.put("ChannelId", "0");
                jsonObject.put("LearningPathId", "0");
                jsonObject.put("IsCatalog", false);
            } else if (Config.contentFrom == ContentFrom.CATALOG_CONTENT) {
                jsonObject.put("IsCatalog", true);
            } else if (Config.contentFrom == ContentFrom.DOWNLOAD_CONTENT_CHANNEL) {
                // Besides the request body, both download-channel and download-catalog sources set
                // the global content mode to "1".
                Config.contentMode = "1";
                jsonObject.put("ChannelId", "0");
                jsonObject.put("LearningPathId", "0");
                jsonObject.put("IsCatalog", false);

            } else if (Config.contentFrom == ContentFrom.DOWNLOAD_CONTENT_CATALOG) {
                Config.contentMode = "1";
                jsonObject.put("ChannelId", "0");
                jsonObject.put("LearningPathId", "0");
                jsonObject.put("IsCatalog", true);
            } else if (Config.contentFrom == ContentFrom.DOWNLOAD_CONTENT_LP) {
                jsonObject.put("ChannelId", "0");
                jsonObject.put("LearningPathId", Config.lpId);
                jsonObject.put("IsCatalog", false);
            } else if (Config.contentFrom == ContentFrom.VA_LP_CONTENT) {
                jsonObject.put("ChannelId", "0");
                jsonObject.put("LearningPathId", Config.lpId);
                jsonObject.put("IsCatalog", false);
            } else if (Config.contentFrom == ContentFrom.VA_CHANNEL_CONTENT) {
                jsonObject.put("ChannelId", Config.channelId);
                jsonObject.put("LearningPathId", "0");
                jsonObject.put("IsCatalog", false);
            } else if (Config.contentFrom == ContentFrom.VA_DIRECT_CONTENT) {
                jsonObject.put("ChannelId", "0");
                jsonObject.put("LearningPathId", "0");
                jsonObject.put("IsCatalog", false);
            }


            jsonObject.put("ContentId", Config.contentId);
            jsonObject.put("ContentMode", "7");
            jsonObject.put("AwardCode", awardCode);
            jsonObject.put("UserSubmissionId", userSubmissionId);

            // The response is routed to handlePopUpResponse through the GET_ADVANCED_SEARCH_POP_UP
            // identifier.
            RequestCreator.getInstance().postRequest(context, Config.GET_ADVANCED_SEARCH_POP_UP_API, jsonObject,
                    AwardsPopupPresenterImpl.this, Config.restIdentifier.GET_ADVANCED_SEARCH_POP_UP, "jobj_req");

        } catch (JSONException e) {
            // On a JSON failure no request is sent, so the progress dialog is closed here instead
            // of in a response handler.
            Config.getProgressDialogDismiss(context);
            e.printStackTrace();
        }


    }

    @Override
    public void contentViewDetailsApi() {
        try {

            JSONObject jobjectChild = new JSONObject();
            jobjectChild.put("ContentId", Config.contentId);
            jobjectChild.put("ContentType", "VideoAssessment");

            // Only learning-path sources send Config.lpId, and an empty lpId is sent as "0"; every
            // other source sends "0".
            if (Config.contentFrom == ContentFrom.HOME_CHANNEL_LP_CONTENT || Config.contentFrom == ContentFrom.HOME_LP_CONTENT ||
                    Config.contentFrom == ContentFrom.CHANNEL_LP_CONTENT || Config.contentFrom == ContentFrom.LP_CONTENT
                    || Config.contentFrom == ContentFrom.DOWNLOAD_CONTENT_LP || Config.contentFrom == ContentFrom.VA_LP_CONTENT) {

                if (Config.lpId.equals("")) {
                    jobjectChild.put("LearningPathId", "0");
                } else {
                    jobjectChild.put("LearningPathId", Config.lpId);
                }
            } else {
                jobjectChild.put("LearningPathId", "0");
            }

            jobjectChild.put("ContentMode", "7");

            RequestCreator.getInstance().postRequest(context, Config.UPDATE_CONTENT_VIEWED_DETAILS, jobjectChild,
                    AwardsPopupPresenterImpl.this, Config.restIdentifier.GET_CONTENT_VIEW_COMPLETED_STATUS, "jobj_req");

        } catch (Exception e) {
            // Any exception, not only a JSON one, ends with the dialog dismissed and no request
            // sent.
            Config.getProgressDialogDismiss(context);
            e.printStackTrace();
        }
    }


    @Override
    public void successResponse(Config.restIdentifier restIdentifier, JSONObject object) {

        // Chains the requests: the viewed-status success starts the details call, and the details
        // result may start the pop-up call.
        switch (restIdentifier) {
            case CONTENT_VIEWED_STATUS:
                contentViewDetailsApi();
                break;

            case GET_CONTENT_VIEW_COMPLETED_STATUS:
                handleContentStatusResponse(object);
                break;

            case GET_ADVANCED_SEARCH_POP_UP:
                handlePopUpResponse(object);
                break;
        }
    }

    @Override
    public void errorResponse(Config.restIdentifier restIdentifier, VolleyError error) {
        // Any failed request only closes the progress dialog, which ends the chain at that step.
        Config.getProgressDialogDismiss(context);
    }

    private void handleContentStatusResponse(JSONObject object) {
        try {
            if (object.has("Result")) {
                String percentage = object.getString("Result");
                if (awardsView!=null){
                    awardsView.getContentProgressPercentage(percentage);
                }
                // Example: Result "100" with HomeActivtiy.isAward true requests pop-ups for award
                // code "6" and submission id "0", keeping the dialog open until that response;
                // "99", or awards disabled, closes it at once.
                if (percentage.equals("100")) {
                    if (HomeActivtiy.isAward) {
                        getPopUps("6", "0");
                    } else {
                        Config.getProgressDialogDismiss(context);
                    }
                } else {
                    Config.getProgressDialogDismiss(context);
                }
            } else {
                Config.getProgressDialogDismiss(context);
            }
        } catch (JSONException e) {
            Config.getProgressDialogDismiss(context);
            Logger.error("ContentStatus", e);
        }
    }

    private void handlePopUpResponse(JSONObject object) {
        // Closed before parsing, so the dialog does not stay open when the JSON is malformed.
        Config.getProgressDialogDismiss(context);
        try {
            // An empty object is skipped; otherwise a missing Result array or any missing field
            // throws and the whole batch is dropped.
            if (object.length() != 0) {
                JSONArray result_array = object.getJSONArray("Result");
                List<PopUpDto> itemDtos = new ArrayList<PopUpDto>();

                for (int i = 0; i < result_array.length(); i++) {
                    JSONObject jobject = result_array.getJSONObject(i);

                    String awardCode = jobject.getString("AwardCode");
                    String badgeId = jobject.getString("BadgeId");
                    String name = jobject.getString("Name");
                    String shortDesc = jobject.getString("ShortDescription");
                    String longDesc = jobject.getString("LongDescription");
                    String imgUrl = jobject.getString("ImageUrl");
                    String pointsRewarded = jobject.getString("PointsRewarded");
                    String message = jobject.getString("Message");
                    String actionType = jobject.getString("ActionType");
                    String buttonTitle = jobject.getString("ButtonTitle");
                    String buttonUrl = jobject.getString("ButtonUrl");

                    PopUpDto popUpDto = new PopUpDto();
                    popUpDto.setAwardCode(awardCode);
                    popUpDto.setBadgeId(badgeId);
                    popUpDto.setName(name);
                    popUpDto.setShortDesc(shortDesc);
                    popUpDto.setLongDesc(longDesc);
                    popUpDto.setImgUrl(imgUrl);
                    popUpDto.setPointsRewarded(pointsRewarded);
                    popUpDto.setMessage(message);
                    popUpDto.setActionType(actionType);
                    popUpDto.setButtonTitle(buttonTitle);
                    popUpDto.setButtonUrl(buttonUrl);


                    // LevelDetails is read for every entry, so it must be present even for award
                    // codes that ignore it.
                    JSONObject levelJson = jobject.getJSONObject("LevelDetails");

                    // Points and level awards carry level details
                    if (awardCode.equals("12") || awardCode.equals("13")) {

                        String currentLevel = levelJson.getString("CurrentLevel");
                        String nextLevel = levelJson.getString("NextLevel");
                        String totalPoints = levelJson.getString("TotalPoints");
                        String remainingPoints = levelJson.getString("RemainingPoints");

                        LevelDto levelDto = new LevelDto();
                        levelDto.setCurrentLevel(currentLevel);
                        levelDto.setNextLevel(nextLevel);
                        levelDto.setTotalPoints(totalPoints);
                        levelDto.setRemainingPoints(remainingPoints);
                        popUpDto.setLevelDto(levelDto);
                    }
                    itemDtos.add(popUpDto);
                }
                if (itemDtos.size() > 0) {
                    popUpTotal=itemDtos.size();
                }
                // Dialogs appear only while one of the assessment screens is active; otherwise the
                // parsed list is dropped.
                if (LearnerSubmissionFragment.active || LearnerSubmittedListActivity.active) {
                    showPopUps(itemDtos);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the entry at popUpCount and advances the index; a list other than the current one
     * restarts at 0, while the same list, as from showNextPopup, continues. Codes other than 12,
     * 13, 14, 15 and 18 show nothing and do not advance. Example: codes 12, 18, 13 give
     * PointsDialog (count 1), BadgeDialog (2), LevelDialog (3), then 3 < 3 fails and the chain
     * stops.
     */
    public void showPopUps(List<PopUpDto> itemDtos) {
        if (itemDtos != popUpDtoList) {
            popUpCount = 0;
        }
        popUpDtoList = itemDtos;
        // An empty list shows nothing and leaves the index at 0.
        if (popUpDtoList.size() > 0) {
            PopUpDto popUpDto = popUpDtoList.get(popUpCount);
            if (popUpDto.getAwardCode().equals("12")) {
                popUpCount++;
                PointsDialog pointsDialog = new PointsDialog(context, this, popUpDto);
                pointsDialog.show();
            } else if (popUpDto.getAwardCode().equals("13")) {
                popUpCount++;
                LevelDialog levelDialog = new LevelDialog(context, this, popUpDto);
                levelDialog.show();
            } else if (popUpDto.getAwardCode().equals("14")) {
                popUpCount++;
                BonusDialog bonusDialog = new BonusDialog(context, this, popUpDto);
                bonusDialog.show();
            } else if (popUpDto.getAwardCode().equals("15")) {
                popUpCount++;
                FirstOnLeaderBoardDialog firstOnLeaderboardDialog = new FirstOnLeaderBoardDialog(context, this, popUpDto);
                firstOnLeaderboardDialog.show();
            } else if (popUpDto.getAwardCode().equals("18")) {
                popUpCount++;
                BadgeDialog badgeDialog = new BadgeDialog(context, this, popUpDto);
                badgeDialog.show();
            }

        }
    }

    /**
     * The index check keeps showPopUps from reading past the batch: once popUpCount reaches
     * popUpTotal nothing more is shown.
     */
    @Override
    public void showNextPopup() {
        // The chain continues only while one of the assessment screens is active.
        if (popUpCount < popUpTotal && (LearnerSubmissionFragment.active || LearnerSubmittedListActivity.active)) {
            showPopUps(popUpDtoList);
        }
    }
}

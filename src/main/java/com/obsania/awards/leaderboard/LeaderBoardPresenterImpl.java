/*
 * Presenter that builds JSON requests for the leaderboard and for one player's details, sends them
 * through RequestCreator, and turns the JSON replies into DTOs pushed to a LeaderBoardView. Both
 * requests route back through successResponse or errorResponse, which switch on the rest
 * identifier passed with the request. The leaderboard path builds its request and parses its reply
 * on new background threads and hands results to the view through AwardsActivity.runOnUiThread, so
 * the context must be an AwardsActivity. The player path parses directly in the callback and pairs
 * Config.getProgressDialog with a dismiss on either outcome.
 */
package com.obsania.awards.leaderboard;

import android.content.Context;

import com.R;
import com.android.volley.VolleyError;
import com.dto.AwardsTemplate;
import com.dto.BadgeDto;
import com.dto.CurrentUserDto;
import com.dto.LeaderBoardDto;
import com.lannevio.RequestCreator;
import com.lannevio.RestListener;
import com.obsania.awards.AwardsActivity;
import com.obsania.awards.overview.AwardModel;
import com.utils.Config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaderBoardPresenterImpl implements LeaderBoardPresenter, RestListener {
    /**
     * Receives every parsed result and progress change; shared with the separate callback instance
     * that getLeaderBoards creates.
     */
    private LeaderBoardView leaderBoardView;
    /**
     * Used for requests, resources and dialogs, and cast to AwardsActivity when leaderboard
     * results are posted to the UI thread.
     */
    private Context context;

    public LeaderBoardPresenterImpl(Context context, LeaderBoardView leaderBoardView) {

        this.leaderBoardView = leaderBoardView;
        this.context = context;
    }

    /**
     * Gets awards template
     * @return List awards template
     */
    @Override
    public List<AwardsTemplate> getAwardsTemplate() {
        // The empty list is replaced by whatever AwardModel returns for this context.
        List<AwardsTemplate> templateDtoList = new ArrayList<>();
        AwardModel awardModel = new AwardModel();
        templateDtoList = awardModel.getAwardTemplate(context);
        return templateDtoList;
    }

    /**
     * Calls api for leader board details
     * @param fromDate From date
     * @param toDate To date
     * @param filterBy Filter by selected
     * @param sortBy Sort id
     * @param sortOrder Sort order
     * @param pageIndex Page index for scrollview
     * @param pageSize Page size as per scrolling
     */
    @Override
    public void getLeaderBoards(String fromDate, String toDate, int filterBy, int sortBy, int sortOrder, int pageIndex, int pageSize) {
        // A fresh presenter with the same context and view serves as the callback, so its
        // successResponse and errorResponse handle the GET_LEADER_BOARD reply.
        RestListener cbSuccess = new LeaderBoardPresenterImpl(context, leaderBoardView);
        // The request body is built and handed to RequestCreator off the calling thread; the
        // method returns at once without waiting for the reply.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    JSONObject mJsonObject = new JSONObject();
                    JSONObject jsonObjectFilter = new JSONObject();
                    jsonObjectFilter.put("FromDate", fromDate);
                    jsonObjectFilter.put("ToDate", toDate);
                    jsonObjectFilter.put("FilterBy", filterBy);
                    jsonObjectFilter.put("SortBy", sortBy);
                    jsonObjectFilter.put("SortOrder", sortOrder);
                    jsonObjectFilter.put("PageIndex", pageIndex);
                    jsonObjectFilter.put("PageSize", pageSize);
                    // Every filter and paging value is nested under FilterSettings, e.g.
                    // {"FilterSettings":{"FromDate":...,"PageIndex":0,"PageSize":10}}; the dates
                    // go as the caller supplied them.
                    mJsonObject.put("FilterSettings", jsonObjectFilter);

                    RequestCreator.getInstance().postRequest(context, Config.GET_LEADER_BOARD_API, mJsonObject, cbSuccess, Config.restIdentifier.GET_LEADER_BOARD, "jobj_req");

                } catch (JSONException e) {
                    // On a JSONException nothing is sent, so neither response callback runs.
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Calls api for getting player information
     * @param userIdentityId User identity id
     */
    @Override
    public void getPlayerInfo(String userIdentityId) {
        try {
            // Shows the progress dialog that successResponse and errorResponse dismiss for
            // GET_PLAYER_INFO.
            Config.getProgressDialog(context);
            JSONObject jsonObjectRequest = new JSONObject();
            jsonObjectRequest.put("UserIdentityId", userIdentityId);
            // This instance is the listener, unlike getLeaderBoards which uses a new instance.
            RequestCreator.getInstance().postRequest(context, Config.GET_PLAYER_INFO_API, jsonObjectRequest, this, Config.restIdentifier.GET_PLAYER_INFO, "jobj_req");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles call back of success response
     * @param restOperationIdentifier Identifier of rest request
     * @param response Response object
     */
    @Override
    public void successResponse(Config.restIdentifier restOperationIdentifier, JSONObject response) {
        // Dispatches on the identifier given when the request was posted; identifiers other than
        // these two are ignored.
        switch (restOperationIdentifier) {
            case GET_PLAYER_INFO:
                Config.getProgressDialogDismiss(context);
                // The progress dialog is dismissed before parsing, so it closes even if the reply
                // turns out malformed.
                handlePlayInfoResponse(response);
                break;
            case GET_LEADER_BOARD:
                // Parsing runs on its own thread, and the parser calls hideProgressBar itself only
                // when no rows are posted to updateAdapter.
                handleLeaderBoardResponse(response);
                break;
        }
    }


    /**
     * Handles call back of error response
     * @param restOperationIdentifier Identifier of rest request
     * @param error Error when request is failed
     */
    @Override
    public void errorResponse(Config.restIdentifier restOperationIdentifier, VolleyError error) {
        // Clears whichever loading indicator the failed request showed before any alert.
        switch (restOperationIdentifier) {
            case GET_PLAYER_INFO:
                Config.getProgressDialogDismiss(context);
                break;
            case GET_LEADER_BOARD:
                leaderBoardView.hideProgressBar();
                break;
        }
        // Only errors whose text contains ServerError get an alert, with a fixed 500 message and
        // an OK button label from resources; other failures are silent once the indicator is
        // cleared.
        if(error.toString().contains("ServerError")){
            String neutralKey = context.getResources().getString(R.string.ok);
            String msg = "Request failed: internal server error (500)";
            Config.showAlertDialog(context, "Error", msg, 0, true, false, neutralKey, null, null, null);
        }
    }

    /**
     * Parses JSONObject of player information
     * @param response JSONObject response
     */
    private void handlePlayInfoResponse(JSONObject response) {
        try {
            // org.json getJSONObject and getString throw JSONException for a missing key, so a
            // reply lacking Result, UserDetail, ProfileDetails or any named field ends in the
            // catch with no view update.
            JSONObject resultObject = response.getJSONObject("Result");
            if (resultObject != null) {
                JSONObject userDetail = resultObject.getJSONObject("UserDetail");
                String strTotalPoint = "";
                String strRank = "";
                if(userDetail != null){
                    strTotalPoint = userDetail.getString("TotalPoints");
                    strRank = userDetail.getString("Rank");
                }
                JSONObject jsonObjectProfile = userDetail.getJSONObject("ProfileDetails");
                String strFirstName = "", strLastName = "", strImageUrl = "", strUserId = "", strUserName = "";
                if(jsonObjectProfile != null){
                    strFirstName = jsonObjectProfile.getString("FirstName");
                    strLastName = jsonObjectProfile.getString("LastName");
                    strImageUrl = jsonObjectProfile.getString("AvatarUrl");
                    strUserId = jsonObjectProfile.getString("UserIdentityId");
                    strUserName = jsonObjectProfile.getString("UserName");

                }

                CurrentUserDto currentUserDto = new CurrentUserDto();
                currentUserDto.setUserId(strUserId);
                currentUserDto.setFirstName(strFirstName);
                currentUserDto.setLastName(strLastName);
                currentUserDto.setImgUrl(strImageUrl);
                currentUserDto.setTotalPoints(strTotalPoint);
                currentUserDto.setRank(strRank);
                currentUserDto.setUserName(strUserName);
                // Level defaults to "0" and is only overwritten when UserDetails is present and
                // not JSON null, from its CurrentLevel field.
                String strLevel = "0";
                if(userDetail.has("UserDetails") && !userDetail.isNull("UserDetails")){
                    JSONObject userDetail1 = userDetail.getJSONObject("UserDetails");
                    strLevel = userDetail1.getString("CurrentLevel");
                    currentUserDto.setLevel(strLevel);
                }
                // Badges are optional; when present, each array element must carry Name,
                // ShortDescription and ImageUrl.
                if(resultObject.has("BadgeDetail")) {
                    JSONArray jsonArray = resultObject.getJSONArray("BadgeDetail");
                    if (jsonArray != null) {
                        // Element order from the array is kept in the list given to
                        // updateBadgeAdapter.
                        List<BadgeDto> badgeDtoList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String strName = jsonObject.getString("Name");
                            String strObjectName = jsonObject.getString("ShortDescription");
                            String strImgUrl = jsonObject.getString("ImageUrl");
                            String strImage = jsonObject.getString("ImageUrl");
                            BadgeDto badgeDto = new BadgeDto();
                            badgeDto.setBadgeName(strName);
                            badgeDto.setShortDesc(strObjectName);
                            badgeDto.setLongDesc(strImgUrl);
                            badgeDto.setImgUrl(strImage);
                            badgeDtoList.add(badgeDto);
                        }
                        // An empty badge array leaves the badge list in the view untouched.
                        if (badgeDtoList.size() > 0) {
                            leaderBoardView.updateBadgeAdapter(badgeDtoList);
                        }
                    }
                }
                // The current user is pushed to the view after the badges, with the level set
                // again so the default "0" is stored when UserDetails is absent.
                currentUserDto.setLevel(strLevel);
                leaderBoardView.updateCurrentUser(currentUserDto);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses JSONObject of leader board details
     * @param response JSONObject response
     */
    private void handleLeaderBoardResponse(JSONObject response) {

        // Parsing runs on a new thread, so every view call from here is wrapped in runOnUiThread
        // on the AwardsActivity context.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject resultObject = response.getJSONObject("Result");
                    if (resultObject != null) {
                        // TotalCount is kept as text and stored on the current user as the total
                        // rank count.
                        String strTotalCount = resultObject.getString("TotalCount");

                        JSONObject currentUser = resultObject.getJSONObject("CurrentUser");
                        String strTotalPoint = "";
                        String strRank = "";
                        if(currentUser != null){
                            strTotalPoint = currentUser.getString("TotalPoints");
                            strRank = currentUser.getString("Rank");
                        }
                        JSONObject jsonObjectProfile = currentUser.getJSONObject("ProfileDetails");
                        String strFirstName = "", strLastName = "", strImageUrl = "", strUserId = "", strUserName = "";
                        if(jsonObjectProfile != null){
                            strFirstName = jsonObjectProfile.getString("FirstName");
                            strLastName = jsonObjectProfile.getString("LastName");
                            strImageUrl = jsonObjectProfile.getString("AvatarUrl");
                            strUserId = jsonObjectProfile.getString("UserIdentityId");
                            strUserName = jsonObjectProfile.getString("UserName");

                        }

                        CurrentUserDto currentUserDto = new CurrentUserDto();
                        currentUserDto.setUserId(strUserId);
                        currentUserDto.setFirstName(strFirstName);
                        currentUserDto.setLastName(strLastName);
                        currentUserDto.setImgUrl(strImageUrl);
                        currentUserDto.setTotalPoints(strTotalPoint);
                        currentUserDto.setRank(strRank);
                        currentUserDto.setTotalRankCount(strTotalCount);
                        currentUserDto.setUserName(strUserName);

                        ((AwardsActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                leaderBoardView.updateCurrentUser(currentUserDto);
                            }
                        });

                        // The current user is posted before the rows are parsed, so the view still
                        // receives it if a later row fails and the catch ends the loop.
                        JSONArray jsonArray = resultObject.getJSONArray("LeaderBoardDetails");
                        if (jsonArray != null) {
                            List<LeaderBoardDto> leaderBoardDtoList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each row must carry TotalPoints, Rank and ProfileDetails with
                                // all five profile fields; one missing key aborts the whole batch,
                                // since nothing is posted until the loop ends.
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String totalPoints = jsonObject.getString("TotalPoints");
                                String strRank1 = jsonObject.getString("Rank");
                                JSONObject profileDetails = jsonObject.getJSONObject("ProfileDetails");
                                String strFirstName1 = profileDetails.getString("FirstName");
                                String strLastName1 = profileDetails.getString("LastName");
                                String strImageUrl1 = profileDetails.getString("AvatarUrl");
                                String strUserId1 = profileDetails.getString("UserIdentityId");
                                String strUserName1 = profileDetails.getString("UserName");
                                LeaderBoardDto leaderBoardDto = new LeaderBoardDto();
                                leaderBoardDto.setUserId(strUserId1);
                                leaderBoardDto.setFirstName(strFirstName1);
                                leaderBoardDto.setLastName(strLastName1);
                                leaderBoardDto.setUserName(strUserName1);
                                leaderBoardDto.setImgUrl(strImageUrl1);
                                leaderBoardDto.setTotalPoints(totalPoints);
                                leaderBoardDto.setRank(strRank1);

                                // Rows keep the server's order, and Rank comes from the reply, not
                                // from the list position.
                                leaderBoardDtoList.add(leaderBoardDto);
                            }
                            ((AwardsActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty array skips updateAdapter and only hides the
                                    // progress bar.
                                    if (leaderBoardDtoList.size() > 0) {
                                        leaderBoardView.updateAdapter(leaderBoardDtoList);
                                    } else {
                                        leaderBoardView.hideProgressBar();
                                    }
                                }
                            });
                        } else {
                            ((AwardsActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    leaderBoardView.hideProgressBar();
                                }
                            });
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }
}

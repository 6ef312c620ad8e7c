/*
 * Presenter for the home screen that builds JSON request bodies, posts them through the
 * RequestCreator singleton with itself as the RestListener, and tags each call with a
 * Config.restIdentifier. When the server answers, successResponse and errorResponse switch on that
 * identifier to parse the reply and push the result to the HomeView given at construction. Content
 * launches make no request here; they are handed to ContentViewPresenterImpl. The same context and
 * view serve every request and callback, so the view must stay valid until the answers arrive.
 */
package com.obsania.home;

import android.content.Context;

import com.HomeActivtiy;
import com.android.volley.VolleyError;
import com.dto.CarouselDto;
import com.dto.LevelDto;
import com.dto.PopUpDto;
import com.dortara.LoginHandler;
import com.model.HomeContentDetails;
import com.lannevio.RequestCreator;
import com.lannevio.RestListener;
import com.obsania.contentview.ContentViewPresenterImpl;
import com.utils.Config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePresenterImpl implements HomePresenter, RestListener {
    private static final String TAG = HomePresenterImpl.class.getCanonicalName();
    private Context context;
    /**
     * Item whose favourite flag the ADD_TO_FAVOURITE success toggles; it must be set before that
     * response arrives, or the toggle has nothing to read.
     */
    private HomeContentDetails homeContentDetails;
    private HomeView homeView;
    public HomePresenterImpl(Context context, HomeView homeView) {
        this.context = context;
        this.homeView = homeView;
    }

    /**
     * The request body is built only from the fixed BadgeTypeId and AwardCode values shown; the
     * badgeType and badgeUnlockCode arguments do not reach it. The answer arrives later in
     * successResponse under GET_LOGIN_POP_UP.
     */
    @Override
    public void getLoginPopUp(String badgeType,String badgeUnlockCode) {
        try {
            JSONObject object = new JSONObject();
            object.put("BadgeTypeId", "6");
            object.put("AwardCode", "18");
            RequestCreator.getInstance().postRequest(context, Config.GET_LOGIN_POP_UP_API, object, this, Config.restIdentifier.GET_LOGIN_POP_UP, HomeFragmentNew.home_tag_json_obj);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public void getNotificationCount(String badgeType,String badgeUnlockCode) {
        try{
            JSONObject object = new JSONObject();
            // An empty JSON object is posted; the count comes back through successResponse under
            // GET_NOTIFICATION_COUNT.
            RequestCreator.getInstance().postRequest(context, Config.GET_NOTIFICATION_COUNT_API, object, this, Config.restIdentifier.GET_NOTIFICATION_COUNT, HomeFragmentNew.home_tag_json_obj);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The context parameter, not the field, is used for the post. Of the arguments, only page and
     * adminFilter shape the body. For example, page 2 with adminFilter true sends CarouselIndex
     * "2" and CarouselSize "6", while adminFilter false sends size "5".
     */
    @Override
    public void getHomePageDetails(Context context, String search, String filterDta, String srt, int page, boolean adminFilter) {
        JSONObject obj = new JSONObject();
        try{
            obj.put("IsSearchByContent", true);
            obj.put("PageNumber", "1");
            obj.put("PageSize", Config.carosalCount);
            obj.put("SearchText", "");
            // Requires LoginHandler.arraylistdata to hold an entry at
            // HomeActivtiy.selected_org_pos. Only JSONException is caught here, so an out-of-range
            // index escapes this method.
            obj.put("dtcid", LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getHPAdminSettingId());
            obj.put("CacheKey", Config.sessionId);
            obj.put("CarouselIndex", String.valueOf(page));
            if (adminFilter)
                obj.put("CarouselSize", "6");
            else
                obj.put("CarouselSize", "5");
            obj.put("LoadAll", "false");

            RequestCreator.getInstance().postRequest(context, Config.HOME_CONTENT_DETAILS, obj, this, Config.restIdentifier.GET_HOME_PAGE, HomeFragmentNew.home_tag_json_obj);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the launch body according to file type, then hands it to a new
     * ContentViewPresenterImpl. Any exception, such as a null file type, is caught with an empty
     * handler, so the content simply does not open.
     */
    @Override
    public void launchContent(HomeContentDetails contentDetails) {
        try {
            JSONObject jobj = new JSONObject();
            jobj.put("ProductId", contentDetails.getId());
            jobj.put("Deviceid", Config.device_id);
            // This contentmode is the default; the Labs branch below replaces it with "3" and the
            // Other branch with "4".
            jobj.put("contentmode", contentDetails.getIsCrContent());
            if (contentDetails.getFileType().equalsIgnoreCase("Labs")){
                jobj.put("FileExtension", "");
                jobj.put("contentmode", "3");
                jobj.put("learningpathid","-1");
                // Labs sends the key in lower case as channelid, whereas the default branch sends
                // channelId.
                jobj.put("channelid", contentDetails.getChannelId());
            }else if (contentDetails.getFileType().equalsIgnoreCase("Other")){
                jobj.put("FileExtension", "");
                jobj.put("contentmode", "4");
                jobj.put("learningpathid","-1");
            }else {
                jobj.put("FileExtension", contentDetails.getFileType());
                jobj.put("IsCrContent", contentDetails.getIsCrContent());
                jobj.put("PermissionId", contentDetails.getPermissionId());
                jobj.put("SetAccessId", contentDetails.getSetAccessId());
                jobj.put("channelId", contentDetails.getChannelId());
            }
            new ContentViewPresenterImpl(context).viewContent(jobj);
        }catch (Exception e){

        }
    }

    @Override
    public void addToFavorites(HomeContentDetails contentDetails) {

    }

    @Override
    public void requestVideoClip(HomeContentDetails contentDetails) {

    }

    /**
     * Identifiers without a case here are ignored.
     */
    @Override
    public void successResponse(Config.restIdentifier identifier, JSONObject responseObj) {
        switch (identifier) {
            case GET_LOGIN_POP_UP:
                handlePopUpResponse(responseObj);
                break;
            case GET_NOTIFICATION_COUNT:
                handleNotificationResponse(responseObj);
                break;
            case GET_HOME_PAGE:
                // HomeDtoUtils turns the raw reply into carousel entries, which replace what the
                // view shows.
                List<CarouselDto> carouselModels = HomeDtoUtils.formHomePageList(responseObj);
                homeView.updateHomePage(carouselModels);
                break;
            case ADD_TO_FAVOURITE:
                Config.getProgressDialogDismiss(context);
                // toggle the favourite flag
                String isFvrt = homeContentDetails.getIsFavorite().equals("1") ? "0" : "1";
                homeContentDetails.setIsFavorite(isFvrt);
                homeView.updateFavorite();
                break;
        }
    }

    /**
     * The count is read from the Result field and parsed, so "7" gives 7.
     */
    private void handleNotificationResponse(JSONObject response) {
        try{
            String notificationCount = response.getString("Result");
            // A missing or non-numeric Result falls back to a count of 0.
            homeView.updateNotificationCount(Integer.valueOf(notificationCount));
        }catch (JSONException | NumberFormatException e){
            homeView.updateNotificationCount(0);
        }

    }

    private void handlePopUpResponse(JSONObject responseObj) {
        try {
            // An empty response object is skipped with no pop-up and no error.
            if (responseObj.length() != 0) {
                JSONArray results = responseObj.getJSONArray("Result");
                List<PopUpDto> dtoList = new ArrayList<>();
                for (int i = 0; i < results.length(); i++) {
                    JSONObject jsonObject = results.getJSONObject(i);
                    String awardCode = jsonObject.getString("AwardCode");
                    String badgeId = jsonObject.getString("BadgeId");
                    String name = jsonObject.getString("Name");
                    String shortDescription = jsonObject.getString("ShortDescription");
                    String longDescription = jsonObject.getString("LongDescription");
                    String imageUrl = jsonObject.getString("ImageUrl");
                    String pointsRewarded = jsonObject.getString("PointsRewarded");
                    String message = jsonObject.getString("Message");
                    String actionType = jsonObject.getString("ActionType");
                    String buttonTitle = jsonObject.getString("ButtonTitle");
                    String buttonUrl = jsonObject.getString("ButtonUrl");

                    PopUpDto popUpDto = new PopUpDto();
                    popUpDto.setAwardCode(awardCode);popUpDto.setBadgeId(badgeId);
                    popUpDto.setName(name);popUpDto.setShortDesc(shortDescription);
                    popUpDto.setLongDesc(longDescription);popUpDto.setImgUrl(imageUrl);
                    popUpDto.setPointsRewarded(pointsRewarded);popUpDto.setMessage(message);
                    popUpDto.setActionType(actionType);popUpDto.setButtonTitle(buttonTitle);
                    popUpDto.setButtonUrl(buttonUrl);
                    // LevelDetails must be present in every element, because getJSONObject throws
                    // when it is missing, even though only award codes "12" and "13" read it. Any
                    // missing field throws a JSONException, which drops the whole batch, not just
                    // that element.
                    JSONObject leveldetail = jsonObject.getJSONObject("LevelDetails");
                    if (awardCode.equals("12") || awardCode.equals("13")) {
                        String currentLevel = leveldetail.getString("CurrentLevel");
                        String nextLevel = leveldetail.getString("NextLevel");
                        String totalPoint = leveldetail.getString("TotalPoints");
                        String remainingPt = leveldetail.getString("RemainingPoints");

                        LevelDto leveldata = new LevelDto();
                        leveldata.setCurrentLevel(currentLevel);leveldata.setNextLevel(nextLevel);
                        leveldata.setTotalPoints(totalPoint);leveldata.setRemainingPoints(remainingPt);
                        popUpDto.setLevelDto(leveldata);
                    }
                    dtoList.add(popUpDto);
                }
                // Pop-ups are shown only when at least one entry was parsed and
                // HomeActivtiy.active is set.
                if (dtoList.size()>0 && HomeActivtiy.active){
                    homeView.showPopUp(dtoList);
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }


    /**
     * Only a failed home-page load and a failed favourite change get a reaction. Other failures
     * are ignored, so no pop-up appears and no notification count is updated.
     */
    @Override
    public void errorResponse(Config.restIdentifier identifier, VolleyError error) {
        switch (identifier){
            case GET_HOME_PAGE:
                homeView.hideProgressBar();
                break;
            case ADD_TO_FAVOURITE:
                Config.getProgressDialogDismiss(context);
                break;
        }
    }
}

/*
 * Sends assessment rating, rating breakdown, tag and description requests as JSON POSTs through
 * the RequestCreator singleton, with this object as the listener, then routes each reply by its
 * identifier to the view passed to the constructor. Every request method overwrites the shared
 * assessmentId and contentMode fields, turning a numeric mode into the value from
 * Config.getContentMode. After a rating save succeeds, successResponse fires fresh rating and
 * breakdown requests with those fields. Each constructor sets only one of the three view fields,
 * so a presenter can only update the view it was built with.
 */
package com.obsania.assessment.menu;

import android.content.Context;

import com.HomeActivtiy;
import com.android.volley.VolleyError;
import com.dortara.LoginHandler;
import com.lannevio.RequestCreator;
import com.lannevio.RestListener;
import com.utils.Config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssessmentMenuPresenterImpl implements  AssessmentMenuPresenter, RestListener {

    /**
     * Holds the mode sent with the latest request; each request method overwrites it before
     * building its JSON.
     */
    private String contentMode = "0";
    private Context mContext;
    private static String TAG = AssessmentMenuPresenterImpl.class.getCanonicalName();
    private AssessmentRatingView assessmentMenuView;
    private AssessmentOverviewView assessmentOverviewView;
    /**
     * Copied from Config.sessionId once at construction and sent as CacheKey, so a later change to
     * Config.sessionId is not seen by this presenter.
     */
    private String sessionId;
    private TagsView tagsView;
    private String assessmentId;

    /**
     * Only the overview view is set here; the rating and tags view fields stay null, so only the
     * description reply has a view to update.
     */
    public AssessmentMenuPresenterImpl(Context mContext, AssessmentOverviewView view){
        this.mContext = mContext;
        this.assessmentOverviewView=view;
        sessionId = Config.sessionId;
    }

    /**
     * Only the rating view is set, for rating and breakdown replies.
     */
    public AssessmentMenuPresenterImpl(Context mContext, AssessmentRatingView view){
        this.mContext = mContext;
        this.assessmentMenuView=view;
        sessionId = Config.sessionId;
    }

    /**
     * Only the tags view is set, for tag replies.
     */
    public AssessmentMenuPresenterImpl(Context mContext, TagsView view){
        this.mContext = mContext;
        this.tagsView=view;
        sessionId = Config.sessionId;
    }

    @Override
    public void saveRating(String assessmentId, String contentMode, String rating) {
        // Only this method shows the progress dialog; every reply, including the two refetches a
        // successful save triggers, dismisses it in successResponse or errorResponse.
        Config.getProgressDialog(mContext);
        try {
            // Kept in fields so that successResponse can refetch the rating and breakdown for the
            // same content after the save succeeds.
            this.assessmentId = assessmentId;
            this.contentMode = contentMode;

            // A null or blank mode is sent unchanged. Any other text is parsed as an integer and
            // mapped, so "7" is sent as Config.getContentMode(7). Non-numeric text throws
            // NumberFormatException, which the JSONException catch below does not handle.
            if (contentMode != null
                    && !contentMode.trim().equalsIgnoreCase("")
                    && !contentMode.equals(null)) {

                this.contentMode = Config.getContentMode(Integer.valueOf(contentMode));
            }


            JSONObject json1 = new JSONObject();
            json1.put("ContentId", assessmentId);
            json1.put("ContentMode", this.contentMode);
            json1.put("Rating", rating);
            // TemplateId comes from the organisation currently selected on the home screen, so
            // LoginHandler.arraylistdata and HomeActivtiy.selected_org_pos must already be set,
            // with the index inside the list.
            json1.put("TemplateId", LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getHPAdminSettingId());
            json1.put("CacheKey", sessionId);
            // The reply comes back asynchronously as successResponse or errorResponse tagged
            // SAVE_ASSESSMENT_RATING.
            RequestCreator.getInstance().postRequest(mContext, Config.SAVE_ASSESSMENT_RATING_API, json1, this, Config.restIdentifier.SAVE_ASSESSMENT_RATING, "jobj_req");

        } catch (JSONException e) {
        }
    }

    /**
     * Unlike the save and the rating fetch, this request carries no CacheKey.
     */
    @Override
    public void getRatingBreakDown(String assessmentId, String contentMode) {
        try {
            this.assessmentId = assessmentId;
            this.contentMode = contentMode;

            if (contentMode != null
                    && !contentMode.trim().equalsIgnoreCase("")
                    && !contentMode.equals(null)) {

                this.contentMode = Config.getContentMode(Integer.valueOf(contentMode));
            }

            JSONObject json = new JSONObject();
            json.put("ContentId", assessmentId);
            json.put("ContentMode", this.contentMode);
            json.put("TemplateId", LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getHPAdminSettingId());
            // The reply reaches handleAssessmentRatingBreakDown.
            RequestCreator.getInstance().postRequest(mContext, Config.GET_ASSESSMENT_RATING_BREAK_DOWN, json, this, Config.restIdentifier.GET_ASSESSMENT_RATING_BREAK_DOWN, "jobj_req");


        } catch (JSONException e) {
        }
    }

    /**
     * Sends the same fields as saveRating minus Rating; the reply reaches handleAssessmentRating.
     */
    @Override
    public void getRating(String assessmentId, String contentMode) {
        try {
            this.assessmentId = assessmentId;
            this.contentMode = contentMode;

            if (contentMode != null
                    && !contentMode.trim().equalsIgnoreCase("")
                    && !contentMode.equals(null)) {

                this.contentMode = Config.getContentMode(Integer.valueOf(contentMode));
            }

            JSONObject json1 = new JSONObject();
            json1.put("ContentId", assessmentId);
            json1.put("ContentMode", this.contentMode);
            json1.put("TemplateId",  LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getHPAdminSettingId());
            json1.put("CacheKey", sessionId);
            RequestCreator.getInstance().postRequest(mContext, Config.GET_ASSESSMENT_RATING_API, json1, this, Config.restIdentifier.GET_ASSESSMENT_RATING, "jobj_req");

        } catch (JSONException e) {
        }
    }

    /**
     * The tag request carries CacheKey, ContentId and ContentMode but no TemplateId.
     */
    @Override
    public void getMenuTags(String assessmentId, String contentMode) {
        try {
            this.assessmentId = assessmentId;
            this.contentMode = contentMode;

            if (contentMode != null
                    && !contentMode.trim().equalsIgnoreCase("")
                    && !contentMode.equals(null)) {

                this.contentMode = Config.getContentMode(Integer.valueOf(contentMode));
            }

            JSONObject map = new JSONObject();
            map.put("CacheKey", sessionId);
            map.put("ContentId", assessmentId);
            map.put("ContentMode", this.contentMode);
            RequestCreator.getInstance().postRequest(mContext, Config.GET_TAGS_API, map, this, Config.restIdentifier.GET_TAGS, "jobj_req");

        } catch (JSONException e) {
        }
    }

    /**
     * This request sends the mode under "Mode" rather than "ContentMode", with IsCrContent fixed
     * to "1".
     */
    @Override
    public void getDescription(String assessmentId, String contentMode) {
        try {
            this.assessmentId = assessmentId;
            this.contentMode = contentMode;

            if (contentMode != null
                    && !contentMode.trim().equalsIgnoreCase("")
                    && !contentMode.equals(null)) {

                this.contentMode = Config.getContentMode(Integer.valueOf(contentMode));
            }

            JSONObject map = new JSONObject();
            map.put("ContentId", assessmentId);
            map.put("Mode", this.contentMode);
            map.put("IsCrContent", "1");
            RequestCreator.getInstance().postRequest(mContext, Config.GET_CONTENT_DESCRIPTION_API, map, this, Config.restIdentifier.GET_DESCRIPTION_NOT_ASSESSMENT, "jobj_req");

        } catch (JSONException e) {
        }
    }

    /**
     * Identifiers not listed here are ignored apart from dismissing the dialog.
     */
    @Override
    public void successResponse(Config.restIdentifier from, JSONObject result) {
        Config.getProgressDialogDismiss(mContext);
        switch (from) {
            case SAVE_ASSESSMENT_RATING:
                // The two refetches are independent requests, so their replies may arrive in
                // either order.
                getRating(assessmentId, contentMode);
                getRatingBreakDown(assessmentId, contentMode);
                break;
            case GET_ASSESSMENT_RATING:
                handleAssessmentRating(result);
                break;
            case GET_ASSESSMENT_RATING_BREAK_DOWN:
                handleAssessmentRatingBreakDown(result);
                break;
            case GET_TAGS:
                handleTags(result);
                break;
            case GET_DESCRIPTION_NOT_ASSESSMENT:
                handleDescriptionNotAssessment(result);
                break;
        }
    }

    /**
     * If any key read here is missing, getString throws, the trace is printed, and the view is not
     * updated.
     */
    private void handleDescriptionNotAssessment(JSONObject result) {

        try {
            JSONObject Object = result.getJSONObject("Result");
            String ChannelName = Object.getString("ChannelName");
            String ContentName = Object.getString("ContentName");
            String ContentId = Object.getString("ContentId");
            String ChannelId = Object.getString("ChannelId");
            String LongDescription = Object.getString("LongDescription");
            String ShortDescription = Object.getString("ShortDescription");
            // The long and short descriptions are handed over separately; the fragment joins them.
            assessmentOverviewView.updateInfoView(LongDescription, ShortDescription);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or absent Result gives an empty list. On a parse error, the entries parsed so far are
     * still delivered: if the third entry has no Title, the first two reach the view.
     */
    private void handleTags(JSONObject result) {
        List<MenuTagsDto> menuTagsDtoList = new ArrayList<>();

        try {
            if (!result.isNull("Result")) {

                JSONArray array = result.getJSONArray("Result");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    MenuTagsDto menuTagsDto = new MenuTagsDto();

                    menuTagsDto.setTagId(object.getString("TagId"));
                    menuTagsDto.setTitle(object.getString("Title"));
                    menuTagsDto.setParentTagId(object.getString("ParentTagId"));
                    menuTagsDto.setIsMetadata(object.getString("IsMetadata"));
                    menuTagsDto.setMatchedStatus(object.getString("MatchedStatus"));
                    menuTagsDto.setContentCount(object.getString("ContentCount"));


                    menuTagsDtoList.add(menuTagsDto);
                }

            }
            tagsView.updateTagsAdapter(menuTagsDtoList);

        } catch (JSONException e) {
            tagsView.updateTagsAdapter(menuTagsDtoList);
        }
    }

    private void handleAssessmentRating(JSONObject result) {
        try {
            // getString also accepts a numeric Result, so a reply of 4 is passed on as "4".
            String userRating = result.getString("Result");
            assessmentMenuView.updateUserRating(userRating);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleAssessmentRatingBreakDown(JSONObject result) {
        try {

            // Result holds the count for each star level under keys One to Five.
            JSONObject object = result.getJSONObject("Result");
            String one = object.getString("One");
            String two = object.getString("Two");
            String three = object.getString("Three");
            String four = object.getString("Four");
            String five = object.getString("Five");
            assessmentMenuView.updateBreakDown(one, two, three, four, five);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures only dismiss the dialog; no view callback runs, so the screen keeps whatever it
     * showed before.
     */
    @Override
    public void errorResponse(Config.restIdentifier from, VolleyError error) {
        Config.getProgressDialogDismiss(mContext);
    }
}

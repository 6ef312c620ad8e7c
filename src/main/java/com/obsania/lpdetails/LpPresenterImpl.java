/*
 * Presenter for the learning-path detail screens: it builds JSON or query-string requests for
 * details, overview sections, comments, ratings, related content, certificates and notification
 * counts, sends them through the RequestCreator singleton with itself as the RestListener, and
 * routes each reply by its restIdentifier to the matching view. Request methods record the
 * learning path id and content mode in instance fields, and the response handlers read them back,
 * so a handler tags its results with whatever id the most recent request set. Save, edit, reply,
 * delete and rating writes chain into a fresh read on success. When the Downloads tab is selected,
 * some reads are answered from the local database instead of the network.
 */
package com.obsania.lpdetails;

import android.content.Context;

import com.HomeActivtiy;
import com.android.volley.VolleyError;
import com.common.Logger;
import com.dalletia.LoginDatabaseHandler;
import com.dortara.LoginHandler;
import com.model.LearningPathUserContentDetails;
import com.lannevio.RequestCreator;
import com.lannevio.RestListener;
import com.obsania.lpdetails.comments.LpCommentsDto;
import com.obsania.lpdetails.comments.LpCommentsView;
import com.obsania.lpdetails.overview.LpDetailsDto;
import com.obsania.lpdetails.overview.LpOverView;
import com.obsania.lpdetails.overview.SectionDto;
import com.obsania.lpdetails.rating.LpRatingView;
import com.obsania.lpdetails.related.LpRelatedView;
import com.obsania.lpdetails.related.RelatedDto;
import com.utils.AppPreferenceManager;
import com.utils.Config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is normally built per view, and it acts both as the presenter called by that view
 * and as the callback target for every request it issues.
 */
public class LpPresenterImpl implements LpPresenter, RestListener {
    /**
     * Used as the log tag when the reload request fails to build.
     */
    private static String TAG = LpPresenterImpl.class.getCanonicalName();
    private Context mContext;
    private LpView lpView;
    private LpOverView lpOverView;
    private LpCommentsView lpCommentsView;
    private LpRatingView lpRatingView;
    private LpRelatedView lpRelatedView;
    private LpLandingView lpLandingView;
    /**
     * Last learning path id passed to a request method; response handlers attach it to comments
     * and sections and reuse it for follow-up reads, so overlapping requests for different paths
     * would tag results with the later id.
     */
    private String learningPathId;
    /**
     * Content mode kept for the comment refresh after a save, edit, reply or delete; comment
     * methods store the converted value from Config.getContentMode, related-content methods store
     * the raw value.
     */
    private String contentMode;
    /**
     * Copy of Config.sessionId taken at construction and sent as CacheKey by the rating and
     * related-content requests; a later change to Config.sessionId is not seen by this instance,
     * unlike getLpDetails, which reads Config directly.
     */
    private String sessionId;

    /**
     * This and the next four constructors each keep the context, one view and the session id;
     * every other view field stays null, so an instance should only issue requests whose responses
     * are routed to the view it was given.
     */
    public LpPresenterImpl(Context context, LpView lpView) {
        this.mContext = context;
        this.lpView = lpView;
        this.sessionId = com.utils.Config.sessionId;
    }

    public LpPresenterImpl(Context context, LpOverView lpOverView) {
        this.mContext = context;
        this.lpOverView = lpOverView;
        this.sessionId = com.utils.Config.sessionId;
    }

    public LpPresenterImpl(Context context, LpCommentsView lpCommentsView) {
        this.mContext = context;
        this.lpCommentsView = lpCommentsView;
        this.sessionId = com.utils.Config.sessionId;
    }

    public LpPresenterImpl(Context context, LpRatingView lpRatingView) {
        this.mContext = context;
        this.lpRatingView = lpRatingView;
        this.sessionId = com.utils.Config.sessionId;
    }

    public LpPresenterImpl(Context context, LpRelatedView lpRelatedView) {
        this.mContext = context;
        this.lpRelatedView = lpRelatedView;
        this.sessionId = com.utils.Config.sessionId;
    }
    /**
     * Unlike the other constructors, this one does not copy Config.sessionId, so sessionId stays
     * null on a landing-page instance.
     */
    public LpPresenterImpl(Context context, LpLandingView lpLandingView){
        this.mContext = context;
        this.lpLandingView = lpLandingView;
    }

    /**
     * Sends a GET to a URL supplied by the caller; the raw response is handed unparsed to the
     * landing view under GET_LP_LIST, and a failure to queue the request is swallowed.
     */
    @Override
    public void getLpList(String url) {
        try {
            RequestCreator.getInstance().getRequest(mContext, url, this, com.utils.Config.restIdentifier.GET_LP_LIST);
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds the URL by appending the learning path id as a query parameter to the configured
     * base, e.g. an id of 42 adds "&learningpathid=42".
     */
    @Override
    public void getEstimationDetails(String contentId) {
        String url = com.utils.Config.LEARNINGPATH_USER_DETAILSBYLPID + "&learningpathid=" + contentId;
        try {
            RequestCreator.getInstance().getRequest(mContext, url, this, com.utils.Config.restIdentifier.GET_LP_ESTIMATION);
        } catch (Exception ignored) {
        }
    }

    /**
     * Loads the header details of a learning path, choosing the overview-info or full-details
     * endpoint; both replies are parsed by handleLpDetailsResponse, which sends the result to
     * lpOverView or lpView accordingly.
     */
    @Override
    public void getLpDetails(String learningPathId, String contentMode, boolean fromOverview) {
        // Offline only when both the tab position is 4 and the tab value is "Downloads"; then no
        // request is made and lpView switches to offline mode, so this path needs an instance
        // built with an LpView.
        if (AppPreferenceManager.getInstance().getTabPosition() == 4 && AppPreferenceManager.getInstance().getTabValue().equalsIgnoreCase("Downloads")) {
            lpView.offlineMode();
        } else {
            // The dialog shown here is dismissed in successResponse or errorResponse, or below if
            // building the body fails.
            Config.getProgressDialog(mContext);
            try {
                this.learningPathId = learningPathId;
                JSONObject params = new JSONObject();
                params.put("contentId", learningPathId);
                params.put("contentMode", contentMode);
                params.put("channelId", "0");
                // TemplateId comes from the organisation entry at the selected position in
                // LoginHandler.arraylistdata; the same lookup is used by the rating and
                // related-content requests.
                params.put("TemplateId", LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getHPAdminSettingId());
                // Reads the current Config.sessionId rather than the snapshot in the sessionId
                // field.
                params.put("CacheKey", com.utils.Config.sessionId);
                // The flag decides both the endpoint and the identifier, and the identifier later
                // decides which view receives the parsed details.
                if (fromOverview) {
                    RequestCreator.getInstance().postRequest(mContext, com.utils.Config.GET_LP_OVERVIEW_INFO_API, params, this, com.utils.Config.restIdentifier.GET_LP_OVERVIEW_INFO_DETAILS, "jobj_req");
                } else {
                    RequestCreator.getInstance().postRequest(mContext, com.utils.Config.GET_LP_DETAILS_API, params, this, com.utils.Config.restIdentifier.GET_LP_DETAILS, "jobj_req");
                }

            } catch (JSONException e) {
                // Without this the dialog would stay up, because no response callback arrives when
                // the request was never sent.
                Config.getProgressDialogDismiss(mContext);
            }
        }
    }

    /**
     * Loads the sections and items of a learning path for the overview list, either from local
     * storage or from the server.
     */
    @Override
    public void getOverViewDetails(String learningPathId) {
        // Only the tab value is checked here, unlike getLpDetails, which also needs tab position
        // 4.
        if (AppPreferenceManager.getInstance().getTabValue().equalsIgnoreCase("Downloads")) {
            LoginDatabaseHandler database = new LoginDatabaseHandler(mContext);
            List<SectionDto> sectionDtos = database.getLpContentList(mContext, Config.user_id, Config.org_id, learningPathId);
            // In offline mode the flat item list passed to the adapter is empty; only the sections
            // read from the database carry content.
            List<LpDetailsDto> detailsDtos = new ArrayList<>();
            lpOverView.updateAdapter(sectionDtos, detailsDtos);
        } else {
            try {
                this.learningPathId = learningPathId;
                // Requests page 1 with a page size of 1000, so a single call is expected to return
                // every section of the path.
                String url = com.utils.Config.LEARNINGPATH_CONTENT_DETAILS_BYPATHID_FOR_MOBILE + "orgid=" + Config.org_id + "&learningpathid="
                        + learningPathId + "&userid=" + Config.user_id + "&pagenumber=1&pagesize=1000";
                RequestCreator.getInstance().getRequest(mContext, url, this, com.utils.Config.restIdentifier.GET_LP_OVERVIEW);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Fetches the comment list for a learning path; the reply is flattened by processLpComments
     * and handed to lpCommentsView.
     */
    @Override
    public void getCommentsDetails(String learningPathId, String contentMode) {
        try {
            this.learningPathId = learningPathId;
            this.contentMode = contentMode;
            // A non-blank mode is treated as a number and mapped through Config.getContentMode,
            // e.g. "3" becomes whatever that method returns for 3; a non-numeric value throws
            // NumberFormatException, which the JSONException catch does not handle. A null or
            // blank mode is sent as is.
            if (contentMode != null && !contentMode.trim().equalsIgnoreCase("") && !contentMode.equals(null)) {
                this.contentMode = com.utils.Config.getContentMode(Integer.valueOf(contentMode));
            }
            JSONObject params = new JSONObject();
            params.put("ContentId", learningPathId);
            params.put("ContentMode", this.contentMode);
            RequestCreator.getInstance().postRequest(mContext, com.utils.Config.GET_LP_COMMENTS_API, params, this, com.utils.Config.restIdentifier.GET_LP_COMMENTS, "jobj_req");

        } catch (JSONException ignored) {
        }
    }

    /**
     * Posts a new top-level comment; on success successResponse reloads the comment list with the
     * stored id and converted mode.
     */
    @Override
    public void saveNewComments(String learningPathId, String comments, String contentMode) {
        Config.getProgressDialog(mContext);
        try {
            this.learningPathId = learningPathId;
            this.contentMode = contentMode;
            if (contentMode != null && !contentMode.trim().equalsIgnoreCase("") && !contentMode.equals(null)) {
                this.contentMode = com.utils.Config.getContentMode(Integer.valueOf(contentMode));
            }
            JSONObject params = new JSONObject();
            params.put("ContentId", learningPathId);
            params.put("ContentMode", this.contentMode);
            // A CommentId of "0" is what separates a new comment from an edit, which posts the
            // same endpoint with the existing comment's id.
            params.put("CommentId", "0");
            params.put("Comments", comments);
            RequestCreator.getInstance().postRequest(mContext, com.utils.Config.SAVE_LP_COMMENTS_API, params, this, com.utils.Config.restIdentifier.SAVE_COMMENT, "jobj_req");

        } catch (JSONException ignored) {
        }
    }

    /**
     * Posts a reply under an existing comment; the learning path id is taken from the comment DTO,
     * which processLpComments filled from the learningPathId field.
     */
    @Override
    public void replyComment(LpCommentsDto commentsDto, String comments, String contentMode) {
        Config.getProgressDialog(mContext);
        try {
            this.learningPathId = commentsDto.getLearningPathId();
            this.contentMode = contentMode;
            if (contentMode != null && !contentMode.trim().equalsIgnoreCase("") && !contentMode.equals(null)) {
                this.contentMode = com.utils.Config.getContentMode(Integer.valueOf(contentMode));
            }
            JSONObject params = new JSONObject();
            params.put("ContentId", commentsDto.getLearningPathId());
            params.put("ContentMode", this.contentMode);
            // The parent is the comment being answered; its own id becomes the reply's ParentId.
            params.put("ParentId", commentsDto.getCommentId());
            params.put("Comments", comments);
            RequestCreator.getInstance().postRequest(mContext, com.utils.Config.REPLY_LP_COMMENTS_API, params, this, com.utils.Config.restIdentifier.REPLY_COMMENT, "jobj_req");

        } catch (JSONException ignored) {
        }
    }

    /**
     * Edits a comment through the save endpoint and SAVE_COMMENT identifier, so the success path
     * is the same comment reload as for a new comment.
     */
    @Override
    public void editComment(LpCommentsDto lpCommentsDto, String comments, String contentMode) {
        Config.getProgressDialog(mContext);
        try {
            this.learningPathId = lpCommentsDto.getLearningPathId();
            this.contentMode = contentMode;
            if (contentMode != null && !contentMode.trim().equalsIgnoreCase("") && !contentMode.equals(null)) {
                this.contentMode = com.utils.Config.getContentMode(Integer.valueOf(contentMode));
            }
            JSONObject params = new JSONObject();
            params.put("ContentId", lpCommentsDto.getLearningPathId());
            params.put("ContentMode", this.contentMode);
            params.put("CommentId", lpCommentsDto.getCommentId());
            params.put("Comments", comments);
            // Same endpoint as saveNewComments; the request differs only in carrying the existing
            // CommentId instead of "0".
            RequestCreator.getInstance().postRequest(mContext, com.utils.Config.SAVE_LP_COMMENTS_API, params, this, com.utils.Config.restIdentifier.SAVE_COMMENT, "jobj_req");

        } catch (JSONException ignored) {
        }
    }

    /**
     * Deletes a comment by id; the body carries no content id or mode.
     */
    @Override
    public void deleteComment(LpCommentsDto lpCommentsDto) {
        Config.getProgressDialog(mContext);
        try {
            // contentMode is not updated here, so the reload after DELETE_COMMENT reuses the mode
            // left by the previous comment call on this instance.
            this.learningPathId = lpCommentsDto.getLearningPathId();
            JSONObject params = new JSONObject();
            params.put("Commentid", lpCommentsDto.getCommentId());
            params.put("Parentid", "1");
            RequestCreator.getInstance().postRequest(mContext, com.utils.Config.DELETE_LP_COMMENTS_API, params, this, com.utils.Config.restIdentifier.DELETE_COMMENT, "jobj_req");

        } catch (JSONException ignored) {
        }
    }

    /**
     * Posts the user's rating; on success both getRating and getRatingBreakDown are issued so the
     * rating view refreshes its own value and the per-star counts.
     */
    @Override
    public void saveRating(String learningPathId, String ratings) {
        Config.getProgressDialog(mContext);
        try {
            this.learningPathId = learningPathId;
            JSONObject params = new JSONObject();
            params.put("ContentId", learningPathId);
            // Rating requests all send the fixed content mode "3" instead of taking one from the
            // caller.
            params.put("ContentMode", "3");
            params.put("Rating", ratings);
            params.put("TemplateId", LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getHPAdminSettingId());
            params.put("CacheKey", sessionId);
            RequestCreator.getInstance().postRequest(mContext, com.utils.Config.SAVE_LP_RATING_API, params, this, com.utils.Config.restIdentifier.SAVE_LP_RATING, "jobj_req");

        } catch (JSONException ignored) {
        }
    }

    /**
     * Requests the per-star counts; unlike getRating it sends no CacheKey, and no progress dialog
     * is shown.
     */
    @Override
    public void getRatingBreakDown(String learningPathId) {
        try {
            this.learningPathId = learningPathId;
            JSONObject params = new JSONObject();
            params.put("ContentId", learningPathId);
            params.put("ContentMode", "3");
            params.put("TemplateId", LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getHPAdminSettingId());
            RequestCreator.getInstance().postRequest(mContext, com.utils.Config.GET_LP_RATING_BREAK_DOWN, params, this, com.utils.Config.restIdentifier.GET_LP_RATING_BREAK_DOWN, "jobj_req");
        } catch (JSONException ignored) {
        }
    }

    /**
     * Requests the user's stored rating; the reply's Result string is passed to
     * lpRatingView.updateUserRating.
     */
    @Override
    public void getRating(String learningPathId) {
        try {
            this.learningPathId = learningPathId;
            JSONObject params = new JSONObject();
            params.put("ContentId", learningPathId);
            params.put("ContentMode", "3");
            params.put("TemplateId", LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getHPAdminSettingId());
            params.put("CacheKey", sessionId);
            RequestCreator.getInstance().postRequest(mContext, com.utils.Config.GET_LP_RATING_API, params, this, com.utils.Config.restIdentifier.GET_LP_RATING, "jobj_req");

        } catch (JSONException ignored) {
        }
    }

    /**
     * Loads related content without paging; the reply goes through handleRelatedResponse to
     * lpRelatedView and no progress dialog is involved.
     */
    @Override
    public void getRelatedContent(String contentId, String contentMode) {
        try {
            this.contentMode = contentMode;
            this.learningPathId = contentId;
            JSONObject params = new JSONObject();
            params.put("ContentId", contentId);
            params.put("ContentMode", contentMode);
            params.put("TemplateId", LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getHPAdminSettingId());
            params.put("CacheKey", sessionId);
            RequestCreator.getInstance().postRequest(mContext, com.utils.Config.GET_LP_RELATED_CONTENT_API, params, this, com.utils.Config.restIdentifier.GET_LP_RELATED_CONTENT, "jobj_req");
        } catch (JSONException e) {
        }
    }

    /**
     * Paged variant of getRelatedContent: same body and identifier, with the page index and size
     * added as query parameters.
     */
    @Override
    public void getRelatedContentFromLp(String contentId, String contentMode, String pageIndex, String pageSize) {
        try {
            this.contentMode = contentMode;
            this.learningPathId = contentId;
            JSONObject params = new JSONObject();
            params.put("ContentId", contentId);
            params.put("ContentMode", contentMode);
            params.put("TemplateId", LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getHPAdminSettingId());
            params.put("CacheKey", sessionId);
            // The parameters are appended directly to the configured URL, e.g. pageIndex "2" and
            // pageSize "10" add "PageIndex=2&PageSize=10".
            String url = com.utils.Config.GET_LP_RELATED_CONTENT_API_WITH_PAGING + "PageIndex=" + pageIndex + "&PageSize=" + pageSize;
            RequestCreator.getInstance().postRequest(mContext,url, params, this, com.utils.Config.restIdentifier.GET_LP_RELATED_CONTENT, "jobj_req");
        } catch (JSONException e) {
        }

        }

    /**
     * Sends the same request as getRelatedContent with the same identifier.
     */
    @Override
    public void getRelatedContentSubmission(String contentId, String contentMode) {
        try {
            this.contentMode = contentMode;
            this.learningPathId = contentId;
            JSONObject params = new JSONObject();
            params.put("ContentId", contentId);
            params.put("ContentMode", contentMode);
            params.put("TemplateId", LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getHPAdminSettingId());
            params.put("CacheKey", sessionId);
            RequestCreator.getInstance().postRequest(mContext, com.utils.Config.GET_LP_RELATED_CONTENT_API, params, this, com.utils.Config.restIdentifier.GET_LP_RELATED_CONTENT, "jobj_req");
        } catch (JSONException e) {
        }
    }

    /**
     * Dispatches every successful reply by identifier; most cases dismiss the progress dialog
     * first, then parse the body and update the view that the request belongs to.
     */
    @Override
    public void successResponse(com.utils.Config.restIdentifier identifier, JSONObject response) {
        switch (identifier) {
            case GET_LP_DETAILS:
                Config.getProgressDialogDismiss(mContext);
                handleLpDetailsResponse(response, false);
                break;
            case GET_LP_COMMENTS:
                Config.getProgressDialogDismiss(mContext);
                processLpComments(response);
                break;
            case GET_LP_RATING:
                Config.getProgressDialogDismiss(mContext);
                handleLpRating(response);
                break;
            case GET_LP_RATING_BREAK_DOWN:
                Config.getProgressDialogDismiss(mContext);
                handleLpRatingBreakDown(response);
                break;
            // The save reply itself is not read; two follow-up reads reuse the learningPathId
            // stored by saveRating.
            case SAVE_LP_RATING:
                Config.getProgressDialogDismiss(mContext);
                getRating(learningPathId);
                getRatingBreakDown(learningPathId);
                break;
            // Save, delete and reply all end with the same reload of the comment list, which
            // relies on learningPathId and contentMode still holding the values from the write
            // call.
            case SAVE_COMMENT:
                Config.getProgressDialogDismiss(mContext);
                getCommentsDetails(learningPathId, contentMode);
                break;
            case DELETE_COMMENT:
                Config.getProgressDialogDismiss(mContext);
                getCommentsDetails(learningPathId, contentMode);
                break;
            case REPLY_COMMENT:
                Config.getProgressDialogDismiss(mContext);
                getCommentsDetails(learningPathId, contentMode);
                break;
            case GET_LP_OVERVIEW_INFO_DETAILS:
                Config.getProgressDialogDismiss(mContext);
                handleLpDetailsResponse(response, true);
                break;
            case GET_LP_OVERVIEW:
                Config.getProgressDialogDismiss(mContext);
                handleLpContentListResponse(response);
                break;
            // No dismiss here because related-content requests never show the progress dialog.
            case GET_LP_RELATED_CONTENT:
                handleRelatedResponse(response);
                break;
            case GET_NOTIFICATION_COUNT:
                Config.getProgressDialogDismiss(mContext);
                break;
            // The landing view gets the raw JSON only while a context is still held.
            case GET_LP_LIST:
                if (mContext != null) {
                    lpLandingView.getLearningPathList(response);
                }
                break;
            case ADD_CERTIFICATE_LP:
                lpOverView.certificateLpResponse(response);
                break;
            // A reload uses the same parser as the first overview load; only the identifier
            // differs, since the reload shows its own progress dialog.
            case GET_RELOAD_LP_OVERVIEW:
                Config.getProgressDialogDismiss(mContext);
                handleLpContentListResponse(response);
                break;
            default:
                break;
        }
    }

    /**
     * The dialog is dismissed for every failed request before the switch; only related-content and
     * list failures also update a view.
     */
    @Override
    public void errorResponse(com.utils.Config.restIdentifier identifier, VolleyError error) {
        Config.getProgressDialogDismiss(mContext);
        switch (identifier) {
            case GET_LP_COMMENTS:
                break;
            case GET_LP_RATING:
                break;
            case GET_LP_OVERVIEW:
                break;
            // Without this the related view's own spinner would keep running, since
            // handleRelatedResponse is never reached.
            case GET_LP_RELATED_CONTENT:
                lpRelatedView.hideProgressBar();
                break;
            case GET_LP_LIST:
                lpLandingView.errorOnLpList();
                break;
            case GET_RELOAD_LP_OVERVIEW:
                Config.getProgressDialogDismiss(mContext);
            default:
                break;
        }
    }

    /**
     * Result is read as a string; a missing key is printed and the rating view is left unchanged.
     */
    private void handleLpRating(JSONObject response) {
        try {
            String rating = response.getString("Result");
            lpRatingView.updateUserRating(rating);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects Result to be an object with keys One to Five; if any one is missing, none of the
     * counts reach the view.
     */
    private void handleLpRatingBreakDown(JSONObject response) {
        try {
            JSONObject ratingBreakDown = response.getJSONObject("Result");
            String one = ratingBreakDown.getString("One");
            String two = ratingBreakDown.getString("Two");
            String three = ratingBreakDown.getString("Three");
            String four = ratingBreakDown.getString("Four");
            String five = ratingBreakDown.getString("Five");
            lpRatingView.updateBreakDown(one, two, three, four, five);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the Content object into a LearningPathUserContentDetails; keys read with getString are
     * required, and a missing one aborts the whole update silently, so no view is refreshed.
     */
    private void handleLpDetailsResponse(JSONObject response, boolean fromOverview) {
        try {
            JSONObject jsonObject = response.getJSONObject("Result");
            JSONObject jsonObjectContent = jsonObject.getJSONObject("Content");
            LearningPathUserContentDetails contentDetails = new LearningPathUserContentDetails();
            contentDetails.setLearningPathId(jsonObjectContent.getString("ContentId"));
            contentDetails.setLearningPathTitle(jsonObjectContent.getString("Title"));
            contentDetails.setContentType(jsonObjectContent.getString("ContentType"));
            contentDetails.setDuration(jsonObjectContent.getString("Duration"));
            contentDetails.setBannerUrl(jsonObjectContent.getString("ThumbnailUrl"));
            // Cost, estimated time and publisher are not taken from the response; they are set to
            // fixed values.
            contentDetails.setCost("0");
            contentDetails.setCreatedDate(jsonObjectContent.getString("CreatedDate"));
            contentDetails.setDifficultyName(jsonObjectContent.getString("Difficulty"));
            contentDetails.setEstimatedTime("");
            contentDetails.setRating(jsonObjectContent.getString("Rating"));
            contentDetails.setViewerCount(jsonObjectContent.getString("ViewCount"));
            contentDetails.setPublishedBy("");
            contentDetails.setShortDescription(jsonObjectContent.getString("ShortDescription"));
            contentDetails.setLongDescription(jsonObjectContent.getString("LongDescription"));
            contentDetails.setSubscribers(jsonObjectContent.getString("Subscriptions"));
            contentDetails.setIsCertification(jsonObjectContent.getString("HasCertificate"));
            contentDetails.setIsContentViewed(jsonObjectContent.getString("HasViewed"));
            // These optString reads default to an empty string when the key is absent; ViewCount
            // and Rating are each stored twice, under two different setters.
            contentDetails.setIsFavorite(jsonObjectContent.optString("Favourite"));
            contentDetails.setTotalviews(jsonObjectContent.optString("ViewCount"));
            contentDetails.setRatings(jsonObjectContent.optString("Rating"));
            contentDetails.setForceOrder(jsonObjectContent.optString("ForceOrder"));
            contentDetails.setViewedStatus(jsonObjectContent.optString("ViewedStatus"));
            if (fromOverview) {
                lpOverView.updateOverViewInfoDetails(contentDetails);

            } else {
                lpView.updateContentDetails(contentDetails);
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * Flattens the comment tree into one list: each top-level comment is followed by its replies,
     * e.g. comments A (replies A1, A2) and B give A, A1, A2, B.
     */
    private void processLpComments(JSONObject response) {
        try {
            JSONArray jArray = response.getJSONArray("Result");
            List<LpCommentsDto> commentList = new ArrayList<>();
            if (jArray.length() != 0) {
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jObj = jArray.getJSONObject(i);
                    LpCommentsDto commentsDto = new LpCommentsDto();
                    commentsDto.setCommentId(jObj.getString("CommentId"));
                    commentsDto.setContentId(jObj.getString("ContentId"));
                    commentsDto.setComment(jObj.getString("Comments"));
                    // Top-level entries get parent id "1" and replies "0", and the sub-comment
                    // flag marks replies, so the adapter can tell the two apart without nesting.
                    commentsDto.setParentId("1");
                    commentsDto.setUserName(jObj.getString("UserName"));
                    commentsDto.setIsEditable(jObj.getString("Editable"));
                    commentsDto.setDateTime(jObj.getString("CreatedDate"));
                    commentsDto.setProfileImgUrl(jObj.getString("ProfileImageUrl"));
                    // The path id comes from the field set by the request, not from the response,
                    // so reply, edit and delete calls built from these DTOs target that path.
                    commentsDto.setLearningPathId(learningPathId);
                    commentsDto.setEmailId(jObj.getString("EmailId"));
                    commentsDto.setSubComment(false);
                    commentList.add(commentsDto);
                    // Every top-level comment must carry a SubComments array, even an empty one; a
                    // missing array throws and the view receives nothing.
                    JSONArray subCommentArray = jObj.getJSONArray("SubComments");
                    for (int j = 0; j < subCommentArray.length(); j++) {
                        JSONObject subJObj = subCommentArray.getJSONObject(j);
                        LpCommentsDto subCommentsDto = new LpCommentsDto();
                        subCommentsDto.setCommentId(subJObj.getString("CommentId"));
                        subCommentsDto.setContentId("0");
                        subCommentsDto.setComment(subJObj.getString("Comments"));
                        subCommentsDto.setParentId("0");
                        subCommentsDto.setUserName(subJObj.getString("UserName"));
                        subCommentsDto.setIsEditable(subJObj.getString("Editable"));
                        subCommentsDto.setDateTime(subJObj.getString("CreatedDate"));
                        subCommentsDto.setProfileImgUrl(subJObj.getString("ProfileImageUrl"));
                        subCommentsDto.setLearningPathId(learningPathId);
                        subCommentsDto.setEmailId(subJObj.getString("EmailId"));
                        subCommentsDto.setSubComment(true);
                        commentList.add(subCommentsDto);
                    }

                }
                // Both branches hand the list to the view, so an empty Result clears the adapter
                // rather than leaving old comments.
                lpCommentsView.updateCommentsAdapter(commentList);
            } else {
                lpCommentsView.updateCommentsAdapter(commentList);
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * Turns the Result array of sections into SectionDto objects, each holding its own items, and
     * also collects every item into one flat list for the overview adapter.
     */
    private void handleLpContentListResponse(JSONObject response) {
        try {
            // getBoolean throws before the has() check runs, so a missing HasErrors field goes to
            // the catch block and hides progress. A response with HasErrors true only hides the
            // progress indicator.
            boolean hasErrors = response.getBoolean("HasErrors");
            if (response.has("HasErrors") && !hasErrors) {
                JSONArray jArray = response.getJSONArray("Result");
                if (jArray.length() != 0) {
                    List<SectionDto> parentList = new ArrayList<>();
                    List<LpDetailsDto> lpDetailsDtos = new ArrayList<>();
                    // For example, two sections with 3 and 2 records give 2 SectionDto entries and
                    // a flat list of 5 items; the same LpDetailsDto object sits in both lists.
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jObj = jArray.getJSONObject(i);
                        String sectionName = jObj.getString("SectionName");
                        String sectionId = jObj.getString("SectionId");
                        String sectionDisplayOrder = jObj.getString("SectionDisplayOrder");
                        List<LpDetailsDto> lpDetailsList = new ArrayList<>();
                        JSONArray subArray = jObj.getJSONArray("Records");
                        if (subArray.length() != 0) {
                            for (int j = 0; j < subArray.length(); j++) {
                                LpDetailsDto detailsDto = new LpDetailsDto();
                                JSONObject subJObj = subArray.getJSONObject(j);
                                if (subJObj != null) {
                                    detailsDto.setLearningPathId(subJObj.getString("LearningPathId"));
                                    detailsDto.setSectionId(sectionId);
                                    detailsDto.setSectionName(sectionName);
                                    detailsDto.setContentId(subJObj.getString("ContentId"));
                                    detailsDto.setContentName(subJObj.getString("ContentName"));
                                    detailsDto.setContentType(subJObj.getString("ContentType"));
                                    detailsDto.setContentMode(subJObj.getString("ContentMode"));
                                    detailsDto.setDisplayOrder(subJObj.getString("DisplayOrder"));
                                    detailsDto.setIsLocked(subJObj.getString("IsLocked"));
                                    detailsDto.setOrgId(subJObj.getString("OrgId"));
                                    detailsDto.setIsViewed(subJObj.getString("IsViewed"));
                                    detailsDto.setContentDuration(subJObj.getString("ContentDuration"));
                                    detailsDto.setIsCertification(subJObj.getString("IsCertification"));
                                    detailsDto.setLastViewedContent(subJObj.getString("LastViewedContent"));
                                    detailsDto.setViewedPercentage(subJObj.getString("ViewedPercentage"));
                                    detailsDto.setIsOffline(subJObj.optString("IsOffline"));
                                    detailsDto.setOfflineDays(subJObj.optString("OfflineDays"));
                                    detailsDto.setOfflineEnabledDate(subJObj.optString("OfflineEnabledDate"));
                                    detailsDto.setServerDate(subJObj.optString("ServerDate"));
                                    detailsDto.setOfflineExpiredDate(subJObj.optString("OfflineExpiredDate"));
                                    detailsDto.setValidity(subJObj.optString("Validity"));
                                    detailsDto.setSize(subJObj.optString("Size"));
                                    detailsDto.setIsUpdateAvailable(subJObj.optString("IsUpdateAvailable"));
                                    detailsDto.setAccessStatus(subJObj.optString("AccessStatus"));
                                    detailsDto.setThumbUrl(subJObj.optString("ThumbnailUrl"));
                                    detailsDto.setShortDesc(subJObj.optString("ShortDescription"));
                                    detailsDto.setLongDesc(subJObj.optString("LongDescription"));
                                    detailsDto.setDuration(subJObj.optString("ContentDuration"));
                                    detailsDto.setHasPreview(subJObj.optString("HasPreview"));
                                    // IsFree and IsDemo are set only when present, so absent keys
                                    // leave the DTO's default instead of an empty string.
                                    if (subJObj.has("IsFree")) {
                                        detailsDto.setIsFree(subJObj.getString("IsFree"));
                                    }
                                    if (subJObj.has("IsDemo")) {
                                        detailsDto.setIsDemo(subJObj.getString("IsDemo"));
                                    }
                                    lpDetailsList.add(detailsDto);
                                    lpDetailsDtos.add(detailsDto);
                                }
                            }
                        }
                        // Every section, even one with no records, is added with an empty item
                        // list and tagged with the learning path id stored by the request method.
                        SectionDto sectionDto = new SectionDto(sectionName, sectionId, sectionDisplayOrder, learningPathId, lpDetailsList);
                        sectionDto.setSectionId(sectionId);
                        sectionDto.setSectionName(sectionName);
                        sectionDto.setSectionDisplayOrder(sectionDisplayOrder);
                        sectionDto.setLearningPathId(learningPathId);
                        parentList.add(sectionDto);
                    }
                    // This is the only view call in this method that checks for null; the
                    // hideProgress calls below assume lpOverView is set.
                    if (lpOverView != null) {
                        lpOverView.updateAdapter(parentList, lpDetailsDtos);
                    }

                } else {
                    lpOverView.hideProgress();
                }
            } else {
                lpOverView.hideProgress();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            lpOverView.hideProgress();
        }
    }

    /**
     * Builds RelatedDto items from Result, marks each with its local download state, and passes
     * them to lpRelatedView; an empty array only hides the view's progress bar.
     */
    private void handleRelatedResponse(JSONObject response) {
        try {
            JSONArray jArray = response.getJSONArray("Result");
            if (jArray.length() != 0) {
                List<RelatedDto> relatedDtos = new ArrayList<>();
                // One database handler is opened for the whole loop and queried once per item.
                LoginDatabaseHandler databaseHandler = new LoginDatabaseHandler(mContext);
                for (int i = 0; i < jArray.length(); i++) {
                    RelatedDto relatedDto = new RelatedDto();
                    JSONObject jsonObject = jArray.getJSONObject(i);
                    // Id is optional; when absent the DTO keeps its default, and that default is
                    // what the download lookup below receives.
                    if (jsonObject.has("Id")) {
                        relatedDto.setId(jsonObject.getString("Id"));
                    }
                    relatedDto.setChannelId(jsonObject.getString("ChannelId"));
                    relatedDto.setTitle(jsonObject.getString("Title"));
                    relatedDto.setContentCountOrView(jsonObject.getString("ContentCountOrView"));
                    relatedDto.setRatings(jsonObject.getString("Ratings"));
                    relatedDto.setSetAccessId(jsonObject.getString("SetAccessId"));
                    relatedDto.setPermissionId(jsonObject.getString("PermissionId"));
                    relatedDto.setFileType(jsonObject.getString("FileType"));
                    relatedDto.setIsCustom(jsonObject.getString("IsCustom"));
                    relatedDto.setThumbnailUrl(jsonObject.getString("ThumbnailUrl").trim());
                    relatedDto.setIsCrContent(jsonObject.getString("IsCrContent"));
                    relatedDto.setIsFavorite(jsonObject.getString("IsFavorite"));
                    relatedDto.setTotalCount(jsonObject.getString("TotalCount"));
                    relatedDto.setContentDuration(jsonObject.getString("ContentDuration"));
                    relatedDto.setTitleWithoutTrim(jsonObject.getString("TitleWithoutTrim"));
                    relatedDto.setIsAutoClipEnabled(jsonObject.getString("IsAutoClipEnabled"));
                    relatedDto.setIsDescription(jsonObject.getString("IsDescription"));
                    // DemoAccess is inverted into the subscribe status: "0" gives "1" and "1"
                    // gives "0"; any other value leaves it unset.
                    if (jsonObject.getString("DemoAccess").equalsIgnoreCase("0")) {
                        relatedDto.setSubscribeStatus("1");
                    } else if (jsonObject.getString("DemoAccess").equalsIgnoreCase("1")) {
                        relatedDto.setSubscribeStatus("0");
                    }
                    // For learning-path items the status set above is replaced by SubscribedCount,
                    // e.g. DemoAccess "0" with SubscribedCount "12" ends as "12", or as an empty
                    // string when the count is missing.
                    if (jsonObject.getString("FileType").equalsIgnoreCase("LearningPath") || jsonObject.getString("FileType").equalsIgnoreCase("LearningPaths")) {
                        relatedDto.setSubscribeStatus(jsonObject.optString("SubscribedCount"));
                    }
                    relatedDto.setDemoAccess(jsonObject.getString("DemoAccess"));
                    relatedDto.setUserCount(jsonObject.getString("UserCount"));
                    relatedDto.setIsFree(jsonObject.getString("IsFree"));
                    relatedDto.setContentName(jsonObject.optString("ContentName"));
                    relatedDto.setContentId(jsonObject.optString("ContentId"));
                    relatedDto.setIsOffline(jsonObject.optString("IsOffline"));
                    relatedDto.setOfflineDays(jsonObject.optString("OfflineDays"));
                    relatedDto.setOfflineEnabledDate(jsonObject.optString("OfflineEnabledDate"));
                    relatedDto.setServerDate(jsonObject.optString("ServerDate"));
                    relatedDto.setOfflineExpiredDate(jsonObject.optString("OfflineExpiredDate"));
                    relatedDto.setValidity(jsonObject.optString("Validity"));
                    relatedDto.setSize(jsonObject.optString("Size"));
                    relatedDto.setIsUpdateAvailable(jsonObject.optString("IsUpdateAvailable"));
                    relatedDto.setAccessStatus(jsonObject.optString("AccessStatus"));
                    relatedDto.setViewStatus(jsonObject.optString("ViewedStatus"));
                    relatedDto.setDueDate(jsonObject.optString("DueDate"));
                    // When offline access is disabled app-wide, the server's IsOffline value is
                    // replaced with "0".
                    if (!HomeActivtiy.offlineAccessStatus) {

                        relatedDto.setIsOffline("0");
                    }
                    // The public isOffline field reflects whether this user has the item
                    // downloaded on this organisation, separately from the IsOffline string set
                    // from the server.
                    boolean isDownloaded = databaseHandler.getDownloadStatusContent(Config.user_id, Config.org_id, relatedDto.getId());
                    relatedDto.isOffline = isDownloaded;
                    relatedDtos.add(relatedDto);
                }
                if (relatedDtos.size() > 0) {
                    lpRelatedView.updateRelatedAdapter(relatedDtos);

                } else {
                    lpRelatedView.hideProgressBar();
                }
            } else {
                lpRelatedView.hideProgressBar();
            }
        } catch (Exception e) {
            Logger.error("RelatedApi_ ", e);
        }
    }

    /**
     * Same flow as getOverViewDetails, but the online branch shows the progress dialog and uses
     * GET_RELOAD_LP_OVERVIEW, which successResponse dismisses before parsing with the same
     * handler.
     */
    @Override
    public void getReOverViewDetails(String learningPathId) {
        if (AppPreferenceManager.getInstance().getTabValue().equalsIgnoreCase("Downloads")) {
            LoginDatabaseHandler database = new LoginDatabaseHandler(mContext);
            List<SectionDto> sectionDtos = database.getLpContentList(mContext, Config.user_id, Config.org_id, learningPathId);
            List<LpDetailsDto> detailsDtos = new ArrayList<>();
            lpOverView.updateAdapter(sectionDtos, detailsDtos);
        } else {
            try {
                // The dialog is shown inside the try, so if building or queuing the request
                // throws, only the log entry is written.
                Config.getProgressDialog(mContext);
                this.learningPathId = learningPathId;
                String url = com.utils.Config.LEARNINGPATH_CONTENT_DETAILS_BYPATHID_FOR_MOBILE + "orgid=" + Config.org_id + "&learningpathid="
                        + learningPathId + "&userid=" + Config.user_id + "&pagenumber=1&pagesize=1000";
                RequestCreator.getInstance().getRequest(mContext, url, this, com.utils.Config.restIdentifier.GET_RELOAD_LP_OVERVIEW);
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }
    }

    /**
     * Posts an empty body; the success branch only dismisses the progress dialog and reads nothing
     * from the reply.
     */
    @Override
    public void getNotificationCount() {
        try {
            JSONObject params = new JSONObject();
            RequestCreator.getInstance().postRequest(mContext, com.utils.Config.GET_NOTIFICATION_COUNT_API, params, this, com.utils.Config.restIdentifier.GET_NOTIFICATION_COUNT, "jobj_req");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a certificate for the learning path with an empty OtherEmail; the raw reply is
     * passed to lpOverView.certificateLpResponse, so this needs an instance built with an
     * LpOverView.
     */
    @Override
    public void addCertificateLp(String learningPathId) {
        Config.getProgressDialog(mContext);
        try {
            JSONObject params = new JSONObject();
            params.put("LearningPathId", learningPathId);
            params.put("OtherEmail", "");
            RequestCreator.getInstance().postRequest(mContext, com.utils.Config.ADD_CERTIFICATE_LP, params, this, com.utils.Config.restIdentifier.ADD_CERTIFICATE_LP, "jobj_req");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

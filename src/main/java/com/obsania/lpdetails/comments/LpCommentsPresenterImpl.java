/*
 * Turns comment actions into JSON POST requests through RequestCreator and, as the RestListener,
 * handles their replies and reports to an LpCommentsView. Each request method records the content
 * id and converted mode, builds a body and posts it with a restIdentifier. successResponse
 * switches on that identifier: it parses fetched comments into a flat list, or re-fetches with the
 * recorded values after a save or delete. Mutating calls open a progress dialog through Config,
 * which the success or error callback dismisses.
 */
package com.obsania.lpdetails.comments;

import android.content.Context;

import com.android.volley.VolleyError;
import com.lannevio.RequestCreator;
import com.lannevio.RestListener;
import com.obsania.lpdetails.LpPresenterImpl;
import com.utils.Config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LpCommentsPresenterImpl implements LpCommentsPresenter, RestListener {

    private static String TAG = LpPresenterImpl.class.getCanonicalName();

    private Context mContext;
    private String sessionId;
    private LpCommentsView lpCommentsView;
    /**
     * Remembered from the latest request so a save or delete can re-fetch the same list and parsed
     * rows can carry the id.
     */
    private String learningPathId;
    /**
     * Holds the mode after Config.getContentMode conversion; this converted value is what
     * successResponse passes back into getCommentsDetails.
     */
    private String contentMode;

    public LpCommentsPresenterImpl(Context mContext, LpCommentsView lpCommentsView) {
        this.mContext = mContext;
        this.lpCommentsView = lpCommentsView;
    }


    @Override
    public void getCommentsDetails(String contentId, String contentMode) {
        try {
            learningPathId = contentId;
            this.contentMode = contentMode;
            // A non-blank mode must be an integer string, e.g. "3" is mapped by
            // Config.getContentMode(3); otherwise Integer.valueOf throws NumberFormatException,
            // which the JSONException catch does not cover. A null or blank mode is sent
            // unchanged.
            if (contentMode != null && !contentMode.trim().equalsIgnoreCase("") && !contentMode.equals(null))
                this.contentMode = Config.getContentMode(Integer.valueOf(contentMode));

            JSONObject jsonObject = new JSONObject();

            jsonObject.put("ContentId", contentId);
            jsonObject.put("ContentMode", this.contentMode);
            // The POST is asynchronous; the reply arrives in successResponse or errorResponse
            // tagged GET_LP_COMMENTS, and no progress dialog is opened for it.
            RequestCreator.getInstance().postRequest(mContext, Config.GET_LP_COMMENTS_API, jsonObject,
                    this, Config.restIdentifier.GET_LP_COMMENTS, "jobj_req");


        } catch (JSONException e) {
        }
    }

    @Override
    public void saveNewComments(String contentId, String newComment, String contentMode) {
        // Opens a progress dialog that stays up until successResponse or errorResponse dismisses
        // it.
        Config.getProgressDialog(mContext);
        try {
            learningPathId = contentId;
            this.contentMode = contentMode;
            if (contentMode != null && !contentMode.trim().equalsIgnoreCase("") && !contentMode.equals(null))
                this.contentMode = Config.getContentMode(Integer.valueOf(contentMode));

            JSONObject jsonObject = new JSONObject();

            jsonObject.put("ContentId", contentId);
            jsonObject.put("ContentMode", this.contentMode);
            // CommentId "0" marks a new comment; editComment posts to the same endpoint with a
            // real id and a different restIdentifier.
            jsonObject.put("CommentId", "0");
            jsonObject.put("Comments", newComment);
            RequestCreator.getInstance().postRequest(mContext, Config.SAVE_LP_COMMENTS_API, jsonObject,
                    this, Config.restIdentifier.SAVE_COMMENT, "jobj_req");


        } catch (JSONException e) {
        }
    }

    @Override
    public void replyComment(String contentId, String parentId, String edtComment, String contentMode) {
        Config.getProgressDialog(mContext);
        try {
            learningPathId = contentId;
            this.contentMode = contentMode;
            if (contentMode != null && !contentMode.trim().equalsIgnoreCase("") && !contentMode.equals(null))
                this.contentMode = Config.getContentMode(Integer.valueOf(contentMode));

            JSONObject jsonObject = new JSONObject();

            jsonObject.put("ContentId", contentId);
            jsonObject.put("ContentMode", this.contentMode);
            // ParentId ties the reply to its parent; on success only afterCommentsUpdate is
            // called, with no re-fetch.
            jsonObject.put("ParentId", parentId);
            jsonObject.put("Comments", edtComment);
            RequestCreator.getInstance().postRequest(mContext, Config.REPLY_LP_COMMENTS_API, jsonObject,
                    this, Config.restIdentifier.REPLY_COMMENT, "jobj_req");


        } catch (JSONException e) {
        }
    }

    @Override
    public void editComment(String contentId, String commentId, String edtComment, String contentMode) {
        Config.getProgressDialog(mContext);
        try {
            learningPathId = contentId;
            this.contentMode = contentMode;
            if (contentMode != null && !contentMode.trim().equalsIgnoreCase("") && !contentMode.equals(null))
                this.contentMode = Config.getContentMode(Integer.valueOf(contentMode));

            JSONObject jsonObject = new JSONObject();

            jsonObject.put("ContentId", contentId);
            jsonObject.put("ContentMode", this.contentMode);
            jsonObject.put("CommentId", commentId);
            jsonObject.put("Comments", edtComment);
            // Shares SAVE_LP_COMMENTS_API with saveNewComments; the EDIT_COMMENT identifier routes
            // the success to afterCommentsUpdate instead of a re-fetch.
            RequestCreator.getInstance().postRequest(mContext, Config.SAVE_LP_COMMENTS_API, jsonObject,
                    this, Config.restIdentifier.EDIT_COMMENT, "jobj_req");


        } catch (JSONException e) {
        }
    }

    @Override
    public void deleteComment(String commentId) {
        Config.getProgressDialog(mContext);
        try {
            JSONObject jsonObject = new JSONObject();

            // Sends only the comment id and a fixed Parentid of "1" under these lowercase-i keys;
            // the refresh after success reuses learningPathId and contentMode from the previous
            // request.
            jsonObject.put("Commentid", commentId);
            jsonObject.put("Parentid", "1");
            RequestCreator.getInstance().postRequest(mContext, Config.DELETE_LP_COMMENTS_API, jsonObject,
                    this, Config.restIdentifier.DELETE_COMMENT, "jobj_req");


        } catch (JSONException e) {
        }
    }


    /**
     * Flattens the Result array into display order, with each top-level comment followed directly
     * by its SubComments, e.g. comments A (replies a1, a2) and B give A, a1, a2, B. Top-level rows
     * get parentId "1" and isSubComment false; replies get contentId "0", parentId "0" and
     * isSubComment true; every row gets the current learningPathId.
     */
    private void processLpComments(JSONObject response) {
        try {
            // A missing key, including a comment without a SubComments array, throws, and the
            // catch-all drops the whole response, so the view keeps its previous list.
            JSONArray jsonArray = response.getJSONArray("Result");
            List<LpCommentsDto> lpCommentsDtoList = new ArrayList<>();
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    LpCommentsDto lpCommentsDto = new LpCommentsDto();
                    lpCommentsDto.setCommentId(jsonObject.getString("CommentId"));
                    lpCommentsDto.setContentId(jsonObject.getString("ContentId"));
                    lpCommentsDto.setComment(jsonObject.getString("Comments"));
                    lpCommentsDto.setParentId("1");
                    lpCommentsDto.setUserName(jsonObject.getString("UserName"));
                    lpCommentsDto.setIsEditable(jsonObject.getString("Editable"));
                    lpCommentsDto.setDateTime(jsonObject.getString("CreatedDate"));
                    lpCommentsDto.setProfileImgUrl(jsonObject.getString("ProfileImageUrl"));
                    lpCommentsDto.setLearningPathId(learningPathId);
                    lpCommentsDto.setEmailId(jsonObject.getString("EmailId"));
                    lpCommentsDto.setSubComment(false);
                    lpCommentsDtoList.add(lpCommentsDto);
                    JSONArray subCommentArray = jsonObject.getJSONArray("SubComments");
                    for (int j = 0; j < subCommentArray.length(); j++) {
                        JSONObject subCommentObj = subCommentArray.getJSONObject(j);
                        LpCommentsDto subLpCommentsDto = new LpCommentsDto();
                        subLpCommentsDto.setCommentId(subCommentObj.getString("CommentId"));
                        subLpCommentsDto.setContentId("0");
                        subLpCommentsDto.setComment(subCommentObj.getString("Comments"));
                        subLpCommentsDto.setParentId("0");
                        subLpCommentsDto.setUserName(subCommentObj.getString("UserName"));
                        subLpCommentsDto.setIsEditable(subCommentObj.getString("Editable"));
                        subLpCommentsDto.setDateTime(subCommentObj.getString("CreatedDate"));
                        subLpCommentsDto.setProfileImgUrl(subCommentObj.getString("ProfileImageUrl"));
                        subLpCommentsDto.setLearningPathId(learningPathId);
                        subLpCommentsDto.setEmailId(subCommentObj.getString("EmailId"));
                        subLpCommentsDto.setSubComment(true);
                        lpCommentsDtoList.add(subLpCommentsDto);
                    }
                }
                lpCommentsView.updateCommentsAdapter(lpCommentsDtoList);
            } else {
                // An empty Result still reaches the view, which clears the list.
                lpCommentsView.updateCommentsAdapter(lpCommentsDtoList);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Every branch dismisses the progress dialog first. Saves and deletes re-fetch the list, which
     * ends in processLpComments and updateCommentsAdapter; edits and replies only notify
     * afterCommentsUpdate.
     */
    @Override
    public void successResponse(Config.restIdentifier restIdentifier, JSONObject response) {
        switch (restIdentifier) {
            case GET_LP_COMMENTS:
                Config.getProgressDialogDismiss(mContext);
                processLpComments(response);
                break;
            case SAVE_COMMENT:
                Config.getProgressDialogDismiss(mContext);
                getCommentsDetails(learningPathId, contentMode);
                break;
            case EDIT_COMMENT:
                Config.getProgressDialogDismiss(mContext);
                lpCommentsView.afterCommentsUpdate();
                break;
            case REPLY_COMMENT:
                Config.getProgressDialogDismiss(mContext);
                lpCommentsView.afterCommentsUpdate();
                break;
            case DELETE_COMMENT:
                Config.getProgressDialogDismiss(mContext);
                getCommentsDetails(learningPathId, contentMode);
                break;
        }
    }


    /**
     * Dismisses the dialog for any failed request; the switch has no cases, so the view is not
     * told about the failure.
     */
    @Override
    public void errorResponse(Config.restIdentifier restIdentifier, VolleyError error) {
        Config.getProgressDialogDismiss(mContext);
        switch (restIdentifier) {
        }
    }
}

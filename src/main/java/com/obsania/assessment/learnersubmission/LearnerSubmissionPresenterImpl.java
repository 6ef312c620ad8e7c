/*
 * Presenter for the learner's assessment screens. Each public request method builds a JSON body
 * and posts it through RequestCreator, passing this object as RestListener along with a
 * Config.restIdentifier tag. successResponse then routes each reply by that tag to a parser that
 * fills DTOs and hands them to a view. Two constructors bind either a LearnerSubmissionView or a
 * ResultView; only that one is non-null, so each request must go through an instance built with
 * the view its handler calls. After a submit, the content-viewed call leads to a second status
 * call and, when the server reports completion and awards are on, to an award popup request whose
 * dialogs are shown one at a time through the PopUpListener callback. State shared between calls
 * lives in fields (isSubmit, fromSubmissionScreen, the popup index and list) and in static Config
 * values.
 */
package com.obsania.assessment.learnersubmission;

import android.content.Context;
import android.util.Log;

import com.HomeActivtiy;
import com.android.volley.VolleyError;
import com.common.Logger;
import com.dto.LevelDto;
import com.dto.PopUpDto;
import com.enums.ContentFrom;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lannevio.RequestCreator;
import com.lannevio.RestListener;
import com.obsania.assessment.contentlaunch.ContentDetailDto;
import com.obsania.assessment.review.LearnerProfileDto;
import com.obsania.assessment.review.LearnerSubmittedHistoryDto;
import com.obsania.popup.BadgeDialog;
import com.obsania.popup.BonusDialog;
import com.obsania.popup.FirstOnLeaderBoardDialog;
import com.obsania.popup.LevelDialog;
import com.obsania.popup.PointsDialog;
import com.obsania.popup.PopUpListener;
import com.utils.Config;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as presenter, network callback and popup listener at once. Every request passes this
 * instance as listener, so replies for all tags arrive in successResponse or errorResponse of the
 * same object.
 */
public class LearnerSubmissionPresenterImpl implements LearnerSubmissionPresenter , RestListener, PopUpListener {

    private LearnerSubmissionView learnerSubmissionView;
    private Context mContext;
    private static String TAG = LearnerSubmissionPresenterImpl.class.getCanonicalName();
    /**
     * Overwritten by every request that takes an assessment id, so only the most recent value is
     * kept. It is used only to build that request's body.
     */
    private String assessmentId;
    private int filetypeCode;
    private ResultView resultView;
    /**
     * Set only by saveOrSubmitAssessment and read in handleContentStatusResponse, so award popups
     * are requested only after a final submit, not a draft save. It keeps its last value for later
     * calls on the same instance, and is false if no save or submit has been made.
     */
    private boolean isSubmit;
    /**
     * Chosen in launchContent and read when the launch reply arrives, to pick which view opens the
     * content. A second launch before the first reply overwrites it.
     */
    private boolean fromSubmissionScreen;
    /**
     * popUpCount is the index of the next popup to show. Both popUpCount, reset to 0, and
     * popUpTotal are only updated when a response holds at least one entry.
     */
    private int popUpCount=0,popUpTotal=0;
    /**
     * The list currently being shown. showPopUps sets it and showNextPopup reuses it to reach the
     * next entry. The parser builds its own local list of the same name, which only becomes this
     * field when showPopUps runs.
     */
    private List<PopUpDto> popUpDtoList;

    /**
     * Binds the submission view and leaves resultView null. Use this constructor for the rubric,
     * submitted-assessment and save or submit requests, and for launchContent(true, …).
     */
    public LearnerSubmissionPresenterImpl(Context mContext, LearnerSubmissionView learnerSubmissionView) {
        this.mContext = mContext;
        this.learnerSubmissionView = learnerSubmissionView;

    }

    /**
     * Binds the result view and leaves learnerSubmissionView null. Use this constructor for the
     * result and feedback requests and for launchContent(false, …).
     */
    public LearnerSubmissionPresenterImpl(Context mContext, ResultView resultView) {
        this.mContext = mContext;
        this.resultView = resultView;
    }

    @Override
    public void getGradingCriteriaList(String aId, String key) {

        // Config.getProgressDialogDismiss is called for this request in successResponse under
        // LEARNER_RUBRIC, or in errorResponse.
        Config.getProgressDialog(mContext);

        try {
            assessmentId = aId;
            JSONObject json = new JSONObject();
            json.put("AssessmentId", assessmentId);
            json.put("LearnerId", "0");

            RequestCreator.getInstance().postRequest(mContext, Config.GET_LEARNER_RUBRIC_API,
                    json, this,
                    Config.restIdentifier.LEARNER_RUBRIC,
                    "jobj_req");
        } catch (JSONException e) {
            Logger.error(TAG, e);
        }
    }

    @Override
    public void getSubmission(String aId, String subId, String key) {

        try {
            assessmentId = aId;
            JSONObject json = new JSONObject();
            json.put("AssessmentId", assessmentId);
            json.put("GraderId", Integer.valueOf(subId));
            json.put("ResubmissionControl", Integer.valueOf(key));

            RequestCreator.getInstance().postRequest(mContext, Config.GET_SUBMITTED_ASSESSMENT_API,
                    json, this,
                    Config.restIdentifier.GET_SUBMITTED_ASSESSMENT,
                    "jobj_req");
        } catch (JSONException e) {
            Logger.error(TAG, e);
        }
    }

    @Override
    public void getLearnerResult(String aId) {

        try {
            assessmentId = aId;
            JSONObject json = new JSONObject();
            json.put("AssessmentId", assessmentId);

            RequestCreator.getInstance().postRequest(mContext, Config.GET_LEARNER_RESULT_API,
                    json, this,
                    Config.restIdentifier.LEARNER_RESULT,
                    "jobj_req");
        } catch (JSONException e) {
            Logger.error(TAG, e);
        }
    }

    @Override
    public void getFeedbackResult(String aId, String key) {
        try {
            assessmentId = aId;
            JSONObject json = new JSONObject();
            json.put("AssessmentId", assessmentId);
            json.put("GraderId", key);

            RequestCreator.getInstance().postRequest(mContext, Config.GET_LEARNER_FEEDBACK_API,
                    json, this,
                    Config.restIdentifier.LEARNER_FEEDBACK,
                    "jobj_req");
        } catch (JSONException e) {
            Logger.error(TAG, e);
        }
    }

    @Override
    public void saveOrSubmitAssessment(ContentDetailDto contentDetailDto, SubmissionDetailsDto submissionDetailsDto, boolean isSubmit) {
        Config.getProgressDialog(mContext);
        this.isSubmit = isSubmit;
        try {
            assessmentId = contentDetailDto.getAssessmentId();
            JSONObject json = new JSONObject();
            json.put("AssessmentId", assessmentId);
            json.put("Comments", submissionDetailsDto.getComments());

            Gson gson = new Gson();

            if (submissionDetailsDto.getSubmissionDocumentDtoList() != null && submissionDetailsDto.getSubmissionDocumentDtoList().size() > 0) {
                // Serialising to a string and reparsing turns Gson's output into an org.json
                // JSONArray that JSONObject.put can nest inside the body.
                String jsonArray = gson.toJson(submissionDetailsDto.getSubmissionDocumentDtoList(), new TypeToken<ArrayList<SubmissionDocumentDto>>() {
                }.getType());

                JSONArray array = new JSONArray(jsonArray);
                json.put("SubmissionDocuments", array);
            } else {
                json.put("SubmissionDocuments", new JSONArray());
            }

            if (contentDetailDto.getCommentMap() != null && contentDetailDto.getCommentMap().size() > 0) {

                List<TimeStampCommentsDto> comments = new ArrayList<>();

                // The map is iterated raw, in its own iteration order. Each key must be an Integer
                // and each value a String; otherwise the casts below throw ClassCastException,
                // which the JSONException catch does not handle.
                Iterator iterator = contentDetailDto.getCommentMap().entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry pairs = (Map.Entry) iterator.next();
                    String commentText = (String) pairs.getValue();
                    int commentedTime = (Integer) pairs.getKey();

                    TimeStampCommentsDto timeStampCommentsDto = new TimeStampCommentsDto();
                    timeStampCommentsDto.setComments(commentText);
                    timeStampCommentsDto.setCommentAddedOn(commentedTime);
                    comments.add(timeStampCommentsDto);
                }

                String jsonArray = gson.toJson(comments, new TypeToken<ArrayList<TimeStampCommentsDto>>() {
                }.getType());

                JSONArray array = new JSONArray(jsonArray);
                json.put("TimeStampComments", array);
            } else {
                json.put("TimeStampComments", new JSONArray());
            }


            // handleSubmittedAssessmentResponse assigns mode "1" when the server has no submission
            // id above zero, so a first save sends SubmissionId and GraderId as 0. Any other mode
            // sends the stored ids parsed with Integer.valueOf, and non-numeric ids throw
            // NumberFormatException out of this method. getMode() must not return null.
            if (submissionDetailsDto.getMode().equalsIgnoreCase("1")) {
                json.put("SubmissionId", 0);
                json.put("GraderId", 0);
            } else {
                json.put("SubmissionId", Integer.valueOf(submissionDetailsDto.getSubmissionId()));
                json.put("GraderId", Integer.valueOf(submissionDetailsDto.getGraderId()));
            }

            // Example: saving a draft (isSubmit false) sends Draft 1; submitting sends Draft 0.
            if (!isSubmit) {
                json.put("Draft", 1);
            } else {
                json.put("Draft", 0);
            }

            RequestCreator.getInstance().postRequest(mContext, Config.LEARNER_SAVE_OR_SUBMIT_ASSESSMENT_API,
                    json, this,
                    Config.restIdentifier.LEARNER_SAVE_OR_SUBMIT_ASSESSMENT,
                    "jobj_req");
        } catch (JSONException e) {
            Logger.error(TAG, e);
        }
    }

    @Override
    public void launchContent(boolean fromSubmissionScreen, String refProductId) {
        this.fromSubmissionScreen = fromSubmissionScreen;

        Config.getProgressDialog(mContext);

        try {
            JSONObject json = new JSONObject();
            json.put("ProductId", refProductId);
            json.put("Deviceid", Config.device_id);
            json.put("FileExtension", "");
            json.put("IsCrContent", "7");
            json.put("contentmode", "7");
            json.put("learningpathid", "0");
            json.put("IsDemo", "0");
            json.put("IsOffline", "0");

            // Config.device_os must contain at least one "-". DeviceParameter uses split_str[0]
            // and split_str[1], and with no dash the second index throws
            // ArrayIndexOutOfBoundsException, which is not caught here.
            String[] split_str = Config.device_os.split("-");

            // Example: with screenheight 1920, screenWidth 1080, device_os "Android-10" and
            // bitType 64, the value begins "1920x1080|1920x1080|nill|Android 10|64 bits|",
            // followed by Config.timeZone and "|False|True". The size pair is written twice, and
            // only the first two dash-separated parts of the OS string are used.
            json.put("DeviceParameter", Config.screenheight + "x" + Config.screenWidth + "|" + Config.screenheight + "x" + Config.screenWidth + "|nill|" + split_str[0] + " " + split_str[1] + "|" + Config.bitType + " bits|" + Config.timeZone + "|" + "False" + "|" + "True");
            RequestCreator.getInstance().postRequest(mContext, Config.LAUNCH_ASSESSMENT_CONTENT,
                    json, this,
                    Config.restIdentifier.LAUNCH_ASSESSMENT_CONTENT,
                    "jobj_req");
        } catch (JSONException e) {
            e.printStackTrace();
            // No request was posted, so no reply will reach successResponse or errorResponse; the
            // dialog opened above has to be closed here.
            Config.getProgressDialogDismiss(mContext);
        }
    }

    @Override
    public void callContentViewedStatusApi(String refContentId) {

        try {
            JSONObject json = new JSONObject();
            json.put("ContentId", refContentId);
            json.put("ContentMode", "7");
            json.put("CompletedStatus", "1");
            json.put("TotalPage", "0");

            RequestCreator.getInstance().postRequest(mContext, Config.CONTENT_VIEWED_STATUS_API,
                    json, this,
                    Config.restIdentifier.CONTENT_VIEWED_STATUS,
                    "jobj_req");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Second step of the chain, called only from successResponse. It reads Config.contentId,
     * Config.contentFrom and Config.lpId, so those must still describe the current content when
     * the first reply arrives.
     */
    private void contentViewDetailsApi() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ContentId", Config.contentId);
            // A learning path id is sent only for the learning-path sources listed here, and only
            // when Config.lpId is not empty; every other case sends "0". A null Config.lpId throws
            // NullPointerException at equals, which the broad catch below absorbs, and no request
            // is sent.
            if (Config.contentFrom == ContentFrom.HOME_CHANNEL_LP_CONTENT ||
                    Config.contentFrom == ContentFrom.HOME_LP_CONTENT ||
                    Config.contentFrom == ContentFrom.CHANNEL_LP_CONTENT ||
                    Config.contentFrom == ContentFrom.LP_CONTENT ||
                    Config.contentFrom == ContentFrom.DOWNLOAD_CONTENT_LP ||
                    Config.contentFrom == ContentFrom.VA_LP_CONTENT) {
                if (Config.lpId.equals(""))
                    jsonObject.put("LearningPathId", "0");
                else
                    jsonObject.put("LearningPathId", Config.lpId);
            } else {
                jsonObject.put("LearningPathId", "0");
            }

            jsonObject.put("ContentMode", "7");

            RequestCreator.getInstance().postRequest(
                    mContext,
                    Config.UPDATE_CONTENT_VIEWED_DETAILS,
                    jsonObject, this,
                    Config.restIdentifier.GET_CONTENT_VIEW_COMPLETED_STATUS,
                    "jobj_req");
        } catch (Exception exp) {
            // Every Exception is caught here, so any failure while building the body ends the
            // chain without a request and without a view callback.
            exp.printStackTrace();
        }
    }

    /**
     * Requests the award popups for the current content. Channel and learning-path ids come from
     * Config where the source has them and are "0" otherwise. CHANNEL_CONTENT omits
     * LearningPathId, LP_CONTENT omits ChannelId, CATALOG_CONTENT sends only IsCatalog true, and a
     * source not listed adds none of the three. ContentId, ContentMode and AwardCode are added in
     * every case.
     */
    public void getPopUps() {
        try {
            JSONObject json = new JSONObject();
            if (Config.contentFrom == ContentFrom.HOME_CHANNEL_CONTENT) {
                json.put("ChannelId", Config.channelId);
                json.put("LearningPathId", "0");
                json.put("IsCatalog", false);
            } else if (Config.contentFrom == ContentFrom.HOME_CHANNEL_LP_CONTENT) {
                json.put("ChannelId", Config.channelId);
                json.put("LearningPathId", Config.lpId);
                json.put("IsCatalog", false);
            } else if (Config.contentFrom == ContentFrom.HOME_LP_CONTENT) {
                json.put("ChannelId", "0");
                json.put("LearningPathId", Config.lpId);
                json.put("IsCatalog", false);
            } else if (Config.contentFrom == ContentFrom.CHANNEL_LP_CONTENT) {
                json.put("ChannelId", Config.channelId);
                json.put("LearningPathId", Config.lpId);
                json.put("IsCatalog", false);
            } else if (Config.contentFrom == ContentFrom.CHANNEL_CONTENT) {
                json.put("ChannelId", Config.channelId);
                json.put("IsCatalog", false);
            } else if (Config.contentFrom == ContentFrom.LP_CONTENT) {
                json.put("LearningPathId", Config.lpId);
                json.put("IsCatalog", false);
            } else if (Config.contentFrom == ContentFrom.HOME_CONTENT) {
                json.put("ChannelId", "0");
                json.put("LearningPathId", "0");
                json.put("IsCatalog", false);
            } else if (Config.contentFrom == ContentFrom.CATALOG_CONTENT) {
                json.put("IsCatalog", true);
            } else if (Config.contentFrom == ContentFrom.DOWNLOAD_CONTENT_CHANNEL) {
                // Besides building the body, the two download-from-channel and
                // download-from-catalog cases set the global Config.contentMode to "1", and that
                // value stays for any later reader.
                Config.contentMode = "1";
                json.put("ChannelId", "0");
                json.put("LearningPathId", "0");
                json.put("IsCatalog", false);
            } else if (Config.contentFrom == ContentFrom.DOWNLOAD_CONTENT_CATALOG) {
                Config.contentMode = "1";
                json.put("ChannelId", "0");
                json.put("LearningPathId", "0");
                json.put("IsCatalog", true);
            } else if (Config.contentFrom == ContentFrom.DOWNLOAD_CONTENT_LP) {
                json.put("ChannelId", "0");
                json.put("LearningPathId", Config.lpId);
                json.put("IsCatalog", false);
            } else if (Config.contentFrom == ContentFrom.VA_LP_CONTENT) {
                json.put("ChannelId", "0");
                json.put("LearningPathId", Config.lpId);
                json.put("IsCatalog", false);
            } else if (Config.contentFrom == ContentFrom.VA_CHANNEL_CONTENT) {
                json.put("ChannelId", Config.channelId);
                json.put("LearningPathId", "0");
                json.put("IsCatalog", false);
            } else if (Config.contentFrom == ContentFrom.VA_DIRECT_CONTENT) {
                json.put("ChannelId", "0");
                json.put("LearningPathId", "0");
                json.put("IsCatalog", false);
            }

            json.put("ContentId", Config.contentId);
            json.put("ContentMode", "7");
            json.put("AwardCode", "6");

            RequestCreator.getInstance().postRequest(mContext, Config.GET_ADVANCED_SEARCH_POP_UP_API,
                    json, this,
                    Config.restIdentifier.GET_ADVANCED_SEARCH_POP_UP,
                    "jobj_req");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void successResponse(Config.restIdentifier tag, JSONObject response) {
        switch (tag) {
            case LEARNER_RUBRIC:
                // Only this branch wraps its handler in a catch for any Exception; the other
                // branches rely on each handler's own catch.
                try {
                    Config.getProgressDialogDismiss(mContext);
                    handleLearnerRubricList(response,true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case LEARNER_SAVE_OR_SUBMIT_ASSESSMENT:
                handleSaveOrSubmissionAssessmentResponse(response);
                break;
            case GET_SUBMITTED_ASSESSMENT:
                Config.getProgressDialogDismiss(mContext);
                handleSubmittedAssessmentResponse(response);
                break;
            case LEARNER_RESULT:
                Config.getProgressDialogDismiss(mContext);
                handleLearnerResultResponse(response);
                break;
            case LEARNER_FEEDBACK:
                Config.getProgressDialogDismiss(mContext);
                handleLearnerFeedbackResponse(response);
                break;
            case LAUNCH_ASSESSMENT_CONTENT:
                Config.getProgressDialogDismiss(mContext);
                handleContentLaunchResponse(response);
                break;
            case CONTENT_VIEWED_STATUS:
                Config.getProgressDialogDismiss(mContext);
                // Nothing from this reply is used; it only triggers the second request of the
                // completion chain.
                contentViewDetailsApi();
                break;
            case GET_CONTENT_VIEW_COMPLETED_STATUS:
                Config.getProgressDialogDismiss(mContext);
                handleContentStatusResponse(response);
                break;
            case GET_ADVANCED_SEARCH_POP_UP:
                Config.getProgressDialogDismiss(mContext);
                handlePopUpResponse(response);
                break;
        }
    }

    @Override
    public void errorResponse(Config.restIdentifier tag, VolleyError errorMessage) {
        Config.getProgressDialogDismiss(mContext);
    }

    /**
     * Turns each Result entry into a LearnerSubmittedHistoryDto with its documents, optional
     * learner profile, timestamp comments and grade points, then sums the points. A missing key
     * throws JSONException, caught at the end, which drops the whole list so neither view method
     * runs. Non-numeric FileTypeCode, UserSubmissionId, CommentAddedOn, Point or TotalPoint throw
     * NumberFormatException, which this catch does not handle.
     */
    private void handleLearnerFeedbackResponse(JSONObject response) {
        try {
            List<LearnerSubmittedHistoryDto> resultList = new ArrayList<>();

            JSONArray jArray = response.getJSONArray("Result");

            for (int i = 0; i < jArray.length(); i++) {
                JSONObject json = jArray.getJSONObject(i);
                LearnerSubmittedHistoryDto submissionDetailsDto = new LearnerSubmittedHistoryDto();
                submissionDetailsDto.setComments(json.getString("Comments"));
                submissionDetailsDto.setDraft(json.getString("Draft"));
                submissionDetailsDto.setShowVideoComment(json.getString("ShowVideoComment"));
                submissionDetailsDto.setEnableResubmission(json.getString("EnableResubmission"));
                submissionDetailsDto.setRequestForReSubmit(json.getString("RequestForResubmit"));
                submissionDetailsDto.setGraderFlag(json.getString("GraderFlag"));

                List<SubmissionDocumentDto> documentDtoList = new ArrayList<>();

                JSONArray subDocArray = json.getJSONArray("SubmissionDocuments");
                for (int j = 0; j < subDocArray.length(); j++) {
                    JSONObject subDocJson = subDocArray.getJSONObject(j);
                    SubmissionDocumentDto submissionDocumentDto = new SubmissionDocumentDto();
                    submissionDocumentDto.setId(subDocJson.getString("Id"));
                    submissionDocumentDto.setFileName(subDocJson.getString("FileName"));
                    submissionDocumentDto.setFileTypeCode(Integer.valueOf(subDocJson.getString("FileTypeCode")));
                    submissionDocumentDto.setUrl(subDocJson.getString("Url"));
                    submissionDocumentDto.setFileType(subDocJson.getString("FileType"));
                    submissionDocumentDto.setSubmissionId(Integer.valueOf(subDocJson.getString("UserSubmissionId")));
                    submissionDocumentDto.setIsLiveVideoFile(subDocJson.getString("IsLiveVideoFile"));
                    submissionDocumentDto.setIsNewFile(false);
                    documentDtoList.add(submissionDocumentDto);
                }
                submissionDetailsDto.setSubmissionDocumentDtoList(documentDtoList);

                LearnerProfileDto learnerProfile = new LearnerProfileDto();
                // isNull is true both for a missing key and for a JSON null, so
                // setLearnerProfileDto is called only when the server sent a profile object.
                if (!json.isNull("LearnerProfile")) {
                    JSONObject profObj = json.getJSONObject("LearnerProfile");

                    if (profObj != null) {
                        learnerProfile.setOrgId(profObj.getString("OrganizationId"));
                        learnerProfile.setUserIdentityId(profObj.getString("UserIdentityId"));
                        learnerProfile.setFirstName(profObj.getString("FirstName"));
                        learnerProfile.setLastName(profObj.getString("LastName"));
                        learnerProfile.setUserName(profObj.getString("UserName"));
                        learnerProfile.setAvatarUrl(profObj.getString("AvatarUrl"));
                    }

                    submissionDetailsDto.setLearnerProfileDto(learnerProfile);
                }

                String subOn = Utils.formatDateForDisplay(json.getString("SubmittedDate"));
                submissionDetailsDto.setSubmittedOn(subOn);

                List<TimeStampCommentsDto> timeStampCommentsDtoList = new ArrayList<>();
                JSONArray timeStampArray = json.getJSONArray("TimeStampComments");

                for (int j = 0; j < timeStampArray.length(); j++) {
                    JSONObject timeStampJson = timeStampArray.getJSONObject(j);
                    TimeStampCommentsDto timeStampCommentsDto = new TimeStampCommentsDto();
                    timeStampCommentsDto.setId(timeStampJson.getString("Id"));
                    timeStampCommentsDto.setComments(timeStampJson.getString("Comments"));
                    // CommentAddedOn may carry a fraction. It is parsed as a double and truncated
                    // toward zero, so "12.7" becomes 12.
                    timeStampCommentsDto.setCommentAddedOn((int) Double.parseDouble(timeStampJson.getString("CommentAddedOn")));
                    timeStampCommentsDto.setUserSubmissionId(timeStampJson.getString("UserSubmissionId"));
                    timeStampCommentsDtoList.add(timeStampCommentsDto);
                }

                submissionDetailsDto.setTimeStampCommentsDtoList(timeStampCommentsDtoList);

                List<GradingPointsDto> gradingPointsDtoList = new ArrayList<>();
                JSONArray pointArray = json.getJSONArray("GradePoints");

                // Example: GradePoints entries with Point "3"/TotalPoint "5" and Point
                // "4"/TotalPoint "5" give gradePoints 7 and totalPoints 10. An empty array leaves
                // both at 0.
                int totalPoint = 0;
                int pointEarned = 0;

                for (int j = 0; j < pointArray.length(); j++) {
                    JSONObject pointJson = pointArray.getJSONObject(j);

                    String gradePointId = pointJson.getString("GradePointId");
                    String criteriaId = pointJson.getString("CriteriaId");
                    String criteriaName = pointJson.getString("CriteriaName");
                    String point = pointJson.getString("Point");
                    String description = pointJson.getString("GradeDescription");
                    String gradeTotal = pointJson.getString("TotalPoint");
                    String submissionId = pointJson.getString("UserSubmissionId");

                    GradingPointsDto gradingPointsDto = new GradingPointsDto();
                    gradingPointsDto.setGradePointId(gradePointId);
                    gradingPointsDto.setCriteriaId(criteriaId);
                    gradingPointsDto.setCriteriaName(criteriaName);
                    gradingPointsDto.setPoint(point);
                    gradingPointsDto.setGradeDescription(description);
                    gradingPointsDto.setTotalPoint(gradeTotal);
                    gradingPointsDto.setUserSubmissionId(submissionId);

                    gradingPointsDtoList.add(gradingPointsDto);

                    pointEarned += Integer.valueOf(point);
                    totalPoint += Integer.valueOf(gradeTotal);
                }
                submissionDetailsDto.setGradingPointsDtoList(gradingPointsDtoList);
                submissionDetailsDto.setTotalPoints(totalPoint);
                submissionDetailsDto.setGradePoints(pointEarned);
                resultList.add(submissionDetailsDto);
            }

            // An empty Result is sent to hideProgress with the empty list rather than to
            // updateAdapter.
            if (resultList.size() > 0)
                resultView.updateAdapter(resultList);
            else
                resultView.hideProgress(resultList);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each entry of Result.Results to a ResultDto, keeping every field as the string the
     * server sent. The raw response is written to the debug log before parsing.
     */
    private void handleLearnerResultResponse(JSONObject response) {
        Log.d("SampleResponse: ", String.valueOf(response));
        try {
            JSONObject js = response.getJSONObject("Result");
            JSONArray jArray = js.getJSONArray("Results");

            List<ResultDto> resultDtoList = new ArrayList<>();

            for (int i = 0; i < jArray.length(); i++) {
                JSONObject json = jArray.getJSONObject(i);

                String graderId = json.getString("GraderId");
                String graderName = json.getString("GraderName");
                String requestForResubmit = json.getString("RequestForResubmit");
                String reviewStatus = json.getString("ReviewStatus");
                String reviewSubmittedOn = json.getString("ReviewSubmittedOn");
                String pointsEarned = json.getString("PointsEarned");
                String totalPoints = json.getString("TotalPoints");
                String profileImage = json.getString("ProfileImage");
                String organizationId = json.getString("OrganizationId");

                ResultDto resultDto = new ResultDto();
                resultDto.setGraderId(graderId);
                resultDto.setGraderName(graderName);
                resultDto.setRequestForResubmit(requestForResubmit);
                resultDto.setReviewStatus(reviewStatus);
                resultDto.setReviewSubmittedOn(reviewSubmittedOn);
                resultDto.setPointsEarned(pointsEarned);
                resultDto.setTotalPoints(totalPoints);
                resultDto.setProfileImage(profileImage);
                resultDto.setOrganizationId(organizationId);

                resultDtoList.add(resultDto);
            }

            // Both an empty list and a parse failure end in hideProgress(null), so the result view
            // is called back in either case. The feedback handler passes a list here instead of
            // null.
            if (resultDtoList.size() > 0)
                resultView.updateResultListAdapter(resultDtoList);
            else
                resultView.hideProgress(null);

        } catch (JSONException e) {
            e.printStackTrace();
            resultView.hideProgress(null);
        }
    }

    /**
     * Fills one SubmissionDetailsDto from Result, derives its mode and passes it to the submission
     * view. The catch takes every Exception, including NumberFormatException from the
     * Integer.valueOf calls, so any failure only logs and sendSubmissionDetails is not called.
     */
    private void handleSubmittedAssessmentResponse(JSONObject response) {
        try {
            JSONObject json = response.getJSONObject("Result");

            SubmissionDetailsDto submissionDetailsDto = new SubmissionDetailsDto();
            submissionDetailsDto.setSubmissionId(json.getString("SubmissionId"));
            submissionDetailsDto.setGradingStatusId(json.getString("GradingStatusId"));
            submissionDetailsDto.setAssessmentId(json.getString("AssessmentId"));
            submissionDetailsDto.setComments(json.getString("Comments"));
            submissionDetailsDto.setDraft(json.getString("Draft"));
            submissionDetailsDto.setShowVideoComments(json.getString("ShowVideoComment"));
            submissionDetailsDto.setEnableResubmission(json.getString("EnableResubmission"));
            submissionDetailsDto.setRequestForResubmission(json.getString("RequestForResubmit"));
            submissionDetailsDto.setGraderFlag(json.getString("GraderFlag"));

            JSONObject submissionTypeObj = json.getJSONObject("SubmissionType");
            submissionDetailsDto.setLiveVideo(submissionTypeObj.getString("LiveVideo"));
            submissionDetailsDto.setUpload(submissionTypeObj.getString("Upload"));
            submissionDetailsDto.setScreenCapture(submissionTypeObj.getString("ScreenCapture"));
            submissionDetailsDto.setGraderId(json.getString("GraderId"));

            String subOn = Utils.formatDateForDisplay(json.getString("SubmittedDate"));
            submissionDetailsDto.setSubmittedDate(subOn);
            submissionDetailsDto.setVideoRecordingFileName(json.getString("VideoRecordingFileName"));
            submissionDetailsDto.setLearnerId(json.getString("LearnerId"));

            // Example: SubmissionId "42" with Draft "true" gives mode "2", with Draft "false"
            // gives "3", and SubmissionId "0" gives "1" whatever the flag. Boolean.valueOf is true
            // only for "true" in any letter case, so a Draft of "1" counts as not a draft.
            // saveOrSubmitAssessment later sends zero ids for mode "1".
            Integer submissionId = Integer.valueOf(submissionDetailsDto.getSubmissionId());
            Boolean isDraft = Boolean.valueOf(submissionDetailsDto.getDraft());

            if (submissionId > 0 && isDraft) {
                submissionDetailsDto.setMode("2");
            } else if (submissionId > 0 && !isDraft) {
                submissionDetailsDto.setMode("3");
            } else {
                submissionDetailsDto.setMode("1");
            }

            List<SubmissionDocumentDto> documentDtoList = new ArrayList<>();
            JSONArray jArray = json.getJSONArray("SubmissionDocuments");

            // The document list is set on the DTO only when the server returned at least one
            // document; with none, setSubmissionDocumentDtoList is not called.
            if (jArray.length() > 0) {

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jsonObject = jArray.getJSONObject(i);

                    SubmissionDocumentDto submissionDocumentDto = new SubmissionDocumentDto();
                    submissionDocumentDto.setId(jsonObject.getString("Id"));
                    submissionDocumentDto.setFileName(jsonObject.getString("FileName"));
                    submissionDocumentDto.setFileTypeCode(Integer.valueOf(jsonObject.getString("FileTypeCode")));
                    submissionDocumentDto.setUrl(jsonObject.getString("Url"));
                    submissionDocumentDto.setFileType(jsonObject.getString("FileType"));
                    submissionDocumentDto.setSubmissionId(Integer.valueOf(jsonObject.getString("UserSubmissionId")));
                    submissionDocumentDto.setIsLiveVideoFile(jsonObject.getString("IsLiveVideoFile"));
                    submissionDocumentDto.setIsNewFile(false);
                    documentDtoList.add(submissionDocumentDto);
                }

                submissionDetailsDto.setSubmissionDocumentDtoList(documentDtoList);
            }

            List<TimeStampCommentsDto> timeStampCommentsDtoList = new ArrayList<>();
            JSONArray timeStampArray = json.getJSONArray("TimeStampComments");

            for (int i = 0; i < timeStampArray.length(); i++) {
                JSONObject timeStampJson = timeStampArray.getJSONObject(i);
                TimeStampCommentsDto timeStampCommentsDto = new TimeStampCommentsDto();
                timeStampCommentsDto.setId(timeStampJson.getString("Id"));
                timeStampCommentsDto.setComments(timeStampJson.getString("Comments"));

                // A CommentAddedOn that is not a number leaves -1 instead of failing the whole
                // response, unlike the feedback handler. Fractions are truncated toward zero as
                // there.
                int commentedAddedAt = -1;
                try {
                    commentedAddedAt = (int) Double.parseDouble(timeStampJson.getString("CommentAddedOn"));
                } catch (NumberFormatException nfe) {
                }

                timeStampCommentsDto.setCommentAddedOn(commentedAddedAt);
                timeStampCommentsDto.setUserSubmissionId(timeStampJson.getString("UserSubmissionId"));
                timeStampCommentsDtoList.add(timeStampCommentsDto);
            }

            submissionDetailsDto.setTimeStampCommentsDtoList(timeStampCommentsDtoList);
            learnerSubmissionView.sendSubmissionDetails(submissionDetailsDto);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Runs for every successful save or submit reply without reading its body, so the same view
     * callback follows both a draft save and a final submit.
     */
    private void handleSaveOrSubmissionAssessmentResponse(JSONObject response) {
        learnerSubmissionView.afterAssessmentSubmitted();
    }

    /**
     * Builds one GradingCriteriaDto per entry of Result.Criterias. Its only caller passes true;
     * with false, each criteria would get an empty points list. An empty Criterias array leaves
     * the view untouched, and a JSONException discards the whole list.
     */
    private void handleLearnerRubricList(JSONObject response, boolean withGradePoints) {
        try {

            JSONObject json = response.getJSONObject("Result");

            JSONArray jArray = json.getJSONArray("Criterias");

            List<GradingCriteriaDto> resultList = new ArrayList<>();

            for (int i = 0; i < jArray.length(); i++) {
                JSONObject criteriaJson = jArray.getJSONObject(i);
                String criteriaId = criteriaJson.getString("CriteriaId");
                String criteriaName = criteriaJson.getString("CriteriaName");
                String criteriaDescription = criteriaJson.getString("Description");

                List<GradingPointsDto> gradingPointsDtoList = new ArrayList<>();

                if(withGradePoints) {
                    gradingPointsDtoList = formgradingPointsDtosList(criteriaJson);
                }

                GradingCriteriaDto gradingCriteriaDto = new GradingCriteriaDto();
                gradingCriteriaDto.setCriteriaId(criteriaId);
                gradingCriteriaDto.setCriteriaName(criteriaName);
                gradingCriteriaDto.setDescription(criteriaDescription);
                gradingCriteriaDto.setGradingPointsDtoList(gradingPointsDtoList);

                resultList.add(gradingCriteriaDto);
            }
            if (resultList.size() > 0)
                learnerSubmissionView.updateLearnerSubmissionAdapter(resultList);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the criteria's GradePoints into DTOs, keeping all values as strings. A JSONException
     * stops the loop, but points parsed before it are still returned. A missing GradePoints array
     * gives an empty list, and the caller never sees an exception.
     */
    private List<GradingPointsDto> formgradingPointsDtosList(JSONObject json) {
        List<GradingPointsDto> gradingPointsDtoList = new ArrayList<>();

        try {
            JSONArray pointArray = json.getJSONArray("GradePoints");

            for (int j = 0; j < pointArray.length(); j++) {
                JSONObject pointJson = pointArray.getJSONObject(j);

                String gradePointId = pointJson.getString("GradePointId");
                String criteriaId = pointJson.getString("CriteriaId");
                String criteriaName = pointJson.getString("CriteriaName");
                String point = pointJson.getString("Point");
                String description = pointJson.getString("GradeDescription");
                String gradeTotal = pointJson.getString("TotalPoint");
                String submissionId = pointJson.getString("UserSubmissionId");

                GradingPointsDto gradingPointsDto = new GradingPointsDto();
                gradingPointsDto.setGradePointId(gradePointId);
                gradingPointsDto.setCriteriaId(criteriaId);
                gradingPointsDto.setCriteriaName(criteriaName);
                gradingPointsDto.setPoint(point);
                gradingPointsDto.setGradeDescription(description);
                gradingPointsDto.setTotalPoint(gradeTotal);
                gradingPointsDto.setUserSubmissionId(submissionId);

                gradingPointsDtoList.add(gradingPointsDto);
            }
        } catch (JSONException e) {
            Logger.error("Exception in gradingPointsDtos", e);
        }

        return gradingPointsDtoList;
    }

    /**
     * The progress dialog is dismissed here as well as in successResponse just before this call.
     * Only Result.Records.filepathurl and EnableSeekBar are read, and fromSubmissionScreen from
     * the last launchContent call picks the view.
     */
    private void handleContentLaunchResponse(JSONObject content_response) {
        Config.getProgressDialogDismiss(mContext);
        try {

            JSONObject json = content_response.getJSONObject("Result");

            JSONObject recordsObj = json.getJSONObject("Records");
            String contentUrl = recordsObj.getString("filepathurl");
            String enableSeekBar = recordsObj.getString("EnableSeekBar");

            if (fromSubmissionScreen)
                learnerSubmissionView.goToContentViewScreen(contentUrl, enableSeekBar);
            else
                resultView.goToContentViewScreen(contentUrl, enableSeekBar);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Last gate before the award popups. The popup request is sent only when Result equals the
     * string "100", this instance has made a final submit, and the static HomeActivtiy.isAward is
     * true. Any other Result value, or no Result key, ends the chain.
     */
    private void handleContentStatusResponse(JSONObject response) {
        try {
            if (response.has("Result")) {
                String result = response.getString("Result");
                if (isSubmit && result.equals("100")) {
                    if (HomeActivtiy.isAward) {
                        getPopUps();
                    }
                }
            }
        } catch (JSONException e) {
            Logger.error("ContentStatus", e);
        }
    }

    /**
     * Parses Result into PopUpDtos and starts showing them if LearnerSubmissionFragment.active is
     * set; an empty response object is ignored. LevelDetails is read for every entry but used only
     * for award codes "12" and "13". An entry lacking that object throws JSONException, which
     * drops the whole list so no popup is shown.
     */
    private void handlePopUpResponse(JSONObject _object) {
        try {
            if (_object.length() != 0) {
                JSONArray jsonarray = _object.getJSONArray("Result");
                List<PopUpDto> popUpDtoList = new ArrayList<>();
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);

                    String awardCode = jsonobject.getString("AwardCode");
                    String badgeId = jsonobject.getString("BadgeId");
                    String name = jsonobject.getString("Name");
                    String shortDescription = jsonobject.getString("ShortDescription");
                    String longDescription = jsonobject.getString("LongDescription");
                    String imageUrl = jsonobject.getString("ImageUrl");
                    String pointRewarded = jsonobject.getString("PointsRewarded");
                    String message = jsonobject.getString("Message");
                    String actionType = jsonobject.getString("ActionType");
                    String buttonTitle = jsonobject.getString("ButtonTitle");
                    String buttonUrl = jsonobject.getString("ButtonUrl");

                    PopUpDto popUpDto = new PopUpDto();
                    popUpDto.setAwardCode(awardCode);
                    popUpDto.setBadgeId(badgeId);
                    popUpDto.setName(name);
                    popUpDto.setShortDesc(shortDescription);
                    popUpDto.setLongDesc(longDescription);
                    popUpDto.setImgUrl(imageUrl);
                    popUpDto.setPointsRewarded(pointRewarded);
                    popUpDto.setMessage(message);
                    popUpDto.setActionType(actionType);
                    popUpDto.setButtonTitle(buttonTitle);
                    popUpDto.setButtonUrl(buttonUrl);

                    JSONObject levelJob = jsonobject.getJSONObject("LevelDetails");
                    if (awardCode.equals("12") || awardCode.equals("13")) {
                        String currentLevel = levelJob.getString("CurrentLevel");
                        String nextLevel = levelJob.getString("NextLevel");
                        String totalPoints = levelJob.getString("TotalPoints");
                        String remainingPoints = levelJob.getString("RemainingPoints");

                        LevelDto levelDto = new LevelDto();
                        levelDto.setCurrentLevel(currentLevel);
                        levelDto.setNextLevel(nextLevel);
                        levelDto.setTotalPoints(totalPoints);
                        levelDto.setRemainingPoints(remainingPoints);

                        popUpDto.setLevelDto(levelDto);
                    }
                    popUpDtoList.add(popUpDto);

                }

                if (popUpDtoList.size() > 0) {
                    popUpTotal = popUpDtoList.size();
                    popUpCount = 0;
                }

                // If the fragment is not active the parsed list is dropped, though the counters
                // above have already been reset for it.
                if (LearnerSubmissionFragment.active)
                    showPopUps(popUpDtoList);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the dialog for the entry at popUpCount and advances the index before the dialog opens;
     * each dialog is given this presenter as its PopUpListener. Only codes "12", "13", "14", "15"
     * and "18" have a dialog. An entry with any other code shows nothing and popUpCount stays on
     * it.
     */
    public void showPopUps(List<PopUpDto> popUpDtoList) {
        this.popUpDtoList = popUpDtoList;

        if (this.popUpDtoList.size() > 0) {
            PopUpDto popUpDto = this.popUpDtoList.get(popUpCount);

            if (popUpDto.getAwardCode().equals("12")) {
                popUpCount++;
                new PointsDialog(mContext, this, popUpDto).show();
            } else if (popUpDto.getAwardCode().equals("13")) {
                popUpCount++;
                new LevelDialog(mContext, this, popUpDto).show();
            } else if (popUpDto.getAwardCode().equals("14")) {
                popUpCount++;
                new BonusDialog(mContext, this, popUpDto).show();
            } else if (popUpDto.getAwardCode().equals("15")) {
                popUpCount++;
                new FirstOnLeaderBoardDialog(mContext, this, popUpDto).show();
            } else if (popUpDto.getAwardCode().equals("18")) {
                popUpCount++;
                new BadgeDialog(mContext, this, popUpDto).show();
            }
        }
    }

    @Override
    public void showNextPopup() {
        if (popUpCount < popUpTotal) {
            if (LearnerSubmissionFragment.active)
                showPopUps(popUpDtoList);
        }
    }
}

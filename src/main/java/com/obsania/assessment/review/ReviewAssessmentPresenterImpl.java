/*
 * Builds JSON request bodies for the assessment review endpoints, posts each one through
 * RequestCreator with this presenter as the RestListener, and sends each response by its
 * restIdentifier to a parser that fills DTOs and hands them to a view. Each constructor sets only
 * one of the three view fields and leaves the other two null, so a caller may only make requests
 * whose handlers use the view it passed in. Some responses start further requests: a
 * content-viewed-status success posts the viewed-details update, and that reply can start the
 * popup request when the last saveOrSubmitAssessment call was a submit. Popups are then shown one
 * at a time through showPopUps and showNextPopup, which share popUpCount, popUpTotal and
 * popUpDtoList.
 */
package com.obsania.assessment.review;

import android.content.Context;
import android.content.DialogInterface;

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
import com.obsania.assessment.learnersubmission.GradingCriteriaDto;
import com.obsania.assessment.learnersubmission.GradingPointsDto;
import com.obsania.assessment.learnersubmission.LearnerSubmissionFragment;
import com.obsania.assessment.learnersubmission.SubmissionDetailsDto;
import com.obsania.assessment.learnersubmission.SubmissionDocumentDto;
import com.obsania.assessment.learnersubmission.TimeStampCommentsDto;
import com.obsania.popup.BadgeDialog;
import com.obsania.popup.BonusDialog;
import com.obsania.popup.FirstOnLeaderBoardDialog;
import com.obsania.popup.LevelDialog;
import com.obsania.popup.PopUpListener;
import com.utils.Config;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves three screens through one class: the grader submission screen, the learner list and the
 * review screen. Each is chosen by which constructor is used. It also handles REST callbacks and
 * the popup listener callback. All state lives in instance fields, apart from the static Config
 * and HomeActivtiy values it reads.
 */
public class ReviewAssessmentPresenterImpl implements ReviewAssessmentPresenter,
        RestListener, PopUpListener {
    /**
     * Passed to every RequestCreator call, every progress dialog call and every popup dialog, so
     * it must stay valid until the pending responses and popups have finished.
     */
    private Context context;
    /**
     * Set only by the ReviewAssessmentView constructor. It is read by the history,
     * submitted-assessment, launch-url, content-launch and instruction handlers, and by the
     * history branch of errorResponse.
     */
    private ReviewAssessmentView reviewAssessmentView;
    /**
     * Used as the Logger tag in getSubmission, saveOrSubmitAssessment and
     * handleSubmittedAssessmentResponse. The instruction, grading points and content status
     * handlers use their own literal tags.
     */
    private static String TAG = ReviewAssessmentPresenterImpl.class.getCanonicalName();
    /**
     * Set only by the LearnerSubmittedListView constructor. It is read only by
     * handleAssessmentLearnerList, on both the success path and the failure path.
     */
    private LearnerSubmittedListView learnerSubmittedListView;
    /**
     * Set only by the GraderSubmissionView constructor. It is read by the save/submit, rubric and
     * graded-points handlers.
     */
    private GraderSubmissionView graderSubmissionView;
    /**
     * Holds the flag from the most recent saveOrSubmitAssessment call and is false until one is
     * made. handleContentStatusResponse requires it to be true before it requests popups.
     */
    private boolean isSubmit;
    /**
     * popUpCount is the index of the next popup to show and popUpTotal is the size of the last
     * non-empty popup list. Both are set again, popUpCount to 0, for each non-empty popup list.
     */
    private int popUpCount = 0, popUpTotal = 0;
    /**
     * The list that showPopUps last received. showNextPopup shows the next entry from it, at index
     * popUpCount, so this field must outlive the handler call that built the list.
     */
    private List<PopUpDto> popUpDtoList;

    /**
     * Used by the grader screen. Only the requests whose handlers write to graderSubmissionView
     * (save/submit, rubric, grade points) have a view to update with this constructor.
     */
    public ReviewAssessmentPresenterImpl(Context context, GraderSubmissionView submissionView) {
        this.context = context;
        graderSubmissionView = submissionView;
    }

    /**
     * Used by the learner list screen. Only getLearnerList delivers its result to
     * learnerSubmittedListView.
     */
    public ReviewAssessmentPresenterImpl(Context context, LearnerSubmittedListView listView) {
        this.context = context;
        learnerSubmittedListView = listView;
    }

    /**
     * Used by the review screen. History, submitted assessment, instruction, launch-url and
     * content-launch responses all go to reviewAssessmentView.
     */
    public ReviewAssessmentPresenterImpl(Context context, ReviewAssessmentView reviewView) {
        this.context = context;
        reviewAssessmentView = reviewView;
    }

    /**
     * Requests the learners for an assessment version, filtered by the given status string as is.
     * The reply goes to handleAssessmentLearnerList. No progress dialog is opened here, but one is
     * dismissed if the body cannot be built.
     */
    @Override
    public void getLearnerList(String assessmentId, String assessmentVersionId, String status) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AssessmentId", assessmentId);
            jsonObject.put("AssessmentVersionId", assessmentVersionId);
            jsonObject.put("Filterby", status);
            // The restIdentifier passed here picks the successResponse branch that parses the
            // reply. Every request in this class passes the same "jobj_req" string as its last
            // argument.
            RequestCreator.getInstance().postRequest(context,
                    Config.GET_ASSESSMENT_LEARNER_LIST_API, jsonObject, this,
                    Config.restIdentifier.GET_ASSESSMENT_LEARNER_LIST, "jobj_req");
        } catch (JSONException e) {
            e.printStackTrace();
            Config.getProgressDialogDismiss(context);
        }
    }

    @Override
    public void getGraderLearnerInstruction(String assessmentId, String assessmentVersionId) {
        // Opened before the body is built. It is closed by successResponse before parsing, by
        // errorResponse, or by the catch below if the JSON cannot be built.
        Config.getProgressDialog(context);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AssessmentId", assessmentId);
            jsonObject.put("AssessmentVersionId", assessmentVersionId);
            RequestCreator.getInstance().postRequest(context,
                    Config.GET_LEARNER_GRADER_INST_API, jsonObject, this,
                    Config.restIdentifier.GET_LEARNER_GRADER_INST, "jobj_req");
        } catch (JSONException e) {
            e.printStackTrace();
            Config.getProgressDialogDismiss(context);
        }
    }

    /**
     * Requests every submission a learner made for an assessment, keyed by the submission id. The
     * reply is turned into a list of LearnerSubmittedHistoryDto for reviewAssessmentView, and a
     * failed request calls hideProgress on that same view.
     */
    @Override
    public void getLearnerSubmissionHistory(String assessmentId, String learnerId,
                                            String userSubmissionId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AssessmentId", assessmentId);
            jsonObject.put("LearnerId", learnerId);
            jsonObject.put("SubmissionId", userSubmissionId);
            RequestCreator.getInstance().postRequest(context,
                    Config.GET_LEARNER_SUBMITTED_HISTORY_API, jsonObject, this,
                    Config.restIdentifier.GET_LEARNER_SUBMITTED_HISTORY, "jobj_req");
        } catch (JSONException e) {
            e.printStackTrace();
            Config.getProgressDialogDismiss(context);
        }
    }

    /**
     * Opens a progress dialog and requests the launch URL for the assessment. The assessment id is
     * sent as ProductId, and the other fields are fixed strings. handleContentLaunchResponse
     * closes the dialog and passes along the server's EnableSeekBar value.
     */
    @Override
    public void launchContent(ContentDetailDto contentDetailDto) {
        Config.getProgressDialog(context);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ProductId", contentDetailDto.getAssessmentId());
            jsonObject.put("Deviceid", Config.device_id);
            jsonObject.put("FileExtension", "");
            jsonObject.put("IsCrContent", "7");
            jsonObject.put("contentmode", "7");
            jsonObject.put("learningpathid", "0");
            jsonObject.put("IsDemo", "0");
            jsonObject.put("IsOffline", "0");
            // Config.device_os must contain at least one '-'. Otherwise deviceOs[1] throws
            // ArrayIndexOutOfBoundsException, which the JSONException catch does not handle. Only
            // the first two parts are used, so "A-B-C" gives "A B".
            String[] deviceOs = Config.device_os.split("-");
            // Joins the values with '|': height x width (twice), the literal "nill", the two OS
            // parts with a space between them, bitType followed by " bits", the time zone, then
            // "False" and "True". For example, height 1920, width 1080, OS "A-B" and bitType 64
            // give "1920x1080|1920x1080|nill|A B|64 bits|<timeZone>|False|True".
            jsonObject.put("DeviceParameter", Config.screenheight + "x" + Config.screenWidth + "|"
                    + Config.screenheight + "x" + Config.screenWidth + "|nill|" + deviceOs[0] + " " + deviceOs[1] + "|"
                    + Config.bitType + " bits|" + Config.timeZone + "|False|True");
            RequestCreator.getInstance().postRequest(context,
                    Config.LAUNCH_ASSESSMENT_CONTENT, jsonObject, this,
                    Config.restIdentifier.LAUNCH_ASSESSMENT_CONTENT, "jobj_req");
        } catch (JSONException e) {
            e.printStackTrace();
            Config.getProgressDialogDismiss(context);
        }
    }

    /**
     * Requests the grade points of one submission. handleGradedPointsResponse sends the
     * submission's documents and its rubric points to graderSubmissionView in two separate calls.
     */
    @Override
    public void getGradePoints(String userSubmissionId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("SubmissionId", userSubmissionId);
            RequestCreator.getInstance().postRequest(context,
                    Config.GET_GRADE_POINTS_API, jsonObject, this,
                    Config.restIdentifier.GET_GRADE_POINTS, "jobj_req");
        } catch (JSONException e) {
            e.printStackTrace();
            Config.getProgressDialogDismiss(context);
        }
    }

    /**
     * Requests the rubric criteria for an assessment and learner. If the body cannot be built, the
     * exception is swallowed: nothing is logged and no dialog is dismissed.
     */
    @Override
    public void getGradingCriteriaList(String assessmentId, String learnerId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AssessmentId", assessmentId);
            jsonObject.put("LearnerId", learnerId);
            RequestCreator.getInstance().postRequest(context,
                    Config.GET_LEARNER_RUBRIC_API, jsonObject, this,
                    Config.restIdentifier.LEARNER_RUBRIC, "jobj_req");
        } catch (JSONException ignored) {
        }
    }

    /**
     * graderId and resubmissionControl must be decimal integer strings. Integer.valueOf throws
     * NumberFormatException for anything else, including null, and the JSONException catch does
     * not handle it. On success, successResponse closes the progress dialog and then parses the
     * reply.
     */
    @Override
    public void getSubmission(String assessmentId, String graderId,
                              String resubmissionControl, String userIdentityId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UserIdentityId", userIdentityId);
            jsonObject.put("AssessmentId", assessmentId);
            jsonObject.put("GraderId", Integer.valueOf(graderId));
            jsonObject.put("ResubmissionControl", Integer.valueOf(resubmissionControl));
            RequestCreator.getInstance().postRequest(context,
                    Config.GET_SUBMITTED_ASSESSMENT_API, jsonObject, this,
                    Config.restIdentifier.GET_SUBMITTED_ASSESSMENT, "jobj_req");
        } catch (JSONException e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Opens a progress dialog and sends the grader's comments, documents and rubric points. flag
     * true submits (Draft 0) and flag false saves a draft (Draft 1). The reply closes the dialog
     * and calls afterAssessmentSubmitted.
     */
    @Override
    public void saveOrSubmitAssessment(String assessmentId, String assessmentVersionId,
                                       String submissionId, SubmissionDetailsDto submissionDetailsDto, boolean flag) {
        Config.getProgressDialog(context);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AssessmentVersionId", assessmentVersionId);
            jsonObject.put("AssessmentId", assessmentId);
            jsonObject.put("Comments", submissionDetailsDto.getComments());
            Gson gson = new Gson();
            // A null or empty document list is sent as an empty JSON array. Otherwise Gson writes
            // the list as a JSON string, which is parsed back into a JSONArray so that
            // SubmissionDocuments nests as an array rather than as one quoted string.
            if (submissionDetailsDto.getSubmissionDocumentDtoList() != null &&
                    submissionDetailsDto.getSubmissionDocumentDtoList().size() > 0) {
                String submissionDocuments = gson.toJson(submissionDetailsDto.getSubmissionDocumentDtoList(),
                        new TypeToken<ArrayList<SubmissionDocumentDto>>() {
                        }.getType());
                jsonObject.put("SubmissionDocuments", new JSONArray(submissionDocuments));
            } else {
                jsonObject.put("SubmissionDocuments", new JSONArray());
            }
            // Same handling as the documents. With no grade points, GradePoints is sent as []
            // rather than being left out.
            if (submissionDetailsDto.getGradingPointsDtoList() != null &&
                    submissionDetailsDto.getGradingPointsDtoList().size() > 0) {
                String gradePoint = gson.toJson(submissionDetailsDto.getGradingPointsDtoList(),
                        new TypeToken<ArrayList<GradingPointsDto>>() {
                        }.getType());
                jsonObject.put("GradePoints", new JSONArray(gradePoint));
            } else {
                jsonObject.put("GradePoints", new JSONArray());
            }
            // SubmissionId and GradingStatusId must parse as integers, or NumberFormatException
            // escapes the method. Boolean.valueOf returns true only for "true" in any letter case,
            // so "1", "yes" or null are sent as false.
            jsonObject.put("SubmissionId", Integer.valueOf(submissionId));
            jsonObject.put("GradingStatusId", Integer.valueOf(submissionDetailsDto.getGradingStatusId()));
            jsonObject.put("RequestForResubmit", Boolean.valueOf(submissionDetailsDto.getRequestForResubmission()));
            // Recorded before the request is sent, and read later when the content-viewed chain
            // finishes. A draft save after a submit clears it, so a later content status reply
            // will not request popups.
            isSubmit = flag;
            if (!flag) {
                jsonObject.put("Draft", 1);
            } else {
                jsonObject.put("Draft", 0);
            }
            RequestCreator.getInstance().postRequest(context,
                    Config.GRADER_SAVE_OR_SUBMIT_ASSESSMENT_API, jsonObject, this,
                    Config.restIdentifier.GRADER_SAVE_OR_SUBMIT_ASSESSMENT, "jobj_req");
        } catch (JSONException e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Marks a content item as viewed with fixed values: completed "1", total pages "0", mode "7".
     * The reply body is not read. successResponse answers it by posting contentViewDetailsApi.
     */
    @Override
    public void callContentViewedStatusApi(String contentId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ContentId", contentId);
            jsonObject.put("ContentMode", "7");
            jsonObject.put("CompletedStatus", "1");
            jsonObject.put("TotalPage", "0");
            RequestCreator.getInstance().postRequest(context,
                    Config.CONTENT_VIEWED_STATUS_API, jsonObject, this,
                    Config.restIdentifier.CONTENT_VIEWED_STATUS, "jobj_req");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same body as launchContent, but uses contentId as ProductId and posts to the
     * launch-url endpoint. handleLaunchUrlResponse closes the dialog and checks the Status field
     * before opening the content.
     */
    @Override
    public void getLaunchUrl(String contentId, String externalId, String videoRecordingFileName) {
        Config.getProgressDialog(context);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ProductId", contentId);
            jsonObject.put("Deviceid", Config.device_id);
            jsonObject.put("FileExtension", "");
            jsonObject.put("IsCrContent", "7");
            jsonObject.put("contentmode", "7");
            jsonObject.put("learningpathid", "0");
            jsonObject.put("IsDemo", "0");
            jsonObject.put("IsOffline", "0");
            // Has the same precondition as in launchContent: Config.device_os must split on '-'
            // into at least two parts.
            String[] deviceOs = Config.device_os.split("-");
            jsonObject.put("DeviceParameter", Config.screenheight + "x" + Config.screenWidth + "|"
                    + Config.screenheight + "x" + Config.screenWidth + "|nill|" + deviceOs[0] + " " + deviceOs[1] + "|"
                    + Config.bitType + " bits|" + Config.timeZone + "|False|True");
            RequestCreator.getInstance().postRequest(context,
                    Config.GET_LAUNCH_URL_API, jsonObject, this,
                    Config.restIdentifier.GET_LAUNCH_URL, "jobj_req");
        } catch (JSONException e) {
            e.printStackTrace();
            Config.getProgressDialogDismiss(context);
        }
    }

    /**
     * Update content viewed details
     */
    private void contentViewDetailsApi() {
        // Sent only from the CONTENT_VIEWED_STATUS success branch, using the content id and origin
        // stored in Config rather than the id passed to callContentViewedStatusApi. Its reply is
        // tagged GET_CONTENT_VIEW_COMPLETED_STATUS. The catch takes any Exception, so a null
        // Config.lpId on a learning-path origin ends the method without a request.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ContentId", Config.contentId);
            // The six learning-path origins send Config.lpId, or "0" when it is empty. Every other
            // origin, including a null Config.contentFrom, sends "0".
            if (Config.contentFrom == ContentFrom.HOME_CHANNEL_LP_CONTENT
                    || Config.contentFrom == ContentFrom.HOME_LP_CONTENT
                    || Config.contentFrom == ContentFrom.CHANNEL_LP_CONTENT
                    || Config.contentFrom == ContentFrom.LP_CONTENT
                    || Config.contentFrom == ContentFrom.DOWNLOAD_CONTENT_LP
                    || Config.contentFrom == ContentFrom.VA_LP_CONTENT) {
                if (Config.lpId.equals("")) {
                    jsonObject.put("LearningPathId", "0");
                } else {
                    jsonObject.put("LearningPathId", Config.lpId);
                }
            } else {
                jsonObject.put("LearningPathId", "0");
            }
            jsonObject.put("ContentMode", "7");
            // Its reply is routed to handleContentStatusResponse, which decides whether popups are
            // requested.
            RequestCreator.getInstance().postRequest(context,
                    Config.UPDATE_CONTENT_VIEWED_DETAILS, jsonObject, this,
                    Config.restIdentifier.GET_CONTENT_VIEW_COMPLETED_STATUS, "jobj_req");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get all popups
     */
    public void getPopUps() {
        // Picks the channel, learning-path and catalog fields from Config.contentFrom and requests
        // the popups for award code "6". CHANNEL_CONTENT sends no LearningPathId, LP_CONTENT sends
        // no ChannelId, and CATALOG_CONTENT sends only IsCatalog true. An origin not listed here
        // adds none of the three fields.
        try {
            String awardCode = "6", contentMode = "7";
            JSONObject params = new JSONObject();
            if (Config.contentFrom == ContentFrom.HOME_CHANNEL_CONTENT) {
                params.put("ChannelId", Config.channelId);
                params.put("LearningPathId", "0");
                params.put("IsCatalog", false);
            } else if (Config.contentFrom == ContentFrom.HOME_CHANNEL_LP_CONTENT) {
                params.put("ChannelId", Config.channelId);
                params.put("LearningPathId", Config.lpId);
                params.put("IsCatalog", false);
            } else if (Config.contentFrom == ContentFrom.HOME_LP_CONTENT) {
                params.put("ChannelId", "0");
                params.put("LearningPathId", Config.lpId);
                params.put("IsCatalog", false);
            } else if (Config.contentFrom == ContentFrom.CHANNEL_LP_CONTENT) {
                params.put("ChannelId", Config.channelId);
                params.put("LearningPathId", Config.lpId);
                params.put("IsCatalog", false);
            } else if (Config.contentFrom == ContentFrom.CHANNEL_CONTENT) {
                params.put("ChannelId", Config.channelId);
                params.put("IsCatalog", false);
            } else if (Config.contentFrom == ContentFrom.LP_CONTENT) {
                params.put("LearningPathId", Config.lpId);
                params.put("IsCatalog", false);
            } else if (Config.contentFrom == ContentFrom.HOME_CONTENT) {
                params.put("ChannelId", "0");
                params.put("LearningPathId", "0");
                params.put("IsCatalog", false);
            } else if (Config.contentFrom == ContentFrom.CATALOG_CONTENT) {
                params.put("IsCatalog", true);
            } else if (Config.contentFrom == ContentFrom.DOWNLOAD_CONTENT_CHANNEL) {
                // Changes the shared Config.contentMode to "1" for downloaded channel and catalog
                // content. The ContentMode sent in this request still comes from the local
                // variable, which is "7".
                Config.contentMode = "1";
                params.put("ChannelId", "0");
                params.put("LearningPathId", "0");
                params.put("IsCatalog", false);
            } else if (Config.contentFrom == ContentFrom.DOWNLOAD_CONTENT_CATALOG) {
                Config.contentMode = "1";
                params.put("ChannelId", "0");
                params.put("LearningPathId","0");
                params.put("IsCatalog", true);
            } else if (Config.contentFrom == ContentFrom.DOWNLOAD_CONTENT_LP) {
                params.put("ChannelId", "0");
                params.put("LearningPathId", Config.lpId);
                params.put("IsCatalog", false);
            } else if (Config.contentFrom == ContentFrom.VA_LP_CONTENT) {
                params.put("ChannelId", "0");
                params.put("LearningPathId", Config.lpId);
                params.put("IsCatalog", false);
            } else if (Config.contentFrom == ContentFrom.VA_CHANNEL_CONTENT) {
                params.put("ChannelId", Config.channelId);
                params.put("LearningPathId", "0");
                params.put("IsCatalog", false);
            } else if (Config.contentFrom == ContentFrom.VA_DIRECT_CONTENT) {
                params.put("ChannelId", "0");
                params.put("LearningPathId", "0");
                params.put("IsCatalog", false);
            }
            // These three fields are added for every origin, after the origin-specific fields.
            params.put("ContentId", Config.contentId);
            params.put("ContentMode", contentMode);
            params.put("AwardCode", awardCode);
            RequestCreator.getInstance().postRequest(context,
                    Config.GET_ADVANCED_SEARCH_POP_UP_API, params, this,
                    Config.restIdentifier.GET_ADVANCED_SEARCH_POP_UP, "jobj_req");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void successResponse(Config.restIdentifier restIdentifier,
                                JSONObject response) {
        // Identifiers with no case here are ignored. Only the instruction and submitted-assessment
        // branches close the progress dialog here. The save/submit, launch-url and content-launch
        // handlers close it themselves, and the other branches leave it alone.
        switch (restIdentifier) {
            case GET_ASSESSMENT_LEARNER_LIST:
                handleAssessmentLearnerList(response);
                break;
            case GET_LEARNER_GRADER_INST:
                Config.getProgressDialogDismiss(context);
                handleLearnerGraderInstResponse(response);
                break;
            case LAUNCH_ASSESSMENT_CONTENT:
                handleContentLaunchResponse(response);
                break;
            case GET_LEARNER_SUBMITTED_HISTORY:
                handleLearnerSubmissionHistoryResponse(response);
                break;
            case LEARNER_RUBRIC:
                handleLearnerRubricList(response);
                break;
            case GET_GRADE_POINTS:
                handleGradedPointsResponse(response);
                break;
            case GRADER_SAVE_OR_SUBMIT_ASSESSMENT:
                handleSaveOrSubmissionAssessmentResponse(response);
                break;
            case CONTENT_VIEWED_STATUS:
                // The viewed-status reply is not read. A success only starts the viewed-details
                // update, so popups are looked at after both requests have completed.
                contentViewDetailsApi();
                break;
            case GET_CONTENT_VIEW_COMPLETED_STATUS:
                handleContentStatusResponse(response);
                break;
            case GET_ADVANCED_SEARCH_POP_UP:
                handlePopUpResponse(response);
                break;
            case GET_LAUNCH_URL:
                handleLaunchUrlResponse(response);
                break;
            case GET_SUBMITTED_ASSESSMENT:
                Config.getProgressDialogDismiss(context);
                handleSubmittedAssessmentResponse(response);
                break;
        }
    }

    @Override
    public void errorResponse(Config.restIdentifier restIdentifier,
                              VolleyError error) {
        // The dialog is closed for every failed request. For history requests,
        // reviewAssessmentView.hideProgress is also called, so history may only be requested on a
        // presenter built with a ReviewAssessmentView. Other failures give their view no callback.
        Config.getProgressDialogDismiss(context);
        switch (restIdentifier) {
            case GET_LEARNER_SUBMITTED_HISTORY:
                reviewAssessmentView.hideProgress();
                break;
        }
    }

    /**
     * Parse save / submit assessment API response
     */
    private void handleSaveOrSubmissionAssessmentResponse(JSONObject response) {
        // The reply body is not read. Any successful HTTP reply counts as saved or submitted,
        // whichever the flag sent in saveOrSubmitAssessment asked for.
        Config.getProgressDialogDismiss(context);
        graderSubmissionView.afterAssessmentSubmitted();
    }

    /**
     * Parse learner's submission history API response
     */
    private void handleLearnerSubmissionHistoryResponse(JSONObject response) {
        // Turns each element of the Result array into a LearnerSubmittedHistoryDto with its
        // documents, profile, time-stamped comments and rubric totals. A missing key throws
        // JSONException, which drops the whole list and calls hideProgress. A non-numeric
        // FileTypeCode, UserSubmissionId, Point or TotalPoint throws NumberFormatException, which
        // this catch does not handle.
        try {
            List<LearnerSubmittedHistoryDto> learnerSubmittedHistoryDtoList = new ArrayList<>();
            JSONArray jsonArray = response.getJSONArray("Result");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                LearnerSubmittedHistoryDto learnerSubmittedHistoryDto = new LearnerSubmittedHistoryDto();
                learnerSubmittedHistoryDto.setComments(jsonObject.getString("Comments"));
                learnerSubmittedHistoryDto.setDraft(jsonObject.getString("Draft"));
                learnerSubmittedHistoryDto.setShowVideoComment(jsonObject.getString("ShowVideoComment"));
                learnerSubmittedHistoryDto.setEnableResubmission(jsonObject.getString("EnableResubmission"));
                learnerSubmittedHistoryDto.setRequestForReSubmit(jsonObject.getString("RequestForResubmit"));
                learnerSubmittedHistoryDto.setGraderFlag(jsonObject.getString("GraderFlag"));
                List<SubmissionDocumentDto> documentDtos = new ArrayList<>();
                JSONArray jsonArray1 = jsonObject.getJSONArray("SubmissionDocuments");
                for (int j = 0; j < jsonArray1.length(); j++) {
                    JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                    SubmissionDocumentDto submissionDocumentDto = new SubmissionDocumentDto();
                    submissionDocumentDto.setId(jsonObject1.getString("Id"));
                    submissionDocumentDto.setFileName(jsonObject1.getString("FileName"));
                    submissionDocumentDto.setFileTypeCode(Integer.valueOf(jsonObject1.getString("FileTypeCode")));
                    submissionDocumentDto.setUrl(jsonObject1.getString("Url"));
                    submissionDocumentDto.setFileType(jsonObject1.getString("FileType"));
                    submissionDocumentDto.setSubmissionId(Integer.valueOf(jsonObject1.getString("UserSubmissionId")));
                    submissionDocumentDto.setIsLiveVideoFile(jsonObject1.getString("IsLiveVideoFile"));
                    // Documents loaded from the server are marked as not new, which keeps them
                    // apart from files the user adds on the device.
                    submissionDocumentDto.setIsNewFile(false);
                    documentDtos.add(submissionDocumentDto);
                }
                learnerSubmittedHistoryDto.setSubmissionDocumentDtoList(documentDtos);
                LearnerProfileDto learnerProfileDto = new LearnerProfileDto();
                // The profile is attached only when the LearnerProfile key is present and not JSON
                // null. Otherwise the history DTO never has setLearnerProfileDto called.
                if (!jsonObject.isNull("LearnerProfile")) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("LearnerProfile");
                    if (jsonObject1 != null) {
                        learnerProfileDto.setOrgId(jsonObject1.getString("OrganizationId"));
                        learnerProfileDto.setUserIdentityId(jsonObject1.getString("UserIdentityId"));
                        learnerProfileDto.setFirstName(jsonObject1.getString("FirstName"));
                        learnerProfileDto.setLastName(jsonObject1.getString("LastName"));
                        learnerProfileDto.setUserName(jsonObject1.getString("UserName"));
                        learnerProfileDto.setAvatarUrl(jsonObject1.getString("AvatarUrl"));
                    }
                    learnerSubmittedHistoryDto.setLearnerProfileDto(learnerProfileDto);
                }
                learnerSubmittedHistoryDto.setSubmittedOn(Utils.formatDateForDisplay
                        (jsonObject.getString("SubmittedDate")));
                List<TimeStampCommentsDto> timeStampCommentsDtos = new ArrayList<>();
                JSONArray jsonArray2 = jsonObject.getJSONArray("TimeStampComments");
                for (int k = 0; k < jsonArray2.length(); k++) {
                    JSONObject data = jsonArray2.getJSONObject(k);
                    TimeStampCommentsDto dto = new TimeStampCommentsDto();
                    dto.setId(data.getString("Id"));
                    dto.setComments(data.getString("Comments"));
                    int commentAddedOn;
                    // Parsed as a double and cast to int, so "12.9" gives 12 and "-3.7" gives -3.
                    // Values above the int range clamp to Integer.MAX_VALUE. Text that does not
                    // parse becomes -1 instead of dropping the whole history.
                    try {
                        commentAddedOn = (int) Double.parseDouble(data.getString("CommentAddedOn"));
                    } catch (NumberFormatException e) {
                        commentAddedOn = -1;
                    }
                    dto.setCommentAddedOn(commentAddedOn);
                    dto.setUserSubmissionId(data.getString("UserSubmissionId"));
                    timeStampCommentsDtos.add(dto);
                }
                learnerSubmittedHistoryDto.setTimeStampCommentsDtoList(timeStampCommentsDtos);
                //rubric section
                List<GradingPointsDto> gradingPointsDtoArrayList = new ArrayList<>();
                JSONArray gradePoints = jsonObject.getJSONArray("GradePoints");
                // Both totals start at zero for each history entry and are summed over its
                // GradePoints. For example, Points "3" and "4" with TotalPoints "5" and "5" give
                // subTotal 7 and mainTotal 10. An empty array leaves both at 0.
                int subTotal = 0, mainTotal = 0;
                for (int k = 0; k < gradePoints.length(); k++) {
                    JSONObject object = gradePoints.getJSONObject(k);
                    String gradePointId = object.getString("GradePointId");
                    String criteriaId = object.getString("CriteriaId");
                    String criteriaName = object.getString("CriteriaName");
                    String point = object.getString("Point");
                    String gradeDescription = object.getString("GradeDescription");
                    String totalPoint = object.getString("TotalPoint");
                    String userSubmissionId = object.getString("UserSubmissionId");
                    GradingPointsDto gradingPointsDto = new GradingPointsDto();
                    gradingPointsDto.setGradePointId(gradePointId);
                    gradingPointsDto.setCriteriaId(criteriaId);
                    gradingPointsDto.setCriteriaName(criteriaName);
                    gradingPointsDto.setPoint(point);
                    gradingPointsDto.setGradeDescription(gradeDescription);
                    gradingPointsDto.setTotalPoint(totalPoint);
                    gradingPointsDto.setUserSubmissionId(userSubmissionId);
                    gradingPointsDtoArrayList.add(gradingPointsDto);
                    subTotal += Integer.valueOf(point);
                    mainTotal += Integer.valueOf(totalPoint);
                }
                learnerSubmittedHistoryDto.setGradingPointsDtoList(gradingPointsDtoArrayList);
                // The maximum possible score (mainTotal) goes to totalPoints, and the score
                // awarded (subTotal) goes to gradePoints.
                learnerSubmittedHistoryDto.setTotalPoints(mainTotal);
                learnerSubmittedHistoryDto.setGradePoints(subTotal);
                //add all into main list
                learnerSubmittedHistoryDtoList.add(learnerSubmittedHistoryDto);
            }
            // Called only after every element has parsed, so the view gets either the full list
            // or, through the catch, only hideProgress.
            reviewAssessmentView.updateAdapter(learnerSubmittedHistoryDtoList);
        } catch (JSONException e) {
            e.printStackTrace();
            reviewAssessmentView.hideProgress();
        }
    }

    /**
     * Parse get submitted assessment response
     */
    private void handleSubmittedAssessmentResponse(JSONObject response) {
        // Builds the SubmissionDetailsDto for the review screen. Mode is worked out from the
        // submission id and the draft flag. The catch takes any Exception, so a missing key, a bad
        // number or a null view only logs, and sendSubmissionDetails is not called.
        try {
            JSONObject resultObject = response.getJSONObject("Result");
            SubmissionDetailsDto submissionDetailsDto = new SubmissionDetailsDto();
            submissionDetailsDto.setSubmissionId(resultObject.getString("SubmissionId"));
            submissionDetailsDto.setGradingStatusId(resultObject.getString("GradingStatusId"));
            submissionDetailsDto.setAssessmentId(resultObject.getString("AssessmentId"));
            submissionDetailsDto.setComments(resultObject.getString("Comments"));
            submissionDetailsDto.setDraft(resultObject.getString("Draft"));
            submissionDetailsDto.setShowVideoComments(resultObject.getString("ShowVideoComment"));
            submissionDetailsDto.setEnableResubmission(resultObject.getString("EnableResubmission"));
            submissionDetailsDto.setRequestForResubmission(resultObject.getString("RequestForResubmit"));
            submissionDetailsDto.setGraderFlag(resultObject.getString("GraderFlag"));
            JSONObject submissionObject = resultObject.getJSONObject("SubmissionType");
            submissionDetailsDto.setLiveVideo(submissionObject.getString("LiveVideo"));
            submissionDetailsDto.setUpload(submissionObject.getString("Upload"));
            submissionDetailsDto.setScreenCapture(submissionObject.getString("ScreenCapture"));
            submissionDetailsDto.setGraderId(resultObject.getString("GraderId"));
            submissionDetailsDto.setSubmittedDate(Utils.formatDateForDisplay
                    (resultObject.getString("SubmittedDate")));
            submissionDetailsDto.setVideoRecordingFileName(resultObject.getString("VideoRecordingFileName"));
            submissionDetailsDto.setLearnerId(resultObject.getString("LearnerId"));
            // SubmissionId must be an integer string, or the catch below ends the parse.
            // Boolean.valueOf is true only for "true" in any letter case.
            Integer submissionId = Integer.valueOf(submissionDetailsDto.getSubmissionId());
            boolean isDraft = Boolean.valueOf(submissionDetailsDto.getDraft());
            // For example, SubmissionId "0" gives mode "1", and negative ids also give "1". "15"
            // with Draft "true" gives "2". "15" with Draft "false" or "1" gives "3", because
            // Boolean.valueOf("1") is false.
            if (submissionId > 0 && isDraft)
                submissionDetailsDto.setMode("2");
            else if (submissionId > 0 && !isDraft)
                submissionDetailsDto.setMode("3");
            else
                submissionDetailsDto.setMode("1");
            //submission documents
            List<SubmissionDocumentDto> submissionDocumentDtos = new ArrayList<>();
            JSONArray documentsArray = resultObject.getJSONArray("SubmissionDocuments");
            // With no documents, setSubmissionDocumentDtoList is not called, so the DTO keeps
            // whatever value it holds by default.
            if (documentsArray.length() > 0) {
                for (int i = 0; i < documentsArray.length(); i++) {
                    JSONObject jsonObject1 = documentsArray.getJSONObject(i);
                    SubmissionDocumentDto submissionDocumentDto = new SubmissionDocumentDto();
                    submissionDocumentDto.setId(jsonObject1.getString("Id"));
                    submissionDocumentDto.setFileName(jsonObject1.getString("FileName"));
                    submissionDocumentDto.setFileTypeCode(Integer.valueOf(jsonObject1.getString("FileTypeCode")));
                    submissionDocumentDto.setUrl(jsonObject1.getString("Url"));
                    submissionDocumentDto.setFileType(jsonObject1.getString("FileType"));
                    submissionDocumentDto.setSubmissionId(Integer.valueOf(jsonObject1.getString("UserSubmissionId")));
                    submissionDocumentDto.setIsLiveVideoFile(jsonObject1.getString("IsLiveVideoFile"));
                    submissionDocumentDto.setIsNewFile(false);
                    submissionDocumentDtos.add(submissionDocumentDto);
                }
                submissionDetailsDto.setSubmissionDocumentDtoList(submissionDocumentDtos);
            }
            List<TimeStampCommentsDto> timeStampCommentsDtos = new ArrayList<>();
            JSONArray jsonArray = resultObject.getJSONArray("TimeStampComments");
            for (int k = 0; k < jsonArray.length(); k++) {
                JSONObject data = jsonArray.getJSONObject(k);
                TimeStampCommentsDto dto = new TimeStampCommentsDto();
                dto.setId(data.getString("Id"));
                dto.setComments(data.getString("Comments"));
                // Unlike the history parser, there is no fallback here. A CommentAddedOn that does
                // not parse throws NumberFormatException, which the outer catch logs, and the
                // whole submission is dropped.
                dto.setCommentAddedOn((int) Double.parseDouble(data.getString("CommentAddedOn")));
                dto.setUserSubmissionId(data.getString("UserSubmissionId"));
                timeStampCommentsDtos.add(dto);
            }
            submissionDetailsDto.setTimeStampCommentsDtoList(timeStampCommentsDtos);
            reviewAssessmentView.sendSubmissionDetails(submissionDetailsDto);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Parse get launch url response
     */
    private void handleLaunchUrlResponse(JSONObject response) {
        // Closes the progress dialog before parsing, so it also closes if the reply is malformed.
        // Status is compared to "failed" ignoring case. Any other value opens the content with the
        // seek bar flag always set to "true".
        Config.getProgressDialogDismiss(context);
        try {
            JSONObject responseObject = response.getJSONObject("Result");
            String status = responseObject.getString("Status");
            if (!status.equalsIgnoreCase("failed")) {
                JSONObject object = responseObject.getJSONObject("Records");
                String launchUrl = object.getString("filepathurl");
                reviewAssessmentView.goToContentViewScreen(launchUrl, "true");
            } else {
                if (status.equalsIgnoreCase("failed")) {
                    // On a failed status, the server's Message text is shown in an alert. Its "Ok"
                    // listener only dismisses the dialog, so the user stays on the current screen.
                    String message = responseObject.getString("Message");
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                    Config.showAlertDialog(context, "Message", message,
                            0, true, true, "Ok", listener,
                            "", null);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parse content launching response
     */
    private void handleContentLaunchResponse(JSONObject response) {
        // Unlike the launch-url path, the seek bar flag comes from the server's EnableSeekBar
        // value. A missing Records or filepathurl key is only printed, and the view is not told.
        Config.getProgressDialogDismiss(context);
        try {
            JSONObject jsonObject = response.getJSONObject("Result").
                    getJSONObject("Records");
            String launchUrl = jsonObject.getString("filepathurl");
            String enableSeekBar = jsonObject.getString("EnableSeekBar");
            reviewAssessmentView.goToContentViewScreen(launchUrl, enableSeekBar);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parse grader's learner instruction API response
     */
    private void handleLearnerGraderInstResponse(JSONObject response) {
        // The progress dialog was already closed in successResponse. A missing or null Result, or
        // any missing key, calls hideProgress instead of updateInstruction.
        try {
            if (response.has("Result") && !response.isNull("Result")) {
                JSONObject jsonObject = response.getJSONObject("Result");
                ContentDetailDto contentDetailDto = new ContentDetailDto();
                contentDetailDto.setAssessmentId(jsonObject.getString("AssessmentId"));
                contentDetailDto.setTitle(jsonObject.getString("Title"));
                contentDetailDto.setDescription(jsonObject.getString("Description"));
                contentDetailDto.setThumbNail(jsonObject.getString("ThumbnailImage"));
                contentDetailDto.setExternalId(jsonObject.getString("ExternalId"));
                contentDetailDto.setContentId(jsonObject.getString("ContentId"));
                contentDetailDto.setContentType(jsonObject.getString("ContentType"));
                contentDetailDto.setContentName(jsonObject.getString("ContentName"));
                contentDetailDto.setDraft(jsonObject.getString("Draft"));
                contentDetailDto.setShowVideoComment(jsonObject.getString("ShowVideoComment"));
                contentDetailDto.setLiveVideo(jsonObject.getString("LiveVideo"));
                contentDetailDto.setUpload(jsonObject.getString("Upload"));
                contentDetailDto.setScreenCapture(jsonObject.getString("ScreenCapture"));
                contentDetailDto.setGraderInstruction(jsonObject.getString("GraderInstruction"));
                reviewAssessmentView.updateInstruction(contentDetailDto);
            } else
                reviewAssessmentView.hideProgress();
        } catch (JSONException e) {
            Logger.error("LessonDeck-App", e);
            reviewAssessmentView.hideProgress();
        }
    }

    /**
     * Parse learner submitted list response
     */
    private void handleAssessmentLearnerList(JSONObject response) {
        // Created outside the try so that the failure path can pass on what has been parsed so
        // far. If the third element is missing a key, hideProgress receives the first two entries.
        List<OpenCompletedDto> assessmentLearnerList = new ArrayList<>();
        try {
            JSONArray jsonArray = response.getJSONArray("Result");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                OpenCompletedDto openCompletedDto = new OpenCompletedDto();
                openCompletedDto.setAssessmentVersionId(jsonObject.getString("AssessmentVersionId"));
                openCompletedDto.setGradingStatusId(jsonObject.getString("GradingStatusId"));
                openCompletedDto.setLearnerId(jsonObject.getString("LearnerId"));
                openCompletedDto.setUserSubmissionId(jsonObject.getString("UserSubmissionId"));
                openCompletedDto.setGradedPoints(jsonObject.getString("GradedPoints"));
                openCompletedDto.setTotalPoints(jsonObject.getString("TotalPoints"));
                openCompletedDto.setRemainingDays(jsonObject.getString("RemainingDays"));
                openCompletedDto.setReviewStatus(jsonObject.getString("ReviewStatus"));
                openCompletedDto.setFirstName(jsonObject.getString("FirstName"));
                openCompletedDto.setLastName(jsonObject.getString("LastName"));
                openCompletedDto.setAvatarUrl(jsonObject.getString("AvatarUrl"));
                openCompletedDto.setPackageExpired(jsonObject.getString("PackageExpired"));
                openCompletedDto.setVersion(jsonObject.getString("Version"));
                // The server's CreatedDate is stored after Utils.formatDateForDisplay has
                // formatted it for display.
                String submittedOn = jsonObject.getString("CreatedDate");
                openCompletedDto.setCreatedDate(Utils.formatDateForDisplay(submittedOn));
                assessmentLearnerList.add(openCompletedDto);
            }
            learnerSubmittedListView.updateAdapter(assessmentLearnerList);
        } catch (JSONException e) {
            e.printStackTrace();
            learnerSubmittedListView.hideProgress(assessmentLearnerList);
        }
    }

    /**
     * Parse learner rubric point list response
     */
    private void handleLearnerRubricList(JSONObject response) {
        // Each criterion gets its own GradePoints list from formGradingPointsDtosList. An empty
        // Criterias array updates nothing and does not call hideProgress either. A missing Result
        // or criterion key calls hideProgress.
        try {
            JSONObject jsonObject = response.getJSONObject("Result");
            JSONArray criteriaArray = jsonObject.getJSONArray("Criterias");
            List<GradingCriteriaDto> gradingCriteriaDtos = new ArrayList<>();
            for (int k = 0; k < criteriaArray.length(); k++) {
                JSONObject object = criteriaArray.getJSONObject(k);
                String criteriaId = object.getString("CriteriaId");
                String criteriaName = object.getString("CriteriaName");
                String description = object.getString("Description");
                List<GradingPointsDto> gradingPointsDtos = new ArrayList<>();
                // The helper swallows its own JSON errors, so a criterion with bad grade points
                // keeps whatever entries parsed before the error, and the loop continues.
                gradingPointsDtos = formGradingPointsDtosList(object);
                GradingCriteriaDto criteriaDto = new GradingCriteriaDto();
                criteriaDto.setCriteriaId(criteriaId);
                criteriaDto.setCriteriaName(criteriaName);
                criteriaDto.setDescription(description);
                criteriaDto.setGradingPointsDtoList(gradingPointsDtos);
                gradingCriteriaDtos.add(criteriaDto);
            }
            if (gradingCriteriaDtos.size() > 0)
                graderSubmissionView.updateRubricView(gradingCriteriaDtos);
        } catch (JSONException e) {
            graderSubmissionView.hideProgress();
            e.printStackTrace();
        }
    }

    /**
     * Extract grading points
     *
     * @return grading point list
     */
    private List<GradingPointsDto> formGradingPointsDtosList(JSONObject resultObject) {
        // Never returns null. If an entry fails, the list holds the entries parsed before it, and
        // an object without GradePoints gives an empty list.
        List<GradingPointsDto> gradingPointsDtoList = new ArrayList<>();
        try {
            JSONArray rubricPointArray = resultObject.getJSONArray("GradePoints");
            for (int k = 0; k < rubricPointArray.length(); k++) {
                JSONObject object = rubricPointArray.getJSONObject(k);
                String gradePointId = object.getString("GradePointId");
                String criteriaId = object.getString("CriteriaId");
                String criteriaName = object.getString("CriteriaName");
                String point = object.getString("Point");
                String gradeDescription = object.getString("GradeDescription");
                String totalPoint = object.getString("TotalPoint");
                String userSubmissionId = object.getString("UserSubmissionId");
                GradingPointsDto gradingPointsDto = new GradingPointsDto();
                gradingPointsDto.setGradePointId(gradePointId);
                gradingPointsDto.setCriteriaId(criteriaId);
                gradingPointsDto.setCriteriaName(criteriaName);
                gradingPointsDto.setPoint(point);
                gradingPointsDto.setGradeDescription(gradeDescription);
                gradingPointsDto.setTotalPoint(totalPoint);
                gradingPointsDto.setUserSubmissionId(userSubmissionId);
                gradingPointsDtoList.add(gradingPointsDto);
            }
        } catch (JSONException e) {
            Logger.error("Exception in gradingPointsDtos", e);
        }
        return gradingPointsDtoList;
    }

    /**
     * Parse graded points response
     */
    private void handleGradedPointsResponse(JSONObject response) {
        // Fills the submission details for the grader screen. Mode is "2" for a draft and "3"
        // otherwise, with no "1" case as the review parser has. It then builds the rubric points
        // list.
        List<GradingPointsDto> gradingPointsDtos = new ArrayList<>();
        try {
            //submission details
            JSONObject resultObject = response.getJSONObject("Result");
            SubmissionDetailsDto submissionDetailsDto = new SubmissionDetailsDto();
            submissionDetailsDto.setSubmissionId(resultObject.getString("SubmissionId"));
            submissionDetailsDto.setGradingStatusId(resultObject.getString("GradingStatusId"));
            submissionDetailsDto.setAssessmentId(resultObject.getString("AssessmentId"));
            submissionDetailsDto.setComments(resultObject.getString("Comments"));
            submissionDetailsDto.setDraft(resultObject.getString("Draft"));
            submissionDetailsDto.setShowVideoComments(resultObject.getString("ShowVideoComment"));
            submissionDetailsDto.setEnableResubmission(resultObject.getString("EnableResubmission"));
            submissionDetailsDto.setRequestForResubmission(resultObject.getString("RequestForResubmit"));
            submissionDetailsDto.setGraderFlag(resultObject.getString("GraderFlag"));
            JSONObject submissionObject = resultObject.getJSONObject("SubmissionType");
            submissionDetailsDto.setLiveVideo(submissionObject.getString("LiveVideo"));
            submissionDetailsDto.setUpload(submissionObject.getString("Upload"));
            submissionDetailsDto.setScreenCapture(submissionObject.getString("ScreenCapture"));
            submissionDetailsDto.setGraderId(resultObject.getString("GraderId"));
            submissionDetailsDto.setSubmittedDate(Utils.formatDateForDisplay
                    (resultObject.getString("SubmittedDate")));
            submissionDetailsDto.setVideoRecordingFileName(resultObject.getString("VideoRecordingFileName"));
            submissionDetailsDto.setLearnerId(resultObject.getString("LearnerId"));
            Integer.valueOf(submissionDetailsDto.getSubmissionId());
            boolean isDraft = Boolean.valueOf(submissionDetailsDto.getDraft());
            if (isDraft)
                submissionDetailsDto.setMode("2");
            else
                submissionDetailsDto.setMode("3");
            //submission documents
            List<SubmissionDocumentDto> submissionDocumentDtos = new ArrayList<>();
            JSONArray documentsArray = resultObject.getJSONArray("SubmissionDocuments");
            if (documentsArray.length() > 0) {
                for (int i = 0; i < documentsArray.length(); i++) {
                    JSONObject jsonObject1 = documentsArray.getJSONObject(i);
                    SubmissionDocumentDto submissionDocumentDto = new SubmissionDocumentDto();
                    submissionDocumentDto.setId(jsonObject1.getString("Id"));
                    submissionDocumentDto.setFileName(jsonObject1.getString("FileName"));
                    submissionDocumentDto.setFileTypeCode(Integer.valueOf(jsonObject1.getString("FileTypeCode")));
                    submissionDocumentDto.setUrl(jsonObject1.getString("Url"));
                    submissionDocumentDto.setFileType(jsonObject1.getString("FileType"));
                    submissionDocumentDto.setSubmissionId(Integer.valueOf(jsonObject1.getString("UserSubmissionId")));
                    submissionDocumentDto.setIsLiveVideoFile(jsonObject1.getString("IsLiveVideoFile"));
                    submissionDocumentDto.setIsNewFile(false);
                    submissionDocumentDtos.add(submissionDocumentDto);
                }
                submissionDetailsDto.setSubmissionDocumentDtoList(submissionDocumentDtos);
            }
            // The documents and comments are sent before the grade points are parsed. If
            // GradePoints is missing or bad, the view shows the documents but updateRubricPoint is
            // never called.
            graderSubmissionView.updateDocumentsAndComments(submissionDetailsDto);
            //grading points
            JSONArray gradePoints = resultObject.getJSONArray("GradePoints");
            // Grade points arriving after a failed entry are lost, because the JSONException ends
            // the loop and the method.
            for (int k = 0; k < gradePoints.length(); k++) {
                JSONObject object = gradePoints.getJSONObject(k);
                String gradePointId = object.getString("GradePointId");
                String criteriaId = object.getString("CriteriaId");
                String criteriaName = object.getString("CriteriaName");
                String point = object.getString("Point");
                String gradeDescription = object.getString("GradeDescription");
                String totalPoint = object.getString("TotalPoint");
                String userSubmissionId = object.getString("UserSubmissionId");
                GradingPointsDto gradingPointsDto = new GradingPointsDto();
                gradingPointsDto.setGradePointId(gradePointId);
                gradingPointsDto.setCriteriaId(criteriaId);
                gradingPointsDto.setCriteriaName(criteriaName);
                gradingPointsDto.setPoint(point);
                gradingPointsDto.setGradeDescription(gradeDescription);
                gradingPointsDto.setTotalPoint(totalPoint);
                gradingPointsDto.setUserSubmissionId(userSubmissionId);
                gradingPointsDtos.add(gradingPointsDto);
            }
            graderSubmissionView.updateRubricPoint(gradingPointsDtos);
        } catch (JSONException e) {
            Logger.error("Exception in gradingPointsDtos", e);
        }
    }

    /**
     * Update content status
     */
    private void handleContentStatusResponse(JSONObject response) {
        // Popups are requested only when three things hold: the last saveOrSubmitAssessment call
        // was a submit, Result is exactly the string "100", and HomeActivtiy.isAward is true. A
        // reply without Result does nothing.
        try {
            if (response.has("Result")) {
                String status = response.getString("Result");
                if (isSubmit && status.equals("100") && HomeActivtiy.isAward) {
                    getPopUps();
                }
            }
        } catch (JSONException e) {
            Logger.error("ContentStatus", e);
        }
    }

    /**
     * Parse pop up data response
     */
    private void handlePopUpResponse(JSONObject response) {
        // response.length() counts keys, so an empty object is skipped. Every entry must have a
        // LevelDetails object, even though its fields are read only for award codes "12" and "13".
        // A missing key drops the whole list.
        try {
            if (response.length() != 0) {
                JSONArray jsonArray = response.getJSONArray("Result");
                List<PopUpDto> popUpDtoList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject dataObject = jsonArray.getJSONObject(i);
                    String awardCode = dataObject.getString("AwardCode");
                    String badgeId = dataObject.getString("BadgeId");
                    String name = dataObject.getString("Name");
                    String shortDescription = dataObject.getString("ShortDescription");
                    String longDescription = dataObject.getString("LongDescription");
                    String imageUrl = dataObject.getString("ImageUrl");
                    String pointsRewarded = dataObject.getString("PointsRewarded");
                    String message = dataObject.getString("Message");
                    String actionType = dataObject.getString("ActionType");
                    String buttonTitle = dataObject.getString("ButtonTitle");
                    String buttonUrl = dataObject.getString("ButtonUrl");
                    PopUpDto popUpDto = new PopUpDto();
                    popUpDto.setAwardCode(awardCode);
                    popUpDto.setBadgeId(badgeId);
                    popUpDto.setName(name);
                    popUpDto.setShortDesc(shortDescription);
                    popUpDto.setLongDesc(longDescription);
                    popUpDto.setImgUrl(imageUrl);
                    popUpDto.setPointsRewarded(pointsRewarded);
                    popUpDto.setMessage(message);
                    popUpDto.setActionType(actionType);
                    popUpDto.setButtonTitle(buttonTitle);
                    popUpDto.setButtonUrl(buttonUrl);
                    //level details
                    JSONObject object = dataObject.getJSONObject("LevelDetails");
                    if (awardCode.equals("12") || awardCode.equals("13")) {
                        String currentLevel = object.getString("CurrentLevel");
                        String nextLevel = object.getString("NextLevel");
                        String totalPoint = object.getString("TotalPoints");
                        String remainingPoint = object.getString("RemainingPoints");
                        LevelDto levelDto = new LevelDto();
                        levelDto.setCurrentLevel(currentLevel);
                        levelDto.setNextLevel(nextLevel);
                        levelDto.setTotalPoints(totalPoint);
                        levelDto.setRemainingPoints(remainingPoint);
                        popUpDto.setLevelDto(levelDto);
                    }
                    popUpDtoList.add(popUpDto);
                }
                // The counters are reset only for a non-empty list. An empty list leaves
                // popUpTotal and popUpCount as they were, and showPopUps then shows nothing.
                if (popUpDtoList.size() > 0) {
                    popUpTotal = popUpDtoList.size();
                    popUpCount = 0;
                }
                // When the submission fragment is not active, the parsed list is thrown away.
                // popUpDtoList is assigned only inside showPopUps.
                if (LearnerSubmissionFragment.active)
                    showPopUps(popUpDtoList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Show popup
     */
    public void showPopUps(List<PopUpDto> popUpDtoList) {
        // Shows one dialog for the entry at popUpCount and moves the counter past it.
        // showNextPopup continues the sequence. For award codes "12", "18", "13": PointsDialog is
        // shown and popUpCount becomes 1, then BadgeDialog (2), then LevelDialog (3). After that,
        // 3 < 3 is false and the sequence stops.
        this.popUpDtoList = popUpDtoList;
        if (this.popUpDtoList.size() > 0) {
            PopUpDto dto = this.popUpDtoList.get(popUpCount);
            // Codes map to dialogs as follows: "12" points, "13" level, "14" bonus, "15" first on
            // leaderboard, "18" badge. Any other code shows nothing and does not advance
            // popUpCount. popUpCount must be below the list size, which the reset and
            // showNextPopup's bound keep true.
            if (dto.getAwardCode().equals("12")) {
                popUpCount++;
                new com.obsania.popup.PointsDialog(context, this, dto).show();
            } else if (dto.getAwardCode().equals("13")) {
                popUpCount++;
                new LevelDialog(context, this, dto).show();
            } else if (dto.getAwardCode().equals("14")) {
                popUpCount++;
                new BonusDialog(context, this, dto).show();
            } else if (dto.getAwardCode().equals("15")) {
                popUpCount++;
                new FirstOnLeaderBoardDialog(context, this, dto).show();
            } else if (dto.getAwardCode().equals("18")) {
                popUpCount++;
                new BadgeDialog(context, this, dto).show();
            }
        }
    }

    @Override
    public void showNextPopup() {
        // Reuses the stored list instead of fetching again. The sequence stops once popUpCount
        // reaches popUpTotal or the submission fragment is no longer active.
        if (popUpCount < popUpTotal && LearnerSubmissionFragment.active)
            showPopUps(popUpDtoList);
    }
}

/*
 * Runs the survey screen's network work: it posts JSON requests through the shared RequestCreator
 * and handles each reply in successResponse or errorResponse, chosen by the restIdentifier passed
 * with the request. A mapping lookup returns an id that is handed to the view's callGetSurvey, and
 * a details request is parsed into a SurveyDto for createSurveyForm. saveSurvey turns the user's
 * answers into a submission payload. getPopUps fetches a batch of award pop-ups, which are shown
 * one dialog at a time, using popUpDtoList, popUpCount and popUpTotal as a small queue that
 * showNextPopup advances. The progress dialog opened by a request is dismissed on that request's
 * reply or failure path.
 */
package com.obsania.survey;

import android.content.Context;

import com.android.volley.VolleyError;
import com.common.Logger;
import com.dto.LevelDto;
import com.dto.PopUpDto;
import com.lannevio.RequestCreator;
import com.lannevio.RestListener;
import com.obsania.popup.BadgeDialog;
import com.obsania.popup.BonusDialog;
import com.obsania.popup.FirstOnLeaderBoardDialog;
import com.obsania.popup.LevelDialog;
import com.obsania.popup.PointsDialog;
import com.obsania.popup.PopUpListener;
import com.utils.Config;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SurveyPresenterImpl implements SurveyPresenter, RestListener, PopUpListener {
    /**
     * Used to show and dismiss the progress dialog, to open assets, to send requests and to build
     * each pop-up dialog.
     */
    private Context context;
    /**
     * Receives every parsed result and the close signal.
     */
    private SurveyView surveyView;
    /**
     * popUpTotal and popUpCount are set together from each non-empty pop-up batch, so a second
     * batch on this instance starts from its first entry.
     */
    private int popUpTotal = 0;
    /**
     * The batch being shown; replaced on every showPopUps call.
     */
    private List<PopUpDto> popUpDtoList;
    /**
     * Index of the next entry to show; it is incremented before its dialog is shown, so after the
     * last dialog it equals popUpTotal.
     */
    private int popUpCount = 0;

    public SurveyPresenterImpl(Context context, SurveyView surveyView) {
        this.context = context;
        this.surveyView = surveyView;
    }


    @Override
    public void getMappingId(String id, String surveyId, String contentMode) {
        // This dialog stays open after a successful GET_MAPPING_ID reply; only the SURVEY_DETAILS
        // success path, or a failure path, dismisses it.
        Config.getProgressDialog(context);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("SurveyId", surveyId);
            jsonObject.put("ContentId", id);
            jsonObject.put("ContentMode", contentMode);
            // The reply comes back through successResponse or errorResponse tagged GET_MAPPING_ID.
            RequestCreator.getInstance().postRequest(context, Config.URL_GET_SURVEY_MAPPING_ID, jsonObject, SurveyPresenterImpl.this, Config.restIdentifier.GET_MAPPING_ID, "jobj_req");
        } catch (JSONException e) {
            // put only throws on bad input; no request goes out, so the dialog is closed here.
            Logger.error("Survey_ 1", e);
            Config.getProgressDialogDismiss(context);

        }
    }

    /**
     * Opens no progress dialog of its own, but a SURVEY_DETAILS reply dismisses whichever one is
     * open.
     */
    @Override
    public void getSurveyDetails(String id, String surId) {


        //call service to get the details.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("SurveyId", surId);
            jsonObject.put("MappingId", id);
            // The first argument is sent as MappingId and the second as SurveyId, the reverse of
            // their order in getMappingId's payload.
            RequestCreator.getInstance().postRequest(context, Config.URL_GET_SURVEY_DETAILS, jsonObject, SurveyPresenterImpl.this, Config.restIdentifier.SURVEY_DETAILS, "jobj_req");
        } catch (JSONException e) {
            Config.getProgressDialogDismiss(context);

        }
    }

    /**
     * Every key is read with a get method, so any missing key or wrong type throws; the exception
     * is only printed, and createSurveyForm is not called, so the view gets no partial form.
     */
    private void buildSurveyForm(JSONObject response) {

        try {
            JSONObject result = response.getJSONObject("Result");
            SurveyDto surveyDto = new SurveyDto();
            surveyDto.setSurveyId(result.getString("SurveyId"));
            surveyDto.setSurveyName(result.getString("SurveyName"));
            surveyDto.setCreatedDate(result.getString("CreatedDate"));
            surveyDto.setActive(result.getString("Active"));
            surveyDto.setIsDraft(result.getString("IsDraft"));
            surveyDto.setSurveyDesc(result.getString("SurveyDescription"));
            surveyDto.setUserNameEnabled(Boolean.valueOf(result.getString("UserEmailEnabled")));
            surveyDto.setUserEmailEnabled(Boolean.valueOf(result.getString("UserEmailEnabled")));
            // Boolean.valueOf is true only for "true" in any case: "True" gives true, while "1" or
            // "yes" give false.
            surveyDto.setUserNameValid(Boolean.valueOf(result.getString("UserNameValid")));
            surveyDto.setUserEmailValid(Boolean.valueOf(result.getString("UserEmailValid")));
            JSONArray jsonQuestions = result.getJSONArray("Questions");
            List<QuestionsDto> questionsDtoList = new ArrayList<>();
            // Questions keep the server's array order; DisplayOrder is stored as a string and not
            // used for sorting here.
            for (int i = 0; i < jsonQuestions.length(); i++) {
                JSONObject jsonQuestion = jsonQuestions.getJSONObject(i);
                QuestionsDto questionsDto = new QuestionsDto();
                questionsDto.setSurveyId(jsonQuestion.getString("SurveyId"));
                questionsDto.setQuestionId(jsonQuestion.getString("QuestionId"));
                questionsDto.setQuestionTitle(jsonQuestion.getString("QuestionTitle"));
                questionsDto.setQuestionType(jsonQuestion.getString("QuestionType"));
                questionsDto.setCommentLabel(jsonQuestion.getString("CommentLabel"));
                questionsDto.setDisplayOrder(jsonQuestion.getString("DisplayOrder"));
                questionsDto.setIsCommentEnabled(jsonQuestion.getString("IsCommentEnabled"));
                questionsDto.setMaxChar(jsonQuestion.getString("MaxCharacter"));
                questionsDto.setMinChar(jsonQuestion.getString("MinCharacter"));
                questionsDto.setRequired(Boolean.valueOf(jsonQuestion.getString("Required")));
                // Both Answers and Columns must be present on every question, even if empty; one
                // missing array aborts the whole form.
                JSONArray jsonAnswers = jsonQuestion.getJSONArray("Answers");
                List<AnswersDto> answersDtoList = new ArrayList<>();
                for (int j = 0; j < jsonAnswers.length(); j++) {
                    JSONObject jsonAnswer = jsonAnswers.getJSONObject(j);
                    AnswersDto answersDto = new AnswersDto();
                    answersDto.setAnswerId(jsonAnswer.getString("AnswerId"));
                    answersDto.setAnswerTitle(jsonAnswer.getString("AnswerTitle"));
                    answersDto.setQuestionId(jsonAnswer.getString("QuestionId"));
                    answersDtoList.add(answersDto);
                }
                questionsDto.setAnswersDtoList(answersDtoList);

                JSONArray jsonColumns = jsonQuestion.getJSONArray("Columns");
                List<ColumnsDto> columnsDtoList = new ArrayList<>();
                for (int j = 0; j < jsonColumns.length(); j++) {
                    JSONObject jsonColumn = jsonColumns.getJSONObject(j);
                    ColumnsDto columnsDto = new ColumnsDto();
                    columnsDto.setAnswerId(jsonColumn.getString("AnswerId"));
                    columnsDto.setColumnId(jsonColumn.getString("ColumnId"));
                    columnsDto.setColumnTitle(jsonColumn.getString("ColumnTitle"));
                    columnsDto.setQuestionId(jsonColumn.getString("QuestionId"));
                    columnsDtoList.add(columnsDto);
                }
                questionsDto.setColumnsDtoList(columnsDtoList);
                questionsDtoList.add(questionsDto);
            }
            surveyDto.setQuestionsDtoList(questionsDtoList);
            // Reached only after every question, answer and column has parsed.
            surveyView.createSurveyForm(surveyDto);


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the bundled survey.json asset, sizing the buffer from available() and filling it with
     * one read, then decodes the bytes as UTF-8; returns null if the asset cannot be opened or
     * read.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = context.getAssets().open("survey.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    @Override
    public void successResponse(Config.restIdentifier restIdentifier, JSONObject response) {
        // Identifiers not handled here are ignored without closing any dialog.
        switch (restIdentifier) {


            case SURVEY_DETAILS:
                /**
                 * building survey form
                 */
                Config.getProgressDialogDismiss(context);
                // The dialog is dismissed before parsing, so a parse failure still leaves no
                // spinner.
                buildSurveyForm(response);
                break;
            case GET_MAPPING_ID:
                try {
                    // The mapping id is read as a string; the progress dialog stays open for the
                    // details request that follows.
                    String result = response.getString("Result");
                    surveyView.callGetSurvey(result);
                } catch (Exception e) {
                    Logger.error("Survey", e);
                    // Closes the dialog kept open from getMappingId, since no details request will
                    // follow.
                    Config.getProgressDialogDismiss(context);
                }
                break;
            case SAVE_SURVEY_SUBMISSION:
                Config.getProgressDialogDismiss(context);
                surveyView.afterSaveSurvey();
                break;
            case GET_ADVANCED_SEARCH_POP_UP:
                Config.getProgressDialogDismiss(context);
                // An empty Result array or a parse error ends with the view closing; otherwise the
                // dialog chain starts.
                handlePopUpResponse(response);
                break;

        }
    }

    @Override
    public void errorResponse(Config.restIdentifier restIdentifier, VolleyError error) {
        // Dismissed for every identifier first; only a pop-up failure closes the screen, and other
        // failures leave the view as it is.
        Config.getProgressDialogDismiss(context);
        switch (restIdentifier) {

            case GET_ADVANCED_SEARCH_POP_UP:
                surveyView.closeWithResult();
                break;
        }

    }

    @Override
    public void saveSurvey(String surID, String mappingID, SurveyDto surveyDto, List<InputFromUserDto> inputFromUserDtoList) {
        Config.getProgressDialog(context);
        try {

            // Returns null if building the payload fails.
            JSONObject jsonInput = formInputJson(surID, mappingID, surveyDto, inputFromUserDtoList);
            RequestCreator.getInstance().postRequest(context, Config.URL_SAVE_SURVEY_SUBMISSION, jsonInput, SurveyPresenterImpl.this, Config.restIdentifier.SAVE_SURVEY_SUBMISSION, "jobj_req");
        } catch (Exception e) {
            e.printStackTrace();
            Config.getProgressDialogDismiss(context);
        }

    }

    /**
     * Top-level and question keys are lower camel case, while keys inside answers are "AnswerId",
     * "Columns" and "ColumnId". Android's JSONObject.put drops a key whose value is null, so null
     * feedback or comments are left out. A question with null answers gets no "answers" key, while
     * an answer with null columns gets "Columns": []. For one question with one answer "a" and no
     * columns, the question holds "answers":[{"AnswerId":"a","Columns":[]}]. Any exception,
     * including a null list, makes it return null.
     */
    private JSONObject formInputJson(String surID, String mappingID, SurveyDto surveyDto, List<InputFromUserDto> inputFromUserDtoList) {
        JSONObject jsonInput = null;
        try {
            jsonInput = new JSONObject();
            jsonInput.put("surveyId", surID);
            jsonInput.put("mappingId", mappingID);
            jsonInput.put("userEmail", surveyDto.getUserEmail());
            jsonInput.put("userName", surveyDto.getUserName());
            // The current session id from Config is sent as CacheKey.
            jsonInput.put("CacheKey", Config.sessionId);
            JSONArray jsonArrayQuestions = new JSONArray();
            for (InputFromUserDto inputFromUserDto : inputFromUserDtoList) {
                JSONObject jsonQuestion = new JSONObject();
                jsonQuestion.put("questionId", inputFromUserDto.getQuestionId());
                jsonQuestion.put("feedback", inputFromUserDto.getFeedback());
                jsonQuestion.put("questionType", inputFromUserDto.getQuestionType());
                jsonQuestion.put("scoreValue", inputFromUserDto.getScoreValue());
                jsonQuestion.put("otherComment", inputFromUserDto.getOtherComment());

                if (inputFromUserDto.getAnswers() != null) {
                    JSONArray jsonArrayAnswers = new JSONArray();
                    for (UserAnswerDto userAnswerDto : inputFromUserDto.getAnswers()) {
                        JSONObject jsonAnswer = new JSONObject();
                        jsonAnswer.put("AnswerId", userAnswerDto.getAnswerId());
                        JSONArray jsonArrayColumns = new JSONArray();
                        if (userAnswerDto.getColumns() != null) {
                            for (UserColumnSelectionDto columnSelectionDto : userAnswerDto.getColumns()) {
                                JSONObject jsonColumn = new JSONObject();
                                jsonColumn.put("ColumnId", columnSelectionDto.getColumnId());
                                jsonArrayColumns.put(jsonColumn);
                            }
                        }

                        jsonAnswer.put("Columns", jsonArrayColumns);
                        jsonArrayAnswers.put(jsonAnswer);

                    }
                    jsonQuestion.put("answers", jsonArrayAnswers);

                }

                jsonArrayQuestions.put(jsonQuestion);
            }
            jsonInput.put("questions", jsonArrayQuestions);

        } catch (Exception e) {
            Logger.error("SurveyError_", e);
            return null;
        }
        return jsonInput;
    }


    @Override
    public void getPopUps(String id, String learningPathId) {
        Config.getProgressDialog(context);
        try {
            JSONObject jsonInput = new JSONObject();
            jsonInput.put("LearningPathId", learningPathId);
            jsonInput.put("IsCatalog", false);
            jsonInput.put("ContentId", id);
            jsonInput.put("ContentMode", "15");
            jsonInput.put("ContentType", Config.fileType);
            jsonInput.put("AwardCode", "1");

            // The reply is tagged GET_ADVANCED_SEARCH_POP_UP: success goes to handlePopUpResponse,
            // and failure closes the view.
            RequestCreator.getInstance().postRequest(context, Config.GET_ADVANCED_SEARCH_POP_UP_API, jsonInput, SurveyPresenterImpl.this, Config.restIdentifier.GET_ADVANCED_SEARCH_POP_UP, "jobj_req");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A reply with no keys at all is skipped without closing the view. An empty Result array
     * closes the view right away. Any missing key in any entry throws, and the catch closes the
     * view, so no pop-up from that batch is shown. LevelDetails must exist on every entry, but its
     * fields are read only for award codes "12" and "13", which become a LevelDto.
     */
    private void handlePopUpResponse(JSONObject responseObject) {
        try {
            if (responseObject.length() != 0) {
                JSONArray jsonResult = responseObject.getJSONArray("Result");
                List<PopUpDto> popUpDtoList = new ArrayList<>();
                if (jsonResult.length() > 0) {
                    for (int i = 0; i < jsonResult.length(); i++) {
                        JSONObject jsonPopup = jsonResult.getJSONObject(i);
                        String awardCode = jsonPopup.getString("AwardCode");
                        String badgeId = jsonPopup.getString("BadgeId");
                        String name = jsonPopup.getString("Name");
                        String shortDesc = jsonPopup.getString("ShortDescription");
                        String longDesc = jsonPopup.getString("LongDescription");
                        String imgUrl = jsonPopup.getString("ImageUrl");
                        String pointsRewarded = jsonPopup.getString("PointsRewarded");
                        String message = jsonPopup.getString("Message");
                        String actionType = jsonPopup.getString("ActionType");
                        String buttonTitle = jsonPopup.getString("ButtonTitle");
                        String buttonUrl = jsonPopup.getString("ButtonUrl");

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
                        JSONObject levelDetails = jsonPopup.getJSONObject("LevelDetails");

                        if (awardCode.equals("12") || awardCode.equals("13")) {
                            String currentLevel = levelDetails.getString("CurrentLevel");
                            String nextLevel = levelDetails.getString("NextLevel");
                            String totalPoints = levelDetails.getString("TotalPoints");
                            String remainingPoints = levelDetails.getString("RemainingPoints");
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
                    // When the activity is not active, the counters are still reset but nothing is
                    // shown and the view is not closed.
                    if (SurveyActivity.active)
                        showPopUps(popUpDtoList);
                } else {
                    surveyView.closeWithResult();
                }
            }
        } catch (JSONException e) {
            surveyView.closeWithResult();
        }
    }

    /**
     * Shows only the entry at popUpCount and waits for the listener callback. An award code other
     * than the five matched here shows nothing and leaves popUpCount unchanged. An empty list does
     * nothing.
     */
    public void showPopUps(List<PopUpDto> popUpDtoLists) {
        this.popUpDtoList = popUpDtoLists;
        if (this.popUpDtoList.size() > 0) {
            PopUpDto popUpDto = this.popUpDtoList.get(popUpCount);
            // For a batch with codes ["12","18"], this first shows a PointsDialog and sets
            // popUpCount to 1. The next showNextPopup sees 1 < 2 and shows a BadgeDialog, leaving
            // the count at 2. The call after that sees 2 == 2 and closes the view.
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
                FirstOnLeaderBoardDialog firstOnLeaderBoardDialog = new FirstOnLeaderBoardDialog(context, this, popUpDto);
                firstOnLeaderBoardDialog.show();
            } else if (popUpDto.getAwardCode().equals("18")) {
                popUpCount++;
                BadgeDialog badgeDialog = new BadgeDialog(context, this, popUpDto);
                badgeDialog.show();
            }
        }
    }

    /**
     * The PopUpListener callback that moves the queue on to the next entry.
     */
    @Override
    public void showNextPopup() {
        if (popUpCount < popUpTotal && SurveyActivity.active) {
            showPopUps(popUpDtoList);
        } else if (popUpCount == popUpTotal) {
            surveyView.closeWithResult();
        }

    }
}

package com.obsania.survey;

import java.util.List;

public interface SurveyPresenter {


    void getSurveyDetails(String surveyId, String userId);


    void getPopUps(String type, String referenceId);


    void getMappingId(String surveyId, String questionId, String type);

    /**
     * Takes both the full survey and the user's inputs in one call.
     */
    void saveSurvey(String surveyId, String userId, SurveyDto question, List<InputFromUserDto> inputFromUserDtos);
}

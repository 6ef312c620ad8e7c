/*
 * Declares survey operations: loading details, pop-ups and a mapping id, and saving a filled-in
 * survey with the user's inputs.
 */
package com.obsania.survey;

import java.util.List;

public interface SurveyPresenter {


    void getSurveyDetails(String mappingId, String surveyId);


    void getPopUps(String contentId, String learningPathId);


    void getMappingId(String contentId, String surveyId, String contentMode);

    void saveSurvey(String surveyId, String mappingId, SurveyDto question, List<InputFromUserDto> inputFromUserDtos);
}

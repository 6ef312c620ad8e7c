/*
 * Callbacks through which the survey presenter drives the survey screen.
 */
package com.obsania.survey;

public interface SurveyView {


    void callGetSurvey(String result);

    void createSurveyForm(SurveyDto surveyDto);


    void afterSaveSurvey();

    void closeWithResult();
}

/*
 * Holds a survey, its questions and the respondent's name and email with per-field enabled and
 * valid flags; Lombok @Data generates the accessors.
 */
package com.obsania.survey;

import java.util.List;

import lombok.Data;

@Data
public class SurveyDto {

    private String surveyId;
    private String surveyName;
    private String createdDate;
    private String surveyDesc;
    private String active;
    private String isDraft;
    private String userName;
    private String userEmail;
    private boolean userNameEnabled;
    private boolean userEmailEnabled;
    private boolean userNameValid;
    private boolean userEmailValid;
    private List<QuestionsDto> questionsDtoList;
}

package com.obsania.survey;

import java.util.List;

import lombok.Data;

/**
 * What the user entered for one survey question: the chosen answers (with matrix columns), the
 * score, the feedback text and the other comment.
 */
@Data
public class InputFromUserDto {

    private String questionId;
    private String questionType;
    private String scoreValue;
    private String feedback;
    private String otherComment;
    /**
     * answers stays null for rating and free-text questions; submitSurvey uses that null to pick
     * the free-text check.
     */
    private List<UserAnswerDto> answers;
}

package com.obsania.survey;

import java.io.Serializable;

import lombok.Data;

/**
 * One answer option of a survey question (a choice, or a row of a matrix question).
 */
@Data
public class AnswersDto implements Serializable {

    /**
     * answerId is the value a choice stores, and the row key of a matrix answer.
     */
    private String answerId;
    private String answerTitle;
    private String questionId;
}

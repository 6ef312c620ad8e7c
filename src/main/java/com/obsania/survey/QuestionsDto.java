/*
 * Holds one survey question, its settings and nested answer and column lists; Lombok @Data
 * generates accessors, equals, hashCode and toString.
 */
package com.obsania.survey;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class QuestionsDto implements Serializable {

  private String questionId;
  private String surveyId;
  private String questionTitle;
  private String questionType;
  /**
   * Kept as a String, like minChar and maxChar, so numeric use needs parsing.
   */
  private String displayOrder;
  private boolean required;
  private String minChar;
  private String maxChar;
  private String isCommentEnabled;
  private String commentLabel;
  private List<AnswersDto> answersDtoList;
  private List<ColumnsDto> columnsDtoList;

}

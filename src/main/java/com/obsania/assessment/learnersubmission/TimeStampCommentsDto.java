/*
 * Holds one timestamped comment. id and userSubmissionId start as the string "0" rather than null.
 */
package com.obsania.assessment.learnersubmission;

import java.io.Serializable;

import lombok.Data;

@Data
@SuppressWarnings("unused")
public class TimeStampCommentsDto implements Serializable {
    String id = "0";

    String Comments;
    int CommentAddedOn;

    String userSubmissionId = "0";
}

/*
 * Carries one learner submission as serializable data: identifiers, yes/no flags held as strings,
 * and lists of documents, timestamped comments and grading points. Lombok's @Data generates its
 * accessors, equals, hashCode and toString.
 */
package com.obsania.assessment.learnersubmission;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
@SuppressWarnings("unused")
public class SubmissionDetailsDto implements Serializable {
    String submissionId;
    /**
     * None of these fields has an initializer, so each stays null until set, including the three
     * lists.
     */
    String gradingStatusId;
    String assessmentId;
    String comments;
    String draft;
    String showVideoComments;
    String enableResubmission;
    String requestForResubmission;
    String graderFlag;
    List<SubmissionDocumentDto> submissionDocumentDtoList;
    String liveVideo;
    String upload;
    String screenCapture;
    String graderId;
    String submittedDate;
    List<TimeStampCommentsDto> timeStampCommentsDtoList;
    String videoRecordingFileName;
    String learnerId;
    String mode;
    List<GradingPointsDto> gradingPointsDtoList;
}

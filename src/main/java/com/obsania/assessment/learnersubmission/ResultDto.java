package com.obsania.assessment.learnersubmission;

import lombok.Data;

/**
 * One grader's result for the learner's submission. Fields are package-private, so the adapter in
 * this package reads graderId directly.
 */
@Data
public class ResultDto {
    String graderId;
    String graderName;
    /**
     * Flags and points are held as strings, e.g. "true" or "7", not parsed.
     */
    String requestForResubmit;
    String reviewStatus;
    String reviewSubmittedOn;
    String pointsEarned;
    String totalPoints;
    String profileImage;
    String organizationId;
}

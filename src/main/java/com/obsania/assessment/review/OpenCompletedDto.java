/*
 * Lombok @Data generates getters, setters, equals, hashCode and toString for these string fields,
 * which the adapter reads to fill each row.
 */
package com.obsania.assessment.review;

import lombok.Data;

@Data
public class OpenCompletedDto {

    String assessmentVersionId;
    String GradingStatusId;
    String learnerId;
    String userSubmissionId;
    String gradedPoints;
    String totalPoints;
    String remainingDays;
    String reviewDays;
    String reviewStatus;
    String firstName;
    String lastName;
    String avatarUrl;
    String packageExpired;
    String version;
    String createdDate;

}

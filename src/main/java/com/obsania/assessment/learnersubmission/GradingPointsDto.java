/*
 * Holds one grading point of a criterion; Lombok's @Data generates the accessors, equals and
 * hashCode, and point defaults to "0".
 */
package com.obsania.assessment.learnersubmission;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class GradingPointsDto {
    String gradePointId;
    String criteriaId;
    String criteriaName;
    String point = "0";
    String gradeDescription;
    String totalPoint;
    String userSubmissionId;
    int xPosition;
    int yPosition;

}

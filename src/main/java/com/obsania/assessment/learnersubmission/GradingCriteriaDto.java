/*
 * A Lombok @Data holder for one grading criterion, its points list and a progress value that
 * starts at 0.
 */
package com.obsania.assessment.learnersubmission;

import java.util.List;

import lombok.Data;

@Data
public class GradingCriteriaDto {
    String criteriaId;
    String criteriaName;
    String description;
    List<GradingPointsDto> gradingPointsDtoList;
    int progress = 0;
}

/*
 * Plain data holder for one assessment, with its details and assigned media; Lombok's @Data
 * generates the accessors, equals, hashCode and toString.
 */
package com.obsania.assessment;

import java.util.List;

import lombok.Data;

@Data
public class AssessmentDto {
    private String assessmentId;
    private String assessmentVid;
    private String title;
    private String thumbUrl;
    private String totalGrade;
    private String graded;
    private String date;
    private String contentMode;
    private String packageExpired;
    private String assignedDate;
    /**
     * Assigned media for this assessment, the list that AssessmentLaunchDialog shows as launch
     * choices.
     */
    private List<AssignedMediumDto> assignedMediumDtoList;
}

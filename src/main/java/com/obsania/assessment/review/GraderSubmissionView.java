/*
 * Callbacks through which grading data reaches a screen: rubric points, grading criteria, a
 * submission's documents and comments, notice that an assessment was submitted, and a signal to
 * hide progress.
 */
package com.obsania.assessment.review;

import com.obsania.assessment.learnersubmission.GradingCriteriaDto;
import com.obsania.assessment.learnersubmission.GradingPointsDto;
import com.obsania.assessment.learnersubmission.SubmissionDetailsDto;

import java.util.List;

public interface GraderSubmissionView {

    void updateRubricPoint(List<GradingPointsDto> gradingPointsList);

    void updateRubricView(List<GradingCriteriaDto> gradingCriteriaList);

    void updateDocumentsAndComments(SubmissionDetailsDto submissionDetail);

    void afterAssessmentSubmitted();

    void hideProgress();

}

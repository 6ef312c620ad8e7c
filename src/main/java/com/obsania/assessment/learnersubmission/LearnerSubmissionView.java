/*
 * Four callbacks: the rubric list, a notice after save or submit, the loaded submission, and a
 * video URL with its seek-bar setting.
 */
package com.obsania.assessment.learnersubmission;

import java.util.List;

/**
 * Receives the learner submission screen's results from LearnerSubmissionPresenterImpl.
 */
public interface LearnerSubmissionView {
    void updateLearnerSubmissionAdapter(List<GradingCriteriaDto> gradingCriteriaDtoList);
    void afterAssessmentSubmitted();
    void sendSubmissionDetails(SubmissionDetailsDto submissionDetailsDto);
    void goToContentViewScreen(String url, String enableSeekBar);
}

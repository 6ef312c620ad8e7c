package com.obsania.assessment.learnersubmission;

import com.obsania.assessment.contentlaunch.ContentDetailDto;

/**
 * Rubric, submission, results, feedback, save/submit and video launch for one assessment;
 * results reach the view asynchronously.
 */
public interface LearnerSubmissionPresenter {
    void getGradingCriteriaList(String aId, String key);
    /**
     * ReSubmissionActivity passes the grader id as subId and "1" as key to fetch the submission
     * sent back by that grader.
     */
    void getSubmission(String aId, String subId, String key);
    void getLearnerResult(String aId);
    void getFeedbackResult(String aId, String graderId);
    void saveOrSubmitAssessment(ContentDetailDto contentDetailDto, SubmissionDetailsDto submissionDetailsDto, boolean isSubmit);
    void launchContent(boolean fromSubmissionScreen, String refProductId);
    void callContentViewedStatusApi(String refContentId);
}

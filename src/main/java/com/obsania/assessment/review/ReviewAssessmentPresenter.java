/*
 * Requests a screen can make of its presenter, with ids, paging values and flags passed as
 * strings; ReviewAssessmentActivity receives the answers through ReviewAssessmentView.
 */
package com.obsania.assessment.review;

import com.obsania.assessment.contentlaunch.ContentDetailDto;
import com.obsania.assessment.learnersubmission.SubmissionDetailsDto;

public interface ReviewAssessmentPresenter {

    void getLearnerList(String assessmentId, String pageNumber, String pageSize);

    void getGraderLearnerInstruction(String assessmentId, String assessmentVid);

    void getLearnerSubmissionHistory(String assessmentId, String learnerId, String submissionId);

    void getGradingCriteriaList(String assessmentId, String assessmentVid);

    void saveOrSubmitAssessment(String timeSpent, String contentId, String assessmentId, final SubmissionDetailsDto submissionDetailsDto, boolean isSubmit);

    void callContentViewedStatusApi(String contentId);

    void launchContent(ContentDetailDto contentDetailDto);

    void getGradePoints(String numberOfPoints);

    /**
     * isSubmit and isWebLaunch are string flags; the review screen passes "0" for both.
     */
    void getSubmission(String assessmentId,String isSubmit,String isWebLaunch,String learnerId);

    /**
     * ReviewAssessmentActivity calls this after sendSubmissionDetails.
     */
    void getLaunchUrl(String assessmentId, String submissionId, String assessmentVid);
}

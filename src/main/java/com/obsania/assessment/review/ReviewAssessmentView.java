/*
 * Callbacks through which the presenter hands instructions, submission history, submission details
 * and launch URLs back to the screen.
 */
package com.obsania.assessment.review;

import com.obsania.assessment.contentlaunch.ContentDetailDto;
import com.obsania.assessment.learnersubmission.SubmissionDetailsDto;

import java.util.List;

public interface ReviewAssessmentView {
    void updateInstruction(ContentDetailDto contentDetailDto);

    void goToContentViewScreen(String fileUrl, String enableSeekBar);

    void updateAdapter(List<LearnerSubmittedHistoryDto> learnerSubmittedHistoryDtoList);

    void hideProgress();

    void sendSubmissionDetails(SubmissionDetailsDto submissionDetailsDto);
}

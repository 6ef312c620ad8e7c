/*
 * Callbacks through which a screen passed to LearnerSubmissionPresenterImpl receives results and
 * navigation; ResultFragment and ResultFeedbackActivity each leave the ones they don't use empty.
 */
package com.obsania.assessment.learnersubmission;

import com.obsania.assessment.review.LearnerSubmittedHistoryDto;

import java.util.List;

public interface ResultView {
    void updateResultListAdapter(List<ResultDto> resultDtoList);
    void hideProgress(List<LearnerSubmittedHistoryDto> learnerSubmittedHistoryDtoList);
    void updateAdapter(List<LearnerSubmittedHistoryDto> learnerSubmittedHistoryDtoList);
    void goToContentViewScreen(String url, String seekBarFlag);
}

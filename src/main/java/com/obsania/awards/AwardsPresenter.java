/*
 * Declares the award requests: viewed status, view details and pop-up fetch.
 */
package com.obsania.awards;

public interface AwardsPresenter {
    void getPopUps(String awardCode,String userSubmissionId);
    void callContentViewedStatusApi(String contentId);
    void contentViewDetailsApi();
}

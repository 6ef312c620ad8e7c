package com.obsania.termsandconditions;

/**
 * This Presenter used to get gdpr details.
 */

public interface GdprPresenter {
    /**
     * Starts the request for the organisation's registration and GDPR settings; results come back
     * through GdprView.afterGDPR.
     */
    void getGDPRDetails();
}

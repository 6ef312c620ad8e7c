/*
 * Declares the two calls a session-tracking presenter answers: reporting the timing, page and
 * document of one viewing session, and a notice that a download has finished.
 */
package com.obsania.updatecontentstatus;

/**
 * UpdateContentStatus Presenter contains methods which will be implemented
 * in UpdateContentStatusPresenterImpl presenter
 */

public interface UpdateContentDetailsPresenter {

    void updateSessionDetails(long startTime,
                              long endTime,
                              long oldTime,
                              int currentPage,
                              int appClosed,
                              boolean isFileViewed,
                              String documentId,
                              String version);

    void downloadCompleted();
}

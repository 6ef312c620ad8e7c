/*
 * Declares what an info screen asks of its presenter: set static category values, load a
 * description, go to downloads, launch content, and update a rating or favorite by category code
 * and content id.
 */
package com.obsania.contentinfo;

public interface ContentInfoPresenter {

    void setStaticValues(String categoryCode, Object catObject);

    void getContentDescription(String contentId, String title, String shortDesc,
                               String longDesc, String downloadId);

    void arrowToDownload(String categoryCode);

    void contentLaunch(Object contentInfoObject, String title, String fileType, String contentId,
                       String thumbsURL, String isProgramCert, String moduleCompletedStatus, String playCount);

    void updateRatings(String catCode, String contentId, String rating);

    void updateFavorites(String catCode, String contentId);
}

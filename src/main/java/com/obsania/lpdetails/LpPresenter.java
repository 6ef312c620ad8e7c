/*
 * Declares the requests behind a learning path details screen: loading details, lists, overview,
 * ratings, estimates and related content, adding a certificate, and saving ratings and comments.
 * Every method returns void, so results must reach the caller through some other channel.
 */
package com.obsania.lpdetails;

import com.obsania.lpdetails.comments.LpCommentsDto;

public interface LpPresenter {

    void getLpDetails(String contentId,String contentMode, boolean isPublic);

    void getLpList(String lPId);

    void getOverViewDetails(String contentId);

    void getRating(String contentId);

    void getRatingBreakDown(String contentId);

    void getEstimationDetails(String contentId);

    void addCertificateLp(String contentId);

    void getRelatedContent(String contentId, String categoryId);

    void getCommentsDetails(String contentId, String contentMode);

    void getRelatedContentFromLp(String contentId, String lpId, String categoryId, String contentType);

    void getRelatedContentSubmission(String score, String contentType);



    void saveRating(String contentId, String rate);

    void saveNewComments(String contentId, String comment, String NewComment);

    /**
     * Reply, edit and delete take an LpCommentsDto for the target comment, and reply and edit also
     * take the user id and the new text.
     */
    void replyComment(LpCommentsDto lpCommentsDto, String userId, String comment);

    void editComment(LpCommentsDto lpCommentsDto, String userId, String comment);

    void deleteComment(LpCommentsDto lpCommentsDto);

    void getReOverViewDetails(String lpId);

    void getNotificationCount();



}

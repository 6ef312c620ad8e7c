/*
 * Lists the requests the comments screen can make; an implementation sends each one to the server
 * and reports results back through LpCommentsView.
 */
package com.obsania.lpdetails.comments;

public interface LpCommentsPresenter {

    void getCommentsDetails(String contentId, String contentMode);

    void saveNewComments(String contentId, String newComment, String contentMode);

    void replyComment(String contentId, String parentId, String edtComment, String contentMode);

    void editComment(String contentId, String commentId, String edtComment, String contentMode);

    void deleteComment(String commentId);
}

/*
 * Holds one comment or reply for the list; Lombok's @Data generates its accessors, and
 * LpCommentsPresenterImpl fills it from the comments response, flagging replies through
 * isSubComment.
 */
package com.obsania.lpdetails.comments;

import java.io.Serializable;

import lombok.Data;

@Data
public class LpCommentsDto implements Serializable {

    private String userName;
    private String comment;
    private String dateTime;
    private String contentId;
    private String commentId;
    private String isEditable;
    private String profileImgUrl;
    private boolean isSubComment;
    private String parentId;
    private String learningPathId;

    private String emailId;
}

/*
 * Declares the callbacks through which the presenter delivers comment lists and reports finished
 * edits or replies.
 */
package com.obsania.lpdetails.comments;

import java.util.List;

public interface LpCommentsView {

    void updateCommentsAdapter(List<LpCommentsDto> lpCommentsDto);

    void afterCommentsUpdate();

}

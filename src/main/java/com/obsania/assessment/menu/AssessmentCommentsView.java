/*
 * Declares the callback that hands a loaded comment list to its view.
 */
package com.obsania.assessment.menu;

import com.obsania.lpdetails.comments.LpCommentsDto;

import java.util.List;

public interface AssessmentCommentsView {

    void updateCommentsAdapter(List<LpCommentsDto> commentsList);

}

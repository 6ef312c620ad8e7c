/*
 * Two callbacks that hand a view a list of OpenCompletedDto items.
 */
package com.obsania.assessment.review;

import java.util.List;

public interface LearnerSubmittedListView {
    void updateAdapter(List<OpenCompletedDto> courseAssessmentDtoList);
    void hideProgress(List<OpenCompletedDto>assessmentList);
}

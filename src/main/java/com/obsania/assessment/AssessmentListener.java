/*
 * Callbacks an assessment screen makes on its host to move to the next screen, show or hide an
 * empty state, launch an assigned medium, or open a dialog for an assessment and its media.
 */
package com.obsania.assessment;

import java.util.List;

public interface AssessmentListener {

    public void goToNextScreen(AssessmentDto assessmentDto, boolean isLearner);

    public void showNoData();

    public void hideNoData();

    public void launchAssessment(AssignedMediumDto assignedMediumDto);

    public void openDialogIfExist(AssessmentDto assessmentDto, List<AssignedMediumDto> listDto);
}

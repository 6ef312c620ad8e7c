/*
 * View callbacks the assessment presenter drives: counts and category tags after a first load,
 * assessment lists for every list reply, opening content or instructions after a launch, and
 * server-error and progress handling.
 */
package com.obsania.assessment;

import java.util.List;

public interface AssessmentView {

    public void updateAssessmentCount(String todo, String overdue, String completed,
                                      String averageScore, String totalCount);

    public void updateTagAdapter(List<TagDto> tagDtoList);

    public void updateTakeAssessmentAdapter(List<AssessmentDto> listDto);

    public void goToContentLaunchScreen(String title, String fileId, String url, String enableSeekbar);

    public void displayInstruction();

    public void serverError();

    public void hideProgress();
}

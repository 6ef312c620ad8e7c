/*
 * Callback through which the presenter hands fetched description text to the screen.
 */
package com.obsania.assessment.menu;

public interface AssessmentOverviewView {
    void updateInfoView(String LongDescription, String ShortDescription);
}

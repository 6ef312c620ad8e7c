/*
 * Receives learning path user content details to display, or a switch into offline mode.
 */
package com.obsania.lpdetails;

import com.model.LearningPathUserContentDetails;

public interface LpView {

    void updateContentDetails(LearningPathUserContentDetails learningPathUserContentDetails);

    void offlineMode();
}

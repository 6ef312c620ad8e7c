/*
 * Callback that the presenter uses to push the notification count to the screen.
 */
package com.obsania.assessment;

public interface AssessmentLandingView {
    void updateNotificationCount(int count);
}

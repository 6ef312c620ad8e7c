/*
 * Callback through which the presenter delivers the user's rating and per-star counts.
 */
package com.obsania.assessment.menu;

public interface AssessmentRatingView {
    void updateUserRating(String rating);
    void updateBreakDown(String One, String Two, String Three, String Four, String Five);
}

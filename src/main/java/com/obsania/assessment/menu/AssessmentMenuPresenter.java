/*
 * Declares presenter calls to load an item's description, rating, rating breakdown and tags, and
 * to save a rating, each keyed by id and content mode.
 */
package com.obsania.assessment.menu;

public interface AssessmentMenuPresenter {

    void getDescription(String id, String contentMode);

    void getRating(String id, String contentMode);

    void getRatingBreakDown(String id, String contentMode);

    void saveRating(String id, String contentMode, String rating);

    void getMenuTags(String id, String contentMode);
}

/*
 * Contract for the awards screen's presenter: local template, notification and title lookups, plus
 * server requests.
 */
package com.obsania.awards.overview;

import com.dto.AwardsTemplate;

import java.util.List;

public interface AwardsPresenter {
    List<AwardsTemplate> getAwardsTemplate();
    void getAwards();
    void getAwardsInfoPopUp();
    void getNotificationCount();
    boolean getNotificationStatus();
    String getTitle();
}

/*
 * Screen-side contract the awards presenter drives: points, level, streak, badge and rank values
 * arrive as raw strings, along with the notification count, progress hiding and the template-image
 * popup.
 */
package com.obsania.awards.overview;

import java.util.List;

public interface AwardsView {
    void updateTotalPoints(String points);
    void updateLevel(String currentLevel, String nextLevel, String remainingPoints, String totalPoints);
    void updateStreakBadgesRank(String currentStreak, String bestStreak, String streakCode, String totalBadges, String badgesCount, String totalRank, String currentRank);
    void hideProgress();
    void showPopUp(List<String> imageUrlList, boolean firstTime);
    void showToast(String message);
    void updateNotificationCount(int count);
}

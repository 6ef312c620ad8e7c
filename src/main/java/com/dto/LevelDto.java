/*
 * Groups a user's rank, points, badge, level and streak values as strings; Lombok @Data supplies
 * the accessors, equals, hashCode and toString.
 */
package com.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class LevelDto implements Serializable {

    /**
     * The numeric values are kept as text, so callers must parse them before comparing.
     */
    private String currentRank;
    private String totalRank;
    private String totalPoints;
    private String badgeCount;
    private String totalBadge;
    private String currentLevel;
    private String nextLevel;
    private String remainingPoints;
    private String currentStreak;
    private String bestStreak;
    private String streakCode;
    private String accessStatus;
}

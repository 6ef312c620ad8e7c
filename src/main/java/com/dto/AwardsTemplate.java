package com.dto;

import lombok.Data;

/**
 * One leaderboard award template; the template code ("12", "13", ...) selects the popup it
 * belongs to.
 */
@Data
public class AwardsTemplate {
    private String lbTemplateId;
    private String templateCode;
    private String message;
    private String imgUrl;
}

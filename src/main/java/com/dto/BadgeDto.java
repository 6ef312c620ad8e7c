package com.dto;

import lombok.Data;

/**
 * One badge a player has earned, as listed on the player's details screen.
 */
@Data
public class BadgeDto {
    private String badgeName;
    private String shortDesc;
    private String longDesc;
    private String imgUrl;
}

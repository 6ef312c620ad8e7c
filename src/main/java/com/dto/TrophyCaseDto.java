package com.dto;

import lombok.Data;

/**
 * One badge of the trophy case; earned is a Boolean that stays null until the server says.
 */
@Data
public class TrophyCaseDto {
    private String badgeId;
    private String name;
    private String shortDesc;
    private String longDesc;
    private String imgUrl;
    private String completedOn;
    /**
     * Null means the server has not said. Unboxing it to a boolean throws.
     */
    private Boolean earned;
}

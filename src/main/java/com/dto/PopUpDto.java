/*
 * Carries the text, image, button and points fields for one pop-up, plus a nested LevelDto; @Data
 * supplies the accessors and Serializable allows Java serialization.
 */
package com.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class PopUpDto implements Serializable {

    private String awardCode;
    private LevelDto levelDto;
    private String badgeId;
    private String name;
    private String shortDesc;
    private String LongDesc;
    private String imgUrl;
    private String message;
    private String badgeType;
    private String actionType;
    private String buttonTitle;
    private String buttonUrl;
    private String pointsRewarded;
}

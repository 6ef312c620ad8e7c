/*
 * Carries one leaderboard row, with every field kept as a String and Lombok @Data generating the
 * accessors and equality.
 */
package com.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class LeaderBoardDto implements Serializable {
    private String userId;
    private String userName;
    private String rank;
    
    private String firstName;
    private String lastName;
    private String totalPoints;
    private String imgUrl;
}

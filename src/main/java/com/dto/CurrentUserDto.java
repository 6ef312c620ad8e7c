/*
 * Holds one user's profile and ranking values as strings; Lombok @Data generates the accessors,
 * equals, hashCode and toString.
 */
package com.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class CurrentUserDto implements Serializable {
    private String userId;
    private String rank;
    private String totalRankCount;
    private String firstName;
    private String lastName;
    private String totalPoints;
    private String imgUrl;
    private String level;
    private String userName;
}

/*
 * Holds a learner's organization id, identity id, first and last name, user name and avatar URL as
 * strings. Lombok's @Data supplies equals, hashCode and toString over all six fields, and the
 * explicit getters and setters take the place of the ones it would generate.
 */
package com.obsania.assessment.review;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode
@ToString
public class LearnerProfileDto {

    private String orgId;
    private String userIdentityId;
    private String firstName;
    private String lastName;
    private String userName;
    /**
     * avatarUrl is stored as given; nothing here checks that it is a valid URL or that it is
     * non-empty.
     */
    private String avatarUrl;

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setUserIdentityId(String userIdentityId) {
        this.userIdentityId = userIdentityId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getUserIdentityId() {
        return userIdentityId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

}

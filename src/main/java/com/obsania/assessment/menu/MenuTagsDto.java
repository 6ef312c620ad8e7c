/*
 * Holds one menu tag as six string fields; MenuTagsAdapter reads its title and tag id. Lombok's
 * @Data adds field-based equals, hashCode and toString, and the hand-written getters and setters
 * take the place of the ones it would generate.
 */
package com.obsania.assessment.menu;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class MenuTagsDto {

    /**
     * Every field is kept as a String, counts and flags included, and is package-private, so code
     * in this package can read or write it without the accessors.
     */
    String tagId;
    String title;
    String parentTagId;
    String isMetadata;
    String matchedStatus;
    String contentCount;


    public void setContentCount(String contentCount) {
        this.contentCount = contentCount;
    }

    public void setIsMetadata(String isMetadata) {
        this.isMetadata = isMetadata;
    }

    public void setMatchedStatus(String matchedStatus) {
        this.matchedStatus = matchedStatus;
    }

    public void setParentTagId(String parentTagId) {
        this.parentTagId = parentTagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTagId() {
        return tagId;
    }

    public String getTitle() {
        return title;
    }

    public String getParentTagId() {
        return parentTagId;
    }

    public String getIsMetadata() {
        return isMetadata;
    }

    public String getMatchedStatus() {
        return matchedStatus;
    }

    public String getContentCount() {
        return contentCount;
    }
}

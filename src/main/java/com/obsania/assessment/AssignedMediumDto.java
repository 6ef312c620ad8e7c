/*
 * Data holder for an assigned medium, either a learning path or a package with its channel; Lombok
 * generates the accessors.
 */
package com.obsania.assessment;

import lombok.Data;

@Data
public class AssignedMediumDto {
    /**
     * A boxed Boolean, so it can be null; Lombok names its accessors getIsLearningPath and
     * setIsLearningPath.
     */
    private Boolean isLearningPath;
    private String packageId;
    private String learningPathId;
    private String learningPathTitle;
    /**
     * Stored as text, not as a number.
     */
    private String contentCount;
    private String assessmentId;
    private String channelId;
    private String channelName;
}

/*
 * Carries the ids a tapped notification hands to the screens it opens; Lombok generates accessors.
 */
package com.obsania.awards.notification;

import lombok.Data;

@Data

public class CtaActionDto {
    String   LearnerId;
    String   AsssessmentVersionId;
    String   userSubmissionId;
    String   ContentId;
    String   surveyId;
    String  mappingId;
    String channelId;
    String learningPathId;

}

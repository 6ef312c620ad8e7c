/*
 * Describes one file attached to a submission. isNewFile starts as true and SubmissionId as zero
 * until a caller sets them.
 */
package com.obsania.assessment.learnersubmission;

import java.io.Serializable;

import lombok.Data;

@SuppressWarnings("unused")
@Data
public class SubmissionDocumentDto implements Serializable {
    private String id;
    private String fileName;
    private int fileTypeCode;
    private String url;
    private String fileType;
    private Boolean isNewFile = true;
    private int SubmissionId = 0;
    private String isLiveVideoFile;

}

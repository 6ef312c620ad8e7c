package com.obsania.assessment.uploadfile;

import com.obsania.assessment.learnersubmission.SubmissionDocumentDto;

/**
 * Receives the outcome of uploading and removing submission documents.
 */
public interface UploadFileView {
    /**
     * Called after every upload attempt, failed or not. On success it follows uploadSuccessfully.
     */
    void afterFileUpload();
    void afterDocumentRemoved();
    void uploadSuccessfully(String fileName, SubmissionDocumentDto submissionDocumentDto);
}

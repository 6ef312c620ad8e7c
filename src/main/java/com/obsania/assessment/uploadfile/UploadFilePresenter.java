package com.obsania.assessment.uploadfile;

import com.obsania.assessment.learnersubmission.SubmissionDocumentDto;

/**
 * Uploads, removes and opens the documents of an assessment submission.
 */
public interface UploadFilePresenter {
    /**
     * uniqueFileName is the name the file is stored under. originalFileName is what the view gets
     * back on success.
     */
    void getUploadUrl(String originalFileName, String uniqueFileName, String localFilePath, String assessmentId,
                      SubmissionDocumentDto submissionDocumentDto);
    /**
     * url is the stored file name, sent as FileName.
     */
    void deleteFile(String url, boolean isLearner);
    void displayMediaFile(String url, int fileTypeCode, String assessmentId, String fileName, int submissionId);
}

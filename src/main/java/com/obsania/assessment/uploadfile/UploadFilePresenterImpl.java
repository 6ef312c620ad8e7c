package com.obsania.assessment.uploadfile;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.android.volley.VolleyError;
import com.lannevio.RequestCreator;
import com.lannevio.RestListener;
import com.obsania.assessment.contentlaunch.ContentViewActivity;
import com.obsania.assessment.learnersubmission.SubmissionDocumentDto;
import com.utils.Config;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A document is stored under its unique file name: the server hands out an upload URL for that
 * name, the file is sent to it with PUT, and the view then gets the document. Removing and opening
 * address the stored file by the same name (the document's url). Each call keeps the progress
 * dialog up until its reply is handled.
 */
public class UploadFilePresenterImpl implements UploadFilePresenter, RestListener {

    /**
     * These fields hold per-request state that is read back when the reply arrives. A second call
     * of the same kind before its reply overwrites them, so only one request of each kind may be
     * in flight.
     */
    private Context context;
    private UploadFileView uploadFileView;
    private String originalFileName;
    private String localFilePath;
    private SubmissionDocumentDto submissionDocumentDto;
    private String assessmentId;
    private String fileName;
    private int fileTypeCode;

    public UploadFilePresenterImpl(Context context, UploadFileView uploadFileView) {
        this.context = context;
        this.uploadFileView = uploadFileView;
    }

    @Override
    public void getUploadUrl(String originalFileName, String uniqueFileName, String localFilePath, String assessmentId,
                             SubmissionDocumentDto submissionDocumentDto) {
        try {
            this.originalFileName = originalFileName;
            this.localFilePath = localFilePath;
            this.submissionDocumentDto = submissionDocumentDto;
            // For an upload the dialog stays up through the PUT as well. Only onPostExecute or
            // uploadFailed closes it.
            Config.getProgressDialog(context);
            JSONObject json = new JSONObject();
            json.put("AssessmentId", assessmentId);
            json.put("FileName", uniqueFileName);
            RequestCreator.getInstance().postRequest(context, Config.GET_FILE_UPLOAD_URL, json,
                    this, Config.restIdentifier.GET_FILE_UPLOAD_URL, "jobj_req");
        } catch (JSONException e) {
            // A request that cannot be built closes the dialog and sends nothing.
            e.printStackTrace();
            Config.getProgressDialogDismiss(context);
        }
    }

    /**
     * Learners remove their own submission files; graders remove the files of their review.
     */
    @Override
    public void deleteFile(String url, boolean isLearner) {
        try {
            Config.getProgressDialog(context);
            JSONObject json = new JSONObject();
            json.put("FileName", url);
            if (isLearner) {
                RequestCreator.getInstance().postRequest(context, Config.REMOVE_LEARNER_DOC_API, json,
                        this, Config.restIdentifier.REMOVE_LEARNER_DOC, "jobj_req");
            } else {
                RequestCreator.getInstance().postRequest(context, Config.REMOVE_GRADER_DOC_API, json,
                        this, Config.restIdentifier.REMOVE_GRADER_DOC, "jobj_req");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Config.getProgressDialogDismiss(context);
        }
    }

    @Override
    public void displayMediaFile(String url, int fileTypeCode, String assessmentId, String fileName, int submissionId) {
        try {
            this.fileTypeCode = fileTypeCode;
            this.assessmentId = assessmentId;
            this.fileName = fileName;
            Config.getProgressDialog(context);
            JSONObject json = new JSONObject();
            json.put("AssessmentId", assessmentId);
            json.put("FileName", url);
            json.put("SubmissionId", submissionId);
            RequestCreator.getInstance().postRequest(context, Config.GET_ASSESSMENT_MEDIA_FILE_API, json,
                    this, Config.restIdentifier.GET_ASSESSMENT_MEDIA_FILE, "jobj_req");
        } catch (JSONException e) {
            e.printStackTrace();
            Config.getProgressDialogDismiss(context);
        }
    }

    @Override
    public void successResponse(Config.restIdentifier restIdentifier, JSONObject data) {
        try {
            switch (restIdentifier) {
                case GET_FILE_UPLOAD_URL:
                    // Result holds the upload URL. The dialog stays up while the file is sent.
                    if (!data.getBoolean("HasErrors")) {
                        // The task takes the name and document current now, so a later
                        // getUploadUrl cannot change what this upload reports.
                        new UploadFileTask(data.getString("Result"), localFilePath, originalFileName,
                                submissionDocumentDto).execute();
                    } else {
                        uploadFailed();
                    }
                    break;
                case REMOVE_LEARNER_DOC:
                case REMOVE_GRADER_DOC:
                    // The dialog closes whatever the outcome. The view hears only of a removal
                    // without errors.
                    Config.getProgressDialogDismiss(context);
                    if (!data.getBoolean("HasErrors")) {
                        uploadFileView.afterDocumentRemoved();
                    }
                    break;
                case GET_ASSESSMENT_MEDIA_FILE:
                    Config.getProgressDialogDismiss(context);
                    // Result is the address the viewer opens. The name, type code and assessment
                    // come from the fields set by displayMediaFile.
                    if (!data.getBoolean("HasErrors")) {
                        Intent intent = new Intent(context, ContentViewActivity.class);
                        intent.putExtra("launch_url", data.getString("Result"));
                        intent.putExtra("assessmentId", assessmentId);
                        intent.putExtra("assessment_name", fileName);
                        intent.putExtra("is_uploaded_file", true);
                        intent.putExtra("file_type_code", fileTypeCode);
                        context.startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply without the expected fields only closes the dialog.
            Config.getProgressDialogDismiss(context);
        }
    }

    @Override
    public void errorResponse(Config.restIdentifier restIdentifier, VolleyError error) {
        // Only a failed upload URL request reaches the view. Other failures just close the dialog.
        if (restIdentifier == Config.restIdentifier.GET_FILE_UPLOAD_URL) {
            uploadFailed();
        } else {
            Config.getProgressDialogDismiss(context);
        }
    }

    /**
     * This is shared by every upload failure: URL refused, request failed, or PUT failed. The view
     * still gets afterFileUpload.
     */
    private void uploadFailed() {
        Config.getProgressDialogDismiss(context);
        Config.customToast(context, "File upload failed");
        uploadFileView.afterFileUpload();
    }

    /**
     * Sends the local file to the upload URL with PUT; the view gets the document only when the
     * server accepts it.
     */
    private class UploadFileTask extends AsyncTask<Void, Void, Boolean> {
        private String uploadUrl;
        private String filePath;
        private String originalFileName;
        private SubmissionDocumentDto submissionDocumentDto;

        UploadFileTask(String uploadUrl, String filePath, String originalFileName,
                       SubmissionDocumentDto submissionDocumentDto) {
            this.uploadUrl = uploadUrl;
            this.filePath = filePath;
            this.originalFileName = originalFileName;
            this.submissionDocumentDto = submissionDocumentDto;
        }

        /**
         * Runs off the main thread. Any exception, including a missing local file, counts as a
         * failed upload.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(uploadUrl).openConnection();
                connection.setRequestMethod("PUT");
                // Needed so the connection sends a request body.
                connection.setDoOutput(true);
                // The file goes as raw bytes, not as a form.
                connection.setRequestProperty("Content-Type", "application/octet-stream");
                InputStream inputStream = new FileInputStream(filePath);
                OutputStream outputStream = connection.getOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                // Copies 8 KB at a time, so the whole file is never held in memory.
                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                }
                inputStream.close();
                outputStream.close();
                // Reads the server's answer after the body is closed. Any 2xx status counts as
                // accepted: 201 does, 300 or 403 does not.
                int code = connection.getResponseCode();
                return code >= 200 && code < 300;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (connection != null) {
                    // Releases the connection on success and failure alike.
                    connection.disconnect();
                }
            }
        }

        /**
         * Runs on the main thread, so the view may be updated here.
         */
        @Override
        protected void onPostExecute(Boolean uploaded) {
            if (uploaded) {
                // The dialog closes before the view is told, and uploadSuccessfully always comes
                // before afterFileUpload.
                Config.getProgressDialogDismiss(context);
                uploadFileView.uploadSuccessfully(originalFileName, submissionDocumentDto);
                uploadFileView.afterFileUpload();
            } else {
                uploadFailed();
            }
        }
    }
}

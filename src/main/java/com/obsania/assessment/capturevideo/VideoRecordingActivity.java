/*
 * Records a video answer through the camera app, uploads it and hands its names back to the
 * caller. onCreate either starts recording or asks for the camera permission, and
 * onRequestPermissionsResult then records or closes the screen. recordVideo points the camera app
 * at a new file through a FileProvider URI, and onActivityResult turns the finished file into a
 * SubmissionDocumentDto and starts the upload. UploadFilePresenterImpl reports back through the
 * UploadFileView callbacks. videoFile is the state shared across the camera round trip, so it is
 * kept in the saved instance state.
 */
package com.obsania.assessment.capturevideo;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.obsania.assessment.learnersubmission.SubmissionDocumentDto;
import com.obsania.assessment.uploadfile.UploadFilePresenterImpl;
import com.obsania.assessment.uploadfile.UploadFileView;
import com.utils.Utils;

import java.io.File;
import java.util.List;

/**
 * Records a video answer with the device's camera app, uploads it for the assessment and returns
 * "file_path" (the name shown, e.g. "Video_2.mp4") and "file_url_name" (the uploaded file's name).
 */
public class VideoRecordingActivity extends AppCompatActivity implements UploadFileView {

    /**
     * onActivityResult ignores results carrying any other request code.
     */
    private static final int VIDEO_CAPTURE_REQUEST_CODE = 1;
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 2;

    private String assessmentId;
    private List<SubmissionDocumentDto> submissionDocumentDtoList;
    /**
     * Set in recordVideo, restored from "video_file" after recreation, and read in
     * onActivityResult to check and upload the recording.
     */
    private File videoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        assessmentId = getIntent().getStringExtra("assessmentId");
        submissionDocumentDtoList = (List<SubmissionDocumentDto>) getIntent().getSerializableExtra("submission_document_details");
        // On recreation the camera app is already recording into the saved file, so only its path
        // is restored and no second capture starts.
        if (savedInstanceState != null) {
            String videoPath = savedInstanceState.getString("video_file");
            if (videoPath != null) {
                videoFile = new File(videoPath);
            }
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            recordVideo();
        } else {
            // The answer arrives in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Still null while the permission dialog is up, before recordVideo has run.
        if (videoFile != null) {
            outState.putString("video_file", videoFile.getAbsolutePath());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode is not checked because this activity makes only one request; an empty
        // grantResults (a cancelled request) counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            recordVideo();
        } else {
            finish();
        }
    }

    private void recordVideo() {
        // The whole name, unique part and ".mp4" alike, is lowercased; the file sits in the app's
        // external Movies folder.
        videoFile = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), Utils.getUniqueFileName().concat(".mp4").toLowerCase());
        // The authority must match the FileProvider declared as "<package>.fileprovider", or
        // getUriForFile throws.
        Uri videoUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", videoFile);
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
        // The flags let the camera app write the recording through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            // Throws ActivityNotFoundException when no installed app handles ACTION_VIDEO_CAPTURE.
            startActivityForResult(intent, VIDEO_CAPTURE_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No camera app found", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != VIDEO_CAPTURE_REQUEST_CODE) {
            return;
        }
        // A cancelled capture, or an OK with nothing written, closes the screen without setting a
        // result, so the caller gets RESULT_CANCELED.
        if (resultCode != RESULT_OK || videoFile.length() == 0) {
            finish();
            return;
        }
        SubmissionDocumentDto submissionDocumentDto = new SubmissionDocumentDto();
        // The learner sees the display name, while url holds the stored file's own unique name.
        submissionDocumentDto.setFileName(videoDisplayName());
        submissionDocumentDto.setFileTypeCode(Utils.getFileType("mp4"));
        submissionDocumentDto.setUrl(videoFile.getName());
        // The screen stays open until the presenter calls uploadSuccessfully or afterFileUpload on
        // this activity.
        new UploadFilePresenterImpl(this, this).getUploadUrl(submissionDocumentDto.getFileName(), videoFile.getName(),
                videoFile.getAbsolutePath(), assessmentId, submissionDocumentDto);
    }

    /**
     * The first "Video_<n>.mp4" that no attached document is named.
     */
    private String videoDisplayName() {
        // The scan restarts after every hit, because an earlier entry may hold the new number.
        // With [Video_2.mp4, Video_1.mp4]: number 1 hits the second entry and becomes 2, then 2
        // hits the first entry and becomes 3, so the result is Video_3.mp4.
        int number = 1;
        boolean taken = true;
        while (taken) {
            taken = false;
            for (SubmissionDocumentDto dto : submissionDocumentDtoList) {
                // The comparison ignores case, so "video_1.MP4" also takes number 1.
                if (dto.getFileName().equalsIgnoreCase("Video_" + number + ".mp4")) {
                    taken = true;
                    number++;
                    break;
                }
            }
        }
        return "Video_" + number + ".mp4";
    }

    @Override
    public void uploadSuccessfully(String fileName, SubmissionDocumentDto submissionDocumentDto) {
        Intent result = new Intent();
        // Both values come from the DTO built in onActivityResult.
        result.putExtra("file_path", submissionDocumentDto.getFileName());
        result.putExtra("file_url_name", submissionDocumentDto.getUrl());
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Comes after uploadSuccessfully, and alone when the upload failed: nothing is returned then.
     */
    @Override
    public void afterFileUpload() {
        finish();
    }

    /**
     * This screen removes no documents.
     */
    @Override
    public void afterDocumentRemoved() {
    }
}

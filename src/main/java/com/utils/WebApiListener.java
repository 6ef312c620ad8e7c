package com.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.ContentsCommentsActivity;
import com.R;
import com.obsania.orgdetails.OrgSettingsPresenterImpl;

/**
 * Finishes the legacy XML calls of WebAPI. The screens read the parsed results (the handlers'
 * statics) from the dismiss listeners of their progress dialogs, so finishing a call mostly means
 * dismissing that dialog.
 */
public class WebApiListener implements WebApiInterface {

    public static AsyncTask docasync;

    /**
     * The hash kept for offline login; it must equal the one stored at online login.
     */
    public static String md5Encryption(String val) {
        return new OrgSettingsPresenterImpl(null).md5Encryption(val);
    }

    @Override
    public void changePasswordComplete(Context context) {
        // WebAPI has dismissed the shared progress dialog; ChangePasswordDialog reads
        // ChangePasswordHandler.result in its dismiss listener.
    }

    @Override
    public void accountDetailsComplete(String accessmode, Context context) {
    }

    @Override
    public void forgotPasswordComplete(Context context) {
    }

    @Override
    public void updateProfileComplete() {
    }

    @Override
    public void viewContentComplete(Context context, boolean bool, String waterMarkImgUrl, String trustedsharecount, CompoundButton togglebtn, int action) {
    }

    @Override
    public void multipleviewContentComplete(Context context, boolean bool, CompoundButton togglebtn) {
    }

    @Override
    public void saveCommentByPageComplete(Context context) {
        ContentsCommentsActivity.commentsProgress.dismiss();
    }

    @Override
    public void saveCommentByDocComplete(Context context) {
        ContentsCommentsActivity.commentsProgress.dismiss();
    }

    @Override
    public void getAllCommentsComplete(Context context) {
        ContentsCommentsActivity.getCommentsProgress.dismiss();
    }

    @Override
    public void sendRequest(Context context) {
        Config.getProgressDialogDismiss(context);
        int message = Config.requeststatus != null ? R.string.activation_request_successfull : R.string.no_internet;
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}

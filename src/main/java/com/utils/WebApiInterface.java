/*
 * Completion callbacks that WebAPI's Downloader invokes from onPostExecute, one per request kind,
 * after that request's XML response has been parsed.
 */
package com.utils;

import android.content.Context;
import android.widget.CompoundButton;

public interface WebApiInterface {
	void changePasswordComplete(Context context);
	
	void accountDetailsComplete(String accessmode, Context context);
	
	void forgotPasswordComplete(Context context);
	
	void updateProfileComplete();
	
	/**
	 * WebAPI's only call passes offline_download_flag as bool and 0 as action.
	 */
	void viewContentComplete(Context context, boolean bool, String waterMarkImgUrl, String trustedsharecount, CompoundButton togglebtn, int action);
	
	void multipleviewContentComplete(Context context, boolean bool, CompoundButton togglebtn);
	
	void saveCommentByPageComplete(Context context);
	
	void saveCommentByDocComplete(Context context);
	
	void getAllCommentsComplete(Context context);
	
	void sendRequest(Context context);
	
	
}

/*
 * Fetches an assessment's content details and passes them to a ContentLaunchView.
 * getAssessmentDetails shows a progress dialog and posts {"AssessmentId": id} with this object as
 * listener. The reply comes back through successResponse or errorResponse, keyed by
 * Config.restIdentifier. Parsed results go to the view as a ContentDetailDto, and every failure
 * path dismisses the progress dialog. On success the dialog is not dismissed here.
 */
package com.obsania.assessment.contentlaunch;

import android.content.Context;

import com.android.volley.VolleyError;
import com.lannevio.RequestCreator;
import com.lannevio.RestListener;
import com.utils.Config;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentLaunchPresenterImpl implements ContentLaunchPresenter,
		RestListener {
	private Context context;
	private ContentLaunchView contentLaunchView;

	public ContentLaunchPresenterImpl(Context context,
			ContentLaunchView contentLaunchView) {
		this.context = context;
		this.contentLaunchView = contentLaunchView;
	}

	@Override
	public void getAssessmentDetails(String assessmentId) {
		try {
			Config.getProgressDialog(context);
			JSONObject js = new JSONObject();
			js.put("AssessmentId", assessmentId);
			RequestCreator.getInstance()
					.postRequest(context,
							Config.GET_ASSESSMENT_CONTENT_DETAILS_API, js,
							this,
							Config.restIdentifier.GET_ASSESSMENT_CONTENT_DETAILS,
							"jobj_req");
		} catch (JSONException e) {
			// The request was never sent, so no callback will close the progress dialog; it is
			// closed here instead.
			e.printStackTrace();
			Config.getProgressDialogDismiss(context);
		}
	}

	@Override
	public void successResponse(Config.restIdentifier restIdentifier,
			JSONObject data) {
		// Only the content-details identifier is handled, and any other identifier is ignored.
		switch (restIdentifier) {
		case GET_ASSESSMENT_CONTENT_DETAILS:
			handleContentDetailsResponse(data);
			break;
		}
	}

	@Override
	public void errorResponse(Config.restIdentifier restIdentifier,
			VolleyError volleyError) {
		// This dismiss runs for every identifier, so the one inside the case repeats it.
		Config.getProgressDialogDismiss(context);
		switch (restIdentifier) {
		case GET_ASSESSMENT_CONTENT_DETAILS: {
			Config.getProgressDialogDismiss(context);
			break;
		}

		}
	}

	/*
	 * AssessmentId Title Description ThumbnailImage ContentId ContentType
	 * ContentName ShowVideoComment LiveVideo Upload ScreenCapture Graders
	 */
	private void handleContentDetailsResponse(JSONObject data) {
		try {
			// getBoolean throws when HasErrors is missing or is not boolean-like, and the catch
			// below then closes the progress dialog.
			boolean hasError = data.getBoolean("HasErrors");
			if (data.has("HasErrors") && !hasError) {

				// Every key read with getString is required, so one missing key drops the whole
				// result. Non-string values such as numbers or booleans come back as their text
				// form.
				JSONObject result = data.getJSONObject("Result");
				ContentDetailDto contentDetailDto = new ContentDetailDto();
				contentDetailDto.setAssessmentId(result
						.getString("AssessmentId"));
				contentDetailDto.setTitle(result.getString("Title"));
				contentDetailDto.setDescription(result.getString("Description"));
				contentDetailDto.setThumbNail(result
						.getString("ThumbnailImage"));
				contentDetailDto.setContentId(result.getString("ContentId"));
				contentDetailDto
						.setContentType(result.getString("ContentType"));
				contentDetailDto
						.setContentName(result.getString("ContentName"));
				contentDetailDto.setShowVideoComment(result
						.getString("ShowVideoComment"));
				contentDetailDto.setLiveVideo(result.getString("LiveVideo"));
				contentDetailDto.setUpload(result.getString("Upload"));
				contentDetailDto.setScreenCapture(result
						.getString("ScreenCapture"));
				contentDetailDto.setGraders(result.getString("Graders"));
				// Only fields read above are set; the rest of the DTO stays null.
				contentLaunchView.updateView(contentDetailDto);
			} else {
				Config.getProgressDialogDismiss(context);
			}
		} catch (Exception e) {
			Config.getProgressDialogDismiss(context);
			e.printStackTrace();
		}
	}
}

package com.obsania.assessment.contentlaunch;

/**
 * Fetches assessment details for display.
 */
public interface ContentLaunchPresenter {
	
	/**
	 * The argument is sent to the server as AssessmentId.
	 */
	void getAssessmentDetails(String contentId);

}

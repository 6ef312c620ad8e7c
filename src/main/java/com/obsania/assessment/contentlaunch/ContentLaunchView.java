/*
 * Callback the presenter uses to hand a parsed ContentDetailDto to the screen.
 */
package com.obsania.assessment.contentlaunch;

public interface ContentLaunchView {

	void updateView(ContentDetailDto contentDetailDto);
}

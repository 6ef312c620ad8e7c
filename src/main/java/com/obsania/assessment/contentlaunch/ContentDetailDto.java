/*
 * Serializable holder for one assessment's content details; Lombok's @Data generates the getters
 * and setters the presenter fills it through, plus equals, hashCode and toString.
 */
package com.obsania.assessment.contentlaunch;

import java.io.Serializable;
import java.util.HashMap;

import lombok.Data;

@SuppressWarnings("serial")
@Data
public class ContentDetailDto implements Serializable {

	private String assessmentId, title, description;
	private String thumbNail, contentId, contentType, contentName;
	private String showVideoComment, liveVideo, upload, screenCapture;
	private HashMap<Integer, String> commentMap;
	private String externalId, draft, graderInstruction, graders;
}

/*
 * Holds descriptive text for a piece of content within a channel: the content name and id, the
 * channel id and name, and long and short descriptions. Each is read and written by a pass-through
 * accessor.
 */
package com.model;

public class DescriptionModel {
	
	/**
	 * Every field starts as an empty string, so each getter on a fresh instance returns "". A
	 * getter returns null only after its setter is called with null.
	 */
	public String ContentName = "",ContentId = "",ChannelId = "",LongDescription = "",ShortDescription = "",ChannelName = "";

	public String getChannelName() {
		return ChannelName;
	}

	public void setChannelName(String channelName) {
		ChannelName = channelName;
	}

	public String getContentName() {
		return ContentName;
	}

	public void setContentName(String contentName) {
		ContentName = contentName;
	}

	public String getContentId() {
		return ContentId;
	}

	public void setContentId(String contentId) {
		ContentId = contentId;
	}

	public String getChannelId() {
		return ChannelId;
	}

	public void setChannelId(String channelId) {
		ChannelId = channelId;
	}

	public String getLongDescription() {
		return LongDescription;
	}

	public void setLongDescription(String longDescription) {
		LongDescription = longDescription;
	}

	public String getShortDescription() {
		return ShortDescription;
	}

	public void setShortDescription(String shortDescription) {
		ShortDescription = shortDescription;
	}

}

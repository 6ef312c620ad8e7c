/*
 * Holds a channel id and name in two public String fields, both null until set, with a plain
 * getter and setter for each.
 */
package com.model;

public class BreadCrumbDetails {

	public String ChannelId;
	public String ChannelName;
	public String getChannelId() {
		return ChannelId;
	}
	public void setChannelId(String channelId) {
		ChannelId = channelId;
	}
	public String getChannelName() {
		return ChannelName;
	}
	public void setChannelName(String channelName) {
		ChannelName = channelName;
	}
}

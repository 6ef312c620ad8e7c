/*
 * Callback for a click on a channel list item, by position.
 */
package com.utils;

public interface OnChannelListListener {

	void onItemClick(int postion);

}

/*
 * Callback for a clicked download item, with its position and list.
 */
package com.utils;

import com.model.HomeContentDetails;

import java.util.ArrayList;

public interface OnDownloadItemClickListener {

	void onItemClick(int pos, ArrayList<HomeContentDetails> downloadcontentlist);
}

/*
 * Callback to download one item, given its details and file type.
 */
package com.utils;

import com.model.HomeContentDetails;

public interface OnItemDownloadListener {
	public void onItemClick(int position, HomeContentDetails contentdetails, String filetype);

}

/*
 * Callback for a clicked list item, identified by its position.
 */
package com.utils;

public interface OnItemClickListener {

	void onItemClick(int postion);

}

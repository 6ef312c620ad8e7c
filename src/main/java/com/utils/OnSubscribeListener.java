/*
 * Callback for a subscribe action on the item at a position.
 */
package com.utils;

public interface OnSubscribeListener {

	void onSubscribe(int postion);

}

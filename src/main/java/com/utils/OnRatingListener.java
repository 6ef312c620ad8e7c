/*
 * Callback reporting a changed rating bar for the item at a position.
 */
package com.utils;

import android.widget.RatingBar;

public interface OnRatingListener {
	public void onRatingChanged(int position,RatingBar ratingBar);
}

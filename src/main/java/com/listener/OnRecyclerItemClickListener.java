package com.listener;

import android.view.View;

/**
 * Interface used to listen for onclick event
 */
public interface OnRecyclerItemClickListener {
    /**
     * Receives the clicked item's position and the view that was clicked.
     */
    void onItemClicked(int position, View view);
}

package com.expandablelist.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of one child item under an expanded group.
 */
public class ChildViewHolder extends RecyclerView.ViewHolder {

    /**
     * Carries no state; subclasses find and bind their own views.
     */
    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}

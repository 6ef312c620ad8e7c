package com.expandablelist.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of a group title. A tap on the row (or onClick(null) from code) toggles the group, then
 * expand() or collapse() lets the subclass show the new state.
 */
public class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Told the flat position of the tapped group; returns true when the group is now expanded.
     */
    public interface OnGroupClickListener {
        boolean onGroupClick(int flatPosition);
    }

    private OnGroupClickListener listener;

    public GroupViewHolder(View itemView) {
        super(itemView);
        // The whole row is the tap target.
        itemView.setOnClickListener(this);
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // NO_POSITION means a layout is pending after the row was removed or changed, so the tap
        // is ignored. With no listener set, taps do nothing.
        if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
            if (listener.onGroupClick(getAdapterPosition())) {
                expand();
            } else {
                collapse();
            }
        }
    }

    /**
     * Empty hooks; subclasses override them to show the expanded or collapsed state.
     */
    public void expand() {
    }

    public void collapse() {
    }
}

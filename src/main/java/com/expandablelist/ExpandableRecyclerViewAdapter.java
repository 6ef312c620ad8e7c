package com.expandablelist;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.expandablelist.models.ExpandableGroup;
import com.expandablelist.viewholders.ChildViewHolder;
import com.expandablelist.viewholders.GroupViewHolder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * RecyclerView adapter over a list of groups. Each group is one row, followed by a row per child
 * item while the group is expanded; tapping a group row expands or collapses it. Groups start
 * collapsed. Positions passed to the subclass are flat adapter positions.
 */
public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements GroupViewHolder.OnGroupClickListener {

    /**
     * The two view types only need to differ; onCreateViewHolder uses them to choose the holder
     * kind.
     */
    private static final int TYPE_GROUP = 2;
    private static final int TYPE_CHILD = 1;

    /**
     * The list is held as given. Changing it outside the adapter changes the rows without any
     * notify.
     */
    private final List<? extends ExpandableGroup> groups;
    /**
     * Keyed by the group object. ExpandableGroup has no equals override, so membership depends on
     * identity.
     */
    private final Set<ExpandableGroup> expandedGroups = new HashSet<>();

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    @Override
    public int getItemCount() {
        // Example: group A has 3 items and is expanded, group B has 2 and is collapsed. That gives
        // 1 + 3 + 1 = 5 rows.
        int count = 0;
        for (ExpandableGroup group : groups) {
            count += 1 + visibleChildCount(group);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            holder.setOnGroupClickListener(this);
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] location = locate(position);
        ExpandableGroup group = groups.get(location[0]);
        int childIndex = location[1];
        if (childIndex < 0) {
            onBindGroupViewHolder((GVH) holder, position, group);
            // The expanded state is applied again on every bind, because recycled holders keep the
            // state of their previous group.
            if (expandedGroups.contains(group)) {
                ((GVH) holder).expand();
            } else {
                ((GVH) holder).collapse();
            }
        } else {
            // The unchecked casts hold only because getItemViewType and onCreateViewHolder agree
            // on which rows are groups.
            onBindChildViewHolder((CVH) holder, position, group, childIndex);
        }
    }

    /**
     * Toggles the group at the flat position and inserts or removes its child rows below it.
     */
    @Override
    public boolean onGroupClick(int flatPosition) {
        ExpandableGroup group = groups.get(locate(flatPosition)[0]);
        int childCount = group.getItems().size();
        // The set is changed before notifying, so getItemCount already matches the inserted or
        // removed range. A group with no items notifies an empty range.
        if (expandedGroups.remove(group)) {
            notifyItemRangeRemoved(flatPosition + 1, childCount);
            return false;
        }
        expandedGroups.add(group);
        notifyItemRangeInserted(flatPosition + 1, childCount);
        return true;
    }

    private int visibleChildCount(ExpandableGroup group) {
        return expandedGroups.contains(group) ? group.getItems().size() : 0;
    }

    /**
     * Index of the group holding the flat position, and the child index within it (-1 for the
     * group row itself).
     */
    private int[] locate(int flatPosition) {
        // Takes time linear in the number of groups on every call. With A expanded (3 items),
        // position 4 gives {1, -1} and position 2 gives {0, 1}.
        int start = 0;
        for (int g = 0; g < groups.size(); g++) {
            int rows = 1 + visibleChildCount(groups.get(g));
            if (flatPosition < start + rows) {
                return new int[]{g, flatPosition - start - 1};
            }
            start += rows;
        }
        // Reached only for a position at or beyond getItemCount.
        throw new IndexOutOfBoundsException("No row at " + flatPosition);
    }
}

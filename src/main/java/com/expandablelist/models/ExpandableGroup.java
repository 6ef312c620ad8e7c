/*
 * Holds a group's title and its child items for ExpandableRecyclerViewAdapter, which shows
 * getItems().size() child rows under the group while it is expanded.
 */
package com.expandablelist.models;

import java.util.List;

/**
 * One group of the expandable list: a title row with its child items.
 */
public class ExpandableGroup<T> {

    private final String title;
    private final String subtitle;
    private final String iconResId;
    private final String channel;
    private final List<T> items;

    public ExpandableGroup(String title, String subtitle, String iconResId, String channel, List<T> items) {
        this.title = title;
        this.subtitle = subtitle;
        this.iconResId = iconResId;
        this.channel = channel;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the list given to the constructor, not a copy.
     */
    public List<T> getItems() {
        return items;
    }
}

/*
 * Groups the pieces of one titled list section: a heading, ids and a slider type as text, plus a
 * RecyclerView adapter, an endless-scroll listener and a linear layout manager. It creates,
 * attaches and releases none of these objects; it only keeps the references it is given. Callers
 * therefore share the same instances, and each reference reads as null until set.
 */
package com.model;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.utils.EndlessRecyclerViewScrollListener;

/**
 * This class does not extend RecyclerView.Adapter; it only holds one in a field.
 */
public class HomeHeadingAdapter {
    public String heading;
    public String carouselId;
    public String id;
    /**
     * The field uses the raw type, so any RecyclerView.Adapter subclass can be stored without
     * generic parameters.
     */
    public RecyclerView.Adapter adapter;
    public EndlessRecyclerViewScrollListener mEndlessRecyclerViewScrollListener;
    public LinearLayoutManager layoutManager;
    public String sliderType;
    /**
     * Starts false and is read through isViewAll().
     */
    public boolean isViewAll=false;

    public String getSliderType() {
        return sliderType;
    }

    public void setSliderType(String sliderType) {
        this.sliderType = sliderType;
    }

    public String getCarouselId() {
        return carouselId;
    }

    public void setCarouselId(String carouselId) {
        this.carouselId = carouselId;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public EndlessRecyclerViewScrollListener getmEndlessRecyclerViewScrollListener() {
        return mEndlessRecyclerViewScrollListener;
    }

    public void setmEndlessRecyclerViewScrollListener(EndlessRecyclerViewScrollListener mEndlessRecyclerViewScrollListener) {
        this.mEndlessRecyclerViewScrollListener = mEndlessRecyclerViewScrollListener;
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public boolean isViewAll() {
        return isViewAll;
    }

    public void setViewAll(boolean viewAll) {
        isViewAll = viewAll;
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }
}

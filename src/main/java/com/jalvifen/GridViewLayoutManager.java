/*
 * Lays out a RecyclerView grid whose span count comes from a cell size in dp. The constructors
 * convert that size to pixels. Each layout pass recomputes the span count from the padded space
 * when the cell size or the view width has changed, then runs the normal grid layout.
 */
package com.jalvifen;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridViewLayoutManager extends GridLayoutManager {

    // Default column width in dp
    private static final int sColumnWidth = 180;

    private int mWidth;
    /**
     * Starts true so the first layout pass always computes the span count.
     */
    private boolean mWidthChanged = true;

    private int mColumnWidth;
    private boolean mColumnWidthChanged = true;

    public GridViewLayoutManager(Context context, int columnWidth) {
        // One span until the first layout pass sets the real count.
        super(context, 1);
        columnWidth = checkedColumnWidth(context, columnWidth);
        setColumnWidth(columnWidth);
    }

    public GridViewLayoutManager(
            Context context, int columnWidth, int orientation, boolean reverseLayout) {
        super(context, 1, orientation, reverseLayout);
        columnWidth = checkedColumnWidth(context, columnWidth);
        setColumnWidth(columnWidth);
    }

    /**
     * Non-positive input falls back to 180 dp, and the cast truncates. For example, 180 dp at
     * density 2.625 is 472.5 and gives 472.
     */
    private int checkedColumnWidth(Context context, int columnWidth) {
        if (columnWidth <= 0) {
            // Use default if no column width is passed
            columnWidth = (int) TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, sColumnWidth,
                            context.getResources().getDisplayMetrics());
        } else {
            columnWidth = (int) TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, columnWidth,
                            context.getResources().getDisplayMetrics());
        }
        return columnWidth;
    }

    private void setColumnWidth(int newColumnWidth) {
        // Non-positive or unchanged values are ignored.
        if (newColumnWidth > 0 && newColumnWidth != mColumnWidth) {
            mColumnWidth = newColumnWidth;
            mColumnWidthChanged = true;
        }
    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            int width = getWidth();
            int height = getHeight();
            if (width != mWidth) {
                mWidthChanged = true;
                mWidth = width;
            }

            // && binds tighter than ||. A width change alone triggers recalculation, while a
            // column width change also needs the column width and both dimensions to be positive.
            if (mColumnWidthChanged && mColumnWidth > 0 && width > 0 && height > 0
                    || mWidthChanged) {
                int totalSpace;
                // Vertical grids divide the width and horizontal grids divide the height.
                if (getOrientation() == RecyclerView.VERTICAL) {
                    totalSpace = width - getPaddingRight() - getPaddingLeft();
                } else {
                    totalSpace = height - getPaddingTop() - getPaddingBottom();
                }
                // For example, 1080 px with no padding and 540 px cells gives 2 spans, while 400
                // px gives 0, which is raised to 1.
                int spanCount = Math.max(1, totalSpace / mColumnWidth);
                setSpanCount(spanCount);

                mColumnWidthChanged = false;
                mWidthChanged = false;
            }
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The exception is logged and not rethrown.
            Log.e("Halvorsen", "grid view meet  a index out of bound exception in RecyclerView");
        }
    }


}

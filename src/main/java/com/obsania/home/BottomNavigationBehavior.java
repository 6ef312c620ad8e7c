/*
 * Slides a bottom navigation bar off screen while content scrolls down and back while it scrolls
 * up, as a CoordinatorLayout behaviour. CoordinatorLayout asks onStartNestedScroll whether to
 * follow a nested scroll, and only vertical ones are accepted. It then feeds each step to
 * onNestedPreScroll, whose dy sign picks hide or show. An optional listener is told to hide or
 * show a snackbar at the same moments.
 */
package com.obsania.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationBehavior extends CoordinatorLayout.Behavior<BottomNavigationView> {

    private SnackBarInterface snackBarListener;

    public BottomNavigationBehavior(SnackBarInterface listener) {
        this.snackBarListener = listener;
    }

    /**
     * This constructor leaves snackBarListener null, so show and hide only move the view and skip
     * the snackbar calls.
     */
    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent,
                                   @NonNull BottomNavigationView child, @NonNull View dependency) {
        // Any FrameLayout sibling is a dependency, so the bar is laid out after it.
        return dependency instanceof FrameLayout;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View target, int dx, int dy, int[] consumed) {
        // None of the scroll is marked consumed, so the content still scrolls, and a dy of 0
        // changes nothing.
        if (dy < 0) {
            showBottomNavigationView(child);
        } else if (dy > 0) {
            hideBottomNavigationView(child);
        }
    }

    private void hideBottomNavigationView(BottomNavigationView view) {
        if (snackBarListener != null) {
            snackBarListener.hideSnackbar();
        }
        // Moving down by its own height takes the bar fully below its resting place;
        // showBottomNavigationView animates back to 0.
        view.animate().translationY(view.getHeight());
    }

    private void showBottomNavigationView(BottomNavigationView view) {
        if (snackBarListener != null) {
            snackBarListener.showSnackbar();
        }
        view.animate().translationY(0);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull BottomNavigationView child, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes) {
        // This is an equality test, not a bit test, so an axes value combining vertical and
        // horizontal is refused.
        return (nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL);
    }

    public interface  SnackBarInterface{
        void hideSnackbar();
        void showSnackbar();
    }
}

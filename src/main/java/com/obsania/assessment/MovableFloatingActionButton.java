/*
 * Provides a floating action button that can be dragged around inside its parent and still acts as
 * a button when tapped. Every constructor registers the button as its own touch listener. Touch
 * down records the raw pointer position and the offset between the view and the pointer. Each move
 * places the view at the pointer plus that offset, held inside the parent's bounds. On release,
 * the distance from the down point decides whether the gesture counts as a click or a drag.
 */
package com.obsania.assessment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class MovableFloatingActionButton extends FloatingActionButton implements View.OnTouchListener {

    /**
     * Largest movement in pixels, on each axis, that still counts as a click.
     */
    private static final float CLICK_DRAG_TOLERANCE = 10f;
    private float downRawX;
    private float downRawY;
    private float dX;
    private float dY;

    public MovableFloatingActionButton(Context context) {
        super(context);
        init();
    }

    public MovableFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MovableFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            downRawX = motionEvent.getRawX();
            downRawY = motionEvent.getRawY();
            // Offset keeps the finger on the same spot of the button: with the view at x 100 and a
            // touch at raw x 130, dX is -30, so a pointer at 200 puts the view at 170.
            dX = view.getX() - downRawX;
            dY = view.getY() - downRawY;

            // Consuming the down event is needed to receive the following move and up events.
            return true;

        } else if (action == MotionEvent.ACTION_MOVE) {
            int viewWidth = view.getWidth();
            int viewHeight = view.getHeight();

            View viewParent = (View) view.getParent();
            int parentWidth = viewParent.getWidth();
            int parentHeight = viewParent.getHeight();

            float newX = (motionEvent.getRawX() + dX);
            newX = Math.max(0, newX); // Don't allow the FAB past the left hand side of the parent
            // For example, with a parent 1080 wide and the button 150 wide, x is held between 0
            // and 930.
            newX = Math.min(parentWidth - viewWidth, newX); // Don't allow the FAB past the right hand side of the parent

            float newY = motionEvent.getRawY() + dY;
            newY = Math.max(0, newY); // Don't allow the FAB past the top of the parent
            newY = Math.min(parentHeight - viewHeight, newY); // Don't allow the FAB past the bottom of the parent

            // A zero-duration animation moves the view at once, so it tracks the finger without
            // lag.
            view.animate()
                    .x(newX)
                    .y(newY)
                    .setDuration(0)
                    .start();
            return true;
        } else if (action == MotionEvent.ACTION_UP) {
            float upRawX = motionEvent.getRawX();
            float upRawY = motionEvent.getRawY();

            float upDX = upRawX - downRawX;
            float upDY = upRawY - downRawY;

            // For example, a movement of 4 and 6 pixels is a click, while 12 and 0 is a drag and
            // is consumed without clicking.
            if (Math.abs(upDX) < CLICK_DRAG_TOLERANCE && Math.abs(upDY) < CLICK_DRAG_TOLERANCE) { // A click
                // performClick runs the registered click listener and returns whether one handled
                // it.
                return performClick();
            }else {
                return true;
            }
        } else {
            // Other actions, such as cancel, go to the normal button touch handling.
            return super.onTouchEvent(motionEvent);
        }
    }
}

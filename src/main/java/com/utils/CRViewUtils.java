/*
 * Animates a view's height in two ways. The timed expand and collapse pair drives layout height
 * from the current height to a target with a ValueAnimator over a given number of milliseconds.
 * The untimed pair uses a legacy Animation that grows to the measured natural height or shrinks to
 * nothing, and its duration scales with the height in dp.
 */
package com.utils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

public class CRViewUtils {

    public static void expand(final View view, int time, int targetHeight) {
        int initialHeight = view.getHeight();
        // The view is made visible before animating so its growing height is laid out; a view that
        // has never been laid out reports height 0 and grows from 0.
        view.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(initialHeight, targetHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated value into the layout params, and requestLayout
                // makes the parent re-measure with it.
                view.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                view.requestLayout();
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(time);
        valueAnimator.start();
    }

    public static void collapse(final View view, int time, int targetHeight) {
        // Visibility is left unchanged, so the view stays visible at targetHeight, even when that
        // is 0.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(view.getHeight(), targetHeight);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                view.requestLayout();
            }
        });

        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(time);
        valueAnimator.start();
    }

    public static void expand(final View view) {
        // Measures the view at its parent's exact width with unbounded height to find its natural
        // height, so the parent must already be laid out and must itself be a View.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targtetHeight = view.getMeasuredHeight();

        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // At the final frame height becomes WRAP_CONTENT, so later content changes resize
                // the view; before that, a natural height of 300 px at interpolatedTime 0.5 gives
                // 150 px.
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targtetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // Duration is the height in dp used as milliseconds; for example, 300 px at density 2.0
        // gives 150 ms.
        animation.setDuration((int) (targtetHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(animation);
    }


    public static void collapse(final View view) {

        // Uses the last measured height, so the view must have been measured, for example by a
        // previous layout pass.
        final int initialHeight = view.getMeasuredHeight();

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    // The last frame hides the view instead of setting height 0; expand(View)
                    // re-measures and resets the height, so it can reopen it.
                    view.setVisibility(View.GONE);
                } else {
                    // For example, an initial height of 200 px at interpolatedTime 0.25 gives 200
                    // - 50 = 150 px.
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        animation.setDuration((int) (initialHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(animation);
    }


}

/*
 * Compound view that inflates seekbar_with_text into itself and wraps its SeekBar and a
 * RelativeLayout of interval labels. Both child views are found on first use and cached in public
 * fields. setIntervals sizes the bar to a rubric list and setProgress moves the thumb. The
 * listener wrapper recolors the labels so the one whose index matches the progress stands out,
 * then passes each event on to the caller's listener.
 */
package com.obsania.assessment.review;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.R;
import com.obsania.assessment.learnersubmission.GradingPointsDto;

import java.util.List;

public class CustomSeekBar extends LinearLayout {

    public RelativeLayout relativeLayout = null;
    public SeekBar seekBar = null;

    private boolean isAlignmentResetOnLayoutChange;
    private int WidthMeasureSpec = 0;
    private int HeightMeasureSpec = 0;

    public CustomSeekBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.seekbar_with_text, this);
    }


    /**
     * Converts density-independent pixels to pixels for this display. For example, 16 dp at
     * density 2.0 gives 32.0 px.
     */
    public static float dpToPx(Context context, float valueInDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * The cast holds only when the view was built with an Activity context; any other context
     * throws ClassCastException.
     */
    private Activity getActivity() {
        return (Activity) getContext();
    }


    @Override
    protected void onLayout (boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (changed) {
            boolean resetOnLayoutChange = isAlignmentResetOnLayoutChange;
        }
    }


    public int getProgress()
    {
        return getSeekBar().getProgress();
    }

    public void setIntervals(List<GradingPointsDto> rubric)
    {
        // A rubric of n points gives a range from 0 to n-1, one step per point, so five points set
        // max to 4.
        getSeekBar().setMax(rubric.size()-1);
    }

    public void setProgress(int max, int progress)
    {
        // Zeroing first means the last call moves from 0 to the target, so a non-zero progress
        // reaches the change listener even when it equals the old value.
        getSeekBar().setProgress(0);
        getSeekBar().setMax(max);
        getSeekBar().setProgress(progress);
    }

    public void setOnSeekBarChangeListener(final SeekBar.OnSeekBarChangeListener onSeekBarChangeListener)
    {
        // The caller's listener is wrapped, not stored, and setting another one replaces the
        // wrapper on the SeekBar.
        getSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                onSeekBarChangeListener.onStopTrackingTouch(seekBar);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
                onSeekBarChangeListener.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each child of the label layout is cast to TextView, and child i is matched to
                // progress step i. With progress 2, the third label gets colorPrimary and every
                // other label gets black. A child that is not a TextView throws
                // ClassCastException.
                for (int i = 0; i < getRelativeLayout().getChildCount(); i++) {
                    TextView textView = (TextView) getRelativeLayout().getChildAt(i);
                    if (i == seekBar.getProgress()) {
                        //make active interval
                        textView.setTextColor(getResources().getColor(R.color.colorPrimary));
                    } else {
                        //make inactive interval
                        textView.setTextColor(getResources().getColor(R.color.black));
                    }
                }

                // Labels are recolored before the caller sees the change.
                onSeekBarChangeListener.onProgressChanged(seekBar, progress, fromUser);
            }
        });
    }

    public RelativeLayout getRelativeLayout()
    {
        // Lookup runs on the first call and then reuses the cached view; it depends on the layout
        // inflated in the constructor.
        if(relativeLayout == null)
        {
            relativeLayout = (RelativeLayout) findViewById(R.id.intervals);
        }

        return relativeLayout;
    }

    public SeekBar getSeekBar()
    {
        if(seekBar == null)
        {
            seekBar = (SeekBar) findViewById(R.id.seekbar);
        }
        return seekBar;
    }
}

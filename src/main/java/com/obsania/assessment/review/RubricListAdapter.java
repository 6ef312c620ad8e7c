/*
 * Binds each grading criterion to a row showing its title, an optional description icon, a stepped
 * seek bar and a row of point labels. onBindViewHolder fills the row and builds the labels through
 * displayIntervals. It then posts alignIntervals so label padding is computed once layout has
 * given the views real widths. When the user drags the bar, the criterion's progress is stored,
 * the listener gets the whole list, the labels are recoloured and a bubble popup shows the grade
 * text. A single PopupWindow created in the constructor serves every row and closes itself after a
 * delay.
 */
package com.obsania.assessment.review;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.obsania.assessment.learnersubmission.GradingCriteriaDescDialog;
import com.obsania.assessment.learnersubmission.GradingCriteriaDto;
import com.obsania.assessment.learnersubmission.GradingPointsDto;
import com.obsania.assessment.review.bubblebackground.ArrowDirection;
import com.obsania.assessment.review.bubblebackground.BubbleLayout;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class RubricListAdapter extends RecyclerView.Adapter<RubricListAdapter.ViewHolder> {
    /**
     * Counter behind the generateViewId fallback; starting at 1 makes 1 the first id handed out.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);
    private ViewHolder viewHolder;
    public List<GradingCriteriaDto> gradingCriteriaDtoList;
    private Context ctx;
    /**
     * Shared by all rows; showPopUpWindow dismisses it before showing it again, so only one bubble
     * is visible at a time.
     */
    private PopupWindow popup;
    /**
     * Called after every user-driven seek bar change, with the full criteria list rather than just
     * the changed item.
     */
    private UpdatePoints listener;

    public RubricListAdapter(Context ctx, UpdatePoints listener, List<GradingCriteriaDto> gradingCriteriaDtoList) {
        this.gradingCriteriaDtoList = gradingCriteriaDtoList;
        this.ctx = ctx;
        this.listener = listener;
        this.popup = new PopupWindow(ctx);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feedback_rubric_item_row, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int pos) {
        this.viewHolder = viewHolder;
        // A null entry skips all binding, so the row keeps whatever views and listeners it already
        // had.
        if (gradingCriteriaDtoList.get(pos) != null) {

            final GradingCriteriaDto gradingCriteriaDto = gradingCriteriaDtoList.get(pos);
            final List<GradingPointsDto> gradingPointsDtoList = gradingCriteriaDtoList.get(pos).getGradingPointsDtoList();
            viewHolder.title.setText(gradingCriteriaDto.getCriteriaName());

            // Both branches set the visibility and the click listener, so a recycled row never
            // keeps the previous criterion's description handler.
            if (gradingCriteriaDto.getDescription() != null && gradingCriteriaDto.getDescription().length() > 0) {
                viewHolder.imgDesc.setVisibility(View.VISIBLE);
                viewHolder.imgDesc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new GradingCriteriaDescDialog(view.getContext(), gradingCriteriaDto.getDescription()).show();
                    }
                });
            } else {
                viewHolder.imgDesc.setVisibility(View.GONE);
                viewHolder.imgDesc.setOnClickListener(null);
            }
            // The first argument is the last point index, so n grading points give bar positions 0
            // to n-1, and each position matches an index in gradingPointsDtoList.
            viewHolder.customSeekBar.setProgress(gradingPointsDtoList.size() - 1, gradingCriteriaDto.getProgress());
            // displayIntervals only builds labels into an empty container, so clearing it here
            // lets a recycled row get this criterion's labels.
            viewHolder.rlLabelParent.removeAllViews();
            displayIntervals(gradingPointsDtoList, viewHolder.rlLabelParent);

            // Posted so alignment runs after layout; before measuring, the label and bar widths
            // used for padding are still zero.
            viewHolder.rlLabelParent.post(new Runnable() {
                @Override
                public void run() {
                    alignIntervals(viewHolder.customSeekBar, viewHolder.rlLabelParent);
                }
            });


            viewHolder.customSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Ignores changes that do not come from the user, such as setProgress during
                    // binding, so binding never triggers the listener or the popup.
                    if (fromUser) {
                        String message = null;

                        gradingCriteriaDto.setProgress(progress);
                        listener.updateGradePoints(gradingCriteriaDtoList);

                        // The progress is used directly as a list index, which holds while the
                        // bar's maximum equals the number of points minus one.
                        GradingPointsDto gradePoints = gradingPointsDtoList.get(progress);
                        int xPos = 0, yPos = 0, childCount = viewHolder.rlLabelParent.getChildCount();
                        boolean isLast = false;
                        // Picks the label after the selected one, or the selected one itself when
                        // it is the last. For example, with 4 labels, progress 1 reads child 2's
                        // left edge, and progress 3 reads child 3 and sets isLast. yPos is the
                        // row's top in window coordinates.
                        for (int index = 0; index < childCount; index++) {
                            if (index == progress) {
                                TextView labelView;
                                if (progress == childCount - 1) {
                                    labelView = (TextView) viewHolder.rlLabelParent.getChildAt((progress));
                                    isLast = true;
                                } else {
                                    labelView = (TextView) viewHolder.rlLabelParent.getChildAt((index + 1));
                                    isLast = false;
                                }
                                int[] posArray = new int[2];
                                viewHolder.itemView.getLocationInWindow(posArray);
                                int xPos1 = posArray[0];
                                yPos = posArray[1];
                                xPos = labelView.getLeft();
                            }
                        }
                        // A null or empty grade description falls back to the criterion name; the
                        // point value always goes on a second line.
                        if (gradePoints.getGradeDescription() != null && !gradePoints.getGradeDescription().equals("")) {
                            message = gradePoints.getGradeDescription() + "\n" + gradePoints.getPoint();
                        } else {
                            message = gradingCriteriaDto.getCriteriaName() + "\n" + gradePoints.getPoint();
                        }

                        // Highlights only the label at the bar's current position in the primary
                        // colour and turns every other label black.
                        for (int index = 0; index < viewHolder.rlLabelParent.getChildCount(); index++) {
                            TextView labelView = (TextView) viewHolder.rlLabelParent.getChildAt(index);
                            if (index == seekBar.getProgress())
                                labelView.setTextColor(ctx.getResources().getColor(R.color.colorPrimary));
                            else
                                labelView.setTextColor(ctx.getResources().getColor(R.color.black));
                        }

                        showPopUpWindow(message, seekBar, xPos, yPos, isLast);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

        }
    }

    /**
     * Builds a fresh bubble on every call. The arrow points right-centre for the last point,
     * because its bubble sits beside the label, and downwards otherwise.
     */
    private void showPopUpWindow(String message, View view, int xPos, int yPos, boolean isLast) {
        // Dismissing here also fires the previous call's dismiss listener, which removes that
        // call's pending timer so it cannot close the new bubble.
        if (popup.isShowing()) {
            popup.dismiss();
        }

        BubbleLayout bubbleView = (BubbleLayout) LayoutInflater.from(ctx).inflate(R.layout.seekbar_text, null);
        if (isLast) {
            bubbleView.setArrowDirection(ArrowDirection.RIGHT_CENTER);
        } else {
            bubbleView.setArrowDirection(ArrowDirection.BOTTOM);
        }

        TextView floatingText = bubbleView.findViewById(R.id.txt_floating_label);
        floatingText.setText(message);
        popup.setContentView(bubbleView);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setAnimationStyle(android.R.style.Animation_Dialog);
        popup.setBackgroundDrawable(ContextCompat.getDrawable(ctx, R.drawable.popup_window_transparent));

        // Subtracting 70 pixels from the row's window top raises the bubble above the row.
        popup.showAtLocation(view, Gravity.NO_GRAVITY, xPos, yPos - 70);
        popup.showAsDropDown(view);

        // The handler posts to the calling thread's looper; the runnable closes the popup 3000 ms
        // after it is shown.
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (popup.isShowing()) {
                    popup.dismiss();
                }
            }
        };

        // Removes the pending auto-dismiss when the popup closes by any route, such as an outside
        // touch or the next drag.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                handler.removeCallbacks(runnable);
            }
        });

        handler.postDelayed(runnable, 3000);
    }

    @Override
    public int getItemCount() {
        return gradingCriteriaDtoList.size();
    }

    /**
     * Replaces the list reference and rebinds every row; the listener later receives this new
     * list.
     */
    public void updateRubricAdapter(List<GradingCriteriaDto> gradingCriteriaDtoList) {
        this.gradingCriteriaDtoList = gradingCriteriaDtoList;
        notifyDataSetChanged();
    }

    /**
     * Does nothing if labels already exist. Each label is laid out RIGHT_OF the previous one by
     * view id, and the first has no rule, so it sits at the parent's left. The positions stored on
     * each point are read straight after addView, before any layout pass of that label.
     */
    private void displayIntervals(List<GradingPointsDto> points, RelativeLayout labelParent) {
        if (labelParent.getChildCount() == 0) {
            int lastInterval = 0;
            int index = 0;
            for (GradingPointsDto point : points) {
                TextView tv = createInterval(point.getPoint());
                alignTextViewToRightOfPreviousInterval(tv, lastInterval);
                lastInterval = tv.getId();
                labelParent.addView(tv);

                TextView textView = (TextView) labelParent.getChildAt(index);
                int xPos = textView.getLeft();
                int yPos = labelParent.getTop();
                point.setXPosition(xPos);
                point.setYPosition(yPos);

                index++;
            }
        }
    }

    /**
     * Inflates the label layout and returns its TextView with a freshly generated id, which the
     * next label references in its RIGHT_OF rule.
     */
    private TextView createInterval(String gradePoint) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View intervalContainer = inflater.inflate(R.layout.seekbar_with_intervals_labels, null);
        TextView textView = intervalContainer.findViewById(R.id.textViewInterval);
        if (Build.VERSION.SDK_INT >= 17) {
            textView.setId(View.generateViewId());
        } else {
            intervalContainer.setId(generateViewId());
        }
        textView.setText(gradePoint);
        return textView;
    }

    /**
     * Generate a value suitable for use in {@link View#setId(int)}.
     * This value will not collide with ID values generated at build time by aapt for R.id.
     *
     * @return a generated ID value
     */
    public static int generateViewId() {
        // Compare-and-set loop: if another thread changed the counter between get and
        // compareAndSet, it retries with the new value. For example, a counter at 0x00FFFFFF
        // returns that value and stores 1.
        for (; ; ) {
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    private void alignTextViewToRightOfPreviousInterval(TextView newInterval, int layer) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A layer of 0 means there is no previous label, so no RIGHT_OF rule is added.
        if (layer > 0)
            layoutParams.addRule(RelativeLayout.RIGHT_OF, layer);
        newInterval.setLayoutParams(layoutParams);
    }

    /**
     * Spaces the labels by padding only, since the RIGHT_OF chain already places each label after
     * its predecessor; the padding shifts each one under its tick.
     */
    public void alignIntervals(CustomSeekBar seekBar, RelativeLayout labelParent) {
        if (seekBar != null) {
            int thumbWidth = getSeekBarThumbWidth();
            int halfThumbWidth = thumbWidth / 2;

            int firstIntervalWidth = labelParent.getChildAt(0).getWidth();
            // This is the spacing between tick positions. It is the seek bar width minus the first
            // label and the thumb, split over max steps. For example, width 600, first label 40,
            // thumb 40 and max 4 give (600-40-40)/4 = 130. With one grading point max is 0, so
            // only the first label is aligned.
            if (seekBar.getSeekBar().getMax() == 0) {
                alignFirstInterval(halfThumbWidth, labelParent);
                return;
            }
            int intervalOffset = (seekBar.getSeekBar().getWidth() - firstIntervalWidth - thumbWidth) / seekBar.getSeekBar().getMax();
            alignFirstInterval(halfThumbWidth, labelParent);
            alignIntervalsInBetween(intervalOffset, labelParent);
            alignLastInterval(halfThumbWidth, intervalOffset, labelParent);
        }
    }

    private void alignFirstInterval(int halfThumbWidth, ViewGroup verticalIntervalsContainer) {
        // Half the thumb width pushes the first label so it starts under the thumb's centre at
        // position 0; a thumb of 40 gives 20.
        TextView firstInterval = (TextView) verticalIntervalsContainer.getChildAt(0);
        firstInterval.setPadding(halfThumbWidth, 0, 0, 0);

    }

    private void alignLastInterval(int halfThumbWidth, int intervalOffset, ViewGroup verticalIntervalsContainer) {
        TextView intermediate = (TextView) verticalIntervalsContainer.getChildAt(verticalIntervalsContainer.getChildCount() - 1);
        // The width is halved with integer division before Math.round, so Math.round receives an
        // int. For example, an offset of 130, a last label 30 wide and a half thumb of 20 give 130
        // - 15 - 20 = 95.
        final int padding = Math.round(intervalOffset - intermediate.getWidth() / 2 - halfThumbWidth);
        intermediate.setPadding(padding, 0, 0, 0);
    }

    private void alignIntervalsInBetween(int intervalOffset, ViewGroup verticalIntervalsContainer) {
        // Starts from the first label's width, because each middle label's padding depends on the
        // width of the label before it.
        int previousIntervalWidth = ((TextView) verticalIntervalsContainer.getChildAt(0)).getWidth();
        int i = 1;
        // Covers indexes 1 to count-2 only; with two labels the loop does not run, and the first
        // and last labels are handled separately.
        while (i < verticalIntervalsContainer.getChildCount() - 1) {
            final TextView intermediate = (TextView) verticalIntervalsContainer.getChildAt(i);
            final int intermediateWidth = intermediate.getWidth();
            // The offset minus half this label's width minus half the previous label's width
            // centres adjacent labels one tick apart. For example, 130 - 30/2 - 40/2 = 95.
            final int padding = Math.round(intervalOffset - intermediateWidth / 2 - previousIntervalWidth / 2);
            intermediate.setPadding(padding, 0, 0, 0);
            previousIntervalWidth = intermediateWidth;
            i++;
        }
    }

    private int getSeekBarThumbWidth() {
        // Reads the thumb width from a dimension resource as whole pixels, matching the pixel
        // widths used in the padding maths.
        return ctx.getResources().getDimensionPixelOffset(R.dimen.seek_bar_thumb_width);
    }

    /**
     * Implemented by the host; it receives the whole list after every user change, with the
     * changed criterion's progress already set.
     */
    public interface UpdatePoints {
        void updateGradePoints(List<GradingCriteriaDto> gradingCriteriaDtoList);
    }

    /**
     * Caches the row's views, found once per inflated row, so binding avoids repeated lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private ImageView imgDesc;
        public CustomSeekBar customSeekBar;
        private RelativeLayout rlLabelParent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            imgDesc = itemView.findViewById(R.id.img_desc);
            customSeekBar = itemView.findViewById(R.id.seekbarWithIntervals);
            rlLabelParent = itemView.findViewById(R.id.rl_intervals);
        }
    }
}

package com.obsania.assessment.review.bubblebackground;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame whose background is a speech bubble: a rounded box with a small arrow pointing out of the
 * side set by setArrowDirection. The padding keeps the children inside the box, clear of the
 * arrow.
 */
public class BubbleLayout extends FrameLayout {

    /**
     * Sizes are in dp scaled by density. At density 2 the arrow is 16 px deep and the corners have
     * an 8 px radius.
     */
    private final float density = getResources().getDisplayMetrics().density;
    private final float arrowSize = 8 * density;
    private final float cornerRadius = 4 * density;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrowDirection arrowDirection;

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw unless this is cleared, and the bubble would not be drawn.
        setWillNotDraw(false);
        fillPaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        // The outline is 1 dp wide. onDraw insets the shape by half of it so the stroke is not
        // clipped at the view's edges.
        strokePaint.setStrokeWidth(density);
        strokePaint.setColor(Color.GRAY);
        setArrowDirection(ArrowDirection.BOTTOM);
    }

    public void setArrowDirection(ArrowDirection arrowDirection) {
        this.arrowDirection = arrowDirection;
        // Every side gets 6 dp, and the arrow side gets the arrow's depth on top. At density 2 the
        // bottom padding is 12 + 16 = 28 px.
        int padding = (int) (6 * density);
        int arrow = (int) arrowSize;
        setPadding(padding, padding, padding + (arrowDirection == ArrowDirection.RIGHT_CENTER ? arrow : 0),
                padding + (arrowDirection == ArrowDirection.BOTTOM ? arrow : 0));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = density / 2;
        float width = getWidth() - inset;
        float height = getHeight() - inset;
        Path bubble = new Path();
        Path arrow = new Path();
        if (arrowDirection == ArrowDirection.RIGHT_CENTER) {
            bubble.addRoundRect(new RectF(inset, inset, width - arrowSize, height), cornerRadius, cornerRadius, Path.Direction.CW);
            // The triangle's base is two arrowSize wide and sits on the box edge. Its tip lies
            // arrowSize beyond, at the view edge.
            arrow.moveTo(width - arrowSize, height / 2 - arrowSize);
            arrow.lineTo(width, height / 2);
            arrow.lineTo(width - arrowSize, height / 2 + arrowSize);
        } else {
            bubble.addRoundRect(new RectF(inset, inset, width, height - arrowSize), cornerRadius, cornerRadius, Path.Direction.CW);
            arrow.moveTo(width / 2 - arrowSize, height - arrowSize);
            arrow.lineTo(width / 2, height);
            arrow.lineTo(width / 2 + arrowSize, height - arrowSize);
        }
        arrow.close();
        // The union makes a single outline, so the stroke does not cross the arrow's base.
        bubble.op(arrow, Path.Op.UNION);
        // The fill is drawn first so the outline lies over it.
        canvas.drawPath(bubble, fillPaint);
        canvas.drawPath(bubble, strokePaint);
        super.onDraw(canvas);
    }
}

package com.obsania.assessment.review.bubblebackground;

/**
 * Side of the bubble its arrow points out of: the middle of the right edge, or the middle of the
 * bottom edge.
 */
public enum ArrowDirection {
    /**
     * Tip on the right edge, halfway down the view.
     */
    RIGHT_CENTER,
    /**
     * Tip on the bottom edge, halfway across. BubbleLayout starts with this.
     */
    BOTTOM
}

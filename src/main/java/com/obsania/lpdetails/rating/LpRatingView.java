/*
 * Callbacks through which rating data reaches the implementing view.
 */
package com.obsania.lpdetails.rating;

public interface LpRatingView
{
    void updateUserRating(String rating);

    void updateBreakDown(String one,String two,String three,String four,String five);
}

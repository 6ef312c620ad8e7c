/*
 * Shows the rating for one content item with its one-to-five-star breakdown and saves a rating the
 * user picks. onCreateView inflates the layout, finds the views, reads the content id from the
 * arguments, then creates an LpPresenterImpl bound to this fragment and requests both the rating
 * and the breakdown, whose results arrive through the LpRatingView callbacks.
 */
package com.obsania.lpdetails.rating;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.R;
import com.obsania.lpdetails.LpPresenter;
import com.obsania.lpdetails.LpPresenterImpl;

public class LpRatingFragment extends Fragment implements LpRatingView
{
    private RatingBar rb_user_rating;

    private ProgressBar pb_five,pb_four,pb_three,pb_two,pb_one;

    private TextView txt_user_rated_five,txt_user_rated_four,txt_user_rated_three,txt_user_rated_two,txt_user_rated_one;

    //intent values
    private String contentId;

    //presenter
    private LpPresenter lpPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_lp_rating, container, false);
        // initView runs first so the callback targets exist; its listener reads lpPresenter and
        // contentId only when touched, after both are set below.
        initView(view);
        getIntentValues();

        //init presenter interface
        lpPresenter = new LpPresenterImpl(getContext(), this);
        lpPresenter.getRating(contentId);
        lpPresenter.getRatingBreakDown(contentId);

        return view;
    }

    private void initView(View v)
    {
        rb_user_rating = (RatingBar) v.findViewById(R.id.rb_user_rated);
        pb_five = v.findViewById(R.id.progress_bar_five);
        pb_four = v.findViewById(R.id.progress_bar_four);
        pb_three = v.findViewById(R.id.progress_bar_three);
        pb_two = v.findViewById(R.id.progress_bar_two);
        pb_one = v.findViewById(R.id.progress_bar_one);
        txt_user_rated_five = v.findViewById(R.id.txt_user_rating_five);
        txt_user_rated_four = v.findViewById(R.id.txt_user_rating_four);
        txt_user_rated_three = v.findViewById(R.id.txt_user_rating_three);
        txt_user_rated_two = v.findViewById(R.id.txt_user_rating_two);
        txt_user_rated_one = v.findViewById(R.id.txt_user_rating_one);

        rb_user_rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
            {
                // Only user touches are saved; setRating in updateUserRating also fires this
                // listener, and the check stops the loaded value being sent back.
                if(fromUser)
                {
                    // A rating of 3.5 is sent as the text "3.5".
                    String rate = String.valueOf(rating);
                    lpPresenter.saveRating(contentId,rate);
                }
            }
        });
    }

    private void getIntentValues()
    {
        // Needs an arguments Bundle holding "content_id"; without one, getArguments() returns null
        // and this line throws.
        contentId = getArguments().getString("content_id");
    }

    @Override
    public void updateUserRating(String rating)
    {
        // Throws NumberFormatException if the text is not a number.
        float rate = Float.valueOf(rating);
        rb_user_rating.setRating(rate);
    }

    @Override
    public void updateBreakDown(String one, String two, String three, String four, String five)
    {
        txt_user_rated_five.setText(five);
        txt_user_rated_four.setText(four);
        txt_user_rated_three.setText(three);
        txt_user_rated_two.setText(two);
        txt_user_rated_one.setText(one);

        // Counts must be whole-number text, since "2.0" would throw. Each becomes a percentage of
        // the total: counts 1,1,2,0,6 give 10, 10, 20, 0 and 60.
        float oneInt = Integer.valueOf(one);
        float twoInt = Integer.valueOf(two);
        float threeInt = Integer.valueOf(three);
        float fourInt = Integer.valueOf(four);
        float fiveInt = Integer.valueOf(five);
        float sumTotal = oneInt + twoInt + threeInt + fourInt + fiveInt;

        // A zero count skips the division, so when every count is zero all bars stay at 0 rather
        // than dividing by a zero total.
        if (oneInt!=0)
            oneInt = (oneInt /sumTotal) *100 ;
        if (twoInt != 0)
            twoInt = (twoInt / sumTotal ) *100;
        if (threeInt != 0)
            threeInt = (threeInt / sumTotal ) *100;
        if (fourInt != 0)
            fourInt = (fourInt / sumTotal) *100;
        if (fiveInt != 0)
            fiveInt = (fiveInt / sumTotal) *100;

        // Each percentage is rounded on its own, so the bars need not add up to 100: counts
        // 1,1,1,0,0 give 33 three times. The values assume a bar maximum of 100.
        pb_one.setProgress(Math.round(oneInt));
        pb_two.setProgress(Math.round(twoInt));
        pb_three.setProgress(Math.round(threeInt));
        pb_four.setProgress(Math.round(fourInt));
        pb_five.setProgress(Math.round(fiveInt));
    }
}

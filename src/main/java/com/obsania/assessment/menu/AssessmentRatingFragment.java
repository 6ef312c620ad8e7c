/*
 * Shows the user's own star rating and the share of ratings at each star level, with a bar and a
 * count per level. On creation it asks the presenter for both values. A user change on the rating
 * bar is sent to saveRating; after a successful save the presenter refetches both values, and the
 * results arrive in updateUserRating and updateBreakDown.
 */
package com.obsania.assessment.menu;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.R;
import com.utils.Config;

public class AssessmentRatingFragment extends Fragment implements AssessmentRatingView {

    private RatingBar ass_user_rating;
    private AssessmentMenuPresenter assessmentMenuPresenter;
    private ProgressBar ass_pb_five, ass_pb_four, ass_pb_three, ass_pb_two, ass_pb_one;
    private TextView ass_txt_user_rated_five, ass_txt_user_rated_four, ass_txt_user_rated_three, ass_txt_user_rated_two, ass_txt_user_rated_one;

    private String contentId;
    private String contentMode;
    private Boolean notAssessment = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.assessment_rating_fragment, container, false);
        getIntentValues();
        initView(view);
        // The presenter is created after initView, so the rating listener must only fire on a user
        // action, never during view setup.
        assessmentMenuPresenter = new AssessmentMenuPresenterImpl(getContext(), this);
        // The rating and breakdown requests go out together, and their replies arrive
        // independently.
        assessmentMenuPresenter.getRating(contentId, contentMode);
        assessmentMenuPresenter.getRatingBreakDown(contentId, contentMode);
        return view;
    }

    /**
     * The id and mode rules match the overview fragment: global Config values for non-assessment
     * content, mode "7" otherwise.
     */
    private void getIntentValues() {
        Bundle bundle = getArguments();
        contentId = bundle.getString("assessmentId");
        if (bundle.containsKey("not_a_assessment")) {
            notAssessment = bundle.getBoolean("not_a_assessment");
        }
        if (notAssessment) {
            contentId = Config.contentId;
            contentMode = Config.contentMode;
        } else {
            contentMode = "7";
        }
    }

    private void initView(View view) {
        ass_user_rating = view.findViewById(R.id.assessment_user_rated);
        ass_pb_five = view.findViewById(R.id.ass_progress_bar_five);
        ass_pb_four = view.findViewById(R.id.ass_progress_bar_four);
        ass_pb_three = view.findViewById(R.id.ass_progress_bar_three);
        ass_pb_two = view.findViewById(R.id.ass_progress_bar_two);
        ass_pb_one = view.findViewById(R.id.ass_progress_bar_one);

        ass_txt_user_rated_five = view.findViewById(R.id.txt_ass_user_rating_five);
        ass_txt_user_rated_four = view.findViewById(R.id.txt_ass_user_rating_four);
        ass_txt_user_rated_three = view.findViewById(R.id.txt_ass_user_rating_three);
        ass_txt_user_rated_two = view.findViewById(R.id.txt_ass_user_rating_two);
        ass_txt_user_rated_one = view.findViewById(R.id.txt_ass_user_rating_one);

        ass_user_rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The fromUser check keeps setRating in updateUserRating from triggering another
                // save and an endless refetch loop.
                if (fromUser) {
                    // A half-star rating of 3.5f is sent as "3.5".
                    String ratingValue = String.valueOf(rating);
                    assessmentMenuPresenter.saveRating(contentId, contentMode, ratingValue);
                    Log.d("onRatingChanged: ", "onClick" + ratingValue);
                }
            }
        });
    }

    @Override
    public void updateUserRating(String userRating) {
        // Float.valueOf throws NumberFormatException when the text is not numeric, for example
        // "null".
        float rate = Float.valueOf(userRating);
        Log.d("onRatingChanged: ", "onUpdate" + rate);
        ass_user_rating.setRating(rate);
    }

    @Override
    public void updateBreakDown(String one, String two, String three, String four, String five) {
        ass_txt_user_rated_five.setText(five);
        ass_txt_user_rated_four.setText(four);
        ass_txt_user_rated_three.setText(three);
        ass_txt_user_rated_two.setText(two);
        ass_txt_user_rated_one.setText(one);

        // Share of each star count in the total, as a percentage
        float kk = Integer.valueOf(one);
        float jj = Integer.valueOf(two);
        float ll = Integer.valueOf(three);
        float mm = Integer.valueOf(four);
        float nn = Integer.valueOf(five);
        // Example: counts one to five of 1, 0, 2, 3, 4 give a sum of 10, so the bars get 10, 0,
        // 20, 30 and 40.
        float sum = (kk + jj + ll + mm + nn);

        // Zero counts are skipped, which also avoids dividing 0 by 0 when every count is zero; all
        // bars then show 0.
        if (kk != 0) {
            kk = (kk / sum);
            kk = kk * 100;
        }
        if (jj != 0) {
            jj = (jj / sum);
            jj = jj * 100;
        }
        if (ll != 0) {
            ll = (ll / sum);
            ll = ll * 100;
        }
        if (mm != 0) {
            mm = (mm / sum);
            mm = mm * 100;
        }
        if (nn != 0) {
            nn = (nn / sum);
            nn = nn * 100;
        }
        // Each value lies between 0 and 100. After rounding, the bars need not add up to 100:
        // counts of 1, 1, 1 give 33 each.
        ass_pb_one.setProgress(Math.round(kk));
        ass_pb_two.setProgress(Math.round(jj));
        ass_pb_three.setProgress(Math.round(ll));
        ass_pb_four.setProgress(Math.round(mm));
        ass_pb_five.setProgress(Math.round(nn));

    }

}

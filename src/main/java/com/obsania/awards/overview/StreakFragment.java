/*
 * Shows the current and best streak on one pager page, each with a unit label chosen by a streak
 * code. Arguments are read in onCreate, initView binds the four text views and setData then fills
 * them, so initView must run first.
 */
package com.obsania.awards.overview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.R;

public class StreakFragment extends Fragment {

    private String currentStreak;
    private String bestStreak;
    private String streakCode;

    /**
     * Bound in initView and null until onViewCreated runs.
     */
    private TextView txtCurrentStreak, txtCurrentStreakLabel,txtBestStreak,txtBestStreakLabel;

    public StreakFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            currentStreak = getArguments().getString("current_streak");
            bestStreak = getArguments().getString("best_streak");
            streakCode = getArguments().getString("streak_code");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_streak, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
        setData();
    }

    private void setData() {
        txtCurrentStreak.setText(currentStreak);
        txtBestStreak.setText(bestStreak);

        // Only code "10" gives "days" and "11" gives "weeks"; a null or any other code blanks both
        // labels so no unit shows beside the numbers. Example: code "11" with current streak "3"
        // reads as 3 weeks.
        if(streakCode!=null && streakCode.equals("10")) {
            txtCurrentStreakLabel.setText("days");
            txtBestStreakLabel.setText("days");
        } else if(streakCode!=null && streakCode.equals("11")) {
            txtCurrentStreakLabel.setText("weeks");
            txtBestStreakLabel.setText("weeks");
        } else{
            txtCurrentStreakLabel.setText("");
            txtBestStreakLabel.setText("");
        }
    }

    private void initView(View view) {
        txtCurrentStreak = view.findViewById(R.id.txt_current_streak);
        txtCurrentStreakLabel = view.findViewById(R.id.txt_current_streak_label);
        txtBestStreak = view.findViewById(R.id.txt_best_streak);
        txtBestStreakLabel = view.findViewById(R.id.txt_best_streak_label);
    }

}

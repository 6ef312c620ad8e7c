/*
 * Shows the user's rank such as "4 of 150" on one pager page and opens the full ranking on tap.
 * Both values come in as string arguments read in onCreate and are applied once the view exists.
 */
package com.obsania.awards.overview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.R;
import com.obsania.awards.AwardsActivity;

public class RankingFragment extends Fragment {

    private String currentRank;
    private String totalRank;

    public RankingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            currentRank = getArguments().getString("current_rank");
            totalRank = getArguments().getString("total_rank");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_ranking, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        TextView txtRank = view.findViewById(R.id.txt_rank);
        TextView txtViewRanking = view.findViewById(R.id.txt_view_ranking);

        // Needs both strings; if either argument is missing the layout's own text stays. Example:
        // current "4" and total "150" give "4 of 150".
        if(currentRank!=null && totalRank!=null) {
            txtRank.setText(currentRank + " of " + totalRank);
        }

        // The cast requires this page to be hosted by an AwardsActivity; any other host fails on
        // tap.
        txtViewRanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((AwardsActivity)getActivity()).viewRanking();
            }
        });
    }

}

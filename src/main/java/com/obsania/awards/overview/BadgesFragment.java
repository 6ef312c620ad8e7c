/*
 * Shows a badge tally such as "3 of 20" on one pager page and opens the trophy case on tap. Both
 * counts arrive as string arguments, are read once in onCreate and are written into the text view
 * after the layout is inflated.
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

public class BadgesFragment extends Fragment {

    /**
     * Set only from the "badge_count" argument; it stays null when no arguments were supplied.
     */
    private String badgeCount;
    private String totalBadge;

    public BadgesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            badgeCount = getArguments().getString("badge_count");
            totalBadge = getArguments().getString("total_badges");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_badges, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        TextView txtBadge = view.findViewById(R.id.txt_badge);
        TextView txtViewBadges = view.findViewById(R.id.txt_view_badges);

        // Both values must be present; if either is null the text view keeps the layout's own
        // text.
        if(badgeCount!=null && totalBadge !=null) {
            txtBadge.setText(badgeCount + " of " + totalBadge);
        }

        // The cast requires this page to be hosted by an AwardsActivity; any other host fails on
        // tap.
        txtViewBadges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((AwardsActivity)getActivity()).viewTrophyCase();
            }
        });
    }

}

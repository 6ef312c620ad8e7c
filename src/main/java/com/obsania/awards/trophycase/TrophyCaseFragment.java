/*
 * Hosts the trophy case grid: it builds the RecyclerView with a layout manager sized from the
 * screen width, seeds the shared list with a null loading row, and asks the presenter for entries
 * once the view exists. The presenter answers through updateAdapter or hideProgress, which clear
 * the in-progress flag and drop the trailing loading row; firstTimeLoad can then retry only when
 * the list is empty and no request is pending. A floating button scrolls back to the top.
 */
package com.obsania.awards.trophycase;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.dto.TrophyCaseDto;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalvifen.GridViewLayoutManager;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TrophyCaseFragment extends Fragment implements TrophyCaseView {
    private TrophyCasePresenter trophyCasePresenter;
    private RecyclerView trophyCaseRecyclerView;
    private TrophyCaseAdapter trophyCaseAdapter;
    private List<TrophyCaseDto> trophyCaseDtoList;
    private FloatingActionButton fabMoveToTop;

    /**
     * Static, so one flag is shared by every instance of this fragment class and outlives a single
     * view.
     */
    private static boolean isLoadMoreInProgress = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_trophy_case, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);

        // Set before the request so firstTimeLoad cannot start a second one meanwhile; initView
        // runs first because the presenter's callbacks use the list and adapter it creates.
        isLoadMoreInProgress = true;
        trophyCasePresenter = new TrophyCasePresenterImpl(getContext(), this);
        trophyCasePresenter.getTrophyCase();
    }

    private void initView(View view) {
        trophyCaseRecyclerView = (RecyclerView) view.findViewById(R.id.trophy_case_recycler_view);
        fabMoveToTop = (FloatingActionButton) view.findViewById(R.id.lp_related_fab_move_top);
        fabMoveToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trophyCaseRecyclerView.smoothScrollToPosition(0);
            }
        });

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Column width in dp is the screen width in dp divided by three on tablets or by two
        // otherwise, minus 10: 1080 px at density 2.75 is about 392.7 dp, so a phone gets
        // round(196.4) = 196, then 186.
        float density = getResources().getDisplayMetrics().density;
        float dpWidth = outMetrics.widthPixels / density;
        float dpWidthTrend = dpWidth / 3;

        Math.round(dpWidthTrend);
        int columnWidthTrend;
        if (Utils.isTablet(getActivity())) {
            columnWidthTrend = Math.round(dpWidthTrend);
        } else {
            columnWidthTrend = Math.round(dpWidth / 2);
        }

        columnWidthTrend = columnWidthTrend - 10;

        final GridViewLayoutManager gridLayoutManager = new GridViewLayoutManager(getActivity(), columnWidthTrend);
        trophyCaseRecyclerView.setHasFixedSize(true);
        trophyCaseRecyclerView.setLayoutManager(gridLayoutManager);

        trophyCaseRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
                // Positions 0 and 1 at the top hide the button; from the third item on it shows.
                if (firstVisibleItemPosition > 1) {
                    fabMoveToTop.show();
                } else {
                    fabMoveToTop.hide();
                }
            }
        });

        // The adapter keeps this exact list, so each change below is followed by a notify call.
        trophyCaseDtoList = new ArrayList<>();
        trophyCaseAdapter = new TrophyCaseAdapter(getContext(), trophyCaseDtoList);
        // A null entry is shown as the loading row
        trophyCaseDtoList.add(null);

        trophyCaseRecyclerView.setAdapter(trophyCaseAdapter);
    }


    @Override
    public void updateAdapter(List<TrophyCaseDto> trophyCaseList) {
        // The trailing loading row goes before appending, so it never ends up between entries.
        isLoadMoreInProgress = false;
        notifyProgressBarRemoved();
        trophyCaseDtoList.addAll(trophyCaseList);
        trophyCaseAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideProgress() {
        isLoadMoreInProgress = false;
        notifyProgressBarRemoved();
    }

    /**
     * Resets to a lone loading row; clearing the recycled pool discards cached holders, and the
     * refresh is posted to run from the RecyclerView's message queue.
     */
    public void notifyProgressBarInserted() {
        trophyCaseDtoList.clear();
        trophyCaseDtoList.add(null);
        trophyCaseRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                trophyCaseRecyclerView.getRecycledViewPool().clear();
                trophyCaseAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Removes only a null at the end of the list; the old last index then equals the new size, so
     * [null] becomes empty and position 0 is reported removed.
     */
    private void notifyProgressBarRemoved() {
        if (trophyCaseDtoList.size() > 0) {
            if (trophyCaseDtoList.get(trophyCaseDtoList.size() - 1) == null) {
                trophyCaseDtoList.remove(trophyCaseDtoList.size() - 1);
                trophyCaseRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        trophyCaseAdapter.notifyItemRemoved(trophyCaseDtoList.size());
                    }
                });
            }
        }
    }

    /**
     * Retries the load when an error or empty result left no rows; it does nothing while a request
     * is pending or entries exist.
     */
    public void firstTimeLoad() {
        if (trophyCaseDtoList != null) {
            if (trophyCaseDtoList.size() == 0 && !isLoadMoreInProgress) {
                isLoadMoreInProgress = true;
                trophyCaseDtoList.add(null);
                trophyCaseAdapter.notifyDataSetChanged();
                trophyCasePresenter.getTrophyCase();
            }
        }
    }

}

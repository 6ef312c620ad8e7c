/*
 * Shows the learning-path comments list. onCreateView reads content_id from the arguments, binds
 * an LpCommentsPresenterImpl to this fragment and requests the comments, which come back through
 * updateCommentsAdapter. A floating button appears once the user scrolls down and scrolls back to
 * the list when tapped. saveNewComment and loadComments reuse the stored content id and mode.
 */
package com.obsania.lpdetails.comments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obsania.lpdetails.LearningPathDetailsActivity;
import com.utils.Config;

import java.util.ArrayList;
import java.util.List;

public class LpCommentsFragment extends Fragment implements LpCommentsView {

    public static int LP_COMMENTS_REQUEST_CODE = 5023;
    private NestedScrollView nestedScrollView;
    private RecyclerView recyclerView;
    private String contentId;
    private List<LpCommentsDto> lpCommentsDtoList;
    private LpCommentsPresenter lpCommentsPresenter;
    private LpCommentsAdapter lpCommentsAdapter;
    private FloatingActionButton commentFab;
    private FloatingActionButton fabMoveToTop;
    /**
     * This raw mode goes to the presenter, which converts it with Config.getContentMode before
     * sending; the adapter receives the unconverted value.
     */
    private String contentMode = "3";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lp_comments, container, false);

        // initView runs first so recyclerView exists when the response arrives, and
        // getIntentValues runs before the request so contentId is set; the fragment must be
        // created with a content_id argument.
        initView(view);
        getIntentValues();
        Config.fileType = "LearningPath";
        lpCommentsPresenter = new LpCommentsPresenterImpl(getContext(), this);
        lpCommentsPresenter.getCommentsDetails(contentId, contentMode);

        return view;
    }

    private void initView(View view) {
        lpCommentsDtoList = new ArrayList<>();
        commentFab = view.findViewById(R.id.comment_fab);
        nestedScrollView = view.findViewById(R.id.lp_comments_nested_scrollview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView = view.findViewById(R.id.lp_comments_recycler_view);
        recyclerView.addItemDecoration(
                new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(linearLayoutManager);
        // lpCommentsAdapter is still null at this point, so the list stays empty until
        // updateCommentsAdapter installs an adapter.
        recyclerView.setAdapter(lpCommentsAdapter);

        fabMoveToTop = view.findViewById(R.id.lp_comments_fab_move_top);
        fabMoveToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scroll target is the list's y position plus the first row's y position, e.g.
                // 400 + 0 = 400 px, so at least one row must be laid out.
                float appbarHeight = recyclerView.getY();
                float itemHeight = recyclerView.getChildAt(0).getY();
                nestedScrollView.smoothScrollTo(0, (int) (appbarHeight + itemHeight));
                LearningPathDetailsActivity.appBarLayout.setExpanded(true, true);
            }
        });
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (v.getChildAt(v.getChildCount() - 1) != null) {
                // The button shows once the view is scrolled past 300 px, e.g. 301 shows it and
                // 300 hides it.
                if (scrollY > 300) {
                    fabMoveToTop.show();
                } else {
                    fabMoveToTop.hide();
                }
            }
        });

    }

    private void getIntentValues() {
        Bundle bundle = getArguments();
        contentId = bundle.getString("content_id");
    }

    @Override
    public void updateCommentsAdapter(List<LpCommentsDto> lpCommentsDtoList) {
        // Each call replaces both the list and the adapter, so every reload rebuilds all rows
        // rather than patching the old adapter.
        this.lpCommentsDtoList = lpCommentsDtoList;
        lpCommentsAdapter = new LpCommentsAdapter(getContext(), this.lpCommentsDtoList, lpCommentsPresenter, contentMode);
        recyclerView.setAdapter(lpCommentsAdapter);
    }


    /**
     * This is empty, so successful edits and replies leave the list unchanged, while saves and
     * deletes re-fetch through the presenter.
     */
    @Override
    public void afterCommentsUpdate() {

    }

    public void saveNewComment(String edtComment) {
        lpCommentsPresenter.saveNewComments(contentId, edtComment, contentMode);
    }

    public void loadComments() {
        lpCommentsPresenter.getCommentsDetails(contentId, contentMode);
    }
}

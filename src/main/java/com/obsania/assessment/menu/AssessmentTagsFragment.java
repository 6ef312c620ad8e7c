/*
 * Shows the tags of a piece of content in a four-column staggered grid. In onViewCreated it reads
 * the content id and mode from the arguments, asks the presenter for tags, and sets up the list.
 * The presenter hands the parsed list to updateTagsAdapter, which either fills the adapter or
 * shows a no-data layout.
 */
package com.obsania.assessment.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.R;
import com.utils.Config;

import java.util.ArrayList;
import java.util.List;

public class AssessmentTagsFragment extends Fragment implements TagsView {

    private MenuTagsAdapter menuTagsAdapter;
    private List<MenuTagsDto> menuTagsDtoList;
    private AssessmentMenuPresenter assessmentMenuPresenter;
    private LinearLayout NoDataFound;
    private String contentId;
    private String contentMode;
    private Boolean notAssessment = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.assessment_tags_fragment,container,false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getIntentValues();
        // The list is created before initView so the adapter starts with an empty, non-null list.
        menuTagsDtoList = new ArrayList<>();
        assessmentMenuPresenter = new AssessmentMenuPresenterImpl(getContext(), this);
        // updateTagsAdapter uses menuTagsAdapter and NoDataFound, so initView below must run
        // before a reply is delivered.
        assessmentMenuPresenter.getMenuTags(contentId,contentMode);
        initView(view);
    }

    /**
     * Same id and mode rules as the other fragments: global Config values for non-assessment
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

    private void initView(View view){
        NoDataFound = view.findViewById(R.id.no_data_found);
        RecyclerView recyclerView_tags = view.findViewById(R.id.recyclerView_Tags);
        // Four vertical columns; each tag's height decides where it lands.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        recyclerView_tags.setHasFixedSize(true);
        recyclerView_tags.setLayoutManager(staggeredGridLayoutManager);
        recyclerView_tags.setNestedScrollingEnabled(false);
        menuTagsAdapter = new MenuTagsAdapter(getContext(), menuTagsDtoList);
        recyclerView_tags.setAdapter(menuTagsAdapter);
    }

    @Override
    public void updateTagsAdapter(List<MenuTagsDto> menuTagsDtoList) {
        // An empty or null list only shows the no-data layout and leaves any items already in the
        // adapter in place.
        if (menuTagsDtoList != null && menuTagsDtoList.size() > 0) {
            menuTagsAdapter.updateMenuTagsAdapter(menuTagsDtoList);
            NoDataFound.setVisibility(View.GONE);
        } else {
            NoDataFound.setVisibility(View.VISIBLE);
        }
    }
}

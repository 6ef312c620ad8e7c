/*
 * Shows the channels or tags linked to a content item as a vertical list, with a placeholder icon
 * and message when there is nothing to list. onViewCreated reads the fragment arguments, then
 * binds the views and chooses the placeholder, so updateView, which fills the list from a
 * ContentInfoDto, can only run after that. The adapter is handed this fragment as its click
 * listener, and onItemClick turns a tapped row into either a channel listing or a tag search
 * screen.
 */
package com.obsania.contentinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.HomeActivtiy;
import com.R;
import com.meldeto.ContentDetailListAdapter;
import com.model.ContentDetailModel;
import com.obsania.advancedsearch.AdvSearchActivity;
import com.obsania.advancedsearch.ContentDetailsLstActivity;
import com.utils.AppPreferenceManager;

public class InfoChannelTagFragment extends Fragment implements InfoTagChannelListener {

    private RecyclerView recyclerView;
    private LinearLayout llNoDataFound;
    private ImageView imgNoData;
    private TextView txtNoData;
    /**
     * Both default to false when the matching argument is missing.
     */
    private boolean showChannel, showTag;
    public ContentDetailListAdapter contentDetailListAdapter;
    private String title, contentMode;

    public InfoChannelTagFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_info_channel_tag, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be read first because initView picks the placeholder from these flags and
        // contentMode.
        getIntentValues();
        initView(view);
    }

    private void getIntentValues() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title");
            showChannel = bundle.getBoolean("show_channel");
            showTag = bundle.getBoolean("show_tag");
            contentMode = bundle.getString("is_cr_content");

        }
    }

    /**
     * Initializing View Elements
     */
    private void initView(View view) {
        recyclerView = view.findViewById(R.id.rv_content_info);
        llNoDataFound = view.findViewById(R.id.no_data_found);
        imgNoData = view.findViewById(R.id.img_no_data);
        txtNoData = view.findViewById(R.id.txt_no_data);

        // With both flags set, the icon follows the global channel switch and the placeholder
        // stays hidden. With only the channel flag, the placeholder shows at once when channels
        // are disabled. With neither flag, the generic info icon shows at once.
        if (showChannel && showTag) {
            if (HomeActivtiy.isChannelEnabled) {
                imgNoData.setImageResource(R.drawable.channel_normal);
            } else {
                imgNoData.setImageResource(R.drawable.tag);
            }
        } else if (showChannel) {
            imgNoData.setImageResource(R.drawable.channel_normal);
            if (!HomeActivtiy.isChannelEnabled) {
                llNoDataFound.setVisibility(View.VISIBLE);
            }
        } else if (showTag) {
            imgNoData.setImageResource(R.drawable.tag);
        } else {
            imgNoData.setImageResource(R.drawable.channel_info);
            llNoDataFound.setVisibility(View.VISIBLE);
        }
        // A contentMode of "2" overrides the icon picked above with the tag icon. The
        // is_cr_content argument has to be supplied, since contentMode is dereferenced here.
        if (contentMode.equalsIgnoreCase("2")) {
            imgNoData.setImageResource(R.drawable.tag);
        }
        if (contentMode.equalsIgnoreCase("2")) {
            txtNoData.setText("No tags available");
        } else {
            // For example, a title of "Channels" gives "No Channels available".
            txtNoData.setText("No " + title + " available");
        }
    }

    /**
     * Each call builds a new layout manager and adapter. The placeholder is hidden first and shown
     * again when the list is null or empty, with the list view left visible.
     */
    public void updateView(ContentInfoDto contentInfoDto) {
        recyclerView.setVisibility(View.VISIBLE);
        llNoDataFound.setVisibility(View.GONE);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        if (contentInfoDto.getContentDetailModelList() != null && contentInfoDto.getContentDetailModelList().size() > 0) {
            contentDetailListAdapter = new ContentDetailListAdapter(getContext(),
                    contentInfoDto.getContentDetailModelList(), this);
            recyclerView.setAdapter(contentDetailListAdapter);
            contentDetailListAdapter.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            llNoDataFound.setVisibility(View.VISIBLE);
        }


    }

    /**
     * A row flagged as a channel wins over a tag flag, and a row with neither does nothing. Both
     * paths store tab position 2 before starting the next screen. The channel path passes its id
     * and title; the tag path passes its id, a TagAdapter class marker and an empty search text.
     */
    @Override
    public void onItemClick(ContentDetailModel contentDetailModel) {
        if (contentDetailModel.isChannelEntry()) {
            Bundle bundle = new Bundle();
            bundle.putString("channelId", contentDetailModel.getChannelId());
            bundle.putString("Title", contentDetailModel.getTitle());
            AppPreferenceManager.getInstance().setTabPosition(2);
            Intent intent_search = new Intent(getContext(), ContentDetailsLstActivity.class);
            intent_search.putExtras(bundle);
            startActivity(intent_search);
        } else if (contentDetailModel.isTagEntry()) {
            Bundle bundle = new Bundle();
            bundle.putString("TagId", contentDetailModel.getTagId());
            bundle.putString("class", "TagAdapter");
            bundle.putString("search_text", "");
            AppPreferenceManager.getInstance().setTabPosition(2);
            Intent intent_search = new Intent(getContext(), AdvSearchActivity.class);
            intent_search.putExtras(bundle);
            startActivity(intent_search);
        }
    }
}

/*
 * Shows the channel content stored on the device for the user and organisation held in Config,
 * read from LoginDatabaseHandler into a static list each time the view is created. onCreateView
 * binds the views, closes the shared progress dialog, wires a scroll-to-top button and then calls
 * updateView, which picks a grid or list layout manager, builds a new adapter over that list and
 * chooses between the content and the empty notice. The toggle button flips the mode and rebuilds
 * through updateView; the search view filters through the adapter, which reports back through
 * showMessage and afterSearch.
 */
package com.zalnevan;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.dalletia.LoginDatabaseHandler;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalvifen.GridViewLayoutManager;
import com.meldeto.OfflineChannelDetailAdapter;
import com.model.ChannelPageDetails;
import com.utils.AppPreferenceManager;
import com.utils.Config;
import com.utils.Utils;

import java.util.ArrayList;

/**
 * Downloaded channel content, the first page of the download screens.
 */
public class ChannelDownloadFragment extends Fragment implements View.OnClickListener, OfflineChannelDetailAdapter.ShowData {
    /**
     * Static and assigned in onCreateView, so each newly created view of this fragment overwrites
     * it.
     */
    public static FragmentManager fragmentManager;
    /**
     * Replaced on every updateView; the search listener filters whichever adapter is held here at
     * the moment of the keystroke.
     */
    public static OfflineChannelDetailAdapter offlineChannelDetailAdapter;
    /**
     * Loaded in onCreateView and handed to each new adapter; updateView calls size() on it, so it
     * must not be null when the view is built.
     */
    public static ArrayList<ChannelPageDetails> offlineChannelPageDetailsArrayList;
    private RecyclerView chnlRecyclerView;
    /**
     * Set by updateView; the scroll listener reads it, and onCreateView calls updateView before
     * returning, so it is set before any scroll can arrive.
     */
    private LinearLayoutManager layoutManager;
    private TextView error;
    private LinearLayout noDataFound;
    private RelativeLayout chnlDwldHeader;
    private ImageButton viewType;
    private FloatingActionButton fabMoveToTop;
    private SearchView searchView;
    /**
     * 1 is the grid, the starting mode; 0 is the list. onClick flips between the two.
     */
    private int recycleViewType = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is not called and no search view is
        // added.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chnl_dwld, container, false);
        chnlRecyclerView = (RecyclerView) view.findViewById(R.id.chnl_offline_recyclerview);
        error = (TextView) view.findViewById(R.id.chnl_offline_error);
        noDataFound = (LinearLayout) view.findViewById(R.id.no_data_found);
        viewType = (ImageButton) view.findViewById(R.id.chnl_dwld_view_type);
        chnlDwldHeader = (RelativeLayout) view.findViewById(R.id.chnl_dwld_header);
        fabMoveToTop = (FloatingActionButton) view.findViewById(R.id.download_channel_fab_move_top);
        fragmentManager = getFragmentManager();
        // Reads the rows for Config.user_id and Config.org_id, so both must be set before this
        // view is created.
        offlineChannelPageDetailsArrayList = new LoginDatabaseHandler(getActivity()).getOfflineChannelContent(Config.user_id, Config.org_id);
        // Closes the shared progress dialog through Config before the list is shown.
        Config.getProgressDialogDismiss(getActivity());
        AppPreferenceManager.getInstance().setDownloadFrgmnt("CDF");
        viewType.setOnClickListener(this);
        chnlRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findFirstVisibleItemPosition is available because both managers are
                // LinearLayoutManagers. The button shows once position 2 or later is first on
                // screen, e.g. in a two-column grid once the whole first row has scrolled off.
                if (layoutManager.findFirstVisibleItemPosition() > 1) {
                    fabMoveToTop.show();
                } else {
                    fabMoveToTop.hide();
                }
            }
        });
        fabMoveToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolling back to position 0 brings the first visible position under 2, so the
                // listener hides the button again.
                chnlRecyclerView.smoothScrollToPosition(0);
            }
        });
        // Runs last because it uses viewType, the recycler and the notice views bound above.
        updateView();
        return view;
    }

    /**
     * Shows offlineChannelPageDetailsArrayList, which the host may have reloaded, or the empty
     * notice.
     */
    public void updateView() {
        // In list mode the button shows the grid icon, the mode a tap switches to, and vice versa.
        if (recycleViewType == 0) {
            viewType.setImageResource(R.drawable.grid);
            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        } else {
            viewType.setImageResource(R.drawable.list);
            // Column width from Utils.getColumnWidth: on a 1080-pixel-wide phone 1080 / 2 = 540;
            // on a tablet above 7 inches a quarter of the width, on a smaller tablet a third.
            layoutManager = new GridViewLayoutManager(getActivity(), Utils.getColumnWidth(getActivity(), getActivity().getWindowManager()));
        }
        chnlRecyclerView.setLayoutManager(layoutManager);
        // The view type is passed at construction, so each mode switch needs a new adapter; this
        // fragment is its ShowData callback.
        offlineChannelDetailAdapter = new OfflineChannelDetailAdapter(getActivity(), offlineChannelPageDetailsArrayList, recycleViewType, null, null, null, null, this);
        chnlRecyclerView.setAdapter(offlineChannelDetailAdapter);
        // An empty list gives the no-downloads notice, which also hides the header.
        if (offlineChannelPageDetailsArrayList.size() != 0) {
            showData();
        } else {
            showMessage();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.chnl_dwld_view_type) {
            // Flips 1 to 0 or 0 to 1, then rebuilds the layout manager and adapter for the new
            // mode.
            recycleViewType = recycleViewType == 0 ? 1 : 0;
            updateView();
        }
    }

    private void showData() {
        // Undoes both showNoData and showMessage, including the header that showMessage hides.
        chnlRecyclerView.setVisibility(View.VISIBLE);
        noDataFound.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        chnlDwldHeader.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves the header as it is, so an empty search result keeps the header while an empty device
     * list (showMessage) hides it.
     */
    private void showNoData(String message) {
        noDataFound.setVisibility(View.VISIBLE);
        error.setVisibility(View.VISIBLE);
        error.setText(message);
        error.setTextColor(getActivity().getResources().getColor(R.color.txt_gray));
        chnlRecyclerView.setVisibility(View.GONE);
    }

    /**
     * The adapter calls this when its last item was removed.
     */
    @Override
    public void showMessage() {
        chnlDwldHeader.setVisibility(View.GONE);
        showNoData("There is no downloaded content in this device");
    }

    @Override
    public void afterSearch(boolean status) {
        // true when the filter left rows to show; false shows the no-records text in place of the
        // list.
        if (status) {
            showData();
        } else {
            showNoData("No records found");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.notification_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The item or its action view may be missing; either way no search is wired.
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
        }
        if (searchView != null) {
            SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
            // Links the view to the searchable configuration of the host activity.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    // Each keystroke filters the list live; submit below filters with the final
                    // text, so pressing search gives the same rows as typing.
                    offlineChannelDetailAdapter.getFilter().filter(newText);
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    offlineChannelDetailAdapter.getFilter().filter(query);
                    return true;
                }
            });
        }
        // Called after the search is wired, so the menu passed on already holds the search item.
        super.onCreateOptionsMenu(menu, inflater);
    }
}

/*
 * Shows a vertical list of account and content options and routes each tap to the matching screen
 * or host-activity action. On view creation it asks MoreOptionPresenterImpl for the options and
 * binds them through MoreMenuListAdapter, which calls selectedOption with the tapped MoreOption.
 * Awards, assessment, favorites and profile check connectivity first and open NetworkAlertActivity
 * when offline; downloads, removing downloads and logout skip that check. When HomeActivtiy's
 * static search flag is set, it also adds a toolbar search that opens AdvSearchActivity with the
 * submitted text. Several branches cast the host to HomeActivtiy, so the fragment must be attached
 * to that activity.
 */
package com.obsania.moreoption;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.HomeActivtiy;
import com.R;
import com.common.AppSharedPrefence;
import com.dto.MoreOption;
import com.jalvifen.WrapContentLinearLayoutManager;
import com.obsania.advancedsearch.AdvSearchActivity;
import com.obsania.assessment.AssessmentLandingActivity;
import com.obsania.awards.AwardsActivity;
import com.obsania.downloads.DownloadActivity;
import com.obsania.favorites.FavoritesActivity;
import com.utils.AppPreferenceManager;
import com.utils.Config;
import com.utils.NetworkAlertActivity;

import java.util.List;

public class MoreFragment extends Fragment implements MoreOptionView, OptionListener {

    private MoreMenuListAdapter moreMenuListAdapter;
    private RecyclerView recyclerView;
    /**
     * Holds the presenter's list by reference; refreshFragment replaces it with a freshly built
     * list rather than changing it in place.
     */
    private List<MoreOption> optionList;
    /**
     * Assigned in onViewCreated, so refreshFragment must not run before the view has been created
     * or this and recyclerView are still null.
     */
    private MoreOptionPresenterImpl moreOptionPresenter;

    /**
     * These three stay null unless the search menu was inflated, which is why
     * onOptionsItemSelected, onDestroyOptionsMenu and onStop check them before use.
     */
    private SearchView searchView = null;
    private SearchView.OnQueryTextListener queryTextListener;
    private MenuItem searchItem;

    public MoreFragment() {

    }

    public static MoreFragment newInstance(String param1, String param2) {
        MoreFragment fragment = new MoreFragment();
        Bundle args = new Bundle();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the framework never calls onCreateOptionsMenu or onOptionsItemSelected
        // here, so the search action would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_more, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here rather than in onCreate because the presenter needs a context to open the
        // login database for the awards label.
        moreOptionPresenter = new MoreOptionPresenterImpl(getContext(), this);
        optionList = moreOptionPresenter.getOptionList();
        recyclerView = view.findViewById(R.id.more_recycler_view);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // Tells the RecyclerView that its own size does not depend on adapter contents, so it can
        // skip re-measuring itself when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        moreMenuListAdapter = new MoreMenuListAdapter(getContext(), this, optionList);
        recyclerView.setAdapter(moreMenuListAdapter);
        // Without a connection, only offline downloads are available
        if(!Config.networkConnectionCheck(getContext())) {
            AppPreferenceManager.getInstance().setShowOfflineContentStatus(true);
            // Tab position 4 with the "Downloads" value is the same pair written when Downloads is
            // picked from the list, so both paths leave identical preference state.
            AppPreferenceManager.getInstance().setTabPosition(4);
            AppPreferenceManager.getInstance().setTabValue("Downloads");
            startActivity(new Intent(getContext(), DownloadActivity.class));
            // Finishing the host after starting downloads removes it from the back stack, so
            // pressing back does not return to this list.
            getActivity().finish();
        }
    }

    /**
     * Left empty, so any message sent through MoreOptionView is dropped.
     */
    @Override
    public void showToast(String message) {
    }

    /**
     * Called by the adapter for each row tap. Dispatches on the option's MoreOptionsMenu value; a
     * value with no case here does nothing.
     */
    @Override
    public void selectedOption(MoreOption moreOption) {

        switch (moreOption.getMoreOptionsMenu()) {
            case AWARDS:
                awardsModule();
                break;
            case ASSESSMENT:
                if (Config.networkConnectionCheck(getActivity())) {
                    AppPreferenceManager.getInstance().setTabPosition(4);
                    AppPreferenceManager.getInstance().setTabValue("Assessment");
                    Intent intent = new Intent(getActivity(), AssessmentLandingActivity.class);
                    intent.putExtra("selected_tab", 0);
                    intent.putExtra("selected_button", 0);
                    startActivity(intent);
                } else {
                    showOfflineAlert();
                }
                break;
            case FAVORITES:
                if (Config.networkConnectionCheck(getActivity())) {

                    // Unlike assessment, favorites writes only the tab value and leaves the stored
                    // tab position as it was.
                    AppPreferenceManager.getInstance().setTabValue("Favorites");
                    startActivity(new Intent(getContext(), FavoritesActivity.class));
                } else {
                    showOfflineAlert();
                }
                break;
            case DOWNLOADS:
                // Opens without a connectivity check and sets the same offline flag as the
                // no-network path in onViewCreated.
                AppPreferenceManager.getInstance().setShowOfflineContentStatus(true);
                AppPreferenceManager.getInstance().setTabPosition(4);
                AppPreferenceManager.getInstance().setTabValue("Downloads");
                // Started through the host with request code 5005, so the result is delivered to
                // HomeActivtiy's onActivityResult, not to this fragment.
                Intent intent = new Intent(getContext(), DownloadActivity.class);
                ((HomeActivtiy) getContext()).startActivityForResult(intent, 5005);
                break;
            // Removal and logout are delegated to the host activity, which owns that state;
            // neither needs a connection check here.
            case REMOVE_DOWNLOADS:
                ((HomeActivtiy) getActivity()).removeOfflineContent();
                break;
            case EDIT_ACCOUNT:
                if (Config.networkConnectionCheck(getActivity())) {
                    AppPreferenceManager.getInstance().setShowOfflineContentStatus(true);
                    ((HomeActivtiy) getActivity()).editAccountProfile();
                } else {
                    showOfflineAlert();
                }
                break;
            case LOGOUT:
                ((HomeActivtiy) getActivity()).logout();
                break;
        }
    }

    /**
     * Opens awards when online, using request code 5000 on the host so the result reaches
     * HomeActivtiy; offline it shows the network alert instead.
     */
    public void awardsModule() {
        if (Config.networkConnectionCheck(getActivity())) {
            Intent intent = new Intent(getActivity(), AwardsActivity.class);
            ((HomeActivtiy) getContext()).startActivityForResult(intent, 5000);
        } else {
            showOfflineAlert();
        }
    }

    /**
     * Shared alert screen for each connectivity-gated list option; started from the activity so it
     * is launched with the host's context.
     */
    private void showOfflineAlert() {
        Intent intent = new Intent(getActivity(), NetworkAlertActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        // When the static flag is off nothing is inflated, and the search fields keep their
        // earlier values, null on first creation.
        if (HomeActivtiy.isAdvanceSearchEnabled) {
            menuInflater.inflate(R.menu.home_search, menu);
            searchItem = menu.findItem(R.id.action_home_search);
            SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

            if (searchItem != null) {
                searchView = (SearchView) searchItem.getActionView();
                // Integer.MAX_VALUE lets the expanded SearchView stretch across the whole toolbar
                // instead of stopping at its default maximum width.
                searchView.setMaxWidth(Integer.MAX_VALUE);
                // search_plate is appcompat SearchView's internal query area; painting it white
                // sets the text field background.
                View searchPlate = searchView.findViewById(R.id.search_plate);
                searchPlate.setBackgroundColor(Color.WHITE);
                // Makes a tap anywhere on the shared static toolbar expand the search, not only a
                // tap on the icon; the listener is replaced each time the menu is rebuilt.
                HomeActivtiy.toolbar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchItem.expandActionView();
                    }
                });
            }
            if (searchView != null) {
                // Registers the host activity's searchable configuration so the SearchView picks
                // up its hint and search settings.
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
                queryTextListener = new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String s) {
                        // On submit while online, the raw query goes to AdvSearchActivity under
                        // search_text and the widget collapses, so the toolbar shows the closed
                        // icon on return.
                        if (Config.networkConnectionCheck(getContext())) {
                            Intent intent = new Intent(getContext(), AdvSearchActivity.class);
                            intent.putExtra("search_text", s);
                            getActivity().startActivity(intent);
                            searchItem.collapseActionView();
                        } else {
                            // The alert opens only while the shared-preference flag
                            // nw_alert_activity_showing reads false, its default when unset.
                            if (!AppSharedPrefence.readBoolean(getContext(), "nw_alert_activity_showing", false)) {
                                Intent intent = new Intent(getContext(), NetworkAlertActivity.class);
                                startActivity(intent);
                            }
                        }
                        // Returning true marks the submit as handled, so SearchView does not
                        // launch its own search intent as well.
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(String s) {
                        // Typing does nothing; true tells SearchView the change was handled, so it
                        // skips its default suggestion handling.
                        return true;
                    }
                };
                searchView.setOnQueryTextListener(queryTextListener);
                // Clearing focus stops the keyboard from opening as soon as the menu is built.
                searchView.clearFocus();
            }
        }
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Only action_search returns false here, reporting the selection as not consumed; every
        // other id goes to the superclass.
        if (id != R.id.action_search) {
            // Puts the listener back after other items are chosen, when the search menu was
            // inflated; otherwise searchView is null here.
            if (searchView != null)
                searchView.setOnQueryTextListener(queryTextListener);
            return super.onOptionsItemSelected(item);
        } else {
            return false;
        }
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
        if(searchView != null) {
            // With text present, the first setIconified(true) only clears the query and the second
            // then collapses the view, so both calls are needed to close it fully.
            if (!searchView.getQuery().toString().isEmpty()) {
                searchView.setIconified(true);
                searchView.setIconified(true);
            }
        }
    }

    /**
     * Rebuilds the options so changed HomeActivtiy flags, such as awards or favorites being
     * enabled, show up; a new adapter is attached instead of updating the old one.
     */
    public void refreshFragment() {
        optionList = moreOptionPresenter.getOptionList();
        moreMenuListAdapter = new MoreMenuListAdapter(getContext(), this, optionList);
        recyclerView.setAdapter(moreMenuListAdapter);
        moreMenuListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Collapses an expanded search when the fragment stops, so it comes back with the search
        // closed.
        if (searchItem != null && searchView != null)
            searchItem.collapseActionView();
    }

}

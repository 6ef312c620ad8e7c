/*
 * Shows the content downloaded to this device for the current user and organisation, as a grid or
 * list that can be searched, and opens a chosen item in a viewer. onCreateView loads the rows from
 * LoginDatabaseHandler into the static offlineDatalist and hands that list to an
 * OfflineLibraryAdapter, which filters on each search query and reports back through afterSearch.
 * The static oldofflineViewContent picks a viewer activity from the item's type, packs its
 * metadata into a Bundle and checks the stored viewing window before it starts that viewer. An
 * expired item in the offline path leads to showExpiryDialog, whose OK button removes the item's
 * rows and local file. The static methods rely on state set up by onCreateView (dbHandler,
 * offlineDatalist, settingEditor), so a fragment view must have been created before they run.
 */
package com.zalnevan;

import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ArticulateEbookActivity;
import com.ImageViewActivity;
import com.LoginActivity;
import com.R;
import com.VideoViewActivity;
import com.WebViewActivity;
import com.WebViewerActivity;
import com.meldeto.OfflineLibraryAdapter;
import com.dalletia.LoginDatabaseHandler;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalvifen.GridViewLayoutManager;
import com.dradaza.OfflineUtil;
import com.utils.AppPreferenceManager;
import com.utils.Config;
import com.utils.OnChannelListListener;
import com.utils.OnItemClickListener;
import com.utils.OnSubscribeListener;
import com.utils.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Acts as its own click listener for the grid/list toggle button, and as the adapter's
 * SearchListener so that filter results can switch between the list and the empty-result message.
 */
public class LibraryDownloadFragment extends Fragment implements View.OnClickListener,OfflineLibraryAdapter.SearchListener {
    public static ArrayList<LoginDatabaseHandler.offlineContentsFromDB> offlineDatalistforcontentremovel;
    /**
     * Replaced with a new instance each time the layout is toggled; the search listener reads this
     * field at call time, so it always filters the adapter currently on screen.
     */
    public static OfflineLibraryAdapter offlineContentListdbAdapter;
    /**
     * Refilled from the database by the online branch of oldofflineViewContent each time an item
     * is opened there.
     */
    public static ArrayList<LoginDatabaseHandler.offlineContentsFromDB> offlineCategoryList;
    /**
     * Loaded in onCreateView and given to the adapter; the offline branch of oldofflineViewContent
     * indexes it by position, and showExpiryDialog reassigns it after deleting an item.
     */
    public static ArrayList<LoginDatabaseHandler.offlineContentsFromDB> offlineDatalist;
    public static OnChannelListListener onChannelListListener;
    public static OnSubscribeListener onSubscribeListener;
    public static OnItemClickListener mInfoListener;
    public static OnItemClickListener mViewDemoListener;
    /**
     * Editor for the OffLineOrgFlage preferences; onCreateView writes "Online" through it each
     * time the view is created.
     */
    public static SharedPreferences.Editor orgOfflineEditorStatuspref;
    public static SharedPreferences orgOfflineStatuspref;
    public static SharedPreferences setting;
    /**
     * Written only when non-null by the offline branch of oldofflineViewContent, so it stays null
     * until onCreateView has run once in the process.
     */
    public static SharedPreferences.Editor settingEditor;
    /**
     * Layout code passed to the adapter: 1 while the grid layout manager is active, 0 while the
     * linear one is, as onClick sets them.
     */
    public static int recycleViewType = 1;
    /**
     * Shared database handler created in onCreateView; disableContentForOfflineScenario uses it,
     * so that method fails (and logs) if no view has been created yet.
     */
    static LoginDatabaseHandler dbHandler;
    public static ArrayList<LoginDatabaseHandler.offlineContentsFromDB> tempofflineDatalist;
    /**
     * Read in place of offlineDatalist by the offline branch only while Config.sortedType is true.
     */
    public static ArrayList<LoginDatabaseHandler.offlineContentsFromDB> tempofflineCategoryList;
    ImageButton viewType;
    /**
     * True while the grid layout is shown, false for the list; the scroll listener uses it to pick
     * which layout manager to query.
     */
    boolean viewTypeFlag = true;
    /**
     * Created only on the first switch to list mode; the scroll listener reads it only when
     * viewTypeFlag is false, which happens only after that switch.
     */
    LinearLayoutManager layoutManager;
    GridViewLayoutManager gridLayoutManager;
    TextView error;
    RecyclerView chnlRecyclerView;
    FragmentManager fragmentManager;
    private FloatingActionButton fabMoveToTop;
    /**
     * Adapter position of the first visible row from the last scroll event, used only to decide
     * whether the move-to-top button shows.
     */
    private int firstVisibleItem = 0;
    private RelativeLayout chnlDwldHeader;
    private LinearLayout noDataFound;
    private SearchView searchView;
    private SearchView.OnQueryTextListener queryTextListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is never called, and the search box
        // would not be added to the toolbar.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chnl_dwld, container, false);
        chnlRecyclerView = (RecyclerView) view.findViewById(R.id.chnl_offline_recyclerview);
        error = (TextView) view.findViewById(R.id.chnl_offline_error);
        noDataFound = view.findViewById(R.id.no_data_found);
        viewType = (ImageButton) view.findViewById(R.id.chnl_dwld_view_type);
        chnlDwldHeader = (RelativeLayout) view.findViewById(R.id.chnl_dwld_header);
        fabMoveToTop = (FloatingActionButton) view.findViewById(R.id.download_channel_fab_move_top);

        // The static may still hold 0 from an earlier instance that was left in list mode, so it
        // is reset to match the grid layout this view always starts with.
        recycleViewType = 1;
        fragmentManager = getFragmentManager();
        // Mode 0 is Context.MODE_PRIVATE; the static editor kept here is what the static offline
        // viewer path writes StatusFlag into.
        setting = getActivity().getSharedPreferences("OnOffLineFlage", 0);
        settingEditor = setting.edit();
        offlineCategoryList = new ArrayList<LoginDatabaseHandler.offlineContentsFromDB>();
        dbHandler = new LoginDatabaseHandler(getActivity());
        dbHandler.numberOfOrg(LoginActivity.username);
        // Only rows for the current Config.user_id and Config.org_id are shown.
        offlineDatalist = dbHandler.getOfflineContentList(Config.user_id, Config.org_id);
        orgOfflineStatuspref = getActivity().getSharedPreferences("OffLineOrgFlage", 0);
        orgOfflineEditorStatuspref = orgOfflineStatuspref.edit();
        orgOfflineEditorStatuspref.putString("OffLineOrgFlage", "Online");
        orgOfflineEditorStatuspref.commit();

        // Closes any progress dialog the caller left open before this screen is shown.
        Config.getProgressDialogDismiss(getActivity());

        chnlRecyclerView.setHasFixedSize(false);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Screen width in dp: a 1080 px wide screen at density 3.0 gives 360 dp.
        float density = getResources().getDisplayMetrics().density;
        float dpWidth = outMetrics.widthPixels / density;
        final float dpValue = dpWidth / 3;
        int columns = Math.round(dpValue);

        double sreeninch = Utils.getScreenInch(getActivity().getWindowManager());

        // Tablets over 7 inches divide the dp width by 4, those over 6 up to 7 inches by 3, and
        // those of 6 inches or less by 2; phones always divide by 2.
        if (Utils.isTablet(getContext())) {
            if (sreeninch > 7.0) {
                final float dpValue1 = dpWidth / 4;
                columns = Math.round(dpValue1);
            } else if (sreeninch > 6.0) {
                columns = Math.round(dpValue);
            } else if (sreeninch <= 6.0) {
                final float dpValue1 = dpWidth / 2;
                columns = Math.round(dpValue1);
            }
        } else {
            final float dpValue1 = dpWidth / 2;
            columns = Math.round(dpValue1);
        }
        // Worked example: a phone 360 dp wide gives round(360 / 2) = 180, then 170 after this
        // subtraction; an 8 inch tablet 640 dp wide gives 640 / 4 = 160, then 150.
        columns = columns - 10;

        // The computed value is passed as the second argument of GridViewLayoutManager; this
        // instance is kept and reused each time the user switches back to grid mode.
        gridLayoutManager = new GridViewLayoutManager(getActivity(), columns);
        chnlRecyclerView.setLayoutManager(gridLayoutManager);


        // The fragment is passed as the SearchListener so that filtering can call afterSearch.
        offlineContentListdbAdapter = new OfflineLibraryAdapter(fragmentManager, getActivity(), offlineDatalist, recycleViewType,this);
        chnlRecyclerView.setAdapter(offlineContentListdbAdapter);

        chnlRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each mode has its own layout manager, so the first visible position must be read
                // from the one currently attached.
                if (viewTypeFlag) {
                    firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
                    // The button appears once the first visible item is at position 2 or later,
                    // which means at least two items are scrolled out of view.
                    if (firstVisibleItem > 1)
                        fabMoveToTop.show();
                    else    // It is necessary to remove to toTopFab after scroll top
                        fabMoveToTop.hide();
                } else if (!viewTypeFlag) {
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    if (firstVisibleItem > 1)
                        fabMoveToTop.show();
                    else    // It is necessary to remove to toTopFab after scroll top
                        fabMoveToTop.hide();
                }
            }
        });
        fabMoveToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls smoothly back to position 0; the scroll listener then hides the button
                // as the first visible position falls to 1 or below.
                chnlRecyclerView.smoothScrollToPosition(0);
            }
        });
        SharedPreferences prefs;

        prefs = getActivity().getSharedPreferences("CRPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor crPrefsEditor = prefs.edit();
        // Clears parentfolderid in CRPrefs each time this view is created.
        crPrefsEditor.putString("parentfolderid", null);
        crPrefsEditor.commit();
        // Clears the shared Config.dataObjects collection when this screen opens.
        Config.dataObjects.clear();
        // Records "CDF" in the app preferences as the current download fragment.
        AppPreferenceManager.getInstance().setDownloadFrgmnt("CDF");
        // Runs before the view is returned, so an empty download list shows its message on first
        // display.
        updateView();
        viewType.setOnClickListener(this);
        return view;
    }

    public void updateView() {

        // Chooses between the list and the empty-device message; no filter is involved here,
        // unlike afterSearch.
        if (offlineDatalist.size() != 0) {
            // The flag is set to true only when content exists; this method never sets it back to
            // false.
            AppPreferenceManager.getInstance().setShowOfflineContentStatus(true);
            chnlRecyclerView.setVisibility(View.VISIBLE);
            noDataFound.setVisibility(View.GONE);
            error.setVisibility(View.GONE);
            chnlDwldHeader.setVisibility(View.VISIBLE);

            // Redraws the adapter from the list it was given at construction.
            offlineContentListdbAdapter.notifyDataSetChanged();
        } else {
            noDataFound.setVisibility(View.VISIBLE);
            error.setVisibility(View.VISIBLE);
            chnlDwldHeader.setVisibility(View.GONE);
            // This message is for a device with no downloads at all; a search with no matches
            // shows "No records found" instead, from noDataAlert.
            error.setText("There is no downloaded content in this device");
            error.setTextColor(getActivity().getResources().getColor(R.color.txt_gray));
            chnlRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Each switch builds a new adapter over the same offlineDatalist and passes it the layout
        // code (0 for list, 1 for grid) that matches the new layout manager.
        if (view.getId() == R.id.chnl_dwld_view_type) {
            if (viewTypeFlag) {
                viewType.setImageResource(R.drawable.grid);
                // A new vertical LinearLayoutManager is made on every switch to list mode, while
                // the grid manager made in onCreateView is reused.
                layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                chnlRecyclerView.setHasFixedSize(true);
                chnlRecyclerView.setLayoutManager(layoutManager);
                offlineContentListdbAdapter = new OfflineLibraryAdapter(fragmentManager, getActivity(), offlineDatalist, 0,this);
                chnlRecyclerView.setAdapter(offlineContentListdbAdapter);
                // Both flags must change together: the scroll listener reads viewTypeFlag, and
                // recycleViewType is the value the next adapter is built with.
                viewTypeFlag = false;
                recycleViewType = 0;
            } else {
                viewType.setImageResource(R.drawable.list);
                chnlRecyclerView.setHasFixedSize(true);
                chnlRecyclerView.setLayoutManager(gridLayoutManager);
                offlineContentListdbAdapter = new OfflineLibraryAdapter(fragmentManager, getActivity(), offlineDatalist, 1,this);
                chnlRecyclerView.setAdapter(offlineContentListdbAdapter);
                viewTypeFlag = true;
                recycleViewType = 1;
            }
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The search menu is inflated into this fragment's menu; the query listener below is the
        // only thing that filters the adapter.
        inflater.inflate(R.menu.notification_search, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchManager searchManager = (SearchManager)
                getActivity().getSystemService(Context.SEARCH_SERVICE);

        // searchView is a field, so if the item is missing it keeps any SearchView from an earlier
        // menu, and the null check below tests that field.
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
        }
        if (searchView != null) {
            // Links the SearchView to the searchable configuration of the host activity's
            // component.
            searchView.setSearchableInfo(searchManager.
                    getSearchableInfo(getActivity().getComponentName()));
            queryTextListener = new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    // Filters on every keystroke; the adapter reports the outcome through
                    // afterSearch, which swaps in the empty-result message as needed.
                    offlineContentListdbAdapter.getFilter().filter(newText);
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    offlineContentListdbAdapter.getFilter().filter(query);
                    // Returning true tells SearchView the event is handled, so no search intent is
                    // sent to the activity.
                    return true;
                }
            };
            searchView.setOnQueryTextListener(queryTextListener);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_search) {
            // Returning false for the search item leaves expansion of the action view to the
            // default menu handling.
            return false;
        } else {
            // Any other menu item attaches the stored query listener again to the current
            // SearchView.
            searchView.setOnQueryTextListener(queryTextListener);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
        if (searchView != null) {
            // Collapses the search box only when it holds text, so the filter does not stay
            // applied once the menu is torn down.
            if (!searchView.getQuery().toString().isEmpty()) {
                // On an AppCompat SearchView holding a non-empty query, the first call only clears
                // the text; the second is what collapses the view.
                searchView.setIconified(true);
                searchView.setIconified(true);
            }
        }
    }

    /**
     * Shows the list and header after a search that matched at least one item.
     */
    private void showData() {
        chnlRecyclerView.setVisibility(View.VISIBLE);
        noDataFound.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        chnlDwldHeader.setVisibility(View.VISIBLE);
    }

    /**
     * Empty-result state for a search; it hides the list but leaves the adapter and its data in
     * place.
     */
    private void noDataAlert() {
        noDataFound.setVisibility(View.VISIBLE);
        error.setVisibility(View.VISIBLE);
        chnlDwldHeader.setVisibility(View.GONE);
        error.setText("No records found");
        error.setTextColor(getActivity().getResources().getColor(R.color.txt_gray));
        chnlRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void afterSearch(boolean isSearchResultAvailable) {
        if (isSearchResultAvailable == true) {
            showData();

        }else{
            noDataAlert();
        }

    }

    /**
     * position is 1-based: position 1 reads element 0 of the list. The network check picks the
     * path: when online, the item is re-read from the database and checked against the stored
     * viewing time frame; when offline, it is taken from the in-memory lists and checked against
     * the activation and expiry window.
     */
    public static void oldofflineViewContent(int position, final Context context) {

        // Whenever the device is offline at entry, the sorted flag is cleared first, so the
        // offline branch below then reads offlineDatalist.
        if (!Config.networkConnectionCheck(context)) {
            Config.sortedType = false;
        }

        // networkConnectionCheck is called again for each branch, so the branch taken depends on
        // the state at each call.
        if (Config.networkConnectionCheck(context)) {

            Intent intent = null;
            try {
                String contentid = "";
                String dockey = "";
                String version = "";
                String type = "";
                String sdCardFilePath = "";
                String allowtrustedshare = "";
                String watermarkimageurl = "";
                String name = "";
                String fileextension = "";
                String docbasepage = "";
                byte[] watermarkimg;
                String orgid = "";

                LoginDatabaseHandler db = new LoginDatabaseHandler(context);
                // The list is read fresh from the database here, so position indexes the current
                // stored rows, not the adapter's filtered view.
                offlineCategoryList = db.getOfflineContentList(Config.user_id, Config.org_id);

                contentid = offlineCategoryList.get(position - 1).contentid;
                dockey = offlineCategoryList.get(position - 1).dockey;
                version = offlineCategoryList.get(position - 1).version;
                type = offlineCategoryList.get(position - 1).type;
                sdCardFilePath = offlineCategoryList.get(position - 1).sdCardFilePath;
                allowtrustedshare = offlineCategoryList.get(position - 1).allowtrustedshare;
                watermarkimageurl = offlineCategoryList.get(position - 1).watermarkimageurl;
                name = offlineCategoryList.get(position - 1).name;
                fileextension = offlineCategoryList.get(position - 1).fileextension;
                docbasepage = offlineCategoryList.get(position - 1).docbasepage;
                watermarkimg = offlineCategoryList.get(position - 1).watermarkimg;
                orgid = offlineCategoryList.get(position - 1).orgid;

                String viewingContentId = offlineCategoryList.get(position - 1).contentid;
                String offlinedays = offlineCategoryList.get(position - 1).offlinedays;

                Bundle bundle = new Bundle();

                // The type is compared case-insensitively with string resources; every document
                // type opens WebViewerActivity. A type that matches none leaves intent null, so
                // putExtras below throws, the outer catch logs it and nothing is opened.
                if (type.equalsIgnoreCase(context.getResources().getString(R.string.pdf)) ||
                        type.equalsIgnoreCase(context.getResources().getString(R.string.doc)) ||
                        type.equalsIgnoreCase(context.getResources().getString(R.string.ppt)) ||
                        type.equalsIgnoreCase(context.getResources().getString(R.string.xls)) ||
                        type.equalsIgnoreCase(context.getResources().getString(R.string.word)) ||
                        type.equalsIgnoreCase(context.getResources().getString(R.string.odt))) {
                    // Watermark bytes are added only when the watermark URL is a valid URL, so
                    // viewers get no byte array for items without one.
                    if (URLUtil.isValidUrl(watermarkimageurl))
                        bundle.putByteArray("waterimgbytearr", watermarkimg);
                    intent = new Intent(context, WebViewerActivity.class);
                } else if (type.equalsIgnoreCase(context.getResources().getString(R.string.html))) {
                    intent = new Intent(context, WebViewActivity.class);
                } else if (type.equalsIgnoreCase(context.getResources().getString(R.string.ebook)) ||
                        type.equalsIgnoreCase(context.getResources().getString(R.string.articulate))) {
                    intent = new Intent(context, ArticulateEbookActivity.class);
                } else if (type.equalsIgnoreCase(context.getResources().getString(R.string.content_description))) {
                    intent = new Intent(context, ImageViewActivity.class);
                } else if (type.equalsIgnoreCase(context.getResources().getString(R.string.streaming))) {
                    intent = new Intent(context, VideoViewActivity.class);
                }

                bundle.putString("userid", Config.user_id);
                bundle.putString("offlineConentId", contentid);
                bundle.putString("offlineDockey", dockey);
                bundle.putString("offlineversion", version);
                bundle.putString("orgid", orgid);
                bundle.putString("strurl", Config.hyperlinkurl);
                bundle.putString("deviceid", Config.device_id);
                bundle.putString("devicename", Config.device_name);
                bundle.putString("deviceos", Config.device_os);
                bundle.putString("appversion", Config.app_version);
                bundle.putString("filepath", sdCardFilePath);
                bundle.putString("filetype", fileextension);
                bundle.putString("trustedsharecount", allowtrustedshare);
                bundle.putString("waterMarkImgUrl", watermarkimageurl);
                bundle.putBoolean("no_network", true);
                bundle.putString("fileName", name);
                bundle.putString("docbasepage", docbasepage);
                bundle.putString("off_online_status", "Online");
                // The viewer receives the zero-based index, one less than the position given to
                // this method.
                bundle.putInt("position", position - 1);

                intent.putExtras(bundle);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // An empty map means there is no stored time frame for this content id, and the
                // viewer opens without any date check.
                HashMap<String, String> offineVwingFrame = db.getOfflineViewingTimeFrame(Config.user_id, viewingContentId);
                if (offineVwingFrame.size() > 0) {
                    try {
                        SimpleDateFormat mformatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String activeddate = offineVwingFrame.get("offlineactivateddate");
                        String expiredate = offineVwingFrame.get("offlineexpireddate");
                        String getServerDate = offineVwingFrame.get("serverdate");
                        Date serverdate = mformatter.parse(getServerDate);
                        // Both the stored server time and the device clock go through
                        // Utils.getCurrDateAndTime and are then parsed with the same pattern, so
                        // the two Calendars below compare values of the same form.
                        String finalDate = Utils.getCurrDateAndTime(serverdate);
                        String ag = Utils.getCurrDateAndTime(new Date());
                        new OfflineUtil();
                        Date nw = mformatter.parse(expiredate);
                        Date pre = mformatter.parse(finalDate);
                        Date nowdate = mformatter.parse(ag);

                        // compaircaldate holds the expiry date, convertpre the current date
                        Calendar compaircaldate = Calendar.getInstance();
                        Calendar compairservercaldate = Calendar.getInstance(); //to get server date(current date).
                        Calendar convertpre = Calendar.getInstance();

                        compaircaldate.setTime(nw);
                        compairservercaldate.setTime(pre);
                        convertpre.setTime(nowdate);

                        // Device time earlier than the stored server time shows the expired
                        // message. Equal to it opens the viewer. Later than it opens the viewer up
                        // to and including the expiry time, and shows the message after that.
                        // Example: server time S and expiry S + 3 days; a device clock at S + 1
                        // day opens, at S + 4 days shows the message, at S − 1 hour shows the
                        // message.
                        if (convertpre.before(compairservercaldate)) {
                            // offlinedays must be numeric; other text throws here, the inner catch
                            // logs it, and neither the dialog nor the viewer appears.
                            int viewingdays = Integer.parseInt(offlinedays);
                            // The resource string is used as a format, and the number of offline
                            // viewing days is passed as its argument.
                            builder.setMessage(String.format(context.getResources().getString(R.string.offline_content_view_msg_after_content_expired), viewingdays));
                            builder.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        } else if (convertpre.equals(compairservercaldate)) {
                            context.startActivity(intent);
                        } else if (convertpre.after(compairservercaldate)) {
                            if (convertpre.before(compaircaldate)) {
                                context.startActivity(intent);
                            } else if (convertpre.equals(compaircaldate)) {
                                context.startActivity(intent);
                            } else {
                                int viewingdays = Integer.parseInt(offlinedays);
                                builder.setMessage(String.format(context.getResources().getString(R.string.offline_content_view_msg_after_content_expired), viewingdays));
                                builder.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    context.startActivity(intent);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // When the failure happened after the intent was built, the viewer still opens,
                // but without the date check.
                if (intent != null)
                    context.startActivity(intent);
            }
        } else if (!Config.networkConnectionCheck(context)) {
            // Null until some instance's onCreateView has run; when set, StatusFlag is stored as
            // true in OnOffLineFlage preferences.
            if (settingEditor != null) {
                settingEditor.putBoolean("StatusFlag", true);
                settingEditor.commit();
            }
            String contentid = "";
            String dockey = "";
            String version = "";
            String type = "";
            String sdCardFilePath = "";
            String allowtrustedshare = "";
            String watermarkimageurl = "";
            String name = "";
            String fileextension = "";
            String docbasepage = "";
            byte[] watermarkimg;
            String orgid = "";
            String offlinedays = "";

            // Reads the temporary list while the sorted flag is set, then clears the flag so the
            // next call uses offlineDatalist.
            if (Config.sortedType == true) {
                contentid = tempofflineCategoryList.get(position - 1).contentid;
                dockey = tempofflineCategoryList.get(position - 1).dockey;
                version = tempofflineCategoryList.get(position - 1).version;
                type = tempofflineCategoryList.get(position - 1).type;
                sdCardFilePath = tempofflineCategoryList.get(position - 1).sdCardFilePath;
                allowtrustedshare = tempofflineCategoryList.get(position - 1).allowtrustedshare;
                watermarkimageurl = tempofflineCategoryList.get(position - 1).watermarkimageurl;
                name = tempofflineCategoryList.get(position - 1).name;
                fileextension = tempofflineCategoryList.get(position - 1).fileextension;
                docbasepage = tempofflineCategoryList.get(position - 1).docbasepage;
                watermarkimg = tempofflineCategoryList.get(position - 1).watermarkimg;
                orgid = tempofflineCategoryList.get(position - 1).orgid;

                contentid = tempofflineCategoryList.get(position - 1).contentid;
                offlinedays = tempofflineCategoryList.get(position - 1).offlinedays;
                Config.sortedType = false;
            } else {
                // Reads the in-memory list loaded in onCreateView, not the database, so position
                // must match that list's order.
                contentid = offlineDatalist.get(position - 1).contentid;
                dockey = offlineDatalist.get(position - 1).dockey;
                version = offlineDatalist.get(position - 1).version;
                type = offlineDatalist.get(position - 1).type;
                sdCardFilePath = offlineDatalist.get(position - 1).sdCardFilePath;
                allowtrustedshare = offlineDatalist.get(position - 1).allowtrustedshare;
                watermarkimageurl = offlineDatalist.get(position - 1).watermarkimageurl;
                name = offlineDatalist.get(position - 1).name;
                fileextension = offlineDatalist.get(position - 1).fileextension;
                docbasepage = offlineDatalist.get(position - 1).docbasepage;
                watermarkimg = offlineDatalist.get(position - 1).watermarkimg;
                orgid = offlineDatalist.get(position - 1).orgid;
                contentid = offlineDatalist.get(position - 1).contentid;
                offlinedays = offlineDatalist.get(position - 1).offlinedays;
            }

            Intent intent = null;

            LoginDatabaseHandler db = new LoginDatabaseHandler(context);

            Bundle bundle = new Bundle();
            // Same type-to-viewer mapping as the online branch; the watermark bytes are again
            // added only for a valid watermark URL.
            if (type.equalsIgnoreCase(context.getResources().getString(R.string.pdf)) || type.equalsIgnoreCase(context.getResources().getString(R.string.doc)) || type.equalsIgnoreCase(context.getResources().getString(R.string.ppt)) || type.equalsIgnoreCase(context.getResources().getString(R.string.xls)) || type.equalsIgnoreCase(context.getResources().getString(R.string.word)) || type.equalsIgnoreCase(context.getResources().getString(R.string.odt))) {
                if (URLUtil.isValidUrl(watermarkimageurl))
                    bundle.putByteArray("waterimgbytearr", watermarkimg);
                intent = new Intent(context, WebViewerActivity.class);
            } else if (type.equalsIgnoreCase(context.getResources().getString(R.string.html))) {
                intent = new Intent(context, WebViewActivity.class);
            } else if (type.equalsIgnoreCase(context.getResources().getString(R.string.ebook)) || type.equalsIgnoreCase(context.getResources().getString(R.string.articulate))) {
                intent = new Intent(context, ArticulateEbookActivity.class);
            } else if (type.equalsIgnoreCase(context.getResources().getString(R.string.content_description))) {
                intent = new Intent(context, ImageViewActivity.class);
            } else if (type.equalsIgnoreCase(context.getResources().getString(R.string.streaming))) {
                intent = new Intent(context, VideoViewActivity.class);
            }

            bundle.putString("offlineConentId", contentid);
            bundle.putString("filepath", sdCardFilePath);
            bundle.putString("filetype", fileextension);
            bundle.putString("trustedsharecount", allowtrustedshare);
            bundle.putString("waterMarkImgUrl", watermarkimageurl);
            bundle.putBoolean("no_network", true);
            bundle.putString("fileName", name);
            bundle.putString("docbasepage", docbasepage);
            bundle.putString("offlineversion", version);
            bundle.putString("offlineDockey", dockey);
            bundle.putString("userid", Config.user_id);
            bundle.putString("orgid", orgid);
            // Unlike the online branch, this bundle marks the view mode as offline and carries no
            // device details, hyperlink URL or position.
            bundle.putString("viewmode", "offline");
            bundle.putString("off_online_status", "Offline");
            // An unrecognised type returns quietly, so no viewer opens and no expiry check runs.
            if (intent == null)
                return;
            intent.putExtras(bundle);

            // Uses a different time-frame query than the online branch, keyed by user id and
            // content id.
            HashMap<String, String> offineNewVwingFrame = db.getOfflineNewViewingTime(Config.user_id, contentid);
            if (offineNewVwingFrame.size() > 0) {

                try {

                    String activeddate;
                    String expiredate;
                    String serverdate;
                    String ag;

                    SimpleDateFormat mformatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    activeddate = offineNewVwingFrame.get("offlineactivateddate");
                    expiredate = offineNewVwingFrame.get("offlineexpireddate");
                    serverdate = offineNewVwingFrame.get("serverdate");
                    // Current device time, formatted by Utils and parsed back with the same
                    // pattern used for the stored dates.
                    ag = Utils.getCurrDateAndTime(new Date());

                    Date activedate = mformatter.parse(activeddate);
                    Date expiredately = mformatter.parse(expiredate);
                    Date servertDate = mformatter.parse(serverdate);
                    Date currentDate = mformatter.parse(ag);

                    // All four Calendars are built the same way in UTC, so equals between them
                    // comes down to the instant they hold.
                    Calendar actvdate = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    Calendar explyDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    Calendar serverTym = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    Calendar curFinalDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

                    actvdate.setTime(activedate);
                    explyDate.setTime(expiredately);
                    serverTym.setTime(servertDate);
                    curFinalDate.setTime(currentDate);

                    // Rules in order: exactly at the expiry instant opens the viewer; strictly
                    // between activation and expiry opens it; before activation or after expiry
                    // shows the expiry dialog. A device time exactly equal to the activation
                    // instant matches no branch, so nothing happens. Example: activated at A,
                    // expiry A + 2 days; the clock at A + 1 day opens, at A + 3 days shows the
                    // dialog.
                    if (curFinalDate.equals(explyDate)) {
                        context.startActivity(intent);
                    } else if (currentDate.after(activedate) && currentDate.before(expiredately)) {
                        context.startActivity(intent);
                    } else if (currentDate.before(activedate)) {
                        // The dialog's OK button deletes this item's rows and file through
                        // disableContentForOfflineScenario.
                        showExpiryDialog(offlinedays, dockey, Config.user_id, orgid, "Your offline days was expired and offline content not available.", "Offline Expired", context);
                    } else if (currentDate.after(expiredately)) {
                        showExpiryDialog(offlinedays, dockey, Config.user_id, orgid, "Your offline days was expired and offline content not available.", "Offline Expired", context);
                    }

                } catch (Exception e) {
                    // Unparseable or missing date values are logged here, and the content stays
                    // closed.
                    e.printStackTrace();
                }
            } else {
                // With no viewing window stored for this content, the viewer opens without any
                // date check.
                context.startActivity(intent);
            }
        }
    }

    public static void showExpiryDialog(final String offlinedays, final String documkey, final String uid, final String orgid, String msgg, final String ttle, final Context context) {
        // This local handler hides the static one, but it serves only to reload the list; the
        // deletion goes through the static dbHandler inside disableContentForOfflineScenario.
        final LoginDatabaseHandler dbHandler = new LoginDatabaseHandler(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The parsed value is thrown away, so the only effect is that non-numeric offlinedays
        // throws before any dialog is built.
        Integer.parseInt(offlinedays);
        builder.setTitle(ttle);
        builder.setMessage(msgg);
        // The dialog cannot be dismissed by back or outside taps, so closing it always goes
        // through OK and its cleanup.
        builder.setCancelable(false);

        builder.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Config.getProgressDialogDismiss(context);
                // Deletion is keyed by document key, then the static list is reloaded from the
                // database for the same user and organisation.
                disableContentForOfflineScenario(documkey);
                offlineDatalist = dbHandler.getOfflineContentList(uid, orgid);
                dialog.dismiss();

            }
        });
        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * Removes one downloaded item: its content row, its toggle state, its viewing time frame and
     * its local file. Any exception (such as no matching row, or a null static dbHandler) is
     * logged, and the steps after it are skipped.
     */
    public static void disableContentForOfflineScenario(String documentkey) {
        try {
            LoginDatabaseHandler.offlineContentsFromDB offLine = dbHandler.new offlineContentsFromDB();
            // The row found by document key supplies the user, organisation, document key and
            // content id used by every deletion below.
            offLine = dbHandler.getOfflineContentsrow(documentkey);
            String userid = offLine.userid;
            String orgid = offLine.orgid;
            String deviceid = Config.device_id;
            String downkey = offLine.dockey;
            String devicename = Config.device_name;
            String deviceos = Config.device_os;
            String appversion = Config.app_version;
            // The local path is read before the row is deleted, since it is looked up from that
            // same record.
            String loclapath = dbHandler.getOfflineLocalpath(userid, orgid, offLine.dockey);
            dbHandler.deleteOfflineRow(userid, orgid, offLine.dockey);
            dbHandler.deleteOfflineToggleState(offLine.dockey);
            // The viewing time frame is deleted by content id, even though the method name refers
            // to the document key.
            dbHandler.deleteViewingOfflineTimeFrameByDockey(offLine.contentid);
            // Only the single file at the stored path is deleted, and the boolean result of delete
            // is ignored.
            if (loclapath != null) {
                new File(loclapath).delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

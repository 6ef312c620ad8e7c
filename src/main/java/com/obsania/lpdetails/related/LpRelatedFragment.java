/*
 * Shows a paged grid of content related to one learning path and opens whatever item the user
 * taps. onCreateView reads the arguments, builds the tap listeners and the grid, then asks the
 * presenter for page 1; the presenter answers through updateRelatedAdapter with a page of items,
 * or through hideProgressBar. A scroll listener asks for the next page once the last row is on
 * screen, guarded by the static isLoading flag, and a null entry at the end of relatedDtoList
 * stands for a loading row. A tap copies the item's fields into static Config fields, then routes
 * by file type to another screen or to the content viewer.
 */
package com.obsania.lpdetails.related;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.AssessmentActivity;
import com.R;
import com.common.AppSharedPrefence;
import com.enums.ContentFrom;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalvifen.GridViewLayoutManager;
import com.obsania.advancedsearch.ContentDetailsLstActivity;
import com.obsania.contentview.ContentViewPresenterImpl;
import com.obsania.lpdetails.LearningPathDetailsActivity;
import com.obsania.lpdetails.LpPresenter;
import com.obsania.lpdetails.LpPresenterImpl;
import com.obsania.lpdetails.LpUtils;
import com.utils.AppPreferenceManager;
import com.utils.Config;
import com.utils.NetworkAlertActivity;
import com.utils.OnItemClickListener;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for LpPresenterImpl, which calls back into updateRelatedAdapter and
 * hideProgressBar once a request for related content finishes.
 */
public class LpRelatedFragment extends Fragment implements LpRelatedView {


    private RecyclerView relatedRecyclerView;
    private LpRelatedAdapter lpRelatedAdapter;
    /**
     * relatedDtoList backs the adapter and may end with one null loading row; totalRelatedDtoList
     * is created empty in onCreateView and is read only by updateAdapter.
     */
    private List<RelatedDto> relatedDtoList, totalRelatedDtoList;
    /**
     * Static, so it is shared by every instance; true from onStart until onDestroy, and presenter
     * callbacks do nothing while it is false.
     */
    public static boolean active = false;
    private TextView txtNoDataAvailable;
    private String contentId, demoAccess, forceOrder;
    public OnItemClickListener mOnItemClickListener;
    private OnItemClickListener mFavListener;
    /**
     * The lis fields, crContent and favStatus hold what the favourite listener last read from a
     * tapped item.
     */
    private String lisFileType = null, lisIsFav = null, lisTitle = null, tag_json_obj = "jobj_req";
    private Integer crContent = 0, favStatus = 1;
    private Integer lisContentid;
    private LpPresenter lpPresenter;
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private int MY_PERMISSIONS_REQUEST_STORAGE = 1;
    private GridViewLayoutManager gridLayoutManager;
    private boolean isTablet;
    /**
     * screenSize and dpWidth are stored by getColumnCount and read back in onConfigurationChanged.
     */
    private double offline_download_filesize = 0.0, screenSize;
    private String offline_file_size;
    private float dpWidth;
    private boolean gridDataFirstTime = true;
    private int totalCount = 0, columnWidth;
    private boolean isTrue = false;
    private FloatingActionButton fabMoveToTop;
    /**
     * Sent as the page size with every request; updateAdapter raises it by 20 each time it runs.
     */
    private int pageSize = 20;
    private ImageButton viewType;
    private String contentMode = "3";
    public static boolean swipeRefreshFlag = false;
    /**
     * True means a scroll to the bottom may start a new request; cleared when one starts and set
     * again when a page arrives. Static, so all instances share it.
     */
    private static boolean isLoading = true;
    private static boolean isLoadMoreInProgress;
    /**
     * Next page to request; starts at 1 and goes up only after a non-empty page is added.
     */
    public int pageIndex = 1;
    /**
     * Snapshot taken by the scroll listener to decide whether the last item is showing.
     */
    int pastVisiblesItems, totalItemCount, visibleItemCount;


    /**
     * Keep this order: getIntentValues must supply contentId before the request, and initListener
     * must run before initView, because the adapter is built with the listener fields and would
     * get nulls if they were still unset.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_lp_related, container, false);
        getIntentValues();
        initListener();
        initView(view);
        totalRelatedDtoList = new ArrayList<>();
        lpPresenter = new LpPresenterImpl(getContext(), this);
        // Restart paging at the first page every time the view is created.
        pageIndex = 1;
        lpPresenter.getRelatedContentFromLp(contentId, contentMode, String.valueOf(pageIndex), String.valueOf(pageSize));
        return view;
    }


    /**
     * Converts the screen width to dp and picks a column width from the screen's inch size. For
     * example, 1080 px at density 3.0 gives 360 dp, so the default is 120; over 7 inches gives 72,
     * over 6 gives 90, under 6 gives 180, and exactly 6 keeps 120.
     */
    private void getColumnCount() {
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        defaultDisplay.getMetrics(metrics);
        float density = getResources().getDisplayMetrics().density;
        dpWidth = metrics.widthPixels / density;
        columnWidth = Math.round(dpWidth / 3);
        screenSize = Utils.getScreenInch(getActivity().getWindowManager());
        if (screenSize > 7) {
            columnWidth = Math.round(dpWidth / 5);
        } else if (screenSize > 6) {
            columnWidth = Math.round(dpWidth / 4);
        } else if (screenSize < 6) {
            columnWidth = Math.round(dpWidth / 2);
        }
    }


    // Initialise View
    private void initView(View view) {
        txtNoDataAvailable = view.findViewById(R.id.tv_no_data_available);
        relatedRecyclerView = view.findViewById(R.id.lp_related_recycler_view);
        fabMoveToTop = (FloatingActionButton) view.findViewById(R.id.lp_related_fab_move_top);

        // The button scrolls the grid back to the first item and expands the activity's static app
        // bar so the header shows again.
        fabMoveToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relatedRecyclerView.smoothScrollToPosition(0);
                LearningPathDetailsActivity.appBarLayout.setExpanded(true, true);
            }
        });

        // Works out the value passed to the grid layout manager from the width in dp. A phone at
        // 360 dp gets 360/2 = 180; a tablet over 7 inches at 800 dp gets 800/4 = 200.
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        defaultDisplay.getMetrics(metrics);
        float density = getResources().getDisplayMetrics().density;
        float dpWidth = metrics.widthPixels / density;
        int columnCount = Math.round(dpWidth / 3);
        boolean isTablet = Utils.isTablet(getContext());
        double screenSize = Utils.getScreenInch(getActivity().getWindowManager());
        if (isTablet) {
            if (screenSize > 7) {
                columnCount = Math.round(dpWidth / 4);
            } else if (screenSize > 6) {
                columnCount = Math.round(dpWidth / 3);
            } else if (screenSize <= 6) {
                columnCount = Math.round(dpWidth / 2);
            }
        } else {
            columnCount = Math.round(dpWidth / 2);
        }

        // The list starts with a single null so the grid shows a loading row until the first page
        // arrives; updateRelatedAdapter removes it through notifyProgressBarRemoved.
        relatedDtoList = new ArrayList<>();
        relatedDtoList.add(null);
        // Lowers the computed value by 10 before it reaches the layout manager, so 180 becomes
        // 170.
        columnCount = columnCount - 10;
        gridLayoutManager = new GridViewLayoutManager(getActivity(), columnCount);
        relatedRecyclerView.setHasFixedSize(true);
        relatedRecyclerView.setLayoutManager(gridLayoutManager);
        relatedRecyclerView.setNestedScrollingEnabled(true);
        lpRelatedAdapter = new LpRelatedAdapter(getContext(), relatedDtoList, mOnItemClickListener, mFavListener, this);
        // Stable ids let the grid keep row views matched to items across the full refreshes done
        // by notifyDataSetChanged.
        lpRelatedAdapter.setHasStableIds(true);
        relatedRecyclerView.setAdapter(lpRelatedAdapter);
        // Only downward scrolls (dy > 0) can start a load. When the first visible position plus
        // the visible count reaches the item count, the last item is on screen. For example, 20
        // items with 6 visible starting at 14 gives 20 >= 20, so isLoading is cleared at once to
        // block repeat requests, a loading row is added, and page pageIndex is requested.
        relatedRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                swipeRefreshFlag = false;
                if (dy > 0) {
                    gridDataFirstTime = false;
                    visibleItemCount = gridLayoutManager.getChildCount();
                    totalItemCount = gridLayoutManager.getItemCount();
                    pastVisiblesItems = gridLayoutManager.findFirstVisibleItemPosition();
                    if (isLoading) {
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            isLoading = false;
                            isLoadMoreInProgress = true;
                            notifyProgressBarInserted();
                            lpPresenter.getRelatedContentFromLp(contentId, contentMode, String.valueOf(pageIndex), String.valueOf(pageSize));
                        }
                    }
                }
                // The move-to-top button appears only once the first visible position is past 1.
                if (gridLayoutManager.findFirstVisibleItemPosition() > 1) {
                    fabMoveToTop.show();
                } else {
                    fabMoveToTop.hide();
                }
            }
        });
    }

    // get intent values
    private void getIntentValues() {
        // The fragment must be created with an arguments bundle; without one, getArguments returns
        // null and the first getString throws.
        Bundle intent = this.getArguments();
        contentId = intent.getString("content_id");
        demoAccess = intent.getString("demoaccess");
        forceOrder = intent.getString("force_order");
    }


    // Initialise Listener
    private void initListener() {
        // Resets a shared preference flag every time the listeners are built.
        AppPreferenceManager.getInstance().setShowOfflineContentStatus(false);
        // model is an adapter position into relatedDtoList, so it must point at a real item and
        // not the trailing null loading row.
        mOnItemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(int model) {
                RelatedDto dto = relatedDtoList.get(model);
                JSONObject jsonObject = null;
                AppPreferenceManager.getInstance().setLastViewedPosition(model);
                try {
                    // Config fields are overwritten before any check, so they keep this item's
                    // values even when the offline or unsupported-format checks stop the tap.
                    Config.fileType = dto.getFileType();
                    Config.views = dto.getContentCountOrView();
                    Config.favorites = dto.getIsFavorite();
                    Config.rating = dto.getRatings();
                    Config.fileName = dto.getTitle();
                    Config.cId = dto.getId();
                    Config.contentId = Config.cId;
                    Config.contId = dto.getId();
                    Config.contentMode = dto.getIsCrContent();
                    Config.iscrcontent = dto.getIsCrContent();
                    Config.issearchbycontent = true;
                    Config.setaccessid = dto.getSetAccessId();
                    Config.demoAccess = dto.getDemoAccess();
                    Config.isFree = dto.getIsFree();
                    Config.isAutoClip = dto.getIsAutoClipEnabled();
                    // When offline, opens the network alert screen unless the shared preference
                    // says it is already showing, then ends the tap.
                    if (!Config.networkConnectionCheck(getActivity())) {
                        boolean isAlerShow = AppSharedPrefence.readBoolean(getActivity(), "nw_alert_activity_showing", false);
                        if (!isAlerShow) {
                            Intent intent = new Intent(getActivity(), NetworkAlertActivity.class);
                            getActivity().startActivity(intent);
                        }
                        return;
                    }
                    // File types listed in Config.unSupportFileFormat get an alert and are never
                    // opened.
                    if (Arrays.asList(Config.unSupportFileFormat).contains(dto.getFileType())) {
                        Config.showAlertDialog(getActivity(), getActivity().getResources().getString(R.string.file_format), getActivity().getResources().getString(R.string.file_format_not_supported), 0, true, false, getActivity().getResources().getString(R.string.ok), null, null, null);
                        return;
                    }
                    // These flags are "1"/"0" strings; a null one makes the equalsIgnoreCase calls
                    // below throw, and the outer catch only prints the exception.
                    String demoAccess = dto.getDemoAccess();
                    String isFree = dto.getIsFree();
                    String isAutoClipEnabled = dto.getIsAutoClipEnabled();
                    // Learning paths open their own details screen with request code 1003, passing
                    // the tapped position and due date.
                    if (dto.getFileType().equalsIgnoreCase("LearningPath") || dto.getFileType().equalsIgnoreCase("LearningPaths")) {
                        Config.contentFrom = ContentFrom.HOME_LP_CONTENT;
                        LpUtils.updateOfflineLPDetails(dto);
                        startActivityForResult(new Intent(getContext(), LearningPathDetailsActivity.class).putExtra("LPId", dto.getId()).putExtra("views", "0").putExtra("rating", "0").putExtra("subscribe", "0").putExtra("demoaccess", demoAccess).putExtra("position", model).putExtra("duedate",dto.getDueDate()), 1003);
                    } else {
                        if (dto.getFileType().equalsIgnoreCase("channel") || dto.getFileType().equalsIgnoreCase("channels")) {
                            goToChannel(dto.getId(), dto.getTitle());
                        } else {

                            // Demo access "1" with auto clip "0" and free "0" shows the demo alert
                            // instead of opening the item; with auto clip "1" the item opens as a
                            // demo.
                            if (demoAccess.equalsIgnoreCase("1") && isAutoClipEnabled.equalsIgnoreCase("0") && isFree.equalsIgnoreCase("0")) {
                                Config.showWebviewAlert(getActivity(), Config.dtcMsgTitle, Config.dtcMsg);
                            } else {
                                // Assessments open the assessment screen with learning_path_id
                                // "0", so they are not tied to the current path.
                                if (dto.getFileType().equalsIgnoreCase("Assessment")) {
                                    Config.contentFrom = ContentFrom.HOME_CONTENT;
                                    startActivity(new Intent(getActivity(), AssessmentActivity.class).putExtra("org_id", Config.org_id).putExtra("assessment_id", dto.getId()).putExtra("learning_path_id", "0").putExtra("user_id", Config.user_id).putExtra("quizTitle", dto.getTitle()).putExtra("favorite", dto.getIsFavorite()));
                                } else if (dto.getFileType().equalsIgnoreCase("Other")) {
                                    jsonObject = null;
                                    try {
                                        jsonObject = new JSONObject();
                                        jsonObject.put("ProductId", dto.getId());
                                        jsonObject.put("Deviceid", Config.device_id);
                                        jsonObject.put("FileExtension", "");
                                        jsonObject.put("contentmode", "4");
                                        jsonObject.put("learningpathid", "-1");

                                        if (demoAccess.equalsIgnoreCase("1") && isAutoClipEnabled.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("0")) {
                                            jsonObject.put("IsDemo", "1");
                                        } else {
                                            jsonObject.put("IsDemo", "0");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    loadContent(Config.LOAD_CHANNEL_CONTENT, jsonObject);
                                } else if (dto.getFileType().equalsIgnoreCase("Labs")) {
                                    jsonObject = null;
                                    try {
                                        jsonObject = new JSONObject();
                                        jsonObject.put("ProductId", dto.getId());
                                        jsonObject.put("Deviceid", Config.device_id);
                                        jsonObject.put("FileExtension", "");
                                        jsonObject.put("contentmode", "3");
                                        jsonObject.put("learningpathid", "-1");
                                        jsonObject.put("channelid", dto.getChannelId());

                                        if (demoAccess.equalsIgnoreCase("1") && isAutoClipEnabled.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("0")) {
                                            jsonObject.put("IsDemo", "1");
                                        } else {
                                            jsonObject.put("IsDemo", "0");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    loadContent(Config.LOAD_CHANNEL_CONTENT, jsonObject);
                                } else if (dto.getFileType().equalsIgnoreCase("LearningPath") || dto.getFileType().equalsIgnoreCase("LearningPaths")) {
                                    Config.contentFrom = ContentFrom.HOME_LP_CONTENT;
                                    LpUtils.updateOfflineLPDetails(dto);
                                    startActivityForResult(new Intent(getContext(), LearningPathDetailsActivity.class).putExtra("LPId", dto.getId()).putExtra("views", "0").putExtra("rating", "0").putExtra("subscribe", "0").putExtra("demoaccess", demoAccess).putExtra("position", model).putExtra("duedate",dto.getDueDate()), 1003);
                                } else {
                                    // Other file types send their own type as FileExtension, and
                                    // their IsCrContent value as both IsCrContent and contentmode.
                                    try {
                                        jsonObject = new JSONObject();
                                        jsonObject.put("Deviceid", Config.device_id);
                                        jsonObject.put("FileExtension", dto.getFileType());
                                        jsonObject.put("IsCrContent", dto.getIsCrContent());
                                        jsonObject.put("contentmode", dto.getIsCrContent());
                                        jsonObject.put("PermissionId", dto.getPermissionId());
                                        jsonObject.put("ProductId", dto.getId());
                                        jsonObject.put("SetAccessId", dto.getSetAccessId());
                                        jsonObject.put("channelId", dto.getChannelId());
                                        if (demoAccess.equalsIgnoreCase("1") && isAutoClipEnabled.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("0")) {
                                            jsonObject.put("IsDemo", "1");
                                        } else {
                                            jsonObject.put("IsDemo", "0");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    loadContent(Config.LOAD_CHANNEL_CONTENT, jsonObject);
                                }


                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Maps the tapped item's type to a numeric code: learning paths 3, labs 4, Other 5,
        // assessments 6, "channel" 2, video assessments 7, anything else 1. Only the singular
        // "channel" is matched, so "channels" gets 1.
        mFavListener = new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (Config.networkConnectionCheck(getActivity())) {
                    RelatedDto dto = relatedDtoList.get(position);
                    // getContentId must be numeric; Integer.valueOf throws NumberFormatException
                    // otherwise, and nothing here catches it.
                    lisContentid = Integer.valueOf(dto.getContentId());
                    lisFileType = dto.getFileType();
                    lisIsFav = dto.getIsFavorite();
                    lisTitle = dto.getTitle();

                    if (lisFileType.equalsIgnoreCase("LearningPath") || lisFileType.equalsIgnoreCase("LearningPaths")) {
                        crContent = 3;
                    } else if (lisFileType.equalsIgnoreCase("Labs")) {
                        crContent = 4;
                    } else if (lisFileType.equalsIgnoreCase("Other")) {
                        crContent = 5;
                    } else if (lisFileType.equalsIgnoreCase("ASSESSMENTS") || lisFileType.equalsIgnoreCase("ASSESSMENT")) {
                        crContent = 6;
                    } else if (lisFileType.equalsIgnoreCase("channel")) {
                        crContent = 2;
                    } else if (lisFileType.equalsIgnoreCase("VIDEOASSESSMENTS") || lisFileType.equalsIgnoreCase("VideoAssessment")) {
                        crContent = 7;
                    } else {
                        crContent = 1;
                    }
                    // favStatus records the item's current favourite state: 1 when its flag is
                    // "1", else 0.
                    if (lisIsFav.equalsIgnoreCase("1")) {
                        favStatus = 1;
                    } else {
                        favStatus = 0;
                    }
                } else {
                    boolean isAlerShow = AppSharedPrefence.readBoolean(getActivity(), "nw_alert_activity_showing", false);
                    if (!isAlerShow) {
                        Intent intent = new Intent(getActivity(), NetworkAlertActivity.class);
                        getActivity().startActivity(intent);
                    }
                }
            }
        };

    }

    // Update Adapter
    private void updateAdapter() {
        // Pages through totalRelatedDtoList on the client. pageSize goes from 20 to 40; if that
        // passes totalCount, every remaining item from relatedDtoList.size() onward is appended,
        // otherwise items from size+1 up to pageSize are. subList throws if the start index passes
        // the end index.
        pageSize += 20;
        if (pageSize > totalCount) {
            List<RelatedDto> dtoList = totalRelatedDtoList.subList(relatedDtoList.size(), totalRelatedDtoList.size());
            relatedDtoList.addAll(dtoList);
        } else {
            List<RelatedDto> dtoList = totalRelatedDtoList.subList(relatedDtoList.size() + 1, pageSize);
            relatedDtoList.addAll(dtoList);
        }
        lpRelatedAdapter.notifyDataSetChanged();
        // Lets the scroll listener ask for more again, then dismisses the shared progress dialog.
        isLoading = true;
        Config.getProgressDialogDismiss(getContext());
    }


    // Notify Progress Bar Inserted
    private void notifyProgressBarInserted() {
        // Appends a null that the adapter shows as a loading row. The notification is posted so it
        // runs after the scroll callback this is called from has returned.
        relatedDtoList.add(null);
        relatedRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                lpRelatedAdapter.notifyItemInserted(relatedDtoList.size() - 1);
            }
        });
    }

    // Notify Progress Bar Remove
    private void notifyProgressBarRemoved() {
        // Removes only a trailing null, so real items are never dropped. With 21 entries and a
        // null at index 20, removal leaves size 20, which is the removed position passed to
        // notifyItemRemoved.
        if (relatedDtoList.size() > 0) {
            if (relatedDtoList.get(relatedDtoList.size() - 1) == null) {
                relatedDtoList.remove(relatedDtoList.size() - 1);
                relatedRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        lpRelatedAdapter.notifyItemRemoved(relatedDtoList.size());
                    }
                });
            }
        }

    }


    // Update Related Adapter
    @Override
    public void updateRelatedAdapter(List<RelatedDto> dtos) {
        // Callbacks that arrive after onDestroy are ignored, because active is false by then.
        if (active) {
            isLoadMoreInProgress = false;
            // The loading row is removed first so new items follow the real ones rather than the
            // null.
            notifyProgressBarRemoved();
            if (dtos.size() > 0) {
                relatedRecyclerView.setVisibility(View.VISIBLE);
                txtNoDataAvailable.setVisibility(View.GONE);
                relatedDtoList.addAll(dtos);
                // Clearing the recycled pool stops reused row views from carrying over state from
                // items that were shown before.
                relatedRecyclerView.getRecycledViewPool().clear();
                lpRelatedAdapter.notifyDataSetChanged();
                pageIndex++;
            } else if (relatedDtoList.size() == 0) {
                relatedRecyclerView.setNestedScrollingEnabled(false);
                relatedRecyclerView.setVisibility(View.GONE);
                txtNoDataAvailable.setVisibility(View.VISIBLE);
            }

            // Set on every call, empty page or not, so the next scroll to the bottom can request
            // again.
            isLoading = true;
        }
    }

    @Override
    public void hideProgressBar() {
        // Clearing isLoading stops the scroll listener from asking for more until
        // updateRelatedAdapter or updateAdapter sets it again. The grid or the no-data text is
        // shown depending on whether any items remain once the loading row is gone.
        if (active) {
            isLoading = false;
            isLoadMoreInProgress = false;
            notifyProgressBarRemoved();
            if (relatedDtoList != null && relatedDtoList.size() > 0) {
                relatedRecyclerView.setVisibility(View.VISIBLE);
                txtNoDataAvailable.setVisibility(View.GONE);
            } else {
                relatedRecyclerView.setVisibility(View.GONE);
                txtNoDataAvailable.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Selects tab 2 through the preference manager, then opens the channel's content list with its
     * id and title as extras.
     */
    public void goToChannel(String channelId, String channelName) {
        AppPreferenceManager.getInstance().setTabPosition(2);
        Bundle bundle = new Bundle();
        bundle.putString("channelId", channelId);
        bundle.putString("Title", channelName);
        Intent intent = new Intent(getContext(), ContentDetailsLstActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Builds a new content view presenter on each call and hands it the request JSON; any
     * exception is printed and the tap ends there.
     */
    public void loadContent(String ContentUrl, JSONObject jsonObject) {
        try {
            Config.contentFrom = ContentFrom.HOME_CONTENT;
            ContentViewPresenterImpl contentViewPresenter = new ContentViewPresenterImpl(getContext());
            contentViewPresenter.viewContent(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws every row so items whose download state changed show it.
     */
    public void updateAdapterAfterDownload() {
        lpRelatedAdapter.notifyDataSetChanged();
    }

    /**
     * Recomputes columnWidth from the stored dpWidth and screenSize: landscape divides by 5, 4 or
     * 3 and portrait by 4, 3 or 2 as the screen goes from over 7 inches to under 6. A screen of
     * exactly 6 inches leaves the value unchanged.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (screenSize > 7) {
                columnWidth = Math.round(dpWidth / 5);
            } else if (screenSize > 6) {
                columnWidth = Math.round(dpWidth / 4);
            } else if (screenSize < 6) {
                columnWidth = Math.round(dpWidth / 3);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (screenSize > 7) {
                columnWidth = Math.round(dpWidth / 4);
            } else if (screenSize > 6) {
                columnWidth = Math.round(dpWidth / 3);
            } else if (screenSize < 6) {
                columnWidth = Math.round(dpWidth / 2);
            }
        }

    }


    @Override
    public void loadMore() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Marks the fragment live so presenter callbacks are applied.
        active = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared flag and the page counter and drops the list; callbacks that arrive
        // later see active false and never touch the null list.
        active = false;
        pageIndex=1;
        relatedDtoList = null;

    }

    private void checkDownloadStatus(List<RelatedDto> dtoList) {
    }


}

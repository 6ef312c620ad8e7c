/*
 * Shows a grid of content related to one assessment and opens each tapped item in the screen that
 * fits its file type. onCreate reads the assessment id from the launching intent, builds the tap
 * listeners, asks LpPresenter for related content in mode "7", sizes the grid columns from the
 * screen width and attaches the adapter. The presenter answers through updateRelatedAdapter or
 * hideProgressBar, and the scroll listener and loadMore share the static isLoading and
 * isLoadMoreInProgress flags. A connectivity receiver, registered in onStart and removed in
 * onStop, toggles the no-network and reconnected banners. getIntentValues must run before the
 * content request, and initListener must run before the adapter is built, because the adapter is
 * handed the listener references.
 */
package com.obsania.assessment.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.AssessmentActivity;
import com.R;
import com.cyvilio.TokenPresenterImpl;
import com.enums.ContentFrom;
import com.jalvifen.GridViewLayoutManager;
import com.obsania.advancedsearch.ContentDetailsLstActivity;
import com.obsania.contentview.ContentViewPresenterImpl;
import com.obsania.lpdetails.LearningPathDetailsActivity;
import com.obsania.lpdetails.LpPresenter;
import com.obsania.lpdetails.LpPresenterImpl;
import com.obsania.lpdetails.LpUtils;
import com.obsania.lpdetails.related.LpRelatedAdapter;
import com.obsania.lpdetails.related.LpRelatedView;
import com.obsania.lpdetails.related.RelatedDto;
import com.utils.AppPreferenceManager;
import com.utils.Config;
import com.utils.OnItemClickListener;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AssessmentRelatedActivity extends AppCompatActivity implements LpRelatedView, TokenPresenterImpl.TokenCallback {

    private ProgressBar progressBar;
    /**
     * Static so updateAdapterAfterDownload can refresh the grid without an instance; it points at
     * the adapter of whichever activity instance ran onCreate most recently.
     */
    public static LpRelatedAdapter lpRelatedAdapter;
    /**
     * Items shown in the grid; the same list object is given to the adapter, and both tap
     * listeners index into it by adapter position.
     */
    private List<RelatedDto> relatedDtoList;
    /**
     * Pool from which loadMore copies further slices into relatedDtoList.
     */
    private List<RelatedDto> totalRelatedDtoList;
    private TextView txtNoDataAvailable;
    private RecyclerView relatedRecyclerView;
    private GridViewLayoutManager gridLayoutManager;
    public OnItemClickListener mOnItemClickListener;
    private OnItemClickListener mFavListener;
    /**
     * Static, so these flags are shared by every instance; isLoading true means the scroll
     * listener may still flag an end-of-list load.
     */
    private static boolean isLoadMoreInProgress;
    /**
     * Scratch values written by the scroll listener on each downward scroll.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    private static boolean isLoading = true;
    private TextView relatedtotalCount;
    private LinearLayout relaterCountLayout;
    private String contentId, contentName;
    private LpPresenter lpPresenter;
    private String tag_json_obj = "jobj_req";
    private String lisFileType = null, lisIsFav = null, lisTitle = null;
    /**
     * crContent and favStatus are derived from the item tapped through mFavListener.
     */
    private Integer crContent = 0, favStatus = 1, lisContentid;
    /**
     * Read by onConfigurationChanged; onCreate computes its own local variables with the same
     * names instead of these fields.
     */
    private double screenSize;
    private int columnWidth;
    private float dpWidth;
    private boolean gridDataFirstTime = true;
    /**
     * Set to the size of the most recent batch delivered to updateRelatedAdapter and compared
     * against pageSize in loadMore.
     */
    private int totalCount = 0;
    /**
     * Grows by 20 on each loadMore call and marks the end index of the next slice.
     */
    private int pageSize = 20;
    public static boolean swipeRefreshFlag;
    private String contentMode = "7";
    private BroadcastReceiver networkReceiver;
    private TextView txtNoNetwork;
    private TextView txtNetworkAvailable;
    /**
     * Keeps the reconnected banner from showing more than once per return of the network.
     */
    private boolean networkAlreadyConnected = false;
    public  String assessmentId;
    private TextView toolbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.activity_assessment_related);
        Config.getOrganizationValues(this);
        initToolBar();
        getIntentValues();
        // Must precede the adapter construction, since LpRelatedAdapter receives
        // mOnItemClickListener and mFavListener as they are at that moment.
        initListener();
        toolbar_title=findViewById(R.id.assessment_toolbar_title);
        progressBar = findViewById(R.id.ass_related_progress_bar);
        txtNoDataAvailable = findViewById(R.id.tv_no_data_available);
        relatedRecyclerView = findViewById(R.id.ass_related_recycler_view);
        relaterCountLayout = (LinearLayout) findViewById(R.id.ll_relaterCount);
        relatedtotalCount = (TextView) findViewById(R.id.txt_related_count);
        txtNoNetwork = findViewById(R.id.txt_no_connection);
        txtNetworkAvailable = findViewById(R.id.txt_connection_available);
        // Only creates the receiver; it starts receiving once onStart registers it.
        initNetworkReceiver();

        // Both lists exist before the content request so updateRelatedAdapter always has a list to
        // append to.
        relatedDtoList = new ArrayList<>();
        totalRelatedDtoList = new ArrayList<>();

        lpPresenter = new LpPresenterImpl(this, this);
        lpPresenter.getRelatedContent(contentId,contentMode);
        int columnWidth = 0;

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Converts the pixel width to dp; for example 1080 px at density 2.75 gives about 392.7
        // dp, and a phone then gets round(392.7 / 2) = 196.
        float density = AssessmentRelatedActivity.this.getResources().getDisplayMetrics().density;
        float dpWidth = outMetrics.widthPixels / density;
        columnWidth = Math.round(dpWidth / 3);

        boolean tabletSize =Utils.isTablet(AssessmentRelatedActivity.this);
        double screenSize = Utils.getScreenInch(getWindowManager());
        // Tablets wider than 7 inches get a quarter of the width, those over 6 up to 7 inches a
        // third, and those of 6 inches or less a half; every phone gets a half.
        if(tabletSize) {
            if (screenSize > 7.0) {
                columnWidth = Math.round(dpWidth / 4);
            } else if (screenSize > 6.0) {
                columnWidth = Math.round(dpWidth / 3);
            }else if (screenSize <= 6.0) {
                columnWidth = Math.round(dpWidth / 2);
            }
        }else {
            columnWidth = Math.round(dpWidth / 2);
        }
        // Takes 10 off the computed width before it goes to GridViewLayoutManager, so the phone
        // example above becomes 186.
        columnWidth=columnWidth-10;

        gridLayoutManager = new GridViewLayoutManager(AssessmentRelatedActivity.this, columnWidth);
        relatedRecyclerView.setHasFixedSize(true);
        relatedRecyclerView.setLayoutManager(gridLayoutManager);
        relatedRecyclerView.setNestedScrollingEnabled(true);
        lpRelatedAdapter = new LpRelatedAdapter(this, relatedDtoList, mOnItemClickListener, mFavListener,this);
        // With stable ids on, RecyclerView relies on the adapter's getItemId staying unique and
        // constant for each item.
        lpRelatedAdapter.setHasStableIds(true);
        relatedRecyclerView.setAdapter(lpRelatedAdapter);

        /**
         * scroll listener that flags a load-more once the end of the list is reached
         */
        relatedRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll clears swipeRefreshFlag, whatever its direction.
                swipeRefreshFlag = false;

                // Upward and purely horizontal scrolls (dy <= 0) never flag a load.
                if (dy > 0) {//check for scroll down
                    gridDataFirstTime = false;
                    visibleItemCount = gridLayoutManager.getChildCount();
                    totalItemCount = gridLayoutManager.getItemCount();
                    pastVisiblesItems = gridLayoutManager.findFirstVisibleItemPosition();

                    if (isLoading) {
                        // True once the last item is on screen; for example 6 visible children
                        // starting at position 14 out of 20 gives 20 >= 20. isLoading then stays
                        // false until updateRelatedAdapter or loadMore sets it again, so one
                        // end-of-list hit flags only once. The listener only sets flags and
                        // requests no data itself.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            isLoading = false;
                            isLoadMoreInProgress = true;
                        }
                    }
                }
            }
        });
    }

    private void getIntentValues() {
        // getExtras returns null when the intent carries no extras, which would throw here; a
        // missing "assessmentId" key leaves contentId null for the content request.
        Bundle savedbundle = getIntent().getExtras();
        contentId = savedbundle.getString("assessmentId");
        contentName = savedbundle.getString("assessment_name");
        Log.d("getIntentValues", "AssessmentRelatedActivity" + contentId);
    }

    /**
     * Initialization of single design tool bar for all the activity
     */
    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // Cleared again after setSupportActionBar because attaching the toolbar as the action bar
        // can apply the activity label as its title.
        toolbar.setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The navigation arrow simply finishes this activity, returning to whatever is
                // below it on the back stack.
                finish();
            }
        });
    }


    private void initListener() {

        // Resets the offline-content flag every time this screen is created.
        AppPreferenceManager.getInstance().setShowOfflineContentStatus(false);

        mOnItemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // The position must match the order of relatedDtoList, which is the list the
                // adapter displays.
                RelatedDto contentDetails = relatedDtoList.get(position);
                JSONObject contentJson = null;
                String demoAccess, isFree, isAutoclip;
                AppPreferenceManager.getInstance().setLastViewedPosition(position);
                try {
                    // The item's fields are copied into static Config fields before any check, so
                    // Config holds this item even when a later check stops the tap.
                    Config.fileType = contentDetails.getFileType();
                    Config.views = contentDetails.getContentCountOrView();
                    Config.favorites = contentDetails.getIsFavorite();
                    Config.rating = contentDetails.getRatings();
                    Config.fileName = contentDetails.getTitle();

                    Config.cId = contentDetails.getId();
                    Config.contentId = Config.cId;
                    Config.contId = contentDetails.getId();
                    Config.contentMode = contentDetails.getIsCrContent();
                    Config.iscrcontent = contentDetails.getIsCrContent();
                    Config.issearchbycontent = true;
                    Config.setaccessid = contentDetails.getSetAccessId();
                    Config.demoAccess = contentDetails.getDemoAccess();
                    Config.isFree = contentDetails.getIsFree();
                    Config.isAutoClip = contentDetails.getIsAutoClipEnabled();

                    // The network check runs first; without a connection only a dismissable dialog
                    // is shown and nothing opens.
                    if (!Config.networkConnectionCheck(getApplication())) {
                        DialogInterface.OnClickListener dialogOKClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        };
                        Config.showAlertDialog(AssessmentRelatedActivity.this, "Alert",
                                "Check Network Connection.",
                                0, true, true, "Ok",
                                dialogOKClickListener, "", null);
                        return;
                    }

                    // File types listed in Config.unSupportFileFormat stop with a dialog before
                    // any routing.
                    if (Arrays.asList(Config.unSupportFileFormat).contains(contentDetails.getFileType())) {
                        Config.showAlertDialog(getApplication(), getApplication().getResources().getString(R.string.file_format), getApplication().getResources().getString(R.string.file_format_not_supported), 0, true, false, getApplication().getResources().getString(R.string.ok), null, null, null);
                        return;
                    }
                    demoAccess = contentDetails.getDemoAccess();
                    isFree = contentDetails.getIsFree();
                    isAutoclip = contentDetails.getIsAutoClipEnabled();
                    // Routing order: learning paths, channels, the demo restriction, assessments,
                    // labs, "Other" and finally every remaining type through the generic JSON
                    // request; the first matching branch returns.
                    if (contentDetails.getFileType().equalsIgnoreCase("LearningPath") || contentDetails.getFileType().equalsIgnoreCase("LearningPaths")) {
                        Config.contentFrom = ContentFrom.HOME_LP_CONTENT;
                        LpUtils.updateOfflineLPDetails(contentDetails);
                        // Started for result with request code 1003, passing the list position
                        // along with placeholder views, rating and subscribe values of "0".
                        startActivityForResult(new Intent(getApplication(), LearningPathDetailsActivity.class)
                                .putExtra("LPId", contentDetails.getId())
                                .putExtra("views", "0")
                                .putExtra("rating", "0")
                                .putExtra("subscribe", "0")
                                .putExtra("demoaccess", demoAccess)
                                .putExtra("position", position)
                                .putExtra("duedate", contentDetails.getDueDate()), 1003);
                        return;
                    } else if (contentDetails.getFileType().equalsIgnoreCase("channel") || contentDetails.getFileType().equalsIgnoreCase("channels")) {

                        goToChannel(contentDetails.getId(), contentDetails.getTitle());
                        return;
                    } else if (demoAccess.equalsIgnoreCase("1") && isAutoclip.equalsIgnoreCase("0")
                            && isFree.equalsIgnoreCase("0")) {

                        // Demo access "1" with auto clip "0" and free "0" shows a web-view alert
                        // instead of opening the item; learning paths and channels are routed
                        // before this check, so they open regardless.
                        Config.showWebviewAlert(AssessmentRelatedActivity.this, Config.dtcMsgTitle, Config.dtcMsg);
                        return;
                    }
                    else if (contentDetails.getFileType().equalsIgnoreCase("Assessment")) {
                        // Assessments open directly in AssessmentActivity with learning_path_id
                        // "0", bypassing the content presenter.
                        Intent preIntent = new Intent(AssessmentRelatedActivity.this, AssessmentActivity.class);
                        preIntent.putExtra("org_id", Config.org_id);
                        preIntent.putExtra("assessment_id", contentDetails.getId());
                        preIntent.putExtra("learning_path_id", "0");
                        preIntent.putExtra("user_id", Config.user_id);
                        preIntent.putExtra("quizTitle", contentDetails.getTitle());
                        preIntent.putExtra("favorite", contentDetails.getIsFavorite());
                        startActivity(preIntent);
                        return;

                    } else if (contentDetails.getFileType().equalsIgnoreCase("Labs")) {
                        // Labs use contentmode "3" and include the channel id; IsDemo is "1" only
                        // when demo access is "1", auto clip "1" and free "0", so a free lab sends
                        // "0".
                        contentJson = new JSONObject();
                        try {
                            contentJson.put("ProductId", contentDetails.getId());
                            contentJson.put("Deviceid", Config.device_id);
                            contentJson.put("FileExtension", "");
                            contentJson.put("contentmode", "3");
                            contentJson.put("learningpathid", "-1");
                            contentJson.put("channelid", contentDetails.getChannelId());
                            if (demoAccess.equalsIgnoreCase("1") && isAutoclip.equalsIgnoreCase("1")
                                    && isFree.equalsIgnoreCase("0")) {
                                contentJson.put("IsDemo", "1");
                            } else {
                                contentJson.put("IsDemo", "0");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        loadContent(Config.LOAD_CHANNEL_CONTENT, contentJson);
                        return;
                    } else if (contentDetails.getFileType().equalsIgnoreCase("Other")) {
                        // "Other" items use contentmode "4" and, unlike labs, send no channel id.
                        contentJson = new JSONObject();
                        try {
                            contentJson.put("ProductId", contentDetails.getId());
                            contentJson.put("Deviceid", Config.device_id);
                            contentJson.put("FileExtension", "");
                            contentJson.put("contentmode", "4");
                            contentJson.put("learningpathid", "-1");
                            if (demoAccess.equalsIgnoreCase("1") && isAutoclip.equalsIgnoreCase("1")
                                    && isFree.equalsIgnoreCase("0")) {
                                contentJson.put("IsDemo", "1");
                            } else {
                                contentJson.put("IsDemo", "0");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                        loadContent(Config.LOAD_CHANNEL_CONTENT, contentJson);
                        return;
                    } else if (contentDetails.getFileType().equalsIgnoreCase("LearningPath") || contentDetails.getFileType().equalsIgnoreCase("LearningPaths")) {
                        Config.contentFrom = ContentFrom.HOME_LP_CONTENT;
                        LpUtils.updateOfflineLPDetails(contentDetails);
                        startActivityForResult(new Intent(AssessmentRelatedActivity.this, LearningPathDetailsActivity.class)
                                .putExtra("LPId", contentDetails.getId())
                                .putExtra("views", "0")
                                .putExtra("rating", "0")
                                .putExtra("subscribe", "0")
                                .putExtra("demoaccess", demoAccess)
                                .putExtra("position", position)
                                .putExtra("duedate", contentDetails.getDueDate()), 1003);
                        return;
                    }

                    // Generic request: FileExtension carries the file type, and both IsCrContent
                    // and contentmode carry the item's IsCrContent value.
                    contentJson = new JSONObject();
                    try {

                        contentJson.put("Deviceid", Config.device_id);
                        contentJson.put("FileExtension", contentDetails.getFileType());
                        contentJson.put("IsCrContent", contentDetails.getIsCrContent());
                        contentJson.put("contentmode", contentDetails.getIsCrContent());
                        contentJson.put("PermissionId", contentDetails.getPermissionId());
                        contentJson.put("ProductId", contentDetails.getId());
                        contentJson.put("SetAccessId", contentDetails.getSetAccessId());
                        contentJson.put("channelId", contentDetails.getChannelId());
                        if (demoAccess.equalsIgnoreCase("1") && isAutoclip.equalsIgnoreCase("1") && isFree.equalsIgnoreCase("0")) {

                            contentJson.put("IsDemo", "1");

                        } else {
                            contentJson.put("IsDemo", "0");
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();

                    }

                    // loadContent passes only the JSON on to ContentViewPresenterImpl; the URL
                    // argument is not forwarded.
                    AssessmentRelatedActivity.this.loadContent(Config.LOAD_CHANNEL_CONTENT, contentJson);


                } catch (Exception e) {
                    // Any exception, such as a null demo-access string reaching equalsIgnoreCase,
                    // is printed and the tap ends with no screen opened.
                    e.printStackTrace();
                }
            }
        };


        mFavListener = new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Without a connection only an alert is shown and the fields below keep their
                // values from the last successful tap.
                if (Config.networkConnectionCheck(AssessmentRelatedActivity.this)) {
                    RelatedDto contentSearchResponse = relatedDtoList.get(position);
                    // Integer.valueOf throws NumberFormatException for a non-numeric content id,
                    // and nothing in this listener catches it.
                    lisContentid = Integer.valueOf(contentSearchResponse.getContentId());
                    lisFileType = contentSearchResponse.getFileType();
                    lisIsFav = contentSearchResponse.getIsFavorite();
                    lisTitle = contentSearchResponse.getTitle();

                    // Maps the file type to a numeric code: for example "Labs" gives 4 and
                    // "VideoAssessment" gives 7, while "channels" matches none of the checks and
                    // falls to 1 because only the singular "channel" is tested.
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

                    // Only the exact string "1", ignoring case, counts as a favourite; any other
                    // value gives 0.
                    if (lisIsFav.equalsIgnoreCase("1")) {
                        favStatus = 1;
                    } else {
                        favStatus = 0;
                    }
                } else {
                    Config.showAlertDialog(AssessmentRelatedActivity.this, "Alert!", getResources().getString(R.string.connection_failed), 0, true, false
                            , getResources().getString(R.string.ok), null, null, null);
                }
            }
        };
    }

    @Override
    public void updateRelatedAdapter(List<RelatedDto> relatedDtoList) {
        // Each delivered batch ends the spinner and clears the load-more flag before the batch is
        // inspected.
        progressBar.setVisibility(View.GONE);
        isLoadMoreInProgress = false;
        if (relatedDtoList.size() > 0) {

            relatedRecyclerView.setNestedScrollingEnabled(true);
            relatedRecyclerView.setVisibility(View.VISIBLE);
            txtNoDataAvailable.setVisibility(View.GONE);

            // The parameter has the same name as the field, so this. is needed to append to the
            // adapter's list; batches are appended, never replaced.
            this.relatedDtoList.addAll(relatedDtoList);
            lpRelatedAdapter.notifyDataSetChanged();
            // Arms the scroll listener again so it can flag the next end of the list.
            isLoading = true;


            // Counts only this batch; a batch of 35 items shows "35 TOTAL" regardless of how many
            // were appended earlier.
            totalCount = relatedDtoList.size();

            relaterCountLayout.setVisibility(View.VISIBLE);
            relatedtotalCount.setText(totalCount + " " + "TOTAL");

        } else {
            relatedRecyclerView.setNestedScrollingEnabled(false);
            isLoading = true;
            relatedRecyclerView.setVisibility(View.GONE);
            txtNoDataAvailable.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgressBar() {
        // Clears isLoading so the scroll listener stops flagging loads; visibility then depends on
        // the items already accumulated.
        isLoading = false;
        isLoadMoreInProgress = false;
        progressBar.setVisibility(View.GONE);

        if(relatedDtoList != null && relatedDtoList.size()>0) {
            relatedRecyclerView.setVisibility(View.VISIBLE);
            txtNoDataAvailable.setVisibility(View.GONE);
        }else{
            relatedRecyclerView.setVisibility(View.GONE);
            txtNoDataAvailable.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadMore() {
        // Example: relatedDtoList holds 20 items and pageSize goes from 20 to 40; with totalCount
        // 35 the first branch copies from index 21 to the end of the pool, and with totalCount 50
        // the second copies subList(21, 40), which is 19 items.
        pageSize += 20;
        if (pageSize > totalCount) {
            // subList throws IndexOutOfBoundsException when its start exceeds its end or its end
            // exceeds the pool's size.
            List<RelatedDto> dtoList = totalRelatedDtoList.subList(relatedDtoList.size() + 1, totalRelatedDtoList.size());
            checkDownloadStatus(dtoList);
            // addAll copies the slice's elements into relatedDtoList, so later changes to the pool
            // do not reach the shown list through this view.
            relatedDtoList.addAll(dtoList);
        } else {
            List<RelatedDto> dtoList = totalRelatedDtoList.subList(relatedDtoList.size() + 1, pageSize);
            checkDownloadStatus(dtoList);
            relatedDtoList.addAll(dtoList);
        }
        lpRelatedAdapter.notifyDataSetChanged();
        isLoading = true;
    }

    private void checkDownloadStatus(List<RelatedDto> dtoList) {
    }

    public void goToChannel(String channelId, String title) {
        // ContentDetailsLstActivity receives the channel under the keys "channelId" and "Title".
        Bundle savedbundle = new Bundle();
        savedbundle.putString("channelId", channelId);
        savedbundle.putString("Title", title);
        Intent categoryIntent = new Intent(AssessmentRelatedActivity.this, ContentDetailsLstActivity.class);
        categoryIntent.putExtras(savedbundle);
        startActivity(categoryIntent);
    }

    public void loadContent(String urlString, JSONObject contentJson) {
        try {
            // Marks the content as opened from home before viewing, overriding any origin set
            // earlier for the same tap.
            Config.contentFrom = ContentFrom.HOME_CONTENT;
            ContentViewPresenterImpl contentViewPresenterImpl = new ContentViewPresenterImpl(AssessmentRelatedActivity.this);
            contentViewPresenterImpl.viewContent(contentJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateAdapterAfterDownload() {
        // The null check covers calls made before any instance has run onCreate; otherwise the
        // static adapter of the latest instance is refreshed.
        if (AssessmentRelatedActivity.lpRelatedAdapter != null) {
            AssessmentRelatedActivity.lpRelatedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Android calls this only for configuration changes the activity declares it handles;
        // otherwise the activity is recreated and onCreate runs again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape uses one more column than portrait in each size band, e.g. a screen over 7
            // inches divides by 5 instead of 4; exactly 6.0 inches matches no branch and keeps the
            // previous width.
            if (screenSize > 7.0) {
                columnWidth = Math.round(dpWidth / 5);
            } else if (screenSize > 6.0) {
                columnWidth = Math.round(dpWidth / 4);
            } else if (screenSize < 6.0) {
                columnWidth = Math.round(dpWidth / 3);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (screenSize > 7.0) {
                columnWidth = Math.round(dpWidth / 4);
            } else if (screenSize > 6.0) {
                columnWidth = Math.round(dpWidth / 3);
            } else if (screenSize < 6.0) {
                columnWidth = Math.round(dpWidth / 2);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Organisation values are reloaded and the token is refreshed on every return to the
        // foreground, not just on creation.
        Config.getOrganizationValues(this);
        TokenPresenterImpl.getInstance().refreshToken(this, null);
    }

    @Override
    public void onTokenResponse(String response) {
    }


    private void initNetworkReceiver() {
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                intent.getAction();

                // Reaching the network shows the reconnected banner only on the first broadcast
                // after a loss; each broadcast while offline resets the flag and shows the
                // no-network banner again.
                if (Config.networkConnectionCheck(context)) {
                    if (!networkAlreadyConnected) {
                        networkAlreadyConnected = true;
                        // onReceive already runs on the main thread for a receiver registered this
                        // way, so runOnUiThread runs the Runnable at once.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showReConnectAlert();
                            }
                        });

                    }

                } else {
                    networkAlreadyConnected = false;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showNoConnectionAlert();
                        }
                    });
                }
            }
        };
    }

    // hiding Message no network
    private void showReConnectAlert() {
        // Messaging for no connection
        txtNoNetwork.animate().translationY(txtNoNetwork.getHeight());
        // Slides the no-network banner down by its own height and hides it before showing the
        // reconnected banner.
        txtNoNetwork.setVisibility(View.GONE);

        // Messaging for network available and hide
        txtNetworkAvailable.animate().translationY(0);
        txtNetworkAvailable.setVisibility(View.VISIBLE);
        // Handler() binds to the calling thread's looper, here the main thread, so the banner is
        // hidden there after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The slide distance uses the height of the no-network banner, not of the banner
                // being hidden.
                txtNetworkAvailable.animate().translationY(txtNoNetwork.getHeight());
                txtNetworkAvailable.setVisibility(View.GONE);
            }
        }, 2000);
    }

    // display Message no network
    private void showNoConnectionAlert() {
        // Messaging for no connection
        txtNoNetwork.animate().translationY(0);
        txtNoNetwork.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Presetting the flag while online stops the sticky connectivity broadcast, delivered as
        // soon as the receiver is registered, from showing the reconnected banner.
        if (Config.networkConnectionCheck(this)) {
            networkAlreadyConnected = true;
        }

        // Registered in onStart and unregistered in onStop so broadcasts arrive only while the
        // activity is visible; unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    public void onStop() {
        if (Config.networkConnectionCheck(this)) {
            // The flag is kept true when stopping online, so the next onStart and its sticky
            // broadcast do not show the reconnected banner.
            networkAlreadyConnected = true;
        }

        unregisterReceiver(networkReceiver);
        super.onStop();
    }

}

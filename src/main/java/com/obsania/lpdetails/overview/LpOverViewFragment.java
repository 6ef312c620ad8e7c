/*
 * Shows a learning path's sections and items in a list, works out the user's overall progress from
 * them and manages the certificate trophy. onCreateView reads the fragment arguments and stored
 * tab preferences, builds the views, then creates the presenter and asks it for the overview.
 * Results come back through the LpOverView callbacks. updateAdapter rebuilds the adapter, reports
 * progress to LearningPathDetailsActivity and may auto-launch a video assessment. The section
 * list, the last selected section and position, and the active flag are static, so they are shared
 * beyond any one fragment instance.
 */
package com.obsania.lpdetails.overview;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.common.AppSharedPrefence;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.model.LearningPathUserContentDetails;
import com.obsania.lpdetails.LearningPathDetailsActivity;
import com.obsania.lpdetails.LpPresenter;
import com.obsania.lpdetails.LpPresenterImpl;
import com.utils.AppPreferenceManager;
import com.utils.Config;
import com.utils.NetworkAlertActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LpOverViewFragment extends Fragment implements LpOverView, LpOverviewAdapter.ScrollToTopListener {

    private String tag_json_obj = "jobj_req";

    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private LpOverviewAdapter adapter;
    private LpPresenter lpPresenter;
    private FloatingActionButton fabMoveToTop;
    private NestedScrollView nestedScrollView;
    private LinearLayout linearLayout;
    private String learningPathid, demoAccess, tabValue, forceOrder;

    private TextView txt_no_data, txt_trophy;
    private ImageView img_trophy;
    private LinearLayout ll_trophy;
    private LinearLayoutManager layoutManager;
    /**
     * Replaced with an empty list by initView and with the presenter's list by updateAdapter, so
     * readers see the latest load.
     */
    public static List<SectionDto> sectionDtoList;
    public static int lastSelectedPosition;
    /**
     * Title of the section treated as selected. It is set to the first section on the adapter's
     * first load and to the assessment's section when that is auto-launched.
     */
    public static String lastSelectedSection = "";

    /**
     * True between onStart and onStop of a fragment instance.
     */
    public static boolean active = false;
    private String contentId;
    private int tabPosition = 0;

    private String isCertification;
    private String assessmentId = "";
    /**
     * Both come from optional arguments. Auto-launch is cleared on every reload, so a later load
     * does not launch the assessment again.
     */
    private Boolean contentFromAssessment = false;
    private Boolean contentAutoLaunch = false;
    private String viewStatus;

    public LpOverViewFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lp_over_view, container, false);

        // Order matters here: arguments and preferences must be read before initView, which uses
        // viewStatus, demoAccess, forceOrder and the tab values. The presenter is only created in
        // loadOverViewDetails, so the first adapter gets a null presenter until updateAdapter
        // replaces it.
        getIntentValues();
        getPreferenceValue();
        initView(v);
        loadOverViewDetails();

        return v;
    }

    private void getPreferenceValue() {
        tabValue = AppPreferenceManager.getInstance().getTabValue();
        // Any tab other than "Downloads" forces the stored tab position to 3 before it is read
        // back. On the Downloads tab the stored position is kept.
        if (!tabValue.equalsIgnoreCase("Downloads")) {
            AppPreferenceManager.getInstance().setTabPosition(3);
        }
        tabPosition = AppPreferenceManager.getInstance().getTabPosition();
    }

    private void initView(View v) {
        sectionDtoList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getContext());
        progressBar = (ProgressBar) v.findViewById(R.id.lp_overview_progress_bar);
        ll_trophy = (LinearLayout) v.findViewById(R.id.ll_trophy);
        img_trophy = (ImageView) v.findViewById(R.id.lp_detail_trophy);
        txt_trophy = (TextView) v.findViewById(R.id.lp_detail_estimation);
        txt_no_data = (TextView) v.findViewById(R.id.txt_no_data);

        nestedScrollView = (NestedScrollView) v.findViewById(R.id.lp_overview_fragment_nested_scrollview);
        linearLayout = (LinearLayout) v.findViewById(R.id.ll2);

        recyclerView = (RecyclerView) v.findViewById(R.id.overview_recycler_view);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        adapter = new LpOverviewAdapter(getContext(), sectionDtoList, new ArrayList<LpDetailsDto>(), demoAccess, forceOrder,lpPresenter, tabValue, tabPosition, this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        fabMoveToTop = (FloatingActionButton) v.findViewById(R.id.lp_fab_move_top);

        fabMoveToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adds the list's offset to its first row's offset to find where the rows start.
                // The app bar is expanded as well, so the header shows again.
                float finalY = recyclerView.getY() + recyclerView.getChildAt(0).getY();
                nestedScrollView.smoothScrollTo(0, (int) finalY);
                LearningPathDetailsActivity.appBarLayout.setExpanded(true, true);
            }
        });

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The button appears once the content is scrolled past 300 pixels and hides at 300
                // or less. Nothing changes while the scroll view has no children.
                if (view.getChildAt(view.getChildCount() - 1) != null) {
                    if (scrollY > 300) {
                        fabMoveToTop.show();
                    } else {
                        fabMoveToTop.hide();
                    }
                }
            }
        });

        img_trophy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks the presenter to add the certificate for this path's contentId. Nothing
                // happens before the presenter exists.
                if (lpPresenter != null) {
                    lpPresenter.addCertificateLp(contentId);
                }
            }
        });

        ll_trophy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a network, tapping the row reuses the trophy icon's click handler. Offline,
                // the network alert screen opens unless the shared preference flag says one is
                // already showing, which keeps alerts from stacking.
                if (Config.networkConnectionCheck(getContext())) {
                    img_trophy.callOnClick();
                } else {
                    if(!AppSharedPrefence.readBoolean(getContext(),"nw_alert_activity_showing",false)) {
                        Intent noNetwork = new Intent(getContext(), NetworkAlertActivity.class);
                        getContext().startActivity(noNetwork);
                    }
                }
            }
        });

        // Sets the first trophy state from view_status. "2" gives an enabled gold trophy and
        // leaves the row's enabled state as it is. "1" or any other value gives a grey, disabled
        // trophy and row. updateAdapter later overrides this from the computed progress.
        if(this.viewStatus.equalsIgnoreCase("1")){
            img_trophy.setImageResource(R.drawable.trophy_icon_grey);
            img_trophy.setEnabled(false);
            ll_trophy.setEnabled(false);
        } else if (this.viewStatus.equalsIgnoreCase("2")) {
            img_trophy.setImageResource(R.drawable.trophy_icon_gold);
            img_trophy.setEnabled(true);
        } else {
            img_trophy.setImageResource(R.drawable.trophy_icon_grey);
            img_trophy.setEnabled(false);
            ll_trophy.setEnabled(false);
        }
    }

    private void getIntentValues() {
        Bundle extras = getArguments();
        // content_id, demoaccess, force_order and view_status are read without a check. The other
        // keys replace their defaults only when present.
        contentId = extras.getString("content_id");
        demoAccess = extras.getString("demoaccess");
        forceOrder = extras.getString("force_order");
        viewStatus = extras.getString("view_status");

        if (extras.containsKey("assessment_id")) {
            assessmentId = extras.getString("assessment_id");
        }
        if (extras.containsKey("from_video_assessment")) {
            contentFromAssessment = extras.getBoolean("from_video_assessment");
        }
        if (extras.containsKey("content_auto_launch")) {
            contentAutoLaunch = extras.getBoolean("content_auto_launch");
        }
    }

    @Override
    public void updateAdapter(List<SectionDto> sectionDtoList, List<LpDetailsDto> overViewInfoList) {
        // A successful load hides the spinner and the empty-state text, the reverse of
        // hideProgress.
        progressBar.setVisibility(View.GONE);
        txt_no_data.setVisibility(View.GONE);

        LpOverViewFragment.sectionDtoList = sectionDtoList;
        if ((overViewInfoList != null) && (overViewInfoList.size() > 0)) {
            // The certification flag comes from the first overview item only. With a null or empty
            // list, it keeps its previous value.
            isCertification = overViewInfoList.get(0).getIsCertification();
        }

        if (adapter != null && adapter.isFirstTime == true) {
            LpOverViewFragment.lastSelectedSection = LpOverViewFragment.sectionDtoList.get(0).getTitle();
        }

        // A fresh adapter is built on every load and now carries the created presenter.
        adapter = new LpOverviewAdapter(getContext(), LpOverViewFragment.sectionDtoList, overViewInfoList, demoAccess, forceOrder,lpPresenter, tabValue, tabPosition, this);
        recyclerView.setAdapter(adapter);

        double percentage = 0, equationCount = 0;
        boolean issequential = false;
        LpDetailsDto assessmentLpDetailDto = null;
        boolean assessmentFound = false;

        for (SectionDto sectionDto : LpOverViewFragment.sectionDtoList) {
            double totalpercentage = 0;
            for (LpDetailsDto lpInfoDto : sectionDto.getItems()) {
                // Only locked items count toward progress: their viewed percentages are summed and
                // counted, and any locked item marks the path as sequential.
                boolean islock = lpInfoDto.getIsLocked().equalsIgnoreCase("true");
                if (islock) {
                    totalpercentage = totalpercentage + Integer.valueOf(lpInfoDto.getViewedPercentage());
                    equationCount = equationCount + 1;
                    issequential = true;
                }

                // To check assessment contentId is there in LP overview list
                if(!this.assessmentId.equalsIgnoreCase("") && this.assessmentId.equalsIgnoreCase(lpInfoDto.getContentId())) {
                    // The assessment is remembered only when its viewed percentage is exactly 50.
                    // If several items match, the last one wins.
                    if(Integer.valueOf(lpInfoDto.getViewedPercentage()) == 50) {
                        assessmentLpDetailDto = lpInfoDto;
                        assessmentFound = true;
                    }
                }
            }
            percentage = percentage + totalpercentage;
        }

        // This is the mean viewed percentage of locked items. For example, 100 and 50 give 150 /
        // (2 * 100) * 100 = 75, and 100, 50 and 50 give 66.67, rounded up to 67. With no locked
        // items the division is 0/0, giving NaN, which the int cast turns into 0.
        double avgtotal = (percentage / (equationCount * 100)) * 100;
        int val = (int) Math.ceil(avgtotal);

        if (getActivity() != null) {
            ((LearningPathDetailsActivity) getActivity()).updateProgress(val, issequential);
        }

        // Auto-launch the video assessment the user came from
        if (contentFromAssessment != null && contentFromAssessment && contentAutoLaunch && assessmentFound &&
                (assessmentLpDetailDto.getContentType().equalsIgnoreCase("VIDEOASSESSMENTS")
                        || assessmentLpDetailDto.getContentType().equalsIgnoreCase("VideoAssessment"))) {
            // Reached only when the arguments asked for a video-assessment auto-launch and a
            // matching item was found. The type is matched against either spelling, ignoring case.
            try {
                if (adapter.checkRequiredAlert(assessmentLpDetailDto)) {
                    // The launch details are stored in Config's static fields before
                    // adapter.loadContent is called with the same values.
                    Config.libraryflag = false;
                    Config.fileType = assessmentLpDetailDto.getContentType();
                    Config.fileName = assessmentLpDetailDto.getContentName();
                    Config.cId = assessmentLpDetailDto.getContentId();
                    Config.lpId = assessmentLpDetailDto.getLearningPathId();
                    Config.contentMode = assessmentLpDetailDto.getContentMode();
                    Config.contId = assessmentLpDetailDto.getContentId();
                    Config.contentId = assessmentLpDetailDto.getContentId();
                    Config.viewPercentage = assessmentLpDetailDto.getViewedPercentage();
                    LpOverViewFragment.lastSelectedSection = assessmentLpDetailDto.getSectionName();
                    Config.ContentCatalogue = "";
                    Config.AdvanceSrch = "LpContent";
                    adapter.loadContent(Config.LOAD_CHANNEL_CONTENT, Config.org_id, Config.user_id,
                            assessmentLpDetailDto.getContentId(), assessmentLpDetailDto.getContentMode(), Config.device_id, "",
                            assessmentLpDetailDto.getLearningPathId(), demoAccess, assessmentLpDetailDto.getIsFree(),
                            assessmentLpDetailDto.getIsDemo(), assessmentLpDetailDto.getViewedPercentage());
                } else {
                    // When checkRequiredAlert returns false, an alert asks the user to view
                    // earlier required content instead.
                    Config.showAlertDialog(getContext(), "Alert!", "Please view previous required content.", 0, true, false,
                            getContext().getResources().getString(R.string.ok), null, null, null);
                }
            } catch (Exception e) {
                // Any exception during the launch is printed, and the rest of updateAdapter still
                // runs.
                e.printStackTrace();
            }
        }

        // && binds tighter than ||, so the trophy row is hidden when demoAccess is exactly "1" or
        // when the current tab is Downloads; either is enough on its own.
        if (demoAccess != null && demoAccess.length() != 0 && demoAccess.equals("1") || AppPreferenceManager.getInstance().getTabValue().equalsIgnoreCase
                ("Downloads")) {
            ll_trophy.setVisibility(View.INVISIBLE);
        } else {
            // isCertification stays null if the overview info list was empty; no trophy is shown then.
            if (isCertification == null || isCertification.equalsIgnoreCase("0")) {
                ll_trophy.setVisibility(View.INVISIBLE);
            } else if (isCertification.equalsIgnoreCase("1")) {
                // "1" labels the row Certificate and "2" labels it Success. Any other non-null
                // value leaves the row's visibility and label unchanged.
                ll_trophy.setVisibility(View.VISIBLE);
                txt_trophy.setText("Certificate");
            } else if (isCertification.equalsIgnoreCase("2")) {
                ll_trophy.setVisibility(View.VISIBLE);
                txt_trophy.setText("Success");
            }
            // With locked items, the trophy unlocks only at exactly 100 percent. Without any
            // locked items, it is always gold and enabled.
            if (issequential) {
                if (val == 100) {
                    img_trophy.setImageResource(R.drawable.trophy_icon_gold);
                    img_trophy.setEnabled(true);
                    ll_trophy.setEnabled(true);
                } else {
                    img_trophy.setImageResource(R.drawable.trophy_icon_grey);
                    img_trophy.setEnabled(false);
                    ll_trophy.setEnabled(false);
                }
            } else {
                img_trophy.setImageResource(R.drawable.trophy_icon_gold);
                img_trophy.setEnabled(true);
                ll_trophy.setEnabled(true);
            }
        }
    }

    @Override
    public void hideProgress() {
        // For an empty result, the list is hidden and the no-data text is shown.
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        txt_no_data.setVisibility(View.VISIBLE);
    }

    @Override
    public void certificateLpResponse(JSONObject result) {

        result.toString();

        try {
            // getBoolean throws if HasErrors is absent, so the has() check only runs when the key
            // exists. A missing HasErrors, Result, Status or Message ends in the catch without an
            // alert.
            boolean haserrors = result.getBoolean("HasErrors");

            if (result.has("HasErrors")) {
                if (!haserrors) {
                    JSONObject resultobj = result.getJSONObject("Result");
                    resultobj.getString("Status");
                    String msg = resultobj.getString("Message");
                    // Only a response with HasErrors false shows its Result.Message, in a web view
                    // alert.
                    Config.showWebviewAlert(getContext(), "", msg);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The progress dialog is dismissed on every path, including parse failures.
        Config.getProgressDialogDismiss(getContext());
    }

    @Override
    public void updateOverViewInfoDetails(LearningPathUserContentDetails userContentDetails) {

    }

    public void updateAdapterAfterDownload() {
        // Redraws the current adapter's rows without fetching again.
        adapter.notifyDataSetChanged();
    }

    public void loadOverViewDetails() {
        // Each call creates a new presenter with this fragment as its view.
        lpPresenter = new LpPresenterImpl(getContext(), this);
        lpPresenter.getOverViewDetails(contentId);
    }

    public void reLoadOverViewDetails() {
        // Auto-launch is turned off, so a reload never reopens the video assessment.
        contentAutoLaunch = false;
        lpPresenter.getReOverViewDetails(contentId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1013 shows a progress dialog and then reloads the overview.
        if (requestCode == 1013) {

            Config.getProgressDialog(getContext());
            contentAutoLaunch = false;
            reLoadOverViewDetails();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        active = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        active = false;
    }

    @Override
    public void scrollToTop(int position) {
        // Posted so it runs after pending layout work. It scrolls the whole scroll view to y = 0
        // whatever position is passed.
        nestedScrollView.post(new Runnable() {
            @Override
            public void run() {
                nestedScrollView.fling(0);
                nestedScrollView.smoothScrollTo(0, 0);
            }
        });
    }
}

/*
 * Shows one learning path's details, description, progress and a tabbed pager, and lets the user
 * post comments. onCreate reads the saved tab preference and intent extras, builds the views and
 * creates LpPresenterImpl. When a content id was passed, it asks the presenter for estimation and
 * detail data. The LpView callbacks updateContentDetails and offlineMode build the pager, and
 * updateProgress fills the banner and progress area. A tab value of "Downloads" cuts the screen
 * down to a single Overview tab with no description. A connectivity receiver, registered between
 * onStart and onStop, shows and hides the offline and reconnected banners.
 */
package com.obsania.lpdetails;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.HomeActivtiy;
import com.R;
import com.cyvilio.TokenPresenterImpl;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dalletia.LoginDatabaseHandler;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.dortara.LoginHandler;
import com.model.LearningPathUserContentDetails;
import com.obsania.lpdetails.comments.LpCommentsFragment;
import com.obsania.lpdetails.overview.LpOverViewFragment;
import com.obsania.lpdetails.rating.LpRatingFragment;
import com.obsania.lpdetails.related.LpRelatedFragment;
import com.utils.AppPreferenceManager;
import com.utils.Application;
import com.utils.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Both txtTitle and txt_details_title are bound to the same lp_detail_title view, so a write
 * through either one changes the same title.
 */
public class LearningPathDetailsActivity extends AppCompatActivity implements LpView, View.OnClickListener {
    private TextView txt_details_title, txt_more;
    private ImageView img_thumb, img_thumb_center;
    /**
     * True while the long description is fully expanded to 100 lines. It is reset to false
     * whenever new details collapse the text to 2 lines.
     */
    boolean expand = false;
    private LinearLayout layout_longdec;
    private TextView txt_shr_desc, txt_lng_desc;
    private TextView txtProgressPercentage;
    private ImageButton img_btn_back, btnCommentSubmit;
    public ViewPager customViewPager;
    private TabLayout tabLayout;
    private FloatingActionButton btn_fab;
    private FrameLayout flComments;
    TextView txtTitle;
    private LpPresenter lpPresenter;
    private String contentId;
    private ProgressBar prgPercentage;
    /**
     * Assigned in initView. Because it is static, it holds the app bar of the most recently
     * created instance of this screen.
     */
    public static AppBarLayout appBarLayout;
    private EditText edtComments;
    private TextView txtDescription;
    private int tabPosition;
    /**
     * Read before getIntentValues, initView and setupViewPager, because all three call methods on
     * it. "Downloads" selects the reduced offline layout.
     */
    private String tabValue;
    private LinearLayout ll_desc;
    private String learningPathId;
    private String learningPathTitle = "Learning Path";

    private BroadcastReceiver networkReceiver;
    private TextView txtNoNetwork;
    private TextView txtNetworkAvailable;
    /**
     * True only between onStart and onStop.
     */
    public static boolean active;
    private String demoAccess;
    /**
     * Static copy of the last details passed to updateContentDetails, readable without a reference
     * to this activity.
     */
    public static LearningPathUserContentDetails learningPathUserContentDetails;
    private TextView txtShortDescription;
    private String forceOrder;
    private String assessmentId = "";
    public Boolean contentFromAssessment = false;
    /**
     * Starts true and is set to false after a result for request 1013. Bundles built afterwards
     * carry false, but fragment arguments built earlier keep the value they were built with.
     */
    public Boolean contentAutoLaunch = true;
    /**
     * Edge flag that makes the reconnected banner appear once per change from offline to online,
     * not on every connectivity broadcast.
     */
    private boolean networkAlreadyConnected = false;

    private String bannerUrl;
    /**
     * Mode value passed to the presenter's detail request.
     */
    private String contentMode = "3";

    private boolean showProgress;

    /**
     * The order matters: preferences come before the intent extras because getIntentValues
     * compares tabValue. The views and pager must exist before the presenter can deliver results
     * into them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_learning_path_details);
        Config.getOrganizationValues(this);
        getPreferenceValue();
        getIntentValues();
        initToolBar();
        txtNoNetwork =  findViewById(R.id.txt_no_connection);
        txtNetworkAvailable =  findViewById(R.id.txt_connection_available);
        initNetworkReceiver();
        initView();
        initViewPager();
        lpPresenter = new LpPresenterImpl(this,this);
        // Without an LPId extra no request is sent. The tabs then appear only if offlineMode or
        // updateContentDetails is called some other way.
        if (contentId != null) {
            lpPresenter.getEstimationDetails(contentId);
            lpPresenter.getLpDetails(contentId, contentMode,false);
        }
    }

    private void getPreferenceValue() {
        tabPosition = AppPreferenceManager.getInstance().getTabPosition();
        tabValue = AppPreferenceManager.getInstance().getTabValue();
    }

    /**
     * The toolbar title is cleared so that only the custom lp_detail_title view shows a title. Up
     * navigation cancels requests tagged "jobj_req" before finishing, the same as the back button
     * and onBackPressed.
     */
    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        txtTitle =  findViewById(R.id.lp_detail_title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Application.getInstance().cancelPendingRequests("jobj_req");
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        // Organization values are reloaded and the token refreshed on every resume, not only on
        // first creation.
        super.onResume();
        Config.getOrganizationValues(this);
        TokenPresenterImpl.getInstance().refreshToken(this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * With no extras, contentId stays null and nothing is requested. The lpname title is used only
     * in Downloads mode. The assessment fields change only when "from_video_assessment" is
     * present, so otherwise assessmentId stays "" and contentFromAssessment stays false.
     */
    private void getIntentValues() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            contentId = bundle.getString("LPId");
            demoAccess = bundle.getString("demoaccess");
            if (tabValue.equalsIgnoreCase("Downloads")) {
                learningPathTitle = bundle.getString("lpname");
            }
            if (bundle.containsKey("from_video_assessment")) {
                assessmentId = bundle.getString("assessment_id");
                contentFromAssessment = bundle.getBoolean("from_video_assessment");
            }
        }
    }

    private void initView() {
        txt_details_title =  findViewById(R.id.lp_detail_title);
        txt_shr_desc =  findViewById(R.id.txt_short_desc);
        layout_longdec =  findViewById(R.id.layout_longdec);
        txt_lng_desc =  findViewById(R.id.txt_lng_desc);
        txt_more = findViewById(R.id.txt_more);
        img_thumb =  findViewById(R.id.lp_details_banner_img);
        img_thumb_center =  findViewById(R.id.lp_details_banner_img_cemter);
        img_btn_back =  findViewById(R.id.lp_detail_back_btn);
        txtProgressPercentage =  findViewById(R.id.txt_percentage);
        btn_fab =  findViewById(R.id.comment_fab);
        btnCommentSubmit =  findViewById(R.id.btn_comment_submit);
        edtComments =  findViewById(R.id.edt_comment);
        flComments =  findViewById(R.id.ll_comments);
        ll_desc = findViewById(R.id.ll_desc);
        appBarLayout = findViewById(R.id.lp_app_bar);
        // Progress starts at "0%". The 0-to-0 animator below resets the bar with the same 1000 ms
        // decelerating setup that updateProgress uses.
        txtProgressPercentage.setText("0%");
        img_btn_back.setOnClickListener(this);
        btnCommentSubmit.setOnClickListener(this);
        prgPercentage =  findViewById(R.id.progressBar);
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(prgPercentage, "progress", 0, 0);
        progressAnimator.setDuration(1000);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
        // Downloads mode hides the description block and shows the title passed in the intent
        // straight away.
        if (tabValue.equalsIgnoreCase("Downloads")) {
            ll_desc.setVisibility(View.GONE);

            txtTitle.setText(learningPathTitle);
        } else {
            ll_desc.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Links the tabs to the pager before any adapter exists. The tab entries are filled in once
     * setupViewPager sets the adapter.
     */
    private void initViewPager() {
        customViewPager =  findViewById(R.id.lp_details_viewpager);
        tabLayout =  findViewById(R.id.lp_details_tabs);
        tabLayout.setupWithViewPager(customViewPager);

    }

    /**
     * All tabs share one argument bundle built here. Overview is always tab 0, which
     * onActivityResult relies on. In non-Downloads mode, Comments and Ratings follow, each only if
     * its HomeActivtiy flag is set, and Related comes last. For example, with both flags set the
     * tabs are Overview, Comments, Ratings, Related, so Comments sits at index 1. With only
     * showRating set, Ratings moves to index 1.
     */
    private void setupViewPager(ViewPager viewPager, String foceOrder, String viewedStatus) {
        customViewPager.setCurrentItem(0);
        // ViewPager raises an offscreen limit below 1 to its default of 1, so neighbouring pages
        // are still created.
        customViewPager.setOffscreenPageLimit(0);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        Bundle section_fragment_two_bundle = new Bundle();
        section_fragment_two_bundle.putString("content_id", contentId);
        section_fragment_two_bundle.putString("demoaccess", demoAccess);
        section_fragment_two_bundle.putString("force_order", foceOrder);
        section_fragment_two_bundle.putString("view_status", viewedStatus);
        section_fragment_two_bundle.putString("assessment_id", assessmentId);
        section_fragment_two_bundle.putBoolean("from_video_assessment", contentFromAssessment);
        section_fragment_two_bundle.putBoolean("content_auto_launch", contentAutoLaunch);
        Fragment homeFragment = new LpOverViewFragment();
        homeFragment.setArguments(section_fragment_two_bundle);
        // Both branches add Overview. Downloads mode also sets a white indicator and black text
        // for both the selected and unselected states.
        if (tabValue.equals("Downloads")) {
            adapter.addFragment(homeFragment, "Overview");
            tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#ffffff"));
            tabLayout.setTabTextColors(Color.parseColor("#000000"), Color.parseColor("#000000"));
        } else {
            adapter.addFragment(homeFragment, "Overview");
        }
        if (!tabValue.equalsIgnoreCase("Downloads")) {
            if (HomeActivtiy.showComments) {
                Fragment sectionFragment2 = new LpCommentsFragment();
                sectionFragment2.setArguments(section_fragment_two_bundle);
                adapter.addFragment(sectionFragment2, "Comments");
            }
            if (HomeActivtiy.showRating) {
                Fragment lpRatingFragment = new LpRatingFragment();
                lpRatingFragment.setArguments(section_fragment_two_bundle);
                adapter.addFragment(lpRatingFragment, "Ratings");
            }
            Fragment lpRelatedFragment = new LpRelatedFragment();
            lpRelatedFragment.setArguments(section_fragment_two_bundle);
            adapter.addFragment(lpRelatedFragment, "Related");
        }
        viewPager.setAdapter(adapter);
        // Flip the title text (second child) of every tab vertically
        int tabsCount = ((LinearLayout) tabLayout.getChildAt(0)).getChildCount();
        // The casts assume the TabLayout's child 0 is the tab strip and each tab view is a
        // LinearLayout with its title TextView at index 1. Any other hierarchy fails with a
        // ClassCastException or NullPointerException.
        for (int j = 0; j < tabsCount; j++) {
            LinearLayout vgTab = (LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(j);
            ((TextView) vgTab.getChildAt(1)).setScaleY(-1);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // The selected tab is identified by its visible title text, matched without regard to
            // case, so the comment input appears only on the Comments tab. The button state is
            // checked at once to match any existing text, and the watcher keeps it in step while
            // typing.
            @Override
            public void onPageSelected(int position) {
                TextView txtTitle = (TextView) ((LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(position)).getChildAt(1);
                final String name = txtTitle.getText().toString();
                if (name.equalsIgnoreCase("Comments")) {
                    flComments.setVisibility(View.VISIBLE);
                    checkFieldsForEmptyValues();
                    edtComments.addTextChangedListener(mTextWatcher);
                } else {
                    flComments.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lp_detail_back_btn:
                Application.getInstance().cancelPendingRequests("jobj_req");
                finish();
                break;

            // The submit button sits inside flComments, which is visible only on the Comments tab.
            // The current item is therefore the comments fragment, and instantiateItem returns the
            // existing instance instead of creating a new one. Clearing the text afterwards fires
            // the watcher, which disables the button again.
            case R.id.btn_comment_submit:
                Config.hideKeypad(this, this.getCurrentFocus());
                LpCommentsFragment uFragment = (LpCommentsFragment) customViewPager.getAdapter().instantiateItem(customViewPager, customViewPager.getCurrentItem());
                uFragment.saveNewComment(edtComments.getText().toString());
                edtComments.setText("");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Application.getInstance().cancelPendingRequests("jobj_req");
        // Only Downloads mode reports RESULT_OK to the caller. Otherwise the caller receives the
        // default RESULT_CANCELED.
        if (tabValue.equals("Downloads")) {
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * Keeps two parallel lists, one of fragments and one of titles, which addFragment grows
     * together, so a position indexes both.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public void updateContentDetails(final LearningPathUserContentDetails contentDetails) {
        learningPathUserContentDetails = contentDetails;

        txtTitle.setText(contentDetails.getLearningPathTitle());
        // Both descriptions are converted from HTML to plain, trimmed text before display.
        txt_shr_desc.setText(Html.fromHtml(contentDetails.getShortDescription()).toString().trim());

        String longDesc = Html.fromHtml(contentDetails.getLongDescription()).toString().trim();
        // A description that is empty, or that is the literal text "null", hides the whole
        // long-description block.
        if (!longDesc.equalsIgnoreCase("") && !longDesc.equalsIgnoreCase("null")) {
            layout_longdec.setVisibility(View.VISIBLE);
            txt_lng_desc.setText(longDesc.trim(), TextView.BufferType.SPANNABLE);
            txt_lng_desc.setMovementMethod(LinkMovementMethod.getInstance());
            // The cut-off counts characters, not lines. A 200-character text collapses to 2 lines
            // with "Show More", while a 120-character text keeps all its lines and makes the link
            // INVISIBLE, so its space stays reserved.
            boolean isOver = longDesc.length() > 150;
            if (isOver) {
                txt_more.setVisibility(View.VISIBLE);
                txt_more.setText(Html.fromHtml("<font color='#259DD0'><u>Show More</u></font>"));
                expand = false;
                // A zero-duration animator applies the 2-line limit immediately.
                ObjectAnimator.ofInt(txt_lng_desc, "maxLines", 2).setDuration(0).start();
            } else {
                txt_more.setVisibility(View.INVISIBLE);
            }
        } else {
            layout_longdec.setVisibility(View.GONE);
        }
        // The toggle switches between 100 and 2 lines with a 100 ms animation and swaps the link
        // text to match.
        txt_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!expand) {
                    expand = true;
                    ObjectAnimator.ofInt(txt_lng_desc, "maxLines", 100).setDuration(100).start();
                    txt_more.setText(Html.fromHtml("<font color='#259DD0'><u>Show Less</u></font>"));
                } else {
                    expand = false;
                    ObjectAnimator.ofInt(txt_lng_desc, "maxLines", 2).setDuration(100).start();
                    txt_more.setText(Html.fromHtml("<font color='#259DD0'><u>Show More</u></font>"));
                }
            }
        });

        contentDetails.getContentType();
        // Stored for updateProgress. Until details arrive, bannerUrl is null and updateProgress
        // shows the fallback drawable.
        bannerUrl = contentDetails.getBannerUrl();

        // The tabs are built only after the details arrive, because the force order and viewed
        // status go into every fragment's arguments.
        setupViewPager(customViewPager, contentDetails.getForceOrder(), contentDetails.getViewedStatus());

    }

    /**
     * When isPlayed is true, the percentage is shown and the bar animates from 0 to it; for
     * example, 45 shows "45%" and fills the bar to 45 over one second. Downloads mode, or
     * demoAccess "1", then hides the progress UI and swaps the visible banner view. When isPlayed
     * is false, the progress UI is hidden and the banner loads into the centred image instead.
     */
    public void updateProgress(int percent, boolean isPlayed) {
        if (isPlayed) {
            txtProgressPercentage.setText(String.valueOf(percent) + "%");
            ObjectAnimator progressAnimator = ObjectAnimator.ofInt(prgPercentage, "progress", 0, percent);
            progressAnimator.setDuration(1000);
            progressAnimator.setInterpolator(new DecelerateInterpolator());
            progressAnimator.start();

            txtProgressPercentage.setVisibility(View.VISIBLE);

            if (tabValue.equals("Downloads") || (demoAccess != null && demoAccess.length() != 0 && demoAccess.equals("1"))) {
                prgPercentage.setVisibility(View.GONE);
                txtProgressPercentage.setVisibility(View.GONE);
                img_thumb_center.setVisibility(View.VISIBLE);
                img_thumb.setVisibility(View.GONE);
            } else {
                prgPercentage.setVisibility(View.VISIBLE);
                img_thumb_center.setVisibility(View.INVISIBLE);
                img_thumb.setVisibility(View.VISIBLE);
            }

            if (bannerUrl != null && !bannerUrl.trim().equalsIgnoreCase("")) {
                // The memory cache is skipped, so the banner is fetched again on each call. A
                // failed load puts the fallback drawable into the view. Returning false from
                // either callback leaves the rest of the result handling to Glide.
                Glide.with(getApplicationContext()).load(bannerUrl).apply(new RequestOptions().dontAnimate().skipMemoryCache(true)).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        img_thumb.setImageResource(R.drawable.lp_pressed_old);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        img_thumb.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        return false;
                    }
                }).into(img_thumb);
            } else {
                img_thumb_center.setVisibility(View.INVISIBLE);
                img_thumb.setVisibility(View.VISIBLE);
                img_thumb.setImageResource(R.drawable.lp_pressed_old);
            }
        } else {
            txtProgressPercentage.setVisibility(View.INVISIBLE);
            prgPercentage.setVisibility(View.INVISIBLE);
            img_thumb.setVisibility(View.INVISIBLE);
            img_thumb_center.setVisibility(View.VISIBLE);
            if (bannerUrl != null && !bannerUrl.trim().equalsIgnoreCase("")) {
                Glide.with(getApplicationContext()).load(bannerUrl).apply(new RequestOptions().dontAnimate().skipMemoryCache(true)).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        img_thumb_center.setImageResource(R.drawable.lp_pressed_old);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        img_thumb_center.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        return false;
                    }
                }).into(img_thumb_center);
            } else {
                img_thumb_center.setVisibility(View.VISIBLE);
                img_thumb_center.setImageResource(R.drawable.lp_pressed_old);
            }
        }
    }

    /**
     * With no detail data, the tabs are built with force order "false" and viewed status "0".
     */
    @Override
    public void offlineMode() {
        setupViewPager(customViewPager, "false", "0");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for 1013 goes to Overview only when Overview is the current tab (index 0).
        // contentAutoLaunch is cleared first, so bundles built later do not auto-launch.
        if (requestCode == 1013) {
            int tabPosition = customViewPager.getCurrentItem();
            if (tabPosition == 0) {
                LpOverViewFragment uFragment = (LpOverViewFragment) customViewPager.getAdapter().instantiateItem(customViewPager, customViewPager.getCurrentItem());
                contentAutoLaunch = false;
                uFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == LpCommentsFragment.LP_COMMENTS_REQUEST_CODE) {
            // Assumes the Comments tab is current, then reloads its list.
            LpCommentsFragment uFragment = (LpCommentsFragment) customViewPager.getAdapter().instantiateItem(customViewPager, customViewPager.getCurrentItem());
            uFragment.loadComments();
        }
        // Checked independently of the branches above. An OK result for 1005 refreshes the
        // estimation data.
        if (resultCode == Activity.RESULT_OK && requestCode == 1005) {
            lpPresenter.getEstimationDetails(contentId);
        }
    }

    /**
     * Loads offline channel content for the user and organization at HomeActivtiy.selected_org_pos
     * into the static HomeActivtiy.offlineCategoryList. It does so only when login data exists.
     * Any exception is printed and leaves the list unchanged.
     */
    public void getDTCOfflineContents() {
        try {
            LoginDatabaseHandler handler = new LoginDatabaseHandler(this);
            if (LoginHandler.arraylistdata != null && LoginHandler.arraylistdata.size() != 0) {
                HomeActivtiy.offlineCategoryList = handler.getOfflineChannelContent(LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getUserid(), LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOrgId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Network Receiver

    private void initNetworkReceiver() {
        // Created once in onCreate, then registered in onStart and unregistered in onStop. A
        // connected broadcast shows the reconnect banner only if the flag was false. A
        // disconnected broadcast clears the flag and shows the offline banner every time.
        networkReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                intent.getAction();
                if (Config.networkConnectionCheck(context)) {
                    if (!networkAlreadyConnected) {
                        networkAlreadyConnected = true;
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

    /**
     * The reconnected text slides in and is hidden again after 2000 ms. The slide-out offset comes
     * from the height of the offline text.
     */
    private void showReConnectAlert() {
        txtNoNetwork.animate().translationY(txtNoNetwork.getHeight());
        txtNoNetwork.setVisibility(View.GONE);
        txtNetworkAvailable.animate().translationY(0);
        txtNetworkAvailable.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                txtNetworkAvailable.animate().translationY(txtNoNetwork.getHeight());
                txtNetworkAvailable.setVisibility(View.GONE);
            }
        }, 2000);
    }

    private void showNoConnectionAlert() {
        txtNoNetwork.animate().translationY(0);
        txtNoNetwork.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        active = true;
        // Setting the flag when already online stops the current-state CONNECTIVITY_ACTION
        // broadcast, delivered on registration, from showing a reconnect banner.
        if (Config.networkConnectionCheck(this)) {
            networkAlreadyConnected = true;
        }
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onStop() {
        active = false;
        if (Config.networkConnectionCheck(this)) {
            networkAlreadyConnected = true;
        }
        // Unregistering here keeps the register/unregister calls paired with onStart.
        unregisterReceiver(networkReceiver);
        super.onStop();
    }

    /**
     * Re-checks the submit button after every edit of the comment text.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            checkFieldsForEmptyValues();
        }
    };

    /**
     * The check runs on the trimmed text. "   " becomes "", which disables the button and tints it
     * gray. " hi" becomes "hi", which enables it with the primary colour.
     */
    private void checkFieldsForEmptyValues() {
        String name = edtComments.getText().toString().trim();
        if (name.equals("") || name.startsWith(" ")) {
            btnCommentSubmit.setEnabled(false);
            btnCommentSubmit.setImageTintList(ContextCompat.getColorStateList(this, R.color.gray));
        } else {
            btnCommentSubmit.setEnabled(true);
            btnCommentSubmit.setImageTintList(ContextCompat.getColorStateList(this, R.color.colorPrimary));
        }
    }
}

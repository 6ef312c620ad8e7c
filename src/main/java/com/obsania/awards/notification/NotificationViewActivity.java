package com.obsania.awards.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.R;
import com.cyvilio.TokenPresenterImpl;
import com.google.android.material.tabs.TabLayout;
import com.jalvifen.WrapContentLinearLayoutManager;
import com.utils.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the Unread and Read notification tabs and shows a banner when connectivity drops or
 * returns; the receiver is registered only between onStart and onStop.
 */
public class NotificationViewActivity extends AppCompatActivity implements NotificationView {
    private int pageIndex = 1;
    private String pageSize = "20";
    private RecyclerView notificationRecyclerView;
    private List<NotificationDto> notificationDtoList;
    private String sortByOrder = "2";
    private String searchText = "";
    private int totalCount = 2;
    private NotificationAdapter notificationAdapter;
    private NotificationPresenter notificationPresenter;
    private boolean fromAwardsScreen = false, fromAssessmentScreen = false;
    private TextView txtNoNetwork, txtNetworkAvailable;
    private BroadcastReceiver networkReceiver;
    /**
     * Static, so the load gate is shared by every instance of this activity; true means another
     * page may be requested from the scroll listener.
     */
    private static boolean isLoading = true;
    private boolean networkAlreadyConnected = false;
    int visibleItemCount;
    int totalItemCount;
    int pastVisibleItems;
    private TabLayout tabLayout;
    private ViewPager customViewPager;
    private SurveyListener surveyListener;

    /**
     * True only between onStart and onStop; updateReadStatus uses it to skip touching the Read tab
     * while the activity is not started.
     */
    static boolean active = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_view);
        Config.getOrganizationValues(this);
        getIntentData();
        initToolBar();
        txtNoNetwork = (TextView) findViewById(R.id.txt_no_connection);
        txtNetworkAvailable = (TextView) findViewById(R.id.txt_connection_available);
        initViewPager();
        initNetworkReceiver();
    }

    private void initViewPager() {
        customViewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(customViewPager);
        // ViewPager raises any limit below 1 to 1, so both tabs stay created in practice.
        customViewPager.setOffscreenPageLimit(0);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(customViewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        Fragment fragment1 = new NotificationUnReadFragment();
        Bundle bundle = new Bundle();
        // The same bundle is handed to both fragments, so they always see the same source-screen
        // flags.
        bundle.putBoolean("fromAwardsScreen", fromAwardsScreen);
        bundle.putBoolean("fromAssessmentScreen", fromAssessmentScreen);
        fragment1.setArguments(bundle);
        Fragment fragment2 = new NotificationReadFragment();
        fragment2.setArguments(bundle);
        // Titles come from this order: position 0 is Unread and position 1 is Read, which the
        // casts in updateReadStatus and the network receiver rely on.
        adapter.addFragment(fragment1, "Unread");
        adapter.addFragment(fragment2, "Read");

        viewPager.setAdapter(adapter);

        //setOnPageChangeListener add to customViewPager
        customViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    private void refreshAdapter(int position) {
    }
    private void getIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Only the awards key is checked; if it is present but the assessment key is missing,
            // the Boolean cast unboxes null and throws.
            if (getIntent().getExtras().get("from_awards_screen") != null) {
                fromAwardsScreen = (Boolean) getIntent().getExtras().get("from_awards_screen");
                fromAssessmentScreen = (Boolean) getIntent().getExtras().get("from_assessment_screen");
            }
        }
    }

    private void initView() {
        notificationRecyclerView = findViewById(R.id.notification_recycler_view);
        // The 1 passed here is the vertical orientation constant.
        final LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this,1,false);
        notificationRecyclerView.setLayoutManager(layoutManager);
        notificationDtoList = new ArrayList<NotificationDto>();

        notificationAdapter = new NotificationAdapter(this, surveyListener, null, fromAwardsScreen,fromAssessmentScreen,notificationDtoList);
        // A trailing null entry stands for the progress-bar row; notifyProgressBarRemoved strips
        // it off again when data arrives.
        notificationDtoList.add(null);

        notificationRecyclerView.setAdapter(notificationAdapter);

        notificationRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can trigger the next page, and only while fewer items are
                // held than the server-reported total.
                if(dy > 0) {
                    if(notificationDtoList.size() < totalCount){

                        visibleItemCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                        if (isLoading)
                        {
                            // Fires once the last visible row reaches the end of the list, e.g. 8
                            // visible from position 12 in 20 items gives 8 + 12 >= 20.
                            if ( (visibleItemCount + pastVisibleItems) >= totalItemCount)
                            {
                                // Cleared before the null row is added so that further scroll
                                // events can't queue a second loader until updateAdapter or
                                // hideProgressBar runs.
                                isLoading = false;
                                notifyProgressBarInserted();
                            }
                        }
                    }

                }
            }
        });

    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        // The title is cleared again after setSupportActionBar, because the action bar may
        // overwrite it; the visible title is the separate TextView.
        toolbar.setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView titleTxt = (TextView)findViewById(R.id.notification_toolbar_title);
        titleTxt.setText("Notifications");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void updateAdapter(List<NotificationDto> response, int totalCount) {
        // The loader row has to be removed before the new page is appended, or the null would end
        // up in the middle of the list.
        notifyProgressBarRemoved();
        notificationDtoList.addAll(response);
        notificationAdapter.notifyDataSetChanged();
        // The page index advances only on a successful response, so a failed page is requested
        // again on the next scroll.
        pageIndex++;
        isLoading = true;
        this.totalCount = totalCount;
    }

    @Override
    public void readAllUpdate(Boolean isSuccess) {
    }

    @Override
    public void hideProgressBar() {
        // Leaves loading disabled, so scrolling will not ask for more until updateAdapter sets the
        // flag again.
        isLoading = false;
        notifyProgressBarRemoved();
    }

    public void updateViewPager() {
    }

    public void notifyProgressBarInserted() {
        notificationDtoList.add(null);
        // Posted because adapter notifications are not allowed while RecyclerView is still
        // dispatching a scroll callback.
        notificationRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // The pool is cleared so that recycled holders for the loader row are not rebound
                // as data rows.
                notificationRecyclerView.getRecycledViewPool().clear();
                notificationAdapter.notifyDataSetChanged();
            }
        });
    }


    public void notifyProgressBarRemoved() {
        if (notificationDtoList.size() > 0) {
            // Removes only a trailing null, so calling this twice or on a list with no loader row
            // does nothing.
            if (notificationDtoList.get(notificationDtoList.size() - 1) == null) {
                    notificationDtoList.remove(notificationDtoList.size() - 1);
                    notificationRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            // The size after removal equals the index the null row had.
                            notificationAdapter.notifyItemRemoved(notificationDtoList.size());
                        }
                    });
            }
        }
    }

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

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page whenever notifyDataSetChanged is
            // called.
            return POSITION_NONE;
        }
    }

    public void updateReadStatus() {
        if(active){
            ((NotificationReadFragment) ((ViewPagerAdapter) customViewPager.getAdapter()).instantiateItem(customViewPager, 1)).updateAdapter();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        Config.getOrganizationValues(this);
        TokenPresenterImpl tokenPresenter = TokenPresenterImpl.getInstance();
        tokenPresenter.refreshToken(this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
        active = true;
        // Records that the device is online at start so the first connectivity broadcast does not
        // show a reconnect banner or reload.
        if (Config.networkConnectionCheck(this)) {
            networkAlreadyConnected = true;
        }
        // Must be balanced by the unregister in onStop; unregistering a receiver that was never
        // registered throws.
        registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    public void onStop() {
        super.onStop();
        active = false;
        if (Config.networkConnectionCheck(this)) {
            networkAlreadyConnected = true;
        }
        unregisterReceiver(networkReceiver);
    }

    private void initNetworkReceiver() {
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {
                String action = intent.getAction();
                if (Config.networkConnectionCheck(context)) {
                    // Reloads both tabs only on an offline-to-online transition, not on every
                    // broadcast while connected.
                    if (!networkAlreadyConnected) {
                        networkAlreadyConnected = true;
                        runOnUiThread(new Runnable() {
                            public void run() {
                                showReConnectAlert();
                                ((NotificationUnReadFragment) ((ViewPagerAdapter) customViewPager.getAdapter()).instantiateItem(customViewPager, 0)).firstTimeAutoLoad();
                                ((NotificationReadFragment) ((ViewPagerAdapter) customViewPager.getAdapter()).instantiateItem(customViewPager, 1)).firstTimeAutoLoad();
                            }
                        });
                    }
                } else {
                    networkAlreadyConnected = false;
                    runOnUiThread(new Runnable() {
                        public void run() {
                            showNoConnectionAlert();
                        }
                    });
                }
            }
        };
    }

    private void showReConnectAlert() {
        // The no-network banner slides down by its own height before it is hidden.
        txtNoNetwork.animate().translationY(txtNoNetwork.getHeight());
        txtNoNetwork.setVisibility(View.GONE);
        txtNetworkAvailable.animate().translationY(0);
        txtNetworkAvailable.setVisibility(View.VISIBLE);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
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
}

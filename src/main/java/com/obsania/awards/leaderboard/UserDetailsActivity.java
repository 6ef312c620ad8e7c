/*
 * Shows one player's profile screen: name, points, level, avatar and a two-column grid of badges,
 * plus banners that track loss and return of the network. onCreate wires the views, reads the
 * "UserId" extra, and builds LeaderBoardPresenterImpl with this activity as its LeaderBoardView
 * before asking it for that player's info. The view callbacks updateCurrentUser and
 * updateBadgeAdapter then fill the screen. The badge list is one ArrayList shared with
 * UserDetailsBadgesAdapter. A BroadcastReceiver built in onCreate is registered in onStart and
 * unregistered in onStop, and the networkAlreadyConnected flag it shares with those callbacks
 * decides when the reconnect banner appears.
 */
package com.obsania.awards.leaderboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.amulyakhare.textdrawable.TextDrawable;
import com.cyvilio.TokenPresenterImpl;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dto.AwardsTemplate;
import com.dto.BadgeDto;
import com.dto.CurrentUserDto;
import com.dto.LeaderBoardDto;
import com.utils.Config;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class UserDetailsActivity extends AppCompatActivity implements LeaderBoardView {
    private UserDetailsBadgesAdapter userDetailsBadgesAdapter;
    private ImageView imgProfileView, imgPoints,imgLevel;
    private ImageView imgProfileViewFirstletter;
    private TextView txtFirstName, txtLastName;
    private TextView txtTotalPoints;
    private RecyclerView recyclerView;
    private TextView txtLevel;
    private TextView txtBadgeCount;
    private List<BadgeDto> badgeDtoList;
    private LeaderBoardPresenterImpl leaderBoardPresenter;
    private String userId;
    private BroadcastReceiver networkReceiver;
    /**
     * True while the last known state is connected; it stops repeated connected broadcasts from
     * showing the reconnect banner again.
     */
    private boolean networkAlreadyConnected = false;
    private TextView txtNoNetwork, txtNetworkAvailable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_user_details);
        initToolBar();
        txtNoNetwork = (TextView) findViewById(R.id.txt_no_connection);
        txtNetworkAvailable = (TextView) findViewById(R.id.txt_connection_available);

        // The receiver must exist before onStart registers it, so it is built during creation.
        initNetworkReceiver();

        // initView must run before any presenter callback, since those callbacks write into the
        // views and the badge list it creates.
        initView();
        Config.getOrganizationValues(this);
        // userId is read before getPlayerInfo, which receives null when the extra is missing.
        getIntentData();
        leaderBoardPresenter = new LeaderBoardPresenterImpl(this,this);
        leaderBoardPresenter.getPlayerInfo(userId);
        // The point and level icons come from the presenter's award templates and are requested
        // right after the player info.
        updatePointLevelImage(leaderBoardPresenter.getAwardsTemplate());
    }

    private void getIntentData() {

        // Each step is null-checked, so a missing intent, extras bundle or "UserId" entry leaves
        // userId null; any non-null extra, number or text, becomes a string through toString.
        if ((this.getIntent() != null)&&(this.getIntent().getExtras() != null)&&(this.getIntent().getExtras().get("UserId")!=null)) {
            userId = this.getIntent().getExtras().get("UserId").toString();
        }
    }

    private void initView() {
        imgProfileView = (ImageView) findViewById(R.id.img_profile);
        imgProfileViewFirstletter = (ImageView) findViewById(R.id.img_profile_firstletter);
        txtFirstName = (TextView) findViewById(R.id.txt_first_name);
        txtLastName = (TextView) findViewById(R.id.txt_last_name);
        txtTotalPoints = (TextView) findViewById(R.id.txt_total_points);
        txtLevel = (TextView) findViewById(R.id.txt_level);
        txtBadgeCount = (TextView) findViewById(R.id.txt_badge_count);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        imgPoints = (ImageView) findViewById(R.id.img_points);
        imgLevel = (ImageView) findViewById(R.id.img_level);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        // This is the list handed to the adapter; updateBadgeAdapter clears and refills it rather
        // than assigning a new one.
        badgeDtoList = new ArrayList<>();
        userDetailsBadgesAdapter = new UserDetailsBadgesAdapter(this, badgeDtoList);
        recyclerView.setAdapter(userDetailsBadgesAdapter);

    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Tapping the toolbar's up arrow finishes this activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Copies the given badges into the shared list, attaches a fresh adapter over it and sets the
     * count label, so three badges show "3 Badges". The list is cleared before the copy, so
     * passing badgeDtoList itself would leave it empty.
     */
    public void updateBadgeAdapter(List<BadgeDto> list) {
        badgeDtoList.clear();
        badgeDtoList.addAll(list);
        userDetailsBadgesAdapter = new UserDetailsBadgesAdapter(UserDetailsActivity.this, badgeDtoList);
        recyclerView.setAdapter(userDetailsBadgesAdapter);
        txtBadgeCount.setText(badgeDtoList.size() + " Badges");
    }

    @Override
    public void updateAdapter(List<LeaderBoardDto> list) {

    }

    @Override
    public void updateCurrentUser(CurrentUserDto currentUserDto) {

        txtFirstName.setText(currentUserDto.getFirstName());
        txtLastName.setText(currentUserDto.getLastName());

        String strTotalPoints = currentUserDto.getTotalPoints();
        // A missing or empty total counts as "0"; any other value must be a plain integer string
        // or Integer.valueOf throws NumberFormatException, so "1500" becomes 1500 before
        // formatting.
        if (strTotalPoints == null || strTotalPoints.equals("")) {
            strTotalPoints = "0";
        }

        txtTotalPoints.setText(Utils.getFormatedAmount(Integer.valueOf(strTotalPoints)) + " Points");
        txtLevel.setText("Level " + currentUserDto.getLevel());
        // A non-empty image URL loads a circle-cropped photo and hides the initials view;
        // otherwise the name initials are drawn instead.
        if (currentUserDto.getImgUrl() != null && currentUserDto.getImgUrl().length() > 0) {
            Glide.with(this).load(currentUserDto.getImgUrl())
                    .apply(RequestOptions.circleCropTransform()
                            .placeholder(R.drawable.user)
                            .dontAnimate()).skipMemoryCache(true)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            imgProfileView.setImageResource(R.drawable.user);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(imgProfileView);

            imgProfileView.setVisibility(View.VISIBLE);
            imgProfileViewFirstletter.setVisibility(View.GONE);
        } else {
            // Each name gets its first letter upper-cased, so "anna" and "lee" become "Anna" and
            // "Lee", which setProfileName turns into "AL".
            String firstName = currentUserDto.getFirstName();
            if (firstName != null && firstName.length() > 0) {
                firstName = firstName.substring(0, 1).toUpperCase() + firstName.substring(1);
            }
            String lastName = currentUserDto.getLastName();
            if (lastName != null && lastName.length() > 0) {
                lastName = lastName.substring(0, 1).toUpperCase() + lastName.substring(1);
            }
            // The initials are drawn into imgProfileView itself; imgProfileViewFirstletter keeps
            // whatever visibility it had.
            setProfileName(firstName, lastName, imgProfileView);
        }

    }


    /**
     * Builds a round drawable of up to two initials on one fixed colour. If the first name is null
     * or empty nothing is drawn and the view keeps its image, even when a last name exists.
     */
    private void setProfileName(String fName, String lName, ImageView profileImage) {
        if (fName != null && fName.length() > 0) {
            String profileName = fName.substring(0, 1);
            if (lName != null && lName.length() > 0) {
                profileName = profileName.concat(lName.substring(0, 1));
            }
            int color = Color.parseColor("#259DD0");
            TextDrawable drawable = TextDrawable.builder().buildRound(profileName.toUpperCase(), color);
            profileImage.setImageDrawable(drawable);
            profileImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Walks every award template: code "12" loads into imgPoints, code "13" into imgLevel, and
     * other codes are ignored. If a code repeats, the last load replaces the earlier request on
     * the same view. The list and every template code must be non-null, as neither the loop nor
     * equals is guarded.
     */
    private void updatePointLevelImage(List<AwardsTemplate> list) {
       for(AwardsTemplate awardsTemplate:list)
       {
           if(awardsTemplate.getTemplateCode().equals("12"))
           {
               Glide.with(this).load(awardsTemplate.getImgUrl())
                       .apply(new RequestOptions()
                               .placeholder(R.drawable.diamond)
                               .dontAnimate()).skipMemoryCache(true)
                       .listener(new RequestListener<Drawable>() {
                           @Override
                           public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                               imgPoints.setImageResource(R.drawable.diamond);
                               return false;
                           }

                           @Override
                           public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                               return false;
                           }
                       }).into(imgPoints);
           }else if(awardsTemplate.getTemplateCode().equals("13"))
           {
               Glide.with(this).load(awardsTemplate.getImgUrl())
                       .apply(new RequestOptions()
                               .placeholder(R.drawable.level_icon)
                               .dontAnimate()).skipMemoryCache(true)
                       .listener(new RequestListener<Drawable>() {
                           @Override
                           public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                               imgLevel.setImageResource(R.drawable.level_icon);
                               return false;
                           }

                           @Override
                           public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                               return false;
                           }
                       }).into(imgLevel);
           }

       }
    }

    @Override
    public void hideProgressBar() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Organization values are read again and the token refreshed each time the screen returns
        // to the foreground, not only at creation.
        Config.getOrganizationValues(this);
        TokenPresenterImpl.getInstance().refreshToken(this, null);
    }

    private void initNetworkReceiver() {
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {
                String action = intent.getAction();
                // A connected broadcast shows the reconnect banner only on the first one after a
                // loss; each disconnected broadcast clears the flag and shows the no-connection
                // banner again.
                if (Config.networkConnectionCheck(context)) {
                    if (!networkAlreadyConnected) {
                        networkAlreadyConnected = true;
                        // A receiver registered without a handler already runs on the main thread,
                        // so runOnUiThread runs the banner change at once.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                showReConnectAlert();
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
        // Moving the banner down by its own height slides it out of sight while it is set to GONE.
        txtNoNetwork.animate().translationY(txtNoNetwork.getHeight());
        txtNoNetwork.setVisibility(View.GONE);
        txtNetworkAvailable.animate().translationY(0);
        txtNetworkAvailable.setVisibility(View.VISIBLE);

        // Handler() binds to the current thread's Looper, which is the main thread here because
        // this runs through runOnUiThread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Hide the network available banner after two seconds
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
        // CONNECTIVITY_ACTION is a sticky broadcast, delivered at once on registration; marking
        // the flag first keeps that delivery from showing the reconnect banner when already
        // online.
        if (Config.networkConnectionCheck(this)) {
            networkAlreadyConnected = true;
        }
        IntentFilter filters = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filters);
    }

    @Override
    public void onStop() {
        if (Config.networkConnectionCheck(this)) {
            networkAlreadyConnected = true;
        }
        // Unregistering must pair with the registration in onStart, because unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        unregisterReceiver(networkReceiver);
        super.onStop();
    }

}

/*
 * Drives the awards overview screen: it asks AwardsPresenterImpl for data and receives results
 * through the AwardsView callbacks, which fill the points total, the level progress bar and a
 * three-page pager of streak, badge and rank pages. Views are bound before the presenter exists so
 * its callbacks can write to them, and each result callback clears a shared load-in-progress flag.
 * updateAwardsOverView reads that flag and the template list to load again only when an earlier
 * load left no templates. Template images for points and level are fetched with Glide.
 */
package com.obsania.awards.overview;

import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dto.AwardsTemplate;
import com.google.android.material.tabs.TabLayout;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class OverViewFragment extends Fragment implements AwardsView {


    private TextView txtTotalPoints;

    private TextView txtLevelFrom;

    private TextView txtLevelTo;

    private TextView txtRemainingPoints;

    private ProgressBar progressBar;

    private ImageView imgPoints;

    private ImageView imgLevel;

    private TabLayout tabLayout;

    private ViewPager viewPager;

    private AwardsPresenterImpl awardsPresenter;

    /**
     * Filled from the presenter right after getAwards; an empty list is what lets
     * updateAwardsOverView try again.
     */
    List<AwardsTemplate> awardsTemplateList;

    /**
     * Static, so every instance of this fragment shares it; set true when a load starts and
     * cleared by each result callback and by hideProgress.
     */
    private static boolean isLoadMoreInProgress = false;

    public OverViewFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_over_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewPager(view);
        initView(view);

        // The presenter gets this fragment as its view, so initView must already have bound the
        // text views its callbacks write to.
        awardsPresenter = new AwardsPresenterImpl(getContext(), this);
        isLoadMoreInProgress = true;
        awardsPresenter.getAwards();
        awardsTemplateList = awardsPresenter.getAwardsTemplate();

        updatePointLevelImage(awardsTemplateList);

    }

    private void initView(View view) {
        txtTotalPoints = view.findViewById(R.id.txt_total_points);
        txtLevelFrom = view.findViewById(R.id.txt_level_from);
        txtLevelTo = view.findViewById(R.id.txt_level_to);
        txtRemainingPoints = view.findViewById(R.id.txt_remaining_points);
        progressBar = view.findViewById(R.id.progress_bar);

        imgPoints = view.findViewById(R.id.img_points);
        imgLevel = view.findViewById(R.id.img_level);

    }

    private void initViewPager(View view) {
        viewPager = view.findViewById(R.id.overview_viewpager);

        tabLayout = view.findViewById(R.id.overview_tab_layout);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Scaled by 100 to match setProgressAnimate, which scales its target the same way; the extra
     * integer steps let the bar move smoothly between whole points.
     */
    private void setProgressMax(ProgressBar pb, int max) {
        pb.setMax(max * 100);
    }

    private void setProgressAnimate(ProgressBar pb, int progressTo)
    {
        // Starts from the bar's current progress, so a later update continues from where the last
        // one stopped. Example: collected 30 and remaining 70 give a max of 10000 and a target of
        // 3000, a bar 30% full after 500 ms.
        ObjectAnimator animation = ObjectAnimator.ofInt(pb, "progress", pb.getProgress(), progressTo *100);
        animation.setDuration(500);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();
    }

    @Override
    public void updateTotalPoints(String total) {
        isLoadMoreInProgress = false;
        // An empty total is shown as 0 so Integer.valueOf never gets an empty string.
        if(total.equals("")) {
            total = "0";
        }
        txtTotalPoints.setText(Utils.getFormatedAmount(Integer.valueOf(total)));
    }

    @Override
    public void updateLevel(String currentlevel, String nextLevel, String remainingPoints, String collectedPoints) {
        isLoadMoreInProgress = false;
        txtLevelFrom.setText("Level " + currentlevel);
        setProgressMax(progressBar,(Integer.valueOf(collectedPoints)+ Integer.valueOf(remainingPoints)));
        setProgressAnimate(progressBar,Integer.valueOf(collectedPoints));

        int currentLevel =  Integer.valueOf(currentlevel);

        // A missing, empty or "0" next level hides the target label and makes the remaining-points
        // text invisible while keeping its space.
        if(nextLevel!=null && !nextLevel.equals("") && !nextLevel.equals("0")) {
            int nextLevelValue =  Integer.valueOf(nextLevel);
            txtLevelTo.setVisibility(View.VISIBLE);
            txtLevelTo.setText("Level " + nextLevel);
            // Equal level strings mean there is no higher level. Example: current "7", next "7"
            // shows the top-level message; current "3", next "4", remaining "120" shows "Level 4"
            // and "120 points away!".
            if(currentLevel!=0 && nextLevelValue!=0 && currentlevel.equals(nextLevel)) {
                txtLevelTo.setVisibility(View.GONE);
                txtRemainingPoints.setText("You've reached the highest level!");
            }
            else {
                txtLevelTo.setVisibility(View.VISIBLE);
                txtRemainingPoints.setText(remainingPoints + " points away!");
                txtRemainingPoints.setVisibility(View.VISIBLE);
            }
        }else {
            txtLevelTo.setVisibility(View.GONE);
            txtRemainingPoints.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void updateStreakBadgesRank(String currentStreak, String bestStreak, String streakCode,
                                       String totalBadges, String badgeCount,
                                       String totalRank, String currentRank) {
        isLoadMoreInProgress = false;
        // The result can arrive after the fragment has left its activity; the pager is then not
        // rebuilt.
        if(getActivity() != null) {
            viewPager.setAdapter(null);
            // FragmentPagerAdapter finds pages it added before by a tag built from the pager id
            // and position and reuses them, so the old pages must go or the new arguments would
            // never be shown.
            FragmentTransaction removeOldPages = getChildFragmentManager().beginTransaction();
            for (Fragment oldPage : getChildFragmentManager().getFragments()) {
                // Only the pager's pages; Glide keeps its own request-manager fragment here too.
                if (oldPage instanceof StreakFragment || oldPage instanceof BadgesFragment
                        || oldPage instanceof RankingFragment) {
                    removeOldPages.remove(oldPage);
                }
            }
            // Committed synchronously so the removals finish before the new adapter creates its
            // pages; allowing state loss keeps the commit from throwing after the fragment's state
            // was saved.
            removeOldPages.commitNowAllowingStateLoss();
            FragmentPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());

            // Pages take positions 0 to 2 in the order of the addFragment calls: streak, badges,
            // ranking.
            StreakFragment streakFragment = new StreakFragment();
            Bundle bundleStreak = new Bundle();
            bundleStreak.putString("current_streak", currentStreak);
            bundleStreak.putString("best_streak", bestStreak);
            bundleStreak.putString("streak_code", streakCode);
            streakFragment.setArguments(bundleStreak);
            ((ViewPagerAdapter) viewPagerAdapter).addFragment(streakFragment, "");

            BadgesFragment badgesFragment = new BadgesFragment();
            Bundle bundleBadges = new Bundle();
            bundleBadges.putString("total_badges", totalBadges);
            bundleBadges.putString("badge_count", badgeCount);
            badgesFragment.setArguments(bundleBadges);
           ((ViewPagerAdapter) viewPagerAdapter).addFragment(badgesFragment, "");

            RankingFragment rankingFragment = new RankingFragment();
            Bundle bundleRanking = new Bundle();
            bundleRanking.putString("total_rank", totalRank);
            bundleRanking.putString("current_rank", currentRank);
            rankingFragment.setArguments(bundleRanking);
            ((ViewPagerAdapter) viewPagerAdapter).addFragment(rankingFragment, "");

            viewPager.setAdapter(viewPagerAdapter);
        }
    }

    @Override
    public void showToast(String template) {

    }

    @Override
    public void showPopUp(List<String> imgUrl, boolean isMilestonePopup) {
        AwardsDialog awardsDialog = new AwardsDialog(getContext(),imgUrl,isMilestonePopup);
        awardsDialog.show();
    }

    @Override
    public void hideProgress() {
        isLoadMoreInProgress = false;
    }

    @Override
    public void updateNotificationCount(int i) {

    }

    private void updatePointLevelImage(List<AwardsTemplate> awardsTemplates) {
        // Only codes "12" (points image) and "13" (level image) are used; other templates are
        // ignored, and a repeated code starts another load into the same view.
        for (AwardsTemplate awardsTemplate : awardsTemplates) {
            if (awardsTemplate.getTemplateCode().equals("12")) {
                // Tied to this fragment's lifecycle; skipMemoryCache makes each load skip the
                // memory cache. On failure the diamond is set directly, and returning false from
                // both listener methods keeps Glide's normal handling of the target.
                Glide.with(this)
                        .load(awardsTemplate.getImgUrl())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.diamond)
                                .dontAnimate()
                                .skipMemoryCache(true))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                                imgPoints.setImageResource(R.drawable.diamond);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                return false;
                            }
                        })
                        .into(imgPoints);
            } else if (awardsTemplate.getTemplateCode().equals("13")) {

                // Unlike the points image, this request uses the application context, so it is not
                // tied to this fragment's lifecycle.
                Glide.with(getContext().getApplicationContext())
                        .load(awardsTemplate.getImgUrl())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.level_icon)
                                .dontAnimate()
                                .skipMemoryCache(true))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                                imgLevel.setImageResource(R.drawable.level_icon);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                return false;
                            }
                        })
                        .into(imgLevel);
            }
        }
    }

    /**
     * Both lists stay the same length because addFragment appends to each, so one position indexes
     * a page and its title.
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

    public void updateAwardsOverView() {
        // Loads again only when the last load left the list empty and none is running; a null list
        // means onViewCreated has not run, so the still-null presenter is never reached.
        if(awardsTemplateList!=null && awardsTemplateList.size() == 0 && !isLoadMoreInProgress) {
            awardsPresenter.getAwards();
            awardsTemplateList = awardsPresenter.getAwardsTemplate();
            updatePointLevelImage(awardsTemplateList);
        }
    }

}

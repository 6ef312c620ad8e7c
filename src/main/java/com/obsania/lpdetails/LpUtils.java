/*
 * Turns one piece of content, taken from any of four item types, into a LearningPathDetails record
 * and stores it as the only entry in the static list LearningPathFragment.lpDBArrayList, which
 * code outside this class can also read. The list is created on first use and cleared on later
 * calls, so each call replaces the previous entry. Home, related and favorite items share one
 * mapping with a title fallback, while channel items map from channel fields.
 */
package com.obsania.lpdetails;

import com.zalnevan.LearningPathFragment;
import com.model.ChannelPageDetails;
import com.model.HomeContentDetails;
import com.model.LearningPathDetails;
import com.obsania.favorites.FavoriteDto;
import com.obsania.lpdetails.related.RelatedDto;

import java.util.ArrayList;

public class LpUtils {

    /**
     * Accepts an Object and picks the branch by instanceof; null or any other type matches no
     * branch, yet a LearningPathDetails with none of these fields set is still added at the end.
     * Fixed values fill fields the sources lack: row number "0", cost "0", and empty display order
     * and subscribed count (the channel branch fills subscribed count instead).
     */
    public static void updateOfflineLPDetails(Object contentDto) {
        LearningPathDetails learningPathDetails = new LearningPathDetails();
        String lpTitle = "";
        // Created lazily when absent, otherwise emptied in place, so anything holding the same
        // list reference sees the reset.
        if (LearningPathFragment.lpDBArrayList == null) {
            LearningPathFragment.lpDBArrayList = new ArrayList<>();
        } else {
            LearningPathFragment.lpDBArrayList.clear();
        }
        if (contentDto instanceof HomeContentDetails) {
            HomeContentDetails homeContentDetails = (HomeContentDetails) contentDto;
            lpTitle = homeContentDetails.getTitle();
            learningPathDetails.setRowNum("0");
            learningPathDetails.setLearningPathId(homeContentDetails.getId());
            // A title counts as missing when null, empty, or the literal text "null" in any case,
            // and then the untrimmed title is used. Example: a title of "NULL" falls back to
            // getTitleWithoutTrim(), while "Intro" is kept.
            if (lpTitle != null && lpTitle.length() > 0 && !lpTitle.equalsIgnoreCase("null")) {
                learningPathDetails.setLearningPathName(homeContentDetails.getTitle());
            } else {
                learningPathDetails.setLearningPathName(homeContentDetails.getTitleWithoutTrim());
            }
            learningPathDetails.setCost("0");
            learningPathDetails.setRating(homeContentDetails.getRatings());
            learningPathDetails.setTotalViews(homeContentDetails.getViewCount());
            learningPathDetails.setDisplayOrder("");
            learningPathDetails.setBannerURL(homeContentDetails.getThumbnailUrl());
            learningPathDetails.setIsSubscribe(homeContentDetails.getSubscribeStatus());
            learningPathDetails.setIsFavorite(homeContentDetails.getIsFavorite());
            learningPathDetails.setDemoAccess(homeContentDetails.getDemoAccess());
            learningPathDetails.setSubscribedCount("");
            learningPathDetails.setUserCount(homeContentDetails.getUserCount());
        } else if (contentDto instanceof RelatedDto) {
            RelatedDto homeContentDetails = (RelatedDto) contentDto;
            lpTitle = homeContentDetails.getTitle();
            learningPathDetails.setRowNum("0");
            learningPathDetails.setLearningPathId(homeContentDetails.getId());
            if (lpTitle != null && lpTitle.length() > 0 && !lpTitle.equalsIgnoreCase("null")) {
                learningPathDetails.setLearningPathName(homeContentDetails.getTitle());
            } else {
                learningPathDetails.setLearningPathName(homeContentDetails.getTitleWithoutTrim());
            }
            learningPathDetails.setCost("0");
            learningPathDetails.setRating(homeContentDetails.getRatings());
            learningPathDetails.setTotalViews(homeContentDetails.getContentCountOrView());
            learningPathDetails.setDisplayOrder("");
            learningPathDetails.setBannerURL(homeContentDetails.getThumbnailUrl());
            learningPathDetails.setIsSubscribe(homeContentDetails.getSubscribeStatus());
            learningPathDetails.setIsFavorite(homeContentDetails.getIsFavorite());
            learningPathDetails.setDemoAccess(homeContentDetails.getDemoAccess());
            learningPathDetails.setSubscribedCount("");
            learningPathDetails.setUserCount(homeContentDetails.getUserCount());
        } else if (contentDto instanceof ChannelPageDetails) {
            ChannelPageDetails homeContentDetails = (ChannelPageDetails) contentDto;
            learningPathDetails.setLearningPathId(homeContentDetails.getChannelId());
            learningPathDetails.setRowNum("0");
            learningPathDetails.setLearningPathId(homeContentDetails.getChannelId());
            learningPathDetails.setLearningPathName(homeContentDetails.getChannelName());
            learningPathDetails.setCost("0");
            learningPathDetails.setRating(homeContentDetails.getRatings());
            learningPathDetails.setTotalViews(homeContentDetails.getViewCount());
            learningPathDetails.setDisplayOrder("");
            learningPathDetails.setBannerURL(homeContentDetails.getThumbnailUrl());
            learningPathDetails.setIsSubscribe(homeContentDetails.getTotalviews());
            learningPathDetails.setIsFavorite(homeContentDetails.getIsFavorite());
            learningPathDetails.setDemoAccess(homeContentDetails.getDemoAccess());
            learningPathDetails.setSubscribedCount(homeContentDetails.getViewCount());
            learningPathDetails.setUserCount(homeContentDetails.getUserCount());
        } else if (contentDto instanceof FavoriteDto) {
            FavoriteDto homeContentDetails = (FavoriteDto) contentDto;
            lpTitle = homeContentDetails.getTitle();
            learningPathDetails.setRowNum("0");
            learningPathDetails.setLearningPathId(homeContentDetails.getId());
            if (lpTitle != null && lpTitle.length() > 0 && !lpTitle.equalsIgnoreCase("null")) {
                learningPathDetails.setLearningPathName(homeContentDetails.getTitle());
            } else {
                learningPathDetails.setLearningPathName(homeContentDetails.getTitleWithoutTrim());
            }
            learningPathDetails.setCost("0");
            learningPathDetails.setRating(homeContentDetails.getRatings());
            learningPathDetails.setTotalViews(homeContentDetails.getContentCountOrView());
            learningPathDetails.setDisplayOrder("");
            learningPathDetails.setBannerURL(homeContentDetails.getThumbnailUrl());
            learningPathDetails.setIsSubscribe(homeContentDetails.getSubscribeStatus());
            learningPathDetails.setIsFavorite(homeContentDetails.getIsFavorite());
            learningPathDetails.setDemoAccess(homeContentDetails.getDemoAccess());
            learningPathDetails.setSubscribedCount("");
            learningPathDetails.setUserCount(homeContentDetails.getUserCount());
        }
        // Runs after the type checks, so exactly one entry is in the list once the method returns.
        LearningPathFragment.lpDBArrayList.add(learningPathDetails);
    }
}

/*
 * Actions the home screen asks of its presenter: loading the page, notification count and login
 * pop-up for an organisation and user, and acting on one content item.
 */
package com.obsania.home;

import android.content.Context;

import com.model.HomeContentDetails;

public interface HomePresenter {
    void getHomePageDetails(Context ctx, String dtc_id, String userID, String path, int page_no, boolean showProgress);
    void getNotificationCount(String dtcId, String userId);
    void getLoginPopUp(String dtcId, String userId);
    void launchContent(HomeContentDetails homeContentDetails);
    void addToFavorites(HomeContentDetails homeContentDetails);
    void requestVideoClip(HomeContentDetails homeContentDetails);
}

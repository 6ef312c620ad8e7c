/*
 * Click callbacks from home-page content items, each passed the item concerned.
 */
package com.obsania.home;

import com.model.HomeContentDetails;

public interface HomePageListener {
    void contentClick(HomeContentDetails homeContentDetails);

    void infoClick(HomeContentDetails homeContentDetails);

    void favouriteClick(HomeContentDetails homeContentDetails);

    void requestVideoClip(HomeContentDetails homeContentDetails);
}

/*
 * Callbacks that refresh the info page, ratings and favorites, or raise a network alert.
 */
package com.obsania.contentinfo;

public interface ContentInfoView {

    void updateInfoPage(ContentInfoDto infoDto);

    void updateRatings();

    void updateFavorites();

    void showNetworkAlert();
}

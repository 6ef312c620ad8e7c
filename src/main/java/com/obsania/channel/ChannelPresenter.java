/*
 * Requests a paged channel list and a paged, filtered list of channel content.
 */
package com.obsania.channel;

public interface ChannelPresenter {
    void getChannelDetails(String userId, boolean isFollowingChannels,String categoryId);
    void getChannelContentDetails(String limitStart, boolean otherParams, String paramsName, String searchText, String paramsValue);
}

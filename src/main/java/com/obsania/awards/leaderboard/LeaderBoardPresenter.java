package com.obsania.awards.leaderboard;

import com.dto.AwardsTemplate;

import java.util.List;

/**
 * Requests leader board and player data; results come back through LeaderBoardView.
 */
public interface LeaderBoardPresenter {

    /**
     * Calls api for leader board details
     * @param fromDate From date
     * @param toDate To date
     * @param filterBy Filter by selected
     * @param sortBy Sort id
     * @param sortOrder Sort order
     * @param pageIndex Page index for scrollview
     * @param pageSize Page size as per scrolling
     */
    void getLeaderBoards(String fromDate, String toDate, int filterBy, int sortBy, int sortOrder, int pageIndex, int pageSize);

    /**
     * Calls api for getting player information
     * @param userIdentityId User identity id
     */


    void getPlayerInfo(String userIdentityId);

    /**
     * Gets awards template
     * @return List awards template
     */
    List<AwardsTemplate> getAwardsTemplate();
}

/*
 * Callbacks the presenter uses to push parsed leaderboard rows, current-user details and badges to
 * the screen, and to stop loading.
 */
package com.obsania.awards.leaderboard;

import com.dto.BadgeDto;
import com.dto.CurrentUserDto;
import com.dto.LeaderBoardDto;

import java.util.List;

public interface LeaderBoardView {
    void updateAdapter(List<LeaderBoardDto> leaderBoardDtoList);

    void updateCurrentUser(CurrentUserDto currentUserDto);

    void updateBadgeAdapter(List<BadgeDto> badgeDtoList);

    void hideProgressBar();
}

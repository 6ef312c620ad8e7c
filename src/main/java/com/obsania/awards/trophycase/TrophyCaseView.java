/*
 * Callbacks through which the presenter delivers entries or ends loading.
 */
package com.obsania.awards.trophycase;

import com.dto.TrophyCaseDto;

import java.util.List;

public interface TrophyCaseView {

    void updateAdapter(List<TrophyCaseDto> trophyCaseList);
    void hideProgress();
}

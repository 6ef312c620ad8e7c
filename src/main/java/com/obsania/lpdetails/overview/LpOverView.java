/*
 * Callbacks the overview presenter uses to return section lists, an empty state, certificate
 * responses and user content details to its screen.
 */
package com.obsania.lpdetails.overview;

import com.model.LearningPathUserContentDetails;

import java.util.List;

import org.json.JSONObject;

public interface LpOverView {
    void updateAdapter(List<SectionDto> sectionDtoList,List<LpDetailsDto> overViewInfoList);
    void hideProgress();
    void certificateLpResponse(JSONObject response);
    void updateOverViewInfoDetails(LearningPathUserContentDetails details);
}

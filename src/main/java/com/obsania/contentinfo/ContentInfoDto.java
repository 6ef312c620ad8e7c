/*
 * Carries the values shown on a content's info page, passed whole to the view and its tab
 * fragments; Lombok @Data generates the getters and setters those fragments call.
 */
package com.obsania.contentinfo;

import com.model.ContentDetailModel;

import java.util.List;

import lombok.Data;

@Data
public class ContentInfoDto {

    /**
     * Strings default to empty, not null; showOffline defaults to "0".
     */
    public String title = "", fileType = "", thumbUrl = "", contentId = "", shortDescription = "", longDescription = "",
            estimateDuration = "", certificate = "", accessStatus = "", expire = "", showOffline = "0",
            userCounts = "", completedStatus = "";


    private List<ContentDetailModel> contentDetailModelList;
    public boolean showTag = false, showChannel = false;
    public boolean isChannelEntry = false;

    public String permissionId = "", isOfflineMobile = "", OfflineMobileAccessDays = "",
            OfflineEnabledDate = "", ExpiryDate = "", Validity = "", isFavorite = "";

}

/*
 * Holds the details of one content item as a flat set of fields, mostly strings. Callers fill and
 * read them directly, since every field is public, or through Lombok-generated accessors. Each
 * string starts as "", so an unset field reads as empty rather than null.
 */
package com.model;

import lombok.Data;

@Data
public class ContentDetailModel {
    public String UserId = "";
    public String LongDescription = "";
    public String ShortDescription = "";
    public String Difficulty = "";
    public String URL = "";
    public String ContentType = "";
    public String EstimatedDuration = "";
    public String CertificateEnabled = "";
    public String CertificateUrl = "";
    public String ChannelId = "";
    public String ChannelName = "";
    public String ChannelNameWithoutTrim = "";
    public String SubscribeStatus = "";
    public String ChannelOwner = "";
    public String IsCrContent = "";
    /**
     * Counts, durations and ratings are kept as text, so callers must parse them before doing
     * arithmetic.
     */
    public String TotalCount = "";
    public String Envalue = "";
    public String ThumbnailUrl = "";
    public String IsChannel = "";
    public String ViewCount = "";
    public String FileType = "";
    public String PermissionId = "";
    public String Ratings = "";
    public String SetAccessId = "";
    public String IsCustom = "";
    public String IsFavorite = "";
    public String IsFolderContent = "";
    public String IsAutoClipEnabled = "";
    public String MyEnrollment = "";
    public String ChannelDesc = "";
    public String ItemCount = "";
    public String ContentDuration = "";
    public String ChannelStatus = "";
    public String ContentName = "";
    public String ContentId = "";
    public String ShowInHome = "";
    public String ContentNameWithoutTrim = "";
    public String DemoAccess = "";
    public String UserCount = "";
    public String Channel = "";
    public String IsDescription = "";
    public String SubscriptionCount = "";
    public String Mode = "";
    public String ViewedCount = "";
    public String ContentRatings = "";
    public String IsFree = "";
    public String IsOffline = "";
    public String Title = "";
    /**
     * Lombok names this boolean's accessors isOffline() and setOffline(), which keeps them apart
     * from getIsOffline() and setIsOffline() for the string IsOffline above.
     */
    public boolean isOffline = false;
    public String TagId = "";
    public String TagName = "";
    public boolean isTagEntry = false;
    public boolean isChannelEntry = false;

}

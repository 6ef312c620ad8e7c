/*
 * Holds one related content item in public fields, most of them strings, including flag-like
 * values such as IsFree and IsFavorite.
 */
package com.obsania.lpdetails.related;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString from these fields, even though
 * they are also public.
 */
@Data
public class RelatedDto {
    public String Id;
    public String DemoAccess;
    public String IsFree;
    public String FileType;
    public String ThumbnailUrl;
    public String IsCrContent;
    /**
     * A boolean offline flag kept beside the string IsOffline field; nothing here links the two.
     */
    public boolean isOffline = false;
    /**
     * Fields initialised to an empty string start non-null, while the others default to null.
     */
    public String AccessStatus = "";
    public String Validity = "";
    public String IsOffline = "";
    public String Ratings;
    public String UserCount;
    public String ContentId = "";
    public String IsAutoClipEnabled;
    public String dueDate = "";
    public String SubscribeStatus;
    public String IsDescription;
    public String Title;
    public String ContentCountOrView;
    public String IsFavorite;
    public String SetAccessId;
    public String ContentDuration;
    public String ChannelId;
    public String PermissionId;
    public String TotalCount;
    public String Size = "";
    public String OfflineDays = "";
    public String IsCustom;
    public String TitleWithoutTrim;
    public String ContentName = "";
    public String OfflineEnabledDate = "";
    public String ServerDate = "";
    public String OfflineExpiredDate = "";
    public String IsUpdateAvailable = "";
    public String viewStatus;
}

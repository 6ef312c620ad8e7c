/*
 * Holds the same kind of content and channel fields as HomeContentDetails, as plain mutable
 * strings with no logic. It has no carousel, slider, view-more, due-date, last-open, view-status
 * or boolean offline fields. Values live in public fields, and most fields also have a getter and
 * setter over that same field, so either route sees one value. Twelve fields have no accessor at
 * all and are read or written only by field name. Nothing is parsed, checked or copied, and
 * setters store null as given.
 */
package com.model;

/**
 * equals and hashCode come from Object, so entries with equal Id values are still distinct in sets
 * and maps.
 */
public class HomeFavContentDetails {
    /**
     * These fields start as null. AvgRatings, ChannelDesc, ChannelName, ChannelNameWithoutTrim,
     * ChannelOwner, ChannelStatus, Envalue, IsChannel, IsFolderContent, ItemCount, MyEnrollment
     * and ViewCount have no getter or setter in this class, so code reaches them only by field
     * name.
     */
    public String AvgRatings;
    public String ChannelDesc;
    public String ChannelId;
    public String ChannelName;
    public String ChannelNameWithoutTrim;
    public String ChannelOwner;
    public String ChannelStatus;
    /**
     * Counts and durations such as ContentCountOrView, TotalCount, UserCount and ViewCount are
     * text. A reader must parse them and handle null, because Integer.parseInt throws on null or
     * "".
     */
    public String ContentCountOrView;
    public  String ContentDuration;
    public String DemoAccess;
    public String Envalue;
    public String FileType;
    public String Id;
    public String IsAutoClipEnabled;
    public String IsChannel;
    public String IsCrContent;
    public String IsCustom;
    public  String IsDescription;
    public String IsFavorite;
    public String IsFolderContent;
    public  String IsFree;
    public String IsOfflineEnabled;
    public String ItemCount;
    public String MyEnrollment;
    public String PermissionId;
    public String Ratings;
    public String SetAccessId;
    public String SubscribeStatus;
    public String ThumbnailUrl;
    public String Title;
    public String TitleWithoutTrim;
    public  String TotalCount;
    public String UserCount;
    public  String ViewCount;

    /**
     * This group starts as "" rather than null, so its getters return an empty string on a fresh
     * object.
     */
    public String ContentName="";
    public String ContentId="";
    public String IsOffline="";
    public String OfflineDays="";
    public String OfflineEnabledDate="";
    public String ServerDate="";
    public String OfflineExpiredDate="";
    public String Validity="";
    public String Size="";
    public String IsUpdateAvailable="";
    public String AccessStatus="";
    /**
     * These lower-case fields start as null and are distinct from ServerDate, OfflineEnabledDate,
     * OfflineExpiredDate and OfflineDays. Setting one never changes its mixed-case look-alike.
     */
    public String serverdate;
    public String offlineactivateddate;
    public String offlineexpireddate;
    public String offlinedays;




    public String getContentName() {
        return ContentName;
    }

    public void setContentName(String contentName) {
        ContentName = contentName;
    }

    public String getContentId() {
        return ContentId;
    }

    public void setContentId(String contentId) {
        ContentId = contentId;
    }

    /**
     * This class has no boolean offline flag, so this string, starting as "", is its only
     * IsOffline value.
     */
    public String getIsOffline() {
        return IsOffline;
    }

    public void setIsOffline(String isOffline) {
        IsOffline = isOffline;
    }

    public String getOfflineDays() {
        return OfflineDays;
    }

    public void setOfflineDays(String offlineDays) {
        OfflineDays = offlineDays;
    }

    public String getOfflineEnabledDate() {
        return OfflineEnabledDate;
    }

    public void setOfflineEnabledDate(String offlineEnabledDate) {
        OfflineEnabledDate = offlineEnabledDate;
    }

    /**
     * Returns ServerDate, which starts as "". getServerdate returns the separate lower-case field,
     * which starts as null.
     */
    public String getServerDate() {
        return ServerDate;
    }

    public void setServerDate(String serverDate) {
        ServerDate = serverDate;
    }

    public String getOfflineExpiredDate() {
        return OfflineExpiredDate;
    }

    public void setOfflineExpiredDate(String offlineExpiredDate) {
        OfflineExpiredDate = offlineExpiredDate;
    }

    public String getValidity() {
        return Validity;
    }

    public void setValidity(String validity) {
        Validity = validity;
    }

    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
    }

    public String getIsUpdateAvailable() {
        return IsUpdateAvailable;
    }

    public void setIsUpdateAvailable(String isUpdateAvailable) {
        IsUpdateAvailable = isUpdateAvailable;
    }

    public String getAccessStatus() {
        return AccessStatus;
    }

    public void setAccessStatus(String accessStatus) {
        AccessStatus = accessStatus;
    }

    /**
     * The lower-case serverdate is independent of ServerDate, so callers must read the one their
     * writer filled.
     */
    public String getServerdate() {
        return serverdate;
    }

    public void setServerdate(String serverdate) {
        this.serverdate = serverdate;
    }

    public String getOfflineactivateddate() {
        return offlineactivateddate;
    }

    public void setOfflineactivateddate(String offlineactivateddate) {
        this.offlineactivateddate = offlineactivateddate;
    }

    public String getOfflineexpireddate() {
        return offlineexpireddate;
    }

    public void setOfflineexpireddate(String offlineexpireddate) {
        this.offlineexpireddate = offlineexpireddate;
    }

    public String getOfflinedays() {
        return offlinedays;
    }

    public void setOfflinedays(String offlinedays) {
        this.offlinedays = offlinedays;
    }

    /**
     * IsOfflineEnabled starts as null, unlike IsOffline which starts as "". The two are not
     * linked.
     */
    public String getIsOfflineEnabled() {
        return IsOfflineEnabled;
    }

    public void setIsOfflineEnabled(String isOfflineEnabled) {
        IsOfflineEnabled = isOfflineEnabled;
    }

    public String getIsDescription() {
        return IsDescription;
    }

    public void setIsDescription(String isDescription) {
        IsDescription = isDescription;
    }

    public String getIsFree() {
        return IsFree;
    }

    public void setIsFree(String isFree) {
        IsFree = isFree;
    }
    public String getUserCount() {
        return UserCount;
    }

    public void setUserCount(String userCount) {
        UserCount = userCount;
    }
    public String getDemoAccess() {
        return DemoAccess;
    }

    public void setDemoAccess(String demoAccess) {
        DemoAccess = demoAccess;
    }


    public String getIsAutoClipEnabled() {
        return IsAutoClipEnabled;
    }

    public void setIsAutoClipEnabled(String isAutoClipEnabled) {
        IsAutoClipEnabled = isAutoClipEnabled;
    }

    public String getSubscribeStatus() {
        return SubscribeStatus;
    }

    public void setSubscribeStatus(String subscribeStatus) {
        SubscribeStatus = subscribeStatus;
    }

    /**
     * ChannelId is the only channel field in this class with accessors.
     */
    public String getChannelId() {
        return ChannelId;
    }

    public void setChannelId(String channelId) {
        ChannelId = channelId;
    }





    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContentCountOrView() {
        return ContentCountOrView;
    }

    public void setContentCountOrView(String contentCountOrView) {
        ContentCountOrView = contentCountOrView;
    }

    public String getRatings() {
        return Ratings;
    }

    public void setRatings(String ratings) {
        Ratings = ratings;
    }

    public String getSetAccessId() {
        return SetAccessId;
    }

    public void setSetAccessId(String setAccessId) {
        SetAccessId = setAccessId;
    }

    public String getPermissionId() {
        return PermissionId;
    }

    public void setPermissionId(String permissionId) {
        PermissionId = permissionId;
    }

    public String getFileType() {
        return FileType;
    }

    public void setFileType(String fileType) {
        FileType = fileType;
    }

    public String getIsCustom() {
        return IsCustom;
    }

    public void setIsCustom(String isCustom) {
        IsCustom = isCustom;
    }

    public String getThumbnailUrl() {
        return ThumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        ThumbnailUrl = thumbnailUrl;
    }

    public String getIsCrContent() {
        return IsCrContent;
    }

    public void setIsCrContent(String isCrContent) {
        IsCrContent = isCrContent;
    }

    public String getIsFavorite() {
        return IsFavorite;
    }

    public void setIsFavorite(String isFavorite) {
        IsFavorite = isFavorite;
    }

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String totalCount) {
        TotalCount = totalCount;
    }

    public String getContentDuration() {
        return ContentDuration;
    }

    public void setContentDuration(String contentDuration) {
        ContentDuration = contentDuration;
    }

    /**
     * TitleWithoutTrim is a separate field from Title, and nothing here fills one from the other.
     */
    public String getTitleWithoutTrim() {
        return TitleWithoutTrim;
    }

    public void setTitleWithoutTrim(String titleWithoutTrim) {
        TitleWithoutTrim = titleWithoutTrim;
    }
}

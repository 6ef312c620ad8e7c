/*
 * Holds the text fields of one entry that may describe either a piece of content or a channel, as
 * plain mutable state with no logic. Each value lives in a public field, and its getter and setter
 * read and write that same field, so both routes see one value and no call order is needed.
 * Nothing is parsed, checked or copied: counts, ratings, dates and flags are kept as strings
 * exactly as set, and null is stored like any other value. Three fields are private (carouselId,
 * carouselName, viewMore) and can be reached only through their accessors.
 */
package com.model;

/**
 * equals and hashCode are not overridden, so they come from Object. Two instances with the same Id
 * are therefore still different keys in a set or map.
 */
public class HomeContentDetails {
    /**
     * This first group of fields starts as null, so a getter returns null until the matching
     * setter runs or the field is written directly. Code that compares or parses these values must
     * allow for null.
     */
    public String AvgRatings;
    public String ChannelDesc;
    public String ChannelId;
    public String ChannelName;
    /**
     * ChannelNameWithoutTrim is kept apart from ChannelName, and TitleWithoutTrim apart from
     * Title. No setter derives one from the other, so both must be set if both are read.
     */
    public String ChannelNameWithoutTrim;
    public String ChannelOwner;
    public String ChannelStatus;
    /**
     * ContentCountOrView, ContentDuration, ItemCount, TotalCount, UserCount and ViewCount are all
     * text. A value such as "12" must be parsed by the reader, and Integer.parseInt throws on a
     * null or empty one.
     */
    public String ContentCountOrView;
    public String ContentDuration;
    public String DemoAccess;
    public String Envalue;
    public String FileType;
    public String Id;
    public String IsAutoClipEnabled;
    public String IsChannel;
    public String IsCrContent;
    public String IsCustom;
    public String IsDescription;
    public String IsFavorite;
    public String IsFolderContent;
    public String IsFree;
    public String IsOfflineEnabled;
    public String ItemCount;
    public String MyEnrollment;
    public String PermissionId;
    /**
     * Ratings and AvgRatings are separate text fields, and neither is computed from the other
     * here.
     */
    public String Ratings;
    public String SetAccessId;
    public String SubscribeStatus;
    /**
     * The thumbnail address is stored as given and is not checked for URL form.
     */
    public String ThumbnailUrl;
    public String Title;
    public String TitleWithoutTrim;
    public String TotalCount;
    public String UserCount;
    public String ViewCount;
    /**
     * These are private, unlike the fields above. The carousel id and name are reached only
     * through setCarouselId/getCarouselId and setCarouselName/getCarouselName.
     */
    private String carouselId;
    private String carouselName;


    /**
     * This group starts as the empty string rather than null, so its getters return "" on a fresh
     * object. A setter can still store null here.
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
     * These lower-case fields are separate from ServerDate, OfflineEnabledDate, OfflineExpiredDate
     * and OfflineDays above, and they start as null. Java field names are case-sensitive, so
     * writing one never updates its look-alike.
     */
    public String serverdate;
    public String offlineactivateddate;
    public String offlineexpireddate;
    public String offlinedays;
    /**
     * This boolean is kept apart from the string IsOffline. setOffline changes only this field and
     * setIsOffline changes only the string, so a reader must use the same one its writer used.
     */
    public boolean isOffline=false;
    public String lastOpenDate="";
    public String sliderType="";
    /**
     * viewMore is private and is read through getViewMore, not an is-prefixed getter. It starts as
     * false.
     */
    private boolean viewMore=false;
    /**
     * Unlike dueDate and lastOpenDate, which start as "", viewStatus starts as null.
     */
    public String viewStatus;
    public String dueDate="";

    public String getSliderType() {
        return sliderType;
    }

    public void setSliderType(String sliderType) {
        this.sliderType = sliderType;
    }

    public String getViewStatus() {
        return viewStatus;
    }

    public void setViewStatus(String viewStatus) {
        this.viewStatus = viewStatus;
    }

    /**
     * The due date is plain text and is never parsed here, so its format is whatever the caller
     * stored.
     */
    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getLastOpenDate() {
        return lastOpenDate;
    }

    public void setLastOpenDate(String lastOpenDate) {
        this.lastOpenDate = lastOpenDate;
    }


    /**
     * Returns the boolean flag. getIsOffline returns the separate string field IsOffline.
     */
    public boolean isOffline() {
        return isOffline;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }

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
     * Reads the string IsOffline, which starts as "". It is not kept in step with isOffline().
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
     * Returns ServerDate, which starts as "". getServerdate returns a different lower-case field,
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
     * This is the lower-case counterpart of getServerDate. The two fields differ only in letter
     * case and hold separate values.
     */
    public String getServerdate() {
        return serverdate;
    }

    public void setServerdate(String serverdate) {
        this.serverdate = serverdate;
    }

    /**
     * offlineactivateddate is independent of OfflineEnabledDate, so setting either leaves the
     * other unchanged.
     */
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
     * IsOfflineEnabled starts as null while IsOffline starts as "". They are separate fields with
     * separate accessors.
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

    public String getTitleWithoutTrim() {
        return TitleWithoutTrim;
    }

    public void setTitleWithoutTrim(String titleWithoutTrim) {
        TitleWithoutTrim = titleWithoutTrim;
    }

    public String getChannelId() {
        return ChannelId;
    }

    public void setChannelId(String channelId) {
        ChannelId = channelId;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String channelName) {
        ChannelName = channelName;
    }

    public String getChannelNameWithoutTrim() {
        return ChannelNameWithoutTrim;
    }

    public void setChannelNameWithoutTrim(String channelNameWithoutTrim) {
        ChannelNameWithoutTrim = channelNameWithoutTrim;
    }

    public String getSubscribeStatus() {
        return SubscribeStatus;
    }

    public void setSubscribeStatus(String subscribeStatus) {
        SubscribeStatus = subscribeStatus;
    }

    public String getChannelOwner() {
        return ChannelOwner;
    }

    public void setChannelOwner(String channelOwner) {
        ChannelOwner = channelOwner;
    }

    public String getEnvalue() {
        return Envalue;
    }

    public void setEnvalue(String envalue) {
        Envalue = envalue;
    }

    public String getIsChannel() {
        return IsChannel;
    }

    public void setIsChannel(String isChannel) {
        IsChannel = isChannel;
    }

    public String getViewCount() {
        return ViewCount;
    }

    public void setViewCount(String viewCount) {
        ViewCount = viewCount;
    }

    public String getIsFolderContent() {
        return IsFolderContent;
    }

    public void setIsFolderContent(String isFolderContent) {
        IsFolderContent = isFolderContent;
    }

    public String getIsAutoClipEnabled() {
        return IsAutoClipEnabled;
    }

    public void setIsAutoClipEnabled(String isAutoClipEnabled) {
        IsAutoClipEnabled = isAutoClipEnabled;
    }

    public String getMyEnrollment() {
        return MyEnrollment;
    }

    public void setMyEnrollment(String myEnrollment) {
        MyEnrollment = myEnrollment;
    }

    public String getChannelDesc() {
        return ChannelDesc;
    }

    public void setChannelDesc(String channelDesc) {
        ChannelDesc = channelDesc;
    }

    public String getItemCount() {
        return ItemCount;
    }

    public void setItemCount(String itemCount) {
        ItemCount = itemCount;
    }

    public String getChannelStatus() {
        return ChannelStatus;
    }

    public void setChannelStatus(String channelStatus) {
        ChannelStatus = channelStatus;
    }

    public String getAvgRatings() {
        return AvgRatings;
    }

    public void setAvgRatings(String avgRatings) {
        AvgRatings = avgRatings;
    }


    public String getDemoAccess() {
        return DemoAccess;
    }

    public void setDemoAccess(String demoAccess) {
        DemoAccess = demoAccess;
    }

    public String getUserCount() {
        return UserCount;
    }

    public void setUserCount(String userCount) {
        UserCount = userCount;
    }

    /**
     * Writes the private viewMore flag, which stays false until this is called.
     */
    public void setViewMore(boolean viewMore){
        this.viewMore = viewMore;
    }
    public boolean getViewMore(){
        return this.viewMore;
    }


    /**
     * carouselId has no public field, so other classes set it through this method.
     */
    public void setCarouselId(String carouselId) {
        this.carouselId = carouselId;
    }

    public String getCarouselId() {
        return carouselId;
    }

    public void setCarouselName(String carouselName){
        this.carouselName = carouselName;
    }

    public String getCarouselName(){
        return this.carouselName;
    }
}

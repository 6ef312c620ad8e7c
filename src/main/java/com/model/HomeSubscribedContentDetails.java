/*
 * Holds channel and content descriptors as plain mutable strings with no logic. It is a narrower
 * set than HomeContentDetails, with no title, offline, carousel or average-rating fields. Every
 * field is public and also has a getter and setter over that same field, so either route sees one
 * value and no call order matters. All fields start as null, and setters store whatever they are
 * given, null included, without parsing or checking.
 */
package com.model;

/**
 * equals and hashCode are Object's, so two instances with the same Id are still different keys in
 * collections.
 */
public class HomeSubscribedContentDetails {
     public String ChannelDesc;
     public String ChannelId;
     public String ChannelName;
     /**
      * ChannelNameWithoutTrim is independent of ChannelName, so each must be set on its own.
      */
     public String ChannelNameWithoutTrim;
     public String ChannelOwner;
     /**
      * The duration is kept as text and is never converted here.
      */
     public String ContentDuration;
     public String DemoAccess;
     public String Envalue;
     public String FileType;
     public String Id;
     public String IsAutoClipEnabled;
     public String IsChannel;
     public String IsCrContent;
     public String IsCustom;
     public String IsFavorite;
     public  String IsFolderContent;
     public  String IsFree;
     /**
      * ItemCount, TotalCount, UserCount and ViewCount are text. A reader turning one into a number
      * must handle null, because a field that was never set stays null and Integer.parseInt throws
      * on it.
      */
     public String ItemCount;
     public String MyEnrollment;
    public  String PermissionId;
     /**
      * Ratings is a single text value, and this class has no average-rating field.
      */
     public String Ratings;
     public String SetAccessId;
     public  String SubscribeStatus;
     public  String ThumbnailUrl;
     public String TotalCount;
     public String UserCount;
     public String ViewCount;


    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }
    /**
     * The free flag is held as text with no fixed encoding here, so it must be compared the same
     * way its writer set it.
     */
    public String getIsFree() {
        return IsFree;
    }

    public void setIsFree(String isFree) {
        IsFree = isFree;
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

    /**
     * The subscription status is text. Like every field here, it returns null until set.
     */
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
    public String getIsCrContent() {
        return IsCrContent;
    }

    public void setIsCrContent(String isCrContent) {
        IsCrContent = isCrContent;
    }



    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String totalCount) {
        TotalCount = totalCount;
    }
    public String getEnvalue() {
        return Envalue;
    }

    public void setEnvalue(String envalue) {
        Envalue = envalue;
    }

    public String getThumbnailUrl() {
        return ThumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        ThumbnailUrl = thumbnailUrl;
    }

    public String getIsChannel() {
        return IsChannel;
    }

    public void setIsChannel(String isChannel) {
        IsChannel = isChannel;
    }

    /**
     * Returns the view count as stored, with no parsing, so null comes back for a fresh object.
     */
    public String getViewCount() {
        return ViewCount;
    }

    public void setViewCount(String viewCount) {
        ViewCount = viewCount;
    }

    public String getFileType() {
        return FileType;
    }

    public void setFileType(String fileType) {
        FileType = fileType;
    }

    public String getPermissionId() {
        return PermissionId;
    }

    public void setPermissionId(String permissionId) {
        PermissionId = permissionId;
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

    public String getIsCustom() {
        return IsCustom;
    }

    public void setIsCustom(String isCustom) {
        IsCustom = isCustom;
    }

    public String getIsFavorite() {
        return IsFavorite;
    }

    public void setIsFavorite(String isFavorite) {
        IsFavorite = isFavorite;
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

    public String getContentDuration() {
        return ContentDuration;
    }

    public void setContentDuration(String contentDuration) {
        ContentDuration = contentDuration;
    }
}

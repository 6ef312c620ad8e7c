/*
 * Carries one search result as a flat set of public fields with matching getters and setters.
 * Nothing here parses, checks or derives a value, so every field reads back exactly what was last
 * written. Flags, counts, dates and sizes are all held as strings, except the single boolean
 * isOffline. Because the fields are public, direct writes and setters change the same state.
 */
package com.model;

public class AdvanceSearchShowContentModel {

    /**
     * Fields on this line and the next three start null, so their getters return null until set.
     * Callers that compare or parse them must check for null first.
     */
    public String ChannelId=null,ChannelName=null,ChannelNameWithoutTrim=null,SubscribeStatus=null,ChannelOwner=null,IsCrContent=null,TotalCount=null;
    /**
     * ViewCount and Ratings, like TotalCount, ItemCount and UserCount, are strings. Any sum or
     * comparison needs parsing first and a plan for null or non-numeric text.
     */
    public String Envalue=null,ThumbnailUrl=null,IsChannel=null,ViewCount=null,FileType=null,PermissionId=null,Ratings=null,SetAccessId=null,IsCustom=null;
    /**
     * Flag-named fields such as IsFavorite are strings, not booleans. Checks on them compare text,
     * and a null value matches no text.
     */
    public String IsFavorite=null,IsFolderContent=null,IsAutoClipEnabled=null,MyEnrollment=null,ChannelDesc=null,ItemCount=null,ContentDuration=null,ChannelStatus=null;
    /**
     * ContentNameWithoutTrim is a separate field beside ContentName, so setting one does not
     * update the other. The ChannelName pair above works the same way.
     */
    public String ContentName=null,ContentId=null,ShowInHome=null,ContentNameWithoutTrim=null,DemoAccess=null,UserCount=null,Channel=null,ParentId=null,IsDescription=null;
    /**
     * IsFree starts null, but every other field on this line starts empty. Their getters return
     * null only if null is written.
     */
    public String IsFree=null, IsOffline="", OfflineDays="", OfflineEnabledDate="", ServerDate="", OfflineExpiredDate="", Validity="", Size="";
    /**
     * These also start empty rather than null.
     */
    public String IsUpdateAvailable="", AccessStatus="";
    /**
     * This boolean is separate from the string IsOffline. setOffline and isOffline use this field,
     * setIsOffline and getIsOffline use the string, and nothing keeps the two in step.
     */
    public boolean isOffline = false;

    /**
     * Reads lastOpenDate, which is declared below the accessors. Declaration order does not matter
     * for instance fields read inside methods.
     */
    public String getLastOpenDate() {
        return lastOpenDate;
    }

    public void setLastOpenDate(String lastOpenDate) {
        this.lastOpenDate = lastOpenDate;
    }

    /**
     * Starts empty and holds a date as free text, with no format check.
     */
    public String lastOpenDate="";

    /**
     * Returns the boolean flag, not the IsOffline string. For example, after setIsOffline with any
     * text this still returns false unless setOffline(true) was called.
     */
    public boolean isOffline() {
        return isOffline;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    /**
     * Unlike the other fields declared late in the class, ViewedStatus starts null.
     */
    public String ViewedStatus=null;

    /**
     * Returns the string flag, which is independent of isOffline().
     */
    public String getIsOffline() {
        return IsOffline;
    }

    public void setIsOffline(String isOffline) {
        IsOffline = isOffline;
    }

    /**
     * OfflineDays is text, and turning it into a day count is up to the caller.
     */
    public String getOfflineDays() {
        return OfflineDays;
    }

    public void setOfflineDays(String offlineDays) {
        OfflineDays = offlineDays;
    }

    /**
     * The offline and server dates are stored as given. There is no parsing and no ordering check
     * between the enabled, server and expired dates.
     */
    public String getOfflineEnabledDate() {
        return OfflineEnabledDate;
    }

    public void setOfflineEnabledDate(String offlineEnabledDate) {
        OfflineEnabledDate = offlineEnabledDate;
    }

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

    /**
     * Size is text and carries no unit of its own.
     */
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
     * Reads dueDate, which is declared just below and starts empty.
     */
    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String dueDate="";

    /**
     * ContentDuration starts null, unlike the offline fields.
     */
    public String getContentDuration() {
        return ContentDuration;
    }

    public void setContentDuration(String contentDuration) {
        ContentDuration = contentDuration;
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

    /**
     * This is independent of ChannelName, and each setter writes only its own field.
     */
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

    public String getIsCrContent() {
        return IsCrContent;
    }

    public void setIsCrContent(String isCrContent) {
        IsCrContent = isCrContent;
    }

    /**
     * Returns the count as stored text, which is null by default.
     */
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

    /**
     * Named setSetAccessId because the field is SetAccessId.
     */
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

    public String getChannelStatus() {
        return ChannelStatus;
    }

    public void setChannelStatus(String channelStatus) {
        ChannelStatus = channelStatus;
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

    public String getShowInHome() {
        return ShowInHome;
    }

    public void setShowInHome(String showInHome) {
        ShowInHome = showInHome;
    }

    public String getContentNameWithoutTrim() {
        return ContentNameWithoutTrim;
    }

    public void setContentNameWithoutTrim(String contentNameWithoutTrim) {
        ContentNameWithoutTrim = contentNameWithoutTrim;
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

    public String getChannel() {
        return Channel;
    }

    public void setChannel(String channel) {
        Channel = channel;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public String getIsDescription() {
        return IsDescription;
    }

    public void setIsDescription(String isDescription) {
        IsDescription = isDescription;
    }

    /**
     * Returns null until set, because IsFree has no empty default, unlike its neighbours on the
     * same line.
     */
    public String getIsFree() {
        return IsFree;
    }

    public void setIsFree(String isFree) {
        IsFree = isFree;
    }

    public String getViewedStatus() {
        return ViewedStatus;
    }

    /**
     * Stores the value as given, without checking it against any list of statuses.
     */
    public void setViewedStatus(String viewedStatus) {
        ViewedStatus = viewedStatus;
    }
}

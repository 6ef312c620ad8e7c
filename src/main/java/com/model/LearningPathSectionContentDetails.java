/*
 * Carries one content item of a learning-path section as public fields, mostly Strings, each also
 * reached through a getter and setter over the same storage; LearningPathContentDetails holds a
 * list of these. Values are only stored and returned, never computed or checked, so flags, dates,
 * sizes, counts and percentages stay as text for the caller to parse. Defaults differ by group:
 * ids and names start null, most later fields start as empty text, ViewedPercentage starts as "0"
 * and the one boolean starts false. Several names differ only by case or spelling, and each such
 * pair is two separate fields.
 */
package com.model;

import java.io.Serializable;

/**
 * Serializable so it can travel inside the list held by LearningPathContentDetails. With no
 * serialVersionUID the stream version follows the class shape, so changing the fields breaks
 * reading of older serialized data.
 */
public class LearningPathSectionContentDetails implements Serializable{
    /**
     * isDemo and isFree start as "", while the id and section-name fields start null. On an
     * untouched instance a caller can read the first two without a null check but must check the
     * others.
     */
    public String LearningPathId = null;
    public String isDemo = "";
    public String isFree = "";
    public String OrgId = null;
    public String SectionId = null;
    public String SectionName = null;


    public String ContentId = null;
    public String ContentName = null;
    public String ContentType = null;
    public String ContentMode = null;
    public String DisplayOrder = null;
    public String IsLocked = null;

    public String ContentDuration = null;
    public String IsCertification = null;

    public String LastViewedContent = null;

    /**
     * The String IsOffline and the boolean isOffline below are distinct fields, since Java names
     * are case-sensitive. setIsOffline changes only the String and setOffline only the boolean, so
     * nothing keeps the two in agreement.
     */
    public String IsOffline = "";
    public String OfflineDays = "";
    /**
     * OfflineEnabledDate, ServerDate and OfflineExpiredDate are plain text with no format
     * enforced. Any comparison between them, such as ServerDate against OfflineExpiredDate, needs
     * them parsed first in the format the filling code used.
     */
    public String OfflineEnabledDate = "";
    public String ServerDate = "";
    public String OfflineExpiredDate = "";
    public String Validity = "";
    public String IsUpdateAvailable = "";
    public String AccessStatus = "";
    public String IsFavorite = "";
    public String Ratings = "";

    public String Size = "";
    /**
     * A primitive boolean, so it defaults to false and can never be null; its accessors follow the
     * boolean pattern, isOffline() and setOffline().
     */
    public boolean isOffline = false;
    public String downloadStatus = "";

    public String UserCount = "";
    public String ContentCountOrView = "";
    /**
     * ViewedPercentage starts as "0" instead of "", so Integer.parseInt(getViewedPercentage())
     * gives 0 on an untouched instance. Parsing a field that still holds "", such as UserCount,
     * throws NumberFormatException.
     */
    public String ViewedPercentage = "0";
    public String filepathurl = "";
    public String basepage = "";
    public String offlinezipurl = "";
    /**
     * The watermark values, font size and opacity included, are Strings stored as given; no range
     * or format check happens here.
     */
    public String watermark = "";
    public String watermarkfontcolor = "";
    public String watermarkfontsize= "";
    public String watermarkopacity= "";
    public String watermarkposition = "";
    /**
     * isfavourite is a separate field from IsFavorite above, each with its own accessors
     * (getIsfavourite versus getIsFavorite), so setting one leaves the other at its own value.
     */
    public String isfavourite="";
    public String totalviews="";
    public String totalrated="";
    public String averagerating="";
    public String percentagerating="";
    /**
     * The lower-case ratings is separate from Ratings and has no accessor of its own. getRatings
     * and setRatings reach Ratings, so ratings is read or written only as the public field.
     */
    public String ratings="";
    public String keyvalue="";
    public String version="";
    public String titleid="";
    public String lastOpenDate="";
    public String SDCardFilePath = "";


    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public String getIsDemo() {
        return isDemo;
    }

    public void setIsDemo(String isDemo) {
        this.isDemo = isDemo;
    }

    public String getSectionId() {
        return SectionId;
    }

    public void setSectionId(String sectionId) {
        SectionId = sectionId;
    }

    public String getSectionName() {
        return SectionName;
    }

    public void setSectionName(String sectionName) {
        SectionName = sectionName;
    }

    public String getSDCardFilePath() {
        return SDCardFilePath;
    }

    /**
     * The parameter shares the field's name, so the this. qualifier is what makes the assignment
     * reach the field. Without it the parameter would be assigned to itself and the field would
     * stay as it was.
     */
    public void setSDCardFilePath(String SDCardFilePath) {
        this.SDCardFilePath = SDCardFilePath;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    /**
     * Returns the boolean field, while getIsOffline returns the separate String; both can be
     * called on the same instance and may disagree.
     */
    public boolean isOffline() {
        return isOffline;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
    }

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

    public String getIsFavorite() {
        return IsFavorite;
    }

    public void setIsFavorite(String isFavorite) {
        IsFavorite = isFavorite;
    }

    public String getRatings() {
        return Ratings;
    }

    public void setRatings(String ratings) {
        Ratings = ratings;
    }

    public String getUserCount() {
        return UserCount;
    }

    public void setUserCount(String userCount) {
        UserCount = userCount;
    }

    public String getContentCountOrView() {
        return ContentCountOrView;
    }

    public void setContentCountOrView(String contentCountOrView) {
        ContentCountOrView = contentCountOrView;
    }

    public String getViewedPercentage() {
        return ViewedPercentage;
    }

    public void setViewedPercentage(String viewedPercentage) {
        ViewedPercentage = viewedPercentage;
    }

    public String getIsCertification() {
        return IsCertification;
    }

    public void setIsCertification(String isCertification) {
        IsCertification = isCertification;
    }

    public String getLastViewedContent() {
        return LastViewedContent;
    }

    public void setLastViewedContent(String lastViewedContent) {
        LastViewedContent = lastViewedContent;
    }

    public String getContentDuration() {
        return ContentDuration;
    }

    public void setContentDuration(String contentDuration) {
        ContentDuration = contentDuration;
    }

    public String getIsViewed() {
        return isViewed;
    }

    public void setIsViewed(String isViewed) {
        this.isViewed = isViewed;
    }

    /**
     * Declared after its accessors, which Java allows since instance fields are visible throughout
     * the class. It starts as null, unlike the empty-text fields around it, so getIsViewed returns
     * null until set.
     */
    public String isViewed = null;

    public String getLearningPathId() {
        return LearningPathId;
    }

    public void setLearningPathId(String learningPathId) {
        LearningPathId = learningPathId;
    }

    public String getOrgId() {
        return OrgId;
    }

    public void setOrgId(String orgId) {
        OrgId = orgId;
    }

    public String getContentId() {
        return ContentId;
    }

    public void setContentId(String contentId) {
        ContentId = contentId;
    }

    public String getContentName() {
        return ContentName;
    }

    public void setContentName(String contentName) {
        ContentName = contentName;
    }

    public String getContentType() {
        return ContentType;
    }

    public void setContentType(String contentType) {
        ContentType = contentType;
    }

    public String getContentMode() {
        return ContentMode;
    }

    public void setContentMode(String contentMode) {
        ContentMode = contentMode;
    }

    public String getIsLocked() {
        return IsLocked;
    }

    public void setIsLocked(String isLocked) {
        IsLocked = isLocked;
    }

    public String getDisplayOrder() {
        return DisplayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        DisplayOrder = displayOrder;
    }

    public String getFilepathurl() {
        return filepathurl;
    }

    public void setFilepathurl(String filepathurl) {
        this.filepathurl = filepathurl;
    }

    public String getBasepage() {
        return basepage;
    }

    public void setBasepage(String basepage) {
        this.basepage = basepage;
    }

    public String getOfflinezipurl() {
        return offlinezipurl;
    }

    public void setOfflinezipurl(String offlinezipurl) {
        this.offlinezipurl = offlinezipurl;
    }

    public String getWatermark() {
        return watermark;
    }

    public void setWatermark(String watermark) {
        this.watermark = watermark;
    }

    public String getWatermarkfontcolor() {
        return watermarkfontcolor;
    }

    public void setWatermarkfontcolor(String watermarkfontcolor) {
        this.watermarkfontcolor = watermarkfontcolor;
    }

    public String getWatermarkfontsize() {
        return watermarkfontsize;
    }

    public void setWatermarkfontsize(String watermarkfontsize) {
        this.watermarkfontsize = watermarkfontsize;
    }

    public String getWatermarkopacity() {
        return watermarkopacity;
    }

    public void setWatermarkopacity(String watermarkopacity) {
        this.watermarkopacity = watermarkopacity;
    }

    public String getWatermarkposition() {
        return watermarkposition;
    }

    public void setWatermarkposition(String watermarkposition) {
        this.watermarkposition = watermarkposition;
    }

    public String getIsfavourite() {
        return isfavourite;
    }

    public void setIsfavourite(String isfavourite) {
        this.isfavourite = isfavourite;
    }

    public String getTotalviews() {
        return totalviews;
    }

    public void setTotalviews(String totalviews) {
        this.totalviews = totalviews;
    }

    public String getTotalrated() {
        return totalrated;
    }

    public void setTotalrated(String totalrated) {
        this.totalrated = totalrated;
    }

    public String getAveragerating() {
        return averagerating;
    }

    public void setAveragerating(String averagerating) {
        this.averagerating = averagerating;
    }

    public String getPercentagerating() {
        return percentagerating;
    }

    public void setPercentagerating(String percentagerating) {
        this.percentagerating = percentagerating;
    }

    public String getKeyvalue() {
        return keyvalue;
    }

    public void setKeyvalue(String keyvalue) {
        this.keyvalue = keyvalue;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTitleid() {
        return titleid;
    }

    public void setTitleid(String titleid) {
        this.titleid = titleid;
    }

    public String getLastOpenDate() {
        return lastOpenDate;
    }

    public void setLastOpenDate(String lastOpenDate) {
        this.lastOpenDate = lastOpenDate;
    }
}

/*
 * A mutable, serializable value holder for one record made of several dozen public fields: all are
 * strings except one boolean, and there is no logic or validation. Callers can set and read each
 * value either through the field or through its getter and setter, since both touch the same
 * storage. Lombok adds equals, hashCode and toString over every field, and adds accessors only
 * where no method with that name already exists.
 */
package com.obsania.lpdetails.overview;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class LpDetailsDto implements Serializable {


    /**
     * Fields default to either null or "", so a "not set" check has to handle both. For example, a
     * new instance has LearningPathId == null but isDemo.equals("").
     */
    public String LearningPathId = null;

    public String isDemo = "";

    public String isFree = "";

    /**
     * With no initializer this starts as null, as do duration, shortDesc and longDesc, unlike the
     * "" defaults around them.
     */
    public String hasPreview;

    public String SectionId = null;

    public String SectionName = null;

    public String ContentId = null;

    public String ContentName = null;

    public String ContentType = null;

    public String ContentMode = null;

    /**
     * Stored as text, so ordering items by comparing these strings puts "10" before "9". Parse to
     * an integer first to get numeric order.
     */
    public String DisplayOrder = null;

    public String IsLocked = null;

    public String OrgId = null;

    public String isViewed = null;

    public String ContentDuration = null;

    public String IsCertification = null;

    public String LastViewedContent = null;

    /**
     * This is a String, separate from the boolean isOffline below, even though the names differ
     * only in case. Setting one never updates the other.
     */
    public String IsOffline = "";

    public String OfflineDays = "";

    /**
     * The date fields here are plain strings, stored and returned unchanged. Their format is
     * whatever the caller supplied.
     */
    public String OfflineEnabledDate = "";

    public String ServerDate = "";

    public String OfflineExpiredDate = "";

    public String Validity = "";

    public String IsUpdateAvailable = "";

    public String AccessStatus = "";

    /**
     * This is separate from the lowercase isfavourite field further down. Each has its own getter
     * and setter, and the two can hold different values.
     */
    public String IsFavorite = "";

    /**
     * This is distinct from the lowercase ratings field. getRatings and setRatings read and write
     * this one.
     */
    public String Ratings = "";

    public String Size = "";

    /**
     * This is the only non-String field, and it defaults to false. Its accessors are isOffline()
     * and setOffline(), not getIsOffline().
     */
    public boolean isOffline = false;

    public String downloadStatus = "";

    public String UserCount = "";

    public String ContentCountOrView = "";

    /**
     * The default is "0" rather than "", so an unfilled instance still parses as a number.
     * Integer.parseInt("0") gives 0, while Integer.parseInt("") throws NumberFormatException.
     */
    public String ViewedPercentage = "0";

    public String filepathurl = "";

    public String basepage = "";

    public String offlinezipurl = "";

    public String watermark = "";

    public String watermarkfontcolor = "";

    public String watermarkfontsize = "";

    public String watermarkopacity = "";

    public String watermarkposition = "";

    public String isfavourite = "";

    public String totalviews = "";

    public String totalrated = "";

    public String averagerating = "";

    public String percentagerating = "";

    /**
     * This has no explicit accessor. Lombok compares method names without regard to case, so the
     * existing getRatings and setRatings stop it from generating any. The value can only be read
     * or written through the field itself, or seen through equals, hashCode and toString.
     */
    public String ratings = "";

    public String keyvalue = "";

    public String version = "";

    public String titleid = "";
    public String lastOpenDate = "";

    public String SDCardFilePath = "";
    public String duration;
    public String shortDesc;
    public String longDesc;
    public String thumbUrl = "";

    public String getHasPreview() {
        return hasPreview;
    }

    public void setHasPreview(String hasPreview) {
        this.hasPreview = hasPreview;
    }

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

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public String getLongDesc() {
        return longDesc;
    }

    public void setLongDesc(String longDesc) {
        this.longDesc = longDesc;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getSDCardFilePath() {
        return SDCardFilePath;
    }

    public void setSDCardFilePath(String SDCardFilePath) {
        this.SDCardFilePath = SDCardFilePath;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public boolean isOffline() {
        return isOffline;
    }

    /**
     * This writes only the boolean field. getIsOffline and setIsOffline work on the separate
     * String.
     */
    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
    }

    /**
     * This returns the String field, which may hold "" even when the boolean isOffline() is true,
     * because nothing here keeps the two in step.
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

    /**
     * This reads the capitalized Ratings field. The lowercase ratings field is not reached through
     * this method.
     */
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

    /**
     * For a String field named isViewed, the getter is getIsViewed, as with isDemo and isFree. The
     * "is" prefix is not treated as a boolean prefix here.
     */
    public String getIsViewed() {
        return isViewed;
    }

    public void setIsViewed(String isViewed) {
        this.isViewed = isViewed;
    }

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

    /**
     * These file and URL fields are stored as given. No path joining or URL checking happens in
     * this class.
     */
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

    /**
     * This reads the lowercase isfavourite field, not IsFavorite, even though the getter names
     * differ only by the letter case in "Is".
     */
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


    /**
     * The setter comes before its getter here, which changes nothing. Both are plain assignments
     * and reads of keyvalue.
     */
    public void setKeyvalue(String keyvalue) {
        this.keyvalue = keyvalue;
    }

    public String getKeyvalue() {
        return keyvalue;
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

    /**
     * Like the other date-like values, lastOpenDate is a String that starts as "". Comparing it to
     * a date requires the caller to parse it in whatever format it was stored.
     */
    public String getLastOpenDate() {
        return lastOpenDate;
    }

    public void setLastOpenDate(String lastOpenDate) {
        this.lastOpenDate = lastOpenDate;
    }
}

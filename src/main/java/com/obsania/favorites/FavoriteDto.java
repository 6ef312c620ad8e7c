/*
 * Holds one favorites entry as text fields, with getters, setters and value-based equality. Every
 * field except the boolean isOffline is a String, so flags, counts and dates are kept as text and
 * compared exactly. equals and hashCode walk the same sequence of String getters, and the text
 * IsOffline appears twice in that sequence, so entries equal under equals always hash alike. The
 * boolean isOffline is left out of equals, hashCode and toString. equals consults canEqual on the
 * other object so that a subclass can refuse to compare equal to a plain instance.
 */
package com.obsania.favorites;

/**
 * Fields are public as well as exposed through accessors, so writes can bypass the setters, and
 * nothing validates or trims values on either path.
 */
public class FavoriteDto {
    /**
     * First key compared in equals and the seed of hashCode; it starts as null.
     */
    public String Id;
    public String DemoAccess;
    public String IsFree;
    public String FileType;
    public String ThumbnailUrl;
    public String IsCrContent;
    /**
     * Boolean offline marker, false by default and separate from the String IsOffline below;
     * setOffline and isOffline() touch only this field, so two entries that differ only here
     * compare equal.
     */
    public boolean isOffline = false;
    /**
     * Fields initialized to "" start as empty text while the rest start as null; equals treats ""
     * and null as different, so setting one of these to null makes the entry unequal to a fresh
     * one.
     */
    public String AccessStatus ="";
    public String Validity ="";
    /**
     * Text offline value, distinct from the boolean isOffline; getIsOffline and setIsOffline use
     * this field, and equals and hashCode each visit it twice.
     */
    public String IsOffline ="";
    /**
     * Ratings, UserCount and the other counts are held as text; nothing here parses them, so
     * callers converting them to numbers must handle empty or null values.
     */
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
    /**
     * Last field compared and hashed; it has no initializer, so it starts as null.
     */
    public String viewStatus;

    /**
     * Returns true for any FavoriteDto or subclass instance; a subclass that adds state can
     * override this to accept only its own type, and because equals asks the other object,
     * equality then fails in both directions rather than just one.
     */
    protected boolean canEqual(Object other) {
        return other instanceof FavoriteDto;
    }

    /**
     * Compares field by field through the getters and returns at the first mismatch; a null
     * argument fails the instanceof test and returns false.
     */
    public boolean equals(Object obj) {
        // The same reference returns true at once without reading any field.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FavoriteDto)) {
            return false;
        }
        FavoriteDto favoriteDto = (FavoriteDto) obj;
        // Called on the other object with this as the argument, so a subclass's stricter canEqual
        // applies even when the subclass instance is the one passed in.
        if (!favoriteDto.canEqual(this)) {
            return false;
        }
        // A field that is hashed but not compared could give equal entries different hashes, so
        // hashCode's inputs must stay within what this method checks; add any new field to both.
        String id = getId();
        String id2 = favoriteDto.getId();
        // Two nulls match, null against non-null fails, and otherwise String.equals decides, which
        // is case-sensitive, so "true" and "True" differ.
        if (id == null ? id2 != null : !id.equals(id2)) {
            return false;
        }
        String demoAccess = getDemoAccess();
        String demoAccess2 = favoriteDto.getDemoAccess();
        if (demoAccess == null ? demoAccess2 != null : !demoAccess.equals(demoAccess2)) {
            return false;
        }
        String isFree = getIsFree();
        String isFree2 = favoriteDto.getIsFree();
        if (isFree == null ? isFree2 != null : !isFree.equals(isFree2)) {
            return false;
        }
        String fileType = getFileType();
        String fileType2 = favoriteDto.getFileType();
        if (fileType == null ? fileType2 != null : !fileType.equals(fileType2)) {
            return false;
        }
        String thumbnailUrl = getThumbnailUrl();
        String thumbnailUrl2 = favoriteDto.getThumbnailUrl();
        if (thumbnailUrl == null ? thumbnailUrl2 != null : !thumbnailUrl.equals(thumbnailUrl2)) {
            return false;
        }
        String isCrContent = getIsCrContent();
        String isCrContent2 = favoriteDto.getIsCrContent();
        if (isCrContent == null ? isCrContent2 != null : !isCrContent.equals(isCrContent2)) {
            return false;
        }
        // First of two identical checks on the text IsOffline; the boolean isOffline field is
        // never consulted here.
        String isOffline = getIsOffline();
        String isOffline2 = favoriteDto.getIsOffline();
        if (isOffline == null ? isOffline2 != null : !isOffline.equals(isOffline2)) {
            return false;
        }
        String accessStatus = getAccessStatus();
        String accessStatus2 = favoriteDto.getAccessStatus();
        if (accessStatus == null ? accessStatus2 != null : !accessStatus.equals(accessStatus2)) {
            return false;
        }
        String validity = getValidity();
        String validity2 = favoriteDto.getValidity();
        if (validity == null ? validity2 != null : !validity.equals(validity2)) {
            return false;
        }
        // Repeats the IsOffline comparison; it cannot change the result, since a mismatch would
        // already have returned above.
        String isOffline3 = getIsOffline();
        String isOffline4 = favoriteDto.getIsOffline();
        if (isOffline3 == null ? isOffline4 != null : !isOffline3.equals(isOffline4)) {
            return false;
        }
        String ratings = getRatings();
        String ratings2 = favoriteDto.getRatings();
        if (ratings == null ? ratings2 != null : !ratings.equals(ratings2)) {
            return false;
        }
        String userCount = getUserCount();
        String userCount2 = favoriteDto.getUserCount();
        if (userCount == null ? userCount2 != null : !userCount.equals(userCount2)) {
            return false;
        }
        String contentId = getContentId();
        String contentId2 = favoriteDto.getContentId();
        if (contentId == null ? contentId2 != null : !contentId.equals(contentId2)) {
            return false;
        }
        String isAutoClipEnabled = getIsAutoClipEnabled();
        String isAutoClipEnabled2 = favoriteDto.getIsAutoClipEnabled();
        if (isAutoClipEnabled == null ? isAutoClipEnabled2 != null : !isAutoClipEnabled.equals(isAutoClipEnabled2)) {
            return false;
        }
        String dueDate2 = getDueDate();
        String dueDate3 = favoriteDto.getDueDate();
        if (dueDate2 == null ? dueDate3 != null : !dueDate2.equals(dueDate3)) {
            return false;
        }
        String subscribeStatus = getSubscribeStatus();
        String subscribeStatus2 = favoriteDto.getSubscribeStatus();
        if (subscribeStatus == null ? subscribeStatus2 != null : !subscribeStatus.equals(subscribeStatus2)) {
            return false;
        }
        String isDescription = getIsDescription();
        String isDescription2 = favoriteDto.getIsDescription();
        if (isDescription == null ? isDescription2 != null : !isDescription.equals(isDescription2)) {
            return false;
        }
        String title = getTitle();
        String title2 = favoriteDto.getTitle();
        if (title == null ? title2 != null : !title.equals(title2)) {
            return false;
        }
        String contentCountOrView = getContentCountOrView();
        String contentCountOrView2 = favoriteDto.getContentCountOrView();
        if (contentCountOrView == null ? contentCountOrView2 != null : !contentCountOrView.equals(contentCountOrView2)) {
            return false;
        }
        String isFavorite = getIsFavorite();
        String isFavorite2 = favoriteDto.getIsFavorite();
        if (isFavorite == null ? isFavorite2 != null : !isFavorite.equals(isFavorite2)) {
            return false;
        }
        String setAccessId = getSetAccessId();
        String setAccessId2 = favoriteDto.getSetAccessId();
        if (setAccessId == null ? setAccessId2 != null : !setAccessId.equals(setAccessId2)) {
            return false;
        }
        String contentDuration = getContentDuration();
        String contentDuration2 = favoriteDto.getContentDuration();
        if (contentDuration == null ? contentDuration2 != null : !contentDuration.equals(contentDuration2)) {
            return false;
        }
        String channelId = getChannelId();
        String channelId2 = favoriteDto.getChannelId();
        if (channelId == null ? channelId2 != null : !channelId.equals(channelId2)) {
            return false;
        }
        String permissionId = getPermissionId();
        String permissionId2 = favoriteDto.getPermissionId();
        if (permissionId == null ? permissionId2 != null : !permissionId.equals(permissionId2)) {
            return false;
        }
        String totalCount = getTotalCount();
        String totalCount2 = favoriteDto.getTotalCount();
        if (totalCount == null ? totalCount2 != null : !totalCount.equals(totalCount2)) {
            return false;
        }
        // Size, OfflineDays and the date fields are compared as raw text, so "5" and "05", or two
        // spellings of the same date, are unequal.
        String size = getSize();
        String size2 = favoriteDto.getSize();
        if (size == null ? size2 != null : !size.equals(size2)) {
            return false;
        }
        String offlineDays2 = getOfflineDays();
        String offlineDays3 = favoriteDto.getOfflineDays();
        if (offlineDays2 == null ? offlineDays3 != null : !offlineDays2.equals(offlineDays3)) {
            return false;
        }
        String isCustom = getIsCustom();
        String isCustom2 = favoriteDto.getIsCustom();
        if (isCustom == null ? isCustom2 != null : !isCustom.equals(isCustom2)) {
            return false;
        }
        String titleWithoutTrim = getTitleWithoutTrim();
        String titleWithoutTrim2 = favoriteDto.getTitleWithoutTrim();
        if (titleWithoutTrim == null ? titleWithoutTrim2 != null : !titleWithoutTrim.equals(titleWithoutTrim2)) {
            return false;
        }
        String contentName = getContentName();
        String contentName2 = favoriteDto.getContentName();
        if (contentName == null ? contentName2 != null : !contentName.equals(contentName2)) {
            return false;
        }
        String offlineEnabledDate2 = getOfflineEnabledDate();
        String offlineEnabledDate3 = favoriteDto.getOfflineEnabledDate();
        if (offlineEnabledDate2 == null ? offlineEnabledDate3 != null : !offlineEnabledDate2.equals(offlineEnabledDate3)) {
            return false;
        }
        String serverDate = getServerDate();
        String serverDate2 = favoriteDto.getServerDate();
        if (serverDate == null ? serverDate2 != null : !serverDate.equals(serverDate2)) {
            return false;
        }
        String offlineExpiredDate = getOfflineExpiredDate();
        String offlineExpiredDate2 = favoriteDto.getOfflineExpiredDate();
        if (offlineExpiredDate == null ? offlineExpiredDate2 != null : !offlineExpiredDate.equals(offlineExpiredDate2)) {
            return false;
        }
        String isUpdateAvailable = getIsUpdateAvailable();
        String isUpdateAvailable2 = favoriteDto.getIsUpdateAvailable();
        if (isUpdateAvailable == null ? isUpdateAvailable2 != null : !isUpdateAvailable.equals(isUpdateAvailable2)) {
            return false;
        }
        String viewStatus2 = getViewStatus();
        String viewStatus3 = favoriteDto.getViewStatus();
        if (viewStatus2 == null ? viewStatus3 != null : !viewStatus2.equals(viewStatus3)) {
            return false;
        }
        // Reached only when all 35 comparisons match.
        return true;
    }

    /**
     * Folds the same 35 getter values that equals checks, in the same order, into one int: each
     * step multiplies the running value by 59 and adds the field's String hash, or 43 for null.
     * Changing any of these fields while the object sits in a HashMap or HashSet changes its hash,
     * so lookups can then miss it.
     */
    public int hashCode() {
        String id = getId();
        // 43 doubles as the null substitute for viewStatus in the final step.
        int i = 43;
        // Seed: the Id hash, or 43 when Id is null.
        int hashCode = id == null ? 43 : id.hashCode();
        String demoAccess = getDemoAccess();
        // Adding 59 before multiplying equals (59 + seed) * 59 + next, the same as starting from 1
        // and folding Id as an ordinary step. With every field null: (43 + 59) * 59 + 43 = 6061,
        // and the next step gives 6061 * 59 + 43 = 357642.
        int hashCode2 = ((hashCode + 59) * 59) + (demoAccess == null ? 43 : demoAccess.hashCode());
        String isFree = getIsFree();
        // From here on each step is running * 59 + field hash; int arithmetic wraps on overflow,
        // which does no harm because only agreement with equals matters.
        int hashCode3 = (hashCode2 * 59) + (isFree == null ? 43 : isFree.hashCode());
        String fileType = getFileType();
        int hashCode4 = (hashCode3 * 59) + (fileType == null ? 43 : fileType.hashCode());
        String thumbnailUrl = getThumbnailUrl();
        int hashCode5 = (hashCode4 * 59) + (thumbnailUrl == null ? 43 : thumbnailUrl.hashCode());
        String isCrContent = getIsCrContent();
        int hashCode6 = (hashCode5 * 59) + (isCrContent == null ? 43 : isCrContent.hashCode());
        String isOffline0 = getIsOffline();
        // IsOffline is folded in here and again two steps later, mirroring equals; the boolean
        // isOffline never contributes.
        int hashCode7 = (hashCode6 * 59) + (isOffline0 == null ? 43 : isOffline0.hashCode());
        String accessStatus = getAccessStatus();
        int hashCode8 = (hashCode7 * 59) + (accessStatus == null ? 43 : accessStatus.hashCode());
        String validity2 = getValidity();
        int hashCode9 = (hashCode8 * 59) + (validity2 == null ? 43 : validity2.hashCode());
        String isOffline1 = getIsOffline();
        int hashCode10 = (hashCode9 * 59) + (isOffline1 == null ? 43 : isOffline1.hashCode());
        String ratings2 = getRatings();
        int hashCode11 = (hashCode10 * 59) + (ratings2 == null ? 43 : ratings2.hashCode());
        String userCount2 = getUserCount();
        int hashCode12 = (hashCode11 * 59) + (userCount2 == null ? 43 : userCount2.hashCode());
        String contentId2 = getContentId();
        int hashCode13 = (hashCode12 * 59) + (contentId2 == null ? 43 : contentId2.hashCode());
        String isAutoClipEnabled2 = getIsAutoClipEnabled();
        int hashCode14 = (hashCode13 * 59) + (isAutoClipEnabled2 == null ? 43 : isAutoClipEnabled2.hashCode());
        String dueDate2 = getDueDate();
        int hashCode15 = (hashCode14 * 59) + (dueDate2 == null ? 43 : dueDate2.hashCode());
        String subscribeStatus2 = getSubscribeStatus();
        int hashCode16 = (hashCode15 * 59) + (subscribeStatus2 == null ? 43 : subscribeStatus2.hashCode());
        String isDescription2 = getIsDescription();
        int hashCode17 = (hashCode16 * 59) + (isDescription2 == null ? 43 : isDescription2.hashCode());
        String title2 = getTitle();
        int hashCode18 = (hashCode17 * 59) + (title2 == null ? 43 : title2.hashCode());
        String contentCountOrView2 = getContentCountOrView();
        int hashCode19 = (hashCode18 * 59) + (contentCountOrView2 == null ? 43 : contentCountOrView2.hashCode());
        String isFavorite2 = getIsFavorite();
        int hashCode20 = (hashCode19 * 59) + (isFavorite2 == null ? 43 : isFavorite2.hashCode());
        String setAccessId2 = getSetAccessId();
        int hashCode21 = (hashCode20 * 59) + (setAccessId2 == null ? 43 : setAccessId2.hashCode());
        String contentDuration2 = getContentDuration();
        int hashCode22 = (hashCode21 * 59) + (contentDuration2 == null ? 43 : contentDuration2.hashCode());
        String channelId2 = getChannelId();
        int hashCode23 = (hashCode22 * 59) + (channelId2 == null ? 43 : channelId2.hashCode());
        String permissionId2 = getPermissionId();
        int hashCode24 = (hashCode23 * 59) + (permissionId2 == null ? 43 : permissionId2.hashCode());
        String totalCount2 = getTotalCount();
        int hashCode25 = (hashCode24 * 59) + (totalCount2 == null ? 43 : totalCount2.hashCode());
        String size2 = getSize();
        int hashCode26 = (hashCode25 * 59) + (size2 == null ? 43 : size2.hashCode());
        String offlineDays3 = getOfflineDays();
        int hashCode27 = (hashCode26 * 59) + (offlineDays3 == null ? 43 : offlineDays3.hashCode());
        String isCustom2 = getIsCustom();
        int hashCode28 = (hashCode27 * 59) + (isCustom2 == null ? 43 : isCustom2.hashCode());
        String titleWithoutTrim2 = getTitleWithoutTrim();
        int hashCode29 = (hashCode28 * 59) + (titleWithoutTrim2 == null ? 43 : titleWithoutTrim2.hashCode());
        String contentName2 = getContentName();
        int hashCode30 = (hashCode29 * 59) + (contentName2 == null ? 43 : contentName2.hashCode());
        String offlineEnabledDate3 = getOfflineEnabledDate();
        int hashCode31 = (hashCode30 * 59) + (offlineEnabledDate3 == null ? 43 : offlineEnabledDate3.hashCode());
        String serverDate2 = getServerDate();
        int hashCode32 = (hashCode31 * 59) + (serverDate2 == null ? 43 : serverDate2.hashCode());
        String offlineExpiredDate2 = getOfflineExpiredDate();
        int hashCode33 = (hashCode32 * 59) + (offlineExpiredDate2 == null ? 43 : offlineExpiredDate2.hashCode());
        String isUpdateAvailable2 = getIsUpdateAvailable();
        int hashCode34 = (hashCode33 * 59) + (isUpdateAvailable2 == null ? 43 : isUpdateAvailable2.hashCode());
        String viewStatus2 = getViewStatus();
        // The last step is split: the running value times 59 here, then viewStatus's hash or the
        // 43 held in i is added on return.
        int i2 = hashCode34 * 59;
        if (viewStatus2 != null) {
            i = viewStatus2.hashCode();
        }
        return i2 + i;
    }

    /**
     * Setters store the argument as given, with no trimming or null check; equals and hashCode
     * accept null values.
     */
    public void setAccessStatus(String str) {
        this.AccessStatus = str;
    }

    public void setChannelId(String str) {
        this.ChannelId = str;
    }

    public void setContentCountOrView(String str) {
        this.ContentCountOrView = str;
    }

    public void setContentDuration(String str) {
        this.ContentDuration = str;
    }

    public void setContentId(String str) {
        this.ContentId = str;
    }

    public void setContentName(String str) {
        this.ContentName = str;
    }

    public void setDemoAccess(String str) {
        this.DemoAccess = str;
    }

    /**
     * Writes the lower-case dueDate field, which getDueDate reads.
     */
    public void setDueDate(String str) {
        this.dueDate = str;
    }

    public void setFileType(String str) {
        this.FileType = str;
    }

    public void setId(String str) {
        this.Id = str;
    }

    public void setIsAutoClipEnabled(String str) {
        this.IsAutoClipEnabled = str;
    }

    public void setIsCrContent(String str) {
        this.IsCrContent = str;
    }

    public void setIsCustom(String str) {
        this.IsCustom = str;
    }

    public void setIsDescription(String str) {
        this.IsDescription = str;
    }

    public void setIsFavorite(String str) {
        this.IsFavorite = str;
    }

    public void setIsFree(String str) {
        this.IsFree = str;
    }

    /**
     * Sets the text IsOffline that equals, hashCode and toString read; setOffline below sets only
     * the boolean.
     */
    public void setIsOffline(String str) {
        this.IsOffline = str;
    }

    public void setIsUpdateAvailable(String str) {
        this.IsUpdateAvailable = str;
    }

    /**
     * Sets only the boolean isOffline, so results from equals, hashCode and toString stay
     * unchanged.
     */
    public void setOffline(boolean z) {
        this.isOffline = z;
    }

    public void setOfflineDays(String str) {
        this.OfflineDays = str;
    }

    public void setOfflineEnabledDate(String str) {
        this.OfflineEnabledDate = str;
    }

    public void setOfflineExpiredDate(String str) {
        this.OfflineExpiredDate = str;
    }

    public void setPermissionId(String str) {
        this.PermissionId = str;
    }

    public void setRatings(String str) {
        this.Ratings = str;
    }

    public void setServerDate(String str) {
        this.ServerDate = str;
    }

    public void setSetAccessId(String str) {
        this.SetAccessId = str;
    }

    public void setSize(String str) {
        this.Size = str;
    }

    public void setSubscribeStatus(String str) {
        this.SubscribeStatus = str;
    }

    public void setThumbnailUrl(String str) {
        this.ThumbnailUrl = str;
    }

    public void setTitle(String str) {
        this.Title = str;
    }

    public void setTitleWithoutTrim(String str) {
        this.TitleWithoutTrim = str;
    }

    public void setTotalCount(String str) {
        this.TotalCount = str;
    }

    public void setUserCount(String str) {
        this.UserCount = str;
    }

    public void setValidity(String str) {
        this.Validity = str;
    }

    /**
     * Sets viewStatus, the final input to equals and hashCode.
     */
    public void setViewStatus(String str) {
        this.viewStatus = str;
    }

    /**
     * Concatenates the getter values in field order, printing null values as "null". Both the
     * "isOffline=" and "IsOffline=" labels print getIsOffline(), the text field, so the boolean's
     * value never appears.
     */
    public String toString() {
        return "FavoriteDto(Id=" + getId() + ", DemoAccess=" + getDemoAccess() + ", IsFree=" + getIsFree() + ", FileType=" + getFileType() + ", ThumbnailUrl=" + getThumbnailUrl() + ", IsCrContent=" + getIsCrContent() + ", isOffline=" + getIsOffline() + ", AccessStatus=" + getAccessStatus() + ", Validity=" + getValidity() + ", IsOffline=" + getIsOffline() + ", Ratings=" + getRatings() + ", UserCount=" + getUserCount() + ", ContentId=" + getContentId() + ", IsAutoClipEnabled=" + getIsAutoClipEnabled() + ", dueDate=" + getDueDate() + ", SubscribeStatus=" + getSubscribeStatus() + ", IsDescription=" + getIsDescription() + ", Title=" + getTitle() + ", ContentCountOrView=" + getContentCountOrView() + ", IsFavorite=" + getIsFavorite() + ", SetAccessId=" + getSetAccessId() + ", ContentDuration=" + getContentDuration() + ", ChannelId=" + getChannelId() + ", PermissionId=" + getPermissionId() + ", TotalCount=" + getTotalCount() + ", Size=" + getSize() + ", OfflineDays=" + getOfflineDays() + ", IsCustom=" + getIsCustom() + ", TitleWithoutTrim=" + getTitleWithoutTrim() + ", ContentName=" + getContentName() + ", OfflineEnabledDate=" + getOfflineEnabledDate() + ", ServerDate=" + getServerDate() + ", OfflineExpiredDate=" + getOfflineExpiredDate() + ", IsUpdateAvailable=" + getIsUpdateAvailable() + ", viewStatus=" + getViewStatus() + ")";
    }

    /**
     * Getters return the field directly; equals, hashCode and toString read through them, so a
     * subclass overriding a getter changes what those methods see.
     */
    public String getId() {
        return this.Id;
    }

    public String getDemoAccess() {
        return this.DemoAccess;
    }

    public String getIsFree() {
        return this.IsFree;
    }

    public String getFileType() {
        return this.FileType;
    }

    public String getThumbnailUrl() {
        return this.ThumbnailUrl;
    }

    public String getIsCrContent() {
        return this.IsCrContent;
    }

    /**
     * Returns the boolean field, while getIsOffline returns the text one; callers checking offline
     * state need to pick the one they mean.
     */
    public boolean isOffline() {
        return this.isOffline;
    }

    public String getAccessStatus() {
        return this.AccessStatus;
    }

    public String getValidity() {
        return this.Validity;
    }

    /**
     * Read twice by equals, twice by hashCode and twice by toString.
     */
    public String getIsOffline() {
        return this.IsOffline;
    }

    public String getRatings() {
        return this.Ratings;
    }

    public String getUserCount() {
        return this.UserCount;
    }

    public String getContentId() {
        return this.ContentId;
    }

    public String getIsAutoClipEnabled() {
        return this.IsAutoClipEnabled;
    }

    public String getDueDate() {
        return this.dueDate;
    }

    public String getSubscribeStatus() {
        return this.SubscribeStatus;
    }

    public String getIsDescription() {
        return this.IsDescription;
    }

    public String getTitle() {
        return this.Title;
    }

    public String getContentCountOrView() {
        return this.ContentCountOrView;
    }

    public String getIsFavorite() {
        return this.IsFavorite;
    }

    public String getSetAccessId() {
        return this.SetAccessId;
    }

    public String getContentDuration() {
        return this.ContentDuration;
    }

    public String getChannelId() {
        return this.ChannelId;
    }

    public String getPermissionId() {
        return this.PermissionId;
    }

    public String getTotalCount() {
        return this.TotalCount;
    }

    public String getSize() {
        return this.Size;
    }

    public String getOfflineDays() {
        return this.OfflineDays;
    }

    public String getIsCustom() {
        return this.IsCustom;
    }

    public String getTitleWithoutTrim() {
        return this.TitleWithoutTrim;
    }

    public String getContentName() {
        return this.ContentName;
    }

    public String getOfflineEnabledDate() {
        return this.OfflineEnabledDate;
    }

    public String getServerDate() {
        return this.ServerDate;
    }

    public String getOfflineExpiredDate() {
        return this.OfflineExpiredDate;
    }

    public String getIsUpdateAvailable() {
        return this.IsUpdateAvailable;
    }

    public String getViewStatus() {
        return this.viewStatus;
    }
}

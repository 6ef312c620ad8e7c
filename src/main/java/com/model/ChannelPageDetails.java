/*
 * Carries one channel or content entry as text fields. These cover identity and names,
 * subscription and ownership status, counts and paging values, offline state and dates, zip
 * extraction paths, watermark settings and ratings. Every field is public, and every accessor
 * reads or writes one field with no validation or parsing. No order is required between calls, so
 * fields may be set in any order, or directly without the accessors. Number-like values such as
 * counts, page numbers and sizes are stored as strings, so callers must parse them themselves.
 */
package com.model;

public class ChannelPageDetails {
	
	/**
	 * These start as null. ChannelName and ChannelNameWithoutTrim are separate fields, and nothing
	 * here derives one from the other, so each must be set on its own.
	 */
	public String ChannelId,ChannelName,ChannelNameWithoutTrim,SubscribeStatus,ChannelOwner,IsCrContent,TotalCount,Id;
	/**
	 * Ratings here is a separate String from the lowercase ratings field declared with the other
	 * rating values; setting one leaves the other unchanged.
	 */
	public String Envalue,ThumbnailUrl,IsChannel,ViewCount,FileType,PermissionId,Ratings,SetAccessId;
	/**
	 * IsFavorite is distinct from the lowercase isfavourite field declared later. Each has its own
	 * getter and setter, so code that checks one does not see values written to the other.
	 */
	public String IsCustom,IsFavorite,IsFolderContent,IsAutoClipEnabled,MyEnrollment,ChannelDesc;
	/**
	 * ContentDuration, ItemCount and dueDate keep whatever text they are given; no date or number
	 * format is enforced here.
	 */
	public String ContentDuration,ChannelStatus,ItemCount,dueDate,viewStatus;
	/**
	 * IsDescription starts empty while the paging fields start null. For example, on a new
	 * instance getIsDescription().isEmpty() returns true, but getPageNumber().isEmpty() throws
	 * NullPointerException until setPageNumber is called.
	 */
	public String IsDescription="",PageNumber,PageSize,TotalRecordsCount;
	/**
	 * The offline values start empty and are kept as text. IsOffline here is a String, separate
	 * from the boolean isOffline declared below, which is reached through isOffline() and
	 * setOffline().
	 */
	public String IsOffline="",OfflineDays="",OfflineEnabledDate="",ServerDate="",OfflineExpiredDate="",Validity="",Size="";
	/**
	 * IsUpdateAvailable and AccessStatus start empty, while IsFree, ShowInHome, UserCount,
	 * DemoAccess and ParentId start null, so checks on this group must handle both cases.
	 */
	public String IsUpdateAvailable="",IsFree,AccessStatus="",ShowInHome,UserCount,DemoAccess,ParentId;
	/**
	 * Status is separate from ChannelStatus; each has its own accessor pair.
	 */
	public String Status="";
	
	//Zip extraction
	public String filepathurl="",basepage="",offlinezipurl="";
	//Watermarking
	public String watermark="",watermarkfontcolor="",watermarkfontsize="",watermarkopacity="",watermarkposition="";
	//Ratings
	public String isfavourite="",totalviews="",totalrated="",averagerating="",percentagerating="",ratings="";
	
	public String keyvalue="",version="",titleid="";
	
	/**
	 * Defaults to false and, being primitive, can never be null, unlike the String IsOffline.
	 */
	public boolean isOffline=false;
	/**
	 * Kept as given text; nothing here parses it as a date.
	 */
	public String lastOpenDate="";
	public String SDCardFilePath="";
	
	public String getDueDate() {
		return dueDate;
	}

	public void setDueDate(String dueDate) {
		this.dueDate = dueDate;
	}

	public String getViewStatus() {
		return viewStatus;
	}

	public void setViewStatus(String viewStatus) {
		this.viewStatus = viewStatus;
	}

	public void setSubscribeStatus(String subscribeStatus) {
		SubscribeStatus = subscribeStatus;
	}

	public String getLastOpenDate() {
		return lastOpenDate;
	}

	public void setLastOpenDate(String lastOpenDate) {
		this.lastOpenDate = lastOpenDate;
	}

	/**
	 * Returns the boolean field isOffline, not the String IsOffline that getIsOffline reads.
	 */
	public boolean isOffline() {
		return isOffline;
	}

	/**
	 * Writes only the boolean field and leaves the String IsOffline as it was, so code that reads
	 * both must set both.
	 */
	public void setOffline(boolean isOffline) {
		this.isOffline = isOffline;
	}

	public String getIsDescription() {
		return IsDescription;
	}

	public void setIsDescription(String isDescription) {
		IsDescription = isDescription;
	}

	public String getPageNumber() {
		return PageNumber;
	}

	public void setPageNumber(String pageNumber) {
		PageNumber = pageNumber;
	}

	public String getPageSize() {
		return PageSize;
	}

	public void setPageSize(String pageSize) {
		PageSize = pageSize;
	}

	public String getTotalRecordsCount() {
		return TotalRecordsCount;
	}

	public void setTotalRecordsCount(String totalRecordsCount) {
		TotalRecordsCount = totalRecordsCount;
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
	/**
	 * Reads the capitalized Ratings. The lowercase ratings field has no accessor and is reached
	 * only as a public field.
	 */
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
	public String getChannelStatus() {
		return ChannelStatus;
	}
	public void setChannelStatus(String channelStatus) {
		ChannelStatus = channelStatus;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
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
	/**
	 * Reads the lowercase isfavourite, not the IsFavorite returned by getIsFavorite.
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
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getSDCardFilePath() {
		return SDCardFilePath;
	}
	public void setSDCardFilePath(String sDCardFilePath) {
		SDCardFilePath = sDCardFilePath;
	}
	/**
	 * Returns the String IsOffline, which starts empty, rather than the boolean read by
	 * isOffline().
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
	 * IsFree has no initializer, so this returns null until setIsFree is called.
	 */
	public String getIsFree() {
		return IsFree;
	}
	public void setIsFree(String isFree) {
		IsFree = isFree;
	}
	public String getShowInHome() {
		return ShowInHome;
	}
	public void setShowInHome(String showInHome) {
		ShowInHome = showInHome;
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
	public String getParentId() {
		return ParentId;
	}
	public void setParentId(String parentId) {
		ParentId = parentId;
	}
	
}

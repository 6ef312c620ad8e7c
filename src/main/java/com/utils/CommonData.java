/*
 * Holds one loosely grouped record of strings, booleans, one Bitmap and two menu lists that serves
 * several roles at once: login and organization details, page and document comments, watermark
 * settings, content and offline access data, admin and homepage settings, and category entries.
 * Each constructor fills only the group it concerns and leaves every other field at its declared
 * default, so which getters carry data depends on how the object was built. Values are stored
 * exactly as given; nothing here parses, validates or converts them. equals, hashCode and toString
 * all read through the getters, and a custom writeObject keeps the Bitmap out of the serialized
 * form while leaving it on the live object.
 */
package com.utils;

import android.graphics.Bitmap;

import com.model.SliderMenuModel;
import com.model.StaticSliderMenuModel;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Default Java serialization writes every non-static, non-transient instance field, which here
 * includes both ArrayList fields and all strings. The private writeObject below is the only hook
 * that changes what gets written, and reading back uses the default field-by-field restore.
 */
public class CommonData implements Serializable {

    /**
     * Static, so one value is shared by every instance and every caller. Default serialization
     * skips static fields, and equals, hashCode and toString never read it, so it is part of no
     * record's identity or saved state.
     */
    public static int orglistintent;
    /**
     * Static like orglistintent: shared by all instances, not written by serialization, and left
     * out of equals, hashCode and toString.
     */
    public static int selectedcount;

    /**
     * The login and organization fields start as null. They change through plain setters or direct
     * field access, since all are public and no setter checks its argument, so a caller may store
     * null or an empty string freely.
     */
    public String loginstatus;
    public String portalurl;
    /**
     * Lowercase userid is a separate field from UserId further down. getUserid and setUserid use
     * this one, while getUserId, equals, hashCode and the toString entry labelled userid all read
     * UserId, so a value stored here never affects equality.
     */
    public String userid;
    public String orgName;
    public String orgId;
    public String orgLogo;
    /**
     * Exists only in memory: writeObject blanks it while the stream is written, so a copy read
     * back from that stream always has null here, even when the source had a bitmap. It still
     * takes part in equals, hashCode and toString through getOrgLogoBitmap.
     */
    public Bitmap orgLogoBitmap;
    /**
     * emailId and secondaryEmail are independent strings, and each is compared on its own in
     * equals.
     */
    public String emailId;
    public String secondaryEmail;
    /**
     * Written by both SetLoginMaxActivation and setReachedmaximumactivation, and read by both
     * getLoginMaxActivation and getReachedmaximumactivation. The two name pairs are
     * interchangeable because they touch this one field, so the last write through either pair
     * wins.
     */
    public String reachedmaximumactivation;
    /**
     * firstname, lastname and username are kept apart; nothing here joins them into a display name
     * or checks that any of them is set.
     */
    public String firstname;
    public String lastname;
    public String username;
    public String country;
    public String organization;

    /**
     * Page-level comment data is held as four separate strings, including the page number and
     * version as text. No method checks that they are set together, so a record may carry text
     * without a page number.
     */
    public String pageCommentText;
    public String pageCommentDate;
    public String pageCommentPagenumber;
    public String pageCommentVersion;

    /**
     * Document-level comment data is kept apart from the page-level group above. equals compares
     * all eight comment strings one by one, so two records that differ only in a comment date are
     * unequal.
     */
    public String docCommentText;
    public String docCommentDate;
    public String docCommentPagenumber;
    public String docCommentVersion;

    /**
     * Watermark settings are plain strings, including font size and opacity, so any numeric
     * handling happens wherever they are read. Their accessors use lowercase after get and set, as
     * in getwatermarktext, and equals, hashCode and toString call those exact names.
     */
    public String watermarktext;
    public String watermarkfontcolor;
    public String watermarkfontsize;
    public String watermarkopacity;
    public String watermarkposition;
    /**
     * multipledockey is a single string, not a list; any splitting of several keys is left to
     * callers.
     */
    public String multipledockey;
    /**
     * trustedShare and the lowercase allowtrustedshare further down are distinct fields with their
     * own accessors, and each is compared separately.
     */
    public String trustedShare;
    /**
     * Separate from watermarkimageurl further down. The two have their own accessors and are
     * compared independently, so setting one leaves the other unchanged.
     */
    public String waterMarkImgUrl;

    /**
     * Several fields share one declaration, and the copy constructor and the long constructor both
     * fill all five. Lowercase serverdate and offlineexpireddate are distinct from the capitalized
     * ServerDate and OfflineExpiredDate below. equals, hashCode and toString read the capitalized
     * pair through getServerDate and getOfflineExpiredDate, so these two lowercase values do not
     * affect equality.
     */
    public String offlinedays_viewContent, serverdate, offlineactivateddate, offlineexpireddate, percentagerating;
    /**
     * Counts and ratings are stored as the strings they arrive as. A totalviews of "12" and one of
     * "012" are different values to equals, because String.equals compares characters, not
     * numbers.
     */
    public String isfavourite, totalviews, totalrated, averagerating;
    /**
     * keyvalue and content_version are not set by any constructor and are not carried over by the
     * copy constructor. They change only through their setters or direct assignment, yet both take
     * part in equals and hashCode.
     */
    public String keyvalue, content_version;
    /**
     * Like keyvalue, titleid is not touched by any constructor and is not carried over by the copy
     * constructor.
     */
    public String titleid;
    /**
     * Defaults to false. equals compares it directly, and hashCode adds 79 when it is true and 97
     * when it is false.
     */
    public boolean is;

    /**
     * This group starts as the empty string rather than null, so getIsOffline on a new object
     * returns "". If one object later has the field set to null while another still holds "", they
     * become unequal, because "".equals(null) is false.
     */
    public String IsOffline = "";
    public String OfflineDays = "";
    /**
     * OfflineEnabledDate is distinct from the lowercase offlineactivateddate. Neither constructor
     * fills this one, while both content constructors fill the lowercase field.
     */
    public String OfflineEnabledDate = "";
    public String ServerDate = "";
    public String OfflineExpiredDate = "";
    /**
     * Validity and Size here are the capitalized fields that getValidity and getSize return. The
     * lowercase validity and size assigned by the constructors are different fields.
     */
    public String Validity = "";
    public String Size = "";
    public String IsUpdateAvailable = "";
    public String AccessStatus = "";

    /**
     * Also defaults to the empty string, so getNotesCount returns null only after null has been
     * set explicitly.
     */
    public String NotesCount = "";

    /**
     * Capitalized UserId is the field that getUserId returns and that equals, hashCode and
     * toString use, twice each in equals and hashCode. The lowercase userid above is not read by
     * those methods.
     */
    public String UserId;
    public String Name;
    /**
     * Category and the other capitalized strings in this block start as null and are set only
     * through their setters; none of the constructors assign them.
     */
    public String Category;
    /**
     * Capitalized Type is what getType returns. The lowercase type field set by the long and copy
     * constructors is separate and has no getter of its own.
     */
    public String Type;
    /**
     * BannerId, PermissionType and PermissionId are plain strings with one accessor pair each, and
     * each is compared in equals.
     */
    public String BannerId;
    public String PermissionType;
    public String PermissionId;
    /**
     * The Is... strings in this block hold flags as text. Nothing in the class turns them into
     * booleans, so callers must compare the string content themselves, and "true" and "True" count
     * as different values.
     */
    public String IsOfflineAccess;
    public String IsUserCuration;
    public String IsComment;
    public String IsRatings;
    public String IsViews;
    public String IsFavorites;
    public String IsRating;
    public String IsMostPopular;
    public String IsHighestRated;
    /**
     * FontColor and FontStyle are stored as given. No color parsing or style lookup happens here.
     */
    public String FontColor;
    public String FontStyle;
    public String SubscriptionId;
    public String ChannelDisplay;
    /**
     * ChannelIds is one string even where it may name several channels; splitting it is up to the
     * caller.
     */
    public String ChannelIds;
    /**
     * Logo is separate from orgLogo and orgLogoBitmap. Each has its own accessors and its own
     * place in equals.
     */
    public String Logo;
    public String CustomImages;
    /**
     * Home, Channel, Favorite, Subscription, LearningPath and AdvanceSearch are strings that sit
     * beside the matching booleans below. Setting a string here does not change its boolean, and
     * the reverse holds too.
     */
    public String Home;
    public String Channel;
    public String Favorite;
    public String Subscription;
    public String LearningPath;
    public String AdvanceSearch;
    /**
     * Each of these six booleans has two accessor pairs, for example isHomeEnabled/setHomeEnabled
     * and isIsHomeEnabled/setIsHomeEnabled. Both pairs read and write the same field, and equals
     * and hashCode use the isIs... getters.
     */
    public boolean IsHomeEnabled;
    public boolean IsChannelEnabled;
    public boolean IsFavoriteEnabled;
    public boolean IsSubscriptionEnabled;
    public boolean IsLearningPathEnabled;
    public boolean IsAdvanceSearchEnabled;
    /**
     * Library is a string with no link in code to the boolean IsMobileLibrary and the string
     * MobileLibrary that follow; all three are compared separately.
     */
    public String Library;
    /**
     * Unlike the six flags above, IsMobileLibrary has just one accessor pair, isIsMobileLibrary
     * and setIsMobileLibrary.
     */
    public boolean IsMobileLibrary;
    public String MobileLibrary;
    /**
     * MessageCode, Message and CustomMessageCode are stored side by side, and each is compared on
     * its own in equals.
     */
    public String MessageCode;
    public String Message;
    public String CustomMessageCode;
    /**
     * AdminSettingId and HPAdminSettingId further down are distinct fields with separate accessors
     * and separate places in equals.
     */
    public String AdminSettingId;
    /**
     * A string, not a boolean, that defaults to the text "false". A new object therefore returns
     * "false" from getEnableSeekBar rather than null, and any check for enablement has to compare
     * the string.
     */
    public String enableSeekBar = "false";
    /**
     * The only private instance field, so outside code reaches it only through isDownloaded and
     * setDownloaded. It starts false in every constructor and takes part in equals and hashCode.
     */
    private boolean isDownloaded = false;
    public String getEnableSeekBar() {
        return enableSeekBar;
    }
    /**
     * Declared as a String with no initializer, so it stays null until setIsGDPREnabled is called,
     * unlike enableSeekBar, which starts as "false".
     */
    public String isGDPREnabled;

    public String getIsGDPREnabled() {
        return isGDPREnabled;
    }

    /**
     * Accepts any string, null included; equals then treats null and "" as different values.
     */
    public void setIsGDPREnabled(String isGDPREnabled) {
        this.isGDPREnabled = isGDPREnabled;
    }

    public void setEnableSeekBar(String enableSeekBar) {
        this.enableSeekBar = enableSeekBar;
    }

    /**
     * Named isDownloaded without a get prefix because the field is a primitive boolean; equals and
     * hashCode call this method.
     */
    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    /**
     * Both start as the empty string. The setters accept null, after which the null branches in
     * equals and hashCode apply.
     */
    public String roleId = "";
    public String departmentId = "";

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    /**
     * Returns the list held by this object, not a copy. Adding to or clearing the returned list
     * changes this object, its equals result and its hashCode.
     */
    public ArrayList<StaticSliderMenuModel> getStaticSliderMenuModelArrayList() {
        return staticSliderMenuModelArrayList;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show through here. Passing null is accepted, and equals and hashCode then treat the list as
     * null.
     */
    public void setStaticSliderMenuModelArrayList(ArrayList<StaticSliderMenuModel> staticSliderMenuModelArrayList) {
        this.staticSliderMenuModelArrayList = staticSliderMenuModelArrayList;
    }

    /**
     * Same as the static list getter: the live list is returned, so changes to it alter this
     * record directly.
     */
    public ArrayList<SliderMenuModel> getSliderMenuModelArrayList() {
        return sliderMenuModelArrayList;
    }

    /**
     * Replaces the reference without copying, so this object and the caller end up sharing one
     * list.
     */
    public void setSliderMenuModelArrayList(ArrayList<SliderMenuModel> sliderMenuModelArrayList) {
        this.sliderMenuModelArrayList = sliderMenuModelArrayList;
    }

    /**
     * Both lists are created empty by their field initializers, which run in every constructor,
     * the copy constructor included. No constructor therefore shares a list with another object.
     */
    public ArrayList<StaticSliderMenuModel> staticSliderMenuModelArrayList = new ArrayList<StaticSliderMenuModel>();
    public ArrayList<SliderMenuModel> sliderMenuModelArrayList = new ArrayList<SliderMenuModel>();

    /**
     * Public, and also reachable through setCatalogSelected and getCatalogSelected. The copy
     * constructor carries it over, while the long constructor sets it to false.
     */
    public boolean isCatalogSelected = false;

    public void setCatalogSelected(boolean catalogSelected) {
        isCatalogSelected = catalogSelected;
    }

    /**
     * equals and hashCode read the flag through this getter rather than through the field.
     */
    public boolean getCatalogSelected() {
        return isCatalogSelected;
    }

    public String getNotesCount() {
        return NotesCount;
    }

    public void setNotesCount(String notesCount) {
        NotesCount = notesCount;
    }

    /**
     * Reads the capitalized IsOffline, which starts as ""; equals, hashCode and toString all go
     * through this getter.
     */
    public String getIsOffline() {
        return IsOffline;
    }

    public void setIsOffline(String isOffline) {
        IsOffline = isOffline;
    }

    /**
     * Returns the capitalized OfflineDays. The lowercase offlinedays filled by the long and copy
     * constructors is a different field with no getter, and toString prints this getter under both
     * the OfflineDays and offlinedays labels.
     */
    public String getOfflineDays() {
        return OfflineDays;
    }

    public void setOfflineDays(String offlineDays) {
        OfflineDays = offlineDays;
    }

    /**
     * Returns OfflineEnabledDate, which starts as "" and is filled only through its setter.
     */
    public String getOfflineEnabledDate() {
        return OfflineEnabledDate;
    }

    public void setOfflineEnabledDate(String offlineEnabledDate) {
        OfflineEnabledDate = offlineEnabledDate;
    }

    /**
     * Returns the capitalized ServerDate. The lowercase serverdate has its own getServerdate,
     * which equals, hashCode and toString do not call.
     */
    public String getServerDate() {
        return ServerDate;
    }

    public void setServerDate(String serverDate) {
        ServerDate = serverDate;
    }

    /**
     * Returns the capitalized OfflineExpiredDate. getOfflineexpireddate further down returns the
     * lowercase field that the constructors fill.
     */
    public String getOfflineExpiredDate() {
        return OfflineExpiredDate;
    }

    public void setOfflineExpiredDate(String offlineExpiredDate) {
        OfflineExpiredDate = offlineExpiredDate;
    }

    /**
     * Returns the capitalized Validity, not the lowercase validity that the constructors assign;
     * equals compares this getter twice.
     */
    public String getValidity() {
        return Validity;
    }

    public void setValidity(String validity) {
        Validity = validity;
    }

    /**
     * Returns the capitalized Size. The lowercase size set by the long and copy constructors has
     * no getter and is not compared.
     */
    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
    }

    /**
     * Returns the capitalized IsUpdateAvailable, not the lowercase isupdateavailable set by the
     * constructors.
     */
    public String getIsUpdateAvailable() {
        return IsUpdateAvailable;
    }

    public void setIsUpdateAvailable(String isUpdateAvailable) {
        IsUpdateAvailable = isUpdateAvailable;
    }

    /**
     * Returns the capitalized AccessStatus, not the lowercase accessstatus set by the
     * constructors.
     */
    public String getAccessStatus() {
        return AccessStatus;
    }

    public void setAccessStatus(String accessStatus) {
        AccessStatus = accessStatus;
    }

    /**
     * Returns the capitalized UserId. getUserid further down returns the separate lowercase field.
     */
    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    /**
     * Returns the capitalized Name, which no constructor sets. The lowercase name assigned by the
     * long and copy constructors has no getter.
     */
    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    /**
     * Returns the capitalized Type, so an object built only by the content constructors returns
     * null here even though its lowercase type was filled.
     */
    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getBannerId() {
        return BannerId;
    }

    public void setBannerId(String bannerId) {
        BannerId = bannerId;
    }

    public String getPermissionType() {
        return PermissionType;
    }

    public void setPermissionType(String permissionType) {
        PermissionType = permissionType;
    }

    public String getPermissionId() {
        return PermissionId;
    }

    public void setPermissionId(String permissionId) {
        PermissionId = permissionId;
    }

    public String getIsOfflineAccess() {
        return IsOfflineAccess;
    }

    public void setIsOfflineAccess(String isOfflineAccess) {
        IsOfflineAccess = isOfflineAccess;
    }

    public String getIsUserCuration() {
        return IsUserCuration;
    }

    public void setIsUserCuration(String isUserCuration) {
        IsUserCuration = isUserCuration;
    }

    public String getIsComment() {
        return IsComment;
    }

    public void setIsComment(String isComment) {
        IsComment = isComment;
    }

    public String getIsRatings() {
        return IsRatings;
    }

    public void setIsRatings(String isRatings) {
        IsRatings = isRatings;
    }

    public String getIsViews() {
        return IsViews;
    }

    public void setIsViews(String isViews) {
        IsViews = isViews;
    }

    public String getIsFavorites() {
        return IsFavorites;
    }

    public void setIsFavorites(String isFavorites) {
        IsFavorites = isFavorites;
    }

    public String getIsRating() {
        return IsRating;
    }

    public void setIsRating(String isRating) {
        IsRating = isRating;
    }

    public String getIsMostPopular() {
        return IsMostPopular;
    }

    public void setIsMostPopular(String isMostPopular) {
        IsMostPopular = isMostPopular;
    }

    public String getIsHighestRated() {
        return IsHighestRated;
    }

    public void setIsHighestRated(String isHighestRated) {
        IsHighestRated = isHighestRated;
    }

    public String getFontColor() {
        return FontColor;
    }

    public void setFontColor(String fontColor) {
        FontColor = fontColor;
    }

    public String getFontStyle() {
        return FontStyle;
    }

    public void setFontStyle(String fontStyle) {
        FontStyle = fontStyle;
    }

    public String getSubscriptionId() {
        return SubscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        SubscriptionId = subscriptionId;
    }

    public String getChannelDisplay() {
        return ChannelDisplay;
    }

    public void setChannelDisplay(String channelDisplay) {
        ChannelDisplay = channelDisplay;
    }

    public String getChannelIds() {
        return ChannelIds;
    }

    public void setChannelIds(String channelIds) {
        ChannelIds = channelIds;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public String getCustomImages() {
        return CustomImages;
    }

    public void setCustomImages(String customImages) {
        CustomImages = customImages;
    }

    public String getHome() {
        return Home;
    }

    public void setHome(String home) {
        Home = home;
    }

    public String getChannel() {
        return Channel;
    }

    public void setChannel(String channel) {
        Channel = channel;
    }

    public String getFavorite() {
        return Favorite;
    }

    public void setFavorite(String favorite) {
        Favorite = favorite;
    }

    public String getSubscription() {
        return Subscription;
    }

    public void setSubscription(String subscription) {
        Subscription = subscription;
    }

    /**
     * Returns the capitalized LearningPath. The lowercase learningpath is read by getLearningpath
     * instead, and equals, hashCode and toString call only this method, twice each.
     */
    public String getLearningPath() {
        return LearningPath;
    }

    public void setLearningPath(String learningPath) {
        LearningPath = learningPath;
    }

    public String getAdvanceSearch() {
        return AdvanceSearch;
    }

    public void setAdvanceSearch(String advanceSearch) {
        AdvanceSearch = advanceSearch;
    }

    /**
     * Reads the same IsHomeEnabled field as isIsHomeEnabled, so the two always agree.
     */
    public boolean isHomeEnabled() {
        return IsHomeEnabled;
    }

    /**
     * Writes the same field as setIsHomeEnabled. Calling either leaves both getters returning the
     * new value.
     */
    public void setHomeEnabled(boolean homeEnabled) {
        IsHomeEnabled = homeEnabled;
    }

    /**
     * The Channel, Favorite, Subscription, LearningPath and AdvanceSearch pairs that follow work
     * the same way as the Home pair: two names for each single boolean field.
     */
    public boolean isChannelEnabled() {
        return IsChannelEnabled;
    }

    public void setChannelEnabled(boolean channelEnabled) {
        IsChannelEnabled = channelEnabled;
    }

    public boolean isFavoriteEnabled() {
        return IsFavoriteEnabled;
    }

    public void setFavoriteEnabled(boolean favoriteEnabled) {
        IsFavoriteEnabled = favoriteEnabled;
    }

    public boolean isSubscriptionEnabled() {
        return IsSubscriptionEnabled;
    }

    public void setSubscriptionEnabled(boolean subscriptionEnabled) {
        IsSubscriptionEnabled = subscriptionEnabled;
    }

    public boolean isLearningPathEnabled() {
        return IsLearningPathEnabled;
    }

    public void setLearningPathEnabled(boolean learningPathEnabled) {
        IsLearningPathEnabled = learningPathEnabled;
    }

    public boolean isAdvanceSearchEnabled() {
        return IsAdvanceSearchEnabled;
    }

    public void setAdvanceSearchEnabled(boolean advanceSearchEnabled) {
        IsAdvanceSearchEnabled = advanceSearchEnabled;
    }

    public String getLibrary() {
        return Library;
    }

    public void setLibrary(String library) {
        Library = library;
    }

    public String getMessageCode() {
        return MessageCode;
    }

    public void setMessageCode(String messageCode) {
        MessageCode = messageCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getCustomMessageCode() {
        return CustomMessageCode;
    }

    public void setCustomMessageCode(String customMessageCode) {
        CustomMessageCode = customMessageCode;
    }

    public String getAdminSettingId() {
        return AdminSettingId;
    }

    public void setAdminSettingId(String adminSettingId) {
        AdminSettingId = adminSettingId;
    }

    /**
     * A second name for the same IsHomeEnabled flag; equals and hashCode use this form.
     */
    public boolean isIsHomeEnabled() {
        return IsHomeEnabled;
    }

    public void setIsHomeEnabled(boolean isHomeEnabled) {
        IsHomeEnabled = isHomeEnabled;
    }

    public boolean isIsChannelEnabled() {
        return IsChannelEnabled;
    }

    public void setIsChannelEnabled(boolean isChannelEnabled) {
        IsChannelEnabled = isChannelEnabled;
    }

    public boolean isIsFavoriteEnabled() {
        return IsFavoriteEnabled;
    }

    public void setIsFavoriteEnabled(boolean isFavoriteEnabled) {
        IsFavoriteEnabled = isFavoriteEnabled;
    }

    public boolean isIsSubscriptionEnabled() {
        return IsSubscriptionEnabled;
    }

    public void setIsSubscriptionEnabled(boolean isSubscriptionEnabled) {
        IsSubscriptionEnabled = isSubscriptionEnabled;
    }

    public boolean isIsLearningPathEnabled() {
        return IsLearningPathEnabled;
    }

    public void setIsLearningPathEnabled(boolean isLearningPathEnabled) {
        IsLearningPathEnabled = isLearningPathEnabled;
    }

    public boolean isIsAdvanceSearchEnabled() {
        return IsAdvanceSearchEnabled;
    }

    public void setIsAdvanceSearchEnabled(boolean isAdvanceSearchEnabled) {
        IsAdvanceSearchEnabled = isAdvanceSearchEnabled;
    }

    /**
     * The only accessors for IsMobileLibrary; equals and hashCode call this getter.
     */
    public boolean isIsMobileLibrary() {
        return IsMobileLibrary;
    }

    public void setIsMobileLibrary(boolean isMobileLibrary) {
        IsMobileLibrary = isMobileLibrary;
    }

    /**
     * Homepage settings follow. All are strings that start as null, each has one getter and one
     * setter, and every one of them takes part in equals and hashCode.
     */
    public String HPAdminSettingId;

    public String FullPageBanner;
    public String StandardBanner;
    public String AdvanceSearchContent;
    public String FeaturedPresenterContent;
    public String SearchInHeader;
    public String SearchInBanner;
    public String ShowCart;
    /**
     * CarouselCount and PageSize are strings, so values such as "10" and "10.0" differ to equals;
     * no method here turns them into numbers.
     */
    public String CarouselCount;
    public String MostPopular;
    public String HighestRated;
    public String HPChannel;
    public String HPLearningPath;
    public String SliderMenuName;
    public String IsMetadata;
    public String TagIds;
    public String CarouselType;
    public String Template;
    public String Featured;
    public String PageSize;
    public String SearchPlaceHolder;
    public String RecentlyAdded;
    /**
     * DisplayOrders is a single string even if it lists several positions; any splitting happens
     * in callers.
     */
    public String DisplayOrders;
    public String StaticMenuId;
    public String ShowSliderMenu;
    /**
     * IsMobil is the last value compared in equals and the last one mixed into hashCode.
     */
    public String IsMobil;
    /**
     * DeviceActivation and DeviceActivationMessage are stored separately; setting one does not
     * clear or change the other.
     */
    public String DeviceActivation;
    public String DeviceActivationMessage;

    public String getHPAdminSettingId() {
        return HPAdminSettingId;
    }

    public void setHPAdminSettingId(String HPAdminSettingId) {
        this.HPAdminSettingId = HPAdminSettingId;
    }

    public String getFullPageBanner() {
        return FullPageBanner;
    }

    public void setFullPageBanner(String fullPageBanner) {
        FullPageBanner = fullPageBanner;
    }

    public String getStandardBanner() {
        return StandardBanner;
    }

    public void setStandardBanner(String standardBanner) {
        StandardBanner = standardBanner;
    }

    public String getAdvanceSearchContent() {
        return AdvanceSearchContent;
    }

    public void setAdvanceSearchContent(String advanceSearchContent) {
        AdvanceSearchContent = advanceSearchContent;
    }

    public String getFeaturedPresenterContent() {
        return FeaturedPresenterContent;
    }

    public void setFeaturedPresenterContent(String featuredPresenterContent) {
        FeaturedPresenterContent = featuredPresenterContent;
    }

    public String getSearchInHeader() {
        return SearchInHeader;
    }

    public void setSearchInHeader(String searchInHeader) {
        SearchInHeader = searchInHeader;
    }

    public String getSearchInBanner() {
        return SearchInBanner;
    }

    public void setSearchInBanner(String searchInBanner) {
        SearchInBanner = searchInBanner;
    }

    public String getShowCart() {
        return ShowCart;
    }

    public void setShowCart(String showCart) {
        ShowCart = showCart;
    }

    public String getCarouselCount() {
        return CarouselCount;
    }

    public void setCarouselCount(String carouselCount) {
        CarouselCount = carouselCount;
    }

    public String getMostPopular() {
        return MostPopular;
    }

    public void setMostPopular(String mostPopular) {
        MostPopular = mostPopular;
    }

    public String getHighestRated() {
        return HighestRated;
    }

    public void setHighestRated(String highestRated) {
        HighestRated = highestRated;
    }

    public String getHPChannel() {
        return HPChannel;
    }

    public void setHPChannel(String HPChannel) {
        this.HPChannel = HPChannel;
    }

    public String getHPLearningPath() {
        return HPLearningPath;
    }

    public void setHPLearningPath(String HPLearningPath) {
        this.HPLearningPath = HPLearningPath;
    }

    public String getSliderMenuName() {
        return SliderMenuName;
    }

    public void setSliderMenuName(String sliderMenuName) {
        SliderMenuName = sliderMenuName;
    }

    public String getIsMetadata() {
        return IsMetadata;
    }

    public void setIsMetadata(String isMetadata) {
        IsMetadata = isMetadata;
    }

    public String getTagIds() {
        return TagIds;
    }

    public void setTagIds(String tagIds) {
        TagIds = tagIds;
    }

    public String getCarouselType() {
        return CarouselType;
    }

    public void setCarouselType(String carouselType) {
        CarouselType = carouselType;
    }

    public String getTemplate() {
        return Template;
    }

    public void setTemplate(String template) {
        Template = template;
    }

    public String getFeatured() {
        return Featured;
    }

    public void setFeatured(String featured) {
        Featured = featured;
    }

    public String getPageSize() {
        return PageSize;
    }

    public void setPageSize(String pageSize) {
        PageSize = pageSize;
    }

    public String getSearchPlaceHolder() {
        return SearchPlaceHolder;
    }

    public void setSearchPlaceHolder(String searchPlaceHolder) {
        SearchPlaceHolder = searchPlaceHolder;
    }

    public String getRecentlyAdded() {
        return RecentlyAdded;
    }

    public void setRecentlyAdded(String recentlyAdded) {
        RecentlyAdded = recentlyAdded;
    }

    public String getDisplayOrders() {
        return DisplayOrders;
    }

    public void setDisplayOrders(String displayOrders) {
        DisplayOrders = displayOrders;
    }

    public String getStaticMenuId() {
        return StaticMenuId;
    }

    public void setStaticMenuId(String staticMenuId) {
        StaticMenuId = staticMenuId;
    }

    public String getShowSliderMenu() {
        return ShowSliderMenu;
    }

    public void setShowSliderMenu(String showSliderMenu) {
        ShowSliderMenu = showSliderMenu;
    }

    /**
     * MobileLibrary is the string counterpart of IsMobileLibrary; setting one leaves the other as
     * it was.
     */
    public String getMobileLibrary() {
        return MobileLibrary;
    }

    public void setMobileLibrary(String mobileLibrary) {
        MobileLibrary = mobileLibrary;
    }

    public String getIsMobil() {
        return IsMobil;
    }

    public void setIsMobil(String isMobil) {
        IsMobil = isMobil;
    }

    public String getDeviceActivation() {
        return DeviceActivation;
    }

    public void setDeviceActivation(String deviceActivation) {
        DeviceActivation = deviceActivation;
    }

    public String getDeviceActivationMessage() {
        return DeviceActivationMessage;
    }

    public void setDeviceActivationMessage(String deviceActivationMessage) {
        DeviceActivationMessage = deviceActivationMessage;
    }

    /**
     * Lowercase learningpath is separate from the capitalized LearningPath. getLearningpath and
     * setLearningpath use this one, and it does not take part in equals or hashCode.
     */
    public String learningpath;
    /**
     * The four view fields are filled only through their setters; no constructor assigns them, and
     * the copy constructor does not carry them over.
     */
    public String viewstatus;
    public String viewfilepathurl;
    public String viewbasepage;
    public String viewofflinezipurl;
    /**
     * offlineaccess and ispasswordchanged have no access modifier, so only code in com.utils can
     * reach them directly; code elsewhere goes through getOfflineaccess, getIspasswordchanged and
     * their setters.
     */
    String offlineaccess;
    String ispasswordchanged;
    /**
     * dynamictemplate is compared in equals through getDynamictemplate and printed under the same
     * label in toString.
     */
    public String dynamictemplate;

    /**
     * Reads the lowercase learningpath, which equals, hashCode and toString never use.
     */
    public String getLearningpath() {
        return learningpath;
    }

    public void setLearningpath(String learningpath) {
        this.learningpath = learningpath;
    }

    public String getDynamictemplate() {
        return dynamictemplate;
    }

    public void setDynamictemplate(String dynamictemplate) {
        this.dynamictemplate = dynamictemplate;
    }

    /**
     * The content fields from dockey down to issetaccess are the ones the 39-argument constructor
     * and the copy constructor fill. On objects built any other way they stay null until set.
     */
    public String dockey;
    public String contentStatus;
    public String id;
    /**
     * Lowercase name, type, size and validity are assigned by the constructors but have no
     * getters. The getName, getType, getSize and getValidity methods return the capitalized fields
     * declared earlier.
     */
    public String name;
    public String type;
    public String size;
    public String publisher;
    public String version;
    public String filepathurl;
    public String validity;
    /**
     * copypaste, save, print and search are strings, not booleans. Any permission check has to
     * compare their text.
     */
    public String copypaste;
    public String save;
    public String print;
    public String search;
    /**
     * remainingactivationcount and newversionsize are numeric in meaning but stored as strings,
     * with no arithmetic done here.
     */
    public String remainingactivationcount;
    public String newversionsize;
    /**
     * isupdateavailable, accessstatus and offlinedays likewise have no getters, so reading them
     * takes direct field access.
     */
    public String isupdateavailable;
    public String accessstatus;
    public String publisheddate;
    public String offlinedays;
    public String productdescription;
    public String streamingtype;
    public String versiondescription;
    public String basepage;
    /**
     * printablepages and nonprintablepages are independent strings. Nothing here checks that they
     * do not overlap.
     */
    public String printablepages;
    public String nonprintablepages;
    public String watermarkimageurl;
    public String allowtrustedshare;
    public String subitemcount, issetaccess;

    // categories
    public String categoryId, categoryName, categoryContentId, key, status;

    /**
     * Package-private, so only code in com.utils can call it. It sets isselectedChecked and leaves
     * every other field at its declared default.
     */
    CommonData(boolean isselectedChecked) {
        this.isselectedChecked = isselectedChecked;
    }

    /**
     * Compared in equals and hashed as 79 or 97, like the other booleans.
     */
    public boolean isselectedChecked;

    /**
     * Gives an object with all fields at their declared defaults: most strings null, the offline
     * group, NotesCount, roleId and departmentId as "", enableSeekBar as "false", both lists empty
     * and every boolean false. Two objects built this way are equal and have the same hashCode.
     */
    public CommonData() {
    }

    public boolean isIsselectedChecked() {
        return isselectedChecked;
    }

    public void setIsselectedChecked(boolean isselectedChecked) {
        this.isselectedChecked = isselectedChecked;
    }

    /**
     * Fills only key and status. new CommonData("a", "b") and new CommonData("a", "c") differ
     * because equals reaches getStatus and finds "b" against "c" after every earlier field matched
     * as null or default.
     */
    public CommonData(String key, String status) {
        this.key = key;
        this.status = status;
    }

    /**
     * Fills the three category fields and key but leaves status null, whereas the key and status
     * constructor leaves the category fields null; objects from the two constructors therefore
     * match only when those fields happen to line up.
     */
    public CommonData(String categoryId, String categoryName, String categoryContentId, String key) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.categoryContentId = categoryContentId;
        this.key = key;
    }

    /**
     * Copies the content fields, the lowercase offline dates, the view and rating counts and
     * isCatalogSelected from another object. Everything else, such as keyvalue, titleid, the
     * login, comment and settings fields and the bitmap, stays at its default, and both lists
     * start empty. Only references are copied, so the strings are shared, which is harmless
     * because String values cannot change. A null argument throws NullPointerException at the
     * first read.
     */
    public CommonData(CommonData contentinfolist) {
        this.dockey = contentinfolist.dockey;
        this.contentStatus = contentinfolist.contentStatus;
        this.id = contentinfolist.id;
        this.name = contentinfolist.name;
        this.type = contentinfolist.type;
        this.size = contentinfolist.size;
        this.publisher = contentinfolist.publisher;
        this.version = contentinfolist.version;
        this.filepathurl = contentinfolist.filepathurl;
        this.validity = contentinfolist.validity;

        // The permission strings and update fields are copied as references, the same as every
        // other field in this constructor.
        this.copypaste = contentinfolist.copypaste;
        this.save = contentinfolist.save;
        this.print = contentinfolist.print;
        this.search = contentinfolist.search;
        this.remainingactivationcount = contentinfolist.remainingactivationcount;
        this.newversionsize = contentinfolist.newversionsize;
        this.isupdateavailable = contentinfolist.isupdateavailable;

        this.accessstatus = contentinfolist.accessstatus;
        this.publisheddate = contentinfolist.publisheddate;
        this.offlinedays = contentinfolist.offlinedays;
        this.productdescription = contentinfolist.productdescription;
        this.streamingtype = contentinfolist.streamingtype;
        this.versiondescription = contentinfolist.versiondescription;
        this.basepage = contentinfolist.basepage;

        this.printablepages = contentinfolist.printablepages;
        this.nonprintablepages = contentinfolist.nonprintablepages;
        this.watermarkimageurl = contentinfolist.watermarkimageurl;

        this.allowtrustedshare = contentinfolist.allowtrustedshare;

        this.subitemcount = contentinfolist.subitemcount;

        this.issetaccess = contentinfolist.issetaccess;

        // Offline dates go into the lowercase fields, not into the capitalized ServerDate and
        // OfflineExpiredDate group, which stays at "".
        this.offlinedays_viewContent = contentinfolist.offlinedays_viewContent;
        this.offlineactivateddate = contentinfolist.offlineactivateddate;
        this.serverdate = contentinfolist.serverdate;
        this.offlineexpireddate = contentinfolist.offlineexpireddate;

        this.isfavourite = contentinfolist.isfavourite;
        this.totalviews = contentinfolist.totalviews;
        this.totalrated = contentinfolist.totalrated;
        this.averagerating = contentinfolist.averagerating;
        this.percentagerating = contentinfolist.percentagerating;

        // Carries the selection flag across, whereas the long constructor always sets it to false.
        this.isCatalogSelected = contentinfolist.isCatalogSelected;

    }

    /**
     * Parameters arrive in a different order from the field order and from the assignments below:
     * productdescription is fifth, streamingtype seventh and versiondescription eleventh. Every
     * parameter is a String, so the compiler cannot catch a swapped argument, and callers must
     * follow this signature's order exactly.
     */
    public CommonData(String dockey, String contentStatus, String id, String name, String productdescription, String type, String streamingtype, String size, String publisher, String version, String versiondescription, String filepathurl, String basepage, String validity, String copypaste, String save, String print, String printablepages, String nonprintablepages, String search, String watermarkimageurl, String remainingactivationcount, String newversionsize, String isupdateavailable, String accessstatus, String publisheddate, String offlinedays, String allowtrustedshare, String subitemcount, String issetaccess, String offlinedays_viewContent, String serverdate, String offlineactivateddate, String offlineexpireddate, String isfavourite, String totalviews, String totalrated, String averagerating, String percentagerating) {
        // Assignments run in field order rather than parameter order; each one takes the parameter
        // of the same name, so the order of these lines does not matter.
        this.dockey = dockey;
        this.contentStatus = contentStatus;
        this.id = id;
        this.name = name;
        this.type = type;
        this.size = size;
        this.publisher = publisher;
        this.version = version;
        this.filepathurl = filepathurl;
        this.validity = validity;

        this.copypaste = copypaste;
        this.save = save;
        this.print = print;
        this.search = search;
        this.remainingactivationcount = remainingactivationcount;
        this.newversionsize = newversionsize;
        this.isupdateavailable = isupdateavailable;

        this.accessstatus = accessstatus;
        this.publisheddate = publisheddate;
        this.offlinedays = offlinedays;
        this.productdescription = productdescription;
        this.streamingtype = streamingtype;
        this.versiondescription = versiondescription;
        this.basepage = basepage;

        this.printablepages = printablepages;
        this.nonprintablepages = nonprintablepages;
        this.watermarkimageurl = watermarkimageurl;

        this.allowtrustedshare = allowtrustedshare;

        this.subitemcount = subitemcount;

        this.issetaccess = issetaccess;

        // The offline dates again land in the lowercase fields only.
        this.offlinedays_viewContent = offlinedays_viewContent;
        this.offlineactivateddate = offlineactivateddate;
        this.serverdate = serverdate;
        this.offlineexpireddate = offlineexpireddate;

        this.isfavourite = isfavourite;
        this.totalviews = totalviews;
        this.totalrated = totalrated;
        this.averagerating = averagerating;
        this.percentagerating = percentagerating;
        // Repeats the initializer's false, so every object from this constructor starts
        // unselected.
        isCatalogSelected = false;
    }


    public String getEmailId() {
        return emailId;
    }

    /**
     * Stores the address string as given, with no format check.
     */
    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    /**
     * Returns the live Bitmap, which stays null on any object read back from a stream.
     */
    public Bitmap getOrgLogoBitmap() {
        return orgLogoBitmap;
    }

    /**
     * Stores the Bitmap reference given, not a copy, and it survives only in memory because
     * writeObject leaves it out of the stream.
     */
    public void setOrgLogoBitmap(Bitmap orgLogoBitmap) {
        this.orgLogoBitmap = orgLogoBitmap;
    }

    /**
     * Bitmap cannot be serialized, so the logo bitmap is written as null and restored afterwards.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Keeps the live reference so it can be put back once the stream write ends.
        Bitmap logo = orgLogoBitmap;
        // Must run before defaultWriteObject, which reads the field values at the moment it runs;
        // in the other order the bitmap itself would reach the stream.
        orgLogoBitmap = null;
        try {
            // Writes every non-static, non-transient field, the two lists included, using Java's
            // default layout for this class.
            out.defaultWriteObject();
        } finally {
            // The finally block puts the bitmap back even when the write throws, so a failed
            // serialization does not leave the live object without its logo. Between the two
            // assignments the field reads null, so code on another thread reading it during the
            // write sees null.
            orgLogoBitmap = logo;
        }
    }

    /**
     * The comment getters below are also what equals, hashCode and toString call, so changing what
     * they return changes equality.
     */
    public String getPageCommentText() {
        return pageCommentText;
    }

    public void setPageCommentText(String pageCommentText) {
        this.pageCommentText = pageCommentText;
    }

    public String getPageCommentDate() {
        return pageCommentDate;
    }

    public void setPageCommentDate(String pageCommentDate) {
        this.pageCommentDate = pageCommentDate;
    }

    public String getPageCommentPagenumber() {
        return pageCommentPagenumber;
    }

    public void setPageCommentPagenumber(String pageCommentPagenumber) {
        this.pageCommentPagenumber = pageCommentPagenumber;
    }

    public String getPageCommentVersion() {
        return pageCommentVersion;
    }

    public void setPageCommentVersion(String pageCommentVersion) {
        this.pageCommentVersion = pageCommentVersion;
    }

    public String getDocCommentText() {
        return docCommentText;
    }

    public void setDocCommentText(String docCommentText) {
        this.docCommentText = docCommentText;
    }

    public String getDocCommentDate() {
        return docCommentDate;
    }

    public void setDocCommentDate(String docCommentDate) {
        this.docCommentDate = docCommentDate;
    }

    public String getDocCommentPagenumber() {
        return docCommentPagenumber;
    }

    public void setDocCommentPagenumber(String docCommentPagenumber) {
        this.docCommentPagenumber = docCommentPagenumber;
    }

    public String getDocCommentVersion() {
        return docCommentVersion;
    }

    public void setDocCommentVersion(String docCommentVersion) {
        this.docCommentVersion = docCommentVersion;
    }

    /**
     * The view getters and setters are the only way these four fields are used inside the class
     * apart from equals, hashCode and toString.
     */
    public String getViewstatus() {
        return viewstatus;
    }

    public void setViewstatus(String viewstatus) {
        this.viewstatus = viewstatus;
    }

    public String getViewfilepathurl() {
        return viewfilepathurl;
    }

    public void setViewfilepathurl(String viewfilepathurl) {
        this.viewfilepathurl = viewfilepathurl;
    }

    public String getViewbasepage() {
        return viewbasepage;
    }

    public void setViewbasepage(String viewbasepage) {
        this.viewbasepage = viewbasepage;
    }

    public String getViewofflinezipurl() {
        return viewofflinezipurl;
    }

    public void setViewofflinezipurl(String viewofflinezipurl) {
        this.viewofflinezipurl = viewofflinezipurl;
    }

    /**
     * firstname, lastname, username, country and organization each have a plain pair, and all five
     * take part in equals.
     */
    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    /**
     * Returns isfavourite as the string supplied, with no boolean conversion; equals compares it
     * through this getter.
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

    public String getTitleid() {
        return titleid;
    }

    public void setTitleid(String titleid) {
        this.titleid = titleid;
    }

    /**
     * content_version is distinct from version further down; each has its own accessors and its
     * own comparison.
     */
    public String getContent_version() {
        return content_version;
    }

    public void setContent_version(String content_version) {
        this.content_version = content_version;
    }

    public String getKeyvalue() {
        return keyvalue;
    }

    public void setKeyvalue(String keyvalue) {
        this.keyvalue = keyvalue;
    }

    /**
     * Reads waterMarkImgUrl, not watermarkimageurl; both getters exist and each feeds equals
     * separately.
     */
    public String getWaterMarkImgUrl() {
        return waterMarkImgUrl;
    }

    public void setWaterMarkImgUrl(String waterMarkImgUrl) {
        this.waterMarkImgUrl = waterMarkImgUrl;
    }

    public String getTrustedShare() {
        return trustedShare;
    }

    public void setTrustedShare(String trustedShare) {
        this.trustedShare = trustedShare;
    }

    public String getMultipledockey() {
        return multipledockey;
    }

    public void setMultipledockey(String multipledockey) {
        this.multipledockey = multipledockey;
    }

    /**
     * The lowercase w after get is the spelling equals, hashCode and toString call. No
     * getWatermarktext exists, so renaming this method means updating those call sites too.
     */
    public String getwatermarktext() {
        return watermarktext;
    }

    public void setwatermarktext(String watermarktext) {
        this.watermarktext = watermarktext;
    }

    public String getwatermarkfontcolor() {
        return watermarkfontcolor;
    }

    public void setwatermarkfontcolor(String watermarkfontcolor) {
        this.watermarkfontcolor = watermarkfontcolor;
    }

    public String getwatermarkfontsize() {
        return watermarkfontsize;
    }

    public void setwatermarkfontsize(String watermarkfontsize) {
        this.watermarkfontsize = watermarkfontsize;
    }

    public String getwatermarkopacity() {
        return watermarkopacity;
    }

    public void setwatermarkopacity(String watermarkopacity) {
        this.watermarkopacity = watermarkopacity;
    }

    public String getwatermarkposition() {
        return watermarkposition;
    }

    public void setwatermarkposition(String watermarkposition) {
        this.watermarkposition = watermarkposition;
    }

    /**
     * Filled by the long constructor and the copy constructor, and compared in equals through this
     * getter.
     */
    public String getOfflinedays_viewContent() {
        return offlinedays_viewContent;
    }

    public void setOfflinedays_viewContent(String offlinedays_viewContent) {
        this.offlinedays_viewContent = offlinedays_viewContent;
    }

    /**
     * Returns the lowercase serverdate that the constructors fill; equals, hashCode and toString
     * use getServerDate instead.
     */
    public String getServerdate() {
        return serverdate;
    }

    public void setServerdate(String serverdate) {
        this.serverdate = serverdate;
    }

    /**
     * offlineactivateddate is filled by the content constructors and, unlike serverdate and
     * offlineexpireddate, is compared in equals through this getter.
     */
    public String getOfflineactivateddate() {
        return offlineactivateddate;
    }

    public void setOfflineactivateddate(String offlineactivateddate) {
        this.offlineactivateddate = offlineactivateddate;
    }

    /**
     * Returns the lowercase offlineexpireddate that the constructors fill; equals, hashCode and
     * toString use getOfflineExpiredDate instead.
     */
    public String getOfflineexpireddate() {
        return offlineexpireddate;
    }

    public void setOfflineexpireddate(String offlineexpireddate) {
        this.offlineexpireddate = offlineexpireddate;
    }

    /**
     * The getters from here down to getIssetaccess return the lowercase content and category
     * fields directly, and equals and hashCode call every one of them.
     */
    public String getContentStatus() {
        return contentStatus;
    }

    public String getDockey() {
        return dockey;
    }

    public String getFilepathurl() {
        return filepathurl;
    }

    public String getId() {
        return id;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getVersion() {
        return version;
    }

    public String getCopypaste() {
        return copypaste;
    }

    public String getNewversionsize() {
        return newversionsize;
    }

    public String getPrint() {
        return print;
    }

    public String getRemainingactivationcount() {
        return remainingactivationcount;
    }

    public String getSave() {
        return save;
    }

    public String getSearch() {
        return search;
    }

    public String getPublisheddate() {
        return publisheddate;
    }

    public String getBasepage() {
        return basepage;
    }

    public String getProductdescription() {
        return productdescription;
    }

    public String getStreamingtype() {
        return streamingtype;
    }

    public String getVersiondescription() {
        return versiondescription;
    }

    public String getAllowtrustedshare() {
        return allowtrustedshare;
    }

    public String getNonprintablepages() {
        return nonprintablepages;
    }

    public String getPrintablepages() {
        return printablepages;
    }

    public String getWatermarkimageurl() {
        return watermarkimageurl;
    }

    /**
     * The category getters return whatever the category constructor or the matching setter stored;
     * they are null on objects built any other way.
     */
    public String getCategoryContentId() {
        return categoryContentId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * key is filled by both the key and status constructor and the category constructor, and it is
     * compared in equals.
     */
    public String getKey() {
        return key;
    }

    public String getStatus() {
        return status;
    }

    public String getSubitemcount() {
        return subitemcount;
    }

    public String getIssetaccess() {
        return issetaccess;
    }

    /**
     * Reads the package-private offlineaccess, which no constructor assigns.
     */
    public String getOfflineaccess() {
        return offlineaccess;
    }

    public void setOfflineaccess(String offlineaccess) {
        this.offlineaccess = offlineaccess;
    }

    /**
     * ispasswordchanged is a string, so callers must compare its text rather than test a boolean.
     */
    public String getIspasswordchanged() {
        return ispasswordchanged;
    }

    public void setIspasswordchanged(String ispasswordchanged) {
        this.ispasswordchanged = ispasswordchanged;
    }

    /**
     * portalurl is stored as given; nothing here checks that it is a valid address.
     */
    public String getPortalurl() {
        return portalurl;
    }

    public void setPortalurl(String portalurl) {
        this.portalurl = portalurl;
    }

    /**
     * Returns the lowercase userid, distinct from getUserId; equals and hashCode never call this
     * method.
     */
    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgLogo() {
        return orgLogo;
    }

    public void setOrgLogo(String orgLogo) {
        this.orgLogo = orgLogo;
    }

    /**
     * Capital S in the name. It writes the same field as setReachedmaximumactivation, so the last
     * call of either wins.
     */
    public void SetLoginMaxActivation(String reachedmaximumactivation) {
        this.reachedmaximumactivation = reachedmaximumactivation;
    }

    /**
     * Reads the same field as getReachedmaximumactivation.
     */
    public String getLoginMaxActivation() {
        return reachedmaximumactivation;
    }

    public String getLoginstatus() {
        return loginstatus;
    }

    public String getSecondaryEmail() {
        return secondaryEmail;
    }

    public String getReachedmaximumactivation() {
        return reachedmaximumactivation;
    }

    /**
     * Accessor for the boolean named is; equals and hashCode call this getter, and setIs is its
     * only writer apart from direct access.
     */
    public boolean isIs() {
        return is;
    }

    public void setLoginstatus(String loginstatus) {
        this.loginstatus = loginstatus;
    }

    public void setSecondaryEmail(String secondaryEmail) {
        this.secondaryEmail = secondaryEmail;
    }

    public void setReachedmaximumactivation(String reachedmaximumactivation) {
        this.reachedmaximumactivation = reachedmaximumactivation;
    }

    public void setIs(boolean is) {
        this.is = is;
    }

    /**
     * Setters for the content fields follow. No setter writes the lowercase name, type, size,
     * validity, isupdateavailable, accessstatus or offlinedays; setName and the similar setters
     * write the capitalized fields, so those lowercase values change only through a constructor or
     * direct field access.
     */
    public void setDockey(String dockey) {
        this.dockey = dockey;
    }

    public void setContentStatus(String contentStatus) {
        this.contentStatus = contentStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setFilepathurl(String filepathurl) {
        this.filepathurl = filepathurl;
    }

    public void setCopypaste(String copypaste) {
        this.copypaste = copypaste;
    }

    public void setSave(String save) {
        this.save = save;
    }

    public void setPrint(String print) {
        this.print = print;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setNewversionsize(String newversionsize) {
        this.newversionsize = newversionsize;
    }

    public void setPublisheddate(String publisheddate) {
        this.publisheddate = publisheddate;
    }

    public void setProductdescription(String productdescription) {
        this.productdescription = productdescription;
    }

    public void setStreamingtype(String streamingtype) {
        this.streamingtype = streamingtype;
    }

    public void setVersiondescription(String versiondescription) {
        this.versiondescription = versiondescription;
    }

    public void setBasepage(String basepage) {
        this.basepage = basepage;
    }

    public void setPrintablepages(String printablepages) {
        this.printablepages = printablepages;
    }

    public void setNonprintablepages(String nonprintablepages) {
        this.nonprintablepages = nonprintablepages;
    }

    public void setWatermarkimageurl(String watermarkimageurl) {
        this.watermarkimageurl = watermarkimageurl;
    }

    public void setAllowtrustedshare(String allowtrustedshare) {
        this.allowtrustedshare = allowtrustedshare;
    }

    public void setIssetaccess(String issetaccess) {
        this.issetaccess = issetaccess;
    }

    /**
     * The category setters let a record built by another constructor gain category data later,
     * which then enters equals.
     */
    public void setCategoryContentId(String categoryContentId) {
        this.categoryContentId = categoryContentId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRemainingactivationcount(String remainingactivationcount) {
        this.remainingactivationcount = remainingactivationcount;
    }

    public void setSubitemcount(String subitemcount) {
        this.subitemcount = subitemcount;
    }

    /**
     * Lets a subclass that adds state override this method to refuse equality with plain
     * CommonData objects. equals asks the other object, so both sides must agree before any field
     * is compared.
     */
    protected boolean canEqual(Object o) {
        return o instanceof CommonData;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference is equal at once, which also skips the long field walk.
        if (o == this) return true;
        // Rejects null and any unrelated type, since instanceof is false for null.
        if (!(o instanceof CommonData)) return false;
        CommonData other = (CommonData) o;
        // Calls canEqual on the other object with this one, which keeps equals symmetric when one
        // side is a subclass that overrides canEqual.
        if (!other.canEqual(this)) return false;
        // Every line uses the same null-safe test: when this side is null the other must be null
        // too, otherwise String.equals decides. The first mismatch returns false and no later
        // field is read.
        if (getLoginstatus() == null ? other.getLoginstatus() != null : !getLoginstatus().equals(other.getLoginstatus())) return false;
        if (getPortalurl() == null ? other.getPortalurl() != null : !getPortalurl().equals(other.getPortalurl())) return false;
        if (getUserId() == null ? other.getUserId() != null : !getUserId().equals(other.getUserId())) return false;
        if (getOrgName() == null ? other.getOrgName() != null : !getOrgName().equals(other.getOrgName())) return false;
        if (getOrgId() == null ? other.getOrgId() != null : !getOrgId().equals(other.getOrgId())) return false;
        if (getOrgLogo() == null ? other.getOrgLogo() != null : !getOrgLogo().equals(other.getOrgLogo())) return false;
        // Compares the logo bitmaps with Bitmap's own equals. A copy read back from a stream has
        // null here, so it is unequal to a source that held a bitmap.
        if (getOrgLogoBitmap() == null ? other.getOrgLogoBitmap() != null : !getOrgLogoBitmap().equals(other.getOrgLogoBitmap())) return false;
        if (getEmailId() == null ? other.getEmailId() != null : !getEmailId().equals(other.getEmailId())) return false;
        if (getSecondaryEmail() == null ? other.getSecondaryEmail() != null : !getSecondaryEmail().equals(other.getSecondaryEmail())) return false;
        if (getReachedmaximumactivation() == null ? other.getReachedmaximumactivation() != null : !getReachedmaximumactivation().equals(other.getReachedmaximumactivation())) return false;
        if (getFirstname() == null ? other.getFirstname() != null : !getFirstname().equals(other.getFirstname())) return false;
        if (getLastname() == null ? other.getLastname() != null : !getLastname().equals(other.getLastname())) return false;
        if (getUsername() == null ? other.getUsername() != null : !getUsername().equals(other.getUsername())) return false;
        if (getCountry() == null ? other.getCountry() != null : !getCountry().equals(other.getCountry())) return false;
        if (getOrganization() == null ? other.getOrganization() != null : !getOrganization().equals(other.getOrganization())) return false;
        if (getPageCommentText() == null ? other.getPageCommentText() != null : !getPageCommentText().equals(other.getPageCommentText())) return false;
        if (getPageCommentDate() == null ? other.getPageCommentDate() != null : !getPageCommentDate().equals(other.getPageCommentDate())) return false;
        if (getPageCommentPagenumber() == null ? other.getPageCommentPagenumber() != null : !getPageCommentPagenumber().equals(other.getPageCommentPagenumber())) return false;
        if (getPageCommentVersion() == null ? other.getPageCommentVersion() != null : !getPageCommentVersion().equals(other.getPageCommentVersion())) return false;
        if (getDocCommentText() == null ? other.getDocCommentText() != null : !getDocCommentText().equals(other.getDocCommentText())) return false;
        if (getDocCommentDate() == null ? other.getDocCommentDate() != null : !getDocCommentDate().equals(other.getDocCommentDate())) return false;
        if (getDocCommentPagenumber() == null ? other.getDocCommentPagenumber() != null : !getDocCommentPagenumber().equals(other.getDocCommentPagenumber())) return false;
        if (getDocCommentVersion() == null ? other.getDocCommentVersion() != null : !getDocCommentVersion().equals(other.getDocCommentVersion())) return false;
        if (getwatermarktext() == null ? other.getwatermarktext() != null : !getwatermarktext().equals(other.getwatermarktext())) return false;
        if (getwatermarkfontcolor() == null ? other.getwatermarkfontcolor() != null : !getwatermarkfontcolor().equals(other.getwatermarkfontcolor())) return false;
        if (getwatermarkfontsize() == null ? other.getwatermarkfontsize() != null : !getwatermarkfontsize().equals(other.getwatermarkfontsize())) return false;
        if (getwatermarkopacity() == null ? other.getwatermarkopacity() != null : !getwatermarkopacity().equals(other.getwatermarkopacity())) return false;
        if (getwatermarkposition() == null ? other.getwatermarkposition() != null : !getwatermarkposition().equals(other.getwatermarkposition())) return false;
        if (getMultipledockey() == null ? other.getMultipledockey() != null : !getMultipledockey().equals(other.getMultipledockey())) return false;
        if (getTrustedShare() == null ? other.getTrustedShare() != null : !getTrustedShare().equals(other.getTrustedShare())) return false;
        if (getWaterMarkImgUrl() == null ? other.getWaterMarkImgUrl() != null : !getWaterMarkImgUrl().equals(other.getWaterMarkImgUrl())) return false;
        if (getOfflinedays_viewContent() == null ? other.getOfflinedays_viewContent() != null : !getOfflinedays_viewContent().equals(other.getOfflinedays_viewContent())) return false;
        // getServerDate appears here and again below, as do getOfflineExpiredDate, getOrgId,
        // getUserId, getName, getType and a few others. Repeating a comparison cannot change the
        // result, since any mismatch already returned false the first time.
        if (getServerDate() == null ? other.getServerDate() != null : !getServerDate().equals(other.getServerDate())) return false;
        if (getOfflineactivateddate() == null ? other.getOfflineactivateddate() != null : !getOfflineactivateddate().equals(other.getOfflineactivateddate())) return false;
        if (getOfflineExpiredDate() == null ? other.getOfflineExpiredDate() != null : !getOfflineExpiredDate().equals(other.getOfflineExpiredDate())) return false;
        if (getIsfavourite() == null ? other.getIsfavourite() != null : !getIsfavourite().equals(other.getIsfavourite())) return false;
        if (getTotalviews() == null ? other.getTotalviews() != null : !getTotalviews().equals(other.getTotalviews())) return false;
        if (getTotalrated() == null ? other.getTotalrated() != null : !getTotalrated().equals(other.getTotalrated())) return false;
        if (getAveragerating() == null ? other.getAveragerating() != null : !getAveragerating().equals(other.getAveragerating())) return false;
        if (getPercentagerating() == null ? other.getPercentagerating() != null : !getPercentagerating().equals(other.getPercentagerating())) return false;
        if (getKeyvalue() == null ? other.getKeyvalue() != null : !getKeyvalue().equals(other.getKeyvalue())) return false;
        if (getContent_version() == null ? other.getContent_version() != null : !getContent_version().equals(other.getContent_version())) return false;
        if (getTitleid() == null ? other.getTitleid() != null : !getTitleid().equals(other.getTitleid())) return false;
        // Booleans are compared with != directly, since primitives have no null case.
        if (isIs() != other.isIs()) return false;
        if (getIsOffline() == null ? other.getIsOffline() != null : !getIsOffline().equals(other.getIsOffline())) return false;
        if (getOfflineDays() == null ? other.getOfflineDays() != null : !getOfflineDays().equals(other.getOfflineDays())) return false;
        if (getOfflineEnabledDate() == null ? other.getOfflineEnabledDate() != null : !getOfflineEnabledDate().equals(other.getOfflineEnabledDate())) return false;
        if (getServerDate() == null ? other.getServerDate() != null : !getServerDate().equals(other.getServerDate())) return false;
        if (getOfflineExpiredDate() == null ? other.getOfflineExpiredDate() != null : !getOfflineExpiredDate().equals(other.getOfflineExpiredDate())) return false;
        if (getValidity() == null ? other.getValidity() != null : !getValidity().equals(other.getValidity())) return false;
        if (getSize() == null ? other.getSize() != null : !getSize().equals(other.getSize())) return false;
        if (getIsUpdateAvailable() == null ? other.getIsUpdateAvailable() != null : !getIsUpdateAvailable().equals(other.getIsUpdateAvailable())) return false;
        if (getAccessStatus() == null ? other.getAccessStatus() != null : !getAccessStatus().equals(other.getAccessStatus())) return false;
        if (getNotesCount() == null ? other.getNotesCount() != null : !getNotesCount().equals(other.getNotesCount())) return false;
        // enableSeekBar starts as "false", so two fresh objects match here; setting one of them to
        // "true" makes them unequal.
        if (getEnableSeekBar() == null ? other.getEnableSeekBar() != null : !getEnableSeekBar().equals(other.getEnableSeekBar())) return false;
        if (getIsGDPREnabled() == null ? other.getIsGDPREnabled() != null : !getIsGDPREnabled().equals(other.getIsGDPREnabled())) return false;
        if (isDownloaded() != other.isDownloaded()) return false;
        if (getRoleId() == null ? other.getRoleId() != null : !getRoleId().equals(other.getRoleId())) return false;
        if (getDepartmentId() == null ? other.getDepartmentId() != null : !getDepartmentId().equals(other.getDepartmentId())) return false;
        // ArrayList.equals needs the same size and pairwise equal elements in the same order, so
        // the menu model classes' own equals decides whether two lists match, and reordering the
        // same items makes the records unequal.
        if (getStaticSliderMenuModelArrayList() == null ? other.getStaticSliderMenuModelArrayList() != null : !getStaticSliderMenuModelArrayList().equals(other.getStaticSliderMenuModelArrayList())) return false;
        if (getSliderMenuModelArrayList() == null ? other.getSliderMenuModelArrayList() != null : !getSliderMenuModelArrayList().equals(other.getSliderMenuModelArrayList())) return false;
        // isCatalogSelected is part of identity, so toggling the selection changes equality and
        // the hash.
        if (getCatalogSelected() != other.getCatalogSelected()) return false;
        if (getAdminSettingId() == null ? other.getAdminSettingId() != null : !getAdminSettingId().equals(other.getAdminSettingId())) return false;
        if (getOrgId() == null ? other.getOrgId() != null : !getOrgId().equals(other.getOrgId())) return false;
        if (getUserId() == null ? other.getUserId() != null : !getUserId().equals(other.getUserId())) return false;
        if (getName() == null ? other.getName() != null : !getName().equals(other.getName())) return false;
        if (getCategory() == null ? other.getCategory() != null : !getCategory().equals(other.getCategory())) return false;
        if (getType() == null ? other.getType() != null : !getType().equals(other.getType())) return false;
        if (getBannerId() == null ? other.getBannerId() != null : !getBannerId().equals(other.getBannerId())) return false;
        if (getPermissionType() == null ? other.getPermissionType() != null : !getPermissionType().equals(other.getPermissionType())) return false;
        if (getPermissionId() == null ? other.getPermissionId() != null : !getPermissionId().equals(other.getPermissionId())) return false;
        if (getIsOfflineAccess() == null ? other.getIsOfflineAccess() != null : !getIsOfflineAccess().equals(other.getIsOfflineAccess())) return false;
        if (getIsUserCuration() == null ? other.getIsUserCuration() != null : !getIsUserCuration().equals(other.getIsUserCuration())) return false;
        if (getIsComment() == null ? other.getIsComment() != null : !getIsComment().equals(other.getIsComment())) return false;
        if (getIsRatings() == null ? other.getIsRatings() != null : !getIsRatings().equals(other.getIsRatings())) return false;
        if (getIsViews() == null ? other.getIsViews() != null : !getIsViews().equals(other.getIsViews())) return false;
        if (getIsFavorites() == null ? other.getIsFavorites() != null : !getIsFavorites().equals(other.getIsFavorites())) return false;
        if (getIsRating() == null ? other.getIsRating() != null : !getIsRating().equals(other.getIsRating())) return false;
        if (getIsMostPopular() == null ? other.getIsMostPopular() != null : !getIsMostPopular().equals(other.getIsMostPopular())) return false;
        if (getIsHighestRated() == null ? other.getIsHighestRated() != null : !getIsHighestRated().equals(other.getIsHighestRated())) return false;
        if (getFontColor() == null ? other.getFontColor() != null : !getFontColor().equals(other.getFontColor())) return false;
        if (getFontStyle() == null ? other.getFontStyle() != null : !getFontStyle().equals(other.getFontStyle())) return false;
        if (getSubscriptionId() == null ? other.getSubscriptionId() != null : !getSubscriptionId().equals(other.getSubscriptionId())) return false;
        if (getChannelDisplay() == null ? other.getChannelDisplay() != null : !getChannelDisplay().equals(other.getChannelDisplay())) return false;
        if (getChannelIds() == null ? other.getChannelIds() != null : !getChannelIds().equals(other.getChannelIds())) return false;
        if (getLogo() == null ? other.getLogo() != null : !getLogo().equals(other.getLogo())) return false;
        if (getCustomImages() == null ? other.getCustomImages() != null : !getCustomImages().equals(other.getCustomImages())) return false;
        if (getHome() == null ? other.getHome() != null : !getHome().equals(other.getHome())) return false;
        if (getChannel() == null ? other.getChannel() != null : !getChannel().equals(other.getChannel())) return false;
        if (getFavorite() == null ? other.getFavorite() != null : !getFavorite().equals(other.getFavorite())) return false;
        if (getSubscription() == null ? other.getSubscription() != null : !getSubscription().equals(other.getSubscription())) return false;
        if (getLearningPath() == null ? other.getLearningPath() != null : !getLearningPath().equals(other.getLearningPath())) return false;
        if (getAdvanceSearch() == null ? other.getAdvanceSearch() != null : !getAdvanceSearch().equals(other.getAdvanceSearch())) return false;
        // The enabled flags are read through the isIs... forms; the shorter isHomeEnabled style
        // getters return the same values.
        if (isIsHomeEnabled() != other.isIsHomeEnabled()) return false;
        if (isIsChannelEnabled() != other.isIsChannelEnabled()) return false;
        if (isIsFavoriteEnabled() != other.isIsFavoriteEnabled()) return false;
        if (isIsSubscriptionEnabled() != other.isIsSubscriptionEnabled()) return false;
        if (isIsLearningPathEnabled() != other.isIsLearningPathEnabled()) return false;
        if (isIsAdvanceSearchEnabled() != other.isIsAdvanceSearchEnabled()) return false;
        if (getLibrary() == null ? other.getLibrary() != null : !getLibrary().equals(other.getLibrary())) return false;
        if (isIsMobileLibrary() != other.isIsMobileLibrary()) return false;
        if (getMobileLibrary() == null ? other.getMobileLibrary() != null : !getMobileLibrary().equals(other.getMobileLibrary())) return false;
        if (getMessageCode() == null ? other.getMessageCode() != null : !getMessageCode().equals(other.getMessageCode())) return false;
        if (getMessage() == null ? other.getMessage() != null : !getMessage().equals(other.getMessage())) return false;
        if (getCustomMessageCode() == null ? other.getCustomMessageCode() != null : !getCustomMessageCode().equals(other.getCustomMessageCode())) return false;
        if (getDeviceActivation() == null ? other.getDeviceActivation() != null : !getDeviceActivation().equals(other.getDeviceActivation())) return false;
        if (getDynamictemplate() == null ? other.getDynamictemplate() != null : !getDynamictemplate().equals(other.getDynamictemplate())) return false;
        if (isIsselectedChecked() != other.isIsselectedChecked()) return false;
        if (getHPAdminSettingId() == null ? other.getHPAdminSettingId() != null : !getHPAdminSettingId().equals(other.getHPAdminSettingId())) return false;
        if (getFullPageBanner() == null ? other.getFullPageBanner() != null : !getFullPageBanner().equals(other.getFullPageBanner())) return false;
        if (getStandardBanner() == null ? other.getStandardBanner() != null : !getStandardBanner().equals(other.getStandardBanner())) return false;
        if (getAdvanceSearchContent() == null ? other.getAdvanceSearchContent() != null : !getAdvanceSearchContent().equals(other.getAdvanceSearchContent())) return false;
        if (getFeaturedPresenterContent() == null ? other.getFeaturedPresenterContent() != null : !getFeaturedPresenterContent().equals(other.getFeaturedPresenterContent())) return false;
        if (getSearchInHeader() == null ? other.getSearchInHeader() != null : !getSearchInHeader().equals(other.getSearchInHeader())) return false;
        if (getSearchInBanner() == null ? other.getSearchInBanner() != null : !getSearchInBanner().equals(other.getSearchInBanner())) return false;
        if (getShowCart() == null ? other.getShowCart() != null : !getShowCart().equals(other.getShowCart())) return false;
        if (getCarouselCount() == null ? other.getCarouselCount() != null : !getCarouselCount().equals(other.getCarouselCount())) return false;
        if (getMostPopular() == null ? other.getMostPopular() != null : !getMostPopular().equals(other.getMostPopular())) return false;
        if (getHighestRated() == null ? other.getHighestRated() != null : !getHighestRated().equals(other.getHighestRated())) return false;
        if (getHPChannel() == null ? other.getHPChannel() != null : !getHPChannel().equals(other.getHPChannel())) return false;
        if (getHPLearningPath() == null ? other.getHPLearningPath() != null : !getHPLearningPath().equals(other.getHPLearningPath())) return false;
        if (getSliderMenuName() == null ? other.getSliderMenuName() != null : !getSliderMenuName().equals(other.getSliderMenuName())) return false;
        if (getIsMetadata() == null ? other.getIsMetadata() != null : !getIsMetadata().equals(other.getIsMetadata())) return false;
        if (getTagIds() == null ? other.getTagIds() != null : !getTagIds().equals(other.getTagIds())) return false;
        if (getCarouselType() == null ? other.getCarouselType() != null : !getCarouselType().equals(other.getCarouselType())) return false;
        if (getTemplate() == null ? other.getTemplate() != null : !getTemplate().equals(other.getTemplate())) return false;
        if (getFeatured() == null ? other.getFeatured() != null : !getFeatured().equals(other.getFeatured())) return false;
        if (getPageSize() == null ? other.getPageSize() != null : !getPageSize().equals(other.getPageSize())) return false;
        if (getSearchPlaceHolder() == null ? other.getSearchPlaceHolder() != null : !getSearchPlaceHolder().equals(other.getSearchPlaceHolder())) return false;
        if (getRecentlyAdded() == null ? other.getRecentlyAdded() != null : !getRecentlyAdded().equals(other.getRecentlyAdded())) return false;
        if (getDisplayOrders() == null ? other.getDisplayOrders() != null : !getDisplayOrders().equals(other.getDisplayOrders())) return false;
        if (getStaticMenuId() == null ? other.getStaticMenuId() != null : !getStaticMenuId().equals(other.getStaticMenuId())) return false;
        if (getShowSliderMenu() == null ? other.getShowSliderMenu() != null : !getShowSliderMenu().equals(other.getShowSliderMenu())) return false;
        if (getDeviceActivationMessage() == null ? other.getDeviceActivationMessage() != null : !getDeviceActivationMessage().equals(other.getDeviceActivationMessage())) return false;
        if (getLearningPath() == null ? other.getLearningPath() != null : !getLearningPath().equals(other.getLearningPath())) return false;
        if (getViewstatus() == null ? other.getViewstatus() != null : !getViewstatus().equals(other.getViewstatus())) return false;
        if (getViewfilepathurl() == null ? other.getViewfilepathurl() != null : !getViewfilepathurl().equals(other.getViewfilepathurl())) return false;
        if (getViewbasepage() == null ? other.getViewbasepage() != null : !getViewbasepage().equals(other.getViewbasepage())) return false;
        if (getViewofflinezipurl() == null ? other.getViewofflinezipurl() != null : !getViewofflinezipurl().equals(other.getViewofflinezipurl())) return false;
        if (getOfflineaccess() == null ? other.getOfflineaccess() != null : !getOfflineaccess().equals(other.getOfflineaccess())) return false;
        if (getIspasswordchanged() == null ? other.getIspasswordchanged() != null : !getIspasswordchanged().equals(other.getIspasswordchanged())) return false;
        if (getDockey() == null ? other.getDockey() != null : !getDockey().equals(other.getDockey())) return false;
        if (getContentStatus() == null ? other.getContentStatus() != null : !getContentStatus().equals(other.getContentStatus())) return false;
        if (getId() == null ? other.getId() != null : !getId().equals(other.getId())) return false;
        // getName here returns the capitalized Name again, so the lowercase name filled by the
        // constructors is not compared anywhere.
        if (getName() == null ? other.getName() != null : !getName().equals(other.getName())) return false;
        if (getType() == null ? other.getType() != null : !getType().equals(other.getType())) return false;
        if (getSize() == null ? other.getSize() != null : !getSize().equals(other.getSize())) return false;
        if (getPublisher() == null ? other.getPublisher() != null : !getPublisher().equals(other.getPublisher())) return false;
        if (getVersion() == null ? other.getVersion() != null : !getVersion().equals(other.getVersion())) return false;
        if (getFilepathurl() == null ? other.getFilepathurl() != null : !getFilepathurl().equals(other.getFilepathurl())) return false;
        if (getValidity() == null ? other.getValidity() != null : !getValidity().equals(other.getValidity())) return false;
        if (getCopypaste() == null ? other.getCopypaste() != null : !getCopypaste().equals(other.getCopypaste())) return false;
        if (getSave() == null ? other.getSave() != null : !getSave().equals(other.getSave())) return false;
        if (getPrint() == null ? other.getPrint() != null : !getPrint().equals(other.getPrint())) return false;
        if (getSearch() == null ? other.getSearch() != null : !getSearch().equals(other.getSearch())) return false;
        if (getRemainingactivationcount() == null ? other.getRemainingactivationcount() != null : !getRemainingactivationcount().equals(other.getRemainingactivationcount())) return false;
        if (getNewversionsize() == null ? other.getNewversionsize() != null : !getNewversionsize().equals(other.getNewversionsize())) return false;
        if (getIsUpdateAvailable() == null ? other.getIsUpdateAvailable() != null : !getIsUpdateAvailable().equals(other.getIsUpdateAvailable())) return false;
        if (getAccessStatus() == null ? other.getAccessStatus() != null : !getAccessStatus().equals(other.getAccessStatus())) return false;
        if (getOfflineDays() == null ? other.getOfflineDays() != null : !getOfflineDays().equals(other.getOfflineDays())) return false;
        if (getPublisheddate() == null ? other.getPublisheddate() != null : !getPublisheddate().equals(other.getPublisheddate())) return false;
        if (getProductdescription() == null ? other.getProductdescription() != null : !getProductdescription().equals(other.getProductdescription())) return false;
        if (getStreamingtype() == null ? other.getStreamingtype() != null : !getStreamingtype().equals(other.getStreamingtype())) return false;
        if (getVersiondescription() == null ? other.getVersiondescription() != null : !getVersiondescription().equals(other.getVersiondescription())) return false;
        if (getBasepage() == null ? other.getBasepage() != null : !getBasepage().equals(other.getBasepage())) return false;
        if (getPrintablepages() == null ? other.getPrintablepages() != null : !getPrintablepages().equals(other.getPrintablepages())) return false;
        if (getNonprintablepages() == null ? other.getNonprintablepages() != null : !getNonprintablepages().equals(other.getNonprintablepages())) return false;
        if (getWatermarkimageurl() == null ? other.getWatermarkimageurl() != null : !getWatermarkimageurl().equals(other.getWatermarkimageurl())) return false;
        if (getAllowtrustedshare() == null ? other.getAllowtrustedshare() != null : !getAllowtrustedshare().equals(other.getAllowtrustedshare())) return false;
        // Category fields are compared after the content fields, so category-only records reach
        // this point with all content fields null on both sides.
        if (getCategoryId() == null ? other.getCategoryId() != null : !getCategoryId().equals(other.getCategoryId())) return false;
        if (getCategoryName() == null ? other.getCategoryName() != null : !getCategoryName().equals(other.getCategoryName())) return false;
        if (getCategoryContentId() == null ? other.getCategoryContentId() != null : !getCategoryContentId().equals(other.getCategoryContentId())) return false;
        if (getKey() == null ? other.getKey() != null : !getKey().equals(other.getKey())) return false;
        if (getStatus() == null ? other.getStatus() != null : !getStatus().equals(other.getStatus())) return false;
        if (getSubitemcount() == null ? other.getSubitemcount() != null : !getSubitemcount().equals(other.getSubitemcount())) return false;
        if (getIssetaccess() == null ? other.getIssetaccess() != null : !getIssetaccess().equals(other.getIssetaccess())) return false;
        if (getIsMobil() == null ? other.getIsMobil() != null : !getIsMobil().equals(other.getIsMobil())) return false;
        // Reached only when every compared value matched.
        return true;
    }

    @Override
    public int hashCode() {
        // 59 is the multiplier. A null reference adds 43, and a boolean adds 79 for true or 97 for
        // false, with the same constants for every field.
        final int PRIME = 59;
        // Starting from 1, a null loginstatus gives 1 * 59 + 43 = 102, and a null portalurl then
        // gives 102 * 59 + 43 = 6061. Later steps overflow int and wrap, which Java defines, so
        // the result is still stable for the same field values.
        int result = 1;
        // The getters read here match those in equals one for one and in the same order, so two
        // equal objects get the same hash as long as each field type keeps its own equals and
        // hashCode consistent.
        result = result * PRIME + (getLoginstatus() == null ? 43 : getLoginstatus().hashCode());
        result = result * PRIME + (getPortalurl() == null ? 43 : getPortalurl().hashCode());
        result = result * PRIME + (getUserId() == null ? 43 : getUserId().hashCode());
        result = result * PRIME + (getOrgName() == null ? 43 : getOrgName().hashCode());
        result = result * PRIME + (getOrgId() == null ? 43 : getOrgId().hashCode());
        result = result * PRIME + (getOrgLogo() == null ? 43 : getOrgLogo().hashCode());
        // Uses the Bitmap's own hashCode, so this step follows whatever the platform class
        // provides.
        result = result * PRIME + (getOrgLogoBitmap() == null ? 43 : getOrgLogoBitmap().hashCode());
        result = result * PRIME + (getEmailId() == null ? 43 : getEmailId().hashCode());
        result = result * PRIME + (getSecondaryEmail() == null ? 43 : getSecondaryEmail().hashCode());
        result = result * PRIME + (getReachedmaximumactivation() == null ? 43 : getReachedmaximumactivation().hashCode());
        result = result * PRIME + (getFirstname() == null ? 43 : getFirstname().hashCode());
        result = result * PRIME + (getLastname() == null ? 43 : getLastname().hashCode());
        result = result * PRIME + (getUsername() == null ? 43 : getUsername().hashCode());
        result = result * PRIME + (getCountry() == null ? 43 : getCountry().hashCode());
        result = result * PRIME + (getOrganization() == null ? 43 : getOrganization().hashCode());
        result = result * PRIME + (getPageCommentText() == null ? 43 : getPageCommentText().hashCode());
        result = result * PRIME + (getPageCommentDate() == null ? 43 : getPageCommentDate().hashCode());
        result = result * PRIME + (getPageCommentPagenumber() == null ? 43 : getPageCommentPagenumber().hashCode());
        result = result * PRIME + (getPageCommentVersion() == null ? 43 : getPageCommentVersion().hashCode());
        result = result * PRIME + (getDocCommentText() == null ? 43 : getDocCommentText().hashCode());
        result = result * PRIME + (getDocCommentDate() == null ? 43 : getDocCommentDate().hashCode());
        result = result * PRIME + (getDocCommentPagenumber() == null ? 43 : getDocCommentPagenumber().hashCode());
        result = result * PRIME + (getDocCommentVersion() == null ? 43 : getDocCommentVersion().hashCode());
        result = result * PRIME + (getwatermarktext() == null ? 43 : getwatermarktext().hashCode());
        result = result * PRIME + (getwatermarkfontcolor() == null ? 43 : getwatermarkfontcolor().hashCode());
        result = result * PRIME + (getwatermarkfontsize() == null ? 43 : getwatermarkfontsize().hashCode());
        result = result * PRIME + (getwatermarkopacity() == null ? 43 : getwatermarkopacity().hashCode());
        result = result * PRIME + (getwatermarkposition() == null ? 43 : getwatermarkposition().hashCode());
        result = result * PRIME + (getMultipledockey() == null ? 43 : getMultipledockey().hashCode());
        result = result * PRIME + (getTrustedShare() == null ? 43 : getTrustedShare().hashCode());
        result = result * PRIME + (getWaterMarkImgUrl() == null ? 43 : getWaterMarkImgUrl().hashCode());
        result = result * PRIME + (getOfflinedays_viewContent() == null ? 43 : getOfflinedays_viewContent().hashCode());
        result = result * PRIME + (getServerDate() == null ? 43 : getServerDate().hashCode());
        result = result * PRIME + (getOfflineactivateddate() == null ? 43 : getOfflineactivateddate().hashCode());
        result = result * PRIME + (getOfflineExpiredDate() == null ? 43 : getOfflineExpiredDate().hashCode());
        result = result * PRIME + (getIsfavourite() == null ? 43 : getIsfavourite().hashCode());
        result = result * PRIME + (getTotalviews() == null ? 43 : getTotalviews().hashCode());
        result = result * PRIME + (getTotalrated() == null ? 43 : getTotalrated().hashCode());
        result = result * PRIME + (getAveragerating() == null ? 43 : getAveragerating().hashCode());
        result = result * PRIME + (getPercentagerating() == null ? 43 : getPercentagerating().hashCode());
        result = result * PRIME + (getKeyvalue() == null ? 43 : getKeyvalue().hashCode());
        result = result * PRIME + (getContent_version() == null ? 43 : getContent_version().hashCode());
        result = result * PRIME + (getTitleid() == null ? 43 : getTitleid().hashCode());
        // true adds 79 and false adds 97, so flipping the flag shifts the running value by 18 at
        // this step before later multiplications spread it.
        result = result * PRIME + (isIs() ? 79 : 97);
        result = result * PRIME + (getIsOffline() == null ? 43 : getIsOffline().hashCode());
        result = result * PRIME + (getOfflineDays() == null ? 43 : getOfflineDays().hashCode());
        result = result * PRIME + (getOfflineEnabledDate() == null ? 43 : getOfflineEnabledDate().hashCode());
        result = result * PRIME + (getServerDate() == null ? 43 : getServerDate().hashCode());
        result = result * PRIME + (getOfflineExpiredDate() == null ? 43 : getOfflineExpiredDate().hashCode());
        result = result * PRIME + (getValidity() == null ? 43 : getValidity().hashCode());
        result = result * PRIME + (getSize() == null ? 43 : getSize().hashCode());
        result = result * PRIME + (getIsUpdateAvailable() == null ? 43 : getIsUpdateAvailable().hashCode());
        result = result * PRIME + (getAccessStatus() == null ? 43 : getAccessStatus().hashCode());
        result = result * PRIME + (getNotesCount() == null ? 43 : getNotesCount().hashCode());
        result = result * PRIME + (getEnableSeekBar() == null ? 43 : getEnableSeekBar().hashCode());
        result = result * PRIME + (getIsGDPREnabled() == null ? 43 : getIsGDPREnabled().hashCode());
        result = result * PRIME + (isDownloaded() ? 79 : 97);
        result = result * PRIME + (getRoleId() == null ? 43 : getRoleId().hashCode());
        result = result * PRIME + (getDepartmentId() == null ? 43 : getDepartmentId().hashCode());
        // ArrayList.hashCode combines each element's hashCode in order. Adding an item to a menu
        // list after this object is stored in a HashMap or HashSet leaves it filed under a stale
        // hash.
        result = result * PRIME + (getStaticSliderMenuModelArrayList() == null ? 43 : getStaticSliderMenuModelArrayList().hashCode());
        result = result * PRIME + (getSliderMenuModelArrayList() == null ? 43 : getSliderMenuModelArrayList().hashCode());
        result = result * PRIME + (getCatalogSelected() ? 79 : 97);
        result = result * PRIME + (getAdminSettingId() == null ? 43 : getAdminSettingId().hashCode());
        // Repeated getters such as getOrgId and getUserId are mixed in a second time; equals
        // repeats the same ones, so the two methods stay consistent.
        result = result * PRIME + (getOrgId() == null ? 43 : getOrgId().hashCode());
        result = result * PRIME + (getUserId() == null ? 43 : getUserId().hashCode());
        result = result * PRIME + (getName() == null ? 43 : getName().hashCode());
        result = result * PRIME + (getCategory() == null ? 43 : getCategory().hashCode());
        result = result * PRIME + (getType() == null ? 43 : getType().hashCode());
        result = result * PRIME + (getBannerId() == null ? 43 : getBannerId().hashCode());
        result = result * PRIME + (getPermissionType() == null ? 43 : getPermissionType().hashCode());
        result = result * PRIME + (getPermissionId() == null ? 43 : getPermissionId().hashCode());
        result = result * PRIME + (getIsOfflineAccess() == null ? 43 : getIsOfflineAccess().hashCode());
        result = result * PRIME + (getIsUserCuration() == null ? 43 : getIsUserCuration().hashCode());
        result = result * PRIME + (getIsComment() == null ? 43 : getIsComment().hashCode());
        result = result * PRIME + (getIsRatings() == null ? 43 : getIsRatings().hashCode());
        result = result * PRIME + (getIsViews() == null ? 43 : getIsViews().hashCode());
        result = result * PRIME + (getIsFavorites() == null ? 43 : getIsFavorites().hashCode());
        result = result * PRIME + (getIsRating() == null ? 43 : getIsRating().hashCode());
        result = result * PRIME + (getIsMostPopular() == null ? 43 : getIsMostPopular().hashCode());
        result = result * PRIME + (getIsHighestRated() == null ? 43 : getIsHighestRated().hashCode());
        result = result * PRIME + (getFontColor() == null ? 43 : getFontColor().hashCode());
        result = result * PRIME + (getFontStyle() == null ? 43 : getFontStyle().hashCode());
        result = result * PRIME + (getSubscriptionId() == null ? 43 : getSubscriptionId().hashCode());
        result = result * PRIME + (getChannelDisplay() == null ? 43 : getChannelDisplay().hashCode());
        result = result * PRIME + (getChannelIds() == null ? 43 : getChannelIds().hashCode());
        result = result * PRIME + (getLogo() == null ? 43 : getLogo().hashCode());
        result = result * PRIME + (getCustomImages() == null ? 43 : getCustomImages().hashCode());
        result = result * PRIME + (getHome() == null ? 43 : getHome().hashCode());
        result = result * PRIME + (getChannel() == null ? 43 : getChannel().hashCode());
        result = result * PRIME + (getFavorite() == null ? 43 : getFavorite().hashCode());
        result = result * PRIME + (getSubscription() == null ? 43 : getSubscription().hashCode());
        result = result * PRIME + (getLearningPath() == null ? 43 : getLearningPath().hashCode());
        result = result * PRIME + (getAdvanceSearch() == null ? 43 : getAdvanceSearch().hashCode());
        result = result * PRIME + (isIsHomeEnabled() ? 79 : 97);
        result = result * PRIME + (isIsChannelEnabled() ? 79 : 97);
        result = result * PRIME + (isIsFavoriteEnabled() ? 79 : 97);
        result = result * PRIME + (isIsSubscriptionEnabled() ? 79 : 97);
        result = result * PRIME + (isIsLearningPathEnabled() ? 79 : 97);
        result = result * PRIME + (isIsAdvanceSearchEnabled() ? 79 : 97);
        result = result * PRIME + (getLibrary() == null ? 43 : getLibrary().hashCode());
        result = result * PRIME + (isIsMobileLibrary() ? 79 : 97);
        result = result * PRIME + (getMobileLibrary() == null ? 43 : getMobileLibrary().hashCode());
        result = result * PRIME + (getMessageCode() == null ? 43 : getMessageCode().hashCode());
        result = result * PRIME + (getMessage() == null ? 43 : getMessage().hashCode());
        result = result * PRIME + (getCustomMessageCode() == null ? 43 : getCustomMessageCode().hashCode());
        result = result * PRIME + (getDeviceActivation() == null ? 43 : getDeviceActivation().hashCode());
        result = result * PRIME + (getDynamictemplate() == null ? 43 : getDynamictemplate().hashCode());
        result = result * PRIME + (isIsselectedChecked() ? 79 : 97);
        result = result * PRIME + (getHPAdminSettingId() == null ? 43 : getHPAdminSettingId().hashCode());
        result = result * PRIME + (getFullPageBanner() == null ? 43 : getFullPageBanner().hashCode());
        result = result * PRIME + (getStandardBanner() == null ? 43 : getStandardBanner().hashCode());
        result = result * PRIME + (getAdvanceSearchContent() == null ? 43 : getAdvanceSearchContent().hashCode());
        result = result * PRIME + (getFeaturedPresenterContent() == null ? 43 : getFeaturedPresenterContent().hashCode());
        result = result * PRIME + (getSearchInHeader() == null ? 43 : getSearchInHeader().hashCode());
        result = result * PRIME + (getSearchInBanner() == null ? 43 : getSearchInBanner().hashCode());
        result = result * PRIME + (getShowCart() == null ? 43 : getShowCart().hashCode());
        result = result * PRIME + (getCarouselCount() == null ? 43 : getCarouselCount().hashCode());
        result = result * PRIME + (getMostPopular() == null ? 43 : getMostPopular().hashCode());
        result = result * PRIME + (getHighestRated() == null ? 43 : getHighestRated().hashCode());
        result = result * PRIME + (getHPChannel() == null ? 43 : getHPChannel().hashCode());
        result = result * PRIME + (getHPLearningPath() == null ? 43 : getHPLearningPath().hashCode());
        result = result * PRIME + (getSliderMenuName() == null ? 43 : getSliderMenuName().hashCode());
        result = result * PRIME + (getIsMetadata() == null ? 43 : getIsMetadata().hashCode());
        result = result * PRIME + (getTagIds() == null ? 43 : getTagIds().hashCode());
        result = result * PRIME + (getCarouselType() == null ? 43 : getCarouselType().hashCode());
        result = result * PRIME + (getTemplate() == null ? 43 : getTemplate().hashCode());
        result = result * PRIME + (getFeatured() == null ? 43 : getFeatured().hashCode());
        result = result * PRIME + (getPageSize() == null ? 43 : getPageSize().hashCode());
        result = result * PRIME + (getSearchPlaceHolder() == null ? 43 : getSearchPlaceHolder().hashCode());
        result = result * PRIME + (getRecentlyAdded() == null ? 43 : getRecentlyAdded().hashCode());
        result = result * PRIME + (getDisplayOrders() == null ? 43 : getDisplayOrders().hashCode());
        result = result * PRIME + (getStaticMenuId() == null ? 43 : getStaticMenuId().hashCode());
        result = result * PRIME + (getShowSliderMenu() == null ? 43 : getShowSliderMenu().hashCode());
        result = result * PRIME + (getDeviceActivationMessage() == null ? 43 : getDeviceActivationMessage().hashCode());
        result = result * PRIME + (getLearningPath() == null ? 43 : getLearningPath().hashCode());
        result = result * PRIME + (getViewstatus() == null ? 43 : getViewstatus().hashCode());
        result = result * PRIME + (getViewfilepathurl() == null ? 43 : getViewfilepathurl().hashCode());
        result = result * PRIME + (getViewbasepage() == null ? 43 : getViewbasepage().hashCode());
        result = result * PRIME + (getViewofflinezipurl() == null ? 43 : getViewofflinezipurl().hashCode());
        result = result * PRIME + (getOfflineaccess() == null ? 43 : getOfflineaccess().hashCode());
        result = result * PRIME + (getIspasswordchanged() == null ? 43 : getIspasswordchanged().hashCode());
        result = result * PRIME + (getDockey() == null ? 43 : getDockey().hashCode());
        result = result * PRIME + (getContentStatus() == null ? 43 : getContentStatus().hashCode());
        result = result * PRIME + (getId() == null ? 43 : getId().hashCode());
        result = result * PRIME + (getName() == null ? 43 : getName().hashCode());
        result = result * PRIME + (getType() == null ? 43 : getType().hashCode());
        result = result * PRIME + (getSize() == null ? 43 : getSize().hashCode());
        result = result * PRIME + (getPublisher() == null ? 43 : getPublisher().hashCode());
        result = result * PRIME + (getVersion() == null ? 43 : getVersion().hashCode());
        result = result * PRIME + (getFilepathurl() == null ? 43 : getFilepathurl().hashCode());
        result = result * PRIME + (getValidity() == null ? 43 : getValidity().hashCode());
        result = result * PRIME + (getCopypaste() == null ? 43 : getCopypaste().hashCode());
        result = result * PRIME + (getSave() == null ? 43 : getSave().hashCode());
        result = result * PRIME + (getPrint() == null ? 43 : getPrint().hashCode());
        result = result * PRIME + (getSearch() == null ? 43 : getSearch().hashCode());
        result = result * PRIME + (getRemainingactivationcount() == null ? 43 : getRemainingactivationcount().hashCode());
        result = result * PRIME + (getNewversionsize() == null ? 43 : getNewversionsize().hashCode());
        result = result * PRIME + (getIsUpdateAvailable() == null ? 43 : getIsUpdateAvailable().hashCode());
        result = result * PRIME + (getAccessStatus() == null ? 43 : getAccessStatus().hashCode());
        result = result * PRIME + (getOfflineDays() == null ? 43 : getOfflineDays().hashCode());
        result = result * PRIME + (getPublisheddate() == null ? 43 : getPublisheddate().hashCode());
        result = result * PRIME + (getProductdescription() == null ? 43 : getProductdescription().hashCode());
        result = result * PRIME + (getStreamingtype() == null ? 43 : getStreamingtype().hashCode());
        result = result * PRIME + (getVersiondescription() == null ? 43 : getVersiondescription().hashCode());
        result = result * PRIME + (getBasepage() == null ? 43 : getBasepage().hashCode());
        result = result * PRIME + (getPrintablepages() == null ? 43 : getPrintablepages().hashCode());
        result = result * PRIME + (getNonprintablepages() == null ? 43 : getNonprintablepages().hashCode());
        result = result * PRIME + (getWatermarkimageurl() == null ? 43 : getWatermarkimageurl().hashCode());
        result = result * PRIME + (getAllowtrustedshare() == null ? 43 : getAllowtrustedshare().hashCode());
        result = result * PRIME + (getCategoryId() == null ? 43 : getCategoryId().hashCode());
        result = result * PRIME + (getCategoryName() == null ? 43 : getCategoryName().hashCode());
        result = result * PRIME + (getCategoryContentId() == null ? 43 : getCategoryContentId().hashCode());
        result = result * PRIME + (getKey() == null ? 43 : getKey().hashCode());
        result = result * PRIME + (getStatus() == null ? 43 : getStatus().hashCode());
        result = result * PRIME + (getSubitemcount() == null ? 43 : getSubitemcount().hashCode());
        result = result * PRIME + (getIssetaccess() == null ? 43 : getIssetaccess().hashCode());
        result = result * PRIME + (getIsMobil() == null ? 43 : getIsMobil().hashCode());
        // Every field read here can be changed, so the value moves whenever a compared field is
        // set. Objects used as hash keys should not be modified while stored.
        return result;
    }

    @Override
    public String toString() {
        // Builds one long string from the same getters that equals uses, under hand-written
        // labels. userid= and UserId= both print getUserId, serverdate= and ServerDate= both print
        // getServerDate, and learningpath= prints getLearningPath. The bitmap and both lists print
        // through their own toString. Email addresses and user names appear in the output, so
        // anything that logs this string logs them as well.
        return "CommonData(loginstatus=" + this.getLoginstatus() + ", portalurl=" + this.getPortalurl() + ", userid=" + this.getUserId() + ", orgName=" + this.getOrgName() + ", orgId=" + this.getOrgId() + ", orgLogo=" + this.getOrgLogo() + ", orgLogoBitmap=" + this.getOrgLogoBitmap() + ", emailId=" + this.getEmailId() + ", secondaryEmail=" + this.getSecondaryEmail() + ", reachedmaximumactivation=" + this.getReachedmaximumactivation() + ", firstname=" + this.getFirstname() + ", lastname=" + this.getLastname() + ", username=" + this.getUsername() + ", country=" + this.getCountry() + ", organization=" + this.getOrganization() + ", pageCommentText=" + this.getPageCommentText() + ", pageCommentDate=" + this.getPageCommentDate() + ", pageCommentPagenumber=" + this.getPageCommentPagenumber() + ", pageCommentVersion=" + this.getPageCommentVersion() + ", docCommentText=" + this.getDocCommentText() + ", docCommentDate=" + this.getDocCommentDate() + ", docCommentPagenumber=" + this.getDocCommentPagenumber() + ", docCommentVersion=" + this.getDocCommentVersion() + ", watermarktext=" + this.getwatermarktext() + ", watermarkfontcolor=" + this.getwatermarkfontcolor() + ", watermarkfontsize=" + this.getwatermarkfontsize() + ", watermarkopacity=" + this.getwatermarkopacity() + ", watermarkposition=" + this.getwatermarkposition() + ", multipledockey=" + this.getMultipledockey() + ", trustedShare=" + this.getTrustedShare() + ", waterMarkImgUrl=" + this.getWaterMarkImgUrl() + ", offlinedays_viewContent=" + this.getOfflinedays_viewContent() + ", serverdate=" + this.getServerDate() + ", offlineactivateddate=" + this.getOfflineactivateddate() + ", offlineexpireddate=" + this.getOfflineExpiredDate() + ", isfavourite=" + this.getIsfavourite() + ", totalviews=" + this.getTotalviews() + ", totalrated=" + this.getTotalrated() + ", averagerating=" + this.getAveragerating() + ", percentagerating=" + this.getPercentagerating() + ", keyvalue=" + this.getKeyvalue() + ", content_version=" + this.getContent_version() + ", titleid=" + this.getTitleid() + ", is=" + this.isIs() + ", IsOffline=" + this.getIsOffline() + ", OfflineDays=" + this.getOfflineDays() + ", OfflineEnabledDate=" + this.getOfflineEnabledDate() + ", ServerDate=" + this.getServerDate() + ", OfflineExpiredDate=" + this.getOfflineExpiredDate() + ", Validity=" + this.getValidity() + ", Size=" + this.getSize() + ", IsUpdateAvailable=" + this.getIsUpdateAvailable() + ", AccessStatus=" + this.getAccessStatus() + ", NotesCount=" + this.getNotesCount() + ", enableSeekBar=" + this.getEnableSeekBar() + ", isGDPREnabled=" + this.getIsGDPREnabled() + ", isDownloaded=" + this.isDownloaded() + ", roleId=" + this.getRoleId() + ", departmentId=" + this.getDepartmentId() + ", staticSliderMenuModelArrayList=" + this.getStaticSliderMenuModelArrayList() + ", sliderMenuModelArrayList=" + this.getSliderMenuModelArrayList() + ", isCatalogSelected=" + this.getCatalogSelected() + ", AdminSettingId=" + this.getAdminSettingId() + ", OrgId=" + this.getOrgId() + ", UserId=" + this.getUserId() + ", Name=" + this.getName() + ", Category=" + this.getCategory() + ", Type=" + this.getType() + ", BannerId=" + this.getBannerId() + ", PermissionType=" + this.getPermissionType() + ", PermissionId=" + this.getPermissionId() + ", IsOfflineAccess=" + this.getIsOfflineAccess() + ", IsUserCuration=" + this.getIsUserCuration() + ", IsComment=" + this.getIsComment() + ", IsRatings=" + this.getIsRatings() + ", IsViews=" + this.getIsViews() + ", IsFavorites=" + this.getIsFavorites() + ", IsRating=" + this.getIsRating() + ", IsMostPopular=" + this.getIsMostPopular() + ", IsHighestRated=" + this.getIsHighestRated() + ", FontColor=" + this.getFontColor() + ", FontStyle=" + this.getFontStyle() + ", SubscriptionId=" + this.getSubscriptionId() + ", ChannelDisplay=" + this.getChannelDisplay() + ", ChannelIds=" + this.getChannelIds() + ", Logo=" + this.getLogo() + ", CustomImages=" + this.getCustomImages() + ", Home=" + this.getHome() + ", Channel=" + this.getChannel() + ", Favorite=" + this.getFavorite() + ", Subscription=" + this.getSubscription() + ", LearningPath=" + this.getLearningPath() + ", AdvanceSearch=" + this.getAdvanceSearch() + ", IsHomeEnabled=" + this.isIsHomeEnabled() + ", IsChannelEnabled=" + this.isIsChannelEnabled() + ", IsFavoriteEnabled=" + this.isIsFavoriteEnabled() + ", IsSubscriptionEnabled=" + this.isIsSubscriptionEnabled() + ", IsLearningPathEnabled=" + this.isIsLearningPathEnabled() + ", IsAdvanceSearchEnabled=" + this.isIsAdvanceSearchEnabled() + ", Library=" + this.getLibrary() + ", IsMobileLibrary=" + this.isIsMobileLibrary() + ", MobileLibrary=" + this.getMobileLibrary() + ", MessageCode=" + this.getMessageCode() + ", Message=" + this.getMessage() + ", CustomMessageCode=" + this.getCustomMessageCode() + ", DeviceActivation=" + this.getDeviceActivation() + ", dynamictemplate=" + this.getDynamictemplate() + ", isselectedChecked=" + this.isIsselectedChecked() + ", HPAdminSettingId=" + this.getHPAdminSettingId() + ", FullPageBanner=" + this.getFullPageBanner() + ", StandardBanner=" + this.getStandardBanner() + ", AdvanceSearchContent=" + this.getAdvanceSearchContent() + ", FeaturedPresenterContent=" + this.getFeaturedPresenterContent() + ", SearchInHeader=" + this.getSearchInHeader() + ", SearchInBanner=" + this.getSearchInBanner() + ", ShowCart=" + this.getShowCart() + ", CarouselCount=" + this.getCarouselCount() + ", MostPopular=" + this.getMostPopular() + ", HighestRated=" + this.getHighestRated() + ", HPChannel=" + this.getHPChannel() + ", HPLearningPath=" + this.getHPLearningPath() + ", SliderMenuName=" + this.getSliderMenuName() + ", IsMetadata=" + this.getIsMetadata() + ", TagIds=" + this.getTagIds() + ", CarouselType=" + this.getCarouselType() + ", Template=" + this.getTemplate() + ", Featured=" + this.getFeatured() + ", PageSize=" + this.getPageSize() + ", SearchPlaceHolder=" + this.getSearchPlaceHolder() + ", RecentlyAdded=" + this.getRecentlyAdded() + ", DisplayOrders=" + this.getDisplayOrders() + ", StaticMenuId=" + this.getStaticMenuId() + ", ShowSliderMenu=" + this.getShowSliderMenu() + ", DeviceActivationMessage=" + this.getDeviceActivationMessage() + ", learningpath=" + this.getLearningPath() + ", viewstatus=" + this.getViewstatus() + ", viewfilepathurl=" + this.getViewfilepathurl() + ", viewbasepage=" + this.getViewbasepage() + ", viewofflinezipurl=" + this.getViewofflinezipurl() + ", offlineaccess=" + this.getOfflineaccess() + ", ispasswordchanged=" + this.getIspasswordchanged() + ", dockey=" + this.getDockey() + ", contentStatus=" + this.getContentStatus() + ", id=" + this.getId() + ", name=" + this.getName() + ", type=" + this.getType() + ", size=" + this.getSize() + ", publisher=" + this.getPublisher() + ", version=" + this.getVersion() + ", filepathurl=" + this.getFilepathurl() + ", validity=" + this.getValidity() + ", copypaste=" + this.getCopypaste() + ", save=" + this.getSave() + ", print=" + this.getPrint() + ", search=" + this.getSearch() + ", remainingactivationcount=" + this.getRemainingactivationcount() + ", newversionsize=" + this.getNewversionsize() + ", isupdateavailable=" + this.getIsUpdateAvailable() + ", accessstatus=" + this.getAccessStatus() + ", offlinedays=" + this.getOfflineDays() + ", publisheddate=" + this.getPublisheddate() + ", productdescription=" + this.getProductdescription() + ", streamingtype=" + this.getStreamingtype() + ", versiondescription=" + this.getVersiondescription() + ", basepage=" + this.getBasepage() + ", printablepages=" + this.getPrintablepages() + ", nonprintablepages=" + this.getNonprintablepages() + ", watermarkimageurl=" + this.getWatermarkimageurl() + ", allowtrustedshare=" + this.getAllowtrustedshare() + ", categoryId=" + this.getCategoryId() + ", categoryName=" + this.getCategoryName() + ", categoryContentId=" + this.getCategoryContentId() + ", key=" + this.getKey() + ", status=" + this.getStatus() + ", subitemcount=" + this.getSubitemcount() + ", issetaccess=" + this.getIssetaccess() + ", IsMobil=" + this.getIsMobil() + ")";
    }
}

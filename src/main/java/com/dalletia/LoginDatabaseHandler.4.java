package com.dalletia;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.webkit.URLUtil;

import com.HomeActivtiy;
import com.LoginActivity;
import com.ViewAllActivity;
import com.dortara.LoginHandler;
import com.dortara.ViewContentHandler;
import com.model.AdvanceSearchShowContentModel;
import com.model.ChannelPageDetails;
import com.model.HomeContentDetails;
import com.obsania.advancedsearch.AdvSearchActivity;
import com.obsania.advancedsearch.ContentDetailsLstActivity;
import com.obsania.assessment.learnersubmission.LearnerSubmissionActivity;
import com.obsania.assessment.menu.AssessmentRelatedActivity;
import com.obsania.catalog.CatalogInfoActivity;
import com.obsania.contentinfo.ContentInfoViewActivity;
import com.obsania.favorites.FavoriteDto;
import com.obsania.favorites.FavoritesActivity;
import com.obsania.lpdetails.overview.LpOverViewFragment;
import com.utils.AppPreferenceManager;
import com.utils.Config;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class LoginDatabaseHandler extends SQLiteOpenHelper {

    /**
     * Saves the detail row for a downloaded item so it can be opened offline. The table and the
     * source of the column values depend on the current tab position, on Config.AdvanceSrch and
     * Config.ContentCatalogue, on ViewAllActivity.offlineViewAllValue, and on the type of the
     * calling context. No row is written when no branch matches.
     */
    public void insertOfflineContentDetailData(Context context, String sdCardFilePathUrl,String fileExtension) {
        ContentValues values = new ContentValues();
        String dockey = null, contentid = null, status = null, name = null, productdescription = null, type = null, streamingtype = null, size = null, publisher = null, version = null, versiondescription = null, filepath = null, basepage = null;
        String validity = null, copypaste = null, save = null, print = null, printablepages = null, nonprintablepages = null, search = null, watermarkimageurl = null, remainingactivationcount = null, newVersionSize = null, isUpdateAvailable = null, accessStatus = null, publishedDate = null, offlineDays = null, allowTrustedShare = null, docBasePage = null, isSetAccess = null;
        String username = LoginActivity.username;
        // Reads the user and org from the entry at HomeActivtiy.selected_org_pos. That index must
        // be inside LoginHandler.arraylistdata before any branch runs, or the list lookup throws.
        String userid = LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).userid;
        String orgid = LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).orgId;
        Calendar calendar = Calendar.getInstance();
        // The stored date is the device's local date in month/day/year form, so 9 March 2024 is
        // saved as "03/09/2024".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
        String date = simpleDateFormat.format(calendar.getTime());
        // Tab position 1 writes to OFFLINE_CONTENTDETAIL, using values read back from the row
        // stored under Config.documentKey.
        if (AppPreferenceManager.getInstance().getTabPosition() == 1) {
            // For any other context on this tab, every content field stays null. The insert below
            // still runs, and only the user, org, date, file extension and SD card path carry
            // values.
            if (context instanceof HomeActivtiy || context instanceof CatalogInfoActivity) {

                // Only the first row returned for the document key is used. An empty result makes
                // get(0) throw before anything is written.
                List<contentsFromDB> listetails = new LoginDatabaseHandler(context).getdatabydockeyTable(Config.documentKey);
                dockey = listetails.get(0).dockey;
                contentid = listetails.get(0).contentid;
                status = listetails.get(0).status;
                name = listetails.get(0).name;
                productdescription = listetails.get(0).productdescription;
                type = listetails.get(0).type;
                streamingtype = listetails.get(0).streamingtype;
                size = listetails.get(0).size;
                publisher = listetails.get(0).publisher;
                version = listetails.get(0).version;
                versiondescription = listetails.get(0).versiondescription;
                filepath = listetails.get(0).filepathurl;
                basepage = listetails.get(0).basepage;
                validity = listetails.get(0).validity;
                copypaste = listetails.get(0).copypaste;
                save = listetails.get(0).save;
                print = listetails.get(0).print;
                printablepages = listetails.get(0).printablepages;
                nonprintablepages = listetails.get(0).nonprintablepages;
                search = listetails.get(0).search;
                watermarkimageurl = listetails.get(0).watermarkimageurl;
                remainingactivationcount = listetails.get(0).remainingactivationcount;
                newVersionSize = listetails.get(0).newversionSize;
                isUpdateAvailable = listetails.get(0).isupdateavailable;
                accessStatus = listetails.get(0).accessstatus;
                publishedDate = listetails.get(0).publisheddate;
                offlineDays = listetails.get(0).offlinedays;
                allowTrustedShare = listetails.get(0).allowtrustedshare;
                // The base page used here comes from the first entry of
                // ViewContentHandler.viewcontentlist, not from the stored row, so that list must
                // be non-empty in this branch as well.
                docBasePage = ViewContentHandler.viewcontentlist.get(0).getViewbasepage();
                isSetAccess = listetails.get(0).issetaccess;
            }
            // The watermark image is stored only when its URL is valid and a bitmap is loaded
            byte[] watermarkimg = null;
            // When watermarkimageurl is null, as it is for any context outside the branch above,
            // URLUtil.isValidUrl returns false and the image column is stored as null.
            if (URLUtil.isValidUrl(watermarkimageurl) && Config.waterMarkBitmap != null)
                watermarkimg = getbyteArrayBitMap(Config.waterMarkBitmap);


            values.put("username", username);
            values.put("userid", userid);
            values.put("orgid", orgid);
            values.put("date", date);
            values.put("dockey", dockey);
            values.put("contentid", contentid);
            values.put("status", status);
            values.put("name", name);
            values.put("productdescription", productdescription);
            values.put("type", type);
            values.put("streamingtype", streamingtype);
            values.put("size", size);
            values.put("publisher", publisher);
            values.put("version", version);
            values.put("versiondescription", versiondescription);
            values.put("filepathurl", filepath);
            values.put("basepage", basepage);
            values.put("validity", validity);
            values.put("copypaste", copypaste);
            values.put("save", save);
            values.put("print", print);
            values.put("printablepages", printablepages);
            values.put("nonprintablepages", nonprintablepages);
            values.put("search", search);
            values.put("watermarkimageurl", watermarkimageurl);
            values.put("remainingactivationcount", remainingactivationcount);
            values.put("newversionsize", newVersionSize);
            values.put("isupdateavailable", isUpdateAvailable);
            values.put("accessstatus", accessStatus);
            values.put("publisheddate", publishedDate);
            values.put("offlinedays", offlineDays);
            values.put("allowtrustedshare", allowTrustedShare);
            values.put("fileextension", fileExtension);
            values.put("docbasepage", docBasePage);
            values.put("watermarkimg", watermarkimg);
            values.put("sdCardFilePath", sdCardFilePathUrl);
            values.put("issetaccess", isSetAccess);

            // The connection comes from the shared DataBaseManager, and every open must be matched
            // by a close. The finally block returns it even when the insert fails.
            SQLiteDatabase database = DataBaseManager.getInstance().openDatabase();
            try {
                // An insert failure is only printed. The caller gets no signal that the offline
                // row was not stored.
                database.insertOrThrow("OFFLINE_CONTENTDETAIL", null, values);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                DataBaseManager.getInstance().closeDatabase();
            }
        } else if (AppPreferenceManager.getInstance().getTabPosition() == 3) {
            if (Config.AdvanceSrch.equalsIgnoreCase("LpOverView_Download")) {
                insertLearningpath();
                // The learning path record is inserted before its section contents, which are
                // taken from LpOverViewFragment.sectionDtoList.
                insertLpContents(sdCardFilePathUrl, LpOverViewFragment.sectionDtoList);
            } else if ((Config.AdvanceSrch.equalsIgnoreCase("Related_Download"))) {
                insertRelatedContentDetails(values, userid, username, orgid, sdCardFilePathUrl);
            }
        } else if ((context instanceof HomeActivtiy || context instanceof ContentDetailsLstActivity || context instanceof ViewAllActivity || context instanceof FavoritesActivity || context instanceof AdvSearchActivity || context instanceof ContentInfoViewActivity)) {
            // View-all sources such as listing names, Home, Channel, Featured and Dynamic skip
            // this block. Those sources go to the else branch, which reads only
            // Config.homeContentDetails. The comparisons ignore case, so "home" and "HOME" both
            // count as Home.
            if (!ViewAllActivity.offlineViewAllValue.equalsIgnoreCase("Recently Viewed") && !ViewAllActivity.offlineViewAllValue.equalsIgnoreCase("Recently Added")
                    && !ViewAllActivity.offlineViewAllValue.equalsIgnoreCase("Most Popular") && !ViewAllActivity.offlineViewAllValue.equalsIgnoreCase("Favorites")
                    && !ViewAllActivity.offlineViewAllValue.equalsIgnoreCase("Subscriptions") && !ViewAllActivity.offlineViewAllValue.equalsIgnoreCase("Home")
                    && !ViewAllActivity.offlineViewAllValue.equalsIgnoreCase("Highest Rated") && !ViewAllActivity.offlineViewAllValue.equalsIgnoreCase("LearingPath")
                    && !ViewAllActivity.offlineViewAllValue.equalsIgnoreCase("Channel") && !ViewAllActivity.offlineViewAllValue.equalsIgnoreCase("Featured")
                    && !ViewAllActivity.offlineViewAllValue.equalsIgnoreCase("Dynamic")) {
                // Because "Channel" is already excluded above, ignoring case, the "channel" and
                // "channels" checks here can only matter for the "channels" spelling and
                // "advancesearch". Those values take the else branch, which resolves the model
                // from Config.contentDetails by type.
                if (!ViewAllActivity.offlineViewAllValue.equalsIgnoreCase("advancesearch") && !ViewAllActivity.offlineViewAllValue.equalsIgnoreCase("channel") && !ViewAllActivity.offlineViewAllValue.equalsIgnoreCase("channels")) {
                    // The checks below are tried in order, and the first match wins. Advanced
                    // search is checked before the content catalogue flag, and a favorite download
                    // comes after both.
                    if (Config.AdvanceSrch.equalsIgnoreCase("advancesearch")) {
                        // Config.channelPageDetails must hold an AdvanceSearchShowContentModel
                        // when this flag is set, or the cast throws ClassCastException.
                        AdvanceSearchShowContentModel model = (AdvanceSearchShowContentModel) Config.channelPageDetails;
                        values.put("username", username);
                        values.put("userid", userid);
                        values.put("orgid", orgid);
                        values.put("Id", model.getContentId());
                        values.put("Title", model.getContentName());
                        values.put("ContentCountOrView", model.getViewCount());
                        values.put("Ratings", model.getRatings());
                        values.put("SetAccessId", model.getSetAccessId());
                        values.put("PermissionId", model.getPermissionId());
                        values.put("FileType", model.getFileType());
                        values.put("IsCustom", model.getIsCustom());
                        values.put("ThumbnailUrl", model.getThumbnailUrl());
                        values.put("IsCrContent", model.getIsCrContent());
                        values.put("IsFavorite", model.getIsFavorite());
                        values.put("TotalCount", model.getTotalCount());
                        values.put("ContentDuration", model.getContentDuration());
                        values.put("ChannelId", model.getChannelId());
                        values.put("TitleWithoutTrim", model.getChannelNameWithoutTrim());
                        values.put("DemoAccess", model.getDemoAccess());
                        values.put("IsAutoClipEnabled", model.getIsAutoClipEnabled());
                        values.put("UserCount", model.getUserCount());
                        values.put("SubscribeStatus", model.getSubscribeStatus());
                        values.put("IsDescription", model.getIsDescription());
                        values.put("IsFree", model.getIsFree());
                        values.put("ContentName", model.getContentName());
                        values.put("IsOffline", model.getIsOffline());
                        values.put("OfflineDays", model.getOfflineDays());
                        values.put("OfflineEnabledDate", model.getOfflineEnabledDate());
                        values.put("ServerDate", model.getServerDate());
                        values.put("OfflineExpiredDate", model.getOfflineExpiredDate());
                        values.put("Validity", model.getValidity());
                        values.put("Size", model.getSize());
                        values.put("IsUpdateAvailable", model.getIsUpdateAvailable());
                        values.put("AccessStatus", model.getAccessStatus());
                        // The rows from Status through titleid come from the first entry of
                        // ViewContentHandler.viewcontentlist, which must be non-empty. The same
                        // set of columns repeats in each OFFLINE_DTC_CONTENTDETAIL branch.
                        values.put("Status", ViewContentHandler.viewcontentlist.get(0).getViewstatus());
                        values.put("filepathurl", ViewContentHandler.viewcontentlist.get(0).getViewfilepathurl());
                        values.put("basepage", ViewContentHandler.viewcontentlist.get(0).getViewbasepage());
                        values.put("offlinezipurl", ViewContentHandler.viewcontentlist.get(0).getViewofflinezipurl());
                        values.put("watermark", ViewContentHandler.viewcontentlist.get(0).getwatermarktext());
                        values.put("watermarkfontcolor", ViewContentHandler.viewcontentlist.get(0).getwatermarkfontcolor());
                        values.put("watermarkfontsize", ViewContentHandler.viewcontentlist.get(0).getwatermarkfontsize());
                        values.put("watermarkopacity", ViewContentHandler.viewcontentlist.get(0).getwatermarkopacity());
                        values.put("watermarkposition", ViewContentHandler.viewcontentlist.get(0).getwatermarkposition());
                        values.put("isfavourite", ViewContentHandler.viewcontentlist.get(0).getIsfavourite());
                        values.put("totalviews", ViewContentHandler.viewcontentlist.get(0).getTotalviews());
                        values.put("totalrated", ViewContentHandler.viewcontentlist.get(0).getTotalrated());
                        values.put("averagerating", ViewContentHandler.viewcontentlist.get(0).getAveragerating());
                        values.put("rating", ViewContentHandler.viewcontentlist.get(0).getPercentagerating());
                        values.put("keyvalue", ViewContentHandler.viewcontentlist.get(0).getKeyvalue());
                        values.put("version", ViewContentHandler.viewcontentlist.get(0).getContent_version());
                        values.put("titleid", ViewContentHandler.viewcontentlist.get(0).getTitleid());
                        values.put("sdCardFilePath", sdCardFilePathUrl);
                        // insertOrThrow has no catch here, so a constraint failure throws out of
                        // this method to the caller.
                        DataBaseManager.getInstance().openDatabase().insertOrThrow("OFFLINE_DTC_CONTENTDETAIL", null, values);
                        DataBaseManager.getInstance().closeDatabase();
                    } else if (Config.ContentCatalogue.equalsIgnoreCase("ContentCatalogue")) {
                        // The same Config.channelPageDetails field is cast to ChannelPageDetails
                        // here. Its real type has to agree with whichever flag is set.
                        ChannelPageDetails model = (ChannelPageDetails) Config.channelPageDetails;
                        values.put("username", username);
                        values.put("userid", userid);
                        values.put("orgid", orgid);
                        // A channel row stores the channel id as both Id and ChannelId, and the
                        // channel name as both Title and ContentName.
                        values.put("Id", model.getChannelId());
                        values.put("Title", model.getChannelName());
                        values.put("ContentCountOrView", model.getViewCount());
                        values.put("Ratings", model.getRatings());
                        values.put("SetAccessId", model.getSetAccessId());
                        values.put("PermissionId", model.getPermissionId());
                        values.put("FileType", model.getFileType());
                        values.put("IsCustom", model.getIsCustom());
                        values.put("ThumbnailUrl", model.getThumbnailUrl());
                        values.put("IsCrContent", model.getIsCrContent());
                        values.put("IsFavorite", model.getIsFavorite());
                        values.put("TotalCount", model.getTotalCount());
                        values.put("ContentDuration", model.getContentDuration());
                        values.put("ChannelId", model.getChannelId());
                        values.put("TitleWithoutTrim", model.getChannelNameWithoutTrim());
                        values.put("DemoAccess", model.getDemoAccess());
                        values.put("IsAutoClipEnabled", model.getIsAutoClipEnabled());
                        values.put("UserCount", model.getUserCount());
                        values.put("SubscribeStatus", model.getSubscribeStatus());
                        values.put("IsDescription", model.getIsDescription());
                        values.put("IsFree", model.getIsFree());
                        values.put("ContentName", model.getChannelName());
                        values.put("IsOffline", model.getIsOffline());
                        values.put("OfflineDays", model.getOfflineDays());
                        values.put("OfflineEnabledDate", model.getOfflineEnabledDate());
                        values.put("ServerDate", model.getServerDate());
                        values.put("OfflineExpiredDate", model.getOfflineExpiredDate());
                        values.put("Validity", model.getValidity());
                        values.put("Size", model.getSize());
                        values.put("IsUpdateAvailable", model.getIsUpdateAvailable());
                        values.put("AccessStatus", model.getAccessStatus());
                        values.put("Status", ViewContentHandler.viewcontentlist.get(0).getViewstatus());
                        values.put("filepathurl", ViewContentHandler.viewcontentlist.get(0).getViewfilepathurl());
                        values.put("basepage", ViewContentHandler.viewcontentlist.get(0).getViewbasepage());
                        values.put("offlinezipurl", ViewContentHandler.viewcontentlist.get(0).getViewofflinezipurl());
                        values.put("watermark", ViewContentHandler.viewcontentlist.get(0).getwatermarktext());
                        values.put("watermarkfontcolor", ViewContentHandler.viewcontentlist.get(0).getwatermarkfontcolor());
                        values.put("watermarkfontsize", ViewContentHandler.viewcontentlist.get(0).getwatermarkfontsize());
                        values.put("watermarkopacity", ViewContentHandler.viewcontentlist.get(0).getwatermarkopacity());
                        values.put("watermarkposition", ViewContentHandler.viewcontentlist.get(0).getwatermarkposition());
                        values.put("isfavourite", ViewContentHandler.viewcontentlist.get(0).getIsfavourite());
                        values.put("totalviews", ViewContentHandler.viewcontentlist.get(0).getTotalviews());
                        values.put("totalrated", ViewContentHandler.viewcontentlist.get(0).getTotalrated());
                        values.put("averagerating", ViewContentHandler.viewcontentlist.get(0).getAveragerating());
                        values.put("rating", ViewContentHandler.viewcontentlist.get(0).getPercentagerating());
                        values.put("keyvalue", ViewContentHandler.viewcontentlist.get(0).getKeyvalue());
                        values.put("version", ViewContentHandler.viewcontentlist.get(0).getContent_version());
                        values.put("titleid", ViewContentHandler.viewcontentlist.get(0).getTitleid());
                        values.put("sdCardFilePath", sdCardFilePathUrl);
                        DataBaseManager.getInstance().openDatabase().insertOrThrow("OFFLINE_DTC_CONTENTDETAIL", null, values);
                        DataBaseManager.getInstance().closeDatabase();
                    } else if (Config.AdvanceSrch.equals("Favorite_Download")) {
                        // Config.favoiteDetails must hold a FavoriteDto, or the cast throws.
                        FavoriteDto model = (FavoriteDto) Config.favoiteDetails;
                        values.put("username", username);
                        values.put("userid", userid);
                        values.put("orgid", orgid);
                        values.put("Id", model.getContentId());
                        values.put("Title", model.getContentName());
                        values.put("ContentCountOrView", model.getContentCountOrView());
                        values.put("Ratings", model.getRatings());
                        values.put("SetAccessId", model.getSetAccessId());
                        values.put("PermissionId", model.getPermissionId());
                        values.put("FileType", model.getFileType());
                        values.put("IsCustom", model.getIsCustom());
                        values.put("ThumbnailUrl", model.getThumbnailUrl());
                        values.put("IsCrContent", model.getIsCrContent());
                        values.put("IsFavorite", model.getIsFavorite());
                        values.put("TotalCount", model.getTotalCount());
                        values.put("ContentDuration", model.getContentDuration());
                        values.put("ChannelId", model.getChannelId());
                        values.put("TitleWithoutTrim", model.getTitleWithoutTrim());
                        values.put("DemoAccess", model.getDemoAccess());
                        values.put("IsAutoClipEnabled", model.getIsAutoClipEnabled());
                        values.put("UserCount", model.getUserCount());
                        values.put("SubscribeStatus", model.getSubscribeStatus());
                        values.put("IsDescription", model.getIsDescription());
                        values.put("IsFree", model.getIsFree());
                        values.put("ContentName", model.getContentName());
                        values.put("IsOffline", model.getIsOffline());
                        values.put("OfflineDays", model.getOfflineDays());
                        values.put("OfflineEnabledDate", model.getOfflineEnabledDate());
                        values.put("ServerDate", model.getServerDate());
                        values.put("OfflineExpiredDate", model.getOfflineExpiredDate());
                        values.put("Validity", model.getValidity());
                        values.put("Size", model.getSize());
                        values.put("IsUpdateAvailable", model.getIsUpdateAvailable());
                        values.put("AccessStatus", model.getAccessStatus());
                        values.put("Status", ViewContentHandler.viewcontentlist.get(0).getViewstatus());
                        values.put("filepathurl", ViewContentHandler.viewcontentlist.get(0).getViewfilepathurl());
                        values.put("basepage", ViewContentHandler.viewcontentlist.get(0).getViewbasepage());
                        values.put("offlinezipurl", ViewContentHandler.viewcontentlist.get(0).getViewofflinezipurl());
                        values.put("watermark", ViewContentHandler.viewcontentlist.get(0).getwatermarktext());
                        values.put("watermarkfontcolor", ViewContentHandler.viewcontentlist.get(0).getwatermarkfontcolor());
                        values.put("watermarkfontsize", ViewContentHandler.viewcontentlist.get(0).getwatermarkfontsize());
                        values.put("watermarkopacity", ViewContentHandler.viewcontentlist.get(0).getwatermarkopacity());
                        values.put("watermarkposition", ViewContentHandler.viewcontentlist.get(0).getwatermarkposition());
                        values.put("isfavourite", ViewContentHandler.viewcontentlist.get(0).getIsfavourite());
                        values.put("totalviews", ViewContentHandler.viewcontentlist.get(0).getTotalviews());
                        values.put("totalrated", ViewContentHandler.viewcontentlist.get(0).getTotalrated());
                        values.put("averagerating", ViewContentHandler.viewcontentlist.get(0).getAveragerating());
                        values.put("rating", ViewContentHandler.viewcontentlist.get(0).getPercentagerating());
                        values.put("keyvalue", ViewContentHandler.viewcontentlist.get(0).getKeyvalue());
                        values.put("version", ViewContentHandler.viewcontentlist.get(0).getContent_version());
                        values.put("titleid", ViewContentHandler.viewcontentlist.get(0).getTitleid());
                        values.put("sdCardFilePath", sdCardFilePathUrl);
                        DataBaseManager.getInstance().openDatabase().insertOrThrow("OFFLINE_DTC_CONTENTDETAIL", null, values);
                        DataBaseManager.getInstance().closeDatabase();
                    } else if (context instanceof LearnerSubmissionActivity || context instanceof AssessmentRelatedActivity || context instanceof ContentInfoViewActivity) {
                        if (Config.AdvanceSrch.equalsIgnoreCase("Related_Download")) {

                            // The related-content path reuses the same ContentValues, which is
                            // still empty at this point.
                            insertRelatedContentDetails(values, userid, username, orgid, sdCardFilePathUrl);
                        } else {
                            values.put("username", username);
                            values.put("userid", userid);
                            values.put("orgid", orgid);
                            // Each column is taken from Config.contentDetails according to its
                            // runtime type. HomeContentDetails is checked first, then
                            // ChannelPageDetails, then AdvanceSearchShowContentModel. Any other
                            // type, or null, stores an empty string.
                            values.put("Id", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getId() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getChannelId() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getContentId() : "");
                            values.put("Title", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getTitle() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getChannelName() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getContentName() : "");
                            values.put("ContentCountOrView", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getContentCountOrView() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getViewCount() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getViewCount() : "");
                            values.put("Ratings", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getRatings() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getRatings() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getRatings() : "");
                            values.put("SetAccessId", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getSetAccessId() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getSetAccessId() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getSetAccessId() : "");
                            values.put("PermissionId", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getPermissionId() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getPermissionId() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getPermissionId() : "");
                            values.put("FileType", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getFileType() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getFileType() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getFileType() : "");
                            values.put("IsCustom", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getIsCustom() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getIsCustom() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getIsCustom() : "");
                            values.put("ThumbnailUrl", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getThumbnailUrl() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getThumbnailUrl() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getThumbnailUrl() : "");
                            values.put("IsCrContent", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getIsCrContent() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getIsCrContent() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getIsCrContent() : "");
                            values.put("IsFavorite", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getIsFavorite() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getIsFavorite() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getIsFavorite() : "");
                            values.put("TotalCount", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getTotalCount() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getTotalCount() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getTotalCount() : "");
                            values.put("ContentDuration", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getContentDuration() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getContentDuration() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getContentDuration() : "");
                            values.put("ChannelId", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getChannelId() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getChannelId() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getChannelId() : "");
                            values.put("TitleWithoutTrim", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getTitleWithoutTrim() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getChannelNameWithoutTrim() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getChannelNameWithoutTrim() : "");
                            values.put("DemoAccess", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getDemoAccess() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getDemoAccess() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getDemoAccess() : "");
                            values.put("IsAutoClipEnabled", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getIsAutoClipEnabled() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getIsAutoClipEnabled() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getIsAutoClipEnabled() : "");
                            values.put("UserCount", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getUserCount() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getUserCount() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getUserCount() : "");
                            // SubscribeStatus here is read from getSetAccessId for all three
                            // types, not from a subscribe-status getter.
                            values.put("SubscribeStatus", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getSetAccessId() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getSetAccessId() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getSetAccessId() : "");
                            values.put("IsDescription", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getIsDescription() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getIsDescription() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getIsDescription() : "");
                            values.put("IsFree", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getIsFree() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getIsFree() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getIsFree() : "");
                            values.put("ContentName", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getTitle() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getChannelName() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getContentName() : "");
                            values.put("IsOffline", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getIsOffline() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getIsOffline() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getIsOffline() : "");
                            values.put("OfflineDays", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getOfflineDays() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getOfflineDays() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getOfflineDays() : "");
                            values.put("OfflineEnabledDate", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getOfflineEnabledDate() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getOfflineEnabledDate() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getOfflineEnabledDate() : "");
                            values.put("ServerDate", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getServerDate() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getServerDate() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getServerDate() : "");
                            values.put("OfflineExpiredDate", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getOfflineExpiredDate() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getOfflineExpiredDate() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getOfflineExpiredDate() : "");
                            values.put("Validity", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getValidity() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getValidity() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getValidity() : "");
                            values.put("Size", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getSize() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getSize() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getSize() : "");
                            // IsUpdateAvailable is filled from getSetAccessId, and AccessStatus on
                            // the next line from getIsUpdateAvailable. Other branches use the
                            // matching getters for these two columns.
                            values.put("IsUpdateAvailable", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getSetAccessId() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getSetAccessId() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getSetAccessId() : "");
                            values.put("AccessStatus", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getIsUpdateAvailable() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getIsUpdateAvailable() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getIsUpdateAvailable() : "");
                            values.put("sdCardFilePath", sdCardFilePathUrl);
                            values.put("Status", ViewContentHandler.viewcontentlist.get(0).getViewstatus());
                            values.put("filepathurl", ViewContentHandler.viewcontentlist.get(0).getViewfilepathurl());
                            values.put("basepage", ViewContentHandler.viewcontentlist.get(0).getViewbasepage());
                            values.put("offlinezipurl", ViewContentHandler.viewcontentlist.get(0).getViewofflinezipurl());
                            values.put("watermark", ViewContentHandler.viewcontentlist.get(0).getwatermarktext());
                            values.put("watermarkfontcolor", ViewContentHandler.viewcontentlist.get(0).getwatermarkfontcolor());
                            values.put("watermarkfontsize", ViewContentHandler.viewcontentlist.get(0).getwatermarkfontsize());
                            values.put("watermarkopacity", ViewContentHandler.viewcontentlist.get(0).getwatermarkopacity());
                            values.put("watermarkposition", ViewContentHandler.viewcontentlist.get(0).getwatermarkposition());
                            values.put("isfavourite", ViewContentHandler.viewcontentlist.get(0).getIsfavourite());
                            values.put("totalviews", ViewContentHandler.viewcontentlist.get(0).getTotalviews());
                            values.put("totalrated", ViewContentHandler.viewcontentlist.get(0).getTotalrated());
                            values.put("averagerating", ViewContentHandler.viewcontentlist.get(0).getAveragerating());
                            values.put("rating", ViewContentHandler.viewcontentlist.get(0).getPercentagerating());
                            values.put("keyvalue", ViewContentHandler.viewcontentlist.get(0).getKeyvalue());
                            values.put("version", ViewContentHandler.viewcontentlist.get(0).getContent_version());
                            values.put("titleid", ViewContentHandler.viewcontentlist.get(0).getTitleid());
                            DataBaseManager.getInstance().openDatabase().insertOrThrow("OFFLINE_DTC_CONTENTDETAIL", null, values);
                            DataBaseManager.getInstance().closeDatabase();
                        }
                    }
                } else {
                    // Used for "advancesearch", "channel" and "channels" view-all sources. The
                    // values are built the same way as in the type-dispatched branch above, and
                    // the same type rules for Config.contentDetails apply.
                    values.put("username", username);
                    values.put("userid", userid);
                    values.put("orgid", orgid);
                    values.put("Id", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getId() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getChannelId() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getContentId() : "");
                    values.put("Title", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getTitle() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getChannelName() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getContentName() : "");
                    values.put("ContentCountOrView", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getContentCountOrView() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getViewCount() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getViewCount() : "");
                    values.put("Ratings", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getRatings() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getRatings() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getRatings() : "");
                    values.put("SetAccessId", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getSetAccessId() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getSetAccessId() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getSetAccessId() : "");
                    values.put("PermissionId", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getPermissionId() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getPermissionId() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getPermissionId() : "");
                    values.put("FileType", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getFileType() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getFileType() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getFileType() : "");
                    values.put("IsCustom", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getIsCustom() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getIsCustom() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getIsCustom() : "");
                    values.put("ThumbnailUrl", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getThumbnailUrl() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getThumbnailUrl() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getThumbnailUrl() : "");
                    values.put("IsCrContent", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getIsCrContent() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getIsCrContent() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getIsCrContent() : "");
                    values.put("IsFavorite", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getIsFavorite() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getIsFavorite() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getIsFavorite() : "");
                    values.put("TotalCount", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getTotalCount() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getTotalCount() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getTotalCount() : "");
                    values.put("ContentDuration", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getContentDuration() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getContentDuration() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getContentDuration() : "");
                    values.put("ChannelId", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getChannelId() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getChannelId() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getChannelId() : "");
                    values.put("TitleWithoutTrim", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getTitleWithoutTrim() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getChannelNameWithoutTrim() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getChannelNameWithoutTrim() : "");
                    values.put("DemoAccess", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getDemoAccess() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getDemoAccess() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getDemoAccess() : "");
                    values.put("IsAutoClipEnabled", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getIsAutoClipEnabled() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getIsAutoClipEnabled() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getIsAutoClipEnabled() : "");
                    values.put("UserCount", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getUserCount() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getUserCount() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getUserCount() : "");
                    // As in the branch above, SubscribeStatus, IsUpdateAvailable and AccessStatus
                    // come from getSetAccessId, getSetAccessId and getIsUpdateAvailable.
                    values.put("SubscribeStatus", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getSetAccessId() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getSetAccessId() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getSetAccessId() : "");
                    values.put("IsDescription", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getIsDescription() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getIsDescription() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getIsDescription() : "");
                    values.put("IsFree", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getIsFree() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getIsFree() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getIsFree() : "");
                    values.put("ContentName", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getTitle() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getChannelName() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getContentName() : "");
                    values.put("IsOffline", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getIsOffline() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getIsOffline() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getIsOffline() : "");
                    values.put("OfflineDays", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getOfflineDays() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getOfflineDays() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getOfflineDays() : "");
                    values.put("OfflineEnabledDate", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getOfflineEnabledDate() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getOfflineEnabledDate() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getOfflineEnabledDate() : "");
                    values.put("ServerDate", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getServerDate() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getServerDate() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getServerDate() : "");
                    values.put("OfflineExpiredDate", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getOfflineExpiredDate() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getOfflineExpiredDate() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getOfflineExpiredDate() : "");
                    values.put("Validity", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getValidity() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getValidity() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getValidity() : "");
                    values.put("Size", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getSize() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getSize() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getSize() : "");
                    values.put("IsUpdateAvailable", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getSetAccessId() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getSetAccessId() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getSetAccessId() : "");
                    values.put("AccessStatus", Config.contentDetails instanceof HomeContentDetails ? ((HomeContentDetails) Config.contentDetails).getIsUpdateAvailable() : Config.contentDetails instanceof ChannelPageDetails ? ((ChannelPageDetails) Config.contentDetails).getIsUpdateAvailable() : Config.contentDetails instanceof AdvanceSearchShowContentModel ? ((AdvanceSearchShowContentModel) Config.contentDetails).getIsUpdateAvailable() : "");
                    values.put("sdCardFilePath", sdCardFilePathUrl);
                    values.put("Status", ViewContentHandler.viewcontentlist.get(0).getViewstatus());
                    values.put("filepathurl", ViewContentHandler.viewcontentlist.get(0).getViewfilepathurl());
                    values.put("basepage", ViewContentHandler.viewcontentlist.get(0).getViewbasepage());
                    values.put("offlinezipurl", ViewContentHandler.viewcontentlist.get(0).getViewofflinezipurl());
                    values.put("watermark", ViewContentHandler.viewcontentlist.get(0).getwatermarktext());
                    values.put("watermarkfontcolor", ViewContentHandler.viewcontentlist.get(0).getwatermarkfontcolor());
                    values.put("watermarkfontsize", ViewContentHandler.viewcontentlist.get(0).getwatermarkfontsize());
                    values.put("watermarkopacity", ViewContentHandler.viewcontentlist.get(0).getwatermarkopacity());
                    values.put("watermarkposition", ViewContentHandler.viewcontentlist.get(0).getwatermarkposition());
                    values.put("isfavourite", ViewContentHandler.viewcontentlist.get(0).getIsfavourite());
                    values.put("totalviews", ViewContentHandler.viewcontentlist.get(0).getTotalviews());
                    values.put("totalrated", ViewContentHandler.viewcontentlist.get(0).getTotalrated());
                    values.put("averagerating", ViewContentHandler.viewcontentlist.get(0).getAveragerating());
                    values.put("rating", ViewContentHandler.viewcontentlist.get(0).getPercentagerating());
                    values.put("keyvalue", ViewContentHandler.viewcontentlist.get(0).getKeyvalue());
                    values.put("version", ViewContentHandler.viewcontentlist.get(0).getContent_version());
                    values.put("titleid", ViewContentHandler.viewcontentlist.get(0).getTitleid());
                    DataBaseManager.getInstance().openDatabase().insertOrThrow("OFFLINE_DTC_CONTENTDETAIL", null, values);
                    DataBaseManager.getInstance().closeDatabase();
                }
            } else {
                // Used for the named view-all sources. Config.homeContentDetails must be non-null
                // here, since every getter is called on it directly.
                values.put("username", username);
                values.put("userid", userid);
                values.put("orgid", orgid);
                values.put("Id", Config.homeContentDetails.getId());
                values.put("Title", Config.homeContentDetails.getTitle());
                values.put("ContentCountOrView", Config.homeContentDetails.getContentCountOrView());
                values.put("Ratings", Config.homeContentDetails.getRatings());
                values.put("SetAccessId", Config.homeContentDetails.getSetAccessId());
                values.put("PermissionId", Config.homeContentDetails.getPermissionId());
                values.put("FileType", Config.homeContentDetails.getFileType());
                values.put("IsCustom", Config.homeContentDetails.getIsCustom());
                values.put("ThumbnailUrl", Config.homeContentDetails.getThumbnailUrl());
                values.put("IsCrContent", Config.homeContentDetails.getIsCrContent());
                values.put("IsFavorite", Config.homeContentDetails.getIsFavorite());
                values.put("TotalCount", Config.homeContentDetails.getTotalCount());
                values.put("ContentDuration", Config.homeContentDetails.getContentDuration());
                values.put("ChannelId", Config.homeContentDetails.getChannelId());
                values.put("TitleWithoutTrim", Config.homeContentDetails.getTitleWithoutTrim());
                values.put("DemoAccess", Config.homeContentDetails.getDemoAccess());
                values.put("IsAutoClipEnabled", Config.homeContentDetails.getIsAutoClipEnabled());
                values.put("UserCount", Config.homeContentDetails.getUserCount());
                values.put("SubscribeStatus", Config.homeContentDetails.getSubscribeStatus());
                values.put("IsDescription", Config.homeContentDetails.getIsDescription());
                values.put("IsFree", Config.homeContentDetails.getIsFree());
                values.put("ContentName", Config.homeContentDetails.getContentName());
                values.put("IsOffline", Config.homeContentDetails.getIsOffline());
                values.put("OfflineDays", Config.homeContentDetails.getOfflineDays());
                values.put("OfflineEnabledDate", Config.homeContentDetails.getOfflineEnabledDate());
                values.put("ServerDate", Config.homeContentDetails.getServerDate());
                values.put("OfflineExpiredDate", Config.homeContentDetails.getOfflineExpiredDate());
                values.put("Validity", Config.homeContentDetails.getValidity());
                values.put("Size", Config.homeContentDetails.getSize());
                values.put("IsUpdateAvailable", Config.homeContentDetails.getIsUpdateAvailable());
                values.put("AccessStatus", Config.homeContentDetails.getAccessStatus());
                values.put("sdCardFilePath", sdCardFilePathUrl);
                values.put("Status", ViewContentHandler.viewcontentlist.get(0).getViewstatus());
                values.put("filepathurl", ViewContentHandler.viewcontentlist.get(0).getViewfilepathurl());
                values.put("basepage", ViewContentHandler.viewcontentlist.get(0).getViewbasepage());
                values.put("offlinezipurl", ViewContentHandler.viewcontentlist.get(0).getViewofflinezipurl());
                values.put("watermark", ViewContentHandler.viewcontentlist.get(0).getwatermarktext());
                values.put("watermarkfontcolor", ViewContentHandler.viewcontentlist.get(0).getwatermarkfontcolor());
                values.put("watermarkfontsize", ViewContentHandler.viewcontentlist.get(0).getwatermarkfontsize());
                values.put("watermarkopacity", ViewContentHandler.viewcontentlist.get(0).getwatermarkopacity());
                values.put("watermarkposition", ViewContentHandler.viewcontentlist.get(0).getwatermarkposition());
                values.put("isfavourite", ViewContentHandler.viewcontentlist.get(0).getIsfavourite());
                values.put("totalviews", ViewContentHandler.viewcontentlist.get(0).getTotalviews());
                values.put("totalrated", ViewContentHandler.viewcontentlist.get(0).getTotalrated());
                values.put("averagerating", ViewContentHandler.viewcontentlist.get(0).getAveragerating());
                values.put("rating", ViewContentHandler.viewcontentlist.get(0).getPercentagerating());
                values.put("keyvalue", ViewContentHandler.viewcontentlist.get(0).getKeyvalue());
                values.put("version", ViewContentHandler.viewcontentlist.get(0).getContent_version());
                values.put("titleid", ViewContentHandler.viewcontentlist.get(0).getTitleid());
                DataBaseManager.getInstance().openDatabase().insertOrThrow("OFFLINE_DTC_CONTENTDETAIL", null, values);
                DataBaseManager.getInstance().closeDatabase();
            }
        }
    }

}

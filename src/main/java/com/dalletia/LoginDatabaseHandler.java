package com.dalletia;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.zalnevan.LearningPathFragment;
import com.dortara.ViewContentHandler;
import com.obsania.lpdetails.LearningPathDetailsActivity;
import com.obsania.lpdetails.overview.LpDetailsDto;
import com.obsania.lpdetails.overview.SectionDto;
import com.utils.Config;
import java.util.List;

/**
 * Reads and writes the offline login, organisation, menu, home page and learning path tables. Each
 * method gets the database from DataBaseManager and hands it back with closeDatabase when done.
 */
public class LoginDatabaseHandler extends SQLiteOpenHelper {

    /**
     * Returns the stored password for the first row that matches offlineUsername. Returns the
     * literal "NOT EXIST" when no row matches, so callers compare against that string rather than
     * null.
     */
    public String getPassword(String offlineUsername) {
        Cursor cursor;
        String password;
        cursor =
                DataBaseManager.getInstance()
                        .openDatabase()
                        .query("OFFLINELOGIN", null, " offlineUserName=?",
                                new String[]{offlineUsername}, null, null, null
                        );
        // When no row matches, the method returns here, before the cursor close and closeDatabase
        // calls below run.
        if (cursor.getCount() < 1) {
            return "NOT EXIST";
        }
        // Usernames are not constrained to be unique here, so only the first matching row is read.
        cursor.moveToFirst();
        password = cursor.getString(cursor.getColumnIndex("offlinePassword"));
        cursor.close();
        DataBaseManager.getInstance().closeDatabase();
        return password;
    }

    /**
     * Same lookup and "NOT EXIST" sentinel as getPassword, but reads the login status column.
     */
    public String getLoginstatus(String offlineUsername) {
        Cursor cursor;
        String status;
        cursor =
                DataBaseManager.getInstance()
                        .openDatabase()
                        .query("OFFLINELOGIN", null, " offlineUserName=?",
                                new String[]{offlineUsername}, null, null, null
                        );
        if (cursor.getCount() < 1) {
            return "NOT EXIST";
        }
        cursor.moveToFirst();
        // The column name is spelled "offlieLoginstatus" and must match the table definition
        // exactly, or getColumnIndex returns -1.
        status = cursor.getString(cursor.getColumnIndex("offlieLoginstatus"));
        cursor.close();
        DataBaseManager.getInstance().closeDatabase();
        return status;
    }

    //ORGLIST - INSERTION

    public void insertOfflineOrglistDetails(String offlineUsername, byte[] image,
                                            String orgid, String orgname, String userid,
                                            String url, String access, String pswchg,
                                            String map,
                                            String templateId,
                                            String reachedMaximumActivation,
                                            String deviceActivation,
                                            String deviceActivationMessage,
                                            String encryptedOrgid) {
        SQLiteDatabase orgDb;
        Cursor cursor;
        ContentValues cv = new ContentValues();
        cv.put("offlineUserName", offlineUsername);
        cv.put("offlineOrglogo", image);
        cv.put("offlineOrgid", orgid);
        cv.put("offlineOrgname", orgname);
        cv.put("offlineUserid", userid);
        cv.put("offlinePortalurl", url);
        cv.put("offlineAccess", access);
        cv.put("offlineIspasswordchanged", pswchg);
        cv.put("offlineLearningpath", map);
        cv.put("offlineDynamicTemplate", templateId);
        cv.put("reachedmaximumactivation", reachedMaximumActivation);
        cv.put("deviceactivation", deviceActivation);
        cv.put("deviceactivationmessage", deviceActivationMessage);
        cv.put("encryptedOrgId", encryptedOrgid);

        // The ContentValues are built before the database is opened, so the same set serves both
        // the insert and the update branch.
        orgDb = DataBaseManager.getInstance().openDatabase();
        cursor =
                orgDb.rawQuery(
                        "select * from OFFLINEORGANIZATION WHERE offlineUserName = ? AND offlineOrgid = ?",
                        new String[]{String.valueOf(offlineUsername), String.valueOf(orgid)}
                );

        cursor.moveToFirst();
        // No row exists for this user and org yet. An insert that fails is only printed and the
        // method still closes normally, so callers get no signal.
        if (cursor.getCount() == 0) {
            try {
                orgDb.insertOrThrow("OFFLINEORGANIZATION", null, cv);
            } catch (SQLException e) {
                e.printStackTrace();
            }

        } else {

            // The where arguments use the raw parameters, while the lookup above used
            // String.valueOf. A null offlineUsername or orgid therefore matches "null" in the
            // lookup but is bound as SQL NULL here.
            String whereClause = "offlineUserName = ? and offlineOrgid = ?";
            String whereArgs[] = {offlineUsername, orgid};
            orgDb.update("OFFLINEORGANIZATION", cv, whereClause, whereArgs);
        }
        cursor.close();
        DataBaseManager.getInstance().closeDatabase();
    }

    /**
     * Inserts one static slider menu row for the given org, user and org name. The insert is
     * always attempted, whatever the lookup below returns, so repeated calls can add duplicate
     * rows unless the table has a constraint. A constraint violation is printed and swallowed.
     */
    public void insertStaticSliderMenuDetails(String useridSTM, String orgidSTM,
                                              String orgnameSTM, String staticSliderMenuNameSTM,
                                              String staticSliderMenuId, String showStaticMenuSTM,
                                              String staticSliderDefaultNameSTM,
                                              String sliderTypeSTM) {
        SQLiteDatabase db;
        Cursor cursor;
        ContentValues cv = new ContentValues();
        cv.put("orgid", orgidSTM);
        cv.put("userid", useridSTM);
        cv.put("orgname", orgnameSTM);
        cv.put("StaticSliderMenuName", staticSliderMenuNameSTM);
        cv.put("StaticSliderMenuId", staticSliderMenuId);
        cv.put("ShowStaticMenu", showStaticMenuSTM);
        cv.put("StaticSliderDefaultName", staticSliderDefaultNameSTM);
        cv.put("SliderType", sliderTypeSTM);

        db = DataBaseManager.getInstance().openDatabase();

        // The cursor from this lookup is only closed. Its row count does not decide anything in
        // this method.
        cursor =
                db.rawQuery(
                        "select * from STATICSLIDERMENU WHERE orgid=? and userid=? and orgname=?",
                        new String[]{String.valueOf(orgidSTM), String.valueOf(useridSTM), String.valueOf(orgnameSTM)}
                );

        try {
            db.insertOrThrow("STATICSLIDERMENU", null, cv);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        cursor.close();
        DataBaseManager.getInstance().closeDatabase();
    }

    /**
     * Inserts one slider menu row, following the same pattern as insertStaticSliderMenuDetails.
     * The insert always runs, and an SQLException is printed and not rethrown.
     */
    public void insertSliderMenuDetails(String useridSM, String orgidSM, String orgnameSM,
                                        String adminSettingIdSM, String sliderMenuNameSM,
                                        String idsSM, String isMetaDataSM, String sliderMenuIdSM,
                                        String displayOrderSM,
                                        String staticSliderMenuIdSM,
                                        String showStaticMenuSM) {
        SQLiteDatabase dbase;
        Cursor cursor;
        ContentValues cv = new ContentValues();
        cv.put("orgid", orgidSM);
        cv.put("userid", useridSM);
        cv.put("orgname", orgnameSM);
        cv.put("AdminSettingId", adminSettingIdSM);
        cv.put("SliderMenuName", sliderMenuNameSM);
        cv.put("Ids", idsSM);
        cv.put("IsMetadata", isMetaDataSM);
        cv.put("SliderMenuId", sliderMenuIdSM);
        cv.put("DisplayOrder", displayOrderSM);
        cv.put("StaticSliderMenuId", staticSliderMenuIdSM);
        cv.put("ShowStaticMenu", showStaticMenuSM);

        dbase = DataBaseManager.getInstance().openDatabase();

        // The cursor from this lookup is not consulted and is closed after the insert.
        cursor =
                dbase
                        .rawQuery("select * from SLIDERMENU WHERE orgid=? and userid=? and orgname=?",
                                new String[]{String.valueOf(orgidSM), String.valueOf(useridSM),
                                        String.valueOf(orgnameSM)});
        try {
            dbase.insertOrThrow("SLIDERMENU", null, cv);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        cursor.close();
        DataBaseManager.getInstance().closeDatabase();
    }

    /**
     * Inserts one home page settings row for the given org, user and org name. All values are
     * stored as strings exactly as passed. Counts such as CarouselCount and PageSize are not
     * parsed or checked here.
     */
    public void insertHomePageSettingDetails(String useridHPS, String orgidHPS, String orgnameHPS,
                                             String adminSettingIdHPS, String fullPageBannerHPS,
                                             String standardBannerHPS,
                                             String advanceSearchContentHPS,
                                             String featuredPresenterContentHPS,
                                             String searchInHeaderHPS, String searchInBannerHPS,
                                             String showCartHPS, String carouselCountHPS,
                                             String mostPopularHPS, String highestRatedHPS,
                                             String channelHPS, String learningPathHPS,
                                             String sliderMenuNameHPS, String isMetaDataHPS,
                                             String tagIdsHPS, String carouselTypeHPS,
                                             String templateHPS, String featuredHPS,
                                             String pageSizeHPS, String searchPlaceHolderHPS,
                                             String recentlyAddedHPS, String displayOrdersHPS,
                                             String staticMenuIdHPS, String showSliderMenuHPS) {
        SQLiteDatabase sqliteDataBase;
        Cursor cursor;
        ContentValues cv = new ContentValues();
        cv.put("orgid", orgidHPS);
        cv.put("userid", useridHPS);
        cv.put("orgname", orgnameHPS);
        cv.put("AdminSettingId", adminSettingIdHPS);
        cv.put("FullPageBanner", fullPageBannerHPS);
        cv.put("StandardBanner", standardBannerHPS);
        cv.put("AdvanceSearchContent", advanceSearchContentHPS);
        cv.put("FeaturedPresenterContent", featuredPresenterContentHPS);
        cv.put("SearchInHeader", searchInHeaderHPS);
        cv.put("SearchInBanner", searchInBannerHPS);
        cv.put("ShowCart", showCartHPS);
        cv.put("CarouselCount", carouselCountHPS);
        cv.put("MostPopular", mostPopularHPS);
        cv.put("HighestRated", highestRatedHPS);
        cv.put("Channel", channelHPS);

        cv.put("LearningPath", learningPathHPS);
        cv.put("SliderMenuName", sliderMenuNameHPS);
        cv.put("IsMetadata", isMetaDataHPS);
        cv.put("TagIds", tagIdsHPS);
        cv.put("CarouselType", carouselTypeHPS);

        cv.put("Template", templateHPS);
        cv.put("Featured", featuredHPS);
        cv.put("PageSize", pageSizeHPS);
        cv.put("SearchPlaceHolder", searchPlaceHolderHPS);
        cv.put("RecentlyAdded", recentlyAddedHPS);

        cv.put("DisplayOrders", displayOrdersHPS);
        cv.put("StaticMenuId", staticMenuIdHPS);
        cv.put("ShowSliderMenu", showSliderMenuHPS);

        sqliteDataBase = DataBaseManager.getInstance().openDatabase();

        // The cursor from this lookup is not consulted. The insert below runs regardless, and its
        // failure is only printed.
        cursor =
                sqliteDataBase
                        .rawQuery("select * from HOMEPAGESETTINGS WHERE orgid=? and userid=? and orgname=?",
                                new String[]{String.valueOf(orgidHPS), String.valueOf(useridHPS),
                                        String.valueOf(orgnameHPS)});
        try {
            sqliteDataBase.insertOrThrow("HOMEPAGESETTINGS", null, cv);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        cursor.close();
        DataBaseManager.getInstance().closeDatabase();
    }

    /**
     * Inserts the learning path held at index 0 of LearningPathFragment.lpDBArrayList, for
     * Config.user_id and Config.org_id. If a row already exists for that org, user and
     * LearningPathId, nothing is written, so existing rows are never updated by this method.
     */
    public void insertLearningpath() {
        // Any failure, including an empty or null lpDBArrayList, or a failing insertOrThrow, is
        // caught and printed. The finally block still closes the database.
        try {
            SQLiteDatabase db;
            Cursor cursor;
            ContentValues cv = new ContentValues();
            cv.put("userid", Config.user_id);
            cv.put("orgid", Config.org_id);
            // Every list value comes from element 0. Later elements of lpDBArrayList are not
            // stored by this call.
            cv.put("RowNum", LearningPathFragment.lpDBArrayList.get(0).getRowNum());
            cv.put("LearningPathId", LearningPathFragment.lpDBArrayList.get(0).getLearningPathId());
            cv.put("LearningPathTitle", LearningPathFragment.lpDBArrayList.get(0).getLearningPathName());
            cv.put("Cost", LearningPathFragment.lpDBArrayList.get(0).getCost());
            cv.put("Rating", LearningPathFragment.lpDBArrayList.get(0).getRating());
            cv.put("TotalViews", LearningPathFragment.lpDBArrayList.get(0).getTotalViews());
            cv.put("DisplayOrder", LearningPathFragment.lpDBArrayList.get(0).getDisplayOrder());
            cv.put("BannerUrl", LearningPathFragment.lpDBArrayList.get(0).getBannerURL());
            cv.put("IsSubscribe", LearningPathFragment.lpDBArrayList.get(0).getIsSubscribe());
            cv.put("IsFavorite", LearningPathFragment.lpDBArrayList.get(0).getIsFavorite());
            cv.put("DemoAccess", LearningPathFragment.lpDBArrayList.get(0).getDemoAccess());
            cv.put("SubscribedCount", LearningPathFragment.lpDBArrayList.get(0).getSubscribedCount());
            cv.put("UserCount", LearningPathFragment.lpDBArrayList.get(0).getUserCount());

            // The detail columns are written only when the details activity has populated
            // learningPathUserContentDetails. Otherwise the row is inserted with those columns
            // left at their table defaults.
            if (LearningPathDetailsActivity.learningPathUserContentDetails !=
                    null) {
                cv.put("PublishedBy",
                        LearningPathDetailsActivity.learningPathUserContentDetails.
                                getPublishedBy());
                cv.put("ShortDescription",
                        LearningPathDetailsActivity.learningPathUserContentDetails.
                                getShortDescription());
                cv.put("LongDescription",
                        LearningPathDetailsActivity.learningPathUserContentDetails.
                                getLongDescription());
                cv.put("CreatedDate",
                        LearningPathDetailsActivity.learningPathUserContentDetails.
                                getCreatedDate());
                cv.put("Subscribers",
                        LearningPathDetailsActivity.learningPathUserContentDetails.
                                getSubscribers());
                cv.put("EstimatedTime",
                        LearningPathDetailsActivity.learningPathUserContentDetails.
                                getEstimatedTime());
                cv.put("IsSubscribed",
                        LearningPathDetailsActivity.learningPathUserContentDetails.
                                getIsSubscribed());
                cv.put("ViewerCount",
                        LearningPathDetailsActivity.learningPathUserContentDetails.
                                getViewerCount());
                cv.put("IsCertification",
                        LearningPathDetailsActivity.learningPathUserContentDetails.
                                getIsCertification());
                cv.put("IsContentViewed",
                        LearningPathDetailsActivity.learningPathUserContentDetails.
                                getIsContentViewed());
                cv.put("IsCertificationComplete",
                        LearningPathDetailsActivity.learningPathUserContentDetails.
                                getIsCertificationComplete());
                cv.put("IsTrophy",
                        LearningPathDetailsActivity.learningPathUserContentDetails.
                                getIsTrophy());
                // The lower-case totalrated, averagerating and totalviews columns are separate
                // from the TotalViews column set above. Both are written from different sources.
                cv.put("totalrated",
                        LearningPathDetailsActivity.learningPathUserContentDetails.
                                getTotalrated());
                cv.put("averagerating",
                        LearningPathDetailsActivity.learningPathUserContentDetails.
                                getAveragerating());
                cv.put("totalviews",
                        LearningPathDetailsActivity.learningPathUserContentDetails.
                                getTotalviews());
                cv.put("ratings",
                        LearningPathDetailsActivity.learningPathUserContentDetails.
                                getRatings());
                cv.put("LPCountList",
                        LearningPathDetailsActivity.learningPathUserContentDetails.
                                getLPCountList());
            }
            String lpquery =
                    "select * from LEARNINGPATH WHERE orgid=? and userid=? and LearningPathId=?";
            db = DataBaseManager.getInstance().openDatabase();
            cursor = db.rawQuery(lpquery, new String[]{String.valueOf(Config.org_id),
                    String.valueOf(Config.user_id),
                    String.valueOf(LearningPathFragment.lpDBArrayList.get(0).getLearningPathId())});
            // The lookup cursor is not closed on this path. Only the database is released, in
            // finally.
            if (cursor.getCount() == 0) {
                db.insertOrThrow("LEARNINGPATH", null, cv);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DataBaseManager.getInstance().closeDatabase();
        }

    }

    /**
     * Stores sections and their content items for a learning path under Config.user_id and
     * Config.org_id. The content whose id matches the first entry in
     * ViewContentHandler.viewcontentlist is marked downloaded and given filepath and the viewer
     * fields. The database is opened once for the whole list and closed once at the end.
     */
    public void insertLpContents(String filepath, List<SectionDto> list) {
        SQLiteDatabase dbase;
        Cursor cursor;
        dbase = DataBaseManager.getInstance().openDatabase();
        // An empty list writes nothing and only opens and closes the database.
        for (SectionDto model : list) {

            String sectionquery =
                    "select * from LEARNINGPATH_CONTENTS WHERE orgid=? and userid=? and LearningPathId=? and SectionId=?";

            cursor = dbase.rawQuery(sectionquery, new String[]{String.valueOf(Config.org_id),
                    String.valueOf(Config.user_id), String.valueOf(model.getLearningPathId()),
                    String.valueOf(model.getSectionId())});

            // A section header row, keyed on org, user, path and SectionId with no ContentId, is
            // inserted only the first time that section is seen. Later calls leave its name and
            // order unchanged.
            if (cursor.getCount() == 0) {
                ContentValues sectionCV = new ContentValues();
                sectionCV.put("userid", Config.user_id);
                sectionCV.put("orgid", Config.org_id);
                sectionCV.put("SectionId", model.getSectionId());
                sectionCV.put("SectionName", model.getSectionName());
                sectionCV.put("LearningPathId", model.getLearningPathId());
                sectionCV.put("SectionDisplayOrder",
                        model.getSectionDisplayOrder());
                dbase.insertOrThrow("LEARNINGPATH_CONTENTS", null,
                        sectionCV);
            }

            for (LpDetailsDto model1 : model.getItems()) {
                ContentValues itemsCV = new ContentValues();
                itemsCV.put("userid", Config.user_id);
                itemsCV.put("orgid", Config.org_id);
                itemsCV.put("SectionId", model1.getSectionId());
                itemsCV.put("SectionName", model1.getSectionName());
                itemsCV.put("LearningPathId", model1.getLearningPathId());
                itemsCV.put("ContentId", model1.getContentId());
                itemsCV.put("ContentName", model1.getContentName());
                itemsCV.put("ContentType", model1.getContentType());
                itemsCV.put("ContentMode", model1.getContentMode());
                itemsCV.put("DisplayOrder", model1.getDisplayOrder());
                itemsCV.put("IsLocked", model1.getIsLocked());
                itemsCV.put("IsViewed", model1.getIsViewed());
                itemsCV.put("ContentDuration", model1.getContentDuration());
                itemsCV.put("IsCertification", model1.getIsCertification());
                itemsCV.put("LastViewedContent",
                        model1.getLastViewedContent());
                itemsCV.put("ViewedPercentage",
                        model1.getViewedPercentage());
                itemsCV.put("IsOffline", model1.getIsOffline());
                itemsCV.put("OfflineDays", model1.getOfflineDays());
                itemsCV.put("OfflineEnabledDate",
                        model1.getOfflineEnabledDate());
                itemsCV.put("ServerDate", model1.getServerDate());
                itemsCV.put("OfflineExpiredDate",
                        model1.getOfflineExpiredDate());
                itemsCV.put("Validity", model1.getValidity());
                itemsCV.put("Size", model1.getSize());
                itemsCV.put("IsUpdateAvailable",
                        model1.getIsUpdateAvailable());
                itemsCV.put("AccessStatus", model1.getAccessStatus());

                // StreamingType and TotalRows are always stored as empty strings for items.
                itemsCV.put("StreamingType", "");
                itemsCV.put("TotalRows", "");

                // This runs before the item is written, so it reads any previously stored status.
                // A stored "1" is kept, and anything else, including null, becomes "0". For
                // example, an item already downloaded keeps "1" when the list is saved again.
                String status = getLPOfflineStatus(Config.user_id,
                        Config.org_id, model1.getLearningPathId(), model1.getContentId());
                if (status != null && status.equalsIgnoreCase("1")) {
                    itemsCV.put("downloadstatus", status);
                } else {
                    itemsCV.put("downloadstatus", "0");
                }
                // viewcontentlist.get(0) is read before the non-null and size check on the next
                // lines. So that check only guards filepathurl, and an empty or null list fails
                // here first.
                if (model1.getContentId().equalsIgnoreCase(ViewContentHandler.viewcontentlist.get(0)
                        .getTitleid())) {
                    itemsCV.put("sdCardFilePath", filepath);
                    boolean vedioTrue = ViewContentHandler.viewcontentlist != null && ViewContentHandler.viewcontentlist.size()>0;
                    itemsCV.put("filepathurl", vedioTrue ? ViewContentHandler.viewcontentlist.get(0).getViewfilepathurl() : "");
                    itemsCV.put("basepage", ViewContentHandler.viewcontentlist.get(0).getViewbasepage());
                    itemsCV.put("offlinezipurl", ViewContentHandler.viewcontentlist.get(0).getViewofflinezipurl());
                    itemsCV.put("watermark", ViewContentHandler.viewcontentlist.get(0).getwatermarktext());
                    itemsCV.put("watermarkfontcolor", ViewContentHandler.viewcontentlist.get(0).getwatermarkfontcolor());
                    itemsCV.put("watermarkfontsize", ViewContentHandler.viewcontentlist.get(0).getwatermarkfontsize());
                    itemsCV.put("watermarkopacity", ViewContentHandler.viewcontentlist.get(0).getwatermarkopacity());
                    itemsCV.put("watermarkposition", ViewContentHandler.viewcontentlist.get(0).getwatermarkposition());
                    itemsCV.put("isfavourite", ViewContentHandler.viewcontentlist.get(0).getIsfavourite());
                    itemsCV.put("totalviews", ViewContentHandler.viewcontentlist.get(0).getTotalviews());
                    itemsCV.put("totalrated", ViewContentHandler.viewcontentlist.get(0).getTotalrated());
                    itemsCV.put("averagerating", ViewContentHandler.viewcontentlist.get(0).getAveragerating());
                    itemsCV.put("percentagerating", ViewContentHandler.viewcontentlist.get(0).getPercentagerating());
                    itemsCV.put("ratings", "");
                    itemsCV.put("keyvalue", ViewContentHandler.viewcontentlist.get(0).getKeyvalue());
                    itemsCV.put("version", ViewContentHandler.viewcontentlist.get(0).getContent_version());
                    itemsCV.put("titleid", ViewContentHandler.viewcontentlist.get(0).getTitleid());
                    itemsCV.put("OfflineAnnotation", "");
                    itemsCV.put("NotesCount", ViewContentHandler.viewcontentlist.get(0).getNotesCount());
                    itemsCV.put("offlineactivateddate", ViewContentHandler.viewcontentlist.get(0).getOfflineactivateddate());
                    // This overrides the preserved status above. The currently viewed content is
                    // always recorded as downloaded.
                    itemsCV.put("downloadstatus", "1");
                }
                // The item's existence check includes SectionId, so the same ContentId in two
                // sections is stored as two rows.
                Cursor c = dbase.rawQuery("select * from  LEARNINGPATH_CONTENTS where orgid=? and userid=? and LearningPathId=? and ContentId=? and SectionId=?",
                        new String[]{String.valueOf(Config.org_id), String.valueOf(Config.user_id),
                                String.valueOf(model1.getLearningPathId()), String.valueOf(model1.getContentId()),
                                String.valueOf(model.getSectionId())});
                // New items are inserted with every field built above. Existing items are not
                // refreshed from the list: only the viewed content gets an update, and other
                // existing rows keep their old values.
                if (c.getCount() == 0) {
                    dbase.insertOrThrow("LEARNINGPATH_CONTENTS", null, itemsCV);
                } else {
                    ContentValues cv3 = new ContentValues();
                    if (model1.getContentId().equalsIgnoreCase(ViewContentHandler.viewcontentlist.get(0)
                            .getTitleid())) {
                        cv3.put("sdCardFilePath",
                                filepath);
                        boolean vedioTrue = ViewContentHandler.viewcontentlist != null && ViewContentHandler.viewcontentlist.size() > 0;
                        cv3.put("filepathurl", vedioTrue ? ViewContentHandler.viewcontentlist.get(0).getViewfilepathurl() : "");
                        cv3.put("basepage",
                                ViewContentHandler.viewcontentlist.get(0).getViewbasepage());
                        cv3.put("offlinezipurl", ViewContentHandler.viewcontentlist.get(0).getViewofflinezipurl());
                        cv3.put("watermark", ViewContentHandler.viewcontentlist.get(0).getwatermarktext());
                        cv3.put("watermarkfontcolor", ViewContentHandler.viewcontentlist.get(0).getwatermarkfontcolor());
                        cv3.put("watermarkfontsize", ViewContentHandler.viewcontentlist.get(0).getwatermarkfontsize());
                        cv3.put("watermarkopacity", ViewContentHandler.viewcontentlist.get(0).getwatermarkopacity());
                        cv3.put("watermarkposition", ViewContentHandler.viewcontentlist.get(0).getwatermarkposition());
                        cv3.put("isfavourite", ViewContentHandler.viewcontentlist.get(0).getIsfavourite());
                        cv3.put("totalviews", ViewContentHandler.viewcontentlist.get(0).getTotalviews());
                        cv3.put("totalrated", ViewContentHandler.viewcontentlist.get(0).getTotalrated());
                        cv3.put("averagerating", ViewContentHandler.viewcontentlist.get(0).getAveragerating());
                        cv3.put("percentagerating", ViewContentHandler.viewcontentlist.get(0).getPercentagerating());
                        cv3.put("ratings", "");
                        cv3.put("keyvalue", ViewContentHandler.viewcontentlist.get(0).getKeyvalue());
                        cv3.put("version", ViewContentHandler.viewcontentlist.get(0).getContent_version());
                        cv3.put("titleid", ViewContentHandler.viewcontentlist.get(0).getTitleid());
                        cv3.put("OfflineAnnotation", "");
                        cv3.put("NotesCount", ViewContentHandler.viewcontentlist.get(0).getNotesCount());
                        cv3.put("offlineactivateddate", ViewContentHandler.viewcontentlist.get(0).getOfflineactivateddate());
                        cv3.put("downloadstatus", "1");
                        // The update matches on ContentId alone, so every stored row with this
                        // ContentId is changed, across all users, orgs, learning paths and
                        // sections.
                        dbase.update("LEARNINGPATH_CONTENTS", cv3, "ContentId=?", new String[]{model1.getContentId()});
                    }
                }
            }
        }
        DataBaseManager.getInstance().closeDatabase();
    }

}

package com.dalletia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.dto.AwardsTemplate;
import com.dto.OrganizationDto;
import com.dortara.ViewContentHandler;
import com.model.SliderMenuModel;
import com.model.StaticSliderMenuModel;
import com.obsania.lpdetails.related.RelatedDto;
import com.utils.Config;
import java.util.ArrayList;
import java.util.List;

/**
 * Every method here opens the database through DataBaseManager and pairs that call with one
 * closeDatabase before returning, so keep the two calls matched when adding an early return or a
 * new branch.
 */
public class LoginDatabaseHandler extends SQLiteOpenHelper {

    /**
     * Returns the number of offline content rows deleted for this user and org; 0 means nothing
     * matched.
     */
    public int removeDTCOfflineContent(String username, String orgid) {
        int res = 0;
        SQLiteDatabase database = DataBaseManager.getInstance().openDatabase();
        res = database.delete("OFFLINE_DTC_CONTENTDETAIL", "userid=? and orgid=?",
                new String[]{
                        username, orgid
                });
        DataBaseManager.getInstance().closeDatabase();
        return res;
    }

    /**
     * Clears both learning path tables for the user and org. The returned count covers only
     * LEARNINGPATH_CONTENTS rows, not LEARNINGPATH rows.
     */
    public int removeLPOfflineContent(String username, String orgid) {
        int res = 0;
        SQLiteDatabase database = DataBaseManager.getInstance().openDatabase();
        database.delete("LEARNINGPATH", "userid=? and orgid=?",
                new String[]{
                        username, orgid
                });
        res = database.delete("LEARNINGPATH_CONTENTS", "userid=? and orgid=?",
                new String[]{
                        username, orgid
                });
        DataBaseManager.getInstance().closeDatabase();
        return res;
    }

    public int removeDTCOfflineContentByUserId(String username) {
        int res = 0;
        SQLiteDatabase database = DataBaseManager.getInstance().openDatabase();
        res = database.delete("OFFLINE_DTC_CONTENTDETAIL", "userid=?",
                new String[]{
                        username
                });
        DataBaseManager.getInstance().closeDatabase();
        return res;
    }

    public int removeDTCOfflineContentByContentId(String username, String orgid,
                                                  String contentId) {
        int res = 0;
        SQLiteDatabase database = DataBaseManager.getInstance().openDatabase();

        res = database.delete("OFFLINE_DTC_CONTENTDETAIL",
                "userid=? and orgid=? and Id=?", new String[]{username, orgid, contentId});

        DataBaseManager.getInstance().closeDatabase();
        return res;
    }

    /**
     * Despite the remove name, this updates the matching LEARNINGPATH_CONTENTS row with the
     * caller's values instead of deleting it. It returns the number of rows updated.
     */
    public int removeLPOfflineContentByContentId(String username, String orgid,
                                                 String contentId, String lpId, ContentValues values) {
        int res = 0;
        SQLiteDatabase database = DataBaseManager.getInstance().openDatabase();
        res = database.update("LEARNINGPATH_CONTENTS",
                values, "userid=? and orgid=? and ContentId=? and LearningPathId=?", new String[]{
                        username, orgid, contentId, lpId
                });
        DataBaseManager.getInstance().closeDatabase();
        return res;
    }

    /**
     * Contents are deleted before their parent LEARNINGPATH row. The returned count covers
     * contents only.
     */
    public int removeLPOfflineContentByLPId(String username, String orgid,
                                            String lpId) {
        int res = 0;
        SQLiteDatabase database = DataBaseManager.getInstance().openDatabase();
        res = database.delete("LEARNINGPATH_CONTENTS", "userid=? and orgid=? and LearningPathId=?",
                new String[]{
                        username, orgid, lpId
                });
        database.delete("LEARNINGPATH", "userid=? and orgid=? and LearningPathId=?",
                new String[]{
                        username, orgid, lpId
                });
        DataBaseManager.getInstance().closeDatabase();
        return res;
    }

    public void updateDTCFav(String username, String orgid, String id, ContentValues values) {
        SQLiteDatabase database = DataBaseManager.getInstance().openDatabase();
        database.update("OFFLINE_DTC_CONTENTDETAIL", values,
                "userid=? and orgid=? and Id=?", new String[]{username,
                        orgid, id});
        DataBaseManager.getInstance().closeDatabase();
    }

    /**
     * Matches on LearningPathId rather than ContentId, so the values apply to every content row of
     * that learning path.
     */
    public void updateLPFav(String username, String orgid, String id, ContentValues values) {
        SQLiteDatabase database = DataBaseManager.getInstance().openDatabase();
        database.update("LEARNINGPATH_CONTENTS", values,
                "userid=? and orgid=? and LearningPathId=?", new String[]{username,
                        orgid, id});
        DataBaseManager.getInstance().closeDatabase();
    }

    public void updateDTCRatings(String username, String orgid, String id, ContentValues values) {
        SQLiteDatabase database = DataBaseManager.getInstance().openDatabase();
        database.update("OFFLINE_DTC_CONTENTDETAIL", values,
                "userid = ? and orgid = ? and Id = ?", new String[]{username, orgid,
                        id});
        DataBaseManager.getInstance().closeDatabase();
    }

    /**
     * Always returns a new empty list; neither argument is read.
     */
    public ArrayList<String> getDTCNonSupportFile(String loginid, String orgId) {
        ArrayList<String> louserpermission = new ArrayList<String>();
        louserpermission.clear();
        return louserpermission;
    }

    /**
     * Returns "" when no row matches. When several rows match, only the first is read.
     */
    public String getDTCLastOpenDate(String username, String orgId, String contentid) {
        String lastOpenDate = "";
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        String selectQuery = "select * from ORGANIZATION where orgid=? and userid=? and Id=?";
        // The bind order is orgid, userid, Id, matching the order of the placeholders in the
        // query.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(orgId),
                String.valueOf(username), String.valueOf(contentid)});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            lastOpenDate = cursor.getString(cursor
                    .getColumnIndex("lastOpenDate"));
        }
        cursor.close();
        DataBaseManager.getInstance().closeDatabase();
        return lastOpenDate;

    }

    /**
     * Same contract as getDTCLastOpenDate, but reads LEARNINGPATH_CONTENTS by ContentId.
     */
    public String getLPLastOpenDate(String username, String orgId, String contentid) {
        String lastOpenDate = "";
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        String selectQuery = "select * from LEARNINGPATH_CONTENTS where orgid=? and userid=? and ContentId=?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(orgId),
                String.valueOf(username), String.valueOf(contentid)});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            lastOpenDate = cursor.getString(cursor
                    .getColumnIndex("lastOpenDate"));
        }
        cursor.close();
        DataBaseManager.getInstance().closeDatabase();
        return lastOpenDate;

    }

    public void updateLearningPathRatings(String username, String orgid, String id,
                                          ContentValues values) {
        SQLiteDatabase database = DataBaseManager.getInstance().openDatabase();
        database.update("LEARNINGPATH", values,
                "userid = ? and orgid = ? and LearningPathId = ?", new String[]{username, orgid,
                        id});
        DataBaseManager.getInstance().closeDatabase();
    }

    public void updateLearningPathFav(String username, String orgid, String id,
                                      ContentValues values) {
        SQLiteDatabase database = DataBaseManager.getInstance().openDatabase();
        database.update("LEARNINGPATH", values,
                "userid = ? and orgid = ? and LearningPathId = ?", new String[]{username, orgid,
                        id});
        DataBaseManager.getInstance().closeDatabase();
    }

    /**
     * Returns an empty list when the user and org have no rows.
     */
    public ArrayList<StaticSliderMenuModel> getStaticSliderMenuDetails(String username,
                                                                       String orgId) {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        String selectQuery = "select * from STATICSLIDERMENU WHERE orgid=? and userid=?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(orgId),
                String.valueOf(username)});
        int rowCount = cursor.getCount();
        ArrayList<StaticSliderMenuModel> staticSliderList = new ArrayList<StaticSliderMenuModel>();
        if (rowCount > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < rowCount; i++) {
                // A failure while reading a row, for example a missing column, skips only that
                // row. The cursor still advances, so the rows after it are read.
                try {
                    StaticSliderMenuModel model = new StaticSliderMenuModel();
                    model.setShowStaticMenu(cursor.getString(cursor
                            .getColumnIndex("ShowStaticMenu")));
                    model.setStaticSliderDefaultName(cursor.getString(cursor
                            .getColumnIndex("StaticSliderDefaultName")));
                    model.setStaticSliderMenuId(cursor.getString(cursor
                            .getColumnIndex("StaticSliderMenuId")));
                    model.setStaticSliderMenuName(cursor.getString(cursor
                            .getColumnIndex("StaticSliderMenuName")));
                    staticSliderList.add(model);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        DataBaseManager.getInstance().closeDatabase();
        return staticSliderList;
    }

    /**
     * Each field is read as a string, including DisplayOrder. The rows keep the cursor's order,
     * because the query has no ORDER BY.
     */
    public ArrayList<SliderMenuModel> getSliderMenuModel(String username, String orgId) {
        SQLiteDatabase db1 = DataBaseManager.getInstance().openDatabase();
        String selectQuery = "select * from SLIDERMENU WHERE orgid=? and userid=?";
        Cursor cursor = db1.rawQuery(selectQuery, new String[]{String.valueOf(orgId),
                String.valueOf(username)});
        int rowCount = cursor.getCount();
        ArrayList<SliderMenuModel> sliderMenuModels = new ArrayList<SliderMenuModel>();
        if (rowCount > 0) {
            cursor.moveToFirst();
            // The loop runs exactly getCount() times and moves the cursor after every row, even
            // when a row fails to map.
            for (int i = 0; i < rowCount; i++) {
                try {
                    SliderMenuModel model = new SliderMenuModel();
                    model.setAdminSettingId(cursor.getString(cursor
                            .getColumnIndex("AdminSettingId")));
                    model.setDisplayOrder(cursor.getString(cursor
                            .getColumnIndex("DisplayOrder")));
                    model.setIds(cursor.getString(cursor.getColumnIndex("Ids")));
                    model.setIsMetadata(cursor.getString(cursor
                            .getColumnIndex("IsMetadata")));
                    model.setShowStaticMenu(cursor.getString(cursor
                            .getColumnIndex("ShowStaticMenu")));
                    model.setSliderMenuId(cursor.getString(cursor
                            .getColumnIndex("SliderMenuId")));
                    model.setSliderMenuName(cursor.getString(cursor
                            .getColumnIndex("SliderMenuName")));
                    model.setStaticSliderMenuId(cursor.getString(cursor
                            .getColumnIndex("StaticSliderMenuId")));
                    sliderMenuModels.add(model);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        DataBaseManager.getInstance().closeDatabase();
        return sliderMenuModels;
    }

    /**
     * Clears every award template, whatever the user or org. It is paired with
     * insertAwardsTemplateDetails to replace the whole set.
     */
    public void deleteAwardTemplate() {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        try {
            db.execSQL("delete from AWARDS_TEMPLATE");
        } catch (SQLException ignored) {
        } finally {
            DataBaseManager.getInstance().closeDatabase();
        }

    }


    /**
     * Inserts each template in turn with no transaction. The first SQLException stops the loop,
     * and rows already inserted stay in the table.
     */
    public void insertAwardsTemplateDetails(List<AwardsTemplate> awardsTemplateList) {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        try {
            for (AwardsTemplate awardsTemplate : awardsTemplateList) {
                ContentValues values = new ContentValues();
                values.put("lb_template_id", awardsTemplate.getLbTemplateId());
                values.put("template_code", awardsTemplate.getTemplateCode());
                values.put("message", awardsTemplate.getMessage());
                values.put("img_url", awardsTemplate.getImgUrl());
                db.insertOrThrow("AWARDS_TEMPLATE", null, values);

            }
        } catch (SQLException ignored) {
        } finally {
            DataBaseManager.getInstance().closeDatabase();
        }

    }

    /**
     * Returns an empty list when the table is empty or the read fails. If a failure happens
     * partway through, the list keeps the rows already read. The context argument is not used.
     */
    public List<AwardsTemplate> getAwardsDetails(Context _context) {
        List<AwardsTemplate> awardsTemplateList = new ArrayList<>();
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        try {
            // Select All Query
            String selectQuery = "SELECT * FROM AWARDS_TEMPLATE";

            Cursor cursor = db.rawQuery(selectQuery, null);

            // Looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {

                    String lb_template_id = cursor.getString((cursor.getColumnIndex("lb_template_id")));

                    String template_code = cursor.getString(cursor.getColumnIndex("template_code"));
                    String message = cursor.getString(cursor.getColumnIndex("message"));
                    String img_url = cursor.getString(cursor.getColumnIndex("img_url"));
                    AwardsTemplate awardsTemplate = new AwardsTemplate();

                    awardsTemplate.setLbTemplateId(lb_template_id);
                    awardsTemplate.setTemplateCode(template_code);
                    awardsTemplate.setMessage(message);
                    awardsTemplate.setImgUrl(img_url);

                    awardsTemplateList.add(awardsTemplate);
                } while (cursor.moveToNext());
            }

            // closing cursor
            if (cursor != null) {
                cursor.close();
            }


        } catch (Exception e) {
        } finally {
            DataBaseManager.getInstance().closeDatabase();
        }


        // return awards details list
        return awardsTemplateList;
    }

    /**
     * Builds one OFFLINE_DTC_CONTENTDETAIL row from Config.relatedDetails and the first entry of
     * ViewContentHandler.viewcontentlist. Config.relatedDetails must hold a RelatedDto and
     * viewcontentlist must have at least one entry, or the cast or get(0) throws before the
     * insert.
     */
    private void insertRelatedContentDetails(ContentValues values, String Userid, String Username,
                                             String Orgid, String sdCardFilePath) {
        // The database is opened before the fields are copied, so any exception while filling
        // values is thrown before the finally block below that closes it.
        SQLiteDatabase database = DataBaseManager.getInstance().openDatabase();
        RelatedDto relatedDto = (RelatedDto) Config.relatedDetails;
        // These puts write into the caller's ContentValues, so any keys the caller already set
        // under these names are overwritten.
        values.put("username", Username);
        values.put("userid", Userid);
        values.put("orgid", Orgid);
        // Id and Title come from the content id and name, and ContentName repeats the same name
        // under its own column.
        values.put("Id", relatedDto.getContentId());
        values.put("Title", relatedDto.getContentName());
        values.put("ContentCountOrView", relatedDto.getContentCountOrView());
        values.put("Ratings", relatedDto.getRatings());
        values.put("SetAccessId", relatedDto.getSetAccessId());
        values.put("PermissionId", relatedDto.getPermissionId());
        values.put("FileType", relatedDto.getFileType());
        values.put("IsCustom", relatedDto.getIsCustom());
        values.put("ThumbnailUrl", relatedDto.getThumbnailUrl());
        values.put("IsCrContent", relatedDto.getIsCrContent());
        values.put("IsFavorite", relatedDto.getIsFavorite());
        values.put("TotalCount", relatedDto.getTotalCount());
        values.put("ContentDuration", relatedDto.getContentDuration());
        values.put("ChannelId", relatedDto.getChannelId());
        values.put("TitleWithoutTrim", relatedDto.getTitleWithoutTrim());
        values.put("DemoAccess", relatedDto.getDemoAccess());
        values.put("IsAutoClipEnabled", relatedDto.getIsAutoClipEnabled());
        values.put("UserCount", relatedDto.getUserCount());
        values.put("SubscribeStatus", relatedDto.getSubscribeStatus());
        values.put("IsDescription", relatedDto.getIsDescription());
        values.put("IsFree", relatedDto.getIsFree());
        values.put("ContentName", relatedDto.getContentName());
        values.put("IsOffline", relatedDto.getIsOffline());
        values.put("OfflineDays", relatedDto.getOfflineDays());
        values.put("OfflineEnabledDate", relatedDto.getOfflineEnabledDate());
        values.put("ServerDate", relatedDto.getServerDate());
        values.put("OfflineExpiredDate", relatedDto.getOfflineExpiredDate());
        values.put("Validity", relatedDto.getValidity());
        values.put("Size", relatedDto.getSize());
        values.put("IsUpdateAvailable", relatedDto.getIsUpdateAvailable());
        values.put("AccessStatus", relatedDto.getAccessStatus());
        // Only index 0 of viewcontentlist is read, so any further entries are ignored for this
        // row.
        values.put("Status", ViewContentHandler.viewcontentlist.get(0).getViewstatus());
        values.put("filepathurl", ViewContentHandler.viewcontentlist.get(0).getViewfilepathurl());
        values.put("basepage", ViewContentHandler.viewcontentlist.get(0).getViewbasepage());
        values.put("offlinezipurl", ViewContentHandler.viewcontentlist.get(0).getViewofflinezipurl());
        values.put("watermark", ViewContentHandler.viewcontentlist.get(0).getwatermarktext());
        values.put("watermarkfontcolor", ViewContentHandler.viewcontentlist.get(0)
                .getwatermarkfontcolor());
        values.put("watermarkfontsize", ViewContentHandler.viewcontentlist.get(0)
                .getwatermarkfontsize());
        values.put("watermarkopacity", ViewContentHandler.viewcontentlist.get(0).getwatermarkopacity());
        values.put("watermarkposition", ViewContentHandler.viewcontentlist.get(0)
                .getwatermarkposition());
        values.put("isfavourite", ViewContentHandler.viewcontentlist.get(0).getIsfavourite());
        values.put("totalviews", ViewContentHandler.viewcontentlist.get(0).getTotalviews());
        values.put("totalrated", ViewContentHandler.viewcontentlist.get(0).getTotalrated());
        values.put("averagerating", ViewContentHandler.viewcontentlist.get(0).getAveragerating());
        values.put("rating", ViewContentHandler.viewcontentlist.get(0).getPercentagerating());
        values.put("keyvalue", ViewContentHandler.viewcontentlist.get(0).getKeyvalue());
        values.put("version", ViewContentHandler.viewcontentlist.get(0).getContent_version());
        values.put("titleid", ViewContentHandler.viewcontentlist.get(0).getTitleid());
        // Stored with the row so removeDTCOfflineContent* can delete the record by user, org and
        // Id without recomputing the path.
        values.put("sdCardFilePath", sdCardFilePath);

        try {
            // A failed insert is only logged, so the caller gets no sign the row was not written.
            database.insertOrThrow("OFFLINE_DTC_CONTENTDETAIL", null, values);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DataBaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Upserts one ORGANIZATION_DETAILS row keyed by user_id and org_id: it inserts when no row
     * matches and updates every column otherwise. Errors are swallowed, so the caller cannot tell
     * whether the write happened.
     */
    public void insertOrganizationDetails(Context _context, OrganizationDto organizationDto) {

        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();

        try {

            ContentValues values = new ContentValues();
            values.put("org_id", organizationDto.getOrgId());
            values.put("org_name", organizationDto.getOrgName());
            values.put("user_id", organizationDto.getUserid());
            values.put("email_id", organizationDto.getEmailId());
            values.put("portal_url", organizationDto.getPortalurl());
            values.put("offline_access", organizationDto.getOfflineaccess());
            values.put("is_password_changed", organizationDto
                    .getIspasswordchanged());
            values.put("encrypted_org_id", organizationDto.getEncryptedOrgId());
            values.put("dtc_id", organizationDto.getHPAdminSettingId());
            String selectQuery = "select * from ORGANIZATION_DETAILS"
                    + " WHERE user_id = ?"
                    + " AND org_id = ?";
            // String.valueOf turns a null id into the text "null", so a null user or org id is
            // matched literally rather than as SQL NULL.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{
                    String.valueOf(organizationDto.getUserid()),
                    String.valueOf(organizationDto.getOrgId())});
            cursor.moveToFirst();
            if (cursor.getCount() == 0) {
                try {

                    db.insertOrThrow("ORGANIZATION_DETAILS", null, values);
                } catch (SQLException exception) {

                }

            } else {

                // The where arguments are in org_id, user_id order here, which is the reverse of
                // the select above; keep each array aligned with its own clause.
                db.update("ORGANIZATION_DETAILS", values,
                        "org_id= ? and user_id=?", new String[]{
                                String.valueOf(organizationDto.getOrgId()),
                                String.valueOf(organizationDto.getUserid())});

            }
            cursor.close();
        } catch (Exception exception) {

        } finally {
            DataBaseManager.getInstance().closeDatabase();
        }

    }

    /**
     * Changes only dtc_id and only when the user/org row already exists; with no matching row
     * nothing is inserted.
     */
    public void updateOrganizationDetails(String orgId, String userid, String dtcId) {

        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();

        try {

            ContentValues values = new ContentValues();
            values.put("dtc_id", dtcId);

            String selectQuery = "select * from ORGANIZATION_DETAILS"
                    + " WHERE user_id = ?"
                    + " AND org_id = ?";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{
                    String.valueOf(userid), String.valueOf(orgId)});
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {

                db.update("ORGANIZATION_DETAILS", values,
                        "org_id= ? and user_id=?", new String[]{
                                String.valueOf(orgId), String.valueOf(userid)});

            }
            cursor.close();
        } catch (SQLException exception) {

        } finally {
            DataBaseManager.getInstance().closeDatabase();
        }

    }

    /**
     * Has no body, so calling it changes nothing.
     */
    public void deleteAllFromOfflineOrgTable() {
    }

    /**
     * A plain holder for watermark settings; every field starts as "" rather than null.
     */
    public class WatermarkData {
        public String wmoption = "";
        public String wmposition = "";
        public String wmtext = "";
        public String wmfontcolor = "";
        public String wmfontsize = "";
        public String wmopacity = "";
        public String wmimgpath = "";
    }

    public class offlineContentsFromDB {
        public String name, accessstatus, basepage,
                contentid, copypaste, docbasepage, dockey, fileextension,
                issetaccess, isupdateavailable, nonprintablepages,
                offlineactivateddate, offlinedays, offlinedays_viewcontent,
                offlineexpireddate, percentagerating, printablepages,
                productdescription, publisheddate,
                search, serverdate, size, streamingtype,
                totalrated, totalviews, type, username, userid, version,
                versiondescription, validity, print, save, watermarkimageurl,
                orgid, publisher, isfavourite, filepathurl, status, allowtrustedshare,
                averagerating, remainingactivationcount, date;

        /**
         * Holds raw image bytes next to the string fields and is null until assigned.
         */
        public byte[] watermarkimg;
        public int row_id;
        public String newversionsize;
        public String sdCardFilePath;
    }

    public class CommentsOrNotes {
        public String comments;
        public String date;
    }

    public class AnnotationLocal {
        public String contentid, filename,
                userid, orgid, dockey, appversion, deviceid, devicename, deviceos,
                versionnumber;

    }

    public class contentsFromDB {
        public String name, accessstatus, basepage,
                contentid, copypaste, dockey, filepathurl,
                issetaccess, isupdateavailable, nonprintablepages,
                offlineactivateddate, offlinedays, offlinedays_viewcontent,
                offlineexpireddate, percentagerating, printablepages,
                productdescription, publisheddate,
                search, serverdate, size, streamingtype,
                totalrated, totalviews, type, version,
                versiondescription, validity, print, save, watermarkimageurl,
                publisher, isfavourite, status, allowtrustedshare,
                averagerating, subitemcount, newversionSize,
                loginmaxactivationcount, remainingactivationcount;
        public int row_id;
        /**
         * Starts false for every new instance until set explicitly.
         */
        public boolean isDownloaded = false;

    }

}

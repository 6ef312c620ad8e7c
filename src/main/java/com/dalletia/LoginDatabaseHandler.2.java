package com.dalletia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.dto.OrganizationDto;
import com.model.Organization;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the offline login, organization and home-screen settings tables. Each method
 * takes the database from DataBaseManager.getInstance().openDatabase() and pairs it with
 * closeDatabase().
 */
public class LoginDatabaseHandler extends SQLiteOpenHelper {

    //get download status of a learning path content
    public String getLPOfflineStatus(String userid, String orgid, String learningPathId, String contentId) {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        String selectQuery = "select * from LEARNINGPATH_CONTENTS WHERE orgid=? and userid=? and LearningPathId=? and ContentId=?";
        // String.valueOf turns a null argument into the text "null". A null id is therefore bound
        // as that literal text, and it only matches rows that store it.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(orgid), String.valueOf(userid), String.valueOf(learningPathId), String.valueOf(contentId)});
        int count = cursor.getCount();
        String downloadStatus = "";
        if (count > 0) {
            cursor.moveToFirst();
            // Each row overwrites the status, so the last matching row decides the result. With no
            // match the empty string is returned.
            for (int i = 0; i < count; i++) {
                downloadStatus = cursor.getString(cursor.getColumnIndex("downloadstatus"));
                cursor.moveToNext();
            }
        }
        cursor.close();
        DataBaseManager.getInstance().closeDatabase();
        return downloadStatus;
    }

    public int numberOfOrg(String userName) {
        int numOfORg = 0;
        String selectQuery = "select * from OFFLINEORGANIZATION WHERE offlineUserName = ?";
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userName)});
        cursor.moveToFirst();
        // The number of organizations equals the number of rows stored for this user name.
        if (cursor.getCount() == 0) {
            return 0;
        }
        numOfORg = cursor.getCount();
        cursor.close();
        DataBaseManager.getInstance().closeDatabase();
        return numOfORg;
    }

    public void deleteAllFromOrggTable() {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        // A null where clause deletes every row in the table.
        db.delete("OFFLINEORGANIZATION", null, null);
        DataBaseManager.getInstance().closeDatabase();
    }

    public void deleteAllFromStaticSliderMenuTable() {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        // A null where clause deletes every row in the table.
        db.delete("STATICSLIDERMENU", null, null);
        DataBaseManager.getInstance().closeDatabase();
    }

    public void deleteAllFromHomePageSettingsTable() {

        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        // A null where clause deletes every row in the table.
        db.delete("HOMEPAGESETTINGS", null, null);
        DataBaseManager.getInstance().closeDatabase();
    }

    public void deleteAllFromSliderMenuTable() {

        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        // A null where clause deletes every row in the table.
        db.delete("SLIDERMENU", null, null);
        DataBaseManager.getInstance().closeDatabase();
    }

    //get organization value from databases
    public String[] orgName(String userName) {
        int count = 0;
        String selectQuery = "select * from OFFLINEORGANIZATION WHERE offlineUserName = ?";


        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userName)});
        count = cursor.getCount();
        String[] orgName = new String[count];
        // An empty result gives null, not an empty array, so callers must check for null before
        // reading the length.
        if (cursor.getCount() == 0) {
            return null;
        }

        cursor.moveToFirst();
        // The array is sized from getCount, so it holds exactly one name per matching row, in
        // query order.
        for (int i = 0; i < count; i++) {
            orgName[i] = cursor.getString(cursor.getColumnIndex("offlineOrgname"));
            cursor.moveToNext();

        }
        cursor.close();
        DataBaseManager.getInstance().closeDatabase();
        return orgName;
    }

    //Returns List of organizations from offline data
    public List<String> getOrgList(Context context, String userName) {
        SQLiteDatabase mSqLiteDatabase = DataBaseManager.getInstance().openDatabase();

        Cursor mCursor = null;
        List<String> orgList = new ArrayList<>();
        try {
            String selectQuery = "select * from OFFLINEORGANIZATION WHERE offlineUserName = ?";
            mCursor = mSqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(userName)});

            // moveToFirst is false on an empty cursor, so no rows gives an empty list rather than
            // null.
            if (mCursor.moveToFirst()) {
                do {
                    String offlineOrgname = mCursor.getString(mCursor.getColumnIndex("offlineOrgname"));

                    orgList.add(offlineOrgname);
                } while (mCursor.moveToNext());

            }

            if (mCursor != null) {
                mCursor.close();

            }
        } catch (Exception e) {
        } finally {
            DataBaseManager.getInstance().closeDatabase();
        }
        return orgList;
    }


    //Returns List of organizations from offline data
    public List<Organization> getOrganizationList(Context context, String userName) {
        List<Organization> orgList = new ArrayList<>();
        SQLiteDatabase mSqLiteDatabase = DataBaseManager.getInstance().openDatabase();

        Cursor mCursor = null;
        try {
            String selectQuery = "select * from OFFLINEORGANIZATION WHERE offlineUserName = ?";
            mCursor = mSqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(userName)});
            // Each row becomes one Organization that holds the name, the plain id and the
            // encrypted id read from the same row.
            if (mCursor.moveToFirst()) {
                do {
                    String offlineOrgname = mCursor.getString(mCursor.getColumnIndex("offlineOrgname"));
                    String offlineOrgid = mCursor.getString(mCursor.getColumnIndex("offlineOrgid"));
                    String encryptedOrgId = mCursor.getString(mCursor.getColumnIndex("encryptedOrgId"));
                    Organization organization = new Organization();
                    organization.setOrgName(offlineOrgname);
                    organization.setOrgId(offlineOrgid);
                    organization.setEncryptedOrgId(encryptedOrgId);
                    orgList.add(organization);
                } while (mCursor.moveToNext());

            }


            if (mCursor != null) {
                mCursor.close();

            }
        } catch (Exception e) {
        } finally {
            DataBaseManager.getInstance().closeDatabase();
        }
        return orgList;
    }

    public OrganizationDto getOrgDetails(Context mContext, String orgId, String userId) {
        OrganizationDto dto = new OrganizationDto();
        Cursor mCursor = null;
        try {
            SQLiteDatabase mSqLiteDatabase = DataBaseManager.getInstance().openDatabase();

            mCursor = mSqLiteDatabase.rawQuery("select * from OFFLINEORGANIZATION where offlineUserid=? and offlineOrgid=?", new String[]{String.valueOf(userId), String.valueOf(orgId)});
            // When no row matches user and org, the new, unfilled OrganizationDto is returned
            // instead of null.
            if (mCursor.moveToFirst()) {
                dto.setOrgName(mCursor.getString(mCursor.getColumnIndex("offlineOrgname")));
                dto.setOrgId(mCursor.getString(mCursor.getColumnIndex("offlineOrgid")));
                dto.setUserid(mCursor.getString(mCursor.getColumnIndex("offlineUserid")));
                dto.setPortalurl(mCursor.getString(mCursor.getColumnIndex("offlinePortalurl")));
                dto.setOfflineaccess(mCursor.getString(mCursor.getColumnIndex("offlineAccess")));
                dto.setIspasswordchanged(mCursor.getString(mCursor.getColumnIndex("offlineIspasswordchanged")));
                dto.setLearningPath(mCursor.getString(mCursor.getColumnIndex("offlineLearningpath")));
                dto.setDynamicTemplate(mCursor.getString(mCursor.getColumnIndex("offlineDynamicTemplate")));
                dto.setReachMaxActivation(mCursor.getString(mCursor.getColumnIndex("reachedmaximumactivation")));
                dto.setDeviceActivation(mCursor.getString(mCursor.getColumnIndex("deviceactivation")));
                dto.setDeviceActivationMessage(mCursor.getString(mCursor.getColumnIndex("deviceactivationmessage")));

            }

            if (mCursor != null) {
                mCursor.close();

            }
        } catch (Exception e) {
        } finally {
            DataBaseManager.getInstance().closeDatabase();
        }
        return dto;
    }


    //get One organization value from databases
    public String singleOrgName(String userName) {
        int count = 0;
        String singleOrgName = null;
        String selectQuery = "select * from OFFLINEORGANIZATION WHERE offlineUserName = ?";


        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userName)});
        count = cursor.getCount();
        // When the user has several organizations, only the first row's name is returned.
        if (cursor.getCount() == 0) {
            return null;
        }

        cursor.moveToFirst();
        singleOrgName = cursor.getString(cursor.getColumnIndex("offlineOrgname"));

        cursor.close();
        DataBaseManager.getInstance().closeDatabase();
        return singleOrgName;
    }

    //get Organization id
    public String getOrgId(String userName, String orgName) {
        int count = 0;
        String singleOrgName = null;
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        String selectQuery = "select * from OFFLINEORGANIZATION WHERE offlineUserName = ? and offlineOrgname = ?";


        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userName), String.valueOf(orgName)});
        count = cursor.getCount();
        // Returns null when the user has no organization of that name. With duplicate names the
        // first row wins.
        if (cursor.getCount() == 0) {
            return null;
        }

        cursor.moveToFirst();
        singleOrgName = cursor.getString(cursor.getColumnIndex("offlineOrgid"));

        cursor.close();
        DataBaseManager.getInstance().closeDatabase();
        return singleOrgName;
    }

    //get user id
    public String getUserId(String userName, String orgName) {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        String singleOrgName = null;
        Cursor cursor;
        // Without an org name the user id comes from the first stored organization of that user,
        // whichever org that is.
        if (orgName != null) {
            String selectQuery = "select * from OFFLINEORGANIZATION WHERE offlineUserName = ? and offlineOrgname = ?";
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userName), orgName});
        } else {
            String selectQuery = "select * from OFFLINEORGANIZATION WHERE offlineUserName = ?";
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userName)});
        }
        if (cursor.getCount() == 0) {
            return null;
        }

        cursor.moveToFirst();
        singleOrgName = cursor.getString(cursor.getColumnIndex("offlineUserid"));

        cursor.close();
        DataBaseManager.getInstance().closeDatabase();
        return singleOrgName;
    }


    //get folder name of a content
    public String getFolderName(String contentid) {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        Cursor cursor = null;

        String foldername = null;
        // A null contentid skips the query entirely and returns null. The cursor then stays null,
        // which the check below allows for.
        if (contentid != null) {
            String selectQuery = "select name from CONTENTDETAIL where contentid = ?";
            cursor = db.rawQuery(selectQuery, new String[]{contentid});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                foldername = cursor.getString(cursor.getColumnIndex("name"));
            }

        }
        if (cursor != null) {
            cursor.close();
        }
        DataBaseManager.getInstance().closeDatabase();
        return foldername;
    }

    //get porturl from offline data
    public String getPortalUrl(String userId, String orgId) {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        String portalUrl = null;
        String selectQuery = "select * from OFFLINEORGANIZATION where offlineUserid=? and offlineOrgid=?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userId), String.valueOf(orgId)});
        // Returns null when no stored organization matches this user and org.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            portalUrl = cursor.getString(cursor.getColumnIndex("offlinePortalurl"));
        }
        cursor.close();
        DataBaseManager.getInstance().closeDatabase();
        return portalUrl;

    }

    public void insertEntryOrgData(String orglogo, String orgid, String orgname, String userid, String portalurl, String offlineaccess, String ispasswordchanged, String loginmaxactivation, String learningpath, String dynamictemplate, String home, String channel, String favorite, String subscription, String dtclearningpath, String library, String message, boolean ishomeenabled, boolean ischannelenabled, boolean isfavoriteenabled, boolean issubscriptionenabled, boolean islearningpathenabled, boolean isadvancesearchenabled, boolean ismobilelibrary, String mobilelibrary, String messagetitle, String DeviceActivation, String DeviceActivationMessage, String isAwardEnabled, String isNotificationEnabled, String AWARD, String isfavourite, String isContentType, String isRatings, String isComment, String isViews, String isAssessment, String advance_search, String advance_search_hint, String is_take_assessment_enabled, String is_grade_assessment_enabled) {
        ContentValues cv = new ContentValues();
        cv.put("orglogo", orglogo);
        cv.put("orgid", orgid);
        cv.put("orgname", orgname);
        cv.put("userid", userid);
        cv.put("portalurl", portalurl);
        cv.put("offlineaccess", offlineaccess);
        cv.put("ispasswordchanged", ispasswordchanged);
        cv.put("loginmaxactivation", loginmaxactivation);

        // without a learning path value both flags default to "true"
        if (learningpath == null) {
            learningpath = "true";
            dynamictemplate = "true";
        }

        cv.put("learningpath", learningpath);
        cv.put("dynamictemplate", dynamictemplate);
        cv.put("home", home);
        cv.put("channel", channel);
        cv.put("favorite", favorite);
        cv.put("subscription", subscription);
        cv.put("dtclearningpath", dtclearningpath);
        cv.put("library", library);
        cv.put("message", message);
        cv.put("messagetitle", messagetitle);
        // The boolean flags go into ContentValues as Booleans, and SQLite keeps them as 1 or 0.
        // The string flags after them are stored exactly as given.
        cv.put("ishomeenabled", ishomeenabled);
        cv.put("ischannelenabled", ischannelenabled);
        cv.put("isfavoriteenabled", isfavoriteenabled);
        cv.put("issubscriptionenabled", issubscriptionenabled);
        cv.put("islearningpathenabled", islearningpathenabled);
        cv.put("isadvancesearchenabled", isadvancesearchenabled);
        cv.put("ismobilelibrary", ismobilelibrary);
        cv.put("mobilelibrary", mobilelibrary);
        cv.put("deviceactivation", DeviceActivation);
        cv.put("deviceactivationmessage", DeviceActivationMessage);
        cv.put("isawardenabled", isAwardEnabled);
        cv.put("isnotificationenabled", isNotificationEnabled);
        cv.put("award", AWARD);
        cv.put("isfavourite", isfavourite);
        cv.put("iscontenttype", isContentType);
        cv.put("isratings", isRatings);
        cv.put("iscomment", isComment);
        cv.put("isviews", isViews);
        cv.put("isassessment", isAssessment);
        cv.put("advance_search", advance_search);
        cv.put("advance_search_hint", advance_search_hint);
        cv.put("is_take_assessment_enabled", is_take_assessment_enabled);
        cv.put("is_grade_assessment_enabled", is_grade_assessment_enabled);
        String TABLE_NAME = "ORGANIZATION";
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        // This is a plain insert with no replace, so calling it again for the same org and user
        // adds another row. The readers then use the first one.
        db.insert(TABLE_NAME, null, cv);
        DataBaseManager.getInstance().closeDatabase();
    }


    public String[] getDTCDynamicText(String userid, String orgid) {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        Cursor mCursor = null;
        // Every slot has a fixed meaning, running from 0 = home to 20 =
        // is_grade_assessment_enabled, and callers read the slots by position. With no matching
        // row all 21 slots stay null.
        String[] DTCDynamicTxt = new String[21];
        String selctquery = "select * from ORGANIZATION " +
                "where orgid=? and " +
                "userid=?";
        mCursor = db.rawQuery(selctquery, new String[]{String.valueOf(orgid), String.valueOf(userid)});
        if (mCursor.getCount() > 0) {
            mCursor.moveToFirst();
            // Only the first matching row is read, even when the same orgid and userid appear more
            // than once.
            DTCDynamicTxt[0] = mCursor.getString(mCursor.getColumnIndex("home"));
            DTCDynamicTxt[1] = mCursor.getString(mCursor.getColumnIndex("channel"));
            DTCDynamicTxt[2] = mCursor.getString(mCursor.getColumnIndex("favorite"));
            DTCDynamicTxt[3] = mCursor.getString(mCursor.getColumnIndex("subscription"));
            DTCDynamicTxt[4] = mCursor.getString(mCursor.getColumnIndex("dtclearningpath"));
            DTCDynamicTxt[5] = mCursor.getString(mCursor.getColumnIndex("mobilelibrary"));
            DTCDynamicTxt[6] = mCursor.getString(mCursor.getColumnIndex("deviceactivation"));
            DTCDynamicTxt[7] = mCursor.getString(mCursor.getColumnIndex("deviceactivationmessage"));
            DTCDynamicTxt[8] = mCursor.getString(mCursor.getColumnIndex("isawardenabled"));
            DTCDynamicTxt[9] = mCursor.getString(mCursor.getColumnIndex("isnotificationenabled"));
            DTCDynamicTxt[10] = mCursor.getString(mCursor.getColumnIndex("award"));
            DTCDynamicTxt[11] = mCursor.getString(mCursor.getColumnIndex("isfavourite"));
            DTCDynamicTxt[12] = mCursor.getString(mCursor.getColumnIndex("iscontenttype"));
            DTCDynamicTxt[13] = mCursor.getString(mCursor.getColumnIndex("isratings"));
            DTCDynamicTxt[14] = mCursor.getString(mCursor.getColumnIndex("iscomment"));
            DTCDynamicTxt[15] = mCursor.getString(mCursor.getColumnIndex("isviews"));
            DTCDynamicTxt[16] = mCursor.getString(mCursor.getColumnIndex("isassessment"));
            DTCDynamicTxt[17] = mCursor.getString(mCursor.getColumnIndex("advance_search"));
            DTCDynamicTxt[18] = mCursor.getString(mCursor.getColumnIndex("advance_search_hint"));
            DTCDynamicTxt[19] = mCursor.getString(mCursor.getColumnIndex("is_take_assessment_enabled"));
            DTCDynamicTxt[20] = mCursor.getString(mCursor.getColumnIndex("is_grade_assessment_enabled"));
        }
        mCursor.close();
        DataBaseManager.getInstance().closeDatabase();
        return DTCDynamicTxt;
    }


    public String getCorosalType(String userid, String orgid, String orgname) {
        String corosalType = "";
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        String selectQuery = "select * from STATICSLIDERMENU where orgid=? and userid=? and orgname=?";
        Cursor mCursor =
                db.rawQuery(selectQuery, new String[]{String.valueOf(orgid), String.valueOf(userid), String.valueOf(orgname)});
        int count = mCursor.getCount();
        // The rows are walked from last to first and each id is put in front of the text built so
        // far, so the ids come out in query order. For rows A, B, C the text becomes "C,", then
        // "B,C,", then "A,B,C,".
        mCursor.moveToLast();
        for (int i = 0; i < count; i++) {
            String staticSliderMenuId = mCursor.getString(mCursor.getColumnIndex("StaticSliderMenuId"));
            corosalType = staticSliderMenuId + "," + corosalType;

            mCursor.moveToPrevious();
        }
        mCursor.close();
        DataBaseManager.getInstance().closeDatabase();
        // Drops the one trailing comma, so "A,B,C," becomes "A,B,C". With no rows the empty string
        // is returned unchanged.
        return corosalType.length() != 0 ? corosalType.substring(0, corosalType.length() - 1) : corosalType;
    }

    public String getCarosalCount(String userid, String orgid, String orgname) {
        String carosalCount = "";
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        String selectQuery = "select * from HOMEPAGESETTINGS where orgid=? and userid=? and orgname=?";
        Cursor mCursor =
                db.rawQuery(selectQuery, new String[]{String.valueOf(orgid), String.valueOf(userid), String.valueOf(orgname)});
        int count = mCursor.getCount();
        // The walk runs from the last row back to the first, and each step overwrites the value.
        // The count that is returned is therefore the one from the first matching row.
        mCursor.moveToLast();
        for (int i = 0; i < count; i++) {
            carosalCount = mCursor.getString(mCursor.getColumnIndex("CarouselCount"));
            mCursor.moveToPrevious();
        }
        mCursor.close();
        DataBaseManager.getInstance().closeDatabase();
        // No row, an empty value or the text "null" in any letter case all become "0", so callers
        // always get a count string back.
        if (carosalCount.length() == 0 || carosalCount.equalsIgnoreCase("null")) {
            return "0";
        } else {
            return carosalCount;
        }
    }

    public String getSliderMenuName(String userid, String orgid, String orgname) {
        String getSliderMenuName = "";
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        String selectQuery = "select * from STATICSLIDERMENU where orgid=? and userid=? and orgname=?";
        Cursor mCursor =
                db.rawQuery(selectQuery, new String[]{String.valueOf(orgid), String.valueOf(userid), String.valueOf(orgname)});
        int count = mCursor.getCount();
        // The names are built in the same reverse walk as getCorosalType, so they stay in query
        // order and line up one to one with the ids that method returns.
        mCursor.moveToLast();
        for (int i = 0; i < count; i++) {
            String staticSliderMenuId = mCursor.getString(mCursor.getColumnIndex("StaticSliderMenuName"));
            getSliderMenuName = staticSliderMenuId + "," + getSliderMenuName;

            mCursor.moveToPrevious();
        }
        mCursor.close();
        DataBaseManager.getInstance().closeDatabase();
        // Removes the single trailing comma left by the loop. With no rows the result is "".
        return getSliderMenuName.length() != 0 ? getSliderMenuName.substring(0, getSliderMenuName.length() - 1) : getSliderMenuName;
    }

    public String getDTCDynamicFavText(String userid, String orgid) {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        Cursor mCursor = null;
        String DTCDynamicFavTxt = "";
        String selctquery = "select * from ORGANIZATION " +
                "where orgid=? and " +
                "userid=?";
        mCursor = db.rawQuery(selctquery, new String[]{String.valueOf(orgid), String.valueOf(userid)});
        // Returns the empty string when no organization row matches. Otherwise it returns the
        // stored value, which can itself be null.
        if (mCursor.getCount() > 0) {
            mCursor.moveToFirst();
            DTCDynamicFavTxt = mCursor.getString(mCursor.getColumnIndex("favorite"));


        }
        mCursor.close();
        DataBaseManager.getInstance().closeDatabase();
        return DTCDynamicFavTxt;
    }

    public String getDTCDynamicAwardText(String userid, String orgid) {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        Cursor mCursor = null;
        String DTCDynamicTxt = "";
        String selectquery = "select * from ORGANIZATION " +
                "where orgid=? and " +
                "userid=?";
        mCursor = db.rawQuery(selectquery, new String[]{String.valueOf(orgid), String.valueOf(userid)});
        if (mCursor.getCount() > 0) {
            mCursor.moveToFirst();
            DTCDynamicTxt = mCursor.getString(mCursor.getColumnIndex("award"));
        }
        mCursor.close();
        // The award label is cut to at most 15 characters. A 17-character value keeps its first
        // 15, and anything shorter is returned as is.
        if (DTCDynamicTxt.length() >= 15) {
            DTCDynamicTxt = DTCDynamicTxt.substring(0, 15);
        }
        DataBaseManager.getInstance().closeDatabase();
        return DTCDynamicTxt;
    }

    public String getDTCDynamicMessage(String userid, String orgid) {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        Cursor mCursor = null;
        String DTCDynamicmsg = "";
        String selctquery = "select * from ORGANIZATION " +
                "where orgid=? and " +
                "userid=?";
        mCursor = db.rawQuery(selctquery, new String[]{String.valueOf(orgid), String.valueOf(userid)});
        // Returns the empty string when there is no matching row. Otherwise it returns the first
        // row's message.
        if (mCursor.getCount() > 0) {
            mCursor.moveToFirst();
            DTCDynamicmsg = mCursor.getString(mCursor.getColumnIndex("message"));
        }
        mCursor.close();
        DataBaseManager.getInstance().closeDatabase();
        return DTCDynamicmsg;
    }

    public String getDTCDynamicMsgTitle(String userid, String orgid) {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        Cursor mCursor = null;
        String DTCDynamicmsgtitle = "";
        String selctquery = "select * from ORGANIZATION " +
                "where orgid=? and " +
                "userid=?";
        mCursor = db.rawQuery(selctquery, new String[]{String.valueOf(orgid), String.valueOf(userid)});
        // Returns the empty string when there is no matching row. Otherwise it returns the first
        // row's message title.
        if (mCursor.getCount() > 0) {
            mCursor.moveToFirst();
            DTCDynamicmsgtitle = mCursor.getString(mCursor.getColumnIndex("messagetitle"));
        }
        mCursor.close();
        DataBaseManager.getInstance().closeDatabase();
        return DTCDynamicmsgtitle;
    }


    public boolean getLearningPath(String userid, String orgid) {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        Cursor mCursor = null;
        boolean learningpath = false;
        String selctquery = "select * from ORGANIZATION " +
                "where orgid=? and " +
                "userid=?";
        mCursor = db.rawQuery(selctquery, new String[]{String.valueOf(orgid), String.valueOf(userid)});
        if (mCursor.getCount() > 0) {
            mCursor.moveToFirst();
            String learningpathstr = mCursor.getString(mCursor.getColumnIndex("learningpath"));
            // parseBoolean is true only for "true" in any letter case. A missing row, a null value
            // or any other text gives false.
            learningpath = Boolean.parseBoolean(learningpathstr);
        }
        mCursor.close();
        DataBaseManager.getInstance().closeDatabase();
        return learningpath;
    }


    public String getLibraryText(String userid, String orgid) {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        Cursor mCursor = null;
        String librarytxt = "";
        String selctquery = "select * from ORGANIZATION " +
                "where orgid=? and " +
                "userid=?";
        mCursor = db.rawQuery(selctquery, new String[]{String.valueOf(orgid), String.valueOf(userid)});
        if (mCursor.getCount() > 0) {
            mCursor.moveToFirst();
            librarytxt = mCursor.getString(mCursor.getColumnIndex("mobilelibrary"));
        }
        mCursor.close();
        // Values of 15 characters or more are cut to their first 14 characters. A 15-character
        // value comes back with 14, and a 14-character value is left unchanged.
        if (librarytxt.length() >= 15) {
            librarytxt = librarytxt.substring(0, 14);
        }
        DataBaseManager.getInstance().closeDatabase();
        return librarytxt;
    }


}

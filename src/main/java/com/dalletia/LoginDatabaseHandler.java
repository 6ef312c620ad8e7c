/*
 * Keeps the app's local SQLite store for offline use: login credentials and flags, the
 * organisations a user belongs to with their feature switches and menu settings, catalogue rows,
 * downloaded documents and learning paths, comments, notes, annotations, watermarks, stored web
 * API entries and checkbox selections. onCreate builds every table listed in TABLES, and onUpgrade
 * drops and rebuilds them all. Most writers check before writing: a select on the key columns
 * chooses between insert and update, or an insert runs only when no row exists. The download
 * inserts read shared static state from other classes, such as Config, LoginHandler.arraylistdata,
 * HomeActivtiy.selected_org_pos and ViewContentHandler.viewcontentlist, so those must be filled
 * before they run. Readers walk a Cursor from its first row and copy columns into model objects or
 * arrays.
 */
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
import android.content.Context;
import com.dto.OrganizationDto;
import com.model.Organization;
import java.util.ArrayList;
import android.graphics.Bitmap;
import android.webkit.URLUtil;
import com.HomeActivtiy;
import com.LoginActivity;
import com.ViewAllActivity;
import com.dortara.LoginHandler;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import android.graphics.BitmapFactory;
import android.util.Log;
import com.dortara.MultipleViewContentHandler;
import com.obsania.catalog.CatalogActivity;
import com.obsania.catalog.CatalogFragment;
import java.io.ByteArrayOutputStream;
import android.database.sqlite.SQLiteException;
import java.util.Date;
import java.util.HashMap;
import android.os.Environment;
import com.utils.CommonData;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import com.R;
import com.model.LearningPathContentDetails;
import com.dto.AwardsTemplate;
import com.model.SliderMenuModel;
import com.model.StaticSliderMenuModel;
import com.obsania.lpdetails.related.RelatedDto;

/**
 * Reads and writes the offline login, organisation, menu, home page and learning path tables. Each
 * method gets the database from DataBaseManager and hands it back with closeDatabase when done;
 * keep each open matched by one close when adding an early return or a new branch.
 */
public class LoginDatabaseHandler extends SQLiteOpenHelper {

    /**
     * File name SQLiteOpenHelper opens in the app's database directory. Changing it makes the
     * helper create a new, empty store under the new name, and nothing stored under the old name
     * is read any more.
     */
    private static final String DATABASE_NAME = "rsaeducation.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open. onUpgrade drops
     * every table in TABLES, so all stored data is erased. A new column therefore needs both an
     * edit to TABLES and a version bump, and it comes with that wipe.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Shared by the LOGIN entry in TABLES and by insertWorkOfflineFlagState, which recreates LOGIN
     * after deleteAllFromLoginTable drops it. Keeping one string means both statements create the
     * same two columns; change it here and both follow.
     */
    private static final String LOGIN_COLUMNS = "workofflineflag TEXT, state TEXT";
    /**
     * Name and columns of every table the methods below use, spelled as they read and write them.
     */
    private static final String[][] TABLES = {
            {"OFFLINELOGIN", "offlineUserName TEXT, offlinePassword TEXT, offlieLoginstatus TEXT"},
            {"LOGIN", LOGIN_COLUMNS},
            {"OFFLINEORGANIZATION",
                    "offlineUserName TEXT, offlineOrglogo BLOB, offlineOrgid TEXT, " +
                    "offlineOrgname TEXT, offlineUserid TEXT, offlinePortalurl TEXT, " +
                    "offlineAccess TEXT, offlineIspasswordchanged TEXT, " +
                    "offlineLearningpath TEXT, offlineDynamicTemplate TEXT, " +
                    "reachedmaximumactivation TEXT, deviceactivation TEXT, " +
                    "deviceactivationmessage TEXT, encryptedOrgId TEXT"},
            {"ORGANIZATION_DETAILS",
                    "org_id TEXT, org_name TEXT, user_id TEXT, email_id TEXT, portal_url TEXT, " +
                    "offline_access TEXT, is_password_changed TEXT, encrypted_org_id TEXT, " +
                    "dtc_id TEXT"},
            {"ORGANIZATION",
                    "orglogo TEXT, orgid TEXT, orgname TEXT, userid TEXT, portalurl TEXT, " +
                    "offlineaccess TEXT, ispasswordchanged TEXT, loginmaxactivation TEXT, " +
                    "learningpath TEXT, dynamictemplate TEXT, home TEXT, channel TEXT, " +
                    "favorite TEXT, subscription TEXT, dtclearningpath TEXT, library TEXT, " +
                    "message TEXT, messagetitle TEXT, ishomeenabled INTEGER, " +
                    "ischannelenabled INTEGER, isfavoriteenabled INTEGER, " +
                    "issubscriptionenabled INTEGER, islearningpathenabled INTEGER, " +
                    "isadvancesearchenabled INTEGER, ismobilelibrary INTEGER, " +
                    "mobilelibrary TEXT, deviceactivation TEXT, deviceactivationmessage TEXT, " +
                    "isawardenabled TEXT, isnotificationenabled TEXT, award TEXT, " +
                    "isfavourite TEXT, iscontenttype TEXT, isratings TEXT, iscomment TEXT, " +
                    "isviews TEXT, isassessment TEXT, advance_search TEXT, " +
                    "advance_search_hint TEXT, is_take_assessment_enabled TEXT, " +
                    "is_grade_assessment_enabled TEXT"},
            {"HOMEPAGESETTINGS",
                    "orgid TEXT, userid TEXT, orgname TEXT, AdminSettingId TEXT, " +
                    "FullPageBanner TEXT, StandardBanner TEXT, AdvanceSearchContent TEXT, " +
                    "FeaturedPresenterContent TEXT, SearchInHeader TEXT, SearchInBanner TEXT, " +
                    "ShowCart TEXT, CarouselCount TEXT, MostPopular TEXT, HighestRated TEXT, " +
                    "Channel TEXT, LearningPath TEXT, SliderMenuName TEXT, IsMetadata TEXT, " +
                    "TagIds TEXT, CarouselType TEXT, Template TEXT, Featured TEXT, " +
                    "PageSize TEXT, SearchPlaceHolder TEXT, RecentlyAdded TEXT, " +
                    "DisplayOrders TEXT, StaticMenuId TEXT, ShowSliderMenu TEXT"},
            {"STATICSLIDERMENU",
                    "orgid TEXT, userid TEXT, orgname TEXT, StaticSliderMenuName TEXT, " +
                    "StaticSliderMenuId TEXT, ShowStaticMenu TEXT, StaticSliderDefaultName TEXT, " +
                    "SliderType TEXT"},
            {"SLIDERMENU",
                    "orgid TEXT, userid TEXT, orgname TEXT, AdminSettingId TEXT, " +
                    "SliderMenuName TEXT, Ids TEXT, IsMetadata TEXT, SliderMenuId TEXT, " +
                    "DisplayOrder TEXT, StaticSliderMenuId TEXT, ShowStaticMenu TEXT"},
            {"AWARDS_TEMPLATE",
                    "lb_template_id TEXT, template_code TEXT, message TEXT, img_url TEXT"},
            {"APPLOGINDATE", "userid TEXT, orgid TEXT, lastlogindate TEXT"},
            {"CONTENTDETAIL",
                    "name TEXT, contentid TEXT, dockey TEXT, status TEXT, " +
                    "productdescription TEXT, type TEXT, streamingtype TEXT, size TEXT, " +
                    "publisher TEXT, version TEXT, versiondescription TEXT, filepathurl TEXT, " +
                    "basepage TEXT, validity TEXT, copypaste TEXT, save TEXT, print TEXT, " +
                    "printablepages TEXT, nonprintablepages TEXT, watermarkimageurl TEXT, " +
                    "remainingactivationcount TEXT, newversionsize TEXT, isupdateavailable TEXT, " +
                    "accessstatus TEXT, search TEXT, publisheddate TEXT, offlinedays TEXT, " +
                    "allowtrustedshare TEXT, subitemcount TEXT, userid TEXT, orgid TEXT, " +
                    "issetaccess TEXT"},
            {"CONTENTCATEGORIES", "dockey TEXT, categoryId TEXT, categoryName TEXT"},
            {"OFFLINE_CONTENTDETAIL",
                    "contentid TEXT, userid TEXT, orgid TEXT, name TEXT, dockey TEXT, " +
                    "username TEXT, date TEXT, status TEXT, productdescription TEXT, type TEXT, " +
                    "streamingtype TEXT, size TEXT, publisher TEXT, version TEXT, " +
                    "versiondescription TEXT, filepathurl TEXT, basepage TEXT, validity TEXT, " +
                    "copypaste TEXT, save TEXT, print TEXT, printablepages TEXT, " +
                    "nonprintablepages TEXT, search TEXT, watermarkimageurl TEXT, " +
                    "remainingactivationcount TEXT, newversionsize TEXT, isupdateavailable TEXT, " +
                    "accessstatus TEXT, publisheddate TEXT, offlinedays TEXT, " +
                    "allowtrustedshare TEXT, fileextension TEXT, docbasepage TEXT, " +
                    "watermarkimg BLOB, sdCardFilePath TEXT, issetaccess TEXT"},
            {"OFFLINE_DTC_CONTENTDETAIL",
                    "userid TEXT, orgid TEXT, Id TEXT, username TEXT, Title TEXT, " +
                    "ContentCountOrView TEXT, Ratings TEXT, SetAccessId TEXT, PermissionId TEXT, " +
                    "FileType TEXT, IsCustom TEXT, ThumbnailUrl TEXT, IsCrContent TEXT, " +
                    "IsFavorite TEXT, TotalCount TEXT, ContentDuration TEXT, ChannelId TEXT, " +
                    "TitleWithoutTrim TEXT, DemoAccess TEXT, IsAutoClipEnabled TEXT, " +
                    "UserCount TEXT, SubscribeStatus TEXT, IsDescription TEXT, IsFree TEXT, " +
                    "ContentName TEXT, IsOffline TEXT, OfflineDays TEXT, " +
                    "OfflineEnabledDate TEXT, ServerDate TEXT, OfflineExpiredDate TEXT, " +
                    "Validity TEXT, Size TEXT, IsUpdateAvailable TEXT, AccessStatus TEXT, " +
                    "Status TEXT, filepathurl TEXT, basepage TEXT, offlinezipurl TEXT, " +
                    "watermark TEXT, watermarkfontcolor TEXT, watermarkfontsize TEXT, " +
                    "watermarkopacity TEXT, watermarkposition TEXT, isfavourite TEXT, " +
                    "totalviews TEXT, totalrated TEXT, averagerating TEXT, rating TEXT, " +
                    "keyvalue TEXT, version TEXT, titleid TEXT, sdCardFilePath TEXT, " +
                    "lastOpenDate TEXT"},
            {"OFFLINECONTENTCATEGORIES",
                    "username TEXT, userid TEXT, orgid TEXT, dockey TEXT, categoryId TEXT, " +
                    "categoryName TEXT"},
            {"OFFLINECONTENTDELETED", "username TEXT, userid TEXT, orgid TEXT, dockey TEXT"},
            {"OFFLINEVIEWINGTIMEFRAME",
                    "contentid TEXT, userid TEXT, offline_access_timeframe TEXT, " +
                    "first_view TEXT"},
            {"OFFLINENEWVIEWINGTIMEFRAME",
                    "contentid TEXT, userid TEXT, offlinedays TEXT, serverdate TEXT, " +
                    "offlineactivateddate TEXT, offlineexpireddate TEXT, currentdate TEXT"},
            {"OFFLINEACCOUNTSDETAIL",
                    "userid TEXT, orgid TEXT, username TEXT, firstname TEXT, lastname TEXT, " +
                    "organization TEXT, country TEXT"},
            {"ONLINECOMMENTS",
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, userid TEXT, orgid TEXT, " +
                    "dockey TEXT, date TEXT, pagenumber TEXT, version TEXT, comments TEXT"},
            {"OFFLINECOMMENTS",
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, userid TEXT, orgid TEXT, " +
                    "dockey TEXT, date TEXT, pagenumber TEXT, version TEXT, comments TEXT"},
            {"ONLINENOTES",
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, userid TEXT, orgid TEXT, " +
                    "dockey TEXT, date TEXT, version TEXT, notes TEXT"},
            {"OFFLINENOTES",
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, userid TEXT, orgid TEXT, " +
                    "dockey TEXT, date TEXT, version TEXT, notes TEXT"},
            {"OFFLINESYNC", "userid TEXT, orgid TEXT, webapi TEXT"},
            {"OFFLINEANNOTATION",
                    "userid TEXT, orgid TEXT, deviceid TEXT, devicename TEXT, deviceos TEXT, " +
                    "appversion TEXT, contentid TEXT, dockey TEXT, versionnumber TEXT, " +
                    "filename TEXT"},
            {"OFFLINEWATERMARK",
                    "dockey TEXT, wm_option TEXT, wm_position TEXT, wm_text TEXT, wm_color TEXT, " +
                    "wm_fontsize TEXT, wm_opacity TEXT, wm_imgpath TEXT"},
            {"OFFTOGGLESTATE", "contentkey TEXT, userid TEXT, orgid TEXT, state TEXT"},
            {"CHECKBOXSELECTED",
                    "dockey TEXT, userid TEXT, orgid TEXT, isflag TEXT, folderid TEXT, " +
                    "isfolderflag TEXT, username TEXT, type TEXT, size TEXT"},
            {"LEARNINGPATH",
                    "userid TEXT, orgid TEXT, RowNum TEXT, LearningPathId TEXT, " +
                    "LearningPathTitle TEXT, Cost TEXT, Rating TEXT, TotalViews TEXT, " +
                    "DisplayOrder TEXT, BannerUrl TEXT, IsSubscribe TEXT, IsFavorite TEXT, " +
                    "DemoAccess TEXT, SubscribedCount TEXT, UserCount TEXT, PublishedBy TEXT, " +
                    "ShortDescription TEXT, LongDescription TEXT, CreatedDate TEXT, " +
                    "Subscribers TEXT, EstimatedTime TEXT, IsSubscribed TEXT, ViewerCount TEXT, " +
                    "IsCertification TEXT, IsContentViewed TEXT, IsCertificationComplete TEXT, " +
                    "IsTrophy TEXT, totalrated TEXT, averagerating TEXT, ratings TEXT, " +
                    "LPCountList TEXT"},
            {"LEARNINGPATH_CONTENTS",
                    "userid TEXT, orgid TEXT, SectionId TEXT, SectionName TEXT, " +
                    "LearningPathId TEXT, SectionDisplayOrder TEXT, ContentId TEXT, " +
                    "ContentName TEXT, ContentType TEXT, ContentMode TEXT, DisplayOrder TEXT, " +
                    "IsLocked TEXT, IsViewed TEXT, ContentDuration TEXT, IsCertification TEXT, " +
                    "LastViewedContent TEXT, ViewedPercentage TEXT, IsOffline TEXT, " +
                    "OfflineDays TEXT, OfflineEnabledDate TEXT, ServerDate TEXT, " +
                    "OfflineExpiredDate TEXT, Validity TEXT, Size TEXT, IsUpdateAvailable TEXT, " +
                    "AccessStatus TEXT, StreamingType TEXT, TotalRows TEXT, downloadstatus TEXT, " +
                    "sdCardFilePath TEXT, filepathurl TEXT, basepage TEXT, offlinezipurl TEXT, " +
                    "watermark TEXT, watermarkfontcolor TEXT, watermarkfontsize TEXT, " +
                    "watermarkopacity TEXT, watermarkposition TEXT, isfavourite TEXT, " +
                    "totalviews TEXT, totalrated TEXT, averagerating TEXT, " +
                    "percentagerating TEXT, ratings TEXT, keyvalue TEXT, version TEXT, " +
                    "titleid TEXT, OfflineAnnotation TEXT, NotesCount TEXT, " +
                    "offlineactivateddate TEXT, lastOpenDate TEXT, IsFavorite TEXT"},
    };

    /**
     * Each new instance passes itself to DataBaseManager.initializeInstance. The methods below
     * never call getWritableDatabase themselves and reach the database only through
     * DataBaseManager.getInstance(). Both insertOfflineContentDetailData overloads build a second
     * handler with new LoginDatabaseHandler(context), so this registration runs again from inside
     * those calls.
     */
    public LoginDatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        DataBaseManager.initializeInstance(this);
    }

    /**
     * Runs when the database file has no schema yet, and again from onUpgrade. Each TABLES pair
     * becomes CREATE TABLE IF NOT EXISTS name (columns); for the LOGIN entry that is CREATE TABLE
     * IF NOT EXISTS LOGIN (workofflineflag TEXT, state TEXT). IF NOT EXISTS lets the loop pass
     * over tables that already exist without raising an error, so a partly built schema is
     * completed rather than rejected.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String[] table : TABLES) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table[0] + " (" + table[1] + ")");
        }
    }

    /**
     * No migration happens here: whatever oldVersion and newVersion are, each table named in
     * TABLES is dropped and the schema is rebuilt through onCreate. Every login, organisation,
     * download record, comment and setting stored before the upgrade is gone afterwards, and the
     * user has to sign in and download again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String[] table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS " + table[0]);
        }
        onCreate(db);
    }

    /**
     * deleteAllFromLoginTable drops LOGIN, so the table is created again before the insert.
     */
    public void insertWorkOfflineFlagState(String workOfflineFlag, String state) {
        // Plain insert with no key check, so every call adds another row; LOGIN holds every flag
        // and state pair written since the table was last dropped.
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS LOGIN (" + LOGIN_COLUMNS + ")");
        ContentValues cv = new ContentValues();
        cv.put("workofflineflag", workOfflineFlag);
        cv.put("state", state);
        db.insert("LOGIN", null, cv);
        DataBaseManager.getInstance().closeDatabase();
    }

    /**
     * Keeps one row per user name, since getPassword and getLoginstatus read the first match.
     */
    public void inssertOfflineLoginDetails(String offlineUsername, String password, String loginStatus) {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("offlineUserName", offlineUsername);
        cv.put("offlinePassword", password);
        cv.put("offlieLoginstatus", loginStatus);
        // Update first and insert only when no row changed. For a user name already stored,
        // password and status are overwritten in place; for a new name, update returns 0 and a
        // fresh row goes in. String.valueOf turns a null name into the text null for the where
        // argument, so a null name is matched as that text.
        if (db.update("OFFLINELOGIN", cv, "offlineUserName=?", new String[]{String.valueOf(offlineUsername)}) == 0) {
            db.insert("OFFLINELOGIN", null, cv);
        }
        DataBaseManager.getInstance().closeDatabase();
    }

    /**
     * Stores the offline toggle state ("1" downloaded, "0" removed) of a document, one row per
     * user, organisation and document key.
     */
    public void insertOffState(String userid, String orgid, String dockey, String state) {
        // Upsert of the toggle state for one document, built the same way as the offline login
        // upsert.
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("userid", userid);
        cv.put("orgid", orgid);
        cv.put("contentkey", dockey);
        cv.put("state", state);
        // Update-then-insert keyed on userid, orgid and contentkey. The dockey argument is written
        // to the contentkey column, which deleteOfflineToggleState later matches on its own,
        // without user or org.
        if (db.update("OFFTOGGLESTATE", cv, "userid=? and orgid=? and contentkey=?",
                new String[]{String.valueOf(userid), String.valueOf(orgid), String.valueOf(dockey)}) == 0) {
            db.insert("OFFTOGGLESTATE", null, cv);
        }
        DataBaseManager.getInstance().closeDatabase();
    }

    /**
     * Reads offlinePassword from the first OFFLINELOGIN row whose offlineUserName equals the
     * argument. The literal text NOT EXIST comes back when no row matches, so callers must compare
     * with that text rather than test for null; a password stored as NULL still comes back as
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
        if (cursor.getCount() < 1) {
            return "NOT EXIST";
        }
        cursor.moveToFirst();
        password = cursor.getString(cursor.getColumnIndex("offlinePassword"));
        cursor.close();
        DataBaseManager.getInstance().closeDatabase();
        return password;
    }

    /**
     * Mirror of getPassword over the offlieLoginstatus column: the first matching row's status, or
     * the text NOT EXIST when the user name has no row.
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
        // Upserts one OFFLINEORGANIZATION row per pair of user name and organisation id. The
        // ContentValues are built before the database is opened, so the insert and the update
        // branch write the same fourteen columns, the logo going in as a BLOB and the encrypted
        // organisation id last.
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

        orgDb = DataBaseManager.getInstance().openDatabase();
        cursor =
                orgDb.rawQuery(
                        "select * from OFFLINEORGANIZATION WHERE offlineUserName = ? AND offlineOrgid = ?",
                        new String[]{String.valueOf(offlineUsername), String.valueOf(orgid)}
                );

        cursor.moveToFirst();
        // A count of 0 means this organisation is new for the user. insertOrThrow raises
        // SQLException on a failed insert; it is printed and swallowed here, so the method still
        // reaches the cursor close and closeDatabase below.
        if (cursor.getCount() == 0) {
            try {
                orgDb.insertOrThrow("OFFLINEORGANIZATION", null, cv);
            } catch (SQLException e) {
                e.printStackTrace();
            }

        } else {

            // Existing row: every column is overwritten, matched by the same two keys the select
            // used. Had the select found several rows for the pair, update would rewrite each of
            // them with the same values.
            String whereClause = "offlineUserName = ? and offlineOrgid = ?";
            String whereArgs[] = {offlineUsername, orgid};
            orgDb.update("OFFLINEORGANIZATION", cv, whereClause, whereArgs);
        }
        cursor.close();
        DataBaseManager.getInstance().closeDatabase();
    }

    public void insertStaticSliderMenuDetails(String useridSTM, String orgidSTM,
                                              String orgnameSTM, String staticSliderMenuNameSTM,
                                              String staticSliderMenuId, String showStaticMenuSTM,
                                              String staticSliderDefaultNameSTM,
                                              String sliderTypeSTM) {
        // Adds one STATICSLIDERMENU row per call without looking for an existing one, so repeated
        // calls with the same ids leave several rows. deleteAllFromStaticSliderMenuTable empties
        // the table. getCorosalType and getSliderMenuName later join every matching row into a
        // comma list, so repeated rows would show up there as repeated entries.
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

        cursor =
                db.rawQuery(
                        "select * from STATICSLIDERMENU WHERE orgid=? and userid=? and orgname=?",
                        new String[]{String.valueOf(orgidSTM), String.valueOf(useridSTM), String.valueOf(orgnameSTM)}
                );

        // A failed insert is printed and ignored; the cursor opened above is closed and the
        // database handed back either way.
        try {
            db.insertOrThrow("STATICSLIDERMENU", null, cv);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        cursor.close();
        DataBaseManager.getInstance().closeDatabase();
    }

    public void insertSliderMenuDetails(String useridSM, String orgidSM, String orgnameSM,
                                        String adminSettingIdSM, String sliderMenuNameSM,
                                        String idsSM, String isMetaDataSM, String sliderMenuIdSM,
                                        String displayOrderSM,
                                        String staticSliderMenuIdSM,
                                        String showStaticMenuSM) {
        // Same append-only behaviour for SLIDERMENU: every call adds a row, read back by
        // getSliderMenuModel for the org and user, and deleteAllFromSliderMenuTable clears the
        // table.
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
        // Writes one HOMEPAGESETTINGS row per call, again without replacing earlier rows for the
        // same org, user and org name. getCarosalCount reads CarouselCount from these rows and
        // ends with the value of the first row the cursor returns, so when several rows exist the
        // later ones do not change its answer.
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
     * Stores one LEARNINGPATH row for the first element of LearningPathFragment.lpDBArrayList
     * under Config.user_id and Config.org_id; that element is taken as the path being downloaded,
     * so the list must be filled before insertOfflineContentDetailData reaches this method. Any
     * exception, including one from an empty list, is printed and swallowed. The row goes in only
     * when none exists for the same org, user and path id, so an existing row keeps its older
     * values.
     */
    public void insertLearningpath() {
        try {
            SQLiteDatabase db;
            Cursor cursor;
            ContentValues cv = new ContentValues();
            cv.put("userid", Config.user_id);
            cv.put("orgid", Config.org_id);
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

            // Detail columns come from LearningPathDetailsActivity.learningPathUserContentDetails
            // only when that static is set; otherwise they are left out of the ContentValues and
            // stored as NULL.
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
            // Existence check on org, user and learning path id. Unlike insertLpContents there is
            // no update branch, so a second download of the same path does not refresh this row.
            String lpquery =
                    "select * from LEARNINGPATH WHERE orgid=? and userid=? and LearningPathId=?";
            db = DataBaseManager.getInstance().openDatabase();
            cursor = db.rawQuery(lpquery, new String[]{String.valueOf(Config.org_id),
                    String.valueOf(Config.user_id),
                    String.valueOf(LearningPathFragment.lpDBArrayList.get(0).getLearningPathId())});
            if (cursor.getCount() == 0) {
                db.insertOrThrow("LEARNINGPATH", null, cv);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both the success and the exception path.
            DataBaseManager.getInstance().closeDatabase();
        }

    }

    /**
     * Mirrors the sections and items of a learning path into LEARNINGPATH_CONTENTS. Each section
     * gets a header row holding SectionDisplayOrder and no ContentId; each item gets its own row
     * without SectionDisplayOrder, which is the split getLpContentList groups on. The item whose
     * ContentId matches the title id of ViewContentHandler.viewcontentlist element 0 is the one
     * just downloaded; it receives filepath, the viewer fields and downloadstatus 1. One handle
     * stays open across the whole loop.
     */
    public void insertLpContents(String filepath, List<SectionDto> list) {
        SQLiteDatabase dbase;
        Cursor cursor;
        dbase = DataBaseManager.getInstance().openDatabase();
        for (SectionDto model : list) {

            // The header goes in only when no row of any kind exists for this path and section,
            // because the query has no ContentId condition. Once an item row exists for the
            // section, an absent header is not added by later calls.
            String sectionquery =
                    "select * from LEARNINGPATH_CONTENTS WHERE orgid=? and userid=? and LearningPathId=? and SectionId=?";

            cursor = dbase.rawQuery(sectionquery, new String[]{String.valueOf(Config.org_id),
                    String.valueOf(Config.user_id), String.valueOf(model.getLearningPathId()),
                    String.valueOf(model.getSectionId())});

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

            // Item rows carry the server fields from LpDetailsDto, with StreamingType and
            // TotalRows stored as empty strings.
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

                itemsCV.put("StreamingType", "");
                itemsCV.put("TotalRows", "");

                // getLPOfflineStatus opens and closes its own handle while this method still holds
                // one. Its answer preserves an earlier download mark: 1 stays 1, while anything
                // else, including the empty string returned for a new item, becomes 0.
                String status = getLPOfflineStatus(Config.user_id,
                        Config.org_id, model1.getLearningPathId(), model1.getContentId());
                if (status != null && status.equalsIgnoreCase("1")) {
                    itemsCV.put("downloadstatus", status);
                } else {
                    itemsCV.put("downloadstatus", "0");
                }
                // A case-insensitive match against the first view-content entry picks the
                // downloaded item. Example: items C1 and C2 with a title id of c2 means only C2
                // receives sdCardFilePath, the viewer fields and downloadstatus 1; C1 keeps the
                // status computed above.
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
                    itemsCV.put("downloadstatus", "1");
                }
                // Second lookup, now including ContentId and the section's id, decides between
                // insert and update for this one item.
                Cursor c = dbase.rawQuery("select * from  LEARNINGPATH_CONTENTS where orgid=? and userid=? and LearningPathId=? and ContentId=? and SectionId=?",
                        new String[]{String.valueOf(Config.org_id), String.valueOf(Config.user_id),
                                String.valueOf(model1.getLearningPathId()), String.valueOf(model1.getContentId()),
                                String.valueOf(model.getSectionId())});
                // New item: the full row built above goes in, with the download mark computed from
                // getLPOfflineStatus or forced to 1 for the downloaded item.
                if (c.getCount() == 0) {
                    dbase.insertOrThrow("LEARNINGPATH_CONTENTS", null, itemsCV);
                } else {
                    // Existing item: only the downloaded one is refreshed, and only with the file
                    // and viewer columns. Server fields from LpDetailsDto are not rewritten for
                    // rows already stored, and other existing items are left exactly as they were.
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
                        // The update matches the same org, user, learning path, content and
                        // section as the existence check above.
                        dbase.update("LEARNINGPATH_CONTENTS", cv3, "orgid=? and userid=? and LearningPathId=? and ContentId=? and SectionId=?",
                                new String[]{String.valueOf(Config.org_id), String.valueOf(Config.user_id),
                                        String.valueOf(model1.getLearningPathId()), String.valueOf(model1.getContentId()),
                                        String.valueOf(model.getSectionId())});
                    }
                }
            }
        }
        // Closed once, after every section and item of the list has been written.
        DataBaseManager.getInstance().closeDatabase();
    }


    //get download status of a learning path content
    public String getLPOfflineStatus(String userid, String orgid, String learningPathId, String contentId) {
        // Returns downloadstatus for one content inside a learning path. The loop visits every
        // matching row and overwrites the result each time, so when the content sits in two
        // sections the value of the last row the cursor yields wins. No match gives an empty
        // string; a NULL column on that last row gives null.
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        String selectQuery = "select * from LEARNINGPATH_CONTENTS WHERE orgid=? and userid=? and LearningPathId=? and ContentId=?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(orgid), String.valueOf(userid), String.valueOf(learningPathId), String.valueOf(contentId)});
        int count = cursor.getCount();
        String downloadStatus = "";
        if (count > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < count; i++) {
                downloadStatus = cursor.getString(cursor.getColumnIndex("downloadstatus"));
                cursor.moveToNext();
            }
        }
        cursor.close();
        DataBaseManager.getInstance().closeDatabase();
        return downloadStatus;
    }

    /**
     * Counts OFFLINEORGANIZATION rows for the user name. Because insertOfflineOrglistDetails keeps
     * one row per organisation id, the count is the number of organisations stored for that user;
     * 0 when none.
     */
    public int numberOfOrg(String userName) {
        int numOfORg = 0;
        String selectQuery = "select * from OFFLINEORGANIZATION WHERE offlineUserName = ?";
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userName)});
        cursor.moveToFirst();
        if (cursor.getCount() == 0) {
            return 0;
        }
        numOfORg = cursor.getCount();
        cursor.close();
        DataBaseManager.getInstance().closeDatabase();
        return numOfORg;
    }

    /**
     * Empties OFFLINEORGANIZATION for every user. The table itself stays, unlike
     * deleteAllFromLoginTable, which drops LOGIN.
     */
    public void deleteAllFromOrggTable() {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        db.delete("OFFLINEORGANIZATION", null, null);
        DataBaseManager.getInstance().closeDatabase();
    }

    /**
     * Removes every STATICSLIDERMENU row; since insertStaticSliderMenuDetails only appends,
     * clearing here is how the stored menu set is replaced.
     */
    public void deleteAllFromStaticSliderMenuTable() {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        db.delete("STATICSLIDERMENU", null, null);
        DataBaseManager.getInstance().closeDatabase();
    }

    /**
     * Removes every HOMEPAGESETTINGS row for all users and orgs, the counterpart of the
     * append-only insertHomePageSettingDetails.
     */
    public void deleteAllFromHomePageSettingsTable() {

        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        db.delete("HOMEPAGESETTINGS", null, null);
        DataBaseManager.getInstance().closeDatabase();
    }

    /**
     * Removes every SLIDERMENU row for all users and orgs, the counterpart of the append-only
     * insertSliderMenuDetails.
     */
    public void deleteAllFromSliderMenuTable() {

        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        db.delete("SLIDERMENU", null, null);
        DataBaseManager.getInstance().closeDatabase();
    }

    //get organization value from databases
    public String[] orgName(String userName) {
        // Returns the offlineOrgname of each stored organisation for the user, in cursor order,
        // one slot per row. No rows gives null rather than an empty array, so callers need a null
        // check; numberOfOrg gives the same count.
        int count = 0;
        String selectQuery = "select * from OFFLINEORGANIZATION WHERE offlineUserName = ?";


        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userName)});
        count = cursor.getCount();
        // Sized from the row count before the empty check; the loop below fills exactly that many
        // slots.
        String[] orgName = new String[count];
        if (cursor.getCount() == 0) {
            return null;
        }

        cursor.moveToFirst();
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
        // List form of orgName over the same query, but an empty result gives an empty list
        // instead of null, and any exception is swallowed, returning whatever names were added
        // before it.
        SQLiteDatabase mSqLiteDatabase = DataBaseManager.getInstance().openDatabase();

        Cursor mCursor = null;
        List<String> orgList = new ArrayList<>();
        try {
            String selectQuery = "select * from OFFLINEORGANIZATION WHERE offlineUserName = ?";
            mCursor = mSqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(userName)});

            // moveToFirst returns false on an empty cursor, so the do-while body runs only when a
            // row exists and then once per row until moveToNext returns false.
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
        // Builds one Organization per OFFLINEORGANIZATION row of the user, carrying name, id and
        // the encrypted id stored by insertOfflineOrglistDetails. An empty result gives an empty
        // list; exceptions are swallowed and the organisations built so far returned.
        List<Organization> orgList = new ArrayList<>();
        SQLiteDatabase mSqLiteDatabase = DataBaseManager.getInstance().openDatabase();

        Cursor mCursor = null;
        try {
            String selectQuery = "select * from OFFLINEORGANIZATION WHERE offlineUserName = ?";
            mCursor = mSqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(userName)});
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

    /**
     * Looks the organisation up by stored user id and org id rather than by user name. Only the
     * first match is copied. When nothing matches, or on any exception, the caller gets a fresh
     * OrganizationDto with none of these setters applied. The logo blob and encryptedOrgId are not
     * copied here; getOrganizationList carries the encrypted id.
     */
    public OrganizationDto getOrgDetails(Context mContext, String orgId, String userId) {
        OrganizationDto dto = new OrganizationDto();
        Cursor mCursor = null;
        try {
            SQLiteDatabase mSqLiteDatabase = DataBaseManager.getInstance().openDatabase();

            mCursor = mSqLiteDatabase.rawQuery("select * from OFFLINEORGANIZATION where offlineUserid=? and offlineOrgid=?", new String[]{String.valueOf(userId), String.valueOf(orgId)});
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
        // Name of the first organisation row stored for the user, or null when there is none. With
        // several organisations, only the one the cursor returns first is reported.
        int count = 0;
        String singleOrgName = null;
        String selectQuery = "select * from OFFLINEORGANIZATION WHERE offlineUserName = ?";


        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userName)});
        count = cursor.getCount();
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
        // Turns an organisation name back into its stored id for the user; null when the user has
        // no organisation of that name. SQLite's = compares TEXT case-sensitively by default, so
        // the name must match letter for letter.
        int count = 0;
        String singleOrgName = null;
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        String selectQuery = "select * from OFFLINEORGANIZATION WHERE offlineUserName = ? and offlineOrgname = ?";


        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userName), String.valueOf(orgName)});
        count = cursor.getCount();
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
        // Returns offlineUserid for the user name. With an organisation name the row must match
        // both; with null, the first row for the user in any organisation is used. Null when
        // nothing matches.
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        String singleOrgName = null;
        Cursor cursor;
        // A null orgName cannot be bound as a selection argument, because rawQuery rejects null
        // bind values, so the query drops that condition instead.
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
        // Reads the name column of the first CONTENTDETAIL row for the content id. A null
        // contentid skips the query and leaves the cursor null, which the close step checks for;
        // the result is null unless a row is found.
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        Cursor cursor = null;

        String foldername = null;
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
        // Portal URL stored for one user id and org id in OFFLINEORGANIZATION, first match only;
        // null when the pair is not stored.
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        String portalUrl = null;
        String selectQuery = "select * from OFFLINEORGANIZATION where offlineUserid=? and offlineOrgid=?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userId), String.valueOf(orgId)});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            portalUrl = cursor.getString(cursor.getColumnIndex("offlinePortalurl"));
        }
        cursor.close();
        DataBaseManager.getInstance().closeDatabase();
        return portalUrl;

    }

    /**
     * Adds one ORGANIZATION row without checking for an earlier row for the same org and user;
     * readers such as getDTCDynamicText take the first row a query returns, and
     * deleteAllFromOrgTable clears the table. The seven boolean flags go into INTEGER columns;
     * SQLiteDatabase binds Java booleans as 1 or 0, which is why getHomePageSettings and the
     * getIs...Enabled readers test getInt equal to 1. Text flags such as isawardenabled stay
     * strings and are parsed later with Boolean.valueOf.
     */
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
        db.insert(TABLE_NAME, null, cv);
        DataBaseManager.getInstance().closeDatabase();
    }


    /**
     * Returns 21 strings from the first ORGANIZATION row for the org and user, by fixed position:
     * 0 home, 1 channel, 2 favorite, 3 subscription, 4 dtclearningpath, 5 mobilelibrary, 6 and 7
     * device activation and its message, 8 and 9 award and notification switches, 10 award, 11 to
     * 16 isfavourite, iscontenttype, isratings, iscomment, isviews, isassessment, 17 and 18
     * advance search and hint, 19 and 20 take and grade assessment. Callers index into it, so new
     * entries belong at the end. With no row every element is null.
     */
    public String[] getDTCDynamicText(String userid, String orgid) {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        Cursor mCursor = null;
        String[] DTCDynamicTxt = new String[21];
        String selctquery = "select * from ORGANIZATION " +
                "where orgid=? and " +
                "userid=?";
        mCursor = db.rawQuery(selctquery, new String[]{String.valueOf(orgid), String.valueOf(userid)});
        if (mCursor.getCount() > 0) {
            mCursor.moveToFirst();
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


    /**
     * Joins StaticSliderMenuId of every STATICSLIDERMENU row for the org, user and org name into a
     * comma list. The cursor is walked from its last row back to the first and each value is put
     * in front, so the list keeps cursor order: rows A, B, C give C, then B,C, then A,B,C, and the
     * trailing comma is cut on return. No rows gives an empty string.
     */
    public String getCorosalType(String userid, String orgid, String orgname) {
        String corosalType = "";
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        String selectQuery = "select * from STATICSLIDERMENU where orgid=? and userid=? and orgname=?";
        Cursor mCursor =
                db.rawQuery(selectQuery, new String[]{String.valueOf(orgid), String.valueOf(userid), String.valueOf(orgname)});
        int count = mCursor.getCount();
        mCursor.moveToLast();
        for (int i = 0; i < count; i++) {
            String staticSliderMenuId = mCursor.getString(mCursor.getColumnIndex("StaticSliderMenuId"));
            // Each step prepends the value and one comma, so a non-empty result always ends in
            // exactly one comma, which the return strips.
            corosalType = staticSliderMenuId + "," + corosalType;

            mCursor.moveToPrevious();
        }
        mCursor.close();
        DataBaseManager.getInstance().closeDatabase();
        return corosalType.length() != 0 ? corosalType.substring(0, corosalType.length() - 1) : corosalType;
    }

    /**
     * Returns CarouselCount from HOMEPAGESETTINGS for the org, user and org name. The backward
     * walk overwrites the value at every row and ends on the cursor's first row: rows holding 4
     * and 6 return 4. An empty result, an empty stored value, or the literal text null all become
     * the string 0.
     */
    public String getCarosalCount(String userid, String orgid, String orgname) {
        String carosalCount = "";
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        String selectQuery = "select * from HOMEPAGESETTINGS where orgid=? and userid=? and orgname=?";
        Cursor mCursor =
                db.rawQuery(selectQuery, new String[]{String.valueOf(orgid), String.valueOf(userid), String.valueOf(orgname)});
        int count = mCursor.getCount();
        mCursor.moveToLast();
        for (int i = 0; i < count; i++) {
            carosalCount = mCursor.getString(mCursor.getColumnIndex("CarouselCount"));
            mCursor.moveToPrevious();
        }
        mCursor.close();
        DataBaseManager.getInstance().closeDatabase();
        if (carosalCount.length() == 0 || carosalCount.equalsIgnoreCase("null")) {
            return "0";
        } else {
            return carosalCount;
        }
    }

    /**
     * Same backward join as getCorosalType, over StaticSliderMenuName. Both run the same query and
     * walk it the same way, so the names come out in the same order as the ids there. Example:
     * menus named Home and Library in that cursor order give Home,Library.
     */
    public String getSliderMenuName(String userid, String orgid, String orgname) {
        String getSliderMenuName = "";
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        String selectQuery = "select * from STATICSLIDERMENU where orgid=? and userid=? and orgname=?";
        Cursor mCursor =
                db.rawQuery(selectQuery, new String[]{String.valueOf(orgid), String.valueOf(userid), String.valueOf(orgname)});
        int count = mCursor.getCount();
        mCursor.moveToLast();
        for (int i = 0; i < count; i++) {
            String staticSliderMenuId = mCursor.getString(mCursor.getColumnIndex("StaticSliderMenuName"));
            getSliderMenuName = staticSliderMenuId + "," + getSliderMenuName;

            mCursor.moveToPrevious();
        }
        mCursor.close();
        DataBaseManager.getInstance().closeDatabase();
        return getSliderMenuName.length() != 0 ? getSliderMenuName.substring(0, getSliderMenuName.length() - 1) : getSliderMenuName;
    }

    /**
     * favorite column of the first ORGANIZATION row for the org and user; an empty string when no
     * row exists, and null when the stored value is NULL.
     */
    public String getDTCDynamicFavText(String userid, String orgid) {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        Cursor mCursor = null;
        String DTCDynamicFavTxt = "";
        String selctquery = "select * from ORGANIZATION " +
                "where orgid=? and " +
                "userid=?";
        mCursor = db.rawQuery(selctquery, new String[]{String.valueOf(orgid), String.valueOf(userid)});
        if (mCursor.getCount() > 0) {
            mCursor.moveToFirst();
            DTCDynamicFavTxt = mCursor.getString(mCursor.getColumnIndex("favorite"));


        }
        mCursor.close();
        DataBaseManager.getInstance().closeDatabase();
        return DTCDynamicFavTxt;
    }

    /**
     * Award label of the first ORGANIZATION row, cut to its first 15 characters when it is 15 or
     * longer: a 20 character label returns characters 0 to 14, and a label of exactly 15 comes
     * back whole. No row gives an empty string.
     */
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
        if (DTCDynamicTxt.length() >= 15) {
            DTCDynamicTxt = DTCDynamicTxt.substring(0, 15);
        }
        DataBaseManager.getInstance().closeDatabase();
        return DTCDynamicTxt;
    }

    /**
     * message column of the first ORGANIZATION row for the org and user, or an empty string when
     * no row exists.
     */
    public String getDTCDynamicMessage(String userid, String orgid) {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        Cursor mCursor = null;
        String DTCDynamicmsg = "";
        String selctquery = "select * from ORGANIZATION " +
                "where orgid=? and " +
                "userid=?";
        mCursor = db.rawQuery(selctquery, new String[]{String.valueOf(orgid), String.valueOf(userid)});
        if (mCursor.getCount() > 0) {
            mCursor.moveToFirst();
            DTCDynamicmsg = mCursor.getString(mCursor.getColumnIndex("message"));
        }
        mCursor.close();
        DataBaseManager.getInstance().closeDatabase();
        return DTCDynamicmsg;
    }

    /**
     * messagetitle column of the first ORGANIZATION row, the heading paired with
     * getDTCDynamicMessage; empty string when no row exists.
     */
    public String getDTCDynamicMsgTitle(String userid, String orgid) {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        Cursor mCursor = null;
        String DTCDynamicmsgtitle = "";
        String selctquery = "select * from ORGANIZATION " +
                "where orgid=? and " +
                "userid=?";
        mCursor = db.rawQuery(selctquery, new String[]{String.valueOf(orgid), String.valueOf(userid)});
        if (mCursor.getCount() > 0) {
            mCursor.moveToFirst();
            DTCDynamicmsgtitle = mCursor.getString(mCursor.getColumnIndex("messagetitle"));
        }
        mCursor.close();
        DataBaseManager.getInstance().closeDatabase();
        return DTCDynamicmsgtitle;
    }


    /**
     * Reads the learningpath text column and parses it with Boolean.parseBoolean, so only true in
     * any letter case enables it; NULL, an empty string, any other text or a missing row give
     * false. insertEntryOrgData stores true when it received no value.
     */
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
            learningpath = Boolean.parseBoolean(learningpathstr);
        }
        mCursor.close();
        DataBaseManager.getInstance().closeDatabase();
        return learningpath;
    }


    /**
     * mobilelibrary label of the first ORGANIZATION row. Values of 15 characters or more are cut
     * to their first 14, so a 15 character label loses its last character and a 20 character one
     * keeps 14. No row gives an empty string.
     */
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
        if (librarytxt.length() >= 15) {
            librarytxt = librarytxt.substring(0, 14);
        }
        DataBaseManager.getInstance().closeDatabase();
        return librarytxt;
    }


    /**
     * Returns 11 switches for the org and user by position: 0 home, 1 channel, 2 favorite, 3
     * subscription, 4 learning path, 5 advance search, 6 mobile library, 7 award, 8 notification,
     * 9 offline access, 10 the learningpath text flag. Positions 0 to 6 come from INTEGER columns
     * and are true only for 1; 9 and 10 use Boolean.parseBoolean. The array holds Boolean objects,
     * so with no row every element stays null and unboxing one into a boolean would throw.
     */
    public Boolean[] getHomePageSettings(String userid, String org_id) {
        Cursor cur = null;
        int ishomeactive;
        int ischannelactive;
        int isfavactive;
        int issubsactive;
        int islpactive;
        int isadvsearchactive;
        int ismobilelibraryactive;
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        int count;
        Boolean[] enable = new Boolean[11];

        cur = db.rawQuery("select * from ORGANIZATION where orgid=? and userid=?"
            , new String[]{String.valueOf(org_id), String.valueOf(userid)});
        count = cur.getCount();
        if (count > 0) {
            cur.moveToFirst();

            ishomeactive = cur.getInt(cur.getColumnIndex("ishomeenabled"));
            if (ishomeactive == 1) {
                enable[0] = true;
            } else
                enable[0] = false;

            ischannelactive = cur.getInt(cur.getColumnIndex("ischannelenabled"));
            if (ischannelactive == 1) {
                enable[1] = true;
            } else
                enable[1] = false;

            isfavactive = cur.getInt(cur.getColumnIndex("isfavoriteenabled"));
            if (isfavactive == 1) {
                enable[2] = true;
            } else
                enable[2] = false;

            issubsactive = cur.getInt(cur.getColumnIndex("issubscriptionenabled"));
            if (issubsactive == 1) {
                enable[3] = true;
            } else
                enable[3] = false;

            islpactive = cur.getInt(cur.getColumnIndex("islearningpathenabled"));
            if (islpactive == 1) {
                enable[4] = true;
            } else
                enable[4] = false;

            isadvsearchactive = cur.getInt(cur.getColumnIndex("isadvancesearchenabled"));
            if (isadvsearchactive == 1) {
                enable[5] = true;
            } else
                enable[5] = false;

            ismobilelibraryactive = cur.getInt(cur.getColumnIndex("ismobilelibrary"));
            if (ismobilelibraryactive == 1) {
                enable[6] = true;
            } else
                enable[6] = false;

            // Award and notification flags are stored as text, so they go through Boolean.valueOf:
            // true in any letter case gives true, anything else including null gives false.
            String isawardenabled = cur.getString(cur.getColumnIndex("isawardenabled"));
            Boolean boolisawardenabled = Boolean.valueOf(isawardenabled);
            if (boolisawardenabled) {
                enable[7] = true;
            } else
                enable[7] = false;

            String isnotificationenabled = cur.getString(cur.getColumnIndex("isnotificationenabled"));
            Boolean booleisnotificationenabled = Boolean.valueOf(isnotificationenabled);
            if (booleisnotificationenabled) {
                enable[8] = true;
            } else
                enable[8] = false;

            // offlineaccess is the same column getOfflineAccessState returns unparsed; here only
            // the text true in any case counts as enabled.
            String isofflineenable = cur.getString(cur.getColumnIndex("offlineaccess"));

            Boolean isofflienable = Boolean.parseBoolean(isofflineenable);
            enable[9] = isofflienable;

            String learningoath = cur.getString(cur.getColumnIndex("learningpath"));

            boolean islearnpath = Boolean.parseBoolean(learningoath);
            enable[10] = islearnpath;
        }

        cur.close();
        DataBaseManager.getInstance().closeDatabase();
        return enable;
    }


    /**
     * Single-flag form of position 0 of getHomePageSettings: ishomeenabled of the first row, true
     * only when it is 1. A missing row leaves enable at 0, so the answer is false rather than
     * null.
     */
    public boolean getIsHomeEnabled(String userid, String org_id) {
        Cursor cur = null;
        int enable = 0;
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        int count;

        cur = db.rawQuery("select * from ORGANIZATION where orgid=? and userid=?"
            , new String[]{String.valueOf(org_id), String.valueOf(userid)});
        count = cur.getCount();
        if (count > 0) {
            cur.moveToFirst();
            enable = cur.getInt(cur.getColumnIndex("ishomeenabled"));
        }
        cur.close();
        DataBaseManager.getInstance().closeDatabase();
        if (enable == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads ischannelenabled the same way; no row or any value other than 1 gives false.
     */
    public boolean getIsChannelEnabled(String userid, String org_id) {
        Cursor cur = null;
        int enable = 0;
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        int count;

        cur = db.rawQuery("select * from ORGANIZATION where orgid=? and userid=?"
            , new String[]{String.valueOf(org_id), String.valueOf(userid)});
        count = cur.getCount();
        if (count > 0) {
            cur.moveToFirst();
            enable = cur.getInt(cur.getColumnIndex("ischannelenabled"));
        }
        cur.close();
        DataBaseManager.getInstance().closeDatabase();
        if (enable == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads isfavoriteenabled the same way; no row or any value other than 1 gives false.
     */
    public boolean getIsFavEnabled(String userid, String org_id) {
        Cursor cur = null;
        int enable = 0;
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        int count;

        cur = db.rawQuery("select * from ORGANIZATION where orgid=? and userid=?"
            , new String[]{String.valueOf(org_id), String.valueOf(userid)});
        count = cur.getCount();
        if (count > 0) {
            cur.moveToFirst();
            enable = cur.getInt(cur.getColumnIndex("isfavoriteenabled"));
        }
        cur.close();
        DataBaseManager.getInstance().closeDatabase();
        if (enable == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads issubscriptionenabled the same way; no row or any value other than 1 gives false.
     */
    public boolean getIsSubsEnabled(String userid, String org_id) {
        Cursor cur = null;
        int enable = 0;
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        int count;

        cur = db.rawQuery("select * from ORGANIZATION where orgid=? and userid=?"
            , new String[]{String.valueOf(org_id), String.valueOf(userid)});
        count = cur.getCount();
        if (count > 0) {
            cur.moveToFirst();
            enable = cur.getInt(cur.getColumnIndex("issubscriptionenabled"));
        }
        cur.close();
        DataBaseManager.getInstance().closeDatabase();
        if (enable == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads islearningpathenabled, the boolean column, not the learningpath text parsed by
     * getLearningPath; the two can disagree because they are stored from different arguments of
     * insertEntryOrgData.
     */
    public boolean getIsLPEnabled(String userid, String org_id) {
        Cursor cur = null;
        int enable = 0;
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        int count;

        cur = db.rawQuery("select * from ORGANIZATION where orgid=? and userid=?"
            , new String[]{String.valueOf(org_id), String.valueOf(userid)});
        count = cur.getCount();
        if (count > 0) {
            cur.moveToFirst();
            enable = cur.getInt(cur.getColumnIndex("islearningpathenabled"));
        }
        cur.close();
        DataBaseManager.getInstance().closeDatabase();
        if (enable == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads isadvancesearchenabled the same way; no row or any value other than 1 gives false.
     */
    public boolean getIsAdvanceSearchEnabled(String userid, String org_id) {
        Cursor cur = null;
        int enable = 0;
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        int count;

        cur = db.rawQuery("select * from ORGANIZATION where orgid=? and userid=?"
            , new String[]{String.valueOf(org_id), String.valueOf(userid)});
        count = cur.getCount();
        if (count > 0) {
            cur.moveToFirst();
            enable = cur.getInt(cur.getColumnIndex("isadvancesearchenabled"));
        }
        cur.close();
        DataBaseManager.getInstance().closeDatabase();
        if (enable == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads ismobilelibrary, the boolean column stored beside the mobilelibrary label that
     * getLibraryText returns.
     */
    public boolean getIsLibraryEnabled(String userid, String org_id) {
        Cursor cur = null;
        int enable = 0;
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        int count;

        cur = db.rawQuery("select * from ORGANIZATION where orgid=? and userid=?"
            , new String[]{String.valueOf(org_id), String.valueOf(userid)});
        count = cur.getCount();
        if (count > 0) {
            cur.moveToFirst();
            enable = cur.getInt(cur.getColumnIndex("ismobilelibrary"));

        }
        cur.close();
        DataBaseManager.getInstance().closeDatabase();
        if (enable == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Text flag: Boolean.valueOf gives true only for true in any letter case. A missing row keeps
     * the default text false, and a NULL column gives null, which Boolean.valueOf also reads as
     * false.
     */
    public boolean getIsAwardEnabled(String userid, String org_id) {
        Cursor cur = null;
        String enable = "false";
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        int count;

        cur = db.rawQuery("select * from ORGANIZATION where orgid=? and userid=?"
                , new String[]{String.valueOf(org_id), String.valueOf(userid)});
        count = cur.getCount();
        if (count > 0) {
            cur.moveToFirst();
            enable = cur.getString(cur.getColumnIndex("isawardenabled"));

        }

        cur.close();
        DataBaseManager.getInstance().closeDatabase();
        Boolean boolenable = Boolean.valueOf(enable);
        if (boolenable) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same text parsing as getIsAwardEnabled, over isnotificationenabled.
     */
    public boolean getIsNotificationEnabled(String userid, String org_id) {
        Cursor cur = null;
        String enable = "false";
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        int count;

        cur = db.rawQuery("select * from ORGANIZATION where orgid=? and userid=?"
                , new String[]{String.valueOf(org_id), String.valueOf(userid)});
        count = cur.getCount();
        if (count > 0) {
            cur.moveToFirst();
            enable = cur.getString(cur.getColumnIndex("isnotificationenabled"));

        }

        cur.close();
        DataBaseManager.getInstance().closeDatabase();
        Boolean boolenable = Boolean.valueOf(enable);
        if (boolenable) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Empties ORGANIZATION for all users; getLoginHandlerArrayList then finds no organisations
     * until insertEntryOrgData runs again.
     */
    public void deleteAllFromOrgTable() {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        db.delete("ORGANIZATION", null, null);
        DataBaseManager.getInstance().closeDatabase();
    }

    /**
     * Drops the LOGIN table itself rather than deleting its rows; until something recreates it,
     * any query against LOGIN fails because the table does not exist.
     */
    public void deleteAllFromLoginTable() {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        db.execSQL("drop table if exists LOGIN");
        DataBaseManager.getInstance().closeDatabase();
    }

    /**
     * Empties ORGANIZATION_DETAILS for all users; insertOrganizationDetails will insert fresh rows
     * afterwards.
     */
    public void deleteAllOrganizationDetails() {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        db.delete("ORGANIZATION_DETAILS", null, null);
        DataBaseManager.getInstance().closeDatabase();
    }

    /**
     * Empties the CONTENTDETAIL catalogue copy for all users; the download inserts read it by
     * dockey, so they need it refilled before the next copy.
     */
    public void deleteAllFromContentTable() {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        db.delete("CONTENTDETAIL", null, null);
        DataBaseManager.getInstance().closeDatabase();
    }

    /**
     * Empties CONTENTCATEGORIES for all documents.
     */
    public void deleteAllCategoryTable() {

        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        db.delete("CONTENTCATEGORIES", null, null);
        DataBaseManager.getInstance().closeDatabase();
    }

    /**
     * Appends a CONTENTCATEGORIES row linking a document key to one category. A document can hold
     * several rows, but getCategoryId and getCategoryName read only the first one.
     */
    public void insertEntry(String dockey, String categoryid, String categoryname) {

        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        ContentValues values = new ContentValues();

        values.put("dockey", dockey);
        values.put("categoryId", categoryid);
        values.put("categoryName", categoryname);

        db.insert("CONTENTCATEGORIES", null, values);
        DataBaseManager.getInstance().closeDatabase();
    }


    /**
     * First categoryId for the dockey, or null when the document has no category row.
     */
    public String getCategoryId(String docid) {
        String categoryid = null;
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();


        Cursor cur = db.rawQuery("select * from CONTENTCATEGORIES where dockey=?",
                new String[]{String.valueOf(docid)});

        int row = cur.getCount();
        if (row > 0) {
            cur.moveToFirst();
            categoryid = cur.getString(cur.getColumnIndex("categoryId"));
        }

        cur.close();
        DataBaseManager.getInstance().closeDatabase();
        return categoryid;
    }

    /**
     * First categoryName for the dockey, or null when the document has no category row; it may
     * come from a different row than getCategoryId when several exist, since each runs its own
     * query.
     */
    public String getCategoryName(String docid) {
        String categoryname = null;
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        Cursor cur = db.rawQuery("select * from CONTENTCATEGORIES where dockey=?",
                new String[]{String.valueOf(docid)});

        int row = cur.getCount();
        if (row > 0) {
            cur.moveToFirst();
            categoryname = cur.getString(cur.getColumnIndex("categoryName"));
        }

        cur.close();
        DataBaseManager.getInstance().closeDatabase();
        return categoryname;
    }

    /**
     * Appends one CONTENTDETAIL row per call with no check for an existing dockey;
     * deleteAllFromContentTable clears the table. productname is stored in the name column, which
     * getFolderName searches. This catalogue copy is what getdatabydockeyTable reads when a
     * download is moved into OFFLINE_CONTENTDETAIL.
     */
    public void insertEntry(String dockey, String contentid, String status, String productname,
                            String productdescription, String productype, String streamingtype, String productsize,
                            String publisher, String version, String versiondescription, String filePathURL, String basePage, String validity,
                            String copy, String save, String printstatus,
                            String printablepages, String nonprintablepages, String search, String WatermarkURL,
                            String remainactivecount, String newversionsize,
                            String isupdateavailable, String accessstatus, String publisheddate, String offlinedays, String allowshared, String subItemCount,
                            String userId, String orgId,String issetaccess) {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        ContentValues values = new ContentValues();

        values.put("dockey", dockey);
        values.put("contentid", contentid);
        values.put("status", status);
        values.put("name", productname);
        values.put("productdescription", productdescription);
        values.put("type", productype);
        values.put("streamingtype", streamingtype);
        values.put("size", productsize);
        values.put("publisher", publisher);
        values.put("version", version);
        values.put("versiondescription", versiondescription);
        values.put("filepathurl", filePathURL);
        values.put("basepage", basePage);
        values.put("validity", validity);
        values.put("copypaste", copy);
        values.put("save", save);
        values.put("print", printstatus);
        values.put("printablepages", printablepages);
        values.put("nonprintablepages", nonprintablepages);
        values.put("watermarkimageurl", WatermarkURL);
        values.put("remainingactivationcount", remainactivecount);
        values.put("newversionsize", newversionsize);
        values.put("isupdateavailable", isupdateavailable);
        values.put("accessstatus", accessstatus);
        values.put("search", search);
        values.put("publisheddate", publisheddate);
        values.put("offlinedays", offlinedays);
        values.put("allowtrustedshare", allowshared);
        values.put("subitemcount", subItemCount);
        values.put("userid", userId);
        values.put("orgid", orgId);
        values.put("issetaccess", issetaccess);
        db.insert("CONTENTDETAIL", null, values);
        DataBaseManager.getInstance().closeDatabase();

    }


    /**
     * Returns every CONTENTDETAIL row for the dockey as contentsFromDB objects, in cursor order;
     * no row gives an empty list. subitemcount is stored by insertEntry but not read back here. An
     * SQLException is swallowed and the rows built so far returned.
     */
    public List<contentsFromDB> getdatabydockey(String dockey) {
        Cursor cur = null;
        List<contentsFromDB> list = new ArrayList<contentsFromDB>();
        try {
            SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
            cur = db.rawQuery("select * from CONTENTDETAIL where dockey=?", new String[]{String.valueOf(dockey)});
            int count = cur.getCount();
            // count is taken before the walk, so the loop runs exactly count times; on an empty
            // cursor the loop body never runs, whatever moveToFirst returned.
            cur.moveToFirst();
            for (int i = 0; i < count; i++) {
                contentsFromDB contentsFromDB = new contentsFromDB();
                contentsFromDB.dockey = cur.getString(cur.getColumnIndex("dockey"));
                contentsFromDB.contentid = cur.getString(cur.getColumnIndex("contentid"));
                contentsFromDB.status = cur.getString(cur.getColumnIndex("status"));
                contentsFromDB.name = cur.getString(cur.getColumnIndex("name"));
                contentsFromDB.productdescription = cur.getString(cur.getColumnIndex("productdescription"));
                contentsFromDB.type = cur.getString(cur.getColumnIndex("type"));
                contentsFromDB.streamingtype = cur.getString(cur.getColumnIndex("streamingtype"));
                contentsFromDB.size = cur.getString(cur.getColumnIndex("size"));
                contentsFromDB.publisher = cur.getString(cur.getColumnIndex("publisher"));
                contentsFromDB.version = cur.getString(cur.getColumnIndex("version"));
                contentsFromDB.versiondescription = cur.getString(cur.getColumnIndex("versiondescription"));
                contentsFromDB.filepathurl = cur.getString(cur.getColumnIndex("filepathurl"));
                contentsFromDB.basepage = cur.getString(cur.getColumnIndex("basepage"));
                contentsFromDB.validity = cur.getString(cur.getColumnIndex("validity"));
                contentsFromDB.copypaste = cur.getString(cur.getColumnIndex("copypaste"));

                contentsFromDB.save = cur.getString(cur.getColumnIndex("save"));
                contentsFromDB.print = cur.getString(cur.getColumnIndex("print"));
                contentsFromDB.printablepages = cur.getString(cur.getColumnIndex("printablepages"));
                contentsFromDB.nonprintablepages = cur.getString(cur.getColumnIndex("nonprintablepages"));
                contentsFromDB.search = cur.getString(cur.getColumnIndex("search"));
                contentsFromDB.watermarkimageurl = cur.getString(cur.getColumnIndex("watermarkimageurl"));
                contentsFromDB.remainingactivationcount = cur.getString(cur.getColumnIndex("remainingactivationcount"));
                contentsFromDB.newversionSize = cur.getString(cur.getColumnIndex("newversionsize"));
                contentsFromDB.isupdateavailable = cur.getString(cur.getColumnIndex("isupdateavailable"));
                contentsFromDB.accessstatus = cur.getString(cur.getColumnIndex("accessstatus"));
                contentsFromDB.publisheddate = cur.getString(cur.getColumnIndex("publisheddate"));
                contentsFromDB.offlinedays = cur.getString(cur.getColumnIndex("offlinedays"));
                contentsFromDB.allowtrustedshare = cur.getString(cur.getColumnIndex("allowtrustedshare"));
                contentsFromDB.issetaccess= cur.getString(cur.getColumnIndex("issetaccess"));
                list.add(contentsFromDB);
                cur.moveToNext();
            }

            cur.close();
        } catch (SQLException e) {
        } finally {
            DataBaseManager.getInstance().closeDatabase();
        }
        return list;
    }

    /**
     * Reads the same CONTENTDETAIL columns as getdatabydockey into the same object type. Both
     * insertOfflineContentDetailData overloads call this one and take element 0, so they need at
     * least one CONTENTDETAIL row for the key.
     */
    public List<contentsFromDB> getdatabydockeyTable(String dockey) {
        Cursor cur = null;
        List<contentsFromDB> list = new ArrayList<contentsFromDB>();
        try {
            SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
            cur = db.rawQuery("select * from CONTENTDETAIL where dockey=?", new String[]{String.valueOf(dockey)});
            int count = cur.getCount();
            cur.moveToFirst();
            for (int i = 0; i < count; i++) {
                contentsFromDB contentsFromDB = new contentsFromDB();
                contentsFromDB.dockey = cur.getString(cur.getColumnIndex("dockey"));
                contentsFromDB.contentid = cur.getString(cur.getColumnIndex("contentid"));
                contentsFromDB.status = cur.getString(cur.getColumnIndex("status"));
                contentsFromDB.name = cur.getString(cur.getColumnIndex("name"));
                contentsFromDB.productdescription = cur.getString(cur.getColumnIndex("productdescription"));
                contentsFromDB.type = cur.getString(cur.getColumnIndex("type"));
                contentsFromDB.streamingtype = cur.getString(cur.getColumnIndex("streamingtype"));
                contentsFromDB.size = cur.getString(cur.getColumnIndex("size"));
                contentsFromDB.publisher = cur.getString(cur.getColumnIndex("publisher"));
                contentsFromDB.version = cur.getString(cur.getColumnIndex("version"));
                contentsFromDB.versiondescription = cur.getString(cur.getColumnIndex("versiondescription"));
                contentsFromDB.filepathurl = cur.getString(cur.getColumnIndex("filepathurl"));
                contentsFromDB.basepage = cur.getString(cur.getColumnIndex("basepage"));
                contentsFromDB.validity = cur.getString(cur.getColumnIndex("validity"));
                contentsFromDB.copypaste = cur.getString(cur.getColumnIndex("copypaste"));

                contentsFromDB.save = cur.getString(cur.getColumnIndex("save"));
                contentsFromDB.print = cur.getString(cur.getColumnIndex("print"));
                contentsFromDB.printablepages = cur.getString(cur.getColumnIndex("printablepages"));
                contentsFromDB.nonprintablepages = cur.getString(cur.getColumnIndex("nonprintablepages"));
                contentsFromDB.search = cur.getString(cur.getColumnIndex("search"));
                contentsFromDB.watermarkimageurl = cur.getString(cur.getColumnIndex("watermarkimageurl"));
                contentsFromDB.remainingactivationcount = cur.getString(cur.getColumnIndex("remainingactivationcount"));
                contentsFromDB.newversionSize = cur.getString(cur.getColumnIndex("newversionsize"));
                contentsFromDB.isupdateavailable = cur.getString(cur.getColumnIndex("isupdateavailable"));
                contentsFromDB.accessstatus = cur.getString(cur.getColumnIndex("accessstatus"));
                contentsFromDB.publisheddate = cur.getString(cur.getColumnIndex("publisheddate"));
                contentsFromDB.offlinedays = cur.getString(cur.getColumnIndex("offlinedays"));
                contentsFromDB.allowtrustedshare = cur.getString(cur.getColumnIndex("allowtrustedshare"));
                contentsFromDB.issetaccess= cur.getString(cur.getColumnIndex("issetaccess"));
                list.add(contentsFromDB);
                cur.moveToNext();
            }

            cur.close();
        } catch (SQLException e) {
        } finally {
            DataBaseManager.getInstance().closeDatabase();
        }
        return list;
    }


    /**
     * Records a finished download. AppPreferenceManager's tab position picks the target: 1 copies
     * the CONTENTDETAIL row for Config.documentKey into OFFLINE_CONTENTDETAIL; 3 stores a learning
     * path or a related item; otherwise, from one of the listed screens, an
     * OFFLINE_DTC_CONTENTDETAIL row is written from whichever model the Config flags name. Viewer
     * fields such as file URL, base page and watermark settings come from
     * ViewContentHandler.viewcontentlist element 0, so that list must hold the item just opened.
     */
    public void insertOfflineContentDetailData(Context context, String sdCardFilePathUrl,String fileExtension) {
        ContentValues values = new ContentValues();
        String dockey = null, contentid = null, status = null, name = null, productdescription = null, type = null, streamingtype = null, size = null, publisher = null, version = null, versiondescription = null, filepath = null, basepage = null;
        String validity = null, copypaste = null, save = null, print = null, printablepages = null, nonprintablepages = null, search = null, watermarkimageurl = null, remainingactivationcount = null, newVersionSize = null, isUpdateAvailable = null, accessStatus = null, publishedDate = null, offlineDays = null, allowTrustedShare = null, docBasePage = null, isSetAccess = null;
        // User and org ids come from the organisation chosen at login: the entry of
        // LoginHandler.arraylistdata at HomeActivtiy.selected_org_pos, which
        // getLoginHandlerArrayList fills in ORGANIZATION cursor order.
        String username = LoginActivity.username;
        String userid = LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).userid;
        String orgid = LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).orgId;
        Calendar calendar = Calendar.getInstance();
        // Download date as month/day/year with two-digit month and day, taken in the device's
        // default time zone and stored as text in the date column.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
        String date = simpleDateFormat.format(calendar.getTime());
        if (AppPreferenceManager.getInstance().getTabPosition() == 1) {
            // Only these two screens fill the content fields from CONTENTDETAIL; from any other
            // context on tab 1 the row below is still inserted, with every content column null.
            if (context instanceof HomeActivtiy || context instanceof CatalogInfoActivity) {

                // A second handler is built just to call getdatabydockeyTable; it reads the
                // catalogue copy stored by insertEntry and takes the first row.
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
                // docbasepage comes from the viewer list rather than CONTENTDETAIL, so it records
                // the base page the viewer returned when this document was opened.
                docBasePage = ViewContentHandler.viewcontentlist.get(0).getViewbasepage();
                isSetAccess = listetails.get(0).issetaccess;
            }
            // The watermark image is stored only when its URL is valid and a bitmap is loaded
            byte[] watermarkimg = null;
            // URLUtil.isValidUrl returns false for null, so a document with no watermark URL
            // stores a NULL watermarkimg.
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

            // Here a failed insert is printed and swallowed; the OFFLINE_DTC_CONTENTDETAIL
            // branches below call insertOrThrow without a catch, so there an SQLException reaches
            // the caller.
            SQLiteDatabase database = DataBaseManager.getInstance().openDatabase();
            try {
                database.insertOrThrow("OFFLINE_CONTENTDETAIL", null, values);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                DataBaseManager.getInstance().closeDatabase();
            }
        } else if (AppPreferenceManager.getInstance().getTabPosition() == 3) {
            // Tab 3: Config.AdvanceSrch, compared ignoring case, tells which download started.
            // LpOverView_Download needs LearningPathFragment.lpDBArrayList and
            // LpOverViewFragment.sectionDtoList filled. The LEARNINGPATH row matters because
            // getOfflineChannelContent lists stored paths from that table, not from the content
            // rows. Any other flag value writes nothing.
            if (Config.AdvanceSrch.equalsIgnoreCase("LpOverView_Download")) {
                insertLearningpath();
                insertLpContents(sdCardFilePathUrl, LpOverViewFragment.sectionDtoList);
            } else if ((Config.AdvanceSrch.equalsIgnoreCase("Related_Download"))) {
                insertRelatedContentDetails(values, userid, username, orgid, sdCardFilePathUrl);
            }
        } else if ((context instanceof HomeActivtiy || context instanceof ContentDetailsLstActivity || context instanceof ViewAllActivity || context instanceof FavoritesActivity || context instanceof AdvSearchActivity || context instanceof ContentInfoViewActivity)) {
            // List names given here, matched ignoring case, for example Recently Viewed or
            // Favorites, go to the last branch, which copies Config.homeContentDetails; any other
            // name is routed by the checks inside.
            if (!ViewAllActivity.offlineViewAllValue.equalsIgnoreCase("Recently Viewed") && !ViewAllActivity.offlineViewAllValue.equalsIgnoreCase("Recently Added")
                    && !ViewAllActivity.offlineViewAllValue.equalsIgnoreCase("Most Popular") && !ViewAllActivity.offlineViewAllValue.equalsIgnoreCase("Favorites")
                    && !ViewAllActivity.offlineViewAllValue.equalsIgnoreCase("Subscriptions") && !ViewAllActivity.offlineViewAllValue.equalsIgnoreCase("Home")
                    && !ViewAllActivity.offlineViewAllValue.equalsIgnoreCase("Highest Rated") && !ViewAllActivity.offlineViewAllValue.equalsIgnoreCase("LearingPath")
                    && !ViewAllActivity.offlineViewAllValue.equalsIgnoreCase("Channel") && !ViewAllActivity.offlineViewAllValue.equalsIgnoreCase("Featured")
                    && !ViewAllActivity.offlineViewAllValue.equalsIgnoreCase("Dynamic")) {
                // Names for advance search or channels go to the else branch below, which reads
                // Config.contentDetails; other names are routed by the Config flags in the order
                // written.
                if (!ViewAllActivity.offlineViewAllValue.equalsIgnoreCase("advancesearch") && !ViewAllActivity.offlineViewAllValue.equalsIgnoreCase("channel") && !ViewAllActivity.offlineViewAllValue.equalsIgnoreCase("channels")) {
                    // The first matching flag wins, so an advance-search download is stored from
                    // AdvanceSearchShowContentModel even when Config.ContentCatalogue is also set.
                    // Config.channelPageDetails is cast to that type and must hold one, or a
                    // ClassCastException stops the insert.
                    if (Config.AdvanceSrch.equalsIgnoreCase("advancesearch")) {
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
                    } else if (Config.ContentCatalogue.equalsIgnoreCase("ContentCatalogue")) {
                        ChannelPageDetails model = (ChannelPageDetails) Config.channelPageDetails;
                        values.put("username", username);
                        values.put("userid", userid);
                        values.put("orgid", orgid);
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

                            insertRelatedContentDetails(values, userid, username, orgid, sdCardFilePathUrl);
                        } else {
                            values.put("username", username);
                            values.put("userid", userid);
                            values.put("orgid", orgid);
                            // Each column picks its getter by the runtime type of
                            // Config.contentDetails, tested in the order HomeContentDetails,
                            // ChannelPageDetails, AdvanceSearchShowContentModel; any other type,
                            // or null, stores an empty string.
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
                    }
                } else {
                    // Same type-dispatched mapping from Config.contentDetails as in the assessment
                    // case, used when the opening list was advance search or channels.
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
                // Named home-page lists: metadata comes straight from Config.homeContentDetails,
                // which must be set when this branch runs.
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


    /**
     * OfflineTables
     */
    public void insertOfflineCategories(String userid, String orgid, String dockey, String categoryId,
                                        String categoryName) {

        // Copies one category link of a downloaded document into OFFLINECONTENTCATEGORIES, tagged
        // with LoginActivity.username as well as the ids. insertOrThrow lets an SQLException reach
        // the caller. deleteOfflineCategoryRow removes the rows of one document.
        SQLiteDatabase database = DataBaseManager.getInstance().openDatabase();
        String userName = LoginActivity.username;
        ContentValues cValues = new ContentValues();
        cValues.put("username", userName);
        cValues.put("userid", userid);
        cValues.put("orgid", orgid);
        cValues.put("dockey", dockey);
        cValues.put("categoryId", categoryId);
        cValues.put("categoryName", categoryName);
        database.insertOrThrow("OFFLINECONTENTCATEGORIES", null, cValues);
        DataBaseManager.getInstance().closeDatabase();
    }

    /**
     * Records that a downloaded document was removed, one row per call, tagged with
     * LoginActivity.username. checkOfflineDeletedContent counts and offlineDeletedDockeys lists
     * these rows for a user and org, and deleteOfflineDeletedContent clears one document's rows.
     */
    public void insertOfflineDeletedContent(String userid, String orgid, String dockey) {

        SQLiteDatabase database = DataBaseManager.getInstance().openDatabase();
        ContentValues cValues = new ContentValues();
        cValues.put("username", LoginActivity.username);
        cValues.put("userid", userid);
        cValues.put("orgid", orgid);
        cValues.put("dockey", dockey);
        database.insertOrThrow("OFFLINECONTENTDELETED", null, cValues);
        DataBaseManager.getInstance().closeDatabase();
    }

    /**
     * Number of removal records stored for the user and org; zero when there are none.
     */
    public int checkOfflineDeletedContent(String userid, String orgid) {
        Cursor cursor1 = DataBaseManager.getInstance().openDatabase()
                .rawQuery(
                        "select * from  OFFLINECONTENTDELETED" + " where userid=? " + "and orgid=?",
                        new String[]{String.valueOf(userid), String.valueOf(orgid)});
        int count = cursor1.getCount();
        cursor1.close();
        DataBaseManager.getInstance().closeDatabase();
        return count;
    }

    /**
     * Returns the dockeys of the removal records in cursor order; an empty array, never null, when
     * there are none. The array is sized from getCount before the walk, so there is exactly one
     * slot per row.
     */
    public String[] offlineDeletedDockeys(String userid, String orgid) {
        Cursor cursor1 = DataBaseManager.getInstance().openDatabase()
                .rawQuery(
                        "select * from  OFFLINECONTENTDELETED" + " where userid=? " + "and orgid=?",
                        new String[]{String.valueOf(userid), String.valueOf(orgid)});
        int count = cursor1.getCount();
        String[] dockeys = new String[count];
        count = cursor1.getCount();
        int i = 0;
        if (count > 0) {
            cursor1.moveToFirst();
            while (i < count) {
                String key = cursor1.getString(cursor1.getColumnIndex("dockey"));
                dockeys[i] = key;
                cursor1.moveToNext();
                i++;
            }
        }
        cursor1.close();
        DataBaseManager.getInstance().closeDatabase();

        return dockeys;
    }

    /**
     * Finds the content id of a downloaded document by its display name for a user and org; when
     * two downloads share a name, the first matching row wins. Null when no row matches.
     */
    public String getContentID(String userid, String orgid, String contentName) {
        String pathUrl = null;

        SQLiteDatabase database = DataBaseManager.getInstance().openDatabase();
        String contentQuery = "select contentid from OFFLINE_CONTENTDETAIL" + " where userid = ?"
                + " and  orgid=?" + " and  name=?";
        Cursor cursor = null;
        // A null orgid skips the query, since rawQuery does not accept a null bind value, and the
        // method returns null.
        if (orgid != null) {
            cursor = database.rawQuery(contentQuery,
                    new String[]{String.valueOf(userid), orgid, String.valueOf(contentName)});

            if ((cursor.getCount()) > 0) {
                cursor.moveToFirst();
                pathUrl = cursor.getString(cursor.getColumnIndex("contentid"));

                Log.v("ContentID", pathUrl);
            }

        }
        if (cursor != null) {
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        DataBaseManager.getInstance().closeDatabase();
        return pathUrl;
    }

    /**
     * Deletes the downloaded-content rows of one document for the user and org. The select only
     * decides whether delete runs; every row matching the three keys is removed.
     */
    public void deleteOfflineRow(String userId, String orgid, String key) {
        SQLiteDatabase database = DataBaseManager.getInstance().openDatabase();
        String deleteQuery = "Select * from OFFLINE_CONTENTDETAIL where userid=?" + " and orgid=?" + " and dockey=?";

        Cursor cursor = database.rawQuery(deleteQuery,
                new String[]{String.valueOf(userId), String.valueOf(orgid), String.valueOf(key)});
        if ((cursor.getCount()) != 0) {
            database.delete("OFFLINE_CONTENTDETAIL", "userid = ? and orgid = ? and dockey = ?",
                    new String[]{userId, orgid, key});
        }

        cursor.close();
        DataBaseManager.getInstance().closeDatabase();

    }

    /**
     * Clears OFFLINE_CONTENTDETAIL for every user and org; files on storage are not touched.
     */
    public void deleteAllRowsFromOfflineContent() {
        SQLiteDatabase database = DataBaseManager.getInstance().openDatabase();
        String deleteQuery = "DELETE FROM OFFLINE_CONTENTDETAIL;";
        database.execSQL(deleteQuery);
        DataBaseManager.getInstance().closeDatabase();
    }

    /**
     * Returns the number of OFFLINE_CONTENTDETAIL rows removed for the content id, user and org; 0
     * means the content was not stored.
     */
    public long deleteContentByContentID(String userId, String orgid, String contentID) {
        long delCount;
        SQLiteDatabase database = DataBaseManager.getInstance().openDatabase();
        delCount = database.delete("OFFLINE_CONTENTDETAIL", "userid = ? and orgid = ? and contentid = ? ",
                new String[]{userId, orgid, contentID});

        DataBaseManager.getInstance().closeDatabase();

        return delCount;
    }

    /**
     * Removes the offline category links of one document for the user and org, the counterpart of
     * insertOfflineCategories.
     */
    public void deleteOfflineCategoryRow(String userid, String orgid, String key) {

        SQLiteDatabase database = DataBaseManager.getInstance().openDatabase();
        database.delete("OFFLINECONTENTCATEGORIES", "userid = ? and orgid = ? and dockey = ?",
                new String[]{userid, orgid, key});
        DataBaseManager.getInstance().closeDatabase();
    }

    /**
     * Multi-select variant: copies the CONTENTDETAIL row for the given dockey into
     * OFFLINE_CONTENTDETAIL, tagged with the selected organisation and the current date. Fields
     * are filled only from the catalogue screens; from any other screen a row with null content
     * columns is still inserted. The base page comes from
     * MultipleViewContentHandler.multipleviewcontentlist element 0 instead of the single viewer
     * list.
     */
    public void insertOfflineContentDetailData(Context context, String sdCardFilePath, String fileExtension,
                                               String dockey) {
        String userName = LoginActivity.username;
        String userid = LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).userid;
        String orgid = LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).orgId;

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
        String date = simpleDateFormat.format(calendar.getTime());

        String dockey1 = null, contentId = null, status1 = null, name1 = null, productdescription1 = null, type1 = null, streamingtype1 = null, size1 = null, publisher1 = null, version1 = null, versiondescription1 = null, filepathurl1 = null, basepage1 = null, validity1 = null, copypaste1 = null, save1 = null, print1 = null, printablepages1 = null, nonprintablepages1 = null, search1 = null, watermarkimageurl1 = null, remainingactivationcount1 = null, newversionSize1 = null, isupdateavailable1 = null, accessstatus1 = null, publisheddate1 = null, offlineDays = null, allowTrustedShare1 = null, basePage = null, isSetAccess = null;
        if (context instanceof HomeActivtiy || context instanceof CatalogActivity
                || context instanceof CatalogInfoActivity) {
            // && binds tighter than ||, so this reads as (HomeActivtiy whose fragment tagged 2 is
            // a CatalogFragment) or CatalogActivity or CatalogInfoActivity; from HomeActivtiy
            // showing another fragment the fields stay null.
            if (context instanceof HomeActivtiy
                    && ((HomeActivtiy) context).getSupportFragmentManager().findFragmentByTag("2") instanceof CatalogFragment
                    || context instanceof CatalogActivity || context instanceof CatalogInfoActivity) {
                List<contentsFromDB> db = new LoginDatabaseHandler(context).getdatabydockeyTable(dockey);
                dockey1 = db.get(0).dockey;
                contentId = db.get(0).contentid;
                status1 = db.get(0).status;
                name1 = db.get(0).name;
                productdescription1 = db.get(0).productdescription;
                type1 = db.get(0).type;
                streamingtype1 = db.get(0).streamingtype;
                size1 = db.get(0).size;
                publisher1 = db.get(0).publisher;
                version1 = db.get(0).version;
                versiondescription1 = db.get(0).versiondescription;
                filepathurl1 = db.get(0).filepathurl;
                basepage1 = db.get(0).basepage;
                validity1 = db.get(0).validity;
                copypaste1 = db.get(0).copypaste;
                save1 = db.get(0).save;
                print1 = db.get(0).print;
                printablepages1 = db.get(0).printablepages;
                nonprintablepages1 = db.get(0).nonprintablepages;
                search1 = db.get(0).search;
                watermarkimageurl1 = db.get(0).watermarkimageurl;
                remainingactivationcount1 = db.get(0).remainingactivationcount;
                newversionSize1 = db.get(0).newversionSize;
                isupdateavailable1 = db.get(0).isupdateavailable;
                accessstatus1 = db.get(0).accessstatus;
                publisheddate1 = db.get(0).publisheddate;
                offlineDays = db.get(0).offlinedays;
                allowTrustedShare1 = db.get(0).allowtrustedshare;
                basePage = MultipleViewContentHandler.multipleviewcontentlist.get(0).getViewbasepage();
                isSetAccess = db.get(0).issetaccess;
            }
        }

        Bitmap bitmap = Config.waterMarkBitmap;
        byte[] watermarkBitmapByteArray = null;

        // The blob is stored only for a valid watermark URL with Config.waterMarkBitmap loaded;
        // otherwise watermarkimg stays NULL.
        if (URLUtil.isValidUrl(watermarkimageurl1)) {
            if (bitmap != null) {
                watermarkBitmapByteArray = getbyteArrayBitMap(bitmap);
            }
        }

        SQLiteDatabase database = DataBaseManager.getInstance().openDatabase();
        ContentValues cValues = new ContentValues();
        cValues.put("username", userName);
        cValues.put("userid", userid);
        cValues.put("orgid", orgid);
        cValues.put("date", date);
        cValues.put("dockey", dockey1);
        cValues.put("contentid", contentId);
        cValues.put("status", status1);
        cValues.put("name", name1);
        cValues.put("productdescription", productdescription1);
        cValues.put("type", type1);
        cValues.put("streamingtype", streamingtype1);
        cValues.put("size", size1);
        cValues.put("publisher", publisher1);
        cValues.put("version", version1);
        cValues.put("versiondescription", versiondescription1);
        cValues.put("filepathurl", filepathurl1);
        cValues.put("basepage", basepage1);
        cValues.put("validity", validity1);
        cValues.put("copypaste", copypaste1);
        cValues.put("save", save1);
        cValues.put("print", print1);
        cValues.put("printablepages", printablepages1);
        cValues.put("nonprintablepages", nonprintablepages1);
        cValues.put("search", search1);
        cValues.put("watermarkimageurl", watermarkimageurl1);
        cValues.put("remainingactivationcount", remainingactivationcount1);
        cValues.put("newversionsize", newversionSize1);
        cValues.put("isupdateavailable", isupdateavailable1);
        cValues.put("accessstatus", accessstatus1);
        cValues.put("publisheddate", publisheddate1);
        cValues.put("offlinedays", offlineDays);
        cValues.put("allowtrustedshare", allowTrustedShare1);
        cValues.put("fileextension", fileExtension);
        cValues.put("docbasepage", basePage);
        cValues.put("watermarkimg", watermarkBitmapByteArray);
        cValues.put("sdCardFilePath", sdCardFilePath);
        cValues.put("issetaccess", isSetAccess);

        database.insertOrThrow("OFFLINE_CONTENTDETAIL", null, cValues);
        DataBaseManager.getInstance().closeDatabase();

        Log.i("Insertion Offline:", "Sucess: Name:" + name1);
    }

    /**
     * Encodes the bitmap as PNG bytes for a BLOB column. PNG is lossless, so Bitmap.compress
     * ignores the quality argument of 0 and the stored image keeps every pixel.
     */
    private byte[] getbyteArrayBitMap(Bitmap bitmap) {
        BitmapFactory.Options opt = new BitmapFactory.Options();

        opt.inSampleSize = 1;

        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, bytearrayoutputstream);
        return bytearrayoutputstream.toByteArray();
    }

    /**
     * Every OFFLINE_CONTENTDETAIL row for the user and org as offlineContentsFromDB, including the
     * watermark blob, in cursor order, with no filter on validity; getOfflineSortedType adds the
     * expiry filter and ordering. Exceptions are printed and the rows gathered so far returned.
     */
    public ArrayList<offlineContentsFromDB> getOfflineContentList(String userid, String orgid) {
        ArrayList<offlineContentsFromDB> data = new ArrayList<offlineContentsFromDB>();
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();

        try {
            String selectQuery = "select * from OFFLINE_CONTENTDETAIL where userid=?" + " and orgid=?";
            Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(userid), String.valueOf(orgid)});
            if (c.getCount() != 0) {
                c.moveToFirst();

                // getCount is re-read on each pass but does not change, so the loop runs once per
                // row.
                for (int i = 0; i < c.getCount(); i++) {
                    offlineContentsFromDB db2 = new offlineContentsFromDB();
                    db2.username = c.getString(c.getColumnIndex("username"));
                    db2.userid = c.getString(c.getColumnIndex("userid"));
                    db2.orgid = c.getString(c.getColumnIndex("orgid"));
                    db2.date = c.getString(c.getColumnIndex("date"));
                    db2.dockey = c.getString(c.getColumnIndex("dockey"));
                    db2.contentid = c.getString(c.getColumnIndex("contentid"));
                    db2.status = c.getString(c.getColumnIndex("status"));
                    db2.name = c.getString(c.getColumnIndex("name"));
                    db2.productdescription = c.getString(c.getColumnIndex("productdescription"));
                    db2.type = c.getString(c.getColumnIndex("type"));
                    db2.streamingtype = c.getString(c.getColumnIndex("streamingtype"));
                    db2.size = c.getString(c.getColumnIndex("size"));
                    db2.publisher = c.getString(c.getColumnIndex("publisher"));
                    db2.version = c.getString(c.getColumnIndex("version"));
                    db2.versiondescription = c.getString(c.getColumnIndex("versiondescription"));
                    db2.filepathurl = c.getString(c.getColumnIndex("filepathurl"));
                    db2.basepage = c.getString(c.getColumnIndex("basepage"));
                    db2.validity = c.getString(c.getColumnIndex("validity"));
                    db2.copypaste = c.getString(c.getColumnIndex("copypaste"));
                    db2.save = c.getString(c.getColumnIndex("save"));
                    db2.print = c.getString(c.getColumnIndex("print"));
                    db2.printablepages = c.getString(c.getColumnIndex("printablepages"));
                    db2.nonprintablepages = c.getString(c.getColumnIndex("nonprintablepages"));
                    db2.search = c.getString(c.getColumnIndex("search"));
                    db2.watermarkimageurl = c.getString(c.getColumnIndex("watermarkimageurl"));
                    db2.remainingactivationcount = c.getString(c.getColumnIndex("remainingactivationcount"));
                    db2.newversionsize = c.getString(c.getColumnIndex("newversionsize"));
                    db2.isupdateavailable = c.getString(c.getColumnIndex("isupdateavailable"));
                    db2.accessstatus = c.getString(c.getColumnIndex("accessstatus"));
                    db2.publisheddate = c.getString(c.getColumnIndex("publisheddate"));
                    db2.offlinedays = c.getString(c.getColumnIndex("offlinedays"));
                    db2.allowtrustedshare = c.getString(c.getColumnIndex("allowtrustedshare"));
                    db2.fileextension = c.getString(c.getColumnIndex("fileextension"));
                    db2.docbasepage = c.getString(c.getColumnIndex("docbasepage"));
                    db2.watermarkimg = c.getBlob(c.getColumnIndex("watermarkimg"));
                    db2.sdCardFilePath = c.getString(c.getColumnIndex("sdCardFilePath"));
                    data.add(db2);

                    c.moveToNext();
                }
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DataBaseManager.getInstance().closeDatabase();
        }
        return data;
    }

    /**
     * Lists the user's downloaded documents that are not marked Expired, newest publication date
     * first. sortbyType ALL, in any letter case, keeps every type; any other value must equal the
     * type column exactly.
     */
    public List<offlineContentsFromDB> getOfflineSortedType(String userid, String orgid, String sortbyType) {
        List<offlineContentsFromDB> dataAll = new ArrayList<offlineContentsFromDB>();
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        try {
            String typeQuery = "";
            String[] typeArgs;
            if (sortbyType.equalsIgnoreCase("ALL")) {
                // Rows whose validity is NULL drop out too, because a comparison with NULL is
                // never true in SQL. date(publisheddate) orders correctly only when the stored
                // text is in a form SQLite's date function accepts; other forms give NULL, and
                // NULLs sort after every dated row in DESC order.
                typeQuery = "select * from OFFLINE_CONTENTDETAIL where userid=?" + " and orgid=?"
                        + " and validity <> 'Expired' order by date(publisheddate) DESC";
                typeArgs = new String[]{String.valueOf(userid), String.valueOf(orgid)};
            } else {
                typeQuery = "select * from OFFLINE_CONTENTDETAIL where userid=?" + " and orgid=?"
                        + " and" + " " + " type=?"
                        + " and validity <> " + "'Expired'" + " order by date(publisheddate) DESC";
                // The type is bound as an argument, so the caller's value is never spliced into
                // the SQL text.
                typeArgs = new String[]{String.valueOf(userid), String.valueOf(orgid), sortbyType};
            }
            Cursor c = db.rawQuery(typeQuery, typeArgs);

            int count = c.getCount();
            c.moveToFirst();


            for (int i = 0; i < count; i++) {
                offlineContentsFromDB db2 = new offlineContentsFromDB();

                db2.username = c.getString(c.getColumnIndex("username"));
                db2.userid = c.getString(c.getColumnIndex("userid"));
                db2.orgid = c.getString(c.getColumnIndex("orgid"));
                db2.date = c.getString(c.getColumnIndex("date"));
                db2.dockey = c.getString(c.getColumnIndex("dockey"));
                db2.contentid = c.getString(c.getColumnIndex("contentid"));
                db2.status = c.getString(c.getColumnIndex("status"));
                db2.name = c.getString(c.getColumnIndex("name"));
                db2.productdescription = c.getString(c.getColumnIndex("productdescription"));
                db2.type = c.getString(c.getColumnIndex("type"));
                db2.streamingtype = c.getString(c.getColumnIndex("streamingtype"));
                db2.size = c.getString(c.getColumnIndex("size"));
                db2.publisher = c.getString(c.getColumnIndex("publisher"));
                db2.version = c.getString(c.getColumnIndex("version"));
                db2.versiondescription = c.getString(c.getColumnIndex("versiondescription"));
                db2.filepathurl = c.getString(c.getColumnIndex("filepathurl"));
                db2.basepage = c.getString(c.getColumnIndex("basepage"));
                db2.validity = c.getString(c.getColumnIndex("validity"));
                db2.copypaste = c.getString(c.getColumnIndex("copypaste"));
                db2.save = c.getString(c.getColumnIndex("save"));
                db2.print = c.getString(c.getColumnIndex("print"));
                db2.printablepages = c.getString(c.getColumnIndex("printablepages"));
                db2.nonprintablepages = c.getString(c.getColumnIndex("nonprintablepages"));
                db2.search = c.getString(c.getColumnIndex("search"));
                db2.watermarkimageurl = c.getString(c.getColumnIndex("watermarkimageurl"));
                db2.remainingactivationcount = c.getString(c.getColumnIndex("remainingactivationcount"));
                db2.newversionsize = c.getString(c.getColumnIndex("newversionsize"));
                db2.isupdateavailable = c.getString(c.getColumnIndex("isupdateavailable"));
                db2.accessstatus = c.getString(c.getColumnIndex("accessstatus"));
                db2.publisheddate = c.getString(c.getColumnIndex("publisheddate"));
                db2.offlinedays = c.getString(c.getColumnIndex("offlinedays"));
                db2.allowtrustedshare = c.getString(c.getColumnIndex("allowtrustedshare"));
                db2.fileextension = c.getString(c.getColumnIndex("fileextension"));
                db2.docbasepage = c.getString(c.getColumnIndex("docbasepage"));
                db2.watermarkimg = c.getBlob(c.getColumnIndex("watermarkimg"));
                db2.sdCardFilePath = c.getString(c.getColumnIndex("sdCardFilePath"));
                dataAll.add(db2);

                c.moveToNext();
            }
            c.close();
        } catch (SQLException e) {
            // a failed query yields the rows read so far
        } finally {

            DataBaseManager.getInstance().closeDatabase();
        }

        return dataAll;
    }

    /**
     * Local file path of the first downloaded row for the document, user and org; null when it was
     * not downloaded.
     */
    public String getOfflineLocalpath(String userid, String orgid, String dockey) {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        String selQuery = "Select * from OFFLINE_CONTENTDETAIL where userid=?" + " and orgid=?" + " and dockey=?";
        Cursor c = db.rawQuery(selQuery,
                new String[]{String.valueOf(userid), String.valueOf(orgid), String.valueOf(dockey)});
        String localpath = null;
        if ((c.getCount()) > 0) {
            c.moveToFirst();
            localpath = c.getString(c.getColumnIndex("sdCardFilePath"));
        }
        c.close();
        DataBaseManager.getInstance().closeDatabase();
        return localpath;
    }

    /**
     * True when the user and org have at least one downloaded row for the dockey;
     * getOfflineContentExist_withdockey asks the same without the user and org filter.
     */
    public boolean checkIfDocExists(String userid, String orgid, String dockey) {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();

        String selQuery = "Select * from OFFLINE_CONTENTDETAIL where userid=?" + " and orgid=?" + " and dockey=?";

        Cursor c = db.rawQuery(selQuery,
                new String[]{String.valueOf(userid), String.valueOf(orgid), String.valueOf(dockey)});
        boolean returnVal;
        returnVal = c.getCount() > 0;

        c.close();
        DataBaseManager.getInstance().closeDatabase();

        return returnVal;
    }


	/**
	 * Holder for one comment or note: comments carries text from either the comments or the notes
	 * column, date the stored date text. It is an inner, non-static class, so code outside this
	 * handler creates one through an instance, as handler.new CommentsOrNotes().
	 */
	public class CommentsOrNotes {
		public String comments;
		public String date;
	}

	/**
	 * One OFFLINEANNOTATION row, field for field, as returned by AnnotationLocalToSync; like
	 * CommentsOrNotes it is an inner class and needs a handler instance to be created.
	 */
	public class AnnotationLocal {
		public String appversion, deviceid, devicename, deviceos, contentid,
				dockey, filename, orgid, userid, versionnumber;
	}

	/**
	 * Removes the removal records of one document for the user and org; the count check only
	 * decides whether delete runs.
	 */
	public void deleteOfflineDeletedContent(String userid, String orgid,
			String dockey) {

		SQLiteDatabase db_count = DataBaseManager.getInstance().openDatabase();
		String Query_check = "select * from  OFFLINECONTENTDELETED"
				+ " where userid=? and orgid=? and dockey=?";
		Cursor cursor_check = db_count.rawQuery(Query_check, new String[] {
				String.valueOf(userid), String.valueOf(orgid),
				String.valueOf(dockey) });

		int icount = cursor_check.getCount();

		if (icount == 0) {

		} else if (icount > 0) {

			db_count.delete("OFFLINECONTENTDELETED",
					"userid = ? and orgid = ? and dockey = ?",
					new String[] { userid, orgid, dockey });

		}

		cursor_check.close();
		DataBaseManager.getInstance().closeDatabase();

	}

	/**
	 * Adds an OFFLINEVIEWINGTIMEFRAME row with the current time as first_view and the content's
	 * offlinedays as offline_access_timeframe. There is no existence check, so each call adds
	 * another row; getOfflineViewingTimeFrame returns the first one.
	 */
	public void insertOfflineViewingTime(offlineContentsFromDB offlineContents,
			String userid) {

		// first view

		String contentid = offlineContents.contentid;
		String offlinedays = offlineContents.offlinedays;

		Date Date_firstView = new Date();
		// 24-hour clock with seconds, month first, in the default time zone.
		String firstView = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss")
				.format(Date_firstView);

		ContentValues Values_offlineaccess = new ContentValues();
		Values_offlineaccess.put("contentid", contentid);
		Values_offlineaccess.put("userid", userid);
		Values_offlineaccess.put("offline_access_timeframe", offlinedays);
		Values_offlineaccess.put("first_view", firstView);
		SQLiteDatabase db_offlineaccess = DataBaseManager.getInstance()
				.openDatabase();
		db_offlineaccess.insertOrThrow("OFFLINEVIEWINGTIMEFRAME", null,
				Values_offlineaccess);
		DataBaseManager.getInstance().closeDatabase();

	}

	/**
	 * Upserts the offline window of one content for a user: the select on userid and contentid
	 * decides between update and insert, so this method creates at most one row per pair. All date
	 * values are stored as the caller passes them.
	 */
	public void insertOfflineNewViewingTime(String contentid, String offlinedays,
			String userid, String serverdate, String offlineactivateddate,
			String offlineexpireddate, String currentdate) {

		SQLiteDatabase database = DataBaseManager.getInstance().openDatabase();

		ContentValues Values_offlineaccess = new ContentValues();
		Values_offlineaccess.put("contentid", contentid);
		Values_offlineaccess.put("userid", userid);
		Values_offlineaccess.put("offlinedays", offlinedays);
		Values_offlineaccess.put("serverdate", serverdate);
		Values_offlineaccess.put("offlineactivateddate", offlineactivateddate);
		Values_offlineaccess.put("offlineexpireddate", offlineexpireddate);
		Values_offlineaccess.put("currentdate", currentdate);

		String query = "select * from  OFFLINENEWVIEWINGTIMEFRAME"
				+ " where userid=? and contentid=?";
		Cursor cursor = database.rawQuery(query, new String[] {
				String.valueOf(userid), String.valueOf(contentid) });

		// The try covers only the write; cursor and database are closed in finally whether or not
		// it fails.
		try {
			int count = cursor.getCount();

			if (count > 0) {
				String Update_string = "userid = ? and contentid = ?";
				database.update("OFFLINENEWVIEWINGTIMEFRAME",
						Values_offlineaccess, Update_string, new String[] {
								String.valueOf(userid),
								String.valueOf(contentid) });
			} else {

				database.insertOrThrow("OFFLINENEWVIEWINGTIMEFRAME", null,
						Values_offlineaccess);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
			DataBaseManager.getInstance().closeDatabase();
		}

	}

	/**
	 * Returns the stored window as a map with keys offlinedays, serverdate, offlineactivateddate,
	 * offlineexpireddate and currentdate from the first matching row; an empty map, never null,
	 * when the pair has no row.
	 */
	public HashMap<String, String> getOfflineNewViewingTime(String userid,
			String contentid) {

		SQLiteDatabase db_timeframe = DataBaseManager.getInstance()
				.openDatabase();

		String offlinedays, serverdate, offlineactivateddate, offlineexpireddate, currentdate;
		HashMap<String, String> getDownload = new HashMap<String, String>();

		String Query_timeframe = "select * from  OFFLINENEWVIEWINGTIMEFRAME"
				+ " where userid=? and contentid=?";
		Cursor cursor_Timeframe = db_timeframe.rawQuery(Query_timeframe,
				new String[] { String.valueOf(userid),
						String.valueOf(contentid) });
		int countTimeframe = cursor_Timeframe.getCount();

		if (countTimeframe == 0) {
		} else if (countTimeframe > 0) {
			cursor_Timeframe.moveToFirst();
			offlinedays = cursor_Timeframe.getString(cursor_Timeframe
					.getColumnIndex("offlinedays"));
			serverdate = cursor_Timeframe.getString(cursor_Timeframe
					.getColumnIndex("serverdate"));
			offlineactivateddate = cursor_Timeframe
					.getString(cursor_Timeframe
							.getColumnIndex("offlineactivateddate"));

			offlineexpireddate = cursor_Timeframe.getString(cursor_Timeframe
					.getColumnIndex("offlineexpireddate"));
			currentdate = cursor_Timeframe.getString(cursor_Timeframe
					.getColumnIndex("currentdate"));

			getDownload.put("offlinedays", offlinedays);
			getDownload.put("serverdate", serverdate);
			getDownload.put("offlineactivateddate", offlineactivateddate);
			getDownload.put("offlineexpireddate", offlineexpireddate);
			getDownload.put("currentdate", currentdate);

		}

		cursor_Timeframe.close();
		DataBaseManager.getInstance().closeDatabase();
		return getDownload;
	}

	public boolean checkFirstViewFromDb(String contentid, String userid) {

		SQLiteDatabase db_check = DataBaseManager.getInstance().openDatabase();
		String Query_check = "select * from  OFFLINEVIEWINGTIMEFRAME"
				+ " where userid=? and contentid=?";
		Cursor cursor = db_check.rawQuery(Query_check, new String[] {
				String.valueOf(userid), String.valueOf(contentid) });
		cursor.getCount();

		cursor.close();
		DataBaseManager.getInstance().closeDatabase();
		return false;
	}

	/**
	 * Map with keys startDate, holding the first_view text, and offlineDays for the first matching
	 * row, or an empty map when the content was never viewed offline by this user.
	 */
	public HashMap<String, String> getOfflineViewingTimeFrame(String userid,
			String contentid) {

		SQLiteDatabase db_timeframe = DataBaseManager.getInstance()
				.openDatabase();

		String startDate, offlineDays;
		HashMap<String, String> getDownload = new HashMap<String, String>();

		String Query_timeframe = "select * from  OFFLINEVIEWINGTIMEFRAME"
				+ " where userid=? and contentid=?";
		Cursor cursor_Timeframe = db_timeframe.rawQuery(Query_timeframe,
				new String[] { String.valueOf(userid),
						String.valueOf(contentid) });
		int countTimeframe = cursor_Timeframe.getCount();

		if (countTimeframe == 0) {
		} else if (countTimeframe > 0) {
			cursor_Timeframe.moveToFirst();
			startDate = cursor_Timeframe.getString(cursor_Timeframe
					.getColumnIndex("first_view"));
			offlineDays = cursor_Timeframe.getString(cursor_Timeframe
					.getColumnIndex("offline_access_timeframe"));

			getDownload.put("startDate", startDate);
			getDownload.put("offlineDays", offlineDays);

		}

		cursor_Timeframe.close();
		DataBaseManager.getInstance().closeDatabase();
		return getDownload;
	}

	/**
	 * Clears OFFLINEVIEWINGTIMEFRAME for every user and content.
	 */
	public void deleteViewingOfflineTimeFrame() {
		SQLiteDatabase db_Viewing = DataBaseManager.getInstance()
				.openDatabase();
		db_Viewing.delete("OFFLINEVIEWINGTIMEFRAME", null, null);
		DataBaseManager.getInstance().closeDatabase();
	}

	/**
	 * The dockey argument is matched against the contentid column, so callers must pass the value
	 * insertOfflineViewingTime stored there; rows of every user are removed.
	 */
	public void deleteViewingOfflineTimeFrameByDockey(String dockey) {
		SQLiteDatabase db_Viewing = DataBaseManager.getInstance()
				.openDatabase();
		String whereClause = "contentid = ? ";

		String whereArgs[] = { dockey };

		db_Viewing.delete("OFFLINEVIEWINGTIMEFRAME", whereClause, whereArgs);

		DataBaseManager.getInstance().closeDatabase();
	}

	/**
	 * Upserts the profile of a user in an org: insert when no row exists for userid and orgid,
	 * otherwise overwrite all seven columns of the stored row.
	 */
	public void insertOfflineAccountsDetail(String userid, String orgid,
			String username, String firstname, String lastname,
			String organization, String country) {

		SQLiteDatabase db_Accounts = DataBaseManager.getInstance()
				.openDatabase();

		ContentValues Values_accountsDetail = new ContentValues();
		Values_accountsDetail.put("userid", userid);
		Values_accountsDetail.put("orgid", orgid);
		Values_accountsDetail.put("username", username);
		Values_accountsDetail.put("firstname", firstname);
		Values_accountsDetail.put("lastname", lastname);
		Values_accountsDetail.put("organization", organization);
		Values_accountsDetail.put("country", country);

		// Check whether the account detail exists

		String Query_check = "select * from OFFLINEACCOUNTSDETAIL"
				+ " where userid=? and orgid=?";

		Cursor cursor = db_Accounts.rawQuery(Query_check, new String[] {
				String.valueOf(userid), String.valueOf(orgid) });
		int count = cursor.getCount();

		if (count == 0) {

			// No row yet: insert the account detail
			db_Accounts.insert("OFFLINEACCOUNTSDETAIL", null,
					Values_accountsDetail);

		} else {

			db_Accounts.update("OFFLINEACCOUNTSDETAIL",
					Values_accountsDetail, "userid = ? and orgid = ?",
					new String[] { userid, orgid });

		}

		cursor.close();
		DataBaseManager.getInstance().closeDatabase();

	}

	/**
	 * Appends a comment; the AUTOINCREMENT _id gives each row a rising id within this table, which
	 * getOfflineComments sorts on.
	 */
	public void insertOnlineComments(String userid, String orgid, String dockey,
			String date, String pagenumber, String version, String comments) {

		SQLiteDatabase dbcomments = DataBaseManager.getInstance()
				.openDatabase();

		ContentValues Values_comments = new ContentValues();

		Values_comments.put("userid", userid);
		Values_comments.put("orgid", orgid);
		Values_comments.put("dockey", dockey);
		Values_comments.put("date", date);
		Values_comments.put("pagenumber", pagenumber);
		Values_comments.put("version", version);
		Values_comments.put("comments", comments);

		dbcomments.insertOrThrow("ONLINECOMMENTS", null, Values_comments);
		DataBaseManager.getInstance().closeDatabase();

	}

	/**
	 * Comments of one page of one document for the user and org, in cursor order with no sort; an
	 * SQLException is swallowed and the list built so far returned.
	 */
	public ArrayList<CommentsOrNotes> getOnlineComments(String userid,
			String orgid, String pagenumber, String dockey) {

		SQLiteDatabase dbcomments = DataBaseManager.getInstance()
				.openDatabase();
		ArrayList<CommentsOrNotes> arr_comments = new ArrayList<CommentsOrNotes>();

		try {
			String comments_query = "select * from ONLINECOMMENTS"
					+ " where userid=? and orgid=? and pagenumber=? and dockey=?";

			Cursor cursor = dbcomments.rawQuery(comments_query, new String[] {
					String.valueOf(userid), String.valueOf(orgid),
					String.valueOf(pagenumber), String.valueOf(dockey) });
			int count = cursor.getCount();

			if (count == 0) {

			} else {
				cursor.moveToFirst();

				for (int j = 0; j < count; j++) {
					CommentsOrNotes comment = new CommentsOrNotes();
					comment.comments = cursor.getString(cursor
							.getColumnIndex("comments"));
					comment.date = cursor.getString(cursor
							.getColumnIndex("date"));
					arr_comments.add(comment);
					cursor.moveToNext();
				}
			}
			cursor.close();
		} catch (SQLException e) {
		} finally {
			DataBaseManager.getInstance().closeDatabase();
		}

		return arr_comments;

	}

	/**
	 * Appends a note for a document; notes carry no page number, unlike comments.
	 */
	public void insertOnlineNotes(String userid, String orgid, String dockey,
			String date, String version, String notes) {

		SQLiteDatabase dbnotes = DataBaseManager.getInstance().openDatabase();

		ContentValues Values_notes = new ContentValues();

		Values_notes.put("userid", userid);
		Values_notes.put("orgid", orgid);
		Values_notes.put("dockey", dockey);
		Values_notes.put("date", date);
		Values_notes.put("version", version);
		Values_notes.put("notes", notes);

		dbnotes.insertOrThrow("ONLINENOTES", null, Values_notes);
		DataBaseManager.getInstance().closeDatabase();

	}

	/**
	 * Notes of one document for the user and org, mapped into CommentsOrNotes with the note text
	 * in its comments field.
	 */
	public ArrayList<CommentsOrNotes> getOnlineNotes(String userId,
			String orgId, String dockey) {

		SQLiteDatabase dbnotes = DataBaseManager.getInstance().openDatabase();
		ArrayList<CommentsOrNotes> arr_notes = new ArrayList<CommentsOrNotes>();

		try {
			String notes_query = "select * from ONLINENOTES"
					+ " where userid=? and orgid=? and dockey=?";

			Cursor cursor = dbnotes.rawQuery(notes_query, new String[] {
					String.valueOf(userId), String.valueOf(orgId),
					String.valueOf(dockey) });
			int count = cursor.getCount();

			if (count == 0) {

			} else {
				cursor.moveToFirst();
				for (int j = 0; j < count; j++) {
					CommentsOrNotes note = new CommentsOrNotes();
					note.comments = cursor.getString(cursor
							.getColumnIndex("notes"));
					note.date = cursor.getString(cursor
							.getColumnIndex("date"));
					arr_notes.add(note);
					cursor.moveToNext();
				}
			}
			cursor.close();

		} catch (SQLException e) {
		} finally {
			DataBaseManager.getInstance().closeDatabase();
		}

		return arr_notes;
	}

	/**
	 * Appends an offline comment; insertOrThrow lets a failed insert raise SQLException to the
	 * caller.
	 */
	public void insertOfflineComments(String userid, String orgid,
			String dockey, String date, String pagenumber, String version,
			String comments) {

		SQLiteDatabase dbcomments = DataBaseManager.getInstance()
				.openDatabase();

		ContentValues Values_comments = new ContentValues();

		Values_comments.put("userid", userid);
		Values_comments.put("orgid", orgid);
		Values_comments.put("dockey", dockey);
		Values_comments.put("date", date);
		Values_comments.put("pagenumber", pagenumber);
		Values_comments.put("version", version);
		Values_comments.put("comments", comments);

		dbcomments.insertOrThrow("OFFLINECOMMENTS", null, Values_comments);
		DataBaseManager.getInstance().closeDatabase();

	}

	/**
	 * Merges offline and online comments of one page and sorts them by _id, highest first. The two
	 * tables number their rows independently, so offline id 5 sorts above online id 3 whatever
	 * their dates. Eight arguments are bound because the same four conditions appear in both
	 * halves of the UNION ALL, which keeps identical rows from both tables.
	 */
	public ArrayList<CommentsOrNotes> getOfflineComments(String userid,
			String orgid, String pagenumber, String dockey) {

		SQLiteDatabase dbcomments = DataBaseManager.getInstance()
				.openDatabase();
		ArrayList<CommentsOrNotes> arr_comments = new ArrayList<CommentsOrNotes>();
		try {
			String comments_query = "select * from(select * from OFFLINECOMMENTS"
					+ " where userid=? and orgid=? and pagenumber=? and dockey=?"
					+ " UNION ALL select * from ONLINECOMMENTS"
					+ " where userid=? and orgid=? and pagenumber=? and dockey=?"
					+ ") ORDER BY _id DESC";

			Cursor cursor = dbcomments.rawQuery(comments_query, new String[] {
					String.valueOf(userid), String.valueOf(orgid),
					String.valueOf(pagenumber), String.valueOf(dockey),
					String.valueOf(userid), String.valueOf(orgid),
					String.valueOf(pagenumber), String.valueOf(dockey) });
			int count = cursor.getCount();

			if (count == 0) {

			} else {
				cursor.moveToFirst();

				for (int j = 0; j < count; j++) {
					CommentsOrNotes commentsOrNotes = new CommentsOrNotes();
					commentsOrNotes.comments = cursor.getString(cursor
							.getColumnIndex("comments"));

					commentsOrNotes.date = cursor.getString(cursor
							.getColumnIndex("date"));
					arr_comments.add(commentsOrNotes);
					cursor.moveToNext();
				}
			}
			cursor.close();
		} catch (SQLException e) {

		} finally {
			DataBaseManager.getInstance().closeDatabase();
		}

		return arr_comments;

	}

	/**
	 * Removes every online comment of the document for the user and org, across all pages; an
	 * SQLiteException is swallowed and the database still handed back.
	 */
	public void deleteONlineCommentsOfDockey(String userid, String orgid,
			String dockey) {
		try {

			SQLiteDatabase db_delete = DataBaseManager.getInstance()
					.openDatabase();

			db_delete.delete("ONLINECOMMENTS",
					"userid = ? and orgid = ? and dockey = ?",
					new String[] { userid, orgid, dockey });

		} catch (SQLiteException e) {
		} finally {
			DataBaseManager.getInstance().closeDatabase();
		}
	}

	/**
	 * Appends an offline note; unlike insertOfflineComments, an SQLiteException here is swallowed.
	 */
	public void insertOfflineNotes(String userid, String orgid, String dockey,
			String date, String version, String notes) {

		try {

			SQLiteDatabase dbnotes = DataBaseManager.getInstance()
					.openDatabase();

			ContentValues Values_notes = new ContentValues();

			Values_notes.put("userid", userid);
			Values_notes.put("orgid", orgid);
			Values_notes.put("dockey", dockey);
			Values_notes.put("date", date);
			Values_notes.put("version", version);
			Values_notes.put("notes", notes);

			dbnotes.insertOrThrow("OFFLINENOTES", null, Values_notes);

		} catch (SQLiteException e) {
		} finally {
			DataBaseManager.getInstance().closeDatabase();
		}

	}

	/**
	 * Same merge as getOfflineComments, for notes: both tables, highest _id first by each table's
	 * own numbering, with no page filter.
	 */
	public ArrayList<CommentsOrNotes> getOfflineNotes(String userid,
			String orgid, String dockey) {

		ArrayList<CommentsOrNotes> arr_notes = new ArrayList<CommentsOrNotes>();
		try {
			SQLiteDatabase dbnotes = DataBaseManager.getInstance()
					.openDatabase();

			String notes_query = "select * from(select * from OFFLINENOTES"
					+ " where userid=? and orgid=? and dockey=?"
					+ " UNION ALL select * from ONLINENOTES"
					+ " where userid=? and orgid=? and dockey=?"
					+ ")ORDER BY _id DESC";

			Cursor cursor = dbnotes.rawQuery(notes_query, new String[] {
					String.valueOf(userid), String.valueOf(orgid),
					String.valueOf(dockey), String.valueOf(userid),
					String.valueOf(orgid), String.valueOf(dockey) });
			int count = cursor.getCount();

			if (count == 0) {

			} else {
				cursor.moveToFirst();

				for (int j = 0; j < count; j++) {
					CommentsOrNotes commentsOrNotes = new CommentsOrNotes();
					commentsOrNotes.comments = cursor.getString(cursor
							.getColumnIndex("notes"));

					commentsOrNotes.date = cursor.getString(cursor
							.getColumnIndex("date"));
					arr_notes.add(commentsOrNotes);
					cursor.moveToNext();
				}
			}
			cursor.close();

		} catch (SQLException e) {
		} finally {
			DataBaseManager.getInstance().closeDatabase();
		}

		return arr_notes;
	}

	/**
	 * Uid, Org_id and dUi are the user id, org id and dockey matched by the delete; every online
	 * note of that document is removed.
	 */
	public void deleteOnlineNotesOfDockey(String Uid, String Org_id, String dUi) {

		SQLiteDatabase db_delete = DataBaseManager.getInstance()
				.openDatabase();

		db_delete.delete("ONLINENOTES",
				"userid = ? and orgid = ? and dockey = ?", new String[] {
				Uid, Org_id, dUi });
		DataBaseManager.getInstance().closeDatabase();

	}

	/**
	 * Stores one webapi value for the user and org, one row per call, so the same value stored
	 * twice stays twice; getOfflineSyncWebapi returns them and deleteOfflineSyncWebapi clears
	 * them.
	 */
	public void insertOfflineSyncWebapi(String userid, String orgid, String webapi) {

		SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();

		ContentValues contentValues = new ContentValues();

		contentValues.put("userid", userid);
		contentValues.put("orgid", orgid);
		contentValues.put("webapi", webapi);

		db.insertOrThrow("OFFLINESYNC", null, contentValues);
		DataBaseManager.getInstance().closeDatabase();
	}

	/**
	 * Removes all stored webapi rows of the user and org at once; the count check only decides
	 * whether delete runs.
	 */
	public void deleteOfflineSyncWebapi(String userid, String orgid) {

		SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();

		String query = "Select * from OFFLINESYNC where userid=? and orgid=?";

		Cursor cursor = db.rawQuery(query, new String[] {
				String.valueOf(userid), String.valueOf(orgid) });

		int count = cursor.getCount();

		if (count == 0) {

		} else {
			db.delete("OFFLINESYNC", "userid = ? and orgid = ?",
					new String[] { userid, orgid });

		}
		cursor.close();
		DataBaseManager.getInstance().closeDatabase();
	}

	/**
	 * webapi values of the user and org in cursor order, or an empty list when none are stored.
	 */
	public ArrayList<String> getOfflineSyncWebapi(String userid, String orgid) {

		SQLiteDatabase db_notes = DataBaseManager.getInstance().openDatabase();
		ArrayList<String> list = new ArrayList<String>();
		try {
			String notes_query = "select * from OFFLINESYNC"
					+ " where userid=? and orgid=?";

			Cursor cursor = db_notes.rawQuery(notes_query, new String[] {
					String.valueOf(userid), String.valueOf(orgid) });
			int count = cursor.getCount();

			if (count == 0) {

			} else {
				cursor.moveToFirst();

				for (int j = 0; j < count; j++) {
					String temp = cursor.getString(cursor
							.getColumnIndex("webapi"));
					list.add(temp);
					cursor.moveToNext();
				}
			}
			cursor.close();

		} catch (SQLException e) {
		} finally {
			DataBaseManager.getInstance().closeDatabase();
		}

		return list;
	}

	/**
	 * Adds one OFFLINEANNOTATION row describing an annotation file with device and app details;
	 * insertOrThrow lets a failure reach the caller, and nothing stops two rows for the same
	 * document.
	 */
	public void SaveOfflineAnnotation(String userid, String orgid,
			String deviceid, String devicename, String deviceos,
			String appversion, String contentid, String dockey,
			String versionnumber, String filename) {

		SQLiteDatabase dbnotes = DataBaseManager.getInstance().openDatabase();

		ContentValues Values_offlineAnnotation = new ContentValues();

		Values_offlineAnnotation.put("userid", userid);
		Values_offlineAnnotation.put("orgid", orgid);
		Values_offlineAnnotation.put("deviceid", deviceid);
		Values_offlineAnnotation.put("devicename", devicename);
		Values_offlineAnnotation.put("deviceos", deviceos);
		Values_offlineAnnotation.put("appversion", appversion);
		Values_offlineAnnotation.put("contentid", contentid);
		Values_offlineAnnotation.put("dockey", dockey);
		Values_offlineAnnotation.put("versionnumber", versionnumber);
		Values_offlineAnnotation.put("filename", filename);

		dbnotes.insertOrThrow("OFFLINEANNOTATION", null,
				Values_offlineAnnotation);

		DataBaseManager.getInstance().closeDatabase();

	}

	/**
	 * All annotation rows of a document for the user and org, copied into AnnotationLocal in
	 * cursor order; deleteOfflineAnnotationLocal removes the same set of rows.
	 */
	public ArrayList<AnnotationLocal> AnnotationLocalToSync(String userid,
			String orgid, String dockey) {

		SQLiteDatabase db_notes = DataBaseManager.getInstance().openDatabase();
		ArrayList<AnnotationLocal> list = new ArrayList<AnnotationLocal>();
		try {
			String notes_query = "select * from OFFLINEANNOTATION"
					+ " where userid=? and orgid=? and dockey=?";

			Cursor cursor = db_notes.rawQuery(notes_query, new String[] {
					String.valueOf(userid), String.valueOf(orgid),
					String.valueOf(dockey) });
			int count = cursor.getCount();

			if (count == 0) {

			} else {
				cursor.moveToFirst();

				for (int j = 0; j < count; j++) {

					AnnotationLocal annotationLocal = new AnnotationLocal();
					annotationLocal.userid = cursor.getString(cursor
							.getColumnIndex("userid"));

					annotationLocal.orgid = cursor.getString(cursor
							.getColumnIndex("orgid"));
					annotationLocal.deviceid = cursor.getString(cursor
							.getColumnIndex("deviceid"));

					annotationLocal.devicename = cursor.getString(cursor
							.getColumnIndex("devicename"));

					annotationLocal.deviceos = cursor.getString(cursor
							.getColumnIndex("deviceos"));

					annotationLocal.appversion = cursor.getString(cursor
							.getColumnIndex("appversion"));

					annotationLocal.contentid = cursor.getString(cursor
							.getColumnIndex("contentid"));

					annotationLocal.dockey = cursor.getString(cursor
							.getColumnIndex("dockey"));

					annotationLocal.versionnumber = cursor.getString(cursor
							.getColumnIndex("versionnumber"));

					annotationLocal.filename = cursor.getString(cursor
							.getColumnIndex("filename"));

					list.add(annotationLocal);
					cursor.moveToNext();
				}
			}
			cursor.close();

		} catch (SQLException e) {
		} finally {
			DataBaseManager.getInstance().closeDatabase();
		}

		return list;
	}

	/**
	 * Returns the same rows, in the same shape and order, as AnnotationLocalToSync.
	 */
	public ArrayList<AnnotationLocal> AnnotationLocalToSyn(String userid,
			String orgid, String dockey) {

		SQLiteDatabase db_check = DataBaseManager.getInstance().openDatabase();
		ArrayList<AnnotationLocal> list = new ArrayList<AnnotationLocal>();
		try {
			String check_query = "select * from OFFLINEANNOTATION"
					+ " where userid=? and orgid=? and dockey=?";

			Cursor cursor = db_check.rawQuery(check_query, new String[] {
					String.valueOf(userid), String.valueOf(orgid),
					String.valueOf(dockey) });
			int count = cursor.getCount();

			if (count == 0) {

			} else {
				cursor.moveToFirst();

				for (int j = 0; j < count; j++) {
					AnnotationLocal annotationLocal = new AnnotationLocal();

					annotationLocal.userid = cursor.getString(cursor
							.getColumnIndex("userid"));

					annotationLocal.orgid = cursor.getString(cursor
							.getColumnIndex("orgid"));
					annotationLocal.deviceid = cursor.getString(cursor
							.getColumnIndex("deviceid"));

					annotationLocal.devicename = cursor.getString(cursor
							.getColumnIndex("devicename"));

					annotationLocal.deviceos = cursor.getString(cursor
							.getColumnIndex("deviceos"));

					annotationLocal.appversion = cursor.getString(cursor
							.getColumnIndex("appversion"));

					annotationLocal.contentid = cursor.getString(cursor
							.getColumnIndex("contentid"));

					annotationLocal.dockey = cursor.getString(cursor
							.getColumnIndex("dockey"));

					annotationLocal.versionnumber = cursor.getString(cursor
							.getColumnIndex("versionnumber"));

					annotationLocal.filename = cursor.getString(cursor
							.getColumnIndex("filename"));

					list.add(annotationLocal);
					cursor.moveToNext();
				}
			}
			cursor.close();

		} catch (SQLException e) {
		} finally {
			DataBaseManager.getInstance().closeDatabase();
		}

		return list;
	}


  	/**
  	 * Watermark settings of one document as read by GetOfflineWatermark. Fields start as empty
  	 * strings, but a value read from a NULL column replaces them with null.
  	 */
  	public class WatermarkData{
  		public String wmoption = "",  wmposition = "",wmtext = "",wmfontcolor = "",wmfontsize = "",wmopacity = "",wmimgpath = "";
  	}

	//************************ HANDLERS FOR OFFLINE ANNOTATION**********

	public void deleteOfflineAnnotationLocal(String userid,String orgid, String dockey )
	{

		// Removes every annotation row of the document for the user and org.
		SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
		int i = db.delete("OFFLINEANNOTATION", "userid = ? and orgid = ?"+" and dockey = ?", new String[] { userid,orgid,dockey});
		DataBaseManager.getInstance().closeDatabase();

    }
	/**
	 * Keeps one OFFLINEWATERMARK row per dockey: insert when none exists, otherwise overwrite
	 * option, position, text, colour, font size, opacity and image path.
	 */
	public void SaveOfflineWatermark(String dockey, String wm_option, String position, String text, String wmfontcolor, String wmfontsize, String wmopacity, String wmimgpath){
		SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
		ContentValues values = new ContentValues();
		values.put("dockey",dockey);
		values.put("wm_option", wm_option);
		values.put("wm_position", position);
		values.put("wm_text", text);

		values.put("wm_color", wmfontcolor);
		values.put("wm_fontsize", wmfontsize);
		values.put("wm_opacity",wmopacity );
		values.put("wm_imgpath", wmimgpath);
		String countQuery = "select * from OFFLINEWATERMARK where dockey=?";
		Cursor cursor = db.rawQuery(countQuery, new String[] { String.valueOf(dockey) });
		if(cursor.getCount()==0){
			db.insertOrThrow("OFFLINEWATERMARK", null, values);
		}else{
			db.update("OFFLINEWATERMARK", values , "dockey=?" , new String[] { String.valueOf(dockey) });
		}

		DataBaseManager.getInstance().closeDatabase();
	}
	/**
	 * Returns the watermark rows of the document, one when SaveOfflineWatermark wrote it; an empty
	 * list when none exist.
	 */
	public ArrayList<WatermarkData> GetOfflineWatermark(String dockey){
		SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
		ArrayList<WatermarkData> arrWmdata = new ArrayList<>();
		try {
			String countQuery = "select * from OFFLINEWATERMARK where dockey=?";
			Cursor cursor = db.rawQuery(countQuery, new String[] { String.valueOf(dockey) });
			int dbResult = cursor.getCount();
			if (dbResult==0){
				return arrWmdata;
			}
			cursor.moveToFirst();
			for (int i=0;i<dbResult;i++) {
				WatermarkData data = new WatermarkData();
				data.wmoption = cursor.getString(cursor.getColumnIndex("wm_option"));
				data.wmposition = cursor.getString(cursor.getColumnIndex("wm_position"));
				data.wmtext = cursor.getString(cursor.getColumnIndex("wm_text"));
				data.wmfontcolor = cursor.getString(cursor.getColumnIndex("wm_color"));
				data.wmfontsize = cursor.getString(cursor.getColumnIndex("wm_fontsize"));
				data.wmopacity = cursor.getString(cursor.getColumnIndex("wm_opacity"));
				data.wmimgpath = cursor.getString(cursor.getColumnIndex("wm_imgpath"));
				arrWmdata.add(data);
				cursor.moveToNext();
			}
			cursor.close();
		}
		catch (SQLException e) {
		}
		finally {
			DataBaseManager.getInstance().closeDatabase();

		}
		return arrWmdata;
	}
	/**
	 * Removes the watermark row of the document.
	 */
	public void deleteWatermark(String dockey)
	{
		SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
		db.delete("OFFLINEWATERMARK", "dockey = ?", new String[] { dockey});
		DataBaseManager.getInstance().closeDatabase();

	}
	// ************* OFFLINE HANDLERS********************

	public void updateOfflineContentList(CommonData data)
	{
		// Refreshes server-side fields of a downloaded document from CommonData, matched only by
		// dockey, so every user's row for that document changes.
		SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();

		ContentValues values = new ContentValues();

		values.put("status",data.status);
		values.put("size",data.size);
		values.put("version",data.version);
		values.put("versiondescription",data.versiondescription);
		values.put("validity",data.validity);
		values.put("save",data.save);
		values.put("search",data.search);
		values.put("remainingactivationcount",data.remainingactivationcount);
		values.put("isupdateavailable",data.isupdateavailable);
		values.put("accessstatus",data.accessstatus);
		values.put("publisheddate",data.publisheddate);
		values.put("offlinedays",data.offlinedays);
		values.put("allowtrustedshare",data.allowtrustedshare);
		values.put("allowtrustedshare",data.allowtrustedshare);
		values.put("watermarkimageurl",data.watermarkimageurl);

		// The stored watermark image is cleared when the new URL is null or the text null;
		// otherwise the old blob stays.
		if(data.watermarkimageurl == null || data.watermarkimageurl.equalsIgnoreCase("null"))
		{
			 values.put("watermarkimg", (byte[]) null);
		}

		db.update("OFFLINE_CONTENTDETAIL", values, "dockey=? ", new String[] { data.dockey.toString() });

		// Reset after the update, so the next reader of Config.offline_enable_dockey sees no
		// pending key.
		Config.offline_enable_dockey = null;
		DataBaseManager.getInstance().closeDatabase();

	}

	/**
	 * Array of dockey values over every OFFLINE_CONTENTDETAIL row, in cursor order; an empty array
	 * when nothing is stored.
	 */
	public String[] getOfflineDockey(String userId, String orgId) {
		SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();

		String countQuery = "select * from OFFLINE_CONTENTDETAIL";
		Cursor cursor = db.rawQuery(countQuery, null);

		int dbResult = cursor.getCount();
		String dockeys[] = new String[dbResult];

		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			dockeys[i] = cursor.getString(cursor.getColumnIndex("dockey"));
			cursor.moveToNext();

		}
		cursor.close();
		DataBaseManager.getInstance().closeDatabase();
		return dockeys;
	}
	
		/**
		 * Replaces the watermark blob of every row for the document with the PNG bytes of the
		 * given bitmap.
		 */
		public void updateImageWaterMark(String dockey, Bitmap waterMarkImage)
		{
			SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
			
			byte[] img =  getbyteArrayBitMap(waterMarkImage);
			
			ContentValues values = new ContentValues();

			values.put("watermarkimg",img);

			db.update("OFFLINE_CONTENTDETAIL", values, "dockey=? ", new String[] { dockey });

			DataBaseManager.getInstance().closeDatabase();

		}
	//************* offtogglestate********
	
	public void deleteOfflineToggleState(String dockey)
	{
		// Removes the toggle rows of the document for every user and org, matched on contentkey,
		// where insertOffState stores the dockey.
		SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
		db.delete("OFFTOGGLESTATE", "contentkey = ? ", new String[] { dockey});
		DataBaseManager.getInstance().closeDatabase();

	}
	//*********************************
	public void insertLastLoginDate(String userid,String orgid,String lastLoginDate)
	{
		// Keeps one APPLOGINDATE row per user and org, inserting on the first call and overwriting
		// lastlogindate after that.
		SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
		ContentValues values = new ContentValues();
		values.put("userid",userid );
		values.put("orgid", orgid);
		values.put("lastlogindate", lastLoginDate);
		String countQuery = "select * from APPLOGINDATE where userid=? and orgid=?";
		Cursor cursor = db.rawQuery(countQuery, new String[] { String.valueOf(userid), String.valueOf(orgid) });
		if(cursor.getCount()==0){
			db.insert("APPLOGINDATE", null, values);
		}else{

			db.update("APPLOGINDATE", values , "userid=? and orgid=?" , new String[] { String.valueOf(userid), String.valueOf(orgid) });
		}
		cursor.close();
		DataBaseManager.getInstance().closeDatabase();
		
	}
	/**
	 * Clears every stored last-login date for all users and orgs.
	 */
	public void deleteLastLoginDate()
	{
		SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
		db.execSQL("DELETE FROM APPLOGINDATE;");
		DataBaseManager.getInstance().closeDatabase();
		
	}
	/**
	 * Stored date text for the user and org, or null when none was recorded.
	 */
	public String getLastLoginDate(String userid, String orgid)
	{
		SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
		String lastLoginDate = null;
		String countQuery = "select * from APPLOGINDATE where userid=? and orgid=?";
		Cursor cursor = db.rawQuery(countQuery, new String[] { String.valueOf(userid), String.valueOf(orgid) });
		if(cursor.getCount()>0)
		{
			cursor.moveToFirst();
			lastLoginDate = cursor.getString(cursor.getColumnIndex("lastlogindate"));
		}
		cursor.close();
		DataBaseManager.getInstance().closeDatabase();
		return lastLoginDate;

	}
	
	
	// Getting All Organizations
		public void getLoginHandlerArrayList(String userid) {
			// Replaces LoginHandler.arraylistdata with a new list of the user's ORGANIZATION rows,
			// in cursor order. Download code in this handler reads arraylistdata at
			// HomeActivtiy.selected_org_pos, so that index refers to this order. Only logo, id,
			// name, user id, portal URL, offline access and password-changed are copied.
			SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();

		    // Assigned before the query, so a user with no rows leaves an empty list rather than
		    // the previous user's organisations.
		    LoginHandler.arraylistdata = new ArrayList<OrganizationDto>();
		    LoginHandler.arraylistdata.clear();

			String countQuery = "select * from ORGANIZATION where userid=?";
			Cursor cursor = db.rawQuery(countQuery, new String[] { String.valueOf(userid) });
			if(cursor.getCount()>0)
			{
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {             

					OrganizationDto dto = new OrganizationDto();

					String orglogo = cursor.getString(cursor.getColumnIndex("orglogo"));
					String orgid = cursor.getString(cursor.getColumnIndex("orgid"));
					String orgname = cursor.getString(cursor.getColumnIndex("orgname"));
					String user_id = cursor.getString(cursor.getColumnIndex("userid"));
					String portalurl = cursor.getString(cursor.getColumnIndex("portalurl"));
					String offline_access = cursor.getString(cursor.getColumnIndex("offlineaccess"));
					String ispasswordChanged = cursor.getString(cursor.getColumnIndex("ispasswordchanged"));
					cursor.getString(cursor.getColumnIndex("loginmaxactivation"));

					dto.setOrgLogo(orglogo);
					dto.setOrgId(orgid);
					dto.setOrgName(orgname);
					dto.setUserid(user_id);
					dto.setPortalurl(portalurl);
					dto.setOfflineaccess(offline_access);
					dto.setIspasswordchanged(ispasswordChanged);

					// Adding organization to list
					LoginHandler.arraylistdata.add(dto);


					cursor.moveToNext();
				}
			}

		cursor.close();
		DataBaseManager.getInstance().closeDatabase();

		}
		
		// Getting login maximum activation count from ORGANIZATION
		public String getLoginMaximumActivation(String userid, String orgid) {
			// moveToNext from before the first row visits each row, so the value of the last
			// matching row is returned; null when none exists.
			SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
			String loginMaximumActivation = null;
			
			String selectQuery = "select loginmaxactivation from ORGANIZATION where userid=? and orgid=?";
			
			Cursor  cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(userid), String.valueOf(orgid) });
			
			while (cursor.moveToNext()) {
				loginMaximumActivation = cursor.getString(cursor.getColumnIndex("loginmaxactivation"));
			}

			cursor.close();
			DataBaseManager.getInstance().closeDatabase();
			return loginMaximumActivation;
		}
		
		// check contents exists or not in OFFLINE_CONTENTDETAIL using dockey.
		public boolean getOfflineContentExist_withdockey(String dockey) {

			// True when any user or org has a downloaded row for the dockey.
			boolean exists = false;

			SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();

			String sql = "Select * from OFFLINE_CONTENTDETAIL where dockey=?";
			Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(dockey) });
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				exists = true;
			}

			cursor.close();
			DataBaseManager.getInstance().closeDatabase();

			return exists;

		}

		
	
	//Delete the local files of contents which are expired
	public static void deleteOfflineExpiredFiles() {

		// Static: deletes from storage each file whose OFFLINE_CONTENTDETAIL row is marked
		// Expired, without touching the rows. Run it before deleteExpiredOffline, which removes
		// those rows and with them the only stored record of the paths. Files already gone are
		// passed over by the exists check.
		SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();

		String sql = "select sdCardFilePath from OFFLINE_CONTENTDETAIL where validity = 'Expired'";
		Cursor cursor = db.rawQuery(sql, null);

		cursor.moveToFirst();

		// isAfterLast is true at once on an empty cursor, so no file is touched when nothing has
		// expired.
		while (cursor.isAfterLast() == false) {
			String filepath = cursor.getString(cursor.getColumnIndex("sdCardFilePath"));
			File file = new File(filepath);

				if(file.exists()) {
				file.delete();
			}
			cursor.moveToNext();
		}
		cursor.close();

		DataBaseManager.getInstance().closeDatabase();

	}

	/**
	 * Static: deletes the rows marked Expired; their local files must already have been removed by
	 * deleteOfflineExpiredFiles, because the paths are gone afterwards.
	 */
	public static void deleteExpiredOffline() {

		SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
		db.execSQL("delete from OFFLINE_CONTENTDETAIL where validity = 'Expired'");

		DataBaseManager.getInstance().closeDatabase();

	}
	
	
	public void extractdb() {

	try{
	File sd = Environment.getExternalStorageDirectory();

	if (sd.canWrite()) {
	String currentDBPath = "//data/data/com/dalletia/rsaeducation.db";
	File currentDB = new File(currentDBPath);
	File backupDB = new File(sd, "rsaeducation.db");
	if (currentDB.exists()) {
	FileChannel src = new FileInputStream(currentDB).getChannel();
	FileChannel dst = new FileOutputStream(backupDB).getChannel();
	dst.transferFrom(src, 0, src.size());
	src.close();
	dst.close();
	}
	}
	}catch (Exception e) {
	}
	}


	// Getting selected row from OFFLINE_CONTENTDETAIL
	public offlineContentsFromDB getOfflineContentsrow(String dockey) 
			{
		// First OFFLINE_CONTENTDETAIL row for the dockey, from any user, as offlineContentsFromDB;
		// null when the document was not downloaded.
		SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
		
		String sql = "Select * from OFFLINE_CONTENTDETAIL where dockey=?";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(dockey) });
		if(cursor.getCount()>0)
		{
			cursor.moveToFirst();
			offlineContentsFromDB OfflineContentdata = new offlineContentsFromDB();
			
			
				OfflineContentdata.username  = cursor.getString(cursor.getColumnIndex("username"));
				OfflineContentdata.userid = cursor.getString(cursor.getColumnIndex("userid"));
				OfflineContentdata.orgid = cursor.getString(cursor.getColumnIndex("orgid"));
				OfflineContentdata.date = cursor.getString(cursor.getColumnIndex("date"));
				OfflineContentdata.dockey = cursor.getString(cursor.getColumnIndex("dockey"));
				OfflineContentdata.contentid = cursor.getString(cursor.getColumnIndex("contentid"));
				OfflineContentdata.status = cursor.getString(cursor.getColumnIndex("status"));
				OfflineContentdata.name = cursor.getString(cursor.getColumnIndex("name"));
				OfflineContentdata.productdescription = cursor.getString(cursor.getColumnIndex("productdescription"));
				OfflineContentdata.type = cursor.getString(cursor.getColumnIndex("type"));
				OfflineContentdata.streamingtype = cursor.getString(cursor.getColumnIndex("streamingtype"));
				OfflineContentdata.size = cursor.getString(cursor.getColumnIndex("size"));
				OfflineContentdata.publisher = cursor.getString(cursor.getColumnIndex("publisher"));
				OfflineContentdata.version = cursor.getString(cursor.getColumnIndex("version"));
				OfflineContentdata.versiondescription = cursor.getString(cursor.getColumnIndex("versiondescription"));
				OfflineContentdata.filepathurl = cursor.getString(cursor.getColumnIndex("filepathurl"));
				OfflineContentdata.basepage = cursor.getString(cursor.getColumnIndex("basepage"));
				OfflineContentdata.validity = cursor.getString(cursor.getColumnIndex("validity"));
				OfflineContentdata.copypaste = cursor.getString(cursor.getColumnIndex("copypaste"));
				OfflineContentdata.save = cursor.getString(cursor.getColumnIndex("save"));
				OfflineContentdata.print = cursor.getString(cursor.getColumnIndex("print"));
				OfflineContentdata.printablepages = cursor.getString(cursor.getColumnIndex("printablepages"));
				OfflineContentdata.nonprintablepages = cursor.getString(cursor.getColumnIndex("nonprintablepages"));
				OfflineContentdata.search = cursor.getString(cursor.getColumnIndex("search"));
				OfflineContentdata.watermarkimageurl = cursor.getString(cursor.getColumnIndex("watermarkimageurl"));
				OfflineContentdata.remainingactivationcount = cursor.getString(cursor.getColumnIndex("remainingactivationcount"));
				OfflineContentdata.newversionsize = cursor.getString(cursor.getColumnIndex("newversionsize"));
				OfflineContentdata.isupdateavailable = cursor.getString(cursor.getColumnIndex("isupdateavailable"));
				OfflineContentdata.accessstatus = cursor.getString(cursor.getColumnIndex("accessstatus"));
				OfflineContentdata.publisheddate = cursor.getString(cursor.getColumnIndex("publisheddate"));
				OfflineContentdata.offlinedays = cursor.getString(cursor.getColumnIndex("offlinedays"));
				OfflineContentdata.allowtrustedshare = cursor.getString(cursor.getColumnIndex("allowtrustedshare"));
				OfflineContentdata.fileextension = cursor.getString(cursor.getColumnIndex("fileextension"));
				OfflineContentdata.docbasepage = cursor.getString(cursor.getColumnIndex("docbasepage"));
				OfflineContentdata.watermarkimg = cursor.getBlob(cursor.getColumnIndex("watermarkimg"));
				OfflineContentdata.sdCardFilePath = cursor.getString(cursor.getColumnIndex("sdCardFilePath"));
				
				
				return OfflineContentdata;
		}
		else
		{
			cursor.close();
		    DataBaseManager.getInstance().closeDatabase();
			
			return null;
		}

		
	}
	
		/**
		 * Overwrites a downloaded document's stored fields by dockey, also resetting userid and
		 * orgid to the organisation selected in LoginHandler.arraylistdata; every row for that
		 * dockey receives the same values.
		 */
		public void updateOfflineContents(String dockey, String contentid,
				String status, String name, String productdescription, String type,
				String streamingtype, String size, String publisher, String version,
				String versiondescription, String filepathurl, String basepage,
				String validity, String copypaste, String save, String print,
				String printablepages, String nonprintablepages, String search,
				String watermarkimageurl, String remainingactivationcount,
				String newversionsize, String isupdateavailable, String accessstatus,
				String publisheddate, String offlinedays, String allowtrustedshare) {
			SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
			ContentValues args = new ContentValues();
			
			String userid = LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).userid;
			String orgid = LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).orgId;
			
			args.put("userid", userid);
			args.put("orgid", orgid);
			
			args.put("dockey", dockey);
			args.put("contentid", contentid);
			args.put("status", status);
			args.put("name", name);
			args.put("productdescription", productdescription);
			args.put("type", type);
			args.put("streamingtype", streamingtype);
			args.put("size", size);
			args.put("publisher", publisher);
			args.put("version", version);
			args.put("versiondescription", versiondescription);
			args.put("filepathurl", filepathurl); 
			args.put("basepage", basepage);
			args.put("validity", validity);
			args.put("copypaste", copypaste);
			args.put("save", save);
			args.put("print", print);
			args.put("printablepages", printablepages);
			args.put("nonprintablepages", nonprintablepages);
			args.put("search", search);
			args.put("watermarkimageurl", watermarkimageurl);
			
			args.put("remainingactivationcount", remainingactivationcount);
			args.put("newversionsize", newversionsize);
			args.put("isupdateavailable", isupdateavailable);
			args.put("accessstatus", accessstatus);
			args.put("publisheddate", publisheddate);
			args.put("offlinedays", offlinedays);
			args.put("allowtrustedshare", allowtrustedshare);

			db.update("OFFLINE_CONTENTDETAIL", args, "dockey=?",
					new String[] { dockey });
			DataBaseManager.getInstance().closeDatabase();
		}
	
		// Checkbox selection state
		
		public boolean checkboxofflinecontentexists(String dockey, String userid, String orgid) {
			// True when the document is checked for the user and org. count(*) always returns one
			// row, so moveToFirst succeeds and getInt(0) holds the count, 0 when nothing matches.
			// isflag must hold the lower-case text true; True or 1 do not match.
			int count = 0;
			SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();


			String sql = "Select count(*) from CHECKBOXSELECTED where dockey=? and userid = ? and orgid = ? and isflag ='true'";
			Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(dockey), String.valueOf(userid), String.valueOf(orgid) });
			cursor.moveToFirst();
			count = cursor.getInt(0);

			cursor.close();
			DataBaseManager.getInstance().closeDatabase();

			if (count > 0) {
				return true;
			} else {
				return false;
			}
		}
		
		/**
		 * Folder form of the same check, over folderid and isfolderflag.
		 */
		public boolean checkboxfolderofflinecontentexists(String folderid, String userid, String orgid) {
			int count = 0;
			SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();


			String sql = "Select count(*) from CHECKBOXSELECTED where folderid=? and userid = ? and orgid = ? and isfolderflag ='true'";
			Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(folderid), String.valueOf(userid), String.valueOf(orgid) });
			cursor.moveToFirst();
			count = cursor.getInt(0);

			cursor.close();
			DataBaseManager.getInstance().closeDatabase();

			if (count > 0) {
				return true;
			} else {
				return false;
			}
		}
		
		
		/**
		 * Adds one CHECKBOXSELECTED row per call for a document or folder with its type and size;
		 * nothing stops the same dockey being added twice, and deleteCheckBoxState clears the
		 * whole table.
		 */
		public void insertOfflinecheckboxDeletedContent(String userid, String orgID, String docKey,
				String isFlag, String type, String folderid, String isfolderflag,String size) {

			SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
			ContentValues values = new ContentValues();

			values.put("username",LoginActivity.username);
			values.put("userid", userid);
			values.put("orgid", orgID);
			values.put("dockey", docKey);
			values.put("isflag", isFlag);  
			values.put("type", type);   
			values.put("folderid", folderid);
			values.put("isfolderflag", isfolderflag);
			values.put("size", size);
			
			db.insertOrThrow("CHECKBOXSELECTED", null, values);
			DataBaseManager.getInstance().closeDatabase();

		}

		/**
		 * Empties the selection table for all users.
		 */
		public void deleteCheckBoxState() {
			SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
			System.out.println("***********delete Checkbox state*************1");
			db.execSQL("DELETE FROM CHECKBOXSELECTED;");
			DataBaseManager.getInstance().closeDatabase();
		}
				
		/**
		 * Sets isflag on every row with this dockey, whatever its user and org.
		 */
		public void updateCheckBox(String dockey, String state) {
			SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
			ContentValues args = new ContentValues();

			args.put("isflag", state);

			db.update("CHECKBOXSELECTED", args, "dockey=? ", new String[] { dockey });
			DataBaseManager.getInstance().closeDatabase();
		}
		
		/**
		 * Sets isfolderflag on every row with this folder id, whatever its user and org.
		 */
		public void updateFolderCheckBox(String folderID, String state) {
			SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
			ContentValues args = new ContentValues();

			args.put("isfolderflag", state);

			db.update("CHECKBOXSELECTED", args, "folderid=? ", new String[] { folderID });
			DataBaseManager.getInstance().closeDatabase();
		}
		/**
		 * Counts rows whose document or folder flag is the text true, across all users; a row with
		 * both flags set counts once.
		 */
		public int checkboxSelectionCount() {
			int count = 0;
			SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();


			String sql = "Select count(*) from CHECKBOXSELECTED where isflag ='true' or isfolderflag='true'";
			Cursor cursor = db.rawQuery(sql, null);
			cursor.moveToFirst();
			count = cursor.getInt(0);

			cursor.close();
			DataBaseManager.getInstance().closeDatabase();

			return count;
		}



    //-----------------------------------------------Get Offline Access from table-----------------------------------------------------------

    public String getOfflineAccessState(String userId, String orgId) {
        // Raw offlineaccess text of the first ORGANIZATION row, null when none exists;
        // getHomePageSettings parses the same column into position 9.
        String isOfflineAccess = null;
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        String str_Query = "select offlineaccess from ORGANIZATION where userid=? and orgid=?";
        Cursor cursor = db.rawQuery(str_Query, new String[]{String.valueOf(userId), String.valueOf(orgId)});

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            isOfflineAccess = cursor.getString(cursor.getColumnIndex("offlineaccess"));
        }
        cursor.close();
        DataBaseManager.getInstance().closeDatabase();
        return isOfflineAccess;
    }

    /**
     * dockeys of all checked documents, one entry per row, sized from getCount before the walk; an
     * empty array when nothing is checked.
     */
    public String[] getSelectedCheckbox() {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        Cursor cursor = db.rawQuery("select dockey from CHECKBOXSELECTED where isflag ='true'", null);
        String[] checkboxvalues = new String[cursor.getCount()];
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            checkboxvalues[i] = cursor.getString(cursor.getColumnIndex("dockey"));
            cursor.moveToNext();
        }
        cursor.close();
        DataBaseManager.getInstance().closeDatabase();
        return checkboxvalues;
    }


    /**
     * Counts selection rows of type SWF whether checked or not, since the query does not look at
     * isflag.
     */
    public int getSWFSelectedCheckbox() {
        int ret_val = 0;
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        Cursor cursor = db.rawQuery("select dockey from CHECKBOXSELECTED where type ='SWF'", null);
        ret_val = cursor.getCount();
        cursor.close();
        DataBaseManager.getInstance().closeDatabase();
        return ret_val;
    }


    /**
     * Folder ids of all checked folders, one entry per row; the same folder appears once per row
     * that carries it.
     */
    public String[] getSelectedFolderCheckbox() {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        Cursor cursor = db.rawQuery("select folderid from CHECKBOXSELECTED where isfolderflag ='true'", null);
        String[] checkboxvalues = new String[cursor.getCount()];
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            checkboxvalues[i] = cursor.getString(cursor.getColumnIndex("folderid"));
            cursor.moveToNext();
        }
        cursor.close();
        DataBaseManager.getInstance().closeDatabase();
        return checkboxvalues;
    }

    /**
     * Adds the size column of checked rows. size is TEXT, and SQLite's SUM converts text that
     * looks numeric: sizes 1.5 and 2 give 3.5, while text that does not look like a number counts
     * as 0. The unit is whatever the caller stored.
     */
    public double getTotalValuetoDownload() {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        Cursor cursor = db.rawQuery("SELECT SUM(size) FROM CHECKBOXSELECTED where isflag ='true'", null);
        double sum = 0.0;
        if (cursor.moveToFirst()) {
            sum = cursor.getDouble(0);
        }
        cursor.close();
        DataBaseManager.getInstance().closeDatabase();
        return sum;
    }

    /**
     * Sets accessstatus of every catalogue row with the dockey; CONTENTDETAIL is not filtered by
     * user here.
     */
    public void updateViewContent(String key, String status) {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        ContentValues values = new ContentValues();
        values.put("accessstatus", status);
        db.update("CONTENTDETAIL", values, "dockey=? ", new String[]{key});
        DataBaseManager.getInstance().closeDatabase();
    }

    /**
     * True when OFFLINE_DTC_CONTENTDETAIL holds the content Id for the user and org. Learning path
     * items are tracked in LEARNINGPATH_CONTENTS and are not seen here.
     */
    public boolean getDownloadStatusContent(String userID, String orgID, String ContentID) {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        boolean isDownloaded = false;
        Cursor cursor = db.rawQuery("select * from OFFLINE_DTC_CONTENTDETAIL where userid = ? and  orgid=? and  Id=?",
                new String[]{String.valueOf(userID), String.valueOf(orgID), String.valueOf(ContentID)});

        if (cursor.getCount() > 0) {
            isDownloaded = true;
        } else {
            isDownloaded = false;
        }
        cursor.close();
        DataBaseManager.getInstance().closeDatabase();
        return isDownloaded;
    }

    /**
     * Builds the offline library list: first every OFFLINE_DTC_CONTENTDETAIL row of the user and
     * org, then one entry per stored learning path. Both share the ChannelPageDetails shape, so
     * learning paths are marked with FileType LearningPath and carry their id in titleid, their
     * banner URL in filepathurl and SubscribedCount as the view count. Items inside a path do not
     * appear; getLpContentList reads them.
     */
    public ArrayList<ChannelPageDetails> getOfflineChannelContent(String userID, String orgID) {
        ArrayList<ChannelPageDetails> arrOfflineDatas = new ArrayList<>();
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();

        Cursor cursor = db.rawQuery("select * from OFFLINE_DTC_CONTENTDETAIL where userid = ? and  orgid=?",
                new String[]{String.valueOf(userID), String.valueOf(orgID)});
        int iDataCount = cursor.getCount();
        if (iDataCount > 0) {
            cursor.moveToFirst();

            for (int i = 0; i < iDataCount; i++) {
                ChannelPageDetails modelObj = new ChannelPageDetails();
                modelObj.setChannelId(cursor.getString(cursor.getColumnIndex("Id")));
                modelObj.setChannelName(cursor.getString(cursor.getColumnIndex("Title")));
                modelObj.setViewCount(cursor.getString(cursor.getColumnIndex("ContentCountOrView")));
                modelObj.setRatings(cursor.getString(cursor.getColumnIndex("Ratings")));
                modelObj.setSetAccessId(cursor.getString(cursor.getColumnIndex("SetAccessId")));
                modelObj.setPermissionId(cursor.getString(cursor.getColumnIndex("PermissionId")));
                modelObj.setFileType(cursor.getString(cursor.getColumnIndex("FileType")));
                modelObj.setIsCustom(cursor.getString(cursor.getColumnIndex("IsCustom")));
                // ThumbnailUrl is trimmed of surrounding whitespace before it is set.
                modelObj.setThumbnailUrl(cursor.getString(cursor.getColumnIndex("ThumbnailUrl")).trim());
                modelObj.setIsCrContent(cursor.getString(cursor.getColumnIndex("IsCrContent")));
                modelObj.setIsFavorite(cursor.getString(cursor.getColumnIndex("IsFavorite")));
                modelObj.setTotalCount(cursor.getString(cursor.getColumnIndex("TotalCount")));
                modelObj.setContentDuration(cursor.getString(cursor.getColumnIndex("ContentDuration")));
                // An empty Id falls back to the ChannelId column for the channel id of the entry.
                if (cursor.getString(cursor.getColumnIndex("Id")).length() == 0) {
                    modelObj.setChannelId(cursor.getString(cursor.getColumnIndex("ChannelId")));
                }
                modelObj.setChannelNameWithoutTrim(cursor.getString(cursor.getColumnIndex("TitleWithoutTrim")));

                modelObj.setDemoAccess(cursor.getString(cursor.getColumnIndex("DemoAccess")));
                modelObj.setIsAutoClipEnabled(cursor.getString(cursor.getColumnIndex("IsAutoClipEnabled")));
                modelObj.setUserCount(cursor.getString(cursor.getColumnIndex("UserCount")));
                modelObj.setSubscribeStatus(cursor.getString(cursor.getColumnIndex("SubscribeStatus")));
                modelObj.setIsDescription(cursor.getString(cursor.getColumnIndex("IsDescription")));
                modelObj.setIsFree(cursor.getString(cursor.getColumnIndex("IsFree")));
                // ContentName replaces the Title set above, so the entry ends up showing the
                // ContentName column.
                modelObj.setChannelName(cursor.getString(cursor.getColumnIndex("ContentName")));
                modelObj.setStatus(cursor.getString(cursor.getColumnIndex("Status")));
                modelObj.setFilepathurl(cursor.getString(cursor.getColumnIndex("filepathurl")));
                modelObj.setBasepage(cursor.getString(cursor.getColumnIndex("basepage")));
                modelObj.setOfflinezipurl(cursor.getString(cursor.getColumnIndex("offlinezipurl")));
                modelObj.setWatermark(cursor.getString(cursor.getColumnIndex("watermark")));
                modelObj.setWatermarkfontcolor(cursor.getString(cursor.getColumnIndex("watermarkfontcolor")));
                modelObj.setWatermarkfontsize(cursor.getString(cursor.getColumnIndex("watermarkfontsize")));
                modelObj.setWatermarkopacity(cursor.getString(cursor.getColumnIndex("watermarkopacity")));
                modelObj.setWatermarkposition(cursor.getString(cursor.getColumnIndex("watermarkposition")));
                modelObj.setIsfavourite(cursor.getString(cursor.getColumnIndex("isfavourite")));

                modelObj.setTotalviews(cursor.getString(cursor.getColumnIndex("totalviews")));
                modelObj.setTotalrated(cursor.getString(cursor.getColumnIndex("totalrated")));
                modelObj.setAveragerating(cursor.getString(cursor.getColumnIndex("averagerating")));
                modelObj.setLastOpenDate(cursor.getString(cursor.getColumnIndex("lastOpenDate")));
                modelObj.setPercentagerating(cursor.getString(cursor.getColumnIndex("rating")));
                modelObj.setKeyvalue(cursor.getString(cursor.getColumnIndex("keyvalue")));
                modelObj.setVersion(cursor.getString(cursor.getColumnIndex("version")));
                modelObj.setTitleid(cursor.getString(cursor.getColumnIndex("titleid")));

                modelObj.setIsOffline(cursor.getString(cursor.getColumnIndex("IsOffline")));
                modelObj.setOfflineDays(cursor.getString(cursor.getColumnIndex("OfflineDays")));
                modelObj.setOfflineEnabledDate(cursor.getString(cursor.getColumnIndex("OfflineEnabledDate")));
                modelObj.setServerDate(cursor.getString(cursor.getColumnIndex("ServerDate")));
                modelObj.setOfflineExpiredDate(cursor.getString(cursor.getColumnIndex("OfflineExpiredDate")));
                modelObj.setValidity(cursor.getString(cursor.getColumnIndex("Validity")));
                modelObj.setSize(cursor.getString(cursor.getColumnIndex("Size")));
                modelObj.setIsUpdateAvailable(cursor.getString(cursor.getColumnIndex("IsUpdateAvailable")));
                modelObj.setAccessStatus(cursor.getString(cursor.getColumnIndex("AccessStatus")));
                modelObj.setSDCardFilePath(cursor.getString(cursor.getColumnIndex("sdCardFilePath")));

                arrOfflineDatas.add(modelObj);
                cursor.moveToNext();
            }

        }

        cursor.close();

        // Same handle, second query: learning paths are appended after all DTC rows, so they
        // always come last in the list.
        Cursor lpcursor = db.rawQuery("select * from LEARNINGPATH where userid = ? and  orgid=?",
                new String[]{String.valueOf(userID), String.valueOf(orgID)});
        int iDataLPCount = lpcursor.getCount();
        if (iDataLPCount > 0) {
            lpcursor.moveToFirst();

            for (int i = 0; i < iDataLPCount; i++) {
                ChannelPageDetails modelObjects = new ChannelPageDetails();
                modelObjects.setTitleid(lpcursor.getString(lpcursor.getColumnIndex("LearningPathId")));
                modelObjects.setChannelName(lpcursor.getString(lpcursor.getColumnIndex("LearningPathTitle")));
                modelObjects.setViewCount(lpcursor.getString(lpcursor.getColumnIndex("SubscribedCount")));
                modelObjects.setRatings(lpcursor.getString(lpcursor.getColumnIndex("Rating")));
                modelObjects.setUserCount(lpcursor.getString(lpcursor.getColumnIndex("UserCount")));
                modelObjects.setIsFavorite(lpcursor.getString(lpcursor.getColumnIndex("IsFavorite")));
                modelObjects.setFilepathurl(lpcursor.getString(lpcursor.getColumnIndex("BannerUrl")));
                modelObjects.setFileType("LearningPath");
                modelObjects.setDemoAccess(lpcursor.getString(lpcursor.getColumnIndex("DemoAccess")));

                arrOfflineDatas.add(modelObjects);
                lpcursor.moveToNext();
            }

        }

        lpcursor.close();
        DataBaseManager.getInstance().closeDatabase();
        return arrOfflineDatas;

    }

    /**
     * Rebuilds the section tree of one learning path from the header and item rows
     * insertLpContents wrote. Items are attached to the header whose SectionId matches ignoring
     * case; sections keep cursor order, and items whose section has no header row are left out.
     * Example: rows S1 header, item A in S1, item B in S2, S2 header give S1 holding A and S2
     * holding B.
     */
    public List<SectionDto> getLpContentList(Context mcontext, String userid, String orgId, String LpId) {
        List<LearningPathContentDetails> learningpathcontentsection = new ArrayList<>();

        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();

        Cursor cursor = db.rawQuery("select * from LEARNINGPATH_CONTENTS where userid = ? and  orgid=? and LearningPathId=?",
                new String[]{String.valueOf(userid), String.valueOf(orgId), String.valueOf(LpId)});
        int iDataCount = cursor.getCount();
        List<LpDetailsDto> learningpathcontentmodels = new ArrayList<>();

        if (iDataCount > 0) {
            cursor.moveToFirst();

            for (int i = 0; i < iDataCount; i++) {
                // Rows with a section display order are section headers; the others are contents
                if (cursor.getString(cursor.getColumnIndex("SectionDisplayOrder")) != null && cursor.getString(cursor.getColumnIndex("SectionDisplayOrder")).length() > 0) {
                    LearningPathContentDetails learningPathContentDetails = new LearningPathContentDetails();
                    learningPathContentDetails.setSectionId(cursor.getString(cursor.getColumnIndex("SectionId")));
                    learningPathContentDetails.setSectionName(cursor.getString(cursor.getColumnIndex("SectionName")));
                    learningPathContentDetails.setSectionDisplayOrder(cursor.getString(cursor.getColumnIndex("SectionDisplayOrder")));
                    learningpathcontentsection.add(learningPathContentDetails);
                } else {
                    LpDetailsDto learningPathContentModels = new LpDetailsDto();
                    // The learning path id column name is read from the string resource lp_id, so
                    // that resource must name a column of this table; otherwise getColumnIndex
                    // gives -1 and the read fails.
                    String id = mcontext.getResources().getString(R.string.lp_id);
                    learningPathContentModels.setLearningPathId(cursor.getString(cursor.getColumnIndex(id)));
                    learningPathContentModels.setSectionId(cursor.getString(cursor.getColumnIndex("SectionId")));
                    learningPathContentModels.setSectionName(cursor.getString(cursor.getColumnIndex("SectionName")));
                    learningPathContentModels.setContentId(cursor.getString(cursor.getColumnIndex("ContentId")));
                    learningPathContentModels.setContentName(cursor.getString(cursor.getColumnIndex("ContentName")));
                    learningPathContentModels.setContentType(cursor.getString(cursor.getColumnIndex("ContentType")));
                    learningPathContentModels.setContentMode(cursor.getString(cursor.getColumnIndex("ContentMode")));
                    learningPathContentModels.setDisplayOrder(cursor.getString(cursor.getColumnIndex("DisplayOrder")));
                    learningPathContentModels.setIsLocked(cursor.getString(cursor.getColumnIndex("IsLocked")));
                    learningPathContentModels.setOrgId(cursor.getString(cursor.getColumnIndex("orgid")));
                    learningPathContentModels.setIsViewed(cursor.getString(cursor.getColumnIndex("IsViewed")));
                    learningPathContentModels.setContentDuration(cursor.getString(cursor.getColumnIndex("ContentDuration")));
                    learningPathContentModels.setIsCertification(cursor.getString(cursor.getColumnIndex("IsCertification")));
                    learningPathContentModels.setLastViewedContent(cursor.getString(cursor.getColumnIndex("LastViewedContent")));
                    learningPathContentModels.setViewedPercentage(cursor.getString(cursor.getColumnIndex("ViewedPercentage")));

                    learningPathContentModels.setIsOffline(cursor.getString(cursor.getColumnIndex("IsOffline")));
                    learningPathContentModels.setOfflineDays(cursor.getString(cursor.getColumnIndex("OfflineDays")));
                    learningPathContentModels.setOfflineEnabledDate(cursor.getString(cursor.getColumnIndex("OfflineEnabledDate")));
                    learningPathContentModels.setServerDate(cursor.getString(cursor.getColumnIndex("ServerDate")));
                    learningPathContentModels.setOfflineExpiredDate(cursor.getString(cursor.getColumnIndex("OfflineExpiredDate")));
                    learningPathContentModels.setValidity(cursor.getString(cursor.getColumnIndex("Validity")));
                    learningPathContentModels.setSize(cursor.getString(cursor.getColumnIndex("Size")));
                    learningPathContentModels.setIsUpdateAvailable(cursor.getString(cursor.getColumnIndex("IsUpdateAvailable")));
                    learningPathContentModels.setAccessStatus(cursor.getString(cursor.getColumnIndex("AccessStatus")));

                    learningPathContentModels.setDownloadStatus(cursor.getString(cursor.getColumnIndex("downloadstatus")));
                    learningPathContentModels.setFilepathurl(cursor.getString(cursor.getColumnIndex("filepathurl")));
                    learningPathContentModels.setBasepage(cursor.getString(cursor.getColumnIndex("basepage")));
                    learningPathContentModels.setOfflinezipurl(cursor.getString(cursor.getColumnIndex("offlinezipurl")));
                    learningPathContentModels.setWatermark(cursor.getString(cursor.getColumnIndex("watermark")));
                    learningPathContentModels.setWatermarkfontcolor(cursor.getString(cursor.getColumnIndex("watermarkfontcolor")));
                    learningPathContentModels.setWatermarkfontsize(cursor.getString(cursor.getColumnIndex("watermarkfontsize")));
                    learningPathContentModels.setWatermarkopacity(cursor.getString(cursor.getColumnIndex("watermarkopacity")));
                    learningPathContentModels.setWatermarkposition(cursor.getString(cursor.getColumnIndex("watermarkposition")));
                    learningPathContentModels.setIsfavourite(cursor.getString(cursor.getColumnIndex("isfavourite")));

                    learningPathContentModels.setTotalviews(cursor.getString(cursor.getColumnIndex("totalviews")));
                    learningPathContentModels.setTotalrated(cursor.getString(cursor.getColumnIndex("totalrated")));
                    learningPathContentModels.setAveragerating(cursor.getString(cursor.getColumnIndex("averagerating")));
                    learningPathContentModels.setLastOpenDate(cursor.getString(cursor.getColumnIndex("lastOpenDate")));
                    learningPathContentModels.setPercentagerating(cursor.getString(cursor.getColumnIndex("ratings")));
                    learningPathContentModels.setKeyvalue(cursor.getString(cursor.getColumnIndex("keyvalue")));
                    learningPathContentModels.setVersion(cursor.getString(cursor.getColumnIndex("version")));
                    learningPathContentModels.setTitleid(cursor.getString(cursor.getColumnIndex("titleid")));

                    learningPathContentModels.setIsOffline(cursor.getString(cursor.getColumnIndex("IsOffline")));
                    learningPathContentModels.setOfflineDays(cursor.getString(cursor.getColumnIndex("OfflineDays")));
                    learningPathContentModels.setOfflineEnabledDate(cursor.getString(cursor.getColumnIndex("OfflineEnabledDate")));
                    learningPathContentModels.setServerDate(cursor.getString(cursor.getColumnIndex("ServerDate")));
                    learningPathContentModels.setOfflineExpiredDate(cursor.getString(cursor.getColumnIndex("OfflineExpiredDate")));
                    learningPathContentModels.setValidity(cursor.getString(cursor.getColumnIndex("Validity")));
                    learningPathContentModels.setSize(cursor.getString(cursor.getColumnIndex("Size")));
                    learningPathContentModels.setIsUpdateAvailable(cursor.getString(cursor.getColumnIndex("IsUpdateAvailable")));
                    learningPathContentModels.setAccessStatus(cursor.getString(cursor.getColumnIndex("AccessStatus")));
                    learningPathContentModels.setSDCardFilePath(cursor.getString(cursor.getColumnIndex("sdCardFilePath")));

                    learningpathcontentmodels.add(learningPathContentModels);
                }
                cursor.moveToNext();
            }
        }

        // Cursor and database are released before grouping, which works only on the two lists
        // already in memory.
        cursor.close();
        DataBaseManager.getInstance().closeDatabase();

        List<SectionDto> sectionWiseContentDtos = new ArrayList<>();

        for (int i = 0; i < learningpathcontentsection.size(); i++) {
            List<LpDetailsDto> contentDtoList;
            LearningPathContentDetails lpContentsSection = learningpathcontentsection.get(i);
            String getSectionName = lpContentsSection.getSectionName();
            String getSectionId = lpContentsSection.getSectionId();
            String getSectionDisOrder = lpContentsSection.getSectionDisplayOrder();

            contentDtoList = new ArrayList<>();

            // Each section scans the whole item list, so grouping takes sections times items
            // comparisons.
            for (int k = 0; k < learningpathcontentmodels.size(); k++) {
                LpDetailsDto learningPathContentModels = learningpathcontentmodels.get(k);
                if (getSectionId.equalsIgnoreCase(learningPathContentModels.getSectionId())) {
                    contentDtoList.add(learningPathContentModels);
                }
            }

            SectionDto sectionWiseContentDto = new SectionDto(getSectionName, getSectionId, getSectionDisOrder, LpId, contentDtoList);

            sectionWiseContentDto.setSectionId(getSectionId);
            sectionWiseContentDto.setSectionName(getSectionName);
            sectionWiseContentDto.setSectionDisplayOrder(getSectionDisOrder);
            sectionWiseContentDto.setLearningPathId(LpId);

            sectionWiseContentDtos.add(sectionWiseContentDto);

        }

        return sectionWiseContentDtos;
    }

    /**
     * Counts item rows of the path marked downloaded with downloadstatus 1; insertLpContents never
     * writes that mark on header rows. count(*) always yields one row, so an empty result comes
     * back as 0.
     */
    public int getLPOfflineContentCount(Context mcontext, String userid, String orgId, String LpId) {
        int iDataCount = 0;
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();

        Cursor cursor = db.rawQuery("select count(*) as count from LEARNINGPATH_CONTENTS where userid = ? and  orgid=? and LearningPathId=? and downloadstatus = '1'",
                new String[]{String.valueOf(userid), String.valueOf(orgId), String.valueOf(LpId)});
        cursor.moveToFirst();


        if (cursor.getInt(0) > 0) {
            iDataCount = cursor.getInt(0);
        }
        cursor.close();
        DataBaseManager.getInstance().closeDatabase();
        return iDataCount;
    }


    /**
     * Applies the caller's ContentValues to the DTC row of the content Id; which columns change is
     * up to the caller.
     */
    public void updateDTCLaunchContentValues(String userID, String orgID, String ID, ContentValues values) {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        String whereClause = "userid = ? and orgid = ? and Id = ?";
        String[] whereArgs = new String[]{userID, orgID, ID};
        db.update("OFFLINE_DTC_CONTENTDETAIL", values, whereClause, whereArgs);
        DataBaseManager.getInstance().closeDatabase();
    }

    /**
     * Learning path counterpart keyed on ContentId alone, so the same content in two learning
     * paths or two sections has every row updated.
     */
    public void updateLPDTCLaunchContentValues(String userID, String orgID, String ID, ContentValues values) {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        String whereClause = "userid = ? and orgid = ? and ContentId = ?";
        String[] whereArgs = new String[]{userID, orgID, ID};
        db.update("LEARNINGPATH_CONTENTS", values, whereClause, whereArgs);
        DataBaseManager.getInstance().closeDatabase();
    }


    /**
     * Same update shape as updateDTCLaunchContentValues; getDTCLastOpenDate reads lastOpenDate
     * back from the same row.
     */
    public void updateDTCLastOpenDate(String userID, String orgID, String ID, ContentValues values) {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        String whereClause = "userid = ? and orgid = ? and Id = ?";
        String[] whereArgs = new String[]{userID, orgID, ID};
        db.update("OFFLINE_DTC_CONTENTDETAIL", values, whereClause, whereArgs);
        DataBaseManager.getInstance().closeDatabase();
    }


    /**
     * Learning path counterpart keyed on ContentId; getLPLastOpenDate reads lastOpenDate back from
     * the first matching row.
     */
    public void updateLPLastOpenDate(String userID, String orgID, String ID, ContentValues values) {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        String whereClause = "userid = ? and orgid = ? and ContentId = ?";
        String[] whereArgs = new String[]{userID, orgID, ID};
        db.update("LEARNINGPATH_CONTENTS", values, whereClause, whereArgs);
        DataBaseManager.getInstance().closeDatabase();
    }


    /**
     * Deletes every DTC download row of the user and org and returns the count; the username
     * argument is matched against the userid column.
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
     * Deletes the user's stored learning paths and all their section and item rows in the org; the
     * returned count covers only LEARNINGPATH_CONTENTS rows.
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

    /**
     * Deletes the user's DTC download rows in every org and returns how many were removed.
     */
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

    /**
     * Deletes the DTC download row of one content Id for the user and org, returning the number
     * removed.
     */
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
     * Does not delete: the item stays in LEARNINGPATH_CONTENTS, the caller's ContentValues are
     * applied to it, and the number of rows updated is returned.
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
     * Removes one learning path: its content rows first, then its LEARNINGPATH row; the count
     * returned is of content rows.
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

    /**
     * Applies the caller's favourite values to the DTC row of the content Id for the user and org.
     */
    public void updateDTCFav(String username, String orgid, String id, ContentValues values) {
        SQLiteDatabase database = DataBaseManager.getInstance().openDatabase();
        database.update("OFFLINE_DTC_CONTENTDETAIL", values,
                "userid=? and orgid=? and Id=?", new String[]{username,
                        orgid, id});
        DataBaseManager.getInstance().closeDatabase();
    }

    /**
     * Matched by LearningPathId alone, so every section and item row of that path receives the
     * values.
     */
    public void updateLPFav(String username, String orgid, String id, ContentValues values) {
        SQLiteDatabase database = DataBaseManager.getInstance().openDatabase();
        database.update("LEARNINGPATH_CONTENTS", values,
                "userid=? and orgid=? and LearningPathId=?", new String[]{username,
                        orgid, id});
        DataBaseManager.getInstance().closeDatabase();
    }

    /**
     * Applies the caller's rating values to the DTC row of the content Id for the user and org.
     */
    public void updateDTCRatings(String username, String orgid, String id, ContentValues values) {
        SQLiteDatabase database = DataBaseManager.getInstance().openDatabase();
        database.update("OFFLINE_DTC_CONTENTDETAIL", values,
                "userid = ? and orgid = ? and Id = ?", new String[]{username, orgid,
                        id});
        DataBaseManager.getInstance().closeDatabase();
    }

    public ArrayList<String> getDTCNonSupportFile(String loginid, String orgId) {
        ArrayList<String> louserpermission = new ArrayList<String>();
        louserpermission.clear();
        return louserpermission;
    }

    /**
     * lastOpenDate of the first DTC row for the content, or an empty string when none exists.
     */
    public String getDTCLastOpenDate(String username, String orgId, String contentid) {
        String lastOpenDate = "";
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        String selectQuery = "select * from OFFLINE_DTC_CONTENTDETAIL where orgid=? and userid=? and Id=?";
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
     * lastOpenDate of the first LEARNINGPATH_CONTENTS row for the content in any path, or an empty
     * string when none exists.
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

    /**
     * Applies rating values to the LEARNINGPATH row of the path for the user and org.
     */
    public void updateLearningPathRatings(String username, String orgid, String id,
                                          ContentValues values) {
        SQLiteDatabase database = DataBaseManager.getInstance().openDatabase();
        database.update("LEARNINGPATH", values,
                "userid = ? and orgid = ? and LearningPathId = ?", new String[]{username, orgid,
                        id});
        DataBaseManager.getInstance().closeDatabase();
    }

    /**
     * Applies favourite values to the LEARNINGPATH row of the path; updateLPFav does the same for
     * the path's content rows.
     */
    public void updateLearningPathFav(String username, String orgid, String id,
                                      ContentValues values) {
        SQLiteDatabase database = DataBaseManager.getInstance().openDatabase();
        database.update("LEARNINGPATH", values,
                "userid = ? and orgid = ? and LearningPathId = ?", new String[]{username, orgid,
                        id});
        DataBaseManager.getInstance().closeDatabase();
    }

    /**
     * Every static menu entry of the org and user, without the org name filter used by
     * getCorosalType and getSliderMenuName.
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
                // The try sits inside the loop with moveToNext after it, so a row that fails to
                // map is printed and skipped while the walk continues.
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
     * Every SLIDERMENU row of the org and user as SliderMenuModel, in cursor order; a row that
     * fails to map is printed and skipped.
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
     * Clears AWARDS_TEMPLATE; an SQLException is ignored and the database handed back in finally.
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
     * Appends one AWARDS_TEMPLATE row per template. The catch sits outside the loop, so the first
     * failed insert ends it: templates before it stay stored and those after it are not written.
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
     * All award templates in cursor order; any exception is swallowed and the templates built so
     * far returned.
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
     * Writes the related item in Config.relatedDetails, cast to RelatedDto, as an
     * OFFLINE_DTC_CONTENTDETAIL row, with viewer fields from ViewContentHandler.viewcontentlist
     * element 0. It fills the ContentValues passed in, so keys the caller already put there stay
     * unless overwritten. Failures are printed and the database handed back in finally.
     */
    private void insertRelatedContentDetails(ContentValues values, String Userid, String Username,
                                             String Orgid, String sdCardFilePath) {
        SQLiteDatabase database = DataBaseManager.getInstance().openDatabase();
        RelatedDto relatedDto = (RelatedDto) Config.relatedDetails;
        values.put("username", Username);
        values.put("userid", Userid);
        values.put("orgid", Orgid);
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
        values.put("sdCardFilePath", sdCardFilePath);

        try {
            database.insertOrThrow("OFFLINE_DTC_CONTENTDETAIL", null, values);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DataBaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Upserts the ORGANIZATION_DETAILS row of an org and user, storing the home page admin setting
     * id as dtc_id; every exception is swallowed.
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
     * Changes only dtc_id, and only when the row for the org and user already exists; nothing is
     * inserted otherwise.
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

    public void deleteAllFromOfflineOrgTable() {
    }

    /**
     * Row shape of OFFLINE_CONTENTDETAIL as read by getOfflineContentList, getOfflineSortedType
     * and getOfflineContentsrow. Fields those readers do not fill, such as serverdate, totalviews
     * or row_id, keep their defaults of null or 0.
     */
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

        public byte[] watermarkimg;
        public int row_id;
        public String newversionsize;
        public String sdCardFilePath;
    }

    /**
     * Row shape of CONTENTDETAIL as read by getdatabydockey and getdatabydockeyTable; isDownloaded
     * starts false and nothing in this class sets it.
     */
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
        public boolean isDownloaded = false;

    }

}

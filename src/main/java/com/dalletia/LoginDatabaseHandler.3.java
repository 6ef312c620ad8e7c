package com.dalletia;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.ArrayList;
import java.util.List;

public class LoginDatabaseHandler extends SQLiteOpenHelper {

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
        // Slots 0-6 come from integer columns where only 1 means on; slots 7-10 come from text
        // columns parsed with Boolean.valueOf or parseBoolean, so only "true" in any letter case
        // means on and null or "1" gives false.
        Boolean[] enable = new Boolean[11];

        cur = db.rawQuery("select * from ORGANIZATION where orgid=? and userid=?"
            , new String[]{String.valueOf(org_id), String.valueOf(userid)});
        count = cur.getCount();
        // With no matching row every slot stays null rather than false, so a caller that unboxes
        // an entry of the returned array throws NullPointerException; check for null or test with
        // Boolean.TRUE.equals.
        if (count > 0) {
            // If several rows share the same orgid and userid, only the first one the query
            // returns is read.
            cur.moveToFirst();

            // getColumnIndex returns -1 when the column is missing from ORGANIZATION, and reading
            // index -1 throws, so these column names must match the table schema exactly.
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

            // Unlike the flags above, this column is stored as text and read with getString, so a
            // stored value of 1 is not treated as enabled here.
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

            String isofflineenable = cur.getString(cur.getColumnIndex("offlineaccess"));

            // parseBoolean and valueOf agree here: both give false for null and true only for
            // "true" ignoring case.
            Boolean isofflienable = Boolean.parseBoolean(isofflineenable);
            enable[9] = isofflienable;

            String learningoath = cur.getString(cur.getColumnIndex("learningpath"));

            boolean islearnpath = Boolean.parseBoolean(learningoath);
            enable[10] = islearnpath;
        }

        // The cursor is closed and the shared database released on every path only because nothing
        // between open and close throws; an exception in a read above would skip both.
        cur.close();
        DataBaseManager.getInstance().closeDatabase();
        return enable;
    }


    /**
     * Returns false both when no row matches and when the column holds anything other than 1, so
     * the caller cannot tell a missing organization from a disabled feature.
     */
    public boolean getIsHomeEnabled(String userid, String org_id) {
        Cursor cur = null;
        // The default of 0 is what makes a missing row read as disabled.
        int enable = 0;
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        int count;

        cur = db.rawQuery("select * from ORGANIZATION where orgid=? and userid=?"
            , new String[]{String.valueOf(org_id), String.valueOf(userid)});
        count = cur.getCount();
        if (count > 0) {
            cur.moveToFirst();
            // Must stay in step with slot 0 of getHomePageSettings, which reads the same column
            // with the same rule.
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
            // Same rule as slot 1 of getHomePageSettings: only the integer 1 counts as enabled.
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
            // Same rule as slot 2 of getHomePageSettings.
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
            // Same rule as slot 3 of getHomePageSettings.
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
            // Same rule as slot 4 of getHomePageSettings.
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
            // Same rule as slot 5 of getHomePageSettings.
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
            // Same rule as slot 6 of getHomePageSettings.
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

    public boolean getIsAwardEnabled(String userid, String org_id) {
        Cursor cur = null;
        // The default "false" covers a missing row; a row whose column is null also yields false
        // because Boolean.valueOf(null) is false.
        String enable = "false";
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        int count;

        cur = db.rawQuery("select * from ORGANIZATION where orgid=? and userid=?"
                , new String[]{String.valueOf(org_id), String.valueOf(userid)});
        count = cur.getCount();
        if (count > 0) {
            cur.moveToFirst();
            // Text column: "true" or "TRUE" enables the feature, while "1" or "yes" do not.
            enable = cur.getString(cur.getColumnIndex("isawardenabled"));

        }

        cur.close();
        DataBaseManager.getInstance().closeDatabase();
        // Parsing happens after the database is released, so only the plain string is carried past
        // closeDatabase.
        Boolean boolenable = Boolean.valueOf(enable);
        if (boolenable) {
            return true;
        } else {
            return false;
        }
    }

    public boolean getIsNotificationEnabled(String userid, String org_id) {
        Cursor cur = null;
        // Same default and parsing rule as getIsAwardEnabled.
        String enable = "false";
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        int count;

        cur = db.rawQuery("select * from ORGANIZATION where orgid=? and userid=?"
                , new String[]{String.valueOf(org_id), String.valueOf(userid)});
        count = cur.getCount();
        if (count > 0) {
            cur.moveToFirst();
            // Must agree with slot 8 of getHomePageSettings, which parses this column the same
            // way.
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
     * Clears every row of ORGANIZATION for all users and organizations; the table itself stays.
     */
    public void deleteAllFromOrgTable() {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        db.delete("ORGANIZATION", null, null);
        DataBaseManager.getInstance().closeDatabase();
    }

    /**
     * Despite the name this drops the LOGIN table instead of emptying it, so any later query or
     * insert on LOGIN fails until the table is created again.
     */
    public void deleteAllFromLoginTable() {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        db.execSQL("drop table if exists LOGIN");
        DataBaseManager.getInstance().closeDatabase();
    }

    /**
     * Removes every row for all users; there is no filter by user or organization.
     */
    public void deleteAllOrganizationDetails() {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        db.delete("ORGANIZATION_DETAILS", null, null);
        DataBaseManager.getInstance().closeDatabase();
    }

    public void deleteAllFromContentTable() {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        db.delete("CONTENTDETAIL", null, null);
        DataBaseManager.getInstance().closeDatabase();
    }

    /**
     * Removes every category mapping, so getCategoryId and getCategoryName return null for every
     * dockey until entries are inserted again.
     */
    public void deleteAllCategoryTable() {

        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        db.delete("CONTENTCATEGORIES", null, null);
        DataBaseManager.getInstance().closeDatabase();
    }

    /**
     * Adds a row without checking for an existing dockey, so repeated calls leave duplicates and
     * the lookups below read whichever matching row comes first.
     */
    public void insertEntry(String dockey, String categoryid, String categoryname) {

        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        ContentValues values = new ContentValues();

        values.put("dockey", dockey);
        values.put("categoryId", categoryid);
        values.put("categoryName", categoryname);

        // insert returns -1 on failure instead of throwing, and that result is ignored here, so a
        // failed insert goes unnoticed.
        db.insert("CONTENTCATEGORIES", null, values);
        DataBaseManager.getInstance().closeDatabase();
    }


    /**
     * Returns null when no row has this dockey, and also when the matching row stores null.
     */
    public String getCategoryId(String docid) {
        String categoryid = null;
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();


        // String.valueOf turns a null docid into the text "null", so a null argument matches only
        // a row whose dockey is literally that string.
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
     * Same lookup and null behaviour as getCategoryId but returns the name column.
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
     * The search parameter is written to the search column further down, not next to copy and
     * save, so argument order and column order differ; callers must follow the parameter list, not
     * the column list.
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
        // The parameter allowshared is stored under the column allowtrustedshare, which is the
        // name the readers below use.
        values.put("allowtrustedshare", allowshared);
        // subitemcount and userid, orgid are written here but not read back by getdatabydockey, so
        // the returned objects leave those fields unset.
        values.put("subitemcount", subItemCount);
        values.put("userid", userId);
        values.put("orgid", orgId);
        values.put("issetaccess", issetaccess);
        // Each call adds a new row even for an existing dockey, which is why the readers return a
        // list rather than one object.
        db.insert("CONTENTDETAIL", null, values);
        DataBaseManager.getInstance().closeDatabase();

    }


    /**
     * Returns every CONTENTDETAIL row for the dockey in query order; an empty list means no match
     * or a caught SQLException.
     */
    public List<contentsFromDB> getdatabydockey(String dockey) {
        Cursor cur = null;
        List<contentsFromDB> list = new ArrayList<contentsFromDB>();
        try {
            SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
            cur = db.rawQuery("select * from CONTENTDETAIL where dockey=?", new String[]{String.valueOf(dockey)});
            int count = cur.getCount();
            // On an empty result moveToFirst returns false, but the loop runs zero times so no row
            // is read.
            cur.moveToFirst();
            // Looping by the count taken up front, with moveToNext at the end of each pass, visits
            // each row once; reordering those calls would skip or repeat a row.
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

            // The cursor is closed only when no exception occurs; on an SQLException it stays open
            // while the database is still released in finally.
            cur.close();
        } catch (SQLException e) {
        } finally {
            // Runs on both success and failure so each openDatabase call here is matched by
            // exactly one closeDatabase.
            DataBaseManager.getInstance().closeDatabase();
        }
        return list;
    }

    /**
     * Reads the same table, filter and columns as getdatabydockey and returns the same result, so
     * any column change has to be made in both.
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

            // As in getdatabydockey, an SQLException skips this close and the method returns
            // whatever rows were added before the failure.
            cur.close();
        } catch (SQLException e) {
        } finally {
            DataBaseManager.getInstance().closeDatabase();
        }
        return list;
    }


}

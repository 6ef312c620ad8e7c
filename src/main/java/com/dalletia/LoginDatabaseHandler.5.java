package com.dalletia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.webkit.URLUtil;

import com.HomeActivtiy;
import com.LoginActivity;
import com.dortara.LoginHandler;
import com.dortara.MultipleViewContentHandler;
import com.obsania.catalog.CatalogActivity;
import com.obsania.catalog.CatalogFragment;
import com.obsania.catalog.CatalogInfoActivity;
import com.utils.Config;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LoginDatabaseHandler extends SQLiteOpenHelper {

    /**
     * OfflineTables
     */
    public void insertOfflineCategories(String userid, String orgid, String dockey, String categoryId,
                                        String categoryName) {

        // Each method pairs openDatabase with closeDatabase on the shared manager, which is
        // expected to count these calls. Adding an early return between them would leave the count
        // unbalanced.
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
     * Marks a document as deleted while offline, so it can later be listed through
     * offlineDeletedDockeys.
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
     * Counts the deleted-content markers for this user and org. String.valueOf turns a null
     * argument into the text "null", so a null id matches no real row.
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
     * Returns the dockeys of the deleted-content markers for this user and org, in cursor order.
     * The result is an empty array when there are none.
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
     * Returns the contentid of the first row whose name matches, or null when nothing matches. A
     * null orgid skips the query and also returns null.
     */
    public String getContentID(String userid, String orgid, String contentName) {
        String pathUrl = null;

        SQLiteDatabase database = DataBaseManager.getInstance().openDatabase();
        String contentQuery = "select contentid from OFFLINE_CONTENTDETAIL" + " where userid = ?"
                + " and  orgid=?" + " and  name=?";
        Cursor cursor = null;
        if (orgid != null) {
            cursor = database.rawQuery(contentQuery,
                    new String[]{String.valueOf(userid), orgid, String.valueOf(contentName)});

            if ((cursor.getCount()) > 0) {
                cursor.moveToFirst();
                pathUrl = cursor.getString(cursor.getColumnIndex("contentid"));

                // Log.v rejects a null message, so a NULL contentid in the matched row throws
                // here.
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
     * Deletes the matching rows only after a select confirms at least one exists. Deleting zero
     * rows would have the same effect either way.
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
     * Clears the table for every user and org, not just the current one.
     */
    public void deleteAllRowsFromOfflineContent() {
        SQLiteDatabase database = DataBaseManager.getInstance().openDatabase();
        String deleteQuery = "DELETE FROM OFFLINE_CONTENTDETAIL;";
        database.execSQL(deleteQuery);
        DataBaseManager.getInstance().closeDatabase();
    }

    /**
     * Returns the number of rows deleted, 0 when no row matches.
     */
    public long deleteContentByContentID(String userId, String orgid, String contentID) {
        long delCount;
        SQLiteDatabase database = DataBaseManager.getInstance().openDatabase();
        delCount = database.delete("OFFLINE_CONTENTDETAIL", "userid = ? and orgid = ? and contentid = ? ",
                new String[]{userId, orgid, contentID});

        DataBaseManager.getInstance().closeDatabase();

        return delCount;
    }

    public void deleteOfflineCategoryRow(String userid, String orgid, String key) {

        SQLiteDatabase database = DataBaseManager.getInstance().openDatabase();
        database.delete("OFFLINECONTENTCATEGORIES", "userid = ? and orgid = ? and dockey = ?",
                new String[]{userid, orgid, key});
        DataBaseManager.getInstance().closeDatabase();
    }

    /**
     * Copies one catalog row into OFFLINE_CONTENTDETAIL, stamped with the current user, the
     * selected org and today's date. Catalog fields are filled only when the context is a
     * CatalogActivity, a CatalogInfoActivity, or a HomeActivtiy whose fragment tagged "2" is a
     * CatalogFragment. From any other context the row is still inserted, with every catalog column
     * null.
     */
    public void insertOfflineContentDetailData(Context context, String sdCardFilePath, String fileExtension,
                                               String dockey) {
        String userName = LoginActivity.username;
        String userid = LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).userid;
        String orgid = LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).orgId;

        Calendar calendar = Calendar.getInstance();
        // Dates are stored as MM/dd/yyyy text, for example 03/07/2024, in the device's default
        // time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
        String date = simpleDateFormat.format(calendar.getTime());

        String dockey1 = null, contentId = null, status1 = null, name1 = null, productdescription1 = null, type1 = null, streamingtype1 = null, size1 = null, publisher1 = null, version1 = null, versiondescription1 = null, filepathurl1 = null, basepage1 = null, validity1 = null, copypaste1 = null, save1 = null, print1 = null, printablepages1 = null, nonprintablepages1 = null, search1 = null, watermarkimageurl1 = null, remainingactivationcount1 = null, newversionSize1 = null, isupdateavailable1 = null, accessstatus1 = null, publisheddate1 = null, offlineDays = null, allowTrustedShare1 = null, basePage = null, isSetAccess = null;
        if (context instanceof HomeActivtiy || context instanceof CatalogActivity
                || context instanceof CatalogInfoActivity) {
            if (context instanceof HomeActivtiy
                    && ((HomeActivtiy) context).getSupportFragmentManager().findFragmentByTag("2") instanceof CatalogFragment
                    || context instanceof CatalogActivity || context instanceof CatalogInfoActivity) {
                // Only the first row matching dockey is used. If the dockey table has no row for
                // this key, get(0) throws and nothing is inserted.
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
                // The doc base page comes from the first entry of the shared multiple-view list,
                // not from the dockey row. That list must hold at least one entry by this point.
                basePage = MultipleViewContentHandler.multipleviewcontentlist.get(0).getViewbasepage();
                isSetAccess = db.get(0).issetaccess;
            }
        }

        Bitmap bitmap = Config.waterMarkBitmap;
        byte[] watermarkBitmapByteArray = null;

        // The watermark bitmap is stored only when the row carries a valid watermark URL and a
        // bitmap is already loaded. Otherwise the watermarkimg column stays null.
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

        // insertOrThrow raises SQLException when a constraint fails, so the closeDatabase call
        // below is skipped on that path.
        database.insertOrThrow("OFFLINE_CONTENTDETAIL", null, cValues);
        DataBaseManager.getInstance().closeDatabase();

        Log.i("Insertion Offline:", "Sucess: Name:" + name1);
    }

    /**
     * Encodes the bitmap as PNG bytes so it can be stored in a BLOB column.
     */
    private byte[] getbyteArrayBitMap(Bitmap bitmap) {
        BitmapFactory.Options opt = new BitmapFactory.Options();

        opt.inSampleSize = 1;

        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 0 has no effect on the stored bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, bytearrayoutputstream);
        return bytearrayoutputstream.toByteArray();
    }

    /**
     * Returns every stored row for the user and org in cursor order, with no validity filter. Any
     * exception is printed and yields the rows collected up to that point.
     */
    public ArrayList<offlineContentsFromDB> getOfflineContentList(String userid, String orgid) {
        ArrayList<offlineContentsFromDB> data = new ArrayList<offlineContentsFromDB>();
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();

        try {
            String selectQuery = "select * from OFFLINE_CONTENTDETAIL where userid=?" + " and orgid=?";
            Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(userid), String.valueOf(orgid)});
            if (c.getCount() != 0) {
                c.moveToFirst();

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
            // The database is released in finally, so every openDatabase here is paired with a
            // close even when reading fails.
            DataBaseManager.getInstance().closeDatabase();
        }
        return data;
    }

    /**
     * Returns the rows for the user and org that are not marked Expired, newest publisheddate
     * first. The value "ALL" (matched without regard to case) skips the type filter. Any other
     * value must equal the type column exactly.
     */
    public List<offlineContentsFromDB> getOfflineSortedType(String userid, String orgid, String sortbyType) {
        List<offlineContentsFromDB> dataAll = new ArrayList<offlineContentsFromDB>();
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        try {
            String typeQuery = "";
            String[] typeArgs;
            // A null sortbyType throws a NullPointerException here, which is not caught by the
            // SQLException handler.
            if (sortbyType.equalsIgnoreCase("ALL")) {
                typeQuery = "select * from OFFLINE_CONTENTDETAIL where userid=?" + " and orgid=?"
                        + " and validity <> 'Expired' order by date(publisheddate) DESC";
                typeArgs = new String[]{String.valueOf(userid), String.valueOf(orgid)};
            } else {
                typeQuery = "select * from OFFLINE_CONTENTDETAIL where userid=?" + " and orgid=?"
                        + " and" + " " + " type=?"
                        + " and validity <> " + "'Expired'" + " order by date(publisheddate) DESC";
                typeArgs = new String[]{String.valueOf(userid), String.valueOf(orgid), sortbyType};
            }
            Cursor c = db.rawQuery(typeQuery, typeArgs);

            int count = c.getCount();
            // With zero rows this move fails harmlessly and the loop below never runs, giving an
            // empty list.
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
     * Returns the stored file path of the first matching row, or null when the document is not
     * stored offline.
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
     * True when at least one offline row exists for this user, org and dockey.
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

}

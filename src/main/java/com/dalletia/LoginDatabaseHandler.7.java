package com.dalletia;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.os.Environment;

import com.HomeActivtiy;
import com.LoginActivity;
import com.dto.OrganizationDto;
import com.dortara.LoginHandler;
import com.utils.CommonData;
import com.utils.Config;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class LoginDatabaseHandler extends SQLiteOpenHelper{                          

  	/**
  	 * Fields start as empty strings, but values read from the cursor can be null where the column
  	 * is NULL.
  	 */
  	public class WatermarkData{
  		public String wmoption = "",  wmposition = "",wmtext = "",wmfontcolor = "",wmfontsize = "",wmopacity = "",wmimgpath = "";
  	}

	//************************ HANDLERS FOR OFFLINE ANNOTATION**********

	public void deleteOfflineAnnotationLocal(String userid,String orgid, String dockey )
	{

		// Each openDatabase here is paired with closeDatabase before returning, so the shared
		// manager's open count stays balanced.
		SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
		int i = db.delete("OFFLINEANNOTATION", "userid = ? and orgid = ?"+" and dockey = ?", new String[] { userid,orgid,dockey});
		DataBaseManager.getInstance().closeDatabase();

    }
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
		// One watermark row per dockey is the rule: a second save overwrites the first instead of
		// adding a row. insertOrThrow raises SQLException if the insert fails.
		if(cursor.getCount()==0){
			db.insertOrThrow("OFFLINEWATERMARK", null, values);
		}else{
			db.update("OFFLINEWATERMARK", values , "dockey=?" , new String[] { String.valueOf(dockey) });
		}

		DataBaseManager.getInstance().closeDatabase();
	}
	public ArrayList<WatermarkData> GetOfflineWatermark(String dockey){
		SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
		ArrayList<WatermarkData> arrWmdata = new ArrayList<>();
		try {
			String countQuery = "select * from OFFLINEWATERMARK where dockey=?";
			Cursor cursor = db.rawQuery(countQuery, new String[] { String.valueOf(dockey) });
			int dbResult = cursor.getCount();
			// No saved watermark gives an empty list and never null.
			if (dbResult==0){
				return arrWmdata;
			}
			cursor.moveToFirst();
			// The loop runs exactly getCount() times from the first row, so it cannot step past
			// the end.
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
			// The database is released on every path, including the early return for no rows.
			DataBaseManager.getInstance().closeDatabase();

		}
		return arrWmdata;
	}
	public void deleteWatermark(String dockey)
	{
		SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
		db.delete("OFFLINEWATERMARK", "dockey = ?", new String[] { dockey});
		DataBaseManager.getInstance().closeDatabase();

	}
	// ************* OFFLINE HANDLERS********************

	public void updateOfflineContentList(CommonData data)
	{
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

		// The image blob is cleared only when the URL is null or the literal text "null", in any
		// case. Any other URL leaves the stored watermarkimg as it is, so a changed image must be
		// written through updateImageWaterMark.
		if(data.watermarkimageurl == null || data.watermarkimageurl.equalsIgnoreCase("null"))
		{
			 // The cast picks the byte[] overload, so the column is set to SQL NULL and is not
			 // just left out of the update.
			 values.put("watermarkimg", (byte[]) null);
		}

		// Matches on dockey alone. Every row with that dockey is updated, whatever its user or
		// organization.
		db.update("OFFLINE_CONTENTDETAIL", values, "dockey=? ", new String[] { data.dockey.toString() });

		// This clears the shared offline dockey after every update, whether or not a row matched.
		Config.offline_enable_dockey = null;
		DataBaseManager.getInstance().closeDatabase();

	}

	public String[] getOfflineDockey(String userId, String orgId) {
		SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();

		// Every row's dockey is returned; the query has no WHERE clause.
		String countQuery = "select * from OFFLINE_CONTENTDETAIL";
		Cursor cursor = db.rawQuery(countQuery, null);

		int dbResult = cursor.getCount();
		// The array is sized from the row count, so an empty table gives a zero-length array and
		// never null.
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
		SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
		db.delete("OFFTOGGLESTATE", "contentkey = ? ", new String[] { dockey});
		DataBaseManager.getInstance().closeDatabase();

	}
	//*********************************
	public void insertLastLoginDate(String userid,String orgid,String lastLoginDate)
	{
		SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
		ContentValues values = new ContentValues();
		values.put("userid",userid );
		values.put("orgid", orgid);
		values.put("lastlogindate", lastLoginDate);
		String countQuery = "select * from APPLOGINDATE where userid=? and orgid=?";
		Cursor cursor = db.rawQuery(countQuery, new String[] { String.valueOf(userid), String.valueOf(orgid) });
		// Upsert keyed on the user and organization pair, so each pair keeps a single last-login
		// row.
		if(cursor.getCount()==0){
			db.insert("APPLOGINDATE", null, values);
		}else{

			db.update("APPLOGINDATE", values , "userid=? and orgid=?" , new String[] { String.valueOf(userid), String.valueOf(orgid) });
		}
		cursor.close();
		DataBaseManager.getInstance().closeDatabase();
		
	}
	/**
	 * Clears the last-login date of every user and organization, not just the current one.
	 */
	public void deleteLastLoginDate()
	{
		SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
		db.execSQL("DELETE FROM APPLOGINDATE;");
		DataBaseManager.getInstance().closeDatabase();
		
	}
	public String getLastLoginDate(String userid, String orgid)
	{
		SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
		String lastLoginDate = null;
		String countQuery = "select * from APPLOGINDATE where userid=? and orgid=?";
		Cursor cursor = db.rawQuery(countQuery, new String[] { String.valueOf(userid), String.valueOf(orgid) });
		// With no stored row the result is null, which callers must tell apart from a date.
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
			SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();

		    // The shared list is replaced with a new instance before it is filled. Callers that
		    // hold the old reference do not see the new rows.
		    LoginHandler.arraylistdata = new ArrayList<OrganizationDto>();
		    LoginHandler.arraylistdata.clear();

			String countQuery = "select * from ORGANIZATION where userid=?";
			Cursor cursor = db.rawQuery(countQuery, new String[] { String.valueOf(userid) });
			// With no rows for the user, the shared list stays empty and is not null.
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
			SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
			String loginMaximumActivation = null;
			
			String selectQuery = "select loginmaxactivation from ORGANIZATION where userid=? and orgid=?";
			
			Cursor  cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(userid), String.valueOf(orgid) });
			
			// If several rows match, the last one read wins. With no match, the result is null.
			while (cursor.moveToNext()) {
				loginMaximumActivation = cursor.getString(cursor.getColumnIndex("loginmaxactivation"));
			}

			cursor.close();
			DataBaseManager.getInstance().closeDatabase();
			return loginMaximumActivation;
		}
		
		// check contents exists or not in OFFLINE_CONTENTDETAIL using dockey.
		public boolean getOfflineContentExist_withdockey(String dockey) {

			boolean exists = false;

			SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();

			String sql = "Select * from OFFLINE_CONTENTDETAIL where dockey=?";
			Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(dockey) });
			// Existence is judged by the row count alone. The row's contents are not read.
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

		SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();

		// Validity is compared with the exact text 'Expired', which is case-sensitive. Rows with
		// any other spelling keep both their file and their row.
		String sql = "select sdCardFilePath from OFFLINE_CONTENTDETAIL where validity = 'Expired'";
		Cursor cursor = db.rawQuery(sql, null);

		cursor.moveToFirst();

		while (cursor.isAfterLast() == false) {
			String filepath = cursor.getString(cursor.getColumnIndex("sdCardFilePath"));
			File file = new File(filepath);

				// A path whose file is already gone is skipped quietly, so calling this again
				// after a partial run is harmless.
				if(file.exists()) {
				file.delete();
			}
			cursor.moveToNext();
		}
		cursor.close();

		DataBaseManager.getInstance().closeDatabase();

	}

	/**
	 * Removes only the database rows. Call deleteOfflineExpiredFiles first so the sdCardFilePath
	 * values can still be read.
	 */
	public static void deleteExpiredOffline() {

		SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
		db.execSQL("delete from OFFLINE_CONTENTDETAIL where validity = 'Expired'");

		DataBaseManager.getInstance().closeDatabase();

	}
	
	
	/**
	 * Copies the database file to the root of external storage, only when that location is
	 * writable and the file exists. Any exception is ignored, so a failed copy gives no signal.
	 */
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
	// Copies src.size() bytes starting at offset 0 of the destination, which overwrites an earlier
	// backup of the same name.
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
		SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
		
		String sql = "Select * from OFFLINE_CONTENTDETAIL where dockey=?";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(dockey) });
		// Returns null when the dockey has no row, so callers must check before using the result.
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
				// The watermark image is read as a blob. It is null when it was cleared by
				// updateOfflineContentList.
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
			
			// The user and organization come from the currently selected entry in
			// LoginHandler.arraylistdata. That list must be loaded (see getLoginHandlerArrayList)
			// and selected_org_pos must be in range, or get throws.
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

			// Only existing rows are updated. If no row has this dockey, nothing is inserted.
			db.update("OFFLINE_CONTENTDETAIL", args, "dockey=?",
					new String[] { dockey });
			DataBaseManager.getInstance().closeDatabase();
		}
	
		// Checkbox selection state
		
		public boolean checkboxofflinecontentexists(String dockey, String userid, String orgid) {
			int count = 0;
			SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();


			// The flags are stored as text, so only the exact string 'true' counts as selected.
			// 'TRUE' or '1' do not.
			String sql = "Select count(*) from CHECKBOXSELECTED where dockey=? and userid = ? and orgid = ? and isflag ='true'";
			Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(dockey), String.valueOf(userid), String.valueOf(orgid) });
			cursor.moveToFirst();
			// count(*) always returns exactly one row, so reading column 0 after moveToFirst is
			// always valid, even for an empty table.
			count = cursor.getInt(0);

			cursor.close();
			DataBaseManager.getInstance().closeDatabase();

			if (count > 0) {
				return true;
			} else {
				return false;
			}
		}
		
		public boolean checkboxfolderofflinecontentexists(String folderid, String userid, String orgid) {
			int count = 0;
			SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();


			// Folder selection uses its own flag, isfolderflag, separate from the document flag
			// isflag.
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
		 * The username comes from the static LoginActivity.username rather than a parameter, so it
		 * reflects whoever is logged in when this runs.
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
			
			// insertOrThrow raises SQLException if the insert fails, and nothing here checks for
			// an existing row.
			db.insertOrThrow("CHECKBOXSELECTED", null, values);
			DataBaseManager.getInstance().closeDatabase();

		}

		public void deleteCheckBoxState() {
			SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
			System.out.println("***********delete Checkbox state*************1");
			// Removes the selection state of all users and organizations at once.
			db.execSQL("DELETE FROM CHECKBOXSELECTED;");
			DataBaseManager.getInstance().closeDatabase();
		}
				
		public void updateCheckBox(String dockey, String state) {
			SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
			ContentValues args = new ContentValues();

			args.put("isflag", state);

			// Matches on dockey alone, so the flag changes for every user and organization holding
			// that document.
			db.update("CHECKBOXSELECTED", args, "dockey=? ", new String[] { dockey });
			DataBaseManager.getInstance().closeDatabase();
		}
		
		public void updateFolderCheckBox(String folderID, String state) {
			SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
			ContentValues args = new ContentValues();

			args.put("isfolderflag", state);

			// Matches on folderid alone, across all users and organizations.
			db.update("CHECKBOXSELECTED", args, "folderid=? ", new String[] { folderID });
			DataBaseManager.getInstance().closeDatabase();
		}
		public int checkboxSelectionCount() {
			int count = 0;
			SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();


			// A row with both flags 'true' is counted once. For example, one document row plus one
			// folder row, each flagged, gives 2.
			String sql = "Select count(*) from CHECKBOXSELECTED where isflag ='true' or isfolderflag='true'";
			Cursor cursor = db.rawQuery(sql, null);
			cursor.moveToFirst();
			count = cursor.getInt(0);

			cursor.close();
			DataBaseManager.getInstance().closeDatabase();

			return count;
		}
		

}

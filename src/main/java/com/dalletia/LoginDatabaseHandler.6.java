package com.dalletia;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class LoginDatabaseHandler extends SQLiteOpenHelper {

	/**
	 * This holder is shared by comments and notes. For notes, the comments field carries the note
	 * text, read from the "notes" column.
	 */
	public class CommentsOrNotes {
		public String comments;
		public String date;
	}

	/**
	 * Every field mirrors an OFFLINEANNOTATION column of the same name, and each holds the stored
	 * string or null.
	 */
	public class AnnotationLocal {
		public String appversion, deviceid, devicename, deviceos, contentid,
				dockey, filename, orgid, userid, versionnumber;
	}

	public void deleteOfflineDeletedContent(String userid, String orgid,
			String dockey) {

		SQLiteDatabase db_count = DataBaseManager.getInstance().openDatabase();
		String Query_check = "select * from  OFFLINECONTENTDELETED"
				+ " where userid=? and orgid=? and dockey=?";
		// String.valueOf turns a null argument into the text "null", so a null id matches rows
		// stored with that literal text instead of failing.
		Cursor cursor_check = db_count.rawQuery(Query_check, new String[] {
				String.valueOf(userid), String.valueOf(orgid),
				String.valueOf(dockey) });

		int icount = cursor_check.getCount();

		// With no matching row, nothing is deleted and only the cursor and database are closed.
		if (icount == 0) {

		} else if (icount > 0) {

			// The delete binds the raw arguments rather than String.valueOf copies, so a null here
			// reaches the binder as null, unlike in the select above.
			db_count.delete("OFFLINECONTENTDELETED",
					"userid = ? and orgid = ? and dockey = ?",
					new String[] { userid, orgid, dockey });

		}

		cursor_check.close();
		DataBaseManager.getInstance().closeDatabase();

	}

	/**
	 * This records the first view for the content. The row always gets a fresh timestamp from the
	 * device clock, and a second call adds another row rather than replacing the first.
	 */
	public void insertOfflineViewingTime(offlineContentsFromDB offlineContents,
			String userid) {

		// first view

		String contentid = offlineContents.contentid;
		// offlinedays is stored as text under offline_access_timeframe, without a numeric check.
		String offlinedays = offlineContents.offlinedays;

		Date Date_firstView = new Date();
		// The pattern uses 24-hour HH and the default locale and time zone. Readers parsing
		// first_view must use the same "MM/dd/yyyy HH:mm:ss" pattern.
		String firstView = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss")
				.format(Date_firstView);

		ContentValues Values_offlineaccess = new ContentValues();
		Values_offlineaccess.put("contentid", contentid);
		Values_offlineaccess.put("userid", userid);
		Values_offlineaccess.put("offline_access_timeframe", offlinedays);
		Values_offlineaccess.put("first_view", firstView);
		SQLiteDatabase db_offlineaccess = DataBaseManager.getInstance()
				.openDatabase();
		// insertOrThrow throws SQLException on a constraint failure. The exception is not caught
		// here and goes to the caller.
		db_offlineaccess.insertOrThrow("OFFLINEVIEWINGTIMEFRAME", null,
				Values_offlineaccess);
		DataBaseManager.getInstance().closeDatabase();

	}

	/**
	 * This is an upsert keyed on userid and contentid. All date values are stored exactly as
	 * passed, with no parsing or checks.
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

		try {
			int count = cursor.getCount();

			// The updated values include userid and contentid themselves, but they equal the where
			// arguments, so the key of the row stays the same.
			if (count > 0) {
				String Update_string = "userid = ? and contentid = ?";
				// If several rows share the key, all of them are overwritten with the same values.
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
	 * With no matching row, the returned map is empty, never null. With several rows, only the
	 * first one is read.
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
			// moveToFirst is needed because a new cursor sits before the first row, and getString
			// would fail there.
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

	/**
	 * The count result is not used, and the method returns false whatever the table holds.
	 */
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
	 * The map keys "startDate" and "offlineDays" differ from the column names first_view and
	 * offline_access_timeframe. Callers must use the map keys.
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
	 * There is no where clause, so this clears the viewing time frames of every user and every
	 * content.
	 */
	public void deleteViewingOfflineTimeFrame() {
		SQLiteDatabase db_Viewing = DataBaseManager.getInstance()
				.openDatabase();
		db_Viewing.delete("OFFLINEVIEWINGTIMEFRAME", null, null);
		DataBaseManager.getInstance().closeDatabase();
	}

	public void deleteViewingOfflineTimeFrameByDockey(String dockey) {
		SQLiteDatabase db_Viewing = DataBaseManager.getInstance()
				.openDatabase();
		// The dockey argument is matched against the contentid column.
		String whereClause = "contentid = ? ";

		String whereArgs[] = { dockey };

		db_Viewing.delete("OFFLINEVIEWINGTIMEFRAME", whereClause, whereArgs);

		DataBaseManager.getInstance().closeDatabase();
	}

	/**
	 * This is an upsert keyed on userid and orgid, so one account row is kept per user and
	 * organization pair.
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

		// insertOrThrow lets SQLException reach the caller, and in that case the closeDatabase
		// call below is not reached.
		dbcomments.insertOrThrow("ONLINECOMMENTS", null, Values_comments);
		DataBaseManager.getInstance().closeDatabase();

	}

	/**
	 * This returns an empty list when nothing matches or when the query throws SQLException.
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

				// The loop is bounded by the count taken before iterating, and moveToNext advances
				// one row per pass. Rows come in the order the query returns them, which is
				// unspecified because there is no ORDER BY.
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
					// The note text goes into the shared comments field of the holder.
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
	 * This has the same columns as insertOnlineComments but writes to OFFLINECOMMENTS, which
	 * getOfflineComments merges with the online rows.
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

	public ArrayList<CommentsOrNotes> getOfflineComments(String userid,
			String orgid, String pagenumber, String dockey) {

		SQLiteDatabase dbcomments = DataBaseManager.getInstance()
				.openDatabase();
		ArrayList<CommentsOrNotes> arr_comments = new ArrayList<CommentsOrNotes>();
		try {
			// Both subqueries use select *, so OFFLINECOMMENTS and ONLINECOMMENTS must have the
			// same number and order of columns for UNION ALL to work. ORDER BY _id DESC compares
			// the _id values of the two tables directly, so rows from the two tables are
			// interleaved by id number, not by which table they came from.
			String comments_query = "select * from(select * from OFFLINECOMMENTS"
					+ " where userid=? and orgid=? and pagenumber=? and dockey=?"
					+ " UNION ALL select * from ONLINECOMMENTS"
					+ " where userid=? and orgid=? and pagenumber=? and dockey=?"
					+ ") ORDER BY _id DESC";

			// There are eight placeholders: the first four bind to the OFFLINECOMMENTS filter and
			// the repeated four bind to ONLINECOMMENTS, in the same userid, orgid, pagenumber,
			// dockey order.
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
	 * A SQLiteException from the open or the delete is swallowed. The close in the finally block
	 * still runs, keeping each openDatabase matched by a closeDatabase.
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
	 * A failed insert is swallowed here, so the caller gets no signal that the note was not
	 * stored.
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

	public ArrayList<CommentsOrNotes> getOfflineNotes(String userid,
			String orgid, String dockey) {

		ArrayList<CommentsOrNotes> arr_notes = new ArrayList<CommentsOrNotes>();
		try {
			SQLiteDatabase dbnotes = DataBaseManager.getInstance()
					.openDatabase();

			// The offline and online notes are merged the same way as the comments. Both tables
			// need matching columns for select *, and the _id ordering compares ids from two
			// independent tables.
			String notes_query = "select * from(select * from OFFLINENOTES"
					+ " where userid=? and orgid=? and dockey=?"
					+ " UNION ALL select * from ONLINENOTES"
					+ " where userid=? and orgid=? and dockey=?"
					+ ")ORDER BY _id DESC";

			// There are six placeholders: three for OFFLINENOTES, then the same three for
			// ONLINENOTES, in userid, orgid, dockey order.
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
	 * This deletes every online note of the document for that user and organization. Offline notes
	 * are left untouched.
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
	 * Each call adds a new row, so the same webapi string can be queued more than once for a user
	 * and organization pair.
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
	 * This removes every queued webapi of the user and organization at once. The count check only
	 * skips the delete when nothing matches.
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
	 * This returns the queued webapi strings in cursor order, and an empty list when there are
	 * none or the query fails.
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
	 * Every call inserts a new OFFLINEANNOTATION row, so repeated saves of the same document
	 * accumulate.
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
	 * This returns every stored annotation row of the document for the user and organization, with
	 * all ten fields copied from the columns of the same names.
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
	 * The query and field mapping here are identical to AnnotationLocalToSync, so any change to
	 * the OFFLINEANNOTATION columns has to be made in both places.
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

}

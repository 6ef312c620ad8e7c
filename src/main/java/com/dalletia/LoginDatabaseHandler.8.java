package com.dalletia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.R;
import com.model.ChannelPageDetails;
import com.model.LearningPathContentDetails;
import com.obsania.lpdetails.overview.LpDetailsDto;
import com.obsania.lpdetails.overview.SectionDto;
import java.util.ArrayList;
import java.util.List;

/**
 * Each public method here opens the shared database through DataBaseManager and calls
 * closeDatabase before it returns, so every open is paired with exactly one close. New methods
 * should keep that pairing.
 */
public class LoginDatabaseHandler extends SQLiteOpenHelper {


    //-----------------------------------------------Get Offline Access from table-----------------------------------------------------------

    public String getOfflineAccessState(String userId, String orgId) {
        // Stays null when no ORGANIZATION row matches the user and organisation, so callers must
        // handle null as well as the stored text.
        String isOfflineAccess = null;
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        String str_Query = "select offlineaccess from ORGANIZATION where userid=? and orgid=?";
        // String.valueOf turns a null id into the text "null", so a null argument is bound as that
        // string rather than as SQL NULL.
        Cursor cursor = db.rawQuery(str_Query, new String[]{String.valueOf(userId), String.valueOf(orgId)});

        if (cursor.getCount() > 0) {
            // Only the first matching row is read. If several rows exist for the same pair, the
            // rest are ignored.
            cursor.moveToFirst();
            isOfflineAccess = cursor.getString(cursor.getColumnIndex("offlineaccess"));
        }
        cursor.close();
        DataBaseManager.getInstance().closeDatabase();
        return isOfflineAccess;
    }

    public String[] getSelectedCheckbox() {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        Cursor cursor = db.rawQuery("select dockey from CHECKBOXSELECTED where isflag ='true'", null);
        // The array is sized to the row count before it is filled. With zero rows, moveToFirst
        // fails, the loop never runs and an empty array is returned rather than null.
        String[] checkboxvalues = new String[cursor.getCount()];
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            // Flags are stored as the text 'true', so the query compares strings, not booleans.
            checkboxvalues[i] = cursor.getString(cursor.getColumnIndex("dockey"));
            cursor.moveToNext();
        }
        cursor.close();
        DataBaseManager.getInstance().closeDatabase();
        return checkboxvalues;
    }


    /**
     * Counts every SWF row whether or not its isflag is set, unlike the other checkbox queries.
     */
    public int getSWFSelectedCheckbox() {
        int ret_val = 0;
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        // Only the row count is needed, so no row is read from the cursor.
        Cursor cursor = db.rawQuery("select dockey from CHECKBOXSELECTED where type ='SWF'", null);
        ret_val = cursor.getCount();
        cursor.close();
        DataBaseManager.getInstance().closeDatabase();
        return ret_val;
    }


    public String[] getSelectedFolderCheckbox() {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        Cursor cursor = db.rawQuery("select folderid from CHECKBOXSELECTED where isfolderflag ='true'", null);
        // Same sizing rule as getSelectedCheckbox: no flagged folders gives an empty array.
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

    public double getTotalValuetoDownload() {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        // SUM returns a single row even when nothing is flagged, with a NULL value in that case.
        // So moveToFirst succeeds and the result comes from reading that NULL column.
        Cursor cursor = db.rawQuery("SELECT SUM(size) FROM CHECKBOXSELECTED where isflag ='true'", null);
        double sum = 0.0;
        if (cursor.moveToFirst()) {
            sum = cursor.getDouble(0);
        }
        cursor.close();
        DataBaseManager.getInstance().closeDatabase();
        return sum;
    }

    public void updateViewContent(String key, String status) {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        ContentValues values = new ContentValues();
        values.put("accessstatus", status);
        // Every CONTENTDETAIL row with this dockey gets the new status. The number of rows changed
        // is not checked or returned.
        db.update("CONTENTDETAIL", values, "dockey=? ", new String[]{key});
        DataBaseManager.getInstance().closeDatabase();
    }

    public boolean getDownloadStatusContent(String userID, String orgID, String ContentID) {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        boolean isDownloaded = false;
        // A content counts as downloaded when at least one OFFLINE_DTC_CONTENTDETAIL row exists
        // for the user, organisation and Id. No column of that row is looked at.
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
     * Builds one list from two tables. All OFFLINE_DTC_CONTENTDETAIL rows come first, in query
     * order, then all LEARNINGPATH rows. Callers that index into the list rely on this order.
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
                // ThumbnailUrl is trimmed, so a NULL in that column throws here instead of being
                // stored as null.
                modelObj.setThumbnailUrl(cursor.getString(cursor.getColumnIndex("ThumbnailUrl")).trim());
                modelObj.setIsCrContent(cursor.getString(cursor.getColumnIndex("IsCrContent")));
                modelObj.setIsFavorite(cursor.getString(cursor.getColumnIndex("IsFavorite")));
                modelObj.setTotalCount(cursor.getString(cursor.getColumnIndex("TotalCount")));
                modelObj.setContentDuration(cursor.getString(cursor.getColumnIndex("ContentDuration")));
                // When Id holds an empty string, ChannelId is used instead. A NULL Id is not
                // covered by this check and would throw on length().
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
                // This overwrites the name set from Title above, so ContentName is the value that
                // ends up as the channel name.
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
                // The percentage rating comes from the "rating" column. The learning-path content
                // query reads "ratings" instead.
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

        // The first cursor is closed before the second query runs, but the database stays open
        // until both tables have been read.
        cursor.close();

        Cursor lpcursor = db.rawQuery("select * from LEARNINGPATH where userid = ? and  orgid=?",
                new String[]{String.valueOf(userID), String.valueOf(orgID)});
        int iDataLPCount = lpcursor.getCount();
        if (iDataLPCount > 0) {
            lpcursor.moveToFirst();

            for (int i = 0; i < iDataLPCount; i++) {
                ChannelPageDetails modelObjects = new ChannelPageDetails();
                // Learning-path entries carry their id in titleid and leave channelId unset, so
                // code that needs an id has to look at the file type first.
                modelObjects.setTitleid(lpcursor.getString(lpcursor.getColumnIndex("LearningPathId")));
                modelObjects.setChannelName(lpcursor.getString(lpcursor.getColumnIndex("LearningPathTitle")));
                modelObjects.setViewCount(lpcursor.getString(lpcursor.getColumnIndex("SubscribedCount")));
                modelObjects.setRatings(lpcursor.getString(lpcursor.getColumnIndex("Rating")));
                modelObjects.setUserCount(lpcursor.getString(lpcursor.getColumnIndex("UserCount")));
                modelObjects.setIsFavorite(lpcursor.getString(lpcursor.getColumnIndex("IsFavorite")));
                modelObjects.setFilepathurl(lpcursor.getString(lpcursor.getColumnIndex("BannerUrl")));
                // The fixed file type "LearningPath" is the only thing that tells these entries
                // apart from the downloaded contents in the combined list.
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
     * Returns one SectionDto per section header row, in query order, each holding the contents
     * whose SectionId matches. Contents whose SectionId matches no header are dropped.
     */
    public List<SectionDto> getLpContentList(Context mcontext, String userid, String orgId, String LpId) {
        List<LearningPathContentDetails> learningpathcontentsection = new ArrayList<>();

        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();

        // A single table holds both section header rows and content rows for the learning path.
        // The branch below tells them apart.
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
                    // The learning-path id column name is read from a string resource rather than
                    // written as a literal, so the resource value must match the column in
                    // LEARNINGPATH_CONTENTS.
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

                    // These offline fields are set a second time from the same columns, so the
                    // values are the same as those set above.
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

        // The database is closed before grouping, so the grouping below works only on the lists in
        // memory.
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

            // Every content is checked against every section, so the cost grows with sections
            // times contents. Section ids are compared ignoring case.
            for (int k = 0; k < learningpathcontentmodels.size(); k++) {
                LpDetailsDto learningPathContentModels = learningpathcontentmodels.get(k);
                // A null section id on a header row throws here, because the method is called on
                // the header's value.
                if (getSectionId.equalsIgnoreCase(learningPathContentModels.getSectionId())) {
                    contentDtoList.add(learningPathContentModels);
                }
            }

            // The constructor already receives these values; the setters below assign the same
            // values again.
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
     * The Context argument is not used by this query.
     */
    public int getLPOfflineContentCount(Context mcontext, String userid, String orgId, String LpId) {
        int iDataCount = 0;
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();

        // count(*) always returns exactly one row, so moveToFirst succeeds even when nothing
        // matches. downloadstatus is compared as the text '1'.
        Cursor cursor = db.rawQuery("select count(*) as count from LEARNINGPATH_CONTENTS where userid = ? and  orgid=? and LearningPathId=? and downloadstatus = '1'",
                new String[]{String.valueOf(userid), String.valueOf(orgId), String.valueOf(LpId)});
        cursor.moveToFirst();


        // A count of zero leaves the result at its initial 0, so the value returned is the count
        // itself.
        if (cursor.getInt(0) > 0) {
            iDataCount = cursor.getInt(0);
        }
        cursor.close();
        DataBaseManager.getInstance().closeDatabase();
        return iDataCount;
    }


    public void updateDTCLaunchContentValues(String userID, String orgID, String ID, ContentValues values) {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        // OFFLINE_DTC_CONTENTDETAIL is keyed by Id. The learning-path variants below match on
        // ContentId in LEARNINGPATH_CONTENTS instead.
        String whereClause = "userid = ? and orgid = ? and Id = ?";
        String[] whereArgs = new String[]{userID, orgID, ID};
        // Only the columns present in values are changed. The number of rows updated is not
        // returned, so a miss cannot be detected.
        db.update("OFFLINE_DTC_CONTENTDETAIL", values, whereClause, whereArgs);
        DataBaseManager.getInstance().closeDatabase();
    }

    public void updateLPDTCLaunchContentValues(String userID, String orgID, String ID, ContentValues values) {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        // Matches by ContentId without LearningPathId, so the same content listed under several
        // learning paths is updated in every one of them.
        String whereClause = "userid = ? and orgid = ? and ContentId = ?";
        String[] whereArgs = new String[]{userID, orgID, ID};
        db.update("LEARNINGPATH_CONTENTS", values, whereClause, whereArgs);
        DataBaseManager.getInstance().closeDatabase();
    }


    /**
     * Runs the same update as updateDTCLaunchContentValues. Which columns change depends only on
     * what the caller puts in values.
     */
    public void updateDTCLastOpenDate(String userID, String orgID, String ID, ContentValues values) {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        String whereClause = "userid = ? and orgid = ? and Id = ?";
        String[] whereArgs = new String[]{userID, orgID, ID};
        db.update("OFFLINE_DTC_CONTENTDETAIL", values, whereClause, whereArgs);
        DataBaseManager.getInstance().closeDatabase();
    }


    /**
     * Runs the same update as updateLPDTCLaunchContentValues, including every learning path that
     * contains this ContentId.
     */
    public void updateLPLastOpenDate(String userID, String orgID, String ID, ContentValues values) {
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        String whereClause = "userid = ? and orgid = ? and ContentId = ?";
        String[] whereArgs = new String[]{userID, orgID, ID};
        db.update("LEARNINGPATH_CONTENTS", values, whereClause, whereArgs);
        DataBaseManager.getInstance().closeDatabase();
    }


}

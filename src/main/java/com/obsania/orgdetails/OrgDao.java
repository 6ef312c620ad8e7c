/*
 * Loads every ORGANIZATION_DETAILS row for one user from the shared SQLite database into
 * OrganizationDto objects. It does not return them; it publishes them through the static
 * LoginHandler.arraylistdata list. For each row it also asks LoginDatabaseHandler for two slider
 * menu lists keyed by that row's user and org ids. The database comes from the DataBaseManager
 * singleton and is closed in finally, so each open is paired with one close. Errors are logged and
 * swallowed, so callers read the static list whatever happened.
 */
package com.obsania.orgdetails;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.common.Logger;
import com.dalletia.DataBaseManager;
import com.dalletia.LoginDatabaseHandler;
import com.dto.OrganizationDto;
import com.dortara.LoginHandler;

import java.util.ArrayList;

public class OrgDao {
    private static String TAG = OrgDao.class.getCanonicalName();

    /**
     * Replaces LoginHandler.arraylistdata with a fresh list before querying, so rows from earlier
     * calls never remain. If a row fails part way, the list keeps only the rows added before the
     * failure.
     */
    public void getLoginHandlerArrayList(Context context, String userID) {
        Cursor cursorOrgDetails;
        LoginDatabaseHandler loginDatabaseHandler=new LoginDatabaseHandler(context);
        String selectOrganization = "select * from ORGANIZATION_DETAILS where user_id=?";
        SQLiteDatabase sqLiteDatabase = DataBaseManager.getInstance().openDatabase();
        try {
            LoginHandler.arraylistdata = new ArrayList<OrganizationDto>();
            cursorOrgDetails = sqLiteDatabase.rawQuery(selectOrganization, new String[]{String.valueOf(userID)});

            if (cursorOrgDetails.getCount() > 0) {
                // The cursor starts before the first row, so it must be moved first; the loop then
                // runs getCount times, with moveToNext at the end of each pass.
                cursorOrgDetails.moveToFirst();
                for (int i = 0; i < cursorOrgDetails.getCount(); i++) {
                    OrganizationDto orgDto = new OrganizationDto();
                    String strOrgID = cursorOrgDetails.getString(cursorOrgDetails
                            .getColumnIndex("org_id"));
                    String strOrgName = cursorOrgDetails.getString(cursorOrgDetails
                            .getColumnIndex("org_name"));
                    String strUserID = cursorOrgDetails.getString(cursorOrgDetails
                            .getColumnIndex("user_id"));
                    String strEmailID = cursorOrgDetails.getString(cursorOrgDetails
                            .getColumnIndex("email_id"));
                    String strPortalUrl = cursorOrgDetails.getString(cursorOrgDetails
                            .getColumnIndex("portal_url"));
                    String strOfflineAccess = cursorOrgDetails.getString(cursorOrgDetails
                            .getColumnIndex("offline_access"));
                    String strIsPasswordChanged = cursorOrgDetails.getString(cursorOrgDetails
                            .getColumnIndex("is_password_changed"));
                    // The dto field is filled from the dtc_id column.
                    String strHPAdminSettingId = cursorOrgDetails.getString(cursorOrgDetails
                            .getColumnIndex("dtc_id"));
                    String strEncryptedOrgID = cursorOrgDetails.getString(cursorOrgDetails
                            .getColumnIndex("encrypted_org_id"));
                    orgDto.setOrgId(strOrgID);
                    orgDto.setOrgName(strOrgName);
                    orgDto.setUserid(strUserID);
                    orgDto.setEmailId(strEmailID);
                    orgDto.setPortalurl(strPortalUrl);
                    orgDto.setOfflineaccess(strOfflineAccess);
                    orgDto.setIspasswordchanged(strIsPasswordChanged);
                    orgDto.setHPAdminSettingId(strHPAdminSettingId);
                    orgDto.setEncryptedOrgId(strEncryptedOrgID);
                    // Each row triggers two further lookups on the same user and org ids while
                    // this database is still open, so N rows cost 2N extra queries.
                    orgDto.setStaticSliderMenuModelArrayList(loginDatabaseHandler.getStaticSliderMenuDetails(strUserID, strOrgID));
                    orgDto.setSliderMenuModelArrayList(loginDatabaseHandler.getSliderMenuModel(strUserID, strOrgID));
                    LoginHandler.arraylistdata.add(orgDto);
                    cursorOrgDetails.moveToNext();
                }

            }
            cursorOrgDetails.close();
        } catch (Exception e) {
            // Failures are only logged, so a caller cannot tell an error from a user with no
            // organizations.
            Logger.error(TAG, e);
        } finally {
            // Releases the open made before the try on both success and failure.
            DataBaseManager.getInstance().closeDatabase();
        }

    }
}

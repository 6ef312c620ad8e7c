/*
 * Wraps the app's default SharedPreferences in a lazily created singleton for login, session, tab
 * and flag values. Each setter opens an editor, writes one or two keys and calls apply. Each
 * getter reads one key and returns a fixed default when it is absent. The preferences handle is
 * static and shared by every instance, and getInstance must be called before any getter or setter
 * so that handle is loaded.
 */
package com.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * AppPreferenceManager which maintains Preference data of applicaiton
 * and calls to be initialized here
 */

public class AppPreferenceManager {
    /**
     * Singleton reference; getInstance replaces it whenever it or the preferences handle is null.
     */
    private static AppPreferenceManager mInstance = null;
    private static String TAG = AppPreferenceManager.class.getSimpleName();

    /**
     * Loaded by initialize from the application context; every getter and setter dereferences it.
     */
    private static SharedPreferences mPreference;
    /**
     * Overwritten by every setter, so it only ever holds the editor of the most recent write.
     */
    SharedPreferences.Editor edit;

    public static AppPreferenceManager getInstance() {
        // Checking mPreference as well as mInstance means that if the static handle is ever null,
        // a fresh instance is built and reloads it, instead of a stale instance being returned.
        if (mInstance == null || mPreference == null) {
            mInstance = new AppPreferenceManager();
            mInstance.initialize();
        }

        return mInstance;
    }

    private void initialize() {
        // Needs Application.getInstance() to already return a live application, so the first
        // getInstance call must come after the application object exists.
        mPreference = PreferenceManager.getDefaultSharedPreferences(Application.getInstance().getApplicationContext());
    }

    /**
     * Writes under "userPassword" and "loginStatus", the keys that getPassword and
     * getUserLoginStatus read back.
     */
    public void setUserDetails(String strU, String status) {
        edit = mPreference.edit();
        edit.putString("userPassword", strU);
        edit.putString("loginStatus", status);

        // apply writes to disk in the background, but the new values are visible to getters on
        // this handle straight away.
        edit.apply();
    }

    public void setUserName(String userName) {
        edit = mPreference.edit();
        edit.putString("userName", userName);

        edit.apply();
    }

    public String getLastSessionPassword() {
        // The session getters default to an empty string, while getUserName, getPassword and
        // getUserLoginStatus default to null, so only the latter need a null check.
        return mPreference.getString("sessionPassword", "");
    }

    public void setLastSessionPassword(String password) {
        edit = mPreference.edit();
        edit.putString("sessionPassword", password);

        edit.apply();
    }


    public String getLastSessionUsername() {
        return mPreference.getString("sessionUsername", "");
    }

    public void setLastSessionUsername(String username) {
        edit = mPreference.edit();
        edit.putString("sessionUsername", username);

        edit.apply();
    }


    public String getLastSessionOrgId() {
        return mPreference.getString("sessionOrgId", "");
    }

    public void setLastSessionOrgId(String orgId) {
        edit = mPreference.edit();
        edit.putString("sessionOrgId", orgId);

        edit.apply();
    }

    public String getLastSessionUserId() {
        return mPreference.getString("sessionUserId", "");
    }

    public void setLastSessionUserId(String userId) {
        edit = mPreference.edit();
        edit.putString("sessionUserId", userId);

        edit.apply();
    }

    /*******************************************************************************
     * MethodName: getUserName
     * Description to get the User Name
     ********************************************************************************/
    public String getUserName() {
        return mPreference.getString("userName", null);
    }

    /*******************************************************************************
     * MethodName: getPassword
     * Description to get the Password
     ********************************************************************************/
    public String getPassword() {
        return mPreference.getString("userPassword", null);
    }
    /*******************************************************************************
     * MethodName: getUserLoginStatus
     * Description to get the Login Status
     ********************************************************************************/
    public String getUserLoginStatus() {
        return mPreference.getString("loginStatus", null);
    }

    /**
     * Shares the "LoadHome" key with getOneTimeExecute, which reads false until this is called
     * with true.
     */
    public void setOneTimeExecute(boolean time) {
        edit = mPreference.edit();
        edit.putBoolean("LoadHome", time);

        edit.apply();
    }

    public void setLastViewedPosition(int position) {
        edit = mPreference.edit();
        edit.putInt("position", position);
        edit.apply();
    }

    public int getLastViewedPosition() {
        // Returns -1 when no position was ever stored, which callers can treat as "nothing
        // viewed".
        return mPreference.getInt("position", -1);
    }

    public void setLastViewedType(int isLastFilterApplied) {
        edit = mPreference.edit();
        edit.putInt("viewtype", isLastFilterApplied);
        edit.apply();
    }

    public int getLastViewedType() {
        return mPreference.getInt("viewtype", -1);
    }


    public boolean getOneTimeExecute() {
        return mPreference.getBoolean("LoadHome", false);
    }

    public void setLearningPathStatus(boolean status) {
        edit = mPreference.edit();
        edit.putBoolean("learningpath", status);
        edit.apply();
    }

    public boolean getLearinigPathStaus() {
        // Defaults to true, as does getChannelStaus, so both features count as enabled until
        // explicitly set to false.
        return mPreference.getBoolean("learningpath", true);
    }

    public void setChannelStatus(boolean status) {
        edit = mPreference.edit();
        edit.putBoolean("channel", status);
        edit.apply();
    }

    public boolean getChannelStaus() {
        return mPreference.getBoolean("channel", true);
    }

    public void setTabValue(String tabValue) {
        edit = mPreference.edit();
        edit.putString("tabvalue", tabValue);
        edit.apply();

    }

    public String getTabValue() {
        // Returns "Home" when no tab name was stored.
        return mPreference.getString("tabvalue", "Home");
    }

    public void setTabPosition(int position) {
        edit = mPreference.edit();
        edit.putInt("tabPos", position);
        edit.apply();
    }

    public int getTabPosition() {
        // Returns -1 when no tab was stored, which matches none of the positions 0, 2 or 3 that
        // the session presenter checks.
        return mPreference.getInt("tabPos", -1);
    }

    public void setLastOpenDate(String date) {
        edit = mPreference.edit();
        edit.putString("lastOpenDate", date);
        edit.apply();
    }

    public String getLastOpenDate() {
        return mPreference.getString("lastOpenDate", "");
    }

    public void setDynamicTemplateFlag(boolean status) {
        edit = mPreference.edit();
        edit.putBoolean("dynamictemplate", status);
        edit.apply();
    }

    public boolean getDynamicTemplateFlag() {
        // Defaults to true, unlike the other one-time flags, which default to false.
        return mPreference.getBoolean("dynamictemplate", true);
    }

    public void setOntimeExecution(boolean status) {
        edit = mPreference.edit();
        // Uses its own key "updatecontentviewddetails", separate from "LoadHome", so the two
        // one-time flags never affect each other.
        edit.putBoolean("updatecontentviewddetails", status);
        edit.apply();
    }

    public boolean getOntimeExecution() {
        return mPreference.getBoolean("updatecontentviewddetails", false);
    }

    public void setShowOfflineContentStatus(boolean status) {
        edit = mPreference.edit();
        edit.putBoolean("offlinecontent", status);
        edit.apply();
    }

    public boolean getShowOfflineContentStatus() {
        return mPreference.getBoolean("offlinecontent", false);
    }

    public void setSelRegOrgId(String id) {
        edit = mPreference.edit();
        edit.putString("selforgid", id);
        edit.apply();
    }

    public String getSelRegOrgId() {
        return mPreference.getString("selforgid", "");
    }

    public void setIsSelfReg(Boolean isSelf) {
        edit = mPreference.edit();
        // The Boolean argument is unboxed for putBoolean, so it must not be null.
        edit.putBoolean("isself", isSelf);
        edit.apply();
    }

    public Boolean getIsSelfReg() {
        return mPreference.getBoolean("isself", false);
    }

    public void setDownloadFrgmnt(String fragmentType) {
        edit = mPreference.edit();
        edit.putString("fragmentType", fragmentType);
        edit.apply();
    }

    public String getDownloadFrgmnt() {
        return mPreference.getString("fragmentType", "");
    }



}

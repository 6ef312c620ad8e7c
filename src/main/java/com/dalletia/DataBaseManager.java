package com.dalletia;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Shares one database connection between all LoginDatabaseHandler instances and threads: the
 * database is opened on the first openDatabase and closed when every open has been closed.
 */
public class DataBaseManager {

    private static DataBaseManager instance;
    private static SQLiteOpenHelper mDatabaseHelper;
    private int mOpenCounter;
    private SQLiteDatabase mDatabase;

    /**
     * Only the first call keeps its helper; helpers passed in later calls are ignored.
     */
    public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
        if (instance == null) {
            instance = new DataBaseManager();
            mDatabaseHelper = helper;
        }
    }

    /**
     * Returns null until initializeInstance has run.
     */
    public static synchronized DataBaseManager getInstance() {
        return instance;
    }

    /**
     * Each openDatabase needs exactly one matching closeDatabase. Only the first open actually
     * opens the database.
     */
    public synchronized SQLiteDatabase openDatabase() {
        mOpenCounter++;
        if (mOpenCounter == 1) {
            mDatabase = mDatabaseHelper.getWritableDatabase();
        }
        return mDatabase;
    }

    public synchronized void closeDatabase() {
        mOpenCounter--;
        // The database closes only when the last open has been released.
        if (mOpenCounter == 0) {
            mDatabase.close();
        }
    }
}

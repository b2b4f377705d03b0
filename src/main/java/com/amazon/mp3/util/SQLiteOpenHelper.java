package com.amazon.mp3.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.sqlite.SQLiteClosable;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteException;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.service.error.CirrusError;
import com.amazon.mp3.service.error.CirrusErrorLogger;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

/**
 * Creates and upgrades a database and also provides a separate read-only
 * connection to it.
 */
public abstract class SQLiteOpenHelper {

    private static final String TAG = SQLiteOpenHelper.class.getSimpleName();

    private final Context mContext;
    private final String mName;
    private final CursorFactory mFactory;
    /**
     * Always at least 1, which the constructor enforces. A stored version of 0 means a new, empty
     * database.
     */
    private final int mNewVersion;

    private SQLiteDatabase mDatabase;
    private SQLiteDatabase mReadOnlyDatabase;
    /**
     * Set while opening, so onCreate, onUpgrade or onOpen calling back into either getter fails at
     * once instead of recursing.
     */
    private boolean mIsInitializing = false;

    /**
     * Create a helper to create and/or manage a database.
     *
     * @param context to use to open or create the database
     * @param name of the database file
     * @param factory to use for creating cursor objects
     * @param version number of the database (starting at 1). If the
     *            database is older, the onUpgrade method will be called to
     *            allow the caller to update the database.
     * @throws IllegalArgumentException if version < 1
     */
    public SQLiteOpenHelper(
            final Context context,
            final String name,
            final CursorFactory factory,
            final int version) {
        if (version < 1) {
            throw new IllegalArgumentException("Version must be >= 1, was " + version);
        }
        mContext = context;
        mName = name;
        mFactory = factory;
        mNewVersion = version;
    }

    /**
     * Returns the cached writable database when it is open. Otherwise it opens one, creates or
     * upgrades it in a transaction, calls onOpen, and only then replaces and closes the previous
     * instance.
     */
    public synchronized SQLiteDatabase getWritableDatabase() {
        // If we have db created and we can write to it then return it.
        if (mDatabase != null) {
            // A cached instance that is closed or read-only falls through and is replaced by a
            // freshly opened one.
            if (mDatabase.isOpen() && !mDatabase.isReadOnly()) {
                return mDatabase; // The database is already opened for business.
            }
        }

        if (mIsInitializing) {
            throw new IllegalStateException("getWritableDatabase called recursively");
        }

        SQLiteDatabase db = null; // not known yet.
        try {
            mIsInitializing = true;
            if (mName == null) {
                // A null name gives an in-memory database, which has no file to delete or reopen.
                db = SQLiteDatabase.create(null);
            } else {
                // A database file that had to be created here, or that failed to open,
                // is deleted so that createOrOpenDatabase() creates it afresh.
                boolean deleteDatabase = false;
                try {
                    if (!Arrays.asList(mContext.databaseList()).contains(mName)) {
                        db = mContext.openOrCreateDatabase(mName, 0, mFactory);
                        // Deletion only follows a successful create here. If openOrCreateDatabase
                        // returned null, the file is left alone.
                        deleteDatabase = db != null;
                        IoUtil.close(db);
                    }
                } catch (SQLiteException ex) {
                    Log.warning(TAG, "Caught exception - deleting database");
                    deleteDatabase = true;
                } finally {
                    if (deleteDatabase) {
                        DbUtil.deleteDatabase(mContext, mName);
                    }
                }

                try {
                    db = createOrOpenDatabase();
                } catch (SQLiteException sqliteException) {

                    // Attempt to resolve the unsuccessful opening of the database by deleting
                    // any journal, wal, and temp files that might be present along with the
                    // database. Then, re-open the database
                    try {
                        DbUtil.deleteDatabase(mContext, mName);
                        db = createOrOpenDatabase();

                    } catch (SQLiteException e) {
                        // Second failure in a row: the message records file permissions, free
                        // space and install location for diagnosis, and the SQLite error is kept
                        // as the cause.
                        String appInstallDirectory = getApplicationInstallDirectory();
                        String appInstallLocation = getApplicationInstallLocation(appInstallDirectory);
                        final String path = mContext.getDatabasePath(mName).getPath();
                        File file = new File(path);
                        String errorMessage = e.getMessage() +
                                ", db exists: " + file.exists() +
                                ", db readable: " + file.canRead() +
                                ", db writable: " + file.canWrite() +
                                ", db path: " + path +
                                ", db parent file exists: " + file.getParentFile().exists() +
                                ", can write to parent file: " + file.getParentFile().canWrite() +
                                ", available internal storage space: " + StorageInfo.getInternalStorageMBAvailable() + "MB" +
                                ", available external storage space: " + StorageInfo.getExternalStorageMBAvailable(mContext) + "MB" +
                                ", the application is installed in " + appInstallLocation +
                                ", the install directory is " + appInstallDirectory +
                                ", isApplicationForeground: " + AmazonApplication.isApplicationForeground();

                        throw new SQLiteException(errorMessage, e);
                    }
                }
            }

            // If onUpgrade returns less than mNewVersion, that value is stored and the next open
            // upgrades again from it. For example, version 2 with mNewVersion 5 and a return of 3
            // stores 3.
            final int version = db.getVersion();
            if (version != mNewVersion) {
                // Schema changes and the new version commit together. If onCreate or onUpgrade
                // throws, the transaction rolls back and the old version stays stored.
                db.beginTransaction();
                try {
                    int newVersion = mNewVersion;
                    if (version == 0) {
                        onCreate(db);
                    } else {
                        newVersion = onUpgrade(db, version, newVersion);
                    }

                    db.setVersion(newVersion);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }

            // Runs on every fresh open, outside the upgrade transaction.
            onOpen(db);

        } catch (Throwable t) {
            mIsInitializing = false;
            Log.warning(TAG, "Opening of database was not successful: %s", mName);

            String errorMessage = String.format(
                    Locale.US,
                    "Could not open database for writing: %s", mName);
            CirrusErrorLogger.getInstance().log(CirrusError.GENERIC_EXCEPTION, errorMessage);

            if (db != null) {
                db.close();
            }
            throw t;
        }

        mIsInitializing = false;

        // The previous instance is closed only after the new one is fully ready. A failure to
        // close it is logged and does not fail the call.
        SQLiteClosable oldDb = mDatabase;

        if (oldDb != null) {
            try {
                oldDb.close();
            } catch (Exception ex) {
                Log.warning(TAG, "Could not close DB", ex);
            }
        }

        mDatabase = db;
        return db;
    }

    /**
     * Get the install directory of the application.
     * @return
     *      returns an empty String if there is no application info present otherwise, the installed
     *      directory of the application is returned
     */
    private String getApplicationInstallDirectory() {
        ApplicationInfo appInfo = mContext.getApplicationInfo();

        if (appInfo == null) {
            return "";
        }

        return appInfo.sourceDir;
    }

    /**
     * Returns the location of the application given the Application Install Directory
     * @param applicationInstallDirectory The Application Install directory.
     * @return
     *      a String based on the argument provided. If the value is empty, an empty String is returned. If the value starts
     *      with /data/, the String value stored as "internal memory" is returned. If value starts with /mnt/ or /sdcard/,
     *      sdCard is returned. Otherwise, an "unknown" is returned
     */
    private String getApplicationInstallLocation(final String applicationInstallDirectory) {
        // For example, "/data/app/x/base.apk" gives "internal memory", "/mnt/asec/x/pkg.apk" gives
        // "sdCard", and "/system/app/x.apk" gives "unknown".
        if (applicationInstallDirectory == null || applicationInstallDirectory.isEmpty()) {
            return "";
        } else if (applicationInstallDirectory.startsWith("/data/")) {
            return "internal memory";
        } else if (applicationInstallDirectory.startsWith("/mnt/") || applicationInstallDirectory.startsWith("/sdcard/")) {
            return "sdCard";
        }

        return "unknown";
    }

    /**
     * Open the database read-only, after creating or upgrading it through
     * {@link #getWritableDatabase()} where possible.
     *
     * @return the read-only database object.
     * @throws SQLiteException if the database cannot be opened
     */
    public synchronized SQLiteDatabase getReadOnlyDatabase() {
        // A cached read-only instance is reused only while it is still open.
        if (mReadOnlyDatabase != null && mReadOnlyDatabase.isOpen()) {
            return mReadOnlyDatabase; // The database is already opened for business.
        }

        if (mIsInitializing) {
            throw new IllegalStateException("getReadOnlyDatabase called recursively");
        }

        // Ensure the database is created and upgraded.
        try {
            // Called first so that creation and upgrades happen. For a named file, a failure is
            // only logged and the read-only attempt goes ahead.
            getWritableDatabase();
        } catch (SQLiteException ex) {
            if (mName == null) {
                throw ex; // Can't open a temp database read-only!
            } else {
                Log.error(TAG, "Couldn't open " + mName + " for writing (will try read-only):", ex);
            }
        }

        SQLiteDatabase db = null;
        try {
            mIsInitializing = true;
            final String path = mContext.getDatabasePath(mName).getPath();
            db = SQLiteDatabase.openDatabase(path, mFactory, SQLiteDatabase.OPEN_READONLY);

            // A read-only connection cannot upgrade, so a version other than mNewVersion is an
            // error. The finally block then closes db because it was never cached.
            if (db.getVersion() != mNewVersion) {
                throw new SQLiteException("Can't upgrade read-only database from version " +
                        db.getVersion() + " to " + mNewVersion + ": " + path);
            }

            onOpen(db);
            Log.warning(TAG, "Opened " + mName + " in read-only mode");
            mReadOnlyDatabase = db;
        } finally {
            mIsInitializing = false;
            // Closes db on every failure path. Only an instance that became the cached read-only
            // database stays open.
            if (db != null && db != mReadOnlyDatabase) {
                db.close();
            }
        }

        return db;
    }

    /**
     * Create or open the database for writing with write-ahead logging. Localized collators
     * are left out when the device does not support localized collation.
     * @return A SQLiteDatabase which can be written to.
     */
    private synchronized SQLiteDatabase createOrOpenDatabase() {

        // Each writable open creates the file when missing and turns on write-ahead logging.
        int flags = SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.ENABLE_WRITE_AHEAD_LOGGING;

        // Localized collators are omitted on devices that lack localized collation support.
        if (!AmazonApplication.getCapabilities().supportsLocalizedCollation()) {
            flags = SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.ENABLE_WRITE_AHEAD_LOGGING
                    | SQLiteDatabase.NO_LOCALIZED_COLLATORS;
        }

        Log.info(TAG, "Try create or open database with path: " + mContext.getDatabasePath(mName).getPath());
        return SQLiteDatabase.openDatabase(mContext.getDatabasePath(mName).getPath(), mFactory, flags);
    }

    /**
     * Called when the database is created for the first time. This is where the
     * creation of tables and the initial population of the tables should
     * happen.
     *
     * @param db The database.
     */
    public abstract void onCreate(SQLiteDatabase db);

    /**
     * Called when the database needs to be upgraded. The implementation
     * should use this method to drop tables, add tables, or do anything else it
     * needs to upgrade to the new schema version.
     *
     * @param db The database.
     * @param oldVersion The old database version.
     * @param newVersion The new database version.
     * @return The version to store in the database.
     */
    public abstract int onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    /**
     * Called when the database has been opened. The implementation
     * should check {@link SQLiteDatabase#isReadOnly} before updating the
     * database.
     *
     * @param db The database.
     */
    public void onOpen(SQLiteDatabase db) {}
}

/*
 * Keeps one process-wide writable handle to the stream-cache database, opened lazily through a
 * nested helper that defines the CachedItems table and its upgrade from version 1 to 2.
 * StreamCache obtains the handle here, and reset clears the table's rows.
 */
package com.amazon.mp3.playback.service.streaming;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.SQLiteOpenHelper;

/**
 * <p>
 * Creates the cache table in the database.
 * </p>
 */
class CacheDatabase {

    private static SQLiteDatabase sInstance;
    private static OpenHelper sOpenHelper;

    private static final String LOGTAG = CacheDatabase.class.getSimpleName();

    /**
     * Synchronized so that concurrent first callers open the database only once; the application
     * context keeps the helper from holding a shorter-lived context.
     */
    public synchronized static SQLiteDatabase getWritableDatabase(Context context) {
        if (sInstance == null) {
            sOpenHelper = new OpenHelper(context.getApplicationContext());
            sInstance = sOpenHelper.getWritableDatabase();
        }

        return sInstance;
    }

    public static void reset(Context context) {
        // Deletes every row but keeps the table, opening the database first if needed.
        getWritableDatabase(context.getApplicationContext()).delete(OpenHelper.CACHE_TABLE, null, null);
    }

    private static class OpenHelper extends SQLiteOpenHelper {
        private static final String DATABASE_NAME = "PlaybackStreamCache.db";
        private static final int DATABASE_VERSION = 2;

        static final String CACHE_TABLE = "CachedItems";

        public OpenHelper(Context context) {
            super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // content_uri is UNIQUE, so at most one row exists per content URI.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + CACHE_TABLE + " ("
                    + " _id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " content_uri TEXT UNIQUE,"
                    + " state INTEGER,"
                    + " local_path TEXT,"
                    + " size INTEGER,"
                    + " timestamp INTEGER,"
                    + " downsampled_bitrate INTEGER"
                    + ");");
        }

        @Override
        public int onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only a move from version 1 to 2 changes the schema, by adding downsampled_bitrate.
            // Every other pair of versions falls through without changes and still returns
            // newVersion.
            switch(oldVersion) {
                case 1:
                    if (newVersion == 2) {
                        String downsampleUpgrade = "ALTER TABLE " + CACHE_TABLE + " ADD downsampled_bitrate INTEGER;";
                        Log.debug(LOGTAG, "Executing SQL upgrade: %s", downsampleUpgrade);
                        db.execSQL(downsampleUpgrade);
                        return newVersion;
                    }
            }
            return newVersion;
        }
    }
}

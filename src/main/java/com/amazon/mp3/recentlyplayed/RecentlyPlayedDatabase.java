/*
 * Keeps listening history in one SQLite file with three tables: recently played collections, Alexa
 * recently played items and recently played tracks. A single process-wide instance, created lazily
 * by getInstance, opens one writable connection through a helper that builds or migrates the
 * schema, and every method shares that connection. Collection inserts first delete older rows for
 * the same collection key, track inserts drop a repeat of the newest track and trim to 250 rows,
 * and Alexa inserts skip an exact repeat of the last row and trim to 50. The collection and track
 * writers notify observers of the Cirrus notification URI when they finish, and close() drops the
 * instance so the next getInstance reopens the file.
 */
package com.amazon.mp3.recentlyplayed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.amazon.mp3.library.db.ColumnType;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.prime.PrimeTracksCache;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.StringUtil;
import com.amazon.mp3.util.extensions.SQLiteDatabaseExtensions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 
 * Stores the last n recently played items
 */
public class RecentlyPlayedDatabase {
    
    private static final String TAG = "RecentlyPlayedDatabase";
    /**
     * Raising this number makes the helper call onUpgrade with the stored version, so each schema
     * change needs a matching oldVersion branch there.
     */
    private static final int DATABASE_VERSION = 18;
    private static final String DATABASE_NAME = "recently_played.db";
    private static final String TABLE_NAME = "recently_played";
    private static final String ALEXA_TABLE_NAME = "alexa_recently_played";
    /**
     * Kept as a String because it is passed as a query LIMIT argument and spliced into SQL text;
     * the same 50 caps the newest-first collection query, the stations that prune keeps, and the
     * Alexa table.
     */
    private static final String MAX_RECENTLY_PLAYED = Integer.toString(50);
    private static final String BY_LAST_PLAYED_TIME_DESC = "last_played_time DESC";
    /**
     * Some collection types are excluded from pruning
     * We only keep last 50 entries of each excluded collection type
     */
    private static final String COLLECTION_TYPES_EXCLUDED_FROM_PRUNE_SELECTION = "collection_type=?";
    
    /**
     * Recently played tracks table
     */
    private static final String TRACK_TABLE_NAME = "recently_played_tracks";
    /**
     * Same ordering text as BY_LAST_PLAYED_TIME_DESC, but applied to the track table's own
     * last_played_time column.
     */
    private static final String BY_TRACK_LAST_PLAYED_TIME_DESC = "last_played_time DESC";


    /**
     * IF NOT EXISTS lets onUpgrade run this statement again without failing. The prime column
     * definition comes from PrimeTracksCache, so this table's columns depend on that fragment too.
     */
    private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( "
        + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
        + "content_uri TEXT, "
        + "local_uri TEXT, "
        + "provider_state TEXT, "
        + "title TEXT, "
        + "collection_id TEXT, "
        + "collection_source TEXT, "
        + "collection_type TEXT, "
        + "track_luid TEXT, "
        + "track_asin TEXT, "
        + "album_art_uri TEXT, "
        + "shuffle_on INTEGER, "
        + "last_played_time INTEGER, "
        + "synced INTEGER, "
        + "collection_asin TEXT, "
        + "is_explicit INTEGER DEFAULT 0, "
        + "is_remote INTEGER DEFAULT 0, "
        + PrimeTracksCache.getCreatePrimeColumnStatement() + ", "
        + "catalog_status_tiers INTEGER DEFAULT 0, "
        + "content_encoding TEXT )";

    /**
     * The AUTOINCREMENT _id is the only recency order this table has: the repeat check reads the
     * highest _id and trimming keeps the 50 highest.
     */
    private static final String CREATE_ALEXA_TABLE = "CREATE TABLE IF NOT EXISTS " + ALEXA_TABLE_NAME + " ( "
        + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
        + "alexa_asin TEXT, "
        + "alexa_luid TEXT, "
        + "alexa_album_asin TEXT )";

    /**
     * _uid is an INTEGER PRIMARY KEY, so SQLite fills it in when an insert leaves it out, and
     * trimming and deletion select rows by it.
     */
    private static final String CREATE_TRACK_TABLE = "CREATE TABLE IF NOT EXISTS " + TRACK_TABLE_NAME + " ( "
        + "_uid INTEGER PRIMARY KEY, "
        + "recent_track_asin TEXT, "
        + "recent_track_luid TEXT, "
        + "recent_album_asin TEXT, "
        + "album_art_uri TEXT, "
        + "recent_track_source TEXT, "
        + "is_remote INTEGER DEFAULT 0, "
        + "last_played_time INTEGER, "
        + "catalog_status_tiers INTEGER DEFAULT 0 )";

    private static RecentlyPlayedDatabase sInstance = null;

    private final Context mContext;
    /**
     * The one writable connection every method uses; it is opened in the constructor and released
     * only by close().
     */
    private final SQLiteDatabase mDb;

    private static class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * All three tables are created in one transaction, so a failure part way leaves none of
         * them behind.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.beginTransaction();
            try {
                db.execSQL(CREATE_TABLE);
                db.execSQL(CREATE_ALEXA_TABLE);
                db.execSQL(CREATE_TRACK_TABLE);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        /**
         * The branches are cumulative rather than exclusive: a database at version 10 runs every
         * branch from oldVersion <= 10 onward in order, adding track_asin, creating the Alexa
         * table, rebuilding tables at 12, 13 and 16, creating the track table at 14, and finally
         * trying content_encoding at 17.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.beginTransaction();
            try {
                if (oldVersion <= 5) {
                    db.execSQL("DROP TABLE " + TABLE_NAME);
                    db.execSQL(CREATE_TABLE);
                }
                if (oldVersion == 6) {
                    SQLiteDatabaseExtensions.addColumn(db, TABLE_NAME, "local_uri", ColumnType.TextType.INSTANCE);
                }
                // Versions 6 through 8 delete every row whose collection_type is the prime browse
                // songs type, reusing the single-type selection string.
                if (oldVersion >= 6 && oldVersion <= 8) {
                    // Delete all prime browse songs items
                    db.delete(TABLE_NAME, COLLECTION_TYPES_EXCLUDED_FROM_PRUNE_SELECTION,
                            new String[]{ RecentlyPlayedItem.Type.PRIME_BROWSE_SONGS.toString() });
                }
                if (oldVersion == 8){
                    try {
						SQLiteDatabaseExtensions.addColumn(db, TABLE_NAME, "local_uri", ColumnType.TextType.INSTANCE);
                    } catch (SQLiteException exception) {
                        // the column may already exist
                    }

                }
                if (oldVersion == 9) {
                    db.delete(TABLE_NAME, COLLECTION_TYPES_EXCLUDED_FROM_PRUNE_SELECTION,
                            new String[]{ RecentlyPlayedItem.Type.PRIME_BROWSE_SONGS.toString() });
                }
                if (oldVersion <= 10) {
                    try {
                        SQLiteDatabaseExtensions.addColumn(db, TABLE_NAME, "track_asin", ColumnType.TextType.INSTANCE);
                    } catch (SQLiteException e) {
                        // the column may already exist
                    }

                }
                if (oldVersion <= 11) {
                    db.execSQL(CREATE_ALEXA_TABLE);
                }
                // For any version up to 12 this rebuild, and those at 13 and 16, throw away the
                // main table, so column additions made by earlier branches for those versions are
                // superseded.
                if (oldVersion <= 12) {
                    db.execSQL("DROP TABLE " + TABLE_NAME);
                    db.execSQL("DROP TABLE " + ALEXA_TABLE_NAME);
                    db.execSQL(CREATE_TABLE);
                    db.execSQL(CREATE_ALEXA_TABLE);
                }
                if (oldVersion <= 13) {
                    db.execSQL("DROP TABLE " + TABLE_NAME);
                    db.execSQL(CREATE_TABLE);
                }
                if (oldVersion <= 14) {
                    db.execSQL(CREATE_TRACK_TABLE);
                }
                // Any database from version 16 or earlier loses all recently played collections
                // and tracks here.
                if (oldVersion <= 16) {
                    db.execSQL("DROP TABLE " + TRACK_TABLE_NAME);
                    db.execSQL("DROP TABLE " + TABLE_NAME);
                    db.execSQL(CREATE_TABLE);
                    db.execSQL(CREATE_TRACK_TABLE);
                }
                // After the rebuild at 16 the table already has content_encoding, so addColumn
                // fails and the exception is ignored; only a version 17 database actually gets the
                // column added here.
                if (oldVersion <= 17) {
                    try {
                        SQLiteDatabaseExtensions.addColumn(db, TABLE_NAME, "content_encoding", ColumnType.TextType.INSTANCE);
                    } catch (SQLiteException exception) {
                        // NO-OP
                    }
                }

                db.setTransactionSuccessful();
            } catch (SQLiteException ex) {
                DbUtil.reportDbUpgradeException(oldVersion, newVersion, RecentlyPlayedDatabase.class.getSimpleName(), ex);
            } finally {
                db.endTransaction();
            }
        }
    };

    /**
     * Double-checked creation under the class lock: only the first caller's context is used, and
     * the application context taken from it is what the instance keeps.
     */
    public static RecentlyPlayedDatabase getInstance(final Context context) {
        if (sInstance == null) {
            synchronized (RecentlyPlayedDatabase.class) {
                if (sInstance == null) {
                    sInstance = new RecentlyPlayedDatabase(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Opening here runs onCreate or onUpgrade on the calling thread the first time the instance is
     * made.
     */
    private RecentlyPlayedDatabase(final Context context) {
        mContext = context.getApplicationContext();
        mDb = new OpenHelper(mContext).getWritableDatabase();
    }

    public SQLiteDatabase getDb() {
        return mDb;
    }

    /**
     * Serves as a recovery path when an Alexa query fails; because the statement uses IF NOT
     * EXISTS it changes nothing when the table is already there.
     */
    public void createAlexaTable() {
        try {
            getDb().beginTransaction();
            getDb().execSQL(CREATE_ALEXA_TABLE);
            getDb().setTransactionSuccessful();
        } finally {
            getDb().endTransaction();
        }
    }

    /**
     * Holds the same class lock as creation in getInstance; after this the next getInstance builds
     * a new instance, while anyone still holding the old instance has a closed connection.
     */
    public static synchronized void close() {
        if (sInstance != null && sInstance.mDb != null) {
            sInstance.mDb.close();
            Log.info(TAG, "Closed the connection for RecentlyPlayedDatabase");
            sInstance = null;
        }
    }

    /**
     * Returns at most the 50 newest rows across all collection types; the caller owns the cursor
     * and must close it.
     */
    public Cursor queryByLastPlayedTimeDesc() {
        return getDb().query(
                TABLE_NAME,
                null, /* all columns */
                null, /* all rows */
                null,
                null,
                null,
                BY_LAST_PLAYED_TIME_DESC,
                MAX_RECENTLY_PLAYED);
    }

    /**
     * Ordered by last_played_time desc
     * @return get stations only ordered by playing timestamp
     */
    public Cursor queryStationsItemsByLastPlayedTime() {
        // Unlike the general query, stations are returned with no row limit.
        final String[] selectionArgs = new String[] { RecentlyPlayedItem.Type.STATION.toString() };
        return getDb().query(
                RecentlyPlayedDatabase.TABLE_NAME,
                null, /* all columns */
                "collection_type=?",
                selectionArgs,
                null,
                null,
                BY_LAST_PLAYED_TIME_DESC);
    }

    /**
     * Returns a cursor with at most one row, the newest track, and no rows when the table is
     * empty.
     */
    public Cursor queryMostRecentTrack() {
        SQLiteDatabase db = getDb();

        return db.query(TRACK_TABLE_NAME,
            null, /* all columns */
            null, /* where */
            null, /* null where arguments */
            null,
            null,
            BY_TRACK_LAST_PLAYED_TIME_DESC,
            Integer.toString(1));
    }

    /**
     * Returns the new row id, or -1 when the transaction can't start because the database is
     * locked or when the insert fails. When content_uri is set, older rows for the same key are
     * deleted first. The key is collection_type, or the alias as well, narrowed by collection_id
     * and collection_source unless the matching flag allows them to differ. For example, type T
     * with both flags false deletes by (collection_type=?) AND collection_id=? AND
     * collection_source=?, while type T, alias U and both flags true deletes every row of type T
     * or U.
     */
    public long insertRecentlyPlayed(final ContentValues values, final boolean isDedupeAllowOnMultipleCollectionIds,
                                     final boolean isDedupeAllowOnMultipleSources, final String collectionTypeAlias) {
        final SQLiteDatabase db = getDb();
        final String contentUri = values.getAsString("content_uri");

        try {
        // A locked database makes the method give up with -1 before any delete, insert or
        // notification.
        db.beginTransaction();
        } catch (SQLiteDatabaseLockedException ex) {
            Log.error(TAG, "insertRecentlyPlayed failed with exception: " + ex);
            return -1;
        }

        long rowId = -1;
        try {
            // Remove prior items
            if (!TextUtils.isEmpty(contentUri)) {

                final String collectionType = values.getAsString("collection_type");
                final String collectionId = values.getAsString("collection_id");

                // WHERE (collection_type == ? [OR collection_type == ?]) [AND collection_id == ?][AND collection_source == ?]
                StringBuffer whereBuffer = new StringBuffer();
                whereBuffer.append("(");
                whereBuffer.append("collection_type");
                whereBuffer.append("=?");

                List<String> selectionArgList = new ArrayList<>();
                selectionArgList.add(collectionType);

                if (!StringUtil.isNullOrWhiteSpaces(collectionTypeAlias)) {
                    whereBuffer.append(" OR ");
                    whereBuffer.append("collection_type");
                    whereBuffer.append("=?");
                    selectionArgList.add(collectionTypeAlias);
                }

                // The closing parenthesis keeps the type-or-alias test grouped, so the id and
                // source conditions apply to both types.
                whereBuffer.append(")");
                if (!isDedupeAllowOnMultipleCollectionIds) {
                    whereBuffer.append(" AND ");
                    whereBuffer.append("collection_id");
                    whereBuffer.append("=?");
                    selectionArgList.add(collectionId);
                }

                if (!isDedupeAllowOnMultipleSources) {
                    whereBuffer.append(" AND ");
                    whereBuffer.append("collection_source");
                    whereBuffer.append("=?");
                    selectionArgList.add(values.getAsString("collection_source"));
                }

                String where = whereBuffer.toString();
                String selectionArgs[] = new String[selectionArgList.size()];
                selectionArgList.toArray(selectionArgs);

                // Deleting before inserting in the same transaction leaves the new row as the only
                // entry for its key, and a failed insert rolls the delete back.
                db.delete(
                    TABLE_NAME,
                    where,
                    selectionArgs);
            }

            // With an empty content_uri the row is inserted without any deletion, so duplicates
            // can build up.
            rowId = db.insert(
                TABLE_NAME,
                null,
                values);

            db.setTransactionSuccessful();

        } finally {
          db.endTransaction();
          // Observers are notified in finally, so they hear about the change whether or not it
          // committed.
          mContext.getContentResolver().notifyChange(CirrusMediaSource.NOTIFICATION_URI, null);
        }

        return rowId;
    }

    /**
     * Each insertRecentlyPlayed call opens a transaction nested inside this one, so the wipe and
     * all reinserts are committed together only when this outer transaction is marked successful.
     * Observers are still notified once per item.
     */
    public void set(List<ContentValues> items) {
       SQLiteDatabase db = getDb();

       try {
           db.beginTransaction();

           // wipe out all recently played items
           clear();

           // now reinsert all recently played items
           for (ContentValues item: items) {
               // Both flags false and no alias means a later item with the same type, id and
               // source replaces an earlier one from the same list.
               insertRecentlyPlayed(item, false, false, null);
           }

           db.setTransactionSuccessful();
       } finally {
           db.endTransaction();
       }
    }

    /**
     * Runs without its own transaction and sends no change notification, unlike the insert
     * methods.
     */
    public void clear() {
        SQLiteDatabase db = getDb();
        db.delete(TABLE_NAME, null, null);
    }

    public void clearRecentTracks() {
        SQLiteDatabase db = getDb();
        db.delete(TRACK_TABLE_NAME, null, null);
    }

    /**
     * A row is deleted only when it is in neither kept set: the maxItems newest rows overall, and
     * the 50 newest stations. For example, with maxItems 20 the 20 newest rows of any type and the
     * 50 newest stations survive; with maxItems 0 only those 50 stations remain.
     */
    public void prune(int maxItems) {
        if (maxItems < 0) {
            throw new IllegalArgumentException();
        }

        final SQLiteDatabase db = getDb();
        String whereClause = BaseColumns._ID + " NOT IN (SELECT " + BaseColumns._ID + " FROM " + TABLE_NAME
                + " ORDER BY last_played_time DESC LIMIT " + maxItems + ")"
                + " AND " + BaseColumns._ID + " NOT IN (SELECT " + BaseColumns._ID + " FROM " + TABLE_NAME
                + " WHERE " + COLLECTION_TYPES_EXCLUDED_FROM_PRUNE_SELECTION
                + " ORDER BY last_played_time DESC LIMIT " + MAX_RECENTLY_PLAYED + ")";

        // The one argument fills the placeholder in the excluded-type selection, which makes
        // stations the protected type.
        final String[] selectionArgs = new String[] { RecentlyPlayedItem.Type.STATION.toString() };
        db.delete(TABLE_NAME, whereClause, selectionArgs);
    }

    /**
     * Keeps the maxItems newest tracks by last_played_time; 0 deletes every row and a negative
     * count is rejected.
     */
    public void pruneRecentTracks(final int maxItems) {
        if (maxItems < 0) {
            throw new IllegalArgumentException();
        }

        final SQLiteDatabase db = getDb();
        // Keeps the maxItems newest rows by last_played_time.
        String whereClause = "_uid NOT IN (SELECT _uid FROM " + TRACK_TABLE_NAME
            + " ORDER BY last_played_time DESC LIMIT ?)";

        db.delete(TRACK_TABLE_NAME, whereClause, new String[] { String.valueOf(maxItems) });
    }


    /**
     * Replaces the synced track history: every row is deleted except those with no asin whose
     * source is cirrus-local, then the given rows are inserted. Any exception is logged and the
     * transaction is not committed, so the old rows stay. No trimming is done here, unlike
     * insertRecentTrack.
     */
    public void bulkInsertRecentTracks(final List<ContentValues> items) {
        final SQLiteDatabase db = getDb();

        try {
        // A locked database makes the method return without changes or notification.
        db.beginTransaction();
        } catch (SQLiteDatabaseLockedException ex) {
            Log.error(TAG, "bulkInsertRecentTracks failed with exception: " + ex);
            return;
        }
        try {
            // wipe out all recent tracks except the local-only ones
            db.delete(TRACK_TABLE_NAME, "_uid NOT IN (SELECT _uid"
                    + " FROM " + TRACK_TABLE_NAME
                    + " WHERE recent_track_asin IS NULL "
                    + "AND recent_track_source=?)",
                    new String[] { "cirrus-local" });


            // now insert all the new updates
            for (ContentValues contentVal : items) {
                // SQLiteDatabase.insert reports errors by returning -1 instead of throwing, so a
                // row that fails is skipped and the rest are still committed.
                db.insert(TRACK_TABLE_NAME, null, contentVal);
            }

            db.setTransactionSuccessful();
        } catch(Exception ex) {
            Log.error(TAG, "insertRecentTrack failed with exception: " + ex);

        } finally {
            db.endTransaction();
            mContext.getContentResolver().notifyChange(CirrusMediaSource.NOTIFICATION_URI, null);
        }
    }

    /**
     * Dedupes against the newest track, inserts, trims the table to the 250 newest rows, then
     * commits. Observers are notified and a sync_updated broadcast is sent in finally, whether or
     * not the write committed. For example, if the newest row has luid L and the new play also has
     * L, the old row is removed and the table keeps one entry for L at the new time.
     */
    public long insertRecentTrack(final ContentValues contentVal) {
        final SQLiteDatabase db = getDb();

        try {
            db.beginTransaction();
        } catch (SQLiteDatabaseLockedException ex) {
            Log.error(TAG, "bulkInsertRecentTracks failed with exception: " + ex);
            return -1;
        }

        long rowId = -1;
        try {
            // The dedupe delete runs inside this transaction, so an exception rolls it back
            // together with the insert.
            dedupeMostRecentTrack(contentVal);

            // The 250-row cap is applied right after this insert, so the new row counts toward it.
            rowId = db.insert(TRACK_TABLE_NAME, null, contentVal);

            // cleanup by removing any rows beyond the max item count
            db.delete(TRACK_TABLE_NAME, "_uid NOT IN (SELECT _uid"
                    + " FROM " + TRACK_TABLE_NAME
                    + " ORDER BY last_played_time DESC LIMIT 250)", null);

            db.setTransactionSuccessful();

        } catch(Exception ex) {
            Log.error(TAG, "insertRecentTrack failed with exception: " + ex);

        } finally {
            db.endTransaction();
            mContext.getContentResolver().notifyChange(CirrusMediaSource.NOTIFICATION_URI, null);

            // The broadcast carries only the action with no extras and is sent even when the
            // insert failed.
            Intent intent = new Intent();
            intent.setAction("com.amazon.mp3.action.sync_updated");
            mContext.sendBroadcast(intent);
        }

        return rowId;
    }

    /**
     * de-dupe the last inserted track iff it is the same luid or asin as the track just played
     * @param contentVal values of the track just played, compared by recent_track_luid and recent_track_asin
     */
    public void dedupeMostRecentTrack(final ContentValues contentVal) {
        // Only the single newest row is checked. It counts as a duplicate when its stored luid, or
        // its stored asin, is not blank and equals the new value. For example, a stored row with
        // blank luid and asin A matches new values with asin A and luid X.
        String mostRecentLuid;
        String mostRecentAsin;
        long mostRecentTime;

        Cursor recentTracks = null;
        try {
            recentTracks = queryMostRecentTrack();
            if (recentTracks != null && recentTracks.moveToFirst()) {
                mostRecentLuid = recentTracks.getString(recentTracks.getColumnIndexOrThrow("recent_track_luid"));
                mostRecentAsin = recentTracks.getString(recentTracks.getColumnIndexOrThrow("recent_track_asin"));
                mostRecentTime = recentTracks.getLong(recentTracks.getColumnIndexOrThrow("last_played_time"));

                // check if we can delete
                boolean isDuplicate = (!StringUtil.isNullOrWhiteSpaces(mostRecentLuid) &&
                        mostRecentLuid.equals(contentVal.getAsString("recent_track_luid"))) ||
                        (!StringUtil.isNullOrWhiteSpaces(mostRecentAsin) &&
                                mostRecentAsin.equals(contentVal.getAsString("recent_track_asin")));

                // Deletion is keyed on the stored identifiers and the exact timestamp, so older
                // rows of the same track are left alone.
                if (isDuplicate) {
                    deleteRecentTrack(mostRecentLuid, mostRecentAsin, mostRecentTime);
                }
            } // rows exist
        } finally {
            DbUtil.closeCursor(recentTracks);
        }
    }

    /**
     * delete a specified row from the db
     * @param collection_luid uniquely identify the recent track to be deleted
     * @param collection_asin uniquely identify the recent track to be deleted
     * @param lastPlayed second part of condition for deletion
     */
    public void deleteRecentTrack(final String collection_luid, final String collection_asin, final long lastPlayed) {
        // construct the whereClause and associated where arguments
        String whereClause;
        // Each non-blank identifier adds "column=? AND", and the clause always ends with the
        // timestamp. For example, luid L, blank asin and time 1000 give (recent_track_luid=? AND
        // last_played_time=?) with arguments L and "1000". With both identifiers blank, every
        // track played at that timestamp matches.
        Object[] selectionArgList;

        StringBuffer whereBuffer = new StringBuffer();
        List<String> args = new ArrayList<>();
        whereBuffer.append("(");
        if (!StringUtil.isNullOrWhiteSpaces(collection_luid)) {
            whereBuffer.append("recent_track_luid");
            whereBuffer.append("=?");
            whereBuffer.append(" AND ");
            args.add(collection_luid);
        }
        if (!StringUtil.isNullOrWhiteSpaces(collection_asin)) {
            whereBuffer.append("recent_track_asin");
            whereBuffer.append("=?");
            whereBuffer.append(" AND ");
            args.add(collection_asin);
        }

        whereBuffer.append("last_played_time").append("=?").append(")");
        // The time is bound as text; the INTEGER affinity of last_played_time makes SQLite compare
        // it as a number.
        args.add(Long.toString(lastPlayed));

        whereClause = whereBuffer.toString();
        // List.toArray() gives an Object[], so it is copied into the String[] that delete
        // requires.
        selectionArgList = args.toArray();

        // perform deletion
        getDb().delete(TRACK_TABLE_NAME,
            whereClause,
            Arrays.copyOf(selectionArgList, selectionArgList.length, String[].class));
    }

    /**
     * Returns the new _id, or -1 when the item repeats the last row and nothing is inserted. This
     * method sends no change notification and does not catch a locked database.
     */
    public long insertAlexaRecentItem(ContentValues values){
        final SQLiteDatabase db = getDb();
        String whereClause;

        db.beginTransaction();
        long rowId = -1;
        try {
            // Check if this item is already the most recent item in the table and if not insert it at the bottom
            boolean isRepeat = isNewAlexaTrackDuplicateOfLast(db, values);
            // Trimming to the 50 highest _id values happens only after a real insert, inside the
            // same transaction.
            if(isRepeat == false){
                rowId = db.insert(ALEXA_TABLE_NAME, null, values);
                whereClause = "_id NOT IN (SELECT _id FROM " + ALEXA_TABLE_NAME
                        + " ORDER BY _id DESC LIMIT " + MAX_RECENTLY_PLAYED + ")";
                db.delete(
                        ALEXA_TABLE_NAME,
                        whereClause,
                        null);
            }
            db.setTransactionSuccessful();
        } finally{
            db.endTransaction();
        }
        return rowId;
    }

    /**
     * checks whether or not a new item being inserted into the database is equal to the previous item inserted
     * @param db The database being inserted into
     * @param values The item that is being inserted
     * @return true if the last item in the database and the new item are equivalent, false if they are not
     */
    private static boolean isNewAlexaTrackDuplicateOfLast(final SQLiteDatabase db, final ContentValues values){
        // Select the first item in the database ordered by the id (highest id = most recent)
        // With no previous item the new item cannot be a duplicate
        boolean duplicate = false;
        // The highest _id is the most recently inserted row; when the table is empty, moveToFirst
        // fails and the result stays false.
        Cursor lastValue = db.query(ALEXA_TABLE_NAME, null, null, null, null, null, "_id DESC", "1");
        if(lastValue != null){
            try {
                if(lastValue.moveToFirst()){
                    // the two items are treated as the same unless a value differs
                    duplicate = true;
                    // Only the keys present in values are compared, and TextUtils.equals treats
                    // two nulls as equal. For example, a last row of asin A, null luid and album B
                    // repeats values {alexa_asin: A, alexa_album_asin: B}. A key that is not a
                    // column makes getColumnIndexOrThrow throw, which propagates out of the
                    // insert.
                    for(String key : values.keySet()) {
                        if (!TextUtils.equals(lastValue.getString(lastValue.getColumnIndexOrThrow(key)), values.getAsString(key))) {
                            // one differing value is enough, so stop looping
                            duplicate = false;
                            break;
                        }
                    }
                }
            } finally{
                lastValue.close();
            }
        }
        return duplicate;
    }
    
    /**
     * Gets all album Asins for albums in recently played
     * @return all album Asins in the recently played table
     */
    public List<String> getAlexaRecentlyPlayedAlbumAsins() {
        // No ordering is requested and repeats are kept, so the list has one entry per stored row
        // with an album asin. If the query throws SQLiteException, the table is created and an
        // empty list is returned.
        List<String> asinList = new ArrayList<>();
        // We only want the album asins
        String columns[] = {"alexa_album_asin"};
        Cursor cursor = null;
        try{
            // Only rows that have an album asin
            cursor = getDb().query(ALEXA_TABLE_NAME, columns, "alexa_album_asin IS NOT NULL", null, null, null, null);
        } catch (SQLiteException e) {
            Log.error(TAG, "Received an SQLite exception when trying to get getAlexaRecentlyPlayedAlbumAsins. Creating the table in-case it does not exist Ex: ", e);
            createAlexaTable();
            return asinList;
        }
        if(cursor != null){
            try {
                while(cursor.moveToNext()){
                    asinList.add(cursor.getString(cursor.getColumnIndexOrThrow("alexa_album_asin")));
                }
            } finally{
                cursor.close();
            }
        }
        return asinList;
    }

    public void clearAlexaRecentlyPlayed() {
        try {
            // A missing table raises SQLiteException, which is logged as a warning so the clear
            // quietly does nothing.
            getDb().delete(ALEXA_TABLE_NAME, null, null);
        } catch (final SQLiteException e) {
            Log.warning(TAG,
                    "Got SQLiteException trying to clear the Alexa Recently Played table.  Probably tried to clear it before creating it.",
                    e);
        }
    }

}

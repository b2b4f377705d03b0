/*
 * Keeps a local SQLite table of radio stations and converts station items to and from
 * ContentValues, cursor rows and JSON. A lazily created singleton helper owns the database, and
 * the insert, query, update and delete methods that take a Context go straight to it.
 * queryFromContentUri, the StationItem insert and insertStationWithDataChecks instead go through
 * the content resolver using a station content URI built from the station key. doUpgrade finds
 * rows that have a seed_id but no key, asks the station manager for each seed, and then either
 * writes the key or deletes the row, all in one transaction.
 */
package com.amazon.mp3.prime.station;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.recentlyplayed.RecentlyPlayedItem;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.SQLiteOpenHelper;
import com.amazon.music.metrics.util.StringUtil;
import com.amazon.music.station.StationException;
import com.amazon.music.station.StationItem;
import com.amazon.music.station.StationManager;
import com.amazon.music.station.StationNotFoundException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class StationStorageUtil {
    /**
     * Database file "stations" at schema version 3, shared by every method here through
     * getInstance.
     */
    private static class OpenHelper extends SQLiteOpenHelper {
        private static final int VERSION = 3;
        private static OpenHelper sInstance;

        /**
         * Synchronized so that concurrent first callers end up with one instance; once it exists,
         * the context passed on later calls is not used.
         */
        private static synchronized OpenHelper getInstance(Context context) {
            if (sInstance == null) {
                sInstance = new OpenHelper(context);
            }
            return sInstance;
        }

        private OpenHelper(Context context) {
            // The application context is passed so that the cached singleton keeps no reference to
            // a shorter-lived context.
            super(context.getApplicationContext(),
                    "stations", null, VERSION);
        }

        @Override
        public void onCreate(final SQLiteDatabase db) {
            db.beginTransaction();

            try {
                // Both seed_id and key are UNIQUE, so an insert that repeats either value clashes
                // with the existing row.
                db.execSQL("CREATE TABLE IF NOT EXISTS stations ( " +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "seed_id TEXT UNIQUE, " +
                        "seed_type TEST, " +
                        "key TEXT UNIQUE, " +
                        "is_prime INTEGER, " +
                        "is_music_subscription INTEGER, " +
                        "prime_explicit_status INTEGER, " +
                        "unlimited_explicit_status INTEGER, " +
                        "title TEXT, " +
                        "subtitle TEXT, " +
                        "image_url TEXT" +
                        " );");

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        @Override
        public int onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
            // Any schema older than 3 is dropped and recreated rather than migrated, so stored
            // stations are discarded; version 3 databases pass through untouched.
            if (oldVersion < 3) {
                try {
                    db.beginTransaction();
                    try {
                        db.execSQL("DROP TABLE stations");
                        db.execSQL("CREATE TABLE IF NOT EXISTS stations ( " +
                                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                                "seed_id TEXT UNIQUE, " +
                                "seed_type TEST, " +
                                "key TEXT UNIQUE, " +
                                "is_prime INTEGER, " +
                                "is_music_subscription INTEGER, " +
                                "prime_explicit_status INTEGER, " +
                                "unlimited_explicit_status INTEGER, " +
                                "title TEXT, " +
                                "subtitle TEXT, " +
                                "image_url TEXT" +
                                " );");
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                } catch (SQLiteException e) {
                    // A SQLiteException from the drop or the create rolls both back and is
                    // reported instead of thrown, so opening the database still continues.
                    DbUtil.reportDbUpgradeException(oldVersion, newVersion,
                            StationStorageUtil.class.getSimpleName(), e);
                }
            }
            return VERSION;
        }
    }

    @Nullable
    public static StationItem queryFromContentUri(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();

        StationItem item = null;

        if (MediaProvider.Station.isStation(uri)) {
            String key = MediaProvider.Station.getKey(uri);
            String selection = "key=?";
            String[] selectionArgs = new String[] {
                key
            };

            // Goes through the content resolver with the key taken from the URI; a null cursor is
            // treated the same as no match.
            Cursor cursor = resolver.query(uri, null, selection, selectionArgs, null);
            try {
                if ((cursor != null) && (cursor.moveToFirst())) {
                    item = new StationItem(
                            intToBoolean(cursor.getInt(
                                    cursor.getColumnIndex("is_music_subscription"))),
                            intToBoolean(cursor.getInt(
                                    cursor.getColumnIndex("is_prime"))),
                            intToBoolean(cursor.getInt(
                                    cursor.getColumnIndex("prime_explicit_status"))),
                            intToBoolean(cursor.getInt(
                                    cursor.getColumnIndex("unlimited_explicit_status"))),
                            cursor.getString(
                                    cursor.getColumnIndex("title")),
                            cursor.getString(
                                    cursor.getColumnIndex("image_url")),
                            null,
                            null,
                            key);
                }
            } finally {
                // Closed in finally so that the cursor is released even if reading a column
                // throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return (item);
    }

    /**
     * All rows go in under one transaction; SQLiteDatabase.insert returns -1 on a constraint clash
     * instead of throwing, so a row that repeats a seed_id or key is skipped while the rest are
     * committed.
     */
    public static void insert(Context context, final ContentValues[] values) {
        SQLiteOpenHelper h = OpenHelper.getInstance(context);
        SQLiteDatabase db = h.getWritableDatabase();

        try {
            db.beginTransaction();

            for (ContentValues value : values) {
                db.insert("stations", null, value);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static void insert(Context context, final ContentValues values) {
        SQLiteOpenHelper h = OpenHelper.getInstance(context);

        // With CONFLICT_REPLACE, a clashing row is deleted and the new one inserted, so the
        // station receives a new _id.
        final long id = h.getWritableDatabase().insertWithOnConflict(
                "stations", null,
                values, SQLiteDatabase.CONFLICT_REPLACE
        );

        // A negative id means the insert failed; the fallback then updates whatever row has the
        // same key with these values.
        if (id < 0) {
            final String where = "key=?";
            final String[] whereArgs = new String[] {
                values.getAsString("key")
            };

            h.getWritableDatabase().update("stations", values, where, whereArgs);
        }
    }

    public static void insert(Context context, StationItem station) {
        // Routed through the content resolver at the station's key URI rather than written
        // directly to the table.
        context.getContentResolver().insert(
                MediaProvider.Station.getContentUri(station.getKey()),
                stationItemToContentValues(station));
    }


    /**
     * This is a wrapper for inserting a station, EXCEPT it will revert to the original data if the
     * station exists, insert the new data if the station does not exist, or insert the new data
     * for the data that is not null/empty.
     * <p/>
     *
     * @param stationItem - the new station data.
     */
    public static void insertStationWithDataChecks(final Context ctx, StationItem stationItem) {
        Uri stationUri = MediaProvider.Station.getContentUri(stationItem.getKey());
        // The stored row is read first so the method can choose between a plain insert and a
        // merge.
        StationItem origStationItem = queryFromContentUri(ctx, stationUri);

        if (origStationItem == null) {
            //The station doesn't exist in our database, so lets add it!
            insert(ctx, stationItem);
        } else {
            //The station exists in the database, so choose the data we have
            //versus just blindly overwriting it
            ContentValues values = new ContentValues();
            // For title, image_url and key, a null or empty new value keeps the stored one: a new
            // title "" with a stored "Jazz" writes "Jazz", while a new "Rock" writes "Rock".
            if (StringUtil.isNullOrEmpty(stationItem.getTitle())) {
                values.put("title", origStationItem.getTitle());
            } else {
                values.put("title", stationItem.getTitle());
            }

            if (StringUtil.isNullOrEmpty(stationItem.getImageUrl())) {
                values.put("image_url", origStationItem.getImageUrl());
            } else {
                values.put("image_url", stationItem.getImageUrl());
            }

            if (StringUtil.isNullOrEmpty(stationItem.getKey())) {
                values.put("key", origStationItem.getKey());
            } else {
                values.put("key", stationItem.getKey());
            }

            // The four flags always take the new item's values, even when they differ from the
            // stored row.
            values.put("is_prime", stationItem.isPrime());
            values.put("is_music_subscription", stationItem.isMusicSubscription());
            values.put("prime_explicit_status", stationItem.hasPrimeExplicitContent());
            values.put("unlimited_explicit_status", stationItem.hasUnlimitedExplicitContent());

            ctx.getContentResolver().insert(stationUri, values);
        }
    }

    /**
     * Only seven columns are filled; seed_id, seed_type and subtitle are left out. The Boolean
     * flags are stored as 1 or 0, which is why intToBoolean reads them back.
     */
    private static ContentValues stationItemToContentValues(final StationItem item) {
        ContentValues values = new ContentValues();
        values.put("title", item.getTitle());
        values.put("image_url", item.getImageUrl());
        values.put("key", item.getKey());
        values.put("is_prime", item.isPrime());
        values.put("is_music_subscription", item.isMusicSubscription());
        values.put("prime_explicit_status", item.hasPrimeExplicitContent());
        values.put("unlimited_explicit_status", item.hasUnlimitedExplicitContent());
        return values;
    }

    /**
     * Reads from the read-only database with no grouping; the caller owns the returned cursor and
     * must close it.
     */
    public static Cursor query(Context context, final String[] projection,
                               final String selection, final String[] selectionArgs,
                               final String sortOrder) {
        SQLiteOpenHelper h = OpenHelper.getInstance(context);
        return h.getReadOnlyDatabase().query("stations",
                projection, selection, selectionArgs, null, null, sortOrder);
    }

    /**
     * Returns the number of rows changed, which is 0 when the selection matches nothing.
     */
    public static int update(Context context, ContentValues values,
                             final String selection, final String[] selectionArgs) {
        SQLiteOpenHelper h = OpenHelper.getInstance(context);
        return h.getWritableDatabase().update("stations", values, selection, selectionArgs);
    }

    public static int delete(Context context,
                             final String selection, final String[] selectionArgs) {
        SQLiteOpenHelper h = OpenHelper.getInstance(context);
        return h.getWritableDatabase().delete("stations", selection, selectionArgs);
    }

    /**
     * Reads the same seven keys that toJson writes. A missing title or image_url is read as null;
     * any other missing key throws JSONException instead of using a default.
     */
    public static StationItem fromJson(JSONObject o) throws JSONException {
        return new StationItem(
                o.getBoolean("is_music_subscription"),
                o.getBoolean("is_prime"), o.getBoolean("prime_explicit_status"),
                o.getBoolean("unlimited_explicit_status"),
                o.isNull("title") ? null : o.getString("title"),
                o.isNull("image_url") ? null : o.getString("image_url"), null, null,
                o.getString("key"));
    }

    /**
     * Builds the item from the recent item's tier set and a single explicit flag, and derives the
     * seed from the item's content URI.
     */
    public static StationItem fromRemoteRecent(
            final RecentlyPlayedItem item) {
        return new StationItem(item.getCatalogStatusTiers().toSet(),
                StationItem.buildExplicitMap(item.isExplicit()),
                item.getTitle(),
                item.getArtworkImageUrl(),
                null,
                null,
                item.getCollectionAsin(),
                MediaProvider.Station.getStationFromAnythingSeedId(item.getContentUri()));
    }

    /**
     * JSONObject.put with a null value removes the key, so a null title or image_url is simply
     * absent, and fromJson's isNull check reads it back as null.
     */
    public static void toJson(StationItem r, JSONObject o) throws JSONException {
        o.put("is_music_subscription", r.isMusicSubscription());
        o.put("is_prime", r.isPrime());
        o.put("title", r.getTitle());
        o.put("image_url", r.getImageUrl());
        o.put("prime_explicit_status", r.hasPrimeExplicitContent());
        o.put("unlimited_explicit_status", r.hasUnlimitedExplicitContent());
        o.put("key", r.getKey());
    }

    private static boolean intToBoolean(int in) {
        // Any nonzero value counts as true: 1 gives true and 0 gives false.
        return (in != 0);
    }

    public static void doUpgrade(Context context) {
        // With a null projection every column is returned, including seed_id, which only this path
        // reads.
        Cursor stations = query(context, null, null, null, null);
        try {
            // The row count is used as the capacity because at most every row can lack a key.
            List<String> seedIdsToUpdate = new ArrayList<>(stations.getCount());
            while (stations.moveToNext()) {
                String key = stations.getString(stations.getColumnIndexOrThrow("key"));
                if (key == null) {
                    seedIdsToUpdate.add(
                            stations.getString(stations.getColumnIndexOrThrow("seed_id")));
                }
            }

            // Called before the cursor is closed, but only after the cursor has been fully read
            // into the list.
            updateSeedIdsToKeys(context, seedIdsToUpdate);
        } finally {
            stations.close();
        }
    }

    private static void updateSeedIdsToKeys(Context context, List<String> seedIdsToUpdate) {
        // An empty list returns before the station manager is created or a transaction is opened.
        if (seedIdsToUpdate.isEmpty()) {
            return;
        }

        StationManager stationManager =
                StationsFactory.getInstance(context).getStationManager();

        // This is the same singleton database that update and delete use, so their writes join
        // this transaction.
        SQLiteDatabase db = OpenHelper.getInstance(context).getWritableDatabase();

        db.beginTransaction();

        try {
            // A found seed has its key written to its row, and a seed that is not found has its
            // row deleted. Any other StationException deletes the row unless it is a network
            // error, which ends the loop. Changes made before the loop stops are still committed.
            for (String seedId : seedIdsToUpdate) {
                try {
                    StationItem station = stationManager.getStationItemBySeedId(seedId);
                    ContentValues values = new ContentValues(1);
                    values.put("key", station.getKey());

                    update(context, values, "seed_id=?", new String[] {seedId});
                } catch (StationNotFoundException ex) {
                    removeEntry(context, seedId);
                } catch (StationException ex) {
                    if (ex.getReason() != StationException.Reason.NETWORK_ERROR) {
                        removeEntry(context, seedId);
                    } else {
                        // If we get a network error, we should quit trying to update so we don't
                        // remove entries we might otherwise be able to fetch. We'll still try to
                        // commit any changes we've already made.
                        break;
                    }
                }
            }

            // Any unchecked exception skips this line, so endTransaction rolls back every update
            // and delete made in the loop.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static void removeEntry(Context context, String seedId) {
        // Deletes by seed_id, which is UNIQUE, so at most one row is removed.
        delete(context, "seed_id=?", new String[] {seedId});
    }
}

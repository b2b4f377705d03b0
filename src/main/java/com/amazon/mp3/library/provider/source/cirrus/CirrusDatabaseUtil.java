package com.amazon.mp3.library.provider.source.cirrus;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.details.AccountDetailStorage;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.Profiler;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Utility methods for things that access the CirrusDatabase.
 */
public final class CirrusDatabaseUtil {
    /*
     * Helper class to track the last accessed dates for a content uri
     */
    private static class AccessTimeInfo {
        /**
         * Filled from one AccessTime row. NULL dates are stored as 0 and a NULL source as 1, so a
         * zero date means no recorded access.
         */
        public long mPlayed;
        public long mDownloaded;
        public long mPurchased;
        public byte mSource;

        AccessTimeInfo(long played, long downloaded, long purchased, byte source) {
            mPlayed = played;
            mDownloaded = downloaded;
            mPurchased = purchased;
            mSource = source;
        }
    }

    // Columns of the Track table that hold dates
    private static final Set<String> DATE_COLUMNS;

    static {
        // getMostRecentDate checks against this set because the column name is concatenated into
        // the SQL text. Only these names may reach the max() projection.
        Set<String> set = new HashSet<String>();
        set.add("date_purchased");
        set.add("date_updated");
        set.add("date_created");
        DATE_COLUMNS = Collections.unmodifiableSet(set);
    }

    /**
     * Keyed by the content_uri_hash column, and looked up with contentUri.toString().hashCode(),
     * so that column must hold the same hash. Two uris with equal hashes share one entry.
     * sTotalAccessItems stays -1 until a non-empty AccessTime read, and while it is -1 every
     * getLastSource call rescans the table.
     */
    private static HashMap<Integer, AccessTimeInfo> sAccessTimesCache = new HashMap<Integer, AccessTimeInfo>();
    private static int sTotalAccessItems = -1;

    /**
     * -1 marks a source whose count has not been read yet. Only "cirrus" and "cirrus-local" are
     * seeded, matching the only names getSelectionArgForSource accepts.
     */
    private static HashMap<String, Integer> sCachedTrackCounts = new HashMap<String, Integer>();

    static {
        sCachedTrackCounts.put("cirrus", -1);
        sCachedTrackCounts.put("cirrus-local", -1);
    }

    private CirrusDatabaseUtil() {}

    /**
     * Returns the cached number of tracks associated with the specified source, which can either be
     * "cirrus" or "cirrus-local".
     * Cache is updated on call of {@link #getPersistedTrackCount(Context, String)}.
     *
     * This method may return -1 as an indicator that a DB access has not been performed to count those tracks.
     *
     * @param context
     * @param source The source to count
     * @param forceUpdateIfUnknown True to ask the Cirrus DB for the actual number if the number is unknown
     * @return The number of tracks for the specified source
     */
    public static int getCachedTrackCount(Context context, String source, boolean forceUpdateIfUnknown) {
        // source must be one of the seeded keys. Any other key yields null here, and comparing
        // that null with -1 throws NullPointerException when it is unboxed.
        Integer count = sCachedTrackCounts.get(source);
        return (count == -1 && forceUpdateIfUnknown) ? getPersistedTrackCount(context, source) : count;
    }

    /**
     * Updates all the cached track counts via DB query.
     *
     * @param context
     */
    public static void updateAllCachedTrackCounts(Context context) {
        // Iterates a copy of the key set because each call writes back into sCachedTrackCounts.
        for (String source : new HashSet<String>(sCachedTrackCounts.keySet())) {
            getPersistedTrackCount(context, source);
        }
    }

    /**
     * An unknown count (-1) or a missing key both count as having no tracks.
     */
    private static boolean hasTracks(String source) {
        Integer trackCount = sCachedTrackCounts.get(source);
        return trackCount != null && trackCount > 0;
    }

    /**
     * Retrieves the number of tracks in the Cirrus DB for the specified source
     * ("cirrus" or "cirrus-local").
     * <b>This does a DB query.</b>
     * @param context A context used for obtaining a read-only database handle
     * @param source The content path for the source to check the number of tracks for.
     * @return The number of tracks for the specified source
     */
    public static int getPersistedTrackCount(Context context, String source) {
        SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(context);
        String[] selectionArgs = CirrusDatabaseUtil.getSelectionArgForSource(source);

        int count = DbUtil.intFromCursor(db.query(
                "Track",
                new String[] { "COUNT(*)" },
                "source=?",
                selectionArgs,
                null, null, null));
        // Every DB count refreshes both the in-memory cache and the persisted has-tracks flags.
        updateCachedTrackCount(context, source, count);
        return count;
    }

    private static void updateCachedTrackCount(Context context, String source, int count) {
        sCachedTrackCounts.put(source, count);

        // Keep whether there are tracks in the account details and settings
        if ("cirrus".equals(source)) {
            AccountDetailStorage.get(context).setHasTracksCirrus(hasTracks(source));
        }

        if ("cirrus-local".equals(source)) {
            SettingsUtil.setHasTracksDevice(context, hasTracks(source));
        }
    }

    /**
     * Returns the most recent value of the given date column among the tracks of the given source.
     *
     * @param context The context used for obtaining a read-only database handle
     * @param columnName The date column to look at
     * @param source can either be "cirrus" or "cirrus-local"
     * @return The most recent date, or -1 if it could not be read
     */
    public static long getMostRecentDate(Context context, final String columnName, String source) {
        Profiler.begin("Getting the most recent date out of cirrus");
        // This check must come before the projection is built, because columnName goes into the
        // SQL unescaped.
        if (!DATE_COLUMNS.contains(columnName)) {
            throw new IllegalArgumentException("Specified column name is not a date");
        }
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("Track");
        final String[] selectionArgs = getSelectionArgForSource(source);

        Cursor cursor = builder.query(
                CirrusDatabase.getReadOnlyDatabase(context),
                new String[] {"max(" + columnName + ")" },
                "source=?", selectionArgs,
                null, null, null, null
        );

        try {
            // An aggregate without GROUP BY yields exactly one row, NULL when no tracks match. -1
            // is returned only for a null cursor or a different row count.
            if ((cursor != null) && (cursor.getCount() == 1)) {
                return DbUtil.longFromCursor(cursor);
            }
        } finally {
            Profiler.end();
            DbUtil.closeCursor(cursor);
        }
        return -1;
    }

    /**
     * Returns an array to be used as the selectionArgs argument to SQLiteDatabase.query().  The array
     * will be of length 1.
     *
     * @param source The source of the MediaProvider query.
     * @return The String[] including only the source set to the correct value.
     * @throws IllegalArgumentException if source is not one of "cirrus" or "cirrus-local"
     */
    public static String[] getSelectionArgForSource(String source) {
        // Maps the source name to the value stored in Track.source: "cirrus" becomes "0" and
        // "cirrus-local" becomes "1".
        String[] selectionArgs = new String[1];
        if ("cirrus".equals(source)) {
            selectionArgs[0] = Integer.toString(0);
        } else if ("cirrus-local".equals(source)) {
            selectionArgs[0] = Integer.toString(1);
        } else {
            throw new IllegalArgumentException("Unknown source passed in to getSelectionArgForSource");
        }
        return selectionArgs;
    }

    /**
     * This method will get the source for the content uri which was last accessed.
     *
     * @param contentUri The contentUri to search for in the access times database
     * @return The source value (0 for cloud, 1 for device)
     */
    public static int getLastSource(Uri contentUri) {
        Profiler.begin("Get last source");
        // Loads the cache only on first use. Later calls return at once unless the AccessTime
        // table was empty.
        updateAccessTimeCache();

        int source;
        if (sAccessTimesCache.containsKey(Integer.valueOf(contentUri.toString().hashCode()))) {
            Profiler.begin("get last accessed time - cached");
            source = sAccessTimesCache.get(Integer.valueOf(contentUri.toString().hashCode())).mSource;
            Profiler.end();
        } else {
            // The cache holds at most 50000 rows. With more rows in the table, a miss may still be
            // stored there, so it falls back to a query by content_uri. When every row is cached,
            // a miss means there is no row at all.
            if (sAccessTimesCache.size() < sTotalAccessItems) {
                //not all tracks are in cache
                Cursor cursor = null;
                String[] projection = new String[]{"source"};
                String[] selectionArgs = new String[]{contentUri.toString()};
                String selection = "content_uri=?";
                SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(AmazonApplication.getContext());
                //column position in cursor
                int srcCol;
                try {
                    cursor = db.query("AccessTime", projection, selection,
                            selectionArgs, null, null, null);
                    // Requires exactly one matching row. Zero rows or duplicate rows fall back to
                    // the device value 1.
                    if (cursor != null && cursor.getCount() == 1 && cursor.moveToFirst()) {
                        srcCol = cursor.getColumnIndex("source");
                        source = cursor.getInt(srcCol);
                    } else {
                        //target not in database, return device as default
                        source = 1;
                    }
                } finally {
                    DbUtil.closeCursor(cursor);
                }
            }
            else {
                //all tracks are in cache, uri not in cache then can't be in db either
                source = 1;
            }
        }
        Profiler.end();
        return source;
    }

    /**
     * Update the access time info cache up to 50000 entries
     */
    private static void updateAccessTimeCache() {
        // Runs only while the total is unknown. An empty table returns before setting it, so it
        // stays -1.
        if (sTotalAccessItems == -1) {
            Profiler.begin("updating the access time cache");
            Cursor cursor = null;

            try {
                //Get all access time info
                cursor = CirrusDatabase.getWritableDatabase(AmazonApplication.getContext()).query(
                        "AccessTime",
                        new String[] {
                                "content_uri_hash", "date_played",
                                "date_downloaded", "date_purchased",
                                "source"
                        },
                        null, null, null, null, null
                );

                if (cursor == null || !cursor.moveToFirst()) {
                    return;
                }

                //set total cache items
                sTotalAccessItems = cursor.getCount();

                // Loop through the AccessTime database and load up records into the cache
                int maxloaded = 0;
                int hashCol = cursor.getColumnIndex("content_uri_hash");
                int playedCol = cursor.getColumnIndex("date_played");
                int downloadedCol = cursor.getColumnIndex("date_downloaded");
                int purchasedCol = cursor.getColumnIndex("date_purchased");
                int srcCol = cursor.getColumnIndex("source");
                // A do-while loop, because moveToFirst already positioned the first row. Loading
                // stops after 50000 rows even when sTotalAccessItems is larger, which is what
                // makes getLastSource query on a miss.
                do {
                    long played = cursor.isNull(playedCol) ? 0 : cursor.getLong(playedCol);
                    long downloaded = cursor.isNull(downloadedCol) ? 0 : cursor.getLong(downloadedCol);
                    long purchased = cursor.isNull(purchasedCol) ? 0 : cursor.getLong(purchasedCol);
                    // A NULL source defaults to 1, the same device default getLastSource uses for
                    // a miss.
                    byte src = cursor.isNull(srcCol) ? 1
                            : (byte)cursor.getInt(srcCol);

                    //put info into cache
                    sAccessTimesCache.put(Integer.valueOf(cursor.getInt(hashCol)),
                            new AccessTimeInfo(played, downloaded, purchased, src));

                    //loaded another track
                    ++maxloaded;
                }
                // Limit the number of cached entries to bound memory use
                while ((maxloaded < 50000) && cursor.moveToNext());
            } finally {
                DbUtil.closeCursor(cursor);
                Profiler.end();
            }
        }
    }

}

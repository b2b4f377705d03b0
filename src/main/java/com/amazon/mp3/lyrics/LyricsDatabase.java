/*
 * Reads and writes each track's lyrics_state in the Track and PrimePlaylistTracks tables of a
 * shared SQLite database. Track rows are limited to the configured marketplace or to rows with an
 * empty or null marketplace, while PrimePlaylistTracks rows are matched by asin alone. Status
 * updates and lookups by asin list run in batches of 50 through DbUtil.WhereClause. Every track
 * info returned by the load methods carries the configured marketplace id, not the value stored in
 * the row.
 */
package com.amazon.mp3.lyrics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.lyrics.item.LyricsStatus;
import com.amazon.mp3.lyrics.item.LyricsTrackInfo;
import com.amazon.mp3.util.DbUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LyricsDatabase implements LyricsDB {

    private String mMarketplaceId;
    private Context mContext;

    public LyricsDatabase(Context ctx, String marketplaceId) {
        mContext = ctx;
        mMarketplaceId = marketplaceId;
    }

    @Override
    public void updateLyricsStatusForAsins(final LyricsStatus status, List<String> asins) {
        // All batches run in one transaction, so they commit together or not at all.
        SQLiteDatabase database = CirrusDatabase.getWritableDatabase(mContext);

        try {
            DbUtil.beginTransaction(database);

            ContentValues values = new ContentValues();
            values.put("lyrics_state", status.toString());

            List<String> columnValues = new ArrayList<>(50);
            String marketplaceQuery = constructMarketplaceWhereClause();
            int i = 0;
            for (String asin : asins) {
                i++;
                columnValues.add(asin);

                // For 120 asins, the updates run after items 50, 100 and 120. An empty list issues
                // no update, but the transaction is still marked successful.
                if ((i % 50 == 0) || (i == asins.size())) {
                    DbUtil.WhereClause clause = new DbUtil.WhereClause("asin", columnValues);
                    String whereClause = clause.getClause() + " AND " + marketplaceQuery;
                    String[] whereClauseArgs = clause.getArgs();
                    database.update("Track", values, whereClause, whereClauseArgs);
                    // The playlist table is updated by asin alone, with no marketplace term.
                    database.update("PrimePlaylistTracks", values, clause.getClause(), clause.getArgs());
                    columnValues.clear();
                }
            }

            database.setTransactionSuccessful();
        } finally {
            // endTransaction in finally commits only if setTransactionSuccessful was reached;
            // otherwise the changes are rolled back.
            database.endTransaction();
        }
    }

    @Override
    public List<LyricsTrackInfo> loadTrackInfoForNewTracks(int maxTracksToLoad) {
        List<LyricsTrackInfo> tracks = new ArrayList<LyricsTrackInfo>();
        // A limit of zero or less returns an empty list without querying.
        if (maxTracksToLoad <= 0) {
            return tracks;
        }

        String filterClause = "asin IS NOT NULL AND asin<>'' AND lyrics_state IS NULL";
        // Restrict to the current marketplace or tracks without one
        filterClause += " AND " + constructMarketplaceWhereClause();

        int limit = maxTracksToLoad;
        // The budget is split between the two tables. For max 10, the library query gets a limit
        // of 5; if it returns 3, the playlist query gets a limit of 7. For max 1, the library
        // query gets 1; if that finds a track, the playlist query gets a limit of 0 and returns
        // nothing.
        if (limit != 1) {
            // load some new library-based items
            limit /= 2;
        }
        List<LyricsTrackInfo> libraryTracks = loadLyricsTrackInfo("Track", "asin", filterClause, null, limit);
        tracks.addAll(libraryTracks);
        // load new prime-playlist-based items
        filterClause = "asin IS NOT NULL AND asin<>'' AND lyrics_state IS NULL";
        List<LyricsTrackInfo> playlistTracks = loadLyricsTrackInfo("PrimePlaylistTracks",
                "asin", filterClause, null, maxTracksToLoad - libraryTracks.size());
        tracks.addAll(playlistTracks);

        return tracks;
    }

    @Override
    public Set<LyricsTrackInfo> loadTrackInfoForAllTracksWithLyrics() {
        // Returns tracks from both tables whose lyrics_state is set, with no row limit. Only the
        // Track table is filtered by marketplace.
        String filterClause = "lyrics_state IS NOT NULL AND " + constructMarketplaceWhereClause();

        Set<LyricsTrackInfo> tracks = new HashSet<>();
        tracks.addAll(loadLyricsTrackInfo("Track", "asin", filterClause, null, null));
        tracks.addAll(loadLyricsTrackInfo("PrimePlaylistTracks", "asin", "lyrics_state IS NOT NULL", null, null));

        return tracks;
    }

    @Override
    public List<LyricsTrackInfo> loadTrackInfoForAsins(List<String> asins) {
        List<LyricsTrackInfo> tracks = new ArrayList<>();

        List<String> asinsToQuery = new ArrayList<>();
        int i = 0;
        for (String asin : asins) {
            asinsToQuery.add(asin);
            i++;
            // Same batching as updateLyricsStatusForAsins: each group of up to 50 asins queries
            // both tables.
            if ((i % 50 == 0) || (i == asins.size())) {
                DbUtil.WhereClause clause = new DbUtil.WhereClause("asin", asinsToQuery);

                String filterClause = clause.getClause() + " AND " + constructMarketplaceWhereClause();
                String[] filterClauseArgs = clause.getArgs();
                tracks.addAll(loadLyricsTrackInfo("Track", "asin", filterClause, filterClauseArgs, null));
                tracks.addAll(loadLyricsTrackInfo("PrimePlaylistTracks", "asin", clause.getClause(), clause.getArgs(), null));
                asinsToQuery.clear();
            }
        }
        return tracks;
    }

    @Override
    public LyricsStatus loadLyricsStatusForTrackInfo(LyricsTrackInfo track) {
        // Incomplete track info returns NO_LYRICS without touching the database.
        if (track == null || track.getAsin() == null || track.getMarketplaceId() == null) {
            return LyricsStatus.NO_LYRICS;
        }

        // UNKNOWN is returned when no Track row matches. Only the first matching row is read, and
        // the playlist table is not consulted.
        LyricsStatus status = LyricsStatus.UNKNOWN;

        String filterClause = "asin=? AND (marketplace=? OR marketplace='' OR marketplace IS NULL)";
        String[] filterClauseArgs = new String[] { track.getAsin(), track.getMarketplaceId() };

        SQLiteDatabase database = CirrusDatabase.getReadOnlyDatabase(mContext);
        Cursor cursor = database.query("Track", new String[] { "lyrics_state" }, filterClause, filterClauseArgs, null, null, null);

        if (cursor.moveToNext()) {
            String values = cursor.getString(cursor.getColumnIndex("lyrics_state"));
            status = LyricsStatus.fromString(values);
        }

        cursor.close();
        return status;
    }

    private List<LyricsTrackInfo> loadLyricsTrackInfo(String table, String asinColumn, String filterClause, String[] filterClauseArgs, Integer maxTracksToLoad) {
        SQLiteDatabase database = CirrusDatabase.getReadOnlyDatabase(mContext);
        // A null maxTracksToLoad passes a null limit, so the query has no LIMIT.
        Cursor cursor = database.query(
                                       table,
                                       new String[] { asinColumn },
                                       filterClause,
                                       filterClauseArgs,
                                       null, // group by
                                       null, // having
                                       null, // order
                                       maxTracksToLoad == null ? null : Integer.toString(maxTracksToLoad));

        List<LyricsTrackInfo> tracks = new ArrayList<>();
        while (cursor.moveToNext()) {
            String asin = cursor.getString(cursor.getColumnIndex(asinColumn));
            // Each row becomes a track info under the configured marketplace id.
            LibraryLyricsTrackInfo fetcherFileTrack = new LibraryLyricsTrackInfo(asin, mMarketplaceId);
            tracks.add(fetcherFileTrack);
        }
        cursor.close();

        return tracks;
    }

    private String constructMarketplaceWhereClause() {
        // The configured id is placed inside quotes in the SQL text. The clause also accepts rows
        // whose marketplace is empty or null.
        return "(marketplace='" + mMarketplaceId + "' OR marketplace='' OR marketplace IS NULL)";
    }

    /**
     * A basic wrapper around a Lyrics Track Info
     * that uses the application's Marketplace as
     * the Musical Territory
     */
    private static class LibraryLyricsTrackInfo extends LyricsTrackInfo {
        private final String mAsin;
        private final String mMarketplace;

        public LibraryLyricsTrackInfo(String asin, String marketplace) {
            mAsin = asin;
            mMarketplace = marketplace;
        }

        @Override
        public String getAsin() {
            return mAsin;
        }

        @Override
        public String getMarketplaceId() {
            return mMarketplace;
        }
    }
}

/*
 * Caches catalog track metadata for albums in the local Track table, and keeps one CacheTimes row
 * per album asin recording when it was fetched, whether it had prime content, its artwork URL, its
 * UI state and its track asin list. Writers such as insertPrimeTracks merge fetched tracks into
 * Track by updating rows that already exist for the album and inserting the rest, and then stamp
 * the album's CacheTimes row. Readers call containsAsin and the getters to decide whether a fetch
 * is still fresh. clearExpiredTracks ties the two tables together: it deletes not-in-library
 * catalog tracks whose album row has aged past the configured duration, then deletes those rows,
 * and returns the next expiry time. Queries go through one database handle and writes through
 * another, and both are fixed at construction.
 */
package com.amazon.mp3.prime;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.item.TrackStatus;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.lyrics.item.LyricsStatus;
import com.amazon.mp3.playlist.CatalogPlaylistTrack;
import com.amazon.mp3.prime.browse.metadata.PrimeTrack;
import com.amazon.mp3.prime.data.AsinSubstitutionHandler;
import com.amazon.mp3.recentlyplayed.RecentlyPlayedDatabase;
import com.amazon.mp3.util.ContentEncodingDecoder;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.IdGenerator;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.MatchHashUtil;
import com.amazon.mp3.util.StringUtil;
import com.amazon.music.platform.data.eligibility.PlaymodeEligibility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every freshness check in this class compares the CacheTimes timestamp column, in epoch
 * milliseconds, against System.currentTimeMillis() minus mCacheDuration.
 */
public class CTAPrimeCache implements PrimeCache {
    private static final String TAG = "CTAPrimeCache";
    private final Context mContext;
    /**
     * Lifetime of a CacheTimes row in milliseconds. Because it is an int, the largest possible
     * lifetime is 2,147,483,647 ms, about 24.8 days.
     */
    private int mCacheDuration;
    /**
     * Used for every query; all inserts, updates and deletes go through mWritableDb instead.
     */
    private final SQLiteDatabase mReadOnlyDb;
    private final SQLiteDatabase mWritableDb;
    /**
     * May be null when a constructor without a listener is used; updateTracks checks for null
     * before notifying it.
     */
    private final AlbumMetadataChangeListener mListener;

    /**
     * Receives callbacks from updateTracks. Within this class only onAlbumIdChanged is invoked,
     * and only after a track update that wrote an album_id succeeds.
     */
    public interface AlbumMetadataChangeListener {
        void onAlbumIdChanged(long newId);

        void onAlbumAsinChanged(String newAsin);
    }

    /**
     * 24 * 60 * 60 * 1000 evaluates to 86,400,000 ms, which fits in the int parameter.
     */
    public CTAPrimeCache(Context context) {
        // cache time will be one day.
        this(context, 24 * 60 * 60 * 1000);
    }

    /**
     * Both handles come from CirrusDatabase for the given context, and no change listener is
     * registered.
     */
    public CTAPrimeCache(Context context, int cacheDuration) {
        this(context, CirrusDatabase.getReadOnlyDatabase(context),
                CirrusDatabase.getWritableDatabase(context), cacheDuration, null);
    }

    public CTAPrimeCache(Context context, int cacheDuration, AlbumMetadataChangeListener listener) {
        this(context, CirrusDatabase.getReadOnlyDatabase(context),
                CirrusDatabase.getWritableDatabase(context), cacheDuration, listener);
    }

    /**
     * Lets callers, such as tests, inject their own database handles. Nothing is opened or
     * validated here.
     */
    public CTAPrimeCache(Context context, SQLiteDatabase readDb, SQLiteDatabase writeDb, int cacheDuration, AlbumMetadataChangeListener listener) {
        mContext = context;
        mReadOnlyDb = readDb;
        mWritableDb = writeDb;
        mCacheDuration = cacheDuration;
        mListener = listener;
    }

    /**
     * Returns true only when a CacheTimes row for the album has a timestamp newer than now minus
     * the duration. For example, with now = 1,000,000,000 and the default duration, the cutoff is
     * 913,600,000, so a row stamped 913,600,001 counts as cached and one stamped exactly
     * 913,600,000 does not.
     */
    public boolean containsAsin(String albumAsin) {
        boolean contains = false;
        String[] columns = new String[] { "timestamp" };
        String selection = "asin = ?"
                + " AND " + "timestamp" + " > ?";
        String[] selectionArgs = {
            albumAsin,
            String.valueOf(System.currentTimeMillis() - mCacheDuration)
        };
        // Only the presence of a row matters here, so the timestamp column is fetched but never
        // read.
        Cursor cursor = mReadOnlyDb.query("CacheTimes", columns, selection,
                selectionArgs, null, null, null);

        if (cursor != null) {
            // moveToFirst returns false on an empty result, so a missing or stale album yields
            // false.
            contains = cursor.moveToFirst();
            cursor.close();
        }

        return contains;
    }

    /**
     * Stamps the album's CacheTimes row with the current time. INSERT OR REPLACE deletes any
     * existing row before inserting, so columns not listed, such as track_asins, are not carried
     * over.
     */
    public void insertAsin(String asin, boolean hasPrimeContent, String artworkUrl) {
        // insert
        StringBuilder insertTrackSql = new StringBuilder();
        insertTrackSql
                .append("INSERT OR REPLACE INTO ")
                .append("CacheTimes")
                .append(" (")
                .append("asin").append(", ")
                .append("timestamp").append(", ")
                .append("has_prime_content").append(", ")
                .append("artwork_url").append(", ")
                .append("ui_state").append(") ")
                .append("VALUES (?, ").append(System.currentTimeMillis()).append(", ").append(hasPrimeContent? 1 : 0).append(", ?, ")
                .append("(SELECT ").append("ui_state")
                .append(" FROM ").append("CacheTimes")
                .append(" WHERE ").append("asin").append(" = ?")
                .append(")")
                .append(")");

        mWritableDb.execSQL(insertTrackSql.toString(), new Object[] { asin, artworkUrl, asin });
    }

    /**
     * Counts the non library prime tracks whose given column matches the given value.
     * @param columnName column to match
     * @param creator value to match
     * @return number of matching tracks
     */
    public int getNonLibPrimeTrackCount(String columnName, String creator) {
        // Matches rows by the caller's column with prime_status above 175, ownership_status above
        // 300 and source 0. columnName is concatenated directly into the SQL, so it must be a real
        // column name.
        String selection = columnName + "=? AND " + "prime_status" + ">? AND "
                               + "ownership_status" + ">? AND "
                               + "source" + "=0";
        String[] selectionArgs = new String[]
                { creator, String.valueOf(175), String.valueOf(300)};
        // The int cast assumes the count fits in an int.
        return (int) DatabaseUtils.queryNumEntries(mReadOnlyDb, "Track", selection, selectionArgs);

    }

    /**
     * clear all tracks whose cache time has expired
     * return the oldest timestamp out of remaining items in CacheTimes table
     */
    public long clearExpiredTracks(String columnName) {
        // Captured once, so the cache-time selection and the fallback return value use the same
        // instant.
        long now = System.currentTimeMillis();

        // Album ASINs recently played through Alexa are retained
        DbUtil.WhereClause albumAsinsToRetainClause = getAlbumAsinsToRetainClause();

        // Delete cache time rows that expired and are not retained
        String cacheTimesSelection = getCacheTimeSelection(now, albumAsinsToRetainClause);
        // Only the retain clause contributes bound arguments; the timestamp bounds are inlined
        // into the SQL text.
        String[] cacheTimesSelectionArgs = getCacheTimeSelectionArgs(albumAsinsToRetainClause);

        // Delete Prime tracks not in library whose column matches an expired cache time row
        String tracksSelection = getTracksSelection(cacheTimesSelection, columnName);
        // These arguments must follow the order of placeholders in tracksSelection: the three
        // track conditions first, then the retain clause's arguments inside the subquery.
        String[] tracksSelectionArgs = getTracksSelectionArgs(albumAsinsToRetainClause);

        // Delete both tables in one transaction
        mWritableDb.beginTransaction();
        try {
            // Track rows are deleted first because their selection reads CacheTimes through a
            // subquery. Deleting CacheTimes first would make the subquery match nothing and leave
            // those tracks behind.
            mWritableDb.delete("Track", tracksSelection,
                    tracksSelectionArgs);
            mWritableDb.delete("CacheTimes", cacheTimesSelection,
                    cacheTimesSelectionArgs);
            mWritableDb.setTransactionSuccessful();
        } finally {
            mWritableDb.endTransaction();
        }
        // Finds the smallest remaining non-null timestamp, which is when the next album row will
        // expire.
        Cursor cursor = mReadOnlyDb.query("CacheTimes", new String[] {
                "timestamp" }, "timestamp" + " IS NOT NULL", null, null, null,
                "timestamp" + " ASC", "1");

        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // The timestamp is read as a string and parsed, so a non-numeric stored value
                // would throw NumberFormatException.
                return Long.parseLong(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        // With no rows left, this reports one full duration from now, for example 1,000,000,000 +
        // 86,400,000 = 1,086,400,000.
        return now + mCacheDuration;
    }

    /**
     * Builds a clause on the asin column from the album asins returned by RecentlyPlayedDatabase.
     * The trailing flag's effect lies inside DbUtil.WhereClause.
     */
    private DbUtil.WhereClause getAlbumAsinsToRetainClause() {
        List<String> cachedAsins =
                RecentlyPlayedDatabase.getInstance(mContext).getAlexaRecentlyPlayedAlbumAsins();
        return new DbUtil.WhereClause("asin", cachedAsins,
                cachedAsins.size(), true);
    }

    /**
     * A row expires when its timestamp is at or before now minus the duration, or is later than
     * now, so future-dated rows are purged too. For example, with now = 1,000 and a duration of
     * 100, rows at 900 or below and rows above 1,000 match, before the retain clause is applied.
     */
    private String getCacheTimeSelection(final long now, final DbUtil.WhereClause albumAsinsToRetainClause) {
        StringBuilder cacheTimeSelection = new StringBuilder();
        cacheTimeSelection.append("timestamp")
                .append(" <= ").append(now - mCacheDuration)
                .append(" or ").append("timestamp")
                .append(" > ").append(now);

        // DbUtil combines the time condition with the retain clause using AND, so a row is removed
        // only when it is both stale and allowed by that clause.
        return DbUtil.applyBinaryOperator(cacheTimeSelection.toString(),
                "AND", albumAsinsToRetainClause.getClause());
    }

    private String[] getCacheTimeSelectionArgs(final DbUtil.WhereClause albumAsinsToRetainClause) {
        return albumAsinsToRetainClause.getArgs();
    }

    /**
     * The cache-time condition is embedded as a subquery selecting asin from CacheTimes, so
     * columnName in Track is compared against album asins of expired rows.
     */
    private String getTracksSelection(final String cacheTimeSelection, final String columnName) {
        StringBuilder tracksSelection = new StringBuilder();
        tracksSelection.append("prime_status" + " > ?"
                + " AND " + "ownership_status" + " = ?"
                + " AND " + "playlist_track_status" + " = ?"
                + " AND " + columnName + " in (");

        StringBuilder asinSelectionQueryBuilder = new StringBuilder();
        // buildQueryString only renders SQL text, and the retain clause's placeholders stay
        // unbound here. They are satisfied by the arguments that getTracksSelectionArgs appends.
        asinSelectionQueryBuilder.append(SQLiteQueryBuilder.buildQueryString(false,
                "CacheTimes",
                new String[] { "asin" },
                cacheTimeSelection, null, null, null, null));
        tracksSelection.append(asinSelectionQueryBuilder);
        tracksSelection.append(")");

        return tracksSelection.toString();
    }

    private String[] getTracksSelectionArgs(final DbUtil.WhereClause albumAsinsToRetainClause) {
        // The first three values match the prime_status, ownership_status and
        // playlist_track_status placeholders. The retain arguments follow for the subquery.
        return DbUtil.mergeColumnArrays(new String[] {
                String.valueOf(175),
                String.valueOf(ContentOwnershipStatus.NOT_IN_LIBRARY.getValue()),
                String.valueOf(MusicTrack.PlaylistTrackStatus.NOT_CATALOG_TRACK.getValue())
            }, albumAsinsToRetainClause.getArgs());
    }

    /**
     * Records an album that has no prime tracks: has_prime_content is "0", track_asins holds the
     * comma-joined track asins, and ui_state is SHOW. It takes the same class-wide lock as
     * insertPrimeTracks, so the two never interleave across instances.
     */
    public void insertNonPrimeTracks(String albumAsin, List<PrimeTrack> tracks) {
        synchronized (CTAPrimeCache.class) {
            // Asins list
            StringBuilder asinsList = new StringBuilder(tracks.size());
            // The tracks.size() passed to the StringBuilder is only an initial capacity. Empty or
            // null track asins are skipped, so tracks with asins "A", "" and "B" produce "A,B".
            if (!tracks.isEmpty()) {
                for (PrimeTrack track : tracks) {
                    String asin = track.getAsin();
                    if (!TextUtils.isEmpty(asin)) {
                        asinsList.append(asin).append(',');
                    }
                }
                int numChars = asinsList.length();
                // Removes the trailing comma. When every asin was empty, nothing was appended and
                // the list stays empty.
                if (numChars > 0) {
                    asinsList.deleteCharAt(numChars - 1);
                }
            }

            // contentValues
            ContentValues values = new ContentValues();
            values.put("asin", albumAsin);
            values.put("has_prime_content", "0");
            values.put("timestamp",
                    String.valueOf(System.currentTimeMillis()));
            values.put("track_asins", asinsList.toString());
            values.put("ui_state", PrimeTracksCache.PrimeUIState.SHOW.getValue());

            // insert
            final int conflictAlgorithm = SQLiteDatabase.CONFLICT_REPLACE;
            // CONFLICT_REPLACE overwrites any existing row for this album asin, including its
            // artwork_url, which is not set here.
            mWritableDb.insertWithOnConflict("CacheTimes", null, values, conflictAlgorithm);
        }
    }

    /**
     * This function is used for updating a track to a different ASIN.
     * It starts from the metadata we currently have for the track and overwrites it with the
     * prime track's metadata.
     *
     * @param primeTrackToReplaceWith - prime track metadata we received from a remote prime fetch
     * @param contentValuesToReplace -  the metadata we currently have for this track
     * @return the content values to update the track with
     */
    public ContentValues updateContentValuesForSubstitutedTrack(final PrimeTrack primeTrackToReplaceWith,
            ContentValues contentValuesToReplace) {
        // getTrackContentValues writes the prime track's fields into the passed ContentValues and
        // returns that same object, so contentValuesToReplace is changed as well.
        ContentValues contentValues = getTrackContentValues(primeTrackToReplaceWith, contentValuesToReplace);

        // These removals keep the existing row's identity, purchase, download, upload and
        // ownership columns from being overwritten by the update; match_hash is computed again
        // below.
        contentValues.remove("_id");
        contentValues.remove("luid");
        contentValues.remove("order_id");
        contentValues.remove("date_purchased");
        contentValues.remove("purchased");
        contentValues.remove("download_state");
        contentValues.remove("match_hash");
        contentValues.remove("remote_uri");
        contentValues.remove("order_id");
        contentValues.remove("uploaded");
        contentValues.remove("size");
        contentValues.remove("prime_status");
        contentValues.remove("ownership_status");
        contentValues.remove("luid_hash");

        // These ids are recomputed from the substitute's own metadata, because
        // getTrackContentValues only fills album ids when they are missing and could otherwise
        // leave the old album's ids in place.
        final long albumId = IdGenerator.generateAlbumId(primeTrackToReplaceWith.getAlbumAsin(),
                primeTrackToReplaceWith.getAlbum());
        final long artistId = IdGenerator.generateArtistId(primeTrackToReplaceWith.getArtist());
        final long albumArtistId =
                IdGenerator.generateArtistId(primeTrackToReplaceWith.getAlbumArtist());

        contentValues.put("album_id", albumId);
        contentValues.put("album_art_id", albumId);
        contentValues.put("album_artist_id", albumArtistId);
        contentValues.put("artist_id", artistId);
        // Reads the merged values, which always contain track_num and disc_num after
        // getTrackContentValues, so the integer unboxing in createTrackMatchHash does not hit
        // null.
        contentValues.put("match_hash",
                createTrackMatchHash(contentValuesToReplace));

        return contentValues;
    }

    /**
     * Convenience overload with no substitutions, so updateTracks never takes the substitution
     * path.
     */
    public int insertPrimeTracks(String albumAsin, String albumName, @Nullable String albumArtistName,
                                 List<PrimeTrack> tracks) {
        return insertPrimeTracks(albumAsin, albumName, albumArtistName, tracks, Collections.emptyMap());
    }

    /**
     * This function is used when inserting new PrimeCatalog data.
     *
     * It does an update first for all the existing metadata we had from truffle for this album asin.
     * These are the tracks that are common between truffle and kepler.
     *
     * Then, for all the other tracks that are remaining, we insert their metadata and mark them as not user content.
     *
     * @param albumAsin             albumAsin for prime tracks
     * @param albumName             album name for prime tracks. It is added as an alternative in case you
     *                              switched marketplace that created a different asin for the same album.
     * @param albumArtistName       albumArtistName of prime tracks
     * @param tracks                prime tracks
     * @param substitutedTrackToKeplerAsin  key value pair of truffle asin mapped to a kepler asin substitute
     * @return number of tracks inserted
     */
    public int insertPrimeTracks(String albumAsin, String albumName, @Nullable String albumArtistName,
                                 List<PrimeTrack> tracks, Map<String, String> substitutedTrackToKeplerAsin) {
        // Holds the class-wide lock for the whole read-merge-write sequence, so concurrent callers
        // on any instance cannot both find an asin missing and insert it twice.
        synchronized (CTAPrimeCache.class) {
            if (TextUtils.isEmpty(albumAsin)) {
                Log.error(TAG, "insertPrimeTracks failed since albumAsin = " + albumAsin);
                return 0;
            }

            // select existing tracks by album asin, or by album name and album artist
            StringBuilder asinSelectionBuilder = new StringBuilder();
            asinSelectionBuilder.append("album_asin").append("=?");
            List<String> selectionArgs = new ArrayList<>();
            selectionArgs.add(albumAsin);

            // The name-and-artist alternative is added only when both are known. For example, asin
            // X, name N and artist R give "album_asin=? OR (album=? AND album_artist=?)" with
            // arguments [X, N, R].
            if (albumName != null && albumArtistName != null) {
                asinSelectionBuilder.append(" OR (").append("album").append("=?")
                        .append(" AND ").append("album_artist").append("=?").append(')');

                selectionArgs.add(albumName);
                selectionArgs.add(albumArtistName);
            }

            String[] args = new String[selectionArgs.size()];
            selectionArgs.toArray(args);
            String selection = asinSelectionBuilder.toString();

            // a Map to track all tracks need to insert
            Cursor cursor = mReadOnlyDb.query("Track", null, selection, args, null, null, null);
            int retAsinColumn = cursor.getColumnIndex("asin");
            // Keyed by track asin, so when two incoming tracks share an asin the later one wins.
            // Whatever remains in this map after the cursor pass is inserted as new rows.
            Map<String, PrimeTrack> primeTracks = new HashMap<>(tracks.size());
            String artworkUrl = null;
            for (PrimeTrack track : tracks) {
                // Keeps the first non-empty artwork URI among the tracks; it becomes the album's
                // artwork_url in CacheTimes.
                if (TextUtils.isEmpty(artworkUrl)) {
                    artworkUrl = track.getArtworkUri();
                }
                primeTracks.put(track.getAsin(), track);
            }

            int albumIdIndex = cursor.getColumnIndex("album_id");
            int trackNumIndex = cursor.getColumnIndex("track_num");
            int discNumIndex = cursor.getColumnIndex("disc_num");
            int popularityIndex = cursor.getColumnIndex("popularity");
            int contentEncodingIndex = cursor.getColumnIndex("content_encoding");
            int playModeEligibilityIndex = cursor.getColumnIndex("playmode_eligibility");
            int albumPlayModeEligibilityIndex = cursor.getColumnIndex("album_playmode_eligibility");

            // maps all tracks that exist in truffle, to the list of fields that need to update
            Map<PrimeTrack, List<String>> tracksToUpdate = new HashMap<>();

            // 1. tracks that already in the cursor don't need to do any new inserts
            String albumNameFromTruffle = albumName;
            while (cursor.moveToNext()) {
                // Removing the match means an existing track is never inserted again. Cursor rows
                // for asins not in the incoming list are skipped.
                PrimeTrack primeTrack = primeTracks.remove(cursor.getString(retAsinColumn));
                if (primeTrack == null) {
                    continue;
                }

                List<String> fieldsToUpdate = new ArrayList<>();

                // album related fields are updated when the generated album id differs from the stored one
                if (IdGenerator.generateAlbumId(primeTrack.getAlbumAsin(),
                        primeTrack.getAlbum()) != cursor.getLong(albumIdIndex)) {
                    albumNameFromTruffle = primeTrack.getAlbum();
                    fieldsToUpdate.add("album");
                    fieldsToUpdate.add("sort_album");
                    fieldsToUpdate.add("album_id");
                    fieldsToUpdate.add("album_art_id");
                    fieldsToUpdate.add("match_hash");
                }
                // Because && binds tighter than ||, a difference in either the track or the disc
                // number queues both columns, and each comparison runs only when its column
                // exists.
                if (trackNumIndex != -1 && primeTrack.getTrackNum() != cursor.getInt(trackNumIndex)
                        || discNumIndex != -1 && primeTrack.getDiscNum() != cursor.getInt(discNumIndex)) {
                    fieldsToUpdate.add("track_num");
                    fieldsToUpdate.add("disc_num");
                }
                // Popularity is compared only when the capability is enabled, the column exists
                // and the incoming value is non-null, so a missing value never clears a stored
                // one.
                if (AmazonApplication.getCapabilities().isTrackPopularityBarSupported()
                        && popularityIndex != -1 && primeTrack.getPopularity() != null
                        && primeTrack.getPopularity() != cursor.getDouble(popularityIndex)) {
                    fieldsToUpdate.add("popularity");
                }
                // An encoding that renders as empty never overwrites the stored value; only a
                // non-empty string that differs does.
                if (contentEncodingIndex != -1
                        && !TextUtils.isEmpty(ContentEncodingDecoder
                                              .contentEncodingToString(primeTrack.getContentEncoding()))
                        && !ContentEncodingDecoder.contentEncodingToString(primeTrack.getContentEncoding())
                                                                    .equals(cursor.getString(contentEncodingIndex))) {
                    fieldsToUpdate.add("content_encoding");
                }

                PlaymodeEligibility primePlaymodeEligibility = primeTrack.getPlaymodeEligibility();
                String primePlaymodeEligibilityStr = PlaymodeEligibility.Companion.getPlaymodeEligibilityString(primePlaymodeEligibility);
                String existingPlaymodeEligibility = cursor.getString(playModeEligibilityIndex);
                // A null eligibility string from the track leaves the stored value unchanged.
                if (playModeEligibilityIndex != -1 && primePlaymodeEligibilityStr != null && !primePlaymodeEligibilityStr.equals(existingPlaymodeEligibility)) {
                    fieldsToUpdate.add("playmode_eligibility");
                }

                PlaymodeEligibility primeAlbumPlaymodeEligibility = primeTrack.getAlbumPlaymodeEligibility();
                String primeAlbumPlaymodeEligibilityStr = PlaymodeEligibility.Companion.getPlaymodeEligibilityString(primeAlbumPlaymodeEligibility);
                String existingAlbumPlaymodeEligibility = cursor.getString(albumPlayModeEligibilityIndex);
                if (albumPlayModeEligibilityIndex != -1 && primeAlbumPlaymodeEligibilityStr != null && !primeAlbumPlaymodeEligibilityStr.equals(existingAlbumPlaymodeEligibility)) {
                    fieldsToUpdate.add("album_playmode_eligibility");
                }

                // Tracks with no differing fields are left out, so updateTracks touches only rows
                // that changed.
                if (fieldsToUpdate.size() > 0) {
                    tracksToUpdate.put(primeTrack, fieldsToUpdate);
                }
            }

            ContentValues values = new ContentValues();
            // New rows start as a copy of the first matched Track row, so columns not set below
            // are inherited from an existing track of the same album. Without a match, only source
            // 0 and AVAILABLE status are preset.
            if (cursor.moveToFirst()) {
                DatabaseUtils.cursorRowToContentValues(cursor, values);
            } else {
                // Add default values for source and status as no cursor row is present
                values.put("source", 0);
                values.put("status", TrackStatus.AVAILABLE.toString());
            }

            cursor.close();

            // 2. for all new inserts, only add ASIN entry
            values.put("ownership_status", ContentOwnershipStatus.NOT_IN_LIBRARY.getValue());
            values.put("marketplace", AccountDetailUtil.get(mContext).getHomeMarketPlaceId()); // populate the correct marketplace
            values.put("playlist_track_status",
                    MusicTrack.PlaylistTrackStatus.NOT_CATALOG_TRACK.getValue()); // populate the correct playlist track status

            // Remove columns with default values
            values.remove("_id");
            values.remove("luid");
            values.remove("order_id");
            values.remove("date_purchased");
            values.remove("purchased");
            values.remove("download_state");
            values.remove("match_hash");

            for (PrimeTrack defaultPrimeTrack : primeTracks.values()) {
                // The same ContentValues object is reused on every pass. Fields set through
                // putIfNotExists, such as album, album_id and album_artist, keep the template's
                // value or the first inserted track's value for all later tracks in this call.
                values = getTrackContentValues(defaultPrimeTrack, values);

                // each insert runs in its own transaction
                try {
                    DbUtil.beginTransaction(mWritableDb);
                    long id = mWritableDb.insert("Track", null, values);
                    // insert returns -1 on failure; the transaction then ends without being marked
                    // successful and the loop moves on to the next track.
                    if (id == -1) {
                        Log.error(TAG, "Failed to insert albumAsin: %s, albumName: %s, " +
                                        "albumArtistName: %s, tracks: %s in %s.",
                                albumAsin, albumNameFromTruffle, albumArtistName, tracks, "Track");
                    } else {
                        // set transaction as successful only when insertion is successful
                        mWritableDb.setTransactionSuccessful();
                    }
                } finally {
                    mWritableDb.endTransaction();
                }
            }

            // record the album in the cache times table
            insertAsin(albumAsin, !tracks.isEmpty(), artworkUrl);

            // update existing tracks whose metadata changed
            updateTracks(tracksToUpdate, substitutedTrackToKeplerAsin);

            //Update albums that are currently downloading/downloaded that have substituted tracks
            new AsinSubstitutionHandler().redownloadSubstitutedTracks(
                    mWritableDb, AmazonApplication.getApplication()
                                                  .getApplicationContext(), substitutedTrackToKeplerAsin);

            // before return, need to return the count in prime tracks only, not including all tracks
            return primeTracks.size();
        }
    }

    /**
     * For each changed track, builds values from only its differing fields, or from its full
     * metadata when its asin appears in the substitution map, and updates the Track rows with that
     * asin.
     */
    private void updateTracks(Map<PrimeTrack, List<String>> tracksToUpdate, Map<String, String> substitutedTrackToKeplerAsin) {
        for (Map.Entry<PrimeTrack, List<String>> entry : tracksToUpdate.entrySet()) {
            PrimeTrack track = entry.getKey();
            List<String> fieldsToUpdate = entry.getValue();

            List<String> trackAsin = new ArrayList<>();
            // A one-element list, so the clause built from it matches only this track's asin.
            trackAsin.add(0, track.getAsin());

            DbUtil.WhereClause where = new DbUtil.WhereClause("asin", trackAsin);

            try {
                DbUtil.beginTransaction(mWritableDb);

                ContentValues contentValues = getContentValuesForTrack(track, fieldsToUpdate);
                // A substituted track gets its full metadata rewritten. The partial values serve
                // only as the base that updateContentValuesForSubstitutedTrack overlays.
                if (substitutedTrackToKeplerAsin.containsKey(track.getAsin())) {
                    contentValues = updateContentValuesForSubstitutedTrack(track, contentValues);
                }
                long ret = mWritableDb.update("Track", contentValues, where.getClause(), where.getArgs());

                if (ret == -1) {
                    Set<String> keys = contentValues.keySet();
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Failed to update ");
                    for (String key : keys) {
                        stringBuilder.append(key + ": " + contentValues.get(key) + ", ");
                    }
                    stringBuilder.append("for trackAsin: " + track.getAsin());
                    Log.error(TAG, stringBuilder.toString());
                } else {
                    // set transaction as successful only when update is successful
                    mWritableDb.setTransactionSuccessful();
                    // notify the listener when the album id of the track changed
                    if (contentValues.containsKey("album_id") && mListener != null) {
                        // Fires only after the update was marked successful, and only when
                        // album_id was part of the written values, which happens when the album id
                        // differed or the track was substituted.
                        mListener.onAlbumIdChanged(contentValues.getAsLong("album_id"));
                    }
                }
            } finally {
                mWritableDb.endTransaction();
            }
        }
    }

    /**
     * Maps each queued column name to the value taken from the track. album_id and album_art_id
     * both receive the same generated album id.
     */
    private ContentValues getContentValuesForTrack(PrimeTrack track, List<String> fields) {
        ContentValues contentValues = new ContentValues();
        String album = track.getAlbum();
        for (String field : fields) {
            switch(field) {
                case "album_id":
                case "album_art_id":
                    contentValues.put(field, IdGenerator.generateAlbumId(track.getAlbumAsin(), album));
                    break;
                case "album":
                    contentValues.put(field, album);
                    break;
                case "sort_album":
                    contentValues.put(field, StringUtil.normalizeAlbumName(album));
                    break;
                case "track_num":
                    contentValues.put(field, track.getTrackNum());
                    break;
                case "disc_num":
                    contentValues.put(field, track.getDiscNum());
                    break;
                case "popularity":
                    contentValues.put(field, track.getPopularity());
                    break;
                case "match_hash":
                    contentValues.put(field, createTrackMatchHash(track));
                    break;
                case "content_encoding":
                    contentValues.put(field, ContentEncodingDecoder
                                              .contentEncodingToString(track.getContentEncoding()));
                    break;
                case "playmode_eligibility":
                    PlaymodeEligibility primePlaymodeEligibility = track.getPlaymodeEligibility();
                    String primePlaymodeEligibilityStr = PlaymodeEligibility.Companion.getPlaymodeEligibilityString(primePlaymodeEligibility);
                    contentValues.put(field, primePlaymodeEligibilityStr);
                    break;
                case "album_playmode_eligibility":
                    PlaymodeEligibility albumPlaymodeEligibility = track.getAlbumPlaymodeEligibility();
                    String albumPlaymodeEligibilityStr = PlaymodeEligibility.Companion.getPlaymodeEligibilityString(albumPlaymodeEligibility);
                    contentValues.put(field, albumPlaymodeEligibilityStr);
                    break;
                default:
                    // Unknown field names are logged and skipped, so the update still runs with
                    // the remaining columns.
                    Log.error(TAG, "Failed to update column " + field +
                            " as the corresponding the corresponding accessor is not specified");
            }
        }
        return contentValues;
    }

    /**
     * Overlays the track's metadata onto contentValues, or onto a new instance when it is null,
     * and returns that object. Most columns are always overwritten, while album and album-artist
     * columns are filled only when absent, so values already present win.
     */
    private ContentValues getTrackContentValues(PrimeTrack track, ContentValues contentValues) {
        if (contentValues == null) {
            contentValues = new ContentValues();
        }

        contentValues.put("asin", track.getAsin());
        contentValues.put("artist_asin", track.getArtistAsin());
        String artist = track.getArtist();
        // Falls back to the album artist when the track artist is null; if both are null, a null
        // artist and its generated id are stored after the warning.
        if (artist == null) {
            artist = track.getAlbumArtist();
        }
        if (artist == null) {
            Log.warning(TAG, "The artist and albumArtist for the following track are null. "
                    + "ASIN: " + track.getAsin());
        }
        contentValues.put("artist_id", IdGenerator.generateArtistId(artist));
        contentValues.put("artist", artist);
        contentValues.put("sort_artist", StringUtil.normalizeArtistName(artist));
        contentValues.put("title", track.getTitle());
        contentValues.put("track_num", track.getTrackNum());
        contentValues.put("disc_num", track.getDiscNum());
        contentValues.put("size", track.getSize());
        contentValues.put("duration", track.getDuration());
        contentValues.put("sort_title", StringUtil.normalizeTrackName(track.getTitle()));
        contentValues.put("prime_status", track.getCatalogStatus().getValue());
        contentValues.put("is_explicit", track.isExplicit());
        contentValues.put("popularity", track.getPopularity());
        contentValues.put("content_encoding",
                          ContentEncodingDecoder.contentEncodingToString(track.getContentEncoding()));
        // the following are usually associated with kepler tracks
        String album = track.getAlbum();
        String albumAsin = track.getAlbumAsin();
        // For the album-artist columns the track's album artist is preferred whenever it is
        // non-empty, otherwise the track artist resolved above is used.
        artist = !TextUtils.isEmpty(track.getAlbumArtist()) ? track.getAlbumArtist() : artist;

        putIfNotExists(contentValues, "album_artist", artist);
        putIfNotExists(contentValues, "sort_album_artist",
                StringUtil.normalizeArtistName(artist));
        putIfNotExists(contentValues, "album_artist_id",
                IdGenerator.generateArtistId(artist));

        // this is for ASOT tracks from KEPLER
        putIfNotExists(contentValues, "album", album);
        putIfNotExists(contentValues, "sort_album",
                StringUtil.normalizeAlbumName(album));
        putIfNotExists(contentValues, "album_asin", track.getAlbumAsin());
        putIfNotExists(contentValues, "album_id",
                IdGenerator.generateAlbumId(albumAsin, album));

        // An UNKNOWN lyrics status never replaces a state that is already present, while any other
        // status always overwrites it.
        if (track.getLyricsStatus() == LyricsStatus.UNKNOWN) {
            putIfNotExists(contentValues,
                    "lyrics_state", LyricsStatus.UNKNOWN.toString());
        } else {
            contentValues.put("lyrics_state", track.getLyricsStatus().toString());
        }
        //since we are receiving info from Kepler, the file is downloadable
        contentValues.put("extension", "mp3");
        //add the RR asset qualities from a list of strings to one string
        contentValues.put("asset_qualities", CatalogPlaylistTrack.getAssetQualitiesString(track.getAssetQualities()));

        PrimePlaylistTracksTable.AssetType assetType = track.getAssetType();
        if (assetType != null) {
            contentValues.put("asset_type", assetType.toString());
        } else {
            // Tracks without an asset type are stored as AUDIO.
            contentValues.put("asset_type", PrimePlaylistTracksTable.AssetType.AUDIO.toString());
        }

        PlaymodeEligibility primePlaymodeEligibility = track.getPlaymodeEligibility();
        String primePlaymodeEligibilityStr = PlaymodeEligibility.Companion.getPlaymodeEligibilityString(primePlaymodeEligibility);
        contentValues.put("playmode_eligibility", primePlaymodeEligibilityStr);

        PlaymodeEligibility albumPlaymodeEligibility = track.getAlbumPlaymodeEligibility();
        String albumPlaymodeEligibilityStr = PlaymodeEligibility.Companion.getPlaymodeEligibilityString(albumPlaymodeEligibility);
        contentValues.put("album_playmode_eligibility", albumPlaymodeEligibilityStr);

        contentValues.put(
                "catalog_status_tiers",
                track.getCatalogStatusTiers().serialize()
        );

        // Computed last because it reads title, artist, album, album_artist, track_num and
        // disc_num from the values assembled above.
        contentValues.put("match_hash", createTrackMatchHash(contentValues));
        return contentValues;
    }

    /**
     * If the {@code contentValues} does not contain an object with the key {@code key}, then put the
     * given key value pair in it.
     */
    private static void putIfNotExists(ContentValues contentValues, String key, String value) {
        if (!contentValues.containsKey(key)) {
            contentValues.put(key, value);
        }
    }

    /**
     * If the {@code contentValues} does not contain an object with the key {@code key}, then put the
     * given key value pair in it.
     */
    private static void putIfNotExists(ContentValues contentValues, String key, long value) {
        if (!contentValues.containsKey(key)) {
            contentValues.put(key, value);
        }
    }

    /**
     * Creates a match hash for a PrimeTrack.
     *
     * @param primeTrack the PrimeTrack
     * @return the match hash for the given PrimeTrack
     */
    private int createTrackMatchHash(final PrimeTrack primeTrack) {
        // Hashes the track's raw, not normalized, title, artist, album, album artist, track number
        // and disc number through MatchHashUtil.
        String title =  primeTrack.getTitle();
        String artistName =  primeTrack.getArtist();
        String albumName =  primeTrack.getAlbum();
        String albumArtistName =  primeTrack.getAlbumArtist();
        int trackNumber = primeTrack.getTrackNum();
        int discNumber = primeTrack.getDiscNum();

        return MatchHashUtil.generateMatchHashForNotNormalizedMetadata(mContext, title, albumName, artistName, albumArtistName, trackNumber, discNumber);
    }

    /**
     * Creates a match hash for ContentValues.
     *
     * @param contentValues the ContentValues
     * @return the match hash for the given ContentValues
     */
    @VisibleForTesting
    int createTrackMatchHash(final ContentValues contentValues) {
        // The same fields are read from contentValues instead. track_num and disc_num are unboxed,
        // so both keys must be present and non-null or this throws NullPointerException.
        String title =  contentValues.getAsString("title");
        String artistName =  contentValues.getAsString("artist");
        String albumName =  contentValues.getAsString("album");
        String albumArtistName =  contentValues.getAsString("album_artist");
        int trackNumber = contentValues.getAsInteger("track_num");
        int discNumber = contentValues.getAsInteger("disc_num");

        return MatchHashUtil.generateMatchHashForNotNormalizedMetadata(mContext, title, albumName, artistName, albumArtistName, trackNumber, discNumber);
    }

    /**
     * Returns HIDE when the album has no CacheTimes row; otherwise it maps the stored integer
     * through PrimeUIState.fromInt.
     */
    public PrimeTracksCache.PrimeUIState getPrimeUIState(String albumAsin) {
        final String[] columns = new String[] { "ui_state" };
        final String selection = "asin" + " = ?";
        final String[] selectionArgs = {
                albumAsin
        };
        final Cursor cursor = mReadOnlyDb.query("CacheTimes",
                columns,
                selection,
                selectionArgs,
                null,
                null,
                null);
        PrimeTracksCache.PrimeUIState primeUIState = PrimeTracksCache.PrimeUIState.HIDE;

        if (cursor.moveToFirst()) {
            int uiState = cursor.getInt(cursor.getColumnIndexOrThrow("ui_state"));
            primeUIState = PrimeTracksCache.PrimeUIState.fromInt(uiState);
        }
        cursor.close();

        return primeUIState;
    }

    /**
     * True only when the stored flag is exactly 1; a missing row or any other value gives false.
     */
    public boolean hasPrimeContent(String albumAsin) {
        final String[] columns = new String[] { "has_prime_content" };
        final String selection = "asin" + " = ?";
        final String[] selectionArgs = {
                albumAsin
        };
        final Cursor cursor = mReadOnlyDb.query("CacheTimes",
                columns,
                selection,
                selectionArgs,
                null,
                null,
                null);
        boolean hasContent = false;

        if (cursor.moveToFirst()) {
            int hasPrimeContent = cursor.getInt(cursor.getColumnIndexOrThrow("has_prime_content"));
            hasContent = (1 == hasPrimeContent);
        }
        cursor.close();

        return hasContent;
    }

    /**
     * Sets ui_state while preserving timestamp, has_prime_content and artwork_url through
     * subqueries that read the old row before the replace. For a new asin those three become NULL,
     * and a NULL timestamp is never treated as fresh by containsAsin. The four bound arguments are
     * all the album asin: one for the inserted key and one per subquery. Columns not listed, such
     * as track_asins, are not carried over.
     */
    public void setPrimeUIState(String albumAsin, PrimeTracksCache.PrimeUIState status) {
        StringBuilder updateUIState = new StringBuilder();
        updateUIState
                .append("INSERT OR REPLACE INTO ").append("CacheTimes")
                .append(" (")
                .append("asin").append(", ")
                .append("ui_state").append(", ")
                .append("timestamp").append(", ")
                .append("has_prime_content").append(", ")
                .append("artwork_url").append(") ")
                .append("VALUES (?, ").append(status.getValue()).append(", ")
                .append("(SELECT ").append("timestamp")
                .append(" FROM ").append("CacheTimes")
                .append(" WHERE ").append("asin").append(" = ?")
                .append("), ")
                .append("(SELECT ").append("has_prime_content")
                .append(" FROM ").append("CacheTimes")
                .append(" WHERE ").append("asin").append(" = ?")
                .append("), ")
                .append("(SELECT ").append("artwork_url")
                .append(" FROM ").append("CacheTimes")
                .append(" WHERE ").append("asin").append(" = ?")
                .append(")")
                .append(")");

        mWritableDb.execSQL(updateUIState.toString(), new Object[]{
                albumAsin,
                albumAsin,
                albumAsin,
                albumAsin
        });
    }

    /**
     * Either status may be null to leave that column alone, but at least one must be given,
     * because SQLiteDatabase.update rejects empty values.
     */
    public void updateTrackStatus(List<String> asins, ContentCatalogStatus catalogStatus, ContentOwnershipStatus contentOwnershipStatus) {
        ContentValues contentValues = new ContentValues();
        if (catalogStatus != null) {
            contentValues.put("prime_status", catalogStatus.getValue());
        }
        if (contentOwnershipStatus != null) {
            contentValues.put("ownership_status", contentOwnershipStatus.getValue());
        }
        DbUtil.WhereClause where = new DbUtil.WhereClause("asin", new ArrayList(asins), asins.size());
        // Only rows whose ownership_status is above 300 and whose asin is in the list are changed.
        String selection = DbUtil.applyBinaryOperator("ownership_status" + ">" +
                300, "AND", where.getClause());
        String[] args = where.getArgs();
        int rowsUpdated = mWritableDb.update("Track", contentValues, selection, args);

        Log.debug(TAG, "updated %d rows with prime status: %s, ownnership status: %s", rowsUpdated,
                  catalogStatus == null ? "no change" : catalogStatus.toString(),
                  contentOwnershipStatus != null ? contentOwnershipStatus.toString() : "no change");
    }

    public void removeNonPrimeAndNotInLibraryTracks(String columnName, List<String> asins) {
        // Bound in this order to the ownership_status and playlist_track_status placeholders,
        // ahead of the list clause's own arguments.
        String[] selections = new String[] {
                String.valueOf(300),
                String.valueOf(MusicTrack.PlaylistTrackStatus.NOT_CATALOG_TRACK.getValue())
        };
        DbUtil.WhereClause where = new DbUtil.WhereClause(columnName, new ArrayList(asins), asins.size());
        String selection = DbUtil.applyBinaryOperator(
                "ownership_status" + ">? AND " + "playlist_track_status" + "=?",
                "AND",
                where.getClause());
        String[] args = DbUtil.mergeColumnArrays(selections, where.getArgs());
        // Deletes rows with ownership_status above 300 and the not-catalog playlist status whose
        // given column matches any listed value. columnName goes into the SQL unescaped.
        int rowsUpdated = mWritableDb.delete("Track", selection, args);

        Log.debug(TAG, "deleted %d rows with non prime tracks: %s", rowsUpdated, asins.toArray());
    }

    @Override
    public int getCacheItemMaxLifetime() {
        return mCacheDuration;
    }

    @Nullable
    public String getArtworkUrlForAsin(@Nullable String asin) {
        // An empty or null asin is rejected with a log entry, before any query is run.
        if (TextUtils.isEmpty(asin)) {
            Log.error(TAG, "getArtworkUrlForAsin failed since asin = " + asin);
            return null;
        }

        final String[] columns = new String[] {"artwork_url"};
        final String selection = "asin" + " = ?";
        final String[] selectionArgs = {
                asin
        };
        // Queries the CacheTimes table for the artwork URL.
        Cursor cursor = null;
        try {
            // Synchronizes on this instance only, so it does not exclude the class-level lock used
            // by the insert methods.
            synchronized(this) {
              cursor = mReadOnlyDb.query("CacheTimes", columns, selection, selectionArgs,
                                        null, null, null,"1");
              if (cursor != null && cursor.moveToFirst()) {
                  return cursor.getString(cursor.getColumnIndexOrThrow(
                          "artwork_url"));
              }
            }
        } finally {
            DbUtil.closeCursor(cursor);
        }

        return null;
    }

    public String getArtworkUrlForAlbumId(String albumId) {
        String[] columns = new String[]{"album_asin"};
        // Rows without an album asin are excluded so that the follow-up lookup has a key; the
        // first matching track's album asin decides the result.
        String selection = "album_id" + "=? AND " + "album_asin" + " IS NOT NULL";
        String selectionArgs[] = {albumId};
        Cursor cursor = null;
        try {
            cursor = mReadOnlyDb.query("Track", columns, selection, selectionArgs,
                    null, null, null, "1");
            if (cursor != null && cursor.moveToFirst()) {
                // Delegates to getArtworkUrlForAsin; the result is computed before the finally
                // block closes this cursor.
                return getArtworkUrlForAsin(cursor.getString(
                        cursor.getColumnIndexOrThrow("album_asin")));
            }
        } finally {
            DbUtil.closeCursor(cursor);
        }
        return null;
    }

    public void clearAll() {
        // Uses the same track criteria as clearExpiredTracks but with no time condition, so every
        // not-in-library catalog track above prime_status 175 is removed.
        String selection = "prime_status" + ">? and "
                + "ownership_status" + "=? and "
                + "playlist_track_status" + "=?";
        String[] selectionArgs = new String[] {
                String.valueOf(175),
                String.valueOf(ContentOwnershipStatus.NOT_IN_LIBRARY.getValue()),
                String.valueOf(MusicTrack.PlaylistTrackStatus.NOT_CATALOG_TRACK.getValue())
        };
        mWritableDb.beginTransaction();
        try {
            mWritableDb.delete("Track", selection, selectionArgs);
            // The reset runs in the same transaction as the delete, so the two tables are cleared
            // together or not at all.
            PrimeCacheTimesTable.resetPrimeCacheTimeTable(mWritableDb);
            mWritableDb.setTransactionSuccessful();
        } finally {
            mWritableDb.endTransaction();
        }
    }
}

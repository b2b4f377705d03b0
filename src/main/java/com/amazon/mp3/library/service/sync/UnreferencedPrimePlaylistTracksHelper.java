/*
 * Finds Prime Playlist tracks that have a local URI but no track_luid, removes their local copy,
 * and marks the playlist tracks as cloud. deleteUnreferencedPrimePlaylistTracks runs the whole
 * pass in one database transaction. getUnreferencedTracks runs the joined query twice, for source
 * 1 and source 0, and keeps the ASINs found only under source 0. deleteLocalTracks then removes
 * URI rows and files track by track, and markPrimePlaylistTrackAsNotDownloaded updates each ASIN.
 * Tracks are keyed by ASIN throughout and held in the private UnreferrencedPrimePlaylistTrack
 * class.
 */
package com.amazon.mp3.library.service.sync;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.external.api.uri.QuerySongByAsin;
import com.amazon.mp3.library.provider.source.cirrus.dbutils.LocalTrackUtil;
import com.amazon.mp3.library.provider.source.cirrus.dbutils.PrimePlaylistTracksUtil;
import com.amazon.mp3.prime.ContentCatalogStatus;
import com.amazon.mp3.prime.PrimePlaylistUtil;
import com.amazon.mp3.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Helps to identify and delete Prime Playlist tracks
 */
public class UnreferencedPrimePlaylistTracksHelper {

    private static final String TAG = UnreferencedPrimePlaylistTracksHelper.class.getSimpleName();

    /**
     * Delete unreferenced prime playlist tracks (have a local uri, no luid, and are in a prime playlist)
     * by deleting the local track uris and files,
     * and marking the associated prime playlist tracks as cloud.
     */
    public void deleteUnreferencedPrimePlaylistTracks(final Context context, final SQLiteDatabase database) {

        // Nothing is touched while PrimePlaylistUtil reports unfinished Prime Playlist downloads,
        // and the method returns before any transaction is opened.
        if (PrimePlaylistUtil.hasUnfinishedPrimePlaylistDownloads(context)) {
            Log.verbose(TAG, "Ongoing prime playlist downloads found, return...");
            return;
        }

        // One transaction covers the query, the LocalTrackUri deletes and the cloud marking, so
        // these row changes commit together only when setTransactionSuccessful is reached.
        database.beginTransaction();

        try {
            final Map<String, UnreferrencedPrimePlaylistTrack> tracksToUpdate = getUnreferencedTracks(context, database);

            // Returning here still runs the finally block, which ends the transaction without
            // marking it successful; nothing has been written at this point.
            if (tracksToUpdate.isEmpty()) {
                Log.debug(TAG, "No unreferenced Prime Playlists tracks found.");
                return;
            }
            // Local URIs and files are removed first and the playlist rows are marked afterwards;
            // the map keys are ASINs.
            deleteLocalTracks(context, database, tracksToUpdate);
            markPrimePlaylistTrackAsNotDownloaded(database, tracksToUpdate);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    private void deleteLocalTracks(final Context context, final SQLiteDatabase database, final Map<String, UnreferrencedPrimePlaylistTrack> tracksToUpdate) {
        for (final Map.Entry<String, UnreferrencedPrimePlaylistTrack> entry : tracksToUpdate.entrySet()) {
            deleteLocalTrack(context, database, entry);
        }
    }

    private void markPrimePlaylistTrackAsNotDownloaded(final SQLiteDatabase database, final Map<String, UnreferrencedPrimePlaylistTrack> tracksToUpdate) {
        // Each key is a track ASIN (see getPrimePlaylistTracks) and is passed in the localUri
        // argument. Every track in the map is marked, whether or not deleteLocalTrack returned
        // early for it.
        for (final String localUri : tracksToUpdate.keySet()) {
            PrimePlaylistTracksUtil.markPrimePlaylistTracksAsCloud(database, localUri);
        }
    }

    private void deleteLocalTrack(final Context context, final SQLiteDatabase database, final Map.Entry<String, UnreferrencedPrimePlaylistTrack> entry) {
        final String trackAsin = entry.getKey();
        final UnreferrencedPrimePlaylistTrack unreferrencedTrack = entry.getValue();
        final String trackUri = unreferrencedTrack.getLocalUri();
        final boolean isPrime = unreferrencedTrack.isPrime();

        // The query already filters on local_uri NOT NULL, so this only guards holders built some
        // other way.
        if (trackUri == null) {
            return;
        }

        if (!trackUri.contains("PrimePlaylist") && !trackUri.toLowerCase().contains("asin://")) {
            Log.debug(TAG, "found null luids in database with URI's that don't belong to /PrimePlaylist folder for track [%s | %s]", trackAsin, trackUri);
            return;
        }

        // isPrime is false when the catalog status was previously catalog, and such tracks keep
        // their local URI and file.
        if (!isPrime) {
            Log.debug(TAG, "track [%s | %s] is not prime anymore", trackAsin, trackUri);
            return;
        }

        final LocalTrackUtil localTrackUtil = new LocalTrackUtil(database);
        // The URI row is deleted before the file, and the file step below may still decide to keep
        // the file.
        localTrackUtil.deleteTracksLocalUrisByUris(new String[] {trackUri});
        deleteLocalTrackFile(context, trackAsin, trackUri);
    }

    private void deleteLocalTrackFile(final Context context, final String asin, final String localUri) {
        // The downloaded file is left in place when QuerySongByAsin still finds a collection URI
        // for the ASIN; otherwise removeDownload is asked to remove it.
        if (new QuerySongByAsin(context).findCollectionUriByAsin(asin) != null) {
            return;
        }

        MusicDownloader.getInstance(context).removeDownload(asin, null);
    }

    /**
     * Builds an ASIN-keyed map from the joined rows for one source value. The LEFT JOIN on
     * PrimePlaylistToTrack can return one row per playlist for the same ASIN, and put keeps the
     * last row read, so each ASIN appears once.
     */
    private Map<String, UnreferrencedPrimePlaylistTrack> getPrimePlaylistTracks(final SQLiteDatabase database, final int source) {
        final Map<String, UnreferrencedPrimePlaylistTrack> result = new HashMap<>();

        try (final Cursor cursor = getPrimePlaylistTracksCursor(database, source)) {
            final int localUriIndex = cursor.getColumnIndex("local_uri");
            final int asinIndex = cursor.getColumnIndex("asin");
            final int catalogStatusIndex = cursor.getColumnIndex("catalog_status");

            // An empty cursor runs no iterations, because a failed moveToFirst leaves the cursor
            // after the last row.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                final ContentCatalogStatus catalogStatus = ContentCatalogStatus.fromValue(cursor.getInt(catalogStatusIndex));
                final String asin = cursor.getString(asinIndex);
                final String localUri = cursor.getString(localUriIndex);

                // isPrime is the negation of isPreviouslyCatalog for the row's catalog_status.
                result.put(asin, new UnreferrencedPrimePlaylistTrack(asin, localUri, !catalogStatus.isPreviouslyCatalog()));
            }
        }

        return result;
    }

    private Cursor getPrimePlaylistTracksCursor(final SQLiteDatabase database, final int source) {
        // Unqualified columns such as source, local_uri and track_luid resolve against whichever
        // joined table defines them, so adding a same-named column to another joined table makes
        // them ambiguous.
        final String joinClause = "PrimePlaylistTracks" +
                " LEFT JOIN LocalTrackUri ON PrimePlaylistTracks.asin=LocalTrackUri.track_asin" +
                " LEFT JOIN PrimePlaylistToTrack ON PrimePlaylistToTrack.track_asin=PrimePlaylistTracks.asin" +
                " LEFT JOIN PrimePlaylists ON PrimePlaylistToTrack.playlist_id=PrimePlaylists._id";
        final String[] select = new String[]{"PrimePlaylistTracks.asin",
                "track_source",
                "PrimePlaylistTracks.catalog_status",
                "source",
                "local_uri"
        };
        // Rows must match the requested source, have a local_uri and have no track_luid. Through
        // the LEFT JOIN, a track without a LocalTrackUri row has a NULL local_uri and is excluded.
        final String whereClause = "source=? AND " +
                "local_uri NOT NULL  AND " +
                "track_luid IS NULL ";
        final String[] whereArgs = new String[]{String.valueOf(source)};
        return database.query(joinClause, select, whereClause, whereArgs, null, null, null);
    }

    /**
     * Calculates diff between local prime playlist tracks from DB and tracks that have LUIDs associated with them.
     *
     * @return map of prime playlists which have URI but no LUID, mapped to localUri
     */
    private Map<String, UnreferrencedPrimePlaylistTrack> getUnreferencedTracks(final Context context, final SQLiteDatabase database) {

        // Despite the variable names, the loop walks the source 0 map and drops ASINs present
        // under source 1. For example, if A and B are under source 1 and B and C are under source
        // 0, only C is returned, with its source 0 holder.
        final Map<String, UnreferrencedPrimePlaylistTrack> uriTrackMap = getPrimePlaylistTracks(database, 1);
        final Map<String, UnreferrencedPrimePlaylistTrack> luidTrackMap = getPrimePlaylistTracks(database, 0);
        final Map<String, UnreferrencedPrimePlaylistTrack> tracksToUpdate = new HashMap<>();

        for (final Map.Entry<String, UnreferrencedPrimePlaylistTrack> tracksWithUrisEntry : luidTrackMap.entrySet()) {
            if (!uriTrackMap.containsKey(tracksWithUrisEntry.getKey())) {
                tracksToUpdate.put(tracksWithUrisEntry.getKey(), tracksWithUrisEntry.getValue());
                Log.verbose(TAG, "Track to update: " + tracksWithUrisEntry);
            }
        }
        return tracksToUpdate;
    }

    /**
     * Immutable snapshot of one query row; mAsin is read only by toString for logging.
     */
    private static class UnreferrencedPrimePlaylistTrack {
        private final String mAsin;
        private final String mLocalUri;
        private final boolean mIsPrime;

        UnreferrencedPrimePlaylistTrack(final String asin , final String localUri, final boolean isPrime) {
            mAsin = asin;
            mLocalUri = localUri;
            mIsPrime = isPrime;
        }

        String getLocalUri() {
            return mLocalUri;
        }

        boolean isPrime() {
            return mIsPrime;
        }

        @Override
        public String toString() {
            return "UnreferrencedPrimePlaylistTrack{" +
                    "mAsin='" + mAsin + '\'' +
                    ", mLocalUri='" + mLocalUri + '\'' +
                    ", mIsPrime=" + mIsPrime +
                    '}';
        }
    }
}

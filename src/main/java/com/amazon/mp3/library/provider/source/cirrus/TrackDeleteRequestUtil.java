/*
 * Deletes the tracks that a content URI selects. Each row is sorted by its luid: a non-empty,
 * non-prime luid goes to the remote Cirrus delete in batches of at most 500, and each batch is
 * then cleaned out of the local Track and PlaylistTrack tables. A row with an empty or prime luid
 * is handled only locally and has its asin queued with AddRemovePrimeManager. Every row also has
 * any running download cancelled. After both groups, the smart playlist art is refreshed and a
 * sync is started. The returned count includes only luids sent to the remote delete.
 */
package com.amazon.mp3.library.provider.source.cirrus;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.provider.DefaultUriMatcher;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.service.sync.SyncService;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.net.AbstractHttpClient;
import com.amazon.mp3.net.cirrus.CirrusExceptions;
import com.amazon.mp3.net.cirrus.CirrusV3Request;
import com.amazon.mp3.net.service.ServiceException;
import com.amazon.mp3.prime.ContentCatalogStatus;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.prime.cta.AddRemovePrimeManager;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.IdGenerator;
import com.amazon.mp3.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackDeleteRequestUtil {

    private static final String TAG = TrackDeleteRequestUtil.class.getSimpleName();

    /**
     * These are the columns the loop reads; each is resolved with getColumnIndexOrThrow, so a
     * provider that leaves one out makes the method throw.
     */
    private static final String[] QUERY_PROJECTION = { "luid", "asin", "prime_status", "ownership_status" };

    /**
     * Deletes the selected tracks from the device.  Attempts to delegate deletes to Cirrus when applicable.
     *
     * @param context
     * @param uri of the deletion request
     * @return int of the number of tracks deleted
     * @throws org.json.JSONException
     */
    public static int deleteTracks(Context context, Uri uri) throws JSONException,
      AbstractHttpClient.HttpClientException, CirrusExceptions.CirrusException {
        Log.info(TAG, "delete tracks");
        Log.verbose(TAG, "uri=%s", uri.toString());

        // Setup for the deletion
        int numDeleted = 0;
        // A null context falls back to the application context, so the resolver, downloader and
        // database calls below always have one.
        if (null == context) {
            context = AmazonApplication.getContext();
        }

        // test for delete all
        final int code = DefaultUriMatcher.match(uri);
        // Match code 1 is rejected before any query runs, and the exception is thrown outside the
        // try block, so it always reaches the caller.
        if (1 == code) {
            throw new IllegalArgumentException("Attempting to delete all of your songs! Unsupported request.");
        }

        Cursor cursor = null;
        try {
            // Query for the set of items to delete.
            cursor = context.getContentResolver().query(uri, QUERY_PROJECTION, null, null, null);
            // This moveToNext also positions the cursor on the first row, which is why the loop
            // below is a do-while: a plain while would skip that row. A null or empty cursor
            // returns 0 and changes nothing.
            if (null == cursor || !cursor.moveToNext()) {
                Log.warning(TAG, "failed to delete tracks - cursor possibly empty");
                return numDeleted;
            }

            // Set up variables for the bookkeeping processing.
            final AddRemovePrimeManager addRemovePrimeManager = AddRemovePrimeManager.getInstance(context);
            // Holds luids for the remote delete; the private deleteTracks clears it after each
            // batch, so the same list is reused across batches.
            final List<String> trackRequestList = new ArrayList<>();
            // Prime luids are collected for the local conversion and removeAdded steps after the
            // loop; empty luids are never added.
            final List<String> primeLuidsToDelete = new ArrayList<>();
            // Needed to keep track of the track asins for use in the AddRemovePrimeManager.
            final List<String> asinsToDelete = new ArrayList<>();
            final int cursorLuidIndex = cursor.getColumnIndexOrThrow("luid");
            final int cursorAsinIndex = cursor.getColumnIndexOrThrow("asin");
            final int cursorOwnershipIndex = cursor.getColumnIndexOrThrow("ownership_status");
            final int cursorPrimeStatusIndex = cursor.getColumnIndexOrThrow("prime_status");

            // Playlist track downloads are keyed with a prefix
            String keyPrefix = "";
            // Only match codes 28 and 33 prefix the download key; other URIs cancel by the bare
            // asin.
            if (code == 28 || code == 33) {
                keyPrefix = "primeplaylist:";
            }
            do {
                final String trackLuid = cursor.getString(cursorLuidIndex);
                final String trackAsin = cursor.getString(cursorAsinIndex);
                final int ownershipStatus = cursor.getInt(cursorOwnershipIndex);
                final int primeStatus = cursor.getInt(cursorPrimeStatusIndex);
                // A row takes the local path when its luid is empty or prime. Its asin is queued
                // even when the luid is empty: luid "" with asin "B1" adds "B1" to asinsToDelete
                // and leaves primeLuidsToDelete unchanged.
                if (TextUtils.isEmpty(trackLuid) || IdGenerator.isPrimeLuid(trackLuid)) {
                    if (!TextUtils.isEmpty(trackLuid)) {
                        primeLuidsToDelete.add(trackLuid);
                    }
                    asinsToDelete.add(trackAsin);
                } else {
                    Log.warning(TAG, "deleteTracks: " + trackAsin +
                                  " ownership status: " + ContentOwnershipStatus.fromValue(ownershipStatus) +
                                  " catalog status: " + ContentCatalogStatus.fromValue(primeStatus));
                    trackRequestList.add(trackLuid);
                }
                // Attempts to cancel the download if it is currently downloading
                MusicDownloader
                    .getInstance(context)
                    .cancel(TextUtils.isEmpty(trackAsin) ? trackLuid : (keyPrefix.concat(trackAsin)));

                // The batch is flushed as soon as it reaches 500, so it never grows past that. For
                // example, 1,203 remote rows are sent as 500 and 500 inside the loop, then 203
                // after it. The size is read before the call because the call clears the list.
                if (trackRequestList.size() == 500) {
                    final int batchSize = trackRequestList.size();
                    // If a batch throws, the catch below logs it and the method returns the count
                    // of earlier batches. Those batches stay deleted, and the prime handling after
                    // the loop is skipped.
                    deleteTracks(context, trackRequestList);
                    numDeleted += batchSize;
                }
            } while (cursor.moveToNext());

            if (trackRequestList.size() > 0) {
                final int batchSize = trackRequestList.size();
                deleteTracks(context, trackRequestList);
                numDeleted += batchSize;
            }

            // This runs even when no prime luid was found, so the change notification and cached
            // count refresh always happen on this path; removeAdded is guarded separately.
            updateTracksInDB(context, primeLuidsToDelete);
            for (String asin : asinsToDelete) {
                addRemovePrimeManager.queueTrackToRemove(asin);
            }
            if (primeLuidsToDelete.size() > 0) {
                removeAdded(context, primeLuidsToDelete);
            }

            // This runs after all local and remote deletes so that the playlist art and sync see
            // the final table state.
            updatePlaylistsAndDeletes(context);
        } catch (AbstractHttpClient.CanceledException | AbstractHttpClient.FailedException | AbstractHttpClient.UnexpectedHttpStatusException | AbstractHttpClient.IncompleteResultException | ServiceException | JSONException e) {
            // Only these failures are logged and swallowed, returning the partial count. Any other
            // exception, including the unchecked one thrown above, propagates after the cursor is
            // closed.
            Log.error(TAG, "Exception when attempting to delete tracks: ", e);
        } finally {
            // Closes the cursor on every exit, including the early return for an empty cursor.
            DbUtil.closeCursor(cursor);
        }

        return numDeleted;
    }

    /**
     * The remote delete runs first. If it throws, the local rows are not touched and the list is
     * not cleared. Clearing on success lets the caller refill the same list for its next batch.
     */
    private static void deleteTracks(Context context, List<String> trackRequestList)
      throws AbstractHttpClient.CanceledException, AbstractHttpClient.FailedException,
      AbstractHttpClient.UnexpectedHttpStatusException, AbstractHttpClient.IncompleteResultException,
      ServiceException, JSONException {
        deleteFromCirrus(trackRequestList);
        updateTracksInDB(context, trackRequestList);

        trackRequestList.clear();
    }


    /**
     * This is the shared local cleanup for remote batches and prime luids. The copy step runs
     * inside a transaction opened on the application context's database. The change notification
     * and cached count refresh happen only after that transaction ends.
     */
    private static void updateTracksInDB(Context context, List<String> trackLuidsToDelete) {
        SQLiteDatabase db = CirrusDatabase.getWritableDatabase(AmazonApplication.getContext());
        db.beginTransaction();
        try {
            copyAsCatalogTrackAndReplaceLibraryWithCatalogInPlaylist(trackLuidsToDelete, db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // notify any track cursors of the removed track
        context.getContentResolver().notifyChange(CirrusMediaSource.NOTIFICATION_URI, null);

        // Update all caches of tracks in the db
        CirrusDatabaseUtil.updateAllCachedTrackCounts(context);
    }

    /**
     * Deletes only those of the given luids whose Track row has the ADDED ownership status. The
     * luid values are passed as bind arguments from the WhereClause, and the status value is
     * appended into the SQL text. This runs after updateTracksInDB for the same luids.
     */
    private static void removeAdded(Context context, List<String> trackLuidsToDelete) {
        StringBuilder whereClause = new StringBuilder();
        DbUtil.WhereClause clause = new DbUtil.WhereClause("luid", trackLuidsToDelete);
        whereClause.append(clause.getClause()).append(" AND ")
                .append("ownership_status").append("=")
                .append(ContentOwnershipStatus.ADDED.getValue());
        SQLiteDatabase db = CirrusDatabase.getWritableDatabase(context);
        db.beginTransaction();

        try {
            db.delete("Track", whereClause.toString(), clause.getArgs());
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // notify any track cursors of the removed track
        context.getContentResolver().notifyChange(CirrusMediaSource.NOTIFICATION_URI, null);
    }

    /**
     * When removing tracks from the user's library, media store needs to copy the track as a catalog track and
     * update the catalog track id in the attached playlist.
     * Tracks downloaded to the device having user owned id will be replaced with the catalog track id with the availability status to NOT_IN_LIBRARY.
     * _id will be omitted since it is the identity of the database
     * @param trackLuidsToDelete user owned id of tracks removed from library
     */
    private static void copyAsCatalogTrackAndReplaceLibraryWithCatalogInPlaylist(List<String> trackLuidsToDelete, SQLiteDatabase db) {
        // The list is copied into the WhereClause. The filter built here is reused unchanged by
        // the final delete below, so only rows this query returns are removed.
        DbUtil.WhereClause clause = new DbUtil.WhereClause("luid", new ArrayList<String>(trackLuidsToDelete));
        String primeStatusCondition = DbUtil.applyBinaryOperator(
                "prime_status<175 AND ownership_status<200",
                "OR",
                "prime_status>400");
        String finalWhereClause = DbUtil.applyBinaryOperator(DbUtil.applyBinaryOperator(clause.getClause(), "AND", primeStatusCondition), "AND", "source=0");
        // A null projection returns every column, so a whole row can be copied into a new catalog
        // row.
        Cursor tracksCursor = db.query("Track", null, finalWhereClause, clause.getArgs(), null, null ,null);
        // These values update an existing catalog row; the full copy in tracksValues is used only
        // when no such row exists.
        ContentValues values = new ContentValues();
        values.put("playlist_track_status", MusicTrack.PlaylistTrackStatus.CATALOG_TRACK_NOT_IN_LIBRARY.getValue());
        values.put("ownership_status", ContentOwnershipStatus.NOT_IN_LIBRARY.getValue());

        try {
            // The only caller already holds a transaction, so this one is nested inside it. The
            // query itself runs before this transaction begins.
            db.beginTransaction();
            List<String> removedTracksPurchased = new ArrayList<>();
            final int tracksLuidIndex = tracksCursor.getColumnIndex("luid");
            final int tracksAsinIndex = tracksCursor.getColumnIndex("asin");
            final int purchasedIndex = tracksCursor.getColumnIndex("purchased");
            while (tracksCursor.moveToNext()) {
                String tracksLuid = tracksCursor.getString(tracksLuidIndex);
                String tracksAsin = tracksCursor.getString(tracksAsinIndex);
                int purchased = 0;
                // A null purchased value counts as 0, so that row is converted rather than
                // deleted.
                if (!tracksCursor.isNull(purchasedIndex)) {
                    purchased = tracksCursor.getInt(purchasedIndex);
                }
                if (purchased == 1) {
                    removedTracksPurchased.add(tracksLuid);
                } else {
                    ContentValues tracksValues = new ContentValues();
                    ContentValues playlistTracksValues = new ContentValues();
                    // The copy drops _id so an insert gets a new row id. The copy's luid becomes
                    // the asin, and every PlaylistTrack entry that pointed at the old luid is
                    // repointed to that asin.
                    DatabaseUtils.cursorRowToContentValues(tracksCursor, tracksValues);
                    tracksValues.remove("_id");
                    tracksValues.put("luid", tracksAsin);
                    playlistTracksValues.put("track_luid", tracksAsin);
                    tracksValues.put("playlist_track_status", MusicTrack.PlaylistTrackStatus.CATALOG_TRACK_NOT_IN_LIBRARY.getValue());
                    tracksValues.put("ownership_status", ContentOwnershipStatus.NOT_IN_LIBRARY.getValue());
                    int updatedRowsPlaylistTracks = db.update("PlaylistTrack", playlistTracksValues, "track_luid"
                            + " =?", new String[]{tracksLuid});
                    // A catalog row is made only if at least one playlist entry was repointed. For
                    // example, luid L1 with asin A1 in two playlists moves both entries to A1; an
                    // existing A1 row is updated with the not-in-library statuses, and otherwise
                    // the copy is inserted. A track in no playlist gets no copy and is simply
                    // deleted below.
                    if (updatedRowsPlaylistTracks > 0) {
                        long updatedRowTracks = db.update("Track", values, "luid" + " =?",
                                new String[]{tracksAsin});
                        if (updatedRowTracks == 0) {
                            db.insert("Track", null, tracksValues);
                        }
                    }
                }
            }
            // If purchased tracks are removed from library, we need to delete the corresponding entries from Tracks and playlisttracks tables
            if (!removedTracksPurchased.isEmpty()) {
                deleteFromPlaylistTracksTable(removedTracksPurchased, db);
                deleteFromTracksTable(removedTracksPurchased, db);
            }

            // The library rows selected above are removed with the same filter and arguments;
            // purchased ones were already removed by deleteFromTracksTable.
            db.delete("Track", finalWhereClause,
                    clause.getArgs());
            db.setTransactionSuccessful();
        } finally {
            // Both run on every path. If an exception skips setTransactionSuccessful, ending this
            // nested transaction makes Android roll back the enclosing one as well.
            tracksCursor.close();
            db.endTransaction();
        }
    }

    /**
     * Removes every playlist entry that points at one of the given luids, whatever its status.
     */
    private static void deleteFromPlaylistTracksTable(List<String> trackLuidsToDelete, SQLiteDatabase db) {
        DbUtil.WhereClause clause = new DbUtil.WhereClause("track_luid", new ArrayList<String>(trackLuidsToDelete));
        db.delete("PlaylistTrack", clause.getClause(),
                clause.getArgs());
    }

    /**
     * Uses the same luid, status and source filter as the copy step, so it removes only rows that
     * step could have selected.
     */
    private static void deleteFromTracksTable(List<String> trackLuidsToDelete, SQLiteDatabase db) {
        DbUtil.WhereClause clause = new DbUtil.WhereClause("luid", new ArrayList<String>(trackLuidsToDelete));
        String primeStatusCondition = DbUtil.applyBinaryOperator(
                "prime_status<175 AND ownership_status<200",
                "OR",
                "prime_status>400");
        String finalWhereClause = DbUtil.applyBinaryOperator(DbUtil.applyBinaryOperator(clause.getClause(), "AND", primeStatusCondition), "AND", "source=0");
        db.delete("Track", finalWhereClause, clause.getArgs());
    }

    /**
     * Sends the luids, in list order, as the "trackIdList" array of one JSON object. Any failure
     * from the request propagates as one of the declared exceptions.
     */
    private static void deleteFromCirrus(List<String> trackIdsToDelete) throws AbstractHttpClient.CanceledException, AbstractHttpClient.FailedException, AbstractHttpClient.UnexpectedHttpStatusException, AbstractHttpClient.IncompleteResultException, ServiceException, JSONException {
        final JSONObject trackIdsRequest = new JSONObject();
        final JSONArray items = new JSONArray();
        for (String trackIdToDelete : trackIdsToDelete) {
            items.put(trackIdToDelete);
        }
        trackIdsRequest.put("trackIdList", items);
        CirrusV3Request.DeleteTracks.execute(trackIdsRequest);
        Log.info(TAG, "deleteTracks called");
    }

    /**
     * Refreshes the art of the "cirrus" smart playlists with ids 2 and 1, then starts a sync with
     * code 19.
     */
    private static void updatePlaylistsAndDeletes(Context context) {
        PlaylistUtil.refreshPlaylistArt(MediaProvider.SmartPlaylists.getContentUri("cirrus", 2L));
        PlaylistUtil.refreshPlaylistArt(MediaProvider.SmartPlaylists.getContentUri("cirrus", 1L));
        SyncService.startSync(context, 19);
    }
}

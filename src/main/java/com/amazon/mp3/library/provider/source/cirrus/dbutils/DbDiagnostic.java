package com.amazon.mp3.library.provider.source.cirrus.dbutils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Performs diagnostics on a Unity db and fixes found problems.
 */
public class DbDiagnostic {
    private static final String TAG = "DbDiagnostic";

    /**
     * The database to diagnose.
     */
    private final SQLiteDatabase db;

    /**
     * Set when the last PlaylistTrack luid update ended its nested transaction unsuccessfully.
     */
    private boolean playlistTrackUpdateFailed;

    /**
     * Constructor of the DB diagnostic.
     *
     * @param db - diagnosed and fixed database.
     */
    public DbDiagnostic(final SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Perfoms diagnostic of the database and fixes all discovered issues.
     *
     * @return - true is all issues are fixed, false if not.
     */
    public boolean performDiagnosticAndFixFoundIssues() {
        Log.debug(TAG, "Performing DB diagnostic");
        boolean success = true;
        try {
            db.beginTransaction();
            // The order matters. The null-luid fix runs first and can rewrite temp prime luids, so
            // the unmatched temp prime check sees its result.
            final LocalTrackUriForLibraryTracks localTrackUri = new LocalTrackUriForLibraryTracks(db);
            if (localTrackUri.containsNullLuids()) {
                fixBrokenNullLuidRecordsInLocalTrackUri();
            }
            if (localTrackUri.containsUnmatchedTempPrimeLuids()) {
                fixUnmatchedPrimeLuidsInLocalTrackUri(localTrackUri);
            }
            // This method opens its own nested transaction. Exceptions inside it are caught and
            // logged there, not rethrown to this method.
            if (new PlaylistTrackUtil(db).doesPlaylistTrackTableContainUnmatchedLuids()) {
                fixPlaylistTrackTableUnmatchedLuids();
                if (playlistTrackUpdateFailed) {
                    throw new IllegalStateException("PlaylistTrack luid update failed");
                }
            }

            //If a prime playlist track is found having a downloaded state but no
            //local_uri for it then it is treated as an issue and the track is
            //marked as a cloud track.
            fixDownloadedTracksWithoutLocalUri();

            // Reached only when no fix step threw.
            db.setTransactionSuccessful();
        } catch (final Exception exc) {
            Log.error(TAG, "DB diagnostic failed", exc);
            success = false;
        } finally {
            db.endTransaction();
        }

        return success;
    }

    /**
     * Fetches data to fix a broken record in the LocalTrackUri table if it exists.
     *
     * A broken record is the one that does not have a luid but there already is a
     * record in Track table with the same asin that have a luid on a cloud. We want
     * to link the null record to the luid in Track rather than duplicate local luid's.
     *
     * @return Values to fix a Null luid record in the LocalTrackUri table - asin and luid.
     */
    public List<ContentValues> getDataToFixBrokenNullLuidRecordsInLocalTrackUri() {
        // Returns one entry per joined row, with keys "asin" and "luid" as read by
        // updateNullOrTempPrimeLuids. Two null-luid rows for one asin give two identical entries.
        // The second entry then finds the asin/luid pair already present and only deletes
        // leftovers.
        final List<ContentValues> contentsToFixList = new ArrayList<>();
        final String[] columns = {"luid", "asin"};
        final String trackTableAndLocalTrackUriTableJoin = "Track AS t INNER JOIN LocalTrackUri AS l ON t.asin = l.track_asin";
        final String selection = "l.track_luid IS NULL "
                + " AND t.download_state =? "
                // only cloud tracks: skip local and prime luids
                + " AND t.luid IS NOT NULL "
                + " AND t.luid NOT LIKE 'local-%'"
                + " AND t.luid NOT LIKE 'prime-%'";
        // Only Track rows with download_state 0 are matched.
        final String[] selectionArgs = { Integer.toString(0) };
        try (Cursor cursor = this.db.query(
                trackTableAndLocalTrackUriTableJoin,
                columns,
                selection,
                selectionArgs,
                null,
                null,
                null)) {
            // An empty result returns an empty list.
            if (cursor.moveToFirst()) {
                final int asinIndex = cursor.getColumnIndex("asin");
                final int luidIndex = cursor.getColumnIndex("luid");

                while (!cursor.isAfterLast()) {
                    while (!cursor.isAfterLast()) {
                        String asin = cursor.getString(asinIndex);
                        String luid = cursor.getString(luidIndex);
                        Log.debug(TAG, "Found a matching Null luid record: " + asin + ", luid: " + luid);
                        final ContentValues values = new ContentValues();
                        // Constructing the value for the updating
                        values.put("asin", asin);
                        values.put("luid", luid);
                        contentsToFixList.add(values);
                        cursor.moveToNext();
                    }
                }
            }
        }
        return contentsToFixList;
    }

    /**
     * Fixes a broken record in the LocalTrackUri table if it exists.
     *
     * A broken record is the one that does not have a luid but there already is a
     * record in Track table with the same asin that have a luid on a cloud. We want
     * to link the null record to the luid in Track rather than duplicate local luid's.
     */
    private void fixBrokenNullLuidRecordsInLocalTrackUri() {
        // The list is collected before any update, so later updates do not change which entries
        // are processed.
        final List<ContentValues> matchingRecords = getDataToFixBrokenNullLuidRecordsInLocalTrackUri();
        final LocalTrackUriForLibraryTracks localTrackUriForLibraryTracks = new LocalTrackUriForLibraryTracks(db);
        localTrackUriForLibraryTracks.updateNullOrTempPrimeLuids(matchingRecords);
    }

    /**
     * Runs on every diagnostic pass, not behind a check method. Each asin found has all of its
     * Prime playlist tracks marked as cloud.
     */
    private void fixDownloadedTracksWithoutLocalUri() {
        final Set<String> downloadedTracksAsins =
                PrimePlaylistTracksUtil.getDownloadedPrimePlaylistTracksAsinsWithoutLocalUri(db);
        for (String downloadedTrackAsin : downloadedTracksAsins){
            Log.debug(TAG, "Fixing downloaded Prime Playlists track without local_uri: " + downloadedTracksAsins);
            PrimePlaylistTracksUtil.markPrimePlaylistTracksAsCloud(db, downloadedTrackAsin);
        }
    }

    /**
     * At this point, it has been identified that prime luids found in the LocalTrackUri table that contain "temp"
     * in their value do not have a match in the Track table. To resolve this issue, we need to find the corresponding
     * luid numbers for these prime luids and update the records accordingly.
     *
     * @return number of unmatched prime luids fixed
     */
    public int fixUnmatchedPrimeLuidsInLocalTrackUri(final LocalTrackUriForLibraryTracks localTrackUriForLibraryTracks) {
        // Exceptions are logged and swallowed here. Updates made before the failure stay in the
        // caller's transaction, and the count so far is returned.
        int rowsAffectedTotal = 0;
        final LocalTrackUtil localTrackUtil = new LocalTrackUtil(db);
        try {
            String table = "LocalTrackUri";
            try (Cursor unmatchedTempPrimeLuidCursor = localTrackUriForLibraryTracks.getUnmatchedTempPrimeLuids()) {
                final int asinIndex = unmatchedTempPrimeLuidCursor.getColumnIndex("track_asin");
                final int luidIndex = unmatchedTempPrimeLuidCursor.getColumnIndex("track_luid");

                while (unmatchedTempPrimeLuidCursor.moveToNext()) {
                    final String asin = unmatchedTempPrimeLuidCursor.getString(asinIndex);
                    final String oldLuid = unmatchedTempPrimeLuidCursor.getString(luidIndex);
                    final String matchingLuid = localTrackUtil.getCorrespondingLuidFromTrack(oldLuid, asin);

                    // A null result means no luid was found. An equal luid means there is nothing
                    // to change.
                    if (matchingLuid != null && !matchingLuid.equals(oldLuid)) {
                        final ContentValues values = new ContentValues();
                        values.put("track_luid", matchingLuid);

                        // The '%PrimePlaylist%' pattern is wider than the '/PrimePlaylist/' one
                        // used to select the rows. Any local_uri containing PrimePlaylist is left
                        // alone.
                        String selection = "track_asin=? AND track_luid=? AND local_uri NOT LIKE '%PrimePlaylist%'";
                        String[] selectionArgs = { asin, oldLuid };

                        Log.debug(TAG, "Unmatched temp prime luid found, updating old luid " + oldLuid + " to " + matchingLuid);
                        // Can update several rows if more than one row shares this asin and old
                        // luid.
                        rowsAffectedTotal += db.update(table, values, selection, selectionArgs);
                    }
                    Log.debug(TAG, "Updated " + rowsAffectedTotal + " unmatched temp prime luids");
                }
            }
        } catch (Exception e) {
            Log.error(TAG, e.getMessage(), e);
        }
        return rowsAffectedTotal;
    }

    /**
     * Fix PlaylistTrack rows which refer to Prime tracks with incorrect luid values.
     *
     * @return The count of updated rows where the track_luid was corrected.
     */
    public int fixPlaylistTrackTableUnmatchedLuids() {
        Cursor unmatchedPrimeLuidCursor = null;
        String[] unmatchedLuidProjection = new String[] {
                "PlaylistTrack._id",
                "PlaylistTrack.track_luid"
        };
        // With the LEFT OUTER JOIN, a NULL Track.luid means that no Track row has this playlist
        // track's luid.
        String unmatchedPrimeTrackLuidFilter = "Track.luid is NULL AND " +
                "PlaylistTrack.track_luid LIKE 'prime-%'";
        int rowsAffected = 0;
        playlistTrackUpdateFailed = false;
        try {
            db.beginTransactionNonExclusive();

            unmatchedPrimeLuidCursor =
                    db.query("PlaylistTrack" +
                        " LEFT OUTER JOIN Track ON " +
                        "PlaylistTrack.track_luid = Track.luid",
                    unmatchedLuidProjection, unmatchedPrimeTrackLuidFilter, null, null, null, null);

            while (unmatchedPrimeLuidCursor != null && unmatchedPrimeLuidCursor.moveToNext()) {
                int playlistTrackId = unmatchedPrimeLuidCursor.getInt(unmatchedPrimeLuidCursor.getColumnIndex("_id"));
                String playlistTrackLuid =
                        unmatchedPrimeLuidCursor.getString(unmatchedPrimeLuidCursor.getColumnIndex("track_luid"));

                // strip the "prime-" prefix to get the asin
                String asinStripped = playlistTrackLuid.substring("prime-".length());
                // For example, "prime-ABC" becomes "ABC". No old luid is passed, so the lookup is
                // by asin alone.
                String matchingTrackLuid =
                        new LocalTrackUtil(db).getCorrespondingLuidFromTrack(null, asinStripped);

                // Rows with no matching Track luid keep their old prime luid.
                if (matchingTrackLuid == null) {
                    Log.info(TAG, "could not find luid for " + playlistTrackLuid
                            +"\n will skip over asin: " + asinStripped);
                    continue;
                }

                String primeTrackIdFilter = "PlaylistTrack._id = ? ";
                String[] primeTrackIdArgs = new String[] { Integer.toString(playlistTrackId) };
                ContentValues playlistTrackContentValues = new ContentValues();
                playlistTrackContentValues.put("track_luid", matchingTrackLuid);
                // The update is keyed by _id, so each PlaylistTrack row is changed at most once.
                rowsAffected += db.update("PlaylistTrack", playlistTrackContentValues, primeTrackIdFilter, primeTrackIdArgs);

            }
            // If an exception occurs, this is skipped, and the transaction ends without being
            // marked successful.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            playlistTrackUpdateFailed = true;
            Log.error(TAG, e.getMessage(), e);
        } finally {
            // The cursor is closed before the transaction ends.
            DbUtil.closeCursor(unmatchedPrimeLuidCursor);
            db.endTransaction();
        }
        return rowsAffected;
    }
}

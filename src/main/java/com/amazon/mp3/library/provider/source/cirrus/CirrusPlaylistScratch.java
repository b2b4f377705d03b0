package com.amazon.mp3.library.provider.source.cirrus;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.library.item.Playlist;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.service.sync.PlaylistUpdater;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.library.util.TrackUtil;
import com.amazon.mp3.net.AbstractHttpClient;
import com.amazon.mp3.net.service.ServiceException;
import com.amazon.mp3.playlist.api.MC2PlaylistApi;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * This is a helper to handle moving a playlist from the Playlist table to the PlaylistScratch
 * table and back.
 */
public class CirrusPlaylistScratch {
    private static final String TAG = "CirrusPlaylistScratch";

    /**
     * Sends the playlist stored at the UdoPlaylists uri for source and playlistId. Network and
     * service failures reach the caller as exceptions.
     */
    public static boolean post(Context context, String source, long playlistId) throws ServiceException,
            AbstractHttpClient.HttpClientException {
        MC2PlaylistApi api = new MC2PlaylistApi();
        return api.updatePlaylist(context, MediaProvider.UdoPlaylists.getContentUri(source, playlistId));
    }

    /**
     * Allows auto download of the unified playlist by default.
     */
    public static void postToDb(final Context context, final long playlistId, final String source) {
        postToDb(context, playlistId, source, true);
    }

    /**
     * Replaces the PlaylistTrack rows of playlistId with its scratch rows inside one transaction,
     * so a failure before setTransactionSuccessful leaves the old rows in place.
     */
    public static void postToDb(final Context context, final long playlistId,
            final String source, final boolean shouldStartAutoDownloadUnifiedPlaylist) {
        //copy scratch to actual playlist table
        SQLiteDatabase db = CirrusDatabase.getWritableDatabase(context);
        db.beginTransaction();
        try {
            final String[] where = new String[]{String.valueOf(playlistId)};
            //delete playlist tracks from device if this is a downloaded playlist
            if (PlaylistUtil.isUserPlaylistDownloaded(playlistId)) {
                final Set<String> downloadedPlaylistTrackLuids = cleanupDownloadedPlaylistTracksFromDevice(context, playlistId);
                for (String luid : downloadedPlaylistTrackLuids) {
                    TrackUtil.deleteUserPlaylistTrackFromDeviceIfPossible(context, luid);
                    Log.debug(TAG, "Deleting playlist track, playlistId = {%s}, luid = {%s}",
                            playlistId, luid);
                }
            }

            // Delete user playlist tracks from the playlist table
            db.delete("PlaylistTrack", "udo_playlist_id=?", where);

            //copy scratch version of track into playlist track table
            db.execSQL("INSERT INTO PlaylistTrack (udo_playlist_id, track_luid, udo) SELECT udo_playlist_id, track_luid, udo FROM PlaylistTrackScratch WHERE udo_playlist_id=?",
                    where);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        //after posting scratch to playlists, update unified playlist if necessary
        //to download the playlist
        final boolean isUnified = PlaylistUtil.isUserPlaylistDownloaded(playlistId);

        // The playlist is looked up under "cirrus" whatever source was passed.
        final Uri playlistUri = MediaProvider.UdoPlaylists.getContentUri("cirrus", playlistId);
        final Playlist playlist = AmazonApplication.getLibraryItemFactory().getPlaylist(playlistUri);
        // A playlist that cannot be loaded is treated as download state 5.
        final int downloadState = (playlist == null) ? 5 : playlist.getDownloadState();

        // Auto download needs the caller's consent and the "cirrus" source.
        if (shouldStartAutoDownloadUnifiedPlaylist &&
                "cirrus".equals(source) &&
                PlaylistUtil.canDownloadUnifiedPlaylist(downloadState, playlist)) {

            Log.debug(TAG, "Auto download unified playlist if new tracks are being added to playlist %d, currently download state = %d",
                    playlistId, downloadState);
            PlaylistUpdater.downloadUpdatedUnifiedPlaylist(context, playlistId, source);
        } else {
            Log.debug(TAG, "success = %s, source = %s,  isUnified = %s, playlist %d",
                    true, source, isUnified, playlistId);
        }
    }

    /*
        Should only be called if this playlist is downloaded as a unified playlist,
        returns the tracks that are removed from the playlist
    */
    private static Set<String> cleanupDownloadedPlaylistTracksFromDevice(final Context context,
                                                                         final long playlistId) {
        // Returns the luids that are in PlaylistTrack but absent from the scratch table. The
        // result is empty when the playlist has no tracks, and also on any exception, which is
        // logged and swallowed.
        final Set<String> tracksToBeDeletedFromDevice = new HashSet<String>();
        Cursor playlistCursor = null;
        Cursor scratchCursor = null;
        try {
            final SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(context);

            //get a list of track luids that already exist in the playlist table
            playlistCursor = db.query("PlaylistTrack",
                    new String[]{"track_luid"},
                    "udo_playlist_id=? ",
                    new String[]{String.valueOf(playlistId)},
                    null,
                    null,
                    null);

            final Set<String> tracksInPlaylistTable = new HashSet<String>();
            if (playlistCursor != null) {
                while (playlistCursor.moveToNext()) {
                    tracksInPlaylistTable.add(playlistCursor.getString(playlistCursor.getColumnIndex("track_luid")));
                }
            }

            // The scratch query is skipped when the playlist has no tracks that could have been
            // removed.
            if (!tracksInPlaylistTable.isEmpty()) {
                //get a list of track luids from scratch table
                scratchCursor = db.query("PlaylistTrackScratch",
                        new String[]{"track_luid"},
                        "udo_playlist_id=? ",
                        new String[]{String.valueOf(playlistId)},
                        null,
                        null,
                        null);

                final Set<String> tracksInScratchTable = new HashSet<String>();
                if (scratchCursor != null) {
                    while (scratchCursor.moveToNext()) {
                        tracksInScratchTable.add(scratchCursor.getString(scratchCursor.getColumnIndex("track_luid")));
                    }
                }
                //collect each track luid that is in the playlist but not in the scratch table
                for (String trackLuid : tracksInPlaylistTable) {
                    if (!tracksInScratchTable.contains(trackLuid)) {
                        //put the track into the list to be deleted
                        tracksToBeDeletedFromDevice.add(trackLuid);
                    }
                }
            }
        } catch (Exception e) {
            Log.debug(TAG, "Error occurred when deleting playlist tracks for playlistId = {%s}", playlistId);
        } finally {
            DbUtil.closeCursor(scratchCursor);
            DbUtil.closeCursor(playlistCursor);
        }
        return tracksToBeDeletedFromDevice;
    }

    /**
     * Removes all rows from the scratch table.
     */
    public static void removeAll(SQLiteDatabase db) {
        // Does nothing on a null or closed database. SQLite errors are logged, not thrown.
        try {
            if ((db != null) && (db.isOpen())) {
                db.delete("PlaylistTrackScratch", null, null);
            }
        } catch (SQLiteException e) {
            Log.warning(TAG, "An error occured while trying to remove the scratch table.");
        }
    }

    /**
     * Copies the tracks of a playlist into the scratch table to work with.
     */
    public static void create(Context context, long id) {
        // A null context returns silently without creating scratch rows.
        if (context == null) {
            return;
        }
        // Old scratch rows are cleared first, so repeated calls don't duplicate rows in the copy
        // below.
        delete(context, id);

        SQLiteDatabase db = CirrusDatabase.getWritableDatabase(context);
        db.execSQL("INSERT INTO PlaylistTrackScratch (udo_playlist_id, track_luid, udo) SELECT udo_playlist_id, track_luid, udo FROM PlaylistTrack WHERE udo_playlist_id=?",
                new String[]{String.valueOf(id)});

        //necessary to send out notifications
        context.getContentResolver().notifyChange(CirrusMediaSource.NOTIFICATION_URI, null);
        // Both the cloud and local notification uris are notified, so observers of either refresh.
        context.getContentResolver().notifyChange(CirrusMediaSource.NOTIFICATION_URI_LOCAL, null);
    }

    /**
     * The limit "1" caps the cursor at one row, so this returns 0 or 1. It tells whether the
     * playlist has any scratch rows, not how many.
     */
    public static int getPlaylistCount(Context context, long playlistId) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("PlaylistTrackScratch");

        String[] projection = new String[]{"udo"};

        String selection = "udo_playlist_id=?";
        String[] selectionArgs = new String[]{String.valueOf(playlistId)};

        int rowCount;
        Cursor cursor = builder.query(
                CirrusDatabase.getWritableDatabase(context),
                projection,
                selection, selectionArgs,
                null, null, null,
                "1"
        );

        rowCount = cursor.getCount();
        DbUtil.closeCursor(cursor);
        return rowCount;
    }

    /**
     * Returns the position after the highest udo in scratch: a highest udo of 7 gives 8.
     */
    public static int getNextUdo(Context context, long playlistId) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("PlaylistTrackScratch");

        String[] projection = new String[]{"udo"};

        String selection = "udo_playlist_id=?";
        String[] selectionArgs = new String[]{String.valueOf(playlistId)};

        int nextUdo = 0;
        Cursor cursor = builder.query(
                CirrusDatabase.getWritableDatabase(context),
                projection,
                selection, selectionArgs,
                null, null,
                "udo DESC",
                "1"
        );

        try {
            nextUdo = DbUtil.intFromCursor(cursor);
        } finally {
            DbUtil.closeCursor(cursor);
        }

        // Any negative value read gives 0 instead of max + 1.
        if (nextUdo >= 0) {
            nextUdo += 1;
        } else {
            nextUdo = 0;
        }
        return nextUdo;
    }

    /**
     * Removes the scratch rows of a particular playlist from the database (if any).
     */
    public static void delete(Context context, long playlistId) {
        SQLiteDatabase db = CirrusDatabase.getWritableDatabase(context);
        db.delete("PlaylistTrackScratch",
                "udo_playlist_id=?",
                new String[]{String.valueOf(playlistId)});
    }

    /**
     * Moves item in playlist scratch table from positionFrom to positionTo. This function
     * assumes that positionFrom and positionTo are valid.
     *
     * @return Always true
     */
    public static boolean moveItem(Context context, long udoPlaylistId, int positionFrom, int positionTo) {
        // Equal positions return before opening a transaction or notifying observers.
        if (positionFrom == positionTo) {
            return true;   // No Op
        }

        SQLiteDatabase db = CirrusDatabase.getWritableDatabase(context);
        boolean success = true;

        DbUtil.beginTransaction(db);
        // The moving row is parked at udo -1 so the shift below can neither collide with nor
        // include it. This relies on no real row having udo -1.
        try {
            // Change udo of item to -1
            db.execSQL(" UPDATE PlaylistTrackScratch SET udo=? WHERE udo=? AND udo_playlist_id=?",
                    new String[]{"-1", String.valueOf(positionFrom),
                            String.valueOf(udoPlaylistId)});

            // Moving 2 to 5 shifts rows 3..5 to 2..4, then the parked row becomes 5. Moving 5 to 2
            // shifts rows 2..4 to 3..5.
            if (positionFrom < positionTo) {
                // Move all positions greater than positionFrom back by 1 to positionTo
                db.execSQL(" UPDATE PlaylistTrackScratch SET udo=udo-1 WHERE udo<=? AND udo>? AND udo_playlist_id=?",
                        new String[]{String.valueOf(positionTo), String.valueOf(positionFrom),
                                String.valueOf(udoPlaylistId)});
            } else {
                // Move all positions less than positionFrom forward by 1 to positionTo
                db.execSQL(" UPDATE PlaylistTrackScratch SET udo=udo+1 WHERE udo>=? AND udo<? AND udo_playlist_id=?",
                        new String[]{String.valueOf(positionTo), String.valueOf(positionFrom),
                                String.valueOf(udoPlaylistId)});
            }

            // Change old item to new position item
            db.execSQL(" UPDATE PlaylistTrackScratch SET udo=? WHERE udo=? AND udo_playlist_id=?",
                    new String[]{String.valueOf(positionTo), "-1",
                            String.valueOf(udoPlaylistId)});

            db.setTransactionSuccessful(); // Defines this as a successful transaction
        } finally {
            db.endTransaction();
        }

        // Tell the cursor it's content has changed and it needs to update
        context.getContentResolver().notifyChange(CirrusMediaSource.NOTIFICATION_URI, null);
        context.getContentResolver().notifyChange(CirrusMediaSource.NOTIFICATION_URI_LOCAL, null);

        return success;
    }

}

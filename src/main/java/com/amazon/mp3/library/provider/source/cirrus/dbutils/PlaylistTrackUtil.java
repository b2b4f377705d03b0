/*
 * Helpers over the Cirrus database's Playlist, PlaylistTrack and Track tables. The instance method
 * uses the database passed to the constructor, while the static methods open databases through
 * CirrusDatabase from a Context. Together they detect prime-prefixed playlist track luids with no
 * Track row, undo a playlist download inside a transaction, tell whether a track still belongs to
 * a downloaded playlist, and choose whether a track added to a playlist is referenced by luid or
 * by asin.
 */
package com.amazon.mp3.library.provider.source.cirrus.dbutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.library.util.TrackUtil;
import com.amazon.mp3.playlist.api.track.CatalogPlaylistServiceTrack;
import com.amazon.mp3.playlist.api.track.LibraryPlaylistServiceTrack;
import com.amazon.mp3.playlist.api.track.PlaylistServiceTrack;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.Log;

import java.text.MessageFormat;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PlaylistTrackUtil {
    private static final String TAG = PlaylistTrackUtil.class.getSimpleName();
    private final SQLiteDatabase mDb;

    public PlaylistTrackUtil(final SQLiteDatabase db) {
        mDb = db;
    }

    /**
     * The LEFT OUTER JOIN leaves Track.luid NULL for playlist rows without a matching track. The
     * filter keeps only such rows whose luid starts with "prime-", and the first hit returns true.
     */
    public boolean doesPlaylistTrackTableContainUnmatchedLuids() {
        String subQuery = "PlaylistTrack LEFT OUTER JOIN Track ON PlaylistTrack.track_luid = Track.luid";
        String check_column = "Track.luid";

        StringBuilder query = new StringBuilder()
                .append(check_column)
                .append(" " + "is NULL")
                .append(" AND ")
                .append("PlaylistTrack.track_luid")
                .append(" " + "LIKE 'prime-%'");

        try(Cursor cursor = mDb.query(subQuery, new String[]{"track_luid"},
                query.toString(), null, null, null, null)){
            if (cursor != null && cursor.moveToNext()) {
                // We have found the match
                return true;
            }
        }

        return false;
    }


    /**
     * A local playlist row is deleted outright. Any other playlist is set to download_state 5 and
     * each of its tracks is offered to TrackUtil for device deletion. Any exception returns false
     * without setTransactionSuccessful, so the transaction's changes roll back; endTransaction in
     * finally closes it on both paths.
     */
    public static boolean deleteDownloadedPlaylist(Context context, long playlistId) {
        SQLiteDatabase db = CirrusDatabase.getWritableDatabase(context);
        try {
            db.beginTransaction();
            if(PlaylistUtil.isLocalPlaylist(playlistId)) {
                Log.debug(TAG, "Deleted device-only playlist %d", playlistId);
                db.delete("Playlist",
                        "_id=?",
                        new String[]{String.valueOf(playlistId)});
            }
            else {
                // The track list is read before the playlist row is updated, and the loop below
                // walks this list.
                List<PlaylistServiceTrack> tracks = PlaylistUtil.getUnifiedPlaylistTracks(context, playlistId);
                ContentValues playlistValues = new ContentValues(1);
                playlistValues.put("download_state", Integer.valueOf(5));

                Log.debug(TAG, "Disunified playlist %s", playlistId);
                db.update("Playlist",
                        playlistValues,
                        "_id=?",
                        new String[]{String.valueOf(playlistId)});

                if(!tracks.isEmpty()) {
                    for (PlaylistServiceTrack track : tracks) {
                        TrackUtil.deleteUserPlaylistTrackFromDeviceIfPossible(context, track.getId());
                    }
                }

            }
            db.setTransactionSuccessful();
            Log.debug(TAG, "Successfully deleted downloaded playlist");
            return true;
        }
        catch(Exception e) {
            Log.error(TAG, "Failed to delete downloaded playlist", e);
            return false;
        }
        finally {
            db.endTransaction();
        }
    }

    /**
     * The asin comes from the luid first; a blank asin returns false without querying.
     */
    public static boolean isTrackInAnyDownloadedUserPlaylists(Context context, String luid) {
        String asin = TrackUtil.findObjectIdByTrackLocalLuid(context, luid);
        if (StringUtils.isBlank(asin)) {
            return false; // did not find an asin for the user playlist track
        }

        SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(context);

        final String[] rawProjection = {"p._id"};
        final String DOWNLOADED_PLAYLISTS_TABLES = "Playlist p INNER JOIN PlaylistTrack pt ON p._id = pt.udo_playlist_id";
        // A playlist track can be stored under either the luid or the asin, so both are matched,
        // only in playlists whose download_state is 0.
        final String DOWNLOADED_PLAYLISTS_WHERE = "p.download_state = ? and (pt.track_luid = ? OR pt.track_luid = ?)";
        String[] rawSelectionArgs = {String.valueOf(0), luid, asin};
        Cursor cursor = null;
        //Track is downloaded if it appears in any downloaded playlist
        try {
            // Grouping by playlist id gives one row per matching playlist; any row at all means
            // true. An IllegalArgumentException is logged and treated as false.
            cursor = db.query(DOWNLOADED_PLAYLISTS_TABLES,
                    rawProjection,
                    DOWNLOADED_PLAYLISTS_WHERE,
                    rawSelectionArgs,
                    "udo_playlist_id",
                    null,
                    null);
            if(cursor != null && cursor.getCount() > 0) {
                Log.debug(TAG, "track %s exists in other downloaded playlists", luid);
                return true;
            }
        }
        catch(IllegalArgumentException e) {
            Log.error(TAG, MessageFormat.format("Unable to query playlists for track {0}", luid), e);
        }
        finally {
            DbUtil.closeCursor(cursor);
        }

        Log.debug(TAG, "track %s doesn't exist in any downloaded playlists", luid);
        return false;
    }

    /**
     * Reads the first source-0 Track row for the asin. A known ownership value below 300 leads to
     * a check of the luid: a "prime-" luid gives a catalog track by asin, and any other non-blank
     * luid gives a library track by luid. No row, another ownership value or a blank luid falls
     * back to a catalog track, while an exception returns null.
     */
    public static PlaylistServiceTrack getDownloadedPlaylistServiceTrack(final Context context, String asin) {
        final String[] PROJECTION = {"Track.luid", "Track.ownership_status"};
        final String WHERE = "Track.source = ? and Track.asin = ?";
        String[] SELECTION_ARGS = {Integer.toString(0), asin};

        SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(context);
        Cursor cursor = db.query("Track", PROJECTION, WHERE, SELECTION_ARGS, null, null, null);
        try {
            if (cursor != null && cursor.moveToNext()) {
                int ownershipStatusIndex = cursor.getColumnIndex("ownership_status");
                boolean trackOwnershipIsKnownAndOwned = false;
                // A missing column gives index -1 and leaves the track treated as not owned.
                if (ownershipStatusIndex != -1) {
                    int trackOwnershipStatusValue = cursor.getInt(ownershipStatusIndex);
                    if (trackOwnershipStatusValue != ContentOwnershipStatus.UNKNOWN.getValue()
                            && trackOwnershipStatusValue < 300) {
                        trackOwnershipIsKnownAndOwned = true;
                    }
                }
                if (trackOwnershipIsKnownAndOwned) {
                    int luidIndex = cursor.getColumnIndex("luid");
                    String luid = (luidIndex != -1) ? cursor.getString(luidIndex) : null;
                    Log.debug(TAG, "Track to be added to playlist: asin = %s, luid = %s", asin, luid);
                    if (StringUtils.isNotBlank(luid)) {
                        return luid.startsWith("prime-") ?
                                new CatalogPlaylistServiceTrack(asin) : new LibraryPlaylistServiceTrack(luid);
                    }
                }
            }
            // Fallback in all cases, even if track is not in DB
            return new CatalogPlaylistServiceTrack(asin);
        } catch (Exception e) {
            Log.error(TAG, "failed to get track id for asin " + asin, e);
            return null;
        } finally {
            DbUtil.closeCursor(cursor);
        }
    }
}

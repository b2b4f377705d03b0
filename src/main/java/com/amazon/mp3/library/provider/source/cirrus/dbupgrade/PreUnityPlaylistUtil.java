package com.amazon.mp3.library.provider.source.cirrus.dbupgrade;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.VisibleForTesting;

/**
 * Works with the pre-Unity playlist collection
 */
public class PreUnityPlaylistUtil {

    /**
     * Gets a Cursor with tracks for a specific Pre-Unity playlist.
     *
     * @param preUnityDb Pre-Unity database
     * @param playlistId localId of the playlist
     * @return A cursor with the data of the pre-Unity tracks for the specified Pre-Unity playlist.
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    Cursor getDownloadedPlaylistsTracksCursor(
            final SQLiteDatabase preUnityDb,
            final long playlistId
    ) {
        // The inner join yields one row per playlist entry, so a track listed twice in a playlist
        // appears twice.
        String sql = "Track INNER JOIN PlaylistTrack AS p ON p.track_luid = luid";

        final String[] columns = new String[]{
                "Track.luid", "Track.asin", "Track.album_asin", "Track.artist_asin", "Track.title",
                "Track.sort_title", "Track.album", "Track.sort_album", "Track.album_id", "Track.album_art_id",
                "Track.album_artist", "Track.sort_album_artist", "Track.album_artist_id", "Track.artist",
                "Track.sort_artist", "Track.artist_id", "Track.track_num", "Track.disc_num", "Track.date_created",
                "Track.extension", "Track.size", "Track.duration", "Track.bookmark", "Track.is_podcast",
                "Track.match_hash", "Track.marketplace", "Track.lyrics_state", "Track.status", "Track.prime_status",
                "Track.ownership_status", "Track.genre", "Track.genre_id", "Track.source", "Track.download_state",
                "Track.luid_hash", "Track.local_uri"
        };
        // Only tracks with a local_uri are selected.
        String where = "udo_playlist_id =? AND local_uri NOT NULL";
        String[] whereArgs = new String[]{String.valueOf(playlistId)};
        return preUnityDb.query(
                sql,
                columns,
                where,
                whereArgs,
            null,
            null,
            null,
            null);
    }

    /**
     * Queries and returns a Cursor to iterate over all downloaded UDO playlists.
     *
     * @param preUnityDb Database to query from.
     *
     * @return Cursor to a downloaded UDO Playlists.
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    Cursor getDownloadedUdoPlaylistsCursor(final SQLiteDatabase preUnityDb) {
        // Prefixed columns, since both joined playlist tables have the same columns.
        String[] prefixedColumns = new String[PreUnityPlaylist.COLUMNS.length];
        for (int i = 0; i < PreUnityPlaylist.COLUMNS.length; i++) {
            prefixedColumns[i] = "p." + PreUnityPlaylist.COLUMNS[i];
        }

        // A self-join: a UDO playlist p qualifies when another row with the same name and type but
        // a different luid has source 1. Several such rows return p more than once.
        return preUnityDb.query(
            "Playlist AS p INNER JOIN Playlist AS l ON p.name = l.name AND p.luid != l.luid AND p.type = l.type",
            prefixedColumns,
            "l.source =? AND p.type =?",
            new String[]{
                Integer.toString(1),
                "vnd.android.cursor.item/vnd.amazonmp3.udoplaylist"
            },
            null,
            null,
            null,
            null
        );
    }

    /**
     * Queries and returns a Cursor to iterate over all downloaded Prime playlists.
     *
     * @param preUnityDb Database to query from.
     *
     * @return Cursor to a downloaded PrimeMember Library Playlists.
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    Cursor getDownloadedPrimePlaylistsCursor(final SQLiteDatabase preUnityDb) {
        return getDownloadedPlaylistsCursor(preUnityDb, "vnd.android.cursor.item/vnd.amazonmp3.primeplaylist");
    }

    /**
     * Queries and returns a Cursor to iterate over all downloaded Shared playlists.
     *
     * @param preUnityDb Database to query from.
     *
     * @return Cursor to the downloaded Shared Playlists.
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    Cursor getDownloadedSharedPlaylistsCursor(final SQLiteDatabase preUnityDb) {
        return getDownloadedPlaylistsCursor(preUnityDb, "com.amazon.musicplaylist.model#SharedPlaylist");
    }

    /**
     * Queries and returns a Cursor to iterate over all Cirrus playlists on a device only.
     * The playlists names are unique inside a collection.
     * They are neither Prime nor music subscription playlists.
     * These playlists are local to the device and can be migrated.
     *
     * @param preUnityDb Database to query from.
     * @return Cursor to device-only playlists.
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    @VisibleForTesting
    Cursor getDeviceSidePlaylistsCursor(final SQLiteDatabase preUnityDb) {
        // Name uniqueness is checked over the whole Playlist table, so a local playlist sharing
        // its name with any other playlist is skipped. Rows with a NULL name never match IN and
        // are excluded. SQLite LIKE is case-insensitive for ASCII.
        String query = "select _id, asin, name from Playlist where name in (select name from Playlist group by name having count(*) == 1) and is_prime = 0 and is_music_subscription = 0 and luid like 'localPlaylist-%'";
        return preUnityDb.rawQuery(query, null);
    }

    /**
     * Queries and returns a Cursor to iterate over all downloaded playlists given the
     * reqPlaylistType.
     *
     * @param preUnityDb Database to query from.
     * @param reqPlaylistType Used in WHERE to fetch the desired playlist type.
     *
     * @return Cursor to the downloaded playlists.
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    private Cursor getDownloadedPlaylistsCursor(final SQLiteDatabase preUnityDb, final String reqPlaylistType) {
        // Bound as a string, like the other selection argument.
        String download_state = String.valueOf(0);
        String[] selectionArgs = new String[] {
            download_state,
            reqPlaylistType
        };
        return preUnityDb.query(
            "Playlist",
            PreUnityPlaylist.COLUMNS,
            "download_state =? AND type = ?",
            selectionArgs,
            null,
            null,
            null,
            null
        );
    }

    /**
     * Finds downloaded tracks that are not part of the playlist tracks.
     *
     * @param preUnityDB Database to query from.
     * @return Cursor with all downloaded tracks that are not part of the playlist tracks.
     */
    Cursor getDownloadedNonPlaylistTracksCursor(final SQLiteDatabase preUnityDB) {
        // Appended to "local_uri", giving "local_uri NOT NULL AND NOT EXISTS (...)". This selects
        // downloaded tracks that belong to no playlist at all.
        String notInPlaylistTracks =
            " NOT NULL AND NOT EXISTS ( SELECT _id FROM PlaylistTrack WHERE PlaylistTrack.track_luid = Track.luid )";

        return preUnityDB.query(
                "Track",
                PreUnityTrack.FIRE_SOURCE_COLUMNS,
            "local_uri" + notInPlaylistTracks,
            null,
            null,
            null,
            null,
            null
        );
    }
}

/*
 * Holds one playlist row (id, asin and name), read from the cursor's current position when the
 * object is built. COLUMNS is the projection the playlist queries use, and the UDO query prefixes
 * it with "p.". equals and hashCode use all three fields, which lets PlaylistsMigrationStats use
 * the object as a map key. getNumberOfTracksToMigrate runs the track query again on every call.
 */
package com.amazon.mp3.library.provider.source.cirrus.dbupgrade;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

class PreUnityPlaylist {
    private static final String PLAYLIST_ID = "_id";
    private static final String PLAYLIST_ASIN = "asin";
    private static final String PLAYLIST_NAME = "name";

    static final String[] COLUMNS = {
        PLAYLIST_ID,
        PLAYLIST_ASIN,
        PLAYLIST_NAME
    };

    final long playlistId;
    final String playlistAsin;
    final String playlistName;

    /**
     * The caller must already have moved the cursor onto a row. Column lookup is by name, so the
     * order of the projection does not matter.
     */
    public PreUnityPlaylist(final Cursor preUnityPlaylistCursor) {
        int idIndex = preUnityPlaylistCursor.getColumnIndex(PLAYLIST_ID);
        int asinIndex = preUnityPlaylistCursor.getColumnIndex(PLAYLIST_ASIN);
        int nameIndex = preUnityPlaylistCursor.getColumnIndex(PLAYLIST_NAME);

        playlistId = preUnityPlaylistCursor.getLong(idIndex);
        playlistAsin = preUnityPlaylistCursor.getString(asinIndex);
        playlistName = preUnityPlaylistCursor.getString(nameIndex);
    }

    /**
     * Gets the total number of tracks to migrate for a playlist.
     *
     * @param preUnityDb Pre-Unity database
     * @return Number of local tracks to migrate for a playlist.
     */
    int getNumberOfTracksToMigrate(final SQLiteDatabase preUnityDb) {
        PreUnityPlaylistUtil preUnityPlaylistUtil = new PreUnityPlaylistUtil();
        try (Cursor cursor =
                     preUnityPlaylistUtil.getDownloadedPlaylistsTracksCursor(preUnityDb, playlistId)) {
            // Counts the joined PlaylistTrack rows whose local_uri is not null. The cursor is
            // closed by try-with-resources before the count is returned.
            return cursor.getCount();
        }
    }

    @Override
    public String toString() {
        return "PreUnityPlaylist{" +
                "playlistId=" + playlistId +
                ", playlistAsin='" + playlistAsin + '\'' +
                ", playlistName='" + playlistName + '\'' +
                '}';
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PreUnityPlaylist that = (PreUnityPlaylist) o;

        // Compares the same three fields that hashCode uses, so equal objects always have equal
        // hash codes. Two null names or two null asins count as equal.
        if (playlistId != that.playlistId) return false;
        if (playlistAsin != null ? !playlistAsin.equals(that.playlistAsin) : that.playlistAsin != null)
            return false;
        return playlistName != null ? playlistName.equals(that.playlistName) : that.playlistName == null;

    }

    @Override
    public int hashCode() {
        // XORs the high and low 32 bits of the id. For example, id 5 gives 5, and an id of 2^32
        // gives 1.
        int result = (int) (playlistId ^ (playlistId >>> 32));
        result = 31 * result + (playlistAsin != null ? playlistAsin.hashCode() : 0);
        result = 31 * result + (playlistName != null ? playlistName.hashCode() : 0);
        return result;
    }
}

/*
 * Runs the browse-playlist cleanup at most once per hour, using a timestamp kept in shared
 * preferences.
 */
package com.amazon.mp3.library.service.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.amazon.mp3.playlist.db.PrimePlaylistDatabaseManager;
import com.amazon.mp3.prime.PrimePlaylistUtil;

/**
 * At most once an hour removes expiring browse playlists and deletes any unreferenced
 * prime playlist tracks.
 */
public class PlaylistBrowseCleanOperation extends SyncOperation {

    PlaylistBrowseCleanOperation(final Context context, final SQLiteDatabase db) {
        super(context, db);
    }

    @Override
    int sync() {
        final Context context = getContext();
        final SharedPreferences sp = context.getSharedPreferences("com.amazon.mp3_browsePlaylists",
                Context.MODE_PRIVATE);
        // Defaults to 0, so the first run ever always cleans.
        final long lastClear = sp.getLong("last_browse_playlist_clear", 0);
        final long now = System.currentTimeMillis();
        // one hour in milliseconds
        if (lastClear < (now - 3600000L)) {
            final PrimePlaylistDatabaseManager playlistDbManager =
                    new PrimePlaylistDatabaseManager(context);
            playlistDbManager.removeExpiringBrowsePlaylists();
            PrimePlaylistUtil.deleteUnreferencedPrimePlaylistTracks(context);
            final SharedPreferences.Editor editor = sp.edit();
            // Stored only after both cleanup steps ran, so a failure in them leaves the next sync
            // free to retry.
            editor.putLong("last_browse_playlist_clear", now);
            editor.apply();
        }
        // Always reports 0, whether cleaning ran or was skipped.
        return 0;
    }
}

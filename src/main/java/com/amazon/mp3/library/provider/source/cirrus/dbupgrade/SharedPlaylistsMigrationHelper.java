/*
 * Migrates downloaded shared user playlists with the Prime playlist flow. It only changes which
 * old rows are read and the destination content URI. Local creation, track migration and the
 * downloaded and migrated checks are inherited unchanged.
 */
package com.amazon.mp3.library.provider.source.cirrus.dbupgrade;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.amazon.mp3.library.provider.MediaProvider;

class SharedPlaylistsMigrationHelper extends PrimePlaylistMigrationHelper {

    public SharedPlaylistsMigrationHelper(Context context, SQLiteDatabase oldDB, MigrationListener migrationListener) {
        super(context, oldDB, migrationListener);
    }

    @Override
    Cursor getDownloadedPlaylistsCursor() {
        return mPreUnityPlaylistUtil.getDownloadedSharedPlaylistsCursor(mPreUnityDb);
    }

    @Override
    Uri getPlaylistContentUri(String asin, String displayTitle) {
        // Same shape as the Prime URI, keyed by asin with displayTitle unused, but under
        // SharedUserPlaylists.
        return MediaProvider.SharedUserPlaylists.getContentUri("cirrus", asin);
    }

}

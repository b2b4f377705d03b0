/*
 * Serves the now-playing queue as a read-only provider source. query accepts a single matcher code
 * and asks the app-UI playback controller whether shuffle is on. It then passes either "shuffle"
 * or "udo" to PlayQueue's query, so rows come back in the order currently in effect. Registration
 * does nothing, and every write operation throws UnsupportedOperationException.
 */
package com.amazon.mp3.library.provider.source.nowplaying;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import com.amazon.mp3.library.provider.DefaultUriMatcher;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.ProviderSource;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.music.media.playback.ControlSource;

/**
 * Provider source that serves the now playing queue as a cursor
 */

public class NowPlayingSource implements ProviderSource {
    private static final String MEDIA_PROVIDER_AUTHORITY = MediaProvider.AUTHORITY;

    @Override
    public void onRegistered(final Context context) {
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs,
                        final String sortOrder) {

        final Cursor cursor;
        final int uriType = DefaultUriMatcher.match(uri);
        // Read on every query, so the cursor reflects the shuffle setting at the moment of the
        // call.
        boolean shuffleState = PlaybackControllerProvider.getController(ControlSource.APP_UI).isShuffled();

        switch (uriType) {

            case 18:
                // With shuffle on, rows are ordered by the shuffle column; with shuffle off, they
                // are ordered by udo.
                cursor = (shuffleState)
                        ? PlayQueue.getInstance().query(projection, "shuffle")
                        : PlayQueue.getInstance().query(projection, "udo");
                break;

            default:
                // Any other matcher code, including an unmatched URI, throws here rather than
                // returning an empty cursor.
                throw new IllegalArgumentException("NowPlayingSource.query(): unknown uri " + uri);
        }

        return cursor;
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) throws SQLException {
        // Delete, insert, bulkInsert and update all throw, so this source can only read the queue.
        throw new UnsupportedOperationException("NowPlayingSource.delete() not implemented");
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        throw new UnsupportedOperationException("NowPlayingSource.insert() not implemented");
    }

    @Override
    public int bulkInsert(final Uri uri, final ContentValues[] values) {
        throw new UnsupportedOperationException("NowPlayingSource.bulkInsert()  Not implemented");
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
        throw new UnsupportedOperationException("NowPlayingSource.update() not implemented");
    }
}

/*
 * Answers play-queue questions for the now-playing code. It checks whether a URI maps to one of a
 * set of matcher codes, looks up a URI's catalog playlist id, and runs a raw query of the queue.
 * That query takes the prebuilt NowPlayingQueueTables.PLAYQUEUE_QUERY, appends an ORDER BY on
 * either the shuffle or the udo column, and runs it on the writable Cirrus database. The stored
 * Context is used only for that database lookup.
 */
package com.amazon.mp3.library.provider.source.nowplaying;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.amazon.mp3.library.provider.DefaultUriMatcher;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;

/**
 * For shared access to NowPlaying.
 */
public class NowPlayingQueueHelper implements PlayQueueHelper {
    private Context mContext;

    public NowPlayingQueueHelper(final Context context) {
        mContext = context;
    }

    /**
     * Return true if uri matches one of the unlimited collection types, false otherwise.
     */
    @Override
    public boolean isUnlimitedCollection(final Uri uri) {
        // The matcher is called once per comparison. The URI qualifies when its code equals any of
        // the nine listed values, and any other code yields false.
        return ((DefaultUriMatcher.match(uri) == 1)
            || (DefaultUriMatcher.match(uri) == 15))
            || ((DefaultUriMatcher.match(uri) == 13)
            || (DefaultUriMatcher.match(uri) == 24)
            || (DefaultUriMatcher.match(uri) == 27)
            || (DefaultUriMatcher.match(uri) == 26)
            || (DefaultUriMatcher.match(uri) == 7)
            || (DefaultUriMatcher.match(uri) == 10)
            || (DefaultUriMatcher.match(uri) == 9));
    }

    @Override
    public String getCatalogPlaylistId(final Uri uri) {
        return MediaProvider.Playlists.getCatalogPlaylistId((uri));
    }

    @Override
    public Cursor queryNowPlayingTracks(final String[] projection, final String sortBy) {

        final SQLiteDatabase db = CirrusDatabase.getWritableDatabase(mContext);
        final StringBuilder query = new StringBuilder(NowPlayingQueueTables.PLAYQUEUE_QUERY);
        // Only the exact string "shuffle" selects shuffle order. Null or any other value falls
        // back to udo order.
        if ("shuffle".equals(sortBy)) {
            query.append(" ORDER BY shuffle");
        } else {
            query.append(" ORDER BY udo");
        }
        // No selection arguments are bound, and the caller must close the returned cursor.
        return db.rawQuery(query.toString(), null);
    }
}

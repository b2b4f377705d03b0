package com.amazon.mp3.library.provider.source.nowplaying;

import android.database.Cursor;
import android.net.Uri;

/**
 * What the play queue needs to know about collections and to read the queued tracks.
 */
public interface PlayQueueHelper {
    boolean isUnlimitedCollection(Uri uri);

    String getCatalogPlaylistId(Uri uri);

    Cursor queryNowPlayingTracks(String[] projection, String sortBy);
}

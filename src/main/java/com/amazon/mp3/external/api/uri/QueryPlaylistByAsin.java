/*
 * Resolves playlist ASINs in the PrimePlaylists table, trying the "cirrus" source first and
 * "cirrus-local" second, and finds a track's position within a playlist. Unlike the album and
 * artist lookups, the playlist URI is keyed by the playlist ASIN rather than a row id, and the
 * tracks URI is built from that ASIN.
 */
package com.amazon.mp3.external.api.uri;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.MediaProvider.CirrusBaseColumns;
import com.amazon.mp3.library.provider.MediaProvider.PrimePlaylists;
import com.amazon.mp3.util.DbUtil;

public class QueryPlaylistByAsin implements FindUriByAsinJob.QueryEntityById {

    private final Context mContext;

    public QueryPlaylistByAsin(Context context) {
        mContext = context;
    }

    @Override
    public Uri findCollectionUriByAsin(String asin) {
        String source = "cirrus";
        Cursor cursor = mContext.getContentResolver().query(
                PrimePlaylists.getContentUri(source),
                new String[]{"asin", "source"},
                "PrimePlaylists.asin = ?",
                new String[]{asin},
                null);

        // The fallback runs whether the first query returns null or an empty cursor. The first
        // cursor is closed before the local query replaces it.
        if (cursor == null || !cursor.moveToFirst()) {
            // try local playlists
            DbUtil.closeCursor(cursor);
            cursor = mContext.getContentResolver().query(
                    PrimePlaylists.getContentUri("cirrus-local"),
                    new String[]{"asin", "source"},
                    "PrimePlaylists.asin = ?",
                    new String[]{asin},
                    null);
        }

        if (cursor != null && cursor.moveToFirst()) {
            int sourceId = cursor.getInt(cursor.getColumnIndex("source"));

            DbUtil.closeCursor(cursor);
            // Only the source comes from the row; the ASIN argument itself becomes the key in the
            // URI.
            return PrimePlaylists.getContentUri(
                    CirrusBaseColumns.Source.convertToSourceId(sourceId),
                    asin);
        }

        DbUtil.closeCursor(cursor);

        return null;
    }

    @Override
    public Uri convertCollectionUriToTracksUri(Uri collectionUri) {
        return PrimePlaylists.Tracks.getContentUri(
                MediaProvider.getSource(collectionUri),
                PrimePlaylists.getPlaylistAsin(collectionUri));
    }

    @Override
    public int findTrackIndexInCollectionByAsin(Uri childTracksUri, String trackAsin) {
        // Sorting by track_num makes the position match playlist order, e.g. the matching track
        // with the lowest track_num gives 0.
        Cursor cursor = mContext.getContentResolver().query(childTracksUri,
                new String[]{ "asin" },
                null,
                null,
                "PrimePlaylistTracks.track_num");
        // Gives -1 when the ASIN is absent or the cursor is null or empty. When a track appears
        // more than once, its first position is returned.
        int index = -1;
        if (cursor != null && cursor.moveToFirst()) {
            int asinColumn = cursor.getColumnIndex("asin");
            do {
                String asin = cursor.getString(asinColumn);
                if (trackAsin.equals(asin)) {
                    index = cursor.getPosition();
                    break;
                }
            } while (cursor.moveToNext());
            DbUtil.closeCursor(cursor);
            return index;
        }
        DbUtil.closeCursor(cursor);
        return -1;
    }

    @Override
    public int findTrackIndexInCollectionByLuid(Uri childTracksUri, String luid) {
        return 0;
    }
}

/*
 * Resolves album ASINs against the merged albums view of the media provider and finds a track's
 * position within an album for FindUriByAsinJob. findCollectionUriByAsin returns an album URI for
 * one specific source, convertCollectionUriToTracksUri derives that album's tracks URI, and the
 * two index methods scan that tracks URI row by row. Each method passes its cursor to
 * DbUtil.closeCursor before it returns.
 */
package com.amazon.mp3.external.api.uri;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.MediaProvider.Albums;
import com.amazon.mp3.library.provider.MediaProvider.CirrusBaseColumns;
import com.amazon.mp3.util.DbUtil;

public class QueryAlbumByAsin implements FindUriByAsinJob.QueryEntityById {

    private final Context mContext;

    public QueryAlbumByAsin(Context context) {
        mContext = context;
    }

    @Override
    public Uri findCollectionUriByAsin(String asin) {

        // Only the first matching row is used, and no sort order is given. So if an ASIN exists
        // under several sources, the provider's default order decides which one wins.
        final Cursor cursor = mContext.getContentResolver().query(
                Albums.getContentUri("merged"),
                new String[]{"_id", "album_asin", "source"},
                "album_asin = ?",
                new String[]{asin},
                null);

        if (cursor != null && cursor.moveToFirst()) {
            long id = cursor.getLong(cursor.getColumnIndex("_id"));
            int sourceId = cursor.getInt(cursor.getColumnIndex("source"));

            DbUtil.closeCursor(cursor);
            // The numeric source column is turned back into the source key that getContentUri
            // takes, so the URI targets that source rather than the merged view.
            return Albums.getContentUri(
                    CirrusBaseColumns.Source.convertToSourceId(sourceId),
                    id);
        }
        DbUtil.closeCursor(cursor);
        return null;
    }

    @Override
    public Uri convertCollectionUriToTracksUri(Uri collectionUri) {
        return Albums.Tracks.getContentUri(
                MediaProvider.getSource(collectionUri),
                Albums.getAlbumId(collectionUri));
    }

    @Override
    public int findTrackIndexInCollectionByAsin(Uri childTracksUri, String trackAsin) {
        Cursor cursor = mContext.getContentResolver().query(childTracksUri,
                new String[]{ "asin" },
                null,
                null,
                null);
        // The result is the cursor position of the first match, e.g. a match on the third row
        // gives 2. No match, an empty cursor or a null cursor all give -1. trackAsin must be
        // non-null, because equals is called on it.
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
    public int findTrackIndexInCollectionByLuid(Uri childTracksUri, final String luid) {
        // Rows with no luid are filtered out, so the index counts only tracks that have one: with
        // rows [no luid, A, B], luid B gives 1, not 2.
        Cursor cursor = mContext.getContentResolver().query(childTracksUri,
                new String[]{ "luid" },
                "luid IS NOT NULL",
                null,
                null);
        int index = -1;
        if (cursor != null && cursor.moveToFirst()) {
            int asinColumn = cursor.getColumnIndex("luid");
            do {
                String rLuid = cursor.getString(asinColumn);
                if (luid.equals(rLuid)) {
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
}

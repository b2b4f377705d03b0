/*
 * Does the artist counterpart of the album lookup: it finds an artist's URI by ASIN in the merged
 * artists view, derives that artist's tracks URI, and scans it for a track by ASIN or by luid.
 * Each query's cursor goes to DbUtil.closeCursor on both the found and the not-found paths.
 */
package com.amazon.mp3.external.api.uri;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.MediaProvider.Artists;
import com.amazon.mp3.library.provider.MediaProvider.CirrusBaseColumns;
import com.amazon.mp3.util.DbUtil;

public class QueryArtistByAsin implements FindUriByAsinJob.QueryEntityById {

    private final Context mContext;

    public QueryArtistByAsin(Context context) {
        mContext = context;
    }

    @Override
    public Uri findCollectionUriByAsin(String asin) {
        // Takes the first row only. With no sort order, the provider's default order decides
        // between duplicates across sources.
        final Cursor cursor = mContext.getContentResolver().query(
                Artists.getContentUri("merged"),
                new String[]{"_id", "artist_asin", "source"},
                "artist_asin = ?",
                new String[]{asin},
                null);

        if (cursor != null && cursor.moveToFirst()) {
            long id = cursor.getLong(cursor.getColumnIndex("_id"));
            int sourceId = cursor.getInt(cursor.getColumnIndex("source"));

            DbUtil.closeCursor(cursor);
            // The row's source number is mapped back to a source key, so the URI points at that
            // source and not at "merged".
            return Artists.getContentUri(
                    CirrusBaseColumns.Source.convertToSourceId(sourceId),
                    id);
        }
        DbUtil.closeCursor(cursor);
        return null;

    }

    @Override
    public Uri convertCollectionUriToTracksUri(Uri collectionUri) {
        return Artists.Tracks.getContentUri(
                MediaProvider.getSource(collectionUri),
                Artists.getArtistId(collectionUri));
    }

    @Override
    public int findTrackIndexInCollectionByAsin(Uri childTracksUri, String trackAsin) {
        Cursor cursor = mContext.getContentResolver().query(childTracksUri,
                new String[]{ "asin" },
                null,
                null,
                null);
        // Returns the position of the first matching ASIN in the provider's default order, e.g. 0
        // for the first row, or -1 for no match or a null or empty cursor. trackAsin must be
        // non-null.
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
        // The selection drops rows with no luid, so positions skip them: with rows [no luid, X], X
        // gives 0. luid must be non-null.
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

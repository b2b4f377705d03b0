/*
 * Resolves song ASINs to track URIs in the merged tracks view, one at a time or as a batch. A
 * single track serves as its own collection: convertCollectionUriToTracksUri returns the URI
 * unchanged, so the job's playable URI is the track's own URI, and the index methods return 0.
 */
package com.amazon.mp3.external.api.uri;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.amazon.mp3.library.provider.MediaProvider.CirrusBaseColumns;
import com.amazon.mp3.library.provider.MediaProvider.Tracks;
import com.amazon.mp3.util.DbUtil;

import java.util.HashMap;
import java.util.List;

public class QuerySongByAsin implements FindUriByAsinJob.QueryEntityById {

    private final Context mContext;

    public QuerySongByAsin(Context context) {
        mContext = context;
    }

    @Override
    public Uri findCollectionUriByAsin(String asin) {
        final Cursor cursor = mContext.getContentResolver().query(
                Tracks.getContentUri("merged"),
                new String[]{"_id", "asin", "source"},
                "asin = ?",
                new String[]{asin},
                null);

        // A null cursor returns null straight away. Otherwise the cursor is closed on both the
        // found and the not-found branches before returning.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndex("_id"));
                int sourceId = cursor.getInt(cursor.getColumnIndex("source"));

                DbUtil.closeCursor(cursor);
                return Tracks.getContentUri(
                        CirrusBaseColumns.Source.convertToSourceId(sourceId),
                        id);
            } else {
                DbUtil.closeCursor(cursor);
                return null;
            }
        }

        return null;
    }

    /**
     * Batch lookup with one query that has one placeholder per ASIN, e.g. three ASINs give "asin
     * in (?,?,?)" bound to those three values. The map holds only ASINs that matched, and when
     * several rows share an ASIN, the last row read overwrites the earlier ones. Returns null when
     * the query yields no cursor.
     */
    public HashMap<String, Uri> findCollectionUrisByAsin(List<String> asins) {
        final StringBuilder placeholders = new StringBuilder();

        for (int i = 0; i < asins.size(); i++) {
            if (i > 0) {
                placeholders.append(",");
            }
            placeholders.append("?");
        }

        final Cursor cursor = mContext.getContentResolver().query(
                Tracks.getContentUri("merged"),
                new String[]{"_id", "asin", "source"},
                "asin in (" + placeholders.toString() + ")",
                asins.toArray(new String[0]),
                null);

        final HashMap<String, Uri> result = new HashMap<String, Uri>();

        if (cursor == null) {
            return null;
        }

        // The cursor starts before the first row, so calling moveToNext alone visits every row.
        while (cursor.moveToNext()) {
            long id = cursor.getLong(cursor.getColumnIndex("_id"));
            int sourceId = cursor.getInt(cursor.getColumnIndex("source"));

            result.put(
                    cursor.getString(cursor.getColumnIndex("asin")),
                    Tracks.getContentUri(CirrusBaseColumns.Source.convertToSourceId(sourceId), id));
        }

        DbUtil.closeCursor(cursor);

        return result;
    }

    @Override
    public Uri convertCollectionUriToTracksUri(Uri collectionUri) {
        return collectionUri;
    }

    @Override
    public int findTrackIndexInCollectionByAsin(Uri childTracksUri, String trackAsin) {
        // here we suppose that collectionUri is in fact items uri
        return 0;
    }

    @Override
    public int findTrackIndexInCollectionByLuid(Uri childTracksUri, String luid) {
        return 0;
    }
}

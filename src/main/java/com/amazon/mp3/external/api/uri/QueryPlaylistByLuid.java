/*
 * Finds a track by its luid inside a playlist for FindUriByAsinJob, working from a playlist URI
 * rather than an ASIN. convertCollectionUriToTracksUri turns a playlist URI into the UDO playlist
 * tracks URI, and findTrackIndexInCollectionByLuid scans that URI for the track. The ASIN methods
 * return null and 0 without running a query.
 */
package com.amazon.mp3.external.api.uri;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.MediaProvider.Playlists;
import com.amazon.mp3.library.provider.MediaProvider.UdoPlaylists;
import com.amazon.mp3.util.DbUtil;

public class QueryPlaylistByLuid implements FindUriByAsinJob.QueryEntityById {

    private final Context mContext;

    public QueryPlaylistByLuid(Context context) {
        mContext = context;
    }

    @Override
    public Uri convertCollectionUriToTracksUri(Uri collectionUri) {
        // The collection URI must carry a source and a playlist id that Playlists.getPlaylistId
        // can read.
        return UdoPlaylists.Tracks.getContentUri(
                MediaProvider.getSource(collectionUri),
                Playlists.getPlaylistId(collectionUri));
    }

    @Override
    public int findTrackIndexInCollectionByLuid(Uri childTracksUri, final String luid) {
        Cursor cursor = mContext.getContentResolver().query(childTracksUri,
                new String[]{ "PlaylistTrack.track_luid" },
                null,
                null,
                null);
        // Returns the position of the first matching row in the provider's default order, or -1
        // for no match or a null or empty cursor. luid must be non-null, because equals is called
        // on it.
        int index = -1;
        if (cursor != null && cursor.moveToFirst()) {
            int asinColumn = cursor.getColumnIndex("track_luid");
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

    @Nullable
    @Override
    public Uri findCollectionUriByAsin(String asin) {
        return null;
    }

    @Override
    public int findTrackIndexInCollectionByAsin(Uri childTracksUri, String trackAsin) {
        return 0;
    }
}

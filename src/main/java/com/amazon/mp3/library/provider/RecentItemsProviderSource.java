/*
 * Serves read-only queries for recent items by passing one matched URI code to RecentItemsManager,
 * and every write method throws. The context saved by onRegistered is used by query, so
 * registration must happen first.
 */
package com.amazon.mp3.library.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import com.amazon.mp3.library.provider.source.nowplaying.RecentItemsManager;

public class RecentItemsProviderSource implements ProviderSource {
    /**
     * Set only by onRegistered and left null until then.
     */
    private Context mContext;

    @Override
    public void onRegistered(Context context) {
        mContext = context;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) throws SQLException {
        // Like insert and update, this always throws RuntimeException, while bulkInsert throws
        // UnsupportedOperationException instead.
        throw new RuntimeException("NowPlayingSource.delete() not implemented");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new RuntimeException("NowPlayingSource.insert() not implemented");
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int matchCode = DefaultUriMatcher.match(uri);
        // The optional "limit" query parameter is forwarded unchanged and is null when the URI has
        // none.
        String limitClause = uri.getQueryParameter("limit");
        switch (matchCode) {
            case 20:
                return RecentItemsManager.getInstance(mContext).queryRecentItems(projection, selection, selectionArgs, sortOrder, limitClause);
            default:
                // Any match code other than 20 ends here.
                throw new IllegalArgumentException("NowPlayingSource.query(): unknown uri " + uri);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new RuntimeException("NowPlayingSource.update() not implemented");
    }
}

/*
 * Sync step that calls PrimePlaylistUtil to retry prime playlist unfollows that previously failed,
 * passing the application context held by the base class. It returns 0 whenever that call returns
 * normally.
 */
package com.amazon.mp3.library.service.sync;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.amazon.mp3.prime.PrimePlaylistUtil;
import com.amazon.mp3.util.Log;

public class RetryCachedUnfollowPrimePlaylistSyncOperation extends SyncOperation {

    private static final String TAG = RetryCachedUnfollowPrimePlaylistSyncOperation.class.getSimpleName();

    public RetryCachedUnfollowPrimePlaylistSyncOperation(Context context, SQLiteDatabase db) {
        super(context, db);
    }

    @Override
    int sync() throws AccountStatusException {
        Log.debug(TAG, "Starting UnfollowPrimePlaylistSyncOperation");
        PrimePlaylistUtil.retryFailedUnfollowPrimePlaylists(mContext);
        Log.debug(TAG, "End of UnfollowPrimePlaylistSyncOperation");
        return 0;
    }
}

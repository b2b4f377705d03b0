/*
 * Clears expired entries from the Prime CTA cache no more often than once an hour. The next clear
 * time is stored in shared preferences, so the schedule carries over to new instances.
 */
package com.amazon.mp3.library.service.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.amazon.mp3.prime.CTAPrimeCache;
import com.amazon.mp3.util.Log;

public class CtaSyncOperation extends SyncOperation {
    private static final String TAG = CtaSyncOperation.class.getSimpleName();

    private CTAPrimeCache mCtaPrimeCache;
    private SharedPreferences mSharedPreferences;
    private long mNextCacheClearTime = Long.MIN_VALUE;

    CtaSyncOperation(final Context context, final SQLiteDatabase database) {
        super(context, database);
        mCtaPrimeCache = new CTAPrimeCache(getContext());
        mSharedPreferences = context.getSharedPreferences("com.amazon.mp3_cta", Context.MODE_PRIVATE);
        // With no stored value the time is 0, which is in the past, so the first sync clears at
        // once.
        mNextCacheClearTime = mSharedPreferences.getLong("next_clear_time", 0);
    }

    /**
     * Perform periodic cleanup of the CTA table of tracks, removing the tracks that have expired.
     */
    @Override
    int sync() throws AccountStatusException {
        final long currentTime = System.currentTimeMillis();
        Log.debug(TAG, "Next clear in " + (mNextCacheClearTime - currentTime) + "ms");
        long timeUntilNextClear = mNextCacheClearTime - currentTime;
        // Also clears when the stored time lies further ahead than one cache item's maximum
        // lifetime, so a stored time that is too far ahead cannot postpone clearing indefinitely.
        if (timeUntilNextClear < 0L || timeUntilNextClear >= mCtaPrimeCache.getCacheItemMaxLifetime()) { // is it time to delete expired track purchase breadcrumbs?
            // next clear no earlier than one hour from now
            mNextCacheClearTime = Math.max(mCtaPrimeCache.clearExpiredTracks("album_asin"), currentTime + 3600000L);
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putLong("next_clear_time", mNextCacheClearTime);
            // commit writes the new time synchronously before sync returns.
            editor.commit();
            Log.debug(TAG, "Scheduling next cache clear in " + (mNextCacheClearTime - currentTime) + "ms");
        }
        return SyncErrorCodes.OK;
    }
}

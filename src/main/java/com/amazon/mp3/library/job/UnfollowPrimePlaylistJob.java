/*
 * Unfollows a playlist by asin. If a luid is known and bypassRemoteDelete is false, it first
 * deletes the playlist remotely through MC2PlaylistApi. Only when that succeeds, or is skipped,
 * does it clear the local follow data, cancel and delete any offline copy, recompute the
 * followed-playlists setting from the playlists that remain, notify observers, and return
 * RESULT_SUCCESS. A false result from the remote call returns RESULT_ERROR and leaves local data
 * as it was.
 */
package com.amazon.mp3.library.job;

import android.content.Context;
import android.text.TextUtils;

import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.net.AbstractHttpClient;
import com.amazon.mp3.net.service.ServiceException;
import com.amazon.mp3.playlist.PrimePlaylistFollowState;
import com.amazon.mp3.playlist.api.MC2PlaylistApi;
import com.amazon.mp3.playlist.db.PrimePlaylistDatabaseManager;
import com.amazon.mp3.prime.PrimePlaylistUtil;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.util.Log;

/**
 * A Job to unfollow a prime playlist
 * This will:
 * 1. delete the playlist through the MC2 playlist API
 * 2. remove follow metadata from mobile db
 * 3. remove any offline downloads
 */
public class UnfollowPrimePlaylistJob extends Job {

    private static final String TAG = "UnfollowPrimePlaylistJob";

    private PrimePlaylistFollowState mFollowState;
    private String mPrimePlaylistLuid;
    private final String mPrimePlaylistAsin;
    /**
     * When true, run skips the remote delete and goes straight to local cleanup, as if the remote
     * call had succeeded.
     */
    private boolean mBypassRemoteDelete;
    private int mErrorCode;
    private String mErrorLog;

    public UnfollowPrimePlaylistJob(final String primePlaylistAsin,
            final String primePlaylistLuid, boolean bypassRemoteDelete) {
        mPrimePlaylistAsin = primePlaylistAsin;
        mPrimePlaylistLuid = primePlaylistLuid;
        mBypassRemoteDelete = bypassRemoteDelete;
    }

    @Override
    public int run() throws Exception {
        return unfollowPlaylist(getContext());
    }

    private int unfollowPlaylist(final Context context)
            throws ServiceException, AbstractHttpClient.HttpClientException {
        if (TextUtils.isEmpty(mPrimePlaylistAsin)) {
            // An empty asin throws rather than returning RESULT_ERROR, and mErrorCode and
            // mErrorLog are set first so a caller can read them.
            mErrorCode = -1;
            mErrorLog = "prime playlist asin is null or empty!";
            throw new IllegalStateException(mErrorLog);
        }

        // Starts as true so that an empty luid or a bypass both count as a successful remote step.
        boolean isRemoteDeleted = true;
        if (!TextUtils.isEmpty(mPrimePlaylistLuid)) {
            final MC2PlaylistApi mc2PlaylistApi = new MC2PlaylistApi();
            if (!mBypassRemoteDelete) {
                // Exceptions from deletePlaylist are declared, not caught, so they leave run
                // before any local cleanup.
                isRemoteDeleted = mc2PlaylistApi.deletePlaylist(context, mPrimePlaylistLuid);
            }
        }

        if (isRemoteDeleted) {
            // remove follow metadata from mobile db
            mFollowState = PrimePlaylistFollowState.UNFOLLOWED;
            PrimePlaylistDatabaseManager dbMgr = new PrimePlaylistDatabaseManager(context);
            dbMgr.unfollow(mPrimePlaylistAsin);

            // remove any existing download of the prime playlist
            PrimePlaylistUtil.cancelPrimePlaylistDownload(context, mPrimePlaylistAsin);
            // The offline copy's id is the prefix localPrimePlaylist- joined with the luid; for
            // example, luid abc gives localPrimePlaylist-abc.
            PrimePlaylistUtil.deleteOfflinePrimePlaylist(context, "localPrimePlaylist-" + mPrimePlaylistLuid);

            // "has followed prime" is set only when the user still has followed prime playlists
            boolean hasRemainedPrimePlaylist = new PrimePlaylistDatabaseManager().hasPrimePlaylists("cirrus");
            SettingsUtil.setHasFollowedPrimePlaylists(context, hasRemainedPrimePlaylist);

            // Notify observers that the collection has changed
            context.getContentResolver().notifyChange(CirrusMediaSource.NOTIFICATION_URI, null);

            return Job.RESULT_SUCCESS;
        } else {
            Log.error(TAG, "Error unfollowing playlist (API call)");
            return Job.RESULT_ERROR;
        }
    }

    public String getPrimePlaylistLuid() {
        return mPrimePlaylistLuid;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorLog() {
        return mErrorLog;
    }
}

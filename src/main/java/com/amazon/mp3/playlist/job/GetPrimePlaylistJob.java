/*
 * Background job that loads one catalog playlist by id in one of three ways: following it into the
 * library, fetching it as a shared user playlist, or fetching it as a prime playlist. addToLibrary
 * takes precedence over the shared flag. After a successful fetch, it takes the followed flag from
 * the cache when the fetched playlist is not followed, and decides whether the local copy is
 * updatable. Callers read the outcome through getPlaylist and isIsLocalPrimePlaylistUpdateable
 * after run returns success.
 */
package com.amazon.mp3.playlist.job;

import android.text.TextUtils;

import com.amazon.mp3.playlist.CatalogPlaylist;
import com.amazon.mp3.playlist.db.PrimePlaylistDatabase;
import com.amazon.mp3.prime.PrimePlaylistUtil;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.util.Log;

public class GetPrimePlaylistJob extends Job
{
    private static final String TAG = GetPrimePlaylistJob.class.getSimpleName();

    private final PrimePlaylistDatabase mCache;
    private final String mPlaylistId;
    private final int mPlaylistSource;
    private final boolean mAddToLibrary;
    private final boolean mIsSharedUserPlaylist;
    private final boolean mShouldShowSuccessfulUserInterface;

    /**
     * Result fields written by run. Both keep their defaults, null and false, when run stops at
     * the id check.
     */
    private CatalogPlaylist mPlaylist;
    private boolean mIsLocalPrimePlaylistUpdateable;

    public GetPrimePlaylistJob(final PrimePlaylistDatabase cache,
                               final String playlistId,
                               final int playlistSource,
                               final boolean addToLibrary,
                               final boolean isSharedUserPlaylist)
    {
        // Shows the success UI by default. The flag only matters when addToLibrary is true, since
        // only that branch passes it on.
        this(cache, playlistId, playlistSource, addToLibrary, isSharedUserPlaylist, true);
    }

    public GetPrimePlaylistJob(
        final PrimePlaylistDatabase cache,
        final String playlistId,
        final int playlistSource,
        final boolean addToLibrary,
        final boolean isSharedUserPlaylist,
        final boolean shouldShowSuccessfulUserInterface)
    {
        super();

        mCache = cache;
        mPlaylistId = playlistId;
        mPlaylistSource = playlistSource;
        mAddToLibrary = addToLibrary;
        mIsSharedUserPlaylist = isSharedUserPlaylist;
        mShouldShowSuccessfulUserInterface = shouldShowSuccessfulUserInterface;
    }

    @Override
    public int run() throws Exception
    {
        if (TextUtils.isEmpty(mPlaylistId))
        {
            Log.error(TAG, "Cannot retrieve Playlist without an ID");
            return Job.RESULT_ERROR;
        }
        if (mAddToLibrary) {
            mPlaylist = PrimePlaylistUtil.followPrimePlaylist(this.getContext(),
                    mCache,
                    mPlaylistSource,
                    mPlaylistId,
                    mShouldShowSuccessfulUserInterface);
        }
        else if (mIsSharedUserPlaylist) {
            mPlaylist = PrimePlaylistUtil.fetchSharedUserPlaylist(mCache,
                    mPlaylistSource,
                    mPlaylistId);
        }
        else {
            mPlaylist = PrimePlaylistUtil.fetchPrimePlaylist(mCache,
                    mPlaylistSource,
                    mPlaylistId);
        }

        if (mPlaylist == null)
        {
            return Job.RESULT_ERROR;
        }
        else if (!mPlaylist.isFollowed())
        {
            // A playlist the fetch reports as not followed takes the cached followed state for its
            // luid instead, so a locally followed playlist stays marked as followed.
            final boolean isFollowed = PrimePlaylistUtil.getExistingFollowedState(mCache, mPlaylist.getLuid(), mPlaylistSource);
            mPlaylist.setFollowed(isFollowed);
        }

        // The cache check is skipped and the flag forced to false when there is no luid or the
        // source is anything but 0. For example, source 1 always yields false.
        if (TextUtils.isEmpty(mPlaylist.getLuid()) || mPlaylistSource != 0)
        {
            mIsLocalPrimePlaylistUpdateable = false;
        }
        else
        {
            mIsLocalPrimePlaylistUpdateable = PrimePlaylistUtil.isLocalPrimePlaylistUpdatable(mCache, mPlaylist);
        }

        return Job.RESULT_SUCCESS;

    }

    /**
     * Get the retrieved {@link com.amazon.mp3.playlist.CatalogPlaylist}.
     *
     * @return The playlist
     */
    public CatalogPlaylist getPlaylist()
    {
        return mPlaylist;
    }

    public boolean isIsLocalPrimePlaylistUpdateable()
    {
        return mIsLocalPrimePlaylistUpdateable;
    }
}

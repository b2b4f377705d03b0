/*
 * Follows a playlist by asin. The remote MC2PlaylistApi call returns the playlist luid, which is
 * then stored with the asin through PrimePlaylistDatabaseManager; the follow state becomes
 * FOLLOWING, the followed-playlists setting is set, and observers of
 * CirrusMediaSource.NOTIFICATION_URI are notified. On any exception from the remote call, the job
 * records -1 and the message and returns RESULT_ERROR, and run posts a toast to the default
 * handler. The getters expose the state, the luid and the error details after run.
 */
package com.amazon.mp3.library.job;

import android.text.TextUtils;
import android.widget.Toast;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.net.AbstractHttpClient;
import com.amazon.mp3.net.service.ServiceException;
import com.amazon.mp3.playlist.PrimePlaylistFollowState;
import com.amazon.mp3.playlist.api.MC2PlaylistApi;
import com.amazon.mp3.playlist.db.PrimePlaylistDatabaseManager;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.util.BauhausToastUtils;

/**
 * A Job to follow a prime playlist
 * through the MC2 playlist API.
 */
public class FollowPrimePlaylistJob extends Job {

    /**
     * Built in the constructor from the application context, so the database manager exists before
     * run.
     */
    private final PrimePlaylistDatabaseManager mDbHandler;
    private PrimePlaylistFollowState mFollowState;
    private String mPrimePlaylistLuid;
    private final String mPrimePlaylistAsin;
    private int mErrorCode;
    private String mErrorLog;

    public FollowPrimePlaylistJob(final String primePlaylistAsin) {
        mPrimePlaylistAsin = primePlaylistAsin;
        mDbHandler = new PrimePlaylistDatabaseManager(AmazonApplication.getContext());
    }

    @Override
    public int run() throws Exception {
        int result = followPlaylist();
        if (Job.RESULT_ERROR == result) {
            showErrorToast();
        }
        return result;
    }

    private int followPlaylist() {
        if (TextUtils.isEmpty(mPrimePlaylistAsin)) {
            // An empty asin throws instead of returning RESULT_ERROR, so run shows no toast for
            // it.
            mErrorCode = -1;
            mErrorLog = "prime playlist asin not available!";
            throw new IllegalStateException(mErrorLog);
        }

        try {
            final MC2PlaylistApi mc2PlaylistApi = new MC2PlaylistApi();

            mPrimePlaylistLuid = mc2PlaylistApi.followPlaylistByAsin(
                    AmazonApplication.getContext(), mPrimePlaylistAsin);
        } catch (AbstractHttpClient.CanceledException e) {
            mErrorCode = -1;
            mErrorLog = e.getMessage();
            return Job.RESULT_ERROR;
        } catch (AbstractHttpClient.FailedException e) {
            mErrorCode = -1;
            mErrorLog = e.getMessage();
            return Job.RESULT_ERROR;
        } catch (AbstractHttpClient.UnexpectedHttpStatusException e) {
            mErrorCode = -1;
            mErrorLog = e.getMessage();
            return Job.RESULT_ERROR;
        } catch (AbstractHttpClient.IncompleteResultException e) {
            mErrorCode = -1;
            mErrorLog = e.getMessage();
            return Job.RESULT_ERROR;
        } catch (ServiceException e) {
            mErrorCode = -1;
            mErrorLog = e.getMessage();
            return Job.RESULT_ERROR;
        } catch (Exception e) {
            mErrorCode = -1;
            mErrorLog = e.getMessage();
            return Job.RESULT_ERROR;
        }

        // follow playlist on mobile db
        mDbHandler.follow(mPrimePlaylistAsin, mPrimePlaylistLuid);
        // mFollowState stays null until a follow succeeds, and mPrimePlaylistLuid stays null after
        // a failed call.
        mFollowState = PrimePlaylistFollowState.FOLLOWING;

        // mark that a prime playlist has been followed
        SettingsUtil.setHasFollowedPrimePlaylists(getContext(), true);

        // Notify observers that the collection has changed
        getContext().getContentResolver().notifyChange(
                CirrusMediaSource.NOTIFICATION_URI, null);

        return Job.RESULT_SUCCESS;
    }

    public PrimePlaylistFollowState getFollowState() {
        return mFollowState;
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

    private void showErrorToast() {
        // The string is resolved before posting, and only the toast display runs on the default
        // handler.
        final String addPrimePlaylist = getContext().getString(R.string.dmusic_unable_to_add_prime_playlist);
        AmazonApplication.getDefaultHandler().post(new Runnable() {
            @Override
            public void run() {
                BauhausToastUtils.showDefaultToast(getContext(),
                        addPrimePlaylist, Toast.LENGTH_SHORT);
            }
        });
    }
}

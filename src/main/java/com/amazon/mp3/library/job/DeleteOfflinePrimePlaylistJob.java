package com.amazon.mp3.library.job;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.playback.PlayStateMutationReason;
import com.amazon.mp3.playback.activity.NowPlayingUtil;
import com.amazon.mp3.prime.PrimePlaylistUtil;
import com.amazon.mp3.service.job.Job;

/**
 * A Job that clears offline copy of prime playlist tracks
 * This will:
 * 1. clear the prime playlist from the now playing collection
 * 2. delete the offline copy of the given playlist
 */
public class DeleteOfflinePrimePlaylistJob extends Job {

    private String mPrimePlaylistLuid;
    private String mPrimePlaylistAsin;

    public DeleteOfflinePrimePlaylistJob(final String primePlaylistAsin,
                                         final String primePlaylistLuid) {
        mPrimePlaylistAsin = primePlaylistAsin;
        mPrimePlaylistLuid = primePlaylistLuid;
    }

    @Override
    public int run() throws IllegalStateException {
        // Now playing is cleared first, keyed by the ASIN under "cirrus-local". Playback drops the
        // tracks before the offline copy is deleted by LUID.
        NowPlayingUtil.clearCollection(AmazonApplication.getContext(),
                MediaProvider.PrimePlaylists.getContentUri("cirrus-local", mPrimePlaylistAsin),
                PlayStateMutationReason.DELETING_TRACKS);
        PrimePlaylistUtil.deleteOfflinePrimePlaylist(getContext(), mPrimePlaylistLuid);
        return Job.RESULT_SUCCESS; // result is always success in the current implementation.
    }
}

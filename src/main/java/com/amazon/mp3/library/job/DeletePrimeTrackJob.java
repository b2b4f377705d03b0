/*
 * Removes one downloaded track, given by asin, from the library. It cancels any download of it,
 * marks it not downloaded in the given database, copies it back as a catalog track and updates
 * playlists through PrimeContentUtil, notifies observers, and queues the asin for removal with
 * AddRemovePrimeManager. A blank asin or an update count of zero ends the job with RESULT_ERROR
 * before any later step.
 */
package com.amazon.mp3.library.job;

import android.database.sqlite.SQLiteDatabase;

import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.prime.cta.AddRemovePrimeManager;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.PrimeContentUtil;
import com.amazon.mp3.util.StringUtil;

import java.util.ArrayList;

public class DeletePrimeTrackJob extends Job {
    private static final String TAG = "DeletePrimeTrackJob";
    private final String mAsin;
    private SQLiteDatabase mDb;

    public DeletePrimeTrackJob(final SQLiteDatabase db, final String asin) {
        mAsin = asin;
        mDb = db;
    }

    @Override
    public int run() throws Exception {
        if (StringUtil.isNullOrWhiteSpaces(mAsin)) {
            return Job.RESULT_ERROR;
        }
        MusicDownloader.getInstance(this.getContext()).cancel(mAsin);

        final ArrayList<String> asins = new ArrayList<String>();
        asins.add(mAsin);
        // The util takes a list, so the single asin is wrapped; a return of zero means no row
        // matched, and the copy, the notice and the queueing are all skipped.
        if (PrimeContentUtil.markPrimeLibraryTracksAsNotDownloaded(mDb, asins) == 0) {
            Log.error(TAG, "Unable to update track %s for deletion", mAsin);
            return Job.RESULT_ERROR;
        }
        PrimeContentUtil.copyAsCatalogTrackAndUpdatePlaylist(mDb, asins);

        // Notify observers that the collection has changed
        this.getContext().getContentResolver().notifyChange(
                CirrusMediaSource.NOTIFICATION_URI, null);
        AddRemovePrimeManager.getInstance(getContext()).queueTrackToRemove(mAsin);
        Log.info(TAG, "Put the track with asin: %s into deletion queue from cloud", mAsin);
        return Job.RESULT_SUCCESS;
    }
}

/*
 * Adds one track, given by its asin, to the library as a job: it writes the track through
 * PrimePlaylistDatabaseManager, tells observers of CirrusMediaSource.NOTIFICATION_URI that the
 * collection changed, then queues the same asin with AddRemovePrimeManager and returns
 * RESULT_SUCCESS unless a call throws.
 */
package com.amazon.mp3.library.job;

import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.playlist.db.PrimePlaylistDatabaseManager;
import com.amazon.mp3.prime.cta.AddRemovePrimeManager;
import com.amazon.mp3.service.job.Job;

/**
 * Add a Prime playlist track to the library
 */
public class AddPrimePlaylistTrackJob extends Job {
    private final String mAsin;

    public AddPrimePlaylistTrackJob(String asin) {
        this.mAsin = asin;
    }

    @Override
    public int run() throws Exception {
        PrimePlaylistDatabaseManager dbManager = new PrimePlaylistDatabaseManager(getContext());
        dbManager.addTrackToLibrary(mAsin);

        // Notify observers that the collection has changed
        getContext().getContentResolver().notifyChange(
                CirrusMediaSource.NOTIFICATION_URI, null);
        AddRemovePrimeManager.getInstance(getContext()).queueTrackToAdd(mAsin);
        return Job.RESULT_SUCCESS;
    }
}

/*
 * Adds a set of tracks, given by asin, to the library database and queues them with
 * AddRemovePrimeManager. The constructor opens the writable CirrusDatabase up front. run then
 * inserts the tracks through PrimeContentUtil, notifies observers of
 * CirrusMediaSource.NOTIFICATION_URI and queues every asin. When the insert count is zero, run
 * also starts a sync at once and a second sync 4000 ms later on a HandlerThread of its own.
 */
package com.amazon.mp3.library.job;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;

import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.library.service.sync.SyncService;
import com.amazon.mp3.prime.cta.AddRemovePrimeManager;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.util.PrimeContentUtil;

import java.util.Collection;
import java.util.Collections;

/**
 * Add a list of Prime tracks to the library.
 */
public class AddPrimeTrackJob extends Job {

    private final Collection<String> mAsins;
    private SQLiteDatabase mDb;

    public AddPrimeTrackJob(Context context, String asin) {
        // Wraps the single asin in a one-element immutable set, so both constructors share one
        // path.
        this(context, Collections.singleton(asin));
    }

    public AddPrimeTrackJob(Context context, Collection<String> asins) {
        mDb = CirrusDatabase.getWritableDatabase(context);
        mAsins = asins;
    }

    @Override
    public int run() throws Exception {
        final int totalTracksAdded = PrimeContentUtil.addPrimeTracksInDb(mDb, mAsins);
        // Notify observers that the collection has changed
        getContext().getContentResolver().notifyChange(
                CirrusMediaSource.NOTIFICATION_URI, null);

        AddRemovePrimeManager.getInstance(getContext()).queueTracksToAdd(mAsins);
        // The queueing above runs whatever the count is; only a count of zero adds the two syncs.
        if (totalTracksAdded == 0) {
            // start a sync now and a second one after a delay on a background thread
            SyncService.startSync(getContext(), 1024);
            final HandlerThread handlerThread = new HandlerThread("BackgroundHandlerThread");
            handlerThread.start();

            // The delayed runnable quits its HandlerThread after the second sync, so the thread
            // lives only for this one post.
            new Handler(handlerThread.getLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SyncService.startSync(getContext(), 18);
                            handlerThread.quit();
                        }
                    }, 4000L
            );
        }
        return Job.RESULT_SUCCESS;
    }

    /**
     * Returns the number of asins handed in, not the count that run inserted, so it gives the same
     * value before and after run.
     */
    public int getTracksAddedCount() {
        return mAsins.size();
    }
}

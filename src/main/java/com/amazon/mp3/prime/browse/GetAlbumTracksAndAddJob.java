package com.amazon.mp3.prime.browse;

import android.content.Context;

import com.amazon.mp3.library.fragment.AddAndDownloadAlbumTask;
import com.amazon.mp3.library.service.sync.SyncService;
import com.amazon.mp3.prime.browse.metadata.PrimeAlbum;
import com.amazon.mp3.service.job.Job;

/**
 * A job to add an album to the user's library.
 * 1. Run the add and download task for the album
 * 2. Wait for the sync to finish
 */
public class GetAlbumTracksAndAddJob extends Job {

    private final Context mContext;

    private final AddAndDownloadAlbumTask mAddAndDownloadAlbumTask;

    /**
     * Initializes an instance of the GetAlbumTracksAndAddJob.
     *
     * @param context the context.
     * @param albumAsin the album asin.
     */
    public GetAlbumTracksAndAddJob(Context context, String albumAsin) {
        mContext = context;
        // Only the ASIN is set; the other album fields stay null or 0.
        PrimeAlbum album = new PrimeAlbum(null, albumAsin, null, null, null, 0, null, null);
        mAddAndDownloadAlbumTask = new AddAndDownloadAlbumTask(context, album, false);
    }

    @Override
    public int run() throws Exception {
        // Blocks until the add-and-download task finishes, so the sync wait below starts only
        // after it.
        mAddAndDownloadAlbumTask.execute().get();
        SyncService.waitForSync(mContext, 1026);
        return Job.RESULT_SUCCESS;
    }
}

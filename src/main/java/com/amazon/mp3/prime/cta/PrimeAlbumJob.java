/*
 * Runs a PrimeCollectionTask for one album asin as a Job. The task is built once in the
 * constructor, and run returns its fetchCollection result as the job's result. The getters forward
 * to the same task, so they read whatever state that task holds.
 */
package com.amazon.mp3.prime.cta;

import android.content.Context;
import android.net.Uri;

import com.amazon.mp3.external.api.uri.QueryAlbumByAsin;
import com.amazon.mp3.library.fragment.AlbumRemoteMetadataListener;
import com.amazon.mp3.prime.PrimeTracksCache;
import com.amazon.mp3.service.job.Job;
import com.amazon.music.media.playback.util.Clock;

/**
 * This job fetches Prime album information for an album asin
 * through a PrimeCollectionTask.
 */
public class PrimeAlbumJob extends Job {

    private PrimeCollectionTask mPrimeCollectionTask;

    @SuppressWarnings( "deprecation" )
    public PrimeAlbumJob( final Context context, final String albumAsin, final boolean forceRefresh, final AlbumRemoteMetadataListener albumRemoteMetadataListener ) {
        // The task gets Task.NONE, a fresh QueryAlbumByAsin and the current Clock time taken when
        // the job is constructed, not when it runs.
        mPrimeCollectionTask = new PrimeCollectionTask( context, albumAsin, forceRefresh, PrimeCollectionTask.Task.NONE, new QueryAlbumByAsin( context ), Clock.now(), albumRemoteMetadataListener );
    }

    @Override
    public int run() throws Exception {
        // Exceptions thrown by fetchCollection propagate to the job runner unchanged.
        return mPrimeCollectionTask.fetchCollection();
    }

    public boolean hasPrimeContent() {
        return mPrimeCollectionTask.hasPrimeContent();
    }

    public int getPrimeTrackCacheCount() {
        return mPrimeCollectionTask.getPrimeTrackCacheCount();
    }

    public PrimeTracksCache.PrimeUIState getPrimeUIState() {
        return mPrimeCollectionTask.getPrimeUIState();

    }

    public String getAlbumArtUrl() {
        return mPrimeCollectionTask.getCollectionArtUrl();
    }

    public Uri getAlbumUri() {
        return mPrimeCollectionTask.getUri();
    }

}

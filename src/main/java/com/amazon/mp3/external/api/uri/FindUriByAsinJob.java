/*
 * Runs in the background to turn an ASIN into a collection content URI, its playable tracks URI
 * and, optionally, a start track index, using a pluggable QueryByAsin lookup. If the first lookup
 * misses, it waits on a library sync bounded by the configured timeout and looks up once more. The
 * results go back in a Bundle under the RESULT_ keys through setResult.
 */
package com.amazon.mp3.external.api.uri;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.amazon.mp3.library.service.sync.SyncService;
import com.amazon.mp3.service.job.Job;

/**
 * Finds the collection and playable tracks URI for an ASIN, syncing once if it is not found.
 */
public final class FindUriByAsinJob extends Job {

    public static final String RESULT_COLLECTION_URI =
            FindUriByAsinJob.class.getName() + ".extra.COLLECTION_URI";

    public static final String RESULT_PLAYABLE_URI =
            FindUriByAsinJob.class.getName() + ".extra.PLAYABLE_URI";

    /**
     * Present only when a track ASIN was given. The album, artist and playlist lookups store -1
     * here when the track is not in the collection.
     */
    public static final String RESULT_START_TRACK_INDEX =
            FindUriByAsinJob.class.getName() + ".extra.START_TRACK_NUM";

    /**
     * Strategy that the job calls in a fixed order: find the collection, turn it into a tracks
     * URI, then, only if a track ASIN was given, find the index within that URI.
     */
    public interface QueryByAsin {
        @Nullable
        Uri findCollectionUriByAsin(String asin);

        Uri convertCollectionUriToTracksUri(Uri collectionUri);

        int findTrackIndexInCollectionByAsin(Uri childTracksUri, String asin);
    }

    public interface QueryEntityById extends QueryByAsin {

        int findTrackIndexInCollectionByLuid(Uri childTracksUri, String luid);
    }

    private final QueryByAsin mQueryByAsin;
    private final String mCollectionAsin;
    private final long mSyncTimeout;
    private final String mTrackAsin;

    /**
     * Single-ASIN form: with no track ASIN, the result carries no start index.
     */
    FindUriByAsinJob(QueryByAsin content, String asin, long timeout) {
        this(content, asin, null, timeout);
    }

    FindUriByAsinJob(QueryByAsin content, String collectionAsin, String trackAsin, long timeout) {
        mQueryByAsin = content;
        mCollectionAsin = collectionAsin;
        mSyncTimeout = timeout;
        mTrackAsin = trackAsin;
    }

    @Override
    public int run() throws Exception {
        Uri collectionUri = mQueryByAsin.findCollectionUriByAsin(mCollectionAsin);
        // Only one sync is tried. A second miss ends the job with 3 and no result is set.
        if (collectionUri == null) {
            sync();
            // at this point after sync database should have been updated
            collectionUri = mQueryByAsin.findCollectionUriByAsin(mCollectionAsin);
            if (collectionUri == null) {
                return 3;
            }
        }

        Bundle result = new Bundle();
        result.putParcelable(RESULT_COLLECTION_URI, collectionUri);

        final Uri playableTracksUri = mQueryByAsin.convertCollectionUriToTracksUri(collectionUri);
        result.putParcelable(RESULT_PLAYABLE_URI, playableTracksUri);

        if (mTrackAsin !=  null) {
            int startIndex = mQueryByAsin.findTrackIndexInCollectionByAsin(playableTracksUri, mTrackAsin);
            result.putInt(RESULT_START_TRACK_INDEX, startIndex);
        }

        setResult(result);
        return 1;
    }

    private void sync() {
        // The lookup that follows this call depends on the sync having written the missing rows;
        // mSyncTimeout bounds the wait.
        SyncService.waitForSync(getContext(), 1563, mSyncTimeout);
    }
}

package com.amazon.podcast.skills;

import com.amazon.podcast.downloads.Download;
import com.amazon.podcast.storage.PodcastRoomDatabase;

/**
 * Maintains a logical queue for downloaded episodes.
 * Current episode is tracked using the content update time.
 */
enum PlayQueue {
    INSTANCE;

    /**
     * Update time of the current download. It stays 0 until a lookup succeeds.
     */
    private long currentUpdateTime;

    /**
     * Positions the cursor on this episode. An unknown id returns null and leaves the cursor on
     * the earlier episode.
     */
    public Download startAt(final String episodeId, final PodcastRoomDatabase db) {
        Download download = db.downloadsDao().get(episodeId);
        if (download == null) {
            // The episode doesn't exist
            return null;
        }
        // Update current time
        currentUpdateTime = download.getUpdatedTime();
        return download;
    }

    public Download next(final PodcastRoomDatabase db) {
        // The cursor only moves when a neighbour is found.
        Download download = db.downloadsDao().getNext(currentUpdateTime);
        if (download == null) {
            // End of queue
            return null;
        }
        // Update current time
        currentUpdateTime = download.getUpdatedTime();
        return download;
    }

    public Download previous(final PodcastRoomDatabase db) {
        Download download = db.downloadsDao().getPrevious(currentUpdateTime);
        if (download == null) {
            // Beginning of queue
            return null;
        }
        // Update current time
        currentUpdateTime = download.getUpdatedTime();
        return download;
    }
}

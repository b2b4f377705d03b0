package com.amazon.music.media.playback.ratings;

import androidx.annotation.NonNull;

import com.amazon.music.media.playback.MediaItem;

/**
 * Interface to be implemented by classes that provide ratings support.
 */
public interface RatingsProvider {

    /**
     * Returns true if the ratings provider supports setting ratings on {@link MediaItem}s.
     */
    boolean canRateMediaItems();

    /**
     * Adds a RatingsChangedListener. NB: Callbacks on the listener will only be called on the main thread.
     *
     * @param listener - the listener to register
     */
    void addOnRatingsChangedListener(OnRatingsChangedListener listener);

    /**
     * Removes a RatingsChangedListener.
     *
     * @param listener - listener to remove
     */
    void removeOnRatingsChangedListener(OnRatingsChangedListener listener);

    /**
     * Listener interface for notifying listeners that ratings have changed.
     */
    interface OnRatingsChangedListener {
        /**
         * Called when a media item's rating changes.
         */
        void onRatingsChanged(@NonNull MediaItem item, int oldRating, int newRating);

        /**
         * Called when there are significant changes to an unknown number of ratings.
         */
        void onAllRatingsChanged();
    }
}

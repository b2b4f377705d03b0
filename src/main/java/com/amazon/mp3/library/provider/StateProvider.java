package com.amazon.mp3.library.provider;

import android.net.Uri;

import androidx.annotation.Nullable;

/**
 * Interface for providing state information about items.
 */
public interface StateProvider<T> {
    /**
     * Listener for state changed events for an item
     */
    interface Listener<T> {

        /**
         * Invoked after requested state finish setting
         * @param item item that had column value changed
         * @param column column that was changed
         * @param value new value of <code>column</code>
         */
        void onStateChanged(T item, int column, int value);
    }

    /**
     * Get the persisted state and register to receive future state changed events.
     * @param item item
     * @param listener listener for state changed events
     */
    void requestState(T item, @Nullable Listener<T> listener);

    /**
     * @param item item
     * @return true iff item is known to be in library at the time this method is called and false otherwise
     */
    boolean isInLibrary(T item);

    /**
     * @param item item
     * @return true iff item is known to be downloading at the time this method is called and false otherwise
     */
    boolean isDownloading(T item);

    /**
     * @param item item
     * @return true iff item is known to be already downloaded at the time this method is called and false otherwise
     */
    boolean isDownloaded(T item);

    /**
     * @param item item
     * @return true iff item is known to be already purchased at the time this method is called and false otherwise
     */
    boolean isPurchased(T item);

    /**
     * @param item item
     * @return content uri for <code>item</code>
     */
    Uri getContentUri(T item);

    /**
     * Returns a uri for item, like getContentUri, rather than a snapshot of state. The is* methods
     * above answer only for the moment they are called, while a uri can be queried later.
     */
    Uri getAllTracksUri(T item);

}

package com.amazon.mp3.library.provider;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.amazon.mp3.recentlyplayed.RecentlyPlayedItem;

/**
 * Library and download state of recently played items.
 */
public interface RecentlyPlayedItemStateProvider {

    /**
     * Looks up the item's persisted state; the listener is told when it is known.
     */
    void requestState(RecentlyPlayedItem recentlyPlayedItem, @Nullable StateProvider.Listener<RecentlyPlayedItem> listener);

    /** @return the uri of all the tracks of the item */
    Uri getAllTracksUri(RecentlyPlayedItem recentlyPlayedItem);

    /** Records a download state for the content, e.g. when its download was just queued. */
    void setDownloadState(Uri contentUri, int downloadState);

    boolean isInLibrary(RecentlyPlayedItem recentlyPlayedItem);

    boolean isDownloading(RecentlyPlayedItem recentlyPlayedItem);

    boolean isDownloaded(RecentlyPlayedItem recentlyPlayedItem);
}

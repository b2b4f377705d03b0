package com.amazon.music.media.playback.config;

import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.OnLibraryChangedListener;

/**
 * Gives playback access to the user's library: whether a media item is in it or available
 * offline, and adding or removing it.
 */
public interface LibraryAccessProvider {

    boolean isInLibrary(MediaItem mediaItem);

    boolean canAddToLibrary(MediaItem mediaItem);

    void addToLibrary(MediaItem mediaItem);

    void removeFromLibrary(MediaItem mediaItem);

    boolean isAvailableOffline(MediaItem mediaItem);

    /**
     * Refreshes the library state of the given item (for example after it was played).
     */
    void updateLibraryWithItem(MediaItem libraryItem);

    void addOnLibraryChangedListener(OnLibraryChangedListener listener);

    void removeOnLibraryChangedListener(OnLibraryChangedListener listener);
}

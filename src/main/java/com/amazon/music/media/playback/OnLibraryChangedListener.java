package com.amazon.music.media.playback;

/**
 * Told when the user's library changes (items added or removed), so that "in library" states can
 * be checked again.
 */
public interface OnLibraryChangedListener {
    void OnLibraryChanged();
}

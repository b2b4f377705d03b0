package com.amazon.music.media.playback;

/**
 * Told when the play state of a {@link PlaybackController} changes: its {@link PlayStatus},
 * position, current media item or the availability of its actions.
 */
public interface OnPlayStateChangedListener {
    void onPlayStateChanged();
}

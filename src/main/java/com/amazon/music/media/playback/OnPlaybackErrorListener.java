package com.amazon.music.media.playback;

/**
 * Told when playback fails, with the {@link PlaybackException} that says why.
 */
public interface OnPlaybackErrorListener {
    void onPlaybackError(PlaybackException e);
}

package com.amazon.music.media.playback.config;

import com.amazon.music.media.playback.PlaybackController;
import com.amazon.music.media.playback.PlaybackProvider;

/**
 * Saves the playback state (what plays and where) as it changes and restores it when playback
 * starts again, for example after the app process was restarted.
 */
public interface PlaybackPersistenceProvider {

    /**
     * The controller whose state is saved; null stops following a controller.
     */
    void setPlaybackController(PlaybackController controller);

    /**
     * The provider that plays; its state is saved and restored into it.
     */
    void setPlaybackProvider(PlaybackProvider playbackProvider);

    /**
     * Restores the saved state into the playback provider.
     */
    void restore();
}

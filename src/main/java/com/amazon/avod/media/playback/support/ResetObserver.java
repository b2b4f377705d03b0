package com.amazon.avod.media.playback.support;

/**
 * Told when the DRM system is reset, to drop the state it keeps.
 */
public interface ResetObserver {
    void resetState();
}

package com.amazon.music.voice;

/**
 * Told when a playback directive is rejected because the controller can't do it.
 */
public interface UnsupportedActionHandler {
    void onUnsupportedActionReceived();
}

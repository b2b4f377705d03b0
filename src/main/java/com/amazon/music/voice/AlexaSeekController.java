package com.amazon.music.voice;

/**
 * A GUI playback controller that can seek on Alexa's request.
 */
public interface AlexaSeekController {
    void adjustSeekPosition(long interval);

    void setSeekPosition(long position);
}

package com.amazon.music.voice;

/**
 * Transport commands Alexa's audio player sends to the app's player.
 */
public interface AlexaPlaybackController {
    void resume();

    void pause();

    void stop();

    void seek(long offsetInMilliseconds);
}

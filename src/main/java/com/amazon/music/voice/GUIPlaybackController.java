package com.amazon.music.voice;

/**
 * The app player's transport commands that Alexa's GUI playback directives call.
 */
public interface GUIPlaybackController {
    void play();

    void pause();

    void stop();

    void next();

    void previous();
}

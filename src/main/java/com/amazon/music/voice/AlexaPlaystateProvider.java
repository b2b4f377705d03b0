package com.amazon.music.voice;

/**
 * The app player's state as Alexa's audio player reports it.
 */
public interface AlexaPlaystateProvider {
    boolean isIdle();

    boolean isPlaying();

    boolean isPaused();

    boolean isBuffering();

    boolean isEnded();

    long getCurrentPosition();

    long getDuration();
}

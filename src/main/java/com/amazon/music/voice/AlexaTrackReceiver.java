package com.amazon.music.voice;

/**
 * Receives the streams Alexa asks the app to play or queue.
 */
public interface AlexaTrackReceiver {
    void playTrack(String url, String token);

    void enqueueTrack(String url, String token);

    void clearQueue();
}

package com.amazon.music.chromecast;

/**
 * Told how loading a track on the Cast receiver went and of playback changes made on the
 * receiver itself.
 */
public interface PlaybackListener {

    void onLoadSuccess();

    /**
     * errorCode is the status code of the failed load, 913 when there was no session or 914 when
     * there was no remote media client.
     */
    void onLoadError(int errorCode);

    void onPlaybackComplete();

    void onRemotePlay();

    void onRemotePause();
}

package com.amazon.music.media.playback;

import com.amazon.digitalmusicplayback.MTSAttributes;

/**
 * Receives the player's streaming metrics events for a track, each with the metrics attributes
 * the player collected.
 */
public interface OnPlaybackMetricsListener {

    void streamingInitiated(int trackId, MTSAttributes mtsAttributes);

    void onTrackFinished(int trackId, MTSAttributes mtsAttributes);

    void streamingInitFailed(int trackId, MTSAttributes mtsAttributes);

    void playbackTerminated(int trackId, MTSAttributes mtsAttributes);

    void streamingRequiredRebuffering(int trackId, float durationSeconds, MTSAttributes mtsAttributes);
}

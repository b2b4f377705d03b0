/*
 * Declares seven abstract callbacks, one per stream event, each naming the track by an int ID and
 * passing its MTSAttributes.
 */
package com.amazon.digitalmusicplayback;

/**
 * Receives the engine's per-track playback metrics, each with the track's MTS attributes.
 */
public abstract class MetricsListener {
    public abstract void streamingInitiated(int trackId, MTSAttributes mtsAttributes);

    public abstract void streamingInitFailed(int trackId, MTSAttributes mtsAttributes);

    /**
     * The only callback that carries a value beyond the ID and the attributes: a float duration.
     */
    public abstract void streamingRequiredRebuffering(int trackId, float durationSeconds, MTSAttributes mtsAttributes);

    public abstract void trackStreamed(int trackId, MTSAttributes mtsAttributes);

    public abstract void trackPlayedLocally(int trackId, MTSAttributes mtsAttributes);

    public abstract void localPlaybackFinished(int trackId, MTSAttributes mtsAttributes);

    public abstract void playbackTerminated(int trackId, MTSAttributes mtsAttributes);
}

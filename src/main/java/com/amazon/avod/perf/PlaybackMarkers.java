package com.amazon.avod.perf;

/**
 * Markers of a playback's progress given to the Profiler.
 */
public enum PlaybackMarkers implements Marker {
    PLAYBACK_ONPREPARED;

    @Override
    public String getName() {
        return name();
    }
}

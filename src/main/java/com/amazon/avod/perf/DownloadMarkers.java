package com.amazon.avod.perf;

/**
 * Markers of the caches' and downloads' progress given to the Profiler.
 */
public enum DownloadMarkers implements Marker {
    PLAYBACK_PERF_WRITABLE_CACHE_RECORD_STATE;

    @Override
    public String getName() {
        return name();
    }
}

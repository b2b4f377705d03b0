package com.amazon.mp3.playback.casting;

import androidx.annotation.NonNull;

import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg;

/**
 * Receives the legs of a queue transfer to a casting device, for latency tracking.
 */
public interface CastingLatencyCallback {
    void trackCastingTransferQueue(@NonNull LatencyTrackingLeg latencyLeg);
}

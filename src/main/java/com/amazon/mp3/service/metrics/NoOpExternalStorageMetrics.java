package com.amazon.mp3.service.metrics;

/**
 * Empty implementation of the ExternalStorageMetrics interface.
 *
 */
public class NoOpExternalStorageMetrics implements ExternalStorageMetrics {

    @Override
    public void recordDeviceChosen() {
        // NO-OP implementation
    }

    @Override
    public void recordDeviceDownload(TrackType trackType) {
        // NO-OP implementation
    }

    @Override
    public void recordSDCardChosen() {
        // NO-OP implementation
    }

    @Override
    public void recordSDCardInserted() {
        // NO-OP implementation
    }

    @Override
    public void recordSDCardDownload(TrackType trackType) {
        // NO-OP implementation
    }

    @Override
    public void recordSDCardRemoved() {
        // NO-OP implementation
    }
}

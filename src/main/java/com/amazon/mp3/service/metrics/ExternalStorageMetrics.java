package com.amazon.mp3.service.metrics;

/**
 * Records where downloads are stored: the device or an SD card.
 */
public interface ExternalStorageMetrics {
    enum TrackType {
        OWNED, PRIME
    }

    void recordDeviceChosen();

    void recordDeviceDownload(TrackType trackType);

    void recordSDCardChosen();

    void recordSDCardInserted();

    void recordSDCardDownload(TrackType trackType);

    void recordSDCardRemoved();
}

package com.amazon.mp3.service.metrics;

/**
 * This class serves as a place holder so that external storage metrics are not
 * sent for the MP3 Android Market build.
 *
 */
public class ExternalStorageMetricsMarket implements ExternalStorageMetrics {
    /**
     * Every ExternalStorageMetrics method in this class has an empty body, so device and SD card
     * events passed here record nothing.
     */
    private final BaseMetricsRecorder mRecorder;

    /**
     * Choosing device or SD card storage, inserting or removing a card, or downloading a track of
     * any TrackType leaves no metric, whatever recorder is passed.
     */
    public ExternalStorageMetricsMarket(final BaseMetricsRecorder recorder) {
        mRecorder = recorder;
    }

    /**
     * @see com.amazon.mp3.service.metrics.ExternalStorageMetrics#recordDeviceChosen()
     */
    @Override
    public void recordDeviceChosen() {
    }

    /**
     * @see com.amazon.mp3.service.metrics.ExternalStorageMetrics#recordDeviceDownload(
     *  ExternalStorageMetrics.TrackType)
     */
    @Override
    public void recordDeviceDownload(TrackType trackType) {
    }

    /**
     * @see com.amazon.mp3.service.metrics.ExternalStorageMetrics#recordSDCardChosen()
     */
    @Override
    public void recordSDCardChosen() {
    }

    /**
     * @see com.amazon.mp3.service.metrics.ExternalStorageMetrics#recordSDCardInserted()
     */
    @Override
    public void recordSDCardInserted() {
    }

    /*
     * (non-Javadoc)
     * @see com.amazon.mp3.service.metrics.ExternalStorageMetrics#recordSDCardDownload(
     * com.amazon.mp3.service.metrics.ExternalStorageMetrics.TrackType)
     */
    @Override
    public void recordSDCardDownload(TrackType trackType) {
    }

    /**
     * @see com.amazon.mp3.service.metrics.ExternalStorageMetrics#recordSDCardRemoved()
     */
    @Override
    public void recordSDCardRemoved() {
    }

}

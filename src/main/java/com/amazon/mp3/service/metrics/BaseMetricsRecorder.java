/*
 * Holds the five metric groups that callers fetch through IMetricsRecorder, each starting as a
 * no-op object that a subclass may replace with a working one. Subclasses also supply a factory
 * wrapper that builds named metric events, increments their counters and records them. A single
 * process-wide recorder is created lazily by the static getter and reused on every later call.
 */
package com.amazon.mp3.service.metrics;

import android.content.Context;

/**
 * Base class for {@link IMetricsRecorder} implementations. Contains most of the state but no
 * logic
 */
public abstract class BaseMetricsRecorder implements IMetricsRecorder {
    /**
     * An event is built from a source and metric name, given its counter values through
     * MetricEventWrapper, and then passed back to record.
     */
    public interface MetricsFactoryWrapper {
        public MetricEventWrapper createMetricEvent(String source, String metricName);
        public void record(MetricEventWrapper metricEvent);
    }

    public interface MetricEventWrapper {
        public void incrementCounter(String countName, int value);
    }

    /**
     * Assigned only inside the synchronized static getter, so every read and write of it happens
     * under the class lock.
     */
    private static IMetricsRecorder sMetricsRecorder;

    private ExternalStorageMetrics mExternalStorageMetrics;
    private FirstTimeUseMetrics mFirstTimeUseMetrics;
    private RecurrentUseMetrics mRecurrentUseMetrics;
    private LoginMetrics mLoginMetrics;
    private ReferralAndCampaignMetrics mReferralAndCampaignMetrics;

    private final String SIDELOADED_TRACKS_DETECTED_COUNTER_NAME = "NumberOfTracks";
    private final String SIDELOADED_TRACKS_DETECTED_METRIC_NAME = "SideLoadedContent";

    /**
     * Creates a new metrics recorder whose metric groups are all no-op implementations.
     */
    public BaseMetricsRecorder() {
        // Because every group starts as a no-op, the getters return a usable object even when a
        // subclass never calls a setter.
        mExternalStorageMetrics = new NoOpExternalStorageMetrics();
        mFirstTimeUseMetrics = new NoOpFirstTimeUseMetrics();
        mRecurrentUseMetrics = new NoOpRecurrentUseMetrics();
        mLoginMetrics = new NoOpLoginMetrics();
        mReferralAndCampaignMetrics = new NoOpReferralMetrics();
    }

    /**
     * Implemented by subclasses to supply the factory that creates and records metric events.
     */
    protected abstract MetricsFactoryWrapper getMetricsFactory();

    public String getMetricsProgramName() {
        return "Amazon_MP3_Android";
    }

    /*
     * (non-Javadoc)
     * @see com.amazon.mp3.service.metrics.IMetricsRecorder#getExternalStorageMetrics()
     */
    @Override
    public ExternalStorageMetrics getExternalStorageMetrics() {
        return mExternalStorageMetrics;
    }

    /*
     * (non-Javadoc)
     * @see com.amazon.mp3.service.metrics.IMetricsRecorder#getFirstTimeUseMetrics()
     */
    @Override
    public FirstTimeUseMetrics getFirstTimeUseMetrics() {
        return mFirstTimeUseMetrics;
    }

    /*
     * (non-Javadoc)
     * @see com.amazon.mp3.service.metrics.IMetricsRecorder#getRecurrentUseMetrics()
     */
    @Override
    public RecurrentUseMetrics getRecurrentUseMetrics() {
        return mRecurrentUseMetrics;
    }

    /*
     * (non-Javadoc)
     * @see com.amazon.mp3.service.metrics.IMetricsRecorder#getLoginMetrics()
     */
    @Override
    public LoginMetrics getLoginMetrics() {
        return mLoginMetrics;
    }

    /*
     * (non-Javadoc)
     * @see com.amazon.mp3.service.metrics.IMetricsRecorder#getReferralAndCampaignMetrics()
     */
    @Override
    public ReferralAndCampaignMetrics getReferralAndCampaignMetrics() {
        return mReferralAndCampaignMetrics;
    }

    /**
     * These setters let a subclass swap a no-op group for a working one. The referral group is
     * private and only the constructor assigns it, so it keeps its no-op instance.
     */
    protected void setExternalStorageMetrics(
        ExternalStorageMetrics externalStorageMetrics) {
        mExternalStorageMetrics = externalStorageMetrics;
    }

    protected void setFirstTimeUseMetrics(FirstTimeUseMetrics firstTimeUseMetrics) {
        mFirstTimeUseMetrics = firstTimeUseMetrics;
    }

    protected void setRecurrentUseMetrics(RecurrentUseMetrics recurrentUseMetrics) {
        mRecurrentUseMetrics = recurrentUseMetrics;
    }

    protected void setLoginMetrics(LoginMetrics loginMetrics) {
        mLoginMetrics = loginMetrics;
    }

    /**
     * Gets a single metrics recorder.
     *
     * @return The metrics recorder.
     */
    public synchronized static IMetricsRecorder getMetricsRecorder(Context context) {
        // The check and the creation share the class lock, so concurrent first calls build only
        // one MetricsRecorderMarket. The context matters only on that first call; later calls
        // return the stored recorder and ignore it.
        if (sMetricsRecorder == null) {
            sMetricsRecorder = new MetricsRecorderMarket(context);
        }
        return sMetricsRecorder;
    }
}

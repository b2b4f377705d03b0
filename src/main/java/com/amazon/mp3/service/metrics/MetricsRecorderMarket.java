package com.amazon.mp3.service.metrics;

import android.content.Context;

import com.amazon.client.metrics.common.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.common.MetricEvent;
import com.amazon.client.metrics.common.MetricsFactory;
import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;

/**
 * Default implementation of IMetricsRecorder using metrics APIs on the Market build.
 *
 *
 */
public class MetricsRecorderMarket extends BaseMetricsRecorder {

    /**
     * The OAuth helper, device type and device id are set on the metrics factory before the
     * per-area recorders are attached.
     */
    public MetricsRecorderMarket(final Context context) {
        AndroidMetricsFactoryImpl.setOAuthHelper(context, new MetricsMarketOAuthHelper());

        AndroidMetricsFactoryImpl.setDeviceType(context,
                AccountCredentialStorage.get(context).getDeviceType());
        AndroidMetricsFactoryImpl.setDeviceId(context,
                AccountCredentialStorage.get(context).getDeviceId());

        setExternalStorageMetrics(new ExternalStorageMetricsMarket(this));
        setFirstTimeUseMetrics(new FirstTimeUseMetricsMarket(context, this));
        setRecurrentUseMetrics(new RecurrentUseMetricsMarket(this));
        setLoginMetrics(new LoginMetricsMarket(this));
    }

    /**
     * Tab selections are not recorded in this build.
     */
    @Override
    public void tabSelectedEvent(int titleId) {
        // Do nothing
    }

    @Override
    protected BaseMetricsRecorder.MetricsFactoryWrapper getMetricsFactory() {
        // Each call returns a new wrapper around the factory obtained from the application
        // context, not from the constructor's context. Do not compare these wrappers by identity.
        return new MetricsFactoryWrapper(AndroidMetricsFactoryImpl.getInstance(AmazonApplication.getContext()));
    }

    /**
     * Wraps a MetricsFactory for Market to allow the application to work with metrics without
     * having to know about the particular implementation.
     */
    protected static class MetricsFactoryWrapper implements BaseMetricsRecorder.MetricsFactoryWrapper {

        protected final MetricsFactory mFactory;

        /**
         * Construct a wrapper around a specific MetricsFactory.
         */
        public MetricsFactoryWrapper(MetricsFactory factory) {
            mFactory = factory;
        }

        /**
         * Create a new MetricEvent, wrapped as a MetricEventWrapper.
         * @param metricProgramName Name of the program.
         * @param metricSourceName Name of the source.
         * @return MetricEventWrapper associated with the MetricEvent.
         */
        @Override
        public MetricEventWrapper createMetricEvent(String metricProgramName, String metricSourceName) {
            MetricEvent event = mFactory.createMetricEvent(metricProgramName, metricSourceName);
            return new MetricEventWrapper(event);
        }

        /**
         * Record a metric.
         * @param metric Metric to record.
         */
        @Override
        public void record(BaseMetricsRecorder.MetricEventWrapper metric) {
            // The cast assumes the event came from this class's createMetricEvent. An event
            // wrapper of another type throws ClassCastException.
            MetricEvent event = ((MetricEventWrapper) metric).getEvent();
            mFactory.record(event);
        }
    }

    /**
     * Wraps a MetricEvent for Market to allow the application to work with metrics without
     * having to know about the particular implementation.
     */
    protected static class MetricEventWrapper implements BaseMetricsRecorder.MetricEventWrapper {

        protected final MetricEvent mEvent;

        /**
         * Construct a wrapper around a particular metric.
         * @param event MetricEvent to wrap.
         */
        public MetricEventWrapper(MetricEvent event) {
            mEvent = event;
        }

        /**
         * Get the MetricEvent for this wrapper.
         * @return MetricEvent associated with this wrapper.
         */
        public MetricEvent getEvent() {
            return mEvent;
        }

        /**
         * Increment the specified counter value or create it if it does not exist.
         * @param counterName Name of the specific counter.
         * @param delta Amount to change the counter by.
         */
        @Override
        public void incrementCounter(String counterName, int delta) {
            // The delta is passed unchanged; LoginMetricsMarket always passes 1.
            mEvent.incrementCounter(counterName, delta);
        }
    }

}

package com.amazon.mp3.service.metrics;

import com.amazon.mp3.util.Log;

/**
 * Record the metrics related to all login and logout events of the Music application on the Market.
 *
 */
public class LoginMetricsMarket implements LoginMetrics {
    private static final String TAG = "LoginMetricsMarket";

    /**
     * Friendly metric source name for login and logout metrics.
     */
    private static final String METRICS_SOURCE = "LoginMetrics";

    /** Metrics recorder. */
    private final BaseMetricsRecorder mRecorder;

    public LoginMetricsMarket(BaseMetricsRecorder recorder) {
        mRecorder = recorder;
    }


    /**
     * Records through the recorder's metrics factory under source "LoginMetrics", not through
     * MinervaMetricsFactory. A null source throws NullPointerException from the switch.
     */
    @Override
    public void recordLoginAttempt(LoginMetrics.Source source) {
        String metricName;
        switch (source) {
            case STORE:
                metricName = "LoginAttemptFromStore";
                break;
            case CLOUD:
                metricName = "LoginAttemptFromCloud";
                break;
            case DEVICE:
                metricName = "LoginAttemptFromDevice";
                break;
             default:
                throw new IllegalArgumentException("Invalid source");
        }
        recordIncrementalMetric(metricName);
    }

    /**
     * Create a new MetricEvent for this metric's program name.
     * @return a new MetricEvent ready to record metrics to.
     */
    private BaseMetricsRecorder.MetricEventWrapper createMetricEvent() {
       // A fresh event is created for each metric, so counters never accumulate across calls.
       return mRecorder.getMetricsFactory().createMetricEvent(mRecorder.getMetricsProgramName(), METRICS_SOURCE);
    }

    /**
     * @param metricName metric name
     * @return true if metric was scheduled for successful upload
     */
    private boolean recordIncrementalMetric(String metricName) {
        // Returns true unconditionally. The result does not reflect whether the upload succeeds.
        BaseMetricsRecorder.MetricEventWrapper event = createMetricEvent();
        event.incrementCounter(metricName, 1);
        mRecorder.getMetricsFactory().record(event);
        Log.verbose(TAG, metricName);
        return true;
    }

}

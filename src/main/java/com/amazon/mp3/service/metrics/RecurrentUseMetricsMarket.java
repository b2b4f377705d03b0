package com.amazon.mp3.service.metrics;

import com.amazon.mp3.service.metrics.minerva.MinervaMetricsFactory;
import com.amazon.mp3.util.Log;

/**
 * Record the metrics related to recurrent, on-going and steady state usage of the Music
 * application on the Market. 
 *
 */
public class RecurrentUseMetricsMarket implements RecurrentUseMetrics {
    private static final String TAG = "RecurrentUseMetricsMarket";

    /** Metrics recorder. */
    private final BaseMetricsRecorder mRecorder;

    public RecurrentUseMetricsMarket(BaseMetricsRecorder recorder) {
        mRecorder = recorder;
    }

    /**
     * Records one count on every call, with no de-duplication across repeated sign-ins.
     */
    @Override
    public void recordUserSignedIn() {
        MinervaMetricsFactory.record("vrzx4wil", "5w32/2/02330400",
                "Counter", 1L,
                "MetricName", "UserSignedIn");
        Log.verbose(TAG, "UserSignedIn");
    }

    @Override
    public void recordUserSignedOut() {
        // Sign-out uses its own key and metric name, so sign-in and sign-out counts stay separate.
        MinervaMetricsFactory.record("vrzx4wil", "6ad6/2/02330400",
                "Counter", 1L,
                "MetricName", "UserSignedOut");
        Log.verbose(TAG, "UserSignedOut");
    }
}

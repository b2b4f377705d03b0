// Stand-in for the maker's client metrics SDK (com.amazon.client.metrics), which the registry doesn't serve. Events are written to the log instead of being uploaded.
package com.amazon.client.metrics.common;

public interface MetricsFactory {
    MetricEvent createMetricEvent(String program, String source);

    void record(MetricEvent event);
}

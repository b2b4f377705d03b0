package com.amazon.minerva.client.common.api;

/**
 * The Minerva client: records metric events made with {@link MetricEvent}.
 */
public interface AmazonMinerva {
    void record(MetricEvent metricEvent);
}

package com.amazon.minerva.client.common.internal;

import com.amazon.minerva.client.common.api.MetricEvent;

/**
 * A platform's Minerva client, which {@link com.amazon.minerva.client.common.api.impl.AmazonMinervaImpl}
 * records through.
 */
public interface AmazonMinervaAdapter {
    void record(MetricEvent metricEvent);
}

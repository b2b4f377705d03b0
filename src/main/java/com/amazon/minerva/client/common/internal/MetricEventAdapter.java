package com.amazon.minerva.client.common.internal;

/**
 * A platform's metric event, filled through {@link com.amazon.minerva.client.common.api.MetricEvent}.
 */
public interface MetricEventAdapter {
    void addDouble(String key, double value);

    void addString(String key, String value);
}

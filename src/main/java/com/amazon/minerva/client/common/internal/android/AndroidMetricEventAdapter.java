package com.amazon.minerva.client.common.internal.android;

import com.amazon.minerva.client.common.internal.MetricEventAdapter;

/**
 * This class is the Android implementation of the MetricEventAdapter interface. It is used to create a metric
 * event, and track metric data.
 */
public class AndroidMetricEventAdapter implements MetricEventAdapter {
    private com.amazon.minerva.client.thirdparty.api.MetricEvent mAndroidMetricEvent;

    public AndroidMetricEventAdapter(final String namespace, final String name) {
        mAndroidMetricEvent = new com.amazon.minerva.client.thirdparty.api.MetricEvent(namespace, name);
    }

    /**
     * Leaves the wrapped event null, so addDouble and addString throw NullPointerException unless
     * a subclass overrides them.
     */
    protected AndroidMetricEventAdapter() { }

    @Override
    public void addDouble(final String key, final double value) {
        mAndroidMetricEvent.addDouble(key, value);
    }

    @Override
    public void addString(final String key, final String value) {
        mAndroidMetricEvent.addString(key, value);
    }

    /**
     * Returns the wrapped instance itself, so values added later through this adapter change the
     * same event.
     */
    public com.amazon.minerva.client.thirdparty.api.MetricEvent getAndroidMetricEvent() {
        return mAndroidMetricEvent;
    }
}

/*
 * Wraps a MetricEvent from the com.amazon.minerva.client.api package, forwarding addDouble and
 * addString calls to it and exposing it through a getter.
 */
package com.amazon.minerva.client.common.internal.fireos;

import com.amazon.minerva.client.common.internal.MetricEventAdapter;

public class FireOSMetricEventAdapter implements MetricEventAdapter {
    private com.amazon.minerva.client.api.MetricEvent mFireOsMetricEvent;

    public FireOSMetricEventAdapter(final String namespace, final String name) {
        mFireOsMetricEvent = new com.amazon.minerva.client.api.MetricEvent(namespace, name);
    }

    /**
     * Leaves the wrapped event null, so addDouble or addString on an instance made this way throws
     * NullPointerException.
     */
    public FireOSMetricEventAdapter() { }

    @Override
    public void addDouble(final String key, final double value) {
        mFireOsMetricEvent.addDouble(key, value);
    }

    @Override
    public void addString(final String key, final String value) {
        mFireOsMetricEvent.addString(key, value);
    }

    public com.amazon.minerva.client.api.MetricEvent getFireOsMetricEvent() {
        return mFireOsMetricEvent;
    }
}

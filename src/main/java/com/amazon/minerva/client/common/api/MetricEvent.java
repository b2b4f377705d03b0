package com.amazon.minerva.client.common.api;

import com.amazon.minerva.client.common.internal.MetricEventAdapter;
import com.amazon.minerva.client.common.internal.android.AndroidMetricEventAdapter;
import com.amazon.minerva.client.common.internal.fireos.FireOSMetricEventAdapter;
import com.amazon.minerva.client.common.internal.util.DevicePlatformIdentifierUtil;

/**
 * This is the entry point for creating a Metric Event.
 * It delegates to Android or FireOS depending on the device platform
 */
public class MetricEvent {
    private MetricEventAdapter mMetricEventDelegate;
    private DevicePlatformIdentifierUtil mDevicePlatformIdentifierUtil = DevicePlatformIdentifierUtil.getInstance();

    /**
     * Creates the MetricEvent that will be recorded by the AmazonMinerva
     *
     * @param namespace
     * @param name
     */
    public MetricEvent(String namespace, String name) {
        // Delegate to FireOS implementation or Android implementation of the MetricEvent for Devices
        // based on the source device platform
        if (mDevicePlatformIdentifierUtil.isDevicePlatformFireOS()) {
            // The adapter type chosen here must match the client's. AmazonMinervaImpl makes the
            // same platform check, and the Android client casts this delegate to
            // AndroidMetricEventAdapter when recording.
            mMetricEventDelegate = new FireOSMetricEventAdapter(namespace, name);
        } else {
            mMetricEventDelegate = new AndroidMetricEventAdapter(namespace, name);
        }
    }

    /**
     * Only use by child classes to this class that want to specify their own Metric Event
     */
    protected MetricEvent() { }

    /**
     * After the protected constructor the delegate is null, so this and addString throw
     * NullPointerException unless a subclass overrides them.
     */
    public void addDouble(String key, double value) {
        mMetricEventDelegate.addDouble(key, value);
    }

    public void addString(String key, String value) {
        mMetricEventDelegate.addString(key, value);
    }

    public MetricEventAdapter getMetricEventDelegate() {
        return mMetricEventDelegate;
    }
}

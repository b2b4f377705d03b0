package com.amazon.minerva.client.common.internal.fireos;

import android.content.Context;

import com.amazon.minerva.client.api.AmazonMinerva;
import com.amazon.minerva.client.common.api.MetricEvent;
import com.amazon.minerva.client.common.internal.AmazonMinervaAdapter;

/**
 * Records through the FireOS Minerva client; the device's own settings stand for the provider
 * and verifiers the Android client needs.
 */
public class FireOSAmazonMinervaAdapter implements AmazonMinervaAdapter {
    private final AmazonMinerva mFireOsClient;

    public FireOSAmazonMinervaAdapter(final Context context, final String region) {
        mFireOsClient = new AmazonMinerva(context, region);
    }

    @Override
    public void record(final MetricEvent metricEvent) {
        // Throws ClassCastException for an event made for the Android client.
        final FireOSMetricEventAdapter fireOsMetricEventAdapter =
                (FireOSMetricEventAdapter) metricEvent.getMetricEventDelegate();
        mFireOsClient.record(fireOsMetricEventAdapter.getFireOsMetricEvent());
    }
}

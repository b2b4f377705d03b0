package com.amazon.mp3.service.metrics.mts;

import android.content.Context;

import com.amazon.mp3.service.metrics.minerva.MinervaMetricsFactory;
import com.amazon.music.metrics.mts.MTSEventHandler;

import java.util.List;

/**
 * Implementation for {@code MTSMinervaMetricsProvider} to push metrics to Minerva
 */
public class MTSMinervaMetricsProviderImpl implements MTSEventHandler.MTSMinervaMetricsProvider {
    private final Context mContext;

    public MTSMinervaMetricsProviderImpl(Context context) {
        mContext = context;
    }

    @Override
    public void sendMetrics(String metricGroupId, String metricSchemaId, List<Object> metricKeyList) {
        // The list is copied into a new Object array sized to the list and handed to the Minerva
        // recorder, so key order is kept. A null list throws a NullPointerException before
        // anything is recorded.
        MinervaMetricsFactory.record(metricGroupId, metricSchemaId, metricKeyList.toArray(new Object[0]));
    }
}

// Stand-in for the maker's FireOS metrics client, which the registry doesn't serve.
package com.amazon.minerva.client.api;

import android.content.Context;
import android.util.Log;

/** The FireOS client: writes each event it records to the Android log. */
public class AmazonMinerva {
    private static final String TAG = "Minerva";
    private final String mRegion;

    public AmazonMinerva(final Context context, final String region) {
        mRegion = region;
    }

    public void record(final MetricEvent metricEvent) {
        if (metricEvent != null) {
            Log.d(TAG, mRegion + ": " + metricEvent);
        }
    }
}

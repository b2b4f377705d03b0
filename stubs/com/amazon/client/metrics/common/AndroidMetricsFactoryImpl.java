// Stand-in for the maker's client metrics SDK (com.amazon.client.metrics), which the registry doesn't serve. Events are written to the log instead of being uploaded.
package com.amazon.client.metrics.common;

import android.content.Context;
import android.util.Log;

/** The process's metrics factory; it keeps the device identity and logs each recorded event. */
public final class AndroidMetricsFactoryImpl implements MetricsFactory {
    private static final String TAG = "AndroidMetricsFactory";
    private static AndroidMetricsFactoryImpl instance;
    private static OAuthHelper oAuthHelper;
    private static String deviceType;
    private static String deviceId;

    private AndroidMetricsFactoryImpl() {
    }

    public static synchronized AndroidMetricsFactoryImpl getInstance(Context context) {
        if (instance == null) {
            instance = new AndroidMetricsFactoryImpl();
        }
        return instance;
    }

    public static synchronized void setOAuthHelper(Context context, OAuthHelper helper) {
        oAuthHelper = helper;
    }

    public static synchronized void setDeviceType(Context context, String type) {
        deviceType = type;
    }

    public static synchronized void setDeviceId(Context context, String id) {
        deviceId = id;
    }

    public static synchronized String getDeviceType() {
        return deviceType;
    }

    public static synchronized String getDeviceId() {
        return deviceId;
    }

    public static synchronized OAuthHelper getOAuthHelper() {
        return oAuthHelper;
    }

    @Override
    public MetricEvent createMetricEvent(String program, String source) {
        return new MetricEvent(program, source);
    }

    @Override
    public void record(MetricEvent event) {
        Log.i(TAG, "record " + event + " deviceType=" + getDeviceType());
    }
}

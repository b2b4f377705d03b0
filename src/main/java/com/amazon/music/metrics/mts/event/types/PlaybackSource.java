package com.amazon.music.metrics.mts.event.types;

import com.amazon.music.metrics.mts.event.ConnectivityInfoProvider;
import com.amazon.music.metrics.mts.event.types.core.MetricValueType;

/**
 * Defines whether loading the media was over OTA, WiFi or already cached.
 */
public enum PlaybackSource implements MetricValueType {
    /** Playback source is over Wifi. */
    WIFI("wifi"),
    /** Playback source is wired ethernet. */
    WIRED("wired"),
    /** Playback source is over OTA. */
    OTA("carrierName"),
    /** Playback source is from local storage. */
    LOCAL("local"),
    /** Playback source is unknown. */
    UNKNOWN("");

    private final String mMetricValue;

    /**
     * Constructor.
     * 
     * @param metricValue Enum metric value
     */
    PlaybackSource(final String metricValue) {
        mMetricValue = metricValue;
    }

    /**
     * Gets the {@link PlaybackSource} based on connectivity.<br>
     * <li>{@link PlaybackSource#LOCAL} if cache hit status is full
     * <li>{@link PlaybackSource#WIRED} if ethernet is connected
     * <li>{@link PlaybackSource#OTA} if current device is
     *     neither {@link ConnectivityInfoProvider#isWifiOnlyDevice()}
     *     nor {@link ConnectivityInfoProvider#isWifiConnected()}
     * <li>{@link PlaybackSource#WIFI} otherwise.<br>
     *
     * @param connectInfo connectivityInfo
     * @return the playback source
     */
    public static PlaybackSource getSource(ConnectivityInfoProvider connectInfo) {
        // Passing UNKNOWN means the cache check never matches, so the result depends only on
        // connectivity.
        return getSource(connectInfo, CacheHitStatus.UNKNOWN);
    }

    /**
     * Gets the {@link PlaybackSource} based on connectivity or caching.<br>
     * <li>{@link PlaybackSource#LOCAL} if cache hit status is full
     * <li>{@link PlaybackSource#WIRED} if ethernet is connected
     * <li>{@link PlaybackSource#OTA} if current device is
     *     neither {@link ConnectivityInfoProvider#isWifiOnlyDevice()}
     *     nor {@link ConnectivityInfoProvider#isWifiConnected()}
     * <li>{@link PlaybackSource#WIFI} otherwise.<br>
     *
     * @param connectInfo connectivityInfo
     * @param cacheHitStatus cacheHitStatus for this track.
     * @return the playback source
     */
    public static PlaybackSource getSource(ConnectivityInfoProvider connectInfo, CacheHitStatus cacheHitStatus) {
        // The cache is checked first. A fully cached track reports LOCAL even with no network, and
        // connectInfo is not read in that case.
        if (cacheHitStatus == CacheHitStatus.FULL) {
            return LOCAL;
        }
        else if (connectInfo.isEthernetConnected()) {
            return WIRED;
        }
        else if (connectInfo.isWifiOnlyDevice() || connectInfo.isWifiConnected()) {
            return WIFI;
        }
        else {
            return OTA;
        }
    }
    
    @Override
    public String getMetricValue() {
        return mMetricValue;
    }

    /**
     * Gets the metric string value.<br>
     * It requires {@link ConnectivityInfoProvider} in need of dynamic string value.<br>
     * e.g. OTA requires carrier name.
     * 
     * @param connectInfo connectivityInfo
     * @return the metric string value
     */
    public String getMetricValue(ConnectivityInfoProvider connectInfo) {
        switch (this) {
            case OTA:
                // Only OTA reads connectInfo, and it reports the carrier name instead of the
                // stored value. Every other constant returns the same string as getMetricValue()
                // and accepts a null provider here.
                return connectInfo.getCarrierName();
            default:
                return mMetricValue;
        }
    }
}

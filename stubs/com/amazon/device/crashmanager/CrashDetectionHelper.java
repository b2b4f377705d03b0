// Stand-in for the maker's crash manager SDK (com.amazon.device.crashmanager), which the registry doesn't serve. Crashes are written to the log instead of being uploaded.
package com.amazon.device.crashmanager;

import android.content.Context;
import android.util.Log;
import com.amazon.client.metrics.common.MetricsFactory;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Catches uncaught exceptions of the process, writes each with its collected details to the log,
 * then hands it to the handler that was installed before.
 */
public final class CrashDetectionHelper {
    public enum CrashTypeCaughtException {
        CRASH_TYPE_CAUGHT_EXCEPTION, CRASH_TYPE_NATIVE_EXCEPTION
    }

    private static final String TAG = "CrashDetectionHelper";
    private static CrashDetectionHelper instance;
    private static boolean ndkCrashDetection;
    private static boolean installed;
    private final List<CrashDetailsCollector> collectors = new CopyOnWriteArrayList<>();
    private final String deviceType;
    private final String deviceId;
    private final Domain domain;
    private volatile String marketPlaceId;
    private volatile String countryOfResidence;

    private CrashDetectionHelper(String deviceType, String deviceId, Domain domain) {
        this.deviceType = deviceType;
        this.deviceId = deviceId;
        this.domain = domain;
    }

    public static synchronized CrashDetectionHelper setUpCrashDetection(String deviceType, String deviceId,
            MetricsFactory metricsFactory, DomainChooser domainChooser, Context context, boolean uploadOnStart) {
        if (instance == null || !installed) {
            instance = new CrashDetectionHelper(deviceType, deviceId, domainChooser.chooseDomain());
            installed = true;
            Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
                instance.report(throwable, "uncaught", null);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            });
        }
        return instance;
    }

    public static synchronized CrashDetectionHelper getInstance() {
        // Before set-up, reports still go to the log, without device details.
        if (instance == null) {
            instance = new CrashDetectionHelper(null, null, Domain.PROD);
        }
        return instance;
    }

    public static synchronized void enableNDKCrashDetection(Context context) {
        ndkCrashDetection = true;
    }

    public static synchronized boolean isNDKCrashDetectionEnabled() {
        return ndkCrashDetection;
    }

    public void setMarketPlaceId(String marketPlaceId) {
        this.marketPlaceId = marketPlaceId;
    }

    public void setCountryOfResidence(String countryOfResidence) {
        this.countryOfResidence = countryOfResidence;
    }

    public void appendCrashDetailsCollector(CrashDetailsCollector collector) {
        if (collector != null) {
            collectors.add(collector);
        }
    }

    public void caughtException(Throwable throwable) {
        report(throwable, CrashTypeCaughtException.CRASH_TYPE_CAUGHT_EXCEPTION.name(), null);
    }

    public void caughtException(Throwable throwable, CrashTypeCaughtException type, CrashDetailsCollector collector) {
        report(throwable, type.name(), collector);
    }

    private void report(Throwable throwable, String type, CrashDetailsCollector extra) {
        StringBuilder details = new StringBuilder();
        details.append("type=").append(type).append(" domain=").append(domain)
            .append(" deviceType=").append(deviceType).append(" marketplace=").append(marketPlaceId)
            .append(" country=").append(countryOfResidence);
        for (CrashDetailsCollector collector : collectors) {
            append(details, collector, throwable);
        }
        append(details, extra, throwable);
        Log.e(TAG, details.toString(), throwable);
    }

    private static void append(StringBuilder details, CrashDetailsCollector collector, Throwable throwable) {
        if (collector == null) {
            return;
        }
        Map<String, String> map = collector.collect(throwable);
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                details.append(' ').append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
    }
}

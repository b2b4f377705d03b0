package com.amazon.bolthttp.internal.net;

import android.content.Context;
import android.net.wifi.WifiManager;

import javax.annotation.Nonnull;

/**
 * Keeps Wi-Fi on while any fetch runs: the lock counts acquisitions and lets go at the last
 * release.
 */
public final class WifiLockHolder {
    private final WifiManager.WifiLock mWifiLock;

    public WifiLockHolder(@Nonnull final Context context) {
        final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            // No Wi-Fi on this device: nothing to keep on.
            mWifiLock = null;
        } else {
            mWifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "BoltHttp");
            mWifiLock.setReferenceCounted(true);
        }
    }

    public void acquireLock() {
        if (mWifiLock != null) {
            mWifiLock.acquire();
        }
    }

    public void releaseLock() {
        if (mWifiLock != null && mWifiLock.isHeld()) {
            mWifiLock.release();
        }
    }
}

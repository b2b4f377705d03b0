package com.amazon.bolthttp.internal.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import com.amazon.bolthttp.ConnectivityTimeoutException;

import javax.annotation.Nonnull;

/**
 * Waits for the device to be connected before a fetch.
 */
public final class ConnectivityChecker {
    private static final long POLL_MILLIS = 250;

    private final ConnectivityManager mConnectivityManager;

    public ConnectivityChecker(@Nonnull final Context context) {
        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Returns once connected; throws when still not connected after the timeout (a timeout of 0
     * or less checks once).
     */
    public void waitUntilConnected(final long timeoutMillis)
            throws ConnectivityTimeoutException, InterruptedException {
        if (mConnectivityManager == null) {
            return;
        }
        final long deadline = SystemClock.elapsedRealtime() + Math.max(0, timeoutMillis);
        while (true) {
            final NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return;
            }
            if (SystemClock.elapsedRealtime() >= deadline) {
                throw new ConnectivityTimeoutException(info != null ? info.getDetailedState() : null);
            }
            Thread.sleep(POLL_MILLIS);
        }
    }
}

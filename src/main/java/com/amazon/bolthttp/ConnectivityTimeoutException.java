package com.amazon.bolthttp;

import android.net.NetworkInfo;

import java.io.IOException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * An exception denoting that the request failed due to a problem with connectivity.
 */
public class ConnectivityTimeoutException extends IOException {
    private final NetworkInfo.DetailedState mLastSeenState;

    /**
     * @param lastSeenState Includes the last network state that was observed, if available.
     */
    public ConnectivityTimeoutException(@Nullable final NetworkInfo.DetailedState lastSeenState) {
        // Null when no network state was observed.
        mLastSeenState = lastSeenState;
    }

    /**
     * @return A string suitable for sending to device logs.
     */
    @Nonnull
    public String toReportableString() {
        // With a state, this gives for example "ConnectivityTimeoutException-CONNECTING"; without
        // one, just the class name.
        return mLastSeenState == null
                ? getClass().getSimpleName()
                : getClass().getSimpleName() + "-" + mLastSeenState.toString();
    }
}

package com.amazon.avod.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Tells whether the device has a data connection. Call {@link #initialize(Context)} at start-up.
 */
public class NetworkConnectionManager {
    private static final NetworkConnectionManager INSTANCE = new NetworkConnectionManager();

    private volatile ConnectivityManager mConnectivityManager;

    @Nonnull
    public static NetworkConnectionManager getInstance() {
        return INSTANCE;
    }

    public void initialize(@Nonnull final Context context) {
        Preconditions.checkNotNull(context, "context");
        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * @return true if the active network can reach the internet. Before initialization the
     * connection is unknown and taken as present, so requests are tried rather than dropped.
     */
    public boolean hasDataConnection() {
        final ConnectivityManager connectivityManager = mConnectivityManager;
        if (connectivityManager == null) {
            return true;
        }
        final NetworkCapabilities capabilities =
                connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}

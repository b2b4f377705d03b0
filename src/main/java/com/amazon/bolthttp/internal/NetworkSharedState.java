package com.amazon.bolthttp.internal;

import com.amazon.bolthttp.BoltConfig;
import com.amazon.bolthttp.internal.net.ConnectivityChecker;
import com.amazon.bolthttp.internal.net.WifiLockHolder;

import javax.annotation.Nonnull;

import okhttp3.OkHttpClient;

/**
 * What the network pool's fetches share: the Wi-Fi lock, the connectivity check and the OkHttp
 * client whose connection pool each fetch's client reuses.
 */
public final class NetworkSharedState extends Commander.SharedState<Affinity.NetworkAffinity> {
    private final WifiLockHolder mWifiLockHolder;
    private final ConnectivityChecker mConnectivityChecker;

    public NetworkSharedState(@Nonnull final Dispatcher dispatcher, @Nonnull final BoltConfig config) {
        super(dispatcher, config);
        mWifiLockHolder = new WifiLockHolder(config.getContext());
        mConnectivityChecker = new ConnectivityChecker(config.getContext());
    }

    @Nonnull
    public WifiLockHolder getWifiLockHolder() {
        return mWifiLockHolder;
    }

    @Nonnull
    public ConnectivityChecker getConnectivityChecker() {
        return mConnectivityChecker;
    }

    @Nonnull
    public OkHttpClient.Builder newOkHttpClientBuilder() {
        return getConfig().getOkHttpClient().newBuilder();
    }
}

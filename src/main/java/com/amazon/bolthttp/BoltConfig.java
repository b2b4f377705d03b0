package com.amazon.bolthttp;

import android.content.Context;
import android.util.Log;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

import okhttp3.OkHttpClient;

/**
 * What a {@link BoltHttpClient} is built with: the context it checks connectivity and holds Wi-Fi
 * locks with, the OkHttp client each request's client is derived from (sharing its connection
 * pool), the lowest log priority written and the strategies of requests that set none.
 */
public final class BoltConfig {
    private final Context mContext;
    private final OkHttpClient mOkHttpClient;
    private final int mMinLogPriority;
    private final RequestStrategy mDefaultRequestStrategy;
    private final NetworkStrategy mDefaultNetworkStrategy;

    public BoltConfig(@Nonnull final Context context) {
        this(context, new OkHttpClient(), Log.INFO,
                RequestStrategy.builder().build(), NetworkStrategy.builder().build());
    }

    public BoltConfig(@Nonnull final Context context,
                      @Nonnull final OkHttpClient okHttpClient,
                      final int minLogPriority,
                      @Nonnull final RequestStrategy defaultRequestStrategy,
                      @Nonnull final NetworkStrategy defaultNetworkStrategy) {
        mContext = Preconditions.checkNotNull(context, "context").getApplicationContext() != null
                ? context.getApplicationContext() : context;
        mOkHttpClient = Preconditions.checkNotNull(okHttpClient, "okHttpClient");
        mMinLogPriority = minLogPriority;
        mDefaultRequestStrategy = Preconditions.checkNotNull(defaultRequestStrategy, "defaultRequestStrategy");
        mDefaultNetworkStrategy = Preconditions.checkNotNull(defaultNetworkStrategy, "defaultNetworkStrategy");
    }

    @Nonnull
    public Context getContext() {
        return mContext;
    }

    @Nonnull
    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /** The lowest {@link Log} priority written to the log. */
    public int getMinLogPriority() {
        return mMinLogPriority;
    }

    @Nonnull
    public RequestStrategy getDefaultRequestStrategy() {
        return mDefaultRequestStrategy;
    }

    @Nonnull
    public NetworkStrategy getDefaultNetworkStrategy() {
        return mDefaultNetworkStrategy;
    }
}

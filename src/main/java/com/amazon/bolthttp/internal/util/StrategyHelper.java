/*
 * Tracks one request's strategies and retry state across its fetches.
 * initializeRequestContextAndPolicies makes the request-wide context and picks the request
 * strategy. initializeNetworkContextAndPolicies does the same for the network strategy, once per
 * fetch. The request's own strategy is used when it is non-null, otherwise the config's default.
 * The getters return null until the matching initialize call has run.
 */
package com.amazon.bolthttp.internal.util;

import com.amazon.bolthttp.BoltConfig;
import com.amazon.bolthttp.NetworkStrategy;
import com.amazon.bolthttp.Request;
import com.amazon.bolthttp.RequestStrategy;
import com.amazon.bolthttp.policy.NetworkContext;
import com.amazon.bolthttp.policy.RequestContext;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Holds a request's strategies (its own or the config's defaults) and the contexts they decide
 * from: one request context for the whole request, a new network context for each fetch.
 */
public final class StrategyHelper<T> {
    private final Request<T> mRequest;
    private final BoltConfig mConfig;
    /**
     * Set by initializeRequestContextAndPolicies; calling that again replaces this context and so
     * resets the attempt count to 0.
     */
    private RequestContext mRequestContext;
    private RequestStrategy mRequestStrategy;
    private NetworkContext mNetworkContext;
    private NetworkStrategy mNetworkStrategy;

    public StrategyHelper(@Nonnull final Request<T> request, @Nonnull final BoltConfig config) {
        mRequest = Preconditions.checkNotNull(request, "request");
        mConfig = Preconditions.checkNotNull(config, "config");
    }

    public void initializeRequestContextAndPolicies() {
        mRequestContext = new RequestContext();
        mRequestStrategy = mRequest.getRequestStrategy() != null
                ? mRequest.getRequestStrategy() : mConfig.getDefaultRequestStrategy();
    }

    @Nonnull
    public NetworkContext initializeNetworkContextAndPolicies() {
        // Each call replaces the previous network context, so network attempt counts start over
        // for each fetch while the request context keeps counting.
        mNetworkContext = new NetworkContext();
        mNetworkStrategy = mRequest.getNetworkStrategy() != null
                ? mRequest.getNetworkStrategy() : mConfig.getDefaultNetworkStrategy();
        return mNetworkContext;
    }

    public RequestContext getRequestContext() {
        return mRequestContext;
    }

    public RequestStrategy getRequestStrategy() {
        return mRequestStrategy;
    }

    public NetworkStrategy getNetworkStrategy() {
        return mNetworkStrategy;
    }
}

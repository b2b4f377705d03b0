/*
 * Base for events sent to services through the V2 service interface: on top of AbstractEvent's
 * policy-driven queueing it holds the network connection manager and service client used for the
 * call, plus a log tag. The static set gathers exception types a subclass may treat as ignorable:
 * the aggressively retried network exceptions from Retryability, cancellation and interruption.
 */
package com.amazon.avod.events;

import com.amazon.avod.connectivity.NetworkConnectionManager;
import com.amazon.avod.http.ServiceClient;
import com.amazon.bolthttp.CancelledException;
import com.amazon.bolthttp.policy.impl.Retryability;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

import javax.annotation.Nonnull;

/**
 * Common functionality for any Event that is sent to services using the V2 service interface.
 */
public abstract class ServiceCallV2Event<T> extends AbstractEvent {

    /*
     * Exception types that can be ignored: aggressively retried network exceptions, cancellation
     * and interruption.
     */
    private static final ImmutableSet<Class<? extends Exception>> IGNORABLE_EXCEPTION_TYPES =
        ImmutableSet.<Class<? extends Exception>>builder()
                    .addAll(Retryability.AGGRESSIVE_RETRYABLE_NETWORK_EXCEPTIONS)
                    .add(CancelledException.class)
                    .add(InterruptedException.class)
                    .build();

    protected final NetworkConnectionManager mNetworkConnectionManager;
    protected final ServiceClient mServiceClient;
    protected final String mLogTag;

    public ServiceCallV2Event(@Nonnull final EventData eventData,
                              @Nonnull final EventPolicy eventPolicy) {
        // The public constructor uses the process-wide NetworkConnectionManager and ServiceClient
        // instances; the package-private one lets those be supplied directly.
        this(eventData, eventPolicy, NetworkConnectionManager.getInstance(), ServiceClient.getInstance());
    }

    ServiceCallV2Event(@Nonnull final EventData eventData,
                              @Nonnull final EventPolicy eventPolicy,
                              @Nonnull final NetworkConnectionManager networkConnectionManager,
                              @Nonnull final ServiceClient serviceClient) {
        super(eventData, eventPolicy);
        mNetworkConnectionManager = Preconditions.checkNotNull(networkConnectionManager, "networkConnectionManager");
        mServiceClient = Preconditions.checkNotNull(serviceClient, "serviceClient");
        // getClass() gives the runtime type, so the tag is the concrete subclass's simple name,
        // not ServiceCallV2Event.
        mLogTag = getClass().getSimpleName();
    }
}

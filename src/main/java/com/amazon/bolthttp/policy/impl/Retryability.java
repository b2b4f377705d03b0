package com.amazon.bolthttp.policy.impl;

import com.amazon.bolthttp.ConnectivityTimeoutException;
import com.google.common.collect.ImmutableSet;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

/**
 * Which failures are worth another attempt.
 */
public final class Retryability {
    /**
     * Network failures that may pass when tried again: no connectivity, lookups, refused or reset
     * connections, timeouts and broken TLS sessions.
     */
    public static final ImmutableSet<Class<? extends Exception>> AGGRESSIVE_RETRYABLE_NETWORK_EXCEPTIONS =
            ImmutableSet.<Class<? extends Exception>>of(
                    ConnectivityTimeoutException.class,
                    UnknownHostException.class,
                    ConnectException.class,
                    NoRouteToHostException.class,
                    SocketException.class,
                    InterruptedIOException.class,
                    SSLException.class);

    private Retryability() {
    }
}

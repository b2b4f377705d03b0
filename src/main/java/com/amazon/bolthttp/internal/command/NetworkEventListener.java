/*
 * Bridges OkHttp's per-call event callbacks to the request's own EventListeners. The Factory gives
 * each call a new listener that carries the request and the attempt's start time. Start callbacks
 * stamp the wall clock into fields, and the matching end callbacks report the time since that
 * stamp. First and last response byte are measured from the attempt start instead, so they include
 * lookup, connect and send time.
 */
package com.amazon.bolthttp.internal.command;

import com.amazon.bolthttp.EventListener;
import com.amazon.bolthttp.Request;
import com.amazon.bolthttp.internal.util.TimeUtils;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import okhttp3.Call;
import okhttp3.Protocol;

/**
 * Reports the phases of one network attempt to the request's listeners: DNS lookup, connection
 * set-up and request sending by their own duration, the first and last response byte by the time
 * since the attempt began.
 */
final class NetworkEventListener extends okhttp3.EventListener {
    private final Request<?> mRequest;
    private final long mAttemptStartMillis;
    /**
     * Each stamp is written only by its start callback and read by the matching end callback of
     * the same call.
     */
    private long mDnsStartMillis;
    private long mConnectStartMillis;
    private long mRequestStartMillis;

    private NetworkEventListener(@Nonnull final Request<?> request, final long attemptStartMillis) {
        mRequest = request;
        mAttemptStartMillis = attemptStartMillis;
    }

    @Override
    public void dnsStart(@Nonnull final Call call, @Nonnull final String domainName) {
        mDnsStartMillis = TimeUtils.getTimeMillis();
    }

    @Override
    public void dnsEnd(@Nonnull final Call call, @Nonnull final String domainName,
                       @Nonnull final List<InetAddress> inetAddressList) {
        report(EventListener.NetworkConnectionEvent.State.DNS_LOOKUP_ONLY, mDnsStartMillis, null);
    }

    @Override
    public void connectStart(@Nonnull final Call call, @Nonnull final InetSocketAddress inetSocketAddress,
                             @Nonnull final Proxy proxy) {
        mConnectStartMillis = TimeUtils.getTimeMillis();
    }

    @Override
    public void connectEnd(@Nonnull final Call call, @Nonnull final InetSocketAddress inetSocketAddress,
                           @Nonnull final Proxy proxy, @Nullable final Protocol protocol) {
        report(EventListener.NetworkConnectionEvent.State.CONNECTION_SETUP_ONLY, mConnectStartMillis, null);
    }

    @Override
    public void requestHeadersStart(@Nonnull final Call call) {
        mRequestStartMillis = TimeUtils.getTimeMillis();
    }

    @Override
    public void requestHeadersEnd(@Nonnull final Call call, @Nonnull final okhttp3.Request request) {
        // A request with no body reports its send time once the headers are out. A request with a
        // body waits for requestBodyEnd, so the time covers the body and the byte count is known.
        if (request.body() == null) {
            report(EventListener.NetworkConnectionEvent.State.REQUEST_SEND_ONLY, mRequestStartMillis, null);
        }
    }

    @Override
    public void requestBodyEnd(@Nonnull final Call call, final long byteCount) {
        // byteCount is the body size OkHttp reports; the headers-only report passes null instead.
        report(EventListener.NetworkConnectionEvent.State.REQUEST_SEND_ONLY, mRequestStartMillis, byteCount);
    }

    @Override
    public void responseHeadersStart(@Nonnull final Call call) {
        // Fires when response headers start arriving, which gives the time to first byte since the
        // attempt began.
        report(EventListener.NetworkConnectionEvent.State.RESPONSE_FIRST_BYTE, mAttemptStartMillis, null);
    }

    @Override
    public void responseBodyEnd(@Nonnull final Call call, final long byteCount) {
        report(EventListener.NetworkConnectionEvent.State.RESPONSE_LAST_BYTE, mAttemptStartMillis, byteCount);
    }

    private void report(final EventListener.NetworkConnectionEvent.State state, final long sinceMillis,
                        @Nullable final Long byteCount) {
        // When nobody listens, no clock read or event is made.
        if (mRequest.getEventListeners().isEmpty()) {
            return;
        }
        final EventListener.NetworkConnectionEvent event = new EventListener.NetworkConnectionEvent(
                state, Math.max(0, TimeUtils.getTimeMillis() - sinceMillis), byteCount);
        for (final EventListener eventListener : mRequest.getEventListeners()) {
            eventListener.onNetworkConnectionEvent(event, mRequest);
        }
    }

    /** Makes the listener of each attempt's call. */
    static final class Factory implements okhttp3.EventListener.Factory {
        private final Request<?> mRequest;
        private final long mAttemptStartMillis;

        /**
         * attemptStartMillis is fixed per factory, so every call from a client built with this
         * factory measures first and last byte from the same moment.
         */
        Factory(@Nonnull final Request<?> request, final long attemptStartMillis) {
            mRequest = request;
            mAttemptStartMillis = attemptStartMillis;
        }

        @Nonnull
        @Override
        public okhttp3.EventListener create(@Nonnull final Call call) {
            // A new listener per call keeps the stamps of one call from mixing with another's.
            return new NetworkEventListener(mRequest, mAttemptStartMillis);
        }
    }
}

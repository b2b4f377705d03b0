package com.amazon.bolthttp.internal.command;

import com.amazon.avod.media.downloadservice.DownloadStatistics;
import com.amazon.bolthttp.AivUnknownHostException;
import com.amazon.bolthttp.BoltException;
import com.amazon.bolthttp.CancelledException;
import com.amazon.bolthttp.EventListener;
import com.amazon.bolthttp.HttpInterceptor;
import com.amazon.bolthttp.HttpResponse;
import com.amazon.bolthttp.NetworkStrategy;
import com.amazon.bolthttp.Request;
import com.amazon.bolthttp.RequestStrategy;
import com.amazon.bolthttp.internal.Affinity;
import com.amazon.bolthttp.internal.Command;
import com.amazon.bolthttp.internal.Logger;
import com.amazon.bolthttp.internal.NetworkSharedState;
import com.amazon.bolthttp.internal.net.WifiLockHolder;
import com.amazon.bolthttp.internal.util.StrategyHelper;
import com.amazon.bolthttp.internal.util.TimeUtils;
import com.amazon.bolthttp.policy.NetworkContext;
import com.amazon.bolthttp.policy.RequestContext;
import com.google.common.base.Preconditions;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnegative;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpMethod;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Fetches data from server, handling retries as defined by {@link NetworkStrategy}.
 *
 * @param <T> The type of response.
 */
final class FetchFromServer<T> extends Command<Affinity.NetworkAffinity, NetworkSharedState> {

    private final Request<T> mRequest;
    /**
     * Null until execute when no helper was supplied; initializeStrategyAndContext then builds
     * one.
     */
    private StrategyHelper<T> mStrategyHelper;
    private Logger mLogger;
    private RequestContext mRequestContext;
    private NetworkContext mNetworkContext;
    private RequestStrategy mRequestStrategy;
    private NetworkStrategy mNetworkStrategy;

    /**
     * One builder for the whole command, so statistics accumulate across every network attempt and
     * are snapshotted at each outcome.
     */
    @Nonnull
    private final DownloadStatistics.DownloadStatisticsBuilder mDownloadStatisticsBuilder;

    /**
     * Packages a request to be subsequently dispatched.
     *
     * @param request the request to execute, must not be null.
     * @param strategyHelper the strategy helper, may be null
     */
    FetchFromServer(@Nonnull final Request<T> request,
                    @Nullable final StrategyHelper<T> strategyHelper) {
        super(Affinity.NetworkAffinity.class);

        mRequest = Preconditions.checkNotNull(request, "request");
        mStrategyHelper = strategyHelper;

        mDownloadStatisticsBuilder = new DownloadStatistics.DownloadStatisticsBuilder();
    }

    /**
     * Executes the fetch, retrying as specified in NetworkStrategy.
     */
    @Override
    protected void execute() {
        // Establish a reference to the Logger.
        mLogger = getLogger();

        // Get the Wi-Fi Lock Holder.
        final WifiLockHolder wifiLockHolder = getSharedState().getWifiLockHolder();

        // The finally releases the Wi-Fi lock on every exit, including the early returns and
        // uncaught runtime exceptions.
        try {
            // Acquire a Wi-Fi lock to ensure that WiFi is not disabled during the download.
            wifiLockHolder.acquireLock();

            // Must run before the retry checks below, which read the contexts and strategies it
            // assigns.
            initializeStrategyAndContext();

            // Interact with the RetryPolicy and break out if there are errors
            if (mRequestContext.getAttemptCount() == 0
                    && !mRequestStrategy.getRetryPolicy().shouldRetry(mRequestContext)) {
                final Exception returnedException =
                        mRequestStrategy.getRetryPolicy().getReturnedException(mRequestContext);
                mLogger.log(Logger.Type.WARN, "FetchFromServer: "
                                + "(%sms, #%s) Aborting request due to %s for %s",
                        mNetworkContext.getTotalElapsedTime(), mNetworkContext.getAttemptCount(),
                        returnedException, mRequest);
                // A request-level abort is reported against RESPONSE_HANDLER, while network-level
                // aborts use NETWORK.
                dispatch(InvokeCallback.onFailure(
                        mRequest, BoltException.Component.RESPONSE_HANDLER, returnedException,
                        mDownloadStatisticsBuilder.build()));
                return;
            }
            // Back off between attempts as specified in BackoffPolicy
            TimeUtils.sleep(mRequestStrategy.getBackoffPolicy().getBackoffMillis(mRequestContext));
            // Advanced after the backoff, so the backoff is computed from the count of attempts
            // already made.
            mRequestContext.onStartNextAttempt();

            // Report to any listeners that we are beginning a new attempt
            reportStartFetchEvent();
            HttpResponse<T> httpResponse;
            // Loops until executeAttempt returns a response, the retry policy aborts, or an
            // exception escapes; a null result means the attempt failed with an IOException.
            do {
                // Interact with the RetryPolicy and break out if there are errors
                if (!mNetworkStrategy.getRetryPolicy().shouldRetry(mNetworkContext)) {
                    final Exception returnedException =
                            mNetworkStrategy.getRetryPolicy().getReturnedException(mNetworkContext);
                    // A null here throws NullPointerException, which neither catch below handles;
                    // the finally still releases the lock.
                    Preconditions.checkNotNull(returnedException,
                            "RetryPolicy.getReturnedException() == null");
                    mLogger.log(Logger.Type.WARN, "FetchFromServer: "
                                    + "(%sms, #%s) Aborting network retry due to %s for %s",
                            mNetworkContext.getTotalElapsedTime(), mNetworkContext.getAttemptCount(),
                            returnedException, mRequest);
                    dispatch(InvokeCallback.<T>onFailure(
                            mRequest, BoltException.Component.NETWORK, returnedException,
                            mDownloadStatisticsBuilder.build()));
                    return;
                }
                // Back off between attempts as specified in BackoffPolicy
                TimeUtils.sleep(
                        mNetworkStrategy.getBackoffPolicy().getBackoffMillis(mNetworkContext));
                // Advanced before the attempt, so log lines and network events for this attempt
                // carry its own number.
                mNetworkContext.onStartNextAttempt();
                httpResponse = executeAttempt();
            } while (httpResponse == null);

            // Kick off response processing
            dispatch(new ProcessResponse<>(mRequest, mStrategyHelper, httpResponse,
                    mDownloadStatisticsBuilder.build()));
        } catch (final CancelledException ex) {
            // Cancellation is reported against RESPONSE_HANDLER, an interruption against NETWORK.
            mLogger.log(Logger.Type.INFO, "FetchFromServer: "
                            + "(%sms, #%s) Aborting network request because it was cancelled: %s",
                    mNetworkContext.getTotalElapsedTime(), mNetworkContext.getAttemptCount(),
                    mRequest);
            dispatch(InvokeCallback.onFailure(
                    mRequest, BoltException.Component.RESPONSE_HANDLER, ex,
                    mDownloadStatisticsBuilder.build()));
        } catch (final InterruptedException ex) {
            mLogger.log(Logger.Type.WARN, "FetchFromServer: "
                            + "(%sms, #%s) Aborting network attempt due to %s for %s",
                    mNetworkContext.getTotalElapsedTime(), mNetworkContext.getAttemptCount(),
                    ex, mRequest);
            dispatch(InvokeCallback.<T>onFailure(
                    mRequest, BoltException.Component.NETWORK, ex,
                    mDownloadStatisticsBuilder.build()));
        } finally {
            wifiLockHolder.releaseLock();
        }
    }

    /**
     * Initializes the Strategy and Context instances for both the request and network.
     */
    private void initializeStrategyAndContext() {
        // A supplied helper keeps its existing request context; only a missing one is created from
        // the request and config.
        if (mStrategyHelper == null) {
            mStrategyHelper = new StrategyHelper<>(mRequest, getSharedState().getConfig());
            mStrategyHelper.initializeRequestContextAndPolicies();
        }

        mRequestContext = mStrategyHelper.getRequestContext();
        mRequestStrategy = mStrategyHelper.getRequestStrategy();
        // The network context comes from an initialize call on every execute, while the request
        // context is only read.
        mNetworkContext = mStrategyHelper.initializeNetworkContextAndPolicies();
        mNetworkStrategy = mStrategyHelper.getNetworkStrategy();
    }

    /**
     * Executes an attempt to fetch data from the server.
     *
     * @return a HttpResponse for the fetch as a result of a successful attempt to fetch data
     *         from server. Returns null if there was an exception when making the attempt.
     * @throws CancelledException when request is cancelled before or during a network
     *                            call and must be aborted.
     * @throws InterruptedException when there is an interruption during execution, the thread is
     *                              expected to terminate execution immediately.
     */
    @Nullable
    private HttpResponse<T> executeAttempt()
            throws CancelledException, InterruptedException {

        // Wall-clock time feeds event durations and the listener factory; nanoTime measures the
        // statistics durations.
        final long beforeConnectTimeMs = TimeUtils.getTimeMillis();
        final long beforeConnectTimeNanos = System.nanoTime();

        // Time spent until the response was fully processed; 0 if not reached.
        long connectTimeNanos = 0L;
        // Stays null if connectivity or the call fails, so the finally closes only a received
        // response.
        Response response = null;
        try {
            // Pause on connectivity
            waitForNetwork();
            response = executeCall(beforeConnectTimeMs);

            // A CancelledException from here bypasses the IOException handling, so no attempt
            // failure is recorded and execution moves to execute's cancellation handler.
            final HttpResponse<T> httpResponse = processResponse(response);
            mLogger.log(Logger.Type.INFO, "FetchFromServer: "
                    + "(%sms, #%s) Completed %s", mNetworkContext.getTotalElapsedTime(),
                    mNetworkContext.getAttemptCount(), mRequest);

            // Retrieves the total time spent to make a connection for transferring headers and body.
            connectTimeNanos = System.nanoTime() - beforeConnectTimeNanos;

            mDownloadStatisticsBuilder.onHeadersReceived(connectTimeNanos,
                    response.headers().toMultimap(), mRequest.getUrl().toString());
            final byte[] body = httpResponse.getBody();
            // Processed bytes are body length plus header byte count plus status message length,
            // e.g. a 1000-byte body, 200 header bytes and "OK" count 1202.
            mDownloadStatisticsBuilder.onBytesProcessed(body != null ? body.length : 0L);
            mDownloadStatisticsBuilder.onBytesProcessed(response.headers().byteCount());
            mDownloadStatisticsBuilder.onBytesProcessed(response.message().length());

            reportNetworkEvent(EventListener.NetworkEvent.State.SUCCESS,
                    mNetworkContext.getAttemptCount(),
                    TimeUtils.getTimeMillis() - beforeConnectTimeMs,
                    null);
            return httpResponse;
        } catch (final IOException ex) {
            final IOException processedException;
            // Only UnknownHostException is wrapped, adding the request URL; other IOExceptions
            // pass through unchanged.
            if (ex instanceof UnknownHostException) {
                processedException = new AivUnknownHostException((UnknownHostException) ex,
                        mRequest.getUrl());
            } else {
                processedException = ex;
            }
            // Recorded before returning null so the retry policy on the next loop pass sees this
            // failure.
            mNetworkContext.onAttemptFailure(processedException);
            mLogger.log(Logger.Type.WARN, "FetchFromServer: (%sms, #%s) "
                    + "Caught exception %s for %s", mNetworkContext.getTotalElapsedTime(),
                    mNetworkContext.getAttemptCount(),
                    processedException, mRequest.toSimpleString());
            reportNetworkEvent(EventListener.NetworkEvent.State.FAILURE,
                    mNetworkContext.getAttemptCount(),
                    TimeUtils.getTimeMillis() - beforeConnectTimeMs,
                    processedException);
            return null;
        } finally {
            // If the attempt did not complete, report the time spent until now.
            if (connectTimeNanos == 0L) {
                connectTimeNanos = System.nanoTime() - beforeConnectTimeNanos;
            }
            // Called once per attempt, whether it succeeded or failed.
            mDownloadStatisticsBuilder.onConnectionClosed(connectTimeNanos);
            if (response != null) {
                // The body has already been read fully by processResponse, so closing here loses
                // nothing.
                response.close();
            }

            // Push out HTTP string to the logger, if configured
            if (mRequest.getHttpLogger() != null) {
                // Flushed after every attempt, so each attempt's logged HTTP text is pushed
                // separately.
                mRequest.getHttpLogger().flush(mRequest);
            }
        }
    }

    /**
     * Blocks until Network connectivity has been achieved.
     *
     * @throws IOException when there is a failure to establish a connection.
     * @throws InterruptedException when there is an interruption during connectivity establishment,
     *                              the thread is expected to terminate execution immediately.
     */
    private void waitForNetwork() throws IOException, InterruptedException {
        // Wait on connectivity prior to making the fetch
        getSharedState().getConnectivityChecker().waitUntilConnected(
                mNetworkStrategy.getTimeoutPolicy().getConnectivityTimeoutMillis(
                        mNetworkContext));
    }

    /**
     * Executes the actual Call to get the response from the server.
     * @throws IOException when the call fails.
     */
    private Response executeCall(@Nonnegative final long beforeConnectTimeMs)
            throws IOException {

        // The interceptor may change these params; the URL and headers sent are taken from them,
        // not from the request.
        final HttpInterceptor.Params interceptorParams = new HttpInterceptor.Params(
                mRequest.getUrl(), mRequest.getHeaders());

        // Invoke any request interceptors
        final HttpInterceptor httpInterceptor = mRequest.getHttpInterceptor();
        if (httpInterceptor != null) {
            httpInterceptor.beforeExecute(interceptorParams, mNetworkContext);
        }
        // Define a helper to simplify laying out the request
        final OkHttpClient okHttp = newHttpClient(beforeConnectTimeMs);
        final okhttp3.Request.Builder okHttpReqBld = new okhttp3.Request.Builder();
        okHttpReqBld.url(interceptorParams.getUrl());

        // OkHttp rejects a method that requires a body but gets null, and one that forbids a body
        // but gets one; these flags steer round both cases.
        final boolean noBodyButWantBody = HttpMethod.requiresRequestBody(mRequest.getMethod()
                .name()) && mRequest.getBody() == null;
        final boolean bodyButNoWantBody = !HttpMethod.permitsRequestBody(mRequest.getMethod()
                .name()) && mRequest.getBody() != null;

        if (noBodyButWantBody) {
            // The method requires a request body, so send an empty one
            okHttpReqBld.method(mRequest.getMethod().name(), RequestBody.create(null,
                    new byte[0]));
        } else if (bodyButNoWantBody) {
            // The method does not permit a request body
            // ** Log a warning and construct without body
            mLogger.log(Logger.Type.WARN, "FetchFromServer: (%sms, #%s) Request contains body "
                    + "which is being dropped due to incompatible method (%s) for %s",
                    mNetworkContext.getTotalElapsedTime(), mNetworkContext.getAttemptCount(),
                    mRequest.getMethod().name(), mRequest);
            okHttpReqBld.method(mRequest.getMethod().name(), null);
        } else {
            // otherwise the body is appropriate to use, if it is non-null
            if (mRequest.getBody() == null) {
                okHttpReqBld.method(mRequest.getMethod().name(), null);
            } else {
                okHttpReqBld.method(
                        mRequest.getMethod().name(), mRequest.getBody().toRequestBody());
            }
        }

        final Headers headers = interceptorParams.getHeaders();
        // addHeader() keeps earlier values of the same name, so every value of a repeated name is
        // sent.
        for (int i = 0; i < headers.size(); i++) {
            okHttpReqBld.addHeader(headers.name(i), headers.value(i));
        }

        final okhttp3.Request okHttpRequest = okHttpReqBld.build();
        // Actually do the fetch, in blocking fashion
        return FirebasePerfOkHttpClient.execute(okHttp.newCall(okHttpRequest));
    }

    /**
     * Creates a new OkHttpClient, setting all relevant timeouts from the network strategy.
     */
    private OkHttpClient newHttpClient(@Nonnegative final long beforeConnectTimeMs) {
        final OkHttpClient.Builder builder = getSharedState().newOkHttpClientBuilder();

        final long connectTimeoutMs =
                mNetworkStrategy.getTimeoutPolicy().getConnectTimeoutMillis(mNetworkContext);
        // -1 leaves the builder's default; values beyond Integer.MAX_VALUE milliseconds are
        // rejected here with a message naming the timeout.
        if (connectTimeoutMs != -1) {
            if (connectTimeoutMs > Integer.MAX_VALUE) {
                throw new IllegalStateException("Connect timeout too large: " + connectTimeoutMs);
            }
            builder.connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS);
        }

        final long timeoutMs =
                mNetworkStrategy.getTimeoutPolicy().getReadTimeoutMillis(mNetworkContext);
        // Same rule as the connect timeout: -1 keeps the default, oversized values throw.
        if (timeoutMs != -1) {
            if (timeoutMs > Integer.MAX_VALUE) {
                throw new IllegalStateException("Read timeout too large: " + timeoutMs);
            }
            builder.readTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        }

        // Add any request logging, if specified
        if (mRequest.getHttpLogger() != null) {
            final HttpLoggingInterceptor httpLoggingInterceptor =
                    new HttpLoggingInterceptor(mRequest.getHttpLogger());
            // BODY level logs request and response headers and bodies.
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(httpLoggingInterceptor);
        }


        // The listener factory receives the same start time used for this attempt's event
        // durations.
        builder.eventListenerFactory(new NetworkEventListener.Factory(mRequest, beforeConnectTimeMs));

        return builder.build();
    }

    /**
     * Processes the Response to build up the HTTP Response.
     */
    @Nonnull
    private HttpResponse<T> processResponse(@Nonnull final Response okHttpResponse)
            throws CancelledException, IOException {
        Preconditions.checkNotNull(okHttpResponse, "response");
        final HttpResponse.Builder<T> httpResponseBuilder = HttpResponse.builder();
        httpResponseBuilder.setRequest(mRequest);
        // Abort if the request has been cancelled
        if (mRequest.isCancelled()) {
            throw new CancelledException("Request cancelled");
        }
        httpResponseBuilder.setResponseCode(okHttpResponse.code());
        httpResponseBuilder.setResponseMessage(okHttpResponse.message());
        for (final Map.Entry<String, List<String>> entry
                : okHttpResponse.headers().toMultimap().entrySet()) {
            final String name = entry.getKey();
            if (name == null) {
                continue;
            }
            final List<String> values = entry.getValue();
            // Each value is added separately so repeated headers keep all their values.
            for (final String value : values) {
                httpResponseBuilder.addHeader(name, value);
            }
        }
        // Service the body delivery
        final ResponseBody body = okHttpResponse.body();
        // bytes() buffers the whole body in memory.
        final byte[] responseBody = body.bytes();
        httpResponseBuilder.setBody(responseBody);
        return httpResponseBuilder.build();
    }

    /**
     * Notifies all registered listeners that the fetch has started
     */
    private void reportStartFetchEvent() {
        for (final EventListener eventListener : mRequest.getEventListeners()) {
            eventListener.onExecutionStart(mRequest);
        }
    }

    /**
     * Notifies all registered listeners with the current state of the download.
     */
    private void reportNetworkEvent(@Nonnull final EventListener.NetworkEvent.State state,
                                    final int attemptCount,
                                    final long elapsedMs,
                                    @Nullable final Exception exception) {
        // Skips building the event when nobody is listening.
        if (mRequest.getEventListeners().isEmpty()) {
            return;
        }
        final EventListener.NetworkEvent
                networkEvent = new EventListener.NetworkEvent(state, attemptCount, elapsedMs,
                exception);
        for (final EventListener eventListener : mRequest.getEventListeners()) {
            eventListener.onNetworkEvent(networkEvent, mRequest);
        }
    }

    @Override
    public String getTraceName() {
        // Uses only the URL path, so the query string stays out of trace names.
        return String.format("%s:%s", FetchFromServer.class.getSimpleName(),
                mRequest.getUrl().getPath());
    }

    @Override
    public String toString() {
        return String.format("Command[class=%s, %s]",
                FetchFromServer.class.getSimpleName(), mRequest.toSimpleString());
    }
}

/*
 * Runs on the CPU pool after a fetch, passing the HTTP response to the request's response handler
 * and timing that step for the request's listeners. On success it dispatches
 * InvokeCallback.onSuccess. On failure it records the failure in the request context and asks the
 * request strategy's retry policy what to do. The request is then either fetched again with the
 * same StrategyHelper, so the attempt count carries over, or ended with a RESPONSE_HANDLER
 * failure.
 */
package com.amazon.bolthttp.internal.command;

import com.amazon.avod.media.downloadservice.DownloadStatistics;
import com.amazon.bolthttp.BoltException;
import com.amazon.bolthttp.EventListener;
import com.amazon.bolthttp.HttpResponse;
import com.amazon.bolthttp.Request;
import com.amazon.bolthttp.internal.Affinity;
import com.amazon.bolthttp.internal.CPUSharedState;
import com.amazon.bolthttp.internal.Command;
import com.amazon.bolthttp.internal.Logger;
import com.amazon.bolthttp.internal.util.StrategyHelper;
import com.amazon.bolthttp.internal.util.TimeUtils;
import com.amazon.bolthttp.policy.RequestContext;
import com.amazon.bolthttp.policy.RetryPolicy;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Turns a fetched response into the request's value with the request's handler. A rejected
 * response is fetched again while the request's retry policy allows it.
 */
final class ProcessResponse<T> extends Command<Affinity.CPUAffinity, CPUSharedState> {
    private final Request<T> mRequest;
    private final StrategyHelper<T> mStrategyHelper;
    private final HttpResponse<T> mHttpResponse;
    /**
     * These statistics of this fetch go on to InvokeCallback on success or final failure; a
     * refetch does not carry them.
     */
    private final DownloadStatistics mDownloadStatistics;

    ProcessResponse(@Nonnull final Request<T> request, @Nonnull final StrategyHelper<T> strategyHelper,
                    @Nonnull final HttpResponse<T> httpResponse,
                    @Nonnull final DownloadStatistics downloadStatistics) {
        super(Affinity.CPUAffinity.class);
        mRequest = Preconditions.checkNotNull(request, "request");
        mStrategyHelper = Preconditions.checkNotNull(strategyHelper, "strategyHelper");
        mHttpResponse = Preconditions.checkNotNull(httpResponse, "httpResponse");
        mDownloadStatistics = Preconditions.checkNotNull(downloadStatistics, "downloadStatistics");
    }

    @Override
    protected void execute() {
        // This request context spans all fetches of the request, so its attempt count and last
        // failure include earlier attempts.
        final RequestContext requestContext = mStrategyHelper.getRequestContext();
        // Wall-clock start of the handler step, used for the duration in the ResponseHandlerEvent.
        final long startMillis = TimeUtils.getTimeMillis();
        final T value;
        // Any Exception from the handler, checked or not, counts as a failed attempt.
        try {
            value = mRequest.getResponseHandler().handle(mHttpResponse);
        } catch (final Exception e) {
            reportEvent(EventListener.ResponseHandlerEvent.State.FAILURE, requestContext, startMillis, e);
            // The failure is recorded before shouldRetry, so the policy decides with this failure
            // already in the context.
            requestContext.onAttemptFailure(e);
            final RetryPolicy<? super RequestContext> retryPolicy =
                    mStrategyHelper.getRequestStrategy().getRetryPolicy();
            if (retryPolicy.shouldRetry(requestContext)) {
                getLogger().log(Logger.Type.INFO, "ProcessResponse: (#%s) handler failed with %s, fetching %s again",
                        requestContext.getAttemptCount(), e, mRequest);
                // Reuses the StrategyHelper, so the request context and its attempt count continue
                // into the new fetch.
                dispatch(new FetchFromServer<>(mRequest, mStrategyHelper));
            } else {
                getLogger().log(Logger.Type.WARN, "ProcessResponse: (#%s) handler failed with %s for %s",
                        requestContext.getAttemptCount(), e, mRequest);
                // The exception reported is whatever the policy returns for this context, which
                // need not be e.
                dispatch(InvokeCallback.onFailure(mRequest, BoltException.Component.RESPONSE_HANDLER,
                        retryPolicy.getReturnedException(requestContext), mDownloadStatistics));
            }
            // Ends here, so no success event or success callback follows a failure.
            return;
        }
        reportEvent(EventListener.ResponseHandlerEvent.State.SUCCESS, requestContext, startMillis, null);
        dispatch(InvokeCallback.onSuccess(mRequest, value, mDownloadStatistics));
    }

    private void reportEvent(final EventListener.ResponseHandlerEvent.State state,
                             final RequestContext requestContext, final long startMillis, final Exception e) {
        // When there are no listeners, no event is built.
        if (mRequest.getEventListeners().isEmpty()) {
            return;
        }
        final EventListener.ResponseHandlerEvent event = new EventListener.ResponseHandlerEvent(
                state, requestContext.getAttemptCount(), TimeUtils.getTimeMillis() - startMillis, e);
        for (final EventListener eventListener : mRequest.getEventListeners()) {
            eventListener.onResponseHandlerEvent(event, mRequest);
        }
    }

    @Override
    public String toString() {
        // Short form that appears in log lines, such as runCommand's message when a command
        // throws.
        return String.format("Command[class=%s, %s]",
                ProcessResponse.class.getSimpleName(), mRequest.toSimpleString());
    }
}

/*
 * Delivers a request's final Response on the overlord thread. onSuccess and onFailure build that
 * response; onFailure wraps the cause in a BoltException that also records the failing component
 * and the request's URL. execute then removes the key's in-flight entry and sends one
 * ExecutionCompleteEvent to the request's listeners. Last, it hands the same response to every
 * handler registered under that key, in the order they joined.
 */
package com.amazon.bolthttp.internal.command;

import com.amazon.avod.media.downloadservice.DownloadStatistics;
import com.amazon.bolthttp.BoltException;
import com.amazon.bolthttp.EventListener;
import com.amazon.bolthttp.Request;
import com.amazon.bolthttp.Response;
import com.amazon.bolthttp.internal.Affinity;
import com.amazon.bolthttp.internal.Command;
import com.amazon.bolthttp.internal.Logger;
import com.amazon.bolthttp.internal.OverlordSharedState;
import com.amazon.bolthttp.internal.ResponseHandler;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The last step of a request: takes it out of the requests in flight, tells its listeners and
 * hands the response to every handler waiting for it.
 */
final class InvokeCallback<T> extends Command<Affinity.OverlordAffinity, OverlordSharedState> {
    /**
     * The response carries its request, so execute can find the request key from the response
     * alone.
     */
    private final Response<T> mResponse;

    private InvokeCallback(@Nonnull final Response<T> response) {
        super(Affinity.OverlordAffinity.class);
        mResponse = Preconditions.checkNotNull(response, "response");
    }

    static <T> InvokeCallback<T> onSuccess(@Nonnull final Request<T> request, @Nullable final T value,
                                           @Nonnull final DownloadStatistics downloadStatistics) {
        return new InvokeCallback<>(Response.create(request, value, downloadStatistics));
    }

    static <T> InvokeCallback<T> onFailure(@Nonnull final Request<T> request,
                                           @Nonnull final BoltException.Component component,
                                           @Nonnull final Exception exception,
                                           @Nonnull final DownloadStatistics downloadStatistics) {
        return new InvokeCallback<>(Response.create(
                request, new BoltException(component, request.getUrl(), exception), downloadStatistics));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void execute() {
        final Request<T> request = mResponse.getRequest();
        // Removing the entry first means a second InvokeCallback for the same key finds nothing
        // and stops at the warning, so each handler is answered once. A request with this key that
        // arrives after this point starts a new fetch, because addInFlight sees the key as new.
        final OverlordSharedState.InFlight inFlight = getSharedState().removeInFlight(request.getRequestKey());
        if (inFlight == null) {
            getLogger().log(Logger.Type.WARN, "InvokeCallback: %s is not in flight", request);
            return;
        }
        // The state follows whether the response holds an exception. The elapsed time runs from
        // when the first handler for this key was added, so it includes any time duplicates spent
        // waiting.
        final EventListener.ExecutionCompleteEvent event = new EventListener.ExecutionCompleteEvent(
                mResponse.hasException()
                        ? EventListener.ExecutionCompleteEvent.State.FAILURE
                        : EventListener.ExecutionCompleteEvent.State.SUCCESS,
                inFlight.getElapsedMillis(), mResponse.getException(), mResponse.getDownloadStatistics());
        // Only the listeners of the request carried by this response are told, not the listeners
        // of requests that joined it.
        for (final EventListener eventListener : request.getEventListeners()) {
            eventListener.onExecutionCompleteEvent(event, request);
        }
        // Requests that joined this one share its key, so they take its response.
        for (final ResponseHandler<?> handler : inFlight.getHandlers()) {
            ((ResponseHandler<T>) handler).onResponse(mResponse);
        }
    }

    @Override
    public String toString() {
        return String.format("Command[class=%s, %s]",
                InvokeCallback.class.getSimpleName(), mResponse.getRequest().toSimpleString());
    }
}

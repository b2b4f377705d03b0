/*
 * Runs requests synchronously: one logger built from the config is shared with one dispatcher, and
 * each executeSync call hands its request to that dispatcher with a new response handler, then
 * returns what that handler's awaitResponse yields.
 */
package com.amazon.bolthttp;

import com.amazon.bolthttp.internal.Dispatcher;
import com.amazon.bolthttp.internal.ExecutionTracker;
import com.amazon.bolthttp.internal.Logger;
import com.amazon.bolthttp.internal.SyncResponseHandler;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

public final class BoltHttpClient {
    private final Dispatcher mDispatcher;
    private final Logger mLogger;

    public BoltHttpClient(@Nonnull final BoltConfig config) {
        Preconditions.checkNotNull(config, "config");
        mLogger = new Logger(config);
        mDispatcher = new Dispatcher(config, mLogger);
    }

    public <T> Response<T> executeSync(@Nonnull final Request<T> request) {
        final SyncResponseHandler handler =
                new SyncResponseHandler<>(ExecutionTracker.start());

        mDispatcher.initiateRequest(Preconditions.checkNotNull(request, "request"), handler);

        // The handler is held as a raw type, so its result is cast back to the Response<T>
        // matching the request's type.
        return (Response<T>) handler.awaitResponse();
    }
}

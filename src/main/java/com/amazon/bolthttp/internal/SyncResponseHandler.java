package com.amazon.bolthttp.internal;

import com.amazon.bolthttp.Response;
import com.google.common.base.Preconditions;

import java.util.concurrent.CountDownLatch;

import javax.annotation.Nonnull;

/**
 * Hands a request's response to the thread that waits for it in {@link #awaitResponse()}.
 */
public final class SyncResponseHandler<T> implements ResponseHandler<T> {
    private final ExecutionTracker mTracker;
    private final CountDownLatch mLatch = new CountDownLatch(1);
    private volatile Response<T> mResponse;

    public SyncResponseHandler(@Nonnull final ExecutionTracker tracker) {
        mTracker = Preconditions.checkNotNull(tracker, "tracker");
    }

    @Override
    public void onResponse(@Nonnull final Response<T> response) {
        mResponse = response;
        mTracker.end();
        mLatch.countDown();
    }

    /**
     * Blocks until the response arrives. An interrupt doesn't end the wait; the thread's
     * interrupted status is set again once the response is there.
     */
    @Nonnull
    public Response<T> awaitResponse() {
        boolean interrupted = false;
        while (true) {
            try {
                mLatch.await();
                break;
            } catch (final InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        return mResponse;
    }
}

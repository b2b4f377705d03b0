package com.amazon.avod.util;

import com.google.common.base.Preconditions;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

/**
 * Marks a one-time initialization: started once, completed once; others wait for it to complete.
 */
public class InitializationLatch {
    private final String mName;
    private final CountDownLatch mLatch = new CountDownLatch(1);
    private volatile boolean mIsStarted;
    private volatile long mTimeoutMillis;

    public InitializationLatch(@Nonnull final String name) {
        mName = Preconditions.checkNotNull(name, "name");
    }

    public InitializationLatch(@Nonnull final Object owner) {
        this(owner.getClass().getSimpleName());
    }

    /**
     * Marks the start of initialization, which is expected to complete within the given time.
     */
    public synchronized void start(final long timeout, @Nonnull final TimeUnit unit) {
        Preconditions.checkState(!mIsStarted, "%s: initialization already started", mName);
        mTimeoutMillis = unit.toMillis(timeout);
        mIsStarted = true;
    }

    public void complete() {
        Preconditions.checkState(mIsStarted, "%s: initialization completed before it started", mName);
        mLatch.countDown();
    }

    public boolean isInitialized() {
        return mLatch.getCount() == 0;
    }

    public void checkInitialized() {
        Preconditions.checkState(isInitialized(), "%s is not initialized", mName);
    }

    /**
     * Blocks until initialization completes, ignoring interrupts (the thread's interrupt flag is
     * restored afterwards). Logs when it takes longer than the time given to {@link #start}.
     */
    public void waitOnInitializationUninterruptibly() {
        boolean interrupted = false;
        boolean warned = false;
        try {
            while (true) {
                try {
                    final long timeout = mTimeoutMillis;
                    if (warned || timeout <= 0) {
                        mLatch.await();
                        return;
                    }
                    if (mLatch.await(timeout, TimeUnit.MILLISECONDS)) {
                        return;
                    }
                    warned = true;
                    DLog.warnf("%s: initialization did not complete within %s ms", mName, timeout);
                } catch (final InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}

/*
 * Pairs the main pausable pool with a second, single-thread pausable pool for preempt tasks.
 * schedulePreempt sends commands only to that second pool. Shutdown, shutdownNow and
 * awaitTermination act on the preempt pool first and then on the main pool.
 */
package com.amazon.mp3.concurrent;

import com.amazon.mp3.util.Log;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PrioritizedPSTPExecutor extends PausableScheduledThreadPoolExecutor {

    private static final String TAG = PrioritizedPSTPExecutor.class.getSimpleName();

    private PausableScheduledThreadPoolExecutor mPreemptExecutor;

    public PrioritizedPSTPExecutor(int corePoolSize) {
        super(corePoolSize);
        // One thread, so preempt tasks run one at a time and never take a worker from the main
        // pool.
        mPreemptExecutor = new PausableScheduledThreadPoolExecutor(1);
    }

    public void schedulePreempt(Runnable command, long delay, TimeUnit unit) {
        // Rejects null arguments before logging, so the log line never shows a null unit.
        if (command == null || unit == null) {
            throw new NullPointerException();
        }
        Log.debug(TAG, "scheduling preempt task to run in %d %s", delay, unit);
        mPreemptExecutor.schedule(command, delay, unit);
    }

    @Override
    public void shutdown() {
        mPreemptExecutor.shutdown();
        super.shutdown();
    }

    @Override
    public List<Runnable> shutdownNow() {
        // The preempt pool's list of never-run tasks is not added to the returned list.
        mPreemptExecutor.shutdownNow();
        return super.shutdownNow();
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        // Each pool gets the full timeout in turn, so the call can wait up to twice the timeout;
        // only the main pool's result is returned.
        mPreemptExecutor.awaitTermination(timeout, unit);
        return super.awaitTermination(timeout, unit);
    }
}

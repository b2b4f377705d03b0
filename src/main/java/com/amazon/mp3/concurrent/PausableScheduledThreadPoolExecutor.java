/*
 * Extends the scheduled thread pool so that each worker, just before it runs a task, blocks on a
 * shared lock and condition for as long as the paused flag is set.
 */
package com.amazon.mp3.concurrent;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A ScheduledThreadPoolExecutor whose workers wait before running a task while the executor is paused.
 */
public class PausableScheduledThreadPoolExecutor extends ScheduledThreadPoolExecutor {
    private boolean mIsPaused;
    private ReentrantLock mPauseLock = new ReentrantLock();

    private Condition mUnpaused = mPauseLock.newCondition();

    public PausableScheduledThreadPoolExecutor( int corePoolSize ) {
    	super( corePoolSize );
    }

    @Override
    protected void beforeExecute( Thread t, Runnable r ) {
        mPauseLock.lock();
        try {
            // A loop, not a single check, because await can wake without a signal; the flag is
            // rechecked under the lock after every wakeup.
            while ( mIsPaused ) {
                mUnpaused.await();
            }
        } catch( InterruptedException ie ) {
            // Catching the exception clears the worker's interrupt status, so it is set again
            // here; the wait then ends and the task still runs.
            t.interrupt();
        } finally {
            mPauseLock.unlock();
        }
        super.beforeExecute( t, r );
    }
}

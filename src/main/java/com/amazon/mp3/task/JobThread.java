/*
 * Subclasses supply execute. run loops without end, taking jobs from the shared JobStack. pause
 * and unpause share mLockObject so that a paused thread waits before its next take. The flag is
 * checked only between jobs, so a job already executing finishes, and a thread already blocked in
 * take still runs the job it receives.
 */
package com.amazon.mp3.task;

import com.amazon.mp3.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread that takes jobs from a {@link JobStack} one at a time, blocking
 * while none are available, executes them and marks them complete.
 * Processing can be paused and resumed.
 *
 * @param <T> the job metadata type
 */
public abstract class JobThread<T extends AbstractMetadata> extends Thread
{
    private int mThreadNumber;
    private volatile boolean mPaused = false;
    private Object mLockObject = new Object();
    private static AtomicInteger sThreadCount = new AtomicInteger(0);
    private JobStack<T> mJobStack;
    
    public JobThread(JobStack<T> aJobStack)
    {
        mJobStack = aJobStack;
    }
    
    @Override
    public void run()
    {
        // Numbering happens in run, so a thread gets its number and name when it starts, not when
        // it is constructed.
        mThreadNumber = sThreadCount.incrementAndGet();
        this.setName(getClass().getSimpleName() + "-Thread" + mThreadNumber);

        Log.debug(getName(), "Thread started: %s", getName());
        try {
            JobContext<T> job = null;
            while(true) {
                
                synchronized(mLockObject) {
                    while (mPaused) {
                        // An interrupt during wait is swallowed, and the loop keeps waiting while
                        // mPaused stays true.
                        try { mLockObject.wait(); } catch (InterruptedException e) { }
                    }
                }

                job = mJobStack.take();
                try {
                    execute(job);
                } catch (Throwable x) {
                    Log.warning(getName(), "Thread error: ", x);
                } finally {
                    // Kept in finally so each taken job is marked complete even when execute
                    // throws.
                    mJobStack.markComplete(job);
                }
            }
        } catch (InterruptedException e) {
            Log.warning(getName(), "Thread interrupted -- quiting");
        }
    }
    
    public abstract void execute(JobContext<T> job);
    
    public void pause() {
        mPaused = true;
    }
    
    public void unpause() {
        // The flag is cleared before notifyAll so that woken threads see false and leave the wait
        // loop.
        mPaused = false;
        synchronized(mLockObject) {
            mLockObject.notifyAll();
        }
    }
}

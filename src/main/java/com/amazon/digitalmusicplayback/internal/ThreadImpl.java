package com.amazon.digitalmusicplayback.internal;

import androidx.annotation.NonNull;

public class ThreadImpl extends PlatformThread {
    private LoggingFacade.Logger mLogger;
    private Thread mThread;

    /**
     * The thread starts inside the constructor, so passRunnable may begin running before the
     * constructor returns.
     */
    ThreadImpl(@NonNull String name, @NonNull ThreadRunnable passRunnable, LoggingFacade loggingFacade) {
        mLogger = loggingFacade.currentSourceFileLog();

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                passRunnable.run();
            }
        };
        mThread = new Thread(runnable, name);
        mThread.start();
    }

    /**
     * join: block current thread until this thread completes
     */
    @Override
    public void join() {
        try {
            // If interrupted, this logs and returns without waiting for the thread to finish.
            mThread.join();
        } catch (InterruptedException e) {
            mLogger.error(
                    "Joining thread was interrupted: %s id=%d",
                    mThread.getName(),
                    mThread.getId());
        }
    }

    /**
     * Sets the Java priority of the thread to 10 minus the given adjustment.
     * @param priorityAdjust The amount subtracted from the maximum Java priority.
     */
    @Override
    public void elevatePriority(int priorityAdjust) {
        // Java priorities range from 1 to 10, with higher numbers being more important.
        mThread.setPriority(Thread.MAX_PRIORITY - priorityAdjust);
    }
}

/*
 * Factory that builds one new ThreadImpl on each createThread call, giving every thread the same
 * LoggingFacade passed at construction.
 */
package com.amazon.digitalmusicplayback.internal;

import androidx.annotation.NonNull;

/**
 * Makes ThreadImpl threads that log through the given facade.
 */
public class PlatformThreadFactoryImpl extends PlatformThreadFactory {
    private final LoggingFacade mLoggingFacade;

    public PlatformThreadFactoryImpl(@NonNull LoggingFacade loggingFacade) {
        mLoggingFacade = loggingFacade;
    }

    @Override
    public PlatformThread createThread(String name, ThreadRunnable runnable) {
        // The name and runnable pass through unchanged, and no earlier thread is reused.
        return new ThreadImpl(name, runnable, mLoggingFacade);
    }
}

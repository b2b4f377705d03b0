package com.amazon.alexa.voice.core.schedulers;

import com.amazon.alexa.voice.core.Scheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs work one item at a time, in the order scheduled, on one background thread.
 */
final class SingleThreadScheduler implements Scheduler {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(final Runnable runnable) {
            final Thread thread = new Thread(runnable, "voice-serial");
            thread.setDaemon(true);
            return thread;
        }
    });

    @Override
    public void schedule(final Runnable runnable) {
        executor.execute(runnable);
    }
}

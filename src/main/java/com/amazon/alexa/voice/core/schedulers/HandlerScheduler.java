package com.amazon.alexa.voice.core.schedulers;

import android.os.Handler;
import android.os.Looper;

import com.amazon.alexa.voice.core.Scheduler;

/**
 * Posts work to the thread of a {@link Looper}.
 */
final class HandlerScheduler implements Scheduler {
    private final Handler handler;

    HandlerScheduler(final Looper looper) {
        handler = new Handler(looper);
    }

    @Override
    public void schedule(final Runnable runnable) {
        handler.post(runnable);
    }
}

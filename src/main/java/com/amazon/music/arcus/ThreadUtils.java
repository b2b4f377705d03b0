/*
 * Lazily starts a single background-priority HandlerThread and hands out its handler; the
 * synchronized getter keeps concurrent first calls from starting two threads.
 */
package com.amazon.music.arcus;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

/**
 * The background thread configuration syncs run on, shared by every ConfigurationManager.
 */
final class ThreadUtils {

    private static Handler backgroundHandler;

    private ThreadUtils() {
    }

    static synchronized Handler getBackgroundHandler() {
        if (backgroundHandler == null) {
            final HandlerThread thread = new HandlerThread("arcus-config-sync", Process.THREAD_PRIORITY_BACKGROUND);
            // getLooper waits for the started thread to prepare its looper, so the thread is
            // started first.
            thread.start();
            backgroundHandler = new Handler(thread.getLooper());
        }
        return backgroundHandler;
    }
}

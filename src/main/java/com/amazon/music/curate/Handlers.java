package com.amazon.music.curate;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The background thread starts once, on first use of INSTANCE, and is never quit.
 */
public enum Handlers {
    INSTANCE;

    private final Handler foreground;
    private final Handler background;

    /**
     * Generates a Handler for both the main thread and a background thread
     */
    Handlers() {
        foreground = new Handler(Looper.getMainLooper());
        HandlerThread handlerThread = new HandlerThread("background");
        handlerThread.start();
        // getLooper() waits until the thread's looper is ready. With a single thread, background
        // tasks run one at a time in posting order.
        background = new Handler(handlerThread.getLooper());
    }

    /**
     * @return the Handler operated on the UI thread
     */
    public Handler getForeground() {
        return foreground;
    }

    /**
     * @return the asynchronous Handler for posting background processing
     */
    public Handler getBackground() {
        return background;
    }
}

package com.amazon.music.casting.session;

import android.os.Handler;
import android.os.Looper;

import com.amazon.music.metrics.mts.event.types.TerminationReason;

/**
 * A one-shot timer that ends a casting session: once started, it tells its listener after the
 * timeout, with the termination reason it was made with, unless it is stopped first.
 */
public class CastingSessionTimer {

    /**
     * Told when a started timer runs out.
     */
    public interface CastingSessionTimerListener {
        void onTimerExpired(TerminationReason reason);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CastingSessionTimerListener listener;
    private final long timeoutMillis;
    private final TerminationReason terminationReason;
    private final Runnable expiry = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onTimerExpired(terminationReason);
            }
        }
    };

    public CastingSessionTimer(CastingSessionTimerListener listener, long timeoutMillis,
                               TerminationReason terminationReason) {
        this.listener = listener;
        this.timeoutMillis = timeoutMillis;
        this.terminationReason = terminationReason;
    }

    /**
     * Starts the timer, or starts it again from the full timeout.
     */
    public void start() {
        handler.removeCallbacks(expiry);
        handler.postDelayed(expiry, timeoutMillis);
    }

    /**
     * Stops the timer; its listener is not told.
     */
    public void stop() {
        handler.removeCallbacks(expiry);
    }
}

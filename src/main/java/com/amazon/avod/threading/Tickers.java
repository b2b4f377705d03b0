package com.amazon.avod.threading;

import android.os.SystemClock;

import com.google.common.base.Ticker;

/**
 * Tickers for timing on Android.
 */
public final class Tickers {
    private static final Ticker ANDROID_TICKER = new Ticker() {
        @Override
        public long read() {
            // Keeps counting through deep sleep, unlike System.nanoTime on some devices.
            return SystemClock.elapsedRealtimeNanos();
        }
    };

    private Tickers() {
    }

    public static Ticker androidTicker() {
        return ANDROID_TICKER;
    }
}

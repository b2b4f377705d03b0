/*
 * Sleeps the calling thread for a random time within a range.
 */
package com.amazon.mp3.util;

import java.util.Random;

public class ThreadUtil {
    private static Random sRandom = new Random();

    public static void randomSleep(long minMs, long maxMs) {
        try {
            // Example: 100 and 300 sleep 100 to 299 ms; maxMs must exceed minMs.
            Thread.sleep(minMs + Math.abs(sRandom.nextInt() % (maxMs - minMs)));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void dumpStacktraceOnMainThread() {
    }
}

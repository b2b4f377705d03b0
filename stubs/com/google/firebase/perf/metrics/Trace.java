// Stand-in for Firebase Performance's Trace (firebase-perf), which the registry doesn't serve. It times
// the span from start() to stop(), keeps its attributes and metrics, and logs them when stopped.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Trace {

    private static final String TAG = "FirebasePerf";

    private final String name;
    private final Map<String, String> attributes = new HashMap<>();
    private final Map<String, Long> metrics = new HashMap<>();
    private long startTime = -1;
    private long durationMillis = -1;

    public Trace(String name) {
        this.name = name;
    }

    public synchronized void start() {
        if (startTime < 0) {
            startTime = SystemClock.elapsedRealtime();
        }
    }

    public synchronized void stop() {
        if (startTime < 0 || durationMillis >= 0) {
            return;
        }
        durationMillis = SystemClock.elapsedRealtime() - startTime;
        Log.d(TAG, "trace " + name + " took " + durationMillis + " ms, metrics " + metrics + ", attributes " + attributes);
    }

    public synchronized void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    public synchronized void putMetric(String metricName, long value) {
        metrics.put(metricName, value);
    }
}

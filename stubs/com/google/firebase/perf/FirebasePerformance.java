// Stand-in for Firebase Performance (firebase-perf), which the registry doesn't serve. Traces are kept
// and written to the log instead of being uploaded.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {

    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    private volatile boolean performanceCollectionEnabled = true;

    private FirebasePerformance() {
    }

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    /** A new, not yet started trace with the given name. */
    public Trace newTrace(String traceName) {
        return new Trace(traceName);
    }

    /** Turns the collection of traces on or off for this process. */
    public void setPerformanceCollectionEnabled(boolean enabled) {
        performanceCollectionEnabled = enabled;
    }

    public boolean isPerformanceCollectionEnabled() {
        return performanceCollectionEnabled;
    }
}

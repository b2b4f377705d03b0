package com.amazon.mp3.service.metrics;

/**
 * Empty implementation of the RecurrentUseMetrics interface.
 *
 */
public class NoOpRecurrentUseMetrics implements RecurrentUseMetrics {

    @Override
    public void recordUserSignedIn() {
        // NO-OP implementation
    }

    @Override
    public void recordUserSignedOut() {
        // NO-OP implementation
    }
}

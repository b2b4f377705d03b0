package com.amazon.mp3.service.metrics;

/**
 * Empty implementation of the LoginMetrics interface.
 *
 */
public class NoOpLoginMetrics implements LoginMetrics {

    @Override
    public void recordLoginAttempt(Source source) {
        // NO-OP implementation
    }
}

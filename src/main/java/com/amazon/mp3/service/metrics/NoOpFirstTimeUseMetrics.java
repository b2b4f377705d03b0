package com.amazon.mp3.service.metrics;

/**
 * Empty implementation of the FirstTimeUseMetrics interface.
 *
 */
public class NoOpFirstTimeUseMetrics implements FirstTimeUseMetrics {

    /**
     * Every call returns immediately, so any source, null included, is accepted without error.
     */
    @Override
    public void recordFirstAppOpen() {
        // NO-OP implementation
    }

    @Override
    public void recordFirstSignInAttempt(Source source) {
        // NO-OP implementation
    }

    @Override
    public void recordFirstSuccessfulSignIn(Source source) {
        // NO-OP implementation
    }

}

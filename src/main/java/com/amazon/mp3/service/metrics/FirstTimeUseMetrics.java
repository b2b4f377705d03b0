package com.amazon.mp3.service.metrics;

/**
 * Records the first app open and the first sign-in attempts and successes, by where they began.
 */
public interface FirstTimeUseMetrics {
    enum Source {
        STORE, CLOUD, DEVICE
    }

    void recordFirstAppOpen();

    void recordFirstSignInAttempt(Source source);

    void recordFirstSuccessfulSignIn(Source source);
}

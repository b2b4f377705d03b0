package com.amazon.mp3.service.metrics;

/**
 * Records sign-ins and sign-outs of a returning user.
 */
public interface RecurrentUseMetrics {
    void recordUserSignedIn();

    void recordUserSignedOut();
}

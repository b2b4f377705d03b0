package com.amazon.mp3.service.metrics;

/**
 * Records login attempts by where they began.
 */
public interface LoginMetrics {
    enum Source {
        STORE, CLOUD, DEVICE
    }

    void recordLoginAttempt(Source source);
}

/*
 * Supplies backoff builders for Citadel updates. Both retry on CitadelServerException with the
 * same timing, but only the state builder gives up at once on CitadelUpdateOutdatedException.
 */
package com.amazon.music.push.citadel.util;

import com.amazon.coral.retry.strategy.ExponentialBackoffAndJitterBuilder;
import com.amazon.music.push.citadel.exception.CitadelServerException;
import com.amazon.music.push.citadel.exception.CitadelUpdateOutdatedException;

public class CitadelRetryStrategyProvider {
    /**
     * State updates stop without retrying when marked outdated, so a stale state is not resent.
     * Waits start near 100 ms and double each time, e.g. about 100, 200, 400 and 800 ms across
     * five attempts, each varied by roughly 10%.
     */
    public static ExponentialBackoffAndJitterBuilder getDefaultStateUpdateStrategy() {
        return new ExponentialBackoffAndJitterBuilder()
                .retryOn(CitadelServerException.class)
                .throwOn(CitadelUpdateOutdatedException.class)
                .withInitialIntervalMillis(100)
                .withExponentialFactor(2)
                .withRandomizationFactor(0.1)
                .withMaxAttempts(5);
    }

    /**
     * Same timing as the state builder, with no exception listed to stop on immediately.
     */
    public static ExponentialBackoffAndJitterBuilder getDefaultActionUpdateStrategy() {
        return new ExponentialBackoffAndJitterBuilder()
                .retryOn(CitadelServerException.class)
                .withInitialIntervalMillis(100)
                .withExponentialFactor(2)
                .withRandomizationFactor(0.1)
                .withMaxAttempts(5);
    }
}

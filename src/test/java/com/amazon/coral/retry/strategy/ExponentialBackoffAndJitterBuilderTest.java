/*
 * Checks the strategy built by ExponentialBackoffAndJitterBuilder, first directly through
 * nextDelayMillis and then as RetryingCallable drives it. The shared strategy retries IOException,
 * gives up at once on FileNotFoundException even though that is an IOException subclass, starts at
 * 2 ms, multiplies by 3, has no randomization so delays are exact, and allows 3 attempts.
 */
package com.amazon.coral.retry.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.amazon.coral.retry.RetryStrategy;
import com.amazon.coral.retry.RetryingCallable;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;

/** Retries: waits grow by the factor, the attempts stop at the limit, and a listed unrecoverable error stops at once. */
public class ExponentialBackoffAndJitterBuilderTest {

    private final RetryStrategy<Void> strategy = new ExponentialBackoffAndJitterBuilder()
            .retryOn(IOException.class)
            .throwOn(FileNotFoundException.class)
            .withInitialIntervalMillis(2)
            .withExponentialFactor(3)
            .withRandomizationFactor(0)
            .withMaxAttempts(3)
            .newStrategy();

    @Test
    public void aTransientFailureWaitsLongerEachTimeUntilTheAttemptsRunOut() {
        IOException timeout = new IOException("timeout");
        // With randomization 0 the delays are exact: 2 at the first step, then 2 × 3 = 6; -1 means
        // stop, returned at the third attempt, the limit, and for an exception type not listed in
        // retryOn.
        assertEquals(2, strategy.nextDelayMillis(1, 1, timeout, null));
        assertEquals(6, strategy.nextDelayMillis(2, 2, timeout, null));
        assertEquals(-1, strategy.nextDelayMillis(3, 3, timeout, null));
        assertEquals(-1, strategy.nextDelayMillis(1, 1, new IllegalStateException("not listed"), null));
    }

    @Test
    public void theCallIsRepeatedUntilItSucceedsButAnUnrecoverableErrorIsThrownAtOnce() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        // Fails twice with a retryable IOException and succeeds on the third call, just within the
        // 3-attempt limit.
        String answer = new RetryingCallable<>(strategy, () -> {
            if (calls.incrementAndGet() < 3) {
                throw new IOException("busy");
            }
            return "done";
        }).call();
        assertEquals("done", answer);
        assertEquals(3, calls.get());

        calls.set(0);
        try {
            // FileNotFoundException is listed in throwOn, so it is rethrown after the first call,
            // even though retryOn covers its superclass.
            new RetryingCallable<>(strategy, () -> {
                calls.incrementAndGet();
                throw new FileNotFoundException("gone");
            }).call();
            fail("an unrecoverable error was swallowed");
        } catch (FileNotFoundException expected) {
            assertEquals(1, calls.get());
        }
    }
}

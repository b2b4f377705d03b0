package com.amazon.bolthttp.policy;

import javax.annotation.Nullable;

/**
 * A request got no further attempt; the cause is the failure of its last attempt.
 */
public class RetryLimitException extends Exception {
    public RetryLimitException(final int attemptCount, @Nullable final Throwable lastFailure) {
        super("No attempt left after " + attemptCount, lastFailure);
    }
}

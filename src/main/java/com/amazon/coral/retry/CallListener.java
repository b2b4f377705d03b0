package com.amazon.coral.retry;

/**
 * Hears about the attempts of a retried call.
 */
public interface CallListener {

    void onAttemptBegin(RetryContext retryContext);

    void onSuccess(RetryContext retryContext);
}

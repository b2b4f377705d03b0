/*
 * Pairs a RetryQuota built from capacity, cost ratio and reserve with a thread-safe count of
 * successful calls. The same counter is handed to the quota each time retry permission or current
 * capacity is queried.
 */
package com.amazon.retry.retryquota;

import java.util.concurrent.atomic.AtomicLong;

public class RetryQuotaWrapper {
    private RetryQuota retryQuota;
    private AtomicLong successCount;

    public RetryQuotaWrapper(long capacity, double costRatio, long reserve) {
        retryQuota = new RetryQuota(capacity, costRatio, reserve);
        successCount = new AtomicLong();
    }

    public void recordSuccess() {
        successCount.incrementAndGet();
    }

    public TokenBucketCapacity allowRetryAndGetCapacity() {
        return retryQuota.allowRetry(successCount);
    }

    public TokenBucketCapacity getCapacity() {
        return retryQuota.getCapacity(successCount);
    }
}

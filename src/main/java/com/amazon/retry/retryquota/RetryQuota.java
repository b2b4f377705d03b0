package com.amazon.retry.retryquota;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A token bucket that limits retries: it starts full at capacity, each retry takes costRatio
 * tokens, and each success recorded since the last check puts reserve tokens back, never above
 * capacity.
 */
public class RetryQuota {
    private final long capacity;
    private final double costRatio;
    private final long reserve;
    private double tokens;
    private long successesApplied;

    public RetryQuota(long capacity, double costRatio, long reserve) {
        this.capacity = capacity;
        this.costRatio = costRatio;
        this.reserve = reserve;
        this.tokens = capacity;
    }

    /**
     * Takes a token when the bucket holds enough, after refilling it for the successes counted.
     */
    public synchronized TokenBucketCapacity allowRetry(AtomicLong successCount) {
        refill(successCount);
        if (tokens >= costRatio) {
            tokens -= costRatio;
            return new TokenBucketCapacity(true, tokens);
        }
        return new TokenBucketCapacity(false, tokens);
    }

    /**
     * Says whether a retry would be granted now, taking no token.
     */
    public synchronized TokenBucketCapacity getCapacity(AtomicLong successCount) {
        refill(successCount);
        return new TokenBucketCapacity(tokens >= costRatio, tokens);
    }

    private void refill(AtomicLong successCount) {
        final long successes = successCount.get();
        final long newSuccesses = successes - successesApplied;
        if (newSuccesses > 0) {
            tokens = Math.min(capacity, tokens + (double) newSuccesses * reserve);
            successesApplied = successes;
        }
    }
}

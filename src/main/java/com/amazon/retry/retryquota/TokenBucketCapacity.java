package com.amazon.retry.retryquota;

/**
 * The answer of a RetryQuota: whether a retry token was (or would be) granted, and how many tokens
 * the bucket holds after the check.
 */
public final class TokenBucketCapacity {
    private final boolean tokenGranted;
    private final double remainingTokens;

    public TokenBucketCapacity(boolean tokenGranted, double remainingTokens) {
        this.tokenGranted = tokenGranted;
        this.remainingTokens = remainingTokens;
    }

    public boolean tokenGranted() {
        return tokenGranted;
    }

    public double remainingTokens() {
        return remainingTokens;
    }

    @Override
    public String toString() {
        return "TokenBucketCapacity(tokenGranted=" + tokenGranted + ", remainingTokens=" + remainingTokens + ")";
    }
}

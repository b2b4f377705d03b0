package com.amazon.music.downloads.worker;

/**
 * Retries a failed download a few times, waiting one step longer before each attempt. When the
 * download made progress since the last failure, the count starts again.
 */
public class LinearBackoffNetworkRetryPolicy implements NetworkRetryPolicy {
    private static final int DEFAULT_MAX_RETRIES = 5;
    private static final long DEFAULT_STEP_MILLIS = 2000L;

    private final int mMaxRetries;
    private final long mStepMillis;
    private int mRetries;
    private long mLastBytesDownloaded = -1;

    public LinearBackoffNetworkRetryPolicy() {
        this(DEFAULT_MAX_RETRIES, DEFAULT_STEP_MILLIS);
    }

    public LinearBackoffNetworkRetryPolicy(int maxRetries, long stepMillis) {
        mMaxRetries = maxRetries;
        mStepMillis = stepMillis;
    }

    @Override
    public synchronized boolean sleepBeforeRetry(long bytesDownloaded) {
        if (bytesDownloaded > mLastBytesDownloaded) {
            mRetries = 0;
        }
        mLastBytesDownloaded = bytesDownloaded;
        if (mRetries >= mMaxRetries) {
            return false;
        }
        mRetries++;
        try {
            Thread.sleep(mRetries * mStepMillis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
        return true;
    }
}

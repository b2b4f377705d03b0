package com.amazon.mp3.task;

import java.util.concurrent.TimeUnit;

/**
 * Default retry strategy has the following behavior:
 * 1. If run count is 0 - use the initial delay and time unit set in the configuration
 * 2. If run count > 0 - use the retry delay and time unit set in the configuration
 * 3. If maxRetries is set to a positive integer and runCount exceeds this number - return null
 *
 */
public class DefaultRetryStrategy implements RetryStrategy {

    /**
     * Delays default to 0 s before the first run and 10 s before each retry.
     */
    private long mInitialDelay = 0;
    private TimeUnit mInitialDelayTimeUnit = TimeUnit.SECONDS;
    private long mRetryDelay = 10;
    private TimeUnit mRetryDelayTimeUnit = mInitialDelayTimeUnit;
    /**
     * Any value of 0 or below disables the cap.
     */
    private long mMaxRetries = -1;

    @Override
    public DelayInfo getRetryDelay(final long runCount) {
        // With a cap of 3, run counts up to 3 still get a delay and 4 returns null.
        if (mMaxRetries > 0 && runCount > mMaxRetries) {
            return null;
        }
        DelayInfo retVal = new DelayInfo();
        if (runCount == 0) {
            retVal.setDelay(mInitialDelay);
            retVal.setTimeUnit(mInitialDelayTimeUnit);
        } else {
            retVal.setDelay(mRetryDelay);
            retVal.setTimeUnit(mRetryDelayTimeUnit);
        }
        return retVal;
    }

}

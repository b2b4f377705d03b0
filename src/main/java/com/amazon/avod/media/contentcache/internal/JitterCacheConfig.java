package com.amazon.avod.media.contentcache.internal;

import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.framework.config.MediaConfigBase;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * How deferrable (background) cache requests are spread out: after a burst of them, the rest wait a random delay.
 * Also holds the running count of background requests and when the deferred ones run next.
 */
public class JitterCacheConfig extends MediaConfigBase {
    public static final JitterCacheConfig INSTANCE = new JitterCacheConfig();

    private final ConfigurationValue<Boolean> mIsJitterEnabled =
            newBooleanConfigValue("jitterCache_isEnabled", true, ConfigType.SERVER);
    private final ConfigurationValue<Integer> mMaxBackgroundCacheRequests =
            newIntConfigValue("jitterCache_maxBackgroundCacheRequestsBeforeDeferral", 10, ConfigType.SERVER);
    private final ConfigurationValue<Integer> mMaxDelayMinutes =
            newIntConfigValue("jitterCache_maxDelayForBackgroundCacheRequestsInMinutes", 60, ConfigType.SERVER);

    private volatile int mBackgroundCacheRequestCount;
    private volatile TimeSpan mNextScheduledExecution;

    JitterCacheConfig() {
    }

    public boolean isJitterEnabled() {
        return mIsJitterEnabled.getValue();
    }

    public int getMaxBackgroundCacheRequestsBeforeDeferral() {
        return mMaxBackgroundCacheRequests.getValue();
    }

    @Nonnull
    public TimeSpan getMaxDelayDurationForBackgroundCacheRequestsInMinutes() {
        return TimeSpan.fromMinutes(mMaxDelayMinutes.getValue());
    }

    public int getBackgroundCacheRequestCount() {
        return mBackgroundCacheRequestCount;
    }

    public void setBackgroundCacheRequestCount(final int count) {
        mBackgroundCacheRequestCount = count;
    }

    /** @return when deferred requests may run again; null when none are deferred */
    @Nullable
    public TimeSpan getNextScheduledExecution() {
        return mNextScheduledExecution;
    }

    public void setNextScheduledExecution(@Nullable final TimeSpan nextScheduledExecution) {
        mNextScheduledExecution = nextScheduledExecution;
    }
}

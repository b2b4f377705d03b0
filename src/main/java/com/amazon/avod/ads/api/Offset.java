package com.amazon.avod.ads.api;

import javax.annotation.Nullable;

/**
 * Where on the timeline a tracking event fires; a percentage offset has no duration.
 */
public class Offset {
    private final Duration mDuration;

    public Offset(@Nullable final Duration duration) {
        mDuration = duration;
    }

    @Nullable
    public Duration getDuration() {
        return mDuration;
    }
}

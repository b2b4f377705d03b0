package com.amazon.avod.content;

import com.amazon.avod.media.TimeSpan;

import javax.annotation.Nullable;

/**
 * The length of a live stream's window, known once its manifest is read (null until then).
 */
public class LiveWindowDuration {
    private volatile TimeSpan mDuration;

    @Nullable
    public TimeSpan getDuration() {
        return mDuration;
    }

    public void setDuration(@Nullable final TimeSpan duration) {
        mDuration = duration;
    }
}

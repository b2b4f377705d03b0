package com.amazon.avod.playback.player;

/**
 * The time a player reports: its play position, unless it is pinned to another time (e.g. the
 * target of a seek in progress).
 */
public class PlaybackTimeline {
    private static final long NO_OVERRIDE = Long.MIN_VALUE;
    private volatile long mOverrideTimeInNanos = NO_OVERRIDE;

    public void setOverrideTimeInNanos(final long overrideTimeInNanos) {
        mOverrideTimeInNanos = overrideTimeInNanos;
    }

    public void clearOverrideTime() {
        mOverrideTimeInNanos = NO_OVERRIDE;
    }

    public long getTimeInNanos(final long playPositionInNanos) {
        final long overrideTimeInNanos = mOverrideTimeInNanos;
        return overrideTimeInNanos != NO_OVERRIDE ? overrideTimeInNanos : playPositionInNanos;
    }
}

package com.amazon.mp3.playback.casting;

import com.amazon.music.media.playback.util.Clock;

import java.util.Arrays;

/**
 * Smooths the jitter of remote time samples. Each new sample's offset from the local clock at the
 * time it was added is kept (the last few of them); a sample's time is then moved by the
 * difference between its own offset and the median offset, so a late or early delivery does not
 * make the position jump. A sample added again (the same value) is not counted twice.
 */
public class OffsetFilter {

    private static final int SAMPLE_COUNT = 5;

    private final Clock mClock;
    private final long[] mOffsets = new long[SAMPLE_COUNT];
    private int mOffsetCount;
    private int mNextIndex;
    private long mLastSample = Long.MIN_VALUE;
    private long mLastOffset;

    public OffsetFilter(final Clock clock) {
        mClock = clock;
    }

    public synchronized void addTimeSample(final long sampleTime) {
        if (sampleTime == mLastSample) {
            return;
        }
        mLastSample = sampleTime;
        mLastOffset = sampleTime - mClock.getTime();
        mOffsets[mNextIndex] = mLastOffset;
        mNextIndex = (mNextIndex + 1) % SAMPLE_COUNT;
        mOffsetCount = Math.min(mOffsetCount + 1, SAMPLE_COUNT);
    }

    /** The filtered time of the last added sample; any other sample is returned as it is. */
    public synchronized long getTime(final long sampleTime) {
        if (sampleTime != mLastSample || mOffsetCount == 0) {
            return sampleTime;
        }
        final long[] offsets = Arrays.copyOf(mOffsets, mOffsetCount);
        Arrays.sort(offsets);
        final long median = offsets[mOffsetCount / 2];
        return sampleTime - mLastOffset + median;
    }
}

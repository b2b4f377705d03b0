/*
 * Records one sample of buffer state in final fields, tagged with the fragment's media time,
 * stream type and fragment type. compareTo lets a TreeSet keep samples sorted by time. The
 * diagnostics view model relies on that order to take the latest point, and the graph plotter
 * relies on it to start from a given time.
 */
package com.amazon.avod.playback.smoothstream.diagnostics;

import com.amazon.avod.content.dash.quality.heuristic.FragmentType;
import com.amazon.avod.content.smoothstream.manifest.StreamType;
import com.amazon.avod.media.TimeSpan;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * What the player's buffers held when a fragment was downloaded; ordered by the fragment's media
 * time, then stream type.
 */
public class DiagnosticDataPoint implements Comparable<DiagnosticDataPoint> {
    private final TimeSpan mTimeStamp;
    private final StreamType mStreamType;
    private final FragmentType mFragmentType;
    private final long mNativeBufferTimeInNanoseconds;
    private final long mInMemoryBufferTimeInNanoseconds;

    public DiagnosticDataPoint(@Nonnull final TimeSpan timeStamp, @Nonnull final StreamType streamType,
            @Nonnull final FragmentType fragmentType, final long nativeBufferTimeInNanoseconds,
            final long inMemoryBufferTimeInNanoseconds) {
        mTimeStamp = Preconditions.checkNotNull(timeStamp, "timeStamp");
        mStreamType = Preconditions.checkNotNull(streamType, "streamType");
        mFragmentType = Preconditions.checkNotNull(fragmentType, "fragmentType");
        // Buffer times are not checked, so zero or negative values are stored as given.
        mNativeBufferTimeInNanoseconds = nativeBufferTimeInNanoseconds;
        mInMemoryBufferTimeInNanoseconds = inMemoryBufferTimeInNanoseconds;
    }

    @Nonnull
    public TimeSpan getTimeStamp() {
        return mTimeStamp;
    }

    @Nonnull
    public StreamType getStreamType() {
        return mStreamType;
    }

    @Nonnull
    public FragmentType getFragmentType() {
        return mFragmentType;
    }

    public long getNativeBufferTimeInNanoseconds() {
        return mNativeBufferTimeInNanoseconds;
    }

    public long getInMemoryBufferTimeInNanoseconds() {
        return mInMemoryBufferTimeInNanoseconds;
    }

    @Override
    public int compareTo(@Nonnull final DiagnosticDataPoint other) {
        // Fragment type and buffer times are not compared. A TreeSet therefore keeps only the
        // first point added for a given time and stream, and a later add with the same two keys is
        // dropped.
        final int byTime = mTimeStamp.compareTo(other.mTimeStamp);
        return byTime != 0 ? byTime : mStreamType.compareTo(other.mStreamType);
    }
}

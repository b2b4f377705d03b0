package com.amazon.avod.playback.subtitles;

/**
 * A plain stand-in for the engine that fetches and shows a playback's subtitles: this build renders
 * no subtitles, so it only keeps what it was told (how often it was flushed, whether the fetched
 * subtitle fragments must be fetched again) for the player to read.
 */
public class SubtitlesEngine {
    private int mFlushCount;
    private boolean mIsRefetchNeeded;

    /**
     * Drops the subtitles queued for display, after a seek.
     *
     * @param dropFetchedFragments also drop the fragments already fetched (the manifest has changed)
     */
    public synchronized void flush(final boolean dropFetchedFragments) {
        mFlushCount++;
        mIsRefetchNeeded |= dropFetchedFragments;
    }

    public synchronized int getFlushCount() {
        return mFlushCount;
    }

    public synchronized boolean isRefetchNeeded() {
        return mIsRefetchNeeded;
    }
}

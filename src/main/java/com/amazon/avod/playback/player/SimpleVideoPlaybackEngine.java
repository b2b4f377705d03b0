/*
 * Playback engine that keeps in memory what it is handed plus a single position, and renders
 * nothing. initialize must come before prepareContent, which sets the position to the
 * specification's start time and then posts a PlaybackLoadedEvent on the transport so listeners
 * learn the content is prepared. The subtitles engine and profiler are only stored.
 */
package com.amazon.avod.playback.player;

import com.amazon.avod.content.ContentSession;
import com.amazon.avod.event.PlaybackEventTransport;
import com.amazon.avod.media.AudioFormat;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.playback.LifecycleProfiler;
import com.amazon.avod.playback.event.playback.PlaybackLoadedEvent;
import com.amazon.avod.playback.subtitles.SubtitlesEngine;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * A plain stand-in for the player's playback engine: this build has no renderer or decoder of its
 * own, so the engine only keeps what it is given (audio format, subtitles engine, profiler, content)
 * and the position, and tells the event transport's listeners once content is prepared.
 */
class SimpleVideoPlaybackEngine implements VideoPlaybackEngine {
    private final PlaybackEventTransport mEventTransport;
    /**
     * Volatile makes a write from one thread visible to readers on other threads without locking;
     * each field is read or written as a single reference or long.
     */
    private volatile AudioFormat mAudioFormat;
    private volatile SubtitlesEngine mSubtitlesEngine;
    private volatile LifecycleProfiler mLifecycleProfiler;
    private volatile ContentSession mContentSession;
    /**
     * Zero until prepareContent runs; nothing else in this class changes it, so it stays at the
     * start time afterwards.
     */
    private volatile long mPositionInNanos;

    SimpleVideoPlaybackEngine(@Nonnull final PlaybackEventTransport eventTransport) {
        mEventTransport = Preconditions.checkNotNull(eventTransport, "eventTransport");
    }

    @Override
    public long getCurrentPositionInNanos() {
        return mPositionInNanos;
    }

    @Override
    public void initialize(@Nonnull final AudioFormat audioFormat) {
        mAudioFormat = Preconditions.checkNotNull(audioFormat, "audioFormat");
    }

    @Override
    public void setSubtitlesEngine(@Nonnull final SubtitlesEngine subtitlesEngine) {
        mSubtitlesEngine = Preconditions.checkNotNull(subtitlesEngine, "subtitlesEngine");
    }

    @Override
    public void setLifecycleProfiler(@Nonnull final LifecycleProfiler lifecycleProfiler) {
        mLifecycleProfiler = Preconditions.checkNotNull(lifecycleProfiler, "lifecycleProfiler");
    }

    @Override
    public void prepareContent(@Nonnull final VideoSpecification videoSpecification,
            @Nonnull final ContentSession contentSession) {
        // Enforces the call order: without an earlier initialize this throws IllegalStateException
        // before any state changes.
        Preconditions.checkState(mAudioFormat != null, "initialize must be called before prepareContent");
        mContentSession = Preconditions.checkNotNull(contentSession, "contentSession");
        final TimeSpan startTime = videoSpecification.getStartTime();
        // Example: a start time of 90 seconds sets the position to 90,000,000,000 ns.
        mPositionInNanos = startTime.getTotalNanoSeconds();
        // Posted last, after the position is set, so a listener that reads
        // getCurrentPositionInNanos on this event sees the start time.
        mEventTransport.postEvent(new PlaybackLoadedEvent(startTime));
    }
}

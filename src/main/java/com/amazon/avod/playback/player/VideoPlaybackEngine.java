package com.amazon.avod.playback.player;

import com.amazon.avod.content.ContentSession;
import com.amazon.avod.media.AudioFormat;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.playback.LifecycleProfiler;
import com.amazon.avod.playback.subtitles.SubtitlesEngine;

import javax.annotation.Nonnull;

/**
 * The engine that plays a session's content.
 */
public interface VideoPlaybackEngine {
    /**
     * @return the playback position, in nanoseconds
     */
    long getCurrentPositionInNanos();

    void initialize(@Nonnull AudioFormat audioFormat) throws MediaException;

    void setSubtitlesEngine(@Nonnull SubtitlesEngine subtitlesEngine);

    void setLifecycleProfiler(@Nonnull LifecycleProfiler lifecycleProfiler);

    /**
     * Prepares the content for rendering; the engine posts a PlaybackLoadedEvent once it is prepared.
     */
    void prepareContent(@Nonnull VideoSpecification videoSpecification, @Nonnull ContentSession contentSession)
            throws MediaException;
}

package com.amazon.avod.media.playback;

import com.amazon.avod.playback.PlaybackExperienceController;
import com.amazon.avod.playback.PlaybackStateEventListener;

import javax.annotation.Nonnull;

/**
 * The player of a video presentation.
 */
public interface VideoPlayer {
    void start();

    void addListener(@Nonnull PlaybackStateEventListener listener);

    /** @return the playback position in milliseconds */
    long getCurrentPosition();

    @Nonnull
    PlaybackExperienceController getPlaybackExperienceController();
}

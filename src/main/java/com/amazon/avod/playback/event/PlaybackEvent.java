package com.amazon.avod.playback.event;

import com.amazon.avod.media.TimeSpan;

import javax.annotation.Nonnull;

/**
 * An event of a playback's life (its start, stop, ...), at a position of the player.
 */
public interface PlaybackEvent {
    @Nonnull
    TimeSpan getPlayerTime();
}

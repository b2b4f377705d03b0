package com.amazon.avod.playback;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.framework.error.MediaException;

import javax.annotation.Nonnull;

/**
 * The protocol that streams a content session's fragments to the player, from its play position on.
 */
public interface PlaybackSessionProtocol {
    /**
     * Moves streaming to the given time, or the nearest one it can reach.
     *
     * @param seekOver skip over to the next fragment rather than the one holding the time
     * @return the time streaming continues from
     */
    @Nonnull
    TimeSpan seekTo(@Nonnull TimeSpan toTime, boolean seekOver) throws MediaException;

    long getPlayPositionInNanos();

    void setPlayPositionInNanos(long playPositionInNanos);

    /** @return whether the data from the given time on is buffered, so playback can resume there at once */
    boolean isBufferedAt(long timeInNanos);

    void stop();

    void dispose();
}

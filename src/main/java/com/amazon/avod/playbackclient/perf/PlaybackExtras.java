package com.amazon.avod.playbackclient.perf;

import com.amazon.avod.media.playback.PlaybackDataSource;
import com.amazon.avod.perf.Extra;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Extras given to the Profiler with playback markers.
 */
public final class PlaybackExtras {
    private PlaybackExtras() {
    }

    /** @return an extra naming where the playback's content comes from */
    @Nonnull
    public static Extra newPlaybackDataSourceExtra(@Nonnull final PlaybackDataSource playbackDataSource) {
        final String name = "PlaybackDataSource:" + Preconditions.checkNotNull(playbackDataSource, "playbackDataSource").name();
        return () -> name;
    }

    /** @return an extra carrying a free-text note on the time to first frame */
    @Nonnull
    public static Extra newPlaybackTTFFExtra(@Nonnull final String message) {
        final String name = "PlaybackTTFF:" + Preconditions.checkNotNull(message, "message");
        return () -> name;
    }
}

// Stand-in for the playback resource service model's PlaybackSettings, which the registry doesn't serve.
package com.amazon.atvplaybackresource;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.nio.ByteBuffer;

import javax.annotation.Nonnull;

/**
 * The playback settings resource: its id, caching and callback rules, and the settings document
 * (JSON bytes).
 */
public class PlaybackSettings {
    public final Optional<String> settingsId;
    public final Optional<Caching> caching;
    public final Optional<Callback> callback;
    public final Optional<ByteBuffer> playbackSettings;

    public PlaybackSettings(@Nonnull final Optional<String> settingsId,
                            @Nonnull final Optional<Caching> caching,
                            @Nonnull final Optional<Callback> callback,
                            @Nonnull final Optional<ByteBuffer> playbackSettings) {
        this.settingsId = Preconditions.checkNotNull(settingsId, "settingsId");
        this.caching = Preconditions.checkNotNull(caching, "caching");
        this.callback = Preconditions.checkNotNull(callback, "callback");
        this.playbackSettings = Preconditions.checkNotNull(playbackSettings, "playbackSettings");
    }
}

/*
 * Holds four optional parts of the settings resource. Each Optional must be non-null, and absent
 * stands for a field the response lacked. The object is read-only, but the byte buffer inside it
 * is handed out as-is.
 */
package com.amazon.avod.playbackresourcev2;

import com.amazon.atvplaybackresource.Caching;
import com.amazon.atvplaybackresource.Callback;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.nio.ByteBuffer;

import javax.annotation.Nonnull;

/**
 * The playback settings resource of the V2 playback resources endpoint: its id, caching and
 * callback rules, and the settings document (JSON bytes).
 */
public class PlaybackSettings {
    private final Optional<String> mSettingsId;
    private final Optional<Caching> mCaching;
    private final Optional<Callback> mCallback;
    /**
     * The same ByteBuffer object is returned on every call. A relative read through one caller
     * advances the position that every other caller then sees.
     */
    private final Optional<ByteBuffer> mPlaybackSettings;

    public PlaybackSettings(@Nonnull final Optional<String> settingsId,
                            @Nonnull final Optional<Caching> caching,
                            @Nonnull final Optional<Callback> callback,
                            @Nonnull final Optional<ByteBuffer> playbackSettings) {
        // Null Optionals throw NullPointerException here, so every getter returns a usable
        // Optional.
        mSettingsId = Preconditions.checkNotNull(settingsId, "settingsId");
        mCaching = Preconditions.checkNotNull(caching, "caching");
        mCallback = Preconditions.checkNotNull(callback, "callback");
        mPlaybackSettings = Preconditions.checkNotNull(playbackSettings, "playbackSettings");
    }

    @Nonnull
    public Optional<String> getSettingsId() {
        return mSettingsId;
    }

    @Nonnull
    public Optional<Caching> getCaching() {
        return mCaching;
    }

    @Nonnull
    public Optional<Callback> getCallback() {
        return mCallback;
    }

    @Nonnull
    public Optional<ByteBuffer> getPlaybackSettings() {
        // Returns the stored buffer, not a duplicate.
        return mPlaybackSettings;
    }
}

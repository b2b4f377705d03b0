package com.amazon.avod.playbackresourcev2;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * The live playback session the V2 playback resources endpoint opened, named by its token.
 */
public class LivePlaybackResourcesSessionResponse {
    private final Optional<String> mToken;

    public LivePlaybackResourcesSessionResponse(@Nonnull final Optional<String> token) {
        mToken = Preconditions.checkNotNull(token, "token");
    }

    @Nonnull
    public Optional<String> getToken() {
        return mToken;
    }
}

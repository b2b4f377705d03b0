package com.amazon.avod.media.framework;

import com.amazon.avod.identity.IdentityShim;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.annotation.Nonnull;

/**
 * Process-wide dependencies that the media framework's parts share. The app sets them when it
 * initialises the framework; until then the identity is that of no signed-in user.
 */
public final class MediaSystemSharedDependencies {
    private static final MediaSystemSharedDependencies INSTANCE = new MediaSystemSharedDependencies();

    private volatile IdentityShim mIdentityShim = new IdentityShim() {
        @Nonnull
        @Override
        public Map<String, String> getPlaybackSessionContext() {
            return ImmutableMap.of();
        }
    };

    private MediaSystemSharedDependencies() {
    }

    @Nonnull
    public static MediaSystemSharedDependencies getInstance() {
        return INSTANCE;
    }

    @Nonnull
    public IdentityShim getIdentityShim() {
        return mIdentityShim;
    }

    public void setIdentityShim(@Nonnull final IdentityShim identityShim) {
        mIdentityShim = Preconditions.checkNotNull(identityShim, "identityShim");
    }
}

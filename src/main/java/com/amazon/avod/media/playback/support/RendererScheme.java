package com.amazon.avod.media.playback.support;

import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A plain stand-in for a renderer scheme: the scheme type chosen and the DRM client that goes with
 * it (none in this build, which decodes and renders nothing).
 */
public class RendererScheme {
    private final RendererSchemeType mSchemeType;
    private final DrmFramework mDrmFramework;

    public RendererScheme(@Nonnull final RendererSchemeType schemeType, @Nullable final DrmFramework drmFramework) {
        mSchemeType = Preconditions.checkNotNull(schemeType, "schemeType");
        mDrmFramework = drmFramework;
    }

    @Nonnull
    public RendererSchemeType getSchemeType() {
        return mSchemeType;
    }

    @Nullable
    public DrmFramework getDrmFramework() {
        return mDrmFramework;
    }
}

package com.amazon.avod.media.playback.support;

import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * A renderer scheme: the renderer type playback uses with the DRM framework that goes with it.
 */
public class RendererScheme {
    private final RendererSchemeType mSchemeType;
    private final DrmFramework mDrmFramework;

    public RendererScheme(@Nonnull final RendererSchemeType schemeType, @Nonnull final DrmFramework drmFramework) {
        mSchemeType = Preconditions.checkNotNull(schemeType, "schemeType");
        mDrmFramework = Preconditions.checkNotNull(drmFramework, "drmFramework");
    }

    @Nonnull
    public RendererSchemeType getSchemeType() {
        return mSchemeType;
    }

    @Nonnull
    public DrmFramework getDrmFramework() {
        return mDrmFramework;
    }
}

package com.amazon.avod.media.playback.support;

import com.amazon.avod.playback.drm.DrmScheme;
import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.amazon.avod.playback.sye.SyeNoOpDrmFramework;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A plain stand-in for the controller that picks the renderer scheme playback uses: this build has
 * no renderer of its own, so it only keeps the scheme type that was chosen (MEDIA_CODEC until one
 * is set) and renders nothing.
 */
@Singleton
public class RendererSchemeController {
    private volatile RendererSchemeType mRendererSchemeType = RendererSchemeType.MEDIA_CODEC;

    @Inject
    public RendererSchemeController() {
    }

    @Nonnull
    public RendererSchemeType getRendererSchemeType() {
        return mRendererSchemeType;
    }

    public void setRendererSchemeType(@Nonnull final RendererSchemeType rendererSchemeType) {
        mRendererSchemeType = Preconditions.checkNotNull(rendererSchemeType, "rendererSchemeType");
    }

    /**
     * @return the scheme of the given renderer type (the chosen one when null); with no DRM framework of
     * its own, this build's schemes decrypt nothing
     */
    @Nonnull
    public RendererScheme getRendererScheme(@Nullable final RendererSchemeType rendererSchemeType,
                                            @Nullable final DrmScheme drmScheme) {
        return new RendererScheme(rendererSchemeType != null ? rendererSchemeType : mRendererSchemeType,
                new SyeNoOpDrmFramework());
    }

    /**
     * Told that a playback has succeeded, which confirms a renderer scheme under automatic evaluation.
     *
     * @return whether a scheme was under evaluation; never here, as this stand-in evaluates none
     */
    public boolean notifyAutoEvalCanaryPlaybackSuccessEvent() {
        return false;
    }
}

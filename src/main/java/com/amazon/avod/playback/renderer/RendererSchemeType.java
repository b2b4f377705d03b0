package com.amazon.avod.playback.renderer;

import javax.annotation.Nonnull;

/**
 * The renderer a title is played with.
 */
public enum RendererSchemeType {
    MEDIA_CODEC("MC"),
    SYE("SYE");

    private final String mShorthand;

    RendererSchemeType(@Nonnull final String shorthand) {
        mShorthand = shorthand;
    }

    /** @return the short label of the renderer, for reports */
    @Nonnull
    public String getShorthand() {
        return mShorthand;
    }
}

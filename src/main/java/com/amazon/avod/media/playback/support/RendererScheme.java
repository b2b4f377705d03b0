/*
 * Pairs a renderer scheme type with the DRM framework used alongside it and an availability
 * status, in a value that cannot change after it is built. All three parts are checked non-null on
 * construction, so the getters never return null.
 */
package com.amazon.avod.media.playback.support;

import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * A renderer scheme: the renderer type playback uses with the DRM framework that goes with it.
 */
public class RendererScheme {
    private final RendererSchemeType mSchemeType;
    /**
     * The framework is kept as given and not copied, so every holder of this scheme works with the
     * same DRM client and its state.
     */
    private final DrmFramework mDrmFramework;
    private final AvailabilityStatus mAvailabilityStatus;

    /** A scheme with no particular profile, configured rather than resolved automatically. */
    public RendererScheme(@Nonnull final RendererSchemeType schemeType, @Nonnull final DrmFramework drmFramework) {
        this(schemeType, drmFramework, new AvailabilityStatus(null, false));
    }

    public RendererScheme(@Nonnull final RendererSchemeType schemeType, @Nonnull final DrmFramework drmFramework,
            @Nonnull final AvailabilityStatus availabilityStatus) {
        // The checks run in order, so a call with several nulls reports schemeType first.
        mSchemeType = Preconditions.checkNotNull(schemeType, "schemeType");
        mDrmFramework = Preconditions.checkNotNull(drmFramework, "drmFramework");
        mAvailabilityStatus = Preconditions.checkNotNull(availabilityStatus, "availabilityStatus");
    }

    @Nonnull
    public RendererSchemeType getSchemeType() {
        return mSchemeType;
    }

    @Nonnull
    public DrmFramework getDrmFramework() {
        return mDrmFramework;
    }

    @Nonnull
    public AvailabilityStatus getAvailabilityStatus() {
        return mAvailabilityStatus;
    }
}

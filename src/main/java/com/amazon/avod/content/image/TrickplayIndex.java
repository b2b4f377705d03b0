package com.amazon.avod.content.image;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Key interface for fetching trickplay images during playback.
 */
public interface TrickplayIndex {

    /**
     * @param timecodeNanos the timecode to create an image key for
     *
     * @return A key for retrieving a particular thumbnail image by timecode.
     */
    @Nullable
    String getImageFileForTimecode(final long timecodeNanos);

    /**
     * Returns the {@link TrickplayImage} that is the closest to the given timecode.
     *
     * @param timecodeNanos the timecode to find an image for
     *
     * @return the {@link TrickplayImage} that is the closest to the given timecode.
     */
    @Nullable
    TrickplayImage findClosestImage(final long timecodeNanos);

    /**
     * @return The underlying {@link TrickplayManifest}
     */
    @Nonnull
    TrickplayManifest getRawManifest();
}

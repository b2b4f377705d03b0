package com.amazon.avod.content.smoothstream.manifest.acquisition;

import com.amazon.avod.media.playback.VideoSpecification;

import javax.annotation.Nonnull;

/**
 * Sends a captured manifest of a title on.
 */
public interface ManifestUploader {
    void upload(@Nonnull VideoSpecification spec, @Nonnull byte[] manifest);
}

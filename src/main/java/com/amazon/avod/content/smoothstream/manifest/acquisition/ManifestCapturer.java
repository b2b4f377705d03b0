/*
 * Binds one uploader and one video specification at construction, so each captureManifest call
 * passes the raw manifest bytes to that uploader with the same specification.
 */
package com.amazon.avod.content.smoothstream.manifest.acquisition;

import com.amazon.avod.media.playback.VideoSpecification;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Hands each manifest of a live stream to its uploader.
 */
public class ManifestCapturer implements ManifestCapturerInterface {
    private final ManifestUploader mUploader;
    private final VideoSpecification mSpec;

    public ManifestCapturer(@Nonnull final ManifestUploader uploader, @Nonnull final VideoSpecification spec) {
        mUploader = Preconditions.checkNotNull(uploader, "uploader");
        mSpec = Preconditions.checkNotNull(spec, "spec");
    }

    @Override
    public void captureManifest(@Nonnull final byte[] manifest) {
        // The bytes are null-checked before the upload, so a null array fails here with its
        // argument name and not inside the uploader.
        mUploader.upload(mSpec, Preconditions.checkNotNull(manifest, "manifest"));
    }
}

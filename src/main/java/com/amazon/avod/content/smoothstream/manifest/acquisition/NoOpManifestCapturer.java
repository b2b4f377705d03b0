package com.amazon.avod.content.smoothstream.manifest.acquisition;

import javax.annotation.Nonnull;

/**
 * For content whose manifests are not kept (all but live streams): drops them.
 */
public class NoOpManifestCapturer implements ManifestCapturerInterface {
    @Override
    public void captureManifest(@Nonnull final byte[] manifest) {
        // manifests of this content are not kept
    }
}

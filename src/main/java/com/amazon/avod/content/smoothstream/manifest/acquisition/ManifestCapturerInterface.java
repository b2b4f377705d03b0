package com.amazon.avod.content.smoothstream.manifest.acquisition;

import javax.annotation.Nonnull;

/**
 * Keeps the manifests a content session reads, for diagnosis.
 */
public interface ManifestCapturerInterface {
    void captureManifest(@Nonnull byte[] manifest);
}

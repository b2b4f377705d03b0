package com.amazon.avod.content.smoothstream.manifest.acquisition;

import com.amazon.avod.util.DLog;

import javax.annotation.Nonnull;

/**
 * Makes the uploader of captured manifests. There is no service to send them to: they are logged.
 */
public class ManifestUploaderFactory {
    @Nonnull
    public ManifestUploader createManifestUploader() {
        return (spec, manifest) -> DLog.logf("Captured manifest of %s (%d bytes)", spec.getTitleId(), manifest.length);
    }
}

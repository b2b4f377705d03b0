// Stand-in for the URL vending service model's Urls, which the registry doesn't serve.
package com.amazon.urlvending;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;

/**
 * The URLs of a URL set.
 */
public class Urls {
    public final Optional<ManifestUrl> manifest;
    public final Optional<String> adsTrackingEndpoint;

    public Urls(Optional<ManifestUrl> manifest, Optional<String> adsTrackingEndpoint) {
        this.manifest = manifest;
        this.adsTrackingEndpoint = adsTrackingEndpoint;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("manifest", manifest)
                .add("adsTrackingEndpoint", adsTrackingEndpoint).toString();
    }
}

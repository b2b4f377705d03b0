// Stand-in for the URL vending service model's ManifestUrl, which the registry doesn't serve.
package com.amazon.urlvending;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;

/**
 * A manifest URL of a URL set, with what the service tells of its stream.
 */
public class ManifestUrl {
    public final Optional<String> url;
    public final Optional<String> cdn;
    public final Optional<String> drm;
    public final Optional<String> streamingTechnology;
    public final Optional<Long> duration;
    public final Optional<String> startTime;
    public final Optional<String> contiguityType;
    public final Optional<String> fragmentRepresentation;
    public final Optional<String> subtitleRepresentation;
    public final Optional<String> livePlaybackStreamId;
    public final Optional<String> origin;

    public ManifestUrl(Optional<String> url, Optional<String> cdn, Optional<String> drm,
                       Optional<String> streamingTechnology, Optional<Long> duration, Optional<String> startTime,
                       Optional<String> contiguityType, Optional<String> fragmentRepresentation,
                       Optional<String> subtitleRepresentation, Optional<String> livePlaybackStreamId,
                       Optional<String> origin) {
        this.url = url;
        this.cdn = cdn;
        this.drm = drm;
        this.streamingTechnology = streamingTechnology;
        this.duration = duration;
        this.startTime = startTime;
        this.contiguityType = contiguityType;
        this.fragmentRepresentation = fragmentRepresentation;
        this.subtitleRepresentation = subtitleRepresentation;
        this.livePlaybackStreamId = livePlaybackStreamId;
        this.origin = origin;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("url", url).add("cdn", cdn).add("drm", drm)
                .add("streamingTechnology", streamingTechnology).add("origin", origin).toString();
    }
}

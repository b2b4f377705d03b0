// Stand-in for the URL vending service model's PlaybackUrls, which the registry doesn't serve.
package com.amazon.urlvending;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

/**
 * The playback URLs the service vends for a title: its URL sets by id, the default set, the
 * audio tracks and the keys its content is cached under.
 */
public class PlaybackUrls {
    public final Optional<String> cacheKey;
    public final Optional<String> auxCacheKey;
    public final Optional<String> defaultUrlSetId;
    public final Optional<ImmutableMap<String, PlaybackUrlSet>> urlSets;
    public final Optional<ImmutableList<AudioTrackMetadata>> audioTracks;
    public final Optional<String> defaultAudioTrackId;

    public PlaybackUrls(Optional<String> cacheKey, Optional<String> auxCacheKey, Optional<String> defaultUrlSetId,
                        Optional<ImmutableMap<String, PlaybackUrlSet>> urlSets,
                        Optional<ImmutableList<AudioTrackMetadata>> audioTracks,
                        Optional<String> defaultAudioTrackId) {
        this.cacheKey = cacheKey;
        this.auxCacheKey = auxCacheKey;
        this.defaultUrlSetId = defaultUrlSetId;
        this.urlSets = urlSets;
        this.audioTracks = audioTracks;
        this.defaultAudioTrackId = defaultAudioTrackId;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("cacheKey", cacheKey).add("auxCacheKey", auxCacheKey)
                .add("defaultUrlSetId", defaultUrlSetId).add("urlSets", urlSets).add("audioTracks", audioTracks)
                .add("defaultAudioTrackId", defaultAudioTrackId).toString();
    }
}

// Stand-in for the URL vending service model's PlaybackUrlSet, which the registry doesn't serve.
package com.amazon.urlvending;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableMap;

/**
 * One set of URLs the content can be played from, with the sets it fails over to (by failover type).
 */
public class PlaybackUrlSet {
    public final Optional<String> urlSetId;
    public final Optional<Urls> urls;
    public final Optional<ImmutableMap<String, Failover>> failover;

    public PlaybackUrlSet(Optional<String> urlSetId, Optional<Urls> urls,
                          Optional<ImmutableMap<String, Failover>> failover) {
        this.urlSetId = urlSetId;
        this.urls = urls;
        this.failover = failover;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("urlSetId", urlSetId).add("urls", urls)
                .add("failover", failover).toString();
    }
}

// Stand-in for the URL vending service model's Failover, which the registry doesn't serve.
package com.amazon.urlvending;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;

/**
 * Where a URL set fails over to, and how.
 */
public class Failover {
    public final Optional<String> mode;
    public final Optional<String> urlSetId;

    public Failover(Optional<String> mode, Optional<String> urlSetId) {
        this.mode = mode;
        this.urlSetId = urlSetId;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("mode", mode).add("urlSetId", urlSetId).toString();
    }
}

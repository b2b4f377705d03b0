/*
 * Carries the marketplace for an endpoint lookup. The constructor is private, so a request is only
 * made through Builder. The Builder's constructor fixes the marketplace, and build copies it into
 * a new request.
 */
package com.amazon.music.endpoint;

import com.amazon.music.marketplace.Marketplace;

/**
 * Asks {@link EndpointProvider} for a service URL in one marketplace.
 */
public class EndpointURLRequest {

    private final Marketplace marketplace;

    private EndpointURLRequest(final Builder builder) {
        this.marketplace = builder.marketplace;
    }

    public Marketplace getMarketplace() {
        return marketplace;
    }

    public static class Builder {

        private final Marketplace marketplace;

        public Builder(final Marketplace marketplace) {
            this.marketplace = marketplace;
        }

        public EndpointURLRequest build() {
            return new EndpointURLRequest(this);
        }
    }
}

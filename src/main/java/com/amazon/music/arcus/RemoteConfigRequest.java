package com.amazon.music.arcus;

import com.amazon.music.marketplace.Marketplace;

/**
 * Builder class to help ensure concrete implementations of {@link RemoteConfigProvider} have all the
 * fields they need to be properly constructed. Just add them here as needed.
 *
 * Builder defaults to no Marketplace and territory, and false test environment.
 */
public class RemoteConfigRequest {

    private final Marketplace marketplace;
    private final String territory;
    private final boolean isTestEnvironment;

    /**
     * Copies the builder's values, so later builder changes do not affect a built request.
     */
    private RemoteConfigRequest(Builder builder) {
        marketplace = builder.marketplace;
        territory = builder.territory;
        isTestEnvironment = builder.isTestEnvironment;
    }

    public Marketplace getMarketplace() {
        return marketplace;
    }

    public String getTerritory() {
        return territory;
    }

    public boolean isTestEnvironment() {
        return isTestEnvironment;
    }

    public static class Builder {

        /**
         * Marketplace and territory stay null unless set here; only the test-environment flag has
         * a setter.
         */
        private Marketplace marketplace = null;
        private String territory = null;
        private boolean isTestEnvironment = false;

        public Builder withTestEnvironment() {
            isTestEnvironment = true;
            return this;
        }

        public RemoteConfigRequest build() {
            return new RemoteConfigRequest(this);
        }
    }
}

/*
 * Carries the settings each casting service call needs: the request interceptor, marketplace and
 * casting session config, plus a debug flag. Builder collects the three settings through chained
 * with-methods and checks each for null only in build, so a Configuration from build always has
 * all three; the debug flag stays mutable afterwards.
 */
package com.amazon.music.casting;

import com.amazon.hermes.RequestInterceptor;
import com.amazon.music.casting.session.CastingSessionConfig;
import com.amazon.music.marketplace.Marketplace;

import org.apache.commons.lang3.Validate;

/**
 * Configuration for Casting
 */
public class Configuration {

    private final RequestInterceptor requestInterceptor;
    private final Marketplace marketplace;
    private final CastingSessionConfig castingSessionConfig;
    /**
     * The only non-final field; it starts false and changes only through setIsDebugMode, at any
     * time after construction.
     */
    private boolean isDebugMode;

    /**
     * Private so that instances come only from Builder.build, which does the null checks.
     */
    private Configuration(
            RequestInterceptor requestInterceptor,
            Marketplace marketplace,
            CastingSessionConfig castingSessionConfig) {

        this.requestInterceptor = requestInterceptor;
        this.marketplace = marketplace;
        this.castingSessionConfig = castingSessionConfig;
    }

    /**
     * Get RequestInterceptor for MPQS request.
     */
    public RequestInterceptor getRequestInterceptor() {
        return requestInterceptor;
    }

    /**
     * Get marketplace
     */
    public Marketplace getMarketplace() {
        return marketplace;
    }

    /**
     * Get casting session configuration object
     */
    public CastingSessionConfig getCastingSessionConfig() {
        return castingSessionConfig;
    }

    /**
     * Set debug mode
     */
    public void setIsDebugMode(boolean isDebugMode) {
        this.isDebugMode = isDebugMode;
    }

    /** Builder */
    public static final class Builder {

        private Marketplace marketplace;
        private RequestInterceptor requestInterceptor;
        private CastingSessionConfig castingSessionConfig;

        /** Set RequestInterceptor */
        public Builder withRequestInterceptor(RequestInterceptor interceptor) {
            this.requestInterceptor = interceptor;
            return this;
        }

        /** Set marketplace */
        public Builder withMarketplace(Marketplace marketplace) {
            this.marketplace = marketplace;
            return this;
        }

        /** Set CastingSessionConfig */
        public Builder withCastingSessionConfig(CastingSessionConfig config) {
            this.castingSessionConfig = config;
            return this;
        }

        /** Build */
        public Configuration build() {
            // Checks run in this order and stop at the first null, which Validate reports as a
            // NullPointerException with its message; for example a builder given only a
            // marketplace fails with "requestInterceptor cannot be null".
            Validate.notNull(requestInterceptor, "requestInterceptor cannot be null");
            Validate.notNull(marketplace, "marketplace cannot be null");
            Validate.notNull(castingSessionConfig, "castingSessionConfig cannot be null");

            return new Configuration(
                    requestInterceptor,
                    marketplace,
                    castingSessionConfig);
        }
    }
}

/*
 * Holds the immutable settings a MusicSubscriptionService reads: device identifiers, territory,
 * service URL, request interceptor, and a flag that skips the initial update. Instances come only
 * from Builder.build, since the constructor is private. The Builder constructor validates the five
 * required values, withInitialUpdateDisabled optionally sets the flag, and build copies every
 * field across.
 */
package com.amazon.music.nautilus;

import com.amazon.hermes.RequestInterceptor;

import java.net.URL;

import org.apache.commons.lang3.Validate;

/**
 * Configuration for creating an instance of {@link MusicSubscriptionService}.
 */
public class MusicSubscriptionServiceConfiguration {

    /**
     * All fields are final and set once in the constructor, so a configuration never changes after
     * build.
     */
    private final String deviceId;
    private final String deviceType;
    private final String musicTerritory;
    private final URL musicSubscriptionUrl;
    private final RequestInterceptor requestInterceptor;
    private final boolean disableInitialUpdate;

    /**
     * Private, so the checks in the Builder constructor are the only way in; the values arrive
     * already validated and are copied as they stand.
     */
    private MusicSubscriptionServiceConfiguration(Builder builder) {
        this.deviceId = builder.deviceId;
        this.deviceType = builder.deviceType;
        this.musicTerritory = builder.musicTerritory;
        this.musicSubscriptionUrl = builder.musicSubscriptionUrl;
        this.requestInterceptor = builder.requestInterceptor;
        this.disableInitialUpdate = builder.disableInitialUpdate;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getMusicTerritory() {
        return musicTerritory;
    }

    public URL getMusicSubscriptionUrl() {
        return musicSubscriptionUrl;
    }

    public RequestInterceptor getRequestInterceptor() {
        return requestInterceptor;
    }

    /**
     * False unless withInitialUpdateDisabled was called on the builder.
     */
    public boolean shouldDisableInitialUpdate() {
        return disableInitialUpdate;
    }

    /**
     * Configuration options object for {@link MusicSubscriptionServiceConfiguration}. Once built,
     * it is ready to be supplied to the {@link MusicSubscriptionService} constructor.
     */
    public static final class Builder {

        // Required
        private final String deviceId;
        private final String deviceType;
        private final String musicTerritory;
        private final URL musicSubscriptionUrl;
        private final RequestInterceptor requestInterceptor;

        // Optional
        private boolean disableInitialUpdate = false;

        /**
         * Creates a new builder with the given settings. The builder can then be modified before
         * being used to construct a configuration object.
         */
        public Builder(String deviceId, String deviceType, String musicTerritory,
                URL musicSubscriptionUrl, RequestInterceptor requestInterceptor) {
            // Validate.notEmpty throws NullPointerException for null and IllegalArgumentException
            // for a zero-length string, with the given message; a string of spaces passes.
            this.deviceId = Validate.notEmpty(deviceId, "deviceId cannot be null or empty");
            this.deviceType = Validate.notEmpty(deviceType, "deviceType cannot be null or empty");
            this.musicTerritory = Validate.notEmpty(musicTerritory,
                    "musicTerritory cannot be null or empty");
            // The URL and interceptor are only checked for null, since they have no empty form.
            this.musicSubscriptionUrl = Validate.notNull(musicSubscriptionUrl,
                    "musicSubscriptionUrl cannot be null");
            this.requestInterceptor = Validate.notNull(requestInterceptor,
                    "requestInterceptor cannot be null");
        }

        /**
         * Builder option that disables the initial subscription update.
         */
        public Builder withInitialUpdateDisabled() {
            // Returns the same builder so calls can be chained before build; no method sets the
            // flag back to false.
            this.disableInitialUpdate = true;
            return this;
        }

        /**
         * Can be called more than once; each call makes a new configuration from the builder's
         * current values.
         */
        public MusicSubscriptionServiceConfiguration build() {
            return new MusicSubscriptionServiceConfiguration(this);
        }
    }

}

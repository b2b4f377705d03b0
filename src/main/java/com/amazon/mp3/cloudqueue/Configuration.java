package com.amazon.mp3.cloudqueue;

import androidx.annotation.NonNull;

import com.amazon.hermes.RequestInterceptor;
import com.amazon.music.marketplace.Marketplace;

import java.net.URL;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

/**
 * Configurations.
 */
public final class Configuration {

    private final Marketplace marketplace;
    private final String musicTerritory;
    private final String language;
    private final String deviceId;
    private final String deviceType;
    private final URL mpqsV2Url;
    private final RequestInterceptor requestInterceptor;

    /**
     * Builder for configuration.
     */
    public static class Builder {

        /**
         * No setter assigns marketplace, so build() always passes null. A non-empty music
         * territory is therefore required.
         */
        private Marketplace marketplace = null;
        private final String musicTerritory;
        /**
         * Stays null unless withLanguage is called. The configuration accepts a null language.
         */
        private String language = null;
        private final String deviceId;
        private final String deviceType;
        private final URL mpqsV2Url;
        private final RequestInterceptor requestInterceptor;

        /**
         * {@link Builder} with mandatory parameters.
         * @param musicTerritory music territory of residence
         * @param deviceId device identifier
         * @param deviceType device type
         * @param mpqsV2Url MPQS v2 URL
         * @param requestInterceptor Hermes request interceptor
         */
        public Builder(
                @NonNull final String musicTerritory,
                @NonNull final String deviceId,
                @NonNull final String deviceType,
                @NonNull final URL mpqsV2Url,
                @NonNull final RequestInterceptor requestInterceptor) {
            this.musicTerritory = musicTerritory;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.mpqsV2Url = mpqsV2Url;
            this.requestInterceptor = requestInterceptor;
        }
        /**
         * Define the language.
         * @param language locale code
         * @return {@link Builder}
         */
        public Builder withLanguage(@NonNull final String language) {
            this.language = language;
            return this;
        }

        /**
         * Create instance of {@link Configuration} with {@link Builder} validation.
         * @return {@link Configuration}
         */
        public Configuration build() {
            return new Configuration(marketplace, musicTerritory, deviceId, deviceType,
                mpqsV2Url, requestInterceptor, language);
        }

    }

    private Configuration(final Marketplace marketplace,
            final String musicTerritory,
            @NonNull final String deviceId,
            @NonNull final String deviceType,
            @NonNull final URL mpqsV2Url,
            @NonNull final RequestInterceptor requestInterceptor,
            final String language) {
        // Either a marketplace or a non-empty territory must be present. A null or "" territory
        // with no marketplace throws NullPointerException.
        if (marketplace == null && StringUtils.isEmpty(musicTerritory)) {
            throw new NullPointerException();
        }
        // Validate.notBlank throws NullPointerException for null, and IllegalArgumentException for
        // "" or whitespace-only ids. An invalid builder therefore fails in build(), not on the
        // first request.
        Validate.notBlank(deviceId);
        Validate.notBlank(deviceType);
        Validate.notNull(mpqsV2Url);
        this.marketplace = marketplace;
        this.musicTerritory = musicTerritory;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.mpqsV2Url = mpqsV2Url;
        this.requestInterceptor = requestInterceptor;
        this.language = language;
    }

    /**
     * Gets MPQS v2 URL.
     * @return {@link URL} for MPQS v2.
     */
    URL getMpqsUrl() {
        return mpqsV2Url;
    }

    /**
     * Gets request interceptor.
     * @return {@link RequestInterceptor}.
     */
    RequestInterceptor getRequestInterceptor() {
        return this.requestInterceptor;
    }



}

package com.amazon.music.page.api.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Represents the base request for fetching page
 */
public abstract class BasePageRequest {
    private final String customerId;
    private final String deviceId;
    private final String deviceType;
    private final String musicTerritory;
    private final String requestedContent;
    private final String uri;
    private final String browseId;
    private final String nextToken;
    private final int count;
    private final boolean isExplicitLanguageFilterEnabled;
    private final String region;
    private final String stage;
    private final String locale;
    private final String mricToken;
    private final List<String> featureFlags;
    /**
     * This is the only field that is not final, so setWidgetId can change it after the request is
     * built.
     */
    private String widgetId;

    /**
     * This constructor is package-private, so only subclasses in this package can create a
     * request. Every value is taken from the builder as it stands at this moment.
     */
    BasePageRequest(final Builder<?> builder) {
        this.customerId = builder.customerId;
        this.deviceId = builder.deviceId;
        this.deviceType = builder.deviceType;
        this.musicTerritory = builder.musicTerritory;
        this.requestedContent = builder.requestedContent;
        this.uri = builder.uri;
        this.browseId = builder.browseId;
        this.nextToken = builder.nextToken;
        // The count defaults to 0 and the explicit language filter to false when their setters are
        // never called.
        this.count = builder.count;
        this.isExplicitLanguageFilterEnabled = builder.isExplicitLanguageFilterEnabled;
        this.region = builder.region;
        // An unset or null stage falls back to "prod", so getStage never returns null.
        this.stage = builder.stage == null ? "prod" : builder.stage;
        // The locale is stored as Locale.toString(). For example, Locale.US gives "en_US" with an
        // underscore, not the "en-US" language tag. No locale leaves this null.
        this.locale = builder.locale == null ? null : builder.locale.toString();
        this.mricToken = builder.mricToken;
        // This is the builder's own list, not a copy, so later builder changes are visible through
        // getFeatureFlags.
        this.featureFlags = builder.featureFlags;
        this.widgetId = builder.widgetId;
    }

    public String getLocale() {
        return locale;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getCount() {
        return count;
    }

    public boolean isExplicitLanguageFilterEnabled() {
        return isExplicitLanguageFilterEnabled;
    }

    public String getNextToken() {
        return nextToken;
    }

    public String getUri() {
        return uri;
    }

    public String getBrowseId() {
        return browseId;
    }

    public String getMusicTerritory() {
        return musicTerritory;
    }

    public String getRequestedContent() {
        return requestedContent;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getRegion() {
        return region;
    }

    public String getStage() {
        return stage;
    }

    public String getMusicRequestIdentityContextToken() {
        return mricToken;
    }

    public List<String> getFeatureFlags() {
        return featureFlags;
    }

    public String getWidgetId() {
        return widgetId;
    }

    public void setWidgetId(String widgetId) {
        this.widgetId = widgetId;
    }

    /**
     * Builder class for pageAPI request.
     *
     * @param <T> builder instance
     */
    public static abstract class Builder<T extends Builder> {
        /**
         * The six constructor arguments are final and required by position. All other fields are
         * optional and keep Java defaults until they are set.
         */
        private final String customerId;
        private final String deviceId;
        private final String deviceType;
        private final String musicTerritory;
        private final String requestedContent;
        private final String uri;
        private String browseId;
        private String nextToken;
        private int count;
        private boolean isExplicitLanguageFilterEnabled;
        private Locale locale;
        private String region;
        private String stage;
        private String mricToken;
        /**
         * This list starts empty for each builder. Only subclasses add to it, and the built
         * request keeps this same list.
         */
        protected final List<String> featureFlags = new ArrayList<>();
        private String widgetId;

        Builder(final String customerId, final String deviceId, final String deviceType,
                final String musicTerritory, final String requestedContent, final String uri) {
            this.customerId = customerId;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.musicTerritory = musicTerritory;
            this.requestedContent = requestedContent;
            this.uri = uri;
        }

        /**
         * Sets the browse Id
         *
         * @param browseId the browse Id
         * @return builder instance
         */
        public T withBrowseId(final String browseId) {
            this.browseId = browseId;
            // Using self() rather than this gives back the subclass type T, so a chain can call
            // subclass setters after base ones.
            return self();
        }

        /**
         * Sets a continuation token
         *
         * @param nextToken the continuation token
         * @return builder instance
         */
        public T withNextToken(final String nextToken) {
            this.nextToken = nextToken;
            return self();
        }

        /**
         * Sets the count
         *
         * @param count the count
         * @return builder instance
         */
        public T withCount(final int count) {
            this.count = count;
            return self();
        }

        /**
         * Sets a flag to enable explicit language filtration
         *
         * @param isExplicitLanguageFilterEnabled flag for explicit language filtration
         * @return builder instance
         */
        public T setIsExplicitLanguageFilterEnabled(final boolean isExplicitLanguageFilterEnabled) {
            this.isExplicitLanguageFilterEnabled = isExplicitLanguageFilterEnabled;
            return self();
        }

        /**
         * Sets the locale in which the information is required
         *
         * @param locale the requested locale
         * @return builder instance
         */
        public T withLocale(final Locale locale) {
            // A null locale is allowed and leaves the request locale null.
            this.locale = locale;
            return self();
        }

        /**
         * Sets an optional target region
         *
         * @param region the target region
         * @return builder instance
         */
        public T withRegion(final String region) {
            this.region = region;
            return self();
        }

        /**
         * Sets an optional target stage; "prod" is used when none is given
         *
         * @param stage the target stage
         * @return builder instance
         */
        public T withStage(final String stage) {
            this.stage = stage;
            return self();
        }

        /**
         * Sets the music request identity context token
         *
         * @param mricToken the music request identity context token
         * @return builder instance
         */
        public T setMusicRequestIdentityContextToken(final String mricToken) {
            this.mricToken = mricToken;
            return self();
        }

        /**
         * Sets an optional widget Id
         *
         * @param widgetId the widget Id
         * @return builder instance
         */
        public T withWidgetId(final String widgetId) {
            this.widgetId = widgetId;
            return self();
        }

        /**
         * Used to return builder instance
         *
         * @return builder instance
         */
        protected abstract T self();

    }
}

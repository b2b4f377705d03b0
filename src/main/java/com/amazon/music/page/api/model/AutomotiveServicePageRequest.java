package com.amazon.music.page.api.model;

import com.amazon.music.page.api.constants.FeatureFlag;

/**
 * Represents the request to PageService for fetching Automotive page
 * <p>
 * How to use this - AutomotiveServicePageRequest .Builder -> build() -> AutomotiveServicePageRequest
 *
 */
public class AutomotiveServicePageRequest extends BasePageRequest {

    /**
     * All of these are optional. Any setter that is never called leaves its field null.
     */
    private final String presetIds;
    private final String downloadedIds;
    private final String recentMusicIds;
    private final String recentlyCreatedLibraryPlaylistIds;
    private final String platform;
    private final String osVersion;
    private final String appVersion;
    private final String deviceModel;
    private final String marketPlaceId;
    private final String podcastShowId;

    /**
     * This constructor is package-private, so outside this package a request can only be made
     * through Builder.build().
     */
    AutomotiveServicePageRequest(final AutomotiveServicePageRequest .Builder builder) {
        // The base constructor copies the shared fields and keeps the builder's feature flag list
        // itself, not a copy.
        super(builder);
        presetIds = builder.presetIds;
        downloadedIds = builder.downloadedIds;
        recentMusicIds = builder.recentMusicIds;
        recentlyCreatedLibraryPlaylistIds = builder.recentlyCreatedLibraryPlaylistIds;
        platform = builder.platform;
        osVersion = builder.osVersion;
        appVersion = builder.appVersion;
        deviceModel = builder.deviceModel;
        marketPlaceId = builder.marketPlaceId;
        podcastShowId = builder.podcastShowId;

    }

    public String getPresetIds() {
        return presetIds;
    }

    public String getDownloadedIds() {
        return downloadedIds;
    }

    public String getRecentMusicIds() {
        return recentMusicIds;
    }

    public String getRecentlyCreatedLibraryPlaylistIds() {
        return recentlyCreatedLibraryPlaylistIds;
    }

    public String getPlatform() {
        return platform;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getMarketPlaceId() {
        return marketPlaceId;
    }

    public String getPodcastShowId() {
        return podcastShowId;
    }

    /**
     * Builder clas for PageAPI request.
     */
    public static class Builder extends BasePageRequest.Builder<Builder> {
        private String presetIds;
        private String downloadedIds;
        private String recentMusicIds;
        private String recentlyCreatedLibraryPlaylistIds;
        private String platform;
        private String osVersion;
        private String appVersion;
        private String deviceModel;
        private String marketPlaceId;
        private String podcastShowId;

        /**
         * All six arguments go to the base builder as given. None of them is checked for null or
         * empty here.
         */
        public Builder(final String customerId, final String deviceId, final String deviceTypeId, final String musicTerritory,
                final String requestedContent, final String uri) {
            super(customerId, deviceId, deviceTypeId, musicTerritory, requestedContent, uri);
        }

        /**
         * Sets the preset Ids to fetch information for
         *
         * @param presetIds the preset Id
         * @return builder instance
         */
        public Builder withPresetIds(final String presetIds) {
            this.presetIds = presetIds;
            return this;
        }

        /**
         * Sets the list of comma seperated downloaded Ids to fetch information for
         *
         * @param downloadedIds comma seperated downloaded Ids
         * @return builder instance
         */
        public Builder withDownloadedIds(final String downloadedIds) {
            // This is kept as one comma separated string, for example "a,b,c". Nothing here
            // splits, trims or checks it.
            this.downloadedIds = downloadedIds;
            return this;
        }

        /**
         * Sets the list of comma seperated recent music Ids to fetch information for
         *
         * @param recentMusicIds comma seperated recent music Ids
         * @return builder instance
         */
        public Builder withRecentMusicIds(final String recentMusicIds) {
            this.recentMusicIds = recentMusicIds;
            return this;
        }

        /**
         * Sets the list of comma seperated recently created library Playlist Ids to fetch information for
         *
         * @param recentlyCreatedLibraryPlaylistIds comma seperated recently created library playlist Ids
         * @return builder instance
         */
        public Builder withRecentlyCreatedLibraryPlaylistIds(final String recentlyCreatedLibraryPlaylistIds) {
            this.recentlyCreatedLibraryPlaylistIds = recentlyCreatedLibraryPlaylistIds;
            return this;
        }

        /**
         * Sets the name of the platform to request information which is compatible with the platform.
         *
         * @param platform platform name
         * @return builder instance
         */
        public Builder withPlatform(final String platform) {
            this.platform = platform;
            return this;
        }

        /**
         * Sets the version of the operating system
         *
         * @param osVersion OS version of the device
         * @return builder instance
         */
        public Builder withOSVersion(final String osVersion) {
            this.osVersion = osVersion;
            return this;
        }

        /**
         * Sets the version of application for which the information is relevant
         *
         * @param appVersion  application version
         * @return builder instance
         */
        public Builder withAppVersion(final String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        /**
         * Sets the automotive device model
         *
         * @param deviceModel device model
         * @return builder instance
         */
        public Builder withDeviceModel(final String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }

        /**
         * Sets the Marketplace Id for the Device's marketplace
         *
         * @param marketPlaceId Marketplace Id
         * @return builder instance
         */
        public Builder withMarketPlaceId(final String marketPlaceId) {
            // No default is applied here, so an unset marketplace Id stays null. The stage in the
            // base request is different: it falls back to "prod".
            this.marketPlaceId = marketPlaceId;
            return this;
        }

        /**
         * Sets the Podcast ShowId for which the episodes are to be fetched.
         *
         * @param podcastShowId podcast Show Id
         * @return builder instance
         */
        public Builder withPodcastShowId(final String podcastShowId) {
            this.podcastShowId = podcastShowId;
            return this;
        }

        /**
         * Adds the car mode visual shoveler feature flag once when enabled.
         *
         * @param isCarModeVisualShovelerEnabled flag to enable car mode visual shoveler
         * @return builder instance
         */
        public Builder withCarModeVisualShoveler(final boolean isCarModeVisualShovelerEnabled) {
            // The contains check keeps the flag from being added twice when this is called
            // repeatedly. Passing false leaves an earlier added flag in place.
            if (isCarModeVisualShovelerEnabled && !featureFlags.contains(FeatureFlag.USE_CAR_MODE_VISUAL_SHOVELER.getFeature())) {
                featureFlags.add(FeatureFlag.USE_CAR_MODE_VISUAL_SHOVELER.getFeature());
            }
            return this;
        }

        /**
         * Method used to build an {@link AutomotiveServicePageRequest}
         *
         * @return new instance of {@link AutomotiveServicePageRequest}
         */
        public AutomotiveServicePageRequest build() {
            // Each call makes a new request, but every request built from this builder shares its
            // one feature flag list. Flags added later show up in those requests too.
            return new AutomotiveServicePageRequest(this);
        }

        @Override
        protected Builder self() {
            return this;
        }
    }
}

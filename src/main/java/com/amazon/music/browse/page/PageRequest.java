/*
 * Holds the fixed parameters for one browse page fetch, filled in through the nested Builder. The
 * Builder constructor takes and checks the required device, territory and URI values. Chained
 * with/is methods then add optional values and content-feature strings, and build() copies
 * everything into a PageRequest. The constructor turns the chosen Locale into its string form
 * through LocaleResolver, leaving null when nothing resolves. Feature strings gather in one list,
 * each at most once, in the order first added; apart from merch, passing false leaves the list
 * unchanged.
 */
package com.amazon.music.browse.page;

import androidx.annotation.Nullable;

import com.amazon.music.browse.BrowseContentSelector;
import com.amazon.music.browse.LocaleResolver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.Validate;

/**
 * Read-only view of a request: every field is set once in the private constructor, so instances
 * come only from Builder.build().
 */
public class PageRequest {

    private final BrowseContentSelector browseContentSelector;

    /**
     * String form of the resolved locale, or null, unlike the Builder's field, which holds a
     * Locale.
     */
    private final String locale;
    private final String deviceId;
    private final String deviceType;
    private final boolean isStub;
    private final boolean isExplicitFilterEnabled;
    private final int count;
    private final String nextToken;
    /**
     * Same list object the builder filled, not a copy, so feature calls made on the builder after
     * build() also show up here.
     */
    private final List<String> contentFeatures;
    private final String uri;
    private final String musicTerritory;
    private final String upsellContent;
    private final String musicRequestIdentityContextToken;
    private final String browseId;

    private PageRequest(Builder builder) {
        this.browseContentSelector = builder.browseContentSelector;

        //Resolve to a compatible Brush Locale
        final Locale resolvedLocale = LocaleResolver.resolveLocale(builder.locale);
        // resolveLocale may yield null; the string then stays null, which is why getLocale is
        // marked @Nullable. Locale.toString gives forms such as en_US.
        this.locale = (resolvedLocale == null) ? null : resolvedLocale.toString();

        this.deviceId = builder.deviceId;
        this.deviceType = builder.deviceType;
        this.isStub = builder.isStub;
        this.isExplicitFilterEnabled = builder.isExplicitFilterEnabled;
        this.count = builder.count;
        this.nextToken = builder.nextToken;
        this.uri = builder.uri;
        this.musicTerritory =  builder.musicTerritory;
        this.contentFeatures = builder.contentFeatures;
        this.upsellContent =  builder.upsellContent;
        this.browseId = builder.browseId;
        this.musicRequestIdentityContextToken = builder.musicRequestIdentityContextToken;
    }

    /**
     * UiPage sends the toString() of this selector as the requested content.
     */
    public BrowseContentSelector getRequestedContent() {
        return browseContentSelector;
    }

    @Nullable
    public String getLocale() {
        return locale;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public List<String> getContentFeatures() {
        return contentFeatures;
    }

    public String getDeviceType() {
        return deviceType;
    }

    /**
     * False unless the builder's isStub(true) was called.
     */
    public boolean isStub() {
        return isStub;
    }

    public boolean isExplicitFilterEnabled() {
        return isExplicitFilterEnabled;
    }

    /**
     * Zero when withCount was never called.
     */
    public int getCount() {
        return count;
    }

    /**
     * Null unless withNextToken was called.
     */
    public String getNextToken() {
        return nextToken;
    }

    public String getUri() {
        return uri;
    }

    public String getMusicTerritory() {
        return musicTerritory;
    }

    public String getUpsellContent() {
        return upsellContent;
    }

    public String getMusicRequestIdentityContextToken() {
        return musicRequestIdentityContextToken;
    }

    public String getBrowseId() {
        return browseId;
    }

    /**
     * Collects values on one mutable instance; each setter returns this so calls can be chained
     * before build().
     */
    public static final class Builder {

        private final BrowseContentSelector browseContentSelector;
        /**
         * Stays null unless withLocale is called; the PageRequest constructor passes it to
         * LocaleResolver as is.
         */
        private Locale locale;

        private final String deviceId;
        private final String deviceType;
        private boolean isStub;
        private boolean isExplicitFilterEnabled;
        private int count;
        private String uri;
        private String nextToken;
        /**
         * Starts empty; feature methods append only after a contains check, so each string appears
         * at most once and order follows first addition.
         */
        private List<String> contentFeatures = new ArrayList<>();
        private String musicTerritory;
        private String upsellContent;
        private String browseId;
        private String musicRequestIdentityContextToken;

        /**
         * Validate.notEmpty throws NullPointerException for null and IllegalArgumentException for
         * an empty string, so no builder exists without these four values. browseContentSelector
         * is not checked here.
         */
        public Builder(final BrowseContentSelector browseContentSelector, final String deviceId, final String deviceType,
                final String musicTerritory, final String uri) {
            // required fields
            Validate.notEmpty(deviceId, "deviceId must be non-empty");
            Validate.notEmpty(deviceType, "deviceType must be non-empty");
            Validate.notEmpty(uri, "uri must be non-empty");
            Validate.notEmpty(musicTerritory, "musicTerritory must be non-empty");

            this.browseContentSelector = browseContentSelector;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.uri = uri;
            this.musicTerritory = musicTerritory;
        }

        /**
         * Rejects a null Locale with NullPointerException, and a Locale whose language is empty,
         * such as Locale.ROOT or new Locale("", "US"), with IllegalArgumentException.
         */
        public Builder withLocale(Locale locale) {
            Validate.notNull(locale);
            Validate.notEmpty(locale.getLanguage(), "Language must be specified in Locale");
            this.locale = locale;
            return this;
        }

        public Builder isStub(boolean isStub) {
            this.isStub = isStub;
            return this;
        }

        /**
         * Defaults to false; UiPage turns this flag into parental controls rather than sending it
         * directly.
         */
        public Builder setIsExplicitFilterEnabled(boolean isExplicitFilterEnabled) {
            this.isExplicitFilterEnabled = isExplicitFilterEnabled;
            return this;
        }

        /**
         * No range check: any int, including 0 or a negative value, is copied into the service
         * request.
         */
        public Builder withCount(int count) {
            this.count = count;
            return this;
        }

        public Builder withNextToken(String nextToken) {
            this.nextToken = nextToken;
            return this;
        }

        /**
         * Adds "podcast" only when the flag is true; false never removes an entry added by an
         * earlier call.
         */
        public Builder withPodcastContent(boolean isPlayerPodcastContentFeature) {
            if (isPlayerPodcastContentFeature) {
                if (!contentFeatures.contains("podcast")) {
                    contentFeatures.add("podcast");
                }
            }

            return this;
        }

        public Builder withPodcastUserContent(boolean shouldIncludePodcastUserContent) {
            if (shouldIncludePodcastUserContent) {
                if (!contentFeatures.contains("includePodcastUserContent")) {
                    contentFeatures.add("includePodcastUserContent");
                }
            }

            return this;
        }

        public Builder withLiveEvent(boolean isPlayerLiveEventFeature) {
            if (isPlayerLiveEventFeature) {
                if (!contentFeatures.contains("includeLiveEvent")) {
                    contentFeatures.add("includeLiveEvent");
                }
            }

            return this;
        }

        public Builder withPodcastCuratedContent(boolean isPlayerPodcastCuratedContentFeature) {
            if (isPlayerPodcastCuratedContentFeature) {
                if (!contentFeatures.contains("includePodcastCuratedContent")) {
                    contentFeatures.add("includePodcastCuratedContent");
                }
            }

            return this;
        }

        public Builder withBundesligaContent(boolean shouldIncludeBundesliga) {
            if (shouldIncludeBundesliga) {
                if (!contentFeatures.contains("bundesliga")) {
                    contentFeatures.add("bundesliga");
                }
            }

            return this;
        }

        /**
         * Picks one of four featured play strings from the two flags and adds it only if none is
         * present yet. For example, a first call (true, true, false) adds
         * requestFeaturedPlayV4Sub1; a later call (true, true, true) then adds nothing, so V6 is
         * not requested.
         */
        public Builder withFeaturedPlay(final boolean isFeaturePlayEnabled, final boolean isPlayerFeatureEnabled, final boolean isPodcastEnabled) {
            // Only one featured play version may be requested; versions are not mixed.
            boolean hasNoFeaturedPlay = !contentFeatures.contains("requestFeaturedPlayV3")
                    && !contentFeatures.contains("requestFeaturedPlayV4Sub1");

            boolean requestFeaturedPlayV6NotEnabled = !contentFeatures.contains("requestFeaturedPlayV6")
                    && !contentFeatures.contains("requestFeaturedPlayV6NoPodcasts");

            // True only when none of the four featured play strings is present, so a second call
            // never adds a second version and never replaces the first.
            boolean canAddFeaturedPlay = hasNoFeaturedPlay && requestFeaturedPlayV6NotEnabled;

            // Mapping: player and podcast give V6, player alone gives V4Sub1, podcast alone gives
            // V6NoPodcasts, neither gives V3; with isFeaturePlayEnabled false nothing changes.
            if (isFeaturePlayEnabled && canAddFeaturedPlay) {
                if (isPlayerFeatureEnabled) {
                    if (isPodcastEnabled) {
                        contentFeatures.add("requestFeaturedPlayV6");
                    } else {
                        contentFeatures.add("requestFeaturedPlayV4Sub1");
                    }
                } else {
                    if (isPodcastEnabled) {
                        contentFeatures.add("requestFeaturedPlayV6NoPodcasts");
                    } else {
                        contentFeatures.add("requestFeaturedPlayV3");
                    }
                }
            }
            return this;
        }

        /**
         * Unlike the other flag methods this one goes through toggleFeature, so false removes an
         * "includeMerch" added by an earlier call.
         */
        public Builder withMerch(boolean isMerchFeatureEnabled) {
            toggleFeature("includeMerch", isMerchFeatureEnabled);
            return this;
        }

        public Builder withVerticalItemBarkers(boolean isShouldExposeVerticalItemBarkers) {
            if (isShouldExposeVerticalItemBarkers) {
                if (!contentFeatures.contains("allowVerticalItemBarkers")) {
                    contentFeatures.add("allowVerticalItemBarkers");
                }
            }

            return this;
        }

        /**
         * Takes no flag: calling it always adds the feature, once.
         */
        public Builder withPodcastEpisodeDescriptiveShoveler() {
            if (!contentFeatures.contains("includePodcastEpisodeDescriptiveShoveler")) {
                contentFeatures.add("includePodcastEpisodeDescriptiveShoveler");
            }
            return this;
        }

        /**
         * Also flagless; repeated calls leave a single "podcastSonicRush" entry.
         */
        public Builder withPodcastSonicRush() {
            if (!contentFeatures.contains("podcastSonicRush")) {
                contentFeatures.add("podcastSonicRush");
            }
            return this;
        }

        public Builder withLiveStreamContent(boolean shouldIncludeLiveStream) {
            if (shouldIncludeLiveStream) {
                if (!contentFeatures.contains("includeLiveStream")) {
                    contentFeatures.add("includeLiveStream");
                }
            }

            return this;
        }

        public Builder withVideo(boolean shouldIncludeVideo) {
            if (shouldIncludeVideo) {
                if (!contentFeatures.contains("includeVideo")) {
                    contentFeatures.add("includeVideo");
                }
            }

            return this;
        }

        public Builder withVideoStory(boolean shouldIncludeVideoStory) {
            if (shouldIncludeVideoStory) {
                if (!contentFeatures.contains("includeVideoStory")) {
                    contentFeatures.add("includeVideoStory");
                }
            }

            return this;
        }

        public Builder withMusicShowContent(boolean shouldIncludeMusicShow) {
            if (shouldIncludeMusicShow) {
                if (!contentFeatures.contains("audioShow")) {
                    contentFeatures.add("audioShow");
                }
            }

            return this;
        }

        public Builder withRecentlyPlayed(boolean isRecentlyPlayed) {
            if (isRecentlyPlayed) {
                if (!contentFeatures.contains("populateRecentlyPlayed")) {
                    contentFeatures.add("populateRecentlyPlayed");
                }
            }
            return this;
        }

        public Builder withArtistUpsellWidget(boolean shouldIncludeArtistUpsellWidget) {
            if (shouldIncludeArtistUpsellWidget) {
                if (!contentFeatures.contains("includeUpsellWidgets")) {
                    contentFeatures.add("includeUpsellWidgets");
                }
            }
            return this;
        }

        /**
         * Accepts the value case-insensitively and stores the uppercase form.
         */
        public Builder withUpsellContent(String upsellContent) {
            // Only MUSIC_SUBSCRIPTION is supported for upsellContent
            if ("MUSIC_SUBSCRIPTION".equalsIgnoreCase(upsellContent)) {
                this.upsellContent = "MUSIC_SUBSCRIPTION";
            }
            return this;
        }

        public Builder withFollowSuggestedArtistsWidget(boolean shouldIncludeFollowSuggestedArtistsWidget) {
            if (shouldIncludeFollowSuggestedArtistsWidget) {
                if (!contentFeatures.contains("includeFollowArtistsWidget")) {
                    contentFeatures.add("includeFollowArtistsWidget");
                }
            }
            return this;
        }

        public Builder withMusicRequestIdentityContextToken(String musicRequestIdentityContextToken) {
            this.musicRequestIdentityContextToken = musicRequestIdentityContextToken;
            return this;
        }

        public Builder withDeepLinkURLInWidget(boolean shouldAllowDeepLinkUrlInWidget) {
            if (shouldAllowDeepLinkUrlInWidget) {
                if (!contentFeatures.contains("allowDeepLinkURLInWidget")) {
                    contentFeatures.add("allowDeepLinkURLInWidget");
                }
            }

           return this;
        }
        
        public Builder withPodcastExploreBitesContent(boolean shouldIncludePodcastExploreBites) {
            if (shouldIncludePodcastExploreBites) {
                if (!contentFeatures.contains("includePodcastExploreBites")) {
                    contentFeatures.add("includePodcastExploreBites");
                }
            }
            return this;
        }

        public Builder withPodcastBitesVisualShoveler(boolean shouldIncludePodcastVisualShoveler) {
            if (shouldIncludePodcastVisualShoveler) {
                if (!contentFeatures.contains("includePodcastBitesVisualShoveler")) {
                    contentFeatures.add("includePodcastBitesVisualShoveler");
                }
            }
            return this;
        }  
        
        public Builder withFacetedNavigation(boolean shouldAllowFacetedNavigation) {
            if (shouldAllowFacetedNavigation) {
                if (!contentFeatures.contains("includeFacetedNavigation")) {
                    contentFeatures.add("includeFacetedNavigation");
                }
            }
            return this;
        }

        public Builder withAmpShows(boolean shouldIncludeAmpShows) {
            if (shouldIncludeAmpShows) {
                if (!contentFeatures.contains("includeAmpShows")) {
                    contentFeatures.add("includeAmpShows");
                }
            }
            return this;
        }

        public Builder withPinPodcastsInFacetedNavigation(boolean shouldPinPodcastsInFacetedNavigation) {
            if (shouldPinPodcastsInFacetedNavigation) {
                if (!contentFeatures.contains("pinPodcastsInFacetedNavigation")) {
                    contentFeatures.add("pinPodcastsInFacetedNavigation");
                }
            }
            return this;
        }

        /**
         * Delegates to includeBooleanContentFeature, the same add-if-true-and-absent rule as the
         * hand-written flag methods above.
         */
        public Builder withIncludeCommentary(boolean shouldIncludeCommentary) {
            includeBooleanContentFeature(shouldIncludeCommentary, "includeCommentary");
            return this;
        }

        public Builder withIncludeCommentaryFlag(boolean shouldIncludeCommentaryFlag) {
            includeBooleanContentFeature(shouldIncludeCommentaryFlag, "includeCommentaryFlag");
            return this;
        }

        /**
         * Shared add-if-absent step; the callers ignore its Builder return value and return this
         * themselves.
         */
        private Builder includeBooleanContentFeature(boolean shouldIncludeContentFeature, String contentFeature) {
            if (shouldIncludeContentFeature) {
                if (!contentFeatures.contains(contentFeature)) {
                    contentFeatures.add(contentFeature);
                }
            }
            return this;
        }

        /**
         * Optional; stays null unless set, and is copied to the service request unchanged.
         */
        public Builder withBrowseId(String browseId) {
            this.browseId = browseId;
            return this;
        }

        // Adds the feature when enabled, removes it otherwise
        private void toggleFeature(String contentFeature, boolean isFeatureEnabled) {
            if (isFeatureEnabled) {
                if (!contentFeatures.contains(contentFeature)) {
                    contentFeatures.add(contentFeature);
                }
            } else {
                // List.remove(Object) drops the first match and does nothing when the string is
                // absent.
                contentFeatures.remove(contentFeature);
            }
        }

        /**
         * Can be called more than once; every PageRequest built gets the same contentFeatures
         * list, so later feature calls reach requests already built.
         */
        public PageRequest build() {
            return new PageRequest(this);
        }

    }
}

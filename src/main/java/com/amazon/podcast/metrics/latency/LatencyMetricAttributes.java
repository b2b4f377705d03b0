package com.amazon.podcast.metrics.latency;

import java.util.HashMap;
import java.util.Map;

/**
 * Attributes used by latency metrics.
 */
public class LatencyMetricAttributes {

    /**
     * Supported Podcasts pageType.
     */
    public enum PageType {

        // Home
        PODCASTS_HOME("podcastsHomePage"),

        // Podcasts Library
        PODCASTS_LIBRARY_LATEST("podcastsLibraryLatest"),

        // Podcast Detail
        PODCAST_SHOW_ABOUT("podcastShowAbout"),

        /**
         * These library tabs share a section with the show-detail pages but keep their own string
         * keys. Every string in this enum must be unique, because the lookup map is keyed on it.
         */
        PODCASTS_LIBRARY_SHOWS("podcastsLibraryShows"),
        PODCASTS_LIBRARY_DOWNLOADS("podcastsLibraryDownloads"),
        PODCASTS_LIBRARY_PLAYLIST("podcastsLibraryPlaylist"),

        // Podcast Show Details
        PODCAST_SHOW_DETAIL("podcastShowDetail"),

        // Podcast Episode Details
        PODCAST_EPISODE_DETAIL("podcastEpisodeDetail"),

        // Following
        PODCASTS_FOLLOWED_SHOWS("podcastsFollowedShows"),

        // Saved
        PODCASTS_SAVED_EPISODES("podcastsSavedEpisodes"),
        PODCAST_NOW_PLAYING("podcastNowPlaying"),

        // Jump back in
        PODCASTS_JUMP_BACK_IN_EPISODES("podcastsJumpBackInEpisodes"),

        // See all
        PODCASTS_SEE_ALL_EPISODES("podcastsSeeAllEpisodes"),
        PODCASTS_SEE_ALL_SHOWS("podcastsSeeAllShows"),

        // Curated page
        PODCASTS_CURATED_PAGE("podcastsCuratedPage"),

        // taste page
        PODCASTS_TASTE_CATEGORY_SELECTION("podcastsTasteCategorySelection"),
        PODCASTS_TASTE_PODCAST_SELECTION("podcastsTastePodcastSelection"),
        PODCASTS_TASTE_SUGGESTED_EPISODES("podcastsTasteSuggestedEpisodes")
        ;

        /**
         * Map to hold mapping between pageType string and enum.
         */
        private static final Map<String, PageType> PAGETYPE_TO_ENUM = new HashMap<>();

        static {
            for (PageType pageType : values()) {
                // Keys are the string values, not the constant names, so of("PODCASTS_HOME") finds
                // nothing while of("podcastsHomePage") matches. If two constants shared a string,
                // the later one would overwrite the earlier and the first could no longer be
                // looked up.
                PAGETYPE_TO_ENUM.put(pageType.pageType, pageType);
            }
        }

        /**
         * Get PageType from string pageType.
         * @param pageType the page type.
         * @return the PageType object, or null if unknown.
         */
        public static final PageType of(final String pageType) {
            // An unknown or null string gives null instead of throwing as valueOf would, so
            // callers must handle null.
            return PAGETYPE_TO_ENUM.getOrDefault(pageType, null);
        }

        /**
         * Get string value of pageType.
         * @return the string pageType.
         */
        @Override
        public final String toString() {
            // Returns the string key rather than the constant name, so toString and of round-trip,
            // and log messages that format a PageType show the string.
            return pageType;
        }

        /**
         * The string value of pageType.
         */
        private final String pageType;

        /**
         * constructs PageType enum.
         *
         * @param pageType the string value of pageType.
         */
        PageType(final String pageType) {
            this.pageType = pageType;
        }
    }
}

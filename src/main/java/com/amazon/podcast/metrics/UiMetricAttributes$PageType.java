package com.amazon.podcast.metrics;

/**
 * Tab, page, dialog, etc., where the content of content view or action is placed.
 * This provides a useful set of allowed PAGE_TYPE values.
 */
public enum UiMetricAttributes$PageType {
    /**
     * Podcasts Home Tab.
     */
    PODCASTS_HOME("podcastsHomePage"),

    /**
     * Podcasts Library Latest Tab.
     */
    PODCASTS_LIBRARY_LATEST("podcastsLibraryLatest"),

    /**
     * Podcasts Library Shows Tab.
     */
    PODCASTS_LIBRARY_SHOWS("podcastsLibraryShows"),

    /**
     * Podcasts Library Downloads Tab.
     */
    PODCASTS_LIBRARY_DOWNLOADS("podcastsLibraryDownloads"),

    /**
     * Podcasts Library Playlist Tab.
     */
    PODCASTS_LIBRARY_PLAYLIST("podcastsLibraryPlaylist"),

    /**
     * Podcasts Show Detail.
     */
    PODCAST_SHOW_DETAIL("podcastShowDetail"),

    /**
     * Podcasts Episode Detail.
     */
    PODCAST_EPISODE_DETAIL("podcastEpisodeDetail"),

    /**
     * Podcasts Followed Shows Page.
     */
    PODCASTS_FOLLOWED_SHOWS("podcastsFollowedShows"),

    /**
     * Podcasts Saved Episodes Page.
     */
    PODCASTS_SAVED_EPISODES("podcastsSavedEpisodes"),

    /**
     * Podcast Now Playing Page.
     */
    PODCAST_NOW_PLAYING("podcastNowPlaying"),

    /**
     * Podcast Card Now Playing Page.
     */
    PODCAST_CARD_NOW_PLAYING("podcastCardNowPlaying"),

    /**
     * Podcast Jump Back In Episodes Page.
     */
    PODCASTS_JUMP_BACK_IN_EPISODES("podcastsJumpBackInEpisodes"),

    /**
     * Podcast Show detail about.
     */
    PODCAST_SHOW_ABOUT("podcastShowAbout"),

    /**
     * Podcasts Full Scrub Tab.
     */
    PODCASTS_FULL_SCRUB("podcastsFullScrub"),

    /**
     * Suggested Episodes in taste tab.
     */
    PODCASTS_TASTE_SUGGESTED_EPISODES("podcastsTasteSuggestedEpisodes"),

    /**
     * Podcasts Playback Speed Page.
     */
    PODCASTS_PLAYBACK_SPEED("podcastsPlaybackSpeedPage"),

    /**
     * Podcasts Casting Device List Page.
     */
    PODCASTS_CASTING_DEVICE_LIST("podcastsCastingDeviceListPage"),

    /**
     * See all episodes page.
     */
    PODCASTS_SEE_ALL_EPISODES("podcastsSeeAllEpisodes"),

    /**
     * See all shows page.
     */
    PODCASTS_SEE_ALL_SHOWS("podcastsSeeAllShows"),

    /**
     * Browse homepage.
     */
    BROWSE_HOME("browseHome"),

    /**
     * Browse search page.
     */
    BROWSE_SEARCH("browseSearch"),

    /**
     * No PageType available.
     */
    NONE(""),

    /**
     * Podcasts Taste Category Selection Page.
     */
    PODCASTS_TASTE_CATEGORY_SELECTION("podcastsTasteCategorySelection"),

    /**
     * Podcasts Taste Podcast Selection Page.
     */
    PODCASTS_TASTE_PODCAST_SELECTION("podcastsTastePodcastSelection");

    /**
     * A reference to the string value of the enum.
     */
    private final String pageType;

    /**
     * The private constructor of this enum.
     *
     * @param pageType The string representation of the enum.
     */
    UiMetricAttributes$PageType(final String pageType) {
        // Stores the value written as the page type. NONE maps to an empty string, so withPageType
        // receives "" rather than null for it. Some strings differ from ContentName for the same
        // constant name. For example, PODCASTS_PLAYBACK_SPEED here is "podcastsPlaybackSpeedPage".
        this.pageType = pageType;
    }

    /**
     * Gets the page type string.
     *
     * @return The page type string.
     */
    @Override
    public final String toString() {
        // UiMetricMethods always reads this through toString(), so BROWSE_HOME is written as
        // "browseHome". name() would give the constant name, and valueOf() cannot parse the sent
        // string.
        return pageType;
    }
}

package com.amazon.podcast.metrics;

/**
 * The name of the RS term where a content is located in. If there are multiple
 * content that have the same attributes, include the true tuples associated to
 * identify the unique content instead.
 * This provides a useful set of allowed CONTENT_NAME values.
 */
public enum UiMetricAttributes$ContentName {
    /**
     * Podcast library latest tab.
     */
    PODCASTS_LIBRARY_LATEST("podcastsLibraryLatest"),

    /**
     * Podcast library show tab.
     */
    PODCASTS_LIBRARY_SHOWS("podcastsLibraryShows"),

    /**
     * Podcast library downloads tab.
     */
    PODCASTS_LIBRARY_DOWNLOADS("podcastsLibraryDownloads"),

    /**
     * Podcast library playlist tab.
     */
    PODCASTS_LIBRARY_PLAYLIST("podcastsLibraryPlaylist"),

    /**
     * Podcast show detail page Episodes tab.
     */
    PODCAST_SHOW_DETAIL("podcastShowDetail"),

    /**
     * Podcast episode detail page.
     */
    PODCAST_EPISODE_DETAIL("podcastEpisodeDetail"),

    /**
     * Podcast library episode detail page.
     */
    PODCASTS_LIBRARY_EPISODE_DETAIL("podcastsLibraryEpisodeDetail"),

    /**
     * Follows shoveler in library playlist tab.
     */
    PODCASTS_FOLLOWS_SHOVELER("podcastsFollowsShoveler"),

    /**
     * Saves shoveler in library playlist tab.
     */
    PODCASTS_SAVES_SHOVELER("podcastsSavesShoveler"),

    /**
     * Bookmarks shoveler in library playlist tab.
     */
    PODCASTS_BOOKMARKS_SHOVELER("podcastsBookmarksShoveler"),

    /**
     * Podcast saved episode item in episodes tab.
     */
    PODCASTS_SAVED_EPISODES("podcastsSavedEpisodes"),

    /**
     * Pinned episode shoveler in playlist tab.
     */
    PODCASTS_PINNED_EPISODE("podcastsPinnedEpisode"),

    /**
     * Followed shows shoveler in playlist tab.
     */
    PODCASTS_FOLLOWED_SHOWS("podcastsFollowedShows"),

    /**
     * Playback buttons.
     */
    PODCAST_PLAYBACK_BUTTONS("podcastPlaybackButtons"),

    /**
     * Episode context menu.
     */
    PODCAST_CONTEXT_MENU("podcastContextMenu"),

    /**
     * Jump back in episode shoveler in latest tab.
     */
    PODCASTS_JUMP_BACK_IN_EPISODES("podcastsJumpBackInEpisodes"),

    /**
     * Jump back in shoveler in latest tab.
     */
    PODCASTS_JUMP_BACK_IN_SHOVELER("podcastsJumpBackInShoveler"),

    /**
     * Refinement bar.
     */
    PODCAST_REFINEMENT_BAR("podcastRefinementBar"),

    /**
     * Downloads item in show detail page.
     */
    PODCAST_SHOW_DETAIL_DOWNLOADS("podcastShowDetailDownloads"),

    /**
     * Podcast now playing full screen view.
     */
    PODCAST_NOW_PLAYING("podcastNowPlaying"),

    /**
     * Podcast now playing card view.
     */
    PODCAST_MINI_PLAYER("podcastMiniPlayer"),

    /**
     * Podcast show detail about tab.
     */
    PODCAST_SHOW_ABOUT("podcastShowAbout"),

    /**
     * Suggested episodes in taste tab.
     */
    PODCASTS_TASTE_SUGGESTED_EPISODES("podcastsTasteSuggestedEpisodes"),

    /**
     * Scrub ingress in suggested episode shoveler in taste tab.
     */
    PODCASTS_SCRUB_INGRESS("podcastsScrubIngress"),

    /**
     * Half scrub view in now playing page.
     */
    PODCASTS_HALF_SCRUB("podcastsHalfScrub"),

    /**
     * Full scrub view in now playing page.
     */
    PODCASTS_FULL_SCRUB("podcastsFullScrub"),

    /**
     * Podcasts Home Page.
     */
    PODCASTS_HOME("podcastsHomePage"),

    /**
     * Podcasts Playback Speed Page.
     */
    PODCASTS_PLAYBACK_SPEED("podcastsPlaybackSpeed"),

    /**
     * Podcast descriptive showcase.
     */
    PODCAST_DESCRIPTIVE_SHOWCASE("podcastDescriptiveShowcase"),

    /**
     * Podcast PTC card in Gallery View.
     */
    PODCAST_CARD_PTC("podcastCardPTC"),

    /**
     * Podcast Bites Visual Shoveler in latest tab.
     */
    PODCASTS_BITES_VISUAL_SHOVELER("podcastsBitesVisualShoveler"),

    /**
     * Bites Visual Shoveler play button.
     */
    PODCAST_BITES_VISUAL_SHOVELER_PLAY_BUTTON("podcastBitesVisualShovelerPlayButton"),

    /**
     * Bites Visual Shoveler item.
     */
    PODCAST_BITES_VISUAL_SHOVELER_ITEM("podcastBitesVisualShovelerItem");

    /**
     * A reference to the string value of the enum.
     */
    private final String contentName;

    /**
     * The private constructor of this enum.
     *
     * @param contentName The string representation of the enum.
     */
    UiMetricAttributes$ContentName(final String contentName) {
        // Holds the camelCase value written as the content name. Some values match the PageType
        // string of the same constant name, but not all of them. PODCASTS_HOME is
        // "podcastsHomePage" in both enums. PODCASTS_PLAYBACK_SPEED is "podcastsPlaybackSpeed"
        // here but "podcastsPlaybackSpeedPage" in PageType. Take the string from the matching enum
        // rather than assuming the two agree.
        this.contentName = contentName;
    }

    /**
     * Gets the content name string.
     *
     * @return The content name string.
     */
    @Override
    public final String toString() {
        // Returns the sent value, not the constant name, so PODCAST_CARD_PTC is written as
        // "podcastCardPTC". valueOf() takes only the constant name. One onClicked overload takes a
        // plain string instead of this enum, so its content name is not limited to these values.
        return contentName;
    }
}

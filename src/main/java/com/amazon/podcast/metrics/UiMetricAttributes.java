package com.amazon.podcast.metrics;

/**
 * Allowed values of the UI metric attributes that UiMetricMethods reports.
 */
public final class UiMetricAttributes {

    private UiMetricAttributes() {
    }

    /**
     * The activity that the user interacts with on the given page when clicking a piece of
     * content. This provides a useful set of allowed ACTION_TYPE values.
     */
    public enum ActionType {
        /**
         * Select a show card.
         */
        SELECT_PODCAST_SHOW("selectPodcastShow"),

        /**
         * Select an episode card.
         */
        SELECT_PODCAST_EPISODE("selectPodcastEpisode"),

        /**
         * Play a Podcast episode.
         */
        PLAY_PODCAST_EPISODE("playPodcastEpisode"),

        /**
         * Play a Podcast show.
         */
        PLAY_PODCAST_SHOW("playPodcastShow"),


        /**
         * Play or pause playback.
         */
        PLAY_PAUSE_PODCAST_EPISODE("playPausePodcastEpisode"),

        /**
         * Fast forward during playback.
         */
        FAST_FORWARD_PODCAST_EPISODE("fastForwardPodcastEpisode"),

        /**
         * Rewind during playback.
         */
        REWIND_PODCAST_EPISODE("rewindPodcastEpisode"),

        /**
         * Select playback speed.
         */
        SELECT_PODCAST_PLAYBACK_SPEED("selectPodcastPlaybackSpeed"),

        /**
         * Select sleep timer.
         */
        SELECT_PODCAST_SLEEP_TIMER("selectPodcastSleepTimer"),

        /**
         * Downloads a Podcast episode.
         */
        DOWNLOAD_PODCAST_EPISODE("downloadPodcastEpisode"),

        /**
         * Removes the Podcast episode download.
         */
        REMOVE_DOWNLOAD_PODCAST_EPISODE("removeDownloadPodcastEpisode"),

        /**
         * Saves a Podcast episode.
         */
        SAVE_PODCAST_EPISODE("savePodcastEpisode"),

        /**
         * Removes the Podcast episode from saved episodes.
         */
        UNSAVE_PODCAST_EPISODE("unsavePodcastEpisode"),

        /**
         * Follow a Podcast Show.
         */
        FOLLOW_PODCAST_SHOW("followPodcastShow"),

        /**
         * Unfollow a Podcast Show.
         */
        UNFOLLOW_PODCAST_SHOW("unfollowPodcastShow"),

        /**
         * Go to a Podcast Show page from any card.
         */
        GO_PODCAST_SHOW("goPodcastShow"),

        /**
         * Navigate to podcasts home page.
         */
        GO_PODCASTS_HOME("goPodcastsHome"),

        /**
         * Navigate to podcasts taste page.
         */
        GO_PODCASTS_TASTE("goPodcastsTaste"),

        /**
         * Navigate to podcasts bites page.
         */
        GO_PODCASTS_BITES("goPodcastsBites"),

        /**
         * Expand episode about section.
         */
        EXPAND_PODCAST_EPISODE_ABOUT("expandPodcastEpisodeAbout"),

        /**
         * Expand playback speed.
         */
        EXPAND_PODCAST_PLAYBACK_SPEED("expandPodcastPlaybackSpeed"),

        /**
         * Clicking on the read more or read less button.
         */
        EXPAND_READ_MORE_READ_LESS("expandReadMoreReadLess"),

        /**
         * Open the mini player to the left.
         */
        EXPAND_PODCAST_MINI_PLAYER("expandPodcastMiniPlayer"),

        /**
         * Select Podcast context menu.
         */
        SELECT_PODCAST_CONTEXT_MENU("selectPodcastContextMenu"),

        /**
         * Share podcast episode.
         */
        SHARE_PODCAST_EPISODE("sharePodcastEpisode"),

        /**
         * Share podcast show.
         */
        SHARE_PODCAST_SHOW("sharePodcastShow"),

        /**
         * Mark podcast episode played.
         */
        MARK_PODCAST_EPISODE_PLAYED("markPodcastEpisodePlayed"),

        /**
         * Mark podcast episode unplayed.
         */
        MARK_PODCAST_EPISODE_UNPLAYED("markPodcastEpisodeUnplayed"),

        /**
         * Closes podcast overlay context menu.
         */
        CLOSE_PODCAST_OVERLAY_CONTEXT_MENU("closePodcastOverlayContextMenu"),

        /**
         * Select Podcast filter.
         */
        SELECT_PODCAST_FILTER("selectPodcastFilter"),

        /**
         * Expand refinement overlay.
         */
        EXPAND_PODCAST_REFINEMENT_BAR_SORT_MENU("expandPodcastRefinementBarSortMenu"),

        /**
         * Click on apply button on refinement overlay.
         */
        SELECT_SORT_APPLY("selectSortApply"),

        /**
         * Click on reset to default button on refinement overlay.
         */
        SELECT_SORT_RESET("selectSortReset"),

        /**
         * click close button to dismiss the sort menu.
         */
        SELECT_DISMISS_PODCAST_REFINEMENT_BAR_SORT_MENU("selectDismissPodcastRefinementBarSortMenu"),

        /**
         * Select show unplayed episodes only.
         */
        SELECT_FILTER_UNPLAYED_PODCAST_EPISODE("selectFilterUnplayedPodcastEpisode"),

        /**
         * Select Sort by date downloaded.
         */
        SELECT_SORT_DATE_DOWNLOADED("selectSortDateDownloaded"),

        /**
         * Select Sort by date added.
         */
        SELECT_SORT_DATE_ADDED("selectSortDateAdded"),

        /**
         * Select chronological oldest first.
         */
        SELECT_SORT_CHRONOLOGICAL_OLDEST_FIRST("selectSortChronologicalOldestFirst"),

        /**
         * Select chronological newest first.
         */
        SELECT_SORT_CHRONOLOGICAL_NEWEST_FIRST("selectSortChronologicalNewestFirst"),

        /**
         * Select show name.
         */
        SELECT_SORT_SHOW_NAME("selectSortShowName"),

        /**
         * Expand full scrub view of now playing from any view.
         */
        EXPAND_FULL_SCRUB("expandFullScrub"),

        /**
         * Expand card player view of now playing from any view.
         */
        EXPAND_CARD_PLAYER("expandCardPlayer"),

        /**
         * Select or navigate through scrubs.
         */
        SELECT_SCRUB_SEGMENT("selectScrubSegment"),

        /**
         * Close full scrub view of now playing from any view.
         */
        CLOSE_SCRUB("closeScrub"),

        /**
         * Select podcast upsell banner.
         */
        SELECT_PODCAST_UPSELL("selectPodcastUpsell"),

        /**
         * Report episode.
         */
        REPORT_PODCAST_EPISODE("reportPodcastEpisode");

        /**
         * A reference to the string value of the enum.
         */
        private final String actionType;

        /**
         * The private constructor of this enum.
         *
         * @param actionType The string representation of the enum.
         */
        ActionType(final String actionType) {
            // Each constant carries the camelCase string that is written as the action type. For
            // example, SELECT_PODCAST_SHOW is sent as "selectPodcastShow". Renaming a constant leaves
            // the sent value unchanged, but editing the string changes the value every consumer of
            // these metrics sees. Keep the strings stable and distinct from one another.
            // UiMetricMethods always reads this value through toString(), never name().
            this.actionType = actionType;
        }

        /**
         * Gets the action type string.
         *
         * @return The action type string.
         */
        @Override
        public final String toString() {
            // Returns the sent string rather than the constant name, so logging or string
            // concatenation shows "playPodcastEpisode", not PLAY_PODCAST_EPISODE. Use name() when the
            // constant name is wanted. valueOf() accepts only the constant name, so it cannot turn the
            // sent string back into a constant. The method is final, so no constant can give itself a
            // body that overrides it.
            return actionType;
        }
    }

    /**
     * Container type of where the content view element is placed.
     */
    public enum ContainerType {
        /**
         * Vertical-aligned list.
         */
        ITEM_LIST,

        /**
         * Horizontal-aligned carousel.
         */
        GALLERY,

        /**
         * A pop-up view.
         */
        DIALOG,

        /**
         * Now playing view.
         */
        NOW_PLAYING,

        /**
         * Mini player view.
         */
        CARD_NOW_PLAYING
    }

    /**
     * The name of the RS term where a content is located in. If there are multiple
     * content that have the same attributes, include the true tuples associated to
     * identify the unique content instead.
     * This provides a useful set of allowed CONTENT_NAME values.
     */
    public enum ContentName {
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
        ContentName(final String contentName) {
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

    /**
     * Provides the source information of the content where of the content of either from
     * client itself or is lazy-loaded from SSS.
     */
    public enum ContentSrc {
        /**
         * Client.
         */
        CLIENT("client");

        /**
         * A reference to the string value of the enum.
         */
        private final String contentSrc;

        /**
         * The private constructor of this enum.
         *
         * @param contentSrc The string representation of the enum.
         */
        ContentSrc(final String contentSrc) {
            // CLIENT is the only source, stored as "client".
            this.contentSrc = contentSrc;
        }

        /**
         * Gets the content source string.
         *
         * @return The content source string.
         */
        @Override
        public final String toString() {
            // Returns "client", not "CLIENT"; the builders send this value.
            return contentSrc;
        }
    }

    /**
     * Type of identifier used for detail page contentTitleId.
     */
    public enum DetailPageItemIdType {
        /**
         * Catalog identifier for Podcast Shows.
         */
        PODCAST_SHOW_ID,

        /**
         * CSID identifier for Podcast Episodes.
         */
        PODCAST_EPISODE_ID
    }

    /**
     * Type of identifier used for contentTitleId.
     */
    public enum EntityIdType {
        /**
         * Catalog identifier for Podcast Shows.
         */
        PODCAST_SHOW_ID,

        /**
         * Catalog identifier for Podcast Episodes.
         */
        PODCAST_EPISODE_ID,

        /**
         * Catalog identifier for Podcast Episodes.
         * Use this when in suggestedFeeds.
         */
        PODCAST_BITE_ID
    }

    /**
     * Type of entity that is the single focal point of a detail page view, clicking of a
     * content or other actions like a like or share. This provides a useful set of allowed
     * CONTENT_TITLE_TYPE values.
     */
    public enum EntityType {
        /**
         * Podcast shows.
         */
        PODCAST_SHOW,

        /**
         * Podcast episodes.
         */
        PODCAST_EPISODE,

        /**
         * Podcast episodes.
         * Use this when in suggestedfeeds.
         */
        PODCAST_BITE
    }

    /**
     * Type of interaction event used for click.
     */
    enum InteractionType {
        /**
         * A tap interaction.
         */
        TAP
    }

    /**
     * Tab, page, dialog, etc., where the content of content view or action is placed.
     * This provides a useful set of allowed PAGE_TYPE values.
     */
    public enum PageType {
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
        PageType(final String pageType) {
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

    /**
     * Defines the type of the signal event.
     */
    enum SignalType {
        /**
         * User viewed a page.
         */
        UI_PAGE_VIEW,

        /**
         * User viewed a content.
         */
        UI_CONTENT_VIEW,

        /**
         * User clicked.
         */
        UI_CLICK
    }
}

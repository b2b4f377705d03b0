package com.amazon.podcast.metrics;

/**
 * The activity that the user interacts with on the given page when clicking a piece of
 * content. This provides a useful set of allowed ACTION_TYPE values.
 */
public enum UiMetricAttributes$ActionType {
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
    UiMetricAttributes$ActionType(final String actionType) {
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

/*
 * Names the piece of UI content, such as a dialog, ribbon, tooltip or shoveler, that a metric
 * event concerns, and pairs each constant with the camelCase string reported for it. The reported
 * string seldom matches the constant name, so events must be built from getMetricValue, not from
 * name() or toString(). Blank lines group constants by feature and have no effect on the code.
 */
package com.amazon.music.metrics.mts.event.types.uiinteraction;

import com.amazon.music.metrics.mts.event.types.core.MetricValueType;

/**
 * Inserting a constant in the middle of the list shifts ordinal() for every constant after it,
 * while the reported strings stay the same.
 */
public enum ContentName implements MetricValueType {
    GHOST_LISTENING_DIALOG("ghostListening"),
    
    HAWKFIRE_UPSELL_DIALOG_FRAGMENT("hawkfireUpsellDialogFragment"),
    HAWKFIRE_SUBSCRIBE_DIALOG_FRAGMENT("hawkfireSubscribeDialogFragment"),

    MIGRATE_EXISTING_DOWNLOADS_DIALOG("migrateExistingDownloadsDialog"),
    MIGRATE_EXISTING_DOWNLOADS_RIBBON("migrateExistingDownloadsRibbon"),
    UPDATE_EXISTING_DOWNLOADS_DIALOG("updateExistingDownloadsDialog"),
    REDOWNLOAD_OFFLINE_MUSIC_DIALOG("redownloadOfflineMusicDialog"),
    DOWNLOADS_QUEUED_RIBBON("downloadsQueuedRibbon"),
    REMOVE_UNAVAILABLE_DONWLOADS_DIALOG("removeUnavailableDownloadsDialog"),

    /**
     * These three report short values without the prefix in their constant names, so the emitted
     * string alone does not show that prefix.
     */
    BAUHAUS_HAWKFIRE_BLOCKING_UPSELL("blockingUpsell"),
    BAUHAUS_HAWKFIRE_NONBLOCKING_UPSELL("nonBlockingUpsell"),
    BAUHAUS_HAWKFIRE_ADS_UPSELL("adUpsell"),

    BAUHAUS_UNLIMITED_UPSELL("upsellToUnlimited"),
    BAUHAUS_UNLIMITED_UPSELL_TO_TRIAL("upsellToUnlimitedTrial"),
    BAUHAUS_UNLIMITED_UPSELL_TO_PAID("upsellToUnlimitedPaid"),
    BAUHAUS_HAWKFIRE_WELCOME_DIALOG_FRAGMENT("bauhausHawkfireWelcomeDialogFragment"),

    NPS_CONTEXTUAL_UPSELL_DIALOG("npsContextualUpsellDialog"),

    CONCURRENCY_UPSELL_DUAL_OPTION_DIALOG("concurrencyUpsellDualOptionDialog"),
    CONCURRENCY_UPSELL_FOLLOW_UP_DIALOG("concurrencyUpsellFollowUpDialog"),
    CONCURRENCY_UPSELL_FOLLOW_UP_RIBBON("concurrencyUpsellFollowUpRibbon"),

    DOWNLOAD_SETTINGS("downloadSettings"),
    STREAMING_SETTINGS("streamingSettings"),

    STREAMING_INFORMATION_DIALOG("streamingInformationDialog"),
    PLAYLIST_TOOLTIP("playlistTooltip"),

    CONCURRENT_FAMILY_UPSELL_ONE_CLICK_SIGNUP_TO_TRIAL("concurrentFamilyUpsellOneClickSignupTrial"),
    CONCURRENT_FAMILY_UPSELL_ONE_CLICK_SIGNUP_TO_PAID("concurrentFamilyUpsellOneClickSignupPaid"),
    CONCURRENT_FAMILY_ONE_CLICK_SIGNUP_UPSELL("concurrentFamilyOneClickSignupUpsell"),

    SFA_DIALOG_FRAGMENT("sfaDialogFragment"),
    /**
     * This constant reports the same string as SFA_DIALOG_FRAGMENT, so the two cannot be told
     * apart from the emitted value alone.
     */
    SFA_NOW_PLAYING("sfaDialogFragment"),

    TOP_HITS("topHits"),
    SIMILAR_ALBUMS_RECOMMENDER("similarAlbumsRecommender"),
    WAZE_BANNER("wazeBanner"),
    WAZE_PLAYLIST_TRAY("wazePlaylistTray"),

    NIGHTWING_PERSISTENT_UPSELL("nightwingPersistentUpsell"),
    PERSISTENT_UPGRADE("persistentUpgrade"),

    ADD_TO_PLAYLIST_CONFIRMATION("addToPlaylistConfirmation"),
    IMPORT_PLAYLISTS_BANNER("importPlaylistsBanner"),

    PLAYLISTS_PRIVACY_ENFORCEMENT_FOLLOWED_RIBBON("playlistsPrivacyEnforcementFollowedRibbon"),

    LYRICS_VIEWED_PREVIEW("lyricsViewedPreview"),
    LYRICS_VIEWED_MANUAL("lyricsViewedManual"),
    LYRICS_VIEWED_FULLSCREEN("lyricsViewedFullScreen"),

    XRAY_VIEWED_PREVIEW("xrayViewedPreview"),
    XRAY_VIEWED_MANUAL("xrayViewedManual"),
    XRAY_VIEWED_FULLSCREEN("xrayViewedFullScreen"),

    ALBUM_ART_VIEWED_PREVIEW("albumArtViewedPreview"),
    ALBUM_ART_VIEWED_MANUAL("albumArtViewedManual"),

    NOW_PLAYING_STAGE_START("nowPlayingStageStart"),
    NOW_PLAYING_STAGE_STOP("nowPlayingStageStop"),
    NOW_PLAYING_START("nowPlayingStart"),
    NOW_PLAYING_STOP("nowPlayingStop"),

    XRAY_POLL("xrayPoll"),
    XRAY_POLL_PREVIEW("xrayPollPreview"),
    XRAY_POLL_VIEW_RESULTS("xrayPollViewResults"),

    ALBUMS_SHOVELER("albumsShoveler"),
    ARTISTS_SHOVELER("artistsShoveler"),

    /**
     * The word order of the reported value, toolTipArtistFilters, differs from the constant name,
     * so search by value when tracing an event back here.
     */
    ARTIST_FILTER_TOOLTIP("toolTipArtistFilters"),
    
    ICON_LINK_BUTTON("iconLinkButton"),
    VERTICAL_ICON_LINK_BUTTON("verticalIconLinkButton"),
    
    LIVE_EVENT_HEADER("liveEventHeader"),
    LIVE_EVENT_HEADER_EXPERIMENT("liveEventHeaderExperiment"),
    LIVE_EVENT_INFO("liveEventInfo"),
    LIVE_EVENT_LINEUP("liveEventLineUp"),
    SPONSOR_IMAGE("sponsorImage"),
    ARTIST_MERCH_SHOVELER("artistMerchShoveler"),
    EVENT_MERCH_SHOVELER("eventMerchShoveler"),
    
    PLAYLISTS_SHOVELER("playlistsShoveler"),
    
    FOLLOWED_ARTIST_BANNER("followedArtistBanner"),
    LIBRARY_ARTIST_BANNER("libraryArtistBanner"),
    LIBRARY_SONGS_BANNER("librarySongsBanner"),
	LIBRARY_BANNER("libraryBanner"),
    LIBRARY_LANDING_PROFILE_WIDGET("libraryLandingProfileWidget"),

    UPSELL_BUTTON("upsellButton"),
    
    DM_RIBBON("dmRibbon"),
    
    /**
     * Reports miniPlayerSwipeControlTooltip, a longer value than the constant name suggests.
     */
    SWIPE_TOOLTIP("miniPlayerSwipeControlTooltip"),
    MINI_PLAYER("miniPlayer"),
    
    PREVIEWS_CHEVRON_BUTTON_INGRESS("previewsChevronButtonIngress"),
    PREVIEWS_BUTTON_INGRESS("previewsButtonIngress"),
    PREVIEW_CARD("previewCard"),
    PREVIEWS_PAGE_RETURN_BUTTON("previewsPageReturnButton"),

    SHARING_RIBBON("sharingRibbon"),
    /**
     * The lone semicolon ends the constant list after a trailing comma, so a new constant can go
     * on its own line above it without editing the SHARING_RIBBON line.
     */
    ;


    /**
     * Fixed per constant when the class loads. Every constant listed passes a non-null literal, so
     * getMetricValue never returns null here.
     */
    private final String mMetricValue;

    private ContentName(String metricValue) {
        mMetricValue = metricValue;
    }

    public String getMetricValue() {
        return mMetricValue;
    }
}

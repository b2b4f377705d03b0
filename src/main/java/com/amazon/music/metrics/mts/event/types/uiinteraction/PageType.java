/*
 * Maps each UI page on which an interaction can occur to the fixed string that the metrics code
 * reports for it, through the MetricValueType contract. Each constant passes one literal to the
 * constructor, which stores it in a final field, and getMetricValue returns that stored string
 * unchanged. The reported value is the literal, not the constant's name, so renaming a constant
 * keeps the metric the same while editing a literal changes it. Not every literal is unique; a few
 * constants share one string, so a reported value cannot always be traced back to a single
 * constant.
 */
package com.amazon.music.metrics.mts.event.types.uiinteraction;

import com.amazon.music.metrics.mts.event.types.core.MetricValueType;

/**
 * Represents the UI page on which the interaction occurred.
 */

public enum PageType implements MetricValueType {

    /**
     * Home page.
     */
    BROWSE_HOME("browseHome"),
    BROWSE_OFFLINE("browseOffline"),
    /**
     * The literal is reported exactly as written, hyphen and case included, so changing any
     * character of it changes the value reported for this page.
     */
    BROWSE_OFFLINE_LEARN_MORE("browseOffline-learnMore"),
    /**
     * For you
     */
    BROWSE_RECOMMENDED("browseRecommended"),
    /**
     * Stations landing page.
     */
    BROWSE_STATIONS("browseStations"),
    /**
     * Search page.
     */
    BROWSE_SEARCH("browseSearch"),
    /**
     * Search suggestions dropdown page.
     */
    BROWSE_SEARCH_SUGGESTIONS("browseSearchSuggestions"),
    /**
     * Displays all recent searches
     */
    BROWSE_SEARCH_HISTORY("browseSearchHistory"),
    /**
     * Browse playlists.
     */
    BROWSE_PLAYLISTS("browsePlaylists"),
    /**
     * Browse spotlight.
     */
    BROWSE_SPOTLIGHT("browseSpotlight"),
    /**
     * Browse new.
     */
    BROWSE_NEW_TO_PRIME("browseNew"),
    /**
     * Browse popular.
     */
    BROWSE_POPULAR("browsePopular"),
    /**
     * Browse previews.
     */
    BROWSE_PREVIEWS("browsePreviews"),
    /**
     * Browse similarity recommendations.
     */
    BROWSE_SIMILARITY_RECOMMENDATIONS("browseSimilarityRecommendations"),
    /**
     * Browse stations filter.
     */
    BROWSE_STATIONS_FILTER("browseStationsFilter"),
    /**
     * Browse playlists filter.
     */
    BROWSE_PLAYLISTS_FILTER("browsePlaylistsFilter"),
    BROWSE_LIVE_STREAMS("browseLiveStreams"),
    /**
     * Artist Detail Page from a See More intent
     */
    BROWSE_ARTIST_DETAIL("detail-browseArtist"),
    /**
     * GEMA landing page.
     */
    BROWSE_GEMA("browseGema"),
    /**
     * "browseUHD" and "browse3D" differ in case and form from the detail strings further down,
     * such as "detail-browseUhd", so they count as separate values.
     */
    BROWSE_UHD("browseUHD"),
    BROWSE_3D("browse3D"),
    BROWSE_VIDEO("browseVideo"),
    BROWSE_RA360("browseRa360"),
    BROWSE_ATMOS("browseAtmos"),
    JEWEL("jewel"),
    NOW_PLAYING("nowPlaying"),
    /**
     * The album cover within nowPlaying view.
     */
    NOW_PLAYING_STAGE("nowPlayingStage"),
    NOW_PLAYING_OVERFLOW("nowPlayingOverflow"),
    NOW_PLAYING_VIDEO_STORY("nowPlayingVideoStory"),
    LYRICS("lyrics"),
    XRAY("xRay"),
    PLAY_QUEUE("playQueue"),
    MINI_TRANSPORT("miniTransport"),
    CAR_MODE_PRESET_LIST("carModePresetList"),
    CAR_MODE_NOW_PLAYING("carModeNowPlaying"),
    CAR_MODE_ONBOARDING("carModeOnboarding"),
    CAR_MODE_DISCLAIMER("carModeDisclaimer"),
    CAR_MODE_BROWSE_SEARCH("carModeBrowseSearch"),
    CAR_MODE_PLAY_QUEUE("carModePlayQueue"),
    CAR_MODE_HOME("carModeHome"),
    CAR_MODE_DETAIL("carModeDetail"),
    CAR_MODE_PODCAST_EPISODE_LIST("carModePodcastEpisodeList"),
    /**
     * Bluetooth Coachmark shown informing customers about
     * streaming on devices over Bluetooth
     */
    NEARBY_DEVICES_BLUETOOTH_COACHMARK("nearbyDevicesBluetoothCoachmark"),
    NEARBY_DEVICES_BLUETOOTH_OS_PROMPT("nearbyDevicesBluetoothOSPrompt"),
    /**
     * Unlike most entries, this value starts with an uppercase letter; the string is reported case
     * for case, so a case-sensitive comparison against "amazonMusicInAppFeedback" would not match
     * it.
     */
    IN_APP_FEEDBACK("AmazonMusicInAppFeedback"),
    PERSONAL_INSIGHT("personalInsight"),

    /**
     * The deprecated constants still compile and still report their strings; the annotation only
     * adds a compiler warning where they are referenced, so events using them keep the "prime..."
     * values.
     */
    @Deprecated PRIME_HOME("primeHome"),
    @Deprecated PRIME_RECOMMENDED("primeRecommended"),
    @Deprecated PRIME_STATIONS("primeStations"),
    @Deprecated PRIME_PLAYLISTS("primePlaylists"),
    @Deprecated PRIME_SPOTLIGHT("primeSpotlight"),
    @Deprecated PRIME_NEW_TO_PRIME("primeNewToPrime"),
    @Deprecated PRIME_POPULAR("primePopular"),
    @Deprecated PRIME_STATIONS_BROWSE("primeStationsBrowse"),
    @Deprecated PRIME_PLAYLISTS_BROWSE("primePlaylistsBrowse"),

    /**
     * The strings from here follow the pattern "seeAll-" plus a section name; for example,
     * SEE_ALL_NEW_TRACKS reports "seeAll-newTracks".
     */
    SEE_ALL_BROWSE_HOME("seeAll-browseHome"),
    SEE_ALL_NEW_TRACKS("seeAll-newTracks"),
    SEE_ALL_NEW_ALBUMS("seeAll-newAlbums"),
    SEE_ALL_NEW_PLAYLISTS("seeAll-newPlaylists"),
    SEE_ALL_POPULAR_TRACKS("seeAll-popularTracks"),
    SEE_ALL_POPULAR_ALBUMS("seeAll-popularAlbums"),
    SEE_ALL_POPULAR_PLAYLISTS("seeAll-popularPlaylists"),
    SEE_ALL_SEARCH_TRACKS("seeAll-searchTracks"),
    SEE_ALL_SEARCH_ALBUMS("seeAll-searchAlbums"),
    SEE_ALL_SEARCH_ARTISTS("seeAll-searchArtists"),
    SEE_ALL_SEARCH_STATIONS("seeAll-searchStations"),
    SEE_ALL_SEARCH_PLAYLISTS("seeAll-searchPlaylists"),
    SEE_ALL_SEARCH_VIDEOS("seeAll-searchVideos"),
    SEE_ALL_SEARCH_VIDEO_PLAYLISTS("seeAll-searchVideoPlaylists"),
    SEE_ALL_SEARCH_PODCAST_SHOWS("seeAll-searchPodcastShows"),
    SEE_ALL_SEARCH_PODCAST_EPISODES("seeAll-searchPodcastEpisodes"),
    SEE_ALL_SEARCH_BROWSE_TRACKS("seeAll-searchBrowseTracks"),
    SEE_ALL_SEARCH_BROWSE_ALBUMS("seeAll-searchBrowseAlbums"),
    SEE_ALL_SEARCH_BROWSE_ARTISTS("seeAll-searchBrowseArtists"),
    SEE_ALL_SEARCH_BROWSE_PLAYLISTS("seeAll-searchBrowsePlaylists"),
    SEE_ALL_SEARCH_BROWSE_COMMUNITY_PLAYLISTS("seeAll-searchBrowseCommunityPlaylists"),
    SEE_ALL_SEARCH_LIBRARY_TRACKS("seeAll-searchLibraryTracks"),
    SEE_ALL_SEARCH_LIBRARY_ALBUMS("seeAll-searchLibraryAlbums"),
    SEE_ALL_SEARCH_LIBRARY_ARTISTS("seeAll-searchLibraryArtists"),
    SEE_ALL_SEARCH_LIBRARY_PLAYLISTS("seeAll-searchLibraryPlaylists"),

    /**
     * The string includes the uppercase text "CONTEXT" literally; this enum never substitutes
     * anything into it, so every use reports the same "seeAll-CONTEXT".
     */
    SEE_ALL_CONTEXT("seeAll-CONTEXT"),

    RECENT_ACTIVITY("recentActivity"),


    RECENTLY_ADDED_SONGS("recentlyAddedSongs"),
    RECENTLY_DOWNLOADED_SONGS("recentlyDownloadedSongs"),
    RECENTLY_PLAYED_SONGS("recentlyPlayedSongs"),

    /**
     * Cloud library.
     */
    CLOUD_LIBRARY("cloudLibrary"),
    OFFLINE_LIBRARY("offlineLibrary"),

    /**
     * In Cloud Followed playlists.
     */
    CLOUD_LIBRARY_FOLLOWED_PLAYLISTS("cloudLibrary-followedPlaylists"),

    /**
     * In Cloud Purchases.
     */
    CLOUD_LIBRARY_PURCHASED("cloudLibraryPurchased"),

    /**
     * In Cloud Added.
     */
    CLOUD_LIBRARY_ADDED("cloudLibrary-added"),

    /**
     * In Cloud Playlists.
     */
    CLOUD_LIBRARY_PLAYLISTS("cloudLibrary-playlists"),

    CLOUD_LIBRARY_ARTISTS("cloudLibrary-artists"),
    CLOUD_LIBRARY_ALBUMS("cloudLibrary-albums"),
    CLOUD_LIBRARY_SONGS("cloudLibrary-songs"),
    CLOUD_LIBRARY_FOLLOWED_ARTISTS("cloudLibrary-followedArtists"),
    CLOUD_LIBRARY_GENRES("cloudLibrary-genres"),


    OFFLINE_LIBRARY_PLAYLISTS("offlineLibrary-playlists"),
    OFFLINE_LIBRARY_ARTISTS("offlineLibrary-artists"),
    OFFLINE_LIBRARY_ALBUMS("offlineLibrary-albums"),
    OFFLINE_LIBRARY_SONGS("offlineLibrary-songs"),
    OFFLINE_LIBRARY_PURCHASED("offlineLibraryPurchased"),
    OFFLINE_LIBRARY_GENRES("offlineLibrary-genres"),
    LIBRARY_DOWNLOADS("library-downloads"),
    OFFLINE_LIBRARY_SEARCH("offlineLibrarySearch"),

    /**
     * The page that shows see more on artist tracks page.
     */
    SEE_ALL_ARTIST_TRACKS("seeAll-artistTracks"),


    /**
     * Detail pages for various entities.
     */
    DETAIL_USER_PLAYLIST("detail-userPlaylist"),
    DETAIL_AUTO_PLAYLIST("detail-autoPlaylist"),
    DETAIL_ENTITY_PLAYLIST("detail-entityPlaylist"),
    /**
     * This constant and BROWSE_ARTIST_DETAIL both pass "detail-browseArtist", so events from
     * either report the same value, and a lookup from that string to a constant would match two
     * entries.
     */
    DETAIL_BROWSE_ARTIST("detail-browseArtist"),
    DETAIL_BROWSE_GENRE("detail-browseGenre"),
    DETAIL_BROWSE_UHD("detail-browseUhd"),
    DETAIL_BROWSE_3D("detail-browse3d"),

    /**
     * See more detail pages
     */
    BRUSH_DETAIL_ARTIST("artistDetail"),
    BRUSH_DETAIL_GENRE("genreDetail"),
    BRUSH_DETAIL_UHD("uhdDetail"),
    /**
     * The value begins with a digit, "3dDetail"; since it is an ordinary string, nothing here
     * limits which characters a value may start with.
     */
    BRUSH_DETAIL_3D("3dDetail"),


    DETAIL_ALBUM("detail-album"),
    DETAIL_GENRE("detail-genre"),
    DETAIL_PLAYLIST("detail-playlist"),
    DETAIL_ARTIST("detail-artist"),
    DETAIL_PERSONALIZED_PLAYLIST("detail-personalizedPlaylist"),

    /**
     * Search results for all tab (prime+library)
     */
    SEARCH_TAB_ALL("searchAll"),
    /**
     * Search results for prime tab
     */
    SEARCH_TAB_PRIME("browseSearch"),
    /**
     * Search results for library tab
     */
    SEARCH_TAB_LIBRARY("cloudLibrarySearch"),
    /**
     * SEARCH_TAB_PRIME, just above, passes "browseSearch", the same string as BROWSE_SEARCH, so
     * those two constants report identical values.
     */
    SEARCH_RESULTS("searchResults"),
    SETTINGS("settings"),
    SETTINGS_MUSIC_CACHE("settings-musicCache"),
    SETTINGS_MUSIC_QUALITY("settings-musicQuality"),
    /**
     * Edit playlist title, description dialog
     */
    EDIT_PLAYLIST("editPlaylist"),

    ADD_TO_PLAYLIST_SELECT_PLAYLIST("addToPlaylist-selectPlaylist"),
    /**
     * This entry and the three after it use the prefix "addtoPlaylist-" with a lowercase t, while
     * the entry above uses "addToPlaylist-", so a case-sensitive prefix match on either form finds
     * only part of the group.
     */
    ADD_TO_PLAYLIST_ARTISTS("addtoPlaylist-artists"),
    ADD_TO_PLAYLIST_ALBUMS("addtoPlaylist-albums"),
    ADD_TO_PLAYLIST_GENRES("addtoPlaylist-genres"),
    ADD_TO_PLAYLIST_SONGS("addtoPlaylist-songs"),
    GHOST_LISTENING_DIALOG("ghostListening"),

    DETAIL_MATCH("detail-match"),
    DETAIL_CONFERENCE("detail-conference"),

    BROWSE_SCHEDULE("browseSchedule"),

    UNLIMITED_UPSELL_FTU("unlimitedUpsellFTU"),

    LANGUAGE_PREFERENCE_WINDOW("LanguagePreferenceWindow"),

    CASTING_DEVICE_LIST("castingDeviceList"),

    CASTING_HELP("castingHelp"),

    CASTING_COACHMARK("castingCoachmark"),

    /**
     * The base profile page reports the short string "profile", without the "customerProfile-"
     * prefix used by the entries that follow.
     */
    CUSTOMER_PROFILE("profile"),
    CUSTOMER_PROFILE_FOLLOWERS("customerProfile-followers"),
    CUSTOMER_PROFILE_FOLLOWING("customerProfile-following"),
    CUSTOMER_PROFILE_PLAYLISTS("customerProfile-playlists"),
    CUSTOMER_PROFILE_EDIT("customerProfile-edit"),
    ACTIVITY_FEED("activity-feed"),
    ATC_EMPTY_ACTIVITY_FEED("atc-empty-activity-feed"),
    /**
     * Leaf node used for discovering friends
     */
    BROWSE_FIND("browseFind"),
    /**
     * Search filter enforcement
     */
    SEARCH_FILTER("searchFilter"),
    /**
     * UNKNOWN is an ordinary constant with the value "unknown"; nothing in this enum picks it as a
     * default, so callers must choose it themselves.
     */
    UNKNOWN("unknown"),
    /**
     * Show all dialog accessible from See Also grid in artist detail page
     */
    SEE_MORE_ARTIST_DETAIL("seeAll-artistDetail"),

    /**
     * Equalizer settings page.
     */
    EQUALIZER("equalizer"),

    BEHAVIORAL_ADS_NOTIFICATION("behavioralAdsNotification"),
    /**
     * The settings page reports a "settings-" string, grouping it by value with
     * SETTINGS_MUSIC_CACHE and SETTINGS_MUSIC_QUALITY even though its constant name does not start
     * with SETTINGS.
     */
    BEHAVIORAL_ADS_SETTINGS("settings-advertisingPreferences"),

    NOW_PLAYING_VIDEO_QUEUE("nowPlayingVideoQueue"),

    DETAIL_USER_PLAYLIST_SEE_MORE_RECS("detailUserPlaylistSeeMoreRecs"),

    MY_MUSIC_CLOUD_FRONT_PAGE("cloudLibary-frontpage"),
    MY_MUSIC_OFFLINE_FRONT_PAGE("offlineLibrary-frontpage"),

    /**
     * Library landing page
     */
    LIBRARY_LANDING_PAGE("libraryLandingPage"),

    /**
     * Persistent Upsell Page
     */
    PERSISTENT_UPSELL_PAGE("persistentUpsellPage"),

    /**
     * SSO App Start page
     */
    SIGNIN_APP_START_LOADING("signInAppStart-loading"),
    SIGNIN_APP_START_SPLASH("signInAppStart-splash"),
    SIGNIN_APP_START_AUTHPORTAL("signInAppStart-authPortal"),

    /**
     * PageType values for Automotive OS
     */
    AUTOMOTIVE_OS_BROWSE_HOME("automotiveOSBrowseHome"),
    AUTOMOTIVE_OS_SETTINGS("automotiveOSSettings"),
    AUTOMOTIVE_OS_SIGN_IN("automotiveOSSignIn"),


    /**
     * Page type for the nerd stats page.
     */
    NERD_STATS("nerdStats"),

    /**
     * Alexa pageType for different stages of Alexa Onboarding
     */
    ALEXA_TOU("alexaTerms"),
    ALEXA_EXPLAIN_PERMISSION("alexaExplainPermission"),
    ALEXA_ONBOARDING_SUCCESS("alexaOnboardingSuccess"),
    ALEXA_LISTENING("alexaListening"),

    RETAIL_LOP_SYNC_NOTIFICATION("retailLOPSyncNotification"),

    APP_MANAGE_LANGUAGE_SETTING("languageSettings"),

    LIVE_EVENT_DETAIL("detail-LiveEvent"),
    LIVE_EVENT_LINEUP("lineup-LiveEvent"),
    /**
     * The experiment variants append "-experiment" to their base strings, for example
     * "detail-LiveEvent" becomes "detail-LiveEvent-experiment", so their events stay separable
     * from the base pages.
     */
    LIVE_EVENT_DETAIL_EXPERIMENT("detail-LiveEvent-experiment"),
    LIVE_EVENT_LINEUP_EXPERIMENT("lineup-LiveEvent-experiment"),

    // android auto pages
    BROWSE_HOME_FACET("browseFacet"),
    /**
     * These entries and BROWSE_HOME_FACET sit under the android auto heading, but their strings
     * carry no shared prefix, so they cannot be grouped by value alone.
     */
    MEDIA_BROWSER_HOME("mediaBrowserHome"),
    MEDIA_BROWSER_LIBRARY("mediaBrowserLibrary"),

    //Add songs to playlist
    PLAYLIST_SONGSEARCH("playlist-songSearch"),

    //Add artists, albums, genres to playlist
    AAUP_CONFIRM_SELECTION("aaup_confirmSelection"),
    /**
     * This pair uses an underscore after "aaup" rather than the hyphen most other entries use.
     */
    AAUP_PICKER("aaup_picker"),

    // Lyrics Rich Media
    LYRICS_LINE_SELECTION("lyricsLineSelectionPage"),
    LYRICS_PRESET_SELECTOR("lyricsPresetSelectorPage"),

    //Non-Collaborative playlist warning dialogs
    PLAYLIST_SHARE_WARNING_DIALOG("PlaylistWarningDialogueShare"),
    /**
     * The two warning dialog values start with an uppercase letter and differ only by the trailing
     * "Share", so matching on a prefix of one also matches the other.
     */
    PLAYLIST_MAKE_PRIVATE_WARNING_DIALOG("PlaylistWarningDialogue"),


    /**
     * The semicolon ends the constant list; Java accepts the trailing comma before it, so a new
     * constant can be added above this line without touching the previous entry.
     */
    ;

    /**
     * Set once per constant when the enum class initializes and never reassigned; it is the only
     * state each constant carries.
     */
    private final String mMetricValue;

    /**
     * An enum constructor is implicitly private and runs once for each constant above, in
     * declaration order, storing the literal it receives unchanged.
     */
    PageType(final String metricValue) {
        mMetricValue = metricValue;
    }

    /**
     * Returns the stored literal, not name(); for example, BROWSE_NEW_TO_PRIME yields "browseNew"
     * and BRUSH_DETAIL_ARTIST yields "artistDetail", so code that needs the reported value must
     * call this method.
     */
    @Override
    public String getMetricValue() {
        return mMetricValue;
    }
}

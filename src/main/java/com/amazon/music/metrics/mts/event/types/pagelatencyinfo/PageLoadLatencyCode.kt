/*
 * Maps each tracked screen or action to two fixed strings, a latency code and a shorter subtype
 * name, and gives every constant the same operation string. Callers pick a constant and read its
 * properties; nothing here computes or validates them. For most entries the latency code is
 * "pageLoad" followed by the subtype with its first letter upper-cased, so HOME gets
 * "pageLoadHome" from "home". Several entries break that pattern, and the ipd_ group uses its own
 * format, so neither string can be derived from the other in code.
 */
package com.amazon.music.metrics.mts.event.types.pagelatencyinfo

/**
 * Both constructor values are fixed per constant and read-only. No reverse lookup from a string is
 * declared, so mapping a received code back to a constant would mean scanning values() and
 * matching on latencyCode or subtype. Constant order fixes the ordinal and the order of values()
 * and entries, so inserting a constant in the middle shifts the ordinal of every later one.
 */
enum class PageLoadLatencyCode(val latencyCode: String, val subtype: String) {

    /**
     * Each entry passes latencyCode first and subtype second. Both are String, so swapping them
     * still compiles, and the order has to be kept by hand.
     */
    HOME("pageLoadHome", "home"),
    FIND("pageLoadFind", "find"),
    FIND_V2("pageLoadFindV2", "findV2"),
    FIND_CONTENT("pageLoadFindContent", "findContent"),
    LIBRARY("pageLoadLibrary", "library"),
    ALEXA("pageLoadAlexa", "alexa"),
    ARTIST_DETAIL("pageLoadArtistDetail", "artistDetail"),
    ARTIST_DETAIL_V2("pageLoadArtistDetailV2", "artistDetailV2"),
    ALBUM_DETAIL("pageLoadAlbumDetail", "albumDetail"),
    ALBUM_DETAIL_FREE_TIER("pageLoadAlbumDetailFreeTier", "albumDetailFreeTier"),
    SEE_MORE("pageLoadSeeMore", "seeMore"),
    PROFILE("pageLoadProfile", "profile"),
    SEARCH_SUGGESTION("pageLoadSearchSuggestion", "searchSuggestion"),
    SEARCH_HISTORY("pageLoadSearchHistory", "searchHistory"),
    SEARCH_RESULTS("pageLoadSearchResults", "searchResults"),
    MY_MUSIC_SEARCH_RESULTS("pageLoadMyMusicSearchResults", "myMusicSearchResults"),
    OFFLINE_SEARCH_RESULTS("pageLoadOfflineSearchResults", "offlineSearchResults"),
    PLAYLISTS("pageLoadPlaylists", "playlists"),
    STATIONS("pageLoadStations", "stations"),
    CHARTS("pageLoadCharts", "charts"),
    NEW_RELEASES("pageLoadNewReleases", "newReleases"),
    NOW_PLAYING("pageLoadNowPlaying", "nowPlaying"),
    VIDEOS("pageVideos", "videos"),
    PLAY_QUEUE("pageLoadPlayQueue", "playQueue"),
    AUTOMOTIVE_OS_HOME("pageLoadAutomotiveOSHome", "automotiveOSHome"),
    CLOUD_QUEUE_CREATE_QUEUE("pageLoadCloudQueueCreateQueue","cloudQueueCreateQueue"),
    CLOUD_QUEUE_INITIATE_QUEUE("pageLoadCloudQueueInitiateQueue","cloudQueueInitiateQueue"),
    CLOUD_QUEUE_GET_NEXT_ENTITIES("pageLoadCloudQueueGetNextEntities","cloudQueueGetNextEntities"),
    CLOUD_QUEUE_GET_QUEUE_VIEW("pageLoadCloudQueueGetQueueView","cloudQueueGetQueueView"),
    GENRE("pageLoadGenre", "genre"),
    /**
     * The subtype here is "3D", not "threeD", so the "ThreeD" in the latency code cannot be
     * rebuilt from the subtype by capitalizing it.
     */
    THREE_D("pageLoadThreeD", "3D"),
    UHD("pageLoadUhd", "uhd"),
    RA360("pageLoadRA360", "ra360"),
    ATMOS("pageLoadAtmos", "atmos"),
    PLAYLIST_DETAIL("pageLoadPlaylistDetail", "playlistDetail"),
    PLAYLISTS_LANDING("pageLoadPlaylistsLanding", "playlistsLanding"),
    PLAYLIST_BROWSE_BRUSH_V3("pageLoadPlaylistBrowseBrushV3","playlistBrowseBrushV3"),
    LIBRARY_ALBUM_DETAIL("pageLoadLibraryAlbumDetail", "libraryAlbumDetail"),
    LIBRARY_ARTIST_DETAIL("pageLoadLibraryArtistDetail", "libraryArtistDetail"),
    LIBRARY_PLAYLISTS("pageLoadLibraryPlaylists", "libraryPlaylists"),
    LIBRARY_TRACKS("pageLoadLibraryTracks", "libraryTracks"),
    /**
     * Both strings carry a "Tab" suffix that the constant name lacks, so the name is no guide to
     * the values this entry emits.
     */
    LIBRARY_PURCHASED("pageLoadLibraryPurchasedTab", "libraryPurchasedTab"),
    LIBRARY_ALBUMS("pageLoadLibraryAlbums", "libraryAlbums"),
    LIBRARY_DOWNLOADS("pageLoadLibraryDownloads", "libraryDownloads"),
    LIBRARY_ARTISTS("pageLoadLibraryArtists", "libraryArtists"),
    LIBRARY_ARTISTS_V2("pageLoadLibraryArtistsV2", "libraryArtistsV2"),
    LIBRARY_FOLLOWED_ARTISTS("pageLoadLibraryFollowedArtists", "libraryFollowedArtists"),
    /**
     * The constant is named CAR_MODE, but its strings say "carModePresets". CAR_MODE_HOME and the
     * entries below hold the other car mode values.
     */
    CAR_MODE("pageLoadCarModePresets", "carModePresets"),
    CAR_MODE_HOME("pageLoadCarModeHome", "carModeHome"),
    CAR_MODE_HOME_PREFETCH("pageLoadCarModeHomePrefetch", "carModeHomePrefetch"),
    CAR_MODE_DETAIL("pageLoadCarModeDetail", "carModeDetail"),
    CAR_MODE_PODCAST_EPISODE_LIST("pageLoadCarModePodcastEpisodeList", "carModePodcastEpisodeList"),
    CAR_MODE_PRESETS_BRUSH_V3("pageLoadCarModePresetsBrushV3","carModePresetsBrushV3"),
    CAR_MODE_PLAY_QUEUE("pageLoadCarModePlayQueue", "carModePlayQueue"),
    CAR_PLAY_HOME("pageLoadCarPlayHome", "carPlayHome"),
    CAR_PLAY_EXPLORE("pageLoadCarPlayExplore", "carPlayExplore"),
    CAR_PLAY_GENRE("pageLoadCarPlayGenre", "carPlayGenre"),
    CAR_PLAY_LIBRARY("pageLoadCarPlayLibrary", "carPlayLibrary"),
    CAR_PLAY_PODCAST_LATEST("pageLoadCarPlayPodcastLatest", "carPlayPodcastLatest"),
    CAR_PLAY_PODCAST_SHOW("pageLoadCarPlayPodcastShow", "carPlayPodcastShow"),
    CASTING_TRANSFER_QUEUE("pageLoadCastingTransferQueue", "castingTransferQueue"),
    MEDIA_BROWSER_HOME("pageLoadMediaBrowserHome", "mediaBrowserHome"),
    MEDIA_BROWSER_LIBRARY("pageLoadMediaBrowserLibrary", "mediaBrowserLibrary"),
    MEDIA_BROWSER_PODCAST("pageLoadMediaBrowserPodcast", "mediaBrowserPodcast"),
    MEDIA_BROWSER_PODCAST_DETAIL("pageLoadMediaBrowserPodcastDetail", "mediaBrowserPodcastDetail"),
    CUSTOMER_PROFILE("pageLoadCustomerProfile", "customerProfile"),
    LIVE_STREAMS("pageLoadLiveStreams", "liveStreams"),
    POPULAR("pageLoadPopular", "popular"),
    MUSIC_HOME("pageLoadMusicHome", "musicHome"),
    MERCH_ALL("pageLoadMerchAll", "merchAll"),
    MERCH_DETAIL("pageLoadMerchDetail", "merchDetail"),
    MERCH_SHOP("pageLoadMerchShop", "merchShop"),
    LIVE_EVENT_DETAIL("pageLoadLiveEventDetail", "liveEventDetail"),
    RELEASES_DETAIL("pageLoadReleasesDetail", "releasesDetail"),
    /**
     * Both strings end in "HomePage", while the constant name ends in HOME.
     */
    PODCASTS_HOME("pageLoadPodcastsHomePage", "podcastsHomePage"),
    PODCAST_SHOW_ABOUT("pageLoadPodcastShowAbout", "podcastShowAbout"),
    PODCASTS_LIBRARY_SHOWS("pageLoadPodcastsLibraryShows", "podcastsLibraryShows"),
    PODCASTS_LIBRARY_DOWNLOADS("pageLoadPodcastsLibraryDownloads", "podcastsLibraryDownloads"),
    PODCASTS_LIBRARY_PLAYLIST("pageLoadPodcastsLibraryPlaylist", "podcastsLibraryPlaylist"),
    PODCASTS_LIBRARY_LATEST("pageLoadPodcastsLibraryLatest", "podcastsLibraryLatest"),
    PODCASTS_FOLLOWED_SHOWS("pageLoadPodcastsFollowedShows", "podcastsFollowedShows"),
    PODCASTS_SAVED_EPISODES("pageLoadPodcastsSavedEpisodes", "podcastsSavedEpisodes"),
    PODCASTS_JUMP_BACK_IN_EPISODES("pageLoadPodcastsJumpBackInEpisodes", "podcastsJumpBackInEpisodes"),
    PODCAST_SHOW_DETAIL("pageLoadPodcastShowDetail", "podcastShowDetail"),
    PODCAST_EPISODE_DETAIL("pageLoadPodcastEpisodeDetail", "podcastEpisodeDetail"),
    PODCASTS_SEE_ALL_SHOWS("pageLoadPodcastsSeeAllShows", "podcastsSeeAllShows"),
    PODCASTS_SEE_ALL_EPISODES("pageLoadPodcastsSeeAllEpisodes", "podcastsSeeAllEpisodes"),
    PODCAST_NOW_PLAYING("pageLoadPodcastNowPlaying", "podcastNowPlaying"),
    PODCASTS_CURATED_PAGE("pageLoadPodcastsCuratedPage", "podcastsCuratedPage"),
    PODCASTS_TASTE_CATEGORY_SELECTION("pageLoadPodcastsTasteCategorySelection", "podcastsTasteCategorySelection"),
    PODCASTS_TASTE_PODCAST_SELECTION("pageLoadPodcastsTastePodcastSelection", "podcastsTastePodcastSelection"),
    PODCASTS_TASTE_SUGGESTED_EPISODES("pageLoadPodcastsTasteSuggestedEpisodes", "podcastsTasteSuggestedEpisodes"),
    FAN_POLL_VIEW("pageLoadFanPollView", "fanPollView"),
    /**
     * The latency code starts with "launch" instead of "pageLoad", yet operation below still
     * returns "pageLoad" for this constant.
     */
    COLD_START("launchColdStart", "coldStart"),

    /**
     * From here on, latency codes use the "ipd_" prefix with underscores between parts, as in
     * "ipd_BrowseHome_Album". The subtype joins the same parts in lower camel case, as in
     * "browseHomeAlbum". These constants also return "pageLoad" as their operation.
     */
    IPD_BROWSE_HOME_ALBUM("ipd_BrowseHome_Album", "browseHomeAlbum"),
    IPD_BROWSE_HOME_ARTIST("ipd_BrowseHome_Artist", "browseHomeArtist"),
    IPD_BROWSE_HOME_PLAYLIST("ipd_BrowseHome_Playlist", "browseHomePlaylist"),
    IPD_BROWSE_HOME_STATION("ipd_BrowseHome_Station", "browseHomeStation"),
    IPD_BROWSE_HOME_SONG("ipd_BrowseHome_Song", "browseHomeSong"),
    IPD_BROWSE_HOME_FEATURED("ipd_BrowseHome_Featured", "browseHomeFeatured"),

    IPD_LIBRARY_ALBUM("ipd_Library_Album", "libraryAlbum"),
    IPD_LIBRARY_ARTIST("ipd_Library_Artist", "libraryArtist"),
    IPD_LIBRARY_PLAYLIST("ipd_Library_Playlist", "libraryPlaylist"),
    IPD_LIBRARY_STATION("ipd_Library_Station", "libraryStation"),
    IPD_LIBRARY_SONG("ipd_Library_Song", "librarySong"),
    IPD_LIBRARY_SONG_HISTORY("ipd_Library_SongHistory", "librarySongHistory"),
    IPD_LIBRARY_CLOUD_SONGS("ipd_Library_CloudSongs", "libraryCloudSongs"),

    /**
     * In the detail entries the subtype reverses the word order of the code, so
     * "ipd_PlaylistDetail" becomes "detailPlaylist" rather than "playlistDetail". Because
     * "playlistDetail" is already PLAYLIST_DETAIL's subtype, the two constants still end up with
     * different subtypes.
     */
    IPD_PLAYLIST_DETAIL("ipd_PlaylistDetail", "detailPlaylist"),
    IPD_ARTIST_DETAIL("ipd_ArtistDetail", "detailArtist"),
    IPD_ARTIST_DETAIL_STATION("ipd_ArtistDetail_Station", "detailArtistStation"),
    IPD_ALBUM_DETAIL("ipd_AlbumDetail", "detailAlbum"),

    IPD_SEARCH_SONG("ipd_Search_Song", "searchSong"),
    IPD_SEARCH_STATION("ipd_Search_Station", "searchStation"),
    IPD_GEMA_SONG("ipd_Gema_Song", "gemaSong"),
    IPD_GEMA_STATION("ipd_Gema_Station", "gemaStation"),

    IPD_CAR_MODE_SONG("ipd_CarMode_Song", "carModeSong"),
    IPD_CAR_MODE_ALBUM("ipd_CarMode_Album", "carModeAlbum"),
    IPD_CAR_MODE_ARTIST("ipd_CarMode_Artist", "carModeArtist"),
    IPD_CAR_MODE_PLAYLIST("ipd_CarMode_Playlist", "carModePlaylist"),
    /**
     * The semicolon ends the constant list. Kotlin requires it before the member declaration that
     * follows, so any new constant must go before it.
     */
    IPD_CAR_MODE_STATION("ipd_CarMode_Station", "carModeStation");

    /**
     * This value is set in the enum body rather than the constructor, so every constant holds the
     * same "pageLoad" value whatever its latency code. Giving one constant a different operation
     * would mean moving this into the constructor and updating every entry.
     */
    val operation = "pageLoad"

}

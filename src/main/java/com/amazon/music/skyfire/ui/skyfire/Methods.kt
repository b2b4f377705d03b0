/*
 * Gathers method-name strings as constants in one flat object that holds no state. The value, not
 * the property name, is the string, and the two do not always match in spelling.
 */
package com.amazon.music.skyfire.ui.skyfire

object Methods {
    const val notification: String = "NOTIFICATION"
    const val displayErrorScreen: String = "DISPLAY_ERROR_SCREEN"
    const val createAndPlayMix: String = "CREATE_AND_PLAY_MIX"
    const val openArtistDetail: String = "OPEN_ARTIST_DETAIL"
    const val openArtistReleaseDetail: String = "OPEN_ARTIST_RELEASE_DETAIL"
    const val openArtistSpotlight: String = "OPEN_ARTIST_SPOTLIGHT"
    /**
     * The property says Detail, but the value is OPEN_PODCAST_LINK, so matching by value needs
     * this exact string.
     */
    const val openPodcastDetail: String = "OPEN_PODCAST_LINK"
    const val setWatchedLiveStreamFlexEventData: String = "SET_WATCHED_LIVE_STREAM_FLEX_EVENT_DATA"
    const val openAlbumDetail: String = "OPEN_ALBUM_DETAIL"
    const val openPlaylistDetail: String = "OPEN_PLAYLIST_DETAIL"
    const val openLibraryArtistDetail: String = "OPEN_LIBRARY_ARTIST_DETAIL"
    const val openPopularContent: String = "OPEN_POPULAR_CONTENT"
    const val setPlaybackViewLoadingImage: String = "SET_PLAYBACK_VIEW_LOADING_IMAGE"
    const val setNowPlayingIntroMetadata: String = "SET_NOW_PLAYING_INTRO_METADATA"
    const val openBrowseHome: String = "OPEN_BROWSE_HOME"
    const val openMusicExperience: String = "OPEN_MUSIC_EXPERIENCE"
    const val openSeeMore: String = "OPEN_SEE_MORE"
    const val openShareLink: String = "OPEN_SHARE_LINK"
    const val showUpsell: String = "SHOW_UPSELL"
    const val openLiveEventDetail: String = "OPEN_LIVE_EVENT_DETAIL"
    const val openCalendar: String = "OPEN_CALENDAR"
    /**
     * Named like an update handler, but the value is ARTIST_FOLLOW_STATUS_UPDATED, which does not
     * begin with the property's words.
     */
    const val onArtistFollowStatusUpdate: String = "ARTIST_FOLLOW_STATUS_UPDATED"
    const val openLiveStream: String = "OPEN_LIVE_STREAM"
    /**
     * This differs from OPEN_LIVE_STREAM only by the trailing S, so only an exact comparison keeps
     * the two apart.
     */
    const val openLiveStreams: String = "OPEN_LIVE_STREAMS"
    const val openExternalLink: String = "OPEN_EXTERNAL_LINK"
    const val refreshSelf: String = "REFRESH_SELF"
    const val openDetail: String = "OPEN_DETAIL"
    const val downloadTrack: String = "DOWNLOAD_TRACK"
    const val addTrackToLibrary: String = "ADD_TRACK_TO_LIBRARY"
    const val setLikeTrack: String = "SET_LIKE_TRACK"
    /**
     * SET_NEUTRAL_TRACK pairs with SET_LIKE_TRACK above as a separate value, not as a flag on the
     * same method.
     */
    const val setNeutralTrack: String = "SET_NEUTRAL_TRACK"
    const val modelsAreReady: String = "MODELS_ARE_READY"
    const val openMerchDetail: String = "OPEN_MERCH_DETAIL"
    const val openTarget: String = "OPEN_TARGET"
}

/*
 * Groups string constants by action, one nested object per action, so a caller refers to each
 * field through its action, such as Contexts.OpenShareLink.url. The objects hold only constants
 * and no state. Several values repeat across groups, such as "ASIN", "URL" and "TITLE", so a value
 * is distinct only within its own object. A property name also need not match its value.
 */
package com.amazon.music.skyfire.ui.skyfire

object Contexts {
    object DisplayErrorScreen {
        const val primaryText: String = "PRIMARY_TEXT"
        const val secondaryText: String = "SECONDARY_TEXT"
        const val buttonText: String = "BUTTON_TEXT"
    }

    /**
     * ARTIST_ID and ASIN are two distinct values, so reading one never finds the other.
     */
    object LibraryArtistDetail {
        const val name: String = "NAME"
        const val artistId: String = "ARTIST_ID"
        const val asin: String = "ASIN"
        const val followerCount: String = "FOLLOWER_COUNT"
        const val filter: String = "FILTER"
    }

    object OpenAlbumDetail {
        const val asin: String = "ASIN"
        const val trackAsin: String = "TRACK_ASIN"
    }

    object OpenArtistDetail {
        const val asin: String = "ASIN"
    }

    object OpenArtistReleaseDetail {
        /**
         * This value is camel case, unlike the upper snake case used elsewhere here. Kotlin string
         * equality is case-sensitive, so only this exact spelling matches it.
         */
        const val artistAsin: String = "artistAsin"
    }

    object OpenArtistSpotlight {
        const val asin: String = "ASIN"
    }

    object OpenExternalLink {
        const val url: String = "URL"
    }

    object OpenLiveStream {
        const val liveStreamId: String = "LIVE_STREAM_ID"
    }

    object OpenMusicExperience {
        const val asin: String = "ASIN"
        const val experienceId: String = "EXPERIENCE_ID"
    }

    object OpenPlaylistDetail {
        const val asin: String = "ASIN"
        const val trackAsin: String = "TRACK_ASIN"
    }

    object OpenPodcastDetail {
        const val url: String = "URL"
    }

    object OpenPopularContent {
        const val widgetId: String = "WIDGET_ID"
        const val node: String = "NODE"
    }

    object OpenSeeMore {
        const val uri: String = "URI"
    }

    /**
     * The largest group, with thirteen constants. refMarker's value is REF, not REF_MARKER, so the
     * string cannot be derived from the property name.
     */
    object OpenShareLink {
        const val url: String = "URL"
        const val message: String = "MESSAGE"
        const val subject: String = "SUBJECT"
        const val title: String = "TITLE"
        const val subtitle: String = "SUBTITLE"
        const val refMarker: String = "REF"
        const val image: String = "IMAGE"
        const val backgroundImage: String = "BACKGROUND_IMAGE"
        const val imageAspectRatio: String = "IMAGE_ASPECT_RATIO"
        const val entityType: String = "ENTITY_TYPE"
        const val entityId: String = "ENTITY_ID"
        const val entityIdType: String = "ENTITY_ID_TYPE"
        const val contentType: String = "CONTENT_TYPE"
    }

    object LiveEventDetail {
        const val eventId: String = "EVENT_ID"
    }

    object OpenCalendar {
        const val startDate: String = "START_DATE"
        const val endDate: String = "END_DATE"
        const val title: String = "TITLE"
        const val note: String = "NOTE"
        const val url: String = "URL"
    }

    /**
     * Here the merch item takes the plain ASIN value, and the artist takes ARTIST_ASIN.
     */
    object MerchDetail {
        const val artistAsin: String = "ARTIST_ASIN"
        const val merchAsin: String = "ASIN"
    }

    object Notification {
        const val message: String = "MESSAGE"
        const val style: String = "STYLE"
    }

    object OpenTarget {
        const val target: String = "TARGET"
    }

    object Upsell {
        const val add: String = "ADD"
        const val navigation: String = "NAVIGATION"
        const val playback: String = "PLAYBACK"
    }

    object AddTrackToLibrary {
        const val asin: String = "ASIN"
    }

    object DownloadTrack {
        const val asin: String = "ASIN"
    }

    object FollowedArtistsDetail {
        const val name: String = "NAME"
        const val asin: String = "ASIN"
        const val isFollowing: String = "IS_FOLLOWING"
    }

    object OpenDetail {
        const val category: String = "CATEGORY"
        const val asin: String = "ASIN"
    }

    object SetLikeState {
        const val asin: String = "ASIN"
    }

    object SetNowPlayingIntroMetadata {
        const val title: String = "TITLE"
        const val artworkUrl: String = "ARTWORK_URL"
        const val primarySubtitle: String = "PRIMARY_SUBTITLE"
        const val secondarySubtitle: String = "SECONDARY_SUBTITLE"
        const val asin: String = "ASIN"
    }

    object SetPlaybackViewLoadingImage {
        const val imageUrl: String = "IMAGE_URL"
    }

    /**
     * liveStreamId has the same value as OpenLiveStream.liveStreamId, so both groups share the
     * string LIVE_STREAM_ID.
     */
    object SetWatchedLiveStreamFlexEventData {
        const val artistAsin: String = "ARTIST_ASIN"
        const val liveStreamId: String = "LIVE_STREAM_ID"
    }

    object ShowUpsell {
        const val asin: String = "ASIN"
    }
}

/*
 * Holds one search result: the query text, spell corrections, block references for each section,
 * section ordering, filter metadata and a list of items for each content section. Each list
 * property is backed by a nullable private field, and its getter returns an empty list when the
 * field is unset, so callers never get null. Most of these getters also store that empty list back
 * into the field; communityPlaylists does not. The counts and isNothingFound are computed from the
 * lists on every read, so they follow any later assignment rather than a stored value.
 */
package com.amazon.music.find.model.search

import com.amazon.music.find.model.filter.FilterMetadata
import com.amazon.music.search.SectionType
import com.amazon.music.search.SpellCorrections

/**
 * Search response model
 */
class GenericSearchResponse : SearchResponse {

    /**
     * Unlike the other text fields, this starts as an empty string rather than null, so an
     * untouched response still reports a non-null query.
     */
    override var originalQuery: String? = ""

    override var spellCorrections: SpellCorrections? = null

    override var executedTerm: String? = null

    override var topHitsBlockRef: String? = null

    override var tracksBlockRef: String? = null

    override var artistsBlockRef: String? = null

    override var podcastShowsBlockRef: String? = null

    override var podcastEpisodesBlockRef: String? = null

    override var sportsBlockRef: String? = null

    override var albumsBlockRef: String? = null

    override var playlistsBlockRef: String? = null

    override var stationsBlockRef: String? = null

    override var videosBlockRef: String? = null

    override var videoPlaylistsBlockRef: String? = null

    override var communityPlaylistsBlockRef: String? = null

    override var sectionOrdering: List<SectionType>? = null

    override var filterMetadata: FilterMetadata? = null

    /**
     * Stays null until the first read or write of tracks. Reading tracks first replaces null with
     * an empty list, and later reads return that same stored list. The other backing fields below
     * follow this pattern, except the community playlist field.
     */
    private var mTracks: List<TrackSearchItem>? = null
    override var tracks : List<TrackSearchItem>
        get() {
            if (mTracks == null) {
                mTracks = emptyList()
            }
            return mTracks!!
        }
        set(value)  { mTracks = value }

    private var mArtists: List<ArtistSearchItem>? = null
    override var artists :  List<ArtistSearchItem>
        get() {
            if (mArtists == null) {
                mArtists = emptyList()
            }
            return mArtists!!
        }
        set(value)  { mArtists = value }

    private var mAlbums: List<AlbumSearchItem>? = null
    override var albums :  List<AlbumSearchItem>
        get() {
            if (mAlbums == null) {
                mAlbums = emptyList()
            }
            return mAlbums!!
        }
        set(value)  { mAlbums = value }

    private var mPlaylists: List<PlaylistSearchItem>? = null
    override var playlists : List<PlaylistSearchItem>
        get() {
            if (mPlaylists == null) {
                mPlaylists = emptyList()
            }
            return mPlaylists!!
        }
        set(value)  { mPlaylists = value }

    private var mStations: List<StationSearchItem>? = null
    override var stations : List<StationSearchItem>
        get() {
            if (mStations == null) {
                mStations = emptyList()
            }
            return mStations!!
        }
        set(value)  { mStations = value }

    private var mPodcastShows: List<PodcastShowSearchItem>? = null
    override var podcastShows : List<PodcastShowSearchItem>
        get() {
            if (mPodcastShows == null) {
                mPodcastShows = emptyList()
            }
            return mPodcastShows!!
        }
        set(value)  { mPodcastShows = value }

    private var mPodcastEpisodes: List<PodcastEpisodeSearchItem>? = null
    override var podcastEpisodes : List<PodcastEpisodeSearchItem>
        get() {
            if (mPodcastEpisodes == null) {
                mPodcastEpisodes = emptyList()
            }
            return mPodcastEpisodes!!
        }
        set(value)  { mPodcastEpisodes = value }

    /**
     * This field backs sportsItems despite its name, and it is cleared and filled only through
     * that property.
     */
    private var mSoccerItems: List<SportsSearchItem>? = null
    override var sportsItems : List<SportsSearchItem>
        get() {
            if (mSoccerItems == null) {
                mSoccerItems = emptyList()
            }
            return mSoccerItems!!
        }
        set(value)  { mSoccerItems = value }

    /**
     * Videos use the same item type as tracks, so one TrackSearchItem list type serves both
     * sections.
     */
    private var mVideos: List<TrackSearchItem>? = null
    override var videos : List<TrackSearchItem>
        get() {
            if (mVideos == null) {
                mVideos = emptyList()
            }
            return mVideos!!
        }
        set(value)  { mVideos = value }

    private var mVideoPlaylists: List<PlaylistSearchItem>? = null
    override var videoPlaylists : List<PlaylistSearchItem>
        get() {
            if (mVideoPlaylists == null) {
                mVideoPlaylists = emptyList()
            }
            return mVideoPlaylists!!
        }
        set(value)  { mVideoPlaylists = value }

    private var mTopHitItems: List<SearchItem>? = null
    override var topHitItems : List<SearchItem>
        get() {
            if (mTopHitItems == null) {
                mTopHitItems = emptyList()
            }
            return mTopHitItems!!
        }
        set(value)  { mTopHitItems = value }

    private var mCommunityPlaylist: List<PlaylistSearchItem>? = null
    override var communityPlaylists: List<PlaylistSearchItem>
        get() {
            // The empty list is returned without being stored, so mCommunityPlaylist stays null
            // until a value is assigned.
            return mCommunityPlaylist ?: emptyList()
        }
        set(value) {
            mCommunityPlaylist = value
        }

    /**
     * Each count is the size of its list getter, so an unset section reports 0 rather than failing
     * on null. Sports items and top hits have no count here.
     */
    override val numberOfTracksAvailable: Int get() = tracks.size
    override val numberOfAlbumsAvailable: Int get() = albums.size
    override val numberOfArtistsAvailable: Int get() = artists.size
    override val numberOfPlaylistsAvailable: Int get() = playlists.size
    override val numberOfStationsAvailable: Int get() = stations.size
    override val numberOfVideosAvailable: Int get() = videos.size
    override val numberOfVideoPlaylistsAvailable: Int get() = videoPlaylists.size
    override val numberOfPodcastShowsAvailable: Int get() = podcastShows.size
    override val numberOfPodcastEpisodesAvailable: Int get() = podcastEpisodes.size
    override val numberOfCommunityPlaylistsAvailable: Int get() = communityPlaylists.size

    /**
     * True only when all twelve item lists are empty. Block references, spell corrections and
     * filter metadata are ignored. A new instance returns true, and assigning a single track makes
     * it return false.
     */
    override val isNothingFound: Boolean get() {
        return artists.isEmpty() &&
            tracks.isEmpty() &&
            albums.isEmpty() &&
            playlists.isEmpty() &&
            stations.isEmpty() &&
            videos.isEmpty() &&
            videoPlaylists.isEmpty() &&
            podcastShows.isEmpty() &&
            podcastEpisodes.isEmpty() &&
            sportsItems.isEmpty() &&
            topHitItems.isEmpty() &&
            communityPlaylists.isEmpty()
    }
}

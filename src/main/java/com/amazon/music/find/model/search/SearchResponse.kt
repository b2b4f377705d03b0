package com.amazon.music.find.model.search

import com.amazon.music.find.model.filter.FilterMetadata
import com.amazon.music.search.SectionType
import com.amazon.music.search.SpellCorrections

/**
 * Interface for search response.
 */
interface SearchResponse {
    /**
     * These four members are the only ones declared var, so implementations must let them be
     * written after the response exists, while every list, block ref and count below stays
     * read-only. All four are nullable, and readers must cope with each one being absent.
     * spellCorrections has the same type as the spellCorrections field of SearchRequest and
     * SeeMoreRequest, so a value read here can be placed straight into either request.
     */
    var filterMetadata: FilterMetadata?
    var spellCorrections: SpellCorrections?
    var originalQuery: String?
    var executedTerm: String?

    /**
     * Returns list of top hits.
     *
     * @return list of top hits.
     */
    val topHitItems: List<SearchItem>

    /**
     * Returns block ref for top hits.
     *
     * @return block ref for top hits.
     */
    val topHitsBlockRef: String?

    /**
     * Returns list of sports items.
     *
     * @return list of sports items.
     */
    val sportsItems: List<SportsSearchItem>

    /**
     * Returns block ref for sports items.
     *
     * @return block ref for sports items.
     */
    val sportsBlockRef: String?

    /**
     * Returns list of artist items.
     *
     * @return list of artist items.
     */
    val artists: List<ArtistSearchItem>

    /**
     * Returns block ref for artist items.
     *
     * @return block ref for artist items.
     */
    val artistsBlockRef: String?

    /**
     * Returns list of album items.
     *
     * @return list of album items.
     */
    val albums: List<AlbumSearchItem>

    /**
     * Returns block ref for album items.
     *
     * @return block ref for album items.
     */
    val albumsBlockRef: String?

    /**
     * Returns list of track items.
     *
     * @return list of track items.
     */
    val tracks: List<TrackSearchItem>

    /**
     * Returns block ref for tracks items.
     *
     * @return block ref for tracks items.
     */
    val tracksBlockRef: String?

    /**
     * Returns list of playlists.
     *
     * @return list of playlists.
     */
    val playlists: List<PlaylistSearchItem>

    /**
     * Returns block ref for playlists items.
     *
     * @return block ref for playlists items.
     */
    val playlistsBlockRef: String?

    /**
     * Returns list of community playlists.
     *
     * @return list of community playlists.
     */
    val communityPlaylists: List<PlaylistSearchItem>

    /**
     * Returns block ref for community playlists items.
     *
     * @return block ref for community playlists items.
     */
    val communityPlaylistsBlockRef: String?

    /**
     * Returns list of stations.
     *
     * @return list of stations.
     */
    val stations: List<StationSearchItem>

    /**
     * Returns block ref for stations items.
     *
     * @return block ref the stations items.
     */
    val stationsBlockRef: String?

    /**
     * Returns list of podcast shows.
     *
     * @return list of podcast shows.
     */
    val podcastShows: List<PodcastShowSearchItem>

    /**
     * Returns block ref for podcast shows.
     *
     * @return block ref for podcast shows.
     */
    val podcastShowsBlockRef: String?

    /**
     * Returns list of Podcast Episodes.
     *
     * @return list of Podcast Episodes.
     */
    val podcastEpisodes: List<PodcastEpisodeSearchItem>

    /**
     * Returns block ref for podcast episodes.
     *
     * @return block ref for podcast episodes.
     */
    val podcastEpisodesBlockRef: String?

    /**
     * Returns list of video tracks.
     *
     * @return list of video tracks.
     */
    val videos: List<TrackSearchItem>

    /**
     * Returns block ref for video tracks.
     *
     * @return block ref for video tracks.
     */
    val videosBlockRef: String?

    /**
     * Returns list of video playlists.
     *
     * @return list of video playlists.
     */
    val videoPlaylists: List<PlaylistSearchItem>

    /**
     * Returns block ref for video playlists.
     *
     * @return block ref for video playlists.
     */
    val videoPlaylistsBlockRef: String?

    /**
     * Returns flag indicating if no content was found.
     *
     * @return nothing found indicator for all search items.
     */
    val isNothingFound: Boolean

    /**
     * Returns requested number of artists.
     *
     * @return requested number of artists
     */
    val numberOfArtistsAvailable: Int

    /**
     * Returns requested number of albums.
     *
     * @return requested number of albums
     */
    val numberOfAlbumsAvailable: Int

    /**
     * Returns requested number of tracks.
     *
     * @return requested number of tracks
     */
    val numberOfTracksAvailable: Int

    /**
     * Returns requested number of playlists.
     *
     * @return requested number of playlists
     */
    val numberOfPlaylistsAvailable: Int

    /**
     * Returns requested number of community playlists.
     *
     * @return requested number of community playlists
     */
    val numberOfCommunityPlaylistsAvailable: Int

    /**
     * Returns requested number of stations.
     *
     * @return requested number of stations
     */
    val numberOfStationsAvailable: Int

    /**
     * Returns requested number of podcast shows.
     *
     * @return requested number of podcast shows
     */
    val numberOfPodcastShowsAvailable: Int

    /**
     * Returns requested number of podcast episodes.
     *
     * @return requested number of podcast episodes
     */
    val numberOfPodcastEpisodesAvailable: Int

    /**
     * Returns requested number of video tracks.
     *
     * @return requested number of video tracks
     */
    val numberOfVideosAvailable: Int

    /**
     * Returns requested number of video playlists.
     *
     * @return requested number of video playlists
     */
    val numberOfVideoPlaylistsAvailable: Int

    /**
     * Returns a list of sections, in the order in which it was returned by the search handler
     *
     * @return a ordered list of sections to display in the Find screen
     */
    val sectionOrdering: List<SectionType>?
}

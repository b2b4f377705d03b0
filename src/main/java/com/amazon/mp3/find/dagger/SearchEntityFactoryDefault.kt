/*
 * Supplies the concrete search-result objects that the find module's SearchEntityFactory asks for,
 * mapping each search item kind to an app metadata class. Every create call builds and returns a
 * new, empty instance with no shared state, so callers fill in the fields themselves. The two
 * video kinds reuse the track and playlist classes rather than having their own.
 */
package com.amazon.mp3.find.dagger

import com.amazon.mp3.prime.browse.metadata.PrimeAlbum
import com.amazon.mp3.prime.browse.metadata.PrimeArtist
import com.amazon.mp3.prime.browse.metadata.PrimePlaylist
import com.amazon.mp3.prime.browse.metadata.PrimeTrack
import com.amazon.mp3.search.model.PodcastEpisode
import com.amazon.mp3.search.model.PodcastShow
import com.amazon.mp3.search.model.SearchSoccer
import com.amazon.mp3.search.model.Station
import com.amazon.music.find.model.search.AlbumSearchItem
import com.amazon.music.find.model.search.ArtistSearchItem
import com.amazon.music.find.model.search.PlaylistSearchItem
import com.amazon.music.find.model.search.PodcastEpisodeSearchItem
import com.amazon.music.find.model.search.PodcastShowSearchItem
import com.amazon.music.find.model.search.SportsSearchItem
import com.amazon.music.find.model.search.StationSearchItem
import com.amazon.music.find.model.search.TrackSearchItem
import com.amazon.music.find.providers.SearchEntityFactory

/**
 * Implementation which creates platform entity objects
 */
class SearchEntityFactoryDefault : SearchEntityFactory {
    override fun createAlbumSearchItem(): AlbumSearchItem = PrimeAlbum()

    override fun createArtistSearchItem(): ArtistSearchItem = PrimeArtist()

    override fun createPlaylistSearchItem(): PlaylistSearchItem = PrimePlaylist()

    override fun createPodcastEpisodeSearchItem(): PodcastEpisodeSearchItem = PodcastEpisode()

    override fun createPodcastShowSearchItem(): PodcastShowSearchItem = PodcastShow()

    override fun createSoccerSearchItem(): SportsSearchItem = SearchSoccer()

    override fun createStationSearchItem(): StationSearchItem = Station()

    override fun createTrackSearchItem(): TrackSearchItem = PrimeTrack()

    /**
     * Videos are typed as TrackSearchItem and built as PrimeTrack, so a video result has the same
     * class as a track result.
     */
    override fun createVideoSearchItem(): TrackSearchItem = PrimeTrack()

    /**
     * Video playlists likewise come back as PrimePlaylist, so by class they cannot be told apart
     * from an ordinary playlist.
     */
    override fun createVideoPlaylistSearchItem(): PlaylistSearchItem = PrimePlaylist()
}

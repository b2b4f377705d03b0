/*
 * There is one no-argument creator per result kind, so shared search code can obtain items without
 * naming the app's concrete classes.
 */
package com.amazon.music.find.providers

import com.amazon.music.find.model.search.AlbumSearchItem
import com.amazon.music.find.model.search.ArtistSearchItem
import com.amazon.music.find.model.search.PlaylistSearchItem
import com.amazon.music.find.model.search.PodcastEpisodeSearchItem
import com.amazon.music.find.model.search.PodcastShowSearchItem
import com.amazon.music.find.model.search.SportsSearchItem
import com.amazon.music.find.model.search.StationSearchItem
import com.amazon.music.find.model.search.TrackSearchItem

/**
 * Creates the app's search item objects, which the search sources then fill in.
 */
interface SearchEntityFactory {
    fun createAlbumSearchItem(): AlbumSearchItem

    fun createArtistSearchItem(): ArtistSearchItem

    fun createPlaylistSearchItem(): PlaylistSearchItem

    fun createPodcastEpisodeSearchItem(): PodcastEpisodeSearchItem

    fun createPodcastShowSearchItem(): PodcastShowSearchItem

    /**
     * Soccer results use the generic sports item type.
     */
    fun createSoccerSearchItem(): SportsSearchItem

    fun createStationSearchItem(): StationSearchItem

    fun createTrackSearchItem(): TrackSearchItem

    /**
     * Videos reuse the track item type, so callers choose this creator to get a video item.
     */
    fun createVideoSearchItem(): TrackSearchItem

    /**
     * Video playlists likewise reuse the playlist item type.
     */
    fun createVideoPlaylistSearchItem(): PlaylistSearchItem
}

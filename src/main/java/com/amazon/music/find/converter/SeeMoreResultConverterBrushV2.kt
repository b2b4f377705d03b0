/*
 * Turns one page of see-more results for a single section into a page with one listing block, and
 * builds the fallback page for an empty result. The section type in the response chooses which
 * inherited BrushV2Converter helper converts the items and which item type the list is read as.
 * The response's page token is carried into the block as its next token, so the following page can
 * be requested.
 */
package com.amazon.music.find.converter

import android.content.Context
import com.amazon.music.find.api.util.SpellCorrectionsUtil
import com.amazon.music.find.model.FindRenderingType
import com.amazon.music.find.model.search.AlbumSearchItem
import com.amazon.music.find.model.search.ArtistSearchItem
import com.amazon.music.find.model.search.PlaylistSearchItem
import com.amazon.music.find.model.search.PodcastEpisodeSearchItem
import com.amazon.music.find.model.search.PodcastShowSearchItem
import com.amazon.music.find.model.search.SeeMoreResponse
import com.amazon.music.find.model.search.SportsSearchItem
import com.amazon.music.find.model.search.StationSearchItem
import com.amazon.music.find.model.search.TrackSearchItem
import com.amazon.music.find.providers.CacheImageProvider
import com.amazon.music.find.providers.SearchFeaturesProvider
import com.amazon.music.search.SectionType
import com.amazon.music.search.SpellCorrections
import com.amazon.musicensembleservice.brush.Block
import com.amazon.musicensembleservice.brush.Content
import com.amazon.musicensembleservice.brush.Entity
import com.amazon.musicensembleservice.brush.PageResponse

open class SeeMoreResultConverterBrushV2(
    context: Context,
    cacheImageProvider: CacheImageProvider,
    searchFeaturesProvider: SearchFeaturesProvider
) : BrushV2Converter<SeeMoreResponse>(context, cacheImageProvider, searchFeaturesProvider) {

    /**
     * Every section here goes into a single DESCRIPTIVE_LISTING block without a title, and every
     * helper call passes shouldPlay = false.
     */
    override fun convert(data: SeeMoreResponse, showOrdinal: Boolean, showSpellCorrections: Boolean): PageResponse {
        val pageResponse = PageResponse()
        pageResponse.content = Content()
        pageResponse.content.blocks = listOf(
            Block().apply {
                this.content = Content()
                // The page token becomes the block's next token, which marks where the following
                // page starts; a null token leaves nextToken null.
                this.content.nextToken = data.pageToken
                this.renderingType = "DESCRIPTIVE_LISTING"
                // The section type alone decides which item type searchItems is cast to, so the
                // items must match it. Casts to a generic List are unchecked at run time, so a
                // mismatch shows up only when the helper reads an element.
                this.content.entities = when (data.sectionType) {
                    SectionType.ALBUMS_SECTION ->
                        getMusicEntitiesForSearchAlbums(
                            data.searchItems as List<AlbumSearchItem>,
                            shouldPlay = false,
                            showOrdinal = showOrdinal
                        )
                    SectionType.ARTISTS_SECTION ->
                        getMusicEntitiesForSearchArtists(
                            data.searchItems as List<ArtistSearchItem>,
                            shouldPlay = false,
                            showOrdinal = showOrdinal
                        )
                    // Regular, community and video playlists all go through the same playlist
                    // helper with the same item type.
                    SectionType.PLAYLISTS_SECTION ->
                        getMusicEntitiesForSearchPlaylists(
                            data.searchItems as List<PlaylistSearchItem>,
                            shouldPlay = false,
                            showOrdinal = showOrdinal
                        )
                    SectionType.COMMUNITY_PLAYLIST_SECTION ->
                        getMusicEntitiesForSearchPlaylists(
                            data.searchItems as List<PlaylistSearchItem>,
                            shouldPlay = false,
                            showOrdinal = showOrdinal
                        )
                    SectionType.PODCAST_EPISODE_SECTION ->
                        getMusicEntitiesForSearchPodcastEpisodes(
                            data.searchItems as List<PodcastEpisodeSearchItem>,
                            shouldPlay = false,
                            showOrdinal = showOrdinal
                        )
                    SectionType.PODCAST_SHOW_SECTION ->
                        getMusicEntitiesForSearchPodcastShows(
                            data.searchItems as List<PodcastShowSearchItem>,
                            shouldPlay = false,
                            showOrdinal = showOrdinal
                        )
                    SectionType.VIDEO_PLAYLIST_SECTION ->
                        getMusicEntitiesForSearchPlaylists(
                            data.searchItems as List<PlaylistSearchItem>,
                            shouldPlay = false,
                            showOrdinal = showOrdinal
                        )
                    // The sports helper takes no ordinal argument, so showOrdinal has no effect
                    // for this section.
                    SectionType.SOCCER_SECTION ->
                        getMusicEntitiesForSportsItems(
                            data.searchItems as List<SportsSearchItem>,
                            shouldPlay = false
                        )
                    SectionType.STATIONS_SECTION ->
                        getMusicEntitiesForSearchStations(
                            data.searchItems as List<StationSearchItem>,
                            shouldPlay = false,
                            showOrdinal = showOrdinal
                        )
                    // Tracks and videos share the track helper and the TrackSearchItem cast.
                    SectionType.TRACKS_SECTION,
                    SectionType.VIDEO_SECTION ->
                        getMusicEntitiesForSearchTracks(
                            data.searchItems as List<TrackSearchItem>,
                            shouldPlay = false,
                            showOrdinal = showOrdinal
                        )
                    // Other sections leave the entities untouched
                    else -> this.content.entities
                }
            }
        )
        return pageResponse
    }

    /**
     * Same shape as the search converter's empty page: a no-results entity for the term
     * SpellCorrectionsUtil derives, followed by a spell-correction entity only when corrections
     * are non-null.
     */
    override fun convertEmptyResponse(query: String, spellCorrections: SpellCorrections?): PageResponse {
        val searchString = SpellCorrectionsUtil.getExecutedTerm(query, spellCorrections)
        val pageResponse = PageResponse()
        pageResponse.title = ""
        pageResponse.content = Content()
        pageResponse.content.blocks = listOf(
            Block().apply {
                this.content = Content()
                this.renderingType = FindRenderingType.LINK_TEXT_DESCRIPTION.name
                this.content.entities = mutableListOf<Entity>().apply {
                    add(getMusicEntityForNoResults(searchString))
                    spellCorrections?.run {
                        // No executed term is passed here. The raw query goes in with the final
                        // flag set to true.
                        add(getMusicEntityForSpellCorrections(this, null, query, true))
                    }
                }
            }
        )
        return pageResponse
    }
}

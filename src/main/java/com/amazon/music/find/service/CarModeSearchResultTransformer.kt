/*
 * Flattens a sectioned search response, or a see-more response, into a new GenericSearchResponse
 * whose only field set here is topHitItems. For a full search, the top hits go in first. Items are
 * then pulled from each section in sectionOrdering until ten entries are held, and createHashKey
 * removes duplicates across sections. For see-more, the first five items are kept as they are,
 * with no deduplication.
 */
package com.amazon.music.find.service

import com.amazon.music.find.model.search.AlbumSearchItem
import com.amazon.music.find.model.search.ArtistSearchItem
import com.amazon.music.find.model.search.GenericSearchResponse
import com.amazon.music.find.model.search.PlaylistSearchItem
import com.amazon.music.find.model.search.PlaylistType
import com.amazon.music.find.model.search.PodcastEpisodeSearchItem
import com.amazon.music.find.model.search.PodcastShowSearchItem
import com.amazon.music.find.model.search.SearchItem
import com.amazon.music.find.model.search.SearchResponse
import com.amazon.music.find.model.search.SeeMoreResponse
import com.amazon.music.find.model.search.StationSearchItem
import com.amazon.music.find.model.search.TrackSearchItem
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.platform.find.common.EntityType
import com.amazon.music.search.SectionType
import kotlin.math.min

/**
 * A transformer to create a grouping of the searchResult to be used by car mode
 */
class CarModeSearchResultTransformer : SearchResultTransformerService {
    /**
     * Map a search response to a generic SearchResponse
     * @param searchResult the initial search response
     * @return the transformed version of searchResult
     */
    override fun transform(searchResult: SearchResponse): SearchResponse {
        // LinkedHashMap keeps insertion order, so results follow the top hits and then the section
        // order. A repeated key replaces the stored item but keeps its original slot, and items
        // with a null key are dropped. Top hits are not capped, so more than ten top hits all pass
        // through.
        val topHitItems: MutableMap<String, SearchItem> = LinkedHashMap()
        searchResult.topHitItems
            .forEach { item: SearchItem -> createHashKey(item)?.let { topHitItems[it] = item } }
        // Fill up from the sections in their order
        searchResult.sectionOrdering
            ?.forEach {
                // The guard is 5 * 2 = 10, the same as GENERIC_SEARCH_PAGE_SIZE, so once ten
                // entries are held the remaining sections are skipped. A null sectionOrdering
                // leaves only the top hits.
                if (topHitItems.size < SEE_MORE_PAGE_SIZE * 2) {
                    when (it) {
                        SectionType.TRACKS_SECTION -> addToResults(topHitItems, searchResult.tracks)
                        SectionType.ALBUMS_SECTION -> addToResults(topHitItems, searchResult.albums)
                        SectionType.ARTISTS_SECTION -> addToResults(topHitItems, searchResult.artists)
                        SectionType.PLAYLISTS_SECTION -> addToResults(topHitItems, searchResult.playlists)
                        SectionType.STATIONS_SECTION -> addToResults(topHitItems, searchResult.stations)
                        SectionType.PODCAST_EPISODE_SECTION -> addToResults(topHitItems, searchResult.podcastEpisodes)
                        SectionType.PODCAST_SHOW_SECTION -> addToResults(topHitItems, searchResult.podcastShows)
                        else -> {
                            // Other section types are excluded from the response
                        }
                    }
                }
            }
        val response = GenericSearchResponse()
        response.topHitItems = topHitItems.values.toList()
        return response
    }

    /**
     * Appends items in list order until results holds GENERIC_SEARCH_PAGE_SIZE entries or toAdd
     * runs out. A duplicate key overwrites an entry without growing the map, so scanning goes on.
     * Example: with 3 top hits and 8 unique tracks, 7 tracks are added, the map stops at 10, and
     * the 8th track is never read.
     */
    private fun addToResults(results: MutableMap<String, SearchItem>, toAdd: List<SearchItem>) {
        var i = 0
        while (results.size < GENERIC_SEARCH_PAGE_SIZE && i < toAdd.size) {
            val searchTrack = toAdd[i]
            val key = createHashKey(searchTrack)

            // Items without a key are skipped
            if (key != null) {
                results[key] = searchTrack
            }
            i++
        }
    }

    /**
     * The key joins the identifier, its id type and the entity type, so the same id under two
     * kinds of entity gives two distinct keys. Any playlist type other than the three handled, any
     * other SearchItem subtype, and any item whose identifier field is null get no key.
     */
    private fun createHashKey(item: SearchItem): String? {
        var resultIdentifier: String? = null
        var entityIdType: EntityIdType? = null
        var entityType: EntityType? = null
        if (item is TrackSearchItem) {
            entityIdType = EntityIdType.ASIN
            resultIdentifier = item.asin
            entityType = EntityType.TRACK
        } else if (item is AlbumSearchItem) {
            entityIdType = EntityIdType.ASIN
            resultIdentifier = item.asin
            entityType = EntityType.ALBUM
        } else if (item is ArtistSearchItem) {
            entityIdType = EntityIdType.ASIN
            resultIdentifier = item.asin
            entityType = EntityType.ARTIST
        } else if (item is PlaylistSearchItem) {
            when (item.playlistType) {
                PlaylistType.PRIME_PLAYLIST -> {
                    entityIdType = EntityIdType.ASIN
                    resultIdentifier = item.asin
                    entityType = EntityType.PLAYLIST
                }
                PlaylistType.USER_PLAYLIST -> {
                    entityIdType = EntityIdType.PLAYLIST_ID
                    resultIdentifier = item.playlistId
                    entityType = EntityType.PLAYLIST
                }
                PlaylistType.SHARED_USER_PLAYLIST -> {
                    entityIdType = EntityIdType.SHARED_PLAYLIST_ID
                    resultIdentifier = item.playlistId
                    entityType = EntityType.PLAYLIST
                }
                else -> {
                }
            }
        } else if (item is StationSearchItem) {
            entityIdType = EntityIdType.STATION_KEY
            resultIdentifier = item.key
            entityType = EntityType.STATION
        } else if (item is PodcastEpisodeSearchItem) {
            entityIdType = EntityIdType.PODCAST_EPISODE_ID
            resultIdentifier = item.podcastEpisodeId
            entityType = EntityType.PODCAST_EPISODE
        } else if (item is PodcastShowSearchItem) {
            entityIdType = EntityIdType.PODCAST_SHOW_ID
            resultIdentifier = item.podcastShowId
            entityType = EntityType.PODCAST_SHOW
        }
        return if (resultIdentifier != null && entityIdType != null) {
            "$resultIdentifier$entityIdType$entityType"
        } else null
    }

    /**
     * Map a SeeMoreResponse to a SearchResponse
     * @param seeMoreResult to transform
     * @return a SearchResponse from the input
     */
    override fun transform(seeMoreResult: SeeMoreResponse): SearchResponse {
        // Takes the first min(size, 5) items through subList. For example, 12 items give 5, 3
        // items give 3, and an empty list gives an empty response.
        val searchItems: List<SearchItem> = seeMoreResult.searchItems
        val toSelect = searchItems.subList(
            0,
            min(searchItems.size, SEE_MORE_PAGE_SIZE)
        )
        val response = GenericSearchResponse()
        response.topHitItems = toSelect
        return response
    }

    /**
     * SEE_MORE_PAGE_SIZE caps see-more output and sets the section-fill guard.
     * GENERIC_SEARCH_PAGE_SIZE caps how far section items fill a full search.
     */
    companion object {
        const val SEE_MORE_PAGE_SIZE = 5
        const val GENERIC_SEARCH_PAGE_SIZE = 10
    }
}

package com.amazon.music.find.model.configuration

import com.amazon.music.find.model.SearchSuggestionFieldType
import com.amazon.music.platform.find.common.EntityType

/**
 * Properties that configures instant search suggestion
 *
 * @param [suggestionMode] instant suggestion mode
 * @param [maxElementsToDisplay] max number entity + text suggestion
 * @param [minEntityQueryLength] min query length to trigger entity query
 * @param [entityQuerySize] max number of entities to query per each entity type
 * @param [maxEntitiesCount] max number of entities to return
 * @param [minLocalEntitiesCount] min local entity count
 * @param [minLocalSuggestionsCount] min local suggestion count
 * @param [suggestionRecentEntityDateRange] recent days range,
 * @param [localEntityTypes] set of supported local entity types
 * @param [apiLevel] if there is an api level allowed for Instant Search Text Suggestions the Text Suggestions
 * request will be specified
 *
 */
data class InstantSearchSuggestionConfig(
    val suggestionMode: InstantSearchSuggestionMode,
    val maxElementsToDisplay: Int = 7,
    val minEntityQueryLength: Int = 2,
    val entityQuerySize: Int = 250,
    val maxEntitiesCount: Int = 3,
    val minLocalEntitiesCount: Int = 1,
    val minLocalSuggestionsCount: Int = 0,
    val suggestionRecentEntityDateRange: Long = 90,
    val localEntityTypes: Set<EntityType> = SUPPORTED_LOCAL_ENTITY_TYPES,
    val apiLevel: Set<SearchSuggestionFieldType>? = setOf(SearchSuggestionFieldType.TEXT),
) {

    companion object {
        /**
         * Default for localEntityTypes. SearchEntityConfiguration declares its own equal set, so
         * editing one leaves the other as is.
         */
        val SUPPORTED_LOCAL_ENTITY_TYPES = setOf(
            EntityType.TRACK,
            EntityType.ALBUM,
            EntityType.VIDEO,
            EntityType.PODCAST_SHOW,
            EntityType.PODCAST_EPISODE,
            EntityType.PLAYLIST,
            EntityType.STATION,
            EntityType.ARTIST,
            EntityType.VIDEO_PLAYLIST,
            EntityType.COMMUNITY_PLAYLIST,
        )
        /**
         * minus builds a new nine-type set; the full set still holds TRACK.
         */
        val SUPPORTED_LOCAL_ENTITY_TYPES_MINUS_TRACKS = SUPPORTED_LOCAL_ENTITY_TYPES.minus(EntityType.TRACK)
    }

    // helper methods
    fun isTextSpecEnabled() = apiLevel?.contains(SearchSuggestionFieldType.TEXT) ?: false
    /**
     * Like isTextSpecEnabled, each check returns false when apiLevel is null, so a null set turns
     * off text too; the default set turns on text alone.
     */
    fun isArtistSpecEnabled() = apiLevel?.contains(SearchSuggestionFieldType.ARTIST) ?: false
    fun isTrackSpecEnabled() = apiLevel?.contains(SearchSuggestionFieldType.TRACK) ?: false
    fun isPodcastShowSpecEnabled() = apiLevel?.contains(SearchSuggestionFieldType.PODCAST_SHOW) ?: false
    fun isAlbumSpecEnabled() = apiLevel?.contains(SearchSuggestionFieldType.ALBUM) ?: false
    fun isPlaylistSpecEnabled() = apiLevel?.contains(SearchSuggestionFieldType.PLAYLIST) ?: false
    fun isPodcastEpisodeSpecEnabled() = apiLevel?.contains(SearchSuggestionFieldType.PODCAST_EPISODE) ?: false
    /**
     * Only track, artist and podcast-show fields count here; a config listing just album, playlist
     * or podcast-episode returns false.
     */
    fun isAnyEntitySpecEnabled() = isTrackSpecEnabled() || isArtistSpecEnabled() || isPodcastShowSpecEnabled()

}

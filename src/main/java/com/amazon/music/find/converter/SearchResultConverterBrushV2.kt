/*
 * Turns a search response into a page of display blocks, one block per distinct section type in
 * the response's section ordering, and builds the fallback page shown when a search finds nothing.
 * convert fills each block with a localized title, the section's entities from the inherited
 * BrushV2Converter helpers and the section's block reference, and it tags the top-hits block. The
 * companion reads those tags back through overrideDisplayCount. A caller holding only a Block can
 * use it to learn how many entities the top-hits section should show. The empty-result page holds
 * a no-results entity and, when corrections exist, a spell-correction entity.
 */
package com.amazon.music.find.converter

import android.content.Context
import com.amazon.music.find.R
import com.amazon.music.find.api.util.SpellCorrectionsUtil
import com.amazon.music.find.metrics.SearchMetricsService
import com.amazon.music.find.model.FindRenderingType
import com.amazon.music.find.model.search.SearchResponse
import com.amazon.music.find.providers.CacheImageProvider
import com.amazon.music.find.providers.SearchFeaturesProvider
import com.amazon.music.find.utils.EntityTypeUtils
import com.amazon.music.search.SectionType
import com.amazon.music.search.SpellCorrections
import com.amazon.musicensembleservice.brush.Block
import com.amazon.musicensembleservice.brush.Content
import com.amazon.musicensembleservice.brush.Entity
import com.amazon.musicensembleservice.brush.PageResponse

open class SearchResultConverterBrushV2(
    context: Context,
    cacheImageProvider: CacheImageProvider,
    searchFeaturesProvider: SearchFeaturesProvider,
    private val searchMetricsService: SearchMetricsService
) : BrushV2Converter<SearchResponse>(context, cacheImageProvider, searchFeaturesProvider) {

    public companion object {

        /**
         * Prefix of the display-count tag; the section type name follows it, so the top-hits tag
         * reads customCount_TOP_HIT_SECTION.
         */
        private const val CUSTOM_COUNT_TAG = "customCount_"

        /**
         * Second tag on the top-hits block; overrideDisplayCount skips it because it does not
         * contain the customCount_ prefix.
         */
        private const val TOP_RESULTS_SECTION_TAG = "hotspot_search_top_results_section"

        private fun constructDisplayCountTag(sectionType: SectionType): String = "$CUSTOM_COUNT_TAG$sectionType"

        /**
         * The tag is constructed as `customCount_SectionType`
         */
        private fun getSectionTypeFromTag(tag: String): SectionType? {
            // substringAfter returns the whole tag when the prefix is missing, so such a tag goes
            // to valueOf unchanged and fails there.
            val sectionTypeString = tag.substringAfter(CUSTOM_COUNT_TAG)

            // valueOf throws for a name that matches no constant; for example customCount_FOO
            // gives FOO, which becomes null instead of an exception reaching the caller.
            return try {
                SectionType.valueOf(sectionTypeString)
            } catch (exception: Exception) {
                null
            }
        }

        /**
         * Only the top-hits section overrides its count, and the override is the number of
         * entities the block holds; a null or any other section type yields null, meaning no
         * override.
         */
        private fun getOverrideDisplayCount(sectionType: SectionType?, block: Block): Int? = when (sectionType) {
            SectionType.TOP_HIT_SECTION -> block.content.entities.size
            else -> null
        }

        /**
         * Takes the first tag that contains the prefix anywhere, not only at its start; a block
         * with null tags or no such tag yields null. Example: tags customCount_TOP_HIT_SECTION and
         * hotspot_search_top_results_section on a block with 4 entities give 4.
         */
        public fun overrideDisplayCount(block: Block): Int? = block.tags
            ?.firstOrNull { it.contains(CUSTOM_COUNT_TAG) }
            ?.let { tag -> getOverrideDisplayCount(getSectionTypeFromTag(tag), block) }
    }

    /**
     * Blocks follow the order of data.sectionOrdering, and distinct drops repeated section types
     * so each section yields one block. A null ordering leaves the page's block list null.
     * showSpellCorrections affects only the spell-correction section.
     */
    override fun convert(data: SearchResponse, showOrdinal: Boolean, showSpellCorrections: Boolean): PageResponse {
        val pageResponse = PageResponse()
        pageResponse.title = ""
        pageResponse.content = Content()
        pageResponse.content.blocks = data.sectionOrdering?.distinct()?.map { sectionType ->
            val block = Block()

            // Every block starts with defaults that the branches below may overwrite: its own
            // content, a see-more label, a URI and the DESCRIPTIVE_SHOWCASE rendering type.
            block.content = Content()
            block.moreText = context.resources.getString(R.string.see_more)
            // When the section maps to no entity type, convertFromSectionType gives null and the
            // URI stays unset.
            EntityTypeUtils.convertFromSectionType(sectionType)?.let { block.uri = it.toString() }
            block.renderingType = "DESCRIPTIVE_SHOWCASE"
            // Each branch picks the response list for its section. Regular, community and video
            // playlists share the playlist helper, and videos use the track helper. A section type
            // not listed gets a block with only the defaults and no title.
            when (sectionType) {
                SectionType.ALBUMS_SECTION -> {
                    block.title = context.resources.getString(R.string.albums)
                    block.content.entities = getMusicEntitiesForSearchAlbums(
                        data.albums,
                        shouldPlay = false,
                        showOrdinal = showOrdinal
                    )
                    block.blockRef = data.albumsBlockRef
                }
                SectionType.TRACKS_SECTION -> {
                    block.title = context.resources.getString(R.string.tracks)
                    block.content.entities = getMusicEntitiesForSearchTracks(
                        data.tracks,
                        shouldPlay = false,
                        showOrdinal = showOrdinal
                    )
                    block.blockRef = data.tracksBlockRef
                }
                SectionType.ARTISTS_SECTION -> {
                    block.title = context.resources.getString(R.string.artists)
                    block.content.entities = getMusicEntitiesForSearchArtists(
                        data.artists,
                        shouldPlay = false,
                        showOrdinal = showOrdinal
                    )
                    block.blockRef = data.artistsBlockRef
                }
                SectionType.STATIONS_SECTION -> {
                    block.title = context.resources.getString(R.string.stations)
                    block.content.entities = getMusicEntitiesForSearchStations(
                        data.stations,
                        shouldPlay = false,
                        showOrdinal = showOrdinal
                    )
                    block.blockRef = data.stationsBlockRef
                }
                SectionType.PLAYLISTS_SECTION -> {
                    block.title = context.resources.getString(R.string.playlists)
                    block.content.entities = getMusicEntitiesForSearchPlaylists(
                        data.playlists,
                        shouldPlay = false,
                        showOrdinal = showOrdinal
                    )
                    block.blockRef = data.playlistsBlockRef
                }
                SectionType.COMMUNITY_PLAYLIST_SECTION -> {
                    block.title = context.resources.getString(R.string.community_playlists)
                    block.content.entities = getMusicEntitiesForSearchPlaylists(
                        data.communityPlaylists,
                        shouldPlay = false,
                        showOrdinal = showOrdinal
                    )
                    block.blockRef = data.communityPlaylistsBlockRef
                }
                SectionType.PODCAST_EPISODE_SECTION -> {
                    block.title = context.resources.getString(R.string.podcast_episodes)
                    block.content.entities = getMusicEntitiesForSearchPodcastEpisodes(
                        data.podcastEpisodes,
                        shouldPlay = false,
                        showOrdinal = showOrdinal
                    )
                    block.blockRef = data.podcastEpisodesBlockRef
                }
                SectionType.PODCAST_SHOW_SECTION -> {
                    block.title = context.resources.getString(R.string.podcasts)
                    block.content.entities = getMusicEntitiesForSearchPodcastShows(
                        data.podcastShows,
                        shouldPlay = false,
                        showOrdinal = showOrdinal
                    )
                    block.blockRef = data.podcastShowsBlockRef
                }
                SectionType.VIDEO_PLAYLIST_SECTION -> {
                    block.title = context.resources.getString(R.string.video_playlists)
                    block.content.entities = getMusicEntitiesForSearchPlaylists(
                        data.videoPlaylists,
                        shouldPlay = false,
                        showOrdinal = showOrdinal
                    )
                    block.blockRef = data.videoPlaylistsBlockRef
                }
                SectionType.VIDEO_SECTION -> {
                    block.title = context.resources.getString(R.string.videos)
                    block.content.entities = getMusicEntitiesForSearchTracks(
                        data.videos,
                        shouldPlay = false,
                        showOrdinal = showOrdinal
                    )
                    block.blockRef = data.videosBlockRef
                }
                SectionType.SOCCER_SECTION -> {
                    block.title = context.resources.getString(R.string.dmusic_amp_browse_poldi_header)
                    block.content.entities = getMusicEntitiesForSportsItems(data.sportsItems, false)
                    block.blockRef = data.sportsBlockRef
                }
                SectionType.TOP_HIT_SECTION -> {
                    block.title = context.resources.getString(R.string.top_results)
                    // Top hits are the only section built with shouldPlay = true.
                    block.content.entities = convertTopHitItems(
                        data.topHitItems,
                        shouldPlay = true,
                        showOrdinal = showOrdinal
                    )
                    block.blockRef = data.topHitsBlockRef
                    // The display-count tag lets overrideDisplayCount later recognize this as the
                    // top-hits block and report its entity count.
                    block.tags = listOf(
                        constructDisplayCountTag(SectionType.TOP_HIT_SECTION),
                        TOP_RESULTS_SECTION_TAG
                    )
                }
                SectionType.SPELL_CORRECTION_SECTION -> {
                    val executedTerm = data.executedTerm
                    val originalQuery = data.originalQuery
                    val spellCorrections = data.spellCorrections

                    // All three values are needed to build the correction entity; if any is null
                    // the block keeps the showcase rendering type and gets no entities.
                    if (spellCorrections != null && executedTerm != null && originalQuery != null) {
                        block.renderingType = FindRenderingType.LINK_TEXT_DESCRIPTION.name
                        // With corrections hidden, the block still switches to the link-text
                        // rendering type but carries an empty entity list.
                        block.content.entities = if (showSpellCorrections) {
                            listOf(
                                getMusicEntityForSpellCorrections(
                                    spellCorrections,
                                    executedTerm,
                                    originalQuery
                                )
                            )
                        } else {
                            emptyList<Entity>()
                        }
                    }
                }
                else -> { /* Default and return empty block with nothing added */ }
            }
            block
        }
        return pageResponse
    }

    /**
     * Builds a one-block page for a search with no results: the no-results entity comes first, and
     * a spell-correction entity follows only when corrections were supplied.
     */
    override fun convertEmptyResponse(query: String, spellCorrections: SpellCorrections?): PageResponse {
        // The no-results entity shows whatever term SpellCorrectionsUtil derives from the raw
        // query and the corrections.
        val noResultsSearchString = SpellCorrectionsUtil.getExecutedTerm(query, spellCorrections)

        val pageResponse = PageResponse()
        pageResponse.title = ""
        pageResponse.content = Content()
        pageResponse.content.blocks = listOf(
            Block().apply {
                this.content = Content()
                this.renderingType = FindRenderingType.LINK_TEXT_DESCRIPTION.name
                content.entities = mutableListOf<Entity>().apply {
                    add(getMusicEntityForNoResults(noResultsSearchString))
                    spellCorrections?.run {
                        // Unlike convert, this call passes no executed term, passes the raw query
                        // and sets the final flag to true.
                        add(getMusicEntityForSpellCorrections(this, null, query, true))
                    }
                }
            }
        )
        return pageResponse
    }
}

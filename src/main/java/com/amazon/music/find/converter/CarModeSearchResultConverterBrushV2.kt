/*
 * Builds brush page responses for car mode search from the shared BrushV2Converter base. Top hits
 * become one presets shoveler block whose children are horizontal tile blocks, one per music
 * entity. An empty result becomes a single link-text block holding a no-results entity. The
 * podcast and secondary-title overrides replace the base builders: they fill in a smaller set of
 * fields and give artists a fixed localized subtitle.
 */
package com.amazon.music.find.converter

import android.content.Context
import com.amazon.music.find.R
import com.amazon.music.find.api.util.SpellCorrectionsUtil
import com.amazon.music.find.model.FindRenderingType
import com.amazon.music.find.model.search.SearchResponse
import com.amazon.music.find.providers.CacheImageProvider
import com.amazon.music.find.providers.SearchFeaturesProvider
import com.amazon.music.platform.find.common.ContentTier
import com.amazon.music.platform.find.common.EntityType
import com.amazon.music.search.RelatedPlaylist
import com.amazon.music.search.SpellCorrections
import com.amazon.musicensembleservice.brush.Block
import com.amazon.musicensembleservice.brush.Content
import com.amazon.musicensembleservice.brush.Entity
import com.amazon.musicensembleservice.brush.Image
import com.amazon.musicensembleservice.brush.MusicEntity
import com.amazon.musicensembleservice.brush.PageResponse
import com.amazon.musicensembleservice.brush.PodcastEpisode
import com.amazon.musicensembleservice.brush.PodcastShow
import java.util.Date

open class CarModeSearchResultConverterBrushV2(context: Context, cacheImageProvider: CacheImageProvider, searchFeaturesProvider: SearchFeaturesProvider) : BrushV2Converter<SearchResponse>(context, cacheImageProvider, searchFeaturesProvider) {

    override fun convert(`data`: SearchResponse, showOrdinal: Boolean, showSpellCorrections: Boolean): PageResponse {
        val pageResponse = PageResponse()
        // The page's blockRef comes from the response's top-hits reference, not from any block
        // built here.
        pageResponse.blockRef = `data`.topHitsBlockRef
        pageResponse.content = Content()
        // Both flags passed to convertTopHitItems are fixed to true, whatever showOrdinal and
        // showSpellCorrections convert itself receives.
        pageResponse.content.blocks = listOf(Block().also { block ->
                block.renderingType = "PRESETS_SHOVELER"
                block.content = Content()
                // Each top hit becomes its own tile block inside the shoveler
                block.content.blocks = convertTopHitItems(`data`.topHitItems, true, true)
                    .map { convertEntityToBlock(it) }
        })

        return pageResponse
    }

    /**
     * A MusicEntity is wrapped in its own tile block whose title, subtitle and blockRef are copied
     * from the entity. Any other Entity subtype yields null, and convert keeps that null in its
     * block list.
     */
    private fun convertEntityToBlock(entity: Entity) = when (entity) {
        is MusicEntity -> Block().also { block ->
            block.renderingType = FindRenderingType.SEARCH_SIMPLE_HORIZONTAL_TILE.name
            block.title = entity.primaryTitle
            block.subtitle = entity.secondaryTitle
            block.content = Content()
            block.content.entities = listOf(entity)
            block.blockRef = entity.blockRef
        }
        else -> null
    }

    /**
     * Used when search returns nothing. It produces one LINK_TEXT_DESCRIPTION block with a single
     * entity built by getMusicEntityForNoResults.
     */
    override fun convertEmptyResponse(query: String, spellCorrections: SpellCorrections?): PageResponse {
        val pageResponse = PageResponse()
        pageResponse.title = ""
        pageResponse.content = Content()

        pageResponse.content.blocks = listOf(Block().also { block ->
            block.content = Content()
            block.renderingType = FindRenderingType.LINK_TEXT_DESCRIPTION.name
            block.content.entities = arrayListOf<Entity>().apply {
                // The shown term comes from SpellCorrectionsUtil.getExecutedTerm, which is given
                // both the raw query and the corrections, and the corrections may be null.
                add(getMusicEntityForNoResults(SpellCorrectionsUtil.getExecutedTerm(query, spellCorrections)))
            }})
        return pageResponse
    }

    /**
     * Builds a plain PodcastEpisode from the catalog ids, title, show name, image, blockRef and
     * episode variant id. The subtitle is derived from the show name through
     * constructSecondaryTitle.
     */
    override fun constructPodcastEpisodeEntity(title: String, podcastShowName: String?, thumbnailImage: Image, blockRef: String?, shouldSubtitleShowEntityType: Boolean, showOrdinal: Boolean, podcastShowId: String?, catalogId: String?, podcastEpisodeVariantId: String?, podcastShowVariantId: String?, contentTiers: List<ContentTier>?, podcastEpisodeTierBenefits: Map<String, List<String>>?, podcastShowTierBenefits: Map<String, List<String>>?, availabilityDisplayDate: Map<String, Date>?, publishDate: Date?): Entity {
        return PodcastEpisode().also { episode ->
            episode.catalogId = catalogId
            episode.title = title
            // PODCAST_EPISODE is not ARTIST, so the override below passes this call to the base
            // implementation.
            episode.subtitle = constructSecondaryTitle(EntityType.PODCAST_EPISODE, podcastShowName, shouldSubtitleShowEntityType)
            episode.podcastShowTitle = podcastShowName

            episode.image = thumbnailImage
            episode.blockRef = blockRef

            episode.podcastShowCatalogId = podcastShowId
            episode.podcastEpisodeVariantId = podcastEpisodeVariantId
        }
    }

    /**
     * Builds a PodcastShow from catalog id, title, image, blockRef and variant id. Its subtitle is
     * derived from the provider name, and like the episode subtitle it goes through the base
     * implementation.
     */
    override fun constructPodcastShowEntity(title: String, podcastProviderName: String?, thumbnailImage: Image, blockRef: String?, shouldSubtitleShowEntityType: Boolean, showOrdinal: Boolean, catalogId: String?, variantId: String?, contentTiers: List<ContentTier>?, tierBenefits: Map<String, List<String>>?): Entity {
        return PodcastShow().also { show ->
            show.catalogId = catalogId
            show.title = title
            show.subtitle = constructSecondaryTitle(EntityType.PODCAST_SHOW, podcastProviderName, shouldSubtitleShowEntityType)

            show.image = thumbnailImage
            show.blockRef = blockRef
            show.podcastShowVariantId = variantId
        }
    }

    /**
     * ARTIST always gets the localized artist label, whatever subtitle or counts are passed. Every
     * other type is passed to the base implementation with all arguments unchanged.
     */
    override fun constructSecondaryTitle(entityType: EntityType, subtitle: String?, shouldSubtitleShowEntityType: Boolean, source: String?, albumCount: Int?, trackCount: Int?, relatedPlaylists: List<RelatedPlaylist>?, position: Int?): String? {
        return when (entityType) {
            EntityType.ARTIST -> context.resources.getString(R.string.artist)
            else -> super.constructSecondaryTitle(entityType, subtitle, shouldSubtitleShowEntityType, source,
                albumCount, trackCount, relatedPlaylists, position)
        }
    }

    /**
     * Returns the secondary title as it is, and the suffix is dropped.
     */
    override fun constructCompactSecondaryTitle(secondaryTitle: String, suffix: String?): String? {
        return secondaryTitle
    }
}

/*
 * Turns an album track-listing block into a flat list of row models, with a disc header row placed
 * before a track whenever the disc indexer ties a disc to that track. getChildrenModels builds one
 * DiscHeaderIndexer from all entities, then walks them in order. Each track row also has its row
 * number rewritten to be relative to its disc. Descriptive listings get their own tile type, and
 * the companion check lets callers tell whether a block is an album track listing.
 */
package com.amazon.mp3.brush.converters

import com.amazon.mp3.baseviews.model.configuration.ModelConfiguration
import com.amazon.mp3.baseviews.model.configuration.TrackModelConfiguration
import com.amazon.mp3.cache.AlbumCache
import com.amazon.mp3.detailpages.util.DiscHeaderIndexer
import com.amazon.mp3.eligibility.CachedCapabilityActionProviderImpl
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.DescriptiveRowItemModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.musicensembleservice.brush.Block
import com.amazon.musicensembleservice.brush.Entity
import com.amazon.musicensembleservice.brush.Track

class BrushAlbumDetailSectionConverter(
    private val modelConfiguration: ModelConfiguration? = null,
    private val cachedActionProviderImpl: CachedCapabilityActionProviderImpl? = null,
    private val albumCache: AlbumCache? = null
) : BrushSectionGridConverter() {

    override fun getTileType(data: Block): Int {
        // Descriptive listings get a dedicated tile type; every other rendering type falls back to
        // the grid converter's choice.
        if (data.renderingType == "DESCRIPTIVE_LISTING") {
            return 18
        }

        return super.getTileType(data)
    }

    override fun getChildrenModels(data: Block): List<BaseViewModel>? {
        val entities = data.content?.entities
        // A block with no content or no entity list yields null rather than an empty list.
        if (entities == null) {
            return null
        }

        // The indexer is built from the whole entity list before the loop, because headers and
        // disc-relative numbers depend on every track, not just the current one.
        val discHeaderIndexer = DiscHeaderIndexer.initializeIndexerWithEntities(entities)

        val children = mutableListOf<BaseViewModel>()

        // All entities share one row converter. Without an injected action provider, a fresh one
        // is created. If the factory result fails the cast, converter is null, so no rows are
        // produced, though disc headers are still added.
        val converter: SingleBaseModelConverter<Entity>? =
            BrushConverterFactory.getDescriptiveRowItemConverter(
                TrackModelConfiguration(cachedActionProviderImpl ?: CachedCapabilityActionProviderImpl()),
                modelConfiguration,
                albumCache
            ) as? SingleBaseModelConverter<Entity>

        for (entity in entities) {
            var trackModel = converter?.convert(entity)
            if (entity is Track) {
                // Create Disc Header
                val discHeaderModel = shouldCreateDiscHeaderModelForTrack(discHeaderIndexer, entity)
                // The header is added before the track's own row, so it renders directly above the
                // track the indexer ties it to.
                if (discHeaderModel != null) {
                    children.add(discHeaderModel)
                }

                // Update position
                if (trackModel != null) {
                    updateTrackModelTrackNumberForDiscHeaders(discHeaderIndexer, trackModel, entity)
                }
            }

            if (trackModel != null) {
                children.add(trackModel)
            }
        }

        return children
    }

    /**
     * Returns a disc header model if the indexer has a disc for this track,
     * else null
     */
    private fun shouldCreateDiscHeaderModelForTrack(discHeaderIndexer: DiscHeaderIndexer, track: Track): BaseViewModel? {
        val disc = discHeaderIndexer.getDiscForTrackEntity(track)
        if (disc != null) {
            return BrushDiscHeaderRowItemConverter().convert(disc)
        }

        return null
    }

    /**
     * Updates the DescriptiveRowItemModel's rowNumber to the disc relative position.
     */
    private fun updateTrackModelTrackNumberForDiscHeaders(
        discHeaderIndexer: DiscHeaderIndexer,
        trackModel: BaseViewModel,
        track: Track
    ) {
        if (trackModel is DescriptiveRowItemModel &&
            discHeaderIndexer.hasDiscs() &&
            track.discNumber != null) {
            val disc = discHeaderIndexer.getDisc(track.discNumber.toInt())
            if (disc != null) {
                // Example: if the disc starts at position 12 and the track number is 15, the row
                // becomes 3. A null row number stays null.
                trackModel.rowNumber = trackModel.rowNumber?.let { track.trackNumber.toInt() - disc.startPosition }
            }
        }
    }

    companion object {
        /**
         * Whether the block is an album's track listing.
         */
        fun isAlbumDetailUseCase(data: Block): Boolean {
            val uri = data.uri ?: return false
            // Both conditions must hold: the uri contains "album-tracks" and the block uses
            // descriptive listing. A null uri gives false.
            return uri.contains("album-tracks") && data.renderingType == "DESCRIPTIVE_LISTING"
        }
    }
}

package com.amazon.mp3.brush.converters

import android.content.Context

import com.amazon.mp3.util.Log
import com.amazon.music.find.model.FindRenderingType
import com.amazon.music.views.library.converter.BaseContainerModelConverter
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.base.BaseViewContainerModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.musicensembleservice.brush.Block
import com.amazon.musicensembleservice.brush.Entity
import com.amazon.musicensembleservice.brush.Track

import java.util.LinkedList

/**
 * [BaseContainerModelConverter] implementation to convert the preset [Block]s of a [Block] to a list of
 * [BaseViewModel]s. The converted models would be added as children to a Preset tile shoveler.
 */
class BrushPresetShovelerConverter(private val context: Context)
    : BaseContainerModelConverter<Block> {

    override fun convert(
        data: Block,
        children: MutableList<out BaseViewModel>?
    ): BaseViewContainerModel<out BaseViewModel>? {
        // Always null: this converter supplies only children, through getChildrenModels.
        return null
    }

    override fun getChildrenModels(data: Block): MutableList<BaseViewModel>? {
        val presetTiles = data.content?.blocks
        // The rendering type comes from the first block only. A null type or "FEATURED_PLAY" falls
        // back to PRESET_TILE_KEY, which picks the simple horizontal converter. The safe calls
        // keep this from throwing before the empty check.
        val renderingType = presetTiles?.firstOrNull()?.renderingType.takeUnless { it == null || it == "FEATURED_PLAY" } ?: PRESET_TILE_KEY
        if (presetTiles.isNullOrEmpty()) {
            Log.error(TAG, "Preset brush page blocks were null or empty")
            return null
        }
        val convertedModels = mutableListOf<BaseViewModel>()
        val tileConverter = when (renderingType) {
            FindRenderingType.SEARCH_SIMPLE_HORIZONTAL_TILE.name -> {
                BrushConverterFactory.getSearchSimpleHorizontalTileConverter(context)
            }
            else -> {
                BrushConverterFactory.getSimpleHorizontalTileConverter(context)
            }
        }

        // Collect metadata for tile combiner
        var currentList: MutableList<TrackMetadata> = mutableListOf()
        // Holds one metadata list per all-track block, in block order. The loop below consumes it
        // in the same order, so both loops must use the same predicate.
        val combinerData = LinkedList<List<TrackMetadata>>()
        for (presetTile in presetTiles) {
            if (areAllEntitiesTrackEntities(presetTile.content.entities)) {
                for (contentItem in presetTile.content.entities) {
                    // An entity is skipped when there is no converter or no metadata, so a
                    // collected list can be shorter than the block's entities.
                    val trackMetadata = tileConverter?.getTrackMetadata(contentItem as Track, presetTile) ?: continue
                    currentList.add(trackMetadata)
                }
                combinerData.add(currentList)
                currentList = mutableListOf<TrackMetadata>()
            }
        }

        // Convert to viewmodels
        val firstTracks = combinerData.mapNotNull { it.firstOrNull() }
        for (presetTile in presetTiles) {
            val convertedModel = if (areAllEntitiesTrackEntities(presetTile.content.entities)) {
                // For search page preset tile, use the first track of every collected preset
                if (presetTile.renderingType == FindRenderingType.SEARCH_SIMPLE_HORIZONTAL_TILE.name) {
                    // firstTracks is collected once, so every search block sees the same first
                    // tracks; remove() still drops this block's own entry.
                    tileConverter?.convert(presetTile, firstTracks).also { combinerData.remove() }
                // For other preset tiles, use the next collected metadata list
                } else {
                    // remove() takes the head, pairing this block with the list collected for it.
                    tileConverter?.convert(presetTile, combinerData.remove())
                }
            } else {
                tileConverter?.convert(presetTile)
            }
            convertedModel?.let {
                convertedModels.add(it)
            }
        }

        return convertedModels
    }

    /**
     * A block with no entities counts as all-track. For example, [] gives true and [Track, Album]
     * gives false.
     */
    private fun areAllEntitiesTrackEntities(entities: List<Entity>): Boolean {
        return entities
                .map { it is Track }
                .ifEmpty { listOf(true) }
                .all { it }
    }

    companion object {
        private val TAG = BrushPresetShovelerConverter::class.java.simpleName
        private const val PRESET_TILE_KEY = "presetTileKey"
    }
}

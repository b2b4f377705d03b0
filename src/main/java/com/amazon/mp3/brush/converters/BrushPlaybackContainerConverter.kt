/*
 * Converts a Block whose first entity is a PlaybackContainer holding a Playlist into a
 * ShovelerModel of the container's items. getChildrenModels converts each entity in the container
 * with the converter registered for the block's renderingType, and for tracks that become
 * horizontal tiles it attaches the container's metadata, makes them compact and disables adding.
 * convert then wraps those children with the container's titles, the playlist artwork and the
 * block's paging token. It also registers the resulting shoveler with HotspotExperienceV2 under a
 * fixed key.
 */
package com.amazon.mp3.brush.converters

import android.graphics.drawable.Drawable

import com.amazon.mp3.brush.HotspotExperienceV2
import com.amazon.music.views.library.converter.BaseContainerModelConverter
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.ArtworkFrameModel
import com.amazon.music.views.library.models.HorizontalTileModel
import com.amazon.music.views.library.models.ShovelerModel
import com.amazon.music.views.library.models.base.BaseViewContainerModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.models.enums.HorizontalTileType
import com.amazon.musicensembleservice.brush.Block
import com.amazon.musicensembleservice.brush.PlaybackContainer
import com.amazon.musicensembleservice.brush.Playlist
import com.amazon.musicensembleservice.brush.Track

class BrushPlaybackContainerConverter : BaseContainerModelConverter<Block> {

    override fun convert(block: Block, model: List<BaseViewModel>?): BaseViewContainerModel<BaseViewModel>? {
        // No shoveler is built without children, so an empty container produces nothing and
        // registers no hotspot.
        if (model.isNullOrEmpty()) {
            return null
        }
        // Both casts assume the first entity is a PlaybackContainer whose container is a Playlist;
        // any other type makes the cast throw.
        val playbackContainer : PlaybackContainer = block.content?.entities?.get(0) as PlaybackContainer
        val tileLayoutType = BrushLayoutTypeUtils.getTileLayoutType(block.renderingType)
        val playlist = playbackContainer.container as Playlist

        // Titles come from the playback container, artwork from the playlist image URL, and the
        // more target and paging token from the block.
        return ShovelerModel(viewId = block.blockRef,
                models = model,
                tileType = tileLayoutType,
                tags = block.tags,
                title = playbackContainer.primaryTitle,
                subtitle = playbackContainer.secondaryTitle,
                "",
                nextPageToken = block.content?.nextToken,
                moreTarget = block.uri,
                false,
                image = createArtworkFrameModel(block.blockRef, playlist.image?.url, 1),
                containerMetadata = BrushConverterUtils.getContainerMetadata(playbackContainer, block.blockRef),
                null,
                true).also {
            // The built model is registered as a hotspot before it is returned.
            HotspotExperienceV2.addHotspot("hotspot-on-demand-playlist-tracks", it)
        }
    }

    override fun getChildrenModels(data: Block): List<BaseViewModel>? {
        val type = data.renderingType
        val entity = data.content?.entities?.get(0) as PlaybackContainer
        val container = entity.entities

        // Computed once and assigned to every track tile below, so all tracks share this one
        // metadata object.
        val containerMetadata = BrushConverterUtils.getContainerMetadata(entity, data.blockRef) as ContentMetadata

        // If the factory's result is not a SingleBaseModelConverter this is null, every entity
        // then converts to null and the list comes back empty.
        val converter = BrushConverterFactory.getConverter(type) as? SingleBaseModelConverter<Any>

        val models = ArrayList<BaseViewModel>(container.size).apply {
            // Holds metadata of tracks already converted; each Track goes to the horizontal tile
            // converter with the metadata gathered so far, so a track sees only earlier tracks,
            // and container order matters.
            val albums = mutableListOf<ContentMetadata>()
            container.forEach { entity ->
                val model = if (converter is BrushHorizontalTileConverter) {
                    if (entity is Track) converter.convert(entity, albums)
                    else converter.convert(entity)
                } else  converter?.convert(entity)


                (model as? HorizontalTileModel)?.let {
                    // Only Track tiles are adjusted; other entities keep the tile type and add
                    // setting their converter gave them.
                    if (entity is Track) {
                        (it.metadata as? TrackMetadata)?.containerMetadata = containerMetadata
                        it.horizontalTileType = HorizontalTileType.COMPACT
                        it.enableAdd=false
                        albums.add(it.metadata)
                    }
                }

                // Entities that convert to null are dropped, so the result can be shorter than
                // container.size, which only sets the initial capacity.
                model?.let { add(it) }
            }
        }
        return models
    }

    /**
     * Callers pass only the fields they use; the four slots after contentType are always null.
     */
    private fun createArtworkFrameModel(blockRef: String?, imageUrl: String?, contentType: Int?, defaultImageResId: Int? = null, radius: Int? = null, defaultDrawable: Drawable? = null): ArtworkFrameModel{
        return ArtworkFrameModel(blockRef, imageUrl, contentType, null, null, null, null, defaultImageResId, radius, defaultDrawable)
    }
}

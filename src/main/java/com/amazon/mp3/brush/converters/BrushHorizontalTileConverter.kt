package com.amazon.mp3.brush.converters

import android.net.Uri
import com.amazon.mp3.brush.AllAccessPlaylistsUtils
import com.amazon.music.find.converter.model.MusicSearchQuery
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.SearchQueryMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.ArtworkFrameModel
import com.amazon.music.views.library.models.HorizontalTileModel
import com.amazon.music.views.library.models.VerticalTileModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.musicensembleservice.brush.Entity
import com.amazon.musicensembleservice.brush.Track

/**
 * Converts brush entities to horizontal (row) tiles. The texts, artwork and metadata are the ones
 * the vertical tile of the same entity gets; entities without a vertical tile get no row either.
 * A search query (a suggestion or a past search) is a row of its text and image that searches for it.
 */
open class BrushHorizontalTileConverter : SingleBaseModelConverter<Entity> {

    private val tileConverter = BrushVerticalTileConverter()

    override fun convert(data: Entity): BaseViewModel? {
        return convert(data, null)
    }

    /**
     * [metadataList] holds the tracks of the rows before this one; a track row plays from that
     * list on.
     */
    open fun convert(data: Entity, metadataList: List<ContentMetadata>?): BaseViewModel? {
        return convert(data, metadataList, null)
    }

    /**
     * A track row inside the artist's all-access tracks widget ([tags]) shows its number.
     */
    open fun convert(data: Entity, metadataList: List<ContentMetadata>?, tags: List<String>?): BaseViewModel? {
        if (data is MusicSearchQuery) {
            val metadata = SearchQueryMetadata(data.blockRef, Uri.EMPTY, null, data.query)
            return HorizontalTileModel(
                viewId = data.blockRef,
                title = data.query,
                artworkFrameModel = ArtworkFrameModel(data.blockRef, data.imageUrl, metadata = metadata,
                    resourceId = data.imageResource, imageSize = data.imageSize),
                contentType = 0,
                metadata = metadata
            )
        }
        val tile = tileConverter.convert(data, metadataList) as? VerticalTileModel ?: return null
        val artworkFrameModel = tile.artworkFrameModel ?: return null
        val isTrack = data is Track
        return HorizontalTileModel(
            viewId = tile.viewReferenceId,
            title = tile.title,
            subTitle = tile.subTitle,
            tertiaryText = tile.tertiaryText,
            artworkFrameModel = artworkFrameModel,
            number = if (isTrack) metadataList?.size?.plus(1) else null,
            shouldShowNumber = isTrack && AllAccessPlaylistsUtils.isAllAccessTracksWidget(tags),
            isInLibrary = (tile.metadata as? TrackMetadata)?.isInLibrary == true,
            enableAdd = isTrack,
            contentEncoding = tile.contentEncoding,
            showNavigationIcon = !isTrack,
            contentType = tile.contentType,
            metadata = tile.metadata,
            metadataList = tile.metadataList,
            is16x9Tile = tile.is16x9Tile == true
        )
    }
}

/*
 * Builds a detailed horizontal tile from a block by reusing the simple horizontal tile converter's
 * per-type conversions with the DETAILED tile type. The two artwork overrides replace the parent's
 * artwork for library items whose image is a FindImage, using that image's drawable; every other
 * item gets the parent's frame.
 */
package com.amazon.mp3.brush.converters

import android.content.Context
import android.graphics.drawable.Drawable

import com.amazon.mp3.util.Log
import com.amazon.music.find.converter.model.FindImage
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.ArtworkFrameModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.models.enums.HorizontalTileType
import com.amazon.musicensembleservice.brush.Album
import com.amazon.musicensembleservice.brush.Artist
import com.amazon.musicensembleservice.brush.Block
import com.amazon.musicensembleservice.brush.Playlist
import com.amazon.musicensembleservice.brush.PodcastEpisode
import com.amazon.musicensembleservice.brush.PodcastShow
import com.amazon.musicensembleservice.brush.Station
import com.amazon.musicensembleservice.brush.Track
import com.amazon.musicensembleservice.brush.UserPlaylist

open class BrushDetailedSimpleHorizontalTileConverter(context: Context) : BrushSimpleHorizontalTileConverter(context) {

    /**
     * Returns null, after logging, when the block has no content, no entity list or an empty one;
     * this check runs before first(), so first() cannot throw.
     */
    public override fun convert(data: Block, metadataList: List<ContentMetadata>?): BaseViewModel? {
        val entities = data.content?.entities
        if (entities.isNullOrEmpty()) {
            Log.error(TAG, "This converter needs at least 1 entity to convert to a SimpleHorizontalTileModel")
            return null
        }

        // only the first entity is converted
        val entity = entities.first()
        // Album, playlist, station and user playlist conversions also receive the block, tracks
        // additionally receive metadataList, and artists and podcast items receive only the
        // entity; any other entity type yields null without logging.
        return when (entity) {
            is Album -> convertAlbum(entity, data, HorizontalTileType.DETAILED)
            is Playlist -> convertPlaylist(entity, data, HorizontalTileType.DETAILED)
            is Station -> convertStation(entity, data, HorizontalTileType.DETAILED)
            is Track -> convertTrack(entity, data, metadataList, HorizontalTileType.DETAILED)
            is UserPlaylist -> convertUserPlaylist(entity, data, HorizontalTileType.DETAILED)
            is Artist -> convertArtist(entity, HorizontalTileType.DETAILED)
            is PodcastShow -> convertPodcastShow(entity, HorizontalTileType.DETAILED)
            is PodcastEpisode -> convertPodcastEpisode(entity, HorizontalTileType.DETAILED)
            else -> {
                null
            }
        }
    }

    /**
     * The drawable is used only when the image is non-null, isIsInLibrary is non-null and true,
     * and the image is a FindImage, with play type 0; a library album with a plain image, or one
     * with a null flag, reaches the parent call instead.
     */
    override fun getAlbumArtworkFrameModel(item: Album): ArtworkFrameModel {
        return item.image?.let { image ->
            item.isIsInLibrary?.takeIf { takeIf -> takeIf && image is FindImage }?.let {
                createArtworkFrameModel(item.blockRef, (image as FindImage).imageDrawable, 0)
            }
        } ?: super.getAlbumArtworkFrameModel(item)
    }

    override fun getTrackArtworkFrameModel(item: Track): ArtworkFrameModel {
        // A true flag with a FindImage gives a frame with play type 2; a true flag with any other
        // image, or a false flag, uses the parent's frame.
        return item.isIsInLibrary.takeIf { takeIf -> takeIf }?.let {
            val image = item.image
            if (image is FindImage) {
                createArtworkFrameModel(item.blockRef, image.imageDrawable, 2)
            } else {
                super.getTrackArtworkFrameModel(item)
            }

        } ?: super.getTrackArtworkFrameModel(item)
    }

    private fun createArtworkFrameModel(blockRef: String?, drawable: Drawable?, playType: Int): ArtworkFrameModel {
        // The same playType fills the third argument as is and, mapped by getPlayIconType, the
        // sixth; apart from blockRef and the drawable, every other slot is null.
        val playerType = getPlayIconType(playType)
        return ArtworkFrameModel(blockRef,
                null,
                playType,
                null,
                null,
                playerType,
                null,
                null,
                null,
                drawable,
                null,
                null)
    }

    companion object {
        private val TAG = BrushDetailedSimpleHorizontalTileConverter::class.java.simpleName
    }
}

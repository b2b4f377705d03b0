package com.amazon.mp3.catalog.fragment.converter

import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.item.Album
import com.amazon.mp3.library.item.Artist
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.item.Playlist
import com.amazon.mp3.playlist.CatalogPlaylist
import com.amazon.mp3.util.ContentEncodingDecoder
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.HorizontalTileModel
import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * Maps library items to horizontal tiles. Every conversion returns null instead of a tile when no
 * content metadata can be derived.
 */
class LibraryHorizontalTileConverter: SingleBaseModelConverter<Any?> {

    override fun convert(item: Any?): BaseViewModel? {
        // The item must be a non-null AbstractItem. The cast throws for null or for any other type
        // rather than returning null.
        return convert(item as AbstractItem)
    }
    /**
     * Converts an [AbstractItem] to a [HorizontalTileModel].
     */
    fun convert(item: AbstractItem): HorizontalTileModel? {
        // The first matching branch wins. Any other item type yields null, so callers must accept
        // a missing tile.
        return when(item) {
            is Album -> convertAlbum(item)
            is Artist -> convertArtist(item)
            is MusicTrack -> convertTrack(item)
            is Playlist ->  convertPlaylist(item)
            is CatalogPlaylist -> convertCatalogPlaylist(item)
            else -> null
        }
    }

    /**
     * Converts an [Album] to a [HorizontalTileModel].
     * @param album The [AbstractItem] album item to convert
     */
    private fun convertAlbum(album: Album): HorizontalTileModel? {
        // No tile is built when metadata conversion returns null. The same metadata feeds both the
        // artwork frame and the model.
        val contentMetadata = LibraryContentMetadataConverter.convert(album)
        return contentMetadata?.let {
            HorizontalTileModel(
                imageFrameData = LibraryArtworkFrameConverter.convert(album, contentMetadata),
                primaryLabel = album.title,
                secondaryLabel = album.artistName,
                // Tile type: 0 album, 1 playlist, 2 track, 4 artist
                tileType = 0,
                contentMetadata = contentMetadata,
                contentEncodings = ContentEncodingDecoder.parseFrom(album.contentEncodings),
                isTrackInCatalogHost = album.isInLibrary
            )
        }
    }

    /**
     * Converts an [Artist] to a [HorizontalTileModel].
     * @param artist The [AbstractItem] artist item to convert
     */
    private fun convertArtist(artist: Artist): HorizontalTileModel? {
        // Artist tiles carry only a primary label, with no secondary label and no decoded content
        // encodings.
        val contentMetadata = LibraryContentMetadataConverter.convert(artist)
        return contentMetadata?.let {
            HorizontalTileModel(
                imageFrameData = LibraryArtworkFrameConverter.convert(artist, contentMetadata),
                primaryLabel = artist.name,
                tileType = 4,
                contentMetadata = contentMetadata,
                isTrackInCatalogHost = artist.isInLibrary
            )
        }
    }

    /**
     * Converts an [MusicTrack] to a [HorizontalTileModel].
     * @param track The [AbstractItem] track item to convert
     */
    private fun convertTrack(track: MusicTrack, viewMetadata: List<ContentMetadata>? = null): HorizontalTileModel? {
        val contentMetadata = LibraryContentMetadataConverter.convert(track)
        return contentMetadata?.let {
            HorizontalTileModel(
                imageFrameData = LibraryArtworkFrameConverter.convert(track, contentMetadata),
                primaryLabel = track.title,
                secondaryLabel = track.artistName,
                tileType = 2,
                contentMetadata = contentMetadata,
                viewMetadata = viewMetadata,
                isTrackInCatalogHost = track.isInLibrary,
                contentEncodings = ContentEncodingDecoder.parseFrom(track.contentEncodings)
            )
        }
    }

    /**
     * Converts an [Playlist] to a [HorizontalTileModel].
     * @param playlist The [AbstractItem] playlist item to convert
     */
    private fun convertPlaylist(playlist: Playlist): HorizontalTileModel? {
        // The secondary label is the raw track count as text, with no unit. For example, 12
        // becomes "12".
        val contentMetadata = LibraryContentMetadataConverter.convert(playlist)
        return contentMetadata?.let {
            HorizontalTileModel(
                imageFrameData = LibraryArtworkFrameConverter.convert(playlist, contentMetadata),
                primaryLabel = playlist.name,
                secondaryLabel = playlist.trackCount.toString(),
                tileType = 1,
                contentMetadata = contentMetadata,
                isTrackInCatalogHost = playlist.isInLibrary
            )
        }
    }

    /**
     * Converts an [CatalogPlaylist] to a [HorizontalTileModel].
     * @param playlist The [CatalogPlaylist] playlist item to convert
     */
    private fun convertCatalogPlaylist(playlist: CatalogPlaylist): HorizontalTileModel? {
        // Catalog playlists share tile type 1 with library playlists, so the tile type alone does
        // not tell them apart.
        val contentMetadata = LibraryContentMetadataConverter.convert(playlist)
        return contentMetadata?.let {
            HorizontalTileModel(
                imageFrameData = LibraryArtworkFrameConverter.convert(playlist, contentMetadata),
                primaryLabel = playlist.title,
                secondaryLabel = playlist.trackCount.toString(),
                tileType = 1,
                contentMetadata = contentMetadata,
                isTrackInCatalogHost = playlist.isInLibrary
            )
        }
    }
}

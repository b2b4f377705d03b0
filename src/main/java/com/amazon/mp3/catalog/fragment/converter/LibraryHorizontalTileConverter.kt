/*
 * Turns library items into horizontal tile view models for a list. The generic entry point casts
 * its input and dispatches by runtime type to one private builder per kind of item. Each builder
 * first gets content metadata from LibraryContentMetadataConverter and gives up with null if there
 * is none. Otherwise it passes that same metadata to LibraryArtworkFrameConverter and fills in the
 * title, subtitle, numeric content type and library flag. The class has no fields, so calls share
 * no state and need no set order.
 */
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

class LibraryHorizontalTileConverter: SingleBaseModelConverter<Any?> {

    override fun convert(item: Any?): BaseViewModel? {
        // A null input or one that is not an AbstractItem makes this cast throw, so the null from
        // the else branch below is only reached by AbstractItem subtypes.
        return convert(item as AbstractItem)
    }
    /**
     * Converts an [AbstractItem] to a [HorizontalTileModel].
     */
    fun convert(item: AbstractItem): HorizontalTileModel? {
        // The first matching type check wins, and any other AbstractItem subtype yields null, so
        // callers must handle a missing tile.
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
        val contentMetadata = LibraryContentMetadataConverter.convert(album)
        // The let block runs only when metadata exists, so a null result from the metadata
        // converter drops the whole tile. The captured contentMetadata is used both for the
        // artwork and as the tile's metadata.
        return contentMetadata?.let {
            HorizontalTileModel(
                artworkFrameModel = LibraryArtworkFrameConverter.convert(album, contentMetadata),
                title = album.title,
                subTitle = album.artistName,
                // Tile type: 0 album, 1 playlist, 2 track, 4 artist
                contentType = 0,
                metadata = contentMetadata,
                contentEncoding = ContentEncodingDecoder.parseFrom(album.contentEncodings),
                isInLibrary = album.isInLibrary
            )
        }
    }

    /**
     * Converts an [Artist] to a [HorizontalTileModel].
     * @param artist The [AbstractItem] artist item to convert
     */
    private fun convertArtist(artist: Artist): HorizontalTileModel? {
        val contentMetadata = LibraryContentMetadataConverter.convert(artist)
        return contentMetadata?.let {
            // Artists get no subtitle or content encoding, so those fields keep the
            // HorizontalTileModel constructor's defaults.
            HorizontalTileModel(
                artworkFrameModel = LibraryArtworkFrameConverter.convert(artist, contentMetadata),
                title = artist.name,
                contentType = 4,
                metadata = contentMetadata,
                isInLibrary = artist.isInLibrary
            )
        }
    }

    /**
     * Converts an [MusicTrack] to a [HorizontalTileModel].
     * @param track The [AbstractItem] track item to convert
     */
    private fun convertTrack(track: MusicTrack, viewMetadata: List<ContentMetadata>? = null): HorizontalTileModel? {
        // The only caller is the dispatch in convert, which passes just the track. So viewMetadata
        // is always null on that path, and metadataList stays null too.
        val contentMetadata = LibraryContentMetadataConverter.convert(track)
        return contentMetadata?.let {
            HorizontalTileModel(
                artworkFrameModel = LibraryArtworkFrameConverter.convert(track, contentMetadata),
                title = track.title,
                subTitle = track.artistName,
                contentType = 2,
                metadata = contentMetadata,
                metadataList = viewMetadata,
                isInLibrary = track.isInLibrary,
                contentEncoding = ContentEncodingDecoder.parseFrom(track.contentEncodings)
            )
        }
    }

    /**
     * Converts an [Playlist] to a [HorizontalTileModel].
     * @param playlist The [AbstractItem] playlist item to convert
     */
    private fun convertPlaylist(playlist: Playlist): HorizontalTileModel? {
        val contentMetadata = LibraryContentMetadataConverter.convert(playlist)
        return contentMetadata?.let {
            // The subtitle is the raw count as a decimal string with no label. For example, 12
            // tracks give "12".
            HorizontalTileModel(
                artworkFrameModel = LibraryArtworkFrameConverter.convert(playlist, contentMetadata),
                title = playlist.name,
                subTitle = playlist.trackCount.toString(),
                contentType = 1,
                metadata = contentMetadata,
                isInLibrary = playlist.isInLibrary
            )
        }
    }

    /**
     * Converts an [CatalogPlaylist] to a [HorizontalTileModel].
     * @param playlist The [CatalogPlaylist] playlist item to convert
     */
    private fun convertCatalogPlaylist(playlist: CatalogPlaylist): HorizontalTileModel? {
        val contentMetadata = LibraryContentMetadataConverter.convert(playlist)
        return contentMetadata?.let {
            // Catalog playlists use the same content type 1 as library playlists, so the two are
            // not told apart by type. The title comes from title rather than name.
            HorizontalTileModel(
                artworkFrameModel = LibraryArtworkFrameConverter.convert(playlist, contentMetadata),
                title = playlist.title,
                subTitle = playlist.trackCount.toString(),
                contentType = 1,
                metadata = contentMetadata,
                isInLibrary = playlist.isInLibrary
            )
        }
    }
}

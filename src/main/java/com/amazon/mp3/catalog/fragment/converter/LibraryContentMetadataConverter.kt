/*
 * Builds view metadata from library items with no state of its own. convert picks one private
 * builder by the item's runtime class, and each builder copies the item's fields into a metadata
 * constructor. convertPrimeAlbum is a separate public entry for prime browse albums. Every builder
 * parses encoding strings with ContentEncodingDecoder only when they are present, and several turn
 * null tier sets into empty sets. Of all the builders, only convertTrack keeps the list position,
 * and only convertTrack and convertPrimeAlbum can give null for an item of a known type.
 */
package com.amazon.mp3.catalog.fragment.converter

import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.item.Album
import com.amazon.mp3.library.item.Artist
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.item.Playlist
import com.amazon.mp3.playlist.CatalogPlaylist
import com.amazon.mp3.prime.browse.metadata.PrimeAlbum
import com.amazon.mp3.util.ContentEncodingDecoder
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.TrackMetadata

/**
 * Maps library items (albums, artists, tracks, playlists) to the content metadata the views carry.
 * Any other item maps to null.
 */
object LibraryContentMetadataConverter {

    /**
     * [position] is the item's row in its list; only tracks keep it.
     */
    @JvmStatic
    @JvmOverloads
    fun convert(item: AbstractItem?, position: Int? = null): ContentMetadata? {
        // A null item fails every is check and falls to else, so it gets null. Branches are tried
        // top to bottom, so an item whose class extends two of these types gets the first matching
        // builder.
        return when (item) {
            is Album -> convertAlbum(item)
            is Artist -> convertArtist(item)
            is MusicTrack -> convertTrack(item, position)
            is Playlist -> convertPlaylist(item)
            is CatalogPlaylist -> convertCatalogPlaylist(item)
            else -> null
        }
    }

    /**
     * Unlike a library album, a prime album brings an artwork url and artwork id, which become
     * imageUrl and cachedImageId. Its languageOfPerformances is copied here, but convertAlbum does
     * not copy it.
     */
    fun convertPrimeAlbum(album: PrimeAlbum): AlbumMetadata? {
        // Without a content uri there is no metadata at all; none of the other fields are checked.
        val uri = album.contentUri ?: return null
        return AlbumMetadata(
            uri = uri,
            asin = album.asin,
            title = album.title,
            imageUrl = album.artworkUri,
            cachedImageId = album.artworkId,
            artistAsin = album.artistAsin,
            artistTitle = album.artist,
            isInLibrary = album.isInLibrary,
            isOwned = album.isOwned,
            supportedTiers = album.contentAccessSet ?: emptySet(),
            isExplicit = album.isExplicit,
            trackCount = album.trackCount,
            contentEncodings = album.contentEncoding?.let { ContentEncodingDecoder.parseFrom(it) },
            playmodeEligibility = album.playmodeEligibility,
            isDownloaded = album.isDownloaded,
            languageOfPerformances = album.languageOfPerformances
        )
    }

    /**
     * No imageUrl is set; the image comes only from cachedImageId, which is the album id parsed as
     * a Long. An id of "42" gives 42, while a null or non-numeric id gives null instead of
     * throwing.
     */
    private fun convertAlbum(album: Album) = AlbumMetadata(
        uri = album.contentUri,
        asin = album.asin,
        title = album.title,
        cachedImageId = album.id?.toLongOrNull(),
        artistAsin = album.artistAsin,
        artistTitle = album.artistName,
        isInLibrary = album.isInLibrary,
        isOwned = album.isAllOwned,
        supportedTiers = album.supportedTiers ?: emptySet(),
        isExplicit = album.isExplicit,
        trackCount = album.trackCount.toInt(),
        contentEncodings = album.contentEncodings?.let { ContentEncodingDecoder.parseFrom(it) },
        playmodeEligibility = album.playmodeEligibility,
        onDemandTiers = album.onDemandTiers,
        isDownloaded = album.isDownloaded
    )

    /**
     * The artist name fills both title and name. onDemandTiers falls back to an empty set, but
     * supportedTiers is passed on as it is.
     */
    private fun convertArtist(artist: Artist) = ArtistMetadata(
        uri = artist.contentUri,
        asin = artist.asin,
        title = artist.name,
        name = artist.name,
        supportedTiers = artist.supportedTiers,
        artistId = artist.id,
        trackCount = artist.trackCount,
        isAllOwned = artist.isAllOwned,
        playmodeEligibility = artist.playmodeEligibility,
        onDemandTiers = artist.onDemandTiers ?: emptySet(),
        isDownloaded = artist.isDownloaded,
        isAvailable = artist.isAvailable,
        dateFollowed = artist.dateFollowed
    )

    /**
     * A track without a content uri (the blank track an empty list's header is built from) has no metadata.
     */
    private fun convertTrack(track: MusicTrack, position: Int?) = track.contentUri?.let { uri -> TrackMetadata(
        uri = uri,
        asin = track.asin,
        title = track.title,
        imageUrl = track.albumArtUrl,
        cachedImageId = track.albumArtId,
        albumAsin = track.albumAsin,
        albumTitle = track.albumName,
        albumArtistTitle = track.albumArtistName,
        artistAsin = track.artistAsin,
        artistTitle = track.artistName,
        popularity = track.popularity,
        isInLibrary = track.isInLibrary,
        isOwned = track.isAllOwned,
        downloadState = track.downloadState,
        isExplicit = track.isExplicit,
        rowNumber = position,
        supportedTiers = track.supportedTiers,
        assetType = track.assetType?.toString() ?: "AUDIO",
        assetQuality = track.assetQualities,
        duration = track.duration.toInt(),
        trackId = track.trackId,
        hasLyrics = track.hasLyrics(),
        contentEncodings = track.contentEncodings?.let { ContentEncodingDecoder.parseFrom(it) },
        dateCreated = track.dateCreated,
        trackPosition = position,
        luid = track.luid,
        sortTitle = track.sortTitle,
        playmodeEligibility = track.playmodeEligibility,
        onDemandTiers = track.onDemandTiers
    ) }

    /**
     * Library playlists, the customer's own and the catalog ones saved in the library, get playlist metadata (their
     * detail page reads its title, luid and header menu from it).
     */
    private fun convertPlaylist(playlist: Playlist): ContentMetadata = PlaylistMetadata(
        uri = playlist.contentUri,
        asin = playlist.asin,
        title = playlist.name,
        isInLibrary = playlist.isInLibrary,
        supportedTiers = playlist.supportedTiers ?: emptySet(),
        contentTypes = listOf("AUDIO"),
        isExplicit = playlist.isExplicit,
        trackCount = playlist.trackCount.toInt(),
        luid = playlist.luid,
        isAllOwned = playlist.isAllOwned,
        version = playlist.version,
        playmodeEligibility = playlist.playmodeEligibility,
        onDemandTiers = playlist.onDemandTiers,
        isDownloaded = playlist.isDownloaded,
        isEnhanced = playlist.isEnhanced
    )

    /**
     * Catalog playlists add what library playlists lack here: thumbnail art as imageUrl, a
     * description and isFollowed. As with library playlists, contentTypes is always AUDIO, but
     * trackCount is passed without conversion.
     */
    private fun convertCatalogPlaylist(playlist: CatalogPlaylist) = PlaylistMetadata(
        uri = playlist.contentUri,
        asin = playlist.asin,
        title = playlist.title,
        imageUrl = playlist.thumbnailArtUrl,
        description = playlist.description,
        isInLibrary = playlist.isInLibrary,
        supportedTiers = playlist.supportedTiers ?: emptySet(),
        contentTypes = listOf("AUDIO"),
        isExplicit = playlist.isExplicit,
        trackCount = playlist.trackCount,
        isFollowed = playlist.isFollowed,
        luid = playlist.luid,
        isAllOwned = playlist.isAllOwned,
        version = playlist.version,
        playmodeEligibility = playlist.playmodeEligibility,
        onDemandTiers = playlist.onDemandTiers,
        isDownloaded = playlist.isDownloaded
    )
}

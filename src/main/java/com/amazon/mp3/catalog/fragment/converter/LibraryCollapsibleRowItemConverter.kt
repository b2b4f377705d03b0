/*
 * Turns library items into row view models for a collapsible list. An album or artist becomes a
 * CollapsibleRowItemModel header whose items are the rows built from the tracks passed in, and
 * each of those tracks becomes a DescriptiveRowItemModel. Every path first asks
 * LibraryContentMetadataConverter for metadata, giving it the row position. If that returns null,
 * or the item is not an Album, Artist or MusicTrack, no model is produced. Child tracks go back
 * through the public convert with their index and their parent, so the parent's type decides each
 * track's secondary text.
 */
package com.amazon.mp3.catalog.fragment.converter

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.brush.converters.TrackDownloadStateModelConverter
import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.item.Album
import com.amazon.mp3.library.item.Artist
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.prime.PrimePlaylistTracksTable
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.CollapsibleRowItemModel
import com.amazon.music.views.library.models.DescriptiveRowItemModel
import com.amazon.music.views.library.models.DownloadStateModel
import com.amazon.music.views.library.models.SlotNumber
import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * Holds no per-item state; the two subscription flags are read once, when an instance is built.
 */
class LibraryCollapsibleRowItemConverter : SingleBaseModelConverter<AbstractItem> {

    private val isIvy = UserSubscriptionUtil.getUserSubscription().isIvy()
    private val isNightwingOnly = UserSubscriptionUtil.getUserSubscription().isNightwingOnly()

    /**
     * Passes null for every optional argument, so an album or artist comes out as a header with no
     * children and a track has no parent.
     */
    override fun convert(data: AbstractItem): BaseViewModel? {
        return convert(data = data, position = null, collapsibleEntity = null, tracks = null)
    }

    /**
     * Position goes to the metadata converter and, for tracks, comes back as the row number.
     * collapsibleEntity is read only for tracks, and tracks is read only for albums and artists.
     */
    fun convert(
        data: AbstractItem,
        position: Int? = null,
        collapsibleEntity: AbstractItem? = null,
        tracks: List<MusicTrack>? = null
    ): BaseViewModel? {

        // Metadata is built before the type switch, so a null result ends conversion for every
        // item type.
        val metadata = getContentMetadata(data, position)

        metadata?.let {
            return when (data) {
                is Album -> convertCollapsibleAlbum(data, it, tracks)
                is Artist -> convertCollapsibleArtist(data, it, tracks)
                is MusicTrack -> convertTrack(data, it, collapsibleEntity)
                else -> null
            }
        }
        return null
    }

    private fun convertCollapsibleAlbum(
        album: Album,
        metadata: ContentMetadata,
        tracks: List<MusicTrack>?
    ): BaseViewModel {

        // mapIndexedNotNull drops tracks whose conversion returns null, so children.size can be
        // smaller than tracks.size. For example, 5 tracks with one lacking metadata give 4
        // children, and the secondary string is built from 4. A null tracks list gives a header
        // with no children.
        val children = tracks?.mapIndexedNotNull { position, track ->
            convert(data = track, position = position, collapsibleEntity = album)
        } ?: ArrayList<BaseViewModel>()

        val artworkFrame = LibraryArtworkFrameConverter.convert(album, metadata)
        val entryTitle = album.title
        val secondaryTitle =
            CollapsibleRowItemModel.getSecondaryStringForAlbum(
                children.size,
                AmazonApplication.getApplication().applicationContext
            )
        val isInLibrary = album.isInLibrary
        // Only a downloaded album gets a state model, fixed at DOWNLOADED with 0 as its second
        // argument; any other album has no download state model.
        val downloadedAlbumModel =
            if (album.isDownloaded) DownloadStateModel(DownloadStateModel.DownloadState.DOWNLOADED, 0) else null
        val accessibilityId = R.id.AlbumArtwork
        val idForTesting = R.id.AlbumItemTitle

        // items gets a mutable copy; LibraryCollapsibleViewUtil later calls removeItem on this
        // header and splices these same child objects into the adapter list.
        return CollapsibleRowItemModel(
            primaryText = entryTitle,
            secondaryText1 = secondaryTitle,
            is16x9Tile = false,
            rowImage = artworkFrame,
            rowImageId = accessibilityId,
            primaryTextId = idForTesting,
            contentType = 0,
            metadata = metadata,
            isInLibrary = isInLibrary,
            downloadStateModel = downloadedAlbumModel,
            items = children.toMutableList()
        )
    }

    private fun convertCollapsibleArtist(
        artist: Artist,
        metadata: ContentMetadata,
        tracks: List<MusicTrack>?
    ): CollapsibleRowItemModel {
        val isOnDemand = artist.followStatus == 1

        // Built the same way as the album children but with the artist as parent, so each track
        // row shows its album name instead of its artist.
        val children = tracks?.mapIndexedNotNull { position, track ->
            convert(data = track, position = position, collapsibleEntity = artist)
        } ?: ArrayList<BaseViewModel>()

        val artworkFrame = LibraryArtworkFrameConverter.convert(artist, metadata)
        val entryTitle = artist.name
        val secondaryTitle =
            CollapsibleRowItemModel.getSecondaryStringForArtist(
                children.size,
                AmazonApplication.getApplication().applicationContext
            )
        val isInLibrary = artist.isInLibrary
        val downloadedAlbumModel =
            if (artist.isDownloaded) DownloadStateModel(DownloadStateModel.DownloadState.DOWNLOADED, 0) else null
        val accessibilityId = R.id.ArtistArtwork
        val idForTesting = R.id.ArtistName

        // Unlike the album header, is16x9Tile is left at its default and contentType is 4.
        return CollapsibleRowItemModel(
            primaryText = entryTitle,
            secondaryText1 = secondaryTitle,
            rowImage = artworkFrame,
            rowImageId = accessibilityId,
            primaryTextId = idForTesting,
            contentType = 4,
            metadata = metadata,
            isInLibrary = isInLibrary,
            downloadStateModel = downloadedAlbumModel,
            items = children.toMutableList()
        )
    }

    private fun convertTrack(
        track: MusicTrack,
        metadata: ContentMetadata,
        collapsibleEntity: AbstractItem?
    ): DescriptiveRowItemModel {
        // The cast requires the metadata converter to return TrackMetadata for a MusicTrack.
        // LibraryCollapsibleViewUtil uses this row number to find the header above the row.
        val rowNumber = (metadata as TrackMetadata).trackPosition
        val entryTitle = track.title
        // Under an album the row shows the track's artist; under an artist, or with no parent at
        // all, it shows the album name.
        val secondaryTitle = if (collapsibleEntity is Album) {
            track.artistName
        } else {
            track.albumName
        }
        val duration = track.duration.toString()
        val videoOverlayModel = SlotNumber.TWO

        // 7 for video assets and 2 for every other asset type, passed on as contentType.
        val dmsActionType = if (track.assetType == PrimePlaylistTracksTable.AssetType.VIDEO) {
            7
        } else {
            2
        }

        val isInLibrary = track.isInLibrary
        // The add control is enabled only for tracks that are not already in the library.
        val showDownloadButton = !track.isInLibrary

        // Badging is switched on, but every badge text is null and the lyrics and explicit
        // indicators are off. Collapsible children therefore get none of the encoding badges that
        // LibraryDescriptiveRowItemConverter rows carry.
        return DescriptiveRowItemModel(
            rowNumber = rowNumber,
            primaryText = entryTitle,
            secondaryText1 = secondaryTitle,
            time = duration,
            hasLyricsAvailable = false,
            shouldShowBadging = true,
            stereoBadgeText = null,
            spatialBadgeText = null,
            hasBadgeError = false,
            showExplicitBadge = false,
            slotNumber = videoOverlayModel,
            contentType = dmsActionType,
            metadata = metadata,
            isInLibrary = isInLibrary,
            enableAdd = showDownloadButton,
            downloadStateModel = TrackDownloadStateModelConverter().convert(track.downloadState),
            isLiked = track.isLiked
        )
    }

    /**
     * A single place through which every metadata lookup passes the row position along.
     */
    private fun getContentMetadata(data: AbstractItem, position: Int?): ContentMetadata? {
        return LibraryContentMetadataConverter.convert(data, position)
    }
}

/*
 * Turns library items into VisualRowItemModel rows for list display. convert(data) forwards to
 * convert(data, position). That method first builds ContentMetadata through the overridable
 * getContentMetadata hook. If the hook gives null, or the item is none of the six handled types,
 * no row is produced; otherwise the item's runtime type picks a private builder. The public
 * mutable properties and the subscription flags are read each time a row is built, so callers must
 * set them before converting. Track rows need the most work: badges, CTA-aware artwork,
 * parent-playlist context, like eligibility and display-state gating all meet there.
 */
package com.amazon.mp3.catalog.fragment.converter

import android.net.Uri
import com.amazon.music.views.library.models.DisplayState
import android.content.Context
import android.view.View

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.baseviews.model.configuration.TrackModelConfiguration
import com.amazon.mp3.brush.converters.TrackDownloadStateModelConverter
import com.amazon.mp3.cache.UserSubscriptionCache
import com.amazon.mp3.eligibility.CachedCapabilityActionProviderImpl
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.item.Album
import com.amazon.mp3.library.item.Artist
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.item.Playlist
import com.amazon.mp3.library.item.TrackPlaceHolder
import com.amazon.mp3.playlist.CatalogPlaylist
import com.amazon.mp3.prime.PrimePlaylistTracksTable
import com.amazon.mp3.util.ContentEncodingDecoder
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.mp3.view.model.BadgeModel
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.ArtworkFrameModel
import com.amazon.music.views.library.models.DownloadStateModel
import com.amazon.music.views.library.models.VisualRowItemModel
import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * LibraryVisualRowItemConverter is a class to convert from AbstractItem to VisualRowItemModel
 *
 */
open class LibraryVisualRowItemConverter(
    private val context: Context,
    canDrag: Boolean? = false,
    displayRowNumber: Boolean? = false,
    displaysDownloadState: Boolean = true,
    needHorizontalMargin: Boolean = true,
    presetPlayState: Int? = null,
    private val cachedActionProviderImpl: CachedCapabilityActionProviderImpl? = null
) : SingleBaseModelConverter<AbstractItem> {

    /**
     * Nullable; track rows treat null the same as false.
     */
    var canDrag: Boolean? = canDrag
    var isOnDemandGoldenPlaylist: Boolean = false
    private val displayRowNumber: Boolean? = displayRowNumber
    private val displaysDownloadState: Boolean = displaysDownloadState
    private val needHorizontalMargin: Boolean = needHorizontalMargin
    private val presetPlayState: Int? = presetPlayState

    /**
     * Copied into each TrackMetadata during track conversion, so every track row converted
     * afterwards points at this container.
     */
    var containerMetadata: ContentMetadata? = null
    /**
     * Passed as rowImageId (and titleId below as primaryTextId) to album, artist and playlist rows
     * only, never to track rows.
     */
    var artworkId: Int? = null
    var titleId: Int? = null
    /**
     * Parent item for track rows: it is passed to the track's eligibility setup and to the CTA
     * check, and when it is non-null the track row's date is left out.
     */
    var playlist: AbstractItem? = null

    /**
     * Read once at construction; they stay as captured until refreshUserSubscriptionValues
     * replaces them.
     */
    private var isIvy: Boolean = UserSubscriptionUtil.getUserSubscription().isIvy
    private var isNightwingOnly: Boolean = UserSubscriptionUtil.getUserSubscription().isNightwingOnly

    /**
     * Built once on first access and then shared by every placeholder row. It is always disabled,
     * never in the library, and carries empty-Uri metadata, so it cannot resolve to real content.
     */
    val trackPlaceHolder: VisualRowItemModel by lazy {
        VisualRowItemModel(
            primaryText = "...",
            rowImage = ArtworkFrameModel(resourceId = com.amazon.music.find.R.drawable.song_placeholder),
            is16x9Tile = false,
            insetHorizontally = needHorizontalMargin,
            contentType = 2,
            metadata = object : ContentMetadata {
                override val viewId: String? = null
                override val uri: Uri = Uri.EMPTY
                override val tags: List<String>? = null
            },
            isInLibrary = false,
            displayState = DisplayState.DISABLED,
            downloadStateModel = null
        )
    }

    /**
     * store subscription data if the user subscription is refreshed
     */
    fun refreshUserSubscriptionValues(isIvy: Boolean, isNightwingOnly: Boolean) {
        this.isIvy = isIvy
        this.isNightwingOnly = isNightwingOnly
    }

    /**
     * Convert from AbstractItem to VisualRowItemModel
     */
    override fun convert(data: AbstractItem): BaseViewModel? {
        return convert(data, null)
    }

    /**
     * Convert from AbstractItem to VisualRowItemModel with customized position
     */
    open fun convert(data: AbstractItem, position: Int?): BaseViewModel? {
        // A null result here makes convert return null, whatever type the item is.
        val contentMetadata = getContentMetadata(data, position)
        var model: VisualRowItemModel? = null

        if (contentMetadata != null) {
            // TrackPlaceHolder is tested before MusicTrack, so if a placeholder is also a
            // MusicTrack it still gets the placeholder row.
            when (data) {
                is TrackPlaceHolder -> {
                    model = convertTrackPlaceHolder(contentMetadata)
                }
                is MusicTrack -> {
                    model = convertTrack(data, contentMetadata)
                }
                is Playlist -> {
                    model = convertPlaylist(data, contentMetadata)
                }
                is CatalogPlaylist -> {
                    model = convertCatalogPlaylist(data, contentMetadata)
                }
                is Album -> {
                    model = convertAlbum(data, contentMetadata)
                }
                is Artist -> {
                    model = convertArtist(data, contentMetadata)
                }
            }
        }
        return model
    }

    /**
     * Overridable hook for subclasses; by default the metadata is built from the item and the
     * optional position.
     */
    protected open fun getContentMetadata(data: AbstractItem, position: Int?): ContentMetadata? {
        return LibraryContentMetadataConverter.convert(data, position)
    }

    private fun convertTrack(track: MusicTrack, metadata: ContentMetadata): VisualRowItemModel {
        val encodingBadgeModel: BadgeModel = ContentEncodingDecoder.getEncodingBadgeModel(track.contentEncodings, context, View.GONE, UserSubscriptionCache.isKatana(true))
        val immersiveContentBadgeModel: BadgeModel = ContentEncodingDecoder.getImmersiveContentBadgeModel(track.contentEncodings, context, View.GONE, isIvy)
        // Video tracks get contentType 7 and their albumArtUrl is used as video art; every other
        // track gets 2 and no video art.
        val rowType = if (track.assetType == PrimePlaylistTracksTable.AssetType.VIDEO) 7 else 2
        val videoArtUrl = if (track.assetType == PrimePlaylistTracksTable.AssetType.VIDEO) track.albumArtUrl else null
        // Hands the current parent (null outside a playlist) to the track before the CTA check and
        // the artwork conversion read it.
        track.setParentEligibilities(playlist)
        // Only TrackMetadata can carry the container; other metadata types pass through unchanged.
        if (metadata is TrackMetadata) {
            metadata.containerMetadata = containerMetadata
        }
        // A fresh configuration is built for each track, with a provider that may be null.
        val ctaVisibility = TrackModelConfiguration(cachedActionProviderImpl).shouldShowRowCta(track, playlist)
        val artworkModel = LibraryArtworkFrameConverter.convert(
            track,
            metadata,
            videoArtUrl,
            presetPlayState,
            ctaVisibility
        )
        val showUpsell: Boolean
        val isOnDemand: Boolean
        if (track.isNotOwned &&
            !Feature.sonic_rush.isEnabled(true) &&
            isNightwingOnly &&
            !isOnDemandGoldenPlaylist
        ) {
            if (playlist?.isFree == true && playlist?.isFreeOnDemand == true) {
                showUpsell = false
                isOnDemand = true
            } else {
                isOnDemand = false
                showUpsell = true
            }
        } else {
            isOnDemand = false
            showUpsell = false
        }

        // True only when the likes-everywhere capability is on and the asin is neither null nor
        // empty; for example, an asin of "" gives false.
        val isLikeable = if (AmazonApplication.getCapabilities().isLikesEverywhereEnabled) track.asin?.isNotEmpty() ?: false else false

        // rowNumber appears only when displayRowNumber is exactly true. displayState is NORMAL
        // only for non-video tracks where the user is not Nightwing-only or the track is likeable,
        // so a Nightwing-only user sees a track with a null asin as DISABLED. Every video track is
        // DISABLED.
        val trackItemModel = VisualRowItemModel(
            rowNumber = if (displayRowNumber == true) track.trackNum.toInt() else null,
            primaryText = track.title,
            secondaryText1 = track.artistName,
            secondaryText2 = track.albumName,
            date = if (playlist != null) null else track.dateUpdated.toString(),
            time = track.duration.toString(),
            hasLyricsAvailable = track.hasLyrics(),
            shouldShowBadging = true,
            stereoBadgeText = encodingBadgeModel.badgeText,
            spatialBadgeText = immersiveContentBadgeModel.badgeText,
            rowImage = artworkModel,
            canDrag = canDrag ?: false,
            is16x9Tile = track.assetType == PrimePlaylistTracksTable.AssetType.VIDEO,
            insetHorizontally = needHorizontalMargin,
            contentType = rowType,
            metadata = metadata,
            isInLibrary = isTrackInLibrary(track),
            displayState = if ((!isNightwingOnly || isLikeable) && track.assetType != PrimePlaylistTracksTable.AssetType.VIDEO) DisplayState.NORMAL else DisplayState.DISABLED,
            downloadStateModel = if (displaysDownloadState) TrackDownloadStateModelConverter().convert(track.downloadState) else null,
            isLiked = track.isLiked
        )

        return trackItemModel
    }

    /**
     * A track that cannot be added to the library still counts as in it, so its row shows the
     * in-library state.
     */
    private fun isTrackInLibrary(track: MusicTrack): Boolean {
        return track.isInLibrary || !track.isAddableToLibrary
    }

    private fun convertAlbum(album: Album, metadata: ContentMetadata): VisualRowItemModel {
        // Unlike the track path, no Katana flag is passed for album badges.
        val encodingBadgeModel: BadgeModel = ContentEncodingDecoder.getEncodingBadgeModel(album.contentEncodings, context, View.GONE)
        val immersiveContentBadgeModel: BadgeModel = ContentEncodingDecoder.getImmersiveContentBadgeModel(album.contentEncodings, context, View.GONE, isIvy)
        // isLiked is true only when likeStatus is exactly 1; a null status gives false. Downloaded
        // albums get a DOWNLOADED model and the rest get none.
        return VisualRowItemModel(
            primaryText = album.title,
            secondaryText1 = album.artistName,
            shouldShowBadging = true,
            stereoBadgeText = encodingBadgeModel.badgeText,
            spatialBadgeText = immersiveContentBadgeModel.badgeText,
            rowImage = LibraryArtworkFrameConverter.convert(album, metadata),
            insetHorizontally = needHorizontalMargin,
            rowImageId = artworkId,
            primaryTextId = titleId,
            contentType = 0,
            metadata = metadata,
            isInLibrary = album.isInLibrary,
            downloadStateModel = if (album.isDownloaded) DownloadStateModel(DownloadStateModel.DownloadState.DOWNLOADED, 0) else null,
            isLiked = album.likeStatus != null && album.likeStatus == 1
        )
    }

    /**
     * Artist rows have no secondary text, and being followed (followStatus 1) is shown as liked.
     */
    private fun convertArtist(artist: Artist, metadata: ContentMetadata): VisualRowItemModel {
        return VisualRowItemModel(
            primaryText = artist.name,
            rowImage = LibraryArtworkFrameConverter.convert(artist, metadata),
            insetHorizontally = needHorizontalMargin,
            rowImageId = artworkId,
            primaryTextId = titleId,
            contentType = 4,
            metadata = metadata,
            isInLibrary = artist.isInLibrary,
            downloadStateModel = if (artist.isDownloaded) DownloadStateModel(DownloadStateModel.DownloadState.DOWNLOADED, 0) else null,
            isLiked = artist.followStatus == 1
        )
    }

    /**
     * The metadata argument is ignored; every call returns the same shared placeholder instance.
     */
    private fun convertTrackPlaceHolder(metadata: ContentMetadata): VisualRowItemModel {
        return trackPlaceHolder
    }

    private fun convertPlaylist(playlist: Playlist, metadata: ContentMetadata): VisualRowItemModel {
        // The visibility text is joined directly to the formatted song-count string, with no
        // separator added here.
        return VisualRowItemModel(
            primaryText = playlist.name,
            secondaryText1 = playlist.visibilityText + context.resources.getString(
                R.string.dmusic_library_playlists_songs_count,
                playlist.trackCount
            ),
            rowImage = LibraryArtworkFrameConverter.convert(playlist, metadata),
            insetHorizontally = needHorizontalMargin,
            rowImageId = artworkId,
            primaryTextId = titleId,
            contentType = 1,
            metadata = metadata,
            isInLibrary = playlist.isInLibrary,
            downloadStateModel = if (playlist.isDownloaded) DownloadStateModel(DownloadStateModel.DownloadState.DOWNLOADED, 0) else null
        )
    }

    private fun convertCatalogPlaylist(playlist: CatalogPlaylist, metadata: ContentMetadata): VisualRowItemModel {
        // The track count is shown as a plain number, not through the song-count string resource
        // used for library playlists.
        return VisualRowItemModel(
            primaryText = playlist.title,
            secondaryText1 = playlist.trackCount.toString(),
            rowImage = LibraryArtworkFrameConverter.convert(playlist, metadata),
            insetHorizontally = needHorizontalMargin,
            rowImageId = artworkId,
            primaryTextId = titleId,
            contentType = 1,
            metadata = metadata,
            isInLibrary = playlist.isInLibrary,
            downloadStateModel = if (playlist.isDownloaded) DownloadStateModel(DownloadStateModel.DownloadState.DOWNLOADED, 0) else null
        )
    }
}

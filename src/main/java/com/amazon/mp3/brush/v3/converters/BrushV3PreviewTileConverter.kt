/*
 * Turns a page entity holding an album, playlist or single track into a PreviewTileModel for a
 * preview tile. Album and playlist conversion run each track through isValidTrack, then through
 * createPreviewItem. That call both returns a PreviewItem and appends the track's TrackMetadata to
 * a shared list, so the previewItems and metadataList of a tile line up one-to-one. A track is
 * kept only if it has an asin, a title, an artist name and at least one usable image, and a
 * container with no such track yields no tile. Track metadata also drops content encodings
 * according to the device's spatial-audio capability.
 */
package com.amazon.mp3.brush.v3.converters

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.brush.converters.BrushConverterUtils
import com.amazon.mp3.brush.v3.extensions.getOriginalArtOrDefault
import com.amazon.mp3.library.cache.likes.LikesStateCacheManager
import com.amazon.mp3.likes.LikesServiceProxy
import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.music.page.api.model.Album
import com.amazon.music.page.api.model.Artist
import com.amazon.music.page.api.model.AssetType
import com.amazon.music.page.api.model.Entity
import com.amazon.music.page.api.model.ImageType
import com.amazon.music.page.api.model.Playlist
import com.amazon.music.page.api.model.Track
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.PreviewItem
import com.amazon.music.views.library.models.PreviewTileModel
import com.amazon.music.views.library.models.base.BaseViewModel

import java.util.StringJoiner
import java.util.concurrent.TimeUnit

/**
 * Converter for preview widgets like playlist and album tiles.
 */
public class BrushV3PreviewTileConverter : SingleBaseModelConverter<Entity> {

    /**
     * Convert an album, playlist, or a single track.
     * @param data The data must contain an album, playlist, or track.
     * @return The view model that represents the preview widget, or null if the track list cannot be created.
     */
    override fun convert(data: Entity): BaseViewModel? {
        // A fresh list is passed, so for a track entity the appended metadata is reachable only
        // through the returned model's metadataList.
        return convert(data, mutableListOf())
    }
     /**
      * Album wins over playlist and playlist over track when several are set. metadataList is used
      * only for a track, and a caller reusing one list across calls collects every converted
      * track's metadata in it.
      */
     public fun convert(data: Entity, metadataList: MutableList<ContentMetadata>): BaseViewModel? {
        return if (data.album != null) {
            convertAlbum(data.album)
        } else if (data.playlist != null) {
            convertPlaylist(data.playlist)
        } else if (data.track != null) {
            convertTrack(data.track, metadataList)
        } else {
            null
        }
    }

    /**
     * Returns null when the album has no asin, its tracks list is null, or none of its tracks pass
     * isValidTrack.
     */
    private fun convertAlbum(item: Album): PreviewTileModel? {
        val trackList = mutableListOf<ContentMetadata>()
        val selectedImage = item.images.getOriginalArtOrDefault()
        val previewItemList = mutableListOf<PreviewItem>()
        val entityId = item.asin ?: return null
        return item.tracks?.let { tracks ->
            tracks.forEach { track ->
                if (isValidTrack(track)) {
                    // Every preview item of an album carries the album's artist string and title,
                    // not the track's own.
                    val concatenatedArtistName = item.concatenatedArtistName
                    val widgetTitle = item.title
                    val widgetImageUrl = selectedImage?.src
                    previewItemList.add(createPreviewItem(concatenatedArtistName, track, trackList, widgetTitle, widgetImageUrl, entityId))
                }
            }

            // trackList only grows inside createPreviewItem, so zero here means every track was
            // filtered out by isValidTrack.
            if (trackList.size == 0) {
                return null
            }

            // Only the first listed artist feeds the album uri and the artist fields, and both
            // become null when the list is null or empty.
            val artist = item.artists?.firstOrNull()
            PreviewTileModel(
                viewId = item.blockRef,
                metadata = AlbumMetadata(
                    viewId = item.blockRef,
                    imageUrl = selectedImage?.src,
                    uri = ContentPlaybackUtils.getAlbumUri(artist?.name, item.title, entityId),
                    asin = entityId,
                    title = item.title,
                    artistAsin = artist?.asin,
                    artistTitle = artist?.name,
                    isInLibrary = item.isInLibrary,
                    isOwned = false,
                    supportedTiers = BrushConverterUtils.convertTiers(item.contentTiers),
                    onDemandTiers = BrushConverterUtils.convertOnDemandTiers(item.contentTiers),
                    playmodeEligibility = item.playmodeEligibility?.let {
                            BrushConverterUtils.convertPlaymodeEligibility(it)
                    }
                ),
                previewItems = previewItemList,
                contentType = 0,
                metadataList = trackList
            )
        }
    }

    /**
     * Follows the same flow as convertAlbum. Here the artist text of each item comes from the
     * playlist contributors, or from the track's first artist.
     */
    private fun convertPlaylist(item: Playlist): PreviewTileModel? {
        val trackList = mutableListOf<ContentMetadata>()
        val selectedImage = item.images.getOriginalArtOrDefault()
        val previewItemList = mutableListOf<PreviewItem>()
        val entityId = item.asin ?: return null
        return item.tracks?.let { tracks ->
            tracks.forEach { track ->
                if (isValidTrack(track)) {
                    val widgetTitle = item.title
                    val widgetImageUrl = selectedImage?.src
                    // The call appends to trackList, which keeps the later empty check meaningful.
                    previewItemList.add(
                        createPreviewItem(
                            concatenatedArtistName = concatenateArtistNames(item.contributors, track.artists.orEmpty()),
                            track = track,
                            trackList = trackList,
                            widgetTitle = widgetTitle,
                            widgetImage = widgetImageUrl,
                            sourceId = entityId
                        )
                    )
                }
            }

            if (trackList.size == 0) {
                return null
            }
            // isAllOwned falls back to false when ownership is unknown, and contentTypes is empty
            // when assetTypes is null.
            PreviewTileModel(
                viewId = item.blockRef,
                previewItems = previewItemList,
                contentType = 1,
                metadata = PlaylistMetadata(
                    viewId = item.blockRef,
                    uri = ContentPlaybackUtils.getPlaylistUri(entityId),
                    asin = entityId,
                    title = item.title,
                    imageUrl = selectedImage?.src,
                    isInLibrary = item.isInLibrary,
                    isAllOwned = item.isOwned ?: false,
                    supportedTiers = BrushConverterUtils.convertTiers(item.contentTiers),
                    contentTypes = item.assetTypes?.map { it.toString() } ?: emptyList(),
                    playmodeEligibility = item.playmodeEligibility?.let { BrushConverterUtils.convertPlaymodeEligibility(it) },
                    onDemandTiers = BrushConverterUtils.convertOnDemandTiers(item.contentTiers)
                ),
                metadataList = trackList
            )
        }
    }

    /**
     * The tile's metadataList is the caller's list itself, so entries appended by earlier calls
     * with the same list appear in this tile too.
     */
    private fun convertTrack(track: Track, contentMetadataList: MutableList<ContentMetadata>): PreviewTileModel? {
        val selectedImage = track.images.getOriginalArtOrDefault()
        val previewItemList = mutableListOf<PreviewItem>()
        return if (isValidTrack(track)) {
            val concatenatedArtistName = track.concatenatedArtistName
            val widgetTitle = track.title
            val widgetImageUrl = selectedImage?.src
            val sourceId = track.asin

            previewItemList.add(
                createPreviewItem(
                    concatenatedArtistName = concatenatedArtistName,
                    track = track,
                    trackList = contentMetadataList,
                    widgetTitle = widgetTitle,
                    widgetImage = widgetImageUrl,
                    sourceId = sourceId
                )
            )
            // last() refers to the TrackMetadata that createPreviewItem appended just above, never
            // to an older entry.
            PreviewTileModel(
                viewId = track.blockRef,
                previewItems = previewItemList,
                contentType = 2,
                metadata = contentMetadataList.last(),
                metadataList = contentMetadataList
            )
        } else {
            null
        }
    }
    /**
     * Has a side effect: the track's metadata is appended to trackList before the item is
     * returned, and callers rely on that ordering.
     */
    private fun createPreviewItem(
        concatenatedArtistName: String,
        track: Track,
        trackList: MutableList<ContentMetadata>,
        widgetTitle: String,
        widgetImage: String?,
        sourceId: String
    ): PreviewItem {
        // The cache read happens while holding the LikesServiceProxy monitor. A missing cache
        // manager or an unknown asin counts as not liked.
        val isLiked = synchronized(LikesServiceProxy) {
            LikesStateCacheManager.getInstance()?.get(track.asin) ?: false
        }
        val album = track.album
        // When the track has no original or 16:9 image, the album's first image is used, else an
        // empty string. Otherwise the track's original art is preferred.
        val selectedImage = if (track.filterImages()?.firstOrNull() == null) {
            album?.images?.firstOrNull()?.src ?: ""
        } else track.images.getOriginalArtOrDefault()?.src
        val artist = track.artists?.firstOrNull()
        val metadata = createTrackMetadata(track, selectedImage, album, artist)
        // With no artist image, the artist slot reuses the track image chosen above.
        val microInfo = artist?.images?.firstOrNull()?.src ?: selectedImage
        trackList.add(metadata)
        return PreviewItem(
            trackTitle = track.title,
            artistTitle = artist?.name,
            concatenatedArtistTitle = concatenatedArtistName,
            widgetTitle = widgetTitle,
            artistAsin = artist?.asin,
            isLiked = isLiked,
            artistImageUrl = microInfo,
            widgetImageUrl = widgetImage,
            trackImageUrl = selectedImage,
            widgetAsin = sourceId,
            artistFollowsTotal = artist?.followerCountText
        )
    }

    /**
     * Builds the playable metadata for one track. Missing flags default to false and a missing
     * asset type defaults to AUDIO.
     */
    private fun createTrackMetadata(
        track: Track,
        imageUrl: String?,
        album: Album?,
        artist: Artist?
    ): TrackMetadata {
        // This may remove entries from the track's own contentEncodings list, because the list is
        // changed rather than copied.
        val encodingSet = removeImmersiveEncoding(track.contentEncoding)
        val assetQualities = BrushConverterUtils.convertAssetQualityPage(track.assetQualities ?: emptyList())
        // The duration is taken as seconds, so 245 becomes 245000 ms and a missing duration
        // becomes 0. longValueExact throws if the value has a fractional part or does not fit in a
        // long.
        val durationMillis = TimeUnit.SECONDS.toMillis(track.duration?.longValueExact() ?: 0).toInt()
        val includesMicroInfo = true

        return TrackMetadata(
            viewId = track.blockRef,
            uri = ContentPlaybackUtils.getTrackUri(track.asin),
            asin = track.asin,
            title = track.title,
            imageUrl = imageUrl,
            albumAsin = album?.asin,
            albumTitle = album?.title,
            artistAsin = artist?.asin,
            artistTitle = artist?.name,
            isInLibrary = track.isInLibrary ?: false,
            isOwned = track.isOwned ?: false,
            isExplicit = track.parentalControls?.hasExplicitLanguage == true,
            supportedTiers = BrushConverterUtils.convertTiers(track.contentTiers),
            assetType = (track.assetType ?: AssetType.AUDIO).toString(),
            assetQuality = assetQualities,
            duration = durationMillis,
            contentEncodings = encodingSet,
            playmodeEligibility = track.playmodeEligibility?.let {
                BrushConverterUtils.convertPlaymodeEligibility(it)
            },
            onDemandTiers = BrushConverterUtils.convertOnDemandTiers(track.contentTiers),
            isPreview = includesMicroInfo
        )
    }

    /**
     * Joins at most the first three contributors with ", ". With four or more it returns, for
     * example, "A, B, C and more". With three or fewer the joined text is discarded and the first
     * track artist's name is returned, or "" if there is none.
     */
    private fun concatenateArtistNames(artistNames: List<String>, trackArtists: List<Artist>): String {
        val stringBuilder = StringJoiner(", ")
        artistNames.stream().limit(3).forEach {
            stringBuilder.add(it)
        }

        // True only when there are more than three contributor names.
        if (shouldAddAndMoreText(artistNames)) {
            return "$stringBuilder and more"
        }

        return trackArtists.firstOrNull()?.name ?: ""
    }

    private fun shouldAddAndMoreText(artistNames: List<String>): Boolean {
        return artistNames.size > 3
    }

    /**
     * The image check uses filterImages, so a track whose only images are of other types is
     * rejected even when it has images.
     */
    private fun isValidTrack(track: Track): Boolean {
        val filteredImageList = track.filterImages()
        val artist = track.artists?.firstOrNull()
        return track.asin != null
                && track.title != null
                && (track.concatenatedArtistName != null || artist?.name != null)
                && !filteredImageList.isNullOrEmpty()
    }

    /**
     * Collects the src of ORIGINAL_ART images and falls back to SIXTEEN_BY_NINE images only when
     * that result is empty. Null images and null srcs are skipped, and the result is null when
     * images itself is null.
     */
    private fun Track.filterImages(): List<String>? {
        var filteredImageList: List<String>? = images?.filter {
            it?.type == ImageType.ORIGINAL_ART
        }?.mapNotNull { it?.src }
        if (filteredImageList.isNullOrEmpty()) {
            filteredImageList = images?.filter {
                it?.type == ImageType.SIXTEEN_BY_NINE
            }?.mapNotNull {
                it?.src
            }
        }
        return filteredImageList
    }

    /**
     * With spatial audio enabled, "immersive" is removed. Otherwise "atmosAvailable" and
     * "ra360Available" are removed. Each remove call takes out only the first matching entry, and
     * a null list is returned unchanged.
     */
    private fun removeImmersiveEncoding(contentEncodings: MutableList<String>?): MutableList<String>? {
        if (AmazonApplication.getCapabilities().isSpatialAudioEnabled(AmazonApplication.getContext())
            && contentEncodings != null) {
            if (contentEncodings.contains("immersive")) {
                contentEncodings.remove("immersive")
            }
        } else {
            if (contentEncodings?.contains("atmosAvailable") == true) {
                contentEncodings.remove("atmosAvailable")
            }
            if (contentEncodings?.contains("ra360Available") == true) {
                contentEncodings.remove("ra360Available")
            }
        }
        return contentEncodings
    }
}

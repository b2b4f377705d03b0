/*
 * Builds a DescriptiveRowItemModel for a plain track row from a MusicTrack. Any other item, or a
 * track with no metadata from LibraryContentMetadataConverter, yields null. Encoding and immersive
 * badge texts come from ContentEncodingDecoder, read from the track's content encodings. The row
 * number depends on TrackModelConfiguration, and the download state comes from
 * TrackDownloadStateModelConverter.
 */
package com.amazon.mp3.catalog.fragment.converter

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.baseviews.model.configuration.TrackModelConfiguration
import com.amazon.mp3.brush.converters.TrackDownloadStateModelConverter
import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.prime.PrimePlaylistTracksTable
import com.amazon.mp3.util.ContentEncodingDecoder
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.DescriptiveRowItemModel
import com.amazon.music.views.library.models.SlotNumber
import com.amazon.music.views.library.models.base.BaseViewModel

class LibraryDescriptiveRowItemConverter : SingleBaseModelConverter<AbstractItem> {
    override fun convert(data: AbstractItem): BaseViewModel? {
        // No position is passed here, unlike in the collapsible converter.
        val metadata = LibraryContentMetadataConverter.convert(data)
        return if (metadata != null && data is MusicTrack) convertTrack(data, metadata) else null
    }

    private fun convertTrack(
        track: MusicTrack,
        metadata: ContentMetadata
    ): DescriptiveRowItemModel {
        val encodingBadgeModel =
            ContentEncodingDecoder.getEncodingBadgeModel(
                track.getContentEncodings(), AmazonApplication.getContext(),
                8
            )

        val immersiveBadgeModel =
            ContentEncodingDecoder.getImmersiveContentBadgeModel(
                track.getContentEncodings(), AmazonApplication.getContext(),
                8
            )

        // When track numbers are shown, the stored trackNum is shifted down by one, so track 1
        // gets rowNumber 0. Otherwise rowNumber is null.
        val trackNumber = TrackModelConfiguration().shouldShowTrackNumber().let {
            if (it) {
                track.trackNum.toInt() - 1
            } else
                null
        }
        val title = track.title
        val duration = track.duration.toString()
        val showLyricsIcon = track.hasLyrics()
        // This value is the encoding badge text and is passed on as stereoBadgeText.
        val isExplicit = encodingBadgeModel.badgeText
        val badge = immersiveBadgeModel.badgeText
        val slotNumber = SlotNumber.ONE

        // 7 for video assets and 2 for every other asset type, the same as the collapsible
        // converter's track rows.
        val dmsActionType = if (track.assetType == PrimePlaylistTracksTable.AssetType.VIDEO) {
            7
        } else {
            2
        }

        val isInLibrary = track.isInLibrary
        val isDownloadOptionRedundant = track.isInLibrary
        val showDownloadButton = !isDownloadOptionRedundant

        // Badging turns on only when either badge text is non-empty. The secondary line is always
        // empty, and the add control is enabled only for tracks that are not in the library.
        return DescriptiveRowItemModel(
            rowNumber = trackNumber,
            primaryText = title,
            secondaryText1 = "",
            time = duration,
            hasLyricsAvailable = showLyricsIcon,
            shouldShowBadging = !isExplicit.isNullOrEmpty() || !badge.isNullOrEmpty(),
            stereoBadgeText = isExplicit,
            spatialBadgeText = badge,
            hasBadgeError = false,
            showExplicitBadge = true,
            slotNumber = slotNumber,
            contentType = dmsActionType,
            metadata = metadata,
            isInLibrary = isInLibrary,
            enableAdd = showDownloadButton,
            downloadStateModel = TrackDownloadStateModelConverter().convert(track.downloadState),
            isLiked = track.isLiked
        )
    }
}

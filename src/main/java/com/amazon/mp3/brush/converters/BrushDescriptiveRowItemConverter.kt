/*
 * Turns a Brush entity into a list row model for a track; only Track entities produce a row, and
 * any other entity, or a track without an ASIN, gives null. For each track it looks for a matching
 * library MusicTrack. It uses the supplied collection cache when that cache holds MusicTrack
 * children, and a Cirrus library item factory otherwise. From that entity it reads ownership,
 * library, download, album and sort data. It merges those values with the Brush fields and the
 * parent configuration's album metadata into TrackMetadata. It then wraps that metadata, with
 * badge, slot and icon choices, in a DescriptiveRowItemModel.
 */
package com.amazon.mp3.brush.converters

import android.text.TextUtils
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.baseviews.model.configuration.ModelConfiguration
import com.amazon.mp3.baseviews.model.configuration.TrackModelConfiguration
import com.amazon.mp3.cache.CollectionCache
import com.amazon.mp3.cache.UserSubscriptionCache
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory
import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.mp3.util.ContentEncodingDecoder
import com.amazon.mp3.util.extensions.getContentMetadata
import com.amazon.music.find.converter.model.MusicSearchTrack
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.DescriptiveRowItemModel
import com.amazon.music.views.library.models.DisplayState
import com.amazon.music.views.library.models.SlotNumber
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.musicensembleservice.brush.Entity
import com.amazon.musicensembleservice.brush.Track
import java.util.concurrent.TimeUnit

/**
 * Converter to convert Brush Tracks to [DescriptiveRowItemModel]
 */
class BrushDescriptiveRowItemConverter(
  private val modelConfiguration: ModelConfiguration? = null,
  private val parentModelConfiguration: ModelConfiguration? = null,
  private val cache: CollectionCache<*, *>? = null
) : SingleBaseModelConverter<Entity> {

  /**
   * Entry point for the converter interface; it delegates with no destination metadata.
   */
  override fun convert(data: Entity): BaseViewModel? {
    return convert(data = data, destMetadata = null)
  }

  fun convert(data: Entity, destMetadata: List<ContentMetadata?>?): BaseViewModel? {
    return when (data) {
      is Track -> convertTrack(data)
      else -> null
    }
  }

  private fun convertTrack(item: Track): DescriptiveRowItemModel? {
    // When the track has no ASIN the let block never runs and the conversion returns null.
    return item.asin?.let { trackAsin ->
      val album = item.album
      val artist = item.artists?.firstOrNull()
      // row type: 7 for video rows, 2 for track rows
      val type = if (item.assetType == "VIDEO") {
        7
      } else {
        2
      }
      val trackId = (item as? MusicSearchTrack)?.trackId
      // With no cache, childClass() gives null, the comparison fails and the factory lookup is
      // used; mediaEntity can still be null if neither source yields a track.
      val mediaEntity = if (cache?.childClass() == MusicTrack::class.java) {
        cache.getChildItem(trackAsin) as? MusicTrack
      } else {
        CirrusSourceLibraryItemFactory(AmazonApplication.getContext()).getTrackForAsin(trackAsin)
      }

      // Both ownership flags default to false when no library entity was found.
      val isInLibrary = mediaEntity?.ownershipStatus?.isInLibrary ?: false
      val isNightwingOnly = UserSubscriptionCache.isNightwingOnly(
        Feature.album_detail_performance_improvements_phase1B.isEnabled(true)
      )
      val isOwned = mediaEntity?.ownershipStatus?.isOwned ?: false
      val contentEncodings = ContentEncodingDecoder.loadFrom(item.contentEncoding)
      val contentEncodingBadge = ContentEncodingDecoder.getEncodingBadgeModel(
        contentEncodings,
        AmazonApplication.getContext(),
        8
      )
      val immersiveContentBadge = ContentEncodingDecoder.getImmersiveContentBadgeModel(
        contentEncodings,
        AmazonApplication.getContext(),
        8
      )
      val parentModel = parentModelConfiguration.getContentMetadata()
      // For album fields the library entity wins, then the parent metadata if it is AlbumMetadata,
      // then the Brush album. Duration is stored in milliseconds, so 215 s becomes 215000, and a
      // missing duration counts as 0.
      val metadata = TrackMetadata(
        item.blockRef,
        cache?.getChildUri(trackAsin) ?: ContentPlaybackUtils.getTrackUri(trackAsin),
        tags = null,
        asin = trackAsin,
        title = item.title,
        albumAsin = mediaEntity?.albumAsin ?: if (parentModel is AlbumMetadata) parentModel.asin else album?.asin,
        albumTitle = mediaEntity?.albumName ?: if (parentModel is AlbumMetadata) parentModel.title else album?.title,
        albumArtistTitle = album?.artists?.firstOrNull()?.name,
        artistTitle = item.concatenatedArtistName,
        artistAsin = artist?.asin,
        popularity = item.popularity?.toDouble(),
        isInLibrary = isInLibrary,
        isOwned = isOwned,
        downloadState = mediaEntity?.downloadState,
        isExplicit = if (type != 7) {
          // Audio rows are explicit only when parental controls report explicit language; missing
          // controls count as not explicit.
          item.parentalControls?.isHasExplicitLanguage == true
        } else {
          true // ensure we display an explicit badge in video track rows
        },
        trackPosition = item.trackNumber.toInt(),
        supportedTiers = BrushConverterUtils.convertTiers(item.contentTiers),
        assetType = item.assetType ?: "AUDIO",
        assetQuality = BrushConverterUtils.convertAssetQuality(item.assetQualities ?: emptyList()),
        duration = TimeUnit.SECONDS.toMillis(item.duration ?: 0).toInt(),
        trackId = trackId,
        hasLyrics = item.isHasLyrics ?: false,
        contentEncodings = item.contentEncoding,
        sortTitle = mediaEntity?.sortTitle ?: item.title,
        playmodeEligibility = BrushConverterUtils.convertPlaymodeEligibility(item.playmodeEligibility),
        onDemandTiers = BrushConverterUtils.convertOnDemandTiers(item.contentTiers),
        containerMetadata = album?.let { BrushConverterUtils.getAlbumMetadata(it, parentModelConfiguration) } ?: parentModel as? AlbumMetadata
      )
      // Falls back to a default TrackModelConfiguration when none was given or the given one is
      // another configuration type.
      val trackModelConfig = (modelConfiguration as? TrackModelConfiguration) ?: TrackModelConfiguration()
      val shouldShowAlbumArtist = trackModelConfig.shouldShowAlbumTrackNumber(
        metadata.parentEligibilities
      )
      // Example: on an album page with artist "A & B" and album artist "A", the row shows "A & B".
      // With equal names, or off an album page, it shows "". The trailing elvis also turns a null
      // artistTitle into "".
      val artistTitle = if (parentModel is AlbumMetadata && metadata.artistTitle != metadata.albumArtistTitle) {
        metadata.artistTitle // show artist name if it differs from the album artist name
      } else {
        "" // hide the artist title in the row (indicated by "" and not null)
      } ?: ""
      // The index is trackNumber minus one, so track 3 gives 2, and it is null unless the
      // configuration allows track numbers. Duration goes in as plain seconds, unlike the
      // milliseconds in metadata. The tier flag needs a non-empty tier list and isNightwingOnly
      // false.
      DescriptiveRowItemModel(
        if (shouldShowAlbumArtist) item.trackNumber.toInt() - 1 else null,
        item.title,
        artistTitle,
        "",
        "",
        (item.duration ?: 0).toString(),
        item.isHasLyrics ?: false,
        true,
        contentEncodingBadge.badgeText,
        immersiveContentBadge.badgeText,
        false,
        DisplayState.NORMAL,
        null,
        if (TextUtils.isEmpty(artistTitle)) {
          // Empty artist text selects slot one; any artist text selects slot two below.
          SlotNumber.ONE
        } else {
          SlotNumber.TWO
        },
        trackModelConfig.shouldShowRowStationIcon(isOwned),
        trackModelConfig.shouldShowRowCta(metadata, metadata.parentEligibilities),
        item.commentary?.displayText,
        false,
        false,
        item.blockRef,
        type,
        metadata,
        isInLibrary,
        !isNightwingOnly && item.contentTiers.isNotEmpty(),
        TrackDownloadStateModelConverter().convert(mediaEntity?.downloadState)
      )
    }
  }
}

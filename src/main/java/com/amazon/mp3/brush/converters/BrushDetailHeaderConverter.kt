/*
 * Builds detail page header models from Brush entities: albums become a
 * CollectionDetailHeaderModel and artists an ArtistDetailHeaderModel. Any other entity, or an
 * artist without an ASIN, gives null. Album headers take their metadata, action icons and
 * on-demand badge from shared album utilities and the given album cache. Artist headers build
 * their own ArtistMetadata and choose action icons from a platform capability. Both read their
 * label text from the supplied context's string resources.
 */
package com.amazon.mp3.brush.converters

import android.content.Context
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.baseviews.model.configuration.ModelConfiguration
import com.amazon.mp3.brush.AllAccessPlaylistsUtils
import com.amazon.mp3.cache.AlbumCache
import com.amazon.mp3.catalog.fragment.converter.BauhausDetailHeaderTextUtil
import com.amazon.mp3.detailpages.album.util.AlbumDetailPageHeaderUtil
import com.amazon.mp3.environment.MusicTerritory
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.models.ArtistDetailHeaderModel
import com.amazon.music.views.library.models.CollectionDetailHeaderModel
import com.amazon.music.views.library.models.DownloadStateModel
import com.amazon.music.views.library.models.PageHeaderActionIconModel
import com.amazon.music.views.library.models.PageHeaderModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.musicensembleservice.brush.Album
import com.amazon.musicensembleservice.brush.Artist
import com.amazon.musicensembleservice.brush.Entity

/**
 * Converter to convert Brush entities to [PageHeaderModel]
 */
class BrushDetailHeaderConverter(
  private val context: Context,
  private val modelConfiguration: ModelConfiguration?,
  private val albumCache: AlbumCache?
) : SingleBaseModelConverter<Entity> {

  override fun convert(data: Entity): BaseViewModel? {
    return when (data) {
      is Album -> convertAlbum(data)
      is Artist -> convertArtist(data)
      else -> null
    }
  }

  /**
   * Always returns a header; the download state is fixed at NO_STATE with zero progress. The same
   * album metadata feeds both the header metadata and the badge text.
   */
  private fun convertAlbum(data: Album): PageHeaderModel {
    val albumMetadata = BrushConverterUtils.getAlbumMetadata(data, modelConfiguration, albumCache)
    return CollectionDetailHeaderModel(
      viewReferenceId = data.blockRef,
      labelText = context.getString(R.string.dmusic_library_item_name_album),
      primaryTitle = data.title,
      primaryTitleViewId = R.id.AlbumName,
      secondaryTitle = data.concatenatedArtistName,
      tertiaryTitle = BauhausDetailHeaderTextUtil.getSecondaryText(data),
      text4 = null,
      actionIcons = AlbumDetailPageHeaderUtil.generateCatalogAlbumDetailHeaderIcons(data, modelConfiguration, albumCache),
      metadata = albumMetadata,
      downloadStateModel = DownloadStateModel(
        downloadState = DownloadStateModel.DownloadState.NO_STATE,
        downloadProgress = 0
      ),
      artworkUrl = data.image.url,
      labelBadgeText = AllAccessPlaylistsUtils.getOnDemandBadging(albumMetadata)
    ).apply {
      // Assigned after construction through apply; the value comes from the capabilities check,
      // which is given whether the feature gate is enabled.
      isSonicRushEnabled = AmazonApplication.getCapabilities().shouldShowSRPageHeaders(
        Feature.album_detail_performance_improvements_phase1B.isEnabled(true)
      )
    }
  }

  private fun convertArtist(data: Artist): PageHeaderModel? {
    // Without an ASIN no header is built and null is returned.
    return data.asin?.let { asin ->
      val artistMetadata = ArtistMetadata(
        viewId = data.blockRef,
        uri = ContentPlaybackUtils.getArtistUri(data.asin),
        stationKey = data.artistStationKey,
        asin = data.asin,
        name = data.primaryTitle,
        title = data.name,
        isFollowing = data.isIsFollowing ?: false
      )
      // True only when the territory of residence matches Japan; it is passed to the header as the
      // title-caps override flag.
      val overrideTitleCaps = shouldOverrideTitleCaps()
      ArtistDetailHeaderModel(
        data.blockRef,
        context.resources.getString(R.string.dmusic_library_item_name_artist),
        data.primaryTitle,
        overrideTitleCaps,
        data.followerCountText,
        com.amazon.music.find.R.id.follower_count_text,
        data.heroImage?.url,
        data.image?.url,
        data.name,
        data.isIsFollowing ?: false,
        artistMetadata,
        if (AmazonApplication.getCapabilities().isEntityPlaylistSupported()) {
          PageHeaderActionIconModel.generateArtistActionIconModels(arrayOf(
            PageHeaderActionIconModel.ActionType.PLAY,
            PageHeaderActionIconModel.ActionType.SHUFFLE
          ))
        } else {
          PageHeaderActionIconModel.generateArtistActionIconModels()
        }
      )
    }
  }

  /**
   * The comparison ignores case, so a territory string that differs only in letter case still
   * matches.
   */
  private fun shouldOverrideTitleCaps() = MusicTerritory.JAPAN.value.equals(
    AccountDetailUtil.getMusicTerritoryOfResidence(),
    true
  )
}

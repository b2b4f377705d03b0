/*
 * Converts catalog response models from the ensemble service, search and page APIs into the app's
 * own types: access-tier sets, explicit-content flags, asset-quality lists, playmode eligibility,
 * podcast deep links and playlist or album view metadata. Album and playlist metadata builders run
 * the tier and eligibility converters on the same tier list, so one list feeds both supported and
 * on-demand tiers. Album builders take library state from an AlbumCache when one is given and
 * otherwise query the media content provider. They fall back to a content URI built from an id
 * derived from asin and title. The object holds no state of its own, so calls need no particular
 * order.
 */
package com.amazon.mp3.brush.converters

import java.text.SimpleDateFormat
import java.util.Date
import android.net.Uri

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.baseviews.model.configuration.ModelConfiguration
import com.amazon.mp3.cache.AlbumCache
import com.amazon.mp3.catalog.fragment.datasource.DBQueryUtil
import com.amazon.mp3.detailpages.album.util.AlbumDetailPageHeaderUtil
import com.amazon.mp3.library.item.Album as LibraryAlbum
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.mp3.prime.PrimePlaylistUtil
import com.amazon.mp3.prime.browse.metadata.CatalogStatusTiers
import com.amazon.mp3.search.SearchItemUtils
import com.amazon.mp3.util.IdGenerator
import com.amazon.mp3.util.extensions.getContentMetadata
import com.amazon.music.find.api.util.RelatedEntityUtil
import com.amazon.music.find.converter.model.MusicSearchArtist
import com.amazon.music.find.converter.model.MusicSearchTrack
import com.amazon.music.media.auto.util.BrushConverterUtil
import com.amazon.music.platform.data.eligibility.PlaymodeEligibility
import com.amazon.music.platform.data.subscription.SubscriptionType
import com.amazon.music.storeservice.model.AssetQualityItem
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.models.HorizontalTileModel
import com.amazon.music.views.library.models.SectionGridViewModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.musicensembleservice.brush.Album
import com.amazon.musicensembleservice.brush.AssetQuality
import com.amazon.musicensembleservice.brush.Block
import com.amazon.musicensembleservice.brush.Entity
import com.amazon.musicensembleservice.brush.ParentalControls
import com.amazon.musicensembleservice.brush.PlaybackContainer
import com.amazon.musicensembleservice.brush.Playlist
import com.amazon.podcast.deeplinks.Deeplinks

object BrushConverterUtils : BrushConverterUtil {

  /**
   * Brush dates are epoch millis; the podcast models take them as the date-time strings the
   * podcast views parse ("yyyy-MM-dd'T'HH:mm:ss'Z'").
   */
  fun convertDate(epochMillis: Long?): String? =
      epochMillis?.let { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(Date(it)) }

  /**
   * Unrecognised tier strings are ignored and repeats collapse in the set, so an empty list yields
   * an empty set; for example ["PRIME", "MUSIC_SUBSCRIPTION", "KATANA", "PRIME"] gives {PRIME,
   * HAWKFIRE}, because KATANA has no mapping here.
   */
  override fun convertTiers(tiers: List<String>): Set<com.amazon.music.ContentAccessType> {
    val set = HashSet<com.amazon.music.ContentAccessType>()
    tiers.forEach { tier ->
      when(tier) {
        "FREE_ON_DEMAND_PLAYABLE" -> set.add(com.amazon.music.ContentAccessType.NIGHTWING_ONDEMAND_PLAYABLE)
        "MUSIC_SUBSCRIPTION" -> set.add(com.amazon.music.ContentAccessType.HAWKFIRE)
        "FREE" -> set.add(com.amazon.music.ContentAccessType.NIGHTWING)
        "PRIME" -> set.add(com.amazon.music.ContentAccessType.PRIME)
        "SONIC_RUSH_ON_DEMAND_PLAYABLE" -> set.add(com.amazon.music.ContentAccessType.SONIC_RUSH_ONDEMAND_PLAYABLE)
        "SONIC_RUSH" -> set.add(com.amazon.music.ContentAccessType.SONIC_RUSH)
      }
    }
    return set
  }

  /**
   * A null list makes every flag false. The arguments are positional, so their order must match
   * the CatalogStatusTiers constructor.
   */
  @JvmStatic
  fun convertToCatalogStatusTiers(tiers: List<String>?): CatalogStatusTiers {
    return CatalogStatusTiers(
      tiers?.contains("PRIME") ?: false,
      tiers?.contains("MUSIC_SUBSCRIPTION") ?: false,
      tiers?.contains("FREE") ?: false,
      tiers?.contains("FREE_ON_DEMAND_PLAYABLE") ?: false,
      tiers?.contains("SONIC_RUSH") ?: false,
      tiers?.contains("SONIC_RUSH_ON_DEMAND_PLAYABLE") ?: false,
    )
  }

  /**
   * Unlike convertTiers, this maps KATANA (to MUSIC_HD) and ignores the two on-demand flags, which
   * convertOnDemandTiers handles.
   */
  override fun convertContentTiers(eligibilityFlags: List<String>): Set<SubscriptionType> {
    val set = HashSet<SubscriptionType>()
    eligibilityFlags.forEach { tier ->
      when(tier) {
        "KATANA" -> set.add(SubscriptionType.MUSIC_HD)
        "MUSIC_SUBSCRIPTION" -> set.add(SubscriptionType.MUSIC_UNLIMITED)
        "FREE" -> set.add(SubscriptionType.FREE)
        "PRIME" -> set.add(SubscriptionType.PRIME)
        "SONIC_RUSH" -> set.add(SubscriptionType.SONIC_RUSH)
      }
    }
    return set
  }

  /**
   * Only the two on-demand flags count, so ["PRIME", "FREE_ON_DEMAND_PLAYABLE"] gives {FREE}.
   * Callers pass the same contentTiers list here and to convertTiers.
   */
  override fun convertOnDemandTiers(onDemandFlags: List<String>): Set<SubscriptionType> {
    val set = HashSet<SubscriptionType>()
    onDemandFlags.forEach { tier ->
      when(tier) {
        "SONIC_RUSH_ON_DEMAND_PLAYABLE" -> set.add(SubscriptionType.SONIC_RUSH)
        "FREE_ON_DEMAND_PLAYABLE" -> set.add(SubscriptionType.FREE)
      }
    }
    return set
  }

  /**
   * The result always has exactly two entries, HAWKFIRE from the MUSIC_SUBSCRIPTION controls and
   * PRIME from the PRIME controls, and any other tiers in the input are dropped.
   */
  override fun convertExplicitMap(parentalControlsMap: Map<String, ParentalControls>): Map<com.amazon.music.ContentAccessType, Boolean> {
    val resultMap: MutableMap<com.amazon.music.ContentAccessType, Boolean> = HashMap(2)

    resultMap[com.amazon.music.ContentAccessType.HAWKFIRE] =
      getExplicitValueForTier(parentalControlsMap, "MUSIC_SUBSCRIPTION")
    resultMap[com.amazon.music.ContentAccessType.PRIME] =
      getExplicitValueForTier(parentalControlsMap, "PRIME")

    return resultMap
  }

  /**
   * The containsKey check keeps getValue from throwing NoSuchElementException, so a tier missing
   * from the map reads as not explicit.
   */
  fun getExplicitValueForTier(
    parentalControlsMap: Map<String, ParentalControls>,
    tier: String
  ): Boolean {
    return parentalControlsMap.containsKey(tier) && parentalControlsMap.getValue(
      tier
    ).isHasExplicitLanguage
  }

  /**
   * The background variants for episode and show build deep links through Deeplinks.episode and
   * Deeplinks.podcast, while the plain variants use the top1Recommender play links. Both take the
   * same ids and optional titles.
   */
  override fun getPodcastEpisodeBackgroundTarget(
    showCatalogId: String,
    catalogId: String,
    showTitle: String?,
    title: String?
  ) : String {
    return Deeplinks.episode(showCatalogId, catalogId, showTitle, title)
  }

  override fun getPodcastEpisodeTarget(
    showCatalogId: String,
    catalogId: String,
    showTitle: String?,
    title: String?
  ) : String {
    return Deeplinks.top1RecommenderEpisodePlay(showCatalogId, catalogId, showTitle, title)
  }

  override fun getPodcastShowBackgroundTarget(showId: String, showTitle: String?) : String {
    return Deeplinks.podcast(showId, showTitle)
  }

  override fun getPodcastShowTarget(showId: String, showTitle: String?) : String {
    return Deeplinks.top1RecommenderShowPlay(showId, showTitle)
  }

  /**
   * Size and order are kept, and a null pid or quality becomes an empty string instead of failing.
   */
  override fun convertAssetQuality(museAssetQualityList: List<AssetQuality>): List<com.amazon.music.models.AssetQuality> {
    return museAssetQualityList.map { assetQuality ->
      com.amazon.music.models.AssetQuality(assetQuality.pid ?: "", assetQuality.quality ?: "")
    }.toList()
  }

  /**
   * The playbackId object is stringified, so the result matches the pid strings from
   * convertAssetQuality.
   */
  override fun convertAssetQualityPage(pageAssetQualityList: List<com.amazon.music.page.api.model.AssetQuality>): List<com.amazon.music.models.AssetQuality> {
    return pageAssetQualityList.map { assetQuality ->
      com.amazon.music.models.AssetQuality(assetQuality.playbackId?.toString() ?: "", assetQuality.quality ?: "")
    }.toList()
  }

  /**
   * A null input list gives an empty list, unlike the two overrides above, which need a non-null
   * list.
   */
  fun convertAssetQualityItem(museAssetQualityItemList: List<AssetQualityItem>?): List<com.amazon.music.models.AssetQuality> {
    return museAssetQualityItemList?.map { assetQuality ->
      com.amazon.music.models.AssetQuality(assetQuality.pid ?: "", assetQuality.quality ?: "")
    }?.toList() ?: emptyList()
  }

  override fun convertPlaymodeEligibility(playmodeEligibility: com.amazon.music.search.PlaymodeEligibility) = PlaymodeEligibility(
    isOnDemandPlayable = playmodeEligibility.isOnDemandPlayable,
    isStationFromAnythingPlayable = playmodeEligibility.isStationFromAnythingPlayable,
    shuffleType = playmodeEligibility.shuffleType,
  )

  /**
   * This is the only overload that accepts null, and it returns null for it, so the result can
   * pass straight into metadata fields that allow a missing eligibility.
   */
  @JvmStatic
  fun convertPlaymodeEligibility(playmodeEligibility: com.amazon.musicensembleservice.PlaymodeEligibility?) = playmodeEligibility?.let {
      PlaymodeEligibility(
          isOnDemandPlayable = it.isOnDemand,
          isStationFromAnythingPlayable = it.isSfa,
          shuffleType = it.shuffleType
      )
  }

  override fun convertPlaymodeEligibility(playmodeEligibility: com.amazon.music.page.api.model.PlaymodeEligibility) = PlaymodeEligibility(
    isOnDemandPlayable = playmodeEligibility.onDemand,
    isStationFromAnythingPlayable = playmodeEligibility.sfa,
    shuffleType = playmodeEligibility.shuffleType.toString(),
  )

  /**
   * Only Playlist containers produce metadata, and any other container type gives null.
   */
  fun getContainerMetadata(playbackContainer: PlaybackContainer, blockRef: String?): ContentMetadata? {
    when (playbackContainer.container) {
      is Playlist -> {
        return BrushConverterUtils.getPlaylistMetadata(playbackContainer.container as Playlist, blockRef)
      }
    }
    return null
  }

  /**
   * blockRef becomes the view id, and a null owned flag counts as not owned. contentTiers feeds
   * both the supported and the on-demand tier sets.
   */
  private fun getPlaylistMetadata(playlist: Playlist, blockRef: String?): ContentMetadata {
    return PlaylistMetadata(
      blockRef,
      ContentPlaybackUtils.getPlaylistUri(playlist.asin),
      asin = playlist.asin,
      supportedTiers = convertTiers(playlist.contentTiers),
      contentTypes = playlist.contentTypes,
      isAllOwned = playlist.isIsOwned ?: false,
      onDemandTiers = convertOnDemandTiers(playlist.contentTiers),
      playmodeEligibility = convertPlaymodeEligibility(playlist.playmodeEligibility),
    )
  }

  /**
   * Returns null when the track has no related playlist or no usable asin. Supported tiers come
   * from the track itself, not the playlist, and content types are left empty.
   */
  fun getContainerMetadata(searchTrack: MusicSearchTrack): ContentMetadata? {
    val relatedPlaylist = RelatedEntityUtil.getRelatedPlaylist(searchTrack)
    if (relatedPlaylist != null) {
      var playlistAsin = relatedPlaylist.asin
      // Prefer the asin; otherwise fall back to the playlistId when it looks like an asin.
      if (playlistAsin == null && PrimePlaylistUtil.isAsin(relatedPlaylist.playlistId)) {
        playlistAsin = relatedPlaylist.playlistId
      }

      if (playlistAsin != null) {
        return PlaylistMetadata(
          relatedPlaylist.blockRef,
          ContentPlaybackUtils.getPlaylistUri(playlistAsin),
          asin = playlistAsin,
          title = relatedPlaylist.title,
          imageUrl = relatedPlaylist.imageUrl,
          supportedTiers = convertTiers(searchTrack.contentTiers),
          contentTypes = emptyList(),
          playmodeEligibility = relatedPlaylist.playmodeEligibility?.let { convertPlaymodeEligibility(it) }
        )
      }
    }
    return null
  }

  /**
   * A ready-made AlbumMetadata in the model configuration wins outright. Otherwise the metadata is
   * built from the album, taking only the first artist. The URI comes from the cache or from the
   * asin-and-title album id, and isInLibrary is true only when the flag is exactly true, so null
   * counts as false.
   */
  fun getAlbumMetadata(
    album: Album,
    modelConfiguration: ModelConfiguration? = null,
    albumCache: AlbumCache? = null,
  ): AlbumMetadata {
    (modelConfiguration.getContentMetadata() as? AlbumMetadata)?.let {
      return it
    }
    val firstArtist = album.artists?.firstOrNull()
    val albumId = IdGenerator.generateAlbumId(album.asin, album.title)
    val blockRef = album.blockRef
    return AlbumMetadata(
      viewId = blockRef,
      uri = albumCache?.getCollectionUri()
        ?: MediaProvider.Albums.getContentUri("cirrus", albumId),
      asin = album.asin,
      title = album.title,
      imageUrl = album.image?.url,
      artistAsin = firstArtist?.asin,
      artistTitle = firstArtist?.name,
      isInLibrary = album.isIsInLibrary == true,
      supportedTiers = convertTiers(album.contentTiers),
      isExplicit = album.parentalControls.isHasExplicitLanguage,
      trackCount = album.tracksCount.toInt(),
      contentEncodings = album.contentEncoding,
      playmodeEligibility = convertPlaymodeEligibility(album.playmodeEligibility),
      onDemandTiers = BrushConverterUtils.convertOnDemandTiers(album.contentTiers),
    )
  }

  /**
   * A numeric library id is used directly, so "42" becomes 42. A missing or non-numeric id such as
   * "abc" falls back to the generated asin-and-title id before the database lookup.
   */
  fun getAlbumMetadata(downloadedAlbum: LibraryAlbum): AlbumMetadata {
    return getAlbumMetadata(
        downloadedAlbum = downloadedAlbum,
        libraryAlbum = retrieveLibraryAlbumFromDB(
          downloadedAlbum.id?.toLongOrNull() ?: IdGenerator.generateAlbumId(downloadedAlbum.asin, downloadedAlbum.title)
        )
    )
  }

  /**
   * With a cache, library state comes from its collection object and the database is not queried.
   * The URI tries the cache, then the library row, then the generated album URI.
   */
  fun getAlbumMetadata(album: Album, cache: AlbumCache?): AlbumMetadata {
    val libraryAlbum = if (cache != null) cache.getCollectionObject()
        else retrieveLibraryAlbumFromDB(IdGenerator.generateAlbumId(album.asin, album.title))
    val firstArtist = album.artists?.firstOrNull()
    // The flag is negated here, so isFollowed ends up true exactly when the like/add icon
    // should not be shown.
    val shouldShowLikeOrAddIcon = !AlbumDetailPageHeaderUtil.shouldShowLikeOrAddIcon(album, cache)
    val blockRef = album.blockRef
    // isOwned needs a library row that is all owned and holds at least as many tracks as the
    // catalog album lists. For example, a library count of 10 against 12 catalog tracks gives
    // false.
    return AlbumMetadata(
      viewId = blockRef,
      uri = cache?.getCollectionUri()
        ?: libraryAlbum?.contentUri
        ?: getAlbumUri(album),
      asin = album.asin,
      title = album.title,
      imageUrl = album.image?.url,
      artistAsin = firstArtist?.asin,
      artistTitle = firstArtist?.name,
      isInLibrary = libraryAlbum?.isInLibrary == true || album.isIsInLibrary == true,
      isOwned = libraryAlbum != null && libraryAlbum.isAllOwned && libraryAlbum.trackCount >= album.tracks.size,
      isDownloaded = libraryAlbum != null && libraryAlbum.isDownloaded,
      isFollowed = shouldShowLikeOrAddIcon,
      supportedTiers = convertTiers(album.contentTiers),
      isExplicit = album.parentalControls.isHasExplicitLanguage,
      trackCount = album.tracksCount.toInt(),
      contentEncodings = album.contentEncoding,
      playmodeEligibility = convertPlaymodeEligibility(album.playmodeEligibility),
      onDemandTiers = BrushConverterUtils.convertOnDemandTiers(album.contentTiers),
    )
  }

  /**
   * Library values take priority, and the downloaded album fills gaps. Supported tiers are left
   * empty, no view id is set, and trackCount counts the downloaded album's tracks.
   */
  fun getAlbumMetadata(
    downloadedAlbum: LibraryAlbum,
    libraryAlbum: com.amazon.mp3.library.item.Album?
  ): AlbumMetadata {
    return AlbumMetadata(
      uri = libraryAlbum?.contentUri
        ?: getAlbumUri(downloadedAlbum),
      asin = libraryAlbum?.asin ?: downloadedAlbum.asin,
      title = libraryAlbum?.title ?: downloadedAlbum.title,
      artistAsin = libraryAlbum?.artistAsin ?: downloadedAlbum.artistAsin,
      artistTitle = libraryAlbum?.artistName ?: downloadedAlbum.artistName,
      isInLibrary = libraryAlbum?.isInLibrary == true,
      isOwned = libraryAlbum != null && libraryAlbum.isAllOwned && libraryAlbum.trackCount >= downloadedAlbum.tracks.size,
      isDownloaded = libraryAlbum != null && libraryAlbum.isDownloaded,
      supportedTiers = setOf(),
      trackCount = downloadedAlbum.tracks.size,
    )
  }

  /**
   * This uses the same id scheme and "cirrus" authority as retrieveLibraryAlbumFromDB, so the
   * fallback URI points at the row that lookup would query.
   */
  private fun getAlbumUri(album: Album): Uri {
    val albumId = IdGenerator.generateAlbumId(album.asin, album.title)
    return MediaProvider.Albums.getContentUri("cirrus", albumId)
  }

  private fun getAlbumUri(album: LibraryAlbum): Uri {
    val albumId = IdGenerator.generateAlbumId(album.asin, album.title)
    return MediaProvider.Albums.getContentUri("cirrus", albumId)
  }

  /**
   * True only for search artists whose source is the library. Every other entity type is false.
   */
  fun isContentAvailable(entity: Entity): Boolean {
    return entity is MusicSearchArtist && SearchItemUtils.isSourceLibrary(entity.source)
  }

  /**
   * The query runs through the application context's ContentResolver on the calling thread. The
   * result is whatever the cursor conversion returns, which the callers treat as possibly null.
   */
  fun retrieveLibraryAlbumFromDB(albumId: Long): LibraryAlbum? {
    val contentUri = MediaProvider.Albums.getContentUri("cirrus", albumId)
    return DBQueryUtil.convertAlbumDetailCursorToAlbum(
      DBQueryUtil.runAlbumDetailQuery(AmazonApplication.getContext().contentResolver, contentUri, true),
      contentUri,
    )
  }

  /**
   * A hotspot shows in two cases. The first is the first tile (index 0) of a horizontal row tagged
   * as the top search results, when it is an audio track that is neither owned nor on-demand
   * playable. The second is any section grid with that tag, whatever the entity or index.
   */
  fun shouldShowHotSpot(
    model: BaseViewModel,
    sectionData: Block,
    entity: Entity,
    index: Int
  ): Boolean {
    if (model is HorizontalTileModel && sectionData.tags?.contains(
        "hotspot_search_top_results_section"
      ) == true && index == 0 && entity is MusicSearchTrack) {
      if (entity.assetType == "AUDIO") {
        if (entity.playmodeEligibility?.isOnDemand != true && !entity.isIsOwned) {
          return true
        }
      }
    }
    // A tile that fails the track test still returns false here, because this check only accepts
    // SectionGridViewModel.
    return (model is SectionGridViewModel && (sectionData.tags?.contains(
      "hotspot_search_top_results_section"
    ) == true))
  }

  /**
   * Null tags count as false, so only metadata carrying the upsell tag hides the play-type icon.
   */
  fun shouldHidePlayTypeIconForExperiment(contentMetadata: ContentMetadata): Boolean {
    return contentMetadata.tags?.contains("upsell-tag-no-playicon-widget") == true
  }
}

package com.amazon.mp3.detailpages.album.util

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.baseviews.model.configuration.AlbumModelConfiguration
import com.amazon.mp3.baseviews.model.configuration.ModelConfiguration
import com.amazon.mp3.brush.converters.BrushConverterUtils
import com.amazon.mp3.cache.AlbumCache
import com.amazon.mp3.cache.BrushAlbumCacheHelper
import com.amazon.mp3.catalog.fragment.datasource.LikesAndFollowsDBOperations
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.mp3.util.extensions.getContentMetadata
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.models.PageHeaderActionIconModel
import com.amazon.musicensembleservice.brush.Album
import com.amazon.musicensembleservice.brush.Track

/**
 * Helper class for Album Detail Pages to manage and generate header icons for the page.
 */
object AlbumDetailPageHeaderUtil {
    /**
     * Created on first use and then shared by every caller of this object.
     */
    private val configuration by lazy { AlbumModelConfiguration() }

    fun generateCatalogAlbumDetailHeaderIcons(
        album: Album,
        modelConfiguration: ModelConfiguration?,
        asinToCache: AlbumCache?): List<PageHeaderActionIconModel> {
        val metadata = modelConfiguration?.getContentMetadata()
        // An explicit followed state in the metadata wins. The like/cache check runs only when
        // metadata is absent, not AlbumMetadata, or has a null isFollowed.
        val shouldShowLikeOrAddIcon = (metadata as? AlbumMetadata)?.isFollowed?.not() ?: shouldShowLikeOrAddIcon(album, asinToCache)
        // With AlbumMetadata present, a null isOwned counts as not owned and does not fall back to
        // album.isIsOwned.
        val isOwned = if (metadata is AlbumMetadata) metadata.isOwned == true else album.isIsOwned

        return if (Feature.SR_page_headers.isEnabled) {
            val albumMetadata = BrushConverterUtils.getAlbumMetadata(album, modelConfiguration, asinToCache)
            // Catalog pages are always treated as online, so the like icon can appear.
            generateVRAlbumDetailHeaderIcons(albumMetadata, isOwned, shouldShowLikeOrAddIcon, false)
        } else {
            generateAlbumDetailHeaderIcons(album.asin, isOwned, isAddable = shouldShowLikeOrAddIcon, isOffline = false)
        }
    }

    fun generateDownloadedAlbumDetailHeaderIcons(album: com.amazon.mp3.library.item.Album): List<PageHeaderActionIconModel> {
        // Downloaded albums never offer the add icon, and isOffline=true suppresses the like icon
        // as well.
        return if (!Feature.SR_page_headers.isEnabled) {
            generateAlbumDetailHeaderIcons(album.asin, album.isAllOwned, false, isOffline = true)
        } else {
            val albumMetadata = BrushConverterUtils.getAlbumMetadata(album)
            // Ownership from the metadata wins; the album's isAllOwned is used only when it is
            // null.
            val owned = albumMetadata.isOwned ?: album.isAllOwned

            generateVRAlbumDetailHeaderIcons(albumMetadata, owned, false, isOffline = true)
        }
    }

    /**
     *
     * Generate icons to display on an Album detail page header.
     *
     * @param asin the album asin.
     * @param isOwned should we show all albums tracks as fully downloaded and already added to library.
     * @param isAddable should we show an add icon when likes are not shown.
     * @param isOffline if comes from offline part of the application.
     * @return List of PageHeaderActionIconModels to be used to construct
     * the icons on a page header.
     */
    fun generateAlbumDetailHeaderIcons(
            asin: String?, isOwned: Boolean, isAddable: Boolean, isOffline: Boolean) : List<PageHeaderActionIconModel>  {
        val iconList = ArrayList<PageHeaderActionIconModel>()

        // Without an ASIN only play and shuffle are offered
        if(asin.isNullOrEmpty()) {
            iconList.add(PageHeaderActionIconModel(PageHeaderActionIconModel.ActionType.PLAY))
            iconList.add(PageHeaderActionIconModel(PageHeaderActionIconModel.ActionType.SHUFFLE))
            return iconList
        } else if (UserSubscriptionUtil.isNightwingOnly() && !isOwned) {
            iconList.add(PageHeaderActionIconModel(PageHeaderActionIconModel.ActionType.STATION, isEnabled = false))
        } else {
            val addIcon = PageHeaderActionIconModel(PageHeaderActionIconModel.ActionType.ADD)
            val likeIcon = PageHeaderActionIconModel(PageHeaderActionIconModel.ActionType.FAVORITE)

            // When likes are enabled, the add icon never appears, even if isAddable. Offline pages
            // then get neither icon.
            val isShowingLikeIcon = AmazonApplication.getCapabilities().isLikesEverywhereEnabled

            // Order is important
            iconList.add(PageHeaderActionIconModel(PageHeaderActionIconModel.ActionType.PLAY))
            iconList.add(PageHeaderActionIconModel(PageHeaderActionIconModel.ActionType.SHUFFLE))
            if(isShowingLikeIcon) {
                if (!isOffline) {
                    iconList.add(likeIcon)
                }
            } else if (isAddable) {
                iconList.add(addIcon)
            }
            iconList.add(PageHeaderActionIconModel(PageHeaderActionIconModel.ActionType.DOWNLOAD))
        }
        // Share and overflow are appended on every path except the missing-ASIN return, so
        // overflow is always the last entry.
        if (Feature.add_sharing_to_top_level_action.isEnabled) {
            iconList.add(PageHeaderActionIconModel(PageHeaderActionIconModel.ActionType.SHARE))
        }
        iconList.add(PageHeaderActionIconModel(PageHeaderActionIconModel.ActionType.OVERFLOW))

        return iconList
    }

    /**
     * Generate icons to display on an Album detail page header.
     *
     * @param albumMetadata the album metadata.
     * @param isOwned should we show all albums tracks as fully downloaded and already added to library.
     * @param isAddable should we show an add icon when likes are not shown.
     * @param isOffline if comes from offline part of the application.
     * @param isCommentaryEnabled whether commentary is enabled for the album.
     * @return List of PageHeaderActionIconModels to be used to construct
     * the icons on a page header.
     */
    fun generateVRAlbumDetailHeaderIcons(
        albumMetadata: AlbumMetadata?,
        isOwned: Boolean,
        isAddable: Boolean,
        isOffline: Boolean,
        isCommentaryEnabled: Boolean = false
    ): List<PageHeaderActionIconModel> {
        val iconList = ArrayList<PageHeaderActionIconModel>()
        // Null metadata counts as non-premium, though that case returns early below anyway.
        val isPremium = albumMetadata?.let {
            configuration.shouldShowOnDemandCapability(it)
        } ?: false

        // Without an ASIN only play and shuffle are offered
        if (albumMetadata?.asin.isNullOrEmpty()) {
            iconList.add(PageHeaderActionIconModel(PageHeaderActionIconModel.ActionType.PLAY))
            iconList.add(PageHeaderActionIconModel(PageHeaderActionIconModel.ActionType.SHUFFLE))
            return iconList
        }

        val isNightWingOnly = UserSubscriptionUtil.getUserSubscription().isNightwingOnly
        val showShare = configuration.shouldShowShareButton()
        val showDownloadText = configuration.shouldShowDownloadTextButton(isOwned)
        val showDownloadIcon = configuration.shouldShowDownloadIconButton(isOwned)

        val likeIcon = PageHeaderActionIconModel(PageHeaderActionIconModel.ActionType.FAVORITE)
        val addIcon = PageHeaderActionIconModel(PageHeaderActionIconModel.ActionType.ADD)
        val moreIcon = PageHeaderActionIconModel(PageHeaderActionIconModel.ActionType.OVERFLOW)

        val playIcon = PageHeaderActionIconModel(PageHeaderActionIconModel.ActionType.PLAY)
        val downloadTextIcon = PageHeaderActionIconModel(PageHeaderActionIconModel.ActionType.DOWNLOAD, isEnabled = false)
        val downloadIcon = PageHeaderActionIconModel(PageHeaderActionIconModel.ActionType.DOWNLOAD)
        // Shuffle is disabled when commentary is enabled. With the default false it is shown and
        // enabled.
        val shuffleIcon = PageHeaderActionIconModel(PageHeaderActionIconModel.ActionType.SHUFFLE, isEnabled = !isCommentaryEnabled)
        val disabledShuffleIcon = PageHeaderActionIconModel(PageHeaderActionIconModel.ActionType.SHUFFLE, isEnabled = false)
        val shareIcon = PageHeaderActionIconModel(PageHeaderActionIconModel.ActionType.SHARE)

        // This branch returns early, so the premium, like/add and download-icon rules below do not
        // apply to it.
        if (isNightWingOnly && !Feature.should_migrate_free_to_cq_for_non_station.isEnabled) {
            if (isOwned) {
                iconList.add(playIcon)
                // Owned albums show play, hidden download text and shuffle. Unowned albums get
                // only the hidden shuffle.
                iconList.add(downloadTextIcon)
                iconList.add(shuffleIcon)
            } else {
                // disable shuffle
                iconList.add(disabledShuffleIcon)
            }
            if (showShare) {
                iconList.add(shareIcon)
            }
            iconList.add(moreIcon)
            // End early for nightwing only
            return iconList
        }

        val isShowingLikeIcon = AmazonApplication.getCapabilities().isLikesEverywhereEnabled

        // Order is important
        if (isPremium) {
            iconList.add(playIcon)
        } else {
            iconList.add(disabledShuffleIcon)
        }
        if (showDownloadText) {
            iconList.add(downloadTextIcon)
        }
        if (isPremium) {
            iconList.add(shuffleIcon)
        }
        if (isShowingLikeIcon) {
            if (!isOffline) {
                iconList.add(likeIcon)
            }
        } else if (isAddable) {
            iconList.add(addIcon)
        }
        if (showDownloadIcon) {
            iconList.add(downloadIcon)
        }
        if (showShare) {
            iconList.add(shareIcon)
        }
        iconList.add(moreIcon)

        return iconList
    }
    /**
     * Determine if we should show the like/add icon on the album details page.
     *
     * @param album the album to check.
     * @param asinToCache album cache, used to check whether the album is fully added
     * @return if we should show the like or add button on the UI.
     */
    fun shouldShowLikeOrAddIcon(album: Album, asinToCache: AlbumCache?) : Boolean {
        // With true likes and follows, the icon shows only while the album is not liked; tracks
        // and cache are ignored.
        if (AmazonApplication.getCapabilities().isTrueLikesAndFollowsEnabled) {
            return !LikesAndFollowsDBOperations.isAlbumLiked(AmazonApplication.getContext(), album.asin)
        } else {
            val children = album.tracks
            return shouldShowAddIcon(children, asinToCache)
        }
    }

    private fun shouldShowAddIcon(children: List<Track>,
                                  asinToCache: AlbumCache?): Boolean {
        // When free users are migrated, the add icon is never shown.
        if (Feature.should_migrate_free_to_cq_for_non_station.isEnabled) {
            return false
        }

        val shouldShowAddIcon: Boolean

        // Without a cache, each track is looked up in the library. An empty track list yields
        // false.
        if (asinToCache == null) {
            val factory = CirrusSourceLibraryItemFactory(AmazonApplication.getContext())
            // Tracks without an ASIN or content tiers are skipped; any other track
            // missing from the library shows the add icon.
            shouldShowAddIcon = children.any { track ->
                val trackAsin = track.asin
                trackAsin != null && track.contentTiers.isNotEmpty() &&
                        factory.getTrackForAsin(trackAsin)?.ownershipStatus?.isInLibrary != true
            }
        } else {
            // Shows the add icon unless the cached album is fully added for this many tracks.
            shouldShowAddIcon = BrushAlbumCacheHelper.checkIfCachedAlbumIsFullyAdded(asinToCache, children.size).not()
        }

        return shouldShowAddIcon
    }
}

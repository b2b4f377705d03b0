/*
 * Turns album, artist, playlist and catalog-playlist items into page header view models, each with
 * a list of action icons. convert picks a builder by runtime type. Playlists then get either a
 * story header or a collection header, and isSonicRushEnabledForPageHeaders decides which icon
 * generator fills it. The mutable fields (tracks, ownership flags, isNightwingOnly, golden flag)
 * are shared by all builders and are set through refreshUserSubscriptionValues, so call it before
 * convert. Otherwise tracks stays null, containsTracks is false, and every track-dependent icon
 * comes out disabled. convertPlaylist also overwrites isAllOwned from metadata before any icon
 * generator reads it.
 */
package com.amazon.mp3.catalog.fragment.converter

import android.content.Context
import android.net.Uri

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.baseviews.model.configuration.ContainerModelConfiguration
import com.amazon.mp3.baseviews.model.configuration.PlaylistModelConfiguration
import com.amazon.mp3.card.prime.StationUtils
import com.amazon.mp3.detailpages.album.util.AlbumDetailPageHeaderUtil
import com.amazon.mp3.environment.MusicTerritory
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.library.data.impl.ContributorAccessObject
import com.amazon.mp3.library.data.impl.ContributorManagerImpl
import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.item.Album
import com.amazon.mp3.library.item.Artist
import com.amazon.mp3.library.item.ItemWrapper
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.item.Playlist
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.util.AllAccessUserPlaylistLimitTracker
import com.amazon.mp3.library.util.PlaylistUtil
import com.amazon.mp3.ondemandplaylists.api.GetOnDemandPlaylistsService
import com.amazon.mp3.playlist.CatalogPlaylist
import com.amazon.mp3.prime.PrimePlaylistTracksTable
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.freetier.featuregating.FMPMFeatureGating
import com.amazon.music.platform.providers.EntityEligibilitiesProvider
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.models.ArtistDetailHeaderModel
import com.amazon.music.views.library.models.CollectionDetailHeaderModel
import com.amazon.music.views.library.models.DownloadStateModel
import com.amazon.music.views.library.models.PageHeaderActionIconModel
import com.amazon.music.views.library.models.StoryPageHeaderModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.styles.keys.FontStyleKey

/**
 * Converts an album, artist or playlist item to a page header model.
 */
class LibraryDetailHeaderConverter constructor(
        val context: Context?,
        val modelConfiguration: ContainerModelConfiguration? = null) : SingleBaseModelConverter<AbstractItem> {
    /**
     * Set by updatePlaylistDependentValues, then overwritten by convertPlaylist from
     * PlaylistMetadata (false when the metadata is not PlaylistMetadata). It gates the free-tier
     * branch, shouldEnablePlayback and shouldShowSFAButton.
     */
    private var isAllOwned = false
    /**
     * True only when the playlist is neither all owned nor not owned. Only
     * updatePlaylistDependentValues changes it, so convertPlaylist's isAllOwned overwrite can
     * leave both flags true at once.
     */
    private var isPartiallyOwned = false
    /**
     * Selects the fixed golden icon set in the non-SR generator and forces the play/shuffle pair
     * in the legacy SR branch. It changes only when refresh is called with a non-null playlist.
     */
    private var isOnDemandGoldenPlaylist = false
    /**
     * Replaced wholesale on every refresh. A null value counts the same as an empty list for
     * containsTracks, areTracksAvailable and areAllTracksExplicit.
     */
    private var tracks: List<MusicTrack>? = null

    // These values are used to determine the button state of the page header icons.
    private val areAllTracksExplicit: Boolean
        get() = areAllTracksExplicit()
    /**
     * Read at construction and again whenever refreshUserSubscriptionValues runs, since that
     * method has a default argument that re-reads the subscription.
     */
    private var isNightwingOnly: Boolean = UserSubscriptionUtil.isNightwingOnly()
    /**
     * Computed once at construction and never refreshed. When true,
     * generateArtistDetailHeaderIconsSR returns an empty list.
     */
    private val isSonicRushTierOnly = !UserSubscriptionUtil.isHawkfire() && UserSubscriptionUtil.getUserSubscription().isSonicRush()
    /**
     * Read once at construction. It picks the SR icon generators for artists and playlists and is
     * copied onto collection header models, but not onto story headers.
     */
    val isSonicRushEnabledForPageHeaders = Feature.SR_page_headers.isEnabled()

    /**
     * False for both a null and an empty track list, so the icons that use it are disabled before
     * the first refresh.
     */
    private val containsTracks: Boolean
        get() = tracks?.isNotEmpty() ?: false

    /**
     * Whether the first track is a video asset.
     */
    private val isVideoTrackAvailable: Boolean
        get() = tracks?.firstOrNull()?.assetType == PrimePlaylistTracksTable.AssetType.VIDEO

    /**
     * Playlist and CatalogPlaylist both go to convertPlaylist, which tells them apart with is/as?
     * checks. Any other item type yields null rather than a header.
     */
    override fun convert(data: AbstractItem): BaseViewModel? {
        return when (data) {
            is Album -> convertAlbum(data)
            is Artist -> convertArtist(data)
            is Playlist, is CatalogPlaylist -> {
                convertPlaylist(data)
            }
            else -> null
        }
    }

    /**
     * The secondary text uses whatever tracks the last refresh supplied. The download state always
     * starts empty (NO_STATE, 0) and is expected to be updated elsewhere.
     */
    private fun convertAlbum(album: Album): BaseViewModel {
        val label = context?.getString(R.string.dmusic_library_item_name_album)
        val secondaryText = BauhausDetailHeaderTextUtil.getSecondaryText(album, tracks)
        val actions = AlbumDetailPageHeaderUtil.generateDownloadedAlbumDetailHeaderIcons(album)
        val metadata = LibraryContentMetadataConverter.convert(album)
        val downloadStateModel = getInitialGroupDownloadState()

        return CollectionDetailHeaderModel("", label,
                album.getTitle(), R.id.AlbumName,
                album.getArtistName(), R.id.ArtistName,
                secondaryText, null, actionIcons = actions, metadata = metadata,
                downloadStateModel = downloadStateModel).apply {
            // Applied after construction, so the header carries the flag value captured when this
            // converter was built.
            isSonicRushEnabled = isSonicRushEnabledForPageHeaders
        }
    }

    /**
     * Returns null when the metadata converter does not produce ArtistMetadata, so convert can
     * return null for an Artist as well.
     */
    private fun convertArtist(artist: Artist): BaseViewModel? {
        return (LibraryContentMetadataConverter.convert(artist) as? ArtistMetadata)?.let { artistMetadata ->
            val label = context?.getString(R.string.dmusic_library_item_name_artist)

            // True only when the residence territory matches JAPAN, ignoring case.
            val overrideTitleCaps = shouldOverrideTitleCaps()
            val heroImageUrl = getHeroImageUrl(artist.id)
            // With the SR flag on, the artist's metadata is not consulted for icons. The icon set
            // depends only on isSonicRushTierOnly.
            val actions = when (isSonicRushEnabledForPageHeaders) {
                true -> generateArtistDetailHeaderIconsSR()
                else -> generateArtistDetailHeaderIcons(artistMetadata)
            }

            ArtistDetailHeaderModel(headlineTitle = artist.name,
                overrideTitleCaps = overrideTitleCaps, heroImageUrl = heroImageUrl,
                actionIcons = actions, isFollowing = artistMetadata.isFollowing,
                metadata = artistMetadata, labelText = label)
        }
    }

    /**
     * Besides building the model, this writes isAllOwned from the metadata. That write must come
     * before the icon generators run, because generatePlaylistDetailHeaderIcons,
     * shouldEnablePlayback and shouldShowSFAButton all read it.
     */
    private fun convertPlaylist(model: AbstractItem): BaseViewModel {
        val metadata = LibraryContentMetadataConverter.convert(model)
        isAllOwned = (metadata as? PlaylistMetadata)?.isAllOwned ?: false
        val isCatalogPlaylist = model is CatalogPlaylist
        // With no metadata, Uri.EMPTY is passed on to the URI-based lookups (smart-playlist
        // checks, item factory, PlaylistUtil).
        val playlistUri = metadata?.uri ?: Uri.EMPTY
        val catalogPlaylist = model as? CatalogPlaylist
        // All three conditions must hold. A non-catalog playlist therefore always gives false, as
        // does any catalog playlist when the user is not isNightwingOnly.
        val isFreeOnDemand = catalogPlaylist?.isFree == true
            && catalogPlaylist?.isFreeOnDemand == true
            && isNightwingOnly

        val labelResourceKey = getLabelResourceKey(metadata as? PlaylistMetadata)
        // Null when there is no context. The label resource itself comes from the first content
        // type only.
        val label = context?.getString(labelResourceKey) ?: null
        val primaryText = BauhausDetailHeaderTextUtil.getPrimaryText(model)
        val curatedByProfileId = BauhausDetailHeaderTextUtil.getCuratedByProfileId(model)
        val secondaryText = BauhausDetailHeaderTextUtil.getSecondaryText(model, tracks)
        val descriptionText = BauhausDetailHeaderTextUtil.getDescriptionText(model)
        val playlistModelConfig = modelConfiguration as? PlaylistModelConfiguration
            ?: PlaylistModelConfiguration()
        // Computed only when a context exists. Only the collection header uses it; the story
        // header ignores it.
        val followerCount: String? = context?.let {
            BauhausDetailHeaderTextUtil.getFollowerCount(model, playlistModelConfig)
        }

        // Only a CatalogPlaylist with hasVideoStory set gets a story header. User playlists always
        // take the collection path.
        return if (shouldUseStoryPageHeader(catalogPlaylist)) {
            val actions = when (isSonicRushEnabledForPageHeaders) {
                true -> generatePlaylistDetailHeaderIconsSR(isCatalogPlaylist, playlistUri, isFreeOnDemand)
                else -> generatePlaylistDetailHeaderIcons(isCatalogPlaylist, playlistUri, isFreeOnDemand)
            }
            val downloadStateModel = getInitialGroupDownloadState()
            // The story header puts the description in the tertiary slot and the secondary text in
            // the secondary slot. It shows no follower count or badge, and isSonicRushEnabled is
            // not set on it.
            StoryPageHeaderModel("", headlineTitle = (metadata as? PlaylistMetadata)?.title, labelText = label,
                primaryTitle = primaryText, tertiaryTitle = descriptionText,
                secondaryTitle = secondaryText, prevDotIndex = null, curDotIndex = null,
                actionIcons = actions,
                metadata = metadata  as? PlaylistMetadata, downloadStateModel = downloadStateModel)
        } else {
            // True when the playlist is not compliant with the all-access limit. It switches the
            // label font and badge background to their disabled variants below.
            val allAccessUserPlaylistNeedToUpgrade =
                    !AllAccessUserPlaylistLimitTracker.isAllAccessUserPlaylistCompliant(metadata as? PlaylistMetadata)
            val actions = when (isSonicRushEnabledForPageHeaders) {
                true -> generatePlaylistDetailHeaderIconsSR(isCatalogPlaylist, playlistUri, isFreeOnDemand)
                else -> generatePlaylistDetailHeaderIcons(isCatalogPlaylist, playlistUri, isFreeOnDemand)
            }
            val downloadStateModel = getInitialGroupDownloadState()

            // True if any content type is "VIDEO", whereas getLabelResourceKey checks only the
            // first entry.
            val shouldUseVideoThumbnailView =
                (metadata as? PlaylistMetadata)?.contentTypes?.contains("VIDEO") ?: false
            // Only a catalog playlist can supply thumbnailArtUrl. A non-video playlist, or a
            // non-catalog video playlist, passes null artwork.
            val imageUrl = if (shouldUseVideoThumbnailView) {
                catalogPlaylist?.thumbnailArtUrl
            } else null

            // The slots here are the reverse of the story header: description goes to secondary
            // and secondary text to tertiary, with the follower count as text4.
            return CollectionDetailHeaderModel("", headlineTitle = (metadata as? PlaylistMetadata)?.title,
                    labelText = label,
                    primaryTitle = primaryText,
                    secondaryTitle = descriptionText,
                    tertiaryTitle = secondaryText, text4 = followerCount,
                    actionIcons = actions, metadata = metadata  as? PlaylistMetadata,
                    downloadStateModel = downloadStateModel, artworkUrl = imageUrl,
                    curatedByProfileId = curatedByProfileId,
                    labelBadgeText = getLabelBadgeText(metadata as? PlaylistMetadata),
                    fontStyle = when (allAccessUserPlaylistNeedToUpgrade) {
                        true -> FontStyleKey.DISABLED_LABEL
                        else -> FontStyleKey.LABEL
                    },
                    badgeBackground = when (allAccessUserPlaylistNeedToUpgrade) {
                        true -> com.amazon.music.find.R.drawable.label_badge_background_disabled
                        else -> com.amazon.music.find.R.drawable.label_badge_background
                    }).apply {
                        isSonicRushEnabled = isSonicRushEnabledForPageHeaders
                    }
        }
    }

    /**
     * Only index 0 counts. For example, ["AUDIO","VIDEO"] gets the plain playlist label, while the
     * same playlist still uses the video thumbnail path in convertPlaylist. Null or empty content
     * types also give the playlist label.
     */
    private fun getLabelResourceKey(metadata: PlaylistMetadata?): Int {
        val contentType = metadata?.contentTypes?.getOrNull(0)
        return when (contentType) {
            "VIDEO" -> R.string.dmusic_prime_search_top_hit_video_playlist_subtitle
            else -> R.string.dmusic_library_item_name_playlist
        }
    }

    /**
     * Returns the on-demand label only when the SR capability, the all-access badging gate and a
     * track count above zero all hold. On top of that, either the model configuration marks the
     * playlist on-demand or its luid is a known on-demand user playlist. A null metadata or a
     * track count of 0 always yields null.
     */
    private fun getLabelBadgeText(metadata: PlaylistMetadata?): String? {
        val containsTracks = (metadata?.trackCount ?: 0) > 0
        if (AmazonApplication.getCapabilities().isSonicRushEnabled &&
            FMPMFeatureGating.IS_ALL_ACCESS_BADGING_ENABLED.isEnabled() &&
            containsTracks) {
            // Falls back to a default PlaylistModelConfiguration when none was supplied to the
            // constructor.
            if ((metadata?.let { (modelConfiguration ?: PlaylistModelConfiguration()).shouldShowOnDemandCapability(it) } == true)) {
                return context?.getString(R.string.dmusic_sonic_rush_tier_onDemand_pageheader_label)
            } else if (metadata?.luid?.let {
                    // Checked only if the configuration test fails and the metadata has a luid.
                    // Both branches return the same string.
                    GetOnDemandPlaylistsService.get().isOnDemandUserPlaylist(it) } == true) {
                return context?.getString(R.string.dmusic_sonic_rush_tier_onDemand_pageheader_label)
            }
        }
        return null
    }

    private fun shouldUseStoryPageHeader(catalogPlaylist: CatalogPlaylist?): Boolean {
        // Null-safe: a null catalog playlist or a false/unset flag gives false.
        return catalogPlaylist?.hasVideoStory == true
    }

    /**
     * Play and Shuffle are always present. Station is appended only when entity playlists are not
     * supported and the artist has an asin, so the list has two or three icons.
     */
    private fun generateArtistDetailHeaderIcons(artistMetadata: ArtistMetadata) : List<PageHeaderActionIconModel> {
        val actions = mutableListOf(
            PageHeaderActionIconModel(PageHeaderActionIconModel.ActionType.PLAY),
            PageHeaderActionIconModel(PageHeaderActionIconModel.ActionType.SHUFFLE)
        )
        if (!AmazonApplication.getCapabilities().isEntityPlaylistSupported &&
            artistMetadata.asin != null) {
            actions.add(
                PageHeaderActionIconModel(PageHeaderActionIconModel.ActionType.STATION)
            )
        }
        return actions
    }

    /**
     * All-or-nothing: either Play, Shuffle, Station and Overflow in that order, or an empty list
     * for a user who is only on the SR tier.
     */
    private fun generateArtistDetailHeaderIconsSR() : List<PageHeaderActionIconModel> {
        val actions = mutableListOf<PageHeaderActionIconModel>()

        //Do not show any icons for someone who is only Sonic Rush tier
        if (!isSonicRushTierOnly) {
            actions.add(
                PageHeaderActionIconModel(PageHeaderActionIconModel.ActionType.PLAY)
            )
            actions.add(
                PageHeaderActionIconModel(
                    PageHeaderActionIconModel.ActionType.SHUFFLE
                )
            )
            actions.add(
                PageHeaderActionIconModel(
                    PageHeaderActionIconModel.ActionType.STATION
                )
            )
            actions.add(
                PageHeaderActionIconModel(
                    PageHeaderActionIconModel.ActionType.OVERFLOW
                )
            )
        }
        return actions
    }

    /**
     * Generate list of playback and overflow menu icons to be presented in the header.
     */
    private fun generatePlaylistDetailHeaderIconsSR(isCatalog: Boolean, playlistUri: Uri, isFreeOnDemand: Boolean) :
        List<PageHeaderActionIconModel> {
        // Resolves the playlist by URI so its on-demand capability and ownership can be read. A
        // null entity means isOnDemandPlaylist is false and shouldEnableOfflineToggleButton is
        // false.
        val sourceFactory = CirrusSourceLibraryItemFactory(context)
        val entity: AbstractItem? = sourceFactory.getItem(playlistUri)
        val playlistModelConfiguration = modelConfiguration ?: PlaylistModelConfiguration()
        val isOnDemandPlaylist = if (entity != null) {
            playlistModelConfiguration.shouldShowOnDemandCapability(entity)
        } else {
            false
        }
        val actions = mutableListOf<PageHeaderActionIconModel>()

        // Calling areTracksAvailable also pushes the entity's eligibilities into every track, so
        // this line must run before any icon reads track availability.
        val tracksAvailable = areTracksAvailable(entity) && !areAllTracksExplicit
        val isShareOptionFeatureGateEnabled = Feature.add_sharing_to_top_level_action.isEnabled()
        // The legacy shuffle/share layout applies only while the download-text gate is on and the
        // top-level share gate is off, so at most one of the two share styles is active.
        val isOldShuffleAndShareIconsFTGateEnabled = (Feature.supports_download_text_button.isEnabled()
                && !isShareOptionFeatureGateEnabled)
        val isLegacyPageHeaderToggleEnabled = Feature.supports_legacy_checks_for_capabilities.isEnabled()
        val smartPlaylist = MediaProvider.SmartPlaylists.isSmartPlaylist(playlistUri)
        // The offline toggle needs all of these: a user playlist, at least one track, an entity
        // that is fully owned, and not a smart playlist. Any catalog or smart playlist always
        // gives false.
        val shouldEnableOfflineToggleButton = !isCatalog
                && containsTracks && entity?.isAllOwned == true
                && !smartPlaylist
        // isEnabled follows track presence, while activated also requires that some track is
        // available and that not every track is filtered as explicit.
        val playIcon = PageHeaderActionIconModel(
                PageHeaderActionIconModel.ActionType.PLAY,
                isEnabled = containsTracks,
                activated = tracksAvailable)

        // The two DOWNLOAD icons differ only by isFromTopLevelActions. The top-level one goes into
        // the old-gate slot and this one is used when that gate is off.
        val downloadOfflineToggleIcon = PageHeaderActionIconModel(
                PageHeaderActionIconModel.ActionType.DOWNLOAD,
                isEnabled = containsTracks)

        val offlineOfflineToggleIcon = PageHeaderActionIconModel(
                PageHeaderActionIconModel.ActionType.DOWNLOAD,
                isEnabled = containsTracks,
                isFromTopLevelActions = true)

        val shuffleIcon = PageHeaderActionIconModel(
            PageHeaderActionIconModel.ActionType.SHUFFLE,
            isEnabled = containsTracks,
                activated = !areAllTracksExplicit)

        val songHistoryToolbarDisabled = Feature.song_history_toolbar_disabled.isEnabled() &&
                smartPlaylist
        val enableShuffleField = if (songHistoryToolbarDisabled) shouldEnableOfflineToggleButton else containsTracks
        val shuffleIconAsPrimaryIcon = PageHeaderActionIconModel(
            PageHeaderActionIconModel.ActionType.SHUFFLE,
            isEnabled = enableShuffleField,
            activated = !areAllTracksExplicit,
            isFromTopLevelActions = true)

        val overFlowIcon = PageHeaderActionIconModel(
                PageHeaderActionIconModel.ActionType.OVERFLOW)

        // Shown as Favorite when likes-everywhere is on, otherwise Follow. It is always enabled
        // here, unlike the non-SR follow icon.
        val followIcon = PageHeaderActionIconModel(
            if (AmazonApplication.getCapabilities().isLikesEverywhereEnabled) {
                PageHeaderActionIconModel.ActionType.FAVORITE
            } else {
                PageHeaderActionIconModel.ActionType.FOLLOW
            },
            isEnabled = true)

        val editPlaylistIcon = PageHeaderActionIconModel(
                PageHeaderActionIconModel.ActionType.EDIT,
                isEnabled = true)

        val shareIcon = PageHeaderActionIconModel(
            PageHeaderActionIconModel.ActionType.SHARE)

        val enhanceIcon = PageHeaderActionIconModel(
            PageHeaderActionIconModel.ActionType.ENHANCE)

        // Legacy branch order: primary play or shuffle, optional offline toggle, optional
        // secondary shuffle, follow, edit, share, enhance, overflow. For an owned, non-smart user
        // playlist with tracks and no gates on, that gives Play, Shuffle, Edit, Overflow.
        if (isLegacyPageHeaderToggleEnabled) {
            // A golden or offline-capable playlist leads with Play followed by Shuffle. Every
            // other playlist gets a single top-level Shuffle as its primary action.
            if (isOnDemandGoldenPlaylist || shouldEnableOfflineToggleButton) actions.add(playIcon) else actions.add(shuffleIconAsPrimaryIcon)
            if (isOldShuffleAndShareIconsFTGateEnabled && shouldEnableOfflineToggleButton) {
                actions.add(offlineOfflineToggleIcon)
            }
            if (isOnDemandGoldenPlaylist || shouldEnableOfflineToggleButton) actions.add(shuffleIcon)
            // In this branch, following also requires that free-tier users may follow playlists.
            // The non-legacy branch adds the follow icon for every catalog playlist.
            if (isCatalog && AmazonApplication.getCapabilities().canFreeTierUserFollowPlaylists()) {
                actions.add(followIcon)
            }
            if (!smartPlaylist && !isCatalog) actions.add(editPlaylistIcon)
            // the share icon is added only while the share gate is turned on
            if (isShareOptionFeatureGateEnabled) {
                actions.add(shareIcon)
            }
            if (!smartPlaylist && !isCatalog && containsTracks && Feature.is_enhanced_playback_enabled.isEnabled()) {
                actions.add(enhanceIcon)
            }
            if (!songHistoryToolbarDisabled || shouldEnableOfflineToggleButton) {
                actions.add(overFlowIcon)
            }
        } else {
            // The non-legacy branch keys on the entity's on-demand capability instead of the
            // golden or offline-toggle state.
            if (isOnDemandPlaylist) actions.add(playIcon) else actions.add(shuffleIconAsPrimaryIcon)
            if (isOnDemandPlaylist && isOldShuffleAndShareIconsFTGateEnabled
                && !isVideoTrackAvailable
            ) {
                actions.add(offlineOfflineToggleIcon)
            }
            if (isOnDemandPlaylist) actions.add(shuffleIcon)
            // When the first track is a video, Share is appended and the method returns at once.
            // Follow, edit, download, enhance and overflow are never added, and the share gate is
            // not consulted.
            if (isVideoTrackAvailable) {
                actions.add(
                    PageHeaderActionIconModel(PageHeaderActionIconModel.ActionType.SHARE)
                )
                return actions
            }
            // A catalog playlist gets follow; a non-smart user playlist gets edit; a smart user
            // playlist gets neither.
            if (isCatalog) actions.add(followIcon) else if (!smartPlaylist) actions.add(editPlaylistIcon)
            // The non-top-level download icon appears only when the old-gate offline toggle was
            // not already added, so at most one download icon appears.
            if (isOnDemandPlaylist && !isOldShuffleAndShareIconsFTGateEnabled && !smartPlaylist) {
                actions.add(downloadOfflineToggleIcon)
            }
            if (isShareOptionFeatureGateEnabled) {
                actions.add(shareIcon)
            }
            if (!smartPlaylist && !isCatalog && containsTracks && Feature.is_enhanced_playback_enabled.isEnabled()) {
                actions.add(enhanceIcon)
            }
            if (!songHistoryToolbarDisabled || shouldEnableOfflineToggleButton) {
                actions.add(overFlowIcon)
            }
        }
        return actions
    }

    /**
     * Generate list of playback and overflow menu icons to be presented in the header.
     */
    private fun generatePlaylistDetailHeaderIcons(isCatalog: Boolean, playlistUri: Uri,
                                                  isFreeOnDemand: Boolean) : List<PageHeaderActionIconModel> {
        // Branch order matters because each branch returns early. Recently added playlists come
        // first, then golden playlists, then isNightwingOnly users without full ownership, and
        // finally the general list.
        val actions = mutableListOf<PageHeaderActionIconModel>()

        // Evaluated before any branch, so the tracks' eligibilities are refreshed even on the
        // early-return paths.
        val shouldEnablePlaybackIcons = shouldEnablePlayback(playlistUri)
        val isRecentlyAddedPlaylist = PlaylistUtil.isRecentlyAddedPlaylist(playlistUri)
        if (PlaylistUtil.isRecentlyAddedToDevicePlaylist(playlistUri) || isRecentlyAddedPlaylist) {
            actions.apply {
                // Only the recently-added playlist marks these as top-level actions. The
                // recently-added-to-device playlist gets the same icons with isFromTopLevelActions
                // false.
                add(PageHeaderActionIconModel(PageHeaderActionIconModel.ActionType.PLAY,
                    isEnabled = shouldEnablePlaybackIcons,
                    activated = !areAllTracksExplicit,
                    isFromTopLevelActions = isRecentlyAddedPlaylist))
                add(PageHeaderActionIconModel(PageHeaderActionIconModel.ActionType.SHUFFLE,
                    isEnabled = shouldEnablePlaybackIcons,
                    activated = !areAllTracksExplicit,
                    isFromTopLevelActions = isRecentlyAddedPlaylist))
            }
            return actions
        } else if (isOnDemandGoldenPlaylist) {
            return onDemandGoldenPlaylistDetailHeaderIcons()
        } else if (isNightwingOnly && !isAllOwned) {
            // Partially owned user playlists can play their tracks. Catalog playlists and unowned
            // playlists fall through to the shuffle/station set.
            return if (isPartiallyOwned && !isCatalog) {
                partiallyOwnedFreeTierPlaylistDetailHeaderIcons(playlistUri)
            } else {
                val shufflePlaybackIcon = PageHeaderActionIconModel(PageHeaderActionIconModel.ActionType.SHUFFLE,
                    isEnabled = true,
                    isFromTopLevelActions = true)

                val stationPlaybackIcon = PageHeaderActionIconModel(PageHeaderActionIconModel.ActionType.STATION,
                    isEnabled = true,
                    isFromTopLevelActions = true)

                // A free on-demand catalog playlist offers top-level Shuffle; everything else here
                // offers a top-level Station instead.
                if (isFreeOnDemand) {
                    actions.add(shufflePlaybackIcon)
                } else {
                    actions.add(stationPlaybackIcon)
                }

                if (isCatalog && AmazonApplication.getCapabilities().canFreeTierUserFollowPlaylists()) {
                    actions.add(PageHeaderActionIconModel(
                        if (AmazonApplication.getCapabilities().playlistFollowButtonChangeEnabled() || AmazonApplication.getCapabilities().isLikesEverywhereEnabled) {
                            PageHeaderActionIconModel.ActionType.FAVORITE
                        } else {
                            PageHeaderActionIconModel.ActionType.FOLLOW
                        },
                        isEnabled = true,
                        isFromTopLevelActions = true))
                }

                actions.add(PageHeaderActionIconModel(PageHeaderActionIconModel.ActionType.OVERFLOW))
                return actions
            }
        }

        // Refresh state of the tracks
        val shouldEnableShuffleIcon = areTracksAvailable(CirrusSourceLibraryItemFactory(context).getItem(playlistUri))
                && !areAllTracksExplicit

        // Enabled when playback is allowed or the first track is a video, so a video playlist
        // keeps play enabled even for a user whose playback is otherwise blocked. Activated
        // depends on availability, which was just refreshed through a second factory lookup.
        val playIcon = PageHeaderActionIconModel(
                PageHeaderActionIconModel.ActionType.PLAY,
                isEnabled = shouldEnablePlaybackIcons || isVideoTrackAvailable,
                activated = shouldEnableShuffleIcon)

        val shuffleIcon = PageHeaderActionIconModel(
                PageHeaderActionIconModel.ActionType.SHUFFLE,
                isEnabled = shouldEnablePlaybackIcons || isVideoTrackAvailable,
                activated = shouldEnableShuffleIcon)

        val downloadPlaylistIcon = PageHeaderActionIconModel(
                PageHeaderActionIconModel.ActionType.DOWNLOAD,
                isEnabled = containsTracks)

        val overFlowIcon = PageHeaderActionIconModel(
                PageHeaderActionIconModel.ActionType.OVERFLOW)

        val followIcon = PageHeaderActionIconModel(
            if (AmazonApplication.getCapabilities().playlistFollowButtonChangeEnabled() || AmazonApplication.getCapabilities().isLikesEverywhereEnabled) {
                PageHeaderActionIconModel.ActionType.FAVORITE
            } else {
                PageHeaderActionIconModel.ActionType.FOLLOW
            },
            isEnabled = containsTracks)

        val shareIcon = PageHeaderActionIconModel(
                PageHeaderActionIconModel.ActionType.SHARE)

        actions.add(
            playIcon
        )
        actions.add(
            shuffleIcon
        )

        // Video playlists only get the share icon after play and shuffle
        if (isVideoTrackAvailable) {
            actions.add(shareIcon)
            return actions
        }

        // Adds the station icon only when shouldShowSFAButton's ownership and subscription rules
        // pass.
        if (shouldShowSFAButton(isCatalog, playlistUri)) {
            val infinityIcon = PageHeaderActionIconModel(
                PageHeaderActionIconModel.ActionType.STATION)
            actions.add(infinityIcon)
        }

        // Follow is offered on catalog playlists only to users who are not isNightwingOnly, and it
        // is enabled only when tracks are present.
        if (isCatalog && !isNightwingOnly) {
            actions.add(followIcon)
        }

        // For an isNightwingOnly user playlist that can be edited and shared, download is left
        // out. Otherwise it depends on PlaylistUtil.
        if (!isUserPlaylistShareEnabled(playlistUri) && PlaylistUtil.canDownloadPlaylist(playlistUri)) {
            actions.add(downloadPlaylistIcon)
        }

        // Share and Overflow always end the general list, after any station, follow and download
        // icons.
        actions.add(shareIcon)
        actions.add(overFlowIcon)

        return actions
    }

    /**
     * Returns a DownloadStateModel with no visible download state
     */
    private fun getInitialGroupDownloadState(): DownloadStateModel {
        // NO_STATE with a progress of 0, shared by album and playlist headers as their starting
        // state.
        return DownloadStateModel(
            DownloadStateModel.DownloadState.NO_STATE,
            0,
        )
    }

    /**
     * Refreshes the parent eligibilities of every track and checks whether any track is
     * available for play.
     */
    private fun areTracksAvailable(parentEligibilitiesProvider: EntityEligibilitiesProvider?): Boolean {
        // With no tracks it returns false without touching anything. Otherwise each track first
        // receives the parent eligibilities (possibly null), and the result is true if at least
        // one track then reports available.
        if (containsTracks) {
            tracks?.forEach { it.setParentEligibilities(parentEligibilitiesProvider) }
            return tracks?.isNotEmpty() == true && tracks?.any { it.isAvailable } == true
        }
        return false
    }

    /**
     * Whether sharing is enabled for a free tier user playlist that is not a smart playlist.
     */
    private fun isUserPlaylistShareEnabled(playlistUri: Uri): Boolean {
        // Requires all three: isNightwingOnly, free-tier playlist editing enabled, and a URI that
        // is not a smart playlist.
        return (isNightwingOnly
                && AmazonApplication.getCapabilities().isFreeTierUserPlaylistEditingEnabled
                && !MediaProvider.isSmartPlaylist(playlistUri))
    }

    private fun partiallyOwnedFreeTierPlaylistDetailHeaderIcons(playlistUri: Uri) : List<PageHeaderActionIconModel> {
        // Refresh state of the tracks
        val shouldEnablePlaybackIcons = shouldEnablePlayback(playlistUri)
        // Fixed order: Play, Shuffle, Share, Overflow. Only the first two depend on track state.
        // toList returns a read-only copy.
        return mutableListOf(
            PageHeaderActionIconModel(PageHeaderActionIconModel.ActionType.PLAY,
                isEnabled = shouldEnablePlaybackIcons,
                activated = !areAllTracksExplicit),
            PageHeaderActionIconModel(PageHeaderActionIconModel.ActionType.SHUFFLE,
                isEnabled = shouldEnablePlaybackIcons,
                activated = !areAllTracksExplicit),
            PageHeaderActionIconModel(PageHeaderActionIconModel.ActionType.SHARE),
            PageHeaderActionIconModel(PageHeaderActionIconModel.ActionType.OVERFLOW)
        ).toList()
    }

    /**
     * Refreshes track eligibilities, then vetoes playback for an isNightwingOnly user on a
     * playlist they own none of. Example: isNightwingOnly true, isAllOwned false, isPartiallyOwned
     * false gives false even if tracks are available.
     */
    private fun shouldEnablePlayback(playlistUri: Uri): Boolean {
        var shouldEnablePlaybackIcons = areTracksAvailable(CirrusSourceLibraryItemFactory(context).getItem(playlistUri))

        if (isNightwingOnly && !isAllOwned && !isPartiallyOwned) {
            shouldEnablePlaybackIcons = false
        }

        return shouldEnablePlaybackIcons
    }

    private fun areAllTracksExplicit(): Boolean {
        // True only with the explicit filter on and a non-empty list in which every track is
        // explicit. Example: three tracks, all explicit, filter on gives true, so play and shuffle
        // render not activated.
        return (AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled
                && containsTracks
                && tracks?.all { it.isExplicit() } ?: true)
    }

    private fun shouldShowSFAButton(isCatalog: Boolean, playlistUri: Uri): Boolean {
        // Checked in order: owned playlists never show it, and neither do customers who cannot
        // play SFA stations or devices that support entity playlists.
        return if (isAllOwned) {
            false
        } else if (!StationUtils.isCustomerAllowedToPlaySFAStation()
                || AmazonApplication.getCapabilities().isEntityPlaylistSupported) {
            false
        } else if (!isCatalog){
            // For a user playlist, all conditions must hold. Because && short-circuits,
            // areTracksAvailable (and its eligibility refresh) runs only when the playlist has
            // asins.
            val hasAsinsInUdoPlaylist = PlaylistUtil.hasAsinsInUdoPlaylist(context, playlistUri)
            val sourceFactory = CirrusSourceLibraryItemFactory(context)
            val entity: AbstractItem? = sourceFactory.getItem(playlistUri)
            hasAsinsInUdoPlaylist &&
                    (areTracksAvailable(entity) || isUserPlaylistShareEnabled(
                        playlistUri
                    )) &&
                    isNightwingOnly &&
                    !isAllOwned
        } else {
            // Catalog playlists show the station icon exactly when the user is isNightwingOnly.
            isNightwingOnly
        }
    }

    private fun onDemandGoldenPlaylistDetailHeaderIcons() : List<PageHeaderActionIconModel> {
        // The golden set ignores track state. Every icon keeps its default enabled and activated
        // values, and an optional Favorite/Follow sits between Shuffle and Overflow.
        val actions =  mutableListOf(
            PageHeaderActionIconModel(PageHeaderActionIconModel.ActionType.PLAY),
            PageHeaderActionIconModel(PageHeaderActionIconModel.ActionType.SHUFFLE))

        if (AmazonApplication.getCapabilities().canFreeTierUserFollowPlaylists()) {
            actions.add(PageHeaderActionIconModel(
                if (AmazonApplication.getCapabilities().playlistFollowButtonChangeEnabled() || AmazonApplication.getCapabilities().isLikesEverywhereEnabled) {
                    PageHeaderActionIconModel.ActionType.FAVORITE
                } else {
                    PageHeaderActionIconModel.ActionType.FOLLOW
                }))
        }

        actions.add(PageHeaderActionIconModel(PageHeaderActionIconModel.ActionType.OVERFLOW))

        return actions
    }

    private fun shouldOverrideTitleCaps(): Boolean {
        // Compares the residence territory to JAPAN, ignoring case.
        return MusicTerritory.JAPAN.equalsIgnoreCase(AccountDetailUtil.getMusicTerritoryOfResidence())
    }

    private fun getHeroImageUrl(artistId: String): String? {
        // Looks up contributors under the artist's merged-ID URI and takes the hero image of the
        // first one. With no contributors it returns null.
        val uri = ItemWrapper.IdType.MERGED_ID.getUri(ItemWrapper.ItemType.ARTIST, artistId)
        val contributorList = ContributorManagerImpl.getContributors(uri.toString())
        var mContributor: ContributorAccessObject.Contributor? = null
        if (contributorList.isNotEmpty()) {
            mContributor = contributorList[0]
        }
        return mContributor?.heroImageURL
    }

    /**
     * Refresh the values in the LibraryDetailHeaderConverter for a provided user subscription
     */
    fun refreshUserSubscriptionValues(
        isNightwingOnly: Boolean = UserSubscriptionUtil.isNightwingOnly(),
        playlist: AbstractItem? = null,
        tracks: List<MusicTrack>? = null,
        isOnDemandGoldenPlaylist: Boolean = false) {
        // Calling with no arguments re-reads the subscription and clears tracks to null. Ownership
        // flags and the golden flag change only when a playlist is passed, so a null playlist also
        // ignores isOnDemandGoldenPlaylist.
        this.isNightwingOnly = isNightwingOnly
        //Overrides previous tracks with new set of tracks, or null if no tracks are provided.
        this.tracks = tracks

        // Skipped for a null playlist, which keeps the previous ownership and golden values.
        playlist?.let {
            updatePlaylistDependentValues(playlist, isOnDemandGoldenPlaylist = isOnDemandGoldenPlaylist)
        }
    }

    private fun updatePlaylistDependentValues(playlist: AbstractItem, isOnDemandGoldenPlaylist: Boolean) {
        isAllOwned = playlist.isAllOwned
        // Partial means neither fully owned nor unowned. Example: isAllOwned false and isNotOwned
        // false give true; isAllOwned true gives false whatever isNotOwned is.
        isPartiallyOwned = !playlist.isAllOwned && !playlist.isNotOwned
        this.isOnDemandGoldenPlaylist = isOnDemandGoldenPlaylist
    }
}

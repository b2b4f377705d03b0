package com.amazon.mp3.cloudqueue

import android.content.Context
import android.net.Uri
import androidx.annotation.WorkerThread
import com.amazon.digitalmusicxp.callbacks.Outcome
import com.amazon.digitalmusicxp.clients.CloudQueueClient
import com.amazon.digitalmusicxp.enums.ActionStrategyTypeEnum
import com.amazon.digitalmusicxp.enums.QueueEntityIdTypeEnum
import com.amazon.digitalmusicxp.enums.QueueInteractionPatternEnum
import com.amazon.digitalmusicxp.enums.ServiceTierEnum
import com.amazon.digitalmusicxp.enums.SingleActionStrategyActionTypeEnum
import com.amazon.digitalmusicxp.models.QueueEntityMetadata
import com.amazon.digitalmusicxp.types.ActionStrategy
import com.amazon.digitalmusicxp.types.AssetQuality
import com.amazon.digitalmusicxp.types.QueueEntityCapability
import com.amazon.digitalmusicxp.types.SingleActionStrategy
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.basequeue.NoOpCloudQueueClient
import com.amazon.mp3.cloudqueue.sequencer.CloudQueueSequencer
import com.amazon.mp3.library.cache.likes.LikesStateCacheManager
import com.amazon.mp3.library.item.PlaybackInitiator
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.likes.LikesServiceProxy
import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.mp3.prime.CTAPrimeCache
import com.amazon.mp3.util.ContentEncodingDecoder
import com.amazon.mp3.util.Log
import com.amazon.mp3.view.model.BadgeModel
import com.amazon.music.ContentAccessType
import com.amazon.music.media.playback.MediaCollectionId
import com.amazon.music.media.playback.MediaCollectionType
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.ArtworkFrameModel
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.SimpleHorizontalTileModel
import com.amazon.music.views.library.models.VisualRowItemModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.models.base.LibraryAddableModel

class CloudQueuePlaybackUtil private constructor() {

    companion object {
        val TAG = CloudQueuePlaybackUtil::class.java.simpleName
        /**
         * Size passed to every encoding and immersive badge model built here.
         */
        private const val BADGE_SIZE = 8

        /**
         * Maps a user playlist URI to its LUID, so each playlist is looked up only once. Entries
         * are never removed.
         */
        private val cacheUdoPlaylistLuid = HashMap<Uri, String>()

        private var defaultCapability: QueueEntityCapability? = null
        private val cacheAllContentAccessTypes: Set<ContentAccessType> =
            setOf(ContentAccessType.CATALOG, ContentAccessType.UNLIMITED)

        fun getQueueEntityCapability(
            serviceTier: ServiceTierEnum,
            entityIdentifierType: QueueEntityIdTypeEnum,
            queueInteractionPattern: QueueInteractionPatternEnum,
            onResult: ((QueueEntityCapability?) -> Unit)
        ) {
            // Only these three tiers query the client. Every other tier gets null right away.
            when (serviceTier) {
                ServiceTierEnum.ONDEMAND_MASTER_MP3,
                ServiceTierEnum.PRIME,
                ServiceTierEnum.UNLIMITED ->
                    AmazonApplication.getApplication().cloudQueueClient {
                        it.getQueueEntityCapabilitySet(serviceTier) { queueEntityCapabilitySet ->
                            onResult(queueEntityCapabilitySet[entityIdentifierType, queueInteractionPattern] ?: run {
                                Log.warning(
                                    TAG,
                                    "capability is not found for entity type $entityIdentifierType " +
                                        "and interaction pattern $queueInteractionPattern, " +
                                        "get default value from global scope"
                                )
                                // The fallback is whatever onDefaultCapabilityClient last stored.
                                // This is null if it has never succeeded, so callers must handle a
                                // null result.
                                defaultCapability
                            })
                        }

                    }
                else -> onResult(null)
            }
        }

        /**
         * Builds the global fallback capability from the local-creation, local-consumption
         * pattern. It copies its navigation flags but always replaces the action strategy with a
         * single boolean strategy set to false. With a NoOp client, a null service tier or a
         * failed outcome, defaultCapability is left unchanged.
         */
        private fun onDefaultCapabilityClient(cloudQueueClient: CloudQueueClient) {
            if (cloudQueueClient is NoOpCloudQueueClient) {
                Log.error(TAG, "CQ app client could not be initialized")
            } else {
                CloudQueueDigitalXPUtil.serviceTier?.let {
                    when (val queueEntityCapabilitiesSetOutcome = cloudQueueClient.getQueueEntityCapabilitySet(
                        it, QueueInteractionPatternEnum.LOCAL_QUEUE_CREATION_LOCAL_TRACK_CONSUMPTION.name
                    )) {
                        is Outcome.Success -> {
                            queueEntityCapabilitiesSetOutcome.value.capabilities.run {
                                defaultCapability = QueueEntityCapability(
                                    next = next,
                                    previous = previous,
                                    scrubForward = scrubForward,
                                    scrubBackward = scrubBackward,
                                    loopOne = loopOne,
                                    displayable = displayable,
                                    actionStrategy = ActionStrategy(
                                        ActionStrategyTypeEnum.SINGLE,
                                        SingleActionStrategy(SingleActionStrategyActionTypeEnum.BOOLEAN, null, false)
                                    )
                                )
                            }
                        }
                        else -> Log.error(TAG, "no default value for QueueEntityCapability")
                    }

                }
            }
        }

        /**
         * Returns false while no service tier is known.
         */
        fun isFeatureEnabled(featureControlName: CloudQueueFeatureControlConstants.FeatureControlName): Boolean {
            var isFeatureEnabled = false
            CloudQueueDigitalXPUtil.serviceTier?.let { serviceTier ->
                isFeatureEnabled =
                    FeatureControl.getInstance().isFeatureEnabled(serviceTier, featureControlName)
            }

            return isFeatureEnabled
        }

        @SuppressWarnings("ComplexMethod")
        private fun getMediaCollectionId(
            mediaCollectionType: MediaCollectionType?,
            track: QueueEntityMetadata,
            contentUri: Uri?
        ): MediaCollectionId? {
            return when (mediaCollectionType) {
                // With a null content URI a user playlist yields no collection id.
                MediaCollectionType.USER_PLAYLIST -> contentUri?.run {
                    MediaCollectionId(
                        MediaCollectionId.Type.SELECTION_SOURCE_ID,
                        cacheUdoPlaylistLuid.getOrPut(this) {
                            MediaProvider.Playlists.getPlaylistLuid(this)
                        }
                    )
                }
                MediaCollectionType.SHARED_PLAYLIST -> MediaCollectionId(
                    MediaCollectionId.Type.SELECTION_SOURCE_ID,
                    MediaProvider.SharedUserPlaylists.getPlaylistKey(
                        contentUri
                    )
                )
                // Smart playlist ids 0 to 3 map to fixed names. Any other id is sent as its
                // decimal string.
                MediaCollectionType.AUTO_PLAYLIST -> MediaCollectionId(
                    MediaCollectionId.Type.SELECTION_SOURCE_ID,
                    when (val id = MediaProvider.SmartPlaylists.getPlaylistId(contentUri)) {
                        0L -> "RECENTLY_PURCHASED"
                        1L -> "RECENTLY_ADDED"
                        2L -> "RECENTLY_DOWNLOADED"
                        3L -> "RECENTLY_PLAYED_SONGS"
                        else -> id.toString()
                    }
                )
                MediaCollectionType.PRIME_PLAYLIST,
                MediaCollectionType.UNLIMITED_PLAYLIST,
                MediaCollectionType.GOLDEN_PLAYLIST -> MediaCollectionId(
                    MediaCollectionId.Type.SELECTION_SOURCE_ID,
                    MediaProvider.PrimePlaylists.getPlaylistAsin(
                        contentUri
                    )
                )
                MediaCollectionType.ALBUM -> track.album?.asin?.let { albumAsin ->
                    MediaCollectionId(
                        MediaCollectionId.Type.SELECTION_SOURCE_ID,
                        albumAsin
                    )
                }
                MediaCollectionType.ARTIST -> track.artists?.firstOrNull()?.asin?.let { artistAsin ->
                    MediaCollectionId(
                        MediaCollectionId.Type.SELECTION_SOURCE_ID,
                        artistAsin
                    )
                }
                MediaCollectionType.SONGS -> {
                    // A URI that points at a browse collection's first track uses that track's
                    // ASIN as the selection source. Otherwise the collection id is the entity's
                    // own identifier typed as an ASIN.
                    if (MediaProvider.PrimeBrowseTracksCollection.FirstTrack.isCollectionFirstTrack(
                            contentUri
                        )
                    ) {
                        MediaCollectionId(
                            MediaCollectionId.Type.SELECTION_SOURCE_ID,
                            MediaProvider.PrimeBrowseTracksCollection.FirstTrack.getFirstTrackAsin(
                                contentUri
                            )
                        )
                    } else {
                        MediaCollectionId(
                            MediaCollectionId.Type.ASIN,
                            track.identifier
                        )
                    }
                }
                else -> {
                    // Any other type, including null, logs a warning and returns no collection id.
                    Log.warning(TAG, "unsupported MediaCollectionType=$mediaCollectionType uri=$contentUri track=$track")
                    null
                }
            }
        }

        fun getEffectiveQueuePageSize(context: Context): Int {
            // A null or unrecognized tier falls back to the PBCQ page size.
            return when (CloudQueueDigitalXPUtil.serviceTier) {
                ServiceTierEnum.UNLIMITED -> DefaultFeatureControlConstants.UNLIMITED_PAGE_SIZE_PER_TRACKS
                ServiceTierEnum.PRIME -> DefaultFeatureControlConstants.PRIME_PAGE_SIZE_PER_TRACKS
                else -> DefaultFeatureControlConstants.PBCQ_PAGE_SIZE_PER_TRACKS
            }
        }

        @WorkerThread
        fun convertQueueEntitiesIntoViewModel(
            dataList: List<QueueEntityMetadata>,
            pageIndex: Int,
            pageSize: Int,
            isCarModePage: Boolean,
            playbackInitiatorList: List<PlaybackInitiator>?,
        ): PageGridViewModel {
            // A null or empty initiator list is allowed; every row then gets a null initiator
            // through getOrNull. Any other list must match dataList one-to-one by index, or this
            // throws IllegalArgumentException.
            require(playbackInitiatorList.isNullOrEmpty() || playbackInitiatorList.size == dataList.size) {
                "playbackInitiatorList should be either empty or has the same size as entities"
            }
            val viewModelList = ArrayList<BaseViewModel>()
            val application = AmazonApplication.getApplication()
            // One artwork cache and one item factory are created per page and shared by all rows.
            val ctaPrimeCache = CTAPrimeCache(application)

            val cirrusSourceLibraryItemFactory = CirrusSourceLibraryItemFactory(application)

            // Resolve the track URIs of all entities in one lookup
            val asinToUriMap = ContentPlaybackUtils.getTrackUris(dataList.map { it.identifier })

            try {
                val isSpatialAudioEnabled = AmazonApplication.getCapabilities().isSpatialAudioEnabled(application)
                // Each row's absolute position is pageIndex * pageSize + index. For example, page
                // 2 with size 50 gives the fourth entity row 103. If one conversion throws, the
                // loop stops there. Rows built so far are kept, later entities are dropped, and
                // the error is only logged.
                dataList.forEachIndexed { index, entity ->
                    viewModelList.add(
                        index,
                        convertQueueEntityToBaseModel(
                            entity,
                            ctaPrimeCache,
                            cirrusSourceLibraryItemFactory,
                            pageIndex * pageSize + index,
                            asinToUriMap,
                            application,
                            isSpatialAudioEnabled,
                            isCarModePage,
                            playbackInitiatorList?.getOrNull(index)
                        )
                    )
                }
            } catch (e: Exception) {
                Log.error(TAG, "error when convert QueueEntityMetadata to ViewModels", e)
            }

            if (!isCarModePage) {
                try {
                    val likesStateCacheManager = LikesStateCacheManager.getInstance()
                    // Fetches like states for the whole page into the cache first, so the loop
                    // below can read them. Items with no cached state keep their default isLiked.
                    // Car mode pages skip likes entirely.
                    LikesServiceProxy.getLikesStateForTrackAsinsAndCache(application, dataList.map { it.identifier })
                    for (item in viewModelList) {
                        val liked = (item as? LibraryAddableModel)?.let {
                            (it.metadata as? TrackMetadata)?.asin?.run {
                                likesStateCacheManager?.get(this)
                            }
                        }
                        // This cast cannot fail, because liked is non-null only when item was
                        // already a LibraryAddableModel.
                        liked?.let {
                            (item as LibraryAddableModel).isLiked = it
                        }
                    }
                } catch (e: Exception) {
                    Log.error(TAG, e.message)
                }
            }
            return PageGridViewModel(models = viewModelList)
        }

        @SuppressWarnings("LongParameterList")
        private fun convertQueueEntityToBaseModel(
            entity: QueueEntityMetadata,
            ctaPrimeCache: CTAPrimeCache,
            cirrusSourceLibraryItemFactory: CirrusSourceLibraryItemFactory,
            rowNumber: Int,
            asinToUriMap: HashMap<String, Uri>,
            context: Context,
            isSpatialAudioEnabled: Boolean,
            isCarModePage: Boolean,
            playbackInitiator: PlaybackInitiator?
        ): BaseViewModel {
            val isInterlude = entity.identifierType == QueueEntityIdTypeEnum.INTERLUDE_ID
            val trackId = entity.identifier
            // The batched map is tried first. Only identifiers missing from it fall back to a
            // per-entity lookup that uses the identifier type.
            val trackUri = asinToUriMap[trackId] ?: retrieveTrackUriFromEntityId(trackId, entity.identifierType)
            val track = cirrusSourceLibraryItemFactory.getTrackIncludingPrimePlaylistTrack(trackUri)
            // Artwork priority is the interlude's fixed-size image, then the library track's album
            // art, then the cached artwork for the entity's album ASIN.
            val trackIconUrl: String? = when {
                isInterlude -> entity.imageMetadata?.fixedSizeImage?.imageUrl
                track?.albumArtUrl != null -> track.albumArtUrl
                else -> ctaPrimeCache.getArtworkUrlForAsin(entity.album?.asin)
            }
            // With no artwork URL the frame gets an empty string rather than null.
            val artworkFrameModel = ArtworkFrameModel("", trackIconUrl ?: "", 2)
            val isVideo = isTrackVideo(track?.assetQualities)

            val contentEncodings = CloudQueueDigitalXPUtil.contentEncodingListConverter(entity.availableContentEncodings)
            val encodingBadgeModel = ContentEncodingDecoder.getEncodingBadgeModel(
                contentEncodings,
                context,
                BADGE_SIZE
            )
            // When spatial audio is off, an empty badge is used so no immersive text is shown.
            val immersiveBadgeModel = if (isSpatialAudioEnabled) {
                ContentEncodingDecoder.getImmersiveContentBadgeModel(
                    contentEncodings,
                    context,
                    BADGE_SIZE
                )
            } else {
                BadgeModel("", "", BADGE_SIZE)
            }

            val metadata = TrackMetadata(
                identifier = entity.identifier,
                uri = trackUri,
                title = entity.title,
                thumbNailUrl = trackIconUrl,
                albumAsin = entity.album?.asin,
                albumName = entity.album?.name,
                artistName = entity.artists?.firstOrNull()?.name,
                artistAsin = entity.artists?.firstOrNull()?.asin,
                playbackAssetSource = entity.playbackAssetSource?.value,
                isInLibrary = track?.isInLibrary ?: false,
                isAllowedToDownload = track?.isAllOwned ?: false,
                downloadRequestState = track?.downloadState,
                explicit = entity.parentalControls?.hasExplicitLanguage ?: false,
                index = rowNumber,
                contentAccessTypes = cacheAllContentAccessTypes,
                mediaId = if (isVideo) "VIDEO" else "AUDIO",
                assetQualities = track?.assetQualities,
                onDemandTiers = track?.onDemandTiers,
                playmodeEligibility = track?.playmodeEligibility
            )

            return if (isCarModePage) {
                SimpleHorizontalTileModel(
                    null,
                    title = entity.title,
                    subTitle = entity.artists?.firstOrNull()?.name,
                    artworkFrameModel = artworkFrameModel,
                    metadata = metadata
                )
            } else {
                // Interludes get no badges, no actions and no dynamic artwork resize. Video rows
                // also hide actions.
                VisualRowItemModel(
                    rowNumber,
                    title = entity.title ?: "",
                    artist = entity.artists?.firstOrNull()?.name ?: "",
                    album = entity.album?.name ?: "",
                    duration = entity.durationInMs.toString(),
                    lastModified = entity.createdAt.toString(),
                    hasLyrics = entity.hasLyrics ?: false,
                    badgeVisibility = !isInterlude,
                    encodingBadgeText = encodingBadgeModel.badgeText,
                    immersiveBadgeText = immersiveBadgeModel.badgeText,
                    showInterruptedContent = false,
                    trackMetadata = metadata,
                    isInLibrary = track?.isInLibrary ?: false,
                    isActionVisible = !isInterlude && !isVideo,
                    isQueueMutationAllowed = !CloudQueueSequencer.blockQueueMutation(),
                    isVideo = isVideo,
                    artworkFrameModel = artworkFrameModel,
                    identifier = trackId,
                    shouldUseDynamicArtworkResize = !isInterlude,
                    isEnhancedPlaybackEnabled = playbackInitiator == PlaybackInitiator.ENHANCED_PLAYBACK
                )
            }
        }

        /**
         * Only the first asset quality decides this. A null or empty list is never treated as
         * video.
         */
        fun isTrackVideo(assetQualities: List<AssetQuality>?): Boolean {
            return assetQualities != null && assetQualities.isNotEmpty() &&
                VIDEO_ASSET_FORMAT == assetQualities[0].format
        }

        private const val VIDEO_ASSET_FORMAT: String = "FIRE_VIDEO"
    }
}

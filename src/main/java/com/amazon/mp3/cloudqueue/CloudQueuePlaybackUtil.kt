/*
 * Turns library tracks, catalog results, service queue entities and content URIs into cloud-queue
 * playback: it builds queue records, media items and queue list rows, then starts, restores,
 * extends and reports on the play queue. Online starts ask the queue service through
 * CloudQueueAppClient for a queue and slice. Local starts create the Queue, QueueSequenceSlice and
 * DevicePlaybackState on the device through CloudQueueClient. Both start paths end in
 * startCloudQueuePlayback, which installs a CloudQueueSequencer into the shared Playback instance;
 * restoring builds its sequencer directly. Companion state is process-wide, and many methods block
 * on client observables or the content provider, so they belong on worker threads.
 */
package com.amazon.mp3.cloudqueue

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabaseLockedException
import android.net.Uri
import android.widget.Toast
import androidx.annotation.MainThread
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import androidx.collection.LruCache
import androidx.fragment.app.FragmentActivity
import com.amazon.digitalmusicxp.callbacks.Outcome
import com.amazon.digitalmusicxp.clients.CloudQueueAppClient
import com.amazon.digitalmusicxp.clients.CloudQueueClient
import com.amazon.digitalmusicxp.enums.ActionStrategyTypeEnum
import com.amazon.digitalmusicxp.enums.DeviceFamilyEnum
import com.amazon.digitalmusicxp.enums.DevicePlaybackStateEnum
import com.amazon.digitalmusicxp.enums.LoopModeEnum
import com.amazon.digitalmusicxp.enums.PlayModeEnum
import com.amazon.digitalmusicxp.enums.PlayableEntitySeedIdTypeEnum
import com.amazon.digitalmusicxp.enums.PlaybackAssetSourceTypeEnum
import com.amazon.digitalmusicxp.enums.QueueEntityIdTypeEnum
import com.amazon.digitalmusicxp.enums.QueueEntitySubtypeEnum
import com.amazon.digitalmusicxp.enums.QueueInteractionPatternEnum
import com.amazon.digitalmusicxp.enums.QueueSeedTypeEnum
import com.amazon.digitalmusicxp.enums.QueueSequenceSliceName
import com.amazon.digitalmusicxp.enums.QueueViewDirectionEnum
import com.amazon.digitalmusicxp.enums.ServiceTierEnum
import com.amazon.digitalmusicxp.enums.ShuffleModeEnum
import com.amazon.digitalmusicxp.enums.SingleActionStrategyActionTypeEnum
import com.amazon.digitalmusicxp.enums.SupportedFeatureEnum
import com.amazon.digitalmusicxp.enums.TrackReferenceIdTypeEnum
import com.amazon.digitalmusicxp.inputs.ParentalControlsInput
import com.amazon.digitalmusicxp.inputs.PlaybackOptionsInput
import com.amazon.digitalmusicxp.inputs.QueueSeedContextInput
import com.amazon.digitalmusicxp.models.CustomerDeviceSettings
import com.amazon.digitalmusicxp.models.DevicePlaybackState
import com.amazon.digitalmusicxp.models.PlayQueue
import com.amazon.digitalmusicxp.models.Queue
import com.amazon.digitalmusicxp.models.QueueCapabilitySet
import com.amazon.digitalmusicxp.models.QueueEntityMetadata
import com.amazon.digitalmusicxp.models.QueueSequenceSlice
import com.amazon.digitalmusicxp.types.ActionStrategy
import com.amazon.digitalmusicxp.types.AdContext
import com.amazon.digitalmusicxp.types.CuePoints
import com.amazon.digitalmusicxp.types.DeviceContext
import com.amazon.digitalmusicxp.types.DeviceCurrentPlaybackState
import com.amazon.digitalmusicxp.types.EntityReference
import com.amazon.digitalmusicxp.types.FixedSizeImage
import com.amazon.digitalmusicxp.types.GenericQueueEntity
import com.amazon.digitalmusicxp.types.ImageMetadata
import com.amazon.digitalmusicxp.types.LibraryAlbumSeed
import com.amazon.digitalmusicxp.types.MetricsContextTuple
import com.amazon.digitalmusicxp.types.ParentalControls
import com.amazon.digitalmusicxp.types.PlayableEntitySeed
import com.amazon.digitalmusicxp.types.PlaybackAssetSource
import com.amazon.digitalmusicxp.types.QueueCapability
import com.amazon.digitalmusicxp.types.QueueEntityCapability
import com.amazon.digitalmusicxp.types.QueueSeed
import com.amazon.digitalmusicxp.types.SingleActionStrategy
import com.amazon.digitalmusicxp.types.StartAt
import com.amazon.digitalmusicxp.types.TrackAlbum
import com.amazon.digitalmusicxp.types.TrackArtist
import com.amazon.digitalmusicxp.types.TrackListSeed
import com.amazon.digitalmusicxp.types.TrackReference
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.R
import com.amazon.mp3.account.credentials.AccountCredentialStorage
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.activity.NetworkErrorDialogActivity
import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil
import com.amazon.mp3.auto.VoiceUtil
import com.amazon.mp3.auto.carmode.CarModeUtility
import com.amazon.mp3.basequeue.NoOpCloudQueueAppClient
import com.amazon.mp3.basequeue.NoOpCloudQueueClient
import com.amazon.mp3.casting.CastingUtil
import com.amazon.mp3.catalog.fragment.datasource.dao.AmplifyPageModelDAO
import com.amazon.mp3.cloudqueue.metrics.CloudQueueFlexMetricsManager
import com.amazon.mp3.cloudqueue.model.MetricsContext
import com.amazon.mp3.cloudqueue.sequencer.AdMediaItem
import com.amazon.mp3.cloudqueue.sequencer.CloudQueueLibraryTrackMediaItem
import com.amazon.mp3.cloudqueue.sequencer.CloudQueueSequencer
import com.amazon.mp3.cloudqueue.sequencer.InterludeMediaItem
import com.amazon.mp3.cloudqueue.sequencer.StormTrackMediaItem
import com.amazon.mp3.cloudqueue.sequencer.UrlMediaLinkProvider
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.library.activity.LibraryActivityFactory
import com.amazon.mp3.library.cache.likes.LikesStateCacheManager
import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.item.Album
import com.amazon.mp3.library.item.Artist
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.item.PlaybackInitiator
import com.amazon.mp3.library.item.Playlist
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper
import com.amazon.mp3.library.provider.source.nowplaying.NowPlayingQueueUtil
import com.amazon.mp3.library.provider.source.nowplaying.SequencerHelper
import com.amazon.mp3.library.util.EntityValidatorUtil
import com.amazon.mp3.likes.LikesServiceProxy
import com.amazon.mp3.navigation.DeeplinkIntentKey
import com.amazon.mp3.net.UserAgent
import com.amazon.mp3.playback.PlaybackError
import com.amazon.mp3.playback.PlaybackListener
import com.amazon.mp3.playback.casting.CastingStateManager
import com.amazon.mp3.playback.harley.PlaybackPersistenceManager
import com.amazon.mp3.playback.service.exception.PlaybackErrorHandler
import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.mp3.playback.video.VideoUtil
import com.amazon.mp3.playlist.CatalogPlaylist
import com.amazon.mp3.playlist.CatalogPlaylistTrack
import com.amazon.mp3.playlist.service.PlaylistService
import com.amazon.mp3.previews.PreviewPlaybackManager
import com.amazon.mp3.prime.CTAPrimeCache
import com.amazon.mp3.prime.ContentCatalogStatus
import com.amazon.mp3.prime.ContentOwnershipStatus
import com.amazon.mp3.prime.browse.metadata.PrimeTrack
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellInformation
import com.amazon.mp3.service.metrics.mts.SelectionSourceHelper
import com.amazon.mp3.skiplimit.SkipLimitControllerProvider
import com.amazon.mp3.util.BauhausToastUtils
import com.amazon.mp3.util.ChildUserUtil
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.ContentEncodingDecoder
import com.amazon.mp3.util.DbUtil
import com.amazon.mp3.util.EligibilityUtil
import com.amazon.mp3.util.IdGenerator
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.NpsContextualClarityItem
import com.amazon.mp3.util.TimeZoneOffset
import com.amazon.mp3.util.ToastUtil
import com.amazon.mp3.util.extensions.runOnUiThread
import com.amazon.mp3.view.model.BadgeModel
import com.amazon.music.ContentAccessType
import com.amazon.music.casting.session.CastingSessionManager
import com.amazon.music.media.playback.ChangeReason
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaCollectionId
import com.amazon.music.media.playback.MediaCollectionInfo
import com.amazon.music.media.playback.MediaCollectionType
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.MediaItemId
import com.amazon.music.media.playback.Playback
import com.amazon.music.media.playback.PlaybackException
import com.amazon.music.media.playback.SequencerPlaybackProvider
import com.amazon.music.media.playback.access.MediaAccessInfo
import com.amazon.music.media.playback.config.SequencerPersistenceProvider
import com.amazon.music.media.playback.util.ThreadUtils
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.casting.PlaybackCastedEvent
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg
import com.amazon.music.models.AssetQuality
import com.amazon.music.platform.playback.data.PlayQueueInteractionPattern
import com.amazon.music.storeservice.model.TrackAttributeSetEnum
import com.amazon.music.storeservice.model.TrackItem
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.ArtworkFrameModel
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.SimpleHorizontalTileModel
import com.amazon.music.views.library.models.VisualRowItemModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.models.base.LibraryAddableModel
import com.amplifyframework.core.Amplify
import com.amplifyframework.datastore.DataStoreChannelEventName
import com.amplifyframework.hub.HubChannel
import com.amplifyframework.hub.SubscriptionToken
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.ReplaceWith
import kotlin.jvm.JvmStatic

/**
 * Holds no instance state: every member lives in the companion object, so callers use it as a
 * static utility and each mutable field below is shared by the whole process.
 */
class CloudQueuePlaybackUtil {
    companion object {
        val TAG: String = CloudQueuePlaybackUtil::class.java.simpleName

        /**
         * Cached entity capability used for catalog tracks. getDefaultCapability(cloudQueueClient)
         * fills it from the LOCAL_QUEUE_CREATION_LOCAL_TRACK_CONSUMPTION capability set with
         * rating turned off. It stays null until that lookup succeeds. getQueueEntityCapability
         * also returns it as a fallback, so a null here reaches those callers too.
         */
        private var defaultCapability: QueueEntityCapability? = null

        /**
         * Every ContentAccessType except Music_Radio, built once on first use.
         * convertQueueEntityToBaseModel hands this same mutable set instance to each TrackMetadata
         * it builds, so changing the set would change the supported tiers of every queue row at
         * once.
         */
        private val cacheAllContentAccessTypes: MutableSet<ContentAccessType> by lazy {
            ContentAccessType.values().toMutableSet().also { retval ->
                retval.remove(ContentAccessType.Music_Radio)
            }
        }

        /**
         * Makes sure CTAPrimeCache can show artwork and metadata for newly queued tracks. The
         * input maps track ASIN to album ASIN. A track is fetched from the catalog when its album
         * has no cached artwork, or when the local library does not know it. For example, with
         * {t1→a1, t2→a1, t3→a2}, a1 uncached and t3 absent from the library, t1, t2 and t3 are all
         * fetched and inserted.
         */
        internal fun insertTrackIntoCTAPrimeCache(trackToAlbumAsins: Map<String, String?>) {
            val context = AmazonApplication.getApplication()
            // Checked first, so an offline call skips both the database lookups and the catalog
            // fetch instead of failing part way.
            if (!ConnectivityUtil.hasAnyInternetConnection(context)) {
                return
            }
            val cache = CTAPrimeCache(context)
            // Collects the track ASINs to fetch. Because it is a set, a track added by both checks
            // below is still fetched only once.
            val albumToMissingTracks = mutableSetOf<String>()
            // Grouping by album means each album's artwork is looked up once. All tracks of an
            // album with no cached artwork are scheduled together.
            trackToAlbumAsins.entries.groupBy({ it.value }, {it.key})
                .forEach { (album, tracks) ->
                    if (cache.getArtworkUrlForAsin(album) == null) {
                        albumToMissingTracks.addAll(tracks)
                    }
                }

            // Discover all PrimeTrack ids missing from the local library DB has them
            val libraryItemFactory = CirrusSourceLibraryItemFactory(context)
            // Only tracks whose album already has artwork are checked against the library here;
            // the others are already scheduled for fetching, so subtract() spares them a library
            // query.
            trackToAlbumAsins.keys.subtract(albumToMissingTracks).forEach { trackAsin ->
                val mediaItemUri = retrieveTrackUriFromEntityId(trackAsin, QueueEntityIdTypeEnum.ASIN)
                val trackSearchItem = libraryItemFactory.getTrackIncludingPrimePlaylistTrack(
                    mediaItemUri
                )
                // A null result means the factory found neither a library track nor a prime
                // playlist track for the URI, so the metadata has to come from the catalog.
                if (trackSearchItem == null) {
                    albumToMissingTracks.add(trackAsin)
                }
            }

            // distinct() turns the set into a list for batching; getPrimeTrackFromTrackAsin asks
            // for at most 50 ASINs per request.
            val primeTracks = getPrimeTrackFromTrackAsin(context, albumToMissingTracks.distinct())
            if (primeTracks == null) {
                Log.error(TAG, "Failed to create PrimeTrack with ASIN: $albumToMissingTracks")
                return
            }
            try {
                // insertPrimeTracks is called once per track with a one-element list, and the
                // counts it returns are summed only for the debug log. For example, three tracks
                // that are each inserted once give totalInsertion=3.
                val totalInsertion = primeTracks.sumOf {
                    cache.insertPrimeTracks(
                        it.albumAsin,
                        it.album,
                        it.albumArtist,
                        listOf(it)
                    )
                }
                Log.debug(TAG, "insertTrackIntoCTAPrimeCache, ${albumToMissingTracks.size} asins, totalInsertion=${totalInsertion} tracks")
            } catch (e: SQLiteDatabaseLockedException) {
                // A locked cache database loses only this insertion. The callers shown here call
                // this method after the queue itself has been updated, so playback is not
                // affected.
                Log.error(TAG, "Failed to insert a track to a cache db", e)
            }
        }

        /**
         * Converts queue entities to playable media items position by position. The result has the
         * same size and order as entities, with null where an entity type is not supported.
         * Library tracks become CloudQueueLibraryTrackMediaItem and catalog tracks become
         * StormTrackMediaItem. Only catalog tracks read the per-index catalog status and playback
         * initiator. Every item is marked voice-initiated when controlSource is a voice source.
         */
        fun convertQueueEntitiesToMediaItems(
            entities: List<QueueEntityMetadata>,
            collectionMetricsContext: MetricsContext,
            controlSource: ControlSource,
            contentUri: Uri?,
            queueTitle: String,
            contentCatalogStatusList: List<ContentCatalogStatus>? = null,
            playbackInitiatorList: List<PlaybackInitiator>? = null,
            isCustomerSelectedEntity: Boolean = false,
            startPosition: Int = 0
        ): List<MediaItem?> {
            // Both optional lists are indexed by entity position. Each must be absent, empty or
            // exactly as long as entities; a length mismatch throws IllegalArgumentException
            // before any conversion starts.
            require(contentCatalogStatusList.isNullOrEmpty() || contentCatalogStatusList.size == entities.size) {
                "contentCatalogStatusList should be either empty or has the same size as entities"
            }
            require(playbackInitiatorList.isNullOrEmpty() || playbackInitiatorList.size == entities.size) {
                "playbackInitiatorList should be either empty or has the same size as entities"
            }

            // Computed once outside the loop and applied below to every converted item, whatever
            // its type.
            val isVoice = VoiceUtil.isControlSourceVoice(controlSource)
            val mediaItems = entities.mapIndexed { index, entity ->
                when (entity.identifierType) {
                    QueueEntityIdTypeEnum.LIBRARY_TRACK_ID -> {
                        convertGenericLibrarySongEntityToMediaItem(
                            song = entity,
                            collectionMetricContext = collectionMetricsContext,
                            contentUri = contentUri,
                            queueTitle = queueTitle
                        )
                    }
                    QueueEntityIdTypeEnum.CATALOG_TRACK_ID -> {
                        convertSongEntityToMediaItem(
                            song = entity,
                            collectionMetricsContext = collectionMetricsContext,
                            contentUri = contentUri,
                            queueTitle = queueTitle,
                            contentCatalogStatus = contentCatalogStatusList?.getOrNull(index),
                            playbackInitiator = playbackInitiatorList?.getOrNull(index)
                        )
                    }
                    else -> {
                        // Unsupported types keep their slot as null rather than being dropped.
                        // Callers that pair items with entities by index therefore stay aligned;
                        // most callers filterNotNull() afterwards.
                        Log.warning(TAG, "convertQueueEntitiesToMediaItems: unsupported type ${entity.identifierType}")
                        null
                    }
                }?.apply {
                    isVoiceInitiated = isVoice
                }
            }
            // Only the item at startPosition is flagged. startPosition must be a valid index when
            // the flag is set, otherwise the list access throws. A null item at that position is
            // left unflagged without any error.
            if (isCustomerSelectedEntity) {
                mediaItems[startPosition]?.isCustomerSelectedEntity = true
            }
            return mediaItems
        }

        /**
         * Builds a StormTrackMediaItem for a catalog track. A PID asset source means video: the
         * PID becomes trackPid, cue points are dropped, the item is explicit and gets video access
         * info. Otherwise the track is audio: explicitness comes from parental controls (false
         * when absent), cue points are kept and access follows the catalog status. Both paths need
         * the default entity capability, whose first lookup may block.
         */
        fun convertSongEntityToMediaItem(
            song: QueueEntityMetadata,
            collectionMetricsContext: MetricsContext,
            contentUri: Uri?,
            queueTitle: String,
            contentCatalogStatus: ContentCatalogStatus? = null,
            playbackInitiator: PlaybackInitiator? = PlaybackInitiator.CUSTOMER
        ): MediaItem {
            val audioSessionId: String?
            val isExplicit: Boolean
            val collectionInfo: MediaCollectionInfo
            val accessInfo: MediaAccessInfo
            val cuePoints: CuePoints?
            val assetSource = song.playbackAssetSource
            // Only a PID asset source selects the video path. URL sources and entities with no
            // source take the audio path.
            if (assetSource != null && assetSource.type == PlaybackAssetSourceTypeEnum.PID) {
                audioSessionId = assetSource.value
                collectionInfo = getVideoMediaCollectionInfo(
                    song,
                    contentUri,
                    collectionMetricsContext,
                    queueTitle
                )
                cuePoints = null
                // Video items are always marked explicit here, whatever the entity's parental
                // controls say.
                isExplicit = true
                accessInfo = getVideoMediaAccessInfo()
            } else {
                audioSessionId = null
                isExplicit = song.parentalControls?.hasExplicitLanguage ?: false
                collectionInfo = getAudioMediaCollectionInfo(
                    song,
                    contentUri,
                    queueTitle,
                    collectionMetricsContext
                )
                cuePoints = song.cuePoints
                // contentCatalogStatus defaults to null. Callers that pass none therefore get the
                // builder-based fallback access from getAudioMediaAccessInfo rather than
                // eligibility flags.
                accessInfo = getAudioMediaAccessInfo(
                    status = contentCatalogStatus,
                    isExplicit = isExplicit
                )
            }

            // Throws when no capability can be obtained, for example with the no-op client or an
            // unknown service tier while nothing is cached yet. The exception leaves
            // convertQueueEntitiesToMediaItems as well, so one failure stops the whole batch.
            val queueEntityCapability = getDefaultCapability()
                ?: throw RuntimeException("no value found for QueueEntityCapability")

            // The artist name prefers the concatenated name when it is non-empty and otherwise
            // uses the first artist. trackTitle falls back to an empty string and durationInMilli
            // to 0. albumId comes from getAlbumId, which uses an LRU cache before querying the
            // local album table.
            val mediaItem = StormTrackMediaItem(
                collectionInfo = collectionInfo,
                mediaLinkProvider = Playback.getInstance().playbackConfig.mediaLinkProvider,
                imageUriProvider = Playback.getInstance().playbackConfig.mediaItemImageUriProvider,
                playbackPageType = collectionMetricsContext.pageType,
                trackAsin = song.identifier,
                trackTitle = song.title ?: "",
                albumTitle = song.album?.name,
                albumAsin = song.album?.asin,
                albumId = getAlbumId(song.album?.asin)?.toString(),
                metricsContext = collectionMetricsContext.toMap(),
                artistName = (song.concatenatedArtistName.takeIf { !it.isNullOrEmpty() }) ?:
                    song.artists?.firstOrNull()?.name,
                artistAsin = song.artists?.firstOrNull()?.asin,
                durationInMilli = (song.durationInMs ?: 0).toLong(),
                isExplicit = isExplicit,
                albumArtImageUrl = song.imageMetadata?.fixedSizeImage?.imageUrl,
                trackLuid = song.id,
                cuePoints = cuePoints,
                rateTrackManager = null,
                originalRating = null,
                trackPid = audioSessionId,
                mediaAccessInfo = accessInfo,
                queueId = song.queueId,
                queueEntityCapability = queueEntityCapability,
                playbackInitiator = playbackInitiator
            ).apply {
                // Encodings are converted from the service enum list to the playback model and set
                // after construction.
                setContentEncodings(
                    CloudQueueDigitalXPUtil.contentEncodingListConverter(
                        song.availableContentEncodings
                    )
                )
            }
            return mediaItem
        }

        /**
         * Returns the cached capability and computes it on first use. The client is obtained on
         * the io scheduler while the caller blocks in blockingSubscribe, so a call from the main
         * thread stalls the UI until the client arrives. If the lookup fails the cache stays null
         * and the next call tries again.
         */
        private fun getDefaultCapability(): QueueEntityCapability? {
            if (defaultCapability == null) {
                CloudQueueClientSingleton.getCloudQueueClientObservable()
                    .subscribeOn(Schedulers.io())
                    .blockingSubscribe {
                        defaultCapability = getDefaultCapability(cloudQueueClient = it)
                    }
            }
            return defaultCapability
        }

        /**
         * Hub subscription for DataStore SYNC_QUERIES_READY, set by populatePlayQueueOnDBSync. It
         * is kept so a later call can unsubscribe the previous listener before registering a new
         * one.
         */
        private var amplifyDBSyncQueriesReadySubscriptionToken : SubscriptionToken? = null

        /**
         * Every request to open the now-playing screen goes through this subject. debounce keeps
         * only the last request of a burst and emits it 300 ms after the last one. For example,
         * requests at 0 ms and 200 ms open one screen at about 500 ms, using the flags of the
         * second request.
         */
        private val playbackObservable: PublishSubject<PlaybackContext> =
            PublishSubject.create<PlaybackContext>().apply {
                debounce(300, TimeUnit.MILLISECONDS)
                    .subscribe {
                        // The context is held weakly so a pending request does not keep an
                        // activity alive. If the context was collected during the 300 ms wait,
                        // nothing is opened.
                        val weakContext = it!!.context.get()
                        weakContext?.let { context ->
                            startNowPlayingScreenFromMainThread(
                                context = context,
                                isStation = it.isStation,
                                contentUri = it.contentUri,
                                upsellInformation = it.upsellInformation,
                                npsContextualClarity = it.npsContextualClarity
                            )
                        }
                    }
            }

        /**
         * Records whether the latest start asked for the full-screen player.
         * startLocalQueueInteraction sets it before its resume check, and the resume path of
         * startOnlineQueueInteraction sets it too; other code can read it.
         */
        var isStartingPlaybackInNowPlayingScreen = false

        /**
         * Maps a user playlist content URI to its luid, so getMediaCollectionId queries the
         * provider only once per URI. The map gains one entry for each distinct playlist URI
         * played.
         */
        private val cacheUdoPlaylistLuid = mutableMapOf<Uri, String>()

        /**
         * Feature list sent in CustomerDeviceSettings with every online queue start; the same list
         * is used for each request.
         */
        private val supportedFeaturesEnumsOnline = listOf(
            SupportedFeatureEnum.VIDEO,
            SupportedFeatureEnum.VISUAL_LIKES,
            SupportedFeatureEnum.SONIC_RUSH,
            SupportedFeatureEnum.FREE_TIER_MEEL
        )

        /**
         * Album ASIN to local album id for up to 10 albums, with the least recently used entry
         * evicted first. Only ids that were found are stored.
         */
        private val albumIdCache = LruCache<String, Long>(10)
        /**
         * Size passed to both the encoding and the immersive badge builders, so both badges on a
         * queue row match.
         */
        private const val BADGE_SIZE = 8

        /**
         * Reports, through onResult, the entity capabilities for a service tier and interaction
         * pattern. Only ONDEMAND_MASTER_MP3, PRIME and UNLIMITED query the client; any other tier
         * gets null at once. For those three tiers onResult runs asynchronously, once for each
         * client the observable emits. entityIdentifierType is used only in the warning.
         */
        fun getQueueEntityCapability(
            serviceTier: ServiceTierEnum,
            entityIdentifierType: QueueEntityIdTypeEnum,
            queueInteractionPattern: QueueInteractionPatternEnum,
            onResult: ((QueueEntityCapability?) -> Unit)
        ) {
            when (serviceTier) {
                ServiceTierEnum.ONDEMAND_MASTER_MP3,
                ServiceTierEnum.PRIME,
                ServiceTierEnum.UNLIMITED ->
                    CloudQueueClientSingleton.getCloudQueueClientObservable().subscribe {
                        // The client keeps one entity capability set per interaction pattern.
                        (it.getQueueEntityCapabilitySet(serviceTier, queueInteractionPattern.name) as? Outcome.Success)?.value.let { queueEntityCapabilitySet ->
                            onResult(queueEntityCapabilitySet?.capabilities ?: run {
                                Log.warning(
                                    TAG,
                                    "capability is not found for entity type $entityIdentifierType " +
                                        "and interaction pattern $queueInteractionPattern, " +
                                        "get default value from global scope"
                                )
                                // The fallback is whatever getDefaultCapability(cloudQueueClient) last stored.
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
         * Builds the default capability from the LOCAL_QUEUE_CREATION_LOCAL_TRACK_CONSUMPTION set
         * for the current tier. It copies the next, previous, scrub, loop-one and display
         * strategies and replaces rate with a single BOOLEAN strategy set to false. The result is
         * stored in defaultCapability and returned. With a no-op client, an unknown tier or a
         * failed lookup, the previous cached value, possibly null, is returned unchanged.
         */
        private fun getDefaultCapability(cloudQueueClient: CloudQueueClient): QueueEntityCapability? {
            if (cloudQueueClient is NoOpCloudQueueClient) {
                Log.error(TAG, "CQ app client could not be initialized")
            } else {
                CloudQueueDigitalXPUtil.getServiceTier()?.let {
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
                                    rate = ActionStrategy(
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
            return defaultCapability
        }

        /**
         * False whenever the service tier is unknown; otherwise FeatureControl decides for that
         * tier.
         */
        fun isFeatureEnabled(featureControlName: CloudQueueFeatureControlConstants.FeatureControlName): Boolean {
            var isFeatureEnabled = false
            CloudQueueDigitalXPUtil.getServiceTier()?.let { serviceTier ->
                isFeatureEnabled =
                    FeatureControl.getInstance().isFeatureEnabled(serviceTier, featureControlName)
            }

            return isFeatureEnabled
        }

        /**
         * Picks the collection id reported with a track from the collection type. Playlists and
         * first-track song collections take their id from contentUri. Albums and artists use the
         * track's album ASIN or first artist's ASIN, and give null when that ASIN is missing.
         * Plain songs use the track's own ASIN. Unsupported types are logged and give null.
         */
        @SuppressWarnings("ComplexMethod")
        private fun getMediaCollectionId(
            mediaCollectionType: MediaCollectionType?,
            track: QueueEntityMetadata,
            contentUri: Uri?
        ): MediaCollectionId? {
            return when (mediaCollectionType) {
                // A null contentUri gives no id for user playlists. The luid is looked up once per
                // URI and kept in cacheUdoPlaylistLuid.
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
                // The four built-in smart playlist ids are reported by name and any other id by
                // its number. For example, id 1 gives RECENTLY_ADDED and id 7 gives "7".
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
                // A song list opened from a browse collection's first track is attributed to that
                // first track's ASIN. Otherwise the id is the track's own identifier, with type
                // ASIN rather than SELECTION_SOURCE_ID.
                MediaCollectionType.SONGS -> {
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
                    Log.warning(TAG, "unsupported MediaCollectionType=$mediaCollectionType uri=$contentUri track=$track")
                    null
                }
            }
        }

        /**
         * The page size depends only on the service tier: UNLIMITED and PRIME have their own
         * sizes, and any other or unknown tier uses the PBCQ size. The context parameter is not
         * read.
         */
        fun getEffectiveQueuePageSize(context: Context): Int {
            return when (CloudQueueDigitalXPUtil.getServiceTier()) {
                ServiceTierEnum.UNLIMITED -> DefaultFeatureControlConstants.UNLIMITED_PAGE_SIZE_PER_TRACKS
                ServiceTierEnum.PRIME -> DefaultFeatureControlConstants.PRIME_PAGE_SIZE_PER_TRACKS
                else -> DefaultFeatureControlConstants.PBCQ_PAGE_SIZE_PER_TRACKS
            }
        }

        /**
         * Builds one page of queue rows for display. Each entity becomes a row model: a horizontal
         * tile in car mode, a visual row otherwise, each with an absolute row number. Outside car
         * mode, liked states are applied afterwards. The method reads the library database, the
         * prime cache and the likes service, so it runs off the main thread.
         */
        @WorkerThread
        fun convertQueueEntitiesIntoViewModel(
            dataList: List<QueueEntityMetadata>,
            pageIndex: Int,
            pageSize: Int,
            isCarModePage: Boolean,
            playbackInitiatorList: List<PlaybackInitiator>?,
        ): PageGridViewModel {
            // playbackInitiatorList is read by index for each entity. It must be absent, empty or
            // exactly as long as dataList, otherwise IllegalArgumentException is thrown.
            require(playbackInitiatorList.isNullOrEmpty() || playbackInitiatorList.size == dataList.size) {
                "playbackInitiatorList should be either empty or has the same size as entities"
            }
            val viewModelList = ArrayList<BaseViewModel>()
            val application = AmazonApplication.getApplication()
            val ctaPrimeCache = CTAPrimeCache(application)

            val cirrusSourceLibraryItemFactory = CirrusSourceLibraryItemFactory(application)

            // Resolve the track URIs of all entities in one lookup
            val asinToUriMap = ContentPlaybackUtils.getTrackUris(dataList.map { it.identifier })

            try {
                // Read once per page rather than once per row.
                val isSpatialAudioEnabled = AmazonApplication.getCapabilities().isSpatialAudioEnabled(application)
                // rowNumber is absolute across pages: pageIndex * pageSize + index. For example,
                // page 2 with a page size of 50 gives row 103 for the fourth entity. An exception
                // in any row ends the loop, and the page keeps only the rows converted before it.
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

            // Car-mode pages skip the likes lookup entirely, so their rows keep the default liked
            // state.
            if (!isCarModePage) {
                try {
                    val likesStateCacheManager = LikesStateCacheManager.getInstance()
                    // Called before the loop, so the cache reads below can see these tracks'
                    // states. A failure anywhere in this block is logged and leaves the rows
                    // unchanged.
                    LikesServiceProxy.getLikesStateForTrackAsinsAndCache(application, dataList.map { it.identifier })
                    for (item in viewModelList) {
                        // Only LibraryAddableModel rows whose metadata is TrackMetadata with an
                        // ASIN get a liked value. Rows with no cached value keep their default.
                        val liked = (item as? LibraryAddableModel)?.let {
                            (it.metadata as? TrackMetadata)?.asin?.run {
                                likesStateCacheManager?.get(this)
                            }
                        }
                        liked?.let {
                            (item as LibraryAddableModel).isLiked = it
                        }
                    }
                } catch (e: Exception) {
                    Log.error(TAG, e.message)
                }
            }
            return PageGridViewModel(models = viewModelList, tileType = 2, pageIndex = 0, nextPageToken = null)
        }

        /**
         * Converts one entity to a row model. Artwork comes from the interlude image for
         * interludes, then the library track's album art, then the prime cache by album ASIN.
         * Video status follows the library track's asset qualities, so entities not found locally
         * count as audio. Interludes get no badges and no overflow menu; videos get no overflow
         * menu and a 16x9 tile. Dragging is off while queue mutation is blocked.
         */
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
            // Uses the URI resolved for the whole page when there is one, and builds a URI for
            // this entity only when that lookup missed.
            val trackUri = asinToUriMap[trackId] ?: retrieveTrackUriFromEntityId(trackId, entity.identifierType)
            val track = cirrusSourceLibraryItemFactory.getTrackIncludingPrimePlaylistTrack(trackUri)
            val trackIconUrl: String? = when {
                isInterlude -> entity.imageMetadata?.fixedSizeImage?.imageUrl
                track?.albumArtUrl != null -> track.albumArtUrl
                else -> ctaPrimeCache.getArtworkUrlForAsin(entity.album?.asin)
            }
            // A missing icon becomes an empty URL rather than null.
            val artworkFrameModel = ArtworkFrameModel("", trackIconUrl ?: "", 2)
            val isVideo = isTrackVideo(track?.assetQualities)

            val contentEncodings = CloudQueueDigitalXPUtil.contentEncodingListConverter(entity.availableContentEncodings)
            val encodingBadgeModel = ContentEncodingDecoder.getEncodingBadgeModel(
                contentEncodings,
                context,
                BADGE_SIZE
            )
            // Without spatial audio the immersive badge is an empty badge, so spatialBadgeText is
            // empty.
            val immersiveBadgeModel = if (isSpatialAudioEnabled) {
                ContentEncodingDecoder.getImmersiveContentBadgeModel(
                    contentEncodings,
                    context,
                    BADGE_SIZE
                )
            } else {
                BadgeModel("", "", BADGE_SIZE)
            }

            // Mixes service fields (titles, ASINs, explicit flag, asset source) with library
            // fields (ownership, library membership, download state, tiers, play mode). The
            // library fields are false or null when the track is not found locally.
            val metadata = TrackMetadata(
                asin = entity.identifier,
                uri = trackUri,
                title = entity.title,
                imageUrl = trackIconUrl,
                albumAsin = entity.album?.asin,
                albumTitle = entity.album?.name,
                artistTitle = entity.artists?.firstOrNull()?.name,
                artistAsin = entity.artists?.firstOrNull()?.asin,
                source = entity.playbackAssetSource?.value,
                isInLibrary = track?.isInLibrary ?: false,
                isOwned = track?.isAllOwned ?: false,
                downloadState = track?.downloadState,
                isExplicit = entity.parentalControls?.hasExplicitLanguage ?: false,
                rowNumber = rowNumber,
                supportedTiers = cacheAllContentAccessTypes,
                assetType = if (isVideo) "VIDEO" else "AUDIO",
                assetQuality = track?.assetQualities,
                onDemandTiers = track?.onDemandTiers,
                playmodeEligibility = track?.playmodeEligibility
            )

            return if (isCarModePage) {
                SimpleHorizontalTileModel(
                    null,
                    title = entity.title,
                    subTitle = entity.artists?.firstOrNull()?.name,
                    artworkFrameModel = artworkFrameModel,
                    contentType = 2,
                    metadata = metadata
                )
            } else {
                VisualRowItemModel(
                    rowNumber,
                    primaryText = entity.title ?: "",
                    secondaryText1 = entity.artists?.firstOrNull()?.name ?: "",
                    secondaryText2 = entity.album?.name ?: "",
                    time = entity.durationInMs.toString(),
                    date = entity.createdAt.toString(),
                    hasLyricsAvailable = entity.hasLyrics ?: false,
                    shouldShowBadging = !isInterlude,
                    stereoBadgeText = encodingBadgeModel.badgeText,
                    spatialBadgeText = immersiveBadgeModel.badgeText,
                    metadata = metadata,
                    isInLibrary = track?.isInLibrary ?: false,
                    showOverflow = !isInterlude && !isVideo,
                    canDrag = !CloudQueueSequencer.blockQueueMutation(),
                    is16x9Tile = isVideo,
                    rowImage = artworkFrameModel,
                    viewRefId = trackId,
                    showEnhancedBadge = playbackInitiator == PlaybackInitiator.ENHANCED_PLAYBACK,
                    contentType = 2
                )
            }
        }

        // Falls back to a prime or library content URI when no track URI is known for the entity
        private fun retrieveTrackUriFromEntityId(entityIdentifier: String, entityType: QueueEntityIdTypeEnum): Uri = ContentPlaybackUtils.getTrackUri(entityIdentifier).run {
            // DEFAULT_URI from getTrackUri means the identifier is not a known track. Only catalog
            // and library entity types get another URI here; every other type returns DEFAULT_URI
            // itself.
            if (this != ContentPlaybackUtils.DEFAULT_URI) {
                this
            } else {
                val luid = entityIdentifier
                if (entityType == QueueEntityIdTypeEnum.CATALOG_TRACK_ID) {
                    val asin = entityIdentifier
                    val context = "cirrus-local"
                    val subContext = "primeplaylist"
                    // Catalog tracks get a prime additional track URI under cirrus-local and
                    // primeplaylist, keyed by the ASIN.
                    MediaProvider.Tracks.getPrimeAdditionalTrackContentUri(context, subContext, asin)
                } else if (entityType == QueueEntityIdTypeEnum.LIBRARY_TRACK_ID) {
                     // Library tracks are addressed by luid in the cirrus source, and the entity
                     // identifier is used as that luid.
                     MediaProvider.Tracks.getContentUri("cirrus", luid)
                } else this
            }
        }

        /**
         * Builds one QueueEntityMetadata per MusicTrack, in input order, for the given queue.
         * Owned tracks become LIBRARY_TRACK_ID and all others CATALOG_TRACK_ID. All entities share
         * one timestamp for createdAt and updatedAt, so a batch sorts as added together.
         */
        @WorkerThread
        fun convertTrackToQueueEntity(track: List<MusicTrack>, queueId: String, customerId: String, primeCache: CTAPrimeCache?): List<QueueEntityMetadata> = (ArrayList<QueueEntityMetadata>()).apply {
            val now = System.currentTimeMillis()
            track.forEach { item ->
                var playbackAssetSource: PlaybackAssetSource? = null
                val entityIdTypeEnum = if (item.ownershipStatus == ContentOwnershipStatus.OWNED) {
                    QueueEntityIdTypeEnum.LIBRARY_TRACK_ID
                } else {
                    QueueEntityIdTypeEnum.CATALOG_TRACK_ID
                }
                // Chosen independently of the ownership check above: an owned track with a strict
                // ASIN is still identified by its ASIN, and any track without one by its luid.
                val entityId = if (EntityValidatorUtil.isStrictAsin(item.asin)) {
                    item.asin
                } else {
                    item.luid
                }
                val isEntityVideo = isTrackVideo(item.assetQualities)
                // Video comes first: a video track gets a PID source even when it has a local
                // file. An audio track gets a URL source only when it has a local URI, and no
                // source otherwise.
                if (isEntityVideo) {
                    playbackAssetSource = PlaybackAssetSource(PlaybackAssetSourceTypeEnum.PID, VideoUtil.getDefaultOrFirstAvailablePID(item.assetQualities))
                } else if (item.localUri != null) {
                    playbackAssetSource = PlaybackAssetSource(PlaybackAssetSourceTypeEnum.URL, item.localUri)
                }
                var subType = if (isEntityVideo) {
                    QueueEntitySubtypeEnum.VIDEO
                } else {
                    QueueEntitySubtypeEnum.AUDIO
                }
                // Artists are attached only when both the artist ASIN and name are known;
                // otherwise the entity, and its album if any, carries no artist list.
                val artists = if (item.artistAsin != null && item.artistName != null) {
                    listOf(TrackArtist(item.artistAsin, name = item.artistName, roles = emptyList()))
                } else null
                // Keeps the luid as the entity id only when it is a dash-separated id that is not
                // a prime or local luid; see getQueueEntityMetadataId.
                val metadataID = getQueueEntityMetadataId(item.luid)

                // Duration is stored in milliseconds from the track's seconds, e.g. 215 s gives
                // 215000.0, and cue points span 0 to the same value. Artwork falls back from the
                // track's album art to the prime cache by album ASIN.
                add(
                    QueueEntityMetadata(
                        customerId = customerId,
                        queueId = queueId,
                        id = metadataID,
                        identifier = entityId,
                        identifierType = entityIdTypeEnum,
                        queueEntitySubtype = subType,
                        durationInMs = item.duration.toFloat() * 1000,
                        title = item.title,
                        subTitle = item.albumName,
                        imageMetadata = getDefaultImageMetadata(item.albumArtUrl
                            ?: primeCache?.getArtworkUrlForAsin(item.albumAsin)),
                        parentalControls = ParentalControls(item.isExplicit),
                        album = if (item.albumName != null) {
                            // The album exists only when the album name is known, and its artist
                            // name comes from the track.
                            TrackAlbum(item.artistName, artists, item.albumAsin, item.albumName)
                        } else null,
                        artists = artists,
                        hasLyrics = item.hasLyrics(),
                        cuePoints = getCuePoints(item.duration.toInt()),
                        playbackAssetSource = playbackAssetSource,
                        availableContentEncodings = CloudQueueDigitalXPUtil.contentEncodingEnumListConverter(
                            item.contentEncodings
                        ),
                        playableAsin = item.asin,
                        createdAt = now,
                        updatedAt = now
                    )
                )
            }
        }

        /**
         * Builds catalog entities from store TrackItem results, one per item in order. Every
         * entity is CATALOG_TRACK_ID with no playback asset source, and a missing ASIN becomes an
         * empty identifier. The artist entry always has an empty second field and no roles.
         */
        @WorkerThread
        fun convertTrackItemToQueueEntity(track: List<TrackItem>, queueId: String, customerId: String): List<QueueEntityMetadata> = (ArrayList<QueueEntityMetadata>()).apply {
            track.forEach { item ->
                val artist = listOf(TrackArtist(item.artist.asin, "", item.artist.name, emptyList()))

                val subId = getQueueEntityMetadataId(item.objectId)
                val asin = item.asin ?: ""
                val subIdType = QueueEntityIdTypeEnum.CATALOG_TRACK_ID
                val name = item.title
                val albumTitle = item.album.title
                // Seconds to milliseconds, e.g. 200 gives 200000.0. The same seconds value gives
                // the cue point end below.
                val duration = item.duration * 1000f
                val imageUrl = item.album.image
                val addedAt = System.currentTimeMillis()
                val updatedTime = System.currentTimeMillis()
                val lyrics = item.isHasLyrics
                val explicit = item.parentalControls.isHasExplicitLanguage
                val parentalControls = ParentalControls(explicit)
                val album = TrackAlbum(item.artist.name, artist, item.album.asin, item.album.title)
                val cuePoints = getCuePoints(item.duration)
                // The item's raw encoding field is decoded with ContentEncodingDecoder first and
                // then mapped to service enums.
                val contentEncodings = CloudQueueDigitalXPUtil.contentEncodingEnumListConverter(ContentEncodingDecoder.loadFrom(item.contentEncoding))
                val queueEntityMetadata = QueueEntityMetadata(customerId, queueId, subId, asin, subIdType, durationInMs = duration, title = name, subTitle = albumTitle, imageMetadata = getDefaultImageMetadata(imageUrl), parentalControls = parentalControls, album = album, artists = artist, hasLyrics = lyrics, cuePoints = cuePoints, availableContentEncodings = contentEncodings, playableAsin = item.asin, createdAt = addedAt, updatedAt = updatedTime)
                add(queueEntityMetadata)
            }
        }

        /**
         * Builds catalog entities from PrimeTrack. Tracks without an ASIN are skipped, so the
         * result can be shorter than the input and positions may no longer match it. Video tracks
         * get a PID source only when a PID is found; audio tracks get a URL source when they have
         * a local URI. Missing artist fields become empty strings.
         */
        @WorkerThread
        fun convertPrimeTrackToQueueEntity(track: List<PrimeTrack>, queueId: String, customerId: String): List<QueueEntityMetadata> = (ArrayList<QueueEntityMetadata>()).apply {
            track.forEach { item ->
                val queueEntityMetadata = item.asin?.let {
                    var playbackAssetSource: PlaybackAssetSource? = null
                    val isEntityVideo = isTrackVideo(item.assetQualities)
                    if (isEntityVideo) {
                        item.assetQualities?.let { qualities ->
                            val pid = VideoUtil.getDefaultOrFirstAvailablePID(qualities)
                            playbackAssetSource = pid?.let { PlaybackAssetSource(PlaybackAssetSourceTypeEnum.PID, it) }
                        }
                    } else playbackAssetSource = item.localUri?.let { PlaybackAssetSource(PlaybackAssetSourceTypeEnum.URL, it) }
                    var subType = if (isEntityVideo) {
                        QueueEntitySubtypeEnum.VIDEO
                    } else QueueEntitySubtypeEnum.AUDIO

                    val artist = listOf(
                        TrackArtist(
                            asin = item.artistAsin ?: "",
                            name = item.artist ?: "",
                            roles = emptyList()
                        )
                    )
                    val subId = getQueueEntityMetadataId(item.luid)
                    val asin = it
                    val subIdType = QueueEntityIdTypeEnum.CATALOG_TRACK_ID
                    val name = item.title
                    val albumTitle = item.album
                    // A missing duration leaves durationInMs null and gives cue points from 0 to
                    // 0.
                    val duration = item.duration?.let { it.toFloat() * 1000 }
                    val imageUrl = item.artworkUri
                    val addedAt = System.currentTimeMillis()
                    val updatedTime = System.currentTimeMillis()
                    val lyrics = item.hasLyrics()
                    val explicit = item.isExplicit

                    val parentalControls = ParentalControls(explicit)

                    // The album name falls back to an empty string, while subTitle keeps the raw,
                    // possibly null, album value.
                    val album = TrackAlbum(
                        item.artist,
                        artist,
                        item.albumAsin,
                        item.album ?: ""
                    )
                    val cuePoints = getCuePoints(item.duration)
                    val contentEncodings =
                        CloudQueueDigitalXPUtil.contentEncodingEnumListConverter(item.contentEncoding)


                    val queueEntityMetadata = QueueEntityMetadata(
                        customerId = customerId,
                        queueId = queueId,
                        id = subId,
                        identifier = asin,
                        identifierType = subIdType,
                        queueEntitySubtype = subType,
                        durationInMs = duration,
                        title = name,
                        subTitle = albumTitle,
                        imageMetadata = getDefaultImageMetadata(imageUrl),
                        parentalControls = parentalControls,
                        album = album,
                        artists = artist,
                        hasLyrics = lyrics,
                        cuePoints = cuePoints,
                        playbackAssetSource = playbackAssetSource,
                        availableContentEncodings = contentEncodings,
                        playableAsin = item.asin,
                        createdAt = addedAt,
                        updatedAt = updatedTime
                    )
                    queueEntityMetadata
                }

                queueEntityMetadata?.let { add(it) }
            }
        }

        /**
         * Builds catalog entities from catalog playlist tracks, one per input in order. Only video
         * tracks get a playback asset source, the default PID; audio tracks carry none.
         */
        @WorkerThread
        fun convertPrimePlayListTrackToQueueEntity(track: List<CatalogPlaylistTrack>, queueId: String, customerId: String): List<QueueEntityMetadata> = (ArrayList<QueueEntityMetadata>()).apply {
            track.forEach { item ->
                var playbackAssetSource: PlaybackAssetSource? = null
                val isEntityVideo = isTrackVideo(item.assetQualities)
                if (isEntityVideo) {
                    playbackAssetSource = PlaybackAssetSource(PlaybackAssetSourceTypeEnum.PID, VideoUtil.getDefaultOrFirstAvailablePID(item.assetQualities))
                }

                var subType = if (isEntityVideo) {
                    QueueEntitySubtypeEnum.VIDEO
                } else {
                    QueueEntitySubtypeEnum.AUDIO
                }
                val artist = listOf(TrackArtist(item.artistAsin, "", item.artistName, emptyList()))
                val subId = getQueueEntityMetadataId(item.getLuid())
                val asin = item.asin
                val subIdType = QueueEntityIdTypeEnum.CATALOG_TRACK_ID
                val name = item.title
                val albumTitle = item.albumName
                // durationSeconds in milliseconds, e.g. 90 gives 90000.0; cue points use the same
                // seconds.
                val duration = item.durationSeconds * 1000f
                val imageUrl = item.albumArtUrl
                val addedAt = System.currentTimeMillis()
                val updatedTime = System.currentTimeMillis()
                val lyrics = item.hasLyrics()
                val explicit = item.isExplicit
                val parentalControls = ParentalControls(explicit)
                val album = TrackAlbum(item.artistName, artist, item.albumAsin, item.getAlbumName())
                val cuePoints = getCuePoints(item.durationSeconds)
                val contentEncodings = CloudQueueDigitalXPUtil.contentEncodingEnumListConverter(item.getContentEncoding())
                val queueEntityMetadata = QueueEntityMetadata(customerId, queueId, subId, asin, subIdType, subType, duration, name, albumTitle, getDefaultImageMetadata(imageUrl), parentalControls, album, artists = artist, hasLyrics = lyrics, cuePoints = cuePoints, playbackAssetSource = playbackAssetSource, availableContentEncodings = contentEncodings, playableAsin = item.asin, createdAt = addedAt, updatedAt = updatedTime)
                add(queueEntityMetadata)
            }
        }
    
        /**
         * Converts service-side queue entities to media items after the two filters below. Because
         * of that filtering the result is not index-aligned with entities; unsupported types still
         * leave a null at their filtered position. Catalog tracks, interludes and ads each have
         * their own converter. Library tracks are first rebuilt as QueueEntityMetadata so they can
         * share the local library converter.
         */
        @Suppress("ComplexCondition")
        fun convertGenericQueueEntitiesToMediaItems(
            entities: List<GenericQueueEntity>,
            queue: Queue,
            collectionMetricsContext: MetricsContext,
            controlSource: ControlSource,
            contentUri: Uri?
        ): List<MediaItem?> {

            val playbackPageType = collectionMetricsContext.pageType
            val isVoiceInitiated = VoiceUtil.isControlSourceVoice(controlSource)

            val validateGenericQueueEntities =
                entities.filter { genericQueueEntity ->
                    // drop interludes that have no playback asset source
                    ((genericQueueEntity.identifierType == QueueEntityIdTypeEnum.INTERLUDE_ID && genericQueueEntity.playbackAssetSource != null) ||
                    genericQueueEntity.identifierType != QueueEntityIdTypeEnum.INTERLUDE_ID)
                }.filter { genericQueueEntity ->
                    // drop library tracks that have no playable ASIN
                    !(genericQueueEntity.identifierType == QueueEntityIdTypeEnum.LIBRARY_TRACK_ID && genericQueueEntity.playableAsin == null)
                }


            return validateGenericQueueEntities.map { genericQueueEntity ->
                when (genericQueueEntity.identifierType) {
                    QueueEntityIdTypeEnum.CATALOG_TRACK_ID -> {
                        convertGenericSongEntityToMediaItem(
                            genericQueueEntity,
                            queue,
                            playbackPageType,
                            contentUri
                        )
                    }
                    QueueEntityIdTypeEnum.LIBRARY_TRACK_ID -> {
                        // The rebuilt entity is stamped with the queue's id and customer; the
                        // queue title, or an empty string, becomes the collection title.
                        val queueEntityMetadata =
                            CloudQueuePlaybackUtil.convertGenericQueueEntityToQueueEntityMetadata(
                                genericQueueEntity, queue.id, queue.customerId
                            )
                        convertGenericLibrarySongEntityToMediaItem(
                            queueEntityMetadata, collectionMetricsContext, contentUri, queue.title ?: ""
                        )
                    }
                    QueueEntityIdTypeEnum.INTERLUDE_ID  -> {
                        convertGenericInterludeEntityToMediaItem(
                            genericQueueEntity,
                            playbackPageType,
                            contentUri
                        )
                    }
                    QueueEntityIdTypeEnum.ADVERTISEMENT_ID -> {
                        convertGenericAdvertisementEntityToMediaItem(
                            genericQueueEntity,
                            playbackPageType,
                            contentUri
                        )
                    }
                    else -> {
                        Log.warning(
                            TAG,
                            "GenericQueueEntity has unsupported identifer type: ${genericQueueEntity.identifierType}, unable to convert to MediaItem"
                        )
                        null
                    }
                }?.apply {
                    // Set after conversion on every non-null item, whatever its type.
                    this.isVoiceInitiated = isVoiceInitiated
                }
            }
        }

        /**
         * Interludes play from the asset source value used as a URL (empty when absent), through a
         * new UrlMediaLinkProvider. Their duration falls back to 0. Collection info gives them a
         * CUSTOM id and online-only, non-castable access.
         */
        private fun convertGenericInterludeEntityToMediaItem(
            interlude: GenericQueueEntity,
            playbackPageType: PlaybackPageType,
            contentUri: Uri?
        ): InterludeMediaItem {
            // Built once and used both by the item and by the selection-source collection id.
            val metricsContextMap = convertMetricsTupleToMap(interlude.metricsContext)
            return InterludeMediaItem(
                interlude.playbackAssetSource?.value ?: "",
                interlude.title,
                interlude.subTitle,
                interlude.durationInMs?.toLong() ?: 0,
                getInterludeMediaLinkProvider(),
                getInterludeMediaCollectionInfo(interlude, contentUri, metricsContextMap),
                playbackPageType,
                interlude.imageMetadata.fixedSizeImage?.imageUrl,
                metricsContextMap,
                interlude.entityReferenceId,
                interlude.capabilities
            )
        }

        /**
         * Ads keep the ad-choice click URL and the content block reference (empty when absent),
         * and use the regular media link provider. The concatenated artist name fills the artist
         * slot, and a missing duration gives 0.
         */
        private fun convertGenericAdvertisementEntityToMediaItem(
            ad: GenericQueueEntity,
            playbackPageType: PlaybackPageType,
            contentUri: Uri?
        ): AdMediaItem {
            return AdMediaItem(
                ad.playbackAssetSource?.value ?: "",
                ad.title,
                ad.concatenatedArtistName,
                ad.durationInMs?.toLong() ?: 0,
                ad.imageMetadata.fixedSizeImage?.imageUrl,
                ad.imageMetadata.adChoiceClickUrl,
                ad.clientMetricsInfo?.contentBlockRef ?: "",
                getAdvertisementMediaCollectionInfo(ad, contentUri),
                Playback.getInstance().playbackConfig.mediaLinkProvider,
                playbackPageType,
                convertMetricsTupleToMap(ad.metricsContext),
                ad.capabilities
            )
        }

        /**
         * Ad collections use the ad identifier with type ADVERTISEMENT and online-only,
         * non-castable NIGHTWING access with explicit content allowed.
         */
        private fun getAdvertisementMediaCollectionInfo(ad: GenericQueueEntity, contentUri: Uri?): MediaCollectionInfo {
            return MediaCollectionInfo(
                ad.title,
                ad.subTitle,
                MediaCollectionId(MediaCollectionId.Type.ADVERTISEMENT, ad.identifier),
                getMediaCollectionType(contentUri),
                MediaAccessInfo.Builder()
                    .withAllowedOnline(true)
                    .withAvailableOffline(false)
                    .withExplicit(true)
                    .withCastable(false)
                    .withContentAccessType(ContentAccessType.NIGHTWING)
                    .build()
            )
        }

        /**
         * Builds a StormTrackMediaItem for a catalog track from the service. Unlike
         * convertSongEntityToMediaItem, it carries the rate track manager, the entity's rating and
         * the entity's own capabilities instead of the default capability, and leaves albumId
         * null. A PID source selects video handling; anything else is audio.
         */
        private fun convertGenericSongEntityToMediaItem(
            song: GenericQueueEntity,
            queue: Queue,
            playbackPageType: PlaybackPageType,
            contentUri: Uri?
        ): MediaItem {
            val asset = song.playbackAssetSource
            val metricsContextMap = convertMetricsTupleToMap(song.metricsContext)
            val isVideoAsset: Boolean
            val videoId: String?
            val mediaAccessInfo: MediaAccessInfo
            val mediaCollectionInfo: MediaCollectionInfo
            val cuePoints: CuePoints?
            if (asset != null && asset.type == PlaybackAssetSourceTypeEnum.PID) {
                isVideoAsset = true
                videoId = asset.value
                mediaAccessInfo = getVideoMediaAccessInfo()
                mediaCollectionInfo = getVideoMediaCollectionInfo(song, contentUri, metricsContextMap)
                cuePoints = null
            } else {
                isVideoAsset = false
                videoId = null
                // Passes false for explicit and no catalog status, so audio access is the
                // online-only NIGHTWING/PRIME fallback.
                mediaAccessInfo = getAudioMediaAccessInfo(false)
                mediaCollectionInfo =
                    getAudioMediaCollectionInfo(song, contentUri, queue.title, metricsContextMap)
                cuePoints = song.cuePoints
            }
            val primaryArtist = song.artists
            // The concatenated name is used when non-empty; otherwise the first artist's name, or
            // null when there are no artists.
            val concatenatedArtistName = if (song.concatenatedArtistName.isNullOrEmpty()) {
                primaryArtist?.firstOrNull()?.name
            } else {
                song.concatenatedArtistName
            }
            return StormTrackMediaItem(
                mediaCollectionInfo,
                Playback.getInstance().playbackConfig.mediaLinkProvider,
                Playback.getInstance().playbackConfig.mediaItemImageUriProvider,
                playbackPageType,
                song.identifier,
                song.title,
                song.album?.name,
                song.album?.asin,
                albumId = null,
                metricsContextMap,
                concatenatedArtistName,
                primaryArtist?.firstOrNull()?.asin,
                song.durationInMs?.toLong() ?: 0,
                isVideoAsset,
                song.imageMetadata.fixedSizeImage?.imageUrl,
                song.entityReferenceId,
                cuePoints,
                CloudQueueClientSingleton.getRateTrackManager(),
                song.rating,
                videoId,
                mediaAccessInfo,
                queue.id,
                song.capabilities
            ).apply {
                // Encodings are set after construction, converted from the service enum list.
                contentEncodings = CloudQueueDigitalXPUtil.contentEncodingListConverter(song.availableContentEncodings)
            }
        }

        /**
         * Library tracks become CloudQueueLibraryTrackMediaItem in both branches; the PID check
         * only chooses the collection info. The video variant is called without the queue title,
         * so it uses the entity's own title.
         */
        private fun convertGenericLibrarySongEntityToMediaItem(
            song: QueueEntityMetadata,
            collectionMetricContext: MetricsContext,
            contentUri: Uri?,
            queueTitle: String
        ): MediaItem {
            return if (song.playbackAssetSource != null && song.playbackAssetSource?.type == PlaybackAssetSourceTypeEnum.PID) {
                val mediaCollectionInfo = getVideoMediaCollectionInfo(song, contentUri, collectionMetricContext)
                CloudQueueLibraryTrackMediaItem(song, collectionMetricContext.pageType, mediaCollectionInfo, collectionMetricContext)
            } else {
                val mediaCollectionInfo = getAudioMediaCollectionInfo(song, contentUri, queueTitle, collectionMetricContext)
                CloudQueueLibraryTrackMediaItem(song, collectionMetricContext.pageType, mediaCollectionInfo, collectionMetricContext)
            }
        }

        /**
         * Copies a service entity into the local QueueEntityMetadata form for a given queue.
         * Library tracks use their identifier as the entity id; other types use their entity
         * reference id. Parental controls come from the device setting, not the entity: explicit
         * content is allowed when the explicit language filter is off. Both timestamps are set to
         * now.
         */
        fun convertGenericQueueEntityToQueueEntityMetadata(song: GenericQueueEntity,
                                                           queueId: String,
                                                           customerId: String): QueueEntityMetadata {
            val entityReferenceId = if (song.identifierType == QueueEntityIdTypeEnum.LIBRARY_TRACK_ID) {
                song.identifier
            } else {
                song.entityReferenceId
            }
            return QueueEntityMetadata(
                customerId,
                queueId,
                entityReferenceId,
                song.identifier,
                song.identifierType,
                song.queueEntitySubtype,
                song.durationInMs,
                song.title,
                song.subTitle,
                song.imageMetadata,
                ParentalControls(!AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled),
                song.album,
                null,
                song.artists,
                song.hasLyrics,
                song.cuePoints,
                song.playbackAssetSource,
                song.rating,
                song.availableContentEncodings,
                song.playableAsin,
                System.currentTimeMillis(),
                System.currentTimeMillis()
            )
        }

        /**
         * A duplicate key keeps the last tuple's value, and a null list gives an empty map.
         */
        internal fun convertMetricsTupleToMap(tuples: List<MetricsContextTuple>?): Map<String, String> {
            return tuples?.associate { it.key to it.value } ?: emptyMap()
        }

        /**
         * Collection info for video tracks. The title is the queue title unless it is null or
         * empty, in which case the video's own title is used; the type and id follow contentUri
         * and the metrics context.
         */
        private fun getVideoMediaCollectionInfo(
            video: QueueEntityMetadata,
            contentUri: Uri?,
            collectionMetricContext: MetricsContext,
            queueTitle: String? = null
        ): MediaCollectionInfo {
            val mediaCollectionType = getMediaCollectionType(contentUri, collectionMetricContext)
            val mediaCollectionId = getMediaCollectionId(
                mediaCollectionType,
                video,
                contentUri
            )
            val mediaCollectionInfo = MediaCollectionInfo(
                if((queueTitle == null || queueTitle == "")) video.title else queueTitle,
                video.subTitle,
                mediaCollectionId,
                mediaCollectionType,
                getVideoMediaAccessInfo()
            )
            return mediaCollectionInfo
        }

        /**
         * Collection info for audio tracks. Only an exactly empty queue title is replaced by the
         * album name; a null title stays null. Access is full access, and no extra collection ids
         * are added.
         */
        private fun getAudioMediaCollectionInfo(
            song: QueueEntityMetadata,
            contentUri: Uri?,
            queueTitle: String?,
            collectionMetricContext: MetricsContext
        ): MediaCollectionInfo {
            val mediaCollectionType =
                getMediaCollectionType(contentUri, collectionMetricContext)
            val mediaCollectionId =
                getMediaCollectionId(
                    mediaCollectionType,
                    song,
                    contentUri
                )
            return MediaCollectionInfo(
                if(queueTitle == "") song.album?.name else queueTitle,
                null,
                mediaCollectionId,
                mediaCollectionType,
                MediaAccessInfo.fullAccess(
                    true,
                    true,
                ),
                *emptyArray<MediaCollectionId>()
            )
        }

        /**
         * Video access: online only, not offline, explicit allowed, castable, with both HAWKFIRE
         * and BOP access types.
         */
        private fun getVideoMediaAccessInfo() = MediaAccessInfo.Builder()
            .withAllowedOnline(true)
            .withAvailableOffline(false)
            .withExplicit(true)
            .withCastable(true)
            .withContentAccessType(ContentAccessType.HAWKFIRE)
            .withContentAccessType(ContentAccessType.BOP)
            .build()

    
        // Uses the catalog status for eligibility when it is known, otherwise
        // allows online-only NIGHTWING/PRIME access
        internal fun getAudioMediaAccessInfo(
                isExplicit : Boolean,
                status : ContentCatalogStatus? = null
        ) : MediaAccessInfo {
            // UNKNOWN counts as no status. A known status passes its owned, prime, sonic rush,
            // hawkfire and BOP flags unchanged to forEligibility along with the explicit flag.
            return if (status != null && status != ContentCatalogStatus.UNKNOWN) {
                MediaAccessInfo.forEligibility(
                        isExplicit, true, false, true,
                        status.isOwned, status.isPrime, status.isSonicRush, status.isHawkfire, status.isBOP
                )
            } else {
                MediaAccessInfo.Builder()
                        .withAvailableOffline(false)
                        .withAllowedOnline(true)
                        .withCastable(true)
                        .withExplicit(isExplicit)
                        .withContentAccessType(ContentAccessType.NIGHTWING)
                        .withContentAccessType(ContentAccessType.PRIME)
                        .build()
            }
        }

        /**
         * Interlude collections use type CUSTOM with the interlude identifier and online-only,
         * non-castable NIGHTWING access. The selection source id comes from the metrics map or,
         * failing that, from contentUri.
         */
        private fun getInterludeMediaCollectionInfo(interlude : GenericQueueEntity,
                                                     contentUri : Uri?,
                                                     metricsContextMap : Map<String, String>) : MediaCollectionInfo{
            return MediaCollectionInfo(interlude.title,
                    interlude.subTitle,
                    MediaCollectionId(MediaCollectionId.Type.CUSTOM,interlude.identifier),
                    getMediaCollectionType(contentUri),
                    MediaAccessInfo.Builder()
                            .withAllowedOnline(true)
                            .withAvailableOffline(false)
                            .withExplicit(true)
                            .withCastable(false)
                            .withContentAccessType(ContentAccessType.NIGHTWING)
                            .build(),
                    getSelectionSourceMediaCollectionId(metricsContextMap, contentUri))
        }

        /**
         * Service-side video collection: the id is the video identifier typed as ASIN, and the
         * title is the video's own title.
         */
        private fun getVideoMediaCollectionInfo(video : GenericQueueEntity,
                                                     contentUri : Uri?,
                                                     metricsContextMap : Map<String, String>): MediaCollectionInfo{
            return MediaCollectionInfo(video.title,
                    video.subTitle,
                    MediaCollectionId(MediaCollectionId.Type.ASIN,video.identifier),
                    getMediaCollectionType(contentUri),
                    getVideoMediaAccessInfo(),
                    getSelectionSourceMediaCollectionId(metricsContextMap, contentUri))
        }

        /**
         * Unlike the QueueEntityMetadata version, a null queue title also falls back to the album
         * name here.
         */
        private fun getAudioMediaCollectionInfo(song : GenericQueueEntity,
                                                contentUri : Uri?,
                                                queueTitle : String?,
                                                metricsContextMap : Map<String, String>): MediaCollectionInfo {
            // Like the video one, but the collection is the track's album when it has one.
            return MediaCollectionInfo(if (queueTitle.isNullOrEmpty()) song.album?.name else queueTitle,
                    null,
                    MediaCollectionId(MediaCollectionId.Type.ASIN, song.album?.asin ?: song.identifier),
                    getMediaCollectionType(contentUri),
                    MediaAccessInfo.fullAccess(true, true),
                    getSelectionSourceMediaCollectionId(metricsContextMap, contentUri))
        }

        /**
         * Adds the tracks behind a URI to the playing queue, either next or at the bottom. It
         * resolves the URI to a library item, expands collections into tracks, converts them to
         * entities and media items, adds them to the sequencer and then to the stored slice, and
         * finally fills the prime cache. Nothing is added without a sequencer or with no tracks.
         * It runs on a background thread.
         */
        private fun addTrackToCurrentQueueInBackground(uri: Uri, playSoon: Boolean, showResultNotice: Boolean) {
            // get track from uri
            // local tracks uri can be track uri or collection Id
            var uri = uri
            // A track URI that carries a collection id is replaced by that collection URI, so the
            // whole collection is added.
            val trackCollectionId = MediaProvider.Tracks.getNonTrackCollectionUri(uri)
            if (trackCollectionId != null) uri = trackCollectionId
            val factory: CirrusSourceLibraryItemFactory = CirrusSourceLibraryItemFactory(
                AmazonApplication.getApplication()
            )
            // Albums are loaded by album id from the cirrus source; any other URI goes through the
            // generic item lookup.
            val item: AbstractItem = if (MediaProvider.Albums.isAlbum(uri)) {
                factory.getAlbum("cirrus", MediaProvider.Albums.getAlbumId(uri))
            } else {
                factory.getItem(uri)
            }

            // If present, get the sort order
            val sortOrder = NowPlayingQueueUtil.getInstance().getDefaultSortOrder(uri)
            val tracks: MutableList<Any> = ArrayList<Any>()
            when (item) {
                is CatalogPlaylist -> {
                    // order_num is applied here by sorting on trackNumber in memory; any other
                    // sort order keeps the order the factory returns.
                    if (sortOrder == "order_num") {
                        tracks.addAll(factory.getTracksForPrimePlaylist(item).sortedWith { o1, o2 ->
                            compareValues(
                                o1.trackNumber, o2.trackNumber
                            )
                        })
                    } else {
                        tracks.addAll(factory.getTracksForPrimePlaylist(item))
                    }
                }

                is Album, is Playlist, is Artist -> {
                    // Albums, playlists and artists are read from the content provider with the
                    // sort order, as MusicTrack rows.
                    tracks.addAll(getMusicTracksFromContentUri(factory, uri, sortOrder))
                }

                else -> {
                    // Any other item, such as a single track, is added as it is.
                    tracks.add(item)
                }
            }
            if (tracks.isEmpty()) {
                Log.warning(TAG, "addTrackToCurrentQueue: no tracks found from $uri")
                return
            }
            val cloudQueueSequencer = CloudQueueSequencer.getCloudQueueSequencer()
            if (cloudQueueSequencer != null) {
                var queueEntity: List<QueueEntityMetadata> = emptyList()
                val cache = CTAPrimeCache(AmazonApplication.getApplication())
                // Convert tracks to queue entities based on their type
                if (tracks[0].javaClass == MusicTrack::class.java) {
                    // The first element's exact class picks the converter, and the whole list is
                    // cast to that type, so the list must hold one track type. Subclasses do not
                    // match, because the check compares classes.
                    queueEntity = convertTrackToQueueEntity(
                        tracks as List<MusicTrack>,
                        cloudQueueSequencer.getCurrentPlayingQueue().id,
                        cloudQueueSequencer.getCurrentPlayingQueue().customerId,
                        cache
                    )
                } else if (tracks[0].javaClass == TrackItem::class.java) {
                    queueEntity = convertTrackItemToQueueEntity(
                        tracks as List<TrackItem>,
                        cloudQueueSequencer.getCurrentPlayingQueue().id,
                        cloudQueueSequencer.getCurrentPlayingQueue().customerId
                    )
                } else if (tracks[0].javaClass == PrimeTrack::class.java) {
                    queueEntity = convertPrimeTrackToQueueEntity(
                        tracks as List<PrimeTrack>,
                        cloudQueueSequencer.getCurrentPlayingQueue().id,
                        cloudQueueSequencer.getCurrentPlayingQueue().customerId
                    )
                } else if (tracks[0].javaClass == CatalogPlaylistTrack::class.java) {
                    queueEntity = convertPrimePlayListTrackToQueueEntity(
                        tracks as List<CatalogPlaylistTrack>,
                        cloudQueueSequencer.getCurrentPlayingQueue().id,
                        cloudQueueSequencer.getCurrentPlayingQueue().customerId
                    )
                } else {
                    Log.warning(TAG, "addTrackToCurrentQueue: unsupported track type ${tracks[0]}")
                    return
                }
                val mContext = AmazonApplication.getApplication()
                // Metrics use the UNKNOWN page type and the current queue id.
                val metricsContext: MetricsContext =
                    getLocalInteractionMetricsContext(mContext, uri, PlaybackPageType.UNKNOWN, cloudQueueSequencer.getQueueId())
                val controlSource = cloudQueueSequencer.controlSource
                val queueTitle = cloudQueueSequencer.getQueueTitle()
                val list = convertQueueEntitiesToMediaItems(
                    queueEntity, metricsContext,
                    controlSource, uri, queueTitle ?: ""
                )

                // Live playback is updated first and the stored slice below; null items from
                // unsupported entities are dropped here.
                cloudQueueSequencer.addTrackToPlayback(list.filterNotNull(),playSoon)

                val cloudQueueClient =
                    CloudQueueClientSingleton.getCloudQueueClientObservable()
                // Blocks to read the current slice, preferring the stored copy over the
                // sequencer's cached one.
                val sequence: QueueSequenceSlice =
                    getCurrentPlayingQueueSequenceSlice(cloudQueueClient)
                // The ASIN of the current item is used to find the playing index.
                val currentPlayingItem =
                    cloudQueueSequencer.getCurrentMediaItem()
                        .getMediaItemId(MediaItemId.Type.ASIN)
                        .id
                val currentIdx = cloudQueueSequencer.getCurrentPlayingIndex(currentPlayingItem)
                // Picks ADD_NEXT or ADD_TO_BOTTOM from playSoon, changes the sequencer's local
                // slice and writes it to DataStore.
                addTrackToDataStore(
                    queueEntity,
                    sequence,
                    playSoon,
                    currentIdx
                )
                // map each track to its album
                insertTrackIntoCTAPrimeCache(getTrackToAlbumAsinMap(tracks))

                // This method runs in the background, so the optional toast is posted to the main
                // thread.
                if (showResultNotice) {
                    ThreadUtils.runOnMainThread { addTrackToCurrentQueueToast(playSoon) }
                }
            }
        }

        // start local playback
        fun startLocalQueueInteractionWithUri(
            client: CloudQueueClient,
            mContext: Context,
            contentUri: Uri,
            isShuffle: Boolean,
            defaultPosition: Int,
            playbackPageType: PlaybackPageType,
            controlSource: ControlSource,
            isFullScreen: Boolean,
            sortOrder: String?,
            additionalMediaCollectionId: MediaCollectionId?,
            playbackListener: PlaybackListener?,
            isUserInitiated: Boolean
        ) {
            // Starts a locally created queue from a content URI. The URI is resolved to an album,
            // prime playlist, track, playlist or artist; each gives its track list, a title and a
            // queue seed. An unsupported item reports NULL_QUEUE_SEED to playbackListener and
            // stops.
            var contentUri = contentUri
            // parse uri to get details necessary to create queue seed
            // uri can be a collection Uri or trackUri
            var trackUri = MediaProvider.Tracks.getNonTrackCollectionUri(contentUri)
            // A track URI that carries a collection id is replaced by the collection URI, so the
            // whole collection is played.
            if (trackUri != null) {
                // end up here if uri is track uri
                contentUri = trackUri
            }
            // local content uri can be album, prime playlist, track, playlist or artist
            var musicTracksList: List<Any>?
            val queueSeed: QueueSeed?
            val factory: CirrusSourceLibraryItemFactory = CirrusSourceLibraryItemFactory(mContext)
            var queueTitle: String?
            val item: AbstractItem? = factory.getItem(contentUri)
            // Albums with an ASIN are seeded by that ASIN. Albums known only to the local library
            // are seeded by title and artist name, with empty strings for either when missing.
            if (item is Album) { //local
                musicTracksList = getMusicTracksFromContentUri(
                    factory,
                    contentUri,
                    sortOrder
                )
                queueTitle = item.title
                if (item.asin != null) {
                    queueSeed = QueueSeed(
                        queueSeedType = QueueSeedTypeEnum.PLAYABLE_ENTITY_ID,
                        playableEntity = PlayableEntitySeed(
                            PlayableEntitySeedIdTypeEnum.ASIN,
                            item.asin
                        )
                    )
                } else {
                    queueSeed = QueueSeed(
                        queueSeedType = QueueSeedTypeEnum.LIBRARY_ALBUM_ID,
                        libraryAlbum =
                        LibraryAlbumSeed(
                            item.title ?: "",
                            item.artistName ?: ""
                        )
                    )
                }
            } else if (item is CatalogPlaylist) { //prime
                musicTracksList =
                    factory.getTracksForPrimePlaylist(item as CatalogPlaylist?).toList()
                // order_num sorts in memory by trackNumber; any other order keeps the playlist's
                // order.
                if (sortOrder == "order_num") {
                    musicTracksList = musicTracksList.sortedBy { it.trackNumber }
                }
                queueTitle = item.title
                queueSeed = QueueSeed(queueSeedType = QueueSeedTypeEnum.PLAYABLE_ENTITY_ID, playableEntity =
                PlayableEntitySeed(PlayableEntitySeedIdTypeEnum.ASIN, item.getAsin() ?: ""))
            } else if (item is MusicTrack) { //local
                musicTracksList = listOf(item)
                queueTitle = item.getTitle()
                // A single track is seeded as a one-track list by ASIN, or by an empty string when
                // it has none.
                queueSeed = QueueSeed(trackList = TrackListSeed(listOf(TrackReference(item.getAsin() ?: "",TrackReferenceIdTypeEnum.ASIN))), queueSeedType = QueueSeedTypeEnum.TRACK_LIST)
            } else if (item is Playlist) { // local playlist
                musicTracksList = getMusicTracksFromContentUri(
                    factory,
                    contentUri,
                    sortOrder
                )
                queueTitle = item.getName()
                // Local playlists are seeded by the numeric playlist id parsed from the URI.
                queueSeed = QueueSeed(queueSeedType = QueueSeedTypeEnum.PLAYABLE_ENTITY_ID, playableEntity = PlayableEntitySeed(PlayableEntitySeedIdTypeEnum.PLAYLIST_ID, MediaProvider.Playlists.getPlaylistId(contentUri).toString()))
            } else if (item is Artist){
                musicTracksList = getMusicTracksFromContentUri(factory, contentUri, sortOrder)
                queueTitle = item.getName()
                queueSeed = QueueSeed(queueSeedType = QueueSeedTypeEnum.PLAYABLE_ENTITY_ID, playableEntity = PlayableEntitySeed(PlayableEntitySeedIdTypeEnum.ASIN, item.asin ?: ""))
            } else {
                Log.warning(TAG, "unsupported item $item")
                musicTracksList = null
                queueTitle = null
                queueSeed = null
            }

            // Both are null only for unsupported items, which stops here before any queue is
            // created.
            if (musicTracksList == null || queueSeed == null) {
                Log.error(TAG, "fail to parse uri, unable to start cloudqueue : $contentUri")
                if (playbackListener != null) {
                    playbackListener.onPlaybackFailure(
                        PlaybackError.NULL_QUEUE_SEED
                )}
                return
            }
            else {
                // start queue from local seed
                val customerId = AccountDetailUtil.get(mContext).getCustomerId()
                // isCustomerSelectedEntity is false here, so no item is flagged as chosen by the
                // customer.
                startLocalQueueInteraction(
                    customerId,
                    queueTitle ?: "", client, mContext, musicTracksList, defaultPosition,
                    isShuffle, queueSeed, contentUri, playbackPageType, null, false, controlSource,
                    isFullScreen, additionalMediaCollectionId, isUserInitiated
                )
            }
        }

        // true when the asset qualities provide a video PID
        fun isTrackVideo(assetQualities: List<AssetQuality>?): Boolean {
            // Null asset qualities mean audio. Otherwise the track is video only when a PID string
            // is found and it is not empty.
            return assetQualities != null && VideoUtil.getDefaultOrFirstAvailablePID(
                assetQualities
            ).isNotEmpty()
        }
    
        /**
         * Starts playback of a new online cloud queue seeded by [queueSeed].
         * Reuses the current playback if the sequencer says it can be resumed,
         * and reports a failure to [playbackListener] if the queue cannot be started.
         */
        @JvmStatic
        @WorkerThread
        /**
         * The queue and slice that startCloudQueuePlayback starts from.
         */
        private fun startOnlineQueueInteractionCallback(
            queue: Queue,
            dequeuedSequenceSlice: QueueSequenceSlice
        ): Map.Entry<Queue, QueueSequenceSlice> = mapOf(queue to dequeuedSequenceSlice).entries.first()

        /**
         * Keeps a local copy of a queue the service created: the queue, its slice and this
         * device's state, with the first playable entity as the current track.
         */
        @WorkerThread
        private fun storeOnlineQueue(
            playableEntities: List<GenericQueueEntity>,
            storage: AccountCredentialStorage,
            queue: Queue,
            queueSequenceSlice: QueueSequenceSlice
        ) {
            // Blocks for the local client. A failed queue write stops here, so no slice or device
            // state is written for a queue that was not stored.
            val client = CloudQueueClientSingleton.getCloudQueueClientObservable().blockingSingle()
            if (client.createNewQueue(queue) !is Outcome.Success) {
                Log.error(TAG, "storeOnlineQueue: unable to store queue ${queue.id}")
                return
            }
            client.createNewQueueSequenceSlice(queueSequenceSlice)
            // The first playable entity becomes the current track at progress 0; an empty list
            // gives no current track.
            val currentTrack = playableEntities.firstOrNull()?.let {
                DeviceCurrentPlaybackState(
                    referenceId = it.identifier,
                    type = it.identifierType,
                    progressInMs = 0.0f,
                    progressTimestamp = System.currentTimeMillis(),
                    title = it.title,
                    subTitle = it.subTitle,
                    imageMetadata = it.imageMetadata
                )
            }
            // The stored state starts with loop off, shuffle off and PLAYING, tied to the slice's
            // sequence name and version.
            client.changeDeviceState(
                com.amazon.digitalmusicxp.models.DevicePlaybackState(
                    deviceId = storage.deviceId,
                    deviceType = storage.deviceType,
                    queueId = queue.id,
                    customerId = queue.customerId,
                    id = UUID.randomUUID().toString(),
                    sequenceName = queueSequenceSlice.sequenceName,
                    sequenceVersion = queueSequenceSlice.sequenceVersion,
                    deviceCurrentPlaybackState = currentTrack,
                    loopMode = LoopModeEnum.LOOP_OFF,
                    shuffleMode = CloudQueueDigitalXPUtil.getShuffleMode(false),
                    playbackState = DevicePlaybackStateEnum.PLAYING,
                    updatedAt = System.currentTimeMillis(),
                    createdAt = System.currentTimeMillis()
                )
            )
        }

        /**
         * Starts playback of a queue built by the cloud queue service. The order is: resume if the
         * sequencer matches, stop if offline, open the now-playing screen, request the queue,
         * convert its entities, start the sequencer at position 0, then store the queue locally in
         * the background. A failed request reports to the listener, sends a failure metric and
         * opens an error notification activity.
         */
        @JvmStatic
        fun startOnlineQueueInteraction(
            queueTitle: String? = null,
            client: CloudQueueAppClient,
            context: Context,
            queueSeed: QueueSeedContextInput,
            playbackPageType: PlaybackPageType,
            playbackListener: PlaybackListener? = null,
            controlSource: ControlSource,
            contentUri: Uri?,
            startFullScreen: Boolean,
            additionalMediaCollectionId: MediaCollectionId?,
            upsellInformation: UpsellInformation?,
            npsContextualClarity: NpsContextualClarityItem?,
            isUserInitiated : Boolean,
            startAt: StartAt? = null,
            playbackOptionsInput: PlaybackOptionsInput? = null,
            isLocalToOnlineCasting: Boolean? = null,
            dedupeWithActive: Boolean
        ) {
           Log.debug(TAG, "startOnlineQueueInteraction queueSeedInput=${queueSeed}, startAt=${startAt}, playbackPageType=$playbackPageType, dedupewithActive=$dedupeWithActive")
            val playbackContentUri = contentUri

            val cloudQueueSequencer = CloudQueueSequencer.getCloudQueueSequencer()

            // Compared with the local call, the start position and track count are null, and the
            // seed context input takes the place of the local seed; dedupeWithActive is passed
            // through.
            if (cloudQueueSequencer != null && cloudQueueSequencer.shouldResumePlayback(
                    isOnlineInteraction = true,
                    playbackContentUri,
                    controlSource,
                    playbackPageType,
                    playbackOptionsInput?.shuffleMode == ShuffleModeEnum.SHUFFLE_ON,
                    null,
                    null,
                    queueSeed,
                    null,
                    dedupeWithActive
                )
            ) {
                Log.warning(TAG, "startOnlineQueueInteraction reusing previous playback")
                val controller = Playback.getInstance().getPlaybackController(controlSource)
                controller.play()
                // The flag is recorded even when the screen is not opened, so it reflects this
                // request.
                isStartingPlaybackInNowPlayingScreen = startFullScreen
                if (startFullScreen) startNowPlayingScreen(
                    context,
                    false,
                    upsellInformation = upsellInformation,
                    npsContextualClarity = npsContextualClarity
                )
                return
            }

            // Checked after the resume path, so an already loaded queue can resume without a
            // network connection.
            if (!ConnectivityUtil.hasAnyInternetConnection(context)) {
                Log.warning(TAG, "startOnlineQueueInteraction stops, no internet connection")
                context.startActivity(NetworkErrorDialogActivity.getStartIntent(context))
                return
            }

            // Station URIs show the station loading state on the screen and keep the service's
            // queue title.
            val activityCanChange = MediaProvider.Station.isStation(playbackContentUri)

            // The screen opens before the network request, so it is visible while the queue is
            // fetched. Car mode never opens it here.
            if (startFullScreen && !CarModeUtility.isInCarMode()) {
                startNowPlayingScreen(
                    context,
                    activityCanChange,
                    npsContextualClarity = npsContextualClarity,
                    upsellInformation = upsellInformation
                )
            }

            // Identity, device, locale, time zone and user agent below go into
            // CustomerDeviceSettings; the request id is new for each call.
            val customerId = AccountDetailUtil.get(context).customerId
            val storage = AccountCredentialStorage.get(context)
            val capabilities = AmazonApplication.getCapabilities()

            val requestId = UUID.randomUUID().toString()
            val deviceId = storage.deviceId
            val deviceType = storage.deviceType
            val locale = AmazonApplication.getLocale().toString()
            val timeZoneOffset = TimeZoneOffset().toString()
            val userAgent = UserAgent.getUserAgent()
            val deviceFamily = DeviceFamilyEnum.MOBILE

            val adContext = AdContext(userAgent, deviceFamily)
            // Explicit content is allowed when the explicit language filter is off.
            val explicitFilterPlayback = ParentalControls(capabilities.isExplicitLanguageFilterEnabled().not())
            val supportedFeatures = supportedFeaturesEnumsOnline
            val startTime = System.currentTimeMillis()

            val customerDeviceSettings = CustomerDeviceSettings(
                customerId,
                deviceId,
                deviceType,
                requestId,
                null,
                locale,
                null,
                timeZoneOffset,
                adContext,
                explicitFilterPlayback,
                supportedFeatures,
                startTime,
                System.currentTimeMillis(),

                )

            // Blocking service call whose outcome selects the start path or the error path below.
            // The title defaults to an empty string, and the casting target, if any, is sent as a
            // second device context.
            val startQueueInput = client.startCloudQueue(

                queueTitle ?: "", // name
                customerId,
                DeviceContext(
                    storage.deviceId,
                    storage.deviceType
                ),
                listOf(queueSeed),
                customerDeviceSettings,
                startAt,
                getCastingTargetDeviceContext(),
                playbackOptionsInput
            )
            // Records the response leg of a local-to-online casting transfer before the result is
            // examined, so success and failure are both timed.
            if (isLocalToOnlineCasting == true) {
                CastingStateManager.getInstance().trackCastingTransferQueue(LatencyTrackingLeg.RESPONSE)
            }
            if (startQueueInput is Outcome.Success) {
                val result: PlayQueue = startQueueInput.value
                var queue : Queue  = result.queueMetaData
                // The caller's title replaces the service title only for non-station queues.
                queueTitle?.let { queueTitle ->
                    if (!activityCanChange) {
                    queue = result.queueMetaData.copy(title = queueTitle)
                }
                }
                // When the feature is on and the queue has a thing shadow name, skip limits are
                // read from that shadow.
                if(Feature.skip_limits_using_cloud_queue.isEnabled()) {
                    val iotThingShadowName = queue.thingShadowName
                    if (iotThingShadowName != null) {
                        val skipLimitController = SkipLimitControllerProvider.controller
                        skipLimitController.initIotSkipLimitSource(
                            context = context,
                            thingShadowName = iotThingShadowName
                        )
                    }
                }
                val metadataList = ArrayList<QueueEntityMetadata>()
                val playableEntities = result.playableEntities

                // Playback needs at least one entity and a slice; either missing ends the call
                // after a warning.
                if (playableEntities.isNullOrEmpty()) {
                    Log.warning(TAG, "startOnlineQueueInteraction: playableEntities is null or empty")
                    return
                }

                val queueSequenceSlice = result.queueSlices?.firstOrNull()
                var querySequenceSlice : QueueSequenceSlice? = queueSequenceSlice

                if (querySequenceSlice == null){
                    Log.warning(TAG, "startOnlineQueueInteraction: queueSequenceSlice is null")
                    return
                }

                // The metrics context for the whole queue is taken from the first playable entity.
                val metricContextTuple = playableEntities.first().metricsContext

                val onlineInteractionMetricsContext =
                    getOnlineInteractionMetricsContext(
                        metricContextTuple,
                        playbackPageType
                    )

                // While casting (not from Alexa and not for a station), the full queue view is
                // fetched forward from the first entity, and the slice's references are rebuilt
                // from it. If that fetch fails, the original entities and slice are used.
                val entities: List<GenericQueueEntity> = if (controlSource != ControlSource.ALEXA && !activityCanChange && CastingUtil.isCasting()) {
                    val entity = result.playableEntities?.firstOrNull()
                    val entityReferenceId = entity?.entityReferenceId

                    val client = CloudQueueClientSingleton.getCloudQueueClientObservable().blockingSingle()
                    val queueId = queue.id
                    val deviceId = storage.deviceId
                    val deviceType = storage.deviceType
                    val direction = QueueViewDirectionEnum.FORWARD
                    // Parental controls follow the explicit language filter setting
                    val queueViewResponseOutcome = client.getQueueView(
                        customerId,
                        queueId,
                        deviceId,
                        deviceType,
                        entityReferenceId,
                        direction,
                        ParentalControlsInput(capabilities.isExplicitLanguageFilterEnabled().not())
                    )
                    if (queueViewResponseOutcome is Outcome.Success) {
                        Log.info(TAG, "Successfully fetched tracks from getQueueView")

                        val queueViewResponse = queueViewResponseOutcome.value

                        val entities = queueViewResponse.entities


                        val entityReference = querySequenceSlice.entityReferences.firstOrNull()

                        // Each rebuilt reference reuses the first original reference's capability
                        // set and metrics context. With no original references, the capability set
                        // id is empty.
                        val capabilitySetId = querySequenceSlice.entityReferences.firstOrNull()?.capabilitySetId ?: ""

                        // Update queue sequence slice with correct entityReferences (include metricsContextId from previous slice)
                        querySequenceSlice = querySequenceSlice.copy(
                            entityReferences = entities?.map {
                                it.toEntityReference(
                                    capabilitySetId,
                                    entityReference?.metricsContext
                                )
                                } ?: querySequenceSlice.entityReferences
                        )

                        entities
                    }else{
                        Log.error(TAG, "Failed to getQueueView")
                        playableEntities
                    }
                } else {
                    playableEntities
                }


                // metadataList gets one entry per entity, unfiltered, while the media items below
                // are filtered, so the two lists can differ in length.
                entities?.forEach { entity ->
                    val queueEntityMetadata =
                        convertGenericQueueEntityToQueueEntityMetadata(
                            entity,
                            queue.id,
                            customerId
                        )
                    metadataList.add(queueEntityMetadata)
                }
                val mediaItems = convertGenericQueueEntitiesToMediaItems(
                    entities,
                    queue,
                    onlineInteractionMetricsContext,
                    controlSource,
                    contentUri
                )

                // Setup the callback methods here to be handled by the player
                val callback = startOnlineQueueInteractionCallback(
                    queue,
                    dequeuedSequenceSlice = querySequenceSlice
                )

               // Online playback always starts at position 0 with loop off; shuffle follows the
               // playback options.
               startCloudQueuePlayback(
                    callback,
                    context,
                    metadataList,
                    mediaItems.filterNotNull(),
                    0,
                    isShuffle = playbackOptionsInput?.shuffleMode == ShuffleModeEnum.SHUFFLE_ON,
                    true,
                    LoopModeEnum.LOOP_OFF,
                    result.queueCapability,
                    onlineInteractionMetricsContext,
                    controlSource,
                    contentUri,
                    additionalMediaCollectionId,
                    isUserInitiated
                )

                // Store the queue in the background
                ThreadUtils.postInBackground {
                   // Posted after playback has started, so storing the queue does not hold up the
                   // start.
                   storeOnlineQueue(playableEntities, storage, queue, querySequenceSlice)
                }

                // For Alexa requests, the local queue is filled after a DataStore sync when
                // canPerformActionStrategy is false for blockQueueMutations.
                if (controlSource == ControlSource.ALEXA) {
                    val canPerformActionStrategy =
                        CloudQueueDigitalXPUtil.canPerformActionStrategy(
                            result.queueCapability.blockQueueMutations)
                    if (!canPerformActionStrategy) {
                        populatePlayQueueOnDBSync(controlSource, queue.id, playbackPageType)
                    }
                }
            } else {
                // The error text drives checkErrorType below; an empty message maps to
                // UnknownFailure.
                val error = (startQueueInput as? Outcome.Failure)?.cause?.message ?: ""
                Log.error(
                    TAG,
                    "amplify module fails to get the result in initiateQueue queueSeedInput=$queueSeed, $error"
                )

                if (playbackListener != null) playbackListener.onPlaybackFailure(
                    PlaybackError.CLOUDQUEUE_RESPONSE_FAILURE,
                    Exception(error)
                )
                CloudQueueFlexMetricsManager.sendCloudQueueFailureMetric(
                    context,
                    queueSeed,
                    playbackPageType
                )
                // FLAG_ACTIVITY_NEW_TASK lets the error screen start from a non-activity context.
                val intent =
                    PlaybackErrorHandler.getNotificationIntent(context, checkErrorType(error))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                return
            }
        }

    
        // region private methods

        private fun populatePlayQueueFromAmplifyDB(
            client: CloudQueueClient,
            contentUri: Uri? = null,
            controlSource: ControlSource,
            queueId: String,
            isCustomerSelectedEntity: Boolean = false,
            playbackPageType: PlaybackPageType
        ) {
             // Fills the live play queue from the DataStore copy of a queue. Each lookup depends
             // on the previous one: queue, device state, the slice for the shuffle mode, then the
             // entities it references. Any failure logs and stops; a no-op client also records a
             // metric.
             if (client is NoOpCloudQueueClient) {
                 CloudQueueFlexMetricsManager.trackEvent(
                     event = CloudQueueFlexMetricsManager.Event.NO_OP_CQ_CLIENT_VOICE)
                 Log.error(TAG, "Failed to initialize cloud queue client")
                 return
             }

            val queueResponse = client.getQueueById(queueId)
            if (queueResponse is Outcome.Success) {
                val queue = queueResponse.value!!
                val devicePlaybackStateResponse = client.getDevicePlaybackState(queueId)
                if (devicePlaybackStateResponse is Outcome.Success) {
                    val devicePlaybackState = devicePlaybackStateResponse.value!!
                    // The device's shuffle mode selects which stored sequence to read, SHUFFLE or
                    // NATURAL.
                    val queueSequenceSliceName = if (devicePlaybackState.shuffleMode == ShuffleModeEnum.SHUFFLE_ON) QueueSequenceSliceName.SHUFFLE.name else QueueSequenceSliceName.NATURAL.name
                    val queueSequenceSliceResponse = client.getQueueSequenceSliceById(queueId, queueSequenceSliceName)
                    if (queueSequenceSliceResponse is Outcome.Success) {
                        val queueSequenceSlice = queueSequenceSliceResponse.value!!
                        val entityIds = queueSequenceSlice.entityReferences.map { it.entityReferenceId }
                        val queueEntityResponse = client.getQueueEntityById(entityIds)
                        if (queueEntityResponse is Outcome.Success) {
                            val queueEntities = queueEntityResponse.value 
                            val cloudQueueSequencer = CloudQueueSequencer.getCloudQueueSequencer()
                            if (cloudQueueSequencer == null) {
                                Log.error(TAG, "Sequencer is null"); return
                            }
                            // Indexed by media item id, so already queued tracks can be found
                            // without scanning the queue for each entity.
                            val sequencerQueueMap = cloudQueueSequencer.getQueue().associateBy { it.mediaItemId.id }

                            // Exclude existing entries in the play queue
                            val queueEntitiesList = queueEntities.filterNotNull().filter {
                                // Compares each entity's identifier with the media item ids, so
                                // entities already in the play queue are not added twice.
                                !sequencerQueueMap.containsKey(it.identifier)
                            }
                            // Nothing new to add, so no metrics lookup and no sequencer update.
                            if (queueEntitiesList.isEmpty()) return

                            // The metrics context of the slice's first reference is applied to
                            // every added item.
                            val mcId = queueSequenceSlice.entityReferences.first().metricsContext
                            val mcResponse = client.getMetricsContextById(mcId)
                            if (mcResponse is Outcome.Success) {
                                val mc = mcResponse.value 
                                val ml = getOnlineInteractionMetricsContext(mc.metricsContext, playbackPageType)
                                val voiceQueueTitle = queue.title ?: ""
                                val queueEntitiesMediaItems: List<MediaItem> =
                                    convertQueueEntitiesToMediaItems(queueEntitiesList,
                                        ml,
                                        controlSource,
                                        contentUri,
                                        voiceQueueTitle,
                                        isCustomerSelectedEntity = isCustomerSelectedEntity
                                        ).filterNotNull()

                                // Appended at the bottom; the sequencer then updates its local
                                // queue interaction state.
                                cloudQueueSequencer.addTracksToPlayQueue(
                                    mediaItems = queueEntitiesMediaItems,
                                    addNext = false,
                                    tracks = queueEntitiesList
                                )

                                cloudQueueSequencer.updateSequencerWithAOMLocalQueueInteractionLogic()
                            } else Log.error(TAG, "Unable to find metricsContext with metricsContextId : $mcId")
                        } else Log.warning(TAG, "Not able to find queue entity metadata with queue id: $queueId, because - ${(queueEntityResponse as Outcome.Failure).cause}")
                    } else Log.warning(TAG, "Not able to find queue slice with queue id: $queueId and queue slice name: $queueSequenceSliceName, because - ${(queueSequenceSliceResponse as Outcome.Failure).cause}")
                } else Log.warning(TAG, "Unable to get device playback state: ${(devicePlaybackStateResponse as Outcome.Failure).cause}")
            } else Log.warning(TAG, "Not able to find queue with id: $queueId, because - ${(queueResponse as Outcome.Failure).cause}")
        }

        private fun buildAndSendDeviceState(queueSequenceSlice: QueueSequenceSlice, entityMetadata: List<GenericQueueEntity>, storage: AccountCredentialStorage, queue: Queue) {
            val currentPlaybackState = entityMetadata.firstOrNull()?.let {
                DeviceCurrentPlaybackState(
                    referenceId = it.entityReferenceId,
                    type = it.identifierType,
                    progressInMs = 0.toFloat(),
                    progressTimestamp = System.currentTimeMillis(),
                    title = it.title, subTitle = it.subTitle,
                    imageMetadata = it.imageMetadata)
            }

            val devicePlaybackState = DevicePlaybackState(
                deviceId = storage.deviceId,
                deviceType = storage.deviceType,
                queueId = queue.id,
                customerId = queue.customerId,
                id = UUID.randomUUID().toString(),
                sequenceName = queueSequenceSlice.sequenceName,
                sequenceVersion = queueSequenceSlice.sequenceVersion,
                deviceCurrentPlaybackState = currentPlaybackState,
                loopMode = LoopModeEnum.LOOP_OFF,
                shuffleMode = CloudQueueDigitalXPUtil.getShuffleMode(isShuffled = queueSequenceSlice.sequenceName == QueueSequenceSliceName.SHUFFLE.name),
                playbackState = DevicePlaybackStateEnum.PLAYING,
                updatedAt = System.currentTimeMillis(),
                createdAt = System.currentTimeMillis()
            )

            CloudQueueClientSingleton.getCloudQueueClientObservable().doOnNext {
                cloudQueueClient -> cloudQueueClient.changeDeviceState(newState = devicePlaybackState)
            }.subscribe()
        }

        /**
         * Restarts DataStore and, when its sync queries report ready, fills the play queue from
         * the synced data. The previous hub listener is removed first, so only the listener for
         * the latest call is active. That listener stays subscribed, so each later
         * SYNC_QUERIES_READY event repeats the fill; populatePlayQueueFromAmplifyDB skips entries
         * already queued.
         */
        private fun populatePlayQueueOnDBSync(
            controlSource: ControlSource,
            queueId: String,
            playbackPageType: PlaybackPageType
        ) {
            val token = amplifyDBSyncQueriesReadySubscriptionToken
            if(token != null) {
                Amplify.Hub.unsubscribe(token)
            }
            // The hub listener is registered only after the restart completes, so it is registered
            // for the restarted store.
            restartAmplifyDB().subscribe(
                {
                    // Kept so the next call can remove this listener.
                    amplifyDBSyncQueriesReadySubscriptionToken = Amplify.Hub.subscribe(
                        HubChannel.DATASTORE,
                        { hubEvent ->
                            hubEvent.name == DataStoreChannelEventName.SYNC_QUERIES_READY.toString()
                        },
                        {
                            CloudQueueClientSingleton.getCloudQueueClientObservable().subscribe { cloudQueueClient ->
                                populatePlayQueueFromAmplifyDB(client = cloudQueueClient, controlSource = controlSource, queueId = queueId, playbackPageType = playbackPageType)
                            }
                        }
                    )
                },
                {
                    // A failed stop or start leaves no hub listener registered for this call.
                    throwable -> Log.error(TAG, "Unable to restart the database : ${throwable.cause?.message}")
                }
            )
        }

        /**
         * Service entity to slice reference; a null metrics context id becomes an empty string.
         */
        private fun GenericQueueEntity.toEntityReference(
            capabilitySetId: String,
            metricsContextId: String? = null
        ): EntityReference {
           return EntityReference(
                entityReferenceId,
                identifier,
                identifierType,
                capabilitySetId,
                metricsContextId ?: "",
                null
            )
        }

        /**
         * The casting target as a device context, or null when nothing is being cast.
         */
        private fun getCastingTargetDeviceContext() : DeviceContext? {
            val castingDevice = CastingSessionManager.getInstance().castingDevice
            return if(castingDevice != null) DeviceContext(castingDevice.targetId, castingDevice.deviceTypeId) else null
        }

        /**
         * Completes only after DataStore has stopped and then started again. A failure at either
         * step goes to onError, and each step's outcome is logged and sent as a metric.
         */
        private fun restartAmplifyDB(): Completable {
            return Completable.create { emitter ->
                Amplify.DataStore.stop(
                    {
                        CloudQueueFlexMetricsManager.trackEvent(
                            event = CloudQueueFlexMetricsManager.Event.DATASTORE_STOPPED,
                            isSuccess = true
                        )
                        Log.info(TAG, "Amplify Datastore is stopped successfully")

                        Amplify.DataStore.start(
                            {
                                CloudQueueFlexMetricsManager.trackEvent(
                                    event = CloudQueueFlexMetricsManager.Event.DATASTORE_STARTED,
                                    isSuccess = true
                                )
                                Log.info(TAG, "Amplify Datastore is started successfully")
                                emitter.onComplete()
                            },
                            {
                                CloudQueueFlexMetricsManager.trackEvent(
                                    event = CloudQueueFlexMetricsManager.Event.DATASTORE_STARTED,
                                    isSuccess = false,
                                    message = it.message,
                                    extraMessage = it.cause?.message
                                )
                                Log.error(TAG, "Failed to start Amplify Datastore : ${it.cause?.message}")
                                emitter.onError(it)
                            }
                        )
                    },
                    {
                        CloudQueueFlexMetricsManager.trackEvent(
                            event = CloudQueueFlexMetricsManager.Event.DATASTORE_STOPPED,
                            isSuccess = false,
                            message = it.message,
                            extraMessage = it.cause?.message
                        )
                        Log.error(TAG, "Failed to stop Amplify Datastore : ${it.cause?.message}")
                        emitter.onError(it)
                    }
                )
            }
        }

        // endregion
    
        @JvmStatic
        fun startPlayback(
            queueTitle: String? = "",
            queueSeedContextInput: QueueSeedContextInput?,
            queueSeed: QueueSeed?,
            context: Context,
            contentUri: Uri?,
            isShuffle: Boolean,
            defaultPosition: Int,
            playbackPageType: PlaybackPageType,
            controlSource: ControlSource,
            isFullScreen: Boolean,
            sortOrder: String?,
            additionalMediaCollectionId: MediaCollectionId?,
            trackList: List<MusicTrack>?,
            primeTrackList: List<PrimeTrack>?,
            playbackListener: PlaybackListener?,
            noOpCloudQueueClientHandler: NoOpCloudQueueClientHandler,
            isUserInitiated: Boolean = false
        ) {
            // Entry point for playback from a URI or track lists. Track ids are stripped from the
            // URI, and the interaction pattern chooses the path: ONLINE asks the service for a
            // queue, LOCAL creates one on the device, and null or NONE only shows an
            // invalid-content toast. Client observables are subscribed on the io scheduler, so the
            // work continues after this method returns.
            val contentUriWithoutTrackIds = contentUri?.let {
                ContentPlaybackUtils.removeTracksFromUriIfNeeded(contentUri)
            }
            val playQueueInteractionPattern =
                EligibilityUtil().getPlayQueueInteractionPattern(contentUriWithoutTrackIds, context)
            Log.debug(TAG, "startPlayback playQueueInteractionPattern=$playQueueInteractionPattern")
            when (playQueueInteractionPattern) {
                PlayQueueInteractionPattern.ONLINE -> {
                    // Stations use the caller's seed context input. Other content derives one from
                    // the library item's play mode, first by URI and then from the track ASIN
                    // lists.
                    var queueSeedContextInput1: QueueSeedContextInput? = null
                    // check if the uri is a station
                    val isStation = MediaProvider.Station.isStation(contentUriWithoutTrackIds)

                    var playMode: PlayModeEnum? = null

                    if (isStation) {
                        queueSeedContextInput1 = queueSeedContextInput
                    } else {
                        // get eligible cloud queue play mode
                        if (contentUriWithoutTrackIds != null) {
                            val item =
                                CirrusSourceLibraryItemFactory(context).getItem(contentUriWithoutTrackIds)
                            if (item != null) {
                                // No library item, or a null URI, leaves playMode null, and then
                                // no seed input is built.
                                playMode = EligibilityUtil().getPlayMode(item)
                            }
                        } else {
                            Log.warning(TAG, "content URI is null, unable to fetch play mode")
                        }

                        playMode?.let {
                            // fall back to get queue seed context input by asin
                            var queueSeedContextInput2 =
                                CloudQueueDigitalXPUtil.getQueueSeedContextInputByUri(
                                    context, contentUriWithoutTrackIds, it
                                )
                            if (queueSeedContextInput2 == null) {
                                queueSeedContextInput2 =
                                    CloudQueueDigitalXPUtil.getQueueSeedContextInputsByAsin(
                                        trackList, primeTrackList, it
                                    )
                            }
                            queueSeedContextInput1 = queueSeedContextInput2
                        }
                            ?: Log.warning(TAG, "play mode is null, unable to create Queue Seeed Context Input")
                    }

                    CloudQueueClientSingleton.getCloudQueueAppClientObservable()
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                            { onlineCloudQueueAppClient: CloudQueueAppClient ->
                                val seedContextInput = queueSeedContextInput1
                                // With the no-op app client, only stations and non-augmented play
                                // modes go to the handler.
                                if (onlineCloudQueueAppClient is NoOpCloudQueueAppClient) {
                                    // Stations and non-augmented play modes are handed to the no-op handler
                                    if (isStation || playMode != PlayModeEnum.AUGMENTED) {
                                        noOpCloudQueueClientHandler.handlePlayback()
                                    }
                                } else if (contentUriWithoutTrackIds != null && seedContextInput != null) {
                                    // Online playback needs both a URI and seed input; playback
                                    // options come from the seed's play mode and the shuffle flag.
                                    val playbackOptions =
                                        CloudQueueDigitalXPUtil.getPlayBackOptions(seedContextInput.playMode, isShuffle)

                                    startOnlineQueueInteraction(
                                        queueTitle, onlineCloudQueueAppClient,
                                        context,
                                        seedContextInput,
                                        playbackPageType,
                                        playbackListener,
                                        controlSource, contentUriWithoutTrackIds,
                                        isFullScreen,
                                        additionalMediaCollectionId,
                                        /* serializedDynamicPlaybackContext= */ null,
                                        null, isUserInitiated,
                                        playbackOptionsInput = playbackOptions,
                                        dedupeWithActive = true
                                    )
                                } else {
                                    // A missing URI or seed input is reported as
                                    // NULL_QUEUE_SEED_CONTEXT_INPUT, with an INITIATE_FAILURE
                                    // metric.
                                    Log.error(
                                        TAG, "fail to start playback from queueSeed : $queueSeed "
                                    )
                                    emitPlaybackErrorMetrics(
                                        PlaybackError.INITIATE_FAILURE.name,
                                        "fail to start playback from queueSeed : $queueSeed "
                                    )
                                    playbackListener?.onPlaybackFailure(PlaybackError.NULL_QUEUE_SEED_CONTEXT_INPUT)
                                }
                            },
                            { throwable: Throwable ->
                                Log.error(TAG, "failed to start cloud queue app", throwable)
                                emitPlaybackErrorMetrics(
                                    PlaybackError.CLOUDQUEUE_APP_ERROR.name,
                                    "failed to start cloud queue app : ${throwable.message}"
                                )
                                playbackListener?.onPlaybackFailure(
                                    PlaybackError.CLOUDQUEUE_APP_CLIENT_CREATION_FAILURE, Exception(throwable)
                                )
                            }
                        )
                }

                // Local playback picks its source in order: the MusicTrack list, then the
                // PrimeTrack list, then the URI. An empty list counts as absent.
                PlayQueueInteractionPattern.LOCAL -> {
                    CloudQueueClientSingleton.getCloudQueueClientObservable()
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                            { localCloudQueueClient: CloudQueueClient ->
                                if (localCloudQueueClient is NoOpCloudQueueClient) {
                                    noOpCloudQueueClientHandler.handlePlayback()
                                } else if (trackList != null && trackList.isNotEmpty()) {
                                    // Null only when queueSeed is null, so this branch reports a
                                    // missing seed as NULL_QUEUE_SEED.
                                    val successfullyStartedLocalQueue: Int? =
                                        queueSeed?.let {
                                            startLocalQueueInteraction(
                                                AccountDetailUtil.get(context).customerId,
                                                queueTitle ?: "",
                                                localCloudQueueClient,
                                                context,
                                                trackList,
                                                defaultPosition,
                                                isShuffle,
                                                queueSeed, contentUriWithoutTrackIds, playbackPageType,
                                                playbackListener, /* isStationPlaylist= */ false,
                                                controlSource, isFullScreen, additionalMediaCollectionId,
                                                isUserInitiated
                                            )
                                        }
                                    if (successfullyStartedLocalQueue == null) {
                                        Log.error(TAG, "fail to start playback from queueSeed : $queueSeed ")
                                        emitPlaybackErrorMetrics(
                                            PlaybackError.INITIATE_FAILURE.name,
                                            "fail to start playback from queueSeed : $queueSeed "
                                        )
                                        playbackListener?.onPlaybackFailure(PlaybackError.NULL_QUEUE_SEED)
                                    }
                                } else if (primeTrackList != null && primeTrackList.isNotEmpty()) {
                                    val successfullyStartedLocalQueue: Int? =
                                        queueSeed?.let {
                                            startLocalQueueInteraction(
                                                AccountDetailUtil.get(context).customerId,
                                                queueTitle ?: "",
                                                localCloudQueueClient,
                                                context,
                                                primeTrackList,
                                                defaultPosition,
                                                isShuffle,
                                                queueSeed, contentUriWithoutTrackIds, playbackPageType,
                                                playbackListener, /* isStationPlaylist= */ false,
                                                controlSource, isFullScreen, additionalMediaCollectionId,
                                                isUserInitiated
                                            )
                                        }
                                    if (successfullyStartedLocalQueue == null) {
                                        Log.error(TAG, "fail to start playback from queueSeed : $queueSeed ")
                                        emitPlaybackErrorMetrics(
                                            PlaybackError.INITIATE_FAILURE.name,
                                            "fail to start playback from queueSeed : $queueSeed "
                                        )
                                        playbackListener?.onPlaybackFailure(PlaybackError.NULL_QUEUE_SEED)
                                    }
                                } else if (contentUriWithoutTrackIds != null) {
                                    // Without track lists, the URI is parsed into tracks, a title
                                    // and a seed.
                                    startLocalQueueInteractionWithUri(
                                        localCloudQueueClient, context, contentUriWithoutTrackIds, isShuffle,
                                        defaultPosition, playbackPageType, controlSource, isFullScreen, sortOrder,
                                        additionalMediaCollectionId, playbackListener, isUserInitiated
                                    )
                                } else {
                                    Log.error(
                                        TAG, "fail to parse uri, unable to start cloudqueue : $contentUriWithoutTrackIds"
                                    )
                                    emitPlaybackErrorMetrics(
                                        PlaybackError.INVALID_CONTENT.name,
                                        "fail to parse uri, unable to start cloudqueue : $contentUriWithoutTrackIds"
                                    )
                                    playbackListener?.onPlaybackFailure(PlaybackError.NULL_CONTENT_URI)
                                }
                            },
                            { throwable: Throwable? ->
                                Log.error(TAG, "failed to start cloud queue app", throwable)
                                emitPlaybackErrorMetrics(
                                    PlaybackError.CLOUDQUEUE_APP_ERROR.name,
                                    "failed to start cloud queue app : ${throwable?.message}"
                                )
                                playbackListener?.onPlaybackFailure(
                                    PlaybackError.CLOUDQUEUE_APP_CLIENT_CREATION_FAILURE, throwable?.let { Exception(it) }
                                )
                            }
                        )
                }

                // Both null and NONE send the failure metric and then show a short invalid-content
                // toast on the UI thread; no listener is called.
                null, PlayQueueInteractionPattern.NONE -> {
                    // PlayQueueInteractionPattern.NONE cannot be initiated

                    emitPlaybackErrorMetrics(
                        PlaybackError.INITIATE_FAILURE.name,
                        "Unable to initiate playback since playQueueInteractionPattern is null"
                    )
                    context.runOnUiThread {
                        ToastUtil.showToast(
                            context, R.string.err_invalid_content, Toast.LENGTH_SHORT
                        )
                    }
                }
            }
        }

        /**
         * Add recommended tracks of a playlist to the current queue as enhanced playback
         *
         * @param callback: to notify completion of enhanced track insert
         * @param playlistId: playlist containing recommended tracks
         */
        @JvmStatic
        fun addEnhancedTracksToQueue(
            context: Context, callback: () -> Unit, playlistId: String
        ) {
            // Runs on the io scheduler. Without a sequencer nothing is added and callback is never
            // called.
            Schedulers.io().scheduleDirect {
                val cloudQueueSequencer = CloudQueueSequencer.getCloudQueueSequencer()
                if (cloudQueueSequencer != null) {
                    val customerAccountId = AccountDetailUtil.get(AmazonApplication.getApplication()).customerId
                    val recommendedTracks =
                        PlaylistService.getSongRecommendationsTracks(context, playlistId)

                    val primeTrack = recommendedTracks
                        .map { treeEntry ->
                            CatalogPlaylistTrack.fromCatalogTrackMetadata(treeEntry.metadata)
                        }

                    // Entities are stamped with the sequencer's queue id and the current account.
                    val metaData = convertPrimePlayListTrackToQueueEntity(
                        primeTrack, cloudQueueSequencer.getQueueId(), customerAccountId
                    )

                    // One ENHANCED_PLAYBACK initiator per entity, index-aligned as
                    // convertQueueEntitiesToMediaItems requires; these rows later show the
                    // enhanced badge.
                    val playbackInitiator = metaData.map { PlaybackInitiator.ENHANCED_PLAYBACK }

                    // Uses the sequencer's metrics context, control source, URI and title, so the
                    // new items report as part of the current queue.
                    val mediaItems = convertQueueEntitiesToMediaItems(
                        metaData,
                        cloudQueueSequencer.getMetricsContext(),
                        cloudQueueSequencer.controlSource,
                        cloudQueueSequencer.contentUri,
                        cloudQueueSequencer.getQueueTitle() ?: "",
                        null,
                        playbackInitiator
                    )

                    val interleaveMode =
                        CloudQueueAction.AddToQueueMode.INTERLEAVE
                    // INTERLEAVE is used for both the live playback queue and the stored slice, so
                    // both get the tracks in the same mode.
                    val validMediaItems = mediaItems.filterNotNull()
                    // add to playback queue
                    cloudQueueSequencer.addTrackToPlayback(validMediaItems, interleaveMode)
                    // update the cloudqueue model
                    cloudQueueSequencer.updateLocalQueueSequenceSlice(
                        CloudQueueAction.Add(metaData, interleaveMode)
                    )
                    // Writes the updated slice to DataStore after the local model change.
                    cloudQueueSequencer.updateSliceToDatastore()

                    insertTrackIntoCTAPrimeCache(getTrackToAlbumAsinMap(primeTrack))
                    // Called after the cache insert, still on the io thread.
                    callback()
                }
            }
        }

        /**
         * Fetches catalog metadata in groups of at most 50 ASINs and converts each result to a
         * PrimeTrack. For example, 120 ASINs make three requests of 50, 50 and 20. An empty input
         * makes no request.
         */
        private fun getPrimeTrackFromTrackAsin(
            context: Context, trackAsins: List<String>
        ): List<PrimeTrack> {
            // track metadata is requested in batches of 50 asins
            return trackAsins
                .chunked(50) { asins ->
                    PrimeTrackFromTrackAsin(context)(asins)
                }
                .flatten()
                .map { trackItem -> PrimeItemsTransformationUtil.toPrimeTrack(trackItem) }
        }
    
        /**
         * Rebuilds playback of a stored local queue. It reads the queue, device state and the
         * slice for the stored shuffle mode, rebuilds entities from the library for each
         * reference, creates a sequencer at the saved track and progress, restores shuffle and
         * repeat, and marks the persistence provider restored. Any missing piece logs and returns
         * without restoring.
         */
        @Suppress("LongMethod")
        @WorkerThread
        fun restoreLocalInteractionPlayback(
            client: CloudQueueClient,
            queueId: String,
            context: Context,
            sequencerPersistenceProvider: SequencerPersistenceProvider
        ) {
            Log.info(TAG, "Restoring local interaction playback")

            when (val getQueueOutcome = client.getQueueById(queueId)) {
                is Outcome.Success -> {
                    val queue = getQueueOutcome.value!!
                    when (val devicePlaybackState = client.getDevicePlaybackState(queueId)) {
                        is Outcome.Success -> {
                            val dps = devicePlaybackState.value!!
                            // Identifies the track that was playing; a null id matches no
                            // reference, so restore starts at position 0.
                            val currentReferenceId = dps.deviceCurrentPlaybackState?.referenceId
                            val shuffle = dps.shuffleMode == ShuffleModeEnum.SHUFFLE_ON
                            val queueSliceName =
                                if (shuffle) QueueSequenceSliceName.SHUFFLE.name else QueueSequenceSliceName.NATURAL.name
                            when (val getQueueSequenceOutcome = client.getQueueSequenceSliceById(queueId, queueSliceName)) {
                                is Outcome.Success -> {
                                    val queueSequenceSlice = getQueueSequenceOutcome.value!!
                                    // Last entity matching the current reference wins; defaults to the start
                                    var positionInQueue = 0
                                    queueSequenceSlice.entityReferences.forEachIndexed { index, reference ->
                                        if (reference.entityReferenceId == currentReferenceId) {
                                            positionInQueue = index
                                        }
                                    }
                                    val customerId = AccountDetailUtil.get(context).customerId
                                    val sourceFactory = CirrusSourceLibraryItemFactory(context)
                                    val mediaItems = mutableListOf<QueueEntityMetadata>()
                                    val mediaItemsMetricsContexts = mutableListOf<ContentCatalogStatus>()

                                    val ctaPrimeCache = CTAPrimeCache(context)
                                    val timeNow = System.currentTimeMillis()

                                    // This runs once per slice entry and only its side effects are
                                    // used. mediaItems and mediaItemsMetricsContexts each gain
                                    // one entry per reference found in the library, so both lists
                                    // stay aligned, and positionInQueue is moved back once for
                                    // each missing reference before it.
                                    queueSequenceSlice.entityReferences.forEachIndexed { index, entityReference ->
                                        val trackInformation =
                                            sourceFactory.getTrackIncludingPrimePlaylistTrack(
                                                retrieveTrackUriFromEntityId(
                                                    entityReference.identifier,
                                                    entityReference.identifierType
                                                )
                                            ) ?: run {
                                                Log.warning(TAG, "restore: track not found for ${entityReference.identifier}")
                                                // Keeps positionInQueue on the same track after a
                                                // skipped earlier reference. For example, references
                                                // A, B, C, D with C current give 2; if B is missing,
                                                // C ends up at index 1 of the rebuilt list.
                                                if (index < positionInQueue) positionInQueue--
                                                return@forEachIndexed
                                            }

                                        val isTrackVideo = isTrackVideo(trackInformation.assetQualities)
                                        val playbackSource: PlaybackAssetSource?
                                        if (isTrackVideo) {
                                            playbackSource = PlaybackAssetSource(
                                                PlaybackAssetSourceTypeEnum.PID,
                                                VideoUtil.getDefaultOrFirstAvailablePID(trackInformation.assetQualities)
                                            )
                                        } else {
                                            playbackSource = if (trackInformation.localUri != null) {
                                                PlaybackAssetSource(
                                                    PlaybackAssetSourceTypeEnum.URL,
                                                    trackInformation.localUri
                                                )
                                            } else {
                                                null
                                            }
                                        }
                                        val queueEntitySubtypeEnum = if (isTrackVideo) {
                                            QueueEntitySubtypeEnum.VIDEO
                                        } else {
                                            QueueEntitySubtypeEnum.AUDIO
                                        }
                                        // The artist list exists only when both artist ASIN and
                                        // name are known; the album exists only when there is an
                                        // album name.
                                        val currentArtist = trackInformation.artistAsin?.let {
                                            trackInformation.artistName?.let { artistName ->
                                                listOf(TrackArtist(it, null, artistName, listOf()))
                                            }
                                        }
                                        val currentAlbum = trackInformation.albumName?.let {
                                            TrackAlbum(
                                                trackInformation.artistName,
                                                currentArtist,
                                                trackInformation.albumAsin,
                                                it
                                            )
                                        }
                                        // The entity id is the slice's reference id. Duration is
                                        // converted from seconds to milliseconds, and artwork
                                        // falls back to the prime cache by album ASIN.
                                        mediaItems.add(
                                            QueueEntityMetadata(
                                                customerId = customerId,
                                                queueId = queueId,
                                                id = entityReference.entityReferenceId,
                                                identifier = entityReference.identifier,
                                                identifierType = entityReference.identifierType,
                                                queueEntitySubtype = queueEntitySubtypeEnum,
                                                durationInMs = trackInformation.duration.toFloat() * 1000f,
                                                title = trackInformation.title,
                                                subTitle = trackInformation.albumName,
                                                imageMetadata = getDefaultImageMetadata(
                                                    trackInformation.albumArtUrl ?: ctaPrimeCache
                                                        .getArtworkUrlForAsin(trackInformation.albumAsin)
                                                ),
                                                parentalControls = ParentalControls(
                                                    trackInformation.isExplicit
                                                ),
                                                album = currentAlbum,
                                                concatenatedArtistName = currentArtist?.firstOrNull()?.name,
                                                artists = currentArtist,
                                                hasLyrics = trackInformation.hasLyrics(),
                                                cuePoints = getCuePoints(trackInformation.duration.toInt()),
                                                playbackAssetSource = playbackSource,
                                                null,
                                                availableContentEncodings = CloudQueueDigitalXPUtil.contentEncodingEnumListConverter(
                                                    trackInformation.contentEncodings
                                                ),
                                                playableAsin = trackInformation.asin,
                                                createdAt = timeNow,
                                                updatedAt = timeNow
                                            )
                                        )
                                        // The catalog status list stays index-aligned with
                                        // mediaItems, as convertQueueEntitiesToMediaItems
                                        // requires.
                                        mediaItemsMetricsContexts.add(trackInformation.contentCatalogStatus)
                                    }

                                    // Restored playback is attributed to the home screen widget
                                    // page, with no content URI.
                                    val interactionMetricsContext = getLocalInteractionMetricsContext(
                                        context = context,
                                        contentUri = null,
                                        playbackPageType = PlaybackPageType.HOME_SCREEN_WIDGET,
                                        queueId = queueId
                                    )
                                    val playbackSequence = convertQueueEntitiesToMediaItems(
                                        mediaItems,
                                        interactionMetricsContext,
                                        ControlSource.APP_UI,
                                        null,
                                        queue.title.orEmpty(),
                                        mediaItemsMetricsContexts
                                    )

                                    // Without a service tier no capability set can be requested,
                                    // so restore stops.
                                    val serviceTier = CloudQueueDigitalXPUtil.getServiceTier() ?: run {
                                        Log.warning(TAG, "serviceTier is null")
                                        return
                                    }

                                    // Capabilities are looked up by the first queue seed's type
                                    // with no interaction pattern. The queue must have at least
                                    // one seed, otherwise the index access throws.
                                    queue.queueSeeds?.let { queueSeeds ->
                                        when (
                                            val getQueueCapabilitySetOutcome =
                                                client.getQueueCapabilitySet(
                                                    serviceTier,
                                                    queueSeeds[0].queueSeedType,
                                                    null
                                                )
                                        ) {
                                            is Outcome.Success -> {
                                                val queueCapabilitySet = getQueueCapabilitySetOutcome.value.capabilities
                                                val accountCredentialStorage = AccountCredentialStorage.get(context)
                                                // Built for APP_UI from the rebuilt lists;
                                                // positionInQueue is the saved track's index after
                                                // skipped references are removed.
                                                val cloudQueueSequencer = CloudQueueSequencer(
                                                    isOnlineInteraction = false,
                                                    queue = queue,
                                                    queueSequenceSlice = queueSequenceSlice,
                                                    initialMediaItems = playbackSequence.filterNotNull(),
                                                    startPosition = positionInQueue,
                                                    deviceId = accountCredentialStorage.deviceId,
                                                    deviceType = accountCredentialStorage.deviceType,
                                                    entityList = mediaItems,
                                                    queueCapability = queueCapabilitySet,
                                                    collectionMetricsContext = interactionMetricsContext,
                                                    controlSource = ControlSource.APP_UI,
                                                    null,
                                                    null,
                                                    false
                                                )

                                                val playback = Playback.getInstance()
                                                val playbackProvider = playback.getPlaybackProvider()
                                                val playbackController =
                                                    playback.getPlaybackController(ControlSource.APP_UI)
                                                // Reuses the current provider when it is a sequencer
                                                // provider. Otherwise it stops current playback with
                                                // NEW_SOURCE and installs the default provider.
                                                val sequencerPlaybackProvider: SequencerPlaybackProvider =
                                                    playbackProvider as? SequencerPlaybackProvider ?: run {
                                                        (
                                                            playback.getPlaybackConfig().getDefaultPlaybackProvider(
                                                                ChildUserUtil.getMusicRequestIdentityContextToken(context)
                                                            ) as SequencerPlaybackProvider
                                                            )
                                                            .also {
                                                                playbackController
                                                                    .stop(ChangeReason.NEW_SOURCE)
                                                                playback.setPlaybackProvider(it)
                                                            }
                                                    }
                                                // Restores the saved progress in milliseconds, or 0
                                                // when none was stored.
                                                sequencerPlaybackProvider.setSequencerAndPosition(
                                                    cloudQueueSequencer,
                                                    devicePlaybackState.value!!.deviceCurrentPlaybackState
                                                        ?.progressInMs?.toLong() ?: 0L,
                                                    null,
                                                    ControlSource.APP_UI
                                                )

                                                // Shuffle is applied after the sequencer is set, to
                                                // both the controller and the sequencer.
                                                if (shuffle) {
                                                    playbackController.setShuffled(shuffle)
                                                    cloudQueueSequencer.shuffle(shuffle)
                                                }

                                                // Repeat mode is restored from the stored loop mode
                                                // only when the queue allows loop-all.
                                                if (CloudQueueDigitalXPUtil.canPerformActionStrategy(
                                                        queueCapabilitySet.loopAll
                                                    )
                                                ) {
                                                    playbackController.setRepeatMode(
                                                        CloudQueueDigitalXPUtil.getRepeatModeFromLoopMode(
                                                            dps.loopMode
                                                        )
                                                    )
                                                }

                                                // Reached only when every step succeeded; each
                                                // failure path above returns before it.
                                                sequencerPersistenceProvider.markRestored()

                                                Log.info(
                                                    TAG,
                                                    "successfully added ${mediaItems.size} tracks and started the queue"
                                                )
                                            }
                                            else -> {
                                                Log.warning(
                                                    TAG,
                                                    "Not able to retrieve queue capability set from queue: $queueId"
                                                )
                                                return
                                            }
                                        }
                                    } ?: run {
                                        Log.warning(
                                            TAG,
                                            "Not able to retrieve queue seed from queue: $queueId"
                                        )
                                        return
                                    }
                                }

                                else -> {
                                    Log.warning(
                                        TAG,
                                        "Not able to find queue slice with " +
                                            "queue id: $queueId and queue slice name: $queueSliceName"
                                    )
                                    return
                                }
                            }
                        }

                        else -> {
                            Log.warning(
                                TAG,
                                "Not able to find device playback state with queue id: $queueId"
                            )
                            return
                        }
                    }
                }

                else -> {
                    Log.warning(TAG, "Not able to find queue with id: $queueId")
                    return
                }
            }
        }

    
        /**
         * Starts playback of [trackList] from a locally created cloud queue.
         * Returns 1 when playback starts or resumes, 3 on failure.
         */
        @SuppressLint("CheckResult")
        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        @JvmStatic
        fun startLocalQueueInteraction(
            customerId: String,
            queueTitle: String,
            client: CloudQueueClient,
            context: Context,
            trackList: List<Any>,
            defaultPosition: Int,
            isShuffle: Boolean,
            queueSeed: QueueSeed,
            contentUri: Uri?,
            playbackPageType: PlaybackPageType,
            playbackListener: PlaybackListener?,
            isCustomerSelectedEntity: Boolean,
            controlSource: ControlSource,
            isFullScreen: Boolean,
            additionalMediaCollectionId: MediaCollectionId?,
            isUserInitiated: Boolean,
            remainingTrackList: List<Any>? = null) : Int {
            // An empty list reports EMPTY_TRACK_LIST and returns 3 before any client call.
            if (trackList.isEmpty()) {
                Log.info(TAG, "startLocalQueueInteraction: trackList is empty")
                playbackListener?.onPlaybackFailure(PlaybackError.EMPTY_TRACK_LIST)
                return 3
            }

            // defaultPosition must be below the list size. For example, 5 tracks allow 0 to 4; 5
            // returns 3 with only a warning.
            if (defaultPosition >= trackList.size) {
                Log.warning(TAG, "startLocalQueueInteraction: defaultPosition=$defaultPosition" +
                        " is greater than the size of track list, uri=$contentUri")
                return 3
            }

            val serviceTier = CloudQueueDigitalXPUtil.getServiceTier()
            if (serviceTier == null) {
                Log.warning(TAG, "startLocalQueueInteraction: serviceTier is empty")
                return 3
            }
            // Recorded before the resume check, so both the resume path and the new-queue path see
            // the requested mode.
            isStartingPlaybackInNowPlayingScreen = isFullScreen

            // Reuse the current playback if it matches this request
            val cloudQueueSequencer = CloudQueueSequencer.getCloudQueueSequencer()
            // Compares the request with the active sequencer using position, track count and seed.
            // A match resumes playback and opens the now-playing screen only for full-screen
            // APP_UI requests.
            if (cloudQueueSequencer != null && cloudQueueSequencer.shouldResumePlayback(
                            false, contentUri, controlSource, playbackPageType, isShuffle,
                            defaultPosition, trackList.size, null, queueSeed)) {
                Log.warning(TAG, "startLocalQueueInteraction reusing previous playback")
                Playback.getInstance().getPlaybackController(controlSource).play()
                if (isFullScreen &&
                        controlSource == ControlSource.APP_UI) {
                    startNowPlayingScreen(context, false, contentUri)
                }
                return 1
            }

            // Queue settings and the capability set come from the client. Any missing value
            // returns 3 before a queue is written.
            val maxEntitiesPerQueueSequenceSlice = client.getSettingMaxEntitiesPerQueueSequenceSlice()
            val queueTtlInSeconds = client.getSettingQueueTtlInSeconds()
            val outcomeCapabilitySet = client.getQueueCapabilitySet(
                    serviceTier, queueSeed.queueSeedType,
                    QueueInteractionPatternEnum.LOCAL_QUEUE_CREATION_LOCAL_TRACK_CONSUMPTION.name)
            val queueEntityCapabilitiesId = client.getSettingDefaultQueueEntityCapabilitiesId()

            if (maxEntitiesPerQueueSequenceSlice == null || queueTtlInSeconds == null
                    || queueEntityCapabilitiesId == null|| outcomeCapabilitySet is Outcome.Failure) {
                Log.warning(TAG, "startLocalQueueInteraction: unable to get data from amplify tables")
                return 3
            }
            val capabilitySet = (outcomeCapabilitySet as Outcome.Success).value

            //Create Queue
            var queue = Queue(
                    customerId = customerId,
                    id = UUID.randomUUID().toString(),
                    serviceTier = serviceTier,
                    title = queueTitle,
                    queueTtlInSeconds = queueTtlInSeconds,
                    queueSeeds = listOf(queueSeed),
                    queueCapabilitySetId = capabilitySet.id,
                    maxEntitiesPerQueueSequenceSlice = maxEntitiesPerQueueSequenceSlice,
                    createdAt = System.currentTimeMillis(),
                    updatedAt = System.currentTimeMillis())
            Log.debug(TAG, "startLocalQueueInteraction queueSeed=$queueSeed")
            var isQueueCreationSuccessfull: Boolean = false
            // The stored queue's id replaces the generated one when the two differ.
            val outcome = client.createNewQueue(queue)
            if (outcome is Outcome.Success && queue.id != outcome.value!!.id) {
                queue = queue.copy(id=outcome.value!!.id)
                isQueueCreationSuccessfull = true
            }

            //Create Entity
            var catalogStatus: List<ContentCatalogStatus> = emptyList()
            var primeMusicTrackInitiator: List<PlaybackInitiator> = emptyList()
            // The first element's exact class picks the converter, and the list is cast to that
            // type. Catalog status and initiators are filled only for MusicTrack (each track's own
            // initiator) and PrimeTrack (always CUSTOMER). For the other types they stay empty,
            // which convertQueueEntitiesToMediaItems accepts.
            val queueEntities = when(trackList[0].javaClass) {
                MusicTrack::class.java -> {
                    val artworkCache = CTAPrimeCache(AmazonApplication.getApplication())
                    catalogStatus = (trackList as List<MusicTrack>).map {
                        it.contentCatalogStatus }
                    primeMusicTrackInitiator = trackList.map {
                        it.playbackInitiator
                    }
                    convertTrackToQueueEntity(
                            trackList, queue.id, customerId,
                            artworkCache)
                }
                TrackItem::class.java -> {
                    convertTrackItemToQueueEntity((trackList as List<TrackItem>),
                            queue.id, customerId)
                }
                PrimeTrack::class.java -> {
                    catalogStatus = (trackList as List<PrimeTrack>).map { it.catalogStatus }
                    primeMusicTrackInitiator =
                            trackList.map { PlaybackInitiator.CUSTOMER }
                    convertPrimeTrackToQueueEntity(
                            trackList, queue.id, customerId)
                }
                CatalogPlaylistTrack::class.java -> {
                    convertPrimePlayListTrackToQueueEntity(
                            (trackList as List<CatalogPlaylistTrack>), queue.id, customerId)
                }
                else -> {
                    // Unsupported types report INVALID_CONTENT and return 3; by this point
                    // createNewQueue has already been called.
                    Log.warning(TAG,
                            "startLocalQueueInteraction unsupported track type $trackList[0]")
                    playbackListener?.onPlaybackFailure(PlaybackError.INVALID_CONTENT)
                    return 3
                }
            }

            //Create Slice and Device Playback State
            val sequenceName = if (isShuffle) QueueSequenceSliceName.SHUFFLE.name
            else QueueSequenceSliceName.NATURAL.name
            // The whole list goes into one slice: version 1, ordinal 0, marked last, named SHUFFLE
            // or NATURAL from isShuffle. Each reference uses the default entity capability id and
            // no metrics context.
            val sequenceSlice = QueueSequenceSlice(
                    queueId = queue.id,
                    customerId = customerId,
                    id = UUID.randomUUID().toString(),
                    sequenceName = sequenceName,
                    sequenceVersion = 1,
                    sliceOrdinal = 0,
                    isLastSlice = true,
                    entityReferences = queueEntities.map {
                        it.toEntityReference(queueEntityCapabilitiesId, null) },
                    createdAt = System.currentTimeMillis(),
                    updatedAt = System.currentTimeMillis())
            // Metrics come from the content URI and the new queue id.
            val metricsContext = getLocalInteractionMetricsContext(context, contentUri, playbackPageType,
                    queue.id)
            val mediaItems = convertQueueEntitiesToMediaItems(
                    queueEntities, metricsContext, controlSource, contentUri, queueTitle,
                        catalogStatus,
                    primeMusicTrackInitiator,
                    isCustomerSelectedEntity, defaultPosition)
            // The current track reported in the device state is the first entity, built only when
            // the first media item exists.
            val currentTrack = if (mediaItems.isNotEmpty() &&
                mediaItems[0] != null) {
                DeviceCurrentPlaybackState(
                        referenceId = queueEntities[0].identifier,
                        type = queueEntities[0].identifierType,
                        progressInMs = 0.0f,
                        progressTimestamp = System.currentTimeMillis(),
                        title = queueEntities[0].title,
                        subTitle = queueEntities[0].subTitle,
                        imageMetadata = queueEntities[0].imageMetadata
                )
            } else {
                null
            }
            var devicePlaybackState:DevicePlaybackState ?= null
            if (isQueueCreationSuccessfull) {
                val outcomeDevicePlaybackState = client.getDevicePlaybackState(queue.id)
                if (outcomeDevicePlaybackState is Outcome.Success) {
                    devicePlaybackState = outcomeDevicePlaybackState.value
                }
            }
            val updatedDevicePlaybackState: DevicePlaybackState
            // A stored device state is copied with the new sequence, current track, shuffle and
            // PLAYING; otherwise a new state is built with loop off.
            if (devicePlaybackState != null) {
                updatedDevicePlaybackState = devicePlaybackState.copy(
                        sequenceName = sequenceSlice.sequenceName,
                        sequenceVersion = sequenceSlice.sequenceVersion,
                        deviceCurrentPlaybackState = currentTrack,
                        shuffleMode = CloudQueueDigitalXPUtil.getShuffleMode(isShuffle),
                        playbackState = DevicePlaybackStateEnum.PLAYING,
                        updatedAt = System.currentTimeMillis())
            } else {
                val storage = AccountCredentialStorage.get(context)
                val deviceId = storage.getDeviceId()
                val deviceType = storage.getDeviceType()
                updatedDevicePlaybackState = com.amazon.digitalmusicxp.models.DevicePlaybackState(
                        deviceId = deviceId,
                        deviceType = deviceType,
                        queueId = queue.id,
                        customerId = queue.customerId,
                        id = UUID.randomUUID().toString(),
                        sequenceName = sequenceSlice.sequenceName,
                        sequenceVersion = sequenceSlice.sequenceVersion,
                        deviceCurrentPlaybackState = currentTrack,
                        loopMode = LoopModeEnum.LOOP_OFF,
                        shuffleMode = CloudQueueDigitalXPUtil.getShuffleMode(isShuffle),
                        playbackState = DevicePlaybackStateEnum.PLAYING,
                        updatedAt = System.currentTimeMillis(),
                        createdAt = System.currentTimeMillis())
            }

            // Written in this order in one background task, so the device state follows its slice.
            ThreadUtils.postInBackground {
                client.createNewQueueSequenceSlice(sequenceSlice)
                // to send the updated first track information
                client.changeDeviceState(updatedDevicePlaybackState)
            }

            // Likes are fetched nearest first: the start item, then the items after it, then those
            // before it in reverse. For 5 items starting at 2, the lists are [2], [3, 4] and [1,
            // 0].
            if (AmazonApplication.getCapabilities().isNPSLikesSupported()) {
                val likesServiceProxy = LikesServiceProxy(AmazonApplication.getContext())
                fetchMediaItemLikeStates(listOf(mediaItems.getOrNull(defaultPosition)), likesServiceProxy)
                if (mediaItems.size > 1 && defaultPosition < mediaItems.size - 1)
                    fetchMediaItemLikeStates(mediaItems.subList(defaultPosition + 1, mediaItems.size), likesServiceProxy)
                if (mediaItems.size > 1 && defaultPosition != 0)
                    fetchMediaItemLikeStates(mediaItems.subList(0, defaultPosition).reversed(),  likesServiceProxy)
            }

            // Opened before playback starts; car mode never opens it here.
            if  (isFullScreen && !CarModeUtility.isInCarMode()) {
                startNowPlayingScreen(context, false, contentUri)
            }

            // Playback starts on the main thread through a one-element observable, so this method
            // returns 1 before the sequencer is running.
            Observable.create{emitter: ObservableEmitter<Map.Entry<Queue, QueueSequenceSlice>> ->
                emitter.onNext(mapOf(queue to sequenceSlice).entries.first())
                emitter.onComplete()
            }
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .singleElement()
                    .subscribe(
                            {startQueuePlaybackAndSchedule(context, queueEntities, mediaItems.filterNotNull(), defaultPosition, isShuffle, updatedDevicePlaybackState, capabilitySet, metricsContext, controlSource, contentUri, additionalMediaCollectionId, isUserInitiated, remainingTrackList, queue, it)})
            return 1
        }

        /**
         * Maps each track ASIN to its album ASIN for the prime cache. The first element's class
         * decides how the list is read. Tracks without an ASIN are left out, a repeated ASIN keeps
         * its last album, and an empty list or unsupported type gives an empty map.
         */
        @VisibleForTesting
        fun getTrackToAlbumAsinMap(trackList: List<Any>): Map<String, String?> {
            if (trackList.isEmpty()) return Collections.emptyMap()

            val result = when (trackList[0].javaClass) {
                MusicTrack::class.java -> {
                    (trackList as List<MusicTrack>).mapNotNull {
                        it.asin?.let { asin -> asin to it.albumAsin }
                    }.toMap()
                }
                TrackItem::class.java -> {
                    (trackList as List<TrackItem>).mapNotNull {
                        it.asin?.let { asin -> asin to it.album?.asin }
                    }.toMap()
                }
                PrimeTrack::class.java -> {
                    (trackList as List<PrimeTrack>).mapNotNull {
                        it.asin?.let { asin -> asin to it.albumAsin }
                    }.toMap()
                }
                CatalogPlaylistTrack::class.java -> {
                    (trackList as List<CatalogPlaylistTrack>).mapNotNull {
                        it.asin?.let { asin -> asin to it.albumAsin }
                    }.toMap()
                }
                else -> {
                    Log.warning(TAG, "getTrackToAlbumAsinMap unsupported track type ${trackList[0]}")
                    null
                }
            }

            return result ?: Collections.emptyMap()
        }
    
        private fun onStartPlaybackFailure(playbackListener: PlaybackListener?, throwable: Throwable) {
            Log.error(TAG, "failed to start cloud queue", throwable)
            emitPlaybackErrorMetrics(PlaybackError.CLOUDQUEUE_APP_ERROR.name, "failed to start cloud queue : ${throwable.message}")
            playbackListener?.onPlaybackFailure(PlaybackError.CLOUDQUEUE_APP_CLIENT_CREATION_FAILURE, Exception(throwable))
        }

        /**
         * Error metrics are sent only while the error_180_flex_event_enabled feature is on.
         */
        private fun emitPlaybackErrorMetrics(errorCode: String, snapshot: String) {
            if (Feature.error_180_flex_event_enabled.isEnabled()) {
                CloudQueueFlexMetricsManager.trackEventV2(CloudQueueFlexMetricsManager.Event.PLAYBACK_EXCEPTION, errorCode, snapshot, null, false, false)
            }
        }

        private fun loadLikeStates(mediaItems: List<MediaItem?>, likesService: LikesServiceProxy?) {
            val asins = mediaItems
                .mapNotNull { mediaItem ->
                    MediaItemHelper.getAsin(mediaItem)
                }
            val likeStates = likesService?.get()?.getLikeStates(asins)
            if (likeStates == null || mediaItems.size != likeStates.size) {
                return
            }
            for ((i, t) in mediaItems.withIndex()) {
                t?.initializeLikeState(likeStates[i])
                mediaItems[i]?.canLike = true
            }
        }

        /**
         * Fetches the like states that correspond to the given lists of MediaItems in batches of
         * 20. The like states are updated into the MediaItem list objects.
         */
        fun fetchMediaItemLikeStates(mediaItems: List<MediaItem?>, likesService: LikesServiceProxy?) {
            // Null items are dropped first, then each batch of 20 is handled on a background
            // thread. For example, 45 items make batches of 20, 20 and 5.
            mediaItems.filterNotNull().chunked(20).forEach { chunk ->
                fetchMediaItemLikeStateBatch(chunk, likesService)
            }
        }

        private fun insertTrackAndChangeState(trackList: List<*>, cloudQueueClient: CloudQueueClient, queueSequenceSlice: QueueSequenceSlice, dummyDevicePlaybackState: DevicePlaybackState) {
            insertTrackIntoCTAPrimeCache(getTrackToAlbumAsinMap(trackList.filterNotNull()))
            cloudQueueClient.createNewQueueSequenceSlice(queueSequenceSlice)
            cloudQueueClient.changeDeviceState(dummyDevicePlaybackState)
        }

        private fun emitQueueEntry(queue: Queue, queueSequenceSlice: QueueSequenceSlice, emitter: ObservableEmitter<Map.Entry<Queue, QueueSequenceSlice>>) {
            emitter.onNext(object : Map.Entry<Queue, QueueSequenceSlice> {
                override val key: Queue
                    get() = queue

                override val value: QueueSequenceSlice
                    get() = queueSequenceSlice
            })
            emitter.onComplete()
        }

        /**
         * Starts local playback for the entry; when remainingTrackList is given, those tracks are
         * then added to the current queue on the io scheduler.
         */
        private fun startQueuePlaybackAndSchedule(context: Context, queueEntityList: List<QueueEntityMetadata>, mediaItemList: List<MediaItem>, defaultPosition: Int, isShuffle: Boolean, devicePlaybackState: DevicePlaybackState, queueCapabilitySet: QueueCapabilitySet, metricsContext: MetricsContext, controlSource: ControlSource, uri: Uri?, mediaCollectionId: MediaCollectionId?, isUserInitiated: Boolean, remainingTrackList: List<Any>?, queue: Queue, entry: Map.Entry<Queue, QueueSequenceSlice>) {
            startCloudQueuePlayback(entry, context, queueEntityList, mediaItemList, defaultPosition, isShuffle, false, devicePlaybackState.loopMode, queueCapabilitySet.capabilities, metricsContext, controlSource, uri, mediaCollectionId, isUserInitiated)
            if (remainingTrackList != null) {
                Observable.create<Any> {
                    CloudQueueSequencer.getCloudQueueSequencer()?.addTrackListToCurrentQueue(remainingTrackList, queue.id, queue.customerId, false, false)
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe { Log.debug(TAG, "remaining tracks were added to queue") }
            }
        }

        /**
         * Installs a new CloudQueueSequencer for the queue and slice in entry, and starts it. The
         * sequencer is saved as the previous cloud sequencer before playback starts. The provider
         * is reused when it is a sequencer provider; otherwise the default one replaces it after
         * playback is stopped. Shuffle and repeat are applied afterwards, and a casting metric is
         * sent when a cast session is connected.
         */
        @WorkerThread
        fun startCloudQueuePlayback(entry: Map.Entry<Queue, QueueSequenceSlice>, context: Context, entityList: List<QueueEntityMetadata>?, mediaItemList: List<MediaItem>, defaultPosition: Int, isShuffle: Boolean, isOnlineInteraction: Boolean, loopMode: LoopModeEnum, queueCapability: QueueCapability, metricsContext: MetricsContext, controlSource: ControlSource, contentUri: Uri?, additionalMediaCollectionId: MediaCollectionId?, isUserInitiated: Boolean) {
            val playback = Playback.getInstance()
            val playbackController = playback.getPlaybackController(controlSource)
            val instance = AccountCredentialStorage.get(context)
            val currentTimeMillis: Long = System.currentTimeMillis()
            Log.info(TAG, "Created Play Queue id:${entry.key.id}")
            val queue = entry.key
            val queueSequenceSlice = entry.value
            val deviceType = instance.deviceType
            val deviceId = instance.deviceId
            val sequencer = CloudQueueSequencer(isOnlineInteraction, queue, queueSequenceSlice, mediaItemList, defaultPosition, deviceId, deviceType, entityList, queueCapability, metricsContext, controlSource, contentUri, additionalMediaCollectionId, isUserInitiated)
            val playbackProvider = playback.playbackProvider
            // The initial shuffle state is set before the sequencer is saved and started.
            sequencer.setShuffled(isShuffle, true)
            PlaybackPersistenceManager.getInstance().onSavePreviousCloudSequencer(sequencer)
            playback.getPlaybackConfig().setOnlineInteraction(isOnlineInteraction)
            val provider = if (playbackProvider is SequencerPlaybackProvider) {
                playbackProvider
            } else {
                (playback.getPlaybackConfig().getDefaultPlaybackProvider(ChildUserUtil.getMusicRequestIdentityContextToken(context)) as SequencerPlaybackProvider?)
                    ?.apply {
                        playbackController.stop(ChangeReason.NEW_SOURCE)
                        playback.playbackProvider = this
                    }
            }
            if (provider != null) {
                playback.playbackConfig.setOnlineInteraction(isOnlineInteraction)
                val applicationContext = AmazonApplication.getApplication().applicationContext
                // Clears the preview-loaded flag for CLOUDQUEUE before the sequencer starts.
                if (applicationContext != null && PreviewPlaybackManager.isPreviewPlaybackLoaded(applicationContext)) {
                    PreviewPlaybackManager.setPreviewPlaybackLoaded(applicationContext, false, PreviewPlaybackManager.LoadSource.CLOUDQUEUE)
                }
                provider.startSequencer(sequencer, playbackController.controlSource, System.currentTimeMillis())
                // Shuffle is applied again after the start, to both the controller and the
                // sequencer.
                if (isShuffle) {
                    playbackController.setShuffled(isShuffle)
                    sequencer.shuffle(isShuffle)
                }
                if (CloudQueueDigitalXPUtil.canPerformActionStrategy(queueCapability.loopAll)) {
                    playbackController.repeatMode = CloudQueueDigitalXPUtil.getRepeatModeFromLoopMode(loopMode)
                }
                CastingSessionManager.getInstance().apply {
                    if (isConnected && castingDevice != null) {
                        // The elapsed time is measured from the start of this method.
                        MetricsHolder.getManager().handleEvent(PlaybackCastedEvent(castingDevice.category.name, System.currentTimeMillis() - currentTimeMillis, 1L))
                    }
                }
                Log.info(TAG, "successfully added ${entityList?.size ?: 0} tracks and started the queue")
            } else {
                // Reached only when no sequencer provider is available; the exception goes to the
                // caller.
                throw NullPointerException("null cannot be cast to non-null type com.amazon.music.media.playback.SequencerPlaybackProvider")
            }
        }

        /**
         * Reads the device playback state of the given queue; falls back to a new dummy state when the
         * request does not succeed.
         */
        @WorkerThread
        private fun getCurrentDevicePlaybackState(context: Context, cloudQueueClientObservable: Observable<CloudQueueClient>, queue: Queue?): DevicePlaybackState {
            // Blocks until the client emits, then returns the stored state for the queue, or a new
            // dummy state when the read fails or returns nothing. A null queue or a thrown client
            // error makes blockingSingle throw.
            return cloudQueueClientObservable.concatMap {
                Observable.create<DevicePlaybackState> { emitter ->
                    if (queue != null) {
                        try {
                            val devicePlaybackStateResult = it.getDevicePlaybackState(queue.id)
                            when (devicePlaybackStateResult) {
                                is Outcome.Success -> {
                                    emitter.onNext(devicePlaybackStateResult.value ?: getNewDummyDevicePlaybackState(context, queue.id))
                                }
                                else -> {
                                    emitter.onNext(getNewDummyDevicePlaybackState(context, queue.id))
                                }
                            }
                            emitter.onComplete()
                        } catch (ex: Exception) {
                            emitter.onError(ex)
                        }
                    } else {
                        emitter.onError(IllegalArgumentException("request for playbackState object when cloud queue is not started"))
                    }
                }
            }
                .blockingSingle()
        }

        /**
         * Starts prime-track playback through startPlayback. The seed is the given one, else one
         * derived from the URI, else one built from the tracks' ASINs. The tracks go in the prime
         * track list, so the local path uses them when the pattern is LOCAL.
         */
        fun startQueueInteractionWithPrimeTracks(queueTitle: String, context: Context, trackList: List<PrimeTrack>, defaultPosition: Int, isShuffle: Boolean, queueSeed: QueueSeed?, contentUri: Uri?, playbackPageType: PlaybackPageType, controlSource: ControlSource, isFullScreen: Boolean, playbackNoOpHandler: NoOpCloudQueueClientHandler, isUserInitiated: Boolean): Unit {
            val seed = queueSeed ?: run {
                val asins = trackList.mapNotNull { it.asin }
                CloudQueueDigitalXPUtil.getQueueSeedByContentUri(context, contentUri) ?: CloudQueueDigitalXPUtil.getQueueSeedByIds(asins)
            }
            startPlayback(queueTitle, null, seed, context, contentUri, isShuffle, defaultPosition, playbackPageType, controlSource, isFullScreen, null, null, null, trackList, null, playbackNoOpHandler, isUserInitiated)
        }
    
        private fun getNewDummyDevicePlaybackState(context: Context, queueId: String): DevicePlaybackState {
            val customerId = AccountDetailUtil.get(context).customerId
            val credentialStorage = AccountCredentialStorage.get(context)
            val deviceId = credentialStorage.deviceId
            val deviceType = credentialStorage.deviceType


            // Dummy state: NATURAL sequence, version 0, no current track, loop and shuffle off,
            // PLAYING. It is not stored here.
            return DevicePlaybackState(deviceId, deviceType, queueId, customerId, UUID.randomUUID().toString(), QueueSequenceSliceName.NATURAL.name, 0, null, LoopModeEnum.LOOP_OFF, ShuffleModeEnum.SHUFFLE_OFF, null, null, DevicePlaybackStateEnum.PLAYING, null, System.currentTimeMillis(), System.currentTimeMillis())
        }

        /**
         * Only queues the request; the debounced subscriber on playbackObservable opens the screen
         * 300 ms after the last request.
         */
        private fun startNowPlayingScreen(context:Context, isStation:Boolean, contentUri:Uri? = null, upsellInformation:UpsellInformation? = null, npsContextualClarity: NpsContextualClarityItem? = null){
            playbackObservable.onNext(PlaybackContext(WeakReference(context), isStation, contentUri, upsellInformation, npsContextualClarity))
        }

        /**
         * Builds and starts the now-playing intent with station, upsell, NPS and collection URI
         * extras. An application context needs FLAG_ACTIVITY_NEW_TASK. Any other context is cast
         * to FragmentActivity, so it must be one; its associate tag and ref marker are copied when
         * its intent has extras and it is not finishing.
         */
        @MainThread
        private fun startNowPlayingScreenFromMainThread(
            context: Context,
            isStation: Boolean,
            contentUri: Uri?,
            upsellInformation: UpsellInformation?,
            npsContextualClarity: NpsContextualClarityItem?
        ){
            val intentNowPlaying: Intent =
                    LibraryActivityFactory.getIntentForContentUri(context, MediaProvider.NowPlaying.CONTENT_URI)
            intentNowPlaying.putExtra("com.amazon.music.station.EXTRA_SHOW_STATION_LOADING", isStation)

            upsellInformation?.run{
                intentNowPlaying.putExtra("com.amazon.music.playback.EXTRA_SHOW_UNLIMITED_UPSELL", this)
            }

            npsContextualClarity?.run{
                intentNowPlaying.putExtra("com.amazon.music.playback.EXTRA_SHOW_NPS_CONTEXTUAL_CLARITY", npsContextualClarity)
            }

            contentUri?.run{
                intentNowPlaying.putExtra("com.amazon.mp3.library.EXTRA_COLLECTION_URI", this)
            }

            // If Intent Call Context is ApplicationContext, add the FLAG_ACTIVITY_NEW_TASK flag to the starting activities intent when calling startActivity
            if (context == context.applicationContext) {
                intentNowPlaying.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            } else {
                val activity = context as FragmentActivity
                if ((activity.intent != null) && (activity.intent.extras != null) && !activity.isFinishing) {
                    intentNowPlaying.putExtra(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString(), activity.intent.getStringExtra(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString()))
                    intentNowPlaying.putExtra(DeeplinkIntentKey.KEY_REF_MARKER.toString(), activity.intent.getStringExtra(DeeplinkIntentKey.KEY_REF_MARKER.toString()))
                }
            }

            context.startActivity(intentNowPlaying)

            // The slide-up transition is applied only when the context is an Activity.
            if (context is Activity) {
                context.overridePendingTransition(com.amazon.mp3.automotiveOS.R.anim.slide_in_up, com.amazon.mp3.automotiveOS.R.anim.fade_out)
            }
        }
        
        @JvmStatic
        @WorkerThread
        fun getCurrentPlayingQueueSequenceSlice(cloudQueueClientObservable: Observable<CloudQueueClient>): QueueSequenceSlice {
            // Blocks until the client emits, then returns the stored copy of the current slice, or
            // the sequencer's cached slice when the read fails or returns null. Without a current
            // slice, blockingSingle throws IllegalArgumentException.
            val slice =
                cloudQueueClientObservable.concatMap { cloudQueueClient: CloudQueueClient ->
                    Observable.create(
                        ObservableOnSubscribe<QueueSequenceSlice> { e ->
                            val sequenceSlice =
                                CloudQueueSequencer.getCurrentPlayingQueueSequenceSlice()
                            if (sequenceSlice != null) {
                                val outcome = cloudQueueClient.getQueueSequenceSliceById(
                                    sequenceSlice.queueId,
                                    sequenceSlice.sequenceName
                                )
                                if (outcome is Outcome.Success) {
                                    e.onNext(outcome.value ?: sequenceSlice)
                                    e.onComplete()
                                } else {
                                    e.onNext(sequenceSlice)
                                    e.onComplete()
                                    Log.error(
                                        TAG,
                                        "unable to get current play queue data, use cached one"
                                    )
                                }
                            } else {
                                e.onError(IllegalArgumentException("request for queue slice object when cloud queue is not started"))
                            }
                        }
                    )
                }.blockingSingle()
            return slice
        }
        
        @JvmStatic
        @WorkerThread
        fun copySequenceSlice(
            originalSlice: QueueSequenceSlice,
            newIds: List<EntityReference>
        ): QueueSequenceSlice {
            // Returns a copy with the new references and a fresh updatedAt; the original slice is
            // left as it is.
            return originalSlice.copy(
                entityReferences = newIds,
                updatedAt = System.currentTimeMillis()
            )
        }

        @Deprecated("Don't use it", ReplaceWith("updateLocalQueueSequenceSlice and updateSliceToDatastore"))
        fun addTrackToDataStore(
            tracks: List<QueueEntityMetadata>,
            queueSequenceSlice: QueueSequenceSlice,
            addNext: Boolean,
            currentPlayingIndex: Int?
        ) {
            // No sequencer means no current queue, so nothing is stored.
            val sequencer = CloudQueueSequencer.getCloudQueueSequencer()
            if (sequencer == null) {
                return
            }

            with(sequencer) {
                // addNext selects ADD_NEXT, otherwise ADD_TO_BOTTOM. The local slice is changed
                // first and then written to DataStore.
                updateLocalQueueSequenceSlice(CloudQueueAction.Add(tracks, if (addNext) CloudQueueAction.AddToQueueMode.ADD_NEXT else CloudQueueAction.AddToQueueMode.ADD_TO_BOTTOM))
                updateSliceToDatastore()
            }
        }

        @JvmStatic
        fun addTrackToCurrentQueue(uri: Uri, playNext: Boolean, showToast: Boolean) {
            // A blocked queue rejects the add before any background work starts.
            if (CloudQueueSequencer.blockQueueMutation()) {
                Log.warning(TAG, "addTrackToCurrentQueue: queue mutation is blocked")
                return
            }

            ThreadUtils.postInBackground {
                addTrackToCurrentQueueInBackground(uri, playNext, showToast)
            }
        }

        /**
         * The toast text depends on whether the tracks were added next or at the bottom.
         */
        private fun addTrackToCurrentQueueToast(addNext: Boolean) {
            val toastText = if (addNext) com.amazon.mp3.automotiveOS.R.string.dmusic_now_playing_queue_toast_play_next_text else com.amazon.mp3.automotiveOS.R.string.dmusic_now_playing_queue_toast_add_to_play_queue_text
            BauhausToastUtils.showTextToast(
                AmazonApplication.getApplication(),
                toastText,
                Toast.LENGTH_SHORT
            )
        }

        /**
         * Add enhanced tracks of a playlist to queue
         *
         * @param playlistId
         * ID of the playlist
         * @param context
         * Context of the caller
         * @param callback
         * Callback to notify upon completion
         */
        fun addEnhancedTracksToQueue(playlistId: String, context: Context, callback: () -> Unit) {
            if (CloudQueueSequencer.blockQueueMutation()) {
                Log.warning(TAG, "addTrackToCurrentQueue: queue mutation is blocked")
                return
            }

            ThreadUtils.postInBackground {
                callback.invoke()
            }
        }

        /**
         * Update device playback state of cloud queue
         */
        @JvmStatic
        fun updateDevicePlaybackState(context: Context) {
            // Reports the playing item to the stored device state. Nothing is sent without a
            // sequencer, a queue or a current item, or while casting to Alexa. Interludes are
            // reported directly. For tracks, when the slice holds a different ASIN at the playing
            // index, the stored entity for that ASIN is fetched and reported instead. Any
            // exception is logged.
            val mediaItem = Playback.getInstance()
                .getPlaybackController(ControlSource.APP_UI).currentMediaItem

            val cloudQueueSequencer = CloudQueueSequencer.getCloudQueueSequencer()
            val queue = cloudQueueSequencer?.getCurrentPlayingQueue()
            if (cloudQueueSequencer == null || queue == null || mediaItem == null ||
                CastingUtil.isCastingToAlexa()) {
                return
            }
            
            try {
                val cloudQueueClientObservable = CloudQueueClientSingleton.getCloudQueueClientObservable()
                // Reads the stored state, blocking, and stamps it with the sequencer's sequence
                // version.
                val devicePlaybackState: DevicePlaybackState =
                    this.getCurrentDevicePlaybackState(
                        context,
                        cloudQueueClientObservable,
                        queue
                    ).copy(sequenceVersion = cloudQueueSequencer.getSequenceVersion())

                // Artwork is requested as a square of the featured artwork dimension.
                val artworkSize =
                    context.resources.getDimension(com.amazon.music.find.R.dimen.artwork_dimen_featured)
                        .toInt()
                cloudQueueClientObservable.also { cQObservable ->
                    if (mediaItem.isInterlude()) {
                        this.updateDeviceState(
                            cQObservable,
                            devicePlaybackState,
                            artworkSize,
                            mediaItem
                        )
                    } else {
                        // The track asin of the playing media item can differ from the identifier
                        // stored in the queue slice; in that case the stored queue entity is fetched
                        // and reported as the current track
                        val playQueueTrack = cloudQueueSequencer.getCurrentPlayingQueueSequenceSlice()
                        val playUrlAsin = MediaItemHelper.getAsin(mediaItem)
                            ?: throw Exception("mediaItem asin is null")
                        val sliceAndTrackPairs = cloudQueueSequencer.getCurrentPlayingIndex(
                            playUrlAsin
                        )
                        // Without a playing index or a slice, the playing item itself is reported.
                        if (sliceAndTrackPairs != null && playQueueTrack != null) {
                            val EntityId =
                                playQueueTrack.entityReferences
                                    .getOrNull(sliceAndTrackPairs)
                            val asinInDB = EntityId?.identifier
                            // A reference with no identifier, or one matching the playing ASIN,
                            // reports the playing item directly.
                            if (asinInDB == null || asinInDB == playUrlAsin) {
                                this.updateDeviceState(
                                    cQObservable,
                                    devicePlaybackState,
                                    artworkSize,
                                    mediaItem
                                )
                            } else {
                                val asinsList = listOf(asinInDB)
                                // Fetches the stored entity asynchronously; the state is sent
                                // later on the computation scheduler, after this method has
                                // returned.
                                val queueEntityListObservable = AmplifyPageModelDAO.fetchItemsObservable(CloudQueueSequencer.getCloudQueueSequencer(), asinsList)

                                queueEntityListObservable
                                    ?.subscribeOn(Schedulers.computation())
                                    ?.observeOn(Schedulers.computation())
                                    ?.singleElement()
                                    ?.subscribe(Consumer<List<QueueEntityMetadata>> { queueEntityMetadata: List<QueueEntityMetadata> ->
                                        if (queueEntityMetadata != null) {
                                            val queueEntityAfterFix = queueEntityMetadata.firstOrNull()
                                            if (queueEntityAfterFix != null) {
                                                val sequencer = CloudQueueSequencer.getCloudQueueSequencer()
                                                if (sequencer != null) {
                                                    this.updateDeviceState(
                                                        cQObservable,
                                                        devicePlaybackState,
                                                        artworkSize,
                                                        CloudQueuePlaybackUtil.convertSongEntityToMediaItem(
                                                            queueEntityAfterFix, sequencer.getMetricsContext(), sequencer.contentUri, sequencer.getQueueTitle() ?: ""
                                                        )
                                                    )
                                                }
                                            }
                                        }
                                    }, Consumer { t: Throwable ->
                                        Log.error(
                                            TAG,
                                            "Error fetching queue Entity",
                                            t
                                        )
                                    })
                            }
                        } else {
                            this.updateDeviceState(
                                cQObservable,
                                devicePlaybackState,
                                artworkSize,
                                mediaItem
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                Log.error(TAG, "Error while updating device playback state", e)
            }
        }

        private fun fetchMediaItemLikeStateBatch(mediaItems: List<MediaItem>, likesService: LikesServiceProxy?) {
            ThreadUtils.postInBackground {
                // The like states come back in asin order, one per asin; items without an asin
                // keep their state. A failed request leaves every item unchanged.
                val itemsByAsin = mediaItems.mapNotNull { mediaItem -> MediaItemHelper.getAsin(mediaItem)?.let { it to mediaItem } }
                val likeStates = LikesServiceProxy.getLikesStateForTrackAsins(asinList = itemsByAsin.map { it.first })
                // For example, items [A, x, B] where x has no ASIN send [A, B]; state 0 goes to A
                // and state 1 to B.
                for (i in likeStates.indices) {
                    itemsByAsin[i].second.initializeLikeState(likeStates[i])
                }
            }
        }

        /**
         * Builds the new device state from the item and the APP_UI controller, and sends it
         * without waiting. The reference id is the interlude id for interludes, otherwise the luid
         * or owned id. The type is interlude, library for owned items, and catalog otherwise.
         * Sequence name, loop and shuffle come from the controller, and PLAYING or STOPPED from
         * whether it is streaming.
         */
        private fun updateDeviceState(
            cloudQueueClientObservable: Observable<CloudQueueClient>,
            devicePlaybackState: DevicePlaybackState,
            artworkSize: Int,
            mediaItem: MediaItem
        ) {
            val referenceId = if (mediaItem is InterludeMediaItem) mediaItem.interludeId else MediaItemHelper.getLuidOrOwnedId(mediaItem)

            val newDevicePlaybackState = referenceId?.let { refId ->
                Playback.getInstance().getPlaybackController(ControlSource.APP_UI).let { playbackController ->
                    val currentPlaybackState = DeviceCurrentPlaybackState(
                        refId,
                        when {
                            mediaItem.isInterlude() -> QueueEntityIdTypeEnum.INTERLUDE_ID
                            mediaItem.isOwned() -> QueueEntityIdTypeEnum.LIBRARY_TRACK_ID
                            else -> QueueEntityIdTypeEnum.CATALOG_TRACK_ID
                        },
                        playbackController.positionMillis.toFloat(),
                        System.currentTimeMillis(),
                        mediaItem.name,
                        mediaItem.albumName,
                        mediaItem.createImageUri(artworkSize, artworkSize)?.let{
                            // Image metadata is included only when the item can build an image
                            // URI.
                            ImageMetadata(
                                null,
                                FixedSizeImage(null, null, null, it.toString()),
                                null,
                                null
                            )
                        }
                    )

                    devicePlaybackState.copy(
                        sequenceName = if (playbackController.isShuffled) QueueSequenceSliceName.SHUFFLE.name else QueueSequenceSliceName.NATURAL.name,
                        deviceCurrentPlaybackState = currentPlaybackState,
                        loopMode = CloudQueueDigitalXPUtil.getLoopModeFromRepeatMode(playbackController.repeatMode),
                        shuffleMode = CloudQueueDigitalXPUtil.getShuffleMode(playbackController.isShuffled),
                        playbackState = if (playbackController.isStreaming) DevicePlaybackStateEnum.PLAYING else DevicePlaybackStateEnum.STOPPED,
                        updatedAt = System.currentTimeMillis()
                    )
                }
            }

            if (newDevicePlaybackState != null) {
                // The state is sent once for each client the observable emits.
                cloudQueueClientObservable.doOnNext { cloudQueueClient: CloudQueueClient? ->
                    cloudQueueClient!!.changeDeviceState(
                        newDevicePlaybackState
                    )
                }.subscribe()
            } else {
                // Without a reference id nothing is sent.
                Log.error(TAG, "updateDeviceState: referenceId is null, mediaItem=$mediaItem")
            }
        }

        private fun getInterludeMediaLinkProvider() : UrlMediaLinkProvider {
            return UrlMediaLinkProvider()
        }
    
        /**
         * Maps the error text by substring, checked in order, so the first match wins; for
         * example, "timeout: unauthorized" gives TOU. Matching is case-sensitive, and any other
         * text, including an empty one, gives UnknownFailure.
         */
        private fun checkErrorType(error: String): PlaybackException.PlaybackError {
            return if (error.contains("unauthorized")) {
                PlaybackException.PlaybackError.TOU
            } else if (error.contains("timeout")) {
                PlaybackException.PlaybackError.StationCannotContinue
            } else if (error.contains("Unable to resolve host")) {
                PlaybackException.PlaybackError.NetworkFailure
            } else {
                PlaybackException.PlaybackError.UnknownFailure
            }
        }

        /**
         * A null URI means SONGS. Otherwise the metrics context's selection source type is used
         * when set, else the type derived from the URI.
         */
        fun getMediaCollectionType(
            contentUri: Uri?,
            metricsContext: MetricsContext? = null
        ): MediaCollectionType {
            if (contentUri == null) return MediaCollectionType.SONGS
            return SequencerHelper.getMediaCollectionType(
                metricsContext?.selectionSourceType
                    ?: SelectionSourceHelper.getSelectionSourceType(
                        contentUri
                    )
            )
        }


        /**
         * Keeps the luid as the entity id only when it is non-empty, not a prime or local luid,
         * and contains a dash. Anything else, such as an id without a dash, gets a new random UUID
         * on every call, so two conversions of the same track get different ids.
         */
        private fun getQueueEntityMetadataId(luid: String?): String {
            return if (luid.isNullOrEmpty()
                || IdGenerator.isPrimeLuid(luid)
                || IdGenerator.isLocalLuid(luid)
                || !luid.contains('-')
            ) UUID.randomUUID().toString() else luid
        }

        /**
         * Wraps an image URL as fixed-size image metadata; a null URL becomes an empty string.
         */
        private fun getDefaultImageMetadata(imageURL: String?): ImageMetadata {
            return ImageMetadata(
                null,
                FixedSizeImage(
                    null,
                    null,
                    null,
                    imageURL ?: ""
                ),
                null,
                null
            )
        }

        /**
         * Cue points run from 0 to the duration in milliseconds. For example, 180 s gives 0 to
         * 180000, and null gives 0 to 0.
         */
        private fun getCuePoints(durationInSecond: Int?): CuePoints {
            return CuePoints(
                0,
                (durationInSecond ?: 0) * 1000
            )
        }


        /**
         * Get list of tracks from content provider for collection type uri
         *
         * @param sortOrder track sort order for fetched trackUri
         */

        private fun getMusicTracksFromContentUri(
            cirrusSourceLibrary: CirrusSourceLibraryItemFactory,
            uri: Uri,
            sortOrder: String?
        ): List<MusicTrack> {

            // Append the tracks path to the collection uri
            val uri = uri.buildUpon()
                .appendPath("tracks").build()
            val trackList = mutableListOf<MusicTrack>()

            // Queries the collection's tracks path with the factory's track projection and the
            // given sort order, so tracks come back in provider order.
            val cursor = MediaProvider.getInstance().query(
                uri,
                cirrusSourceLibrary.trackProjection, null, null, sortOrder
            )
            Log.debug(
                TAG,
                "getMusicTracksFromContentUri collectionUri=$uri sortOrder=$sortOrder"
            )
            try {
                // A null cursor or no rows returns an empty list; the finally block still closes
                // the cursor.
                if (cursor == null || !cursor.moveToFirst()) {
                    Log.warning(
                        TAG,
                        "getMusicTracksFromContentUri failed to find collectionUri: $uri"
                    )
                    return emptyList()
                }
                val track = cirrusSourceLibrary.getTrack(
                    cursor
                )
                trackList.add(track)

                // Each remaining row becomes a MusicTrack, in cursor order.
                while (cursor.moveToNext()) {
                    val item = cirrusSourceLibrary.getTrack(
                        cursor
                    )
                    trackList.add(item)
                }
            } finally {
                DbUtil.closeCursor(cursor)
            }
            return trackList.toList()
        }


        /**
         * Local entity to slice reference, with the entity's own id as the reference id; a null
         * metrics context id becomes an empty string.
         */
        fun QueueEntityMetadata.toEntityReference(
            capabilitySetId: String,
            metricsContextId: String?
        ): EntityReference {
            return EntityReference(
                this@toEntityReference.id,
                this@toEntityReference.identifier,
                this@toEntityReference.identifierType,
                capabilitySetId,
                metricsContextId ?: "",
                null
            )
        }

        /**
         * Extract a 'selectionSourceId' from station and playlist URIs.
         */
        @JvmStatic
        internal fun getSelectionSourceIdFromUri(contentUri: Uri?): String? {
            // Stations give the seed id for station-from-anything URIs, else the station key.
            // Playlists give the catalog playlist id, or the luid when that id is empty; a null
            // catalog id gives null. Other URIs give null.
            return when {
                MediaProvider.Station.isStation(contentUri) -> {
                    if (MediaProvider.Station.isStationFromAnything(contentUri)) {
                        MediaProvider.Station.getStationFromAnythingSeedId(contentUri)
                    } else {
                        MediaProvider.Station.getKey(contentUri)
                    }
                }

                MediaProvider.Playlists.isPlaylist(contentUri) -> {
                    MediaProvider.Playlists.getCatalogPlaylistId(contentUri)
                        ?.let { it.ifEmpty { MediaProvider.Playlists.getPlaylistLuid(contentUri) } }
                }

                else -> null
            }
        }

        /**
         * The metrics map's selectionSourceId wins over the id parsed from the URI; with neither,
         * there is no extra collection id.
         */
        internal fun getSelectionSourceMediaCollectionId(
            metricsContextMap: Map<String, String>, contentUri: Uri?
        ): MediaCollectionId? {
            (metricsContextMap["selectionSourceId"] ?: getSelectionSourceIdFromUri(contentUri))?.let {
                return MediaCollectionId(MediaCollectionId.Type.SELECTION_SOURCE_ID, it)
            }
            return null
        }


        /**
         * Builds metrics for locally created queues. A null URI gives a context with only the page
         * type, on-demand false and no queue id. Otherwise track ids are stripped from the URI,
         * and the selection source id, its type and on-demand eligibility come from the URI and
         * its library item; eligibility is false when no item is found.
         */
        fun getLocalInteractionMetricsContext(
            context: Context, contentUri: Uri?, playbackPageType: PlaybackPageType, queueId: String?,
            cirrusFactory: CirrusSourceLibraryItemFactory = CirrusSourceLibraryItemFactory(context)
        ): MetricsContext {
            contentUri ?: return MetricsContext(
                null,
                null,
                playbackPageType,
                false,
                null,
            )
            val uri = ContentPlaybackUtils.removeTracksFromUriIfNeeded(contentUri)
            val item: AbstractItem? = cirrusFactory.getItem(uri)
            val eligibilityUtil = EligibilityUtil()
            val eligibilityOnDemand = item?.let { eligibilityUtil.getOnDemand(it) } ?: false

            return MetricsContext(getSelectionSourceIdFromUri(uri),
                SelectionSourceHelper.getSelectionSourceType(uri, item),
                playbackPageType,
                eligibilityOnDemand,
                queueId
            )
        }

        /**
         * Creates MetricsContext from the given metrics context tuples
         *
         * @param metricsContextTuple List of MetricsContextTuple
         * @param playbackPageType    PlaybackPageType of the page this is coming from
         */
        fun getOnlineInteractionMetricsContext(
            metricsContextTuple: List<MetricsContextTuple>?, playbackPageType: PlaybackPageType
        ): MetricsContext {
            // pageType is set after parsing, so the result always carries the caller's
            // playbackPageType.
            return MetricsContext.from(convertMetricsTupleToMap(metricsContextTuple)).apply {
                pageType = playbackPageType
            }
        }

        /**
         * @param albumAsin ASIN of the album
         * @return album id for the supplied album Asin, or null if none is found
         */

        private fun getAlbumId(albumAsin: String?): Long? {
            // Looks in the LRU cache first, then queries the cirrus album table by ASIN and caches
            // a found id. A null ASIN gives null without a query, and an ASIN that is not found is
            // queried again on the next call.
            var albumID: Long? = null
            val contentUri = MediaProvider.Albums.getContentUri("cirrus")
            albumAsin?.let {
                albumID = albumIdCache.get(it)
                if (albumID == null) {
                    albumID = CirrusMediaSource.getAlbumOrArtistIdByAsin(
                        AmazonApplication.getApplication().applicationContext, contentUri, albumAsin
                    )
                    albumID?.let {
                        albumIdCache.put(albumAsin, it)
                    }
                }
            }
            return albumID
        }

        /**
         * Everything the debounced subscriber needs to open the now-playing screen; the context is
         * held weakly so a pending request does not keep it alive.
         */
        private data class PlaybackContext(
            val context: WeakReference<Context>,
            val isStation: Boolean,
            val contentUri: Uri?,
            val upsellInformation: UpsellInformation?,
            val npsContextualClarity: NpsContextualClarityItem?
        )
    
    }
}

package com.amazon.mp3.cloudqueue

import android.database.sqlite.SQLiteDatabaseLockedException
import android.net.Uri
import androidx.collection.LruCache
import com.amazon.digitalmusicxp.enums.PlaybackAssetSourceTypeEnum
import com.amazon.digitalmusicxp.enums.QueueEntityIdTypeEnum
import com.amazon.digitalmusicxp.enums.SupportedFeatureEnum
import com.amazon.digitalmusicxp.models.QueueEntityMetadata
import com.amazon.digitalmusicxp.types.CuePoints
import com.amazon.digitalmusicxp.types.QueueEntityCapability
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.auto.VoiceUtil
import com.amazon.mp3.cloudqueue.model.MetricsContext
import com.amazon.mp3.cloudqueue.sequencer.StormTrackMediaItem
import com.amazon.mp3.library.item.PlaybackInitiator
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory
import com.amazon.mp3.prime.CTAPrimeCache
import com.amazon.mp3.prime.ContentCatalogStatus
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.Log
import com.amazon.music.ContentAccessType
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaCollectionInfo
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.Playback
import com.amazon.music.media.playback.access.MediaAccessInfo
import com.amplifyframework.hub.SubscriptionToken
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class CloudQueuePlaybackUtil {
    companion object {
        val TAG: String = CloudQueuePlaybackUtil::class.java.simpleName

        private var defaultCapability: QueueEntityCapability? = null

        /**
         * Every access type except Music_Radio, built on first use.
         */
        private val cacheAllContentAccessTypes: MutableSet<ContentAccessType> by lazy {
            ContentAccessType.values().toMutableSet().also { retval ->
                retval.remove(ContentAccessType.Music_Radio)
            }
        }

        /**
         * Does nothing without an internet connection. Otherwise it finds the tracks that still
         * need a PrimeTrack and writes them into the CTA Prime cache.
         */
        internal fun insertTrackIntoCTAPrimeCache(trackToAlbumAsins: Map<String, String?>) {
            val context = AmazonApplication.getApplication()
            if (!ConnectivityUtil.hasAnyInternetConnection(context)) {
                return
            }
            val cache = CTAPrimeCache(context)
            val albumToMissingTracks = mutableSetOf<String>()
            // Groups track ASINs by album. Every track of an album with no cached artwork URL is
            // treated as missing.
            trackToAlbumAsins.entries.groupBy({ it.value }, {it.key})
                .forEach { (album, tracks) ->
                    if (cache.getArtworkUrlForAsin(album) == null) {
                        albumToMissingTracks.addAll(tracks)
                    }
                }

            // Discover all PrimeTrack ids missing from the local library DB has them
            val libraryItemFactory = CirrusSourceLibraryItemFactory(context)
            // Tracks already marked missing are skipped, so only tracks whose album has artwork
            // are looked up in the local library. A track that is not found there is added too.
            trackToAlbumAsins.keys.subtract(albumToMissingTracks).forEach { trackAsin ->
                val mediaItemUri = retrieveTrackUriFromEntityId(trackAsin, QueueEntityIdTypeEnum.ASIN)
                val trackSearchItem = libraryItemFactory.getTrackIncludingPrimePlaylistTrack(
                    mediaItemUri
                )
                if (trackSearchItem == null) {
                    albumToMissingTracks.add(trackAsin)
                }
            }

            // The collection holds track ASINs, not albums. If PrimeTrack creation fails, the
            // method logs and returns without inserting anything.
            val primeTracks = getPrimeTrackFromTrackAsin(context, albumToMissingTracks.distinct())
            if (primeTracks == null) {
                Log.error(TAG, "Failed to create PrimeTrack with ASIN: $albumToMissingTracks")
                return
            }
            try {
                // Each track is inserted on its own under its own album fields, and the per-call
                // counts are summed. A locked database stops the remaining inserts. Only that
                // exception is caught here.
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
                Log.error(TAG, "Failed to insert a track to a cache db", e)
            }
        }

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
            // Each list must be null, empty or exactly as long as entities. For example, 3
            // entities with 2 statuses fails with IllegalArgumentException.
            require(contentCatalogStatusList.isNullOrEmpty() || contentCatalogStatusList.size == entities.size) {
                "contentCatalogStatusList should be either empty or has the same size as entities"
            }
            require(playbackInitiatorList.isNullOrEmpty() || playbackInitiatorList.size == entities.size) {
                "playbackInitiatorList should be either empty or has the same size as entities"
            }

            val isVoice = VoiceUtil.isControlSourceVoice(controlSource)
            // The result keeps the size and order of entities. Unsupported types leave a null
            // slot, so indexes still line up with startPosition and the per-entity lists.
            val mediaItems = entities.mapIndexed { index, entity ->
                when (entity.identifierType) {
                    QueueEntityIdTypeEnum.LIBRARY_TRACK_ID -> {
                        convertGenericLibrarySongEntityToMediaItem(
                            song = entity,
                            collectionMetricsContext = collectionMetricsContext,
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
                        Log.warning(TAG, "convertQueueEntitiesToMediaItems: unsupported type ${entity.identifierType}")
                        null
                    }
                }?.apply {
                    // Set on every non-null item, not only the selected one.
                    voiceInitiated = isVoice
                }
            }
            if (isCustomerSelectedEntity) {
                // startPosition must be a valid index or this throws. A null slot at that index is
                // silently skipped.
                mediaItems[startPosition]?.customerSelectedEntity = true
            }
            return mediaItems
        }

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
            // A PID asset source is built as video: its value becomes the audio session id,
            // explicit is forced true and cue points are dropped. Everything else is built as
            // audio.
            if (assetSource != null && assetSource.type == PlaybackAssetSourceTypeEnum.PID) {
                audioSessionId = assetSource.value
                collectionInfo = getVideoMediaCollectionInfo(
                    song,
                    contentUri,
                    collectionMetricsContext,
                    queueTitle
                )
                cuePoints = null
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
                accessInfo = getAudioMediaAccessInfo(
                    status = contentCatalogStatus,
                    isExplicit = isExplicit
                )
            }

            // Throws when no capability can be resolved, so callers must handle a failed client
            // lookup.
            val queueEntityCapability = getDefaultCapability()
                ?: throw RuntimeException("no value found for QueueEntityCapability")

            // Title falls back to an empty string. The artist falls back to the first artist's
            // name when the concatenated name is null or empty. A missing duration becomes 0.
            val mediaItem = StormTrackMediaItem(
                mediaCollectionInfo = collectionInfo,
                mediaLinkProvider = Playback.getInstance().playbackConfig.mediaLinkProvider,
                mediaItemImageUriProvider = Playback.getInstance().playbackConfig.mediaItemImageUriProvider,
                pageType = collectionMetricsContext.pageType,
                id = song.identifier,
                title = song.title ?: "",
                albumName = song.album?.name,
                albumId = song.album?.asin,
                albumLegacyIdText = getAlbumId(song.album?.asin)?.toString(),
                metricMap = collectionMetricsContext.toMap(),
                artistName = (song.concatenatedArtistName.takeIf { !it.isNullOrEmpty() }) ?:
                    song.artists?.firstOrNull()?.name,
                artistId = song.artists?.firstOrNull()?.asin,
                durationSeconds = (song.durationInMs ?: 0).toLong(),
                hasExplicitLanguage = isExplicit,
                artUrl = song.imageMetadata?.fixedSizeImage?.imageUrl,
                catalogId = song.id,
                cuePoints = cuePoints,
                mediaSelectorInfo = null,
                mediaSelectorType = null,
                audioSessionId = audioSessionId,
                accessInfo = accessInfo,
                queueEntityId = song.queueId,
                queueEntityCapability = queueEntityCapability,
                playbackInitiator = playbackInitiator
            ).apply {
                setContentEncodings(
                    CloudQueueDigitalXPUtil.contentEncodingListConverter(
                        song.availableContentEncodings
                    )
                )
            }
            return mediaItem
        }

        /**
         * Blocks the calling thread until the client observable terminates. Each emission
         * overwrites the cached value, and once it is non-null later calls skip the lookup.
         */
        private fun getDefaultCapability(): QueueEntityCapability? {
            if (defaultCapability == null) {
                CloudQueueClientSingleton.cloudQueueClientObservable
                    .subscribeOn(Schedulers.io())
                    .blockingSubscribe {
                        defaultCapability = getDefaultCapability(cloudQueueClient = it)
                    }
            }
            return defaultCapability
        }

        private lateinit var amplifyDBSyncQueriesReadySubscriptionToken: SubscriptionToken

        /**
         * Requests arriving less than 300 ms apart collapse into the last one. The context is held
         * weakly, so nothing opens if it was collected.
         */
        private val playbackObservable: PublishSubject<PlaybackContext> =
            PublishSubject.create<PlaybackContext>().apply {
                debounce(300, TimeUnit.MILLISECONDS)
                    .subscribe {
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

        var isStartingPlaybackInNowPlayingScreen = false

        private val cacheUdoPlaylistLuid = mutableMapOf<Uri, String>()

        private val supportedFeaturesEnumsOnline = listOf(
            SupportedFeatureEnum.VIDEO,
            SupportedFeatureEnum.VISUAL_LIKES,
            SupportedFeatureEnum.SONIC_RUSH,
            SupportedFeatureEnum.FREE_TIER_MEEL
        )

        /**
         * Keeps at most 10 album ids and evicts the least recently used.
         */
        private val albumIdCache = LruCache<String, Long>(10)
    }
}

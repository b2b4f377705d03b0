package com.amazon.mp3.cloudqueue

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import androidx.annotation.VisibleForTesting
import com.amazon.digitalmusicxp.callbacks.Outcome
import com.amazon.digitalmusicxp.clients.CloudQueueClient
import com.amazon.digitalmusicxp.enums.DevicePlaybackStateEnum
import com.amazon.digitalmusicxp.enums.LoopModeEnum
import com.amazon.digitalmusicxp.enums.QueueInteractionPatternEnum
import com.amazon.digitalmusicxp.enums.QueueSequenceSliceName
import com.amazon.digitalmusicxp.models.DevicePlaybackState
import com.amazon.digitalmusicxp.models.Queue
import com.amazon.digitalmusicxp.models.QueueSequenceSlice
import com.amazon.digitalmusicxp.types.DeviceCurrentPlaybackState
import com.amazon.digitalmusicxp.types.QueueSeed
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.account.credentials.AccountCredentialStorage
import com.amazon.mp3.auto.carmode.CarModeUtility
import com.amazon.mp3.cloudqueue.sequencer.CloudQueueSequencer
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.item.PlaybackInitiator
import com.amazon.mp3.likes.LikesServiceProxy
import com.amazon.mp3.playback.PlaybackError
import com.amazon.mp3.playback.PlaybackListener
import com.amazon.mp3.playlist.CatalogPlaylistTrack
import com.amazon.mp3.prime.CTAPrimeCache
import com.amazon.mp3.prime.browse.metadata.PrimeTrack
import com.amazon.mp3.util.Log
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaCollectionId
import com.amazon.music.media.playback.Playback
import com.amazon.music.media.playback.util.ThreadUtils
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.storeservice.model.TrackItem
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import java.util.UUID

class CloudQueuePlaybackUtil {

    /**
     * For static methods
     */
    companion object {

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
            remainingTrackList: List<Any>?) : Int {
            // This is the only early failure that reports an empty list to the listener.
            if (trackList.isEmpty()) {
                Log.info(TAG, "startLocalQueueInteraction: trackList is empty")
                playbackListener?.onPlaybackFailure(PlaybackError.EMPTY_TRACK_LIST)
                return 3
            }

            // A position equal to the list size is rejected. This failure does not notify the
            // listener.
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
            // This is set before the resume check, so it applies both when playback is reused and
            // when a new queue is built.
            setStartingPlaybackInNowPlayingScreen(isFullScreen)

            // Reuse the current playback if it matches this request
            val cloudQueueSequencer = CloudQueueSequencer.getCloudQueueSequencer()
            // Checked before any service call, so a matching request resumes the current playback
            // without creating a new queue.
            if (cloudQueueSequencer != null && cloudQueueSequencer.shouldResumePlayback(
                            false, contentUri, controlSource, playbackPageType, isShuffle,
                            defaultPosition, trackList.size, null, queueSeed)) {
                Log.warning(TAG, "startLocalQueueInteraction reusing previous playback")
                Playback.getInstance().getPlaybackController(controlSource).play()
                // On resume, the Now Playing screen opens only for requests from the app UI. The
                // new queue path below checks car mode instead.
                if (isFullScreen &&
                        controlSource == ControlSource.APP_UI) {
                    startNowPlayingScreen(context, false, contentUri)
                }
                return 1
            }

            val maxEntitiesPerQueueSequenceSlice = client.getSettingMaxEntitiesPerQueueSequenceSlice()
            val queueTtlInSeconds = client.getSettingQueueTtlInSeconds()
            val outcomeCapabilitySet = client.getQueueCapabilitySet(
                    serviceTier, queueSeed.queueSeedType,
                    QueueInteractionPatternEnum.LOCAL_QUEUE_CREATION_LOCAL_TRACK_CONSUMPTION.name)
            val queueEntityCapabilitiesId = client.getSettingDefaultQueueEntityCapabilitiesId()

            // All three settings and the capability set are required. Without any one of them no
            // queue is created.
            if (maxEntitiesPerQueueSequenceSlice == null || queueTtlInSeconds == null
                    || queueEntityCapabilitiesId == null|| outcomeCapabilitySet is Outcome.Failure) {
                Log.warning(TAG, "startLocalQueueInteraction: unable to get data from amplify tables")
                return 3
            }
            // This cast holds because the Failure case returned above.
            val capabilitySet = (outcomeCapabilitySet as Outcome.Success).value

            //Create Queue
            var queue = Queue(
                    customerId = customerId,
                    id = UUID.randomUUID().toString(),
                    serviceTier = serviceTier,
                    title = queueTitle,
                    ttl = queueTtlInSeconds,
                    seeds = listOf(queueSeed),
                    queueCapabilitySetId = capabilitySet.id,
                    totalSequenceVersions = maxEntitiesPerQueueSequenceSlice,
                    createdAtTimestamp = System.currentTimeMillis(),
                    updatedAtTimestamp = System.currentTimeMillis())
            Log.debug(TAG, "startLocalQueueInteraction queueSeed=$queueSeed")
            var isQueueCreationSuccessfull: Boolean = false
            val outcome = client.createNewQueue(queue)
            // The queue takes the id returned by the service. The flag, and with it the fetch of
            // an existing device playback state below, is set only when that id differs from the
            // locally generated UUID.
            if (outcome is Outcome.Success && queue.id != outcome.value.id) {
                queue = queue.copy(id=outcome.value.id)
                isQueueCreationSuccessfull = true
            }

            //Create Entity
            var catalogStatus = emptyList<Any?>()
            var primeMusicTrackInitiator = emptyList<Any?>()
            // The branch is chosen from the exact runtime class of the first element, so every
            // element must have that same class. A subclass of a listed type falls through to the
            // else branch.
            val queueEntities = when(trackList[0].javaClass) {
                MusicTrack::class.java -> {
                    val artworkCache = CTAPrimeCache(AmazonApplication.getApplication())
                    catalogStatus = (trackList as List<MusicTrack>).map {
                        it.contentCatalogStatus }
                    primeMusicTrackInitiator = (trackList as List<MusicTrack>).map {
                        it.playbackInitiator
                    }
                    convertTrackToQueueEntity(
                            (trackList as List<MusicTrack>), queue.id, customerId,
                            artworkCache)
                }
                TrackItem::class.java -> {
                    convertTrackItemToQueueEntity((trackList as List<TrackItem>),
                            queue.id, customerId)
                }
                PrimeTrack::class.java -> {
                    catalogStatus = (trackList as List<PrimeTrack>).map { it.catalogStatus }
                    primeMusicTrackInitiator =
                            (trackList as List<PrimeTrack>).map { PlaybackInitiator.CUSTOMER }
                    convertPrimeTrackToQueueEntity(
                            (trackList as List<PrimeTrack>), queue.id, customerId)
                }
                CatalogPlaylistTrack::class.java -> {
                    convertPrimePlayListTrackToQueueEntity(
                            (trackList as List<CatalogPlaylistTrack>), queue.id, customerId)
                }
                else -> {
                    Log.warning(TAG,
                            "startLocalQueueInteraction unsupported track type $trackList[0]")
                    playbackListener?.onPlaybackFailure(PlaybackError.INVALID_CONTENT)
                    return 3
                }
            }

            //Create Slice and Device Playback State
            val sequenceName = if (isShuffle) QueueSequenceSliceName.SHUFFLE.name
            else QueueSequenceSliceName.NATURAL.name
            // A new queue starts with a single slice at version 1, offset 0, marked as the latest
            // version.
            val sequenceSlice = QueueSequenceSlice(
                    queueId = queue.id,
                    customerId = customerId,
                    sequenceId = UUID.randomUUID().toString(),
                    sequenceName = sequenceName,
                    sequenceVersion = 1,
                    sequenceOffset = 0,
                    isLatestVersion = true,
                    entityReferences = queueEntities.map {
                        it.toEntityReference(queueEntityCapabilitiesId, null) },
                    createdAtTimestamp = System.currentTimeMillis(),
                    updatedAtTimestamp = System.currentTimeMillis())
            val metricsContext = getLocalInteractionMetricsContext(context, contentUri, playbackPageType,
                    queue.id)
            val mediaItems = convertQueueEntitiesToMediaItems(
                    queueEntities, metricsContext, controlSource, contentUri, queueTitle,
                        catalogStatus,
                    primeMusicTrackInitiator,
                    isCustomerSelectedEntity, defaultPosition)
            // The reported current track is always the first queue entity, whatever
            // defaultPosition is.
            val currentTrack = if (mediaItems.isNotEmpty() &&
                mediaItems[0] != null) {
                DeviceCurrentPlaybackState(
                        identifier = queueEntities[0].identifier,
                        identifierType = queueEntities[0].identifierType,
                        progressInSeconds = 0.0f,
                        progressAtTimestamp = System.currentTimeMillis(),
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
            // An existing device state, when one was fetched, keeps its own id and loop mode. Only
            // the sequence, current track, shuffle mode and state are replaced.
            if (devicePlaybackState != null) {
                updatedDevicePlaybackState = devicePlaybackState.copy(
                        queueSequenceName = sequenceSlice.sequenceName,
                        queueSequenceVersion = sequenceSlice.sequenceVersion,
                        currentTrack = currentTrack,
                        shuffleMode = CloudQueueDigitalXPUtil.getShuffleMode(isShuffle),
                        state = DevicePlaybackStateEnum.PLAYING,
                        updatedAtTimestamp = System.currentTimeMillis())
            } else {
                // Without a fetched state, a new one is built for this device with looping off.
                val storage = AccountCredentialStorage.get(context)
                val deviceId = storage.getDeviceId()
                val deviceType = storage.getDeviceType()
                updatedDevicePlaybackState = com.amazon.digitalmusicxp.models.DevicePlaybackState(
                        deviceId = deviceId,
                        deviceType = deviceType,
                        queueId = queue.id,
                        customerId = queue.customerId,
                        id = UUID.randomUUID().toString(),
                        queueSequenceName = sequenceSlice.sequenceName,
                        queueSequenceVersion = sequenceSlice.sequenceVersion,
                        currentTrack = currentTrack,
                        loopMode = LoopModeEnum.LOOP_OFF,
                        shuffleMode = CloudQueueDigitalXPUtil.getShuffleMode(isShuffle),
                        state = DevicePlaybackStateEnum.PLAYING,
                        updatedAtTimestamp = System.currentTimeMillis(),
                        createdAtTimestamp = System.currentTimeMillis())
            }

            // The slice is written before the device state, which refers to the slice's sequence
            // name and version. Both calls run off the calling thread, so this method does not
            // wait for them.
            ThreadUtils.postInBackground {
                client.createSequenceSlice(sequenceSlice)
                // to send the updated first track information
                client.setDevicePlaybackState(updatedDevicePlaybackState)
            }

            // Like states are fetched outward from the starting track. With 5 items and
            // defaultPosition 2 the order is [2], then [3, 4], then [1, 0].
            if (AmazonApplication.getCapabilities().isNPSLikesSupported()) {
                val likesServiceProxy = LikesServiceProxy(AmazonApplication.getContext())
                // getOrNull is used, so a defaultPosition beyond the media list passes a null
                // entry instead of throwing.
                fetchMediaItemLikeStates(listOf(mediaItems.getOrNull(defaultPosition)), likesServiceProxy)
                // The size guards skip the calls that would otherwise get an empty sublist.
                if (mediaItems.size > 1 && defaultPosition < mediaItems.size - 1)
                    fetchMediaItemLikeStates(mediaItems.subList(defaultPosition + 1, mediaItems.size), likesServiceProxy)
                if (mediaItems.size > 1 && defaultPosition != 0)
                    fetchMediaItemLikeStates(mediaItems.subList(0, defaultPosition).reversed(),  likesServiceProxy)
            }

            // Car mode suppresses the Now Playing screen on this path.
            if  (isFullScreen && !CarModeUtility.isInCarMode()) {
                startNowPlayingScreen(context, false, contentUri)
            }

            // Emits one queue and slice pair and completes. The follow-up work runs on the main
            // thread after this method has already returned.
            Observable.create{emitter: ObservableEmitter<Map.Entry<Queue, QueueSequenceSlice>> ->
                emitter.onNext(mapOf(queue to sequenceSlice).entries.first())
                emitter.onComplete()
            }
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .singleElement()
                    .subscribe(
                            {startLocalQueueInteractionLambda66(context, queueEntities, mediaItems, defaultPosition, isShuffle, updatedDevicePlaybackState, capabilitySet, metricsContext, controlSource, contentUri, additionalMediaCollectionId, isUserInitiated, remainingTrackList, queue, it)})
            // Returning 1 means setup was started, not that the queued work above has finished.
            return 1
        }

        /**
         * Maps track ASIN to album ASIN. Tracks without an ASIN are dropped. For a repeated ASIN
         * the last track's album wins. The album value may be null.
         */
        @VisibleForTesting
        fun getTrackToAlbumAsinMap(trackList: List<Any>): Map<String, String?> {
            if (trackList.isEmpty()) return Collections.emptyMap()

            // As above, the exact class of the first element decides how the whole list is read.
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

            // Only the unsupported type branch yields null, and it becomes an empty map here.
            return result ?: Collections.emptyMap()
        }
    }
}

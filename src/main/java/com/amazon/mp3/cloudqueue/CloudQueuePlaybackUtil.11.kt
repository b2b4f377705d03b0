package com.amazon.mp3.cloudqueue

import android.content.Context
import android.net.Uri
import androidx.annotation.WorkerThread
import com.amazon.digitalmusicxp.callbacks.Outcome
import com.amazon.digitalmusicxp.clients.CloudQueueClient
import com.amazon.digitalmusicxp.enums.LoopModeEnum
import com.amazon.digitalmusicxp.models.DevicePlaybackState
import com.amazon.digitalmusicxp.models.Queue
import com.amazon.digitalmusicxp.models.QueueCapabilitySet
import com.amazon.digitalmusicxp.models.QueueEntityMetadata
import com.amazon.digitalmusicxp.models.QueueSequenceSlice
import com.amazon.digitalmusicxp.types.QueueCapability
import com.amazon.digitalmusicxp.types.QueueSeed
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.account.credentials.AccountCredentialStorage
import com.amazon.mp3.cloudqueue.metrics.CloudQueueFlexMetricsManager
import com.amazon.mp3.cloudqueue.model.MetricsContext
import com.amazon.mp3.cloudqueue.sequencer.CloudQueueSequencer
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper
import com.amazon.mp3.likes.LikesServiceProxy
import com.amazon.mp3.playback.PlaybackError
import com.amazon.mp3.playback.PlaybackListener
import com.amazon.mp3.playback.harley.PlaybackPersistenceManager
import com.amazon.mp3.previews.PreviewPlaybackManager
import com.amazon.mp3.prime.browse.metadata.PrimeTrack
import com.amazon.mp3.util.ChildUserUtil
import com.amazon.mp3.util.Log
import com.amazon.music.casting.session.CastingSessionManager
import com.amazon.music.media.playback.ChangeReason
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaCollectionId
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.Playback
import com.amazon.music.media.playback.SequencerPlaybackProvider
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.casting.PlaybackCastedEvent
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers

class CloudQueuePlaybackUtil {

    companion object {

        /**
         * The listener may be null; the error is still logged and reported, and a listener is told
         * of a client creation failure wrapping the cause.
         */
        private fun onStartPlaybackFailure(playbackListener: PlaybackListener?, throwable: Throwable) {
            val str = "failed to start cloud queue"
            Log.error(TAG, str, throwable)
            emitPlaybackErrorMetrics(PlaybackError.CLOUDQUEUE_APP_ERROR.name, "failed to start cloud queue : ${throwable.message}")
            playbackListener?.onPlaybackFailure(PlaybackError.CLOUDQUEUE_APP_CLIENT_CREATION_FAILURE, Exception(throwable))
        }

        private fun emitPlaybackErrorMetrics(errorCode: String, snapshot: String) {
            // Error metrics are sent only while this feature flag is on.
            if (Feature.error_180_flex_event_enabled.isEnabled) {
                CloudQueueFlexMetricsManager.trackEventV2(CloudQueueFlexMetricsManager.Event.PLAYBACK_EXCEPTION, errorCode, snapshot, null, false, false)
            }
        }

        private fun loadLikeStates(mediaItems: List<MediaItem?>, likesService: LikesServiceProxy?) {
            val list = mediaItems
                .mapNotNull { mediaItem ->
                    MediaItemHelper.getAsin(mediaItem)
                }
            val list2 = likesService?.get()?.getLikeStates(list)
            // Both lists are matched by index, so any null item or item without an ASIN makes the
            // sizes differ and no like state is applied; a null service or result also leaves
            // every item unchanged.
            if (list2 == null || mediaItems.size != list2.size) {
                return
            }
            for ((i, t) in mediaItems.withIndex()) {
                t?.initializeLikeState(list2[i])
                mediaItems[i]?.canLike = true
            }
        }

        /**
         * Fetches the like states that correspond to the given lists of MediaItems in batches of
         * 20. The like states are updated into the MediaItem list objects.
         */
        fun fetchMediaItemLikeStates(mediaItems: List<MediaItem?>, likesService: LikesServiceProxy?) {
            // Nulls are dropped before chunking; for example 45 non-null items are fetched as
            // batches of 20, 20 and 5.
            mediaItems.filterNotNull().chunked(20).forEach { chunk ->
                fetchMediaItemLikeStateBatch(chunk, likesService)
            }
        }

        /**
         * The track-to-album mapping is cached before the slice is created and the device state is
         * changed.
         */
        private fun insertTrackAndChangeState(trackList: List<*>, cloudQueueClient: CloudQueueClient, queueSequenceSlice: QueueSequenceSlice, dummyDevicePlaybackState: DevicePlaybackState) {
            insertTrackIntoCTAPrimeCache(getTrackToAlbumAsinMap(trackList))
            cloudQueueClient.createNewQueueSequenceSlice(queueSequenceSlice)
            cloudQueueClient.changeDeviceState(dummyDevicePlaybackState)
        }

        /**
         * Emits exactly one queue/slice pair and completes, matching consumers that expect a
         * single value.
         */
        private fun emitQueueEntry(queue: Queue, queueSequenceSlice: QueueSequenceSlice, emitter: ObservableEmitter<Map.Entry<Queue, QueueSequenceSlice>>) {
            emitter.onNext(object : Map.Entry<Queue, QueueSequenceSlice> {
                override val key: Queue
                    get() = queue

                override val value: QueueSequenceSlice
                    get() = queueSequenceSlice
            })
            emitter.onComplete()
        }

        private fun startQueuePlaybackAndSchedule(context: Context, queueEntityList: List<QueueEntityMetadata>, mediaItemList: List<MediaItem>, defaultPosition: Int, isShuffle: Boolean, devicePlaybackState: DevicePlaybackState, queueCapabilitySet: QueueCapabilitySet, metricsContext: MetricsContext, controlSource: ControlSource, uri: Uri?, mediaCollectionId: MediaCollectionId?, isUserInitiated: Boolean, remainingTrackList: List<MediaItem?>?, queue: Queue, entry: Map.Entry<Queue, QueueSequenceSlice>) {
            // Playback starts first, with online interaction off; the remaining tracks are
            // appended afterwards on an I/O thread so they do not delay the start.
            startCloudQueuePlayback(entry, context, queueEntityList, mediaItemList, defaultPosition, isShuffle, false, devicePlaybackState.loopMode, queueCapabilitySet.capabilities, metricsContext, controlSource, uri, mediaCollectionId, isUserInitiated)
            if (remainingTrackList != null) {
                Observable.create<Any> {
                    // Skipped when no current sequencer is available.
                    CloudQueueSequencer.getCloudQueueSequencer()?.addTrackListToCurrentQueue(remainingTrackList, queue.id, queue.customerId, false, false)
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe { Log.debug(TAG, "remaining tracks were added to queue") }
            }
        }

        @WorkerThread
        fun startCloudQueuePlayback(entry: Map.Entry<Queue, QueueSequenceSlice>, context: Context, entityList: List<QueueEntityMetadata>?, mediaItemList: List<MediaItem>, defaultPosition: Int, isShuffle: Boolean, isOnlineInteraction: Boolean, loopMode: LoopModeEnum, queueCapability: QueueCapability, metricsContext: MetricsContext, controlSource: ControlSource, contentUri: Uri?, additionalMediaCollectionId: MediaCollectionId?, isUserInitiated: Boolean) {
            val playback = Playback.getInstance()
            val playbackController = playback.getPlaybackController(controlSource)
            val instance = AccountCredentialStorage.get(context)
            // Taken before any setup so the cast metric below measures the whole start-up time.
            val currentTimeMillis: Long = System.currentTimeMillis()
            Log.info(TAG, "Created Play Queue id:${entry.key.id}")
            val queue = entry.key
            val queueSequenceSlice = entry.value
            val deviceType = instance.deviceType
            val deviceId = instance.deviceId
            val sequencer = CloudQueueSequencer(isOnlineInteraction, queue, queueSequenceSlice, mediaItemList, defaultPosition, deviceId, deviceType, entityList, queueCapability, metricsContext, controlSource, contentUri, additionalMediaCollectionId, isUserInitiated)
            val playbackProvider = playback.playbackProvider
            // Shuffle is set on the sequencer before it is saved, so the saved copy holds the
            // requested order.
            sequencer.setShuffled(isShuffle, true)
            PlaybackPersistenceManager.getInstance().onSavePreviousCloudSequencer(sequencer)
            playback.getPlaybackConfig().setOnlineInteraction(isOnlineInteraction)
            // An existing sequencer-capable provider is reused as is; otherwise current playback
            // is stopped with NEW_SOURCE before the default provider is installed, so the old
            // source does not keep playing.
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
                // The preview flag is cleared before the cloud queue sequencer starts, so preview
                // playback is no longer marked as loaded.
                if (applicationContext != null && PreviewPlaybackManager.isPreviewPlaybackLoaded(applicationContext)) {
                    PreviewPlaybackManager.setPreviewPlaybackLoaded(applicationContext, false, PreviewPlaybackManager.LoadSource.CLOUDQUEUE)
                }
                provider.startSequencer(sequencer, playbackController.controlSource, System.currentTimeMillis())
                // Shuffle is applied to both the controller and the sequencer only after the
                // sequencer has started.
                if (isShuffle) {
                    playbackController.setShuffled(isShuffle)
                    sequencer.shuffle(isShuffle)
                }
                // The repeat mode is changed only when the queue capability allows looping;
                // otherwise the controller keeps its current mode.
                if (CloudQueueDigitalXPUtil.canPerformActionStrategy(queueCapability.loopAll)) {
                    playbackController.repeatMode = CloudQueueDigitalXPUtil.getRepeatModeFromLoopMode(loopMode)
                }
                CastingSessionManager.getInstance().apply {
                    // The metric is sent only when a session is connected and has a device; the
                    // duration runs from the timestamp taken at entry.
                    if (isConnected && castingDevice != null) {
                        MetricsHolder.getManager().handleEvent(PlaybackCastedEvent(castingDevice.category.name, System.currentTimeMillis() - currentTimeMillis, 1L))
                    }
                }
                Log.info(TAG, "successfully added ${entityList?.size ?: 0} tracks and started the queue")
            } else {
                // Reached only when no SequencerPlaybackProvider is available, so callers see this
                // as a failed start.
                throw NullPointerException("null cannot be cast to non-null type com.amazon.music.media.playback.SequencerPlaybackProvider")
            }
        }

        /**
         * Reads the device playback state of the given queue; falls back to a new dummy state when the
         * request does not succeed.
         */
        @WorkerThread
        private fun getCurrentDevicePlaybackState(context: Context, cloudQueueClientObservable: Observable<CloudQueueClient>, queue: Queue?): DevicePlaybackState {
            // blockingSingle blocks the calling thread until one state arrives, which is why this
            // runs on a worker thread. A missing queue or a thrown client exception surfaces as an
            // exception from blockingSingle, while any non-success outcome yields a dummy state
            // instead.
            return cloudQueueClientObservable.concatMap {
                Observable.create<DevicePlaybackState> { emitter ->
                    if (queue != null) {
                        try {
                            val devicePlaybackStateResult = it.getDevicePlaybackState(queue.id)
                            when (devicePlaybackStateResult) {
                                is Outcome.Success -> {
                                    emitter.onNext(devicePlaybackStateResult.value)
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

        fun startQueueInteractionWithPrimeTracks(queueTitle: String, context: Context, trackList: List<PrimeTrack>, defaultPosition: Int, isShuffle: Boolean, queueSeed: QueueSeed?, contentUri: Uri?, playbackPageType: PlaybackPageType, controlSource: ControlSource, isFullScreen: Boolean, playbackNoOpHandler: NoOpCloudQueueClientHandler, isUserInitiated: Boolean): Unit {
            // Seed priority: the given seed, then one derived from the content URI, then one built
            // from the track ASINs, with tracks lacking an ASIN left out.
            val seed = queueSeed ?: run {
                val asins = trackList.mapNotNull { it.asin }
                CloudQueueDigitalXPUtil.getQueueSeedByContentUri(context, contentUri) ?: CloudQueueDigitalXPUtil.getQueueSeedByIds(asins)
            }
            startPlayback(queueTitle, null, seed, context, contentUri, isShuffle, defaultPosition, playbackPageType, controlSource, isFullScreen, null, null, null, trackList, null, playbackNoOpHandler, isUserInitiated)
        }
    }
}

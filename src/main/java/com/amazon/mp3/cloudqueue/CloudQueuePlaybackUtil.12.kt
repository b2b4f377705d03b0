package com.amazon.mp3.cloudqueue

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.fragment.app.FragmentActivity
import com.amazon.digitalmusicxp.callbacks.Outcome
import com.amazon.digitalmusicxp.clients.CloudQueueClient
import com.amazon.digitalmusicxp.enums.DevicePlaybackStateEnum
import com.amazon.digitalmusicxp.enums.LoopModeEnum
import com.amazon.digitalmusicxp.enums.QueueEntityIdTypeEnum
import com.amazon.digitalmusicxp.enums.QueueSequenceSliceName
import com.amazon.digitalmusicxp.enums.ShuffleModeEnum
import com.amazon.digitalmusicxp.models.DevicePlaybackState
import com.amazon.digitalmusicxp.models.QueueEntityMetadata
import com.amazon.digitalmusicxp.models.QueueSequenceSlice
import com.amazon.digitalmusicxp.types.DeviceCurrentPlaybackState
import com.amazon.digitalmusicxp.types.EntityReference
import com.amazon.digitalmusicxp.types.FixedSizeImage
import com.amazon.digitalmusicxp.types.ImageMetadata
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.account.credentials.AccountCredentialStorage
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.casting.CastingUtil
import com.amazon.mp3.catalog.fragment.datasource.dao.AmplifyPageModelDAO
import com.amazon.mp3.cloudqueue.sequencer.CloudQueueSequencer
import com.amazon.mp3.cloudqueue.sequencer.InterludeMediaItem
import com.amazon.mp3.cloudqueue.sequencer.UrlMediaLinkProvider
import com.amazon.mp3.library.activity.LibraryActivityFactory
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper
import com.amazon.mp3.likes.LikesServiceProxy
import com.amazon.mp3.navigation.DeeplinkIntentKey
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellInformation
import com.amazon.mp3.util.BauhausToastUtils
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.NpsContextualClarityItem
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.Playback
import com.amazon.music.media.playback.util.ThreadUtils
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.UUID
import kotlin.ReplaceWith

class CloudQueuePlaybackUtil internal constructor() {
    companion object {
        /**
         * A PublishSubject only delivers to current subscribers, so a context emitted while nobody
         * is subscribed is dropped.
         */
        private val playbackObservable: PublishSubject<PlaybackContext> = PublishSubject.create<PlaybackContext>()

        private fun getNewDummyDevicePlaybackState(context: Context, queueId: String): DevicePlaybackState {
            val customerId = AccountDetailUtil.get(context).customerId
            val credentialStorage = AccountCredentialStorage.get(context)
            val deviceId = credentialStorage.deviceId
            val deviceType = credentialStorage.deviceType


            // The arguments are positional, so their order must match the DevicePlaybackState
            // constructor. The state starts on the NATURAL sequence at index 0, with loop and
            // shuffle off, as PLAYING, with both timestamps set to now and a fresh random UUID.
            return DevicePlaybackState(deviceId, deviceType, queueId, customerId, UUID.randomUUID().toString(), QueueSequenceSliceName.NATURAL.name, 0, null, LoopModeEnum.LOOP_OFF, ShuffleModeEnum.SHUFFLE_OFF, null, null, DevicePlaybackStateEnum.PLAYING, null, System.currentTimeMillis(), System.currentTimeMillis())
        }

        private fun startNowPlayingScreen(context:Context, isStation:Boolean, contentUri:Uri? = null, upsellInformation:UpsellInformation? = null, npsContextualClarity: NpsContextualClarityItem? = null){
            // The context is held weakly so that a pending emission does not keep an activity
            // alive.
            playbackObservable.onNext(PlaybackContext(WeakReference(context), isStation, contentUri, upsellInformation, npsContextualClarity))
        }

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
                // Any context other than the application context must be a FragmentActivity, or
                // this cast throws ClassCastException.
                val activity = context as FragmentActivity
                // The associate tag and ref marker are copied only when the caller's intent
                // carries extras and the activity is not finishing. A key the caller lacks is
                // copied as a null extra.
                if ((activity.intent != null) && (activity.intent.extras != null) && !activity.isFinishing) {
                    intentNowPlaying.putExtra(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString(), activity.intent.getStringExtra(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString()))
                    intentNowPlaying.putExtra(DeeplinkIntentKey.KEY_REF_MARKER.toString(), activity.intent.getStringExtra(DeeplinkIntentKey.KEY_REF_MARKER.toString()))
                }
            }

            context.startActivity(intentNowPlaying)

            if (context is Activity) {
                // The transition must be applied right after startActivity to take effect. When
                // started from the application context, no transition is applied.
                context.overridePendingTransition(com.amazon.mp3.automotiveOS.R.anim.slide_in_up, com.amazon.mp3.automotiveOS.R.anim.fade_out)
            }
        }
        
        @JvmStatic
        @WorkerThread
        fun getCurrentPlayingQueueSequenceSlice(cloudQueueClientObservable: Observable<CloudQueueClient>): QueueSequenceSlice {
            // blockingSingle blocks the calling thread until the client observable finishes, so
            // this must not run on the main thread. It throws if no slice is emitted or if more
            // than one client is emitted. The IllegalArgumentException raised below is rethrown to
            // the caller.
            val slice =
                cloudQueueClientObservable.concatMap { cloudQueueClient: CloudQueueClient ->
                    Observable.create(
                        ObservableOnSubscribe { e ->
                            val sequenceSlice =
                                CloudQueueSequencer.getCurrentPlayingQueueSequenceSlice()
                            if (sequenceSlice != null) {
                                val outcome = cloudQueueClient.getQueueSequenceSliceById(
                                    sequenceSlice.queueId,
                                    sequenceSlice.sequenceName
                                )
                                if (outcome is Outcome.Success) {
                                    e.onNext(outcome.value)
                                    e.onComplete()
                                } else {
                                    // If the server lookup fails, the locally held slice is
                                    // returned instead, so callers may get stale entity
                                    // references. The error is logged only after the stream has
                                    // completed.
                                    e.onNext(sequenceSlice)
                                    e.onComplete()
                                    Log.error(
                                        TAG,
                                        "unable to get current play queue data, use cached one"
                                    )
                                }
                            } else {
                                // Fails when no slice is currently playing, meaning the cloud
                                // queue has not started.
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
            // All other fields are kept, and only the references and lastUpdatedTime change.
            return originalSlice.copy(
                entityReferences = newIds,
                lastUpdatedTime = System.currentTimeMillis()
            )
        }

        @Deprecated("Don't use it", ReplaceWith("updateLocalQueueSequenceSlice and updateSliceToDatastore"))
        fun addTrackToDataStore(
            tracks: List<QueueEntityMetadata>,
            queueSequenceSlice: QueueSequenceSlice,
            addNext: Boolean,
            currentPlayingIndex: Int?
        ) {
            val sequencer = CloudQueueSequencer.cloudQueueSequencer
            // Without a running sequencer this is a silent no-op.
            if (sequencer == null) {
                return
            }

            with(sequencer) {
                // The local slice is updated before it is written to the datastore, so the
                // datastore receives the new tracks.
                updateLocalQueueSequenceSlice(CloudQueueAction.Add(tracks, if (addNext) CloudQueueAction.AddToQueueMode.ADD_NEXT else CloudQueueAction.AddToQueueMode.ADD_TO_BOTTOM))
                updateSliceToDatastore()
            }
        }

        @JvmStatic
        fun addTrackToCurrentQueue(uri: Uri, playNext: Boolean, showToast: Boolean) {
            // When mutation is blocked, no toast is shown either.
            if (CloudQueueSequencer.blockQueueMutation()) {
                Log.warning(TAG, "addTrackToCurrentQueue: queue mutation is blocked")
                return
            }

            ThreadUtils.postInBackground {
                addTrackToCurrentQueueInBackground(uri, playNext, showToast)
            }
        }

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
            // When mutation is blocked, the callback is never invoked.
            if (CloudQueueSequencer.blockQueueMutation()) {
                Log.warning(TAG, "addTrackToCurrentQueue: queue mutation is blocked")
                return
            }

            ThreadUtils.postInBackground {
                // The callback runs on a background thread, not the caller's thread.
                callback.invoke()
            }
        }

        /**
         * Update device playback state of cloud queue
         */
        @JvmStatic
        fun updateDevicePlaybackState(context: Context) {
            val mediaItem = Playback.getInstance()
                .getPlaybackController(ControlSource.APP_UI).currentMediaItem

            val cloudQueueSequencer = CloudQueueSequencer.cloudQueueSequencer
            val queue = cloudQueueSequencer?.currentPlayingQueue
            // Nothing is reported while casting to Alexa, or when there is no sequencer, queue or
            // current media item.
            if (cloudQueueSequencer == null || queue == null || mediaItem == null ||
                CastingUtil.isCastingToAlexa()) {
                return
            }
            
            try {
                val cloudQueueClientObservable = CloudQueueClientSingleton.getCloudQueueClientObservable()
                val devicePlaybackState: DevicePlaybackState =
                    this.getCurrentDevicePlaybackState(
                        context,
                        cloudQueueClientObservable,
                        queue
                    ).copy(sequenceVersion = cloudQueueSequencer.sequenceVersion)

                // The dimension in pixels is truncated to Int and used as both width and height of
                // the artwork.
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
                        val playQueueTrack = cloudQueueSequencer.currentPlayingQueueSequenceSlice
                        // This exception is caught by the outer catch, so no state is sent for an
                        // item without an asin.
                        val playUrlAsin = MediaItemHelper.getAsin(mediaItem)
                            ?: throw Exception("mediaItem asin is null")
                        // A null index falls through to reporting the playing item unchanged.
                        val sliceAndTrackPairs = cloudQueueSequencer.getCurrentPlayingIndex(
                            playUrlAsin
                        )
                        if (sliceAndTrackPairs != null && playQueueTrack != null) {
                            val EntityId =
                                playQueueTrack.entityReferences
                                    .getOrNull(sliceAndTrackPairs)
                            val asinInDB = EntityId?.identifier
                            // If the stored identifier matches the playing asin, or is unknown
                            // (for example because the index is outside entityReferences), the
                            // playing item is reported as is.
                            if (asinInDB == null || asinInDB == playUrlAsin) {
                                this.updateDeviceState(
                                    cQObservable,
                                    devicePlaybackState,
                                    artworkSize,
                                    mediaItem
                                )
                            } else {
                                val asinsList = listOf(asinInDB)
                                // This runs asynchronously, and the device state is sent after
                                // this method has returned. The try/catch below does not cover it,
                                // so failures only reach the error consumer. With singleElement,
                                // an empty result sends nothing, and more than one emitted list
                                // goes to the error consumer.
                                val queueEntityListObservable = AmplifyPageModelDAO.fetchItemsObservable(CloudQueueSequencer.cloudQueueSequencer, asinsList)

                                queueEntityListObservable
                                    ?.subscribeOn(Schedulers.computation())
                                    ?.observeOn(Schedulers.computation())
                                    ?.singleElement()
                                    ?.subscribe(Consumer<List<QueueEntityMetadata>> { queueEntityMetadata: List<QueueEntityMetadata> ->
                                        if (queueEntityMetadata != null) {
                                            val queueEntityAfterFix = queueEntityMetadata.firstOrNull()
                                            if (queueEntityAfterFix != null) {
                                                // The sequencer is read again at callback time,
                                                // because it may have become null since the fetch
                                                // started. In that case nothing is reported.
                                                val sequencer = CloudQueueSequencer.cloudQueueSequencer
                                                if (sequencer != null) {
                                                    this.updateDeviceState(
                                                        cQObservable,
                                                        devicePlaybackState,
                                                        artworkSize,
                                                        CloudQueuePlaybackUtil.convertSongEntityToMediaItem(
                                                            queueEntityAfterFix, sequencer.metricsContext, sequencer.contentUri, sequencer.queueTitle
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
                // This only catches failures raised synchronously, including from
                // getCurrentDevicePlaybackState. Errors in the async fetch are handled by its own
                // consumer.
                Log.error(TAG, "Error while updating device playback state", e)
            }
        }

        private fun fetchMediaItemLikeStateBatch(mediaItems: List<MediaItem>, likesService: LikesServiceProxy) {
            ThreadUtils.postInBackground {
                // Keys are built in mediaItems order, and items[i] is written back to
                // mediaItems[i]. This relies on the result list having the same order and at least
                // the same length.
                val keys = mediaItems.map { mediaItem -> MediaItemHelper.getLuidOrOwnedId(mediaItem) }
                likesService.refreshLocalLikeStatus(LikesContentReporter.NOWPLAYING_EVENT_SOURCE, PageType.DEFAULT, keys, object: LikeOperationCallback<PersistLikeState> {
                    override fun onLikeOperationComplete(operationId: Int, items: List<PersistLikeState>) {
                        if (items != null && operationId == LikeElementOperation.RefreshLocalLikeStatus ) {
                            for (i in mediaItems.indices) {
                                mediaItems[i].isLiked = items[i].isLiked
                            }
                        }
                    }

                    override fun onLikeOperationError(operationId: Int) {
                        // On failure the like state of every item is left unchanged.
                        Log.debug(TAG, "Handle fail scenario here")
                    }
                })
            }
        }

        private fun updateDeviceState(
            cloudQueueClientObservable: Observable<CloudQueueClient>,
            devicePlaybackState: DevicePlaybackState,
            artworkSize: Int,
            mediaItem: MediaItem
        ) {
            // Interludes are reported by interludeId and other items by luid or owned id. A null
            // id means no state is sent, which is logged below.
            val referenceId = if (mediaItem is InterludeMediaItem) mediaItem.interludeId else MediaItemHelper.getLuidOrOwnedId(mediaItem)

            val newDevicePlaybackState = referenceId?.let { refId ->
                Playback.getInstance().getPlaybackController(ControlSource.APP_UI).let { playbackController ->
                    val currentPlaybackState = DeviceCurrentPlaybackState(
                        refId,
                        when {
                            // The interlude check must come first, so an interlude is never
                            // reported as a library or catalog track.
                            mediaItem.isInterlude() -> QueueEntityIdTypeEnum.INTERLUDE_ID
                            mediaItem.isOwned() -> QueueEntityIdTypeEnum.LIBRARY_TRACK_ID
                            else -> QueueEntityIdTypeEnum.CATALOG_TRACK_ID
                        },
                        playbackController.positionMillis,
                        System.currentTimeMillis(),
                        mediaItem.name,
                        mediaItem.albumName,
                        mediaItem.createImageUri(artworkSize, artworkSize)?.let{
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
                        currentPlaybackState = currentPlaybackState,
                        loopMode = CloudQueueDigitalXPUtil.getLoopModeFromRepeatMode(playbackController.repeatMode),
                        shuffleMode = CloudQueueDigitalXPUtil.getShuffleMode(playbackController.isShuffled),
                        playbackState = if (playbackController.isStreaming) DevicePlaybackStateEnum.PLAYING else DevicePlaybackStateEnum.STOPPED,
                        lastUpdatedTime = System.currentTimeMillis()
                    )
                }
            }

            if (newDevicePlaybackState != null) {
                // Nothing is sent until subscribe is called. Every client the observable emits
                // receives the same state.
                cloudQueueClientObservable.doOnNext { cloudQueueClient: CloudQueueClient? ->
                    cloudQueueClient!!.changeDeviceState(
                        newDevicePlaybackState
                    )
                }.subscribe()
            } else {
                Log.error(TAG, "updateDeviceState: referenceId is null, mediaItem=$mediaItem")
            }
        }

        private fun getInterludeMediaLinkProvider() : UrlMediaLinkProvider {
            // A new provider is created on every call.
            return UrlMediaLinkProvider()
        }
    }
}

/*
 * Relays phone playback state to paired Wear OS watches through the Wearable Data Layer, and
 * passes commands from a watch into the method dispatcher. Watch messages arrive as start intents:
 * didReceiveMessage decodes them and hands their methods to the SkyFire application, which calls
 * back into executeMethod and handleMethod. Changes from the music controller, the podcast player
 * and system settings all lead to onPlayStateChanged. That method builds a
 * SkyfirePlaybackStateModel and pushes it with a timestamp into a subject; a 500 ms debounce
 * writes only the latest value as a data item, or deletes the item when the model is null. Player
 * listeners are attached when the first reachable node with the capability appears, and detached
 * when none remain or when the service is destroyed.
 */
package com.amazon.mp3.watch

import CoreInterface.v1_0.Method
import CoreInterface.v1_0.Response

import DrateNo.v1_0.Track
import DrateNo.v1_0.TriggerExternalActionMethod
import DrateNo.v1_0.TriggerExternalGenericPlaybackMethod

import Watch.TetheredInterface.v1_0.ImmutableStartSyncMediaMetadataMethod
import Watch.TetheredInterface.v1_0.ImmutableStopSyncMediaMetadataMethod
import Watch.TetheredInterface.v1_0.ImmutableSyncMediaMetadataMethod
import Watch.TetheredInterface.v1_0.StartSyncMediaMetadataMethod
import Watch.TetheredInterface.v1_0.StopSyncMediaMetadataMethod
import Watch.TetheredInterface.v1_0.SyncMediaMetadataMethod

import android.app.Service
import android.content.Intent
import android.database.ContentObserver
import android.media.AudioManager
import android.net.Uri
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.provider.Settings

import com.amazon.mp3.account.credentials.AccountCredentialUtil
import com.amazon.mp3.explore.providers.ExplorePlaybackProvider
import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.mp3.playback.view.PlayerViewConfig
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.OnPlayStateChangedListener
import com.amazon.music.media.playback.OnPlaybackEventListener
import com.amazon.music.media.playback.RepeatMode
import com.amazon.music.skyfire.SkyFireApplication
import com.amazon.music.skyfire.core.network.Mappers
import com.amazon.music.skyfire.models.RepeatControlState
import com.amazon.music.skyfire.models.ShuffleControlState
import com.amazon.music.skyfire.models.SkyfirePlaybackControlsModel
import com.amazon.music.skyfire.models.SkyfirePlaybackStateModel
import com.amazon.music.skyfire.models.TetheredError
import com.amazon.music.skyfire.models.TetheredErrorMessage
import com.amazon.music.skyfire.models.TetheredMessage
import com.amazon.music.skyfire.platform.MethodCallback
import com.amazon.music.skyfire.platform.OnMethodExecutedListener
import com.amazon.music.skyfire.ui.providers.ExternalActionProvider
import com.amazon.music.skyfire.ui.providers.PlaybackProvider
import com.amazon.music.skyfire.ui.providers.SkyFireProvider
import com.amazon.music.skyfire.ui.skyfire.AndroidClientInformationCache
import com.amazon.music.skyfire.ui.skyfire.DispatcherContext
import com.amazon.music.skyfire.ui.skyfire.MethodListener
import com.amazon.podcast.Podcast
import com.amazon.podcast.media.playback.Playback
import com.amazon.podcast.media.playback.PlaybackSpeed
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable

import dagger.android.HasAndroidInjector

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import org.joda.time.Instant
import org.slf4j.LoggerFactory

/**
 * A started Service that listens for dispatched methods under the id "watch", and also listens for
 * player, settings and capability changes. Every callback ends in either handleMethod or
 * onPlayStateChanged.
 */
class WatchSessionService :
    Service(),
    MethodListener,
    DispatcherContext,
    MethodCallback<Method>,
    OnPlayStateChangedListener,
    OnPlaybackEventListener,
    CapabilityClient.OnCapabilityChangedListener {
    companion object {
        /**
         * Lives in the companion, so it is shared by every instance. onBind sets it and onDestroy
         * clears it. onBind returns no binder, so the flag only records that a bind was requested.
         */
        private var isBound = false

        fun isBound(): Boolean {
            return isBound
        }

        /**
         * The * host matches items on every node, so deleteDataItems removes the
         * "/wearos/playbackState" item wherever it was written.
         */
        private val tetheredPlaybackStateUri: Uri = Uri.parse("wear://*/wearos/playbackState")
    }

    @Inject
    lateinit var skyFireProvider: SkyFireProvider
    @Inject
    lateinit var playbackProvider: PlaybackProvider
    @Inject
    lateinit var externalActionProvider: ExternalActionProvider
    /**
     * Each emission pairs a model with epoch millis; a null model tells the subscriber to delete
     * the watch's state instead of writing it.
     */
    private val playbackStateSubject = PublishSubject.create<Pair<SkyfirePlaybackStateModel?, Long>>()
    private var playbackStateDisposable: Disposable? = null
    /**
     * This controller is read to build the music state, and this service registers on it for
     * play-state and playback-event callbacks.
     */
    private val playbackController: ActionValidatedPlaybackController =
        PlaybackControllerProvider.getController(ControlSource.EXTERNAL)
    private val podcastPlayback: Playback = Podcast.getPlayback()
    private var audioManager: AudioManager? = null
    private inner class PodcastPlaybackCallback :
        Playback.StateCallback,
        Playback.SpeedCallback {
        override fun onPlaybackStateChange(state: Int) {
            onPlayStateChanged()
        }
        override fun onPlaybackSpeedChange(speed: PlaybackSpeed) {
            onPlayStateChanged()
        }
    }
    private val podcastPlaybackCallback = PodcastPlaybackCallback()
    /**
     * Registered on all of Settings.System with descendants, so any system setting change,
     * including stream volume, triggers a full state rebuild on the main looper.
     */
    private val volumeObserver = object : ContentObserver(
        Handler(Looper.getMainLooper())
    ) {
        override fun onChange(selfChange: Boolean) {
            onPlayStateChanged()
        }

        override fun deliverSelfNotifications(): Boolean {
            return false
        }
    }
    private val logger = LoggerFactory.getLogger(this::class.java.simpleName)
    /**
     * Last reachable node set for the capability. Its emptiness decides whether listeners get
     * registered, and it lists the targets of launch notifications.
     */
    private var connectedNodes: Set<Node> = setOf()
    override fun getListenerId(): String = "watch"

    /**
     * When signed out, replies with a notLoggedIn error and dispatches nothing. Otherwise it
     * decodes the JSON TetheredMessage, caches its client information, parses its methods string
     * into a Response and dispatches those methods. An intent without "message" does nothing.
     */
    private fun didReceiveMessage(intent: Intent) {
        if (this.isSignedOut()) {
            // -1 is the default for an absent extra, so takeIf maps it to null and the error reply
            // then carries no request id. A requestId of 7 stays 7.
            val requestId = intent.getIntExtra("requestId", -1).takeIf { it != -1 }

            // Without a nodeId there is nobody to reply to, so the signed-out case exits silently.
            intent.getStringExtra("nodeId")?.let {
                this.replyToWatch(it, TetheredError.notLoggedIn, requestId)
            }

            return
        }

        intent.getStringExtra("message")?.let {
            val message = try {
                // let is inline, so the return in the catch leaves didReceiveMessage entirely and
                // skips both caching and dispatch.
                Json.decodeFromString<TetheredMessage>(it)
            } catch (e: Exception) {
                logger.error(e.message)
                return
            }

            // Update the local cache of client information sent with the message.
            message.clientInformation.values.forEach(AndroidClientInformationCache::set)

            // A blank methods string skips dispatch, but the client information above has already
            // been cached.
            if (message.methods.isNotBlank()) {
                try {
                    // The methods payload is a second, Jackson-encoded layer inside the
                    // kotlinx-decoded message. A parse or dispatch failure is only logged.
                    val response = Mappers.mapper().readValue(
                        message.methods,
                        Response::class.java
                    )

                    this.skyFireApplication.dispatchMethods(listenerId, response.methods())
                } catch (e: Exception) {
                    logger.error(e.message)
                }
            }

            return
        }

        // Not a valid message
    }

    /**
     * Sends the error and request id as JSON bytes to "/wearos/error" on one node. A failed send
     * is logged and not retried.
     */
    private fun replyToWatch(
        nodeId: String,
        error: TetheredError,
        requestId: Int?
    ) {
        val errorJson = Json.encodeToString(TetheredErrorMessage(error, requestId))
        val byteArray = errorJson.toByteArray()

        this.messageClient().sendMessage(nodeId, "/wearos/error", byteArray)
            .addOnFailureListener { this.logger.error(it.message) }
    }

    @Override
    override fun getSkyFireApplication(): SkyFireApplication {
        return skyFireProvider.getSkyFireApplication()
    }

    /**
     * These are lambdas, so applicationContext is read only when they are called, after the
     * Service has been attached, and each call looks up the client again.
     */
    private val isSignedOut: () -> Boolean = {
        AccountCredentialUtil.get(applicationContext).isSignedOut()
    }

    private val dataClient: () -> DataClient = {
        Wearable.getDataClient(applicationContext)
    }

    private val messageClient: () -> MessageClient = {
        Wearable.getMessageClient(applicationContext)
    }

    private val capabilityClient: () -> CapabilityClient = {
        Wearable.getCapabilityClient(applicationContext)
    }

    /**
     * Injection must come first because skyFireApplication reads the lateinit skyFireProvider,
     * which would throw if it were still unset.
     */
    @Override
    override fun onCreate() {
        super.onCreate()
        (applicationContext as HasAndroidInjector).androidInjector().inject(this)

        // Canonical names of the three metadata-sync method types, registered as deliverable to
        // this service; the first set passed is empty.
        val deliverableMethods = mutableSetOf<String>().apply {
            add(ImmutableSyncMediaMetadataMethod::class.java.canonicalName)
            add(ImmutableStartSyncMediaMetadataMethod::class.java.canonicalName)
            add(ImmutableStopSyncMediaMetadataMethod::class.java.canonicalName)
        }
        skyFireApplication.registerMethods(
            setOf<String>(),
            deliverableMethods,
            this
        )
        skyFireProvider.router += this

        // Bursts of changes, such as dragging the volume slider, collapse into one write. For
        // example, emissions at 0, 200 and 400 ms produce a single write about 900 ms in, carrying
        // the third pair. Debounce emits on the computation scheduler, so the blocking Tasks.await
        // below runs off the main thread.
        playbackStateDisposable = this.playbackStateSubject
            .debounce(500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.single())
            .subscribe(
                {
                    if (it.first != null) {
                        // The timestamp differs between emissions, so two identical states still
                        // produce different item contents.
                        val putDataMapRequest =
                            PutDataMapRequest.create("/wearos/playbackState").apply {
                                val playbackStateJson = Json.encodeToString(it.first)

                                dataMap.putString(
                                    "playbackState",
                                    playbackStateJson
                                )

                                dataMap.putLong(
                                    "timestamp",
                                    it.second
                                )
                            }
                        // setUrgent asks the Data Layer to deliver the item right away instead of
                        // batching it.
                        val putDataRequest = putDataMapRequest.asPutDataRequest().setUrgent()

                        dataClient().putDataItem(putDataRequest).addOnFailureListener { exception ->
                            logger.error("Could not update watch state: $exception)")
                        }
                    } else {
                        // Reset state to remove it from Data Layer
                        try {
                            // Blocks until the deletion completes; a failed task surfaces as an
                            // exception and is logged.
                            Tasks.await(dataClient().deleteDataItems(tetheredPlaybackStateUri))
                        } catch (e: Exception) {
                            logger.error("Could not clear watch state: $e")
                        }
                    }
                },
                {
                    logger.error("PlaybackStateSubject threw an error: $it")
                }
            )

        audioManager = applicationContext.getSystemService(AudioManager::class.java)

        // The initial query of reachable nodes goes through the same handler, so a watch that is
        // already connected is picked up without waiting for a change event. The listener then
        // follows later changes.
        capabilityClient()
            .getCapability("remote_playback_controller", CapabilityClient.FILTER_REACHABLE)
            .addOnSuccessListener(::onCapabilityChanged)
        capabilityClient().addListener(this, "remote_playback_controller")

    }

    /**
     * Empty to non-empty: registers listeners, pushes the current state and stores the nodes.
     * Non-empty to empty: unregisters and deletes the data item without awaiting it. Non-empty to
     * non-empty only replaces the set; empty to empty does nothing. Registration therefore happens
     * once per empty-to-non-empty transition.
     */
    override fun onCapabilityChanged(capabilityInfo: CapabilityInfo) {
        if (connectedNodes.isEmpty() && capabilityInfo.nodes.isNotEmpty()) {
            registerListeners()
            onPlayStateChanged()
            connectedNodes = capabilityInfo.nodes
        } else if (connectedNodes.isNotEmpty()) {
            if (capabilityInfo.nodes.isEmpty()) {
                unregisterListeners()

                dataClient().deleteDataItems(tetheredPlaybackStateUri)
            }
            connectedNodes = capabilityInfo.nodes
        }
    }

    /**
     * Only intents with a "message" extra are processed. START_STICKY lets the system restart the
     * service with a null intent, which is ignored here.
     */
    @Override
    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        intent?.let {
            if (it.hasExtra("message")) {
                this.didReceiveMessage(it)
            }
        }

        return Service.START_STICKY
    }

    /**
     * Disposing drops any state still waiting in the debounce. The capability listener is removed
     * so that no transition arrives after teardown.
     */
    @Override
    override fun onDestroy() {
        isBound = false
        playbackStateDisposable?.dispose()
        unregisterListeners()
        capabilityClient().removeListener(this, "remote_playback_controller")
        super.onDestroy()
    }

    /**
     * stopSelf runs in the completion listener, so the service stops after the delete whether it
     * succeeded or failed.
     */
    @Override
    override fun onTaskRemoved(rootIntent: Intent) {
        super.onTaskRemoved(rootIntent)
        this.dataClient().deleteDataItems(tetheredPlaybackStateUri).addOnCompleteListener {
            this.stopSelf()
        }

    }

    override fun onBind(intent: Intent?): IBinder? {
        isBound = true
        return null
    }

    /**
     * Registers four change sources, all leading to onPlayStateChanged, plus playback events.
     * unregisterListeners removes exactly the same set.
     */
    private fun registerListeners() {
        applicationContext.contentResolver.registerContentObserver(
            Settings.System.CONTENT_URI,
            true,
            volumeObserver
        )
        playbackController.addOnPlayStateChangedListener(this)
        playbackController.addOnPlaybackEventListener(this)
        podcastPlayback.addStateCallback(podcastPlaybackCallback)
        podcastPlayback.addSpeedCallback(podcastPlaybackCallback)
    }

    private fun unregisterListeners() {
        applicationContext.contentResolver.unregisterContentObserver(volumeObserver)
        playbackController.removeOnPlayStateChangedListener(this)
        playbackController.removeOnPlaybackEventListener(this)
        podcastPlayback.removeStateCallback(podcastPlaybackCallback)
        podcastPlayback.removeSpeedCallback(podcastPlaybackCallback)
    }

    /**
     * Handles the method synchronously, then reports the same method as executed whatever the
     * handling did.
     */
    @Override
    override fun executeMethod(
        method: Method,
        ownerId: String,
        onMethodExecutedListener: OnMethodExecutedListener<Method>
    ) {
        this.handleMethod(method)
        onMethodExecutedListener.onMethodExecuted(method)
    }

    @Override
    override fun handleMethod(method: Method) {
        // Sync and Start both end in an immediate state push. A TriggerExternalActionMethod with a
        // null context gets an empty map. Any unlisted method type is logged as a warning and
        // dropped.
        when (method) {
            is SyncMediaMetadataMethod -> this.onPlayStateChanged()
            is StartSyncMediaMetadataMethod -> this.connectedToWatch()
            is StopSyncMediaMetadataMethod -> this.disconnectedFromWatch()
            is TriggerExternalGenericPlaybackMethod -> this.onTriggerExternalGenericPlayback(method)
            is TriggerExternalActionMethod -> this.onTriggerExternalAction(
                method.name(),
                method.context() ?: emptyMap()
            )
            else -> this.logger.warn("Don't know how to handle method '$method'")
        }
    }

    private fun onTriggerExternalAction(
        action: String,
        args: Map<String, String>,
    ) {
        this.externalActionProvider.handleAction(
            this.applicationContext,
            action,
            args,
            null
        )
    }

    /**
     * A null content list returns at once, and an empty list falls into the null branch. If the
     * first entry is a Track, every Track entry (other types filtered out) goes to playTracks with
     * the method's starting index, but only when the provider is an ExplorePlaybackProvider.
     * Otherwise only the first entry is played.
     */
    private fun onTriggerExternalGenericPlayback(
        method: TriggerExternalGenericPlaybackMethod
    ) {
        val playableContentEntries = method.content() ?: return
        when (val firstEntry = playableContentEntries.firstOrNull()) {
            is Track -> (this.playbackProvider as? ExplorePlaybackProvider)?.playTracks(
                this.applicationContext,
                playableContentEntries.mapNotNull { it as? Track },
                method.startingIndex()
            )
            null -> Unit
            else -> this.playbackProvider.play(
                firstEntry,
                this.applicationContext
            )
        }
    }

    private fun connectedToWatch() {
        this.onPlayStateChanged()
    }

    private fun disconnectedFromWatch() {
    }

    /**
     * All listeners share this entry point; whether the podcast was played last picks which
     * player's state is sent.
     */
    override fun onPlayStateChanged() {
        if (this.podcastPlayback.isPodcastLastPlayed) {
            this.podcastPlaybackStateChanged()
        } else {
            this.musicPlaybackStateChanged()
        }
    }

    /**
     * For the three listed event codes, sends the bytes of "launchApplication" to
     * "/wearos/notification" on every node in connectedNodes. With no connected nodes, nothing is
     * sent; all other events are ignored.
     */
    override fun onPlaybackEvent(event: Int, controlSource: ControlSource?) {
        if (event == 12 || event == 14 || event == 18) {
            this.connectedNodes.forEach { node ->
                this.messageClient().sendMessage(
                    node.id,
                    "/wearos/notification",
                    "launchApplication".toByteArray()
                ).addOnFailureListener { this.logger.error(it.message) }
            }
        }
    }

    /**
     * With no current item, null is pushed only when the user does not expect playback; otherwise
     * nothing is sent and the watch keeps its last state.
     */
    private fun musicPlaybackStateChanged() {
        playbackController.currentMediaItem?.let { mediaItem ->
            val playbackSpeed = playbackController.playbackSpeed

            // Progress is the playback speed while the position advances, otherwise 0. At speed
            // 1.0 playing it is 1.0; paused it is 0.
            val progress = if (playbackController.playStatus.isPositionChanging) {
                playbackSpeed
            } else {
                0f
            }

            // Despite its name, this is the music stream volume ratio. For example, volume 7 of
            // max 15 gives about 0.467. Without an AudioManager it is 0.
            val progressPercent = audioManager?.let {
                val max = it.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
                val current = it.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()

                return@let current / max
            } ?: 0f

            val shuffleState = if (playbackController.isShuffled()) {
                ShuffleControlState.ON
            } else {
                ShuffleControlState.OFF
            }

            // Repeat modes not listed map to null.
            val repeatState = when (playbackController.repeatMode) {
                RepeatMode.REPEAT_ONE -> RepeatControlState.ONE
                RepeatMode.REPEAT_ALL -> RepeatControlState.ALL
                RepeatMode.REPEAT_NONE -> RepeatControlState.OFF
                else -> null
            }

            val imageUri = mediaItem.createImageUri(
                500,
                500,
                MediaItem.ImageType.ALBUM
            )

            // Duration is truncated to whole seconds while position keeps its fraction: 215,900 ms
            // becomes 215 and 61,250 ms becomes 61.25.
            val model = SkyfirePlaybackStateModel(
                mediaItem.name,
                mediaItem.albumName,
                mediaItem.artistName,
                (playbackController.durationMillis / 1000F).toInt(),
                (playbackController.positionMillis / 1000F),
                progress,
                playbackController.playStatus.isDelayed,
                imageUri?.toString(),
                progressPercent,
                playbackSpeed,
                shuffleState,
                repeatState,
            )

            val viewConfig =
                PlayerViewConfig.createPlayerViewConfig(
                    PlayerViewConfig.PlayerViewContentType.fromMediaItem(mediaItem)
                )

            // Play is always enabled. Next and previous are null when the view config hides them,
            // and DISABLED when shown but unavailable.
            model.controls.play = SkyfirePlaybackControlsModel.ButtonState.ENABLED
            if (viewConfig.isShowNext) {
                model.controls.next = if (playbackController.canSkipNext()) {
                    SkyfirePlaybackControlsModel.ButtonState.ENABLED
                } else {
                    SkyfirePlaybackControlsModel.ButtonState.DISABLED
                }
            } else {
                model.controls.next = null
            }

            if (viewConfig.isShowPrevious) {
                // Previous stays enabled when there is no earlier item, as long as the current
                // item can restart.
                val canSkipToPrevious = playbackController.canSkipPrevious() ||
                    playbackController.canRestartItem()

                model.controls.previous = if (canSkipToPrevious) {
                    SkyfirePlaybackControlsModel.ButtonState.ENABLED
                } else {
                    SkyfirePlaybackControlsModel.ButtonState.DISABLED
                }
            } else {
                model.controls.previous = null
            }

            // Repeat and shuffle are enabled whenever shown, with no controller check.
            model.controls.repeat = if (viewConfig.isShowRepeat) {
                SkyfirePlaybackControlsModel.ButtonState.ENABLED
            } else {
                null
            }

            model.controls.shuffle = if (viewConfig.isShowShuffle) {
                SkyfirePlaybackControlsModel.ButtonState.ENABLED
            } else {
                null
            }

            this.playbackStateSubject.onNext(Pair(model, Instant.now().millis))
        } ?: run {
            if (!playbackController.playStatus.userExpectsPlayback()) {
                // send null to remove playback item
                this.playbackStateSubject.onNext(Pair(null, Instant.now().millis))
            }
        }
    }

    /**
     * Mirrors the music path for the podcast player. It reads metadata from the current media, and
     * state comparisons against 3 and 6 choose the progress value and the delayed flag.
     */
    private fun podcastPlaybackStateChanged() {
        podcastPlayback.getMedia().getMediaMetadataElement()?.let {
            val playbackSpeed = podcastPlayback.getPlaybackSpeed().value

            val progress = if (podcastPlayback.getPlaybackState() == 3) {
                playbackSpeed
            } else {
                0f
            }

            // Same stream volume ratio as in the music path: 0 without an AudioManager.
            val progressPercent = audioManager?.let {
                val max = it.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
                val current = it.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()

                return@let current / max
            } ?: 0f

            // There is no album, the subtitle fills the artist slot, and the artwork string is
            // passed through unchanged. Shuffle and repeat are left at their constructor defaults.
            val model = SkyfirePlaybackStateModel(
                it.getTitle(),
                null,
                it.getSubtitle(),
                (podcastPlayback.getPlaybackDuration() / 1000F).toInt(),
                (podcastPlayback.getPlaybackPosition() / 1000F),
                progress,
                podcastPlayback.getPlaybackState() == 6,
                it.getArtwork(),
                progressPercent,
                playbackSpeed,
            )

            // All transport, skip and speed buttons are enabled without checking the player;
            // repeat and shuffle are hidden.
            model.controls.play = SkyfirePlaybackControlsModel.ButtonState.ENABLED
            model.controls.next = SkyfirePlaybackControlsModel.ButtonState.ENABLED
            model.controls.previous = SkyfirePlaybackControlsModel.ButtonState.ENABLED
            model.controls.repeat = null
            model.controls.shuffle = null

            model.controls.skipForward = SkyfirePlaybackControlsModel.ButtonState.ENABLED
            model.controls.skipBackward = SkyfirePlaybackControlsModel.ButtonState.ENABLED
            model.controls.playbackSpeed = SkyfirePlaybackControlsModel.ButtonState.ENABLED

            // Offers every PlaybackSpeed constant in declaration order, each with its display text
            // and value as a double.
            model.controls.playbackSpeedOptions = PlaybackSpeed.values().map { speedValue ->
                SkyfirePlaybackControlsModel.PlaybackSpeedOption(
                    speedValue.displayText,
                    speedValue.value.toDouble()
                )
            }

            this.playbackStateSubject.onNext(Pair(model, Instant.now().millis))
        } ?: run {
            // Null is pushed only when the mini player should not show; otherwise the watch keeps
            // its last state.
            if (!podcastPlayback.getShouldShowMiniPlayerInApp()) {
                // send null to remove playback item
                this.playbackStateSubject.onNext(Pair(null, Instant.now().millis))
            }
        }
    }
}

/*
 * Plays queued media items as video through the SDK's Player feature and turns its events into
 * AbstractPlayer play-status changes, play-request-status changes and MTS metrics. PlayerLoader
 * delivers the PlayerSdk asynchronously, and until a player config arrives playerFeature is a
 * NoOpPrimeVideoFeaturePlayer. doPlay first makes sure a playback token is valid, fetching one on
 * the io scheduler if needed. startPlayback then waits on configSetSubject until a real feature
 * exists, and on playerReadySubject until content is not Waiting, before calling start.
 * setPlayerConfig or setDefaultPVPlayerConfig create the feature and register the listeners, and
 * destroy unregisters them and restores the no-op feature. The listeners then drive RENDERING,
 * LOADING and USER_PAUSED transitions, advance the index when a timeline ends, and feed the
 * played-duration counters that streamed and terminated metrics report.
 */
package com.amazon.music.media.playback.player.impl

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import com.amazon.avod.media.TimeSpan
import com.amazon.dmvideodeliveryservice.CustomerInfo
import com.amazon.dmvideodeliveryservice.DeviceToken
import com.amazon.dmvideodeliveryservice.GetPlaybackTokenRequest
import com.amazon.dmvideodeliveryservice.GetPlaybackTokenResponse
import com.amazon.music.media.playback.ChangeReason
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaItemId
import com.amazon.music.media.playback.NetworkUnavailableException
import com.amazon.music.media.playback.PlayStatus
import com.amazon.music.media.playback.Playback
import com.amazon.music.media.playback.PlaybackException
import com.amazon.music.media.playback.concurrency.ConcurrencyException
import com.amazon.music.media.playback.config.NetworkProvider
import com.amazon.music.media.playback.config.VideoStreamingSettingsProvider
import com.amazon.music.media.playback.metrics.MetricsEvent
import com.amazon.music.media.playback.metrics.MetricsInfo
import com.amazon.music.media.playback.metrics.PlaybackEventType
import com.amazon.music.media.playback.metrics.mts.DefaultMTSEventFactory
import com.amazon.music.media.playback.metrics.mts.MTSMetricsSender
import com.amazon.music.media.playback.player.AbstractPlayer
import com.amazon.music.media.playback.player.NoOpPrimeVideoFeaturePlayer
import com.amazon.music.media.playback.player.PlayRequest
import com.amazon.music.media.playback.player.PlayRequestStatus
import com.amazon.music.media.playback.util.Clock
import com.amazon.music.media.playback.util.NetworkInfoUtil
import com.amazon.music.media.playback.util.PlayerUtil
import com.amazon.music.media.playback.util.ThreadUtils
import com.amazon.music.media.playback.video.VideoDeliveryProvider
import com.amazon.music.media.playback.video.VideoDeliveryService
import com.amazon.music.media.playback.video.VideoPlaybackException
import com.amazon.music.metrics.mts.MTSEvent
import com.amazon.video.sdk.FailureErrorCode
import com.amazon.video.sdk.ObservableFutureCallback
import com.amazon.video.sdk.PlayerLoader
import com.amazon.video.sdk.PlayerSdk
import com.amazon.video.sdk.PlayerSdkConfigData
import com.amazon.video.sdk.content.CacheConfigData
import com.amazon.video.sdk.content.CacheContentConfigData
import com.amazon.video.sdk.content.CachePriority
import com.amazon.video.sdk.player.AdditionalPlayerConfigs
import com.amazon.video.sdk.player.ContentConfigData
import com.amazon.video.sdk.player.ContentState
import com.amazon.video.sdk.player.EventListener
import com.amazon.video.sdk.player.FeatureConfigs
import com.amazon.video.sdk.player.PlaybackState
import com.amazon.video.sdk.player.Player
import com.amazon.video.sdk.player.PlayerConfigData
import com.amazon.video.sdk.player.PlayerEvent
import com.amazon.video.sdk.player.RenderingConfig
import com.amazon.video.sdk.player.error.ErrorDomain
import com.amazon.video.sdk.player.error.PlaybackError
import com.amazon.video.sdk.player.playlist.PlaylistFeatureConfig
import com.amazon.video.sdk.player.videopreviewasset.VideoPreviewAssetEvent
import com.amazon.video.sdk.player.videopreviewasset.VideoPreviewAssetEventListener
import com.amazon.video.sdk.player.videopreviewasset.VideoPreviewAssetFeatureConfig
import com.amazon.video.sdk.stream.StreamFeatureConfig
import com.amazon.video.sdk.stream.TimedTextCharacterEdgeType
import com.amazon.video.sdk.stream.TimedTextColor
import com.amazon.video.sdk.stream.TimedTextConfigData
import com.amazon.video.sdk.stream.TimedTextFontSize
import com.amazon.video.sdk.stream.TimedTextFontStyle
import com.amazon.video.sdk.stream.TimedTextOpacity
import com.amazon.video.sdk.stream.TimedTextTransitionMode
import com.android.volley.VolleyError
import java.util.Calendar
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject

/**
 * Player that plays video content through the Prime Video player SDK.
 */
internal open class PrimeVideoPlayer @JvmOverloads constructor(
    private val context: Context,
    playerSdkConfig: PlayerSdkConfigData,
    private val streamingProvider: VideoStreamingSettingsProvider,
    private val videoDeliveryService: VideoDeliveryService
    ) : AbstractPlayer(context, "PV_PLAYER", null, true, true, false) {

    /**
     * Holds a NoOpPrimePlayerSdk until the PlayerLoader success callback swaps in the loaded SDK.
     * Any getPlayerFeature or localContentManagerFeature call made before then goes to the
     * NoOpPrimePlayerSdk instance.
     */
    var pvPlayerSdk: PlayerSdk = NoOpPrimePlayerSdk(context.applicationContext)

    /**
     * onPlaybackStarted invokes these in registration order each time rendering starts. Removal
     * matches by equality, so the same lambda instance must be passed to remove it.
     */
    private val onPlaybackStartedListeners = mutableListOf<(Unit) -> Unit>()

    /**
     * The rendering config most recently handed to start. setPVParentViewUpdate checks its surface
     * mode so that a config built for audio-only background playback is never treated as already
     * applied.
     */
    var startRenderingConfig: RenderingConfig? = null

    /**
     * Serves only as the callback executor for the PlayerLoader listener, and each callback shuts
     * it down. It therefore runs at most one task.
     */
    private val executorService = Executors.newSingleThreadExecutor()
    /**
     * Written by setPlayerVisibility and read inside the player-ready subscription on the
     * computation scheduler, so writes must be visible across threads.
     */
    @Volatile
    private var isForeground = false
    /**
     * Set by timelineEndedListener and consumed by the Unloaded branch of
     * contentStateChangeListener with compareAndSet. The index therefore advances only when an
     * unload follows a timeline end, and only once per end.
     */
    private val timelineEnded = AtomicBoolean(false)
    /**
     * The config passed to the last start call. Its titleId is compared with the current PID to
     * decide whether a PLAY_PAUSE can simply resume instead of reloading.
     */
    private var contentConfig: ContentConfigData? = null
    /**
     * Has no initial value, so a startPlayback subscription waits until markPlayerConfigSet first
     * emits. Later subscribers receive the latest value at once.
     */
    private val configSetSubject = BehaviorSubject.create<Boolean>()
    private var configSetSubscription: Subscription? = null
    /**
     * Starts true so the first start is not blocked. It is set false just before start and again
     * while content is Waiting, and set true on any other content state. A new start therefore
     * waits until the previous load leaves Waiting.
     */
    private val playerReadySubject = BehaviorSubject.create<Boolean>(true)
    private var playerReadySubscription: Subscription? = null
    /**
     * A fixed timed-text style that showCaptions reapplies before every caption toggle.
     */
    private val timedTextConfigData = TimedTextConfigData(
        TimedTextColor.WHITE,
        TimedTextOpacity.NORMAL,
        TimedTextFontSize.SMALL,
        TimedTextCharacterEdgeType.NONE,
        TimedTextFontStyle.DEFAULT,
        TimedTextColor.BLACK,
        TimedTextColor.BLACK,
        TimedTextTransitionMode.NONE
    )
    /**
     * Starts as NoOpPrimeVideoFeaturePlayer in init and is replaced only by setPlayerConfig and
     * setDefaultPVPlayerConfig. destroy resets it. An `is NoOpPrimeVideoFeaturePlayer` check is
     * how the code tells that no real player exists yet.
     */
    internal var playerFeature: Player
        private set
    /**
     * Assigned by setPlayerConfig or setDefaultPVPlayerConfig. handlePlaybackErrors reads it to
     * rebuild the feature.
     */
    internal lateinit var playerConfigData: PlayerConfigData
    /**
     * The surface config for the next start. It is replaced with an AUDIO_ONLY config when the
     * player is in the background, and destroy clears it.
     */
    private var videoRenderingConfig: RenderingConfig? = null
    /**
     * The target of the latest seek. timeDataChangeListener compares reported positions with it to
     * tell when playback has moved past the seek.
     */
    private var lastSeekPosition = 0L
    /**
     * True from seek until the first time update away from the target. While it is set,
     * onPlaybackStarted skips start metrics. startPlayback and doPause clear it.
     */
    private var wasSeeking = false
    /**
     * Recomputed by setPlaybackInitiated and true only when the position is 0. It selects between
     * initiated and resumed start events and picks the change reason in onPlaybackStarted.
     */
    private var isPlaybackInitiated = false
    /**
     * Written from the io thread during a fetch and from the main thread in the doPlay and
     * cacheVideos callbacks, hence volatile.
     */
    @Volatile
    @Transient
    private var playbackTokenResponse : GetPlaybackTokenResponse? = null
    /**
     * Position where the current measured span of playback began. computeDurationOffset and seeks
     * move it forward.
     */
    private var durationOffsetSeconds: Long = 0
    /**
     * Length of the most recently closed span. The non-error terminated event reports it.
     */
    private var durationSeconds: Long = 0
    /**
     * Sum of closed spans since the last reset. Streamed metrics report it, and
     * resetMetricsDuration sets it back to 0.
     */
    private var totalDurationPlayedSeconds: Long = 0
    /**
     * Single listener, and setTrickPlayListener replaces any previous one.
     */
    private var trickPlayListener: TrickPlayListener? = null

    /**
     * Receives preview images that the SDK delivers after trackPlayAssetForPosition asks for a
     * position.
     */
    interface TrickPlayListener {
        fun didReceiveTrickPlayImage(image: Drawable)
    }

    /**
     * The SDK loads asynchronously, and both callbacks run on executorService rather than the main
     * thread.
     */
    init {
        PlayerLoader.getSdk(playerSdkConfig).addListener(object : ObservableFutureCallback<PlayerSdk> {
            // Only the SDK is swapped here. A real playerFeature is created later, when a config
            // arrives.
            override fun onSuccess(playerSdk: PlayerSdk) {
                pvPlayerSdk = playerSdk
                executorService.shutdown()
            }

            override fun onFailure(throwable: Throwable?, failureErrorCode: FailureErrorCode) {
                // On failure pvPlayerSdk stays the no-op SDK. The init error is reported through
                // setStreamingError, which marks any current request as errored and pauses.
                logger.error(
                    "FATAL Exception creating PlayerSdk " + throwable +
                            " with failureErrorCode " + failureErrorCode)
                setStreamingError(Clock.now(),PlaybackException.PlaybackError.VideoPlayerInit)
                executorService.shutdown()
            }
        }, executorService)

        // Gives the property getters a working target before any config is set.
        playerFeature = NoOpPrimeVideoFeaturePlayer()
    }

    private val playbackStateChangeListener: EventListener<PlayerEvent.PlaybackStateChange> = object :
        EventListener<PlayerEvent.PlaybackStateChange> {
        // Maps SDK playback states onto PlayStatus and keeps the streaming status in
        // playbackConfig in sync.
        override fun on(playbackStateChange: PlayerEvent.PlaybackStateChange) {
            logger.debug("PlaybackStateChange $playbackStateChange")


            if (playbackStateChange.playbackState == PlaybackState.Playing) {
                // The guard keeps repeated Playing events from resending start metrics while
                // already RENDERING. Each Playing event still tries to pre-cache the next item.
                if (playStatus != PlayStatus.RENDERING) {
                    onPlaybackStarted()
                }
                cacheNextVideo()
            } else {
                // Every non-Playing state counts as a pause unless a pause is already recorded. A
                // restricted streaming setting additionally raises a network failure.
                if (playStatus != PlayStatus.USER_PAUSED && playStatus != PlayStatus.SYSTEM_PAUSED) {
                    setPlayStatus(PlayStatus.USER_PAUSED, null, ChangeReason.PLAY_PAUSE, ControlSource.NONE, Clock.now())
                }
                if(streamingProvider.isStreamingRestricted) {
                    setStreamingError(Clock.now(), PlaybackException.PlaybackError.NetworkFailure)
                }
            }
            PlayerUtil.updateStreamingStatus(playbackConfig, playbackStateChange.playbackState, "", false)
        }
    }

    private val contentStateChangeListener: EventListener<PlayerEvent.ContentStateChange> = object :
        EventListener<PlayerEvent.ContentStateChange> {
        // Handles the lifecycle of loaded content: readiness, end of item, buffering and errors.
        override fun on(contentStateChange: PlayerEvent.ContentStateChange) {
            logger.debug("ContentStateChange $contentStateChange")
            logger.debug("AMDB 2) contentStateChange $contentStateChange ; threadId: ${Thread.currentThread().id}")

            // The ready subject is updated first so that a pending startPlayback subscription sees
            // the new state.
            updatePlayerReadySubject(contentStateChange)

            // Ready can arrive after the Playing event, so playback counts as started here too,
            // unless it is already RENDERING.
            if (contentStateChange.contentState === ContentState.Ready &&
                playerFeature.playbackState === PlaybackState.Playing &&
                playStatus != PlayStatus.RENDERING) {
                onPlaybackStarted()
            } else if (contentStateChange.contentState === ContentState.Unloaded) {
                // For an unload, a looping item restarts itself. Otherwise the status moves to
                // MEDIA_ITEM_END, and the index advances only if a TimelineEnded preceded the
                // unload.
                if (isLoopMediaItem()) {
                    startPlayback(ChangeReason.PLAY_PAUSE, ControlSource.NONE)
                } else {
                    updatePlayStatus(ChangeReason.MEDIA_ITEM_END, null)
                    if (timelineEnded.compareAndSet(true, false)) {
                        setCurrentIndex(currentIndex + 1, null, ChangeReason.MEDIA_ITEM_END, Clock.now())
                    }
                }
            } else if (contentStateChange.contentState === ContentState.Waiting) {
                // Buffering shows as LOADING unless the user paused, so a paused player stays
                // paused.
                if (playStatus != PlayStatus.USER_PAUSED) {
                    setPlayStatus(PlayStatus.LOADING, null, ChangeReason.MEDIA_ITEM_LOADED, ControlSource.NONE, Clock.now())
                }
            } else if (contentStateChange.contentState === ContentState.Error) {
                // contentError may be null, so each field is read with a safe call and may log as
                // null.
                val error = playerFeature.contentError
                logger.error(
                    StringBuilder()
                        .append("Video Player is in an error state. ErrorCode: ")
                        .append(error?.errorCode)
                        .append("  ErrorDescription: ")
                        .append(error?.errorDescription)
                        .append("  ErrorDomain: ")
                        .append(error?.errorDomain)
                        .append("  ErrorMessage: ")
                        .append(error?.errorMessage)
                        .toString()
                )
                updatePlayStatus(ChangeReason.ERROR, ControlSource.NONE)
            }
        }
    }

    private val timeDataChangeListener: EventListener<PlayerEvent.TimeDataChange> = object :
        EventListener<PlayerEvent.TimeDataChange> {
        // Position updates are kept only for active requests while Playing. Zero positions are
        // skipped, so the checkpoint keeps its last non-zero value.
        override fun on(timeDataChange: PlayerEvent.TimeDataChange) {
            if (currentPlayRequest != null &&
                currentPlayRequest.playRequestStatus !== PlayRequestStatus.TERMINATED &&
                currentPlayRequest.playRequestStatus !== PlayRequestStatus.NOT_STARTED &&
                playerFeature.playbackState === PlaybackState.Playing &&
                timeDataChange.timeData.currentPosition != 0L) {
                currentPlayRequest?.positionTracker?.setPosition(timeDataChange.timeData.currentPosition)
            }
            // The first report at a position other than the seek target ends the seek. For
            // example, after seeking to 60000, a report of 60000 is ignored and 60250 triggers the
            // resumed-after-seek transition.
            if (wasSeeking && timeDataChange.timeData.currentPosition != lastSeekPosition) {
                lastSeekPosition = 0L
                setPlayRequestStatusOnPlaybackResumedAfterSeek()
            }
        }
    }

    private val playerErrorListener : EventListener<PlayerEvent.PlayerError> = object : EventListener<PlayerEvent.PlayerError> {
        // Network-domain errors report NetworkFailure and only pause the feature if it is playing.
        // All other domains report a generic error and then rebuild the feature through
        // handlePlaybackErrors.
        override fun on(errorMessage: PlayerEvent.PlayerError) {
            logger.debug("PlayerError " + errorMessage.playbackError)
            if (errorMessage.playbackError.errorDomain == ErrorDomain.Network) {
                setStreamingError(Clock.now(), PlaybackException.PlaybackError.NetworkFailure, errorMessage.playbackError)
                if (playerFeature.playbackState === PlaybackState.Playing) {
                    logger.error("AMDB calling playerFeature.pause() ; threadId: ${Thread.currentThread().id}")
                    playerFeature.pause()
                }
            } else {
                setStreamingError(Clock.now(), PlaybackException.PlaybackError.VideoPlayerGeneric, errorMessage.playbackError)
                handlePlaybackErrors()
            }
        }
    }

    private val contentErrorListener : EventListener<PlayerEvent.ContentError> = object : EventListener<PlayerEvent.ContentError> {
        // Content errors are reported as VideoPlayerContent. The feature is not rebuilt.
        override fun on(errorMessage: PlayerEvent.ContentError) {
            logger.debug("ContentError " + errorMessage.playbackError)
            setStreamingError(Clock.now(), PlaybackException.PlaybackError.VideoPlayerContent, errorMessage.playbackError)
        }
    }

    private val timelineChangeListener: EventListener<PlayerEvent.TimelineChange> = object :
        EventListener<PlayerEvent.TimelineChange> {
        // Only logs. Timeline changes have no effect on state.
        override fun on(timelineChange: PlayerEvent.TimelineChange) {
            logger.debug("TimelineChange $timelineChange")
        }
    }

    private val videoPreviewEventListener = object : VideoPreviewAssetEventListener<VideoPreviewAssetEvent.VideoPreviewChange> {
        // An image is forwarded only when the asset, its image and a listener are all present.
        // Otherwise the event is dropped.
        override fun on(videoPreviewAssetChange: VideoPreviewAssetEvent.VideoPreviewChange) {
            if (videoPreviewAssetChange.videoPreviewAsset != null) {
                if (videoPreviewAssetChange.videoPreviewAsset.image != null && trickPlayListener != null ) {
                    trickPlayListener!!.didReceiveTrickPlayImage(
                        videoPreviewAssetChange.videoPreviewAsset.image
                    )
                }
            }
        }
    }

    /**
     * Maps a content state to readiness: Waiting means not ready, and every other state means
     * ready.
     */
    internal fun updatePlayerReadySubject(newContentStateChange: PlayerEvent.ContentStateChange) {
        if (newContentStateChange.contentState === ContentState.Waiting) {
            markPlayerReady(false)
        } else {
            markPlayerReady(true)
        }
    }

    private val timelineEndedListener = object : EventListener<PlayerEvent.TimelineEnded> {
        // Records the end for the later Unloaded event. A looping item is treated as completed and
        // reset to NOT_STARTED at position 0 before the repeat is announced. A non-looping item
        // that is still Playing only gets a terminated event here.
        override fun on(timelineEnded: PlayerEvent.TimelineEnded) {
            logger.debug("TimelineEnded $timelineEnded")
            this@PrimeVideoPlayer.timelineEnded.set(true)

            if (isLoopMediaItem()) {
                sendPlaybackCompletedMetrics(ChangeReason.MEDIA_ITEM_END)
                setPlayRequestStatus(
                    currentPlayRequest,
                    PlayRequestStatus.NOT_STARTED,
                    0L,
                    Clock.now(),
                    -1f,
                    null,
                    ChangeReason.MEDIA_ITEM_END,
                    ControlSource.NONE
                )
                notifyRepeatingMediaItem()
            } else if (playerFeature.playbackState === PlaybackState.Playing) {
                sendPlaybackTerminatedMetrics(ChangeReason.MEDIA_ITEM_END, false, 0L, 0L, null)
            }
        }
    }

    /**
     * Only logs. The connection itself needs no setup.
     */
    override fun onConnect() {
        logger.info("Connected")
    }

    override fun onDisconnect() {
        // Disconnecting tears down the feature and cancels pending start subscriptions.
        logger.info("Disconnected")
        destroy(true)
    }

    /**
     * Volume changes are ignored.
     */
    override fun onCurrentVolumeChanged(volume: Float) {
    }

    /**
     * Queue changes need no handling in this player.
     */
    override fun onQueueChanged(oldIndex: Int, newIndex: Int, startChangesIndex: Int, numOldItems: Int, numNewItems: Int, changeReason: ChangeReason, controlSource : ControlSource ) {
    }

    /**
     * Accepts every URI, including null.
     */
    override fun canPlay(uri: Uri?): Boolean {
        return true
    }

    fun handleToggleMetrics(oldRequest: PlayRequest?, changeReason: ChangeReason) {
        // Only a TOGGLE with a previous request sends a streamed event for that request, using the
        // accumulated total, which is then reset.
        if (changeReason == ChangeReason.TOGGLE && oldRequest != null) {
            oldRequest.metricsSender.sendTrackStreamed(oldRequest.metricsHandler.metricsInfo, totalDurationPlayedSeconds,
                changeReason)
            resetMetricsDuration()
        }
    }

    override fun doPlay(changeReason: ChangeReason, controlSource : ControlSource, requestTime: Long) {
        // Entry point for play. It ensures a valid token and a usable network, then hands off to
        // startPlayback.
        logger.info("doPlay() - currentRequest: $currentPlayRequest")

        // Without a request the player only reports LOADING. Playback begins when doPlay is called
        // again.
        if (currentPlayRequest == null) {
            setPlayStatus(PlayStatus.LOADING, null, changeReason, controlSource  , requestTime)
            return
        }

        // Make sure we have a valid playback token. If not fetch one first and then start the playback flow
        if (!isValidPlaybackToken() && !isFetchingPlaybackToken) {
            // The flag is set before subscribing so that a re-entrant doPlay does not start a
            // second fetch.
            isFetchingPlaybackToken = true
            setPlayStatus(PlayStatus.LOADING, null, changeReason, controlSource  , requestTime)
            // The fetch runs on the io scheduler and the result is applied on the main thread.
            // If playback is still wanted and a request still exists, doPlay is re-entered, or,
            // when the fresh token still looks expired, playback starts without another fetch.
            Observable.create<GetPlaybackTokenResponse> { playbackTokenSubscriber ->
                playbackTokenSubscriber.onNext(fetchPlaybackToken())
                // fetchPlaybackToken returns the old response, possibly null, if the request
                // fails, so the subscriber still runs.
                playbackTokenSubscriber.onCompleted()
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { response ->
                    playbackTokenResponse = response
                    // Cleared on the main thread before any re-entry so that the recursive doPlay
                    // is not treated as still fetching.
                    isFetchingPlaybackToken = false
                    if (playStatus.shouldBePlaying() && currentPlayRequest != null) {
                        if (isValidPlaybackToken()) {
                            doPlay(changeReason, controlSource, requestTime)
                        } else if (!streamingProvider.isStreamingRestricted && NetworkInfoUtil.hasAnyInternetConnection()) {
                            startPlayback(changeReason, controlSource)
                        } else {
                            setStreamingError(requestTime, PlaybackException.PlaybackError.NetworkFailure)
                        }
                    }
                }
            // Nothing else happens until the fetch completes.
            return
        }

        // A restricted setting or no connection produces NetworkFailure, which setStreamingError
        // may reclassify as StreamingVideoRestriction.
        if (!streamingProvider.isStreamingRestricted && NetworkInfoUtil.hasAnyInternetConnection()) {
            // The token is valid but a fetch is still running, so the status stays LOADING
            // instead of starting.
            if (isFetchingPlaybackToken) {
                setPlayStatus(PlayStatus.LOADING, null, changeReason, controlSource  , requestTime)
            } else {
                startPlayback(changeReason, controlSource)
            }
        } else {
            // Reached when streaming is restricted or no connection exists.
            setStreamingError(requestTime, PlaybackException.PlaybackError.NetworkFailure)
        }
    }

    @Synchronized
    open fun startPlayback(changeReason: ChangeReason, controlSource: ControlSource) {
        // Synchronized so that concurrent callers cannot interleave subscription replacement. It
        // resets the seek state and closes the current metrics span, with its checkpoint becoming
        // the new offset, before waiting for a config.
        logger.debug("AMDB startPlayback() changeReason: $changeReason controlSource: $controlSource")

        wasSeeking = false
        // For example, an offset of 10 and a checkpoint of 40 add 30 to the total and make the
        // offset 40.
        durationOffsetSeconds = computeDurationOffset()

        // Only one pending start may exist, so an earlier one is cancelled.
        configSetSubscription?.unsubscribe()
        // configSetSubject replays its latest value, so this fires at once if a config is already
        // set, and on the main thread.
        configSetSubscription = playerConfigObservable.subscribe { isConfigSet ->
            logger.debug("AMDB startPlayback() isConfigSet: $isConfigSet")
            logger.debug("AMDB playerFeature() $playerFeature and renderingConfig $videoRenderingConfig")
            // Captured before the ready wait because the systemUiFlags of this config are reused
            // if the player goes to the background.
            val renderingConfig = videoRenderingConfig

            if (isConfigSet) {
                val request = currentPlayRequest
                val mediaItem = request?.mediaItem
                val pid = mediaItem?.getMediaItemId(MediaItemId.Type.PID)
                // The PID is the title to load. Without a request, media item or PID it is null.
                val videoPlayingPID = if (request != null && mediaItem != null && (pid != null)) {
                    pid.id
                } else {
                    null
                }

                // Resumes in place only for a PLAY_PAUSE of the same title whose content is Ready
                // and Paused. Any other case loads the content again.
                if (changeReason === ChangeReason.PLAY_PAUSE &&
                    contentConfig?.titleId == videoPlayingPID &&
                    playerFeature.contentState === ContentState.Ready &&
                    playerFeature.playbackState === PlaybackState.Paused
                ) {
                    // Attempting to resume paused playback
                    logger.debug("AMDB calling playerFeature.play() ; threadId: ${Thread.currentThread().id}")
                    playerFeature.play()
                } else if (currentPlayRequest != null) {
                    // With no token response an empty token is passed.
                    val playbackToken = playbackTokenResponse?.playbackToken ?: ""
                    if (videoPlayingPID == null) {
                        // This returns from this emission only. updatePlayStatus and the
                        // unsubscribe below are skipped, so the subscription stays alive for the
                        // next config emission.
                        return@subscribe
                    }
                    // Loading starts from the saved checkpoint, or 0 when the request has none.
                    val startPosition = request?.positionTracker?.checkpointPosition ?: 0
                    contentConfig = ContentConfigData(
                        playbackToken,
                        videoPlayingPID,
                        startPosition
                    )

                    // A request that has already started goes to BUFFERING, and a fresh one goes
                    // to PREPARING.
                    setPlayRequestStatus(
                        request,
                        if (request?.playRequestStatus?.hasStarted() == true)
                            PlayRequestStatus.BUFFERING
                        else
                            PlayRequestStatus.PREPARING,
                        positionMillis,
                        Clock.now(),
                        -1f,
                        null,
                        changeReason,
                        controlSource
                    )

                    contentConfig?.let { cc ->
                        playerReadySubscription?.unsubscribe()
                        // Delivered on the computation scheduler, so start runs off the main
                        // thread.
                        playerReadySubscription = playerReadyObservable.subscribe { isReady ->
                            logger.debug("AMDB calling playerReadySubscription isPlayerReady = $isReady ; threadId: ${Thread.currentThread().id}")

                            if (isReady) {
                                // Readiness is cleared before start so that another true emission
                                // cannot start twice. A later non-Waiting content state sets it
                                // true again.
                                markPlayerReady(false)
                                logger.debug("AMDB 3) calling playerFeature.start() ; threadId: ${Thread.currentThread().id}")
                                // In the background a surface-less AUDIO_ONLY config is built,
                                // keeping the captured systemUiFlags or -1 when there are none.
                                if (!isForeground) {
                                    videoRenderingConfig = PlayerUtil.createRenderingConfig(
                                        com.amazon.video.sdk.player.SurfaceHandlingMode.AUDIO_ONLY,
                                        null,
                                        null,
                                        renderingConfig?.systemUiFlags?.toInt() ?: -1,
                                        true)
                                }
                                // Records the config actually used, which setPVParentViewUpdate
                                // checks later.
                                startRenderingConfig = videoRenderingConfig
                                videoRenderingConfig?.let { rc ->
                                    playerFeature.start(cc, rc)
                                }
                                // A one-shot wait, cancelled after the start.
                                playerReadySubscription?.unsubscribe()
                            }
                        }
                    }
                }

                // The subscription is dropped so that later config emissions do not start the same
                // request again.
                updatePlayStatus(changeReason, controlSource)
                configSetSubscription?.unsubscribe()

            } else if (playerFeature is NoOpPrimeVideoFeaturePlayer &&
                (videoRenderingConfig == null ||
                         videoRenderingConfig?.parentView == null)
            ) {
                // No real feature and no parent view exist, so a default config is built. Its
                // markPlayerConfigSet(true) re-enters this subscriber with true.
                setDefaultPVPlayerConfig()
            }
        }
    }


    private fun setDefaultPVPlayerConfig() {
        // Uses the default feature configs with no rendering view. It registers the listeners and
        // then releases both waits in startPlayback.
        playerConfigData =
            PlayerConfigData(
                context,
                featureConfigs,
                AdditionalPlayerConfigs(true),
            )
        logger.debug("AMDB setDefaultPVPlayerConfig SDK.getPlayerFeature() ; threadId: ${Thread.currentThread().id}")
        playerFeature = pvPlayerSdk.getPlayerFeature(playerConfigData)
        registerPlayerListeners()
        markPlayerConfigSet(true)
        markPlayerReady(true)
    }

    /**
     * Builds a new object on each read. It enables the video preview asset feature with default
     * settings and leaves the playlist and stream configs null.
     */
    private val featureConfigs: FeatureConfigs
        get() = object : FeatureConfigs {
            override val videoPreviewAsset: VideoPreviewAssetFeatureConfig?
                get() = object : VideoPreviewAssetFeatureConfig {}

            override val playlist: PlaylistFeatureConfig?
                get() = null

            override val stream: StreamFeatureConfig?
                get() = null
        }

    override fun doPause(willResumeImmediately: Boolean, changeReason : ChangeReason, controlSource: ControlSource) {
        // When willResumeImmediately is true the feature keeps running and only metrics and status
        // are updated. Otherwise the feature is paused and pending start subscriptions are
        // cancelled, so a late config or ready emission cannot restart it.
        wasSeeking = false
        if (!willResumeImmediately) {
            logger.debug("AMDB calling playerFeature.pause() ; threadId: ${Thread.currentThread().id}")
            playerFeature.pause()
            playerReadySubscription?.unsubscribe()
            configSetSubscription?.unsubscribe()
        }

        val request = currentPlayRequest
        request?.let {
            // Every pause with a request closes the metrics span. Switching players or toggling
            // also sends a streamed event when the position is past 0.
            sendPlaybackTerminatedMetrics(changeReason, false, 0, 0, null)
            if (changeReason === ChangeReason.SWITCHING_PLAYERS || changeReason === ChangeReason.TOGGLE) {
                if (positionMillis > 0)
                    sendPlaybackStreamedMetrics(changeReason)
            }
        }

        // Only a request whose status should be playing moves to the paused counterpart from
        // onPause.
        if (request != null && request.playRequestStatus.shouldBePlaying()) {
            setPlayRequestStatus(
                request,
                request.playRequestStatus.onPause(),
                positionMillis,
                Clock.now(),
                -1f,
                null,
                changeReason,
                controlSource)
        }
    }

    override fun setIndex(startIndex: Int, shouldPlay: Boolean, changeReason: ChangeReason, controlSource: ControlSource, requestTime: Long) {
        // The shouldPlay flag is ignored. Selecting an index always leaves the player USER_PAUSED.
        setCurrentIndex(startIndex, null, changeReason, requestTime)
        setPlayStatus(PlayStatus.USER_PAUSED, null, changeReason, controlSource, requestTime)
    }

    override fun seek(positionMillis: Long, changeReason: ChangeReason, controlSource: ControlSource) {
        // The old checkpoint is read before the tracker is overwritten so that the scrub metrics
        // get both ends. Any exception in the sequence is logged and not rethrown.
        try {
            val oldPositionMillis = currentPlayRequest.positionTracker?.checkpointPosition ?: 0
            lastSeekPosition = positionMillis
            setPlayRequestStatus(
                currentPlayRequest,
                currentPlayRequest.playRequestStatus.onSeek(),
                positionMillis,
                Clock.now(),
                -1f,
                null,
                changeReason,
                controlSource)
            currentPlayRequest?.positionTracker?.setPosition(positionMillis)
            playerFeature.seek(positionMillis)

            // Set after the SDK seek so that timeDataChangeListener treats the next position away
            // from the target as the end of the seek.
            wasSeeking = true
            sendTrackScrubMetrics(oldPositionMillis, positionMillis, changeReason)
            updatePlayStatus(changeReason, controlSource)
        } catch (exception: Exception) {
            logger.error("Exception when calling playerFeature.seek(). $exception")
        }
    }

    fun trackPlayAssetForPosition(positionMillis: Long) {
        // The image arrives later through videoPreviewEventListener. Exceptions, including a
        // missing preview feature, are only logged.
        try {
            playerFeature.videoPreviewAssetFeature.requestVideoPreviewAsset(positionMillis)
        } catch (exception: Exception) {
            logger.error("Exception when calling requestVideoPreviewAsset. $exception")
        }
    }

    fun setTrickPlayListener(trickPlayListener: TrickPlayListener) {
        // Replaces any previous listener.
        this.trickPlayListener = trickPlayListener
    }

    override fun terminate(request: PlayRequest?, changeReason: ChangeReason, controlSource: ControlSource, requestTime: Long) {
        // Skip metrics are read before super.terminate changes the request state, and completion
        // metrics are sent after it.
        handleSkipWhileInitialBufferingMetrics(request)
        super.terminate(request, changeReason, controlSource, requestTime)
        sendPlaybackCompletedMetrics(changeReason)
    }

    private fun handleSkipWhileInitialBufferingMetrics(request: PlayRequest?) {
        // A request terminated while still PREPARING gets an initiated event followed by a
        // terminated event with NEXT, so a skip during initial buffering is counted.
        if (request != null && request.playRequestStatus == PlayRequestStatus.PREPARING) {
            sendPlayBackInitiatedMetrics(request)
            sendPlaybackTerminatedMetrics(ChangeReason.NEXT, false, 0, 0, null)
        }
    }

    private fun sendPlayBackInitiatedMetrics(request: PlayRequest?) {
        if (request != null) {
            val mtsEventFactory = playbackConfig.mtsEventFactory
            val metricsInfo = request.metricsHandler.metricsInfo
            // The delay runs from the MEDIA_ITEM_KNOWN event to now.
            val initialPlaybackDelay =
                Clock.now() - getTimeMediaItemKnown(metricsInfo)
            val initiatedEvent = mtsEventFactory.createStreamingInitiatedEvent(
                metricsInfo,
                null,
                initialPlaybackDelay,
                0,
                ChangeReason.NEXT)
            request.metricsSender.sendMetricsEvent(initiatedEvent)
        }
    }

    /**
     * Reads the live feature. Before a config exists the no-op feature answers.
     */
    val contentState: ContentState?
        get() = playerFeature.contentState

    val playbackState: PlaybackState?
        get() = playerFeature.playbackState

    /**
     * Exposes the latest token response, which is null before the first fetch.
     */
    fun getPlaybackTokenResponse(): GetPlaybackTokenResponse? {
        return playbackTokenResponse
    }

    fun addOnPlaybackStartedListener(onPlaybackStarted: ((Unit) -> Unit)) {
        // Add and remove are not synchronized, so callers should use them from the thread that
        // triggers playback starts.
        onPlaybackStartedListeners.add(onPlaybackStarted)
    }

    fun removeOnPlaybackStartedListener(onPlaybackStarted: ((Unit) -> Unit)) {
        onPlaybackStartedListeners.remove(onPlaybackStarted)
    }

    private fun setPVParentViewUpdate(pvRenderingConfig: RenderingConfig?) {
        // The config is always stored for future starts. It is applied to the live feature unless
        // it equals the feature's current config and the last start was not audio-only, so
        // returning from the background still reattaches the surface.
        videoRenderingConfig = pvRenderingConfig

        pvRenderingConfig?.let { rc ->
            if (rc == playerFeature.renderingConfig &&
                startRenderingConfig?.surfaceHandlingMode != com.amazon.video.sdk.player.SurfaceHandlingMode.AUDIO_ONLY) {
                logger.debug("AMDB ignoring any changes, since the new view is the same as the old ${Thread.currentThread().id}")
                return // Ignoring any changes, since the new view is the same as the old
            }

            logger.debug("AMDB calling SDK.changeParentView(); threadId: ${Thread.currentThread().id}")
            playerFeature.renderingConfig = rc
        }
    }

    fun setPlayerConfig(
        playerConfig: PlayerConfigData,
        renderingConfig: RenderingConfig?
    ) {
        // With no real feature, a new one is created. destroy(false) keeps pending start
        // subscriptions alive so they can use it. With a real feature, only the stored config
        // changes, and it is used at the next rebuild.
        if (playerFeature is NoOpPrimeVideoFeaturePlayer) {
            destroy(false)
            playerConfigData = playerConfig
            logger.debug("AMDB calling SDK.getPlayerFeature() ; threadId: ${Thread.currentThread().id}")
            playerFeature = pvPlayerSdk.getPlayerFeature(playerConfigData!!)
            registerPlayerListeners()
        } else {
            playerConfigData = playerConfig
        }
        setPVParentViewUpdate(renderingConfig)
        // Supplying a config always counts as going to the foreground.
        setPlayerVisibility(/* isForeground */ true)
        // These emissions release any startPlayback waiting for a config or for readiness.
        markPlayerConfigSet(true)
        markPlayerReady(true)
    }

    /**
     * Records whether the player is in the foreground and allows seeking when it is
     * or when the player supports recreating the video track.
     *
     * @param isForeground true for foreground and false for background.
     */
    @Synchronized
    fun setPlayerVisibility(isForeground: Boolean) {
        // Seeking stays allowed in the background only when the feature supports recreating the
        // video track.
        logger.debug("AMDB calling SDK.setPlayerVisibility($isForeground) ; threadId: ${Thread.currentThread().id}")

        this.isForeground = isForeground
        toggleCanSeek(playerFeature.isVideoTrackRecreationSupported || isForeground)
    }

    private fun toggleCanSeek(canSeek: Boolean) {
        // Affects only the current request's media item, and does nothing without one.
        currentPlayRequest?.mediaItem?.setCanSeekOverride(canSeek)
    }

    fun destroy(unsubscribePlaybackObservers: Boolean) {
        // Listeners are removed before the feature is destroyed so that no events from it reach
        // the handlers afterwards.
        logger.debug("AMDB calling playerFeature.destroy() ; threadId: ${Thread.currentThread().id}")

        unregisterPlayerListeners()
        // With false, pending start subscriptions survive and can use the next feature created by
        // setPlayerConfig.
        if (unsubscribePlaybackObservers) {
            configSetSubscription?.unsubscribe()
            playerReadySubscription?.unsubscribe()
        }
        videoRenderingConfig = null
        playerFeature.destroy()
        playerFeature = NoOpPrimeVideoFeaturePlayer()
        // The config flag goes false, so the next startPlayback waits for a new config or builds a
        // default one.
        markPlayerConfigSet(false)
    }

    fun showCaptions(value: Boolean) {
        // The previous value is read before the change so that the metrics can tell whether the
        // state toggled. When there are no timed-text streams, the show call is skipped but
        // metrics are still attempted.
        val previousValue = isShowingCaptions
        logger.debug("AMDB calling playerFeature.setTimedTextConfig() ; threadId: ${Thread.currentThread().id}")

        playerFeature.streamFeature.setTimedTextConfig(timedTextConfigData)
        logger.debug("AMDB calling playerFeature.showCaptions($value) ; threadId: ${Thread.currentThread().id}")

        playerFeature.streamFeature.timedTextStreams?.showCaptions(value)
        sendCaptionsToggleMetrics(previousValue, value)
    }

    /**
     * A new observeOn is made on each read, and every subscriber gets emissions on the main
     * thread.
     */
    private val playerConfigObservable: Observable<Boolean>
        get() = configSetSubject.observeOn(AndroidSchedulers.mainThread())

    fun markPlayerConfigSet(isSet: Boolean) {
        // BehaviorSubject keeps this value for subscribers that arrive later.
        configSetSubject.onNext(isSet)
    }

    /**
     * Uses the computation scheduler, so readiness handlers and the start call run off the main
     * thread.
     */
    @get:Synchronized
    val playerReadyObservable: Observable<Boolean>
        get() = playerReadySubject.observeOn(Schedulers.computation())

    @Synchronized
    fun markPlayerReady(isReady: Boolean) {
        logger.debug("AMDB markPlayerReady $isReady ; threadId: ${Thread.currentThread().id}")
        // Synchronized so that emissions from different threads reach the subject one at a time.
        playerReadySubject.onNext(isReady)
    }

    fun hasCaptions(): Boolean {
        // A null or empty stream list counts as no captions. While RENDERING that case also sends
        // a captions event with both values false.
        val streams = playerFeature.streamFeature.timedTextStreams?.streams
        val isEmpty = streams == null || streams.isEmpty()
        if (isEmpty && playStatus == PlayStatus.RENDERING) {
            sendCaptionsToggleMetrics(false, false)
        }
        return !isEmpty
    }

    val isShowingCaptions: Boolean
        get() = playerFeature.streamFeature.timedTextStreams?.isShowingCaptions ?: false

    private fun setStreamingError(requestTime: Long, playbackError: PlaybackException.PlaybackError, pvPlaybackError: PlaybackError? = null) {
        // Every streaming error is recoverable at the media-item level with auto-retry. When
        // present, the SDK error code becomes the description.
        logger.error("Streaming error stopping playback - internalPlaybackError: $playbackError videoPlaybackError = $pvPlaybackError")

        val config = PlaybackException.Config(
            PlaybackException.Recoverability.MEDIA_ITEM
        ).autoRetry(true)
        var exception: PlaybackException
        if (pvPlaybackError != null) {
            config.description(pvPlaybackError.errorCode.toString())
        }
        // A network failure with a live connection is reported as StreamingVideoRestriction, and
        // without one as NetworkFailure. Both are wrapped in NetworkUnavailableException.
        if (playbackError == PlaybackException.PlaybackError.NetworkFailure) {
            // Infer if restriction in the current internet connectivity
            config.playbackError(if (NetworkInfoUtil.hasAnyInternetConnection())
                PlaybackException.PlaybackError.StreamingVideoRestriction
            else
                PlaybackException.PlaybackError.NetworkFailure)

            exception = NetworkUnavailableException(config)
        } else {
            config.playbackError(playbackError)
            exception = VideoPlaybackException(config)
        }

        if (currentPlayRequest != null) {
            setPlayRequestStatus(
                currentPlayRequest,
                currentPlayRequest.playRequestStatus.onError(),
                currentPlayRequest.positionTracker.currentPosition,
                Clock.now(),
                -1f,
                exception,
                ChangeReason.ERROR,
                null
            )
            // Error metrics are only sent when there is a current play request.
            sendStreamingErrorMetrics(exception)
        }

        // The player always ends USER_PAUSED with the exception, even without a request.
        setPlayStatus(PlayStatus.USER_PAUSED, exception, ChangeReason.ERROR, ControlSource.NONE, requestTime)
    }

    fun onConnectivityLost() {
        // Acts only while Playing. A paused player keeps its state.
        if (playerFeature.playbackState === PlaybackState.Playing) {
            setStreamingError(Clock.now(), PlaybackException.PlaybackError.NetworkFailure)
            logger.debug("AMDB calling playerFeature.pause() ; threadId: ${Thread.currentThread().id}")
            playerFeature.pause()
        }
    }

    fun isValidPlaybackToken(): Boolean {
        // A missing response or a missing expiration counts as invalid. The check uses the device
        // clock, so a wrong clock can make a fresh token look expired.
        val result = playbackTokenResponse?.expiration?.after(
            Calendar.getInstance().time) ?: false
        return result
    }

    private fun fetchPlaybackToken(): GetPlaybackTokenResponse? {
        // This blocks on the network, so callers run it off the main thread. It writes the field
        // and also returns it.
        val videoDeliveryProvider = VideoDeliveryProvider(videoDeliveryService)
        try {
            playbackTokenResponse = videoDeliveryProvider.getPlaybackToken(
                createPlaybackTokenRequest())
            logger.debug("Fetched new PlaybackToken")
            if (!isValidPlaybackToken()) {
                logger.warn("The fresh playbackToken seems to be not valid. This is likely a device date and Time issue. ")
            }
        } catch (ex: VolleyError) {
            logger.error("Failed fetching the Playback Token $ex")
            // On a Volley error the previous response, possibly null, stays in place and is
            // returned.
            setStreamingError(Clock.now(), PlaybackException.PlaybackError.VideoPlayerToken)
        }
        return playbackTokenResponse
    }

    private fun createPlaybackTokenRequest(): GetPlaybackTokenRequest {
        // Falls back to the global Playback instance's config when this player has none.
        val identification = playbackConfig?.clientIdentification ?: run{
            Playback.getInstance().playbackConfig.clientIdentification
        }

        val deviceToken = DeviceToken()
        deviceToken.deviceId = identification.deviceID
        deviceToken.deviceTypeId = identification.deviceTypeID

        val customerInfo = CustomerInfo()
        customerInfo.marketplaceId = identification.marketplaceID
        customerInfo.territoryId = identification.territoryID

        val tokenRequest = GetPlaybackTokenRequest()
        tokenRequest.customerInfo = customerInfo
        tokenRequest.customerId = identification.customerID
        tokenRequest.deviceToken = deviceToken
        return tokenRequest
    }

    private fun cacheNextVideo() {
        // Pre-caches only the item right after the current index. With no next request, or no PID
        // on it, nothing is cached.
        logger.debug("Caching next video")

        val nextPlayRequest = getPlayRequest(currentIndex + 1) ?: return

        pvPlayerSdk.localContentManagerFeature.cache(
            listOf(
                CacheContentConfigData(
                    ContentConfigData(
                        playbackTokenResponse?.playbackToken ?: "",
                        nextPlayRequest.mediaItem
                            ?.getMediaItemId(MediaItemId.Type.PID)
                            ?.id ?: return,
                        0,
                    ),
                    CacheConfigData(
                        CachePriority.HIGH,
                        TimeSpan.fromSeconds(600.0) // TimeSpan set to 10 mins for cache
                    ),
                    playerFeature.streamFeature.audioStreamPreferences
                )
            )
        )
    }

    fun cacheVideos(pidList: List<String>) {
        // With an invalid token the fetch runs in the background and caching happens on the main
        // thread. Caching happens even when the fetch failed, and then uses an empty token.
        if (!isValidPlaybackToken()) {
            ThreadUtils.postInBackground {
                val response = fetchPlaybackToken()

                ThreadUtils.postOnMainThread {
                    playbackTokenResponse = response
                    cachePIDs(pidList)
                }
            }
        } else {
            cachePIDs(pidList)
        }
    }

    /**
     * Requires playerConfigData to have been assigned. Otherwise the lateinit access throws
     * UninitializedPropertyAccessException. The rebuilt feature gets the rendering config that was
     * in use before the error.
     */
    @Synchronized
    private fun handlePlaybackErrors() {
        // The rendering config is saved first because destroy clears it. The rebuilt feature gets
        // it back.
        logger.debug("handlePlaybackErrors()")

        val renderingConfig = videoRenderingConfig
        destroy(true)
        setPlayerConfig(playerConfigData!!, renderingConfig)
    }

    private fun cachePIDs(pidList: List<String>) {
        // Builds one cache entry per PID, each starting at 0 with the current audio preferences.
        // An empty list passes an empty list to cache.
        pvPlayerSdk.localContentManagerFeature.cache(
            pidList
                .map {
                    ContentConfigData(
                            playbackTokenResponse?.playbackToken ?: "",
                            it,
                            0
                    )
                }
                .map {
                    CacheContentConfigData(
                            it,
                            CacheConfigData(
                                    CachePriority.HIGH,
                                    TimeSpan.fromSeconds(600.0) // Sets TimeSpan to 10 mins for cache
                            ),
                            playerFeature.streamFeature.audioStreamPreferences
                    )
                }
        )
    }

    fun setError(error: ConcurrencyException, reason: ChangeReason) {
        // Applies the error to whatever request is current.
        setError(currentPlayRequest, error, reason)
    }

    private fun setError(request: PlayRequest?, error: PlaybackException, reason: ChangeReason) {
        logger.warn("onError($request, $reason) - current request: $currentPlayRequest", error)

        // Errors for a request that is no longer current are ignored.
        if (request !== currentPlayRequest) return

        request?.let {
            setPlayRequestStatus(
                request,
                request.playRequestStatus.onError(),
                request.positionTracker.currentPosition,
                Clock.now(),
                -1f,
                error,
                reason,
                null
            )
        }

        // All play requests are removed, so the queue is empty after an error.
        removeAllPlayRequests()

        setPlayStatus(PlayStatus.USER_PAUSED, error, reason, null, Clock.now())
    }

    private fun onPlaybackStarted() {
        // Position 0 means a fresh start, reported as MEDIA_ITEM_LOADED. Any other position is
        // reported as PLAY_PAUSE.
        setPlaybackInitiated()
        val changeReason = if (isPlaybackInitiated)
            ChangeReason.MEDIA_ITEM_LOADED
        else
            ChangeReason.PLAY_PAUSE
        setPlayStatus(PlayStatus.RENDERING, null, changeReason, ControlSource.NONE, Clock.now())
        setPlayRequestStatusOnPlaybackStarted(changeReason, ControlSource.NONE)

        // Listeners run after the status changes and before metrics are sent.
        onPlaybackStartedListeners
            .forEach { callback ->
                callback(Unit)
            }

        // After a seek the start metrics have already gone out from sendTrackScrubMetrics.
        if (!wasSeeking) {
            sendStartPlaybackMetrics(changeReason)
        }
    }

    /**
     * Set the PlayRequestStatus to [PlayRequestStatus.RENDERING] (if needed).
     */
    fun setPlayRequestStatusOnPlaybackStarted(changeReason: ChangeReason, controlSource: ControlSource){
        // The guard prevents repeated RENDERING transitions from duplicate start signals.
        if (currentPlayRequest?.playRequestStatus != PlayRequestStatus.RENDERING) {
            setPlayRequestStatus(
                currentPlayRequest,
                PlayRequestStatus.RENDERING,
                currentPlayRequest.positionTracker?.currentPosition ?: 0,
                Clock.now(),
                -1f,
                null,
                changeReason,
                controlSource )
        }
    }
    private fun setPlayRequestStatusOnPlaybackResumedAfterSeek(){
        // The end of a seek is reported as a TIME_SEEK from APP_UI, and the seek state is cleared.
        setPlayRequestStatusOnPlaybackStarted(ChangeReason.TIME_SEEK, ControlSource.APP_UI)
        updatePlayStatus(ChangeReason.TIME_SEEK, ControlSource.APP_UI)
        wasSeeking = false
    }

    private fun computeDurationOffset(): Long {
        // Closes the span from the current offset to the checkpoint and returns the checkpoint as
        // the new offset. For example, offset 10 and checkpoint 40 give durationSeconds 30 and add
        // 30 to the total. A checkpoint of 5 gives 0 and adds nothing.
        val playPosition = if (currentPlayRequest != null && currentPlayRequest.positionTracker != null) {
            currentPlayRequest.positionTracker.checkpointPosition
        } else {
            0
        }
        if (durationOffsetSeconds < playPosition) {
            durationSeconds = playPosition - durationOffsetSeconds
            totalDurationPlayedSeconds += durationSeconds
        } else {
            durationSeconds = 0
        }
        return playPosition
    }

    private fun getResumedPlaybackDelay(info: MetricsInfo): Long {
        // Measures from the latest EXPECTED event to the latest PLAYING event. For example, 1000
        // and 1350 give 350. A missing event, or PLAYING before EXPECTED, gives 0.
        val playbackPlaying: Long = getTimePlaybackPlaying(info)
        val playbackExpected: Long = getTimePlaybackExpected(info)
        return if (playbackPlaying != 0L && playbackExpected != 0L && playbackExpected <= playbackPlaying) {
            playbackPlaying - playbackExpected
        } else {
            0
        }
    }

    private fun getInitialPlaybackDelay(info: MetricsInfo): Long {
        // Measures from the first MEDIA_ITEM_KNOWN event to the latest PLAYING event, and gives 0
        // when either is missing or out of order.
        val mediaItemKnown = getTimeMediaItemKnown(info)
        val playerPlaying = getTimePlaybackPlaying(info)
        return if (mediaItemKnown != 0L && playerPlaying != 0L && mediaItemKnown <= playerPlaying) {
            playerPlaying - mediaItemKnown
        } else {
            0
        }
    }

    private fun getTimeMediaItemKnown(info: MetricsInfo): Long {
        // Returns the first matching event time, or 0 when there is none.
        return info.eventsSnapshot.stream()
            .filter { event -> event.eventType === PlaybackEventType.EVENT_MEDIA_ITEM_KNOWN }
            .map { obj: MetricsEvent -> obj.eventTimeMillis }
            .findFirst()
            .orElse(0L)
    }

    private fun getTimePlaybackPlaying(info: MetricsInfo): Long {
        // Scans backwards so that the most recent PLAYING event wins. Returns 0 when there is
        // none.
        val iterator = info.eventsSnapshot.listIterator(info.eventsSnapshot.size)
        while (iterator.hasPrevious()) {
            val document = iterator.previous()
            if (document.eventType === PlaybackEventType.EVENT_PLAYBACK_PLAYING) {
                return document.eventTimeMillis
            }
        }
        return 0L
    }

    private fun getTimePlaybackExpected(info: MetricsInfo): Long {
        // Scans backwards for the most recent EXPECTED event. Returns 0 when there is none.
        val iterator = info.eventsSnapshot.listIterator(info.eventsSnapshot.size)
        while (iterator.hasPrevious()) {
            val document = iterator.previous()
            if (document.eventType === PlaybackEventType.EVENT_PLAYBACK_EXPECTED) {
                return document.eventTimeMillis
            }
        }
        return 0L
    }

    private fun sendTrackScrubMetrics(prevSeekPosition: Long, currentSeekPosition: Long, changeReason: ChangeReason) {
        // The terminated event in seek mode closes the span at the old position. Seeking to 0 from
        // a later position also sends a streamed event. Exceptions are only logged.
        try {
            sendPlaybackTerminatedMetrics(
                changeReason, true, prevSeekPosition, currentSeekPosition, null)
            if (prevSeekPosition > 0 && currentSeekPosition == 0L) {
                sendPlaybackStreamedMetrics(changeReason)
            }
            if (playStatus !== PlayStatus.USER_PAUSED) {
                // Start metrics are skipped while the user has paused playback.
                setPlaybackInitiated()
                sendStartPlaybackMetrics(changeReason)
            }
        } catch (exception: java.lang.Exception) {
            logger.error("Exception when sending Track Scrub Start Metrics. $exception")
        }
    }

    private fun sendStreamingErrorMetrics(playbackException: PlaybackException) {
        // The network provider is refreshed so that the error event carries the current connection
        // type.
        setMTSNetworkProvider()
        sendPlaybackTerminatedMetrics(
            ChangeReason.ERROR, false, 0, 0, playbackException)
    }

    private fun sendCaptionsToggleMetrics(previousValue: Boolean, newValue: Boolean) {
        // Sent only with a current request, and only when playback was initiated from position 0
        // or the value actually changed.
        try {
            if (currentPlayRequest != null && (isPlaybackInitiated || previousValue != newValue)) {
                val mtsEventFactory = playbackConfig.mtsEventFactory
                val metricsInfo = currentPlayRequest.metricsHandler.metricsInfo
                val captionsToggleEvent = mtsEventFactory.createPlaybackStateEvent(
                    metricsInfo, null, positionMillis, newValue)
                currentPlayRequest.metricsSender.sendMetricsEvent(captionsToggleEvent)
            }
        } catch (exception: java.lang.Exception) {
            logger.error("Exception when sending Captions Toggle metrics. $exception")
        }
    }

    private fun sendStartPlaybackMetrics(changeReason: ChangeReason) {
        try {
            if (currentPlayRequest != null) {
                val metricsSender = currentPlayRequest.metricsSender
                val mtsEventFactory = playbackConfig.mtsEventFactory
                val metricsInfo = currentPlayRequest.metricsHandler.metricsInfo
                setMTSNetworkProvider()
                // Playback initiated from 0, or a RESTART, produces an initiated event with the
                // initial delay. Anything else produces a resumed event with the resumed delay and
                // the current position.
                val playbackStartEvent: MTSEvent = if (isPlaybackInitiated || changeReason == ChangeReason.RESTART) {
                    mtsEventFactory.createStreamingInitiatedEvent(
                        metricsInfo,
                        null,
                        getInitialPlaybackDelay(metricsInfo),
                        0,
                        changeReason
                    )
                } else {
                    mtsEventFactory.createStreamingResumedEvent(
                        metricsInfo,
                        null,
                        getResumedPlaybackDelay(metricsInfo),
                        0,
                        positionMillis,
                        changeReason
                    )
                }
                metricsSender.sendMetricsEvent(playbackStartEvent)
            }
        } catch (exception: java.lang.Exception) {
            logger.error("Exception when sending playback Start Metrics. $exception")
        }
    }

    private fun sendPlaybackCompletedMetrics(changeReason: ChangeReason) {
        // Nothing is sent at position 0. A terminated event goes out only while Playing and not
        // for NEW_SOURCE. The streamed event always follows.
        try {
            if (positionMillis != 0L) {
                if (playerFeature.playbackState == PlaybackState.Playing &&
                    changeReason !== ChangeReason.NEW_SOURCE) {
                    sendPlaybackTerminatedMetrics(changeReason, false, 0, 0, null)
                }
                sendPlaybackStreamedMetrics(changeReason)
            }
        } catch (exception: java.lang.Exception) {
            logger.error("Failed sending Terminated Metrics $exception")
        }
    }

    private fun resetMetricsDuration() {
        // Starts a fresh measurement from position 0.
        durationOffsetSeconds = 0
        totalDurationPlayedSeconds = 0
    }

    private fun sendPlaybackStreamedMetrics(changeReason: ChangeReason) {
        // Sends the accumulated total for the current request, then resets the counters. Nothing
        // happens without a request.
        val request = currentPlayRequest
        if (request != null) {
            request.metricsSender.sendTrackStreamed(request.metricsHandler.metricsInfo, totalDurationPlayedSeconds, changeReason)
            resetMetricsDuration()
        }
    }

    private fun sendPlaybackTerminatedMetrics(
        changeReason: ChangeReason,
        isSeeking: Boolean,
        prevSeekPosition: Long,
        currentSeekPosition: Long,
        exception: PlaybackException?
    ) {
        // In seek mode the span from the offset to the old position is added, and the offset jumps
        // to the new position. For example, offset 10 and a seek from 50 to 120 give a duration of
        // 40, add 40 to the total and make the offset 120.
        if (isSeeking) {
            durationSeconds = prevSeekPosition - durationOffsetSeconds
            totalDurationPlayedSeconds += durationSeconds
            durationOffsetSeconds = currentSeekPosition
        } else {
            durationOffsetSeconds = computeDurationOffset()
        }

        val request = currentPlayRequest
        if (request != null) {
            val metricsInfo = currentPlayRequest.metricsHandler.metricsInfo
            // Error events report the checkpoint position. Normal events report the just-closed
            // span in durationSeconds.
            if (exception != null) {
                val metricsSender: MTSMetricsSender = currentPlayRequest.metricsSender
                val errorEvent = playbackConfig.mtsEventFactory.createStreamingTerminatedEvent(
                    metricsInfo,
                    null,
                    0,
                    0,
                    currentPlayRequest.positionTracker?.checkpointPosition ?: 0,
                    0,
                    0,
                    0f,
                    ChangeReason.ERROR,
                    exception,
                    currentPlayRequest?.positionTracker?.checkpointPosition ?: 0)
                metricsSender.sendMetricsEvent(errorEvent)
            } else {
                val metricsSender = currentPlayRequest.metricsSender
                metricsSender.sendStreamingTerminated(
                    metricsInfo,
                    null,
                    0,
                    0,
                    durationSeconds,
                    0,
                    0,
                    0f,
                    changeReason,
                    currentPlayRequest.positionTracker?.checkpointPosition ?: 0)
            }
        }
    }

    private fun setPlaybackInitiated() {
        // True only when the position is exactly 0.
        isPlaybackInitiated = positionMillis == 0L
    }

    private fun setMTSNetworkProvider() {
        val factory = playbackConfig?.mtsEventFactory
        // Only a DefaultMTSEventFactory accepts a network provider. Any other factory is left
        // unchanged.
        if (factory is DefaultMTSEventFactory) {
            (factory as DefaultMTSEventFactory).setNetworkProvider(buildMTSNetworkProvider())
        }
    }

    private fun buildMTSNetworkProvider(): NetworkProvider {
        // Reports WIFI when Wi-Fi is connected, and UNKNOWN in every other case, including
        // cellular.
        var networkProvider = NetworkProvider.UNKNOWN
        if (NetworkInfoUtil.isWifiConnected()) {
            networkProvider = NetworkProvider.WIFI
        }
        return networkProvider
    }

    internal fun registerPlayerListeners() {
        // The same listener objects are registered on each new feature. unregisterPlayerListeners
        // must remove them before the feature changes.
        playerFeature.on(PlayerEvent.PlaybackStateChange::class.java, playbackStateChangeListener)
        playerFeature.on(PlayerEvent.ContentStateChange::class.java, contentStateChangeListener)
        playerFeature.on(PlayerEvent.TimeDataChange::class.java, timeDataChangeListener)
        playerFeature.on(PlayerEvent.PlayerError::class.java, playerErrorListener)
        playerFeature.on(PlayerEvent.ContentError::class.java, contentErrorListener)
        playerFeature.on(PlayerEvent.TimelineChange::class.java, timelineChangeListener)
        playerFeature.on(PlayerEvent.TimelineEnded::class.java, timelineEndedListener)
        // The preview feature may be absent, in which case no preview listener is registered.
        playerFeature.videoPreviewAssetFeature?.on(VideoPreviewAssetEvent.VideoPreviewChange::class.java, videoPreviewEventListener)
    }

    internal fun unregisterPlayerListeners() {
        // Mirrors registerPlayerListeners and also runs against the no-op feature when destroy is
        // called before any config.
        playerFeature.off(PlayerEvent.PlaybackStateChange::class.java, playbackStateChangeListener)
        playerFeature.off(PlayerEvent.ContentStateChange::class.java, contentStateChangeListener)
        playerFeature.off(PlayerEvent.TimeDataChange::class.java, timeDataChangeListener)
        playerFeature.off(PlayerEvent.PlayerError::class.java, playerErrorListener)
        playerFeature.off(PlayerEvent.ContentError::class.java, contentErrorListener)
        playerFeature.off(PlayerEvent.TimelineChange::class.java, timelineChangeListener)
        playerFeature.off(PlayerEvent.TimelineEnded::class.java, timelineEndedListener)
        playerFeature.videoPreviewAssetFeature?.off(VideoPreviewAssetEvent.VideoPreviewChange::class.java, videoPreviewEventListener)
    }

    /**
     * Tracks this instance's own token fetch. Read and written from more than one thread, which
     * is why it is volatile.
     */
    @Volatile
    private var isFetchingPlaybackToken = false

    companion object
}

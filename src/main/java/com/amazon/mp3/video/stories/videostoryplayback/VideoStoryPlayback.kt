/*
 * Plays a queue of video-story requests through one shared video player and reports streaming
 * metrics for each item. Callers fill the queue with setVideoQueue, supply TextureViews through a
 * VideoScreenCallback, and move between items with playQueuePosition. The player calls back into
 * onContentLoading, onContentReady, onPlaybackStarted, onPlaybackPositionChanged and
 * onPlaybackFinished. These callbacks update shared timing fields and forward events to registered
 * callbacks on the foreground handler. The metric senders read the same fields, so an item's
 * terminated and streamed events must be sent before playQueuePosition resets them, and each call
 * that starts the player first needs audio focus.
 */
package com.amazon.mp3.video.stories.videostoryplayback

import DrateNo.v1_0.VideoStoryContent

import android.view.TextureView

import com.amazon.mp3.video.stories.TransferSpeedManager
import com.amazon.mp3.video.stories.VideoChangeReason
import com.amazon.mp3.video.stories.VideoPlaybackMetricEvent
import com.amazon.mp3.video.stories.VideoPlaybackState
import com.amazon.mp3.video.stories.VideoStoryFragment
import com.amazon.mp3.video.stories.VideoStoryPlaybackProvider
import com.amazon.mp3.video.stories.VideoType
import com.amazon.mp3.video.stories.metrics.UIClickEvents
import com.amazon.mp3.video.stories.metrics.VideoPlayerMetricsHandler
import com.amazon.mp3.video.stories.playback.PlaybackRequest
import com.amazon.music.media.playback.impl.AudioFocusManager
import com.amazon.music.metrics.mts.event.types.EntityIdType
import com.amazon.music.metrics.mts.event.types.EntityType
import com.amazon.music.metrics.mts.event.types.ResumeReason
import com.amazon.music.metrics.mts.event.types.TerminationReason
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageSubType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.platform.data.ConnectionType
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.NetworkInfoProvider
import com.amazon.music.skyfire.core.template.Handlers
import com.google.android.exoplayer2.ExoPlaybackException

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

@Suppress("TooManyFunctions")
class VideoStoryPlayback(val fragment: VideoStoryFragment) : VideoPlayer.Callback {

    /**
     * The provider is handed this object as the player callback, so player events arrive in the
     * override methods below; the cast throws if the provider returns any other player type.
     */
    private val videoPlayer: VideoPlayerImpl =
        VideoStoryPlaybackProvider.getPlayer(fragment.requireContext(), this) as VideoPlayerImpl
    private var content: VideoStoryContent? = null
    private val metricsHandler: VideoPlayerMetricsHandler by lazy {
        VideoPlayerMetricsHandler(fragment.requireContext())
    }
    /**
     * Lazy, but init touches it at once, so in practice it is created during construction.
     */
    private val audioFocusManager: AudioFocusManager by lazy {
        AudioFocusManager(fragment.requireContext())
    }

    // List of all videos to play
    private val videoQueue: MutableList<PlaybackRequest> = mutableListOf()

    // List of objects that will receive callbacks of updates.
    private val positionCallbacks: MutableSet<PositionCallback> = Collections.newSetFromMap(ConcurrentHashMap())
    private var videoScreenCallback: VideoScreenCallback? = null
    /**
     * Concurrent-backed sets let callbacks be added or removed while a forEach over them is
     * running, without a ConcurrentModificationException.
     */
    private val contentStateCallbacks: MutableSet<ContentStateCallback> =
        Collections.newSetFromMap(ConcurrentHashMap())
    /**
     * Null until onPlaybackStarted and reset to null by playQueuePosition; non-null marks
     * buffering as rebuffering, and it is the base of durationPlayed.
     */
    private var playbackStartedTime: Long? = null

    // Current position of video in queue
    private var currentIndex = -1

    // Signals that the next playback start is a new video
    private var newPlayback = true
    /**
     * Set together with currentIndex in playQueuePosition; resumePlaybackAfterConnectionRestored
     * re-prepares this position.
     */
    private var currentQueuePosition = -1
    /**
     * Set by onPlaybackFinished and cleared only when a new playback starts, so pause stops
     * sending terminated metrics after an item ends.
     */
    private var playbackFinished = false

    private val MEDIA_PLAYER_NAME = "EXO_PLAYER"
    private var startingIndex = 0
    /**
     * Seek target used when playback is rebuilt after the connection returns.
     */
    private var currentStoryProgress = 0
    /**
     * Set by playQueuePosition and prepareQueue, whereas getCurrentRequest reads the queue at
     * currentIndex; before the first playQueuePosition, currentIndex is -1, so only this field
     * holds the prepared request.
     */
    private var currentRequest: PlaybackRequest? = null
    /**
     * Last position reported by the player; cleared only in sendVideoStreamedMetrics when
     * resetCurrentItemProgress is set.
     */
    private var currentItemProgress: Long = 0

    /**
     * Time from request to the first loading signal, carried into the init duration reported by
     * onPlaybackStarted.
     */
    private var playbackInitDuration = 0L

    /**
     * Restarted on each request and again when loading begins, so it measures request-to-start
     * time and then buffering time.
     */
    private var playbackRequestedTime: Long = 0

    /**
     * Raised by a terminated event for next, previous or finished, and consumed by the next
     * streamed event, so terminated must be sent before streamed.
     */
    private var resetCurrentItemProgress: Boolean = false
    var firstPlaybackStarted: Boolean = false
    /**
     * Value frozen and returned by durationPlayed while the item is paused or stopped by an error.
     */
    private var lastPlayedDuration = 0L
    /**
     * Set by an ExoPlaybackException and cleared by onContentReady.
     */
    private var isPlaybackPausedDueToError = false
    private var transferSpeedManager = TransferSpeedManager.get(fragment.requireContext(), videoPlayer)
    private val resetProgressTerminationReasons = setOf(
        TerminationReason.USER_NEXT,
        TerminationReason.USER_PREV,
        TerminationReason.TRACK_FINISHED
    )

    /**
     * Pause, duck, stop and any focus change all pause playback; onSystemNormal resumes only if
     * the item was not marked PAUSED.
     */
    private val audioFocusListener: AudioFocusManager.Listener = object : AudioFocusManager.Listener {
        override fun onSystemPause() {
            pause(VideoChangeReason.ENTER_BACKGROUND)
        }

        override fun onSystemDuck() {
            pause(VideoChangeReason.ENTER_BACKGROUND)
        }

        override fun onSystemNormal() {
            // PAUSED is set by a user pause in togglePlaying or by onSystemStop, so focus
            // returning after either does not restart playback.
            if (getCurrentRequest()?.playbackStatus == VideoPlaybackState.PAUSED) {
                return
            }
            playIfInForeground()
        }

        // Pauses whatever the hasAudioFocus value is.
        override fun onAudioFocusChanged(hasAudioFocus: Boolean) {
            pause(VideoChangeReason.ENTER_BACKGROUND)
        }

        override fun onSystemStop() {
            // Because the status is PAUSED before pause runs, the terminated event inside pause
            // gets the stored lastPlayedDuration from durationPlayed.
            getCurrentRequest()?.playbackStatus = VideoPlaybackState.PAUSED
            pause(VideoChangeReason.ENTER_BACKGROUND)
        }
    }

    private var loadingStartedTime: Long = 0

    /**
     * Position, finish and new-start events, always delivered through the foreground handler.
     */
    interface PositionCallback {
        fun onPlaybackPositionChanged(queuePosition: Int, playbackPosition: Long)
        fun onPlaybackFinished()
        fun onNewPlaybackStarted()
    }

    interface VideoScreenCallback {
        fun getTextureView(queuePosition: Int): TextureView?
    }

    interface ContentStateCallback {
        fun onContentLoading()

        fun onContentReady()
    }

    /**
     * Registers for focus changes and stamps both clocks so the first loading and start signals
     * measure from construction; the player starts paused and unmuted.
     */
    init {
        audioFocusManager.setLocalPlayback(true)
        audioFocusManager.setAudioWillPlay(true)
        audioFocusManager.addListener(audioFocusListener)
        loadingStartedTime = System.currentTimeMillis()
        playbackRequestedTime = System.currentTimeMillis()
        videoPlayer.pause()
        toggleMute(false)
    }

    /**
     * Does nothing without audio focus. For NEXT or PREV it first closes the old item's metrics
     * (rebuffering, terminated, streamed), then resets timing, switches to the new index and
     * prepares its uri.
     */
    fun playQueuePosition(queuePosition: Int, changeReason: VideoChangeReason?) {
        if (!audioFocusManager.requestAudioFocus()) {
            return
        }
        if (changeReason == VideoChangeReason.NEXT || changeReason == VideoChangeReason.PREV) {
            if (isRebuffering()) {
                sendVideoStreamingRebufferingEvent(getStoryBufferingTime())
            }
            // A user pause already sent USER_STOP in togglePlaying, so a paused item is not
            // reported as terminated twice.
            if (getCurrentRequest()?.playbackStatus != VideoPlaybackState.PAUSED) {
                sendVideoPlaybackTerminatedMetrics(getTerminationReason(changeReason))
            }
            // Sent after terminated so the progress reset raised by USER_NEXT or USER_PREV applies
            // only once both events have reported the old progress.
            sendVideoStreamedMetrics()
        }
        playbackStartedTime = null
        playbackRequestedTime = System.currentTimeMillis()
        // An out-of-range position gives a null request and content, so the uri block is skipped
        // while the index still moves.
        currentRequest = videoQueue?.getOrNull(queuePosition)
        currentQueuePosition = queuePosition
        content = currentRequest?.content
        newPlayback = true
        currentIndex = queuePosition
        // Clears a stale PAUSED status so it neither freezes durationPlayed nor blocks
        // onSystemNormal for the new item.
        resetCurrentRequest()
        content?.uri()?.let {
            // The view is detached before preparing and the new position's view is attached
            // afterwards.
            videoPlayer.setContentView(null)
            videoPlayer.prepareQueueItem(queuePosition, it)
            videoPlayer.setContentView(getTextureView(queuePosition))
        }
    }

    fun setProgress(seekTo: Int) {
        currentStoryProgress = seekTo
    }

    fun isPlaying(): Boolean = videoPlayer.isPlaying()

    /**
     * Rebuilds the current item at the stored seek point and marks the resume as SYSTEM_START,
     * which onPlaybackStarted reports in its resumed event; play is called only if isPlaying
     * already reports true.
     */
    fun resumePlaybackAfterConnectionRestored() {
        content?.uri()?.let {
            videoPlayer.setContentView(null)
            videoPlayer.prepareQueueItem(currentQueuePosition, it)
            videoPlayer.setContentView(getTextureView(currentQueuePosition))
            videoPlayer.seekPosition(currentStoryProgress)
            playbackRequestedTime = System.currentTimeMillis()
            currentRequest?.resumeReason = ResumeReason.SYSTEM_START
            if (isPlaying()) {
                play()
            }
        }
    }

    /**
     * Without audio focus the player is left as it is.
     */
    fun play() {
        if (!audioFocusManager.requestAudioFocus()) {
            return
        }
        videoPlayer.play()
    }

    fun playIfInForeground() {
        if (fragment.isActivityInForeground()) play()
    }

    /**
     * Sends a terminated event only if the story is actually playing in the foreground, e.g.
     * ENTER_BACKGROUND while playing gives USER_STOP, and a second pause sends nothing.
     */
    fun pause(changeReason: VideoChangeReason) {
        if (isStoryPlayingInForeground(changeReason)) {
            sendVideoPlaybackTerminatedMetrics(getTerminationReason(changeReason))
        }
        videoPlayer.pause()
    }

    /**
     * The pause branch reports USER_STOP and marks the item PAUSED. The play branch logs the tap
     * before checking focus, so the click is recorded even when focus is refused.
     */
    fun togglePlaying(reason: VideoChangeReason) {
        if (isPlaying()) {
            if (reason == VideoChangeReason.PLAY_PAUSE) {
                sendUIClickEvent(ActionType.PAUSE, InteractionType.TAP)
            }
            sendVideoPlaybackTerminatedMetrics(TerminationReason.USER_STOP)
            videoPlayer.pause()
            // Cleared so a later start does not add this delay into its init duration in
            // onPlaybackStarted.
            fragment.apiDelay = 0L
            currentRequest?.playbackStatus = VideoPlaybackState.PAUSED
        } else {
            if (reason == VideoChangeReason.PLAY_PAUSE) {
                sendUIClickEvent(ActionType.PLAY, InteractionType.TAP)
            }
            if (!audioFocusManager.requestAudioFocus()) {
                return
            }
            currentRequest?.resumeReason = ResumeReason.USER_START
            playbackRequestedTime = System.currentTimeMillis()
            play()
            currentRequest?.playbackStatus = VideoPlaybackState.PLAYING
        }
    }

    private fun getTextureView(queuePosition: Int): TextureView? {
        videoScreenCallback ?: return null
        return videoScreenCallback?.getTextureView(queuePosition)
    }

    /**
     * Appends to the existing queue; on the first fetch it also prepares the starting item without
     * attaching a view or playing.
     */
    fun setVideoQueue(videoQueue: List<PlaybackRequest>?, firstFetch: Boolean) {
        videoQueue?.let {
            this.videoQueue?.addAll(it)
        }

        if (firstFetch) {
            prepareQueue()
        }
    }


    private fun prepareQueue() {
        playbackRequestedTime = System.currentTimeMillis()
        newPlayback = true
        currentRequest = videoQueue?.getOrNull(startingIndex)
        val content = currentRequest?.content
        content?.uri()?.let {
            videoPlayer.prepareQueueItem(startingIndex, it)
        }

    }

    fun isPlaybackFinished(): Boolean {
        return playbackFinished
    }


    /**
     * Returns null for index -1 or any index beyond the queue.
     */
    fun getCurrentRequest(): PlaybackRequest? {
        return videoQueue?.getOrNull(currentIndex)
    }

    fun getVideoQueueSize(): Int {
        return videoQueue?.size ?: 0
    }

    fun setVideoScreenCallback(videoScreenCallback: VideoScreenCallback?) {
        this.videoScreenCallback = videoScreenCallback
    }

    fun getDuration(): Int = videoPlayer.duration


    fun removeVideoScreenCallback() {
        this.videoScreenCallback = null
    }

    fun addPositionCallback(positionCallback: PositionCallback) {
        positionCallbacks.add(positionCallback)
    }

    fun removePositionCallback(positionCallback: PositionCallback?) {
        positionCallback?.let { positionCallbacks.remove(it) }
    }

    fun addContentStateCallback(callback: ContentStateCallback) {
        contentStateCallbacks.add(callback)
    }

    fun removeContentStateCallback(callback: ContentStateCallback?) {
        callback?.let { contentStateCallbacks.remove(it) }
    }

    /**
     * The player callback is removed first so no events reach this object while the player shuts
     * down.
     */
    fun shutdown() {
        videoPlayer.removeCallback()
        videoPlayer.shutdown()
        audioFocusManager.removeListener(audioFocusListener)
        audioFocusManager.abandonAudioFocus()
    }

    /**
     * Init duration is the time since the request plus fragment.apiDelay plus the pre-loading
     * time, e.g. requested at 1000, now 1800, apiDelay 150, playbackInitDuration 200 gives 1150.
     * newPlayback chooses the initiated event for a new item and the resumed event otherwise.
     */
    override fun onPlaybackStarted() {
        val calculatedPlaybackInitDuration: Long =
            System.currentTimeMillis() - playbackRequestedTime + fragment.apiDelay + playbackInitDuration

        fragment.apiDelay = 0L
        playbackInitDuration = 0L
        playbackStartedTime = System.currentTimeMillis()
        currentRequest?.playbackStatus = VideoPlaybackState.PLAYING
        if (newPlayback) {
            newPlayback = false
            playbackFinished = false
            postNewPlaybackStartedUpdates(positionCallbacks)
            currentRequest?.let {
                metricsHandler.sendVideoStreamingInitiatedEvent(
                    VideoPlaybackMetricEvent.VIDEO_STREAMING_INITIATED.metricValue,
                    it,
                    calculatedPlaybackInitDuration,
                    VideoType.VIDEO_STORY,
                    MEDIA_PLAYER_NAME
                )
            }
        } else {
            currentRequest?.let {
                metricsHandler.sendVideoPlaybackResumedEvent(VideoPlaybackMetricEvent.VIDEO_STREAMING_RESUMED.metricValue,
                    it,
                    it.resumeReason ?: ResumeReason.UNKNOWN_START,
                    calculatedPlaybackInitDuration,
                    currentItemProgress, VideoType.VIDEO_STORY
                )
            }
        }
    }

    /**
     * Only ExoPlaybackException is reported. The error flag is set after both events, so they
     * still compute a fresh durationPlayed.
     */
    override fun onPlayerError(exception: Exception) {
        if (exception is ExoPlaybackException) {
            val errorMessage = "Error code ${exception.type}: ${exception.cause?.message}"
            sendVideoPlaybackTerminatedMetrics(TerminationReason.ERROR, errorMessage)
            sendVideoStreamedMetrics()
            isPlaybackPausedDueToError = true
        }
    }

    override fun onPlaybackPositionChanged(queuePosition: Int, playbackPosition: Long) {
        currentItemProgress = playbackPosition
        postPlaybackPositionUpdates(positionCallbacks, queuePosition, playbackPosition)
    }

    override fun onPlaybackFinished() {
        playbackFinished = true
        postPlaybackFinishedUpdates(positionCallbacks)
    }

    /**
     * Nothing is sent when durationPlayed is 0, e.g. the item never started; that early return
     * also skips the progress reset below.
     */
    fun sendVideoStreamedMetrics() {
        if (durationPlayed == 0L) return
        currentRequest?.let {
            metricsHandler.sendVideoPlaybackCompletedEvent(
                VideoPlaybackMetricEvent.VIDEO_STREAMED.metricValue,
                it,
                currentItemProgress,
                durationPlayed,
                videoPlayer.duration.toLong(),
                VideoType.VIDEO_STORY,
                MEDIA_PLAYER_NAME
            )
        }

        if (resetCurrentItemProgress) {
            currentItemProgress = 0L
            resetCurrentItemProgress = false
        }
    }

    fun sendVideoPlaybackTerminatedMetrics(terminationReason: TerminationReason, errorMessage: String = "") {
        // Falls back to the fragment's request when no request has been set here.
        val request = currentRequest?: fragment.getCurrentPlaybackRequest()
        request?.let {
            metricsHandler.sendVideoPlaybackTerminated(
                VideoPlaybackMetricEvent.VIDEO_STREAMING_TERMINATED.metricValue,
                getStoryBufferingTime(),
                currentItemProgress,
                durationPlayed,
                videoPlayer.duration.toLong(),
                errorMessage,
                terminationReason,
                it,
                VideoType.VIDEO_STORY,
                MEDIA_PLAYER_NAME
            )
        }

        // ERROR, USER_STOP and SYSTEM_STOP keep the progress, so a later resume reports from the
        // same point.
        if (resetProgressTerminationReasons.contains(terminationReason)) {
            resetCurrentItemProgress = true
        }
    }

    fun sendUIClickEvent(actionType: ActionType,
                         interactionType: InteractionType,
                         storyId: String? = null,) {

        // Uses the current item's asin, else storyId; nothing is sent if both are null.
        val asin = getCurrentRequest()?.asin ?: storyId
        asin?.let {
            UIClickEvents.sendUIClickMetrics(actionType,
                interactionType,
                PageType.NOW_PLAYING_VIDEO_STORY.name,
                PageSubType.UNAVAILABLE_UNAVAILABLE.name,
                it,
                EntityType.VIDEO.name,
                EntityIdType.ASIN.name)
        }
    }

    /**
     * Records request-to-loading time, then restarts the clock so buffering is measured from here,
     * e.g. requested at 1000 and loading at 1300 gives 300. The transfer-speed start time is set
     * only when a buffering run begins.
     */
    override fun onContentLoading() {
        playbackInitDuration = System.currentTimeMillis() - playbackRequestedTime
        playbackRequestedTime = System.currentTimeMillis()
        contentStateCallbacks.forEach { it.onContentLoading() }
        if (!videoPlayer.isBuffering) {
            transferSpeedManager.setBufferStartTime(playbackRequestedTime)}

        videoPlayer.isBuffering = true
    }

    /**
     * Time since loading began, or 0 when not buffering.
     */
    fun getStoryBufferingTime(): Long {
        return if (!videoPlayer.isBuffering) 0L else System.currentTimeMillis() - playbackRequestedTime
    }

    override fun onContentReady() {

        // Sent before isBuffering is cleared, because getStoryBufferingTime returns 0 once it is
        // false.
        if (isRebuffering()) {
            sendVideoStreamingRebufferingEvent(getStoryBufferingTime())
        }

        contentStateCallbacks.forEach { it.onContentReady() }
        isPlaybackPausedDueToError = false
        videoPlayer.isBuffering = false
        // Speed samples are dropped after each buffering run, so the next average covers only that
        // run.
        transferSpeedManager.transferSpeeds.clear()
    }

    /**
     * True only for buffering after the item has started; buffering before the first start counts
     * as initial load.
     */
    fun isRebuffering(): Boolean = videoPlayer.isBuffering && playbackStartedTime != null

    private fun isStoryPlayingInForeground(changeReason: VideoChangeReason): Boolean {
        return changeReason != VideoChangeReason.APP_IN_BACKGOUND
                && !isPlaybackFinished()
                && isPlaying()
    }

    /**
     * Milliseconds since the item started, or 0 before it starts; while paused or after an error
     * it returns the last computed value.
     */
    private val durationPlayed: Long
        get() {
            val currentRequest = getCurrentRequest()
            if (currentRequest?.playbackStatus == VideoPlaybackState.PAUSED || isPlaybackPausedDueToError) {
                return lastPlayedDuration
            }

            lastPlayedDuration = if (playbackStartedTime == null) 0
            else System.currentTimeMillis() - playbackStartedTime!!
            return lastPlayedDuration
        }

    fun updateTerminationReason(terminationReason: TerminationReason) {
        getCurrentRequest()?.terminationReason = terminationReason
    }

    fun getTerminationReasonIfAvailable(): TerminationReason? {
        return getCurrentRequest()?.terminationReason
    }

    /**
     * The callback set is read when the posted block runs, so callbacks removed before then are
     * skipped.
     */
    private fun postPlaybackPositionUpdates(
        callbacks: Set<PositionCallback>,
        queuePosition: Int,
        playbackPosition: Long
    ) {
        Handlers.getForeground().post {
            callbacks
                    .filterNotNull()
                    .forEach { it.onPlaybackPositionChanged(queuePosition, playbackPosition) }
        }
    }

    private fun postPlaybackFinishedUpdates(callbacks: Set<PositionCallback>) {
        Handlers.getForeground().post {
            callbacks
                    .filterNotNull()
                    .forEach { it.onPlaybackFinished() }
        }
    }

    private fun postNewPlaybackStartedUpdates(callbacks: Set<PositionCallback>) {
        Handlers.getForeground().post {
            callbacks
                    .filterNotNull()
                    .forEach { it.onNewPlaybackStarted() }
        }
    }

    /**
     * Maps how playback changed to a metric reason; any unlisted reason, such as APP_IN_BACKGOUND,
     * becomes SYSTEM_STOP.
     */
    private fun getTerminationReason(videoChangeReason: VideoChangeReason): TerminationReason {
        return when (videoChangeReason) {
            VideoChangeReason.PLAYBACK_INITIATED -> TerminationReason.TRACK_FINISHED
            VideoChangeReason.VIDEO_FINISHED -> TerminationReason.TRACK_FINISHED
            VideoChangeReason.PLAY_PAUSE -> TerminationReason.USER_STOP
            VideoChangeReason.CLOSE_PLAYER -> TerminationReason.USER_STOP
            VideoChangeReason.NEXT -> TerminationReason.USER_NEXT
            VideoChangeReason.PREV -> TerminationReason.USER_PREV
            VideoChangeReason.ENTER_BACKGROUND -> TerminationReason.USER_STOP
            else -> TerminationReason.SYSTEM_STOP
        }
    }

    /**
     * Requests can be played again, so status, resume reason and termination reason are cleared
     * before each new playback.
     */
    private fun resetCurrentRequest() {
        currentRequest?.let {
            // Reset fields that could have been set from prior playbacks of this video
            it.playbackStatus = null
            it.resumeReason = null
            it.terminationReason = null
        }
    }

    /**
     * Reports the buffering time with the average transfer speed over the buffering run and the
     * connection type.
     */
    fun sendVideoStreamingRebufferingEvent(storyBufferingTime: Long) {
        val request = currentRequest ?: fragment.getCurrentPlaybackRequest()

        request?.let {
            metricsHandler.sendVideoRebufferingRequiredEvent(
                storyBufferingTime,
                currentItemProgress,
                videoPlayer.duration.toLong(),
                it,
                MEDIA_PLAYER_NAME,
                transferSpeedManager.calculateAverageSpeedOverBufferingTime(),
                connectionSource,
                VideoType.VIDEO_STORY)
        }
    }

    /**
     * Returns "WIFI" only for a Wi-Fi connection; any other type, or a missing or differently
     * typed provider, gives "UNKNOWN".
     */
    val connectionSource: String
        get() {
            val provider = Providers.providerInstances.get(
                getOriginalClassName(NetworkInfoProvider::class)!!
            ) as? NetworkInfoProvider
            return when (provider?.getNetworkInfo()?.connectionType) {
                ConnectionType.WiFiConnection -> "WIFI"
                else -> "UNKNOWN"
            }
        }

    fun toggleMute(mute: Boolean) {
        videoPlayer.toggleMute(mute)
    }

}

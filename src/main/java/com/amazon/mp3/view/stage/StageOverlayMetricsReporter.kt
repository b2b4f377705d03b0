/*
 * Times how long the now-playing stage shows each overlay and sends UI content-view metric events
 * about it. One shared instance, obtained through the companion getter, is rebound to the current
 * context and lifecycle. It listens to resume, pause and destroy events, to overlay changes from
 * the injected state provider, and to play-state and playback events from the app-UI playback
 * controller. Each trigger closes the running interval by setting lastEndTime, adds lastEndTime
 * minus lastStartTime to timeSpentMap under the current overlay, and may then send an impression
 * event and clear the map. Start and stop dwell events are sent separately when the stage moves
 * into or out of overlays that count for dwell time.
 */
package com.amazon.mp3.view.stage

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.amazon.mp3.dagger.DaggerSubcomponents
import com.amazon.mp3.playback.activity.NowPlayingFragmentActivity
import com.amazon.mp3.playback.fragment.NowPlayingFragment
import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.mp3.view.stage.overlay.OverlaySelectionType
import com.amazon.mp3.view.stage.overlay.OverlayType
import com.amazon.mp3.view.stage.overlay.OverlayTypeStateProvider
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.MediaItemId
import com.amazon.music.media.playback.OnPlayStateChangedListener
import com.amazon.music.media.playback.OnPlaybackEventListener
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiContentViewEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContentName
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import javax.inject.Inject

/**
 * A class that reports metrics for the overlays on stage
 */
class StageOverlayMetricsReporter(context: Context?, lifecycle: Lifecycle?) : LifecycleObserver {

    /**
     * Filled by the injection in init; the overlay subscription in init is set up only when
     * injection has assigned it.
     */
    @Inject
    lateinit var overlayTypeStateProvider: OverlayTypeStateProvider
    private var context: Context? = context
    private var lifecycle: Lifecycle? = lifecycle
    /**
     * Only overlays in this list can produce an impression event in sendMetrics; CASTING and
     * PLAY_QUEUE time is still recorded in timeSpentMap but is never sent.
     */
    private val listOfOverlayToSendOverlayMetrics = listOf(
            OverlayType.ALBUM_ART,
            OverlayType.XRAY_FULLSCREEN,
            OverlayType.LYRICS_FULLSCREEN,
            OverlayType.LYRICS_PARTIAL,
            OverlayType.XRAY_PARTIAL)

    /**
     * While the current overlay is in this list, resume and pause send no start or stop dwell
     * event; a null current overlay is not in the list, so it does count.
     */
    private val listOfOverlayNotIncludedInDwellTime = listOf(
            OverlayType.XRAY_FULLSCREEN,
            OverlayType.LYRICS_FULLSCREEN,
            OverlayType.CASTING,
            OverlayType.PLAY_QUEUE)
    /**
     * Start and end of the interval being timed, in epoch milliseconds from
     * System.currentTimeMillis.
     */
    private var lastStartTime: Long = 0L

    private var lastEndTime: Long = 0L
    /**
     * Per overlay, first holds manual milliseconds and second holds automatic milliseconds; the
     * whole map is cleared after any impression event and by reset.
     */
    private var timeSpentMap = mutableMapOf<OverlayType, Pair<Long, Long>>()
    private var currentOverlay: OverlayType? = null
    /**
     * Decides which side of the timeSpentMap pair receives time and which content name is sent.
     */
    private var currentOverlaySelectionType: OverlaySelectionType? = null

    /**
     * Track whose ASIN becomes the event entity id; compared with the controller's current item to
     * detect a track change.
     */
    private var mediaItem: MediaItem? = null
    private val playbackController: ActionValidatedPlaybackController =
        PlaybackControllerProvider.getController(ControlSource.APP_UI)
    private val onPlayStateChangedListener = OnPlayStateChangedListener {
        val currentMediaItem = playbackController.currentMediaItem ?: return@OnPlayStateChangedListener
        // A null current item is ignored; on a new item, the interval is closed and sent before
        // mediaItem is updated, so the event still carries the previous track's id.
        if (currentMediaItem != mediaItem) {
            (this.context as? NowPlayingFragmentActivity)?.let {
                (it.currentFragment as? NowPlayingFragment)?.let { nowPlayingFragment ->
                    if (nowPlayingFragment.isResumed) {
                        // We reset the lastEndTime to the time that we get the track change
                        setEndTime()
                        reportEndMetrics()
                        sendMetrics()
                    }
                }
            }
            reset()
            // After a track change no overlay is timed until the provider reports one, because
            // reportEndMetrics records nothing for null.
            currentOverlay = null
            mediaItem = currentMediaItem
        }
    }

    /**
     * For the two event types checked here, timing is closed only while the fragment is resumed,
     * but sending and reset happen regardless, and unlike a track change currentOverlay is kept.
     */
    private val onPlaybackEventListener = OnPlaybackEventListener { eventType, _ ->
        if (eventType == 4 || eventType == 27) {
            (this.context as? NowPlayingFragmentActivity)?.let { nowPlayingFragmentActivity ->
                (nowPlayingFragmentActivity.currentFragment as? NowPlayingFragment)?.let {
                    if (it.isResumed) {
                        setEndTime()
                        reportEndMetrics()
                    }
                }
            }
            sendMetrics()
            reset()
            // Refreshed after sendMetrics so the event above still uses the previous item.
            mediaItem = playbackController.currentMediaItem
        }
    }

    init {
        // Must run before the isInitialized check so that check sees the injection result.
        DaggerSubcomponents.getNowPlayingComponent().inject(this)
        if (::overlayTypeStateProvider.isInitialized) {
            // observeForever has no lifecycle owner, so this subscription lasts as long as the
            // shared instance; null overlay values are skipped.
            overlayTypeStateProvider.currentOverlay.observeForever { it?.let { overlay -> onOverlayChanged(overlay) } }

            // Seeds the overlay from the provider's present value so time is attributed before any
            // change is published.
            overlayTypeStateProvider.currentOverlay.value?.let { currentOverlay = it }
            currentOverlaySelectionType = overlayTypeStateProvider.overlaySelectionType
        }

        // Seeding mediaItem keeps the first play-state callback for the same track from being
        // treated as a track change.
        mediaItem = playbackController.currentMediaItem

        playbackController.addOnPlayStateChangedListener(onPlayStateChangedListener)
        playbackController.addOnPlaybackEventListener(onPlaybackEventListener)
    }

    companion object {
        private var stageOverlayMetricsReporter: StageOverlayMetricsReporter? = null

        /**
         * Constructor arguments matter only on the first call; every call moves the observer off
         * the old lifecycle and onto the given one and replaces the context.
         */
        fun getStageOverlayMetricsReporter(
            context: Context?,
            lifecycle: Lifecycle?
        ): StageOverlayMetricsReporter {
            if (stageOverlayMetricsReporter == null) {
                stageOverlayMetricsReporter = StageOverlayMetricsReporter(context, lifecycle)
            }

            // Must come before setLifecycle, because removal works on the stored lifecycle and
            // then nulls it.
            stageOverlayMetricsReporter?.removeLifeCycleObserver()
            stageOverlayMetricsReporter?.setContext(context)
            stageOverlayMetricsReporter?.setLifecycle(lifecycle)
            stageOverlayMetricsReporter?.setLifeCycleObserver()

            return stageOverlayMetricsReporter
                ?: throw NullPointerException(
                    "null cannot be cast to non-null type com.amazon.mp3.view.stage.StageOverlayMetricsReporter"
                )
        }
    }

    fun setContext(context: Context?) {
        this.context = context
    }

    fun setLifecycle(lifecycle: Lifecycle?) {
        this.lifecycle = lifecycle
    }

    /**
     * Opens a new interval and refreshes the selection type; a start dwell event follows unless
     * the current overlay is excluded.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        // store fragment start time
        setStartTime(System.currentTimeMillis())
        currentOverlaySelectionType = overlayTypeStateProvider.overlaySelectionType

        // send start dwell time
        if (!listOfOverlayNotIncludedInDwellTime.contains(currentOverlay)) {
            sendDwellTimeMetrics(true)
        }
    }

    /**
     * Closes the interval, adds it to the map and sends it, then sends a stop dwell event unless
     * the current overlay is excluded.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        // report current time spent
        setEndTime(System.currentTimeMillis())
        reportEndMetrics()
        sendMetrics()

        if (!listOfOverlayNotIncludedInDwellTime.contains(currentOverlay)) {
            sendDwellTimeMetrics(false)
        }
    }

    /**
     * A manually selected overlay survives into the next owner the shared instance is bound to; an
     * automatic one is cleared.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        // an automatically selected overlay is not kept once the owner is destroyed
        if (currentOverlaySelectionType == OverlaySelectionType.Automatic) {
            currentOverlay = null
        }
    }

    /**
     * Timing runs only while the bound fragment is resumed; otherwise only the new overlay and
     * selection type are stored. Example: manual ALBUM_ART from 1000 to 4000 gives
     * timeSpentMap[ALBUM_ART] = (3000, 0), an event spanning 1000 to 4000 is sent, and the next
     * interval starts at 4000.
     */
    private fun onOverlayChanged(overlayType: OverlayType) {
        (context as? NowPlayingFragmentActivity)
            ?.let { it.currentFragment as? NowPlayingFragment }
            ?.takeIf { it.isResumed }
            ?.let {
                val currentTime = System.currentTimeMillis()
                setEndTime(currentTime)
                reportEndMetrics()
                // Re-reporting the same overlay adds the elapsed time to the map but sends
                // nothing, so time keeps accumulating.
                if (currentOverlay != overlayType) {
                    sendMetrics()
                }
                setStartTime(currentTime)

                // Start is sent when moving from an excluded overlay to a counted one, stop on the
                // reverse; a null previous overlay sends neither.
                if (listOfOverlayNotIncludedInDwellTime.contains(currentOverlay) &&
                    !listOfOverlayNotIncludedInDwellTime.contains(overlayType)
                ) {
                    sendDwellTimeMetrics(true)
                } else if (currentOverlay != null &&
                    !listOfOverlayNotIncludedInDwellTime.contains(currentOverlay) &&
                    listOfOverlayNotIncludedInDwellTime.contains(overlayType)
                ) {
                    sendDwellTimeMetrics(false)
                }
            }
        currentOverlay = overlayType
        // Updated after reporting, so the closed interval is recorded under the selection type in
        // force while it was shown.
        currentOverlaySelectionType = overlayTypeStateProvider.overlaySelectionType
    }

    /**
     * Adds the elapsed time to the map without sending, then restarts from the same instant so no
     * time is lost or counted twice.
     */
    fun onConfigurationChanged() {
        setEndTime()
        reportEndMetrics()
        setStartTime(lastEndTime)
    }

    private fun setStartTime(currentSystemTime: Long) {
        lastStartTime = currentSystemTime
    }

    private fun setEndTime(currentSystemTime: Long = System.currentTimeMillis()) {
        lastEndTime = currentSystemTime
    }

    /**
     * Only ALBUM_ART, XRAY_PARTIAL and LYRICS_PARTIAL are split by selection type; the other
     * listed overlays always add to the manual side, and null adds nothing.
     */
    private fun reportEndMetrics() {
        when (currentOverlay) {
            OverlayType.ALBUM_ART -> {
                if (currentOverlaySelectionType == OverlaySelectionType.Automatic) {
                    timeSpentMap[OverlayType.ALBUM_ART] =
                        makeNewPairWithNewTimes(timeSpentMap[OverlayType.ALBUM_ART], true)
                } else {
                    timeSpentMap[OverlayType.ALBUM_ART] =
                        makeNewPairWithNewTimes(timeSpentMap[OverlayType.ALBUM_ART], false)
                }
            }
            OverlayType.XRAY_PARTIAL -> {
                if (currentOverlaySelectionType == OverlaySelectionType.Automatic) {
                    timeSpentMap[OverlayType.XRAY_PARTIAL] =
                        makeNewPairWithNewTimes(timeSpentMap[OverlayType.XRAY_PARTIAL], true)
                } else {
                    timeSpentMap[OverlayType.XRAY_PARTIAL] =
                        makeNewPairWithNewTimes(timeSpentMap[OverlayType.XRAY_PARTIAL], false)
                }
            }
            OverlayType.XRAY_FULLSCREEN -> {
                timeSpentMap[OverlayType.XRAY_FULLSCREEN] =
                    makeNewPairWithNewTimes(timeSpentMap[OverlayType.XRAY_FULLSCREEN], false)
            }
            OverlayType.LYRICS_PARTIAL -> {
                if (currentOverlaySelectionType == OverlaySelectionType.Automatic) {
                    timeSpentMap[OverlayType.LYRICS_PARTIAL] =
                        makeNewPairWithNewTimes(timeSpentMap[OverlayType.LYRICS_PARTIAL], true)
                } else {
                    timeSpentMap[OverlayType.LYRICS_PARTIAL] =
                        makeNewPairWithNewTimes(timeSpentMap[OverlayType.LYRICS_PARTIAL], false)
                }
            }
            OverlayType.LYRICS_FULLSCREEN -> {
                timeSpentMap[OverlayType.LYRICS_FULLSCREEN] =
                    makeNewPairWithNewTimes(timeSpentMap[OverlayType.LYRICS_FULLSCREEN], false)
            }
            OverlayType.CASTING -> {
                timeSpentMap[OverlayType.CASTING] =
                    makeNewPairWithNewTimes(timeSpentMap[OverlayType.CASTING], false)
            }
            OverlayType.PLAY_QUEUE -> {
                timeSpentMap[OverlayType.PLAY_QUEUE] =
                    makeNewPairWithNewTimes(timeSpentMap[OverlayType.PLAY_QUEUE], false)
            }
            else -> {
                // No metrics for other current overlay values
            }
        }
    }

    /**
     * Example: pair (3000, 500), interval 2000, automatic gives (3000, 2500); a null pair with the
     * same input gives (0, 2000).
     */
    private fun makeNewPairWithNewTimes(
        pair: Pair<Long, Long>?,
        isAutomaticPreview: Boolean
    ): Pair<Long, Long> {
        val timeChange = lastEndTime - lastStartTime
        if (pair == null) {
            return if (isAutomaticPreview) {
                Pair(0L, timeChange)
            } else {
                Pair(timeChange, 0L)
            }
        } else {
            return if (isAutomaticPreview) {
                Pair(pair.first, pair.second + timeChange)
            } else {
                Pair(pair.first + timeChange, pair.second)
            }
        }
    }

    /**
     * The map totals are not put into the event; they only gate it, and the event's bounds are the
     * last interval's lastStartTime and lastEndTime.
     */
    private fun sendMetrics() {
        val contentName = getContentNameFromOverlayType(
            currentOverlay,
            currentOverlaySelectionType == OverlaySelectionType.Automatic
        )

        if (currentOverlay in listOfOverlayToSendOverlayMetrics &&
            timeSpentMap[currentOverlay] != null
        ) {
            MetricsLogger.sendEvent(
                UiContentViewEvent.clientEventBuilder()
                    .withContentName(contentName)
                    .withPageType(PageType.NOW_PLAYING_STAGE.metricValue)
                    .withEntityId(mediaItem?.getMediaItemId(MediaItemId.Type.ASIN)?.id.toString())
                    .withEntityType(EntityType.TRACK)
                    .withEntityIdType(EntityIdType.ASIN)
                    .withImpressionTimestamp(lastStartTime)
                    .withImpressionEndTimestamp(lastEndTime)
                    .build()
            )
            // Clears totals for every overlay, including ones never sent.
            timeSpentMap.clear()
        }
    }

    /**
     * Carries no timestamps, only the start or stop content name and the current track id.
     */
    fun sendDwellTimeMetrics(sendStart: Boolean) {
        val contentName = if (sendStart) {
            ContentName.NOW_PLAYING_STAGE_START
        } else {
            ContentName.NOW_PLAYING_STAGE_STOP
        }
        MetricsLogger.sendEvent(
            UiContentViewEvent.clientEventBuilder()
                .withContentName(contentName)
                .withPageType(PageType.NOW_PLAYING_STAGE.metricValue)
                .withEntityId(mediaItem?.getMediaItemId(MediaItemId.Type.ASIN)?.id.toString())
                .withEntityType(EntityType.TRACK)
                .withEntityIdType(EntityIdType.ASIN)
                .build()
        )
    }

    /**
     * Returns null for CASTING, PLAY_QUEUE and null; those overlays are kept out of sendMetrics by
     * the list check.
     */
    private fun getContentNameFromOverlayType(
        overlayType: OverlayType?,
        isAutomaticPreview: Boolean
    ): ContentName? {
        return when (overlayType) {
            OverlayType.ALBUM_ART ->
                if (isAutomaticPreview) ContentName.ALBUM_ART_VIEWED_PREVIEW
                else ContentName.ALBUM_ART_VIEWED_MANUAL
            OverlayType.XRAY_PARTIAL ->
                if (isAutomaticPreview) ContentName.XRAY_VIEWED_PREVIEW
                else ContentName.XRAY_VIEWED_MANUAL
            OverlayType.XRAY_FULLSCREEN -> ContentName.XRAY_VIEWED_FULLSCREEN
            OverlayType.LYRICS_PARTIAL ->
                if (isAutomaticPreview) ContentName.LYRICS_VIEWED_PREVIEW
                else ContentName.LYRICS_VIEWED_MANUAL
            OverlayType.LYRICS_FULLSCREEN -> ContentName.LYRICS_VIEWED_FULLSCREEN
            else -> null
        }
    }

    /**
     * Sets start and end to the same instant, so a later report before a new start adds zero.
     */
    private fun reset() {
        // Restart timing from now and drop the collected times
        val currentTime = System.currentTimeMillis()
        setEndTime(currentTime)
        setStartTime(currentTime)
        timeSpentMap.clear()
    }

    /**
     * Runs on the same destroy event as onDestroy; with the context gone, the overlay and playback
     * handlers skip timing until the getter rebinds one.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun resetContextAndLifecycle() {
        context = null
        removeLifeCycleObserver()
    }

    private fun removeLifeCycleObserver() {
        // Nulling the lifecycle makes a repeated removal a no-op.
        lifecycle?.removeObserver(this)
        lifecycle = null
    }

    /**
     * Adds nothing when no lifecycle is bound.
     */
    private fun setLifeCycleObserver() {
        lifecycle?.addObserver(this)
    }
}

/*
 * Wraps a PlaybackController and forwards most calls to it unchanged, adding rules around
 * skipping, action visibility and lyrics timing. Skip-next requests go through skipNextForResult,
 * which sends ad metrics, notifies the skip-limit classes and maps the inner controller's
 * ActionAvailability to an ActionResult; plain skipNext takes the same path. canDisplayAction
 * combines the current item's own visibility answer, when it has one, with the controller's
 * capability checks. Lyrics listeners share one list guarded by lock, and a self-reposting
 * runnable feeds them the playback position every 50 ms while any remain.
 */
package com.amazon.mp3.playback.playbackcontrol.impl

import android.os.Handler
import androidx.media.VolumeProviderCompat
import com.amazon.mp3.casting.CastingUtil
import com.amazon.mp3.cloudqueue.metrics.CloudQueueUIMetricsManager
import com.amazon.mp3.cloudqueue.sequencer.AdMediaItem
import com.amazon.mp3.cloudqueue.sequencer.InterludeMediaItem
import com.amazon.mp3.cloudqueue.sequencer.PlaybackControlVisibilityQueryable
import com.amazon.mp3.playback.playbackcontrol.ActionResult
import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController
import com.amazon.mp3.playback.playbackcontrol.OnLyricsLineUpdateListener
import com.amazon.mp3.skiplimit.SkipLimitController
import com.amazon.mp3.skiplimit.SkipLimitControllerProvider
import com.amazon.mp3.skiplimit.impl.SkipLimitProviderImpl
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.RunnableDebouncer
import com.amazon.music.media.playback.ActionAvailability
import com.amazon.music.media.playback.ChangeReason
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaCollectionInfo
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.OnMetadataChangedListener
import com.amazon.music.media.playback.OnPlayStateChangedListener
import com.amazon.music.media.playback.OnPlaybackErrorListener
import com.amazon.music.media.playback.OnPlaybackEventListener
import com.amazon.music.media.playback.PlayStatus
import com.amazon.music.media.playback.Playback
import com.amazon.music.media.playback.PlaybackAttributes
import com.amazon.music.media.playback.PlaybackController
import com.amazon.music.media.playback.PlayerCapabilities
import com.amazon.music.media.playback.RepeatMode
import java.util.EnumSet

/**
 * Holds no playback state of its own: its only state is the lyrics listener list, its lock and the
 * lazily built debouncer, and every other value is read from controller on each call.
 */
class ActionValidatedPlaybackControllerImpl constructor(private val controller: PlaybackController) : ActionValidatedPlaybackController {
    /**
     * Registered lyrics listeners in insertion order; it is only read or changed while holding
     * lock, and an empty list is what stops the polling loop.
     */
    private val mOnLyricsLineUpdateListeners: MutableList<OnLyricsLineUpdateListener> = ArrayList()
    /**
     * Lazy, so the Handler is built on the thread of the first post, which is the first
     * addOnLyricsLineUpdateListener call; Handler() binds to that thread's Looper, so the lyrics
     * runnable runs on that thread and that thread must have a Looper.
     */
    private val mRunnableDebouncer by lazy { RunnableDebouncer(Handler())}
    /**
     * Guards mOnLyricsLineUpdateListeners across add, remove and the polling runnable.
     */
    private val lock = Any()

    override fun getController(): PlaybackController {
        return controller
    }

    /**
     * Uses the skip-limit controller from SkipLimitControllerProvider; the overload below takes
     * one as an argument instead.
     */
    override fun skipNextForResult(): ActionResult {
        return skipNextForResult(SkipLimitControllerProvider.controller)
    }

    /**
     * Reports the outcome as an ActionResult rather than throwing; controller.skipNext runs only
     * on the interlude and AVAILABLE paths.
     */
    fun skipNextForResult(skipLimitController: SkipLimitController): ActionResult {
        // The ad-skip metric is sent before any availability check, so it is recorded even when
        // the skip is then rejected.
        if (controller.getCurrentMediaItem() is AdMediaItem) {
            CloudQueueUIMetricsManager.get().sendAdSkipClickingEvent(controller.getCurrentMediaItem() as AdMediaItem)
        }

        // Runs on every skip attempt, including interludes and rejected skips, before the outcome
        // is known.
        SkipLimitProviderImpl.onSkip()
        // Interlude skips bypass the availability check and never reach
        // skipLimitController.onUserNext, so they are not counted against the limit.
        if (controller.getCurrentMediaItem() is InterludeMediaItem)
        {
            Log.debug(TAG, "Interludes are always skippable and don't count towards limit.")
            controller.skipNext()
            return ActionResult.OK
        }

        // AVAILABLE skips and returns OK; a skip-limit or content-type block returns
        // REJECTED_SHOULD_UPSELL; UNAVAILABLE and any other value return REJECTED without
        // skipping.
        when (controller.getSkipNextAvailability()) {
            ActionAvailability.AVAILABLE -> {
                Log.debug(TAG, "Skip next action accepted.")
                Log.debug(TAG, "number of skips remaining: " + SkipLimitProviderImpl.getCount())
                controller.skipNext()

                // Reached only after an accepted skip, so rejected attempts never call onUserNext.
                skipLimitController.onUserNext()
                return ActionResult.OK
            }
            ActionAvailability.UNAVAILABLE_SKIP_LIMIT, ActionAvailability.UNAVAILABLE_CONTENT_TYPE -> {
                Log.debug(TAG, "Skip next action was rejected. Should upsell.")
                return ActionResult.REJECTED_SHOULD_UPSELL
            }
            ActionAvailability.UNAVAILABLE -> {
                Log.debug(TAG, "Skip next action was rejected.")
                return ActionResult.REJECTED
            }
            else -> return ActionResult.REJECTED
        }
    }

    /**
     * The action strings are matched exactly and case-sensitively.
     */
    override fun canDisplayAction(action: String): Boolean {
        val mediaItem = controller.getCurrentMediaItem()
        // An item that can answer visibility itself takes priority: for NEXT and PREVIOUS its
        // answer is combined with controller checks, LOOP and SHUFFLE ignore the item, and any
        // other action is decided by the item alone.
        if (mediaItem is PlaybackControlVisibilityQueryable) {
            return when (action) {
                "NEXT" -> (mediaItem.canDisplay(action) && (canSkipNext() || getSkipNextAvailability() == ActionAvailability.UNAVAILABLE_SKIP_LIMIT))
                "PREVIOUS" -> (mediaItem.canDisplay(action) || canRestartItem())
                "LOOP" -> canLoop()
                "SHUFFLE" -> canShuffle()
                else -> mediaItem.canDisplay(action)
            }
        } else
        {
            // Each known action maps to a controller capability. NEXT stays visible at the skip
            // limit so a press reaches skipNextForResult and yields REJECTED_SHOULD_UPSELL:
            // canSkipNext false with UNAVAILABLE_SKIP_LIMIT gives true, while
            // UNAVAILABLE_CONTENT_TYPE gives false. PREVIOUS is also shown whenever casting.
            when (action) {
                "NEXT" -> return (canSkipNext() || getSkipNextAvailability() == ActionAvailability.UNAVAILABLE_SKIP_LIMIT)
                "PREVIOUS" -> return (canSkipPrevious() || canRestartItem() || CastingUtil.isCasting())
                "RATE_TRACK" -> return canRateCurrentItem()
                "LOOP_ONE" -> return canLoopOne()
                "LOOP" -> return canLoop()
                "SHUFFLE" -> return canShuffle()
                "SCRUB_BACKWARD" -> return canSeek()
                "SCRUB_FORWARD" -> return canFastForward()
                else -> {
                    // An unknown action string is logged and hidden rather than thrown.
                    Log.error(TAG, "Unsupported action $action.")
                    return false
                }
            }
        }
    }

    override fun canSkipNext(): Boolean {
        return controller.canSkipNext()
    }

    /**
     * True only when the available repeat modes equal ALL_REPEAT_MODES exactly; a controller
     * offering only some of them reports no loop support.
     */
    fun canLoop(): Boolean {
        return controller.getAvailableRepeatModes().equals(RepeatMode.ALL_REPEAT_MODES)
    }

    /**
     * True when the modes equal either ALL_REPEAT_MODES or REPEAT_ONE_OR_NONE exactly; any other
     * set returns false.
     */
    fun canLoopOne(): Boolean {
        return (controller.getAvailableRepeatModes().equals(RepeatMode.ALL_REPEAT_MODES)
            || controller.getAvailableRepeatModes().equals(RepeatMode.REPEAT_ONE_OR_NONE))
    }

    override fun getAmountBuffered(): Long {
        return controller.getAmountBuffered()
    }

    override fun getSkipNextAvailability(): ActionAvailability {
        return controller.getSkipNextAvailability()
    }

    override fun getCurrentMediaItem(): MediaItem? {
        return controller.getCurrentMediaItem()
    }

    override fun removeOnPlaybackEventListener(onPlaybackEventListener: OnPlaybackEventListener?) {
        controller.removeOnPlaybackEventListener(onPlaybackEventListener)
    }

    override fun setShuffled(shuffled: Boolean) {
        controller.setShuffled(shuffled)
    }

    override fun shouldPauseWhenTaskRemoved(): Boolean {
        return controller.shouldPauseWhenTaskRemoved()
    }

    override fun getUnshuffledIndex(shuffledIndex: Int): Int {
        return controller.getUnshuffledIndex(shuffledIndex)
    }

    override fun getCurrentQueue(): MutableList<MediaItem> {
        return controller.getCurrentQueue()
    }

    override fun isLive(): Boolean {
        return controller.isLive()
    }

    override fun isStreaming(): Boolean {
        return controller.isStreaming()
    }

    override fun seek(positionMillis: Long, seekMode: Int) {
        controller.seek(positionMillis, seekMode)
    }

    override fun play() {
        controller.play()
    }

    override fun getCurrentPlaybackAttributes(): PlaybackAttributes {
        return controller.getCurrentPlaybackAttributes()
    }

    override fun getBestAvailablePlaybackAttributes(): PlaybackAttributes {
        return controller.getBestAvailablePlaybackAttributes()
    }

    override fun play(requestTimeMilliseconds: Long) {
        controller.play(requestTimeMilliseconds)
    }

    override fun skipToIndex(index: Int) {
        controller.skipToIndex(index)
    }

    override fun getAvailableRepeatModes(): EnumSet<RepeatMode> {
        return controller.getAvailableRepeatModes()
    }

    override fun canRateCurrentItem(): Boolean {
        return controller.canRateCurrentItem()
    }

    override fun togglePlaying() {
        controller.togglePlaying()
    }

    override fun getCurrentIndex(): Int {
        return controller.getCurrentIndex()
    }

    override fun getRepeatMode(): RepeatMode {
        return controller.getRepeatMode()
    }

    override fun canRateMediaItems(): Boolean {
        return controller.canRateMediaItems()
    }

    override fun getPlayStatus(): PlayStatus {
        return controller.getPlayStatus()
    }

    override fun normalSpeed() {
        controller.normalSpeed()
    }

    override fun getControlSource(): ControlSource {
        return controller.getControlSource()
    }

    override fun getPlayback(): Playback {
        return controller.getPlayback()
    }

    override fun canSkipToIndex(): Boolean {
        return controller.canSkipToIndex()
    }

    override fun addOnPlaybackEventListener(onPlaybackEventListener: OnPlaybackEventListener?) {
        controller.addOnPlaybackEventListener(onPlaybackEventListener)
    }

    override fun getPlaybackSpeed(): Float {
        return controller.getPlaybackSpeed()
    }

    override fun getVolumeProvider(): VolumeProviderCompat? {
        return controller.getVolumeProvider()
    }

    override fun addOnPlaybackErrorListener(onPlaybackErrorListener: OnPlaybackErrorListener?) {
        controller.addOnPlaybackErrorListener(onPlaybackErrorListener)
    }

    override fun stop(reason: ChangeReason?) {
        // Ends the skip-limit session before the inner controller stops.
        SkipLimitControllerProvider.controller.clearSession()
        controller.stop(reason)
    }

    override fun addOnPlayStateChangedListener(onPlayStateChangedListener: OnPlayStateChangedListener?) {
        controller.addOnPlayStateChangedListener(onPlayStateChangedListener)
    }

    override fun canRestartItem(): Boolean {
        return controller.canRestartItem()
    }

    override fun rewind() {
        controller.rewind()
    }

    override fun removeOnMetadataChangedListener(onMetadataChangedListener: OnMetadataChangedListener?) {
        controller.removeOnMetadataChangedListener(onMetadataChangedListener)
    }

    override fun getCurrentItemRating(): Int {
        return controller.getCurrentItemRating()
    }

    override fun canShuffle(): Boolean {
        return controller.canShuffle()
    }

    override fun getMediaPlayerName(): String {
        return controller.getMediaPlayerName()
    }

    override fun getPlayerCapabilities(): PlayerCapabilities? {
        return controller.getPlayerCapabilities()
    }

    override fun toggleThumbsDown(): Int {
        val result = controller.toggleThumbsDown()

        // Runs whatever the inner result was, giving the skip-limit controller the same onUserNext
        // call that an accepted skip makes.
        SkipLimitControllerProvider.controller.onUserNext()

        return result
    }
    override fun canPlay(): Boolean {
        return controller.canPlay()
    }

    override fun isShuffled(): Boolean {
        return controller.isShuffled()
    }

    override fun onUserInteraction() {
        controller.onUserInteraction()
    }

    override fun skipPrevious() {
        controller.skipPrevious()
    }

    override fun toggleThumbsUp(): Int {
        return controller.toggleThumbsUp()
    }

    override fun getDurationMillis(): Long {
        return controller.getDurationMillis()
    }

    override fun skipNext() {
        // Sends plain skip requests through the ad-metric and skip-limit rules; the ActionResult
        // is dropped, so callers of skipNext cannot tell that a skip was rejected.
        skipNextForResult()
    }

    override fun fastForward() {
        controller.fastForward()
    }

    override fun addOnMetadataChangedListener(onMetadataChangedListener: OnMetadataChangedListener?) {
        controller.addOnMetadataChangedListener(onMetadataChangedListener)
    }

    override fun canFastForward(): Boolean {
        return controller.canFastForward()
    }

    override fun setRepeatMode(repeatMode: RepeatMode?) {
        controller.setRepeatMode(repeatMode)
    }

    override fun toggleRepeatMode() {
        controller.toggleRepeatMode()
    }

    override fun canRewind(): Boolean {
        return controller.canRewind()
    }

    override fun getPositionMillis(): Long {
        return controller.getPositionMillis()
    }

    override fun setPlaybackSpeed(playbackRate: Double) {
        controller.setPlaybackSpeed(playbackRate)
    }

    override fun peek(numSkips: Int): MediaItem {
        return controller.peek(numSkips)
    }

    override fun canSeek(): Boolean {
        return controller.canSeek()
    }

    override fun canSkipPrevious(): Boolean {
        return controller.canSkipPrevious()
    }

    override fun pause() {
        controller.pause()
    }

    override fun skip(numSkips: Int) {
        // Multi-item skips go straight to the inner controller, without the ad metric or
        // skip-limit handling of skipNext.
        controller.skip(numSkips)
    }

    override fun restartMediaItem() {
        controller.restartMediaItem()
    }

    override fun isStopped(): Boolean {
        return controller.isStopped()
    }

    override fun previousOrRestart() {
        controller.previousOrRestart()
    }

    override fun removeOnPlayStateChangedListener(
        onPlayStateChangedListener: OnPlayStateChangedListener?
    ) {
        controller.removeOnPlayStateChangedListener(onPlayStateChangedListener)
    }

    override fun getMediaCollectionInfo(): MediaCollectionInfo? {
        return controller.getMediaCollectionInfo()
    }

    override fun hasAudioFocus(): Boolean {
        return controller.hasAudioFocus()
    }

    override fun getAudioFocusStatus(): Int {
        return controller.getAudioFocusStatus()
    }

    override fun setCurrentItemRating(rating: Int) {
        controller.setCurrentItemRating(rating)
    }

    override fun autoResolveNextConcurrencyCheck() {
        controller.autoResolveNextConcurrencyCheck()
    }

    override fun resolveMaxConcurrency(deviceName: String?, shouldPlay: Boolean, requestTime: Long) {
        controller.resolveMaxConcurrency(deviceName, shouldPlay, requestTime)
    }

    override fun removeOnPlaybackErrorListener(onPlaybackErrorListener: OnPlaybackErrorListener?) {
        controller.removeOnPlaybackErrorListener(onPlaybackErrorListener)
    }

    override fun addOnLyricsLineUpdateListener(listener: OnLyricsLineUpdateListener) {
        // Adding is idempotent: a listener already in the list is neither added again nor causes
        // another post, while a new listener posts the update runnable, which then keeps itself
        // going.
        synchronized(lock) {
            if (!mOnLyricsLineUpdateListeners.contains(listener)) {
                mOnLyricsLineUpdateListeners.add(listener)
                //starts update cycle (executed when new listener is added)
                mRunnableDebouncer.post(mUpdateLyricsLineRunnable)
            }
        }
    }

    override fun removeOnLyricsLineUpdateListener(listener: OnLyricsLineUpdateListener) {
        // Removal only edits the list; the polling runnable sees an empty list on its next run and
        // stops reposting.
        synchronized(lock) {
            mOnLyricsLineUpdateListeners.remove(listener);
        }
    }

    private val mUpdateLyricsLineRunnable = object : Runnable {
        override fun run() {
            // Each run reads the position once and passes that same value to every listener, all
            // while holding lock so another thread cannot change the list during the loop.
            synchronized(lock) {
                val offset = getPositionMillis()
                for (listener: OnLyricsLineUpdateListener in mOnLyricsLineUpdateListeners) {
                    listener.onLyricsLineUpdated(offset)
                }

                // Reposting only while listeners remain lets the loop end on its own; at 50 ms
                // this gives about 20 position updates per second.
                if (!mOnLyricsLineUpdateListeners.isEmpty()) {
                    val POLLING_INTERVAL = 50L
                    //reposts to run again in 50 ms
                    mRunnableDebouncer.postDelayed(this, POLLING_INTERVAL)
                }
            }
        }
    }

    companion object {
        /**
         * The log tag is shared by all instances and is the class's simple name.
         */
        private val TAG = ActionValidatedPlaybackControllerImpl::class.java.simpleName
    }
}

/*
 * Connects a preview player view model to a row of progress bars and to the app's shared APP_UI
 * playback controller. At construction it creates the view model and a dispatcher that feeds it,
 * then registers lifecycle-bound observers with the activity. Each observer drops its update while
 * no preview playback is loaded, as reported by PreviewPlaybackManager. Progress and duration
 * lists are applied to the bars by position. Skip, repeat and listener calls pass straight through
 * to the playback controller. attachPlayback and detachPlayback start and stop the dispatcher's
 * playback listening and report the new state to the PlaybackAttached callback.
 */
package com.amazon.mp3.previews

import android.content.Context
import android.widget.ProgressBar

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.mp3.playback.view.PlayerViewConfig
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.OnPlayStateChangedListener
import com.amazon.music.media.playback.OnPlaybackEventListener
import com.amazon.music.media.playback.PlaybackController
import com.amazon.music.media.playback.RepeatMode

open class PreviewPlayerController(
    private val context:Context,
    private val activity: FragmentActivity,
    private val progressBars: Array<ProgressBar?>,
    private val playbackAttached: PlaybackAttached) {

    private var mPlayerViewConfig: PlayerViewConfig? = null

    val playbackController: ActionValidatedPlaybackController = PlaybackControllerProvider.getController(ControlSource.APP_UI)

    private var mHasNext = false
    private var mHasPrev = false

    private var mPreviewPlayerViewModel: PreviewPlayerViewModel? = null
    private var mPlayerDispatcher: PreviewPlayerDispatcher? = null
    /**
     * The view model must exist before the dispatcher is built around it and before init registers
     * observers on it. The activity acts as the lifecycle owner, so observers stop when the
     * activity is destroyed.
     */
    init {
        mPreviewPlayerViewModel = PreviewPlayerViewModel()
        mPlayerDispatcher = PreviewPlayerDispatcher(mPreviewPlayerViewModel!!)
        init(activity)
    }

    /**
     * Subclasses can override this to change when observer updates are ignored. By default,
     * updates are ignored unless a preview is loaded.
     */
    protected open fun skipObserverUpdate(): Boolean {
        return !isPreviewTrackLoaded()
    }

    private fun isPreviewTrackLoaded(): Boolean {
        return if (activity.applicationContext != null ) {
            PreviewPlaybackManager.isPreviewPlaybackLoaded(activity.applicationContext)
        } else {
            // With no application context the loaded state cannot be checked, so it is treated as
            // loaded and updates go through.
            true
        }
    }

    open fun init(lifecycleOwner: LifecycleOwner?) {
        // With no view model or owner, no observers are registered at all.
        if (mPreviewPlayerViewModel == null || lifecycleOwner == null) {
            return
        }
        mPreviewPlayerViewModel?.setHasNextObserver(lifecycleOwner, Observer { hasNext ->
            if (skipObserverUpdate()) return@Observer

            hasNext?.let {
                hasNextTrack(it)
            }
        })

        mPreviewPlayerViewModel?.setHasPrevObserver(lifecycleOwner, Observer { hasPrev ->
            if (skipObserverUpdate()) return@Observer

            hasPrev?.let {
                hasPrevTrack(it)
            }
        })

        mPreviewPlayerViewModel?.setPlayerViewConfigObserver(lifecycleOwner, Observer { playerViewConfig ->
            if (skipObserverUpdate()) return@Observer

            playerViewConfig?.let {
                updatePlaybackControl(it)
            }
        })

        mPreviewPlayerViewModel?.setProgressListObserver(lifecycleOwner, Observer {
            if (skipObserverUpdate()) return@Observer

            it?.let {
                updateProgressList(it)
            }
        })

        mPreviewPlayerViewModel?.setDurationListObserver(lifecycleOwner, Observer {
            if (skipObserverUpdate()) return@Observer

            it?.let {
                updateDurationList(it)
            }
        })
    }

    /**
     * Bars and values are paired by index, and a null bar still uses up its value. For example,
     * with 3 bars and [1000, 2000], bars 0 and 1 are set and bar 2 keeps its old progress.
     * Math.toIntExact throws ArithmeticException for a value outside the Int range.
     */
    open fun updateProgressList(progressList: List<Long>) {
        var index = 0
        progressBars.forEachIndexed { _, progressBar ->
            progressList.getOrNull(index++)?.let {
                progressBar?.setProgress(Math.toIntExact(it), true)
            }
        }
    }

    /**
     * Sets every non-null bar to 0, animated.
     */
    fun resetProgressLists() {
        progressBars.forEach { progressBar: ProgressBar? ->
            progressBar?.setProgress(0, true)
        }
    }

    open fun updateDurationList(durationList: List<Long>) {
        // The whole update is dropped when there are no bars or more durations than bars. For
        // example, 4 durations for 3 bars changes no maximums. Fewer durations set only the
        // leading bars.
        if (progressBars.size == 0 || durationList.size > progressBars.size) return

        var index = 0
        durationList.forEachIndexed { _, duration ->
            progressBars[index++]?.setMax(Math.toIntExact(duration))
        }
    }

    /**
     * Only records the latest value; no controller call is made here.
     */
    open fun hasNextTrack(hasNext: Boolean) {
        mHasNext = hasNext
    }

    open fun hasPrevTrack(hasPrev: Boolean) {
        mHasPrev = hasPrev
    }

    open fun updatePlaybackControl(playerViewConfig: PlayerViewConfig) {
        mPlayerViewConfig = playerViewConfig
    }

    /**
     * The dispatcher is attached before the callback is told true, so by the time the listener
     * hears of the attachment, the dispatcher is already listening.
     */
    open fun attachPlayback() {
        mPlayerDispatcher?.attachToPlaybackListener()
        playbackAttached.onPlaybackAttached(true)
    }

    open fun detachPlayback() {
        mPlayerDispatcher?.detachPlaybackListener()
        playbackAttached.onPlaybackAttached(false)
    }

    /**
     * Returns true only when the controller allowed the skip and it was issued. Otherwise it
     * returns false and nothing happens.
     */
    open fun onNextClicked(): Boolean {
        if(playbackController.canSkipNext()) {
            playbackController.skipNext()
            return true
        }
        return false
    }

    open fun onPrevClicked(): Boolean {
        if(playbackController.canSkipPrevious()) {
            playbackController.skipPrevious()
            return true
        }
        return false
    }

    fun setOnPlayStateListener(onPlayStateChangedListener: OnPlayStateChangedListener?) {
        playbackController.addOnPlayStateChangedListener(onPlayStateChangedListener)
    }

    fun removeOnPlayStateListener(onPlayStateChangedListener: OnPlayStateChangedListener?) {
        playbackController.removeOnPlayStateChangedListener(onPlayStateChangedListener)
    }

    fun addPlaybackEventListener(onPlaybackEventListener: OnPlaybackEventListener) {
        playbackController.addOnPlaybackEventListener(onPlaybackEventListener)
    }

    fun removePlaybackEventListener(onPlaybackEventListener: OnPlaybackEventListener) {
        playbackController?.removeOnPlaybackEventListener(onPlaybackEventListener)
    }

    fun setRepeatMode(repeatMode: RepeatMode) = playbackController.setRepeatMode(repeatMode)

    /**
     * Unlike onNextClicked, this skips without first checking canSkipNext.
     */
    fun skipItem() {
        playbackController.skipNext()
    }

    fun previousOrRestartItem() {
        playbackController.previousOrRestart()
    }

    /**
     * Read anew on each access instead of being cached.
     */
    val controller: PlaybackController get() = playbackController.getController()

    fun restartItem() {
        playbackController.restartMediaItem()
    }
}

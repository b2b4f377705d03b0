/*
 * Shows lyrics for the track that is playing and reports the lyric display state to observers. It
 * owns a LyricsTextViewContainer and republishes that container's callbacks as LyricsState values
 * on lyricsObservable. startListeningToPlaybackChanges attaches the listeners to the app-UI
 * playback controller and the container, and stopListeningToPlaybackChanges detaches them.
 * Play-state and metadata events go through showLyrics, which hides the container and then loads
 * lyrics for the item on the computation scheduler. Pending timers are disposed only through
 * unsubscribeFrugalLyricsCompletedSubscription, so callers must call it separately from
 * stopListeningToPlaybackChanges.
 */
package com.amazon.mp3.view.stage

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.cloudqueue.sequencer.AdMediaItem
import com.amazon.mp3.cloudqueue.sequencer.InterludeMediaItem
import com.amazon.mp3.lyrics.item.Lyrics
import com.amazon.mp3.playback.FrugalLyricsListener
import com.amazon.mp3.playback.OnLyricsAvailableListener
import com.amazon.mp3.playback.OnNoLyricsDisplayedListener
import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController
import com.amazon.mp3.playback.playbackcontrol.OnLyricsLineUpdateListener
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.mp3.playback.view.lyrics.LyricsTextViewContainer
import com.amazon.mp3.playback.view.lyrics.ViewState
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.ScreenUtil
import com.amazon.mp3.util.extensions.getCompatColor
import com.amazon.mp3.view.OnSwipeEventListener
import com.amazon.music.find.R
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaCollectionInfo
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.OnMetadataChangedListener
import com.amazon.music.media.playback.OnPlayStateChangedListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * StageLyrics manages and subscribes to how lyrics are to be displayed and observed.
 *
 */
class StageLyrics(
    private val context: Context,
    private val onSwipeEventListener: OnSwipeEventListener,
    onClick: () -> Unit
) {
    /**
     * The init callbacks emit NO_LYRICS and LYRICS_AVAILABLE, and frugalLyricsListener emits
     * FRUGAL_DISPLAYED and FRUGAL_HIDDEN.
     */
    enum class LyricsState {
        FRUGAL_DISPLAYED,
        FRUGAL_HIDDEN,
        NO_LYRICS,
        LYRICS_AVAILABLE
    }
    /**
     * PlaybackController[ActionValidatedPlaybackController] for querying actual state of
     * playback and media
     */
    private val playbackController: ActionValidatedPlaybackController =
        PlaybackControllerProvider.getController(ControlSource.APP_UI)

    /**
     * MediaItem currently being played
     */
    private var mediaItem: MediaItem? = null

    /**
     * LyricsViewContainer responsible for displaying full lyrics or frugal lyric snippets
     * to the user when they are available. If lyrics are not available, this container
     * displays nothing.
     */
    internal lateinit var lyricsViewContainer: LyricsTextViewContainer

    /**
     * Wraps onClick. It is attached to the container only between start and stop of listening.
     */
    private val lyricsWindowInteractionListener = LyricsWindowInteractionListener(onClick)

    /**
     * A PublishSubject does not replay, so a subscriber only sees states emitted after it
     * subscribes. hide() keeps outside code from emitting into it.
     */
    private val _lyricsSubject: PublishSubject<LyricsState> = PublishSubject.create()
    val lyricsObservable: Observable<LyricsState> = _lyricsSubject.hide()
    /**
     * frugalLyricsCompletedSubscription holds the pending timer from onFrugalLyricsDisplayed.
     * showFrugalLyricsSubscription holds the lyrics load most recently started by showLyrics.
     */
    private var frugalLyricsCompletedSubscription: Disposable? = null
    private var showFrugalLyricsSubscription: Disposable? = null
    /**
     * Lyrics of the current media item, or null when no lyrics are displayed
     */
    var lyrics: Lyrics? = null
        /**
         * Set by onLyricsAvailable and reset to null by onNoLyricsDisplayed, both wired in init.
         */
        private set

    /**
     * OnPlayStateChangedListener that shows lyrics when playback of a new MediaItem starts
     * and keeps the container's play status and playback time in sync
     */
    private val playStateListener = OnPlayStateChangedListener {
        val currentMediaItem = playbackController.currentMediaItem
        if (null == currentMediaItem) {
            Log.warning(TAG, "current media item is null, skip OnPlayStateChanged")
            return@OnPlayStateChangedListener
        }

        // Lyrics are reloaded only when the item differs from the last recorded one. A pause or
        // resume of the same track therefore only updates status and time.
        if (currentMediaItem != mediaItem) {
            showLyrics(currentMediaItem)
        }

        lyricsViewContainer.setPlayStatus(playbackController.playStatus)
        lyricsViewContainer.setPlaybackTime(playbackController.positionMillis.toLong())

        // metadataListener does not update this field. After a metadata change to a new item, the
        // next play-state event calls showLyrics again.
        mediaItem = currentMediaItem
    }

    /**
     * Listens for lyric line changes
     */
    private val lyricsLineUpdateListener: OnLyricsLineUpdateListener =
        object : OnLyricsLineUpdateListener {
            // Keeps the container's current-line position in step with the controller's reported
            // playback position.
            override fun onLyricsLineUpdated(positionMillis: Long) {
                lyricsViewContainer.setPlaybackTime(positionMillis)
            }
        }
    /**
     * Calls showLyrics on every metadata change, even for the same item. Collection-info changes
     * are ignored.
     */
    private val metadataListener = object : OnMetadataChangedListener {
        override fun onMetadataChanged(mediaItem: MediaItem?) {
            showLyrics(mediaItem)
        }

        override fun onMediaCollectionInfoChanged(mediaSource: MediaCollectionInfo?) {
        }
    }

    /**
     * Frugal lyrics listeners
     */
    private val frugalLyricsListener: FrugalLyricsListener =
        object : FrugalLyricsListener {
            override fun onFrugalLyricsDisplayed() {
                // In portrait the FRUGAL_DISPLAYED report waits 5000 ms. In landscape the delay is
                // 0, so the report comes as soon as the timer fires on the main thread.
                val delay = if (ScreenUtil.isPortrait()) {
                    TimeUnit.SECONDS.toMillis(5)
                } else {
                    0L
                }
                // Captured now so the timer callback can tell whether the track changed while it
                // waited.
                val currentMediaItem: MediaItem? = playbackController.currentMediaItem

                // cancel any timer already set for frugal-displayed
                frugalLyricsCompletedSubscription?.dispose()

                // The timer result is moved to the main thread before the container state is read.
                // FRUGAL_DISPLAYED is emitted only if the same item is still current and the
                // container is still in FRUGAL_LYRICS. For example, if the track changes 3 s into
                // the 5 s portrait delay, nothing is emitted.
                frugalLyricsCompletedSubscription = Observable.timer(delay, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // if the frugal lyrics haven't finished, there's no need to inform
                        // listeners that they've completed displaying frugal lyrics
                        if (currentMediaItem != playbackController.currentMediaItem) {
                            // This is a different song playing; do not care...
                        } else if (lyricsViewContainer.cachedViewState !=
                            ViewState.FRUGAL_LYRICS) {
                            // we have transitioned out of a frugal-lyric-displaying state and
                            // so let's not inform anyone that the frugal lyrics have "completed"
                        } else {
                            _lyricsSubject.onNext(LyricsState.FRUGAL_DISPLAYED)
                        }
                    }
            }

            override fun onFrugalLyricsHidden() {
                // Registers the line-update listener with the controller again once the frugal
                // snippet is hidden. The full lyrics then keep receiving positions.
                playbackController.addOnLyricsLineUpdateListener(lyricsLineUpdateListener)
                _lyricsSubject.onNext(LyricsState.FRUGAL_HIDDEN)
            }
        }

    init {
        // Built once during construction, so the lateinit field is set before any listener can
        // touch it.
        lyricsViewContainer = LyricsTextViewContainer(context).apply {
            val params = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)

            setOnNoLyricsDisplayedListener(object : OnNoLyricsDisplayedListener {
                override fun onNoLyricsDisplayed() {
                    _lyricsSubject.onNext(LyricsState.NO_LYRICS)
                    // Hides the container and clears lyrics, so the lyrics getter returns null
                    // until new lyrics arrive.
                    this@apply.visibility = View.GONE
                    this@StageLyrics.lyrics = null
                }
            })

            setOnLyricsAvailableListener(object : OnLyricsAvailableListener {
                override fun onLyricsAvailable(lyrics: Lyrics) {
                    _lyricsSubject.onNext(LyricsState.LYRICS_AVAILABLE)
                    this@StageLyrics.lyrics = lyrics
                }
            })

            layoutParams = params
            gravity = Gravity.CENTER
            // The transparent background is applied only when getCompatColor returns a value.
            context.getCompatColor(R.color.transparent)?.let { setBackgroundColor(it) }
        }
    }

    /**
     * Starts listening to playback changes.
     */
    fun startListeningToPlaybackChanges() {
        // The controller listeners only report later changes. Whatever is already playing is
        // therefore shown and recorded here first.
        playbackController.currentMediaItem?.let {
            showLyrics(it)
            mediaItem = it
        }

        playbackController.addOnLyricsLineUpdateListener(lyricsLineUpdateListener)
        playbackController.addOnPlayStateChangedListener(playStateListener)
        playbackController.addOnMetadataChangedListener(metadataListener)
        lyricsViewContainer.setFrugalLyricsListener(frugalLyricsListener)
        lyricsViewContainer.setLyricsWindowInteractionListener(lyricsWindowInteractionListener)
        lyricsViewContainer.setSwipeEventListener(onSwipeEventListener)
    }

    /**
     * Stops listening to playback changes.
     */
    fun stopListeningToPlaybackChanges() {
        // Mirrors startListeningToPlaybackChanges, but leaves mediaItem, the timers and the lyrics
        // load untouched.
        playbackController.removeOnLyricsLineUpdateListener(lyricsLineUpdateListener)
        playbackController.removeOnPlayStateChangedListener(playStateListener)
        playbackController.removeOnMetadataChangedListener(metadataListener)

        lyricsViewContainer.setFrugalLyricsListener(null)
        lyricsViewContainer.setLyricsWindowInteractionListener(null)
        lyricsViewContainer.setSwipeEventListener(null)
    }

    /**
     * Only subscriptions that are still active are disposed and nulled. Already-disposed ones keep
     * their references.
     */
    fun unsubscribeFrugalLyricsCompletedSubscription() {
        // Unsubscribe from frugalLyricsCompletedSubscription and showFrugalLyricsSubscription
        // if the timer is still active (and therefore disposed = false).
        if (frugalLyricsCompletedSubscription?.isDisposed == false) {
            frugalLyricsCompletedSubscription?.dispose()
            frugalLyricsCompletedSubscription = null
        }

        if (showFrugalLyricsSubscription?.isDisposed == false) {
            showFrugalLyricsSubscription?.dispose()
            showFrugalLyricsSubscription = null
        }
    }

    /**
     * Passes the flag straight to the container.
     */
    fun setShowFullLyricsOnOverlays(showCompleteLyrics: Boolean) {
        lyricsViewContainer.setShowFullLyricsOnOverlays(showCompleteLyrics)
    }

    private fun showLyrics(mediaItem: MediaItem?) {
        // A null item, an ad, an interlude, or a capability saying lyrics are disabled only hides
        // the container.
        if (mediaItem == null || mediaItem is AdMediaItem || mediaItem is InterludeMediaItem ||
            isLyricsDisabled()
        ) {
            lyricsViewContainer.show(false)
        } else {
            // Hiding first keeps the previous item's lyrics from staying visible while the new
            // load runs.
            lyricsViewContainer.show(false)
            // The container calls run on a computation thread, not the main thread. The observable
            // completes without emitting, so only errors are handled and logged. Any previous load
            // reference is overwritten without being disposed.
            showFrugalLyricsSubscription = Observable.create<Void> { emitter ->
                lyricsViewContainer.showLyricsForMediaItem(mediaItem)
                lyricsViewContainer.setPlayStatus(playbackController.playStatus)
                emitter.onComplete()
            }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { },
                {
                    Log.error(TAG, "Error setting up lyricsViewContainer", it)
                })
        }
    }

    /**
     * Checked on every showLyrics call, so a change in the capability takes effect on the next
     * item shown.
     */
    private fun isLyricsDisabled(): Boolean =
        AmazonApplication.getCapabilities().shouldDisableLyrics(context)

    companion object {
        private val TAG = StageLyrics::class.java.simpleName
    }
}

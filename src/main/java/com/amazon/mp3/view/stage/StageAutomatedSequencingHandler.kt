package com.amazon.mp3.view.stage

import com.amazon.mp3.dagger.DaggerSubcomponents
import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController
import com.amazon.mp3.playback.playbackcontrol.OnLyricsLineUpdateListener
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.mp3.view.stage.overlay.OverlayLyricsStateProvider
import com.amazon.mp3.view.stage.overlay.OverlaySelectionType
import com.amazon.mp3.view.stage.overlay.OverlayType
import com.amazon.mp3.view.stage.overlay.OverlayTypeStateProvider
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.OnPlayStateChangedListener

import javax.inject.Inject

import rx.subjects.PublishSubject

/**
 * As a data class, equality and hashCode depend only on automatedSequenceCurrentOverlay; all other
 * state is ignored.
 */
data class StageAutomatedSequencingHandler(
        var automatedSequenceCurrentOverlay: OverlayType = OverlayType.ALBUM_ART) {

    private val playbackController: ActionValidatedPlaybackController =
            PlaybackControllerProvider.getController(ControlSource.APP_UI)
    private var timeToTransitionFromAlbumArtToLyrics = 3000L

    private var overlaySequenceObservable: PublishSubject<StageViewPresenter.OverlaySequence>? = null
    // keeps track if we ever requested a media item. If the media item has changed from this, then we know we've started
    // a new media item, and if the media item is the same as this, then we know we're just playing the same media item.
    private var lastRequestedMediaItem: MediaItem? = null
    private var mediaItem: MediaItem? = null

    private val onPlayStateChangedListener = OnPlayStateChangedListener {
        val currentMediaItem = playbackController.getCurrentMediaItem()
        // A null current item is ignored. A new item restarts the sequence at album art and clears
        // the frugal lyrics flag.
        if (currentMediaItem != null && currentMediaItem != mediaItem) {
            automatedSequenceCurrentOverlay = OverlayType.ALBUM_ART
            // The listener can run before injection completes, so the provider is touched only
            // once it is set.
            if (::overlayLyricsStateProvider.isInitialized) {
                overlayLyricsStateProvider.frugalLyricsCompleted = false
            }
            mediaItem = currentMediaItem
        }
    }

    /**
     * listener for the playerController lyrics line update to keep track of the
     * time for automatic transition from AlbumArt to Lyrics
     */
    private val lyricsLineUpdateListener = object : OnLyricsLineUpdateListener {
        override fun onLyricsLineUpdated(time: Long) {
            if (::overlayLyricsStateProvider.isInitialized) {
                val overlayTypeStateProvider = overlayTypeStateProvider
                // if we are now out of the time to transition threshold, then sequence to next overlay
                if (overlayTypeStateProvider.overlaySelectionType == OverlaySelectionType.Automatic &&
                        automatedSequenceCurrentOverlay === OverlayType.ALBUM_ART &&
                        time >= timeToTransitionFromAlbumArtToLyrics &&
                        lastRequestedMediaItem == playbackController.getCurrentMediaItem()) {

                    overlaySequenceObservable?.onNext(StageViewPresenter.OverlaySequence.ALBUM_ART_PREVIEW_FINISHED)

                    // the next frugal overlay we will be showing is LYRICS_PARTIAL
                    automatedSequenceCurrentOverlay = OverlayType.LYRICS_PARTIAL
                    // the transition has been sequenced, so stop listening for lyrics line updates
                    playbackController.removeOnLyricsLineUpdateListener(this)
                }
            }
        }
    }

    init {
        // Inject before registering the listener so the injected providers are normally set by the
        // time callbacks arrive.
        DaggerSubcomponents.getNowPlayingComponent().inject(this)
        playbackController.addOnPlayStateChangedListener(onPlayStateChangedListener)
    }

    /**
     * Sets the observable to sequence overlays on and, if the current media item has changed since
     * the last request, starts listening for lyrics line updates.
     */
    fun startAlbumArtTimer(overlaySequenceSubject: PublishSubject<StageViewPresenter.OverlaySequence>,
                           timeToTransitionFromAlbumArtToLyrics: Long?) {
        overlaySequenceObservable = overlaySequenceSubject
        // Re-arms only when the current item differs from the last request; repeated calls for the
        // same item just swap the subject and ignore the new threshold.
        if (lastRequestedMediaItem != playbackController.getCurrentMediaItem()) {
            // A null threshold keeps the previous value, initially 3000.
            if (timeToTransitionFromAlbumArtToLyrics != null) {
                this.timeToTransitionFromAlbumArtToLyrics = timeToTransitionFromAlbumArtToLyrics
            }
            lastRequestedMediaItem = playbackController.getCurrentMediaItem()
            playbackController.addOnLyricsLineUpdateListener(lyricsLineUpdateListener)
        }
    }

    /**
     * Resets the automated sequence back to the album art overlay
     */
    fun resetAutomatedSequenceCurrentOverlay() {
        // Neither removes the lyrics listener nor clears lastRequestedMediaItem, so the timer will
        // not re-arm for the same item.
        automatedSequenceCurrentOverlay = OverlayType.ALBUM_ART
    }

    @Inject
    lateinit var overlayTypeStateProvider: OverlayTypeStateProvider

    @Inject
    lateinit var overlayLyricsStateProvider: OverlayLyricsStateProvider
}

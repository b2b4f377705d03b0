package com.amazon.mp3.view.stage

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.casting.CastingBaseButton
import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController
import com.amazon.mp3.playback.view.PlayQueueButton
import com.amazon.mp3.playback.view.lyrics.LyricsTextViewContainer
import com.amazon.mp3.skiplimit.impl.SkipLimitProviderImpl
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.ScreenUtil
import com.amazon.mp3.util.extensions.MediaItemExtensions
import com.amazon.mp3.util.extensions.ViewExtensions
import com.amazon.mp3.view.stage.overlay.OverlayContainer
import com.amazon.mp3.view.stage.overlay.OverlaySelectionType
import com.amazon.mp3.view.stage.overlay.OverlayType
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.views.library.styles.StyleSheet
import java.util.Stack
import rx.subjects.PublishSubject

class StageViewPresenter : LifecycleObserver {
    private val TAG = "StageViewPresenter"

    // Overlays opened from full screen mode, most recent on top
    private val fullscreenOverlayBackstack: Stack<OverlayContainer> = Stack<OverlayContainer>()

    enum class OverlaySequence {
        ALBUM_ART_PREVIEW_FINISHED,
        FRUGAL_LYRICS_FINISHED,
        FRUGAL_XRAY_FINISHED
    }
    private val videoPlaybackControlsView: StagePortraitPlaybackControlsView?
    private var playPauseProgressBar: ProgressBar? = null
    /**
     * PublishSubject only delivers items emitted after a subscriber attaches. Overlay sequence
     * events sent before onCreate subscribes are lost.
     */
    private val overlayTypeSubject: PublishSubject<OverlayType> = PublishSubject.create()
    private val overlaySequenceSubject: PublishSubject<OverlaySequence> = PublishSubject.create()

    var context: Context? = null
    private lateinit var stageViewModel: StageViewModel
    private val playbackController: ActionValidatedPlaybackController
    private var castingButtonClickListener: View.OnClickListener? = null
    private var playQueueOnClickListener: View.OnClickListener? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // Lyrics state changes update the lyrics button and the frugal lyrics sequence
        stageLyrics?.lyricsObservable?.subscribe(
            { state ->
                when (state) {
                    // Runs the frugal lyrics step at most once: only when lyrics are not the
                    // chosen overlay and the step has not already completed.
                    StageLyrics.LyricsState.AVAILABLE_SELECTED ->
                        if (overlayTypeStateProvider.overlaySelectionType != OverlaySelectionType.Lyrics && !overlayLyricsStateProvider.frugalLyricsCompleted) {
                            // The flag is set before anything is emitted. PublishSubject delivers
                            // onNext synchronously, so handlers triggered below already see the
                            // step as completed.
                            overlayLyricsStateProvider.frugalLyricsCompleted = true
                            if (!isInFullScreenOverlayMode()) {
                                showHideLyricsPartialOverlay(false, true)
                                // The next overlay type is published before the
                                // FRUGAL_LYRICS_FINISHED event, so sequencing handles the finished
                                // event after the overlay switch.
                                overlayTypeSubject.onNext(getNextOverlay())
                                overlaySequenceSubject.onNext(OverlaySequence.FRUGAL_LYRICS_FINISHED)
                            } else {
                                // While a full-screen overlay is open, nothing is emitted. The
                                // next overlay is stored so automated sequencing resumes there
                                // once full screen closes.
                                stageAutomatedSequencingHandler.automatedSequenceCurrentOverlay = getNextOverlay()
                                deselectLyricsPill()
                            }
                        }
                    // Hides the lyrics button and publishes the unavailable state to the data
                    // model, if one exists.
                    StageLyrics.LyricsState.UNAVAILABLE -> {
                        lyricsOverlayButton?.visibility = View.GONE
                        stageViewModel.stageDataModel?.lyricsAvailability?.onNext(StageDataModel.State.UNAVAILABLE)
                    }
                    StageLyrics.LyricsState.AVAILABLE -> {
                        lyricsOverlayButton?.visibility = View.VISIBLE
                        stageViewModel.stageDataModel?.lyricsAvailability?.onNext(StageDataModel.State.AVAILABLE)
                    }
                    else -> {
                    }
                }
            },
            { e ->
                Log.error(
                    TAG,
                    "stageLyrics lyricsObservable failed",
                    e
                )
            }
        )

        // Sequence events drive the automatic overlay sequencing
        overlaySequenceSubject.subscribe(
            { overlaySequence ->
                handleAutomaticSequencing(
                    overlaySequence
                )
            },
            { e ->
                Log.error(
                    TAG,
                    "overlay sequence observable failed",
                    e
                )
            }
        )
    }

    /**
     * X-Ray partial comes next only when a data model exists and reports X-Ray. A null data model
     * falls back to album art.
     */
    private fun getNextOverlay(): OverlayType {
        val stageDataModel = stageViewModel.stageDataModel
        return if (stageDataModel != null && stageDataModel.isXray) {
            // X-Ray available
            OverlayType.XRAY_PARTIAL
        } else {
            // Album Art next
            OverlayType.ALBUM_ART
        }
    }

    private fun setBottomButtonsOnClickListener() {
        val mediaItem: MediaItem? = playbackController.currentMediaItem
        // With no current item, or a video item, the casting and play queue buttons keep whatever
        // listeners they already had.
        if (mediaItem != null && !MediaItemExtensions.isVideo(mediaItem)) {
            val castingButton: CastingBaseButton? = bottomButtonsContainerView?.findViewById<CastingBaseButton>(R.id.CastingButton)
            castingButton?.setOnCastingButtonClickListener(castingButtonClickListener)
            val playQueueButton: PlayQueueButton? = bottomButtonsContainerView?.findViewById<PlayQueueButton>(R.id.PersistentPlayerPlayQueueButton)
            playQueueButton?.setOnClickListener(playQueueOnClickListener)
        }
    }

    /**
     * Views should be measured or resized based on the available space
     */
    private fun resizeViewsForSmallScreens() {
        // Resize all required components
        val marginSize: Int = context?.getResources()?.getDimensionPixelSize(com.amazon.music.find.R.dimen.spacer_2) ?: 0

        val albumArtView = albumArtView
        if (albumArtView != null) {
            val albumArtHeight: Int =
                context?.getResources()?.getDimensionPixelSize(R.dimen.stage_artwork_image_height_small)
                    ?: 0
            // The width reads the same height dimension, so the artwork is sized as a square.
            val albumArtWidth: Int =
                context?.getResources()?.getDimensionPixelSize(R.dimen.stage_artwork_image_height_small)
                    ?: 0
            setViewSize(albumArtView, albumArtHeight, albumArtWidth)
        }

        val playPauseProgressBar = playPauseProgressBar
        if (playPauseProgressBar != null) {
            val playPauseHeight: Int =
                context?.getResources()?.getDimensionPixelSize(com.amazon.music.curate.R.dimen.spacer_48) ?: 0
            // Both sides use spacer_48, so the play/pause progress bar is square.
            val playPauseWidth: Int =
                context?.getResources()?.getDimensionPixelSize(com.amazon.music.curate.R.dimen.spacer_48) ?: 0
            setViewSize(playPauseProgressBar, playPauseHeight, playPauseWidth)
        }

        // Resize all component margins
        val stageContainerLayout = stageContainerLayout
        if (stageContainerLayout != null) {
            // The stage container gets top and bottom margins, the bottom buttons only a top
            // margin, and the seekbar and controls only a bottom margin. The overlay buttons have
            // both margins cleared.
            setViewMargins(stageContainerLayout, marginSize, marginSize)
        }
        val bottomButtonsContainerView = bottomButtonsContainerView
        if (bottomButtonsContainerView != null) {
            setViewMargins(bottomButtonsContainerView, marginSize, 0)
        }
        val seekbarView = seekbarView
        if (seekbarView != null) {
            setViewMargins(seekbarView, 0, marginSize)
        }
        val playbackControlsView = playbackControlsView
        if (playbackControlsView != null) {
            setViewMargins(playbackControlsView, 0, marginSize)
        }
        val overlayButtonsContainerLayout = overlayButtonsContainerLayout
        if (overlayButtonsContainerLayout != null) {
            setViewMargins(overlayButtonsContainerLayout, 0, 0)
        }
    }

    /**
     * Set the view margins
     * @param view Target view element
     * @param top Top margin
     * @param bottom Bottom margin
     */
    private fun setViewMargins(view: ConstraintLayout, top: Int, bottom: Int) {
        // The cast requires the view to sit inside a ConstraintLayout. Any other layout params
        // type throws ClassCastException.
        val constraintLayoutParams: ViewGroup.MarginLayoutParams = view.getLayoutParams() as ConstraintLayout.LayoutParams
        constraintLayoutParams.topMargin = top
        constraintLayoutParams.bottomMargin = bottom
        // Reassigning the params requests a new layout so the margins take effect.
        view.setLayoutParams(constraintLayoutParams)
    }

    /**
     * Set the size of a view
     * @param view View component to resize
     * @param height New height
     * @param width New width
     */
    private fun setViewSize(view: View, height: Int, width: Int) {
        val layoutParams: ViewGroup.LayoutParams? = view.getLayoutParams()
        if (layoutParams != null) {
            layoutParams.height = height
        }
        if (layoutParams != null) {
            layoutParams.width = width
        }
        // Reassigning the params requests a new layout so the new size is applied.
        view.setLayoutParams(layoutParams)
    }

    private fun startListeningToSkipLimitUpdates() {
        // Registers mSkipLimitUpdateListener with SkipLimitProviderImpl.
        SkipLimitProviderImpl.addOnSkipLimitUpdateListener(mSkipLimitUpdateListener)
    }

    fun showVideoView(styleSheet: StyleSheet) {
        Log.debug(TAG, "showVideoView()")

        // The background is set up before the buttons, so the stage container visibility matches
        // the track type first.
        setupLoadingStageBackground()

        overlayButtonsContainerLayout?.setVisibility(View.GONE)
        bottomButtonsContainerView?.initViewStyling(styleSheet)
        setBottomButtonsOnClickListener()

        stageAlbumArtContainer?.setVisibility(View.VISIBLE)

        overlayContainerView?.visibility = View.GONE
        // In landscape hide the video playback controls and the bottom buttons
        if (ScreenUtil.isLandscape()) {
            if (videoPlaybackControlsView != null) {
                videoPlaybackControlsView.setVisibility(View.GONE)
            }
            bottomButtonsContainerView?.visibility = View.GONE
        }

        // Setup the like button for the current item
        setupLikeButton(styleSheet)
        // Video tracks show no audio quality badge.
        hideAudioQualityBadge()
    }

    fun showAudioView(styleSheet: StyleSheet) {
        Log.debug(TAG, "showAudioView()")

        setupLoadingStageBackground()
        overlayButtonsContainerLayout?.setVisibility(View.VISIBLE)
        bottomButtonsContainerView?.initViewStyling(styleSheet)
        setBottomButtonsOnClickListener()
        overlayContainerView?.visibility = View.VISIBLE

        // Initialize the LyricsTextViewContainer's styleSheet
        val lyricsTextViewContainer: LyricsTextViewContainer? =
            stageLyrics?.lyricsViewContainer
        lyricsTextViewContainer?.initStyleSheet(styleSheet)

        // Lyrics follow playback changes only after the audio view has been shown.
        stageLyrics?.startListeningToPlaybackChanges()

        // Setup the like button for the current item
        setupLikeButton(styleSheet)
    }

    private fun setupLoadingStageBackground() {
        // Video keeps the album art fully opaque and hides the overlays. In landscape the whole
        // stage container is hidden.
        if (isVideoTrack()) {
            stageAlbumArtContainer?.setAlpha(1.0f)
            overlayContainerView?.visibility = View.GONE
            if (ScreenUtil.isLandscape()) { // Landscape - hide the stage container
                stageContainerLayout?.visibility = View.GONE
            } else { // Portrait - show the stage container
                stageContainerLayout?.visibility = View.VISIBLE
            }
        } else {
            // Album art fades in only when no overlay is selected. With an overlay selected it is
            // hidden, except during an ad or interlude, where its visibility is left unchanged.
            if (overlayTypeStateProvider.overlaySelectionType
                == OverlaySelectionType.None
            ) {
                val stageAlbumArtContainer = stageAlbumArtContainer
                if (stageAlbumArtContainer != null) {
                    ViewExtensions.fadeIn(stageAlbumArtContainer)
                }
            } else if (!stageViewModel.isAdOrInterLude()) {
                stageAlbumArtContainer?.visibility = View.GONE
            }
            stageContainerLayout?.visibility = View.VISIBLE
        }
    }

    private fun resetBackgrounds() {
        // Album art fades out only when an overlay is selected. The background images are always
        // cleared.
        if (overlayTypeStateProvider.overlaySelectionType
            != OverlaySelectionType.None
        ) {
            val stageAlbumArtContainer = stageAlbumArtContainer
            if (stageAlbumArtContainer != null) {
                ViewExtensions.fadeOut(stageAlbumArtContainer)
            }
        }
        albumArtBlurredView?.setImageDrawable(null)
        artistImageView?.setImageDrawable(null)
        artistImageViewBlurred?.setImageDrawable(null)
    }

    private fun setupInitialStageBackground() {
        if (isVideoTrack()) {
            // Video tracks keep their background untouched.
            return
        }
        // Stay on the lyrics selection overlays while they are open in full screen mode
        if (isInFullScreenOverlayMode()
            && (fullscreenOverlayBackstack.peek().overlayViewType.overlayType
                    === OverlayType.LYRICS_SELECTION || fullscreenOverlayBackstack.peek().overlayViewType
                .overlayType === OverlayType.LYRICS_CARDS_SELECTION)
        ) {
            // Reached only when the top of the full-screen backstack is a lyrics selection
            // overlay; peek() reads it without removing it. Because of the &&, peek(), which
            // throws EmptyStackException on an empty stack, runs only after
            // isInFullScreenOverlayMode() returns true.
            return
        }

        // offline mode
        val isOffline = isOffline()
        // Offline, only the blurred album art view is made visible. The images it holds are left
        // as they were.
        if (isOffline) {
            Log.debug(
                TAG,
                "setupInitialStageBackground handle offline mode"
            )
            albumArtBlurredView?.setVisibility(View.VISIBLE)
        } else {
            Log.debug(
                TAG,
                "setupArtistImageBackground , overlay state type - " + overlayTypeStateProvider.overlaySelectionType
            )
            // Set even though this view is hidden below; it keeps the blurred art loaded for later
            // use.
            albumArtBlurredView?.setImageBitmap(stageViewModel.stageDataModel?.blurAlbumArt)
            //display artistImage
            val isArtistImageAvailable: Boolean? = stageViewModel.stageDataModel?.isArtistImage
            Log.debug(
                TAG,
                "setupArtistImageBackground , artistImage available? - $isArtistImageAvailable"
            )
            // In both branches the artist image views show the blurred album art.
            if (isArtistImageAvailable == true) {
                artistImageView?.setImageBitmap(stageViewModel.stageDataModel?.blurAlbumArt)
                artistImageViewBlurred?.setImageBitmap(stageViewModel.stageDataModel?.blurAlbumArt)
            } else {
                Log.debug(
                    TAG,
                    "Artist Image is not available, falling back to full screen blurred Album artwork"
                )
                //set full screen blurred album art
                artistImageView?.setImageBitmap(stageViewModel.stageDataModel?.blurAlbumArt)
                artistImageViewBlurred?.setImageBitmap(stageViewModel.stageDataModel?.blurAlbumArt)
            }
            artistTreatmentView?.setVisibility(View.GONE)

            // When online, the background comes from the artist image views, not this view.
            albumArtBlurredView?.visibility = View.GONE

            // Each listed selection type ends in the full-screen blurred album art. Any other type
            // leaves the background unchanged.
            when (overlayTypeStateProvider.overlaySelectionType) {
                OverlaySelectionType.Lyrics ->                     // Lyrics overlay
                    if (stageViewModel.stageDataModel?.isLyrics == true) {
                        showFullScreenBlurAlbumArt()
                    } else {
                        showFullScreenBlurAlbumArt()
                    }
                OverlaySelectionType.Xray ->                     // Xray overlay
                    if (stageViewModel.stageDataModel?.isXray == false && stageViewModel.stageDataModel?.isLyrics == true) {
                        showFullScreenBlurAlbumArt()
                    } else {
                        showFullScreenBlurAlbumArt()
                    }
                OverlaySelectionType.None ->  //show full screen blurred album art
                    showFullScreenBlurAlbumArt()
                OverlaySelectionType.Automatic ->          // Automatic mode
                    if (stageAutomatedSequencingHandler.automatedSequenceCurrentOverlay === OverlayType.ALBUM_ART || stageAutomatedSequencingHandler.automatedSequenceCurrentOverlay === OverlayType.XRAY_PARTIAL) {
                        showFullScreenBlurAlbumArt()
                    } else {
                        showFullScreenBlurAlbumArt()
                    }
                else -> {
                }
            }
        }
    }
}

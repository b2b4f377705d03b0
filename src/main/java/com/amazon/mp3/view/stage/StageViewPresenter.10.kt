package com.amazon.mp3.view.stage

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.lifecycle.LifecycleObserver
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper
import com.amazon.mp3.playback.activity.NowPlayingUtil
import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.extensions.ViewExtensions
import com.amazon.mp3.view.player.PlayerViewAction
import com.amazon.mp3.view.player.PlayerViewEnabledStateManager
import com.amazon.mp3.view.stage.overlay.OverlayContainer
import com.amazon.mp3.view.stage.overlay.OverlaySelectionType
import com.amazon.mp3.view.stage.overlay.OverlayType
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.LandscapeType
import com.amazon.ui.foundations.views.BaseButton
import java.lang.ref.WeakReference
import java.util.Stack
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class StageViewPresenter(
    view: View?,
    private var context: Context?,
    var stageViewModel: StageViewModel,
    private val playbackController: ActionValidatedPlaybackController,
    private val stageOverlayMetricsReporter: StageOverlayMetricsReporter
) : LifecycleObserver {

    //Background Management
    enum class OverlaySequence {
        ALBUM_ART_PREVIEW_FINISHED, FRUGAL_LYRICS_FINISHED, FRUGAL_XRAY_FINISHED
    }

    private val TAG: String = StageViewPresenter::class.java.simpleName

    /**
     * Held weakly so the presenter does not keep the view tree alive. Lookups through it return
     * null once the view is gone.
     */
    private val viewRoot: WeakReference<View?> = WeakReference(view)

    private val fullscreenOverlayBackstack = Stack<OverlayContainer>()

    //Rotation
    private var landscapeType: LandscapeType? = null

    //Landscape UI
    private var landscapeControlsVisible = true
    private var landscapeControlsAnimationSubscription: Subscription? = null

    //Playback controls
    private var playPauseButton: BaseButton? = null
    private var nextButton: BaseButton? = null
    private var prevButton: BaseButton? = null

    //Styling
    private lateinit var styleSheet: StyleSheet

    private fun getLandscapeAudioViews() = listOf<View?>(
        toolbar, stageContainerLayout, landscapeAudioBackgroundOverlay
    )

    fun popOverlayFragmentFromBackstack(): Boolean {
        if (!fullscreenOverlayBackstack.isEmpty()) {
            // Returning from any fullscreen overlay hides the blurred artist image.
            artistImageViewBlurred?.alpha = 0f
            // Only tablet landscape shows the control tip and like button again here.
            if (landscapeType == LandscapeType.TABLET_LANDSCAPE) {
                controlTipView?.visibility = View.VISIBLE
                likeButton?.visibility = View.VISIBLE
            }
            val lastExitedOverlay: OverlayType? = emptyBackStackAndReturnLastElement()?.overlayViewType?.overlayType

            // A null last overlay falls to the else branch and restores LYRICS_PARTIAL. Fullscreen
            // overlays return to whichever partial overlay presentPartialOverlay picks for the
            // current selection type.
            val overlayToGoTo = when (lastExitedOverlay) {
                OverlayType.LYRICS_PARTIAL, OverlayType.XRAY_PARTIAL -> OverlayType.LYRICS_PARTIAL
                OverlayType.LYRICS_FULLSCREEN, OverlayType.PLAY_QUEUE, OverlayType.CASTING, OverlayType.XRAY_FULLSCREEN -> presentPartialOverlay
                OverlayType.LYRICS_SELECTION ->
                    if (overlayTypeStateProvider.isLyricsSharingFromShareSheet ||
                        stageViewModel.stageDataModel?.isLyrics == false) {
                        presentPartialOverlay
                    } else {
                        OverlayType.LYRICS_FULLSCREEN
                    }
                OverlayType.LYRICS_CARDS_SELECTION ->
                    // Going back from the cards selection returns to the lyrics selection
                    OverlayType.LYRICS_SELECTION
                else -> OverlayType.LYRICS_PARTIAL
            }

            // Leaving fullscreen lyrics sets this flag after overlayToGoTo is already chosen, so
            // it only affects a later pop. A later pop from LYRICS_SELECTION then returns to
            // presentPartialOverlay instead of LYRICS_FULLSCREEN.
            if (lastExitedOverlay == OverlayType.LYRICS_FULLSCREEN) {
                overlayTypeStateProvider.isLyricsSharingFromShareSheet = true
            }

            // A null overlay counts as ALBUM_ART here, so it skips the background rebuild.
            when (lastExitedOverlay ?: OverlayType.ALBUM_ART) {
                OverlayType.LYRICS_SELECTION,
                OverlayType.LYRICS_CARDS_SELECTION -> {
                    // The background is rebuilt only when the whole sharing flow is left. Stepping
                    // back from cards to the selection stays on the shared track's background.
                    if (overlayToGoTo != OverlayType.LYRICS_SELECTION) {
                        // Rebuild the stage background when the shared lyrics belong to another track than the one playing
                        if (lyricsSharingDataModel.mediaItem != playbackController.currentMediaItem) {
                            resetBackgrounds()
                            setupInitialStageBackground()

                        }
                    }
                }
                else -> {}
            }

            // Other values, such as XRAY_FULLSCREEN from the automated sequence, change no view
            // here. The pop still returns true.
            when (overlayToGoTo) {
                OverlayType.LYRICS_PARTIAL ->  {
                    showHideLyricsPartialOverlay(true)
                    showControls()
                    showActionBar()
                }
                OverlayType.XRAY_PARTIAL -> {
                    // With a playing item, an existing xray container is reused for the partial
                    // overlay. Otherwise a new one is pushed. With no current item, only the
                    // controls and action bar are restored.
                    stageXrayManager?.setIsXrayFullScreen(false)
                    playbackController.currentMediaItem?.let { mediaItem ->
                        if (stageXrayManager?.xrayContainer != null) {
                            stageXrayManager?.setContainerForPartialOverlays(mediaItem)
                        } else {
                            showHideXrayPartialOverlay(true, StageXRayManager.XrayState.PUSH_STATE)
                        }
                    }
                    showControls()
                    showActionBar()
                    albumArtBlurredView?.visibility = View.VISIBLE
                }
                OverlayType.LYRICS_FULLSCREEN -> showLyricsFullScreenOverlay()
                OverlayType.LYRICS_SELECTION -> showLyricsSelectionOverlay(0, shouldResetLyricsSharing = false, openedFromShareSheet = false)
                OverlayType.ALBUM_ART -> {
                    stageAlbumArtContainer?.let { ViewExtensions.fadeIn(it) }
                    overlayTypeStateProvider.currentOverlay.value = OverlayType.ALBUM_ART
                    showControls()
                    showActionBar()
                }
                else -> {}
            }
            return true
        }
        return false
    }

    private fun toggleLandscapeViews(newVisibility: Int) {
        getLandscapeAudioViews().forEach { viewToHandle ->
            viewToHandle?.let {
                // Views that are null are skipped. Each remaining view fades over 400 ms.
                ViewExtensions.fadeAndToggleViewVisibility(
                    viewToHandle,
                    newVisibility,
                    400L
                )
            }

        }
    }

    /**
     * Each selection type falls back to another overlay when its own content is missing. With
     * Xray, the xray overlay is offered only once per track; after that it falls back to lyrics,
     * then album art.
     */
    private val presentPartialOverlay: OverlayType
        get() = when (overlayTypeStateProvider.overlaySelectionType) {
            OverlaySelectionType.None -> OverlayType.ALBUM_ART
            OverlaySelectionType.Lyrics ->
                if (stageViewModel.stageDataModel?.isLyrics == true) {
                    OverlayType.LYRICS_PARTIAL
                } else if (stageViewModel.stageDataModel?.isXray == true) {
                    OverlayType.XRAY_PARTIAL
                } else {
                    OverlayType.ALBUM_ART
                }
            OverlaySelectionType.Xray ->
                if (stageViewModel.stageDataModel?.isXray == true && !isXrayShownForCurrentTrack) {
                    OverlayType.XRAY_PARTIAL
                } else if (stageViewModel.stageDataModel?.isLyrics == true) {
                    OverlayType.LYRICS_PARTIAL
                } else {
                    OverlayType.ALBUM_ART
                }
            OverlaySelectionType.Automatic -> stageAutomatedSequencingHandler.getAutomatedSequenceCurrentOverlay()
        }

    /**
     * A non-empty backstack means a fullscreen overlay is showing.
     */
    fun isInFullScreenOverlayMode() = fullscreenOverlayBackstack.isNotEmpty()

    //Hide the casting button while a video is playing
    fun refreshBottomButtonsVisibility() {
        if (NowPlayingUtil.isVideoPlaying()) {
            bottomButtonsContainerView?.updateButtonVisibility(
                buttonToUpdate = StageBottomIconType.CASTING,
                enable = false
            )
        } else {
            bottomButtonsContainerView?.updateButtonVisibility(
                buttonToUpdate = StageBottomIconType.CASTING,
                enable = true
            )
        }
    }

    //region Landscape UI
    internal fun handleLandscapePlayAreaTap() {
        // A tap while visible hides at once but leaves any pending timer running. If that timer
        // fires later, it only hides views that are already hidden.
        if (landscapeControlsVisible) {
            fadeOutLandscapeViews()
        } else {
            fadeInLandscapeViews()
        }
    }
    /**
     * Any pending timer is cancelled first, so an earlier timer cannot hide the controls before
     * their full 5000 ms has run.
     */
    private fun fadeInLandscapeViews() {
        landscapeControlsVisible = true
        clearLandscapeViewsAnimation()
        toggleLandscapeViews(View.VISIBLE)

        // Start animation timer into fading out
        landscapeControlsAnimationSubscription = Observable.timer(
            LANDSCAPE_CONTROLS_FADE_TIMEOUT_MILI, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe() {
            // animate out views
            fadeOutLandscapeViews()
        }
    }

    private fun fadeOutLandscapeViews() {
        landscapeControlsVisible = false
        toggleLandscapeViews(View.INVISIBLE)
    }

    private fun clearLandscapeViewsAnimation() {
        // A timer that has already fired stays in the field until the next fade-in replaces it.
        if (landscapeControlsAnimationSubscription != null && !landscapeControlsAnimationSubscription!!.isUnsubscribed){
            landscapeControlsAnimationSubscription?.unsubscribe()
            landscapeControlsAnimationSubscription = null
        }
    }

    //endregion

    private fun refreshPortraitPlaybackControls() {
        // Buttons are looked up again on each refresh. setupPlaybackControlsClickListeners must
        // run after this so listeners land on the current buttons.
        val portraitControls = viewRoot.get()?.findViewById<StagePortraitPlaybackControlsView?>(
            R.id.stage_portrait_controls)
        playPauseButton =
            portraitControls?.findViewById(R.id.PersistentPlayerPlayButton)
        nextButton =
            portraitControls?.findViewById(R.id.PersistentPlayerNextButton)
        prevButton =
            portraitControls?.findViewById(R.id.PersistentPlayerPrevButton)

        playPauseProgressBar = viewRoot.get()?.findViewById(android.R.id.progress)
    }

    fun updateOverflowMenuButtonSecondaryIcon() {
        bottomButtonsContainerView?.updateOverflowMenuSecondaryIconTo()
    }

    private fun setupPlaybackControlsClickListeners() {
        playPauseButton?.setOnClickListener { onPlayPauseButtonClick() }
        nextButton?.setOnClickListener { onNextButtonClick() }
        prevButton?.setOnClickListener { onPrevButtonClick() }
    }

    fun updatePlayerControls(enabledStateManager: PlayerViewEnabledStateManager?) {
        nextButton?.let {
            enabledStateManager?.getEnabledViewState(PlayerViewAction.NEXT)?.
                updateViewState(it, false)
        }
        prevButton?.let {
            enabledStateManager?.getEnabledViewState(PlayerViewAction.PREVIOUS)?.
                updateViewState(it, false)
        }
        playPauseButton?.let {
            enabledStateManager?.getEnabledViewState(PlayerViewAction.PLAY)?.
                updateViewState(it, false)
        }

        // The subscription is not kept, so it cannot be cancelled from here. A failure only logs
        // and leaves the controls' previous state.
        MediaItemHelper.getAbstractItemObservable(playbackController.currentMediaItem)?.subscribe( { abstractItem ->
            val hasPreview = stageViewModel.isPrevButtonEnabled(abstractItem)
            playbackControlsView?.updateControls(stageViewModel.isNextButtonEnabled(), hasPreview)
            landscapeControlsView?.updateControls(stageViewModel.isNextButtonEnabled(), hasPreview)
        }, { throwable ->
            throwable.printStackTrace()
            Log.error(TAG, "Failed updating previous button", throwable)
        })
    }

    private val isOffline: Boolean
        get() = !ConnectivityUtil.hasAnyInternetConnection(context)

    fun refreshBottomButtons() {
        bottomButtonsContainerView?.initViewStyling(styleSheet)
        setBottomButtonsOnClickListener()
    }
    fun onConfigurationChanged(newConfig: Configuration) {
        stageOverlayMetricsReporter.onConfigurationChanged()
        // The tooltip is dismissed only when rotating into landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            bottomButtonsContainerView?.dismissTooltip()
        }
    }

    companion object {
        /**
         * Delay before landscape controls fade out: 5000 ms, or 5 seconds.
         */
        private val LANDSCAPE_CONTROLS_FADE_TIMEOUT_MILI = 5000.toLong()
    }
}

package com.amazon.mp3.view.stage

import Touch.SwipeablePagesTemplateInterface.v1_0.ImpressionEndReason
import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.library.fragment.LyricsFragment
import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController
import com.amazon.mp3.skiplimit.impl.SkipLimitProviderImpl
import com.amazon.mp3.util.Log
import com.amazon.mp3.view.lyrics.sharing.utils.LyricsSharingDataRepository
import com.amazon.mp3.view.stage.overlay.OverlayContainer
import com.amazon.mp3.view.stage.overlay.OverlayPosition
import com.amazon.mp3.view.stage.overlay.OverlaySelectionType
import com.amazon.mp3.view.stage.overlay.OverlayType
import com.amazon.mp3.view.stage.overlay.OverlayViewType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.LandscapeType
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.views.BaseButton
import io.reactivex.rxjava3.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.Stack
import rx.Subscription
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

class StageViewPresenter(
    private var context: Context?,
    view: View?,
    lifecycleOwner: LifecycleOwner?,
    private val playbackController: ActionValidatedPlaybackController,
    stageViewModel: StageViewModel,
) : LifecycleObserver {

    private val TAG = javaClass.simpleName

    private var stageViewModel: StageViewModel

    /**
     * Held weakly so the presenter does not keep the view alive. get() may return null.
     */
    private val viewRoot: WeakReference<View> = WeakReference(view)

    private var lifecycle: Lifecycle? = null

    private var stageTooltipPresenter: StageTooltipPresenter? = null

    private var partialOverlayContainer: OverlayContainer? = null

    private val fullscreenOverlayBackstack = Stack<OverlayContainer>()

    private var landscapeType: LandscapeType? = null

    private val overlayTypeSubject = PublishSubject.create<OverlayType>()

    private val openLyricsSelectionFragmentSubject = io.reactivex.rxjava3.subjects.PublishSubject.create<Boolean>()

    private val openLyricsSelectionFragmentSubscription: Disposable

    private val openLyricsCardFragmentSubscription: Disposable

    private var lyricsDisposable: Disposable? = null

    init {
        this.stageViewModel = stageViewModel

        setupPlaybackControlsClickListeners()

        // Without a context, the presenter never observes the lifecycle, so
        // onNowPlayingFragmentDestroyed is never called and no tooltip presenter exists.
        if (context != null) {
            this.lifecycle = lifecycleOwner?.getLifecycle()
            this.lifecycle?.addObserver(this)
            this.stageTooltipPresenter =
                StageTooltipPresenter(
                    context,
                    viewRoot.get(),
                    overlayTypeStateProvider,
                    playbackController,
                    stageViewModel,
                )
        }
        // LyricsFragment emits into this subject: true opens the selection overlay and false opens
        // the curated overlay.
        this.openLyricsSelectionFragmentSubscription =
            this.openLyricsSelectionFragmentSubject.subscribe { y ->
                if (y) {
                    // Subscriptions made in init stay live until onDestroy disposes them, so they
                    // can still start an activity after the view is gone.
                    TransientShareSheetOverlayActivity.startActivity(
                        context,
                        LyricsSelectionOverlay(),
                        true,
                        true,
                    )
                } else {
                    TransientShareSheetOverlayActivity.startActivity(
                        context,
                        CuratedLyricsSharingOverlay(),
                        true,
                        true,
                    )
                }
            }
        // Only true is acted on. A false emission is ignored.
        this.openLyricsCardFragmentSubscription =
            stageViewModel.getLyricsSharingMenuItemClickedSubscribeEnabledSubject()
                .subscribe { isMenuItemClicked ->
                    if (isMenuItemClicked) {
                        TransientShareSheetOverlayActivity.startActivity(
                            context, CuratedLyricsSharingOverlay(), true, true,
                        )
                    }
                }
    }

    // skip limit update listener
    private val mSkipLimitUpdateListener = object : SkipLimitProviderImpl.OnSkipLimitUpdateListener {
        override fun onSkipLimitUpdated(
            isSkipLimitReached: Boolean,
            provider: SkipLimitProviderImpl,
        ) {
            stageViewModel.updateSkipLimitStatus(isSkipLimitReached, provider)
            // The state is updated on the calling thread, but observers are notified through the
            // handler. With no handler, the notification is dropped.
            mainHandler?.post { stageViewModel.notifyObservers() }
        }

        // No action is taken on this callback. State changes arrive through onSkipLimitUpdated.
        override fun onSkipLimitReached(
            isSkipLimitReached: Boolean,
            provider: SkipLimitProviderImpl,
        ) {
        }
    }

    /**
     * These properties are declared below the init block, so their initializers run after it.
     * Anything init stores in them is reset to null, and stateSubscription is still null while
     * init runs.
     */
    private var playPauseButton: BaseButton? = null

    private var prevButton: BaseButton? = null

    private var playPauseProgressBar: ProgressBar? = null

    private var nextButton: BaseButton? = null

    private var mainHandler: Handler? = null

    private var overlaySequenceSubscription: Subscription? = null

    private var stateSubscription: CompositeSubscription? = CompositeSubscription()

    private fun initLandscapeStageView(styleSheet: StyleSheet) {
        // Video tracks keep their metadata view unstyled.
        if (!isVideoTrack) {
            landscapePlayerMetadata?.initViewStyling(styleSheet)
        }
        landscapeControlsView?.initViewStyling(styleSheet)
        val controls =
            viewRoot.get()?.findViewById<ConstraintLayout>(R.id.stage_controls)
        // If stage_controls is not found, controls is null and this cast throws, so the method
        // needs that view in the layout.
        val layoutParams = controls?.layoutParams as ConstraintLayout.LayoutParams
        // bottom margins
        when (landscapeType) {
            LandscapeType.TABLET_LANDSCAPE -> {
                // A missing spacer gives a zero margin.
                layoutParams.bottomMargin = styleSheet.getSpacerInPixels(SpacerKey.HUGE) ?: 0
                controlTipView?.let { textView ->
                    textView.visibility = View.VISIBLE
                    // set font style and color
                    styleSheet.getColor(ColorKey.COLOR_PRIMARY, AlphaKey.GLASS_5)
                        ?.let { color ->
                            styleSheet.getFontStyle(FontStyleKey.LABEL)
                                ?.let { fontStyle ->
                                    fontStyle.copy(fontStyle.component1(), fontStyle.component2(), color, false)
                                }
                                ?.let { FontUtil.applyFontStyle(textView, it) }
                        }
                }
                // update play/pause progress bar margins
                val margin = context?.resources
                    ?.getDimension(com.amazon.music.curate.R.dimen.spacer_48)?.toInt() ?: 0
                LayoutParamUtils.setLayoutMargins(
                    playPauseProgressBar ?: throw NullPointerException("null cannot be cast to non-null type android.view.View"),
                    margin,
                    margin
                )
            }

            else -> {
                val miniMargin = styleSheet.getSpacerInPixels(SpacerKey.MINI) ?: 0
                layoutParams.bottomMargin = miniMargin
            }
        }

        // Reassigning the params makes the new margin take effect.
        controls.layoutParams = layoutParams
    }

    fun showHideControls(show: Boolean) {
        if (show) {
            bottomButtonsContainerView?.visibility = View.VISIBLE
            playerMetadataContainer?.visibility = View.VISIBLE
            // The overlay buttons are hidden whether the controls are shown or not.
            overlayButtonsContainerLayout?.visibility = View.GONE
            playbackControlsView?.visibility = View.VISIBLE
        } else {
            bottomButtonsContainerView?.visibility = View.GONE
            playerMetadataContainer?.visibility = View.GONE
            overlayButtonsContainerLayout?.visibility = View.GONE
            playbackControlsView?.visibility = View.GONE
        }
    }

    fun updateVideoPlaybackControls(
        isLandscape: Boolean,
        stageLandscapeVideoControlsView: StageLandscapeControlsView? = null,
        progressBar: ProgressBar? = null,
    ) {
        // In landscape the buttons come from the given view. If it is null, they become null.
        // Listeners are rebound and the state is replayed so the new buttons reflect current
        // playback.
        if (isLandscape) {
            playPauseButton = stageLandscapeVideoControlsView?.getPlayPauseButton()
            nextButton = stageLandscapeVideoControlsView?.getNextButton()
            prevButton = stageLandscapeVideoControlsView?.getPrevButton()
            playPauseProgressBar = progressBar
        } else {
            refreshPortraitPlaybackControls()
        }
        setupPlaybackControlsClickListeners()
        stageViewModel.resetAndUpdatePlaybackState()
    }

    fun hideLandscapePlayerMetadata() {
        landscapePlayerMetadata?.visibility = View.GONE
    }

    fun onDestroy() {
        Log.debug(TAG, "onDestroy()")
        // The X-Ray impression must end here, before clearXrayManager below tears the container
        // down.
        if (overlayTypeStateProvider.currentOverlay.value == OverlayType.XRAY_PARTIAL) {
            stageXrayManager?.xrayContainer?.impressionEnded(
                ImpressionEndReason.AUTO,
                false
            )
        }
        clearOverlayBackstack()
        clearLandscapeViewsAnimation()
        stageViewModel.onDestroy()
        stageXrayManager?.clearXrayManager()
        context = null
        partialOverlayContainer = null
        stageLyrics?.stopListeningToPlaybackChanges()
        stageLyrics?.unsubscribeFrugalLyricsCompletedSubscription()
        lyricsDisposable?.dispose()
        stageTooltipPresenter?.onDestroy()
        stateSubscription?.unsubscribe()
        overlaySequenceSubscription?.unsubscribe()
        stateSubscription = null
        stageTooltipPresenter?.dismissAllToolTips()
        if (!openLyricsSelectionFragmentSubscription.isDisposed) {
            openLyricsSelectionFragmentSubscription.dispose()
        }
        if (!openLyricsCardFragmentSubscription.isDisposed) {
            openLyricsCardFragmentSubscription.dispose()
        }
        SkipLimitProviderImpl.removeOnSkipLimitUpdateListener(mSkipLimitUpdateListener)
        // Pending callbacks are removed before the handler is nulled, so a queued notifyObservers
        // never runs after teardown.
        mainHandler?.removeCallbacksAndMessages(null)
        mainHandler = null
        LyricsSharingDataRepository.cancelBackgroundFetch()
    }

    /**
     * This runs on the owner's ON_DESTROY and is separate from onDestroy(), which does not remove
     * this observer itself.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onNowPlayingFragmentDestroyed() {
        lifecycle?.removeObserver(this)
        lifecycle = null
        bottomButtonsContainerView?.clearLifecycleOwner()
        bottomButtonsContainerView?.unregisterListeners()
    }

    private fun onLyricsOverlayButtonClick() {
        stageLyrics?.lyricsViewContainer?.setFrugalLyricsEnabled(false)
        stageXrayManager?.deselectXrayPillButton()
        // With no lyrics button, show is false, so the click hides the overlay.
        val show = lyricsOverlayButton?.let { !it.isActive } ?: false
        handleOverlaySelectionChange(OverlayType.LYRICS_PARTIAL, show)
        showHideLyricsPartialOverlay(show)
        if (show) {
            overlayTypeSubject.onNext(OverlayType.LYRICS_PARTIAL)
        } else {
            overlayTypeSubject.onNext(OverlayType.ALBUM_ART)
        }
        // Send metrics for lyrics tile click
        val actionType =
            if (show) ActionType.SELECT_LYRICS_OVERLAY_ON else ActionType.SELECT_LYRICS_OVERLAY_OFF
        stageViewModel.sendUiClickEvent(actionType)
    }

    internal fun onXRayOverlayButtonClick() {
        stageLyrics?.lyricsViewContainer?.setFrugalLyricsEnabled(false)
        deselectLyricsPill()
        val show = stageXrayManager?.xrayPillButton?.let { !it.isActive } ?: false
        if (show) {
            overlayTypeSubject.onNext(OverlayType.XRAY_PARTIAL)
        } else {
            overlayTypeSubject.onNext(OverlayType.ALBUM_ART)
        }
        handleOverlaySelectionChange(OverlayType.XRAY_PARTIAL, show)
        showHideXrayPartialOverlay(show, StageXRayManager.XrayState.USER_INITIATED_STATE)
        // Send metrics for Xray pill click
        val actionType =
            if (show) ActionType.SELECT_XRAY_OVERLAY_ON else ActionType.SELECT_XRAY_OVERLAY_OFF
        stageViewModel.sendUiClickEvent(actionType)
    }

    /**
     * Any hide resets the selection to None. A show with a type other than lyrics or X-Ray changes
     * nothing.
     */
    private fun handleOverlaySelectionChange(overlayType: OverlayType, show: Boolean) {
        if (show) {
            if (overlayType == OverlayType.LYRICS_PARTIAL) {
                overlayTypeStateProvider.setOverlaySelectionType(OverlaySelectionType.Lyrics)
                stageLyrics?.setShowFullLyricsOnOverlays(true)
            } else if (overlayType == OverlayType.XRAY_PARTIAL) {
                overlayTypeStateProvider.setOverlaySelectionType(OverlaySelectionType.Xray)
            }
        } else {
            overlayTypeStateProvider.setOverlaySelectionType(OverlaySelectionType.None)
            if (overlayType == OverlayType.LYRICS_PARTIAL) {
                stageLyrics?.setShowFullLyricsOnOverlays(false)
            }
        }
    }

    /**
     * All three must hold: a non-null item equal to the current one, and a flag that is exactly
     * true. A null flag counts as not shown.
     */
    private fun isXrayShownForCurrentTrack(): Boolean {
        return overlayXrayStateProvider.getMediaItem() != null &&
            overlayXrayStateProvider.getMediaItem() == playbackController.currentMediaItem &&
            overlayXrayStateProvider.getWasXrayShownInPreview() == true
    }

    private fun showHideLyricsPartialOverlay(show: Boolean, frugalLyricsFinished: Boolean = false) {
        if (show) {
            // End the X-Ray impression when lyrics replace it
            if (overlayTypeStateProvider.currentOverlay.value == OverlayType.XRAY_PARTIAL) {
                // The ending reason is MANUAL when lyrics replace X-Ray, and AUTO on teardown.
                stageXrayManager?.xrayContainer?.impressionEnded(ImpressionEndReason.MANUAL, false)
            }
            stageLyrics?.startListeningToPlaybackChanges()
            selectLyricsPill()
            // With no lyrics container, this returns after listening has started and the pill is
            // selected, and the header stays visible.
            val lyricsContainer = stageLyrics?.lyricsViewContainer ?: return
            val overlayType = OverlayType.LYRICS_PARTIAL
            showPartialOverlay(
                OverlayContainer(
                    OverlayViewType.ViewOverlay(lyricsContainer, OverlayPosition.Top, overlayType)
                ),
                overlayType
            )
            showStageContextualHeader(false)
        } else {
            stageLyrics?.stopListeningToPlaybackChanges()
            deselectLyricsPill()
            hidePartialOverlay(frugalLyricsFinished)
            showStageContextualHeader(true)
        }
    }

    internal fun showLyricsFullScreenOverlay() {
        // Update overlay state and view to show full screen lyrics
        if (overlayLyricsStateProvider.getShouldShowTapToViewLyrics()) {
            overlayLyricsStateProvider.setShouldShowTapToViewLyrics(false)
            stageLyrics?.lyricsViewContainer?.setHasUserInteracted(true)
        }
        overlayTypeStateProvider.setOverlaySelectionType(OverlaySelectionType.Lyrics)
        // The top of the backstack is checked so a second full-screen lyrics fragment is not
        // pushed onto the first.
        val isAlreadyShowingFullScreenLyrics = !fullscreenOverlayBackstack.isEmpty() &&
            fullscreenOverlayBackstack.peek().getOverlayViewType()
            .getOverlayType() == OverlayType.LYRICS_FULLSCREEN
        val overlayType = OverlayType.LYRICS_FULLSCREEN
        // The position is adjusted even when full-screen lyrics are already showing.
        adjustOverlayContainerPosition(overlayType)
        // Don't reinitialize the fragment when already showing the full screen lyrics.
        if (!isAlreadyShowingFullScreenLyrics) {
            // Hide the control tip and the like button
            if (landscapeType === LandscapeType.TABLET_LANDSCAPE) {
                controlTipView?.visibility = View.GONE
                likeButton?.visibility = View.GONE
            }
            overlayTypeStateProvider.setLyricsSharingFromShareSheet(false)
            val lyricsFragment = LyricsFragment(openLyricsSelectionFragmentSubject)
            lyricsFragment.setTransparent(true)
            val container = OverlayContainer(OverlayViewType.FragmentOverlay(lyricsFragment, overlayType))
            addScreenOverlay(container)
        }
    }
}

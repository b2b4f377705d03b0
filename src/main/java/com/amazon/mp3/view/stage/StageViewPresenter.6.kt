package com.amazon.mp3.view.stage

import Touch.SwipeablePagesTemplateInterface.v1_0.ImpressionEndReason
import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.playback.activity.NowPlayingFragmentActivity
import com.amazon.mp3.playback.fragment.NowPlayingFragment
import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.extensions.ViewExtensions
import com.amazon.mp3.view.stage.overlay.OverlayContainer
import com.amazon.mp3.view.stage.overlay.OverlaySelectionType
import com.amazon.mp3.view.stage.overlay.OverlayType
import com.amazon.mp3.view.stage.util.StageLyricsUtil
import java.util.Stack
import rx.subjects.PublishSubject

class StageViewPresenter : LifecycleObserver {
    /**
     * Events that mark the end of each automated step; handleAutomaticSequencing maps each one to
     * the next overlay.
     */
    enum class OverlaySequence {
        ALBUM_ART_PREVIEW_FINISHED, FRUGAL_LYRICS_FINISHED, FRUGAL_XRAY_FINISHED
    }

    lateinit var stageAutomatedSequencingHandler: StageAutomatedSequencingHandler
    /**
     * The hash code is appended so log lines from separate presenter instances can be told apart.
     */
    private val TAG = this.javaClass.simpleName + "_ " + Integer.toHexString(this.hashCode())
    private val overlayTypeSubject: PublishSubject<OverlayType> = PublishSubject.create()
    private val overlaySequenceSubject: PublishSubject<OverlaySequence> = PublishSubject.create()
    private var stageViewModel: StageViewModel? = null
    private var context: Context? = null
    private val fullscreenOverlayBackstack: Stack<OverlayContainer> = Stack()
    private var playbackController: ActionValidatedPlaybackController? = null
    private fun showFullScreenBlurAlbumArt() {
        // No blurred album art is shown while offline. The cross-fade runs only when both the
        // artist treatment and the blurred view exist.
        if (isOffline) {
            return
        }
        val blurredView = albumArtBlurredView
        if (blurredView != null) {
            val artistTreatmentView = artistTreatmentView
            if (artistTreatmentView != null) {
                ViewExtensions.crossFade(artistTreatmentView, blurredView, 1000, 0.9f)
            }
        }
    }

    private fun handleOverlayTypeChange(overlayType: OverlayType) {
        isVideoTrack
    }

    fun resetOverlayState() {
        Log.debug(TAG, "resetOverlayState")
        stageAutomatedSequencingHandler.resetAutomatedSequenceCurrentOverlay()
        // Offline only marks X-Ray unavailable. Ads and interludes also hide both pills. Otherwise
        // X-Ray is torn down and requested again, but only when the current item differs from the
        // item the cached X-Ray state belongs to.
        if (isOffline) {
            stageViewModel!!.stageDataModel?.xRayAvailability?.onNext(StageDataModel.State.UNAVAILABLE)
        } else if (stageViewModel!!.isAdOrInterLude) {
            setUpStateForAdOrInterlude()
            lyricsOverlayButton?.visibility = View.GONE
            stageXrayManager?.xrayPillButton?.visibility = View.GONE
        } else if (playbackController!!.currentMediaItem != null &&
            overlayXrayStateProvider.mediaItem != playbackController!!.currentMediaItem
        ) {
            stageXrayManager?.removeXrayPillButtonIfAlreadyExists(overlayButtonsContainerLayout)
            stageXrayManager?.xrayContainer?.removeAllViews()
            overlayXrayStateProvider.reset()
            stageXrayManager?.clearXray()
            val activity = context as? NowPlayingFragmentActivity
            if (activity != null) {
                val currentFragment = activity.getCurrentFragment() as? NowPlayingFragment
                // X-Ray is requested here only if the Now Playing fragment is resumed. If it is
                // not, requestXrayOnResume checks the same item mismatch and makes the request on
                // ON_RESUME.
                if (currentFragment != null && currentFragment.isResumed) {
                    // The old impression is ended before the new request replaces the container
                    // content.
                    stageXrayManager?.xrayContainer?.impressionEnded(ImpressionEndReason.AUTO, false)
                    requestXray()
                }
            }
        }
        if (!isInFullScreenOverlayMode) {
            hidePartialOverlay(animate = true)
        } else {
            // In full-screen mode the partial overlay stays as it is. The current overlay value is
            // written back to itself instead.
            overlayTypeStateProvider.getCurrentOverlay().value =
                overlayTypeStateProvider.currentOverlay.value
        }
        // Clearing the flag lets shouldShowLyrics return true again for the new track.
        overlayLyricsStateProvider.setFrugalLyricsCompleted(false)
        stageLyrics?.startListeningToPlaybackChanges()
        deselectLyricsPill()
        if (isInFullScreenOverlayMode) {
            // This relies on the backstack holding at least one entry in full-screen mode, since
            // Stack.peek throws EmptyStackException on an empty stack.
            if (fullscreenOverlayBackstack.peek().overlayViewType.overlayType == OverlayType.LYRICS_SELECTION
                || fullscreenOverlayBackstack.peek().overlayViewType.overlayType == OverlayType.LYRICS_CARDS_SELECTION
            ) {
                // While a lyrics selection screen is on top, backgrounds are left untouched.
                return
            }
        }
        resetBackgrounds()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun requestXrayOnResume() {
        // The controller may not be set yet when the first resume arrives, so a null controller
        // skips the request.
        if (playbackController != null &&
            playbackController!!.currentMediaItem != null &&
            overlayXrayStateProvider.mediaItem != playbackController!!.currentMediaItem
        ) {
            requestXray()
        }
    }

    private fun setUpStateForAdOrInterlude() {
        stageViewModel!!.stageDataModel?.xRayAvailability
            ?.onNext(StageDataModel.State.UNAVAILABLE)
        stageViewModel!!.stageDataModel?.lyricsAvailability?.onNext(
            StageDataModel.State.UNAVAILABLE
        )
    }

    private fun presentInitialOverlays() {
        // In full-screen mode, the top overlay is popped when its content is unavailable for this
        // track. Lyrics selection screens are never popped here. No partial overlay is presented.
        if (isInFullScreenOverlayMode) {
            val overlaySelectionType = overlayTypeStateProvider.overlaySelectionType
            if (overlaySelectionType == OverlaySelectionType.Lyrics) {
                if (stageViewModel!!.stageDataModel?.isLyrics == false
                    && fullscreenOverlayBackstack.peek().overlayViewType.overlayType != OverlayType.LYRICS_SELECTION
                    && fullscreenOverlayBackstack.peek().overlayViewType.overlayType != OverlayType.LYRICS_CARDS_SELECTION
                ) {
                    popOverlayFragmentFromBackstack()
                }
            } else if (overlaySelectionType == OverlaySelectionType.Xray) {
                if (stageViewModel!!.stageDataModel?.isXray == false) {
                    popOverlayFragmentFromBackstack()
                }
            }
            if (overlayTypeStateProvider.overlaySelectionType == OverlaySelectionType.Automatic) {
                stageAutomatedSequencingHandler.startAlbumArtTimer(
                    overlaySequenceSubject,
                    StageLyricsUtil.getTimeToTransitionFromAlbumArtToLyrics(stageLyrics?.lyrics)
                )
            }
            return
        }
        // Video tracks get no initial overlay.
        if (isVideoTrack) {
            return
        }
        Log.debug(
            TAG,
            "presentInitialOverlays - overlay state is - " + overlayTypeStateProvider.overlaySelectionType
        )
        val overlaySelectionType = overlayTypeStateProvider.overlaySelectionType
        if (overlaySelectionType == OverlaySelectionType.None) {
            Log.debug(TAG, "overlay state is none, show album art & return ")
            hidePartialOverlay()
        } else if (overlaySelectionType == OverlaySelectionType.Lyrics) {
            if (stageViewModel!!.stageDataModel?.isLyrics == true) {
                stageLyrics?.lyricsViewContainer?.setFrugalLyricsEnabled(true)
                showHideLyricsPartialOverlay(true)
            } else {
                Log.debug(TAG, "overlay state is lyrics & lyrics are NOT available")
                if (stageViewModel!!.stageDataModel?.isXray == true
                    && !isXrayShownForCurrentTrack
                ) {
                    Log.debug(TAG, "overlay state is lyrics & lyrics are NOT available but xray is Available")
                    // The fallback to X-Ray uses PUSH_STATE, while an explicit X-Ray choice uses
                    // USER_INITIATED_STATE.
                    showHideXrayPartialOverlay(true, StageXRayManager.XrayState.PUSH_STATE)
                } else {
                    Log.debug(TAG, "overlay state is lyrics but lyrics & xray are not Available")
                    hidePartialOverlay()
                }
            }
        } else if (overlaySelectionType == OverlaySelectionType.Xray) {
            if (stageViewModel!!.stageDataModel?.isXray == true) {
                if (!isXrayShownForCurrentTrack) {
                    showHideXrayPartialOverlay(true, StageXRayManager.XrayState.USER_INITIATED_STATE)
                } else {
                    hidePartialOverlay()
                }
            } else {
                Log.debug(TAG, "overlay state is xray & xray is NOT Available")
                if (shouldShowLyrics()) {
                    Log.debug(TAG, "overlay state is xray & xray is NOT available but Lyrics are Available")
                    stageLyrics?.lyricsViewContainer?.setFrugalLyricsEnabled(true)
                    showHideLyricsPartialOverlay(true)
                } else {
                    Log.debug(TAG, "overlay state is xray & lyrics & xray is not Available")
                    hidePartialOverlay()
                }
            }
        } else if (overlaySelectionType == OverlaySelectionType.Automatic) {
            if (stageAutomatedSequencingHandler.automatedSequenceCurrentOverlay == OverlayType.ALBUM_ART) {
                stageAutomatedSequencingHandler.startAlbumArtTimer(
                    overlaySequenceSubject,
                    StageLyricsUtil.getTimeToTransitionFromAlbumArtToLyrics(stageLyrics?.lyrics)
                )
                stageAlbumArtContainer?.let { ViewExtensions.fadeIn(it) }
                overlayTypeStateProvider.getCurrentOverlay().setValue(OverlayType.ALBUM_ART)
            } else {
                // The automated sequence is already past album art, so the preview is skipped by
                // emitting its finished event directly.
                overlaySequenceSubject.onNext(OverlaySequence.ALBUM_ART_PREVIEW_FINISHED)
            }
        }
    }

    /**
     * Lyrics count as showable only when they exist and the frugal lyrics pass has not completed
     * for this track.
     */
    private fun shouldShowLyrics(): Boolean {
        val frugalLyricsFinished = overlayLyricsStateProvider.frugalLyricsCompleted
        return (stageViewModel!!.stageDataModel?.isLyrics == true
                && !frugalLyricsFinished)
    }

    private fun deselectLyricsPill() {
        lyricsOverlayButton?.isActive = false
        lyricsOverlayButton?.setContentDescription(
            context?.resources?.getString(R.string.non_active_lyrics_pill_description)
        )
    }

    private fun selectLyricsPill() {
        lyricsOverlayButton?.isActive = true
        lyricsOverlayButton?.setContentDescription(
            context?.resources?.getString(R.string.active_lyrics_pill_description))
    }

    fun initializeXrayContainer() {
        if (isOffline) {
            stageViewModel!!.stageDataModel?.xRayAvailability
                ?.onNext(StageDataModel.State.UNAVAILABLE)
            return
        }

        // restore the cached X-Ray state only if it belongs to the current media item, otherwise reset it
        val mediaItem = playbackController!!.currentMediaItem
        if (mediaItem != null && overlayXrayStateProvider.mediaItem == mediaItem) {
            stageXrayManager?.setXrayPillButtonView(overlayXrayStateProvider.pillNavigatorWidgetItemElement)
            stageXrayManager?.setXrayContainerView(
                overlayXrayStateProvider.swipeablePagesTemplate,
                overlayXrayStateProvider.currentPageIndex,
                overlayXrayStateProvider.currentSectionIndex,
                overlayXrayStateProvider.hasUserInteracted
            )
            stageViewModel!!.stageDataModel?.xRayAvailability?.onNext(StageDataModel.State.AVAILABLE)
        } else {
            stageXrayManager?.removeXrayPillButtonIfAlreadyExists(overlayButtonsContainerLayout)
            stageXrayManager?.xrayContainer?.removeAllViews()
            overlayXrayStateProvider.reset()
            stageXrayManager?.requestXrayOverlayIfXrayAvailable(StageXRayManager.XrayState.HIDDEN)
        }
    }

    private fun requestXray() {
        // An open full-screen X-Ray is detached and requested again in FULL_SCREEN state so it
        // stays full screen. Otherwise the request starts HIDDEN.
        if (stageXrayManager?.isFullScreenXrayOpen == true) {
            stageXrayManager?.removeViewFromFullScreenFragment()
            stageXrayManager?.requestXrayOverlayIfXrayAvailable(StageXRayManager.XrayState.FULL_SCREEN)
        } else {
            stageXrayManager?.requestXrayOverlayIfXrayAvailable(StageXRayManager.XrayState.HIDDEN)
        }
    }

    /**
     * Order is album art, then lyrics, then X-Ray, then back to album art.
     * ALBUM_ART_PREVIEW_FINISHED with no showable lyrics falls through to the X-Ray step.
     */
    private fun handleAutomaticSequencing(overlaySequence: OverlaySequence) {
        if (overlaySequence == OverlaySequence.ALBUM_ART_PREVIEW_FINISHED && shouldShowLyrics()) {
            stageLyrics?.lyricsViewContainer?.setFrugalLyricsEnabled(true)
            // Partial overlays are drawn only when no full-screen overlay is open, but the
            // sequence state still advances either way.
            if (fullscreenOverlayBackstack.isEmpty()) {
                showHideLyricsPartialOverlay(true)
            }
            stageAutomatedSequencingHandler.setAutomatedSequenceCurrentOverlay(OverlayType.LYRICS_PARTIAL)
            // Only the lyrics step publishes to overlayTypeSubject.
            overlayTypeSubject.onNext(OverlayType.LYRICS_PARTIAL)
        } else if (overlaySequence == OverlaySequence.FRUGAL_LYRICS_FINISHED ||
            overlaySequence == OverlaySequence.ALBUM_ART_PREVIEW_FINISHED
        ) {
            if (stageViewModel!!.stageDataModel?.isXray == true &&
                !isXrayShownForCurrentTrack
            ) {
                if (fullscreenOverlayBackstack.isEmpty()) {
                    showHideXrayPartialOverlay(true, StageXRayManager.XrayState.PUSH_STATE)
                }
                stageAutomatedSequencingHandler.setAutomatedSequenceCurrentOverlay(OverlayType.XRAY_PARTIAL)
            } else {
                if (fullscreenOverlayBackstack.isEmpty()) {
                    hidePartialOverlay()
                }
                stageAutomatedSequencingHandler.setAutomatedSequenceCurrentOverlay(OverlayType.ALBUM_ART)
            }
        } else if (overlaySequence == OverlaySequence.FRUGAL_XRAY_FINISHED) {
            stageXrayManager?.deselectXrayPillButton()
            stageAutomatedSequencingHandler.setAutomatedSequenceCurrentOverlay(OverlayType.ALBUM_ART)
            if (fullscreenOverlayBackstack.isEmpty()) {
                hidePartialOverlay()
            }
        }
    }
}

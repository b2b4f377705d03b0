package com.amazon.mp3.view.stage

import Touch.SwipeablePagesTemplateInterface.v1_0.ImpressionEndReason
import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.util.Pair
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController
import com.amazon.mp3.util.ScreenUtil
import com.amazon.mp3.util.extensions.ViewExtensions
import com.amazon.mp3.view.TouchEventHandler
import com.amazon.mp3.view.lyrics.sharing.data.LyricsSharingDataModel
import com.amazon.mp3.view.lyrics.sharing.utils.LyricsSharingMetricsSender
import com.amazon.mp3.view.lyrics.sharing.view.LyricsCardSelectionFragment
import com.amazon.mp3.view.lyrics.sharing.view.LyricsSelectionFragment
import com.amazon.mp3.view.stage.overlay.OverlayContainer
import com.amazon.mp3.view.stage.overlay.OverlayPosition
import com.amazon.mp3.view.stage.overlay.OverlaySelectionType
import com.amazon.mp3.view.stage.overlay.OverlayType
import com.amazon.mp3.view.stage.overlay.OverlayViewType
import com.amazon.mp3.view.stage.overlay.OverlayXrayStateProvider
import com.amazon.mp3.view.stage.util.StageLyricsUtil
import com.amazon.music.explore.views.swipeablePages.StageSwipeablePagesView
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import java.lang.ref.WeakReference
import javax.inject.Inject
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.subjects.PublishSubject

// Overlay handling of the stage: lyrics selection, X-Ray and partial overlays,
// overlay positioning and touch setup.
class StageViewPresenter(
        private val playbackController: ActionValidatedPlaybackController,
        private var stageViewModel: StageViewModel,
        private val touchEventHandler: TouchEventHandler,
        view: View
) : LifecycleObserver {

    @Inject
    lateinit var lyricsSharingDataModel: LyricsSharingDataModel

    @Inject
    lateinit var overlayXrayStateProvider: OverlayXrayStateProvider

    /**
     * Held weakly so the presenter does not keep the view alive. Once it is gone, calls through
     * viewRoot do nothing.
     */
    private val viewRoot: WeakReference<View> = WeakReference(view)

    // Swiping to the left goes to the next track, swiping to the right to the previous one.
    private val onSwipeEventListener = object : TouchEventHandler.OnSwipeEventListener {
        override fun onSwipeLeft() {
            onNextButtonClick()
        }

        override fun onSwipeRight() {
            onPrevButtonClick()
        }
    }

    private var context: Context? = null

    /**
     * Tracks the fade state: false after a partial overlay fades the art out, true once it fades
     * back in.
     */
    private var artworkVisible = false

    private val openLyricsCardSelectionFragmentSubject =
        io.reactivex.rxjava3.subjects.PublishSubject.create<Int>()

    var partialOverlayContainer: OverlayContainer? = null

    /**
     * Emits one value as each step of the overlay sequence completes.
     */
    private val overlaySequenceSubject = PublishSubject.create<OverlaySequence>()

    enum class OverlaySequence {
        ALBUM_ART_PREVIEW_FINISHED,
        FRUGAL_LYRICS_FINISHED,
        FRUGAL_XRAY_FINISHED
    }

    private fun showLyricsSelectionOverlay(startIndex: Int, init: Boolean, isFromTrackShareIntent: Boolean) {
        if (init) {
            // The model is cleared before it is refilled from the current track, so nothing from
            // an earlier track survives. The selection indices are set below only for a track
            // share.
            lyricsSharingDataModel.reset()
            lyricsSharingDataModel.setLyricsSharingDataModelForCurrentTrack(
                playbackController.currentMediaItem,
                playbackController.currentMediaItem.name,
                playbackController.currentMediaItem.artistName,
                albumArtView?.image?.drawable,
                stageViewModel.stageDataModel?.getBlurAlbumArt(),
                stageLyrics?.lyrics
            )

            if (isFromTrackShareIntent) {
                lyricsSharingDataModel.lyrics?.let { lyrics ->
                    val (start, end) = StageLyricsUtil.findCurrentPlayingLyricsLines(lyrics)
                    // Only the first and last lines of the playing range are flagged as selected.
                    // When start equals end, the same line is flagged twice.
                    lyrics.lines[start].lineSelected = true
                    lyrics.lines[end].lineSelected = true
                    lyricsSharingDataModel.startIndexOfLyricsSelected = start
                    lyricsSharingDataModel.endIndexOfLyricsSelected = end
                }

                val startIndexOfLyricsSelected = lyricsSharingDataModel.startIndexOfLyricsSelected
                val endIndexOfLyricsSelected = lyricsSharingDataModel.endIndexOfLyricsSelected
                // Counts both end lines, so a start index of 3 and an end index of 5 give 3
                // selected lines.
                val numberOfLinesSelected = endIndexOfLyricsSelected - startIndexOfLyricsSelected + 1

                // Share-intent metrics go out only when the data model holds a media item.
                // Otherwise the selection is still made but nothing is reported.
                lyricsSharingDataModel.mediaItem?.let { mediaItem ->
                    LyricsSharingMetricsSender.sendLyricsShareIntentFromTrackShareMetrics(
                        mediaItem,
                        startIndexOfLyricsSelected,
                        numberOfLinesSelected
                    )
                    LyricsSharingMetricsSender.sendUIClickMetrics(
                        mediaItem,
                        ActionType.LYRICS_SHARE_INTENT_FROM_TRACK_SHARE, PageType.NOW_PLAYING_STAGE
                    )
                }
            }
        }
        val overlayType = OverlayType.LYRICS_SELECTION
        // The container is repositioned before the overlay is added, so the fragment is laid out
        // in its final place.
        adjustOverlayContainerPosition(overlayType)
        val lyricsSelectionFragment: LyricsSelectionFragment =
            LyricsSelectionFragment(
                openLyricsCardSelectionFragmentSubject,
                startIndex
            )
        val overLayView = OverlayViewType.FragmentOverlay(lyricsSelectionFragment, overlayType)
        val overlayContainer = OverlayContainer(overLayView)
        // Show the fragment.
        addScreenOverlay(overlayContainer, hideAlbumArt = true)
        // Set the album art's transparency to 0.
        stageAlbumArtContainer?.alpha = 0f
    }

    private fun showLyricsCardSelectionOverlay(cardType: Int) {
        // Outside full-screen overlay mode, the lyrics selection overlay opens instead, with the
        // model reinitialised as for a track share. The card overlay is shown only when a
        // full-screen overlay is already up.
        if (isInFullScreenOverlayMode().not()) {
            showLyricsSelectionOverlay(cardType, true, true)
        } else {
            val overlayType = OverlayType.LYRICS_CARDS_SELECTION
            adjustOverlayContainerPosition(overlayType)
            val lyricsSelectionFragment =
                LyricsCardSelectionFragment(lyricsSharingDataModel, cardType)
            val overlayView = OverlayViewType.FragmentOverlay(lyricsSelectionFragment, overlayType)
            val overlayContainer = OverlayContainer(overlayView)
            // Show the fragment.
            addScreenOverlay(overlayContainer, hideAlbumArt = true)
            // Set the album art's transparency to 0.
            stageAlbumArtContainer?.alpha = 0f
        }
    }

    private fun showXrayFullScreenOverlay(xrayView: View) {
        val overlayType = OverlayType.XRAY_FULLSCREEN
        adjustOverlayContainerPosition(overlayType)
        stageXrayManager?.hasUserInteracted = true
        // Marks X-Ray as the selected overlay before the toolbar is hidden and the full-screen
        // flag is set.
        overlayTypeStateProvider.setOverlaySelectionType(OverlaySelectionType.Xray)
        toolbarLayout?.visibility = View.GONE
        stageXrayManager?.setIsXrayFullScreen(true)
        // If the full-screen X-Ray fragment is already open, the view goes into it rather than
        // stacking a second overlay.
        if (stageXrayManager?.isFullScreenXrayOpen() == true) {
            stageXrayManager?.addViewInFullScreenFragment(xrayView)
        } else {
            val xrayFullScreenFragment = stageXrayManager?.getXrayFullScreenFragment(xrayView)
            val overLayView = OverlayViewType.FragmentOverlay(xrayFullScreenFragment as Fragment, overlayType)
            val overlayContainer = OverlayContainer(overLayView)
            addScreenOverlay(overlayContainer)
        }
    }

    private fun showHideXrayPartialOverlay(show: Boolean, xrayState: StageXRayManager.XrayState) {
        if (show) {
            // Showing X-Ray partially stops lyrics from following playback and deselects the
            // lyrics pill, so the two partial overlays are not active together.
            stageXrayManager?.requestXrayOverlayIfXrayAvailable(xrayState)
            stageLyrics?.stopListeningToPlaybackChanges()
            deselectLyricsPill()
            showStageContextualHeader(false)
        } else {
            stageXrayManager?.deselectXrayPillButton()
            // Only the user-initiated state ends the impression as MANUAL. Every other state
            // reports AUTO.
            if (xrayState == StageXRayManager.XrayState.USER_INITIATED_STATE) {
                stageXrayManager?.xrayContainer?.impressionEndReasonPublishSubject?.onNext(
                    ImpressionEndReason.MANUAL
                )
            } else {
                stageXrayManager?.xrayContainer?.impressionEndReasonPublishSubject?.onNext(
                    ImpressionEndReason.AUTO
                )
            }
            hidePartialOverlay()
            showStageContextualHeader(true)
        }
    }

    private fun showXray(coverViewTriple: Triple<MediaItem?, View?, Boolean>) {
        // Without a StageSwipeablePagesView there is no Xray to show, so the sequence moves on.
        if (coverViewTriple.second !is StageSwipeablePagesView) {
            overlaySequenceSubject.onNext(OverlaySequence.FRUGAL_XRAY_FINISHED)
            return
        }

        val xrayView: StageSwipeablePagesView = coverViewTriple.second as StageSwipeablePagesView
        // Snapshot of this view's X-Ray state, taken each time X-Ray is shown.
        overlayXrayStateProvider.swipeablePagesTemplate = xrayView.template
        overlayXrayStateProvider.hasUserInteracted = xrayView.hasUserInteracted
        overlayXrayStateProvider.mediaItem = coverViewTriple.first
        // Reset for every track. It becomes true only once X-Ray finishes or is skipped in the
        // preview.
        overlayXrayStateProvider.wasXrayShownInPreview = false
        overlayXrayStateProvider.pillNavigatorWidgetItemElement =
            stageXrayManager?.findXrayButton(overlayButtonsContainerLayout)?.pillNavigatorWidgetItemElement


        // Subscribe for subsequent Xray state changes.
        xrayView.xrayStateEvent?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(Action1 { xrayPageAndSectionIndexPair: Pair<Int, Int> -> onXrayStateChanged(xrayPageAndSectionIndexPair) })

        // The third value decides whether the overlay is shown now. When it is false, X-Ray counts
        // as shown in the preview and the sequence moves on.
        if (coverViewTriple.third) {
            if (stageXrayManager?.isFullScreenXrayOpen() == true) {
                // The type check above already rejected null, so this non-null assertion cannot
                // throw here.
                showXrayFullScreenOverlay(coverViewTriple.second!!)
            } else {
                showXrayPartialOverlay(coverViewTriple.second!!)
            }
        } else {
            overlayXrayStateProvider.wasXrayShownInPreview = true
            overlaySequenceSubject.onNext(OverlaySequence.FRUGAL_XRAY_FINISHED)
        }
    }

    private fun onXrayStateChanged(xrayPageAndSectionIndexPair: Pair<Int, Int>) {
        // The pair's first value is the page index and its second is the section index.
        overlayXrayStateProvider.currentPageIndex = xrayPageAndSectionIndexPair.first
        overlayXrayStateProvider.currentSectionIndex = xrayPageAndSectionIndexPair.second
    }

    private fun showXrayPartialOverlay(view: View) {
        stageXrayManager?.selectXrayPillButton()
        val overlayType = OverlayType.XRAY_PARTIAL
        val xrayOverlayView = OverlayViewType.ViewOverlay(view, OverlayPosition.Top, overlayType)
        val overlayContainer = OverlayContainer(xrayOverlayView)
        showPartialOverlay(overlayContainer, overlayType)
        stageXrayManager?.xrayFinishEvent?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(Action1 { isXrayFinished: Boolean -> onXrayFinished(isXrayFinished) })
    }

    private fun onXrayFinished(isXrayFinished: Boolean) {
        // A false emission is ignored. The sequence advances only when X-Ray reports it has
        // finished.
        if (isXrayFinished) {
            overlayXrayStateProvider.wasXrayShownInPreview = true
            overlaySequenceSubject.onNext(OverlaySequence.FRUGAL_XRAY_FINISHED)
        }
    }

    private fun showPartialOverlay(overlayContainer: OverlayContainer, overlayType: OverlayType) {
        // Any previous partial fragment is removed first, so at most one partial overlay is
        // attached.
        partialOverlayContainer?.overlayFragment?.let { removeOverlayFragment(it) }
        stageAlbumArtContainer?.let { ViewExtensions.fadeOut(it) }
        artworkVisible = false
        adjustOverlayContainerPosition(overlayType)
        // With no context, nothing is added and partialOverlayContainer is not updated, even
        // though the old fragment was already removed above.
        context?.let {
            addScreenOverlay(overlayContainer, false, false)
            partialOverlayContainer = overlayContainer
        }
    }

    private fun adjustOverlayContainerPosition(overlayType: OverlayType) {
        val set = ConstraintSet()
        // Cloning the current constraints means only the overlay container's constraints change.
        // Every other view keeps its layout when the set is applied.
        set.clone(playerCoverViewRoot)
        when (overlayType) {
            OverlayType.LYRICS_PARTIAL -> {
                overlayContainerView?.let { containerView ->
                    // Position partial view between the top of the layout and the stage container.
                    set.constrainHeight(containerView.id, ConstraintSet.MATCH_CONSTRAINT)
                    set.connect(containerView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    // Without the stage container, no bottom constraint is set and only the top is
                    // anchored.
                    stageContainerLayout?.let { containerLayout ->
                        set.connect(
                            containerView.id,
                            ConstraintSet.BOTTOM,
                            containerLayout.id,
                            ConstraintSet.TOP
                        )
                    }
                }
            }
            OverlayType.XRAY_FULLSCREEN -> {
                overlayContainerView?.let { overlayContainer ->
                    // Set container to top of the layout
                    set.constrainHeight(overlayContainer.id, ConstraintSet.MATCH_CONSTRAINT)
                    set.connect(
                        overlayContainer.id,
                        ConstraintSet.TOP,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.TOP
                    )
                    // Anchor it to the bottom of the layout
                    set.connect(
                        overlayContainer.id,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM
                    )
                }
            }
            OverlayType.XRAY_PARTIAL -> {
                overlayContainerView?.let { overlayContainer ->
                    // Position partial view between the top of the layout and the stage container.
                    // If in portrait mode, then we let the container take all the available space.
                    // If in landscape mode, then we only let it take the space available for its content.
                    if (ScreenUtil.isPortrait()) {
                        set.constrainHeight(overlayContainer.id, ConstraintSet.MATCH_CONSTRAINT)
                    } else {
                        set.constrainHeight(overlayContainer.id, ConstraintSet.WRAP_CONTENT)
                    }

                    set.connect(overlayContainer.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    stageContainerLayout?.let { containerLayout ->
                        set.connect(
                            overlayContainer.id,
                            ConstraintSet.BOTTOM,
                            containerLayout.id,
                            ConstraintSet.TOP
                        )
                    }
                }
            }
            OverlayType.LYRICS_FULLSCREEN, OverlayType.CASTING, OverlayType.PLAY_QUEUE, OverlayType.LYRICS_SELECTION, OverlayType.LYRICS_CARDS_SELECTION -> {
                overlayContainerView?.let { overlayContainer ->
                    // Set container to top of the layout
                    set.constrainHeight(overlayContainer.id, ConstraintSet.MATCH_CONSTRAINT)
                    set.connect(
                        overlayContainer.id,
                        ConstraintSet.TOP,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.TOP
                    )
                    // Anchor it to the bottom of the layout
                    set.connect(
                        overlayContainer.id,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM
                    )
                }
            }
            else -> {
            }
        }
        set.applyTo(playerCoverViewRoot)
    }

    private fun hidePartialOverlay(
        frugalLyricsFinished: Boolean = false,
        forceHideAlbumArt: Boolean = false
    ) {
        // The fragment is removed in every case. The branches below decide only whether the album
        // art comes back.
        partialOverlayContainer?.overlayFragment?.let { removeOverlayFragment(it) }
        when {
            // Album art stays hidden, and the current overlay is not switched back to ALBUM_ART.
            forceHideAlbumArt -> {
                return
            }
            // When frugal lyrics finish on a track with X-Ray, album art also stays hidden.
            frugalLyricsFinished && (stageViewModel.stageDataModel?.isXray() == true) -> {
                return
            }
            else -> {
                // Only this branch restores album art and marks ALBUM_ART as the current overlay.
                stageAlbumArtContainer?.let { ViewExtensions.fadeIn(it) }
                overlayTypeStateProvider.currentOverlay.value = OverlayType.ALBUM_ART
                artworkVisible = true
            }
        }
    }

    fun onNextButtonClick() {
        stageViewModel.onNextButtonClick()
    }

    fun onPrevButtonClick() {
        stageViewModel.onPrevButtonClick()
    }

    fun setupTouchHandlers() {
        setupSwipeGestures(touchEventHandler)
        // The same listener goes on the root view and on the album art, so swipes work over
        // either.
        viewRoot.get()?.setOnTouchListener(touchEventHandler.touchEventListener)
        albumArtView?.setOnTouchListener(touchEventHandler.touchEventListener)
    }

    fun setupSwipeGestures(touchEventHandler: TouchEventHandler) {
        touchEventHandler.onSwipeEventListener = onSwipeEventListener
    }
}

package com.amazon.mp3.view.stage

import Touch.SwipeablePagesTemplateInterface.v1_0.ImpressionEndReason
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleObserver
import com.amazon.mp3.activity.navigation.FragmentController
import com.amazon.mp3.casting.CastingFragment
import com.amazon.mp3.catalog.fragment.PlayQueueFragment
import com.amazon.mp3.playback.activity.NowPlayingUtil
import com.amazon.mp3.view.BauhausSeekBarWidget
import com.amazon.mp3.view.TouchEventHandler
import com.amazon.mp3.view.lyrics.sharing.data.LyricsSharingDataModel
import com.amazon.mp3.view.player.PlayerMetadataView
import com.amazon.mp3.view.stage.overlay.OverlayContainer
import com.amazon.mp3.view.stage.overlay.OverlayLyricsStateProvider
import com.amazon.mp3.view.stage.overlay.OverlayType
import com.amazon.mp3.view.stage.overlay.OverlayTypeStateProvider
import com.amazon.mp3.view.stage.overlay.OverlayViewType
import com.amazon.mp3.view.stage.overlay.OverlayXrayStateProvider
import com.amazon.music.castingviews.CastingUIMetricsLogger
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.ui.foundations.views.BaseButton
import com.amazon.ui.foundations.views.BaseImage
import java.util.Stack
import rx.Observable
import rx.functions.Action1
import rx.subjects.PublishSubject

/**
 * Presenter for the stage screen. It opens overlays on top of the stage, records click metrics and
 * passes events out through its subjects.
 */
class StageViewPresenter(
  context: Context?,
  stageViewModel: StageViewModel?,
) : LifecycleObserver {
  lateinit var lyricsSharingDataModel: LyricsSharingDataModel
  lateinit var overlayLyricsStateProvider: OverlayLyricsStateProvider
  /**
   * Both click listeners read this provider, so it must be assigned before any click arrives.
   * Reading an unassigned lateinit property throws UninitializedPropertyAccessException.
   */
  lateinit var overlayTypeStateProvider: OverlayTypeStateProvider
  lateinit var overlayXrayStateProvider: OverlayXrayStateProvider
  var partialOverlayContainer: OverlayContainer? = null
  lateinit var stageAutomatedSequencingHandler: StageAutomatedSequencingHandler
  lateinit var stageOverflowMenuSecondaryIconStateProvider: StageOverflowMenuSecondaryIconStateProvider
  lateinit var stateObservable: Observable<Triple<StageDataModel.State, StageDataModel.State, StageDataModel.State>>

  /**
   * A Stack, so the most recently pushed fullscreen overlay is the first one popped.
   */
  val fullscreenOverlayBackstack = Stack<OverlayContainer>()

  private val fragmentController: FragmentController by fragmentControllerDelegate
  private val stageLyrics: StageLyrics by stageLyricsDelegate
  private val stageXrayManager: StageXRayManager? by stageXrayManagerDelegate
  private val landscapeAudioBackgroundOverlay: FrameLayout by landscapeAudioBackgroundOverlayDelegate
  val stageContainerLayout: ConstraintLayout by stageContainerLayoutDelegate
  private val landscapeControlsView: StageLandscapeControlsView by landscapeControlsViewDelegate
  val stageAlbumArtContainer: FrameLayout? by stageAlbumArtContainerDelegate
  private val albumArtView: BaseImage by albumArtViewDelegate
  private val overlayContainerView: FrameLayout by overlayContainerViewDelegate
  private val playerCoverViewRoot: ConstraintLayout by playerCoverViewRootDelegate
  private val bottomButtonsContainerView: StageBottomButtonsView by bottomButtonsContainerViewDelegate
  private val playbackControlsView: StagePortraitPlaybackControlsView by playbackControlsViewDelegate
  private val overlayButtonsContainerLayout: StageOverlayButtonsLayout by overlayButtonsContainerLayoutDelegate
  private val lyricsOverlayButton: BaseButton by lyricsOverlayButtonDelegate

  // Hides the previously shown bar before switching to the new one
  private var playPauseProgressBar: ProgressBar? = null
    set(value) {
      // Assigning the bar that is already current also hides it, because the old field and the new
      // value are the same view.
      field?.visibility = View.GONE
      field = value
    }

  private val overflowButton: BaseButton by overflowButtonDelegate
  private val likeButton: BaseButton by likeButtonDelegate
  private val alexaButton: BaseButton by alexaButtonDelegate
  private val backButton: BaseButton by backButtonDelegate
  private val stageHeaderTitle: TextView by stageHeaderTitleDelegate
  private val stageHeaderSubtitle: TextView by stageHeaderSubtitleDelegate
  private val controlTipView: TextView by controlTipViewDelegate
  private val artistTreatmentView: FrameLayout by artistTreatmentViewDelegate
  private val artistImageView: ImageView by artistImageViewDelegate
  private val artistImageViewBlurred: ImageView by artistImageViewBlurredDelegate
  private val albumArtBlurredView: ImageView by albumArtBlurredViewDelegate
  private val playerMetadataContainer: LinearLayout by playerMetadataContainerDelegate
  private val seekbarView: BauhausSeekBarWidget by seekbarViewDelegate
  private val landscapePlayerMetadata: PlayerMetadataView by landscapePlayerMetadataDelegate
  val playerMetadata: PlayerMetadataView by playerMetadataDelegate

  /**
   * PublishSubject delivers only the items emitted after a subscriber joins. Earlier emissions are
   * not replayed.
   */
  val onNextClickedSubject: PublishSubject<Boolean> = PublishSubject.create()
  val blurAlbumArtSubject: PublishSubject<Bitmap> = PublishSubject.create()

  /**
   * Nullable, with a private setter, so only this class can clear or replace it.
   */
  var context: Context? = context
    private set
  var stageViewModel: StageViewModel? = stageViewModel
    private set

  // Any tap on the stage is forwarded to the shared touch handling
  val touchEventHandler: TouchEventHandler = TouchEventHandler().apply {
    setOnClickListener(View.OnClickListener { handleTouchEvent() })
  }

  private fun isVideoTrack() = NowPlayingUtil.isVideoPlaying()

  private val castingButtonClickListener = View.OnClickListener {
    // A partial X-Ray overlay has its impression ended with AUTO before another overlay takes its
    // place.
    if (overlayTypeStateProvider.currentOverlay.value == OverlayType.XRAY_PARTIAL) {
      stageXrayManager?.xrayContainer?.impressionEnded(ImpressionEndReason.AUTO, false)
    }

    val overlayType: OverlayType = OverlayType.CASTING
    // The container is positioned for this overlay type before the overlay is added to it.
    adjustOverlayContainerPosition(overlayType)
    val castingFragment = CastingFragment()
    // Set before the fragment goes into the overlay, so the flag is already in place when the
    // overlay is added.
    castingFragment.isStageCustomToolbar = true
    addScreenOverlay(
      OverlayContainer(
        OverlayViewType.FragmentOverlay(
          castingFragment,
          overlayType
        )
      )
    )

    // The album art stays in layout but is drawn fully transparent while the casting overlay is
    // shown.
    stageAlbumArtContainer?.alpha = 0f
    CastingUIMetricsLogger.recordCastingButtonClickMetric(CastingUIMetricsLogger.ContentName.NOW_PLAYING_STAGE)
  }

  private val playQueueOnClickListener = View.OnClickListener {
    if (overlayTypeStateProvider.currentOverlay.value == OverlayType.XRAY_PARTIAL) {
      stageXrayManager?.xrayContainer?.impressionEnded(ImpressionEndReason.AUTO, false)
    }
    val overlayType: OverlayType = OverlayType.PLAY_QUEUE
    adjustOverlayContainerPosition(overlayType)
    addScreenOverlay(
      OverlayContainer(
        OverlayViewType.FragmentOverlay(PlayQueueFragment(), overlayType)
      ),
      removePreviousOverlay = false
    )
    // As with casting, the album art is made transparent rather than removed.
    stageAlbumArtContainer?.alpha = 0f

    val uiClickEventBuilder = UiClickEvent.builder(ActionType.GO_PLAY_QUEUE)
        .withInteractionType(InteractionType.TAP)
        .withEventTime(System.currentTimeMillis())
        .withEntityType(EntityType.TRACK)
    uiClickEventBuilder.withPageType(PageType.NOW_PLAYING_STAGE)
    MetricsHolder.getManager().handleEvent(uiClickEventBuilder.build())
  }

  private val openLyricsSelectionFragmentSubscription = Action1<Boolean> { shouldResetLyricsSharing ->
    showLyricsSelectionOverlay(0, shouldResetLyricsSharing, false)
  }

  private val openLyricsCardFragmentSubscription = Action1<Int> { cardPosition ->
    showLyricsCardSelectionOverlay(cardPosition)
  }
}

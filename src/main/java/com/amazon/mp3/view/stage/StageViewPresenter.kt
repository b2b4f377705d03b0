/*
 * Runs the now-playing stage screen. It wires the playback buttons, swipe gestures, like, overflow
 * and toolbar buttons, and it switches one overlay container between a partial overlay (lyrics or
 * xray over the art) and full-screen overlays (full-screen lyrics, lyrics sharing, casting, play
 * queue, full-screen xray). onCreate(styleSheet) must run first: it styles the views and
 * subscribes to the StageDataModel availability subjects, and once lyrics, xray and album art all
 * leave UNINITIALIZED it builds the background and picks the first overlay. In Automatic mode,
 * events on overlaySequenceSubject step the sequencing handler from album art to lyrics, then
 * xray, then back to art. A non-empty fullscreenOverlayBackstack defines full-screen mode, while
 * partialOverlayContainer holds the one partial overlay; onDestroy releases listeners,
 * subscriptions and the handler.
 */
package com.amazon.mp3.view.stage

import Touch.SwipeablePagesTemplateInterface.v1_0.ImpressionEndReason
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.R
import com.amazon.mp3.activity.navigation.FragmentController
import com.amazon.mp3.automotiveOS.R as AutomotiveR
import com.amazon.mp3.casting.CastingBaseButton
import com.amazon.mp3.casting.CastingFragment
import com.amazon.mp3.catalog.fragment.PlayQueueFragment
import com.amazon.mp3.cloudqueue.FreeTierPlaybackUtil
import com.amazon.mp3.cloudqueue.metrics.CloudQueueUIMetricsManager
import com.amazon.mp3.cloudqueue.sequencer.AdMediaItem
import com.amazon.mp3.dagger.DaggerSubcomponents
import com.amazon.mp3.fragment.contextmenu.shoveler.getActivity
import com.amazon.mp3.library.fragment.LyricsFragment
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper
import com.amazon.mp3.playback.activity.NowPlayingFragmentActivity
import com.amazon.mp3.playback.activity.NowPlayingUtil
import com.amazon.mp3.playback.fragment.NowPlayingFragment
import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.mp3.playback.view.PlayQueueButton
import com.amazon.mp3.playback.view.lyrics.LyricsTextViewContainer
import com.amazon.mp3.skiplimit.impl.SkipLimitProviderImpl
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.ScreenUtil
import com.amazon.mp3.util.extensions.crossFade
import com.amazon.mp3.util.extensions.fadeAndToggleViewVisibility
import com.amazon.mp3.util.extensions.fadeIn
import com.amazon.mp3.util.extensions.fadeOut
import com.amazon.mp3.util.extensions.isVideo
import com.amazon.mp3.util.extensions.getCompatColor
import com.amazon.mp3.util.extensions.isAvailable
import com.amazon.mp3.view.BauhausSeekBarWidget
import com.amazon.mp3.view.OnSwipeEventListener
import com.amazon.mp3.view.TouchEventHandler
import com.amazon.mp3.view.lyrics.sharing.data.LyricsSharingDataModel
import com.amazon.mp3.view.lyrics.sharing.utils.LyricsSharingDataRepository
import com.amazon.mp3.view.lyrics.sharing.utils.LyricsSharingMetricsSender
import com.amazon.mp3.view.lyrics.sharing.view.LyricsCardSelectionFragment
import com.amazon.mp3.view.lyrics.sharing.view.LyricsSelectionFragment
import com.amazon.mp3.view.player.PlayerMetadataView
import com.amazon.mp3.view.player.PlayerViewAction
import com.amazon.mp3.view.player.PlayerViewEnabledStateManager
import com.amazon.mp3.view.stage.extensions.attachToToolbarLayout
import com.amazon.mp3.view.stage.extensions.initAlexaButtonStyle
import com.amazon.mp3.view.stage.extensions.initStageBackButtonStyle
import com.amazon.mp3.view.stage.extensions.initStageHeaderStyle
import com.amazon.mp3.view.stage.overlay.OverlayContainer
import com.amazon.mp3.view.stage.overlay.OverlayLyricsStateProvider
import com.amazon.mp3.view.stage.overlay.OverlayPosition
import com.amazon.mp3.view.stage.overlay.OverlaySelectionType
import com.amazon.mp3.view.stage.overlay.OverlayType
import com.amazon.mp3.view.stage.overlay.OverlayTypeStateProvider
import com.amazon.mp3.view.stage.overlay.OverlayViewType
import com.amazon.mp3.view.stage.overlay.OverlayXrayStateProvider
import com.amazon.mp3.view.stage.util.StageLyricsUtil
import com.amazon.music.castingviews.CastingUIMetricsLogger
import com.amazon.music.explore.views.swipeablePages.StageSwipeablePagesView
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.OnPlayStateChangedListener
import com.amazon.music.media.playback.util.AndroidUtils
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.music.views.library.styles.keys.LandscapeType
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.ui.foundations.utils.BitmapEffectUtils
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.views.BaseButton
import com.amazon.ui.foundations.views.BaseImage
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as Rx3AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers as RxSchedulers
import java.lang.ref.WeakReference
import java.util.Stack
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.Triple
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

class StageViewPresenter(
    private val viewRoot: WeakReference<View>,
    private val fragmentActivity: WeakReference<FragmentActivity>,
    private var lifecycle: Lifecycle?,
    var context: Context?,
    private val playbackController: ActionValidatedPlaybackController,
    private val touchEventHandler: TouchEventHandler,
    private val stageOverlayMetricsReporter: StageOverlayMetricsReporter,
) : LifecycleObserver {

    private val TAG = "StageViewPresenter"

    /**
     * Events pushed into overlaySequenceSubject, each marking the end of one step of automatic
     * sequencing. handleAutomaticSequencing maps each event to the overlay that follows it.
     */
    enum class OverlaySequence {
        ALBUM_ART_PREVIEW_FINISHED,
        FRUGAL_LYRICS_FINISHED,
        FRUGAL_XRAY_FINISHED,
    }

    /**
     * Built only when the root view contains the OverlayContainer and the activity is still alive.
     * A Kotlin lazy caches its first result, null included, so a first access after the view is
     * gone leaves every overlay fragment add or remove a no-op for the life of this presenter.
     */
    private val fragmentController: FragmentController? by lazy {
        if (viewRoot.get()?.findViewById<View>(R.id.OverlayContainer) != null) {
            fragmentActivity.get()?.let { FragmentController(it, R.id.OverlayContainer) }
        } else {
            null
        }
    }

    /**
     * Exists only when the lyrics capability is on and a context is present. The shared
     * onSwipeEventListener is passed in, so swipes over the lyrics view act like swipes on the
     * stage. A null result is cached like any other.
     */
    private val stageLyrics: StageLyrics? by lazy {
        if (AmazonApplication.getCapabilities().isLyricsSupported) {
            context?.let { StageLyrics(it, onSwipeEventListener, StageLyricsTapAction(this)) }
        } else {
            null
        }
    }

    /**
     * Captures fragmentController and stageViewModel at first access. The two action objects hand
     * xray container setup and xray pill clicks back to this presenter.
     */
    private val stageXrayManager: StageXRayManager? by lazy {
        if (AmazonApplication.getCapabilities().isXRayEnabled) {
            context?.let {
                StageXRayManager(
                    it, fragmentActivity, fragmentController, stageViewModel,
                    StageXrayContainerInitAction(this), StageXrayButtonClickAction(this)
                )
            }
        } else {
            null
        }
    }

    /**
     * Searched through the hosting activity rather than viewRoot, so it is found even when it lies
     * outside the fragment's own view tree. The other getActivity() lookups below work the same
     * way.
     */
    private val landscapeAudioBackgroundOverlay: FrameLayout? by lazy {
        viewRoot.get()?.getActivity()?.findViewById(R.id.AudioBackgroundOverlay)
    }
    /**
     * Every lazy view lookup caches its first result. A view first read before inflation, or after
     * viewRoot is cleared, therefore stays null for the life of the presenter.
     */
    private val stageContainerLayout: ConstraintLayout? by lazy {
        viewRoot.get()?.findViewById(R.id.stage_controls)
    }
    private val landscapeControlsView: StageLandscapeControlsView? by lazy {
        viewRoot.get()?.findViewById(R.id.stage_landscape_controls)
    }
    private val stageAlbumArtContainer: FrameLayout? by lazy {
        viewRoot.get()?.findViewById(R.id.StageAlbumArtContainer)
    }
    private val albumArtView: BaseImage? by lazy {
        viewRoot.get()?.findViewById(R.id.PlayerCoverViewAlbumArt)
    }
    private val overlayContainerView: FrameLayout? by lazy {
        viewRoot.get()?.findViewById(R.id.OverlayContainer)
    }
    private val playerCoverViewRoot: ConstraintLayout? by lazy {
        viewRoot.get()?.findViewById(R.id.PlayerCoverViewRoot)
    }
    private val bottomButtonsContainerView: StageBottomButtonsView? by lazy {
        viewRoot.get()?.findViewById(R.id.stage_bottom_buttons_view)
    }
    private val playbackControlsView: StagePortraitPlaybackControlsView? by lazy {
        viewRoot.get()?.findViewById(R.id.stage_portrait_controls)
    }
    /**
     * Eager initializer that forces the playbackControlsView lazy during construction. Both names
     * then refer to the same view object, so hiding one hides the other.
     */
    private val videoPlaybackControlsView: StagePortraitPlaybackControlsView? = playbackControlsView
    private val overlayButtonsContainerLayout: StageOverlayButtonsLayout? by lazy {
        viewRoot.get()?.findViewById(R.id.stage_overlay_button_layout)
    }
    private val lyricsOverlayButton: BaseButton? by lazy {
        overlayButtonsContainerLayout?.lyricsOverlayButton
    }
    /**
     * These four are vars, unlike the lazy views. updateVideoPlaybackControls and
     * refreshPortraitPlaybackControls reassign them to the landscape or portrait copies, and
     * setupPlaybackControlsClickListeners must run after each swap to rebind the clicks.
     */
    private var playPauseProgressBar: ProgressBar? = viewRoot.get()?.findViewById(android.R.id.progress)
    private var playPauseButton: BaseButton? = viewRoot.get()?.findViewById(R.id.PersistentPlayerPlayButton)
    private var nextButton: BaseButton? = viewRoot.get()?.findViewById(R.id.PersistentPlayerNextButton)
    private var prevButton: BaseButton? = viewRoot.get()?.findViewById(R.id.PersistentPlayerPrevButton)
    private val overflowButton: BaseButton? by lazy {
        viewRoot.get()?.findViewById(R.id.MoreOptions)
    }
    private val likeButton: BaseButton? by lazy {
        viewRoot.get()?.findViewById(R.id.StageLikeButton)
    }
    private val alexaButton: BaseButton? by lazy {
        // Searched in the current toolbar, which is itself resolved on every read. The lazy keeps
        // whatever the first lookup found.
        toolbar?.findViewById(com.amazon.music.find.R.id.iv_alexa)
    }
    private val backButton: BaseButton? by lazy {
        toolbar?.findViewById(R.id.StageBackButton)
    }
    private val stageHeaderTitle: TextView? by lazy {
        toolbar?.findViewById(R.id.stage_header_title)
    }
    private val stageHeaderSubtitle: TextView? by lazy {
        toolbar?.findViewById(R.id.stage_header_subtitle)
    }
    private val controlTipView: TextView? by lazy {
        viewRoot.get()?.findViewById(R.id.stage_control_tip)
    }
    private val stageBackgroundFrame: FrameLayout? by lazy {
        viewRoot.get()?.getActivity()?.findViewById(R.id.stage_background_frame)
    }
    private val artistTreatmentView: FrameLayout? by lazy {
        viewRoot.get()?.getActivity()?.findViewById(R.id.artist_background_treatment_view)
    }
    private val artistImageView: ImageView? by lazy {
        viewRoot.get()?.getActivity()?.findViewById(R.id.artist_image_background)
    }
    private val artistImageViewBlurred: ImageView? by lazy {
        viewRoot.get()?.getActivity()?.findViewById(R.id.artist_image_background_blurred)
    }
    private val albumArtBlurredView: ImageView? by lazy {
        viewRoot.get()?.getActivity()?.findViewById(R.id.album_art_background_blurred)
    }
    private val playerMetadataContainer: LinearLayout? by lazy {
        viewRoot.get()?.getActivity()?.findViewById(R.id.stage_player_metadata_container)
    }
    private val seekbarView: BauhausSeekBarWidget? by lazy {
        viewRoot.get()?.findViewById(R.id.stage_seekbar)
    }
    private val landscapePlayerMetadata: PlayerMetadataView? by lazy {
        toolbar?.findViewById(R.id.player_metadata)
    }
    /**
     * Picks the portrait metadata view or the toolbar's landscape one from the orientation at
     * first access. It is not re-evaluated after a rotation within the same presenter.
     */
    private val playerMetadata: PlayerMetadataView? by lazy {
        if (ScreenUtil.isPortrait()) viewRoot.get()?.findViewById(R.id.player_metadata) else landscapePlayerMetadata
    }

    /**
     * Keeps the stage with the player: its play button and controls, and the current item's title and artist.
     */
    private val playStateListener = OnPlayStateChangedListener {
        // The view model is told first. The title and artist are then refreshed from the current
        // item; with no current item they keep their old text.
        stageViewModel.onPlayStatusChanged()
        playbackController.currentMediaItem?.let { playerMetadata?.setText(it.name, it.artistName, null) }
    }

    /**
     * Horizontal swipes map to track changes only past SWIPE_THRESHOLD (120). For example, a right
     * swipe of 100 is ignored, while one of 150 calls onPrevButtonClick. A left swipe skips
     * forward.
     */
    private val onSwipeEventListener = object : OnSwipeEventListener {
        override fun onSwipeRight(x: Float) {
            if (x > SWIPE_THRESHOLD) {
                onPrevButtonClick()
            }
        }

        override fun onSwipeLeft(x: Float) {
            if (x > SWIPE_THRESHOLD) {
                onNextButtonClick()
            }
        }

        // An upward swipe expands whichever partial overlay is active: lyrics when Lyrics is
        // selected, or when Automatic currently shows LYRICS_PARTIAL, and xray under the same
        // rule. In landscape the lyrics case only toggles the controls, while the xray listener
        // handles orientation itself.
        override fun onSwipeUp(y: Float) {
            if (overlayTypeStateProvider.overlaySelectionType == OverlaySelectionType.Lyrics ||
                (overlayTypeStateProvider.overlaySelectionType == OverlaySelectionType.Automatic && stageAutomatedSequencingHandler.automatedSequenceCurrentOverlay == OverlayType.LYRICS_PARTIAL)) {
                if (ScreenUtil.isPortrait()) {
                    showLyricsFullScreenOverlay()
                    stageViewModel.sendUiClickEvent(ActionType.EXPAND_LYRICS_FULL)
                } else {
                    handleLandscapePlayAreaTap()
                }
            } else if (overlayTypeStateProvider.overlaySelectionType == OverlaySelectionType.Xray ||
                (overlayTypeStateProvider.overlaySelectionType == OverlaySelectionType.Automatic && stageAutomatedSequencingHandler.automatedSequenceCurrentOverlay == OverlayType.XRAY_PARTIAL)) {
                xrayWindowInteractionListener.onXrayWindowClicked()
            }
        }

        // A downward swipe past the threshold acts as a back press. It does so only when context
        // is a FragmentActivity, and otherwise nothing happens.
        override fun onSwipeDown(y: Float) {
            if (y > SWIPE_THRESHOLD) {
                val activity = context as? FragmentActivity
                activity?.onBackPressed()
            }
        }
    }

    // Various subscriptions and disposables tied to lifecycle of this Presenter
    private var stateSubscription: CompositeSubscription? = CompositeSubscription()

    /**
     * The single partial overlay (lyrics or xray view) now shown. It is never put on the back
     * stack, and its fragment is removed before any other overlay is added.
     */
    private var partialOverlayContainer: OverlayContainer? = null
    /**
     * Full-screen overlays in order of addition. A non-empty stack defines full-screen mode.
     * Default adds empty it first, so it usually holds one entry; the play queue is the only shown
     * caller that stacks onto an existing entry.
     */
    private val fullscreenOverlayBackstack: Stack<OverlayContainer> = Stack()

    // Events
    val onNextClickedSubject: PublishSubject<Boolean> = PublishSubject.create()

    var stageViewModel: StageViewModel = StageViewModel(this)
    private var artworkVisible: Boolean = true // TODO: do we ever need to set to false here?
    /**
     * The pending auto-hide timer for the landscape controls. It is cancelled before each fade-in,
     * so at most one timer is pending at a time.
     */
    private var landscapeControlsAnimationSubscription: Subscription? = null
    private var landscapeControlsVisible: Boolean = false
    private var landscapeType: LandscapeType? = null

    private val stageAnimations: StageAnimations? = context?.let { StageAnimations(it) }
    private var stageTooltipPresenter: StageTooltipPresenter? = null

    /**
     * Bound to the main looper. onDestroy removes all its callbacks and sets it to null, so
     * nothing posted through it runs after teardown.
     */
    private var mainHandler: Handler? = Handler(Looper.getMainLooper())

    /**
     * The listener reaches the presenter and the handler only through weak references. The
     * mainHandler!! here runs during construction, when the handler has just been created and is
     * non-null. It is registered in startListeningToSkipLimitUpdates and removed in onDestroy.
     */
    private val mSkipLimitUpdateListener: SkipLimitProviderImpl.OnSkipLimitUpdateListener = OnSkipLimitUpdateListenerImpl(WeakReference(this), WeakReference(mainHandler!!))

    /**
     * LyricsFragment emits on this subject to open the lyrics selection screen. A true value
     * resets and refills lyricsSharingDataModel before the screen opens, and false reuses the
     * existing data. The subscription starts at construction, runs on the main thread and is
     * disposed in onDestroy.
     */
    private val openLyricsSelectionFragmentSubject: io.reactivex.rxjava3.subjects.PublishSubject<Boolean> =
        io.reactivex.rxjava3.subjects.PublishSubject.create()
    private val openLyricsSelectionFragmentSubscription =
        openLyricsSelectionFragmentSubject.observeOn(Rx3AndroidSchedulers.mainThread())
            .subscribe { shouldResetLyricsSharing ->
                showLyricsSelectionOverlay(0, shouldResetLyricsSharing, false)
            }
    /**
     * Carries a card index from the bottom buttons view or the selection fragment.
     * showLyricsCardSelectionOverlay receives it on the main thread.
     */
    private val openLyricsCardSelectionFragmentSubject: io.reactivex.rxjava3.subjects.PublishSubject<Int> =
        io.reactivex.rxjava3.subjects.PublishSubject.create()
    private val openLyricsCardFragmentSubscription =
        openLyricsCardSelectionFragmentSubject.observeOn(Rx3AndroidSchedulers.mainThread())
            .subscribe { cardIndex ->
                showLyricsCardSelectionOverlay(cardIndex)
            }
    /**
     * The lateinit properties below are read without checks from onCreate(styleSheet) onward.
     * Reading one before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var lyricsSharingDataModel: LyricsSharingDataModel

    /**
     * The lyrics state subscription made in onCreate(styleSheet), which routes each state to
     * onLyricsStateChanged. It is disposed in onDestroy.
     */
    private var lyricsDisposable: Disposable? = null

    /**
     * Whichever of the two onCreate variants subscribes first, onCreate(styleSheet) unsubscribes
     * the old subscription and replaces it with a main-thread one. The lifecycle variant
     * subscribes only while this is still null, so one consumer handles each sequence event.
     */
    private var overlaySequenceSubscription: Subscription? = null

    lateinit var overlayLyricsStateProvider: OverlayLyricsStateProvider

    lateinit var overlayXrayStateProvider: OverlayXrayStateProvider

    lateinit var overlayTypeStateProvider: OverlayTypeStateProvider

    lateinit var stageOverflowMenuSecondaryIconStateProvider: StageOverflowMenuSecondaryIconStateProvider

    private var styleSheet: StyleSheet? = null

    /**
     * The latest lyrics, xray and album art availability as one triple. Stage setup waits on it
     * until none of the three is UNINITIALIZED.
     */
    lateinit var stateObservable: Observable<Triple<StageDataModel.State, StageDataModel.State, StageDataModel.State>>

    /**
     * Keeps automatedSequenceCurrentOverlay, the step that Automatic mode is on, and runs the
     * album-art timer that emits ALBUM_ART_PREVIEW_FINISHED.
     */
    lateinit var stageAutomatedSequencingHandler: StageAutomatedSequencingHandler

    private val blurAlbumArtSubject: PublishSubject<Bitmap> = PublishSubject.create()
    private val overlayTypeSubject: PublishSubject<OverlayType> = PublishSubject.create()

    /**
     * Fed by the album-art timer, by the frugal lyrics end, and by xray finishing or being
     * skipped. handleAutomaticSequencing consumes every event.
     */
    private val overlaySequenceSubject: PublishSubject<OverlaySequence> = PublishSubject.create()

  /**
   * Any xray preview impression is ended with reason AUTO first, while currentOverlay still reads
   * XRAY_PARTIAL, because addScreenOverlay overwrites it. The casting fragment then replaces all
   * earlier full-screen overlays, and the art is hidden by alpha rather than by visibility.
   */
  private val castingButtonClickListener = View.OnClickListener {
    if (overlayTypeStateProvider.currentOverlay.value == OverlayType.XRAY_PARTIAL) {
      stageXrayManager?.xrayContainer?.impressionEnded(ImpressionEndReason.AUTO, false)
    }

    val overlayType: OverlayType = OverlayType.CASTING
    adjustOverlayContainerPosition(overlayType)
    val castingFragment = CastingFragment()
    castingFragment.isStageCustomToolbar = true
    addScreenOverlay(
      OverlayContainer(
        OverlayViewType.FragmentOverlay(
          castingFragment,
          overlayType
        )
      )
    )

    stageAlbumArtContainer?.alpha = 0f
    CastingUIMetricsLogger.recordCastingButtonClickMetric(CastingUIMetricsLogger.ContentName.NOW_PLAYING_STAGE)
  }

  /**
   * Unlike casting, the play queue passes removePreviousOverlay = false, so it is pushed above any
   * full-screen overlay already open. Popping it later still empties the whole stack; see
   * emptyBackStackAndReturnLastElement.
   */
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
    stageAlbumArtContainer?.alpha = 0f

    // Builds a tap metric for the play-queue action, with the track entity and the now-playing
    // stage page, and hands it to the metrics manager.
    val uiClickEventBuilder = UiClickEvent.builder(ActionType.GO_PLAY_QUEUE)
        .withInteractionType(InteractionType.TAP)
        .withEventTime(System.currentTimeMillis())
        .withEntityType(EntityType.TRACK)
    uiClickEventBuilder.withPageType(PageType.NOW_PLAYING_STAGE)
    MetricsHolder.getManager().handleEvent(uiClickEventBuilder.build())
  }

    /**
     * A Picasso Target for the artist image. On load it stores the drawable and a blurred copy
     * (blur radius 24f in both steps) in the data model and marks the artist image AVAILABLE. A
     * failed load marks it UNAVAILABLE, which also unblocks anything waiting on that subject.
     */
    private val artistImageTarget = object : Target {
        override fun onBitmapLoaded(bitmap: Bitmap?, loadedFrom: Picasso.LoadedFrom?) {
            Log.debug(TAG, "onBitmapLoaded drawable = $bitmap loadedFrom = $loadedFrom")
            context?.let { context ->
                val artistImageDrawable: Drawable? = BitmapDrawable(context.resources, bitmap)
                // A null bitmap still produces a BitmapDrawable above and still marks the image
                // AVAILABLE; only the blurred copy becomes null.
                val artistBlurBitmapDrawable =
                    if (bitmap == null) {
                        null
                    } else {
                        BitmapEffectUtils.getBlurBitmapDrawable(context, BitmapEffectUtils.getBlurBitmap(context, bitmap, 24f), 24f)
                    }

                stageViewModel.stageDataModel?.artistImage = artistImageDrawable
                stageViewModel.stageDataModel?.blurArtistImage = artistBlurBitmapDrawable
                stageViewModel.stageDataModel?.artistImageAvailability?.onNext(StageDataModel.State.AVAILABLE)
            }
        }

        override fun onBitmapFailed(e: java.lang.Exception?, errorDrawable: Drawable?) {
            Log.debug(TAG, "onBitmapFailed drawable = $errorDrawable exception = $e")
            stageViewModel.stageDataModel?.artistImageAvailability?.onNext(StageDataModel.State.UNAVAILABLE)
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            Log.debug(TAG, "onPrepareLoad drawable = $placeHolderDrawable")
        }
    }

    /**
     * In portrait, a tap on the xray preview ends the preview impression as SWITCH_TO_FULLSCREEN,
     * tells the container, then moves that same container view into the full-screen overlay. In
     * landscape it only toggles the controls. Without a container nothing happens.
     */
    private val xrayWindowInteractionListener = object : StageXRayManager.XrayWindowInteractionListener {
        override fun onXrayWindowClicked() {
            if (ScreenUtil.isPortrait()) {
                if (stageXrayManager?.xrayContainer == null) {
                    return
                }
                stageXrayManager?.xrayContainer?.impressionEnded(ImpressionEndReason.SWITCH_TO_FULLSCREEN, false)
                stageXrayManager?.xrayContainer?.onPreviewClicked()
                showXrayFullScreenOverlay(stageXrayManager?.xrayContainer as View)
                stageViewModel.sendUiClickEvent(ActionType.EXPAND_XRAY_FULL)
            } else {
                handleLandscapePlayAreaTap()
            }
        }
    }
    /**
     * Registering here makes the lifecycle deliver ON_CREATE, ON_RESUME and ON_DESTROY to the
     * annotated methods. A lifecycle already past a state replays the missed events to a new
     * observer.
     */
    init {
        lifecycle?.addObserver(this)
    }

    companion object {
        private const val SWIPE_THRESHOLD = 120

        /**
         * 5000 ms, so the landscape controls fade out 5 seconds after the last fade-in.
         */
        private val LANDSCAPE_CONTROLS_FADE_TIMEOUT_MILI = 5000.toLong()
    }

    /**
     * Asked afresh on every call, so each branch below reflects the item playing at that moment,
     * not the one at creation.
     */
    private fun isVideoTrack() = NowPlayingUtil.isVideoPlaying()

    /**
     * The main setup entry point; call it once, after construction and before any overlay method.
     * Order matters: injection comes first, landscapeType is set before the like button and
     * landscape styling read it, and the flag subscriptions are made before stateObservable, so
     * the flags are already current when stage setup runs.
     */
    fun onCreate(styleSheet: StyleSheet) {
        Log.debug(TAG, "onCreate()")
        // Must come first: the following lines read stageOverflowMenuSecondaryIconStateProvider
        // and overlayTypeStateProvider, which are lateinit.
        DaggerSubcomponents.getNowPlayingComponent().inject(this)

        this.styleSheet = styleSheet
        // Computed once here. setupLikeButton, initLandscapeStageView, showLyricsFullScreenOverlay
        // and popOverlayFragmentFromBackstack all branch on it, so it has to be set before the
        // calls below.
        landscapeType = context?.let { styleSheet.getLandscapeType(it) }

        // Provide stageOverflowMenuSecondaryIconStateProvider to StageBottomButtonsView
        bottomButtonsContainerView?.stageOverflowMenuSecondaryIconStateProvider = stageOverflowMenuSecondaryIconStateProvider
        bottomButtonsContainerView?.initViewStyling(styleSheet)
        bottomButtonsContainerView?.setOpenLyricsCardSelectionFragmentSubject(openLyricsCardSelectionFragmentSubject)
        // The bottom buttons view gets a LifecycleOwner lambda that returns the lifecycle captured
        // now. onNowPlayingFragmentDestroyed clears it again.
        lifecycle?.let { lifecycle ->
            bottomButtonsContainerView?.setLifecycleOwner { lifecycle }
        }

        setBottomButtonsOnClickListener()

        playbackControlsView?.initViewStyling(styleSheet)
        overlayButtonsContainerLayout?.initViewStyling(styleSheet)

        stageLyrics?.run {
            lyricsViewContainer?.initStyleSheet(styleSheet)
        }

        setupLikeButton(styleSheet)
        stageXrayManager?.setXrayWindowInteractionListener(xrayWindowInteractionListener)
        stageXrayManager?.initViewStyling(styleSheet)
        stageXrayManager?.setOverlayButtonContainer(overlayButtonsContainerLayout)
        // Each xray container emission is handled by showXray on the main thread. This is the only
        // shown path that puts xray content on screen.
        stageXrayManager?.xrayContainerSubject?.observeOn(AndroidSchedulers.mainThread())?.subscribe(
            ::showXray
        )

        // Landscape styling and an initial fade-in of the controls, which also starts the 5-second
        // auto-hide timer.
        if (ScreenUtil.isLandscape()) {
            initLandscapeStageView(styleSheet)
            fadeInLandscapeViews()
        }
        stageViewModel.onCreate()
        stageViewModel.updatePlaybackButton()
        // The listener is also invoked once right away, so the play button and metadata show the
        // current state without waiting for the next change.
        playbackController.addOnPlayStateChangedListener(playStateListener)
        playStateListener.onPlayStateChanged()

        setupTouchHandlers()

        setupPlaybackControlsClickListeners()

        lyricsOverlayButton?.setOnClickListener { onLyricsOverlayButtonClick() }
        alexaButton?.setOnClickListener { onAlexaButtonClick() }

        setupLoadingStageBackground()
        initializeAlexa()
        stageLyrics?.startListeningToPlaybackChanges()


        // The toolbar is set up in every case except landscape video.
        if (ScreenUtil.isPortrait() || !isVideoTrack()) {
            setupStageToolbar(styleSheet)
        }

        if (NowPlayingUtil.isSmallScreen(context) && ScreenUtil.isPortrait()) {
            resizeViewsForSmallScreens()
        }

        // A blurred album-art bitmap is stored for the background and the bottom buttons, and
        // album art is marked AVAILABLE, which can complete the three-way gate below. When
        // offline, the blurred view is shown here at 0.9 alpha, since showFullScreenBlurAlbumArt
        // returns early while offline.
        stateSubscription?.add(blurAlbumArtSubject.subscribe(
            { bitmap ->
                stageViewModel.stageDataModel?.blurAlbumArt = bitmap
                bottomButtonsContainerView?.blurAlbumArt = bitmap
                stageViewModel.stageDataModel?.albumArtAvailability?.onNext(StageDataModel.State.AVAILABLE)
                if (isOffline) {
                    albumArtBlurredView?.visibility = View.VISIBLE
                    albumArtBlurredView?.setImageBitmap(stageViewModel.stageDataModel?.blurAlbumArt)
                    albumArtBlurredView?.alpha = 0.9f
                }
            }
        ))

        // Overlay type changes go to handleOverlayTypeChange on the main thread; null values are
        // dropped and errors are only logged.
        stateSubscription?.add(
            overlayTypeSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { overlayType ->
                        if (overlayType != null) {
                            handleOverlayTypeChange(overlayType)
                        }
                    },
                    { throwable -> Log.error(TAG, "overlayTypeSubject failed", throwable) }
                )
        )

        // This and the next two subscriptions copy each availability subject into a boolean flag;
        // UNINITIALIZED leaves the flag unchanged. They run synchronously on the emitting thread
        // while stateObservable hops to the main thread, so the flags are set before the combined
        // callback reads them.
        stageViewModel.stageDataModel?.lyricsAvailability?.let { lyricsAvailability ->
            stateSubscription?.add(lyricsAvailability.subscribe(
                { isAvailable ->
                    if (isAvailable == StageDataModel.State.AVAILABLE) {
                        stageViewModel.stageDataModel?.isLyrics = true
                    } else if (isAvailable == StageDataModel.State.UNAVAILABLE) {
                        stageViewModel.stageDataModel?.isLyrics = false
                    }
                },
                { throwable ->
                    Log.error(TAG, "lyricsAvailability failed", throwable)
                }
            ))
        }

        stageViewModel.stageDataModel?.xRayAvailability?.let { xrayAvailability ->
            stateSubscription?.add(xrayAvailability.subscribe(
                { isAvailable ->
                    if (isAvailable == StageDataModel.State.AVAILABLE) {
                        stageViewModel.stageDataModel?.isXray = true
                    } else if (isAvailable == StageDataModel.State.UNAVAILABLE) {
                        stageViewModel.stageDataModel?.isXray = false
                    }
                },
                { throwable ->
                    Log.error(TAG, "xRayAvailability failed", throwable)
                }
            ))
        }

        stageViewModel.stageDataModel?.artistImageAvailability?.let { artistImageAvailability ->
            stateSubscription?.add(artistImageAvailability.subscribe(
                { isAvailable ->
                    if (isAvailable == StageDataModel.State.AVAILABLE) {
                        stageViewModel.stageDataModel?.isArtistImage = true
                    } else if (isAvailable == StageDataModel.State.UNAVAILABLE) {
                        stageViewModel.stageDataModel?.isArtistImage = false
                    }
                },
                { throwable ->
                    Log.error(TAG, "artistImageAvailability failed", throwable)
                }
            ))
        }
        // combineLatest emits only after all three sources have emitted once, and
        // distinctUntilChanged drops a triple equal to the previous one. For example, (AVAILABLE,
        // UNINITIALIZED, AVAILABLE) passes through but fails the gate below; when xray then
        // reports UNAVAILABLE the gate opens and the stage is set up.
        stateObservable = Observable.combineLatest(
            stageViewModel.stageDataModel?.lyricsAvailability,
            stageViewModel.stageDataModel?.xRayAvailability,
            stageViewModel.stageDataModel?.albumArtAvailability,
            { lyrics, xray, albumArt -> Triple(lyrics, xray, albumArt) }
        ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).distinctUntilChanged()

        stateSubscription?.add(
            stateObservable.subscribe(
                { stateTriple ->
                    Log.debug(
                        TAG,
                        "stateObservable- lyrics ${stateTriple.first}, xray - ${stateTriple.second}, albumArt - ${stateTriple.third}"
                    )
                    // Setup waits until each source has reported AVAILABLE or UNAVAILABLE. A
                    // repeated identical triple does not reach this point again.
                    if (stateTriple.first != StageDataModel.State.UNINITIALIZED &&
                        stateTriple.second != StageDataModel.State.UNINITIALIZED &&
                        stateTriple.third != StageDataModel.State.UNINITIALIZED
                    ) {
                        Log.debug(TAG,
                            "stateObservable- Ready to setup stage UI with StageDataModel - ${stageViewModel.stageDataModel}")
                        setupInitialStageBackground()
                        presentInitialOverlays()
                    }
                },
                { throwable ->
                    Log.error(TAG, "stateObservable failed", throwable)
                }
            )
        )

        // Each lyrics state reaches onLyricsStateChanged, and errors are only logged.
        lyricsDisposable = stageLyrics?.lyricsObservable
            ?.subscribeOn(RxSchedulers.io())
            ?.subscribe(
                { stageLyrics -> onLyricsStateChanged(stageLyrics) },
                { throwable -> onLyricsError(throwable) })

        // For video the overlay pills are hidden. In landscape, the playback controls and bottom
        // buttons are hidden as well; in portrait they are shown.
        if (isVideoTrack()) {
            overlayButtonsContainerLayout?.visibility = View.GONE
            if (ScreenUtil.isLandscape()) {
                videoPlaybackControlsView?.visibility = View.GONE
                bottomButtonsContainerView?.visibility = View.GONE
            } else {
                videoPlaybackControlsView?.visibility = View.VISIBLE
                bottomButtonsContainerView?.visibility = View.VISIBLE
            }
        }

        // Replaces any subscription made by the lifecycle onCreate, so the sequence is handled
        // once and always on the main thread.
        overlaySequenceSubscription?.unsubscribe()
        overlaySequenceSubscription = overlaySequenceSubject.observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { overlaySequence -> onOverlaySequence(overlaySequence) },
                { throwable -> onOverlaySequenceError(throwable) }
            )

        stageTooltipPresenter = context?.let {
            StageTooltipPresenter(it, styleSheet) }

        // Keeps the lyrics view in full-lyrics mode when Lyrics is the chosen overlay, matching
        // what handleOverlaySelectionChange sets when the pill is turned on.
        if (overlayTypeStateProvider.overlaySelectionType == OverlaySelectionType.Lyrics) {
            stageLyrics?.setShowFullLyricsOnOverlays(true)
        }

        updatePlayerControls(stageViewModel.enabledStateManager)

        startListeningToSkipLimitUpdates()

        // Ads and interludes mark lyrics and xray UNAVAILABLE, which fills two of the three slots
        // of the setup gate at once.
        if (stageViewModel.isAdOrInterLude) {
            setUpStateForAdOrInterlude()
        }

        // While the provider still asks for the tap-to-view prompt, the container's interaction
        // flag is reset. showLyricsFullScreenOverlay clears both once the user opens full lyrics.
        if(overlayLyricsStateProvider.shouldShowTapToViewLyrics)
        {
            stageLyrics?.lyricsViewContainer?.hasUserInteracted = false
        }

        if(AmazonApplication.getCapabilities().isLyricsSharingEnabled) {
            LyricsSharingDataRepository.fetchLyricsShareCardsBackgroundBitmaps()
        }
    }

    /**
     * Runs on the lifecycle's ON_CREATE. FRUGAL_DISPLAYED finishes the short lyrics preview once
     * per track, unless the user chose Lyrics; resetOverlayState re-arms it. Outside full screen
     * the preview is hidden and the sequence moves on. Inside full screen only the next step is
     * recorded, so the stage returns to it when the back stack is popped. NO_LYRICS and
     * LYRICS_AVAILABLE set the pill visibility and publish availability.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // Lyrics state changes update the lyrics button and the frugal lyrics sequence
        stageLyrics?.lyricsObservable?.subscribe(
            { state ->
                when (state) {
                    StageLyrics.LyricsState.FRUGAL_DISPLAYED ->
                        if (overlayTypeStateProvider.overlaySelectionType != OverlaySelectionType.Lyrics && !overlayLyricsStateProvider.frugalLyricsCompleted) {
                            overlayLyricsStateProvider.frugalLyricsCompleted = true
                            if (!isInFullScreenOverlayMode()) {
                                // Passing frugalLyricsFinished = true makes hidePartialOverlay
                                // leave the art hidden when xray is available, because xray is the
                                // next step and takes that space.
                                showHideLyricsPartialOverlay(false, true)
                                overlayTypeSubject.onNext(getNextOverlay())
                                overlaySequenceSubject.onNext(OverlaySequence.FRUGAL_LYRICS_FINISHED)
                            } else {
                                stageAutomatedSequencingHandler.automatedSequenceCurrentOverlay = getNextOverlay()
                                deselectLyricsPill()
                            }
                        }
                    StageLyrics.LyricsState.NO_LYRICS -> {
                        lyricsOverlayButton?.visibility = View.GONE
                        stageViewModel.stageDataModel?.lyricsAvailability?.onNext(StageDataModel.State.UNAVAILABLE)
                    }
                    StageLyrics.LyricsState.LYRICS_AVAILABLE -> {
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
        if (overlaySequenceSubscription == null) overlaySequenceSubscription = overlaySequenceSubject.subscribe(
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
     * Lyrics found while lyrics are the selected overlay show the partial lyrics overlay; lyrics
     * lost while that overlay is up hide it.
     */
    private fun onLyricsStateChanged(state: StageLyrics.LyricsState) {
        // Ignored while a full-screen overlay is open; the partial overlay is chosen again when
        // the back stack is popped.
        if (isInFullScreenOverlayMode()) {
            return
        }
        val lyricsShown = overlayTypeStateProvider.currentOverlay.value == OverlayType.LYRICS_PARTIAL
        if (state == StageLyrics.LyricsState.LYRICS_AVAILABLE && !lyricsShown &&
            overlayTypeStateProvider.overlaySelectionType == OverlaySelectionType.Lyrics) {
            showHideLyricsPartialOverlay(true)
        } else if (state == StageLyrics.LyricsState.NO_LYRICS && lyricsShown) {
            showHideLyricsPartialOverlay(false)
        }
    }

    private fun onLyricsError(throwable: Throwable) {
        Log.error(TAG, "lyricsObservable failed", throwable)
    }

    private fun onOverlaySequence(overlaySequence: OverlaySequence) {
        handleAutomaticSequencing(overlaySequence)
    }

    private fun onOverlaySequenceError(throwable: Throwable) {
        Log.error(TAG, "overlaySequenceSubject failed", throwable)
    }

    /**
     * Used after the frugal lyrics preview: xray follows when it is available, otherwise album
     * art. Lyrics are never returned here.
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

    /**
     * Binds casting and play-queue clicks only for a non-video current item. With no current item,
     * or with video, nothing is bound and nothing earlier is cleared.
     */
    private fun setBottomButtonsOnClickListener() {
        val mediaItem: MediaItem? = playbackController.currentMediaItem
        if (mediaItem != null && !mediaItem.isVideo()) {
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
            // Width and height both read stage_artwork_image_height_small, which keeps the art
            // square.
            val albumArtHeight: Int =
                context?.getResources()?.getDimensionPixelSize(R.dimen.stage_artwork_image_height_small)
                    ?: 0
            val albumArtWidth: Int =
                context?.getResources()?.getDimensionPixelSize(R.dimen.stage_artwork_image_height_small)
                    ?: 0
            setViewSize(albumArtView, albumArtHeight, albumArtWidth)
        }

        val playPauseProgressBar = playPauseProgressBar
        if (playPauseProgressBar != null) {
            val playPauseHeight: Int =
                context?.getResources()?.getDimensionPixelSize(com.amazon.music.curate.R.dimen.spacer_48) ?: 0
            val playPauseWidth: Int =
                context?.getResources()?.getDimensionPixelSize(com.amazon.music.curate.R.dimen.spacer_48) ?: 0
            setViewSize(playPauseProgressBar, playPauseHeight, playPauseWidth)
        }

        // Resize all component margins
        val stageContainerLayout = stageContainerLayout
        if (stageContainerLayout != null) {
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
        // The cast requires the view's parent to be a ConstraintLayout; any other parent throws
        // ClassCastException. Only the top and bottom margins change.
        val constraintLayoutParams: ViewGroup.MarginLayoutParams = view.getLayoutParams() as ConstraintLayout.LayoutParams
        constraintLayoutParams.topMargin = top
        constraintLayoutParams.bottomMargin = bottom
        view.setLayoutParams(constraintLayoutParams)
    }

    /**
     * Set the size of a view
     * @param view View component to resize
     * @param height New height
     * @param width New width
     */
    private fun setViewSize(view: View, height: Int, width: Int) {
        // Height and width are written only when the view already has layout params; the params
        // are set back so the change takes effect.
        val layoutParams: ViewGroup.LayoutParams? = view.getLayoutParams()
        if (layoutParams != null) {
            layoutParams.height = height
        }
        if (layoutParams != null) {
            layoutParams.width = width
        }
        view.setLayoutParams(layoutParams)
    }

    /**
     * Registers the listener on a provider reached statically, so the matching removal in
     * onDestroy is what ends delivery to this presenter.
     */
    private fun startListeningToSkipLimitUpdates() {
        SkipLimitProviderImpl.addOnSkipLimitUpdateListener(mSkipLimitUpdateListener)
    }

    /**
     * Switches the stage to video: the background is prepared, the overlay pills and the overlay
     * container are hidden, and the art container is made visible. In landscape the playback
     * controls and bottom buttons are hidden too. The audio quality badge is hidden for video.
     */
    fun showVideoView(styleSheet: StyleSheet) {
        Log.debug(TAG, "showVideoView()")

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
        hideAudioQualityBadge()
    }

    /**
     * The audio counterpart of showVideoView. The overlay pills and container come back, the
     * lyrics view is restyled and listens to playback again, and the like button is restyled.
     */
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

        stageLyrics?.startListeningToPlaybackChanges()

        // Setup the like button for the current item
        setupLikeButton(styleSheet)
    }

    /**
     * Video keeps the art container fully opaque, hides overlays, and shows the stage controls
     * only in portrait. For audio with no overlay selected, the art fades in. With any selection,
     * the art container is hidden until the overlay is chosen, except during an ad or interlude.
     */
    private fun setupLoadingStageBackground() {
        if (isVideoTrack()) {
            stageAlbumArtContainer?.setAlpha(1.0f)
            overlayContainerView?.visibility = View.GONE
            if (ScreenUtil.isLandscape()) { // Landscape - hide the stage container
                stageContainerLayout?.visibility = View.GONE
            } else { // Portrait - show the stage container
                stageContainerLayout?.visibility = View.VISIBLE
            }
        } else {
            if (overlayTypeStateProvider.overlaySelectionType
                == OverlaySelectionType.None
            ) {
                val stageAlbumArtContainer = stageAlbumArtContainer
                if (stageAlbumArtContainer != null) {
                    stageAlbumArtContainer.fadeIn()
                }
            } else if (!stageViewModel.isAdOrInterLude) {
                stageAlbumArtContainer?.visibility = View.GONE
            }
            stageContainerLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * Fades the art out when an overlay is selected and clears the three background image views,
     * so the next background is set on empty views.
     */
    private fun resetBackgrounds() {
        if (overlayTypeStateProvider.overlaySelectionType
            != OverlaySelectionType.None
        ) {
            val stageAlbumArtContainer = stageAlbumArtContainer
            if (stageAlbumArtContainer != null) {
                stageAlbumArtContainer.fadeOut()
            }
        }
        albumArtBlurredView?.setImageDrawable(null)
        artistImageView?.setImageDrawable(null)
        artistImageViewBlurred?.setImageDrawable(null)
    }

    /**
     * Skipped for video, and while a lyrics sharing screen is on top, since those screens keep
     * their own background. The peek calls are reached only after isInFullScreenOverlayMode
     * confirmed the stack is not empty.
     */
    private fun setupInitialStageBackground() {
        if (isVideoTrack()) {
            return
        }
        // Stay on the lyrics selection overlays while they are open in full screen mode
        if (isInFullScreenOverlayMode()
            && (fullscreenOverlayBackstack.peek().overlayViewType.overlayType
                    === OverlayType.LYRICS_SELECTION || fullscreenOverlayBackstack.peek().overlayViewType
                .overlayType === OverlayType.LYRICS_CARDS_SELECTION)
        ) {
            return
        }

        // offline mode
        val isOffline = isOffline
        // When offline only the blurred art view is made visible; its bitmap and alpha come from
        // the blurAlbumArtSubject handler in onCreate(styleSheet).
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
            albumArtBlurredView?.setImageBitmap(stageViewModel.stageDataModel?.blurAlbumArt)
            //display artistImage
            val isArtistImageAvailable: Boolean? = stageViewModel.stageDataModel?.isArtistImage
            Log.debug(
                TAG,
                "setupArtistImageBackground , artistImage available? - $isArtistImageAvailable"
            )
            // Both branches load the blurred album art into both artist image views; the flag
            // changes only the log output.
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
            // The artist treatment view is hidden first, and showFullScreenBlurAlbumArt then
            // cross-fades from it to the blurred art.
            artistTreatmentView?.setVisibility(View.GONE)

            albumArtBlurredView?.visibility = View.GONE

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
    /**
     * Returns early when offline, where the blur handler shows the blurred art instead. It needs
     * both the blurred view and the artist treatment view, and otherwise does nothing.
     */
    private fun showFullScreenBlurAlbumArt() {
        if (isOffline) {
            return
        }
        val blurredView = albumArtBlurredView
        if (blurredView != null) {
            val artistTreatmentView = artistTreatmentView
            if (artistTreatmentView != null) {
                crossFade(artistTreatmentView, blurredView, 1000, 0.9f)
            }
        }
    }

    private fun handleOverlayTypeChange(overlayType: OverlayType) {
        isVideoTrack()
    }

    /**
     * Resets overlay state for the current item. Exactly one of three cases runs: offline marks
     * xray UNAVAILABLE; an ad or interlude hides both pills; otherwise, when the cached xray state
     * belongs to another item, the xray UI and cache are cleared. A new request is then made only
     * if NowPlayingFragment is resumed, and otherwise requestXrayOnResume makes it.
     */
    fun resetOverlayState() {
        Log.debug(TAG, "resetOverlayState")
        stageAutomatedSequencingHandler.resetAutomatedSequenceCurrentOverlay()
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
                if (currentFragment != null && currentFragment.isResumed) {
                    stageXrayManager?.xrayContainer?.impressionEnded(ImpressionEndReason.AUTO, false)
                    requestXray()
                }
            }
        }
        // Outside full screen the partial overlay is dropped and the art comes back. Inside it,
        // currentOverlay is assigned its own value, so observers that react to every assignment
        // see it again.
        if (!isInFullScreenOverlayMode()) {
            hidePartialOverlay()
        } else {
            overlayTypeStateProvider.currentOverlay.value =
                overlayTypeStateProvider.currentOverlay.value
        }
        // Re-arms the frugal lyrics preview, so the next FRUGAL_DISPLAYED can advance the sequence
        // again.
        overlayLyricsStateProvider.frugalLyricsCompleted = false
        stageLyrics?.startListeningToPlaybackChanges()
        deselectLyricsPill()
        // With a lyrics sharing screen on top the backgrounds are kept; the pop path rebuilds them
        // when the shared track differs.
        if (isInFullScreenOverlayMode()) {
            if (fullscreenOverlayBackstack.peek().overlayViewType.overlayType == OverlayType.LYRICS_SELECTION
                || fullscreenOverlayBackstack.peek().overlayViewType.overlayType == OverlayType.LYRICS_CARDS_SELECTION
            ) {
                return
            }
        }
        resetBackgrounds()
    }

    /**
     * On every resume, xray is requested again if the cached xray state belongs to a different
     * item than the one playing, which covers the request skipped by resetOverlayState while
     * paused.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun requestXrayOnResume() {
        if (playbackController != null &&
            playbackController!!.currentMediaItem != null &&
            overlayXrayStateProvider.mediaItem != playbackController!!.currentMediaItem
        ) {
            requestXray()
        }
    }

    /**
     * Marks xray and lyrics UNAVAILABLE, so both pills stay out and the setup gate can open with
     * album art alone.
     */
    private fun setUpStateForAdOrInterlude() {
        stageViewModel!!.stageDataModel?.xRayAvailability
            ?.onNext(StageDataModel.State.UNAVAILABLE)
        stageViewModel!!.stageDataModel?.lyricsAvailability?.onNext(
            StageDataModel.State.UNAVAILABLE
        )
    }

    /**
     * Picks the first overlay once the availability gate opens. In full-screen mode no partial
     * overlay is shown: the full-screen view is popped when its content turned out unavailable
     * (lyrics sharing screens excepted), and Automatic restarts the art timer. Otherwise each
     * selection falls back in turn; for example, Lyrics with isLyrics false, isXray true and xray
     * not yet shown gives the xray partial, and with xray already shown gives album art.
     */
    private fun presentInitialOverlays() {
        if (isInFullScreenOverlayMode()) {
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
        if (isVideoTrack()) {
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
                    && !isXrayShownForCurrentTrack()
                ) {
                    Log.debug(TAG, "overlay state is lyrics & lyrics are NOT available but xray is Available")
                    showHideXrayPartialOverlay(true, StageXRayManager.XrayState.PUSH_STATE)
                } else {
                    Log.debug(TAG, "overlay state is lyrics but lyrics & xray are not Available")
                    hidePartialOverlay()
                }
            }
        } else if (overlaySelectionType == OverlaySelectionType.Xray) {
            if (stageViewModel!!.stageDataModel?.isXray == true) {
                if (!isXrayShownForCurrentTrack()) {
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
            // Automatic mode starts on the album art with a timer whose length comes from the
            // lyrics. When the handler is already past album art, the art-finished event is sent
            // at once, so the sequence resumes from there.
            if (stageAutomatedSequencingHandler.automatedSequenceCurrentOverlay == OverlayType.ALBUM_ART) {
                stageAutomatedSequencingHandler.startAlbumArtTimer(
                    overlaySequenceSubject,
                    StageLyricsUtil.getTimeToTransitionFromAlbumArtToLyrics(stageLyrics?.lyrics)
                )
                stageAlbumArtContainer?.let { it.fadeIn() }
                overlayTypeStateProvider.currentOverlay.setValue(OverlayType.ALBUM_ART)
            } else {
                overlaySequenceSubject.onNext(OverlaySequence.ALBUM_ART_PREVIEW_FINISHED)
            }
        }
    }

    /**
     * True only while lyrics are available and this track's frugal preview has not yet finished;
     * FRUGAL_DISPLAYED sets the flag and resetOverlayState clears it.
     */
    private fun shouldShowLyrics(): Boolean {
        val frugalLyricsFinished = overlayLyricsStateProvider.frugalLyricsCompleted
        return (stageViewModel!!.stageDataModel?.isLyrics == true
                && !frugalLyricsFinished)
    }

    /**
     * Turns the pill off and sets the matching accessibility description. selectLyricsPill below
     * does the reverse.
     */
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

    /**
     * Called from outside the shown code. Offline, xray is marked UNAVAILABLE straight away. For
     * the same item, the cached pill, template, page and section indexes and interaction flag are
     * restored and xray is marked AVAILABLE without a new fetch. For any other item, the old pill
     * and views are removed, the cache is reset, and xray is requested hidden.
     */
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

    /**
     * When the full-screen xray is open, its view is removed and the request asks for FULL_SCREEN,
     * so new content lands there; otherwise it is loaded hidden.
     */
    private fun requestXray() {
        if (stageXrayManager?.isFullScreenXrayOpen() == true) {
            stageXrayManager?.removeViewFromFullScreenFragment()
            stageXrayManager?.requestXrayOverlayIfXrayAvailable(StageXRayManager.XrayState.FULL_SCREEN)
        } else {
            stageXrayManager?.requestXrayOverlayIfXrayAvailable(StageXRayManager.XrayState.HIDDEN)
        }
    }

    /**
     * The automatic transition table. After the art, lyrics follow if shouldShowLyrics. After the
     * frugal lyrics, or after the art when lyrics are not shown, xray follows if available and not
     * yet shown for this track, otherwise the art. After xray, the art. Views change only when no
     * full-screen overlay is open, but automatedSequenceCurrentOverlay is always updated, so
     * returning from full screen lands on the right step.
     */
    private fun handleAutomaticSequencing(overlaySequence: OverlaySequence) {
        if (overlaySequence == OverlaySequence.ALBUM_ART_PREVIEW_FINISHED && shouldShowLyrics()) {
            stageLyrics?.lyricsViewContainer?.setFrugalLyricsEnabled(true)
            if (fullscreenOverlayBackstack.isEmpty()) {
                showHideLyricsPartialOverlay(true)
            }
            stageAutomatedSequencingHandler.automatedSequenceCurrentOverlay = OverlayType.LYRICS_PARTIAL
            overlayTypeSubject.onNext(OverlayType.LYRICS_PARTIAL)
        } else if (overlaySequence == OverlaySequence.FRUGAL_LYRICS_FINISHED ||
            overlaySequence == OverlaySequence.ALBUM_ART_PREVIEW_FINISHED
        ) {
            if (stageViewModel!!.stageDataModel?.isXray == true &&
                !isXrayShownForCurrentTrack()
            ) {
                if (fullscreenOverlayBackstack.isEmpty()) {
                    showHideXrayPartialOverlay(true, StageXRayManager.XrayState.PUSH_STATE)
                }
                stageAutomatedSequencingHandler.automatedSequenceCurrentOverlay = OverlayType.XRAY_PARTIAL
            } else {
                if (fullscreenOverlayBackstack.isEmpty()) {
                    hidePartialOverlay()
                }
                stageAutomatedSequencingHandler.automatedSequenceCurrentOverlay = OverlayType.ALBUM_ART
            }
        } else if (overlaySequence == OverlaySequence.FRUGAL_XRAY_FINISHED) {
            stageXrayManager?.deselectXrayPillButton()
            stageAutomatedSequencingHandler.automatedSequenceCurrentOverlay = OverlayType.ALBUM_ART
            if (fullscreenOverlayBackstack.isEmpty()) {
                hidePartialOverlay()
            }
        }
    }
    /**
     * Styles the landscape views and sets the stage controls' bottom margin: the HUGE spacer on
     * tablet landscape, MINI otherwise, with 0 when the style sheet has no value. Tablet landscape
     * also shows the control tip in the primary colour at GLASS_5 alpha in the LABEL font, and
     * puts spacer_48 margins on the play spinner.
     */
    private fun initLandscapeStageView(styleSheet: StyleSheet) {
        if (!isVideoTrack()) {
            landscapePlayerMetadata?.initViewStyling(styleSheet)
        }
        landscapeControlsView?.initViewStyling(styleSheet)
        val controls =
            viewRoot.get()?.findViewById<ConstraintLayout>(R.id.stage_controls)
        // The cast throws if stage_controls is missing or its params are not ConstraintLayout
        // params.
        val layoutParams = controls?.layoutParams as ConstraintLayout.LayoutParams
        // bottom margins
        when (landscapeType) {
            LandscapeType.TABLET_LANDSCAPE -> {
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

        controls.layoutParams = layoutParams
    }

    /**
     * Shows or hides the bottom buttons, the metadata and the portrait playback controls together.
     * The overlay pill row is set to GONE in both branches.
     */
    fun showHideControls(show: Boolean) {
        if (show) {
            bottomButtonsContainerView?.visibility = View.VISIBLE
            playerMetadataContainer?.visibility = View.VISIBLE
            overlayButtonsContainerLayout?.visibility = View.GONE
            playbackControlsView?.visibility = View.VISIBLE
        } else {
            bottomButtonsContainerView?.visibility = View.GONE
            playerMetadataContainer?.visibility = View.GONE
            overlayButtonsContainerLayout?.visibility = View.GONE
            playbackControlsView?.visibility = View.GONE
        }
    }

    /**
     * Swaps the button references to the landscape video controls or back to the portrait ones.
     * Click listeners are rebound to the new views, and the playback state is re-applied, so the
     * swapped-in buttons show the current state.
     */
    fun updateVideoPlaybackControls(
        isLandscape: Boolean,
        stageLandscapeVideoControlsView: StageLandscapeControlsView? = null,
        progressBar: ProgressBar? = null,
    ) {
        if (isLandscape) {
            playPauseButton = stageLandscapeVideoControlsView?.playPauseButton
            nextButton = stageLandscapeVideoControlsView?.nextButton
            prevButton = stageLandscapeVideoControlsView?.prevButton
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

    /**
     * Tears down in a fixed order. An xray preview impression is ended first, while currentOverlay
     * still reads XRAY_PARTIAL. Context is set to null early, so every later step that reads it
     * sees null. stateSubscription is set to null, so any later onCreate(styleSheet) subscriptions
     * are skipped.
     */
    fun onDestroy() {
        Log.debug(TAG, "onDestroy()")
        if (overlayTypeStateProvider.currentOverlay.value == OverlayType.XRAY_PARTIAL) {
            stageXrayManager?.xrayContainer?.impressionEnded(
                ImpressionEndReason.AUTO,
                false
            )
        }
        clearOverlayBackstack()
        clearLandscapeViewsAnimation()
        playbackController.removeOnPlayStateChangedListener(playStateListener)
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
        mainHandler?.removeCallbacksAndMessages(null)
        mainHandler = null
        LyricsSharingDataRepository.cancelBackgroundFetch()
    }

    /**
     * Runs on the lifecycle's ON_DESTROY. It detaches and drops the lifecycle, so a later
     * onCreate(styleSheet) does not hand it to the bottom buttons view, and then clears that
     * view's owner and listeners.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onNowPlayingFragmentDestroyed() {
        lifecycle?.removeObserver(this)
        lifecycle = null
        bottomButtonsContainerView?.clearLifecycleOwner()
        bottomButtonsContainerView?.unregisterListeners()
    }

    /**
     * Toggles lyrics from the pill's own isActive state. For example, an active pill gives show =
     * false: the selection becomes None, the lyrics partial hides and the art fades in, and
     * SELECT_LYRICS_OVERLAY_OFF is sent. Frugal mode is switched off and the xray pill is
     * deselected either way.
     */
    private fun onLyricsOverlayButtonClick() {
        stageLyrics?.lyricsViewContainer?.setFrugalLyricsEnabled(false)
        stageXrayManager?.deselectXrayPillButton()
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

    /**
     * The xray counterpart of the lyrics pill click. Here the overlay type is published before the
     * selection changes. Showing only requests xray; the view appears later through showXray.
     */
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
     * Turning any overlay on records it as the selection; turning either one off sets None. Full
     * lyrics on overlays are switched only for lyrics.
     */
    private fun handleOverlaySelectionChange(overlayType: OverlayType, show: Boolean) {
        if (show) {
            if (overlayType == OverlayType.LYRICS_PARTIAL) {
                overlayTypeStateProvider.overlaySelectionType = OverlaySelectionType.Lyrics
                stageLyrics?.setShowFullLyricsOnOverlays(true)
            } else if (overlayType == OverlayType.XRAY_PARTIAL) {
                overlayTypeStateProvider.overlaySelectionType = OverlaySelectionType.Xray
            }
        } else {
            overlayTypeStateProvider.overlaySelectionType = OverlaySelectionType.None
            if (overlayType == OverlayType.LYRICS_PARTIAL) {
                stageLyrics?.setShowFullLyricsOnOverlays(false)
            }
        }
    }

    /**
     * All three must hold: cached xray state exists, it belongs to the current item, and showXray
     * or onXrayFinished has marked it as shown in preview.
     */
    private fun isXrayShownForCurrentTrack(): Boolean {
        return overlayXrayStateProvider.mediaItem != null &&
            overlayXrayStateProvider.mediaItem == playbackController.currentMediaItem &&
            overlayXrayStateProvider.wasXrayShownInPreview == true
    }

    /**
     * When showing, an xray preview still on screen is ended with reason MANUAL. If there is no
     * lyrics container the method returns after the pill is already selected. The stage title and
     * subtitle are hidden while the overlay shows and return when it hides; frugalLyricsFinished
     * is passed through to hidePartialOverlay.
     */
    private fun showHideLyricsPartialOverlay(show: Boolean, frugalLyricsFinished: Boolean = false) {
        if (show) {
            // End the X-Ray impression when lyrics replace it
            if (overlayTypeStateProvider.currentOverlay.value == OverlayType.XRAY_PARTIAL) {
                stageXrayManager?.xrayContainer?.impressionEnded(ImpressionEndReason.MANUAL, false)
            }
            stageLyrics?.startListeningToPlaybackChanges()
            selectLyricsPill()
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

    /**
     * Opens full-screen lyrics and makes Lyrics the selection. The tap-to-view prompt is cleared
     * the first time this runs. The container is always repositioned, but the fragment is added
     * only when full-screen lyrics are not already on top, which keeps a repeat call from
     * rebuilding it.
     */
    internal fun showLyricsFullScreenOverlay() {
        // Update overlay state and view to show full screen lyrics
        if (overlayLyricsStateProvider.shouldShowTapToViewLyrics) {
            overlayLyricsStateProvider.shouldShowTapToViewLyrics = false
            stageLyrics?.lyricsViewContainer?.hasUserInteracted = true
        }
        overlayTypeStateProvider.overlaySelectionType = OverlaySelectionType.Lyrics
        val isAlreadyShowingFullScreenLyrics = !fullscreenOverlayBackstack.isEmpty() &&
            fullscreenOverlayBackstack.peek().overlayViewType
            .overlayType == OverlayType.LYRICS_FULLSCREEN
        val overlayType = OverlayType.LYRICS_FULLSCREEN
        adjustOverlayContainerPosition(overlayType)
        // Don't reinitialize the fragment when already showing the full screen lyrics.
        if (!isAlreadyShowingFullScreenLyrics) {
            // Hide the control tip and the like button
            if (landscapeType === LandscapeType.TABLET_LANDSCAPE) {
                controlTipView?.visibility = View.GONE
                likeButton?.visibility = View.GONE
            }
            // A false value makes a back press from a lyrics selection opened from here return to
            // full-screen lyrics; popOverlayFragmentFromBackstack sets it true after this screen
            // itself is left.
            overlayTypeStateProvider.isLyricsSharingFromShareSheet = false
            val lyricsFragment = LyricsFragment(openLyricsSelectionFragmentSubject)
            lyricsFragment.transparent = true
            val container = OverlayContainer(OverlayViewType.FragmentOverlay(lyricsFragment, overlayType))
            addScreenOverlay(container)
        }
    }
    /**
     * With init, the sharing model is rebuilt from the current item, its art, its blurred art and
     * its lyrics. When opened from a track share, the lines now playing are preselected; for
     * example, start 4 and end 6 report 3 selected lines. Without init the existing model is
     * reused, which is how returning from card selection keeps the selection.
     */
    private fun showLyricsSelectionOverlay(startIndex: Int, init: Boolean, isFromTrackShareIntent: Boolean) {
        if (init) {
            lyricsSharingDataModel.reset()
            lyricsSharingDataModel.setLyricsSharingDataModelForCurrentTrack(
                playbackController.currentMediaItem,
                playbackController.currentMediaItem.name,
                playbackController.currentMediaItem.artistName,
                albumArtView?.getImage()?.drawable,
                stageViewModel.stageDataModel?.blurAlbumArt,
                stageLyrics?.lyrics
            )

            if (isFromTrackShareIntent) {
                lyricsSharingDataModel.lyrics?.let { lyrics ->
                    val (start, end) = StageLyricsUtil.findCurrentPlayingLyricsLines(lyrics)
                    // Only the first and last lines of the range are flagged; the range itself
                    // travels in the two index fields.
                    lyrics.lines[start].isLineSelected = true
                    lyrics.lines[end].isLineSelected = true
                    lyricsSharingDataModel.startIndexOfLyricsSelected = start
                    lyricsSharingDataModel.endIndexOfLyricsSelected = end
                }

                val startIndexOfLyricsSelected = lyricsSharingDataModel.startIndexOfLyricsSelected
                val endIndexOfLyricsSelected = lyricsSharingDataModel.endIndexOfLyricsSelected
                val numberOfLinesSelected = endIndexOfLyricsSelected - startIndexOfLyricsSelected + 1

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
        // The selection screen replaces any full-screen overlay, hides the controls, and sets the
        // art to zero alpha.
        val overlayType = OverlayType.LYRICS_SELECTION
        adjustOverlayContainerPosition(overlayType)
        val lyricsSelectionFragment: LyricsSelectionFragment =
            LyricsSelectionFragment(
                openLyricsCardSelectionFragmentSubject,
                startIndex
            )
        val overLayView = OverlayViewType.FragmentOverlay(lyricsSelectionFragment, overlayType)
        val overlayContainer = OverlayContainer(overLayView)
        // Show the fragment.
        addScreenOverlay(overlayContainer, hideControls = true)
        // Set the album art's transparency to 0.
        stageAlbumArtContainer?.alpha = 0f
    }

    /**
     * Outside full screen, the received index becomes the start index of a fresh selection built
     * as if from a track share. Inside full screen, the card selection screen opens over the
     * current sharing data with that card index.
     */
    private fun showLyricsCardSelectionOverlay(cardType: Int) {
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
            addScreenOverlay(overlayContainer, hideControls = true)
            // Set the album art's transparency to 0.
            stageAlbumArtContainer?.alpha = 0f
        }
    }

    /**
     * The toolbar is hidden and the full-screen flag is set before the view moves. When the
     * full-screen xray fragment is already open, the view is placed into it instead of another
     * fragment being added.
     */
    private fun showXrayFullScreenOverlay(xrayView: View) {
        val overlayType = OverlayType.XRAY_FULLSCREEN
        adjustOverlayContainerPosition(overlayType)
        stageXrayManager?.setHasUserInteracted(true)
        overlayTypeStateProvider.overlaySelectionType = OverlaySelectionType.Xray
        toolbarLayout?.visibility = View.GONE
        stageXrayManager?.setIsXrayFullScreen(true)
        if (stageXrayManager?.isFullScreenXrayOpen() == true) {
            stageXrayManager?.addViewInFullScreenFragment(xrayView)
        } else {
            val xrayFullScreenFragment = stageXrayManager?.getXrayFullScreenFragment(xrayView)
            val overLayView = OverlayViewType.FragmentOverlay(xrayFullScreenFragment as Fragment, overlayType)
            val overlayContainer = OverlayContainer(overLayView)
            addScreenOverlay(overlayContainer)
        }
    }

    /**
     * Showing only asks the manager for xray in the given state; the view arrives later through
     * showXray. Hiding deselects the pill, sends MANUAL as the impression end reason for
     * USER_INITIATED_STATE and AUTO for any other state, then brings the art and the title back.
     */
    private fun showHideXrayPartialOverlay(show: Boolean, xrayState: StageXRayManager.XrayState) {
        if (show) {
            stageXrayManager?.requestXrayOverlayIfXrayAvailable(xrayState)
            stageLyrics?.stopListeningToPlaybackChanges()
            deselectLyricsPill()
            showStageContextualHeader(false)
        } else {
            stageXrayManager?.deselectXrayPillButton()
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

    /**
     * The triple carries the media item, the xray view and whether to display it now. Template,
     * interaction flag, item and pill element are cached for initializeXrayContainer. When the
     * flag is false, xray counts as shown for this track and the sequence moves on immediately.
     */
    private fun showXray(coverViewTriple: Triple<MediaItem?, View?, Boolean>) {
        // Without a StageSwipeablePagesView there is no Xray to show, so the sequence moves on.
        if (coverViewTriple.second !is StageSwipeablePagesView) {
            overlaySequenceSubject.onNext(OverlaySequence.FRUGAL_XRAY_FINISHED)
            return
        }

        val xrayView: StageSwipeablePagesView = coverViewTriple.second as StageSwipeablePagesView
        overlayXrayStateProvider.swipeablePagesTemplate = xrayView.template
        overlayXrayStateProvider.hasUserInteracted = xrayView.hasUserInteracted
        overlayXrayStateProvider.mediaItem = coverViewTriple.first
        overlayXrayStateProvider.wasXrayShownInPreview = false
        overlayXrayStateProvider.pillNavigatorWidgetItemElement =
            stageXrayManager?.findXrayButton(overlayButtonsContainerLayout)?.pillNavigatorWidgetItemElement


        // Subscribe for subsequent Xray state changes.
        xrayView.xrayStateEvent?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(Action1 { xrayPageAndSectionIndexPair: Pair<Int, Int> -> onXrayStateChanged(xrayPageAndSectionIndexPair) })

        if (coverViewTriple.third) {
            if (stageXrayManager?.isFullScreenXrayOpen() == true) {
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
        overlayXrayStateProvider.currentPageIndex = xrayPageAndSectionIndexPair.first
        overlayXrayStateProvider.currentSectionIndex = xrayPageAndSectionIndexPair.second
    }

    /**
     * Selects the pill, shows the view as the partial overlay, and advances the sequence only when
     * the manager reports that xray has finished.
     */
    private fun showXrayPartialOverlay(view: View) {
        stageXrayManager?.selectXrayPillButton()
        val overlayType = OverlayType.XRAY_PARTIAL
        val xrayOverlayView = OverlayViewType.ViewOverlay(view, OverlayPosition.Top, overlayType)
        val overlayContainer = OverlayContainer(xrayOverlayView)
        showPartialOverlay(overlayContainer, overlayType)
        stageXrayManager?.getXrayFinishEvent()?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(Action1 { isXrayFinished: Boolean -> onXrayFinished(isXrayFinished) })
    }

    private fun onXrayFinished(isXrayFinished: Boolean) {
        if (isXrayFinished) {
            overlayXrayStateProvider.wasXrayShownInPreview = true
            overlaySequenceSubject.onNext(OverlaySequence.FRUGAL_XRAY_FINISHED)
        }
    }

    /**
     * The previous partial fragment is removed and the art faded out first. addScreenOverlay is
     * then called with hideControls and addToBackStack both false, so the controls stay and
     * full-screen mode is not entered. The container is kept only when a context exists.
     */
    private fun showPartialOverlay(overlayContainer: OverlayContainer, overlayType: OverlayType) {
        partialOverlayContainer?.overlayFragment?.let { removeOverlayFragment(it) }
        stageAlbumArtContainer?.let { it.fadeOut() }
        artworkVisible = false
        adjustOverlayContainerPosition(overlayType)
        context?.let {
            addScreenOverlay(overlayContainer, false, false)
            partialOverlayContainer = overlayContainer
        }
    }

    /**
     * Clones the current constraints of playerCoverViewRoot, changes only the overlay container,
     * and applies them back. Partial types span from the parent top to the top of the stage
     * controls; in landscape the xray partial wraps its content instead of filling. Full-screen
     * types span the whole parent, and any other type re-applies the constraints unchanged.
     */
    private fun adjustOverlayContainerPosition(overlayType: OverlayType) {
        val set = ConstraintSet()
        set.clone(playerCoverViewRoot)
        when (overlayType) {
            OverlayType.LYRICS_PARTIAL -> {
                overlayContainerView?.let { containerView ->
                    // Position partial view between the top of the layout and the stage container.
                    set.constrainHeight(containerView.id, ConstraintSet.MATCH_CONSTRAINT)
                    set.connect(containerView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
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

    /**
     * The partial fragment is always removed. The art then returns and currentOverlay becomes
     * ALBUM_ART, except when forced, or when frugal lyrics just ended and xray is available, since
     * xray then takes the space.
     */
    private fun hidePartialOverlay(
        frugalLyricsFinished: Boolean = false,
        forceHideAlbumArt: Boolean = false
    ) {
        partialOverlayContainer?.overlayFragment?.let { removeOverlayFragment(it) }
        when {
            forceHideAlbumArt -> {
                return
            }
            frugalLyricsFinished && (stageViewModel.stageDataModel?.isXray == true) -> {
                return
            }
            else -> {
                stageAlbumArtContainer?.let { it.fadeIn() }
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

    /**
     * One listener serves both the root and the album art, so touches on either reach the same
     * swipe handling.
     */
    fun setupTouchHandlers() {
        setupSwipeGestures(touchEventHandler)
        viewRoot.get()?.setOnTouchListener(touchEventHandler.touchEventListener)
        albumArtView?.setOnTouchListener(touchEventHandler.touchEventListener)
    }

    fun setupSwipeGestures(touchEventHandler: TouchEventHandler) {
        touchEventHandler.onSwipeEventListener = onSwipeEventListener
    }
    /**
     * Ignored for video. An ad with a URI that canHandleAdClick accepts records a click metric and
     * opens the URI with ACTION_VIEW. Because that block ends in an if without else, it yields
     * Unit, never null, so the elvis branch runs only for non-ad items and toggles the landscape
     * controls.
     */
    fun handleTouchEvent() {
        if (!isVideoTrack()) {
            (playbackController.currentMediaItem as? AdMediaItem)?.run {
                if (FreeTierPlaybackUtil.canHandleAdClick(adClickUri)) {
                    CloudQueueUIMetricsManager.get().sendAdClickingEvent(this)
                    this@StageViewPresenter.context?.startActivity(Intent(Intent.ACTION_VIEW, adClickUri))
                }
            } ?: run {
                if (ScreenUtil.isLandscape()) {
                    handleLandscapePlayAreaTap()
                }
            }
        }
    }

    fun onPlayPauseButtonClick(){
        stageViewModel.onPlayPauseButtonClick()
    }

    /**
     * Hides the loading spinner and shows the action the button now offers: the pause icon and
     * description while playing, play otherwise.
     */
    fun setPlayButtonImage(playing: Boolean) {
        playPauseProgressBar?.setVisibility(View.GONE)
        playPauseButton?.setIcon(
            context?.getDrawable(
                if (playing) R.drawable.ic_playback_pause else R.drawable.ic_play_bauhaus
            )
        )
        playPauseButton?.setContentDescription(
            context?.getString(
                if (playing) R.string.dmusic_player_btn_pause_description
                else R.string.dmusic_player_btn_play_description
            )
        )
        playPauseButton?.setVisibility(View.VISIBLE)
    }

    /**
     * The spinner replaces the button only while controls are enabled; with no enabled-state
     * manager nothing changes.
     */
    fun setLoadingImage() {
        stageViewModel.enabledStateManager?.let {
            if (it.controlsAreEnabled) {
                playPauseButton?.setVisibility(View.INVISIBLE)
                playPauseProgressBar?.setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * commitAllowingStateLoss lets the dialog be added even after the activity's state was saved,
     * at the risk of that add being lost on restore.
     */
    fun showDialog(activity: FragmentActivity, dialog: DialogFragment) {
        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction.add(dialog, null)
        transaction.commitAllowingStateLoss()
    }

    /**
     * The icon size depends on layout: MEDIUM primary in portrait, SMALL glass on tablet
     * landscape, TINY glass otherwise. The active icon is tinted with the cyan accent in MULTIPLY
     * mode. The style is applied only when both the builder and the button exist, and the view
     * model then sets the liked state.
     */
    private fun setupLikeButton(styleSheet: StyleSheet) {
        val iconStyleBuilder: BaseButton.StyleBuilder? =
            when {
                ScreenUtil.isPortrait() ->
                    styleSheet.getIconBuilder(IconSizeKey.MEDIUM, IconStyleKey.PRIMARY)
                landscapeType == LandscapeType.TABLET_LANDSCAPE ->
                    styleSheet.getIconBuilder(IconSizeKey.SMALL, IconStyleKey.GLASS)
                else -> styleSheet.getIconBuilder(IconSizeKey.TINY, IconStyleKey.GLASS)
            }
        context?.let {
            val drawableNeutral: Drawable? = ContextCompat.getDrawable(it, R.drawable.ic_action_favorite_svg)
            drawableNeutral?.run { iconStyleBuilder?.withIcon(this) }

            val drawableEnabled: Drawable? = ContextCompat.getDrawable(
                it, R.drawable.ic_action_favoriteon_svg
            )
            drawableEnabled?.let { drawable ->
                iconStyleBuilder?.withActiveIcon(drawable)
                context?.resources?.getColor(R.color.cyan_accent)?.let { filterColor ->
                    drawable.setColorFilter(
                        filterColor,
                        PorterDuff.Mode.MULTIPLY
                    )
                }
            }
        }
        likeButton?.let { iconStyleBuilder?.applyStyle(it) }

        stageViewModel.updateLikeButton()
    }

    private fun setupStageToolbar(styleSheet: StyleSheet) {

        // Read once into a local, because the toolbar getter searches the activity on every
        // access.
        val toolbar = this.toolbar

        // Attach the inner toolbar layout to the activity, then style the alexa and back buttons
        toolbar?.run {
            val toolbarInnerLayout: ConstraintLayout? = findViewById(AutomotiveR.id.toolbar_inner_layout)
            toolbarInnerLayout?.let {
                // This cast throws if context is not an Activity.
                attachToToolbarLayout(it, this@StageViewPresenter.context as Activity)
            }
            alpha = 1.0f
        }

        context?.let {
            toolbar?.run { initAlexaButtonStyle(styleSheet, alexaButton, it) }
        }

        backButton?.setVisibility(View.VISIBLE)
        context?.let {
            toolbar?.run { initStageBackButtonStyle(styleSheet, backButton, it) }
        }
        stageHeaderTitle?.setVisibility(View.VISIBLE)
        stageHeaderSubtitle?.setVisibility(View.VISIBLE)
        initStageHeaderStyle(
            styleSheet,
            stageHeaderTitle,
            stageHeaderSubtitle
        )
    }

    /**
     * Hides the stage title and subtitle while a partial overlay covers the top, and restores them
     * when it leaves.
     */
    private fun showStageContextualHeader(showStageTitle: Boolean) {
        stageHeaderTitle?.setVisibility(if (showStageTitle) View.VISIBLE else View.GONE)
        stageHeaderSubtitle?.setVisibility(if (showStageTitle) View.VISIBLE else View.GONE)
    }

    /**
     * Resolved again on each access; null when there is no Activity context or the activity is not
     * available.
     */
    private val toolbarLayout: View?
        get() {
            val activity = context as? Activity
            return if (activity == null || !activity.isAvailable()) {
                null
            } else {
                activity.findViewById(AutomotiveR.id.toolbar_layout)
            }
        }

    private val toolbar: Toolbar?
        get() = toolbarLayout?.findViewById(R.id.toolbar)

    fun setOverflowButtonOnClickListener(onClickListener: View.OnClickListener){
        overflowButton?.setOnClickListener(onClickListener)
    }

    fun showOverflowButton(show: Boolean){
        overflowButton?.setVisibility(if (show) View.VISIBLE else View.GONE)
    }

    fun setLikeButtonOnClickListener(onClickListener: View.OnClickListener){
        likeButton?.setOnClickListener(onClickListener)
    }

    /**
     * Sets the pill state and the matching liked or neutral accessibility description.
     */
    fun setLikeButtonState(active: Boolean){
        likeButton?.isActive = active
        val likeDescriptionStr = if (active) AutomotiveR.string.dmusic_like_button_liked_state_desc else
            AutomotiveR.string.dmusic_like_button_neutral_state_desc
        likeButton?.setContentDescription(context?.resources?.getString(likeDescriptionStr))
    }

    fun isLikeButtonActive(): Boolean {
        return likeButton?.isActive ?: false
    }

    fun setLikeButtonEnabledState(isEnabled: Boolean){
        likeButton?.setEnabled(isEnabled)
    }

    fun showLikeButton(show: Boolean){
        likeButton?.setVisibility(if (show) View.VISIBLE else View.GONE)
    }

    /**
     * Visible only when the capability flag is on and the screen is in portrait; otherwise GONE.
     */
    private fun showHideAlexaButton(){
        alexaButton?.setVisibility(
            if (AmazonApplication.getCapabilities().isAlexaEnabled && ScreenUtil.isPortrait())
                View.VISIBLE
            else
                View.GONE
        )
    }

    fun onAlexaButtonClick(){
        stageViewModel.onAlexaButtonClick()
    }

    /**
     * The view model is set up before the visibility is decided.
     */
    fun initializeAlexa(){
        stageViewModel.initializeAlexa()
        showHideAlexaButton()
    }

    /**
     * The tooltip presenter is passed along; it is null until onCreate(styleSheet) creates it and
     * after a missing context.
     */
    fun updateAudioQualityBadge(badgeText: String?, contentDescription: String?) {
        seekbarView?.updateAudioQualityBadge(badgeText, contentDescription, stageTooltipPresenter)
    }

    fun setAudioQualityBadgeClickListener(onClickListener : View.OnClickListener){
        seekbarView?.setAudioQualityBadgeClickListener(onClickListener)
    }

    fun hideAudioQualityBadge() {
        seekbarView?.hideAudioQualityBadge()
    }

    /**
     * Shows the overlay fragment from the given [OverlayContainer] through the FragmentController
     *
     * @param overlayContainer A container containing the overlay fragment and the type of overlay
     */
    @JvmOverloads
    fun addScreenOverlay(
        overlayContainer: OverlayContainer,
        hideControls: Boolean = true,
        addToBackStack: Boolean = true,
        animate: Boolean = true,
        removePreviousOverlay: Boolean = true
    ) {
        // Earlier fullscreen overlays are removed first (unless removePreviousOverlay is false),
        // so after a back-stacked add the stack holds only this container. Without
        // addToBackStack, existing entries stay and this overlay is not tracked.
        if (addToBackStack && removePreviousOverlay) {
            emptyBackStackAndReturnLastElement()
        }

        // The type is published before the fragment changes, including for partial overlays, so
        // readers of currentOverlay see the new overlay at once.
        overlayTypeStateProvider.currentOverlay.setValue(overlayContainer.overlayViewType.overlayType)

        val overlayFragment = overlayContainer.overlayFragment
        // Any partial overlay fragment is removed here as well, so a full-screen overlay never
        // sits on top of one.
        partialOverlayContainer?.let {
            it.overlayFragment?.run {
                removeOverlayFragment(this)
            }
        }
        fragmentController?.changeScreenFragment(overlayFragment, true, true, animate)

        if (addToBackStack) {
            fullscreenOverlayBackstack.add(overlayContainer)
        }

        if (hideControls) {
            hideControls()
        }
    }

    /**
     * Removes the fragment and clears its back-stack entries through the controller; without a
     * controller both calls do nothing.
     */
    private fun removeOverlayFragment(partialOverlay: Fragment?) {
        fragmentController?.removeFragment(partialOverlay)
        fragmentController?.clearBackStack(partialOverlay)
    }

    /**
     * A single emptyBackStackAndReturnLastElement call already empties the stack, so the loop body
     * runs at most once; index 0 of the Stack is its oldest entry.
     */
    private fun clearOverlayBackstack() {
        while (fullscreenOverlayBackstack.isNotEmpty()) {
            Log.info(TAG, "Popping overlay fragment ${fullscreenOverlayBackstack[0]}")
            emptyBackStackAndReturnLastElement()
        }
    }

    /**
     * Hides all playback controls.
     */
    private fun hideControls() {
        overlayButtonsContainerLayout?.setVisibility(View.GONE)
        // Bottom buttons and portrait controls are hidden only in portrait; in landscape the
        // landscape controls are hidden instead.
        if (ScreenUtil.isPortrait()) {
            bottomButtonsContainerView?.setVisibility(View.GONE)
            playbackControlsView?.setVisibility(View.GONE)
        } else {
            landscapeControlsView?.setVisibility(View.GONE)
        }
        seekbarView?.setVisibility(View.GONE)
        playerMetadataContainer?.setVisibility(View.GONE)
    }

    /**
     * Shows all playback controls.
     */
    fun showControls() {
        overlayButtonsContainerLayout?.setVisibility(View.VISIBLE)
        bottomButtonsContainerView?.setVisibility(View.VISIBLE)
        if (ScreenUtil.isLandscape()) {
            landscapeControlsView?.setVisibility(View.VISIBLE)
        } else {
            playbackControlsView?.setVisibility(View.VISIBLE)
        }
        seekbarView?.setVisibility(View.VISIBLE)
        playerMetadataContainer?.setVisibility(View.VISIBLE)
    }

    /**
     * Shows the action bar.
     */
    private fun showActionBar() {
        (AndroidUtils.getCurrentActivity() as? NowPlayingFragmentActivity)?.run {
            supportActionBar?.setBackgroundDrawable(
                this@StageViewPresenter.context?.getCompatColor(R.color.transparent)?.toInt()
                    ?.run { ColorDrawable(this) }
            )
            this.showActionBar()
        }
    }

    /**
     * Pops every entry and removes its fragment. The value returned is the last one popped, which
     * is the oldest entry. For example, [LYRICS_FULLSCREEN, PLAY_QUEUE] returns the
     * LYRICS_FULLSCREEN container; an empty stack returns null.
     */
    private fun emptyBackStackAndReturnLastElement() : OverlayContainer? {
        var previousOverlay: OverlayContainer? = null
        while (fullscreenOverlayBackstack.isNotEmpty()) {
            fullscreenOverlayBackstack.peek()?.run {
                overlayFragment?.run { removeOverlayFragment(this) }
                previousOverlay = this
            }
            fullscreenOverlayBackstack.pop()
        }
        return previousOverlay
    }
    /**
     * The views faded together when the landscape play area is tapped.
     */
    private fun getLandscapeAudioViews() = listOf<View?>(
        toolbar, stageContainerLayout, landscapeAudioBackgroundOverlay
    )

    /**
     * Returns false when no full-screen overlay is open, so the caller can handle back itself.
     * Otherwise it closes everything and picks the return target from the oldest entry.
     * Full-screen lyrics, play queue, casting and full-screen xray return to
     * presentPartialOverlay. A lyrics selection returns to full-screen lyrics unless it came from
     * a share flow or lyrics are gone. Card selection returns to the lyrics selection.
     */
    fun popOverlayFragmentFromBackstack(): Boolean {
        if (!fullscreenOverlayBackstack.isEmpty()) {
            artistImageViewBlurred?.alpha = 0f
            if (landscapeType == LandscapeType.TABLET_LANDSCAPE) {
                controlTipView?.visibility = View.VISIBLE
                likeButton?.visibility = View.VISIBLE
            }
            val lastExitedOverlay: OverlayType? = emptyBackStackAndReturnLastElement()?.overlayViewType?.overlayType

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

            // Marks that full-screen lyrics were left, so a lyrics selection opened afterwards
            // returns to the partial overlay rather than full-screen lyrics.
            if (lastExitedOverlay == OverlayType.LYRICS_FULLSCREEN) {
                overlayTypeStateProvider.isLyricsSharingFromShareSheet = true
            }

            // When the sharing screens close for good while the shared item differs from the one
            // now playing, the background is rebuilt for the current item.
            when (lastExitedOverlay ?: OverlayType.ALBUM_ART) {
                OverlayType.LYRICS_SELECTION,
                OverlayType.LYRICS_CARDS_SELECTION -> {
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

            when (overlayToGoTo) {
                OverlayType.LYRICS_PARTIAL ->  {
                    showHideLyricsPartialOverlay(true)
                    showControls()
                    showActionBar()
                }
                // Leaves xray full screen and reuses the existing container for the current item
                // when there is one; otherwise it requests xray again. The blurred art is made
                // visible behind it.
                OverlayType.XRAY_PARTIAL -> {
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
                // Reopens the selection without init, so the model and the user's selected lines
                // are kept.
                OverlayType.LYRICS_SELECTION -> showLyricsSelectionOverlay(0, init = false, isFromTrackShareIntent = false)
                OverlayType.ALBUM_ART -> {
                    stageAlbumArtContainer?.let { it.fadeIn() }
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

    /**
     * Applies the new visibility to each non-null landscape view through
     * fadeAndToggleViewVisibility.
     */
    private fun toggleLandscapeViews(newVisibility: Int) {
        getLandscapeAudioViews().forEach { viewToHandle ->
            viewToHandle?.let {
                viewToHandle.fadeAndToggleViewVisibility(
                    newVisibility,
                    400L
                )
            }

        }
    }

    /**
     * The partial overlay to return to, read at call time. Lyrics falls back to xray, then the
     * art. Xray falls back to lyrics, then the art; xray already shown for this track counts as
     * unavailable on the Xray branch only. Automatic uses the handler's current step. For example,
     * Lyrics with isLyrics false and isXray true gives XRAY_PARTIAL.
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
                if (stageViewModel.stageDataModel?.isXray == true && !isXrayShownForCurrentTrack()) {
                    OverlayType.XRAY_PARTIAL
                } else if (stageViewModel.stageDataModel?.isLyrics == true) {
                    OverlayType.LYRICS_PARTIAL
                } else {
                    OverlayType.ALBUM_ART
                }
            OverlaySelectionType.Automatic -> stageAutomatedSequencingHandler.automatedSequenceCurrentOverlay
        }

    /**
     * Full-screen mode means at least one full-screen overlay is on the back stack; partial
     * overlays never count.
     */
    fun isInFullScreenOverlayMode() = fullscreenOverlayBackstack.isNotEmpty()

    //Hide the casting button while a video is playing
    fun refreshBottomButtonsVisibility() {
        // Asks the player directly, so the casting button follows the item playing when this is
        // called.
        if (NowPlayingUtil.isVideoPlaying()) {
            bottomButtonsContainerView?.updateButtonVisibility(
                buttonType = StageBottomIconType.CASTING,
                show = false
            )
        } else {
            bottomButtonsContainerView?.updateButtonVisibility(
                buttonType = StageBottomIconType.CASTING,
                show = true
            )
        }
    }

    //region Landscape UI
    internal fun handleLandscapePlayAreaTap() {
        // Each tap flips the landscape controls between shown and hidden.
        if (landscapeControlsVisible) {
            fadeOutLandscapeViews()
        } else {
            fadeInLandscapeViews()
        }
    }
    /**
     * Any pending auto-hide is cancelled, the views are shown, and a new 5000 ms timer is started
     * on the main thread, so every fade-in resets the 5-second countdown.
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

    /**
     * Cancels and drops the timer only when it is still active; an already finished timer keeps
     * its reference.
     */
    private fun clearLandscapeViewsAnimation() {
        if (landscapeControlsAnimationSubscription != null && !landscapeControlsAnimationSubscription!!.isUnsubscribed){
            landscapeControlsAnimationSubscription?.unsubscribe()
            landscapeControlsAnimationSubscription = null
        }
    }

    //endregion

    private fun refreshPortraitPlaybackControls() {
        // Looks the portrait buttons up inside the portrait controls view, so they cannot resolve
        // to the landscape copies. The spinner is searched from the root.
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

    /**
     * Bound to the current button references; call it again after every swap of those references.
     */
    private fun setupPlaybackControlsClickListeners() {
        playPauseButton?.setOnClickListener { onPlayPauseButtonClick() }
        nextButton?.setOnClickListener { onNextButtonClick() }
        prevButton?.setOnClickListener { onPrevButtonClick() }
    }

    /**
     * Each button gets its enabled state from the manager, and a null manager leaves them
     * unchanged. The next and previous controls on both layouts are then updated once the current
     * item resolves; with no observable nothing further happens, and failures are only logged.
     */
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

        MediaItemHelper.getAbstractItemObservable(playbackController.currentMediaItem)?.subscribe( { abstractItem ->
            val hasPreview = stageViewModel.isPrevButtonEnabled(abstractItem)
            playbackControlsView?.updateControls(stageViewModel.isNextButtonEnabled, hasPreview)
            landscapeControlsView?.updateControls(stageViewModel.isNextButtonEnabled, hasPreview)
        }, { throwable ->
            throwable.printStackTrace()
            Log.error(TAG, "Failed updating previous button", throwable)
        })
    }

    /**
     * Evaluated on every read, so each check reflects connectivity at that moment.
     */
    private val isOffline: Boolean
        get() = !ConnectivityUtil.hasAnyInternetConnection(context)

    /**
     * Restyles the bottom buttons only after onCreate(styleSheet) has stored a style sheet, then
     * rebinds their clicks for the current item.
     */
    fun refreshBottomButtons() {
        styleSheet?.let { bottomButtonsContainerView?.initViewStyling(it) }
        setBottomButtonsOnClickListener()
    }
    /**
     * Every configuration change is reported for metrics. A switch to landscape also dismisses the
     * bottom buttons' tooltip.
     */
    fun onConfigurationChanged(newConfig: Configuration) {
        stageOverlayMetricsReporter.onConfigurationChanged()
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            bottomButtonsContainerView?.dismissTooltip()
        }
    }

}

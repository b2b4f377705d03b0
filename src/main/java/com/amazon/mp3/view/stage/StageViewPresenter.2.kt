package com.amazon.mp3.view.stage

import Touch.SwipeablePagesTemplateInterface.v1_0.ImpressionEndReason
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.activity.navigation.FragmentController
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.fragment.contextmenu.shoveler.getActivity
import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.mp3.skiplimit.impl.SkipLimitProviderImpl
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.ScreenUtil
import com.amazon.mp3.view.BauhausSeekBarWidget
import com.amazon.mp3.view.OnSwipeEventListener
import com.amazon.mp3.view.TouchEventHandler
import com.amazon.mp3.view.player.PlayerMetadataView
import com.amazon.mp3.view.stage.overlay.OverlayContainer
import com.amazon.mp3.view.stage.overlay.OverlaySelectionType
import com.amazon.mp3.view.stage.overlay.OverlayType
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.ui.foundations.utils.BitmapEffectUtils
import com.amazon.ui.foundations.views.BaseButton
import com.amazon.ui.foundations.views.BaseImage
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.lang.ref.WeakReference
import java.util.Stack
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

class StageViewPresenter(
    private val viewRoot: WeakReference<View>,
    fragmentActivity: WeakReference<FragmentActivity>,
    private var lifecycle: Lifecycle?
) : LifecycleObserver {
    /**
     * This block runs before every property initializer declared after it, so anything called back
     * while the observer is being added sees those fields unassigned.
     */
    init {
        lifecycle?.addObserver(this)
    }

    private val TAG: String = StageViewPresenter::class.java.simpleName

    companion object {
        /**
         * Swipes are acted on only when their distance is strictly greater than this, so exactly
         * 120 is ignored.
         */
        private const val SWIPE_THRESHOLD = 120
    }

    enum class OverlaySequence {
        ALBUM_ART_PREVIEW_FINISHED,
        FRUGAL_LYRICS_FINISHED,
        FRUGAL_XRAY_FINISHED
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    ////// views
    ///////////////////////////////////////////////////////////////////////////////////////

    private val fullscreenOverlayBackstack = Stack<OverlayContainer>()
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
     * Reading the lazy property here forces its lookup during construction, so this keeps whatever
     * the view root held at that moment, or null if the root was already gone.
     */
    private val videoPlaybackControlsView: StagePortraitPlaybackControlsView? = playbackControlsView
    private val overlayButtonsContainerLayout: StageOverlayButtonsLayout? by lazy {
        viewRoot.get()?.findViewById(R.id.stage_overlay_button_layout)
    }
    private val lyricsOverlayButton: BaseButton? by lazy {
        overlayButtonsContainerLayout?.getLyricsOverlayButton()
    }
    /**
     * Unlike the lazy lookups, these four run once at construction and stay null if the view root
     * was already cleared.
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
        getToolbar()?.findViewById(com.amazon.music.find.R.id.iv_alexa)
    }
    private val backButton: BaseButton? by lazy {
        getToolbar()?.findViewById(R.id.StageBackButton)
    }
    private val stageHeaderTitle: TextView? by lazy {
        getToolbar()?.findViewById(R.id.stage_header_title)
    }
    private val stageHeaderSubtitle: TextView? by lazy {
        getToolbar()?.findViewById(R.id.stage_header_subtitle)
    }
    private val controlTipView: TextView? by lazy {
        viewRoot.get()?.findViewById(R.id.stage_control_tip)
    }
    private val stageBackgroundFrame: FrameLayout? by lazy {
        // These views are looked up from the activity, not from the stage root, because they sit
        // outside it.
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
    private val landscapeAudioBackgroundOverlay: FrameLayout? by lazy {
        viewRoot.get()?.getActivity()?.findViewById(R.id.AudioBackgroundOverlay)
    }
    private val playerMetadataContainer: LinearLayout? by lazy {
        viewRoot.get()?.getActivity()?.findViewById(R.id.stage_player_metadata_container)
    }
    private val seekbarView: BauhausSeekBarWidget? by lazy {
        viewRoot.get()?.findViewById(R.id.stage_seekbar)
    }
    private val landscapePlayerMetadata: PlayerMetadataView? by lazy {
        getToolbar()?.findViewById(R.id.player_metadata)
    }
    private val playerMetadata: PlayerMetadataView? by lazy {
        // Orientation is read only on first access. After a rotation, the view chosen first is
        // kept.
        if (ScreenUtil.isPortrait()) viewRoot.get()?.findViewById(R.id.player_metadata) else landscapePlayerMetadata
    }

    private val onNextClickedSubject: PublishSubject<Boolean> = PublishSubject.create<Boolean>()
    private val blurAlbumArtSubject: PublishSubject<Bitmap> = PublishSubject.create<Bitmap>()
    private val overlayTypeSubject: PublishSubject<OverlayType> = PublishSubject.create<OverlayType>()
    private val overlaySequenceSubject: PublishSubject<OverlaySequence> = PublishSubject.create<OverlaySequence>()

    /**
     * Captured once at construction. If it is null, the touch listener is not registered and the
     * animations and lyrics stay null.
     */
    var context: Context? = viewRoot.get()?.context
    /**
     * Kotlin runs property initializers top to bottom, so the view model receives this presenter
     * before the fields declared below this line have been assigned.
     */
    var stageViewModel: StageViewModel = StageViewModel(this)
    private var artworkVisible = true
    private var stateSubscription = CompositeSubscription()
    private val stageAnimations: StageAnimations? = context?.let { StageAnimations(it) }
    private val playbackController: ActionValidatedPlaybackController = PlaybackControllerProvider.getController(ControlSource.APP_UI)
    private val touchEventHandler: TouchEventHandler = TouchEventHandler().apply {
        context?.let { setOnClickListener(it, { event -> handleTouchEvent(event) }) }
    }
    private var castingButtonClickListener: View.OnClickListener = View.OnClickListener { onCastingButtonClick(it) }
    private var playQueueOnClickListener: View.OnClickListener = View.OnClickListener { view -> onPlayQueueClick(view) }

    private val onSwipeEventListener = object : OnSwipeEventListener {
        // A right swipe goes back a track and a left swipe goes forward.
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

        override fun onSwipeUp(y: Float) {
            // Any upward swipe counts here, since no threshold is checked. Lyrics applies when
            // chosen explicitly, or in automatic mode while the partial lyrics overlay is current.
            // X-ray follows the same rule. Otherwise nothing happens.
            if (overlayTypeStateProvider.getOverlaySelectionType() == OverlaySelectionType.Lyrics ||
                (overlayTypeStateProvider.getOverlaySelectionType() == OverlaySelectionType.Automatic && stageAutomatedSequencingHandler.getAutomatedSequenceCurrentOverlay() == OverlayType.LYRICS_PARTIAL)) {
                if (ScreenUtil.isPortrait()) {
                    showLyricsFullScreenOverlay()
                    stageViewModel.sendUiClickEvent(ActionType.EXPAND_LYRICS_FULL)
                } else {
                    handleLandscapePlayAreaTap()
                }
            } else if (overlayTypeStateProvider.getOverlaySelectionType() == OverlaySelectionType.Xray ||
                (overlayTypeStateProvider.getOverlaySelectionType() == OverlaySelectionType.Automatic && stageAutomatedSequencingHandler.getAutomatedSequenceCurrentOverlay() == OverlayType.XRAY_PARTIAL)) {
                xrayWindowInteractionListener.onXrayWindowClicked()
            }
        }

        override fun onSwipeDown(y: Float) {
            if (y > SWIPE_THRESHOLD) {
                // Nothing happens when the context is not a FragmentActivity.
                val activity = context as? FragmentActivity
                activity?.onBackPressed()
            }
        }
    }

    private val fragmentController: FragmentController? by lazy {
        // A controller exists only when the layout has the overlay container and the activity is
        // still alive. Because it is lazy, a null result sticks.
        if (viewRoot.get()?.findViewById<View>(R.id.OverlayContainer) != null) {
            fragmentActivity.get()?.let { FragmentController(it, R.id.OverlayContainer) }
        } else {
            null
        }
    }

    private val stageLyrics: StageLyrics? by lazy {
        // The capability and context are checked only on first access. Later changes are not
        // picked up.
        if (AmazonApplication.getCapabilities().isLyricsSupported) {
            context?.let { StageLyrics(it, onSwipeEventListener, StageLyricsListener(this)) }
        } else {
            null
        }
    }

    private val stageXrayManager: StageXRayManager? by lazy {
        if (AmazonApplication.getCapabilities().isXRayEnabled) {
            context?.let {
                // Building the manager forces the fragment controller's lazy lookup, and that
                // controller may be null.
                StageXRayManager(
                    it, fragmentActivity, fragmentController, stageViewModel,
                    StageXRayFirstListener(this), StageXRaySecondListener(this)
                )
            }
        } else {
            null
        }
    }

    /**
     * Runs during construction with the context and lifecycle as they are then, either of which
     * may be null.
     */
    private val stageOverlayMetricsReporter = StageOverlayMetricsReporter.getStageOverlayMetricsReporter(context, lifecycle)

    /**
     * This is an RxJava 3 subject, unlike the rx 1 subjects above, so the two cannot be combined
     * directly.
     */
    private val openLyricsSelectionFragmentSubject: io.reactivex.rxjava3.subjects.PublishSubject<Boolean> =
        io.reactivex.rxjava3.subjects.PublishSubject.create<Boolean>()
    /**
     * Values emitted from any thread are handled on the main thread.
     */
    private val openLyricsSelectionFragmentSubscription =
        openLyricsSelectionFragmentSubject.observeOn(AndroidSchedulers.mainThread())
            .subscribe { openLyricsSelectionFragment ->
                onOpenLyricsSelection(openLyricsSelectionFragment)
            }
    private val openLyricsCardSelectionFragmentSubject: io.reactivex.rxjava3.subjects.PublishSubject<Int> =
        io.reactivex.rxjava3.subjects.PublishSubject.create<Int>()
    private val openLyricsCardFragmentSubscription =
        openLyricsCardSelectionFragmentSubject.observeOn(AndroidSchedulers.mainThread())
            .subscribe { cardIndex ->
                onOpenLyricsCardSelection(cardIndex)
            }
    private var mainHandler = Handler(Looper.getMainLooper())
    /**
     * The listener receives the presenter and handler only through weak references.
     */
    private val mSkipLimitUpdateListener: SkipLimitProviderImpl.OnSkipLimitUpdateListener = OnSkipLimitUpdateListenerImpl(WeakReference(this), WeakReference(mainHandler))

    /**
     * Picasso holds targets only weakly, so this one is kept in a field to stay reachable until
     * the load finishes.
     */
    private val artistImageTarget = object : Target {
        override fun onBitmapLoaded(bitmap: Bitmap?, loadedFrom: Picasso.LoadedFrom?) {
            Log.debug(TAG, "onBitmapLoaded drawable = $bitmap loadedFrom = $loadedFrom")
            context?.let { context ->
                val artistImageDrawable: Drawable? = BitmapDrawable(context.resources, bitmap)
                val artistBlurBitmapDrawable =
                    if (bitmap == null) {
                        null
                    } else {
                        // The same blur radius of 24 is passed to both the bitmap blur and the
                        // drawable helper.
                        BitmapEffectUtils.getBlurBitmapDrawable(context, BitmapEffectUtils.getBlurBitmap(context, bitmap, 24f), 24f)
                    }

                stageViewModel.stageDataModel?.setArtistImage(artistImageDrawable)
                stageViewModel.stageDataModel?.setBlurArtistImage(artistBlurBitmapDrawable)
                stageViewModel.stageDataModel?.artistImageAvailability?.onNext(StageDataModel.State.AVAILABLE)
            }
        }

        override fun onBitmapFailed(e: java.lang.Exception?, errorDrawable: Drawable?) {
            Log.debug(TAG, "onBitmapFailed drawable = $errorDrawable exception = $e")
            // A failed load marks the artist image unavailable, and the stored drawables are left
            // unchanged.
            stageViewModel.stageDataModel?.artistImageAvailability?.onNext(StageDataModel.State.UNAVAILABLE)
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            Log.debug(TAG, "onPrepareLoad drawable = $placeHolderDrawable")
        }
    }

    private val xrayWindowInteractionListener = object : StageXRayManager.XrayWindowInteractionListener {
        override fun onXrayWindowClicked() {
            if (ScreenUtil.isPortrait()) {
                // The null check lets the cast below assume a container exists.
                if (stageXrayManager?.getXrayContainer() == null) {
                    return
                }
                // The preview impression is ended with the switch-to-fullscreen reason before the
                // fullscreen overlay opens.
                stageXrayManager?.getXrayContainer()?.impressionEnded(ImpressionEndReason.SWITCH_TO_FULLSCREEN, false)
                stageXrayManager?.getXrayContainer()?.onPreviewClicked()
                showXrayFullScreenOverlay(stageXrayManager?.getXrayContainer() as View)
                stageViewModel.sendUiClickEvent(ActionType.EXPAND_XRAY_FULL)
            } else {
                // In landscape, a click on the X-ray window is handled as a play-area tap instead
                // of opening fullscreen.
                handleLandscapePlayAreaTap()
            }
        }
    }
}

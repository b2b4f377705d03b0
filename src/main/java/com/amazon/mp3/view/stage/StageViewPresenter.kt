package com.amazon.mp3.view.stage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import com.amazon.mp3.R
import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController
import com.amazon.mp3.skiplimit.impl.SkipLimitProviderImpl
import com.amazon.mp3.view.TouchEventHandler
import com.amazon.mp3.view.lyrics.sharing.data.LyricsSharingDataModel
import com.amazon.mp3.view.stage.overlay.OverlayContainer
import com.amazon.mp3.view.stage.overlay.OverlayLyricsStateProvider
import com.amazon.mp3.view.stage.overlay.OverlayType
import com.amazon.mp3.view.stage.overlay.OverlayTypeStateProvider
import com.amazon.mp3.view.stage.overlay.OverlayXrayStateProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.LandscapeType
import com.amazon.ui.foundations.views.BaseButton
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import io.reactivex.rxjava3.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.Stack
import kotlin.Triple
import rx.Observable
import rx.Subscription
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

class StageViewPresenter(
    private val viewRoot: WeakReference<View>,
    private var lifecycle: Lifecycle,
    private var context: Context,
    private val playbackController: ActionValidatedPlaybackController,
    private val touchEventHandler: TouchEventHandler,
    private val stageOverlayMetricsReporter: StageOverlayMetricsReporter,
) : LifecycleObserver {

    private val TAG = "StageViewPresenter"

    enum class OverlaySequence {
        ALBUM_ART_PREVIEW_FINISHED,
        FRUGAL_LYRICS_FINISHED,
        FRUGAL_XRAY_FINISHED,
    }

    // Views and helpers are resolved lazily on first use
    private val fragmentController: StageFragmentController by lazy { StageFragmentController(context) }
    private val stageLyrics: StageLyrics by lazy { StageLyrics(context) }
    private val stageXrayManager: StageXrayManager by lazy { StageXrayManager(context) }
    /**
     * Each lazy view lookup force-unwraps the weak reference, so the first access after the root
     * view is collected throws a NullPointerException. Once resolved, the lazy value holds a
     * strong reference to the child view.
     */
    private val landscapeAudioBackgroundOverlay: View by lazy { viewRoot.get()!!.findViewById<View>(R.id.landscape_audio_background_overlay) }
    private val stageContainerLayout: ViewGroup by lazy { viewRoot.get()!!.findViewById<ViewGroup>(R.id.stage_container_layout) }
    private val landscapeControlsView: LandscapeControlsView by lazy { viewRoot.get()!!.findViewById<LandscapeControlsView>(R.id.landscape_controls_view) }
    private val stageAlbumArtContainer: ViewGroup by lazy { viewRoot.get()!!.findViewById<ViewGroup>(R.id.stage_album_art_container) }
    private val albumArtView: AlbumArtView by lazy { viewRoot.get()!!.findViewById<AlbumArtView>(R.id.album_art_view) }
    private val overlayContainerView: View by lazy { viewRoot.get()!!.findViewById<View>(R.id.overlay_container_view) }
    private val playerCoverViewRoot: View by lazy { viewRoot.get()!!.findViewById<View>(R.id.player_cover_view_root) }
    private val bottomButtonsContainerView: View by lazy { viewRoot.get()!!.findViewById<View>(R.id.bottom_buttons_container_view) }
    private val playbackControlsView: StagePlaybackControlsView by lazy { viewRoot.get()!!.findViewById<StagePlaybackControlsView>(R.id.playback_controls_view) }
    /**
     * Unlike its neighbours, this view is built eagerly from context when the presenter is
     * constructed and does not depend on viewRoot.
     */
    private val videoPlaybackControlsView: StagePortraitPlaybackControlsView = StagePortraitPlaybackControlsView(context)
    private val overlayButtonsContainerLayout: ViewGroup by lazy { viewRoot.get()!!.findViewById<ViewGroup>(R.id.overlay_buttons_container_layout) }
    private val lyricsOverlayButton: LyricsOverlayButton by lazy { viewRoot.get()!!.findViewById<LyricsOverlayButton>(R.id.lyrics_overlay_button) }
    /**
     * These buttons are not looked up lazily and stay null until assigned, so every use needs a
     * null check.
     */
    private var playPauseProgressBar: ProgressBar? = null
    private var playPauseButton: BaseButton? = null
    private var nextButton: BaseButton? = null
    private var prevButton: BaseButton? = null
    private val overflowButton: BaseButton by lazy { viewRoot.get()!!.findViewById<BaseButton>(R.id.overflow_button) }
    private val likeButton: BaseButton by lazy { viewRoot.get()!!.findViewById<BaseButton>(R.id.like_button) }
    private val alexaButton: BaseButton by lazy { viewRoot.get()!!.findViewById<BaseButton>(R.id.alexa_button) }
    private val backButton: View by lazy { viewRoot.get()!!.findViewById<View>(R.id.back_button) }
    private val stageHeaderTitle: TextView by lazy { viewRoot.get()!!.findViewById<TextView>(R.id.stage_header_title) }
    private val stageHeaderSubtitle: TextView by lazy { viewRoot.get()!!.findViewById<TextView>(R.id.stage_header_subtitle) }
    private val controlTipView: TextView by lazy { viewRoot.get()!!.findViewById<TextView>(R.id.control_tip_view) }
    private val stageBackgroundFrame: View by lazy { viewRoot.get()!!.findViewById<View>(R.id.stage_background_frame) }
    private val artistTreatmentView: View by lazy { viewRoot.get()!!.findViewById<View>(R.id.artist_treatment_view) }
    private val artistImageView: ImageView by lazy { viewRoot.get()!!.findViewById<ImageView>(R.id.artist_image_view) }
    private val artistImageViewBlurred: ImageView by lazy { viewRoot.get()!!.findViewById<ImageView>(R.id.artist_image_view_blurred) }
    private val albumArtBlurredView: ImageView by lazy { viewRoot.get()!!.findViewById<ImageView>(R.id.album_art_blurred_view) }
    private val playerMetadataContainer: View by lazy { viewRoot.get()!!.findViewById<View>(R.id.player_metadata_container) }
    private val seekbarView: View by lazy { viewRoot.get()!!.findViewById<View>(R.id.seekbar_view) }
    /**
     * Both metadata controllers take the root view at first access, with the same null risk as the
     * view lookups above.
     */
    private val landscapePlayerMetadata: StageLandscapePlayerMetadataController by lazy { StageLandscapePlayerMetadataController(viewRoot.get()!!) }
    private val playerMetadata: StagePlayerMetadataController by lazy { StagePlayerMetadataController(viewRoot.get()!!) }

    private val onSwipeEventListener = object : OnSwipeEventListener {
    }

    // Various subscriptions and disposables tied to lifecycle of this Presenter
    private var stateSubscription: CompositeSubscription = CompositeSubscription()

    /**
     * Holds at most one partial overlay at a time, with null meaning none is shown.
     */
    private var partialOverlayContainer: OverlayContainer? = null
    /**
     * The last overlay pushed is the one on top, and popping returns to the one beneath it.
     */
    private val fullscreenOverlayBackstack: Stack<OverlayContainer> = Stack()

    // Events
    private val onNextClickedSubject: PublishSubject<Boolean> = PublishSubject.create()

    private var stageViewModel: StageViewModel? = null
    private var artworkVisible: Boolean = true // TODO: do we ever need to set to false here?
    private var landscapeControlsAnimationSubscription: Subscription? = null
    private var landscapeControlsVisible: Boolean = false
    private var landscapeType: LandscapeType? = null

    private val stageAnimations: StageAnimations = StageAnimations()

    private var stageTooltipPresenter: StageTooltipPresenter? = null

    private val mSkipLimitUpdateListener: SkipLimitProviderImpl.OnSkipLimitUpdateListener = object : SkipLimitProviderImpl.OnSkipLimitUpdateListener {
        override fun onSkipLimitUpdated(skipMap: Map<String, Int>) {
        }
    }

    /**
     * These subjects and disposables come from RxJava 3, while the rest of the class uses RxJava 1
     * types. They cannot be added to stateSubscription and must be disposed separately.
     */
    private val openLyricsSelectionFragmentSubject: io.reactivex.rxjava3.subjects.PublishSubject<Boolean> =
        io.reactivex.rxjava3.subjects.PublishSubject.create()
    /**
     * Property initializers run top to bottom, so the subject must be declared above this line or
     * subscribe would be called on null. The subscription starts as soon as the presenter is
     * constructed, not on a lifecycle event.
     */
    private val openLyricsSelectionFragmentSubscription: Disposable = openLyricsSelectionFragmentSubject.subscribe { }
    private val openLyricsCardSelectionFragmentSubject: io.reactivex.rxjava3.subjects.PublishSubject<Int> =
        io.reactivex.rxjava3.subjects.PublishSubject.create()
    /**
     * Same ordering rule as above: this depends on openLyricsCardSelectionFragmentSubject already
     * being initialized.
     */
    private val openLyricsCardFragmentSubscription: Disposable = openLyricsCardSelectionFragmentSubject.subscribe { }

    /**
     * Reading this or any other lateinit property before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var lyricsSharingDataModel: LyricsSharingDataModel

    private var lyricsDisposable: Disposable? = null

    private var overlaySequenceSubscription: Subscription? = null

    lateinit var overlayLyricsStateProvider: OverlayLyricsStateProvider

    lateinit var overlayXrayStateProvider: OverlayXrayStateProvider

    lateinit var overlayTypeStateProvider: OverlayTypeStateProvider

    lateinit var stageOverflowMenuSecondaryIconStateProvider: StageOverflowMenuSecondaryIconStateProvider

    private var styleSheet: StyleSheet? = null

    /**
     * Each emission carries three states together, so subscribers can compare them in a single
     * step.
     */
    lateinit var stateObservable: Observable<Triple<StageDataModel.State, StageDataModel.State, StageDataModel.State>>

    lateinit var stageAutomatedSequencingHandler: StageAutomatedSequencingHandler

    private var mainHandler: Handler? = null

    private val blurAlbumArtSubject: PublishSubject<Bitmap> = PublishSubject.create()
    private val overlayTypeSubject: PublishSubject<OverlayType> = PublishSubject.create()

    private val overlaySequenceSubject: PublishSubject<OverlaySequence> = PublishSubject.create()

    private var castingButtonClickListener: View.OnClickListener? = null
    private var playQueueOnClickListener: View.OnClickListener? = null

    /**
     * Picasso keeps only a weak reference to a Target, so holding it in a field stops it from
     * being collected before the load callbacks fire.
     */
    private val artistImageTarget: Target = object : Target {
        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
        }

        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        }
    }

    private val xrayWindowInteractionListener = object : XrayWindowInteractionListener {
        // The qualified reference reads the presenter's field, so the call does not resolve back
        // to this listener's own getContext().
        override fun getContext(): Context = this@StageViewPresenter.context

        // Returns null once the root view has been collected, so callers must handle a missing
        // view.
        override fun getViewRoot(): View? = viewRoot.get()
    }

}

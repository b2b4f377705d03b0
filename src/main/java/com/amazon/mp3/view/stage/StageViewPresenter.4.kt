package com.amazon.mp3.view.stage

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.dagger.DaggerSubcomponents
import com.amazon.mp3.playback.activity.NowPlayingUtil
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.ScreenUtil
import com.amazon.mp3.view.lyrics.sharing.utils.LyricsSharingDataRepository
import com.amazon.mp3.view.stage.overlay.OverlaySelectionType
import com.amazon.mp3.view.stage.overlay.OverlayType
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.LandscapeType

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers as RxSchedulers
import kotlin.Triple

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

class StageViewPresenter : LifecycleObserver {
    private val TAG = StageViewPresenter::class.java.simpleName
    private lateinit var stageViewModel: StageViewModel
    private var stageTooltipPresenter: StageTooltipPresenter? = null
    private var context: Context? = null
    private var lifecycle: Lifecycle? = null
    private val videoPlaybackControlsView: StagePortraitPlaybackControlsView?

    fun onCreate(styleSheet: StyleSheet) {
        Log.debug(TAG, "onCreate()")
        // Injection runs first so that injected members such as stageViewModel are set before
        // anything below reads them.
        DaggerSubcomponents.getNowPlayingComponent().inject(this)

        this.styleSheet = styleSheet
        // landscapeType stays null when no context has been attached.
        landscapeType = context?.let { styleSheet.getLandscapeType(it) }

        // Provide stageOverflowMenuSecondaryIconStateProvider to StageBottomButtonsView
        bottomButtonsContainerView?.setStageOverflowMenuSecondaryIconStateProvider(stageOverflowMenuSecondaryIconStateProvider)
        bottomButtonsContainerView?.initViewStyling(styleSheet)
        bottomButtonsContainerView?.setOpenLyricsCardSelectionFragmentSubject(openLyricsCardSelectionFragmentSubject)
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
        stageXrayManager?.xrayContainerSubject?.observeOn(AndroidSchedulers.mainThread())?.subscribe(
            ::showXray
        )

        if (ScreenUtil.isLandscape()) {
            initLandscapeStageView(styleSheet)
            fadeInLandscapeViews()
        }
        stageViewModel.onCreate()
        stageViewModel.updatePlaybackButton()

        setupTouchHandlers()

        setupPlaybackControlsClickListeners()

        lyricsOverlayButton?.setOnClickListener { onLyricsOverlayButtonClick() }
        alexaButton?.setOnClickListener { onAlexaButtonClick() }

        setupLoadingStageBackground()
        initializeAlexa()
        stageLyrics?.startListeningToPlaybackChanges()


        // The toolbar is skipped only for a video track in landscape.
        if (ScreenUtil.isPortrait() || !isVideoTrack()) {
            setupStageToolbar(styleSheet)
        }

        if (NowPlayingUtil.isSmallScreen(context) && ScreenUtil.isPortrait()) {
            resizeViewsForSmallScreens()
        }

        // Each blurred bitmap also marks album art AVAILABLE, which is one of the three inputs the
        // combined state above waits for.
        stateSubscription?.add(blurAlbumArtSubject.subscribe(
            { bitmap ->
                stageViewModel.stageDataModel?.blurAlbumArt = bitmap
                bottomButtonsContainerView?.blurAlbumArt = bitmap
                stageViewModel.stageDataModel?.albumArtAvailability?.onNext(StageDataModel.State.AVAILABLE)
                // When offline, the blurred art is shown directly at 0.9 alpha.
                if (isOffline()) {
                    albumArtBlurredView?.visibility = View.VISIBLE
                    albumArtBlurredView?.setImageBitmap(stageViewModel.stageDataModel?.blurAlbumArt)
                    albumArtBlurredView?.alpha = 0.9f
                }
            }
        ))

        // Overlay changes are handled on the main thread, and null values are dropped.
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

        // Only AVAILABLE and UNAVAILABLE change the flag. UNINITIALIZED leaves the previous value.
        // The xray and artist image streams below follow the same rule.
        stageViewModel.stageDataModel?.lyricsAvailability?.let { lyricsAvailability ->
            stateSubscription?.add(lyricsAvailability.subscribe(
                { isAvailable ->
                    if (isAvailable == StageDataModel.State.AVAILABLE) {
                        stageViewModel.stageDataModel?.lyrics = true
                    } else if (isAvailable == StageDataModel.State.UNAVAILABLE) {
                        stageViewModel.stageDataModel?.lyrics = false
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
                        stageViewModel.stageDataModel?.xray = true
                    } else if (isAvailable == StageDataModel.State.UNAVAILABLE) {
                        stageViewModel.stageDataModel?.xray = false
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
                        stageViewModel.stageDataModel?.artistImage = true
                    } else if (isAvailable == StageDataModel.State.UNAVAILABLE) {
                        stageViewModel.stageDataModel?.artistImage = false
                    }
                },
                { throwable ->
                    Log.error(TAG, "artistImageAvailability failed", throwable)
                }
            ))
        }
        // combineLatest emits only after all three availability streams have emitted at least
        // once, then on every later change of any of them. distinctUntilChanged compares whole
        // Triples, so an unchanged (lyrics, xray, albumArt) combination does not re-run stage
        // setup.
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
                    // The stage UI is built only once every state is known. For example,
                    // (AVAILABLE, UNINITIALIZED, AVAILABLE) is skipped, and a later (AVAILABLE,
                    // UNAVAILABLE, AVAILABLE) triggers setup.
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

        // This uses an RxJava 3 Disposable, unlike the RxJava 1 subscriptions above. There is no
        // observeOn here, so callbacks are not moved to the main thread.
        lyricsDisposable = stageLyrics?.lyricsObservable
            ?.subscribeOn(RxSchedulers.io())
            ?.subscribe(
                { stageLyrics -> onLyricsStateChanged(stageLyrics) },
                { throwable -> onLyricsError(throwable) })

        // Video tracks never show overlay buttons. In landscape they also hide the video controls
        // and bottom buttons; in portrait both are shown.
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

        // Overlay sequences are delivered on the main thread, and errors go to a dedicated
        // handler.
        overlaySequenceSubscription = overlaySequenceSubject.observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { overlaySequence -> onOverlaySequence(overlaySequence) },
                { throwable -> onOverlaySequenceError(throwable) }
            )

        // The tooltip presenter stays null when no context is attached.
        stageTooltipPresenter = context?.let {
            StageTooltipPresenter(it, styleSheet) }

        // When lyrics is the selected overlay, full lyrics are shown on overlays.
        if (overlayTypeStateProvider.overlaySelectionType == OverlaySelectionType.Lyrics) {
            stageLyrics?.setShowFullLyricsOnOverlays(true)
        }

        updatePlayerControls(stageViewModel.enabledStateManager)

        startListeningToSkipLimitUpdates()

        if (stageViewModel.isAdOrInterLude()) {
            setUpStateForAdOrInterlude()
        }

        // The interaction flag is reset so lyrics are treated as not yet touched while the
        // tap-to-view prompt applies.
        if(overlayLyricsStateProvider.shouldShowTapToViewLyrics)
        {
            stageLyrics?.lyricsViewContainer?.setHasUserInteracted(false)
        }

        if(AmazonApplication.getCapabilities().isLyricsSharingEnabled) {
            LyricsSharingDataRepository.fetchLyricsShareCardsBackgroundBitmaps()
        }
    }

    private var styleSheet: StyleSheet? = null

    private var landscapeType: LandscapeType? = null

    private val xrayWindowInteractionListener = object : StageXRayManager.WindowInteractionListener {

        // Opening the X-Ray window restarts the overlay timer and pauses the timeline animation.
        // Closing it resumes the animation.
        override fun onWindowOpened() {
            resetOverlayTimer()
            stageTimelineAnimationTimer.stopAnimation()
        }

        override fun onWindowClosed() {
            stageTimelineAnimationTimer.startAnimation()
        }
    }

    /**
     * This is an RxJava 3 subject; the other subjects in this class are RxJava 1.
     */
    private val openLyricsCardSelectionFragmentSubject = io.reactivex.rxjava3.subjects.PublishSubject.create<Int>()

    private var overlaySequenceSubscription: Subscription? = null
    private val overlaySequenceSubject = PublishSubject.create<OverlaySequence>()

    private var lyricsDisposable: Disposable? = null

    private var stateSubscription: CompositeSubscription? = null

    private val blurAlbumArtSubject = PublishSubject.create<Bitmap>()

    private val overlayTypeSubject = PublishSubject.create<OverlayType>()
}

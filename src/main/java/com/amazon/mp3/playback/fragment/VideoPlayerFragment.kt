/*
 * Hosts the video half of the now-playing screen: it points the shared video player at its own
 * surface, draws overlay controls on top, and keeps both in step with screen orientation,
 * picture-in-picture (PiP) and the lifecycle. onCreateView starts rendering and registers
 * broadcast receivers, and onViewCreated wires listeners, swaps in a child persistent-player
 * fragment and applies style-sheet layout. onStart and onResume show the player and attach the
 * play-state and metadata listeners, which onPause, onStop and onDestroy undo. All control show
 * and hide work goes through currentControllerVisibility and a single fade-out timer subscription.
 * Layout is applied in two modes, portrait and landscape, and the landscape mode is reused in PiP.
 */
package com.amazon.mp3.playback.fragment

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.PictureInPictureParams
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.MenuItem
import android.view.OrientationEventListener
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.amazon.avod.util.playback.DurationUtils
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.dagger.DaggerSubcomponents
import com.amazon.mp3.fragment.BaseFragment
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper
import com.amazon.mp3.library.provider.source.nowplaying.NowPlayingQueueUtil
import com.amazon.mp3.playback.PlayerContextMenu
import com.amazon.mp3.playback.activity.LeavingActivityReason
import com.amazon.mp3.playback.activity.NowPlayingFragmentActivity
import com.amazon.mp3.playback.activity.NowPlayingUtil
import com.amazon.mp3.playback.usecase.AudioVideoToggleUseCase
import com.amazon.mp3.playback.util.VideoPreviewSeekBarTracker
import com.amazon.mp3.playback.video.VideoUtil
import com.amazon.mp3.playback.view.PersistentPlayer
import com.amazon.mp3.playback.view.VideoPreviewWindow
import com.amazon.mp3.starlight.provider.VideoPlayerStateProvider
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.MediaPlaybackUtil
import com.amazon.mp3.util.ScreenUtil
import com.amazon.mp3.util.extensions.absoluteRect
import com.amazon.mp3.util.extensions.fadeAndToggleViewVisibility
import com.amazon.mp3.util.extensions.removeFromParent
import com.amazon.mp3.util.extensions.doOnResume
import com.amazon.mp3.util.extensions.isAvailable
import com.amazon.mp3.util.extensions.setImmersiveMode
import com.amazon.mp3.view.BauhausSeekBarWidget
import com.amazon.mp3.view.OnSwipeEventListener
import com.amazon.mp3.view.TouchEventHandler
import com.amazon.mp3.view.player.PlayerMetadataView
import com.amazon.mp3.voice.NowPlayingVoiceAccessProvider
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaCollectionInfo
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.OnMetadataChangedListener
import com.amazon.music.media.playback.OnPlayStateChangedListener
import com.amazon.music.media.playback.PlayStatus
import com.amazon.music.media.playback.Playback
import com.amazon.music.media.playback.player.impl.PrimeVideoPlayer
import com.amazon.music.media.playback.util.PlayerUtil
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiPageViewEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageSubType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.music.views.library.styles.keys.ScreenSizeKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.voice.AlexaEntryPoint
import com.amazon.ui.foundations.styles.GridSize
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.views.BaseButton
import com.amazon.video.sdk.player.AdditionalPlayerConfigs
import com.amazon.video.sdk.player.ContentState
import com.amazon.video.sdk.player.FeatureConfigs
import com.amazon.video.sdk.player.PlaybackState
import com.amazon.video.sdk.player.PlayerConfigData
import com.amazon.video.sdk.player.SurfaceHandlingMode
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 *  This is the fragment used within the NowPlayingFragmentActivity
 */
class VideoPlayerFragment() : BaseFragment(){

    //region Variables
    private var leavingActivitySubscription: Subscription? = null

    /**
     * Captured in onPause as "not user- or system-paused", and cleared once the resume hook
     * rebuilds the player.
     */
    private var shouldResumePlayback = false
    /**
     * Holds the doOnResume hook from onPause or onStop, so that onDestroy and
     * dialogActivityReceiver can take it off the lifecycle before it fires.
     */
    private var resumeObserver: LifecycleObserver? = null

    /**
     * Inflated with a null parent, so its layout params stay unset until the fragment manager
     * attaches the returned view; every lazy view below is looked up inside this root.
     */
    private val videoRootView by lazy {
        layoutInflater.inflate(R.layout.video_player_fragment_container, null) as RelativeLayout
    }

    /**
     * The container that initPlayer hands to the player as its surface host. enterPIPMode also
     * searches it for the SurfaceView the player adds.
     */
    private val videoSurfaceView by lazy {
        videoRootView.findViewById<RelativeLayout>(R.id.VideoPlaybackSurfaceLayout)
    }

    private val captionsButton by lazy {
        videoRootView.findViewById<ImageView>(R.id.VideoPlayerToggleCaptions)
    }
    private val expandContractButton by lazy {
        videoRootView.findViewById<ImageView>(R.id.VideoPlayerExpandContract)
    }
    private val videoPlayerShareButton by lazy {
        videoRootView.findViewById<ImageButton>(R.id.VideoPlayerShareButton)
    }
    private val overlayView by lazy {
        videoRootView.findViewById<FrameLayout>(R.id.VideoBackgroundOverlay)
    }
    private val closeButton by lazy {
        videoRootView.findViewById<ImageView>(R.id.VideoHeaderClose)
    }
    private val overflowButton by lazy {
        videoRootView.findViewById<ImageView>(R.id.VideoHeaderOverflow)
    }
    private val playerMetadataView by lazy {
        videoRootView.findViewById<PlayerMetadataView>(R.id.VideoMetadataView)
    }

    /**
     * Read once when the fragment is built. It is null when there is no playback instance, no
     * configured player, or the player is not a PrimeVideoPlayer, so every use goes through a safe
     * call.
     */
    private val videoPlayer = Playback.getInstance()?.playbackConfig?.primeVideoPlayer as? PrimeVideoPlayer

    /**
     * Mirrors whether the overlay controls are currently shown. A tap reads it to decide between
     * hiding and showing, and setupCaptions reads it to match the captions button to the other
     * controls.
     */
    private var currentControllerVisibility: Int = View.INVISIBLE

    /**
     * Controller bound to the APP_UI control source; it supplies play status, duration, the
     * current item and skipping for the whole screen.
     */
    private val playbackController = Playback.getInstance().getPlaybackController(ControlSource.APP_UI)
    /**
     * Built lazily so it only needs the activity when a menu is first created or an item is
     * selected.
     */
    private val playerContextMenu by lazy { PlayerContextMenu(activity) }
    /**
     * Holds the transport controls. It is hidden in PiP, faded in landscape, and receives margins
     * from the style sheet.
     */
    private val controlsContainer by lazy {
        videoRootView.findViewById<ViewGroup>(R.id.controlsContainer)
    }
    private val alexaButton by lazy {
        videoRootView.findViewById<BaseButton>(com.amazon.music.find.R.id.iv_alexa)
    }
    private val shareButton by lazy {
        videoRootView.findViewById<BaseButton>(R.id.iv_share)
    }
    /**
     * Looked up by the persistent player's play-queue id, so this root's layout must contain a
     * view with that id.
     */
    private val playQueueButton by lazy {
        //using persistent player's play q button
        videoRootView.findViewById<BaseButton>(R.id.PersistentPlayerPlayQueueButton)
    }
    private val bottomSpacing by lazy {
        videoRootView.findViewById<View>(R.id.bottom_spacing)
    }

    // Persistent Player in Landscape mode
    private val videoPersistentPlayerContainer by lazy {
        // Looked up as nullable because the container may be missing from the inflated layout;
        // every access is null-safe.
        videoRootView.findViewById<FrameLayout?>(R.id.VideoPersistentPlayerContainer)
    }
    private val toolbarLayout by lazy {
        activity?.findViewById<View>(R.id.toolbar_layout)
    }

    /**
     * Created in onStart and released in onStop, so the field is only initialised after the first
     * onStart.
     */
    private lateinit var orientationEventListener : OrientationEventListener

    private val audioVideoToggleView by lazy {
        videoRootView.findViewById<LinearLayout>(R.id.audioVideoToggleView)
    }

    /**
     * Supplies the shared audio/video toggle view that addToggle moves in and that setupPipView
     * hides; it is set by the injection in init.
     */
    lateinit var audioVideoToggleInteractor: AudioVideoToggleUseCase
    /**
     * Keeps the captions preference. setupViews reads it to pick the icon, and
     * toggleCaptionsButton writes it, so the choice outlives view recreation.
     */
    lateinit var videoPlayerStateProvider: VideoPlayerStateProvider

    private var voiceAccessProvider: NowPlayingVoiceAccessProvider? = null

    /**
     * Only created when trick play is supported; it reports the seek-bar thumb position that
     * places the preview window.
     */
    private var mVideoPreviewSeekBarTracker: VideoPreviewSeekBarTracker? = null
    private val mVideoPreviewWindow by lazy {
        videoRootView.findViewById<VideoPreviewWindow?>(R.id.VideoPreviewWindow)
    }

    private val seekBar by lazy {
        videoRootView.findViewById<BauhausSeekBarWidget>(R.id.VideoPlayerCoverViewSeekBar)
    }
    /**
     * Runs when the player reports that playback started, and hops to the UI thread because it
     * touches views.
     */
    private val onPlaybackStarted: (Unit) -> Unit = { _: Unit ->
        activity?.runOnUiThread {
            // If playback began in AUDIO_ONLY surface mode while the fragment is between onStart
            // and onStop, the player is re-pointed at this fragment's surface. Clearing
            // startRenderingConfig afterwards keeps this from repeating on the next start event.
            if (videoPlayer?.startRenderingConfig?.surfaceHandlingMode == SurfaceHandlingMode.AUDIO_ONLY && isFragmentVisible) {
                initPlayer()
                //Reset the StartRenderingConfig after the playback is initiated
                videoPlayer?.startRenderingConfig = null
            }
            // Runs on every start, so the captions button state and caption display follow the
            // newly started item.
            setupCaptions()
        }
    }

    private var styleSheet: StyleSheet? = null
    /**
     * Kept so initStyleSheet can remove the previous observer before adding a new one, since it
     * runs from onViewCreated, onResume and each configuration change.
     */
    private var styleSheetObserver: Observer<StyleSheet>? = null
    private var iconBuilder: BaseButton.StyleBuilder? = null

    /**
     * Set by the first toggleUserControls call. Until then, each style-sheet update shows the
     * controls once with auto fade-out.
     */
    private var hasShownControlsOnce = false
    /**
     * The single pending "hide controls" timer. Each path that shows controls cancels it first, so
     * two timers never race.
     */
    private var viewAnimationSubscription: Subscription? = null
    /**
     * True only between onStart and onStop; it gates the surface re-init in onPlaybackStarted.
     */
    private var isFragmentVisible: Boolean = false

    /**
     * Evaluated once per fragment and reused by the seek-bar, preview and trick-play listeners.
     */
    private val isTrickPlaySupported by lazy {
        VideoUtil.isTrickPlaySupported()
    }

    /**
     * Uses the live display width of the attached activity, and falls back to ScreenUtil's value
     * when the fragment has no activity.
     */
    private fun getDeviceWidth() = activity?.let { activity ->
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        displayMetrics.widthPixels
    } ?: ScreenUtil.getDeviceWidth()

    /**
     * Injection runs at construction, before any lifecycle callback, so the lateinit collaborators
     * are ready for onCreateView.
     */
    init {
        DaggerSubcomponents.getNowPlayingComponent().inject(this)
    }

    /**
     * The order matters. Playback is pointed at the surface and the start listener attached before
     * the views are returned, and the receivers registered here are unregistered in onDestroy.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.debug(TAG, "onCreateView()")
        startPlayback()
        // Both local receivers are registered on the activity's LocalBroadcastManager, and they
        // are skipped when there is no activity.
        registerLocalBroadcastActivityReceiver(homeActivityReceiver, IntentFilter("com.amazon.mp3.library.activity.nowplaying.handlePip"))
        registerLocalBroadcastActivityReceiver(dialogActivityReceiver,  IntentFilter("com.amazon.mp3.library.activity.nowplaying.dialogDismiss"))
        registerConnectivityReceiver()
        initViewStyling()
        setupTrickPlay()
        return videoRootView
    }

    /**
     * Only when trick play is supported does it show the preview window and create the thumb
     * tracker. Otherwise the tracker stays null and preview positioning does nothing.
     */
    private fun setupTrickPlay() {
        if (isTrickPlaySupported) {
            mVideoPreviewWindow?.initialize(videoRootView)
            mVideoPreviewWindow?.setVisibility(View.VISIBLE)

            mVideoPreviewSeekBarTracker =
                    VideoPreviewSeekBarTracker(seekBar)
        }
    }

    /**
     * The observer is tied to the fragment, so it stops when the fragment is destroyed. Each
     * style-sheet emission restyles the icon buttons and the metadata view.
     */
    private fun initViewStyling() {
        StyleSheetProvider.getStyleSheet().observe(this, { styleSheet ->
            this.styleSheet = styleSheet
            // Small means portrait with a width size key of XSMALL or less. For example, a narrow
            // phone held upright gets TINY icons and a SMALL voice button, while landscape always
            // gets SMALL and MEDIUM.
            val smallSize = ScreenUtil.isPortrait() && getContext()!!.let {
                styleSheet.getWidthScreenSizeKey(it) <= ScreenSizeKey.XSMALL
            }

            // A single builder styles both the play-queue and share buttons. Each builder call
            // only applies when its drawable resolves.
            iconBuilder = if (smallSize) {
                styleSheet.getIconBuilder(IconSizeKey.TINY, IconStyleKey.PRIMARY)
            } else {
                styleSheet.getIconBuilder(IconSizeKey.SMALL, IconStyleKey.PRIMARY)
            }
            getContext()?.getDrawable(com.amazon.music.find.R.drawable.ic_playback_playqueue)?.let {
                iconBuilder?.withIcon(it)?.applyStyle(playQueueButton)
            }
            getContext()?.getDrawable(R.drawable.ic_share)?.let {
                iconBuilder?.withIcon(it)?.applyStyle(shareButton)
            }
            // alexaButton is always one icon size above the other two buttons, chosen by the same
            // smallSize test.
            getContext()?.getDrawable(com.amazon.music.curate.R.drawable.ic_alexa_bauhaus)?.let {
                if (smallSize) {
                    styleSheet.getIconBuilder(IconSizeKey.SMALL, IconStyleKey.PRIMARY)?.withIcon(it)?.applyStyle(alexaButton)
                } else {
                    styleSheet.getIconBuilder(IconSizeKey.MEDIUM, IconStyleKey.PRIMARY)?.withIcon(it)?.applyStyle(alexaButton)
                }
            }
            playerMetadataView.initViewStyling(styleSheet)
            playerMetadataView.showBadging(false)
        })
    }

    /**
     * setupViews must run before initStyleSheet, because the style pass adjusts layout params and
     * visibility that setupViews has just reset for the current orientation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        replacePersistentPlayer()
        initStyleSheet()
        handleUserControlsVisibility()
    }

    /**
     * Decides whether the shared player survives this screen and detaches every listener, receiver
     * and subscription the fragment added.
     */
    override fun onDestroy() {
        super.onDestroy()

        Log.debug(TAG, "onDestroy() NowPlayingUtil.isVideoPlaying(): " + NowPlayingUtil.isVideoPlaying() + " videoPlayer.getContentState: " + videoPlayer?.contentState + " videoPlayer.getPlaybackState: " + videoPlayer?.playbackState)
        // Stops seek-bar progress updates so the widget no longer polls after the fragment goes
        // away.
        seekBar.pauseSeekbarProgressUpdate()

        // The player is only hidden, and keeps its state, when nothing is playing as video or when
        // the content is ready and actively playing. Any other video state, such as loading or
        // paused, is paused and then destroyed.
        if (!NowPlayingUtil.isVideoPlaying() || (videoPlayer?.contentState == ContentState.Ready && videoPlayer?.playbackState == PlaybackState.Playing)) {
            videoPlayer?.setPlayerVisibility(false)
        } else {
            videoPlayer?.pause(null, null)
            videoPlayer?.destroy(true)
        }
        // Same function reference that startPlayback added, so the player drops exactly this
        // listener.
        videoPlayer?.removeOnPlaybackStartedListener(onPlaybackStarted)

        unregisterLocalBroadcastActivityReceiver(homeActivityReceiver)
        unregisterLocalBroadcastActivityReceiver(dialogActivityReceiver)
        unregisterConnectivityReceiver()

        setImmersiveMode(false)
        // Removes a pending resume hook so it cannot call initPlayer on a destroyed fragment.
        resumeObserver?.let { lifecycle.removeObserver(it) }
        leavingActivitySubscription?.unsubscribe()
        leavingActivitySubscription = null
        // Unsubscribe viewAnimationSubscription
        if (viewAnimationSubscription != null && !viewAnimationSubscription!!.isUnsubscribed) {
            viewAnimationSubscription?.unsubscribe()
            viewAnimationSubscription = null
        }
    }

    /**
     * Re-applies the style sheet because orientation or PiP may have changed while the fragment
     * was paused. It also re-attaches the listeners that onPause removed.
     */
    override fun onResume() {
        super.onResume()
        initStyleSheet()

        // pip
        if (AmazonApplication.getCapabilities().isPipEnabled) {
            // Any earlier subscription is dropped first, so repeated resumes never stack leave
            // handlers.
            leavingActivitySubscription?.unsubscribe()
            leavingActivitySubscription = (activity as? NowPlayingFragmentActivity)?.mLeavingActivitySubject?.subscribe { leavingActivityReason ->
                when (leavingActivityReason) {
                    // When the user leaves, for example with Home, the screen goes to PiP unless
                    // the user paused. The action bar and captions are turned off first so the
                    // small window shows only video.
                    LeavingActivityReason.USER_LEAVE_HINT -> {
                        if (activity.isAvailable()) {
                            if (playbackController.playStatus != PlayStatus.USER_PAUSED) {
                                toggleActionBar(false)
                                enterPIPMode()
                                setCaptionsEnabled(false)
                            }
                        }
                    }
                    else -> {
                        // Any other leave reason hides the player and brings the launcher task
                        // forward instead of entering PiP.
                        videoPlayer?.setPlayerVisibility(false)
                        context?.let {navigateToLauncherTask(it)}
                    }
                }
            }
        }
        //add listeners
        playbackController.addOnPlayStateChangedListener(playStateListener)
        playbackController.addOnMetadataChangedListener(metadataChangedListener)
        // In landscape, the shared audio/video toggle is moved into this layout and the system
        // bars are hidden.
        if(ScreenUtil.isLandscape()){
            addToggle()
            setImmersiveMode(true)
        }
    }

    /**
     * Uses the first SurfaceView inside the surface container as the PiP source-rect hint, or the
     * container itself when none is present. PictureInPictureParams needs API 26 or later.
     */
    @SuppressLint("NewApi")
    private fun enterPIPMode() {
        val videoView = videoSurfaceView.children.filterIsInstance<SurfaceView>().firstOrNull() ?: videoSurfaceView
        val params = PictureInPictureParams.Builder().setSourceRectHint(videoView.absoluteRect).build()
        activity?.enterPictureInPictureMode(params)
    }

    /**
     * Re-evaluates captions, which stay hidden while in PiP. On entering PiP it hides every
     * control and stretches the surface with the landscape layout and no grid margin.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        setupCaptions()
        if (isInPictureInPictureMode) {
            hideUserControls(true)
            adjustLandscapeViews(null)
        }
    }

    /**
     * Walks this app's tasks in order and brings to the front the first one whose base intent has
     * the launcher category. Tasks without info or without a base intent are skipped.
     */
    private fun navigateToLauncherTask(appContext: Context) {
        val am = appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appTaskList = am.getAppTasks()
        for (task in appTaskList) {
            if (task == null) return
            val taskInfo = task.getTaskInfo() ?: continue
            val intent = taskInfo.baseIntent ?: continue
            val categories = intent.categories
            if (categories != null && categories.contains(Intent.CATEGORY_LAUNCHER)) {
                task.moveToFront()
                break
            }
        }
    }

    /**
     * Records whether playback should continue. Outside PiP it hides the player and registers a
     * one-time resume hook that rebuilds the player on return; in PiP the player stays visible
     * here.
     */
    override fun onPause() {
        super.onPause()
        shouldResumePlayback = !isPlayerPaused()
        if(!VideoUtil.isInPictureInPictureMode(activity)){
            videoPlayer?.setPlayerVisibility(false)
            resumeObserver = doOnResume(true) {
                initPlayerAndResumePlaybackIfNeeded()
            }
        }
        // Mirrors the additions in onResume, so the listeners are only active while resumed.
        playbackController.removeOnPlayStateChangedListener(playStateListener)
        playbackController.removeOnMetadataChangedListener(metadataChangedListener)
    }

    /**
     * Rebuilds the player config on the current surface and then clears the resume flag.
     */
    private fun initPlayerAndResumePlaybackIfNeeded() = initPlayer().also {
        if (shouldResumePlayback) {
            shouldResumePlayback = false
        }
    }

    /**
     * A null player gives a null status, which matches neither value, so it counts as not paused.
     */
    private fun isPlayerPaused(): Boolean {
        return videoPlayer?.playStatus == PlayStatus.USER_PAUSED ||
                videoPlayer?.playStatus == PlayStatus.SYSTEM_PAUSED
    }

    /**
     * Refreshes the seek bar and header before the screen is shown. The orientation listener is
     * re-created on every start because onStop releases it.
     */
    override fun onStart() {
        super.onStart()
        updateAll()
        orientationEventListener = ScreenUtil.getOrientationEventListener(activity)
        orientationEventListener.enable()
        isFragmentVisible = true
        videoPlayer?.setPlayerVisibility(true)
    }

    /**
     * In PiP, onPause skipped the resume hook, so it is registered here, after the player has been
     * hidden.
     */
    override fun onStop() {
        super.onStop()
        seekBar.pauseSeekbarProgressUpdate()
        ScreenUtil.removeOrientationEventListener(orientationEventListener)
        videoPlayer?.setPlayerVisibility(false)
        if (VideoUtil.isInPictureInPictureMode(activity)) {
            resumeObserver = doOnResume(true) {
                initPlayerAndResumePlaybackIfNeeded()
            }
        }
        isFragmentVisible = false
    }

    /**
     * Rebuilds the orientation-dependent views, the child player and the style layout from the new
     * configuration instead of the stale resources. PiP then forces the controls hidden again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setupViews(newConfig)
        replacePersistentPlayer()
        handleUserControlsVisibility()
        initStyleSheet(newConfig)
        if (VideoUtil.isInPictureInPictureMode(activity)) {
            hideUserControls(true)
        }
    }

    /**
     * Builds a now-playing, on-demand-video page-view event keyed by the given ASIN and the
     * current screen view type, and hands it to the metrics manager.
     */
    fun sendUiPageViewMetrics(isVideoOn: Boolean, asin: String){
        val event = UiPageViewEvent.builder(PageType.NOW_PLAYING.metricValue)
            .withPageSubType(PageSubType.ONDEMAND_VIDEO.metricValue)
            .withDetailPageItemId(asin)
            .withDetailPageItemIdType(EntityIdType.ASIN.metricValue)
            .withViewType(ScreenUtil.getScreenViewType(context))
            .build()
        MetricsHolder.getManager().handleEvent(event)
    }

    /**
     * A fresh PersistentPlayerFragment of VIDEO type replaces whatever sits in the container.
     * executePendingTransactions runs the replace at once, so its view exists for later visibility
     * changes such as setupPipView.
     */
    private fun replacePersistentPlayer(){
        persistentPlayerFragment = PersistentPlayerFragment()
        // Passes false to registerForPlaybackError on the child player.
        persistentPlayerFragment?.registerForPlaybackError(false)

        if(persistentPlayerFragment != null){
            // Replace persistent player with the new player
            val fragmentTransaction = childFragmentManager.beginTransaction()
            persistentPlayerFragment!!.persistentPlayerType = PersistentPlayer.PlayerType.VIDEO
            fragmentTransaction.replace(R.id.VideoPersistentPlayerContainer, persistentPlayerFragment!!, PersistentPlayerFragment.getFragmentTag())
            fragmentTransaction.commitAllowingStateLoss()
            childFragmentManager.executePendingTransactions()
        }
    }

    /**
     * Replaced on every setupViews-driven reconfiguration by replacePersistentPlayer.
     */
    private var persistentPlayerFragment: PersistentPlayerFragment? = null

    /**
     * Re-run on each configuration change, so every click listener below is rebound and captures
     * the orientation current at that time.
     */
    @SuppressLint("NewApi", "ClickableViewAccessibility")
    private fun setupViews(newConfig: Configuration? = null){
        // Prefers the orientation in newConfig, because the view's resources may still report the
        // old one during a change.
        val currentOrientation = newConfig?.orientation ?: videoRootView.resources.configuration.orientation
        // expand/contract button - set image
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            expandContractButton.setImageResource(R.drawable.ic_other_contract)
        } else {
            expandContractButton.setImageResource(R.drawable.ic_other_expand)
        }
        // Starts from a hidden state. Landscape also hides the seek bar, while portrait relies on
        // adjustPortraitViews to show it.
        hideUserControls(currentOrientation == Configuration.ORIENTATION_LANDSCAPE)

        // set RelativeLayout width/height - before the controls so it can properly lay out
        updateVideoPlayerLayout(currentOrientation)

        // controls
        if (VideoUtil.isInPictureInPictureMode(activity)) {
            setupPipView()
        } else {
            // Outside PiP, the toolbar shows only in portrait and immersive mode is on only in
            // landscape.
            toggleActionBar(currentOrientation == Configuration.ORIENTATION_PORTRAIT)
            setImmersiveMode(currentOrientation == Configuration.ORIENTATION_LANDSCAPE)
        }
        // Change captions icon based on enabled/disabled status.
        // Initial icon part - if we've gone back a screen or are recreating, verify captions status
        if (videoPlayerStateProvider.isCaptionsEnabled) {
            captionsButton.setImageResource(R.drawable.ic_other_closedcaptionsus_active)
        } else {
            captionsButton.setImageResource(R.drawable.ic_other_closedcaptionsus_inactive)
        }
        captionsButton.setOnClickListener { toggleCaptionsButton() }
        // Flips the requested orientation away from the captured one, for example landscape
        // requests portrait. The tag names the button's next role, and a click metric is sent only
        // when an ASIN is known.
        expandContractButton.setOnClickListener{
            val asin = MediaPlaybackUtil.getNowPlayingMediaItemAsin()
            val action: ActionType
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                activity?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                expandContractButton.tag = "VideoPlayerExpand"
                action = ActionType.SELECT_PORTRAIT_MODE
            } else {
                activity?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                expandContractButton.tag = "VideoPlayerContract"
                action = ActionType.SELECT_LANDSCAPE_MODE
            }
            if (asin != null) {
                VideoUtil.sendUiClickMetric(asin, action, null,  PageType.NOW_PLAYING, InteractionType.TAP, PageSubType.ONDEMAND_VIDEO)
            }
        }
        videoPlayerShareButton.setOnClickListener {
            MediaItemHelper.shareMediaItem(context, mediaItem)
        }

        // Draws the progress once so the bar is not blank before the first play-state update.
        seekBar.updateProgressBar()
        // Closing the overflow menu restores the immersive mode that showing it may have dropped.
        popupMenu.setOnDismissListener {
            setImmersiveMode(currentOrientation == Configuration.ORIENTATION_LANDSCAPE)
        }

        // Long-press menus on the root are built and refreshed through the same PlayerContextMenu
        // as the overflow popup.
        videoRootView.setOnCreateContextMenuListener{ contextMenu: ContextMenu, _: View?, _: ContextMenu.ContextMenuInfo? ->
            playerContextMenu.onCreateOptionMenu(contextMenu, menuInflater)
            playerContextMenu.onUpdateOptionMenu(contextMenu)
        }

        // overflow menu
        overflowButton.setOnClickListener {
            // Items are refreshed before each show so they reflect the current item. The popup
            // itself was filled only once, when it was lazily created.
            playerContextMenu.onUpdateOptionMenu(popupMenu.menu)
            popupMenu.setOnMenuItemClickListener{ menuItem: MenuItem -> playerContextMenu.onOptionsItemSelected(menuItem) }
            popupMenu.show()
        }

        // close button
        closeButton.setOnClickListener {
            // Trigger back press
            activity?.onBackPressed()
        }

        // Non-Landscape Buttons
        // play queue
        playQueueButton.setOnClickListener {
            // The launcher task is brought to the front before the queue activity starts, so the
            // queue opens over that task.
            context?.let {navigateToLauncherTask(it)}
            val intent = NowPlayingQueueUtil.getNowPlayingQueueIntent(context)
            if(intent != null)
                context?.startActivity(intent)
        }
        // share
        shareButton.setOnClickListener {
            MediaItemHelper.shareMediaItem(context, mediaItem)
        }
        // alexa
        alexaButton.setOnClickListener {
            // The voice access provider is created and initialised on first tap only, then reused
            // for every later tap.
            if(voiceAccessProvider == null){
                voiceAccessProvider = activity?.let{NowPlayingVoiceAccessProvider(it)}
                voiceAccessProvider?.initAlexa()
            }
            voiceAccessProvider?.onAlexaClicked(AlexaEntryPoint.NOW_PLAYING_VIDEO)
        }
        // Hidden entirely (GONE) when the capability is off, so it takes no space in the layout.
        alexaButton.visibility = if (AmazonApplication.getCapabilities().isAlexaEnabled) View.VISIBLE
        else View.GONE

        // A single handler turns raw touches on the root into swipe and tap events.
        val touchEventHandler = TouchEventHandler()
        videoRootView.setOnTouchListener(touchEventHandler.touchEventListener)
        touchEventHandler.setOnSwipeEventListener(object : OnSwipeEventListener {
            override fun onSwipeRight(x: Float) {
                // A swipe to the right of at least 120 goes back; a smaller swipe is ignored.
                if (x.toInt() >= 120) {
                    skipVideo(false)
                }
            }

            override fun onSwipeLeft(x: Float) {
                // A swipe to the left of at least 120 skips forward.
                if (x.toInt() >= 120) {
                    skipVideo(true)
                }
            }

            override fun onSwipeUp(y: Float) {
            }

            override fun onSwipeDown(y: Float) {
            }
        })
        // A tap hides the controls when they are visible. Otherwise it shows them and schedules
        // the auto fade-out.
        context?.apply {
            touchEventHandler.setOnClickListener(this) {
                if (currentControllerVisibility == View.VISIBLE) {
                    toggleUserControls(View.INVISIBLE)
                } else {
                    showControlsAndOptionallyFadeOut(true)
                }
            }
        }
        // The bottom share button is hidden in landscape, where videoPlayerShareButton in the
        // header is used instead.
        if (newConfig?.orientation == Configuration.ORIENTATION_LANDSCAPE || ScreenUtil.isLandscape()) {
            shareButton.visibility = View.INVISIBLE
        }

        seekBar.setTrackTouchListener(object : BauhausSeekBarWidget.TrackTouchListener {
            // Shows the controls without fade-out, so they stay up while the user drags.
            override fun onStartTrackingTouch() {
                showControlsAndOptionallyFadeOut(false)
            }

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, isFromUser: Boolean) {
                if (isTrickPlaySupported) {
                    // Multiplying before dividing keeps precision. A duration of 200000 ms at
                    // progress 250 of max 1000 gives 50000 ms, whereas dividing first would give
                    // 0.
                    val durationMillis = playbackController.durationMillis * seekBar.progress / seekBar.max
                    videoPlayer?.trackPlayAssetForPosition(durationMillis)
                    updateVideoPreviewWindow(durationMillis)
                }
            }

            // Hides the preview. The fade-out timer restarts only if playback is rendering, so
            // while paused the controls stay visible.
            override fun onStopTrackingTouch() {
                mVideoPreviewWindow?.hide()

                if (playbackController.playStatus == PlayStatus.RENDERING)
                    showControlsAndOptionallyFadeOut(true)
            }
        })

        // Each thumbnail the player delivers for a requested position replaces the preview
        // window's image.
        if (isTrickPlaySupported) {
            videoPlayer?.setTrickPlayListener(object : PrimeVideoPlayer.TrickPlayListener {
                override fun didReceiveTrickPlayImage(image: Drawable) {
                    mVideoPreviewWindow?.updateImage(image)
                }
            })
        }
    }

    /**
     * Places the preview window at the seek-bar thumb, when a tracker exists, and labels it with
     * the time formatted in the format suggested for that value.
     */
    fun updateVideoPreviewWindow(currentTimeMs: Long) {
        mVideoPreviewSeekBarTracker?.getThumbScreenCoords()?.let {
            mVideoPreviewWindow?.move(it.x, it.y)
        }

        val formattedDuration = DurationUtils.format(currentTimeMs, DurationUtils.getSuggestedFormat(currentTimeMs),
                StringBuilder(), true)
        mVideoPreviewWindow?.updateText(formattedDuration)
        mVideoPreviewWindow?.show()
    }

    /**
     * Cancels any pending hide and shows the controls. With autoFadeOut, and only when the play
     * status reports it will play, it hides them again after 4 seconds on the main thread.
     */
    private fun showControlsAndOptionallyFadeOut(autoFadeOut: Boolean) {
        // Unsubscribe viewAnimationSubscription
        if (viewAnimationSubscription != null && !viewAnimationSubscription!!.isUnsubscribed) {
            viewAnimationSubscription?.unsubscribe()
            viewAnimationSubscription = null
        }

        // Animate user controls to visible, after a small delay, hide
        toggleUserControls(View.VISIBLE)
        if (autoFadeOut) {
            if (playbackController.playStatus.willPlay()) {
                viewAnimationSubscription = Observable.timer(4, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .subscribe { toggleUserControls(View.INVISIBLE) }
            }
        }
    }

    /**
     * Both directions check the controller first. Going back uses previousOrRestart rather than a
     * plain previous.
     */
    private fun skipVideo(isNext: Boolean) {
        // isNext = true -> skip next
        // isNext = false -> skip prev
        if (isNext) {
            if (playbackController.canSkipNext()) {
                playbackController.skipNext()
            }
        } else {
            if (playbackController.canSkipPrevious()) {
                playbackController.previousOrRestart()
            }
        }
    }

    /**
     * Leaves only the video surface in the PiP window by hiding the toggle, the controls, the
     * buttons and the child player's view.
     */
    private fun setupPipView() {
        audioVideoToggleInteractor.hideToggle()
        controlsContainer.visibility = View.GONE
        expandContractButton.visibility = View.GONE
        captionsButton.visibility = View.GONE
        persistentPlayerFragment?.view?.visibility = View.GONE
        videoPlayerShareButton.visibility = View.GONE
    }

    /**
     * Portrait pins the root's width to the device width, while landscape fills the parent. When
     * the root has no layout params yet, the root is left unchanged.
     */
    private fun updateVideoPlayerLayout(currentOrientation: Int) {
        videoRootView.layoutParams?.apply {
            width = if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) getDeviceWidth() else ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }.also {
            videoRootView.layoutParams = it
        }
    }

    /**
     * Enables the captions button only when the player reports captions, and matches its
     * visibility to the rest of the controls. Captions are drawn only if the stored preference is
     * on and the screen is not in PiP.
     */
    private fun setupCaptions() {
        val videoHasCaptions = videoPlayer != null && videoPlayer!!.hasCaptions()
        captionsButton.isEnabled = videoHasCaptions
        if (videoHasCaptions) {
            if (currentControllerVisibility == View.VISIBLE) {
                captionsButton.fadeAndToggleViewVisibility(View.VISIBLE, 400)
            } else {
                captionsButton.fadeAndToggleViewVisibility(View.INVISIBLE, 400)
            }
            val showCaptions: Boolean = videoPlayerStateProvider.isCaptionsEnabled &&
                    !VideoUtil.isInPictureInPictureMode(activity)
            videoPlayer?.showCaptions(showCaptions)
        } else {
            captionsButton.visibility = View.INVISIBLE
        }
    }

    /**
     * The base handler is called, but its result is ignored; the context menu decides whether the
     * item was handled.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        super.onContextItemSelected(item)
        return playerContextMenu.onOptionsItemSelected(item)
    }

    /**
     * Does nothing when there is no activity.
     */
    private fun setImmersiveMode(enable: Boolean) = activity?.setImmersiveMode(enable)

    /**
     * Called from onStart to refresh the seek bar and the title area together.
     */
    internal fun updateAll() {
        updateSeekBar()
        updateHeader()
    }

    private fun updateSeekBar() {
        seekBar.updateProgressBar()
        seekBar.updateSeekBar()
    }

    /**
     * Caches the controller's current item for sharing and change detection. A null item leaves
     * the previous title shown.
     */
    private fun updateHeader() {
        mediaItem = playbackController.currentMediaItem
        if (mediaItem != null) {
            playerMetadataView.setText(mediaItem?.name, mediaItem?.artistName, null)
            playerMetadataView.displayLoadingView(false)
        }
    }

    private var mediaItem: MediaItem? = null
    /**
     * The start listener is added after the first config, so the AUDIO_ONLY re-init in
     * onPlaybackStarted runs only for later starts.
     */
    private fun startPlayback() {
        initPlayer()
        videoPlayer?.addOnPlaybackStartedListener(onPlaybackStarted)
    }

    /**
     * requireContext throws if the fragment is detached, so this must run while attached: from
     * onCreateView, the start listener on the UI thread, or the resume hook.
     */
    private fun initPlayer() {
        val playerConfigData = PlayerConfigData(
                requireContext(),
                getFeatureConfigs(),
                AdditionalPlayerConfigs(true)
        )

        // Uses CREATE mode on the surface container, so the player creates its surface inside this
        // layout and copies the root's system UI visibility flags.
        val renderingConfig = PlayerUtil.createRenderingConfig(
                SurfaceHandlingMode.CREATE,
                videoSurfaceView,
                null,
                videoRootView.systemUiVisibility,
                true,
        )

        videoPlayer?.setPlayerConfig(playerConfigData, renderingConfig)
    }

    /**
     * An empty implementation, so every feature config keeps the interface's defaults.
     */
    private fun getFeatureConfigs(): FeatureConfigs = object : FeatureConfigs {}

    /**
     * Resets the tracked visibility along with the views, so the next tap shows the controls
     * instead of hiding them.
     */
    private fun hideUserControls(inLandscapeMode: Boolean) {
        currentControllerVisibility = View.INVISIBLE
        // Hide this stuff by default
        overlayView.visibility = View.INVISIBLE
        closeButton.visibility = View.INVISIBLE
        overflowButton.visibility = View.INVISIBLE
        playerMetadataView.visibility = View.INVISIBLE
        captionsButton.visibility = View.INVISIBLE
        expandContractButton.visibility = View.INVISIBLE
        videoPersistentPlayerContainer?.visibility = View.INVISIBLE
        controlsContainer.visibility = View.INVISIBLE
        videoPlayerShareButton.visibility = View.INVISIBLE
        audioVideoToggleView.visibility = View.INVISIBLE

        // In landscape mode, hide seek bar by default
        // This needs to be set now, because it is manually shown if the device is *not* in landscape
        if (inLandscapeMode || VideoUtil.isInPictureInPictureMode(activity)) {
            // In landscape or PiP the seek bar is hidden here, and it is only faded back in by
            // toggleUserControls.
            seekBar.visibility = View.INVISIBLE
        }
    }

    /**
     * The header, metadata, transport, toggle and seek-bar views are faded only in landscape. In
     * portrait they keep their layout visibility, and only captions, expand and overlay change.
     */
    private fun toggleUserControls(visibility: Int) {
        hasShownControlsOnce = true
        currentControllerVisibility = visibility

        // If in landscape mode, toggle some more stuff
        if (ScreenUtil.isLandscape()) {
            closeButton.fadeAndToggleViewVisibility(visibility, 400)
            overflowButton.fadeAndToggleViewVisibility(visibility, 400)
            playerMetadataView.fadeAndToggleViewVisibility(visibility, 400)
            videoPersistentPlayerContainer?.run {
                this.fadeAndToggleViewVisibility(visibility, 400)
            }
            controlsContainer.fadeAndToggleViewVisibility(visibility, 400)
            audioVideoToggleView.fadeAndToggleViewVisibility(visibility, 400)
            seekBar.fadeAndToggleViewVisibility(visibility, 400)
            playQueueButton.fadeAndToggleViewVisibility(visibility, 400)
            videoPlayerShareButton.fadeAndToggleViewVisibility(visibility, 400)
        }
        // Don't forget captions and expand/contract
        captionsButton.isEnabled = videoPlayer != null && videoPlayer!!.hasCaptions()
        // Captions are faded to the requested visibility only when the player has captions;
        // otherwise they fade to INVISIBLE.
        captionsButton.fadeAndToggleViewVisibility(if (captionsButton.isEnabled) visibility else View.INVISIBLE, 400)
        expandContractButton.fadeAndToggleViewVisibility(visibility, 400)
        overlayView.fadeAndToggleViewVisibility(visibility, 400)
    }

    /**
     * Uses GONE, so a hidden toolbar frees its space for the video.
     */
    private fun toggleActionBar(visible: Boolean) {
        toolbarLayout?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Works from what the player is showing, not from the stored preference. The preference is set
     * to the inverse so setupViews shows the same state after recreation.
     */
    private fun toggleCaptionsButton() {
        val asin = MediaPlaybackUtil.getNowPlayingMediaItemAsin()
        val isShowingCaptions = videoPlayer != null && videoPlayer!!.isShowingCaptions
        val action = if (isShowingCaptions) ActionType.VIDEO_TOGGLE_CAPTION_OFF else ActionType.VIDEO_TOGGLE_CAPTION_ON
        if (asin != null) {
            VideoUtil.sendUiClickMetric(asin, action,null,
                    PageType.NOW_PLAYING,InteractionType.TAP,null)
        }
        videoPlayerStateProvider.isCaptionsEnabled = !isShowingCaptions
        setCaptionsEnabled(!isShowingCaptions)
    }

    /**
     * Called directly when entering PiP with false, which turns off the display and the icon
     * without changing the stored preference.
     */
    private fun setCaptionsEnabled(enabled: Boolean) {
        videoPlayer?.showCaptions(enabled)
        if (enabled) {
            captionsButton.setImageResource(R.drawable.ic_other_closedcaptionsus_active)
        } else {
            captionsButton.setImageResource(R.drawable.ic_other_closedcaptionsus_inactive)
        }
        Log.info(TAG, "CC ${if (enabled) "Enabled" else "Disabled"}")
    }

    /**
     * Listens for connectivity-change broadcasts from creation until onDestroy.
     */
    private fun registerConnectivityReceiver() {
        registerReceiver(connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    private fun unregisterConnectivityReceiver() {
        unregisterReceiver(connectivityReceiver)
    }

    private val connectivityReceiver = object : BroadcastReceiver() {
        // Reports lost connectivity to the player only when some non-Wi-Fi connection remains and
        // the streaming preference allows video on Wi-Fi only.
        override fun onReceive(context: Context, intent: Intent) {
            // Make sure internal connectivity of some kind remained, only notify if no wifi, and videoPref specifies only wifi for playback
            if (VideoUtil.isConnectivityOtherThanWifi(context) && VideoUtil.isVideoStreamingPreferenceWifi(context)) {
                // Trigger necessary steps via player adapter callback
                videoPlayer?.onConnectivityLost()
            }
        }
    }

    /**
     * Triggered by the handlePip local broadcast. While in PiP it relaunches the now-playing
     * activity; outside PiP the broadcast is ignored.
     */
    private val homeActivityReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val  isInPipMode = VideoUtil.isInPictureInPictureMode(activity)
            if(isInPipMode){
                VideoUtil.launchNowPlayingActivity(context)
            }
        }
    }

    /**
     * Both helpers are no-ops when the fragment has no activity. The register and unregister pairs
     * must use the same receiver instance.
     */
    private fun registerLocalBroadcastActivityReceiver(receiver: BroadcastReceiver, intentFilter: IntentFilter) {
        activity?.run {
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter)
        }
    }

    private fun unregisterLocalBroadcastActivityReceiver(receiver: BroadcastReceiver) {
        activity?.run {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        }
    }

    /**
     * A view can have only one parent, so the shared toggle is detached from wherever it currently
     * sits before being added here.
     */
    fun addToggle() {
        audioVideoToggleInteractor.toggleView?.let { toggleView ->
            toggleView.removeFromParent()
            audioVideoToggleView.addView(toggleView)
        }
    }

    /**
     * For a broadcast whose runnable-id extra equals 10, the pending resume hook is removed, so
     * the player is not rebuilt on the next resume. A missing extra reads as -1 and never matches.
     */
    private val dialogActivityReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if(intent.extras != null) {
                if (intent.getIntExtra("com.amazon.mp3.activity.BROADCAST_BUTTON_RUNNABLE_ID", -1) == 10) {
                    resumeObserver?.let { lifecycle.removeObserver(it) }
                }
            }
        }
    }

    /**
     * Used when views are set up. PiP hides everything, and landscape while not rendering shows
     * the controls without fade-out so they stay up while paused or buffering.
     */
    private fun handleUserControlsVisibility(){
        if(VideoUtil.isInPictureInPictureMode(activity)){
            hideUserControls(true)
        } else if(ScreenUtil.isLandscape() && playbackController.playStatus != PlayStatus.RENDERING){
            showControlsAndOptionallyFadeOut(false)
        }
    }

    /**
     * Runs on every play-state change. In landscape the controls reappear, and they auto-hide only
     * if the new status is RENDERING.
     */
    private fun handleUserControlsVisibilityOnPlaybackStateChange() {
        // PiP - Always hide UI
        if (VideoUtil.isInPictureInPictureMode(activity)) {
            hideUserControls(true)
            return
        }

        if(ScreenUtil.isLandscape()){
            showControlsAndOptionallyFadeOut(playbackController.playStatus == PlayStatus.RENDERING)
        }
    }

    /**
     * Fits the views to the full-screen landscape or PiP layout. It returns nothing when there is
     * no context.
     */
    private fun adjustLandscapeViews(gridSize: GridSize?) = context?.run {
        // Unset the bottom margin on the video surface view, size it to match parent
        (videoSurfaceView.layoutParams as? RelativeLayout.LayoutParams)?.apply {
            // The surface fills the parent with no margins, which undoes the fixed height and
            // bottom margin set in portrait.
            height = ViewGroup.LayoutParams.MATCH_PARENT
            width = ViewGroup.LayoutParams.MATCH_PARENT
            setMargins(0, 0, 0, 0)
        }.also {
            videoSurfaceView.layoutParams = it
        }

        // Clear the bottom margin and rules on seek bar
        (seekBar.layoutParams as? RelativeLayout.LayoutParams)?.apply {
            // Places the seek bar above the controls, spanning from the captions button to the
            // right edge of the controls, and detaches it from the bottom of the parent.
            addRule(RelativeLayout.ABOVE, R.id.controlsContainer)
            addRule(RelativeLayout.ALIGN_LEFT, captionsButton.id)
            addRule(RelativeLayout.ALIGN_RIGHT, controlsContainer.id)
            addRule(RelativeLayout.CENTER_HORIZONTAL)
            removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            setMargins(0, 0, 0, 0)
        }.also{
            seekBar.layoutParams = it
        }
        // Clear bottom margin and rules on captions button
        (captionsButton.layoutParams as? RelativeLayout.LayoutParams)?.apply {
            // Drops the portrait top alignment and puts captions above the bottom spacer. With a
            // column space of 8 and a margin space of 16 the left margin is 24, and a null grid
            // size, as in PiP, gives 0.
            removeRule(RelativeLayout.ALIGN_TOP)
            removeRule(RelativeLayout.ALIGN_BOTTOM)

            addRule(RelativeLayout.ABOVE, R.id.bottom_spacing)

            val spacerMini = resources?.getDimension(com.amazon.music.find.R.dimen.spacer_4)?.toInt() ?: 0
            val marginLeft = (gridSize?.let { it.columnSpace + it.marginSpace } ?: 0)
            setMargins(marginLeft, 0, rightMargin, spacerMini)
        }.also{
            captionsButton.layoutParams = it
        }

        // Set right rules and margins on share button
        (videoPlayerShareButton.layoutParams as? RelativeLayout.LayoutParams)?.apply {
            // Places the header share button to the left of the overflow button, aligned with its
            // top.
            addRule(RelativeLayout.LEFT_OF, R.id.VideoHeaderOverflow)
            addRule(RelativeLayout.ALIGN_TOP, R.id.VideoHeaderOverflow)
            setMargins(0, 0, 0, 0)
        }.also{
            videoPlayerShareButton.layoutParams = it
        }

        // Don't forget to change the margin for the expand / contract button to match the overflow
        (expandContractButton.layoutParams as? RelativeLayout.LayoutParams)?.apply {
            // Chains expand/contract to the left of the share button at the overflow's top,
            // replacing the portrait right-edge anchoring.
            addRule(RelativeLayout.LEFT_OF, R.id.VideoPlayerShareButton)
            // Reset vertical-related rules
            removeRule(RelativeLayout.ALIGN_TOP)
            addRule(RelativeLayout.ALIGN_TOP, R.id.VideoHeaderOverflow)
            removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            setMargins(0, 0, 0, 0)
        }.also{
            expandContractButton.layoutParams = it
        }


        // Add a left margin to the Video Persistent Player
        videoPersistentPlayerContainer?.run {
            (videoPersistentPlayerContainer?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                // The left margin comes from the spacer_8 dimension, or 0 when no context is
                // available.
                setMargins(this@VideoPlayerFragment.context?.resources?.getDimension(com.amazon.music.find.R.dimen.spacer_8)?.toInt() ?: 0, 0, 0, 0)
            }.also {
                layoutParams = it
            }
        }
    }

    /**
     * Sizes the surface to the device width at the configured aspect fraction and moves the seek
     * bar to the bottom of the parent. It returns nothing when there is no context.
     */
    private fun adjustPortraitViews() = context?.run {
        // Set the bottom margin on the video surface view
        val aspectRatio = resources.getFraction(com.amazon.music.find.R.fraction.aspect_ratio_16_9, 1, 1);
        // If the fraction resolves to 16/9, a 1080-pixel width gives 607.5, which is later
        // truncated to 607.
        val videoHeight = getDeviceWidth() * 1 / aspectRatio;
        // Forced visible and opaque here, because hideUserControls and the landscape fades may
        // have left it hidden or transparent.
        seekBar.visibility = View.VISIBLE
        seekBar.alpha = 1.0f
        // Clear the height, margins, set a bottom margin of the height/2 to consider playing time texts
        (seekBar.layoutParams as? RelativeLayout.LayoutParams)?.apply {
            // Removes the landscape anchors so the seek bar sits on the parent's bottom, keeping
            // its side margins.
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            removeRule(RelativeLayout.ABOVE)
            removeRule(RelativeLayout.ALIGN_LEFT)
            removeRule(RelativeLayout.ALIGN_RIGHT)
            setMargins(leftMargin, 0, rightMargin, 0)
        }.also{
            seekBar.layoutParams = it;
        }
        // The seek bar's height is only known after layout, so the surface is sized in a one-shot
        // layout callback. The listener removes itself first so it does not run again.
        seekBar.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                seekBar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                videoSurfaceView.run {
                    // Get height of the seek bar, offset at least half of it to account for the time in negative space

                    (videoSurfaceView.layoutParams as? RelativeLayout.LayoutParams)?.apply{
                        height = videoHeight.toInt()
                        addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        // The bottom margin is half the seek bar's measured height, for example 24
                        // for a 48-pixel bar, so the bar's time labels fall below the video.
                        setMargins(0, 0, 0, seekBar.height / 2)
                    }.also {
                        videoSurfaceView.layoutParams = it
                    }

                }
            }
        })

        // The same base margin is used to inset captions from the top-left and expand/contract
        // from the top-right of the surface.
        val captionsMarginHack = resources.getDimension(R.dimen.video_player_base_margin).toInt()
        // Reset vertical rules on captions button
        (captionsButton.layoutParams as? RelativeLayout.LayoutParams)?.apply {
            addRule(RelativeLayout.ALIGN_TOP, R.id.VideoPlaybackSurfaceLayout)
            removeRule(RelativeLayout.ALIGN_BOTTOM)
            removeRule(RelativeLayout.ABOVE)
            setMargins(captionsMarginHack, captionsMarginHack, 0, 0)
        }.also{
            captionsButton.layoutParams = it
        }

        (expandContractButton.layoutParams as? RelativeLayout.LayoutParams)?.apply {
            // Puts expand/contract back on the right edge at the surface top, removing the
            // landscape chaining to the share button.
            addRule(RelativeLayout.ALIGN_TOP, R.id.VideoPlaybackSurfaceLayout)
            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            removeRule(RelativeLayout.ALIGN_PARENT_TOP)
            removeRule(RelativeLayout.LEFT_OF)
            // Set base margins on expand button, and show it
            setMargins(0, captionsMarginHack, captionsMarginHack, 0)
        }.also{
            expandContractButton.layoutParams = it
        }

        // remove left margin for Video Persistent Player
        videoPersistentPlayerContainer?.run {
            (videoPersistentPlayerContainer?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                // Clears the landscape left margin on the child player's container.
                setMargins(0, 0, 0, 0)
            }.also {
                layoutParams = it
            }
        }
    }

    /**
     * Swaps in a fresh style-sheet observer bound to the given orientation. The earlier observer
     * is removed first, so repeated calls leave exactly one observer.
     */
    private fun initStyleSheet(newConfig: Configuration? = null) {
        // An explicit configuration wins, and the current screen orientation is used only when
        // none is given. A landscape newConfig therefore means not portrait, even if ScreenUtil
        // still reports portrait.
        val isPortrait = (newConfig?.orientation == Configuration.ORIENTATION_PORTRAIT)
                || (newConfig == null && ScreenUtil.isPortrait())
        // Without this removal, each resume or rotation would add another observer that relays out
        // the views.
        styleSheetObserver?.let { StyleSheetProvider.getStyleSheet().removeObserver(it) }
        // Runs only when the sheet provides a grid size for this context, and then applies the
        // whole layout pass.
        val observer = Observer<StyleSheet> { sheet ->
            styleSheet = sheet
            context?.run {
                sheet.getGridSize(this)?.let { gridSize ->
                    val margins = gridSize.marginSpace + gridSize.columnSpace
                    // The bottom spacer gets the MINI spacer height in landscape and collapses to
                    // 0 in portrait.
                    val bottomSpacerMiniHeight = if (ScreenUtil.isLandscape()) {
                        sheet.getSpacerInPixels(SpacerKey.MINI) ?: 0
                    } else { 0 }
                    // Portrait gives the controls container zero height and no right grid margin,
                    // while landscape wraps its content and uses the grid margin on both sides.
                    LayoutParamUtils.setLayoutMargins(controlsContainer, 0,
                        if (isPortrait) 0 else ViewGroup.LayoutParams.WRAP_CONTENT, false, margins, 0, if (isPortrait) 0 else margins,
                        bottomSpacerMiniHeight)

                    // Only in portrait does the seek bar span the full width inside the grid
                    // margins.
                    if (isPortrait) {
                        LayoutParamUtils.setLayoutMargins(seekBar, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, false,
                            margins, null, margins, null)
                    }

                    // Update bottom spacing view, in landscape mode
                    bottomSpacing.layoutParams.apply {
                        // Resizes the spacer that the landscape captions button is anchored above.
                        height = bottomSpacerMiniHeight
                    }.also {
                        bottomSpacing.layoutParams = it
                    }

                    (controlsContainer.layoutParams as RelativeLayout.LayoutParams).apply {
                        // Sets the container's right margin to the grid margin in both
                        // orientations.
                        setMargins(0, 0, margins, 0)
                    }.also {
                        controlsContainer.layoutParams = it
                    }

                    // PiP always uses the landscape layout, even when the configuration reports
                    // portrait.
                    if (isPortrait && !VideoUtil.isInPictureInPictureMode(activity)) adjustPortraitViews() else adjustLandscapeViews(gridSize)

                    // Display controls for a brief period, in landscape mode
                    if (!hasShownControlsOnce && !VideoUtil.isInPictureInPictureMode(activity)) {
                        // Until any toggle has happened, each style update shows the controls and
                        // then fades them out.
                        showControlsAndOptionallyFadeOut(true)
                    }
                }
            }
        }
        styleSheetObserver = observer
        StyleSheetProvider.getStyleSheet().observe(this, observer)
    }

    /**
     * Refreshes the title on each metadata change. Collection-info changes are ignored.
     */
    private val metadataChangedListener: OnMetadataChangedListener by lazy {
        object : OnMetadataChangedListener {
            override fun onMetadataChanged(mediaItem: MediaItem?) {
                updateHeader()
            }

            override fun onMediaCollectionInfoChanged(mediaCollectionInfo: MediaCollectionInfo?) {
            }
        }
    }
    /**
     * Built from the activity on first use, and shared by the context menu and the popup.
     */
    private val menuInflater by lazy {
        MenuInflater(activity)
    }

    /**
     * Anchored to the overflow button and filled once on first use. Later shows only refresh item
     * state.
     */
    private val popupMenu by lazy {
        PopupMenu(requireContext(), overflowButton).apply {
            playerContextMenu.onCreateOptionMenu(menu, this@VideoPlayerFragment.menuInflater)
        }
    }

    /**
     * Keeps the seek bar current on every state change. The header and preview are reset only when
     * the controller's item differs from the cached one.
     */
    private val playStateListener = OnPlayStateChangedListener {
        updateSeekBar()

        val newItem = playbackController.currentMediaItem
        // A null current item is treated as no change, so the old title and preview remain.
        if (newItem != null && newItem != mediaItem) {
            if (isTrickPlaySupported) {
                mVideoPreviewWindow?.resetVideoPreviewWindow()
            }
            updateHeader()
        }

        // Runs after the header update, so the controls reappear with the new title when the item
        // changes.
        handleUserControlsVisibilityOnPlaybackStateChange()
    }

    companion object {
        private val TAG = VideoPlayerFragment::class.java.simpleName

        /**
         * Creates the fragment with the given extras as its arguments; a null bundle leaves it
         * with no arguments.
         */
        fun newInstance(extras: Bundle?) =
                VideoPlayerFragment().apply {
                    arguments = extras
                }
    }
}

/*
 * Hosts the video surface for the now-playing stage and drives the shared video player and its
 * overlay controls around it. onCreateView configures the player to render into this fragment's
 * surface layout and registers broadcast receivers. onViewCreated and onResume wire up touch, seek
 * bar and style sheet handling, and subscribe the playback listeners. onPause, onStop and
 * onDestroy hide or release the player, and they remove what the earlier callbacks added. Tapping
 * the play area toggles the controls, which hide again after five seconds. Orientation changes
 * swap between a portrait set and a landscape set of views. When picture-in-picture is enabled, a
 * user-leave hint moves playback into PiP, where captions are turned off and every control is
 * hidden.
 */
package com.amazon.mp3.playback.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.PictureInPictureParams
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.lifecycle.LifecycleObserver
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.amazon.avod.util.playback.DurationUtils
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.dagger.DaggerSubcomponents
import com.amazon.mp3.fragment.BaseFragment
import com.amazon.mp3.playback.activity.LeavingActivityReason
import com.amazon.mp3.playback.activity.NowPlayingFragmentActivity
import com.amazon.mp3.playback.activity.NowPlayingUtil
import com.amazon.mp3.playback.usecase.AudioVideoToggleUseCase
import com.amazon.mp3.playback.util.VideoPreviewSeekBarTracker
import com.amazon.mp3.playback.video.VideoUtil
import com.amazon.mp3.playback.view.VideoPreviewWindow
import com.amazon.mp3.starlight.provider.VideoPlayerStateProvider
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.MediaPlaybackUtil
import com.amazon.mp3.util.ScreenUtil
import com.amazon.mp3.util.extensions.doOnResume
import com.amazon.mp3.util.extensions.fadeAndToggleViewVisibility
import com.amazon.mp3.util.extensions.absoluteRect
import com.amazon.mp3.util.extensions.isAvailable
import com.amazon.mp3.util.extensions.removeFromParent
import com.amazon.mp3.util.extensions.setImmersiveMode
import com.amazon.mp3.view.BauhausSeekBarWidget
import com.amazon.mp3.view.OnSwipeEventListener
import com.amazon.mp3.view.TouchEventHandler
import com.amazon.mp3.view.player.PlayerMetadataView
import com.amazon.mp3.view.stage.StageBottomButtonsView
import com.amazon.mp3.view.stage.StageBottomIconType
import com.amazon.mp3.view.stage.StageLandscapeControlsView
import com.amazon.mp3.view.stage.StageViewPresenter
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaCollectionInfo
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.OnMetadataChangedListener
import com.amazon.music.media.playback.OnPlayStateChangedListener
import com.amazon.music.media.playback.PlayStatus
import com.amazon.music.media.playback.Playback
import com.amazon.music.media.playback.PlaybackController
import com.amazon.music.media.playback.player.impl.PrimeVideoPlayer
import com.amazon.music.media.playback.util.PlayerUtil
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiPageViewEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageSubType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.music.views.library.styles.keys.LandscapeType
import com.amazon.ui.foundations.styles.ButtonSize
import com.amazon.ui.foundations.styles.ButtonStyle
import com.amazon.ui.foundations.styles.StatefulStyle
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.views.BaseButton
import com.amazon.video.sdk.player.AdditionalPlayerConfigs
import com.amazon.video.sdk.player.ContentState
import com.amazon.video.sdk.player.FeatureConfigs
import com.amazon.video.sdk.player.PlaybackState
import com.amazon.video.sdk.player.PlayerConfigData
import com.amazon.video.sdk.player.SurfaceHandlingMode

import java.util.concurrent.TimeUnit
import javax.inject.Inject

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * A fragment to show video playback view
 */
class StageVideoPlayerFragment() : BaseFragment() {
    /**
     * Whether the overlay controls are currently meant to be shown; handlePlayAreaTap reads it to
     * choose between fading in and fading out.
     */
    private var currentControllerVisibility = false

    // Member Variables
    private var hasShownControlsOnce = false
    /**
     * True between onStart and onStop, so other code can tell whether the player is on screen.
     */
    internal var isFragmentVisible = false
    /**
     * Assigned by the style sheet subscriptions before any lazy view that reads it, such as
     * controlTipView, is first touched; reading it earlier throws because it is lateinit.
     */
    private lateinit var styleSheet: StyleSheet
    /**
     * Subscription from initViewStyling, kept so it can be replaced on a later call and released
     * in onDestroy.
     */
    private var styleSheetSubscription: Subscription? = null
    /**
     * Subscription from initStyleSheet, renewed on each call so that only one layout subscription
     * is live at a time.
     */
    private var layoutStyleSheetSubscription: Subscription? = null
    /**
     * Pending auto-hide timer started by fadeInUserControls; clearUserControlsAnimation cancels
     * it.
     */
    private var viewAnimationSubscription: Subscription? = null

    /**
     * Injected in the init block, so it is set before any lifecycle callback runs; it holds the
     * stored captions preference.
     */
    @Inject
    lateinit var videoPlayerStateProvider: VideoPlayerStateProvider

    /**
     * Created by setupTrickPlay only when trick play is supported, so it stays null otherwise and
     * the preview window is never moved.
     */
    private var videoPreviewSeekBarTracker: VideoPreviewSeekBarTracker? = null
    /**
     * Subscription to the activity's leaving-activity subject, replaced on each onResume and
     * released in onDestroy.
     */
    private var leavingActivitySubscription: Subscription? = null
    /**
     * Created anew in each onStart and removed in onStop, so it must not be used before the first
     * onStart.
     */
    private lateinit var orientationEventListener: OrientationEventListener

    // Members used for video playback view
    private var shouldResumePlayback = false
    /**
     * Observer from doOnResume that re-initialises the player on a later resume; kept so the
     * dialog receiver and onDestroy can remove it.
     */
    private var resumeObserver: LifecycleObserver? = null

    // Views
    private val viewRoot by lazy {
        // Inflated with no parent on first access, which happens in onCreateView through
        // startPlayback; the same instance is returned for every later access.
        layoutInflater.inflate(R.layout.stage_video_player_fragment, null) as RelativeLayout
    }
    private val videoSurfaceView by lazy {
        // Container the player is told to render into; enterPIPMode also looks inside it for a
        // SurfaceView.
        viewRoot.findViewById<RelativeLayout>(R.id.VideoPlaybackSurfaceLayout)
    }
    private val overlayView by lazy {
        // Background overlay that fades together with the controls.
        viewRoot.findViewById<FrameLayout>(R.id.VideoBackgroundOverlay)
    }

    // Landscape views
    private val landscapeCloseButton by lazy {
        // Landscape close button; initViewStyling gives it a click listener that performs a back
        // press.
        viewRoot.findViewById<BaseButton>(R.id.LandscapeVideoHeaderClose)
    }
    private val landscapeAudioVideoToggleView by lazy {
        // Container that receives the shared audio/video toggle view in landscape.
        viewRoot.findViewById<LinearLayout>(R.id.LandscapeAudioVideoToggleView)
    }
    private val landscapePlayerMetadataView: PlayerMetadataView by lazy {
        viewRoot.findViewById<PlayerMetadataView>(R.id.LandscapeVideoMetadataView)
    }
    private val landscapePlaybackControlsAndBottomButtons by lazy {
        // Holds the landscape playback controls together with the tip and bottom buttons; the
        // lookups below search inside it rather than in viewRoot.
        viewRoot.findViewById<ConstraintLayout>(R.id.LandscapePlaybackControlsAndBottomButtons)
    }
    private val landscapePlaybackControlsView by lazy {
        landscapePlaybackControlsAndBottomButtons.findViewById<StageLandscapeControlsView>(
            R.id.LandscapePlaybackControlsView,
        )
    }
    private val landscapePlaybackProgressBar by lazy {
        // Progress bar whose margins adjustLandscapeViews sets according to the landscape type.
        landscapePlaybackControlsView.findViewById<ProgressBar>(R.id.LandscapeVideoProgress)
    }
    private val landscapeControlTipAndBottomButtons by lazy {
        landscapePlaybackControlsAndBottomButtons.findViewById<LinearLayout>(R.id.LandscapeControlTipAndBottomButtons)
    }
    private val landscapeBottomButtons by lazy {
        // Bottom button row; it receives the player state provider and the captions visibility
        // update.
        landscapeControlTipAndBottomButtons.findViewById<StageBottomButtonsView>(R.id.BottomButtons)
    }
    private val portraitCaptionsButton by lazy {
        // Portrait captions toggle; its click listener calls toggleCaptionsButton.
        viewRoot.findViewById<BaseButton>(R.id.PortraitVideoPlayerToggleCaptions)
    }
    private val landscapeCaptionsButton by lazy {
        // Landscape captions toggle found inside the bottom buttons; setupCaptions and
        // setCaptionsEnabled use it when not in portrait.
        landscapeBottomButtons.findViewById<BaseButton>(R.id.StageVideoClosedCaptionsButton)
    }
    private val closedCaptionsActiveDrawable by lazy {
        // Resolved on first access; if the context is null at that moment, the lazy value stays
        // null for the rest of this fragment's life.
        context?.let {
            AppCompatResources.getDrawable(
                it,
                R.drawable.ic_other_closedcaptionsus_active,
            )
        }
    }
    private val closedCaptionsInactiveDrawable by lazy {
        context?.let {
            AppCompatResources.getDrawable(
                it,
                R.drawable.ic_other_closedcaptionsus_inactive,
            )
        }
    }
    private val portraitExpandContractButton by lazy {
        viewRoot.findViewById<BaseButton>(R.id.PortraitVideoPlayerExpandContract)
    }
    private val portraitExpandDrawable by lazy {
        // Icon for the portrait expand/contract button; like the captions drawables, it caches
        // null if it is first read while detached.
        context?.let {
            AppCompatResources.getDrawable(
                it,
                R.drawable.ic_other_expand,
            )
        }
    }
    private val controlTipView by lazy {
        // Font styling is applied once, on first access, using the current styleSheet; later style
        // sheet emissions do not restyle this view.
        landscapeControlTipAndBottomButtons.findViewById<TextView>(R.id.ControlTip).also {
            styleSheet.getColor(
                ColorKey.COLOR_PRIMARY,
                AlphaKey.GLASS_5,
            )?.let { colorValue ->
                styleSheet.getFontStyle(FontStyleKey.LABEL)?.copy(color = colorValue, allCaps = false)
                    ?.let { fontStyle ->
                        FontUtil.applyFontStyle(it, fontStyle)
                    }
            }
        }
    }
    private val portraitSeekBar: BauhausSeekBarWidget? by lazy {
        // Seek bar owned by the parent fragment's view; it is null when there is no parent view or
        // no such id, so callers use it with null checks.
        parentFragment?.view?.findViewById(R.id.stage_seekbar)
    }
    private val landscapeSeekBar by lazy {
        // Seek bar shown in landscape; its progress updates are paused in onStop and onDestroy.
        viewRoot.findViewById<BauhausSeekBarWidget>(R.id.LandscapeSeekBar)
    }
    private val videoPreviewWindow by lazy {
        // Thumbnail and time popup shown above the seek bar while scrubbing when trick play is
        // supported.
        viewRoot.findViewById<VideoPreviewWindow>(R.id.VideoPreviewWindow)
    }

    /**
     * Translates touches on viewRoot into swipe and click callbacks, which are registered in
     * setupViews.
     */
    private val touchEventHandler: TouchEventHandler by lazy { TouchEventHandler() }

    /**
     * Trick play related
     */
    private val isTrickPlaySupported: Boolean by lazy { VideoUtil.isTrickPlaySupported() }

    // Member variables
    private var mediaItem: MediaItem? = null
    /**
     * Taken from the playback singleton when the fragment is constructed, so it is available
     * before any view exists.
     */
    private val playbackController: PlaybackController =
        Playback.getInstance().getPlaybackController(ControlSource.APP_UI)
    /**
     * Null when the configured player is not of the expected type; every use goes through a safe
     * call.
     */
    internal val videoPlayer: PrimeVideoPlayer? =
        Playback.getInstance()?.getPlaybackConfig()?.getPrimeVideoPlayer() as? PrimeVideoPlayer
    /**
     * Held in one property so that the same function object is passed to
     * addOnPlaybackStartedListener and to removeOnPlaybackStartedListener, which lets the removal
     * match.
     */
    private val onPlaybackStarted: (Unit) -> Unit by lazy {
        { _: Unit -> setupCaptions() }
    }

    /*/----------------------------------------------------------------------------------------
     *  Fields
     *---------------------------------------------------------------------------------------*/

    private val playStateListener = OnPlayStateChangedListener {
        // Runs on every play state change. The header and preview reset happen only when the
        // current item differs from the cached mediaItem, which only updateHeader assigns, and
        // only in landscape.
        updateSeekBar()

        playbackController.currentMediaItem?.let { newMediaItem ->
            if (newMediaItem != this.mediaItem) {
                if (isTrickPlaySupported) {
                    // A new item is playing, so thumbnails from the previous video are cleared.
                    videoPreviewWindow.resetVideoPreviewWindow()
                }
                updateHeader()
            }
        }

        // Keeps the controls hidden while in picture-in-picture, even after state changes.
        handleUserControlsVisibility()
    }

    private val metadataChangedListener: OnMetadataChangedListener by lazy {
        object : OnMetadataChangedListener {
            override fun onMetadataChanged(mediaItem: MediaItem?) {
                // Any metadata change refreshes the seek bar and the header; collection info
                // changes are ignored.
                updateAll()
            }

            override fun onMediaCollectionInfoChanged(mediaCollectionInfo: MediaCollectionInfo?) {
            }
        }
    }

    private val connectivityReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent,
        ) {
            // Playback is told that connectivity was lost only when the connection is not Wi-Fi
            // and the user has chosen Wi-Fi-only streaming.
            if (VideoUtil.isConnectivityOtherThanWifi(context) && VideoUtil.isVideoStreamingPreferenceWifi(context)) {
                videoPlayer?.onConnectivityLost()
            }
        }
    }

    private val homeActivityReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent,
        ) {
            // Registered for the handlePip local broadcast; it relaunches the now-playing activity
            // only while this fragment's activity is in picture-in-picture.
            if (VideoUtil.isInPictureInPictureMode(activity)) {
                VideoUtil.launchNowPlayingActivity(context)
            }
        }
    }

    private val dialogActivityReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The int extra is read, with -1 as its default, only when the intent carries extras;
            // otherwise buttonId stays null and nothing happens.
            val buttonId = intent.extras?.let {
                intent.getIntExtra("com.amazon.mp3.activity.BROADCAST_BUTTON_RUNNABLE_ID", -1)
            }
            buttonId?.let {
                // For button id 10, the pending resume observer is removed, so the player is not
                // re-initialised on the next resume.
                if (it == 10) {
                    resumeObserver?.let { lifecycle.removeObserver(it) }
                }
            }
        }
    }

    init {
        // Runs during construction, before Android calls any lifecycle method, so both @Inject
        // fields are ready by onCreateView.
        DaggerSubcomponents.getNowPlayingComponent().inject(this)
    }

    /**
     * StageViewPresenter of the parent NowPlayingFragment
     */
    private val stageViewPresenter: StageViewPresenter?
        get() = (parentFragment as? NowPlayingFragment)?.getStageViewPresenter()

    /**
     * A fresh list is built on every access, and building it forces the lazy lookups of all five
     * views.
     */
    private val landscapeViews
        get() = listOf(
            landscapeCloseButton,
            landscapeAudioVideoToggleView,
            landscapePlayerMetadataView,
            landscapePlaybackControlsAndBottomButtons,
            landscapeSeekBar,
        )

    /**
     * May contain a null seek bar, which is why togglePortraitViews filters nulls.
     */
    private val portraitViews
        get() = listOf(
            portraitCaptionsButton,
            portraitExpandContractButton,
            portraitSeekBar,
        )

    /**
     * Inflation, player setup, receiver registration and styling all happen here; onDestroy undoes
     * the receivers and the player listener.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Log.debug(TAG, "onCreateView()")

        // Must run first: initPlayer reads videoSurfaceView and viewRoot, so the layout is
        // inflated here through the lazy properties.
        startPlayback()

        // Local receivers are only registered if the activity is attached; unregistration in
        // onDestroy has the same condition.
        registerLocalBroadcastActivityReceiver(
            homeActivityReceiver,
            IntentFilter("com.amazon.mp3.library.activity.nowplaying.handlePip"),
        )
        registerLocalBroadcastActivityReceiver(
            dialogActivityReceiver,
            IntentFilter("com.amazon.mp3.library.activity.nowplaying.dialogDismiss"),
        )

        // Paired with unregisterConnectivityReceiver in onDestroy.
        registerConnectivityReceiver()

        initViewStyling()
        // Runs after inflation because it attaches the preview window to viewRoot and binds the
        // tracker to a seek bar.
        setupTrickPlay()

        return viewRoot
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupViews attaches the touch and seek bar listeners; initStyleSheet then lays out the
        // views for the current orientation and shows the controls.
        setupViews()
        initStyleSheet()
        handleUserControlsVisibility()
    }

    override fun onResume() {
        super.onResume()

        // Re-subscribing lets a tablet that changed between portrait and landscape while paused be
        // laid out again.
        initStyleSheet()

        if (AmazonApplication.getCapabilities().isPipEnabled()) {
            // The previous subscription is dropped first, so repeated resumes never leave two
            // handlers on the subject.
            leavingActivitySubscription?.unsubscribe()
            leavingActivitySubscription = (activity as? NowPlayingFragmentActivity)?.mLeavingActivitySubject?.subscribe(
                { reason ->
                    if (reason == LeavingActivityReason.USER_LEAVE_HINT) {
                        // PiP is entered only if the activity is still usable and the user has not
                        // paused; captions are switched off on the player without changing the
                        // stored preference.
                        if (activity.isAvailable() && playbackController.playStatus != PlayStatus.USER_PAUSED) {
                            enterPIPMode()
                            setCaptionsEnabled(false)
                        }
                    } else {
                        // For any other leaving reason, the player is hidden and the app's
                        // launcher task is brought to the front.
                        videoPlayer?.setPlayerVisibility(false)
                        context?.let { navigateToLauncherTask(it) }
                    }
                },
            )
        }

        // These listeners are removed in onPause, so they are active only while the fragment is
        // resumed.
        playbackController.addOnPlayStateChangedListener(playStateListener)
        playbackController.addOnMetadataChangedListener(metadataChangedListener)

        if (ScreenUtil.isLandscape()) {
            // The shared toggle view is moved into the landscape container every time the fragment
            // resumes in landscape.
            addLandscapeAudioVideoToggle()
            setImmersiveMode(true)
        } else {
            setImmersiveMode(false)
        }
    }

    override fun onPause() {
        super.onPause()

        // Records whether playback was running at pause time, judged by the player's user-paused
        // and system-paused states.
        shouldResumePlayback = !isPlayerPaused()
        // In picture-in-picture the player must stay visible, so hiding it and scheduling the
        // re-init are both skipped; onStop handles the PiP case instead.
        if (!VideoUtil.isInPictureInPictureMode(activity)) {
            videoPlayer?.setPlayerVisibility(false)
            resumeObserver = doOnResume(true) {
                initPlayerAndResumePlaybackIfNeeded()
            }
        }

        // Mirrors the registrations in onResume.
        playbackController.removeOnPlayStateChangedListener(playStateListener)
        playbackController.removeOnMetadataChangedListener(metadataChangedListener)
    }

    override fun onStart() {
        super.onStart()
        // Refreshes the landscape seek bar and header before the fragment becomes visible.
        updateAll()
        orientationEventListener = ScreenUtil.getOrientationEventListener(activity)
        orientationEventListener.enable()
        isFragmentVisible = true
        videoPlayer?.setPlayerVisibility(true)
    }

    override fun onStop() {
        super.onStop()
        // Stops the landscape seek bar's progress updates while the fragment is not visible.
        landscapeSeekBar.pauseSeekbarProgressUpdate()
        ScreenUtil.removeOrientationEventListener(orientationEventListener)
        videoPlayer?.setPlayerVisibility(false)
        // When stopped while in PiP, onPause did not schedule a re-init, so it is scheduled here
        // for the next resume.
        if (VideoUtil.isInPictureInPictureMode(activity)) {
            resumeObserver = doOnResume(true) {
                initPlayerAndResumePlaybackIfNeeded()
            }
        }
        isFragmentVisible = false
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.debug(
            TAG,
            "onDestroy() NowPlayingUtil.isVideoPlaying(): ${NowPlayingUtil.isVideoPlaying()} " +
                "videoPlayer.getContentState: ${videoPlayer?.contentState} videoPlayer.getPlaybackState: ${videoPlayer?.playbackState}",
        )
        landscapeSeekBar.pauseSeekbarProgressUpdate()
        styleSheetSubscription?.unsubscribe()
        layoutStyleSheetSubscription?.unsubscribe()
        leavingActivitySubscription?.unsubscribe()
        // The player is paused and destroyed only when video is reported as playing while the
        // player itself is not both Ready and Playing. Example: contentState Ready with
        // playbackState Playing takes the else branch, which only hides the player.
        if (NowPlayingUtil.isVideoPlaying() &&
            (
                videoPlayer?.contentState != ContentState.Ready ||
                    videoPlayer.playbackState != PlaybackState.Playing
                )
        ) {
            videoPlayer?.pause(null, null)
            videoPlayer?.destroy(true)
        } else {
            videoPlayer?.setPlayerVisibility(false)
        }
        // Uses the same function object that startPlayback registered.
        videoPlayer?.removeOnPlaybackStartedListener(onPlaybackStarted)
        unregisterLocalBroadcastActivityReceiver(homeActivityReceiver)
        unregisterLocalBroadcastActivityReceiver(dialogActivityReceiver)
        unregisterConnectivityReceiver()
        setImmersiveMode(false)
        // Drops any pending re-init so it cannot run against a destroyed fragment.
        resumeObserver?.let {
            lifecycle.removeObserver(it)
        }
        // Cancels a pending auto-hide timer so it does not fire after destruction.
        clearUserControlsAnimation()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // While in PiP the layout is left untouched; otherwise every view-dependent setup is
        // redone for the new orientation.
        if (!VideoUtil.isInPictureInPictureMode(activity)) {
            // Clearing this makes the initStyleSheet subscription fade the controls in again after
            // rotating.
            hasShownControlsOnce = false
            // Rebinds the preview tracker to the seek bar that suits the new orientation.
            setupTrickPlay()
            updateAll()
            setupViews()
            setupCaptions()
            initStyleSheet() // Style Sheet recalculates the portrait vs landscape tablet mode
            handleUserControlsVisibility()

            // Uses the new configuration rather than ScreenUtil, so the views match the
            // orientation being applied.
            when (newConfig.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> {
                    adjustLandscapeViews()
                }
                else -> {
                    adjustPortraitViews()
                }
            }
        }
    }

    private fun adjustLandscapeViews() {
        val landscapeType = context?.let {
            styleSheet.getLandscapeType(it)
        }
        // Tablet landscape uses the 48 spacer; any other type, including a null type when
        // detached, uses the 40 spacer.
        val landscapeProgressMargin = if (landscapeType == LandscapeType.TABLET_LANDSCAPE) {
            resources.getDimension(com.amazon.music.curate.R.dimen.spacer_48).toInt()
        } else {
            resources.getDimension(com.amazon.music.find.R.dimen.spacer_40).toInt()
        }
        // The same margin value is passed as both margin arguments of the progress bar.
        LayoutParamUtils.setLayoutMargins(
            landscapePlaybackProgressBar,
            landscapeProgressMargin,
            landscapeProgressMargin,
        )
        togglePortraitViews(View.GONE)
        toggleLandscapeViews(View.VISIBLE)
        // true tells the presenter to drive the landscape control view and progress bar passed
        // here instead of the portrait ones.
        stageViewPresenter?.updateVideoPlaybackControls(
            true,
            landscapePlaybackControlsView,
            landscapePlaybackProgressBar,
        )
    }

    private fun adjustPortraitViews() {
        toggleLandscapeViews(View.GONE)
        togglePortraitViews(View.VISIBLE)
        // false switches the presenter back to its portrait controls.
        stageViewPresenter?.updateVideoPlaybackControls(false)
    }

    @SuppressLint("NewApi")
    private fun enterPIPMode() {
        // Uses the player's SurfaceView for the source rectangle hint when there is one; otherwise
        // it uses the whole surface container.
        val surfaceView = videoSurfaceView.children.filterIsInstance<SurfaceView>().firstOrNull()
        val viewRect = (surfaceView ?: videoSurfaceView).absoluteRect
        val pipBuilder = PictureInPictureParams.Builder()
            .setSourceRectHint(viewRect)
            .build()
        // Does nothing if the fragment is detached from its activity.
        activity?.enterPictureInPictureMode(pipBuilder)
    }

    private fun togglePortraitViews(visibility: Int) {
        // Nulls are skipped because the portrait seek bar lives in the parent fragment and may not
        // be found.
        portraitViews.filterNotNull().forEach {
            it.visibility = visibility
        }
    }

    private fun toggleLandscapeViews(visibility: Int) {
        // Looks up all five landscape views through their lazy properties.
        landscapeViews.forEach {
            it.visibility = visibility
        }
    }

    /**
     * Needed to toggle between portrait and landscape tablet mode
     */
    private fun initStyleSheet() {
        // Replaces any earlier subscription, so emissions from repeated calls in onViewCreated,
        // onResume and onConfigurationChanged do not pile up.
        layoutStyleSheetSubscription?.unsubscribe()
        layoutStyleSheetSubscription = StyleSheetProvider.getStyleSheetObservable().subscribe { sheet ->
            styleSheet = sheet

            context?.let {
                // The control tip is made visible only in tablet landscape; this block never hides
                // it again.
                if (sheet.getLandscapeType(it) == LandscapeType.TABLET_LANDSCAPE) {
                    controlTipView.visibility = View.VISIBLE
                }
            }

            // Outside PiP, each style sheet emission lays out the views for the current
            // orientation.
            if (!VideoUtil.isInPictureInPictureMode(activity)) {
                if (ScreenUtil.isPortrait()) {
                    adjustPortraitViews()
                } else {
                    adjustLandscapeViews()
                }
                // Shows the controls with auto-hide only until they have been shown once;
                // onConfigurationChanged clears the flag to allow another fade-in.
                if (!hasShownControlsOnce) {
                    fadeInUserControls(true)
                }
            }
        }
    }

    /**
     * Initial view styling
     */
    private fun initViewStyling() {
        // Separate from the layout subscription; this one styles the individual views and attaches
        // their click listeners on each emission.
        styleSheetSubscription?.unsubscribe()
        styleSheetSubscription = StyleSheetProvider.getStyleSheetObservable().subscribe { sheet ->
            styleSheet = sheet

            landscapePlaybackControlsView.initViewStyling(styleSheet)
            landscapePlayerMetadataView.initViewStyling(styleSheet)
            // Puts the metadata view into its stage-landscape presentation right after styling it.
            landscapePlayerMetadataView.switchToStageLandscape()

            // The bottom buttons need the provider before styling so that their captions state is
            // available.
            landscapeBottomButtons.videoPlayerStateProvider = videoPlayerStateProvider
            landscapeBottomButtons.initViewStyling(styleSheet, true)

            // The caret icon is applied only when the context, the drawable and an icon builder
            // are all available; the button is sized 40 by 20 spacers with a 20-spacer icon.
            context?.let {
                AppCompatResources.getDrawable(
                    it,
                    com.amazon.music.find.R.drawable.ic_chevron_caretdown,
                )?.let { caretDrawable ->
                    styleSheet.getIconBuilder(IconSizeKey.SMALL, IconStyleKey.GLASS)?.withIcon(caretDrawable)
                        ?.withSize(
                            ButtonSize(
                                width = resources.getDimension(com.amazon.music.find.R.dimen.spacer_40),
                                height = resources.getDimension(com.amazon.music.find.R.dimen.spacer_20),
                                iconSize = resources.getDimension(com.amazon.music.find.R.dimen.spacer_20),
                            ),
                        )?.applyStyle(landscapeCloseButton)
                }
            }
            landscapeCloseButton.setOnClickListener {
                activity?.onBackPressed()
            }

            // One SMALL/PRIMARY icon builder is used for both the captions button and the expand
            // button.
            val closedCaptionsIconSize = styleSheet.getIconBuilder(IconSizeKey.SMALL, IconStyleKey.PRIMARY)
            // The captions button is styled only when both drawables and the accent style exist;
            // the accent style is used for its active state.
            closedCaptionsInactiveDrawable?.let { inactive ->
                closedCaptionsActiveDrawable?.let { active ->
                    styleSheet.getIconStyle(IconStyleKey.ACCENT)?.let { activeIconStyle ->
                        closedCaptionsIconSize?.withIcon(inactive)?.withActiveIcon(active)?.withActiveStyle(
                            activeIconStyle,
                        )?.applyStyle(portraitCaptionsButton)
                    }
                }
            }
            portraitCaptionsButton.setOnClickListener {
                toggleCaptionsButton()
            }

            // Expand versus contract
            val iconStatefulStyle: ButtonStyle? = styleSheet.getIconStyle(IconStyleKey.PRIMARY)
            // The primary stateful style is copied with focusedColor replaced, and the expand
            // button uses this modified style.
            val iconStyle: StatefulStyle? = iconStatefulStyle?.statefulStyle
            val statefulNoTintStyle = iconStyle?.copy(
                focusedColor = -1,
            )
            val buttonStyle = statefulNoTintStyle?.let { style -> iconStatefulStyle?.copy(statefulStyle = style) }

            // Without a resolved button style, the expand icon is applied with the builder's
            // default style.
            portraitExpandDrawable?.let { expandDrawable ->
                if (buttonStyle != null) {
                    closedCaptionsIconSize?.withIcon(expandDrawable)?.withStyle(buttonStyle)
                        ?.applyStyle(portraitExpandContractButton)
                } else {
                    closedCaptionsIconSize?.withIcon(expandDrawable)?.applyStyle(portraitExpandContractButton)
                }
            }
            portraitExpandContractButton.setOnClickListener {
                expandContractButtonClicked()
            }
        }
    }

    /*/----------------------------------------------------------------------------------------
     *  Private methods
     *---------------------------------------------------------------------------------------*/

    @SuppressLint("ClickableViewAccessibility")
    private fun setupViews() {
        // PiP takes priority over orientation: in PiP only the toggles and buttons are hidden, and
        // immersive mode is left unchanged.
        if (VideoUtil.isInPictureInPictureMode(activity)) {
            setupPipView()
        } else if (ScreenUtil.isLandscape()) {
            setImmersiveMode(true)
        } else {
            setImmersiveMode(false)
        }

        landscapeSeekBar.updateProgressBar()

        val captionButton = if (ScreenUtil.isPortrait()) {
            portraitCaptionsButton
        } else {
            landscapeCaptionsButton
        }
        // Syncs the active state of the captions button for the current orientation with the
        // stored preference.
        captionButton.isActive = videoPlayerStateProvider.isCaptionsEnabled

        viewRoot.setOnTouchListener(touchEventHandler.touchEventListener)
        // Vertical swipes are ignored; horizontal swipes act only when the reported value is at
        // least 120.
        touchEventHandler.setOnSwipeEventListener(object : OnSwipeEventListener {
            override fun onSwipeUp(y: Float) {
            }

            override fun onSwipeDown(y: Float) {
            }

            override fun onSwipeLeft(x: Float) {
                if (x.toInt() >= 120) {
                    // A left swipe skips to the next item.
                    skipVideo(true)
                }
            }

            override fun onSwipeRight(x: Float) {
                if (x.toInt() >= 120) {
                    // A right swipe goes to the previous item or restarts the current one.
                    skipVideo(false)
                }
            }
        })
        // Single taps on the play area toggle the controls; this is set only if a context exists.
        context?.let { touchEventHandler.setOnClickListener(it) { handlePlayAreaTap() } }

        landscapeSeekBar.setTrackTouchListener(object : BauhausSeekBarWidget.TrackTouchListener {
            override fun onStartTrackingTouch() {
                // While the user is scrubbing, the controls are shown with no auto-hide timer, and
                // any pending timer is cancelled.
                fadeInUserControls(false)
            }

            override fun onStopTrackingTouch() {
                videoPreviewWindow.hide()
                // restore user video controls visibility
                if (playbackController.playStatus == PlayStatus.RENDERING) {
                    fadeInUserControls(true)
                }
            }

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (isTrickPlaySupported) {
                    // The thumb fraction is scaled to milliseconds, with the multiplication done
                    // before the division. Example: progress 250 of max 1000 on a 200000 ms video
                    // gives 250 * 200000 / 1000 = 50000 ms.
                    val position =
                        seekBar.progress * playbackController.durationMillis / seekBar.max
                    // Asks the player for the trick-play asset at that position; the image arrives
                    // later through the TrickPlayListener set below.
                    videoPlayer?.trackPlayAssetForPosition(position)
                    updateVideoPreviewWindow(position)
                }
            }
        })
        // The portrait seek bar gets the same behaviour as the landscape one; it is skipped when
        // the parent has no such view.
        portraitSeekBar?.setTrackTouchListener(object : BauhausSeekBarWidget.TrackTouchListener {
            override fun onStartTrackingTouch() {
                fadeInUserControls(false)
            }

            override fun onStopTrackingTouch() {
                videoPreviewWindow.hide()
                // restore user video controls visibility
                if (playbackController.playStatus == PlayStatus.RENDERING) {
                    fadeInUserControls(true)
                }
            }

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (isTrickPlaySupported) {
                    val position =
                        seekBar.progress * playbackController.durationMillis / seekBar.max
                    videoPlayer?.trackPlayAssetForPosition(position)
                    updateVideoPreviewWindow(position)
                }
            }
        })

        if (isTrickPlaySupported) {
            // Each trick-play image the player delivers goes straight into the preview window.
            videoPlayer?.setTrickPlayListener(object : PrimeVideoPlayer.TrickPlayListener {
                override fun didReceiveTrickPlayImage(trickPlayImage: Drawable) {
                    videoPreviewWindow.updateImage(trickPlayImage)
                }
            })
        }
    }

    private fun setupTrickPlay() {
        if (isTrickPlaySupported) {
            // Only runs when trick play is supported; otherwise the preview window and tracker are
            // left untouched.
            videoPreviewWindow.initialize(viewRoot)
            videoPreviewWindow.visibility = View.VISIBLE
            // Tracks the portrait seek bar in portrait, falling back to the landscape bar if the
            // parent's bar is missing, and tracks the landscape bar otherwise.
            videoPreviewSeekBarTracker = VideoPreviewSeekBarTracker(
                if (ScreenUtil.isPortrait()) portraitSeekBar ?: landscapeSeekBar else landscapeSeekBar,
            )
        }
    }

    /**
     * Handle click play area triggers
     */
    private fun handlePlayAreaTap() {
        // Current visible state
        if (currentControllerVisibility) {
            // The controls are considered visible, so the tap hides them.
            fadeOutUserControls()
        } else {
            fadeInUserControls(true)
        }
    }

    /**
     * Show user controls by fading them into visibility
     */
    private fun fadeInUserControls(fadeOut: Boolean) {
        // Cancels any earlier timer before showing, so at most one auto-hide timer is pending.
        currentControllerVisibility = true
        hasShownControlsOnce = true
        clearUserControlsAnimation()
        toggleUserControls(View.VISIBLE)
        if (fadeOut) {
            // The timer fires on the main thread after 5000 ms and hides the controls, unless
            // another fade-in or clearUserControlsAnimation cancels it first.
            viewAnimationSubscription =
                Observable.timer(5000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe {
                        fadeOutUserControls()
                    }
        }
    }

    /**
     * Hide user controls by fading them out of visibility
     */
    private fun fadeOutUserControls() {
        // Flips the tracked state before hiding, so the next tap fades the controls back in.
        currentControllerVisibility = false
        toggleUserControls(View.INVISIBLE)
    }

    /**
     * List is dependent on portrait versus landscape mode
     */
    private fun toggleUserControls(visible: Int) {
        // The overlay always follows the requested visibility; the other views depend on
        // orientation.
        overlayView.fadeAndToggleViewVisibility(visible, 400)

        if (ScreenUtil.isPortrait()) {
            // In portrait, the captions button is shown only when the player has captions;
            // otherwise it is faded to invisible whatever visibility was requested.
            if (videoPlayer?.hasCaptions() == true) {
                portraitCaptionsButton.isEnabled = true
                portraitCaptionsButton.fadeAndToggleViewVisibility(visible, 400)
            } else {
                portraitCaptionsButton.fadeAndToggleViewVisibility(View.INVISIBLE, 400)
            }
            portraitExpandContractButton.fadeAndToggleViewVisibility(visible, 400)
        } else {
            // In landscape, every landscape view, including the seek bar and close button, fades
            // together.
            for (view in landscapeViews) {
                view.fadeAndToggleViewVisibility(visible, 400)
            }
        }
    }

    private fun clearUserControlsAnimation() {
        // Unsubscribes and clears the reference only when the timer is still pending.
        viewAnimationSubscription?.let {
            if (!it.isUnsubscribed) {
                it.unsubscribe()
                viewAnimationSubscription = null
            }
        }
    }

    private fun setupPipView() {
        // Hides the parts that are not wanted in the PiP window; the other landscape views are
        // made invisible by hideUserControlsForPip.
        landscapeAudioVideoToggleView.visibility = View.GONE
        landscapeControlTipAndBottomButtons.visibility = View.GONE
        portraitCaptionsButton.visibility = View.GONE
        portraitExpandContractButton.visibility = View.GONE
    }

    private fun handleUserControlsVisibility() {
        if (VideoUtil.isInPictureInPictureMode(activity)) {
            hideUserControlsForPip()
        }
    }

    private fun hideUserControlsForPip() {
        // Sets the state to hidden, without animation, to match the controls being hidden at once.
        currentControllerVisibility = false
        // hide the user controls
        overlayView.visibility = View.INVISIBLE

        toggleLandscapeViews(View.INVISIBLE)
        portraitCaptionsButton.visibility = View.INVISIBLE
        portraitExpandContractButton.visibility = View.INVISIBLE
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)

        // setupCaptions returns early while in PiP, so this restores the caption state only when
        // leaving PiP.
        setupCaptions()

        if (isInPictureInPictureMode) {
            hideUserControlsForPip()
        }
    }

    fun addLandscapeAudioVideoToggle() {
        // A view can have only one parent, so the shared toggle is detached from wherever it is
        // before being added to the landscape container; a null toggle view leaves this a no-op.
        audioVideoToggleInteractor.toggleView?.let { audioVideoToggleView ->
            audioVideoToggleView.removeFromParent()
            landscapeAudioVideoToggleView.addView(audioVideoToggleView)
        }
    }

    /**
     * Injected in the init block together with videoPlayerStateProvider.
     */
    @Inject
    lateinit var audioVideoToggleInteractor: AudioVideoToggleUseCase

    /*/----------------------------------------------------------------------------------------
     * Video playback view methods
     *---------------------------------------------------------------------------------------*/

    private fun startPlayback() {
        // The player is configured before the listener is attached, and the listener sets up
        // captions once playback starts.
        initPlayer()
        videoPlayer?.addOnPlaybackStartedListener(onPlaybackStarted)
    }

    internal fun initPlayer() {
        // requireContext throws if the fragment is not attached, so this must only run while
        // attached, as in onCreateView and on resume.
        val playerConfigData = PlayerConfigData(
            requireContext(),
            featureConfigs,
            AdditionalPlayerConfigs(true),
        )
        // Asks the player to create its surface inside videoSurfaceView, passing viewRoot's
        // current system UI visibility flags.
        val renderingConfig = PlayerUtil.createRenderingConfig(
            SurfaceHandlingMode.CREATE, videoSurfaceView, null, viewRoot.systemUiVisibility, true,
        )
        videoPlayer?.setPlayerConfig(playerConfigData, renderingConfig)
    }

    private fun initPlayerAndResumePlaybackIfNeeded() {
        // Re-applies the player config on resume, because the player was hidden or may have lost
        // its surface while paused or stopped.
        initPlayer()
        if (shouldResumePlayback) {
            shouldResumePlayback = false
        }
    }

    /**
     * Returns a new empty FeatureConfigs on each access, so every feature uses the interface's
     * default values.
     */
    private val featureConfigs: FeatureConfigs
        get() {
            return object : FeatureConfigs {}
        }

    /**
     * Setup captions for portrait versus landscape
     */
    internal fun setupCaptions() {
        // In PiP the caption buttons and caption state are left untouched.
        if (VideoUtil.isInPictureInPictureMode(activity)) {
            return
        }

        val captionsButton = if (ScreenUtil.isPortrait()) {
            portraitCaptionsButton
        } else {
            landscapeCaptionsButton
        }

        // Without captions the button is disabled and removed from the layout; with captions it is
        // shown, enabled and synced to the stored preference.
        val hasCaptions = videoPlayer?.hasCaptions() == true
        captionsButton.isEnabled = hasCaptions
        if (hasCaptions) {
            captionsButton.visibility = View.VISIBLE
            // Set the caption visibility
            videoPlayer?.showCaptions(videoPlayerStateProvider.isCaptionsEnabled && !VideoUtil.isInPictureInPictureMode(activity))
            captionsButton.isActive = videoPlayerStateProvider.isCaptionsEnabled
            // Also makes the closed-captions entry in the landscape bottom row visible.
            landscapeBottomButtons.updateButtonVisibility(StageBottomIconType.CLOSED_CAPTIONS, true)
        } else {
            captionsButton.visibility = View.GONE
        }
    }

    private fun setCaptionsEnabled(enabled: Boolean) {
        // Only the player's caption display follows enabled; the button state keeps reflecting the
        // stored preference, so entering PiP turns captions off while the button stays active.
        videoPlayer?.showCaptions(enabled)
        if (ScreenUtil.isPortrait()) {
            portraitCaptionsButton.isActive = videoPlayerStateProvider.isCaptionsEnabled
        } else {
            landscapeCaptionsButton.isActive = videoPlayerStateProvider.isCaptionsEnabled
        }
        Log.info(TAG, "CC " + if (enabled) "Enabled" else "Disabled")
    }

    private fun toggleCaptionsButton() {
        // Toggle the caption visibility
        val asin = MediaPlaybackUtil.getNowPlayingMediaItemAsin()
        // The current state is read from the player, not from the preference. Example: when the
        // player is showing captions, the metric is CAPTION_OFF and both the preference and the
        // player are set to false.
        val captionsEnabled = true == videoPlayer?.isShowingCaptions
        val metricActionType = if (captionsEnabled) ActionType.VIDEO_TOGGLE_CAPTION_OFF else ActionType.VIDEO_TOGGLE_CAPTION_ON
        // The click metric is sent only when a now-playing ASIN is available; the toggle happens
        // either way.
        asin?.let {
            VideoUtil.sendUiClickMetric(
                asin = it,
                actionType = metricActionType,
                pageType = PageType.NOW_PLAYING,
            )
        }

        // The preference is written before applying, because setCaptionsEnabled reads it to set
        // the button's active state.
        videoPlayerStateProvider.isCaptionsEnabled = !captionsEnabled
        setCaptionsEnabled(!captionsEnabled)
    }

    private fun expandContractButtonClicked() {
        val asin = MediaPlaybackUtil.getNowPlayingMediaItemAsin()
        val metricPageSubType = PageSubType.ONDEMAND_VIDEO
        // Requests the opposite orientation and records the matching metric action; the rotation
        // then goes through onConfigurationChanged.
        val metricActionType = if (ScreenUtil.isLandscape()) {
            (context as? Activity)?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            ActionType.SELECT_PORTRAIT_MODE
        } else {
            (context as? Activity)?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            ActionType.SELECT_LANDSCAPE_MODE
        }
        asin?.let {
            VideoUtil.sendUiClickMetric(
                asin = it,
                actionType = metricActionType,
                pageType = PageType.NOW_PLAYING,
                pageSubType = metricPageSubType,
            )
        }
    }

    /**
     * Changes the Video Preview Window's content and location and changes
     * its visibility to VISIBLE.
     *
     * @param currentTimeMs video position in milliseconds
     */
    fun updateVideoPreviewWindow(currentTimeMs: Long) {
        // get thumb location in screen coordinates
        val thumbLocation: Point? = videoPreviewSeekBarTracker?.getThumbScreenCoords()
        // The window is moved only when the tracker has thumb coordinates, and it is shown with
        // the new text either way.
        if (thumbLocation != null) {
            val videoPlayerOffset = IntArray(2) { 0 }
            viewRoot.getLocationOnScreen(videoPlayerOffset)
            val previewX = thumbLocation.x
            // In portrait the window is placed at viewRoot's bottom edge; in landscape it follows
            // the thumb's y.
            val previewY = if (ScreenUtil.isPortrait()) viewRoot.bottom else thumbLocation.y
            videoPreviewWindow.move(previewX, previewY)
        }

        // Formats the position with the format DurationUtils suggests for that length of time.
        val timeText: String =
            DurationUtils.format(
                currentTimeMs,
                DurationUtils.getSuggestedFormat(currentTimeMs),
                StringBuilder(),
                true,
            )
        videoPreviewWindow.updateText(timeText)
        videoPreviewWindow.show()
    }

    private fun setImmersiveMode(enabling: Boolean) {
        // Does nothing when the fragment is detached.
        activity?.setImmersiveMode(enabling)
    }

    private fun registerConnectivityReceiver() {
        // Registered in onCreateView and unregistered in onDestroy.
        registerReceiver(connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    private fun unregisterConnectivityReceiver() {
        unregisterReceiver(connectivityReceiver)
    }

    private fun registerLocalBroadcastActivityReceiver(receiver: BroadcastReceiver, intentFilter: IntentFilter) {
        activity?.let {
            // LocalBroadcastManager delivers only broadcasts sent within this app process.
            val localBroadcastManager = LocalBroadcastManager.getInstance(it)
            localBroadcastManager.registerReceiver(receiver, intentFilter)
        }
    }

    private fun unregisterLocalBroadcastActivityReceiver(receiver: BroadcastReceiver) {
        activity?.let {
            val localBroadcastManager = LocalBroadcastManager.getInstance(it)
            localBroadcastManager.unregisterReceiver(receiver)
        }
    }

    /**
     * Both updates act only in landscape.
     */
    internal fun updateAll() {
        updateSeekBar()
        updateHeader()
    }

    private fun updateSeekBar() {
        if (ScreenUtil.isLandscape()) {
            // The seek bar is refreshed only in landscape; the portrait seek bar belongs to the
            // parent fragment.
            landscapeSeekBar.updateProgressBar()
            landscapeSeekBar.updateSeekBar()
        }
    }

    private fun updateHeader() {
        if (ScreenUtil.isLandscape()) {
            // Caches the current item; playStateListener compares against it to detect a change of
            // track.
            mediaItem = playbackController.currentMediaItem
            if (mediaItem != null) {
                // Shows name and artist and clears the loading state, but only when there is a
                // current item.
                landscapePlayerMetadataView.setText(mediaItem?.name, mediaItem?.artistName, null)
                landscapePlayerMetadataView.displayLoadingView(false)
            }
        }
    }

    private fun skipVideo(next: Boolean) {
        if (next) {
            // Each direction checks whether the move is allowed first, so a swipe at either end of
            // the queue is ignored.
            if (playbackController.canSkipNext()) {
                playbackController.skipNext()
            }
        } else {
            if (playbackController.canSkipPrevious()) {
                playbackController.previousOrRestart()
            }
        }
    }

    private fun isPlayerPaused(): Boolean {
        // Both user and system pauses count as paused; shouldResumePlayback is set from the
        // inverse of this result.
        return (
            videoPlayer?.playStatus === PlayStatus.USER_PAUSED ||
                videoPlayer?.playStatus === PlayStatus.SYSTEM_PAUSED
            )
    }

    /**
     * Navigates to the application's launcher task.
     */
    private fun navigateToLauncherTask(appContext: Context) {
        // Walks the app's tasks and brings to the front the first one whose base intent has the
        // launcher category; a null task ends the walk and a task without info is skipped.
        val activityManager = appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val tasks = activityManager.appTasks

        val taskIterator = tasks.iterator()
        while (taskIterator.hasNext()) {
            val task: ActivityManager.AppTask = taskIterator.next() ?: break
            val taskInfo: ActivityManager.RecentTaskInfo = task.taskInfo ?: continue
            val intent: Intent? = taskInfo.baseIntent
            if (intent != null) {
                val categories = intent.categories
                if (categories?.contains(Intent.CATEGORY_LAUNCHER) == true) {
                    task.moveToFront()
                    break
                }
            }
        }
    }

    /**
     * Builds a now-playing stage page view event for the given ASIN, typed as on-demand video with
     * the current screen view type, and hands it to the metrics manager.
     */
    fun sendUiPageViewMetrics(isVideoOn: Boolean, asin: String) {
        val uiPageViewEvent = UiPageViewEvent.builder(
            PageType.NOW_PLAYING_STAGE.metricValue,
        )
            .withPageSubType(PageSubType.ONDEMAND_VIDEO.metricValue)
            .withDetailPageItemId(asin)
            .withDetailPageItemIdType(EntityIdType.ASIN.metricValue)
            .withViewType(ScreenUtil.getScreenViewType(context))
            .build()
        MetricsHolder.getManager().handleEvent(uiPageViewEvent)
    }

    companion object {
        /**
         * The logging tag
         */
        private val TAG = StageVideoPlayerFragment::class.java.simpleName

        /**
         * Passes the extras straight through as the fragment's arguments; a null bundle leaves the
         * fragment without arguments.
         */
        fun newInstance(extras: Bundle?): StageVideoPlayerFragment {
            val frag = StageVideoPlayerFragment()
            frag.arguments = extras
            return frag
        }
    }
}

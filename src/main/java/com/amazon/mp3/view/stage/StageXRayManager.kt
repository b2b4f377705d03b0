/*
 * Manages the X-Ray overlay for the track that is playing on the stage screen. Once the bootstrap
 * task reports a user, it builds an ExploreXrayManager. For the current ASIN it first asks that
 * manager for a pill button and then for an X-Ray view, and attaches both to the overlay buttons
 * layout. Results go out in two ways: as AVAILABLE or UNAVAILABLE through stageViewModel's
 * xRayAvailability, and as (media item, view, open full screen) triples through
 * xrayContainerSubject. Before views come back, callers must call initViewStyling and
 * setOverlayButtonContainer. The full-screen view lives in a StageSwipeablePagesFragment that is
 * found through fragmentController and has its own X-Ray mini player.
 */
package com.amazon.mp3.view.stage

import Touch.SwipeablePagesTemplateInterface.v1_0.SwipeablePagesTemplate
import Touch.WidgetsInterface.v1_0.PillNavigatorWidgetItemElement
import android.content.Context
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.activity.BootstrapSingletonTask
import com.amazon.mp3.activity.navigation.FragmentController
import com.amazon.mp3.dmsfcore.providers.DMSFEnvironmentProvider
import com.amazon.mp3.dmsfcore.providers.DMSFNavigationProvider
import com.amazon.mp3.dmsfcore.providers.DMSFStorageProvider
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.platform.providers.AuthenticationProviderImpl
import com.amazon.mp3.platform.providers.CustomerMetadataProviderImpl
import com.amazon.mp3.playback.activity.NowPlayingFragmentActivity
import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.mp3.playback.view.MiniPlayerView
import com.amazon.mp3.playback.view.MiniPlayerViewController
import com.amazon.mp3.util.CountDownTimer
import com.amazon.mp3.view.TouchEventHandler
import com.amazon.music.explore.R
import com.amazon.music.explore.fragment.StageSwipeablePagesFragment
import com.amazon.music.explore.managers.ExploreXrayManager
import com.amazon.music.explore.views.swipeablePages.StageSwipeablePagesView
import com.amazon.music.explore.views.swipeablePages.SwipeablePagesStyleSheet
import com.amazon.music.explore.widgets.views.PillNavigatorWidgetItemView
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.MediaItemId
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.BuildInfoProvider
import com.amazon.music.platform.providers.DeviceInfoProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.ui.foundations.views.BaseButton
import java.lang.ref.WeakReference
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import rx.subjects.PublishSubject

/**
 * The activity property casts fragmentActivity.get() when the object is built, so the reference
 * must hold a NowPlayingFragmentActivity at that moment. intializeXrayContainer runs right after
 * the explore manager is created. onXrayButtonClick is attached to the pill button.
 */
class StageXRayManager(
    private val context: Context,
    private val fragmentActivity: WeakReference<FragmentActivity>,
    private val fragmentController: FragmentController?,
    private val stageViewModel: StageViewModel,
    private val intializeXrayContainer: () -> Unit,
    private val onXrayButtonClick: () -> Unit
) {

    /**
     * This stays null until the bootstrap observer fires, and becomes null again in
     * clearXrayManager. A request made while it is null only sets couldNotRequestXray.
     */
    private var exploreXrayManager: ExploreXrayManager? = null
    /**
     * Set by initViewStyling. It must be set before setXrayContainer, setXrayContainerView or
     * getXrayFullScreenFragment read it, or a lateinit access error is thrown.
     */
    private lateinit var bauhausStyleSheet: SwipeablePagesStyleSheet
    /**
     * Drives the mini player inside the full-screen fragment. Each time a mini player is built,
     * the old controller is cleared and this one is replaced.
     */
    private var xrayMiniPlayerViewController: MiniPlayerViewController? = null

    private var xrayWindowInteractionListener: XrayWindowInteractionListener? = null
    /**
     * True while a fetch for the track is pending, which keeps a second call from starting another
     * one. Every outcome path of the request resets it to false, and so does clearXray.
     */
    private var isXrayCheckedForTrack = false
    /**
     * Set when a request could not start, either because there was no ASIN or no explore manager.
     * createExploreXrayManager then retries with the last recorded state.
     */
    private var couldNotRequestXray = false
    var xrayPillButton: BaseButton? = null
        private set
    var xrayContainer: StageSwipeablePagesView? = null
        private set

    private var overlayButtonsContainerLayout: StageOverlayButtonsLayout? = null
    /**
     * The interval equals the duration, so the timer does nothing until onFinish, 4000 ms after
     * start. At that point, if no container has arrived, X-Ray is marked UNAVAILABLE. The pill
     * observer cancels it, and so does clearXray.
     */
    private val xraySkillTimeoutManager =
        object : CountDownTimer(XRAY_SKILL_TIMEOUT_MS, XRAY_SKILL_TIMEOUT_MS) {
            override fun onTick(millisUntilFinished: Long) = Unit

            override fun onFinish() {
                if (xrayContainer == null) {
                    stageViewModel.stageDataModel?.xRayAvailability?.onNext(StageDataModel.State.UNAVAILABLE)
                }
            }
        }

    /**
     * Compared with fragmentController.currentFragmentName to tell whether the full-screen
     * fragment is showing.
     */
    private val XRAY_FULL_SCREEN_TAG = "StageSwipeablePagesFragment"
    /**
     * Put on the pill view so findXrayButton can find it again inside the overlay layout.
     */
    private val XRAY_BUTTON_TAG = "xrayPillButton"

    private val playbackController: ActionValidatedPlaybackController =
        PlaybackControllerProvider.getController(ControlSource.APP_UI)
    /**
     * A cleared reference or a different activity type makes this cast throw while the object is
     * being built.
     */
    internal val activity: NowPlayingFragmentActivity =
        fragmentActivity.get() as NowPlayingFragmentActivity
    val xrayContainerSubject: PublishSubject<Triple<MediaItem, View, Boolean>> = PublishSubject.create()
    /**
     * The state from the last requestXrayOverlayIfXrayAvailable call. Observers that fire later
     * read it, and clearXray resets it to HIDDEN.
     */
    private var currentXrayState: XrayState = XrayState.HIDDEN

    /**
     * Sends context-menu selections from the full-screen fragment to the mini player controller.
     * Returns false when there is no controller.
     */
    private val contextItemSelectionListener = StageSwipeablePagesFragment.ContextItemSelectionListener { menuItem ->
        return@ContextItemSelectionListener xrayMiniPlayerViewController?.onContextItemSelected(menuItem) == true
    }

    /**
     * Because of take(1), only the first user event builds the manager. clearXrayManager disposes
     * this subscription, so if no user has arrived by then, no manager is ever built.
     */
    private val xrayManagerSingletonTask = BootstrapSingletonTask.get().registerUserObserver()
        .take(1)
        .subscribe {
            // Create the xray manager once the bootstrap task reports the first user
            createExploreXrayManager()
        }

    fun isLyricsSharingEnabled(): Boolean {
        return AmazonApplication.getCapabilities().isLyricsSharingEnabled()
    }

    /**
     * Runs once per request. It records the state, then stops early and flags a retry if there is
     * no ASIN or no manager. It also stops if a check is already in flight. Otherwise it either
     * starts a fresh fetch, when there is no container yet, or reuses the container it already
     * holds.
     */
    fun requestXrayOverlayIfXrayAvailable(xrayState: XrayState) {
        val currentMediaItem = playbackController.currentMediaItem
        val mediaItemId =
            MediaItem.getMediaItemIdString(currentMediaItem, MediaItemId.Type.ASIN, null)
        currentXrayState = xrayState
        if (mediaItemId == null || exploreXrayManager == null) {
            couldNotRequestXray = true
            return
        }
        // A repeat call while a fetch is pending only changes currentXrayState, which the pending
        // view observer reads when it fires.
        if (isXrayCheckedForTrack) return
        isXrayCheckedForTrack = true

        if (xrayContainer == null) {
            xraySkillTimeoutManager.start()
            exploreXrayManager?.requestXrayButton(mediaItemId)
            // Old observers are removed first so that repeated requests don't stack observers that
            // each react to the same emission.
            exploreXrayManager?.pillButton?.removeObservers(activity)
            exploreXrayManager?.pillButton?.observe(activity) {
                // mediaItemId is captured when the request is made, but trackAsin reads the item
                // playing now. So a result that arrives after a track change is dropped and
                // treated as unavailable, and so is one during an ad or interlude. Resetting the
                // flag allows a later retry.
                if (it == null || mediaItemId != trackAsin || stageViewModel.isAdOrInterLude) {
                    stageViewModel.stageDataModel?.xRayAvailability?.onNext(StageDataModel.State.UNAVAILABLE)
                    removeXrayPillButtonIfAlreadyExists(overlayButtonsContainerLayout)
                    xraySkillTimeoutManager.cancel()
                    isXrayCheckedForTrack = false
                    return@observe
                }

                stageViewModel.stageDataModel?.xRayAvailability?.onNext(StageDataModel.State.AVAILABLE)
                xraySkillTimeoutManager.cancel()
                // The full X-Ray view is requested only after a pill button has arrived.
                exploreXrayManager?.requestXray(mediaItemId)
                exploreXrayManager?.view?.removeObservers(activity)
                exploreXrayManager?.view?.observe(activity) { view ->
                    val isStageSwipeablePagesView = view is StageSwipeablePagesView
                    // Uses the captured xrayState. For example, a PUSH_STATE request whose view
                    // returns false from shouldShowInAutoSequencing gives false, while any
                    // USER_INITIATED_STATE request gives true.
                    val shouldOpenFullScreenXray =
                        isStageSwipeablePagesView && ((view as StageSwipeablePagesView).shouldShowInAutoSequencing() || xrayState != XrayState.PUSH_STATE)
                    // it is the pill view from the outer observer. The pill is added only when the
                    // view is of the expected type.
                    if (isStageSwipeablePagesView) setXrayPillButton(it)
                    setXrayContainer(view)
                    // This checks currentXrayState, not the captured state. A clearXray or a
                    // HIDDEN request made between the fetch and the view's arrival therefore
                    // suppresses the emission.
                    if (currentXrayState != XrayState.HIDDEN) {
                        xrayContainerSubject.onNext(
                            Triple(
                                currentMediaItem,
                                view,
                                shouldOpenFullScreenXray
                            )
                        )
                    }
                    isXrayCheckedForTrack = false
                }
            }
        } else {
            // PUSH_STATE leaves the user-interaction flag as it is. For the other states the flag
            // becomes true only for USER_INITIATED_STATE and FULL_SCREEN, so HIDDEN sets it to
            // false.
            if (xrayState != XrayState.PUSH_STATE) xrayContainer?.setHasUserInteracted(xrayState == XrayState.USER_INITIATED_STATE || xrayState == XrayState.FULL_SCREEN)
            when (currentXrayState) {
                XrayState.HIDDEN -> Unit
                XrayState.PUSH_STATE -> xrayContainer?.setIsFullScreen(false)
                XrayState.USER_INITIATED_STATE -> xrayContainer?.setIsFullScreen(false)
                XrayState.FULL_SCREEN -> xrayContainer?.setIsFullScreen(true)
            }
            if (currentXrayState != XrayState.HIDDEN) {
                // A non-null local copy of the property. This branch only runs when the property
                // was non-null at the check above.
                val xrayContainer = xrayContainer as StageSwipeablePagesView
                val shouldOpenFullScreenXray =
                    xrayContainer.shouldShowInAutoSequencing() || xrayState != XrayState.PUSH_STATE
                xrayContainerSubject.onNext(
                    Triple(
                        currentMediaItem,
                        xrayContainer,
                        shouldOpenFullScreenXray
                    )
                )
            }
            isXrayCheckedForTrack = false
        }
    }

    /**
     * The pill is added only once per overlay layout. If a tagged view already exists, nothing
     * changes, including xrayPillButton. The view must be a PillNavigatorWidgetItemView or the
     * cast throws. The pill starts deselected, and onViewed is called after it is added.
     */
    private fun setXrayPillButton(view: View) {
        val existingXrayButton = findXrayButton(overlayButtonsContainerLayout)
        if (existingXrayButton != null) return

        val pillView = (view as PillNavigatorWidgetItemView)
        xrayPillButton = pillView.pillButton
        deselectXrayPillButton()
        pillView.pillButton.setOnClickListener { onXrayButtonClick() }
        overlayButtonsContainerLayout?.initViewStylingForButton(pillView.pillButton)
        pillView.tag = XRAY_BUTTON_TAG
        overlayButtonsContainerLayout?.overlayButtonsLinearLayout?.addView(view)
        pillView.onViewed()
    }

    /**
     * Values of any other type, and null, are ignored and leave the previous container in place.
     * The interaction flag comes from currentXrayState.
     */
    private fun setXrayContainer(xrayView: View?) {
        (xrayView as? StageSwipeablePagesView)?.let { view ->
            view.initStyleSheet(bauhausStyleSheet)
            view.setHasUserInteracted(currentXrayState == XrayState.USER_INITIATED_STATE || currentXrayState == XrayState.FULL_SCREEN)
            xrayContainer = view
            setInteractionListener()
        }
    }

    /**
     * The activity is passed as two arguments, and the capability and feature flags are read once
     * here. After the manager is built, intializeXrayContainer runs, and a request that failed for
     * lack of a manager is retried.
     */
    private fun createExploreXrayManager() {
        val application = AmazonApplication.getApplication().applicationContext
        exploreXrayManager = ExploreXrayManager(
            activity,
            AuthenticationProviderImpl(application),
            CustomerMetadataProviderImpl(application),
            Providers.get(DeviceInfoProvider::class.java) as DeviceInfoProvider,
            Providers.get(BuildInfoProvider::class.java) as BuildInfoProvider,
            DMSFNavigationProvider(activity),
            DMSFStorageProvider(application),
            DMSFEnvironmentProvider(application),
            activity,
            true,
            AmazonApplication.getCapabilities().isCategoryPostEnabledNonTriggering(),
            Feature.fan_polls.isEnabled(),
            AmazonApplication.getCapabilities().isLyricsSharingEnabled()
        )
        intializeXrayContainer()
        // isXrayCheckedForTrack is still false, because the failed call returned before setting
        // it. So the retry gets past that guard.
        if(couldNotRequestXray) requestXrayOverlayIfXrayAvailable(currentXrayState)
    }

    fun findXrayButton(overlayButtonsContainerLayout: StageOverlayButtonsLayout?): PillNavigatorWidgetItemView? {
        return overlayButtonsContainerLayout?.overlayButtonsLinearLayout?.findViewWithTag(
            XRAY_BUTTON_TAG
        )
    }

    /**
     * The lookup runs on the caller's thread. The removal is launched on the main dispatcher, so
     * it happens after this method returns. If there is no tagged view, the method returns at
     * once.
     */
    fun removeXrayPillButtonIfAlreadyExists(overlayButtonsContainerLayout: StageOverlayButtonsLayout?) {
        val xrayButtonView = findXrayButton(overlayButtonsContainerLayout) ?: return

        MainScope().launch {
            overlayButtonsContainerLayout?.overlayButtonsLinearLayout?.removeView(xrayButtonView)
        }
    }

    fun initViewStyling(styleSheet: StyleSheet) {
        bauhausStyleSheet = SwipeablePagesStyleSheet(context, styleSheet)
    }

    fun setOverlayButtonContainer(stageOverlayButtonsLayout: StageOverlayButtonsLayout?) {
        overlayButtonsContainerLayout = stageOverlayButtonsLayout
    }

    /**
     * Returns null when no container is held.
     */
    fun getXrayFinishEvent(): PublishSubject<Boolean>? {
        return xrayContainer?.xrayFinishEvent
    }

    /**
     * Resets the per-track state so the next request takes the fresh-fetch path. The explore
     * manager and its LiveData observers stay in place, and the pill view is not removed from the
     * layout.
     */
    fun clearXray() {
        xrayContainer?.clear()
        currentXrayState = XrayState.HIDDEN
        xraySkillTimeoutManager.cancel()
        xrayPillButton = null
        xrayContainer = null
        isXrayCheckedForTrack = false
    }

    /**
     * Full teardown. After this, requests only set couldNotRequestXray, because the manager is
     * gone and no user event will rebuild it.
     */
    fun clearXrayManager() {
        xrayContainer?.setOnClickListener(null)
        xrayContainer?.setOnTouchListener(null)
        clearXray()
        if (!xrayManagerSingletonTask.isDisposed) xrayManagerSingletonTask.dispose()
        exploreXrayManager = null
        xrayMiniPlayerViewController?.clear()
        xrayMiniPlayerViewController = null
    }

    /**
     * Read again on every access, which lets the pill observer notice that the track changed
     * during a fetch.
     */
    private val trackAsin
        get() = MediaItem.getMediaItemIdString(
            playbackController.currentMediaItem,
            MediaItemId.Type.ASIN,
            null
        )

    /**
     * Sends the held container again with the full-screen flag set to true for the given item.
     * Does nothing when there is no container.
     */
    fun setContainerForPartialOverlays(mediaItem: MediaItem) {
        val xrayContainer = xrayContainer ?: return
        xrayContainerSubject.onNext(Triple(mediaItem, xrayContainer, true))
    }

    /**
     * Throws NullPointerException when the manager is null or returns no view. Otherwise the pill
     * goes through the same one-per-layout check as fetched pills.
     */
    fun setXrayPillButtonView(pillNavigatorWidgetItemElement: PillNavigatorWidgetItemElement?) {
        val pillButtonView =
            exploreXrayManager?.createStagePillNavigatorItemView(pillNavigatorWidgetItemElement)
                ?: throw NullPointerException("null cannot be cast to non-null type android.view.View")
        setXrayPillButton(pillButtonView)
    }

    /**
     * Builds a container directly from a template and restored page and section indices, tagged
     * with the ASIN playing now. A null hasUserInteracted counts as false. With no manager, the
     * container becomes null.
     */
    fun setXrayContainerView(
        template: SwipeablePagesTemplate?,
        currentPageIndex: Int,
        currentSectionIndex: Int,
        hasUserInteracted: Boolean?
    ) {
        xrayContainer = exploreXrayManager?.createStageSwipeablePagesView(
            template,
            currentPageIndex,
            currentSectionIndex,
            hasUserInteracted == true,
            trackAsin
        )
        xrayContainer?.initStyleSheet(bauhausStyleSheet)
        setInteractionListener()
    }

    /**
     * Without lyrics sharing, the layout's progress bar is handed to the MiniPlayerView. With it,
     * the bar is hidden and the frame gets wrap-content params with a bottom margin of the 8dp
     * spacer. A new controller is attached to the view before it is returned.
     */
    private fun createXrayMiniPlayer(): LinearLayout {
        val miniPlayerLayout =
            activity.layoutInflater.inflate(R.layout.swipeable_pages_mini_player, null) as LinearLayout
        val miniPlayerFrame =
            miniPlayerLayout.findViewById<FrameLayout>(R.id.swipeable_pages_mini_player_container)
        val miniPlayerProgressBar =
            miniPlayerLayout.findViewById<ProgressBar>(R.id.swipeable_pages_mini_player_progress_bar)
        val miniPlayerView = MiniPlayerView(activity)
        if (!isLyricsSharingEnabled()) {
            miniPlayerView.setProgressBar(miniPlayerProgressBar)
        } else {
            miniPlayerProgressBar.visibility = View.GONE
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            val param8dp = context.resources.getDimensionPixelSize(com.amazon.music.find.R.dimen.spacer_8)
            layoutParams.bottomMargin = param8dp
            miniPlayerFrame.layoutParams = layoutParams
        }
        miniPlayerFrame.addView(miniPlayerView)
        miniPlayerView.setMinimizeViewVisibility(View.VISIBLE)
        initializeXrayMiniPlayerViewController(miniPlayerView)
        return miniPlayerLayout
    }

    /**
     * The previous controller is cleared before being replaced. A tap logs a dismiss metric when
     * the page type is known and then goes back. A swipe down goes back without a metric.
     */
    private fun initializeXrayMiniPlayerViewController(miniPlayerView: MiniPlayerView) {
        xrayMiniPlayerViewController?.clear()
        xrayMiniPlayerViewController = object : MiniPlayerViewController(
            activity,
            miniPlayerView,
            MiniPlayerViewController.MiniPLayerSource.XRAY
        ) {
            override fun onPlayerClicked() {
                currentPageType?.let {
                    sendUiClickMetric(
                        it,
                        "dismiss",
                        InteractionType.TAP
                    )
                }
                activity.onBackPressed()
            }

            override fun onSwipeDown() {
                activity.onBackPressed()
            }
        }
        xrayMiniPlayerViewController?.refreshPlayer()
    }

    /**
     * Does nothing when no pill is held. It also updates the accessibility description so screen
     * readers report the active state.
     */
    fun selectXrayPillButton() {
        xrayPillButton?.isActive = true
        xrayPillButton?.contentDescription =
            context.resources.getString(com.amazon.mp3.automotiveOS.R.string.active_xray_pill_description)
    }

    fun deselectXrayPillButton() {
        xrayPillButton?.isActive = false
        xrayPillButton?.contentDescription =
            context.resources.getString(com.amazon.mp3.automotiveOS.R.string.non_active_xray_pill_description)
    }

    /**
     * Returns false when fragmentController is null, because a null receiver is not equal to the
     * tag string.
     */
    fun isFullScreenXrayOpen(): Boolean {
        return fragmentController?.currentFragmentName.equals(XRAY_FULL_SCREEN_TAG)
    }

    fun removeViewFromFullScreenFragment() {
        // The cast relies on the fragment name matching the full-screen tag.
        if (isFullScreenXrayOpen()) (fragmentController?.currentFragment as StageSwipeablePagesFragment).removeStageSwipeablePagesView()
    }

    fun addViewInFullScreenFragment(view: View) {
        if (isFullScreenXrayOpen()) (fragmentController?.currentFragment as StageSwipeablePagesFragment).addStageSwipeablePagesView(
            view
        )
    }

    /**
     * If the full-screen fragment is already showing, it is returned and view is not used.
     * Otherwise a new fragment is built with its own mini player and given view, which must be a
     * StageSwipeablePagesView.
     */
    fun getXrayFullScreenFragment(view: View): StageSwipeablePagesFragment {
        val isFullScreenXrayOpen = isFullScreenXrayOpen()
        if (isFullScreenXrayOpen) return fragmentController?.currentFragment as StageSwipeablePagesFragment

        val isLyricsSharingEnabled = isLyricsSharingEnabled()
        val fragment = StageSwipeablePagesFragment(
            contextItemSelectionListener,
            isLyricsSharingEnabled,
            bauhausStyleSheet.bauhausStyleSheet,
            Feature.fan_polls.isEnabled()
        )
        if (fragment.miniPlayer == null) {
            fragment.miniPlayer = createXrayMiniPlayer()
            if (!isLyricsSharingEnabled()) {
                // Without lyrics sharing, the mini player's top margin follows the top system-bar
                // inset while its other margins are kept. The insets are then consumed. The mini
                // player's layout params must be RelativeLayout.LayoutParams.
                fragment.miniPlayer?.let { miniPlayer ->
                    ViewCompat.setOnApplyWindowInsetsListener(miniPlayer) { _, windowInsetsCompat ->
                        val inset = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars())
                        (miniPlayer.layoutParams as RelativeLayout.LayoutParams).setMargins(
                            (miniPlayer.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0,
                            inset.top,
                            (miniPlayer.layoutParams as? MarginLayoutParams)?.rightMargin ?: 0,
                            (miniPlayer.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0
                        )
                        // Setting the same params object again requests a new layout, so the new
                        // margin takes effect.
                        miniPlayer.layoutParams = miniPlayer.layoutParams
                        WindowInsetsCompat.CONSUMED
                    }
                }
            }
        }
        fragment.setSwipeablesPagesView(view as StageSwipeablePagesView)
        return fragment
    }

    /**
     * Each call makes a new TouchEventHandler. Its touch listener goes on the container, taps are
     * sent on to the window listener, and the same handler is given to the presenter for swipe
     * gestures.
     */
    private fun setInteractionListener() {
        val touchEventHandler = TouchEventHandler()
        xrayContainer?.setOnTouchListener(touchEventHandler.touchEventListener)
        touchEventHandler.setOnClickListener(context) {
            xrayWindowInteractionListener?.onXrayWindowClicked()
        }
        stageViewModel.stageViewPresenter.setupSwipeGestures(touchEventHandler)
    }

    /**
     * Does nothing when there is no container. The same holds for setHasUserInteracted below.
     */
    fun setIsXrayFullScreen(isFullScreen: Boolean) {
        xrayContainer?.setIsFullScreen(isFullScreen)
    }

    fun setHasUserInteracted(hasUserInteracted: Boolean) {
        xrayContainer?.setHasUserInteracted(hasUserInteracted)
    }

    fun setXrayWindowInteractionListener(xrayListener: XrayWindowInteractionListener?) {
        xrayWindowInteractionListener = xrayListener
    }

    /**
     * Called when a tap is detected on the X-Ray container, and only if a listener was set with
     * setXrayWindowInteractionListener.
     */
    interface XrayWindowInteractionListener {
        fun onXrayWindowClicked()
    }

    companion object {
        private val TAG = StageXRayManager::class.java.simpleName
        /**
         * Used both as the duration and the interval, so the timer finishes once, 4 seconds after
         * start.
         */
        private const val XRAY_SKILL_TIMEOUT_MS = 4000L
    }

    /**
     * HIDDEN suppresses every container emission, and FULL_SCREEN is the only state that marks the
     * container full screen. PUSH_STATE keeps the interaction flag and opens full screen only when
     * the view asks for auto sequencing.
     */
    enum class XrayState {
        PUSH_STATE,
        USER_INITIATED_STATE,
        HIDDEN,
        FULL_SCREEN,
    }
}

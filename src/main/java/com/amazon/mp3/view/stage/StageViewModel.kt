/*
 * Keeps the now-playing stage's controls in step with the playback controller and forwards user
 * taps on them to it. The hosting presenter calls onCreate to build the enabled-state manager and
 * register the playback event listener, forwards play-status and media-item changes, and calls
 * onDestroy to undo that setup. The play button goes through a small debounce: currentStatus holds
 * what is drawn, pendingStatus holds a delayed status waiting on the main Handler, and
 * isEquivalentPlayStatus decides whether a change is worth drawing. The skip handlers either act
 * on the controller or raise an upsell, and every tap is reported as a UiClickEvent for the stage
 * page.
 */
package com.amazon.mp3.view.stage

import android.os.Handler
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import com.amazon.mp3.cloudqueue.PlaybackActionCapability
import com.amazon.mp3.cloudqueue.sequencer.AdMediaItem
import com.amazon.mp3.cloudqueue.sequencer.InterludeMediaItem
import com.amazon.mp3.cloudqueue.sequencer.PlaybackActionCapabilityQueryable
import com.amazon.mp3.dialog.fragment.HawkfireAllDevicesUpsellDialogFragment
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.haptics.HapticsUtil
import com.amazon.mp3.likes.LikesServiceProxy
import com.amazon.mp3.platform.providers.DefaultDispatcherProvider
import com.amazon.mp3.platform.providers.DispatcherProvider
import com.amazon.mp3.playback.activity.NowPlayingUtil
import com.amazon.mp3.playback.playbackcontrol.ActionResult
import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.EligibilityUtil
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.mp3.util.extensions.isVideo
import com.amazon.mp3.view.player.PlayerViewEnabledStateManager
import com.amazon.mp3.voice.NowPlayingVoiceAccessProvider
import com.amazon.music.media.playback.ActionAvailability
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.OnPlaybackEventListener
import com.amazon.music.media.playback.PlayStatus
import com.amazon.music.media.playback.RepeatMode
import com.amazon.music.media.playback.ratings.LikeState
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.platform.providers.EntityEligibilitiesProvider
import com.amazon.music.voice.AlexaEntryPoint
import com.amazon.music.voice.VoiceManagerSingleton
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class StageViewModel(
    val stageViewPresenter: StageViewPresenter,
    dispatchers: DispatcherProvider = DefaultDispatcherProvider
) : LifecycleObserver {

    /**
     * Used only as the log tag in onCreate and onDestroy.
     */
    private val TAG = StageViewModel::class.java.simpleName
    /**
     * Status last drawn on the play button; null means nothing is drawn yet, so the next update is
     * applied at once.
     */
    private var currentStatus: PlayStatus? = null
    /**
     * Delayed status waiting for buttonUpdateRunnable; cleared whenever a status is actually
     * drawn.
     */
    private var pendingStatus: PlayStatus? = null
    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates this view model, and the delayed button update runs there.
     */
    private val handler: Handler = Handler()

    /**
     * The listener that act on playback events
     */
    private val playbackEventListener = OnPlaybackEventListener { code: Int, _: ControlSource ->
        // Event codes 24-26 affect the overflow menu's secondary icon
        when (code) {
            // This code picks SHUFFLE directly, while 25 and 26 recompute the icon from the
            // controller's repeat mode and shuffle flag.
            24 -> {
                stageViewPresenter.stageOverflowMenuSecondaryIconStateProvider.stageOverflowMenuSecondaryIconState = StageOverflowMenuSecondaryIconState.SHUFFLE
                stageViewPresenter.updateOverflowMenuButtonSecondaryIcon()
            }
            25 -> updateStageOverflowMenuSecondaryIcon()
            26 -> updateStageOverflowMenuSecondaryIcon()
        }
    }

    /**
     * Used so that we can call back to the controller and ask about skip-able state
     */
    private var playbackController: ActionValidatedPlaybackController = PlaybackControllerProvider.getController(
        ControlSource.APP_UI
    )

    /**
     * Cached result of the last isPrevButtonEnabled call, read by onPrevButtonClick; stays false
     * until that method has run.
     */
    private var prevButtonEnabled = false

    /**
     * Null until onCreate, so updatePlayerControls passes null to the presenter if it runs
     * earlier.
     */
    var enabledStateManager: PlayerViewEnabledStateManager? = null
        private set

    var stageDataModel: StageDataModel? =
        StageDataModel()

    var mediaItem: MediaItem? = null
        private set

    /**
     * Runs 250 ms after a delayed status is scheduled and draws it only if no newer update has
     * cleared pendingStatus in the meantime.
     */
    private val buttonUpdateRunnable = Runnable {
        if (pendingStatus != null) {
            updatePlaybackButton(pendingStatus!!)
        }
    }

    /**
     * Assigned only by initializeAlexa, which must run before onAlexaButtonClick or onDestroy, or
     * the lateinit read throws.
     */
    lateinit var voiceAccessProvider: NowPlayingVoiceAccessProvider

    private val coroutineScope: CoroutineScope = CoroutineScope(dispatchers.io)

    companion object {
        private var artistImageMap = HashMap<String, String>()
    }

    fun onPlayStatusChanged() {
        updatePlaybackButton()
        updatePlayerControls()
    }

    fun onMediaItemChanged() {
        // After onDestroy the data model is null and this reset does nothing.
        stageDataModel?.reset()
        // The overlay state is kept as it is while a video is playing.
        if (!NowPlayingUtil.isVideoPlaying()) {
            resetOverlayState()
        }
        enabledStateManager?.updateConfigForMediaItem(playbackController.currentMediaItem)
        stageViewPresenter.refreshBottomButtons()
        stageViewPresenter.updateOverflowMenuButtonSecondaryIcon()
        updateLikeButton()
        refreshBottomButtonsVisibility()
    }

    fun onCreate() {
        Log.debug(TAG, "onCreate()")
        // Controls start enabled; later calls to updateConfigForMediaItem adjust them per media
        // item.
        enabledStateManager = PlayerViewEnabledStateManager(playbackController).apply {
            controlsAreEnabled = true
        }
        playbackController.addOnPlaybackEventListener(playbackEventListener)

        stageViewPresenter.updateOverflowMenuButtonSecondaryIcon()
    }

    fun onDestroy() {
        Log.debug(TAG, "onDestroy()")
        // Undoes the registration made in onCreate so the listener stops receiving events after
        // destroy.
        playbackController.removeOnPlaybackEventListener(playbackEventListener)

        coroutineScope.cancel()
        voiceAccessProvider.onDestroy()
        stageDataModel = null
    }

    /**
     * Priority is repeat-one, then repeat-all, then shuffle, then none; for example, a shuffled
     * queue with repeat-all shows REPEAT_ALL.
     */
    fun updateStageOverflowMenuSecondaryIcon() {
        if (playbackController.repeatMode == RepeatMode.REPEAT_ONE) {
            stageViewPresenter.stageOverflowMenuSecondaryIconStateProvider.stageOverflowMenuSecondaryIconState = StageOverflowMenuSecondaryIconState.REPEAT_ONE
        } else if (playbackController.repeatMode == RepeatMode.REPEAT_ALL) {
            stageViewPresenter.stageOverflowMenuSecondaryIconStateProvider.stageOverflowMenuSecondaryIconState = StageOverflowMenuSecondaryIconState.REPEAT_ALL
        } else if (playbackController.isShuffled) {
            stageViewPresenter.stageOverflowMenuSecondaryIconStateProvider.stageOverflowMenuSecondaryIconState = StageOverflowMenuSecondaryIconState.SHUFFLE
        } else {
            stageViewPresenter.stageOverflowMenuSecondaryIconStateProvider.stageOverflowMenuSecondaryIconState = StageOverflowMenuSecondaryIconState.NONE
        }
        stageViewPresenter.updateOverflowMenuButtonSecondaryIcon()
    }

    fun onPlayPauseButtonClick() {
        HapticsUtil.hapticFeedbackOnPlayback()
        playbackController.togglePlaying()
        // The status is read after the toggle, so a pause-to-play tap is logged as PLAY.
        sendUiClickEvent(
            if (playbackController.getPlayStatus().willPlay()) {
                ActionType.PLAY
            } else {
                ActionType.PAUSE
            }
        )
    }

    fun onNextButtonClick(interactionType: InteractionType = InteractionType.TAP) {
        sendUiClickEvent(ActionType.SKIP_NEXT, interactionType)
        // The click event is sent before the skip, so it is logged even when the skip is refused.
        val result = playbackController.skipNextForResult()
        stageViewPresenter.onNextClickedSubject.onNext(true) // User clicked on next button
        // A refused skip raises the skip-limit upsell unless the subscription is Hawkfire
        // all-devices, in which case nothing more happens.
        if (result != ActionResult.OK &&
            !UserSubscriptionUtil.getUserSubscription().isHawkfireAllDevices()
        ) {
            displayBlockingUpsell(UpsellReason.TRACK_SKIP_LIMIT)
        }
    }

    fun onPrevButtonClick(interactionType: InteractionType = InteractionType.TAP) {
        sendUiClickEvent(ActionType.SKIP_PREVIOUS, interactionType)

        // Previous is only performed when the current item's capability allows it (status 0)
        val prevActionCapability = getActionCapability(
            "PREVIOUS"
        )
        // Items that do not answer capability queries return null and are treated as allowed; a
        // disabled button or a non-zero status leads to the upsell path.
        if (prevButtonEnabled &&
            (prevActionCapability == null || prevActionCapability.actionStatus == 0)
        ) {
            playbackController.previousOrRestart()
        } else if (!UserSubscriptionUtil.getUserSubscription().isHawkfireAllDevices()) {
            displayBlockingUpsell(UpsellReason.TRACK_PREVIOUS)
        }
    }

    private fun updatePlayerControls() {
        enabledStateManager?.updateConfigForMediaItem(playbackController.currentMediaItem)
        stageViewPresenter.updatePlayerControls(enabledStateManager)
    }

    /**
     * Draws the status and makes it current; a delayed status shows the loading image instead of
     * play or pause.
     */
    private fun updatePlaybackButton(status: PlayStatus) {
        currentStatus = status
        pendingStatus = null
        if (status.isDelayed) {
            stageViewPresenter.setLoadingImage()
        } else {
            stageViewPresenter.setPlayButtonImage(status.willPlay())
        }
    }

    /**
     * When the new status differs, a delayed one such as buffering is drawn as RENDERING first,
     * and the real status follows 250 ms later unless a later call matches currentStatus or draws
     * another status first; a status that is not delayed is drawn at once.
     */
    fun updatePlaybackButton() {
        val playStatus = playbackController.getPlayStatus()
        val transitioningStatus = if (playStatus.isDelayed) PlayStatus.RENDERING else playStatus

        // normalize the status since we don't care about the differences we're going to map
        // so we use just pause or play
        if (isEquivalentPlayStatus(currentStatus, playStatus)) {
            // cancel any pending changes
            pendingStatus = null
            handler.removeCallbacks(buttonUpdateRunnable)
        } else if (!isEquivalentPlayStatus(pendingStatus, playStatus)) {
            // remember the new status
            if (currentStatus == null || playStatus == transitioningStatus) {
                handler.removeCallbacks(buttonUpdateRunnable)
                updatePlaybackButton(playStatus)
            } else {
                if (!isEquivalentPlayStatus(currentStatus, transitioningStatus)) {
                    updatePlaybackButton(transitioningStatus)
                }
                pendingStatus = playStatus

                // schedule the pending update, replacing any earlier one
                handler.removeCallbacks(buttonUpdateRunnable)
                handler.postDelayed(buttonUpdateRunnable, 250)
            }
        }
    }

    /**
     * Example: the gate is on, the eligibilities provider returns false, the user is
     * Nightwing-only, and the item is not BOP, so the result is false. Eligibilities override the
     * feature gate completely, interludes turn the button on only outside Nightwing-only and Sonic
     * Rush, and BOP items turn it on for every subscription.
     */
    fun isPrevButtonEnabled(entityEligibilitiesProvider: EntityEligibilitiesProvider?): Boolean {
        var previousControlsAreEnabled = false
        val mediaItem = playbackController.currentMediaItem

        // Previous button is enabled by the feature gate
        if (Feature.prev_button_enabled.isEnabled()) {
            previousControlsAreEnabled = true
        }

        // entity eligibilities, when present, decide instead
        if (entityEligibilitiesProvider != null) {
            previousControlsAreEnabled = EligibilityUtil().getPrevButtonEnabled(entityEligibilitiesProvider)
        }

        // for subscriptions other than Nightwing-only and Sonic Rush
        if (!UserSubscriptionUtil.getUserSubscription().isNightwingOnly() && !UserSubscriptionUtil.getUserSubscription().isSonicRush()) {
            // previous is also allowed while listening to an interlude
            if (previousControlsAreEnabled || mediaItem?.isInterlude == true) {
                previousControlsAreEnabled = true
            } else {
                previousControlsAreEnabled = false
            }
        }

        //enable previous if user is listening to track from BOP in all subscription types
        if (previousControlsAreEnabled || mediaItem?.isBOP == true) {
            previousControlsAreEnabled = true
        } else {
            previousControlsAreEnabled = false
        }

        // Cached so onPrevButtonClick uses the same decision that drew the button.
        prevButtonEnabled = previousControlsAreEnabled
        return previousControlsAreEnabled
    }

    /**
     * Only the skip-limit availability value disables next; any other availability value leaves it
     * enabled.
     */
    val isNextButtonEnabled: Boolean
        get() = playbackController.skipNextAvailability != ActionAvailability.UNAVAILABLE_SKIP_LIMIT

    /**
     * Clearing both fields makes currentStatus null, so the next update draws the controller's
     * status immediately and cancels any scheduled runnable.
     */
    fun resetAndUpdatePlaybackState() {
        currentStatus = null
        pendingStatus = null
        updatePlaybackButton()
    }

    /**
     * return true if status are equivalent
     *
     * @param status1 the first status
     * @param status2 the second status
     * @return true if equivalent
     */
    private fun isEquivalentPlayStatus(status1: PlayStatus?, status2: PlayStatus?): Boolean {
        // With a null on either side, only two nulls count as equivalent; otherwise statuses match
        // when both willPlay and isDelayed agree, so two distinct paused states compare equal.
        if (status1 == null || status2 == null || status1 == status2) {
            return status1 == status2
        } else {
            return status1.willPlay() == status2.willPlay() && status1.isDelayed == status2.isDelayed
        }
    }

    fun sendUiClickEvent(
        actionType: ActionType?,
        interactionType: InteractionType = InteractionType.TAP
    ) {
        val isVideo = NowPlayingUtil.isVideoPlaying()
        // Entity type follows whether a video is currently playing, not the item the tap acted on.
        val entityType = if (isVideo) EntityType.VIDEO else EntityType.TRACK
        val uiClickEvent: UiClickEvent = UiClickEvent.builder(actionType)
            .withInteractionType(interactionType)
            .withPageType(PageType.NOW_PLAYING_STAGE)
            .withEventTime(System.currentTimeMillis())
            .withEntityType(entityType)
            .build()
        MetricsHolder.getManager().handleEvent(uiClickEvent)
    }

    /**
     * The action name is passed through as given; any item that is not
     * PlaybackActionCapabilityQueryable yields null.
     */
    private fun getActionCapability(action: String): PlaybackActionCapability? {
        val mediaItem = playbackController.getController().currentMediaItem
        return if (mediaItem is PlaybackActionCapabilityQueryable) {
            (mediaItem as PlaybackActionCapabilityQueryable).getPlaybackActionCapability(
                action
            )
        } else {
            null
        }
    }

    /**
     * Home-only users get the all-devices dialog instead of the blocking upsell, and
     * presenter.context must be a FragmentActivity for that cast to succeed.
     */
    private fun displayBlockingUpsell(upsellReason: UpsellReason) {
        if (UserSubscriptionUtil.getUserSubscription().isHomeOnly) {
            stageViewPresenter.showDialog(
                stageViewPresenter.context as FragmentActivity,
                HawkfireAllDevicesUpsellDialogFragment()
            )
            return
        }

        val mediaItem = playbackController.getController().currentMediaItem

        // With no current media item there is no ASIN to use, so no upsell is shown.
        if (mediaItem != null) {
            val asin = UpsellUtil.getAsinFromMediaItem(mediaItem)
            UpsellUtil.raiseBlockingUpsell(
                stageViewPresenter.context,
                asin, upsellReason
            )
        }
    }

    private fun refreshBottomButtonsVisibility() {
        stageViewPresenter.refreshBottomButtonsVisibility()
    }

    fun updateLikeButton() {
        if (playbackController == null) {
            stageViewPresenter.showLikeButton(false)
            return
        }

        val mediaItem = playbackController.currentMediaItem
        // Items without the likes feature hide the button and skip the like-state and connectivity
        // checks.
        if (!LikesServiceProxy.shouldShowLikesFeature(mediaItem)) {
            stageViewPresenter.showLikeButton(false)
            return
        }

        val isLiked = mediaItem.likeState == LikeState.LIKE
        val hasNetwork = ConnectivityUtil.hasAnyInternetConnection()
        stageViewPresenter.setLikeButtonState(isLiked)
        stageViewPresenter.showLikeButton(true)
        // Without a network connection the button is still shown with its like state but is
        // disabled.
        stageViewPresenter.setLikeButtonEnabledState(hasNetwork)
    }

    private fun resetOverlayState() {
        stageViewPresenter.resetOverlayState()
    }

    fun initializeAlexa() {
        // The presenter's context must be a FragmentActivity for this cast.
        voiceAccessProvider = NowPlayingVoiceAccessProvider(stageViewPresenter.context as FragmentActivity)
        voiceAccessProvider.initAlexa()
    }

    fun onAlexaButtonClick() {
        // Taps are ignored until the voice manager singleton reports that it is initialized.
        if (!VoiceManagerSingleton.isInitialized()) {
            return
        }
        // A null current item counts as audio and uses the audio entry point.
        voiceAccessProvider
            .onAlexaClicked(
                if (playbackController.currentMediaItem?.let { it.isVideo() } == true)
                    AlexaEntryPoint.NOW_PLAYING_VIDEO
                else
                    AlexaEntryPoint.NOW_PLAYING_AUDIO
            )
    }

    /***
     * Determines whether the current media item is an ad or interlude
     *
     * @return Boolean value indicating whether the current media item is an ad or interlude. Returns false if there is no current media item.
     */
    val isAdOrInterLude: Boolean
        get() {
            // With no current item this returns false instead of failing.
            val mediaItem = playbackController.currentMediaItem ?: return false
            return mediaItem is AdMediaItem || mediaItem is InterludeMediaItem
        }
}

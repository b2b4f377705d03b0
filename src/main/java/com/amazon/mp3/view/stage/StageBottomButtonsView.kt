/*
 * Builds and maintains the row of icon buttons under the Now Playing stage, picking the set from
 * the media type, the screen orientation and a force flag. initViewStyling must run first: it
 * stores the style sheet and the builders that every button factory reads, clears the container,
 * and adds each button through addButton or addCompositeOverflowButton. It then registers a
 * queue-refresh broadcast receiver and schedules the enhanced playback tooltip. Buttons are found
 * again later by the fixed view ids from getResIdForButtonType, which updateButtonVisibility and
 * updateOverflowMenuSecondaryIconTo rely on. playQueueButton is shared by addButton, the receiver
 * and the tooltip, and unregisterListeners releases the casting helper and the receiver.
 */
package com.amazon.mp3.view.stage

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.brush.BauhausTooltipExperience
import com.amazon.mp3.casting.CastingBaseButton
import com.amazon.mp3.casting.CastingButtonHelper
import com.amazon.mp3.casting.CastingUtil
import com.amazon.mp3.cloudqueue.sequencer.CloudQueueSequencer
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper
import com.amazon.mp3.playback.activity.NowPlayingFragmentActivity
import com.amazon.mp3.playback.activity.NowPlayingUtil
import com.amazon.mp3.playback.fragment.NowPlayingFragment
import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.mp3.playback.video.VideoUtil
import com.amazon.mp3.playback.view.PlayQueueButton
import com.amazon.mp3.starlight.provider.VideoPlayerStateProvider
import com.amazon.mp3.util.ChildUserUtil
import com.amazon.mp3.util.MediaPlaybackUtil
import com.amazon.mp3.util.ScreenUtil
import com.amazon.mp3.util.extensions.runOnUiThread
import com.amazon.mp3.view.CompositeOverflowButton
import com.amazon.mp3.view.lyrics.sharing.utils.LyricSharingConfigProvider
import com.amazon.mp3.view.player.EnabledViewState
import com.amazon.mp3.view.player.PlayerViewAction
import com.amazon.mp3.view.player.PlayerViewEnabledStateManager
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaCollectionType
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.MediaItemId
import com.amazon.music.media.playback.Playback
import com.amazon.music.media.playback.RepeatMode
import com.amazon.music.media.playback.player.impl.PrimeVideoPlayer
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageSubType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.music.views.library.styles.keys.LandscapeType
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.views.ToolTipDialog
import com.amazon.ui.foundations.styles.BadgeQuadrant
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.views.BaseButton
import com.amazon.ui.foundations.views.BaseButton.StyleBuilder

import io.reactivex.rxjava3.subjects.PublishSubject

import java.lang.ref.WeakReference

import kotlin.jvm.JvmOverloads

/**
 * View container that holds the icons visible in the Stage, such as Share, Playqueue, Alexa, etc
 */
class StageBottomButtonsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Source of the current media item, repeat mode and shuffle state read throughout this view;
     * it also backs enabledStateManager.
     */
    private val playbackController: ActionValidatedPlaybackController =
        PlaybackControllerProvider.getController(ControlSource.APP_UI)
    /**
     * Decides the shown or gone state of the play queue and Alexa buttons; initViewStyling enables
     * it and refreshes it for the current item before any button is added.
     */
    private val enabledStateManager = PlayerViewEnabledStateManager(playbackController)
    /**
     * The play queue button currently in the container, or null when none was added or its state
     * was not ENABLED; the receiver and the tooltip do nothing while it is null.
     */
    private var playQueueButton: PlayQueueButton? = null
    /**
     * Builder for plain buttons such as share and Alexa: the tiny builder on small screens, the
     * small one otherwise. All builders stay null until initViewStyling.
     */
    private var iconButtonBuilder: StyleBuilder? = null
    private var tinyIconButtonBuilder: StyleBuilder? = null
    private var smallIconButtonBuilder: StyleBuilder? = null
    /**
     * Same size as iconButtonBuilder but with MINI spacer padding on the left and right, used only
     * to style the play queue button.
     */
    private var playQueueIconButtonBuilder: StyleBuilder? = null
    /**
     * Builder for the landscape video buttons: the small builder on tablet landscape, the tiny
     * builder otherwise.
     */
    private var landscapeIconButtonBuilder: StyleBuilder? = null
    /**
     * Every button factory reads this, so calling any of them before initViewStyling throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var styleSheet: StyleSheet

    /**
     * Resolved on first use, after init has inflated the layout that holds this container.
     */
    private val actionIconContainer: LinearLayout by lazy {
        findViewById<LinearLayout>(com.amazon.music.find.R.id.action_icon_container)
    }
    /**
     * Each drawable is loaded once on first use. When one is null, the matching factory returns
     * null or skips styling, and nothing is added for that icon.
     */
    private val playQueueDrawable: Drawable? by lazy {
        AppCompatResources.getDrawable(context, com.amazon.music.find.R.drawable.ic_playback_playqueue)
    }
    private val shareDrawable: Drawable? by lazy {
        AppCompatResources.getDrawable(context, com.amazon.music.find.R.drawable.ic_action_share)
    }
    private val alexaDrawable: Drawable? by lazy {
        AppCompatResources.getDrawable(context, com.amazon.music.curate.R.drawable.ic_alexa_bauhaus)
    }
    private val closedCaptionsActiveDrawable: Drawable? by lazy {
        AppCompatResources.getDrawable(context, R.drawable.ic_other_closedcaptionsus_active)
    }
    private val closedCaptionsInactiveDrawable: Drawable? by lazy {
        AppCompatResources.getDrawable(context, R.drawable.ic_other_closedcaptionsus_inactive)
    }
    private val portraitExpandDrawable: Drawable? by lazy {
        AppCompatResources.getDrawable(context, R.drawable.ic_other_expand)
    }
    private val landscapeContractDrawable: Drawable? by lazy {
        AppCompatResources.getDrawable(context, R.drawable.ic_other_contract)
    }
    /**
     * Passed to every share call so the share flow can open the lyrics card selection; stays null
     * until its setter is called.
     */
    private var openLyricsCardSelectionFragmentSubject: PublishSubject<Int>? = null
    /**
     * Exposed as a plain field to Java callers; setBlurAlbumArt writes the same field, and
     * shareButtonClicked hands it to the share flow.
     */
    @JvmField
    var blurAlbumArt: Bitmap? = null
    /**
     * Needed to observe lyric sharability. While it is null, a share click skips that check and
     * shares without lyrics.
     */
    private var lifecycleOwner: LifecycleOwner? = null

    private val lyricSharingConfigProvider: LyricSharingConfigProvider by lazy { LyricSharingConfigProvider() }

    /**
     * Replaced each time a casting button is built; unregisterListeners releases the latest one.
     */
    private var castingButtonHelper: CastingButtonHelper? = null
    private var enhancedPlaybackTooltip: BauhausTooltipExperience? = null

    /**
     * List order is the left-to-right order in the container. OVERFLOW is routed to
     * addCompositeOverflowButton rather than addButton.
     */
    private val audioButtons: List<StageBottomIconType> = listOf(
            StageBottomIconType.SHARE,
            StageBottomIconType.CASTING,
            StageBottomIconType.PLAY_QUEUE,
            StageBottomIconType.OVERFLOW,
    )

    /**
     * Portrait video uses the audio set minus casting.
     */
    private val portraitVideoButtons: List<StageBottomIconType> = listOf(
            StageBottomIconType.SHARE,
            StageBottomIconType.PLAY_QUEUE,
            StageBottomIconType.OVERFLOW,
        )

    /**
     * Landscape video shows only captions and expand/contract, with no overflow button.
     */
    private val landscapeVideoButtons: List<StageBottomIconType> = listOf(
            StageBottomIconType.CLOSED_CAPTIONS,
            StageBottomIconType.EXPAND_CONTRACT,
        )

    /**
     * Shared caption state: read to set the captions button's active look, and written when the
     * user toggles captions.
     */
    var videoPlayerStateProvider: VideoPlayerStateProvider? = null

    /**
     * Holds the secondary icon shown on the overflow button; validate rewrites it to match the
     * controller's repeat and shuffle state.
     */
    var stageOverflowMenuSecondaryIconStateProvider: StageOverflowMenuSecondaryIconStateProvider? = null

    /**
     * Resolved once on first use. It is null when the playback instance, its config or its video
     * player is missing, or when the player is not a PrimeVideoPlayer.
     */
    private val videoPlayer by lazy { Playback.getInstance()?.playbackConfig?.primeVideoPlayer as? PrimeVideoPlayer }

    /**
     * When true, the landscape video set is used whatever is playing, and the expand/contract
     * button shows the contract icon.
     */
    private var forceLandscapeVideoButtons = false

    init {
        // Inflates the layout into this view, which supplies action_icon_container.
        inflate(context, R.layout.stage_bottom_icons_layout, this)
    }

    private fun isLyricsSharingEnabled() = AmazonApplication.getCapabilities().isLyricsSharingEnabled

    private fun isVideoTrack(): Boolean {
        return NowPlayingUtil.isVideoPlaying()
    }

    /**
     * Entry point that must run before any other button method. Calling it again rebuilds the row
     * from an empty container, using the current track type and orientation.
     */
    fun initViewStyling(styleSheet: StyleSheet, forceLandscapeVideoButtons: Boolean = false) {
        this.styleSheet = styleSheet
        this.forceLandscapeVideoButtons = forceLandscapeVideoButtons

        tinyIconButtonBuilder = styleSheet.getIconBuilder(IconSizeKey.TINY, IconStyleKey.GLASS)
        smallIconButtonBuilder = styleSheet.getIconBuilder(IconSizeKey.SMALL, IconStyleKey.GLASS)
        iconButtonBuilder = if (NowPlayingUtil.isSmallScreen(context)) {
            tinyIconButtonBuilder
        } else {
            smallIconButtonBuilder
        }
        // The padded size is applied to a copy() of the base builder. If getIconSize returns null,
        // the unpadded tiny or small builder is used as is.
        playQueueIconButtonBuilder = if (NowPlayingUtil.isSmallScreen(context)) {
            val spacer = styleSheet.getSpacerInPixels(SpacerKey.MINI)
            val size = styleSheet.getIconSize(IconSizeKey.TINY)?.copy(
                iconPaddingLeft = spacer,
                iconPaddingRight = spacer
            )
            if (size != null) tinyIconButtonBuilder?.copy()?.withSize(size) else tinyIconButtonBuilder
        } else {
            val spacer = styleSheet.getSpacerInPixels(SpacerKey.MINI)
            val size = styleSheet.getIconSize(IconSizeKey.SMALL)?.copy(
                iconPaddingLeft = spacer,
                iconPaddingRight = spacer
            )
            if (size != null) smallIconButtonBuilder?.copy()?.withSize(size) else smallIconButtonBuilder
        }
        landscapeIconButtonBuilder = if (styleSheet.getLandscapeType(context) == LandscapeType.TABLET_LANDSCAPE) {
            smallIconButtonBuilder
        } else {
            tinyIconButtonBuilder
        }

        // Remove all views from our container before adding our buttons so they don't accumulate.
        actionIconContainer.removeAllViews()
        // Clears the stale reference to a removed button; addButton sets it again only if a play
        // queue button is added as ENABLED.
        playQueueButton = null

        // Priority order: the force flag, then a playing video by orientation, then audio. For
        // example, a video in landscape with the flag false gives CLOSED_CAPTIONS then
        // EXPAND_CONTRACT.
        val iconButtons = if (forceLandscapeVideoButtons) {
            landscapeVideoButtons
        } else if (isVideoTrack()) {
            if (ScreenUtil.isPortrait()) portraitVideoButtons else landscapeVideoButtons
        } else {
            audioButtons
        }

        // Must come before the loop, because addButton asks this manager for the PLAY_QUEUE and
        // ALEXA states of the current item.
        enabledStateManager.controlsAreEnabled = true
        enabledStateManager.updateConfigForMediaItem(playbackController.currentMediaItem)

        iconButtons.forEach { iconType ->
            if(iconType == StageBottomIconType.OVERFLOW) {
                addCompositeOverflowButton()
            } else {
                addButton(iconType, styleSheet)
            }
        }

        // Listen for play queue refresh broadcasts so the PlayQueueButton icon can reflect
        // whether the queue contains enhanced tracks.
        val intentFilter = IntentFilter("com.amazon.mp3.playback.video.actionRefreshNowPlayingQueueScreen")
        // Each refresh broadcast restyles the current play queue button, so the enhanced-tracks
        // badge follows queue changes.
        context.registerReceiver(queueChangedBroadcastReceiver, intentFilter)

        // Delayed 200 ms and run after the buttons are added, since the tooltip needs
        // playQueueButton to anchor to.
        context.runOnUiThread (200L) {
            showEnhancedPlaybackTooltip()
        }
    }

    /**
     * Adds the overflow button with a spacer_32 left gap when other icons precede it, and sets its
     * secondary icon from the provider if one is set.
     */
    private fun addCompositeOverflowButton() {
        val compositeOverflowButton = CompositeOverflowButton(context).apply {
            id = getResIdForButtonType(StageBottomIconType.OVERFLOW)
            initViewStyling(styleSheet)
            primaryButton.apply {
                id = R.id.MoreOptions
                // The primary button copies this container's own enabled flag.
                isEnabled = this@StageBottomButtonsView.isEnabled
            }
        }
        if (actionIconContainer.childCount != 0) {
            setMargins(compositeOverflowButton, marginLeftId = resources.getDimension(com.amazon.music.find.R.dimen.spacer_32).toInt())
        }
        actionIconContainer.addView(compositeOverflowButton)

        // A click reaches the stage overflow menu only when the context is a
        // NowPlayingFragmentActivity showing a NowPlayingFragment; otherwise it does nothing.
        compositeOverflowButton.primaryButton.setOnClickListener {
            ((context as? NowPlayingFragmentActivity)?.currentFragment as? NowPlayingFragment)?.onStageOverflowMenuButtonClicked()
        }

        // Make sure we initialize our StageOverflowMenuSecondaryIconState.
        stageOverflowMenuSecondaryIconStateProvider?.stageOverflowMenuSecondaryIconState?.let { state ->
            compositeOverflowButton.updateSecondaryIconTo(state)
        }
    }

    /**
     *  Adds the button for the given icon type to the action icon container.
     **/
    @JvmOverloads
    fun addButton(
        iconTypeStage: StageBottomIconType,
        styleSheet: StyleSheet,
        isEnabled: Boolean = true,
        canClickWhenDisabled: Boolean = false,
        onClickListener: OnClickListener? = null
    ) {
        // Builds the button, or null for a type with no branch here (OVERFLOW) or when a factory
        // lacks its drawable or builder. PLAY_QUEUE is stored right away and cleared below if it
        // is not ENABLED.
        val stageButton = when (iconTypeStage) {
            StageBottomIconType.PLAY_QUEUE -> {
                getPlayQueueButton(playQueueDrawable).apply {
                    playQueueButton = this
                }
            }
            StageBottomIconType.CASTING -> getCastingButton()
            StageBottomIconType.SHARE -> getShareButton()
            StageBottomIconType.ALEXA -> getButtonWithDrawable(alexaDrawable)?.apply {
                id = getResIdForButtonType(iconTypeStage)
            }
            StageBottomIconType.CLOSED_CAPTIONS -> getLandscapeClosedCaptionsButton()
            StageBottomIconType.EXPAND_CONTRACT -> getLandscapeExpandContractButton()
            else -> null
        }

        // OVERFLOW maps to null, which never equals ENABLED, so nothing is added for it. The
        // casting state is computed only when a casting button exists.
        val buttonEnabledState = when(iconTypeStage) {
            StageBottomIconType.PLAY_QUEUE -> enabledStateManager.getEnabledViewState(PlayerViewAction.PLAY_QUEUE)
            StageBottomIconType.CASTING -> stageButton?.let { getCastingButtonEnableState() }
            StageBottomIconType.SHARE -> {
                // Hide the share button for interlude media items.
                if (MediaItemHelper.isInterludeMediaItem(playbackController.currentMediaItem)) EnabledViewState.GONE else EnabledViewState.ENABLED
            }
            StageBottomIconType.ALEXA -> enabledStateManager.getEnabledViewState(PlayerViewAction.ALEXA)
            StageBottomIconType.CLOSED_CAPTIONS -> EnabledViewState.ENABLED
            StageBottomIconType.EXPAND_CONTRACT -> EnabledViewState.ENABLED
            else -> null
        }
        // Keeps playQueueButton pointing only at a button that will be added to the container.
        if (iconTypeStage == StageBottomIconType.PLAY_QUEUE && buttonEnabledState != EnabledViewState.ENABLED) {
            playQueueButton = null
        }

        // Only ENABLED buttons go through this block and are added; a button in any other state is
        // dropped and never attached.
        if(buttonEnabledState == EnabledViewState.ENABLED) {
            stageButton?.let {
                buttonEnabledState?.updateViewState(it)
            }
            // Hide the CC button when the current video has no captions.
            if(iconTypeStage == StageBottomIconType.CLOSED_CAPTIONS &&
                    videoPlayer?.hasCaptions() == false) {
                stageButton?.visibility = GONE
            }
            // With canClickWhenDisabled and isEnabled false, the button stays clickable but is
            // drawn at 30% alpha on a hardware layer. Otherwise the enabled flag is applied
            // directly.
            if (canClickWhenDisabled && !isEnabled) {
                stageButton?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                stageButton?.alpha = 0.3f
            } else {
                stageButton?.isEnabled = isEnabled
            }
            // Replaced with fresh wrap_content params before setMargins adds the margins.
            stageButton?.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)

            stageButton?.let { currentStageButton ->
                val marginTopId = if (iconTypeStage == StageBottomIconType.PLAY_QUEUE) {
                    0
                } else {
                    context.resources.getDimension(com.amazon.music.find.R.dimen.spacer_8).toInt()
                }

                val marginBottomId = if (iconTypeStage == StageBottomIconType.PLAY_QUEUE) {
                    0
                } else {
                    context.resources.getDimension(com.amazon.music.find.R.dimen.spacer_8).toInt()
                }

                // The first child gets a MINI left gap. Later children get twice MEDIUM in
                // portrait or SMALL in landscape, and a missing spacer counts as 0. For example,
                // if MEDIUM were 8 px, the second portrait button would sit 16 px from the first.
                val marginLeftId = if (actionIconContainer.childCount != 0) {
                    if (ScreenUtil.isPortrait()) {
                        (styleSheet.getSpacerInPixels(SpacerKey.MEDIUM) ?: 0) * 2
                    } else {
                        styleSheet.getSpacerInPixels(SpacerKey.SMALL) ?: 0
                    }
                } else {
                    styleSheet.getSpacerInPixels(SpacerKey.MINI) ?: 0
                }

                // In landscape every vertical margin is dropped, so only the left gap remains.
                if (ScreenUtil.isLandscape()) {
                    setMargins(stageButton, marginLeftId = marginLeftId, marginTopId = 0, marginEndId = 0, marginBottomId = 0)
                } else {
                    setMargins(stageButton, marginLeftId = marginLeftId, marginTopId = marginTopId, marginEndId = 0, marginBottomId = marginBottomId)
                }

                actionIconContainer.addView(currentStageButton)
            }

            // Hide the container View if there are no children.
            actionIconContainer.visibility = if (actionIconContainer.childCount != 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * Verifies if the casting button should be visible.
     * Should only be visible when the casting functionality is available on the device,
     * the media item is an audio track and the playing profile user isn't a child.
     */
    private fun getCastingButtonEnableState(): EnabledViewState {
        // ENABLED only when casting is available, a media item is loaded, no video is playing and
        // the profile is not a child user; any failed check gives GONE.
        val mediaItem = playbackController.currentMediaItem
        val isCastingAvailable = CastingUtil.isCastingAvailable() &&
                mediaItem != null &&
                !NowPlayingUtil.isVideoPlaying() &&
                !ChildUserUtil.isChildUser(AmazonApplication.getApplication().applicationContext)
        return if (isCastingAvailable) EnabledViewState.ENABLED else EnabledViewState.GONE
    }

    /**
     * Looks the button up by its fixed id; does nothing if that button is not in this view.
     */
    fun updateButtonVisibility(buttonType: StageBottomIconType, show: Boolean) {
        getButtonForButtonType(buttonType)?.visibility = if (show) VISIBLE else GONE
    }

    /**
     * When the item has an ASIN, lyrics sharing is enabled and a lifecycle owner is set, sharing
     * waits for the sharability result and passes it along. Otherwise it shares at once with
     * lyrics sharing off.
     */
    private fun shareButtonClicked() {
        val mediaItem = playbackController.currentMediaItem
        val mediaItemId = MediaItem.getMediaItemIdString(mediaItem, MediaItemId.Type.ASIN, null)
        if (mediaItemId != null && isLyricsSharingEnabled()) {
            lifecycleOwner?.let {
                lyricSharingConfigProvider.isLyricsSharable(mediaItemId)
                    .observe(it) { isLyricsSharable ->
                        MediaItemHelper.shareMediaItem(
                            context,
                            mediaItem,
                            isLyricsSharable,
                            openLyricsCardSelectionFragmentSubject,
                            blurAlbumArt
                        )
                    }
                // Returns so the fallback share below does not run as well.
                return
            }
        }
        MediaItemHelper.shareMediaItem(
            context,
            mediaItem,
            false,
            openLyricsCardSelectionFragmentSubject,
            blurAlbumArt
        )
    }

    /**
     * The new state is the opposite of the player's current one; a null player counts as captions
     * off, so the new state is on. The metric is sent only when an ASIN is known, and both the
     * shared provider and the player are updated.
     */
    private fun toggleCaptionsButton() {
        val videoAsin = MediaPlaybackUtil.getNowPlayingMediaItemAsin()
        val newState = videoPlayer?.isShowingCaptions != true
        val actionType = if (newState) {
            ActionType.VIDEO_TOGGLE_CAPTION_ON
        } else {
            ActionType.VIDEO_TOGGLE_CAPTION_OFF
        }
        if (videoAsin != null) {
            VideoUtil.sendUiClickMetric(videoAsin, actionType,
                    pageType = PageType.NOW_PLAYING_STAGE)
        }
        videoPlayerStateProvider?.isCaptionsEnabled = newState
        videoPlayer?.showCaptions(newState)
    }

    /**
     * Requests the opposite orientation from the current one. If the context is not an Activity,
     * no orientation change is requested, but the metric still goes out when an ASIN is known.
     */
    private fun expandContractButtonClicked() {
        val videoAsin = MediaPlaybackUtil.getNowPlayingMediaItemAsin()
        val actionType = if (ScreenUtil.isLandscape()) {
            (context as? Activity)?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            ActionType.SELECT_PORTRAIT_MODE
        } else {
            (context as? Activity)?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            ActionType.SELECT_LANDSCAPE_MODE
        }
        if (videoAsin != null) {
            VideoUtil.sendUiClickMetric(videoAsin, actionType,
                    pageType = PageType.NOW_PLAYING_STAGE, pageSubType = PageSubType.ONDEMAND_VIDEO)
        }
    }

    /**
     * Does nothing for a null view; null margins are passed through to LayoutParamUtils unchanged.
     */
    private fun setMargins(
        buttonWidget: View?,
        width: Int = LinearLayout.LayoutParams.WRAP_CONTENT,
        height: Int = LinearLayout.LayoutParams.WRAP_CONTENT,
        marginLeftId: Int? = null,
        marginTopId: Int? = null,
        marginEndId: Int? = null,
        marginBottomId: Int? = null
    ) {
        buttonWidget ?: return
        LayoutParamUtils.setLayoutMargins(
            buttonWidget,
            width,
            height,
            left = marginLeftId,
            top = marginTopId,
            right = marginEndId,
            bottom = marginBottomId
        )
    }

    /**
     * Each call makes a new helper that holds the button weakly, replacing the previous helper
     * reference.
     */
    private fun getCastingButton(): BaseButton {
        val castButton = CastingBaseButton(context).apply {
            id = getResIdForButtonType(StageBottomIconType.CASTING)
            initStyleSheet(styleSheet)
        }
        castingButtonHelper = CastingButtonHelper(WeakReference(castButton))
        return castButton
    }

    /**
     * Returns null when the icon or the builder is null. The default builder is read at call time,
     * so it reflects the latest initViewStyling.
     */
    private fun getButtonWithDrawable(
        icon: Drawable?,
        activeIcon: Drawable? = null,
        customBuilder: StyleBuilder? = iconButtonBuilder
    ): BaseButton? {
        val builder = icon?.let { customBuilder?.withIcon(it) }
        activeIcon?.let { builder?.withActiveIcon(activeIcon) }
        return builder?.build(context)
    }

    /**
     * Always returns a button with the play queue page type and id, but styles it only when the
     * icon is non-null.
     */
    private fun getPlayQueueButton(icon: Drawable?): PlayQueueButton {
        val playQueueButton = PlayQueueButton(context).apply {
            setPageType(PageType.NOW_PLAYING)
            id = getResIdForButtonType(StageBottomIconType.PLAY_QUEUE)
        }
        updateQueueButtonStyle(playQueueButton, icon)
        return playQueueButton
    }

    /**
     * Adds an upper-right sparkle badge when the queue has enhanced tracks. If the badge drawable,
     * size or style is missing, no style is applied, so the button keeps any earlier style.
     */
    private fun updateQueueButtonStyle(playQueueButton: PlayQueueButton, icon: Drawable?) {
        icon ?: return
        val queue = CloudQueueSequencer.getCloudQueueSequencer()
        if (queue != null && queue.containsEnhancedTracks()) {
            val badgeIconDrawable = AppCompatResources.getDrawable(context, com.amazon.music.find.R.drawable.ic_sparkle_svg)
            val badgeButtonSize = styleSheet.getIconSize(IconSizeKey.MICRO)
            val badgeStyle = styleSheet.getIconStyle(IconStyleKey.SOLID)
            if (badgeIconDrawable != null && badgeButtonSize != null && badgeStyle != null) {
                playQueueIconButtonBuilder?.copy()
                    ?.withIcon(icon)
                    ?.withBadgeQuadrant(BadgeQuadrant.UPPER_RIGHT)
                    ?.withBadgeIcon(badgeIconDrawable)
                    ?.withBadgeButtonSize(badgeButtonSize)
                    ?.withBadgeButtonStyle(badgeStyle)
                    ?.applyStyle(playQueueButton)
            }
        } else {
            playQueueIconButtonBuilder?.withIcon(icon)?.applyStyle(playQueueButton)
        }
    }

    /**
     * Returns null if either caption drawable or the accent style is missing. The active state
     * starts from the provider, and each click toggles captions and flips the button's active
     * state.
     */
    private fun getLandscapeClosedCaptionsButton(): BaseButton? {
        val inactiveIcon = closedCaptionsInactiveDrawable ?: return null
        val activeIcon = closedCaptionsActiveDrawable ?: return null
        val activeStyle = styleSheet.getIconStyle(IconStyleKey.ACCENT_GLASS) ?: return null
        return landscapeIconButtonBuilder?.withIcon(inactiveIcon)?.withActiveIcon(
            activeIcon
        )?.withActiveStyle(activeStyle)?.build(context)?.apply {
            id = getResIdForButtonType(StageBottomIconType.CLOSED_CAPTIONS)
            isActive = videoPlayerStateProvider?.isCaptionsEnabled == true
            setOnClickListener {
                toggleCaptionsButton()
                isActive = !isActive
            }
        }
    }

    /**
     * Shows the contract icon in landscape or when forced, and the expand icon otherwise.
     */
    private fun getLandscapeExpandContractButton(): BaseButton? {
        val icon = if (ScreenUtil.isLandscape() || forceLandscapeVideoButtons) {
            landscapeContractDrawable
        } else {
            portraitExpandDrawable
        }
        return getButtonWithDrawable(icon, customBuilder = landscapeIconButtonBuilder)?.apply {
            id = getResIdForButtonType(StageBottomIconType.EXPAND_CONTRACT)
            setOnClickListener {
                expandContractButtonClicked()
            }
        }
    }

    private fun getShareButton(): BaseButton? {
        return getButtonWithDrawable(shareDrawable)?.apply {
            id = getResIdForButtonType(StageBottomIconType.SHARE)
            setOnClickListener {
                shareButtonClicked()
            }
        }
    }

    /**
     * Fixed ids used both when buttons are built and when they are looked up; the when is
     * exhaustive, so a new enum value needs an entry here.
     */
    private fun getResIdForButtonType(buttonType: StageBottomIconType): Int {
        return when(buttonType) {
            StageBottomIconType.PLAY_QUEUE -> R.id.PersistentPlayerPlayQueueButton
            StageBottomIconType.CASTING -> R.id.CastingButton
            StageBottomIconType.SHARE -> R.id.PersistentPlayerShareButton
            StageBottomIconType.ALEXA -> R.id.StageLandscapeVideoAlexaButton
            StageBottomIconType.CLOSED_CAPTIONS -> R.id.StageVideoClosedCaptionsButton
            StageBottomIconType.EXPAND_CONTRACT -> R.id.VideoPlayerExpandContract
            StageBottomIconType.OVERFLOW -> R.id.StageCompositeButton
        }
    }
    
    /**
     * Searches this view's hierarchy and returns null when no view has the id.
     */
    private fun getButtonForButtonType(buttonType: StageBottomIconType): BaseButton? {
        return this.findViewById(getResIdForButtonType(buttonType))
    }

    /**
     * Shows only when a queue exists, the feature is on, a play queue button was added, and the
     * queue holds a user playlist but no enhanced tracks.
     */
    private fun showEnhancedPlaybackTooltip() {
        val cloudQueue =  CloudQueueSequencer.getCloudQueueSequencer()
        if (cloudQueue != null && Feature.is_enhanced_playback_enabled.isEnabled() && playQueueButton != null &&
            cloudQueue.containsMediaCollectionType(MediaCollectionType.USER_PLAYLIST) && !cloudQueue.containsEnhancedTracks()) {
            val tooltipText = context.resources.getString(com.amazon.music.find.R.string.dmusic_enhance_playback_stage_tooltip)
            enhancedPlaybackTooltip = BauhausTooltipExperience(
                "enhancedPlaybackStageTooltipStateKey",
                tooltipText,
                styleSheet,
                context,
                PageType.NOW_PLAYING_STAGE,
                "enhancedPlaybackStageTooltip",
                null,
                null,
                null,
                "0",
                3,
                true,
                ToolTipDialog.Position.TOP
            )
            // Anchored to the play queue button.
            playQueueButton?.let { enhancedPlaybackTooltip?.setVisibility(true, it, styleSheet) }
        }
    }

    /**
     * Brings the stored secondary icon in line with the controller. A repeat icon is kept only
     * while that repeat mode is active, and otherwise falls back to SHUFFLE if shuffled or NONE.
     * SHUFFLE becomes NONE when not shuffled, and NONE becomes SHUFFLE when shuffled. For example,
     * REPEAT_ALL with repeat off and shuffle on becomes SHUFFLE. Nothing here moves the state into
     * a repeat icon, and a null provider or state changes nothing.
     */
    fun validate() {
        when (stageOverflowMenuSecondaryIconStateProvider?.stageOverflowMenuSecondaryIconState) {
            StageOverflowMenuSecondaryIconState.REPEAT_ONE -> {
                if (playbackController.repeatMode != RepeatMode.REPEAT_ONE) {
                    stageOverflowMenuSecondaryIconStateProvider?.stageOverflowMenuSecondaryIconState = (
                        if (playbackController.isShuffled) {
                            StageOverflowMenuSecondaryIconState.SHUFFLE
                        } else {
                            StageOverflowMenuSecondaryIconState.NONE
                        }
                    )
                }
            }
            StageOverflowMenuSecondaryIconState.REPEAT_ALL -> {
                if (playbackController.repeatMode != RepeatMode.REPEAT_ALL) {
                    stageOverflowMenuSecondaryIconStateProvider?.stageOverflowMenuSecondaryIconState = (
                        if (playbackController.isShuffled) {
                            StageOverflowMenuSecondaryIconState.SHUFFLE
                        } else {
                            StageOverflowMenuSecondaryIconState.NONE
                        }
                    )
                }
            }
            StageOverflowMenuSecondaryIconState.SHUFFLE -> {
                if (!playbackController.isShuffled) {
                    stageOverflowMenuSecondaryIconStateProvider?.stageOverflowMenuSecondaryIconState = (
                        StageOverflowMenuSecondaryIconState.NONE
                    )
                }
            }
            StageOverflowMenuSecondaryIconState.NONE -> {
                if (playbackController.isShuffled) {
                    stageOverflowMenuSecondaryIconStateProvider?.stageOverflowMenuSecondaryIconState = (
                        StageOverflowMenuSecondaryIconState.SHUFFLE
                    )
                }
            }
            else -> {}
        }
    }

    /**
     * Applies the validated state to the overflow button found by its id; nothing changes when the
     * provider, the state or the button is missing.
     */
    fun updateOverflowMenuSecondaryIconTo() {
        // Validate that secondary indicators are consistent with the current context prior to updating.
        validate()

        stageOverflowMenuSecondaryIconStateProvider?.stageOverflowMenuSecondaryIconState?.let { state ->
            val overflowButton: CompositeOverflowButton? = findViewById(
                getResIdForButtonType(StageBottomIconType.OVERFLOW)
            )
            overflowButton?.updateSecondaryIconTo(state)
        }
    }

    /**
     * Dismisses for now only, leaving the tooltip able to appear again later.
     */
    fun dismissTooltip() {
        enhancedPlaybackTooltip?.dismissTooltip(dismissPermanently = false)
    }

    /**
     * Call only after initViewStyling has registered the receiver, since Android's
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     */
    fun unregisterListeners() {
        castingButtonHelper?.unregisterListeners()
        context?.unregisterReceiver(queueChangedBroadcastReceiver)
    }

    fun setOpenLyricsCardSelectionFragmentSubject(openLyricsCardSelectionFragmentSubject: PublishSubject<Int>) {
        this.openLyricsCardSelectionFragmentSubject = openLyricsCardSelectionFragmentSubject
    }

    fun setBlurAlbumArt(blurAlbumArt: Bitmap?) {
        this.blurAlbumArt = blurAlbumArt
    }

    fun setLifecycleOwner(lifecycleOwner: LifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner
    }

    /**
     * After clearing, share clicks skip the lyric sharability check and share without lyrics.
     */
    fun clearLifecycleOwner() {
        this.lifecycleOwner = null
    }

    // Updates the PlayQueueButton style when the play queue is refreshed.
    private val queueChangedBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        // Restyles the existing play queue button with the plain icon and the badge check; does
        // nothing when no play queue button is shown.
        override fun onReceive(context: Context, intent: Intent) {
            playQueueButton?.apply { updateQueueButtonStyle(this, playQueueDrawable) }
        }
    }

    companion object {
        private val TAG = StageBottomButtonsView::class.java.simpleName
    }
}

package com.amazon.mp3.view.stage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.cloudqueue.FreeTierPlaybackUtil
import com.amazon.mp3.cloudqueue.metrics.CloudQueueUIMetricsManager
import com.amazon.mp3.cloudqueue.sequencer.AdMediaItem
import com.amazon.mp3.playback.activity.NowPlayingFragmentActivity
import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.ScreenUtil
import com.amazon.mp3.util.extensions.getCompatColor
import com.amazon.mp3.util.extensions.isAvailable
import com.amazon.mp3.view.stage.extensions.attachToToolbarLayout
import com.amazon.mp3.view.stage.extensions.initAlexaButtonStyle
import com.amazon.mp3.view.stage.extensions.initStageBackButtonStyle
import com.amazon.mp3.view.stage.extensions.initStageHeaderStyle
import com.amazon.mp3.view.stage.overlay.OverlayContainer
import com.amazon.music.media.playback.util.AndroidUtils
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.music.views.library.styles.keys.LandscapeType
import com.amazon.ui.foundations.views.BaseButton
import com.amazon.music.find.R
import com.amazon.mp3.automotiveOS.R as AutomotiveR
import java.util.Stack

class StageViewPresenter(
    private val TAG: String,
    private val playbackController: ActionValidatedPlaybackController
) : LifecycleObserver {

    private var landscapeType: LandscapeType? = null

    private var partialOverlayContainer: OverlayContainer? = null

    private val fullscreenOverlayBackstack = Stack<OverlayContainer>()

    /* UI components.  */
    private var playPauseProgressBar: ProgressBar? = null

    private var playPauseButton: BaseButton? = null

    private var stageTooltipPresenter: StageTooltipPresenter? = null

    /**
     * Calls that reach the view model before it is assigned throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var stageViewModel: StageViewModel

    private var context: Context? = null

    fun handleTouchEvent() {
        // Taps on a video track are ignored entirely.
        if (!isVideoTrack()) {
            (playbackController.currentMediaItem as? AdMediaItem)?.run {
                if (FreeTierPlaybackUtil.canHandleAdClick(adClickUri)) {
                    // The metric is sent before the intent, so it is recorded even when context is
                    // null and no activity starts.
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

    fun setPlayButtonImage(playing: Boolean) {
        // Hides any loading spinner left by setLoadingImage before the button is shown again.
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

    fun setLoadingImage() {
        stageViewModel.getEnabledStateManager()?.let {
            if (it.getControlsAreEnabled()) {
                // INVISIBLE keeps the button's layout space, so the spinner appears in its place
                // without shifting neighbours. Nothing changes while controls are disabled or no
                // enabled-state manager exists.
                playPauseButton?.setVisibility(View.INVISIBLE)
                playPauseProgressBar?.setVisibility(View.VISIBLE)
            }
        }
    }

    fun showDialog(activity: FragmentActivity, dialog: DialogFragment) {
        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction.add(dialog, null)
        // This still commits after the activity has saved its state, instead of throwing. The
        // dialog may then be absent after a restore.
        transaction.commitAllowingStateLoss()
    }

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
                // The MULTIPLY filter tints only the active (liked) icon with the cyan accent.
                getContext()?.resources?.getColor(R.color.cyan_accent)?.let { filterColor ->
                    drawable.setColorFilter(
                        filterColor,
                        PorterDuff.Mode.MULTIPLY
                    )
                }
            }
        }
        getLikeButton()?.let { iconStyleBuilder?.applyStyle(it) }

        // Runs after the style is applied so the active state is set on the styled button.
        stageViewModel.updateLikeButton()
    }

    private fun setupStageToolbar(styleSheet: StyleSheet) {

        val toolbar = this.toolbar

        // Attach the inner toolbar layout to the activity, then style the alexa and back buttons
        toolbar?.run {
            val toolbarInnerLayout: ConstraintLayout? = findViewById(AutomotiveR.id.toolbar_inner_layout)
            toolbarInnerLayout?.let {
                // The cast throws unless the context is an Activity.
                attachToToolbarLayout(this, it, this@StageViewPresenter.getContext() as Activity)
            }
            // Forces the toolbar fully opaque after attaching.
            alpha = 1.0f
        }

        context?.let {
            toolbar?.run { initAlexaButtonStyle(this, styleSheet, getAlexaButton(), it) }
        }

        getBackButton()?.setVisibility(View.VISIBLE)
        context?.let {
            toolbar?.run { initStageBackButtonStyle(this, styleSheet, getBackButton(), it) }
        }
        getStageHeaderTitle()?.setVisibility(View.VISIBLE)
        getStageHeaderSubtitle()?.setVisibility(View.VISIBLE)
        initStageHeaderStyle(
            styleSheet,
            getStageHeaderTitle(),
            getStageHeaderSubtitle()
        )
    }

    private fun showStageContextualHeader(showStageTitle: Boolean) {
        getStageHeaderTitle()?.setVisibility(if (showStageTitle) View.VISIBLE else View.GONE)
        getStageHeaderSubtitle()?.setVisibility(if (showStageTitle) View.VISIBLE else View.GONE)
    }

    private val toolbarLayout: View?
        get() {
            val activity = context as? Activity
            // Returns null while there is no usable activity, so every toolbar lookup below yields
            // null instead of touching a finished activity.
            return if (activity == null || !activity.isAvailable()) {
                null
            } else {
                activity.findViewById(AutomotiveR.id.toolbar_layout)
            }
        }

    private val toolbar: Toolbar?
        get() = toolbarLayout?.findViewById(R.id.toolbar)

    fun setOverflowButtonOnClickListener(onClickListener: View.OnClickListener){
        getOverflowButton()?.setOnClickListener(onClickListener)
    }

    fun showOverflowButton(show: Boolean){
        getOverflowButton()?.setVisibility(if (show) View.VISIBLE else View.GONE)
    }

    fun setLikeButtonOnClickListener(onClickListener: View.OnClickListener){
        getLikeButton()?.setOnClickListener(onClickListener)
    }

    fun setLikeButtonState(active: Boolean){
        getLikeButton()?.setActive(active)
        val likeDescriptionStr = if (active) AutomotiveR.string.dmusic_like_button_liked_state_desc else
            AutomotiveR.string.dmusic_like_button_neutral_state_desc
        // The content description follows the liked state, so accessibility services announce the
        // current state.
        getLikeButton()?.setContentDescription(context?.resources?.getString(likeDescriptionStr))
    }

    fun isLikeButtonActive(): Boolean {
        // Reports false when the button is absent.
        return getLikeButton()?.isActive() ?: false
    }

    fun setLikeButtonEnabledState(isEnabled: Boolean){
        getLikeButton()?.setEnabled(isEnabled)
    }

    fun showLikeButton(show: Boolean){
        getLikeButton()?.setVisibility(if (show) View.VISIBLE else View.GONE)
    }

    private fun showHideAlexaButton(){
        getAlexaButton()?.setVisibility(
            if (AmazonApplication.getCapabilities().isAlexaEnabled && ScreenUtil.isPortrait())
                View.VISIBLE
            else
                View.GONE
        )
    }

    fun onAlexaButtonClick(){
        stageViewModel.onAlexaButtonClick()
    }

    fun initializeAlexa(){
        stageViewModel.initializeAlexa()
        showHideAlexaButton()
    }

    fun updateAudioQualityBadge(badgeText: String?, contentDescription: String?) {
        getSeekbarView()?.updateAudioQualityBadge(badgeText, contentDescription, stageTooltipPresenter)
    }

    fun setAudioQualityBadgeClickListener(onClickListener : View.OnClickListener){
        getSeekbarView()?.setAudioQualityBadgeClickListener(onClickListener)
    }

    fun hideAudioQualityBadge() {
        getSeekbarView()?.hideAudioQualityBadge()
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
        animate: Boolean = true
    ) {
        // Earlier fullscreen overlays are removed first, so after a back-stacked add the stack
        // holds only this container. Without addToBackStack, existing entries stay and this
        // overlay is not tracked.
        if (addToBackStack) {
            emptyBackStackAndReturnLastElement()
        }

        // The overlay type is published before the fragment swap, so observers see the new type
        // while the transaction runs.
        getOverlayTypeStateProvider().currentOverlay.setValue(overlayContainer.overlayViewType.overlayType)

        val overlayFragment = overlayContainer.overlayFragment
        // Any partial overlay is removed before the new screen fragment replaces it.
        partialOverlayContainer?.let {
            it.overlayFragment?.run {
                removeOverlayFragment(this)
            }
        }
        getFragmentController()?.changeScreenFragment(overlayFragment, true, true, animate)

        if (addToBackStack) {
            fullscreenOverlayBackstack.add(overlayContainer)
        }

        if (hideControls) {
            hideControls()
        }
    }

    private fun removeOverlayFragment(partialOverlay: Fragment?) {
        getFragmentController()?.removeFragment(partialOverlay)
        getFragmentController()?.clearBackStack(partialOverlay)
    }

    private fun clearOverlayBackstack() {
        while (fullscreenOverlayBackstack.isNotEmpty()) {
            Log.info(TAG, "Popping overlay fragment ${fullscreenOverlayBackstack[0]}")
            // The call empties the whole stack in one pass, so this loop body runs at most once.
            // The log names index 0, which is the bottom entry.
            emptyBackStackAndReturnLastElement()
        }
    }

    /**
     * Hides all playback controls.
     */
    private fun hideControls() {
        getOverlayButtonsContainerLayout()?.setVisibility(View.GONE)
        // Bottom buttons are hidden only in portrait, while showControls always shows them.
        if (ScreenUtil.isPortrait()) {
            getBottomButtonsContainerView()?.setVisibility(View.GONE)
            getPlaybackControlsView()?.setVisibility(View.GONE)
        } else {
            getLandscapeControlsView()?.setVisibility(View.GONE)
        }
        getSeekbarView()?.setVisibility(View.GONE)
        getPlayerMetadataContainer()?.setVisibility(View.GONE)
    }

    /**
     * Shows all playback controls.
     */
    fun showControls() {
        getOverlayButtonsContainerLayout()?.setVisibility(View.VISIBLE)
        getBottomButtonsContainerView()?.setVisibility(View.VISIBLE)
        if (ScreenUtil.isLandscape()) {
            getLandscapeControlsView()?.setVisibility(View.VISIBLE)
        } else {
            getPlaybackControlsView()?.setVisibility(View.VISIBLE)
        }
        getSeekbarView()?.setVisibility(View.VISIBLE)
        getPlayerMetadataContainer()?.setVisibility(View.VISIBLE)
    }

    /**
     * Shows the action bar.
     */
    private fun showActionBar() {
        (AndroidUtils.getCurrentActivity() as? NowPlayingFragmentActivity)?.run {
            supportActionBar?.setBackgroundDrawable(
                this@StageViewPresenter.getContext()?.getCompatColor(R.color.transparent)?.toInt()
                    ?.run { ColorDrawable(this) }
            )
            this.showActionBar()
        }
    }

    /**
     * Pops every entry, removing each overlay fragment and its back stack. Because the top is
     * popped first, the value returned is the last one popped, which is the oldest entry. For a
     * stack of [A, B], it removes B, then A, and returns A. An empty stack returns null.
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
}

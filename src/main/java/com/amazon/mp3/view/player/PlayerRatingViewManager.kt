package com.amazon.mp3.view.player

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.ScreenUtil
import com.amazon.mp3.view.TrackRatingListener
import com.amazon.music.events.UserInteractionAppEvent
import com.amazon.music.find.R
import com.amazon.music.media.playback.PlaybackController
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.music.views.library.styles.keys.ScreenSizeKey
import com.amazon.ui.foundations.styles.ButtonStyle
import com.amazon.ui.foundations.views.BaseButton

/**
 * Component that manages state of the player's rating button views.
 */
class PlayerRatingViewManager constructor(
    private val playbackController: PlaybackController
) {
    private var thumbsUpButton: BaseButton? = null
    private var thumbsDownButton: BaseButton? = null

    /**
     * Listeners are notified in the order they were added. A listener added twice is notified
     * twice.
     */
    private val mTrackRatingListeners = ArrayList<TrackRatingListener>()
    private val mThumbsUpListener = View.OnClickListener { view: View ->
        onRatingButtonClick(view, true)
    }
    private val mThumbsDownListener = View.OnClickListener { view: View ->
        onRatingButtonClick(view, false)
    }

    fun setRatingButtons(thumbsUpButton: BaseButton?, thumbsDownButton: BaseButton?, lifecycleOwner: LifecycleOwner, context: Context) {
        this.thumbsUpButton = thumbsUpButton
        this.thumbsDownButton = thumbsDownButton
        // Runs again on every style sheet emission while lifecycleOwner is active. Each run
        // re-applies listeners, icons and ids, then re-syncs the thumb state.
        StyleSheetProvider.getStyleSheet().observe(lifecycleOwner) { styleSheet ->
            val iconBuilder = styleSheet.getIconBuilder(
                if (isXSmallScreenPortrait(styleSheet, context)) IconSizeKey.TINY else IconSizeKey.SMALL,
                IconStyleKey.PRIMARY
            )
            val style: ButtonStyle? = styleSheet.getIconStyle(IconStyleKey.ACCENT)
            // With the accent style set as the active style, setActive(true) in updateThumbState
            // shows that style. If either lookup is null, the buttons keep the plain builder
            // style.
            iconBuilder?.let {
                style?.let(it::withActiveStyle)
            }
            thumbsUpButton?.let {
                it.setOnClickListener(mThumbsUpListener)
                // One builder is shared by both buttons, so the icon must be set right before each
                // applyStyle call.
                iconBuilder?.withIcon(it.context.getDrawable(R.drawable.ic_action_like)!!)
                iconBuilder?.applyStyle(it)
                // onRatingButtonClick names its interaction event after this id's resource name,
                // so each button needs its id.
                it.id = com.amazon.mp3.automotiveOS.R.id.PersistentPlayerThumbsUpButton
            }
            thumbsDownButton?.let {
                it.setOnClickListener(mThumbsDownListener)
                iconBuilder?.withIcon(it.context.getDrawable(R.drawable.ic_action_dislike)!!)
                iconBuilder?.applyStyle(it)
                it.id = com.amazon.mp3.automotiveOS.R.id.PersistentPlayerThumbsDownButton
            }

            updateThumbState()
        }
    }

    private fun isXSmallScreenPortrait(styleSheet: StyleSheet, context: Context): Boolean {
        // Only portrait screens at XSMALL width or narrower get TINY icons. All other screens get
        // SMALL.
        return ScreenUtil.isPortrait() && styleSheet.getWidthScreenSizeKey(context) <= ScreenSizeKey.XSMALL
    }

    /**
     * Updates the rating button enablement.
     */
    fun updateEnabledState(enabledStateManager: PlayerViewEnabledStateManager) {
        val enabledState = enabledStateManager.getEnabledViewState(PlayerViewAction.RATE)
        thumbsUpButton?.let { enabledState.updateViewState(it, true) }
        thumbsDownButton?.let { enabledState.updateViewState(it, true) }
        updateThumbState()
    }

    /**
     * Returns true if the rating buttons need to be re-inflated due to a change in state.
     */
    fun shouldUpdateButtonInit(
        enabledStateManager: PlayerViewEnabledStateManager
    ): Boolean {
        val supported = enabledStateManager.isSupported(PlayerViewAction.RATE)

        // Have the like/dislike buttons been inflated?
        val likeDislikeInflated = thumbsUpButton != null

        // Note that thumbsDownButton will always be inflated at the same time as thumbsUpButton, so
        // it's unnecessary to include it in this check.
        return supported != likeDislikeInflated
    }

    /**
     * Adds a listener for the thumbs buttons
     *
     * @param trackRatingListener to be added
     */
    fun addThumbsListener(trackRatingListener: TrackRatingListener) {
        mTrackRatingListeners.add(trackRatingListener)
    }

    /**
     * Removes a listener for the thumbs buttons
     *
     * @param trackRatingListener to be removed
     */
    fun removeThumbsListener(trackRatingListener: TrackRatingListener) {
        // Removes only the first matching entry.
        mTrackRatingListeners.remove(trackRatingListener)
    }

    /**
     * Updates the thumbs up/down buttons according to the current rating state
     */
    fun updateThumbState() {
        // Do not activate an icon if the views are either hidden or disabled.
        if (thumbsUpButton?.isEnabled != true || thumbsUpButton?.visibility != View.VISIBLE) {
            // Returning here leaves both buttons in their previous active state. The thumbs-down
            // button is gated only by the thumbs-up button's checks.
            return
        }
        // A rating of 1 activates thumbs up and 2 activates thumbs down. Any other value leaves
        // both inactive.
        val rating = playbackController.currentItemRating
        thumbsUpButton?.isActive = 1 == rating
        thumbsDownButton?.isActive = 2 == rating
    }

    /**
     * Publishes an interaction event, toggles rating, and notifies listeners of the change of state
     */
    private fun onRatingButtonClick(view: View, thumbsUp: Boolean) {
        // Published before the toggle, using the view's resource name.
        UserInteractionAppEvent.builder(view.resources.getResourceName(view.id)).publish()
        if (thumbsUp) {
            playbackController.toggleThumbsUp()
        } else {
            playbackController.toggleThumbsDown()
        }
        // The buttons are refreshed and the rating is re-read after the toggle, so listeners see
        // the new state.
        updateThumbState()
        val rating = playbackController.currentItemRating

        // Listeners hear only of a resulting 1 or 2. A toggle that clears the rating notifies
        // nobody.
        if (1 == rating) {
            for (key in mTrackRatingListeners) {
                key.onThumbsUp()
            }
        }
        if (2 == rating) {
            for (key in mTrackRatingListeners) {
                key.onThumbsDown()
            }
        }

    }
}

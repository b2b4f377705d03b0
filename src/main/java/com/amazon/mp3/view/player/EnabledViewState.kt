package com.amazon.mp3.view.player

import android.view.View

/**
 * This is a helper class for managing player buttons within [NowPlayingViewConfig], which controls
 * button visibility based on various player states.
 *
 * Enum class representing the possible states of a player button.
 * These states are used to configure the behavior and visibility of player buttons.
 */
enum class EnabledViewState {
    /**
     * Indicates that the button is enabled and visible.
     */
    ENABLED,

    /**
     * Indicates that the button is disabled, but still visible.
     */
    DISABLED,

    /**
     * Indicates that the button is not visible.
     * The visibility state of the button when using this state can be specified via [updateViewState].
     */
    GONE;

    /**
     * Updates the visibility and enabled state of the provided view
     * based on the current enum variant.
     *
     * @param view The view to be updated.
     * @param invisibleWhenGone A flag indicating whether the view should be invisible when `invisibleWhenGone` is `true`,
     * or gone otherwise; used in the case of the enum being `GONE`. By default it is set to `false`.
     */
    fun updateViewState(view: View, invisibleWhenGone: Boolean? = false) {
        // Only GONE reads invisibleWhenGone, and a null flag acts like false, giving View.GONE.
        // GONE never touches isEnabled, so a hidden view keeps whatever enabled state it last had.
        when {
            this == ENABLED -> {
                view.isEnabled = true
                view.visibility = View.VISIBLE
            }
            this == DISABLED -> {
                view.isEnabled = false
                view.visibility = View.VISIBLE
            }
            // INVISIBLE keeps the view's layout space so neighbouring buttons don't shift, while
            // GONE releases it.
            this == GONE -> view.visibility = if (invisibleWhenGone == true) View.INVISIBLE else View.GONE
        }
    }
}

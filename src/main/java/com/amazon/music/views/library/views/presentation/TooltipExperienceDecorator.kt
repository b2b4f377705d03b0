package com.amazon.music.views.library.views.presentation

import android.view.View
import com.amazon.music.views.library.styles.StyleSheet

/**
 * Contract for showing a styled tooltip on a view, dismissing it temporarily or permanently, and
 * releasing it.
 */
interface TooltipExperienceDecorator {
    fun showTooltip(view: View, styleSheet: StyleSheet?)

    /**
     * @param dismissPermanently specifies whether the tooltip will
     * be shown only once (true) or as per it's dismissal access (false)
     */
    fun dismissTooltip(dismissPermanently: Boolean)
    fun onDestroy()
}

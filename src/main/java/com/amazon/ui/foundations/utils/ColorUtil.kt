package com.amazon.ui.foundations.utils

import android.R
import android.content.res.ColorStateList

/**
 * Colour state lists for controls: [defaultState] normally, [pressedState] when pressed or
 * focused; [default] and [pressed] are the same two for the selected control (no [pressed] keeps
 * [default]); [disabledColor],
 * when given, for the disabled one.
 */
object ColorUtil {

    @JvmStatic
    @JvmOverloads
    fun getColorStateList(
        defaultState: Int,
        pressedState: Int = defaultState,
        default: Int = defaultState,
        pressed: Int? = pressedState,
        disabledColor: Int? = null
    ): ColorStateList {
        val states = mutableListOf<IntArray>()
        val colors = mutableListOf<Int>()
        if (disabledColor != null) {
            states.add(intArrayOf(-R.attr.state_enabled))
            colors.add(disabledColor)
        }
        states.add(intArrayOf(R.attr.state_selected, R.attr.state_pressed))
        colors.add(pressed ?: default)
        states.add(intArrayOf(R.attr.state_selected))
        colors.add(default)
        states.add(intArrayOf(R.attr.state_pressed))
        colors.add(pressedState)
        states.add(intArrayOf(R.attr.state_focused))
        colors.add(pressedState)
        states.add(intArrayOf())
        colors.add(defaultState)
        return ColorStateList(states.toTypedArray(), colors.toIntArray())
    }
}

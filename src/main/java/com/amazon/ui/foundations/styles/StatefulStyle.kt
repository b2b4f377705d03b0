package com.amazon.ui.foundations.styles

import android.R
import android.content.res.ColorStateList
import android.graphics.Color

/**
 * Colours of a control per state (default, pressed, focused, disabled, selected) for its content
 * and its background, with its border colour and the colours of the long-press and haptic
 * feedback states. A state with no colour falls back to the default one.
 */
data class StatefulStyle(
    val color: Int? = null,
    val pressedColor: Int? = null,
    val focusedColor: Int? = null,
    val disabledColor: Int? = null,
    val backgroundColor: Int? = null,
    val pressedBackgroundColor: Int? = null,
    val focusedBackgroundColor: Int? = null,
    val disabledBackgroundColor: Int? = null,
    val selectedColor: Int? = null,
    val selectedBackgroundColor: Int? = null,
    val borderColor: Int? = null,
    val longPressedColor: Int? = null,
    val hapticFeedbackPerformedColor: Int? = null,
    val hapticFeedbackFailedColor: Int? = null
) {
    /**
     * The same style named as the style sheet names it. The sheet's "background" values are the content (text and
     * icon) colours by state and its "color" values the fills: its glass tints (the primary or accent colour at a
     * glass alpha) come as the "color" values, and a glass button is its white word on that tint. Positionally the
     * places are the primary constructor's: content colours first, then the backgrounds.
     */
    constructor(
        defaultBackground: Int? = null,
        pressedBackground: Int? = null,
        focusedBackground: Int? = null,
        disabledBackground: Int? = null,
        defaultColor: Int? = null,
        pressedColor: Int? = null,
        focusedColor: Int? = null,
        disabledColor: Int? = null,
        selectedColor: Int? = null,
        longPressedColor: Int? = null,
        hapticFeedbackPerformedColor: Int? = null,
        hapticFeedbackFailedColor: Int? = null
    ) : this(
        color = defaultBackground,
        pressedColor = pressedBackground,
        focusedColor = focusedBackground,
        disabledColor = disabledBackground,
        backgroundColor = defaultColor,
        pressedBackgroundColor = pressedColor,
        focusedBackgroundColor = focusedColor,
        disabledBackgroundColor = disabledColor,
        selectedColor = selectedColor,
        longPressedColor = longPressedColor,
        hapticFeedbackPerformedColor = hapticFeedbackPerformedColor,
        hapticFeedbackFailedColor = hapticFeedbackFailedColor
    )

    companion object {
        /** The style sheet's form (named as the constructor above: its "background" values are the content colours). */
        operator fun invoke(
            defaultBackground: Int?,
            pressedBackground: Int? = null,
            disabledBackground: Int? = null,
            defaultColor: Int? = null,
            pressedColor: Int? = null,
            longPressedColor: Int? = null,
            hapticFeedbackPerformedColor: Int? = null,
            hapticFeedbackFailedColor: Int? = null
        ) = StatefulStyle(
            color = defaultBackground, pressedColor = pressedBackground, disabledColor = disabledBackground,
            backgroundColor = defaultColor, pressedBackgroundColor = pressedColor,
            longPressedColor = longPressedColor, hapticFeedbackPerformedColor = hapticFeedbackPerformedColor,
            hapticFeedbackFailedColor = hapticFeedbackFailedColor
        )
    }

    /** Content colours by state; with no default colour, content is transparent. */
    fun getColorStateList(): ColorStateList =
        stateList(color, pressedColor, focusedColor, selectedColor, disabledColor)

    /** Background colours by state; with no default background, it is transparent. */
    fun getBackgroundColorStateList(): ColorStateList = stateList(
        backgroundColor, pressedBackgroundColor, focusedBackgroundColor, selectedBackgroundColor,
        disabledBackgroundColor
    )

    private fun stateList(
        default: Int?,
        pressed: Int?,
        focused: Int?,
        selected: Int?,
        disabled: Int?
    ): ColorStateList {
        val states = mutableListOf<IntArray>()
        val colors = mutableListOf<Int>()
        fun add(state: Int, value: Int?) {
            if (value != null) {
                states.add(intArrayOf(state))
                colors.add(value)
            }
        }
        add(-R.attr.state_enabled, disabled)
        add(R.attr.state_pressed, pressed)
        add(R.attr.state_focused, focused)
        add(R.attr.state_selected, selected)
        states.add(intArrayOf())
        colors.add(default ?: Color.TRANSPARENT)
        return ColorStateList(states.toTypedArray(), colors.toIntArray())
    }
}

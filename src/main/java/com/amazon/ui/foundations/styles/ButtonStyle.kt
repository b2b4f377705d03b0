package com.amazon.ui.foundations.styles

import android.content.res.ColorStateList

/**
 * View style class to define the style of a button.
 */

data class ButtonStyle(
    val statefulStyle: StatefulStyle,
    val iconStatefulStyle: StatefulStyle? = null,
    val innerBorderColor: ColorStateList? = null,
    val innerBorderSize: Int? = null
) {
    companion object {
        /** The style sheet's form: background and content states with the border colour and width. */
        operator fun invoke(
            backgroundColor: StatefulStyle,
            contentColor: StatefulStyle? = null,
            borderColor: ColorStateList? = null,
            borderWidth: Int? = null
        ) = ButtonStyle(backgroundColor, contentColor, borderColor, borderWidth)
    }
}

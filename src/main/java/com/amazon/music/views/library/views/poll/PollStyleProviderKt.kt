@file:JvmName("PollStyleProviderKt")

package com.amazon.music.views.library.views.poll

import android.content.Context
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ScreenSizeKey
import com.amazon.ui.foundations.utils.ScreenUtil

/**
 * Returns the screen size key based on the orientation: the width key in portrait, the height key otherwise.
 */
fun getScreenSizeKey(context: Context, styleSheet: StyleSheet): ScreenSizeKey {
  // In portrait the width key decides, and in any other orientation the height key decides.
  return if (ScreenUtil.isPortrait(context)) {
    styleSheet.getWidthScreenSizeKey()
  } else {
    styleSheet.getHeightScreenSizeKey()
  }
}

fun isSmallDevice(context: Context, styleSheet: StyleSheet): Boolean {
  // Small means the orientation-dependent key is XSMALL, and that halves the spacing between
  // choices.
  return getScreenSizeKey(context, styleSheet) == ScreenSizeKey.XSMALL
}

/**
 * Returns the spacing size using the id of a dimension value.
 */
fun getSpacing(context: Context, id: Int): Int {
  // Fractional pixel values are truncated, not rounded.
  return context.resources.getDimension(id).toInt()
}

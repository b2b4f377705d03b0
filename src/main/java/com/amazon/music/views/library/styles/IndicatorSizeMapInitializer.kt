package com.amazon.music.views.library.styles

import com.amazon.ui.foundations.styles.ButtonSize

import java.util.HashMap

/**
 * Internal map which defines how ui components should be styled by default on [ButtonStyle] at
 * the button size level
 */
internal object IndicatorSizeMapInitializer : () -> HashMap<String, ButtonSize> {

  /**
   * A new empty map per call; indicator size lookups return null until entries are put.
   */
  override fun invoke(): HashMap<String, ButtonSize> = hashMapOf()
}

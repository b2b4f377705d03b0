package com.amazon.music.views.library.styles

import com.amazon.ui.foundations.styles.ButtonSize

import java.util.HashMap

/**
 * Internal map which defines how ui components should be styled by default on [ButtonStyle] at
 * the button size level
 */
internal object IconSizeMapInitializer : () -> HashMap<String, ButtonSize> {

  /**
   * A new empty map per call; icon size lookups give null until entries are put.
   */
  override fun invoke(): HashMap<String, ButtonSize> = hashMapOf()
}

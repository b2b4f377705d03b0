package com.amazon.music.views.library.styles

import com.amazon.ui.foundations.styles.ButtonSize

import java.util.HashMap

/**
 * Internal map which defines how ui components should be styled by default on [ButtonStyle] at
 * the button size level
 */
internal object TagSizeMapInitializer : () -> HashMap<String, ButtonSize> {

  /**
   * Each call returns its own empty map; tag size lookups give null until entries are put.
   */
  override fun invoke(): HashMap<String, ButtonSize> = hashMapOf()
}

package com.amazon.music.views.library.styles

import com.amazon.ui.foundations.styles.ButtonSize

import java.util.HashMap

/**
 * Internal map which defines how ui components should be styled by default on [ButtonStyle] at
 * the button size level
 */
internal object ButtonSizeMapInitializer : () -> HashMap<String, ButtonSize> {

  /**
   * Each call gives a new empty map; any size lookup returns null until put.
   */
  override fun invoke(): HashMap<String, ButtonSize> = hashMapOf()
}

package com.amazon.music.views.library.styles

import com.amazon.ui.foundations.styles.ButtonStyle

import java.util.HashMap

/**
 * Internal map which defines how ui components should be styled by default on [ButtonStyle]
 */
internal object ButtonStyleMapInitializer : () -> HashMap<String, ButtonStyle> {

  /**
   * Returns a new empty map each call; unset style keys read as null.
   */
  override fun invoke(): HashMap<String, ButtonStyle> = hashMapOf()
}

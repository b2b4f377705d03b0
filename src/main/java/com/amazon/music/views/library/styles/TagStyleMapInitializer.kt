package com.amazon.music.views.library.styles

import com.amazon.ui.foundations.styles.ButtonStyle

import java.util.HashMap

/**
 * Internal map which defines how ui components should be styled by default on [ButtonStyle]
 */
internal object TagStyleMapInitializer : () -> HashMap<String, ButtonStyle> {

  /**
   * Returns a fresh empty map each call; missing tag style keys read null.
   */
  override fun invoke(): HashMap<String, ButtonStyle> = hashMapOf()
}

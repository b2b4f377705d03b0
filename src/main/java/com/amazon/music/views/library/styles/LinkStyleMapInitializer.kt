package com.amazon.music.views.library.styles

import com.amazon.ui.foundations.styles.LinkStyle

import java.util.HashMap

/**
 * Internal map which defines how ui components should be styled by default on [LinkStyle]
 */
internal object LinkStyleMapInitializer : () -> HashMap<String, LinkStyle> {

  /**
   * Each call creates a separate empty map; unset link style keys read null.
   */
  override fun invoke(): HashMap<String, LinkStyle> = hashMapOf()
}

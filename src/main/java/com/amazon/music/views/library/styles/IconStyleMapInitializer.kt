package com.amazon.music.views.library.styles

import com.amazon.ui.foundations.styles.ButtonStyle

import java.util.HashMap

/**
 * Internal map which defines how ui components should be styled by default on [ButtonStyle]
 */
internal object IconStyleMapInitializer : () -> HashMap<String, ButtonStyle> {

  /**
   * Each call returns a fresh empty map; missing icon style keys give null.
   */
  override fun invoke(): HashMap<String, ButtonStyle> = hashMapOf()
}

package com.amazon.music.views.library.styles

import com.amazon.ui.foundations.styles.FontSize

import java.util.HashMap

/**
 * Internal map which defines how ui components should be styled by default on [FontSize]
 */
internal object FontSizeMapInitializer : () -> HashMap<String, FontSize> {

  /**
   * Each call creates a fresh empty map; unknown font size keys give null.
   */
  override fun invoke(): HashMap<String, FontSize> = hashMapOf()
}

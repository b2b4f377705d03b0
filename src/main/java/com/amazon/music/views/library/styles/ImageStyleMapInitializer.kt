package com.amazon.music.views.library.styles

import com.amazon.ui.foundations.styles.ImageStyle

import java.util.HashMap

/**
 * Internal map which defines how ui components should be styled by default on [ImageStyle]
 */
internal object ImageStyleMapInitializer : () -> HashMap<String, ImageStyle> {

  /**
   * Returns a new empty map per call; unset image style keys read null.
   */
  override fun invoke(): HashMap<String, ImageStyle> = hashMapOf()
}

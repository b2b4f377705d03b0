package com.amazon.music.views.library.styles

import com.amazon.ui.foundations.styles.FontStyle

import java.util.HashMap

/**
 * Internal map which defines how to style a font
 */
internal object FontStyleMapInitializer : () -> HashMap<String, FontStyle> {

  /**
   * Returns a new empty map per call; unset font style keys read null.
   */
  override fun invoke(): HashMap<String, FontStyle> = hashMapOf()
}

package com.amazon.music.views.library.styles

import com.amazon.ui.foundations.views.Divider

import java.util.HashMap

/**
 * Internal map which defines how ui components should be styled by default on [Divider.StyleBuilder]
 */
internal object DividerBuilderMapInitializer :
  () -> HashMap<String, Divider.StyleBuilder> {

  /**
   * Each call returns a separate empty map, so divider builders are never shared between calls.
   */
  override fun invoke(): HashMap<String, Divider.StyleBuilder> = hashMapOf()
}

package com.amazon.music.views.library.styles

import com.amazon.ui.foundations.views.BaseButton

import java.util.HashMap

/**
 * Internal map which defines how ui components should be styled by default on [BaseButton.StyleBuilder]
 */
internal object IconBuilderMapInitializer :
  () -> HashMap<String, BaseButton.StyleBuilder> {

  /**
   * Each call returns its own empty map, so icon builders are never shared between calls.
   */
  override fun invoke(): HashMap<String, BaseButton.StyleBuilder> = hashMapOf()
}

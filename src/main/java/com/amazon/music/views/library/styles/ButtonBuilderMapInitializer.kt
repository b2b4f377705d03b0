package com.amazon.music.views.library.styles

import com.amazon.ui.foundations.views.BaseButton

import java.util.HashMap

/**
 * Internal map which defines how ui components should be styled by default on [BaseButton.StyleBuilder]
 */
internal object ButtonBuilderMapInitializer :
  () -> HashMap<String, BaseButton.StyleBuilder> {

  /**
   * A fresh empty map on every call, so separate calls never share any builders.
   */
  override fun invoke(): HashMap<String, BaseButton.StyleBuilder> = hashMapOf()
}

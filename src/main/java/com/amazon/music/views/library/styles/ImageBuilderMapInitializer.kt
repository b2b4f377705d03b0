package com.amazon.music.views.library.styles

import com.amazon.ui.foundations.views.BaseImage

import java.util.HashMap

/**
 * Internal map which defines how ui components should be styled by default on [BaseImage.StyleBuilder]
 */
internal object ImageBuilderMapInitializer :
  () -> HashMap<String, BaseImage.StyleBuilder> {

  /**
   * Returns a separate empty map per call, so image builders are never shared across calls.
   */
  override fun invoke(): HashMap<String, BaseImage.StyleBuilder> = hashMapOf()
}

package com.amazon.music.views.library.styles

import com.amazon.ui.foundations.styles.DividerStyle

import java.util.HashMap

/**
 * Internal map which defines how ui components should be styled by default on [DividerStyle]
 */
internal object DividerStyleMapInitializer : () -> HashMap<String, DividerStyle> {

  /**
   * Returns a new empty map each time; absent divider style keys give null.
   */
  override fun invoke(): HashMap<String, DividerStyle> = hashMapOf()
}

package com.amazon.music.views.library.styles

import android.util.Range

import java.util.HashMap

/**
 * Internal map which defines image sizes styles
 */
internal object ImageSizeMapInitializer : () -> HashMap<String, Range<Int>> {

  /**
   * A fresh empty map each call; unknown keys return null, not an empty range.
   */
  override fun invoke(): HashMap<String, Range<Int>> = hashMapOf()
}

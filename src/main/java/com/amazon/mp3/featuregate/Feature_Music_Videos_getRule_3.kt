package com.amazon.mp3.featuregate

import com.amazon.mp3.capability.FeatureFlagsProvider

/**
 * One of the rule checks of Feature.Music_Videos.getRule().
 *
 * <code>FeatureFlagsProvider.getFeatureFlagProvider().canAccessVideos()</code>
 */
internal object Feature_Music_Videos_getRule_3: () -> Boolean {
  /**
   * Looks up the flag provider on each call instead of holding a reference to it.
   */
  override operator fun invoke(): Boolean {
    return FeatureFlagsProvider.getFeatureFlagProvider().canAccessVideos()
  }
}

/*
 * Exposes the feature flag provider's video landing page flag as a no-argument Boolean function,
 * fetching the provider anew on every invocation.
 */
package com.amazon.mp3.featuregate

import com.amazon.mp3.capability.FeatureFlagsProvider

/**
 * One of the rule checks of Feature.Video_Landing_Page.getRule().
 *
 * <code>FeatureFlagsProvider.getFeatureFlagProvider().isVideoLandingPageEnabled()</code>
 */
internal object Feature_Video_Landing_Page_getRule_3: () -> Boolean {
  override operator fun invoke(): Boolean {
    return FeatureFlagsProvider.getFeatureFlagProvider().isVideoLandingPageEnabled()
  }
}

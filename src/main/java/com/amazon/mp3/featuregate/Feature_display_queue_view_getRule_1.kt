/*
 * Builds a fresh BooleanConfigurationRule for the SONIC_RUSH gate key on every invocation and
 * returns its isSatisfied() result; Kotlin's .id reads getId().
 */
package com.amazon.mp3.featuregate

import com.amazon.music.featuregating.rules.BooleanConfigurationRule
import com.amazon.music.platform.find.FeatureGateKeys

/**
 * Rule check of Feature.display_queue_view.getRule().
 *
 * <code>new BooleanConfigurationRule(FeatureGateKeys.SONIC_RUSH.getId()).isSatisfied()</code>
 */
internal object Feature_display_queue_view_getRule_1: () -> Boolean {
  override operator fun invoke(): Boolean {
    return BooleanConfigurationRule(FeatureGateKeys.SONIC_RUSH.id).isSatisfied()
  }
}

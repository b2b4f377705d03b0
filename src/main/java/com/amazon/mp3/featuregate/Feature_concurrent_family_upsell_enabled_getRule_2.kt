/*
 * Passes when the subscription manager instance reports isOn1PPlan(); unlike the non-family rules,
 * the result is returned without negation.
 */
package com.amazon.mp3.featuregate

import com.amazon.mp3.hawkfire.upsell.SubscriptionManagerSingleton

/**
 * One of the rule checks of Feature.concurrent_family_upsell_enabled.getRule().
 *
 * <code>SubscriptionManagerSingleton.getInstance().isOn1PPlan()</code>
 */
internal object Feature_concurrent_family_upsell_enabled_getRule_2: () -> Boolean {
  override operator fun invoke(): Boolean {
    return SubscriptionManagerSingleton.getInstance().isOn1PPlan()
  }
}
